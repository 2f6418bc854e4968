/*
 * Draws a print preview of a TablePrinter inside a scroll pane, in the view mode kept in viewMode.
 * Mode 0 paints one page at unit scale. Mode 2 paints every page of the range as a grid held in a
 * cached image. Any other mode fits one page to the panel. paintComponent reads the page size from
 * the settings snapshot, derives the scale, and either paints a page directly through
 * printable.print or, in mode 2, starts an ImageLoadTask and shows a message until the image is
 * ready; changing the mode, resizing in mode 2 and resetRender all mark that image stale through
 * needsRender and repaint.
 */
package com.brabeza.schedule;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.ScrollPane;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.RepaintManager;

/**
 * Provides the section of Print Preview that presents a visual representation of the print range.
 */
public class PrintPreviewPanel extends JPanel {
    /**
     * Source of the page content; print is called on it with a page index for each page drawn,
     * both here and in renderPages.
     */
    TablePrinter printable = null;
    ScrollPane scrollPane = null;
    
    /**
     * The settings snapshot is taken only here, so later settings changes never reach an existing
     * panel. needsRender starts true, so the first mode 2 paint always starts a render.
     */
    public PrintPreviewPanel(TablePrinter printableObj, ScrollPane scrollPaneObj) {
        printable = printableObj;
        scrollPane = scrollPaneObj;
        pageMetrics = BaseFrame.getSettings();

        needsRender = true;
        viewMode = 1;
        setOpaque(true);
    }

    /**
     * Both the preferred size and the cached image depend on the mode, so any change drops the
     * cache and repaints.
     */
    public void setViewMode(int mode) {
        this.viewMode = mode;
        resetRender();
    }

