/*
 * Prints and previews a Swing table, a Swing component, or both, spread over a grid of pages. The
 * constructor picks the source from the `getIndex2` kind, builds a `PrinterJob`, lays out page 0,
 * sizes the page format, loads header and footer band settings and opens the preview. `layoutPage`
 * turns the settings snapshot into scale factors, rows per page and the `pagesDown` ×
 * `pagesAcross` grid. `print` reruns it for each page and then translates, clips and scales one
 * `Graphics2D` to paint that page's slice. Pages run down each column first, and the band heights
 * are static and shared by every instance.
 */
package com.brabeza.schedule;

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
import javax.print.attribute.Size2DSyntax;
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
 * Acts as the `Printable` for its own `PrinterJob`, which keeps calling `print` with rising page
 * indexes until it gets `NO_SUCH_PAGE`.
 */
public class TablePrinter implements Printable {


    /**
     * Header, footer and middle band heights in page units. They are static, so they keep the
     * values set by the last instance until `layoutPage` or `drawBands` refreshes them. Those two
     * methods only do so when `headerFooter` is non-null.
     */
    private static int topBandHeight = 0;
    private static int bottomBandHeight = 0;
    private static int middleBandHeight = 0;


    private PrinterJob printerJob = null;
    /**
     * Counts calls to `print` across all instances. The total is logged when a page past the end
     * is asked for.
     */
    static long printCount = 0;

    /**
     * The constructor does all the setup and ends by opening the preview, so building an instance
     * is enough to show it. An unknown source kind logs `strings[0]`, ends the busy state and
     * returns before any printer job is made.
     */
    public TablePrinter(Renderable mainToolbar) {

        BaseFrame.beginBusy();

        sourceKind = mainToolbar.getIndex2();
        noPagination = false;
        // With `legacyMode` 0, each case stops after setting its own source fields. With any other
        // value, control falls through into the following cases, which reassign the same fields.
        switch (sourceKind) {
            case 0:
                hasTable = true;
                table = ((PageView) mainToolbar).getTable();
                // For kind 0, the component and its panel are only taken when the page reports
                // one, and the component is switched into print mode first. Without a component,
                // `hasComponent` keeps its default of false.
                if (((PageView) mainToolbar).hasComponent()) {
                    hasComponent = true;
                    tablePanel = ((PageView) mainToolbar).getTablePanel();
                    component = ((PageView) mainToolbar).getComponent();
                    ((PageView) mainToolbar).getComponent().setPrintMode(true);
                    if (OptionsPanel.legacyMode == 0) {
                        break;
                    }
                } else {
                    break;
                }
            case 10:
                hasTable = false;
                hasComponent = true;
                component = (((Hierarchy) mainToolbar).getComponent());
                if (OptionsPanel.legacyMode == 0) {
                    break;
                }
            case 2:
                hasTable = true;
                hasComponent = true;
                table = ((ListPage) mainToolbar).getTable();
                tablePanel = ((ListPage) mainToolbar).getTablePanel();
                component = ((ListPage) mainToolbar).getComponent();
                if (OptionsPanel.legacyMode == 0) {
                    break;
                }
            case 3:
                hasTable = true;
                hasComponent = true;
                table = ((SchedulePanel) mainToolbar).getTable();
                tablePanel = ((SchedulePanel) mainToolbar).getTimelineHeader();
                component = ((SchedulePanel) mainToolbar).getTimelineTable();
                if (OptionsPanel.legacyMode == 0) {
                    break;
                }
            case 1:
                hasTable = true;
                hasComponent = false;
                table = ((ReportPage) mainToolbar).getTable();
                tablePanel = null;
                component = null;
                if (OptionsPanel.legacyMode == 0) {
                    break;
                }
            case 9:
                // Kind 9 is the only source that sets `hasReport`. That makes `print` hand each
                // page to `drawColumnPage` instead of the table path, and it keeps `dataPage` for
                // the report box.
                hasReport = true;
                hasTable = false;
                hasComponent = true;
                dataPage = (DataPage) mainToolbar;
                tablePanel = dataPage.getHeaderPanel();
                component = dataPage.getComponent();
                if (OptionsPanel.legacyMode == 0) {
                    break;
                }
            case 4:
                hasTable = false;
                hasComponent = true;
                table = null;
                tablePanel = null;
                component = ((ResourceTab) mainToolbar).getTable();
                if (OptionsPanel.legacyMode == 0) {
                    break;
                }
            case 11:
                hasTable = false;
                hasComponent = true;
                table = null;
                tablePanel = null;
                component = ((TimelinePanel) mainToolbar).asComponent();
                if (OptionsPanel.legacyMode == 0) {
                    break;
                }
            default:
                Logger2.logSevere(strings[0]);
                BaseFrame.decrementBusy(true);
                return;
        }

        // Clears the table selection so selected rows are not painted in their selection colours
        // on paper.
        if (hasTable) {
            table.clearSelection();
        }
        // Menus stay disabled while the preview is in use. They are enabled again by `showMessage`
        // or `hidePreview`.
        BaseFrame.getMenus().setActive(false);


        printerJob = PrinterJob.getPrinterJob();

        printerJob.setJobName(strings[1] + BaseFrame.instance.getDocumentTitle());

        BaseFrame.beginBusy();
        // `settings` must be loaded before `layoutPage` runs, because every size and mode is read
        // from it. `layoutPage(0)` also has to run before `configurePageFormat`, which uses
        // `noPagination` and the natural widths that it sets.
        settings = BaseFrame.getSettings();
        layoutPage(0);
        BaseFrame.beginBusy();
        configurePageFormat(printerJob.defaultPage());

        printerJob.setPrintable(this);

        // Band settings are loaded after the first layout, so page 0 was sized without them. If
        // loading fails, `headerFooter` becomes null and both `layoutPage` and `drawBands` skip
        // all band handling.
        headerFooter = new SettingsLoader();
        if (!headerFooter.load()) {
            headerFooter = null;
        }
        showPreview();
    }
    private SettingsSnapshot settings = null;
    private boolean scaleToFit, repeatHeader;

    /**
     * Joins caption and text with the `strings[2]` separator, which `drawLabel` also uses. It
     * shows and logs the message, then re-enables the menus.
     */
    public void showMessage(String caption, String text) {

        String message = caption + strings[2] + text;
        Logger2.showError(message);
        Logger2.logInfo(message);
        BaseFrame.getMenus().setActive(true);
    }

