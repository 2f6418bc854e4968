package com.brabeza.portfolio;

import com.brabeza.spv.gui.timeline.TimelineToolbar;

/**
 * The timeline's tool bar (task picking, orientation, today marker): the main program's
 * TimelineToolbar.
 */
class TimelineToolBar extends TimelineToolbar
{
}
