package com.brabeza.desktop;

import java.io.File;

import javax.swing.JFileChooser;

import com.brabeza.spv.prf.Preferences;

/**
 * Asks the user for the project file to open, starting in the folder last used.
 */
public class PathResolver {

    private PathResolver() {
    }

    /** The path of the file chosen, or null when the user cancels. */
    public static String resolve() {
        JFileChooser chooser = new JFileChooser();
        String lastPath = Preferences.lastPath().getValue();
        if (null != lastPath && lastPath.length() > 0) {
            chooser.setCurrentDirectory(new File(lastPath));
        }
        chooser.setFileFilter(ExtensionFileFilter.projectFiles());
        if (JFileChooser.APPROVE_OPTION != chooser.showOpenDialog(AppState.mainWindow)) {
            return null;
        }
        File file = chooser.getSelectedFile();
        Preferences.lastPath().setValue(file.getParent());
        return file.getAbsolutePath();
    }
}
