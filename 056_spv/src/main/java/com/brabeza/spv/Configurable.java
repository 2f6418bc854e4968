package com.brabeza.spv;

import com.brabeza.Project;

/**
 * Takes the settings of a newly opened project (the columns to hide, the hidden costs), as the
 * main program's FileChangeListener does; the 056 version's SpvHelper is one.
 */
public interface Configurable {

    /** Called with the project opened, or null when none is open. */
    void applyState(Project project);
}
