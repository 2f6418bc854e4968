/*
 * The view's component is laid out over a grid of pages and printed through java.awt.print. The
 * constructor takes the shared PrintSettings, works out the grid with loadPage(0), and only then
 * opens a PreviewWindow. It first disposes any preview still in SPVFrame.recentHistory, so at most
 * one preview is open through this class. loadPage must run again whenever the settings or the
 * view size change, because print reads the scale and page counts it leaves behind. The preview's
 * buttons call the methods named clearPages, insertPage, moveToStart and refresh. These move
 * forward, move back, close the preview and print.
 */
package com.brabeza.viewer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.PageRanges;
import javax.print.attribute.standard.SheetCollate;
import javax.swing.JComponent;
import javax.swing.RepaintManager;

/**
 * Prints a view of the main window: the view's component is cut into pages (across, then down)
 * at the scale of the {@link PrintSettings}. Made for a view, it opens the {@link PreviewWindow};
 * the preview's buttons move through the pages, print them and close the preview. Page numbers
 * count from 0.
 */
public class PrintSession implements Printable {

    /**
     * The component is printed as a whole; its size decides how many pages the grid has.
     */
    private final JComponent component;
    /**
     * Uses the frame's settings when it has any; otherwise defaults, which are not shared with the
     * frame.
     */
    private final PrintSettings settings;
    private PrintService printService;
    /**
     * Kept within 0 to getPageCount() - 1 by setCurrentPage.
     */
    private int currentPage;
    private int pagesAcross = 1;
    private int pagesDown = 1;
    /**
     * Pixels of the view are multiplied by this to get points on paper; set by loadPage and read
     * by print.
     */
    private double scale = 1.0;

    public PrintSession(TabContent content) {
        component = content.getComponent();
        PrintSettings current = SPVFrame.getPrintSettings();
        settings = current != null ? current : new PrintSettings();
        // The page grid must exist before the preview is built, since the preview reads the page
        // count and current page.
        loadPage(0);
        if (SPVFrame.recentHistory != null)
            SPVFrame.recentHistory.dispose();
        SPVFrame.recentHistory = null;
        PreviewWindow preview = new PreviewWindow(this);
        SPVFrame.recentHistory = preview;
        preview.setVisible(true);
    }

    private Dimension getViewSize() {
        Dimension size = component.getSize();
        if (size.width <= 0 || size.height <= 0)
            size = component.getPreferredSize();
        // Falls back to the preferred size before the view is laid out, and never returns less
        // than 1, so loadPage never divides by zero.
        return new Dimension(Math.max(1, size.width), Math.max(1, size.height));
    }

    /** The paper, its printable area and its orientation, from the settings. */
    public PageFormat getPageFormat() {
        PageFormat format = new PageFormat();
        Paper paper = new Paper();
        // Missing paper sizes default to 612 by 792 points; missing printable sizes leave 144
        // points, so 612 wide gives 468.
        double width = settings.getPaperWidth() > 0 ? settings.getPaperWidth() : 612;
        double height = settings.getPaperHeight() > 0 ? settings.getPaperHeight() : 792;
        paper.setSize(width, height);
        double printableWidth = settings.getImageableWidth() > 0 ? settings.getImageableWidth() : width - 144;
        double printableHeight = settings.getImageableHeight() > 0 ? settings.getImageableHeight() : height - 144;
        paper.setImageableArea(settings.getImageableX(), settings.getImageableY(), printableWidth, printableHeight);
        format.setPaper(paper);
        // Orientation value 1 means portrait and any other value landscape, unless auto-rotate
        // decides from the view's shape.
        boolean portrait = settings.getOrientation() == 1;
        if (settings.isAutoRotate()) {
            Dimension size = getViewSize();
            // A view wider than it is tall is printed landscape; a square view stays portrait.
            portrait = size.width <= size.height;
        }
        format.setOrientation(portrait ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE);
        return format;
    }

