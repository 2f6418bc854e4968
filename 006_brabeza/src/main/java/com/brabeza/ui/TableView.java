/*
 * Shows a project's task rows in a Swing table and keeps the table, an optional row header pane,
 * the filter toolbar and the saved properties in step. Construction builds a DataTable inside a
 * scroll pane. When the style source is null or default, it also adds a row header scroll pane
 * beside the table in a split pane, and both panes share one vertical scrollbar. Data arrives
 * through setDataSource or loadAndRestore, which load the model through the filter, set the date
 * range and set the loaded flag; refresh does nothing until then. Selection and navigation move
 * the model's current item and then schedule a delayed repaint. Copy and export walk the visible
 * rows and columns in view order, and column order and widths are saved to and restored from
 * PropertyStore. Message keys, property keys and export text come from the static strings table by
 * fixed index.
 */
package com.brabeza.ui;

import com.brabeza.Project;
import com.brabeza.StyleSet;
import com.brabeza.TaskColumn;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Vector;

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
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * One instance plays every role in the implements list, so the listeners and actions it creates
 * (mouse listener, column actions, repaint and scroll tasks) all call back into this same object.
 */
public class TableView 
implements TableSource, ComponentListener, MouseActionHandler, TableCopyable, TableExportable, 
FilterContainer, RowNavigator, RowSelector, KeyListener, FileManager, ProjectView
{
    /**
     * Set only when the row header is enabled and debugMode is off. getMainComponent returns it in
     * that case and returns scrollPane otherwise.
     */
    protected JSplitPane      splitPane = null;
    protected JScrollPane     scrollPane;
    /**
     * Taken from the table's own model in createTable rather than built separately, so the model
     * and the table always refer to the same data.
     */
    protected TaskTableModel  tableModel = null;
    protected DataTable       table;   
    protected DataCellRenderer      filterPanel = null;
    protected RowHeaderView        rowHeaderView = null;
    /**
     * Stays null unless the row header is enabled, which is why refresh and fireTableChanged check
     * it before use.
     */
    private RowHeaderHelper      rowHeaderHelper = null;
    /**
     * Created only when the row header is enabled. getCount, resetRows, commitRows and setRowCount
     * call it directly, so those paths need a view whose source was null or default.
     */
    protected RowCounter          rowCounter = null;           
    
    protected Action          columnAction = null;
    protected Action          secondColumnAction = null;
    protected JMenuItem       hideColumnItem = null;
    protected JMenuItem       sortAscItem = null;
    protected JMenuItem       sortDescItem = null;
    protected JMenuItem       clearSortItem = null;
    protected JMenuItem       copyItem = null;
    protected JMenuItem       formatItem = null;
    protected JMenuItem       deleteItem = null;
    protected JMenuItem       infoItem = null;
    protected JPopupMenu      popupMenu = null;
    protected JMenu           exportMenu = null;    
    /**
     * Updated by prepare and showPopup. The context menu opens at this point, and the row under it
     * chooses the task for the annotation entry.
     */
    protected Point           lastMousePoint = new Point(0,0);
    protected GregorianCalendar   calendar = null;    
    protected LogFilterToolBar      filter = null;
    /**
     * setDataSource fills this when the row header is enabled. Otherwise refresh creates it lazily
     * from RangeSource on its first run after loading.
     */
    protected FilterSelection        dateRange = null;
    /**
     * Becomes true only at the end of setDataSource. refresh returns at once while it is false, so
     * row header updates wait until the first load.
     */
    protected boolean             loaded = false;
    private StyleSet                source = null;
    private boolean         rowHeaderEnabled = false;
    
    /**
     * Static, so it affects every instance. When it is set, many loops below stop after their
     * first pass and several switch cases fall through into the next case.
     */
    public static boolean debugMode;

    /**
     * Filled once by the static initializer and read by fixed index throughout the class, for
     * localized message keys, property keys and export text.
     */
    private static final String[] strings;

    //decode the embedded strings
    static
    {
        // Holds 28 entries; the highest index the class reads is 27.
        String[] decoded = new String[28];
        for (int i = 0; i < decoded.length; i++)
        {
            decoded[i] = decode("");
        }
        strings = decoded;
    }

    //XOR-decodes an embedded string
    private static String decode(String s)
    {
        // Each character is XORed with one of five fixed keys chosen by its position modulo 5, so
        // positions 0, 5, 10 and so on share a key. The result is interned, so equal results share
        // one String instance.
        char[] chars = s.toCharArray();
        int i = 0;
        do
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        while (i < chars.length);
        return new String(chars).intern();
    }

    @Override
    public int getViewType()
    {
        return 0;
    }

    /**
     * A new GregorianCalendar holds the current date and time in the default time zone.
     */
    public TableView(StyleSet source)
    {
        this(new GregorianCalendar(),source);
    }

    /**
     * initLayout must run before the filter is built: createTable, called from initLayout, is what
     * assigns tableModel, and the LogFilterToolBar receives that model. During initLayout the
     * filter field is still null.
     */
    public TableView(GregorianCalendar calendar,StyleSet source)
    {
        this.calendar = calendar;
        this.source=source;        
        initLayout();
        filter = new LogFilterToolBar(Messages.localize(strings[6]),this,tableModel);
    }        

    /**
     * Builds the scroll pane around the table and, when the source is null or default, a second
     * row header scroll pane joined to it in a split pane. The return inside the row header branch
     * means the scrollbar settings at the end apply only when the row header is off, or when
     * debugMode is set.
     */
    public void initLayout()          
    {                
        createTable();
        
        //scroll area for the table
        scrollPane = new JScrollPane(table);
        // With this listener, resizing the scroll pane saves the divider state and the column
        // layout (componentResized), and moving it saves the window bounds (componentMoved).
        scrollPane.addComponentListener(this);
        //no vertical scrollbar on the table's own scroll pane
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        
        //setup a column header area for the scrollPane
        ColumnHeaderViewport headerViewport = new ColumnHeaderViewport(this);
        // The custom viewport receives this view so the column header area can call back into it.
        headerViewport.setView(table.getTableHeader());
        scrollPane.setColumnHeader(headerViewport);
        
        // The row header, row counter and split pane exist only when there is no source or the
        // source is the default one.
        rowHeaderEnabled =(source == null) || source.isDefault();
        if (rowHeaderEnabled)
        {
            rowCounter = new RowCounter(0);
            rowHeaderView = new RowHeaderView(this);
            rowHeaderHelper = new RowHeaderHelper(this);
            rowHeaderHelper.init();        
            
            // The helper's table reference is assigned after init() returns, so init cannot rely
            // on it.
            rowHeaderHelper.table = table;
            
            //setup the row header area
            JViewport rowHeaderViewport = new JViewport();
            rowHeaderViewport.setView(rowHeaderView);
            // The helper is the scrolled view of the right-hand pane, while rowHeaderView sits in
            // that pane's column header viewport.
            JScrollPane rowHeaderScrollPane = new JScrollPane(getRowHeaderHelper());
            // ScrollListener gets every change of the table's vertical scrollbar, which is also
            // the row header pane's scrollbar after setVerticalScrollBar below.
            scrollPane.getVerticalScrollBar().addAdjustmentListener(new ScrollListener(this));
            
            //always show the horizontal scrollbars
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            rowHeaderScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            
            rowHeaderScrollPane.setColumnHeader(rowHeaderViewport);
            //share the table's vertical scrollbar with the row header scrollpane
            rowHeaderScrollPane.setVerticalScrollBar(scrollPane.getVerticalScrollBar());
                    
            rowHeaderScrollPane.getHorizontalScrollBar().setUnitIncrement(20);
    
            rowHeaderViewport.addComponentListener(this);    
            
            //create a split pane to separate the two scrollpanes
            splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, rowHeaderScrollPane);            
            // A weight of 0.5 gives each side half of any extra width when the split pane is
            // resized.
            splitPane.setResizeWeight(.5);
            
            //set position of divider
            int divLocation =-1;
            
            // The stored divider position is parsed as an integer. When nothing is stored, -1 is
            // kept, which lets JSplitPane place the divider from the components' preferred sizes.
            // A non-numeric stored value makes parseInt throw a NumberFormatException out of the
            // constructor.
            String prop = PropertyStore.getProperty(strings[7]);
            
            if ((null != prop) && (prop.length()>0)) 
            {
                divLocation = Integer.parseInt(prop);
            }
            
            splitPane.setDividerLocation(divLocation);
            // Without debugMode the method ends here, so the split pane built above survives and
            // the table pane keeps its "never" vertical scrollbar policy.
            if (!debugMode) return;
        }
        //show a horizontal scrollbar in case we have to horizontally scroll
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);  
        //enable a vertical scrollbar in case we have to vertically scroll
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);  
        // Dropping the split pane makes getMainComponent fall back to the plain scroll pane.
        splitPane = null;
    }
    
    
    /**
     * DataTable must supply a TaskTableModel; any other model makes the cast on the model line
     * throw a ClassCastException.
     */
    private void createTable()
    {
        table = new DataTable();
        
        tableModel = (TaskTableModel)table.getModel();      
        
        //setup the column model listener
        table.getColumnModel().addColumnModelListener(tableModel);             
        
        // Cell selection together with row and column selection lets the user drag rectangular
        // blocks, which is the only shape copySelectedRows accepts.
        table.setCellSelectionEnabled(true);
        table.setColumnSelectionAllowed(true);
        table.setRowSelectionAllowed(true);
        
        //setup column header      
        JTableHeader tableHeader = table.getTableHeader();      
        tableHeader.setReorderingAllowed(true);
        
        
        // One listener instance handles motion and clicks on the table and clicks on its header,
        // and passes them back to this view through MouseActionHandler.
        TableMouseListener tableMouseListener = new TableMouseListener(this);        
     
        //mouse listeners for the table and its header
        table.addMouseMotionListener(tableMouseListener);

        table.addMouseListener(tableMouseListener);
        tableHeader.addMouseListener(tableMouseListener);
        
        table.addComponentListener(this);
        
        // Key events from the table reach keyPressed, which handles Enter, + and -.
        table.addKeyListener(this);    
    }
        
    /**
     * Rows are loaded through the filter, so the filter created in the constructor must already
     * exist. The date range goes to the row counter and into dateRange, the filter stores its
     * current values, and only then does loaded allow refresh to run.
     */
    public void setDataSource(Project dataSource) throws OutOfMemoryError, Exception
    {
        tableModel.loadRows(dataSource,false,filter);

        if (rowHeaderEnabled)
        {
            //set the date range
            Date start = dataSource.getStartDate();
            Date end = dataSource.getEndDate();
            rowCounter.setDateRange(start,end);
            dateRange = new FilterSelection(dataSource.getStartDate(),dataSource.getEndDate());
        }
        filter.saveFilterValues();
        loaded = true;
    }    

    /**
     * Returns without clearing anything when there is no source. Otherwise the table's columns are
     * replaced by the source's column set, skipping columns whose index is -1 or that
     * ColumnRegistry reports as disabled; each skipped column is logged by title.
     */
    public void addColumns()
    {
        if (null == source) return;

        table.clearColumns();
        
        //add columns that exist in source
        LinkedList<com.brabeza.TaskColumn> columns = source.getColumnSet().getAll();
        for (com.brabeza.TaskColumn column : columns)
        {
            int code = column.getIndex();
            if ((code == -1) || (!ColumnRegistry.isEnabled(code)))
            {
                AppLog.info(strings[16] + column.getTitle());
            }
            else
            {
                table.addColumn(column);
                if (debugMode) AppLog.info(strings[16] + column.getTitle());
            }
            if (debugMode) break;
        }
    }
    
    @Override
    public int getCount()
    {
        return rowCounter.getCount();
    }
    
    //persists the column widths and ordering
    public void saveColumnLayout(boolean reset)
    {   
        if (!MainFrame.isReadOnly())  //can't save column layout if in readonly mode           
        {
            String preselect = PropertyStore.getProperty(strings[8]);                
            PropertyStore.setProperty(strings[8],
            	reset ? "" : preselect);
        }
        
        StringBuffer cols = new StringBuffer();            
        StringBuffer w = new StringBuffer();
    
        int numCols = table.getColumnCount();            
        TableColumnModel columnModel = table.getColumnModel();              
        if (numCols > 0)
        {
            // The counter is advanced inside the break test, so the loop visits view columns 0 to
            // numCols-1; with debugMode it stops after column 0.
            for (int i=0; ;)
            {
                TableColumn col = columnModel.getColumn(i);
                int width = col.getWidth();               
                w.append(width).append("");
            
                // Model indices are stored, not view positions, so restoring does not depend on
                // the order in which columns were added.
                int index = table.convertColumnIndexToModel(i);                    
                cols.append(index).append("");
                if ((++i >= numCols) || (debugMode)) break;
            }
                
            if (!debugMode) cols.deleteCharAt(cols.length() -1);
            w.deleteCharAt(w.length()-1);
        }            

        //preserve both the column order and the widths
        PropertyStore.setProperty(strings[24],cols.toString());
        PropertyStore.setProperty(strings[23],w.toString());
    }
    
    public JTable getJTable()
    {
        return table;
    }

    @Override
    public JComponent getMainComponent()
    {                       
        //return the split if needed, otherwise return the scrollpane
        return (splitPane != null) ? splitPane : scrollPane;
    }
        
    public RowHeaderView getRowHeader() 
    {
        return rowHeaderView;
    }
        
    public RowHeaderHelper getRowHeaderHelper()
    {
        return rowHeaderHelper;
    }  

    public RowCounter getRowCounter() {
        return rowCounter;
    }

    /**
     * Does nothing until data has been loaded. Falls back to the RangeSource range when no date
     * range was set. The row header view, counter and helper are updated only when the row header
     * exists, and reset asks the helper to scroll before it updates.
     */
    public void refresh(boolean reset)
    {    
        if (!loaded) return;
                
        MainFrame.showBusyCursor();
                       
        if (null == dateRange)
        {
            dateRange = new FilterSelection(RangeSource.start(), RangeSource.end());
        }
                
        table.revalidate();       

        if (rowHeaderEnabled)
        {
            rowHeaderView.refresh();
            rowCounter.setDateRange(dateRange.getStart(),dateRange.getEnd());
            if (rowHeaderHelper != null)
            {
                if (reset) rowHeaderHelper.setScrolling(true);
                rowHeaderHelper.update();
            }
        }
        
        MainFrame.setBusy(true);
    }        
    
    protected void resetRows()
    {        
        rowCounter.reset();
    }
    
    protected void commitRows()
    {        
        rowCounter.commit();
    }
    
    
    @Override
    public void setRowCount(int count)
    {
        rowCounter.setLevelCount(count);
    }  
    
    /**
     * With fire set, an empty counter returns at once; otherwise the pending rows are committed
     * and the view refreshed. Without fire, a count of 4 returns unchanged; any other count resets
     * the counter and refreshes. For example, fire false with 10 rows calls resetRows then
     * refresh(true). With debugMode, the fire path continues into the reset path.
     */
    @Override
    public void updateRows(boolean fire)
    {        
        int oldRows = getCount();
        
        if (fire)
        {
            if (0 == oldRows) return;
            commitRows();                    
            if (!debugMode)
            {
                refresh(true);
                return;
            }
        }
        if (4 == oldRows) return;
        resetRows();    
        refresh(true);
    }    
    
    @Override
    public void setFilter(boolean filterOn,LogFilterToolBar toolbar)
    {
        // The table applies the filter, and a whole-table model event then makes it rebuild its
        // rows before the row header is refreshed.
        table.setFilter(filterOn,toolbar);            
        table.tableChanged(new TableModelEvent(tableModel));
        refresh(true);
    }
    
    @Override
    public void selectAll()
    {
        table.selectAll();
    }
    
    @Override
    public void copySelection()
    {
        copySelectedRows(table);
    }

    /**
     * Static, so the clipboard copy can be used for any DataTable and its TaskTableModel, not only
     * this view's table.
     */
    public static void copySelectedRows(DataTable table)
    {
    	TaskTableModel model = table.getTaskModel();
        StringBuffer cells = new StringBuffer();
                       
        int numCols = table.getSelectedColumnCount();
        int numRows = table.getSelectedRowCount();
                    
        // An empty row or column selection shows message code 20 with strings[26] and copies
        // nothing.
        if ((0 == numRows) || (0 == numCols))
        {
            AppLog.showMessageByCode(20,strings[26]);
            return;
        }
        
        int[] rows = table.getSelectedRows();
        int[] cols = table.getSelectedColumns();
                        
        //only a contiguous selection can be copied
        if (!(    
            ((numRows-1) == rows[rows.length-1] - rows[0] 
            && numRows == rows.length)
            && ((numCols-1) == cols[cols.length-1] - cols[0]  
            && numCols == cols.length)) )
        {
           AppLog.showMessageByCode(20,strings[27]);
           return;
        }                      
       
        int j=0; 
        for (int i = 0; i < numRows; ) 
        {
            for (j = 0; j < numCols; ) 
            {
                int modelCol = table.convertColumnIndexToModel(cols[j]);
                // The value is read from the model with the selected row index as given, while the
                // column index is translated from view to model.
                Object cellValue = model.getValueAt(rows[i],modelCol);
                                
                // View column 1 is prefixed with level-1 copies of strings[25], read from model
                // column 8 of the row. For example, level 3 gives two copies and a missing level
                // gives none. Only cells outside view column 1 are checked for dates, which are
                // formatted with the pattern stored under strings[5].
                if (cols[j] == 1) 
                {                                                                
                    //indent by the row's level
                    Integer level = (Integer) model.getCellValue(model.toModelRow(rows[i]),8);
                    if (null == level) level = 0;
                    for (int k = 1; k < level; k++)
                    {
                        cells.append(strings[25]);                        
                        if (debugMode) break;
                    }
                }        
                else if (cellValue instanceof Date)
                {
                    String format = PropertyStore.getProperty(strings[5]);
                    SimpleDateFormat sdf = new SimpleDateFormat(format);
                    cellValue = sdf.format((Date)cellValue);
                }                            
                
                if (null == cellValue) 
                {
                    cells.append("");
                    if (debugMode) cells.append(cellValue);
                }
                else cells.append(cellValue);                
                
                // Cells are separated by tabs and rows end with a newline, giving tab-separated
                // text with one line per selected row.
                if (j < (numCols-1)) cells.append("\t");
                
                if (debugMode) break;
                
                j++;
            }
            
            cells.append("\n");            
            
            if (debugMode) break;
            
            i++;
        }
                        
        StringSelection buffer = new StringSelection(cells.toString());
        // The StringSelection is passed as both contents and clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(buffer,buffer);                
    }
    
    /**
     * Acts only once the main frame reports it is loaded, so resize events during startup save
     * nothing. The column layout is saved only while the property at strings[8] is empty.
     */
    @Override
    public void componentResized(java.awt.event.ComponentEvent evt)
    {
        if (MainFrame.instance.isLoaded())
        {
            MainFrame.instance.saveDividerState();
            
            if (PropertyStore.getProperty(strings[8]).equals(""))
            {
                saveColumnLayout(false);
            }                   
        }
    }


    @Override
    public void componentHidden(java.awt.event.ComponentEvent evt)
    {
    }

    @Override
    public void componentMoved(java.awt.event.ComponentEvent evt)
    {        
        // Moving any watched component stores the main window's bounds, again only after the frame
        // has loaded.
        if (MainFrame.instance.isLoaded())
        {
            MainFrame.instance.saveWindowBounds();
        }
    }

    @Override
    public void componentShown(java.awt.event.ComponentEvent evt) 
    {
    }
    
    /**
     * A null stream from ExportStreams means nothing is written. Type 0 writes the formatted
     * export and type 1 writes the CSV export. Any other type logs strings[1] and returns before
     * the close below. With debugMode, case 0 falls through into case 1 and then into the error
     * branch.
     */
    @Override
    public void exportFile(int type)
    {
        FileOutputStream out = ExportStreams.open(type);
        if (null == out)
        {
            return;
        }
    	
        switch (type)
        {
            case 0:
            {
                writeFormatted(out,table);
                if (!debugMode) break;
            }
            case 1:                
            {
                writeCsv(out,table);
                if (!debugMode) break;
            }
            default:
            {
                AppLog.error(Messages.localize(strings[1]));
                return;
            }
        }        
        // Both writers already close their PrintStream, which also closes this stream; a failure
        // on this close is logged with strings[0] and the exception text.
        try
        {
        	out.close();
        }
        catch (IOException e)
        {
        	AppLog.error(Messages.localize(strings[0])+e.toString());
        }
    }

    /**
     * Writes strings[20] as the first line, then one line of column titles, each wrapped in
     * strings[21] and strings[22], in view order. Each row is wrapped in strings[18] and
     * strings[19], and strings[17] ends the output. Titles come from getColumnSpec, so the
     * source's column definitions win over the model's.
     */
    private void writeFormatted(FileOutputStream out,DataTable table)
    {        
        TaskTableModel model = table.getTaskModel();
        
        PrintStream ps = new PrintStream(out);
       
        //write the header
        ps.println(strings[20]);
        
        //write the column headers                                                                              
        StringBuffer sb = new StringBuffer();
            
        for (int j = 0; j < table.getColumnCount(); )
        {
            int modelCol = table.convertColumnIndexToModel(j);
                        
            TaskColumn column = getColumnSpec(modelCol);
        
            sb.append(strings[21]).append(column.getTitle()).append(strings[22]);
            
            if ((++j >= table.getColumnCount()) || (debugMode)) break;
        }
        
        ps.println(sb);            
        
        //write the rows        
        for (int i = 0; i < table.getRowCount(); ) 
        {
            //translate view rows to model rows
            int modelRow = model.toModelRow(i);
            Object level = model.getCellValue(modelRow,8);                
            // Indentation depth is the row's level from model column 8 minus one, so level 1 rows
            // get no indent and level 3 rows get two. The value is cast to Integer, so the model
            // must hold an Integer there.
            int numTabs = ((Integer)level).intValue()-1;
            
            // Whether model column 7 has a value for the row is passed to CsvEscaper for every
            // cell in that row.
            boolean hasCategory = model.hasValue(modelRow,7);
            
            ps.print(strings[18]);
        
            //write the cells within a row
            for (int j = 0; j < table.getColumnCount(); )
            {                
                int modelCol = table.convertColumnIndexToModel(j);
            
                // The value is read through the table with view indices, while formatting and the
                // column type use the model column.
                Object cellValue = table.getValueAt(i,j);
                            
                String sCellValue=null;
                                                                    
                if (null == cellValue)
                {
                    // Null and empty values both become strings[3]; other values have double
                    // quotes replaced with single quotes before formatting.
                    sCellValue = strings[3]; 
                }
                else
                {
                    sCellValue = cellValue.toString();            
                        
                    if (sCellValue.length() == 0)
                    {
                        sCellValue = strings[3]; 
                        if (debugMode) sCellValue = sCellValue.replace('"','\'');
                    }
                    else sCellValue = sCellValue.replace('"','\'');
                }
                
                sCellValue = formatCell(modelCol,numTabs,cellValue,sCellValue,0);            
                
                TaskColumn column = getColumnSpec(modelCol);
                
                int cellType = -1;
                
                // DATE columns map to cell type 1, TEXT to 2 and all other types to 3 for
                // CsvEscaper. With debugMode, the cases fall through and the result ends at 3.
                switch (column.getType())
                {
                    case DATE:
                        cellType = 1;  
                        if (!debugMode) break;
                        
                    case TEXT:
                        cellType = 2;
                        if (!debugMode) break;
                        
                    default:
                        cellType = 3;                          
                }                                        
                
                sCellValue = CsvEscaper.escape(sCellValue,hasCategory,cellType);
                
                ps.print(sCellValue);
                
                if ((++j >= table.getColumnCount()) || (debugMode)) break;
            }
            ps.print(strings[19]);
            ps.println("");
            
            if (debugMode) break;
        
            i++;
        
            // The loop ends once every view row has been written; with debugMode only the first
            // row is written.
            if (i==table.getRowCount()) break;
        }
        
        ps.println(strings[17]);
    
        ps.close();
    }
    
    /**
     * Type 0, the formatted export, indents with strings[4] and shows missing dates as strings[3].
     * Any other type indents with strings[2] and shows missing dates as a single space. TITLE
     * cells get tabCount copies of the indent before the text, so a tabCount of 0 or less adds
     * nothing, and 2 gives indent+indent+text. DATE cells are reformatted with the stored pattern.
     * Cells of every other kind are returned unchanged.
     */
    private static String formatCell(int col,int tabCount,Object cellValue,String sCellValue,int type)
    {       
        String cat="";
        String dashField = strings[3];

        switch (type)
        {
            case 0: 
            {
                cat = strings[4];
                if (!debugMode) break;
            }
            default: 
            {
                cat = strings[2];
                dashField=" ";
            }       
        }
            
        com.brabeza.ColumnDefinitions def = com.brabeza.ColumnDefinitions.of(col);
        
        switch (def.getKind())
        {
            case TITLE:
            {                 
                 //pad by the row's level
                 StringBuffer ptmp = new StringBuffer();
                 for (int spaces = 0;;)
                 {                         
                     if (spaces >= tabCount) break;
                     else
                     { 
                        ptmp.append(cat);
                     }
                     spaces++;
                     
                     if (debugMode) break;
                 }
                 sCellValue = ptmp.toString() + sCellValue;
                 
                 // With debugMode a TITLE cell falls through into the DATE branch as well.
                 if (!debugMode) break;
            }                
        
            case DATE:  
            { 
                //date
                String strDate = PropertyStore.getProperty(strings[5]);
                SimpleDateFormat sdf = new SimpleDateFormat(strDate);
                if (null == cellValue)
                {
                    sCellValue = dashField;
                }
                else
                {
                    // SimpleDateFormat.format(Object) accepts a Date or a Number and throws
                    // IllegalArgumentException for other values.
                    sCellValue = sdf.format(cellValue);                    
                }
            }
        }        
        return sCellValue;
    }
    
    /**
     * Writes a title line in view order and then one line per view row. Null cells start as empty
     * text, and double quotes become single quotes. formatCell is called with type 1, so titles
     * are indented with strings[2] and missing dates become a space.
     */
    private void writeCsv(FileOutputStream out,DataTable table)
    {        
        TaskTableModel model = table.getTaskModel();                
        
        PrintStream ps = new PrintStream(out);
        
        //write the header                                                                              
        StringBuffer sb = new StringBuffer();
            
        for (int j = 0; j < table.getColumnCount(); )
        {
            int modelCol = table.convertColumnIndexToModel(j);                                        
            
            sb.append("").append(getColumnSpec(modelCol).getTitle()).append("").append("");
            
            if ((++j >= table.getColumnCount()) || (debugMode)) break;
        }
        
        ps.println(sb.toString());            
        
        //write the rows
        for (int i = 0; i < table.getRowCount(); ) 
        {
            Object level = model.getCellValue(model.toModelRow(i),8);
            // Same level rule as the formatted export: level 1 gives no indent, and the value must
            // be an Integer.
            int numTabs = ((Integer)level).intValue()-1;
        
            //write the cells within a row
            for (int j = 0; j < table.getColumnCount(); )
            {
                int modelCol = table.convertColumnIndexToModel(j);
            
                Object cellValue = table.getValueAt(i,j);
                            
                String sCellValue=null;
                                                                    
                // If cell value is null, replace it with empty string
                if (null == cellValue)
                {
                    sCellValue = ""; 
                    if (debugMode) sCellValue = cellValue.toString().replace('"','\'');
                }
                else
                {
                    sCellValue = cellValue.toString().replace('"','\'');                        
                }
                
                sCellValue = formatCell(modelCol,numTabs,cellValue,sCellValue,
                		1);            
                                                            
                ps.print("" + sCellValue + "");
                
                if (j < (table.getColumnCount() -1)) ps.print("");
                
                if ((++j >= table.getColumnCount()) || (debugMode)) break;
            }
            ps.println("");
            
            if (debugMode) break;
        
            i++;
        
            // Stops after the last view row, or after the first when debugMode is set.
            if (i==table.getRowCount()) break;
        }        
    
        ps.close();
    }
    
    @Override
    public LogFilterToolBar getFilter()
    {
        return filter;
    }
    
    @Override
    public void deleteRow(int index) 
    {
        // Moves the model's current index to the given row and repaints; no row is removed here.
        tableModel.setCurrentIndex(index);
        scheduleRepaint();
    }
    
    @Override
    public int getSelectionCount()
    {
        // Reports the model's current index rather than a count of selected cells; addItem passes
        // this value on to TextView.
        return tableModel.getCurrentIndex();
    }
    
    @Override
    public com.brabeza.Account getSelectedItem() 
    {
        return tableModel.getCurrentItem();
    }

    @Override
    public com.brabeza.Account getNextItem() 
    {
        // Moves the model's current item forward, then schedules a repaint of the row that is now
        // current; getPrevItem does the same backward.
        com.brabeza.Account task = tableModel.moveNext();
        scheduleRepaint();
        return task;
    }

    @Override
    public com.brabeza.Account getPrevItem()
    {
        com.brabeza.Account task = tableModel.movePrevious();
        scheduleRepaint();
        return task;
    }
    
    @Override
    public boolean isSortable()
    {
        return true;
    }


    /**
     * Reads the view index of the current row now and repaints it about 100 ms later on a one-shot
     * java.util.Timer. The task cancels its own timer before running, so the timer's thread ends
     * after one run.
     */
    private void scheduleRepaint()
    {
        int viewRow = tableModel.currentViewIndex();
        final java.util.Timer t = new java.util.Timer();
        t.schedule(new RepaintTask(this,viewRow) {
            @Override
            public void run() {
                t.cancel();
                super.run();
            }
        },100);        
    }


    /**
     * The model index is looked up before the filter is cleared. After clearing, the row is
     * visible, so its view index can be found and the selection moved to the view position of
     * model column 1. The false, false flags replace any existing selection. The current item and
     * the navigation message follow.
     */
    @Override
    public void select(com.brabeza.Account task)
    {
        //clear the filter so the selected row can be shown
        int modelIndex = tableModel.indexOfRow(task.getId());
        setFilter(false,filter);            
        table.changeSelection(tableModel.viewIndexOf(modelIndex),
            table.convertColumnIndexToView(1),false,false);
            
        tableModel.setCurrentItem((Object) task);
        MainFrame.updateNavigation(new EventMessage(this, task));        
    }

    /** Selects the row of the task with the given unique id (the 014 mouse handler's name). */
    public void selectRow(Integer key, boolean keepFilter)
    {
        int modelIndex;
        try {
            // A NullPointerException from the lookup is treated as an unknown key and leaves the
            // selection unchanged.
            modelIndex = tableModel.indexOfRow(key);
        } catch (NullPointerException unknown) {
            return;
        }
        com.brabeza.Account task = tableModel.rowAt(modelIndex);
        if (task == null) {
            return;
        }
        // Without keepFilter the full select path runs, clearing the filter and sending the
        // navigation update. With keepFilter only the table selection and the current item change.
        if (!keepFilter) {
            select(task);
            return;
        }
        table.changeSelection(tableModel.viewIndexOf(modelIndex), table.convertColumnIndexToView(1), false, false);
        tableModel.setCurrentItem((Object) task);
    }

    /** Whether the mouse is over the visible part of the table. */
    public boolean contains(MouseEvent e)
    {
        // The point is converted into table coordinates because events may come from the header or
        // other components. It is then tested against the part of the table currently scrolled
        // into view.
        java.awt.Point p = javax.swing.SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), table);
        return table.getVisibleRect().contains(p);
    }

    /** Whether the filter bar is shown and the mouse event happens on it. */
    public boolean handlesEvent(MouseEvent e)
    {
        return filter != null && filter.isShowing() && e.getComponent() != null
                && javax.swing.SwingUtilities.isDescendingFrom(e.getComponent(), filter);
    }

    /** Keeps the point of a mouse press, where the next context menu opens. */
    public void prepare(MouseEvent e)
    {
        lastMousePoint = e.getPoint();
    }

    @Override
    public TaskTableModel getModel() 
    {        
        return tableModel;
    }

    @Override
    public DataTable getTable()
    {
        return table;
    }
    
    /**
     * After making the task current, opens view 5 with a TextView built for the current index.
     */
    @Override
    public void addItem(com.brabeza.Account task)
    {
        addObject(task);        
        MainFrame.showView(5,new TextView(this,getSelectionCount()));
    }
    
    @Override
    public void addObject(Object obj)
    {
        tableModel.setCurrentItem(obj);
        scheduleRepaint();
    }
    

    /**
     * Always returns true, marking the event handled. A click outside any column returns without a
     * menu. The menu object is reused, and while it is visible it is not rebuilt. Otherwise its
     * entries are rebuilt on each call, so they always match the clicked column: the first action
     * gets the view column and the second gets the model column.
     */
    @Override
    public boolean showPopup(MouseEvent e)
    {
        lastMousePoint = e.getPoint();
        
        int column = table.columnAtPoint(lastMousePoint);              
        
        if ((column < 0) || (column > table.getColumnCount()))
        {
            return true;
        }
        
        int modelColumn = table.convertColumnIndexToModel(column);
        
        if (popupMenu == null) {
            popupMenu = new JPopupMenu();
        }
        if (popupMenu.isVisible()) {
            return true;
        }
        
        //clear the entries and write the main menu entries for column items
        popupMenu.removeAll();
            
        columnAction = new ColumnAction(this,Messages.localize(strings[9]),column);
        popupMenu.add(columnAction);                        
            
        secondColumnAction = new SecondColumnAction(this,Messages.localize(strings[11]),modelColumn);            
        popupMenu.add(secondColumnAction);

        // Reserved column codes get the selection entries: the copy entry always, the format entry
        // only when the handler has an entry for this column, and the apply entry only when the
        // handler is not empty.
        if (SelectionDialog.isReservedCode(modelColumn))
        {
            popupMenu.addSeparator();
            
            //dynamic menu items to apply to selected rows
            ActionController selectionHandler = SelectionDialog.getHandler();
            ColumnFilterAction copyAction = new ColumnFilterAction(this,
                Messages.localize(strings[10]),modelColumn,selectionHandler);
            copyItem = new JMenuItem(copyAction);
            popupMenu.add(copyItem);
            if (selectionHandler.get(modelColumn) != null)
            {     
                RefreshAction2 formatAction = 
                    new RefreshAction2(this,
                            Messages.localize(strings[12]),selectionHandler,modelColumn);
                formatItem = new JMenuItem(formatAction);
                popupMenu.add(formatItem);
            }
            if (selectionHandler.size() > 0)
            {
                ApplyAction deleteColumn = 
                    new ApplyAction(this,Messages.localize(strings[15]),selectionHandler);
                deleteItem = new JMenuItem(deleteColumn);
                popupMenu.add(deleteItem);
            }
        }
                
        if (MainFrame.isBottomPanelShown())
        {                    
            popupMenu.addSeparator();
            
            // A NullPointerException from the menu manager is logged, and exportMenu keeps
            // whatever it held from an earlier call.
            try
            {
                exportMenu = MainFrame.getMenuManager().getMenu();
            }
            catch (NullPointerException ex)
            {
                AppLog.error(ex.getMessage());
                ex.printStackTrace();
            }
            popupMenu.add(exportMenu);
        }
            
        //dynamic menu items depending if annotations exist on selected task
        com.brabeza.Account selTask = tableModel.rowAt(tableModel.toModelRow(getTable().rowAtPoint(lastMousePoint))); //view row to model row
        Vector annotationRecords = AnnotationsUtils.getAnnotationsForTask(selTask.getRecord().getUniqueID().intValue());
        
        Annotation currAnno = null; //selected task currently has no annotation
        
        if (null != annotationRecords)
        {
            currAnno = annotationRecords.size() > 0? 
                (Annotation )annotationRecords.get(0) :null;
        }
        
        String caption = (currAnno ==null) ? Messages.localize(strings[13]) :
            Messages.localize(strings[14]);
                
        AnnotationAction action = new AnnotationAction(this,caption,selTask,currAnno);
        popupMenu.addSeparator();
        popupMenu.add(action);

        // The menu opens at the click point, relative to the component that raised the event.
        popupMenu.show((Component)e.getSource(),
                        lastMousePoint.x, lastMousePoint.y); 
        return true;
    }
    
    @Override
    public boolean onMouseRelease(MouseEvent e)
    {
        return false;
    }
    
    @Override
    public boolean onMouseExit(MouseEvent e)
    {
        return false;
    }
   
    /**
     * A whole-table model event makes the table rebuild. The row header is refreshed only when it
     * exists, since refresh uses the helper.
     */
    private void fireTableChanged()
    {
        //repopulate the table
        table.tableChanged(new TableModelEvent(tableModel));
        if (rowHeaderEnabled && (rowHeaderHelper != null))
        {
            refresh(true);
        }                       
    }
    
    public void clearData()
    {
        // Clears the model's selection, then revalidates and refreshes so the row header follows.
        // clearFilter below does the same after the model's selectAll.
        tableModel.clearSelection();
       
        table.revalidate();
        refresh(true);
    }
   
    public void clearFilter()
    {
        tableModel.selectAll();            
        table.revalidate();
        refresh(true);
    }
   
    //Enter edits the selected cell, + and - toggle the selected row
    @Override
    public void keyPressed(KeyEvent e)
    {
        if (getJTable().getSelectedRowCount() == 1)
        {
            int modelRow = tableModel.toModelRow(getJTable().getSelectedRow());
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
                if (MainFrame.isOptionEnabled())
                {
                    int modelCol = table.convertColumnIndexToModel(getJTable().getSelectedColumn());
                    CellEditor.startEditing(tableModel,modelRow,modelCol,this);
                }
                e.consume();
                if (!debugMode) return;
            }
            if (e.getKeyChar() == '+')
            {
                toggleRow(modelRow,true,e);
                if (!debugMode) return;
            }
            if (e.getKeyChar() == '-')
            {
                toggleRow(modelRow,false,e);
            }
        }
    }
    
    /**
     * + acts only on a selected row whose enabled state is true, and - only on one where it is
     * false. CellEditor must also allow the toggle for the selected cell; the row is then selected
     * through select, which clears the filter, and the key is consumed.
     */
    private void toggleRow(int modelRow,boolean expand,KeyEvent e)
    {
        if (tableModel.isSelectedAt(modelRow) && 
            (tableModel.isRowEnabled(modelRow) == expand))
        {
            if (CellEditor.canToggle(tableModel,table,getJTable().getSelectedRow(),getJTable().getSelectedColumn()))
            {
                select(tableModel.rowAt(modelRow));
                e.consume();
            }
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
   
    @Override
    public void scrollToRow(Integer logID, boolean scroll)
    {
    	// Does nothing without the row header. The helper marks the row, and when scroll is true
    	// the table is scrolled so that row sits near the middle.
    	if (rowHeaderEnabled)
        {
            rowHeaderHelper.selectRow(logID);
            if (scroll)
            {         
                Rectangle visCellRect = table.getVisibleRect();
                double visHeight = visCellRect.getHeight();
                
                //calculate visible rows to determine center               
                double visRows = visHeight/table.getRowHeight();
                
                int modelRow = tableModel.indexOfRow(logID);
                int rowIndex = tableModel.viewIndexOf(modelRow); 
                
                // The number of visible rows is the visible height divided by the row height, and
                // the top row is the target minus half of that, never below 0. For example, a
                // 400-pixel view with 20-pixel rows shows 20 rows, so target row 50 gives top row
                // 40 and target row 5 gives top row 0.
                int topRow = Math.max((int) (rowIndex - visRows/2.0),0); //attempt to center
                
                Rectangle cellRect = table.getCellRect(topRow,0,true);
                // The rectangle starts at the top row, has zero width and the full visible height,
                // so scrollRectToVisible brings that whole band into view.
                cellRect.setSize(0,(int)visHeight);
                table.scrollRectToVisible(cellRect);
                
                // A one-shot timer runs ScrollTask for the row about 99 ms later and cancels
                // itself before running it.
                final java.util.Timer t = new java.util.Timer();
                t.schedule(new ScrollTask(this,rowIndex) {
                    @Override
                    public void run() {
                        t.cancel();
                        super.run();
                    }
                },99);
            }
    	}
    }

	public String getSourceName()
	{
		return source.getName();
	}
    
    /**
     * May be null, in which case the row header is enabled and addColumns does nothing.
     */
    public StyleSet getSource()
    {
        return source;
    }

    public boolean isRowHeaderEnabled()
    {
        return rowHeaderEnabled;
    }
    
    
    /**
     * Reads the saved column order and widths, using PropertyStore defaults for whichever is
     * empty. The nth model index pairs with the nth width, and each model column gets that width
     * and is added in saved order. The loop stops when either list runs out, and a malformed
     * number makes parseInt throw.
     */
    private void restoreColumnLayout() 
    {
        String order = PropertyStore.getProperty(strings[24]);
        //if nothing was saved, use the default
        if (order.length() <= 0)
        {
            order = PropertyStore.defaultValue(strings[24]);
        }
        String widths = PropertyStore.getProperty(strings[23]);
        //if nothing was saved, use the default
        if (widths.length() <= 0)
        {
            widths = PropertyStore.defaultValue(strings[23]);
        }   
                
        while (order.length() > 0)           
        {
            int wi = order.indexOf("");
            int cti = widths.indexOf("");
            
            int colIndex = Integer.parseInt(order.substring(0,(wi == -1) ? order.length() : wi));
            int colWidth = Integer.parseInt(widths.substring(0,(cti == -1) ? widths.length() : cti));
            
            TaskColumn column = tableModel.getColumn(colIndex);
            column.setWidth(colWidth);
            table.addColumn(column);            

            if ((wi == -1) || (cti == -1)) break;

            order = order.substring(wi+1);
            widths = widths.substring(cti+1);

            if (debugMode) break;
        }
    }
    
    /**
     * Columns are cleared and rebuilt from the saved layout before the rows are loaded, so the
     * data arrives into the restored order and widths.
     */
    @Override
    public void loadAndRestore(Project project) throws OutOfMemoryError, Exception
    {
        table.clearColumns();
        restoreColumnLayout();
        setDataSource(project);
    }

    /**
     * Prefers the source's definition of a column and falls back to the model's when the source
     * has none; the source must not be null.
     */
    private TaskColumn getColumnSpec(int index)
    {
        TaskColumn column = source.getColumn(index);
        return (column == null) ?  tableModel.getColumn(index) : column;
    }

    //=========================================================================================
    // Static accessors that give helper classes access to the members of an instance
    //=========================================================================================
    
    static StyleSet getSourceOf(TableView tableView)
    {
        return tableView.source;
    }
    
    static TaskColumn getColumnOf(TableView tableView, int index)
    {
        return tableView.getColumnSpec(index);
    }
    
    static void fireUpdate(TableView tableView)
    {
        tableView.fireTableChanged();
    }
}
