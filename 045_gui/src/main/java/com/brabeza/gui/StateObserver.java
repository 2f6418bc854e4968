package com.brabeza.gui;

import java.util.Vector;

import com.brabeza.ConfigState;

/**
 * A table of the 045 gui version told when a project file has been opened, so that it loads its
 * rows again: the file's settings and its assignments.
 */
public interface StateObserver {

    void refresh(ConfigState state, Vector assignments);
}
