/*
 * Builds a tree of nodes from calendar entries, indexed by entry id, and reduces its open and
 * included state to one flag per node. Entries must arrive parents first: depth is the number of
 * dots in the code, entries at the first entry's depth become roots, and the others hang under
 * their parent's node, with resource allocations optionally added as child nodes. Each node keeps
 * a descendant count, which fillFlags uses to skip a closed subtree's slots, so flag positions
 * match a pre-order walk. setExpanded also widens a running date range.
 */
package com.brabeza.portfolio;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

import com.brabeza.Allocation;
import com.brabeza.CalendarEntry;

public class TaskTree {

    private LinkedList<TaskNode> roots = null;
    /**
     * Counts all nodes, tasks and resource assignments alike; it sizes the array that getFlags
     * returns.
     */
    private int count = 0;

	private HashMap<Integer, TaskNode> nodesById = null;
	private boolean []flags = null;
	private int index = 0;
	private boolean includeResources = false;

	private Date minStart = null;
	private Date maxFinish = null;

	private int rootLevel = 0;

	public TaskTree() {
		this(false);
	}

	public TaskTree(boolean includeResources) {
		this.includeResources = includeResources;
	}

	public boolean addTask(CalendarEntry calEntry) {
		return addTask(calEntry, false);
	}

	/**
	 * Returns false for a duplicate id, or for a non-root entry with no parent entry, and adds
	 * nothing in either case; otherwise it adds the node and counts it.
	 */
	public boolean addTask(CalendarEntry calEntry, boolean roll_up) {
		TaskNode node;

		// check to see if node was already added to the list
		if (null != nodesById) {
			if (nodesById.containsKey(calEntry.getId())) {
				return false;
			}
		}

        String code = calEntry.getCode();
        if (code.endsWith(strings[0])) {
            code = code.substring(0, code.length() - 2);
        }
        int level = levelOf(code);

		// The first successful add creates the collections and fixes rootLevel; a first code such
		// as 1.2 makes depth 1 the root depth.
		if (0 == count) {
			roots = new LinkedList<TaskNode>();
			nodesById = new HashMap<Integer, TaskNode>();
			rootLevel = level;
		}

		if (level != rootLevel) {
			// look up the node of the parent entry
			TaskNode parent;
			CalendarEntry parentCalEntry = calEntry.getParent();
			if (parentCalEntry != null) {
				// If the parent entry was never added, parent is null, and the node is indexed and
				// counted but joins no list.
				parent = nodesById.get(parentCalEntry.getId());
			}
			else {
				return false;
			}
			// every ancestor counts the new node as a descendant
			TaskNode ancestor = parent;
			while (null != ancestor) {
				ancestor.incrementDescendantCount();
				ancestor = ancestor.getParent();
			}
			node = new TaskNode(calEntry);
			node.setParent(parent);
            nodesById.put(calEntry.getId(), node);
            if (null != parent) {
                LinkedList<TaskNode> children = parent.getChildren();
                if (children == null) {
                    children = new LinkedList<TaskNode>();
                    children.add(node);
                    parent.setChildren(children);
                } else {
                    children.add(node);
                }
            }
        } else {
			node = new TaskNode(calEntry);
			roots.add(node);
            nodesById.put(calEntry.getId(), node);
        }

		// Entries with a reference start closed; the others start open unless roll_up is set.
		if (null != calEntry.getReference()) {
			node.setOpen(false);
		} else {
			node.setOpen(!roll_up);
		}

		LinkedList<Allocation> list = calEntry.getAllocations();
		if (includeResources) {
			if (null != list) {
				if (list.size() > 0) {
					int assignmentIndex = 1;
					LinkedList<TaskNode> childAssignments = new LinkedList<TaskNode>();
					for (Iterator<Allocation> it = list.iterator(); it.hasNext();) {
						childAssignments.add(new TaskNode(it.next(), node, assignmentIndex++));
					}
					if (childAssignments.size() > 0) {
						count += childAssignments.size();
						node.setChildren(childAssignments);
						// update resource count in this and all other parents by as many as we added
						TaskNode iterator = node;
						// Starts at the node itself: three allocations under a task that sits
						// below a root add 3 to the task and 3 to the root.
						do {
							iterator.addDescendantCount(childAssignments.size());
							iterator = iterator.getParent();
						} while (null != iterator);
					}
				}
			}
		}

        count++;
		return true;
	}

	// the level is the number of dots in the code
	private int levelOf(String code) {
        int result = 0;
		for (char nextChar : code.toCharArray()) {
            if (nextChar == '.') {
				result++;
			}
		}
		return result;
	}

	/**
	 * Expanding includes the node and every ancestor and widens the date range over each of them;
	 * collapsing excludes only this node and leaves the range unchanged.
	 */
	public void setExpanded(Integer calEntryID, boolean expand) {
		TaskNode node = nodesById.get(calEntryID);
		node.setIncluded(expand);
		if (expand) {
			updateDateRange(node.getEntry());
			TaskNode iterator = node.getParent();
			while (null != iterator) {
				iterator.setIncluded(expand);
				updateDateRange(iterator.getEntry());
				iterator = iterator.getParent();
			}
		}
	}

