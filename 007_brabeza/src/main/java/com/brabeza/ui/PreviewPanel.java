/*
 * Draws a print preview of a TablePrinter on this panel, scaling pages to fit the panel or showing
 * them at scale 1. paintComponent reads page size and orientation from the shared AppConfig and
 * picks a scale for the view mode. It then either prints one page straight into the translated and
 * scaled graphics, or, in view mode 2, draws the buffer image or starts a PreviewRenderTask that
 * calls back through renderPagesOf. resetRender cancels a started task, sets needsRender and
 * repaints. The scale, size and page-count fields are written by paintComponent and read by
 * renderPages, and both methods are synchronized on the panel.
 */
package com.brabeza.ui;

import com.brabeza.gui.TaskState;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.ScrollPane;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.RepaintManager;

/**
 * Print preview panel.
 */
public class PreviewPanel extends JPanel {

    /**
     * Supplies the page count, the current depth and the page drawing. setPrintable replaces it
     * without forcing a new render.
     */
    TablePrinter printable = null;
    /**
     * Its size, minus 30 on each side, is the preferred size in every case except view mode 0 with
     * PrintSetupPanel.mode 0.
     */
    ScrollPane scrollPane = null;
    /**
     * Set to 1 at the end of the static initializer.
     */
    public static int initialized;

    /**
     * Starts in view mode 1 with needsRender set, so the first paint in mode 2 renders. settings
     * is fetched once here and read on every paint.
     */
    public PreviewPanel(TablePrinter printable, ScrollPane scrollPane) {
        this.printable = printable;
        this.scrollPane = scrollPane;
        this.settings = MainWindow.getSettings();
        needsRender = true;
        viewMode = 1;
        setOpaque(true);
    }

    /**
     * How many pages down in preview mode.
     */
    int columns;

    /**
     * How many pages across in preview mode.
     */
    int rows;

    /**
     * Scale of the panel to the printable area
     */
    double scale;

    /**
     * Width and height of the page
     */
    double pageWidth, pageHeight;

    /**
     * Offscreen image for preview
     */
    BufferedImage buffer;

    /**
     * Precalculated width and height of panel
     */
    double panelWidth, panelHeight;

    /**
     * If true, the preview has to be rendered again
     */
    boolean needsRender;

    /**
     * Graphics passed to painting method.
     */
    Graphics2D graphics;

    /**
     * 0 draws one page at scale 1, 2 draws the grid of all pages through the render task, and any
     * other value fits a single page to the panel.
     */
    private int viewMode;
    private AppConfig settings;
    private BackgroundTask renderTask;

    /**
     * Index 0 is a message key logged before print errors, and index 1 is drawn as text while
     * pages are rendering.
     */
    private static final String[] strings;

    // The strings are stored XOR-encoded and decoded once on class load.
    static {
        String[] encoded = new String[] { "", "" };
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                // The key repeats every five characters, so position 7 uses the case 2 key.
                switch (pos % 5) {
                    case 0:
                        key = 57;
                        break;
                    case 1:
                        key = 101;
                        break;
                    case 2:
                        key = 11;
                        break;
                    case 3:
                        key = 92;
                        break;
                    default:
                        key = 119;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            strings[index] = new String(chars).intern();
        }
        initialized = 1;
    }

    /**
     * Sets view mode and refreshes the view.
     *
     * @param viewMode view mode
     */
    public int getViewMode() {
        return viewMode;
    }

    /**
     * Any int is accepted. Going through resetRender cancels a running render and repaints.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        resetRender();
    }

    /**
     * Returns preferred size of preview panel.
     *
     * @return preferred size
     */
    @Override
    public Dimension getPreferredSize() {
        // Mode 0 returns the page size plus a 40 pixel margin, with width and height swapped for
        // orientation 0, so a 600x800 page gives 840x640. When PrintSetupPanel.mode is not 0, case
        // 0 falls through to the default.
        Dimension size;
        switch (viewMode) {
            case 0: {
                int orientation = settings.getOrientation();
                double width = settings.getPageWidth();
                double height = settings.getPageHeight();

                if (orientation == 0) {
                    double temp = width;
                    width = height;
                    height = temp;
                }
                size = new Dimension((int) width + 40, (int) height + 40);

                if (PrintSetupPanel.mode == 0) {
                    return size;
                }
            }
            default:  {
                size = scrollPane.getSize();
                size.setSize(size.getWidth() - 30, size.getHeight() - 30);
                return size;
            }
        }
    }

    /**
     * Returns maximum possible size of preview panel.
     *
     * @return maximum possible size of preview panel
     */
    @Override
    public Dimension getMaximumSize() {
        // Matching the preferred size stops layouts from stretching the panel past it.
        return getPreferredSize();
    }

    /**
     * Returns minimum possible size of preview panel.
     *
     * @return minimum possible size of preview panel
     */
    @Override
    public Dimension getMinimumSize() {
        return new Dimension(50, 50);
    }

