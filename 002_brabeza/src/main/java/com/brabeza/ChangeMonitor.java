package com.brabeza;

/**
 * Counts the changes the model classes make while DebugSwitch is on.
 */
public class ChangeMonitor {

	public static int counter = 0;
}
