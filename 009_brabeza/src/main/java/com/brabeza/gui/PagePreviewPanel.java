/*
 * Draws a print preview of a Document inside a scroll pane, using the page size and orientation
 * from the preferences layout. The layout mode decides the drawing: mode 0 shows one page at full
 * size, mode 2 lays all pages out as a grid that a background task renders into a BufferedImage,
 * and any other mode fits the current page into the view. paintComponent stores the scale, page
 * size and grid counts in fields that renderToImage later reads, so a grid render depends on a
 * paint having run first. Changing the mode and calling cancelAndRedraw both mark the cached image
 * stale and repaint.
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

public class PagePreviewPanel extends JPanel {
    private PageLayout pageLayout;
    Graphics2D graphics;
    /**
     * Layout mode: 0 is one page at scale 1, 2 is the rendered grid, and any other value (the
     * constructor picks 1) fits one page to the view.
     */
    private int layoutMode;
    /**
     * Set true by the constructor and by cancelAndRedraw; while it is true, a grid paint starts a
     * new render task instead of drawing cachedImage.
     */
    boolean cacheStale;
    Document printable = null;
    ScrollPane scrollPane = null;
    /**
     * Grid counts, page size and view size are written by paintComponent and read by renderToImage
     * on the render task, which is why both methods are synchronized on this panel.
     */
    int pagesAcross;
    int pagesDown;
    double pageWidth;
    double pageHeight;
    double viewWidth;
    double viewHeight;
    double scale;
    /**
     * Set to 1 only at the end of the static block, once decodedStrings is filled.
     */
    public static int ready;
    BufferedImage cachedImage;
    private SwingTask renderTask;
    private static final String[] decodedStrings;

    public PagePreviewPanel(Document printable, ScrollPane scrollPane) {
        this.printable = printable;
        this.scrollPane = scrollPane;
        pageLayout = SPVFrame.getPreferences();
        cacheStale = true;
        layoutMode = 1;
        setOpaque(true);
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        cancelAndRedraw();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension preferredSize;

        switch (layoutMode) {

            // Page dimensions are swapped when orientation is 0 and then padded by 40; for
            // example, a 612 by 792 page with orientation 0 gives 832 by 652. Outside expert mode
            // the method returns here; in expert mode control falls into the default branch.
            case 0:
                int orientation = pageLayout.getOrientation();
                double width = pageLayout.getPageWidth();
                double height = pageLayout.getPageHeight();
                if (orientation == 0) {
                    double temp = width;
                    width = height;
                    height = temp;
                }
                preferredSize = new Dimension((int) width + 40, (int) height + 40);
                if (!PrintSetupPanel.expertMode) return preferredSize;
            default:
                // Takes the scroll pane size less 30 pixels each way, so a 600 by 400 pane gives
                // 570 by 370.
                preferredSize = scrollPane.getSize();
                preferredSize.setSize(preferredSize.getWidth() - 30.0, preferredSize.getHeight() - 30.0);
                return preferredSize;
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

    public void refreshIfBusy() {
        if (layoutMode == 2) {
            cancelAndRedraw();
        }
    }

    synchronized protected void paintComponent(Graphics g) {
        boolean expertMode = PrintSetupPanel.expertMode;
        graphics = (Graphics2D) g;
        super.paintComponent(graphics);
        boolean doubleBuffering = isDoubleBuffered();
        RepaintManager repaintManager = RepaintManager.currentManager(this);
        // Double buffering is turned off for the whole paint, and the earlier setting is restored
        // before each of the three returns, so any new return path must restore it too.
        repaintManager.setDoubleBufferingEnabled(false);
        viewWidth = (double) getWidth();
        viewHeight = (double) getHeight();
        // While a grid render task is started or pending, the method only draws the message from
        // decodedStrings[1], centered on a light gray background, and returns.
        if (layoutMode == 2) {
            TaskState taskState = null;
            if (renderTask != null) {
                taskState = renderTask.getState();
            }
            if (renderTask != null && (taskState == TaskState.STARTED || taskState == TaskState.PENDING)) {
                this.setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);
                String loadingText = decodedStrings[1];
                int messageWidth = graphics.getFontMetrics(graphics.getFont()).stringWidth(loadingText);
                // Centering example: a view 400 wide with text 100 wide puts the text at x 150, on
                // the vertical midpoint.
                int messageX = (int) ((viewWidth - messageWidth) / 2.0);
                int messageY = (int) (viewHeight / 2.0);
                graphics.drawString(loadingText, messageX, messageY);
                repaintManager.setDoubleBufferingEnabled(doubleBuffering);
                return;
            }
        }

        int orientation = pageLayout.getOrientation();
        pageWidth = pageLayout.getPageWidth();
        pageHeight = pageLayout.getPageHeight();
        // Same orientation swap as getPreferredSize, so pageWidth and pageHeight are in display
        // orientation.
        if (orientation == 0) {
            double temp = pageWidth;
            pageWidth = pageHeight;
            pageHeight = temp;
        }
        pagesAcross = 1;
        pagesDown = 1;
        double viewAspect = viewWidth / viewHeight;
        // Outside expert mode each case stops at its break. In expert mode the breaks are skipped
        // and control falls through to default, whose result is the final scale.
        switch (layoutMode) {
            case 0:
                scale = 1.0;
                if (!expertMode) break;
            case 2:
                pagesAcross = printable.getPagesAcross();
                pagesDown = printable.getPagesDown();
                // The grid has a margin of 20 on each side plus a gap of 20 between pages;
                // pagesDown runs along the width and pagesAcross along the height, matching the
                // row and column offsets in renderToImage. For example, pagesDown 2 with pageWidth
                // 100 gives 40 + 20 + 200 = 260.
                double documentWidth = 40 + (pagesDown - 1) * 20 + pagesDown * pageWidth;
                double documentHeight = 40 + (pagesAcross - 1) * 20 + pagesAcross * pageHeight;
                double documentAspect = documentWidth / documentHeight;
                // A view whose aspect ratio is wider than the grid's is fitted by height;
                // otherwise it is fitted by width.
                if (viewAspect > documentAspect) {
                    scale = viewHeight / documentHeight;
                    if (!expertMode) break;
                }
                scale = viewWidth / documentWidth;
                if (!expertMode) break;
            default:
                // Fits one padded page. For a 500 by 400 view and a 200 by 300 page, 1.25 >
                // 240/340, so scale = 400/340 ≈ 1.18.
                if (viewAspect > (pageWidth + 40.0) / (pageHeight + 40.0)) {
                    scale = viewHeight / (pageHeight + 40.0);
                    if (expertMode) {
                        scale = viewWidth / (pageWidth + 40.0);
                    }
                } else {
                    scale = viewWidth / (pageWidth + 40.0);
                }
        }
        if (layoutMode == 2) {

            boolean cancelled = renderTask != null && renderTask.isCancelled();

            // A fresh image from a task that was not cancelled is drawn at the origin; a stale or
            // cancelled one leads to the message and a new render below.
            if(!cacheStale && !cancelled) {
                graphics.drawImage(cachedImage, 0, 0, this);
            }
            // Each pass through this branch draws the message and starts a new ImageLoader task.
            if(cacheStale || cancelled || expertMode) {
                this.setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);
                String loadingText = decodedStrings[1];
                int messageWidth = graphics.getFontMetrics(graphics.getFont()).stringWidth(loadingText);
                int messageX = (int) ((viewWidth - messageWidth) / 2.0);
                int messageY = (int) (viewHeight / 2.0);
                graphics.drawString(loadingText, messageX, messageY);

                // Render the grid image in the background
                renderTask = new ImageLoader(this);
                renderTask.execute();
            }
            if(!expertMode) {
                repaintManager.setDoubleBufferingEnabled(doubleBuffering);
                return;
            }
        }
        setBackground(Color.LIGHT_GRAY);
        // Centers the scaled page. For example, view width 500 and page width 200 at scale 1.18
        // (236 pixels) give offsetX 132.
        double offsetX = (viewWidth - pageWidth * scale) / 2.0;
        double offsetY = (viewHeight - pageHeight * scale) / 2.0;
        graphics.setPaint(Color.WHITE);
        graphics.fillRect((int) offsetX, (int) offsetY, (int) (pageWidth * scale), (int) (pageHeight * scale));
        // The clip keeps the printable's drawing inside the white page. The translate then the
        // scale let it draw in page units from the page's top-left corner.
        graphics.setClip((int) offsetX, (int) offsetY, (int) (pageWidth * scale), (int) (pageHeight * scale));
        graphics.translate(offsetX, offsetY);
        graphics.scale(scale, scale);
        int pageIndex = printable.getCurrentPage();
        try {
            // A PrinterException is shown to the user through AppLogger, prefixed with the
            // localized text for decodedStrings[0], rather than propagating out of painting.
            printable.print(graphics, null, pageIndex);
        } catch (PrinterException ex) {
            AppLogger.showError(AppConstants.getString(decodedStrings[0]) + ex.toString());
        }
        graphics.scale(1 / scale, 1 / scale);
        graphics.translate(-20, -20);
        repaintManager.setDoubleBufferingEnabled(doubleBuffering);
    }

    /**
     * Runs on the render task and draws the whole grid into an image the size of the view, using
     * the fields set by the last paintComponent. It returns null as soon as the task reports
     * cancellation at a cell. In expert mode every cell is skipped, so the image is returned
     * blank.
     */
    private synchronized BufferedImage renderToImage() {
        boolean expertMode = PrintSetupPanel.expertMode;
        BufferedImage bufferedImage = (BufferedImage) createImage((int) viewWidth, (int) viewHeight);
        Graphics2D graphics = bufferedImage.createGraphics();

        for (int row = 0; row < pagesDown; row++) {
            for (int col = 0; col < pagesAcross; col++) {

                boolean isCancelled = renderTask.isCancelled();

                if(!expertMode) {
                    if (isCancelled) return null;

                    // Rows step along x and columns along y: pageX = 20 + row * (20 + pageWidth),
                    // then scaled. For example, row 1 with pageWidth 100 and scale 0.5 gives 60.
                    double pageX = 20 + row * 20 + row * pageWidth;
                    double pageY = 20 + col * 20 + col * pageHeight;

                    pageX *= scale;
                    pageY *= scale;

                    graphics.setPaint(Color.WHITE);
                    graphics.fillRect((int) pageX, (int) pageY, (int) (pageWidth * scale), (int) (pageHeight * scale));

                    graphics.setPaint(Color.LIGHT_GRAY);
                    graphics.drawRect((int) pageX, (int) pageY, (int) (pageWidth * scale), (int) (pageHeight * scale));
                    graphics.setClip((int) pageX, (int) pageY, (int) (pageWidth * scale), (int) (pageHeight * scale));
                    graphics.translate(pageX, pageY);
                    graphics.scale(scale, scale);

                    // Pages are numbered row by row. With pagesAcross 3, row 1 column 2 is page 5.
                    int pageIndex = row * pagesAcross + col;
                    try {
                        printable.print(graphics, null, pageIndex);
                    } catch (PrinterException ex) {
                        AppLogger.showError(AppConstants.getString(decodedStrings[0]) + ex.toString());
                    }

                    // The transform and clip are undone after each page, so the next cell starts
                    // from the image origin.
                    graphics.scale(1 / scale, 1 / scale);
                    graphics.translate(-1 * pageX, -1 * pageY);
                    graphics.setClip(0, 0, (int) viewWidth, (int) viewHeight);
                }
            }
        }
        return bufferedImage;
    }

    /**
     * Cancels the render task only if it is in the STARTED state; a pending task is left alone. It
     * then marks the cache stale and revalidates and repaints, so the next grid paint renders
     * afresh.
     */
    public void cancelAndRedraw() {
        if (renderTask != null) {
            if(renderTask.getState() == TaskState.STARTED) {
                renderTask.cancel(false);
            }
        }
        cacheStale = true;
        revalidateAndRepaint();
    }

    public void revalidateAndRepaint() {
        revalidate();
        repaint();
    }

        /**
         * Replaces the previewed document without marking the cache stale or repainting.
         * cancelAndRedraw is what makes the new content appear.
         */
        public void setPrintable(Document printable) {
            this.printable = printable;
        }

    // Entry point for the background renderer
    static BufferedImage renderImage(PagePreviewPanel panel) {
        // Because the target method is private and synchronized, the task waits here for any paint
        // in progress on this panel.
        return panel.renderToImage();
    }

    static {
        // Fills the two-entry decodedStrings array. Each pass XORs every character of the current
        // literal with a key chosen by position modulo 5, interns the result and stores it at
        // index. The switch then either loads the next literal, or, after the second, publishes
        // the array and sets ready to 1.
        String[] strings = new String[2];
        String[] target = strings;
        int index = 0;
        String encoded = "";
        int step = -1;
        decode:
        while (true) {
            final int currentStep = step;
            final char[] chars = encoded.toCharArray();
            final int length = chars.length;
            int pos = 0;
            int remaining = length;
            char[] buffer = chars;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                while (state == 0) {
                    char[] current = buffer;
                    state = pos;
                    int key;
                    while (true) {
                        final char c = current[state];
                        switch (pos % 5) {
                            case 0: {
                                key = 116;
                                break;
                            }
                            case 1: {
                                key = 38;
                                break;
                            }
                            case 2: {
                                key = 59;
                                break;
                            }
                            case 3: {
                                key = 70;
                                break;
                            }
                            default: {
                                key = 85;
                                break;
                            }
                        }
                        current[state] = (char) (c ^ key);
                        ++pos;
                        if ((remaining = remaining) != 0) {
                            break;
                        }
                        current = buffer;
                        state = remaining;
                    }
                    state = 1;
                }
                final int limit = remaining;
                if (limit <= pos) {
                    break;
                }
                state = 0;
            }
            final String decoded = new String(buffer).intern();
            switch (currentStep) {
                default: {
                    target[index] = decoded;
                    target = strings;
                    index = 1;
                    encoded = "";
                    step = 0;
                    continue decode;
                }
                case 0: {
                    target[index] = decoded;
                    decodedStrings = strings;
                    ready = 1;
                    break;
                }
            }
            break;
        }
    }
}
