package com.brabeza;

import java.util.ArrayList;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFilterCriteria;

/**
 * The open project file as the annotationui and dateformat versions read it: the columns it
 * hides, whether it hides the costs, its date format and first day of the week, the task filters
 * their filter bars add to it, its search and saving (a {@link Document}).
 */
public class LocaleSource extends Document {

	/** The font the views of every document are drawn with. */
	public static void applyFontName(String fontName) {
		setDefaultFontName(fontName);
	}

	/** The columns the file asks to hide. */
	public ArrayList<Integer> getDisabledIndices() {
		return new ArrayList<Integer>(getColumnsToHide());
	}

	/** True when the file asks to hide the costs. */
	public boolean isOverridden() {
		return doHideCosts();
	}

	/** The date format of the project, or null before a file is loaded. */
	public DateFormatInfo getDateFormatInfo() {
		return (null == getDateFormat()) ? null : new DateFormatInfo(getDateFormat());
	}

	/** The first day of the week of the project (Calendar.SUNDAY ...). */
	public int getFirstDayOfWeek() {
		return getWeekStartDay();
	}

	/**
	 * Adds the criteria to the file's task filters and gives the name of the new filter, which
	 * the filter bar keeps as the value of its combo.
	 */
	public String formatRanges(LinkedList<DateRange> ranges) {
		return addTaskFilter(new LinkedList<SteelJFilterCriteria>(ranges));
	}

	/** Adds the criterion to the file's task filters and gives the name of the new filter. */
	public String compile(DateRange range) {
		return addTaskFilter(range);
	}

	/** Writes the project to the file as Project XML. */
	public void save(String filePath) throws SaveException {
		try {
			writeXML(filePath);
		} catch (SteelJException e) {
			throw new SaveException(e);
		}
	}

	/** Writes the project to the file as Project XML (the dateformat version's name of {@link #save}). */
	public void saveAs(String filePath) throws SaveException {
		save(filePath);
	}

	/** A search of the project (its texts, resources, notes and dates). */
	public Selection createSearch() {
		return new Selection();
	}
}
