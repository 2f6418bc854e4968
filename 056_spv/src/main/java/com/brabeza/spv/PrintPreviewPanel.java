package com.brabeza.spv;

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
import javax.swing.SwingWorker;

import com.brabeza.spv.print.PageSetup;

/**
 * PrintPreviewPanel helps to visualize what exactly will be printed.
 */
public class PrintPreviewPanel extends JPanel {

    PreviewPrintable printable = null;
    ScrollPane scrollPane = null;

    public static int initialized;
    private int viewMode;
    private PageSetup pageModel;

    /** These variables let me keep track of my page size, page layout, and scale */
    int pagesAcross, pagesDown;
    double scale, pageWidth, pageHeight;

    /** These variables keep track of the window size and render mode */
    BufferedImage cachedImage;
    double panelWidth, panelHeight;
    boolean needsRender;
    Graphics2D graphics;

    /** Worker will do the rendering in the background */
    private SwingWorker renderWorker;

    private static final String[] strings = {
        decode(""), decode("")
    };

    static {
        PrintPreviewPanel.initialized = 1;
    }

    /** Constructs the print preview panel */
    public PrintPreviewPanel(PreviewPrintable p, ScrollPane s) {
        printable = p;
        scrollPane = s;
        pageModel = SPVFrame.getPageSetup();
        needsRender = true;
        viewMode = 1;
        setOpaque(true);
    }

    /** Sets the view mode */
    public void setViewMode(int newViewMode) {

        // Update scroll panes
        viewMode = newViewMode;

        // Force update
        reset();
    }

    /**
     * Returns the preferred size of the viewport for a view component.
     */
    @Override
    public Dimension getPreferredSize() {

        switch (viewMode) {
            case 0:
                // page size plus margins
                int orientation = pageModel.getOrientation();
                double w = pageModel.getPaperWidth();
                double h = pageModel.getPaperHeight();
                if (orientation == 0) {
                    double temp = w;
                    w = h;
                    h = temp;
                }
                Dimension d = new Dimension((int) w + 40,
                        (int) h + 40);
                if (!Config.flowFlag
)
                    return d;
        }
        // other view modes fit the scroll pane
        Dimension v = scrollPane.getSize();
        v.setSize(v.getWidth() - 30.0, v.getHeight() - 30.0);
        return v;
    }

    /**
     * Returns the maximum size of the component, which is its preferred size.
     *
     * @see #getPreferredSize
     */
    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    /**
     * Returns the minimum size of the component as will be seen in the
     * print preview window.
     *
     * @see #getPreferredSize
     */
    @Override
    public Dimension getMinimumSize() {
        return new Dimension(50, 50);
    }

    /**
     * Displays the current preview panel on screen
     *
     * @param aPaintGraphics Graphics in which preview panel will be visualized
     */
    @Override
    protected synchronized void paintComponent(Graphics aPaintGraphics) {
        // get the graphics
        boolean b = Config.flowFlag
;
        graphics = (Graphics2D) aPaintGraphics;

        // render background
        super.paintComponent(graphics);

        // This code disables double buffering while the image is rending
        boolean doubleBufferOff = this.isDoubleBuffered();
        RepaintManager currentManager = RepaintManager.currentManager(this);
        currentManager.setDoubleBufferingEnabled(false);

        // If worker is currently rendering, then draw placeholder
        boolean rendering = (renderWorker != null &&
                (renderWorker.getState() == SwingWorker.StateValue.STARTED));

        if ((viewMode == 2) && rendering) {

            // set the page background color
            setBackground(Color.LIGHT_GRAY);
            graphics.setColor(Color.WHITE);

            // get paint string
            String paintString = strings[1];
            FontMetrics fm = graphics.getFontMetrics(graphics.getFont());
            int stringWidth = fm.stringWidth(paintString);
            int x = (int) ((panelWidth - stringWidth) / 2.0);
            int y = (int) (panelHeight / 2.0);
            graphics.drawString(paintString, x, y);

            // turn on double buffering and return
            currentManager.setDoubleBufferingEnabled(doubleBufferOff);
            return;
        }

        int orientation = pageModel.getOrientation();
        pageWidth = pageModel.getPaperWidth();
        pageHeight = pageModel.getPaperHeight();
        if (orientation == 0) {
            double temp = pageWidth;
            pageWidth = pageHeight;
            pageHeight = temp;
        }
        panelWidth = this.getWidth();
        panelHeight = this.getHeight();

        // scale page to whatever view mode is set to
        pagesAcross = 1;
        pagesDown = 1;
        double windowRatio = panelWidth / panelHeight;
        switch (viewMode) {
            case 0:
                scale = 1.0;
                if (!b)
                    break;
            case 2:
                pagesAcross = printable.getPagesAcross();
                pagesDown = printable.getPagesDown();
                double desiredWidth = 40 + ((pagesDown - 1) *
                        20) + pagesDown * pageWidth;
                double desiredHeight = 40 + ((pagesAcross - 1) *
                        20) + pagesAcross * pageHeight;
                double desiredRatio = desiredWidth / desiredHeight;
                if (windowRatio > desiredRatio) {
                    scale = panelHeight / desiredHeight;
                    if (!b)
                        break;
                }
                scale = panelWidth / desiredWidth;
                if (!b)
                    break;
            default:
                if (windowRatio > (this.pageWidth + 40.0) /
                        (this.pageHeight + 40.0)) {
                    scale = panelHeight / (this.pageHeight + 40.0);
                    if (b)
                        scale = panelWidth / (this.pageWidth + 40.0);
                } else
                    scale = panelWidth / (this.pageWidth + 40.0);
                break;
        }

        // Start the SwingWorker service to render scaled pages
        if (viewMode == 2) {
            boolean cancelled = (renderWorker != null && renderWorker.isCancelled());

            // Draw cached image
            if (!needsRender && !cancelled)
                graphics.drawImage(cachedImage, 0, 0, this);

            if (needsRender || cancelled || b) {
                // set the page background color
                setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);

                // get paint string
                String paintString = strings[1];
                FontMetrics fm = graphics.getFontMetrics(graphics.getFont());
                int stringWidth = fm.stringWidth(paintString);
                int x = (int) ((panelWidth - stringWidth) / 2.0);
                int y = (int) (panelHeight / 2.0);
                graphics.drawString(paintString, x, y);

                // enqueue a rendering thread
                renderWorker = new PreviewRenderWorker(this);
                renderWorker.execute();
            }

            if (!b) {
                currentManager.setDoubleBufferingEnabled(doubleBufferOff);
                return;
            }
        }

