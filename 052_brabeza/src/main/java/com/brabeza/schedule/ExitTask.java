/*
 * Runnable that calls resetSession on the object the given RefreshThread holds in its owner field.
 */
package com.brabeza.schedule;

class ExitTask implements Runnable {

    final RefreshThread owner;
    ExitTask(RefreshThread refreshThread) {
        owner= refreshThread;
    }

    @Override
    public void run() {
        owner.owner.resetSession();
    }
}
