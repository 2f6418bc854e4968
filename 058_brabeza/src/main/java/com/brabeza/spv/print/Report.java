package com.brabeza.spv.print;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.gui.calendar.CalendarView;
import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.gui.networkdiagram.NetworkDiagramView;
import com.brabeza.spv.gui.resourcegraph.ResourceGraphView;
import com.brabeza.spv.gui.resourcesheet.ResourceSheet;
import com.brabeza.spv.gui.resourceusage.ResourceUsageView;
import com.brabeza.spv.gui.taskusage.TaskUsageView;
import com.brabeza.spv.gui.timeline.TimelineView;
import com.brabeza.spv.io.OutMan;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterIOException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MultipleDocumentHandling;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RepaintManager;

/**
 * Prints the active view, splitting it into pages, and drives the print preview.
 */
public class Report implements Printable {

    //--------------------------------------------
    //paper types.
    private static final int LANDSCAPE = 0;        //* Page is landscape.
    private static final int PORTRAIT = 1;        //* Page is portrait.


    //--------------------------------------------
    private static final int HEADER_FOOTER_GAP = 10;  //if there are footers or headers, this is the gap between headers/footers and the table.
    /**
     * Static, so all Report instances share these heights; printCustomHeaderFooter sets them for
     * each page.
     */
    private static int pageHeaderHeight = 0; //height of header
    private static int pageFooterHeight = 0; //height of footer
    private static int pageLegendHeight = 0; //height of legend
    private PrintService printService;
    /**
     * Counts every print() call, including repeated calls for the same page.
     */
    static long printCounter = 0;    //for debugging use.

    //preview current page
    private int previewCurrentPage = 0;

    /*what type of view we will be printing */
    public static final boolean PREVIEW = true;
    public static final boolean PRINT = false;

    // -------------------------------------------------------------------------
    // table and its surrounding peers like row header, col header, etc.
    // -------------------------------------------------------------------------
    /*What are we asking for? */
    JTable leftTable = null;
    JPanel rightHeader = null;
    JComponent rightChart = null;

    private PrinterJob pj = null;
    private PageSetup pageSetup = null;
    private int vertPages = 1;
    private int horizPages = 1;
    private int totalPages = 0;
    private boolean prefPrintTableOnly = false;
    private boolean prefHeadersOnAllPages = false;

    //--------------------------------------------
    private static final int PAGE_NUM_HEIGHT_DEFAULT = 30;    //number of pixels between bottom of text box and bottom of page


    //--------------------------------------------
    //    dimensions

    //page size at scale 1;
    private double pageHeight = 0.0;
    private double pageWidth = 0.0;
    //current (i.e., last) page being printed (0 based)
    private int pageColumn = 0;
    private int pageRow = 0;

    //--------------------------------------------
    //mixed pages are pages that require portions from both the table grid and the gantt chart
    //they occur where the table grid and the gantt chart intersect (where table grid ends and gantt chart begins)
    private int mixedColumn = 0;

    //these reflect scaling
    private double scaledTableWidth = 0.0;
    private double scaledChartWidth = 0.0;
    private double scaledOneRowHeight = 0.0;

    //-------------------------------------------- table
    //number of rows that will print on a page
    private int numRowsOnAPage = 0;
    //scale of columns
    private float hScale = 1.0f;
    //scale of rows
    private float vScale = 1.0f;
    //offset is the minimum part of the left of a page that is unused on mixed layout pages
    private int tableOffset = 0;
    //dimensions for above
    double tableWidth = 0.0;
    double oneRowHeight = 0.0;
    //height of one line of header/footer text
    private int fontMetricsHeight = 0;

    //height of table header
    double tableHeaderHeight = 0.0;
    //custom header/footer
    private HeaderFooter headerFooter = null;


    // -------------------------------------------------------------------------
    // scaled table dimensions
    // -------------------------------------------------------------------------
    private double scaledHeaderHeight = 0.0;
    //height of table on page -- number of rows times height per row
    private double tableHeightOnPage = 0.0;

    double dataHeight = 0.0;
    // -------------------------------------------------------------------------
    // the right chart
    // -------------------------------------------------------------------------
    // chart dimensions: width and height are in pixels and represent the dimensions
    // of the object, not the amount of it that fits on a page.
    double chartWidth = 0.0;
    double chartHeight = 0.0;
    boolean hasChart = false;
    boolean hasTable = false;
    private int activeViewNum;
    boolean printingToPlotter;

    private boolean isResourceGraphView = false;
    private ResourceGraphView resourceGraphView = null;

    private PrintRequestAttributeSet attributeSet;


