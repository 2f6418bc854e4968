package com.brabeza.schedule;

import com.brabeza.Profile;

/**
 * Prepares a project file before its views are made (as the main program's
 * io.FileChangeListener).
 */
public interface EventHandler {

	void handle(Profile profile);
}
