/*
 * Shows the results panel's data in a JTable whose columns are built only from the
 * ResultTableModel's column definitions, never created automatically. reloadColumns reloads the
 * model, removes the columns this class added earlier, and adds one 40-pixel column per model
 * column, all drawn by one shared CellRenderer. copySelection turns a contiguous selected block
 * into tab-separated text on the system clipboard, and releasing the mouse clears the selection of
 * the panel's linked view.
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

/**
 * Table showing the panel's data, with block copy to the clipboard.
 */
public class ResultTable extends JTable
        implements MouseListener
{

    ResultTableModel model = null;
    Settings settings = null;
    /**
     * columnList records the columns this class added, so reloadColumns removes exactly those and
     * no others.
     */
    Vector columnList = null;
    ResultsPanel dataSource = null;
    CellRenderer renderer = null;

    /**
     * Constructs the table bound to the supplied results panel.
     * @param parent owning ResultsPanel
     */
    public ResultTable(ResultsPanel parent)
    {
        this.dataSource = parent;
        this.settings = (Settings) this.dataSource.getSettings();
        this.columnList = new Vector();
        this.initTable();
    }

    /**
     * Initializes the table model, renderer, and UI flags.
     */
    public void initTable()
    {
        model = new ResultTableModel(settings);
        // With auto-creation off, the table shows no columns until reloadColumns first runs.
        this.setAutoCreateColumnsFromModel(false);
        this.setModel(model);
        this.setRowHeight(19);
        setGridColor(UiSupport.lightGrayColor);
        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        // With auto-resize off, each column keeps the width of 40 given in reloadColumns, and wide
        // content scrolls horizontally.
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.setCellSelectionEnabled(true);
        this.setColumnSelectionAllowed(true);
        this.setRowSelectionAllowed(true);
        // One renderer instance is built from the model and shared by every column that
        // reloadColumns creates.
        renderer = new CellRenderer(model);
        addMouseListener(this);
    }

    /**
     * Passes the value to the model and rebuilds the table's columns from it.
     * @param rowCount value handed to the model
     */
    public void reloadColumns(int rowCount)
    {
        boolean flagged = Settings.flag;
        // The model is reloaded before the columns are rebuilt, so getColumnCount and getColumnDef
        // describe the new data.
        model.reload(rowCount);
        int i = 0;
        removal:
        {
            while(i < columnList.size())
            {
                TableColumn tableColumn = (TableColumn) columnList.elementAt(i);
                // JTable.getColumn throws IllegalArgumentException when no column has this
                // identifier.
                TableColumn column = this.getColumn(tableColumn.getIdentifier());
                this.removeColumn(column);
                i++;
                if(flagged)
                {
                    break removal;
                }
            }
            columnList.removeAllElements();
        }
        int col = 0;
        while(col < model.getColumnCount())
        {
            ColumnDef colDef = (ColumnDef) model.getColumnDef(col);
            // The null editor makes JTable fall back to its default editor for the column's class.
            TableColumn column = new TableColumn(
                    colDef.modelIndex, 40, this.renderer, null);
            column.setIdentifier(colDef.identifier);
            columnList.add(column);
            this.addColumn(column);
            col++;
            if(flagged)
            {
                return;
            }
        }
        this.revalidate();
        this.repaint();
    }

    /**
     * Copies the currently selected table block to the system clipboard.
     */
    public void copySelection()
    {
        boolean flagged = Settings.flag;
        StringBuffer copyBuffer = new StringBuffer();
        int cols = getSelectedColumnCount();
        int rows = getSelectedRowCount();
        int[] rowsSelected = getSelectedRows();
        int[] colsSelected = getSelectedColumns();
        // The selection must be one contiguous block. For example, rows {2,3,5} give rows - 1 = 2
        // but a span of 5 - 2 = 3, so the error is reported and nothing is copied.
        if(rows - 1 != rowsSelected[rowsSelected.length - 1]
                - rowsSelected[0] || rows != rowsSelected.length || cols - 1 != colsSelected[colsSelected.length - 1]
                - colsSelected[0] || cols != colsSelected.length)
        {
            Logger.report(20, copyErrorText);
        }
        else
        {
            rowLoop:
            for(int i = 0; i < rows; i++)
            {
                for(int j = 0; j < cols; j++)
                {
                    // Selected indexes are view positions, so each one is converted to a model
                    // index in case the columns were reordered.
                    int mColIndex = this.convertColumnIndexToModel(colsSelected[j]);
                    Object obj = this.model.getValueAt(rowsSelected[i], mColIndex);
                    if(flagged)
                    {
                        break rowLoop;
                    }
                    if(obj == null)
                    {
                        // A null cell adds nothing and a Date cell is skipped, but both still
                        // receive the tab separator, so later values stay in their columns.
                        copyBuffer.append("");
                    }
                    else if(!(obj instanceof Date))
                    {
                        copyBuffer.append(obj);
                    }
                    if(j < cols - 1)
                    {
                        copyBuffer.append("\t");
                    }
                }
                // Every row ends with a newline, including the last one.
                copyBuffer.append("\n");
            }
            StringSelection copyString = new StringSelection(copyBuffer.toString());
            Clipboard ClipBoard = Toolkit.getDefaultToolkit().getSystemClipboard();
            // The StringSelection serves as both the contents and the clipboard owner.
            ClipBoard.setContents(copyString, copyString);
        }
    }

    // Events
    public void mouseClicked(MouseEvent mouseevent)
    {
    }

    public void mouseEntered(MouseEvent mouseevent)
    {
    }

    public void mouseExited(MouseEvent mouseevent)
    {
    }

    public void mousePressed(MouseEvent mouseevent)
    {
    }

    /**
     * Clears the linked view's selection after a mouse release.
     * @param mouseevent mouse event
     */
    public void mouseReleased(MouseEvent mouseevent)
    {
        this.dataSource.getLinkedView().clearSelection();
    }

    private static String copyErrorText;

    /**
     * copyErrorText is decoded once at class load with the same repeating five-key XOR used by the
     * other helpers.
     */
    static
    {
        char[] chars = "".toCharArray();
        int[] keys = {0x50, 0x42, 0x5D, 0x52, 0x0D};
        for(int i = 0; i < chars.length; i++)
        {
            chars[i] = (char) (chars[i] ^ keys[i % keys.length]);
        }
        copyErrorText = new String(chars).intern();
    }
}