    /**
     * Constructor used for printing.
     *
     * @param activeView Reference to the view to print.
     */
    public Report(SPVView activeView) {
        // Every view number accepted below is cast to the matching view type; any other number
        // logs an error and returns before a printer job or preview is created.
        SPVFrame.setWaitCursor();
        activeViewNum = activeView.getViewNum();

        printingToPlotter = false;
        switch (activeViewNum) {
            case SPVFrame.VIEW_GANTT:
                Gantt gantt = (Gantt) activeView;
                hasTable = true;
                leftTable = gantt.getTable();
                if (gantt.hasChart()) {
                    hasChart = true;
                    rightHeader = gantt.header();
                    rightChart = gantt.getGanttChart();
                    // Marked dirty so the Gantt chart is redrawn before it is painted to the page.
                    gantt.getGanttChart().setDirty(true);
                }
                break;
            case SPVFrame.VIEW_RESOURCE_SHEET:
                hasTable = true;
                hasChart = false;
                ResourceSheet resourceSheet = (ResourceSheet) activeView;
                leftTable = resourceSheet.getResourceSheetTable();
                rightHeader = null;
                rightChart = null;
                break;
            case SPVFrame.VIEW_RESOURCE_USAGE:
                hasTable = true;
                hasChart = true;
                ResourceUsageView resourceUsageView = (ResourceUsageView) activeView;
                leftTable = resourceUsageView.getGridTable();
                rightHeader = resourceUsageView.getChartHeader();
                rightChart = resourceUsageView.getChartTable();
                break;
            case SPVFrame.VIEW_TASK_USAGE:
                hasTable = true;
                hasChart = true;
                TaskUsageView taskUsageView = (TaskUsageView) activeView;
                leftTable = taskUsageView.getGridTable();
                rightHeader = taskUsageView.getChartHeader();
                rightChart = taskUsageView.getChartTable();
                break;
            case SPVFrame.VIEW_CALENDAR:
                hasTable = false;
                hasChart = true;
                CalendarView calendarView = (CalendarView) activeView;
                leftTable = null;
                rightHeader = null;
                rightChart = calendarView.chart();
                break;
            case SPVFrame.VIEW_RESOURCE_GRAPH:
                isResourceGraphView = true;
                hasTable = false;
                hasChart = true;
                resourceGraphView = (ResourceGraphView) activeView;
                rightHeader = resourceGraphView.getResourceGraphHeader();
                rightChart = resourceGraphView.getResourceGraphRightPane();
                break;
            case SPVFrame.VIEW_NETWORK_DIAGRAM:
                hasTable = false;
                hasChart = true;
                NetworkDiagramView networkDiagramView = (NetworkDiagramView) activeView;
                rightChart = networkDiagramView.getNetworkDiagramPane();
                break;
            case SPVFrame.VIEW_TIMELINE:
                hasTable = false;
                hasChart = true;
                leftTable = null;
                rightHeader = null;
                TimelineView view = (TimelineView) activeView;
                rightChart = view.getPrintComponent();
                break;
            default:
                OutMan.severe("PRINTING IS NOT YET SUPPORTED FOR THIS VIEW.");
                SPVFrame.setDefaultCursor(true);
                return;
        }
        //deselect the table before printing
        if (hasTable) {
            // Clears the selection so selection highlighting does not appear on the printed page.
            leftTable.clearSelection();
        }

        //disable other menu items
        SPVFrame.getFrameMenu().setPrintActionsEnabled(false);

        pj = PrinterJob.getPrinterJob();
        pj.setJobName("SPV - " + SPVFrame.spvFrame.getFileNameOnly());

        //get page setup
        SPVFrame.setWaitCursor();
        pageSetup = SPVFrame.getPageSetup();

        //initalize page calculations
        doPageCalculations(0);

        SPVFrame.setWaitCursor();
        PageFormat pf = pj.defaultPage();

        setPaperDimensions(pf);

        pj.setPrintable(this);
        headerFooter = new HeaderFooter();
        // When the saved header and footer cannot be read, pages print without them.
        if (!headerFooter.read())
            headerFooter = null;
        showPrintPreview();
    }

    public void reportPrinterError(String msg, String exceptionMsg) {
        String fullmsg = msg + ": " + exceptionMsg;

        OutMan.warningMessage(fullmsg);
        OutMan.info(fullmsg);
        // Re-enables print actions so the user can retry after a failure.
        SPVFrame.getFrameMenu().setPrintActionsEnabled(true);
    }