    /**
     * Only view mode 2 keeps a rendered image, so the other modes repaint without a reset.
     */
    public void rerenderIfPreview() {
        if (viewMode == 2) {
            resetRender();
        }
    }

    /**
     * Paints the panel component.
     *
     * @param graphics Graphics instance to use
     */
    @Override
    protected synchronized void paintComponent(Graphics graphics) {
        int mode = PrintSetupPanel.mode;
        this.graphics = (Graphics2D) graphics;
        super.paintComponent(this.graphics);

        // Double buffering is turned off on the RepaintManager for this paint and set back to the
        // panel's own isDoubleBuffered value before each return.
        boolean doubled = isDoubleBuffered();
        RepaintManager currentManager = RepaintManager.currentManager(this);
        currentManager.setDoubleBufferingEnabled(false);
        panelWidth = getWidth();
        panelHeight = getHeight();

        // Show a message while the preview is still being rendered
        if (viewMode == 2) {
            TaskState state = null;
            if (renderTask != null) {
                state = renderTask.getState();
            }
            // While a task exists and is STARTED or PENDING, only the waiting message is drawn and
            // no pages are printed.
            if (!(renderTask == null || (state != TaskState.STARTED && state != TaskState.PENDING))) {
                setBackground(Color.LIGHT_GRAY);
                this.graphics.setColor(Color.WHITE);
                String message = strings[1];
                int length = this.graphics.getFontMetrics(this.graphics.getFont()).stringWidth(message);
                int x = ( int ) ((panelWidth - length) / 2D);
                int y = ( int ) (panelHeight / 2D);
                this.graphics.drawString(message, x, y);

                currentManager.setDoubleBufferingEnabled(doubled);
                return;
            }
        }

        // Calculate sizes
        int orientation = settings.getOrientation();
        pageWidth = settings.getPageWidth();
        pageHeight = settings.getPageHeight();

        if (orientation == 0) {
            double temp = pageWidth;
            pageWidth = pageHeight;
            pageHeight = temp;
        }

        columns = 1;
        rows = 1;

        // Compared with the page or grid ratio to decide whether height or width limits the scale.
        double panelRatio = panelWidth / panelHeight;

        // Case 2 sizes the grid with a 20 pixel outer margin on each side and 20 pixel gaps. With
        // 2 pages down and 3 across of 600x800, totalHeight is 40+20+1600=1660 and totalWidth is
        // 40+40+1800=1880. When PrintSetupPanel.mode is not 0, the cases fall through and later
        // assignments replace scale.
        switch (viewMode) {
            case 0:
                scale = 1.0;
                if (mode == 0) {
                    break;
                }
            case 2:
                columns = printable.getPagesDown();
                rows = printable.getPagesAcross();

                // Fixed margins
                double totalHeight = 40 + (columns - 1) * 20 + columns * pageHeight;
                double totalWidth = 40 + (rows - 1) * 20 + rows * pageWidth;
                if (panelRatio > totalWidth / totalHeight) {
                    scale = panelHeight / totalHeight;
                    if (mode == 0) {
                        break;
                    }
                }
                scale = panelWidth / totalWidth;
                if (mode == 0) {
                    break;
                }
            default:
                // The default fits one page plus 40. For a 600x800 page in a 1000x700 panel, 1.43
                // > 640/840, so scale = 700/840 ≈ 0.833.
                if (panelRatio > (pageWidth + 40.0) / (pageHeight + 40.0)) {
                    scale = panelHeight / (pageHeight + 40.0);
                    if (mode != 0) {
                        scale = panelWidth / (pageWidth + 40.0);
                    }
                }
                else {
                    scale = panelWidth / (pageWidth + 40.0);
                }
        }

        if (viewMode == 2) {
            // If render thread was started already, but was cancelled...
            boolean cancelled = renderTask != null && renderTask.isCancelled();

            render:
            {
                // The cached image is drawn only when no render is pending and the previous task
                // was not cancelled.
                if (!needsRender && !cancelled) {
                    this.graphics.drawImage(buffer, 0, 0, this);
                    if (mode == 0) {
                        break render;
                    }
                }

                // Otherwise the waiting message is shown and a fresh PreviewRenderTask for this
                // panel replaces renderTask.
                setBackground(Color.LIGHT_GRAY);
                this.graphics.setColor(Color.WHITE);
                String message = strings[1];
                int length = this.graphics.getFontMetrics(this.graphics.getFont()).stringWidth(message);
                int x = (int) ((panelWidth - length) / 2);
                int y = (int) (panelHeight / 2);
                this.graphics.drawString(message, x, y);

                renderTask = new PreviewRenderTask(this);
                renderTask.execute2();
            }
            // With PrintSetupPanel.mode 0 the grid path ends here. Otherwise painting continues
            // into the single-page drawing below.
            if (mode == 0) {
                currentManager.setDoubleBufferingEnabled(doubled);
                return;
            }
        }

        setBackground(Color.LIGHT_GRAY);

        // Center the page in the panel
        double x = (panelWidth - pageWidth * scale) / 2;
        double y = (panelHeight - pageHeight * scale) / 2;

        this.graphics.setPaint(Color.WHITE);
        this.graphics.fillRect((int) x, (int) y, (int) (pageWidth * scale), (int) (pageHeight * scale));

        // The clip keeps the printable's drawing inside the page rectangle.
        this.graphics.setClip((int) x, (int) y, (int) (pageWidth * scale), (int) (pageHeight * scale));
        this.graphics.translate(x, y);

        this.graphics.scale(scale, scale);
        // The page drawn is printable.getDepth(), printed with a null PageFormat. A
        // PrinterException is logged and painting goes on.
        int depth = printable.getDepth();
        try {
            printable.print(this.graphics, null, depth);
        } catch (PrinterException exception) {
            Logger2.log(Messages.getMessage(strings[0]) + exception.toString());
        }
        this.graphics.scale(1 / scale, 1 / scale);
        this.graphics.translate(-20, -20);
        currentManager.setDoubleBufferingEnabled(doubled);
    }

