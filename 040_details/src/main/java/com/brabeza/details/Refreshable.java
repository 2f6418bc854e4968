/*
 * Declares two no-argument void callbacks, reset and refresh, for implementors.
 */
package com.brabeza.details;

public interface Refreshable {
	public void reset();
	public void refresh();
}