    /**
     * Called by java 2D graphics object which we didn't create.
     *
     * @param g          graphics object
     * @param pageFormat page format
     * @param pageIndex  index into the page
     * @return status code
     * @throws java.awt.print.PrinterException printer exception
     */
    @Override
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {

        printCounter++;
        Graphics2D g2 = (Graphics2D) g;
        int pagenum = pageIndex + 1;
        PrinterJob printJob = null;

        // The page range only applies to real printer output; the preview paints with its own
        // graphics and sees every page. Example: range 3 to 5 maps pageIndex 0 to page 3, and
        // pageIndex 3 gives page 6, which ends the job.
        if (g instanceof PrinterGraphics) {
            printJob = ((PrinterGraphics) g).getPrinterJob();
            //Get the Print range
            int pageRangeLower = pageSetup.getPageRangeLower();
            int pageRangeUpper = pageSetup.getPageRangeUpper();
            if (pageRangeLower > 0) {
                pagenum = pageIndex + pageRangeLower;
                if (pageRangeUpper >= pageRangeLower && pagenum > pageRangeUpper)
                    return Printable.NO_SUCH_PAGE;
            }
        }

        //default font metrics before we do any scaling
        fontMetricsHeight = g2.getFontMetrics().getHeight() + g2.getFontMetrics().getDescent();

        //must do page calculations for each page
        doPageCalculations(pagenum - 1);

        //stop after the last page
        if (pagenum > totalPages) {
            OutMan.info("PRINTCOUNT: " + printCounter);
            return Printable.NO_SUCH_PAGE;
        }

        //move the origin to the imageable area
        g2.translate(pageSetup.getImageableX(), pageSetup.getImageableY());
        g2.setColor(Color.black);

        printCustomHeaderFooter(g2);
        //print page numbers?
        if (!printingToPlotter && pageSetup.getPrintPageNumbers()) {
            // pageHeight already excludes the page number band, so this places the number inside
            // that band, shifted left to sit near the centre.
            int p = (int) (pageHeight + getPageNumHeight() + 10);
            //offset by number of pixels over
            g2.drawString(SPVStrings.getString("PRINTING_PAGE_NUMBER") +
                    pagenum, (int) pageWidth / 2 - 35, p - 17);
        }

        if (isResourceGraphView) {
            printResourceGraphView(pagenum - 1, g);
        }

        // draw left table and its column header (only if it's not beyond table page coordinates)
        if (pageColumn <= mixedColumn && hasTable) {

            //need the translate and restore because we paint the table, then the header
            //because they redraw over each other
            g2.translate(0.0, scaledHeaderHeight);
            // Shift so that this page's slice of the table lands at the page origin; the clip
            // below then cuts out exactly that slice.
            g2.translate(-pageColumn * pageWidth, -pageRow * tableHeightOnPage);
            int clipX;    //x coordinate of clipping region
            int clipY;    //y coordinate of clipping region
            int clipW;    //horizontal width of clipping region
            int clipH;    //vertical height of clipping region
            // The last page column holds only what is left of the scaled table width.
            if (pageColumn + 1 == horizPages) {            //right edge??
                clipX = (int) (pageColumn * pageWidth);
                clipW = (int) Math.ceil(scaledTableWidth - pageColumn * pageWidth);
            } else {
                clipX = (int) (pageColumn * pageWidth);
                clipW = (int) Math.ceil(pageWidth);
            }
            if (pageRow + 1 == vertPages) {                //last row of pages?
                clipY = (int) (pageRow * tableHeightOnPage);
                //number of rows left in table
                int lastRowPrinted = numRowsOnAPage * pageRow;
                int numRowsLeft = leftTable.getRowCount() - lastRowPrinted;
                clipH = (int) Math.ceil(scaledOneRowHeight * numRowsLeft);
            } else {
                clipY = (int) (pageRow * tableHeightOnPage);
                clipH = (int) Math.ceil(tableHeightOnPage);
            }

            //set clipping region around the table
            g2.setClip(clipX, clipY, clipW, clipH);

            //scale
            g2.scale(hScale, vScale);
            //print table to graphics
            disableDoubleBufferingAndPaint(leftTable, g2);
            //unscale
            g2.scale(1.0f / hScale, 1.0f / vScale);
            //retranslate back to origin
            g2.translate(pageColumn * pageWidth, pageRow * tableHeightOnPage);

            // draw left table column header
            //restore the table
            g2.translate(0.0, -scaledHeaderHeight - pageHeaderHeight);
            //if prefs say all pages, or if its first row, then print headers
            if (prefHeadersOnAllPages || pageRow == 0) {
                // Moves back down below the custom page header so the column header sits directly
                // above the rows. Its x offset matches the table so the columns line up.
                g2.translate(-pageColumn * pageWidth, (double) pageHeaderHeight);
                g2.setClip(clipX, 0, clipW, (int) Math.ceil(scaledHeaderHeight));
                g2.scale(hScale, vScale);
                //the table must stop double buffering to print
                disableDoubleBufferingAndPaint(leftTable.getTableHeader(), g2);
                //unscale
                g2.scale(1.0f / hScale, 1.0f / vScale);
                //retranslate back to origin
                g2.translate(pageColumn * pageWidth, -pageHeaderHeight);
            }
        }

        // draw right table and its column header (onlty if it's not beyond chart page coordinates)
        if (hasChart && !isResourceGraphView &&                        //resource graph has to draw its own
                (activeViewNum != SPVFrame.VIEW_GANTT || !prefPrintTableOnly) &&        //for gantt, printing table only?
                pageColumn >= mixedColumn) {
            //need the translate and restore because we paint the chart, then the header
            //because they redraw over each other
            g2.translate(0.0, scaledHeaderHeight);
            // transY stays 0; only transX shifts this chart.
            int transX = 0;            //how much to move graphics X origin to left before painting chart
            int transY = 0;
            int clipX, clipY, clipW, clipH;

            //move to this page column, leaving room for the table on the mixed column
            transX -= (int) ((pageColumn - mixedColumn) * pageWidth);
            transX += tableOffset;

            //if there is a table, then we decrement it by the current rows printed
            if (hasTable)
                transY -= (int) (pageRow * tableHeightOnPage);
            else    //decrement the chart height if there is no table
                transY -= (int) (pageRow * dataHeight);

            //clip around the gantt chart
            if (pageColumn == mixedColumn) {
                clipX = 0;
                clipW = (int) (pageWidth - tableOffset);
            } else {
                clipX = (int) ((pageColumn - mixedColumn) * pageWidth) - tableOffset;
                clipW = (int) Math.ceil(pageWidth);
            }
            
            // With a table, chart rows follow the table's page rows so both halves line up;
            // without one, the chart is cut into dataHeight strips.
            if (pageRow + 1 == vertPages) {    //last row of pages?
                if (hasTable) {
                    //number of rows left in table
                    int lastRowPrinted = numRowsOnAPage * pageRow;
                    int numRowsLeft = leftTable.getRowCount() - lastRowPrinted;
                    clipY = (int) (pageRow * tableHeightOnPage);
                    clipH = (int) Math.ceil(scaledOneRowHeight * numRowsLeft);
                } else {
                    clipY = (int) (pageRow * dataHeight);
                    clipH = (int) (chartHeight - pageRow * dataHeight);
                }
            } else {
                if (hasTable) {
                    clipY = (int) (pageRow * tableHeightOnPage);
                    clipH = (int) Math.ceil(tableHeightOnPage);
                } else {
                    clipY = (int) (pageRow * dataHeight);
                    clipH = (int) Math.ceil(dataHeight);
                }
            }
        	

            g2.translate(transX, transY);
            g2.setClip(clipX, clipY, clipW, clipH);

            //scale
            g2.scale(hScale, vScale);
            if (hasChart) {
                disableDoubleBufferingAndPaint(rightChart, g2);
            }
            //unscale
            g2.scale(1.0f / hScale, 1.0f / vScale);
            //retranslate back to origin
            g2.translate(-transX, -transY);

            g2.translate(0.0, -scaledHeaderHeight);
            // draw right chart column header
            if (rightHeader != null &&
                    (prefHeadersOnAllPages || pageRow == 0)) {
                g2.translate(transX, 0);
                g2.setClip(clipX, 0, clipW, (int) Math.ceil(scaledHeaderHeight));
                g2.scale(hScale, vScale);
                //the table must stop double buffering to print
                disableDoubleBufferingAndPaint(rightHeader, g2);
                //unscale
                g2.scale(1.0f / hScale, 1.0f / vScale);
                //retranslate back to origin
                g2.translate(-transX, 0);
            }
        }

        //restore the origin moved to the imageable area above
        g2.translate(-1 * pageSetup.getImageableX(), -1 * pageSetup.getImageableY());

        return Printable.PAGE_EXISTS;
    }

