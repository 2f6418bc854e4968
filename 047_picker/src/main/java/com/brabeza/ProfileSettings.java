package com.brabeza;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Set;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJTask;

/**
 * The project file open in the picker version's window, as its filter bar, options and tables
 * read it: an {@link ActiveDocument} with the names those classes call (its week start, date
 * format, resources and resource groups, hidden columns and costs, and its task filters).
 */
public class ProfileSettings extends ActiveDocument {

	/** The font the views of every file are drawn with. */
	public static void saveFontName(String fontName) {
		setDefaultFontName(fontName);
	}

	/** Adds the criteria to the file as a new task filter and gives its name. */
	public String toCriteriaString(LinkedList<? extends SteelJFilterCriteria> criteria) {
		return addTaskFilter(new LinkedList<SteelJFilterCriteria>(criteria));
	}

	/** The file's date format, order and separator, or null when it has none. */
	public DateSettings getDateSettings() {
		return (null == getDateFormat()) ? null : new DateSettings(getDateFormat());
	}

	/** The resources of the project. */
	public LinkedList<Resource> getResources() {
		LinkedList<Resource> resources = new LinkedList<Resource>();
		for (SteelJTask task : getAllTasks()) {
			if (null != task.getMpxjTask()) {
				for (net.sf.mpxj.Resource resource : task.getMpxjTask().getParentFile().getAllResources()) {
					resources.add(new Resource(resource, this));
				}
				break;
			}
		}
		return resources;
	}

	/** The names of the project's resource groups, which the filter bar's resource box offers. */
	public Set<String> getAliases() {
		return getResourceGroupNames();
	}

	/** The columns the file asks to hide. */
	public ArrayList<Integer> getDisabledIds() {
		return getColumnsToHide();
	}

	/** True when the file asks to hide the costs. */
	public boolean isOptionFlag() {
		return doHideCosts();
	}
}
