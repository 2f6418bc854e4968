package com.brabeza.gui;

import com.brabeza.ConfigData;

/**
 * Told when the 001 version's main window has loaded a project file, so it can read what it
 * needs from the file (as the program's file load listeners; {@link DateRange} reads the
 * project's date range).
 */
public interface ConfigHandler {

    void apply(ConfigData data) throws OutOfMemoryError, Exception;
}
