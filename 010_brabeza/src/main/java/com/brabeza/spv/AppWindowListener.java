package com.brabeza.spv;

import com.brabeza.AppWindow;

/**
 * Told about a project file just opened, before the views are built, so it can take the file's
 * settings (the 010 version's name; its DialogUtils keeps the columns the file hides).
 */
public interface AppWindowListener {

    /** Takes the settings of the file just opened. */
    void loadState(AppWindow window);
}
