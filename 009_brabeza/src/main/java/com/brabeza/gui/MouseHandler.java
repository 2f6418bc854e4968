package com.brabeza.gui;

import com.brabeza.spv.gui.timeline.TimelineHeaderPanel;

/**
 * The header of the timeline view ({@link TimelinePanel2}): the project's name and the dates of the
 * timeline, which it follows through the timeline's state (the program's TimelineHeaderPanel). It
 * takes the view's mouse moves and clicks.
 */
class MouseHandler extends TimelineHeaderPanel {

    /** Height of the header. */
    int getHeaderHeight() {
        return getComponentHeight();
    }

    void setWidth(int width) {
        setComponentWidth(width);
    }

    /** Marks the header to be drawn again. */
    void setChanged(boolean changed) {
        setDirty(changed);
    }

    /** The title the header shows: the name of the project. */
    void setCalendar(String projectName) {
        setProjectName(projectName);
    }
}
