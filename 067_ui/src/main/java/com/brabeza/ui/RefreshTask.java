/*
 * TimerTask that calls refresh(0) on the given MainWindow each time it runs, on the timer's own
 * thread.
 */
package com.brabeza.ui;

import java.util.TimerTask;

public class RefreshTask extends TimerTask {


    final MainWindow frame;

    public RefreshTask(MainWindow mainwindow1) {
        super();

        frame = mainwindow1;

    }


    @Override
    public void run() {
        frame.refresh(0);

    }


}
