package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJView;

/**
 * A view of the schedule (its name, whether it has a chart and shows in the menu, its filter
 * and the tasks it shows) as the schedule viewer names it: the main program's SteelJView. A
 * definition made from a view of the file keeps that view's filter and tasks.
 */
public class TabDefinition extends SteelJView {

	private final SteelJView source;

	public TabDefinition(String name, boolean hasChart, boolean showInMenu) {
		super(name, hasChart, showInMenu);
		this.source = null;
	}

	/** The definition of a view of the file. */
	public TabDefinition(SteelJView view) {
		super(view.getName(), view.hasChart(), view.getShowInMenu());
		this.source = view;
	}

	/** The name of the file's filter the view applies. */
	public String getFilter() {
		String filter = (null == source) ? getFilterName() : source.getFilterName();
		return (null == filter) ? "" : filter;
	}

	/** The unique IDs of the tasks the view shows, empty when it shows them all. */
	public LinkedList<Integer> getIds() {
		LinkedList<Integer> ids = (null == source) ? getListVisibleTaskUniqueIDs() : source.getListVisibleTaskUniqueIDs();
		return (null == ids) ? new LinkedList<Integer>() : ids;
	}

	/** Whether the view is offered among the pages (shown in the menu). */
	public boolean isVisible() {
		return getShowInMenu();
	}

	/** The number of text rows a task takes in the view's chart. */
	public int getLevel() {
		return getNumRowsOfTextInCurrentGantt();
	}

	/** The filter of the view (the 011 main frame's name for {@link #getFilter()}). */
	public String getExpression() {
		return getFilter();
	}

	/** The tasks the view lists (the 011 main frame's name for {@link #getIds()}). */
	public LinkedList<Integer> getExpressionParts() {
		return getIds();
	}

	/** The number of text rows a task takes (the 011 tables' name for {@link #getLevel()}). */
	public int getViewMode() {
		return getLevel();
	}

	/** The view of the file this definition was made from, null for one of the viewer's own. */
	public SteelJView getSource() {
		return source;
	}
}
