/*
 * Handles mouse input on a table. A click selects the row under the pointer and, if MainWindow
 * accepts the event, activates the cell, unless it falls within 500 ms of a popup press or lands
 * on the row's icon. A press or release that is a popup trigger or has Control held shows the
 * popup and selects the cell. Moves show or reset the hover depending on the column's feature
 * permission, and a static flag marks when a cell activation is running.
 */
package com.brabeza.preview;

import com.brabeza.FeatureRegistry;
import com.brabeza.Permissions;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.table.TableColumn;

/**
 * Handles mouse events for the table (clicks, popup trigger, icons and hover).
 *
 */
public class TableMouseHandler extends MouseAdapter implements MouseMotionListener
{
    /**
     * Shared by all handlers; true only while activateCell runs.
     */
    private static boolean busy = false;
    TableController host = null;
    /**
     * Time of the last popup press; mouseClicked ignores clicks within 500 ms of it, e.g. a press
     * at 1000 and a click at 1300 is ignored, a click at 1600 is handled.
     */
    long lastPressTime = 0;

    private String label;


    public TableMouseHandler(final TableController tablePanel)
    {
        this.host = tablePanel;
    }

    public void setLabel(final String label)
    {
        this.label = label;
    }

    public void mouseClicked(final MouseEvent e)
    {
        // clicks shortly after a popup trigger are ignored
        boolean ignore = lastPressTime + 500 > e.getWhen();

        // Clicks on the icon band are skipped here; the visible row is turned into a model row id
        // before it is selected.
        if (!ignore && !isOverIcon(e))
        {
            final int selectedRow = host.getTable().rowAtPoint(e.getPoint());
            final Integer dataModelRow = host.getModel().getRowId(selectedRow);
            host.selectRow(dataModelRow, false);

            if (MainWindow.acceptsEvent(e))
            {
                activateCell(e);
                e.consume();
            }
        }
    }

    /**
     * The hover resets only when the pointer has truly left the host's area.
     */
    public void mouseExited(final MouseEvent e)
    {
        if (!host.containsEvent(e))
            MainWindow.resetHover(true);
    }

    /**
     * Press and release both call handlePress because which of the two is the popup trigger
     * differs by platform.
     */
    public void mousePressed(final MouseEvent e)
    {
        handlePress(e);
    }

    public void mouseReleased(final MouseEvent e)
    {
        handlePress(e);
    }

    private void handlePress(final MouseEvent e)
    {
        if (e.isPopupTrigger() || e.isControlDown())
        {
            if (null != e.getPoint())
            {
                lastPressTime = e.getWhen();
                host.showPopup(e);
                
                final Point point = e.getPoint();
                final DataTable table = host.getTable();
                final int row = table.rowAtPoint(point);
                final int column = table.columnAtPoint(point);

                // Selects the cell under the pointer only when the row is not negative and the
                // table has rows.
                if (row >= 0 && table.getRowCount() > 0
                    && table.getRowCount() >= row
                    && table.getColumnCount() >= column)
                {
                    table.setRowSelectionInterval(row, row);
                    table.setColumnSelectionInterval(column, column);
                }

                e.consume();
            }
        }
    }

    /**
     * Sets busy for the whole activation; the view row and column are converted to model indexes
     * first, and Shift toggles the entry's marked flag before the cell acts.
     */
    private void activateCell(final MouseEvent e)
    {
        busy = true;
        // get the row for the selected cell
        final Point p = e.getPoint();
        final DataModel model = host.getModel();
        final int row = model.toModelRow(host.getTable().rowAtPoint(p));
        final int column = host.getTable().
            convertColumnIndexToModel(host.getTable().columnAtPoint(p));

        if (e.isShiftDown())
        {
            model.getEntry(row).toggleMarked();
        }

        // let the cell act on the click
        CellActions.activate(model, row, column, host, label);
        busy = false;
    }

    private boolean isOverIcon(final MouseEvent e)
    {
        final Point p = e.getPoint();
        final DataModel model = host.getModel();
        boolean selected = false;

        // An empty model never counts as an icon click.
        if (model.getRowCount() > 0)
        {
            final DataTable table = host.getTable();

            final int vrow = table.rowAtPoint(p);
            final int vcol = table.columnAtPoint(p);
            final int row = model.toModelRow(vrow);

            // Both the horizontal position check and CellActions.isIconClick must agree.
            boolean close = isOverIconAt(table, model, row, p);
            if (close)
                selected = CellActions.isIconClick(model, table, vrow, vcol);
        }

        return selected;
    }

    /**
     * Adds up the widths of the columns left of the icon column; if no identifier matches, the
     * total width of all columns is used.
     */
    private boolean isOverIconAt(final DataTable table,
        final DataModel model, final int row, final Point p)
    {
        int offset = 0;
        int iconWidth = 0;

        // find the column in the view model
        for (int i = 0; i < table.getColumnCount(); i++)
        {
            final TableColumn column = table.getColumnModel().getColumn(i);
            final String s = (String) column.getIdentifier();
            if (table.getIconColumnId().compareTo(s) == 0)
                break;
            else
            {
                offset += column.getWidth();
            }
        }

        // the row's icon count shifts the offset inside the icon column
        final Integer iconCount = (Integer) model.getField(row, 8);
        // Shifts the band 10 pixels per icon count, e.g. columns of 80 and 120 before the icon
        // column with a count of 2 give 220, and a 16-pixel icon accepts x from 220 to 236.
        offset += 10 * iconCount;

        iconWidth += Icons.cellIcon.getIconWidth();
        return p.x >= offset && p.x <= offset + iconWidth;
    }

    public void mouseMoved(final MouseEvent e)
    {
        // Nothing happens while the host blocks hover.
        if (host.isHoverBlocked(e))
        {
        }
        else if (MainWindow.acceptsEvent(e))
        {
            final Point point = e.getPoint();
            final DataTable table = host.getTable();

            final int vcolumn = table.columnAtPoint(point);
            final int column = table.convertColumnIndexToModel(vcolumn);

            // A point outside every column gives -1 and leaves the hover unchanged.
            if (column > -1)
            {
                if (Permissions.isAllowed(FeatureRegistry.forColumn(column).getFeatureId()))
                {
                    MainWindow.showHover();
                    return;
                }

                MainWindow.resetHover(true);
            }
        }
    }

    /**
     * Drags are ignored.
     */
    public void mouseDragged(final MouseEvent e)
    {
    }

    public static boolean isBusy()
    {
        return busy;
    }
}
