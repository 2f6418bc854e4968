package com.brabeza.settings;

/**
 * The comments of the task update panel: the text the next update mail carries, entered with its
 * comments button ({@link AddAction}).
 */
public class OverLapping {

    private static String status = "";

    private OverLapping() {
    }

    public static String getStatus() {
        return status;
    }

    public static void setStatus(String text) {
        status = (null == text) ? "" : text;
    }
}
