/*
 * Three-column table model backed by a Vector of row Vectors, with column headers decoded when the
 * class loads. setItems clears the rows, appends one row for each SteelJResourceAssignment in a
 * DetailResultValue's entry list, and then fires a data-changed event to listeners such as the
 * RelationsPanel registered in the constructor. Both the constructor and setItems read the shared
 * static RelationsPanel.branchFlag. The constructor increments that flag when
 * BaseFrame.pendingTasks is nonzero.
 */
package com.brabeza.schedule;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.DetailResultValue;
import com.brabeza.steelj.SteelJResourceAssignment;

public class ItemTableModel extends AbstractTableModel
{
    /**
     * strings is filled by the static block, which finishes before any instance is created, so
     * these headers are never null here.
     */
    private String[] columnNames =
        { ItemTableModel.strings[0], ItemTableModel.strings[1], ItemTableModel.strings[2] };

    private Vector rows = null;

    public ItemTableModel( RelationsPanel tablePanel)
    {
        int branchFlag = RelationsPanel.branchFlag;
        // Registering the panel first means it receives every later event fired by this model,
        // including the one at the end of setItems.
        addTableModelListener(tablePanel);
        rows = new Vector();
        if( BaseFrame.pendingTasks != 0 )
        {
            branchFlag += 1;
            RelationsPanel.branchFlag = branchFlag;
        }
    }

    @Override
    public int getColumnCount()
    {
        return columnNames.length;
    }

    @Override
    public int getRowCount()
    {
        return rows.size();
    }

    @Override
    public String getColumnName( int column )
    {
        return columnNames[ column ];
    }

    @Override
    public Object getValueAt( int row, int column )
    {
        // Each stored row has four elements, but getColumnCount reports three, so the table does
        // not show the unique id at index 3.
        return ( ( Vector ) rows.elementAt( row ) ).elementAt(column);
    }

    @Override
    public Class getColumnClass( int column )
    {
        // The column class is taken from row 0, so on an empty model Vector.elementAt throws
        // ArrayIndexOutOfBoundsException.
        return getValueAt( 0, column )
               .getClass();
    }

    public void setItems( DetailResultValue selectedValue )
    {
        // The flag is read once into a local, so changes made to RelationsPanel.branchFlag during
        // the loop have no effect on this call.
        int branchFlag = RelationsPanel.branchFlag;
        // Clearing happens before the null checks, so a null value or a null entry list leaves the
        // table empty, and that is still announced at the end.
        clearRows();
        if( null != selectedValue )
        {
            LinkedList entries = selectedValue.getEntries();
            if( null != entries )
            {
                for( ListIterator it = entries.listIterator(); it.hasNext(); )
                {
                    Object value = it.next();
                    // If the flag was nonzero, the method returns on the first entry after
                    // clearing, adds no rows and fires no event.
                    if( branchFlag != 0 )
                    {
                        return;
                    }
                    // Entries of any other type are skipped without adding a row.
                    if( value instanceof SteelJResourceAssignment)
                    {
                        SteelJResourceAssignment entry = ( SteelJResourceAssignment ) value;
                        Vector row = new Vector();
                        row.add( entry.getResource()
                                      .getID() );
                        row.add( entry.getResource()
                                      .getName());
                        row.add( entry.getUnitsValue() );
                        row.add( entry.getResource().getUniqueId() );
                        rows.add( row );
                    }
                    if( branchFlag != 0 )
                    {
                        break;
                    }
                }
            }
        }
        // The event is fired even when no rows were added, so listeners see the cleared state.
        fireTableDataChanged();
    }

    void clearRows()
    {
        rows.clear();
    }

    private static final String[] strings;

    static
    {
        String[] local = new String[3];
        local[0] = decode( "" );
        local[1] = decode( "" );
        local[2] = decode( "" );
        strings = local;
    }

    /**
     * XOR-decodes a string with a five-value repeating key.
     */
    private static String decode( String s )
    {
        char[] charArray = s.toCharArray();
        for( int j = 0; j < charArray.length; j++ )
        {
            int key;
            switch( j % 5 )
            {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 44;
                    break;
            }
            charArray[ j ] = ( char ) ( charArray[ j ] ^ key );
        }
        return new String( charArray ).intern();
    }
}
