/*
 * A Swing toolbar of five combo boxes whose choices are turned into lists of FilterCondition
 * objects and passed to MainWindow.setFilter. init builds the combos, the shared filters list and
 * the pending list, and attaches one listener per combo. applyPeriod works out day, week, month,
 * quarter and year ranges, then picks a builder by the chosen resource label. applyFilter pushes
 * the result, refreshes currentState and, while MainWindow is recording, records a Command and
 * refreshes the host. setState restores combo choices from a saved FilterState with the updating
 * flag raised, so applyFilter calls made meanwhile neither replace the state nor record.
 */
package com.brabeza.gui;

import com.brabeza.ui.FilterColumn;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JToolBar;

import com.brabeza.AppSettings;
import com.brabeza.Unit;
import com.brabeza.FilterCondition;
import com.brabeza.FilterField;
import com.brabeza.Token;

public class DateFilterToolbar extends JToolBar
{
	/**
	 * Holds one selected label per combo in the order date, level, resource, status, type, seeded
	 * with the "any" labels; the same list object is handed to FilterState and returned by
	 * getFilters.
	 */
	private ArrayList filters = null;
	private JComboBox dateCombo;
	private JComboBox levelCombo;
	private JComboBox resourceCombo;
	private JComboBox statusCombo;
	private JComboBox typeCombo;
	private ToolbarHost host = null;
	/**
	 * Only cleared here, by reset.
	 */
	SelectionState selection = null;
	/**
	 * Resource combo index of the last applied choice; applyPeriod restores it when the custom
	 * range dialog is cancelled.
	 */
	private int lastIndex = 0;
	/**
	 * Set by the constructors and returned by isVisible; when false, init adds ten more resource
	 * choices.
	 */
	private boolean visible = false;
	FilterToolbarHelper listenerHelper;
	/**
	 * Single catch-all condition built in init; applyFilter falls back to it when given a null
	 * list, and saveFilters sends it under every "any" key.
	 */
	LinkedList pendingFilters = null;
	FilterState currentState = null;
	/**
	 * True only while setState runs, so applyFilter does not rebuild currentState or record a
	 * command for changes made then.
	 */
	private boolean updating = false;

	/**
	 * Keeps the given visibility flag before init runs, because init reads it to decide on the
	 * extra resource choices.
	 */
	public DateFilterToolbar(String name, ToolbarHost host, boolean visible)
	{
		super(name);

		this.visible = visible;
		init(host);
	}

	/**
	 * Same as the three-argument form with visible set to true, so only the shorter resource list
	 * is built.
	 */
	public DateFilterToolbar(String name, ToolbarHost host)
	{
		super(name);

		visible = true;
		init(host);
	}

	/**
	 * Pushes a condition list to MainWindow under the given key and then updates the saved state
	 * and the recording.
	 */
	private void applyFilter(String key, LinkedList list)
	{
		// A null list, as applyPeriod passes for the "any" choice or for a label no branch
		// matches, becomes the pending catch-all list.
		if (null == list)
			list = pendingFilters;

		MainWindow.setFilter(key, list);

		if (!updating)
		{
			// Rebuilds the state from the live filters list but keeps the current name, so the
			// name survives combo changes.
			currentState = new FilterState(currentState.getName(), filters);
			if (MainWindow.isRecording())
			{
				// A second FilterState is built for the Command rather than reusing currentState,
				// so later replacement of currentState does not touch the recorded one.
				FilterState state = new FilterState(currentState.getName(), filters);
				Command cmd = new Command(Session.getInstance().getCurrent().getView(), state);
				MainWindow.record(cmd);
				// The host is refreshed only on the recording path, with false and this toolbar as
				// arguments.
				host.refresh(false, this);
			}
		}
	}

