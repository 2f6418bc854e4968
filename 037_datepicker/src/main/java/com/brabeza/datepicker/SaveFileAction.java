/*
 * Handles action events from a JFileChooser whose command matches the decoded command string. The
 * chosen file's absolute path is stored in App.selectedPath, passed through the viewer's
 * prepareFile, and then loaded by the viewer. When prepareFile returns null, a DeferredOpenTask is
 * scheduled on App.timer after 100 ms, and loadFile is skipped unless StringCrypt.isMediaPlayerOn
 * is set.
 */
package com.brabeza.datepicker;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class SaveFileAction extends AbstractAction {
    final MainFrame owner;
    private final static String actionCommand;
    static {
        // Undoes the five-key XOR of the stored command string.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ ((i % 5) == 0 ? 123 : (i % 5) == 1 ? 31 : (i % 5) == 2 ? 3 : (i % 5) == 3 ? 72 : 86));
        }
        String str = new String(chars);
        actionCommand = str.intern();
    }

    SaveFileAction(MainFrame owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // Events with other commands do nothing; the source must be a JFileChooser, or the cast
        // throws ClassCastException.
        if (e.getActionCommand().equals(actionCommand)) {
            App.selectedPath = ((JFileChooser) e.getSource()).getSelectedFile().getAbsolutePath();
            App.selectedPath = owner.viewer.prepareFile(App.selectedPath);
            if (App.selectedPath == null) {
                App.timer.schedule(new DeferredOpenTask(owner.viewer), 100);
                if (!StringCrypt.isMediaPlayerOn) return;
            }
            owner.viewer.loadFile();
        }
    }
}
