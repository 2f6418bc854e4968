package com.brabeza.spv;

import com.brabeza.DataSet;

/**
 * Told first when the 011 main frame has loaded a project, so settings that depend on the project
 * are set before the views load it (as io.FileChangeListener).
 */
public interface ProjectListener {

    void loadSettings(DataSet project);

    default void projectLoaded(DataSet project) {
        loadSettings(project);
    }
}
