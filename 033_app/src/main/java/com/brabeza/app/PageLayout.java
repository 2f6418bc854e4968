package com.brabeza.app;

import com.brabeza.spv.print.HeaderFooter;

/**
 * The header, footer and legend of the printed page, which the timeline leaves room for: the main
 * program's {@link HeaderFooter} under the names the app version's timeline calls.
 */
public class PageLayout extends HeaderFooter {

    /** Reads the page layout; false when none is set up. */
    public boolean isActive() {
        return read();
    }

    public boolean showsTitle() {
        return displayHeader();
    }

    public int getTitleHeight() {
        return getHeaderHeight();
    }

    public boolean showsFooter() {
        return displayFooter();
    }

    public boolean showsLegend() {
        return displayLegend();
    }
}
