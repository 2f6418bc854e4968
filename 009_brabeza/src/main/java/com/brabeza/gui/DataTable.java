/*
 * A spreadsheet-like JTable that shows rows from a ResultTableModel2 built over the host panel's
 * AppSession and copies a selected block of cells to the system clipboard as tab-separated text.
 * The constructor takes the session from the host, and setupTable wires the model, the look and
 * the shared WeekendCellRenderer. Columns are not made automatically: reloadColumns rebuilds them
 * from the model's column descriptors, and columnList remembers the columns it added so the next
 * reload can remove them. Releasing the mouse clears the selection of the table the host returns.
 */
package com.brabeza.gui;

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

@SuppressWarnings("serial")
public class DataTable extends JTable implements MouseListener {
    /**
     * Model built in setupTable; reloadColumns and copySelection read cells and column descriptors
     * from it.
     */
    ResultTableModel2 model = null;
    AppSession session = null;
    /**
     * Columns this table added on the last reload, kept so the next reload can find them again by
     * identifier.
     */
    Vector<TableColumn> columnList = null;
    TableSplitPanel host = null;
    /**
     * One renderer instance, built over the model, shared by every column that reloadColumns
     * creates.
     */
    WeekendCellRenderer cellRenderer = null;

    public DataTable(TableSplitPanel host) {
        this.host = host;
        // The host's model must be an AppSession, or this cast throws ClassCastException;
        // setupTable runs after it because the table model needs the session.
        this.session = (AppSession) this.host.getModel();
        columnList = new Vector<TableColumn>();
        setupTable();
    }

    public void setupTable() {

        model = new ResultTableModel2(this.session);
        // Set before setModel so JTable does not build default columns from the model;
        // reloadColumns makes the columns instead.
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        setRowHeight(19);
        setGridColor(ResourceUtil.defaultBackground);
        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        // With auto-resize off, columns keep the width of 40 given in reloadColumns rather than
        // being stretched to the viewport.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // With cell, column and row selection all on, the user can select a rectangular block of
        // cells, which is the only shape copySelection accepts.
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);
        this.cellRenderer = new WeekendCellRenderer(this.model);
        addMouseListener(this);
    }

    public void reloadColumns(int cursorOut) {
        // The flag is read once on entry; when it is set, each loop below stops after its first
        // pass.
        boolean stop = AppSession.flag;
        model.reload(cursorOut);
        clear: {
            for (int i = 0; i < columnList.size(); ++i) {
                TableColumn tc = columnList.elementAt(i);
                // Each old column is looked up by its identifier; JTable.getColumn throws
                // IllegalArgumentException if no column in the column model has that identifier.
                removeColumn(getColumn(tc.getIdentifier()));
                if (stop)
                    break clear;
            }
            columnList.removeAllElements();
        }
        for (int i = 0; i < model.getColumnCount(); ++i) {
            ColumnDescriptor desc = model.getColumnDescriptor(i);
            // Each descriptor gives the model index the column reads from; the width is 40, the
            // renderer is the shared one and the editor is null.
            TableColumn coulmn = new TableColumn(desc.m_index, 40, cellRenderer, null);
            // The identifier is what the removal loop above uses to find this column on the next
            // reload.
            coulmn.setIdentifier(desc.identifier);
            columnList.add(coulmn);
            this.addColumn(coulmn);
            if (stop)
                return;
        }
        // Revalidate and repaint so the new column set is laid out and drawn.
        this.revalidate();
        this.repaint();
    }



    public void copySelection() {
        boolean cancel = AppSession.flag;
        StringBuffer sbf = new StringBuffer();
        int numcols = getSelectedColumnCount();
        int numrows = getSelectedRowCount();
        int[] rowsselected = getSelectedRows();
        int[] colsselected = getSelectedColumns();
        // only one contiguous block of cells can be copied
        if (rowsselected.length == 0 || colsselected.length == 0 || !(numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0]
                && numrows == rowsselected.length && numcols - 1 == colsselected[colsselected.length - 1]
                - colsselected[0] && numcols == colsselected.length)) {
            AppLogger.showCodedAlert(20, copyError);
            return;
        }

        rows:
        for (int i = 0; i < numrows; ++i) {
            for (int k = 0; k < numcols; ++k) {
                Object value = this.model
                        .getValueAt(rowsselected[i], this.convertColumnIndexToModel(colsselected[k]));
                if (cancel) {
                    break rows;
                }
                // Null cells and Date cells both add no text, so the cell stays empty between its
                // tabs.
                if (value == null)
                    sbf.append("");
                else if (!(value instanceof Date))
                    sbf.append(value);
                // Tabs go only between cells, while every row, the last one included, ends with a
                // newline.
                if (k < numcols - 1) {
                    sbf.append("\t");
                }
            }
            sbf.append("\n");
        }

        StringSelection stsel = new StringSelection(sbf.toString());
        // The selection object is its own clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);

    }

    /**
     * Text handed to the alert when the selection is not a single block; built once in the static
     * initializer.
     */
    private static final String copyError;
    static {
        char[] c = "".toCharArray();
        for (int p = 0; p < c.length; p++) {
            // Each character is XORed with one of five mask characters chosen by its position
            // modulo 5.
            c[p] ^= (char) (p % 5 == 0 ? 'y' : p % 5 == 1 ? '<' : p % 5 == 2 ? 's' : p % 5 == 3 ? 'P' : '.');
        }
        copyError = new String(c).intern();
    }

    // mouse listener implemented methods
    @Override
    public void mouseClicked(MouseEvent e) {

    }

    /**
     * This method and the other empty mouse handlers exist only to satisfy MouseListener.
     */
    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {

    }

    @Override
    public void mousePressed(MouseEvent e) {

    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Releasing the mouse anywhere on this table clears the selection of the table the host
        // panel returns.
        this.host.getTable().clearSelection();

    }

}
