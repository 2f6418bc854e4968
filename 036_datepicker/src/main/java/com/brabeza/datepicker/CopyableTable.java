/*
 * A Swing table that shows calendar data from a host-supplied TableData through a TableDataModel
 * and lets the user copy a rectangular block of cells to the system clipboard as tab-separated
 * text. The constructor takes the data from the host, builds the model and styling in initTable,
 * and then creates the vector that tracks the columns this class adds. Because automatic column
 * creation is off, no columns exist until refreshColumns runs; each call reloads the model and
 * replaces the columns added by the previous call. Releasing the mouse on this table clears the
 * selection of the host's table.
 */
package com.brabeza.datepicker;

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
 * A JTable that we can select cells from and copy to clipboard.
 */
public class CopyableTable extends JTable implements MouseListener {
    /*		contructors		*/

    public CopyableTable(TableHost host) {
        super();

        this.host = host;
        // The host's data is cast to TableData here, so a host returning any other type fails with
        // ClassCastException during construction.
        data = (TableData) host.getData();

        // initTable reads data, so it must follow the assignment above; columns is only created
        // after it returns, so nothing reached from initTable may call refreshColumns.
        initTable();

        // data for calendar columns
        columns = new Vector<TableColumn>();
    }

    /**
     * Each call builds a fresh model and header renderer and registers this table as a mouse
     * listener again, so calling it a second time adds a second listener.
     */
    public void initTable() {
        model = new TableDataModel(data);
        // With automatic creation off, setModel adds no columns of its own; every visible column
        // comes from refreshColumns.
        setAutoCreateColumnsFromModel(false);        // without this eliminates old columns.
        setModel(model);
        setRowHeight(19);
        setGridColor(DesktopUtils.backgroundColor);
        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));

        // Resizing is off so the fixed 40-pixel widths set in refreshColumns are kept instead of
        // being stretched to the table width.
        setAutoResizeMode(AUTO_RESIZE_OFF);

        // Cell, column and row selection are all enabled so the user can drag a rectangular block,
        // which is the only shape copySelection accepts.
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);

        // This single renderer is shared by every column that refreshColumns creates.
        headerRenderer = new ColumnHeaderRenderer(model);

        // clear the host's selection on mouse release
        addMouseListener(this);
    }

    TableDataModel model = null;
    ColumnHeaderRenderer headerRenderer = null;
    TableData data = null;

    // calendar columns
    Vector<TableColumn> columns = null;

    // reload data into the calendar model
    public void refreshColumns(int firstColumnWidth) {
        // The model is reloaded first so that getColumnCount and getColumnInfo below describe the
        // new data; firstColumnWidth goes only to the model.
        model.reload(firstColumnWidth);

        // create data columns for calendars
        for (int i = 0; i < columns.size(); i++) {
            // Old columns are found by identifier; getColumn throws IllegalArgumentException if an
            // identifier is no longer in the column model.
            removeColumn(this.getColumn(columns.elementAt(i).getIdentifier()));
        }
        columns.removeAllElements();
        for (int i = 0; i < model.getColumnCount(); i++) {
            ColumnInfo column = model.getColumnInfo(i);
            // The shared renderer is passed in the cell-renderer slot of this TableColumn
            // constructor, and the null editor leaves editing to the table's default for the
            // column class.
            TableColumn tableColumn = new TableColumn(column.modelIndex, 40, headerRenderer, null);
            tableColumn.setIdentifier(column.identifier);
            columns.add(tableColumn);
            addColumn(tableColumn);
        }
        // revalidate and repaint make the layout and display pick up the replaced column set.
        revalidate();
        repaint();
    }

    /**
     * Copies all selected cells to the clipboard as tab-separated text.
     */
    public void copySelection() {
        // The text is built row by row and handed to the clipboard only if the selection passes
        // the block check below.
        StringBuffer sbf = new StringBuffer();

        // Check to ensure we have selected only a contiguous block of
        // cells
        int numcols = this.getSelectedColumnCount();
        int numrows = this.getSelectedRowCount();
        int[] rowsselected = this.getSelectedRows();
        int[] colsselected = this.getSelectedColumns();
        // A selection is a block when its count equals the array length and last minus first
        // equals count minus one. Rows {2,3,4}: 4-2=2=3-1, accepted; rows {2,4}: 4-2=2 but 2-1=1,
        // rejected.
        if (rowsselected.length == 0 || colsselected.length == 0 || !((numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] && numrows == rowsselected.length) &&
                (numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0] && numcols == colsselected.length))) {
            // A rejected or empty selection is only logged at level 20; the clipboard is left
            // unchanged.
            Logger.log(20, title);
            return;
        }

        for (int i = 0; i < numrows; i++) {
            for (int j = 0; j < numcols; j++) {
                // Selected columns are view indexes and are converted to model indexes in case
                // columns were moved; row indexes are passed to the model as they are.
                int col = convertColumnIndexToModel(colsselected[j]);
                Object data = model.getValueAt(rowsselected[i], col);

                // Date values are left out
                if (data == null) {
                    // Null cells add no text but still get their tab below, so fields stay
                    // aligned; Date cells are handled the same way.
                    sbf.append("");
                } else if (!(data instanceof Date)) {
                    sbf.append(data);
                }
                // Tabs go only between columns and every row, including the last, ends with a
                // newline: a 2x2 block a,b / c,d gives "a\tb\nc\td\n".
                if (j < numcols - 1) {
                    sbf.append("\t");
                }
            }
            sbf.append("\n");
        }
        StringSelection ss = new StringSelection(sbf.toString());

        // The same StringSelection is both the contents and the clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
    }

    /* - - - -  MOUSE LISTENER INTERFACE  - - - - */
    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    // unselect from calendar
    @Override
    public void mouseReleased(MouseEvent e) {
        // This clears the table returned by the host, not necessarily this table's own selection.
        host.getTable().clearSelection();
    }

    /*
     * Linking to host table.
     */
    private TableHost host = null;

    /**
     * Built once at class load and used only as the message logged when a selection is rejected.
     */
    private final static String title = unscrambleChars("".toCharArray());

    /**
     * Each character is XORed in place with a key picked by its position modulo 5, and the
     * resulting string is interned.
     */
    private static String unscrambleChars(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
