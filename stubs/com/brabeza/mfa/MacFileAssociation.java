// Stand-in for com.brabeza.mfa.MacFileAssociation (Mac file association library), which is not
// available. It receives the open-file requests of the desktop where the platform delivers them.
package com.brabeza.mfa;

import java.awt.Desktop;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MacFileAssociation {

    private String fileName = null;
    private final List<MacFileOpenListener> listeners = new ArrayList<MacFileOpenListener>();

    public MacFileAssociation() {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_OPEN_FILE)) {
            Desktop.getDesktop().setOpenFileHandler(event -> {
                for (File file : event.getFiles()) {
                    fileName = file.getAbsolutePath();
                    for (MacFileOpenListener listener : listeners) {
                        listener.macFileHasOpened(fileName);
                    }
                }
            });
        }
    }

    public void addFileOpenListener(MacFileOpenListener listener) {
        listeners.add(listener);
    }

    /**
     * The file of the latest open request, or null when none came.
     */
    public String getFileName() {
        return fileName;
    }
}
