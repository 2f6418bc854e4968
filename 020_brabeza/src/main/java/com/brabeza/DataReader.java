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
 * A schedule read from a spreadsheet (sxls.SXLSFile) as a ProjectImporter imports it: its tasks,
 * resources, assignments and the headers of its custom columns.
 */
public class DataReader {

	private final SXLSFile file;
	private final LinkedList<TaskData> tasks = new LinkedList<TaskData>();
	private final LinkedList<ResourceData> resources = new LinkedList<ResourceData>();
	private final LinkedList<AssignmentData> assignments = new LinkedList<AssignmentData>();
	private final Map<SXLSTask, TaskData> taskOf = new IdentityHashMap<SXLSTask, TaskData>();
	private final Map<SXLSResource, ResourceData> resourceOf = new IdentityHashMap<SXLSResource, ResourceData>();

	/**
	 * Reads the first sheet of the spreadsheet.
	 * @throws SXLSException if the file cannot be read
	 */
	public DataReader(String path) throws SXLSException {
		file = new SXLSFile(path);
		for (Object o : file.getAllTasks()) {
			TaskData task = new TaskData((SXLSTask) o, this);
			taskOf.put((SXLSTask) o, task);
			tasks.add(task);
		}
		for (Object o : file.getAllResources()) {
			resources.add(resourceFor((SXLSResource) o));
		}
		for (Object o : file.getAllResourceAssignments()) {
			SXLSResourceAssignment assignment = (SXLSResourceAssignment) o;
			assignments.add(new AssignmentData(taskFor(assignment.getTask()), resourceFor(assignment.getResource())));
		}
	}

	public LinkedList<TaskData> getTasks() {
		return tasks;
	}

	public LinkedList<ResourceData> getResources() {
		return resources;
	}

	public LinkedList<AssignmentData> getAssignments() {
		return assignments;
	}

	/** The header of the custom column of the given field code (13 for the first), or null. */
	public String getFieldAlias(int fieldId) {
		try {
			return file.getTaskFieldAlias(fieldId);
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	TaskData taskFor(SXLSTask task) {
		return (null == task) ? null : taskOf.get(task);
	}

	private ResourceData resourceFor(SXLSResource resource) {
		if (null == resource) {
			return null;
		}
		ResourceData data = resourceOf.get(resource);
		if (null == data) {
			data = new ResourceData(resource);
			resourceOf.put(resource, data);
		}
		return data;
	}
}
