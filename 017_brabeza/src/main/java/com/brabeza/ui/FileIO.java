package com.brabeza.ui;

/**
 * The 017 version's program utilities (folders, fonts, look and feel, licence check, opening
 * addresses) under its ui name: {@link com.brabeza.spv.FileIO}, which the 017 files of the spv
 * package call directly.
 */
public class FileIO extends com.brabeza.spv.FileIO {

    /** Whether the program runs on the Mac, where files also open through the file association. */
    public static boolean isWindows() {
        return isMatchingPlatform();
    }

    /** Reads the language file and sets the look and feel, before anything is shown. */
    public static void initialize() {
        initLookAndFeel();
    }
}
