package com.brabeza.viewer;

import com.brabeza.spv.print.PageSetup;

/**
 * The print settings of the viewer (the program's {@link PageSetup}, kept in the preferences)
 * under the names the page setup panel uses. Sizes are in points; the printable area starts at
 * the left and top margins. The fit (scale, pages wide or pages tall) follows the last value set.
 */
public class PrintSettings extends PageSetup {

    /** How the view is fitted to the pages. */
    static final int FIT_SCALE = 0;
    static final int FIT_PAGES_WIDE = 1;
    static final int FIT_PAGES_TALL = 2;

    private int fit = FIT_SCALE;
    private boolean autoRotate;
    private boolean shrinkToFit;

    public double getLeftMargin() {
        return getImageableX();
    }

    public void setLeftMargin(double left) {
        setImageableX(left);
    }

    public double getTopMargin() {
        return getImageableY();
    }

    public void setTopMargin(double top) {
        setImageableY(top);
    }

    /** The width of the printable area (the panel counts the right margin from it). */
    public double getRightMargin() {
        return getImageableWidth();
    }

    /** The height of the printable area (the panel counts the bottom margin from it). */
    public double getBottomMargin() {
        return getImageableHeight();
    }

    public void setPrintableWidth(double width) {
        setImageableWidth(width);
    }

    public void setPrintableHeight(double height) {
        setImageableHeight(height);
    }

    public String getScaleMode() {
        return getPrintFitTo();
    }

    public void setScaleMode(String mode) {
        setPrintFitTo(mode);
    }

    public int getScale() {
        return getPrintAdjustPercentage();
    }

    public void setScale(int percent) {
        setPrintAdjustPercentage(percent);
        fit = FIT_SCALE;
    }

    /** The number of pages the view is printed across. */
    public int getRangeValue() {
        return getPrintPagesWide();
    }

    public void setRangeValue(int pages) {
        setPrintPagesWide(pages);
        fit = FIT_PAGES_WIDE;
    }

    /** The number of pages the view is printed down. */
    public int getPagesValue() {
        return getPrintPagesTall();
    }

    public void setPagesValue(int pages) {
        setPrintPagesTall(pages);
        fit = FIT_PAGES_TALL;
    }

    int getFit() {
        return fit;
    }

    /** The number of copies. */
    public void setPageCount(int copies) {
        setCopies(copies);
    }

    /** The first page to print (0 for all pages). */
    public void setMarginX(int first) {
        setPageRangeLower(first);
    }

    /** The last page to print (0 for all pages). */
    public void setMarginY(int last) {
        setPageRangeUpper(last);
    }

    /** Whether the view is turned to the orientation of the paper that suits it. */
    public boolean isAutoRotate() {
        return autoRotate;
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    /** Whether a view a little larger than the pages is shrunk onto them. */
    public boolean isShrinkToFit() {
        return shrinkToFit;
    }

    public void setShrinkToFit(boolean shrinkToFit) {
        this.shrinkToFit = shrinkToFit;
    }

    /** The colour mode chosen (the headers setting of the preferences). */
    public String getColorMode() {
        return getPrintHeaders();
    }

    public void setColorMode(String mode) {
        setPrintHeaders(mode);
    }

    /** Writes the settings to the preferences. */
    public void save() {
        saveSettings();
    }
}