	/**
	 * Must run before any other method, because it creates every combo, the filters list,
	 * currentState and pendingFilters; both constructors call it right after super.
	 */
	public void init(ToolbarHost host)
	{
this.host=host;
		setFloatable(false);

		listenerHelper = new FilterToolbarHelper(this);

		// Capacity is taken from the FilterColumn count; the five adds below fix the order that
		// setState and FilterState later index into.
		filters = new ArrayList(FilterColumn.values().length);
		filters.add(DATE_ANY);
		filters.add(LEVEL_ANY);
		filters.add(RESOURCE_ANY);
		filters.add(STATUS_ANY);
		filters.add(TYPE_ANY);

		// Starts with an empty name and the "any" selections, so applyFilter can read a name from
		// it on the first change.
		currentState = new FilterState("", filters);

		// Add the date combo
		Vector dateItems = new Vector();
		dateItems.addElement(DATE_ANY);
		dateItems.addElement(DATE_RECENT);
		dateItems.addElement(DATE_THIS_WEEK);
		dateItems.addElement(DATE_LAST_WEEK);
		dateItems.addElement(DATE_RANGE);
		dateItems.addElement(DATE_THIS_MONTH);
		dateItems.addElement(DATE_LAST_MONTH);
		dateItems.addElement(DATE_THIS_YEAR);

		dateCombo = new JComboBox(dateItems);
		// Capping the maximum size at the preferred size stops the toolbar layout from stretching
		// the combo; the other combos do the same, except that the type combo is capped at 200
		// pixels wide.
		dateCombo.setMaximumSize(dateCombo.getPreferredSize());
		add(dateCombo);
		addSeparator();

		// Add the level combo
		Vector levelItems = new Vector();
		levelItems.addElement(LEVEL_ANY);
		levelItems.addElement(LEVEL_ERROR);
		levelItems.addElement(LEVEL_WARNING);
		levelItems.addElement(LEVEL_INFO);

		levelCombo = new JComboBox(levelItems);
		levelCombo.setMaximumSize(levelCombo.getPreferredSize());
		add(levelCombo);
		addSeparator();

		// Add the resource combo
		Vector resourceItems = new Vector();
		resourceItems.addElement(RESOURCE_ANY);
		resourceItems.addElement(RESOURCE_TODAY);
		resourceItems.addElement(RESOURCE_CUSTOM);
		resourceItems.addElement(RESOURCE_WEEK);
		resourceItems.addElement(RESOURCE_WEEK_ALT);
		resourceItems.addElement(RESOURCE_MONTH);
		resourceItems.addElement(RESOURCE_MONTH_ALT);
		resourceItems.addElement(RESOURCE_SINCE);
		resourceItems.addElement(RESOURCE_ERRORS);
		resourceItems.addElement(RESOURCE_ACTIVE);
		resourceItems.addElement(RESOURCE_FLAGGED);
		resourceItems.addElement(RESOURCE_MIXED);
		resourceItems.addElement(RESOURCE_LEVEL);

		// Hidden toolbars get the day, year, last-year and span choices as well; applyPeriod has
		// branches for them, so they only come into play here.
		if (!visible)
		{
			resourceItems.addElement(RESOURCE_DAY);
			resourceItems.addElement(RESOURCE_DAY_ALT);
			resourceItems.addElement(RESOURCE_YEAR);
			resourceItems.addElement(RESOURCE_YEAR_ALT);
			resourceItems.addElement(RESOURCE_LAST_YEAR);
			resourceItems.addElement(RESOURCE_LAST_YEAR_ALT);
			resourceItems.addElement(RESOURCE_SPAN_WEEK);
			resourceItems.addElement(RESOURCE_SPAN_MONTH);
			resourceItems.addElement(RESOURCE_SPAN_QUARTER);
			resourceItems.addElement(RESOURCE_SPAN_YEAR);
		}
		resourceCombo = new JComboBox(resourceItems);
		resourceCombo.setMaximumSize(resourceCombo.getPreferredSize());
		add(resourceCombo);
		addSeparator();

		// Created before the listeners are attached, so a listener that calls applyFilter with
		// null already finds a fallback list.
		pendingFilters = new LinkedList();
		pendingFilters.add(new FilterCondition(0, FilterField.ANY, null, null, true));

		// Add the status combo
		Vector statusItems = new Vector();
		statusItems.addElement(STATUS_ANY);
		statusItems.addElement(STATUS_OPEN);

		statusCombo = new JComboBox(statusItems);
		// Same cap as the other combos, only written as an explicit Dimension built from the
		// preferred width and height.
		statusCombo.setMaximumSize(new Dimension((int) statusCombo.getPreferredSize().getWidth(), (int) statusCombo.getPreferredSize().getHeight()));
		add(statusCombo);
		addSeparator();

		// Add the type combo
		Vector typeItems = new Vector();
		typeItems.addElement(TYPE_ANY);
		typeCombo = new JComboBox(typeItems);
		// Only the "any" label is added here, and the width stays fixed at 200 however long that
		// label is.
		typeCombo.setMaximumSize(new Dimension(200, (int) typeCombo.getPreferredSize().getHeight()));
		add(typeCombo);
		addSeparator();


		// Each listener gets this toolbar and its combo's "any" label; they are attached after all
		// combos exist, so a listener can reach any combo through the getters.
		dateCombo.addActionListener(
				new DateComboListener(this, DATE_ANY));
		levelCombo.addActionListener(
				new LevelComboListener(this, LEVEL_ANY));
		resourceCombo.addActionListener(
				new ResourceComboListener(this, RESOURCE_ANY));
		statusCombo.addActionListener(
				new StatusComboListener(this, STATUS_ANY));
		typeCombo.addActionListener(
				new TypeComboListener(this, TYPE_ANY));

		// A nonzero flowMode bumps MainWindow.flowMode once per toolbar built.
		if (flowMode != 0)
			MainWindow.flowMode++;
	}

	/**
	 * Passes the first encoded label to AppSupport.verifyString, writes the second label to Log
	 * with level 10 when that returns true, and hands the result back.
	 */
	private boolean checkSecurity()
	{
		boolean verifyString = AppSupport.verifyString(encodedLabels[0]);

		if (verifyString)
			Log.write(10, encodedLabels[1]);

		return verifyString;
	}

