package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTaskType;

/**
 * A task of the open project as the 014 version's tree, timeline and usage views name it: the
 * task with its sub-tasks (children) and its resource assignments (arcs), both taken from the
 * {@link AppInfo} that holds the project.
 */
public class DataNode {

	private final SteelJTask task;
	private final AppInfo info;

	DataNode(SteelJTask task, AppInfo info) {
		this.task = task;
		this.info = info;
	}

	public SteelJTask getTask() {
		return task;
	}

	/** The value of a column of the task (the SteelJ column number); the task type as a {@link Scale}. */
	public Object get(int column) {
		Object value = task.get(column);
		if (value instanceof SteelJTaskType) {
			return new Scale((SteelJTaskType) value);
		}
		return value;
	}

	public Object getAttribute(int column) {
		return get(column);
	}

	/** The value of a column as text, empty when the task has none. */
	public String getText(int column) {
		Object value = get(column);
		return (null == value) ? "" : value.toString();
	}

	public String getName() {
		return getText(1);
	}

	public String getTitle() {
		return getName();
	}

	/** The unique id of the task. */
	public Integer getKey() {
		return task.getUniqueId();
	}

	/** The work of the task. */
	public Object getValue() {
		return get(183);
	}

	/** The outline number (1.2.3), which names the task by its place in the tree. */
	public String getAbsoluteName() {
		return getText(10);
	}

	/** The parent task, or null at the top. */
	public DataNode getParent() {
		return info.nodeFor(task.getParentTask());
	}

	/** The sub-tasks, or null when the task has none. */
	public LinkedList getChildren() {
		LinkedList<SteelJTask> childTasks = task.getChildTasks();
		if (null == childTasks || childTasks.isEmpty()) {
			return null;
		}
		LinkedList<DataNode> children = new LinkedList<DataNode>();
		for (SteelJTask child : childTasks) {
			children.add(info.nodeFor(child));
		}
		return children;
	}

	/** The resource assignments of the task, or null when it has none. */
	public LinkedList getArcs() {
		return info.arcsOf(this);
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof DataNode) && ((DataNode) other).task == task;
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
