package com.brabeza.portfolio;

import javax.swing.JTable;

/**
 * The time-phased table of the task usage view: the hours of each task and assignment per time
 * slot of the zoom level.
 */
class GridTable extends JTable
{
   GridTable(DualTablePanel view)
   {
      super(new GridModel());
      owner = view;
      setRowHeight(19);
      setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      setCellSelectionEnabled(true);
   }

   /** Shows the slots of the zoom level (0 days ... 4 months). */
   void setLevel(int level)
   {
      ((GridModel) getModel()).setLevel(level);
   }

   /** Copies the selected block of cells to the clipboard as tab-separated text. */
   void copySelection()
   {
      RecordTable.copyBlock(this);
   }

   final DualTablePanel owner;
}
