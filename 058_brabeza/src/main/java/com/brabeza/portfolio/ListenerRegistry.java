/*
 * Process-wide singleton list of EntryListener objects, kept in registration order with duplicates
 * allowed. notifyListeners passes the given entry to each listener's entryChanged in that order.
 */
package com.brabeza.portfolio;

import java.util.Vector;

import com.brabeza.CalendarEntry;

public class ListenerRegistry
{
  private static final ListenerRegistry INSTANCE = new ListenerRegistry();

  private ListenerRegistry()
  {
  }

  public static ListenerRegistry getInstance() {
    return INSTANCE;
  }

  public void addListener(EntryListener listener)
  {
    listeners.addElement(listener);
  }

  public void removeListener(EntryListener listener)
  {
    listeners.removeElement(listener);
  }

  public void notifyListeners(CalendarEntry event)
  {
    // When DrawList.flag is nonzero, the loop stops after the first listener, so only that one is
    // notified.
    int flag = DrawList.flag;

    for (EntryListener listener : listeners)
    {
      listener.entryChanged(event);

      if (flag != 0)
        break;
    }
  }


  private Vector<EntryListener> listeners = new Vector<>();
}
