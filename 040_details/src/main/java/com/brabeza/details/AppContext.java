package com.brabeza.details;

import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.OutMan;

/**
 * The details version's window under the name AppContext, as its dialogs and renderers call it:
 * {@link Viewer} with its folders, its print preview and the platform it runs on.
 */
public class AppContext extends Viewer {

    /** The print preview shown, or null. */
    public static ViewDialog previewFrame = null;

    /** Counts the clicks the settings dialog handled; it only counts. */
    public static int clickCount = 0;

    /** The folder of the program's icons. */
    public static String getImagePath() {
        return SPVUtils.getIconsDir();
    }

    /** The folder of the program's data files. */
    public static String getDataPath() {
        return SPVUtils.getDataDir();
    }

    public static boolean isMac() {
        return SPVUtils.isMac();
    }

    /** Whether the screen is scaled up (the screen scale is above 1). */
    public static boolean isLarge() {
        return SPVUtils.getOsScaler() > 1f;
    }

    /** Writes the text to the log. */
    public static void log(String text) {
        OutMan.info(text);
    }
}
