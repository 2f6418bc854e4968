package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterIOException;
import java.awt.print.PrinterJob;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RepaintManager;

/**
 * Prints and previews a table.
 */
public class PrintPreviewPrinter implements Printable {
    private static final String[] strings;

    static {
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "",
        };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    /**
     * Reverses the XOR encoding of a stored string.
     *
     * @param s the encoded string.
     * @return the decoded, interned string.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static int topBandHeight = 0; // band depths, so we know how much to adjust content
    private static int middleBandHeight = 0;
    private static int bottomBandHeight = 0;
    static long printCount = 0; // count of print calls
    private int depth = 0;

    // printing contents
    JTable table = null; // component to print, null if not printable
    JPanel headerPanel = null; // component to use as column header, null if not printable
    JComponent footerComponent = null; // component to use as right hand side, null if not printable
    private PrinterJob printerJob = null; // the print job to play with
    private PageSetupDialog pageSetup = null;
    private int pagesDown = 1; // 2-dimensional printing: down...
    private int pagesAcross = 1; // 2-dimensional printing: across...
    private int pageCount = 0; // total pages = pagesDown * pagesAcross
    private boolean titleEmpty = false; // no header lines?
    private boolean repeatHeader = false; // repeat column headers on all pages?
    private double printableHeight = 0; // the height of the content
    private double printableWidth = 0; // the width of the content
    private int currentColumn = 0; // column of content to paint this pass
    private int currentRow = 0; // row of content to paint this pass
    private int lastColumnPage = 0; // the last page column capable of displaying part of footer
    private double contentWidth = 0; // the width of the table as it will be scaled
    private double footerWidth = 0; // the width of the footer component as it will be scaled

    private double rowScaledHeight = 0; // height of a single row as it will be scaled
    private int rowsPerPage = 0; // number of rows page must produce to fill height
    private float scaleX = 1; // scaling factor horizontal
    private float scaleY = 1; // scaling factor vertical
    private int columnOffset = 0; // offset of last column page?

    // content dimensions
    double totalColumnWidth = 0; // the width of the table (including column headers)
    double rowHeight = 0; // height of a single row
    private int lineHeight = 0; // height of a single line of band text
    double tableHeaderHeight = 0; // height of the column header
    private BandLayout bandPainter = null; // the band paint handler, if we have bands
    private double scaledHeaderHeight = 0;
    private double scaledPageHeight = 0; // height of multiple rows when scaled
    double contentHeight = 0; // the height of the content minus bands
    double footerComponentWidth = 0; // the width of the footer component
    double footerComponentHeight = 0; // the height of the footer component
    boolean hasFooterComponent = false; // is there a content component on the right?
    boolean isTable = false; // are we printing a table?

    // task processing
    private int sourceKind; // source we are printing
    boolean zeroWidth = false; // only paint rows down, never across

    private boolean isReport = false;
    private ReportPage reportPage = null;

    /**
     * Instantiates the printing system.
     *
     * @param preview        true if we are to show the preview dialog first.
     * @param tableToPrint   the table to print or preview.
     */
    public PrintPreviewPrinter(boolean preview, TableSource tableToPrint) {
        boolean debug = PageSetupDialog.debugFlag;
        MainFrame.showBusyCursor();
        sourceKind = tableToPrint.getKind();
        zeroWidth = false;

        // in debug mode each case falls through into the next one
        switch (sourceKind) {
            case 0: {
                TableView tableView = (TableView) tableToPrint;
                isTable = true;
                table = tableView.getJTable();
                if (!tableView.isRowHeaderEnabled()) {
                    break;
                }
                hasFooterComponent = true;
                headerPanel = tableView.getRowHeader();
                footerComponent = tableView.getRowHeaderHelper();
                if (!debug) {
                    break;
                }
            }

            case 10: {
                isTable = false;
                hasFooterComponent = true;
                NodeGraph nodeGraph = (NodeGraph) tableToPrint;
                footerComponent = nodeGraph.getGraphComponent();
                if (!debug) {
                    break;
                }
            }

            case 2: {
                isTable = true;
                hasFooterComponent = true;
                SplitTablePanel splitTablePanel = ((SplitTablePanel) tableToPrint);
                table = splitTablePanel.getMainTable();
                headerPanel = splitTablePanel.getHeaderView();
                footerComponent = splitTablePanel.getDetailTable();
                if (!debug) {
                    break;
                }
            }

            case 3: {
                isTable = true;
                hasFooterComponent = true;
                GroupedTablePanel groupedTablePanel = ((GroupedTablePanel) tableToPrint);
                table = groupedTablePanel.getTable();
                headerPanel = groupedTablePanel.getHeaderPanel();
                footerComponent = groupedTablePanel.getFooterComponent();
                if (!debug) {
                    break;
                }
            }

            case 1: {
                isTable = true;
                hasFooterComponent = false;
                DataTablePanel dataTablePanel = ((DataTablePanel) tableToPrint);
                table = dataTablePanel.getTable();
                headerPanel = null;
                footerComponent = null;
                if (!debug) {
                    break;
                }
            }

            case 9: {
                isReport = true;
                isTable = false;
                hasFooterComponent = true;
                reportPage = (ReportPage) tableToPrint;
                headerPanel = reportPage.getDataTable();
                footerComponent = reportPage.getRowList();
                if (!debug) {
                    break;
                }
            }

            case 4: {
                isTable = false;
                hasFooterComponent = true;
                ContentPanel contentPanel = (ContentPanel) tableToPrint;
                table = null;
                headerPanel = null;
                footerComponent = contentPanel.getTable();
                if (!debug) {
                    break;
                }
            }

            case 11: {
                isTable = false;
                hasFooterComponent = true;
                TimelinePanel timePanel = (TimelinePanel) tableToPrint;
                table = null;
                headerPanel = null;
                footerComponent = timePanel.asComponent();
                if (!debug) {
                    break;
                }
            }

            default:
                AppLog.error(strings[13]);
                MainFrame.setBusy(true);
                return;
        }

        if (isTable) {
            table.clearSelection();
        }

        MainFrame.getMenuManager().setEnabled(false);
        printerJob = PrinterJob.getPrinterJob();
        printerJob.setJobName(strings[12] + MainFrame.instance.getFileName());
        MainFrame.showBusyCursor();
        pageSetup = MainFrame.getSettings();
        applyPage(0);
        MainFrame.showBusyCursor();
        PageFormat pageFormat = printerJob.defaultPage();
        configurePage(pageFormat);
        printerJob.setPrintable(this, pageFormat);
        bandPainter = new BandLayout();
        if (!bandPainter.isEnabled()) {
            bandPainter = null;
        }

        if (preview) {
            showPreviewWindow();
        } else {
            print2(); // do not preview at all
            MainFrame.getMenuManager().setEnabled(true);
            MainFrame.setBusy(true);
        }
    }

