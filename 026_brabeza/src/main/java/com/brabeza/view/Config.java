package com.brabeza.view;

/**
 * Switches of the alternative (debug) paths of the date formatter and the system detection.
 */
public class Config {

    public static boolean enabled = false;
    public static boolean fastAppSettings = false;
}
