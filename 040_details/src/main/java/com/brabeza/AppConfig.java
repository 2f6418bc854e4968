package com.brabeza;

import java.util.LinkedList;

import com.brabeza.spv.SPVFrame;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

/**
 * The project as the details version's tables and panels read it: a SteelJFile whose
 * assignments fill the usage grids. The static members read the project open in the window.
 */
public class AppConfig extends SteelJFile {

	/** The assignments of the project. */
	public LinkedList<SteelJResourceAssignment> getEntries() {
		return getAllResourceAssignments();
	}

	public LinkedList<SteelJResourceAssignment> getCells() {
		return getAllResourceAssignments();
	}

	/** The address task updates of the open project go to ("" when none is open or set). */
	public static String getName() {
		SteelJFile file = SPVFrame.getSteeljFile();
		return (null == file || null == file.getProjectUpdateEmail()) ? "" : file.getProjectUpdateEmail();
	}

	public static String getTitle() {
		return getName();
	}

	/** The tasks of the open project. */
	public static LinkedList<SteelJTask> getAccounts() {
		SteelJFile file = SPVFrame.getSteeljFile();
		return (null == file) ? new LinkedList<SteelJTask>() : file.getAllTasks();
	}

	/** The resources of the open project, each as a Tag. */
	public static LinkedList<Tag> getTags() {
		LinkedList<Tag> tags = new LinkedList<Tag>();
		SteelJFile file = SPVFrame.getSteeljFile();
		if (null != file) {
			for (SteelJResource resource : file.getAllResources()) {
				tags.add(new Tag(resource));
			}
		}
		return tags;
	}
}
