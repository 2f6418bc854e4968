package com.brabeza;

/**
 * The switch of the strict checks of the task records of a ProjectImporter; off unless a caller
 * turns it on.
 */
public class NamedCode {

	public static boolean strictMode = false;
}
