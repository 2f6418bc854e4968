package com.brabeza.schedule;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

/**
 * Interface for objects that wish to be notified of selection and state changes.
 * <p>
 */
public interface SelectionListener2
{
	/**
	 * Called when the selection changes.
	 * <p>
	 * @param tabPanel the newly selected item
	 */
	void onSelectionChanged( Orientation tabPanel );

	/**
	 * Called when the current state of this user interface object changes.
	 * <p>
	 * @param active 		the new state
	 */
	void onStateChanged( boolean active );
}
