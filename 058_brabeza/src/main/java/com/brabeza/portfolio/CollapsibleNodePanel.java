package com.brabeza.portfolio;

import com.brabeza.CalendarEntry;

/**
 * A summary task box of the network tree, with a button above it that folds its subtasks in or
 * out.
 */
class CollapsibleNodePanel extends BaseGraphPanel
{
   CollapsibleNodePanel(NodeBuilder info, CalendarEntry entry, TreeViewPanel host)
   {
      super(info, entry, host);
   }

   @Override
   void drawFrame(DrawList list, int width, int height)
   {
      list.addArc(false, 0, 0, width - 1, height - 1, 12, 12);
   }
}
