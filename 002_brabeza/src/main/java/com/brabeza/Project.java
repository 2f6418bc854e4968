package com.brabeza;

import java.text.NumberFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Set;

import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

/**
 * A project opened from a file: the SteelJFile read from it, with the names the other versions
 * call its members by. Load and export failures are reported as ProjectException.
 */
public class Project {

	private SteelJFile file = null;

	/** For a Project standing for a task of the file (the options' task outline): the task. */
	private SteelJTask task = null;

	public Project() {
	}

	/** The whole project of the file (no task). */
	public Project(SteelJFile file) {
		this.file = file;
	}

	/** A task of the file, as the task outline of the options lists it. */
	public Project(SteelJTask task, SteelJFile file) {
		this.task = task;
		this.file = file;
	}

	/** The font the views of every project are drawn with. */
	public static void setFontName(String fontName) {
		SteelJFile.setDefaultFontName(fontName);
	}

	public Project load(String filePath, boolean openProtectedFiles) throws ProjectException {
		try {
			file = new SteelJFile().load(filePath, openProtectedFiles);
		} catch (SteelJException e) {
			file = null;
			throw new ProjectException(e, e.getMessage());
		}
		return this;
	}

	/** Loads a linked file (subproject or resource pool) into the open project. */
	public void merge(SteelJTask parent, String filePath) throws ProjectException {
		try {
			file.addFile(parent, filePath);
		} catch (SteelJException e) {
			throw new ProjectException(e, e.getMessage());
		}
	}

	/** Writes the project as an MS Project XML file. */
	public void exportTo(String filePath) throws ProjectException {
		try {
			file.writeXML(filePath);
		} catch (SteelJException e) {
			throw new ProjectException(e, e.getMessage());
		}
	}

	/** Writes the project as an MS Project XML file (the save of the datepicker version). */
	public void save(String filePath) throws SaveException {
		try {
			file.writeXML(filePath);
		} catch (SaveException e) {
			throw e;
		} catch (SteelJException e) {
			throw new SaveException(e, e.getMessage());
		}
	}

	public SteelJFile getFile() {
		return file;
	}

	/** True once a file is loaded that can be written as XML. */
	public boolean isValid() {
		return null != file && file.canWriteXML();
	}

	public boolean isReady() {
		return null != file;
	}

	public boolean isReadOnly() {
		return null != file && file.isProtectedFile();
	}

	public boolean hasLinkedFile() {
		return null != file && file.hasResourcePool();
	}

	public String getLinkedFilePath() {
		return null == file ? null : file.getResourcePoolFilename();
	}

	public LinkedList<SteelJView> getTabDefinitions() {
		return null == file ? null : file.getViews();
	}

	public Date getStartDate() {
		return null == file ? null : file.getStartDate();
	}

	public Date getEndDate() {
		return null == file ? null : file.getFinishDate();
	}

	/** The columns the file asks to hide. */
	public LinkedList<Integer> getDisabledIds() {
		return null == file ? new LinkedList<Integer>() : new LinkedList<Integer>(file.getColumnsToHide());
	}

	public LinkedList<Integer> getHiddenIndexes() {
		return getDisabledIds();
	}

	/** True when the file asks to hide the costs. */
	public boolean isChanged() {
		return null != file && file.doHideCosts();
	}

	/** The task this Project stands for, or null for a whole project. */
	public SteelJTask getTask() {
		return task;
	}

	/** The unique ID of the task, or null. */
	public Integer getId() {
		return null == task ? null : task.getUniqueId();
	}

	/** The outline number of the task (with the prefix of its subproject), or "". */
	public String getPath() {
		String path = null == task ? null : task.getPrefixedOutlineNumber();
		return null == path ? "" : path;
	}

	/** The summary task the task belongs to, or null. */
	public Project getParent() {
		return (null == task || null == task.getParentTask()) ? null : new Project(task.getParentTask(), file);
	}

	/** TRUE for a summary task, null for any other. */
	public Boolean getSummary() {
		return (null != task && Boolean.TRUE.equals(task.get(7))) ? Boolean.TRUE : null;
	}

