package com.brabeza.spv;

import com.brabeza.Project;

/**
 * Told when a project has been loaded, so it can show it (as io.FileChangeListener).
 */
public interface ProjectListener {

    void projectLoaded(Project project);
}
