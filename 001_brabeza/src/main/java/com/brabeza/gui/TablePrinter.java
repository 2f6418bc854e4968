/*
 * Paginates a Swing table, a body component and an optional header panel onto printed or previewed
 * pages, and draws header and footer bands around them. The constructor picks the components from
 * the source's kind code, creates the PrinterJob, runs a first layout and opens the shared preview
 * dialog. layoutPages turns the PageLayout settings into scale factors, a grid of pageRows ×
 * pageColumns, and the column and row of one page. For every page index, print reruns layoutPages
 * and then translates, clips and scales the graphics so the matching slice of each component lands
 * on the page. printDocument turns the same settings into print attributes and sends the job to
 * the service chosen in the preview dialog.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterIOException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MultipleDocumentHandling;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RepaintManager;

/**
 * TablePrinter takes the object to be printed and implements the Printable
 * interface to do the actual printing.
 * <p/>
 * This implementation will honor the margins established by the PageSetup dialog.
 *
 */
public class TablePrinter implements Printable {

    /**
     * heights of bands
     **/
    private static int topBandHeight = 0;
    /**
     * These band heights are static, so every instance shares them. layoutPages sets them only
     * when a band layout exists, and drawBands sets them again on each page, so a value from an
     * earlier page or instance can remain in use.
     */
    private static int bottomBandHeight = 0;
    private static int extraBandHeight = 0;

    /**
     * Printer object selected for this print job.
     */
    private PrintService printService;

    /**
     * Number of print calls so far.
     */
    static long printCount = 0;

    /**
     * Counter raised by pause() and lowered by resume().
     */
    private int pauseDepth = 0;

    /**
     * The source to be printed.
     */
    JTable table = null;
    /**
     * The header panel is painted above the body slice, clipped to scaledHeaderOffset in height.
     * It stays null for sources that provide none, and the header step in print skips it then.
     */
    JPanel headerPanel = null;
    /**
     * This component is painted beside the table or on its own. Its width and height, read in
     * layoutPages, feed both the scale and the page count.
     */
    JComponent bodyComponent = null;

    /**
     * job to print
     **/
    private PrinterJob printerJob = null;

    /**
     * Contains page setup details.
     */
    private PageLayout pageSetup = null;

    /**
     * The layout of individual pages.
     */
    private int pageRows = 1;
    /**
     * totalPages is pageRows × pageColumns. Page indexes run down one column of pages before
     * moving right, so with pageRows 3 the index 4 maps to pageCol 1 and pageRow 1.
     */
    private int pageColumns = 1;
    private int totalPages = 0;
    /**
     * When this is set and the source has a table, layoutPages zeroes bodyComponentWidth so the
     * body adds no width. For kind 0 the body is also skipped in print.
     */
    private boolean shrinkToFit = false;
    private boolean repeatHeader = false;
    /**
     * This is the printable area in page units. When a page header is on, the getMargin allowance
     * is already subtracted, and the value is reset to the content width when emptyPage holds.
     */
    private double printableHeight = 0;
    private double printableWidth = 0;
    private int pageCol = 0;
    private int pageRow = 0;
    /**
     * This counts the whole printable widths the scaled table fills. Pages with pageCol up to this
     * value print the table, and pages from it onward print the body, starting offsetX into the
     * first such page. Example: scaledTableWidth 1300 and printableWidth 500 give 2 full columns
     * and offsetX 300.
     */
    private int fullColumnPages = 0;
    private double scaledTableWidth = 0;
    private double scaledBodyWidth = 0;
    private double scaledRowHeight = 0;
    /**
     * This is the number of table rows that fit below the header on one page, as computed in
     * recalcScale. It is 0 for sources that are not tables.
     */
    private int rowsPerPage = 0;
    /**
     * These scale factors are applied around every component paint and reset to 1 at the start of
     * each layoutPages.
     */
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    /**
     * This is the width of the table's last, partial column of pages. The body starts at this x on
     * the page where the table ends.
     */
    private int offsetX = 0;
    double tableWidth = 0;
    double rowHeight = 0;
    private int textBaseline = 0;
    double tableHeaderHeight = 0;

    /**
     * decorations
     **/
    private BandLayout bandLayout = null;
    /**
     * This is the scaled height of the table header, or of the header panel for report sources. It
     * is reserved at the top of the content area before rows are drawn.
     */
    private double scaledHeaderOffset = 0;
    /**
     * This is the scaled height of rowsPerPage rows, and the vertical step between page rows for
     * table sources. It is 0 for other sources, which step by bodyHeight instead.
     */
    private double scaledPageHeight = 0;
    /**
     * This is the printable height left after the top, bottom and extra band heights are removed.
     * The bottom band is drawn at this offset.
     */
    double bodyHeight = 0;

    /**
     * body
     **/
    double bodyComponentWidth = 0;
    double bodyComponentHeight = 0;
    /**
     * hasBody marks that a body component is printed. isTable marks that table holds a JTable
     * whose rows drive vertical pagination.
     */
    boolean hasBody = false;
    boolean isTable = false;
    /**
     * This is the kind code from the source, which selects the constructor branch. In print, kind
     * 0 combined with shrinkToFit suppresses the body.
     */
    private int sourceType;
    /**
     * This is true when the printable width is zero. layoutPages then uses a single page as wide
     * as the content, and configurePageFormat widens the paper to match.
     */
    boolean emptyPage;
    /**
     * This is set only for report sources (kind 9). print then draws them through drawPageColumn
     * instead of the general table and body paths.
     */
    private boolean hasHeaderPanel = false;

    private ReportHeader reportHeader = null;

    /**
     * Record of the printer attrs we're using.
     */
    private PrintRequestAttributeSet printAttributes;

