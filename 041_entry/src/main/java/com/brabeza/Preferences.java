package com.brabeza;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Set;

import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJResource;

/**
 * The project file open in the entry version's window: the project as the other versions read it
 * ({@link AppSettings}) with the names the entry classes call its members by.
 */
public class Preferences extends AppSettings {

	private static Preferences loadedLast = null;

	/** The project loaded last, or null. */
	public static Preferences current() {
		return loadedLast;
	}

	/** Loads the file and makes it the project {@link #current()} gives. */
	@Override
	public SteelJFile load(String sourceFilePath, boolean openProtectedFiles) throws SteelJException {
		SteelJFile file = super.load(sourceFilePath, openProtectedFiles);
		loadedLast = this;
		return file;
	}

	/** The font the views of every file are drawn with. */
	public static void storeFontName(String fontName) {
		setDefaultFontName(fontName);
	}

	/** Adds the criteria to the file as a new task filter and gives its name. */
	public String formatTerms(LinkedList<FilterTerm> terms) {
		return addTaskFilter(new LinkedList<SteelJFilterCriteria>(terms));
	}

	/** The project's resources. */
	public LinkedList<Resource> getResources() {
		LinkedList<Resource> resources = new LinkedList<Resource>();
		for (SteelJResource resource : getAllResources()) {
			resources.add(new Resource(resource.getMpxjResource(), this));
		}
		return resources;
	}

	/** The resource group names. */
	public Set<String> getResourceOptions() {
		return getResourceGroupNames();
	}

	/** The columns the file asks to hide. */
	public ArrayList<Integer> getExcludedIndexes() {
		return new ArrayList<Integer>(getColumnsToHide());
	}

	/** True when the file asks to hide the costs. */
	public boolean getExclusionFlag() {
		return doHideCosts();
	}

	/** Writes the project as an MS Project XML file. */
	@Override
	public void save(String filePath) throws ExportException {
		try {
			writeXML(filePath);
		} catch (SteelJException e) {
			throw new ExportException(e, e.getMessage());
		}
	}

	/** Writes the project as an MS Project XML file. */
	public void exportTo(String filePath) throws ExportException {
		save(filePath);
	}

	/** The address progress updates of the project are sent to, or "". */
	public String getTitle() {
		String address = getProjectUpdateEmail();
		return null == address ? "" : address;
	}
}
