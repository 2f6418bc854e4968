/*
 * Builds a Swing toolbar of five combo boxes whose choices become a filter: one serialized text
 * per FilterColumn, kept in the shared `entries` list and wrapped in a FilterState. Listener
 * objects get the toolbar and each box's default label, and package-level static helpers give them
 * access to the busy check, label parsing and value storage. applyPeriod turns a period choice and
 * a reference day into a list of DateInterval values. storeValue serializes that list through the
 * row matcher, rebuilds the state, publishes a FilterChange and asks the owner panel to update.
 * setFilter does the reverse: it pushes a saved FilterState into the boxes while `updating` holds
 * back republishing.
 */
package com.brabeza.dateselect;

import com.brabeza.ui.FilterColumn;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.DateInterval;
import com.brabeza.IntervalType;
import com.brabeza.RowMatcher;

public class DateFilterToolBar extends JToolBar {
	private JComboBox dateBox;
	private JComboBox levelBox;
	private JComboBox statusBox;
	private JComboBox typeBox;
	private JComboBox resourceBox;

	/**
	 * One serialized entry per filter column, addressed by column ordinal. buildToolbar seeds the
	 * slots in the order date, level, status, type, resource, so set(column.ordinal()) only hits
	 * the right slot while that order matches the enum's.
	 */
	private ArrayList entries = null;
	FilterSelection selected = null;

	private FilterPanel owner = null;
	
	/**
	 * Period-box index of the last stored choice. applyPeriod restores it when the custom-range
	 * dialog is not confirmed, so the box does not show a choice that was never applied.
	 */
	private int lastIndex = 0;
	/**
	 * Set by the constructors and returned by isVisible. When it is false, buildToolbar appends
	 * ten extra period choices.
	 */
	private boolean visible = false;
	
	ToolBarSupport helper;
	/**
	 * Fallback list holding one default DateInterval. storeValue uses it when given null, and
	 * resetValues writes it into every column.
	 */
	LinkedList values = null;

    FilterState filter = null;
    
    /**
     * True only while setFilter applies a saved state. storeValue still writes the entry then, but
     * neither rebuilds `filter` nor publishes.
     */
    private boolean updating = false;
	

	/**
	 * Unlike the three-argument form, this sets visible to true, so the period list gets only its
	 * base choices.
	 */
	public DateFilterToolBar(String name, FilterPanel owner) {
		super(name);		
		this.visible = true;
		buildToolbar(owner);
	}

	public DateFilterToolBar(String name, FilterPanel owner, boolean fullSearch) {
		super(name);		
		this.visible = fullSearch;
		buildToolbar(owner);
	}

	/**
	 * A null list means "no restriction" and falls back to the default interval list. The entry is
	 * overwritten in place in the live list, so getEntries callers see it at once. Outside
	 * setFilter, `filter` is replaced by a new state that keeps the old name. When the context is
	 * active, a second FilterState over the same list is published for the current workspace id,
	 * and the owner panel is then told to update.
	 */
	private void storeValue(FilterColumn column, LinkedList values) {
		if (null == values) values = this.values;
		
		String booleanValue = AppContext.getRowMatcher().toText(values);
		this.entries.set(column.ordinal(), booleanValue);
		
		if (!updating) {
			filter = new FilterState(filter.getName(), entries);
			
			if (AppContext.isActive()) {
				AppContext.publish(new FilterChange(Workspace.getInstance().getCurrent().getId(), new FilterState(filter.getName(), entries)));
			    
			    owner.update(false, this);
			}
		}
	}

