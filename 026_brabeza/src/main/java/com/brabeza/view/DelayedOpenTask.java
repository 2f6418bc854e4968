package com.brabeza.view;

import java.io.File;
import java.util.TimerTask;

import javax.swing.JFileChooser;

import com.brabeza.spv.AppConfig;

/**
 * Shows the open dialog (run from the window's timer or the event thread); the chosen file is
 * opened in the window.
 */
public class DelayedOpenTask extends TimerTask {

    private final AppConfig frame;

    public DelayedOpenTask(AppConfig frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        MainWindow window = frame instanceof MainWindow ? (MainWindow) frame
                : (AppConfig.instance instanceof MainWindow ? (MainWindow) AppConfig.instance : null);
        if (window == null) {
            Log.error("No window to open a file in");
            return;
        }
        String lastDirectory = Settings.getPreferences().getLastDirectory();
        JFileChooser chooser = new JFileChooser(lastDirectory == null ? null : new File(lastDirectory));
        chooser.setFileFilter(new OptionDescriptor());
        chooser.addActionListener(new FileChooseAction(new OpenFileHandler(window)));
        chooser.showOpenDialog(window);
    }
}