    public void showError(String message, String detail) {
        AppLog.showWarning(message);
        AppLog.info(message + strings[0] + detail);
        MainFrame.getMenuManager().setEnabled(true);
    }

    @Override
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
        boolean debug = PageSetupDialog.debugFlag;
        printCount++;
        Graphics2D g2d = (Graphics2D) g;
        lineHeight = g2d.getFontMetrics().getHeight() + g2d.getFontMetrics().getDescent();
        applyPage(pageIndex);

        //Only print the requested number of pages
        if (pageIndex >= pageCount) {
            AppLog.info(strings[19] + printCount);
            return Printable.NO_SUCH_PAGE;
        }

        //Set origin to upper left corner of printable area
        g2d.translate(pageSetup.getLeftMargin(), pageSetup.getTopMargin());
        g2d.setColor(Color.black);

        drawBands(g2d); // page header/footer, if user opted for them

        // draw title occupying page header line/s, if exists
        if (!zeroWidth && hasTitle()) {
            g2d.drawString(Messages.localize(strings[18]) + (pageIndex + 1),
                (int) printableWidth / 2 - 35,
                (int) (printableHeight + getTitleHeight() + 10));
        }

        if (isReport) {
            drawReportPage(pageIndex, g);
        }

        // Paint table from column and row provided to boundaries of page
        // If we are not showing the last page of pages across...
        if ((currentColumn <= lastColumnPage) && isTable) {
            //Translate upper left corner to proper position in view and account for header
            g2d.translate(0, scaledHeaderHeight);
            g2d.translate(-currentColumn * printableWidth, -currentRow * scaledPageHeight);

            int clipX;
            int clipWidth;
            if ((currentColumn + 1) == pagesAcross) { // last column, so clip to fit in table width
                clipX = (int) (currentColumn * printableWidth);
                clipWidth = (int) Math.ceil(contentWidth - currentColumn * printableWidth);
                if (debug) {
                    clipX = (int) (currentColumn * printableWidth);
                    clipWidth = (int) Math.ceil(printableWidth);
                }
            } else {
                // previous columns clip width of paper
                clipX = (int) (currentColumn * printableWidth);
                clipWidth = (int) Math.ceil(printableWidth);
            }

            int clipY;
            int clipHeight;
            if ((currentRow + 1) == pagesDown) { // last row clip to fit
                clipY = (int) (currentRow * scaledPageHeight);
                int rowOffset = rowsPerPage * currentRow;
                int remainingRows = table.getRowCount() - rowOffset;
                clipHeight = (int) Math.ceil(rowScaledHeight * remainingRows);
                if (debug) {
                    clipY = (int) (currentRow * scaledPageHeight);
                    clipHeight = (int) Math.ceil(scaledPageHeight);
                }
            } else {
                // other rows - use full page
                clipY = (int) (currentRow * scaledPageHeight);
                clipHeight = (int) Math.ceil(scaledPageHeight);
            }

            g2d.setClip(clipX, clipY, clipWidth, clipHeight);
            g2d.scale(scaleX, scaleY);
            paintComponent(table, g2d);

            //Translate back so that row header does not scroll
            g2d.scale(1f / scaleX, 1f / scaleY);
            g2d.translate(currentColumn * printableWidth, currentRow * scaledPageHeight);
            g2d.translate(0, -scaledHeaderHeight - topBandHeight);

            if (repeatHeader || (currentRow == 0)) {
                g2d.translate(-currentColumn * printableWidth, topBandHeight);
                g2d.setClip(clipX, 0, clipWidth, (int) Math.ceil(scaledHeaderHeight));
                g2d.scale(scaleX, scaleY);
                paintComponent(table.getTableHeader(), g2d);
                g2d.scale(1f / scaleX, 1f / scaleY);
                g2d.translate(currentColumn * printableWidth, 0);
            }
        }

