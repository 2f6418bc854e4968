package com.brabeza.ui;

import com.brabeza.spv.gui.timeline.TimelineToolbar;

/**
 * The toolbar of the timeline view: the main program's TimelineToolbar (task choice,
 * orientation, today marker).
 */
public class TimelineToolBar extends TimelineToolbar {

    public TimelineToolBar() {
        super();
    }
}
