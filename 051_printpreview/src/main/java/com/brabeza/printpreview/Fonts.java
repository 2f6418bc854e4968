package com.brabeza.printpreview;

import java.awt.Font;

import com.brabeza.spv.gui.timeline.TimelineView;

/**
 * The font of the print preview version's date header: the main program's timeline font.
 */
public class Fonts {

    private Fonts() {
    }

    public static Font getDefaultFont() {
        return TimelineView.getTimelineFont();
    }
}
