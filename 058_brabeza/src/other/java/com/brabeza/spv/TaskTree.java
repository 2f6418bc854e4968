/*
 * Builds an in-memory outline tree from SteelJTasks added in outline order, optionally with one
 * extra child node per resource assignment, and flattens it into per-row arrays for display.
 * Top-level nodes sit in `first`, and each task node is also reachable by unique id through the
 * map, which the filter, highlight and expand/collapse methods use to find it. `size` counts every
 * node, and each node's numChildren counts all its descendants. That lets getVisArray and
 * getHighArray walk depth-first and step over a collapsed subtree by that count, so each array
 * index stays equal to the row's place in the full pre-order.
 */
package com.brabeza.spv;

import com.brabeza.spv.gui.ExpandCollapseManager;
import com.brabeza.spv.io.OutMan;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

import java.awt.Color;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

public class TaskTree
{
	private LinkedList<TaskTreeNode> first = null;
	/**
	 * Total node count, assignment nodes included; it fixes the length of the arrays built by
	 * getVisArray and getHighArray.
	 */
	private int size = 0;
	/**
	 * Holds task nodes, blank ones included; assignment nodes are reachable only through their
	 * parent's children list.
	 */
	private HashMap<Integer, TaskTreeNode> hashIdsToNode = null;
	private boolean[] vis = null;
	private Color[] vhigh = null;
	/**
	 * Write cursor shared by the two array builders; each resets it to 0 before its walk, so the
	 * two must not run at the same time.
	 */
	private int visIndex = 0;
	private boolean returnAssignments = false;
	private Date _MinimumVisibleStartDate = null;
	private Date _MaximumVisibleFinishDate = null;


	public TaskTree()
	{
		this(false) ;
	}
	public TaskTree(boolean returnAssignments)
	{
		this.returnAssignments = returnAssignments;
	}

	/**
	 * Blank tasks carry no usable outline depth, so they are placed beside or under the most
	 * recent non-blank task; other tasks go through the outline-based add. A blank first entry
	 * sets bSetTopLevel, so the first real task still decides the top level.
	 */
	public boolean add(SteelJTask toAdd)
	{
		if (toAdd.isBlank())
		{
			if (size == 0)
			{
				first = new LinkedList<>();
				hashIdsToNode = new HashMap<>();
				bSetTopLevel = true;

				TaskTreeNode node = new TaskTreeNode(toAdd);
				first.add(node);
				hashIdsToNode.put(toAdd.getUniqueId(), node);
			}
			else
			{
				TaskTreeNode node = new TaskTreeNode(toAdd);
				hashIdsToNode.put(toAdd.getUniqueId(), node);

				if (lastNode != null)
				{
					SteelJTask parentTask = toAdd.getParentTask();
					TaskTreeNode parent;
					if (parentTask == null)
					{
						// With no parent task, the blank row follows lastNode: if lastNode's task
						// has child tasks, the blank becomes its child, otherwise its sibling
						// under lastNode's parent, or a top-level row when that parent is null. A
						// failure reading the child list counts as zero children.
						int lastNodeChildCount = 0;
						try
						{
							lastNodeChildCount = lastNode.getTask().getChildTasks().size();
						}
						catch (Exception e)
						{
						}

						if (lastNodeChildCount == 0)
							parent = lastNode.getParent();
						else
							parent = lastNode;
					}
					else
						parent = hashIdsToNode.get(parentTask.getUniqueId());

					node.setParent(parent);
					TaskTreeNode tempParent = parent;
					// Each ancestor counts the new node among its descendants, which the array
					// builders rely on to skip collapsed rows.
					while (tempParent != null)
					{
						tempParent.incrementNumChildren();
						tempParent = tempParent.getParent();
					}

					if (null != parent)
					{
						LinkedList<TaskTreeNode> childList = parent.getChildren();
						if (childList == null)
						{
							childList = new LinkedList<>();
							parent.setChildren(childList);
						}
						childList.add(node);
					}
					else
					{
						first.add(node);
					}
				}
				else
				{
					first.add(node);
				}
				node.setExpanded(true);
			}
			size++;
			return true;
		}
		else
			return add(toAdd, false);
	}

