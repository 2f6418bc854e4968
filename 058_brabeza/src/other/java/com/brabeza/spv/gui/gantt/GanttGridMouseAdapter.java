/*
 * Routes mouse events from the Gantt grid to its GanttGridMouseListener host. A press or release
 * that is a popup trigger or a control-click shows the column popup, selects the cell under the
 * pointer and stamps lastMouseEvent. mouseClicked ignores clicks within 500 ms of that stamp.
 * Other clicks first test the expand/collapse icon in the task name column, then move the chart to
 * the task and, in navigation mode, run navigationHit. Mouse moves in navigation mode show a hand
 * cursor over navigable columns unless the host handles the move first.
 */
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
 * Event listener for the gantt grid mouse events
 **/
public class GanttGridMouseAdapter extends MouseAdapter implements MouseMotionListener
{
  /**
   * Static, so all adapters share it; true only while navigationHit runs, and read through
   * isInNavigationHit.
   */
  private static boolean inNavigationHit = false;
  private String fileName; // For Navigation

  GanttGridMouseListener listener = null;
  /**
   * Time in ms from MouseEvent.getWhen of the last popup trigger; the starting 0 lets any first
   * click through.
   */
  long lastMouseEvent = 0L;

  public GanttGridMouseAdapter(GanttGridMouseListener listener)
  {
    this.listener = listener;
  }

  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }

  /**
   * Example: a popup trigger at 1000 ms makes a click at 1300 ms ignored and one at 1500 ms
   * handled. The expand/collapse test runs only when the time check passes, and a hit there ends
   * the click.
   */
  @Override
  public void mouseClicked(MouseEvent e)
  {
    // Ignore clicks shortly after a popup trigger and clicks that expand or collapse a task
    if (lastMouseEvent + 500 <= e.getWhen() && !hitTestExpandCollapse(e))
    {
      GanttGrid table = listener.getGanttTable();

      int visibleRow = table.rowAtPoint(e.getPoint());
      SteelJTask task = listener.getTaskTableModel().getTaskFromVisibleRow(visibleRow);
      if (task != null && !task.isBlank())
      {
        Integer uniqueId = task.getUniqueId();
        // false is passed as keepSelection, so a plain click does not keep the current chart
        // selection.
        listener.goToTaskInChart(uniqueId, false);

        // Handle Navigation Mode event
        if (SPVFrame.isNavModeEnabled(e))
        {
          navigationHit(e);
          e.consume();
        }
      }
    }
  }

  @Override
  public void mouseExited(MouseEvent e)
  {
    // The host returns true when it handled the exit itself; otherwise the default cursor is
    // restored.
    if (!listener.mouseExited(e))
    {
      SPVFrame.setDefaultCursor(true);
    }
  }

  @Override
  public void mousePressed(MouseEvent e)
  {
    checkForPopupTrigger(e);
  }

  @Override
  public void mouseReleased(MouseEvent e)
  {
    checkForPopupTrigger(e);
  }

  private void checkForPopupTrigger(MouseEvent e)
  {
    // Both press and release call this because platforms differ in which one reports
    // isPopupTrigger; a control-down press or release counts as a trigger too.
    if ((e.isPopupTrigger() || e.isControlDown()) && null != e.getPoint())
    {
      lastMouseEvent = e.getWhen();

      // Popup the menu
      listener.showColumnPopupMenu(e);

      // Select the row that was clicked on
      Point pointClicked = e.getPoint();
      GanttGrid table = listener.getGanttTable();
      int rowAtPoint = table.rowAtPoint(pointClicked);
      int colAtPoint = table.columnAtPoint(pointClicked);
      try
      {
        // rowAtPoint and columnAtPoint return -1 outside the table, so the cell is selected only
        // when both indexes lie inside the current bounds.
        if (rowAtPoint >= 0 && table.getRowCount() > 0 && table.getRowCount() > rowAtPoint && colAtPoint >= 0 && table.getColumnCount() > colAtPoint)
        {
          table.setRowSelectionInterval(rowAtPoint, rowAtPoint);
          table.setColumnSelectionInterval(colAtPoint, colAtPoint);
        }
      }
      catch (Exception exc)
      {
        // Ignore selection errors so the user is not disrupted
      }

      // Consume the event so it is not handled any further
      e.consume();
    }
  }

  private void navigationHit(MouseEvent e)
  {
    inNavigationHit = true;
    Point pointClicked = e.getPoint();
    GanttTableModel ganttTableModel = listener.getTaskTableModel();
    // Visible row and view column are turned into model indexes before GanttEventHandlerUtils
    // handles the hit.
    int modelRow = ganttTableModel.getModelRowFromVisibleRow(
      listener.getGanttTable().rowAtPoint(pointClicked));
    int modelColumn = listener.getGanttTable().convertColumnIndexToModel(
      listener.getGanttTable().columnAtPoint(pointClicked));

    boolean shifted = e.isShiftDown();
    // A shift-click also dumps the task under the pointer.
    if (shifted)
    {
      SteelJTask task = ganttTableModel.getTaskFromModelRow(modelRow);
      task.dump();
    }

    GanttEventHandlerUtils.navigationHit(ganttTableModel, modelRow,
      modelColumn, listener, fileName);
    inNavigationHit = false;
  }

  private boolean hitTestExpandCollapse(MouseEvent e)
  {
    Point pointClicked = e.getPoint();
    GanttTableModel ganttTableModel = listener.getTaskTableModel();
    // With an empty model there is nothing to test, so false lets the click go on.
    if (ganttTableModel.getRowCount() > 0)
    {
      GanttGrid table = listener.getGanttTable();
      int selectedRow = table.rowAtPoint(pointClicked);
      int selectedColumn = table.columnAtPoint(pointClicked);
      int modelRow = ganttTableModel.getModelRowFromVisibleRow(selectedRow);
      if (isClickValidForExpandCollapse(table, ganttTableModel, modelRow,
        pointClicked))
      {
        if (GanttEventHandlerUtils.handleRowSelectionEvent(ganttTableModel,
          table, selectedRow, selectedColumn))
        {
          return true;
        }
      }
    }

    return false;
  }

  private boolean isClickValidForExpandCollapse(GanttGrid table,
    GanttTableModel ganttTableModel, int modelRow, Point pointClicked)
  {
    // Sums the widths of the columns left of the task name column to find where it starts; for
    // example, widths 30 and 50 give 80. With no match, every column's width is summed.
    int xOfTaskNameCol = 0;
    for (int nCol = 0; nCol < table.getColumnCount(); nCol++)
    {
      TableColumn tableColumn = table.getColumnModel().getColumn(nCol);
      String identifier = (String) tableColumn.getIdentifier();
      if (table.getTaskNameColumnIdentifier().compareTo(identifier) == 0)
      {
        break;
      }
      xOfTaskNameCol += tableColumn.getWidth();
    }

    // Get the current outline level of the task and use that to calculate the
    // offset of the icon
    Integer outlineLevel = (Integer) ganttTableModel.getModelValueAt(modelRow,
      8);
    // The value read from model column 8 is used as the outline level; null counts as level 0.
    if (outlineLevel == null)
    {
      outlineLevel = new Integer(0);
    }
    // The icon is indented 10 px per level: a name column at x 80 and level 2 put the icon at 100,
    // and a hit is any x from 100 to 100 plus the icon width, both ends included.
    int offset = 10 * outlineLevel.intValue();
    int iconWidth = GanttCellRenderer.collapsedIcon.getIconWidth();
    int xOfIcon = xOfTaskNameCol + offset;
    if (pointClicked.x >= xOfIcon && pointClicked.x <= xOfIcon + iconWidth)
    {
      return true;
    }

    return false;
  }

  @Override
  public void mouseMoved(MouseEvent e)
  {
    // The host gets the move first; true skips the cursor update.
    if (listener.mouseMoved(e))
    {
      return;
    }

    if (SPVFrame.isNavModeEnabled(e))
    {
      Point pointMovedTo = e.getPoint();
      int column = listener.getGanttTable().convertColumnIndexToModel(
        listener.getGanttTable().columnAtPoint(pointMovedTo));
      // A pointer outside every column gives -1 and leaves the cursor unchanged.
      if (column > -1)
      {
        boolean isNavigable = SteelJViewColumn.isColumnTypeNavigable(
          SteelJColumn.getColumn(column).getType());
        if (isNavigable)
        {
          SPVFrame.setHandCursor();
        }
        else
        {
          SPVFrame.setDefaultCursor(true);
        }
      }
    }
  }

  @Override
  public void mouseDragged(MouseEvent e)
  {
  }

  /**
   * @return the inNavigationHit
   */
  public static boolean isInNavigationHit()
  {
    return inNavigationHit;
  }

}
