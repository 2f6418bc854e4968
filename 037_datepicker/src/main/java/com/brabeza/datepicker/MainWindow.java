package com.brabeza.datepicker;

import java.io.File;

import com.brabeza.Matcher;
import com.brabeza.spv.io.OutMan;
import com.brabeza.steelj.SteelJException;

/**
 * The project side of the datepicker window: checks the file the user chose and opens the project
 * in it as the window's project ({@link App#project}).
 */
public class MainWindow {

    /**
     * The absolute path when it names a file that exists; otherwise the user is told and null is
     * given back.
     */
    public String prepareFile(String path) {
        if (null == path) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            OutMan.forceReportToUser(OutMan.SEVERITY_WARNING, path);
            return null;
        }
        return file.getAbsolutePath();
    }

    /** Opens the file the user chose as the window's project. */
    public void loadFile() {
        if (null == App.selectedPath) {
            return;
        }
        App.beginWait();
        try {
            Matcher loaded = new Matcher();
            loaded.load(App.selectedPath, false);
            App.project = loaded;
        } catch (SteelJException e) {
            OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, e.getMessage());
        } finally {
            App.endWait();
        }
    }

    /** Shows the open dialog. */
    public void openFile() {
        new MainFrame(this).showOpenDialog();
    }
}
