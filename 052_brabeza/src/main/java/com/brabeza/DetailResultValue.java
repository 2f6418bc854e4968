package com.brabeza;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.schedule.Category;
import com.brabeza.schedule.Level;
import com.brabeza.schedule.Priority;
import com.brabeza.steelj.SteelJConstraintType;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTaskMode;
import com.brabeza.steelj.SteelJTaskType;

/**
 * A task of the open schedule as the schedule viewer shows it: the main program's
 * {@link SteelJTask} with the names that viewer calls its members by. {@link #of(SteelJTask)}
 * gives the one object of a task.
 */
public class DetailResultValue implements ResultValue {

	private static final Map<SteelJTask, WeakReference<DetailResultValue>> VALUES = new WeakHashMap<SteelJTask, WeakReference<DetailResultValue>>();

	private final SteelJTask task;
	private boolean selected = false;

	protected DetailResultValue(SteelJTask task) {
		this.task = task;
	}

	/** The object of the task; null for none. */
	public static DetailResultValue of(SteelJTask task) {
		if (null == task) {
			return null;
		}
		synchronized (VALUES) {
			WeakReference<DetailResultValue> ref = VALUES.get(task);
			DetailResultValue value = (null == ref) ? null : ref.get();
			if (null == value) {
				value = new DetailResultValue(task);
				VALUES.put(task, new WeakReference<DetailResultValue>(value));
			}
			return value;
		}
	}

	/** The objects of the tasks. */
	public static LinkedList<DetailResultValue> of(LinkedList<SteelJTask> tasks) {
		LinkedList<DetailResultValue> values = new LinkedList<DetailResultValue>();
		if (null != tasks) {
			for (SteelJTask eachTask : tasks) {
				values.add(of(eachTask));
			}
		}
		return values;
	}

	public SteelJTask getTask() {
		return task;
	}

	/**
	 * The value of a column of the task (the SteelJ column number); durations and lists of
	 * links come as the viewer's RawDuration and TaskList, constraint types, task types and task
	 * modes as the task table's Category, Level and Priority.
	 */
	public Object getValue(int column) {
		Object value = task.get(column);
		if (value instanceof SteelJDuration && !(value instanceof RawDuration)) {
			return new RawDuration((SteelJDuration) value);
		}
		if (value instanceof SteelJRelationList) {
			return new TaskList((SteelJRelationList) value);
		}
		if (value instanceof SteelJConstraintType) {
			return Category.of((SteelJConstraintType) value);
		}
		if (value instanceof SteelJTaskType) {
			return Level.of((SteelJTaskType) value);
		}
		if (value instanceof SteelJTaskMode) {
			return Priority.of((SteelJTaskMode) value);
		}
		return value;
	}

	public Object getField(int column) {
		return getValue(column);
	}

	public Object getDetail(int column) {
		return getValue(column);
	}

	/** The notes of the task and the files they link; null when it has none. */
	public DetailResult getResult() {
		return (null == task.getNotesObject()) ? null : new DetailResult(task.getNotesObject());
	}

	public Integer getId() {
		return task.getUniqueId();
	}

	public Integer getKey() {
		return task.getUniqueId();
	}

	/** The task's node in the task tree of a view: its unique ID. */
	public Integer getNode() {
		return task.getUniqueId();
	}

	public String getName() {
		return (String) task.get(1);
	}

	/** A blank row of the schedule. */
	public boolean isHeader() {
		return task.isBlank();
	}

	/** An inactive task. */
	public boolean isDisabled() {
		return !task.getActive();
	}

	/** Whether the task is a summary task. */
	public Boolean isChecked() {
		Object summary = task.get(7);
		return Boolean.valueOf(summary instanceof Boolean && ((Boolean) summary).booleanValue());
	}

	/** The sub-tasks; null when it has none. */
	public LinkedList<DetailResultValue> getChildren() {
		LinkedList<SteelJTask> children = task.getChildTasks();
		if (null == children || children.isEmpty()) {
			return null;
		}
		return of(children);
	}

	/** The resource assignments of the task. */
	public LinkedList<SteelJResourceAssignment> getAssignments() {
		return task.getResourceAssignments();
	}

	public LinkedList<SteelJResourceAssignment> getEntries() {
		return task.getResourceAssignments();
	}

	/** The unique IDs of the task's successors. */
	public LinkedList<Integer> getRefIds() {
		return task.getSuccessors();
	}

	/** The file of the linked subproject, if the task stands for one. */
	public String getPath() {
		return task.getSubprojectFilePath();
	}

	/** The text of a duration column the file gives as text (e.g. an estimate), else null. */
	public String getDisplayText() {
		Object duration = task.get(4);
		return (duration instanceof String) ? (String) duration : null;
	}

	/** The start and finish as the file writes them, else null. */
	public String getSecondaryText() {
		return task.getStartText();
	}

	public String getTertiaryText() {
		return task.getFinishText();
	}

	public boolean isSelected() {
		return selected;
	}

	/** Marks the task as chosen for the views that follow the selection. */
	public void extendSelection() {
		selected = true;
	}

	@Override
	public String toString() {
		return getName();
	}
}
