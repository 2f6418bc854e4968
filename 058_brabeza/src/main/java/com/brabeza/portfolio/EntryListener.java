package com.brabeza.portfolio;

import com.brabeza.CalendarEntry;

/**
 * Told when the entry the window shows changes (ListenerRegistry).
 */
interface EntryListener
{
   void entryChanged(CalendarEntry entry);
}
