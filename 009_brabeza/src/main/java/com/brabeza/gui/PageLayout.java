package com.brabeza.gui;

import com.brabeza.spv.print.PageSetup;

/**
 * Page settings of the current print or preview (the program's PageSetup), under the names the
 * gui print panels and the table printer use. All sizes are in points (72 points = 1 inch).
 */
public class PageLayout extends PageSetup {

    public PageLayout() {
        super();
    }

    /** Writes the settings back to the preferences. */
    public void save() {
        saveSettings();
    }

    public double getPageWidth() {
        return getPaperWidth();
    }

    public double getPageHeight() {
        return getPaperHeight();
    }

    public double getOriginX() {
        return getImageableX();
    }

    public double getOriginY() {
        return getImageableY();
    }

    public double getPrintableWidth() {
        return getImageableWidth();
    }

    public double getPrintableHeight() {
        return getImageableHeight();
    }

    public double getLeftMargin() {
        return getImageableX();
    }

    public double getTopMargin() {
        return getImageableY();
    }

    /** Paper width minus the imageable width and X; 0 when no paper width is set. */
    public double getRightMargin() {
        if (getPaperWidth() == 0) {
            return 0.0;
        }
        return getPaperWidth() - getImageableWidth() - getImageableX();
    }

    public double getBottomMargin() {
        return getPaperHeight() - getImageableHeight() - getImageableY();
    }

    /** How the page is scaled: by a percentage or to a number of pages wide or tall. */
    public String getScaleMode() {
        return getPrintFitTo();
    }

    public void setScaleMode(String mode) {
        setPrintFitTo(mode);
    }

    public int getScalePercent() {
        return getPrintAdjustPercentage();
    }

    public void setScalePercent(int percent) {
        setPrintAdjustPercentage(percent);
    }

    /** Pages wide when fitting to pages. */
    public int getPrimaryPageCount() {
        return getPrintPagesWide();
    }

    public void setPrimaryPageCount(int count) {
        setPrintPagesWide(count);
    }

    /** Pages tall when fitting to pages. */
    public int getSecondaryPageCount() {
        return getPrintPagesTall();
    }

    public void setSecondaryPageCount(int count) {
        setPrintPagesTall(count);
    }

    public int getPrimaryFitSize() {
        return getPrintPagesWide();
    }

    public void setPrimaryFitSize(int count) {
        setPrintPagesWide(count);
    }

    public int getSecondaryFitSize() {
        return getPrintPagesTall();
    }

    public void setSecondaryFitSize(int count) {
        setPrintPagesTall(count);
    }

    public int getFitColumns() {
        return getPrintPagesWide();
    }

    public int getFitRows() {
        return getPrintPagesTall();
    }

    public int getFirstPage() {
        return getPageRangeLower();
    }

    public void setFirstPage(int page) {
        setPageRangeLower(page);
    }

    public int getLastPage() {
        return getPageRangeUpper();
    }

    public void setLastPage(int page) {
        setPageRangeUpper(page);
    }

    /** Where the column headings are printed (first page or every page). */
    public String getPosition() {
        return getPrintHeaders();
    }

    public void setPosition(String position) {
        setPrintHeaders(position);
    }

    public String getPaperSource() {
        return getPrintHeaders();
    }

    /** True when the page numbers are printed. */
    public boolean hasHeader() {
        return getPrintPageNumbers();
    }

    public boolean isBorderEnabled() {
        return getPrintPageNumbers();
    }

    public void setShowBorder(boolean show) {
        setPrintPageNumbers(show);
    }

    public boolean isOptionTwoEnabled() {
        return getPrintPageNumbers();
    }

    /** True when only the table (the left columns) is printed. */
    public boolean isShrinkToFit() {
        return getPrintTableOnly();
    }

    public boolean isInvertPrinting() {
        return getPrintTableOnly();
    }

    public void setInverted(boolean inverted) {
        setPrintTableOnly(inverted);
    }

    public boolean isOptionOneEnabled() {
        return getPrintTableOnly();
    }

    /** Whether multiple copies are collated. */
    public void setOptionSelected(boolean selected) {
        setCollate(selected);
    }
}
