/*
 * Builds one page of the window: a task table fed by its item model, a filter bar over that model,
 * and, when the definition asks for a chart, a split pane whose right side paints one bar per
 * table row under a time ruler and shares the table's vertical scroll bar. Loading and option
 * changes only set the changed and modified flags. refreshTable then does the deferred work in
 * order: rebuild the columns, reload entries from the frame's document, fold the outline's
 * collapsed summaries again, apply totals and rebuild the chart. The Outline's collapsed key set
 * is what survives reloads, and the Chart reads its dates and rows from the same table and model.
 */
package com.brabeza.schedule;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.brabeza.DetailResultValue;
import com.brabeza.Profile;
import com.brabeza.TabDefinition;
import com.brabeza.spv.data.shadowData.SPVProjectData;

/**
 * A page of the main window showing one view of the file (the main program's Gantt): the task
 * table with its filter bar and, for a view with a chart, the tasks' bars under a time ruler.
 */
public class PageView implements RibbonItem, FilterOwner, TableHost, ScalableView, ClipboardActions, FileActions,
        PostLoadTask {

    /** Opaque flags of the page; 0 unless set. */
    static int debugMode = 0;
    static int flag = 0;
    static int useColumnIds = 0;

    /** The task table. */
    final ItemTable table;

    private final TabDefinition spec;
    private final FilterToolBar filterBar;
    private final Outline tree;
    private final TimelineRange range;
    private final TimelineHeaderPanel ruler;
    private final Chart chart;
    private final JComponent view;
    /**
     * One detail state is kept for the page and updated on each task click rather than created
     * anew.
     */
    private final DetailState detailState = new DetailState(null);

    /**
     * Read only when painting annotation dots; while null, no dots are drawn.
     */
    private SPVProjectData projectData = null;

    /** The tasks are to be read again from the file before the page is shown. */
    private boolean changed = true;

    /** The options were changed: the columns are to be made again. */
    private boolean modified = false;

    public PageView(TabDefinition spec) {
        this.spec = spec;
        table = new ItemTable(20);
        // Needs the table already built, since the columns are appended to it and created by its
        // item model.
        makeColumns();
        // One handler object is registered for both the table's button events and its motion
        // events.
        TableMouseHandler mouseHandler = new TableMouseHandler(this);
        table.addMouseListener(mouseHandler);
        table.addMouseMotionListener(mouseHandler);
        filterBar = new FilterToolBar(spec.getName(), this, table.getItemModel());
        tree = new Outline();
        range = new TimelineRange(2);

        JScrollPane tableScroll = new JScrollPane(table);
        // Both panes always show a horizontal bar, so their viewports keep equal heights and chart
        // rows stay level with table rows.
        tableScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        ruler = new TimelineHeaderPanel(this);
        if (spec.hasChart()) {
            chart = new Chart(this);
            JScrollPane chartScroll = new JScrollPane(chart);
            chartScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            JViewport header = new JViewport();
            header.setView(ruler);
            chartScroll.setColumnHeader(header);
            // The chart pane takes over the table pane's vertical bar, so one bar scrolls both;
            // the table's own bar is then hidden so that only this one shows.
            chartScroll.setVerticalScrollBar(tableScroll.getVerticalScrollBar());
            tableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tableScroll, chartScroll);
            // Extra width from resizing is split evenly between table and chart.
            split.setResizeWeight(0.5);
            int divider = Preferences.dividerLocation().getValue();
            // A stored location of zero or less leaves the split pane at its own default divider
            // position.
            if (divider > 0) {
                split.setDividerLocation(divider);
            }
            view = split;
        } else {
            // A null chart marks a table-only page; every later use of the chart checks for null.
            chart = null;
            view = tableScroll;
        }
    }

    /** Makes the table's columns of the column setting. */
    private void makeColumns() {
        // Existing columns are dropped first, since this also runs again after the options change;
        // taking column 0 until none is left avoids index shifts.
        while (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().removeColumn(table.getColumnModel().getColumn(0));
        }
        // Columns follow the order of the IDs in the column setting.
        for (int columnId : SettingsRegistry.getColumnSettings().getColumnIds()) {
            table.appendColumn(table.getItemModel().createColumn(columnId));
        }
    }

    /** The page's view definition (as the task table model supplies the columns). */
    static Entries columnSource(PageView page) {
        return page.getEntries();
    }

    public String getPageName() {
        return spec.getName();
    }

    @Override
    public TabDefinition getModel2() {
        return spec;
    }

    @Override
    public int getIndex2() {
        return 0;
    }

    @Override
    public JComponent getView() {
        return view;
    }

    public ItemTable getTable() {
        return table;
    }

    @Override
    public ItemTable getActiveTable() {
        return table;
    }

    @Override
    public TableModel getTableModel() {
        return table.getModel();
    }

    public Entries getEntries() {
        return table.getItemModel();
    }

    /**
     * Like getEntries and getEntryTableModel, returns the same item model of the table.
     */
    public Entries getEntryTable() {
        return table.getItemModel();
    }

    public Entries getEntryTableModel() {
        return table.getItemModel();
    }

    public FilterToolBar getFilterBar() {
        return filterBar;
    }

    @Override
    public AppFlags getActiveTotals() {
        // The filter bar doubles as the page's totals flags.
        return filterBar;
    }

    public Outline getTree() {
        return tree;
    }

    /** The chart of the tasks' bars, or null for a view without a chart. */
    public Chart getChart() {
        return chart;
    }

    public Chart getComponent() {
        return chart;
    }

    /**
     * False for a table-only page, where getChart and getComponent return null.
     */
    public boolean hasComponent() {
        return null != chart;
    }

    /** The time ruler above the chart (printed as the chart's header). */
    public TimelineHeaderPanel getRuler() {
        return ruler;
    }

    public TimelineHeaderPanel getTablePanel() {
        return ruler;
    }

    public TimelineRange getTimelineRange() {
        return range;
    }

    public void setProjectData(SPVProjectData projectData) {
        // Only a repaint is needed: the data affects the annotation dots but not the chart's size.
        this.projectData = projectData;
        if (null != chart) {
            chart.repaint();
        }
    }

    /** A file was read: its tasks are read into the table when the page is shown next. */
    @Override
    public void load(Profile profile) {
        // Reading is deferred; only the flag is set, and refreshTable does the reload.
        markChanged(true);
    }

    /** The tasks are to be read again from the file (a file was loaded or changed). */
    public void markChanged(boolean changed) {
        this.changed = changed;
    }

    /** The options were changed (true): the columns are made again when the page is refreshed. */
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /** The columns changed; save keeps the table's columns as the column setting. */
    public void refreshLayout(boolean save) {
        // Saving stores each column's model index in the current view order, so a column the user
        // dragged keeps its new place.
        if (save) {
            ArrayList<Integer> ids = new ArrayList<Integer>();
            for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
                ids.add(table.getColumnModel().getColumn(i).getModelIndex());
            }
            SettingsRegistry.getColumnSettings().setIds(ids);
        }
        table.revalidate();
        table.repaint();
    }

    /** Shows the tasks the bar lets through, reading them again first when the file changed. */
    @Override
    public void refreshTable(boolean force, AppFlags bar) {
        Profile document = BaseFrame.getDocument();
        // With no document nothing happens and both flags stay set, so the next call that has a
        // document does the pending work.
        if (null == document) {
            return;
        }
        // Columns are rebuilt before any reload, and the flag is cleared so that this happens once
        // per options change.
        if (modified) {
            makeColumns();
            modified = false;
        }
        if (changed) {
            try {
                table.getItemModel().loadEntriesWithCallback(document, false, filterBar);
            } catch (Exception e) {
                Log.logSevere(e.getMessage());
            }
            changed = false;
            // Applies the outline's collapsed keys to the freshly loaded model.
            restoreOutline();
        }
        // Totals and the chart rebuild run on every call, whether or not the entries were
        // reloaded.
        table.applyTotals(force, bar);
        if (null != chart) {
            chart.rebuild();
        }
    }

    /** Folds the summary tasks the outline keeps collapsed again. */
    public void restoreOutline() {
        SelectionState state = table.getItemModel().getSelectionState();
        // Without a selection state there is nothing to fold, and the table is left as it is.
        if (null == state) {
            return;
        }
        // This only collapses: keys not in the set keep whatever expansion the model already has.
        for (Integer key : tree.collapsed) {
            state.setExpanded(key, false);
        }
        // Visible rows are recomputed after the expansion changes, and the table is then laid out
        // again.
        table.getItemModel().rebuildVisibleRows();
        table.revalidate();
        table.repaint();
    }

    /** Expands (true) or collapses all summary tasks. */
    public void setOutlineState(boolean expanded) {
        SelectionState state = table.getItemModel().getSelectionState();
        if (null == state) {
            return;
        }
        // The kept set is reset; after expanding everything it stays empty.
        tree.collapsed.clear();
        state.setAllExpanded(expanded);
        // After collapsing all, each entry the state reports as not expanded is recorded, so
        // restoreOutline can fold it again after a reload.
        if (!expanded) {
            Entries model = table.getItemModel();
            for (int i = 0; i < model.getEntryCount(); i++) {
                Integer key = model.getEntry(i).getKey();
                if (!state.isExpanded(key)) {
                    tree.collapsed.add(key);
                }
            }
        }
        model().rebuildVisibleRows();
        // Unlike restoreOutline, this notifies the table's listeners, and the chart is rebuilt to
        // match the new rows.
        model().fireTableDataChanged();
        if (null != chart) {
            chart.rebuild();
        }
    }

    private Entries model() {
        return table.getItemModel();
    }

    /** Selects the row of the task of this unique ID; scroll brings it into sight. */
    public void selectNode(Integer uniqueId, boolean scroll) {
        Entries model = model();
        // Searches the model's current rows and selects the first whose node equals the ID; with
        // no match the selection is left unchanged.
        for (int row = 0; row < model.getRowCount(); row++) {
            DetailResultValue entry = model.getEntryAtRow(row);
            if (null != entry && uniqueId.equals(entry.getNode())) {
                table.setRowSelectionInterval(row, row);
                if (scroll) {
                    // Scrolls to the row's first cell.
                    table.scrollRectToVisible(table.getCellRect(row, 0, true));
                }
                return;
            }
        }
    }

    @Override
    public void setZoomLevel(String level) {
        // The level is the index of the matching name in a fresh option list; an unknown name
        // changes nothing.
        String[] levels = new OptionListModel(null).items;
        for (int i = 0; i < levels.length; i++) {
            if (levels[i].equals(level)) {
                range.setLevel(i);
                if (null != chart) {
                    chart.rebuild();
                }
                return;
            }
        }
    }

    @Override
    public void zoom(boolean in) {
        // The range changes its level, and the chart is rebuilt for the new scale.
        if (in) {
            range.zoomIn();
        } else {
            range.zoomOut();
        }
        if (null != chart) {
            chart.rebuild();
        }
    }

    @Override
    public void copy() {
        // Copies the selected rows through the table's own transfer handler to the system
        // clipboard.
        table.getTransferHandler().exportToClipboard(table, table.getToolkit().getSystemClipboard(),
                javax.swing.TransferHandler.COPY);
    }

    @Override
    public void selectAll() {
        table.selectAll();
    }

    /** A task was clicked: its detail is shown below the page. */
    @Override
    public void applyFilter(DetailResultValue value) {
        // The state is updated before the request is built, so the target it passes on is the
        // clicked task's.
        detailState.update(value);
        BaseFrame.showPage(5, new DetailRequest(detailState, detailState.getTarget()));
    }

    @Override
    public void onIndexChanged(Integer uniqueId, boolean selected) {
        // Deselection is ignored; only a selection moves the table's row.
        if (selected) {
            selectNode(uniqueId, true);
        }
    }

    @Override
    public boolean hitTestPress(MouseEvent e) {
        // Presses are always accepted, with no hit test.
        return true;
    }

    @Override
    public boolean hitTestRelease(MouseEvent e) {
        // Releasing always restores the default cursor that a drag may have changed.
        table.setCursor(BaseFrame.defaultCursor);
        return true;
    }

    @Override
    public boolean hitTestDrag(MouseEvent e) {
        // In selection mode the text cursor shows over columns that the isAllowed check accepts,
        // and the default cursor shows elsewhere; the event is accepted either way.
        if (BaseFrame.isSelectionModeFor(e)) {
            Point point = e.getPoint();
            int column = table.convertColumnIndexToModel(table.columnAtPoint(point));
            if (column > -1 && com.brabeza.Licensing.isAllowed(column)) {
                table.setCursor(BaseFrame.textCursor);
                return true;
            }
            table.setCursor(BaseFrame.defaultCursor);
        }
        return true;
    }

    @Override
    public void handle(DetailResultValue value) {
        // Forces a reload of the entries and refreshes with the filter bar as the flags.
        markChanged(true);
        refreshTable(false, filterBar);
    }

    /** The outline of the page: the summary tasks kept collapsed, and the page's tasks. */
    public class Outline {

        /**
         * Keys of the summary tasks kept collapsed; the set lives with the page and outlasts
         * reloads of the model.
         */
        final HashSet<Integer> collapsed = new HashSet<Integer>();

        /** Starts with every summary task expanded. */
        public void initialize() {
            collapsed.clear();
        }

        /** True when the page holds the task. */
        public boolean contains(DetailResultValue value) {
            // Checks all entries of the model, not only the visible rows, by comparing node values
            // for equality.
            Entries model = model();
            for (int i = 0; i < model.getEntryCount(); i++) {
                if (model.getEntry(i).getNode().equals(value.getNode())) {
                    return true;
                }
            }
            return false;
        }

        public void selectNode(Integer uniqueId, boolean scroll) {
            PageView.this.selectNode(uniqueId, scroll);
        }
    }

    /** The chart of a page: a bar from start to finish for each row of the task table. */
    public static class Chart extends JComponent {

        private final PageView page;
        /**
         * While true, painting skips the selection band.
         */
        private boolean printMode = false;

        Chart(PageView page) {
            this.page = page;
            setOpaque(true);
        }

        /** Printing leaves out the selection and paints on white. */
        public void setPrintMode(boolean printMode) {
            this.printMode = printMode;
        }

        /** Sets the time range to the tasks' dates and lays the chart out again. */
        public void rebuild() {
            // Takes the earliest Date in value 2 and the latest Date in value 3 over all entries,
            // skipping other values. Entries running from day 1 to 5 and from day 3 to 10 give a
            // range from day 1 to day 10; with no dates both ends are null.
            Entries model = page.getEntries();
            Date first = null;
            Date last = null;
            for (int i = 0; i < model.getEntryCount(); i++) {
                DetailResultValue entry = model.getEntry(i);
                Object start = entry.getValue(2);
                Object finish = entry.getValue(3);
                if (start instanceof Date && (null == first || ((Date) start).before(first))) {
                    first = (Date) start;
                }
                if (finish instanceof Date && (null == last || ((Date) finish).after(last))) {
                    last = (Date) finish;
                }
            }
            // The range is set first, then the ruler, then revalidate, so that the new preferred
            // size taken from the range is used.
            page.range.applyRange(first, last);
            page.ruler.refresh();
            revalidate();
            repaint();
        }

        /** True when the file's shadow data keeps annotations for the task. */
        private boolean hasAnnotations(DetailResultValue entry) {
            SPVProjectData data = page.projectData;
            // Without shadow data or its task data no dot is drawn.
            if (null == data || null == data.getTaskData()) {
                return false;
            }
            com.brabeza.spv.data.shadowData.TaskData taskData = data.getTaskDataByTaskId(entry.getNode());
            return null != taskData && null != taskData.getAnnotations() && !taskData.getAnnotations().isEmpty();
        }

        @Override
        public Dimension getPreferredSize() {
            // Height matches the table's rows so bars line up with them; width reaches the
            // coordinate of the range's end, or is zero without a grid or an end.
            int height = page.table.getRowCount() * page.table.getRowHeight();
            DateScale grid = page.range.getGrid();
            if (null == grid || null == page.range.getEnd()) {
                return new Dimension(0, height);
            }
            return new Dimension((int) grid.toCoordinate(page.range.getEnd()), height);
        }

        @Override
        protected void paintComponent(Graphics g) {
            // The whole area is cleared to white first; with no grid nothing more is drawn.
            g.setColor(Color.white);
            g.fillRect(0, 0, getWidth(), getHeight());
            DateScale grid = page.range.getGrid();
            if (null == grid) {
                return;
            }
            Entries model = page.getEntries();
            int rowHeight = page.table.getRowHeight();
            Rectangle clip = g.getClipBounds();
            for (int row = 0; row < page.table.getRowCount(); row++) {
                int y = row * rowHeight;
                // Rows outside the clip are skipped. With 20-pixel rows and a clip from 100 to
                // 140, row 4 (80 to 100) and row 7 (starting at 140) are still painted and row 8
                // (starting at 160) is not.
                if (null != clip && (y + rowHeight < clip.y || y > clip.y + clip.height)) {
                    continue;
                }
                // Outside print mode a selected row gets the table's selection colour across the
                // full width.
                if (!printMode && page.table.isRowSelected(row)) {
                    g.setColor(page.table.getSelectionBackground());
                    g.fillRect(0, y, getWidth(), rowHeight);
                }
                // The model's row colour, looked up by the model row, is painted over the
                // selection band.
                Color highlight = model.getRowColor(model.mapToModelRow(row));
                if (null != highlight) {
                    g.setColor(highlight);
                    g.fillRect(0, y, getWidth(), rowHeight);
                }
                DetailResultValue entry = model.getEntryAtRow(row);
                // Header rows and rows without an entry get no bar but keep their background.
                if (null == entry || entry.isHeader()) {
                    continue;
                }
                Object start = entry.getValue(2);
                Object finish = entry.getValue(3);
                // A bar needs both the start and the finish as dates.
                if (!(start instanceof Date) || !(finish instanceof Date)) {
                    continue;
                }
                int x1 = (int) grid.toCoordinate((Date) start);
                int x2 = (int) grid.toCoordinate((Date) finish);
                // When the finish is not right of the start, a black diamond 10 pixels wide is
                // drawn centred on the start.
                if (x2 <= x1) {
                    int[] xs = { x1, x1 + 5, x1, x1 - 5 };
                    int[] ys = { y + 3, y + rowHeight / 2, y + rowHeight - 3, y + rowHeight / 2 };
                    g.setColor(Color.black);
                    g.fillPolygon(xs, ys, 4);
                } else if (Boolean.TRUE.equals(entry.isChecked())) {
                    g.setColor(Color.black);
                    g.fillRect(x1, y + rowHeight / 2 - 2, x2 - x1, 5);
                } else {
                    // Otherwise the bar fills the row less 4 pixels at top and bottom, grey when
                    // disabled and blue otherwise.
                    g.setColor(entry.isDisabled() ? Color.lightGray : new Color(90, 130, 200));
                    g.fillRect(x1, y + 4, x2 - x1, rowHeight - 8);
                }
                // The dot sits 4 pixels right of the bar's right end, or of the diamond's centre.
                if (hasAnnotations(entry)) {
                    g.setColor(Color.orange);
                    g.fillOval(Math.max(x1, x2) + 4, y + rowHeight / 2 - 3, 6, 6);
                }
            }
        }
    }
}
