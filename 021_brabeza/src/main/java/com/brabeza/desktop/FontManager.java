package com.brabeza.desktop;

import java.awt.Font;

import com.brabeza.spv.gui.timeline.TimelineView;

/**
 * The font of the 021 version's timeline: the main program's timeline font.
 */
public class FontManager {

    private FontManager() {
    }

    public static Font getDefaultFont() {
        return TimelineView.getTimelineFont();
    }
}
