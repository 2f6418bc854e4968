package com.brabeza.portfolio;

import com.brabeza.CalendarEntry;

/**
 * A milestone box of the network tree: a diamond at the left of the box.
 */
class IndentedNodePanel extends BaseGraphPanel
{
   IndentedNodePanel(NodeBuilder info, CalendarEntry entry, TreeViewPanel host)
   {
      super(info, entry, host);
   }

   @Override
   void drawFrame(DrawList list, int width, int height)
   {
      int middle = height / 2;
      list.addRect(false, 0, 0, width - 1, height - 1);
      list.addPolygon(false, new int[] { 0, middle, 2 * middle, middle }, new int[] { middle, 0, middle, height }, 4);
   }
}
