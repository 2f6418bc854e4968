package com.brabeza.datepicker;

/**
 * The session of the datepicker version's window: offline while no project is open.
 */
public class Session {

    private Session() {
    }

    public static boolean isOffline() {
        return null == AppSettings.getConfig();
    }
}
