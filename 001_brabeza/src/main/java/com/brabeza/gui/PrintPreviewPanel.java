/*
 * Draws a print preview of a TablePrinter inside a panel sized from a ScrollPane, in one of three
 * modes set through setMode. Mode 0 shows one page at real size with a 20-unit margin on each
 * side. Mode 2 tiles a grid of pages and draws them in the background through a PreviewRenderTask.
 * Any other mode fits one page to the panel. paintComponent works out page size, scale and grid
 * from the PageLayout preferences and stores them in fields that renderToImage reads later; both
 * are synchronized on the panel, so a render sees one consistent set. cancelAndRepaint forces a
 * fresh layout: it stops a started render, marks the preview dirty and asks Swing to lay out and
 * paint again.
 */
package com.brabeza.gui;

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
    /**
     * Gives the page counts and draws each page; setPrintable replaces it without repainting.
     */
    TablePrinter printable = null;
    /**
     * Only its current size is read, to size the panel in every case except plain mode 0.
     */
    ScrollPane scrollPane = null;

    /**
     * 0 is real size, 2 is the tiled background render, and anything else fits one page; the
     * constructor starts it at 1.
     */
    private int mode;
    private PageLayout pageLayout;
    /**
     * Layout written by paintComponent and read by renderToImage: grid size, scale, page size
     * after the orientation swap, and panel size at the last paint.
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
     * Set by the constructor and by cancelAndRepaint; while it is true, a mode 2 paint starts a
     * new render instead of drawing cachedImage.
     */
    boolean dirty;
    Graphics2D graphics;
    /**
     * The current background render; mode 2 replaces it each time it starts one.
     */
    private Dispatcher renderTask;
    /**
     * Becomes 1 only once the static initializer has filled the string table.
     */
    public static int initFlag = 0;

    public PrintPreviewPanel(TablePrinter printable, ScrollPane scrollPane) {
        this.printable = printable;
        this.scrollPane = scrollPane;
        // Page size and orientation are read from this on every paint, so later preference changes
        // show without rebuilding the panel.
        pageLayout = SPVFrame.getPreferences();
        dirty = true;
        mode = 1;
        setOpaque(true);
    }

    public void setMode(int mode) {
        this.mode = mode;
        cancelAndRepaint();
    }

    /**
     * In mode 0 the size is the page plus 40: a 595 x 842 page with orientation 0 becomes 842 x
     * 595, giving 882 x 635. With SettingsPanel.extendedMode set, mode 0 falls through and, like
     * every other mode, takes the scroll pane's size less 30 each way.
     */
    @Override
    public Dimension getPreferredSize() {
        Dimension size;

        switch (mode) {
            case 0: {
                int orientation = pageLayout.getOrientation();
                double pageWidth = pageLayout.getPageWidth();
                double pageHeight = pageLayout.getPageHeight();
                // Orientation 0 swaps the page dimensions
                if (orientation == 0) {
                    double swap = pageWidth;
                    pageWidth = pageHeight;
                    pageHeight = swap;
                }
                size = new Dimension((int) pageWidth + 40, (int) pageHeight + 40);
                if (!SettingsPanel.extendedMode) return size;
                // fall through to the scroll pane size
            }
            default: {
                size = scrollPane.getSize();
                size.setSize(size.getWidth() - 30.0, size.getHeight() - 30.0);
                break;
            }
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

    public void refreshIfRendering() {
        // Only the tiled mode depends on a background render, so other modes are not disturbed.
        if (mode == 2) {
            cancelAndRepaint();
        }
    }

    @Override
    protected synchronized void paintComponent(Graphics graphics) {
        boolean checkOnly = SettingsPanel.extendedMode;
        this.graphics = (Graphics2D) graphics;
        super.paintComponent(this.graphics);

        // Double buffering is off for the whole paint; the earlier setting is put back before each
        // of the three exits.
        boolean wasDoubleBuffered = isDoubleBuffered();
        RepaintManager repaintManager = RepaintManager.currentManager(this);
        repaintManager.setDoubleBufferingEnabled(false);

        panelWidth = getWidth();
        panelHeight = getHeight();

        // While a render is PENDING or STARTED, only a centred message is drawn; a 400-wide panel
        // and 100-wide text put the text at x = 150, at half the panel height.
        if (mode == 2) {
            TaskState state = null;
            if (renderTask != null) {
                state = renderTask.getTaskState();
            }

            boolean isRendering = (renderTask != null) && ((state == TaskState.STARTED) || (state == TaskState.PENDING));
            if (isRendering) {
                setBackground(Color.LIGHT_GRAY);
                this.graphics.setColor(Color.WHITE);
                String font_String = decodedStrings[1];
                int stringWidth = this.graphics.getFontMetrics(this.graphics.getFont()).stringWidth(font_String);
                int totalWidth = (int) ((panelWidth - stringWidth) / 2.0);
                int totalHeight = (int) (panelHeight / 2.0);
                this.graphics.drawString(font_String, totalWidth, totalHeight);
                repaintManager.setDoubleBufferingEnabled(wasDoubleBuffered);
                return;
            }
        }

        int orientation = pageLayout.getOrientation();
        pageWidth = pageLayout.getPageWidth();
        pageHeight = pageLayout.getPageHeight();
        // Orientation 0 swaps the page dimensions
        if (orientation == 0) {
            double swap = pageWidth;
            pageWidth = pageHeight;
            pageHeight = swap;
        }

        // Mode 0 keeps scale 1.0, mode 2 fits the whole grid, and the default fits one page with
        // its 40-unit margin.
        columns = 1;
        rows = 1;
        double panelAspect = panelWidth / panelHeight;
        switch (mode) {
            case 0:
                scale = 1.0;
                if (!checkOnly) break;
                // fall through
            case 2:
                columns = printable.getPageColumns();
                rows = printable.getPageRows();
                // Rows run across and columns down, with 20 between pages and 20 around the edge:
                // 2 rows by 1 column of 600 x 800 pages need 1260 x 840.
                double totalWidth = 40 + (rows - 1) * 20 + rows * pageWidth;
                double totalHeight = 40 + (columns - 1) * 20 + columns * pageHeight;
                // The tighter side sets the scale. A 900 x 500 panel (aspect 1.8) against 1260/840
                // = 1.5 is height-bound, so scale = 500 / 840, about 0.595. extendedMode switches
                // that branch to the width.
                if (panelAspect > totalWidth / totalHeight) {
                    scale = panelHeight / totalHeight;
                    if (checkOnly) scale = panelWidth / totalWidth;
                } else {
                    scale = panelWidth / totalWidth;
                }
                if (!checkOnly) break;
                // fall through
            default:
                // A 500 x 500 panel (aspect 1) with a 600 x 800 page beats 640/840, so scale is
                // 500 / 840.
                if (panelAspect > (40 + pageWidth) / (40 + pageHeight)) {
                    scale = panelHeight / (40 + pageHeight);
                    if (checkOnly) scale = panelWidth / (40 + pageWidth);
                } else {
                    scale = panelWidth / (40 + pageWidth);
                }
        }

        if (mode == 2) {
            // A cancelled task leaves no usable image, so the cache is drawn only when the preview
            // is not dirty and the last task was not cancelled.
            boolean needRender = (renderTask != null && renderTask.isCancelled());
            if (!dirty && !needRender) {
                this.graphics.drawImage(cachedImage, 0, 0, this);
            }
            // Each paint that reaches here while dirty or cancelled starts a fresh
            // PreviewRenderTask. With extendedMode it starts one on every such paint and also
            // falls on to the single-page drawing below.
            if (dirty || needRender || checkOnly) {
                setBackground(Color.LIGHT_GRAY);
                this.graphics.setColor(Color.WHITE);
                String font = decodedStrings[1];
                int stringWidth = this.graphics.getFontMetrics(this.graphics.getFont()).stringWidth(font);
                int totalWidth = (int) ((panelWidth - stringWidth) / 2.0);
                int totalHeight = (int) (panelHeight / 2.0);
                this.graphics.drawString(font, totalWidth, totalHeight);
                renderTask = new PreviewRenderTask(this);
                renderTask.start();
            }
            if (!checkOnly) {
                repaintManager.setDoubleBufferingEnabled(wasDoubleBuffered);
                return;
            }
        }

        // The page is centred: a 500-wide panel and a 357-wide scaled page give x = 71. It is
        // filled white, clipped, then translated and scaled, so the printer draws in page units.
        setBackground(Color.LIGHT_GRAY);
        double totalWidth = (panelWidth - pageWidth * scale) / 2.0;
        double totalHeight = (panelHeight - pageHeight * scale) / 2.0;
        this.graphics.setPaint(Color.WHITE);
        this.graphics.fillRect((int) totalWidth, (int) totalHeight,
                (int) (pageWidth * scale), (int) (pageHeight * scale));
        this.graphics.setClip((int) totalWidth, (int) totalHeight,
                (int) (pageWidth * scale), (int) (pageHeight * scale));
        this.graphics.translate(totalWidth, totalHeight);
        this.graphics.scale(scale, scale);

        // The page drawn is whatever index getPauseDepth returns, not a fixed first page.
        int pageIndex = printable.getPauseDepth();
        try {
            printable.print(this.graphics, null, pageIndex);
        } catch (PrinterException ex) {
            // A print failure shows a looked-up message prefix plus the exception text; painting
            // still finishes and double buffering is restored.
            Dialogs.showError(Messages.lookup(decodedStrings[0]) + ex.toString());
        }

        this.graphics.scale(1.0 / scale, 1.0 / scale);
        this.graphics.translate(-20, -20);
        repaintManager.setDoubleBufferingEnabled(wasDoubleBuffered);
    }

    /**
     * Draws every grid page into a panel-sized image using the layout the last paint stored; the
     * render task reaches it through renderPreviewImage. Cancellation is checked before each page,
     * and a cancelled render returns null, not a partial image.
     */
    private synchronized BufferedImage renderToImage() {
        BufferedImage image = (BufferedImage) createImage((int) panelWidth, (int) panelHeight);
        Graphics2D graphics2D = image.createGraphics();

        for (int r = 0; r < rows; ++r) {
            for (int c = 0; c < columns; ++c) {
                if (renderTask.isCancelled()) return null;
                // Each offset steps by page size plus a 20 gap from a 20 margin, then is scaled:
                // at scale 0.5 with 600-wide pages, r = 1 gives x = 0.5 * (20 + 20 + 600) = 320.
                double offsetX = scale * (20 + r * 20 + r * pageWidth);
                double offsetY = scale * (20 + c * 20 + c * pageHeight);
                graphics2D.setPaint(Color.WHITE);
                graphics2D.fillRect((int) offsetX, (int) offsetY, (int) (pageWidth * scale), (int) (pageHeight * scale));
                graphics2D.setPaint(Color.LIGHT_GRAY);
                graphics2D.drawRect((int) offsetX, (int) offsetY, (int) (pageWidth * scale), (int) (pageHeight * scale));
                graphics2D.setClip((int) offsetX, (int) offsetY, (int) (pageWidth * scale), (int) (pageHeight * scale));
                graphics2D.translate(offsetX, offsetY);
                graphics2D.scale(scale, scale);
                // Pages are numbered columns * r + c, so with 1 column, r = 0 prints page 0 and r
                // = 1 prints page 1.
                int pageIdx = columns * r + c;
                try {
                    printable.print(graphics2D, null, pageIdx);
                } catch (PrinterException ex) {
                    Dialogs.showError(Messages.lookup(decodedStrings[0]) + ex.toString());
                }

                // Undoes the transform and resets the clip to the whole image so the next page's
                // fill and outline are not cut by this page's clip.
                graphics2D.scale(1.0 / scale, 1.0 / scale);
                graphics2D.translate(-1.0 * offsetX, -1.0 * offsetY);
                graphics2D.setClip(0, 0, (int) panelWidth, (int) panelHeight);
            }
        }
        return image;
    }

    public void cancelAndRepaint() {
        // Only a STARTED task is cancelled; while a task stays PENDING, paintComponent keeps
        // showing the message.
        if (renderTask != null && renderTask.getTaskState() == TaskState.STARTED) {
            renderTask.cancel(false);
        }
        // The next mode 2 paint then starts a new render rather than drawing cachedImage.
        dirty = true;
        revalidateAndRepaint();
    }

    public void revalidateAndRepaint() {
        // Revalidates before repainting, since a mode change alters getPreferredSize.
        revalidate();
        repaint();
    }

    public void setPrintable(TablePrinter printable) {
        this.printable = printable;
    }

    // Entry point used by the background render task
    static BufferedImage renderPreviewImage(PrintPreviewPanel panel) {
        return panel.renderToImage();
    }

    /**
     * Filled once by the static initializer; entry 0 prefixes print errors and entry 1 is the
     * message shown while rendering.
     */
    private static final String[] decodedStrings;

    // Strings are stored XOR-masked with a repeating five-value key
    static {
        String[] encoded = {"", ""};
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int key;
                // The key is picked by position modulo 5; position 7 gives 7 % 5 = 2 and so key
                // 119.
                switch (position % 5) {
                    case 0:
                        key = 75;
                        break;
                    case 1:
                        key = 73;
                        break;
                    case 2:
                        key = 119;
                        break;
                    case 3:
                        key = 53;
                        break;
                    default:
                        key = 42;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
            }
            // Interned, so equal texts share one instance.
            strings[index] = new String(chars).intern();
        }
        decodedStrings = strings;
        initFlag = 1;
    }

}