	/**
	 * The first entry seen sets both bounds; later entries only move minStart earlier or maxFinish
	 * later.
	 */
	private void updateDateRange(CalendarEntry calEntry) {
		Date start = calEntry.getDateRange().getStart();
		Date finish = calEntry.getDateRange().getFinish();

		if (null == minStart) {
			minStart = start;
		}
		else {
			if (start.before(minStart)) {
				minStart = start;
			}
		}
		
		if (null == maxFinish) {
			maxFinish = finish;
		}
		else {
			if (finish.after(maxFinish)) {
				maxFinish = finish;
			}
		}
	}

	public void toggleExpanded(Integer calEntryID) {
		TaskNode node = nodesById.get(calEntryID);
		boolean nextExpanded = !node.isOpen();
		node.setOpen(nextExpanded);
	}

    public void setChecked(Integer calEntryID, boolean value) {
        nodesById.get(calEntryID).setOpen(value);
    }

	/**
	 * Counts descendants, so a task whose only children are resource assignments also answers
	 * true.
	 */
	public boolean hasChildren(Integer calEntryID) {
		return nodesById.get(calEntryID).getDescendantCount() > 0;
	}

	public void expandAll() {
		// recurse through all nodes, expand children
		setAllExpanded(roots, true);
	}

	public void collapseAll() {
		// recurse through all nodes, collapse children
		setAllExpanded(roots, false);
	}

    /**
     * Only nodes with children change state, and the walk of a list stops at its first element
     * that is not a TaskNode.
     */
    private void setAllExpanded(@NotNull LinkedList<?> childList, boolean expanded) {
        for (Iterator<?> it = childList.iterator(); it.hasNext();) {
            Object o = it.next();
			if (!(o instanceof TaskNode)) {
				break;
			}

            TaskNode taskNode = ((TaskNode) o);
			if (taskNode.hasChildren()) {
                taskNode.setOpen(expanded);
				setAllExpanded(taskNode.getChildren(), expanded);
			}
        }
    }

	/**
	 * An unknown id, or a call before any add, raises a NullPointerException that is logged, and
	 * the node is then treated as open.
	 */
	public boolean isOpen(Integer calEntryID) {
		try {
			return this.nodesById.get(calEntryID).isOpen();
		} catch (NullPointerException er) {
			Logger.error(strings[2] + er.getMessage() + strings[1] + calEntryID);
		}
		return true;
	}

	/**
	 * Slots that the walk skips keep the default false, so nodes inside a closed subtree are never
	 * flagged.
	 */
	public boolean[] getFlags() {
		// recurse accross nodes, check to see if it or any of its parents is collapsed, if so, exclude it
		flags = new boolean[count];
		index = 0;
		fillFlags(roots);
		return flags;
	}

	/**
	 * Example: an open root R with a closed child A holding two assignments, then a child B. R
	 * fills slot 0, A fills slot 1, slots 2 and 3 are skipped, and B fills slot 4.
	 */
	private void fillFlags(@NotNull LinkedList<TaskNode> list) {
		for (Iterator<TaskNode> it = list.iterator(); it.hasNext();) {
			TaskNode node = it.next();
			flags[index++] = node.isIncluded();
			if (node.hasChildren()) {
				if (node.isOpen()) {
					fillFlags(node.getChildren());
				}
				else {
					index += node.getDescendantCount();
				}
			}
			else {
				index += node.getDescendantCount();
			}
		}
	}

	private String buildText(LinkedList<TaskNode> roots) {
		StringBuffer buff = new StringBuffer();
		for (Iterator<TaskNode> it = roots.iterator(); it.hasNext();) {
			TaskNode next = it.next();
			buff.append(next.toString()).append("\n");
			if (next.hasChildren()) {
				buff.append(buildText(next.getChildren()));
			}
		}
		return buff.toString();
	}
	
	@Override
	public String toString() {
		return buildText(roots) + strings[3];
	}

	/**
	 * Collapsing never shrinks the range, so clearing it lets later setExpanded calls rebuild it.
	 */
	public void resetDateRange() {
		minStart = null;
		maxFinish = null;
	}

	public Date getMinStart() {
		return minStart;
	}

	public Date getMaxFinish() {
		return maxFinish;
	}

    private static final int[] XORMAP = new int[]{42, 49, 21, 75, 106};
    private static final String[] strings;

    // the string table is stored masked and unmasked when the class loads
    static {
        String[] stringss = new String[4];
        stringss[0] = decode("");
        stringss[1] = decode("");
        stringss[2] = decode("");
        stringss[3] = decode("");
        strings = stringss;
    }

    /**
     * XORs character i with XORMAP[i % 5] and returns the interned result.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ XORMAP[i % 5]);
        }
        return new String(chars).intern();
    }
}
