/*
 * Shows a print preview: a PagerPanel built on the printer sits on the left, and a scrollable
 * PagePanel on the right paints the printer's current page onto a white sheet the size of the page
 * format. The shown page index is kept in the printer's depth, not in this class. setPage clamps
 * and stores it, and refreshTab repaints both panels. refreshPages and getSettings re-apply the
 * current depth through applyPage. PagePanel reads format on every size query and paint, so a new
 * format from getSettings takes effect on the next layout.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The print preview window: the page navigation panel (PagerPanel) on the left and the current
 * page, drawn by the printer as it would print it, on the right.
 */
public class PreviewDialog extends Resources {

    private PrintPreviewPrinter printer;
    private PagerPanel pager;
    private final PagePanel page = new PagePanel();
    private PageFormat format;

    public PreviewDialog(String title, PrintPreviewPrinter printer) {
        super(title);
        this.printer = printer;
        // The format is read here so PagePanel can size and paint before getSettings is ever
        // called.
        format = PrinterJob.getPrinterJob().defaultPage();
        pager = new PagerPanel(printer);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pager, BorderLayout.WEST);
        getContentPane().add(new JScrollPane(page), BorderLayout.CENTER);
        setSize(900, 700);
        setLocationRelativeTo(MainFrame.instance);
    }

    @Override
    public void setPrinter(PrintPreviewPrinter printer) {
        this.printer = printer;
        pager.setModel(printer);
    }

    @Override
    public void setPage(int pageIndex) {
        // The index is clamped to 0..pageCount-1. With 5 pages, 7 becomes 4 and -2 becomes 0. With
        // no pages the upper bound is Math.max(0, -1) = 0, so the depth is 0.
        printer.setDepth(Math.max(0, Math.min(pageIndex, Math.max(0, printer.getPageCount() - 1))));
        refreshTab();
    }

    @Override
    public void reset() {
        setPage(0);
        pager.refresh();
    }

    @Override
    public void refreshPages() {
        printer.applyPage(printer.getDepth());
        pager.refresh();
        page.revalidate();
        refreshTab();
    }

    @Override
    public void createRenderer(int pageIndex) {
        printer.applyPage(pageIndex);
        page.repaint();
    }

    @Override
    public void getSettings() {
        format = PrinterJob.getPrinterJob().defaultPage();
        printer.applyPage(printer.getDepth());
    }

    @Override
    public void refreshTab() {
        pager.refresh();
        page.repaint();
    }

    /** The drawing of the current page. */
    private class PagePanel extends JPanel {

        PagePanel() {
            setBackground(Color.gray);
        }

        @Override
        public Dimension getPreferredSize() {
            // The extra 40 pixels are a 20-pixel gray margin on each side, matching the 20-pixel
            // offset used in paintComponent.
            return new Dimension((int) format.getWidth() + 40, (int) format.getHeight() + 40);
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Painting goes on a copy of the Graphics, so the colour and translation set here do
            // not carry over to Swing's later painting. The copy is disposed at the end.
            Graphics2D g2d = (Graphics2D) g.create();
            g2d.setColor(Color.white);
            g2d.fillRect(20, 20, (int) format.getWidth(), (int) format.getHeight());
            // Moves the origin to the sheet's top-left corner, so the printer draws at (0,0) as it
            // would on paper.
            g2d.translate(20, 20);
            try {
                printer.print(g2d, format, printer.getDepth());
            } catch (PrinterException e) {
                // A print error is only logged, and the white sheet stays blank.
                AppLog.error(e.getMessage());
            }
            g2d.dispose();
        }
    }
}
