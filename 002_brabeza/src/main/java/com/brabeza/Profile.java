package com.brabeza;

import java.util.LinkedList;
import java.util.Set;

import com.brabeza.spv.data.shadowData.SPVProjectData;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

/**
 * The open project file as the settings dialogs of the other versions read it: a SteelJFile with
 * the names those versions call its members by.
 */
public class Profile extends SteelJFile {

	/** The font the views of every file are drawn with. */
	public static void setFontName(String fontName) {
		setDefaultFontName(fontName);
	}

	/** The columns the file asks to hide. */
	public LinkedList<Integer> getBlockedIds() {
		return new LinkedList<Integer>(getColumnsToHide());
	}

	public LinkedList<Integer> getDisabledIds() {
		return getBlockedIds();
	}

	/** True when the file asks to hide the costs. */
	public boolean isRestricted() {
		return doHideCosts();
	}

	public boolean isLocked() {
		return doHideCosts();
	}

	/** True when the named filter lets every task through. */
	public boolean isAnyValue(String filterName) {
		return isFilterAnyValue(filterName);
	}

	/** The resource group names. */
	public Set<String> getVariableNames() {
		return getResourceGroupNames();
	}

	public String getTitle() {
		return getProjectName();
	}

	public String getIdentifier() {
		return getProjectFilePath();
	}

	/** The date format of the project, or null before a file is loaded. */
	public DateSetting getDateSetting() {
		return (null == getDateFormat()) ? null : new DateSetting(getDateFormat());
	}

	// ---- The names the schedule viewer (052's com.brabeza.schedule) calls the file's members by ----

	/** Reads the file; openProtected also opens files protected for the SPP edition. */
	public Profile read(String filePath, boolean openProtected) throws LoadException {
		try {
			load(filePath, openProtected);
		} catch (SteelJException e) {
			throw new LoadException(e, e.getMessage());
		}
		return this;
	}

	/**
	 * Adds a file to this one: with a task, the subproject the task links to, spliced in under it;
	 * without, a resource pool. This file when the file was added, else null.
	 */
	public Profile load(DetailResultValue parentTask, String filePath) throws LoadException {
		try {
			SteelJFile added = addFile(null == parentTask ? null : parentTask.getTask(), filePath);
			return (null == added) ? null : this;
		} catch (SteelJException e) {
			throw new LoadException(e, e.getMessage());
		}
	}

	/** True when the file can be written as MS Project XML. */
	public boolean canSave() {
		return canWriteXML();
	}

	/** Writes the file as MS Project XML. */
	public void save(String filePath) throws LoadException {
		try {
			writeXML(filePath);
		} catch (SteelJException e) {
			throw new LoadException(e, e.getMessage());
		}
	}

	public void saveTo(String filePath) throws LoadException {
		save(filePath);
	}

	/** True when the file is protected (opened with the SPP edition only). */
	public boolean isModified() {
		return isProtectedFile();
	}

	public String getDisplayName() {
		return getProjectName();
	}

	public String getFilePath() {
		String path = getProjectFilePath();
		return (null == path) ? "" : path;
	}

	public int getFirstDayOfWeek() {
		return getWeekStartDay();
	}

	/** The resource pool the file uses. */
	public boolean hasCacheFile() {
		return hasResourcePool();
	}

	public String getCacheFilePath() {
		return getResourcePoolFilename();
	}

	/** The tasks of the file, in order. */
	public LinkedList<DetailResultValue> getEntries() {
		return DetailResultValue.of(getAllTasks());
	}

	public LinkedList<DetailResultValue> getAllItems() {
		return getEntries();
	}

	/** The top-level tasks. */
	public LinkedList<DetailResultValue> getRootNode() {
		LinkedList<DetailResultValue> top = new LinkedList<DetailResultValue>();
		for (SteelJTask eachTask : getAllTasks()) {
			if (null == eachTask.getParentTask()) {
				top.add(DetailResultValue.of(eachTask));
			}
		}
		return top;
	}

	/** The task of this unique ID, or null. */
	public DetailResultValue getEntryById(Integer uniqueId) {
		return DetailResultValue.of(getTaskByUniqueId(uniqueId));
	}

	public DetailResultValue getItem(Integer uniqueId) {
		return getEntryById(uniqueId);
	}

	/** The resources of the file. */
	public LinkedList<Activity> getActivities() {
		return Activity.of(getAllResources());
	}

	/** The views of the file. */
	public LinkedList<TabDefinition> getTabDefinitions() {
		LinkedList<TabDefinition> tabs = new LinkedList<TabDefinition>();
		if (null != getViews()) {
			for (SteelJView eachView : getViews()) {
				tabs.add((eachView instanceof TabDefinition) ? (TabDefinition) eachView : new TabDefinition(eachView));
			}
		}
		return tabs;
	}

	/** Adds a filter of these criteria to the file; its name. */
	public String formatFilter(LinkedList<FilterCondition> conditions) {
		return addTaskFilter(new LinkedList<SteelJFilterCriteria>(conditions));
	}

	/** The annotations and timeline kept for the file in its shadow file. */
	public SPVProjectData getProjectData() {
		return ShadowDataFileManager.getInstance().getProjectData();
	}

	/** The searches of the file. */
	public Session getSession() {
		return new Session(this);
	}
}