	/**
	 * Returns false with no change for an id already present, or for a non-top-level task with no
	 * parent task. Depth is the count of dots after a trailing ".0" is dropped, so "1.2.0" becomes
	 * "1.2" at depth 1. The first real task's depth becomes topLevel, and each later task at that
	 * depth is a top-level row.
	 */
	public boolean add(SteelJTask toAdd, boolean forceCollapsed)
	{
		if (hashIdsToNode != null && hashIdsToNode.containsKey(toAdd.getUniqueId()))
			return false;

		String oc = toAdd.getPrefixedOutlineNumber();
		if (oc.endsWith(".0"))
			oc = oc.substring(0, oc.length() - 2);

		int level = getDepth(oc);

		if (size == 0)
		{
			first = new LinkedList<>();
			hashIdsToNode = new HashMap<>();
			topLevel = level;
		}
		else if (bSetTopLevel)
		{
			topLevel = level;
		}

		bSetTopLevel = false;

		TaskTreeNode node;

		//if level of oc is the minimum, the must add to the first Linked List
		if (level == topLevel)
		{
			lastNode = node = new TaskTreeNode(toAdd);
			first.add(node);
			hashIdsToNode.put(toAdd.getUniqueId(), node);
		}
		else
		{
			//find parent and make child
			SteelJTask parentTask = toAdd.getParentTask();
			if (parentTask == null)
				return false;

			TaskTreeNode parent = hashIdsToNode.get(parentTask.getUniqueId());
			TaskTreeNode tempParent = parent;
			while (tempParent != null)
			{
				tempParent.incrementNumChildren();
				tempParent = tempParent.getParent();
			}

			// Only non-blank tasks update lastNode, which the blank-row placement in
			// add(SteelJTask) reads.
			lastNode = node = new TaskTreeNode(toAdd);
			node.setParent(parent);
			hashIdsToNode.put(toAdd.getUniqueId(), node);

			if (null != parent)
			{
				LinkedList<TaskTreeNode> childList = parent.getChildren();
				if (childList == null)
				{
					childList = new LinkedList<>();
					parent.setChildren(childList);
				}
				childList.add(node);
			}
		}

		// A task with a subproject always starts collapsed, whatever forceCollapsed says.
		if (toAdd.getSubproject() != null)
			node.setExpanded(false);
		else
			node.setExpanded(!forceCollapsed);

		//Get Assignments for the task
		LinkedList<SteelJResourceAssignment> listAssignments = toAdd.getResourceAssignments();
		if (returnAssignments && null != listAssignments && listAssignments.size() > 0)
		{
			// Assignment nodes are numbered from 1, giving outline codes like the task's own plus
			// ".1", ".2". The task node was just created, so setting its children list replaces
			// nothing. Size, and the numChildren of the node and of every ancestor, grow by the
			// assignment count; for example, three assignments add 3 to each.
			int count = 1; //use to create pseudo outline code

			LinkedList<TaskTreeNode> listNodes = new LinkedList<>();
			for (SteelJResourceAssignment assignment : listAssignments)
			{
				TaskTreeNode childNode = new TaskTreeNode(assignment, node, count++);
				listNodes.add(childNode);
			}

			if (listNodes.size() > 0)
			{
				size += listNodes.size();
				node.setChildren(listNodes);

				TaskTreeNode tempParent = node;
				while (tempParent != null)
				{
					tempParent.incrementNumChildren(listNodes.size());
					tempParent = tempParent.getParent();
				}
			}
		}

		size++;
		return true;
	}

	/**
	 * Counts '.' characters, so "3" is depth 0 and "3.1.4" is depth 2.
	 */
	private int getDepth(String code)
	{
		int d = 0;
		char[] codeChars = code.toCharArray();
		int len = codeChars.length;

		for (int i = 0; i < len; i++)
		{
			if (codeChars[i] == '.')
				d++;
		}
		return d;
	}


	private TaskTreeNode lastNode = null;
	private boolean bSetTopLevel = true;
	private int topLevel = 0;

	/**
	 * The id must belong to a task node in the map. Ancestors are made visible, and the date range
	 * is widened for the node and each ancestor, only when both flags are true; hiding a node
	 * leaves its ancestors as they are.
	 */
	public void setFilterVisible(Integer id, boolean isVisible, boolean isVisibleParent)
	{
		TaskTreeNode n = hashIdsToNode.get(id);
		n.setFilterVisible(isVisible);


		if (isVisible && isVisibleParent)
		{
			evaluateAgainstVisibleDateRange(n.getTask());
			n = n.getParent();
			while (null != n)
			{
				n.setFilterVisible(isVisible);
				evaluateAgainstVisibleDateRange(n.getTask());
				n = n.getParent();
			}
		}
	}

	public void setFilterHighlight(Integer id, Color c)
	{
		TaskTreeNode n = hashIdsToNode.get(id);
		n.setBackground(c);
	}

	//widen the visible date range to include the task
	private void evaluateAgainstVisibleDateRange(SteelJTask aTask)
	{
		Date startDate = aTask.getMpxjTask().getStart();
		Date finishDate = aTask.getMpxjTask().getFinish();

		// A task without a start is ignored; one without a finish can still lower the minimum
		// start but never moves the maximum finish. For example, a range of day 5 to day 20 and a
		// task from day 1 to day 10 gives day 1 to day 20.
		if (startDate == null)
		{
			return;
		}
		if (_MinimumVisibleStartDate == null)
		{
			_MinimumVisibleStartDate = startDate;
		}
		else
		{
			if (startDate.before(_MinimumVisibleStartDate))
				_MinimumVisibleStartDate = startDate;
		}
		if (finishDate == null)
		{
			return;
		}
		if (_MaximumVisibleFinishDate == null)
		{
			_MaximumVisibleFinishDate = finishDate;
		}
		else
		{
			if (finishDate.after(_MaximumVisibleFinishDate))
				_MaximumVisibleFinishDate = finishDate;
		}
	}

