/*
 * Takes the print settings, the current document and its file path once, at construction, then
 * lets a page printer read band contents and heights. The caller calls update before each page so
 * that the top-right cell and the first right-column legend row carry that page's number. One
 * enabled flag switches both shown bands.
 */
package com.brabeza.ui;

import java.io.File;
import java.util.Date;

/**
 * The bands printed on each page when the page setup asks for headers: a top band with the
 * project name, the file name and the page number, and a legend band below the content with the
 * project's dates and the print date. There is no bottom band.
 */
public class BandLayout {

    /**
     * Height of one band line: the top band is two lines (30) and the middle band is three lines
     * plus five (50).
     */
    private static final int LINE = 15;

    private final boolean enabled;
    private final BandCell topLeft;
    private final BandCell topCenter;
    private BandCell topRight;
    /**
     * Nine legend cells read as three columns of three rows, as the getters map them: left 0 to 2,
     * center 3 to 5, right 6 to 8.
     */
    private final LabeledCell[] legend = new LabeledCell[9];

    public BandLayout() {
        // Missing settings count as headers off instead of failing.
        enabled = null != MainFrame.getSettings() && MainFrame.getSettings().isPrintHeaders();
        com.brabeza.Project project = MainFrame.getCurrentDocument();
        String path = MainFrame.getCurrentPath();
        // With no document the text is empty, so BandCell.text marks the cell kind 0 and it shows
        // nothing.
        topLeft = BandCell.text(null == project ? "" : project.isLoaded());
        topCenter = BandCell.text(null == path ? "" : new File(path).getName());
        topRight = BandCell.text("");
        // A missing project or start date leaves the cell empty instead of formatting null.
        String start = (null == project || null == project.getStartDate()) ? "" : DateFormats.formatDefault(project.getStartDate());
        String finish = (null == project || null == project.getEndDate()) ? "" : DateFormats.formatDefault(project.getEndDate());
        legend[0] = new LabeledCell(Messages.localize("TASK_DETAIL_START"), start);
        legend[1] = new LabeledCell(Messages.localize("TASK_DETAIL_FINISH"), finish);
        legend[2] = new LabeledCell("", "");
        // The print date is read once, so every page printed with this instance shows the same
        // date.
        legend[3] = new LabeledCell("", DateFormats.formatDefault(new Date()));
        legend[4] = new LabeledCell("", "");
        legend[5] = new LabeledCell("", "");
        legend[6] = new LabeledCell("", "");
        legend[7] = new LabeledCell("", "");
        legend[8] = new LabeledCell("", "");
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Sets the page number shown for the page about to be printed. */
    public void update(int pageCount, int pageIndex) {
        // pageIndex is zero-based while the text is one-based, so update(5, 0) writes "1 / 5".
        // topRight is replaced, while legend[6] is changed in place.
        topRight = BandCell.text((pageIndex + 1) + " / " + pageCount);
        legend[6].setValue((pageIndex + 1) + " / " + pageCount);
    }

    public boolean hasTopBand() {
        return enabled;
    }

    public int getTopHeight() {
        return 2 * LINE;
    }

    public boolean hasMiddleBand() {
        return enabled;
    }

    public int getMiddleHeight() {
        return 3 * LINE + 5;
    }

    public boolean hasBottomBand() {
        return false;
    }

    public int getBottomHeight() {
        return 0;
    }

    public BandCell getTopLeft() {
        return topLeft;
    }

    public BandCell getTopCenter() {
        return topCenter;
    }

    public BandCell getTopRight() {
        return topRight;
    }

    public LabeledCell getLeftRow1() {
        return legend[0];
    }

    public LabeledCell getLeftRow2() {
        return legend[1];
    }

    public LabeledCell getLeftRow3() {
        return legend[2];
    }

    public LabeledCell getCenterRow1() {
        return legend[3];
    }

    public LabeledCell getCenterRow2() {
        return legend[4];
    }

    public LabeledCell getCenterRow3() {
        return legend[5];
    }

    public LabeledCell getRightRow1() {
        return legend[6];
    }

    public LabeledCell getRightRow2() {
        return legend[7];
    }

    public LabeledCell getRightRow3() {
        return legend[8];
    }
}
