/*
 * Builds and drives a Swing result grid: a DataTable over an EntryTableModel, optionally placed in
 * a horizontal split pane beside a summary table whose time-scale header and vertical scroll bar
 * follow the grid. The constructor runs initComponents, which creates the table and decides once,
 * from the data source, whether the summary side exists. load must run before refresh does
 * anything, because refresh returns until loaded is set. Selection, navigation and sorting go
 * through the table model and then scroll the grid later on the event thread. Copy and export walk
 * the visible columns in view order, map each to its model column, and format dates and indented
 * name cells.
 */
package com.brabeza.ui;

import com.brabeza.ActionTarget;
import com.brabeza.Account;
import com.brabeza.ColumnSpec;
import com.brabeza.CriteriaHelper;
import com.brabeza.FieldRegistry;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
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

public class ResultTablePanel implements ProjectListener, ComponentListener, RibbonToggle, Exportable, Selectable, FilterHost, EntrySelectionListener, RecordScroller, KeyListener, Listener, Environment
{
	/**
	 * Set only when the summary side is built; getComponent returns it in place of scrollPane, so
	 * callers must not assume the scroll pane is the top component.
	 */
	protected JSplitPane splitPane = null;
	protected JScrollPane scrollPane;
	
	protected EntryTableModel tableModel = null;
	protected DataTable table;
	protected TaskCellRenderer columnFilter = null;
	
	// If a summary view is present
	protected TimeScalePanel summaryView = null;

	/**
	 * Created only when hasSummary is true, together with summaryView and totals; code that
	 * touches these outside a hasSummary check relies on the summary side existing.
	 */
	private SummaryTable summaryTable = null;
	/**
	 * Holds the zoom level that getRowCount reports and the date range set by load and refresh.
	 */
	protected TimeScale2 totals = null;
	
	protected Action sortAction = null;
	protected Action filterAction = null;
	protected JMenuItem copyMenuItem = null;
	protected JMenuItem pasteMenuItem = null;
	protected JMenuItem exportMenuItem = null;
	protected JMenuItem deleteMenuItem = null;
	protected JMenuItem formatMenuItem = null;
	protected JMenuItem detailMenuItem = null;
	protected JMenuItem groupMenuItem = null;
	protected JMenuItem printMenuItem = null;

	protected JPopupMenu popupMenu = null;
	protected JMenu extraMenu = null;
	/**
	 * Rewritten by each popup request; it places the menu and selects the row whose annotation
	 * action is offered.
	 */
	protected Point lastClickPoint = new Point(0, 0);
	
	protected GregorianCalendar calendar = null;
	protected FilterToolBar rowSet = null;
	/**
	 * Filled by load from the criteria dates when a summary exists, replaced by updateDateRange
	 * from the current selection, or created in refresh from ViewController's start and end if
	 * still null.
	 */
	protected DateRange dateRange = null;
	/**
	 * Becomes true only at the end of a successful load; until then refresh returns at once.
	 */
	protected boolean loaded = false;	
	private ActionTarget dataSource = null;
	/**
	 * Fixed in initComponents: true when there is no data source or the data source enables
	 * summaries.
	 */
	private boolean hasSummary = false;
	private String searchText;
	private TableMouseHandler mouseHandler;
	/**
	 * Makes populateRows rebuild the columns only on its first call with a data source.
	 */
	private boolean populated = false;	
	
	@Override
	public int getKind()
	{
		return 0;
	}

	public ResultTablePanel(ActionTarget dataSource)
	{
		this(new GregorianCalendar(), dataSource);
	}
	
	/**
	 * rowSet is built before initComponents runs, so at this point tableModel is still null and
	 * FilterToolBar receives null as its model argument.
	 */
	public ResultTablePanel(GregorianCalendar calendar, ActionTarget dataSource)
	{
		this.rowSet = new FilterToolBar(Messages.getMessage(F[4]), this, tableModel);
		this.calendar = calendar;
		this.dataSource = dataSource;
			
		initComponents();
	}
	
	/**
	 * Stores the search text and passes it on to the mouse handler
	 * @param searchText the new search text
	 */
	public void setSearchText(String searchText)
	{
		this.searchText = searchText;
		// mouseHandler is created in createTable, so this depends on the constructor having
		// already run initComponents.
		mouseHandler.setFilterText( searchText );
	}
	
