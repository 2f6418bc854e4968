package com.brabeza;

import java.util.LinkedList;
import java.util.Set;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJResource;

/**
 * The open project file as the 003 version's filter bar and options read it: its filters, week,
 * resources and date format, over the {@link ActiveDocument}.
 */
public class FilterDefaults {

	private final ActiveDocument document;

	public FilterDefaults(ActiveDocument document) {
		this.document = document;
	}

	/** The font the views of every file are drawn with. */
	public static void setFontName(String fontName) {
		ActiveDocument.setFontName(fontName);
	}

	public ActiveDocument getDocument() {
		return document;
	}

	/** Adds a filter of the criteria to the file; its name. */
	public String formatTerms(LinkedList<? extends SteelJFilterCriteria> terms) {
		return document.addTaskFilter(new LinkedList<SteelJFilterCriteria>(terms));
	}

	public int getFirstDayOfWeek() {
		return document.getFirstDayOfWeek();
	}

	/** The resources of the file. */
	public LinkedList<SteelJResource> getResources() {
		return document.getAllResources();
	}

	/** The names of the resource groups of the file. */
	public Set<String> getResourceGroups() {
		return document.getResourceGroupNames();
	}

	/** The columns the file asks to hide. */
	public LinkedList<Integer> getExcludedIds() {
		return document.getExcludedIds();
	}

	public boolean isNotifyEnabled() {
		return document.isNotifyEnabled();
	}

	/** The date format of the file, or null before it is loaded. */
	public FilterOptions getFilterOptions() {
		return (null == document.getDateFormat()) ? null : new FilterOptions(document.getDateFormat());
	}
}
