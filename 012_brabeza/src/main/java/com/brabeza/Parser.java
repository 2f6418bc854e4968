package com.brabeza;

import com.brabeza.steelj.SteelJFile;

/**
 * The project file as the 012 version's options dialog reads its date format: the date pattern,
 * order and separator the file was written with.
 */
public class Parser {

	private final SteelJFile file;

	public Parser(SteelJFile file) {
		this.file = file;
	}

	/** The file's date format, or null when it has none. */
	public DatePattern getDatePattern() {
		return null == file.getDateFormat() ? null : new DatePattern(file.getDateFormat());
	}
}