    /**
     * Draws one page, working out its place in the grid by calling `layoutPage` again. In order,
     * it paints the bands, the optional page number, and then either the report strip or the table
     * slice and component slice with their headers. The transform is returned to the caller's
     * origin before `PAGE_EXISTS` is returned.
     */
    @Override
    public int print(Graphics graphics, PageFormat pf, int pageIndex)
            throws PrinterException {
        printCount++;
        Graphics2D g2d = (Graphics2D) graphics;

        int pageNumber = pageIndex + 1;

        // When the output goes to a printer, `windowX` and `windowY` act as a first and last page
        // range. For example, with 3 and 5, index 0 prints page 3 and index 3 would be page 6,
        // which exceeds 5 and ends the job. The range is ignored when `windowX` ≤ 0, and the end
        // check is skipped when `windowY` < `windowX`.
        if (graphics instanceof PrinterGraphics) {
            ((PrinterGraphics) graphics).getPrinterJob();
            int windowPosition = settings.getWindowX();
            int windowEnd = settings.getWindowY();
            if (windowPosition > 0) {
                pageNumber = pageIndex + windowPosition;
                if (windowEnd >= windowPosition && pageNumber > windowEnd) {
                    return NO_SUCH_PAGE;
                }
            }
        }

        // The baseline step for band text is the font height plus one more descent. `drawCell` and
        // `drawLabel` use it.
        lineHeight = g2d.getFontMetrics().getHeight()
                + g2d.getFontMetrics().getDescent();
        // Recomputes all layout fields for this page, which sets `pageColumn` and `pageRow`. With
        // a print range the shifted number is used, so printed page 3 is laid out as index 2.
        layoutPage(pageNumber - 1);

        if (pageNumber > totalPages) {
            Logger2.logInfo(strings[16] + printCount);
            return NO_SUCH_PAGE;
        }

        g2d.translate(settings.getScaleX(), settings.getScaleY());
        g2d.setColor(Color.black);
        drawBands(g2d);
        int pad;
        // The page number sits 17 units above `usableHeight` + 30 + 10, and 35 units left of the
        // page centre. It is drawn only when there is pagination and the grid flag is set, which
        // is also when `layoutPage` reserves the 30-unit margin for it.
        if (!noPagination && settings.isShowGrid()) {
            pad = (int) (usableHeight + getMargin() + 10.0);
            g2d.drawString(Localizer.getLocalized(strings[15]) + pageNumber, (int) pageWidth / 2 - 35, pad - 17);
        }

        if (hasReport) {
            drawColumnPage(pageNumber - 1, graphics);

        }
        // Table pages are the columns up to `firstColumn`, the column where the table ends. The
        // component path below starts at that same column, so both can share it.
        if (pageColumn <= firstColumn && hasTable) {
            g2d.translate(0.0, scaledHeaderHeight);

            // Shifts the table so this page's slice lands at the origin. With `pageWidth` 500,
            // column 1 and row 2, table x 500..1000 and rows from 2 × `scaledBodyHeight` map onto
            // the page body.
            g2d.translate(-pageColumn * pageWidth, -pageRow * scaledBodyHeight);

            int tableClipWidth;
            int tableClipX;

            int tableClipHeight;
            int tableClipY;

            // The last column clips to what remains of the table. With `tableWidth` 1200 and
            // `pageWidth` 500, column 2 gets ceil(1200 − 1000) = 200.
            if (pageColumn + 1 == pagesAcross) {
                tableClipX = (int) (pageColumn * pageWidth);
                tableClipWidth = (int) Math.ceil(tableWidth - pageColumn * pageWidth);
                if (OptionsPanel.legacyMode != 0) {
                    tableClipX = (int) (pageColumn * pageWidth);
                    tableClipWidth = (int) Math.ceil(pageWidth);
                }
            } else {
                tableClipX = (int) (pageColumn * pageWidth);
                tableClipWidth = (int) Math.ceil(pageWidth);
            }

            // The last row clips to the rows left over. With 45 rows and 20 rows per page, row 2
            // gets 45 − 40 = 5 rows × `scaledRowHeight`.
            if (pageRow + 1 == pagesDown) {
                tableClipY = (int) (pageRow * scaledBodyHeight);
                int rowCount = rowsPerPage * pageRow;
                rowCount = table.getRowCount() - rowCount;
                tableClipHeight = (int) Math.ceil(scaledRowHeight * rowCount);
                if (OptionsPanel.legacyMode != 0) {
                    tableClipY = (int) (pageRow * scaledBodyHeight);
                    tableClipHeight = (int) Math.ceil(scaledBodyHeight);
                }
            } else {
                tableClipY = (int) (pageRow * scaledBodyHeight);
                tableClipHeight = (int) Math.ceil(scaledBodyHeight);
            }

            g2d.setClip(tableClipX, tableClipY, tableClipWidth, tableClipHeight);

            // The clip is set in scaled page units before scaling, while the table paints in its
            // own unscaled units. The inverse scale right after keeps the next translations in
            // page units.
            g2d.scale(scaleX, scaleY);
            printComponent(table, g2d);
            g2d.scale(1 / scaleX, 1 / scaleY);

            g2d.translate(pageColumn * pageWidth, pageRow * scaledBodyHeight);

            int headerY = 0;
            g2d.translate(0.0, -scaledHeaderHeight - topBandHeight);
            // The table header is printed on every row of pages when `repeatHeader` is set,
            // otherwise only on the first row.
            if (repeatHeader || pageRow == 0) {
                g2d.translate(-pageColumn * pageWidth, +topBandHeight);
                g2d.setClip(tableClipX, headerY, tableClipWidth, (int) Math.ceil(scaledHeaderHeight));
                g2d.scale(scaleX, scaleY);
                printComponent(table.getTableHeader(), g2d);
                g2d.scale(1 / scaleX, 1 / scaleY);
                g2d.translate(pageColumn * pageWidth, -topBandHeight);
            }

        }
        // Component slices are skipped for reports, and for kind 0 when `scaleToFit` is set. In
        // that case `layoutPage` also leaves the component's width out of the width fitting.
        if (hasComponent && (!hasReport) && (sourceKind != 0
                || !scaleToFit) && (pageColumn >= firstColumn)) {

            g2d.translate(0.0, scaledHeaderHeight);
            int originX = 0;
            int translateY = 0;
            // Places the component right after the table. For example, with `tableWidth` 1200,
            // `pageWidth` 500, `firstColumn` 2 and `pageOffsetX` 200, the component starts at page
            // x 200 on column 2. On column 3, `translateX` is −500 + 200 = −300.
            int translateX = originX - (int) ((pageColumn - firstColumn) * pageWidth) + pageOffsetX;
            if (hasTable) {
                translateY -= (int) (pageRow * scaledBodyHeight);
                if (OptionsPanel.legacyMode != 0) {
                    translateY -= (int) (pageRow * bodyHeight);
                }
            } else {
                translateY -= (int) (pageRow * bodyHeight);
            }

            int tableClipX;
            int tableClipWidth;
            // The clip is in the translated component coordinates. On the first component column,
            // x 0..`pageWidth` − `pageOffsetX` (0..300 in the example) covers page x 200..500. On
            // later columns, x (c − `firstColumn`) × `pageWidth` − `pageOffsetX` covers the whole
            // page width.
            if (pageColumn == firstColumn) {
                tableClipX = 0;
                tableClipWidth = (int) (pageWidth - pageOffsetX);
                if (OptionsPanel.legacyMode != 0) {
                    tableClipX = (int) ((pageColumn - firstColumn) * pageWidth) - pageOffsetX;
                    tableClipWidth = (int) Math.ceil(pageWidth);
                }
            } else {
                tableClipX = (int) ((pageColumn - firstColumn) * pageWidth) - pageOffsetX;
                tableClipWidth = (int) Math.ceil(pageWidth);
            }

            int tableClipY;
            int tableClipHeight;

            // When a table shares the page, vertical slices follow the table's row pages through
            // `scaledBodyHeight`. A lone component is cut in `bodyHeight` steps, and its last row
            // shows only the rest of `componentHeight`.
            if (pageRow + 1 == pagesDown) {

                if (hasTable) {
                    int rowCount = rowsPerPage * pageRow;
                    rowCount = table.getRowCount() - rowCount;

                    tableClipY = (int) (pageRow * scaledBodyHeight);
                    tableClipHeight = (int) Math.ceil(scaledRowHeight * rowCount);
                    if (OptionsPanel.legacyMode != 0) {
                        tableClipY = (int) (pageRow * bodyHeight);
                        tableClipHeight = (int) (componentHeight - pageRow * bodyHeight);
                    }
                } else {
                    tableClipY = (int) (pageRow * bodyHeight);
                    tableClipHeight = (int) (componentHeight - pageRow * bodyHeight);
                }
            } else {
                if (hasTable) {
                    tableClipY = (int) (pageRow * scaledBodyHeight);
                    tableClipHeight = (int) Math.ceil(scaledBodyHeight);
                    if (OptionsPanel.legacyMode != 0) {
                        tableClipY = (int) (pageRow * bodyHeight);
                        tableClipHeight = (int) Math.ceil(bodyHeight);
                    }
                } else {
                    tableClipY = (int) (pageRow * bodyHeight);
                    tableClipHeight = (int) Math.ceil(bodyHeight);
                }
            }

            g2d.translate(translateX, translateY);
            g2d.setClip(tableClipX, tableClipY, tableClipWidth, tableClipHeight);
            g2d.scale(scaleX, scaleY);
            if (hasComponent) {
                printComponent(component, g2d);
            }
            g2d.scale(1 / scaleX, 1 / scaleY);
            g2d.translate(-translateX, -translateY);
            g2d.translate(0.0, -scaledHeaderHeight);
            // The component's header panel uses the same horizontal offset and clip as the
            // component, so its columns line up. It follows the same repeat rule as the table
            // header.
            if ((tablePanel != null) && (repeatHeader || pageRow == 0)) {

                g2d.translate(translateX, 0);

                g2d.setClip(tableClipX, 0, tableClipWidth, (int) Math.ceil(scaledHeaderHeight));
                g2d.scale(scaleX, scaleY);

                printComponent(tablePanel, g2d);
                g2d.scale(1 / scaleX, 1 / scaleY);

                g2d.translate(-translateX, 0);

            }
        }

        // Undoes the initial imageable-origin translation so the caller's transform ends where it
        // started.
        g2d.translate(-1.0 * settings.getScaleX(), -1.0 * settings.getScaleY());

        return Printable.PAGE_EXISTS;
    }