    /** Works out the scale and the pages for the settings as they are, and goes to the page. */
    public void loadPage(int page) {
        PageFormat format = getPageFormat();
        double width = format.getImageableWidth();
        double height = format.getImageableHeight();
        Dimension size = getViewSize();
        // Pages wide: 2 pages of 468 points over a 1404-pixel view gives scale 2 * 468 / 1404 =
        // 0.667. Pages tall works the same with heights. Otherwise the scale is the percentage
        // over 100, with 1.0 when it is zero or less.
        switch (settings.getFit()) {
            case PrintSettings.FIT_PAGES_WIDE:
                scale = Math.max(1, settings.getRangeValue()) * width / size.width;
                break;
            case PrintSettings.FIT_PAGES_TALL:
                scale = Math.max(1, settings.getPagesValue()) * height / size.height;
                break;
            default:
                scale = settings.getScale() > 0 ? settings.getScale() / 100.0 : 1.0;
                break;
        }
        // a view up to a tenth larger than one page is shrunk onto it
        if (settings.isShrinkToFit()) {
            // With a fit of 0.5, a scale of 0.54 is within a tenth (0.55) and becomes 0.5, while
            // 0.6 is left alone.
            double fit = Math.min(width / size.width, height / size.height);
            if (scale > fit && scale <= fit * 1.1)
                scale = fit;
        }
        // The small subtraction stops rounding error from adding a page. A view exactly two pages
        // wide gives 2, not 3; at least 1 page each way.
        pagesAcross = Math.max(1, (int) Math.ceil(size.width * scale / width - 1e-9));
        pagesDown = Math.max(1, (int) Math.ceil(size.height * scale / height - 1e-9));
        // Clamps the asked page to the new count, which may have shrunk.
        setCurrentPage(page);
    }

    @Override
    public int print(Graphics g, PageFormat format, int page) throws PrinterException {
        // NO_SUCH_PAGE for a page outside the grid is what ends the print job.
        if (page < 0 || page >= getPageCount())
            return NO_SUCH_PAGE;
        double width = format.getImageableWidth();
        double height = format.getImageableHeight();
        // Transforms go on a copy of the graphics, so the caller's graphics are untouched; the
        // copy is disposed in finally.
        Graphics2D g2 = (Graphics2D) g.create();
        RepaintManager manager = RepaintManager.currentManager(component);
        boolean buffered = manager.isDoubleBufferingEnabled();
        try {
            g2.translate(format.getImageableX(), format.getImageableY());
            g2.clipRect(0, 0, (int) Math.ceil(width), (int) Math.ceil(height));
            // Offsets are in paper points, before scaling. With 3 pages across, page 4 is column
            // 1, row 1, so the view shifts left one page width and up one page height.
            g2.translate(-(page % pagesAcross) * width, -(page / pagesAcross) * height);
            g2.scale(scale, scale);
            // Double buffering is switched off while printing and restored in finally, even when
            // painting throws.
            manager.setDoubleBufferingEnabled(false);
            component.printAll(g2);
        } finally {
            manager.setDoubleBufferingEnabled(buffered);
            g2.dispose();
        }
        return PAGE_EXISTS;
    }

    public int getPageCount() {
        return pagesAcross * pagesDown;
    }

    public int getPagesAcross() {
        return pagesAcross;
    }

    public int getPagesDown() {
        return pagesDown;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int page) {
        // The upper bound is applied first; since the page count is at least 1, the result is
        // never below 0.
        currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
    }

    /** Goes on to the next page. */
    public void clearPages() {
        // Stops at the last page.
        setCurrentPage(currentPage + 1);
    }

    /** Goes back to the previous page. */
    public void insertPage() {
        // Stops at page 0.
        setCurrentPage(currentPage - 1);
    }

    /** The printer the pages go to (null for the default printer). */
    public void setPrintService(PrintService service) {
        printService = service;
    }

    /** Closes the preview. */
    public void moveToStart() {
        PreviewWindow preview = SPVFrame.recentHistory;
        // Cleared before dispose, so the window's close listener finds nothing to clear.
        SPVFrame.recentHistory = null;
        if (preview != null)
            preview.dispose();
    }

    /** Prints the pages: the copies, collation and page range of the settings. */
    public void refresh() {
        PrinterJob job = PrinterJob.getPrinterJob();
        PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
        // A copy count of zero or less leaves the printer's default.
        if (settings.getCopies() > 0)
            attributes.add(new Copies(settings.getCopies()));
        attributes.add(settings.isCollate() ? SheetCollate.COLLATED : SheetCollate.UNCOLLATED);
        int first = settings.getPageRangeLower();
        int last = settings.getPageRangeUpper();
        // A range is sent only when the first page is above 0 and the last is not before it;
        // otherwise all pages print.
        if (first > 0 && last >= first)
            attributes.add(new PageRanges(first, last));
        try {
            // Without a chosen service the job keeps its default printer.
            if (printService != null)
                job.setPrintService(printService);
            // The page format is built again here, so printing uses the settings as they are now.
            job.setPrintable(this, getPageFormat());
            job.print(attributes);
        } catch (PrinterException e) {
            // A printing failure is shown as an error message rather than thrown to the button.
            AppLog.showError(e.getMessage());
        }
    }
}
