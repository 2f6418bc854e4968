/*
 * Flattens the main window's task list into table rows: each task whose value 0 is nonzero goes
 * into one shared list, followed by its non-null parts. A Selection holds a check flag per row.
 * rebuildVisibleRows collects the checked positions into visibleRows, which maps table row numbers
 * to list positions. The dirty flag makes getRowCount and getValueAt redo that mapping lazily
 * after a load or a toggle. All state is static, so every instance shares the same rows, selection
 * and controller, and selectedRow is read as a position in the full list.
 */
package com.brabeza.ui;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Column;
import com.brabeza.Data;
import com.brabeza.Item;
import com.brabeza.Part;

/**
 * The rows of the 007 task usage grid: the tasks of the file, each followed by its resource
 * assignments. (The 007 version's ui/ItemTableModel.java under another name: ui.ItemTableModel
 * is the 014 version's, a different class.)
 */
public class TaskUsageModel extends AbstractTableModel implements SelectionModel
{
    /**
     * Replaced on every load, so check toggles from an earlier load are lost; its flags are
     * indexed by list position.
     */
    private static Selection selection = null;

    /**
     * Set after a load or a toggle; the next getRowCount or getValueAt rebuilds visibleRows and
     * clears it.
     */
    private static boolean dirty = false;
    private static boolean[] checked = null;

    /**
     * Items to be shown in this particular UI
     */
    private static Vector items = new Vector();

    private static Vector<ColumnDef> columns = new Vector<ColumnDef>();
    private static MapView controller = null;

    /**
     * -1 means nothing is selected; otherwise a position in items, not a visible row number.
     */
    private static int selectedRow = -1;
    /**
     * Maps each visible row to its position in items; null until the first rebuild, so getRowCount
     * returns 0 until then.
     */
    private static int[] visibleRows;

    public static boolean verbose;

    /** Switch the 017 usage chart reads while a debugging session sets it; 0 in normal use. */
    public static int flag = 0;

    public TaskUsageModel(MapView controller)
    {
        // The controller field is static, so refreshView calls from select go to the view of the
        // most recently built model.
        this.controller = controller;
        initColumns();
    }

    /**
     * Discards the cached rows and reloads the items.
     */
    public void refresh(Data database, Vector uncheckedIds )
    {
        loadItems();
    }

    private void initColumns()
    {
        boolean debug = verbose;

        columns = new Vector<ColumnDef>( 9 );

        // Every column defaults to 60 wide and right-aligned; column 1 gets 180 and left
        // alignment, column 0 gets 25, so the columns come out as 25, 180, 60, 60, and so on.
        for ( int i=0; i < 9; i++ )
        {
            int hintColWidth = 60;
            int alignment = JLabel.RIGHT;
            switch ( i )
            {
                case 1:
                    hintColWidth = 180;
                    alignment = JLabel.LEFT;
                    break;
                case 0:
                    hintColWidth = debug ? 180 : 25;
                    alignment = debug ? JLabel.LEFT : JLabel.RIGHT;
                    break;

            }

            // When the property flag is 1, each hinted width goes through scaleValue, for example
            // the default 60.
            if ( UiHelper.getPropertyFlag() == 1 )
                hintColWidth = (int) UiHelper.scaleValue( (float) hintColWidth );

            ColumnDef col = new ColumnDef( ColumnDef.columnNames[i], hintColWidth, alignment, i );
            columns.add( col );

            // With verbose on, only column 0 is created (180 wide, left-aligned), so
            // getColumnCount returns 1.
            if ( debug )
                break;
        }
    }

    /**
     * Read items to be displayed on the screen.
     */
    @SuppressWarnings("unchecked")
    private void loadItems()
    {
        boolean debug = verbose;
        selection = new Selection( true );

        // The vector is cleared in place, so callers holding the one returned by getItems see the
        // new contents.
        items.removeAllElements();

        LinkedList dbItems = MainWindow.getDocument().getItemList();
        // An empty list still builds an empty selection and marks the rows dirty, so the next row
        // count rebuilds to zero rows.
        if (dbItems.size() < 1)
        {
            selection.build();
            checked = selection.getCheckedFlags();
            selectedRow = -1;
            dirty = true;
            return;
        }

        for ( Object s : dbItems )
        {
            Item item = (Item) s;
            // Value 0 must be an Integer; a null or other type makes the cast or unboxing throw.
            int levelInt = (Integer) item.getValue( 0 );
            if ( debug )
            {
                // in this mode only the first item is read and the selection is left unbuilt
                dirty = ( levelInt & 1 ) != 0;
                return;
            }
            if ( levelInt == 0 ) // entries with value 0 are not shown
                continue;

            // Only tasks enter the selection, while each task's parts follow it in items, so a
            // task with two parts takes three consecutive positions.
            selection.add( item );

            items.addElement( item );

            // Part.of may return null, and null entries inside the list are skipped.
            LinkedList<Part> parts = Part.of( item, item.getParts() );
            if ( parts != null )
            {
                for ( Part part : parts )
                {
                    if ( part == null )
                        continue;

                    items.addElement( part );
                }
            }
        }

        selection.build();
        checked = selection.getCheckedFlags();
        dirty |= true;
    }



