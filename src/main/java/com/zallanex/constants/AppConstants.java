package com.zallanex.constants;

/**
 * Values the app sends to its back end.
 */
public class AppConstants {
    /**
     * The app's key, sent as secret_key with the device calls.
     */
    public static final String SECAREAT_KEY = "zallanex-tv-app";
}
