/*
 * Shows a grid over a ResourceTableModel and keeps its column layout between sessions. build()
 * adds the columns from the order and widths stored in Registry. mouseReleased writes them back
 * through saveColumnLayout. The grid also copies a contiguous selection to the clipboard as
 * tab-separated text, exports rows in two formats, and opens the record under view column 1 on a
 * click or on Enter. model and table are static and are set by build(), so every other method,
 * including the static handleClick and openRowAt, depends on build() having run first.
 */
package com.brabeza.ui;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import com.brabeza.ActionTarget;
import com.brabeza.Account;
import com.brabeza.CriteriaHelper;
import com.brabeza.PlainRecord;

public class GridView implements ProjectListener, ButtonItem, TabItem, MouseListener,
	MouseMotionListener, KeyListener, Listener
{
	/**
	 * Filled once at class load; S(index) reads entries 0 to 12 by position, so reordering this
	 * array changes every message and export marker below.
	 */
	private static final String[] TEXT = {
		unmask(""), unmask(""), unmask(""), unmask(""), unmask(""),
		unmask(""), unmask(""), unmask(""), unmask(""), unmask(""),
		unmask(""), unmask(""), unmask("")
	};

	private JScrollPane scrollPane = null;
	/**
	 * Static, so all instances and the static helpers share the grid from the most recent build()
	 * call.
	 */
	private static ResourceTableModel model = null;
	private static JTable table = null;
	/**
	 * Scratch reference that build and saveColumnLayout overwrite; it holds no lasting state.
	 */
	private TableColumn column = null;
	/**
	 * Assigned at the end of build(); saveColumnLayout reads it, so a mouse release before build()
	 * would fail.
	 */
	DefaultTableColumnModel columnModel;

	// reverses the XOR masking of the string table
	private static String unmask(String masked)
	{
		char[] chars = masked.toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			// The key cycles through five values by character position, so the same character
			// decodes differently at positions 0 and 5.
			switch(i % 5)
			{
				case 0: key = 90; break;
				case 1: key = 103; break;
				case 2: key = 62; break;
				case 3: key = 90; break;
				default: key = 114; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static String S(int index)
	{
		return TEXT[index];
	}

	@Override
    public int getKind() 
	{
		return 1;
	}
    
	public void build()
	{
	    model = new ResourceTableModel();
		table = new JTable();
		// Columns are added by hand below, and turning auto-creation off stops setModel from
		// adding a default set alongside them.
		table.setAutoCreateColumnsFromModel(false);
		table.setModel(model);
		table.setRowHeight(19);
		table.setGridColor(FileIO.backgroundColor);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
		table.setCellSelectionEnabled(true);
		table.setColumnSelectionAllowed(true);
		table.setRowSelectionAllowed(true);
	    HeaderMouseListener hml = new HeaderMouseListener(model);
	    try
		{
		    // The two stored lists are parallel: entry i gives the model index and the width of
		    // view column i, in the same layout saveColumnLayout writes.
		    ArrayList order = Registry.columnOrder().getValues();
			ArrayList widths = Registry.columnWidths().getValues();
			for(int i = 0; i < order.size(); i++)
			{
			    int modelIndex = ((Integer)order.get(i)).intValue();
				int width = ((Integer)widths.get(i)).intValue();
				column = new TableColumn(modelIndex, width, hml, null);
				column.setHeaderRenderer(SPVFrame.instance.getTableRenderer());
				table.addColumn(column);
			}
		}
		catch(Exception ex)
		{
		    // Any failure while reading or casting the stored layout ends here, and the grid falls
		    // back to the model's default column specs.
		    Log.log(S(11) + ex.getMessage(), Level.SEVERE);
			// The fallback always builds ten columns, taking the name, model index and width from
			// spec i.
			for(int i = 0; i < 10; i++)
			{
			    ColumnSpec col = model.spec(i);
				column = new TableColumn(col.modelIndex, col.width, hml, null);
				column.setHeaderRenderer(SPVFrame.instance.getTableRenderer());
				column.setHeaderValue(ColumnSpec.names[i]);
				column.setIdentifier(ColumnSpec.names[i]);
				table.addColumn(column);
			}
		}
		table.getTableHeader().setReorderingAllowed(false);
		scrollPane = new JScrollPane(table);
		// The header sits in its own non-opaque viewport, so the panel behind it shows through.
		JViewport p = new JViewport();
		p.setView(table.getTableHeader());
		p.setOpaque(false);
		scrollPane.setColumnHeader(p);
		// The table body gets the header listener for clicks, while this object handles motion and
		// keys on the body and mouse events on the header.
		table.addMouseListener(hml);
		table.addMouseMotionListener(this);
		table.addKeyListener(this);
		// The dismiss delay is in milliseconds, so 60 * 1000 keeps a tooltip up for one minute.
		ToolTipManager.sharedInstance().setDismissDelay(60 * 1000);
		ToolTipManager.sharedInstance().registerComponent(table);
		JTableHeader header = table.getTableHeader();
		header.addMouseMotionListener(this);
		header.addMouseListener(this);
		columnModel = (DefaultTableColumnModel)table.getColumnModel();
	}
	
	private void saveColumnLayout(MouseEvent e)
	{
	    Point p = e.getPoint();
		int vColIndex = table.columnAtPoint(p);
		int colIndex = table.convertColumnIndexToModel(vColIndex);
		column = columnModel.getColumn(colIndex);
		ArrayList order = new ArrayList();
		ArrayList widths = new ArrayList();
		int iColCount = table.getColumnCount();
		// Records the model index and current width of each view position, so a width changed by
		// dragging the header persists.
		for(int i=0;i<iColCount;i++)
		{
			column = columnModel.getColumn(i);
			order.add(table.convertColumnIndexToModel(i));
			widths.add(column.getWidth());
		}
		Registry.columnOrder().setValues(order);
		Registry.columnWidths().setValues(widths);
    }		    	
	
	public void setData(CriteriaHelper query)
	{
    	model.applyQuery(query);
    }
	
	@Override
    public void selectAll()
	{
     	table.selectAll();
    }
		
	@Override
    public void copySelection()
	{
        StringBuffer sbf = new StringBuffer();
        // Check to ensure we have selected only a contiguous block of
        // cells
        int iNumCols = table.getSelectedColumnCount();
        int iNumRows = table.getSelectedRowCount();
        if(iNumRows == 0 || iNumCols == 0)
        {
			Log.log(20, S(9));
        }
        else
        {
            int[] rowsselected = table.getSelectedRows();
            int[] colsselected = table.getSelectedColumns();
            // A selection is contiguous when the span from first to last index equals count minus
            // one. Rows {2,3,4} give 4-2 = 2 = 3-1 and pass, while rows {2,4} give 2 ≠ 1 and are
            // rejected with message S(10).
            if(!((iNumRows-1 == rowsselected[rowsselected.length-1] - rowsselected[0] &&
                iNumRows == rowsselected.length) && (iNumCols-1 == colsselected[colsselected.length-1] - colsselected[0] &&
                iNumCols == colsselected.length)))
            {
				Log.log(20, S(10));
            }
            else
            {
                for(int i = 0; i < iNumRows; i++)
                {
                    for(int j = 0; j < iNumCols; j++)
                    {
						int col = table.convertColumnIndexToModel(colsselected[j]);
						Object qq = model.getValueAt(rowsselected[i], col);
						// Date cells are formatted with the pattern stored in Registry, not with
						// Date.toString.
						boolean isNav = qq instanceof Date;
						if(isNav)
                        {
							String dateFormat = Registry.dateFormat().getValue();
							SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
							qq = sdf.format((Date)qq);
						}
						if(qq == null)	
						{
							sbf.append("");
						}
                        else
                        {
							sbf.append(qq);
                        }
                        // A tab goes only between cells, and every row, including the last, ends
                        // with a newline.
                        if(j < iNumCols-1)
                        {
							sbf.append("\t");
                        }
                    }
					sbf.append("\n");
                } // for: rows
                StringSelection stsel = new StringSelection(sbf.toString());
                // The StringSelection is both the contents and the clipboard owner.
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
            }
        }
    }

	@Override
    public JComponent getComponent()
	{
		return scrollPane;
	}

	public JTable getTable()
	{
		return table;
	}
	
	@Override
    public void export(int fileType)
	{
        // A null stream ends the export before anything is written.
        FileOutputStream fos = ExportStreams.open(fileType);
        if(fos == null)
		{
		    return;
		}
		// Type 0 goes to writeCsv and type 1 to writeText, while any other value logs S(7) and
		// returns.
		switch(fileType)
		{
		    case 0:
			{
			    writeCsv(fos);
				break;
			}
		    case 1:
			{
			    writeText(fos);
				break;
			}
			default:
			{
			    Log.warn(Messages.getMessage(S(7)));
				return;
			}
		}
		try
		{
		    fos.close();
		}
		catch(IOException ex)
		{
		    Log.warn(Messages.getMessage(S(8)) + ex.toString());
		}
	}
	/**
	 * Writes S(0), then a header row that wraps each column name in S(4) and S(1), then each row
	 * between S(3) and S(5), and finally S(6). Closing the PrintStream here also closes fos.
	 */
	private void writeCsv(FileOutputStream fos)
	{
	 	PrintStream ps = new PrintStream(fos);
		ps.println(S(0)); 
	    StringBuffer header = new StringBuffer();
		for(int i=0;i<table.getColumnCount();i++)
		{
			int col = table.convertColumnIndexToModel(i);
		    header.append(S(4));
			header.append(model.spec(col).name);
			header.append(S(1));
		}
		ps.println(header);
	for(int i=0;i<table.getRowCount();i++)
	{
	    ps.print(S(3));
	    for(int j=0;j<table.getColumnCount();j++)
		{
			int col = table.convertColumnIndexToModel(j);
		    // The cell value is read in view order, while the type comes from the spec of the
		    // matching model column.
		    Object obj = table.getValueAt(i,j);
			String str = null;
			if(obj == null)
			{
			    str = S(2);
			}
			else
		    {
			    str = obj.toString();
				if(str.length()==0)
				{
				    // Null and zero-length values are both replaced by the S(2) placeholder, and
				    // double quotes in other values become single quotes.
				    str = S(2);
				}
				else
				{
				    str = str.replace('"','\'');
				}
			}

			// Maps the column spec type to a formatter type: spec 0 gives 2, spec 2 gives 1, and
			// anything else gives 3.
			int type = 0;
			int ct = model.spec(col).type;
			switch(ct)
			{
				case 0: 
				{
					type = 2;
					break;
				}
				case 2: 
				{
					type = 1;
					break;
				}
				default: type = 3;
			};
			 
			ps.print(HtmlCellFormatter.formatTag(str,false,type));
        }
		ps.print(S(5));
		ps.println("");
	}
	ps.println(S(6));
	ps.close();
	}
	/**
	 * Writes a header line of model column names, each followed by S(12), then one line per row in
	 * view column order.
	 */
	private void writeText(FileOutputStream fos)
    {
		int col;
        PrintStream ps = new PrintStream(fos);
        StringBuffer sb = new StringBuffer();
		for(int i=0;i<table.getColumnCount();i++)
		{
			col = table.convertColumnIndexToModel(i);
		    sb.append("");
			sb.append(model.spec(col).name);
			sb.append(S(12));
		}
		ps.println(sb.toString());
	    for(int i=0;i<table.getRowCount();i++)
	    {
	        for(int j=0;j<table.getColumnCount();j++)
	     	{
			    Object obj = table.getValueAt(i,j);
				// Null cells are mapped before replace is called, so toString is never invoked on
				// null.
				String str = (obj == null) ? "" : obj.toString().replace('"','\'');
	            ps.print("" + str + "");
	            if(j < table.getColumnCount()-1)
	            {
 		            ps.print("");
	            }
	        }
	        ps.println("");
	    }
		ps.close();
    }
    /**
     * Static, so it works on whichever table the last build() created.
     */
    public static void handleClick(MouseEvent e)
    {
        Point p = e.getPoint();
        int row = table.rowAtPoint(p);
        int col = table.columnAtPoint(p);
		openRowAt(row,col);
    }

	public static void openRowAt(int row, int col)
	{                                              
        // col is a view index, so only the second visible column opens a record; a null record
        // from the model is ignored.
        if(1 != col) 
		{
		   return;
		}
        PlainRecord rec = model.recordAt(row);
        if(null != rec)
            SPVFrame.openRecord(2, rec);
	}

	// MouseMotionListener interface
	@Override
    public void mouseMoved(MouseEvent e)
	{
	    // Acts only while Alt is held, and sets the cursor from whether the hovered column's spec
	    // is editable.
	    if(!SPVFrame.isAltPressed(e))       
		{
			return;
		}
		try
		{                              
            Point p = e.getPoint();                               
            int vColIndex = table.columnAtPoint(p); 
			int colIndex = table.convertColumnIndexToModel(vColIndex);
			ColumnSpec spec = ColumnSpec.at(colIndex);
			if(Config.isEditable(spec))
			{
                 SPVFrame.restoreWaitCursor();
			}
			else
			{
			    SPVFrame.endBusy(true);
			}
		}
		catch(Exception ex)
		{
		}
	}

	@Override
    public void mouseDragged(MouseEvent e) {}

	// MouseListener interface
	@Override
    public void mouseClicked(MouseEvent e)
	{
	}
	@Override
    public void mouseEntered(MouseEvent e)
	{
	}
	@Override
    public void mouseExited(MouseEvent e)
	{
	    // Leaving the header clears the busy cursor that mouseMoved may have set.
	    SPVFrame.endBusy(true);
	}
	@Override
    public void mousePressed(MouseEvent e)
	{
	}
	@Override
    public void mouseReleased(MouseEvent e)
	{
		// This listener is attached to the header, so the layout is saved after each header click
		// or resize drag ends.
		saveColumnLayout(e);
	}

	// KeyListener interface
	@Override
    public void keyPressed(KeyEvent e) 
	{
	    int code = e.getKeyCode();
		// Enter opens the selected cell's record only while the options flag is set.
		if(SPVFrame.isOptionsFlag())
		{
		    if(code==KeyEvent.VK_ENTER)
			{
			    openRowAt(table.getSelectedRow(), table.getSelectedColumn());
                // Consuming the event stops JTable's own Enter binding from moving the selection
                // down a row.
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
    public ActionTarget getTarget() { return null; }
	
	@Override
    public void applyQuery(CriteriaHelper query) throws OutOfMemoryError, Exception
	{
		// Passes the query straight through to the model via setData.
		setData(query);
	}

	@Override
    public void applyItem(Account act)
	{
	}
}
