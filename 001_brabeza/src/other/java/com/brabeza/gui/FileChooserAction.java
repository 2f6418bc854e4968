package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/**
 * FileChooserAction is an action that reacts to the events
 * of a file chooser.
 * Part of FolderChooser class.
 * @see FolderChooser
 */
class FileChooserAction extends AbstractAction {
    final FolderChooser owner;//parent class
    private static final String expectedCommand = decode("".toCharArray());

    /**
     * Constructs a FileChooserAction.
     */
    FileChooserAction(FolderChooser c) {
        owner = c;
    }

    /**
     * On the expected command, sets <code>SPVFrame.selectedPath</code> to the
     * checked path of the selected file and schedules a task if that gives no path.
     * Otherwise the path is set to an empty value.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        if (event.getActionCommand().equals(expectedCommand)) {
            SPVFrame.selectedPath = ((JFileChooser) event.getSource()).getSelectedFile().getAbsolutePath();
            SPVFrame.selectedPath = owner.parent.checkFolder(SPVFrame.selectedPath);

            if (SPVFrame.selectedPath == null)
                SPVFrame.timer.schedule(new DelayedLoadTask(owner.parent), 100);

            if (Messages.mode == 0) return;
        }
        SPVFrame.selectedPath = "";
    }

    /**
     * Decodes the chars in place and returns them as an interned string.
     */
    private static String decode(char[] data) {
        for (int cpos = 0; cpos < data.length; cpos++) {
            int key;
            switch (cpos % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 10;
                    break;
            }
            data[cpos] = (char) (data[cpos] ^ key);
        }

        return new String(data).intern();
    }
}
