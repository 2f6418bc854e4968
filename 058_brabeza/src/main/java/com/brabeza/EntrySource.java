package com.brabeza;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

import com.brabeza.steelj.SteelJCalendar;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

/**
 * The open schedule as the portfolio screens read it: its tasks as CalendarEntry, its resources
 * as Owner2, its assignments as Allocation and its calendars as Schedule. It wraps the loaded
 * steelj.SteelJFile and hands out one wrapper per task, resource and assignment.
 */
public class EntrySource {

	private final SteelJFile file;
	private final long loadedAt;
	private final HashMap<SteelJTask, CalendarEntry> entries = new HashMap<SteelJTask, CalendarEntry>();
	private final HashMap<SteelJResource, Owner2> owners = new HashMap<SteelJResource, Owner2>();
	private final HashMap<SteelJResourceAssignment, Allocation> allocations =
			new HashMap<SteelJResourceAssignment, Allocation>();

	public EntrySource(SteelJFile file) {
		this.file = file;
		this.loadedAt = System.currentTimeMillis();
	}

	public SteelJFile getFile() {
		return file;
	}

	/** Font used for the texts of the schedule's views. */
	public static void setFontName(String fontName) {
		SteelJFile.setDefaultFontName(fontName);
	}

	/** The entry of a task of this schedule; null for null. */
	public synchronized CalendarEntry getEntry(SteelJTask task) {
		if (null == task) {
			return null;
		}
		CalendarEntry entry = entries.get(task);
		if (null == entry) {
			entry = new CalendarEntry(this, task);
			entries.put(task, entry);
		}
		return entry;
	}

	/** The entry of the task with this unique id; null when there is none. */
	public CalendarEntry getEntry(Integer uniqueId) {
		return (null == uniqueId) ? null : getEntry(file.getTaskByUniqueId(uniqueId));
	}

	/** The entry with this unique id (the tree view's name for getEntry). */
	public CalendarEntry getTrack(Integer uniqueId) {
		return getEntry(uniqueId);
	}

	/** The entry with this unique id (the node buttons' name for getEntry). */
	public CalendarEntry lookup(Integer uniqueId) {
		return getEntry(uniqueId);
	}

	public synchronized Owner2 getOwner(SteelJResource resource) {
		if (null == resource) {
			return null;
		}
		Owner2 owner = owners.get(resource);
		if (null == owner) {
			owner = new Owner2(resource);
			owners.put(resource, owner);
		}
		return owner;
	}

	public synchronized Allocation getAllocation(SteelJResourceAssignment assignment) {
		if (null == assignment) {
			return null;
		}
		Allocation allocation = allocations.get(assignment);
		if (null == allocation) {
			allocation = new Allocation(this, assignment);
			allocations.put(assignment, allocation);
		}
		return allocation;
	}

	/** All tasks, in file order, in a new list the caller may change. */
	public LinkedList<CalendarEntry> getEntries() {
		LinkedList<CalendarEntry> result = new LinkedList<CalendarEntry>();
		for (SteelJTask task : file.getAllTasks()) {
			result.add(getEntry(task));
		}
		return result;
	}

	/** All tasks, in file order (the tree view's name for getEntries). */
	public LinkedList<CalendarEntry> getTracks() {
		return getEntries();
	}

	/** All resources, in file order. */
	public LinkedList<Owner2> getOwners() {
		LinkedList<Owner2> result = new LinkedList<Owner2>();
		for (SteelJResource resource : file.getAllResources()) {
			result.add(getOwner(resource));
		}
		return result;
	}

	/** All resource assignments. */
	public LinkedList<Allocation> getAllocations() {
		LinkedList<Allocation> result = new LinkedList<Allocation>();
		LinkedList<SteelJResourceAssignment> assignments = file.getAllResourceAssignments();
		if (null != assignments) {
			for (SteelJResourceAssignment assignment : assignments) {
				result.add(getAllocation(assignment));
			}
		}
		return result;
	}

	/** The base calendars, the first being the project's. */
	public LinkedList<Schedule> getSchedules() {
		LinkedList<Schedule> result = new LinkedList<Schedule>();
		LinkedList<SteelJCalendar> calendars = file.getBaseCalendars();
		if (null != calendars) {
			for (SteelJCalendar calendar : calendars) {
				result.add(new Schedule(calendar));
			}
		}
		return result;
	}

	public Date getStartDate() {
		return file.getStartDate();
	}

	public Date getEndDate() {
		return file.getFinishDate();
	}

	/** Whether the file on disk was changed after the schedule was read. */
	public boolean isDirty() {
		String path = file.getLocalFilePath();
		if (null == path) {
			return false;
		}
		File local = new File(path);
		return local.exists() && local.lastModified() > loadedAt;
	}

	/** Ids of the columns the file asks to hide. */
	public ArrayList<Integer> getDisabledIndices() {
		ArrayList<Integer> hidden = file.getColumnsToHide();
		return (null == hidden) ? new ArrayList<Integer>() : hidden;
	}

	/** Whether the file asks to hide the costs. */
	public boolean getOverrideFlag() {
		return file.doHideCosts();
	}

	/**
	 * Whether a term selects tasks: for the name of a task filter of the file, whether the filter
	 * does not pass every task; for a text, whether it holds at least one word.
	 */
	public boolean isSearchable(String term) {
		if (null == term) {
			return false;
		}
		if (file.validateFilterName(term)) {
			return !file.isFilterAnyValue(term);
		}
		return words(term).size() > 0;
	}

	/**
	 * Whether the task passes the term: the task filter of that name, or else, for a text, the
	 * task's name, custom texts or notes holding every word of it.
	 */
	public boolean matches(CalendarEntry entry, String term) {
		SteelJTask task = entry.getTask();
		if (file.validateFilterName(term)) {
			return file.evaluateTaskByFilterName(task, term);
		}
		Vector<String> words = words(term);
		return task.hasSearchableName(words) || task.hasSearchableNotes(words);
	}

	private static Vector<String> words(String text) {
		Vector<String> words = new Vector<String>();
		StringTokenizer tokenizer = new StringTokenizer(text);
		while (tokenizer.hasMoreTokens()) {
			words.add(tokenizer.nextToken());
		}
		return words;
	}
}
