/*
 * Mouse listener for a table reached through a TableHost. Clicks select the entry under the
 * pointer and, in selection mode, run the table action for that cell; popup gestures select the
 * cell under the pointer and start a host hit test. A click within 500 ms of a popup press, or one
 * on a row's icon area, is ignored. Mouse motion lets the host hit test first and otherwise shows
 * a text cursor over columns whose key Licensing allows. The static selecting flag is set while a
 * table action started here runs.
 */
package com.brabeza.schedule;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.table.TableColumn;

public class TableMouseHandler extends MouseAdapter implements MouseMotionListener {
    TableHost host = null;
    /**
     * Event time in milliseconds of the last popup gesture, set by handlePopup and read by the
     * mouseClicked filter.
     */
    long lastPressTime = 0;

    public TableMouseHandler( TableHost host )
    {
        this.host = host;
    }

    /**
     * Passed through to TableActions.performAction; null until setColumnId is called.
     */
    private String columnId;
    public void setColumnId( String columnId )
    {
        this.columnId = columnId;
    }

    @Override
    public void mouseClicked( MouseEvent e )
    {
        // Within a short period of time ignore clicks if the previous mouse down
        // was processed as a popup or if we're over a action icon
        if( (lastPressTime+500 > e.getWhen()) || isOverRowIcon( e ))
        {
            return;
        }

        int row = host.getTable().rowAtPoint( e.getPoint() );
        com.brabeza.DetailResultValue entry = host.getModel().getEntryAtRow( row );
        // The entry may be null, and disabled entries are skipped as well, so neither changes the
        // selection.
        if( entry != null && !entry.isDisabled() )
        {
            Integer itemId = entry.getId();
            host.setSelected( itemId, false );

            if( MainFrame3.isSelectionModeFor( e ))
            {
                toggleRow( e );
                e.consume();
            }
        }
    }

    @Override
    public void mouseExited( MouseEvent e )
    {
        if( !host.hitTestRelease( e ))
            MainFrame3.decrementBusy( true );
    }

    @Override
    public void mousePressed( MouseEvent e )
    {
        handlePopup( e );
    }

    @Override
    public void mouseReleased( MouseEvent e )
    {
        handlePopup( e );
    }

    /**
     * Press and release both route here because, depending on the platform, the popup trigger flag
     * is set on one or the other. A Control-click counts as a trigger too.
     */
    private void handlePopup( MouseEvent e )
    {
        if( (e.isPopupTrigger() || e.isControlDown()) && null != e.getPoint() )
        {
            // Remember the time for the subsequent mouse click filter
            lastPressTime = e.getWhen();
            host.hitTestPress( e );

            // Select the row for the popup
            Point point = e.getPoint();
            ItemTable table = host.getTable();
            int row = table.rowAtPoint( point );
            int col = table.columnAtPoint( point );

            // Exceptions from changing the selection are swallowed, so the event is still consumed
            // and the host press hit test has already run.
            try
            {
                if( row >= 0 && table.getRowCount() > 0 && (table.getRowCount() >= row) && (table.getColumnCount() >= col) )
                {
                    table.setRowSelectionInterval( row, row );
                    table.setColumnSelectionInterval( col, col );
                }
            }
            catch( Exception ignored )
            {
            }

            e.consume();
        }
    }

    /**
     * Sets selecting while the action runs so that isSelecting reports true to any code it
     * reaches. Row and column are converted from view to model indexes first, and Shift extends
     * the entry's selection before the action.
     */
    private void toggleRow( MouseEvent e )
    {
        selecting = true;
        Point point = e.getPoint();

        EntryTableModel model = host.getModel();
        int row = model.mapToModelRow( host.getTable().rowAtPoint( point ));
        int col = host.getTable().convertColumnIndexToModel( host.getTable().columnAtPoint( point ));

        if( e.isShiftDown())
        {
            model.getEntry( row ).extendSelection();
        }

        TableActions.performAction( model, row, col, host, columnId );
        selecting = false;
    }

    /**
     * True only when the table has rows, the pointer lies within the row's icon span, and
     * TableActions reports the cell actionable. isOverIcon gets the model row, while isActionable
     * gets the view row and column.
     */
    private boolean isOverRowIcon( MouseEvent e )
    {
        Point point = e.getPoint();

        EntryTableModel model = host.getModel();
        if( model.getRowCount() > 0 )
        {
            ItemTable table = host.getTable();
            int row = table.rowAtPoint( point );
            int col = table.columnAtPoint( point );

            if( isOverIcon( table, model, model.mapToModelRow( row ), point ) )
            {
                return TableActions.isActionable( model, table, row, col );
            }
            else
                return false;
        }

        return false;
    }

    /**
     * Sums the widths of the view columns left of the one whose identifier equals the table's icon
     * column id, giving x0. The row's indent level from model column 8 (null counts as 0) then
     * moves the icon 10 pixels per level. Example: columns 40 and 60 wide before the icon column
     * with indent 2 give x = 100 + 20 = 120, so for a 16-pixel icon any x from 120 to 136 hits.
     */
    private boolean isOverIcon( ItemTable table, EntryTableModel model, int row, Point point )
    {
        int debug = PageView.debugMode;
        int x0 = 0;
        int i = 0;
        Object value;

        do
        {
            if( i < table.getColumnCount())
            {
                TableColumn col = table.getColumnModel().getColumn( i );
                String colId = (String)col.getIdentifier();

                value = table.getIconColumnId();
                if( debug != 0 )
                {
                    break;
                }

                if( ((String)value).compareTo( colId ) != 0 )
                {
                    x0 += col.getWidth();
                    i++;
                    if( debug == 0 )
                    {
                        continue;
                    }
                }
            }
            value = model.getValue( row, 8 );
            break;
        }
        while( true );

        // Calculate the x-coord and width of the icon
        Integer indentValue = (Integer)value;
        if( indentValue == null )
            indentValue = 0;

        int w = 10 * indentValue;
        int iconWidth = Icons.rowIcon.getIconWidth();

        int x = x0 + w;

        return ((point.x >= x) && (point.x <= x + iconWidth));
    }

    @Override
    public void mouseDragged( MouseEvent e )
    {
    }

    /**
     * Acts only when the host does not take the drag hit test and selection mode applies.
     * columnAtPoint returns -1 outside every column, which skips the rest.
     */
    @Override
    public void mouseMoved( MouseEvent e )
    {
        if( !host.hitTestDrag( e ))
        {
            if( MainFrame3.isSelectionModeFor( e ))
            {
                Point point = e.getPoint();

                int col = host.getTable().columnAtPoint( point );
                col = host.getTable().convertColumnIndexToModel( col );

                if( col > -1 )
                {
                    com.brabeza.ColumnInfo info = com.brabeza.ColumnInfo.getColumn( col );
                    if( com.brabeza.Licensing.isAllowed( info.getKey() ))
                    {
                        MainFrame3.setTextCursor();
                        if( PageView.debugMode == 0 )
                        {
                            return;
                        }
                    }
                    MainFrame3.decrementBusy( true );
                }
            }
        }
    }

    /**
     * Static, so all handlers share it; set only for the duration of toggleRow.
     */
    private static boolean selecting = false;
    public static boolean isSelecting()
    {
        return selecting;
    }
}
