/*
 * Callback contract for model changes: tracks inserted under a root entry, a changed selection,
 * and attach and detach of the listener.
 */
package com.brabeza.spv;

import java.util.List;

import com.brabeza.CalendarEntry;
import com.brabeza.Owner2;

public interface ModelListener {
    public void onTracksInserted(CalendarEntry trackroot, List<CalendarEntry> list);

    public void onSelectionChanged(List<Owner2> list);

    public void onAttach();

    public void onDetach();
}