    /**
     * Pulls the printable components out of the source according to its kind, disables the main
     * frame, and creates and configures the printer job. It ends by opening the preview, which
     * drives later calls to print.
     */
    public TablePrinter(ProjectListener tableSource) {
        boolean extendedMode = SettingsPanel.extendedMode;

        SPVFrame.ensureInitialized();
        sourceType = tableSource.getKind();
        emptyPage = false;

        // With extendedMode off, each case stops after its own assignments. With it on, control
        // falls through into the later cases, whose assignments overwrite the earlier ones, down
        // to case 11, which warns and returns.
        switch (sourceType) {
            case 0:
                DataTablePanel tableSrc = (DataTablePanel) tableSource;
                isTable = true;
                table = tableSrc.getTable();
                // A split table also prints its row header panel and row table as header and body.
                // Without a split, only the table is used.
                if (tableSrc.isSplitEnabled()) {
                    hasBody = true;
                    headerPanel = tableSrc.getRowHeader();
                    bodyComponent = tableSrc.getRowTable();
                    // Full repaint is switched on for the row table so each paint during printing
                    // draws the whole component.
                    tableSrc.getRowTable().setFullRepaint(true);
                    if (!extendedMode) {
                        break;
                    }
                } else {
                    break;
                }
            case 10:
                isTable = false;
                hasBody = true;
                bodyComponent = ((PanelHolder) tableSource).getBodyComponent();
                if (!extendedMode) {
                    break;
                }
            case 2:
                isTable = true;
                hasBody = true;
                ViewSource vs = (ViewSource) tableSource;
                table = vs.getTable();
                headerPanel = vs.getHeaderPanel();
                bodyComponent = vs.getBodyComponent();
                if (!extendedMode) {
                    break;
                }
            case 3:
                isTable = true;
                hasBody = true;
                TableSplitPanel tab = (TableSplitPanel) tableSource;
                table = tab.getTable();
                headerPanel = null;
                bodyComponent = tab.getRowTable();
                if (!extendedMode) {
                    break;
                }
            case 1:
                isTable = true;
                hasBody = false;
                table = ((TableSource) tableSource).getTable();
                headerPanel = null;
                bodyComponent = null;
                if (!extendedMode) {
                    break;
                }
            case 9: // report
                hasHeaderPanel = true;
                isTable = false;
                hasBody = true;
                reportHeader = (ReportHeader) tableSource;
                headerPanel = reportHeader.getHeaderPanel();
                bodyComponent = reportHeader.getBodyComponent();
                if (!extendedMode) {
                    break;
                }
            case 4:
                isTable = false;
                hasBody = true;
                table = null;
                headerPanel = null;
                bodyComponent = ((ResultsTab) tableSource).getComponent();
                if (!extendedMode) {
                    break;
                }
            case 11:
                isTable = false;
                hasBody = true;
                table = null;
                headerPanel = null;
                bodyComponent = ((ComponentHolder) tableSource).getBodyComponent();
                if (extendedMode) {
                    // Returning here leaves printerJob null and opens no preview, while the main
                    // frame stays enabled.
                    Dialogs.warn(strings[4]);
                    return;
                }
                break;
            default:
                // An unrecognised kind is reported and nothing is set up.
                Dialogs.warn(strings[4]);
                return;
        }

        if (isTable) {
            // Clearing the selection keeps selection colours out of the rendered rows.
            table.clearSelection();
        }

        // The main frame stays disabled while the preview is open. hidePreview and showMessage
        // enable it again.
        SPVFrame.instance.setEnabled(false);

        // Create the job.
        printerJob = PrinterJob.getPrinterJob();
        // The job name is the prefix from strings[3] followed by the current document's title.
        printerJob.setJobName(strings[3] + SPVFrame.getDocument().getTitle());

        // Get the PageLayout and apply it to the PageFormat for the print
        // job being started.
        SPVFrame.ensureInitialized();
        pageSetup = SPVFrame.getPreferences();
        // This first layout runs before bandLayout is created, so it uses whatever static band
        // heights are already set. It must run before configurePageFormat, which reads emptyPage,
        // tableWidth and bodyComponentWidth.
        layoutPages(0);
        SPVFrame.ensureInitialized();
        configurePageFormat(printerJob.defaultPage());
        printerJob.setPrintable(this);
        bandLayout = new BandLayout();
        // A band layout that reports itself invalid is dropped. A null band layout means no bands
        // are drawn and layoutPages leaves the static heights alone.
        if (!bandLayout.isValid()) {
            bandLayout = null;
        }
        showPreview();
    }

    /**
     * Joins the message and detail with the strings[11] text, shows the result as an error dialog
     * and writes it to the trace. It then enables the main frame again, so it also ends the
     * disabled state started by the constructor.
     */
    public void showMessage(String message, String error) {
        error = message + strings[11] + error;
        Dialogs.showError(error);
        Dialogs.trace(error);
        SPVFrame.instance.setEnabled(true);
    }

