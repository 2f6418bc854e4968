/*
 * Builds a per-user directory path from a base system property, a platform-specific set of fixed
 * segments, subDir and appDir, and creates that directory during construction. The detected
 * OsPlatform is kept for getPlatform, and the result of creating the directory is kept in exists.
 * Fixed segments come from the strings table, which the static initializer decodes before any
 * instance is made.
 */
package com.brabeza.gui;

import java.io.File;

public class DataFolderPath {

    private static final String[] strings;

    private String path;
    private Boolean exists;
    /**
     * Holds the SecurityException message from ensureDirectory and stays null when no exception
     * occurred.
     */
    private String error;
    private OsPlatform platform;

    public DataFolderPath(String subDir, String appDir) {
        OsDetector os = new OsDetector();
        platform = os.getOs();
        String baseDir = System.getProperty(strings[0]);
        String slash = File.separator;
        // WindowsVista and Windows7 insert two decoded segments between the base directory and
        // subDir, plain Windows inserts one, and every other platform inserts none.
        if (( platform == OsPlatform.WindowsVista) || ( platform == OsPlatform.Windows7 )) {
            path = baseDir + slash + strings[3] +
                    slash + strings[2] +
                    slash + subDir + slash + appDir;
            exists = ensureDirectory();
            return;
        }

        if (platform == OsPlatform.Windows) {
            path = baseDir + slash + strings[1] +
                    slash + subDir + slash + appDir;
            exists = ensureDirectory();
            return;
        }
        path = baseDir + slash + subDir + slash + appDir;
        exists = ensureDirectory();
    }

    /**
     * Checks for the directory first, so an existing one returns true without calling mkdirs. A
     * failed mkdirs returns false, and a SecurityException sets error and returns false.
     */
    private boolean ensureDirectory() {
        boolean exists = false;
        final File curDir = new File(path);        
        try {
            exists = curDir.exists();
            if (!exists) {
                exists = curDir.mkdirs();
            }
        } catch (SecurityException ex) {
            exists = false;
            error = ex.getMessage();
        }
        return exists;
    }

    public OsPlatform getPlatform() {
        return platform;
    }

    public String getPath() {
        return path;
    }
    
    static {
        // decode the stored strings; at least one character of each is always decoded
        String[] encoded = { "", "", "", "" };
        String[] decoded = new String[4];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 37;
                        break;
                    case 1:
                        key = 30;
                        break;
                    case 2:
                        key = 24;
                        break;
                    case 3:
                        key = 84;
                        break;
                    default:
                        key = 72;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (i < chars.length);
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }
}
