package com.brabeza;

import com.brabeza.steelj.SteelJResource;

/**
 * A resource of the open project as the 014 version's usage views name it: the resource with the
 * working-time calendar its work is spread over.
 */
public class Owner extends Owner2 {

	public Owner(SteelJResource resource) {
		super(resource);
	}

	/** The working time of the resource: its calendar, or null when it has none. */
	public Curve getCurve() {
		return (null == getResource().getResourceCalendar()) ? null : new Curve(getResource().getResourceCalendar());
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof Owner) && ((Owner) other).getResource() == getResource();
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(getResource());
	}
}