	/** The assignments of resources to the task; empty for none. */
	public LinkedList<Resource2> getResources() {
		LinkedList<Resource2> resources = new LinkedList<Resource2>();
		if (null != task && null != task.getMpxjTask() && null != task.getMpxjTask().getResourceAssignments()) {
			for (Object o : task.getMpxjTask().getResourceAssignments()) {
				resources.add(new Resource2((net.sf.mpxj.ResourceAssignment) o, file));
			}
		}
		return resources;
	}

	/** The task, whose start and finish the outline reads; null for a whole project. */
	public SteelJTask getSchedule() {
		return task;
	}

	/** The date format of the project, or null before a file is loaded. */
	public DateFormatSettings getDateSettings() {
		return (null == file || null == file.getDateFormat()) ? null : new DateFormatSettings(file.getDateFormat());
	}

	/** The date format of the project (the 056 version's name), or null before a file is loaded. */
	public ProjectEntry getEntry() {
		return (null == file || null == file.getDateFormat()) ? null : new ProjectEntry(file.getDateFormat());
	}

	/** Opens a file; failures are reported as LoadException. */

	public Project open(String filePath, boolean openProtectedFiles) throws LoadException {
		try {
			file = new SteelJFile().load(filePath, openProtectedFiles);
		} catch (SteelJException e) {
			file = null;
			throw new LoadException(e, e.getMessage());
		}
		return this;
	}

	/**
	 * Loads a linked file into the open project: a subproject below the given task, or with no
	 * task the resource pool. Returns this project.
	 */
	public Project merge(Account parent, String filePath) throws LoadException {
		try {
			file.addFile(parent, filePath);
		} catch (SteelJException e) {
			throw new LoadException(e, e.getMessage());
		}
		return this;
	}

	/** Writes the project as an MS Project XML file. */
	public void writeTo(String filePath) throws LoadException {
		try {
			file.writeXML(filePath);
		} catch (SteelJException e) {
			throw new LoadException(e, e.getMessage());
		}
	}

	/** Writes the project as an MS Project XML file (the 055 and 056 versions' name). */
	public void saveAs(String filePath) throws ValidationException {
		try {
			file.writeXML(filePath);
		} catch (SteelJException e) {
			throw new ValidationException(e, e.getMessage());
		}
	}

	/** True when the file is protected and only part of it is shown. */

	public boolean isPartial() {
		return null != file && file.isProtectedFile();
	}

	/** The name of the project, or "" before a file is loaded. */
	public String isLoaded() {
		return (null == file || null == file.getProjectName()) ? "" : file.getProjectName();
	}

	/** The views of the file, as the tabs of the main window. */
	public LinkedList<StyleSet> getTabs() {
		LinkedList<StyleSet> tabs = new LinkedList<StyleSet>();
		if (null != file && null != file.getViews()) {
			for (SteelJView view : file.getViews()) {
				tabs.add(new StyleSet(view));
			}
		}
		return tabs;
	}

	/** All tasks of the project. */
	public LinkedList getAccounts() {
		return null == file ? new LinkedList() : new LinkedList(file.getAllTasks());
	}

	public LinkedList getItems() {
		return getAccounts();
	}

	/** The tasks of the project without its blank rows. */
	public LinkedList getTaskList() {
		return null == file ? new LinkedList() : new LinkedList(file.getAllNonBlankTasks());
	}

	/** The task at the given position of the task list, or null. */
	public Account getAccount(int index) {
		LinkedList tasks = getAccounts();
		Object task = (index >= 0 && index < tasks.size()) ? tasks.get(index) : null;
		return task instanceof Account ? (Account) task : null;
	}

	/** The task with the given unique ID, or null. */
	/** The task with the given unique id, when it is an Account (the 028 tables' name for {@link #findItem}). */
	public Account findEntry(Integer uniqueId) {
		return findItem(uniqueId);
	}

	public Account findItem(Integer uniqueId) {
		SteelJTask task = null == file ? null : file.getTaskByUniqueId(uniqueId);
		return task instanceof Account ? (Account) task : null;
	}

	/** The resources of the project. */
	public LinkedList<LogEntry> getEntries() {
		LinkedList<LogEntry> entries = new LinkedList<LogEntry>();
		if (null != file) {
			for (SteelJResource resource : file.getAllResources()) {
				if (resource instanceof LogEntry) {
					entries.add((LogEntry) resource);
				}
			}
		}
		return entries;
	}

