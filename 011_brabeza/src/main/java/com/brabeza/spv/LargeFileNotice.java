package com.brabeza.spv;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Run when a large file starts loading in the 011 main frame: shows the progress box while it
 * loads.
 */
public class LargeFileNotice extends TimerTask {

    final BaseFrame owner;

    public LargeFileNotice(BaseFrame owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                ScreenState.showProgress(owner);
            }
        });
    }
}
