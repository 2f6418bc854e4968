/*
 * Builds and drives a Swing task table, optionally paired in a split pane with a header view and a
 * row view that share its vertical scroll bar. loadResults restores the saved column order and
 * widths, then showResults loads the TaskTreeModel, sets the date filter range and sets loaded,
 * which lets refresh repaint the table and, in split mode, the side views. The same object handles
 * the table's mouse, key and resize events, rebuilds a context menu on each right click, copies
 * contiguous cell selections to the clipboard and exports rows through writeReport or writeText,
 * both shaped by formatCell. Navigation calls move the model's current item and queue a delayed
 * repaint on a timer.
 */
package com.brabeza.ui;

import com.brabeza.Column;
import com.brabeza.ColumnInfo;
import com.brabeza.Data;
import com.brabeza.FontScheme;
import com.brabeza.Item;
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
import java.util.Timer;
import java.util.TimerTask;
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
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import com.brabeza.spv.UiHelper;

/**
 * Sets up and manages the interactive task table.
 * Encapsulates the JTable, the optional split view with header and row views,
 * the context menu, export and keyboard/selection handling.
 */
public class ResultTablePanel implements
		Displayable, ComponentListener, GroupItem, ButtonItem, TabItem,
		ComboItem, SelectionModel, GridMouseListener, KeyListener, Refreshable,
		RowScroller, Listener {

	/**
	 * Stays null unless buildUi enables the split view; getComponent then returns scrollPane
	 * instead.
	 */
	protected JSplitPane splitPane = null;
	protected JScrollPane scrollPane;
	/**
	 * Taken from the TableOwner in createTable, so it holds no model until buildUi has run.
	 */
	protected TaskTreeModel tableModel = null;
	protected TableOwner table;
	protected ItemTableCellRenderer cellRenderer = null;

	/**
	 * columnHeaderView, rowHeaderView and dateFilter are created only in split mode; refresh,
	 * showResults and scrollToRow check splitEnabled before using them.
	 */
	protected HeaderView columnHeaderView = null;
	private RowView rowHeaderView = null;

	protected DateFilter dateFilter = null;

	protected Action sortAscendingAction = null;
	protected Action sortDescendingAction = null;

	protected JMenuItem hideColumnItem = null;
	protected JMenuItem showColumnItem = null;
	protected JMenuItem resetWidthItem = null;
	protected JMenuItem moveLeftItem = null;
	protected JMenuItem filterItem = null;
	protected JMenuItem clearFilterItem = null;
	protected JMenuItem copyItem = null;
	protected JMenuItem pasteItem = null;

	protected JPopupMenu popupMenu = null;
	protected JMenu extraMenu = null;
	/**
	 * Point of the latest context-menu click, in the coordinates of the event's source;
	 * showContextMenu uses it for both the clicked column and row and the menu position.
	 */
	protected Point lastClickPoint = new Point(0, 0);
	protected GregorianCalendar calendar = null;
	protected DateFilterToolBar dataSource = null;
	/**
	 * Range that refresh pushes into dateFilter; set by showResults in split mode and by
	 * syncDateRange, with a default range filled in by refresh when still null.
	 */
	protected DateRange dateRange = null;
	/**
	 * Set by showResults; until then refresh does nothing.
	 */
	protected boolean loaded = false;

	private FontScheme session = null;

	/**
	 * Fixed once by buildUi from the session; it is also true when there is no session.
	 */
	private boolean splitEnabled = false;
	static int flag;
  /**
   * Last search text, handed to the date click action when Enter is pressed in compact mode.
   */
  private String filterText;

	// XOR-encoded string table, decoded once when the class is loaded
	private static final String[] STRINGS = {
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode("")
	};

	/**
	 * XORs each character with one of five fixed keys chosen by its index modulo 5, so applying
	 * decode twice gives back the input; the result is interned.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 124;
					break;
				case 1:
					key = 109;
					break;
				case 2:
					key = 23;
					break;
				case 3:
					key = 84;
					break;
				default:
					key = 65;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public int getViewIndex() {
		return 0;
  }
  /**
   * Created in createTable during construction; setSearchText forwards the search text to it.
   */
  private TaskTableMouseHandler mouseHandler;

	public ResultTablePanel(FontScheme session) {
		// Delegates with a calendar set to the current time in the default time zone.
		this(new GregorianCalendar(), session);
	}

	/** The project view (tab) of the 017 main frame this table shows; null in the 007 window. */
	private com.brabeza.ActionTarget target = null;

	/** A table for a project view (tab) of the 017 main frame. */
	public ResultTablePanel(com.brabeza.ActionTarget target) {
		// target is assigned only after the chained constructor has built the UI, so buildUi and
		// createTable see it as null.
		this(new FontScheme(target));
		this.target = target;
	}

	public ResultTablePanel(GregorianCalendar calendar, FontScheme session) {

		this.dataSource = new DateFilterToolBar(
				Messages.getMessage(STRINGS[0]), this, tableModel);
		this.calendar = calendar;
		// session must be stored before buildUi, which reads isSplitView from it to choose the
		// layout.
		this.session = session;

		buildUi();
	}

	public void setSearchText(String searchtext) {
		this.filterText = searchtext;
		this.mouseHandler.setSearchText(searchtext);
	}

	public void buildUi() {
		// The table must exist first because the scroll pane and header viewport wrap it.
		createTable();

		// create a scrollpane for the table
		scrollPane = new JScrollPane(table);

		// add handling for resizing the window
		scrollPane.addComponentListener(this);
		// Starts with no vertical bar; the split branch installs this same bar in the row pane,
		// and the other branch switches it to always shown.
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

		if (MainWindow.isRibbon()) {
			scrollPane.getViewport().setBackground(Color.WHITE);
			scrollPane.setBorder(BorderFactory.createLineBorder(new Color(139, 144, 151)));
		}
		// place the column header above the table
		JViewport columnHeaderPort = new HeaderViewport(this);
		columnHeaderPort.setView(table.getTableHeader());
		scrollPane.setColumnHeader(columnHeaderPort);


		// With no session the split view is used by default.
		splitEnabled = this.session == null || this.session.isSplitView();
		// the split view adds a second pane next to the table
		if (splitEnabled) {
			dateFilter = new DateFilter(0);
			columnHeaderView = new HeaderView(this);

			rowHeaderView = new RowView(this);
			// init runs before the table is assigned to the row view, so init cannot rely on it.
			rowHeaderView.init();
			rowHeaderView.table = table;
			if (MainWindow.isRibbon()) {
				rowHeaderView.setBackground(Color.WHITE);
			}
			// place the header view above the row view
			JViewport dateRowPort = new JViewport();
			dateRowPort.setView(columnHeaderView);

			JScrollPane rowPort = new JScrollPane(getRowHeaderView());
			// The listener receives every adjustment of the table's vertical bar, which the row
			// pane also uses below.
			scrollPane.getVerticalScrollBar().addAdjustmentListener(new ScrollSyncListener(this));
			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			rowPort.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			rowPort.setColumnHeader(dateRowPort);

			// synchronize row and column view vertical scrolling
			rowPort.setVerticalScrollBar(scrollPane.getVerticalScrollBar());
			// Each arrow click on the row pane's horizontal bar moves 20 pixels.
			rowPort.getHorizontalScrollBar().setUnitIncrement(20);

			// Resizing the header viewport also reaches componentResized, so the window size and
			// column widths are saved then too.
			dateRowPort.addComponentListener(this);
			splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane,
					rowPort);
			if (!MainWindow.isRibbon()) {
				splitPane.setBorder(BorderFactory.createEtchedBorder());
			}else{
				splitPane.setBorder(BorderFactory.createEmptyBorder());
				rowPort.setBorder(BorderFactory.createLineBorder(new Color(139, 144, 151)));
			}
			// A weight of 0.5 gives each side half of any extra width when the split pane grows or
			// shrinks.
			splitPane.setResizeWeight(0.5);

			// The stored divider value is used as a pixel position from the left edge.
			int width = SettingsStore2.getDividerSetting().getIntValue();
			splitPane.setDividerLocation(width);

		} else {
			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			splitPane = null;
		}

	}

	private void createTable() {
		table = new TableOwner();
		// set up the table
		tableModel = (TaskTreeModel) table.getModel();
		// The cast requires TableOwner's model to be a TaskTreeModel; as a column model listener
		// it follows columns that are moved, added or removed in the view.
		table.getColumnModel().addColumnModelListener(tableModel);

		// allow selection of individual cells
		table.setCellSelectionEnabled(true);
		// Allowing both rows and columns with cell selection gives rectangular selections, which
		// copySelectedCells expects.
		table.setColumnSelectionAllowed(true);
		table.setRowSelectionAllowed(true);

		final JTableHeader tableHeader = table.getTableHeader();
		// Because columns can be dragged, view and model column indexes differ, which is why the
		// code converts with convertColumnIndexToModel before reading model data.
		tableHeader.setReorderingAllowed(true);

    mouseHandler = new TaskTableMouseHandler(this);

		table.addMouseMotionListener(mouseHandler);
		table.addMouseListener(mouseHandler);
		// The header gets the mouse handler too, so clicks on column titles reach it as well as
		// clicks on cells.
		tableHeader.addMouseListener(mouseHandler);

		// Add a listener to check for window resizing
		table.addComponentListener(this);

		// add key listener
		table.addKeyListener(this);

	}

	public void showResults(Data data) throws OutOfMemoryError,
			Exception {
		// The model is loaded before the filter range is set, so the filter gets the dates of the
		// data just loaded.
		tableModel.load(data, false, dataSource);

		if (splitEnabled) {
			// store the min and max date of the loaded data in the filter
			Date dateMin = data.getStartDate();
			Date dateMax = data.getEndDate();
			dateFilter.setRange(dateMin, dateMax);
			// Kept so refresh can later restore the same range into the filter.
			dateRange = new DateRange(data.getStartDate(), data.getEndDate());
		}

		// The toolbar is reset after each load, and loaded is set last so refresh only runs on a
		// loaded model.
		dataSource.resetToDefault();
		loaded = true;
	}

	public void addColumns() {
		if (null != session) {
			// Columns are added only on the first call; later calls do nothing, because populated
			// is never cleared.
			if (!populated) {
				populated = true;

				table.removeDataColumns(); // start clean
				for (Column column : session.getColumnSet().getColumns()) {
					int columnId = column.getId();
					// Columns with ID -1 or whose page is not visible are skipped and their names
					// logged.
					if (columnId != -1 && UiHelper.isPageVisible(columnId)) {
						table.addDataColumn(column);
					} else {
						Logger2.info(STRINGS[4] + column.getName());
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		// Returns the filter's mode, not a count; dateFilter exists only in split mode.
		return dateFilter.getMode();
	}

	public void updateColumnWidths(boolean conservative) {
		// A conservative update clears the column reset flag unless the session is locked, so
		// later resizes save widths again.
		if (!MainWindow.isSessionLocked()
        && conservative) {
			SettingsStore2.getColumnResetFlag().setBooleanValue(false);
		}
		int numColumns = table.getColumnCount();

		if (numColumns > 0) {
			ArrayList columnIds = new ArrayList();
			ArrayList columnWidths = new ArrayList();

			TableColumnModel model = table.getColumnModel();
			for (int i = 0; i < numColumns; i++) {
				// Saves the model index for each view position, so dragging model column 3 to the
				// far left makes the order list start with 3; restoreColumns replays both lists in
				// this order.
				int columnId = table.convertColumnIndexToModel(i);
				int columnWidth = model.getColumn(i).getWidth();

				columnIds.add(columnId);
				columnWidths.add(columnWidth);
			}
			SettingsStore2.getColumnOrderSetting().setList(columnIds);
			SettingsStore2.getColumnWidthSetting().setList(columnWidths);
		}
	}

	public JTable getTable() {
		return table;
	}

	@Override
	public JComponent getComponent() {
		// The split pane holds the scroll pane, so only one of the two is returned for adding to a
		// container.
		return splitPane != null ? splitPane : scrollPane;
	}

	public HeaderView getColumnHeaderView() {
		return columnHeaderView;
	}

	public RowView getRowHeaderView() {
		return rowHeaderView;
	}

	public DateFilter getFilter() {
		return dateFilter;
	}

	public void refresh(boolean full) {
		if (loaded) {
			MainWindow.beginBusy();
			// refresh is bracketed by beginBusy and endBusyState, so every path inside must reach
			// the end call.
			if (null == dateRange) {
				// fall back to a default range when nothing has been loaded
				dateRange = new DateRange(DefaultDates.earliest(), DefaultDates.latest());
			}

			// Revalidation lays the table out again after its rows or columns changed.
			table.revalidate();

			if (splitEnabled) {
				columnHeaderView.refreshView();
				dateFilter.setRange(dateRange.getStart(), dateRange.getEnd());
				if (rowHeaderView != null) {
					// A full refresh tells the row view to redraw everything before refreshRows is
					// called.
					if (full) {
						rowHeaderView.setFullRefresh(true);
					}
					rowHeaderView.refreshRows();
				}
			}

			MainWindow.endBusyState(true);
		}
	}

	protected void pauseFilter() {
		dateFilter.pause();
	}

	protected void resumeFilter() {
		dateFilter.resume();
	}

	@Override
	public void setFilterMode(int filterMode) {
		dateFilter.setMode(filterMode);
	}

	@Override
	public void toggleFilter(boolean hasFilter) {
		// Returns without refreshing when the mode is 0 while enabling or 4 while disabling;
		// otherwise resumes or pauses the filter and does a full refresh.
		int currentFilter = getCount();

		if (hasFilter) {
			if (currentFilter == 0) {
				return;
			}

			resumeFilter();
		} else {
			if (currentFilter == 4) {
				return;
			}

			pauseFilter();
		}

		refresh(true);
	}

	@Override
	public void setData(boolean todaysTasksOnly, DateFilterToolBar source) {
		// The previous data source is released before the new one is loaded in its place.
		if (table.getTaskModel().getSource() != null) {
			table.getTaskModel().getSource().release();
		}

		table.loadData(todaysTasksOnly, source);
		// A table-changed event for the whole model makes the JTable rebuild its rows and columns.
		table.tableChanged(new TableModelEvent(tableModel));
		// The date range is updated from the new source before refresh writes it into the filter.
		syncDateRange();
		refresh(true);
	}

	private void syncDateRange() {
		// After this guard minDate cannot be null; a null end date is replaced with the current
		// time below.
		if (table != null && table.getTaskModel() != null &&
				table.getTaskModel().getSource() != null &&
				table.getTaskModel().getSource().getStartDate() != null &&
				table.getTaskModel().getSource().getStartDate() != null) {

			Date minDate = table.getTaskModel().getSource().getStartDate();
			Date maxDate = table.getTaskModel().getSource().getEndDate();

			if (minDate == null) {
				minDate = new Date();
			}
			if (maxDate == null) {
				maxDate = new Date();
			}
			dateRange = new DateRange(minDate, maxDate);
		}
	}

	@Override
	public void selectAll() {
		table.selectAll();
	}

	@Override
	public void copySelection() {
		copySelectedCells(this.table);
	}

	/**
	 * Static so any TableOwner's selection can be copied, not only this panel's table.
	 */
	public static void copySelectedCells(TableOwner table) {
		TaskTreeModel model = table.getTaskModel();
		StringBuffer buf = new StringBuffer();

		int colCount = table.getSelectedColumnCount();
		int rows = table.getSelectedRowCount();
		// With nothing selected a message is logged and the clipboard is left unchanged.
		if (rows == 0 || colCount == 0) {
			Logger2.log(20, STRINGS[2]);
			return;
		}

		// check for a contiguous selection
		int[] selectedRows = table.getSelectedRows();
		int[] selectedCols = table.getSelectedColumns();
		// Rejects gaps: selecting rows 2, 3 and 5 gives 3 rows but a span of 5 - 2 = 3, not 2, so
		// nothing is copied.
		if (rows - 1 != selectedRows[selectedRows.length - 1]
				- selectedRows[0]
				|| rows != selectedRows.length
				|| colCount - 1 != selectedCols[selectedCols.length - 1]
				- selectedCols[0]
				|| colCount != selectedCols.length) {
			Logger2.log(20,
					STRINGS[1]);
			return;
		}

		// build the text for the clipboard
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < colCount; j++) {
				int viewField = selectedCols[j];
				// Rows are read through the model with view row indexes, while the column is
				// converted from view to model.
				int modelField = table.convertColumnIndexToModel(viewField);
				Object value = model.getValueAt(selectedRows[i], modelField);

				// Only the second view column gets the indent; its value is neither date-formatted
				// here nor null-checked first.
				if (viewField == 1) {
					// indent any tasks as necessary
					int indent = 0;
					Integer indentNum = (Integer) model.formatCell(
							model.mapToRow(selectedRows[i]), 8);
					if (indentNum != null) {
						indent = indentNum.intValue();
					}
					// The indent string is appended indent - 1 times, so a level of 3 gives two
					// copies and a level of 1 or none gives none.
					for (int k = 1; k < indent; k++) {
						buf.append(STRINGS[3]);
					}
				} else if (value instanceof Date) {
					// deal with dates
					String dateFormat = SettingsStore2.getDateFormatSetting().getPattern();
					// Dates use the user's pattern setting, so the copied text matches what the
					// date setting asks for.
					SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
					value = sdf.format((Date) value);
				}

				// null values are copied as empty text
				if (value == null) {
					buf.append("");
				} else {
					buf.append(value);
				}
				// Cells are separated by tabs and each row ends with a newline, a layout
				// spreadsheets accept on paste.
				if (j < colCount - 1) {
					buf.append("\t");
				}
			}
			buf.append("\n");
		}

		// copy all this to the system clipboard
		StringSelection stringSelection = new StringSelection(buf.toString());
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// The selection is its own clipboard owner, so no other object is told when the contents
		// are replaced.
		clipboard.setContents(stringSelection, stringSelection);
	}

	@Override
	public void componentResized(ComponentEvent e) {
		// Resize events that arrive before the main window has loaded are ignored, so layout
		// during startup does not overwrite saved settings.
		if (MainWindow.instance.isLoaded()) {
			MainWindow.instance.saveWindowSize();

			// Save column widths only if the main window has loaded
			// and the reset flag is not set
			if (!SettingsStore2.getColumnResetFlag().getBooleanValue()) {
				updateColumnWidths(false);
			}
		}
	}

	@Override
	public void componentHidden(ComponentEvent e) {
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		if (MainWindow.instance.isLoaded()) {
			MainWindow.instance.saveWindowPosition();
		}
	}

	@Override
	public void componentShown(ComponentEvent e) {
	}

	@Override
	public void exportFile(int fileExt) {
		FileOutputStream outStream = ExportFileChooser.openOutputStream(fileExt);
		// A null stream from the chooser ends the export with nothing written.
		if (null == outStream)
			return;
		// Type 0 writes the report form and type 1 the text form; any other type logs an error.
		switch (fileExt) {
			case 0:
				writeReport(outStream, table);
				break;
			case 1:
				writeText(outStream, table);
				break;
			default:
				Logger2.error(Messages.getMessage(STRINGS[13]));
				return;
		}
		// Both writers close their PrintStream, which also closes this stream, before it is closed
		// again here.
		try {
			outStream.close();
		} catch (IOException ioe) {
			Logger2.error(Messages
					.getMessage(STRINGS[12])
					+ ioe.toString());
		}
	}

	/**
	 * Writes an opening line, one header line of column names, then one line per table row, ending
	 * with a closing line.
	 */
	private void writeReport(FileOutputStream out, TableOwner table) {
		TaskTreeModel model = table.getTaskModel();
		// create a print stream and write the report out to it
		PrintStream ps = new PrintStream(out);

		ps.println(STRINGS[11]);

		StringBuffer buf = new StringBuffer();

		// Record the table header
		for (int c = 0; c < table.getColumnCount(); c++) {
			int viewColumn = c;
			int modelColumn = table.convertColumnIndexToModel(viewColumn);
			Column ci = getColumnInfo(modelColumn);
			// Column names come from getColumnInfo, which prefers the session's column over the
			// model's.
			buf.append(STRINGS[6]).append(ci.getName()).append(STRINGS[10]);
		}
		ps.println(buf);
		// Finished with writing header

		// Record the table body, row by row
		for (int r = 0; r < table.getRowCount(); r++) {

			// Record the row
			int row = model.mapToRow(r);
			Object buffer = model.formatCell(row, 8);
			// The level read from model column 8 is reduced by one, so a top-level task at level 1
			// gets no indent.
			int indent = ((Integer) buffer).intValue() - 1;
			// textFlag tells formatTag whether model column 7 of this row has text.
			boolean textFlag = model.hasText(row, 7);
			ps.print(STRINGS[7]);
			// Iterate over the cells in the row
			for (int c = 0; c < table.getColumnCount(); c++) {
				int viewColumn = c;
				int modelColumn = table.convertColumnIndexToModel(viewColumn);

				Object cellValue = table.getValueAt(r, c);
				String value = null;
				if (cellValue == null) {
					// Null and empty cells both get the same fill string, so no cell is written as
					// nothing.
					value = STRINGS[9];
				} else {
					value = cellValue.toString();
					if (value.length() == 0) {
						value = STRINGS[9];
					} else {
						// replace double quotes with single quotes
						value = value.replace('"', '\'');
					}
				}
				// Values are read by view position but formatted by model column, so indent and
				// date rules follow the column wherever it was dragged.
				value = formatCell(modelColumn, indent, cellValue, value, 0);

				// Get the column alignment
				Column colInfo = getColumnInfo(modelColumn);
				int alignment;
				// Left maps to 1 and center to 2; every other alignment maps to 3.
				switch (colInfo.getAlignment()) {
					case LEFT:
						alignment = 1;
						break;
					case CENTER:
						alignment = 2;
						break;
					default:
						alignment = 3;
						break;
				}
				ps.print(HtmlCellFormatter.formatTag(value,
						textFlag,
						alignment));
			}

			// Finished with this row
			ps.print(STRINGS[5]);
			ps.println("");
		}
		ps.println(STRINGS[8]);

		// Closing the PrintStream flushes buffered output into the file.
		ps.close();
	}

	/**
	 * Same row walk as writeReport, but with no opening or closing lines and no alignment.
	 */
	private void writeText(FileOutputStream out, TableOwner table) {
		TaskTreeModel model = table.getTaskModel();
		// create a print stream and write the report out to it
		PrintStream ps = new PrintStream(out);

		StringBuffer buf = new StringBuffer();

		// Record the table header
		for (int c = 0; c < table.getColumnCount(); c++) {
			int viewColumn = c;
			int modelColumn = table.convertColumnIndexToModel(viewColumn);
			Column ci = getColumnInfo(modelColumn);

			buf.append("");
			buf.append(ci.getName());
			buf.append("");
			buf.append("");
		}
		ps.println(buf.toString());
		// Finished with writing header

		// Record the table body, row by row
		for (int r = 0; r < table.getRowCount(); r++) {
			// Record the row
			int row = model.mapToRow(r);
			Object buffer = model.formatCell(row, 8);
			// The indent level is reduced by one as in writeReport.
			int indent = ((Integer) buffer).intValue() - 1;

			// Iterate over the cells in the row
			for (int c = 0; c < table.getColumnCount(); c++) {
				int viewColumn = c;
				int modelColumn = table.convertColumnIndexToModel(viewColumn);
				Object cellValue = table.getValueAt(r, c);
				String value = null;
				// A null cell becomes an empty string here instead of the report's fill string.
				if (cellValue == null) {
					value = "";
				} else {
					value = cellValue.toString();
					value = value.replace('"', '\'');

				}

				// File type 1 picks the text indent string and a space for missing dates.
				value = formatCell(modelColumn, indent, cellValue, value, 1);

				ps.print("" + value + "");

				if (c < table.getColumnCount() - 1) {
					ps.print("");
				}
			}

			// Finished with this row
			ps.println("");
		}

		ps.close();
	}

	/**
	 * fileType 0 selects the report codes and any other value the text codes.
	 */
	private static String formatCell(int modelColumn,
			int indent,
			Object cellValue,
			String value,
			int fileType) {
		String indentCode;
		String breakCode;

		switch (fileType) {
			case 0:
				indentCode = STRINGS[21];
				breakCode = STRINGS[9];
				break;
			case 1:
				indentCode = STRINGS[22];
				breakCode = " ";
				break;
			default:
				indentCode = STRINGS[22];
				breakCode = " ";
				break;
		}

		// specialist formatting
		ColumnInfo colInfo = ColumnInfo.forColumn(modelColumn);
		// Only TASK and DATE columns are changed; every other column keeps the value passed in.
		switch (colInfo.getType()) {
			case TASK:
				StringBuffer sb = new StringBuffer();
				for (int j = 0; j < indent; j++) {
					sb.append(indentCode);
				}
				// With indent 2 in text mode the value gets two copies of the text indent string
				// in front.
				value = sb.toString() + value;
				break;
			case DATE:
				String dateFormatString = SettingsStore2.getDateFormatSetting().getPattern();
				SimpleDateFormat df = new SimpleDateFormat(dateFormatString);
				// A date cell replaces the string built by the caller, so quote replacement has no
				// effect on dates; a null date gives the break code.
				value = (cellValue == null) ? breakCode : df.format(cellValue);
				break;
		}
		return value;
	}

	@Override
	public DateFilterToolBar getData() {
		return dataSource;
	}

	@Override
	public void setDataOffset(int offset) {
		tableModel.setDataOffset(offset);
		scheduleRepaint();
	}

	@Override
	public void setValue(Object dataKey) {
		tableModel.setValue(dataKey);
		scheduleRepaint();
	}

	@Override
	public int getRowCountValue() {
		return tableModel.getRowCountValue();
	}

	@Override
	public Item getCurrentItem() {
		return tableModel.getCurrentItem();
	}

	@Override
	public Item previousItem() {
		Item prevItem = tableModel.previousItem();
		scheduleRepaint();
		return prevItem;
	}

	@Override
	public Item nextItem() {
		Item nextItem = tableModel.nextItem();
		scheduleRepaint();
		return nextItem;
	}

	@Override
	public boolean isNavigable() {
		return true;
	}

	/**
	 * Each call creates a new java.util.Timer, and the repaint of the current row runs on its
	 * thread 100 milliseconds later.
	 */
	private void scheduleRepaint() {
		int row = this.tableModel.getCurrentRow();
		java.util.Timer timer = new java.util.Timer();
		TimerTask task = new RepaintRowTask(this, row);
		timer.schedule(task, 100);
	}

	@Override
	public void selectRow(Item item) {
		// The row is found by ID before setData reloads the model, and converted with indexOfRow
		// when selecting.
		int row = tableModel.indexOfId(item.getId());
		setData(false, dataSource);
		// Selects the row in the view column that shows model column 1.
		table.changeSelection(tableModel.indexOfRow(row), table.convertColumnIndexToView(1), false, false);
		tableModel.setValue(item);
		// The history is told only after the selection and current value are set.
		MainWindow.notifyHistory(this);
	}

	@Override
	public TaskTreeModel getModel() {
		return tableModel;
	}

	@Override
	public TableOwner getTableView() {
		return table;
	}

	@Override
	public void insertRow(Item task) {
		setValue(task);
		// The row count is read after setValue so ShowItemTask gets the count that includes the
		// new item.
		int i = getRowCountValue();
		MainWindow.switchView(5, new ShowItemTask(this, i));
	}

	@Override
	public boolean showContextMenu(MouseEvent evt) {
		this.lastClickPoint = evt.getPoint();
		int column = this.table.columnAtPoint(lastClickPoint);
		int modelColumn;
		// A click outside every column, where columnAtPoint gives -1, shows no menu but still
		// reports the event as handled.
		if (column < 0
				|| column > this.table.getColumnCount()) {
			return true;
		}
		modelColumn = this.table.convertColumnIndexToModel(column);
		if (this.popupMenu == null) {
			this.popupMenu = new JPopupMenu();
		}
		// While the menu is already showing, the call returns before the menu is cleared and
		// rebuilt.
		if (this.popupMenu.isVisible()) {
			// ignore re-entrant call
			return true;
		}
		// The menu is rebuilt on every click so its items match the clicked column and row.
		this.popupMenu.removeAll();

		// The ascending action is given the view column while the descending action is given the
		// model column.
		this.sortAscendingAction = new SortAscendingAction(this, Messages.getMessage(STRINGS[19]), column);
		this.popupMenu.add(this.sortAscendingAction);

		this.sortDescendingAction = new SortDescendingAction(this, Messages.getMessage(STRINGS[18]), modelColumn);
		this.popupMenu.add(this.sortDescendingAction);

		// Filter items appear only for columns the custom filter dialog accepts.
		if (com.brabeza.spv.gui.CustomFilterDialog.assertColumnIndex(modelColumn)) {
			this.popupMenu.addSeparator();

			com.brabeza.spv.gui.CustomFilterDialog.CustomFiltersMap dialogHelper = com.brabeza.spv.gui.CustomFilterDialog.getCustomFiltersMap();

			Action filterAction = new FilterValuesAction(this, Messages.getMessage(STRINGS[15]), modelColumn, dialogHelper);

			filterItem = new JMenuItem(filterAction);
			this.popupMenu.add(filterItem);

			// Clear is offered only when the clicked column has a filter, and copy only when at
			// least one filter exists.
			if (dialogHelper.getColumnFilter(modelColumn) != null) {
				Action clearFilterAction = new ClearFilterAction(this, Messages.getMessage(STRINGS[17]), dialogHelper, modelColumn);
				clearFilterItem = new JMenuItem(clearFilterAction);
				this.popupMenu.add(clearFilterItem);
			}

			if (dialogHelper.size() > 0) {
				Action copyFilterAction = new CopyFilterAction(this, Messages.getMessage(STRINGS[16]), dialogHelper);
				copyItem = new JMenuItem(copyFilterAction);
				this.popupMenu.add(copyItem);
			}
		}

		// The extra menu comes from the main window's menu builder only when a bottom component
		// exists.
		if (MainWindow.hasBottomComponent()) {
			this.popupMenu.addSeparator();
			try {
				extraMenu = MainWindow.getMenuBuilder().createMenu();
			} catch (NullPointerException npe) {
				Logger2.error(npe.getMessage());
				npe.printStackTrace();
			}
			this.popupMenu.add(extraMenu);
		}
		// finally add a menu item for the note of the clicked row
		int currentRow = this.tableModel.mapToRow(getTableView().rowAtPoint(
				this.lastClickPoint));

		// The note item is built even when no task is found at the clicked row, with a null task
		// and no current note.
		final Item task = this.tableModel.getTask(currentRow);
		Vector annotations = null;
		if (task != null) {
			annotations = AnnotationsUtils.getAnnotationsForTask(
					task.getTask().getUniqueID().intValue());
		}
		Annotation currentNote = null;
		// Only the first annotation of the task is used as the current note.
		if (annotations != null && annotations.size() > 0) {
			currentNote = (Annotation) annotations.get(0);
		}

		String caption = Messages.getMessage(STRINGS[20]);
		// The caption changes when the task already has a note.
		if (currentNote != null) {
			caption = Messages.getMessage(STRINGS[14]);
		}
		Action createNoteAction = new NoteAction(this, caption, task, currentNote);
		this.popupMenu.addSeparator();
		this.popupMenu.add(createNoteAction);

		// The menu is shown at the click point on the component that raised the event.
		this.popupMenu.show((Component) evt.getSource(),
				this.lastClickPoint.x,
				this.lastClickPoint.y);

		return true;
	}

	@Override
	public boolean handleDoubleClick(MouseEvent evt) {
		// nothing doing
		return false;
	}

	@Override
	public boolean handleSingleClick(MouseEvent evt) {
		// nothing doing
		return false;
	}

	/**
	 * Notifies the table that its data has changed
	 */
	private void refreshAfterChange() {
		// A whole-table change event rebuilds the view; the side views are refreshed only in split
		// mode.
		table.tableChanged(new TableModelEvent(tableModel));
		if (splitEnabled) {
			if (rowHeaderView != null) {
				refresh(true);
			}
		}
	}

	/**
	 * Reloads the cell content with the same data
	 */
	public void reloadCells() {
		// The model reloads its own data; revalidate and refresh then lay out and redraw with it.
		tableModel.reload();
		table.revalidate();
		refresh(true);
	}

	/**
	 * Clears the cell content
	 */
	public void clearCells() {
		// After clearing, the same layout and refresh steps run, and in split mode the side views
		// are redrawn too.
		tableModel.clear();
		table.revalidate();
		refresh(true);
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Keys are handled only when exactly one row is selected.
		if (getTable().getSelectedRowCount() == 1) {
			int modelRowIndex = this.tableModel.mapToRow(getTable()
					.getSelectedRow());
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				if (MainWindow.isCompact()) {
					int modelColumnIndex = table.convertColumnIndexToModel(getTable()
							.getSelectedColumn());
					TableCellActions.handleDateClick(this.tableModel, modelRowIndex,
							modelColumnIndex, this, filterText);
				}
				// Enter is always consumed, even outside compact mode, so the JTable's own Enter
				// binding does not move the selection.
				e.consume();
				return;
			}
			// The plus key passes true and the minus key false as the visibility to match.
			if (e.getKeyChar() == '+') {
				handleNumericKey(modelRowIndex, true, e);
				return;
			}
			if (e.getKeyChar() == '-') {
				handleNumericKey(modelRowIndex, false, e);
			}
		}

	}

	private void handleNumericKey(int modelRowIndex, boolean visible, KeyEvent e) {
		// Acts only on a collapsed row whose visibility matches the key, and consumes the key only
		// when the cell click succeeds.
		if (tableModel.isCollapsed(modelRowIndex)
				&& tableModel.isRowVisible(modelRowIndex) == visible) {
			int selectedColumn = getTable().getSelectedColumn();
			int selectedRow = getTable().getSelectedRow();
			if (TableCellActions.handleCellClick(tableModel, table, selectedRow,
					selectedColumn)) {
				// The task is looked up by model row and reselected, which reloads the table
				// through selectRow.
				selectRow(tableModel.getTask(modelRowIndex));
				e.consume();
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// do nothing
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// do nothing
	}

	@Override
	public void scrollToRow(Integer row, boolean select) {
		Timer timer;
		// Does nothing outside split mode; otherwise it marks the row in the row view.
		if (splitEnabled) {
			rowHeaderView.markRow(row);
			if (select) {
				Rectangle r = table.getVisibleRect();
				double height = r.getHeight();
				double rowHeight = table.getRowHeight();
				// Counts how many rows fit in the visible area; 400 pixels with 20-pixel rows
				// gives 20.
				double visRowCount = height / rowHeight;

				int rowIndex = tableModel.indexOfId(row);
				int modelRowIndex = tableModel.indexOfRow(rowIndex);
				// Need to place row in the centre of the view
				double top = rowIndex - visRowCount / 2;
				int topRow = (int) top;
				topRow = Math.max(topRow, 0);

				Rectangle topRect = table.getCellRect(topRow, 0, true);
				// The rectangle starts at the top row and is as tall as the view, so scrolling to
				// it brings that row to the top.
				topRect.setSize(0, (int) height);
				table.scrollRectToVisible(topRect);

				timer = new java.util.Timer();
				TimerTask task = new SelectRowTask(this, modelRowIndex);
				// Selection is delayed 99 milliseconds, on a new timer thread, after the scroll
				// has been requested.
				timer.schedule(task, 99);
			}
		}
	}

	/** Shows the outline level the tables keep (see MainWindow.getCurrentLevel). */
	public void applyLevel() {
		javax.swing.JComboBox levels = dataSource.getLevelBox(false);
		// Selects one past the current level, capped at the last item; level 2 with five items
		// gives index 3, and an empty box gives -1, which is skipped.
		int index = Math.min(MainWindow.getCurrentLevel() + 1, levels.getItemCount() - 1);
		if (index >= 0) {
			levels.setSelectedIndex(index);
		}
	}

	/** Without keeping the level, the table shows every level again. */
	public void setKeepLevel(boolean keep) {
		// An empty level box is left alone.
		if (!keep && dataSource.getLevelBox(false).getItemCount() > 0) {
			dataSource.getLevelBox(false).setSelectedIndex(0);
		}
	}

	public String getSourceName() {
		// Requires a session; the constructor taking only a calendar and a null session leaves
		// none.
		return session.getName();
	}

	/** Switch the 017 time scale steps while a debugging session sets it; it only counts. */
	public static int unusedFlag = 0;

	/** The time scale of the tab's chart (its dates and zoom), as the 017 time scale header draws it. */
	public TimeScale2 getTotals() {
		// Without a filter the scale gets mode 0 and no range; the range is set only when both
		// filter dates exist.
		TimeScale2 scale = new TimeScale2(null == dateFilter ? 0 : dateFilter.getMode());
		if (null != dateFilter && null != dateFilter.getStart() && null != dateFilter.getEnd()) {
			scale.setRange(dateFilter.getStart(), dateFilter.getEnd());
		}
		return scale;
	}

	/** The project view (tab) of the 017 main frame this table shows. */
	public com.brabeza.ActionTarget getTarget() {
		return target;
	}

	/** Shows the level the tables keep (the 017 main frame's name of {@link #applyLevel()}). */
	public void synchronize() {
		applyLevel();
	}

	/** The 017 main frame's name of {@link #setKeepLevel(boolean)}. */
	public void setSynchronized(boolean keep) {
		setKeepLevel(keep);
	}

	/** Scrolls to the task of the given ID (the 017 main frame's name of {@link #scrollToRow(Integer, boolean)}). */
	public void selectEntry(Integer id, boolean select) {
		scrollToRow(id, select);
	}

	/** The table, which takes the keys once the tab is shown. */
	public JTable getFocusTarget() {
		return getTable();
	}

	/** Loads the project the 017 main frame has opened. */
	@Override
	public void load(com.brabeza.CriteriaHelper document) throws OutOfMemoryError, Exception {
		// The file of the opened document is wrapped in Data and loaded through the same path as
		// loadResults.
		loadResults(new Data(document.getFile()));
	}

	@Override
	public FontScheme getSession() {
		return this.session;
	}

	public boolean isSplitEnabled() {
		return splitEnabled;
	}

	/**
	 * Set by addColumns so it adds columns only once.
	 */
	private boolean populated = false;

	private void restoreColumns() {
		ArrayList columnIds = SettingsStore2.getColumnOrderSetting().getList();
		ArrayList columnWidths = SettingsStore2.getColumnWidthSetting().getList();
		// The order and width lists are read in parallel by index, matching how updateColumnWidths
		// saved them.
		for (int i = 0; i < columnIds.size(); i++) {
			int modelIndex = ((Integer) columnIds.get(i)).intValue();
			int width = ((Integer) columnWidths.get(i)).intValue();

			Column column = tableModel.getColumn(modelIndex);
			// The width is set before the column is added to the table.
			column.setWidth(width);
			table.addDataColumn(column);
		}
	}

	@Override
	public void loadResults(Data data) throws OutOfMemoryError,
			Exception {
		// The old columns are removed and the saved ones restored before the data is loaded and
		// shown.
		table.removeDataColumns();
		restoreColumns();
		showResults(data);

	}

	private Column getColumnInfo(int modelColumn) {
		// The session's column wins; the model's column is used only when the session has none for
		// this index.
		Column src = session.getColumn(modelColumn);
		if (null == src) {
			src = tableModel.getColumn(modelColumn);
		}
		return src;
	}
}
