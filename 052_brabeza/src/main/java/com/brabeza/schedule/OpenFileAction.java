/*
 * Action that opens a file through BrowserLauncher. It tries the stored path first and, if no file
 * exists there, tries the file name appended to the document directory.
 */
package com.brabeza.schedule;

import com.brabeza.app.BrowserLauncher;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;

final class OpenFileAction extends AbstractAction {

    final String path;
    final String fileName;

    OpenFileAction(String s, String path, String fileName) {
        super(s);
        this.path = path;
        this.fileName = fileName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        File file;
        try {
            file = new File(path);
            if (!file.exists()) {
                // Example: if the stored path is missing, fileName is appended to the directory
                // string from Settings.toDirectory; if that file is missing too, the action does
                // nothing.
                String dir = Settings.toDirectory(MainFrame3.getDocumentPath(), true);
                file = new File(dir + fileName);
                if (!file.exists())
                    return;

            }
            String absolute = file.getAbsolutePath();
            // A launch failure throws IOException, which is swallowed, so no error reaches the
            // user.
            BrowserLauncher.openURL(absolute);
        } catch (IOException ignore) {
        }
    }
}