    /**
     * Report pages run only across: the clip height is the full `componentHeight`. The first page
     * keeps a 250-unit strip on the left for the report box. With `pageWidth` 600, page 0 shows
     * component x 0..350 at page x 250..600, and page 1 continues from x 350..950.
     */
    private void drawColumnPage(int pageIndex, Graphics gg) {
        Graphics2D g2d = (Graphics2D) gg;
        int tableX;
        int clipY;
        int tableY;
        int clipHeight;
        int tableClipX;
        int tableClipWidth;
        int linePadding = 250;
        if (pageIndex == 0)
            drawReportBox(gg);
        g2d.translate(0.0, scaledHeaderHeight);

        clipY = 0;
        tableX = 0;
        tableY = 0;

        clipHeight = (int) componentHeight;
        tableClipWidth = (int) pageWidth;

        if (pageIndex == 0) {
            tableX -= (int) (pageIndex * pageWidth) - linePadding;
            tableClipX = (int) (pageIndex * pageWidth) - linePadding;
            if (OptionsPanel.legacyMode != 0) {
                tableX = tableX - (int) (pageIndex * pageWidth) + linePadding;
                tableClipX = (int) (pageIndex * pageWidth) - linePadding;
            }
        } else {
            tableX = tableX - (int) (pageIndex * pageWidth) + linePadding;
            tableClipX = (int) (pageIndex * pageWidth) - linePadding;
        }

        g2d.translate(tableX, 0);

        g2d.setClip(tableClipX, clipY, tableClipWidth, clipHeight);
        g2d.scale(scaleX, scaleY);

        if (hasComponent) {
            printComponent(component, g2d);
        }
        g2d.scale(1 / scaleX, 1 / scaleY);
        g2d.translate(-tableX, -tableY);
        g2d.translate(0.0, -scaledHeaderHeight);
        if ((tablePanel != null) && (repeatHeader || pageRow == 0)) {
            g2d.translate(tableX, 0);
            g2d.setClip(tableClipX, 0, tableClipWidth, (int) Math.ceil(scaledHeaderHeight));
            g2d.scale(scaleX, scaleY);
            printComponent(tablePanel, g2d);
            g2d.scale(1 / scaleX, 1 / scaleY);
            g2d.translate(-tableX, 0);
        }
    }

