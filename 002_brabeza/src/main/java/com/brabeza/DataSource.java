package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * The open project as the frames and option dialogs of the other versions read it: a Document
 * (a SteelJFile) with the names those versions call its members by. Load and save failures come
 * as SaveException, which those versions catch.
 */
public class DataSource extends Document {

	/** Reads the project from the file. */
	@Override
	public DataSource load(String filePath, boolean openProtectedFiles) throws SaveException {
		try {
			super.load(filePath, openProtectedFiles);
		} catch (SteelJException e) {
			throw wrap(e);
		}
		return this;
	}

	/** Adds the linked project file under the given task (null for the project itself). */
	public DataSource open(SteelJTask parentTask, String filePath) throws SaveException {
		try {
			addFile(parentTask, filePath);
		} catch (SteelJException e) {
			throw wrap(e);
		}
		return this;
	}

	/** Writes the project as an MS Project XML file. */
	public void saveAs(String filePath) throws SaveException {
		try {
			writeXML(filePath);
		} catch (SteelJException e) {
			throw wrap(e);
		}
	}

	/** Writes the project as an MS Project XML file (the 022 save-as command's name of {@link #saveAs}). */
	public void save(String filePath) throws SaveException {
		saveAs(filePath);
	}

	/** A text of the document summary information (the 022 print header/footer reader's call). */
	public String getString(String key) {
		return getStringFromDocSummaryInfo(key);
	}

	/** Whether the project can be written as an MS Project XML file. */
	public boolean isSaveable() {
		return canWriteXML();
	}

	/** Whether the file is a protected project. */
	public boolean isReadOnly() {
		return isProtectedFile();
	}

	/** Whether the project uses a resource pool not opened yet. */
	public boolean hasMissingBaseline() {
		return hasResourcePool();
	}

	/** File name of the project's resource pool, or null. */
	public String getBaselinePath() {
		return getResourcePoolFilename();
	}

	public String getName() {
		return getProjectName();
	}

	public LinkedList<SteelJTask> getEntries() {
		return getAllTasks();
	}

	/** The columns the file asks to hide. */
	public LinkedList<Integer> getExcludedIds() {
		return getBlockedIds();
	}

	/** True when the file asks to hide the costs. */
	public boolean isFiltered() {
		return doHideCosts();
	}

	public boolean isEnabled() {
		return doHideCosts();
	}

	/** The pages (views) of the file, as the 022 main window lists them. */
	public LinkedList<Options> getPages() {
		return Options.of(getViews());
	}

	/** The resources of the project (the 022 window hands them on when a linked file is added). */
	public LinkedList<SteelJResource> getIndex() {
		return getAllResources();
	}

	/** Start date of the project (the 022 task table's name). */
	public java.util.Date getEarliestDate() {
		return getStartDate();
	}

	/** Finish date of the project (the 022 task table's name). */
	public java.util.Date getLatestDate() {
		return getFinishDate();
	}

	/** The task with the given unique ID as a row of the lists, or null. */
	public Account getEntry(Integer uniqueId) {
		return toEntry(getTaskByUniqueId(uniqueId));
	}

	/** The task as a row of the lists (the 022 version's task row), or null. */
	public Account toEntry(SteelJTask task) {
		if (null == task || task instanceof Account) {
			return (Account) task;
		}
		return new Account(task.getMpxjTask(), task.getUniqueIdPrefix(), this);
	}

	/** True when the file has a filter of the name. */
	public boolean hasColumn(String filterName) {
		return validateFilterName(filterName);
	}

	/** True when the filter of the name lets every task pass. */
	public boolean isAnyValue(String filterName) {
		return isFilterAnyValue(filterName);
	}

	/** True when the task, or one of its subtasks, passes the filter of the name. */
	public boolean evaluate(SteelJTask task, String filterName) {
		return evaluateTaskByFilterName(task, filterName);
	}

	/** True when the task itself passes the filter of the name. */
	public boolean matches(SteelJTask task, String filterName) {
		return evaluateTaskByFilterNameNoChildren(task, filterName);
	}

	private static SaveException wrap(SteelJException e) {
		return (e instanceof SaveException) ? (SaveException) e : new SaveException(e, e.getMessage());
	}

	/** The e-mail address the task updates of the project go to (the 022 update panel's header). */
	public String getTitle() {
		return getProjectUpdateEmail();
	}
}