    /**
     * Mode 0 asks for the full page plus a 20-pixel border on each side, e.g. a 600x800 page gives
     * 640x840. Every other mode, mode 2 included, asks for the scroll pane size less 30 in each
     * direction.
     */
    @Override
    public Dimension getPreferredSize() {
        switch (this.viewMode) {
            case 0: {
                // Same width and height swap as in paintComponent, keyed on getRowHeight() being
                // 0.
                int rowHeight = pageMetrics.getRowHeight();
                double panelWidth = pageMetrics.getMarginTop();
                double panelHeight = pageMetrics.getMarginBottom();
                if (rowHeight == 0) {
                    double swap = panelWidth;
                    panelWidth = panelHeight;
                    panelHeight = swap;
                }

                return new Dimension(
                    (int) panelWidth + 40,
                    (int) panelHeight + 40
                );                
            }
            default: {
                Dimension scrollPaneSize = scrollPane.getSize();
                scrollPaneSize.setSize(
                    scrollPaneSize.getWidth() - 30.0, 
                    scrollPaneSize.getHeight() - 30.0
                );
                return scrollPaneSize;
            }
        } 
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
     * Only mode 2 keeps an image sized to the panel at the last paint, so only it has to be
     * re-rendered when the size changes.
     */
    public void onResize() {
        if (viewMode == 2) {
            resetRender();
        }
    }

    /**
     * Draws the preview onto the graphics.
     */
    @Override
    protected synchronized void paintComponent(Graphics g) {
        graphics = (Graphics2D) g;
        super.paintComponent(graphics);
        
        TaskState taskState = null;
        // Double buffering is switched off for the whole repaint manager while painting. The
        // panel's own isDoubleBuffered flag is saved here and written back before each return.
        boolean doubleBuffered = isDoubleBuffered();
        RepaintManager currentManager = RepaintManager.currentManager(this);
        currentManager.setDoubleBufferingEnabled(false);

        // Recorded for renderPages, which sizes the cached image to the panel as it was at this
        // paint.
        panelWidth = getWidth();
        panelHeight = getHeight();

        // if view mode is image, present message if re-rendering to cache, and return
        if (viewMode == 2) {
            // While a task is pending or running, nothing else is drawn. The method returns after
            // the message, so no second task is started on top of it.
            if (renderTask != null) {
                taskState = renderTask.getState();
            }

            boolean waitingForRender = renderTask != null
                && (taskState == TaskState.STARTED || taskState == TaskState.PENDING);

            if (waitingForRender) {
                setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);
                String renderingMessage = strings[0];
                final Font font = graphics.getFont();
                FontMetrics fontMetrics = graphics.getFontMetrics(font);
                int messageWidth = fontMetrics.stringWidth(renderingMessage);
                int messageLeft = (int) ((panelWidth - messageWidth) / 2.0);
                int messageTop = (int) (panelHeight / 2.0);

                graphics.drawString(renderingMessage, messageLeft, messageTop);
                currentManager.setDoubleBufferingEnabled(doubleBuffered);
                return;
            }
        } 

        // page size, with width and height swapped when the orientation value is 0
        int rowHeight = pageMetrics.getRowHeight();
        pageWidth = pageMetrics.getMarginTop();
        pageHeight = pageMetrics.getMarginBottom();
        if (rowHeight == 0) {
            double swap = pageWidth;
            pageWidth = pageHeight;
            pageHeight = swap;
        }
        // One page by default; only mode 2 replaces these with the page grid.
        columns = 1;
        rows = 1;

        // aspect ratio of the panel
        double windowAspectRatio = panelWidth / panelHeight;
        switch (viewMode) {
            case 0: {
                scale = 1.0d;             
                break;
            }  
            case 2: {
                // calculate scale to allow entire range to be displayed
                columns = printable.getPagesDown();
                rows = printable.getPagesAcross();

                // Grid size in page units: 20 on each outer edge plus 20 between neighbours.
                // Example: rows = 2, columns = 3 and 100x150 pages give 40+20+200 = 260 wide and
                // 40+40+450 = 530 high.
                double fullWidth = 40
                    + ((rows - 1) * 20)
                    + (rows * pageWidth);

                double fullHeight = 40
                    + ((columns - 1) * 20)
                    + (columns * pageHeight);                
                double rangeAspectRatio = fullWidth / fullHeight;

                // panel is wider than range -- adjust to fit range to panel height
                if (windowAspectRatio > rangeAspectRatio) {
                    // Example: a 600x400 panel (ratio 1.5) against a 260x530 range (ratio about
                    // 0.49) takes this branch, so scale = 400/530, about 0.75.
                    scale = panelHeight / fullHeight;
                } else {
                    scale = panelWidth / fullWidth;
                }

                break;
            }
            default: {
                // calculate scale to allow first page to be displayed
                if (windowAspectRatio > (pageWidth + 40.0) / (pageHeight + 40.0)) {
                    // Example: a 600x400 panel and a 500x700 page compare 1.5 with 540/740 and
                    // take this branch, so scale = 400/740, about 0.54.
                    scale = panelHeight / (pageHeight + 40.0);
                } else {
                    scale = panelWidth / (pageWidth + 40.0);
                }
                break;
            }
        }

        if (viewMode == 2) { 
            // A cancelled task, as resetRender can leave behind, counts as stale just like
            // needsRender, so this paint starts a fresh one.
            final boolean renderCancelled = renderTask != null && renderTask.isCancelled();
            if (needsRender || renderCancelled) {
                // draw message w/ white background...
                setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);

                String renderingMessage = strings[0];
                final Font font = graphics.getFont();
                FontMetrics fontMetrics = graphics.getFontMetrics(font);
                int messageWidth = fontMetrics.stringWidth(renderingMessage);
                int messageLeft = (int) ((panelWidth - messageWidth) / 2.0);
                int messageTop = (int) (panelHeight / 2.0);
                graphics.drawString(renderingMessage, messageLeft, messageTop);
                
                // ...before utilizing CPU to render the pages
                renderTask = new ImageLoadTask(this);
                renderTask.start();
            } else {
                // retrieve existing image
                graphics.drawImage(cachedImage, 0, 0, this);
            }
        } else {
            setBackground(Color.LIGHT_GRAY);

            // Centres the scaled page in the panel.
            double scaledLeft = (panelWidth - (pageWidth * scale)) / 2.0d;
            double scaledTop = (panelHeight - (pageHeight * scale)) / 2.0d;

            graphics.setPaint(Color.WHITE); // fill page with white background.
            graphics.fillRect(
                (int) scaledLeft,
                (int) scaledTop,
                (int) (pageWidth * scale),
                (int) (pageHeight * scale)
            );
                
            // update the clip
            graphics.setClip(
                (int) scaledLeft,
                (int) scaledTop,
                (int) (pageWidth * scale),
                (int) (pageHeight * scale)
            );

            // translate to the top left printer edge
            graphics.translate(scaledLeft, scaledTop);
            // Translating before scaling keeps the offset in panel pixels while the page itself is
            // drawn in page units.
            graphics.scale(scale, scale);

            // Outside mode 2, only the page at getPrintDepth() is drawn.
            int pageIndex = printable.getPrintDepth();

            try {
                // A PrinterException is reported through Logger2 and painting carries on, so the
                // transform is still undone below.
                printable.print(graphics, null, pageIndex);
            } catch (PrinterException ex) {
                Logger2.showInfo(LocalizedStrings.getLocalized(strings[1]) + ex.toString());
            }

            graphics.scale(1.0d / scale, 1.0d / scale); // restore scale
            graphics.translate(-20, -20);
        }
        
