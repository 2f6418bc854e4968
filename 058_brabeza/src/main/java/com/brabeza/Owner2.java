package com.brabeza;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJResource;

/**
 * A resource of the open schedule as the portfolio screens see it. It wraps a
 * steelj.SteelJResource.
 */
public class Owner2 {

	private final SteelJResource resource;

	Owner2(SteelJResource resource) {
		this.resource = resource;
	}

	public SteelJResource getResource() {
		return resource;
	}

	/** The unique id of the resource. */
	public Integer getId() {
		return resource.getUniqueId();
	}

	/** The id shown in the first column. */
	public Integer getIndicator() {
		return resource.getID();
	}

	public String getName() {
		return resource.getName();
	}

	/** The total work of the resource as text. */
	public String getDetail() {
		SteelJDuration work = resource.getWork();
		return (null == work) ? "" : work.toString();
	}

	/** The resource's calendar; null when it has none. */
	public Schedule getSchedule() {
		return (null == resource.getResourceCalendar()) ? null : new Schedule(resource.getResourceCalendar());
	}

	@Override
	public String toString() {
		return getName();
	}
}