    @Override
    public int print(Graphics graphics, PageFormat format, int pageIndex) throws PrinterException {
        boolean extendedMode = SettingsPanel.extendedMode;
        printCount++;
        Graphics2D g = (Graphics2D) graphics;
        int currentPage;
        int minPage = 0;
        int maxPage = 0;
        // fromPage is the one-based page number. For printer output it may be moved by the page
        // range below.
        int fromPage = pageIndex + 1;

        // Real printer output applies the range from the setup. With first page 3, index 0 prints
        // page 3. With last page 5, index 3 maps to page 6 and returns NO_SUCH_PAGE. The end of
        // the range is checked only when first > 0 and last >= first.
        if (graphics instanceof PrinterGraphics) {
            ((PrinterGraphics) (graphics)).getPrinterJob();
            minPage = pageSetup.getFirstPage();
            maxPage = pageSetup.getLastPage();
            if (minPage > 0) {
                fromPage = pageIndex + minPage;
                if ((maxPage >= minPage) && (fromPage > maxPage)) {
                    return NO_SUCH_PAGE;
                }
            }
            currentPage = fromPage;
        } else { // Printing is through preview display.
            currentPage = fromPage;
        }

        // The text baseline is taken from this page's own graphics, so bands follow the printer's
        // or preview's font metrics.
        textBaseline = g.getFontMetrics().getHeight() + g.getFontMetrics().getDescent();

        // Compute some parameters, and determine if the page being asked
        // for is a legal one.
        layoutPages(currentPage - 1);

        // Is the page beyond the last one?
        if ((currentPage > totalPages)) {
            Dialogs.trace(strings[19] + printCount);
            return NO_SUCH_PAGE;
        }

        // All drawing below is relative to the imageable origin. The last statement removes this
        // shift.
        g.translate(pageSetup.getOriginX(), pageSetup.getOriginY());

        g.setColor(Color.black);
        // When a top band is drawn, drawBands leaves the origin moved down by the band's height.
        // Content that follows therefore starts below the band.
        drawBands(g);

        // make header
        int fiveLineHeight = (int) (printableHeight + getMargin() + 10);
        if (!emptyPage && pageSetup.hasHeader()) {
            g.drawString(Messages.lookup(strings[18]) + (currentPage), (int) printableWidth / 2 - 35, fiveLineHeight - 17);
        }

        // make row labels for report pages
        if (hasHeaderPanel) {
            // Report pages draw their title box and body here. The later body block is skipped for
            // them by its hasHeaderPanel test.
            drawPageColumn(currentPage - 1, graphics);
        }

        int clipX = 0;
        int clipY = 0;

        // if table, then print table first
        if ((pageCol <= fullColumnPages) && isTable) {
            g.translate(0, scaledHeaderOffset);
            // Shifting by the page's column and row offsets places that slice of the table at the
            // page origin, below the space reserved for the header. The clip below is then
            // expressed in table-slice coordinates.
            g.translate(-1 * pageCol * printableWidth, -1 * pageRow * scaledPageHeight);
            int clipWidth = 0;
            int clipHeight = 0;

            // On the last column of pages the clip covers only the remaining table width. Example:
            // scaledTableWidth 1300 and printableWidth 500 on pageCol 2 give clip x 1000 and width
            // 300.
            if ((pageCol + 1) == pageColumns) {
                clipX = (int) (pageCol * printableWidth);
                clipWidth = (int) Math.ceil(scaledTableWidth - (pageCol * printableWidth));
                if (extendedMode) {
                    clipX = (int) (pageCol * printableWidth);
                    clipWidth = (int) Math.ceil(printableWidth);
                }
            } else {
                clipX = (int) (pageCol * printableWidth);
                clipWidth = (int) Math.ceil(printableWidth);
            }

            // On the last row of pages the clip covers only the remaining rows. Example: 50 rows
            // with 20 per page on pageRow 2 leave 10 rows, so the height is 10 × scaledRowHeight.
            if ((pageRow + 1) == pageRows) {
                clipY = (int) (pageRow * scaledPageHeight);
                int rowsRemaining = table.getRowCount() - (rowsPerPage * pageRow);
                clipHeight = (int) Math.ceil(scaledRowHeight * rowsRemaining);
                if (extendedMode) {
                    clipY = (int) (pageRow * scaledPageHeight);
                    clipHeight = (int) Math.ceil(scaledPageHeight);
                }
            } else {
                clipY = (int) (pageRow * scaledPageHeight);
                clipHeight = (int) Math.ceil(scaledPageHeight);
            }

            // The clip is set before scaling, so it is in scaled page units while the table paints
            // in its own unscaled coordinates.
            g.setClip(clipX, clipY, clipWidth, clipHeight);
            g.scale(scaleX, scaleY);
            paintUnbuffered(table, g);
            // The scale and the slice translation are undone in reverse order.
            g.scale(1 / scaleX, 1 / scaleY);
            g.translate(pageCol * printableWidth, pageRow * scaledPageHeight);
            // The extra -topBandHeight cancels the shift that drawBands left. The header step
            // below therefore starts from the imageable origin and adds the band height itself.
            g.translate(0, -scaledHeaderOffset - topBandHeight);

            // paint table header
            if (repeatHeader || pageRow == 0) {
                g.translate(-pageCol * printableWidth, topBandHeight);
                clipHeight = (int) (Math.ceil(scaledHeaderOffset));
                g.setClip(clipX, 0, clipWidth, clipHeight);
                g.scale(scaleX, scaleY);
                paintUnbuffered(table.getTableHeader(), g);
                g.scale(1 / scaleX, 1 / scaleY);
                g.translate(pageCol * printableWidth, -topBandHeight);
            }
        }

        // if body component present and not suppressed due to table
        if (hasBody && !hasHeaderPanel && (sourceType != 0 || !shrinkToFit) && pageCol >= fullColumnPages) {
            g.translate(0, scaledHeaderOffset);

            // compute positioning translation
            int offX = 0;
            int translateY = 0;
            // The body moves left by the page columns past the table's end and right by offsetX.
            // Example: fullColumnPages 2, offsetX 300 and width 500 give translateX 300 on pageCol
            // 2 and -200 on pageCol 3.
            int translateX = offX - (int) ((pageCol - fullColumnPages) * printableWidth);
            translateX += offsetX;
            // Table sources step the body down by scaledPageHeight so its rows line up with the
            // table rows. Other bodies step by bodyHeight per page row.
            if (isTable) {
                translateY -= (int) (pageRow * scaledPageHeight);
                if (extendedMode) {
                    translateY -= (int) (pageRow * bodyHeight);
                }
            } else {
                translateY -= (int) (pageRow * bodyHeight);
            }

            // compute clipping
            int clipWidth = 0;
            int clipHeight = 0;

            // On the shared page the clip starts at body x 0, which is page x offsetX, and runs to
            // the page's right edge. On later columns clipX cancels translateX, so the clip starts
            // at page x 0.
            if (pageCol == fullColumnPages) { // partial column?
                clipX = 0;
                clipWidth = (int) (printableWidth - offsetX);
                if (extendedMode) {
                    clipX = (int) ((pageCol - fullColumnPages) * printableWidth);
                    clipX -= offsetX;
                    clipWidth = (int) Math.ceil(printableWidth);
                }
            } else {
                clipX = (int) ((pageCol - fullColumnPages) * printableWidth);
                clipX -= offsetX;
                clipWidth = (int) Math.ceil(printableWidth);
            }

            // On the last page row, table bodies are clipped to the remaining rows. Other bodies
            // are clipped to the remaining height. Example: height 1500 and bodyHeight 600 on
            // pageRow 2 give clipY 1200 and height 300.
            if (pageRow + 1 == pageRows) {
                if (isTable) {
                    int rowsRemaining = table.getRowCount() - (rowsPerPage * pageRow);
                    clipY = (int) (pageRow * scaledPageHeight);
                    clipHeight = (int) Math.ceil(scaledRowHeight * rowsRemaining);
                } else {
                    clipY = (int) (pageRow * bodyHeight);
                    clipHeight = (int) (bodyComponentHeight - pageRow * bodyHeight);
                }
                if (extendedMode) {
                    clipY = (int) (pageRow * bodyHeight);
                    clipHeight = (int) Math.ceil(bodyHeight);
                }
            } else {
                if (isTable) {
                    clipY = (int) (pageRow * scaledPageHeight);
                    clipHeight = (int) Math.ceil(scaledPageHeight);
                    if (extendedMode) {
                        clipY = (int) (pageRow * bodyHeight);
                        clipHeight = (int) Math.ceil(bodyHeight);
                    }
                } else {
                    clipY = (int) (pageRow * bodyHeight);
                    clipHeight = (int) Math.ceil(bodyHeight);
                }
            }

            // perform printing
            g.translate(translateX, translateY);
            g.setClip(clipX, clipY, clipWidth, clipHeight);
            g.scale(scaleX, scaleY);
            if (hasBody) {
                paintUnbuffered(bodyComponent, g);
            }
            g.scale(1 / scaleX, 1 / scaleY);
            g.translate(-translateX, -translateY);
            g.translate(0, -scaledHeaderOffset);

            // paint table header on every page ?
            if (headerPanel != null && (repeatHeader || pageRow == 0)) {
                g.translate(translateX, 0);
                clipHeight = (int) Math.ceil(scaledHeaderOffset);
                g.setClip(clipX, 0, clipWidth, clipHeight);
                g.scale(scaleX, scaleY);
                paintUnbuffered(headerPanel, g);
                g.scale(1 / scaleX, 1 / scaleY);
                g.translate(-translateX, 0);
            }
        }

        // Undo the translation we did above.
        g.translate(-1.0 * pageSetup.getOriginX(), -1.0 * pageSetup.getOriginY());
        return PAGE_EXISTS;
    }

