package com.brabeza.portfolio;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.table.TableColumn;

/**
 * Handles all table-related GUI events.
 */
public class TableMouseHandler extends MouseAdapter implements MouseMotionListener
{
   public TableMouseHandler(MouseHandler pTableView)
   {
      tableView = pTableView;
   }

   public void setFilter(String pFilter)
   {
      filter = pFilter;
   }

   @Override
   public void mouseClicked(MouseEvent pE)
   {
      //  Ignore clicks arriving shortly after a popup trigger.
      if ((lastClickTime + 500) > pE.getWhen())
         return;

      if (!isOnCell(pE))
      {
         //  Get the selected row or -1 if nothing selected.
         int lRow = tableView.getTable().rowAtPoint(pE.getPoint());
         TrackTableModel lTm = tableView.getModel();
         Integer lRockerId = lTm.idAt(lRow);

         tableView.selectTrack(lRockerId, false);

         //  Start a new selection event.
         if (SPVFrame.isSelectionEvent(pE))
         {
            selectCell(pE);
            pE.consume();
         }
      }
   }

   /**
    * When the mouse cursor leaves the viewport, force active cell to update.
    *
    * @param pE event argument.
    */
   @Override
   public void mouseExited(MouseEvent pE)
   {
      //  If mouse is currently over the table or button, leave active cell alone.
      if (!tableView.containsEvent(pE))
         SPVFrame.resetActiveCell(true);
   }

   @Override
   public void mousePressed(MouseEvent pE)
   {
      //  Forward to the common abstract event handler.
      handlePress(pE);
   }

   @Override
   public void mouseReleased(MouseEvent pE)
   {
      //  Forward to the common abstract event handler.
      handlePress(pE);
   }

   /**
    * Show the popup menu and select the cell under the mouse.
    *
    * @param pE event argument.
    */
   private void handlePress(MouseEvent pE)
   {
      if (pE.isPopupTrigger() || pE.isControlDown())
      {
         //  Context menu events may have a null point argument.
         if (null != pE.getPoint())
         {
            //  Store most recent popup click time.
            lastClickTime = pE.getWhen();

            //  Display the popup menu.
            tableView.showPopup(pE);

            //  Select the current cell at the mouse press event.
            Point pt = pE.getPoint();
            ResultTable tbl = tableView.getTable();
            int lRow = tbl.rowAtPoint(pt);
            int lCol = tbl.columnAtPoint(pt);
            if ((lRow >= 0) && (tbl.getRowCount() > 0))
               if ((tbl.getRowCount() >= lRow) && (tbl.getColumnCount() >= lCol))
               {
                  //  Select the cell now.
                  tbl.setRowSelectionInterval(lRow, lRow);
                  tbl.setColumnSelectionInterval(lCol, lCol);
               }

            pE.consume();
         }
      }
   }

   /**
    * Start a new cell selection action.
    *
    * @param pE event argument.
    */
   private void selectCell(MouseEvent pE)
   {
      dragging = true;

      Point pt = pE.getPoint();
      TrackTableModel tm = tableView.getModel();
      int row = tm.trackIndexAt(tableView.getTable().rowAtPoint(pt));
      int col = tableView.getTable().convertColumnIndexToModel(tableView.getTable().columnAtPoint(pt));

      //  If there is a shift modifier, refresh that track.
      if (pE.isShiftDown())
         tm.trackAt(row).refresh();
      rb.handleCellClick(tm, row, col, tableView, filter);

      dragging = false;
   }

   /**
    * Tests to see if given mouse event is over a
    * selectable cell or not.
    *
    * @return <code>true</code> if mouse is on selectable cell.
    */
   private boolean isOnCell(MouseEvent pE)
   {
      //  Get the current table selection.
      Point pt = pE.getPoint();
      TrackTableModel tm = tableView.getModel();
      if (tm.getRowCount() > 0)
      {
         ResultTable tbl = tableView.getTable();
         int row = tbl.rowAtPoint(pt);
         int col = tbl.columnAtPoint(pt);
         if (isOverIcon(tbl, tm, tm.trackIndexAt(row), pt))
            if (rb.isSelectable(tm, tbl, row, col))
               return true; //  Just send back true -touching the cell should be enough.
      }

      return false;
   }

   /**
    * Tests to see if mouse event is over page icon.
    */
   private boolean isOverIcon(ResultTable pTbl, TrackTableModel pTmd, int pRow, Point pPt)
   {
      //  Calculate x start: sum of the column widths before the key column.
      int lTestX = 0;
      boolean lDebug = Config.debugMode;
      for (int i = 0; i < pTbl.getColumnCount(); i++)
      {
         TableColumn lTc = pTbl.getColumnModel().getColumn(i);
         String lId = (String) lTc.getIdentifier();
         String lKey = pTbl.getKeyColumnName();
         if (lDebug || lKey.compareTo(lId) == 0)
            break;

         lTestX += lTc.getWidth();
      }

      //  Get the indent level from the model.
      int lRocker = (Integer) pTmd.getTrackValue(pRow, 8);
      lTestX += lRocker * 10;

      //  Calculate test rectangle.
      int lWidth = Icons.pageIcon.getIconWidth();

      //  If pointer is contained inside icon rectangle,
      //  return true.
      if ((pPt.x >= lTestX) && (pPt.x <= (lTestX + lWidth)))
         return true;
      else
         return false;
   }

   /**
    * Monitor mouse move event to decide when the active cell
    * should be turned off.  This will occur when the mouse is
    * not in a table cell or cell control.
    *
    * @param pMe event argument.
    */
   @Override
   public void mouseMoved(MouseEvent pMe)
   {
      //  Don't respond to repaint request if over a
      //  control.
      if (!tableView.isOverControl(pMe))
      {
         if (SPVFrame.isSelectionEvent(pMe))
         {
            Point lPt = pMe.getPoint();
            int col = tableView.getTable().convertColumnIndexToModel(tableView.getTable().columnAtPoint(lPt));
            if (col > -1)
            {
               if (com.brabeza.ColumnSpec.isInteractive(com.brabeza.ColumnRegistry.get(col).getType()))
               {
                  SPVFrame.activateCell();
                  if (!Config.debugMode)
                     return;
               }
               SPVFrame.resetActiveCell(true);
            }
         }
      }
   }

   @Override
   public void mouseDragged(MouseEvent e)
   {
   }

   public static boolean isBusy()
   {
      return dragging;
   }

   private String filter;

   MouseHandler tableView = null;
   //  What a click on a cell does.
   final CellClickHandler rb = new CellClickHandler();

   //  Time of the most recent popup trigger.
   long lastClickTime;

   private static boolean dragging = false;
}
