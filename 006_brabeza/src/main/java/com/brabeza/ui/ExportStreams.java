package com.brabeza.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Asks where to export a view (type 0 HTML, 1 CSV) and opens the file.
 */
public class ExportStreams {

    private ExportStreams() {
    }

    /** The file the user chose, opened for writing, or null when the user cancelled. */
    public static FileOutputStream open(int type) {
        boolean html = 0 == type;
        String extension = html ? "html" : "csv";
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter(
                Messages.localize(html ? "HTML_FILTER_DESCRIPTION" : "CSV_FILTER_DESCRIPTION"), extension));
        if (JFileChooser.APPROVE_OPTION != chooser.showSaveDialog(MainFrame.instance)) {
            return null;
        }
        File file = chooser.getSelectedFile();
        if (!file.getName().toLowerCase().endsWith("." + extension)) {
            file = new File(file.getPath() + "." + extension);
        }
        try {
            return new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            AppLog.showError(e.getMessage());
            return null;
        }
    }

    public static FileOutputStream openStream(int type) {
        return open(type);
    }
}
