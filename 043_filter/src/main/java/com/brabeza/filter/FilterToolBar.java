/*
 * Swing toolbar of five filter combo boxes (status, type, date, level, resource) whose choices
 * become lists of Condition objects stored in MainWindow.conditionStore, keyed by each column's
 * "all" label. build creates the combos, the selections list and the default conditions, then
 * attaches one selection action per combo. The static ...Of helpers expose the private condition
 * builders to package code. applyConditions stores a list, rebuilds the current ViewFilter and,
 * with sync enabled, publishes it. applyPeriod turns a date choice into calendar ranges, and
 * setFilter moves the combos to a saved ViewFilter while the updating flag keeps applyConditions
 * from rebuilding.
 */
package com.brabeza.filter;

import com.brabeza.ui.FilterColumn;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JToolBar;

import com.brabeza.Condition;
import com.brabeza.Locales;
import com.brabeza.Operator;
import com.brabeza.Tag;
import com.brabeza.Unit;

public class FilterToolBar extends JToolBar
{
	/**
	 * Current selection for each column, filled by build in the order status, type, date, level,
	 * resource; setFilter reads selections back by FilterColumn ordinals, so this order must line
	 * up with them. Each new ViewFilter made here is built from this list.
	 */
	private ArrayList filters = null;
	private JComboBox statusCombo, typeCombo, dateCombo, levelCombo, resourceCombo;
	private FilterOwner owner = null;
	FilterSelection lastSelection = null;
	/**
	 * Date combo index of the last applied choice, restored when the custom range dialog is
	 * cancelled so the combo does not show a range that was never applied.
	 */
	private int lastDateIndex = 0;
	/**
	 * Constructor flag: when false, build adds ten extra date options; isVisible reports this flag
	 * instead of Swing's own visibility state.
	 */
	private boolean visible = false;
	FilterHandler handler;
	/**
	 * Fallback list holding a single ANY condition on field 0; applyConditions uses it when given
	 * null, and persistSelections stores it under every key.
	 */
	LinkedList conditions = null;
	/**
	 * Current ViewFilter; applyConditions replaces it with a new one of the same name after each
	 * change unless updating is set.
	 */
	ViewFilter filter = null;

	//set while selections are updated, suppresses rebuilding the filter
	private boolean updating = false;
	public static int branchFlag;
	/**
	 * Two config lookup keys: index 0 is searched for in filter descriptions by setFilter, index 1
	 * gives the tag prefix in buildCustomConditions.
	 */
	private static String[] lookupKeys = {decodeString(decodeChars("")), decodeString(decodeChars(""))};

	/**
	 * Each label is read from Config2 while the class initializes, so Config2 must be able to
	 * answer before FilterToolBar is first loaded; the "all" labels also serve as conditionStore
	 * keys.
	 */
	public static final String STATUS_ALL = Config2.getString(decodeString(decodeChars("")));
	public static final String TYPE_ALL = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_ALL = Config2.getString(decodeString(decodeChars("")));
	public static final String LEVEL_ALL = Config2.getString(decodeString(decodeChars("")));
	public static final String RESOURCE_ALL = Config2.getString(decodeString(decodeChars("")));

	/**
	 * Date choices; build offers a subset in the combo, and applyPeriod compares the selected text
	 * against each with equals to pick a builder.
	 */
	public static final String DATE_OPTION_1 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_2 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_3 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_4 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_5 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_6 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_7 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_8 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_9 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_10 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_11 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_12 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_13 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_14 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_15 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_16 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_17 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_18 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_19 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_20 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_21 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_22 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_23 = Config2.getString(decodeString(decodeChars("")));

