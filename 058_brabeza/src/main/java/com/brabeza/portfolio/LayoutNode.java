package com.brabeza.portfolio;

import com.brabeza.CalendarEntry;

/**
 * A link of an EntryLayout: an entry and the one after it.
 */
class LayoutNode
{
   private final CalendarEntry entry;
   LayoutNode nextNode = null;

   LayoutNode(CalendarEntry entry)
   {
      this.entry = entry;
   }

   CalendarEntry getEntry()
   {
      return entry;
   }

   LayoutNode next()
   {
      return nextNode;
   }
}
