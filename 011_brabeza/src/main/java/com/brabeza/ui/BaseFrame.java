package com.brabeza.ui;

/**
 * The main frame as the 011 version of the ui classes names it. First version: the counter of
 * timed log entries that {@link Logger2} reads; the frame's other members join when the 011 files
 * that call them are brought in.
 */
public class BaseFrame {

    public static int sessionCount = 0;

    /** A table page of the frame as the 011 cell renderers see it: the view definition its rows are drawn in. */
    public interface TabItem {
        com.brabeza.ActionModel getActionModel();
    }
}
