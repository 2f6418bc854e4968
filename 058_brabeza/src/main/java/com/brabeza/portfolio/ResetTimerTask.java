package com.brabeza.portfolio;

import java.util.TimerTask;

/**
 * Resets the frame mode when the timer fires.
 */
public class ResetTimerTask
  extends TimerTask
{
  /**
   * Creates instance.
   * @param frame Reference to the base application frame.
   */
  public ResetTimerTask(SPVFrame frame)
  {
    this.frame = frame;
  }

  /**
   * Invoked by the timer.
   */
  @Override
  public void run() {
    // Mode 0 is restored when the timer fires.
    frame.setMode(0);
  }

  /**
   * Reference to the base application frame.
   */
  final SPVFrame frame;
}
