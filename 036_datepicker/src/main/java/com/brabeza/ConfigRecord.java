package com.brabeza;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Set;

import com.brabeza.datepicker.Entry;
import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJResource;

/**
 * The project file open in the datepicker version's window: the project as the other versions
 * read it ({@link AppSettings}) with the names the datepicker classes call its members by.
 */
public class ConfigRecord extends AppSettings {

	private static ConfigRecord loadedLast = null;

	/** The project loaded last, or null. */
	public static ConfigRecord current() {
		return loadedLast;
	}

	/** Loads the file and makes it the project {@link #current()} gives. */
	@Override
	public SteelJFile load(String sourceFilePath, boolean openProtectedFiles) throws SteelJException {
		SteelJFile file = super.load(sourceFilePath, openProtectedFiles);
		loadedLast = this;
		return file;
	}

	/** Adds the criteria to the file as a new task filter and gives its name. */
	public String encode(LinkedList<Criteria> criteria) {
		return addTaskFilter(new LinkedList<SteelJFilterCriteria>(criteria));
	}

	/** The project's resources, as the filter bar lists them. */
	public LinkedList<Entry> getEntries() {
		LinkedList<Entry> entries = new LinkedList<Entry>();
		for (SteelJResource resource : getAllResources()) {
			entries.add(new Entry(resource));
		}
		return entries;
	}

	/** The resource group names. */
	public Set<String> getTags() {
		return getResourceGroupNames();
	}

	/** The columns the file asks to hide. */
	public ArrayList<Integer> getDisabledIds() {
		return new ArrayList<Integer>(getColumnsToHide());
	}

	/** True when the file asks to hide the costs. */
	public boolean isReadOnly() {
		return doHideCosts();
	}
}