	/**
	 * Entries and `filter` exist before any listener is attached. Listeners are added only after
	 * every box is filled, so building the lists stores nothing.
	 */
	public void buildToolbar(FilterPanel owner) {
		this.owner = owner;

		setFloatable(false);
		add(new JLabel(StringDecoder.decode(encodedStrings[1])));
		addSeparator();

		helper = new ToolBarSupport(this);

		// The capacity is only a hint: the five add calls give the list its size, one slot per
		// column.
		entries = new ArrayList(FilterColumn.values().length);
		entries.add(DATE_DEFAULT);
		entries.add(LEVEL_DEFAULT);
		entries.add(STATUS_DEFAULT);
		entries.add(TYPE_DEFAULT);
		entries.add(RESOURCE_DEFAULT);
		
		// Starts as an unnamed state over the same list that storeValue later mutates.
		filter = new FilterState("", entries);
		
		// Add dates list
		Vector dates = new Vector();
		dates.addElement(DATE_DEFAULT);
		dates.addElement(OPTION_26);
		dates.addElement(OPTION_28);
		dates.addElement(OPTION_25);
		dates.addElement(OPTION_24);
		dates.addElement(OPTION_31);
		dates.addElement(OPTION_30);
		dates.addElement(OPTION_29);

		dateBox = new JComboBox(dates);
		// Capping the maximum size at the preferred size stops the toolbar layout from stretching
		// the box into spare width.
		dateBox.setMaximumSize(dateBox.getPreferredSize());
		add(dateBox);
		addSeparator();

		// Add level list
		Vector dates1 = new Vector();
		dates1.addElement(LEVEL_DEFAULT);
		dates1.addElement(OPTION_33);
		dates1.addElement(OPTION_34);
		dates1.addElement(OPTION_32);

		levelBox = new JComboBox(dates1);
		levelBox.setMaximumSize(levelBox.getPreferredSize());
		add(levelBox);
		addSeparator();

		// Add status list
		Vector statu = new Vector();

		statu.addElement(STATUS_DEFAULT);
		statu.addElement(OPTION_11);
		statu.addElement(OPTION_16);
		statu.addElement(OPTION_1);
		statu.addElement(OPTION_2);
		statu.addElement(OPTION_3);
		statu.addElement(OPTION_4);
		statu.addElement(OPTION_17);
		statu.addElement(OPTION_19);
		statu.addElement(OPTION_20);
		statu.addElement(OPTION_21);
		statu.addElement(OPTION_22);
		statu.addElement(OPTION_23);
		
		// These extra choices exist only on toolbars built with fullSearch false. applyPeriod's
		// branches for them can be reached only there, or through an explicit `selected` argument.
		if (!visible) {
			statu.addElement(OPTION_5);
			statu.addElement(OPTION_6);
			statu.addElement(OPTION_7);
			statu.addElement(OPTION_8);
			statu.addElement(OPTION_9);
			statu.addElement(OPTION_10);
			statu.addElement(OPTION_12);
			statu.addElement(OPTION_13);
			statu.addElement(OPTION_14);
			statu.addElement(OPTION_15);
		}
		
		statusBox = new JComboBox(statu);
		statusBox.setMaximumSize(statusBox.getPreferredSize());
		add(statusBox);
		addSeparator();
		
		values = new LinkedList();
		// The default single interval that backs the fallback `values` list.
		values.add(new DateInterval(0, IntervalType.DEFAULT, null, null, true));
		
		// Add type list
		Vector mark = new Vector();

		mark.addElement(TYPE_DEFAULT);
		mark.addElement(OPTION_38);

		typeBox = new JComboBox(mark);
		
		typeBox.setMaximumSize(new Dimension((int) typeBox.getPreferredSize().getWidth(), (int) typeBox.getPreferredSize().getHeight()));
		add(typeBox);
		addSeparator();

		// Add resource list
		Vector resources = new Vector();
		resources.addElement(RESOURCE_DEFAULT);

		resourceBox = new JComboBox(resources);
		// Fixed at 200 pixels wide while the height follows the preferred size, so the resource
		// box does not size itself from its single initial entry.
		resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox.getPreferredSize().getHeight()));
		add(resourceBox);
		addSeparator();
		
		dateBox.addActionListener(new DateBoxListener(this, DATE_DEFAULT));
		levelBox.addActionListener(new LevelBoxListener(this, LEVEL_DEFAULT));
		statusBox.addActionListener(new StatusBoxListener(this, STATUS_DEFAULT));
		
		typeBox.addActionListener(new TypeBoxListener(this, TYPE_DEFAULT));
		resourceBox.addActionListener(new ResourceBoxListener(this, RESOURCE_DEFAULT));

		if (flag) {
			AppContext.counter++;
		}
	}

	/**
	 * Reports the restricted state. When it is set, message 10 is shown with the fourth encoded
	 * string before returning true.
	 */
	private boolean isBusy() {
		if (AppSupport.isRestricted()) Messages.show(10, encodedStrings[3]);

		return AppSupport.isRestricted();
	}
	
	/**
	 * An empty `selected` falls back to the period box's current item. Without a reference date
	 * mode stays DAY, and the ranges become intervals through ofKind or dayList; with a date, mode
	 * is WEEK and spanning or spanDays are used instead.
	 */
	public void applyPeriod(String selected, GregorianCalendar selectedDate) {
		int mode = DAY;
		
		String period = !selected.equals("") ? selected : (String) statusBox.getSelectedItem();

		GregorianCalendar today = new GregorianCalendar();
		if (null == selectedDate) {
			today.setTimeInMillis(System.currentTimeMillis());
			if (flag) {
				today.setTimeInMillis(selectedDate.getTimeInMillis());
				mode = WEEK;
			}
		} else {
			today.setTimeInMillis(selectedDate.getTimeInMillis()); 
			mode = WEEK;
		}
		
		GregorianCalendar date1 = (GregorianCalendar) today.clone();
		CalendarUtils.truncate(date1, false);
		// date2 is one day after date1 minus one second, an inclusive end bound: a start of
		// 00:00:00 yields 23:59:59 on the same day.
		GregorianCalendar date2 = (GregorianCalendar) date1.clone();
		CalendarUtils.truncate(date2, false);
		date2.add(Calendar.DAY_OF_YEAR, 1);
		date2.add(Calendar.SECOND, -1);

		today.setFirstDayOfWeek(AppContext.getRowMatcher().getFirstDayOfWeek());
		// Days back to the configured first day of the week. For Wednesday (4) with Monday (2)
		// first, (4-2+7)%7 = 2, so date3 steps back to Monday. The +7 keeps the result
		// non-negative: Sunday (1) with Monday first gives 6.
		int offset = (today.get(Calendar.DAY_OF_WEEK) - today.getFirstDayOfWeek() + 7) % 7;
		GregorianCalendar date3 = (GregorianCalendar) today.clone();
		date3.add(Calendar.DATE, -offset);
		CalendarUtils.truncate(date3, false);
		GregorianCalendar date4 = (GregorianCalendar) date3.clone();
		// The week ends seven days after its start minus one second.
		date4.add(Calendar.DATE, 7);
		date4.add(Calendar.SECOND, -1);

		GregorianCalendar date5 = (GregorianCalendar) today.clone();
		CalendarUtils.truncate(date5, true);
		GregorianCalendar date6 = (GregorianCalendar) date5.clone();
		date6.add(Calendar.MONTH, 1);
		date6.add(Calendar.SECOND, -1);

		int quarterStart = CalendarUtils.quarterOf(today.get(Calendar.MONTH));
		GregorianCalendar date7 = (GregorianCalendar) today.clone();
		// The formula lands on a quarter's first month only if quarterOf gives 1 for January to
		// March. Then q=2 yields 0-based month 3, which is April, and date8 ends three months
		// later minus one second.
		date7.set(Calendar.MONTH, quarterStart * 3 - 3);
		CalendarUtils.truncate(date7, true);
		GregorianCalendar date8 = (GregorianCalendar) date7.clone();
		date8.add(Calendar.MONTH, 3);
		date8.add(Calendar.SECOND, -1);

		GregorianCalendar date9 = (GregorianCalendar) today.clone();
		CalendarUtils.truncate(date9, true);
		// January is set after truncation, and date10 is one year later minus one second, so the
		// range covers the whole calendar year.
		date9.set(Calendar.MONTH, Calendar.JANUARY);
		GregorianCalendar date10 = (GregorianCalendar) date9.clone();
		date10.add(Calendar.YEAR, 1);
		date10.add(Calendar.SECOND, -1);

		LinkedList valuePeriods = null;

		// The default choice stores a null list, which storeValue turns into the default interval,
		// and skips all dialogs.
		if (period.equals(STATUS_DEFAULT) && !flag) {
			lastIndex = statusBox.getSelectedIndex();
			storeValue(FilterColumn.DATE, valuePeriods);
			return;
		}

		// If the dialog result is not 1, the previous selection is restored and nothing is stored.
		if (period.equals(OPTION_16)) {
			DateRangeDialog.show(AppContext.mainFrame);
			if (1 != DateRangeDialog.getResult()) {
				statusBox.setSelectedIndex(lastIndex);
				return;
			}

			valuePeriods = DateInterval.range(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());

		} else if (period.equals(OPTION_5)) {
			if (mode != DAY) {
				valuePeriods = DateInterval.spanning(date1.getTime(), date2.getTime(), true);
			} else {
				valuePeriods = DateInterval.ofKind(2, date1.getTime(), date2.getTime());
			}
			
		} else if (period.equals(OPTION_1)) {
			if (mode != DAY) {
				valuePeriods = DateInterval.spanning(date3.getTime(), date4.getTime(), true);
			} else {
				valuePeriods = DateInterval.ofKind(2, date3.getTime(), date4.getTime());
			}
		} else if (period.equals(OPTION_3)) {
			if (mode != DAY) {
				valuePeriods = DateInterval.spanning(date5.getTime(), date6.getTime(), true);
			} else {
				valuePeriods = DateInterval.ofKind(2, date5.getTime(), date6.getTime());
			}
		} else if (period.equals(OPTION_7)) {
			if (mode != DAY) {
				valuePeriods = DateInterval.spanning(date7.getTime(), date8.getTime(), true);
			} else {
				valuePeriods = DateInterval.ofKind(2, date7.getTime(), date8.getTime());
			}
			
		} else if (period.equals(OPTION_9)) {
			if (mode != DAY) {
				valuePeriods = DateInterval.spanning(date9.getTime(), date10.getTime(), true);
			} else {
				valuePeriods = DateInterval.ofKind(2, date9.getTime(), date10.getTime());
			}
		} else if (period.equals(OPTION_6)) {
			if (mode != DAY) {
				valuePeriods = DateInterval.spanning(date1.getTime(), date2.getTime(), false);
			} else {
				valuePeriods = DateInterval.ofKind(3, date1.getTime(), date2.getTime());
			}

		} else if (period.equals(OPTION_2)) {
			if (mode != DAY) {
				valuePeriods = DateInterval.spanning(date3.getTime(), date4.getTime(), false);
			} else {
				valuePeriods = DateInterval.ofKind(3, date3.getTime(), date4.getTime());
			}

		} else if (period.equals(OPTION_4)) {
			if (mode != DAY) {
				valuePeriods = DateInterval.spanning(date5.getTime(), date6.getTime(), false);
			} else {
				valuePeriods = DateInterval.ofKind(3, date5.getTime(), date6.getTime());
			}
			
		} else if (period.equals(OPTION_8)) {
			if (mode != DAY) {
				valuePeriods = DateInterval.spanning(date7.getTime(), date8.getTime(), false);
			} else {
				valuePeriods = DateInterval.ofKind(3, date7.getTime(), date8.getTime());
			}

		} else if (period.equals(OPTION_10)) {
			if (mode != DAY) {
				valuePeriods = DateInterval.spanning(date9.getTime(), date10.getTime(), false);
			} else {
				valuePeriods = DateInterval.ofKind(3, date9.getTime(), date10.getTime());
			}
		} else if (period.equals(OPTION_11)) {

			if (mode != DAY) {
				valuePeriods = DateInterval.spanDays(date1.getTime(), date2.getTime());
			} else {
				valuePeriods = DateInterval.dayList(date1.getTime(), date2.getTime());
			}

		} else if (period.equals(OPTION_12)) {
			if (mode != DAY) {
				valuePeriods = DateInterval.spanDays(date3.getTime(), date4.getTime());
			} else {
				valuePeriods = DateInterval.dayList(date3.getTime(), date4.getTime());
			}
		} else if (period.equals(OPTION_13)) {
			if (mode != DAY) {
				valuePeriods = DateInterval.spanDays(date5.getTime(), date6.getTime());
			} else {
				valuePeriods = DateInterval.dayList(date5.getTime(), date6.getTime());
			}
		} else if (period.equals(OPTION_14)) {
			if (mode != DAY) {
				valuePeriods = DateInterval.spanDays(date7.getTime(), date8.getTime());
			} else {
				valuePeriods = DateInterval.dayList(date7.getTime(), date8.getTime());
			}
		} else if (period.equals(OPTION_15)) {
			if (mode != DAY) {
				valuePeriods = DateInterval.spanDays(date9.getTime(), date10.getTime());
			} else {
				valuePeriods = DateInterval.dayList(date9.getTime(), date10.getTime());
			}
		} else if (period.equals(OPTION_17)) {
			// A result other than 1 returns before lastIndex or the entry change. A confirmed null
			// date leaves the list null, so the default interval is stored.
			ValueInputDialog.show(AppContext.mainFrame, InputType.DATE);
			int result = ValueInputDialog.getResult();

			if (result != 1) return;

			Date value = ValueInputDialog.getDate();
			if (value != null) {
				valuePeriods = DateInterval.singleDay(value);
			}

		} else if (period.equals(OPTION_18)) {
			// Unlike the option 16 branch, an unconfirmed dialog does not return: the list stays
			// null and the default interval is stored.
			DateRangeDialog.show(AppContext.mainFrame);
			int result = DateRangeDialog.getResult();
			if (1 == result) {
				valuePeriods = DateInterval.rangeExclusive(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
			}

		} else if (period.equals(OPTION_19)) {
			// These presets take no reference date, so the dates computed above are not used here.
			valuePeriods = DateInterval.forOption19();

		} else if (period.equals(OPTION_20)) {
			valuePeriods = DateInterval.forOption20();

		} else if (period.equals(OPTION_21)) {
			valuePeriods = DateInterval.forOption21();

		} else if (period.equals(OPTION_22)) {
			valuePeriods = DateInterval.forOption22();

		} else if (period.equals(OPTION_23)) {
			valuePeriods = DateInterval.forOption23();

		} else if (period.equals(OPTION_27)) {
			valuePeriods = DateInterval.forOption27();
		}
		
		// Any period that matches no branch reaches this point with a null list and stores the
		// default interval.
		lastIndex = statusBox.getSelectedIndex();

		storeValue(FilterColumn.DATE, valuePeriods);
	}
	
	public JComboBox getDateBox() {
		return statusBox;
	}

	public JComboBox getLevelBox() {
		return typeBox;
	}

	public JComboBox getResourceBox() {
		return resourceBox;
	}

	public JComboBox getStatusBox() {
		return dateBox;
	}

	public JComboBox getTypeBox() {
		return levelBox;
	}

	/**
	 * Returns the constructor setting, not whether the component is actually showing.
	 */
	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setEnabled(boolean enabled) {
		Component[] components = getComponents();
		for (int i = 0, len = components.length; i < len; i++) {
			components[i].setEnabled(enabled);
			if (flag) return;
		}
		super.setEnabled(enabled);
	}

	/**
	 * Unlike setFilter, this leaves `updating` false and does not restore `entries` itself; only
	 * the selected index and `selected` change here.
	 */
	public void reset() {
		dateBox.setSelectedIndex(0);
		levelBox.setSelectedIndex(0);
		statusBox.setSelectedIndex(0);
		typeBox.setSelectedIndex(0);
		resourceBox.setSelectedIndex(0);
		
		selected = null;
	}

	/**
	 * Returns the live list, which storeValue and resetValues keep mutating.
	 */
	public ArrayList getEntries() {
		return entries;
	}

	/**
	 * A label that starts with the first encoded string plus a space is parsed without that prefix
	 * and with true. Any other label is parsed whole with false.
	 */
	private LinkedList rangeFromLabel(String label) {
		String prefix = StringDecoder.decode(encodedStrings[0]) + " ";
		if (label.startsWith(prefix)) {
			return DateInterval.parse(label.substring(prefix.length()), true, AppContext.getRowMatcher()); 
		} else {
			return DateInterval.parse(label, false, AppContext.getRowMatcher());
		}
	}

	public FilterState getFilter() {
		return filter;
	}
	
	/**
	 * Does nothing while FilterLock is locked. While `updating` is set, any storeValue call made
	 * as the boxes change only writes its entry. A state whose description contains the third
	 * encoded string loses its name and takes this toolbar's live entries. A default state resets
	 * every box to index 0; otherwise each box selects the state's entry at the matching column
	 * ordinal.
	 */
	public void setFilter(FilterState filter) {
		if (FilterLock.isLocked()) return;
		
		this.filter = filter;
		
		updating = true;
		
		if (this.filter.getDescription().contains(StringDecoder.decode(encodedStrings[2]))) {
			this.filter.setName("");
			this.filter.setEntries(entries);
		}
		
		boolean isDefault = filter.isDefault();
		if (isDefault) {
			getStatusBox().setSelectedIndex(0);
			getTypeBox().setSelectedIndex(0);
			
			getDateBox().setSelectedIndex(0);
			getLevelBox().setSelectedIndex(0);
			getResourceBox().setSelectedIndex(0);
		}
		if (!isDefault || flag) {
			ArrayList entries = filter.getEntries();

			getStatusBox().setSelectedItem(entries.get(FilterColumn.STATUS.ordinal()));
			getTypeBox().setSelectedItem(entries.get(FilterColumn.TYPE.ordinal()));
			
			getDateBox().setSelectedItem(entries.get(FilterColumn.DATE.ordinal()));
			getLevelBox().setSelectedItem(entries.get(FilterColumn.LEVEL.ordinal()));
			getResourceBox().setSelectedItem(entries.get(FilterColumn.RESOURCE.ordinal()));
		}
		
		updating = false;
	}
	
	/**
	 * Writes the default interval text into all five columns without publishing, rebuilding
	 * `filter` or touching the boxes.
	 */
	public void resetValues() {
		RowMatcher rules = AppContext.getRowMatcher();
		entries.set(FilterColumn.STATUS.ordinal(), rules.toText(this.values));
		entries.set(FilterColumn.TYPE.ordinal(), rules.toText(this.values));
		
		entries.set(FilterColumn.DATE.ordinal(), rules.toText(this.values));
		entries.set(FilterColumn.LEVEL.ordinal(), rules.toText(this.values));
		entries.set(FilterColumn.RESOURCE.ordinal(), rules.toText(this.values));
	}

	// Used by the combo box listeners
	static FilterPanel getOwner(DateFilterToolBar toolBar) {
		return toolBar.owner;
	}

	static boolean checkBusy(DateFilterToolBar toolBar) {
		return toolBar.isBusy();
	}

	/**
	 * Goes through storeValue, so a null list here also falls back to the default interval and
	 * publishes unless setFilter is running.
	 */
	static void applyValue(DateFilterToolBar toolBar, FilterColumn column, LinkedList values) {
		toolBar.storeValue(column, values);
	}

	static LinkedList parseLabel(DateFilterToolBar toolBar, String label) {
		return toolBar.rangeFromLabel(label);
	}
	

	/**
	 * Index 0 is the label prefix for rangeFromLabel, 1 the toolbar title, 2 the marker checked in
	 * setFilter, and 3 the isBusy message. The helpers are static methods, so they can run during
	 * class initialization.
	 */
	private static String[] encodedStrings = new String[] {
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")) };

	/**
	 * applyPeriod compares its mode only against DAY.
	 */
	private static final int WEEK = 1;
	private static final int DAY = 0;
	
	/**
	 * Each default is the first item of its box and the initial entry for its column. applyPeriod
	 * matches choices with equals, so two constants that decode to the same text would take the
	 * first matching branch.
	 */
	public static final String DATE_DEFAULT = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String LEVEL_DEFAULT = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String STATUS_DEFAULT = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String TYPE_DEFAULT = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String RESOURCE_DEFAULT = StringDecoder.decode(decodeString(decodeChars("")));

	public static final String OPTION_1 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_2 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_3 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_4 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_5 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_6 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_7 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_8 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_9 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_10 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_11 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_12 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_13 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_14 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_15 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_16 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_17 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_18 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_19 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_20 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_21 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_22 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_23 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_24 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_25 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_26 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_27 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_28 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_29 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_30 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_31 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_32 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_33 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_34 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_35 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_36 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_37 = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String OPTION_38 = StringDecoder.decode(decodeString(decodeChars("")));

	/**
	 * Public and static, so one setting is shared by every toolbar. buildToolbar, applyPeriod,
	 * setEnabled and setFilter branch on it.
	 */
	public static boolean flag = false;
	public static boolean toggled = false;

	// Reverses the XOR scrambling of the string constants
    private static char[] decodeChars(String in) {
		char[] s = in.toCharArray();
		int c = s.length;

		// Only a one-character input is changed, its single char XORed with one fixed key. Empty
		// and longer inputs come back unchanged.
		if (c < 2) {
			if (c != 0) s[0] ^= 0x69;
		}
		return s;
	}
    
	/**
	 * Each char is XORed in place with a key chosen by its position modulo 5, so the sixth char
	 * reuses the first char's key.
	 */
	private static String decodeString(char[] c) {
		int len = c.length;
		
		for (int i = 0; i < len; ++i) {
			char r;

			switch(i % 5) {
					case 0: r = 0x63; break;
					case 1: r = 0x23; break;
					case 2: r = 0x5d; break;
					case 3: r = 0x66; break;
					default: r = 0x69;
			}
			
			c[i] ^= r;
		}
		
		// Interning makes equal decoded texts share one instance. Comparisons elsewhere still use
		// equals.
		return new String(c).intern();
	}

}
