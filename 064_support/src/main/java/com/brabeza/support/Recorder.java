package com.brabeza.support;

import com.brabeza.AppSettings;

/**
 * Keeps the open file the views showed last.
 */
public class Recorder {

    private static AppSettings current = null;

    private Recorder() {
    }

    public static void record(AppSettings settings) {
        current = settings;
    }

    public static AppSettings current() {
        return current;
    }
}
