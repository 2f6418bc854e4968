package com.brabeza.viewer;

/**
 * The time of day the resource graph puts its dates at: midnight.
 */
public class TimeHelper {

    public static int getHours() {
        return 0;
    }

    public static int getMinutes() {
        return 0;
    }

    public static int getSeconds() {
        return 0;
    }
}
