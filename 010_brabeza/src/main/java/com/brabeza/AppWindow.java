package com.brabeza;

/**
 * The open project file as the 010 version's DialogUtils names it: the 070 version's
 * {@link MainWindow}, with the settings taken from a loaded file (the columns it hides, and
 * whether it hides the costs).
 */
public class AppWindow extends MainWindow {

	/** True when the file asks to hide the costs. */
	public boolean getStateFlag() {
		return isRestricted();
	}
}
