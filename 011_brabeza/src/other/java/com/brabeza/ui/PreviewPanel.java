/*
 * Paints a print preview of a NavigationModel on a light-gray background and scales the page to
 * fit the panel. Mode 0 draws the current page at scale 1 and asks for the page size plus a
 * margin. Mode 2 tiles a grid of pages that a PageRenderTask produces through renderToImage, and
 * shows a centered message while that task is pending or running, or after a new render has been
 * requested. Every other mode fits the current page into the panel. paintComponent writes the
 * scale, page size, panel size and grid counts into fields that renderToImage later reads, so a
 * paint must come before a render. Both methods are synchronized on the panel.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.ScrollPane;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.RepaintManager;

public class PreviewPanel extends JPanel
{
    NavigationModel document = null;
    ScrollPane scrollPane = null;
    /**
     * Starts at 1 in the constructor, so the fitted single-page view is the default.
     */
    private int mode;
    private PageLayout layout;
    /**
     * The grid counts, scale, page size and panel size below are written by paintComponent and
     * read by renderToImage.
     */
    int pagesAcross;
    int pagesDown;
    double scale;
    double pageWidth;
    double pageHeight;
    BufferedImage cachedImage;
    double panelWidth;
    double panelHeight;
    /**
     * True means the tiled preview must be rendered again on the next mode-2 paint.
     */
    boolean dirty;
    Graphics2D graphics;
    private BackgroundTask renderTask;

    public PreviewPanel(final NavigationModel document, final ScrollPane scrollPane)
    {
        this.document = document;
        this.scrollPane = scrollPane;
        this.layout = BaseFrame.getSettings();
        this.dirty = true;
        this.mode = 1;
        this.setOpaque(true);
    }

    public void setMode(int mode)
    {
        this.mode = mode;
        invalidateRender();
    }

    /**
     * In mode 0, with orientation 0, a 612 by 792 page is swapped to 792 by 612 and returned as
     * 832 by 652. Every other mode returns the scroll pane's size minus 30 on each axis.
     */
    public Dimension getPreferredSize()
    {
        final Dimension preferredSize;

        switch (mode)
        {
            case 0:

                final int rotation = layout.getOrientation();

                double pWidth = layout.getPageWidth();
                double pHeight = layout.getPageHeight();

                // swap the dimensions for orientation 0
                if (rotation == 0)
                {
                    double temp = pWidth;
                    pWidth = pHeight;
                    pHeight = temp;
                }

                preferredSize = new Dimension((int) pWidth + 40, (int) pHeight + 40);
                break;
            default:
                preferredSize = scrollPane.getSize();
                preferredSize.setSize(preferredSize.getWidth() - 30, preferredSize.getHeight() - 30);
        }

        return preferredSize;
    }

    public Dimension getMaximumSize()
    {
        return getPreferredSize();
    }

    public Dimension getMinimumSize()
    {
        Dimension minimumSize = new Dimension(50, 50);
        return minimumSize;
    }

    /**
     * Only the tiled mode keeps a cached render; the other modes read the document each time they
     * paint, so a repaint alone is enough for them.
     */
    public void refreshIfPreview()
    {
        if (mode == 2)
        {
            invalidateRender();
        }
    }

    protected synchronized void paintComponent(Graphics g)
    {
        this.graphics = ((Graphics2D) g);

        super.paintComponent(graphics);

        RepaintManager rm = RepaintManager.currentManager(this);

        final boolean doubleBuffered = this.isDoubleBuffered();

        // Double buffering is turned off while painting. Each of the three return paths puts back
        // the value read from this panel just above.
        rm.setDoubleBufferingEnabled(false);

        panelWidth = (double) getWidth();
        panelHeight = (double) getHeight();

        // while the background render is running, only show a message
        if (mode == 2)
        {
            TaskState renderState = null;

            if (renderTask != null)
            {
                renderState = renderTask.getState();
            }

            // While the task has not finished, the only thing painted is the message, and no
            // cached image is drawn.
            boolean isRendering = (renderTask != null && (renderState == TaskState.STARTED || renderState == TaskState.PENDING));

            if (isRendering)
            {
                this.setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);
                String message = strings[1];

                // retrieve the size of the message in order to center it on the page
                FontMetrics fontMetrics = graphics.getFontMetrics(graphics.getFont());
                int messageWidth = fontMetrics.stringWidth(message);

                int x = (int) ((panelWidth - messageWidth) / 2.0);
                int y = (int) (panelHeight / 2.0);

                graphics.drawString(message, x, y);

                rm.setDoubleBufferingEnabled(doubleBuffered);

                return;
            }
        }

        // retrieve the orientation of the layout
        final int rotation = layout.getOrientation();

        pageWidth = layout.getPageWidth();
        pageHeight = layout.getPageHeight();

        // swap the dimensions for orientation 0
        if (rotation == 0)
        {
            double temp = pageWidth;
            pageWidth = pageHeight;
            pageHeight = temp;
        }

        pagesAcross = 1;
        pagesDown = 1;
        // This is the width-to-height ratio of the visible area, compared with the ratio of the
        // content to decide which axis limits the scale.
        double graphicsPortRatio = panelWidth / panelHeight;

        switch (mode)
        {
            case 0:
                scale = 1;
                break;
            case 2:
                pagesAcross = document.getPagesAcross();
                pagesDown = document.getPagesDown();

                // 40 = paper margin, 20 = gap between two pages
                double pagesWidth = 40 + ((int) pagesDown - 1) * 20 + (int) pagesDown * pageWidth;
                double pagesHeight = 40 + ((int) pagesAcross - 1) * 20 + (int) pagesAcross * pageHeight;

                if (graphicsPortRatio > pagesWidth / pagesHeight)
                {
                    scale = panelHeight / pagesHeight;
                }
                else
                {
                    scale = panelWidth / pagesWidth;
                }
                break;
            default:
                // With a 600 by 800 page the ratio is 640 / 840, about 0.76. A wider panel is
                // limited by height, so the scale is panelHeight / 840.
                double pageRatio = (pageWidth + 40) / (pageHeight + 40);

                if (graphicsPortRatio > pageRatio)
                {
                    scale = panelHeight / (pageHeight + 40);
                }
                else
                {
                    scale = panelWidth / (pageWidth + 40);
                }
        }

        if (mode == 2)
        {
            boolean isCancelled = (renderTask != null) && (renderTask.isCancelled());

            // A dirty flag or a cancelled task starts a fresh PageRenderTask on this panel, and
            // the message is shown meanwhile. Any other case draws the last cached image at the
            // panel's origin.
            if (dirty || isCancelled)
            {
                this.setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);
                String message = strings[1];

                // retrieve the size of the message in order to center it on the page
                FontMetrics fontMetrics = graphics.getFontMetrics(graphics.getFont());
                int messageWidth = fontMetrics.stringWidth(message);

                int x = (int) ((panelWidth - messageWidth) / 2.0);
                int y = (int) (panelHeight / 2.0);

                graphics.drawString(message, x, y);

                renderTask = new PageRenderTask(this);
                renderTask.execute2();
            }
            else
            {
                graphics.drawImage(cachedImage, 0, 0, this);
            }

            rm.setDoubleBufferingEnabled(doubleBuffered);
            return;
        }

        this.setBackground(Color.LIGHT_GRAY);
        // These offsets center the scaled page: for a 1000-pixel-wide panel and a 600-pixel page
        // at scale 0.5, offsetX is (1000 - 300) / 2 = 350.
        double offsetX = (panelWidth - pageWidth * scale) / 2;
        double offsetY = (panelHeight - pageHeight * scale) / 2;

        graphics.setPaint(Color.WHITE);
        graphics.fillRect((int) offsetX, (int) offsetY, (int) (pageWidth * scale), (int) (pageHeight * scale));

        // The clip keeps the document's drawing inside the white page rectangle.
        graphics.setClip((int) offsetX, (int) offsetY, (int) (pageWidth * scale), (int) (pageHeight * scale));
        graphics.translate(offsetX, offsetY);
        graphics.scale(scale, scale);

        int pageIndex = document.getCurrentPageIndex();

        try
        {
            // The document draws into a graphics context that has been translated and scaled, so
            // it works in page units with its origin at the page corner.
            document.print(graphics, null, pageIndex);
        }
        catch (PrinterException e)
        {
            Logger2.showError(Messages.localize(strings[0]) + e.toString());
        }

        graphics.scale(1.0 / scale, 1.0 / scale);
        graphics.translate(-20, -20);

        rm.setDoubleBufferingEnabled(doubleBuffered);
    }

    /**
     * Renders every page of the grid into a new image the size of the panel, using the geometry
     * from the last paint. It reads renderTask, so it expects a paint to have created that task.
     * It checks for cancellation before each page and returns null once the task is cancelled.
     */
    private synchronized BufferedImage renderToImage()
    {
        BufferedImage image = (BufferedImage) createImage((int) panelWidth, (int) panelHeight);
        Graphics2D renderGraphics = image.createGraphics();

        for (int i = 0; i < pagesDown; i++)
        {
            for (int j = 0; j < pagesAcross; j++)
            {
                final boolean isCancelled = renderTask.isCancelled();
                if (isCancelled) return null;

                // The outer index i moves pages along x and the inner index j moves them along y.
                // At scale 0.5 with a 600-pixel page, i = 1 gives dx = 0.5 * (20 + 20 + 600) =
                // 320.
                double dx = scale * (20 + i * 20 + i * pageWidth);
                double dy = scale * (20 + j * 20 + j * pageHeight);

                renderGraphics.setPaint(Color.WHITE);
                renderGraphics.fillRect((int) dx, (int) dy, (int) (pageWidth * scale), (int) (pageHeight * scale));

                renderGraphics.setPaint(Color.LIGHT_GRAY);
                renderGraphics.drawRect((int) dx, (int) dy, (int) (pageWidth * scale), (int) (pageHeight * scale));

                renderGraphics.setClip((int) dx, (int) dy, (int) (pageWidth * scale), (int) (pageHeight * scale));
                renderGraphics.translate(dx, dy);
                renderGraphics.scale(scale, scale);

                // With 2 pages across, i = 1 and j = 0 give page index 2.
                int pageIndex = i * pagesAcross + j;

                try
                {
                    document.print(renderGraphics, null, pageIndex);
                }
                catch (PrinterException e)
                {
                    Logger2.showError(Messages.localize(strings[0]) + e.toString());
                }

                // The scale, the translation and the clip are all undone, so the next page starts
                // again from the image's origin.
                renderGraphics.scale(1.0 / scale, 1.0 / scale);
                renderGraphics.translate(-1.0 * dx, -1.0 * dy);
                renderGraphics.setClip(0, 0, (int) panelWidth, (int) panelHeight);
            }
        }

        return image;
    }

    /**
     * Only a task in the STARTED state is asked to cancel; renderToImage notices this at its next
     * per-page check. Marking the panel dirty makes the next mode-2 paint start a new task.
     */
    public void invalidateRender()
    {
        if (renderTask != null && renderTask.getState() == TaskState.STARTED)
        {
            renderTask.cancel(false);
        }

        this.dirty = true;
        refreshView();
    }

    public void refreshView()
    {
        revalidate();
        repaint();
    }

    /**
     * This only swaps the reference. A tiled image already cached stays on screen until
     * invalidateRender or refreshIfPreview runs.
     */
    public void setDocument(NavigationModel document)
    {
        this.document = document;
    }

    // static entry point to the private renderer
    static BufferedImage createRenderedImage(PreviewPanel panel)
    {
        return panel.renderToImage();
    }

    /**
     * Set to 1 once the static block below has filled the string table.
     */
    public static int initialized = 0;

    // string table, decoded once when the class is loaded
    static
    {
        final String[] encoded = { "", "" };
        final String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++)
        {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
        initialized = 1;
    }

    /**
     * XORs each character with one of five repeating keys picked by position mod 5, so index 6
     * gives 6 % 5 = 1 and key 119. The result is interned so equal entries share one instance.
     */
    private static String decode(final String value)
    {
        final char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            final int key;
            switch (index % 5)
            {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 119;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 65;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Entry 1 is the message shown while a render is pending. Entry 0 is localized and put before
     * the text of a printing error.
     */
    private static final String[] strings;

}
