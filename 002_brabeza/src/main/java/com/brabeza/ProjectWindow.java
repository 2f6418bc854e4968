package com.brabeza;

import java.util.ArrayList;

import com.brabeza.steelj.SteelJFile;

/**
 * The project open in the window, as the 059 version's utilities, options dialog and tables read
 * it: a {@link Project} of the whole file with the names these call.
 */
public class ProjectWindow extends Project {

	public ProjectWindow(SteelJFile file) {
		super(file);
	}

	/** The columns the file asks to hide. */
	public ArrayList<Integer> getHiddenIndices() {
		return new ArrayList<Integer>(getHiddenIndexes());
	}

	/** True when the file asks to hide the costs. */
	public boolean isSessionFlag() {
		return isChanged();
	}

	/** Writes the project as an MS Project XML file. */
	public void save(String filePath) throws SaveException {
		saveAs(filePath);
	}

	/** The date format of the project, or null before a file is loaded. */
	public DateFormatSetting getDateFormatSetting() {
		return (null == getFile() || null == getFile().getDateFormat()) ? null
				: new DateFormatSetting(getFile().getDateFormat());
	}

	/** The task with the given unique ID, or null. */
	public Account findAccount(Integer uniqueId) {
		return findItem(uniqueId);
	}

	public Account getAccount(Integer uniqueId) {
		return findItem(uniqueId);
	}
}
