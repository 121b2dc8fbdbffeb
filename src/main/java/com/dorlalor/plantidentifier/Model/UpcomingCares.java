package com.dorlalor.plantidentifier.Model;

/**
 * Upcoming cares of a plant detail; no member of it is read.
 */
public class UpcomingCares {
}
