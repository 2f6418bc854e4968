package com.brabeza.steelj;

/**
 * Told by SteelJFile as MPXJ reads or writes the tasks and resources of a project, and when it is
 * done.
 */
public interface SteelJProjectListener {

	void taskRead();

	void taskWritten();

	void resourceRead();

	void resourceWritten();

	void mpxjProcessingDone();
}
