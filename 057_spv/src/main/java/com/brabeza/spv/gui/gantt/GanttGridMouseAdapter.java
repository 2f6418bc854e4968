package com.brabeza.spv.gui.gantt;

import com.brabeza.spv.SPVFrame;
import com.brabeza.steelj.SteelJColumn;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJViewColumn;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.table.TableColumn;

/**
 * GanttGridMouseAdapter is a custom MouseAdapter class.
 * The class is a wrapper class for receiving events from the Gantt table.
 * (the 'GanttGrid' class extends 'JTable' to do all the dirty work...
 * ...this class keeps it clean)
 * @see MouseAdapter MouseListener MouseMotionListener MouseEvent
 *
 */
public class GanttGridMouseAdapter extends MouseAdapter  implements MouseMotionListener
{
    // Class-level data members:
    /** True while a navigation hit is being handled **/
    private static boolean inNavigationHit = false;

    /** File name **/
    private String fileName;

    /**
     * Pointer to the panel / class
     * that implements the GanttGridMouseListener (below)
     */
    GanttGridMouseListener listener = null;

    /** When did the last popup event occur? **/
    long lastMouseEvent = 0;

    /**
     * Constructor takes a reference to the GanttGridMouseListener.
     * @param mouseListener     Pointer to the GanttGridMouseListener
     */
    public GanttGridMouseAdapter(final GanttGridMouseListener mouseListener)
    {
        listener = mouseListener;
    }

    public void setFileName( String fName )
    {
        fileName = fName;
    }


    /******* overridden MouseListener events *************/
    /**
     * Invoked when the mouse button has been clicked (pressed
     * and released) on a component.
     * @param event     The MouseEvent object
     */
    public void mouseClicked(final MouseEvent event)
    {
        // Check the when the last mouse popup trigger event occurred
        // and if it was within the last 500ms, then ignore this mouse event:
        if(lastMouseEvent + 500L <= event.getWhen())
        {
            // First, check to see if the click corresponded to
            // any expand/collapse buttons on a row / column:
            if(!hitTestExpandCollapse(event))
            {
                final int row = listener.getGanttTable().rowAtPoint(event.getPoint());
                final GanttTableModel model = listener.getTaskTableModel();

                // This returns the corresponding task that the user clicked on:
                final SteelJTask task = model.getTaskFromVisibleRow(row);
                if (task != null && !task.isBlank())
                {
                    final Integer id = task.getUniqueId();
                    listener.goToTaskInChart(id, false);
                    if (SPVFrame.isNavModeEnabled(event))
                    {
                        navigationHit(event);
                        // The event is consumed only when navigation was handled. A plain click
                        // still selects the task in the chart.
                        event.consume();
                    }
                }
            }
        }
    }


