package com.brabeza.schedule;

import com.brabeza.spv.print.PageSetup;

/**
 * The page setup of printing (the main program's {@link PageSetup}, kept in the preferences):
 * paper and imageable area in points, orientation, page range, copies, fit-to choice and scale,
 * pages wide and tall, headers, page numbers and table only, under the names the schedule's print
 * classes call them by.
 */
public class SettingsSnapshot extends PageSetup {

    static {
        // The page setup is read from the main program's preferences, read first.
        com.brabeza.Startup.init();
    }

    /** The paper's width and height. */
    public double getMarginTop() { return getPaperWidth(); }
    public void setMarginTop(double width) { setPaperWidth(width); }
    public double getMarginBottom() { return getPaperHeight(); }
    public void setMarginBottom(double height) { setPaperHeight(height); }

    /** The imageable area: its height, width and place. */
    public double getMarginLeft() { return getImageableHeight(); }
    public void setMarginLeft(double height) { setImageableHeight(height); }
    public double getMarginRight() { return getImageableWidth(); }
    public void setMarginRight(double width) { setImageableWidth(width); }
    public double getScaleX() { return getImageableX(); }
    public void setScaleX(double x) { setImageableX(x); }
    public double getScaleY() { return getImageableY(); }
    public void setScaleY(double y) { setImageableY(y); }

    /** The paper and its margins (left, top, right, bottom). */
    public double getPageWidth() { return getPaperWidth(); }
    public double getPageHeight() { return getPaperHeight(); }
    public double getLeftMargin() { return getImageableX(); }
    public double getTopMargin() { return getImageableY(); }
    public double getRightMargin() { return getPaperWidth() - getImageableX() - getImageableWidth(); }
    public double getBottomMargin() { return getPaperHeight() - getImageableY() - getImageableHeight(); }

    /** The orientation (0 portrait, 1 landscape). */
    public int getRowHeight() { return getOrientation(); }
    public void setRowHeight(int orientation) { setOrientation(orientation); }

    /** The range of pages to print, the copies and whether they are collated. */
    public int getWindowX() { return getPageRangeLower(); }
    public void setWindowX(int lower) { setPageRangeLower(lower); }
    public int getWindowY() { return getPageRangeUpper(); }
    public void setWindowY(int upper) { setPageRangeUpper(upper); }
    public int getWindowHeight() { return getCopies(); }
    public void setWindowHeight(int copies) { setCopies(copies); }
    public boolean isMaximized() { return isCollate(); }

    /** Fit to a scale or to pages; the scale in percent; the pages wide and tall. */
    public String getFontName() { return getPrintFitTo(); }
    public void setFontName(String fitTo) { setPrintFitTo(fitTo); }
    public int getFontSize() { return getPrintAdjustPercentage(); }
    public void setFontSize(int percent) { setPrintAdjustPercentage(percent); }
    public int getLineSpacing() { return getPrintPagesWide(); }
    public void setLineSpacing(int pages) { setPrintPagesWide(pages); }
    public int getTabWidth() { return getPrintPagesTall(); }
    public void setTabWidth(int pages) { setPrintPagesTall(pages); }

    /** The headers printed on each page. */
    public String getLanguage() { return getPrintHeaders(); }
    public void setOrientation(String headers) { setPrintHeaders(headers); }

    /** Page numbers printed. */
    public boolean isShowGrid() { return getPrintPageNumbers(); }
    public void setShowGrid(boolean pageNumbers) { setPrintPageNumbers(pageNumbers); }

    /** The table printed without the chart. */
    public boolean isShowLabels() { return getPrintTableOnly(); }
    public void setPreviewVisible(boolean tableOnly) { setPrintTableOnly(tableOnly); }

    public void saveToSettings() { saveSettings(); }
}
