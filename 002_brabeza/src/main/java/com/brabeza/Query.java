package com.brabeza;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * The project file open in the desktop version's window: the project as the other versions read
 * it ({@link AppSettings}) with the names the desktop version calls its members by. Its tasks are
 * handed out as grid rows ({@link Record}), one per task.
 */
public class Query extends AppSettings {

	private final Map<Integer, Record> records = new HashMap<Integer, Record>();

	/** Loads the file; the rows of an earlier file are dropped. */
	@Override
	public SteelJFile load(String sourceFilePath, boolean openProtectedFiles) throws SteelJException {
		SteelJFile file = super.load(sourceFilePath, openProtectedFiles);
		records.clear();
		return file;
	}

	/** The columns the file asks to hide. */
	public ArrayList<Integer> getDisabledIndexes() {
		return getColumnsToHide();
	}

	/** True when the file asks to hide the costs. */
	public boolean getOptionFlag() {
		return doHideCosts();
	}

	/** True when the file holds a task filter of that name. */
	public boolean isValidPattern(String filterName) {
		return validateFilterName(filterName);
	}

	/** Adds the conditions to the file as a new task filter and gives its name. */
	public String serialize(LinkedList<Condition> conditions) {
		return addTaskFilter(new LinkedList<SteelJFilterCriteria>(conditions));
	}

	/** The first day of the week of the project (a Calendar constant). */
	public int firstDayOfWeek() {
		return getWeekStartDay();
	}

	/** The resources of the project, which the filter bar's resource box lists by name. */
	public LinkedList<EnumMaps> listEnumMaps() {
		LinkedList<EnumMaps> resources = new LinkedList<EnumMaps>();
		for (SteelJResource resource : getAllResources()) {
			resources.add(new EnumMaps(resource.getMpxjResource(), this));
		}
		return resources;
	}

	/** The names of the project's resource groups. */
	public Set<String> getDistinctValues() {
		return getResourceGroupNames();
	}

	/** The e-mail address task updates are sent to ("" when the project has none). */
	public String getDescription() {
		return getProjectUpdateEmail();
	}

	/** The rows of the project's tasks, in file order; a new list each time. */
	public LinkedList<Record> getRecords() {
		LinkedList<Record> rows = new LinkedList<Record>();
		for (SteelJTask task : getAllTasks()) {
			rows.add(recordOf(task));
		}
		return rows;
	}

	/** The row of the task with the unique id, or null. */
	public Record getRecord(Integer uniqueId) {
		SteelJTask task = getTaskByUniqueId(uniqueId);
		return (null == task) ? null : recordOf(task);
	}

	/** The row of the task. */
	public Record recordOf(SteelJTask task) {
		if (task instanceof Record) {
			return (Record) task;
		}
		Record record = records.get(task.getUniqueId());
		if (null == record) {
			record = new Record(task.getMpxjTask(), task.getUniqueIdPrefix(), this);
			records.put(task.getUniqueId(), record);
		}
		return record;
	}
}
