package com.brabeza.schedule;

/**
 * Keeps the file last opened, to offer it at the next start.
 */
public class SessionStore {

    public static void save(String filePath) {
        SettingsRegistry.lastFile().setText(null == filePath ? "" : filePath);
    }
}
