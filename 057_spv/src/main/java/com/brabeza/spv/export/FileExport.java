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

/**
 * <p>Title: FileExport</p>
 * Creating an output stream to a file.<br>
 * 
 * <p>Description: Static class for handling the creation of an output stream</p>
 * Based on a selected file filter defaulting to the last-used export path.
 */
public class FileExport {

	/**
	 * Only HTML and CSV have a case in export(); any other value, this one included, logs an error
	 * and returns null before a dialog is shown.
	 */
	public static final int FORMAT_HTML = 0;
	public static final int FORMAT_CSV = 1;
	public static final int FORMAT_PDF = 2;

	/**
	 * Lets the user choose an export file and opens an output stream to it.
	 * @param format int
	 * @return FileOutputStream, or null if cancelled or on error
	 */
	public static FileOutputStream export(int format) {
		JFileChooser fc = new JFileChooser();

		// Stays null only on the default branch, which returns at once, so later uses never see
		// null.
		SPVFileFilter filter = null;
		switch (format) {
			case FORMAT_HTML:
				filter = new HtmlFileFilter();
				break;
			case FORMAT_CSV:
				filter = new CSVFileFilter();
				break;
			default:
				OutMan.severe(SPVStrings.getString("MSG_EXPORT_FORMAT_INVALID")); //$NON-NLS-1$
				return null;
		}
		// set the file chooser to use the last path location specified
		String strPath = Preferences.lastExportPath().getValue();
		if (strPath != null && strPath.length() > 0) {
			File f = new File(strPath);
			try {
				// Verify the stored path before using it
				PathValidator.CheckPath(f.getCanonicalPath());
				fc.setCurrentDirectory(f);
			}
			catch (Exception e) {
				OutMan.severe(SPVStrings.getString("EXCEPTION_FILE_EXPORT") + e.toString()); //$NON-NLS-1$
				// If the stored path fails the check, the chooser falls back to its default
				// directory.
				fc.setCurrentDirectory(null);
			}
		}
		// only add our file type
		fc.resetChoosableFileFilters();
		fc.setFileFilter(filter);
		int returnVal = fc.showSaveDialog(null);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String strOut = null;
			// Ensure that this is a valid path.
			try {
				strOut = fc.getSelectedFile().getPath();
				// This checks the name as chosen, before any extension is appended below.
				PathValidator.CheckPath(new File(strOut).getCanonicalPath());
			}
			catch (Exception e) {
				OutMan.forceReportToUser(SPVStrings.getString("EXCEPTION_FILE_EXPORT") + e.toString()); //$NON-NLS-1$
				return null;
			}
			// The folder is remembered, so the next chooser starts there.
			Preferences.lastExportPath().setValue(fc.getSelectedFile().getParent());
			// adjust the path/filename if necessary
			if (!filter.hasValidExtension(strOut))
				strOut = (strOut + filter.normalExtension());
			try {
				// The caller owns the returned stream and must close it.
				return new FileOutputStream(strOut);
			}
			catch (FileNotFoundException e) {
				OutMan.severe(SPVStrings.getString("EXCEPTION_FILE_EXPORT") + e.toString()); //$NON-NLS-1$
				return null;
			}
		} else {
			return null;
		}

	}
}
