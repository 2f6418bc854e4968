package com.brabeza;

import net.sf.mpxj.Resource;

import com.brabeza.steelj.SteelJFile;

/**
 * A resource of the project as the 028 version's filter and selection lists name it: a
 * {@link LogEntry} (steelj.SteelJResource) whose message is the resource's name.
 */
public class LogRecord extends LogEntry {

	public LogRecord(Resource resource, SteelJFile steeljFile) {
		super(resource, steeljFile);
	}

	/** The name of the resource, as the lists show it. */
	public String getMessage() {
		return getName();
	}
}
