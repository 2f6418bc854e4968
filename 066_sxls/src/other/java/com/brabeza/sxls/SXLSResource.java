/*
 * Stores a resource's numeric id and name; every resource reports the same calendar.
 */
package com.brabeza.sxls;

public class SXLSResource {
	private String name = null;
	private Integer id = null;
	/**
	 * Static, so it is read once when the class loads and all instances return this one calendar
	 * object.
	 */
	private static SXLSCalendar resourceCalendar = SXLSCalendar.defaultCalendar;

	public SXLSResource(int id, String name) {
		this.name = name;
		this.id = new Integer(id);
	}

	public String getName() {
		return name;
	}

	public Integer getId() {
		return id;
	}

	public SXLSCalendar getResourceCalendar() {
		return resourceCalendar;
	}

}
