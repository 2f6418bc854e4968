/*
 * Works out a per-document, per-user configuration directory for the running OS and creates it if
 * missing. The constructor builds the path from a system property, from an environment variable on
 * newer Windows, and from fixed name parts. It then calls ensureDirectory, which validates the
 * canonical path, creates missing folders and records any error. Callers read the outcome
 * afterwards through getPath, getDirReady and getError.
 */
package com.brabeza.ui;

import java.io.File;

public class ConfigDirectory {
    private String path;
    private Boolean dirReady;
    private String error;

    public ConfigDirectory(String documentName, String userName) {

        OsType osType = new OsDetector().getOsType();

        // The base directory for every branch comes from this system property.
        String dir = System.getProperty(pathParts[1]);
        String sep = File.separator;
        if(osType == OsType.WindowsVista || osType == OsType.Windows7) {
            String contents = System.getenv(pathParts[0]);
            // On Windows Vista and 7 the environment variable, when set, replaces the
            // system-property base.
            if(null != contents) {
                path = contents + sep + documentName + sep + userName;
            } else {
                path = dir + sep + pathParts[4] + sep + pathParts[5] + sep + documentName + sep + userName;
            }

            // When RuntimeFlags.deferCreate is set, each OS branch falls through, so the path ends
            // up as the generic one at the end instead of the OS-specific one.
            if(!RuntimeFlags.deferCreate) {
                dirReady = ensureDirectory();
                return;
            }
        }

        if(osType == OsType.Windows) {
            path = dir + sep + pathParts[3] + sep + documentName + sep + userName;
            if(!RuntimeFlags.deferCreate) {
                dirReady = ensureDirectory();
                return;
            }
        }

        if(osType == OsType.Mac) {
            path = dir + sep + documentName + sep + userName;
            if(!RuntimeFlags.deferCreate) {
                dirReady = ensureDirectory();
                return;
            }
        }

        // This is also the path for any OS not matched above. Every route through the constructor
        // calls ensureDirectory, so dirReady is always set on return.
        path = dir + sep + pathParts[2];
        dirReady = ensureDirectory();
    }

    private boolean ensureDirectory() {
        boolean result = false;
        try {
            String canonical = new File(path).getCanonicalPath();
            // Validation runs before any folder is created; an exception from it lands in the
            // catch and stops creation.
            TextValidator.checkPath(canonical);

            File f = new File(path);
            result = f.exists();
            if(!result) {
                // mkdirs also creates missing parent folders. A true result from either exists or
                // mkdirs means the directory is usable.
                result = f.mkdirs();
            }
        } catch (Exception e) {
            result = false;
            // error stays null unless this catch runs.
            error = e.getMessage();
        }

        return result;
    }

    public String getPath() {
        return path;
    }

    public Boolean getDirReady() {
        return dirReady;
    }

    public String getError() {
        return error;
    }

    private static final String[] pathParts = {
            /*0*/       decode(""),
            /*1*/       decode(""),
            /*2*/       decode(""),
            /*3*/       decode(""),
            /*4*/       decode(""),
            /*5*/       decode(""),
    };

    // Literals are stored XOR-encoded with a five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Each char is XORed with the key for its index mod 5, and the result is interned.
            switch (i % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 120;
                    break;
                default:
                    key = 102;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
