package com.brabeza.portfolio;

import java.util.Date;

import com.brabeza.CalendarEntry;

/**
 * The entries the calendar draws, in the order of their start dates (earliest first), so that
 * the longer-running ones take the upper rows of a day.
 */
class EntryLayout
{
   private LayoutNode head = null;

   void clear()
   {
      head = null;
   }

   LayoutNode first()
   {
      return head;
   }

   /** Inserts the entry after those starting no later than it. */
   void add(CalendarEntry entry)
   {
      LayoutNode node = new LayoutNode(entry);
      Date start = (Date) entry.getField(2);
      if (head == null || (start != null && before(start, head.getEntry())))
      {
         node.nextNode = head;
         head = node;
         return;
      }
      LayoutNode previous = head;
      while (previous.nextNode != null && !(start != null && before(start, previous.nextNode.getEntry())))
         previous = previous.nextNode;
      node.nextNode = previous.nextNode;
      previous.nextNode = node;
   }

   private static boolean before(Date start, CalendarEntry other)
   {
      Date otherStart = (Date) other.getField(2);
      return otherStart != null && start.before(otherStart);
   }
}
