package com.brabeza;

import java.util.EventObject;

/**
 * A change of the state of a view of the datepicker version's window (its filter), as the
 * listeners of the window's event bus are told it; the source is the change requested.
 */
public class StateEvent extends EventObject {

	public StateEvent(Object source) {
		super(source);
	}
}
