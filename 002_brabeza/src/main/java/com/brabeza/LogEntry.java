package com.brabeza;

import net.sf.mpxj.Resource;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.sxls.SXLSResource;

/**
 * A resource of the project as the resource lists, filters and search results of the other
 * versions show it: a steelj.SteelJResource under the names those versions use.
 */
public class LogEntry extends SteelJResource {

	public LogEntry(Resource resource, SteelJFile steeljFile) {
		super(resource, steeljFile);
	}

	public LogEntry(SXLSResource resource, SteelJFile steeljFile) {
		super(resource, steeljFile);
	}

	/** Name of the resource, as the resource filter lists it. */
	public String getResource() {
		return getName();
	}

	public String getText() {
		return getName();
	}

	public Integer getId() {
		return getUniqueId();
	}

	/** Number of tasks the resource is assigned to. */
	public int getCount() {
		return getNumTasksAssignedTo();
	}

	/** The unique ID, by which the resource lists keep their rows. */
	public Integer getLineNumber() {
		return getUniqueId();
	}

	/** The initials of the resource, as the task detail's resource list shows them. */
	public String getLabel() {
		return getInitials();
	}

	/** The notes of the resource, or "" (spreadsheet resources have none). */
	public String getNote() {
		return (null == getMpxjResource() || null == getMpxjResource().getNotes()) ? "" : getMpxjResource().getNotes();
	}
}
