package com.brabeza;

import java.util.LinkedList;

import net.sf.mpxj.Task;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

/**
 * A task of the schedule as the other versions of the viewer name it: a SteelJTask with the
 * names those versions call its members by.
 */
public class Account extends SteelJTask implements Item {

	private Attachments attachments = null;

	public Account() {
	}

	public Account(Task mpxjTask, int uniqueIdPrefix, SteelJFile steeljFile) {
		super(mpxjTask, uniqueIdPrefix, steeljFile);
	}

	/** The value of a column of the task (the SteelJ column number). */
	public Object getField(int column) {
		return get(column);
	}

	@Override
	public Object getColumnValue(int column) {
		return get(column);
	}

	public Object getAttribute(int column) {
		return get(column);
	}

	public Object getValue(int column) {
		return get(column);
	}

	public Object getProperty(int column) {
		return get(column);
	}

	public Object getFlag(int column) {
		return get(column);
	}

	public Integer getId() {
		return getUniqueId();
	}

	public Integer getKey() {
		return getUniqueId();
	}

	public Integer getUid() {
		return getUniqueId();
	}

	public Integer getRow() {
		return getUniqueId();
	}

	public Integer getStyleKey() {
		return getUniqueId();
	}

	public Integer getStyleGroup() {
		return getUniqueId();
	}

	public String getName() {
		return (String) get(1);
	}

	public String getOutlineNumber() {
		return (String) get(10);
	}

	public Object getType() {
		return get(180);
	}

	/** Text shown for the start in place of the date (column 2). */
	public String getIdText() {
		return getStartText();
	}

	public String getLabel() {
		return getStartText();
	}

	/** Text shown for the finish in place of the date (column 3). */
	public String getChainText() {
		return getFinishText();
	}

	public String getDescription() {
		return getFinishText();
	}

	/** Text MS Project shows for the duration, or null when the file gives none. */
	public String getDurationText() {
		Task task = getMpxjTask();
		return null == task ? null : task.getDurationText();
	}

	/** The MPXJ task, for its unique ID and dates. */
	public Task getTask() {
		return getMpxjTask();
	}

	/** The task itself, as the record of its row. */
	public Account getRecord() {
		return this;
	}

	public Integer getUniqueID() {
		return getUniqueId();
	}

	/** The MPXJ task (the name the picker version's annotation action calls). */
	public Task getItem() {
		return getMpxjTask();
	}

	public Task getEntry() {
		return getMpxjTask();
	}

	public Task getSource() {
		return getMpxjTask();
	}

	public Task getSchedule() {
		return getMpxjTask();
	}

	public boolean isActive() {
		return getActive();
	}

	public boolean isBlankRow() {
		return isBlank();
	}

	public boolean isHidden() {
		return isBlank();
	}

	public boolean isLoaded() {
		return isBlank();
	}

	public boolean isSelected() {
		return isBlank();
	}

	public boolean isExcluded() {
		return isBlank();
	}

	public boolean isTemplate() {
		return isBlank();
	}

	public boolean isLeaf() {
		return isBlank();
	}

	public boolean isGroup() {
		return isBlank();
	}

	public boolean isValid() {
		return getActive();
	}

	public boolean isInactive() {
		return isGhost();
	}

	public boolean hasChildren() {
		return isLinkedSubproject();
	}

	/** True for a task standing for a linked subproject file (the 022 task table's name). */
	public boolean isDownloaded() {
		return isLinkedSubproject();
	}

	public LinkedList getParts() {
		return getResourceAssignments();
	}

	public TaskNotes getNoteSet() {
		return getNotes();
	}

	public boolean isGrayed() {
		return isGhost();
	}

	public boolean isDisabled() {
		return isGhost();
	}

	public boolean isHighlighted() {
		return isGhost();
	}

	/** TRUE for a task standing for a linked subproject. */
	public Boolean getAlertFlag() {
		return isLinkedSubproject();
	}

	public Boolean getFlagged() {
		return isLinkedSubproject();
	}

	public Boolean getLocked() {
		return isLinkedSubproject();
	}

	public Boolean isLocked() {
		return isLinkedSubproject();
	}

	public Boolean isSummary() {
		return isLinkedSubproject();
	}

	public Boolean isParent() {
		return isLinkedSubproject();
	}

	public Boolean isExpanded() {
		return isLinkedSubproject();
	}

	public Boolean isOpenable() {
		return isLinkedSubproject();
	}

	public Boolean isToggleable() {
		return isLinkedSubproject();
	}

	public Boolean hasDetails() {
		return isLinkedSubproject();
	}

	public Boolean getCollapseMarker() {
		return isLinkedSubproject() ? Boolean.TRUE : null;
	}

	/** Path of the linked subproject file. */
	public String getAlertText() {
		return getSubprojectFilePath();
	}

	public String getFlagText() {
		return getSubprojectFilePath();
	}

	public String getLockOwner() {
		return getSubprojectFilePath();
	}

	public String getLockReason() {
		return getSubprojectFilePath();
	}

