package com.brabeza.portfolio;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import com.brabeza.spv.SPVStrings;

/**
 * The network tree view of the portfolio window with its tool bar (refresh, zoom, top level):
 * the TreeViewPanel and its chart, the PedigreePanel.
 */
class MainView extends JPanel
{
   private final TreeViewPanel view;

   MainView(TreeViewPanel view)
   {
      super(new BorderLayout());
      this.view = view;
      JToolBar tools = new ViewActions();
      tools.add(new RefreshAction(this, SPVStrings.getString("VIEW_MENU_NETWORK_DIAGRAM"), null));
      add(tools, BorderLayout.NORTH);
      add(view.getView(), BorderLayout.CENTER);
   }

   /** Sets the zoom step (0 one tenth ... 4 full size). */
   void setZoom(int step)
   {
      view.setHistorySize(step);
   }

   /** The view, which draws its chart itself. */
   MainView getChart()
   {
      return this;
   }

   JScrollPane getScrollPane()
   {
      return view.getScrollPane();
   }

   /** The component that takes the keyboard: the chart. */
   Component getFocusComponent()
   {
      return view.getTable();
   }

   /** Forgets the entries picked in the chart. */
   void resetState()
   {
      view.selectedItems.clear();
   }

   /** Lays the chart out again from the schedule. */
   void rebuild()
   {
      view.rebuild(0);
   }

   void setNeedsLayout(boolean needed)
   {
      if (needed)
         view.refresh();
   }

   /** Reads the chart again after its data source changed. */
   void update()
   {
      view.reload();
      view.refresh();
   }
}
