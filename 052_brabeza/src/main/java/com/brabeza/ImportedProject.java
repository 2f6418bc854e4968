/*
 * Reads a spreadsheet schedule once, in the constructor, into wrappers kept in file order. Tasks
 * are wrapped and indexed first, so assignments and each task's children resolve to the same
 * wrapper; resources are wrapped on first sight and reused.
 */
package com.brabeza;

import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.Map;

import com.brabeza.sxls.SXLSException;
import com.brabeza.sxls.SXLSFile;
import com.brabeza.sxls.SXLSResource;
import com.brabeza.sxls.SXLSResourceAssignment;
import com.brabeza.sxls.SXLSTask;

/**
 * A schedule read from a spreadsheet (sxls.SXLSFile) as a ProjectLoader imports it: its tasks,
 * resources and assignments.
 */
public class ImportedProject {

	private final LinkedList<ImportedTask> tasks = new LinkedList<ImportedTask>();
	private final LinkedList<ImportedResource> resources = new LinkedList<ImportedResource>();
	private final LinkedList<ImportedAssignment> assignments = new LinkedList<ImportedAssignment>();
	/**
	 * Keyed by object identity rather than equals, so each spreadsheet object maps to exactly one
	 * wrapper.
	 */
	private final Map<SXLSTask, ImportedTask> taskOf = new IdentityHashMap<SXLSTask, ImportedTask>();
	private final Map<SXLSResource, ImportedResource> resourceOf = new IdentityHashMap<SXLSResource, ImportedResource>();

	/**
	 * Reads the first sheet of the spreadsheet.
	 * @throws SXLSException if the file cannot be read
	 */
	public ImportedProject(String path) throws SXLSException {
		SXLSFile file = new SXLSFile(path);
		for (Object o : file.getAllTasks()) {
			// Each task holds this project so its getChildren can resolve children through
			// taskFor.
			ImportedTask task = new ImportedTask((SXLSTask) o, this);
			taskOf.put((SXLSTask) o, task);
			tasks.add(task);
		}
		for (Object o : file.getAllResources()) {
			resources.add(resourceFor((SXLSResource) o));
		}
		// Assignments come last because they look up tasks indexed above; a task outside
		// getAllTasks maps to null.
		for (Object o : file.getAllResourceAssignments()) {
			SXLSResourceAssignment assignment = (SXLSResourceAssignment) o;
			assignments.add(new ImportedAssignment(taskFor(assignment.getTask()),
					resourceFor(assignment.getResource())));
		}
	}

	public LinkedList<ImportedTask> getTasks() {
		return tasks;
	}

	public LinkedList<ImportedResource> getResources() {
		return resources;
	}

	public LinkedList<ImportedAssignment> getAssignments() {
		return assignments;
	}

	/** The imported task of a spreadsheet task, or null. */
	ImportedTask taskFor(SXLSTask task) {
		return (null == task) ? null : taskOf.get(task);
	}

	private ImportedResource resourceFor(SXLSResource resource) {
		if (null == resource) {
			return null;
		}
		// A resource first met through an assignment is still wrapped once, but only resources
		// from getAllResources enter the resources list.
		ImportedResource imported = resourceOf.get(resource);
		if (null == imported) {
			imported = new ImportedResource(resource);
			resourceOf.put(resource, imported);
		}
		return imported;
	}
}
