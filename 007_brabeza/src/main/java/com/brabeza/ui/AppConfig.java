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

    /** The sender address of the task update mails (the 010 update form checks it is set). */
    public static SettingsStore2.TextSetting getInstance() {
        return SettingsStore2.getInstance();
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

    public void setScaleMode(String mode) {
        setPrintFitTo(mode);
    }

    public void setScalePercent(int percent) {
        setPrintAdjustPercentage(percent);
    }

    /** The scale given in the size field (in percent). */
    public int getScaleValue() {
        return getPrintAdjustPercentage();
    }

    public void setScaleValue(int percent) {
        setPrintAdjustPercentage(percent);
    }

    /** The scale given in the size field in the other unit. */
    public int getCustomScaleValue() {
        return getPrintAdjustPercentage();
    }

    public void setCustomScaleValue(int value) {
        setPrintAdjustPercentage(value);
    }

    /** How many pages wide the printout may be (0 for no limit). */
    public void setPageRangeStart(int pages) {
        setPrintPagesWide(pages);
    }

    /** How many pages tall the printout may be (0 for no limit). */
    public void setPageRangeEnd(int pages) {
        setPrintPagesTall(pages);
    }

    /** Whether only the table is printed. */
    public boolean isFirstOption() {
        return getPrintTableOnly();
    }

    public void setFirstOption(boolean tableOnly) {
        setPrintTableOnly(tableOnly);
    }

    /** Whether the page numbers are printed. */
    public boolean isSecondOption() {
        return getPrintPageNumbers();
    }

    public void setSecondOption(boolean pageNumbers) {
        setPrintPageNumbers(pageNumbers);
    }

    /** Where the headers are printed (the choice of the print setup's last box). */
    public String getPaperTray() {
        return getPrintHeaders();
    }

    public void setPaperTray(String headers) {
        setPrintHeaders(headers);
    }

    /** Stores the settings. */
    public void save() {
        saveSettings();
    }

    /** The margins in points, from the paper and its printable area (the 017 margin verifier's names). */
    public double getLeftMargin() {
        return getImageableX();
    }

    public double getTopMargin() {
        return getImageableY();
    }

    public double getRightMargin() {
        return getPaperWidth() - getImageableX() - getImageableWidth();
    }

    public double getBottomMargin() {
        return getPaperHeight() - getImageableY() - getImageableHeight();
    }
}