    /**
     * The title is cut to 25 characters and then to what fits in 170 units. It is drawn red and
     * bold when the report flags a warning. The legend and a raised 170 × 70 frame at (10, 250)
     * are drawn around it.
     */
    private void drawReportBox(Graphics g) {
        String title = dataPage.getReportInfo().getTitle();
        if (dataPage.getReportInfo().isWarning()) {
            g.setColor(Color.RED);
            g.setFont(new Font(g.getFont().getFontName(), Font.BOLD, 12));
            if (OptionsPanel.legacyMode != 0) {
                g.setColor(Color.BLACK);
            }
        } else {
            g.setColor(Color.BLACK);
        }
        if (title.length() > 25) {
            title = title.substring(0, 25);
        }

        g.drawString(this.fitText(g, title, 170, g.getFont()), 20, 270);
        g.setColor(Color.BLACK);
        drawLegend(g, 20, 250, 20);
        g.setColor(Color.black);
        g.draw3DRect(10, 250, 170, 70, true);
    }

    /**
     * Draws two labels from the string table, 20 units apart, each with a 15-high swatch 80 units
     * to the right. The swatches are `width` wide: a pale red fill with a red border, and a pale
     * blue fill with a blue border.
     */
    private void drawLegend(Graphics g, int x, int y, int width) {
        g.setFont(new Font(strings[20], Font.PLAIN, 12));
        g.drawString(strings[21], x, 40 + y);
        g.drawString(strings[19], x, 60 + y);
        g.setColor(new Color(255, 200, 200));
        g.fillRect(x + 80, 30 + y, width, 15);
        g.setColor(Color.RED);
        g.drawRect(x + 80, 30 + y, width, 15);
        g.setColor(new Color(200, 200, 255));
        g.fillRect(x + 80, 50 + y, width, 15);
        g.setColor(Color.BLUE);
        g.drawRect(x + 80, 50 + y, width, 15);

    }

    /**
     * Returns the text unchanged when its width is at most `width`. Otherwise it drops one
     * trailing character at a time until the prefix is strictly narrower. A single character wider
     * than `width` therefore gives the empty prefix.
     */
    private String fitText(Graphics g, String text, int width, Font font) {
        int length;
        String returnString = text;
        int stringWidth = (int) g.getFontMetrics(font).getStringBounds(text, g).getWidth();
        if (stringWidth <= width) {
            return text;
        }
        length = text.length();
        while (length >= 0) {
            stringWidth = (int) g.getFontMetrics(font).getStringBounds(text, 0, length, g).getWidth();
            if (stringWidth < width) {
                returnString = text.substring(0, length);
                break;
            }
            length--;
            if (OptionsPanel.legacyMode != 0) {
                break;
            }
        }

        return returnString;
    }
    private PrintService printService;

    public void setPrintService(PrintService ps) {
        printService = ps;
    }
    JTable table = null;
    JPanel tablePanel = null;
    JComponent component = null;

    /**
     * Creates the preview window once and keeps it in `BaseFrame.uiState` with a close listener. A
     * freshly made window is only refreshed when `legacyMode` is 0. An existing one gets this
     * document, returns to page 0 and is reset before the busy state ends.
     */
    private void showPreview() {
        BaseFrame.beginBusy();

        if (BaseFrame.uiState == null) {
            BaseFrame.uiState = new MainFrame2(Localizer.getLocalized(strings[14]), this);
            BaseFrame.uiState.addWindowListener(new PreviewCloseListener(this));

            if (OptionsPanel.legacyMode == 0)
            {
                BaseFrame.decrementBusy(true);
                BaseFrame.uiState.refresh();
                return;
            }
        }
        BaseFrame.uiState.setDocument(this);
        BaseFrame.uiState.showPage(0);
        BaseFrame.uiState.resetDocument();
        BaseFrame.uiState.reset();
        BaseFrame.decrementBusy(true);
        BaseFrame.uiState.refresh();
    }

    public int getPrintDepth() {
        return printDepth;
    }

    public void setPrintDepth(int printDepth) {
        this.printDepth = printDepth;
    }

    public void increasePrintDepth() {
        ++printDepth;
    }

    public void decreasePrintDepth() {
        --printDepth;
    }

    /**
     * These counts reflect the most recent `layoutPage` call, which `print` makes again for every
     * page.
     */
    public int getTotalPages() {
        return totalPages;
    }

    public int getPagesDown() {
        return pagesDown;
    }

    public int getPagesAcross() {
        return pagesAcross;
    }



    /**
     * The page grid starts as 1 × 1 with `totalPages` 0 until the first layout fills it in.
     */
    private int printDepth = 0;
    private int pagesDown = 1;
    private int pagesAcross = 1;
    private int totalPages = 0;
    private SettingsLoader headerFooter = null;

