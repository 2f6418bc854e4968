package com.brabeza.preview;

import com.brabeza.AppSettings;

/**
 * Told when a project is opened (or closed, with null), so it can take the project's settings
 * (as the main program's io.FileChangeListener).
 */
public interface ProjectListener {

    void loadSettings(AppSettings model);
}