    /**
     * Renders the grid of preview pages into a new image.
     *
     * @return preview page image, or null if rendering was cancelled
     */
    private synchronized BufferedImage renderPages() {
        int mode = PrintSetupPanel.mode;
        // Uses the panel size, scale and page counts left by the last paintComponent, so a paint
        // has to run before this.
        BufferedImage bufferedImage = (BufferedImage) createImage((int) panelWidth, (int) panelHeight);
        Graphics2D g2 = bufferedImage.createGraphics();
        boolean cancelled = false;

        // row steps across (x) and col steps down (y). The page index is row*columns+col, so with
        // 2 pages down, row 1 col 0 is page 2. Cancellation is checked before each page and
        // returns null. When PrintSetupPanel.mode is not 0, both loops stop at the first check and
        // the image is returned unpainted.
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                cancelled = renderTask.isCancelled();
                if (mode != 0) {
                    break;
                }
                if (cancelled) {
                    return null;
                }
                // 20 pixel margin plus 20 pixels and one page per earlier page, all scaled. At
                // scale 0.5, row 1 and width 600, x = 0.5*(20+20+600) = 320.
                double g2X = scale * (20 + row * 20 + row * pageWidth);
                double g2Y = scale * (20 + col * 20 + col * pageHeight);
                g2.setPaint(Color.WHITE);
                g2.fillRect((int) g2X, (int) g2Y, (int) (pageWidth * scale), (int) (pageHeight * scale));
                g2.setPaint(Color.LIGHT_GRAY);
                g2.drawRect((int) g2X, (int) g2Y, (int) (pageWidth * scale), (int) (pageHeight * scale));
                g2.setClip((int) g2X, (int) g2Y, (int) (pageWidth * scale), (int) (pageHeight * scale));
                g2.translate(g2X, g2Y);
                g2.scale(scale, scale);
                int pageIndex = row * columns + col;
                try {
                    printable.print(g2, null, pageIndex);
                } catch (PrinterException exception) {
                    Logger2.log(Messages.getMessage(strings[0]) + exception.toString());
                }
                // Undoing the scale, translation and clip lets each page start from the image
                // origin.
                g2.scale(1 / scale, 1 / scale);
                g2.translate(-1 * g2X, -1 * g2Y);
                g2.setClip(0, 0, (int) panelWidth, (int) panelHeight);
            }
            if (mode != 0) {
                break;
            }
        }

        return bufferedImage;

    }

    /**
     * Refresh view (repaint area).
     */
    public void refreshView() {
        // revalidate picks up a changed preferred size, and repaint schedules paintComponent.
        revalidate();
        repaint();
    }

    /**
     * Signals to rerender on next paint() method call.
     */
    public void resetRender() {
        // Only a STARTED task is cancelled, without interrupting it. needsRender then makes the
        // next mode 2 paint start a new task.
        if (renderTask != null && renderTask.getState() == TaskState.STARTED) {
            renderTask.cancel(false);
        }
        needsRender = true;
        refreshView();
    }

    /**
     * Sets printable document for the preview dialog.
     *
     * @param printable the printable to set
     */
    public void setPrintable(TablePrinter printable) {
        this.printable = printable;
    }

    /**
     * Renders the preview pages of the given panel for its render task.
     *
     * @param panel panel to render
     * @return preview page image, or null if rendering was cancelled
     */
    static BufferedImage renderPagesOf(PreviewPanel panel) {
        // Entry point for the render task. It runs renderPages under the panel's lock, so it
        // cannot overlap a paint.
        return panel.renderPages();
    }
}
