package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import com.brabeza.steelj.SteelJColumn;

/**
 * A panel of the 014 version that shows a table in a scroll pane; its column commands (such as
 * {@link RemoveColumnAction}) change the table and ask the panel to lay it out again.
 */
public class TableHolder extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Trace switch of the column commands (they stop after the first column); false in normal use. */
    public static boolean loopFlag = false;

    public JTable table;

    private boolean modified = false;

    public TableHolder(JTable table) {
        super(new BorderLayout());
        this.table = table;
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /** Lays the table out again after its columns changed; with header, its header as well. */
    public void update(boolean header) {
        table.revalidate();
        table.repaint();
        if (header && table.getTableHeader() != null) {
            table.getTableHeader().revalidate();
            table.getTableHeader().repaint();
        }
    }

    /** Marks the column layout as changed by the user; the table is laid out again. */
    public void setModified(boolean modified) {
        this.modified = modified;
        if (modified) {
            update(true);
        }
    }

    public boolean isModified() {
        return modified;
    }

    /** The window the panel's dialogs are shown over. */
    public static Component getDialogParent(TableHolder holder) {
        Component window = SwingUtilities.getWindowAncestor(holder);
        return (null == window) ? holder : window;
    }

    /** A table column for a SteelJ task column: the model column of that id, headed by its name. */
    public static TableColumn createColumn(TableHolder holder, int columnId) {
        TableColumn column = new TableColumn(columnId);
        String name = SteelJColumn.getColumn(columnId).getName();
        column.setIdentifier(name);
        column.setHeaderValue(name);
        return column;
    }
}
