/*
 * Builds one page from a view definition: a DataTable whose ReportTableModel supplies the rows, a
 * FilterToolBar bound to that model and, when the definition has a chart or is null, a
 * CalendarPanel header and a ChartArea set right of the grid in a split pane. load stores the
 * file, fills the model, sizes the calendar to the file's start and finish dates and repaints.
 * setLevel and navigate change the calendar's scale, which the header and the bars read when they
 * paint. The chart draws one bar per grid row through model.rowAtView, so grid and chart share row
 * order and row height and scroll on one vertical bar.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Account;
import com.brabeza.Alignment;
import com.brabeza.AppBootstrap;
import com.brabeza.CellMatcher;
import com.brabeza.ColumnSpec;
import com.brabeza.steelj.SteelJViewColumn;

/**
 * A Gantt page: the task grid of one view definition of the file and, when the definition has a
 * chart, the Gantt chart beside it under its time scale; with the filter bar that filters its rows.
 */
public class GanttView implements Panel, Listener, MenuItem, ButtonItem, GalleryItem, SeparatorItem,
        LoadListener {

    /** Flow switch several page helpers toggle while a dialog is shown. */
    public static boolean flowFlag;

    private static final int FORMAT_HTML = 0;
    private static final int FORMAT_CSV = 1;
    /**
     * Highest calendar scale; setLevel clamps to 0..4, so navigating past either end leaves the
     * scale where it is.
     */
    private static final int ROW_LEVEL_SCALE_MAX = 4;

    /**
     * May be null: the page then still gets a chart, shows no columns and has an empty title.
     */
    private final AppBootstrap definition;
    private final DataTable table;
    private final ReportTableModel model;
    private final FilterToolBar filterBar;
    private final JScrollPane tableScroller;
    /**
     * calendarModel, header, chart and splitter are set only when the page has a chart and stay
     * null otherwise; the methods here check calendarModel, chart or splitter before touching the
     * chart parts.
     */
    private CalendarModel calendarModel;
    private CalendarPanel header;
    private ChartArea chart;
    private JSplitPane splitter;
    /**
     * Set by applySettings or load; setLevel reads it to recompute the calendar range after a
     * scale change.
     */
    private CellMatcher document;
    /**
     * Only applyLevel sets this; the constructor's showColumns call leaves it false, so the first
     * applyLevel builds the columns once more.
     */
    private boolean columnsShown;

    public GanttView(AppBootstrap definition) {
        this.definition = definition;
        this.table = new DataTable();
        this.model = table.getReportModel();
        // The model hears column additions and moves of the grid through this listener.
        table.getColumnModel().addColumnModelListener(model);
        table.setCellSelectionEnabled(true);
        table.setColumnSelectionAllowed(true);
        table.setRowSelectionAllowed(true);
        this.filterBar = new FilterToolBar(Localizer.getString("TOOLBAR_VIEWS"), this, model);
        tableScroller = new JScrollPane(table);
        tableScroller.getViewport().setBackground(Color.WHITE);
        // A null definition counts as having a chart.
        boolean hasChart = definition == null || definition.hasChart();
        if (hasChart) {
            calendarModel = new CalendarModel(0);
            header = new CalendarPanel(this);
            chart = new ChartArea();
            JViewport headerViewport = new JViewport();
            headerViewport.setView(header);
            JScrollPane chartScroller = new JScrollPane(chart);
            chartScroller.setColumnHeader(headerViewport);
            // The grid hides its own vertical bar, since the chart scroller below takes that bar
            // over and it sits on the chart's side.
            tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            tableScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            chartScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            // one vertical bar scrolls the grid and the chart together
            chartScroller.setVerticalScrollBar(tableScroller.getVerticalScrollBar());
            chartScroller.getHorizontalScrollBar().setUnitIncrement(20);
            // Repaints the bars whenever the shared vertical bar moves, so the chart keeps up with
            // grid scrolling.
            tableScroller.getVerticalScrollBar().addAdjustmentListener(e -> chart.repaint());
            splitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tableScroller, chartScroller);
            splitter.setBorder(BorderFactory.createEmptyBorder());
            // A weight of 0.5 gives grid and chart equal shares of any extra width when the window
            // is resized.
            splitter.setResizeWeight(0.5);
            // Only a stored positive divider location is applied; zero or less leaves the split
            // pane's own placement.
            int divider = SessionContext.dividerLocation().getValue();
            if (divider > 0) {
                splitter.setDividerLocation(divider);
            }
        } else {
            // Without a chart the grid shows both scroll bars itself.
            tableScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            tableScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        }
        showColumns(definition);
    }

    @Override
    public int getId() {
        // Every GanttView reports 0, whatever its definition.
        return 0;
    }

    @Override
    public AppBootstrap getDefinition() {
        return definition;
    }

    /** The view definition whose table styles the cells are drawn with. */
    public AppBootstrap getStyleSet() {
        return definition;
    }

    @Override
    public JComponent getComponent() {
        // The page's component is the split pane when there is a chart, else the grid's scroll
        // pane alone.
        return splitter != null ? splitter : tableScroller;
    }

    /** Name of the view definition, shown as the page title. */
    public String getTitle() {
        // Also the default file name of export, so a null definition gives names such as ".csv".
        return definition == null ? "" : definition.getName();
    }

    /** This page as the holder of its task model. */
    public GanttView getManifest() {
        return this;
    }

    public ReportTableModel getModel() {
        return model;
    }

    public ReportTableModel getTableModel() {
        return model;
    }

    /** The task model: its columns, and the collapsed state of its rows. */
    public ReportTableModel getTable() {
        return model;
    }

    public DataTable getGrid() {
        return table;
    }

    public JTable getFocusComponent() {
        return table;
    }

    public CalendarModel getCalendarModel() {
        return calendarModel;
    }

    public FilterToolBar getControls() {
        return filterBar;
    }

    @Override
    public FilterToolBar getRefresher() {
        return filterBar;
    }

    public boolean hasChart() {
        // splitter is set exactly when the chart parts are built, so it stands for the chart.
        return splitter != null;
    }

    /** Keeps the loaded file the page belongs to. */
    public void applySettings(CellMatcher document) {
        // Only stores the file; rows are filled by load.
        this.document = document;
    }

    public CellMatcher getDocument() {
        return document;
    }

    @Override
    public void load(CellMatcher document) throws Exception {
        this.document = document;
        // Hands this page to the model with the file; onLoaded below then forwards the deepest
        // outline level to the filter bar.
        model.load(document, false, this);
        if (calendarModel != null) {
            // The calendar range runs from the file's start to its finish date, and the header is
            // refreshed to match before the rows are repainted.
            calendarModel.update(document.getStartDate(), document.getFinishDate());
            header.refresh();
        }
        model.fireTableDataChanged();
        refreshAppearance(true);
    }

    @Override
    public void onLoaded(int maxDepth) {
        filterBar.updateLevels(maxDepth);
    }

    /** Shows the columns the view definition lists (once per page). */
    public void applyLevel() {
        // Runs once per page and never without a definition.
        if (columnsShown || definition == null) {
            return;
        }
        showColumns(definition);
        columnsShown = true;
    }

    private void showColumns(AppBootstrap view) {
        if (view == null) {
            return;
        }
        // Clears the grid first, so repeated calls do not add the columns twice.
        table.removeAllColumns();
        LinkedList<SteelJViewColumn> columns = view.getColumnList().getList();
        for (SteelJViewColumn column : columns) {
            int id = column.getSteelJId();
            // Column ids outside the model are skipped: with 30 model columns, ids 0 to 29 are
            // shown and 30 is dropped.
            if (id < 0 || id >= model.getColumnCount()) {
                continue;
            }
            // A missing alignment defaults to RIGHT; any other maps to the Alignment constant of
            // the same name.
            Alignment alignment = column.getAlign() == null ? Alignment.RIGHT
                    : Alignment.valueOf(column.getAlign().name());
            try {
                // A column that fails is logged and skipped, and the remaining columns are still
                // added.
                table.addDataColumn(new ColumnSpec(id, alignment, column.getWidth()));
            } catch (RuntimeException e) {
                Log.error("Column " + id + " cannot be shown: " + e.getMessage());
            }
        }
    }

    /** Selects the row of the task with the given unique id, scrolling to it when asked. */
    public void select(Integer key, boolean scroll) {
        if (key == null) {
            return;
        }
        // Linear search over the rows in view order; the first row whose task key equals the given
        // id wins, and no match changes nothing.
        for (int row = 0; row < model.getRowCount(); row++) {
            Account account = model.rowAtView(row);
            if (account != null && key.equals(account.getKey())) {
                table.setRowSelectionInterval(row, row);
                if (scroll) {
                    Rectangle cell = table.getCellRect(row, 0, true);
                    table.scrollRectToVisible(cell);
                    // Scrolls the chart so the bar's start shows with 20 pixels before it: a start
                    // at x=500 brings x 480 to 680 into view, a start at x=10 clamps to 0.
                    if (chart != null && calendarModel.getTimeScale() != null && account.getStart() != null) {
                        int x = (int) calendarModel.getTimeScale().toPosition(account.getStart());
                        chart.scrollRectToVisible(new Rectangle(Math.max(0, x - 20), cell.y, 200, cell.height));
                    }
                }
                return;
            }
        }
    }

    @Override
    public void redraw(boolean selectAll, RefreshSource source) {
        table.refresh(selectAll, source);
        refreshAppearance(true);
    }

    /** Shows the rows and bars again after the rows or the scale changed. */
    public void refreshAppearance(boolean structureChanged) {
        // true makes the table reread its rows; setLevel passes false, since only the scale
        // changed and revalidate and repaint suffice.
        if (structureChanged) {
            model.fireTableDataChanged();
        }
        table.revalidate();
        table.repaint();
        if (chart != null) {
            // The header is refreshed and the chart revalidated, so its preferred size is
            // recomputed from the new scale and row count.
            header.refresh();
            chart.revalidate();
            chart.repaint();
        }
    }

    /** Expands (true) or collapses (false) all rows. */
    public void setExpanded(boolean expanded) {
        if (expanded) {
            // Expanding calls the model's selectAll and collapsing its clearSelection, then the
            // rows are reread.
            model.selectAll();
        } else {
            model.clearSelection();
        }
        refreshAppearance(true);
    }

    @Override
    public void selectAll() {
        // Selects every cell of the grid, not the model's rows.
        table.selectAll();
    }

    /** Copies the selected cells to the clipboard, tab separated, one line per row. */
    @Override
    public void copy() {
        // Copies the cell at each crossing of a selected row and a selected column: rows {2, 5}
        // and columns {0, 3} give two lines of two tab-separated values, and an empty selection
        // copies nothing.
        int[] rows = table.getSelectedRows();
        int[] columns = table.getSelectedColumns();
        if (rows.length == 0 || columns.length == 0) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (int row : rows) {
            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    text.append('\t');
                }
                Object value = table.getValueAt(row, columns[i]);
                text.append(value == null ? "" : value.toString());
            }
            text.append('\n');
        }
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
    }

    @Override
    public int getLevel() {
        // A page without a chart reports level 0.
        return calendarModel == null ? 0 : calendarModel.getScale();
    }

    @Override
    public void setLevel(int level) {
        if (calendarModel == null) {
            return;
        }
        // Clamps to 0..4: asking for 5 gives 4 and -1 gives 0.
        calendarModel.setScale(Math.max(0, Math.min(ROW_LEVEL_SCALE_MAX, level)));
        // Without a loaded file the calendar range stays as it was and only the scale changes.
        if (document != null) {
            calendarModel.update(document.getStartDate(), document.getFinishDate());
        }
        refreshAppearance(false);
    }

    /** Steps to the finer (backward) or the coarser time scale. */
    @Override
    public void navigate(boolean backward) {
        // backward lowers the level by one and forward raises it; GalleryItem's zoomPressed(true)
        // maps zooming in to backward.
        setLevel(getLevel() + (backward ? -1 : 1));
    }

    /** Writes the shown rows and columns to a file chosen by the user, as HTML (0) or CSV (1). */
    @Override
    public void export(int format) {
        JFileChooser chooser = new JFileChooser();
        // A format of 1 gives ".csv", any other value ".html", and the title plus that extension
        // is offered as the file name.
        String extension = format == FORMAT_CSV ? ".csv" : ".html";
        chooser.setSelectedFile(new File(getTitle() + extension));
        // Cancelling the dialog writes nothing.
        if (chooser.showSaveDialog(getComponent()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        // The extension is appended only when missing, compared in lower case, so "Plan.CSV" keeps
        // its name.
        if (!file.getName().toLowerCase().endsWith(extension)) {
            file = new File(file.getPath() + extension);
        }
        // try-with-resources closes the writer even when writing fails, and an IOException is
        // shown to the user as an error message.
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            writeRows(out, format);
        } catch (IOException e) {
            Log.showError(e.getMessage());
        }
    }

    private void writeRows(PrintWriter out, int format) {
        // Columns come from the column model in on-screen order, so moved columns export where
        // they are shown; rows are read in view order.
        TableColumnModel columns = table.getColumnModel();
        boolean html = format == FORMAT_HTML;
        if (html) {
            out.println("<html><head><title>" + escape(getTitle()) + "</title></head><body><table border=\"1\">");
        }
        // The header line of column titles comes first, then one line per grid row.
        StringBuilder line = new StringBuilder(html ? "<tr>" : "");
        for (int c = 0; c < columns.getColumnCount(); c++) {
            TableColumn column = columns.getColumn(c);
            appendCell(line, String.valueOf(column.getHeaderValue()), c, html, true);
        }
        out.println(line.append(html ? "</tr>" : ""));
        for (int row = 0; row < table.getRowCount(); row++) {
            line = new StringBuilder(html ? "<tr>" : "");
            for (int c = 0; c < columns.getColumnCount(); c++) {
                Object value = table.getValueAt(row, c);
                appendCell(line, value == null ? "" : value.toString(), c, html, false);
            }
            out.println(line.append(html ? "</tr>" : ""));
        }
        if (html) {
            out.println("</table></body></html>");
        }
    }

    private static void appendCell(StringBuilder line, String text, int column, boolean html, boolean heading) {
        if (html) {
            line.append(heading ? "<th>" : "<td>").append(escape(text)).append(heading ? "</th>" : "</td>");
            return;
        }
        // Each CSV field but the first is preceded by a comma, so a line has no trailing
        // separator.
        if (column > 0) {
            line.append(',');
        }
        // Every CSV field is quoted and inner quotes are doubled: He said "hi" becomes "He said
        // ""hi""".
        line.append('"').append(text.replace("\"", "\"\"")).append('"');
    }

    private static String escape(String text) {
        // The ampersand is replaced first, so the ampersands of the entities added for < and > are
        // not escaped again.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The Gantt bars of the shown rows, one per grid row, placed by the page's time scale. */
    private class ChartArea extends JPanel {

        private final Color barColor = new Color(70, 110, 200);
        private final Color summaryColor = Color.DARK_GRAY;

        ChartArea() {
            setBackground(Color.WHITE);
            setDoubleBuffered(true);
        }

        @Override
        public Dimension getPreferredSize() {
            // Width comes from the calendar and height from rows times row height, each at least
            // 100: 12 rows of 16 pixels give a height of 192.
            int width = calendarModel == null ? 0 : calendarModel.getChartWidth();
            int height = table.getRowCount() * table.getRowHeight();
            return new Dimension(Math.max(width, 100), Math.max(height, 100));
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            TimeScale scale = calendarModel == null ? null : calendarModel.getTimeScale();
            if (scale == null) {
                return;
            }
            Graphics2D g2 = (Graphics2D) g;
            int rowHeight = table.getRowHeight();
            Rectangle clip = g2.getClipBounds();
            // Paints only the rows the clip crosses: a clip from y 40 with height 50 and rows of
            // 16 pixels paints rows 2 to 5.
            int first = clip == null ? 0 : Math.max(0, clip.y / rowHeight);
            int last = clip == null ? table.getRowCount() - 1
                    : Math.min(table.getRowCount() - 1, (clip.y + clip.height) / rowHeight);
            for (int row = first; row <= last; row++) {
                Account task = model.rowAtView(row);
                // Blank rows and tasks missing a start or finish date get no bar.
                if (task == null || task.isBlank()) {
                    continue;
                }
                Date start = task.getStart();
                Date finish = task.getFinish();
                if (start == null || finish == null) {
                    continue;
                }
                int x1 = (int) scale.toPosition(start);
                int x2 = (int) scale.toPosition(finish);
                int y = row * rowHeight;
                // A finish at or before the start is drawn as a milestone diamond at the start;
                // summaries get a thin bar, other tasks a thicker one.
                if (x2 <= x1) {
                    drawMilestone(g2, x1, y, rowHeight);
                } else if (Boolean.TRUE.equals(task.isSummary())) {
                    g2.setColor(summaryColor);
                    // With rows 16 pixels high a summary bar sits 5 pixels down and is 4 tall,
                    // while a task bar sits 4 down and is 8 tall.
                    g2.fillRect(x1, y + rowHeight / 3, x2 - x1, rowHeight / 4);
                } else {
                    g2.setColor(barColor);
                    g2.fillRect(x1, y + rowHeight / 4, x2 - x1, rowHeight / 2);
                }
            }
        }

        private void drawMilestone(Graphics2D g2, int x, int y, int rowHeight) {
            // The diamond's half width is a quarter of the row height but at least 3: rows of 16
            // pixels give a diamond 8 wide and 8 tall, centred in the row.
            int half = Math.max(3, rowHeight / 4);
            int cy = y + rowHeight / 2;
            Polygon diamond = new Polygon(new int[] { x, x + half, x, x - half },
                    new int[] { cy - half, cy, cy + half, cy }, 4);
            g2.setColor(Color.BLACK);
            g2.fillPolygon(diamond);
        }
    }
}
