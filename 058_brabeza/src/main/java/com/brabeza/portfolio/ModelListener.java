package com.brabeza.portfolio;

import java.util.List;

import com.brabeza.CalendarEntry;
import com.brabeza.Owner2;

/**
 * Told when the schedule model changes: tracks inserted (a subproject opened), the selected
 * resources changed, and the schedule attached or detached.
 */
interface ModelListener
{
   void onTracksInserted(CalendarEntry parent, List<CalendarEntry> inserted);

   void onSelectionChanged(List<Owner2> selection);

   void onAttach();

   void onDetach();
}
