package com.brabeza;

import java.io.File;

/**
 * A recently opened schedule file: its path and the title shown in the File menu.
 */
public class RecentFile {

	private final String path;

	public RecentFile(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	/** The file's name without its folder. */
	public String getTitle() {
		return new File(path).getName();
	}
}
