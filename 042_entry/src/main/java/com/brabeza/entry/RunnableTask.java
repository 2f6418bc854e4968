/*
 * Runnable that, when run, calls AppContext.update with the listener's context.
 */
package com.brabeza.entry;

class RunnableTask implements Runnable {

  final ContextListener owner;

  RunnableTask(ContextListener listener) {
    owner = listener;
  }

  public void run() {
    AppContext.update(owner.context);
  }
}
