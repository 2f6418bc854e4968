/*
 * Builds a platform-specific application data path from company and product names and makes sure
 * that folder exists. The constructor picks the path from the detected platform and
 * BuildFlags.buildFlag, then calls ensureDirectory, whose result becomes exists and whose
 * SecurityException message becomes error. The getters only read what construction left behind.
 */
package com.brabeza.schedule;

import java.io.File;

// Locates and creates the per-platform application data folder.
public class AppDataDirectory {

    /**
     * Full folder path chosen by the constructor; every branch assigns it before ensureDirectory
     * runs.
     */
    private String path;
    /**
     * Result of ensureDirectory; each constructor path sets it, so it is non-null once
     * construction returns.
     */
    private Boolean exists;
    /**
     * Stays null unless checking or creating the folder raised a SecurityException.
     */
    private String error;

    private static final String[] strings;

    public AppDataDirectory(String company, String product) {

        // With the flag at zero each platform branch finishes and returns; any other value lets
        // control fall through every branch to the fallback, which overwrites path, so a Windows 7
        // machine then ends up with base plus table entry 5.
        int s = BuildFlags.buildFlag;

        // currently running platform
        Platform platform = new PlatformDetector().getPlatform();

        // base comes from the system property named by table entry 4; if that property is absent,
        // getProperty returns null and concatenation writes the text null into the path.
        String base = strings[4].isEmpty() ? "" : System.getProperty(strings[4]);
        String separator = File.separator;

        if (platform == Platform.WindowsVista || platform == Platform.Windows7) {
            String local = System.getenv(strings[3]);

            if (local != null) {
                path = local + separator + company + separator + product;
            }

            // The environment-based path stays only when the variable exists and the flag is zero;
            // otherwise this property-based path, with two extra segments, replaces it.
            if (local == null || s != 0) {
                path = base + separator + strings[0] + separator + strings[1] + separator +
                        company + separator + product;
            }
            if (s == 0) {

                exists = ensureDirectory();
                return;
            }
        }

        if (platform == Platform.Windows) {
            path = base + separator + strings[2] + separator + company + separator + product;
            if (s == 0) {

                exists = ensureDirectory();
                return;
            }
        }

        // macintosh
        if (platform == Platform.Mac) {
            path = base + separator + company + separator + product;
            if (s == 0) {

                exists = ensureDirectory();
                return;
            }
        }

        // fallback for other platforms
        path = base + separator + strings[5];
        exists = ensureDirectory();
    }

    /**
     * Returns true when the folder already exists or mkdirs creates it along with any missing
     * parents; a plain mkdirs failure returns false without setting error.
     */
    private boolean ensureDirectory() {
        boolean success;
        File file = new File(path);

        try {
            success = file.exists();
            if (!success) {
                success = file.mkdirs();
            }
        } catch (SecurityException ex) {
            success = false;
            error = ex.getMessage();
        }

        return success;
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
        // Each entry is rewritten character by character with one of five masks picked by position
        // modulo 5, then interned.
        String[] s = {"", "", "", "", "", ""};
        for (int i = 0; i < s.length; i++) {
            char[] chars = s[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                switch (j % 5) {
                    case 0:
                        mask = 123;
                        break;
                    case 1:
                        mask = 83;
                        break;
                    case 2:
                        mask = 97;
                        break;
                    case 3:
                        mask = 85;
                        break;
                    default:
                        mask = 37;
                        break;
                }
                chars[j] = (char) (chars[j] ^ mask);
            }
            s[i] = new String(chars).intern();
        }

        strings = s;
    }
}
