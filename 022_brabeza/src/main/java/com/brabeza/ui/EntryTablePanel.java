package com.brabeza.ui;

import com.brabeza.ColumnDef;
import com.brabeza.Options;
import com.brabeza.DataSource;
import com.brabeza.Account;
import com.brabeza.ResultColumn;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.AppContext2;
import com.brabeza.spv.export.FileExport;
import com.brabeza.spv.gui.CustomFilterDialog;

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
import java.util.Iterator;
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
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * The table responsible for displaying all of the Info Entry lines, including the scroll bar
 * and the footer around the edges.
 */
public class EntryTablePanel
        implements ActiveView, ComponentListener, Copyable, RibbonGroupItem, Refreshable, RibbonMenuItem,
        ViewListener, CellHandler, KeyListener, DataListener, StateListener {

    protected JSplitPane splitPane = null;                      //***Split Panel
    protected JScrollPane scrollPane;
    protected EntryTableModel dataModel = null;                 // the model for the table
    protected ResultTable table;            // the table to display
    protected SummaryPanel summaryPanel;
    protected RangeModel rangeModel = null;
    protected RowHeaderTable rowHeaderTable = null;
    private   RowNumberTable rowNumberTable = null;             //***Split Panel
    protected Action hideColumnAction = null;                   // in the pop up menu
    protected Action sortColumnAction = null;                   // in the pop up menu
    protected JMenuItem hideColumnItem;                         // in the pop up menu
    protected JMenuItem sortItem;                               // in the pop up menu
    protected JMenuItem filterItem;                             // in the pop up menu
    protected JMenuItem exportItem;                             // in the pop up menu
    protected JMenuItem copyItem;                               // in the pop up menu
    protected JMenuItem clearFilterItem;                        // in the pop up menu
    protected JMenuItem pasteItem;                              // in the pop up menu
    protected JMenuItem deleteItem;                             // in the pop up menu
    protected JPopupMenu popupMenu = null;                      // pop up menu for column headers
    protected JMenu pluginMenu = null;                          // plugin tear offs
    protected Point clickPoint                                  // point clicked in the table
            = new Point(0,0);
    protected GregorianCalendar calendar = null;                // anchor calendar for date navigator
    protected FilterToolBar queryFilter                         // hierarchical query filter
            = new FilterToolBar(
            Messages.getMessage(STRINGS[22]), this, true);            // the model is not made yet
    protected DateRange dateRange = null;
    protected boolean dataLoaded = false;
    private Options dataSource = null;
    private boolean splitEnabled = false;
    private String filterText;
    private TableMouseHandler mouseHandler;
    private boolean populated = false;

    /** Flow switch of the 022 table files; 0 unless a debugging session sets it. */
    public static int guardCounter = 0;

    /** Text used by this panel, stored encoded and decoded once when the class is loaded. */
    private static final String[] STRINGS;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        STRINGS = new String[encoded.length];
        for( int index = 0; index < encoded.length; index++) {
            STRINGS[ index] = decode( encoded[ index]);
        }
    }

    /**
     * XORs each character with a repeating five-value key.
     * @param text the encoded text
     * @return the decoded, interned text
     */
    private static String decode( String text) {
        char[] chars = text.toCharArray();
        for( int index = 0; index < chars.length; index++) {
            int key;
            switch( index % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[ index] = (char) (chars[ index] ^ key);
        }
        return new String( chars).intern();
    }


    @Override
    public int getMode() {
        return 0;
    }

    public EntryTablePanel( Options dataSource) {
        this( new GregorianCalendar(), dataSource);
    }

    public EntryTablePanel( GregorianCalendar calendar, Options dataSource) {
        this.calendar = calendar;
        this.dataSource = dataSource;
        initComponents();                                           // init the window components
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
        mouseHandler.setFilterText(filterText);
    }

    public void initComponents() {
        createTable();
        scrollPane = new JScrollPane(table);
        scrollPane.addComponentListener(this);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        if( AppContext2.isRibbon()) {
            scrollPane.getViewport().setBackground(Color.WHITE);
            scrollPane.setBorder(BorderFactory.createLineBorder(new Color(139, 144, 151),1));
        }
        JViewport tableHeader = new HeaderViewport(this);
        tableHeader.setView(table.getTableHeader());
        scrollPane.setColumnHeader(tableHeader);

        // initialize the split row and data tables, if requested
        splitEnabled = (dataSource == null || dataSource.supportsSplit());
        if (splitEnabled) {
            rangeModel = new RangeModel(0); // default to all lines initially
            rowHeaderTable = new RowHeaderTable(this);
            rowNumberTable = new RowNumberTable(this);
            rowNumberTable.init();
            rowNumberTable.mainTable = table;                           // point to the table to sync
            if( AppContext2.isRibbon())
                rowNumberTable.setBackground(Color.WHITE);

            JViewport rowFooter = new JViewport();
            rowFooter.setView(rowHeaderTable);
            JScrollPane scrollRows = new JScrollPane(getRowNumberTable());
            scrollPane.getVerticalScrollBar().addAdjustmentListener(new ScrollSync(this));
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            scrollRows.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            scrollRows.setColumnHeader(rowFooter);
            scrollRows.setVerticalScrollBar(scrollPane.getVerticalScrollBar());
            scrollRows.getHorizontalScrollBar().setUnitIncrement(20);
            rowFooter.addComponentListener(this);

            splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, scrollRows);
            if( !AppContext2.isRibbon()) {
                splitPane.setBorder(BorderFactory.createEtchedBorder());                     //***Split Panel
            }
            else {
                splitPane.setBorder(BorderFactory.createEmptyBorder());                     //***Split Panel
                scrollRows.setBorder(BorderFactory.createLineBorder(new Color(139, 144, 151),1));
            }
            splitPane.setResizeWeight(0.5);                         // initial midpoint for split pane
            int divider = Settings.getDividerLocation().getInt();
            splitPane.setDividerLocation(divider);

        } else {
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            splitPane = null;
        }
    }

    private void createTable() {
        table = new ResultTable();
        dataModel = (EntryTableModel)table.getModel();
        table.getColumnModel().addColumnModelListener(dataModel);
        table.setCellSelectionEnabled(true);
        table.setColumnSelectionAllowed(true);
        table.setRowSelectionAllowed(true);

        // create the header
        JTableHeader header = table.getTableHeader();
        header.setReorderingAllowed(true);                                  // enable table reordering

        mouseHandler = new TableMouseHandler(this);
        table.addMouseMotionListener(mouseHandler);
        table.addMouseListener(mouseHandler);
        header.addMouseListener( mouseHandler);
        table.addComponentListener( this);                                  // for column changes
        table.addKeyListener( this);
    }


    /**
     * Loads all of the items in the data set given.
     * @param dataSet data set to load
     * @throws OutOfMemoryError possible error for lots of data
     * @throws Exception    other DB errors
     */
    public void loadData( DataSource dataSet) throws OutOfMemoryError, Exception {
        dataModel.loadRows(dataSet, false, queryFilter);

        if (splitEnabled) {
            Date earliestDate = dataSet.getEarliestDate();
            Date latestDate = dataSet.getLatestDate();
            rangeModel.setRange(earliestDate,latestDate);                   // reset the ranges
            dateRange = new DateRange(dataSet.getEarliestDate(), dataSet.getLatestDate());
        }
        queryFilter.updateValuesFromFilters();
        dataLoaded = true;
    }



    public void addColumns() {
        if( null == dataSource || populated)
            return;
        populated = true;

        table.removeAllColumns();
        Iterator columns = ((LinkedList) dataSource.getColumnSet().getColumns()).iterator();
        while( columns.hasNext()) {
            ResultColumn column = (ResultColumn)columns.next();
            //*** various conditions control whether a column can be added to the table
            if( column.getId() == -1
                    || Theme.isValidColumn(column.getId()) == false)
            {
                Log.info(STRINGS[21] + column.getName());
            }
            else
                table.addResultColumn( column);
        }
    }


    @Override
    public int getRangeCount() {
         return rangeModel.getLevel();
    }

	/**
	 * Saves the column layout of this table to settings.
	 */
	public void saveColumnLayout(boolean virgin){
		// reset dirty flag on any SettingsType regarding table layout
		if( !AppContext2.isLoading() && virgin)
			Settings.getLayoutDirty().setBoolean(false);

		// save the columns in the visual order
		int columns = table.getColumnCount();
		if( columns > 0) {
			ArrayList columnList = new ArrayList();
			ArrayList widthList = new ArrayList();

			TableColumnModel columnModel = table.getColumnModel();
			for( int i=0; i<columns; i++) {
				int viewIndex       = i;
				int modelIndex	    = table.convertColumnIndexToModel( viewIndex);
				int columnWidth	    = columnModel.getColumn( viewIndex).getWidth();
				columnList.add( modelIndex);
				widthList.add( columnWidth);
			}
			Settings.columnOrder().setValue( columnList);
			Settings.columnWidths().setValue( widthList);
		}
	}


    /**
     * Returns the table from this panel
     * @return Returns the table
     */
    public JTable getTable2() {
        return table;
    }

    /**
     * Returns this view component.
     * @return this component
     */
    @Override
    public JComponent getComponent() {
        return (null != splitPane) ? (JComponent) splitPane : scrollPane;
    }

    public RowHeaderTable getRowHeaderTable() {
        return rowHeaderTable;
    }

    public RowNumberTable getRowNumberTable() {
        return rowNumberTable;
    }

    public RangeModel getRangeModel() { return rangeModel; }

    /**
     * Repaints the table associated with this panel
     * @param force if true, force a complete redraw, false to just repaint when necessary
     */
    public void refresh(boolean force) {
        if( !dataLoaded)
            return;

        AppContext2.beginBusy();

        // sync dates if necessary
        if( null == dateRange)
            dateRange = new DateRange( AppContext2.getDocument().getStartDate(), AppContext2.getDocument().getFinishDate());
        table.revalidate();

        // (refresh)reset the table range
        if( splitEnabled) {
            rowHeaderTable.refreshHeader();
            rangeModel.setRange(dateRange.getStart(), dateRange.getEnd());
            if( null != rowNumberTable) {
                // if row index changed that impacts drawing, force an uncached redraw
                if( force)
                    rowNumberTable.setForceRedraw( true);
                rowNumberTable.redraw();
            }
        }
        AppContext2.setBusy(true);
    }

    protected void goBack() {
        rangeModel.moveBack();
    }

    /**
     * Goes forward a range.
     */
    protected void goForward() {
        rangeModel.moveForward();
    }

    @Override
    public void setRangeIndex(int value) { rangeModel.setLevel(value);}

    /**
     * Handles navigation for moving Forward or Backwards
     * @param forward true for moving forward, false for moving backward
     */
    @Override
    public void navigate(boolean forward) {
        // NAV upward, most recent time scale first
        int lastRange = getRangeCount();
        if (forward) {
            if (lastRange == 0)         // only can go down to ALL level, so check for that condition
                return;
            goForward();
            refresh(true);
        }
        else {
            if (lastRange == 4)      // only can go up 4 time levels, so check for that condition
                return;                                                     // can't go higher
            goBack();
            refresh(true);
        }
    }

    /**
     * Applies the filter toolbar to the full list of Entries in the table.
     * @param emptyQuery true if empty set is a valid query
     * @param filter the hierarchical toolbar that has the filter for the table
     */
    @Override
    public void applyFilter( boolean emptyQuery, FilterToolBar filter) {
        // clear any current selection before re-querying
        if (table.getTableModel().getSelection() != null)
            table.getTableModel().getSelection().reset();

        table.refresh( emptyQuery, filter);
        table.tableChanged(new TableModelEvent( dataModel));

        // if there are date ranges to sync, do it now
        syncDateRange();
        refresh( true);
    }
    
    private void syncDateRange() {
        if( null != table && null != table.getTableModel() 
                && table.getTableModel().getSelection() != null
                && table.getTableModel().getSelection().getStartDate() != null
                && table.getTableModel().getSelection().getStartDate() != null){
            Date min = table.getTableModel().getSelection().getStartDate(); 
            Date max = table.getTableModel().getSelection().getEndDate(); 
            if( min == null)
                min = new Date();
            if( max == null)
                max = new Date();
            dateRange = new DateRange(min, max);
        }
    }

    /**
     * Selects all events that are displayed in the table at the moment.
     */
    @Override
    public void selectAllRows() {
        getTable().selectAll();
    }

    /**
     * Selects cells and copies them to the clipboard
     * Note that the tab is the only suitable character for splitting text.
     */
    @Override
    public void copySelection() {
        copySelectedCells( table);
    }

    public static void copySelectedCells( ResultTable sourceTable) {
        final String tab = "\t";
        final String lineFeed = "\n";
        final String repeatChar = STRINGS[0];

        EntryTableModel tableModel = sourceTable.getTableModel();
        StringBuffer sbf = new StringBuffer();

        // Check to ensure we have selected only a contiguous block of
        // cells
        int numcols = sourceTable.getSelectedColumnCount();
        int numrows = sourceTable.getSelectedRowCount();
        if(  numrows == 0 || numcols == 0) {
            Log.showDecodedDialog( 20, STRINGS[1]);
            return;
        }
        int[] rowsselected = sourceTable.getSelectedRows();
        int[] colsselected = sourceTable.getSelectedColumns();
        if(  !(sourceTable.getSelectedColumnCount() - 1 == colsselected[colsselected.length - 1] - colsselected[0]
                && sourceTable.getSelectedRowCount() == rowsselected[rowsselected.length - 1] - rowsselected[0] + 1
                && rowsselected.length == numrows
                && colsselected.length == numcols) )
        {
            Log.showDecodedDialog( 20, STRINGS[2]);
            return;
        }

        for( int i = 0; i < numrows; i++) {
            for( int j = 0; j < numcols; j++) {
                int colIndex = sourceTable.convertColumnIndexToModel( colsselected[j]);
                Object value = tableModel.getValueAt( rowsselected[i], colIndex);

                // view column 1 is prefixed by one repeat character per indent level above the first
                if( colsselected[ j] == 1) {
                    int level = 0;
                    Integer levelValue = (Integer)tableModel.getCellText(
                            tableModel.modelToView( rowsselected[ i]), 8);
                    if( levelValue != null)
                        level = levelValue.intValue();
                    for( int l=1; l<level; l++) {
                        sbf.append( repeatChar);
                    }
                }
                else if( value instanceof Date) {
                    String pattern = Settings.general().getPattern();
                    SimpleDateFormat sdf;
                    sdf = new SimpleDateFormat( pattern);
                    value = sdf.format( (Date)value);
                }
                if( value != null) {
                    sbf.append( value);
                }
                else {
                    sbf.append("");
                    if( j < numcols - 1)
                        sbf.append( tab);
                    continue;
                }
                if( j < numcols - 1)
                    sbf.append( tab);
            }
            sbf.append( lineFeed);
        }

        // Copy the data to the system clipboard.
        StringSelection sSelection = new StringSelection( sbf.toString());
        Toolkit tk = Toolkit.getDefaultToolkit();
        Clipboard clipboard = tk.getSystemClipboard();
        clipboard.setContents( sSelection, sSelection);
    }


    /**
     * Override the parent method for component resized events.
     * @param event component event describing the resize
     */
    @Override
    public void componentResized( ComponentEvent event) {

        // for resize action we need to save the column widths, but don't need to reset profile
        if( AppContext2.instance.isLoaded()) {
            AppContext2.instance.saveWindowSize();
            if( !Settings.getLayoutDirty().getBoolean())
                saveColumnLayout( false);
        }
    }

    @Override
    public void componentHidden( ComponentEvent event){}

    /**
     * For moves, we only need to save the data table position, not entire desktop.
     * @param event component event describing the move
     */
    @Override
    public void componentMoved( ComponentEvent event) {
        if( AppContext2.instance.isLoaded())
            AppContext2.instance.saveWindowPosition();
    }


    @Override
    public void componentShown(ComponentEvent componentEvent) {
    }

    /**
     * Uses the type specified (see ExportFiles.java) to write either an HTML Table
     * or a delimited text file to disk.  The contents come from the visible data
     * model in the application.
     * @param type 0 for an HTML table, 1 for a delimited text file
     */
    @Override
    public void exportData( int type) {
        // get an output stream for the file
        FileOutputStream fos = FileExport.export( type);
        if( null == fos)                                                        // no file, no save
            return;

        // write file here, can assume that this type exists
        switch( type) {
            case 0:
                writeTable( fos, table);
                break;

            case 1:
                writeCsv( fos, table);
                break;

            default:
                Log.error( Messages.getMessage(STRINGS[3]));
                return;
        }

        // close output stream only when we are done
        try {
            fos.close();
        }
        catch( IOException ioe) {
            Log.error( Messages.getMessage(STRINGS[4]) + ioe.toString());
        }
    }

    /**
     * Writes the HTML table to the output stream specified.
     * @param fos FileOutputStream to which the HTML table will be written
     * @param sourceTable the table from which to get data
     */
    private void writeTable( FileOutputStream fos, ResultTable sourceTable) {
        EntryTableModel model = sourceTable.getTableModel();
        PrintStream ps = new PrintStream( fos);
        final String HEADER = STRINGS[10];                   // header for the table
        final String FOOTER = STRINGS[12];
        ps.println( HEADER);

        // print column headers
        final String BEGIN_HEADER_CELL = STRINGS[8];        // cell border, font formatting
        final String END_HEADER_CELL = STRINGS[13];

        // create header string
        StringBuffer sb = new StringBuffer();

        // do the column headers
        for( int c=0; c<sourceTable.getColumnCount(); c++) {
            int modelIndex = sourceTable.convertColumnIndexToModel( c);
            ResultColumn column = getColumnEntry( modelIndex);
            String columnName = column.getName();
            sb.append( BEGIN_HEADER_CELL).append( columnName).append( END_HEADER_CELL);
        }
        ps.println( sb);                                                        // format and write the header string

        // now write the text lines as rows
        final String BEGIN_TABLE_ROW = STRINGS[9];
        final String END_TABLE_ROW = STRINGS[11];
        final char HTML_QUOTE = '\'';                           // quotes in an HTML string
        final char CELL_QUOTE = '\"';

        for( int r=0; r<sourceTable.getRowCount(); r++) {
            int viewIndex = model.modelToView( r);
            Integer hcIndent = (Integer)model.getCellText( viewIndex, 8);
            int indent = hcIndent.intValue()-1;             // indent levels in the table start at 1
            boolean last = model.hasText( viewIndex, 7);
            ps.print( BEGIN_TABLE_ROW);
            for( int c=0; c<sourceTable.getColumnCount(); c++) {
                int modelIndex = sourceTable.convertColumnIndexToModel( c);
                Object sd = sourceTable.getValueAt( r, c);
                String value;
                if( null == sd)
                    value = STRINGS[7];
                else {
                    value = sd.toString();
                    if( value.length() == 0)
                        value = STRINGS[7];                // need to write something
                    else
                        value = value.replace( CELL_QUOTE, HTML_QUOTE);

                }

                String formattedValue = formatCell( modelIndex, indent, sd, value, 0);

                // locate the column entry to see what kind of alignment to give
                ResultColumn column = getColumnEntry( modelIndex);
                int align;
                switch( column.getAlignment()) {
                    case LEFT:
                        align = 1;
                        break;

                    case RIGHT:
                        align = 2;
                        break;

                    case CENTER:
                        align = 3;
                        break;
                    default:
                        align = 3;
                }
                ps.print( CsvEscaper.toCell( formattedValue, last, align));
            }
            ps.print( END_TABLE_ROW);
            ps.println( "");
        }

        // now its time for the footer
        ps.println( FOOTER);
        ps.close();
    }

    /**
     * Writes out the delimited text version of the table.
     * @param fos FileOutputStream to which the data will be written
     * @param sourceTable the table from which to get the data
     */
    private void writeCsv( FileOutputStream fos, ResultTable sourceTable) {
        EntryTableModel model = sourceTable.getTableModel();
        PrintStream ps = new PrintStream( fos);
        StringBuffer sb = new StringBuffer();

        // do the column headers
        for( int c=0; c<sourceTable.getColumnCount(); c++) {
            int modelIndex = sourceTable.convertColumnIndexToModel( c);
            sb.append( "");
            sb.append( getColumnEntry( modelIndex).getName());
            sb.append( "");
            sb.append( "");
        }
        ps.println( sb.toString());

        // now write the text lines as rows
        final char CELL_QUOTE = '\"';

        for( int r=0; r<sourceTable.getRowCount(); r++) {
            int viewIndex = model.modelToView( r);
            Integer hcIndent = (Integer)model.getCellText( viewIndex, 8);
            int indent = hcIndent.intValue()-1;             // indent levels in the table start at 1
            for( int c=0; c<sourceTable.getColumnCount(); c++) {
                int modelIndex = sourceTable.convertColumnIndexToModel( c);
                Object sd = sourceTable.getValueAt( r, c);
                String value;
                if( null == sd)
                    value = "";
                else {
                    value = sd.toString().replace( CELL_QUOTE, '\'');
                }

                String formattedValue = formatCell( modelIndex, indent, sd, value, 1);
                ps.print( "" + formattedValue + "");
                if( c < sourceTable.getColumnCount()-1)
                    ps.print( "");
            }
            ps.println( "");
        }
        ps.close();                                                             // flush the stream
    }


    /**
     * Formats a cell value for export.
     * @param mode 0 for HTML, any other value for delimited text
     */
    private static String formatCell(
            int modelIndex,
            int indent,
            Object value,
            String stringValue,
            int mode)
    {
        String space;
        String emptyCell;
        switch( mode) {
            case 0:
                space = STRINGS[6];
                emptyCell = STRINGS[7];
                break;
            default:
                space = STRINGS[5];
                emptyCell = " ";
                break;
        }
        String retValue = stringValue;
        ColumnDef column = ColumnDef.forModelIndex( modelIndex);

        switch( column.getKind()) {
            // indent the value by its level
            case TASK: {
                    StringBuffer sb = new StringBuffer();
                    for( int a=0; a<indent; a++)
                        sb.append( space);
                    retValue = sb.toString() + stringValue;
                }
                break;

            case DATE:
                String pattern = Settings.general().getPattern();
                SimpleDateFormat sdf = new SimpleDateFormat( pattern);
                retValue = (null == value) ? emptyCell : sdf.format( value);
                break;
        }
        return retValue;
    }

    private ResultColumn getColumnEntry( int modelIndex) {
        ResultColumn column = dataSource.getColumn( modelIndex);
        if( null == column) {                                                   // might be orig column
            column = dataModel.getColumn( modelIndex);
        }
        return column;
    }

    @Override
    public FilterToolBar getFilter() {
        return queryFilter;
    }

    //
    // Entry Manipulating Methods
    //

    /**
     * Called when the currently selected row has been modified.
     * @param changeRow the row number that was changed
     */
    @Override
    public void onRowsChanged( int changeRow) {
        dataModel.indexOfKey( changeRow);      // offset to current selection
        scheduleUpdate();
    }

    /**
     * Passes the given object to the table model and schedules a display update.
     * @param dropNode the object to add
     */
    @Override
    public void addRow( Object dropNode) {
        dataModel.addEntry( dropNode);

        scheduleUpdate();
    }

    @Override
    public int getRowIndex() { return dataModel.getCurrentRow(); }

    @Override
    public Account getCurrent() { return dataModel.getCurrent(); }

    /**
     * Gets the next info line in the table.
     * @return InfoLine from the table
     */
    @Override
    public Account moveNext() {
        Account nextLine = dataModel.next();

        scheduleUpdate();
        return nextLine;                                                        // show current row
    }

    /**
     * Gets the previous info line in the table.
     * @return InfoLine from the table
     */
    @Override
    public Account movePrevious() {
        Account previousInfoLine = dataModel.previous();
        scheduleUpdate();
        return previousInfoLine;                                                // show previous info
    }

    /**
     * @return true always
     */
    @Override
    public boolean isEditable() { return true; }

    /**
     * Called after the table updates its data model to ensure the display is up to date.
     */
    private void scheduleUpdate() {
        final int tableRow = dataModel.findCurrentViewIndex();
        Timer updateTimer = new Timer();                    // schedule column updater
        updateTimer.schedule(new UpdateTask(this, tableRow), 100);
    }

    @Override
    public void selectEntry( Account currInfoLine) {
        int modelRow = dataModel.indexOfKey( currInfoLine.getKey());
        // show the current row, and position on it
        applyFilter(false, queryFilter);
        table.changeSelection( dataModel.findViewIndex( modelRow), table.convertColumnIndexToView( 1), false, false);
        dataModel.addEntry( (Object) currInfoLine);

        // notify the other views
        AppContext2.notifyViews( (ViewListener)this);
    }

    /**
     * A task handed over by the table's cell actions (the main program's navigationHit); the
     * window's expand/collapse reaches {@link #selectEntry} instead.
     */
    @Override
    public void handleEvent( Account task) { CellHandler.super.handleEvent( task); }

    @Override
    public EntryTableModel getModel() { return dataModel; }

    /**
     * Implementation of {@link ActiveView} method.
     *
     * @return the active table as its {@link ResultTable} representation
     */
    @Override
    public ResultTable getTable() { return table; }

    /**
     * Adds the Event to the table and shows the event list at the current row.
     */
    @Override
    public void insertEntry( Account currInfoLine) {
        addRow( currInfoLine);                                                  // insert into the existing table
        AppContext2.showView( 5, new ActionTask(this, getRowIndex()));
	}

    /**
     * Shows the column header pop up menu at the mouse position.
     * @param event the mouse event
     * @return true always
     */
    @Override
    public boolean showPopupMenu( MouseEvent event) {
        clickPoint = event.getPoint();
        int viewColumn = table.columnAtPoint( clickPoint);
        if( viewColumn >= 0 && viewColumn <= table.getColumnCount()) {
            int modelColumn = table.convertColumnIndexToModel( viewColumn);
            if( popupMenu == null)
                popupMenu = new JPopupMenu();
            if( popupMenu.isVisible())
                return true;
            popupMenu.removeAll();
            hideColumnAction = new HideColumnAction( this, Messages.getMessage( STRINGS[20]), viewColumn);
            popupMenu.add( hideColumnAction);
            sortColumnAction = new SortColumnAction( this, Messages.getMessage( STRINGS[14]), modelColumn);
            popupMenu.add( sortColumnAction);

            // entries for columns that support filters
            if( CustomFilterDialog.assertColumnIndex( modelColumn)) {
                popupMenu.addSeparator();
                CustomFilterDialog.CustomFiltersMap filters = CustomFilterDialog.getCustomFiltersMap();
                EditFilterAction editFilter = new EditFilterAction( this, Messages.getMessage( STRINGS[18]), modelColumn, filters);
                copyItem = new JMenuItem( editFilter);
                popupMenu.add( copyItem);
                if( filters.getColumnFilter( modelColumn) != null) {
                    RemoveFilterAction removeFilter = new RemoveFilterAction( this, Messages.getMessage( STRINGS[17]), filters, modelColumn);
                    clearFilterItem = new JMenuItem( removeFilter);
                    popupMenu.add( clearFilterItem);
                }
                if( filters.size() > 0) {
                    ClearFiltersAction clearFilters = new ClearFiltersAction( this, Messages.getMessage( STRINGS[16]), filters);
                    pasteItem = new JMenuItem( clearFilters);
                    popupMenu.add( pasteItem);
                }
            }
            if( AppContext2.isBottomPanelShown()) {
                popupMenu.addSeparator();
                try {
                    pluginMenu = AppContext2.getMenuFactory().createMenu();
                }
                catch( NullPointerException npe) {
                    Log.error( npe.getMessage());
                    npe.printStackTrace();
                }
                popupMenu.add( pluginMenu);
            }
            int modelRow = dataModel.modelToView( getTable().rowAtPoint( clickPoint));
            Account entry = dataModel.rowAt( modelRow);
            Vector annotations = null;
            if( entry != null)
                annotations = AnnotationsUtils.getAnnotationsForTask( entry.getTask().getUniqueID().intValue());
            Annotation annotation = annotations != null && annotations.size() > 0 ? (Annotation) annotations.get( 0) : null;
            String label = annotation == null ? Messages.getMessage( STRINGS[19]) : Messages.getMessage( STRINGS[15]);
            AnnotationAction annotationAction = new AnnotationAction( this, label, entry, annotation);
            popupMenu.addSeparator();
            popupMenu.add( annotationAction);
            popupMenu.show( (Component) event.getSource(), clickPoint.x, clickPoint.y);
            return true;
        }
        return true;
    }

    @Override
    public boolean handleClick( MouseEvent event) {
        return false;
    }

    @Override
    public boolean handleDoubleClick( MouseEvent event) {
        return false;
    }

    /**
     * Resyncs the table with its model and refreshes the row number table.
     */
    private void refreshTable() {
        // sync the row number table with the current value
        table.tableChanged(new TableModelEvent( dataModel));
        if( splitEnabled && null != rowNumberTable)
            this.refresh( true);
    }

    /**
     * Clears all data from the table
     */
    public void clearData() {
        dataModel.selectAll();
        table.revalidate();
        this.refresh( true);
    }

    /**
     * Reloads the table from its head and footer sources.
     */
    public void reloadData( ) {
        dataModel.clearSelection();
        table.revalidate();
        this.refresh( true);
    }

    @Override
    public void keyPressed( KeyEvent event) {
        // open up with Row updating, if necessary, and on resort
        if( getTable2().getSelectedRowCount() == 1) {            // single selection is necessary
            int modelIndex = dataModel.modelToView( getTable2().getSelectedRow());
            if( event.getKeyCode() == KeyEvent.VK_ENTER) {
                if( AppContext2.isSidebarVisible()) {
                    int column = table.convertColumnIndexToModel( getTable2().getSelectedColumn());
                    ColumnActions.handleCellClick( dataModel, modelIndex, column, this, filterText);
                }
                event.consume();                                        // key handled
            }
            if( event.getKeyChar() == '+')
                handleKey( modelIndex, true, event);
            if( event.getKeyChar() == '-') {
                handleKey( modelIndex, false, event);
            }
        }
    }


    private void handleKey( int modelIndex, boolean forward, KeyEvent event) {
        if( dataModel.isRowLocked( modelIndex) && dataModel.isRowEnabled( modelIndex) == forward) {
            if( ColumnActions.toggleEntry( dataModel, table,
                    getTable2().getSelectedRow(), getTable2().getSelectedColumn()))
            {
                selectEntry( dataModel.rowAt( modelIndex));
                event.consume();
            }
        }
    }

    @Override
    public void keyReleased( KeyEvent keyEvent) {}


	@Override
	public void keyTyped( KeyEvent keyEvent) {}

    @Override
    public void scrollToItem( Integer key, boolean select) {
        if( splitEnabled) {
            rowNumberTable.selectKey( key);        // select matching entry and force scroll

            // do a scroll method
            if( select) {
                double height = table.getVisibleRect().getHeight();
                double lines = height / table.getRowHeight();
                // place in the document and scroll half a screen up
                int modelIndex = dataModel.indexOfKey( key);
                int viewIndex = dataModel.findViewIndex( modelIndex);
                // scroll half the screen up from here
                modelIndex = Math.max( (int)((double)modelIndex - lines/2), 0);
                Rectangle offset = table.getCellRect( modelIndex, 0, true);
                offset.setSize( 0, (int)height);
                table.scrollRectToVisible( offset);
                Timer scrollTimer = new Timer();                    // schedule column updater
                scrollTimer.schedule(new ScrollTask(this, viewIndex), 99);
            }
        }
    }

    public String getSourceName() { return dataSource.getName(); }

    @Override
    public Options getDataSource() { return dataSource; }

    public boolean isSplit() { return splitEnabled; }


    /**
     * Reloads the columns this table from settings, in order to have consistent column experience
     */
    private void restoreColumns() {
        ArrayList columnList = Settings.columnOrder().getValue();
        ArrayList widthList = Settings.columnWidths().getValue();
        for( int i=0; i<columnList.size(); i++) {
            int modelIndex = ((Integer)columnList.get( i)).intValue();
            int width = ((Integer)widthList.get( i)).intValue();
            ResultColumn column = dataModel.getColumn( modelIndex);
            column.setWidth( width);
            table.addResultColumn( column);
        }
    }

    /**
     * Clears current data and reloads this view from a new data set.
     * @param dataSet the new data set
     * @throws OutOfMemoryError possible
     * @throws Exception in case of DB errors
     */
    @Override
    public void reload( DataSource dataSet) throws OutOfMemoryError, Exception {
        // reload columns from settings, then load the data
        table.removeAllColumns();
        restoreColumns();
        loadData( dataSet);
    }
}
