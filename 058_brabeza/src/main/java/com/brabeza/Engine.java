package com.brabeza;

import java.util.LinkedList;
import java.util.Set;

import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJFilterCriteria;

/**
 * The schedule file the portfolio window opens: a steelj.SteelJFile that also turns the filter
 * bar's criteria into named task filters and lists its resources for the filter bar.
 */
public class Engine extends SteelJFile {

	private EntrySource entrySource = null;

	/** The schedule as the portfolio screens read it; one for the file. */
	public synchronized EntrySource getEntrySource() {
		if (null == entrySource) {
			entrySource = new EntrySource(this);
		}
		return entrySource;
	}

	/** All tasks, in file order. */
	public LinkedList<CalendarEntry> getEntries() {
		return getEntrySource().getEntries();
	}

	/** The project's name. */
	public String getName() {
		return getProjectName();
	}

	/** Writes the schedule as an MS Project XML file. */
	public void saveAs(String path) throws SaveException {
		try {
			writeXML(path);
		} catch (SteelJException e) {
			throw new SaveException(e);
		}
	}

	/**
	 * Registers the criteria as a task filter and gives its name; no criteria registers the
	 * filter that passes every task.
	 */
	public String formatCriteria(LinkedList<Criterion> criteria) {
		LinkedList<SteelJFilterCriteria> list = new LinkedList<SteelJFilterCriteria>();
		if (null == criteria || criteria.isEmpty()) {
			list.add(SteelJFilterCriteria.DEFAULT_CRITERIA);
		} else {
			list.addAll(criteria);
		}
		return addTaskFilter(list);
	}

	/** The resources, in file order. */
	public LinkedList<Owner2> getOwners() {
		return getEntrySource().getOwners();
	}

	/** The names of the resource groups. */
	public Set<String> getResourceNames() {
		return getResourceGroupNames();
	}

	/** The first day of the week (Calendar.SUNDAY ...). */
	public int getFirstDayOfWeek() {
		return getWeekStartDay();
	}
}
