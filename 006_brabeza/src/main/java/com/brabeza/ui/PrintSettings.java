package com.brabeza.ui;

/**
 * The page bands as the timeline view sizes itself by them: header (top band), footer (bottom
 * band) and legend (the band below the content) of the BandLayout.
 */
public class PrintSettings extends BandLayout {

    public boolean showsHeader() {
        return hasTopBand();
    }

    public int getHeaderHeight() {
        return getTopHeight();
    }

    public boolean showsFooter() {
        return hasBottomBand();
    }

    public int getFooterHeight() {
        return getBottomHeight();
    }

    public boolean showsLegend() {
        return hasMiddleBand();
    }

    public int getLegendHeight() {
        return getMiddleHeight();
    }
}
