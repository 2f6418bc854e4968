package com.brabeza.schedule;

/**
 * Whether the settings store could be written, and the error met when it could not.
 */
public class StoreStatus {

	private final boolean writable;
	private final String error;

	public StoreStatus(boolean writable, String error) {
		this.writable = writable;
		this.error = error;
	}
}