	/** The names of the resource groups, which the resource filter offers. */
	public Set<String> getResourceFilters() {
		return null == file ? new java.util.HashSet<String>() : file.getResourceGroupNames();
	}

	/** The same under the name of the print preview version's filter bar (051). */
	public Set<String> getResourceGroups() {
		return getResourceFilters();
	}

	/**
	 * Registers the criteria as a task filter of the project and returns its name (print preview
	 * version, 051); no criteria stand for the filter that shows every task.
	 */
	public String toFilterString(LinkedList<DateRange> criteria) {
		if (null == file || null == criteria || criteria.isEmpty()) {
			return SteelJView.ALL_TASKS_FILTER_NAME;
		}
		return file.addTaskFilter(new LinkedList<SteelJFilterCriteria>(criteria));
	}

	/** The tasks of the linked files loaded into the project. */
	public LinkedList<SteelJTask> getFileEntries() {
		LinkedList<SteelJTask> tasks = SteelJFile.getLinkedFileTasks();
		return null == tasks ? new LinkedList<SteelJTask>() : new LinkedList<SteelJTask>(tasks);
	}

	/** The resources of the project after linked files were merged into it. */
	public LinkedList<SteelJResource> getMergedData() {
		return null == file ? new LinkedList<SteelJResource>() : new LinkedList<SteelJResource>(file.getAllResources());
	}

	/** The first and the last day of the project. */
	public Date[] getRange() {
		return new Date[] { getStartDate(), getEndDate() };
	}

	/**
	 * Registers the criteria as a task filter of the project and returns its name (the filter bar
	 * of the settings version, 053).
	 */
	public String describe(LinkedList<? extends SteelJFilterCriteria> criteria) {
		if (null == file || null == criteria || criteria.isEmpty()) {
			return SteelJView.ALL_TASKS_FILTER_NAME;
		}
		return file.addTaskFilter(new LinkedList<SteelJFilterCriteria>(criteria));
	}

	/** The resources of the project, as the settings version's filter bar lists them (053). */
	public LinkedList<ResourceRecord> getResourceRecords() {
		LinkedList<ResourceRecord> records = new LinkedList<ResourceRecord>();
		if (null != file) {
			for (SteelJResource resource : file.getAllResources()) {
				records.add(new ResourceRecord(resource));
			}
		}
		return records;
	}

	/** The first day of the week (a Calendar day-of-week value). */
	public int getFirstDayOfWeek() {
		return null == file ? java.util.Calendar.SUNDAY : file.getWeekStartDay();
	}

	/** The currency format of the project. */
	public NumberFormat getNumberFormat() {
		return null == file ? NumberFormat.getCurrencyInstance() : file.getCurrencyFormat();
	}

	/**
	 * Registers the rules as a task filter of the project and returns its name; no rules stand
	 * for the filter that shows every task.
	 */
	public String formatRules(LinkedList<FilterRule> rules) {
		if (null == file || null == rules || rules.isEmpty()) {
			return SteelJView.ALL_TASKS_FILTER_NAME;
		}
		LinkedList<SteelJFilterCriteria> criteria = new LinkedList<SteelJFilterCriteria>();
		for (FilterRule rule : rules) {
			criteria.add(rule.toSteelJ());
		}
		return file.addTaskFilter(criteria);
	}

	/** Registers the criteria as a task filter of the project; its name (the 028 filter bar's name of {@link #describe}). */
	public String serialize(LinkedList<? extends SteelJFilterCriteria> criteria) {
		return describe(criteria);
	}

	/** The first day of the week (the 028 filter bar's name of {@link #getFirstDayOfWeek}). */
	public int getWeekStart() {
		return getFirstDayOfWeek();
	}

	/** The resources of the project, as the 028 filter bar lists them. */
	public LinkedList<LogRecord> getLogRecords() {
		LinkedList<LogRecord> records = new LinkedList<LogRecord>();
		if (null != file) {
			for (SteelJResource resource : file.getAllResources()) {
				if (resource instanceof LogRecord) {
					records.add((LogRecord) resource);
				} else if (null != resource.getMpxjResource()) {
					records.add(new LogRecord(resource.getMpxjResource(), file));
				}
			}
		}
		return records;
	}

	/** The names of the resource groups (the 028 filter bar's name of {@link #getResourceGroups}). */
	public Set<String> getNames() {
		return getResourceGroups();
	}
}