	public static final String STATUS_OPTION_1 = Config2.getString(decodeString(decodeChars("")));
	public static final String STATUS_OPTION_2 = Config2.getString(decodeString(decodeChars("")));
	public static final String STATUS_OPTION_3 = Config2.getString(decodeString(decodeChars("")));
	public static final String DATE_OPTION_24 = Config2.getString(decodeString(decodeChars("")));
	public static final String STATUS_OPTION_4 = Config2.getString(decodeString(decodeChars("")));
	public static final String STATUS_OPTION_5 = Config2.getString(decodeString(decodeChars("")));
	public static final String STATUS_OPTION_6 = Config2.getString(decodeString(decodeChars("")));
	public static final String STATUS_OPTION_7 = Config2.getString(decodeString(decodeChars("")));
	public static final String TYPE_OPTION_1 = Config2.getString(decodeString(decodeChars("")));
	public static final String TYPE_OPTION_2 = Config2.getString(decodeString(decodeChars("")));
	public static final String TYPE_OPTION_3 = Config2.getString(decodeString(decodeChars("")));
	public static final String TYPE_OPTION_4 = Config2.getString(decodeString(decodeChars("")));
	public static final String LEVEL_OPTION_1 = Config2.getString(decodeString(decodeChars("")));
	public static final String RESOURCE_OPTION_1 = Config2.getString(decodeString(decodeChars("")));
	public static final String LEVEL_OPTION_2 = Config2.getString(decodeString(decodeChars("")));

	
	/**
	 * visible is stored before build runs, because build reads it to decide which date options to
	 * list.
	 */
	public FilterToolBar(String name, FilterOwner ow, boolean visible)
	{
		super(name);
		this.visible = visible;
		build(ow);
	}

	/**
	 * Same as the three-argument form with visible true, so the extra date options are left out.
	 */
	public FilterToolBar(String name, FilterOwner ow)
	{
		super(name);
		this.visible = true;
		build(ow);
	}

	/**
	 * Stores conds under key s, substituting the default conditions list for null. The store write
	 * happens even while updating is set; only the rebuild of filter, which keeps the old name and
	 * uses the filters list, is skipped then. Only when sync is enabled does it publish a
	 * FilterEvent carrying the project id and a second ViewFilter, then tell the owner through
	 * filterChanged(false, this).
	 */
	private void applyConditions(String s, LinkedList conds)
	{
		if (null == conds)
			conds = conditions;

		MainWindow.conditionStore.put(s, conds);
		if (!updating)
		{
			filter = new ViewFilter(filter.getName(), filters);
			if (MainWindow.isSyncEnabled())
			{
				MainWindow.publish(new FilterEvent(ProjectContext.getInstance().getProject().getId(), new ViewFilter(filter.getName(), filters)));
				owner.filterChanged(false, this);
			}
		}
	}

	public void build(FilterOwner ow)
	{
		boolean tweak = branchFlag != 0;

		owner = ow;

		setFloatable(false);

		handler = new FilterHandler(this);

		// Capacity is the number of FilterColumn values; the five adds below fill one slot per
		// combo, each starting at its "all" label.
		filters = new ArrayList(FilterColumn.values().length);
		filters.add(STATUS_ALL);
		filters.add(TYPE_ALL);
		filters.add(DATE_ALL);
		filters.add(LEVEL_ALL);
		filters.add(RESOURCE_ALL);

		// Starts with an empty name; applyConditions carries over whatever name the filter has.
		filter = new ViewFilter("", filters);

		Vector v = new Vector();
		v.addElement(STATUS_ALL);
		v.addElement(STATUS_OPTION_3);
		v.addElement(STATUS_OPTION_4);
		v.addElement(STATUS_OPTION_2);
		v.addElement(STATUS_OPTION_1);
		v.addElement(STATUS_OPTION_7);
		v.addElement(STATUS_OPTION_6);
		v.addElement(STATUS_OPTION_5);
		statusCombo = new JComboBox(v);

		// Capping the maximum at the preferred size stops the toolbar layout from stretching the
		// combo across spare width; the other combos get the same treatment.
		statusCombo.setMaximumSize(statusCombo.getPreferredSize());

		add(statusCombo);
		addSeparator();

		Vector v2 = new Vector();
		v2.addElement(TYPE_ALL);
		v2.addElement(TYPE_OPTION_2);
		v2.addElement(TYPE_OPTION_3);
		v2.addElement(TYPE_OPTION_1);
		typeCombo = new JComboBox(v2);

		typeCombo.setMaximumSize(typeCombo.getPreferredSize());
		add(typeCombo);
		addSeparator();

		Vector v3 = new Vector();
		v3.addElement(DATE_ALL);
		v3.addElement(DATE_OPTION_11);
		v3.addElement(DATE_OPTION_16);
		v3.addElement(DATE_OPTION_1);
		v3.addElement(DATE_OPTION_2);
		v3.addElement(DATE_OPTION_3);
		v3.addElement(DATE_OPTION_4);
		v3.addElement(DATE_OPTION_17);
		v3.addElement(DATE_OPTION_19);
		v3.addElement(DATE_OPTION_20);
		v3.addElement(DATE_OPTION_21);
		v3.addElement(DATE_OPTION_22);
		v3.addElement(DATE_OPTION_23);
		// The extra date options are only offered when the toolbar was built with visible false.
		if (!visible)
		{
			v3.addElement(DATE_OPTION_5);
			v3.addElement(DATE_OPTION_6);
			v3.addElement(DATE_OPTION_7);
			v3.addElement(DATE_OPTION_8);
			v3.addElement(DATE_OPTION_9);
			v3.addElement(DATE_OPTION_10);
			v3.addElement(DATE_OPTION_12);
			v3.addElement(DATE_OPTION_13);
			v3.addElement(DATE_OPTION_14);
			v3.addElement(DATE_OPTION_15);
		}
		dateCombo = new JComboBox(v3);
		dateCombo.setMaximumSize(dateCombo.getPreferredSize());
		add(dateCombo);
		addSeparator();

		// Default conditions for applyConditions: one ANY condition on field 0 with no values.
		conditions = new LinkedList();
		conditions.add(new Condition(0, Operator.ANY, null, null, true));

		Vector v4 = new Vector();
		v4.addElement(LEVEL_ALL);
		v4.addElement(LEVEL_OPTION_2);
		levelCombo = new JComboBox(v4);

		levelCombo.setMaximumSize(new Dimension((int)levelCombo.getPreferredSize().getWidth(), (int)levelCombo.getPreferredSize().getHeight()));
		add(levelCombo);
		addSeparator();

		Vector v5 = new Vector();
		v5.addElement(RESOURCE_ALL);
		resourceCombo = new JComboBox(v5);

		// The resource combo starts with only its "all" entry and is capped at 200 pixels wide
		// while keeping its preferred height.
		resourceCombo.setMaximumSize(new Dimension(200, (int)resourceCombo.getPreferredSize().getHeight()));
		add(resourceCombo);
		addSeparator();

		// Listeners are attached only after all five combos and the initial filter exist, so a
		// listener firing can reach every combo; each action is given its column's "all" label.
		statusCombo.addActionListener(new StatusSelectionAction(this, STATUS_ALL));
		typeCombo.addActionListener(new TypeSelectionAction(this, TYPE_ALL));
		dateCombo.addActionListener(new DateSelectionAction(this, DATE_ALL));
		levelCombo.addActionListener(new LevelSelectionAction(this, LEVEL_ALL));
		resourceCombo.addActionListener(new ComboSelectionAction(this, RESOURCE_ALL));
		if (tweak)
			MainWindow.stateFlag = !MainWindow.stateFlag;
	}

