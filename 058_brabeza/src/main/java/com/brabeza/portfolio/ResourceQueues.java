package com.brabeza.portfolio;

import java.util.ArrayList;
import java.util.LinkedList;

import com.brabeza.Criterion;

/**
 * The criteria lists set in each field of a filter bar, most recent first.
 */
class ResourceQueues
{
   private final ArrayList<LinkedList<LinkedList<Criterion>>> queues;

   ResourceQueues(FilterToolBar toolBar)
   {
      owner = toolBar;
      queues = new ArrayList<LinkedList<LinkedList<Criterion>>>(FilterField.values().length);
      for (int i = 0; i < FilterField.values().length; i++)
         queues.add(new LinkedList<LinkedList<Criterion>>());
   }

   void push(FilterField field, LinkedList<Criterion> criteria)
   {
      queues.get(field.ordinal()).addFirst(criteria);
   }

   /** The criteria last set in the field; null when none was. */
   LinkedList<Criterion> latest(FilterField field)
   {
      LinkedList<LinkedList<Criterion>> queue = queues.get(field.ordinal());
      return queue.isEmpty() ? null : queue.getFirst();
   }

   final FilterToolBar owner;
}
