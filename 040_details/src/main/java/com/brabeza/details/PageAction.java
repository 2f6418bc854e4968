package com.brabeza.details;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.PathValidator;

/**
 * Opens a file linked in the notes of the detail panel's task (as the main program's task detail
 * view does): the stored path, or else the file of that name in the folder of the open project.
 */
class PageAction extends AbstractAction {

    final String path;
    final String fileName;

    /** text: the menu text; path: the stored path of the link; fileName: its file name. */
    PageAction(String text, String path, String fileName) {
        super(text);
        this.path = path;
        this.fileName = fileName;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                String folder = SPVUtils.getPathFromFileName(SPVFrame.getSteeljFileName(), true);
                String candidate = folder + fileName;
                PathValidator.CheckPath(new File(candidate).getCanonicalPath());
                file = new File(candidate);
                if (!file.exists()) {
                    return;
                }
            }
            SPVUtils.openUrl(file.getAbsolutePath());
        } catch (Exception ex) {
            // a file that cannot be found or opened is passed over
        }
    }
}
