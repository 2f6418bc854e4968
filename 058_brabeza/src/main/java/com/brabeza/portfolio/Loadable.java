package com.brabeza.portfolio;

import com.brabeza.CalendarEntry;
import com.brabeza.EntrySource;

/**
 * A view that loads the schedule's entries into its own model and moves through them: the
 * current, previous and next entry, and the entry opened.
 */
interface Loadable
{
   void loadData(EntrySource source) throws OutOfMemoryError, Exception;

   /** Indent of a level of the view, in pixels. */
   int getIndent();

   void openItem(CalendarEntry entry);

   void addItem(Object item);

   void removeItem(int index);

   CalendarEntry getCurrent();

   int getCount();

   CalendarEntry getPrevious();

   CalendarEntry getNext();

   boolean isEditable();
}
