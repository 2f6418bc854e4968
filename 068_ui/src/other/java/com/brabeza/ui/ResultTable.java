/*
 * Displays a DataSource, taken from its TableHolder, in a JTable whose columns this class manages
 * instead of letting the table derive them from the model. The constructor calls refreshModel,
 * which installs a new ResultTableModel and the table settings. rebuildColumns then updates the
 * model and replaces the tracked TableColumns with one per model column, all sharing one
 * CellRenderer. copySelectionToClipboard writes a contiguous selected block as tab-separated text,
 * and releasing the mouse clears the selection of the holder's selection component.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * A JTable over the columns of a data source.
 */
public class ResultTable extends JTable implements MouseListener {
    /** Underlying data model. */
    ResultTableModel model = null;

    /** Data source to load table data from. */
    DataSource source = null;

    /** Table columns. */
    Vector columns = null;

    /** Reference to the table holder. */
    TableHolder holder = null;

    /** Cell renderer. */
    CellRenderer renderer = null;

    /**
     * Message shown when the selection is not one contiguous block; it is built once by the static
     * block below.
     */
    private static String copyFailedMessage;

    static
    {
        // XOR every char with a five-step key
        char[] chars = "".toCharArray();
        int len = chars.length;
        int i1 = 0;
        do
        {
            char u;
            switch (i1%5)
            {
                case 0:
                    u=2;
                    break;
                case 1:
                    u='S';
                    break;
                case 2:
                    u='|';
                    break;
                case 3:
                    u='e';
                    break;
                default:
                    u='u';
            }
            chars[i1] = (char)(chars[i1] ^ u);
            i1+=1;
        }
        while (i1 < len);
        // Interning returns the pooled instance for this text.
        copyFailedMessage = new String(chars).intern();
    }

    /** Constructor. */
    public ResultTable (TableHolder holder) {
        this.holder = holder;
        // refreshModel builds its model from this field, so the field must be set before that
        // call.
        source = (DataSource) (this.holder.getDataSource());
        // columns must exist before rebuildColumns runs, because that method iterates it.
        columns = new Vector();
        refreshModel();
    }

    /** Refresh the data model. */
    public void refreshModel () {
        model = new ResultTableModel(source);
        // Turning off auto-creation before setModel stops JTable from building default columns, so
        // columns come only from rebuildColumns.
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        setRowHeight(19);
        setGridColor(Messages.gridColor);
        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        // With auto-resize off, each column keeps its own width, starting at the 40 pixels set in
        // rebuildColumns.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);

        // The renderer is built for the new model here but is attached to columns only in
        // rebuildColumns.
        renderer = new CellRenderer (model);
        addMouseListener (this);
    }

    /** Update the model and rebuild the columns. */
    public void rebuildColumns (int newRows) {
        // DataSource.flag is read once. When set, the removal loop stops after one column without
        // clearing the list, and the add loop returns after one column, skipping revalidate and
        // repaint.
        boolean cFlag = DataSource.flag;
        model.update(newRows);

        int i = 0;
        while (true) {
            if (i < columns.size()) {
                // Columns are found by identifier, so each tracked identifier must still be in the
                // table; JTable.getColumn throws IllegalArgumentException otherwise.
                removeColumn(getColumn (((TableColumn) columns.elementAt(i)).getIdentifier()));
                ++i;
                if (cFlag)
                    break;
                continue;
            }
            columns.removeAllElements();
            break;
        }

        for (int col = 0; col < model.getColumnCount(); col ++) {
            ResultColumn rc = (ResultColumn) model.getResultColumn (col);
            // Each new column refers to the result column's model index, starts 40 pixels wide,
            // shares the one renderer and has no editor.
            TableColumn tc = new TableColumn(rc.modelIndex, 40, renderer, null);
            tc.setIdentifier(rc.identifier);
            columns.add(tc);
            addColumn (tc);
            if (cFlag)
                return;
        }

        // revalidate and repaint make the rebuilt column set appear on screen.
        revalidate();
        repaint();
    }

    /** Copy current selection to the system clipboard. */
    public void copySelectionToClipboard () {
        boolean cFlag = DataSource.flag;
        StringBuffer clipString = new StringBuffer();
        int numcols = getSelectedColumnCount();
        int numrows = getSelectedRowCount();
        int[] rowsselected = getSelectedRows();
        int[] colsselected = getSelectedColumns();
        // The selection must be one contiguous block. Rows {2,3,4} pass: the count 3 minus 1
        // equals 4 minus 2, and the array length is 3. Rows {2,4} fail, because 1 differs from 2,
        // and copyFailedMessage is shown instead. Columns are checked the same way.
        if (numrows - 1 != rowsselected[rowsselected.length - 1] - rowsselected[0] || numrows != rowsselected.length || numcols - 1 != colsselected[colsselected.length - 1] - colsselected[0] || numcols != colsselected.length) {
            Dialogs.showMessage(20, copyFailedMessage);
            return;
        }

        rows:
        for (int i = 0; i < numrows; i ++) {
            for (int j = 0; j < numcols; j ++) {
                // Selected columns are view positions and are converted to model indexes, since
                // the view order can differ from the model order.
                int col = convertColumnIndexToModel(colsselected[j]);
                Object celldata =  model.getValueAt(rowsselected[i], col);
                // With DataSource.flag set, this exits both loops at the first cell before
                // anything is appended, so the clipboard receives an empty string.
                if (cFlag)
                    break rows;

                // Null cells add nothing and Date cells are left out, but the tab after each still
                // follows, so columns stay aligned. A 2x2 block a, b, c, d yields a, tab, b,
                // newline, c, tab, d, newline.
                if (celldata == null)
                    clipString.append("");
                else if (!(celldata instanceof Date))
                    clipString.append(celldata);

                if (j < numcols - 1)
                    clipString.append("\t");
            }
            clipString.append("\n");
        }

        StringSelection stringSelection = new StringSelection(clipString.toString ());
        // The same StringSelection is passed as both the clipboard contents and its owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, stringSelection);
    }

    /**
     * The empty handlers satisfy MouseListener; only mouseReleased does any work.
     */
    public void mouseClicked(MouseEvent e) {
        // Simply capture the event.
    }

    public void mouseEntered(MouseEvent e) {
        // Simply capture the event.
    }

    public void mouseExited(MouseEvent e) {
        // Simply capture the event.
    }

    public void mousePressed (MouseEvent evt) {

    }

    /** Clear the holder's selection when the mouse is released. */
    public void mouseReleased (MouseEvent evt) {
        holder.getSelectionComponent().clearSelection();
    }
}
