package com.brabeza;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Set;

import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;
import com.brabeza.steelj.SteelJResource;

/**
 * The open project file as the filterbar version reads it: a {@link Document} (SteelJFile) with
 * the names that version calls its members by.
 */
public class LocaleConfig extends Document {

	/** The font the views of every file are drawn with. */
	public static void persistFont(String fontName) {
		setDefaultFontName(fontName);
	}

	/**
	 * Registers the criteria as a task filter of the file and gives the filter's name; no
	 * criteria stand for the filter that lets every task pass.
	 */
	public String encodeCriteria(LinkedList<Criteria> criteria) {
		LinkedList<SteelJFilterCriteria> filter = new LinkedList<SteelJFilterCriteria>();
		if (null == criteria || criteria.isEmpty()) {
			filter.add(new SteelJFilterCriteria(0, SteelJOperator.IS_ANY_VALUE, null, null, true));
		} else {
			filter.addAll(criteria);
		}
		return addTaskFilter(filter);
	}

	/** The first day of the week (Calendar.SUNDAY ...). */
	public int getFirstDayOfWeek() {
		return getWeekStartDay();
	}

	/** The resources of the file, by name. */
	public LinkedList<NamedItem> getResources() {
		LinkedList<NamedItem> resources = new LinkedList<NamedItem>();
		for (SteelJResource resource : getAllResources()) {
			resources.add(new NamedItem(resource.getName(), resource));
		}
		return resources;
	}

	/** The names of the resource groups of the file. */
	public Set<String> getKeys() {
		return getResourceGroupNames();
	}

	/** The columns the file asks to hide. */
	public ArrayList<Integer> getDisabledItems() {
		return getColumnsToHide();
	}

	/** True when the file asks to hide the costs. */
	public boolean isAltEnabled() {
		return doHideCosts();
	}

	/** The address progress updates of the project are sent to. */
	public String getName() {
		return getProjectUpdateEmail();
	}

	/** The path of the file. */
	public String getPath() {
		return getLocalFilePath();
	}

	/** Writes the project as an MS Project XML file. */
	public void save(String filePath) throws SaveException {
		try {
			writeXML(filePath);
		} catch (SteelJException e) {
			throw new SaveException(e);
		}
	}
}