    /**
     * Paints a report's body as one strip across the pages, indexed by the page number, with the
     * first 250 units of page 0 left free. Example: page 0 shows body x 0 to width-250 at page x
     * 250, and page 1 continues from body x width-250. The title box is drawn on page 0 only.
     */
    private void drawPageColumn(int page, Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics;
        if (page == 0) {
            drawTitle(graphics);
        }
        int bandHeight = 250;

        int headerHeight = 0;
        int clipX = 0;
        int clipY = 0;
        int clipHeight = 0;
        int clipWidth = 0;
        int translateX = 0;
        int translateY = 0;

        g.translate(0, scaledHeaderOffset);

        // The clip height is the unscaled body height, so the whole body height is kept on every
        // page.
        clipHeight = (int) bodyComponentHeight;
        clipWidth = (int) printableWidth;
        if (page == 0) {
            translateX -= (int) (page * printableWidth) - bandHeight;
            clipX = (int) (page * printableWidth) - bandHeight;
            if (SettingsPanel.extendedMode) {
                translateX -= (int) (page * printableWidth);
                translateX += bandHeight;
                clipX = (int) (page * printableWidth) - bandHeight;
            }
        } else {
            translateX -= (int) (page * printableWidth);
            translateX += bandHeight;
            clipX = (int) (page * printableWidth) - bandHeight;
        }

        // perform printing
        g.translate(translateX, translateY);
        g.setClip(clipX, clipY, clipWidth, clipHeight);
        g.scale(scaleX, scaleY);
        if (hasBody) {
            paintUnbuffered(bodyComponent, g);
        }
        g.scale(1 / scaleX, 1 / scaleY);
        g.translate(-translateX, -translateY);
        g.translate(0, -scaledHeaderOffset);

        // paint table header on every page ?
        if (headerPanel != null && (repeatHeader || pageRow == 0)) {
            g.translate(translateX, 0);
            headerHeight = (int) Math.ceil(scaledHeaderOffset);
            g.setClip(clipX, 0, clipWidth, headerHeight);
            g.scale(scaleX, scaleY);
            paintUnbuffered(headerPanel, g);
            g.scale(1 / scaleX, 1 / scaleY);
            g.translate(-translateX, 0);
        }
    }

    /**
     * Draws the report label and a legend inside a 170 × 70 box at (10, 250). A label whose
     * foreground is red is drawn red, bold and 12 point. The colour is reset to black before the
     * legend.
     */
    private void drawTitle(Graphics graphics) {
        String label = reportHeader.getLabel().getText();
        if (Color.RED.equals(reportHeader.getLabel().getForeground())) {
            graphics.setColor(Color.RED);
            graphics.setFont(new Font(graphics.getFont().getFontName(), Font.BOLD, 12));
            if (SettingsPanel.extendedMode) {
                graphics.setColor(Color.BLACK);
            }
        } else {
            graphics.setColor(Color.BLACK);
        }

        // The label is cut to 25 characters before fitText trims it further to the 170-unit box
        // width.
        if (label.length() > 25) {
            label = label.substring(0, 25);
        }
        label = fitText(graphics, label, 170, graphics.getFont());
        graphics.drawString(label, 20, 270);
        graphics.setColor(Color.BLACK);
        drawLegend(graphics, 20, 250, 20);
        graphics.setColor(Color.black);
        graphics.draw3DRect(10, 250, 170, 70, true);

    }

