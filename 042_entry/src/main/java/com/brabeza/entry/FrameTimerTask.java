/*
 * TimerTask that calls its AppFrame's onTimer on the Timer's thread each run.
 */
package com.brabeza.entry;

import java.util.TimerTask;

public class FrameTimerTask extends TimerTask
{
  final AppFrame frame;

  public FrameTimerTask(AppFrame frmParm)
  {
    frame = frmParm;
  }

  @Override
  public void run()
  {
    frame.onTimer();
  }
}
