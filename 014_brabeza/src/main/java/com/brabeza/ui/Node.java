/*
 * Tree node for displaying a DataNode, holding a caption, an optional child list, a parent link,
 * expanded and visible flags, and a running count. The caption comes from the owning data node's
 * name, with the last two characters cut when the name ends with suffix. Arc nodes append a dot
 * and their index, so index 3 gives name.3. New nodes start expanded, visible and with a count of
 * zero.
 */
package com.brabeza.ui;

import java.util.LinkedList;

import com.brabeza.DataArc;
import com.brabeza.DataNode;

/**
 * Tree node
 */
public class Node {

	/** name caption */
	private String name;

	private LinkedList children;

	private boolean expanded;

	// associated source data owner
	private DataNode owner;

	private boolean visible;

	private Node parent;

	private int count;

	public int getCount() {
		return count;
	}

	public void increment()	{
		count++;
	}

	/**
	 * Adds a delta to count, so a negative argument lowers it.
	 */
	public void add(int count) {
		this.count = this.count + count;
	}

	public Node getParent() {
		return parent;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** Node named after the data node */
	public Node(DataNode owner) {
		name = null;
		children = null;
		expanded = true;
		this.owner = null;
		visible = true;
		parent = null;
		count = 0;
		this.owner = owner;
		String s = owner.getName();
		if (s.endsWith(suffix)) {
			s = s.substring(0, s.length() - 2);
		}
		name = s;
	}

	/** Numbered child node for an arc */
	public Node(DataArc owner, Node parent, int index) {
		name = null;
		children = null;
		expanded = true;
		this.owner = null;
		visible = true;
		this.parent = null;
		count = 0;
		// The data owner is the arc's node, so arc.getNode() must be non-null or the getName call
		// below throws.
		this.owner = owner.getNode();
		String s = this.owner.getName();
		if (s.endsWith(suffix)) {
			s = s.substring(0, s.length() - 2);
		}
		name = (new StringBuilder(String.valueOf(s))).append(".").append(index).toString();
		this.parent = parent;
		expanded = true;
	}

	public LinkedList getChildren() {
		return children;
	}

	/**
	 * A node counts as having children once any list is set, even an empty one; setChildren(null)
	 * clears this.
	 */
	public boolean hasChildren() {
		return children != null;
	}

	public void setChildren(LinkedList children) {
		this.children = children;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	private static final String suffix;

	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int j;
			switch (i % 5) {
				case 0:
					j = 3;
					break;

				case 1:
					j = 11;
					break;

				case 2:
					j = 104;
					break;

				case 3:
					j = 41;
					break;

				default:
					j = 59;
					break;
			}
			chars[i] = (char)(chars[i] ^ j);
		}
		suffix = new String(chars).intern();
	}
}
