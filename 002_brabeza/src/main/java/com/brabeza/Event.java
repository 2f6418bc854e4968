package com.brabeza;

import java.util.Vector;

import net.sf.mpxj.Resource;

import com.brabeza.steelj.SteelJUtils;

/**
 * A resource of the project as an item of the lists (steelj.SteelJResource under this version's
 * name): its name, unique ID, group and calendar, and how many assignments it has.
 */
public class Event implements Item {

	private final Resource resource;
	private final String name;
	private Integer uniqueId;
	private final WorkCalendar calendar;
	private int assignmentCount = 0;

	public Event(Resource resource) {
		this.resource = resource;
		this.name = resource.getName();
		this.uniqueId = resource.getUniqueID();
		this.calendar = (null == resource.getResourceCalendar()) ? null : new WorkCalendar(resource.getResourceCalendar());
	}

	public String getName() {
		return name;
	}

	public Integer getUniqueId() {
		return uniqueId;
	}

	/** A subproject's resources take the unique IDs shifted by the subproject's offset. */
	public void setUniqueId(Integer uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getGroup() {
		return resource.getGroup();
	}

	public String getInitials() {
		return resource.getInitials();
	}

	/** The resource's calendar, or null if it has none of its own. */
	public WorkCalendar getCalendar() {
		return calendar;
	}

	public Resource getResource() {
		return resource;
	}

	public void incrementAssignments() {
		assignmentCount++;
	}

	public int getAssignmentCount() {
		return assignmentCount;
	}

	/**
	 * True if the name contains every word of the query, ignoring case.
	 * @throws IllegalArgumentException if words is null
	 */
	public boolean matchTexts(Vector words) throws IllegalArgumentException {
		return SteelJUtils.containsAllWords(words, name);
	}

	/** A resource shows its name (column 1), resource names (6), group and unique ID (181). */
	@Override
	public Object getColumnValue(int column) {
		switch (column) {
			case 1:
			case 6:
				return name;
			case 181:
				return uniqueId;
			default:
				return null;
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
