package com.brabeza;

import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.Relation;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;

/**
 * Told by MPXJ as it reads or writes a project a ProjectImporter opened; passes each event on to
 * the importer's listeners (a task or resource read before, written after; anything else as an
 * element change).
 */
public class ProjectListener implements net.sf.mpxj.listener.ProjectListener {

	public void taskRead(Task task) {
		ProjectImporter.notifyListeners(task, false);
	}

	public void taskWritten(Task task) {
		ProjectImporter.notifyListeners(task, true);
	}

	public void resourceRead(Resource resource) {
		ProjectImporter.notifyListeners(resource, false);
	}

	public void resourceWritten(Resource resource) {
		ProjectImporter.notifyListeners(resource, true);
	}

	public void calendarRead(ProjectCalendar calendar) {
		ProjectImporter.notifyListeners(calendar, false);
	}

	public void calendarWritten(ProjectCalendar calendar) {
		ProjectImporter.notifyListeners(calendar, true);
	}

	public void assignmentRead(ResourceAssignment assignment) {
		ProjectImporter.notifyListeners(assignment, false);
	}

	public void assignmentWritten(ResourceAssignment assignment) {
		ProjectImporter.notifyListeners(assignment, true);
	}

	public void relationRead(Relation relation) {
		ProjectImporter.notifyListeners(relation, false);
	}

	public void relationWritten(Relation relation) {
		ProjectImporter.notifyListeners(relation, true);
	}
}