	public void expandCollapse(Integer id)
	{
		TaskTreeNode n = hashIdsToNode.get(id);
		// Only the flag changes; the visible rows follow once the arrays are rebuilt.
		n.setExpanded(!n.isExpanded());
	}

	public void expandCollapse(Integer id, boolean expand)
	{
		TaskTreeNode n = hashIdsToNode.get(id);
		n.setExpanded(expand);
	}

	public boolean doesNodeHaveChildren(Integer id)
	{
		TaskTreeNode node = hashIdsToNode.get(id);
		return (node.getNumChildren() > 0);
	}

	public void expandAll()
	{
		expandCollapseList(first, true);
	}

	public void collapseAll()
	{
		expandCollapseList(first, false);
	}

	/**
	 * Sets the flag recursively on nodes that have a children list; leaves keep their flag. The
	 * walk stops at the first element that is not a TaskTreeNode.
	 */
	private void expandCollapseList(@NotNull LinkedList toExpandCollapse, boolean doExpand)
	{
		int size = toExpandCollapse.size();
		Iterator iter = toExpandCollapse.iterator();
		ExpandCollapseManager.instance();
		for (int i = 0; i < size; i++)
		{
			Object ob = iter.next();
			if (ob instanceof TaskTreeNode)
			{
				TaskTreeNode n = (TaskTreeNode) ob;

				if (n.hasChildren())
				{
					n.setExpanded(doExpand);
					expandCollapseList(n.getChildren(), doExpand);
				}
				else if (doExpand && n.getTask().isLinkedSubproject())
				{
				}
			}
			else
			{
				return;
			}
		}
	}

	/**
	 * An id with no node is logged and reported as expanded rather than failing.
	 */
	public boolean isExpanded(Integer id)
	{
		try
		{
			TaskTreeNode n = hashIdsToNode.get(id);
			return n.isExpanded();
		}
		catch (NullPointerException exc)
		{
			OutMan.severe("TaskTree.isExpanded(): " + exc.getMessage() + "; uid = " + id);
			return true;
		}
	}

	public LinkedList<TaskTreeNode> getAllNodes()
	{
		// Returns the live top-level list itself, so changes to it change the tree.
		return first;
	}

	/**
	 * Entries for rows inside a collapsed subtree are never written and stay false. For example,
	 * collapsed A with children B and C gives size 3: vis[0] comes from A, then the cursor jumps
	 * by A's numChildren of 2 to index 3, leaving vis[1] and vis[2] false.
	 */
	public boolean[] getVisArray()
	{
		vis = new boolean[size];
		visIndex = 0;
		genVisFromList(first);
		return vis;
	}

	/**
	 * Same walk as getVisArray; rows under a collapsed node stay null.
	 */
	public Color[] getHighArray()
	{
		vhigh = new Color[size];
		visIndex = 0;
		genHighFromList(first);
		return vhigh;
	}

	private void genVisFromList(@NotNull LinkedList<TaskTreeNode> toProcess)
	{
		for (TaskTreeNode node : toProcess)
		{
			vis[visIndex++] = node.isFilterVisible();
			if (node.hasChildren() && node.isExpanded())
				genVisFromList(node.getChildren());
			else //skip over the children
			{
				// Advancing by the descendant count keeps later rows at their full pre-order
				// position even though this subtree is not visited.
				visIndex += node.getNumChildren();
			}
		}
	}

	private void genHighFromList(@NotNull LinkedList<TaskTreeNode> toProcess)
	{
		for (TaskTreeNode node : toProcess)
		{
			vhigh[visIndex++] = node.getBackground();
			if (node.hasChildren() && node.isExpanded())
				genHighFromList(node.getChildren());
			else //skip over the children
			{
				visIndex += node.getNumChildren();
			}
		}
	}

	/**
	 * Resets size and empties "first" and the id map. The next add sees size 0 and re-creates them.
	 */
	public void clear()
	{
		// The visible date range is kept; clearVisibleDateRange resets it separately.
		size = 0;
		first = new LinkedList<>();
		hashIdsToNode = new HashMap<>();
	}

	/**
	 * Lists every node in pre-order, one per line, including those under collapsed nodes.
	 */
	private String genToString(LinkedList<TaskTreeNode> toProcess)
	{
		StringBuffer strNodes = new StringBuffer();

		for (TaskTreeNode node : toProcess)
		{
			strNodes.append(node.toString()).append("\n");
			if (node.hasChildren())
				strNodes.append(genToString(node.getChildren()));
		}
		return strNodes.toString();
	}

	public String toString()
	{
		return genToString(this.first) + "+++++=====+++++\n";
	}

	public void clearVisibleDateRange()
	{
		_MinimumVisibleStartDate = null;
		_MaximumVisibleFinishDate = null;
	}

	public Date getMinimumVisibleStartDate()
	{
		return _MinimumVisibleStartDate;
	}

	public Date getMaximumVisibleFinishDate()
	{
		return _MaximumVisibleFinishDate;
	}
}
