package com.brabeza.ui;

/**
 * The page settings of the 011 printouts: the 007 page settings ({@link AppConfig}, the main
 * program's PageSetup read from the stored preferences) under the names of the 011 page settings
 * panel.
 */
public class PageLayout extends AppConfig {

    public PageLayout() {
        super();
    }

    /** How many pages wide the printout is fitted to. */
    public int getScaleWidth() {
        return getPrintPagesWide();
    }

    public void setScaleWidth(int pages) {
        setPrintPagesWide(pages);
    }

    /** How many pages tall the printout is fitted to. */
    public int getScaleHeight() {
        return getPrintPagesTall();
    }

    public void setScaleHeight(int pages) {
        setPrintPagesTall(pages);
    }

    /** Whether only the table is printed (the panel's first option box). */
    public boolean isDuplex() {
        return getPrintTableOnly();
    }

    public void setDuplex(boolean tableOnly) {
        setPrintTableOnly(tableOnly);
    }

    /** Where the headers are printed (the panel's last box). */
    public String getPaperSource() {
        return getPrintHeaders();
    }

    public void setPaperSource(String headers) {
        setPrintHeaders(headers);
    }

    /** The first page printed. */
    public void setOffsetX(int firstPage) {
        setPageRangeLower(firstPage);
    }

    /** The last page printed. */
    public void setOffsetY(int lastPage) {
        setPageRangeUpper(lastPage);
    }

    public void setPageWidth(double width) {
        setPaperWidth(width);
    }

    public void setPageHeight(double height) {
        setPaperHeight(height);
    }

    /** The margins in points; the printable area follows them. */
    public void setLeftMargin(double margin) {
        double right = getRightMargin();
        setImageableX(margin);
        setImageableWidth(getPaperWidth() - margin - right);
    }

    public void setTopMargin(double margin) {
        double bottom = getBottomMargin();
        setImageableY(margin);
        setImageableHeight(getPaperHeight() - margin - bottom);
    }

    public void setRightMargin(double margin) {
        setImageableWidth(getPaperWidth() - getImageableX() - margin);
    }

    public void setBottomMargin(double margin) {
        setImageableHeight(getPaperHeight() - getImageableY() - margin);
    }
}
