package com.brabeza;

/**
 * The switch that turns on the debug counting of the model classes (see ChangeMonitor); off unless
 * a caller turns it on.
 */
public class DebugSwitch {

	public static boolean enabled = false;
}
