/*
 * Works out a data folder path for the detected platform from company and product names and makes
 * sure it exists. The constructor records the platform, builds path from a system property base
 * plus segments from the strings table, and calls ensureDirectory to set exists and, on a
 * SecurityException, error. The fallback path has no segment between base and company.
 */
package com.brabeza.schedule;

import java.io.File;

public class PlatformDataDirectory {

    private String path;
    private Boolean exists;
    private String error;
    /**
     * Platform found during construction, returned by getPlatform.
     */
    private Platform platform;

    private static final String[] strings;

    public PlatformDataDirectory(String company, String product) {

        // A zero flag makes each Windows branch return after creating its folder; any other value
        // skips those returns, so every platform ends with the fallback path.
        int s = BuildFlags.buildFlag;

        platform = new PlatformDetector().getPlatform();

        // A missing property makes getProperty return null, which concatenation turns into the
        // text null at the start of path.
        String base = strings[2].isEmpty() ? "" : System.getProperty(strings[2]);
        String separator = File.separator;

        if (platform == Platform.WindowsVista || platform == Platform.Windows7) {
            // Windows Vista and 7 get two segments between base and company, while plain Windows
            // gets one.
            path = base + separator + strings[1] + separator + strings[3] + separator + company + separator + product;
            if (s == 0) {

                exists = ensureDirectory();
                return;
            }
        }

        if (platform == Platform.Windows) {
            path = base + separator + strings[0] + separator + company + separator + product;
            if (s == 0) {

                exists = ensureDirectory();
                return;
            }
        }

        // fallback for other platforms
        path = base + separator + company + separator + product;
        exists = ensureDirectory();
    }

    /**
     * True when the folder already exists or mkdirs builds it with its parents; a
     * SecurityException gives false and keeps its message in error.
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

    public Platform getPlatform() {
        return platform;
    }

    public String getPath() {
        return path;
    }

    static {
        // Entries are rewritten per character with one of five masks chosen by position modulo 5,
        // then interned.
        String[] s = {"", "", "", ""};
        for (int i = 0; i < s.length; i++) {
            char[] chars = s[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                switch (j % 5) {
                    case 0:
                        mask = 5;
                        break;
                    case 1:
                        mask = 16;
                        break;
                    case 2:
                        mask = 97;
                        break;
                    case 3:
                        mask = 104;
                        break;
                    default:
                        mask = 15;
                        break;
                }
                chars[j] = (char) (chars[j] ^ mask);
            }
            s[i] = new String(chars).intern();
        }

        strings = s;
    }
}
