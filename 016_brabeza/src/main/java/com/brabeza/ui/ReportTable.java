/*
 * JTable that shows a MapView's TaskUsageModel through a DataTableModel and manages its own
 * columns. Automatic column creation is off, so columns exist only after rebuildColumns adds one
 * per model descriptor and records it in columns for later removal. copySelection exports a
 * rectangular selection to the system clipboard as tab-separated text, and a mouse release clears
 * the selection of the owner's table.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class ReportTable extends JTable implements MouseListener{

    /**
     * Rebuilt by configure from data; the renderer is given this same instance.
     */
    DataTableModel model = null;
    ValueRenderer renderer = null;
    TaskUsageModel data = null;
    /**
     * Tracks the columns this class added, so rebuildColumns can remove exactly those.
     */
    Vector<TableColumn> columns = null;
    private MapView owner = null;

    private static final String copyErrorMessage = decryptString("".toCharArray());

	public ReportTable(MapView view)
	{
        super();
        owner = view;
        data = view.getDataSource();
        // configure runs before columns is created, so nothing reached from configure may use
        // columns.
        configure();
        columns = new Vector<TableColumn>();
	}
	
	public void configure()
	{
		model = new DataTableModel(data);
        // Must come before setModel; otherwise JTable would create default columns from the model
        // alongside the ones rebuildColumns adds.
        setAutoCreateColumnsFromModel(false);
		setModel(model);
		setRowHeight(19);
		setGridColor(UiUtils.lightGrayColor);
		setBorder(BorderFactory.createLineBorder(Color.GRAY,1));
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setCellSelectionEnabled(true);
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);
		renderer = new ValueRenderer(model);
        addMouseListener(this);
	}
	
	// Drop existing table columns and rebuild them from the model
	public void rebuildColumns(int condition)
	{
        int notify = TaskUsageModel.flag;
        model.setMode(condition);
        clear:
        {
            for (int m = 0; m < columns.size(); m++)
            {
                // Columns are looked up by identifier, and JTable.getColumn throws
                // IllegalArgumentException if one is no longer in the table.
                removeColumn(getColumn(columns.elementAt(m).getIdentifier()));
                // A nonzero TaskUsageModel.flag read at entry stops after the first removal and
                // skips clearing the tracking list.
                if (notify != 0) break clear;
            }
            columns.removeAllElements();
        }
		for (int c = 0; c < model.getColumnCount(); c++)
		{
			ColumnDescriptor info = model.getDescriptor(c);		
			// Width 40, the shared renderer and no editor; modelIndex ties the view column to its
			// model column.
			TableColumn col = new TableColumn(info.modelIndex, 40, renderer, null);
            col.setIdentifier(info.identifier);
			columns.add(col);
			addColumn(col);
           	// With the flag nonzero, only one column is added and revalidate and repaint are
           	// skipped.
           	if (notify != 0) return;
		}
        revalidate();
        repaint();
	}
    
    // Copy selected cells to clipboard
    public void copySelection()
    {
        int notify = TaskUsageModel.flag;
        StringBuffer buffer = new StringBuffer();

        int numcols = this.getSelectedColumnCount();
        int numrows = this.getSelectedRowCount();

        int[] rowsselected = this.getSelectedRows();
        int[] colsselected = this.getSelectedColumns();
        // Accepts only contiguous rows and columns. Rows {2,3,4} give 3-1 == 4-2 and pass, while
        // rows {2,4} give 2-1 != 4-2 and show the error dialog.
        if (rowsselected.length == 0 || colsselected.length == 0 || !((numrows-1 == rowsselected[rowsselected.length-1]-rowsselected[0] &&
            numrows == rowsselected.length) &&
            (numcols-1 == colsselected[colsselected.length-1]-colsselected[0] &&
            numcols == colsselected.length)))
        {
            Dialogs.showDialog(20, copyErrorMessage);
            return;
        }

        rows:
        for (int i = 0; i < numrows; i++)
        {
            for (int j = 0; j < numcols; j++)
            {
                // Selected columns are view indices, and converting them reads the right model
                // column even after the user reorders columns.
                int modelIndex = convertColumnIndexToModel(colsselected[j]);
                Object cellData = model.getValueAt(rowsselected[i], modelIndex);
                // If the flag was nonzero, the loops end here and the partial buffer is still
                // placed on the clipboard.
                if (notify != 0) break rows;
                // Null cells add nothing and Date cells are skipped as well, so both leave an
                // empty field between tabs; other values are appended through their toString.
                if (null == cellData) buffer.append("");
                else if (cellData instanceof Date);
                else buffer.append(cellData);
                if (j < numcols-1) buffer.append("\t");
            }
            // Every row, the last included, ends with a newline.
            buffer.append("\n");
        }
        StringSelection sysData = new StringSelection(buffer.toString());
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The selection object serves as both the contents and the clipboard owner.
        clipboard.setContents(sysData, sysData);
    }

    private static String decryptString(char[] text)
    {
        int k = 0;
        do
        {
            int cryptKey;
            // XOR key cycled by position through five values; for example, index 3 uses 32.
            switch (k % 5)
            {
                case 0:
                    cryptKey = 114;
                    break;
                case 1:
                    cryptKey = 97;
                    break;
                case 2:
                    cryptKey = 36;
                    break;
                case 3:
                    cryptKey = 32;
                    break;
                default:
                    cryptKey = 40;
                    break;
            }
            text[k] = (char)(text[k] ^ cryptKey);
            k++;
        }
        while (k < text.length);
        return new String(text).intern();
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {

    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        // Any mouse release clears the selection of the owner's table, whichever button was used.
        owner.getTable().clearSelection();
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {

    }
    
    @Override
    public void mouseExited(MouseEvent e)
    {

    }
}
