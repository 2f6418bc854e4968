package com.brabeza;

import com.brabeza.spv.prf.Preferences;

/**
 * Start of the schedule viewer's window: reads the stored preferences of the main program that
 * the shared classes (page setup, date formats, shadow data) read, unless they are read already.
 */
public class Startup {

    private Startup() {
    }

    public static void init() {
        if (null == Preferences.getCompanyName()) {
            Preferences.initialize();
        }
    }
}
