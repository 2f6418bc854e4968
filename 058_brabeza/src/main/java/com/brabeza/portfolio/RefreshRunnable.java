package com.brabeza.portfolio;

// Referenced classes of package com.brabeza.spv:
//			StartupThread, SPVFrame

class RefreshRunnable
  implements Runnable
{

  /**
   * Finishes startup for the owning thread's frame.
   */
  public void run() {
    SPVFrame.finishStartup(owner.owner);
  }

  RefreshRunnable(StartupThread owner) {
    this.owner = owner;
  }

  final StartupThread owner;
}