    /**
     * Invoked when the mouse exits a component.
     * @param event     The MouseEvent object
     */
    public void mouseExited(final MouseEvent event)
    {
        // If the listener doesn't sort out the cursor, then do it here:
        if (!listener.mouseExited(event))
        {
            // Set cursor to default:
            SPVFrame.setDefaultCursor(true);
        }
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     * @param e
     */
    public void mousePressed(final MouseEvent e)
    {
        checkForPopupTrigger(e);
    }

    /**
     * Invoked when a mouse button has been released on a
     * component.
     * @param e
     */
    public void mouseReleased(MouseEvent e)
    {
        checkForPopupTrigger(e);
    }

    /**
     * Check if popup was triggered.
     * If so, bring up the column menu.
     * @param e
     */
    private void checkForPopupTrigger(final MouseEvent e)
    {
        // A control-click counts as a popup trigger as well:
        if ((e.isPopupTrigger() || e.isControlDown()) && null != e.getPoint())
        {
            // Remember when the popup was triggered, so that a click
            // arriving within the next 500ms is ignored by mouseClicked:
            lastMouseEvent = e.getWhen();

            // Bring up the column menu:
            listener.showColumnPopupMenu(e);

            // Get the row/col that was clicked on:
            final java.awt.Point p = e.getPoint();
            // The menu is already showing before the row and column get selected. Any failure to
            // select is swallowed, so the menu and the consumed event are unaffected.
            final GanttGrid gantt = listener.getGanttTable();
            final int row = gantt.rowAtPoint(p);
            final int column = gantt.columnAtPoint(p);
            try
            {
                // Select the row & column:
                if ((row >= 0) && (gantt.getRowCount() > 0) &&
                    (gantt.getRowCount() > row) && (column >= 0) && (gantt.getColumnCount() > column))
                {
                    gantt.setRowSelectionInterval(row, row);
                    gantt.setColumnSelectionInterval(column, column);
                }
            }
            catch (final Exception exception)
            {
                // Ignore failures to select the clicked cell.
            }

            // Consume the event:
            e.consume();
        }
    }

    /**
     * Handles the navigation for a hit
     * depending on what type of column was clicked on.
     *
     * @param e
     */
    private void navigationHit(final MouseEvent e)
    {
        // This is static, so the flag is shared by every adapter instance. It is true only while
        // the navigation call below is running.
        inNavigationHit = true;
        final Point p = e.getPoint();
        final GanttTableModel model = listener.getTaskTableModel();

        // The visible row under the mouse is mapped to its model row, because hidden or collapsed
        // rows make the two indices differ.
        final int modelRow = model.getModelRowFromVisibleRow(listener.getGanttTable().rowAtPoint(p));
        final int modelColumn = listener.getGanttTable().convertColumnIndexToModel(listener.getGanttTable().columnAtPoint(p));

        // Shift pressed - dump the task out to our debug console:
        if (e.isShiftDown())
        {
            model.getTaskFromModelRow(modelRow).dump();
        }
        GanttEventHandlerUtils.navigationHit(model, modelRow, modelColumn, listener, fileName);
        inNavigationHit = false;
    }

    /**
     * Tests to see if the user clicked on a visible expand/collapse control.
     * @param e
     * @return  true if the expand/collapse was clicked on, else false
     */
    private boolean hitTestExpandCollapse(final MouseEvent e)
    {
        final Point p = e.getPoint();
        final GanttTableModel model = listener.getTaskTableModel();
        if (model.getRowCount() > 0)
        {
            // Get the table:
            final GanttGrid gantt = listener.getGanttTable();

            // Get the row & column of the click:
            final int row = gantt.rowAtPoint(p);
            final int column = gantt.columnAtPoint(p);
            // Get the selected row from the MODEL:
            final int modelRow = model.getModelRowFromVisibleRow(row);

            // Get the click validity for expand/collapse
            final boolean isClickValidForExpandCollapse = isClickValidForExpandCollapse(gantt, model, modelRow, p);
            if(isClickValidForExpandCollapse)
            {
                if(GanttEventHandlerUtils.handleRowSelectionEvent(model, gantt, row, column))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Determines if the mouse event occurred at a valid click location
     * to allow the user to expand/collapse a group of tasks.
     *
     * @param table GanttGrid object
     * @param model TaskTableModel object
     * @param modelRow row
     * @param p X,Y location of the MouseEvent
     * @return  true if the click is valid, false if it is not
     */
    private boolean isClickValidForExpandCollapse(final GanttGrid table, final GanttTableModel model,
                                                  final int modelRow, final Point p)
    {
        int xPosition = 0;
        // The x offset is the sum of the widths of the columns left of the task name column,
        // matched by title. If no column matches, the widths of all columns are summed.
        for(int col=0; col < table.getColumnCount(); col++)
        {
            final TableColumn tc = table.getColumnModel().getColumn(col);
            final String header = (String)tc.getIdentifier();
            if(table.getTaskNameColumnIdentifier().compareTo(header) == 0)
            {
                break;
            }
            else
            {
                xPosition += tc.getWidth();
            }
        }
        // Indent by the outline level (model column 8), treating a missing value as 0:
        Integer outlineLevel = (Integer)model.getModelValueAt(modelRow, 8);
        if (outlineLevel == null)
        {
            outlineLevel = 0;
        }
        // Each outline level indents the toggle by 10 px. With columns of 40 and 60 px before the
        // name column and level 2, the toggle starts at x = 120.
        xPosition += 10 * outlineLevel.intValue();

        final int controlSize = GanttCellRenderer.collapsedIcon.getIconWidth();

        // Both ends are inclusive, so the hit band is one pixel wider than the icon.
        if(p.x >= xPosition && p.x <= xPosition + controlSize)
        {
            return true;
        }
        return false;
    }

    /****** overridden MouseMotionListener events *********/
    /**
     * Invoked when the mouse cursor has been moved onto a component
     * but no buttons have been pushed.
     * @param e
     */
    public void mouseMoved(final MouseEvent e)
    {
        // If the listener doesn't sort out the cursor, then do it here:
        if (!listener.mouseMoved(e))
        {
            // See if in nav mode & set cursor accordingly:
            if(SPVFrame.isNavModeEnabled(e))
            {
                final Point p = e.getPoint();
                final int column = listener.getGanttTable().convertColumnIndexToModel(listener.getGanttTable().columnAtPoint(p));

                // columnAtPoint returns -1 outside all columns, and -1 converts to -1. The cursor
                // is then left as it is.
                if (column > -1) // this is a usable column?
                {
                    // The model index is the SteelJ column id given to each TableColumn in
                    // GanttGrid.addColumn.
                    final SteelJColumn steeljColumnObj = SteelJColumn.getColumn(column);
                    if (SteelJViewColumn.isColumnTypeNavigable(steeljColumnObj))
                    {
                        // Set the hand cursor:
                        SPVFrame.setHandCursor();
                    }
                    else
                    {
                        SPVFrame.setDefaultCursor(true);
                    }
                }
            }
        }
    }

    /**
     * Invoked when a mouse button is pressed on a component and
     * then dragged.  Mouse drag events will continue to be
     * delivered to the component where the first originated until
     * the mouse button is released (regardless of whether the
     * mouse position is within the bounds of the component).
     * Due to platform-dependent Drag&Drop implementations,
     * MOUSE_DRAGGED events may not be delivered during a native
     * Drag&Drop operation.
     */
    public void mouseDragged(MouseEvent e)
    {
        // Not handled: nothing to do...
    }

    public static boolean isInNavigationHit()
    {
        return inNavigationHit;
    }
}
