/*
 * Holds one row of the task tree, either a task or one resource assignment of a task. Each row
 * carries links to its parent and children, its expanded, filter-visible and background-colour
 * state, and its outline code. TaskTree builds and links these nodes and keeps numChildren up to
 * date; the node itself only stores what it is given.
 */
package com.brabeza.spv;

import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

import java.awt.Color;
import java.util.LinkedList;

public class TaskTreeNode
{
	private String outlineCode = null;
	private LinkedList<TaskTreeNode> children = null;
	private boolean expanded = true;
	private SteelJTask task = null;
	private boolean filterVisible = true;   //visible until a filter says otherwise
	private Color backgroundColor = null;
	private TaskTreeNode parent = null;
	/**
	 * Counts all descendants, not just direct children, so it can exceed children.size().
	 */
	private int numChildren = 0;

	public int getNumChildren()
	{
		return numChildren;
	}

	public void setNumChildren(int numChildren)
	{
		this.numChildren = numChildren;
	}

	public void incrementNumChildren()
	{
		++this.numChildren;
	}

	public void incrementNumChildren(int iCount)
	{
		this.numChildren += iCount;
	}

	public TaskTreeNode getParent()
	{
		return parent;
	}

	public void setParent(TaskTreeNode parent)
	{
		this.parent = parent;
	}

	public boolean isFilterVisible()
	{
		return filterVisible;
	}

	public Color getBackground()
	{
		return backgroundColor;
	}

	public void setFilterVisible(boolean filterVisible)
	{
		this.filterVisible = filterVisible;
	}

	public void setBackground(Color color)
	{
		backgroundColor = color;
	}

	/**
	 * The outline code drops a trailing ".0", as TaskTree does when computing depth; the parent is
	 * left null for TaskTree to set.
	 */
	public TaskTreeNode(SteelJTask task)
	{
		this.task = task;
		String oc = task.getPrefixedOutlineNumber();
		if (oc.endsWith(".0"))
			oc = oc.substring(0, oc.length() - 2);
		this.outlineCode = oc;
	}

	/**
	 * The node's task is the assignment's task, so getTask on it returns the owning task. Its code
	 * is that task's code with ".0" dropped, plus "." and level; for example, "2.0" and level 3
	 * give "2.3".
	 */
	public TaskTreeNode(SteelJResourceAssignment resAssignment, TaskTreeNode parent, int level)
	{
		this.task = resAssignment.getTask();

		String oc = task.getPrefixedOutlineNumber();

		if (oc.endsWith(".0"))
			oc = oc.substring(0, oc.length() - 2);

		oc = oc + "." + level;

		this.outlineCode = oc;
		this.parent = parent;
		this.expanded = true;
	}

	public String getOutlineCode()
	{
		return outlineCode;
	}

	public void setOutlineCode(String outlineCode)
	{
		this.outlineCode = outlineCode;
	}

	public LinkedList<TaskTreeNode> getChildren()
	{
		return children;
	}

	/**
	 * True as soon as a list is set, even an empty one.
	 */
	public boolean hasChildren()
	{
		return (children != null);
	}

	public void setChildren(LinkedList<TaskTreeNode> children)
	{
		this.children = children;
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}

	public SteelJTask getTask()
	{
		return task;
	}

	public void setTask(SteelJTask task)
	{
		this.task = task;
	}

	public String toString()
	{
		// The label is the task's field at index 1, cut to 10 characters, or "BLANK LINE" when
		// absent; the count shown is of direct children only.
		String taskName = (String) task.get(1);
		if (taskName != null)
			taskName = taskName.substring(0, Math.min(10, taskName.length()));
		else
			taskName = "BLANK LINE";

		StringBuffer strNode = new StringBuffer();

		strNode.append("OC: ").append(task.getPrefixedOutlineNumber());
		strNode.append("; Task: ").append(taskName);
		strNode.append("; UID: ").append(task.getUniqueId());
		strNode.append("; Expanded: ").append(expanded);
		strNode.append("; Visible: ").append(filterVisible);
		strNode.append("; BackgroundColor: ").append(backgroundColor);

		if (hasChildren())
			strNode.append("; Num Children: ").append(children.size());

		return strNode.toString();
	}
}
