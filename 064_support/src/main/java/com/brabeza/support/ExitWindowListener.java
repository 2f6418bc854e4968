/*
 * When the main window is closing, AppContext.shutdown runs first and then the JVM exits with
 * status 0.
 */
package com.brabeza.support;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ExitWindowListener extends WindowAdapter {
	protected ExitWindowListener() {
	}

	@Override
	public void windowClosing(WindowEvent e) {
		AppContext.shutdown();

		System.exit(0);
	}
}
