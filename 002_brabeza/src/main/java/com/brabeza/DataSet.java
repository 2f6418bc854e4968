package com.brabeza;

import java.util.Date;
import java.util.LinkedList;
import java.util.Set;

import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

/**
 * The open project as the table, filter and timeline views of the other versions read it: a
 * Document (a SteelJFile) with the names those versions call its members by.
 */
public class DataSet extends Document {

	/** Start date of the project. */
	public Date getEarliestDate() {
		return getStartDate();
	}

	/** Finish date of the project. */
	public Date getLatestDate() {
		return getFinishDate();
	}

	public LinkedList<SteelJTask> getEntries() {
		return getAllTasks();
	}

	public LinkedList<SteelJResourceAssignment> getItems() {
		return getAllResourceAssignments();
	}

	public Set<String> getResourceGroups() {
		return getResourceGroupNames();
	}

	/** The e-mail address task updates are sent to ("" when the project has none). */
	public String getDescription() {
		return getProjectUpdateEmail();
	}

	/** The columns the file asks to hide. */
	public LinkedList<Integer> getExcludedIds() {
		return getBlockedIds();
	}

	/** True when the file asks to hide the costs. */
	public boolean isFlagSet() {
		return doHideCosts();
	}

	/** Whether the project holds a task filter of this name. */
	public boolean hasField(String filterName) {
		return validateFilterName(filterName);
	}

	public boolean isDefined(String filterName) {
		return validateFilterName(filterName);
	}

	/** Whether the filter lets every task pass (an unknown filter does). */
	public boolean isAnyValue(String filterName) {
		return isFilterAnyValue(filterName);
	}

	/**
	 * Adds a task filter made of the given conditions to the project.
	 * @return the name of the filter added
	 */
	public String toFilterString(LinkedList<? extends SteelJFilterCriteria> conditions) {
		return addTaskFilter(new LinkedList<SteelJFilterCriteria>(conditions));
	}

	/** Whether the task passes the project's filter of this name. */
	public boolean matches(SteelJTask task, String filterName) {
		return evaluateTaskByFilterName(task, filterName);
	}

	// The names the 012 version (config, spv.Flags2) calls.

	/** Adds a task filter made of the one criterion to the project and gives its name. */
	public String applyFilter(SteelJFilterCriteria criterion) {
		return addTaskFilter(criterion);
	}

	/** Writes the project as an MS Project XML file. */
	public void save(String filePath) throws SaveException {
		try {
			writeXML(filePath);
		} catch (SaveException e) {
			throw e;
		} catch (SteelJException e) {
			throw new SaveException(e, e.getMessage());
		}
	}

	/** The resources of the project as categories: unique id and name. */
	public LinkedList<Category> getCategories() {
		LinkedList<Category> categories = new LinkedList<Category>();
		for (SteelJResource resource : getAllResources()) {
			categories.add(new Category(resource.getUniqueId(), resource.getName()));
		}
		return categories;
	}

	/** The names of the project's resource groups. */
	public Set<String> getGroupNames() {
		return getResourceGroupNames();
	}

	/** The first day of the week of the project (a Calendar constant). */
	public int getFirstDayOfWeek() {
		return getWeekStartDay();
	}

	/** The tasks of the project, which the timeline draws as its tracks. */
	public LinkedList<SteelJTask> getTracks() {
		return getAllTasks();
	}

	/** The project's name, which the timeline's header shows above its date range. */
	public String getHeaderData() {
		return getProjectName();
	}

	// The names the 011 main frame (spv.BaseFrame) calls.

	/** Loads the file at the path into this project: a subproject below the given task, or a
	 * resource pool (no task). Gives this project. */
	public DataSet merge(SteelJTask parent, String filePath) throws ProjectException {
		try {
			addFile(parent, filePath);
		} catch (SteelJException e) {
			throw new ProjectException(e, e.getMessage());
		}
		return this;
	}

	/** True once a file is loaded that can be written as XML. */
	public boolean isValid() {
		return canWriteXML();
	}

	/** Whether the file is protected (it opens read-only). */
	public boolean isReadOnly() {
		return isProtectedFile();
	}

	/** Whether the file uses a resource pool file that has to be loaded with it. */
	public boolean hasLinkedFile() {
		return hasResourcePool();
	}

	public String getLinkedFilePath() {
		return getResourcePoolFilename();
	}

	/** The name of the project. */
	public String getName() {
		return getProjectName();
	}

	/** The format of the project's money amounts (its currency). */
	public java.text.NumberFormat getNumberFormat() {
		return getCurrencyFormat();
	}

	/** The view definitions of the file, one per table. */
	public LinkedList<SteelJView> getTabDefinitions() {
		return getViews();
	}

	/** The project as the table pages take their settings from it (views, filters, hidden columns). */
	public DataSet getSettings() {
		return this;
	}

	/** The path of the file loaded last. */
	public String getMessages() {
		return getProjectFilePath();
	}

	/** The project's resources, one entry each, as the 011 filter bar lists them. */
	public LinkedList<TextEntry> getResources() {
		LinkedList<TextEntry> entries = new LinkedList<TextEntry>();
		for (SteelJResource resource : getAllResources()) {
			entries.add(new TextEntry(resource));
		}
		return entries;
	}

	private License license;

	/** The search of this project (its texts searched for last), as the 011 frame's search uses it. */
	public License getLicense() {
		if (license == null) {
			license = new License();
		}
		return license;
	}
}
