package com.brabeza.ui;

import java.awt.Component;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

import com.brabeza.steelj.SteelJColumn;

/**
 * The 028 version's column chooser: lists the task columns a table does not show yet and keeps
 * the one picked. After {@link #show}, {@link #result} is 1 when a column was picked (its SteelJ
 * column id in {@link #selectedId}) and 0 when the dialog was cancelled.
 */
public class ColumnChooser {

    /** 1 after a column was picked, 0 after the dialog was cancelled. */
    public static int result = 0;

    /** The SteelJ column id of the column picked. */
    public static int selectedId = -1;

    /** Shows the columns not among the names given (the table's present column names). */
    public static void show(Component parent, LinkedList<Object> shownNames) {
        result = 0;
        selectedId = -1;
        List<SteelJColumn> all = SteelJColumn.getAllColumns();
        Vector<SteelJColumn> offered = new Vector<SteelJColumn>();
        for (SteelJColumn column : all) {
            if (column.getType() != SteelJColumn.Types.NONE && !shownNames.contains(column.getName())) {
                offered.add(column);
            }
        }
        if (offered.isEmpty()) {
            return;
        }
        Object choice = JOptionPane.showInputDialog(parent, null, null, JOptionPane.PLAIN_MESSAGE, null,
                offered.toArray(), offered.get(0));
        if (choice instanceof SteelJColumn) {
            selectedId = ((SteelJColumn) choice).getSteeljIndex();
            result = 1;
        }
    }
}