        // Paint right hand side panel, if relevant
        if (hasFooterComponent
            && !isReport
            && ((sourceKind != 0) || !titleEmpty)
            && currentColumn >= lastColumnPage) {
            g2d.translate(0, scaledHeaderHeight); // all fields shift down by header height

            int translateX = 0;
            int translateY = 0;
            translateX = translateX - (int) ((currentColumn - lastColumnPage) * printableWidth) + columnOffset;

            // calculate the amount to slide the row header to be on page
            if (isTable) {
                translateY = translateY - (int) (currentRow * scaledPageHeight);
                if (debug) {
                    translateY = translateY - (int) (currentRow * contentHeight);
                }
            } else {
                translateY = translateY - (int) (currentRow * contentHeight);
            }

            // Clip drawing to page - again, if last page of pages across clip to fit
            int clipX;
            int clipWidth;
            if (currentColumn == lastColumnPage) {
                clipX = 0;
                clipWidth = (int) (printableWidth - columnOffset);
                if (debug) {
                    clipX = (int) ((currentColumn - lastColumnPage) * printableWidth) - columnOffset;
                    clipWidth = (int) Math.ceil(printableWidth);
                }
            } else {
                // other columns clip to paper width
                clipX = (int) ((currentColumn - lastColumnPage) * printableWidth) - columnOffset;
                clipWidth = (int) Math.ceil(printableWidth);
            }

            int clipY;
            int clipHeight;
            if ((currentRow + 1) == pagesDown && !debug) {
                // last row clip to fit
                if (isTable) { // table fit is by rows
                    int rowOffset = rowsPerPage * currentRow;
                    int remainingRows = table.getRowCount() - rowOffset;
                    clipY = (int) (currentRow * scaledPageHeight);
                    clipHeight = (int) Math.ceil(rowScaledHeight * remainingRows);
                } else {
                    clipY = (int) (currentRow * contentHeight);
                    clipHeight = (int) (footerComponentHeight - currentRow * contentHeight);
                }
            } else {
                // other rows use full height of paper
                if (isTable) { // table is by rows
                    clipY = (int) (currentRow * scaledPageHeight);
                    clipHeight = (int) Math.ceil(scaledPageHeight);
                    if (debug) {
                        clipY = (int) (currentRow * contentHeight);
                        clipHeight = (int) Math.ceil(contentHeight);
                    }
                } else {
                    clipY = (int) (currentRow * contentHeight);
                    clipHeight = (int) Math.ceil(contentHeight);
                }
            }

            g2d.translate(translateX, translateY);
            g2d.setClip(clipX, clipY, clipWidth, clipHeight);
            g2d.scale(scaleX, scaleY);
            if (hasFooterComponent) {
                paintComponent(footerComponent, g2d);
            }

            // Translate row header back to original position
            g2d.scale(1f / scaleX, 1f / scaleY);
            g2d.translate(-translateX, -translateY);
            g2d.translate(0, -scaledHeaderHeight); // back up by header height to seem same as row header
            if ((headerPanel != null) && (repeatHeader || (currentRow == 0))) {
                g2d.translate(translateX, 0);
                g2d.setClip(clipX, 0, clipWidth, (int) Math.ceil(scaledHeaderHeight));
                g2d.scale(scaleX, scaleY);
                paintComponent(headerPanel, g2d);
                g2d.scale(1f / scaleX, 1f / scaleY);
                g2d.translate(-translateX, 0);
            }
        }

