/*
 * Builds a per-user data folder path for the detected operating system and creates that folder
 * during construction, recording whether it exists and any security error. The constructor takes a
 * base directory from a system property and chooses a path layout by OsPlatform. Every branch ends
 * with ensureDirectory, whose result fills exists. Fixed path segments and lookup names come from
 * the strings table, which the static initializer fills once before any constructor reads it.
 */
package com.brabeza.gui;

import java.io.File;

public class DataFolderLocation {

    /**
     * Decoded strings used by position: index 4 names the system property read as the base
     * directory, and index 5 names the environment variable checked on WindowsVista and Windows7.
     */
    private static final String[] strings;

    private String path;
    private Boolean exists;
    private String error;

    public DataFolderLocation(String subDir, String appDir) {
        OsDetector os = new OsDetector();
        OsPlatform platform = os.getOs();
        String baseDir = System.getProperty(strings[4]);
        String slash = File.separator;
        if (( platform == OsPlatform.WindowsVista) || ( platform == OsPlatform.Windows7 )) {
            // On WindowsVista and Windows7 the environment variable, when set, replaces the base
            // directory and both fixed segments. When it is not set, two decoded segments are
            // appended to the base directory instead.
            String envDir = System.getenv(strings[5]);
            if (envDir != null) {
                path = envDir + slash + subDir + slash + appDir;
            } else {
                path = baseDir + slash + strings[2] +
                    slash + strings[1] +
                    slash + subDir + slash + appDir;                
            }
            exists = ensureDirectory();
            return;
        }

        if (platform == OsPlatform.Windows) {
            path = baseDir + slash + strings[0] +
                    slash + subDir + slash + appDir;
            exists = ensureDirectory();
            return;
        }
        if (platform == OsPlatform.Mac) {
            path = baseDir + slash + subDir + slash + appDir;
            exists = ensureDirectory();
            return;
        }
        // Platforms not matched above ignore subDir and appDir and get one decoded segment under
        // the base directory.
        path = baseDir + slash + strings[3];
        exists = ensureDirectory();
    }

    /**
     * Returns true if the folder already exists or mkdirs creates it along with any missing
     * parents. A SecurityException returns false and stores its message in error.
     */
    private boolean ensureDirectory() {
        boolean exists = false;
        final File curDir = new File(path);
        try {
            exists = curDir.exists();
            if (!exists) {
                exists = curDir.mkdirs();
            }
        } catch (SecurityException e) {
            exists = false;
            error = e.getMessage();
        }
        return exists;
    }

    public String getPath() {
        return path;
    }

    public Boolean getExists() {
        return exists;
    }

    public String getError() {
        return error;
    }
    
    static {
        // decode the stored strings; at least one character of each is always decoded
        String[] encoded = { "", "", "", "", "", "" };
        String[] decoded = new String[6];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 125;
                        break;
                    case 1:
                        key = 30;
                        break;
                    case 2:
                        key = 61;
                        break;
                    case 3:
                        key = 81;
                        break;
                    default:
                        key = 90;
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
