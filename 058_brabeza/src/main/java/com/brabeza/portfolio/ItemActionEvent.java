package com.brabeza.portfolio;

import java.util.EventObject;

/**
 * A view opened one of its items: the view and the item's row.
 */
class ItemActionEvent extends EventObject
{
   private final int index;

   ItemActionEvent(Object view, int index)
   {
      super(view);
      this.index = index;
   }

   int getIndex()
   {
      return index;
   }
}
