package com.brabeza.ui;

import com.brabeza.Item;

/**
 * A detail pane that follows the current task of the view above it (the main program's task
 * detail view): told when that view's current row changes, and when the task itself changes.
 */
public interface Environment extends SelectionListener {

    void itemChanged(Item task);

    /** The folder of the program's data files (the 068 page setup reads its paper sizes there). */
    static String getDataPath() {
        return com.brabeza.spv.SPVUtils.getDataDir();
    }

    /** The folder of the program's icons. */
    static String getImagePath() {
        return com.brabeza.spv.SPVUtils.getIconsDir();
    }

    /** Whether the dialogs are laid out wider: the program runs in a translated language. */
    static boolean needsWideLayout() {
        return com.brabeza.spv.SPVUtils.isUsingForeignLanguage();
    }

    /** The factor the screen scales the dialogs by. */
    static float getScaleFactor() {
        return com.brabeza.spv.SPVUtils.getOsScaler();
    }
}
