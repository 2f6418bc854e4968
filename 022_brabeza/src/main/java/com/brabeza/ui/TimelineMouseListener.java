package com.brabeza.ui;

/**
 * The mouse handler of the tables of the 022 date detail pane (the main program's
 * GanttGridMouseAdapter): the {@link TableMouseHandler} of a 022 view.
 */
public class TimelineMouseListener extends TableMouseHandler {

    public TimelineMouseListener(CellHandler view) {
        super(view);
    }
}