        // set the page background color
        setBackground(Color.LIGHT_GRAY);

        // calculate the offsets for the paper
        double xOffset = (panelWidth - (pageWidth * scale)) / 2.0;
        double yOffset = (panelHeight - (pageHeight * scale)) / 2.0;

        // paint the rectangle that will be the "paper"
        graphics.setPaint(Color.WHITE);
        graphics.fillRect((int) xOffset, (int) yOffset,
                (int) (pageWidth * scale), (int) (pageHeight * scale));

        // set the Clip() to keep from drawing outside the paper
        graphics.setClip((int) xOffset, (int) yOffset,
                (int) (pageWidth * scale), (int) (pageHeight * scale));

        // move to correct spot and scale
        graphics.translate(xOffset, yOffset);
        graphics.scale(scale, scale);

        int pageNo = printable.getPageIndex();

        // draw the page on the paper
        try {
            printable.print(graphics, null, pageNo);
        } catch (PrinterException pe) {
            Log.warning(AppConstants.localize(strings[0]) + pe.toString());
        }

        // reset the scale and shift the origin
        graphics.scale(1 / scale, 1 / scale);
        graphics.translate(-20, -20);

        currentManager.setDoubleBufferingEnabled(doubleBufferOff);

    }

    /**
     * Renders all pages of the print preview to a BufferedImage with the
     * current scale and layout.
     */
    private synchronized BufferedImage renderToImage() {
        boolean b = Config.flowFlag
;

        // remember number of pages across/down for limits below
        int printPagesDown = pagesDown;
        int printPagesAcross = pagesAcross;

        BufferedImage image = (BufferedImage) this.createImage((int) panelWidth,
                (int) panelHeight);
        Graphics2D g = image.createGraphics();

        for (int i = 0; i < printPagesDown; ++i) {
            for (int j = 0; j < printPagesAcross; ++j) {

                boolean cancelled = renderWorker.isCancelled();
                if (b)
                    break;
                if (cancelled)
                    return null;

                double xOffset = scale *
                        (20 + i * 20 +
                                i * pageWidth);
                double yOffset = scale *
                        (20 + j * 20 +
                                j * pageHeight);

                g.setPaint(Color.WHITE);
                g.fillRect((int) xOffset, (int) yOffset,
                        (int) (pageWidth * scale), (int) (pageHeight * scale));

                g.setPaint(Color.LIGHT_GRAY);
                g.drawRect((int) xOffset, (int) yOffset,
                        (int) (pageWidth * scale), (int) (pageHeight * scale));

                g.setClip((int) xOffset, (int) yOffset,
                        (int) (pageWidth * scale), (int) (pageHeight * scale));

                g.translate(xOffset, yOffset);
                g.scale(scale, scale);

                // Handle page numbering here
                int pageNo = i * printPagesAcross + j;
                try {
                    printable.print(g, null, pageNo);
                } catch (PrinterException pe) {
                    Log.warning(AppConstants.localize(strings[0]) + pe.toString());
                }

                g.scale(1.0 / scale, 1.0 / scale);
                g.translate(-1.0 * xOffset, -1.0 * yOffset);
                g.setClip(0, 0, (int) panelWidth, (int) panelHeight);
            }
            if (b)
                break;
        }

        return image;
    }

    /**
     * Callback method to let the panel know that some parameters changed,
     * like page count or preview mode
     */
    public void reset() {
        // Disrupt the SwingWorker
        if (renderWorker != null &&
                (renderWorker.getState() == SwingWorker.StateValue.STARTED)) {
            renderWorker.cancel(false);
        }

        // set render flag and pane to redraw itself
        needsRender = true;
        refreshView();
    }

    /**
     * Redraw the whole thing
     */
    public void refreshView() {
        revalidate();
        repaint();
    }

    public void setPrintable(PreviewPrintable p2) {
        printable = p2;
    }

    static BufferedImage renderToImageOf(PrintPreviewPanel printPreviewPanel) {
        return printPreviewPanel.renderToImage();
    }

    /** Decodes an XOR-masked string literal. */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
