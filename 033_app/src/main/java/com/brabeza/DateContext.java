package com.brabeza;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

/**
 * The project file open in the app version's window: the project as the other versions read it
 * ({@link AppSettings}) with the names the app version calls its members by. Its tasks are handed out as grid rows ({@link DataRecord}), one per task.
 */
public class DateContext extends AppSettings {

	private static DateContext loadedLast = null;

	private final Map<Integer, DataRecord> records = new HashMap<Integer, DataRecord>();

	/** The project loaded last, or null. */
	public static DateContext current() {
		return loadedLast;
	}

	/** Loads the file and makes it the project {@link #current()} gives. */
	@Override
	public SteelJFile load(String sourceFilePath, boolean openProtectedFiles) throws SteelJException {
		SteelJFile file = super.load(sourceFilePath, openProtectedFiles);
		records.clear();
		loadedLast = this;
		return file;
	}

	/** The font the views of every file are drawn with. */
	public static void setFontName(String fontName) {
		setDefaultFontName(fontName);
	}

	/** The columns the file asks to hide. */
	public ArrayList<Integer> getDisabledIndices() {
		return new ArrayList<Integer>(getColumnsToHide());
	}

	/** True when the file asks to hide the costs. */
	public boolean isPending() {
		return doHideCosts();
	}

	/** The date format of the project, or null before a file is loaded. */
	public DateSettings getSettings() {
		return (null == getDateFormat()) ? null : new DateSettings(getDateFormat());
	}

	/** Adds the criteria to the file as a new task filter and gives its name. */
	public String format(LinkedList<Criterion> criteria) {
		return addTaskFilter(new LinkedList<SteelJFilterCriteria>(criteria));
	}

	/** Adds the search to the file as a new task filter and gives its name. */
	public String search(SearchQuery query) {
		return addTaskFilter(query);
	}

	/** The title the timeline shows: the project name. */
	public String getTimeScale() {
		return getProjectName();
	}

	public java.util.Date getEndDate() {
		return getFinishDate();
	}

	/** The rows of the project's tasks, in file order; a new list each time. */
	public LinkedList<Row> getRows() {
		LinkedList<Row> rows = new LinkedList<Row>();
		for (SteelJTask task : getAllNonBlankTasks()) {
			rows.add(recordOf(task));
		}
		return rows;
	}

	/** The row of the task with the unique id, or null. */
	public Row getRowById(Integer uniqueId) {
		SteelJTask task = getTaskByUniqueId(uniqueId);
		return (null == task) ? null : recordOf(task);
	}

	public Row getRow(Integer uniqueId) {
		return getRowById(uniqueId);
	}

	public Row findRow(Integer uniqueId) {
		return getRowById(uniqueId);
	}

	/** The project's resources. */
	public LinkedList<ListItem> getListItems() {
		LinkedList<ListItem> items = new LinkedList<ListItem>();
		for (SteelJResource resource : getAllResources()) {
			items.add(new ListItem(resource.getMpxjResource(), this));
		}
		return items;
	}

	/** The resource group names. */
	public Set<String> getNames() {
		return getResourceGroupNames();
	}

	/** Writes the project as an MS Project XML file. */
	public void save(String filePath) throws SaveException {
		try {
			writeXML(filePath);
		} catch (SteelJException e) {
			throw new SaveException(e, e.getMessage());
		}
	}

	/** Writes the project as an MS Project XML file. */
	public void export(String filePath) throws ExportException {
		try {
			writeXML(filePath);
		} catch (SteelJException e) {
			throw new ExportException(e, e.getMessage());
		}
	}

	/** The project's date format as the settings dialog reads it, or null before a file is loaded. */
	public ProfileInfo getProfile() {
		return (null == getDateFormat()) ? null : new ProfileInfo(getDateFormat());
	}

	private DataRecord recordOf(SteelJTask task) {
		DataRecord record = records.get(task.getUniqueId());
		if (null == record) {
			record = new DataRecord(task.getMpxjTask(), task.getUniqueIdPrefix(), this);
			records.put(task.getUniqueId(), record);
		}
		return record;
	}
}
