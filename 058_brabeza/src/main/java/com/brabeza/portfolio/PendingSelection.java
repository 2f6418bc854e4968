/*
 * Holds at most one pending CalendarEntry for a frame. set stores an entry and clear drops it.
 * isSet reports true only after set was called with a non-null entry and before the next clear.
 */
package com.brabeza.portfolio;

import com.brabeza.CalendarEntry;

class PendingSelection
{
  private PendingSelection(SPVFrame frame)
  {
    this.frame = frame;

    hasValue = false;
    value = null;
  }

  public void set(CalendarEntry value)
  {
    hasValue = true;
    this.value = value;
  }

  public boolean isSet()
  {
    return (value != null) && hasValue;
  }

  public CalendarEntry getValue()
  {
    return value;
  }

  public void clear()
  {
    value = null;
    hasValue = false;
  }

  private CalendarEntry value;
  private boolean hasValue;
  final SPVFrame frame;

  /**
   * Package-visible constructor; the access argument is ignored and only selects this overload.
   */
  PendingSelection(SPVFrame spvframe, PendingSelectionAccess access)
  {
    this(spvframe);
  }
}
