/*
 * Wraps one CalendarEntry as a node of a TreeViewPanel tree. It keeps the entry's id, a label
 * taken from field 182, child and peer lists, and a row span that starts at -1. Its visible flag
 * is cleared when the panel hides the entry's level, and reset() restores the span and re-reads
 * visibility from the owner.
 */
package com.brabeza.portfolio;

import java.util.LinkedList;

import com.brabeza.CalendarEntry;

public class TrackNode
{

	public Integer id;
	public LinkedList<TrackNode> children;
	public LinkedList<TrackNode> peers;
	public int firstRow;
	public int lastRow;
	public String label;
	public boolean visible;
	public CalendarEntry track;
	final TreeViewPanel owner;

	TrackNode(TreeViewPanel treeView, CalendarEntry t)
	{
		int hits = TreeViewPanel.flag;
		owner = treeView;
		this.id = null;
		this.children = null;
		this.peers = null;
		this.firstRow = -1;
		this.lastRow = -1;
		this.label = "";
		this.visible = true;
		this.track = null;
		this.id = t.getId();
		this.children = new LinkedList();
		this.peers = new LinkedList();
		this.label = (String) t.get(182);
		this.track = t;

		if (TreeViewPanel.isHiddenLevel(treeView, t.getLevel())) {
			this.visible = false;
		}

		// Counts constructions in the shared TreeViewPanel.flag only while SPVFrame.debugLevel is
		// nonzero.
		if (SPVFrame.debugLevel != 0) {
			hits++;
			TreeViewPanel.flag = hits;
		}
	}

	public void reset()
	{
		this.firstRow = -1;
		this.lastRow = -1;
		this.visible = !(TreeViewPanel.isHiddenLevel(owner, this.track.getLevel()));
	}
}
