package com.brabeza.portfolio;

import java.util.LinkedList;

import com.brabeza.Allocation;
import com.brabeza.CalendarEntry;

/**
 * A node of the task outline (TaskTree): a task, or one of its assignments under it, with its
 * children, whether it is open, whether a filter keeps it, and the number of its descendants.
 */
class TaskNode
{
   private final CalendarEntry entry;
   private final Allocation allocation;
   private LinkedList<TaskNode> children = null;
   private TaskNode parent = null;
   private boolean open = true;
   private boolean included = true;
   private int descendantCount = 0;

   TaskNode(CalendarEntry entry)
   {
      this.entry = entry;
      this.allocation = null;
   }

   /** A node for an assignment, under the node of its task; index is its place there. */
   TaskNode(Allocation allocation, TaskNode parent, int index)
   {
      this.entry = allocation.getEntry();
      this.allocation = allocation;
      this.parent = parent;
   }

   CalendarEntry getEntry()
   {
      return entry;
   }

   Allocation getAllocation()
   {
      return allocation;
   }

   LinkedList<TaskNode> getChildren()
   {
      return children;
   }

   /** Adds the nodes to the children; a null list changes nothing. */
   void setChildren(LinkedList<TaskNode> newChildren)
   {
      if (newChildren == null)
         return;
      if (children == null)
         children = new LinkedList<TaskNode>();
      if (children != newChildren)
         children.addAll(newChildren);
   }

   boolean hasChildren()
   {
      return children != null;
   }

   TaskNode getParent()
   {
      return parent;
   }

   void setParent(TaskNode parent)
   {
      this.parent = parent;
   }

   boolean isOpen()
   {
      return open;
   }

   void setOpen(boolean open)
   {
      this.open = open;
   }

   boolean isIncluded()
   {
      return included;
   }

   void setIncluded(boolean included)
   {
      this.included = included;
   }

   int getDescendantCount()
   {
      return descendantCount;
   }

   void incrementDescendantCount()
   {
      descendantCount++;
   }

   void addDescendantCount(int count)
   {
      descendantCount += count;
   }
}