        return Printable.PAGE_EXISTS;
    }

    private void drawReportPage(int pageIndex, Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        if (pageIndex == 0) {
            drawReportHeader(g);
        }

        int translateX = 0;
        int translateY = 0;

        int reportWidth = 250;
        g2d.translate(0, scaledHeaderHeight); // all fields shift down by header height
        int clipX;
        int clipWidth;
        int clipY = 0;
        int clipHeight = (int) footerComponentHeight;

        if (pageIndex == 0) {
            translateX = translateX - (int) (pageIndex * printableWidth) + reportWidth;
            clipX = (int) (pageIndex * printableWidth) - reportWidth;
            if (PageSetupDialog.debugFlag) {
                translateX = translateX - (int) (pageIndex * printableWidth) + reportWidth;
                clipX = (int) (pageIndex * printableWidth) - reportWidth;
            }
        } else {
            translateX = translateX - (int) (pageIndex * printableWidth) + reportWidth;
            clipX = (int) (pageIndex * printableWidth) - reportWidth;
        }
        clipWidth = (int) printableWidth;

        g2d.translate(translateX, translateY);
        g2d.setClip(clipX, clipY, clipWidth, clipHeight);
        g2d.scale(scaleX, scaleY);
        if (hasFooterComponent) {
            paintComponent(footerComponent, g2d);
        }

        // Translate row header back to original position
        g2d.scale(1f / scaleX, 1f / scaleY);
        g2d.translate(-translateX, -translateY);
        g2d.translate(0, -scaledHeaderHeight); // back up by header height to seem same as row header
        if ((headerPanel != null) && (repeatHeader || (currentRow == 0))) {
            g2d.translate(translateX, 0);
            g2d.setClip(clipX, 0, clipWidth, (int) Math.ceil(scaledHeaderHeight));
            g2d.scale(scaleX, scaleY);
            paintComponent(headerPanel, g2d);
            g2d.scale(1f / scaleX, 1f / scaleY);
            g2d.translate(-translateX, 0);
        }
    }

    private void drawReportHeader(Graphics g) {
        String t = reportPage.getControlPanel().getTitle();
        if (reportPage.getControlPanel().isWarning()) {
            g.setColor(Color.RED);
            g.setFont(new Font(g.getFont().getFontName(), Font.BOLD, 12));
            if (PageSetupDialog.debugFlag) {
                g.setColor(Color.BLACK);
            }
        } else {
            g.setColor(Color.BLACK);
        }

        if (t.length() > 25) {
            t = t.substring(0, 25);
        }

        t = fitText(g, t, 170, g.getFont());
        g.drawString(t, 20, 270);
        g.setColor(Color.BLACK);
        drawLegend(g, 20, 250, 20);
        g.setColor(Color.black);
        g.draw3DRect(10, 250, 170, 70, true);
    }

    private void drawLegend(Graphics g, int x, int y, int p) {
        g.setFont(new Font(strings[24], Font.PLAIN, 12));
        g.drawString(strings[23], x, y + 40);
        g.drawString(strings[25], x, y + 60);
        g.setColor(new Color(255, 200, 200));
        g.fillRect(x + 80, y + 30, p, 15);
        g.setColor(Color.RED);
        g.drawRect(x + 80, y + 30, p, 15);
        g.setColor(new Color(200, 200, 255));
        g.fillRect(x + 80, y + 50, p, 15);
        g.setColor(Color.BLUE);
        g.drawRect(x + 80, y + 50, p, 15);
    }

    private String fitText(Graphics g, String s, int width, Font f) {
        if ((int) g.getFontMetrics(f).getStringBounds(s, g).getWidth() <= width) {
            return s;
        }
        String retVal = s;
        for (int i=s.length(); i>=0; i--) {
            if ((int) g.getFontMetrics(f).getStringBounds(s, 0, i, g).getWidth() < width) {
                retVal = s.substring(0, i);
                break;
            }
            if (PageSetupDialog.debugFlag) {
                break;
            }
        }
        return retVal;
    }

    /**
     * Shows the print preview window.
     */
    private void showPreviewWindow() {
        MainFrame.showBusyCursor();
        if (MainFrame.resources == null) {
            MainFrame.resources = new PreviewDialog(Messages.localize(strings[22]), this);
            MainFrame.resources.addWindowListener(new PrintWindowListener(this));
            if (!PageSetupDialog.debugFlag) {
                MainFrame.setBusy(true);
                MainFrame.resources.setVisible(true);
                return;
            }
        }
        MainFrame.resources.setPrinter(this);
        MainFrame.resources.setPage(0);
        MainFrame.resources.reset();
        MainFrame.resources.refreshPages();
        MainFrame.setBusy(true);
        MainFrame.resources.setVisible(true);
    }

    /**
     * Gets the depth counter.
     *
     * @return the current depth.
     */
    public int getDepth() {
        return depth;
    }

    /**
     * Sets the depth counter.
     *
     * @param noChange the new depth.
     */
    public void setDepth(int noChange) {
        depth = noChange;
    }

    /**
     * Refresh any open print preview window.
     */
    public void refreshPreview() {
        if (MainFrame.resources != null) {
            MainFrame.resources.validate();
            MainFrame.resources.repaint();
        }
    }

    public void incrementDepth() {
        depth++;
    }

    public void decrementDepth() {
        depth--;
    }

    /**
     * Get the computed number of pages this job will produce.
     *
     * @return the count of pages this job will print.
     */
    public int getPageCount() {
        return pageCount;
    }

    /**
     * Get the number of pages down this printer job requires.
     *
     * @return the pages down.
     */
    public int getPagesDown() {
        return pagesDown;
    }

    /**
     * Get the number of pages across this printer job requires.
     *
     * @return the pages across.
     */
    public int getPagesAcross() {
        return pagesAcross;
    }

    /**
     * Print to the printer. We let the user alter options if desired.
     */
    public void print2() {
        if (printerJob.printDialog()) {
            try {
                printerJob.print();
            } catch (PrinterIOException e) {
                showError(Messages.localize(strings[15]), e.getMessage());
            } catch (PrinterAbortException e) {
                showError(Messages.localize(strings[14]), e.getMessage());
            } catch (PrinterException e) {
                showError(Messages.localize(strings[16]), e.getMessage());
            }
        }
    }

    /**
     * Applies the print settings and computes the layout for the given page.
     *
     * @param pageIndex    the page to print.
     */
    public void applyPage(int pageIndex) {
        boolean debug = PageSetupDialog.debugFlag;

        scaleX = 1;
        scaleY = 1;

        // apply print settings
        boolean scaleThisPage = false;
        float scale = 0;
        boolean fitWidth = false;
        int widthPages = 0;
        boolean fitHeight = false;
        int pagesTall = 0;
        titleEmpty = false;
        repeatHeader = false;
        try {
            scaleThisPage = PropertyStore.getProperty(strings[5]).
                equals(Messages.localize(strings[3]));
            scale = Integer.parseInt(PropertyStore.getProperty(strings[2])) / 100f;
            fitWidth = PropertyStore.getProperty(strings[5]).equals(strings[7]);
            widthPages = Integer.parseInt(PropertyStore.getProperty(strings[11]));
            fitHeight = PropertyStore.getProperty(strings[5]).equals(strings[9]);
            pagesTall = Integer.parseInt(PropertyStore.getProperty(strings[6]));
            titleEmpty = PropertyStore.getProperty(strings[8]).equals("");
            repeatHeader = PropertyStore.getProperty(strings[10]).equals(Messages.localize(strings[1]));
        } catch (Exception exception) {
            AppLog.showError(Messages.localize(strings[4]) +
                exception.toString());
        }

        // measure the content and decide scaling
        printableHeight = pageSetup.getRightMargin() - (hasTitle() ? getTitleHeight() : 0);
        printableWidth = pageSetup.getBottomMargin();
        zeroWidth = printableWidth == 0;
        if (null != bandPainter) {
            topBandHeight = bandPainter.hasTopBand() ? bandPainter.getTopHeight() : 0;
            middleBandHeight = bandPainter.hasMiddleBand() ? bandPainter.getMiddleHeight() : 0;
            bottomBandHeight = bandPainter.hasBottomBand() ? bandPainter.getBottomHeight() : 0;
        }
        contentHeight = printableHeight - topBandHeight - middleBandHeight - bottomBandHeight;
        double totalContentHeight = 0;

        if (isTable) {
            totalColumnWidth = table.getColumnModel().getTotalColumnWidth();
            rowHeight = table.getRowHeight();
            tableHeaderHeight = table.getTableHeader().getHeight();
            totalContentHeight = tableHeaderHeight + table.getRowCount() * rowHeight;
        }
        if (!isTable || debug) {
            totalColumnWidth = 0;
            rowHeight = 0;
            tableHeaderHeight = 0;
            totalContentHeight = 0;
        }

        footerComponentWidth = 0;
        footerComponentHeight = 0;

        // footer component size, used for shrink-to-fit
        if (hasFooterComponent) {
            if (footerComponent != null) {
                footerComponentWidth = footerComponent.getWidth();
                footerComponentHeight = footerComponent.getHeight();
                if (isReport) {
                    tableHeaderHeight = headerPanel.getHeight();
                }
            }

            // an empty title drops the footer component's width for tables
            if (isTable && titleEmpty) {
                footerComponentWidth = 0;
            }
        }

        boolean fitToPage = zeroWidth;
        if (!zeroWidth) { // we intend to work in width as well
            if (scaleThisPage) { // apply scale if user specified
                scaleX = scale;
                scaleY = scale;
            }

            // fit the width to the given number of pages
            if (fitWidth) {
                scaleX = (float) ((printableWidth * widthPages) / (totalColumnWidth + footerComponentWidth));
                scaleY = scaleX;
                if (scaleX > 1) { // max enlarge is 100%
                    scaleX = 1;
                    scaleY = scaleX;
                }
            }

            if (fitHeight) {
                if (isTable) {
                    // how much vertically we can scale and still fit named pages
                    scaleY = (float) ((contentHeight * pagesTall) / totalContentHeight);

                    // height of one scaled row
                    double scaledRowHeight = scaleY * rowHeight;

                    // how much vertically we can scale and still fit named pages less one scaled row
                    scaleY = (float) (((contentHeight - scaledRowHeight) * pagesTall) / totalContentHeight);
                    if (PageSetupDialog.debugFlag) {
                        scaleY = (float) ((contentHeight * pagesTall) / footerComponentHeight);
                    }
                } else {
                    scaleY = (float) ((contentHeight * pagesTall) / footerComponentHeight);
                }

                scaleX = scaleY;
                if (scaleY > 1.0) { // max enlarge is 100%
                    scaleY = 1;
                    scaleX = 1;
                    fitToPage = debug;
                }
            }
        }

        if (fitToPage && totalContentHeight > printableHeight) { // shrink vertically so the table fits the page
            scaleY = Math.max(0, (float) (printableHeight / totalContentHeight));
        }

        computeLayout();

        if (zeroWidth) { // we are printing a column only
            pagesDown = 1;
            pagesAcross = 1;
            printableWidth = totalColumnWidth + footerComponentWidth; // unscaled width
        }
        if (!zeroWidth || debug) {
            if (isTable && !debug) { // compute pages in the down direction for table
                pagesDown = Math.max(1, (int) Math.ceil((double) table.getRowCount() / rowsPerPage));
            } else if (hasFooterComponent) {
                pagesDown = (int) Math.ceil((double) footerComponent.getHeight() * scaleY / contentHeight);
                if (debug) {
                    pagesDown = 1;
                }
            } else {
                pagesDown = 1;
            }

            // compute pages across
            pagesAcross = (int) Math.ceil((contentWidth + footerWidth) / printableWidth);
        }

        if (!zeroWidth) {
            // if we are configured to fit to a number of pages and we exceed that...
            // override computed columns if user directed
            if (fitWidth && (pagesAcross > widthPages)) {
                pagesAcross = widthPages;
                scaleX = (float) (scaleX * 0.999);
                scaleY = scaleX;
                computeLayout();
            }

            // override computed rows if user directed
            if (fitHeight && (pagesDown > pagesTall)) {
                pagesDown = pagesTall;
                scaleY = (float) (scaleY * 0.999);
                scaleX = scaleY;
                computeLayout();
            }
        }

        pageCount = pagesDown * pagesAcross;
        // last page column that shows part of the table
        lastColumnPage = (int) contentWidth / (int) printableWidth;

        // if the right-hand remainder is a piece of a page...get the horizontal shift for that page
        columnOffset = (int) (contentWidth - lastColumnPage * printableWidth);
        currentColumn = pageIndex / pagesDown;
        currentRow = pageIndex % pagesDown;

        if (null != bandPainter) {
            bandPainter.update(pageCount, pageIndex);
        }

        // developer mode toggles the debug flag on each pass
        if (MainFrame.devMode) {
            PageSetupDialog.debugFlag = !debug;
        }
    }

    private void computeLayout() {
        contentWidth = scaleX * totalColumnWidth;
        footerWidth = scaleX * footerComponentWidth;
        scaledHeaderHeight = scaleY * tableHeaderHeight;
        rowScaledHeight = scaleY * rowHeight;

        if (isTable) {
            rowsPerPage = (int) Math.floor((contentHeight - scaledHeaderHeight - 10) / rowScaledHeight);
            scaledPageHeight = rowScaledHeight * rowsPerPage;
            if (!PageSetupDialog.debugFlag) {
                return;
            }
        }
        rowsPerPage = 0;
        scaledPageHeight = 0;
    }

    /**
     * Closes the print preview window.
     */
    public void hidePreview() {
        if (null != MainFrame.resources) {
            MainFrame.resources.setVisible(false);
        }
        MainFrame.getMenuManager().setEnabled(true);
    }

    /**
     * Configures the page to print in the page setup.
     *
     * @param pf   the page format.
     */
    private void configurePage(PageFormat pf) {
        int orientation = pageSetup.getCopies();
        pf.setOrientation(orientation);
        Paper paper = new Paper();
        double pageWidth;
        double pageHeight;
        double startX;
        double startY;
        double width;
        double height;

        switch (orientation) {
            case PageFormat.LANDSCAPE: {
                pageWidth = pageSetup.getPaperHeight();
                pageHeight = pageSetup.getPaperWidth();
                startX = pageSetup.getTopMargin();
                startY = pageSetup.getLeftMargin();
                width = pageSetup.getRightMargin();
                height = pageSetup.getBottomMargin();
                if (!PageSetupDialog.debugFlag) { // debug mode falls through to the portrait layout
                    break;
                }
            }

            case PageFormat.PORTRAIT:
            default: {
                pageWidth = pageSetup.getPaperWidth();
                pageHeight = pageSetup.getPaperHeight();
                startX = pageSetup.getLeftMargin();
                startY = pageSetup.getTopMargin();
                width = pageSetup.getBottomMargin();
                height = pageSetup.getRightMargin();
            }
        }

        if (zeroWidth) { // we print down rows only (no wrap)
            width = totalColumnWidth + footerComponentWidth;
            pageWidth = width + startX + startX;
        }

        paper.setSize(pageWidth, pageHeight);
        paper.setImageableArea(startX, startY, width, height);
        pf.setPaper(paper);
    }

    /**
     * Draw the bands, if there are any. They may appear on only some pages.
     *
     * @param g2d the graphics target.
     */
    private void drawBands(Graphics2D g2d) {
        if (null == bandPainter) { // no bands
            return;
        }

        topBandHeight = bandPainter.hasTopBand() ? bandPainter.getTopHeight() : 0;
        middleBandHeight = bandPainter.hasMiddleBand() ? bandPainter.getMiddleHeight() : 0;
        bottomBandHeight = bandPainter.hasBottomBand() ? bandPainter.getBottomHeight() : 0;
        int third = (int) printableWidth / 3;

        if (topBandHeight > 0) {
            g2d.drawRect(0, 0, (int) printableWidth, topBandHeight - 1);
            drawBandCell(g2d, bandPainter.getTopLeft(), third, 0);
            g2d.translate(third, 0);
            drawBandCell(g2d, bandPainter.getTopCenter(), third, 1);
            g2d.translate(third, 0);
            drawBandCell(g2d, bandPainter.getTopRight(), third, 2);
            g2d.translate(-(third * 2), topBandHeight);
        }

        if (bottomBandHeight > 0) {
            // the bottom band draws nothing
        }

        if (middleBandHeight > 0) {
            double offsetY = contentHeight;
            g2d.translate(0, offsetY);
            g2d.drawRect(0, 0, (int) printableWidth, middleBandHeight);
            drawLabelCell(g2d, bandPainter.getLeftRow1(), 1, third, 0);
            drawLabelCell(g2d, bandPainter.getLeftRow2(), 2, third, 0);
            drawLabelCell(g2d, bandPainter.getLeftRow3(), 3, third, 0);
            g2d.translate(third, 0);
            drawLabelCell(g2d, bandPainter.getCenterRow1(), 1, third, 1);
            drawLabelCell(g2d, bandPainter.getCenterRow2(), 2, third, 1);
            drawLabelCell(g2d, bandPainter.getCenterRow3(), 3, third, 1);
            g2d.translate(third, 0);
            drawLabelCell(g2d, bandPainter.getRightRow1(), 1, third, 2);
            drawLabelCell(g2d, bandPainter.getRightRow2(), 2, third, 2);
            drawLabelCell(g2d, bandPainter.getRightRow3(), 3, third, 2);
            g2d.translate(-(third * 2), -offsetY);
        }
    }

    /**
     * Paint a band cell.
     *
     * @param g2d   the graphics to draw upon.
     * @param cell  the cell to paint.
     * @param third the width of one third of the page.
     * @param align the alignment.
     */
    private void drawBandCell(Graphics2D g2d, BandCell cell, int third, int align) {
        switch (cell.getKind()) {
            case 1: { // text
                int y = alignX(g2d.getFontMetrics().stringWidth(cell.getText()), third, align);
                g2d.drawString(cell.getText(), y, lineHeight);
                if (!PageSetupDialog.debugFlag) {
                    return;
                }
                break;
            }
            case 2: // image
                break;
            default:
                return;
        }

        ImageIcon image = new ImageIcon(cell.getImageSource());

        if (image.getIconHeight() < 1) { // image failed to load
            g2d.drawString(strings[20], 4, lineHeight);
            if (!PageSetupDialog.debugFlag) {
                return;
            }
        }
        if ((image.getIconHeight() > 24) || (image.getIconWidth() > 120)) {
            g2d.drawString(strings[21], 4, lineHeight);
            if (!PageSetupDialog.debugFlag) {
                return;
            }
        }

        //Now we create the image - for image the align is always left
        g2d.drawImage(image.getImage(), 4, 4, image.getImageObserver());
    }

    private void drawLabelCell(Graphics2D g2d, LabeledCell cell, int line, int third, int align) {
        String label = cell.getLabel();

        if (label.length() > 0) {
            label = label + strings[0];
        }

        label = label + cell.getValue();
        int y = alignX(g2d.getFontMetrics().stringWidth(label), third, align);
        g2d.drawString(label, y, lineHeight * line);
    }

    private int alignX(int strLength, int third, int align) {
        switch (align) { // align for centered
            case 1: {
                if ((strLength > 0) && (strLength <= third)) {
                    return (third - strLength) / 2;
                }
                break;
            }

            case 2: {
                if ((strLength > 0) && (strLength <= third)) {
                    return third - 4 - strLength;
                }
            }
        }

        return 4;
    }

    /**
     * Paint a component without double buffering.
     *
     * @param c        the component.
     * @param g2d      the graphics to paint into.
     */
    public static void paintComponent(Component c, Graphics2D g2d) {
        boolean doubleB = c.isDoubleBuffered();
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(false);
        c.paint(g2d);
        currentManager.setDoubleBufferingEnabled(doubleB);
    }

    public static boolean hasTitle() {
        return PropertyStore.getProperty(strings[17]).equals("");
    }

    public static int getTitleHeight() {
        return 30;
    }
}
