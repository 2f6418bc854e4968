package com.brabeza.ui;

/**
 * The main frame as the 011 version of the ui classes names it: the 011 frame
 * {@link com.brabeza.spv.BaseFrame}, whose static members (the frame instance, the current page,
 * the project, the busy cursor, the counter of timed log entries that {@link Logger2} reads) the
 * ui classes reach under this name.
 */
public class BaseFrame extends com.brabeza.spv.BaseFrame {

    /** A table page of the frame as the 011 cell renderers see it: the view definition its rows are drawn in. */
    public interface TabItem {
        com.brabeza.ActionModel getActionModel();
    }
}
