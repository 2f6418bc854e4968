package com.brabeza.gui;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import com.brabeza.ActiveDocument;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.print.HeaderFooter;

/**
 * The header and footer bands the 001 version's print jobs ({@link TablePrinter}) put on each
 * page, as the program's HeaderFooter: whether each band shows and its height come from the
 * program's header/footer settings file; the top band holds the project title, the file name and
 * the page number, the bottom band the project's start and finish, the print date and the page.
 */
public class BandLayout {

    private final HeaderFooter headerFooter = new HeaderFooter();
    private final boolean valid;

    private final Cell topLeft;
    private final Cell topCenter;
    private Cell topRight;
    private final TextCell[] bottom = new TextCell[9];

    public BandLayout() {
        valid = headerFooter.read();
        ActiveDocument document = SPVFrame.getDocument();
        String path = SPVFrame.getFilePath();
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
        topLeft = Cell.text(null == document ? "" : document.getTitle());
        topCenter = Cell.text(null == path ? "" : new File(path).getName());
        topRight = Cell.text("");
        Date start = null == document ? null : document.getStartDate();
        Date finish = null == document ? null : document.getFinishDate();
        bottom[0] = new TextCell(SPVStrings.getString("TASK_DETAIL_START"), null == start ? "" : format.format(start));
        bottom[1] = new TextCell(SPVStrings.getString("TASK_DETAIL_FINISH"), null == finish ? "" : format.format(finish));
        bottom[2] = new TextCell("", "");
        bottom[3] = new TextCell("", format.format(new Date()));
        bottom[4] = new TextCell("", "");
        bottom[5] = new TextCell("", "");
        bottom[6] = new TextCell("", "");
        bottom[7] = new TextCell("", "");
        bottom[8] = new TextCell("", "");
    }

    /** False when the header/footer settings could not be read: the pages then have no bands. */
    public boolean isValid() {
        return valid;
    }

    /** Sets the page number shown on the page about to be printed. */
    public void setPage(int pageCount, int pageIndex) {
        headerFooter.process(pageCount, pageIndex);
        String page = (pageIndex + 1) + " / " + pageCount;
        topRight = Cell.text(page);
        bottom[6].setText(page);
    }

    public boolean hasTopBand() {
        return valid && headerFooter.displayHeader();
    }

    public int getTopHeight() {
        return headerFooter.getHeaderHeight();
    }

    public boolean hasBottomBand() {
        return valid && headerFooter.displayFooter();
    }

    public int getBottomHeight() {
        return headerFooter.getFooterHeight();
    }

    public boolean hasExtraBand() {
        return valid && headerFooter.displayLegend();
    }

    public int getExtraHeight() {
        return headerFooter.getLegendHeight();
    }

    public Cell getTopLeft() {
        return topLeft;
    }

    public Cell getTopCenter() {
        return topCenter;
    }

    public Cell getTopRight() {
        return topRight;
    }

    public TextCell getBottomLeft1() {
        return bottom[0];
    }

    public TextCell getBottomLeft2() {
        return bottom[1];
    }

    public TextCell getBottomLeft3() {
        return bottom[2];
    }

    public TextCell getBottomCenter1() {
        return bottom[3];
    }

    public TextCell getBottomCenter2() {
        return bottom[4];
    }

    public TextCell getBottomCenter3() {
        return bottom[5];
    }

    public TextCell getBottomRight1() {
        return bottom[6];
    }

    public TextCell getBottomRight2() {
        return bottom[7];
    }

    public TextCell getBottomRight3() {
        return bottom[8];
    }
}
