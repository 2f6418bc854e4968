package com.brabeza.ui;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.EnumColumnMaps;

public class EntryTableModel extends AbstractTableModel {

    private String[] columnNames = {
        strings[2], strings[0], strings[1]
    };

    private Vector rows = null;


    public EntryTableModel(Controller controller) {
        addTableModelListener(controller);
        rows = new Vector();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    /** The number of rows (the 017 column filter dialog's name of {@link #getRowCount()}). */
    public int rowCount() {
        return getRowCount();
    }

    /** The value of a cell (the 017 column filter dialog's name of {@link #getValueAt(int, int)}). */
    public Object valueFor(int row, int col) {
        return getValueAt(row, col);
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    @Override
    public Object getValueAt(int row, int col) {
        return ((Vector) rows.elementAt(row)).elementAt(col);
    }

    /**
    * JTable uses this method to determine the default renderer/
    * editor for each cell.
    */
    @Override
    public Class getColumnClass(int column) {

        Class c = getValueAt(0, column).getClass();
        return c;
    }

    public void loadRows(Account aActiveAccount) {
        boolean done = false;
        if (Controller.abortFlag != 0) {
            done = true;
        }
        clearRows();
        if (null != aActiveAccount) {
            LinkedList listEntries = aActiveAccount.getEntries();
            if (null != listEntries) {
                ListIterator i = listEntries.listIterator();

                while (i.hasNext()) {
                    Object obj = i.next();

                    if (done) {
                        return;
                    }

                    if (obj instanceof EnumColumnMaps) {
                        EnumColumnMaps entry = (EnumColumnMaps) obj;

                        Vector rowData = new Vector();
                        rowData.add(entry.getItem().getName());
                        rowData.add(entry.getItem().getLabel());
                        rowData.add(entry.getValue());
                        rowData.add(entry.getItem().getNote());

                        rows.add(rowData);
                    }
                }
            }
        }

        fireTableDataChanged();
    }

    void clearRows() {
        rows.clear();
    }

    private static final String[] strings;

    static {
        String inStrings[] = new String[3];
        inStrings[0] = decode("");
        inStrings[1] = decode("");
        inStrings[2] = decode("");
        strings = inStrings;
    }

    // XORs each char with a key that cycles every five positions
    private static String decode(final String data) {
        char[] c = data.toCharArray();
        for (int i = 0, s = c.length; i < s; ++i) {
            int key;
            switch (i % 5) {
            case 0:
                key = 111;
                break;
            case 1:
                key = 64;
                break;
            case 2:
                key = 44;
                break;
            case 3:
                key = 123;
                break;
            default:
                key = 88;
                break;
            }
            c[i] ^= key;
        }
        return new String(c).intern();
    }
}
