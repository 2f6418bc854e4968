package com.brabeza.ui;

import java.io.File;
import java.util.TimerTask;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Shows the Open file chooser of the main window; its approve button is handled by
 * {@link ChooseFileAction}, which loads the chosen file or shows the chooser again.
 */
class OpenFileTask extends TimerTask {

    final MainFrame owner;

    OpenFileTask(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                JFileChooser chooser = new JFileChooser();
                String start = (null != MainFrame.getCurrentPath()) ? MainFrame.getCurrentPath()
                        : MainFrame.getPreviousPath();
                if (null != start && start.length() > 0) {
                    chooser.setCurrentDirectory(new File(start).getParentFile());
                }
                chooser.setDialogTitle(Messages.localize("OPEN_FILE_DLG_TITLE"));
                chooser.addActionListener(new ChooseFileAction(OpenFileTask.this));
                chooser.showOpenDialog(owner);
            }
        });
    }
}
