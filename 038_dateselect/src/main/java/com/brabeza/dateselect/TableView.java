package com.brabeza.dateselect;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

import com.brabeza.steelj.SteelJColumn;

/**
 * A view of the date selection version that shows a {@link DataTable} in a scroll pane; its
 * column menu inserts columns of the project.
 */
public class TableView extends JScrollPane {

    /** Flow switches of the table and its actions; off unless a debugging session turns them on. */
    public static boolean enabled = false;
    public static boolean stopEarly = false;

    final DataTable table;

    public TableView(DataTable table) {
        super(table);
        this.table = table;
    }

    /** The window the view stands in, over which the column chooser is shown. */
    static Frame getColumnKey(TableView view) {
        return JOptionPane.getFrameForComponent(view);
    }

    /** A column of the table for the SteelJ column id, with its title. */
    static TableColumn createColumn(TableView view, int columnId) {
        String title = SteelJColumn.getColumn(columnId).getName();
        TableColumn column = new TableColumn(columnId, 60);
        column.setIdentifier(title);
        column.setHeaderValue(title);
        return column;
    }

    /** Lays the table out and paints it again; with resize, the columns are fitted first. */
    public void refresh(boolean resize) {
        if (resize) {
            table.doLayout();
        }
        table.revalidate();
        table.repaint();
    }
}