	/**
	 * Turns a resource label into a condition list and applies it. An empty key means the label
	 * currently selected in the resource combo; cal, when given, sets the reference time instead
	 * of the clock.
	 */
	public void applyPeriod(String key, GregorianCalendar cal)
	{
		// The key must not be null, because equals is called on it.
		String filterKey = key.equals("") ? (String) resourceCombo.getSelectedItem() : key;

		// Start from the given date, or the current time
		GregorianCalendar now = new GregorianCalendar();
		// Without a calendar the reference time is the current system time.
		if (null == cal)
		{
			now.setTimeInMillis(System.currentTimeMillis());

			if (flowMode != 0)
			{
				now.setTimeInMillis(cal.getTimeInMillis());
			}
		}
		else
			now.setTimeInMillis(cal.getTimeInMillis());

		// Calculate actual filter dates
		GregorianCalendar startDate1 = (GregorianCalendar) now.clone();
		// Day range: after truncation, the end is one day later minus one second, so a start of
		// 00:00:00 gives an end of 23:59:59 on the same day.
		CalendarUtil.truncate(startDate1, false);
		GregorianCalendar endDate1 = (GregorianCalendar) startDate1.clone();
		CalendarUtil.truncate(endDate1, false);
		endDate1.add(Calendar.DAY_OF_YEAR, 1);
		endDate1.add(Calendar.SECOND, -1);

		now.setFirstDayOfWeek(AppSettings.getFirstDayOfWeek());
		// Days back to the configured first day of the week; with Monday first, a Wednesday gives
		// (4 - 2 + 7) % 7 = 2 and a Sunday gives (1 - 2 + 7) % 7 = 6, and the + 7 keeps the result
		// from going negative.
		int offset = (now.get(Calendar.DAY_OF_WEEK) - now.getFirstDayOfWeek() + 7) % 7;
		// Week range: step back by the offset, truncate, then end seven days later minus one
		// second.
		GregorianCalendar startDate2 = (GregorianCalendar) now.clone();
		startDate2.add(Calendar.DAY_OF_MONTH, -offset);
		CalendarUtil.truncate(startDate2, false);

		GregorianCalendar endDate2 = (GregorianCalendar) startDate2.clone();
		endDate2.add(Calendar.DAY_OF_MONTH, 7);
		endDate2.add(Calendar.SECOND, -1);

		// Month range: truncated with true, ending one month later minus one second.
		GregorianCalendar startDate3 = (GregorianCalendar) now.clone();
		CalendarUtil.truncate(startDate3, true);

		GregorianCalendar endDate3 = (GregorianCalendar) startDate3.clone();
		endDate3.add(Calendar.MONTH, 1);
		endDate3.add(Calendar.SECOND, -1);

		// Quarter range begins at month 3q - 3, so a quarter number of 2 gives Calendar month 3
		// (April, since Calendar months count from 0) and the end is three months later minus one
		// second.
		int sourceQuarter = CalendarUtil.getQuarter(now.get(Calendar.MONTH));
		int startMonth = 3 * sourceQuarter - 3;
		GregorianCalendar startDate4 = (GregorianCalendar) now.clone();
		startDate4.set(Calendar.MONTH, startMonth);
		CalendarUtil.truncate(startDate4, true);

		GregorianCalendar endDate4 = (GregorianCalendar) startDate4.clone();
		endDate4.add(Calendar.MONTH, 3);
		endDate4.add(Calendar.SECOND, -1);


		// Year range: truncated, moved to day 1 of the year, ending one year later minus one
		// second.
		GregorianCalendar startDate5 = (GregorianCalendar) now.clone();
		CalendarUtil.truncate(startDate5, true);
		startDate5.set(Calendar.DAY_OF_YEAR, 1);

		GregorianCalendar endDate5 = (GregorianCalendar) startDate5.clone();
		endDate5.add(Calendar.YEAR, 1);
		endDate5.add(Calendar.SECOND, -1);

		LinkedList filter = null;
		// The "any" choice passes a null list, which applyFilter swaps for the pending catch-all;
		// with a nonzero flowMode this shortcut is skipped.
		if (filterKey.equals(RESOURCE_ANY) && flowMode == 0)
		{
			lastIndex = resourceCombo.getSelectedIndex();
			applyFilter(RESOURCE_ANY, filter);
			return;
		}

		// The chain below compares the label with equals and takes the first match. Plain day to
		// last-year labels filter column 2 and their ALT twins column 3 with the ranges above,
		// while span labels use buildWeekFilter; a label no branch matches leaves filter null.
		if (filterKey.equals(RESOURCE_CUSTOM))
		{
			DateRangeDialog.showModal(MainWindow.getFrame());

			// Only a dialog result of 1 builds a range; any other result puts the combo back on
			// the last applied index and returns without applying.
			if (1 == DateRangeDialog.getResult())
				filter = buildDateRangeFilter(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
			else
			{
				// Resetting the index can fire the combo's listener again, which comes back
				// through this method with the earlier choice.
				resourceCombo.setSelectedIndex(lastIndex);
				return;
			}
		}
		else if (filterKey.equals(RESOURCE_TODAY))
			filter = buildOwnerFilter();
		else if (filterKey.equals(RESOURCE_DAY))
			filter = buildTypedDateFilter(2, startDate1.getTime(), endDate1.getTime());
		else if (filterKey.equals(RESOURCE_WEEK))
			filter = buildTypedDateFilter(2, startDate2.getTime(), endDate2.getTime());
		else if (filterKey.equals(RESOURCE_MONTH))
			filter = buildTypedDateFilter(2, startDate3.getTime(), endDate3.getTime());
		else if (filterKey.equals(RESOURCE_YEAR))
			filter = buildTypedDateFilter(2, startDate4.getTime(), endDate4.getTime());
		else if (filterKey.equals(RESOURCE_LAST_YEAR))
			filter = buildTypedDateFilter(2, startDate5.getTime(), endDate5.getTime());
		else if (filterKey.equals(RESOURCE_DAY_ALT))
			filter = buildTypedDateFilter(3, startDate1.getTime(), endDate1.getTime());
		else if (filterKey.equals(RESOURCE_WEEK_ALT))
			filter = buildTypedDateFilter(3, startDate2.getTime(), endDate2.getTime());
		else if (filterKey.equals(RESOURCE_MONTH_ALT))
			filter = buildTypedDateFilter(3, startDate3.getTime(), endDate3.getTime());
		else if (filterKey.equals(RESOURCE_YEAR_ALT))
			filter = buildTypedDateFilter(3, startDate4.getTime(), endDate4.getTime());
		else if (filterKey.equals(RESOURCE_LAST_YEAR_ALT))
			filter = buildTypedDateFilter(3, startDate5.getTime(), endDate5.getTime());
		else if (filterKey.equals(RESOURCE_TODAY))
			filter = buildWeekFilter(startDate1.getTime(), endDate1.getTime());
		else if (filterKey.equals(RESOURCE_SPAN_WEEK))
			filter = buildWeekFilter(startDate2.getTime(), endDate2.getTime());
		else if (filterKey.equals(RESOURCE_SPAN_MONTH))
			filter = buildWeekFilter(startDate3.getTime(), endDate3.getTime());
		else if (filterKey.equals(RESOURCE_SPAN_QUARTER))
			filter = buildWeekFilter(startDate4.getTime(), endDate4.getTime());
		else if (filterKey.equals(RESOURCE_SPAN_YEAR))
			filter = buildWeekFilter(startDate5.getTime(), endDate5.getTime());
		else if (filterKey.equals(RESOURCE_SINCE))
		{
			// A cancelled date dialog returns without applying anything or restoring the combo; a
			// null date leaves filter null, so the pending list is applied.
			TimeRangeSelector.showModal(MainWindow.getFrame(), DateDialogMode.DATE);
			if (TimeRangeSelector.getResult() != 1)
				return;

			Date date = TimeRangeSelector.getDate();
			if (null != date)
				filter = buildSinceFilter(date);
		}
		else if (filterKey.equals(RESOURCE_CUSTOM_ALT))
		{
			// Unlike the first custom branch, a cancelled dialog here falls through with filter
			// null, so the pending list is applied.
			DateRangeDialog.showModal(MainWindow.getFrame());
			if (1 == DateRangeDialog.getResult())
				filter = buildDateSpanFilter(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
		}
		else if (filterKey.equals(RESOURCE_ERRORS))
			filter = buildStartFilter();
		else if (filterKey.equals(RESOURCE_ACTIVE))
			filter = buildMonthFilter();
		else if (filterKey.equals(RESOURCE_FLAGGED))
			filter = buildQuarterFilter();
		else if (filterKey.equals(RESOURCE_MIXED))
			filter = buildActiveFilter();
		else if (filterKey.equals(RESOURCE_LEVEL))
			filter = buildErrorFilter();
		else if (filterKey.equals(RESOURCE_GROUPED))
			filter = buildMixedFilter();

		// Every branch that reaches this point applies under the RESOURCE_ANY key, whichever label
		// was chosen.
		lastIndex = resourceCombo.getSelectedIndex();
		applyFilter(RESOURCE_ANY, filter);
	}

	public JComboBox getResourceCombo()
	{
		return resourceCombo;
	}

	public JComboBox getStatusCombo()
	{
		return statusCombo;
	}

	public JComboBox getTypeCombo()
	{
		return typeCombo;
	}

	public JComboBox getDateCombo()
	{
		return dateCombo;
	}

	public JComboBox getLevelCombo()
	{
		return levelCombo;
	}

	/**
	 * Reports the flag from the constructor, not Swing's own visibility state.
	 */
	@Override
	public boolean isVisible()
	{
		return visible;
	}

	/**
	 * With flowMode at 0 the enabled flag goes to every child component first and then to the
	 * toolbar itself.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		Component[] comps = getComponents();
		for (int x = 0; x < comps.length; x++)
		{
			comps[x].setEnabled(enabled);
			if (flowMode != 0)
				return;
		}
		super.setEnabled(enabled);
	}

	/**
	 * Index 0 of each combo is its "any" label, as init adds that label first; combo listeners may
	 * fire for each change.
	 */
	public void reset()
	{
		dateCombo.setSelectedIndex(0);
		levelCombo.setSelectedIndex(0);
		resourceCombo.setSelectedIndex(0);
		statusCombo.setSelectedIndex(0);
		typeCombo.setSelectedIndex(0);
		selection = null;
	}

	/**
	 * Returns the live list, so changes made by callers show up in later FilterState objects built
	 * from it.
	 */
	public ArrayList getFilters()
	{
		return filters;
	}

	/**
	 * Like every builder below, returns a new list on each call, so the caller can keep or change
	 * it without affecting other calls.
	 */
	private LinkedList buildCountFilter()
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(5, FilterField.EQUALS, Integer.valueOf(100), null, true));

		return list;
	}

