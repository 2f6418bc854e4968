package com.brabeza.ui;

import com.brabeza.spv.print.PageSetup;

/**
 * The page settings of the 007 printouts: the main program's {@link PageSetup} (read from the
 * stored preferences) under the names the 007 print classes use.
 */
public class AppConfig extends PageSetup {

    public AppConfig() {
        super();
    }

    public double getPageWidth() {
        return getPaperWidth();
    }

    public double getPageHeight() {
        return getPaperHeight();
    }

    public double getImageWidth() {
        return getImageableWidth();
    }

    public double getImageHeight() {
        return getImageableHeight();
    }

    public double getMarginLeft() {
        return getImageableX();
    }

    public double getMarginTop() {
        return getImageableY();
    }

    public int getFirstPage() {
        return getPageRangeLower();
    }

    public int getLastPage() {
        return getPageRangeUpper();
    }

    /** How the printout is sized: fit to a number of pages, or scaled. */
    public String getScaleMode() {
        return getPrintFitTo();
    }

    public int getScalePercent() {
        return getPrintAdjustPercentage();
    }

    public int getMaxColumns() {
        return getPrintPagesWide();
    }

    public int getMaxRows() {
        return getPrintPagesTall();
    }

    public boolean isTableWidthLocked() {
        return getPrintTableOnly();
    }

    /** Where the headers are printed. */
    public String getMarginMode() {
        return getPrintHeaders();
    }

    public boolean isShowHeader() {
        return getPrintPageNumbers();
    }
}
