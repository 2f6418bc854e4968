package com.brabeza.chart;

import java.awt.Font;

import com.brabeza.spv.gui.timeline.TimelineView;

/**
 * The font of the chart version's timeline header: that of the main program's timeline
 * ({@link TimelineView}).
 */
public class FontFactory {

    private FontFactory() {
    }

    public static Font getDefaultFont() {
        return TimelineView.getTimelineFont();
    }
}
