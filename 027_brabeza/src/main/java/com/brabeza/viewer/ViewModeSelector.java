/*
 * Draws the print preview by letting the PrintSession print each page into a scaled, clipped
 * Graphics over a gray background. selectMode stores the mode in a static field, so every selector
 * shares it and the next preview opens in the last mode chosen; it then revalidates and repaints.
 * Mode 0 draws the current page at scale 1, mode 1 fits the current page to the component, and
 * mode 2 fits a grid of pagesAcross by pagesDown pages.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.JComponent;

/**
 * The pages of the print preview, drawn as {@link PrintSession} prints them: the current page at
 * full size (mode 0) or fitted to the window (mode 1), or all pages at once (mode 2).
 */
public class ViewModeSelector extends JComponent {

    /** The mode the next preview starts with; the last mode chosen. */
    static int selectedMode = 1;

    /**
     * Pixels around the edge and between pages; it is counted once more than the number of pages
     * on each axis.
     */
    private static final int GAP = 10;

    private final PrintSession session;

    public ViewModeSelector(PrintSession session) {
        this.session = session;
        setOpaque(true);
    }

    /** Shows the pages in the given mode. */
    public void selectMode(int mode) {
        selectedMode = mode;
        // Revalidation is needed because the preferred size depends on the mode.
        revalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        PageFormat format = session.getPageFormat();
        // Only mode 0 asks for the whole page plus a gap on each side, so an enclosing scroll pane
        // can scroll it; the fitted modes take whatever size they are given.
        if (selectedMode == 0)
            return new Dimension((int) format.getWidth() + 2 * GAP, (int) format.getHeight() + 2 * GAP);
        return new Dimension(200, 200);
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(Color.gray);
        g.fillRect(0, 0, getWidth(), getHeight());
        PageFormat format = session.getPageFormat();
        double pageWidth = format.getWidth();
        double pageHeight = format.getHeight();
        int across = selectedMode == 2 ? session.getPagesAcross() : 1;
        int down = selectedMode == 2 ? session.getPagesDown() : 1;
        double zoom = 1.0;
        if (selectedMode != 0) {
            // Space left after the gaps, split over the pages: a 600 pixel wide component with one
            // page 612 points wide gives (600 - 20) / 612 ≈ 0.95. The smaller of the two zooms
            // wins so the pages fit both ways, and the 0.05 floor keeps them drawable when the
            // component is tiny.
            double zoomX = (getWidth() - GAP * (across + 1)) / (across * pageWidth);
            double zoomY = (getHeight() - GAP * (down + 1)) / (down * pageHeight);
            zoom = Math.max(0.05, Math.min(zoomX, zoomY));
        }
        int width = (int) (pageWidth * zoom);
        int height = (int) (pageHeight * zoom);
        for (int row = 0; row < down; row++) {
            for (int column = 0; column < across; column++) {
                // In mode 2 pages are numbered row by row from 0, so with 3 across, row 1 column 2
                // is page 5.
                int page = selectedMode == 2 ? row * session.getPagesAcross() + column : session.getCurrentPage();
                int x = GAP + column * (width + GAP);
                int y = GAP + row * (height + GAP);
                g.setColor(Color.white);
                g.fillRect(x, y, width, height);
                g.setColor(Color.black);
                g.drawRect(x, y, width, height);
                // The child Graphics starts at the page corner and clips to it, so the session
                // prints in page coordinates and cannot draw past the page; scaling it afterwards
                // applies the zoom to the printed content only.
                Graphics2D page2d = (Graphics2D) g.create(x, y, width, height);
                try {
                    page2d.scale(zoom, zoom);
                    session.print(page2d, format, page);
                } catch (PrinterException e) {
                    // A page that fails to print is logged and left blank, and the other pages are
                    // still drawn.
                    AppLog.severe(String.valueOf(e.getMessage()));
                } finally {
                    page2d.dispose();
                }
            }
        }
    }
}
