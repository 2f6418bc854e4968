package com.brabeza.portfolio;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

/**
 * The resource usage view: the resource table on the left, the hours per time slot on the right,
 * scrolling together.
 */
class SplitTablePanel extends JSplitPane
{
   private final MainTable table;
   private final CopyTable sideTable;

   SplitTablePanel()
   {
      super(JSplitPane.HORIZONTAL_SPLIT);
      table = new MainTable();
      sideTable = new CopyTable(this);
      JScrollPane left = new JScrollPane(table);
      JScrollPane right = new JScrollPane(sideTable);
      right.setVerticalScrollBar(left.getVerticalScrollBar());
      setLeftComponent(left);
      setRightComponent(right);
      setResizeWeight(0.4);
   }

   /** The model of the resource table. */
   PortfolioTableModel getModel()
   {
      return table.getPortfolioModel();
   }

   JTable getTable()
   {
      return table;
   }

   CopyTable getSideTable()
   {
      return sideTable;
   }
}
