/*
 * Runnable that, when run, refreshes the monitor reached through its SafeRunThread's owner.
 */
package com.brabeza.schedule;

class ViewRefreshTask implements Runnable {
    final SafeRunThread owner;

    ViewRefreshTask(SafeRunThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.monitor.refresh();
    }
}
