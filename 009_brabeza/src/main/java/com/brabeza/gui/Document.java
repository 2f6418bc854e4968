package com.brabeza.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.swing.JComponent;

/**
 * What the print preview prints: the component of a view of the main window, cut into pages
 * (across and down) of the page format, and sent to the chosen printer.
 */
public class Document implements Printable {

    private TabContent source;
    private PageFormat pageFormat;
    private PrintService printService;
    private int currentPage = 0;

    public Document(TabContent source) {
        this.source = source;
        this.pageFormat = PrinterJob.getPrinterJob().defaultPage();
    }

    public TabContent getSource() {
        return source;
    }

    /** Takes the view again (its size may have changed); the preview starts at the first page. */
    public void setSource(TabContent view) {
        source = view;
        currentPage = 0;
    }

    public void setPrintService(PrintService service) {
        printService = service;
    }

    private JComponent component() {
        return source.getComponent();
    }

    public int getPagesAcross() {
        return Math.max(1, (int) Math.ceil(component().getWidth() / pageFormat.getImageableWidth()));
    }

    public int getPagesDown() {
        return Math.max(1, (int) Math.ceil(component().getHeight() / pageFormat.getImageableHeight()));
    }

    public int getPageCount() {
        return getPagesAcross() * getPagesDown();
    }

    /** Pages printed on one sheet of paper: one. */
    public int getPagesPerSheet() {
        return 1;
    }

    public int getSheetCount() {
        return (getPageCount() + getPagesPerSheet() - 1) / getPagesPerSheet();
    }

    /** The page the preview shows (0 the first). */
    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int page) {
        currentPage = Math.max(0, Math.min(getPageCount() - 1, page));
    }

    /** Paints the part of the view that falls on the page; the format may be null for the preview. */
    @Override
    public int print(Graphics graphics, PageFormat format, int pageIndex) throws PrinterException {
        if (pageIndex < 0 || pageIndex >= getPageCount()) {
            return NO_SUCH_PAGE;
        }
        PageFormat page = (null == format) ? pageFormat : format;
        int across = getPagesAcross();
        double x = (pageIndex % across) * page.getImageableWidth();
        double y = (pageIndex / across) * page.getImageableHeight();
        Graphics2D g2 = (Graphics2D) graphics.create();
        g2.translate(page.getImageableX() - x, page.getImageableY() - y);
        component().printAll(g2);
        g2.dispose();
        return PAGE_EXISTS;
    }

    /** Sends the pages to the chosen printer (the system's default when none is chosen). */
    public void print() throws PrinterException {
        PrinterJob job = PrinterJob.getPrinterJob();
        if (null != printService) {
            job.setPrintService(printService);
        }
        job.setPrintable(this, pageFormat);
        job.print();
    }

    /** Height the page numbers take on a printed page (the timeline leaves it free when they are printed). */
    public static int getToolBarHeight() {
        return com.brabeza.spv.print.Report.getPageNumHeight();
    }
}