    /**
     * Draws two captions at y+40 and y+60, each with a swatch at x+80 whose width is the height
     * argument. The first swatch is light red with a red border and the second is light blue with
     * a blue border. With y 250 the swatches sit at y 280 and 300.
     */
    private void drawLegend(Graphics graphics, int x, int y, int height) {
        graphics.setFont(new Font(strings[2], Font.PLAIN, 12));
        graphics.drawString(strings[1], x, y + 40);
        graphics.drawString(strings[0], x, y + 60);
        graphics.setColor(new Color(255, 200, 200));
        graphics.fillRect(x + 80, y + 30, height, 15);
        graphics.setColor(Color.RED);
        graphics.drawRect(x + 80, y + 30, height, 15);
        graphics.setColor(new Color(200, 200, 255));
        graphics.fillRect(x + 80, y + 50, height, 15);
        graphics.setColor(Color.BLUE);
        graphics.drawRect(x + 80, y + 50, height, 15);
    }

    /**
     * Returns the text unchanged when it fits. Otherwise it scans prefix lengths downward from the
     * full length and returns the first one strictly narrower than width. Example: with width 170,
     * the first prefix measuring under 170 is returned. If no prefix passes, the full text is
     * returned. In extended mode only the full length is tried.
     */
    private String fitText(Graphics graphics, String text, int width, Font font) {
        boolean extendedMode = SettingsPanel.extendedMode;
        int length = text.length();
        String newText = text;
        int textWidth = (int) (graphics.getFontMetrics(font).getStringBounds(text, graphics).getWidth());
        if (textWidth <= width) {
            return text;
        } else {
            while (length >= 0) {
                textWidth = (int) (graphics.getFontMetrics(font).getStringBounds(text, 0, length, graphics).getWidth());
                if (textWidth < width) {
                    newText = text.substring(0, length);
                    length = -1;
                }
                length--;
                if (extendedMode) {
                    break;
                }
            }
        }
        return newText;
    }

    /**
     * printDocument replaces this value with the service from the preview dialog's settings panel.
     */
    public void setPrintService(PrintService printService1) {
        this.printService = printService1;
    }

    /**
     * Keeps a single preview dialog in SPVFrame. A new dialog is built around this printer and
     * shown. An existing one is pointed at this printer, reset to page 0, refreshed and shown.
     */
    private void showPreview() {
        SPVFrame.ensureInitialized();
        if (SPVFrame.previewDialog == null) {
            SPVFrame.previewDialog = new PreviewDialog(Messages.lookup(strings[17]), this);
            PreviewWindowListener listener = new PreviewWindowListener(this);
            SPVFrame.previewDialog.addWindowListener(listener);
            if (!SettingsPanel.extendedMode) {
                SPVFrame.setPreviewVisible(true);
                SPVFrame.previewDialog.showDialog();
                return;
            }
        }

        SPVFrame.previewDialog.setPrinter(this);
        SPVFrame.previewDialog.setCurrentPage(0); // preview starting page
        SPVFrame.previewDialog.refreshPages();
        SPVFrame.previewDialog.refreshPreview();
        SPVFrame.setPreviewVisible(true);
        SPVFrame.previewDialog.showDialog();
    }

    /**
     * pause and resume change this count by one with no bounds check, and setPauseDepth overwrites
     * it directly.
     */
    public int getPauseDepth() {
        return pauseDepth;
    }

    public void setPauseDepth(int f) {
        this.pauseDepth = f;
    }

    public void pause() {
        pauseDepth++;
    }

    public void resume() {
        pauseDepth--;
    }

    /**
     * These values reflect the most recent layoutPages call. print reruns that call for each page,
     * but the totals depend only on the settings and the component sizes.
     */
    public int getTotalPages() {
        return totalPages;
    }

    public int getPageRows() {
        return pageRows;
    }

    public int getPageColumns() {
        return pageColumns;
    }

