package com.dorlalor.plantidentifier.Model;

/**
 * Location of a plant's extra requirements; no member of it is read.
 */
public class Location {
}
