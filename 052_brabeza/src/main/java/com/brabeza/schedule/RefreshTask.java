/*
 * Timer task that calls refresh(0) on its owning frame each time the timer runs it.
 */
package com.brabeza.schedule;

import java.util.TimerTask;

public class RefreshTask
  extends TimerTask {
  final BaseFrame owner;

  public RefreshTask(BaseFrame owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.refresh(0);
  }
}
