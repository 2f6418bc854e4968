/*
 * Shows a save dialog for one of two export formats and opens an output stream on the chosen file,
 * remembering the last directory in the shared settings. decode XORs each character with a key
 * that cycles through five values by position and interns the result. messages holds two texts
 * built this way for error logging.
 */
package com.brabeza.portfolio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;

public class FileExportDialog {
    private static final String[] messages = new String[]{
            decode(""),
            decode("")
    };

    // XOR-decodes an encoded string literal
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 29;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Returns an open stream that the caller must close. It returns null when the format is
     * unknown, the dialog is cancelled, the file cannot be opened, or GlobalFlags.flag is set.
     */
    public static FileOutputStream openSaveStream(int format) {
        boolean flag = GlobalFlags.flag;
        JFileChooser chooser = new JFileChooser();
        ExtensionFileFilter filter = null;
        FileOutputStream stream = null;
        // Format 0 uses ExportFilter and format 1 uses ReportAction. With the flag set, format 0
        // falls into case 1, so both formats end by logging and returning null.
        switch (format) {
            case 0:
                filter = new ExportFilter();
                if (!flag) {
                    break;
                }
                // falls through when the flag is set
            case 1:
                filter = new ReportAction();
                if (flag) {
                    Logger.error(Messages.getMessage(messages[1]));
                    return null;
                }
                break;
            default:
                Logger.error(Messages.getMessage(messages[1]));
                return null;
        }
        final String dir = AppSettings.getInstance().getLastDirectory();
        if (dir != null && dir.length() > 0) {
            chooser.setCurrentDirectory(new File(dir));
        }
        chooser.setFileFilter(filter);
        int returnVal = chooser.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String s = chooser.getSelectedFile().getAbsolutePath();
            AppSettings.getInstance().setLastDirectory(chooser.getSelectedFile().getPath());
            if (!flag) {
                // The extension is appended only when it is missing. Picking "summary" yields
                // "summary" plus the filter's extension, while a name already ending in it stays
                // unchanged.
                if (!filter.hasExtension(s)) {
                    s += filter.getExtension();
                }
                try {
                    stream = new FileOutputStream(s);
                } catch (FileNotFoundException ex) {
                    Logger.error(Messages.getMessage(messages[0]) + ex.toString());
                }
            }
        }
        return stream;
    }


}
