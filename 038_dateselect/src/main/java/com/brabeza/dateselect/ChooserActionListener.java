package com.brabeza.dateselect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * The open button of the file chooser: the file chosen is opened; one that cannot be is asked for
 * again.
 */
class ChooserActionListener implements ActionListener {

    final FileDialogTask owner;

    ChooserActionListener(FileDialogTask owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (!JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
            return;
        }
        JFileChooser chooser = (JFileChooser) e.getSource();
        MainWindow.selectFile(chooser.getSelectedFile().getAbsolutePath());
        MainWindow.selectFile(owner.win.formatPath(MainWindow.getSelectedFile()));
        if (null != MainWindow.getSelectedFile()) {
            owner.win.refresh();
        } else {
            MainWindow.getScheduler().schedule(new ScheduledSaveTask(owner.win), 100L);
        }
    }
}
