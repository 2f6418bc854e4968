/*
 * Action that opens a file through BrowserLauncher.openURL. It looks first at its stored full path
 * and then for its short name in the folder of the current file.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;

final class OpenFileAction extends AbstractAction {

    final String path;
    final String fileName;

    OpenFileAction(String name, String filePath, String shortFileName) {
        super(name);
        path = filePath;
        fileName = shortFileName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // try original path
            File f = new File(path);
            if (f.exists()) {
                BrowserLauncher.openURL(f.getAbsolutePath());
                return;
            }

            // then try in the folder of the current file
            String fn = UiHelper.parentPath(MainFrame.getCurrentPath(), true)
                    + fileName;
            f = new File(fn);
            if (f.exists()) {
                BrowserLauncher.openURL(f.getAbsolutePath());
                return;
            }
        } catch (IOException ex) {
        }

    }
}