    public void rebuildVisibleRows()
    {
        boolean debug = verbose;
        checked = selection.getCheckedFlags();

        // Sized for the case where every flag is set, then trimmed; for example flags {true,
        // false, true} give visibleRows {0, 2}.
        int[] rows = new int[ checked.length ];
        int visibleRowsCount = 0;
        for ( int row=0; row < checked.length; row++ )
        {
            // With verbose on, only the first flag is read into dirty and visibleRows keeps its
            // old contents.
            if ( debug )
            {
                // in this mode only the first flag is read and the rows are kept
                dirty = checked[row];
                return;
            }

            if ( checked[row] )
                rows[visibleRowsCount++] = row;
        }

        visibleRows = new int[ visibleRowsCount ];
        System.arraycopy( rows, 0, visibleRows, 0, visibleRows.length );

        dirty = false;
    };

    @Override
    public int getRowCount()
    {
        if ( dirty )
            rebuildVisibleRows();

        if ( null == visibleRows )
            return 0;

        return visibleRows.length;
    }

    @Override
    public int getColumnCount()
    {
        return columns.size();
    }

    public Column getColumn( int index )
    {
        Column col = columns.elementAt( index );
        return col;
    }

    @Override
    public Object getValueAt( int rowIndex, int colNo )
    {
        if ( dirty )
            rebuildVisibleRows();

        // A row outside the visible range yields an empty string instead of throwing.
        if ( rowIndex < 0 || rowIndex >= visibleRows.length )
            return "";

        return getCellValue( visibleRows[ rowIndex ], colNo );
    }

    /**
     * Returns the value of the given column for the item at the given index.
     */
    private Object getCellValue( int row, int colNo )
    {
        // Bounds are checked against the flag array, which rebuildVisibleRows also uses as the row
        // count.
        if ( row < 0 || row >= checked.length )
            return "";

        Object rowObj = items.elementAt( row );
        if ( rowObj instanceof Item )
        {
            Item sf = (Item) rowObj;

            // Maps each of the nine columns to a task value index; any other column falls through
            // to the empty string.
            switch (colNo)
            {
                case 0:
                    return sf.getValue( 0 );
                case 1:
                    return sf.getValue( 1 );
                case 2:
                    return sf.getValue( 183 );
                case 3:
                    return sf.getValue( 4 );
                case 4:
                    return sf.getValue( 2 );
                case 5:
                    return sf.getValue( 3 );
                case 6:
                    return sf.getValue( 10 );
                case 7:
                    return sf.getValue( 8 );
                case 8:
                    return sf.getValue( 7 );
            }
        }
        else if ( rowObj instanceof Part )
        {
            Part part = (Part) rowObj;

            // Part rows fill only columns 1, 2, 4, 5, 7 and 8. Column 7 is the parent's value 8
            // plus one (a parent at 2 shows 3), which matches getLevel.
            switch ( colNo )
            {
                case 4:
                    return part.getDescription();
                case 5:
                    return part.getComment();
                case 1:
                    return part.getOwner().getName();
                case 2:
                    return part.getTitle();
                case 7:
                    return 1 + (Integer) part.getParent().getValue( 8 );
                case 8:
                    return Boolean.FALSE;
            }
        }

        return "";
    }

    public void select( Integer id )
    {
        if ( id != null )
        {
            // A null id is ignored; otherwise the toggle rebuilds the rows at once and asks the
            // controller to redraw.
            selection.toggle( id );
            dirty = true;
            rebuildVisibleRows();
            controller.refreshView();
        }
    }

    /**
     * Takes a visible row. It returns 3 for a task whose value 7 is false and that has no parts, 1
     * for a selected task, 0 for any other task, and 2 for a part.
     */
    public int getRowState( int row )
    {
        Object rowObj = items.elementAt( visibleRows[row] );

        if ( rowObj instanceof Item )
        {
            Item f = (Item) rowObj;

            LinkedList parts = f.getParts();
            boolean noParts = !(Boolean) f.getValue( 7 ) && ( null == parts || parts.size() <= 0 );
            if ( noParts )
                return 3;

            if ( selection.isSelected( f.getId() ) )
                return 1;

            return 0;
        }

        return 2;
    }

