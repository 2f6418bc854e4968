/*
 * Shows a loaded document as a column grid, optionally beside a timeline chart in a split pane,
 * and handles export, clipboard copy, zoom, navigation and the grid's context menu. The
 * constructor builds the grid, its scroll panes and the chart through initLayout, then creates the
 * filter toolbar over the grid's model. loadData or loadModel must run before refresh does
 * anything, because refresh returns until the loaded flag is set. Column order and widths move
 * through SystemEnvironment settings as two parallel lists, one written by saveColumnLayout and
 * both read by restoreColumnLayout. Labels come from a static table that is built once when the
 * class loads.
 */
package com.brabeza.spv;
import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.Catalog;
import com.brabeza.ColumnDefs;
import com.brabeza.ColumnInfo;
import com.brabeza.gui.AddColumnAction;
import com.brabeza.gui.AnnotationAction;
import com.brabeza.gui.AppConstants;
import com.brabeza.gui.AppLogger;
import com.brabeza.gui.CellStyleRenderer;
import com.brabeza.gui.CellStyles;
import com.brabeza.gui.ClearFilterAction;
import com.brabeza.gui.ColumnFilters;
import com.brabeza.gui.ColumnRemoveAction;
import com.brabeza.gui.ColumnTable;
import com.brabeza.gui.CsvEscaper;
import com.brabeza.gui.DataView;
import com.brabeza.gui.EventFilterToolBar;
import com.brabeza.gui.Exportable;
import com.brabeza.gui.FileChooserHelper;
import com.brabeza.gui.FilterAction;
import com.brabeza.gui.FilterSetAction;
import com.brabeza.gui.HeaderViewport;
import com.brabeza.gui.ItemSource;
import com.brabeza.gui.ProjectModel;
import com.brabeza.gui.ProjectSelection;
import com.brabeza.gui.RecordTableModel;
import com.brabeza.gui.RowActions;
import com.brabeza.gui.RowSelection;
import com.brabeza.gui.SPVFrame;
import com.brabeza.gui.ScrollSyncListener;
import com.brabeza.gui.Selectable;
import com.brabeza.gui.SelectionModel;
import com.brabeza.gui.SelectionUpdater;
import com.brabeza.gui.SystemClock;
import com.brabeza.gui.SystemEnvironment;
import com.brabeza.gui.TableHost;
import com.brabeza.gui.TableMouseHandler;
import com.brabeza.gui.TimelineChart;
import com.brabeza.gui.TimelineModel;
import com.brabeza.gui.TimelineHeader;
import com.brabeza.gui.ViewTab;
import com.brabeza.gui.ZoomControl;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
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
import java.util.Vector;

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
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class ProjectTab implements ViewTab, ComponentListener, ZoomControl, Exportable, Selectable, ItemSource, ProjectModel, TableHost, KeyListener, DataView, CellStyles {

    /**
     * Stays null when the timeline is off, so getComponent then hands out the grid's own scroll
     * pane.
     */
    protected JSplitPane splitPane = null;
    protected JScrollPane scrollPane;
    protected RecordTableModel tableModel = null;
    public ColumnTable table;
    /**
     * Neither assigned nor read anywhere in this class.
     */
    protected CellStyleRenderer dataSource = null;
    protected TimelineHeader rowHeader = null;
    /**
     * The chart beside the grid; it exists only when the timeline is shown.
     */
    private TimelineChart rowTable = null;
    /**
     * Zoom level and date range of the chart; null when the timeline is off, so zoom calls then
     * need the split layout.
     */
    protected TimelineModel rangeIndex = null;

    protected Action firstColumnAction = null;
    protected Action secondColumnAction = null;
    protected JMenuItem firstMenuItem = null;
    protected JMenuItem secondMenuItem = null;
    protected JMenuItem thirdMenuItem = null;
    protected JMenuItem fourthMenuItem = null;
    protected JMenuItem filterMenuItem = null;
    protected JMenuItem clearFilterMenuItem = null;
    protected JMenuItem copyMenuItem = null;
    protected JMenuItem fifthMenuItem = null;
    protected JPopupMenu contextMenu = null;
    protected JMenu extensionMenu = null;
    /**
     * Where the last mouse press hit the grid; it places the context menu and picks the row for
     * the annotation action.
     */
    protected Point lastClickPoint = new Point(0, 0);
    protected GregorianCalendar calendar = null;
    public EventFilterToolBar viewState = null;

    /**
     * Dates the chart is refreshed to; set by loadData and updateDateRange, and refresh fills it
     * with the SystemClock defaults when it is still null.
     */
    protected DateRange dateRange = null;

    /**
     * Set only at the end of loadData; until then refresh does nothing.
     */
    protected boolean loaded = false;
    private Catalog settings = null;
    /**
     * Whether the chart and split pane are built; fixed once initLayout has run.
     */
    private boolean splitEnabled = false;

    /**
     * Identifier handed to the mouse handler and to row actions on Enter.
     */
    private String filterText;

    private TableMouseHandler mouseHandler;
    /**
     * Makes addColumns run its body at most once per tab.
     */
    private boolean columnsAdded = false;

    @Override
    public int getViewType() {
        return 0;
    }

    public ProjectTab(Catalog settings) {
        this(new GregorianCalendar(), settings);
    }

    /**
     * settings must be stored before initLayout, which reads it to decide on the timeline, and
     * initLayout must run before the toolbar is built, because initTable creates the tableModel
     * the toolbar gets.
     */
    public ProjectTab(GregorianCalendar cal, Catalog settings) {
        this.calendar = cal;
        this.settings = settings;
        initLayout();
        this.viewState = new EventFilterToolBar(AppConstants.getText(labels[11]), this, this.tableModel);
    }

    /**
     * Safe only after construction, since mouseHandler is created in initTable.
     */
    public void setFilterText(String text) {
        this.filterText = text;
        mouseHandler.setIdentifier(text);
    }

    /**
     * Wraps the grid in a scroll pane and, when the timeline is on, adds the chart in a second
     * scroll pane to its right inside a split pane. The two panes share one vertical scroll bar so
     * grid rows and chart rows scroll together. A null settings turns the timeline on.
     */
    public void initLayout() {
        boolean guard = enabled;
        initTable();
        this.scrollPane = new JScrollPane(table);
        this.scrollPane.addComponentListener(this);
        // The grid pane shows no vertical bar of its own; in split mode the shared bar appears on
        // the chart side.
        this.scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        if (SPVFrame.isRibbonMode()) {
            this.scrollPane.getViewport().setBackground(Color.WHITE);
            this.scrollPane.setBorder(BorderFactory.createLineBorder(new Color(139, 144, 151), 1));
        }
        JViewport headerViewport = new HeaderViewport(this);
        headerViewport.setView(table.getTableHeader());
        scrollPane.setColumnHeader(headerViewport);
        splitEnabled = (settings != null) ? settings.showsTimeline() : true;
        if (splitEnabled) {
            rangeIndex = new TimelineModel(0);
            rowHeader = new TimelineHeader(this);
            rowTable = new TimelineChart(this);
            rowTable.init();
            // The chart reads rows straight from the grid, so it needs this reference before any
            // refresh.
            rowTable.table = this.table;
            if (SPVFrame.isRibbonMode()) {
                rowTable.setBackground(Color.WHITE);
            }
            JViewport detailViewport = new JViewport();
            detailViewport.setView(rowHeader);
            JScrollPane detailScroll = new JScrollPane(getRowTable());
            scrollPane.getVerticalScrollBar().addAdjustmentListener(new ScrollSyncListener(this));
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            detailScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            detailScroll.setColumnHeader(detailViewport);
            // Using the grid's bar object here keeps both panes at the same vertical offset.
            detailScroll.setVerticalScrollBar(scrollPane.getVerticalScrollBar());
            detailScroll.getHorizontalScrollBar().setUnitIncrement(20);
            detailViewport.addComponentListener(this);
            this.splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, detailScroll);
            // Ribbon mode keeps this true, giving an empty outer border and a line border on the
            // chart pane; otherwise the etched border stays when enabled is false.
            boolean plainBorder = true;
            if (!SPVFrame.isRibbonMode()) {
                this.splitPane.setBorder(BorderFactory.createEtchedBorder());
                plainBorder = guard;
            }
            if (plainBorder) {
                splitPane.setBorder(BorderFactory.createEmptyBorder());
                detailScroll.setBorder(BorderFactory.createLineBorder(new Color(139, 144, 151), 1));
            }
            splitPane.setResizeWeight(0.5);
            // The divider starts at the stored setting; the 0.5 resize weight then splits any
            // later width change evenly between the panes.
            int position = SystemEnvironment.getDividerLocationSetting().getIntValue();
            splitPane.setDividerLocation(position);
            // With enabled false the split layout is complete here; the lines below only set up
            // the grid-only layout.
            if (!guard) {
                return;
            }
        }
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // With no chart the grid pane shows both scroll bars and getComponent returns it.
        splitPane = null;
    }

    /**
     * Builds the grid and wires its events back to this tab: the model listens to column moves,
     * the shared mouse handler serves both cells and header, and resizes and key presses arrive
     * through this class's listener methods.
     */
    private void initTable() {
        this.table = new ColumnTable();
        tableModel = table.getModel();
        this.table.getColumnModel().addColumnModelListener(tableModel);
        this.table.setCellSelectionEnabled(true);
        this.table.setColumnSelectionAllowed(true);
        this.table.setRowSelectionAllowed(true);
        JTableHeader tableHeader = this.table.getTableHeader();
        tableHeader.setReorderingAllowed(true);
        mouseHandler = new TableMouseHandler(this);
        this.table.addMouseMotionListener(mouseHandler);
        this.table.addMouseListener(mouseHandler);
        tableHeader.addMouseListener(mouseHandler);
        this.table.addComponentListener(this);
        this.table.addKeyListener(this);
    }

    /**
     * Loads the records into the model through the toolbar, then, in split mode, sets the chart
     * range and dateRange from the document's start and finish dates. Selections are refreshed
     * only after the records exist, and loaded is set last so refresh never runs on a half-filled
     * model.
     */
    public void loadData(ActiveDocument doc) throws OutOfMemoryError, Exception {
        tableModel.loadRecords(doc, false, viewState);
        if (splitEnabled) {
            Date dc = doc.getStartDate();
            Date sc = doc.getFinishDate();
            rangeIndex.setRange(dc, sc);
            this.dateRange = new DateRange(doc.getStartDate(), doc.getFinishDate());
        }
        viewState.refreshSelections();
        loaded = true;
    }

    /**
     * Replaces the grid's columns with the settings' column set, once per tab. A column is added
     * only when its id is not -1 and ResourceUtil allows it; each other column is logged by name.
     * With enabled false the loop goes through the whole list.
     */
    public void addColumns() {
        boolean guard = enabled;
        if ((null != settings) && (!columnsAdded)) {
            columnsAdded = true;
            table.clearColumns();
            LinkedList<ColumnInfo> fields = settings.getColumnSet().getColumns();
            for (ColumnInfo columnMeta : fields) {
                int id = columnMeta.getId();
                if ((id != -1) && ResourceUtil.isCodeAllowed(id)) {
                    table.addColumnInfo(columnMeta);
                    if (!guard) {
                        continue;
                    }
                }
                AppLogger.info(labels[10] + columnMeta.getName());
                if (guard) {
                    break;
                }
            }
        }
    }

    @Override
    public int getZoomLevel() {
        return rangeIndex.getIndex();
    }

    /**
     * Stores, for each view position, the model index and current width of its column; e.g. model
     * columns 3 and 0 shown in that order at 120 and 80 pixels give ids [3, 0] and widths [120,
     * 80]. With resetFlag set and the frame not read-only, the default-columns setting is cleared
     * first so later resizes keep saving. An empty grid stores nothing.
     */
    public void saveColumnLayout(boolean resetFlag) {
        boolean guard = enabled;
        if ((!SPVFrame.isReadOnly()) && (resetFlag)) {
            SystemEnvironment.getDefaultColumnsSetting().setBooleanValue(false);
        }
        int colCount = table.getColumnCount();
        if (colCount > 0) {
            ArrayList<Integer> ids = new ArrayList<>();
            ArrayList<Integer> widths = new ArrayList<>();
            TableColumnModel model = table.getColumnModel();
            boolean completed = true;
            for (int i = 0; i < colCount; i++) {
                int id = table.convertColumnIndexToModel(i);
                int width = model.getColumn(i).getWidth();
                ids.add(id);
                widths.add(width);
                if (guard) {
                    completed = false;
                    break;
                }
            }
            // The order list is stored only when every column was visited, which is always the
            // case with enabled false.
            if (completed) {
                SystemEnvironment.getColumnOrderSetting().setListValue(ids);
            }
            SystemEnvironment.getColumnWidthsSetting().setListValue(widths);
        }
    }

    public JTable getTable() {
        return table;
    }

    @Override
    public JComponent getComponent() {
        return (splitPane != null) ? splitPane : this.scrollPane;
    }

    public TimelineHeader getRowHeader() {
        return this.rowHeader;
    }

    public TimelineChart getRowTable() {
        return rowTable;
    }

    public TimelineModel getRangeIndex() {
        return rangeIndex;
    }

    /** Shows the grid and chart again. */
    public void refresh() {
        refresh(false);
    }

    /**
     * Rebuilds the grid layout and, in split mode, the chart header, range and chart, between
     * beginBusy and releaseBusy. A true shiftFlag asks the chart for a full repaint instead of a
     * partial one.
     */
    public void refresh(boolean shiftFlag) {
        if (!loaded) {
            return;
        }
        SPVFrame.beginBusy();
        if (null == dateRange) {
            dateRange = new DateRange(SystemClock.getDefaultStart(), SystemClock.getDefaultEnd());
        }
        table.revalidate();
        if (splitEnabled) {
            rowHeader.update();
            this.rangeIndex.setRange(dateRange.getStart(), dateRange.getEnd());
            if (rowTable != null) {
                if (shiftFlag) {
                    rowTable.setFullRepaint(true);
                }
                rowTable.refresh();
            }
        }
        SPVFrame.releaseBusy(true);
    }

    protected void resetRangeStart() {
        rangeIndex.resetStart();
    }

    protected void resetRangeEnd() {
        rangeIndex.resetEnd();
    }

    @Override
    public void setZoomLevel(int index) {
        rangeIndex.setIndex(index);
    }

    /**
     * With enabled false, true calls resetRangeEnd unless the level is 0 and false calls
     * resetRangeStart unless the level is 4; levels 0 to 4 bound the zoom, and each change ends in
     * a full-repaint refresh.
     */
    @Override
    public void adjustZoom(boolean direction) {
        int count = getZoomLevel();
        if (direction) {
            if (count == 0) {
                return;
            }
            resetRangeEnd();
            if (!enabled) {
                refresh(true);
                return;
            }
        }
        if (count == 4) {
            return;
        }
        resetRangeStart();
        refresh(true);
    }

    /**
     * Reapplies the toolbar's view: the date filter is reset first so the view starts from no date
     * limits, the whole table is reported changed, dateRange is taken from the filter again and
     * the chart is fully repainted.
     */
    @Override
    public void onChanged(boolean b, EventFilterToolBar viewState) {
        if (table.getRecordModel().getDateFilter() != null) {
            table.getRecordModel().getDateFilter().reset();
        }
        table.applyView(b, viewState);
        table.tableChanged(new TableModelEvent(tableModel));
        updateDateRange();
        refresh(true);
    }

    /**
     * Takes dateRange from the model's date filter when the filter has a start date; a missing end
     * falls back to the current moment, and otherwise dateRange keeps its old value.
     */
    private void updateDateRange() {
        if (table != null
                && table.getRecordModel() != null
                && table.getRecordModel().getDateFilter() != null
                && table.getRecordModel().getDateFilter().getStart() != null
                && table.getRecordModel().getDateFilter().getStart() != null) {
            Date start = table.getRecordModel().getDateFilter().getStart();
            Date end = table.getRecordModel().getDateFilter().getEnd();
            if (start == null) start = new Date();
            if (end == null) end = new Date();
            dateRange = new DateRange(start, end);
        }
    }

    @Override
    public void selectAll() {
        this.table.selectAll();
    }

    @Override
    public void copySelection() {
        copySelectedRows(this.table);
    }

    /**
     * Copies the selected block as tab-separated text, one line per row, to the system clipboard.
     * The selection must be one contiguous block: rows 2, 3 and 4 give a count of 3 and a span 4 -
     * 2 = 2 = 3 - 1, so they pass, while rows 2 and 4 give a span of 2 against a count of 2 and
     * show an alert. An empty selection shows a different alert.
     */
    public static void copySelectedRows(ColumnTable tableObj) {
        boolean guard = enabled;
        RecordTableModel model = tableObj.getRecordModel();
        StringBuffer newLine = new StringBuffer();
        int cols = tableObj.getSelectedColumnCount();
        int rows = tableObj.getSelectedRowCount();
        if ((rows == 0) || (cols == 0)) {
            AppLogger.showCodedAlert(20, labels[22]);
            return;
        }
        int[] selectedRows = tableObj.getSelectedRows();
        int[] selectedCols = tableObj.getSelectedColumns();
        if ((rows - 1 != (selectedRows[selectedRows.length - 1] - selectedRows[0])) || (rows != selectedRows.length) || (cols - 1 != (selectedCols[selectedCols.length - 1] - selectedCols[0])) || (cols != selectedCols.length)) {
            AppLogger.showCodedAlert(20, labels[21]);
            return;
        }

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                int colIndex = tableObj.convertColumnIndexToModel(selectedCols[j]);
                Object cellValue = model.getValueAt(selectedRows[i], colIndex);
                // The column at view index 1 is prefixed with labels[20] once per outline level
                // above the first: a level of 3 adds it twice and a missing level adds nothing.
                // The level is read from record field 8 of the visible row.
                boolean iszero = (selectedCols[j] == 1);
                if (iszero) {
                    int id = selectedRows[i];

                    int depth = model.getVisibleIndex(id);
                    Integer levelValue = (Integer) model.getRecordValue(depth, 8);

                    int indentationLevel = 0;
                    if (levelValue != null)
                        indentationLevel = levelValue;

                    for (int k = 1; k < indentationLevel; k++) {
                        newLine.append(labels[20]);
                        if (guard) {
                            break;
                        }
                    }
                } else if (cellValue instanceof Date) {
                    // Dates outside that column follow the user's date-format setting rather than
                    // Date.toString.
                    String pattern = SystemEnvironment.getDateFormatSetting().getStringValue();
                    cellValue = new SimpleDateFormat(pattern).format((Date) cellValue);
                }
                // A null cell adds nothing, so the tab separators still keep the columns aligned.
                if (cellValue == null) {
                    newLine.append("");
                    if (guard) {
                        newLine.append(cellValue);
                    }
                } else {
                    newLine.append(cellValue);
                }
                if (j < cols - 1) {
                    newLine.append("\t");
                }
                if (guard) {
                    break;
                }
            }
            newLine.append("\n");

            if (guard) {
                break;
            }
        }
        StringSelection sscb = new StringSelection(newLine.toString());
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard clipboard = toolkit.getSystemClipboard();
        // The selection object serves as both contents and clipboard owner.
        clipboard.setContents(sscb, sscb);
    }

    /**
     * Registered on the grid pane, the grid and the chart header, so any resize there saves the
     * frame layout and, unless default columns are in force, the column layout without resetting
     * that setting.
     */
    @Override
    public void componentResized(ComponentEvent e) {
        if (SPVFrame.instance.isFileLoaded()) {
            SPVFrame.instance.saveLayout();
            if (!SystemEnvironment.getDefaultColumnsSetting().getBooleanValue()) {
                saveColumnLayout(false);
            }
        }
    }

    @Override
    public void componentHidden(ComponentEvent e) {

    }

    @Override
    public void componentMoved(ComponentEvent e) {
        if (SPVFrame.instance.isFileLoaded()) {
            SPVFrame.instance.saveWindowLocation();
        }
    }

    @Override
    public void componentShown(ComponentEvent e) {

    }

    /**
     * Asks for a target file and writes the grid into it: format 0 goes to writeTableAsHtml and
     * format 1 to writeTableAsText. Any other id logs an error and returns without closing the
     * stream; a cancelled dialog returns before anything is written.
     */
    @Override
    public void export(int formatId) {
        boolean guard = enabled;
        FileOutputStream output = FileChooserHelper.chooseSaveFile(formatId);
        if (null == output) {
            return;
        }
        switch (formatId) {
            case 0:
                writeTableAsHtml(output, table);
                if (!guard) {
                    break;
                }
            case 1:
                writeTableAsText(output, table);
                if (guard) {
                    AppLogger.logError(AppConstants.getText(labels[19]));
                    return;
                }
                break;
            default:
                AppLogger.logError(AppConstants.getText(labels[19]));
                return;
        }
        try {
            output.close();
        } catch (IOException e) {
            AppLogger.logError(AppConstants.getText(labels[18]) + e.toString());
        }
    }

    /**
     * Writes the grid in view order: a header line made from each column's name, then one line per
     * row opened with labels[12] and closed with labels[14], and the whole wrapped in labels[13]
     * and labels[17]. A row is bold when record field 7 of its visible index has text, and its
     * outline level is record field 8 minus 1.
     */
    private void writeTableAsHtml(FileOutputStream output, ColumnTable tableObj) {
        boolean guard = enabled;
        RecordTableModel model = tableObj.getRecordModel();
        PrintStream printer = new PrintStream(output);
        printer.println(labels[13]);
        StringBuffer newLine = new StringBuffer();
        for (int i = 0; i < tableObj.getColumnCount(); i++) {
            int columnIndex = tableObj.convertColumnIndexToModel(i);
            ColumnInfo columnMeta = getColumnMeta(columnIndex);
            newLine.append(labels[16]).append(columnMeta.getName()).append(labels[15]);
            if (guard) {
                break;
            }
        }
        printer.println(newLine);
        for (int i = 0; i < tableObj.getRowCount(); i++) {
            int depth = model.getVisibleIndex(i);
            Integer levelValue = (Integer) model.getRecordValue(depth, 8);
            int levels = levelValue.intValue() - 1;
            boolean bold = model.hasText(depth, 7);
            printer.print(labels[12]);
            if (guard) {
                return;
            }
            for (int j = 0; j < tableObj.getColumnCount(); j++) {
                int columnIndex = tableObj.convertColumnIndexToModel(j);
                Object cellValue = tableObj.getValueAt(i, j);
                String text;
                // A null or empty cell gets labels[8]; double quotes in other text become single
                // quotes before formatting.
                if (cellValue == null) {
                    text = labels[8];
                } else {
                    text = cellValue.toString();
                    if (text.length() == 0) {
                        text = labels[8];
                    } else {
                        text = text.replace('"', '\'');
                    }
                }
                text = formatCell(columnIndex, levels, cellValue, text, 0);

                ColumnInfo meta = getColumnMeta(columnIndex);
                int align;
                // Each column's alignment maps to a code for wrapCell: LEFT is 1, CENTER is 2,
                // anything else 3.
                switch (meta.getAlignment()) {
                    case LEFT:
                        align = 1;
                        break;
                    case CENTER:
                        align = 2;
                        break;
                    default:
                        align = 3;
                        break;
                }
                text = CsvEscaper.wrapCell(text, bold, align);
                printer.print(text);
                if (guard) {
                    break;
                }
            }
            printer.print(labels[14]);
            printer.println("");
            if (guard) {
                break;
            }
        }
        printer.println(labels[17]);
        printer.close();
    }

    /**
     * Writes the grid in view order as one header line of column names, then one line per row,
     * with each cell formatted as a text-file cell by formatCell.
     */
    private void writeTableAsText(FileOutputStream output, ColumnTable tableObj) {
        boolean guard = enabled;
        RecordTableModel model = tableObj.getRecordModel();
        PrintStream printer = new PrintStream(output);
        StringBuffer newLine = new StringBuffer();
        for (int i = 0; i < tableObj.getColumnCount(); i++) {
            int columnIndex = tableObj.convertColumnIndexToModel(i);
            ColumnInfo meta = getColumnMeta(columnIndex);
            newLine.append("").append(meta.getName()).append("").append("");
            if (guard) {
                break;
            }
        }
        printer.println(newLine.toString());
        for (int i = 0; i < tableObj.getRowCount(); i++) {
            // Cells are read by view position while formatCell gets the model index, so moved
            // columns still format by their own type.
            int depth = model.getVisibleIndex(i);
            // A missing level counts as the top level.
            int levels;
            try {
                levels = ((Integer) model.getRecordValue(depth, 8)).intValue() - 1;
            } catch (NullPointerException ex) {
                levels = 0;
            }
            if (guard) {
                return;
            }
            newLine = new StringBuffer();
            for (int j = 0; j < tableObj.getColumnCount(); j++) {
                int columnIndex = tableObj.convertColumnIndexToModel(j);
                Object cellValue = tableObj.getValueAt(i, j);
                String text;
                if (cellValue == null) {
                    text = "";
                } else {
                    // Double quotes in cell text become single quotes, as in the HTML writer.
                    text = cellValue.toString().replace('"', '\'');
                }
                text = formatCell(columnIndex, levels, cellValue, text, 1);
                newLine.append("" + text + "");
                if (j < tableObj.getColumnCount() - 1) {
                    newLine.append("");
                }
                if (guard) {
                    break;
                }
            }
            newLine.append("");
            printer.println(newLine.toString());
            if (guard) {
                break;
            }
        }
        printer.close();
    }

    /**
     * Finishes one exported cell by its column type. fileType 0 (HTML) indents with labels[7] and
     * marks missing dates with labels[8]; any other type uses labels[9] and a single space. A TASK
     * cell gets one spacer per level, e.g. levels 2 gives two spacers before the name; a DATE cell
     * formats the raw value with the date-format setting; other types return the text unchanged.
     */
    private static String formatCell(int columnId, int levels, Object cellValue, String text, int fileType) {
        boolean guard = enabled;
        String spacer;
        String nodata;
        switch (fileType) {
            case 0:
                spacer = labels[7];
                nodata = labels[8];
                if (guard) {
                    spacer = labels[9];
                    nodata = " ";
                }
                break;
            default:
                spacer = labels[9];
                nodata = " ";
                break;
        }
        ColumnDefs def = ColumnDefs.forId(columnId);
        switch (def.getType()) {
            case TASK:
                // Indent by the row's outline level.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < levels; i++) {
                    sb.append(spacer);
                    if (guard) {
                        break;
                    }
                }
                text = sb.toString() + text;
                if (!guard) {
                    return text;
                }
            case DATE:
                String pattern = SystemEnvironment.getDateFormatSetting().getStringValue();
                SimpleDateFormat formatter = new SimpleDateFormat(pattern);
                // Formats cellValue rather than text, so the stored date gets the user's pattern.
                text = cellValue == null ? nodata : formatter.format(cellValue);
                return text;
            default:
                return text;
        }
    }

    @Override
    public EventFilterToolBar getCurrent() {
        return viewState;
    }

    @Override
    public void setCurrentIndex(int row) {
        tableModel.selectRow(row);
        scheduleSelectionUpdate();
    }

    @Override
    public void setCurrentRecord(Object object) {
        tableModel.setCurrent(object);
        scheduleSelectionUpdate();
    }

    @Override
    public int getCurrentIndex() {
        return tableModel.getCurrentIndex();
    }

    @Override
    public Account getCurrentRecord() {
        return tableModel.getCurrent();
    }

    @Override
    public Account previousRecord() {
        Account entry = tableModel.previous();
        scheduleSelectionUpdate();
        return entry;
    }

    @Override
    public Account nextRecord() {
        Account entry = tableModel.next();
        scheduleSelectionUpdate();
        return entry;
    }

    @Override
    public boolean isNavigable() {
        return true;
    }

    /**
     * Moves the grid's visible selection to the model's selected row later on the event thread, so
     * it follows selection changes made elsewhere; -1 means no row is selected and nothing is
     * scheduled.
     */
    private void scheduleSelectionUpdate() {
        int row = tableModel.getSelectedViewRow();
        if (row != -1) {
            SwingUtilities.invokeLater(new SelectionUpdater(this, row));
        }
    }

    /**
     * Jumps to the given account: its model index is looked up first, then the view is reapplied,
     * and only afterwards is that index converted to a view row, since reapplying can change the
     * row order. The cell in the view column of model column 1 is selected, the account becomes
     * current and selection listeners are told.
     */
    @Override
    public void handleEvent(Account account) {
        int row = tableModel.indexOfItem(account.getId());
        onChanged(false, viewState);
        table.changeSelection(tableModel.toViewRow(row), table.convertColumnIndexToView(1), false, false);
        tableModel.setCurrent((Object) account);
        SPVFrame.notifySelectionListeners((ProjectModel) this);
    }

    @Override
    public RecordTableModel getItemList() {
        return this.tableModel;
    }

    @Override
    public ColumnTable getEditor() {
        return table;
    }

    /**
     * Makes the item current, then switches the frame to view 5 with a selection at the item's
     * index.
     */
    @Override
    public void setCurrentItem(Account item) {
        setCurrentRecord(item);
        ProjectSelection ts = new ProjectSelection(this, getCurrentIndex());
        SPVFrame.switchView(5, ts);
    }

    /**
     * Builds and shows the grid's context menu at the press point, reusing the menu object but
     * refilling it each time; a press while the menu is already showing, or outside any column,
     * leaves it alone. Column add and remove are always offered, filter items only for filterable
     * columns, and the extension menu only while the detail panel is shown. Always returns true.
     */
    @Override
    public boolean acceptsMouse(MouseEvent me) {
        this.lastClickPoint = me.getPoint();
        int columnHit = table.columnAtPoint(lastClickPoint);
        if (columnHit < 0 || columnHit > table.getColumnCount()) {
            return true;
        }
        int columnIndex = table.convertColumnIndexToModel(columnHit);
        if (this.contextMenu == null) {
            this.contextMenu = new JPopupMenu();
        } else if (this.contextMenu.isVisible()) {
            return true;
        }
        this.contextMenu.removeAll();
        // The add action gets the view position, while the remove and filter actions get the model
        // index.
        firstColumnAction = new AddColumnAction(this, AppConstants.getText(labels[1]), columnHit);
        this.contextMenu.add(firstColumnAction);
        secondColumnAction = new ColumnRemoveAction(this, AppConstants.getText(labels[3]), columnIndex);
        this.contextMenu.add(secondColumnAction);
        if (ColumnFilters.isFilterable(columnIndex)) {
            this.contextMenu.addSeparator();
            final SelectionModel selectionModel = ColumnFilters.getFilters();

            Action filterAction = new FilterAction(this, AppConstants.getText(labels[0]), columnIndex, selectionModel);

            filterMenuItem = new JMenuItem(filterAction);
            this.contextMenu.add(filterMenuItem);
            // Clearing is offered only when this column already has a filter, and the filter-set
            // action only when at least one filter exists.
            if (selectionModel.getFilter(columnIndex) != null) {
                Action clearFilterAction = new ClearFilterAction(this, AppConstants.getText(labels[4]), selectionModel, columnIndex);
                clearFilterMenuItem = new JMenuItem(clearFilterAction);
                this.contextMenu.add(clearFilterMenuItem);
            }
            if (selectionModel.size() > 0) {
                Action copyAction = new FilterSetAction(this, AppConstants.getText(labels[2]), selectionModel);
                copyMenuItem = new JMenuItem(copyAction);
                this.contextMenu.add(copyMenuItem);
            }
        }
        if (SPVFrame.isDetailPanelShown()) {
            this.contextMenu.addSeparator();
            try {
                extensionMenu = SPVFrame.getMenuManager().getExtensionMenu();
            } catch (NullPointerException e) {
                AppLogger.logError(e.getMessage());
                e.printStackTrace();
            }
            this.contextMenu.add(extensionMenu);
        }
        // The annotation item works on the record under the press; its label depends on whether
        // that record's task already has an annotation, and the first annotation found is passed
        // to the action.
        final int rowHit = this.tableModel.getVisibleIndex(getEditor().rowAtPoint(lastClickPoint));
        Account record = this.tableModel.getRecord(rowHit);
        Vector<Annotation> list = null;
        if (record != null) {
            list = AnnotationsUtils.getAnnotationsForTask(record.getTask().getUniqueID().intValue());
        }
        Annotation firstAnnotation = null;
        if (list != null && list.size() > 0) {
            firstAnnotation = list.get(0);
        }
        String annotationText;
        if (firstAnnotation == null) {
            annotationText = AppConstants.getText(labels[6]);
        } else {
            annotationText = AppConstants.getText(labels[5]);
        }

        Action annotationAction = new AnnotationAction(this, annotationText, record, firstAnnotation);
        this.contextMenu.addSeparator();
        this.contextMenu.add(annotationAction);
        this.contextMenu.show((Component) me.getSource(), lastClickPoint.x, lastClickPoint.y);
        return true;
    }

    @Override
    public boolean isDoubleClick(MouseEvent event) {
        return false;
    }

    @Override
    public boolean isPopupTrigger(MouseEvent e) {
        return false;
    }

    /**
     * Tells the grid its whole model changed and, in split mode, fully repaints the chart.
     */
    private void refreshTable() {
        table.tableChanged(new TableModelEvent(tableModel));
        if (splitEnabled && rowTable != null) {
            refresh(true);
        }
    }

    public void clearRows() {
        tableModel.clearRows();
        table.revalidate();
        refresh(true);
    }

    public void resetRows() {
        tableModel.resetRows();
        table.revalidate();
        refresh(true);
    }

    /**
     * Acts only when exactly one row is selected. Enter dispatches a row action for the selected
     * cell while labels are shown and is consumed either way; '+' and '-' go to handleKeyAdjust.
     * With enabled false each key returns after its own branch.
     */
    @Override
    public void keyPressed(KeyEvent arg0) {
        boolean guard = enabled;
        if (getTable().getSelectedRowCount() == 1) {
            int rowIndex = this.tableModel.getVisibleIndex(getTable().getSelectedRow());
            if (arg0.getKeyCode() == KeyEvent.VK_ENTER) {
                if (SPVFrame.isShowingLabels()) {
                    final int columnIndex = table.convertColumnIndexToModel(getTable().getSelectedColumn());
                    RowActions.dispatchRowAction(tableModel, rowIndex, columnIndex, this, filterText);
                }
                arg0.consume();
                if (!guard) {
                    return;
                }
            }
            if (arg0.getKeyChar() == '+') {
                handleKeyAdjust(rowIndex, true, arg0);
                if (!guard) {
                    return;
                }
            }
            if (arg0.getKeyChar() == '-') {
                handleKeyAdjust(rowIndex, false, arg0);
            }
        }
    }

    /**
     * Acts only on rows that have children and only when the collapsed state equals parent: '+'
     * passes true and works on collapsed rows, '-' passes false and works on expanded ones. When
     * RowActions opens the record, handleEvent reselects it and the key is consumed.
     */
    private void handleKeyAdjust(int row, boolean parent, KeyEvent arg0) {
        if (tableModel.hasChildren(row)) {
            if (tableModel.isCollapsed(row) == parent) {
                if (RowActions.tryOpenRecord(tableModel, table, getTable().getSelectedRow(), getTable().getSelectedColumn())) {
                    handleEvent(tableModel.getRecord(row));
                    arg0.consume();
                }
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent arg0) {

    }

    @Override
    public void keyTyped(KeyEvent arg0) {

    }

    /**
     * In split mode, selects the item in the chart and, when isEmpty is true, scrolls the grid so
     * the item sits mid-view. With a 400 pixel viewport and 20 pixel rows, 20 rows fit, so view
     * row 50 scrolls to start at row 40; rows near the top clamp the start to 0.
     */
    @Override
    public void setRowSelected(Integer itemId, boolean isEmpty) {
        if (splitEnabled) {
            rowTable.selectItem(itemId);
            if (isEmpty) {
                Rectangle viewport = table.getVisibleRect();
                double height = viewport.getHeight();
                double rowHeight = table.getRowHeight();
                double visibleRows = height / rowHeight;
                int match = tableModel.indexOfItem(itemId);
                int viewRowIndex = tableModel.toViewRow(match);
                int startRow = Math.max((int) (viewRowIndex - (visibleRows / 2.0)), 0);
                Rectangle visibleRect = this.table.getCellRect(startRow, 0, true);
                visibleRect.setSize(0, (int) height);
                table.scrollRectToVisible(visibleRect);
                if (viewRowIndex != -1) {
                    // The row is selected about 99 ms later on a timer thread; the task cancels
                    // its own timer first so the timer's thread ends after this single run.
                    final Timer timer = new Timer();
                    timer.schedule(new RowSelection(this, viewRowIndex) {
                        @Override
                        public void run() {
                            timer.cancel();
                            super.run();
                        }
                    }, 99);
                }
            }
        }
    }

    public String getConfigName() {
        return settings.getName();
    }

    @Override
    public Catalog getConfig() {
        return settings;
    }

    public boolean isSplitEnabled() {
        return splitEnabled;
    }

    /**
     * Adds columns in the stored order and sizes each with the width at the same list position, so
     * the width list must be at least as long as the order list.
     */
    private void restoreColumnLayout() {
        boolean guard = enabled;
        ArrayList<Integer> ids = SystemEnvironment.getColumnOrderSetting().getListValue();
        ArrayList<Integer> widths = SystemEnvironment.getColumnWidthsSetting().getListValue();
        for (int i = 0; i < ids.size(); i++) {
            int colId = ids.get(i);
            int width = widths.get(i);
            ColumnInfo columnMeta = tableModel.getColumnInfo(colId);
            columnMeta.setWidth(width);
            table.addColumnInfo(columnMeta);
            if (guard) {
                break;
            }
        }
    }

    /**
     * Columns are restored before the records are loaded, so loadData fills a grid that already
     * has its columns.
     */
    @Override
    public void loadModel(ActiveDocument document) throws OutOfMemoryError, Exception {
        this.table.clearColumns();
        restoreColumnLayout();
        loadData(document);
    }

    /**
     * Column details come from the settings first and from the grid's model when the settings have
     * none for that index.
     */
    private ColumnInfo getColumnMeta(int columnIndex) {
        ColumnInfo meta = settings.getColumnInfo(columnIndex);

        if (meta == null) {
            meta = tableModel.getColumnInfo(columnIndex);
        }
        return meta;
    }


    /** Switches tested by the branches of the view and its actions; false unless set. */
    public static boolean enabled;
    public static boolean altFlow;

    /** The view of the file the grid shows (for the grid's actions). */
    public static Catalog getSettings(ProjectTab tab) {
        return tab.settings;
    }

    /** Shows the grid's rows again after its filters changed (for the grid's actions). */
    public static void refreshFrom(ProjectTab tab) {
        tab.refreshTable();
    }

    /** The column at the position of the grid (for the grid's actions). */
    public static ColumnInfo columnMetaOf(ProjectTab tab, int columnIndex) {
        return tab.getColumnMeta(columnIndex);
    }

    private static final String[] labels;

    // Decodes the label table by XOR-ing each character with a five-value key.
    static {
        String[] encoded = new String[] {
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        // One slot for each of the 23 entries, so labels[0] to labels[22] are the indices the code
        // above uses.
        String[] values = new String[23];
        for (int idx = 0; idx < encoded.length; idx++) {
            char[] chars = encoded[idx].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                // The key repeats every five characters, by each character's position within its
                // own entry.
                switch (pos % 5) {
                    case 0:
                        key = 92;
                        break;
                    case 1:
                        key = 112;
                        break;
                    case 2:
                        key = 32;
                        break;
                    case 3:
                        key = 67;
                        break;
                    default:
                        key = 61;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            // Each result is interned, so labels with equal text share one String instance.
            values[idx] = new String(chars).intern();
        }
        labels = values;
    }
}