    /**
     * pageIndex is used as a horizontal page index here; the chart is never split vertically
     * because the clip covers the full chartHeight.
     */
    private void printResourceGraphView(int pageIndex, Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        if (pageIndex == 0) {
            drawResourceName(g);
        }

        // Horizontal room kept on every page for the resource name box; later pages subtract it so
        // the chart continues where the last page stopped.
        int widthOfLeft = 250;
        //need the translate and restore because we paint the chart, then the header
        //because they redraw over each other
        g2.translate(0.0, scaledHeaderHeight);

        int clipX, clipY, clipW, clipH;
        int transX = 0, transY = 0;
        clipY = 0;
        clipH = (int) chartHeight;
        clipW = (int) pageWidth;
        // Both branches compute the same shift: the chart moves right by widthOfLeft, leaving room
        // for the name box. Example: pageWidth 540, page 0 shows chart x 0..290 at page x
        // 250..540; on page 1, transX -290 and clipX 290 continue from chart x 290 at page x 0.
        if (pageIndex == 0) {
            transX -= (int) (pageIndex * pageWidth) - widthOfLeft;
            clipX = (int) (pageIndex * pageWidth) - widthOfLeft;
        } else {
            transX = transX - (int) (pageIndex * pageWidth) + widthOfLeft;
            clipX = (int) (pageIndex * pageWidth) - widthOfLeft;
        }
        g2.translate(transX, 0);
        g2.setClip(clipX, clipY, clipW, clipH);

        //scale
        g2.scale(hScale, vScale);
        if (hasChart) {
            disableDoubleBufferingAndPaint(rightChart, g2);
        }
        //unscale
        g2.scale(1.0f / hScale, 1.0f / vScale);
        //retranslate back to origin
        g2.translate(-transX, -transY);

        g2.translate(0.0, -scaledHeaderHeight);
        // draw right chart column header
        if (rightHeader != null &&
                (prefHeadersOnAllPages || pageRow == 0)) {
            g2.translate(transX, 0);
            g2.setClip(clipX, 0, clipW, (int) Math.ceil(scaledHeaderHeight));
            g2.scale(hScale, vScale);
            //the table must stop double buffering to print
            disableDoubleBufferingAndPaint(rightHeader, g2);
            //unscale
            g2.scale(1.0f / hScale, 1.0f / vScale);
            //retranslate back to origin
            g2.translate(-transX, 0);
        }
    }

    private void drawResourceName(Graphics g) {
        final int X_POSITION = 10;
        final int Y_POSITION = 250;
        final int EXTRA_SPACE = 20;
        final int NORMAL_BOX_WIDTH = 170;
        final int NORMAL_BOX_HEIGHT = 70;

        String name = resourceGraphView.getResourceGraphLeftPane().getResourceName();
        boolean isOverAllocated = resourceGraphView.getResourceGraphLeftPane().isOverAllocated();
        if (isOverAllocated) {
            g.setColor(Color.RED);
            g.setFont(new Font(g.getFont().getFontName(), Font.BOLD, 12));
        } else {
            g.setColor(Color.BLACK);
        }

        // we have to clip the name
        // but the better solution would be is to 
        // set the font and show the entire name in multiple lines
        if (name.length() > 25) {
            name = name.substring(0, 25);
        }

        //clip the string so we don't have to change the font
        //letter by letter
        String displayName = getClippedString(g, name, NORMAL_BOX_WIDTH, g.getFont());

        g.drawString(displayName, EXTRA_SPACE, Y_POSITION + 20);
        //draw the legend boxes below the name
        g.setColor(Color.BLACK);

        drawBox(g, EXTRA_SPACE, Y_POSITION, EXTRA_SPACE);


        // draw the frame around the name and legend

        g.setColor(Color.black);
        g.draw3DRect(X_POSITION, Y_POSITION, NORMAL_BOX_WIDTH, NORMAL_BOX_HEIGHT, true);
    }

    /**
     * width is the width of each legend sample box. The samples start 80 pixels right of the
     * labels and sit 20 pixels apart vertically.
     */
    private void drawBox(Graphics g, int xPointOfName, int positionY, int width) {

        // place over allocation bar
        g.setFont(new Font("Microsoft Sans Serif", Font.PLAIN, 12));
        g.drawString("Overallocated:", xPointOfName, positionY + 40);
        g.drawString("Allocated:", xPointOfName, positionY + 60);

        g.setColor(new Color(255, 200, 200));
        g.fillRect(xPointOfName + 80, positionY + 30, width, 15);

        g.setColor(Color.RED);
        g.drawRect(xPointOfName + 80, positionY + 30, width, 15);

        g.setColor(new Color(200, 200, 255));
        g.fillRect(xPointOfName + 80, positionY + 50, width, 15);

        g.setColor(Color.BLUE);
        g.drawRect(xPointOfName + 80, positionY + 50, width, 15);
    }

    private String getClippedString(Graphics g, String resourceName, int clipWidth, Font nameFont) {
        int displayNameWidth;
        String displayName = resourceName;
        Rectangle2D rectangleOfName = g.getFontMetrics(nameFont).getStringBounds(resourceName, g);
        displayNameWidth = (int) rectangleOfName.getWidth();
        if (displayNameWidth <= clipWidth) {
            return resourceName;
        }
        // at this point, the string exceeds the clipping rectangle
        // we have to modify the string so it fits into the rectangle
        // shorten it letter by letter until it fits
        for (int i = resourceName.length(); i >= 0; i--) {
            rectangleOfName = g.getFontMetrics(nameFont).getStringBounds(resourceName, 0, i, g);
            displayNameWidth = (int) rectangleOfName.getWidth();
            if (displayNameWidth < clipWidth) {
                displayName = resourceName.substring(0, i);
                //exit condition
                i = -1;
            }
        }
        return displayName;
    }