	/** This method is called from within the constructor to
	  * initialize the form.
	  */
	public void initComponents()
	{
		createTable();

		scrollPane = new JScrollPane(table);
		scrollPane.addComponentListener(this);
		// The grid's own vertical bar stays hidden; with a summary, that bar is lent to the
		// summary pane, and without one the policy is switched to always at the end of this
		// method.
		int rowPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER;
		scrollPane.setVerticalScrollBarPolicy(rowPolicy);

		if (SPVFrame.isRibbonMode())
		{
			scrollPane.getViewport().setBackground(Color.WHITE);
			
			int thickness = 1;
			Color lineColor = new Color(139, 144, 151);
			scrollPane.setBorder(BorderFactory.createLineBorder(lineColor, thickness));
		}
		
		// The header sits in a HeaderViewport tied to this panel and not in a plain viewport, so
		// header scrolling can be handled by that class.
		JViewport headerViewAsViewport = new HeaderViewport(this);
		headerViewAsViewport.setView(table.getTableHeader());
		scrollPane.setColumnHeader(headerViewAsViewport);
		
		hasSummary = (dataSource == null || dataSource.isSummaryEnabled());

		if (hasSummary)
		{
			totals = new TimeScale2(0);
			summaryView = new TimeScalePanel(this);
			summaryTable = new SummaryTable(this);
			summaryTable.init();
			// Gives the summary table direct access to the grid so both sides work from the same
			// rows.
			summaryTable.table = table;
			
			if (SPVFrame.isRibbonMode())
				summaryTable.setBackground(Color.WHITE);

			JViewport scrollPaneColumnHeader = new JViewport();
			scrollPaneColumnHeader.setView(summaryView);
			
			JScrollPane summaryScrollPane = new JScrollPane(getSummaryTable());
			// Vertical scrolling of the grid is reported to ScrollAdjustListener, which keeps the
			// summary side in step.
			ScrollAdjustListener scrollAdjustListener = new ScrollAdjustListener(this);
			scrollPane.getVerticalScrollBar().addAdjustmentListener(scrollAdjustListener);
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			summaryScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			summaryScrollPane.setColumnHeader( scrollPaneColumnHeader );
	
			// Both panes share one vertical scroll bar
			summaryScrollPane.setVerticalScrollBar(scrollPane.getVerticalScrollBar());
	
			summaryScrollPane.getHorizontalScrollBar().setUnitIncrement(20);
			
			scrollPaneColumnHeader.addComponentListener(this);
			splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, summaryScrollPane);
			
			if (SPVFrame.isRibbonMode())
			{
				splitPane.setBorder( BorderFactory.createEmptyBorder() );
				
				int thickness = 1;
				Color lineColor = new Color(139, 144, 151);
				summaryScrollPane.setBorder(BorderFactory.createLineBorder(lineColor, thickness));
			}
			else
			{
				splitPane.setBorder( BorderFactory.createEtchedBorder() );
			}

			splitPane.setResizeWeight( 0.5 );
			// The divider position comes from the saved layout, so the split survives between
			// sessions.
			int splitPos = AppContext2.getLayout().getDividerLocation();
			splitPane.setDividerLocation(splitPos);
		}
		else
		{
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			splitPane = null;
		}
	}
	
	/**
	 * Creates and sets up the actual table/grid/rows
	 */
	private void createTable()
	{
		// The model is whatever DataTable creates for itself; the cast assumes it is an
		// EntryTableModel and throws ClassCastException otherwise.
		table = new DataTable();

		tableModel = (EntryTableModel)table.getModel();
		// Registering the model as a column-model listener lets it learn about column moves and
		// resizes made in the header.
		table.getColumnModel().addColumnModelListener(tableModel);
		table.setCellSelectionEnabled(true);
		table.setColumnSelectionAllowed(true);
		table.setRowSelectionAllowed(true);

		JTableHeader tableHeader = table.getTableHeader();
		tableHeader.setReorderingAllowed(true);
		
		// One handler serves motion, clicks on the body and clicks on the header, so filter text
		// set through setSearchText applies to all three.
		mouseHandler = new TableMouseHandler(this);
		table.addMouseMotionListener(mouseHandler);
		table.addMouseListener(mouseHandler);
		tableHeader.addMouseListener(mouseHandler);
		table.addComponentListener(this);
		table.addKeyListener(this);
	}

	/**
	 * Loads rows into the model using the filter toolbar, with custom groups off; when a summary
	 * exists the totals and dateRange take the criteria's start and end. Default filter criteria
	 * are applied last, and only then does loaded allow refresh to run.
	 */
	public void load(CriteriaHelper criteria) throws OutOfMemoryError, Exception
	{
		boolean loadCustomGroups = false;
		tableModel.load(criteria, loadCustomGroups, rowSet);

		if (hasSummary)
		{
			Date start = criteria.getStartDate();
			Date end = criteria.getEndDate();
			totals.setRange(start,end);
			dateRange = new DateRange(criteria.getStartDate(), criteria.getEndDate());
		}

		rowSet.applyDefaultCriteria();
		loaded = true;
	}
	
	/**
	 * Runs once per panel when a data source exists: it clears the columns and adds each column
	 * spec whose index is not -1 and whose id AppEnvironment allows, logging the title of each
	 * skipped spec. The cast assumes getColumnSpecs().list() returns a LinkedList.
	 */
	public void populateRows()
	{
		if (null != dataSource && !populated)
		{			
			populated = true;
			table.clearColumns();
			
			LinkedList<ColumnSpec> columns = (LinkedList<ColumnSpec>) dataSource.getColumnSpecs().list();
			for (ColumnSpec columnSpec : columns)
			{
				int index  = columnSpec.getIndex();
				if (index != -1 && AppEnvironment.isIdAllowed(index))
					table.addDataColumn(columnSpec);
				else
					Logger2.info(F[0] + columnSpec.getTitle());
			}
		}
	}
	
	@Override
	public int getRowCount()
	{
		// Reports the summary's zoom level, not the number of grid rows; refreshView uses it to
		// stop at the ends of the zoom range.
		return totals.getLevel();
	}
	
	/**
	 * When not in ribbon mode and preferenceOrdering is set, window state is disabled first;
	 * componentResized saves the layout only while that state is disabled. For each view position
	 * the model index and width are stored in matching positions, so dragging model column 3 to
	 * the front makes both lists start with 3 and its width, which restoreColumns relies on.
	 */
	public void saveColumnLayout(boolean preferenceOrdering)
	{
		if (!SPVFrame.isRibbonFlag() && preferenceOrdering)
			AppContext2.getWindowState().setEnabled(false);

		int columnCount = table.getColumnCount();
		if (columnCount > 0)
		{
			ArrayList<Integer> columnOrderList = new ArrayList<Integer>();
			ArrayList<Integer> columnWidthList = new ArrayList<Integer>();
			TableColumnModel columnModel = table.getColumnModel();
			
			for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
			{
				int modelIndex = table.convertColumnIndexToModel(columnIndex);
				int width = columnModel.getColumn(columnIndex).getWidth();
				columnOrderList.add(Integer.valueOf(modelIndex));
				columnWidthList.add(Integer.valueOf(width));
			}
	
			AppContext2.getColumnOrder().setValues(columnOrderList);
			AppContext2.getColumnWidths().setValues(columnWidthList);
		}
	}

	public JTable getTable()
	{
		return table;
	}

	@Override
	public JComponent getComponent()
	{
		return (splitPane != null) ? splitPane : scrollPane;
	}

	public TimeScalePanel getSummaryView()
	{
		return summaryView;
	}

	public SummaryTable getSummaryTable()
	{
		return summaryTable;
	}

	public TimeScale2 getTotals()
	{
		return totals;
	}

	/**
	 * Does nothing before load. Otherwise it revalidates the grid and, with a summary, refreshes
	 * the time scale, resets the totals range and refreshes the summary table, marking it for
	 * rebuild when asked. The busy indicator brackets the whole step.
	 */
	public void refresh(boolean rebuild)
	{
		if (!loaded)
			return;

		SPVFrame.beginBusy();

		if (null == dateRange)
			dateRange = new DateRange(ViewController.getStart(), ViewController.getEnd());

		table.revalidate();
		
		if (hasSummary)
		{
			summaryView.refresh();
			totals.setRange(dateRange.getStart(), dateRange.getEnd());

			if (summaryTable != null)
			{
				if (rebuild)
					summaryTable.setRebuild(true);
				
				summaryTable.refresh();
			}
		}

		SPVFrame.endBusy(true);
	}

	protected void clearTotals()
	{
		totals.zoomIn();
	}


	protected void resetTotals()
	{
		totals.zoomOut();
	}


	@Override
	public void updateTotals(int level)
	{
		totals.setLevel(level);
	}


	/**
	 * Zooming out returns without change when the level is already 0, and zooming in returns when
	 * it is already 4; otherwise the totals level changes and refresh rebuilds. If the panel is
	 * not yet loaded the level still changes, but refresh draws nothing.
	 */
	@Override
	public void refreshView(boolean isZoomOut)
	{
		int rowCount = getRowCount();

		if (isZoomOut)
		{
			if (rowCount == 0)
			{
				return;
			}
			resetTotals();
			refresh(true);
		}
		else
		{
			if (rowCount == 4)
			{
				return;
			}
			clearTotals();
			refresh(true);
		}
	}
	
	/**
	 * The current selection is cleared before rows are rebuilt from the filter toolbar. A full
	 * table-changed event then makes the view reread the model, the date range is taken from the
	 * selection, and the view refreshes with rebuild.
	 */
	@Override
	public void setData(boolean showAll, FilterToolBar rowSet)
	{
		if (table.getDataModel().getSelection() != null)
			table.getDataModel().getSelection().clear();

		table.refreshRows(showAll, rowSet);
		table.tableChanged(new TableModelEvent(tableModel));
		updateDateRange();
		refresh(true);
	}

	/**
	 * Leaves dateRange unchanged unless the table, its data model, its selection and the
	 * selection's start date all exist; a null end date falls back to the current time.
	 */
	private void updateDateRange()
	{
		if (table == null || table.getDataModel() == null
				|| table.getDataModel().getSelection() ==null
				|| table.getDataModel().getSelection().getStartDate() ==null
				|| table.getDataModel().getSelection().getStartDate() ==null
				)
		{
			//do not update date range if any of above criteria does not met
			return;
		}

		Date rangeStart = table.getDataModel().getSelection().getStartDate();
		Date rangeEnd = table.getDataModel().getSelection().getEndDate();
		if (rangeStart == null)
		{
			rangeStart = new Date();
		}
		if (rangeEnd == null)
		{
			rangeEnd = new Date();
		}
		dateRange = new DateRange(rangeStart, rangeEnd);
	}

	@Override
	public void selectAll()
	{
		table.selectAll();
	}
	
	@Override
	public void copySelection()
	{
		copySelectionToClipboard(table);
	}
	
	/**
	 * Copies the selection as tab-separated lines, but only when rows and columns each form one
	 * unbroken run. Rows {2,3,4} give 3 rows and 4 minus 2 equals 3 minus 1, so they pass; rows
	 * {2,4} give 2 rows but a span of 2, so a message is logged and the clipboard is left
	 * untouched. An empty selection is logged and also leaves it untouched.
	 */
	public static void copySelectionToClipboard(DataTable table)
	{
		EntryTableModel eye = table.getDataModel();
		StringBuffer sbf = new StringBuffer();
		int numcols = table.getSelectedColumnCount();
		int numrows = table.getSelectedRowCount();
		if (numrows == 0 || numcols == 0)
		{
			Logger2.info(20, F[7]);
			return;
		}

		int[] rowsselected = table.getSelectedRows();
		int[] colsselected = table.getSelectedColumns();

		boolean isRectangular;
		boolean isConsecutiveSeries = (numrows - 1) == rowsselected[rowsselected.length - 1] - rowsselected[0]
				&& numrows == rowsselected.length
				&& (numcols - 1) == colsselected[colsselected.length - 1] - colsselected[0]
				&& numcols == colsselected.length;

		if (isConsecutiveSeries)
		{
			isRectangular = true;
		}
		else
		{
			isRectangular = false;
		}

		if (isRectangular)
		{
			Object coreObject;
			for (int i = 0; i < numrows; i++)
			{
				for (int j = 0; j < numcols; j++)
				{
					// Selected column indices are view positions; the model value is read through
					// the converted index, so moved columns still copy the right data.
					int colSelected = table.convertColumnIndexToModel(colsselected[j]);
					coreObject = eye.getValueAt(rowsselected[i], colSelected);

					//Indent the cell in view column 1 by the row's group level.
					if (colsselected[j] == 1)
					{
						int uniqueId = eye.toRowIndex(rowsselected[i]);
						Integer packedLevel = (Integer)eye.valueFor(uniqueId, 8);
						int level = 0;
						if (packedLevel != null)
							level = packedLevel;

						// A row at group level 3 gets two indent prefixes and level 1 or a missing
						// level gets none; because of the else below, dates in this column are not
						// reformatted.
						for (int ii = 1; ii < level; ii++)
							sbf.append(F[5]);
					}
					else if (coreObject instanceof java.util.Date)
					{
						// Dates in other columns are formatted with the application's current
						// pattern for each cell; other values use their toString form and null
						// becomes an empty cell.
						final String format = AppContext2.getFormats().getPattern();
						SimpleDateFormat dateFormat = new SimpleDateFormat(format);
						coreObject = dateFormat.format((java.util.Date) coreObject);
					}

					if (coreObject == null)
					{
						sbf.append("");
					}
					else
					{
						sbf.append(coreObject);
					}

					if (j < numcols - 1)
						sbf.append("\t");
				}

				sbf.append("\n");
			}
		}
		else
		{
			Logger2.info(20, F[6]);
			return;
		}

		StringSelection stsel = new StringSelection(sbf.toString());
		// The selection object is passed as both contents and owner of the system clipboard.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
	}

	/* ComponentListener
	 **********************************************/

	@Override
	public void componentResized(ComponentEvent ce)
	{
		// Resizes are ignored until the main window has loaded; after that the window size is
		// saved, and the column layout too while window state is disabled.
		if (SPVFrame.mainWindow.isLoaded())
		{
			SPVFrame.mainWindow.saveWindowSize();	

			if (!AppContext2.getWindowState().isEnabled())
				saveColumnLayout(false);
		}
	}


	@Override
	public void componentHidden(ComponentEvent arg0)
	{}

	@Override
	public void componentMoved(ComponentEvent arg0)
	{
		if (SPVFrame.mainWindow.isLoaded())
			SPVFrame.mainWindow.saveWindowLocation();
	}

	@Override
	public void componentShown(ComponentEvent ce)
	{}

	/**
	 * ExportStreams supplies the file stream; null means there is nothing to write. Method 0
	 * writes quoted rows and method 1 plain rows, and any other value is logged as an error. Both
	 * writers close the stream through their PrintStream before the close below.
	 */
	@Override
	public void exportData(int exportMethod)
	{
		FileOutputStream resultStream = ExportStreams.open(exportMethod);
		if (null == resultStream)
			return;

		switch (exportMethod)
		{
			case 0:
				writeQuotedRows(resultStream, this.table);
				break;
			case 1:
				writePlainRows(resultStream, this.table);
				break;
			default:
				Logger2.error(Messages.getMessage(F[22]));
				return;
		}

		try
		{
			resultStream.close();
		}
		catch (IOException e)
		{
			Logger2.error(Messages.getMessage(F[21]) + e.toString());
		}
	}

	/**
	 * Writes an opening line, a title row and then one line per grid row, ending with a closing
	 * line. Each row's indent is its group level minus one, and its category flag comes from the
	 * model's text test on field 7. Empty or null cells become the writer's no-value text, and
	 * double quotes become single quotes before formatting.
	 */
	private void writeQuotedRows(FileOutputStream resultStream, DataTable table)
	{
		EntryTableModel eye = table.getDataModel();
		
		PrintStream outputStream = new PrintStream(resultStream);
		outputStream.println(F[13]);

		StringBuffer sbf0 = new StringBuffer();
		for (int column = 0; column < table.getColumnCount(); column++)
		{
			int modelInd = table.convertColumnIndexToModel(column);
			ColumnSpec ts = getColumnMeta(modelInd);
			sbf0.append(F[10]).append(ts.getTitle()).append(F[12]);
		}
		
		outputStream.println(sbf0);

		for (int row = 0; row < table.getRowCount(); row++)
		{
			int uniqueId = eye.toRowIndex(row);
			Object packedIndent = eye.valueFor(uniqueId, 8);
			int indent = (Integer) packedIndent;
			indent--;

			boolean category = eye.hasText(uniqueId, 7);
			outputStream.print(F[11]);

			for (int column = 0; column < table.getColumnCount(); column++)
			{
				int modelColumn = table.convertColumnIndexToModel(column);
				// Values are read by view position while formatting and metadata use the model
				// column, so the output follows the columns as the user has arranged them.
				Object coreObject = table.getValueAt(row, column);
				String sourceValue;

				if (coreObject == null)
				{
					sourceValue = F[2];
				}
				else
				{
					sourceValue = coreObject.toString();
					if (sourceValue.length() == 0)
					{
						sourceValue = F[2];
					}
					else
					{
						sourceValue = sourceValue.replace('\"', '\'');
					}
				}

				String formattedValue = formatCell(modelColumn, indent, coreObject, sourceValue, 0);

				ColumnSpec cmd = getColumnMeta(modelColumn);

				// CsvFormatter receives 1 for INT columns, 2 for FLOAT columns and 3 for every
				// other kind.
				int fieldType = 3;
				switch (cmd.getKind())
				{
					case INT:
						fieldType = 1;
						break;
					case FLOAT:
						fieldType = 2;
						break;
				}

				outputStream.print(CsvFormatter.format(formattedValue, category, fieldType));
			}

			outputStream.print(F[9]);
			outputStream.println("");
		}
		outputStream.println(F[8]);
		outputStream.close();
	}

	/**
	 * Writes a title row and one line per grid row with no header or footer lines. A row at group
	 * level 1 gets indent 0, and a missing level, which makes the unboxing throw, is caught and
	 * also treated as 0.
	 */
	private void writePlainRows(FileOutputStream resultStream, DataTable table)
	{
		EntryTableModel eye = table.getDataModel();
		PrintStream outputStream = new PrintStream(resultStream);

		StringBuffer sbf0 = new StringBuffer();
		for (int column = 0; column < table.getColumnCount(); column++)
		{
			int colInd = table.convertColumnIndexToModel(column);

			sbf0.append("");
			sbf0.append(getColumnMeta(colInd).getTitle());
			sbf0.append("");
			sbf0.append("");
		}
		
		outputStream.println(sbf0.toString());

		for (int row = 0; row < table.getRowCount(); row++)
		{
			int uniqueId = eye.toRowIndex(row);
			Object packedIndent = null;

			int indent = 0;

			try
			{
				packedIndent = eye.valueFor(uniqueId, 8);
				indent = (Integer) packedIndent;
				indent--;
			}
			catch (NullPointerException nullPointerException)
			{
				indent = 0;
			}

			for (int column = 0; column < table.getColumnCount(); column++)
			{
				int colInd = table.convertColumnIndexToModel(column);

				Object coreObject = table.getValueAt(row, column);
				String sourceValue;

				if (coreObject == null)
					sourceValue = "";
				else
					sourceValue = coreObject.toString();

				// Quotes are replaced after null is turned into an empty string, so every cell
				// passes through the same text path before formatCell.
				sourceValue = sourceValue.replace('\"', '\'');

				String formattedValue = formatCell(colInd, indent, coreObject, sourceValue, 1);

				outputStream.print("" + formattedValue + "");

				if (column < table.getColumnCount() - 1)
					outputStream.print("");
			}
			outputStream.println("");
		}

		outputStream.close();
	}

	/**
	 * exportMethod 0 takes its indent and no-value text from the string table, and any other value
	 * uses another table entry and a single space. Date fields ignore sourceValue: null becomes
	 * the no-value text, and anything else is formatted with the current pattern. Name fields get
	 * indent copies of the delimiter, so indent 2 adds two and zero or less adds none; other kinds
	 * return sourceValue unchanged.
	 */
	private static String formatCell(int colInd, int indent, Object coreObject, String sourceValue, int exportMethod)
	{
		final String BLANK_DELIM;
		final String NO_VALUE;
		
		switch (exportMethod)
		{
			case 0:
				BLANK_DELIM = F[1];
				NO_VALUE = F[2];
				break;
			case 1:
			default:
				BLANK_DELIM = F[3];
				NO_VALUE = " ";
		}

		String formattedValue = sourceValue;
		FieldRegistry projectColumn = FieldRegistry.find(colInd);
		switch (projectColumn.getKind())
		{
			case FIELD_DATE:
				final String format = AppContext2.getFormats().getPattern();
				SimpleDateFormat dateFormat = new SimpleDateFormat(format);

				if (coreObject == null)
				{
					formattedValue = NO_VALUE;
				}
				else
				{
					formattedValue = dateFormat.format(coreObject);
				}

				break;
			case FIELD_NAME:
				StringBuffer sbf = new StringBuffer();
				for (int i = 0; i < indent; i++)
				{
					sbf.append(BLANK_DELIM);
				}
				formattedValue = sbf.toString() + formattedValue;
				break;
			default:
				break;
		}
		return formattedValue;
	}
	
	@Override
	public FilterToolBar getRowSet()
	{
		return rowSet;
	}
	
	@Override
	public void sortByColumn(int columnToSort)
	{
		// The model call comes first and refreshSortPosition second, so the scroll targets the
		// selected row after the model has changed.
		tableModel.indexOfEntry( columnToSort );
		refreshSortPosition();
	}
	
	@Override
	public void addRecord(Object entry)
	{
		tableModel.addEntry( entry );
		refreshSortPosition();
	}

	@Override
	public int getSelectedRow2()
	{
		return tableModel.getSelectedRow();
	}
	
	@Override
	public Account getSelected()
	{
		return tableModel.getSelectedEntry();
	}
	
	@Override
	public Account getNextRecord()
	{
		// The model moves its own selection; the grid then scrolls to the new selected view row.
		Account nextEntry = tableModel.nextEntry();
		refreshSortPosition();
		return nextEntry;
	}
	
	@Override
	public Account getPreviousRecord()
	{
		Account prevEntry = tableModel.previousEntry();
		refreshSortPosition();
		return prevEntry;
	}
	
	@Override
	public boolean isReady()
	{
		return true;
	}
	
	/**
	 * A view index of -1 means no row is selected and nothing scrolls. Otherwise ScrollRunnable is
	 * queued with invokeLater so it runs on the event thread after the current event finishes.
	 */
	private void refreshSortPosition()
	{
		int rowIndex = tableModel.selectedViewIndex();
		if (rowIndex != -1)
		{
			Runnable updater = new ScrollRunnable(this, rowIndex);
			SwingUtilities.invokeLater(updater);
		}
	}
	
	/**
	 * Order matters here: the entry's model id is found first, setData rebuilds the rows and
	 * clears the selection, and only then is the id mapped to its new view row and selected in the
	 * view column holding model column 1. The model is then told about the entry and the frame is
	 * notified.
	 */
	@Override
	public void selectRecord(Account entry)
	{
		int uniqueId = tableModel.indexOfEntry(entry.getId());
		setData(false, rowSet);
		int viewIndex = tableModel.indexOfRow(uniqueId);
		int viewColumn = table.convertColumnIndexToView( 1 );
		table.changeSelection(viewIndex, viewColumn, false, false);
		tableModel.addEntry((Object) entry);
		SPVFrame.notifySelected(this);
	}

	@Override
	public EntryTableModel getTableModel()
	{
		return tableModel;
	}

	@Override
	public DataTable getTableView()
	{
		return table;
	}
	
	/**
	 * After adding, the model's selected row is sent to the frame as a FilterEvent with event code
	 * 5.
	 */
	@Override
	public void addAndSelect(Account entry)
	{
		addRecord(entry);	
		int currentRow = getSelectedRow2();
		FilterEvent filterEvent = new FilterEvent(this, currentRow);
		SPVFrame.showEvent(5, filterEvent);
	}
	
	/**
	 * Always returns true. A click outside any column, or while the menu is already showing, only
	 * updates lastClickPoint. Otherwise the menu is rebuilt from scratch: sort and filter always,
	 * format, detail and group for special-code columns, an extra submenu when the frame has a
	 * bottom area, and an annotation action last.
	 */
	@Override
	public boolean showPopupMenu(MouseEvent event)
	{
		ResultTablePanel controller = this;
		lastClickPoint = event.getPoint();
		int viewColumn = table.columnAtPoint(lastClickPoint);	

		if (viewColumn < 0 || viewColumn > table.getColumnCount())
			return true;		

		int modelColumn = table.convertColumnIndexToModel(viewColumn);

		if(popupMenu == null)
			popupMenu = new JPopupMenu();

		if(popupMenu.isVisible())
			return true;

		popupMenu.removeAll();
		
		sortAction = new SortAction(controller, Messages.getMessage(F[15]), viewColumn);
		popupMenu.add(sortAction);

		filterAction = new FilterAction(controller, Messages.getMessage(F[20]), modelColumn);
		popupMenu.add(filterAction);
		
		if(ValueChooserDialog.isSpecialCode(modelColumn))
		{
			popupMenu.addSeparator();

			DialogHandler handler = ValueChooserDialog.getHandler();
			
			FormatAction fmtAction = new FormatAction(controller, Messages.getMessage(F[17]), modelColumn, handler);
			formatMenuItem = new JMenuItem(fmtAction);
			popupMenu.add(formatMenuItem);
			
			// Detail is offered only when the handler knows this column, and grouping only when
			// the handler holds at least one entry.
			if (handler.lookup(modelColumn) != null)
			{ 
				DetailAction detailAction = new DetailAction(controller, Messages.getMessage(F[19]), handler, modelColumn );
				detailMenuItem = new JMenuItem(detailAction);
				popupMenu.add(detailMenuItem);
			}
			
			if (handler.size() > 0)
			{
				GroupAction groupAction = new GroupAction(controller, Messages.getMessage(F[18]), handler);
				groupMenuItem = new JMenuItem(groupAction);
				popupMenu.add(groupMenuItem);
			}
		}
		
		if (SPVFrame.hasBottom())
		{
			popupMenu.addSeparator();
			
			try
			{
				// If creating the extra menu throws a NullPointerException it is logged, and
				// extraMenu keeps whatever value it had before, null on the first failure.
				extraMenu = SPVFrame.getController().createMenu();
			}
			catch (NullPointerException e)
			{
				Logger2.error( e.getMessage() );
				e.printStackTrace();
			}

			popupMenu.add(extraMenu);
		}
				
		// The row under the click is turned into a model index; if no entry is found there, no
		// annotations are loaded and the action is created with a null entry.
		int currentRow = tableModel.toRowIndex( getTableView().rowAtPoint(lastClickPoint) );
		Account selectedEntry = tableModel.getEntry(currentRow);
		Annotation attachment = null;
		Vector entryAttachmentList = null;
		
		if (selectedEntry != null)
			entryAttachmentList = AnnotationsUtils.load( selectedEntry.getEntity().getUniqueID() ); 
		
		if (entryAttachmentList != null && entryAttachmentList.size() > 0)
			attachment = (Annotation) entryAttachmentList.get(0);
		
		// The label depends on whether the entry already has an annotation, and only the first
		// loaded annotation is passed to the action.
		String commentMenuText = (attachment == null) ? Messages.getMessage(F[14]) : Messages.getMessage(F[16]);
		AnnotationAction commentAction = new AnnotationAction(controller, commentMenuText, selectedEntry, attachment);
		
		popupMenu.addSeparator();
		popupMenu.add(commentAction);
		
		Component source = (Component) event.getSource();
		popupMenu.show(source, lastClickPoint.x, lastClickPoint.y);
		
		return true;
	}
	
	@Override
	public boolean onMouseDragged(MouseEvent event)
	{
		return false;
	}

	@Override
	public boolean onMouseMoved(MouseEvent event)
	{
		return false;
	}
	
	private void notifyChanged()
	{
		table.tableChanged( new TableModelEvent(tableModel) );
		
		if (hasSummary && summaryTable != null)
			refresh(true);
	}
	
	/**
	 * Both reload variants change selection in the model and then rebuild through refresh;
	 * reloadData selects all entries and rebuildData deselects them.
	 */
	public void reloadData()
	{
		tableModel.selectAll();
		table.revalidate();
		refresh(true);
	}
	
	public void rebuildData()
	{
		tableModel.deselectAll();
		table.revalidate();
		refresh(true);
	}

	@Override
	public void keyPressed(KeyEvent keyEvent)
	{
		// Keys are handled only when exactly one row is selected; its view row is mapped to the
		// model id used by the actions below.
		if (getTable().getSelectedRowCount() == 1)
		{
			int viewRow = getTable().getSelectedRow(); // view
			int uniqueId = tableModel.toRowIndex(viewRow); // model
			if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
			{
				// Enter runs the cell action only when the options flag is set, but the key is
				// consumed either way so the table does not move to the next row.
				if( SPVFrame.isOptionsFlag() )
				{
					int columnIndex = table.convertColumnIndexToModel( getTable().getSelectedColumn() );
					CellActions.handleCellAction(tableModel, uniqueId, columnIndex, this, searchText);
				}

				keyEvent.consume();
				return;
			}

			if (keyEvent.getKeyChar() == '+')
			{
				handleKeyToggle(uniqueId, true, keyEvent);
				return;
			}
			if (keyEvent.getKeyChar() == '-')
			{
				handleKeyToggle(uniqueId, false, keyEvent);
				return;
			}
		}
	}

	/**
	 * Acts only when the row is marked and its included state equals the requested one, true for
	 * plus and false for minus. When the cell click is then accepted, the row's entry is
	 * reselected and the key is consumed.
	 */
	private void handleKeyToggle(int uniqueId, boolean mostLikelySelected, KeyEvent keyEvent)
	{
		boolean mostLikelyIncluded = tableModel.isMarked(uniqueId)
				&& tableModel.isRowIncluded(uniqueId) == mostLikelySelected;

		if (mostLikelyIncluded && CellActions.handleCellClick(
				tableModel, table, getTable().getSelectedRow(), getTable().getSelectedColumn() ))
		{
			Account entry = tableModel.getEntry(uniqueId);
			selectRecord(entry);
			keyEvent.consume();
		}
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
	}

	/**
	 * Without a summary nothing happens. With one, the summary table selects the id, and with
	 * recurse the grid tries to centre the entry: a 400-pixel page with 20-pixel rows shows 20
	 * rows, so entry 50 puts row 40 at the top, and results below zero are clamped to 0.
	 */
	@Override
	public void scrollToRecord(Integer id, boolean recurse)
	{
		if (!hasSummary)
			return;
		
		summaryTable.select(id);
		
		if (!recurse)
			return;

		Rectangle rect = table.getVisibleRect();
		double pageHeight = rect.getHeight();
		double rowPageCount = pageHeight/table.getRowHeight();
		int entryIndex = tableModel.indexOfEntry( id );
		int indexWithFutures = tableModel.indexOfRow(entryIndex);
		double rowCountDouble = entryIndex - rowPageCount/2;
		int rowCount = Math.max((int)rowCountDouble,0);
		int columnCount =0;

		Rectangle cellRect = table.getCellRect(rowCount, columnCount, true);
		cellRect.setSize(0, (int)pageHeight);
		table.scrollRectToVisible(cellRect);

		if (indexWithFutures != -1)
		{
			// When the entry has a view row, ScrollTask is run once after a 99 ms delay on a
			// java.util.Timer thread rather than on the Swing event thread.
			Timer scrollTimer = new Timer();
			ScrollTask scrollTask = new ScrollTask(this, indexWithFutures);
			scrollTimer.schedule(scrollTask, 99);
		}
	}

	public String getSourceName()
	{
		// Requires a data source; a panel built with null throws here.
		return dataSource.getName();
	}
	
	@Override
	public ActionTarget getDataSource()
	{
		return dataSource;
	}
	
	public boolean hasSummaryPanel()
	{
		return hasSummary;
	}
	
	/**
	 * Rebuilds columns from the saved order and widths, paired by position, so the widths list
	 * must be at least as long as the order list. Each spec gets its saved width before its column
	 * is added.
	 */
	private void restoreColumns()
	{
		ArrayList<Integer> columnOrderList = AppContext2.getColumnOrder().getValues();
		ArrayList<Integer> columnWidthList = AppContext2.getColumnWidths().getValues();

		for(int arrayIndex=0; arrayIndex<columnOrderList.size(); arrayIndex++)
		{
			int colIndex = columnOrderList.get(arrayIndex);
			int width = columnWidthList.get(arrayIndex);
			
			// get column named by index
			ColumnSpec cmd = tableModel.getColumn(colIndex);
			cmd.setWidth(width);

			// add table column
			table.addDataColumn(cmd);
		}
	}
	
	/**
	 * Columns are cleared and restored from saved layout before load, so the loaded rows are shown
	 * in the user's column arrangement.
	 */
	@Override
	public void reload(CriteriaHelper criteria) throws OutOfMemoryError, Exception
	{
		table.clearColumns();
		restoreColumns();
		load(criteria);
	}
	
	/**
	 * The data source's column spec takes precedence; the model's own spec is used only when the
	 * data source has none for this column.
	 */
	private ColumnSpec getColumnMeta(int modelColumn)
	{
		ColumnSpec meta = dataSource.findColumn(modelColumn);
		if (meta == null)
			meta = tableModel.getColumn(modelColumn);
		
		return meta;
	}

	/**
	 * Table of 23 strings used as message keys and as fixed export and copy text, filled once when
	 * the class loads.
	 */
	private static final String[] F;
	static {
		// Each pass advances state, XORs every character of the pending string with a
		// five-character key chosen by position modulo 5, interns the result and stores it at the
		// next index. State 22 stores the last entry and leaves the loop, after which the table is
		// published to F.
		String[] str = new String[23];
		String cur = "";
		int state = -1;
		int idx = 0;
		decoding:
		while (true) {
			state++;
			// XOR every character with a repeating five-character key
			char[] data = cur.toCharArray();
			for (int i = 0; i < data.length; i++) {
				data[i] ^= (i % 5 == 0 ? '[' : (i % 5 == 1 ? 'I' : (i % 5 == 2 ? ':' : (i % 5 == 3 ? '5' : 'Y'))));
			}
			String res = new String(data).intern();
			switch (state) {
				case 0:
					str[idx] = res;
					idx = 1;
					cur = "";
					continue;
				case 1:
					str[idx] = res; idx = 2;
					cur = "";
					continue;

				case 2:
					str[idx] = res; idx = 3;
					cur = "";
					continue;

				case 3:
					str[idx] = res; idx = 4;
					cur = "";
					continue;

				case 4:
					str[idx] = res; idx = 5;
					cur = "";
					continue;

				case 5:
					str[idx] = res; idx = 6;
					cur = "";
					continue;

				case 6:
					str[idx] = res; idx = 7;
					cur = "";
					continue;

				case 7:
					str[idx] = res; idx = 8;
					cur = "";
					continue;

				case 8:
					str[idx] = res; idx = 9;
					cur = "";
					continue;

				case 9:
					str[idx] = res; idx = 10;
					cur = "";
					continue;

				case 10:
					str[idx] = res; idx = 11;
					cur = "";
					continue;

				case 11:
					str[idx] = res; idx = 12;
					cur = "";
					continue;

				case 12:
					str[idx] = res; idx = 13;
					cur = "";
					continue;

				case 13:
					str[idx] = res; idx = 14;
					cur = "";
					continue;

				case 14:
					str[idx] = res; idx = 15;
					cur = "";
					continue;

				case 15:
					str[idx] = res; idx = 16;
					cur = "";
					continue;

				case 16:
					str[idx] = res; idx = 17;
					cur = "";
					continue;

				case 17:
					str[idx] = res; idx = 18;
					cur = "";
					continue;

				case 18:
					str[idx] = res; idx = 19;
					cur = "";
					continue;

				case 19:
					str[idx] = res; idx = 20;
					cur = "";
					continue;

				case 20:
					str[idx] = res; idx = 21;
					cur = "";
					continue;

				case 21:
					str[idx] = res; idx = 22;
					cur = "";
					continue;

				case 22:
					str[idx] = res;
					break decoding;
			}
		}
		F = str;
	}
}
