package com.brabeza.ui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

import com.brabeza.spv.AppContext2;

/**
 * Run shortly after start when no file was given, or after a refused file: asks the user for a
 * file ({@link FileOpener}) and starts loading the one chosen.
 */
public class DelayedStartTask extends TimerTask {

    final AppContext2 app;

    public DelayedStartTask(AppContext2 app) {
        this.app = app;
    }

    @Override
    public void run() {
        AppContext2.pendingFilePath = null;
        try {
            SwingUtilities.invokeAndWait(new FileOpener(app));
        } catch (Exception e) {
            Log.error(e.getMessage());
            return;
        }
        String path = AppContext2.pendingFilePath;
        AppContext2.pendingFilePath = null;
        if (path != null && path.length() > 0) {
            AppContext2.setCurrentFilePath(path);
            app.startLoading();
        }
    }
}
