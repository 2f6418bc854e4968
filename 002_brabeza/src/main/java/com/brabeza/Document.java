package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.SearchManager;
import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFile;

/**
 * The open project file as the option and print dialogs of the other versions read it: a
 * SteelJFile with the names those versions call its members by.
 */
public class Document extends SteelJFile {

	/** The font the views of every document are drawn with. */
	public static void setFontName(String fontName) {
		setDefaultFontName(fontName);
	}

	public static void noteFontName(String fontName) {
		setDefaultFontName(fontName);
	}

	/** The columns the file asks to hide. */
	public LinkedList<Integer> getBlockedIds() {
		return new LinkedList<Integer>(getColumnsToHide());
	}

	public LinkedList<Integer> getDisabledIds() {
		return getBlockedIds();
	}

	public LinkedList<Integer> getSelectedIds() {
		return getBlockedIds();
	}

	/** True when the file asks to hide the costs. */
	public boolean isRestricted() {
		return doHideCosts();
	}

	public boolean isModified() {
		return doHideCosts();
	}

	public boolean getSelectedFlag() {
		return doHideCosts();
	}

	public Date getEndDate() {
		return getFinishDate();
	}

	/** The date format of the project, or null before a file is loaded. */
	public DateFormatKey getDateFormatKey() {
		return (null == getDateFormat()) ? null : new DateFormatKey(getDateFormat());
	}

	public DateSettings getDateSettings() {
		return (null == getDateFormat()) ? null : new DateSettings(getDateFormat());
	}

	public FormatSpec getFormat() {
		return (null == getDateFormat()) ? null : new FormatSpec(getDateFormat());
	}

	/** The date format of the project (platform version, 048), or null before a file is loaded. */
	public DocumentInfo getInfo() {
		return (null == getDateFormat()) ? null : new DocumentInfo(getDateFormat());
	}

	/** Writes the file as MS Project XML. */
	public void saveTo(String filePath) throws AppException {
		try {
			writeXML(filePath);
		} catch (SteelJException e) {
			throw new AppException(e, e.getMessage());
		}
	}

	/** What a search of the document looks through: its search manager. */
	public SearchManager getContent() {
		return getSearchManager();
	}
}
