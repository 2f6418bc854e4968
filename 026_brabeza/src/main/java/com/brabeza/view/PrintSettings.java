package com.brabeza.view;

import com.brabeza.spv.print.PageSetup;

/**
 * The page settings of the print setup panel, kept in the program's page setup (sizes in points,
 * 72 points = 1 inch) and written to the preferences by {@link #commit()}.
 */
public class PrintSettings {

    /** Page orientation values of {@link #getUnits()}. */
    public static final int PORTRAIT = 0;
    public static final int LANDSCAPE = 1;

    private PageSetup setup;
    private boolean collateCopies;

    public PrintSettings() {
        setup = new PageSetup();
    }

    /** Reads the settings from the preferences again, dropping unsaved changes. */
    public void reload() {
        setup = new PageSetup();
        collateCopies = false;
    }

    /** Writes the settings to the preferences. */
    public void commit() {
        setup.saveSettings();
    }

    public PageSetup getPageSetup() {
        return setup;
    }

    /** The page orientation: {@link #PORTRAIT} or {@link #LANDSCAPE}. */
    public int getUnits() {
        return setup.getOrientation();
    }

    public void setUnits(int orientation) {
        setup.setOrientation(orientation);
    }

    public double getPageWidth() {
        return setup.getPaperWidth();
    }

    public void setPageWidth(double width) {
        setup.setPaperWidth(width);
    }

    public double getPageHeight() {
        return setup.getPaperHeight();
    }

    public void setPageHeight(double height) {
        setup.setPaperHeight(height);
    }

    public double getPrintableWidth() {
        return setup.getImageableWidth();
    }

    public void setPrintableWidth(double width) {
        setup.setImageableWidth(width);
    }

    public double getPrintableHeight() {
        return setup.getImageableHeight();
    }

    public void setPrintableHeight(double height) {
        setup.setImageableHeight(height);
    }

    public double getMarginLeft() {
        return setup.getImageableX();
    }

    public void setMarginLeft(double left) {
        setup.setImageableX(left);
    }

    public double getMarginTop() {
        return setup.getImageableY();
    }

    public void setMarginTop(double top) {
        setup.setImageableY(top);
    }

    /** How the page is scaled: by a percentage or to a number of pages wide or tall. */
    public String getScaleMode() {
        String mode = setup.getPrintFitTo();
        return mode == null ? "" : mode;
    }

    public void setScaleMode(String mode) {
        setup.setPrintFitTo(mode);
    }

    public int getScalePercentage() {
        return setup.getPrintAdjustPercentage();
    }

    public void setScalePercentage(int percentage) {
        setup.setPrintAdjustPercentage(percentage);
    }

    /** Pages wide when fitting to pages. */
    public int getFitPages() {
        return setup.getPrintPagesWide();
    }

    public void setFitPages(int pages) {
        setup.setPrintPagesWide(pages);
    }

    /** Pages tall when fitting to pages. */
    public int getFitPercentage() {
        return setup.getPrintPagesTall();
    }

    public void setFitPercentage(int pages) {
        setup.setPrintPagesTall(pages);
    }

    /** True when only the table (the left columns) is printed. */
    public boolean isReverseOrder() {
        return setup.getPrintTableOnly();
    }

    public void setReverseOrder(boolean tableOnly) {
        setup.setPrintTableOnly(tableOnly);
    }

    /** True when page numbers are printed. */
    public boolean isCollate() {
        return setup.getPrintPageNumbers();
    }

    public void setCollate(boolean pageNumbers) {
        setup.setPrintPageNumbers(pageNumbers);
    }

    /** Where the column headings are printed (first page or every page). */
    public String getOrientation() {
        String headers = setup.getPrintHeaders();
        return headers == null ? "" : headers;
    }

    public void setOrientation(String headers) {
        setup.setPrintHeaders(headers);
    }

    public void setCollateCopies(boolean collate) {
        collateCopies = collate;
        setup.setCollate(collate);
    }

    public int getCopies() {
        return Math.max(1, setup.getCopies());
    }

    public void setCopies(int copies) {
        setup.setCopies(copies);
    }

    /** First page to print (1-based), 0 for all pages. */
    public int getStartOffset() {
        return setup.getPageRangeLower();
    }

    public void setStartOffset(int page) {
        setup.setPageRangeLower(page);
    }

    /** Last page to print (1-based), 0 for all pages. */
    public int getEndOffset() {
        return setup.getPageRangeUpper();
    }

    public void setEndOffset(int page) {
        setup.setPageRangeUpper(page);
    }
}
