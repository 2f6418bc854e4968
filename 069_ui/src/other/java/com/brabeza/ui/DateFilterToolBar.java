/*
 * Builds a Swing toolbar of five combo boxes (status, type, date, level, resource) and keeps one
 * filter string per FilterField in filterValues. When a box changes, updateCriteria formats a
 * criteria list through the main window state, rebuilds the ViewFilter and, when a project is open
 * and the filter lock is off, runs a FilterOperation and tells the host. applyDateFilter turns a
 * date item into a criteria list by computing day, week, month, quarter and year bounds around now
 * or a given date. setFilter works the other way, pushing a saved filter's values back into the
 * boxes while suppressUpdates keeps those selections from re-running the filter. Project-item and
 * resource-list events refill the level and resource boxes.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.Comparison;
import com.brabeza.Criterion;
import com.brabeza.DateCriteria;
import com.brabeza.DateFieldCriteria;
import com.brabeza.LastDayCriteria;
import com.brabeza.LastMonthCriteria;
import com.brabeza.LastQuarterCriteria;
import com.brabeza.LastWeekCriteria;
import com.brabeza.LastYearCriteria;
import com.brabeza.MainWindowState;
import com.brabeza.OtherRangeCriteria;
import com.brabeza.PeriodCriteria;
import com.brabeza.PrefixedRangeParser;
import com.brabeza.ProjectItem;
import com.brabeza.ProjectResource;
import com.brabeza.RangeCriteria;
import com.brabeza.RangeParser;
import com.brabeza.RelativeRangeCriteria;

public class DateFilterToolBar extends JToolBar implements ProjectListener, ResourceListener
{
	/**
	 * One entry per FilterField. resetFilterValues fills it in status, type, date, level, resource
	 * order, so positions read through FilterField ordinals elsewhere must line up with that
	 * order.
	 */
	private ArrayList<String> filterValues = null;

	private JComboBox statusBox;
	private JComboBox typeBox;
	private JComboBox dateBox;
	private JComboBox levelBox;
	private JComboBox resourceBox;

	private FilterHost host = null;
	FilterSelection currentSelection = null;
	/**
	 * Index that the date box goes back to when the range dialog opened by the today item is
	 * cancelled. It is recorded after each date filter that is applied.
	 */
	private int lastDateIndex = 0;
	/**
	 * Set only by the constructors and returned by the isVisible override. When false,
	 * buildToolBar appends ten extra items to the date box.
	 */
	private boolean visible = false;

	FilterHelper dateHelper;

	/**
	 * Starts as a single IS_ANY_VALUE criterion. updateCriteria falls back to it when handed null,
	 * and refreshValues formats it into every slot.
	 */
	LinkedList<Criterion> criteria = null;
	ViewFilter filter = null;
	
	/**
	 * True while setFilter moves values into the boxes. During that time updateCriteria still
	 * records the formatted value but builds no new filter and runs no operation.
	 */
	private boolean suppressUpdates = false;
	private Action levelAction = null;
	private Action resourceAction = null;
	private DataSource dataSource = null;
	/**
	 * Raised only while an event handler refills a box, so other classes can check isRefreshing
	 * and ignore the selection changes the refill causes.
	 */
	private boolean refreshing = false;

	public static final String anyStatus;
	public static final String anyType;
	public static final String noDateFilter;
	public static final String anyLevel;
	public static final String anyResource;
	public static final String weekRange;
	public static final String weekRangeAlt;
	public static final String monthRange;
	public static final String monthRangeAlt;
	public static final String dayRange;
	public static final String dayRangeAlt;
	public static final String quarterRange;
	public static final String quarterRangeAlt;
	public static final String yearRange;
	public static final String yearRangeAlt;
	public static final String dayCustom;
	public static final String weekCustom;
	public static final String monthCustom;
	public static final String quarterCustom;
	public static final String yearCustom;
	public static final String otherRange;
	public static final String today;
	public static final String specificDate;
	public static final String specificPeriod;
	public static final String lastDayRange;
	public static final String lastWeekRange;
	public static final String lastMonthRange;
	public static final String lastQuarterRange;
	public static final String lastYearRange;
	public static final String statusOption1;
	public static final String statusOption2;
	public static final String statusOption3;
	public static final String statusOption4;
	public static final String statusOption5;
	public static final String statusOption6;
	public static final String statusOption7;
	public static final String typeOption1;
	public static final String typeOption2;
	public static final String typeOption3;
	public static final String typeOption4;
	public static final String extraOption1;
	public static final String extraOption2;
	public static final String extraOption3;
	public static final String noLevel;
	/**
	 * Static, so all toolbars share it. It starts at zero, and many methods below take a different
	 * branch when it is non-zero.
	 */
	public static int modeFlag = 0;

	private static final String[] encodedStrings;
	/**
	 * Resolves every label once, at class load. applyDateFilter matches a range by string equality
	 * against these constants in a fixed order, so if two labels resolve to the same text, the
	 * earlier branch wins.
	 */
	static
	{
		encodedStrings = new String[] {
				decode(decode("")),
				decode(decode("")),
				decode(decode("")),
				decode(decode("")),
				decode(decode("")),
		};

		anyStatus = Resources.getString(decode(decode("")));
		anyType = Resources.getString(decode(decode("")));
		noDateFilter = Resources.getString(decode(decode("")));
		anyLevel = Resources.getString(decode(decode("")));
		anyResource = Resources.getString(decode(decode("")));
		weekRange = Resources.getString(decode(decode("")));
		weekRangeAlt = Resources.getString(decode(decode("")));
		monthRange = Resources.getString(decode(decode("")));
		monthRangeAlt = Resources.getString(decode(decode("")));
		dayRange = Resources.getString(decode(decode("")));
		dayRangeAlt = Resources.getString(decode(decode("")));
		quarterRange = Resources.getString(decode(decode("")));
		quarterRangeAlt = Resources.getString(decode(decode("")));
		yearRange = Resources.getString(decode(decode("")));
		yearRangeAlt = Resources.getString(decode(decode("")));
		dayCustom = Resources.getString(decode(decode("")));
		weekCustom = Resources.getString(decode(decode("")));
		monthCustom = Resources.getString(decode(decode("")));
		quarterCustom = Resources.getString(decode(decode("")));
		yearCustom = Resources.getString(decode(decode("")));
		otherRange = Resources.getString(decode(decode("")));
		today = Resources.getString(decode(decode("")));
		specificDate = Resources.getString(decode(decode("")));
		specificPeriod = Resources.getString(decode(decode("")));
		lastDayRange = Resources.getString(decode(decode("")));
		lastWeekRange = Resources.getString(decode(decode("")));
		lastMonthRange = Resources.getString(decode(decode("")));
		lastQuarterRange = Resources.getString(decode(decode("")));
		lastYearRange = Resources.getString(decode(decode("")));
		statusOption1 = Resources.getString(decode(decode("")));
		statusOption2 = Resources.getString(decode(decode("")));
		statusOption3 = Resources.getString(decode(decode("")));
		statusOption4 = Resources.getString(decode(decode("")));
		statusOption5 = Resources.getString(decode(decode("")));
		statusOption6 = Resources.getString(decode(decode("")));
		statusOption7 = Resources.getString(decode(decode("")));
		typeOption1 = Resources.getString(decode(decode("")));
		typeOption2 = Resources.getString(decode(decode("")));
		typeOption3 = Resources.getString(decode(decode("")));
		typeOption4 = Resources.getString(decode(decode("")));
		extraOption1 = Resources.getString(decode(decode("")));
		extraOption2 = Resources.getString(decode(decode("")));
		extraOption3 = Resources.getString(decode(decode("")));
		noLevel = Resources.getString(decode(decode("")));
	}

	/**
	 * Keeps no data source, so onItemsChanged never refills the level box for a toolbar built this
	 * way.
	 */
	public DateFilterToolBar(String name, final FilterHost theHost, boolean isSimple)
	{
		super(name);
		this.visible = isSimple;
		buildToolBar(theHost);
	}

	/**
	 * Always shows the short date list and keeps dataSource, which onItemsChanged later reads for
	 * the level count.
	 */
	public DateFilterToolBar(String name, final FilterHost theHost, DataSource dataSource)
	{
		super(name);
		this.visible = true;
		this.dataSource = dataSource;
		buildToolBar(theHost);
	}
	
	/**
	 * Writes the formatted criteria into slot ix. Unless updates are suppressed, it then rebuilds
	 * the filter under its current name. This relies on filter being non-null, which buildToolBar
	 * ensures before any listener is attached.
	 */
	private void updateCriteria(FilterField ix, LinkedList<Criterion> criteria)
	{
		if (null == criteria)
		{
			criteria = this.criteria;
		}
		// When applyDateFilter passes null (for example on the no-date item), the text comes from
		// the field criteria, so the date slot holds the formatted IS_ANY_VALUE criterion.
		String s = SPVFrame.getState().formatCriteria(criteria);
		filterValues.set(ix.ordinal(), s);

		if (!suppressUpdates)
		{

            filter = new ViewFilter(filter.getName(), filterValues);
            // With no open project, or with the lock held, the filter field is still rebuilt, but
            // nothing is run and the host is not told.
            if (SPVFrame.hasProject() && !FilterLock.isLocked())
            {
                String message = Localization.getInstance().getMessages().getFilteringText();
                FilterOperation lo = new FilterOperation(message, new ViewFilter(filter.getName(), filterValues));
                SPVFrame.runOperation(lo);
                host.filterChanged(false, this);
            }
		}
	}

	/**
	 * The order matters: filterValues and filter must exist before any box listener is attached,
	 * because those listeners end up in updateCriteria, which reads filter.getName().
	 */
	public void buildToolBar(final FilterHost theHost)
	{
		EventHub.getInstance().addListener(this);
		host = theHost;
		setFloatable(false);
		add(new JLabel(Resources.getString(encodedStrings[0])));
		addSeparator();
		dateHelper = new FilterHelper(this);

		filterValues = new ArrayList<String>(FilterField.values().length);
		resetFilterValues();

		filter = new ViewFilter("", filterValues);

		Vector<String> statusItems = new Vector<String>();
		statusItems.addElement(anyStatus);
		statusItems.addElement(statusOption3);
		statusItems.addElement(statusOption4);
		statusItems.addElement(statusOption2);
		statusItems.addElement(statusOption1);
		statusItems.addElement(statusOption7);
		statusItems.addElement(statusOption6);
		statusItems.addElement(statusOption5);
		statusBox = new JComboBox(statusItems);
		// Capping each box at its preferred size keeps the toolbar's layout from stretching the
		// boxes across the spare width.
		statusBox.setMaximumSize(statusBox.getPreferredSize());
		add(statusBox);
		addSeparator();

		Vector<String> typeItems = new Vector<String>();
		typeItems.addElement(anyType);
		typeItems.addElement(typeOption2);
		typeItems.addElement(typeOption3);
		typeItems.addElement(typeOption1);
		typeItems.addElement(typeOption4);

		typeBox = new JComboBox(typeItems);
		typeBox.setMaximumSize(typeBox.getPreferredSize());
		add(typeBox);
		addSeparator();

		// Indices 0 to 12 are the same in both variants: for example, 0 is the no-date item and 12
		// is the last-year item. otherRange and specificPeriod never appear in this box, so their
		// branches in applyDateFilter are reached only through the range argument.
		Vector<String> dateItems = new Vector<String>();
		dateItems.addElement(noDateFilter);
		dateItems.addElement(dayCustom);
		dateItems.addElement(today);
		dateItems.addElement(weekRange);
		dateItems.addElement(weekRangeAlt);
		dateItems.addElement(monthRange);
		dateItems.addElement(monthRangeAlt);
		dateItems.addElement(specificDate);
		dateItems.addElement(lastDayRange);
		dateItems.addElement(lastWeekRange);
		dateItems.addElement(lastMonthRange);
		dateItems.addElement(lastQuarterRange);
		dateItems.addElement(lastYearRange);

		// A toolbar built with visible false gets these ten items after index 12, from dayRange
		// through yearCustom.
		if (!visible)
		{
			dateItems.addElement(dayRange);
			dateItems.addElement(dayRangeAlt);
			dateItems.addElement(quarterRange);
			dateItems.addElement(quarterRangeAlt);
			dateItems.addElement(yearRange);
			dateItems.addElement(yearRangeAlt);
			dateItems.addElement(weekCustom);
			dateItems.addElement(monthCustom);
			dateItems.addElement(quarterCustom);
			dateItems.addElement(yearCustom);
		}
		dateBox = new JComboBox(dateItems);
		dateBox.setMaximumSize(dateBox.getPreferredSize());
		add(dateBox);
		addSeparator();

		criteria = new LinkedList<Criterion>();
		criteria.add(new Criterion(0, Comparison.IS_ANY_VALUE, null, null, true));

		Vector<String> levelItems = new Vector<String>();
		levelItems.addElement(anyLevel);
		levelItems.addElement(noLevel);
		levelBox = new JComboBox(levelItems);
		levelBox.setMaximumSize(new Dimension((int) levelBox.getPreferredSize().getWidth(), (int) levelBox.getPreferredSize().getHeight()));
		add(levelBox);
		addSeparator();

		Vector<String> resourceItems = new Vector<String>();
		resourceItems.addElement(anyResource);
		resourceBox = new JComboBox(resourceItems);
		// Resource names can be long, so the width is held at 200 pixels while the height follows
		// the preferred size.
		resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox.getPreferredSize().getHeight()));
		add(resourceBox);
		addSeparator();

		// Listeners are attached only after every box and the field criteria exist, so filling the
		// boxes above cannot trigger filtering.
		statusBox.addActionListener(new StatusBoxListener(this, anyStatus));
		typeBox.addActionListener(new TypeBoxListener(this, anyType));
		dateBox.addActionListener(new DateBoxListener(this, noDateFilter));
		
		attachLevelListener();
		attachResourceListener();
		if (modeFlag != 0)
		{
			SPVFrame.modeFlag++;
		}
	}

	/**
	 * Removes the previous action first, so calling this again leaves exactly one level listener
	 * on the box. attachResourceListener does the same for the resource box.
	 */
	private void attachLevelListener()
	{
		if (levelAction != null)
		{
			levelBox.removeActionListener(levelAction);
		}
		levelAction = new LevelBoxAction(this);
		levelBox.addActionListener(levelAction);
	}

	private void attachResourceListener()
	{
		if (resourceAction != null)
		{
			resourceBox.removeActionListener(resourceAction);
		}
		resourceAction = new ResourceBoxAction(this);
		resourceBox.addActionListener(resourceAction);
	}

	/**
	 * Logs a message when AppUtils reports its flag, and returns that flag so callers can skip
	 * their work.
	 */
	private boolean warnIfBlocked()
	{
		if (AppUtils.isFlagSet())
			Logger.log(10, encodedStrings[3]);
		return AppUtils.isFlagSet();
	}

	/**
	 *
	 * @param range the range item to apply; the selected date item when empty
	 * @param scrollTo if not null, the ranges are computed around this date
	 * instead of the current time
	 */
	public void applyDateFilter(String range, GregorianCalendar scrollTo)
	{
		// An empty range argument means use the item currently selected in the date box, but only
		// while modeFlag is zero.
		if (range.equals(""))
		{
			String selected = (String) dateBox.getSelectedItem();
			if (modeFlag == 0)
			{
				range = selected;
			}
		}
		GregorianCalendar c = new GregorianCalendar();
		// True when an explicit date was given. The custom items then build absolute RangeCriteria
		// instead of RelativeRangeCriteria.
		boolean customRange = false;
		if (scrollTo == null)
		{
			c.setTimeInMillis(System.currentTimeMillis());
			if (modeFlag != 0)
			{
				c.setTimeInMillis(scrollTo.getTimeInMillis());
				customRange = true;
			}
		}
		else
		{
			c.setTimeInMillis(scrollTo.getTimeInMillis());
			customRange = true;
		}

		GregorianCalendar dayStart, dayEnd, weekStart, weekEnd, monthStart, monthEnd, quarterStart, quarterEnd, yearStart, yearEnd;
		// dayStart is the truncated reference time. dayEnd is one day later minus one second, so a
		// day that starts at 00:00:00 ends at 23:59:59.
		dayStart = (GregorianCalendar) c.clone();
		CalendarUtils.truncate(dayStart, false);
		dayEnd = (GregorianCalendar) dayStart.clone();
		CalendarUtils.truncate(dayEnd, false);
		dayEnd.add(Calendar.DAY_OF_YEAR, 1);
		dayEnd.add(Calendar.SECOND, -1);
		// The first day of the week is set on c before the week clones are taken, so weekStart and
		// the later clones inherit it.
		c.setFirstDayOfWeek(SPVFrame.getState().getFirstDayOfWeek());
		int dw = c.get(Calendar.DAY_OF_WEEK);
		// Counts days back to the start of the week, and the +7 keeps the operand non-negative.
		// For example, with Monday (2) first and a Sunday (1) reference, (1 - 2 + 7) % 7 = 6 days
		// back; a Wednesday (4) gives 2.
		dw = (dw - c.getFirstDayOfWeek() + 7) % 7;
		weekStart = (GregorianCalendar) c.clone();
		weekStart.add(Calendar.DATE, -dw);
		CalendarUtils.truncate(weekStart, false);
		weekEnd = (GregorianCalendar) weekStart.clone();
		weekEnd.add(Calendar.DATE, 7);
		weekEnd.add(Calendar.SECOND, -1);

		monthStart = (GregorianCalendar) c.clone();
		CalendarUtils.truncate(monthStart, true);
		monthEnd = (GregorianCalendar) monthStart.clone();
		monthEnd.add(Calendar.MONTH, 1);
		monthEnd.add(Calendar.SECOND, -1);

		// The formula 3 * q - 3 expects quarterOf to give 1 to 4 against Calendar's zero-based
		// months. For example, q = 3 sets month 6, which is July.
		int q = CalendarUtils.quarterOf(c.get(Calendar.MONTH));
		quarterStart = (GregorianCalendar) c.clone();
		quarterStart.set(Calendar.MONTH, 3 * q - 3);
		CalendarUtils.truncate(quarterStart, true);
		quarterEnd = (GregorianCalendar) quarterStart.clone();
		quarterEnd.add(Calendar.MONTH, 3);
		quarterEnd.add(Calendar.SECOND, -1);

		// The month is forced to January after truncation. The end is one year later minus one
		// second.
		yearStart = (GregorianCalendar) c.clone();
		CalendarUtils.truncate(yearStart, true);
		yearStart.set(Calendar.MONTH, Calendar.JANUARY);
		yearEnd = (GregorianCalendar) yearStart.clone();
		yearEnd.add(Calendar.YEAR, 1);
		yearEnd.add(Calendar.SECOND, -1);

		// This local shadows the field. Branches that leave it null make updateCriteria format the
		// field criteria instead.
		LinkedList<Criterion> criteria = null;

		// While modeFlag is zero, this records the index, pushes the field criteria into the date
		// slot and stops.
		if (range.equals(noDateFilter))
		{
			criteria = null;
			if (modeFlag == 0)
			{
                lastDateIndex = dateBox.getSelectedIndex();
                updateCriteria(FilterField.DATE, criteria);
                return;
			}
		}
		// Opens the range dialog. Any result other than 1 reselects the previous date item and
		// leaves the filter as it was.
		if (range.equals(today))
		{
            DateRangeDialog.show(SPVFrame.frame);
            if (1 != DateRangeDialog.getResult())
			{
				// return selection to the last date selection
				dateBox.setSelectedIndex(lastDateIndex);
				return;
			}
            Date date = DateRangeDialog.getStartDate();
            Date date1 = DateRangeDialog.getEndDate();
            criteria = RangeCriteria.create(date, date1);
		}
		else if (range.equals(dayRange))
		{
            // The plain range items pass 2 as the first argument. The Alt items below build the
            // same bounds with 3.
            criteria = DateFieldCriteria.create(2, dayStart.getTime(), dayEnd.getTime());
		}
		else if (range.equals(weekRange))
		{
            criteria = DateFieldCriteria.create(2, weekStart.getTime(), weekEnd.getTime());
		}
		else if (range.equals(monthRange))
		{
            criteria = DateFieldCriteria.create(2, monthStart.getTime(), monthEnd.getTime());
		}
		else if (range.equals(quarterRange))
		{
            criteria = DateFieldCriteria.create(2, quarterStart.getTime(), quarterEnd.getTime());
		}
		else if (range.equals(yearRange))
		{
            criteria = DateFieldCriteria.create(2, yearStart.getTime(), yearEnd.getTime());
		}
		else if (range.equals(dayRangeAlt))
		{
            criteria = DateFieldCriteria.create(3, dayStart.getTime(), dayEnd.getTime());
		}
		else if (range.equals(weekRangeAlt))
		{
            criteria = DateFieldCriteria.create(3, weekStart.getTime(), weekEnd.getTime());
		}
		else if (range.equals(monthRangeAlt))
		{
            criteria = DateFieldCriteria.create(3, monthStart.getTime(), monthEnd.getTime());
		}
		else if (range.equals(quarterRangeAlt))
		{
            criteria = DateFieldCriteria.create(3, quarterStart.getTime(), quarterEnd.getTime());
		}
		else if (range.equals(yearRangeAlt))
		{
            criteria = DateFieldCriteria.create(3, yearStart.getTime(), yearEnd.getTime());
		}
		else if (range.equals(dayCustom))
		{
			// Each custom item takes the bounds computed above for its own period. customRange
			// chooses between absolute and relative criteria.
			Date date = dayStart.getTime();
			Date date1 = dayEnd.getTime();
			if (customRange)
			{
                criteria = RangeCriteria.create(date, date1);
			}
			else
			{
                criteria = RelativeRangeCriteria.create(date, date1);
			}
		}
		else if (range.equals(weekCustom))
		{
			Date date = weekStart.getTime();
			Date date1 = weekEnd.getTime();
			if (customRange)
			{
                criteria = RangeCriteria.create(date, date1);
			}
			else
			{
                criteria = RelativeRangeCriteria.create(date, date1);
			}
		}
		else if (range.equals(monthCustom))
		{
			Date date = monthStart.getTime();
			Date date1 = monthEnd.getTime();
			if (customRange)
			{
                criteria = RangeCriteria.create(date, date1);
			}
			else
			{
                criteria = RelativeRangeCriteria.create(date, date1);
			}
		}
		else if (range.equals(quarterCustom))
		{
			Date date = quarterStart.getTime();
			Date date1 = quarterEnd.getTime();
			if (customRange)
			{
                criteria = RangeCriteria.create(date, date1);
			}
			else
			{
                criteria = RelativeRangeCriteria.create(date, date1);
			}
		}
		else if (range.equals(yearCustom))
		{
			Date date = yearStart.getTime();
			Date date1 = yearEnd.getTime();
			if (customRange)
			{
                criteria = RangeCriteria.create(date, date1);
			}
			else
			{
                criteria = RelativeRangeCriteria.create(date, date1);
			}
		} 
		else if (range.equals(specificDate))
		{
            // A result other than 1 returns before lastDateIndex changes. A null date leaves
            // criteria null, so the field criteria end up in the date slot.
            DatePickerDialog.show(SPVFrame.frame, PickerMode.DATE);
            if (DatePickerDialog.getResult() != 1)
            {
                return;
            }
            else
            {
                Date horiz = DatePickerDialog.getDate();
                if (horiz != null)
                {
                    criteria = DateCriteria.create(horiz);
                }
            }
		}
		else if (range.equals(specificPeriod))
		{
            // If the dialog does not return 1, criteria stays null and the fall-through update
            // writes the field criteria.
            DateRangeDialog.show(SPVFrame.frame);
            if (1 == DateRangeDialog.getResult())
            {
                Date dStart1 = DateRangeDialog.getStartDate();
                Date dEnd = DateRangeDialog.getEndDate();
                criteria = PeriodCriteria.create(dStart1, dEnd);
            }
		}
		else if (range.equals(lastDayRange))
		{
            criteria = LastDayCriteria.create();
		}
		else if (range.equals(lastWeekRange))
		{
            criteria = LastWeekCriteria.create();
		}
		else if (range.equals(lastMonthRange))
		{
            criteria = LastMonthCriteria.create();
		}
		else if (range.equals(lastQuarterRange))
		{
            criteria = LastQuarterCriteria.create();
		}
		else if (range.equals(lastYearRange))
		{
            criteria = LastYearCriteria.create();
		} 
		else if (range.equals(otherRange))
		{
            criteria = OtherRangeCriteria.create();
		}
        // Any range matching no branch also arrives here with null criteria.
        lastDateIndex = dateBox.getSelectedIndex();
        updateCriteria(FilterField.DATE, criteria);
	}

	public JComboBox getDateBox()
	{
		return dateBox;
	}

	public JComboBox getLevelBox()
	{
		return levelBox;
	}

	public JComboBox getResourceBox()
	{
		return resourceBox;
	}

	public JComboBox getStatusBox()
	{
		return statusBox;
	}

	public JComboBox getTypeBox()
	{
		return typeBox;
	}

	/**
	 * Reports the constructor flag, not Swing's own visibility, so setVisible does not change what
	 * this returns.
	 */
	@Override
	public boolean isVisible()
	{
		return visible;
	}
	
	/**
	 * Enables or disables every child box and label before the toolbar itself. With modeFlag
	 * non-zero, it stops after the first component and skips the superclass call.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		Component[] comp = getComponents();
		int k = comp.length;
		for (int w = 0; w < k; w++)
		{
			comp[w].setEnabled(enabled);
			if (modeFlag != 0)
			{
				return;
			}
		}

		super.setEnabled(enabled);
	}

	/**
	 * Selects the first item of each box and clears currentSelection. suppressUpdates is not set
	 * here, so each selection change can reach the listeners attached in buildToolBar.
	 */
	public void reset()
	{
		statusBox.setSelectedIndex(0);
		typeBox.setSelectedIndex(0);
		dateBox.setSelectedIndex(0);
		levelBox.setSelectedIndex(0);
		resourceBox.setSelectedIndex(0);
		currentSelection = null;
	}

	/**
	 * Returns the live list rather than a copy, so changes made by callers change this toolbar's
	 * state.
	 */
	public ArrayList<String> getFilterValues()
	{
		return filterValues;
	}

	/**
	 * Text that starts with the resource prefix plus a space is stripped of that prefix and parsed
	 * by PrefixedRangeParser with the window state. All other text goes to RangeParser.
	 * fillResourceBox builds its special entries with the same prefix.
	 */
	private LinkedList<Criterion> parseCriteria(String dates)
	{
		String interestingWord = Resources.getString(encodedStrings[1]) + " ";
		if (dates.startsWith(interestingWord))
		{
            // parse the text that follows the prefix
            String justDates = dates.substring(interestingWord.length());
            LinkedList<Criterion> list = PrefixedRangeParser.parse(justDates, SPVFrame.getState());
            if (modeFlag == 0)
            {
                return list;
            }
		}
        return RangeParser.parse(dates);
	}

	public ViewFilter getFilter()
	{
		return filter;
	}
	
	private void resetFilterValues()
	{
		filterValues.clear();
		filterValues.add(anyStatus);
		filterValues.add(anyType);
		filterValues.add(noDateFilter);
		filterValues.add(anyLevel);
		filterValues.add(anyResource);
	}

	/**
	 * Does nothing while FilterGuard reports busy. Otherwise it keeps the given filter and selects
	 * matching items in the boxes. A non-editable JComboBox ignores a value that is not among its
	 * items, so the previous selection stays.
	 */
	public void setFilter(ViewFilter filter)
	{
        if (FilterGuard.isBusy())
        {
            return;
        }

		this.filter = filter;
		
		// a filter whose description holds the marker text gets the default values
		
		suppressUpdates = true;
		// A description containing the marker text clears the name and resets the filter's values
		// to the five defaults.
		if (this.filter.getDescription().contains(Resources.getString(encodedStrings[4])))
		{
			this.filter.setName("");
			resetFilterValues();
			this.filter.setValues(filterValues);
		}
		
		applyValues:
		{
			// For an empty filter, every box goes back to its first item and filterValues keeps
			// its previous contents, because the block is left before the copy.
			if (filter.isEmpty())
			{
				getStatusBox().setSelectedIndex(0);
				getTypeBox().setSelectedIndex(0);
				getDateBox().setSelectedIndex(0);
				getLevelBox().setSelectedIndex(0);
				getResourceBox().setSelectedIndex(0);
				if (modeFlag == 0)
				{
					break applyValues;
				}
			}
			ArrayList<String> values = filter.getValues();
			getStatusBox().setSelectedItem(values.get(FilterField.STATUS.ordinal()));
			getTypeBox().setSelectedItem(values.get(FilterField.TYPE.ordinal()));
			getDateBox().setSelectedItem(values.get(FilterField.DATE.ordinal()));
			getLevelBox().setSelectedItem(values.get(FilterField.LEVEL.ordinal()));
			getResourceBox().setSelectedItem(values.get(FilterField.RESOURCE.ordinal()));
			filterValues.clear();
			filterValues.addAll(values);
		}
		
		suppressUpdates = false;
	}

	/**
	 * Writes the same formatting of the field criteria into all five slots. This runs no filter
	 * operation and changes no box.
	 */
	public void refreshValues()
	{
        MainWindowState state = SPVFrame.getState();
		filterValues.set(FilterField.STATUS.ordinal(), state.formatCriteria(criteria));
        filterValues.set(FilterField.TYPE.ordinal(), state.formatCriteria(criteria));
		filterValues.set(FilterField.DATE.ordinal(), state.formatCriteria(criteria));
		filterValues.set(FilterField.LEVEL.ordinal(), state.formatCriteria(criteria));
		filterValues.set(FilterField.RESOURCE.ordinal(), state.formatCriteria(criteria));
	}
	
	public void setLevelCount(int levelCount)
	{
		fillLevelBox(levelCount);
		fillResourceBox();
	}
	
	/**
	 * Rebuilds the level box as any-level, no-level, then the numbers 1 to param. For example,
	 * param 3 gives five items, while zero or a negative value gives only the first two.
	 */
	private void fillLevelBox(int param)
	{
		JComboBox jLevel = getLevelBox();
		jLevel.removeAllItems();
		jLevel.addItem(anyLevel);
		jLevel.addItem(noLevel);
		for (int maxLevels = 1; maxLevels <= param; maxLevels++)
		{
			jLevel.addItem(String.valueOf(maxLevels));
			if (modeFlag != 0)
			{
				break;
			}
		}
	}
	
	/**
	 * Fills the resource box with any-resource first, then the non-empty project resource names in
	 * natural String order (duplicates kept), then each special resource name behind the prefix
	 * that parseCriteria recognises.
	 */
	private void fillResourceBox()
	{
		LinkedList<ProjectResource> resources = null;
		try
		{
			// An OutOfMemoryError is rethrown. Any other exception, including a failed cast, is
			// logged and leaves the box untouched.
			resources = (LinkedList<ProjectResource>) SPVFrame.getState().getResources();
		}
		catch (OutOfMemoryError oom)
		{
			throw oom;
		}
		catch (Exception ex)
		{
            Logger.error(encodedStrings[2]);
			return;
		}
		// Collect the non-empty resource names.
		LinkedList<String> nonspecial_resources = new LinkedList<String>();
		Iterator<ProjectResource> iRes = resources.iterator();
		String rname;
		while (iRes.hasNext())
		{
			rname = iRes.next().getName();
			if (modeFlag != 0)
				break;
			if (rname != null && rname.length() > 0)
				nonspecial_resources.add(rname);
		}
		Collections.sort(nonspecial_resources);

		// Build resource list in jResource
		JComboBox jResource = getResourceBox();
		jResource.removeAllItems();
		jResource.addItem(anyResource);

		Iterator<String> iNames = nonspecial_resources.iterator();
		while (iNames.hasNext())
		{
			String name = iNames.next();
			if (modeFlag != 0)
				break;
			jResource.addItem(name);
		}
        // These prefixed entries are what lets a resource selection go through PrefixedRangeParser
        // later.
        String SPE = Resources.getString(encodedStrings[1]) + " ";
        Set<String> specials = (Set<String>) (Set) SPVFrame.getState().getSpecialResourceNames();
		Iterator<String> si = specials.iterator();
		while (si.hasNext())
		{
			String name = si.next();
			jResource.addItem(SPE + name);
			if (modeFlag != 0)
				break;
		}
	}
	
	public void onDataLoaded()
	{
		// no need to implement it here
	}

	public void onDataCleared()
	{
		// no need to implement it here
	}

	/**
	 * Refills the level box only for a non-empty list and only when a data source was passed to
	 * the constructor. refreshing is raised around the refill.
	 */
	public void onItemsChanged(ProjectItem item, List<ProjectItem> items)
	{
		if ((items != null) && (items.size() > 0))
		{
			refreshing = true;
			if (dataSource != null)
			{
				fillLevelBox(dataSource.getLevelCount());
			}
			refreshing = false;
		}
	}

	/**
	 * Refills the resource box for a non-empty list, with refreshing raised in the same way.
	 */
	public void onListChanged(List<ProjectResource> items)
	{
		if ((items != null) && (items.size() > 0))
		{
			refreshing = true;
			fillResourceBox();
			refreshing = false;
		}
	}

	/**
	 * These package-level static helpers give other classes in the package access to this
	 * toolbar's private fields and methods. updateCriteriaOf takes a raw LinkedList.
	 */
	static FilterHost getHost(DateFilterToolBar dateFilterToolBar)
	{
		return dateFilterToolBar.host;
	}

	static boolean checkBlocked(DateFilterToolBar dateFilterToolBar)
	{
		return dateFilterToolBar.warnIfBlocked();
	}

	static void updateCriteriaOf(DateFilterToolBar dateFilterToolBar, FilterField ix, LinkedList criteria)
	{
		dateFilterToolBar.updateCriteria(ix, criteria);
	}

	static JComboBox statusBoxOf(DateFilterToolBar dateFilterToolBar)
	{
		return dateFilterToolBar.statusBox;
	}

	static JComboBox dateBoxOf(DateFilterToolBar dateFilterToolBar)
	{
		return dateFilterToolBar.dateBox;
	}

	static JComboBox levelBoxOf(DateFilterToolBar dateFilterToolBar)
	{
		return dateFilterToolBar.levelBox;
	}

	static JComboBox resourceBoxOf(DateFilterToolBar dateFilterToolBar)
	{
		return dateFilterToolBar.resourceBox;
	}

	static boolean isRefreshing(DateFilterToolBar dateFilterToolBar)
	{
		return dateFilterToolBar.refreshing;
	}

	static LinkedList<Criterion> parseCriteriaOf(DateFilterToolBar dateFilterToolBar, String dates)
	{
		return dateFilterToolBar.parseCriteria(dates);
	}

	/**
	 * Returns arrays of two or more characters unchanged. A single character is XORed with one
	 * fixed mask before the second decode pass.
	 */
	private static char[] decode(String str) {
		char[] chars = str.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);
		// a single character carries an extra mask
		chars[0] ^= 0x75;
		return chars;
	}

	/**
	 * XORs each character with a key that cycles over five fixed values by index modulo 5; for
	 * example, index 7 uses the key for position 2. The result is interned, so equal results share
	 * one String instance.
	 */
	private static String decode(char[] chars) {
		int length = chars.length;
		int index = 0;
		do {
			int key;
			switch (index % 5) {
			case 0:
				key = 96;
				break;
			case 1:
				key = 58;
				break;
			case 2:
				key = 110;
				break;
			case 3:
				key = 32;
				break;
			default:
				key = 117;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < length);

		return new String(chars).intern();
	}
}
