/*
 * Shows a project's tasks in a table, optionally beside a time-scaled bar chart, and handles the
 * user actions around them. Construction builds the table and its scroller. When the view has a
 * chart, it also builds a split pane whose chart scroller borrows the table's vertical scroll bar,
 * so both sides move together. Data arrives through fileLoaded or retrieveData, which fill the
 * table model, size the chart scale to the file's dates and set dataLoaded, the flag that update
 * checks before redrawing. Filtering, zooming, expand/collapse and popup-menu edits end in
 * filterRefresh, fireGanttChanged or update, which refire the table model and redraw the chart.
 * Column order and widths go to preferences on resizes and column edits, and loadColumnsFromPrefs
 * reads them back when a file loads.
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

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The same instance is registered as component listener and key listener on several widgets, so
 * resizes and key presses from the table, its scroller and the chart header viewport all reach the
 * methods below.
 */
public class Gantt implements SPVView, ComponentListener, Zoomable, ExportCapable, CopyCapable, HasFilterBar, HasActiveTask,
		GanttGridMouseListener, KeyListener, FileLoadListener, ExpandCollapseListener {

	/**
	 * retrieveData passes NO_EXPAND_ALL to the table model; EXPAND_ALL is the other value of that
	 * flag.
	 */
	public static final boolean NO_EXPAND_ALL = false;
	public static final boolean EXPAND_ALL = true;

	@Override
	public int getViewNum() {
		return 0;
	}

	/**
	 * These are the exportType values that export dispatches on; any other value is logged as an
	 * invalid format and nothing is written to the stream.
	 */
	private static final int TYPE_HTML = 0;
	private static final int TYPE_CSV = 1;


	/**
	 * Stays null when the view has no chart, and getView then returns tScroller instead.
	 */
	protected JSplitPane splitter = null;
	protected JScrollPane tScroller;
	protected GanttTableModel ganttTableModel = null;
	protected GanttGrid ganttTable;
	protected GanttCellRenderer cellRenderer = null;
	protected GanttChartHeader ganttChartHeader = null;
	private GanttChartArea ganttChartArea = null;
	/**
	 * ganttChartScale, ganttChartHeader and ganttChartArea are only created when hasChart is true,
	 * so the scale methods below expect a chart view.
	 */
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
	 * Replaced on each popup request; rowAtPoint and columnAtPoint use it to find the cell under
	 * the mouse.
	 */
	protected Point pointClicked = new Point(0, 0);
	protected GregorianCalendar calToUse = null;
	protected FilterBar filterBar = null;

	/**
	 * The date span the chart scale is drawn over. It is null until retrieveData sets it from the
	 * file or update falls back to the project dates, and filterRefresh narrows it to the visible
	 * tasks.
	 */
	protected DateRange dateRangeToDisplay = null;

	/**
	 * Set only at the end of retrieveData; update does nothing while it is false.
	 */
	protected boolean dataLoaded = false;

	private SteelJView sjView = null;
	/**
	 * True when no view was given or the view reports a chart; it is decided once in initialize.
	 */
	private boolean hasChart = false;

	private String steeljFileName;

	private GanttGridMouseAdapter ganttGridMouseAdapter_;

	public Gantt(SteelJView view) {
		this(new GregorianCalendar(), view);
	}

	/**
	 * initialize must run before the FilterBar is built, because the filter bar is handed the
	 * table model that initializeGanttTable creates.
	 */
	public Gantt(GregorianCalendar calendar, SteelJView view) {
		calToUse = calendar;
		sjView = view;
		initialize();
		filterBar = new FilterBar(SPVStrings.getString("TOOLBAR_VIEWS"), this, ganttTableModel);
	}

	/**
	 * Needs initialize to have run, since the mouse adapter is created there; the stored name is
	 * also passed along on keyboard navigation.
	 */
	public void setFileName(String fileName) {
		steeljFileName = fileName;
		ganttGridMouseAdapter_.setFileName(fileName);

	}

	public void initialize() {
		// init ganttTable
		initializeGanttTable();
		// The table scroller never shows its own vertical bar; in chart mode the chart scroller
		// displays that same bar, and without a chart the policy is switched further down.
		tScroller = new JScrollPane(ganttTable);
		tScroller.addComponentListener(this);
		tScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

		// Column header viewport whose paint swallows any exception, so a failure while painting
		// the header does not propagate out of the paint call.
		JViewport rowViewport = new JViewport() {
			public void paint(Graphics g) {
				try {
					super.paint(g);
				} catch (Exception e) {
					// painting failures are ignored
				}
			}
		};
		rowViewport.setView(ganttTable.getTableHeader());
		tScroller.setColumnHeader(rowViewport);

		hasChart = sjView == null || sjView.hasChart();

		if (hasChart) {
			ganttChartScale = new GanttChartScale(0);
			ganttChartHeader = new GanttChartHeader(this);
			ganttChartArea = new GanttChartArea(this);
			ganttChartArea.initialize();
			ganttChartArea.table = ganttTable;

			JViewport chartColumnViewport = new JViewport();
			chartColumnViewport.setView(ganttChartHeader);
			JScrollPane ganttChartScroller = new JScrollPane(getGanttChart());

			// Each vertical scroll redraws through update(false), which leaves the chart's dirty
			// flag unset; before data is loaded the call returns at once.
			tScroller.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
				public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent) {
					update(false);
				}
			});

			tScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

			ganttChartScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			ganttChartScroller.setColumnHeader(chartColumnViewport);
			// Sharing the table's vertical scroll bar keeps table rows and chart rows at the same
			// scroll position.
			ganttChartScroller.setVerticalScrollBar(tScroller.getVerticalScrollBar());
			ganttChartScroller.getHorizontalScrollBar().setUnitIncrement(20);

			// A resize of the chart header viewport also reaches componentResized and saves the
			// frame size and columns.
			chartColumnViewport.addComponentListener(this);

			splitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tScroller, ganttChartScroller);
			// A weight of .5 gives each side half of any extra width when the split pane grows or
			// shrinks.
			splitter.setResizeWeight(.5);

			int splitPaneLocation = Preferences.splitterLocation().getValue();
			splitter.setDividerLocation(splitPaneLocation);

		}
		else {
			// Without a chart the table scroller is the whole view, so it shows both scroll bars
			// itself, overriding the NEVER policy set above.
			tScroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			tScroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			splitter = null;
		}
	}

	private void initializeGanttTable() {
		// The model is taken from the grid and cast, so GanttGrid must supply a GanttTableModel;
		// the model is also registered for column model changes such as moves and removals.
		ganttTable = new GanttGrid();
		ganttTableModel = (GanttTableModel) ganttTable.getModel();
		ganttTable.getColumnModel().addColumnModelListener(ganttTableModel);
		// Cell, row and column selection are all enabled so a rectangular block can be selected,
		// which copyActionPerformed requires.
		ganttTable.setCellSelectionEnabled(true);
		ganttTable.setColumnSelectionAllowed(true);
		ganttTable.setRowSelectionAllowed(true);
		JTableHeader header = ganttTable.getTableHeader();
		header.setReorderingAllowed(true);

		// One adapter handles motion and clicks on the table and clicks on the header.
		ganttGridMouseAdapter_ = new GanttGridMouseAdapter(this);
		ganttTable.addMouseMotionListener(ganttGridMouseAdapter_);
		ganttTable.addMouseListener(ganttGridMouseAdapter_);
		header.addMouseListener(ganttGridMouseAdapter_);

		ganttTable.addComponentListener(this);
		ganttTable.addKeyListener(this);

	}

	public void retrieveData(SteelJFile file) throws OutOfMemoryError, Exception {
		// Tasks load without expanding every node, and the filter bar is handed in with the file.
		ganttTableModel.retrieveData(file, NO_EXPAND_ALL, filterBar);
		if (hasChart) {
			Date startDate = file.getStartDate();
			Date endDate = file.getFinishDate();
			// The chart scale and the displayed range both start as the file's full
			// start-to-finish span.
			ganttChartScale.update(startDate, endDate);
			dateRangeToDisplay = new DateRange(file.getStartDate(), file.getFinishDate());
		}

		// Filters are built after the model holds the file's tasks, and dataLoaded is set last so
		// any update triggered earlier returns without drawing.
		filterBar.createFilters();
		dataLoaded = true;
	}

	public void displaySavedColumns() {

		if (null == sjView) {
			return;
		}

		// Existing columns are dropped first so the saved list fully replaces the current layout.
		ganttTable.removeAllColumns();

		LinkedList<SteelJViewColumn> columnList = (LinkedList<SteelJViewColumn>) (LinkedList) sjView.getColumnList().getList();

		for (SteelJViewColumn sjViewColumn : columnList) {
			int steelJId = sjViewColumn.getSteelJId();
			// Columns with id -1 or ones SPVUtils rejects are skipped and logged by title instead
			// of being added.
			if (steelJId != -1 && SPVUtils.canDisplayColumn(steelJId)) {
				ganttTable.addColumn(sjViewColumn);
			}
			else {
				OutMan.info("Invalid column in displaySavedColumns(): " + sjViewColumn.getTitle());
			}
		}

	}

	public int getScale() {
		return ganttChartScale.getScale();
	}

	/**
	 * Records, for each column in on-screen order, its model index and current width as two
	 * parallel lists. Example: if model column 4 was dragged to the left edge at width 120, both
	 * lists begin with 4 and 120. An empty table leaves the stored lists unchanged. With update
	 * true and the view not loaded from a file, the displayMSProjectView preference is switched
	 * off first.
	 */
	public void saveColumnView(boolean update) {
		if (!SPVFrame.isDisplayingViewFromFile() && update) {
			Preferences.displayMSProjectView().setValue(false);
		}

		int columnCount = ganttTable.getColumnCount();
		if (columnCount > 0) {
			ArrayList<Integer> columns = new ArrayList<Integer>();
			ArrayList<Integer> widths = new ArrayList<Integer>();
			TableColumnModel cm = ganttTable.getColumnModel();
			TableColumn column;
			int columnId;
			int columnWidth;
			for (int x = 0; x < columnCount; x++) {
				columnId = ganttTable.convertColumnIndexToModel(x);
				column = cm.getColumn(x);
				columnWidth = column.getWidth();
				columns.add(columnId);
				widths.add(columnWidth);
			}
			Preferences.ganttColumnsDisplayed().setValue(columns);
			Preferences.ganttColumnWidths().setValue(widths);
		}
	}

	public JTable getTable() {
		return ganttTable;
	}

	public JComponent getView() {
		return (splitter != null) ? splitter : tScroller;
	}

	public DefaultTableCellRenderer getCellRenderer() {
		return cellRenderer;
	}

	public GanttChartHeader header() {
		return ganttChartHeader;
	}

	public GanttChartArea getGanttChart() {
		return ganttChartArea;
	}

	public GanttChartScale getGanttChartScale() {
		return ganttChartScale;
	}

	/**
	 * Redraws the table and, in chart mode, the header, scale and chart area over
	 * dateRangeToDisplay. updateChart true sets the chart's dirty flag before its update;
	 * scrolling passes false. A wait cursor is shown during the work.
	 */
	public void update(boolean updateChart) {
		if (!dataLoaded) {
			return;
		}

		SPVFrame.setWaitCursor();
		// With no range yet, the whole project span from ProjectData is used.
		if (null == dateRangeToDisplay) {
			dateRangeToDisplay = new DateRange(ProjectData.getStartDate(), ProjectData.getFinishDate());
		}
		ganttTable.revalidate();
		if (hasChart) {
			ganttChartHeader.update();
			ganttChartScale.update(dateRangeToDisplay.dateFrom(), dateRangeToDisplay.dateTo());
			if (ganttChartArea != null) {
				if (updateChart) {
					ganttChartArea.setDirty(true);
				}
				ganttChartArea.update();
			}
		}
		SPVFrame.setDefaultCursor(true);
	}

	protected void incrementScale() {
		ganttChartScale.incrementScale();
	}

	protected void decrementScale() {
		ganttChartScale.decrementScale();
	}

	public void setScale(int scale) {
		ganttChartScale.setScale(scale);
	}

	/**
	 * Handles zooming in and out. It refreshes the display too.
	 *
	 * @param isZoomOut True if zooming out, false if zooming in.
	 */
	public void zoomPressed(boolean isZoomOut) {
		// The scale is read before any change; the allowed range runs from 0 to 4, and each
		// accepted step is followed by a full redraw with the dirty flag set.
		int scale = getScale();
		// Stop at the ends of the scale range
		if (isZoomOut && scale == 0) {
			return;
		}
		else if (!isZoomOut && scale == 4) {
			return;
		}
		else if (isZoomOut) {
			decrementScale();
		}
		else {
			incrementScale();
		}
		update(true);
	}


	/**
	 * The order matters: node date ranges are cleared, the grid refilters, the table is told its
	 * model changed, and only then is dateRangeToDisplay recomputed from the remaining visible
	 * tasks before the chart redraws.
	 */
	public void filterRefresh(boolean resort, FilterBar filterBar) {
		// Clear the visible date range in each node.
		if (ganttTable.getTaskTableModel().getTaskTree() != null) {
			ganttTable.getTaskTableModel().getTaskTree().clearVisibleDateRange();
		}

		ganttTable.filterRefresh(resort, filterBar);
		// A TableModelEvent built from the model alone reports that all rows may have changed.
		ganttTable.tableChanged(new TableModelEvent(ganttTableModel));
		updateDateRangeToDisplay();
		update(true);
	}

	/**
	 * Replaces the range only when the table, model, task tree and earliest visible start all
	 * exist; otherwise the previous range stays. A missing latest finish becomes the current time.
	 */
	private void updateDateRangeToDisplay() {
		if ((ganttTable != null) && (ganttTable.getTaskTableModel() != null)
				&& (ganttTable.getTaskTableModel().getTaskTree() != null)
				&& (ganttTable.getTaskTableModel().getTaskTree().getMinimumVisibleStartDate() != null)
				&& (ganttTable.getTaskTableModel().getTaskTree().getMinimumVisibleStartDate() != null)) {
			//Here we set dateRangeToDisplay to the new project dates from the filter
			Date fileNewStartDate = ganttTable.getTaskTableModel().getTaskTree().getMinimumVisibleStartDate();
			Date fileNewFinishDate = ganttTable.getTaskTableModel().getTaskTree().getMaximumVisibleFinishDate();
			if (fileNewStartDate == null) {
				fileNewStartDate = new Date();
			}
			if (fileNewFinishDate == null) {
				fileNewFinishDate = new Date();
			}
			dateRangeToDisplay = new DateRange(fileNewStartDate, fileNewFinishDate);
		}
	}

	public void selectAll() {
		ganttTable.selectAll();
	}

	public void copyActionPerformed() {
		copyActionPerformed(ganttTable);
	}

	/**
	 * Copies the selection to the system clipboard as tab-separated text, one line per row. Only a
	 * solid block is accepted: the selected rows and columns must each be consecutive. Example:
	 * rows 3, 4, 5 give count 3 and span 5 - 3 = 2, equal to 3 - 1, so they are valid; rows 3 and
	 * 5 give span 2 against 1 and are rejected with a message.
	 */
	public static void copyActionPerformed(GanttGrid _table) {
		GanttTableModel tModel = _table.getTaskTableModel();
		StringBuffer stringBuffer = new StringBuffer();
		int selectedColumnCount = _table.getSelectedColumnCount();
		int selectedRowCount = _table.getSelectedRowCount();
		// An empty selection is reported to the user and nothing is copied.
		if (selectedRowCount == 0 || selectedColumnCount == 0) {
			OutMan.reportToUser(20, "MSG_NO_CELLS_SELECTED");
			return;
		}

		int[] selectedRows = _table.getSelectedRows();
		int[] selectedColumns = _table.getSelectedColumns();
		boolean valid = true;
		int diff = selectedRowCount - 1;
		if (diff != (selectedRows[selectedRows.length - 1] - selectedRows[0]) || selectedRowCount != selectedRows.length) {
			valid = false;
		}
		else {
			diff = selectedColumnCount - 1;
			if (diff != (selectedColumns[selectedColumns.length - 1] - selectedColumns[0])
					|| selectedColumnCount != selectedColumns.length) {
				valid = false;
			}
		}
		if (!valid) {
			OutMan.reportToUser(20, "MSG_INVALID_COPY_SELECTION");
		}
		else {
			Object value;
			Integer level;
			int colIndent;
			SimpleDateFormat sDate;
			for (int x = 0; x < selectedRowCount; x++) {
				for (int y = 0; y < selectedColumnCount; y++) {
					// The visible row goes straight to the model's getValueAt, while the indent
					// level below is read after converting it to a model row.
					value = tModel.getValueAt(selectedRows[x], _table.convertColumnIndexToModel(selectedColumns[y]));
					// For the column at view index 1, the text is indented by four spaces per
					// level above 1, using the level in model column 8; a level of 3 yields two
					// indents, eight spaces. A null level means no indent, and dates in that
					// column are not reformatted.
					if (1 == selectedColumns[y]) {
						level = (Integer) tModel.getModelValueAt(tModel
								.getModelRowFromVisibleRow(selectedRows[x]), 8);
						colIndent = 0;
						if (level != null) {
							colIndent = level;
						}

						for (int z = 1; z < colIndent; z++) {
							stringBuffer.append("    ");
						}
					}
					else if (value instanceof Date) {
						sDate = new SimpleDateFormat(Preferences.dateFormat().getValue());
						value = sDate.format((Date) value);
					}
					// A null value becomes an empty cell, which keeps the tab positions of the
					// following columns.
					if (value == null) {
						stringBuffer.append("");
					}
					else {
						stringBuffer.append(value);
					}
					// Tabs go only between cells, so lines carry no trailing tab.
					if (y < selectedColumnCount - 1) {
						stringBuffer.append("\t");
					}
				}
				stringBuffer.append("\n");
			}
			StringSelection stringSelection = new StringSelection(stringBuffer.toString());
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, stringSelection);
		}
	}

	public void componentHidden(ComponentEvent component) {
	}

	/**
	 * A move saves the frame location only when the frame allows saving preferences.
	 */
	public void componentMoved(ComponentEvent component) {
		if (SPVFrame.spvFrame.canSavePrefs()) {
			SPVFrame.spvFrame.saveLocation();
		}
	}

	/**
	 * A resize saves the frame size and, unless the displayMSProjectView preference is on, the
	 * column layout; false is passed so that preference itself is left as it is.
	 */
	public void componentResized(ComponentEvent component) {

		if (SPVFrame.spvFrame.canSavePrefs()) {
			SPVFrame.spvFrame.saveSize();
			if (!Preferences.displayMSProjectView().getValue()) {
				saveColumnView(false);
			}
		}
	}

	public void componentShown(ComponentEvent e) {
	}

	public void export(int exportType) {
		// FileExport.export yields the output stream; when it gives null, nothing is written.
		FileOutputStream fos = FileExport.export(exportType);
		if (null == fos) {
			return;
		}

		final GanttGrid exportTable = ganttTable;
		switch (exportType) {
			case TYPE_HTML:
				htmlExport(fos, exportTable);
				break;
			case TYPE_CSV:
				csvExport(fos, exportTable);
				break;
			default:
				OutMan.severe(SPVStrings.getString("MSG_EXPORT_FORMAT_INVALID"));
				return;
		}

		// An I/O error on close is logged, not thrown.
		try {
			fos.close();
		} catch (IOException e) {
			OutMan.severe(SPVStrings.getString("EXCEPTION_EXPORT_IO") + e.toString());
		}
	}

	/**
	 * Writes the visible rows and columns as an HTML table. Indentation uses model column 8 minus
	 * 1, and bold comes from model column 7. Null or empty cells become &nbsp; and double quotes
	 * become single quotes.
	 */
	private void htmlExport(FileOutputStream fos, GanttGrid exportTable) {
		GanttTableModel model = exportTable.getTaskTableModel();
		String exportString;
		String tempString;
		String tempInnerString;
		String cellString;
		int modelRow;
		int indentLevel;
		boolean bold;
		int align;
		int colValue;
		SteelJViewColumn sjViewColumn;

		PrintStream printStream = new PrintStream(fos);

		printStream.println("<html>" + "<body>" + "<table border=1 cellpadding=2 cellspacing=0>");

		// The header row takes titles in on-screen column order, preferring the view's own column
		// definition through getViewColumn.
		StringBuffer columnHeader = new StringBuffer();
		for (int i = 0; i < exportTable.getColumnCount(); i++) {
			colValue = exportTable.convertColumnIndexToModel(i);
			sjViewColumn = getViewColumn(colValue);
			columnHeader.append("<th>").append(sjViewColumn.getTitle()).append("</th>");
		}
		printStream.println(columnHeader);

		for (int x = 0; x < exportTable.getRowCount(); x++) { //for each row
			// Each visible row is mapped to its model row to read the indent level and the bold
			// flag.
			modelRow = model.getModelRowFromVisibleRow(x);
			Integer level = (Integer) model.getModelValueAt(modelRow, 8);
			indentLevel = (level == null) ? 0 : level.intValue() - 1;
			bold = model.getBooleanValueAt(modelRow, 7);

			printStream.print("<tr>");

			for (int y = 0; y < exportTable.getColumnCount(); y++) { // for each column
				tempString = "";
				colValue = exportTable.convertColumnIndexToModel(y);

				// Cell values are read by view row and view column, while processColumn receives
				// the model column index.
				Object obj = exportTable.getValueAt(x, y);
				if (obj == null) {
					cellString = "&nbsp;";
				}
				else {
					tempInnerString = obj.toString();

					if (tempInnerString.length() == 0) {
						cellString = "&nbsp;";
					}
					else {
						cellString = tempInnerString.replace('\"', '\'');
					}
				}
				exportString = processColumn(colValue, indentLevel, obj, cellString, TYPE_HTML);

				sjViewColumn = getViewColumn(colValue);

				// Alignment is turned into the codes HtmlFormatter.htmlCell takes: LEFT is 1,
				// CENTER is 2 and anything else is 3.
				switch (sjViewColumn.getAlign()) {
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
				tempString = HtmlFormatter.htmlCell(exportString, bold, align);
				printStream.print(tempString);

			} // end for each column
			printStream.print("</tr>");
			printStream.println("");
		}
		printStream.println("</table>" + "</body>" + "</html>");
		printStream.close();
	}

	/**
	 * Writes a quoted header line of column titles, then one line per visible row, with every
	 * field in double quotes and separated by commas. Double quotes inside values become single
	 * quotes so the quoting holds. Example: a task named Phase "A" at level 2 is written as "
	 * Phase 'A'".
	 */
	private void csvExport(FileOutputStream fos, GanttGrid exportTable) {
		GanttTableModel model = exportTable.getTaskTableModel();
		String exportString;
		String finalExportString;
		int modelRow;
		int indentLevel;
		int colValue;

		PrintStream printStream = new PrintStream(fos);

		StringBuffer columnHeader = new StringBuffer();
		for (int i = 0; i < exportTable.getColumnCount(); i++) {
			colValue = exportTable.convertColumnIndexToModel(i);
			columnHeader.append("\"");
			columnHeader.append((getViewColumn(colValue)).getTitle());
			columnHeader.append("\"");
			if (i < exportTable.getColumnCount() - 1) {
				columnHeader.append(",");
			}
		}
		printStream.println(columnHeader.toString());

		for (int x = 0; x < exportTable.getRowCount(); x++) {
			modelRow = model.getModelRowFromVisibleRow(x);
			Integer level = (Integer) model.getModelValueAt(modelRow, 8);
			indentLevel = (level == null) ? 0 : level.intValue() - 1;
			for (int y = 0; y < exportTable.getColumnCount(); y++) {
				exportString = "";
				colValue = exportTable.convertColumnIndexToModel(y);
				Object obj = exportTable.getValueAt(x, y);
				// A null value becomes an empty field; date columns are still rewritten by
				// processColumn.
				if (obj == null) {
					exportString = "";
				}
				else {
					exportString = obj.toString();
					exportString = exportString.replace('"', '\'');
				}
				finalExportString = processColumn(colValue, indentLevel, obj, exportString, TYPE_CSV);
				printStream.print("\"" + finalExportString + "\"");
				if (y < exportTable.getColumnCount() - 1) {
					printStream.print(",");
				}
			}
			printStream.println("");
		}
		printStream.close();

	}

	/**
	 * TASK columns get indentLevel copies of the indent: five &nbsp; in HTML, two spaces
	 * otherwise. Level 3 in CSV gives indentLevel 2, so 4 spaces. DATE columns are reformatted
	 * with the preferred format, and a null date becomes &nbsp; or a single space.
	 */
	private static String processColumn(int column, int indentLevel, Object obj, String exportString, int exportType) {
		String columnIndent;
		String dateNull;

		// Display different HTML characters if we are in an HTML file
		switch (exportType) {
			case TYPE_HTML:
				columnIndent = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
				dateNull = "&nbsp;";
				break;
			default:
				columnIndent = "  ";
				dateNull = " ";
				break;
		}

		StringBuffer indentBuffer;

		// The column type is looked up by model index, so reordered columns keep their formatting.
		SteelJColumn steelJColumn = SteelJColumn.getColumn(column);
		switch (steelJColumn.getType()) {
			case TASK:
				indentBuffer = new StringBuffer();
				for (int i = 0; i < indentLevel; i++) {
					indentBuffer.append(columnIndent);
				}
				exportString = indentBuffer.toString() + exportString;
				break;
			case DATE:
				String dateFormat = Preferences.dateFormat().getValue();
				SimpleDateFormat sDate = new SimpleDateFormat(dateFormat);
				// For dates the prepared text is replaced, so the caller's quote replacement and
				// &nbsp; substitution do not apply, and obj must be a value SimpleDateFormat can
				// format.
				exportString = (null == obj) ? dateNull : sDate.format(obj);
				break;
			// Other column types are returned as the caller prepared them.
			default:
				break;
		}

		return exportString;
	}

	public FilterBar filterBar() {
		return filterBar;
	}

	/**
	 * Both setActiveTask overloads update the model's active task first, then schedule the table
	 * selection of its row.
	 */
	public void setActiveTask(int taskUniqueId) {
		ganttTableModel.setActiveTask(taskUniqueId);
		selectActiveTask();
	}

	public void setActiveTask(Object node) {
		ganttTableModel.setActiveTask(node);
		selectActiveTask();
	}

	public int activeTaskIndex() {
		return ganttTableModel.activeTaskIndex();
	}

	public SteelJTask activeTask() {
		return ganttTableModel.activeTask();
	}

	/**
	 * nextActiveTask and prevActiveTask move the model's active task, then select its row the same
	 * way.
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

	@Override
	public boolean isActiveTaskViewVisible() {
		return true;
	}

	/**
	 * The selection goes to the column at model index 1 on the event thread after 100 ms. A row of
	 * -1 leaves the selection unchanged.
	 */
	private void selectActiveTask() {
		// The row is computed when this method runs; the timer applies it later without
		// recomputing it.
		final int visibleRow = ganttTableModel.getVisibleRowFromActiveTask();
		javax.swing.Timer timer = new javax.swing.Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (visibleRow != -1) {
					ganttTable.changeSelection(
							visibleRow,
							ganttTable.convertColumnIndexToView(1), false, false);
				}
			}
		});
		// The timer fires once.
		timer.setRepeats(false);
		timer.start();
	}

	/**
	 * The task's model row is taken before filterRefresh because visible rows shift after an
	 * expand or collapse. It is converted back to a visible row afterwards to reselect the task's
	 * cell at model column 1. The task then becomes active and the frame notifies its active-task
	 * listeners.
	 */
	public void expandCollapse(SteelJTask m_steelJTask) {
		int taskModelRow = ganttTableModel.getModelRowFromUniqueId(m_steelJTask.getUniqueId());
		filterRefresh(false, filterBar);
		ganttTable.changeSelection(
				ganttTableModel.getVisibleRowFromModelRow(taskModelRow),
				ganttTable.convertColumnIndexToView(1), false, false);
		ganttTableModel.setActiveTask(m_steelJTask);
		SPVFrame.notifyActiveTaskChangeListeners(this);
	}

	public GanttTableModel getTaskTableModel() {
		return ganttTableModel;
	}

	public GanttGrid getGanttTable() {
		return this.ganttTable;
	}

	public void navigationHit(SteelJTask task) {
		setActiveTask(task);
		// The detail view is opened with the index of the task just made active.
		SPVFrame.navigate(5, new TaskDetailViewInfo(this, activeTaskIndex()));
	}

	/**
	 * Rebuilds the popup for the clicked column on each call and always returns true. A click
	 * outside any column returns at once, and a popup that is already showing is left as it is.
	 * The clicked view and model column indices are kept final for the menu actions.
	 */
	public boolean showColumnPopupMenu(MouseEvent mouseEvent) {
		pointClicked = mouseEvent.getPoint();
		final int column = ganttTable.columnAtPoint(pointClicked);
		if (column < 0 || column > ganttTable.getColumnCount()) {
			return true;
		}

		final int modelColumn = ganttTable.convertColumnIndexToModel(column);

		if (menuPopup == null) {
			menuPopup = new JPopupMenu();
		}

		if (menuPopup.isVisible()) {
			return true;
		}
		else {
			menuPopup.removeAll();
		}

		actionInsertColumn = new AbstractAction(SPVStrings.getString("MENU_INSERT_COLUMN")) {
			public void actionPerformed(ActionEvent actionEvent) {
				// The column count is captured before insertion, so it is also the index the new
				// column gets when appended.
				int columnCount = ganttTable.getColumnCount();
				LinkedList<String> displayedColumnList = new LinkedList<String>();
				for (int i = 0; i < columnCount; i++) {
					displayedColumnList.add(ganttTable.getColumnName(i));
				}

				InsertColumnDialog.showDialog(sjView, displayedColumnList);
				// Only dialog status 1, a column id other than 230 and a column SPVUtils accepts
				// lead to insertion. The column is appended at the end and then moved to the
				// clicked position, which shifts the clicked column one place right.
				if (InsertColumnDialog.DIALOG_STATUS == 1
						&& InsertColumnDialog.columnToInsert != 230
						&& SPVUtils.canDisplayColumn(InsertColumnDialog.columnToInsert)) {
					SteelJViewColumn sjColumn = getViewColumn(InsertColumnDialog.columnToInsert);
					ganttTable.addColumn(sjColumn);
					ganttTable.moveColumn(columnCount, column);
					saveColumnView(true);
				}

				displayedColumnList.clear();
			}
		};
		menuPopup.add(actionInsertColumn);

		actionRemoveColumn = new AbstractAction(SPVStrings.getString("MENU_HIDE_COLUMN")) {
			public void actionPerformed(ActionEvent actionEvent) {
				// Hiding is refused when only one column is left, so the table always keeps at
				// least one column.
				if (ganttTable.getColumnCount() > 1) {
					SteelJViewColumn sjColumn = sjView.getColumn(modelColumn);
					String columnName;
					// The column is found by the view's title when the view defines it, otherwise
					// by the column's identifier.
					if (sjColumn != null) {
						columnName = sjColumn.getTitle();
					}
					else {
						SteelJColumn steelJColumn = SteelJColumn.getColumn(modelColumn);
						columnName = steelJColumn.getIdentifier();
					}
					ganttTable.removeColumn(ganttTable.getColumn(columnName));
					saveColumnView(true);
				}
			}
		};
		menuPopup.add(actionRemoveColumn);

		// Filter items appear only for columns that CustomFilterDialog accepts.
		if (CustomFilterDialog.assertColumnIndex(modelColumn)) {
			menuPopup.addSeparator();

			final CustomFilterDialog.CustomFiltersMap customFiltersMap = CustomFilterDialog.getCustomFiltersMap();

			AbstractAction action = new AbstractAction(SPVStrings.getString("CUSTOM_FILTER_COLUMN")) {
				public void actionPerformed(ActionEvent e) {
					CustomFilterDialog.showDialog(ganttTable.getTaskTableModel(), modelColumn);
					if (CustomFilterDialog.DIALOG_STATUS == 1) {
						String dataToDisplay = CustomFilterDialog.getDataToDisplay();
						// Custom text filters with CONTAINS; a value picked from the list filters
						// with EQUALS.
						SteelJOperator operator = CustomFilterDialog.isCustomText() ? SteelJOperator.CONTAINS : SteelJOperator.EQUALS;

						// The filter is recorded both in the custom filter map and on the file,
						// and the name the file returns labels the view info.
						customFiltersMap.addColumnFilter(modelColumn, dataToDisplay);
						SteelJFile steelJFile = SPVFrame.getSteeljFile();
						String name = steelJFile.addTaskFilter(new SteelJFilterCriteria(modelColumn, operator, dataToDisplay,
								null, true)); // filter out tasks not matching the criteria

						filterBar.setGanttViewInfo(new GanttViewInfo(sjView.getName(), name));
						ganttTable.filterRefresh(false, filterBar, true);
						fireGanttChanged();
					}
				}
			};
			menuItemFilterColumn = new JMenuItem(action);
			menuPopup.add(menuItemFilterColumn);

			// The remove item appears only when this column has a filter, and remove-all only when
			// any filter exists; both rebuild the view info from the filter bar's names and
			// refilter.
			if (customFiltersMap.getColumnFilter(modelColumn) != null) {
				action = new AbstractAction(SPVStrings.getString("CUSTOM_FILTER_REMOVE")) {
					public void actionPerformed(ActionEvent actionEvent) {
						customFiltersMap.removeColumnFilter(modelColumn);
						filterBar.setGanttViewInfo(new GanttViewInfo(sjView.getName(), filterBar.getFilterNames()));
						ganttTable.filterRefresh(false, filterBar);
						fireGanttChanged();
					}
				};
				menuItemRemoveFilter = new JMenuItem(action);
				menuPopup.add(menuItemRemoveFilter);
			}

			if (customFiltersMap.size() > 0) {
				action = new AbstractAction(SPVStrings.getString("CUSTOM_FILTER_REMOVE_ALL")) {
					public void actionPerformed(ActionEvent actionEvent) {
						customFiltersMap.removeAllFilters();
						filterBar.setGanttViewInfo(new GanttViewInfo(sjView.getName(), filterBar.getFilterNames()));
						ganttTable.filterRefresh(false, filterBar);
						fireGanttChanged();
					}
				};
				menuItemRemoveAllFilter = new JMenuItem(action);
				menuPopup.add(menuItemRemoveAllFilter);
			}

		}

		if (SPVFrame.isDetailViewOpen()) {
			menuPopup.addSeparator();

			// A null pointer while fetching the detail menu is logged, and the menu is then added
			// as it stands.
			try {
				popupDetailMenu = SPVFrame.getFrameMenu().getViewDetailMenu();
			} catch (NullPointerException nullPointerException) {
				OutMan.severe(nullPointerException.getMessage());
				nullPointerException.printStackTrace();
			}
			menuPopup.add(popupDetailMenu);
		}

		// The row under the click is mapped to its model row and task for the annotation action.
		final int modelRow = ganttTableModel.getModelRowFromVisibleRow(getGanttTable().rowAtPoint(pointClicked));
		final SteelJTask task = ganttTableModel.getTaskFromModelRow(modelRow);

		//Annotation stuff here.
		// Only the first annotation of the task is offered for editing
		Vector annotations = AnnotationsUtils.getAnnotationsForTask(task.getMpxjTask().getUniqueID());
		final Annotation annotation = ((annotations != null) && (annotations.size() > 0))
				? (Annotation) annotations.get(0) : null;

		String dialogTitle = (annotation == null) ? SPVStrings.getString("ADD_ANNOTATION")
				: SPVStrings.getString("EDIT_ANNOTATION");

		// Status 1 creates or updates the annotation with the dialog's id, and status 3 deletes it
		// after a yes/no confirmation. Each then saves the shadow data and redraws; a save failure
		// is logged and the redraw is skipped.
		AbstractAction action = new AbstractAction(dialogTitle) {
			public void actionPerformed(ActionEvent e) {
				AnnotationDialog.showDialog(task, annotation);
				if (AnnotationDialog.DIALOG_STATUS == 1) {
					final long annotationId = AnnotationDialog.getAnnotationId();
					AnnotationsUtils.updateAnnotation(AnnotationDialog.getAnnotationType(), AnnotationDialog.getAnnotationText(),
							task.getMpxjTask().getUniqueID(), annotationId);
					try {
						ShadowDataFileManager.getInstance().saveCurrentProjectData();
						fireGanttChanged();
					} catch (ShadowDataFileException shadowDataFileException) {
						OutMan.severe("Add Annotation exception: " + shadowDataFileException.getMessage());
						shadowDataFileException.printStackTrace();
					}
				}
				else if (AnnotationDialog.DIALOG_STATUS == 3) {
					String message = SPVStrings.getString("DELETE_ANNOTATION");
					if (SPVUtils.showYesNoOption(message, message)) {
						final long annotationId = AnnotationDialog.getAnnotationId();
						AnnotationsUtils.deleteAnnotation(task.getMpxjTask().getUniqueID(), annotationId);
						try {
							ShadowDataFileManager.getInstance().saveCurrentProjectData();
							fireGanttChanged();
						} catch (ShadowDataFileException shadowDataFileException) {
							OutMan.severe("Delete Annotation exception: " + shadowDataFileException.getMessage());
							shadowDataFileException.printStackTrace();
						}
					}
				}
			}
		};
		menuPopup.addSeparator();
		menuPopup.add(action);


		//end annotation stuff

		menuPopup.show((Component) mouseEvent.getSource(), pointClicked.x, pointClicked.y);
		return true;
	}

	public boolean mouseMoved(MouseEvent mouseEvent) {
		return false;
	}

	public boolean mouseExited(MouseEvent mouseEvent) {
		return false;
	}

	/**
	 * The table is always refired, while the chart is redrawn with its dirty flag only when a
	 * chart exists.
	 */
	private void fireGanttChanged() {
		ganttTable.tableChanged(new TableModelEvent(ganttTableModel));
		if (hasChart && ganttChartArea != null) {
			update(true);
		}
	}

	public DateRange getDateRangeToDisplay() {
		return dateRangeToDisplay;
	}

	/**
	 * expandAllTasks and collapseAllTasks change the model, relayout the table and redraw the
	 * chart as dirty.
	 */
	public void expandAllTasks() {
		ganttTableModel.expandAllTasks();
		ganttTable.revalidate();
		update(true);
	}

	public void collapseAllTasks() {
		ganttTableModel.collapseAllTasks();
		ganttTable.revalidate();
		update(true);
	}

	/**
	 * Invoked when a key has been pressed.
	 */
	public void keyPressed(KeyEvent e) {
		int modelSelectedRow;
		// Keys act only when exactly one row is selected. Enter runs navigation on the selected
		// cell only in navigation mode but is consumed in either case. '+' and '-' pass true and
		// false to expandCollapseFromKeyPressed.
		if (getTable().getSelectedRowCount() == 1) {
			modelSelectedRow = ganttTableModel.getModelRowFromVisibleRow(getTable().getSelectedRow());

			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				if (SPVFrame.isNavModeEnabled()) {
					int modelColumn = ganttTable.convertColumnIndexToModel(getTable().getSelectedColumn());
					GanttEventHandlerUtils.navigationHit(ganttTableModel, modelSelectedRow, modelColumn, this, steeljFileName);
				}

				e.consume();
			}
			else if (e.getKeyChar() == '+') {
				expandCollapseFromKeyPressed(modelSelectedRow, true, e);
			}
			else if (e.getKeyChar() == '-') {
				expandCollapseFromKeyPressed(modelSelectedRow, false, e);
			}
		}
	}

	private void expandCollapseFromKeyPressed(int modelSelectedRow, boolean collapseExpand, KeyEvent e) {
		// collapseExpand must equal isTaskCollapsed, so '+' acts only on a collapsed parent and
		// '-' only on an expanded one. The toggle and the consuming of the key happen only when
		// handleRowSelectionEvent returns true.
		if (ganttTableModel.taskHasChildren(modelSelectedRow)
				&& (ganttTableModel.isTaskCollapsed(modelSelectedRow) == collapseExpand)) {
			if (GanttEventHandlerUtils.handleRowSelectionEvent(ganttTableModel, ganttTable, getTable().getSelectedRow(),
					getTable().getSelectedColumn())) {
				expandCollapse(ganttTableModel.getTaskFromModelRow(modelSelectedRow));
				e.consume();
			}
		}
	}

	/**
	 * Invoked when a key has been released.
	 */
	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Invoked when a key has been typed.
	 */
	public void keyTyped(KeyEvent e) {
	}

	public void goToTaskInChart(Integer activeTaskUniqueId, boolean scrollToTask) {

		// Without a chart the call does nothing, including the table scrolling.
		if (hasChart) {
			ganttChartArea.goToTaskInChart(activeTaskUniqueId);

			if (scrollToTask) {
				// ---
				// highlights the task in the table

				// --- get the table view height
				Rectangle visibleRect = ganttTable.getVisibleRect();
				final double gPanelHeight = visibleRect.getHeight();

				// --- calculate the number of rows that are visible
				double numberOfVisibleRows = gPanelHeight / ganttTable.getRowHeight();

				// --- get the model row
				final int modelRow = ganttTableModel.getModelRowFromUniqueId(activeTaskUniqueId);

				// --- convert model row to view row
				final int visibleRow = ganttTableModel.getVisibleRowFromModelRow(modelRow);

				// --- center the task
				int centeredRow = (int) (visibleRow - (numberOfVisibleRows / 2));

				// --- handle boundaries
				centeredRow = Math.max(centeredRow, 0);

				// --- move
				Rectangle rect = ganttTable.getCellRect(centeredRow, 0, true);
				// The rectangle keeps the top of the centred row with zero width and the full
				// visible height, so scrollRectToVisible brings that band into view with the task
				// near the middle.
				rect.setSize(0, (int) gPanelHeight);
				ganttTable.scrollRectToVisible(rect);

				// --- highlight selected task
				// The selection is made on the event thread 99 ms later rather than at once. A task
				// whose visible row is -1 is not selected.
				javax.swing.Timer timer = new javax.swing.Timer(99, new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						if (visibleRow != -1) {
							ganttTable.changeSelection(visibleRow, ganttTable.convertColumnIndexToView(1),
									false, false);
						}
					}
				});
				timer.setRepeats(false);
				timer.start();
			}
		}
	}

	/**
	 * Requires a view; the constructor accepts null, but this method then fails.
	 */
	public String getName() {
		return sjView.getName();
	}

	public SteelJView getSteelJView() {
		return sjView;
	}

	public boolean hasChart() {
		return hasChart;
	}

	/**
	 * Reads the parallel id and width lists that saveColumnView stores and adds the columns in
	 * that order with those widths; the widths list must be at least as long as the ids list.
	 */
	private void loadColumnsFromPrefs() {
		ArrayList<Integer> columnIdList = Preferences.ganttColumnsDisplayed().getValue();
		ArrayList<Integer> columnWidthList = Preferences.ganttColumnWidths().getValue();
		for (int x = 0; x < columnIdList.size(); x++) {
			int columnId = columnIdList.get(x);
			int columnWidth = columnWidthList.get(x);
			SteelJViewColumn sjColumn = ganttTableModel.getColumnAt(columnId);
			sjColumn.setWidth(columnWidth);
			ganttTable.addColumn(sjColumn);
		}
	}


	/**
	 * Columns are cleared and restored from preferences before the data is read, so the table
	 * already has its layout when the model fills.
	 */
	public void fileLoaded(SteelJFile steelJFile) throws OutOfMemoryError, Exception {
		ganttTable.removeAllColumns();
		loadColumnsFromPrefs();
		retrieveData(steelJFile);
	}

	/**
	 * Prefers the view's own column definition and falls back to the model's column for ids the
	 * view does not define.
	 */
	private SteelJViewColumn getViewColumn(int colValue) {
		SteelJViewColumn sjViewColumn = sjView.getColumn(colValue);
		if (sjViewColumn == null) {
			sjViewColumn = ganttTableModel.getColumnAt(colValue);
		}
		return sjViewColumn;
	}

}
