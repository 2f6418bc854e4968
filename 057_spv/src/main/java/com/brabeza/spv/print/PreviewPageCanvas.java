/*
 * Draws a print preview of a Report in a Swing panel at one of three zoom levels. For 100% and
 * fit-to-page, paintComponent works out a scale from the page setup's paper size and the panel
 * size, then has the report print its current preview page into the shifted, scaled and clipped
 * graphics. For all pages, paintComponent stores the scale, paper size and page counts in fields
 * and starts a SwingWorker whose renderWholePrint draws every page into an offscreen image. When
 * the worker finishes, done() keeps the image, clears dirty and repaints, so the next paint draws
 * that image. refreshPageCanvas cancels an unfinished worker and sets dirty so the next all-pages
 * paint renders again.
 */
package com.brabeza.spv.print;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.ScrollPane;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.SwingWorker;

/**
 * Panel that shows the print preview. In the all-pages view it renders the pages
 * offscreen in a background worker and then blits the image onto the canvas.
 */
public class PreviewPageCanvas extends JPanel {
    Report report = null;

    /**
     * Compared with pageSetup.getOrientation(); when equal, paper width and height are swapped
     * before any size is computed.
     */
    private static final int LANDSCAPE = 0;
    /**
     * PAPER_MARGIN borders the paper on every side, GUTTER_MARGIN separates pages in the all-pages
     * grid, and SCROLL_MARGIN is taken off the container size for the non-100% preferred size.
     */
    public static final int PAPER_MARGIN = 20;
    public static final int GUTTER_MARGIN = 20;
    public static final int SCROLL_MARGIN = 30;

    ScrollPane container = null;

    /**
     * These values match the combo box indices in PrintNavPanel, which passes getSelectedIndex
     * straight to setZoom.
     */
    public static final int ZOOM_100 = 0;
    public static final int ZOOM_WHOLE_PAGE = 1;
    public static final int ZOOM_ALL_PAGES = 2;
    public static int initialZoom = ZOOM_WHOLE_PAGE; //Used by NavPanel to set initial ComboBox zoom level.

    private int zoom;

    private PageSetup pageSetup;

    /**
     * Written by paintComponent on the event thread and read by renderWholePrint on the worker
     * thread.
     */
    int vertPages;
    int horizPages;
    double scale;
    double paper_w;
    double paper_h;

    /**
     * Last finished all-pages render, drawn unscaled at the origin; set to null after a cancelled
     * or failed render.
     */
    BufferedImage bufferedImage;

    double panel_width;
    double panel_height;

    /**
     * True when the all-pages image must be rebuilt; it starts true so the first all-pages paint
     * renders.
     */
    boolean dirty;
    Graphics2D g2;
    private SwingWorker worker;

    public PreviewPageCanvas(Report fsVerbs, ScrollPane container) {
        report = fsVerbs;
        this.container = container;
        pageSetup = SPVFrame.getPageSetup();
        dirty = true;
        zoom = ZOOM_WHOLE_PAGE; //default
        setOpaque(true);
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
        refreshPageCanvas();
    }

