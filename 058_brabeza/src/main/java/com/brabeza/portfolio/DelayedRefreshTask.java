/*
 * Timer task that asks its frame to refresh the view when the timer fires, then sets the pending
 * entry field back to null.
 */
package com.brabeza.portfolio;

import java.util.TimerTask;

import com.brabeza.CalendarEntry;

public class DelayedRefreshTask extends TimerTask
{
  public DelayedRefreshTask(SPVFrame frame)
  {
    this.frame = frame;
  }

  @Override
  public void run()
  {
    if (pendingResult != null)
      ;

    frame.refreshView();
    pendingResult = null;
  }

  private CalendarEntry pendingResult = null;
  final SPVFrame frame;
}
