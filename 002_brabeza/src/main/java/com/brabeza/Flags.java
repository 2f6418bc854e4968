package com.brabeza;

import java.util.LinkedList;
import java.util.Locale;

import net.sf.mpxj.Task;

import com.brabeza.steelj.SteelJView;

/**
 * A view of the project (steelj.SteelJView): the gui version's configurations are built on one,
 * reading its label, whether it shows, its filter and the tasks it lists.
 * <p>
 * The class also holds, for the ProjectTask version, the project that is open: its tasks, its
 * calendars and its locale, which the reader of that project registers here.
 */
public class Flags extends SteelJView {

	/** On while the debug counting of the model classes runs (see FlagType). */
	public static boolean enabled = false;

	private static final LinkedList<ProjectTask> tasks = new LinkedList<ProjectTask>();
	private static final LinkedList<WorkCalendar> calendars = new LinkedList<WorkCalendar>();
	private static Locale locale = Locale.ENGLISH;

	/**
	 * @param label the view's name
	 * @param hasChart true for a Gantt chart, false for a task sheet
	 * @param shown true when the view shows in the menu
	 */
	public Flags(String label, boolean hasChart, boolean shown) {
		super(label, hasChart, shown);
	}

	public String getLabel() {
		return getName();
	}

	public boolean isShown() {
		return getShowInMenu();
	}

	/** The name of the view's filter. */
	public String getFilters() {
		return getFilterName();
	}

	/** Unique IDs of the tasks the view lists; empty for all tasks. */
	public LinkedList<Integer> getExpandedFilters() {
		return getListVisibleTaskUniqueIDs();
	}

	/** The rows of text a bar of the view needs at least. */
	public int getMinimumCount() {
		return getNumRowsOfTextInCurrentGantt();
	}

	/** Forgets the project that was open. */
	public static void clear() {
		tasks.clear();
		calendars.clear();
		locale = Locale.ENGLISH;
	}

	public static void addTask(ProjectTask task) {
		tasks.add(task);
	}

	public static void addCalendar(WorkCalendar calendar) {
		calendars.add(calendar);
	}

	public static void setLocale(Locale projectLocale) {
		locale = projectLocale;
	}

	public static Locale getLocale() {
		return locale;
	}

	public static LinkedList getTasks() {
		return tasks;
	}

	/** The task with that unique ID, or null. */
	public static ProjectTask findTask(Integer uniqueId) {
		if (null != uniqueId) {
			for (ProjectTask task : tasks) {
				if (uniqueId.equals(task.getUniqueId())) {
					return task;
				}
			}
		}
		return null;
	}

	/** The task built from the MPXJ task (by its unique ID), or null. */
	public static ProjectTask toAssignment(Task task) {
		return (null == task) ? null : findTask(task.getUniqueID());
	}

	/** The calendar of that name, or null. */
	public static WorkCalendar findCalendar(String name) {
		for (WorkCalendar calendar : calendars) {
			if (null != name && name.equals(calendar.getName())) {
				return calendar;
			}
		}
		return null;
	}
}
