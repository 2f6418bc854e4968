/*
 * Draws a print preview of a PageModel in one of three modes kept in viewMode. Mode 0 shows one
 * page at full scale. Mode 2 shows a grid of all pages, drawn by a background task into an image.
 * Any other mode, with 1 as the default, fits one page into the enclosing ScrollPane. Page size
 * and orientation come from the settings object that AppContext2 returns. paintComponent computes
 * the scale and layout fields each time, and renderPages reuses them from the render task.
 * cancelAndRefresh is the common way to force a redraw: it stops a running task, marks the grid
 * stale and repaints.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.ScrollPane;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.RepaintManager;

public class PrintPreviewPanel extends JPanel {
    PageModel printable = null;
    ScrollPane scrollPane = null;
    /**
     * Index 0 is the text drawn while the page grid is being rendered. Index 1 is the message key
     * whose text comes before printer error details.
     */
    private static final String[] strings = {decode(""), decode("")};
    public static int initialized = 1;
    /**
     * 0 means actual size, 2 means the page grid, and any other value means fit one page.
     */
    private int viewMode;
    private PageCounter layoutInfo;
    /**
     * Set by paintComponent and read by renderPages. Rows drive the horizontal layout and columns
     * the vertical one.
     */
    int columns;
    int rows;
    double scale;
    double pageWidth;
    double pageHeight;
    BufferedImage cachedImage;
    double panelWidth;
    double panelHeight;
    /**
     * While true, a grid-mode paint starts a new render task instead of drawing cachedImage.
     */
    boolean needsRender;
    Graphics2D graphics;
    private BackgroundTask renderTask;

    // Reverses the string obfuscation: XOR with a repeating five-value key.
    private static String decode(String encoded) {
        // XORs each character with a key that cycles through five fixed values by position, then
        // interns the result so equal strings share one instance.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * The panel starts in fit mode with needsRender set, so the first grid-mode paint starts a
     * render.
     */
    public PrintPreviewPanel(PageModel p, ScrollPane scrollPane) {
        this.printable = p;
        this.scrollPane = scrollPane;
        this.layoutInfo = AppContext2.getAppSettings();
        needsRender = true;
        this.viewMode = 1;
        this.setOpaque(true);
    }

    public void setViewMode(int mode) {
        this.viewMode = mode;
        cancelAndRefresh();
    }

    @Override
    public Dimension getPreferredSize() {
        // In mode 0 the page is shown at scale 1 with a 20-pixel border on each side. A 600x800
        // page with orientation 0 is swapped and gives a size of 840x640.
        Dimension size = null;
        switch (viewMode) {
            case 0:
                int orientation = layoutInfo.getOrientation();
                double pgWidth = layoutInfo.getPageWidth();
                double pgHeight = layoutInfo.getPageHeight();

                if (orientation == 0) {
                    double tmp = pgWidth;
                    pgWidth = pgHeight;
                    pgHeight = tmp;
                }
                size = new Dimension(((int) pgWidth) + 40, ((int) pgHeight) + 40);

                break;
            default:
                // Component.getSize returns a new Dimension, so shrinking it by 30 in each
                // direction leaves the scroll pane's own size unchanged.
                size = scrollPane.getSize();
                size.setSize(size.getWidth() - 30, size.getHeight() - 30);
                break;
        }
        return size;
    }

    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(50, 50);
    }

    /**
     * Only the grid mode depends on a cached render, so the other modes ignore this call.
     */
    public void refreshIfRendering() {
        if (viewMode == 2) {
            cancelAndRefresh();
        }
    }

    /**
     * Synchronized on the panel, like renderPages, so a paint and a render task never update the
     * shared layout fields at the same time. Double buffering is turned off for the duration, and
     * each of the three exits restores the earlier setting.
     */
    @Override
    protected synchronized void paintComponent(Graphics g) {
        int dimm = 2;
        boolean yesOrNo = false;
        graphics = (Graphics2D) g;
        super.paintComponent(graphics);
        yesOrNo = isDoubleBuffered();
        RepaintManager repaintManager = RepaintManager.currentManager(this);
        repaintManager.setDoubleBufferingEnabled(false);

        panelWidth = this.getWidth();
        panelHeight = this.getHeight();

        // While a grid render is queued or running, the panel shows only the centered waiting text
        // and keeps the old layout fields.
        if (this.viewMode == 2) {
            TaskState state = null;
            if (renderTask != null) {
                state = renderTask.getState();
            }
            boolean renderInProgress = renderTask != null
                    && (state == TaskState.STARTED || state == TaskState.PENDING);

            if (renderInProgress) {
                this.setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);
                String message = strings[dimm - 2];
                int strWidth = graphics.getFontMetrics(graphics.getFont()).stringWidth(message);
                int xpos = (int) ((panelWidth - strWidth) / dimm);
                int ypos = (int) (panelHeight / dimm);
                graphics.drawString(message, xpos, ypos);
                repaintManager.setDoubleBufferingEnabled(yesOrNo);
                return;
            }
        }

        int orientation = layoutInfo.getOrientation();
        pageWidth = layoutInfo.getPageWidth();
        pageHeight = layoutInfo.getPageHeight();

        if (orientation == 0) {
            double tmp = pageWidth;
            pageWidth = pageHeight;
            pageHeight = tmp;
        }
        columns = 1;
        rows = 1;
        // Layout starts as one page per grid. The panel's aspect ratio then decides whether height
        // or width limits the scale.
        double ratio = panelWidth / panelHeight;

        switch (this.viewMode) {
            case 0:
                scale = 1.0;
                break;
            case 2:
                // Example: 2 rows of 600-wide pages give a width of 40+20+1200=1260, and 3 columns
                // of 800-high pages give a height of 40+40+2400=2480. An 800x600 panel has a ratio
                // of 1.33, which is above 0.51, so the height limits the scale: 600/2480, about
                // 0.24.
                columns = printable.getColumnCount();
                rows = printable.getRowCount();
                double width = 40 + (rows - 1) * 20 + rows * pageWidth;
                double height = 40 + (columns - 1) * 20 + columns * pageHeight;

                if (ratio > width / height) {
                    scale = panelHeight / height;
                } else {
                    scale = panelWidth / width;
                }
                break;
            default:
                // A 1000x500 panel has a ratio of 2, which is above 640/840 for a 600x800 page, so
                // the scale is 500/840, about 0.595.
                if (ratio > (pageWidth + 40) / (pageHeight + 40)) {
                    scale = panelHeight / (pageHeight + 40.0);
                } else {
                    scale = panelWidth / (pageWidth + 40.0);
                }
                break;
        }

        if (this.viewMode == 2) {
            boolean stateChanged = false;
            if (renderTask != null && renderTask.isCancelled()) {
                stateChanged = true;
            }

            // A stale image or a cancelled task leads to the waiting text and a new
            // PreviewRenderTask. Otherwise the image is drawn as it stands.
            if (needsRender || stateChanged) {
                this.setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);
                String message = strings[dimm - 2];
                int strWidth = graphics.getFontMetrics(graphics.getFont()).stringWidth(message);
                int xpos = (int) ((panelWidth - strWidth) / dimm);
                int ypos = (int) (panelHeight / dimm);
                graphics.drawString(message, xpos, ypos);

                renderTask = new PreviewRenderTask(this);
                renderTask.execute2();

            } else {
                graphics.drawImage(cachedImage, 0, 0, this);
            }
            repaintManager.setDoubleBufferingEnabled(yesOrNo);
            return;
        }
        this.setBackground(Color.LIGHT_GRAY);

        // Centers the scaled page. In the 1000x500 example, x is (1000-357)/2, about 321.
        double x = (panelWidth - pageWidth * scale) / dimm;
        double y = (panelHeight - pageHeight * scale) / dimm;

        graphics.setPaint(Color.WHITE);
        graphics.fillRect((int) x, (int) y, (int) (pageWidth * scale),
                (int) (pageHeight * scale));

        // Clipping to the page keeps the printable's drawing inside the white sheet.
        graphics.setClip((int) x, (int) y, (int) (pageWidth * scale),
                (int) (pageHeight * scale));

        graphics.translate(x, y);
        graphics.scale(scale, scale);

        // Outside grid mode, only the page chosen by the model is printed, with the graphics
        // already translated and scaled, so it draws in page units.
        int pageIndex = printable.getPageIndex();
        try {
            printable.print(graphics, null, pageIndex);
        } catch (PrinterException ex) {
            Dialogs.showError(Messages.getMessage(strings[1]) + ex.toString());
        }

        graphics.scale(1.0 / scale, 1.0 / scale);
        graphics.translate(-20, -20);
        repaintManager.setDoubleBufferingEnabled(yesOrNo);
    }

    /**
     * Paints every page of the grid into an image the size of the panel, using the scale and page
     * size from the last paint.
     */
    private synchronized BufferedImage renderPages() {
        BufferedImage img = (BufferedImage) createImage((int) panelWidth, (int) panelHeight);
        Graphics2D g = img.createGraphics();

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // Cancellation is checked before each page, so a cancelled task stops between
                // pages and returns null instead of a partial image.
                boolean stateChanged = renderTask.isCancelled();
                if (stateChanged) {
                    return null;
                }

                // Each page is placed after a 20-unit border plus one 20-unit gap and one page
                // size for every earlier step, all multiplied by scale.
                double x = scale * (20 + i * 20 + i * pageWidth);
                double y = scale * (20 + j * 20 + j * pageHeight);

                g.setPaint(Color.WHITE);
                g.fillRect((int) x, (int) y, (int) (pageWidth * scale), (int) (pageHeight * scale));

                g.setPaint(Color.LIGHT_GRAY);
                g.drawRect((int) x, (int) y, (int) (pageWidth * scale), (int) (pageHeight * scale));

                g.setClip((int) x, (int) y, (int) (pageWidth * scale), (int) (pageHeight * scale));

                g.translate(x, y);
                g.scale(scale, scale);

                // Pages are numbered across columns within each row, so with 3 columns the page at
                // i=1, j=2 is number 5.
                int pos = i * columns + j;
                try {
                    printable.print(g, null, pos);

                } catch (PrinterException ex) {
                    Dialogs.showError(Messages.getMessage(strings[1]) + ex.toString());
                }

                g.scale(1.0 / scale, 1.0 / scale);
                g.translate(-1.0 * x, -1.0 * y);
                // The transform and clip are undone after each page, so the next page starts from
                // the image origin with the full panel visible.
                g.setClip(0, 0, (int) panelWidth, (int) panelHeight);
            }
        }
        return img;
    }

    /**
     * Only a task already in the STARTED state is cancelled, and it is allowed to finish its
     * current page. needsRender makes the next grid paint start a new task.
     */
    public void cancelAndRefresh() {
        if (renderTask != null && renderTask.getState() == TaskState.STARTED) {
            renderTask.cancel(false);
        }
        needsRender = true;
        revalidateAndRepaint();
    }

    public void revalidateAndRepaint() {

        this.revalidate();
        this.repaint();
    }

    public void setPrintable(PageModel p) {
        printable = p;
    }

    static BufferedImage renderPagesFor(PrintPreviewPanel previewPanel) {
        return previewPanel.renderPages();
    }
}