    /**
     * Converts the page layout from points to inches (72 per inch) to build the attribute set,
     * then prints on the selected service. Example: a width of 612 points becomes 8.5 inches.
     */
    public void printDocument() {
        boolean extendedMode = SettingsPanel.extendedMode;
        printAttributes = new HashPrintRequestAttributeSet();
        float paperWidth = (float) pageSetup.getPaperWidth() / 72f;
        float paperHeight = (float) pageSetup.getPaperHeight() / 72f;
        float imageableX = (float) pageSetup.getOriginX() / 72f;
        float imageableY = (float) pageSetup.getOriginY() / 72f;
        float imageableWidth = (float) pageSetup.getPrintableWidth() / 72f;
        float imageableHeight = (float) pageSetup.getPrintableHeight() / 72f;
        int firstPage = pageSetup.getFirstPage();
        int lastPage = pageSetup.getLastPage();
        int copies = pageSetup.getCopies();
        boolean collate = pageSetup.isCollate();

        // findMedia returns the standard media name whose size is closest to the given paper width
        // and height.
        MediaSizeName mediaSize = MediaSize.findMedia(paperWidth, paperHeight, MediaPrintableArea.INCH);
        MediaPrintableArea mpa = new MediaPrintableArea(imageableX, imageableY, imageableWidth, imageableHeight,
                MediaPrintableArea.INCH);

        OrientationRequested orientation = (pageSetup.getOrientation() == PageFormat.PORTRAIT ? OrientationRequested.PORTRAIT : OrientationRequested.LANDSCAPE);
        try {
            printAttributes.add(mediaSize);
            printAttributes.add(orientation);
            printAttributes.add(mpa);
            // The copies and collation attributes are added only for more than one copy. Collation
            // then picks collated or uncollated document handling.
            if (copies > 1) {
                printAttributes.add(new Copies(copies));
                if (collate) {
                    printAttributes.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_COLLATED_COPIES);
                    if (extendedMode) {
                        printAttributes.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_UNCOLLATED_COPIES);
                    }
                } else {
                    printAttributes.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_UNCOLLATED_COPIES);
                }
            }

        } catch (Exception ex) {
            showMessage(strings[8], ex.getMessage());
        }

        // The preview dialog must exist here, because the service is read from its settings panel.
        printService = SPVFrame.previewDialog.getSettingsPanel().getPrintService();

        // Print the pages.
        try {
            // A successful print returns quietly. A null service, or extended mode, falls through
            // to the error message.
            if (null != printService) {
                printerJob.setPrintService(printService);
                printerJob.print(printAttributes);
                if (!extendedMode) {
                    return;
                }
            }
            showMessage(strings[10], strings[5]);
        } catch (PrinterIOException re) {
            showMessage(Messages.lookup(strings[7]), re.getMessage());
        } catch (PrinterAbortException re) {
            showMessage(Messages.lookup(strings[9]), re.getMessage());
        } catch (PrinterException e) {
            showMessage(strings[6], e.getMessage());
        }
    }

    /**
     * Recomputes the scale, the page grid and the position of the zero-based page pagesFromStart
     * from the setup and the component sizes. print calls it before drawing every page.
     */
    public void layoutPages(int pagesFromStart) {
        boolean extendedMode = SettingsPanel.extendedMode;
        scaleX = 1f;
        scaleY = 1f;
        boolean scalePct = false;
        float percent = 0f;
        boolean scaleFitHorz = false;
        boolean scaleFitVert = false;
        int columnFit = 0;
        int rowFit = 0;
        shrinkToFit = false;
        repeatHeader = false;

        // If reading the scale options fails, the error is logged. Options that were not read keep
        // their defaults: scale 1, no fitting, no shrink and no repeated header.
        try {
            scalePct = pageSetup.getScaleMode().equals(Messages.lookup(strings[12]));
            percent = pageSetup.getScalePercent() / 100f;

            scaleFitHorz = pageSetup.getScaleMode().equals(strings[15]);
            columnFit = pageSetup.getFitColumns();
            scaleFitVert = pageSetup.getScaleMode().equals(strings[14]);
            rowFit = pageSetup.getFitRows();
            shrinkToFit = pageSetup.isShrinkToFit();
            repeatHeader = pageSetup.getPosition().equals(Messages.lookup(strings[16]));
        } catch (Exception mystifyme) {
            Dialogs.logError(Messages.lookup(strings[13]) + mystifyme.toString());
        }

        // Find the paper reference frame width and height we will use.
        int orientation = pageSetup.getOrientation();
        if (orientation == PageFormat.PORTRAIT) {
            printableHeight = pageSetup.getPrintableHeight();
            printableWidth = pageSetup.getPrintableWidth();
        }
        if (orientation == PageFormat.LANDSCAPE) {
            double originX2 = pageSetup.getPaperWidth() - pageSetup.getPrintableWidth();
            printableWidth = pageSetup.getPaperHeight() - originX2;
            double originY2 = pageSetup.getPaperHeight() - pageSetup.getPrintableHeight();
            printableHeight = pageSetup.getPaperWidth() - originY2;
        }

        if (pageSetup.hasHeader()) {
            printableHeight -= getMargin(); // remove allowance for header
        }

        // A zero printable width switches to a single page as wide as the content, later in this
        // method.
        emptyPage = (printableWidth == 0);
        if (null != bandLayout) {
            topBandHeight = bandLayout.hasTopBand() ? bandLayout.getTopHeight() : 0;
            bottomBandHeight = bandLayout.hasBottomBand() ? bandLayout.getBottomHeight() : 0;
            extraBandHeight = bandLayout.hasExtraBand() ? bandLayout.getExtraHeight() : 0;
        }
        // Example: printable height 670 with a top band of 40 and a bottom band of 60 gives
        // bodyHeight 570.
        bodyHeight = printableHeight - topBandHeight - bottomBandHeight - extraBandHeight;
        double tableHeight = 0;
        if (isTable) {
            tableWidth = table.getColumnModel().getTotalColumnWidth();
            rowHeight = table.getRowHeight();
            tableHeaderHeight = table.getTableHeader().getHeight();
            // The unscaled table height is the header height plus rows × rowHeight. Example: a
            // header of 20 and 50 rows of 16 give 820.
            tableHeight = tableHeaderHeight + (table.getRowCount() * rowHeight);
            if (extendedMode) {
                tableWidth = 0;
                rowHeight = 0;
                tableHeaderHeight = 0;
                tableHeight = 0;
            }
        } else {
            tableWidth = 0;
            rowHeight = 0;
            tableHeaderHeight = 0;
            tableHeight = 0;
        }

        // get bodyComponent size
        bodyComponentWidth = 0;
        bodyComponentHeight = 0;
        if (hasBody) {
            if (bodyComponent != null) {
                bodyComponentWidth = bodyComponent.getWidth();
                bodyComponentHeight = bodyComponent.getHeight();
                if (hasHeaderPanel) {
                    tableHeaderHeight = headerPanel.getHeight();
                }
            }
            // A zero body width leaves the body out of the width used for scaling and page
            // columns.
            if (isTable && shrinkToFit) {
                bodyComponentWidth = 0;  // value of zero suppresses printing of bodyComponent
            }
        }

        // establish scaling - either entered or fit-to-page
        if (!emptyPage) {
            if (scalePct) {
                scaleX = percent;
                scaleY = percent;
            }
            if (scaleFitHorz) {
                scaleX = (float) ((printableWidth * columnFit) / (tableWidth + bodyComponentWidth));
                scaleY = scaleX;
                if (scaleX > 1.0) {
                    scaleX = 1f;
                    scaleY = 1f;
                }
            }
            // For tables, a first estimate is made, then one scaled row is reserved and the scale
            // recomputed. Example: bodyHeight 600, rowFit 1 and tableHeight 1200 give 0.5, a row
            // of 20 becomes 10, and (600 - 10) / 1200 gives about 0.492.
            if (scaleFitVert) {
                if (isTable) {
                    scaleY = (float) ((bodyHeight * rowFit) / tableHeight);
                    double rowHeight2 = scaleY * rowHeight;

                    scaleY = (float) (((bodyHeight - rowHeight2) * rowFit) / tableHeight);
                    if (extendedMode) {
                        scaleY = (float) (((bodyHeight) * rowFit) / bodyComponentHeight);
                    }
                } else {
                    scaleY = (float) ((bodyHeight * rowFit) / bodyComponentHeight);
                }
                scaleX = scaleY;
                if (scaleX > 1) {
                    scaleX = (float) 1.0;
                    scaleY = (float) 1.0;
                    if (extendedMode && tableHeight > printableHeight) {
                        scaleY = Math.max(0f, (float) (printableHeight / tableHeight));
                    }
                }
            }
        } else if (tableHeight > printableHeight) {
            scaleY = Math.max(0f, (float) (printableHeight / tableHeight));
        }

        // The derived scaled sizes must be refreshed before the page counts below use them.
        recalcScale();

        // establish pagination - how many rows and columns wide is the source document?
        if (emptyPage) {
            pageRows = 1;
            pageColumns = 1;
            printableWidth = tableWidth + bodyComponentWidth;
        }
        if (!emptyPage || extendedMode) {
            if (isTable) {
                // Table sources get one page row per rowsPerPage rows, with at least one. Example:
                // 50 rows at 20 per page give 3.
                pageRows = Math.max(1, (int) Math.ceil((double) table.getRowCount() / rowsPerPage));
            }
            if (!isTable || extendedMode) {
                if (hasBody) {
                    // Other bodies get one page row per bodyHeight of scaled body height. Example:
                    // 1500 × 1.0 / 600 gives 3.
                    pageRows = (int) Math.ceil(bodyComponent.getHeight() * scaleY / bodyHeight);
                    if (extendedMode) {
                        pageRows = 1;
                    }
                } else {
                    pageRows = 1;
                }
            }
            // Example: a scaled table of 1300 plus a body of 200 on a width of 500 give 3 page
            // columns.
            pageColumns = (int) Math.ceil((scaledTableWidth + scaledBodyWidth) / (printableWidth));
        }

        // re-compute with fitted paper reference, column and row numbers
        if (!emptyPage) {
            // When fitting produced more pages than requested, the count is capped at the request.
            // The scale shrinks by 0.1% and the derived sizes are recomputed, but the capped count
            // is kept.
            if (scaleFitHorz && pageColumns > columnFit) {
                pageColumns = columnFit;
                scaleX *= 0.999;
                scaleY = scaleX;
                recalcScale();
            }
            if (scaleFitVert && pageRows > rowFit) {
                pageRows = rowFit;
                scaleY *= 0.999;
                scaleX = scaleY;
                recalcScale();
            }
        }

        // compute total pages
        totalPages = pageRows * pageColumns;

        // we record where the full column pages end so we only print the table when it's going to appear
        fullColumnPages = (int) scaledTableWidth / (int) printableWidth;
        offsetX = (int) (scaledTableWidth - fullColumnPages * printableWidth);
        // Pages go down a column first. Example: with 3 page rows, index 7 gives pageCol 2 and
        // pageRow 1.
        pageCol = pagesFromStart / pageRows;
        pageRow = pagesFromStart % pageRows;

        // calculate band positioning
        if (null != bandLayout) {
            // The band layout receives the page total and the current index before drawBands
            // renders it.
            bandLayout.setPage(totalPages, pagesFromStart);
        }
    }

    /**
     * Refreshes the sizes that depend on the scale. Example: bodyHeight 600, a header of 20 and
     * rowHeight 16 at scale 1 give floor(570 / 16) = 35 rows and a page height of 560. The 10
     * units are held back below the last row.
     */
    private void recalcScale() {

        scaledTableWidth = scaleX * tableWidth;
        scaledBodyWidth = scaleX * bodyComponentWidth;
        scaledHeaderOffset = scaleY * tableHeaderHeight;
        scaledRowHeight = scaleY * rowHeight;

        if (isTable) {
            rowsPerPage = (int) Math.floor((bodyHeight - scaledHeaderOffset - 10) / scaledRowHeight);
            scaledPageHeight = scaledRowHeight * rowsPerPage;
            if (SettingsPanel.extendedMode) {
                rowsPerPage = 0;
                scaledPageHeight = 0;
            }
        } else {
            rowsPerPage = 0;
            scaledPageHeight = 0;
        }
    }

    /**
     * Hide the preview window.
     */
    public void hidePreview() {
        // Hides the preview if one exists and enables the main frame again, ending the disabled
        // state the constructor started.
        if (null != SPVFrame.previewDialog) {
            SPVFrame.previewDialog.setVisible(false);
        }
        SPVFrame.instance.setEnabled(true);
    }

    public static int getMargin() {
        // This space is removed from the printable height when a page header is on, and print
        // places the page number inside it.
        int margin = 30; // space reserved for the page header
        return margin;
    }

    /**
     * Translates the user's PageLayout into a Java page format for
     * the printer.
     */
    public void configurePageFormat(PageFormat pageFormat) {

        // Landscape swaps the paper and imageable axes before they are set on the Paper. With
        // extendedMode on, control falls through to the default branch and the unswapped values
        // replace them.
        boolean extendedMode = SettingsPanel.extendedMode;
        int orientation = pageSetup.getOrientation();
        pageFormat.setOrientation(orientation);
        Paper pagePaper = new Paper();
        double paperWidth = 0;
        double paperHeight = 0;
        double imageableX = 0;
        double imageableY = 0;
        double imageableWidth = 0;
        double imageableHeight = 0;

        switch (orientation) {
            case (PageFormat.LANDSCAPE):
                paperWidth = pageSetup.getPaperHeight();
                paperHeight = pageSetup.getPaperWidth();
                imageableX = pageSetup.getOriginY();
                imageableY = pageSetup.getOriginX();
                imageableWidth = pageSetup.getPrintableHeight();
                imageableHeight = pageSetup.getPrintableWidth();
                if (!extendedMode) {
                    break;
                }

            default:
                paperWidth = pageSetup.getPaperWidth();
                paperHeight = pageSetup.getPaperHeight();
                imageableX = pageSetup.getOriginX();
                imageableY = pageSetup.getOriginY();
                imageableWidth = pageSetup.getPrintableWidth();
                imageableHeight = pageSetup.getPrintableHeight();
        }

        // For an empty page the imageable width becomes the content width, and the paper width
        // adds the left margin again on the right.
        if (emptyPage) {
            imageableWidth = tableWidth + bodyComponentWidth;
            paperWidth = imageableWidth + imageableX + imageableX;
        }

        pagePaper.setSize(paperWidth, paperHeight);
        pagePaper.setImageableArea(imageableX, imageableY, imageableWidth, imageableHeight);
        pageFormat.setPaper(pagePaper);
    }

    /**
     * draw bands
     **/

    private void drawBands(Graphics2D g) {
        if (null == bandLayout) {
            return;
        }
        topBandHeight = bandLayout.hasTopBand() ? bandLayout.getTopHeight() : 0;
        bottomBandHeight = bandLayout.hasBottomBand() ? bandLayout.getBottomHeight() : 0;
        extraBandHeight = bandLayout.hasExtraBand() ? bandLayout.getExtraHeight() : 0;
        // Example: a printable width of 540 gives three cells of 180.
        int cellWidth = (int) printableWidth / 3;
        if (topBandHeight > 0) {
            g.drawRect(0, 0, (int) printableWidth, topBandHeight - 1);
            drawCell(g, bandLayout.getTopLeft(), cellWidth, 0);
            g.translate(cellWidth, 0);
            drawCell(g, bandLayout.getTopCenter(), cellWidth, 1);
            g.translate(cellWidth, 0);
            drawCell(g, bandLayout.getTopRight(), cellWidth, 2);
            g.translate(-(cellWidth * 2), topBandHeight);
        }

        if (extraBandHeight > 0) {

        }

        if (bottomBandHeight > 0) {
            double offsetY = bodyHeight;
            g.translate(0, offsetY);
            g.drawRect(0, 0, (int) printableWidth, bottomBandHeight);
            drawTextCell(g, bandLayout.getBottomLeft1(), 1, cellWidth, 0);
            drawTextCell(g, bandLayout.getBottomLeft2(), 2, cellWidth, 0);
            drawTextCell(g, bandLayout.getBottomLeft3(), 3, cellWidth, 0);
            g.translate(cellWidth, 0);
            drawTextCell(g, bandLayout.getBottomCenter1(), 1, cellWidth, 1);
            drawTextCell(g, bandLayout.getBottomCenter2(), 2, cellWidth, 1);
            drawTextCell(g, bandLayout.getBottomCenter3(), 3, cellWidth, 1);
            g.translate(cellWidth, 0);
            drawTextCell(g, bandLayout.getBottomRight1(), 1, cellWidth, 2);
            drawTextCell(g, bandLayout.getBottomRight2(), 2, cellWidth, 2);
            drawTextCell(g, bandLayout.getBottomRight3(), 3, cellWidth, 2);
            g.translate(-(cellWidth * 2), -offsetY);
        }
    }

    // cell type 1 is text, type 2 is an image
    private void drawCell(Graphics2D g, Cell cell, int cellWidth, int align) {
        boolean extendedMode = SettingsPanel.extendedMode;
        int cellOffset = 0;
        switch (cell.getType()) {
            case 1: {
                cellOffset = alignX(g.getFontMetrics().stringWidth(cell.getText()), cellWidth, align);
                g.drawString(cell.getText(), cellOffset, textBaseline);
                if (!extendedMode) {
                    return;
                }
            }
            case 2: {
                ImageIcon ican = new ImageIcon(cell.getImage());
                if (ican.getIconHeight() < 1) {
                    g.drawString(strings[20], 4, textBaseline);
                    if (!extendedMode) {
                        return;
                    }
                }
                if (ican.getIconHeight() > 24 || ican.getIconWidth() > 120) {
                    g.drawString(strings[21], 4, textBaseline);
                    if (!extendedMode) {
                        return;
                    }
                }
                g.drawImage(ican.getImage(), 4, 4, ican.getImageObserver());
            }
        }
    }

    private void drawTextCell(Graphics2D g, TextCell cell, int line, int cellWidth, int align) {
        String prefix = cell.getPrefix();
        if (prefix.length() > 0) {
            prefix += strings[11];
        }
        String text = prefix + cell.getText();
        int txtWidth = g.getFontMetrics().stringWidth(text);
        int cellOffset = alignX(txtWidth, cellWidth, align);
        g.drawString(text, cellOffset, textBaseline * line);
    }

    // align 1 centers, align 2 aligns right, anything else aligns left
    private int alignX(int textLength, int cellWidth, int align) {
        // Example with cellWidth 180 and text width 100: centring gives 40 and right alignment
        // gives 180 - 4 - 100 = 76. Text of width 0, or wider than the cell, falls back to 4, as
        // does left alignment.
        int txtOffset = 0;
        switch (align) {
            case 1:
                if (textLength <= 0 || textLength > cellWidth) {
                    return 4;
                }
                txtOffset = (cellWidth - textLength) / 2;
                break;
            case 2:
                if (textLength <= 0 || textLength > cellWidth) {
                    return 4;
                }
                txtOffset = cellWidth - 4 - textLength;
                break;

            default:
                txtOffset = 4;
        }
        return txtOffset;
    }

    /**
     * This method allows unbuffered printing (from a JTable).
     */
    public static void paintUnbuffered(Component component,
                                       Graphics2D g) {
        // Double buffering is switched off on the component's RepaintManager so paint draws
        // straight onto the printer or preview graphics. The finally block restores it to the
        // value the component reported, even if paint throws.
        boolean wasDoubleBuffered = component.isDoubleBuffered();
        RepaintManager currentManager = RepaintManager.currentManager(component);
        currentManager.setDoubleBufferingEnabled(false);
        try {
            component.paint(g);
        } finally {
            currentManager.setDoubleBufferingEnabled(wasDoubleBuffered);
        }
    }

    // Strings are stored XOR-encoded and decoded once when the class loads.
    private static String decode(String value) {
        // The mask cycles by position, so characters 0, 5, 10 and so on use the first value. Since
        // XOR is its own inverse, applying decode twice returns the input.
        char[] chars = value.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int mask;
            switch (n % 5) {
                case 0:
                    mask = 23;
                    break;
                case 1:
                    mask = 55;
                    break;
                case 2:
                    mask = 24;
                    break;
                case 3:
                    mask = 92;
                    break;
                default:
                    mask = 83;
                    break;
            }
            chars[n] = (char) (chars[n] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * The texts used through the class are looked up by index here. For example, index 11 joins a
     * message to its detail in showMessage and a band prefix to its text in drawTextCell.
     */
    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };
}