    void drawPaper(Graphics g, int w, int h) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, w, h);
    }

    public void setActiveService(PrintService printService) {
        this.printService = printService;
    }

    private void showPrintPreview() {
        SPVFrame.setWaitCursor();

        //show the preview document
        if (SPVFrame.previewFrame == null) {
            SPVFrame.previewFrame = new PreviewFrame(SPVStrings.getString("PREVIEW_PRINT"), this);
            SPVFrame.previewFrame.addWindowListener(new PreviewWindowAdapter());
        } else {
            SPVFrame.previewFrame.setReport(this);
            SPVFrame.previewFrame.setPreviewCurrentPage(0);
            SPVFrame.previewFrame.doPageCalculations();
            SPVFrame.previewFrame.refreshPreviewPage();
        }

        SPVFrame.setDefaultCursor(true);
        SPVFrame.previewFrame.setAlwaysOnTop(true);
        SPVFrame.previewFrame.showFrame();
    }

    public int getPreviewCurrentPage() {
        return previewCurrentPage;
    }

    public void setPreviewCurrentPage(int previewCurrentPage) {
        this.previewCurrentPage = previewCurrentPage;
    }

    public void refreshPreviewPage() {
        if (SPVFrame.previewFrame != null) {
            SPVFrame.previewFrame.validate();
            SPVFrame.previewFrame.repaint();
        }
    }

    public void incPreviewCurrentPage() {
        previewCurrentPage++;
    }

    public void decPreviewCurrentPage() {
        previewCurrentPage--;
    }

    //total number of pages that will print
    public int getTotalPages() {
        return totalPages;
    }

    //number of pages that will print vertically
    public int getVertPages() {
        return vertPages;
    }

    //number of pages that will print horizontally
    public int getHorizPages() {
        return horizPages;
    }

    /**
     * Builds the print attributes from the page setup and sends the job to the
     * printer selected in the preview, which ends up calling "print()" in this class.
     */
    public void launchPrint() {
        attributeSet = new HashPrintRequestAttributeSet();

//pageSetup values are in 1/72 inch; convert them to inches.
        float width = (float) pageSetup.getPaperWidth() / (float) 72;
        float height = (float) pageSetup.getPaperHeight() / (float) 72;
        float imageableX = (float) pageSetup.getImageableX() / (float) 72;
        float imageableY = (float) pageSetup.getImageableY() / (float) 72;
        float imageableWidth = (float) pageSetup.getImageableWidth() / (float) 72;
        float imageableHeight = (float) pageSetup.getImageableHeight() / (float) 72;
        pageSetup.getPageRangeLower();
        pageSetup.getPageRangeUpper();
        int copies = pageSetup.getCopies();
        boolean collate = pageSetup.isCollate();

        MediaSizeName mediaName = MediaSize.findMedia(width, height, MediaPrintableArea.INCH);
        MediaPrintableArea mediaPrintableArea = new MediaPrintableArea(imageableX, imageableY, imageableWidth, imageableHeight, MediaPrintableArea.INCH);
        // 1 matches PORTRAIT above; any other value requests landscape.
        OrientationRequested orientationRequested = (pageSetup.getOrientation() == 1) ? OrientationRequested.PORTRAIT : OrientationRequested.LANDSCAPE;

        try {
            attributeSet.add(mediaName);
            attributeSet.add(orientationRequested);
            attributeSet.add(mediaPrintableArea);

            // Collation is only requested when more than one copy is asked for.
            if (copies > 1) {
                attributeSet.add(new Copies(copies));
                if (collate)
                    attributeSet.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_COLLATED_COPIES);
                else
                    attributeSet.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_UNCOLLATED_COPIES);
            }
        } catch (Exception e) {
            reportPrinterError("Printer Attribute Error: ", e.getMessage());
        }

        // The printer chosen in the preview panel replaces any service set through
        // setActiveService.
        printService = SPVFrame.previewFrame.getPreviewControlPanel().getPrintService();

        try {

            if (printService != null) {
                pj.setPrintService(printService);
                // The printing system calls print() on this object for each page.
                pj.print(attributeSet);
            } else {
                reportPrinterError("Invalid Printer", "A problem was detected with the specified printer.");
            }

        } catch (PrinterIOException ex) {
            //printing interrupted
            reportPrinterError(SPVStrings.getString("PRINTING_JOB_INTERRUPTED"), ex.getMessage());
        } catch (PrinterAbortException ex) {
            reportPrinterError(SPVStrings.getString("PRINTING_JOB_ABORTED"), ex.getMessage());
        } catch (PrinterException ex) {
            reportPrinterError("The following error message was returned by the printer", ex.getMessage());
        } catch (Exception ex) {
            reportPrinterError("The following error message was returned by the printer", ex.getMessage());
        }
    }

    //--------------------------------------------

    /**
     * Calculate the number of horizontal and vertical pages it will take to print the
     * table grid and the gantt chart. Take into account the header, footer, legend,
     * and all preference settings that affect "fit to" page layout.
     *
     * @param pageIndex zero based index of the page being printed.
     */
    public void doPageCalculations(int pageIndex) {

        //preferences options
        boolean prefFitToScale = false;
        float prefScale = 0;
        boolean prefFitToPagesWide = false;
        boolean prefFitToPagesTall = false;
        int prefPagesWide = 0;
        int prefPagesTall = 0;

        //reset scale to one to ensure this is correct, unless there is a scale preference in effect.
        hScale = 1;
        vScale = 1;
        prefPrintTableOnly = false;
        prefHeadersOnAllPages = false;


        // -------------------------------------------------------------------------
        // Get the page setup values
        // -------------------------------------------------------------------------
        // get paper type (landscape/portrait), margins, scaling, page fit, etc.
        // scale is a 0 .. 1 percentage (may be > 100%?)
        try {
            //printer settings
            prefFitToScale = pageSetup.getPrintFitTo().equals(SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE"));
            // The page setup percentage becomes a factor. Example: 80 gives 0.8.
            prefScale = (float) pageSetup.getPrintAdjustPercentage() / (float) 100;
            prefFitToPagesWide = pageSetup.getPrintFitTo().equals("PagesWide");
            prefPagesWide = pageSetup.getPrintPagesWide();
            prefFitToPagesTall = pageSetup.getPrintFitTo().equals("PagesTall");
            prefPagesTall = pageSetup.getPrintPagesTall();
            prefPrintTableOnly = pageSetup.getPrintTableOnly();
            prefHeadersOnAllPages = pageSetup.getPrintHeaders().equals(
                    SPVStrings.getString("PREFDLG_PRINT_HEADERS_ALL"));
        } catch (Exception e) {
            OutMan.errorMessage(SPVStrings.getString("EXCEPTION_READ_PREFS") + e.toString());
        }

        double totalMarginWidth = 0;
        double totalMarginHeight = 0;

        // What is the page setup? PORTRAIT or LANDSCAPE?
        //** NOTE: page width and height are inverted, based on the page setup orientation

        int orientation = pageSetup.getOrientation();
        if (orientation == PORTRAIT) {
            pageHeight = pageSetup.getImageableHeight();
            pageWidth = pageSetup.getImageableWidth();
        } else if (orientation == LANDSCAPE) {
            //swap paper width and height, keeping the margins
            totalMarginWidth = pageSetup.getPaperWidth() - pageSetup.getImageableWidth();
            pageWidth = pageSetup.getPaperHeight() - totalMarginWidth;

            totalMarginHeight = pageSetup.getPaperHeight() - pageSetup.getImageableHeight();
            pageHeight = pageSetup.getPaperWidth() - totalMarginHeight;
        }

        //  print the page number?
        if (pageSetup.getPrintPageNumbers()) {
            // Reserves the band at the bottom of the page where print() draws the page number.
            pageHeight -= getPageNumHeight();
        }

        //printing to a plotter?
        printingToPlotter = (pageWidth == 0);

        // pageHeaderHeight, pageFooterHeight and pageLegendHeight are taken from the custom
        // header and footer here, before they are used for the data height.
        if (null != headerFooter) {
            pageHeaderHeight = headerFooter.displayHeader() ? headerFooter.getHeaderHeight() : 0;
            pageFooterHeight = headerFooter.displayFooter() ? headerFooter.getFooterHeight() : 0;
            pageLegendHeight = headerFooter.displayLegend() ? headerFooter.getLegendHeight() : 0;
        }
        dataHeight = pageHeight - pageHeaderHeight - pageFooterHeight - pageLegendHeight;

        // -------------------------------------------------------------------------
        // the left table if it exists
        // -------------------------------------------------------------------------
        // get left table dimensions: width, row height, column header height  
        double tableHeight = 0;

        if (hasTable) {
            tableWidth = (leftTable.getColumnModel()).getTotalColumnWidth();
            oneRowHeight = leftTable.getRowHeight();
            tableHeaderHeight = leftTable.getTableHeader().getHeight();
            tableHeight = tableHeaderHeight + leftTable.getRowCount() * oneRowHeight;
        } else {
            tableWidth = 0;
            oneRowHeight = 0;
            tableHeaderHeight = 0;
            tableHeight = 0;
        }

        // -------------------------------------------------------------------------
        // the right chart
        // -------------------------------------------------------------------------
        // chart dimensions: width and height are in pixels and represent the dimensions
        // of the object, not the amount of it that fits on a page.
        chartWidth = 0;
        chartHeight = 0;
        if (hasChart) {
            if (rightChart != null) {
                chartWidth = rightChart.getWidth();
                chartHeight = rightChart.getHeight();
                // The resource graph has no table, so its chart header height is used as the
                // column header height for scaling and offsets.
                if (isResourceGraphView) {
                    tableHeaderHeight = rightHeader.getHeight();
                }
            }
            // if only printing table, do not print chart - zero the width
            if (hasTable && prefPrintTableOnly) {
                chartWidth = 0;
            }
        }

        // -------------------------------------------------------------------------
        // Custom handling for Fit to Scale, Fit to X Pages Wide, Fit to X Pages Tall
        // -------------------------------------------------------------------------

        if (!printingToPlotter) {
            //Fit to Scale, Fit to X Pages Wide, Fit to X Pages Tall
            if (prefFitToScale) {
                hScale = prefScale;
                vScale = hScale;
            }

            if (prefFitToPagesWide) {
                // Shrinks only, never enlarges: the scale is capped at 1 below. Example: pageWidth
                // 720, 2 pages wide, table plus chart 2000 gives 0.72.
                hScale = (float) ((pageWidth * prefPagesWide) / (tableWidth + chartWidth));
                vScale = hScale;

                if (hScale > 1) {
                    hScale = 1;
                    vScale = hScale;
                }
            }

            if (prefFitToPagesTall) {
                // Two passes: the first scale estimates the row height, and the second reserves
                // one scaled row of slack so rounding down to whole rows does not need an extra
                // page.
                if (hasTable) {
                    vScale = (float) ((dataHeight * prefPagesTall) /
                            tableHeight);
                    double tempScaledOneRowHeight = vScale * oneRowHeight;
                    vScale = (float) (((dataHeight - tempScaledOneRowHeight) * prefPagesTall) /
                            tableHeight);
                } else {
                    vScale = (float) ((dataHeight * prefPagesTall) /
                            chartHeight);
                }
                if (vScale > 1) {
                    vScale = 1;
                }

                // Fit-to-tall runs last, so when several fit options are set it decides both
                // scales, overriding scale and pages-wide.
                hScale = vScale;
            }
        } else {
            //printing to a plotter, fit to height
            if (tableHeight > pageHeight) {
                // On a plotter only the height is fitted; hScale stays 1 because the paper width
                // is stretched to the content instead.
                vScale = Math.max((float) 0, (float) (pageHeight / tableHeight));
            }
        }

        calcDimensionsFromScale();

        // -------------------------------------------------------------------------
        // Calc number of pages vertically and horizontally
        // -------------------------------------------------------------------------

        if (printingToPlotter) {
            // 1 horizontal page, 1 vertical page, and page should be big enough to fit on one page
            vertPages = 1;
            horizPages = 1;
            // The plotter page width becomes the unscaled table plus chart width;
            // setPaperDimensions builds the paper from the same sum.
            pageWidth = tableWidth + chartWidth;
        } else {    //printing to paper, normal calcs
            if (hasTable) {
                vertPages = Math.max(1, (int) Math.ceil((double) leftTable.getRowCount() /
                        (double) numRowsOnAPage));
            } else if (hasChart) {
                // Chart-only views are split by the scaled chart height in dataHeight steps,
                // matching the strips print() cuts.
                vertPages = (int) Math.ceil(rightChart.getHeight() * vScale / dataHeight);
            } else {
                vertPages = 1;
            }
            horizPages = (int) Math.ceil((scaledTableWidth + scaledChartWidth) / pageWidth);
        }

        // -------------------------------------------------------------------------
        // Fit to x Pages wide/tall
        // -------------------------------------------------------------------------
        //since horizontal scaling and vertical scaling are currently linked,
        //if the fit still needs more pages than asked for, cap the page count
        //and shrink the scale by 1/10 of a percent.

        if (!printingToPlotter) {
            if (prefFitToPagesWide && (horizPages > prefPagesWide)) {
                horizPages = prefPagesWide;
                hScale = (float) (hScale * .999);
                vScale = hScale;
                calcDimensionsFromScale();
            }

            if (prefFitToPagesTall && (vertPages > prefPagesTall)) {
                vertPages = prefPagesTall;
                vScale = (float) (vScale * .999);
                hScale = vScale;
                calcDimensionsFromScale();
            }
        }

        //convert given page index to corresponding column and row indexes (starting at zero)
        totalPages = vertPages * horizPages;
        // Column-major page order: the table and chart are cut into horizPages columns of
        // vertPages pages each, and mixedColumn is the first column whose page holds both table
        // and chart. Example: scaledTableWidth 1300 and pageWidth 540 give mixedColumn 2 and
        // tableOffset 1300 - 1080 = 220.
        mixedColumn = (int) scaledTableWidth / (int) pageWidth;
        tableOffset = (int) (scaledTableWidth - (double) mixedColumn * pageWidth);
        // Pages run down a column before moving right. Example: vertPages 3, pageIndex 4 gives
        // pageColumn 1, pageRow 1.
        pageColumn = pageIndex / vertPages;
        pageRow = pageIndex % vertPages;

        // -------------------------------------------------------------------------
        // Now, that calculations have been completed, calculations for headers and footers
        // -------------------------------------------------------------------------
        if (null != headerFooter) {
            // Runs after totalPages is final, so header and footer fields see the right page
            // count.
            headerFooter.process(totalPages, pageIndex);
        }
    }

    //--------------------------------------------

    /**
     * Calculation page containing the table and right chart, as a result of scaling.
     */
    private void calcDimensionsFromScale() {
        //these reflect the new scaling
        scaledTableWidth = hScale * tableWidth;
        scaledChartWidth = hScale * chartWidth;
        scaledHeaderHeight = vScale * tableHeaderHeight;
        scaledOneRowHeight = vScale * oneRowHeight;
        if (hasTable) {
            double currentPageHeight = dataHeight - scaledHeaderHeight;
            // Example: dataHeight 500, scaled header 20 and row height 16 give floor(470 / 16) = 29
            // rows and a table height of 464 per page.
            numRowsOnAPage = (int) Math.floor((currentPageHeight - 10) / scaledOneRowHeight);
            tableHeightOnPage = scaledOneRowHeight * numRowsOnAPage;
        } else {
            numRowsOnAPage = 0;
            tableHeightOnPage = 0;
        }
    }

    public void closePrintPreview() {
        if (null != SPVFrame.previewFrame) {
            SPVFrame.previewFrame.setVisible(false);
        }
        SPVFrame.getFrameMenu().setPrintActionsEnabled(true);
    }

    // Set the pageformat to use selected paper type.
    public void setPaperDimensions(PageFormat pageFormat) {

        double width, height;
        double imageableX, imageableY, imageableWidth, imageableHeight;
        int orientation = pageSetup.getOrientation();

        // PageFormat uses 0 for landscape and 1 for portrait, the same values as the LANDSCAPE and
        // PORTRAIT constants here.
        pageFormat.setOrientation(orientation);
        Paper paper = new Paper();

        switch (orientation) {
            // In landscape, paper size and imageable origin and size are swapped.
            case LANDSCAPE:
                width = pageSetup.getPaperHeight();
                height = pageSetup.getPaperWidth();
                imageableX = pageSetup.getImageableY();
                imageableY = pageSetup.getImageableX();
                imageableWidth = pageSetup.getImageableHeight();
                imageableHeight = pageSetup.getImageableWidth();
                break;
            case PORTRAIT:
            default:
                width = pageSetup.getPaperWidth();
                height = pageSetup.getPaperHeight();
                imageableX = pageSetup.getImageableX();
                imageableY = pageSetup.getImageableY();
                imageableWidth = pageSetup.getImageableWidth();
                imageableHeight = pageSetup.getImageableHeight();
                break;
        }

        if (printingToPlotter) {
            imageableWidth = tableWidth + chartWidth;
            //when printing to a plotter, force width of paper to width of table plus chart
            width = imageableWidth + imageableX + imageableX;

        }

        paper.setSize(width, height);
        paper.setImageableArea(imageableX, imageableY, imageableWidth, imageableHeight);

        pageFormat.setPaper(paper);
    }


    //in order to capture the preview close event,
    //a listener must be hooked to the window that we want to close
    //and it must be captured when the window is closed

    public class PreviewWindowAdapter extends WindowAdapter {
        @Override
        public void windowClosed(WindowEvent e) {
            closePrintPreview();
        }
    }

    //prints a custom header or footer for EVERY page
    private void printCustomHeaderFooter(Graphics2D g2) {

        //null? do not print
        if (null == headerFooter)
            return;

        //returns true if we should draw the header
        pageHeaderHeight = headerFooter.displayHeader() ? headerFooter.getHeaderHeight() : 0;
        pageFooterHeight = headerFooter.displayFooter() ? headerFooter.getFooterHeight() : 0;
        pageLegendHeight = headerFooter.displayLegend() ? headerFooter.getLegendHeight() : 0;
        HeaderFooter.HeaderObject curHeaderObject;

        // Header and footer are split into three equal sections: left, centre and right.
        int sectionWidth = (int) pageWidth / 3;

        if (pageHeaderHeight > 0) {

            g2.drawRect(0, 0, (int) pageWidth, pageHeaderHeight - 1);
            //print header left
            curHeaderObject = headerFooter.getHeaderLeft();
            printHeaderObject(g2, curHeaderObject, sectionWidth, 0);
            //offset by number of pixels over
            g2.translate(sectionWidth, 0);
            //Print header center
            curHeaderObject = headerFooter.getHeaderCenter();
            printHeaderObject(g2, curHeaderObject, sectionWidth, 1);
            //offset by number of pixels over
            g2.translate(sectionWidth, 0);
            //print header right justified
            curHeaderObject = headerFooter.getHeaderRight();
            printHeaderObject(g2, curHeaderObject, sectionWidth, 2);
            //back to original x, below the header
            g2.translate(-(sectionWidth * 2), pageHeaderHeight);
        }


        if (pageLegendHeight > 0) {
            //the legend is not drawn
        }

        if (pageFooterHeight > 0) {
            //move origin to left hand corner of footer
            double translateY = dataHeight;
            g2.translate(0.0, translateY);

            g2.drawRect(0, 0, (int) pageWidth, pageFooterHeight);

            printFooterObject(g2, headerFooter.getFooterLeftTop(), 1, sectionWidth, 0);
            printFooterObject(g2, headerFooter.getFooterLeftMiddle(), 2, sectionWidth, 0);
            printFooterObject(g2, headerFooter.getFooterLeftBottom(), 3, sectionWidth, 0);

            //print footer center
            g2.translate(sectionWidth, 0);
            printFooterObject(g2, headerFooter.getFooterCenterTop(), 1, sectionWidth, 1);
            printFooterObject(g2, headerFooter.getFooterCenterMiddle(), 2, sectionWidth, 1);
            printFooterObject(g2, headerFooter.getFooterCenterBottom(), 3, sectionWidth, 1);

            //print footer right
            g2.translate(sectionWidth, 0);
            printFooterObject(g2, headerFooter.getFooterRightTop(), 1, sectionWidth, 2);
            printFooterObject(g2, headerFooter.getFooterRightMiddle(), 2, sectionWidth, 2);
            printFooterObject(g2, headerFooter.getFooterRightBottom(), 3, sectionWidth, 2);

            //return to original origin
            g2.translate(-(sectionWidth * 2), -translateY);
        }
    }

    //draw one header section: text (type 1) or image (type 2)
    private void printHeaderObject(Graphics2D g2, HeaderFooter.HeaderObject headerObject, int sectionWidth, int align) {

        String strFqImagePath;
        int stringWidth, stringXLocation;

        switch (headerObject.getObjectType()) {
            case 2:

                ImageIcon image;
                strFqImagePath = headerObject.getObjectPath();
                image = new ImageIcon(strFqImagePath);

                //if the icon is invalid, image height and width will be -1
                if (image.getIconHeight() < 1) {
                    g2.drawString("Image is invalid",
                            4, fontMetricsHeight);
                    break;
                }

                //height cannot exceed 24 pixels, width cannot exceed 120
                if (image.getIconHeight() > 24 || image.getIconWidth() > 120) {
                    g2.drawString("Image is too large",
                            4, fontMetricsHeight);
                    break;
                }

                //draws image starting at offset from the top left corner
                //of the header object.
                g2.drawImage(image.getImage(), 4, 4, image.getImageObserver());
                break;
            case 1:
                stringWidth = g2.getFontMetrics().stringWidth(headerObject.getObjectText());
                stringXLocation = getStringXLocationByAlignment(stringWidth, sectionWidth, align);
                g2.drawString(headerObject.getObjectText(), stringXLocation, fontMetricsHeight);

                break;
            default:
        }
    }


    private void printFooterObject(Graphics2D g2, HeaderFooter.FooterObject footerObject,
                                   int sectionLevel, int sectionWidth, int textAlign) {

        String displayText;
        int strXLoc;

        displayText = footerObject.getKeyDisplayText();
        // The key and ": " are added only when a key is present; otherwise the value prints alone.
        if (displayText.length() > 0) {
            displayText += ": ";
        }
        displayText += footerObject.getValueText();
        //return length of this string using current font metrics
        strXLoc = getStringXLocationByAlignment(g2.getFontMetrics().stringWidth(displayText),
                sectionWidth, textAlign);
        // Footer lines 1 to 3 are stacked one font height apart.
        g2.drawString(displayText, strXLoc, fontMetricsHeight * sectionLevel);

    }

    //TextAlign: 0 = left, 1 = center, 2 = right
    private int getStringXLocationByAlignment(int stringWidth, int sectionWidth, int align) {

        //make sure stringWidth will fit
        switch (align) {
            //center justified
            case 1:
                // A string that does not fit falls through to the right-aligned check, fails it as
                // well, and ends up left-aligned at 4. Example: section 200, string 80 gives 60
                // when centred and 116 when right-aligned.
                if (stringWidth > 0 && stringWidth <= sectionWidth)
                    return (sectionWidth - stringWidth) / 2;
            //right justfied
            case 2:
                //make sure stringWidth will fit
                if (stringWidth > 0 && stringWidth <= sectionWidth)
                    return sectionWidth - 4 - stringWidth;

            //left justified
            case 0:
                break;
        }
        //default or case 0
        return 4;
    }

    public double getPageWidth() {
        return pageWidth;
    }

    public double getPageHeight() {
        return pageHeight;
    }

    //disables double buffering so that the component can be painted linearly to graphics,
    //then restores it
    public static void disableDoubleBufferingAndPaint(Component c, Graphics2D g2) {
        //get the repaint manager
        RepaintManager currentManager = RepaintManager.currentManager(c);
        //store current state
        boolean dbState = currentManager.isDoubleBufferingEnabled();
        //disable the double buffering
        currentManager.setDoubleBufferingEnabled(false);
        //paint to graphics
        try {
            c.paint(g2);
        } finally {
            currentManager.setDoubleBufferingEnabled(dbState);
        }
    }

    /**
     * The same height is subtracted from pageHeight in doPageCalculations and used to place the
     * page number in print().
     */
    public static int getPageNumHeight() {
        return PAGE_NUM_HEIGHT_DEFAULT;
    }


    public PrintRequestAttributeSet getAttributeSet() {
        return attributeSet;
    }
} // end Report class
