/*
 * Builds a per-document data directory path for the running OS and creates it when missing. It
 * works like the configuration directory, but has no Mac branch and takes the last folder from the
 * caller. The constructor picks the path, calls ensureDirectory once for the path it keeps, and
 * stores the detected OS type for getOsType.
 */
package com.brabeza.ui;

import java.io.File;

public class DataDirectory {
    private String path;
    private Boolean dirReady;
    private String error;
    private OsType osType;

    public DataDirectory(String documentName, String folder) {

        // The OS type is kept so callers can read it through getOsType without detecting it again.
        osType = new OsDetector().getOsType();

        String dir = System.getProperty(pathParts[2]);
        String sep = File.separator;
        if(osType == OsType.WindowsVista || osType == OsType.Windows7) {
            path = dir + sep + pathParts[0] + sep + pathParts[1] + sep + documentName + sep + folder;

            // With RuntimeFlags.deferCreate set, the Windows branches fall through, and the path
            // is replaced by the plain one below.
            if(!RuntimeFlags.deferCreate) {
                dirReady = ensureDirectory();
                return;
            }
        }

        if(osType == OsType.Windows) {
            path = dir + sep + pathParts[3] + sep + documentName + sep + folder;
            if(!RuntimeFlags.deferCreate) {
                dirReady = ensureDirectory();
                return;
            }

        }

        // Used for Mac, other systems and deferred creation; it joins the base directory, the
        // document name and the folder.
        path = dir + sep + documentName + sep + folder;
        dirReady = ensureDirectory();
    }

    private boolean ensureDirectory() {
        boolean result = false;
        try {
            String canonical = new File(path).getCanonicalPath();
            // Validation comes before creation. A failing check or an I/O error makes the result
            // false and stores the message in error.
            TextValidator.checkPath(canonical);

            File f = new File(path);
            result = f.exists();
            if(!result) {
                result = f.mkdirs();
            }
        } catch (Exception e) {
            result = false;
            error = e.getMessage();
        }

        return result;
    }

    public OsType getOsType() {
        return osType;
    }

    public String getPath() {
        return path;
    }

    private static final String[] pathParts = {
        /*0*/       decode(""),
        /*1*/       decode(""),
        /*2*/       decode(""),
        /*3*/       decode(""),
    };

    // Literals are stored XOR-encoded with a five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Each char is XORed with a position-based key (index mod 5), so applying decode twice
            // restores the input.
            switch (i % 5) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 3;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
