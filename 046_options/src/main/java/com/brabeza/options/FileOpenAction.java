/*
 * Opens a file when the action fires, trying the stored path first and then fileName under the
 * install directory's parent; if neither exists, nothing happens.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;

final class FileOpenAction extends AbstractAction {

    final String path;
    final String fileName;

    FileOpenAction(String text, String path, String fileName) {
        super(text);
        this.path = path;
        this.fileName = fileName;
    }

    public void actionPerformed(ActionEvent ev) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                // The shortened install directory is joined to fileName by plain concatenation, so
                // any separator must come from the value that removeLastPathPart returns.
                String path = AppUi.removeLastPathPart(AppContext.getInstallDir(), true);
                f = new File(path + fileName);
                if (!f.exists()) {
                    return;
                }
            }

            // The absolute path of whichever file was found goes to BrowserLauncher, and an
            // IOException from that call is caught and ignored.
            BrowserLauncher.openURL(f.getAbsolutePath());

        } catch (IOException e) {
        }
    }
}
