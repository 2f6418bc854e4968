/*
 * Asks the user for a save location for an export in the chosen format and opens an output stream
 * to it. The format code picks the file filter. The last export path stored in preferences seeds
 * the chooser's directory once it passes the path check. The chosen file is checked again before
 * its path is saved back to preferences, and a missing extension is appended from the filter. An
 * invalid format, a failed check, a cancelled dialog or a file that cannot be opened all yield
 * null, so callers must handle null and close any stream they get.
 */
package com.brabeza.spv.export;

import com.brabeza.spv.SPVFileFilter;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.io.PathValidator;
import com.brabeza.spv.prf.Preferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;

public class FileExport {

    public static final int FORMAT_HTML = 0;
    public static final int FORMAT_CSV = 1;
    public static final int FORMAT_PDF = 2;

    public static FileOutputStream export(int format) {
        JFileChooser fc = new JFileChooser();
        SPVFileFilter filter;
        switch (format) {
            case FORMAT_HTML: filter = new HtmlFileFilter(); break;
            case FORMAT_CSV:
                filter = new CSVFileFilter();
                break;
            // Any code other than HTML or CSV is reported and ends the export with null before a
            // dialog is shown.
            default: OutMan.severe(SPVStrings.getString("MSG_EXPORT_FORMAT_INVALID"));
                    return null;
        }
        String path = Preferences.lastExportPath().getValue();
        if(path != null && path.length() > 0) {
            File latestFile = new File(path);
            try {
                PathValidator.CheckPath(latestFile.getCanonicalPath());
                fc.setCurrentDirectory(latestFile);
            } catch(Exception e) {
                 OutMan.severe(SPVStrings.getString("EXCEPTION_FILE_EXPORT")+e.toString());
                 // Passing null makes the chooser start in the user's default directory instead of
                 // the rejected stored path.
                 fc.setCurrentDirectory(null);
            }
        }
        fc.setFileFilter(filter);
        int rc = fc.showSaveDialog(null);
        if(rc == JFileChooser.APPROVE_OPTION) {
            String fileName;
            try {
                fileName = fc.getSelectedFile().getPath();
                File f = new File(fileName);
                PathValidator.CheckPath( f.getCanonicalPath());
                fileName = f.getPath();
            } catch (Exception e) {
                OutMan.forceReportToUser(SPVStrings.getString("EXCEPTION_FILE_EXPORT")+e.toString());
                return null;
            }
            // The path is stored as the user typed it, before the extension is appended, so
            // choosing "report" stores "report" while the file opened is "report" plus
            // filter.normalExtension().
            Preferences.lastExportPath().setValue(fc.getSelectedFile().getPath());
            if(!filter.hasValidExtension(fileName)) {
                fileName = fileName + filter.normalExtension();
            }
            try {
                // FileOutputStream creates or truncates the file; the open stream is handed to the
                // caller, who must close it.
                FileOutputStream fOut = new FileOutputStream(fileName);
                return fOut;
            } catch (FileNotFoundException e) {
                OutMan.severe(SPVStrings.getString("EXCEPTION_FILE_EXPORT")+e.toString());
                return null;
            }
        }
        return null;
    }

}
