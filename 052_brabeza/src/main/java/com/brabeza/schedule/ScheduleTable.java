/*
 * Builds a table over a new Project model with fixed columns: one TableColumn per ColumnInfo, with
 * its width and title, all drawn by one shared ScheduleCellRenderer. copyCells turns a table's
 * selection into tab-separated text on the system clipboard.
 */
package com.brabeza.schedule;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * The grid of the task usage view: the tasks and their assignments ({@link Project}), beside the
 * period grid.
 */
public class ScheduleTable extends JTable {

    final SchedulePanel panel;

    public ScheduleTable(SchedulePanel panel) {
        super(new Project());
        this.panel = panel;
        Project rows = (Project) getModel();
        // Columns come only from the loop below. With auto-creation on, a model structure change
        // would rebuild them without these widths and this renderer.
        setAutoCreateColumnsFromModel(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        getTableHeader().setReorderingAllowed(false);
        ScheduleCellRenderer renderer = new ScheduleCellRenderer(rows);
        for (int i = 0; i < rows.getColumnCount(); i++) {
            ColumnInfo info = rows.getColumn(i);
            TableColumn column = new TableColumn(i, info.m_width, renderer, null);
            column.setHeaderValue(info.m_title);
            addColumn(column);
        }
    }

    /** Copies the selected cells to the clipboard, a line a row and a tab between cells. */
    public void copySelection() {
        copyCells(this);
    }

    static void copyCells(JTable table) {
        StringBuilder text = new StringBuilder();
        // Rows and columns are read separately, so the copy covers their cross product. For
        // example, rows 2 and 4 with columns 0 and 3 copy four cells in two lines.
        for (int row : table.getSelectedRows()) {
            int[] columns = table.getSelectedColumns();
            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    text.append('\t');
                }
                Object value = table.getValueAt(row, columns[i]);
                // A null cell is copied as empty text, so the tabs of later cells still line up.
                text.append(null == value ? "" : value.toString());
            }
            text.append('\n');
        }
        StringSelection selection = new StringSelection(text.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
}
