package com.dorlalor.plantidentifier.Handler;

/**
 * Holds app-wide constants that are read directly wherever they are needed.
 */
public class AppConfig {

    // Google Play license key
    public static final String LICENCE_KEY = "YOUR_LICENCE_KEY";

}
