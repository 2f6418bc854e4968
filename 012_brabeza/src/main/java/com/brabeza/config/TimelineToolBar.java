package com.brabeza.config;

import com.brabeza.spv.gui.timeline.TimelineToolbar;

/**
 * The timeline's tool bar (task picking, orientation, today marker): the main program's
 * TimelineToolbar.
 */
public class TimelineToolBar extends TimelineToolbar {

    private static final long serialVersionUID = 1L;
}
