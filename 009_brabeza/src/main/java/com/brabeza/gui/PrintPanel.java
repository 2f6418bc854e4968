package com.brabeza.gui;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;
import com.brabeza.spv.gui.timeline.TimelineToolbar;

/**
 * The tool bar of the timeline view ({@link TimelinePanel2}): the choice of the timeline's tasks,
 * its orientation and the today marker (the program's TimelineToolbar). It keeps the orientation
 * chosen last.
 */
class PrintPanel extends TimelineToolbar {

    private Orientation orientation = Orientation.getDefaultOrientation();

    static void setOrientation(PrintPanel panel, Orientation orientation) {
        panel.orientation = orientation;
    }

    /** The orientation chosen last. */
    static Orientation getSettings(PrintPanel panel) {
        return panel.orientation;
    }

    /** Whether the orientation can be chosen (the tool bar is enabled). */
    boolean isReady() {
        return isEnabled();
    }

    static void refreshPanel(PrintPanel panel) {
        panel.revalidate();
        panel.repaint();
    }
}
