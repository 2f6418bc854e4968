/*
 * A thread whose run method passes MainWindow.mainFrame and the index given at construction to
 * BackgroundJobs.run.
 */
package com.brabeza.app;

class DelayedRunThread extends Thread {
    final int threadIndex;
    final MainWindow owner;

    DelayedRunThread(MainWindow owner, int threadIndex){
        this.owner = owner;
        this.threadIndex = threadIndex;
    }

    @Override
    public void run() {
        BackgroundJobs.run(MainWindow.mainFrame, threadIndex);
    }
}
