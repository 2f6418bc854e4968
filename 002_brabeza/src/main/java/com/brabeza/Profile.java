package com.brabeza;

import java.util.LinkedList;
import java.util.Set;

import com.brabeza.steelj.SteelJFile;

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
}
