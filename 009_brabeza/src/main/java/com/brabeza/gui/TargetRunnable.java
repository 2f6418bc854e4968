/*
 * Closes the document of the given FrameUpdateThread's frame when run.
 */
package com.brabeza.gui;

class TargetRunnable implements Runnable {
  final FrameUpdateThread target;

  TargetRunnable(FrameUpdateThread target) {
    this.target = target;
  }

  @Override
  public void run() {
    target.frame.closeDocument();
  }

}
