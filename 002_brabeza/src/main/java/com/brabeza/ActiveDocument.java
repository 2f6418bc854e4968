package com.brabeza;

import java.util.Date;

import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.Set;

import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

/**
 * The project file open in a window of the other versions: a SteelJFile with the names those
 * versions call its members by.
 */
public class ActiveDocument extends SteelJFile {

	/** The font the views of every document are drawn with. */
	public static void setFontName(String fontName) {
		setDefaultFontName(fontName);
	}

	@Override
	public ActiveDocument load(String filePath, boolean openProtectedFiles) throws DocumentException {
		try {
			super.load(filePath, openProtectedFiles);
		} catch (DocumentException e) {
			throw e;
		} catch (SteelJException e) {
			throw new DocumentException(e, e.getMessage());
		}
		return this;
	}

	/** Writes the project as an MS Project XML file. */
	public void exportTo(String filePath) throws DocumentException {
		try {
			writeXML(filePath);
		} catch (SteelJException e) {
			throw new DocumentException(e, e.getMessage());
		}
	}

	/** Writes the project as an MS Project XML file under the given name. */
	public void saveAs(String filePath) throws DocumentException {
		exportTo(filePath);
	}

	/**
	 * Registers the criterion as a task filter of the document and gives the filter's name (the
	 * column filters of the settings version, 053).
	 */
	public String addFilter(SteelJFilterCriteria criterion) {
		LinkedList<SteelJFilterCriteria> criteria = new LinkedList<SteelJFilterCriteria>();
		criteria.add(criterion);
		return addTaskFilter(criteria);
	}

	/** Writes the project as an MS Project XML file (the 023 version's name). */
	public void save(String filePath) throws DocumentException {
		exportTo(filePath);
	}

	public void export(String filePath) throws ExportException {
		try {
			writeXML(filePath);
		} catch (SteelJException e) {
			throw new ExportException(e, e.getMessage());
		}
	}

	/** Loads the linked file (resource pool or subproject) into this document. */
	public void openLinked(SteelJTask parent, String filePath) throws DocumentException {
		try {
			addFile(parent, filePath);
		} catch (SteelJException e) {
			throw new DocumentException(e, e.getMessage());
		}
	}

	public boolean isExportable() {
		return canWriteXML();
	}

	public boolean isReadOnly() {
		return isProtectedFile();
	}

	public boolean hasLinkedProject() {
		return hasResourcePool();
	}

	public boolean hasUpdateFile() {
		return hasResourcePool();
	}

	public String getLinkedPath() {
		return getResourcePoolFilename();
	}

	public String getUpdateFilePath() {
		return getResourcePoolFilename();
	}

	public String getFilePath() {
		return getProjectFilePath();
	}

	public LinkedList<SteelJView> getCatalogs() {
		return getViews();
	}

	public LinkedList<SteelJView> getStyleSets() {
		return getViews();
	}

	public LinkedList<SteelJTask> getAccounts() {
		return getAllTasks();
	}

	public LinkedList<SteelJTask> getRecords() {
		return getAllTasks();
	}

	/** The tasks of the document that are Accounts. */
	public LinkedList<Account> getEntries() {
		LinkedList<Account> accounts = new LinkedList<Account>();
		for (SteelJTask task : getAllTasks()) {
			if (task instanceof Account) {
				accounts.add((Account) task);
			}
		}
		return accounts;
	}

	public Account getAccount(Integer uniqueId) {
		SteelJTask task = getTaskByUniqueId(uniqueId);
		return task instanceof Account ? (Account) task : null;
	}

	/** The name of the project (the entry tab's title). */
	public String getTitle() {
		return getProjectName();
	}

	/** The account of a unique ID, or null (the selection dialog's name). */
	public Account findAccount(Integer uniqueId) {
		return getAccount(uniqueId);
	}

	/** The finish date of the project. */
	public Date getEndDate() {
		return getFinishDate();
	}

	public Account findRecordById(Integer uniqueId) {
		return getAccount(uniqueId);
	}

	/** True when the document holds a filter of that name. */
	public boolean isKnown(String filterName) {
		return validateFilterName(filterName);
	}

	public boolean isDefaultFilter(String filterName) {
		return isFilterAnyValue(filterName);
	}

	public boolean matches(Account account, String filterName) {
		return evaluateTaskByFilterName(account, filterName);
	}

	/** Adds a task filter made of the given conditions and returns its name. */
	public String joinNames(LinkedList<ResourceEntry> entries) {
		return addTaskFilter(new LinkedList<SteelJFilterCriteria>(entries));
	}

	public int getFirstDayOfWeek() {
		return getWeekStartDay();
	}

	/** The resource group names. */
	public Set<String> getKeys() {
		return getResourceGroupNames();
	}

	public NumberFormat getNumberFormat() {
		return getCurrencyFormat();
	}

	/** A text of the document summary information. */
	public String getText(String key) {
		return getStringFromDocSummaryInfo(key);
	}

	/** The columns the file asks to hide. */
	public LinkedList<Integer> getBlockedCodes() {
		return new LinkedList<Integer>(getColumnsToHide());
	}

	public LinkedList<Integer> getExcludedIds() {
		return getBlockedCodes();
	}

	/** True when the file asks to hide the costs. */
	public boolean isFlagged() {
		return doHideCosts();
	}

	public boolean isNotifyEnabled() {
		return doHideCosts();
	}

	public LinkedList getResources() {
		return getAllResources();
	}

	/** The date format of the project, or null before a file is loaded. */
	public DateFormatKey getDateFormatKey() {
		return (null == getDateFormat()) ? null : new DateFormatKey(getDateFormat());
	}

	public DateConfig getDateConfig() {
		return (null == getDateFormat()) ? null : new DateConfig(getDateFormat());
	}

	public DateStyle getDateStyle() {
		return (null == getDateFormat()) ? null : new DateStyle(getDateFormat());
	}

	/** The span of the project, from its start to its finish. */
	public net.sf.mpxj.DateRange getDateRange() {
		return new net.sf.mpxj.DateRange(getStartDate(), getFinishDate());
	}

	/**
	 * Loads a file: with no task, into this document; for a task that links the file, as a
	 * document of its own, which the caller merges under the task.
	 * @return the document the file was loaded into
	 */
	public ActiveDocument loadData(Account parent, String filePath) throws DocumentException {
		if (null == parent) {
			return load(filePath, false);
		}
		return new ActiveDocument().load(filePath, false);
	}

	/** The tasks of the document, which a merge puts under the task linking it. */
	public LinkedList<SteelJTask> getAccountData() {
		return getAllTasks();
	}

	/** The resources of the document, which a merge shares with the main document. */
	public LinkedList<SteelJResource> getSharedData() {
		return getAllResources();
	}

	/** The tasks of the file, which the task linking it is updated with. */
	public LinkedList<SteelJTask> getFileProperties() {
		return getAllTasks();
	}

	/** The tasks of the open files that link other files (subprojects). */
	public LinkedList<SteelJTask> getUrlProperties() {
		return getLinkedFileTasks();
	}

	/** Adds a task filter made of the given conditions and returns its name (027's filter bar). */
	public String formatFilter(LinkedList<? extends SteelJFilterCriteria> conditions) {
		return addTaskFilter(new LinkedList<SteelJFilterCriteria>(conditions));
	}

	/** The resource group names, which 027's filter bar offers as resource filters. */
	public Set<String> getCustomFilterNames() {
		return getResourceGroupNames();
	}
}
