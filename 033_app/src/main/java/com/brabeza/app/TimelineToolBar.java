package com.brabeza.app;

import com.brabeza.spv.gui.timeline.TimelineToolbar;

/**
 * The tool bar of the timeline (orientation, tasks, today marker): the main program's
 * {@link TimelineToolbar} under the app name.
 */
public class TimelineToolBar extends TimelineToolbar {
}
