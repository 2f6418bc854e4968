package com.brabeza.spv;

import com.brabeza.spv.gui.timeline.TimelineView;

/**
 * The timeline of the 008 main window (view 11): the main program's {@link TimelineView}.
 */
public class OutlineView extends TimelineView implements ProjectView {

    private static final long serialVersionUID = 1L;
}
