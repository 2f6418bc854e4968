package com.brabeza.chart;

/**
 * The comments the user adds to a task update of the chart version's entry panel; they are sent
 * with the update and cleared afterwards.
 */
public class StatusLog {

    private static String text = "";

    private StatusLog() {
    }

    public static String getText() {
        return text;
    }

    public static void setText(String comments) {
        text = (null == comments) ? "" : comments;
    }
}
