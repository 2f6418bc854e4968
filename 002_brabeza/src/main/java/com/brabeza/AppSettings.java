package com.brabeza;

import java.util.ArrayList;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJResource;

import com.brabeza.steelj.SteelJTask;

/**
 * The open project file under the name AppSettings, as the other versions of the viewer read
 * it: a SteelJFile with the names those versions call its members by. The static members read
 * the file loaded last.
 */
public class AppSettings extends SteelJFile {

	private static AppSettings current = null;

	/** The font the views of every file are drawn with. */
	public static void setFontName(String fontName) {
		setDefaultFontName(fontName);
	}

	/** True when the file loaded last sets the project property of that name to yes. */
	public static boolean contains(String propertyName) {
		return null != current && current.getBooleanFromDocSummaryInfo(propertyName);
	}

	/** The first day of the week of the file loaded last (Calendar.SUNDAY without a file). */
	public static int getFirstDayOfWeek() {
		return null == current ? java.util.Calendar.SUNDAY : current.getWeekStartDay();
	}

	/** Loads the file and makes it the one the static members read. */
	@Override
	public SteelJFile load(String sourceFilePath, boolean openProtectedFiles) throws SteelJException {
		SteelJFile file = super.load(sourceFilePath, openProtectedFiles);
		current = this;
		return file;
	}

	/** The columns the file asks to hide. */
	public ArrayList<Integer> getHiddenIndices() {
		return getColumnsToHide();
	}

	public ArrayList<Integer> getExcluded() {
		return getColumnsToHide();
	}

	public ArrayList<Integer> getSelectedIds() {
		return getColumnsToHide();
	}

	/** True when the file asks to hide the costs. */
	public boolean isRestricted() {
		return doHideCosts();
	}

	public boolean isEnabled() {
		return doHideCosts();
	}

	public boolean isFlagSet() {
		return doHideCosts();
	}

	/** The file's date format, order and separator. */
	public DateFormatType getDateFormatType() {
		return null == getDateFormat() ? null : new DateFormatType(getDateFormat());
	}

	public DateStyle getDateStyle() {
		return null == getDateFormat() ? null : new DateStyle(getDateFormat());
	}

	/** Adds the criteria to the file as a new task filter and gives its name. */
	public String formatDateRanges(LinkedList<DateRange> ranges) {
		return addTaskFilter(new LinkedList<SteelJFilterCriteria>(ranges));
	}

	/** True when the file holds a task filter of that name. */
	public boolean isValidExpression(String filterName) {
		return validateFilterName(filterName);
	}

	/** The resources of the file as a filter bar lists them (each gives its name). */
	public LinkedList<FilterItem> getFilterItems() {
		LinkedList<FilterItem> items = new LinkedList<FilterItem>();
		for (SteelJResource resource : getAllResources()) {
			items.add(resource::getName);
		}
		return items;
	}

	/** The names of the file's resource groups, which a filter bar's resource box offers. */
	public java.util.Set<String> getResourceGroups() {
		return getResourceGroupNames();
	}

	/** True when the task passes the file's filter of that name (its children not considered). */
	public boolean matches(SteelJTask task, String filterName) {
		return evaluateTaskByFilterNameNoChildren(task, filterName);
	}

	// The names the preview version (050) calls.

	/** The columns the file asks to hide. */
	public ArrayList<Integer> getExcludedIds() {
		return getColumnsToHide();
	}

	/** True when the file asks to hide the costs. */
	public boolean isLoaded() {
		return doHideCosts();
	}

	/** The file's date format, order and separator, or null when it has none. */
	public DateSettings getDateSettings() {
		return null == getDateFormat() ? null : new DateSettings(getDateFormat());
	}

	/** The search of the file's tasks and resources. */
	public Searcher getSearcher() {
		return new Searcher();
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

	/** The symbol of the currency the file's costs are written in. */
	public String getCurrencyName() {
		return getCurrencyFormat().getCurrency().getSymbol();
	}

	// The names the options version (046) calls.

	/** A new search of the file's tasks and resources. */
	public Searcher newSearch() {
		return getSearcher();
	}

	// The names the 013 gui version calls.

	/** The title of the application. */
	public static String getAppName() {
		return com.brabeza.spv.SPVUtils.getAppTitle();
	}

	/** The resources of the group of that name in the file loaded last, each as a token of its name. */
	public static LinkedList<Token> parseTokens(String groupName) {
		LinkedList<Token> tokens = new LinkedList<Token>();
		if (null != current) {
			LinkedList<SteelJResource> resources = current.getResourcesInGroup(groupName);
			if (null != resources) {
				for (SteelJResource resource : resources) {
					tokens.add(new Token(resource.getName()));
				}
			}
		}
		return tokens;
	}

	/** An amount of the time unit, converted with the working time of the file loaded last. */
	public static Quantity createValue(double amount, Enum<?> unit) {
		return (null == current) ? new Quantity(amount, unit) : new Quantity(amount, unit, current);
	}
}
