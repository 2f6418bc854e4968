/*
 * Menu action that opens a file through BrowserLauncher, first at its given path and then relative
 * to the application folder's parent directory.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;

import com.brabeza.portfolio.UiFactory;

final class OpenFileAction extends AbstractAction {
    OpenFileAction(String content, String path, String relativePath) {
        super(content);
        this.path = path;
        this.relativePath = relativePath;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        try {
            File file = new File(path);

            // When the given path is missing, relativePath is appended as is to the directory that
            // UiFactory.parentDir returns for the application folder.
            if (!file.exists()) {
                String s1 = UiFactory.parentDir(SPVFrame.getApplicationFolder(), true);
                file = new File(s1 + relativePath);
                if (file.exists()) {
                    BrowserLauncher.openURL(file.getAbsolutePath());
                } else {
                    // When neither location exists, the action does nothing and shows nothing to
                    // the user.
                    return;
                }
            } else {
                BrowserLauncher.openURL(file.getAbsolutePath());
            }
        } catch (IOException e) {
        }
    }

    final String path;
    final String relativePath;

}
