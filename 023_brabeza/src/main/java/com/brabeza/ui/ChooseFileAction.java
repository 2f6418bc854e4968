/*
 * Handles action events from a file chooser: when the event's command matches a constant built at
 * class load, it stores the chosen file's absolute path in the shared App.selectedPath and hands
 * it to the owner's owner through openFile. The result of openFile replaces that path. A null
 * result schedules an OpenDialogTask on App.timer after 100 ms. Any other command, or a set
 * StringDecoder.flag, ends with the path reset to an empty string.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.TimerTask;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class ChooseFileAction extends AbstractAction {
    final OpenFileTask owner;
    private static final String command;

    static {
        // Builds the command text by XOR-ing each char with a key that repeats every five
        // positions, for example index 6 uses key 106.
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            chars[index] ^= index % 5 == 0 ? 1 :
                    index % 5 == 1 ? 106 :
                            index % 5 == 2 ? 114 :
                                    index % 5 == 3 ? 65 :
                                            25;
            index++;
        }
        command = new String(chars).intern();
    }

    ChooseFileAction(OpenFileTask owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals(command)) {
            JFileChooser jfc = (JFileChooser) e.getSource();
            App.selectedPath = jfc.getSelectedFile().getAbsolutePath();
            // The returned value overwrites the chosen path, so later readers of App.selectedPath
            // see the result of openFile, not the chooser's path.
            App.selectedPath = owner.owner.openFile(App.selectedPath);
            if (App.selectedPath == null) {
                TimerTask tt = new OpenDialogTask(this.owner.owner);
                App.timer.schedule(tt, 100L);
            }
            // Returning here keeps the stored path. Only a set flag, or a non-matching command,
            // reaches the reset below.
            if (!StringDecoder.flag) {
                return;
            }
        }
        App.selectedPath = "";
    }
}