        // Reached by every path except the early return above, which restores the flag itself.
        currentManager.setDoubleBufferingEnabled(doubleBuffered);
    }

    /**
     * Renders the scaled preview pages to a cached image.
     * 
     * @return BufferedImage, or null when the render task was cancelled
     */
    private synchronized BufferedImage renderPages() {
        // The image covers the panel size recorded at the last paint. This is why onResize forces
        // a new render in mode 2.
        BufferedImage image = (BufferedImage) this.createImage((int) panelWidth, (int) panelHeight);
        Graphics2D graphics2D = image.createGraphics();
        
        // Pages are numbered down each column first: pageNum = across * columns + down. With
        // columns = 3, the cell at across 1, down 2 is page 5.
        for (int across = 0; across < rows; across++) {
            for (int down = 0; down < columns; down++) {
                // Checked before every page, so a cancel(false) from resetRender stops the loop
                // between pages and null is returned instead of a partial image.
                if (renderTask.isCancelled()) {
                    return null;
                }

                // Same 20-unit border and gap as fullWidth in paintComponent, scaled. Example:
                // across 1, pageWidth 100 and scale 0.75 give 0.75 * (20 + 20 + 100) = 105.
                double offsetLeft = scale * (20 + across
                    * 20 + across
                    * pageWidth);
                
                double offsetTop = scale * (20 + down
                    * 20 + down
                    * pageHeight);

                graphics2D.setPaint(Color.WHITE);
                graphics2D.fillRect((int) offsetLeft, (int) offsetTop, (int) (pageWidth * scale),
                    (int) (pageHeight * scale));
                graphics2D.setPaint(Color.LIGHT_GRAY);
                graphics2D.drawRect((int) offsetLeft, (int) offsetTop, (int) (pageWidth * scale),
                    (int) (pageHeight * scale));
                
                // update the clip
                graphics2D.setClip(
                    (int) offsetLeft,
                    (int) offsetTop,
                    (int) (pageWidth * scale),
                    (int) (pageHeight * scale)
                );
                    
                // translate to the top left printer edge
                graphics2D.translate(offsetLeft, offsetTop);
                graphics2D.scale(scale, scale);
                int pageNum = across * columns + down;
                try {
                    printable.print(graphics2D, null, pageNum);
                } catch (PrinterException ex) {
                    Logger2.showInfo(LocalizedStrings.getLocalized(strings[1]) + ex.toString());
                }

                // restore scale of page
                graphics2D.scale(1d / scale, 1d / scale);                
                // restore 0,0 image margin origin
                graphics2D.translate(-1 * offsetLeft, -1 * offsetTop);
                // The next page's cell lies outside this page's clip, so the clip must go back to
                // the whole image first.
                graphics2D.setClip(0, 0, (int) panelWidth, (int) panelHeight);
            }
        }
        
        return image;
    }

    /**
     * Resets cached pages and refreshes view
     */
    public void resetRender() {
        // Only a task in the STARTED state is cancelled. A pending task is left to run, and
        // paintComponent keeps showing the message until it finishes.
        if (renderTask != null && renderTask.getState() == TaskState.STARTED) {
            renderTask.cancel(false);
        }

        needsRender = true;
        refreshView();
    }

    /**
     * revalidate picks up a changed preferred size before repaint draws.
     */
    public void refreshView() {
        revalidate();
        repaint();
    }

    public void setPrintable(TablePrinter aPrintable) {
        printable = aPrintable;
    }

    // Lets the render task produce the cached image.
    static BufferedImage renderCachedImage(PrintPreviewPanel panel) {
        return panel.renderPages();
    }

    public static int initialized = 1;
    private int viewMode; // 0: first page at full size, 2: all pages as a cached image, else first page fitted
    private SettingsSnapshot pageMetrics;
    /**
     * Page grid for mode 2, and 1 by 1 otherwise. renderPages uses rows as the across count and
     * columns as the down count.
     */
    int columns;
    int rows;
    /**
     * Panel pixels per page unit. paintComponent writes it and renderPages reads it; both methods
     * are synchronized on the panel, so neither runs while the other does.
     */
    double scale;
    double pageWidth;
    double pageHeight;
    BufferedImage cachedImage; // all pages rendered for view mode 2

    // panel size at the last paint
    double panelWidth;
    double panelHeight;
    /**
     * Set by the constructor and by resetRender; while it is true, a mode 2 paint starts a new
     * render task.
     */
    boolean needsRender;
    Graphics2D graphics;
    private BackgroundTask renderTask;
    
    /**
     * Looked up by index: 0 is the rendering message and 1 is the prefix for print errors.
     */
    private static final String strings[] = {
        unmask(""), unmask("")
    };

    // The literals are stored XOR-masked with a repeating five-value key.
    private static String unmask(String masked) {
        // XOR undoes itself, so this one routine both masks and unmasks. The length is kept, and
        // the result is interned.
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 36;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
