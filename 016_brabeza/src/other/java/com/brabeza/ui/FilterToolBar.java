/*
 * Five combo boxes (status, type, date, level, resource) turn choices into filter descriptions
 * held per column in filterValues and wrapped in a FilterModel. setDatePreset computes day, week,
 * month, quarter and year bounds around a reference time, picks criteria for the chosen date label
 * and hands them to setFilter. setFilter stores the profile's description at the column's index
 * and, unless setModel is applying a model, replaces the model and may post a FilterEvent and
 * notify the owner. setModel runs the other way, pushing a model's values into the boxes.
 * fillLevels and fillResources rebuild the level and resource lists on setMaxLevel and on the
 * account and resource change callbacks.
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

public class FilterToolBar extends JToolBar implements FilterListener, FilterView
{

	/**
	 * One text per FilterColumn, read and written by ordinal, so resetValues must add them in the
	 * order status, type, date, level, resource.
	 */
	private ArrayList<String> filterValues = null;

	private JComboBox statusBox;

	private JComboBox typeBox;

	private JComboBox dateBox;

	private JComboBox levelBox;

	private JComboBox resourceBox;

	private FilterOwner owner = null;

	FilterSelection selection = null;

	/**
	 * Date box index restored when the range dialog of DATE_16 gives no range.
	 */
	private int lastDateIndex = 0;

	/**
	 * Set from the constructor and returned by isVisible; false also adds ten more presets to the
	 * date box.
	 */
	private boolean visible = false;

	ListenerHelper listenerHelper;

	LinkedList<com.brabeza.FilterCriteria> criteria = null;

	FilterModel model = null;

	/**
	 * True while setModel pushes values into the boxes; setFilter calls made meanwhile only record
	 * the description and do not replace the model or post events.
	 */
	private boolean updating = false;

	private Action levelListener = null;

	private Action resourceListener = null;

	private ResourceProvider resourceProvider = null;

	private boolean refreshing = false;

	/**
	 * Translated once at class load. Each _ALL label is the first item of its box and the column's
	 * no-filter value; setDatePreset compares the DATE labels with equals, so if two translate to
	 * the same text, the first matching branch wins.
	 */
	public static final String STATUS_ALL = Messages.get(decodeString(decodeChars("")));

	public static final String TYPE_ALL = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_ALL = Messages.get(decodeString(decodeChars("")));

	public static final String LEVEL_ALL = Messages.get(decodeString(decodeChars("")));

	public static final String RESOURCE_ALL = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_1 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_2 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_3 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_4 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_5 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_6 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_7 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_8 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_9 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_10 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_11 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_12 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_13 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_14 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_15 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_16 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_17 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_18 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_19 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_20 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_21 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_22 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_23 = Messages.get(decodeString(decodeChars("")));

	public static final String STATUS_4 = Messages.get(decodeString(decodeChars("")));

	public static final String STATUS_3 = Messages.get(decodeString(decodeChars("")));

	public static final String STATUS_1 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_24 = Messages.get(decodeString(decodeChars("")));

	public static final String STATUS_2 = Messages.get(decodeString(decodeChars("")));

	public static final String STATUS_7 = Messages.get(decodeString(decodeChars("")));

	public static final String STATUS_6 = Messages.get(decodeString(decodeChars("")));

	public static final String STATUS_5 = Messages.get(decodeString(decodeChars("")));

	public static final String TYPE_3 = Messages.get(decodeString(decodeChars("")));

	public static final String TYPE_1 = Messages.get(decodeString(decodeChars("")));

	public static final String TYPE_2 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_25 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_26 = Messages.get(decodeString(decodeChars("")));

	public static final String DATE_27 = Messages.get(decodeString(decodeChars("")));

	public static final String LEVEL_OPTION = Messages.get(decodeString(decodeChars("")));

	/**
	 * Read into a local at the start of several methods. With 0, loops run over every item; with
	 * any other value most stop after the first item, and build toggles AppFrame.flagged.
	 */
	public static int flag;

	/**
	 * Message keys: 0 restriction notice, 1 prefix of source entries, 2 error when resources
	 * cannot be read, 3 marker value that setModel treats as a reset, 4 toolbar title.
	 */
	private static final String[] encoded = {
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")) };

	/**
	 * With interactive false, isVisible reports false and the date box gets the extra presets.
	 */
	public FilterToolBar(String name, FilterOwner owner, boolean interactive)
	{
		super(name);
		visible = interactive;
		build(owner);
	}

	/**
	 * The only way to supply a resource provider, which onAccountsChanged needs to refill the
	 * levels.
	 */
	public FilterToolBar(String name, FilterOwner owner, ResourceProvider provider)
	{
		super(name);
		visible = true;
		resourceProvider = provider;
		build(owner);
	}

	/**
	 * A null list falls back to the default any-value criteria, so DATE_ALL stores that
	 * description in the date column. The event for the current account and the owner notification
	 * happen only when the frame is active and Licence.isValid() returns false.
	 */
	private void setFilter(FilterColumn type, LinkedList<com.brabeza.FilterCriteria> nc)
	{
		if (null == nc)
			nc = criteria;

		String desc = AppFrame.getProfile().describe(nc);
		filterValues.set(type.ordinal(), desc);
		if (!updating)
		{
			model = new FilterModel(model.getName(), filterValues);
			if (AppFrame.isActive() && !Licence.isValid())
			{
				AppFrame.post(new FilterEvent(Session.current().getAccount().getId(), new FilterModel(model.getName(),
						filterValues)));
				owner.notifyChanged(false, this);
			}
		}
	}

	/**
	 * filterValues is filled before the model is built on it, and the listeners are added last, so
	 * building the boxes fires no selection handling.
	 */
	public void build(FilterOwner _owner)
	{
		int ft = flag;

		Registry.get().register(this);

		owner = _owner;
		setFloatable(false);

		add(new JLabel(Messages.get(encoded[4])));

		addSeparator();

		listenerHelper = new ListenerHelper(this);
		filterValues = new ArrayList<String>(FilterColumn.values().length);

		resetValues();

		model = new FilterModel("", filterValues);

		Vector vs = new Vector();
		vs.addElement(STATUS_ALL);
		vs.addElement(STATUS_1);
		vs.addElement(STATUS_2);
		vs.addElement(STATUS_3);
		vs.addElement(STATUS_4);
		vs.addElement(STATUS_5);
		vs.addElement(STATUS_6);
		vs.addElement(STATUS_7);

		statusBox = new JComboBox(vs);
		statusBox.setMaximumSize(statusBox.getPreferredSize());
		add(statusBox);

		addSeparator();

		Vector mg = new Vector();
		mg.addElement(TYPE_ALL);
		mg.addElement(TYPE_1);
		mg.addElement(TYPE_2);
		mg.addElement(TYPE_3);

		typeBox = new JComboBox(mg);
		typeBox.setMaximumSize(typeBox.getPreferredSize());
		add(typeBox);

		addSeparator();

		Vector ds = new Vector();
		ds.addElement(DATE_ALL);

		ds.addElement(DATE_11);
		ds.addElement(DATE_16);
		ds.addElement(DATE_1);
		ds.addElement(DATE_2);
		ds.addElement(DATE_3);
		ds.addElement(DATE_4);
		ds.addElement(DATE_17);

		ds.addElement(DATE_19);
		ds.addElement(DATE_20);
		ds.addElement(DATE_21);
		ds.addElement(DATE_22);
		ds.addElement(DATE_23);

		// Ten presets only for a toolbar built with interactive false, among them DATE_5 to
		// DATE_10 and DATE_12 to DATE_15, which setDatePreset handles.
		if (!visible)
		{
			ds.addElement(DATE_5);
			ds.addElement(DATE_6);
			ds.addElement(DATE_7);
			ds.addElement(DATE_8);
			ds.addElement(DATE_9);
			ds.addElement(DATE_10);

			ds.addElement(DATE_12);
			ds.addElement(DATE_13);
			ds.addElement(DATE_14);
			ds.addElement(DATE_15);
		}
		dateBox = new JComboBox(ds);
		dateBox.setMaximumSize(dateBox.getPreferredSize());
		add(dateBox);

		addSeparator();

		// The default criteria: a single any-value criterion on column 0, which setFilter uses for
		// a null list and resetFromProfile describes for every column.
		criteria = new LinkedList<com.brabeza.FilterCriteria>();
		criteria
				.add(new com.brabeza.FilterCriteria(0, com.brabeza.FilterOperator.IS_ANY_VALUE, null, null, true));

		Vector loc = new Vector();
		loc.addElement(LEVEL_ALL);
		loc.addElement(LEVEL_OPTION);

		levelBox = new JComboBox(loc);
		levelBox.setMaximumSize(new Dimension((int) levelBox.getPreferredSize().getWidth(), (int) levelBox.getPreferredSize().getHeight()));
		add(levelBox);

		addSeparator();

		Vector res = new Vector();
		res.addElement(RESOURCE_ALL);

		resourceBox = new JComboBox(res);

		// Width is capped at 200 pixels so long resource names do not stretch the toolbar; height
		// stays the preferred one.
		resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox.getPreferredSize().getHeight()));
		add(resourceBox);

		addSeparator();

		statusBox.addActionListener(new StatusListener(this, STATUS_ALL));
		typeBox.addActionListener(new TypeListener(this, TYPE_ALL));
		dateBox.addActionListener(new DateListener(this, DATE_ALL));
		bindLevel();
		bindResource();

		// Uses the flag value read at entry.
		if (0 != ft)
		{
			AppFrame.flagged = !AppFrame.flagged;
		}
	}

	/**
	 * Removes the previous listener first, so calling it again never leaves two listeners handling
	 * one selection.
	 */
	private void bindLevel()
	{
		if (levelListener != null)
		{
			levelBox.removeActionListener(levelListener);
		}
		levelListener = new LevelListener(this);
		levelBox.addActionListener(levelListener);
	}

	private void bindResource()
	{
		if (resourceListener != null)
		{
			resourceBox.removeActionListener(resourceListener);
		}
		resourceListener = new ResourceListener(this);
		resourceBox.addActionListener(resourceListener);
	}

	private boolean checkRestricted()
	{
		if (UiUtils.isRestricted())
		{
			Dialogs.show(10, encoded[0]);
		}
		return UiUtils.isRestricted();
	}

	/**
	 * An empty typ means the date box's current item. A passed calendar becomes the reference time
	 * and selects the first argument form of each criteria call (isUTC true). With flag 0 and none
	 * passed, the current time is used and the other form is chosen.
	 */
	public void setDatePreset(String typ, GregorianCalendar passed)
	{
		int ft = flag;
		String date = typ.equals("") ? (String) dateBox.getSelectedItem() : typ;
		GregorianCalendar pref = new GregorianCalendar();
		boolean isUTC;
		if (null == passed)
		{
			pref.setTimeInMillis(System.currentTimeMillis());
			isUTC = false;

			if (0 != ft)
			{
				pref.setTimeInMillis(passed.getTimeInMillis());
				isUTC = true;
			}
		}
		else
		{
			pref.setTimeInMillis(passed.getTimeInMillis());
			isUTC = true;
		}

		GregorianCalendar dayBeg = (GregorianCalendar) pref.clone();
		DateUtil.setBoundary(dayBeg, false);

		// dayEnd is one day after dayBeg less one second: a dayBeg of 00:00:00 gives 23:59:59 of
		// the same day.
		GregorianCalendar dayEnd = (GregorianCalendar) dayBeg.clone();
		DateUtil.setBoundary(dayEnd, false);
		dayEnd.add(Calendar.DAY_OF_YEAR, 1);
		dayEnd.add(Calendar.SECOND, -1);

		pref.setFirstDayOfWeek(AppFrame.getProfile().firstDayOfWeek());

		// With Monday (2) as first day and a Sunday (1) reference, 1 - 2 = -1 becomes 6, so
		// weekBeg is the Monday six days earlier; the profile's first day is set on pref before
		// this subtraction.
		int offset = pref.get(Calendar.DAY_OF_WEEK) - pref.getFirstDayOfWeek();
		// days before the first day of the week belong to the week that started earlier
		if (offset < 0)
			offset += 7;

		GregorianCalendar weekBeg = (GregorianCalendar) pref.clone();
		weekBeg.add(Calendar.DAY_OF_MONTH, -offset);
		DateUtil.setBoundary(weekBeg, false);

		// Seven days after weekBeg less one second, the last second of that week.
		GregorianCalendar weekEnd = (GregorianCalendar) weekBeg.clone();
		weekEnd.add(Calendar.DAY_OF_MONTH, 7);
		weekEnd.add(Calendar.SECOND, -1);

		GregorianCalendar monthBeg = (GregorianCalendar) pref.clone();
		DateUtil.setBoundary(monthBeg, true);

		GregorianCalendar monthEnd = (GregorianCalendar) monthBeg.clone();
		monthEnd.add(Calendar.MONTH, 1);
		monthEnd.add(Calendar.SECOND, -1);

		// For a quarter number q the first month index is 3q - 3; q = 2 gives 3, April in
		// Calendar's zero-based months. qrtEnd adds three months less one second.
		int qr = DateUtil.quarterOf(pref.get(Calendar.MONTH));

		GregorianCalendar qrtBeg = (GregorianCalendar) pref.clone();
		qrtBeg.set(Calendar.MONTH, qr * 3 - 3);
		DateUtil.setBoundary(qrtBeg, true);

		GregorianCalendar qrtEnd = (GregorianCalendar) qrtBeg.clone();
		qrtEnd.add(Calendar.MONTH, 3);
		qrtEnd.add(Calendar.SECOND, -1);

		// setBoundary first, then January, so the year span runs from that point to one year later
		// less one second.
		GregorianCalendar yrBeg = (GregorianCalendar) pref.clone();
		DateUtil.setBoundary(yrBeg, true);
		yrBeg.set(Calendar.MONTH, Calendar.JANUARY);

		GregorianCalendar yrEnd = (GregorianCalendar) yrBeg.clone();
		yrEnd.add(Calendar.YEAR, 1);
		yrEnd.add(Calendar.SECOND, -1);

		LinkedList<com.brabeza.FilterCriteria> nc = null;
		// With flag 0 no date criteria are built: the index is remembered and null makes setFilter
		// store the default description.
		if (date.equals(DATE_ALL))
		{
			if (0 != ft)
				;
			else
			{
				lastDateIndex = dateBox.getSelectedIndex();
				setFilter(FilterColumn.DATE, nc);
				return;
			}
		}
		// A dialog result other than exactly one range counts as cancelled: the previous date
		// choice is reselected and the filter stays as it was.
		if (date.equals(DATE_16))
		{
			DateRangeQuery.load(AppFrame.frame);
			if (1 != DateRangeQuery.count())
			{
				dateBox.setSelectedIndex(lastDateIndex);
				return;
			}
			nc = com.brabeza.FilterCriteria.between(DateRangeQuery.getStart(), DateRangeQuery.getEnd());
		}
		else if (date.equals(DATE_5))
		{
			// DATE_5, DATE_1, DATE_3, DATE_7 and DATE_9 cover day, week, month, quarter and year
			// with the first form (true, or kind 2 without a passed calendar); the next five
			// branches repeat those periods with false or kind 3.
			if (isUTC)
				nc = com.brabeza.FilterCriteria.range(dayBeg.getTime(), dayEnd.getTime(), true);
			else
				nc = com.brabeza.FilterCriteria.range(2, dayBeg.getTime(), dayEnd.getTime());
		}
		else if (date.equals(DATE_1))
		{
			if (isUTC)
				nc = com.brabeza.FilterCriteria.range(weekBeg.getTime(), weekEnd.getTime(), true);
			else
				nc = com.brabeza.FilterCriteria.range(2, weekBeg.getTime(), weekEnd.getTime());
		}
		else if (date.equals(DATE_3))
		{
			if (isUTC)
				nc = com.brabeza.FilterCriteria.range(monthBeg.getTime(), monthEnd.getTime(), true);
			else
				nc = com.brabeza.FilterCriteria.range(2, monthBeg.getTime(), monthEnd.getTime());
		}
		else if (date.equals(DATE_7))
		{
			if (isUTC)
				nc = com.brabeza.FilterCriteria.range(qrtBeg.getTime(), qrtEnd.getTime(), true);
			else
				nc = com.brabeza.FilterCriteria.range(2, qrtBeg.getTime(), qrtEnd.getTime());
		}
		else if (date.equals(DATE_9))
		{
			if (isUTC)
				nc = com.brabeza.FilterCriteria.range(yrBeg.getTime(), yrEnd.getTime(), true);
			else
				nc = com.brabeza.FilterCriteria.range(2, yrBeg.getTime(), yrEnd.getTime());
		}
		else if (date.equals(DATE_6))
		{
			if (isUTC)
				nc = com.brabeza.FilterCriteria.range(dayBeg.getTime(), dayEnd.getTime(), false);
			else
				nc = com.brabeza.FilterCriteria.range(3, dayBeg.getTime(), dayEnd.getTime());
		}
		else if (date.equals(DATE_2))
		{
			if (isUTC)
				nc = com.brabeza.FilterCriteria.range(weekBeg.getTime(), weekEnd.getTime(), false);
			else
				nc = com.brabeza.FilterCriteria.range(3, weekBeg.getTime(), weekEnd.getTime());
		}
		else if (date.equals(DATE_4))
		{
			if (isUTC)
				nc = com.brabeza.FilterCriteria.range(monthBeg.getTime(), monthEnd.getTime(), false);
			else
				nc = com.brabeza.FilterCriteria.range(3, monthBeg.getTime(), monthEnd.getTime());
		}
		else if (date.equals(DATE_8))
		{
			if (isUTC)
				nc = com.brabeza.FilterCriteria.range(qrtBeg.getTime(), qrtEnd.getTime(), false);
			else
				nc = com.brabeza.FilterCriteria.range(3, qrtBeg.getTime(), qrtEnd.getTime());
		}
		else if (date.equals(DATE_10))
		{
			if (isUTC)
				nc = com.brabeza.FilterCriteria.range(yrBeg.getTime(), yrEnd.getTime(), false);
			else
				nc = com.brabeza.FilterCriteria.range(3, yrBeg.getTime(), yrEnd.getTime());
		}
		else if (date.equals(DATE_11))
		{
			// DATE_11 to DATE_15 use the same five periods with spanTime for a passed calendar and
			// spanDays otherwise.
			if (isUTC)
				nc = com.brabeza.FilterCriteria.spanTime(dayBeg.getTime(), dayEnd.getTime());
			else
				nc = com.brabeza.FilterCriteria.spanDays(dayBeg.getTime(), dayEnd.getTime());
		}
		else if (date.equals(DATE_12))
		{
			if (isUTC)
				nc = com.brabeza.FilterCriteria.spanTime(weekBeg.getTime(), weekEnd.getTime());
			else
				nc = com.brabeza.FilterCriteria.spanDays(weekBeg.getTime(), weekEnd.getTime());
		}
		else if (date.equals(DATE_13))
		{
			if (isUTC)
				nc = com.brabeza.FilterCriteria.spanTime(monthBeg.getTime(), monthEnd.getTime());
			else
				nc = com.brabeza.FilterCriteria.spanDays(monthBeg.getTime(), monthEnd.getTime());
		}
		else if (date.equals(DATE_14))
		{
			if (isUTC)
				nc = com.brabeza.FilterCriteria.spanTime(qrtBeg.getTime(), qrtEnd.getTime());
			else
				nc = com.brabeza.FilterCriteria.spanDays(qrtBeg.getTime(), qrtEnd.getTime());
		}
		else if (date.equals(DATE_15))
		{
			if (isUTC)
				nc = com.brabeza.FilterCriteria.spanTime(yrBeg.getTime(), yrEnd.getTime());
			else
				nc = com.brabeza.FilterCriteria.spanDays(yrBeg.getTime(), yrEnd.getTime());
		}
		else if (date.equals(DATE_17))
		{
			// A count other than one returns without touching the filter or lastDateIndex; a null
			// date leaves the list null, so the default description is stored.
			DateQuery.load(AppFrame.frame, DateField.DATE);
			if (DateQuery.count() != 1)
			{
				return;
			}
			Date res = DateQuery.getDate();
			if (res != null)
			{
				nc = com.brabeza.FilterCriteria.onDate(res);
			}
		}
		else if (date.equals(DATE_18))
		{
			// When the dialog gives no single range, the list stays null and setFilter stores the
			// default description.
			DateRangeQuery.load(AppFrame.frame);
			if (1 == DateRangeQuery.count())
			{
				nc = com.brabeza.FilterCriteria.betweenStrict(DateRangeQuery.getStart(), DateRangeQuery.getEnd());
			}
		}
		else if (date.equals(DATE_19))
		{
			// DATE_18 and DATE_24 are not date box items, so they are reached only through the typ
			// argument; a label that matches no branch also ends with a null list.
			nc = com.brabeza.FilterCriteria.preset1();
		}
		else if (date.equals(DATE_20))
		{
			nc = com.brabeza.FilterCriteria.preset2();
		}
		else if (date.equals(DATE_21))
		{
			nc = com.brabeza.FilterCriteria.preset3();
		}
		else if (date.equals(DATE_22))
		{
			nc = com.brabeza.FilterCriteria.preset4();
		}
		else if (date.equals(DATE_23))
		{
			nc = com.brabeza.FilterCriteria.preset5();
		}
		else if (date.equals(DATE_24))
		{
			nc = com.brabeza.FilterCriteria.preset6();
		}

		lastDateIndex = dateBox.getSelectedIndex();
		setFilter(FilterColumn.DATE, nc);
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
	 * Layout managers skip children whose isVisible is false, so a toolbar built with interactive
	 * false is laid out as hidden.
	 */
	@Override
	public boolean isVisible()
	{
		return visible;
	}

	/**
	 * Enables or disables every child, then the toolbar itself; with a nonzero flag it stops after
	 * the first child and skips the toolbar.
	 */
	@Override
	public void setEnabled(boolean newState)
	{
		int ft = flag;
		Component[] cm = getComponents();
		for (Component element : cm)
		{
			element.setEnabled(newState);
			if (0 != ft)
			{
				return;
			}
			if (0 != ft)
			{
				break;
			}
		}
		super.setEnabled(newState);
	}

	/**
	 * Index 0 of each box is its _ALL label, including after fillLevels and fillResources rebuild
	 * the lists.
	 */
	public void clear()
	{
		statusBox.setSelectedIndex(0);
		typeBox.setSelectedIndex(0);
		dateBox.setSelectedIndex(0);
		levelBox.setSelectedIndex(0);
		resourceBox.setSelectedIndex(0);

		selection = null;
	}

	public ArrayList<String> getFilterValues()
	{
		return filterValues;
	}

	private LinkedList<com.brabeza.FilterCriteria> parseCriteria(String in)
	{
		String sources = Messages.get(encoded[1]) + " ";
		if (in.startsWith(sources))
		{
			return com.brabeza.FilterCriteria.parse(in.substring(sources.length()), true, AppFrame.getProfile());
		}
		else
		{
			return com.brabeza.FilterCriteria.parse(in, false, AppFrame.getProfile());
		}
	}

	public FilterModel getModel()
	{
		return model;
	}

	/**
	 * Puts back the five _ALL labels in FilterColumn order.
	 */
	private void resetValues()
	{
		filterValues.clear();
		filterValues.add(STATUS_ALL);
		filterValues.add(TYPE_ALL);
		filterValues.add(DATE_ALL);
		filterValues.add(LEVEL_ALL);
		filterValues.add(RESOURCE_ALL);
	}

	/**
	 * Does nothing while Security.isBlocked(). A model whose values contain the translated reset
	 * marker is emptied in place: blank name, all-labels values. A cleared model moves every box
	 * to its first item and, with flag 0, skips copying values. Otherwise each box selects its
	 * column's value; a non-editable JComboBox keeps its selection when the value is not in its
	 * list.
	 */
	public void setModel(FilterModel m)
	{
		if (!Security.isBlocked())
		{
			model = m;
			updating = true;
			if (model.getValues().contains(Messages.get(encoded[3])))
			{
				model.setName("");
				resetValues();
				model.setValues(filterValues);
			}

			apply:
			{
				if (m.isCleared())
				{
					getStatusBox().setSelectedIndex(0);
					getTypeBox().setSelectedIndex(0);
					getDateBox().setSelectedIndex(0);
					getLevelBox().setSelectedIndex(0);
					getResourceBox().setSelectedIndex(0);
					if (0 == flag)
						break apply;
				}
				ArrayList<String> vs = m.getColumnValues();
				getStatusBox().setSelectedItem(vs.get(FilterColumn.STATUS.ordinal()));
				getTypeBox().setSelectedItem(vs.get(FilterColumn.TYPE.ordinal()));
				getDateBox().setSelectedItem(vs.get(FilterColumn.DATE.ordinal()));
				getLevelBox().setSelectedItem(vs.get(FilterColumn.LEVEL.ordinal()));
				getResourceBox().setSelectedItem(vs.get(FilterColumn.RESOURCE.ordinal()));

				filterValues.clear();
				filterValues.addAll(vs);
			}
			updating = false;
		}
	}

	/**
	 * Writes the description of the default criteria into all five columns in place of the _ALL
	 * labels; boxes and model are not touched.
	 */
	public void resetFromProfile()
	{
		com.brabeza.Profile prof = AppFrame.getProfile();
		filterValues.set(FilterColumn.STATUS.ordinal(), prof.describe(criteria));
		filterValues.set(FilterColumn.TYPE.ordinal(), prof.describe(criteria));
		filterValues.set(FilterColumn.DATE.ordinal(), prof.describe(criteria));
		filterValues.set(FilterColumn.LEVEL.ordinal(), prof.describe(criteria));
		filterValues.set(FilterColumn.RESOURCE.ordinal(), prof.describe(criteria));
	}

	/**
	 * Rebuilds the level list first, then the resource list from the profile.
	 */
	public void setMaxLevel(int level)
	{
		fillLevels(level);
		fillResources();
	}

	/**
	 * Rebuilds the list as LEVEL_ALL, LEVEL_OPTION, then 1 to level: level 3 gives five items,
	 * level 0 or less only the first two.
	 */
	private void fillLevels(int level)
	{
		int ft = flag;
		JComboBox levels = getLevelBox();
		levels.removeAllItems();
		levels.addItem(LEVEL_ALL);
		levels.addItem(LEVEL_OPTION);
		for (int i = 1; i <= level; i++)
		{
			levels.addItem(String.valueOf(i));
			if (0 != ft)
			{
				break;
			}
		}
	}

	/**
	 * If the profile's resources cannot be read, an error is shown and the box keeps its old
	 * items. Otherwise non-empty names are sorted in String order, duplicates kept, and the box
	 * becomes RESOURCE_ALL, those names, then each source with the translated prefix and a space.
	 * For example, resources b, a and an empty name with source h give RESOURCE_ALL, a, b, then
	 * prefix plus h.
	 */
	private void fillResources()
	{
		int ft = flag;
		LinkedList<com.brabeza.ResourceEntry> rsrcs;
		try
		{
			rsrcs = AppFrame.getProfile().getResources();
		}
		catch (OutOfMemoryError e)
		{
			throw e;
		}
		catch (Exception e)
		{
			Dialogs.error(encoded[2]);
			return;
		}

		LinkedList<String> byName = new LinkedList<String>();
		Iterator<com.brabeza.ResourceEntry> entries = rsrcs.iterator();
		// With flag 0 the loop runs until the iterator is empty and sorts once at the end.
		while (true)
		{
			if (entries.hasNext())
			{
				String resource = entries.next().getName();
				if (0 != ft)
					break;
				if (null != resource && resource.length() > 0)
					byName.add(resource);
				if (0 == ft)
					continue;
			}
			Collections.sort(byName);
			break;
		}

		JComboBox resources = getResourceBox();
		resources.removeAllItems();
		resources.addItem(RESOURCE_ALL);

		Iterator<String> names = byName.iterator();
		String prefix;
		while (true)
		{
			if (names.hasNext())
			{
				prefix = names.next();
				if (0 != ft)
					break;
				resources.addItem(prefix);
				if (0 == ft)
					continue;
			}
			// The prefix is set only after all names are added, so source entries always follow
			// the resource names.
			prefix = Messages.get(encoded[1]) + " ";
			break;
		}
		String sources = prefix;
		for (String host : (Set<String>) (Set) AppFrame.getProfile().getSources())
		{
			resources.addItem(sources + host);
			if (0 != ft)
				break;
		}
	}

	public void onShow()
	{
	}

	public void onHide()
	{
	}

	/**
	 * Refills only the levels, and only when accounts changed and a resource provider was
	 * supplied.
	 */
	public void onAccountsChanged(com.brabeza.Account currentAccount, List<com.brabeza.Account> updated)
	{
		if (updated != null && updated.size() > 0)
		{
			refreshing = true;
			if (null != resourceProvider)
			{
				fillLevels(resourceProvider.getMaxLevel());
			}
			refreshing = false;
		}
	}

	/**
	 * An empty or null change list leaves the resource box as it is.
	 */
	public void onResourcesChanged(List<com.brabeza.ResourceEntry> changed)
	{
		if (changed != null && changed.size() > 0)
		{
			refreshing = true;
			fillResources();
			refreshing = false;
		}
	}

	// First step of string decoding: a single-character text gets its character masked.
	private static char[] decodeChars(String text)
	{
		// Arrays of two or more characters are returned unchanged; a lone character is XORed with
		// 0x3c (60), then again with 112 by decodeString at position 0.
		char[] chars = text.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if (length >= 2)
			{
				return chars;
			}
		}
		while (length == 0);

		chars[0] ^= 0x3c;
		return chars;
	}

	// Second step of string decoding: every character is masked with a repeating five-value key.
	private static String decodeString(char[] chars)
	{
		// Works in place with the key cycle 112, 118, 126, 120, 60; index 8 gives 8 % 5 = 3, so
		// mask 120. The result is interned.
		int index = 0;
		do
		{
			char mask;

			switch (index % 5)
			{
			case 0:
				mask = 112;
				break;
			case 1:
				mask = 118;
				break;
			case 2:
				mask = 126;
				break;
			case 3:
				mask = 120;
				break;
			default:
				mask = 60;
				break;
			}

			chars[index] = (char) (chars[index] ^ mask);
			index++;
		}
		while (index < chars.length);

		return new String(chars).intern();
	}

}
