/*
 * Keeps task records in the order they were added, plus two lookups, by unique ID and by MPXJ
 * task. The add method fills both lookups together with the list. The importer is only held so
 * callers can get it back.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.LinkedList;

import net.sf.mpxj.Task;

/**
 * The task records of a ProjectImporter's project, in order, by unique ID and by MPXJ task.
 */
public class TaskIndex {

	private final ProjectImporter importer;
	private final LinkedList<TaskRecord> items = new LinkedList<TaskRecord>();
	private final HashMap<Integer, TaskRecord> byId = new HashMap<Integer, TaskRecord>();
	private final HashMap<Task, TaskRecord> byTask = new HashMap<Task, TaskRecord>();

	public TaskIndex(ProjectImporter importer) {
		this.importer = importer;
	}

	/**
	 * A record added twice appears twice in the list. A later record with the same unique ID or
	 * the same task replaces the earlier one in that lookup.
	 */
	public void add(TaskRecord record, Task task) {
		items.add(record);
		byId.put(record.getUniqueId(), record);
		byTask.put(task, record);
	}

	public TaskRecord findByTask(Task task) {
		return byTask.get(task);
	}

	public TaskRecord findById(Integer uniqueId) {
		return byId.get(uniqueId);
	}

	public LinkedList<TaskRecord> getItems() {
		return items;
	}

	/**
	 * Gives the same live list as getItems, reached through an index passed in.
	 */
	public static LinkedList<TaskRecord> itemsOf(TaskIndex index) {
		return index.items;
	}

	public ProjectImporter getImporter() {
		return importer;
	}
}