    public Object getItem( int itemIndex )
    {
        // Translates the visible row index into a list position before the lookup.
        return items.elementAt( visibleRows[ itemIndex ] );
    }

    public int indexOfItem( int selectedItemId )
    {
        boolean debug = verbose;
        // Finds the visible row whose list position equals the argument, returning that visible
        // index or -1. With verbose on, it returns the first visible row's list position whatever
        // the argument is.
        for ( int i=0; i < visibleRows.length; i++ )
        {
            int rowNum = visibleRows[ i ];
            if ( debug ? true : rowNum == selectedItemId )
                return debug ? rowNum : i;
        }

        return -1;
    }

    public boolean isChecked( int row )
    {
        // Out-of-range rows count as unchecked instead of throwing.
        return row >= 0 && row < checked.length
            && checked[ row ];
    }

    public int getLevel( int row )
    {
        Object obj = items.elementAt( visibleRows[row] );

        if ( obj instanceof Item )
            return (Integer) ( (Item) obj ).getValue( 8 );

        if ( obj instanceof Part )
            return (Integer) ( (Part) obj ).getParent().getValue( 8 ) + 1;

        return 0;
    }

    public static Vector getItems()
    {
        return items;
    }

    public static Object getItemAt( int index )
    {
        return items.get( index );
    }

    public static int[] getVisibleRows()
    {
        return visibleRows;
    }

    @Override
    public void setSelectedItem( Object item )
    {
        // Stores the task's list position. A task that is not in the list, or any match while
        // verbose is on, logs one of the class's stored messages.
        if ( item instanceof Item )
        {
            Item sf = (Item) item;
            int index = items.indexOf( sf );
            if ( index > -1 )
            {
                selectedRow = index;
                if ( !verbose )
                    return;
            }

            Logger2.log( strings[1] );
        }
    }

    @Override
    public void setSelectedRow( int row )
    {
        // Accepts only rows below the visible row count; any other value leaves the selection
        // unchanged.
        if (row > -1 && row < getRowCount() )
        {
            selectedRow = row;
        }
    }

    @Override
    public int getSelectedRow()
    {
        return  selectedRow;
    }

    @Override
    public Item getSelectedItem()
    {
        // A selected part row logs a stored message and yields null.
        if ( selectedRow > -1 )
        {
            Object obj = items.elementAt( selectedRow );
            if ( obj instanceof Item )
                return (Item) obj;

            Logger2.log( strings[0] );
        }

        return null;
    }

    @Override
    public Item selectNext()
    {
        // Scans forward from the next position and skips parts and unchecked tasks. It moves to
        // the first checked task it meets; if there is none, the selection stays put.
        if ( selectedRow < ( items.size() - 1 ) )
        {
            loop1 : for ( int i = selectedRow +1; i < items.size(); ++i )
            {
                Object obj = items.elementAt( i );
                if ( obj instanceof Item || i >= items.size() )
                {
                    if ( isChecked( i ) )
                    {
                        if ( obj instanceof Item )
                        {
                            selectedRow = i;
                            setSelectedRow( selectedRow );
                        }
                        break loop1;
                    }
                }
            }
        }

        return getSelectedItem();
    }

    @Override
    public Item selectPrevious()
    {
        // Scans backward the same way. At position 0 a checked part also ends the scan without
        // moving the selection.
        if ( selectedRow > 0 )
        {
            loop1 : for ( int i = selectedRow -1; i >= 0; --i )
            {
                Object obj = items.elementAt( i );
                if ( obj instanceof Item || i <= 0 )
                {
                    if ( isChecked( i ) )
                    {
                        if ( obj instanceof Item )
                        {
                            selectedRow = i;
                            setSelectedRow( selectedRow );
                        }
                        break loop1;
                    }
                }
            }
        }

        return getSelectedItem();
    }

    /**
     * Same list position as getSelectedRow.
     */
    public int getSelectedIndex()
    {
        return selectedRow;
    }

    @Override
    public boolean isSortable()
    {
        return true;
    }

    //region Encryption support
    private static final char[] key={72,43,22,89,54};

    private static String decrypt(int keyOffset, String value, int layer)
    {
        int j = 0;
        final int keyLength = key.length;
        char[] buffer = value.toCharArray();
        for (int i = 0; i < buffer.length; i++)
        {
            buffer[i] = (char)(buffer[i]^key[(j++)%keyLength]);
        }
        String s = new String(buffer);
        return s;
    }
    //endregion

    //region Encrypted strings
    private static final java.lang.String[] strings = new String[]{
            (decrypt( 0,"",0).intern()),
            (decrypt( 8,"",1).intern()),
    };
    //endregion
}
