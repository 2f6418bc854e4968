/*
 * Reacts to file chooser action events carrying the approve command. It stores the chosen file's
 * absolute path in MainFrame3.currentFilePath, lets the host resolve that path, and then starts
 * the load. When resolution yields null, a TimerCleanupTask runs after 100 ms, and the load still
 * starts if LocalizedStrings.stateCode is non-zero.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class ChooseFileAction extends AbstractAction
{
    final FileOpener owner;
    private final static String approveCommand = "".intern();

    ChooseFileAction(FileOpener owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Events with any other action command leave currentFilePath untouched.
        if (e.getActionCommand().equals(approveCommand))
        {
            JFileChooser fc = (JFileChooser) e.getSource();
            MainFrame3.currentFilePath = fc.getSelectedFile().getAbsolutePath();
            MainFrame3.currentFilePath = this.owner.host.resolveFilePath(MainFrame3.currentFilePath);

            if (MainFrame3.currentFilePath == null)
            {
                MainFrame3.timer.schedule(new TimerCleanupTask(this.owner.host), 100);

                if (LocalizedStrings.stateCode == 0)
                    return;
            }

            this.owner.host.startFileLoad();
        }
    }
}