	/**
	 * Maps a date choice to a condition list and applies it under the DATE_ALL key. An empty
	 * period means the text currently selected in the date combo. Every range is computed from one
	 * reference time, curGC or the current clock when curGC is null, before the choice is matched,
	 * so all branches see the same instant.
	 */
	public void applyPeriod(String period, GregorianCalendar curGC)
	{

		boolean tweak = (branchFlag != 0);


		if (period.equals(""))
			period = (String)dateCombo.getSelectedItem();

		GregorianCalendar cMainGC = new GregorianCalendar();
		if (curGC == null)
		{
			cMainGC.setTimeInMillis(System.currentTimeMillis());
			if (tweak)
				cMainGC.setTimeInMillis(curGC.getTimeInMillis());
		}
		else
			cMainGC.setTimeInMillis(curGC.getTimeInMillis());

		// Each range end is its start moved forward by the range length and then back one second,
		// giving an inclusive end; for a day starting at 00:00:00 the end is 23:59:59 of that day.
		GregorianCalendar cStartGC = (GregorianCalendar)cMainGC.clone();
		DateUtils.truncate(cStartGC, false);

		GregorianCalendar cEndGC = (GregorianCalendar)cStartGC.clone();
		DateUtils.truncate(cEndGC, false);
		cEndGC.add(GregorianCalendar.DAY_OF_YEAR, 1);
		cEndGC.add(GregorianCalendar.SECOND, -1);

		cMainGC.setFirstDayOfWeek(Locales.getFirstDayOfWeek());
		// Days since the week's first day: Wednesday (4) with a Monday start (2) gives (4 - 2 + 7)
		// % 7 = 2, so the week start is two days back. Adding 7 before the modulo keeps the result
		// in 0 to 6 when the day number is below the first day, e.g. Sunday (1) gives 6.
		int nDayOfWeek = (cMainGC.get(GregorianCalendar.DAY_OF_WEEK) - cMainGC.getFirstDayOfWeek() + 7) % 7;
		//go back to the first day of the week
		GregorianCalendar cLastWeekGC = (GregorianCalendar)cMainGC.clone();
		cLastWeekGC.add(GregorianCalendar.DATE, -nDayOfWeek);
		DateUtils.truncate(cLastWeekGC, false);

		GregorianCalendar cLastWeekEndGC = (GregorianCalendar)cLastWeekGC.clone();
		cLastWeekEndGC.add(GregorianCalendar.DATE, 7);
		cLastWeekEndGC.add(GregorianCalendar.SECOND, -1);

		GregorianCalendar cCurrentMonthGC = (GregorianCalendar)cMainGC.clone();
		DateUtils.truncate(cCurrentMonthGC, true);
		GregorianCalendar cCurrentMonthEndGC = (GregorianCalendar)cCurrentMonthGC.clone();
		cCurrentMonthEndGC.add(GregorianCalendar.MONTH, 1);
		cCurrentMonthEndGC.add(GregorianCalendar.SECOND, -1);

		// Months are zero-based, so with quarters numbered from 1 the first month is 3 * quarter -
		// 3; quarter 2 gives 3, which is April.
		int nQuarter = DateUtils.getQuarter(cMainGC.get(GregorianCalendar.MONTH));
		//first month of the quarter
		GregorianCalendar cLastQuarterGC = (GregorianCalendar)cMainGC.clone();
		cLastQuarterGC.set(GregorianCalendar.MONTH, 3*nQuarter-3);
		DateUtils.truncate(cLastQuarterGC, true);
		GregorianCalendar cLastQuarterEndGC = (GregorianCalendar)cLastQuarterGC.clone();
		cLastQuarterEndGC.add(GregorianCalendar.MONTH, 3);
		cLastQuarterEndGC.add(GregorianCalendar.SECOND, -1);

		GregorianCalendar cLastYearGC = (GregorianCalendar)cMainGC.clone();
		DateUtils.truncate(cLastYearGC, true);
		// The month is set to January after truncation, so the year range runs from January of the
		// reference year for one year minus a second.
		cLastYearGC.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
		GregorianCalendar cLastYearEndGC = (GregorianCalendar)cLastYearGC.clone();
		cLastYearEndGC.add(GregorianCalendar.YEAR, 1);
		cLastYearEndGC.add(GregorianCalendar.SECOND, -1);

		LinkedList timeConditions = null;

		// Choosing the "all" date passes null, which applyConditions turns into the default
		// conditions list.
		if (period.equals(DATE_ALL) && !tweak)
		{
			timeConditions = null;
			lastDateIndex = dateCombo.getSelectedIndex();
			applyConditions(DATE_ALL, timeConditions);
			return;
		}
		else if (period.equals(DATE_OPTION_16))
		{
			// A dialog result of 1 is treated as accepted; any other result puts the combo back on
			// the previous choice and applies nothing.
			DateRangeDialog.show(MainWindow.mainFrame);
			if (1 != DateRangeDialog.getResult())
			{
				//restore last selected index of combo box
				dateCombo.setSelectedIndex(lastDateIndex);
				return;
			}
			timeConditions = buildDateRange(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
		}
		else if (period.equals(DATE_OPTION_11))
			timeConditions = buildDefaultRows();
		else if (period.equals(DATE_OPTION_5))
			timeConditions = buildTypedDateRange(2, cStartGC.getTime(), cEndGC.getTime());
		else if (period.equals(DATE_OPTION_1))
			timeConditions = buildTypedDateRange(2, cLastWeekGC.getTime(), cLastWeekEndGC.getTime());
		else if (period.equals(DATE_OPTION_3))
			timeConditions = buildTypedDateRange(2, cCurrentMonthGC.getTime(), cCurrentMonthEndGC.getTime());
		else if (period.equals(DATE_OPTION_7))
			timeConditions = buildTypedDateRange(2, cLastQuarterGC.getTime(), cLastQuarterEndGC.getTime());
		else if (period.equals(DATE_OPTION_9))
			timeConditions = buildTypedDateRange(2, cLastYearGC.getTime(), cLastYearEndGC.getTime());
		else if (period.equals(DATE_OPTION_6))
			timeConditions = buildTypedDateRange(3, cStartGC.getTime(), cEndGC.getTime());
		else if (period.equals(DATE_OPTION_2))
			timeConditions = buildTypedDateRange(3, cLastWeekGC.getTime(), cLastWeekEndGC.getTime());
		else if (period.equals(DATE_OPTION_4))
			timeConditions = buildTypedDateRange(3, cCurrentMonthGC.getTime(), cCurrentMonthEndGC.getTime());
		else if (period.equals(DATE_OPTION_8))
			timeConditions = buildTypedDateRange(3, cLastQuarterGC.getTime(), cLastQuarterEndGC.getTime());
		else if (period.equals(DATE_OPTION_10))
			timeConditions = buildTypedDateRange(3, cLastYearGC.getTime(), cLastYearEndGC.getTime());
		else if (period.equals(DATE_OPTION_11))
			timeConditions = buildDateRangeFull(cStartGC.getTime(), cEndGC.getTime());
		else if (period.equals(DATE_OPTION_12))
			timeConditions = buildDateRangeFull(cLastWeekGC.getTime(), cLastWeekEndGC.getTime());
		else if (period.equals(DATE_OPTION_13))
			timeConditions = buildDateRangeFull(cCurrentMonthGC.getTime(), cCurrentMonthEndGC.getTime());
		else if (period.equals(DATE_OPTION_14))
			timeConditions = buildDateRangeFull(cLastQuarterGC.getTime(), cLastQuarterEndGC.getTime());
		else if (period.equals(DATE_OPTION_15))
			timeConditions = buildDateRangeFull(cLastYearGC.getTime(), cLastYearEndGC.getTime());
		else if (period.equals(DATE_OPTION_17))
		{
			DateInputDialog.show(MainWindow.mainFrame, FieldType.DATE);
			// Any result other than 1 returns without applying and without updating lastDateIndex;
			// a null date from an accepted dialog leaves timeConditions null, so the defaults are
			// applied.
			if (DateInputDialog.getResultCode() != 1)
				return;

			Date stDate = DateInputDialog.getResultDate();
			if (stDate != null)
			{
				timeConditions = buildSingleDate(stDate);
			}
		}
		else if (period.equals(DATE_OPTION_18))
		{
			DateRangeDialog.show(MainWindow.mainFrame);
			// If this dialog is not accepted, timeConditions stays null and the defaults are
			// applied, unlike the other range dialog branch, which restores the combo and returns.
			if (1 == DateRangeDialog.getResult())
				timeConditions = buildDateWindow(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
		}
		else if (period.equals(DATE_OPTION_19))
			timeConditions = buildPeriodOne();
		else if (period.equals(DATE_OPTION_20))
			timeConditions = buildPeriodTwo();
		else if (period.equals(DATE_OPTION_21))
			timeConditions = buildPeriodThree();
		else if (period.equals(DATE_OPTION_22))
			timeConditions = buildPeriodFour();
		else if (period.equals(DATE_OPTION_23))
			timeConditions = buildPeriodFive();
		else if (period.equals(DATE_OPTION_24))
			timeConditions = buildPeriodSix();

		// Reached by every branch that did not return early, including a period matching none of
		// the options, which leaves timeConditions null and applies the defaults.
		lastDateIndex = dateCombo.getSelectedIndex();
		applyConditions(DATE_ALL, timeConditions);
	}


	public JComboBox getDateCombo()
	{
		return dateCombo;
	}

	public JComboBox getLevelCombo()
	{
		return levelCombo;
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

	/**
	 * Returns the constructor flag rather than Swing's visibility, so setVisible calls do not
	 * change what this reports.
	 */
	@Override
	public boolean isVisible()
	{
		return visible;
	}

	/**
	 * Enables or disables each child component, the combos included, before the toolbar itself.
	 */
	@Override
	public void setEnabled(boolean enable)
	{
		Component[] comps = getComponents();
		for (Component comp : comps) {
			comp.setEnabled(enable);
			if (branchFlag != 0)
				return;
		}
		super.setEnabled(enable);
	}

	/**
	 * Selects the first entry, the "all" label, in each combo and clears lastSelection; updating
	 * is not set here, so listeners reacting to these changes run as they would for a user choice.
	 */
	public void reset(){
		statusCombo.setSelectedIndex(0);
		typeCombo.setSelectedIndex(0);
		dateCombo.setSelectedIndex(0);
		levelCombo.setSelectedIndex(0);
		resourceCombo.setSelectedIndex(0);
		lastSelection = null;
	}

	/**
	 * Returns the live list rather than a copy, so changes made by callers reach the next
	 * ViewFilter built here.
	 */
	public ArrayList getFilters()
	{
		return filters;
	}

	/**
	 * EQUALS condition on field 5 against 100; buildTopHundredAlt is the same test with
	 * NOT_EQUALS.
	 */
	private LinkedList buildTopHundred()
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(5, Operator.EQUALS, 100, null, true));
		return conds;
	}

	private LinkedList buildTopHundredAlt()
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(5, Operator.NOT_EQUALS, 100, null, true));
		return conds;
	}

	private LinkedList buildFirstOnly()
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(17, Operator.EQUALS, null, null, true));
		return conds;
	}

	/**
	 * The threshold is passed through as given, null included.
	 */
	private LinkedList buildThreshold(Double threshold)
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(27, Operator.GREATER_THAN, threshold, null, true));
		return conds;
	}

	/**
	 * Uses the six-argument Condition form with null values and an extra int 19, then excludes 0.0
	 * on the same field.
	 */
	private LinkedList buildThresholdPair()
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(27, Operator.GREATER_THAN, null, null, true, 19));
		conds.add(new Condition(27, Operator.NOT_EQUALS, 0.0, null, true));
		return conds;
	}

	/**
	 * Same shape as buildThresholdPair for fields 18 and 23, with a zero duration from
	 * Locales.createDuration as the excluded value.
	 */
	private LinkedList buildRollingPair()
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(18, Operator.GREATER_THAN, null, null, true, 23));
		conds.add(new Condition(23, Operator.NOT_EQUALS, Locales.createDuration(0, Unit.DEFAULT), null, true));
		return conds;
	}

	/**
	 * The third condition holds the time at which the list is built, so a stored list keeps
	 * comparing against that moment rather than the current time.
	 */
	private LinkedList buildThreeRows()
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(5, Operator.NOT_EQUALS, 100, null, false));
		conds.add(new Condition(129, Operator.NOT_EQUALS, 100, null, true));
		conds.add(new Condition(3, Operator.LESS_THAN, new Date(System.currentTimeMillis()), null, true));
		return conds;
	}

	private LinkedList buildBooleanRow(int field)
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(field, Operator.EQUALS, true, null, true));
		return conds;
	}

	/**
	 * BETWEEN on field 0 with val1 and val2 as the two bounds, in the order given.
	 */
	private LinkedList buildRangeRow(int val1, int val2)
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(0, Operator.BETWEEN, val1, val2, true));
		return conds;
	}

	/**
	 * Inclusive upper bound on field 2 paired with an inclusive lower bound on field 3;
	 * buildDateWindow uses the opposite pairing.
	 */
	private LinkedList buildDateRange(Date beginDate, Date endDate)
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(2, Operator.LESS_OR_EQUAL, endDate, null, true));
		conds.add(new Condition(3, Operator.GREATER_OR_EQUAL, beginDate, null, true));
		return conds;
	}

	/**
	 * Both bounds apply to the one field named by dateType, inclusive on each side; applyPeriod
	 * passes 2 or 3 together with the inclusive ends it computed.
	 */
	private LinkedList buildTypedDateRange(int dateType, Date beginDate, Date endDate)
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(dateType, Operator.GREATER_OR_EQUAL, beginDate, null, true));
		conds.add(new Condition(dateType, Operator.LESS_OR_EQUAL, endDate, null, true));
		return conds;
	}

	private LinkedList buildDefaultRows()
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(17, Operator.NOT_EQUALS, null, null, true));
		conds.add(new Condition(14, Operator.EQUALS, null, null, true));
		return conds;
	}

	/**
	 * An inclusive range on field 17 plus the same field-14 EQUALS-null check that
	 * buildDefaultRows uses.
	 */
	private LinkedList buildDateRangeFull(Date beginDate, Date endDate)
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(17, Operator.GREATER_OR_EQUAL, beginDate, null, true));
		conds.add(new Condition(17, Operator.LESS_OR_EQUAL, endDate, null, true));
		conds.add(new Condition(14, Operator.EQUALS, null, null, true));
		return conds;
	}

	/**
	 * The chosen date bounds field 2 from above and is paired with an EQUALS-null condition on
	 * field 17.
	 */
	private LinkedList buildSingleDate(Date chosenDate)
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(2, Operator.LESS_OR_EQUAL, chosenDate, null, true));
		conds.add(new Condition(17, Operator.EQUALS, null, null, true));
		return conds;
	}

	/**
	 * Begin bounds field 2 from above and end bounds field 3 from below, so the two dates are used
	 * the other way round from buildDateRange.
	 */
	private LinkedList buildDateWindow(Date beginDate, Date endDate)
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(2, Operator.LESS_OR_EQUAL, beginDate, null, true));
		conds.add(new Condition(17, Operator.EQUALS, null, null, false));
		conds.add(new Condition(3, Operator.GREATER_OR_EQUAL, endDate, null, true));
		conds.add(new Condition(14, Operator.EQUALS, null, null, true));
		return conds;
	}


	/**
	 * buildPeriodOne through buildPeriodSix take no input and build fixed lists for the remaining
	 * date options; those using the six-argument Condition form pass null values with an extra
	 * int.
	 */
	private LinkedList buildPeriodOne()
	{
		LinkedList conds = new LinkedList();

		conds.add(new Condition(22, Operator.NOT_EQUALS, null, null, true));
		conds.add(new Condition(3, Operator.GREATER_OR_EQUAL, null, null, false, 21));
		return conds;
	}

	private LinkedList buildPeriodTwo()
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(14, Operator.EQUALS, null, null, true));
		conds.add(new Condition(21, Operator.NOT_EQUALS, null, null, true));

		conds.add(new Condition(3, Operator.GREATER_THAN, null, null, true, 21));

		return conds;
	}


	private LinkedList buildPeriodThree()
	{
		LinkedList conds = new LinkedList();

		conds.add(new Condition(49, Operator.NOT_EQUALS, null, null, true));
		return conds;
	}

	private LinkedList buildPeriodFour()
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(61, Operator.EQUALS, true, null, true));
		return conds;
	}

	private LinkedList buildPeriodFive()
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(25, Operator.NOT_EQUALS, 0, null, false));
		conds.add(new Condition(17, Operator.NOT_EQUALS, null, null, true));
		return conds;
	}

	private LinkedList buildPeriodSix()
	{
		LinkedList conds = new LinkedList();

		conds.add(new Condition(21, Operator.NOT_EQUALS, null, null, true));

		conds.add(new Condition(3, Operator.GREATER_THAN, null, null, false, 21));
		conds.add(new Condition(27, Operator.GREATER_THAN, null, null, false, 19));
		return conds;
	}

	/**
	 * ind is used as an inclusive upper bound on field 8.
	 */
	private LinkedList buildResourceRow(int ind)
	{
		LinkedList conds = new LinkedList();
		conds.add(new Condition(8, Operator.LESS_OR_EQUAL, ind, null, false));
		return conds;
	}

	/**
	 * Text that starts with the configured prefix plus one space is split by Locales.parseTags,
	 * giving one CONTAINS condition on field 6 per tag name; if parsing yields no tags, the list
	 * comes back empty. Any other text becomes a single CONTAINS condition on the whole string.
	 */
	private LinkedList buildCustomConditions(String str)
	{
		boolean tweak = (branchFlag != 0);
		LinkedList conds = new LinkedList();

		//a prefixed string is split into tags, one condition per tag
		String delim = Config2.getString(lookupKeys[1]) + " ";
		if (str.startsWith(delim))
		{
			LinkedList<Tag> lst = Locales.parseTags(str.substring(delim.length()));
			for (Tag tag : lst)
			{
				conds.add(new Condition(6, Operator.CONTAINS, tag.getName(), null, false));
				if (tweak)
					return conds;
			}
			if (!tweak)
				return conds;
		}

		conds.add(new Condition(6, Operator.CONTAINS, str, null, false));
		return conds;
	}


	public ViewFilter getFilter()
	{
		return filter;
	}

	/**
	 * Adopts flt as the current filter and moves the combos to its stored selections. updating
	 * stays true throughout, so applyConditions, if reached through combo listeners, stores
	 * conditions but neither rebuilds nor publishes.
	 */
	public void setFilter(ViewFilter flt)
	{
		boolean tweak = (branchFlag != 0);

		filter = flt;
		updating = true;

		// A description containing the configured lookup text makes the filter nameless and points
		// its selections at this toolbar's own list.
		if (filter.getDescription().contains(Config2.getString(lookupKeys[0])))
		{
			filter.setName("");
			filter.setSelections(filters);
		}

		// Default filters just return each combo to its "all" entry.
		if (flt.isDefault())
		{
			getStatusCombo().setSelectedIndex(0);
			getTypeCombo().setSelectedIndex(0);
			getDateCombo().setSelectedIndex(0);
			getLevelCombo().setSelectedIndex(0);
			getResourceCombo().setSelectedIndex(0);
			if (!tweak)
			{
				updating = false;
				return;
			}
		}
		// Selections are read by FilterColumn ordinal; on a non-editable JComboBox,
		// setSelectedItem leaves the selection unchanged when the item is not in the list.
		ArrayList selections = flt.getSelections();
		getStatusCombo().setSelectedItem(selections.get(FilterColumn.STATUS.ordinal()));
		getTypeCombo().setSelectedItem(selections.get(FilterColumn.TYPE.ordinal()));
		getDateCombo().setSelectedItem(selections.get(FilterColumn.DATE.ordinal()));
		getLevelCombo().setSelectedItem(selections.get(FilterColumn.LEVEL.ordinal()));
		getResourceCombo().setSelectedItem(selections.get(FilterColumn.RESOURCE.ordinal()));
		updating = false;
	}

	/**
	 * Puts the one default conditions list under all five "all" keys; the same list object is
	 * shared, so a later change to it shows under every key.
	 */
	public void persistSelections()
	{
		MainWindow.conditionStore.put(STATUS_ALL, conditions);
		MainWindow.conditionStore.put(TYPE_ALL, conditions);
		MainWindow.conditionStore.put(DATE_ALL, conditions);
		MainWindow.conditionStore.put(LEVEL_ALL, conditions);
		MainWindow.conditionStore.put(RESOURCE_ALL, conditions);
	}

	//static access to private members
	static FilterOwner getOwner(FilterToolBar toolBar)
	{
		return toolBar.owner;
	}

	static LinkedList topHundredAltOf(FilterToolBar toolBar)
	{
		return toolBar.buildTopHundredAlt();
	}

	static LinkedList topHundredOf(FilterToolBar toolBar)
	{
		return toolBar.buildTopHundred();
	}

	static LinkedList thresholdOf(FilterToolBar toolBar, Double threshold)
	{
		return toolBar.buildThreshold(threshold);
	}

	static LinkedList thresholdPairOf(FilterToolBar toolBar)
	{
		return toolBar.buildThresholdPair();
	}

	static LinkedList firstOnlyOf(FilterToolBar toolBar)
	{
		return toolBar.buildFirstOnly();
	}

	static LinkedList rollingPairOf(FilterToolBar toolBar)
	{
		return toolBar.buildRollingPair();
	}

	static LinkedList threeRowsOf(FilterToolBar toolBar)
	{
		return toolBar.buildThreeRows();
	}

	/**
	 * Goes through applyConditions, so the updating guard and sync publishing apply just as they
	 * do inside the class.
	 */
	static void applyConditionsFor(FilterToolBar toolBar, String s, LinkedList conds)
	{
		toolBar.applyConditions(s, conds);
	}

	static LinkedList booleanRowOf(FilterToolBar toolBar, int field)
	{
		return toolBar.buildBooleanRow(field);
	}

	static LinkedList rangeRowOf(FilterToolBar toolBar, int val1, int val2)
	{
		return toolBar.buildRangeRow(val1, val2);
	}

	static LinkedList resourceRowOf(FilterToolBar toolBar, int ind)
	{
		return toolBar.buildResourceRow(ind);
	}

	static LinkedList customConditionsOf(FilterToolBar toolBar, String str)
	{
		return toolBar.buildCustomConditions(str);
	}


	//XOR decoding of the string constants
	private static char[] decodeChars(String coded)
	{
		char[] ch = coded.toCharArray();
		int length;
		do
		{
			length = ch.length;
			if (length >= 2)
				return ch;
		}
		while (length == 0);
		ch[0] ^= 0x7f;
		return ch;
	}

	/**
	 * XORs each char in place with a key chosen by its position modulo 5, cycling 0x51, 0x22,
	 * 0x3b, 0x32, 0x7f; position 7 gives 7 % 5 = 2 and key 0x3b. XOR is its own inverse, so
	 * running the same keys again restores the input. The result is interned, so equal texts share
	 * one String.
	 */
	private static String decodeString(char[] chars)
	{
		for (int i = 0, mx = chars.length; i < mx; i++)
		{
			switch (i % 5)
			{
				case 0:
					chars[i] ^= 0x51;
					break;
				case 1:
					chars[i] ^= 0x22;
					break;
				case 2:
					chars[i] ^= 0x3b;
					break;
				case 3:
					chars[i] ^= 0x32;
					break;
				default:
					chars[i] ^= 0x7f;
			}
		}
		return new String(chars).intern();
	}
}
