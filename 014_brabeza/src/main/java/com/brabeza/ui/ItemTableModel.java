package com.brabeza.ui;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.DataArc;
import com.brabeza.DataNode;

public class ItemTableModel extends AbstractTableModel
{
    private String[] columnNames = {strings[0], strings[2], strings[1]};
    private Vector rows = null;
	private static String[] strings;

    static
    {
        strings = new String[]
        {
            decodeString("".toCharArray())
            , decodeString("".toCharArray())
            , decodeString("".toCharArray())
        };
    }
    
    public ItemTableModel(ModelListener listener)
    {
        super();
        int flag = ControlFlags.flag;
        addTableModelListener(listener);
        rows = new Vector();
        if (flag != 0)
        {
            AppState.flagCount++;
        }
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
        Vector views = (Vector) rows.elementAt(row);
        return views.elementAt(col);
    }

    public Class getColumnClass(int c)
    {
        return getValueAt(0, c).getClass();
    }

    public void setItems(DataNode root)
    {
        int flag = ControlFlags.flag;
        clearRows();
        if (null != root)
        {
            LinkedList list = root.getChildren();
            if (null != list)
            {
                for (ListIterator it = (ListIterator) list.iterator(); it.hasNext();)
                {
                    Object next = it.next();
                    if (flag != 0)
                    {
                        return;
                    }
                    if (next instanceof DataArc)
                    {
                        DataArc arc = (DataArc) next;
                        Vector v = new Vector();
                        v.add(arc.getNode().getTitle());
                        v.add(arc.getNode().getKey());
                        v.add(arc.getWeight());
                        v.add(arc.getNode().getValue());
                        rows.add(v);
                    }
                }
            }
        }
        this.fireTableDataChanged();
    }

    void clearRows()
    {
        rows.clear();    
    }

    // XOR with a key that repeats every five characters
    private static String decodeString(final char[] c)
    {
        for (int i = 0, size = c.length; i < size; i++)
        {
            char c2;
            switch (i % 5)
            {
            case 0:
                c2 = '\u000F';
                break;

            case 1:
                c2 = '\003';
                break;

            case 2:
                c2 = '1';
                break;

            case 3:
                c2 = '\147';
                break;

            default: 
                c2 = '\u0005';
                break;
            }
            c[i] ^= c2;
        }

        return (new String(c)).intern();
    }
}