    /**
     * Builds the print attributes from the same settings that `configurePageFormat` reads, and
     * prints to the service chosen in the preview toolbar. For example, a width of 612 points
     * becomes 8.5 inches.
     */
    public void sendToPrinter() {
        printAttributes = new HashPrintRequestAttributeSet();

        // page settings are in points, the attributes want inches
        float paperWidth = (float) settings.getMarginTop() / 72F;
        float paperHeight = (float) settings.getMarginBottom() / 72F;
        float areaX = (float) settings.getScaleX() / 72F;
        float areaY = (float) settings.getScaleY() / 72F;
        float areaWidth = (float) settings.getMarginRight() / 72F;
        float areaHeight = (float) settings.getMarginLeft() / 72F;

        settings.getWindowX();
        settings.getWindowY();
        int copies = settings.getWindowHeight();
        boolean collated = settings.isMaximized();

            // `findMedia` picks the standard media size closest to the paper's inch size.
            MediaSizeName paperSizeName = MediaSize.findMedia(paperWidth, paperHeight, Size2DSyntax.INCH);
            MediaPrintableArea mediaPrintableArea = new MediaPrintableArea(areaX, areaY, areaWidth, areaHeight, Size2DSyntax.INCH);
            OrientationRequested orientationRequested;
            // Orientation value 1 is `PageFormat.PORTRAIT`, and anything else is sent as
            // landscape.
            if (settings.getRowHeight() == 1) {
                orientationRequested = OrientationRequested.PORTRAIT;
            } else {
                orientationRequested = OrientationRequested.LANDSCAPE;
            }
            // An error while adding attributes is shown but does not stop the job, which is still
            // sent with whatever attributes were added.
            try {

                printAttributes.add(paperSizeName);
                printAttributes.add(orientationRequested);
                printAttributes.add(mediaPrintableArea);

                // Copies and collation are only requested for more than one copy, and
                // `isMaximized` selects collated output.
                if (copies > 1) {
                    printAttributes.add(new Copies(copies));

                    if (collated) {
                        printAttributes.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_COLLATED_COPIES);
                        if (OptionsPanel.legacyMode != 0) {
                            printAttributes.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_UNCOLLATED_COPIES);
                        }
                    } else {
                        printAttributes.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_UNCOLLATED_COPIES);

                    }
                }

            } catch (Exception e) {

                showMessage(strings[12], e.getMessage());
            }

            printService = (BaseFrame.uiState.toolbar()).getPrintService();

            try {

                if (printService != null) {
                    printerJob.setPrintService(printService);

                    printerJob.print(printAttributes);
                    // With `legacyMode` 0, a finished print returns here. Reaching the next
                    // message means no print service was chosen.
                    if (OptionsPanel.legacyMode == 0) {
                        return;
                    }
                }

                showMessage(strings[9], strings[11]);
            } catch (PrinterIOException e) {

                showMessage(Localizer.getLocalized(strings[10]), e.getMessage());
            } catch (PrinterAbortException e) {

                showMessage(Localizer.getLocalized(strings[8]), e.getMessage());
            } catch (PrinterException e) {

                showMessage(strings[13], e.getMessage());
            }
        }
    /**
     * Text table used throughout for messages, labels, the legend font name and the mode names
     * compared in `layoutPage`. It is filled once by the static initializer.
     */
    private static final String[] strings;

    // Decodes the string table
    static {
        // Each pass XORs every character of the current string with a key chosen by its position
        // mod 5, interns the result and stores it in a slot. `encrypt` starts at −1, whose default
        // branch fills slot 0. Each case then fills the next slot in turn, and the case for slot
        // 21 breaks out of the loop.
        String[] decoded = new String[22];
        String string = "";
        int encrypt = -1;
        char[] decrypt;
        int cycle;
        int avMultiplier;
        loop:
        while (true) {
            decrypt = string.toCharArray();
            for (cycle = 0; cycle < decrypt.length; ++cycle) {
                avMultiplier = cycle % 5;
                decrypt[cycle] ^=
                        (avMultiplier == 0 ? 26 :
                            avMultiplier == 1 ? 76 :
                            avMultiplier == 2 ? 74 :
                            avMultiplier == 3 ? 66 : 27);
            }
            string = new String(decrypt).intern();
            switch (encrypt) {
                case 0:
                    decoded[1] = string;
                    string = "";
                    encrypt = 1;
                    continue loop;
                case 1:
                    decoded[2] = string;
                    string = "";
                    encrypt = 2;
                    continue loop;
                case 2:
                    decoded[3] = string;
                    string = "";
                    encrypt = 3;
                    continue loop;
                case 3:
                    decoded[4] = string;
                    string = "";
                    encrypt = 4;
                    continue loop;
                case 4:
                    decoded[5] = string;
                    string = "";
                    encrypt = 5;
                    continue loop;
                case 5:
                    decoded[6] = string;
                    string = "";
                    encrypt = 6;
                    continue loop;
                case 6:
                    decoded[7] = string;
                    string = "";
                    encrypt = 7;
                    continue loop;
                case 7:
                    decoded[8] = string;
                    string = "";
                    encrypt = 8;
                    continue loop;
                case 8:
                    decoded[9] = string;
                    string = "";
                    encrypt = 9;
                    continue loop;
                case 9:
                    decoded[10] = string;
                    string = "";
                    encrypt = 10;
                    continue loop;
                case 10:
                    decoded[11] = string;
                    string = "";
                    encrypt = 11;
                    continue loop;
                case 11:
                    decoded[12] = string;
                    string = "";
                    encrypt = 12;
                    continue loop;
                case 12:
                    decoded[13] = string;
                    string = "";
                    encrypt = 13;
                    continue loop;
                case 13:
                    decoded[14] = string;
                    string = "";
                    encrypt = 14;
                    continue loop;
                case 14:
                    decoded[15] = string;
                    string = "";
                    encrypt = 15;
                    continue loop;
                case 15:
                    decoded[16] = string;
                    string = "";
                    encrypt = 16;
                    continue loop;
                case 16:
                    decoded[17] = string;
                    string = "";
                    encrypt = 17;
                    continue loop;
                case 17:
                    decoded[18] = string;
                    string = "";
                    encrypt = 18;
                    continue loop;
                case 18:
                    decoded[19] = string;
                    string = "";
                    encrypt = 19;
                    continue loop;
                case 19:
                    decoded[20] = string;
                    string = "";
                    encrypt = 20;
                    continue loop;
                case 20:
                    decoded[21] = string;
                    break loop;
                default:
                    decoded[0] = string;
                    string = "";
                    encrypt = 0;
                    continue loop;
            }
        }
        strings = decoded;

        // Class initialisation sets the shared band heights and the print counter to zero.
        topBandHeight = 0;
        bottomBandHeight = 0;
        middleBandHeight = 0;
        printCount = 0L;
    }
    /**
     * Recomputes every layout field from `settings` for one page index: scale, page size, rows per
     * page, the page grid and this page's column and row. It runs before each printed page, so no
     * earlier layout survives a call.
     */
    public void layoutPage(int pageIndex) {

        float fontSize = 0f;
        boolean proportionalOffsets = false;
        int lineSpacing = 0;
        boolean pageWidthControl = false;
        boolean pageHeightControl = false;
        int tabWidth = 0;
        scaleX = 1.0f;
        scaleY = 1.0f;

        scaleToFit = false;
        repeatHeader = false;

        // The font-name setting picks the scaling mode. Localized `strings[7]` means a fixed scale
        // of `getFontSize()`/100, so 75 gives 0.75. `strings[4]` fits the width into
        // `getLineSpacing()` pages, and `strings[6]` fits the height into `getTabWidth()` pages.
        // On any failure the defaults stay: scale 1 and both flags false.
        try {
            proportionalOffsets = settings.getFontName().equals(Localizer.getLocalized(strings[7]));
            fontSize = ((float) settings.getFontSize()) / 100;
            pageWidthControl = settings.getFontName().equals(strings[4]);
            lineSpacing = settings.getLineSpacing();
            pageHeightControl = settings.getFontName().equals(strings[6]);
            tabWidth = settings.getTabWidth();
            scaleToFit = settings.isShowLabels();
            repeatHeader = settings.getLanguage().equals(Localizer.getLocalized(strings[3]));
        } catch (Exception e) {
            Logger2.showInfo(Localizer.getLocalized(strings[5]) + e.toString());

        }

        int orientation = settings.getRowHeight();

        // In portrait, the imageable height and width are read directly. In landscape, each page
        // dimension is the other paper side minus the margins on that side. For example, paper 612
        // × 792 with imageable 540 × 720 gives `pageWidth` 792 − 72 = 720 and `usableHeight` 612 −
        // 72 = 540.
        if (orientation == PageFormat.PORTRAIT) {
            usableHeight = settings.getMarginLeft();
            pageWidth = settings.getMarginRight();
        }
        if (orientation == PageFormat.LANDSCAPE) {
            double marginX = settings.getMarginTop() - settings.getMarginRight();
            pageWidth = settings.getMarginBottom() - marginX;
            double marginY = settings.getMarginBottom() - settings.getMarginLeft();

            usableHeight = settings.getMarginTop() - marginY;
        }

        // Reserves the fixed 30-unit margin at the bottom for the page number that `print` draws
        // there.
        if (settings.isShowGrid()) {
            usableHeight = usableHeight - getMargin();
        }

        // A page width of 0 switches to a single page sized to the content.
        noPagination = pageWidth == 0;

        if (null != headerFooter) {
            topBandHeight = headerFooter.isPrimaryLoaded() ? headerFooter.getTimeoutSeconds() : 0;
            bottomBandHeight = headerFooter.isSecondaryLoaded() ? headerFooter.getIntervalSeconds() : 0;
            middleBandHeight = headerFooter.isTertiaryLoaded() ? headerFooter.getRetryCount() : 0;
        }
        // The body is what remains after the bands. With `usableHeight` 510 and bands of 40 and
        // 30, it is 440.
        bodyHeight = usableHeight - topBandHeight - bottomBandHeight - middleBandHeight;

        double pageHeight;

        // Unscaled table measures. For example, `pageHeight` is the header plus all rows, so 20 +
        // 50 × 16 = 820. With no table, all of them are 0.
        tableSize:
        {
            if (hasTable) {

                naturalTableWidth = table.getColumnModel().getTotalColumnWidth();
                rowHeight = table.getRowHeight();
                naturalHeaderHeight = table.getTableHeader().getHeight();
                pageHeight = naturalHeaderHeight + table.getRowCount() * rowHeight;
                if (OptionsPanel.legacyMode == 0) {
                    break tableSize;
                }
            }
            naturalTableWidth = 0;
            rowHeight = 0;
            naturalHeaderHeight = 0;
            pageHeight = 0;
        }
        componentWidth = 0;
        componentHeight = 0;

        if (hasComponent) {
            if (component != null) {
                componentWidth = component.getWidth();
                componentHeight = component.getHeight();
                // For reports, the header height comes from the header panel, since there is no
                // table header.
                if (hasReport)
                {
                    naturalHeaderHeight = tablePanel.getHeight();
                }
            }
            // With a table and `scaleToFit`, the component's width is left out of the width
            // fitting below.
            if (hasTable && scaleToFit) {
                componentWidth = 0;
            }
        }
        // The fixed-scale, fit-width and fit-height modes are applied in that order, and later
        // ones overwrite the scale. Fit-width uses `pageWidth` × pages ÷ total width, capped at 1.
        // For example, 500 × 2 / 2000 gives 0.5.
        scaling:
        {
            if (!noPagination) {
                if (proportionalOffsets) {
                    scaleX = fontSize;
                    scaleY = fontSize;
                }
                if (pageWidthControl) {
                    scaleX = (float) (pageWidth * lineSpacing / (naturalTableWidth + componentWidth));

                    scaleY = scaleX;
                    if (scaleX > 1.0) {
                        scaleY = 1.0f;
                        scaleX = 1.0f;
                    }
                }
                if (!pageHeightControl) {
                    break scaling;
                }
                // The height fit is computed twice, the second time with one scaled row taken off
                // the body. With body 440, 1 page, height 820 and row 16, the first scale is
                // 0.5366 and the row is 8.59. The final scale is (440 − 8.59) / 820 ≈ 0.526.
                if (hasTable) {
                    scaleY = (float) (bodyHeight * tabWidth / pageHeight);
                    double scaledRow = scaleY * rowHeight;
                    scaleY = (float) ((bodyHeight - scaledRow) * tabWidth / pageHeight);
                    if (OptionsPanel.legacyMode != 0) {
                        scaleY = (float) (bodyHeight * tabWidth / componentHeight);
                    }
                } else {
                    scaleY = (float) (bodyHeight * tabWidth / componentHeight);
                }
                scaleX = scaleY;

                if (!(scaleY > 1.0)) {
                    break scaling;
                }
                scaleY = 1.0f;
                scaleX = 1.0f;
                if (OptionsPanel.legacyMode == 0) {
                    break scaling;
                }
            }
            // With `legacyMode` 0 this step is reached only when `noPagination` is set. It then
            // shrinks only `scaleY` so the whole table height fits, for example 600 / 820 ≈ 0.73.
            if (pageHeight > usableHeight) {
                scaleY = Math.max(0.0f, (float) (usableHeight / pageHeight));
            }
        }
        // Scaled sizes and `rowsPerPage` depend on the scale, so they must be refreshed after any
        // scale change, as the caps below also do.
        recalculateScale();

        pageCount:
        {
            // Without pagination, `pageWidth` becomes the unscaled content width, and
            // `configurePageFormat` widens the paper to the same value.
            if (noPagination) {
                pagesDown = 1;
                pagesAcross = 1;
                pageWidth = naturalTableWidth + componentWidth;
                if (OptionsPanel.legacyMode == 0) {
                    break pageCount;
                }
            }
            rowPages:
            {
                if (hasTable) {
                    // Row pages hold `rowsPerPage` rows each, with at least one page. For example,
                    // 45 rows at 20 per page gives 3.
                    pagesDown = Math.max(1, (int) Math.ceil((double) table.getRowCount() / rowsPerPage));
                    if (OptionsPanel.legacyMode == 0) {
                        break rowPages;
                    }
                }
                if (hasComponent) {
                    // A lone component is cut into body-height strips after vertical scaling. For
                    // example, height 1000 at scale 1 with body 440 gives 3.
                    pagesDown = (int) Math.ceil(component.getHeight() * scaleY / bodyHeight);
                    if (OptionsPanel.legacyMode != 0) {
                        pagesDown = 1;
                    }
                } else {
                    pagesDown = 1;
                }
            }
            // Across pages cover the scaled table plus the scaled component. For example, (1200 +
            // 300) / 500 gives 3.
            pagesAcross = (int) Math.ceil((tableWidth + rowHeaderWidth) / pageWidth);
        }
        // If a fit mode still needs more pages than requested, the count is clamped. The scale is
        // then cut by 0.1% and the scaled sizes are recomputed.
        if (!noPagination) {
            if (pageWidthControl && pagesAcross > lineSpacing) {

                pagesAcross = lineSpacing;
                scaleX = (float) (scaleX * 0.999);
                scaleY = scaleX;
                recalculateScale();
            }
            if (pageHeightControl && pagesDown > tabWidth) {

                pagesDown = tabWidth;
                scaleY = (float) (scaleY * 0.999);
                scaleX = scaleY;
                recalculateScale();
            }
        }


        totalPages = pagesDown * pagesAcross;


        // `firstColumn` is the page column where the scaled table ends, and `pageOffsetX` is how
        // much of that column the table fills. With 1200 and 500, these are 2 and 200. Both widths
        // are truncated to int before dividing.
        firstColumn = ((int) tableWidth / (int) pageWidth);
        pageOffsetX = (int) (tableWidth - (firstColumn * pageWidth));

        // Pages run down each column first. With `pagesDown` 3, index 4 is column 1, row 1.
        pageColumn = pageIndex / pagesDown;
        pageRow = pageIndex % pagesDown;



        if (null != headerFooter) {
            headerFooter.logEntry(totalPages, pageIndex);
        }
    }

    /**
     * Derives the scaled sizes from the natural ones. `rowsPerPage` leaves room for the header
     * plus 10 units. For example, body 440, header 10 and row 8 give floor(420 / 8) = 52 rows, and
     * `scaledBodyHeight` is 416. Without a table, both are 0.
     */
    private void recalculateScale() {
        tableWidth = scaleX * naturalTableWidth;
        rowHeaderWidth = scaleX * componentWidth;
        scaledHeaderHeight = scaleY * naturalHeaderHeight;
        scaledRowHeight = scaleY * rowHeight;

        if (hasTable) {
            rowsPerPage = (int) Math.floor((bodyHeight - scaledHeaderHeight - 10.0) / scaledRowHeight);
            scaledBodyHeight = scaledRowHeight * rowsPerPage;
            if (OptionsPanel.legacyMode == 0) {
                return;
            }
        }
        rowsPerPage = 0;
        scaledBodyHeight = 0;
    }
    /**
     * This page's grid position and the table geometry, all set by `layoutPage` and read by
     * `print`.
     */
    private int pageColumn;
    private int pageRow;
    private int firstColumn;
    private double tableWidth;

    public void hidePreview() {
        if (null != BaseFrame.uiState) {
            BaseFrame.uiState.setVisible(false);
        }
        BaseFrame.getMenus().setActive(true);

    }

    /**
     * Builds the paper from the settings in points. Landscape reads each width/height pair, the
     * origin and the imageable size in swapped order before the paper is set on the `PageFormat`.
     */
    public void configurePageFormat(PageFormat pageFormat) {
        int orientation = settings.getRowHeight();

        pageFormat.setOrientation(orientation);
        Paper paper = new Paper();
        double width = 0;
        double height = 0;
        double x = 0;
        double y = 0;
        double imageWidth = 0;
        double imageHeight = 0;

        switch (orientation) {
            case PageFormat.LANDSCAPE:
                width = settings.getMarginBottom();
                height = settings.getMarginTop();

                x = settings.getScaleY();
                y = settings.getScaleX();

                imageWidth = settings.getMarginLeft();
                imageHeight = settings.getMarginRight();
                if (OptionsPanel.legacyMode == 0) {
                    break;
                }
            default:
                width = settings.getMarginTop();
                height = settings.getMarginBottom();

                x = settings.getScaleX();
                y = settings.getScaleY();

                imageWidth = settings.getMarginRight();
                imageHeight = settings.getMarginLeft();
        }

        // Without pagination, the paper is widened to the natural content width plus the left
        // margin on both sides. For example, content 1500 with x 36 gives 1572.
        if (noPagination) {
            imageWidth = naturalTableWidth + componentWidth;
            width = imageWidth + x + x;
        }
        paper.setSize(width, height);

        paper.setImageableArea(x, y, imageWidth, imageHeight);
        pageFormat.setPaper(paper);
    }

    /**
     * Refreshes the shared band heights and paints the top and bottom bands. The top band is left
     * translated away: afterwards the origin sits `topBandHeight` lower, and the rest of `print`
     * draws from there.
     */
    private void drawBands(Graphics2D g2d) {
        if (null == headerFooter) {
            return;
        }

        topBandHeight = headerFooter.isPrimaryLoaded() ? headerFooter.getTimeoutSeconds() : 0;
        bottomBandHeight = headerFooter.isSecondaryLoaded() ? headerFooter.getIntervalSeconds() : 0;
        middleBandHeight = headerFooter.isTertiaryLoaded() ? headerFooter.getRetryCount() : 0;

        // Each band is split into three equal cells. For example, `pageWidth` 500 gives 166 per
        // cell.
        int sectionWidth = (int) pageWidth / 3;

        if (topBandHeight > 0) {
            g2d.drawRect(0, 0, (int) pageWidth, topBandHeight - 1);
            drawCell(g2d, headerFooter.getPrimaryConfig(), sectionWidth, 0);
            g2d.translate(sectionWidth, 0);
            drawCell(g2d, headerFooter.getSecondaryConfig(), sectionWidth, 1);
            g2d.translate(sectionWidth, 0);
            drawCell(g2d, headerFooter.getLogOutput(), sectionWidth, 2);
            // Moves back across the two cells (`sectionWidth` << 1 is twice the cell width) and
            // down past the top band.
            g2d.translate(-(sectionWidth << 1), topBandHeight);
        }

        if (middleBandHeight > 0) {
        }

        if (bottomBandHeight > 0) {
            double tmpHeight = bodyHeight;
            g2d.translate(0.0, tmpHeight);
            g2d.drawRect(0, 0, (int) pageWidth, bottomBandHeight);

            // The footer holds three columns of three labels each, aligned left, centre and right.
            // The labels are placed on baselines 1, 2 and 3 × `lineHeight`.
            drawLabel(g2d, headerFooter.getFirstSetting(), 1, sectionWidth, 0);
            drawLabel(g2d, headerFooter.getSecondSetting(), 2, sectionWidth, 0);
            drawLabel(g2d, headerFooter.getThirdSetting(), 3, sectionWidth, 0);
            g2d.translate(sectionWidth, 0);
            drawLabel(g2d, headerFooter.getFourthSetting(), 1, sectionWidth, 1);
            drawLabel(g2d, headerFooter.getFifthSetting(), 2, sectionWidth, 1);
            drawLabel(g2d, headerFooter.getSixthSetting(), 3, sectionWidth, 1);
            g2d.translate(sectionWidth, 0);
            drawLabel(g2d, headerFooter.getSeventhSetting(), 1, sectionWidth, 2);
            drawLabel(g2d, headerFooter.getEighthSetting(), 2, sectionWidth, 2);
            drawLabel(g2d, headerFooter.getNinthSetting(), 3, sectionWidth, 2);

            g2d.translate(-(sectionWidth << 1), -tmpHeight);
        }

    }

    /**
     * Kind 1 draws aligned text on the first baseline. Kind 2 draws an image from its path at (4,
     * 4). An image of height below 1 shows `strings[17]`, and one over 120 × 24 shows
     * `strings[18]` instead. Any other kind draws nothing.
     */
    private void drawCell(Graphics2D g2d, ConfigEntry entry, int cellWidth, int alignment) {
        int x1;
        switch (entry.getKind()) {
            // text
            case 1:

                x1 = g2d.getFontMetrics().stringWidth(entry.getText());
                x1 = alignOffset(x1, cellWidth, alignment);
                g2d.drawString(entry.getText(), x1, lineHeight);
                if (OptionsPanel.legacyMode == 0) {
                    return;
                }
            // image
            case 2:

                ImageIcon image = new ImageIcon(entry.getImagePath());
                if (image.getIconHeight() < 1) {
                    g2d.drawString(strings[17], 4, lineHeight);
                    if (OptionsPanel.legacyMode == 0) {
                        return;
                    }
                }
                if (image.getIconHeight() > 24 || image.getIconWidth() > 120) {
                    g2d.drawString(strings[18], 4, lineHeight);
                    if (OptionsPanel.legacyMode == 0) {
                        return;
                    }
                }
                g2d.drawImage(image.getImage(), 4, 4, image.getImageObserver());
                break;
            default:
                return;
        }
    }

    /**
     * Fixed page-number margin, subtracted from `usableHeight` and used to place the number.
     */
    public static int getMargin() {
        return 30;
    }

    // anchor 1 centres, 2 right-aligns, anything else keeps a left inset of 4
    private int alignOffset(int labelWidth, int cellWidth, int anchor) {
        // Centring and right alignment apply only when the label width is positive and fits the
        // cell; every other case returns 4. For example, a 60-wide label in a 166 cell gives 53
        // when centred and 102 when right-aligned.
        switch (anchor) {
            case 1:
                if (labelWidth > 0 && labelWidth <= cellWidth) {
                    return (cellWidth - labelWidth) / 2;
                }
                break;
            case 2:
                if (labelWidth > 0 && labelWidth <= cellWidth) {
                    return cellWidth - 4 - labelWidth;
                }
                break;
            default:
                break;
        }
        return 4;
    }

    /**
     * The subtitle gets the `strings[2]` separator only when it is non-empty, and the caption
     * follows. Row `y` sets the baseline at `lineHeight` × `y`.
     */
    private void drawLabel(Graphics2D g2d, TextHolder configEntry, int y, int cellWidth, int alignment) {
        String text = configEntry.getSubtitle();
        if (text.length() > 0) {
            text = text + strings[2];
        }
        String label = text + configEntry.getCaption();
        int labelWidth = g2d.getFontMetrics().stringWidth(label);
        int x = alignOffset(labelWidth, cellWidth, alignment);

        g2d.drawString(label, x, lineHeight * y);
    }

    /**
     * Turns double buffering off in the component's repaint manager while painting, so the
     * component paints straight into the print graphics. The `finally` block restores the setting
     * even if painting fails.
     */
    public static void printComponent(Component c, Graphics2D g) {
        boolean wasDoubleBuffered = c.isDoubleBuffered();
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(false);
        try {
            c.paint(g);
        } finally {
            currentManager.setDoubleBufferingEnabled(wasDoubleBuffered);
        }
    }
    /**
     * Baseline step for band text, set at the start of each `print` call.
     */
    private int lineHeight = 0;
    private int sourceKind;
    boolean noPagination;
    private double usableHeight;
    /**
     * Page body width in page units. `layoutPage` replaces it with the content width when
     * pagination is off.
     */
    private double pageWidth;
    double componentWidth;
    double componentHeight;
    private double rowHeaderWidth;
    private double scaledRowHeight;
    double bodyHeight;
    private int rowsPerPage;
    private double scaledBodyHeight;
    private double scaledHeaderHeight;
    /**
     * Current scale factors. `recalculateScale` derives every scaled size from them.
     */
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    double naturalHeaderHeight;
    /**
     * The part of `firstColumn` filled by the table, where the component starts.
     */
    private int pageOffsetX;
    double naturalTableWidth;
    double rowHeight;

    boolean hasComponent;
    boolean hasTable;
    private boolean hasReport;
    private DataPage dataPage;
    private PrintRequestAttributeSet printAttributes;
}