    /**
     * At 100% the size is the paper in its own units plus margins, e.g. 600x800 portrait gives
     * 640x840; the other zooms fill the container less 30 each way, e.g. 800x600 gives 770x570.
     */
    public Dimension getPreferredSize() {
        Dimension d;

        switch (zoom) {
            case ZOOM_100:
                int orientation = pageSetup.getOrientation();
                double paper_w = pageSetup.getPaperWidth();
                double paper_h = pageSetup.getPaperHeight();

                if (orientation == LANDSCAPE) {
                    double swap = paper_w;
                    paper_w = paper_h;
                    paper_h = swap;
                }

                d = new Dimension(PAPER_MARGIN * 2 + (int) paper_w, PAPER_MARGIN * 2 + (int) paper_h);
                break;

            default:
                d = container.getSize();
                d.setSize(d.getWidth() - SCROLL_MARGIN, d.getHeight() - SCROLL_MARGIN);
        }

        return d;
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    public Dimension getMinimumSize() {
        return new Dimension(50, 50);
    }

    /**
     * Only all-pages needs a new render on resize, because its image is fixed at the panel size
     * when rendered; the other zooms work out the scale on every paint.
     */
    public void resizeHandler() {
        if (zoom == ZOOM_ALL_PAGES) {
            refreshPageCanvas();
        }
    }

    /**
     * renderWholePrint reads the scale, paper size, page counts and panel size set here.
     */
    protected void paintComponent(Graphics g) {
        g2 = (Graphics2D) g;
        super.paintComponent(g2);
        
        boolean doubleBuffering = isDoubleBuffered();
        RepaintManager rm = RepaintManager.currentManager(this);
        
        rm.setDoubleBufferingEnabled(false); // double buffering stays off while painting
        panel_width = getWidth();
        panel_height = getHeight();
        
        // don't attempt to render images if we're already attempting to do so
        if (zoom == ZOOM_ALL_PAGES) {
            SwingWorker.StateValue state = null;
            
            if (worker != null) {
            	state = worker.getState();
            }
            
            // PENDING counts as in progress because execute() may not yet have started the worker.
            boolean inProgress = (worker != null && (state == SwingWorker.StateValue.STARTED || state == SwingWorker.StateValue.PENDING));

            // Returning here leaves the scale, paper and page-count fields unchanged while the
            // worker is still reading them.
            if (inProgress) {
                setBackground(Color.LIGHT_GRAY);
                g2.setColor(Color.WHITE);
                String message = "Calculating and rendering. Please wait . . .";
                int message_width = g2.getFontMetrics(g2.getFont()).stringWidth(message);
                int start_x = (int) ((panel_width - message_width) / 2.0);
                int start_y = (int) ((panel_height) / 2.0);
                g2.drawString(message, start_x, start_y);
                // Restore double buffering to its state before paintComponent.
                rm.setDoubleBufferingEnabled(doubleBuffering);
                return;
            }
        }
        
        int orientation = pageSetup.getOrientation();
        paper_w = pageSetup.getPaperWidth();
        paper_h = pageSetup.getPaperHeight();

        if (orientation == LANDSCAPE) {
            double swap = paper_w;
            paper_w = paper_h;
            paper_h = swap;
        }

        vertPages = 1;
        horizPages = 1;

        // Width over height of the panel, compared below with the aspect of what must fit.
        double container_aspect = panel_width / panel_height;

        switch (zoom) {
            case ZOOM_100:
                scale = 1;
                break;

            case ZOOM_ALL_PAGES:
                vertPages = report.getVertPages();
                horizPages = report.getHorizPages();
                
            	// Grid size in paper units: two margins, one gutter between each pair of pages,
            	// and the pages; e.g. two 600-wide pages give 40 + 20 + 1200 = 1260.
            	double total_paper_w = (2 * PAPER_MARGIN) + (horizPages - 1) * GUTTER_MARGIN + horizPages * paper_w;
                double total_paper_h = (2 * PAPER_MARGIN) + (vertPages - 1) * GUTTER_MARGIN + vertPages * paper_h;

                double total_container_aspect = total_paper_w / total_paper_h;

                // A panel wider than the grid is limited by height; e.g. panel 1000x500 (aspect 2)
                // and grid 1260x1660 (about 0.76) give scale 500/1660, about 0.30.
                if (container_aspect > total_container_aspect) {
                    scale = panel_height / total_paper_h;
                } else {
                    scale = panel_width / total_paper_w;
                }
                
                break;

            // Falls through to the default, so fit-to-page and any unknown zoom share one scale
            // rule.
            case ZOOM_WHOLE_PAGE:
            	
            default:
                // For example, paper 600x800 in an 800x600 panel: paper aspect 640/840 is about
                // 0.76, the panel's 1.33 is larger, so scale = 600/840, about 0.71.
                double paper_aspect = (paper_w + (2 * PAPER_MARGIN)) / (paper_h + (2 * PAPER_MARGIN));

                if (container_aspect > paper_aspect) {
                    scale = panel_height / (paper_h + (2 * PAPER_MARGIN));
                } else {
                    scale = panel_width / (paper_w + (2 * PAPER_MARGIN));
                }
        }

        if (zoom == ZOOM_ALL_PAGES) {
            boolean interrupted = false;
            
            if (worker != null)
            {
                interrupted = worker.isCancelled();
            }
            // A cancelled last worker also starts a new render, because its image was discarded in
            // done().
            if (dirty || interrupted) {
				setBackground(Color.LIGHT_GRAY);
                g2.setColor(Color.WHITE);
                String message = "Calculating and rendering. Please wait . . .";
                int message_width = g2.getFontMetrics(g2.getFont()).stringWidth(message);
                int start_x = (int) ((panel_width - message_width) / 2.0);

                int start_y = (int) ((panel_height) / 2.0);
                g2.drawString(message, start_x, start_y);

                // doInBackground runs off the event thread; done() runs on it, so bufferedImage
                // and dirty are set on the event thread.
                worker = new SwingWorker<BufferedImage, Void>() {
					@Override
                    public BufferedImage doInBackground() {
                        return renderWholePrint();
                    }

                    protected void done() {
                        try {
                            // A cancelled render leaves dirty set, because refreshPageCanvas set
                            // it, so the next paint starts over. A failed get() is reported once
                            // and not restarted until the next refresh.
                            if (!isCancelled()) {
                                bufferedImage = get();
                                dirty = false;
                            }
                            else {
                                bufferedImage = null;
                            }
                        } catch (Exception e) {
                            OutMan.errorMessage(SPVStrings.getString("EXCEPTION_PREVIEW_PAINT") + e.toString());
                            bufferedImage = null;
                            dirty = false;
                        }

                        // The repaint either draws the new image or, if dirty is still set, starts
                        // another render.
                        repaint();
                    }
                };

                worker.execute();
            } else {
                // The image already has the scale and margins applied, so it is drawn at its full
                // size.
                g2.drawImage(bufferedImage, 0, 0, this);
            }
        } else {
            // ZOOM_100 or ZOOM_WHOLE_PAGE
            
            setBackground(Color.LIGHT_GRAY);
			// Centres the scaled page in the panel.
			double start_x = (panel_width - (paper_w * scale)) / 2;
            double start_y = (panel_height - (paper_h * scale)) / 2;

            g2.setPaint(Color.WHITE);
            g2.fillRect((int) start_x, (int) start_y, (int) (paper_w * scale), (int) (paper_h * scale));
            // The clip keeps the report's drawing inside the page; the old clip is restored
            // afterwards.
            Shape oldClip = g2.getClip();
            g2.setClip((int) start_x, (int) start_y, (int) (paper_w * scale), (int) (paper_h * scale));
            g2.translate(start_x, start_y);
            g2.scale(scale, scale);

            int xIndex = report.getPreviewCurrentPage();

            try {
                report.print(g2, null, xIndex);
            } catch (PrinterException e) {
                OutMan.errorMessage(SPVStrings.getString("EXCEPTION_PREVIEW_PAINT") + e.toString());
            }

            // Undoes the scale and then the translation, the reverse of how they were applied, so
            // the graphics go back to their state before the page.
            g2.scale(1 / scale, 1 / scale);
            g2.translate(-1 * start_x, -1 * start_y);
            g2.setClip(oldClip);
        }
        
        // Restore double buffering to its state before paintComponent.
        rm.setDoubleBufferingEnabled(doubleBuffering);

    }

    /**
     * Creates an image the size the panel had at the last paint and draws the grid column by
     * column, each page on a white rectangle with a grey border.
     */
    private synchronized BufferedImage renderWholePrint() {
        BufferedImage local_bufferedImage = (BufferedImage) createImage((int) panel_width, (int) panel_height);
        Graphics2D g = local_bufferedImage.createGraphics();

        for (int x = 0; x < horizPages; x++) {
            for (int y = 0; y < vertPages; y++) {
            	// Cancellation is checked only between pages, since cancel(false) does not
            	// interrupt the thread.
            	if (worker.isCancelled()) {
                    return null;
                }
                
                // Page origin in pixels; e.g. column 1 with paper 600 wide and scale 0.3 gives 0.3
                // * (20 + 20 + 600) = 192.
                double start_x = scale * (PreviewPageCanvas.PAPER_MARGIN + (x * PreviewPageCanvas.GUTTER_MARGIN) + x * paper_w);
                double start_y = scale * (PreviewPageCanvas.PAPER_MARGIN + (y * PreviewPageCanvas.GUTTER_MARGIN) + y * paper_h);
                
                g.setPaint(Color.WHITE);
                g.fillRect((int) start_x, (int) start_y, (int) (paper_w * scale), (int) (paper_h * scale));

                g.setPaint(Color.LIGHT_GRAY);
                g.drawRect((int) start_x, (int) start_y, (int) (paper_w * scale), (int) (paper_h * scale));
                g.setClip((int) start_x, (int) start_y, (int) (paper_w * scale), (int) (paper_h * scale));
                g.translate(start_x, start_y);
                g.scale(scale, scale);

                // Pages are numbered down each column first; with 3 rows, column 1, row 2 is page
                // 5.
                int pageno = (x * vertPages) + y;

                try {
                    report.print(g, null, pageno);
                } catch (PrinterException e) {
                    OutMan.errorMessage(SPVStrings.getString("EXCEPTION_PREVIEW_PAINT") + e.toString());
                }
                g.scale(1 / scale, 1 / scale);
                g.translate(-1 * start_x, -1 * start_y);
                // Each page sets its own clip, so the clip is reset to the whole image before the
                // next page.
                g.setClip(0, 0, (int) panel_width, (int) panel_height);
            }
        }

        return local_bufferedImage;
    }


    /**
     * A queued or running worker is cancelled. Setting dirty makes the next all-pages paint start a
     * fresh render.
     */
    public void refreshPageCanvas() {
        // A worker already DONE is left alone; any other state is cancelled, which done() handles
        // by discarding the image.
        if (worker != null && worker.getState() != SwingWorker.StateValue.DONE) {
            worker.cancel(false);
        }

        dirty = true;
        update();
    }

    /**
     * revalidate makes the layout ask again for the preferred size, which depends on the zoom.
     */
    public void update() {
        revalidate();
        repaint();
    }

    public void setReport(Report report) {
        this.report = report;
    }
}
