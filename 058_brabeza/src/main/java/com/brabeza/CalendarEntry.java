package com.brabeza;

import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJConstraintType;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTaskType;

import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;

/**
 * A task of the open schedule as the portfolio screens see it: its column values by SteelJ column
 * index, its place in the outline and its assignments. It wraps a steelj.SteelJTask of the
 * EntrySource that made it.
 */
public class CalendarEntry {

	private final EntrySource source;
	private final SteelJTask task;

	CalendarEntry(EntrySource source, SteelJTask task) {
		this.source = source;
		this.task = task;
	}

	/** The SteelJ task shown. */
	public SteelJTask getTask() {
		return task;
	}

	/** The notes of the task: their text and the files linked in them. */
	public TaskNotes getNotes() {
		return new TaskNotes(task.getNotesObject().getRawNotes());
	}

	/**
	 * Value of a SteelJ column (see SteelJTask.get(int)): the predecessors as a TagList, the task
	 * type as a Kind, the constraint type as a Category; other values as the task gives them.
	 */
	public Object get(int column) {
		Object value = task.get(column);
		if (value instanceof SteelJRelationList) {
			return new TagList(source, (SteelJRelationList) value);
		}
		if (value instanceof SteelJTaskType) {
			return Kind.getInstance((SteelJTaskType) value);
		}
		if (value instanceof SteelJConstraintType) {
			SteelJConstraintType type = (SteelJConstraintType) value;
			return new Category(type.ordinal(), type.name());
		}
		return value;
	}

	public Object getAttribute(int column) {
		return get(column);
	}

	public Object getField(int column) {
		return get(column);
	}

	public Object getValue(int column) {
		return get(column);
	}

	/** Text of a column: dates in the default date format, null as an empty text. */
	public String format(int column) {
		Object value = get(column);
		if (null == value) {
			return "";
		}
		if (value instanceof Date) {
			return DateFormat.getDateInstance().format((Date) value);
		}
		return value.toString();
	}

	/** The unique id of the task; the EntrySource finds the entry by it. */
	public Integer getId() {
		return task.getUniqueId();
	}

	public String getName() {
		return (String) task.get(1);
	}

	/** Outline number with its prefix, e.g. "1.2.3". */
	public String getCode() {
		return task.getPrefixedOutlineNumber();
	}

	/** Outline level. */
	public int getLevel() {
		Object level = task.get(8);
		return (level instanceof Number) ? ((Number) level).intValue() : 0;
	}

	public CalendarEntry getParent() {
		return source.getEntry(task.getParentTask());
	}

	/** The child entries, null when the task has none. */
	public LinkedList<CalendarEntry> getChildren() {
		LinkedList<SteelJTask> children = task.getChildTasks();
		if (null == children) {
			return null;
		}
		LinkedList<CalendarEntry> result = new LinkedList<CalendarEntry>();
		for (SteelJTask child : children) {
			result.add(source.getEntry(child));
		}
		return result;
	}

	/** The assignments of the task, an empty list when it has none. */
	public LinkedList<Allocation> getAllocations() {
		LinkedList<Allocation> result = new LinkedList<Allocation>();
		LinkedList<SteelJResourceAssignment> assignments = task.getResourceAssignments();
		if (null != assignments) {
			for (SteelJResourceAssignment assignment : assignments) {
				result.add(source.getAllocation(assignment));
			}
		}
		return result;
	}

	/** Unique ids of the successors. */
	public LinkedList<Integer> getLinkedIds() {
		return task.getSuccessors();
	}

	/** The MPXJ task, whose start and finish bound the entry. */
	public Task getDateRange() {
		return task.getMpxjTask();
	}

	/** The subproject the task links to, or null. */
	public SubProject getReference() {
		return task.getSubproject();
	}

	/** Whether the task links a subproject file. */
	public Boolean isFlagged() {
		return task.isLinkedSubproject();
	}

	/** Writes the task's values to the console. */
	public void refresh() {
		task.dump();
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof CalendarEntry) && ((CalendarEntry) other).task == task;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(task);
	}

	@Override
	public String toString() {
		return getName();
	}
}
