package com.brabeza.spv;

import java.io.File;
import java.util.TimerTask;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import com.brabeza.spv.prf.Preferences;

/**
 * Shows the Open dialog of the 011 main frame when it is up without a file, or when a file it
 * should open is not found, and loads the file chosen.
 */
public class RetryTask extends TimerTask {

    final BaseFrame owner;

    public RetryTask(BaseFrame owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                JFileChooser chooser = new JFileChooser();
                String lastPath = Preferences.lastPath().getValue();
                if (lastPath != null && lastPath.length() > 0) {
                    chooser.setCurrentDirectory(new File(lastPath));
                }
                if (chooser.showOpenDialog(owner) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                Preferences.lastPath().setValue(chooser.getSelectedFile().getParent());
                String path = owner.checkFileName(chooser.getSelectedFile().getPath());
                if (path != null) {
                    BaseFrame.setFilePath(path);
                    owner.startLoading();
                }
            }
        });
    }
}
