/*
 * Backs a two-column Swing table listing the accounts linked to one account. loadRows clears the
 * stored rows and looks up each linked id in SPVFrame's entry collection. For each account it
 * finds, it appends a row holding that account's first two fields and its id. It then fires a full
 * data-changed event so the ResultView registered in the constructor redraws. Each row is a
 * Vector, indexed first by row and then by column.
 */
package com.brabeza.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;

public class ResultTableModel extends AbstractTableModel
{
    /**
     * Copies the two names from the static strings array, which is filled at class initialization
     * before any instance exists.
     */
    private String[] columnNames = new String[]{strings[0], strings[1]};
    private Vector<Vector> rows = null;
    private static final String[] strings = {
            decodeString(""),
            decodeString("")
    };

    /**
     * Registers the view before any rows exist, so every fireTableDataChanged from loadRows
     * reaches it.
     */
    public ResultTableModel(ResultView listener)
    {
        this.addTableModelListener(listener);
        rows = new Vector<Vector>();
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public String getColumnName(int col)
    {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col)
    {
        // Each row Vector holds three elements, but getColumnCount reports only two, so the id at
        // index 2 is readable here yet not shown as a column.
        return rows.elementAt(row).elementAt(col);
    }

    public Class getColumnClass(int column)
    {
        // The type comes from the row 0 cell, so at least one row must be loaded.
        return getValueAt(0, column).getClass();
    }

    public void loadRows(Account entry)
    {
        // Read once per call: a nonzero mode makes the first loop pass return after its lookup,
        // before any row is added and without firing a change event.
        int mode = ResultView.mode;
        LinkedList identifiers = null;
        // Cleared first, so a null entry or one without linked ids ends with an empty table.
        clearRows();
        if (null != entry)
        {
            identifiers = entry.getLinkedIds();
            if (null != identifiers)
            {
                Iterator iterator = identifiers.iterator();
                while (iterator.hasNext())
                {
                    Integer id = (Integer) iterator.next();
                    Account targetEntry = SPVFrame.getEntries().find(id);
                    if (mode != 0)
                    {
                        return;
                    }
                    // Ids with no matching account add no row.
                    if (null != targetEntry)
                    {
                        Vector newRow = new Vector();
                        newRow.add(targetEntry.getField(0));
                        newRow.add(targetEntry.getField(1));
                        newRow.add(id);                     // identifier of target entry
                        rows.add(newRow);
                    }
                }
            }
        }
        this.fireTableDataChanged();
    }

    // Clears all rows
    void clearRows()
    {
        rows.clear();
    }

    // Decodes an obfuscated string constant
    private static String decodeString(String value)
    {
        // XORs each char with one of five keys chosen by its index modulo 5, then interns the
        // result.
        char[] chars = value.toCharArray();
        int index = 0;
        do
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 117;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 12;
                    break;
            }
            chars[index] ^= key;
            index++;
        }
        while (index < chars.length);
        return new String(chars).intern();
    }
}
