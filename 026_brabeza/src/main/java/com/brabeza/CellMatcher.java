package com.brabeza;

import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

/**
 * The open project file of the 026 version's main window: a {@link Document} (the main
 * program's SteelJFile) under the names that window and its views call; its filters are the
 * file's task filters, found by name.
 */
public class CellMatcher extends Document {

	/** Opens the file; protected files open only when the licence allows them. */
	public CellMatcher load(String path, boolean openProtectedFiles) throws LicenseException {
		try {
			super.load(path, openProtectedFiles);
			return this;
		} catch (SteelJException e) {
			throw new LicenseException(e);
		}
	}

	/**
	 * Opens the file of a linked subproject into this file under its task; the file itself is
	 * given back, or null when no task is given.
	 */
	public CellMatcher open(Account task, String path) throws LicenseException {
		if (task == null) {
			return null;
		}
		try {
			addFile(task, path);
		} catch (SteelJException e) {
			throw new LicenseException(e);
		}
		return this;
	}

	/** Writes the file as MS Project XML. */
	public void saveAs(String path) throws LicenseException {
		try {
			writeXML(path);
		} catch (SteelJException e) {
			throw new LicenseException(e);
		}
	}

	public void export(String path) throws LicenseException {
		saveAs(path);
	}

	/** True when the file can be written as MS Project XML. */
	public boolean isValid() {
		return canWriteXML();
	}

	/** True for a protected file, which the window opens only after asking. */
	public boolean isReadOnly() {
		return isProtectedFile();
	}

	/**
	 * The file opened in place of a protected file: the MS Project XML file of the same name
	 * next to it; null when the file has no name with an extension.
	 */
	public String getShadowFile() {
		String path = getLocalFilePath();
		int dot = (path == null) ? -1 : path.lastIndexOf('.');
		return (dot > 0) ? path.substring(0, dot + 1) + "xml" : null;
	}

	/** True when the file was changed by opening subprojects into it. */
	public boolean isChanged() {
		return !getLinkedFileTasks().isEmpty();
	}

	/** The views defined in the file. */
	public LinkedList<SteelJView> getPages() {
		return getViews();
	}

	/** The settings of the file, which each page takes (columns and costs to hide). */
	public CellMatcher getSettings() {
		return this;
	}

	/** The columns the file asks to hide. */
	/** The columns the file asks to hide (the grids leave them out). */
	public java.util.ArrayList<Integer> getAllowedIds() {
		return new java.util.ArrayList<Integer>(getBlockedIds());
	}

	public String getTitle() {
		return getProjectName();
	}

	/** The address the task updates are sent to, "" when the file gives none. */
	public String getNotes() {
		String address = getProjectUpdateEmail();
		return (address == null) ? "" : address;
	}

	public int getFirstDayOfWeek() {
		return getWeekStartDay();
	}

	public NumberFormat getNumberFormat() {
		return getCurrencyFormat();
	}

	/** The task of the unique ID, or null. */
	public Account findTask(Integer uniqueId) {
		SteelJTask task = getTaskByUniqueId(uniqueId);
		return (task instanceof Account) ? (Account) task : null;
	}

	public Account getEntry(Integer uniqueId) {
		return findTask(uniqueId);
	}

	/** The tasks of the file. */
	public LinkedList<SteelJTask> getTasks() {
		return getAllTasks();
	}

	/** The non-blank tasks of the file that are the version's tasks. */
	public LinkedList<Account> getEntries() {
		LinkedList<Account> entries = new LinkedList<Account>();
		for (SteelJTask task : getAllNonBlankTasks()) {
			if (task instanceof Account) {
				entries.add((Account) task);
			}
		}
		return entries;
	}

	/** The resources of the file. */
	public LinkedList<TextCell> getCells() {
		LinkedList<TextCell> cells = new LinkedList<TextCell>();
		for (SteelJResource resource : getAllResources()) {
			if (resource instanceof TextCell) {
				cells.add((TextCell) resource);
			}
		}
		return cells;
	}

	/** The names of the resource groups. */
	public Set<String> getSources() {
		return getResourceGroupNames();
	}

	/** The tasks of the file as a subproject opened into another one gives them. */
	public List<SteelJTask> getAccountInfo() {
		return getAllTasks();
	}

	/** The resources of the file as a subproject opened into another one gives them. */
	public List<SteelJResource> getSummary() {
		return getAllResources();
	}

	/** Adds the criteria as a task filter of the file; the filter's name. */
	public String describe(LinkedList<? extends SteelJFilterCriteria> criteria) {
		return addTaskFilter(new LinkedList<SteelJFilterCriteria>(criteria));
	}

	/** True when the filter of the name lets every task pass. */
	public boolean isAnyValue(String filterName) {
		return isFilterAnyValue(filterName);
	}

	/** True when the file has a filter of the name. */
	public boolean isKnown(String filterName) {
		return validateFilterName(filterName);
	}

	/** True when the task, or one of its subtasks, passes the filter of the name. */
	public boolean evaluate(Account task, String filterName) {
		return evaluateTaskByFilterName(task, filterName);
	}

	/** True when the task itself passes the filter of the name. */
	public boolean matches(Account task, String filterName) {
		return evaluateTaskByFilterNameNoChildren(task, filterName);
	}
}
