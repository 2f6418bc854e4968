package com.brabeza.view;

import com.brabeza.spv.MainMenu;

/**
 * The main window of the 026 version as its views call it: the frame of the spv package
 * ({@link com.brabeza.spv.AppConfig}) with the few names these views add.
 */
public class MainWindow extends com.brabeza.spv.AppConfig {

    public static boolean toggleFlag = false;
    public static boolean toggleState = false;

    /** The window's menu, whose items and buttons the ribbon triggers. */
    public static MainMenu getInstance() {
        return getMenu();
    }

    /** The page setup the print settings panel edits. */
    public static PrintSettings getSettings() {
        return getSettingsStore();
    }

    /**
     * Keeps the window's size, place and divider for the next start, before the program ends.
     */
    public static void prepareExit() {
        if (instance != null && instance.isLoaded()) {
            instance.saveWindowSize();
        }
    }

    public static void shutdown() {
        prepareExit();
    }

    /** The path to open for the path chosen, or null when it can't be opened. */
    public String resolvePath(String path) {
        return validatePath(path);
    }

    /** Opens the file chosen (the frame's file path) in the background. */
    public void openFile() {
        startLoadThread();
    }
}
