package com.brabeza.spv;

import com.brabeza.ProjectWindow;

/**
 * Takes the settings of a newly opened project (the columns to hide, the hidden costs), as the
 * main program's FileChangeListener does; the 059 version's KeyUtils is one.
 */
public interface Restorable {

    /** Called with the project opened, or null when none is open. */
    void restoreState(ProjectWindow project);
}
