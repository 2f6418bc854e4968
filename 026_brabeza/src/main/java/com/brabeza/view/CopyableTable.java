/*
 * Provides a spreadsheet-style table whose columns are rebuilt by hand from a ColumnTableModel,
 * and which copies a rectangular cell selection to the system clipboard as tab-separated text. The
 * constructor calls initTable, which creates the model and the shared cell renderer, so both exist
 * before rebuildColumns runs. rebuildColumns records every column it adds in the columns vector,
 * so the next rebuild can remove exactly those. copySelection reads values through the model,
 * converting view column positions to model indices. Releasing the mouse clears the selection of
 * the table the host returns.
 */
package com.brabeza.view;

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

public class CopyableTable extends JTable implements MouseListener {

    /**
     * Created in initTable from the host's source and shared with cellHandler, so both read the
     * same data and mode.
     */
    ColumnTableModel model = null;
    SelectionSource pageModel = null;
    /**
     * Tracks the columns added by the last rebuildColumns call; removal goes by identifier, so
     * column identifiers should stay distinct.
     */
    Vector<TableColumn> columns = null;
    TableHost host = null;
    CellSelectionHandler cellHandler = null;

    /**
     * Resolved once at class load and shown by copySelection when the selection is not a single
     * block.
     */
    private final static String errorMessage = decode("");

    public CopyableTable(TableHost host) {
        this.host = host;
        // The host's source must be a SelectionSource, or this cast throws ClassCastException.
        pageModel = (SelectionSource) this.host.getSource();
        columns = new Vector<>();
        initTable();
    }

    public void initTable() {
        model = new ColumnTableModel(pageModel);
        // Automatic column creation is off because rebuildColumns adds columns itself; with it on,
        // setModel would also create default columns from the model.
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        setRowHeight(19);
        setGridColor(FontUtil.lightGray);
        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        // Resizing is off so the fixed width of 40 given to each column in rebuildColumns is kept,
        // and wide tables scroll sideways.
        setAutoResizeMode(AUTO_RESIZE_OFF);
        // Cell, row and column selection together let the user drag out the rectangular block that
        // copySelection requires.
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);
        // One handler instance serves as the renderer of every column built in rebuildColumns.
        cellHandler = new CellSelectionHandler(model);
        addMouseListener(this);
    }

    public void rebuildColumns(int mode) {
        boolean printTrace = SelectionSource.printTrace;
        // The mode is set first because getColumnCount and getColumnInfo below answer for the new
        // mode.
        model.setMode(mode);
        clear: {
            for (int i = 0; i < columns.size(); i++) {
                removeColumn(getColumn(
                        columns.elementAt(i).getIdentifier()));
                if (printTrace) {
                    break clear;
                }
            }
            columns.removeAllElements();
        }
        for (int i = 0; i < model.getColumnCount(); i++) {
            ColumnInfo info = model.getColumnInfo(i);
            // The view column points at info.modelIndex with width 40, cellHandler as renderer and
            // no editor.
            TableColumn column = new TableColumn(info.modelIndex, 40, cellHandler,
                    null);
            column.setIdentifier(info.identifier);
            columns.add(column);
            addColumn(column);
            if (printTrace) {
                return;
            }
        }
        // Revalidating and repainting makes the header and viewport pick up the new columns.
        revalidate();
        repaint();
    }

    public void copySelection() {
        boolean printTrace = SelectionSource.printTrace;
        StringBuffer sbf = new StringBuffer();
        // A block is accepted when the selected indices are consecutive: rows {2,3,4} give 3-1 ==
        // 4-2 and pass, while rows {2,4} give 2-1 != 4-2, so the message is shown instead.
        int numcols = getSelectedColumnCount();
        int numrows = getSelectedRowCount();
        int[] rowsselected = getSelectedRows();
        int[] colsselected = getSelectedColumns();
        // Only a single contiguous block of cells can be copied
        if (rowsselected.length > 0 && colsselected.length > 0
                && numrows - 1 == rowsselected[rowsselected.length - 1]
                - rowsselected[0] && numrows == rowsselected.length
                && numcols - 1 == colsselected[colsselected.length - 1]
                        - colsselected[0]
                && numcols == colsselected.length) {
            copy: for (int r = 0; r < numrows; r++) {
                for (int c = 0; c < numcols; c++) {
                    // View positions are converted because each view column maps to the model
                    // index set when it was built.
                    int converted = convertColumnIndexToModel(
                            colsselected[c]);
                    Object value = model.getValueAt(rowsselected[r],
                            converted);
                    if (printTrace) {
                        break copy;
                    }
                    // A null cell adds nothing and a Date cell is skipped, but the tab below is
                    // still appended, so the following cells stay in their columns.
                    if (value == null) {
                        sbf.append("");
                    } else if (!(value instanceof Date)) {
                        sbf.append(value);
                    }
                    // Tabs go only between cells; every row, the last included, ends with a
                    // newline.
                    if (c < numcols - 1) {
                        sbf.append("\t");
                    }
                    if (printTrace) {
                        break;
                    }
                }
                sbf.append("\n");
                if (printTrace) {
                    break;
                }
            }
            StringSelection stsel = new StringSelection(sbf.toString());
            // The StringSelection is both the clipboard contents and its owner.
            Toolkit.getDefaultToolkit().getSystemClipboard()
                    .setContents(stsel, stsel);
        } else {
            Dialogs.showMessage(20, errorMessage);
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
        host.getTable().clearSelection();
    }

    // Restores a scrambled literal by XOR with a repeating five-value key
    private static String decode(String s) {
        // Because XOR undoes itself, running this twice on a string gives the input back; for
        // example the character at index 6 takes key 19, since 6 % 5 is 1.
        char[] cs = s.toCharArray();
        int n = 0;
        do {
            int key;
            switch (n % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 24;
                    break;
            }
            cs[n] = (char) (cs[n] ^ key);
            n++;
        } while (n < cs.length);
        return new String(cs).intern();
    }

}
