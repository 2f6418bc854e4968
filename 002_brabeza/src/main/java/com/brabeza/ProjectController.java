package com.brabeza;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;

import net.sf.mpxj.Filter;

/**
 * The state a ProjectModel works with: which rows are visible, the locale, the project's filters
 * by name and whether the project may be changed.
 */
public class ProjectController {

	private final RowVisibility visibility = new RowVisibility();
	private final LinkedHashMap<String, Filter> filters = new LinkedHashMap<String, Filter>();
	private Locale locale = Locale.ENGLISH;
	private boolean readOnly;

	public ProjectController(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public static RowVisibility getVisibility(ProjectController controller) {
		return controller.visibility;
	}

	public static void setLocale(ProjectController controller, Locale locale) {
		controller.locale = locale;
	}

	public static Locale getLocale(ProjectController controller) {
		return controller.locale;
	}

	/** The controller keeps the filters itself. */
	public static ProjectController getFilterManager(ProjectController controller) {
		return controller;
	}

	public static boolean isReadOnly(ProjectController controller) {
		return controller.readOnly;
	}

	public void addFilter(Filter filter) {
		filters.put(filter.getName(), filter);
	}

	public Filter getFilter(String name) {
		return filters.get(name);
	}

	public Collection<Filter> getFilters() {
		return filters.values();
	}
}