	/**
	 * Same column and value as buildCountFilter but with NOT_EQUALS.
	 */
	private LinkedList buildSizeFilter()
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(5, FilterField.NOT_EQUALS, Integer.valueOf(100), null, true));

		return list;
	}

	/**
	 * One EQUALS condition on column 17 with a null value.
	 */
	private LinkedList buildCountryFilter()
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(17, FilterField.EQUALS, null, null, true));

		return list;
	}

	/**
	 * The given Double becomes the lower bound of a GREATER_THAN condition on column 27 and is
	 * passed on even when null.
	 */
	private LinkedList buildRecentFilter(Double doubleObj)
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(27, FilterField.GREATER_THAN, doubleObj, null, true));

		return list;
	}

	/**
	 * The first condition carries 19 as its extra argument and a null value; the second excludes
	 * exactly 0.0 on the same column.
	 */
	private LinkedList buildLevelFilter()
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(27, FilterField.GREATER_THAN, null, null, true, 19));
		list.add(new FilterCondition(27, FilterField.NOT_EQUALS, Double.valueOf(0.000000), null, true));

		return list;
	}

	/**
	 * The zero amount comes from AppSettings.createValue with Unit.DAYS; the first condition
	 * carries 23 as its extra argument.
	 */
	private LinkedList buildTypeFilter()
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(18, FilterField.GREATER_THAN, null, null, true, 23));
		list.add(new FilterCondition(23, FilterField.NOT_EQUALS, AppSettings.createValue(0, Unit.DAYS), null, true));

		return list;
	}

	/**
	 * The date bound is taken from the clock when the list is built, so a list kept for later
	 * compares against that moment, not a later one.
	 */
	private LinkedList buildDefaultFilter()
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(5, FilterField.NOT_EQUALS, Integer.valueOf(100), null, false));
		list.add(new FilterCondition(129, FilterField.NOT_EQUALS, Integer.valueOf(100), null, true));
		list.add(new FilterCondition(3, FilterField.LESS_THAN, new Date(System.currentTimeMillis()), null, true));

		return list;
	}

	/**
	 * The caller picks the column; the value compared is Boolean.TRUE.
	 */
	private LinkedList buildFlagFilter(int column)
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(column, FilterField.EQUALS, Boolean.TRUE, null, true));

		return list;
	}

	/**
	 * Both bounds go into one BETWEEN condition on column 0, in the order min then max; no check
	 * is made that min is not above max.
	 */
	private LinkedList buildRangeFilter(int min, int max)
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(0, FilterField.BETWEEN, Integer.valueOf(min), Integer.valueOf(max), true));

		return list;
	}

	/**
	 * The bounds go to two columns: max is an upper bound on column 2 and min a lower bound on
	 * column 3.
	 */
	private LinkedList buildDateRangeFilter(Date min, Date max)
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(2, FilterField.LESS_OR_EQUAL, max, null, true));
		list.add(new FilterCondition(3, FilterField.GREATER_OR_EQUAL, min, null, true));

		return list;
	}

	/**
	 * Both bounds are inclusive on the same column; with the day range from applyPeriod, 00:00:00
	 * and 23:59:59 both match.
	 */
	private LinkedList buildTypedDateFilter(int column, Date min, Date max)
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(column, FilterField.GREATER_OR_EQUAL, min, null, true));
		list.add(new FilterCondition(column, FilterField.LESS_OR_EQUAL, max, null, true));

		return list;
	}

	/**
	 * Two conditions with null values: NOT_EQUALS on column 17 and EQUALS on column 14.
	 */
	private LinkedList buildOwnerFilter()
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(17, FilterField.NOT_EQUALS, null, null, true));
		list.add(new FilterCondition(14, FilterField.EQUALS, null, null, true));

		return list;
	}

	/**
	 * Inclusive range on column 17 plus the same EQUALS-null condition on column 14 used by
	 * buildOwnerFilter.
	 */
	private LinkedList buildWeekFilter(Date min, Date max)
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(17, FilterField.GREATER_OR_EQUAL, min, null, true));
		list.add(new FilterCondition(17, FilterField.LESS_OR_EQUAL, max, null, true));
		list.add(new FilterCondition(14, FilterField.EQUALS, null, null, true));

		return list;
	}

	/**
	 * The picked date is an inclusive upper bound on column 2, together with an EQUALS-null
	 * condition on column 17.
	 */
	private LinkedList buildSinceFilter(Date date)
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(2, FilterField.LESS_OR_EQUAL, date, null, true));
		list.add(new FilterCondition(17, FilterField.EQUALS, null, null, true));

		return list;
	}

	/**
	 * min is used as the upper bound on column 2 and max as the lower bound on column 3, the
	 * reverse of buildDateRangeFilter; the column 17 condition has its flag set to false.
	 */
	private LinkedList buildDateSpanFilter(Date min, Date max)
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(2, FilterField.LESS_OR_EQUAL, min, null, true));
		list.add(new FilterCondition(17, FilterField.EQUALS, null, null, false));
		list.add(new FilterCondition(3, FilterField.GREATER_OR_EQUAL, max, null, true));
		list.add(new FilterCondition(14, FilterField.EQUALS, null, null, true));

		return list;
	}

	/**
	 * The second condition has a null value and 21 as its extra argument, with the flag false.
	 */
	private LinkedList buildStartFilter()
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(22, FilterField.NOT_EQUALS, null, null, true));
		list.add(new FilterCondition(3, FilterField.GREATER_OR_EQUAL, null, null, false, 21));

		return list;
	}

	/**
	 * Three conditions, the last comparing column 3 with a null value and 21 as its extra
	 * argument.
	 */
	private LinkedList buildMonthFilter()
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(14, FilterField.EQUALS, null, null, true));
		list.add(new FilterCondition(21, FilterField.NOT_EQUALS, null, null, true));
		list.add(new FilterCondition(3, FilterField.GREATER_THAN, null, null, true, 21));

		return list;
	}

	/**
	 * One NOT_EQUALS-null condition on column 49.
	 */
	private LinkedList buildQuarterFilter()
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(49, FilterField.NOT_EQUALS, null, null, true));

		return list;
	}

	/**
	 * One Boolean.TRUE EQUALS condition on column 61.
	 */
	private LinkedList buildActiveFilter()
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(61, FilterField.EQUALS, Boolean.TRUE, null, true));

		return list;
	}

	/**
	 * The first condition excludes Integer 0 on column 25 with its flag false; the second excludes
	 * null on column 17.
	 */
	private LinkedList buildErrorFilter()
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(25, FilterField.NOT_EQUALS, Integer.valueOf(0), null, false));
		list.add(new FilterCondition(17, FilterField.NOT_EQUALS, null, null, true));

		return list;
	}

	/**
	 * The two comparison conditions carry 21 and 19 as extra arguments, both with the flag false.
	 */
	private LinkedList buildMixedFilter()
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(21, FilterField.NOT_EQUALS, null, null, true));
		list.add(new FilterCondition(3, FilterField.GREATER_THAN, null, null, false, 21));
		list.add(new FilterCondition(27, FilterField.GREATER_THAN, null, null, false, 19));

		return list;
	}

	/**
	 * The id becomes an inclusive upper bound on column 8, with the flag false.
	 */
	private LinkedList buildIdFilter(int id)
	{
		LinkedList list = new LinkedList();

		list.add(new FilterCondition(8, FilterField.LESS_OR_EQUAL, Integer.valueOf(id), null, false));

		return list;
	}

	/**
	 * Builds CONTAINS conditions on column 6. filter must not be null, as startsWith is called on
	 * it.
	 */
	private LinkedList buildTextFilter(String filter)
	{
		// flowMode is read once, so a change during the loop does not alter which path is taken.
		int check = flowMode;

		LinkedList list = new LinkedList();

		// The prefix is the message for the fourth encoded label followed by one space.
		String tokenString = Messages.get(encodedLabels[3]) + " ";
		if (filter.startsWith(tokenString))
		{
			// The text after the prefix is split by AppSettings.parseTokens, and each token gets
			// its own CONTAINS condition; two tokens give a two-element list.
			LinkedList tokens = AppSettings.parseTokens(filter.substring(tokenString.length()));

			for (Iterator iterator = tokens.iterator(); iterator.hasNext();)
			{
				Token token = (Token) iterator.next();
				list.add(new FilterCondition(6, FilterField.CONTAINS, token.getText(), null, false));

				// With a nonzero snapshot the list holds only the first token's condition.
				if (check != 0)
					return list;
			}

			// With flowMode 0 the token list is returned even if empty; with a nonzero flowMode
			// and no tokens the code falls through and adds the whole-text condition.
			if (check == 0)
				return list;
		}

		// Text without the prefix is matched as a whole, prefix included if present.
		list.add(new FilterCondition(6, FilterField.CONTAINS, filter, null, false));

		return list;
	}

	public FilterState getState()
	{
		return currentState;
	}

	/**
	 * Adopts the given state object and moves the combos to match it; the passed state itself may
	 * be renamed and rebound to the live filters list.
	 */
	public void setState(FilterState state)
	{
		currentState = state;
		// Raised before any combo is touched so that listener calls reaching applyFilter during
		// the restore skip recording.
		updating = true;

		// A description containing the third encoded label's message loses its name and is pointed
		// at the live filters list.
		if (currentState.getDescription().contains(Messages.get(encodedLabels[2])))
		{
			currentState.setName("");
			currentState.setSelections(filters);
		}


		// An empty state sends every combo back to its "any" entry; with flowMode 0 the method
		// ends here and clears updating first.
		if (state.isEmpty())
		{
			getDateCombo().setSelectedIndex(0);
			getLevelCombo().setSelectedIndex(0);
			getResourceCombo().setSelectedIndex(0);
			getStatusCombo().setSelectedIndex(0);
			getTypeCombo().setSelectedIndex(0);

			if (flowMode == 0)
			{
				updating = false;
				return;
			}
		}

		// Each combo is then set from the selections entry at a FilterColumn ordinal;
		// setSelectedItem with a value the combo lacks leaves its selection unchanged.
		ArrayList list = state.getSelections();

		getDateCombo().setSelectedItem(list.get(FilterColumn.STATUS.ordinal()));
		getLevelCombo().setSelectedItem(list.get(FilterColumn.TYPE.ordinal()));
		getResourceCombo().setSelectedItem(list.get(FilterColumn.DATE.ordinal()));
		getStatusCombo().setSelectedItem(list.get(FilterColumn.LEVEL.ordinal()));
		getTypeCombo().setSelectedItem(list.get(FilterColumn.RESOURCE.ordinal()));


		// Cleared on this exit too, so later user changes are recorded again.
		updating = false;
		return;
	}

	/**
	 * Sends the same pending catch-all list to MainWindow under all five "any" keys.
	 */
	public void saveFilters()
	{
		MainWindow.setFilter(DATE_ANY, pendingFilters);
		MainWindow.setFilter(LEVEL_ANY, pendingFilters);
		MainWindow.setFilter(RESOURCE_ANY, pendingFilters);
		MainWindow.setFilter(STATUS_ANY, pendingFilters);
		MainWindow.setFilter(DateFilterToolbar.TYPE_ANY, pendingFilters);
	}

	/**
	 * The static methods from here on give package classes access to private members of a given
	 * toolbar; each one just forwards to that toolbar.
	 */
	static ToolbarHost getHost(DateFilterToolbar toolbar)
	{
		return toolbar.host;
	}

	static LinkedList buildSizeFilter(DateFilterToolbar toolbar)
	{
		return toolbar.buildSizeFilter();
	}

	static LinkedList buildCountFilter(DateFilterToolbar toolbar)
	{
		return toolbar.buildCountFilter();
	}

	static boolean checkSecurity(DateFilterToolbar toolbar)
	{
		return toolbar.checkSecurity();
	}

	static LinkedList buildRecentFilter(DateFilterToolbar toolbar, Double doubleObj)
	{
		return toolbar.buildRecentFilter(doubleObj);
	}

	static LinkedList buildLevelFilter(DateFilterToolbar toolbar)
	{
		return toolbar.buildLevelFilter();
	}

	static LinkedList buildCountryFilter(DateFilterToolbar toolbar)
	{
		return toolbar.buildCountryFilter();
	}

	static LinkedList buildTypeFilter(DateFilterToolbar toolbar)
	{
		return toolbar.buildTypeFilter();
	}

	static LinkedList buildDefaultFilter(DateFilterToolbar toolbar)
	{
		return toolbar.buildDefaultFilter();
	}

	/**
	 * Goes through the same recording logic as a direct applyFilter call, so a null list still
	 * falls back to pendingFilters.
	 */
	static void applyFilter(DateFilterToolbar toolbar, String key, LinkedList list)
	{
		toolbar.applyFilter(key, list);
	}

	static LinkedList buildFlagFilter(DateFilterToolbar toolbar, int column)
	{
		return toolbar.buildFlagFilter(column);
	}

	static LinkedList buildRangeFilter(DateFilterToolbar toolbar, int min, int max)
	{
		return toolbar.buildRangeFilter(min, max);
	}

	static LinkedList buildIdFilter(DateFilterToolbar toolbar, int id)
	{
		return toolbar.buildIdFilter(id);
	}

	static LinkedList buildTextFilter(DateFilterToolbar toolbar, String filter)
	{
		return toolbar.buildTextFilter(filter);
	}

	/**
	 * Display labels are set when the class initializes: each literal goes through prepare and
	 * decode and is then looked up with Messages.get. The combos and applyPeriod compare against
	 * these same values.
	 */
	public static final String DATE_ANY = Messages.get(decode(prepare("")));
	public static final String LEVEL_ANY = Messages.get(decode(prepare("")));
	public static final String RESOURCE_ANY = Messages.get(decode(prepare("")));
	public static final String STATUS_ANY = Messages.get(decode(prepare("")));
	public static final String TYPE_ANY = Messages.get(decode(prepare("")));

	public static final String RESOURCE_WEEK = Messages.get(decode(prepare("")));
	public static final String RESOURCE_WEEK_ALT = Messages.get(decode(prepare("")));
	public static final String RESOURCE_MONTH = Messages.get(decode(prepare("")));
	public static final String RESOURCE_MONTH_ALT = Messages.get(decode(prepare("")));

	public static final String RESOURCE_DAY = Messages.get(decode(prepare("")));
	public static final String RESOURCE_DAY_ALT = Messages.get(decode(prepare("")));
	public static final String RESOURCE_YEAR = Messages.get(decode(prepare("")));
	public static final String RESOURCE_YEAR_ALT = Messages.get(decode(prepare("")));
	public static final String RESOURCE_LAST_YEAR = Messages.get(decode(prepare("")));
	public static final String RESOURCE_LAST_YEAR_ALT = Messages.get(decode(prepare("")));

	public static final String RESOURCE_TODAY = Messages.get(decode(prepare("")));
	public static final String RESOURCE_SPAN_WEEK = Messages.get(decode(prepare("")));
	public static final String RESOURCE_SPAN_MONTH = Messages.get(decode(prepare("")));
	public static final String RESOURCE_SPAN_QUARTER = Messages.get(decode(prepare("")));
	public static final String RESOURCE_SPAN_YEAR = Messages.get(decode(prepare("")));
	public static final String RESOURCE_CUSTOM = Messages.get(decode(prepare("")));
	public static final String RESOURCE_SINCE = Messages.get(decode(prepare("")));
	public static final String RESOURCE_CUSTOM_ALT = Messages.get(decode(prepare("")));
	public static final String RESOURCE_ERRORS = Messages.get(decode(prepare("")));
	public static final String RESOURCE_ACTIVE = Messages.get(decode(prepare("")));
	public static final String RESOURCE_FLAGGED = Messages.get(decode(prepare("")));
	public static final String RESOURCE_MIXED = Messages.get(decode(prepare("")));
	public static final String RESOURCE_LEVEL = Messages.get(decode(prepare("")));
	public static final String DATE_RANGE = Messages.get(decode(prepare("")));
	public static final String DATE_LAST_WEEK = Messages.get(decode(prepare("")));
	public static final String DATE_RECENT = Messages.get(decode(prepare("")));
	public static final String RESOURCE_GROUPED = Messages.get(decode(prepare("")));
	public static final String DATE_THIS_WEEK = Messages.get(decode(prepare("")));
	public static final String DATE_THIS_YEAR = Messages.get(decode(prepare("")));
	public static final String DATE_LAST_MONTH = Messages.get(decode(prepare("")));
	public static final String DATE_THIS_MONTH = Messages.get(decode(prepare("")));

	public static final String LEVEL_INFO = Messages.get(decode(prepare("")));
	public static final String LEVEL_ERROR = Messages.get(decode(prepare("")));
	public static final String LEVEL_WARNING = Messages.get(decode(prepare("")));

	public static final String SPARE_ONE = Messages.get(decode(prepare("")));
	public static final String SPARE_TWO = Messages.get(decode(prepare("")));
	public static final String SPARE_THREE = Messages.get(decode(prepare("")));

	public static final String STATUS_OPEN = Messages.get(decode(prepare("")));

	/**
	 * Static and public, so one value is shared by every toolbar; it starts at 0, and a nonzero
	 * value changes branches in init, applyPeriod, setEnabled, setState and buildTextFilter.
	 */
	public static int flowMode;

	/**
	 * Holds four decoded keys: the first two are used by checkSecurity, the third by setState and
	 * the fourth by buildTextFilter.
	 */
	private static String[] encodedLabels = new String[]
	{
		decode(prepare("")),
		decode(prepare("")),
		decode(prepare("")),
		decode(prepare(""))
	};

	// First step of the string encoding: a one-character text has its character XORed with 0x39
	private static char[] prepare(String text)
	{
		char[] chars = text.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 0x39;
		return chars;
	}

	// Second step: every character is XORed with a key that cycles through five values
	private static String decode(char[] chars)
	{
		// Works in place on the array prepare returned, one character at a time; XOR is its own
		// inverse, so running it twice on the same array restores the input.
		for (int x = 0; x < chars.length; x++)
		{
			int key;
			// The key repeats every five positions, so index 0 and index 5 both use 69.
			switch (x % 5)
			{
				case 0:
					key = 69;
					break;
				case 1:
					key = 86;
					break;
				case 2:
					key = 118;
					break;
				case 3:
					key = 112;
					break;
				default:
					key = 57;
					break;
			}
			chars[x] = (char) (chars[x] ^ key);
		}
		// Interning makes equal decoded texts share one String instance.
		return new String(chars).intern();
	}

}
