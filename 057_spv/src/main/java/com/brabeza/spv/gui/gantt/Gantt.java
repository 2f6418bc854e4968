/*
 * Builds and drives a project schedule view that pairs a task grid with a time-scaled bar chart.
 * When the view has a chart, the grid's scroll pane and the chart's scroll pane sit side by side
 * in a split pane and share one vertical scroll bar, so their rows scroll together; otherwise the
 * grid stands alone. Data arrives through fileLoaded or retrieveData, which fill the table model,
 * size the chart scale from the file's dates and build the filters; update() redraws header, scale
 * and chart, but only after that load has run. Filtering, expand and collapse, zoom, key and
 * popup-menu actions end by refreshing the table model and calling update, while the column layout
 * is saved to preferences and read back on the next load.
 */
package com.brabeza.spv.gui.gantt;

import com.brabeza.spv.ProjectData;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.export.ExportCapable;
import com.brabeza.spv.export.FileExport;
import com.brabeza.spv.export.HtmlFormatter;
import com.brabeza.spv.gui.AnnotationDialog;
import com.brabeza.spv.gui.CopyCapable;
import com.brabeza.spv.gui.CustomFilterDialog;
import com.brabeza.spv.gui.ExpandCollapseListener;
import com.brabeza.spv.gui.HasActiveTask;
import com.brabeza.spv.gui.InsertColumnDialog;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.gui.Zoomable;
import com.brabeza.spv.gui.taskdetail.TaskDetailViewInfo;
import com.brabeza.spv.gui.toolbar.DateRange;
import com.brabeza.spv.gui.toolbar.FilterBar;
import com.brabeza.spv.gui.toolbar.HasFilterBar;
import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SteelJColumn;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;
import com.brabeza.steelj.SteelJViewColumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class Gantt implements SPVView, ComponentListener, Zoomable,
    ExportCapable, CopyCapable, HasFilterBar, HasActiveTask, GanttGridMouseListener, KeyListener, FileLoadListener, ExpandCollapseListener
{
    /**
     * Named values for the expandAll argument of filterRefresh; expandCollapse passes
     * NO_EXPAND_ALL.
     */
    public static final boolean NO_EXPAND_ALL = false;
    public static final boolean EXPAND_ALL = true;

    public int getViewNum() { return SPVFrame.VIEW_GANTT; }

    /**
     * Export type codes handled by export(); processColumn uses TYPE_HTML to pick &nbsp; padding
     * and treats any other code as plain-text spacing.
     */
    private static final int TYPE_HTML = 0;
    private static final int TYPE_CSV = 1;

    /**
     * Holds the table scroller and the chart side by side; stays null when the view has no chart,
     * and getView then returns tScroller alone.
     */
    protected JSplitPane splitter = null;
    protected JScrollPane tScroller;

    protected GanttTableModel ganttTableModel = null;
    protected GanttGrid ganttTable;
    protected GanttCellRenderer cellRenderer = null;

    protected GanttChartHeader ganttChartHeader = null;
    private GanttChartArea ganttChartArea = null;
    protected GanttChartScale ganttChartScale = null;

    protected Action actionInsertColumn = null;
    protected Action actionRemoveColumn = null;
    protected JMenuItem menuItemUpdateTask = null;
    protected JMenuItem menuItemUpdateTaskPlanned = null;
    protected JMenuItem menuItemUpdateTaskInProgress = null;
    protected JMenuItem menuItemUpdateTaskFinished = null;
    protected JMenuItem menuItemFilterColumn = null;
    protected JMenuItem menuItemRemoveFilter = null;
    protected JMenuItem menuItemRemoveAllFilter = null;
    protected JMenuItem menuItemCloseDetailView = null;
    
    protected JPopupMenu menuPopup = null;
    protected JMenu popupDetailMenu = null;
    /**
     * Location of the last popup click in the grid, used to find the clicked column and row when
     * the popup is built and to position the popup.
     */
    protected Point pointClicked = new Point(0,0);
    protected GregorianCalendar calToUse = null;
    protected FilterBar filterBar = null;
    /**
     * Date span the chart scale is drawn over: set from the file dates on load, narrowed to the
     * visible tasks after each filter refresh, and filled from ProjectData by update() if still
     * null.
     */
    protected DateRange dateRangeToDisplay = null;

    /**
     * Set at the end of retrieveData; update() returns at once while it is false, so scroll or
     * zoom events before a load draw nothing.
     */
    protected boolean dataLoaded = false;

    private SteelJView sjView = null;
    private boolean hasChart = false;
    private String steeljFileName;
    private GanttGridMouseAdapter ganttGridMouseAdapter_;
    /**
     * Makes displaySavedColumns run only once per instance, even if it is called again.
     */
    private boolean bShowColumns = false;

    public Gantt(SteelJView sjView)
    {
        this(new GregorianCalendar(), sjView);
    }

    /**
     * initialize() must run before the FilterBar is made, because the bar is given
     * ganttTableModel, which initialize creates through initializeGanttTable.
     */
    public Gantt(GregorianCalendar calToUse, SteelJView sjView)
    {
        this.calToUse = calToUse;
        this.sjView = sjView;
        initialize();
        filterBar = new FilterBar(SPVStrings.getString("TOOLBAR_VIEWS"), this, ganttTableModel);
    }



    /**
     * Also passes the name to the mouse adapter, which initialize creates, so the adapter and this
     * view use the same file name for navigation.
     */
    public void setFileName(String fileName)
    {
        steeljFileName = fileName;
        ganttGridMouseAdapter_.setFileName(fileName);
    }

    /**
     * Builds the grid scroller first, then either wraps grid and chart in a split pane or, with no
     * chart, gives the grid both scroll bars. The grid's own vertical bar is set to NEVER because
     * in the chart case the chart pane takes over the grid scroller's vertical bar, so one visible
     * bar moves both panes.
     */
    public void initialize()
    {
        initializeGanttTable();
        tScroller = new JScrollPane(ganttTable);
        tScroller.addComponentListener(this);
        tScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        if (SPVFrame.isFacelift()) {
            tScroller.getViewport().setBackground(Color.WHITE);
            tScroller.setBorder(BorderFactory.createLineBorder(new Color(139,144,151),1));
        }
        // Column header viewport whose paint swallows any exception thrown while painting the
        // table header, so such a failure does not stop the rest of the view from being drawn.
        JViewport columnHeaderViewport = new JViewport()
        {
            public void paint(Graphics g) {
                try {
                    super.paint(g);
                }
                catch (Exception e) {}
            }
        };
        columnHeaderViewport.setView(ganttTable.getTableHeader());
        tScroller.setColumnHeader(columnHeaderViewport);
        // a view without a SteelJView always has a chart
        hasChart = (sjView == null) || sjView.hasChart();
        if (hasChart) {
            ganttChartScale = new GanttChartScale(0);
            ganttChartHeader = new GanttChartHeader(this);
            ganttChartArea = new GanttChartArea(this);
            ganttChartArea.initialize();
            ganttChartArea.table = ganttTable;
            if (SPVFrame.isFacelift()) {
                ganttChartArea.setBackground(Color.WHITE);
            }

            // The chart header is the chart pane's column header, so it scrolls sideways with the
            // chart but stays put vertically.
            JViewport headerViewport = new JViewport();
            headerViewport.setView(ganttChartHeader);
            JScrollPane chart = new JScrollPane(getGanttChart());
            // Each move of the shared vertical bar redraws the chart with update(false), so the
            // bars follow the grid rows without marking the chart dirty.
            tScroller.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener()
            {
                public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent) {
                    update(false);
                }
            });
            // Both panes always show a horizontal bar, so both viewports lose the same height to
            // it.
            tScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            chart.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            chart.setColumnHeader(headerViewport);
            // The chart pane takes the grid scroller's vertical bar, so the two panes share one
            // scroll position.
            chart.setVerticalScrollBar(tScroller.getVerticalScrollBar());
            chart.getHorizontalScrollBar().setUnitIncrement(20);
            // Resizes of the chart header viewport also reach componentResized, which saves the
            // window size and column layout.
            headerViewport.addComponentListener(this);
            splitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tScroller, chart);
            if (!SPVFrame.isFacelift()) {
                splitter.setBorder(BorderFactory.createEtchedBorder());
            } else {// facelift - no splitter border, the chart gets a line border instead
                splitter.setBorder(BorderFactory.createEmptyBorder());
                chart.setBorder(BorderFactory.createLineBorder(new Color(139,144,151),1));
            }
            // Extra width on resize is split evenly between grid and chart; the starting divider
            // position comes from the saved splitter preference.
            splitter.setResizeWeight(0.5);
            int splitterLocation = Preferences.splitterLocation().getValue();
            splitter.setDividerLocation(splitterLocation);
        }
        else { // no chart
            tScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            tScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            splitter = null;
        }
    }

    /**
     * The model is taken from the GanttGrid itself and registered as a column-model listener, so
     * column moves and removals in the grid reach the model. One GanttGridMouseAdapter, given this
     * view, serves mouse motion, clicks in the grid and clicks on its header.
     */
    private void initializeGanttTable()
    {
        ganttTable = new GanttGrid();
        ganttTableModel = (GanttTableModel) ganttTable.getModel();
        ganttTable.getColumnModel().addColumnModelListener(ganttTableModel);
        ganttTable.setCellSelectionEnabled(true);
        ganttTable.setColumnSelectionAllowed(true);
        ganttTable.setRowSelectionAllowed(true);
        JTableHeader jth = ganttTable.getTableHeader();
        jth.setReorderingAllowed(true);
        ganttGridMouseAdapter_ = new GanttGridMouseAdapter(this);
        ganttTable.addMouseMotionListener(ganttGridMouseAdapter_);
        ganttTable.addMouseListener(ganttGridMouseAdapter_);
        jth.addMouseListener(ganttGridMouseAdapter_);
        ganttTable.addComponentListener(this);
        ganttTable.addKeyListener(this);
    }

    /**
     * Order matters: the model is filled first, then the chart scale and display range are taken
     * from the file's start and finish dates, then the filter bar builds its filters, and only
     * then is dataLoaded set so update() starts drawing. Without a chart the range stays null here
     * and update() later fills it from ProjectData.
     */
    public void retrieveData(SteelJFile sjFile) throws OutOfMemoryError, Exception
    {
        ganttTableModel.retrieveData(sjFile, false, filterBar);
        if (hasChart) {
            Date startDate = sjFile.getStartDate();
            Date endDate = sjFile.getFinishDate();
            ganttChartScale.update(startDate, endDate);
            dateRangeToDisplay = new DateRange(sjFile.getStartDate(), sjFile.getFinishDate());
        }
        filterBar.createFilters();
        dataLoaded = true;
    }

    /**
     * Replaces all grid columns with the columns saved in the SteelJView, in their saved order.
     * Columns whose id is -1 or that SPVUtils rejects are logged and skipped, and any exception
     * while adding one column is swallowed so the remaining columns still load. Does nothing for a
     * view without a SteelJView.
     */
    public void displaySavedColumns() {
        if (null == sjView || bShowColumns) {
            return;
        }
        bShowColumns = true;
        ganttTable.removeAllColumns();
        LinkedList<SteelJViewColumn> columnList = (LinkedList<SteelJViewColumn>) (LinkedList) sjView.getColumnList().getList();
        for (SteelJViewColumn viewColumn : columnList) {
            try {
                int steelJId = viewColumn.getSteelJId();
                if (steelJId == -1 || !SPVUtils.canDisplayColumn(steelJId)) {
                    OutMan.info("Invalid column in displaySavedColumns(): " + viewColumn.getTitle());
                    continue;
                }
                ganttTable.addColumn(viewColumn);
            } catch (Exception e) {}
        }
    }

    public int getScale() { return ganttChartScale.getScale(); }

    /**
     * Stores the current layout as two parallel lists in view order: model column index and pixel
     * width. If view column 0 shows model column 5 at 200 px and view column 1 shows model column
     * 1 at 80 px, the lists are [5, 1] and [200, 80]. With isXML true, and the view not shown from
     * a file, the MS Project view preference is also turned off.
     */
    public void saveColumnView(boolean isXML) {
        if (!SPVFrame.isDisplayingViewFromFile() && isXML) {
            Preferences.displayMSProjectView().setValue(false);
        }
    	
        int maxColumns = ganttTable.getColumnCount();
        if (maxColumns > 0) {
        	ArrayList<Integer> gridIntColumns = new ArrayList<Integer>();
        	ArrayList<Integer> gridColumnsWidths = new ArrayList<Integer>();
            TableColumnModel tcm = ganttTable.getColumnModel();  
            for (int i=0; i < maxColumns; i++) {
                int modelColNumber = ganttTable.convertColumnIndexToModel(i);
                int colWidth = tcm.getColumn(i).getWidth();
                gridIntColumns.add(modelColNumber);
                gridColumnsWidths.add(colWidth);
            }
            // The .xer test ignores case; loadColumnsFromPrefs uses the same test, so a layout
            // saved here is read back from the matching pair of preferences.
            if (SPVFrame.getSteeljFile() != null && SPVFrame.getSteeljFile().getLocalFilePath().toLowerCase().endsWith(".xer")) {
            	Preferences.ganttXERColumnsDisplayed().setValue(gridIntColumns);
            	Preferences.ganttXERColumnWidths().setValue(gridColumnsWidths);
            } else {
	            Preferences.ganttColumnsDisplayed().setValue(gridIntColumns);
	            Preferences.ganttColumnWidths().setValue(gridColumnsWidths);
            }
        }
    }

    public JTable getTable() { return ganttTable; }

    /**
     * Returns the split pane when there is a chart, otherwise the bare grid scroller.
     */
    public JComponent getView() { return splitter != null ? splitter : tScroller; }

    public DefaultTableCellRenderer getCellRenderer() { return cellRenderer; }

    public GanttChartHeader header() { return ganttChartHeader; }

    public GanttChartArea getGanttChart() { return ganttChartArea; }

    public GanttChartScale getGanttChartScale() { return ganttChartScale; }

    /**
     * Revalidates the grid and, with a chart, refreshes the header, rescales to dateRangeToDisplay
     * and updates the chart area; markDirty true first flags the chart area dirty. The wait cursor
     * set at the start is reset to the default at the end.
     */
    public void update(boolean markDirty)
    {
        if (!dataLoaded) { return; }
        SPVFrame.setWaitCursor();
        if (null == dateRangeToDisplay) {
            dateRangeToDisplay = new DateRange(ProjectData.getStartDate(), ProjectData.getFinishDate());
        }
        ganttTable.revalidate();
        if (hasChart) {
            ganttChartHeader.update();
            ganttChartScale.update(dateRangeToDisplay.dateFrom(), dateRangeToDisplay.dateTo());
        		if (ganttChartArea != null) {
        			if (markDirty) {
        				ganttChartArea.setDirty(true);
        			}
        			ganttChartArea.update();
        		}
        }
        SPVFrame.setDefaultCursor(true);
    }

    protected void incrementScale() { ganttChartScale.incrementScale(); }

    protected void decrementScale() { ganttChartScale.decrementScale(); }

    public void setScale(int scale) { ganttChartScale.setScale(scale); }

    /**
     * Steps the scale one notch, out for zoomOut and in otherwise, and redraws with a dirty chart.
     * A zoom out at SCALE_MIN, or a zoom in at SCALE_MAX, returns without redrawing.
     */
    public void zoomPressed(boolean zoomOut) {
        int scale = getScale();
        if (zoomOut) {
            if (scale == GanttChartScale.SCALE_MIN) {
                return;
            }
            decrementScale();
        } else {
            if (scale == GanttChartScale.SCALE_MAX) {
                return;
            }
            incrementScale();
        }
        update(true);
    }

    /**
     * Reruns filtering in the grid, fires a full table change, then narrows dateRangeToDisplay to
     * the tasks left visible and redraws the chart as dirty, so the time axis spans only what the
     * filter shows.
     */
    public void filterRefresh(boolean expandAll, FilterBar filterBar) {
        // reset the visible date range before the filters are reapplied
        if (ganttTable.getTaskTableModel().getTaskTree() != null) {
            ganttTable.getTaskTableModel().getTaskTree().clearVisibleDateRange();
        }
        ganttTable.filterRefresh(expandAll, filterBar);
        ganttTable.tableChanged(new TableModelEvent(ganttTableModel));
        updateDateRangeToDisplay();
        update(true);
    }

    /**
     * Sets dateRangeToDisplay to the span from the earliest visible start to the latest visible
     * finish in the task tree. If the table, model, tree or minimum start is missing it returns
     * and the previous range stays; a missing finish falls back to the current time.
     */
    private void updateDateRangeToDisplay() {
        if (ganttTable == null || ganttTable.getTaskTableModel() == null
                || ganttTable.getTaskTableModel().getTaskTree() == null
                || ganttTable.getTaskTableModel().getTaskTree().getMinimumVisibleStartDate() == null
                || ganttTable.getTaskTableModel().getTaskTree().getMinimumVisibleStartDate() == null) return;
        Date startDate = ganttTable.getTaskTableModel().getTaskTree().getMinimumVisibleStartDate();
        Date finishData = ganttTable.getTaskTableModel().getTaskTree().getMaximumVisibleFinishDate();
        if (startDate == null) startDate = new Date();
        if (finishData == null) finishData = new Date();
        dateRangeToDisplay = new DateRange(startDate, finishData);
    }

    public void selectAll() {
        ganttTable.selectAll();
    }

    /**
     * Copies from this view's grid using the static routine below.
     */
    public void copyActionPerformed() {
        copyActionPerformed(ganttTable);
    }

    /**
     * Copies the selected cells of the grid to the system clipboard as
     * tab separated text. The selection has to be one contiguous block.
     */
    public static void copyActionPerformed(GanttGrid ganttTable) {
        GanttTableModel model = ganttTable.getTaskTableModel();
        final StringBuffer result = new StringBuffer();
        final int numCols = ganttTable.getSelectedColumnCount();
        final int numRows = ganttTable.getSelectedRowCount();
        if (0 == numRows || 0 == numCols) {
            OutMan.reportToUser(20, "MSG_NO_CELLS_SELECTED");
            return;
        }
        final int[] rowsSelected = ganttTable.getSelectedRows();
        final int[] colsSelected = ganttTable.getSelectedColumns();
        // Rejects selections with gaps: in rows and in columns, last minus first selected index
        // must equal the count minus one, and the count must match the array length. Rows {2,3,4}
        // pass (4-2 = 3-1); rows {2,4} fail (4-2 is not 2-1).
        if (numRows-1 != rowsSelected[rowsSelected.length-1] - rowsSelected[0] || numRows != rowsSelected.length || numCols - 1 != colsSelected[colsSelected.length - 1] - colsSelected[0]
                || numCols != colsSelected.length)        {
            OutMan.reportToUser(20, "MSG_INVALID_COPY_SELECTION");
            return;
        }

        for (int r = 0; r < numRows; r++) {
            for (int c = 0; c < numCols; c++) {
                // Selected columns are view indices; values are read by model column, so reordered
                // columns still copy the right data.
                int modCol = ganttTable.convertColumnIndexToModel(colsSelected[c]);
                Object value = model.getValueAt(rowsSelected[r], modCol);
                // Model column 1 is the task name. Level 1 gets no indent and level 3 gets two
                // groups of four spaces, put before the cell value.
                if (1 == modCol) { // indent name
                    // The indent depth is the value of model column 8 for the task's model row,
                    // found from the visible row; a null value gives no indent.
                    Integer lvlValInt = (Integer) model.getModelValueAt(model.getModelRowFromVisibleRow(rowsSelected[r]), 8);
                    int lvlVal = 0;
                    if (lvlValInt != null) {
                        lvlVal = lvlValInt.intValue();
                    }
                    for (int i = 1; i < lvlVal; i++) {
                        result.append("    ");
                    }
                } else if (value instanceof Date) {
                    String dateFormat = Preferences.dateFormat().getValue();
                    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                    value = sdf.format((Date) value);
                }
                // Null cells become empty text, so the tab layout of the row stays intact.
                if (null == value) {
                    result.append("");
                } else {
                    result.append(value);
                }
                // Tabs go only between cells, and each row, the last included, ends with a
                // newline.
                if (c < numCols-1) {
                    result.append("\t");
                }
            }
            result.append("\n");
        }
        // The same StringSelection is passed as the clipboard owner.
        StringSelection ss = new StringSelection(result.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss,ss);
    }

    /**
     * Fires for the grid, its scroller and the chart header viewport. When the frame allows saving
     * preferences it saves the window size and, unless the MS Project view preference is on, the
     * column layout; it passes false so the MS Project view preference is left unchanged here.
     */
    public void componentResized(ComponentEvent e) {
        if (SPVFrame.spvFrame.canSavePrefs()) {
            SPVFrame.spvFrame.saveSize();
            if (!Preferences.displayMSProjectView().getValue()) {
                saveColumnView(false);
            }
        }
    }
    public void componentHidden(ComponentEvent e) { }
    /**
     * Saves the window location under the same preference-saving guard as a resize.
     */
    public void componentMoved(ComponentEvent e) {
        if (SPVFrame.spvFrame.canSavePrefs()) {
            SPVFrame.spvFrame.saveLocation();
        }
    }
    public void componentShown(ComponentEvent e) { }

    /**
     * FileExport.export returns the output stream or null, and on null nothing is written. An
     * unknown type is logged and returns before the close below.
     */
    public void export(int type) {
        FileOutputStream out = FileExport.export(type);
        if (null == out) { return; }
        switch (type) {
            case TYPE_HTML:
                htmlExport(out, ganttTable);
                break;
            case TYPE_CSV:
                csvExport(out, ganttTable);
                break;
            default:
                OutMan.severe(SPVStrings.getString("MSG_EXPORT_FORMAT_INVALID"));
                return;
        }
        try { out.close(); } catch (IOException ioe) { OutMan.severe(SPVStrings.getString("EXCEPTION_EXPORT_IO") + ioe.toString()); }
    }

    /**
     * Writes one HTML table: a header row of escaped column titles in view order, then one row per
     * visible grid row. Cell text is read from the grid by view position, while titles,
     * indentation, date formatting and alignment are looked up by model column. Empty or null
     * cells become &nbsp; so the cell still has content.
     */
    private void htmlExport(FileOutputStream out, GanttGrid ganttTable) {
        GanttTableModel model = ganttTable.getTaskTableModel();
        PrintStream s = new PrintStream(out);
        s.println("<html><body><table border=1 cellpadding=2 cellspacing=0>");
        final StringBuffer header = new StringBuffer();
        for (int i = 0; i < ganttTable.getColumnCount(); i++) {
            // convert display column number to model column number
            int modelCol = ganttTable.convertColumnIndexToModel(i);
            SteelJViewColumn column = getViewColumn(modelCol);
            String title = column.getTitle();
            header.append("<th>").append(escapeHtml(String.valueOf(title))).append("</th>");
        }
        s.println(header);
        for (int row = 0; row < ganttTable.getRowCount(); row++) {
            final int modelRow = model.getModelRowFromVisibleRow(row);
            // The stored level is reduced by one, so top-level tasks get no indent. Level 3 gives
            // two indents: ten &nbsp; in HTML, four spaces in CSV.
            Integer lvlValue = (Integer) model.getModelValueAt(modelRow, 8);
            int lvl = lvlValue == null ? 0 : lvlValue.intValue() - 1;
            // Model column 7 is read as a boolean and passed to HtmlFormatter.htmlCell as the
            // summary flag for every cell in the row.
            boolean summary = model.getBooleanValueAt(modelRow, 7);
            s.print("<tr>");
            for (int col = 0; col < ganttTable.getColumnCount(); col++) {
                int modelCol = ganttTable.convertColumnIndexToModel(col);
                Object value = ganttTable.getValueAt(row, col);
                String s_value;
                if (value == null) {
                    s_value = "&nbsp;";
                } else {
                    s_value = value.toString();
                    if (s_value.length() == 0) {
                        s_value = "&nbsp;";
                    } else {
                        // Double quotes become apostrophes before escaping, so they come out as
                        // &#39;.
                        s_value = escapeHtml(s_value.replace('\"', '\''));
                    }
                }
                // For date columns processColumn replaces this text with a date formatted from the
                // raw value, so the escaping above only shapes the output of other columns.
                s_value = processColumn(modelCol, lvl, value, s_value, TYPE_HTML);
                
                SteelJViewColumn column = getViewColumn(modelCol);
                // Alignment codes for htmlCell: LEFT gives 1, CENTER gives 2, and any other
                // alignment keeps 3.
                int align = 3;
                switch (column.getAlign()) {
                    case LEFT:
                        align = 1;
                        break;
                    case CENTER:
                        align = 2;
                        break;
                }
                s.print(HtmlFormatter.htmlCell(s_value, summary, align));
            }
            s.print("</tr>");
            s.println("");
        }
        s.println("</table></body></html>");
        s.close();
    }

    /**
     * Replaces the five HTML-special characters &, <, >, double quote and apostrophe with entities
     * and copies every other character as it is. All five are handled in one pass, so the entities
     * produced here are not escaped a second time.
     */
    private static String escapeHtml(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Writes a CSV file: a header of quoted titles in view order, then one line per visible row
     * with every value wrapped in double quotes and separated by commas. Double quotes inside
     * values become apostrophes, so no value contains a quote character; titles are quoted without
     * that replacement.
     */
    private void csvExport(FileOutputStream out, GanttGrid ganttTable)
    {
        GanttTableModel ttModel = ganttTable.getTaskTableModel();
        PrintStream s = new PrintStream(out);
        StringBuffer header = new StringBuffer();
        for (int i = 0; i < ganttTable.getColumnCount(); i++) {
            // convert display column number to model column number
            int modelCol = ganttTable.convertColumnIndexToModel(i);
            SteelJViewColumn column = getViewColumn(modelCol);
            header.append('"').append(column.getTitle()).append('"');
            if (i < ganttTable.getColumnCount() - 1) {
                header.append(',');
            }
        }
        s.println(header.toString());
        for (int row = 0; row < ganttTable.getRowCount(); row++) {
            final int modelRow = ttModel.getModelRowFromVisibleRow(row);
            int lvl;
            try {
                // A missing level makes the unboxing throw NullPointerException, which is caught
                // to give no indent, the same result as the null check in htmlExport.
                lvl = ((Integer) ttModel.getModelValueAt(modelRow, 8)).intValue() - 1;
            } catch (NullPointerException npe) {
                lvl = 0;
            }
            for (int col = 0; col < ganttTable.getColumnCount(); col++) {
                int modelCol = ganttTable.convertColumnIndexToModel(col);
                Object value = ganttTable.getValueAt(row, col);
                String s_value;
                if (value == null) {
                    // Null values become an empty quoted field, written as two quote characters.
                    s_value = "";
                } else {
                    s_value = value.toString();
                    s_value = s_value.replace('"', '\'');
                }
                s_value = processColumn(modelCol, lvl, value, s_value, TYPE_CSV);
                s.print('"');
                s.print(s_value);
                s.print('"');
                if (col < ganttTable.getColumnCount() - 1) {
                    s.print(",");
                }
            }
            s.println("");
        }
        s.close();
    }

    /**
     * Applies per-column formatting chosen by the SteelJColumn type of the model column. TASK
     * values get one indent per level, five &nbsp; in HTML or two spaces otherwise, so lvl 1 in
     * HTML prefixes five &nbsp;. DATE values are formatted from the raw object with the
     * date-format preference, giving a single space or &nbsp; for null. Every other type returns
     * value unchanged.
     */
    private static String processColumn(int modelCol, int lvl, Object obj, String value, int type)
    {
        String processedValue = value;
        
        String indent = "";
        String space = "";
        switch (type) {
            case TYPE_HTML:
                indent = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
                space = "&nbsp;";
                break;
            default:
                indent = "  ";
                space = " ";
                break;
        }
                
        SteelJColumn scolumn = SteelJColumn.getColumn(modelCol);

        switch (scolumn.getType()) {
            case TASK:
                StringBuffer spaces = new StringBuffer();
                for (int i = 0; i < lvl; i++) {
                    spaces.append(indent);
                }
                processedValue = spaces.toString() + value;
                break;
            case DATE:
                String dateFormat = Preferences.dateFormat().getValue();
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                if (obj == null) {
                    processedValue = space;
                } else {
                    processedValue = sdf.format(obj);
                }
                break;
        }
        return processedValue;
    }

    public FilterBar filterBar() { return filterBar; }

    /**
     * Both overloads update the model's active task and then move the grid selection to its row.
     */
    public void setActiveTask(int modelRow) {
        ganttTableModel.setActiveTask(modelRow);
        selectActiveTask();
    }

    public void setActiveTask(Object task) {
        ganttTableModel.setActiveTask(task);
        selectActiveTask();
    }

    public int activeTaskIndex() { return ganttTableModel.activeTaskIndex(); }

    public SteelJTask activeTask() { return ganttTableModel.activeTask(); }

    /**
     * Moves the model's active task forward (prevActiveTask moves it back), selects it in the grid
     * and returns the task the model reports.
     */
    public SteelJTask nextActiveTask() {
        SteelJTask task = ganttTableModel.nextActiveTask();
        selectActiveTask();
        return task;
    }

    public SteelJTask prevActiveTask() {
        SteelJTask task = ganttTableModel.prevActiveTask();
        selectActiveTask();
        return task;
    }

    public boolean isActiveTaskViewVisible() { return true; }

    /**
     * Selects the active task's visible row in the view position of model column 1. A visible row
     * of -1 leaves the selection alone. The change is posted with invokeLater so it runs on the
     * event thread after the current event finishes.
     */
    private void selectActiveTask() {
        final int visibleRow = ganttTableModel.getVisibleRowFromActiveTask();
        if (visibleRow != -1) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    ganttTable.changeSelection(visibleRow, ganttTable.convertColumnIndexToView(1), false, false);
                }
            });
        }
    }

    // ExpandCollapseListener implementation ///////////////////////////////////////////////////////
    public void expandCollapse(SteelJTask task)
    {
        // The model row is taken by unique id before the refresh because filterRefresh changes
        // which rows are visible; afterwards it is mapped back to its new visible row for the
        // selection, the task is made active and the frame's listeners are told of the change.
        int modelRow = ganttTableModel.getModelRowFromUniqueId( task.getUniqueId() );
        filterRefresh(NO_EXPAND_ALL, filterBar);
        ganttTable.changeSelection(ganttTableModel.getVisibleRowFromModelRow(modelRow), ganttTable.convertColumnIndexToView(1), false, false);
        ganttTableModel.setActiveTask(task);
        SPVFrame.notifyActiveTaskChangeListeners(this);
    }

    // GanttGridMouseListener implementation ///////////////////////////////////////////////////////
    public GanttTableModel getTaskTableModel() { return ganttTableModel; }
    public GanttGrid getGanttTable() { return ganttTable; }
    /**
     * Makes the task active, then opens the task detail view at the active task's index, with this
     * view passed as the source.
     */
    public void navigationHit(SteelJTask task)
    {
        setActiveTask(task);
        SPVFrame.navigate(SPVFrame.VIEW_TASK_DETAIL, new TaskDetailViewInfo(this, activeTaskIndex()));
    }

    public boolean mouseMoved(MouseEvent e) { return false; }
    public boolean mouseExited(MouseEvent e) { return false; }
    /**
     * Rebuilds and shows the column popup for a grid click, returning true as handled, also when
     * the click lies outside any column or the popup is already open. One JPopupMenu is kept and
     * cleared on each call, and its actions capture the clicked view and model column so they act
     * on that column when chosen later.
     */
    public boolean showColumnPopupMenu(MouseEvent e) {
        pointClicked = e.getPoint();
        int colClicked = ganttTable.columnAtPoint(pointClicked);
        if (colClicked < 0 || colClicked > ganttTable.getColumnCount()) { return true; }
        final int modelColumn = ganttTable.convertColumnIndexToModel(colClicked);
        if (menuPopup == null) {
            menuPopup = new JPopupMenu();
        }
        if (menuPopup.isVisible()) { return true; }
        menuPopup.removeAll();
        
        // Insert column: offers a dialog with the current column names. On confirm, with a column
        // SPVUtils allows, the new column is appended at index columnCount, the old count, then
        // moved to the clicked position, and the layout is saved with isXML true.
        actionInsertColumn = new AbstractAction(SPVStrings.getString("MENU_INSERT_COLUMN")) {
            public void actionPerformed(ActionEvent evt) {
                int columnCount = ganttTable.getColumnCount();
                LinkedList<String> currentColumns = new LinkedList<String>();
                for (int i = 0; i < columnCount; i++) {
                    String sColumnName = ganttTable.getColumnName(i);
                    currentColumns.add(sColumnName);
                }
                InsertColumnDialog.showDialog(sjView, currentColumns);
                if (InsertColumnDialog.DIALOG_STATUS == 1 && InsertColumnDialog.columnToInsert != 245 && SPVUtils.canDisplayColumn(InsertColumnDialog.columnToInsert)) {
                    ganttTable.addColumn( getViewColumn(InsertColumnDialog.columnToInsert) );
                    ganttTable.moveColumn(columnCount, colClicked);
                    saveColumnView(true);
                }
                currentColumns.clear();
            }
        };
        menuPopup.add(actionInsertColumn);
        
        // Hide column: keeps at least one column. The column is found by the view column's title,
        // or by the SteelJColumn identifier when the view has no column for that model index, then
        // removed and the layout saved.
        actionRemoveColumn = new AbstractAction(SPVStrings.getString("MENU_HIDE_COLUMN")) {
            public void actionPerformed(ActionEvent arg0) {
                if (ganttTable.getColumnCount() > 1) {
                    SteelJViewColumn viewColumn = sjView.getColumn(modelColumn);
                    String identifier;
                    if (viewColumn != null) {
                        identifier = viewColumn.getTitle();
                    } else {
                        identifier = SteelJColumn.getColumn(modelColumn).getIdentifier();
                    }
                    ganttTable.removeColumn( ganttTable.getColumn(identifier) );
                    saveColumnView(true);
                }
            }
        };
        menuPopup.add(actionRemoveColumn);

        // right-click on column add option to filter on column
        if (CustomFilterDialog.assertColumnIndex(modelColumn)) {
            menuPopup.addSeparator();
            final CustomFilterDialog.CustomFiltersMap customFiltersMap = CustomFilterDialog.getCustomFiltersMap();
            AbstractAction customFilterActionPerformed = new AbstractAction(SPVStrings.getString("CUSTOM_FILTER_COLUMN")) {
                public void actionPerformed(ActionEvent evt) {
                    CustomFilterDialog.showDialog(ganttTable.getTaskTableModel(), modelColumn);
                    if (CustomFilterDialog.DIALOG_STATUS == 1) {
                        String datatodisplay = CustomFilterDialog.getDataToDisplay();
                        // Free text typed in the dialog filters with CONTAINS, a picked value with
                        // EQUALS. The filter is recorded in the shared map and added to the loaded
                        // file, and the filter bar is pointed at a new GanttViewInfo holding the
                        // new filter id before the grid refilters.
                        SteelJOperator op = CustomFilterDialog.isCustomText() ? SteelJOperator.CONTAINS : SteelJOperator.EQUALS;
                        customFiltersMap.addColumnFilter(modelColumn, datatodisplay);
                        SteelJFile ganttSteeljFile = SPVFrame.getSteeljFile();
                        SteelJFilterCriteria fc = new SteelJFilterCriteria(modelColumn, op, datatodisplay, null, true);
                        String newFilterId = ganttSteeljFile.addTaskFilter(fc);
                        GanttViewInfo gvi = new GanttViewInfo(sjView.getName(), newFilterId);
                        filterBar.setGanttViewInfo(gvi);
                        ganttTable.filterRefresh(false, filterBar, true);
                        fireGanttChanged();
                    }
                }
            };
            menuItemFilterColumn = new JMenuItem(customFilterActionPerformed);
            menuPopup.add(menuItemFilterColumn);

            if (customFiltersMap.getColumnFilter(modelColumn) != null) {
                AbstractAction removeFilterActionPerformed = new AbstractAction(SPVStrings.getString("CUSTOM_FILTER_REMOVE")) {
                    public void actionPerformed(ActionEvent evt) {
                        customFiltersMap.removeColumnFilter(modelColumn);
                        // The filter bar gets a GanttViewInfo rebuilt from its own current filter
                        // names, indexes, highlight and show-parents settings before the grid
                        // refilters and the chart is redrawn.
                        filterBar.setGanttViewInfo(new GanttViewInfo(sjView.getName(), filterBar.getFilterNames(), filterBar.getFilterIndexes(),
                                filterBar.isHighlight(), filterBar.showParents()));
                        ganttTable.filterRefresh(false, filterBar);
                        fireGanttChanged();
                    }
                };
                menuItemRemoveFilter = new JMenuItem(removeFilterActionPerformed);
                menuPopup.add(menuItemRemoveFilter);
            }

            if (customFiltersMap.size() > 0) {
                AbstractAction removeAllFilterActionPerformed = new AbstractAction(SPVStrings.getString("CUSTOM_FILTER_REMOVE_ALL")) {
                    public void actionPerformed(ActionEvent evt) {
                        customFiltersMap.removeAllFilters();
                        filterBar.setGanttViewInfo(new GanttViewInfo(sjView.getName(), filterBar.getFilterNames(), filterBar.getFilterIndexes(),
                                filterBar.isHighlight(), filterBar.showParents()));
                        ganttTable.filterRefresh(false, filterBar);
                        fireGanttChanged();
                    }
                };
                menuItemRemoveAllFilter = new JMenuItem(removeAllFilterActionPerformed);
                menuPopup.add(menuItemRemoveAllFilter);
            }
        }

        // With a detail view open, the frame's view detail menu is appended after a separator; a
        // NullPointerException while fetching it is logged.
        if (SPVFrame.isDetailViewOpen()) {
            menuPopup.addSeparator();
            try {
                popupDetailMenu = SPVFrame.getFrameMenu().getViewDetailMenu();
            } catch (NullPointerException ex) {
                OutMan.severe(ex.getMessage());
                ex.printStackTrace();
            }
            menuPopup.add(popupDetailMenu);
        }

        // The task under the click decides the annotation entry: its first annotation, if it has
        // one, makes the label Edit and is handed to the dialog, otherwise the label is Add.
        int taskRow = ganttTableModel.getModelRowFromVisibleRow(getGanttTable().rowAtPoint(pointClicked));
        SteelJTask mssjTask = ganttTableModel.getTaskFromModelRow(taskRow);
        Object value = null;
        final SteelJTask task = mssjTask;
        AbstractAction updateTaskInProgressPerformed = null;
        if (task != null) {
            Vector annotationList = AnnotationsUtils.getAnnotationsForTask(task.getMpxjTask().getUniqueID());
            final Annotation annotation = annotationList != null && annotationList.size() > 0 ? (Annotation) annotationList.get(0) : null;

            String menuLabel = annotation == null ? SPVStrings.getString("ADD_ANNOTATION") : SPVStrings.getString("EDIT_ANNOTATION");
            updateTaskInProgressPerformed = new AbstractAction(menuLabel) {
                public void actionPerformed(ActionEvent evt)
                {
                    // Blank tasks take no annotation.
                    if (task.isBlank()) { return; }

                    AnnotationDialog.showDialog(task, annotation);
                    // Dialog status 1 saves the annotation under the dialog's id, status 3 asks
                    // for confirmation and then deletes it. In both cases the shadow data file is
                    // saved before the view refreshes; if saving throws, the error is logged and
                    // the view is not refreshed.
                    if (AnnotationDialog.DIALOG_STATUS == 1) {
                        long uid = AnnotationDialog.getAnnotationId();
                        AnnotationsUtils.updateAnnotation(AnnotationDialog.getAnnotationType(), AnnotationDialog.getAnnotationText(), task.getMpxjTask().getUniqueID(), uid);
                        try {
                            ShadowDataFileManager.getInstance().saveCurrentProjectData();
                            fireGanttChanged();
                        } catch (ShadowDataFileException e) {
                            OutMan.severe("Add Annotation exception: " + e.getMessage());
                            e.printStackTrace();
                        }
                    } else if (AnnotationDialog.DIALOG_STATUS == 3) {
                        String sTitle = SPVStrings.getString("DELETE_ANNOTATION");
                        String sMessage = sTitle;
                        if (!SPVUtils.showYesNoOption(sTitle, sMessage)) {
                            return;
                        }
                        long uid = AnnotationDialog.getAnnotationId();
                        AnnotationsUtils.deleteAnnotation(task.getMpxjTask().getUniqueID(), uid);
                        try {
                            ShadowDataFileManager.getInstance().saveCurrentProjectData();
                            fireGanttChanged();
                        } catch (ShadowDataFileException e) {
                            OutMan.severe("Delete Annotation exception: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            };
        }

        menuPopup.addSeparator();
        menuPopup.add(updateTaskInProgressPerformed);
        menuPopup.show((Component)e.getSource(), pointClicked.x, pointClicked.y);
        return true;
    }

    /**
     * Tells the grid the whole model changed and, when a chart exists, redraws it as dirty so the
     * bars match the grid rows.
     */
    private void fireGanttChanged()
    {
        ganttTable.tableChanged(new TableModelEvent(ganttTableModel));
        if (hasChart && ganttChartArea != null) {
            update(true);
        }
    }
    
    public DateRange getDateRangeToDisplay() {
    	return dateRangeToDisplay;
    }
    
    /**
     * Expands every task in the model (collapseAllTasks does the reverse), then revalidates the
     * grid and redraws the chart as dirty.
     */
    public void expandAllTasks()
    {
        ganttTableModel.expandAllTasks();
        ganttTable.revalidate();
        update(true);
    }

    public void collapseAllTasks()
    {
        ganttTableModel.collapseAllTasks();
        ganttTable.revalidate();
        update(true);
    }

    /**
     * Handles keys only when exactly one row is selected. Enter starts navigation from the
     * selected cell when navigation mode is on and is consumed either way. '+' and '-' expand or
     * collapse the selected task through expandCollapseFromKeyPressed.
     */
    public void keyPressed(KeyEvent e)
    {
        if (getTable().getSelectedRowCount() != 1) {
            return;
        }
        int selectedRow = getTable().getSelectedRow();
        int modelRow = ganttTableModel.getModelRowFromVisibleRow(selectedRow);
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (SPVFrame.isNavModeEnabled()) {
                int colClicked = ganttTable.convertColumnIndexToModel(getTable().getSelectedColumn());
                GanttEventHandlerUtils.navigationHit(ganttTableModel, modelRow, colClicked, this, steeljFileName);
            }
            e.consume();
        } else if (e.getKeyChar() == '+') {
            expandCollapseFromKeyPressed(modelRow, true, e);
        } else if (e.getKeyChar() == '-') {
            expandCollapseFromKeyPressed(modelRow, false, e);
        }
    }
    /**
     * Acts only when the task has children and its collapsed state equals expectedState: '+'
     * passes true so it opens a collapsed task, '-' passes false so it closes an expanded one. The
     * event is consumed only when GanttEventHandlerUtils.handleRowSelectionEvent returns true,
     * after which expandCollapse refreshes and reselects the task.
     */
    private void expandCollapseFromKeyPressed(int modelRow, boolean expectedState, KeyEvent e) {
        if (ganttTableModel.taskHasChildren(modelRow)
                && ganttTableModel.isTaskCollapsed(modelRow) == expectedState) {
            if (GanttEventHandlerUtils.handleRowSelectionEvent(
                        ganttTableModel, ganttTable, getTable().getSelectedRow(), getTable().getSelectedColumn())) {
                expandCollapse(ganttTableModel.getTaskFromModelRow(modelRow));
                e.consume();
            }
        }
    }
    
    public void keyReleased(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
    }

    /**
     * Asks the chart to go to the task and, when scroll is set, scrolls the grid so the task row
     * sits in the middle and then selects it.
     */
    public void goToTaskInChart(Integer uniqueId, boolean scroll)
    {
        if (hasChart) {
            ganttChartArea.goToTaskInChart(uniqueId);

            if (scroll) {
                // Centring example: a 400 px visible area with 20 px rows shows 20 rows, so a task
                // at visible row 50 gives startRow 40; the rectangle from row 40 with the full
                // visible height brings rows 40 to 60 into view, the task in the middle. Near the
                // top, startRow is clamped to 0.
                double height = ganttTable.getVisibleRect().getHeight();
                double rowHeight = ganttTable.getRowHeight();
                final double rowsVisible = height / rowHeight;
                int modelRow = ganttTableModel.getModelRowFromUniqueId(uniqueId);
                final int visibleRowForTask = ganttTableModel.getVisibleRowFromModelRow(modelRow);
                int startRow = (int) (visibleRowForTask - rowsVisible / 2.0);
                startRow = Math.max(startRow, 0);
                Rectangle r = ganttTable.getCellRect(startRow, 0, true);
                // this forces the cell to scroll so that it is in the middle of the screen
                r.setSize(0, (int) height);
                ganttTable.scrollRectToVisible(r);
                // The selection is set 99 ms later from a java.util.Timer and moved onto the event
                // thread with invokeLater; the timer cancels itself inside its task, so its thread
                // does not keep running.
                if (visibleRowForTask != -1) {
                    final Timer t = new Timer();
                    TimerTask tt = new TimerTask()
                    {
                        public void run()
                        {
                            t.cancel();
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    ganttTable.changeSelection(visibleRowForTask, ganttTable.convertColumnIndexToView(1), false, false);
                                }
                            });
                        }
                    };
                    t.schedule(tt, 99);
                }
            }
        }
    }

    public String getName() { return sjView.getName(); }
    public SteelJView getSteelJView() { return sjView; }

    public boolean hasChart() { return hasChart; }

    /**
     * Adds columns from the saved index and width lists, in saved order, using the .xer lists for
     * .xer files. The two lists are read in parallel, so they must have the same length, as
     * saveColumnView writes them.
     */
    private void loadColumnsFromPrefs() {
        ArrayList columnsDisplayed;
        ArrayList columnsWidths;
        if (SPVFrame.getSteeljFile() != null && SPVFrame.getSteeljFile().getLocalFilePath().toLowerCase().endsWith(".xer")) {
	        columnsDisplayed = Preferences.ganttXERColumnsDisplayed().getValue();
	    	columnsWidths = Preferences.ganttXERColumnWidths().getValue();
        } else {
	        columnsDisplayed = Preferences.ganttColumnsDisplayed().getValue();
	    	columnsWidths = Preferences.ganttColumnWidths().getValue();
        }
    	for (int i = 0; i < columnsDisplayed.size(); i++) {
        	int index = (Integer) columnsDisplayed.get(i);
        	int width = (Integer) columnsWidths.get(i);
        	SteelJViewColumn column = ganttTableModel.getColumnAt(index);
        	column.setWidth(width);
        	ganttTable.addColumn(column);
        }
    }

    // FileLoadListener methods ////////////////////////////////////////////////////////////////////
    public void fileLoaded(SteelJFile sjFile) throws OutOfMemoryError, Exception {
        ganttTable.removeAllColumns();
        loadColumnsFromPrefs();
        retrieveData(sjFile);
    }

    /**
     * Prefers the SteelJView's own column, used for titles and alignment, and falls back to the
     * table model's column for that index when the view has none.
     */
    private SteelJViewColumn getViewColumn(int modelCol) {
        SteelJViewColumn column = sjView.getColumn(modelCol);
        if (column == null) {
            column = ganttTableModel.getColumnAt(modelCol);
        }
        return column;
    }
}
