package com.brabeza.ui;

import com.brabeza.Project;

/**
 * Runs when the main window has loaded a project, before the views are built.
 */
public interface LoadHook {

    void documentLoaded(Project project);
}
