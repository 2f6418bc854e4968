/*
 * Holds the texts, flags and numbers for one task's display, and builds the Swing component that
 * shows them. The generic fields have a second set of task-facing getters, so one value is
 * reachable under two names; for example, label is returned by both getLabel and getTitle, and
 * enabled by both isEnabled and isHighlighted. createComponent reads exclusive, compact and
 * TreeView.flag to choose the panel, and each panel receives this object and the owning TreeView.
 */
package com.brabeza.gui;

import com.brabeza.Account;

import javax.swing.JComponent;

public class ViewOptions {
	/**
	 * Each of these strings is one text of the task box. Setting one setter therefore changes the
	 * value that the matching getter further down returns.
	 */
	private String label=null, tooltip=null, icon=null, group=null, hint=null, key=null;
	private boolean enabled = false, compact=false, exclusive=false;
	private int index=0;
	/**
	 * level is public and can be written directly as well as through setLevel. Either way,
	 * getProgress returns it as the percent complete.
	 */
	public int level=0;
	private Integer width=null;
	private TreeView owner=null;
	
	public ViewOptions(TreeView callback) {
		owner = callback;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setExclusive(boolean b) {
		exclusive = b;
	}

	public void setCompact(boolean b) {
		compact = b;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	private Account record = null;

	/** The task the options stand for. */
	public Account getRecord() {
		return record;
	}

	public void setRecord(Account record) {
		this.record = record;
	}

	/** The row of the task in the table model. */
	public Integer getSelection() {
		return index;
	}

	public boolean isCompact() {
		return compact;
	}

	// The texts of the task's box (InfoPanel): its name, start, ID, finish, duration and detail line.

	public String getTitle() {
		return label;
	}

	public String getUpperLeft() {
		return icon;
	}

	public String getUpperRight() {
		return key;
	}

	public String getLowerLeft() {
		return group;
	}

	public String getLowerRight() {
		return tooltip;
	}

	public String getDetail() {
		return hint;
	}

	/** True for a critical task (its box is drawn in the critical color). */
	public boolean isHighlighted() {
		return enabled;
	}

	/** The percent complete of the task. */
	public int getProgress() {
		return level;
	}

	/**
	 * When TreeView.flag is 0, the first matching case wins: exclusive gives a CompactOptionPanel,
	 * then compact gives an ExpandedOptionPanel, otherwise an InfoPanel. When the flag is
	 * non-zero, each matching panel is still built but then replaced, so an InfoPanel is always
	 * returned.
	 */
	public JComponent createComponent() {
		int flag = TreeView.flag;
		BaseOptionPanel pan = null;
		
		if (exclusive) {
			pan = new CompactOptionPanel(this, owner);
			if (flag==0) return pan;
		}
		if (compact) {
			pan = new ExpandedOptionPanel(this, owner);
			if (flag==0) return pan;
		}
		pan = new InfoPanel(this, owner);
		
		return pan;
	}
}