	public String getPath() {
		return getSubprojectFilePath();
	}

	public String getFilePath() {
		return getSubprojectFilePath();
	}

	public boolean hasParentLinks() {
		return null != getParentTask();
	}

	public Account getParent() {
		SteelJTask parent = getParentTask();
		return parent instanceof Account ? (Account) parent : null;
	}

	/** The child tasks that are Accounts, or null for a task without children. */
	public LinkedList<Account> getChildren() {
		LinkedList<SteelJTask> tasks = getChildTasks();
		if (null == tasks) {
			return null;
		}
		LinkedList<Account> children = new LinkedList<Account>();
		for (SteelJTask task : tasks) {
			if (task instanceof Account) {
				children.add((Account) task);
			}
		}
		return children;
	}

	/**
	 * The resource assignments of the task (026's usage views list them under the task as its
	 * sub-rows), as the list type the caller asks for; null when the task has none.
	 */
	@SuppressWarnings("unchecked")
	public <T extends SteelJResourceAssignment> LinkedList<T> getSubtasks() {
		return (LinkedList<T>) (LinkedList<?>) getResourceAssignments();
	}

	public LinkedList<SteelJTask> getSubItems() {
		return getChildTasks();
	}

	/** The child tasks (the gui version's task grid walks them). */
	public LinkedList<SteelJTask> getSubRecords() {
		return getChildTasks();
	}

	/** Unique IDs of the successors, as the gui version's grid lists them (column 188). */
	public LinkedList<Integer> getParentIds() {
		return getSuccessors();
	}

	/** True for a blank row of the file (the grid shows only its ID). */
	public boolean isPlaceholder() {
		return isBlankRow();
	}

	/** Text shown for the start in place of the date (column 2). */
	public String getDateText() {
		return getStartText();
	}

	/** Text shown for the finish in place of the date (column 3). */
	public String getTimeText() {
		return getFinishText();
	}

	/** Text shown for the start in place of the date (column 2), as the 028 version's table reads it. */
	public String getExpectedIdText() {
		return getStartText();
	}

	/** Text shown for the finish in place of the date (column 3), as the 028 version's table reads it. */
	public String getJsonText() {
		return getFinishText();
	}

	/** Text shown for the finish in place of the date (column 3), as the 007 version's table reads it. */
	public String getActualDateText() {
		return getFinishText();
	}

	/** Unique IDs of the successors (column 188), as the 007 version's table reads them. */
	public LinkedList<Integer> getDependencyIds() {
		return getSuccessors();
	}

	/** Unique IDs of the successors (column 188). */
	public LinkedList<Integer> getLinkedIds() {
		return getSuccessors();
	}

	public LinkedList<Integer> getLineageIds() {
		return getSuccessors();
	}

	public LinkedList<Integer> getPredecessorIds() {
		return getSuccessors();
	}

	public LinkedList<Integer> getChildIds() {
		return getSuccessors();
	}

	public LinkedList<Integer> getIds() {
		return getSuccessors();
	}

	/** The resource assignments of the task. */
	public LinkedList getEntries() {
		return getResourceAssignments();
	}

	public LinkedList getItems() {
		return getResourceAssignments();
	}

	public LinkedList getLinks() {
		return getResourceAssignments();
	}

	public LinkedList getAssignments() {
		return getResourceAssignments();
	}

	public LinkedList getCells() {
		return getResourceAssignments();
	}

	/** The notes of the task with their embedded and linked objects. */
	public Attachments getAttachments() {
		if (null == attachments) {
			attachments = new Attachments(null == getNotesObject() ? null : getNotesObject().getRawNotes());
		}
		return attachments;
	}

	public TaskNotes getNotes() {
		return getAttachments();
	}

	/** The notes of the task with their linked files (the 017 task details' name). */
	public TaskNotes getSummary() {
		return getAttachments();
	}

	/** True for a task that stands for a linked subproject, which can be opened below it. */
	public boolean isPinned() {
		return Boolean.TRUE.equals(isLinkedSubproject());
	}

	/** The path of the linked subproject file as the project stores it. */
	public String getRelativePath() {
		return getSubprojectFilePath();
	}

	/** Unique IDs of the successors (column 188). */
	public LinkedList<Integer> getRelatedIds() {
		return getSuccessors();
	}

	/** The notes of the task with their linked files, as the details version's panel shows them. */
	public Ledger getLedger() {
		return new Ledger(null == getNotesObject() ? null : getNotesObject().getRawNotes());
	}

	/** The value of a column of the task as text ("" for none). */
	public String getText(int column) {
		Object value = get(column);
		return (null == value) ? "" : value.toString();
	}

	/** The resource assignments of the task (the 017 version's name), empty when it has none. */
	public LinkedList<EntryComponent> getEntryComponents() {
		LinkedList<EntryComponent> components = new LinkedList<EntryComponent>();
		if (null != getResourceAssignments()) {
			for (SteelJResourceAssignment assignment : getResourceAssignments()) {
				components.add(new EntryComponent(assignment));
			}
		}
		return components;
	}
}
