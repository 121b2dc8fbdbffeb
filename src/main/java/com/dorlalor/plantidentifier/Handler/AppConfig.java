package com.dorlalor.plantidentifier.Handler;

/**
 * Holds app-wide constants that are read directly wherever they are needed.
 */
public class AppConfig {

    // Google Play license key
    public static final String LICENCE_KEY = "YOUR_LICENCE_KEY";

    // Plant data server; the stand-in under stubs/plantserver listens here on this machine
    public static final String BASE_URL = "http://localhost:8321/";

    // Ad units (Google's sample ad ids)
    public static final String INTERSTITIAL_AD_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String REWARDED_AD_ID = "ca-app-pub-3940256099942544/5224354917";

}
