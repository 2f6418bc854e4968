package com.brabeza.schedule;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import com.brabeza.Alignment;
import com.brabeza.Licensing;

/**
 * The task table model of a page ({@link EntryTableModel}), which also makes the table's columns
 * from its column definitions.
 */
public class Entries extends EntryTableModel {

    /** The definition of the column of this ID. */
    public Licensing licensingAt(int columnId) {
        if (columnId < 0 || columnId >= getColumnCount()) {
            return null;
        }
        return getColumn(columnId);
    }

    /** A table column showing the column of this ID, at its width and alignment. */
    public TableColumn createColumn(int columnId) {
        Licensing definition = getColumn(columnId);
        TableColumn column = new TableColumn(columnId, definition.getWidth());
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        Alignment alignment = definition.getAlignment();
        if (Alignment.LEFT == alignment) {
            renderer.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
        } else if (Alignment.CENTER == alignment) {
            renderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
        } else {
            renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        }
        column.setCellRenderer(renderer);
        String title = definition.getTitle();
        column.setIdentifier(title);
        column.setHeaderValue(title);
        return column;
    }
}
