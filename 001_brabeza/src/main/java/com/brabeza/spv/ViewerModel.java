/*
 * Builds a Swing toolbar of five filter combo boxes (status, type, date, level, resource) and
 * keeps, for each one, an encoded criterion string in values and a selected index in indexes.
 * Changes arrive at setCriterion, either directly from applyDateFilter or through the static
 * setCriterionFor accessor. setCriterion encodes the criteria, rebuilds currentState as a
 * DocumentRef and, when the frame is dirty and results aren't busy, pushes a view state and tells
 * the FilterHost. applyState works the other way: it loads a saved DocumentRef into the fields and
 * boxes while updating is set, so setCriterion only stores strings during that load. In ribbon
 * mode the box getters called with false hand back the ribbon panel's combos instead of the
 * toolbar's own.
 */
package com.brabeza.spv;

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
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.Account;
import com.brabeza.CurrentMonthRange;
import com.brabeza.CriteriaParser;
import com.brabeza.CurrentYearRange;
import com.brabeza.CustomRange;
import com.brabeza.ConfigData;
import com.brabeza.DateRangeFilter;
import com.brabeza.DateRangeFactory;
import com.brabeza.DateRangeOfTimes;
import com.brabeza.FilterCriterion;
import com.brabeza.ItemEvent;
import com.brabeza.LastDaysRange;
import com.brabeza.LastHoursRange;
import com.brabeza.LastMinutesRange;
import com.brabeza.Operator;
import com.brabeza.Record;
import com.brabeza.ResourceCriteria;
import com.brabeza.SingleDateFilter;
import com.brabeza.SpecificMonthRange;
import com.brabeza.gui.CacheKey;
import com.brabeza.gui.CalendarUtil;
import com.brabeza.gui.ChangeListener2;
import com.brabeza.gui.ConfigurableBar;
import com.brabeza.gui.DatePickerDialog;
import com.brabeza.gui.DateRangeDialog;
import com.brabeza.gui.Dialogs;
import com.brabeza.gui.DocumentRef;
import com.brabeza.gui.FilterGuard;
import com.brabeza.gui.InputType;
import com.brabeza.gui.RecordTableModel;
import com.brabeza.gui.JFrameRibbonTest;
import com.brabeza.gui.ListenerRegistry;
import com.brabeza.gui.Messages;
import com.brabeza.gui.PendingFilter;
import com.brabeza.gui.ResourceQueues;
import com.brabeza.gui.ResultPane;
import com.brabeza.gui.RibbonPanel;
import com.brabeza.gui.SPVFrame;
import com.brabeza.gui.ViewRegistry;

/**
 * The overridden callbacks come from its two interfaces, and init registers this instance with
 * ListenerRegistry so it receives them.
 */
public class ViewerModel extends JToolBar implements ConfigurableBar, ChangeListener2 {

	/**
	 * Holds one string per filter slot, in the order status, type, date, level, resource.
	 * resetValues fills it with the "any" labels, and setCriterion overwrites a slot with
	 * ConfigData.encode output. getValues returns this same list, so callers see later changes.
	 */
	private ArrayList<String> values = null;
	/**
	 * Holds the selected combo index for each slot, in the same order as values. getIndexes copies
	 * it for each DocumentRef, and applyState restores the boxes from it.
	 */
	private int[] indexes = { 0, 0, 0, 0, 0 };
	private JComboBox statusBox, typeBox, dateBox, levelBox, resourceBox;
	/**
	 * The host told through filterChanged when setCriterion commits a change; init assigns it.
	 */
	private FilterHost owner = null;

	/**
	 * Returned by isVisible in place of Swing's own visibility. When it is false, init appends ten
	 * extra relative and range entries to the date list.
	 */
	private boolean visibleFlag = false;
	ResourceQueues menuModel;

	/**
	 * Holds a single IS_ANY_VALUE criterion built in init. setCriterion substitutes it for null or
	 * empty criteria, and resetCriteria encodes it into every slot.
	 */
	LinkedList<FilterCriterion> defaultCriteria = null;

	/**
	 * setCriterion replaces this with a fresh DocumentRef, while applyState adopts the caller's
	 * object itself, so later setText and setItems calls change that object.
	 */
	DocumentRef currentState = null;
	/**
	 * True while applyState pushes stored selections into the boxes. During that time setCriterion
	 * stores the encoded string but leaves indexes, currentState and the host untouched.
	 */
	private boolean updating = false;
	/**
	 * Keeps the listeners currently attached to levelBox and resourceBox, so the bind methods can
	 * detach the old one before adding a new one.
	 */
	private Action typeListener = null;
	private Action resourceListener = null;
	/**
	 * Only the second constructor sets this. nodeChanged reads the level depth from it and does
	 * nothing while it is null.
	 */
	private RecordTableModel context = null;

	/**
	 * Display strings resolved once through Messages.lookup when the class loads. The init lists
	 * show these exact objects, and applyDateFilter matches the selected item against them with
	 * equals.
	 */
	public static final String statusAny = Messages.lookup(unmaskString(unmaskChars("")));
	public static final String typeAny = Messages.lookup(unmaskString(unmaskChars("")));
	public static final String anyDate = Messages.lookup(unmaskString(unmaskChars("")));
	public static final String levelAny = Messages.lookup(unmaskString(unmaskChars("")));
	public static final String resourceAny = Messages
			.lookup(unmaskString(unmaskChars("")));

	public static final String weekRelative = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String weekRelativeAlt = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String monthRelative = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String monthRelativeAlt = Messages
			.lookup(unmaskString(unmaskChars("")));

	public static final String dayRelative = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String dayRelativeAlt = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String quarterRelative = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String quarterRelativeAlt = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String yearRelative = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String yearRelativeAlt = Messages
			.lookup(unmaskString(unmaskChars("")));

	public static final String dayRange = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String weekRange = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String monthRange = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String quarterRange = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String yearRange = Messages
			.lookup(unmaskString(unmaskChars("")));

	public static final String emptyDate = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String customRange = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String singleDate = Messages.lookup(unmaskString(unmaskChars("")));
	public static final String unitRange = Messages.lookup(unmaskString(unmaskChars("")));

	public static final String allStatus = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String noneStatus = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String today = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String yesterday = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String lastWeek = Messages
			.lookup(unmaskString(unmaskChars("")));


	/**
	 * Declared out of order, but init adds them to the status list as options 1 through 7, after
	 * statusAny at index 0.
	 */
	public static final String statusOption4 = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String statusOption3 = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String statusOption1 = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String statusOption2 = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String statusOption7 = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String statusOption6 = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String statusOption5 = Messages
			.lookup(unmaskString(unmaskChars("")));


	/**
	 * init adds these after typeAny in the order 1 to 4, so they occupy indexes 1 to 4 of the type
	 * list.
	 */
	public static final String typeOption3 = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String typeOption1 = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String typeOption2 = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String typeOption4 = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String extraLabelOne = Messages
			.lookup(unmaskString(unmaskChars("")));

	public static final String extraLabelTwo = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String extraLabelThree = Messages
			.lookup(unmaskString(unmaskChars("")));
	public static final String levelNone = Messages.lookup(unmaskString(unmaskChars("")));

	/**
	 * Set from DocumentRef.isFlagged in applyState or through setReadOnly; while it is true,
	 * isFiltered returns true.
	 */
	private boolean readOnly = false;

	/**
	 * True only when ConfigData reports every slot string as unrestricted; setCriterion and
	 * applyState recompute it.
	 */
	private boolean allMatch;

	public static boolean flowFlag;

	/**
	 * Raw keys. Entries 0, 2 and 5 go through Messages.lookup where they are used, while entries
	 * 1, 3 and 4 are passed on as they are.
	 */
	private static final String[] labels = {
		unmaskString(unmaskChars("")),
		unmaskString(unmaskChars("")),
		unmaskString(unmaskChars("")),
		unmaskString(unmaskChars("")),
		unmaskString(unmaskChars("")),
		unmaskString(unmaskChars(""))
	};

	/**
	 * placement becomes visibleFlag and so decides the length of the date list. No
	 * RecordTableModel is given, so nodeChanged leaves the level boxes alone.
	 */
	public ViewerModel(String items, FilterHost parent, boolean placement) {
		super(items);
		allMatch = false;
		visibleFlag = placement;
		init(parent);
	}

	/**
	 * visibleFlag is fixed to true, so the date list keeps only its thirteen base entries.
	 * context2 supplies the depth that nodeChanged uses.
	 */
	public ViewerModel(String items, FilterHost parent, RecordTableModel context2) {
		super(items);
		visibleFlag = true;
		this.context = context2;
		allMatch = false;
		init(parent);
	}

	public boolean isAllMatch() {
		return allMatch;
	}

	/**
	 * Returns true when the bar is read-only or when the type slot index isn't defaultDateIndex.
	 * Without extra args, resetValues leaves that index at 0, so a fresh bar reports itself
	 * filtered.
	 */
	public boolean isFiltered() {
		boolean flow = flowFlag;
		if (readOnly) {
			return true;
		}
		
		if (indexes[1] != defaultDateIndex) {
			return true;
		}

		ConfigData config = SPVFrame.getConfig();
		boolean matched = true;

		// A slot whose string equals the type slot's string is exempt. For example, if only the
		// type slot is restricted, the loop finds no offender and the method returns false.
		String typeCriterion = values.get(FilterField.TYPE.ordinal());
		for (String criterion : values) {
			boolean unrestricted = config.isUnrestricted(criterion);

			if (flow) {
				return !unrestricted;
			}

			if (!unrestricted && !typeCriterion.equals(criterion)) {
				matched = false;
				break;
			}
		}

		return !matched;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean state) {
		readOnly = state;
	}

	/**
	 * Builds a new list on each call, so DocumentRefs built from it don't share the indexes array.
	 */
	public ArrayList<Integer> getIndexes() {
		boolean flow = flowFlag;
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int idx = 0; idx < indexes.length; idx++) {
			if (flow) {
				return list;
			}
			list.add(indexes[idx]);
		}
		return list;
	}

	/**
	 * Stores the encoded criteria for one slot and, outside applyState, also records index as that
	 * box's selection, recomputes allMatch, rebuilds currentState and may notify the host. Null or
	 * empty criteria fall back to defaultCriteria, which encodes the "match anything" criterion.
	 */
	private void setCriterion(FilterField status,
			LinkedList criteria, int index) {
		boolean flow = flowFlag;
		if (null == criteria || criteria.isEmpty()) {
			criteria = defaultCriteria;
		}

		ConfigData config = SPVFrame.getConfig();
		String criterion = config.encode(criteria);
		values.set(status.ordinal(), criterion);

		// Stop here while applyState is restoring the boxes, so its combo changes don't rewrite
		// indexes or trigger view updates.
		if (updating) {
			return;
		}

		indexes[status.ordinal()] = index;
		// Starts from true and clears it at the first slot that ConfigData treats as restricted.
		allMatch = true;
		String typeCriterion = values.get(FilterField.TYPE.ordinal());
		for (String crit : values) {
			if (flow) {
				return;
			}
			if (!config.isUnrestricted(crit)) {
				allMatch = false;
				break;
			}
		}

		// Keep the existing name; only values, indexes and flags change in the new snapshot.
		String name = currentState.getName();
		currentState = new DocumentRef(name, values, getIndexes(), isReadOnly(),
				isFiltered());

		// Push the state only when the frame reports unsaved changes and the result pane isn't
		// busy. The CacheKey pairs the current view's definition name with a separate DocumentRef
		// copy of this state and the old name.
		if (SPVFrame.isDirty() && !ResultPane.isBusy()) {

			SPVFrame
					.applyViewState(new CacheKey(
							ViewRegistry.current().getDefinition().getName(),
							new DocumentRef(currentState.getName(), values,
									getIndexes(), isReadOnly(), isFiltered()), name));
			owner.filterChanged(false, this);
		}
	}

	/**
	 * Creates values, the boxes and defaultCriteria, which the other methods read; the
	 * constructors call it once.
	 */
	public void init(FilterHost parent) {
		boolean flow = flowFlag;
		ListenerRegistry.getInstance().addListener(this);

		owner = parent;

		// Keeps the bar docked so the layout of the boxes stays fixed.
		setFloatable(false);

		add(new JLabel(Messages.lookup(labels[2])));
		addSeparator();

		menuModel = new ResourceQueues(this);

		// The capacity comes from the FilterField count; resetValues then adds the five slot
		// strings.
		values = new ArrayList<String>(FilterField.values().length);
		resetValues();
		// The initial snapshot has an empty name and is passed true for its filtered flag.
		currentState = new DocumentRef("", values, getIndexes(), false, true);

		Vector<String> stsFilter = new Vector<String>();
		stsFilter.addElement(statusAny);
		stsFilter.addElement(statusOption1);
		stsFilter.addElement(statusOption2);
		stsFilter.addElement(statusOption3);
		stsFilter.addElement(statusOption4);
		stsFilter.addElement(statusOption5);
		stsFilter.addElement(statusOption6);
		stsFilter.addElement(statusOption7);
		statusBox = new JComboBox(stsFilter);
		// Caps the maximum size at the preferred size so the toolbar doesn't stretch the box.
		statusBox.setMaximumSize(statusBox.getPreferredSize());
		add(statusBox);
		addSeparator();

		Vector<String> typeFilter = new Vector<String>();
		typeFilter.addElement(typeAny);
		typeFilter.addElement(typeOption1);
		typeFilter.addElement(typeOption2);
		typeFilter.addElement(typeOption3);
		typeFilter.addElement(typeOption4);
		// The extra entry lands at index 5, equal to defaultDateIndex, which resetFilters selects
		// and resetValues stores when extra args are present. In ribbon mode it is added even
		// without extra args.
		if (SPVFrame.isRibbonMode()) {
			typeFilter.addElement(labels[3]);
			if (flow) {
				SPVFrame.dialogShown = !SPVFrame.dialogShown;
				if (SPVFrame.hasExtraArgs()) {
					typeFilter.addElement(labels[3]);
				}
			}
		} else if (SPVFrame.hasExtraArgs()) {
			typeFilter.addElement(labels[3]);
		}
		typeBox = new JComboBox(typeFilter);
		typeBox.setMaximumSize(typeBox.getPreferredSize());

		add(typeBox);
		addSeparator();

		// Thirteen base entries at indexes 0 to 12. The ten entries after them exist only when
		// visibleFlag is false, so stored date indexes above 12 can't be selected in a visible
		// bar.
		Vector<String> dateFilter = new Vector<String>();
		dateFilter.addElement(anyDate);
		dateFilter.addElement(dayRange);
		dateFilter.addElement(customRange);
		dateFilter.addElement(weekRelative);
		dateFilter.addElement(weekRelativeAlt);
		dateFilter.addElement(monthRelative);
		dateFilter.addElement(monthRelativeAlt);
		dateFilter.addElement(singleDate);
		dateFilter.addElement(allStatus);
		dateFilter.addElement(noneStatus);
		dateFilter.addElement(today);
		dateFilter.addElement(yesterday);
		dateFilter.addElement(lastWeek);

		if (!visibleFlag) {
			dateFilter.addElement(dayRelative);
			dateFilter.addElement(dayRelativeAlt);
			dateFilter.addElement(quarterRelative);
			dateFilter.addElement(quarterRelativeAlt);
			dateFilter.addElement(yearRelative);
			dateFilter.addElement(yearRelativeAlt);
			dateFilter.addElement(weekRange);
			dateFilter.addElement(monthRange);
			dateFilter.addElement(quarterRange);
			dateFilter.addElement(yearRange);
		}

		dateBox = new JComboBox(dateFilter);
		dateBox.setMaximumSize(dateBox.getPreferredSize());
		add(dateBox);
		addSeparator();

		// The first FilterCriterion argument is 0, the operator accepts any value, and both value
		// arguments are null.
		defaultCriteria = new LinkedList<FilterCriterion>();
		defaultCriteria.add(new FilterCriterion(0,
				Operator.IS_ANY_VALUE, null, null, true));

		Vector<String> levelFilter = new Vector<String>();
		levelFilter.addElement(levelAny);
		levelFilter.addElement(levelNone);

		levelBox = new JComboBox(levelFilter);
		// The level box keeps its preferred size as its maximum; fillDayBoxes later refills its
		// items.
		Dimension preSize = levelBox.getPreferredSize();
		levelBox.setMaximumSize(new Dimension((int) preSize.getWidth(),
				(int) preSize.getHeight()));
		add(levelBox);
		addSeparator();

		Vector<String> resourceFilter = new Vector<String>();
		resourceFilter.addElement(resourceAny);
		
		resourceBox = new JComboBox(resourceFilter);
		// Caps the width at 200 pixels and takes the height from the preferred size, so the names
		// loaded by refreshResourceBox can't widen the toolbar beyond that.
		resourceBox.setMaximumSize(new Dimension(200, (int)resourceBox.getPreferredSize().getHeight()));
		add(resourceBox);
		addSeparator();

		// Each of these actions receives this bar and its box's "any" label; they are attached
		// only after every box and the values list exist.
		statusBox.addActionListener(new StatusFilterAction(this, statusAny));
		typeBox.addActionListener(new TypeFilterAction(this, typeAny));
		dateBox.addActionListener(new DateFilterAction(this, anyDate));

		bindTypeListener();
		bindResourceListener();
	}

	/**
	 * Binds a LevelFilterAction to levelBox. Removing the previous instance first keeps repeated
	 * calls from stacking listeners.
	 */
	private void bindTypeListener() {
		if (typeListener != null) {
			levelBox.removeActionListener(typeListener);
		}
		typeListener = new LevelFilterAction(this);
		levelBox.addActionListener(typeListener);
	}

	/**
	 * Same pattern for resourceBox with a ResourceFilterAction.
	 */
	private void bindResourceListener() {
		if (resourceListener != null) {
			resourceBox.removeActionListener(resourceListener);
		}
		resourceListener = new ResourceFilterAction(this);
		resourceBox.addActionListener(resourceListener);
	}

	/**
	 * When Utilities.isFiltered() is true, shows dialog 10 with the raw labels[4] key, then calls
	 * isFiltered again for the return value.
	 */
	private boolean checkLicense() {
		if (Utilities.isFiltered()) {
			Dialogs.show(10, labels[4]);
		}

		return Utilities.isFiltered();
	}

	/**
	 * The date box index last committed by applyDateFilter; the box is put back to it when the
	 * custom range dialog is cancelled.
	 */
	private int dateIndex = 0;
	/**
	 * The type slot index used when SPVFrame.hasExtraArgs() is true. isFiltered treats any other
	 * type index as filtered.
	 */
	private int defaultDateIndex = 5;

	/**
	 * Turns a date choice into criteria for the DATE slot. An empty selection means the currently
	 * selected item, and a null current means now. Every period bound is computed first, then the
	 * first label matching value picks the criteria. If two lookups produced the same text, the
	 * earlier branch would win.
	 */
	public void applyDateFilter(String selection, GregorianCalendar current) {
		boolean flow = flowFlag;

		String value;
		if (selection.equals("")) {
			value = (String) getDateBox(false).getSelectedItem();
			if (flow) {
				value = selection;
			}
		} else {
			value = selection;
		}

		int type;
		LinkedList criteria = null;

		// type records where the date came from: 0 for the system clock, 1 for a caller-supplied
		// calendar. The range branches use it to choose DateRangeOfTimes or DateRangeFilter.
		GregorianCalendar date = new GregorianCalendar();
		if (current == null) {
			date.setTimeInMillis(System.currentTimeMillis());
			type = 0;
			if (flow) {
				date.setTimeInMillis(current.getTimeInMillis());
				type = 1;
			}
		} else {
			date.setTimeInMillis(current.getTimeInMillis());
			type = 1;
		}

		GregorianCalendar todayStart = (GregorianCalendar) date.clone();
		CalendarUtil.truncate(todayStart, false);

		// The end is the truncated start plus one day minus one second. For example, a start of
		// 00:00:00 gives an end of 23:59:59 on the same day.
		GregorianCalendar todayEnd = (GregorianCalendar) todayStart.clone();
		CalendarUtil.truncate(todayEnd, false);
		todayEnd.add(Calendar.DAY_OF_YEAR, 1);
		todayEnd.add(Calendar.SECOND, -1);

		date.setFirstDayOfWeek(SPVFrame.getConfig().getFirstDayOfWeek());
		// Counts the days back to the configured first day of the week. Wednesday (4) with Monday
		// first (2) gives (4-2+7)%7 = 2. Sunday (1) gives (1-2+7)%7 = 6, so the week starts on the
		// previous Monday.
		int offset = (date.get(Calendar.DAY_OF_WEEK) - date.getFirstDayOfWeek() + 7) % 7;

		GregorianCalendar weekStart = (GregorianCalendar) date.clone();
		weekStart.add(Calendar.DATE, -offset);
		CalendarUtil.truncate(weekStart, false);

		GregorianCalendar weekEnd = (GregorianCalendar) weekStart.clone();
		weekEnd.add(Calendar.DATE, 7);
		weekEnd.add(Calendar.SECOND, -1);

		GregorianCalendar monthStart = (GregorianCalendar) date.clone();
		CalendarUtil.truncate(monthStart, true);

		GregorianCalendar monthEnd = (GregorianCalendar) monthStart.clone();
		monthEnd.add(Calendar.MONTH, 1);
		monthEnd.add(Calendar.SECOND, -1);

		// The month is set to 3*quarter-3, so if quarterOf returns 2, the month becomes 3, which
		// Calendar counts as April. The end is three months later minus one second.
		int quarter = CalendarUtil
				.quarterOf(date.get(Calendar.MONTH));
		GregorianCalendar quarterStart = (GregorianCalendar) date.clone();
		quarterStart.set(Calendar.MONTH, (3 * quarter) - 3);
		CalendarUtil.truncate(quarterStart, true);

		GregorianCalendar quarterEnd = (GregorianCalendar) quarterStart.clone();
		quarterEnd.add(Calendar.MONTH, 3);
		quarterEnd.add(Calendar.SECOND, -1);

		// The month is forced to January after truncation; the year end is one year later minus
		// one second.
		GregorianCalendar yearStart = (GregorianCalendar) date.clone();
		CalendarUtil.truncate(yearStart, true);
		yearStart.set(Calendar.MONTH, Calendar.JANUARY);

		GregorianCalendar yearEnd = (GregorianCalendar) yearStart.clone();
		yearEnd.add(Calendar.YEAR, 1);
		yearEnd.add(Calendar.SECOND, -1);

		// The "any" choice stores null, which setCriterion replaces with defaultCriteria, and
		// records the index immediately.
		if (value.equals(anyDate)) {
			criteria = null;
			if (!flow) {
				dateIndex = getDateBox(false).getSelectedIndex();
				setCriterion(FilterField.DATE, criteria, getDateBox(false).getSelectedIndex());
				return;
			}
		}
		// If the range dialog doesn't return 1, the box reverts to dateIndex and the method
		// returns without touching the slot.
		if (value.equals(customRange)) {
			DateRangeDialog.show(SPVFrame.instance);
			if (1 != DateRangeDialog.getResult()) {
				getDateBox(false).setSelectedIndex(dateIndex);
				return;
			}
			criteria = DateRangeFilter.create(
					DateRangeDialog.getStartDate(),
					DateRangeDialog.getEndDate());
		} else if (value.equals(dayRelative)) {
			// The plain relative labels pass mode 2 to DateRangeFactory and their Alt variants
			// pass mode 3, each over the same bounds computed above.
			criteria = DateRangeFactory.create(2,
					todayStart.getTime(), todayEnd.getTime());
		} else if (value.equals(weekRelative)) {
			criteria = DateRangeFactory.create(2,
					weekStart.getTime(), weekEnd.getTime());
		} else if (value.equals(monthRelative)) {
			criteria = DateRangeFactory.create(2,
					monthStart.getTime(), monthEnd.getTime());
		} else if (value.equals(quarterRelative)) {
			criteria = DateRangeFactory.create(2,
					quarterStart.getTime(), quarterEnd.getTime());
		} else if (value.equals(yearRelative)) {
			criteria = DateRangeFactory.create(2,
					yearStart.getTime(), yearEnd.getTime());
		} else if (value.equals(dayRelativeAlt)) {
			criteria = DateRangeFactory.create(3,
					todayStart.getTime(), todayEnd.getTime());
		} else if (value.equals(weekRelativeAlt)) {
			criteria = DateRangeFactory.create(3,
					weekStart.getTime(), weekEnd.getTime());
		} else if (value.equals(monthRelativeAlt)) {
			criteria = DateRangeFactory.create(3,
					monthStart.getTime(), monthEnd.getTime());
		} else if (value.equals(quarterRelativeAlt)) {
			criteria = DateRangeFactory.create(3,
					quarterStart.getTime(), quarterEnd.getTime());
		} else if (value.equals(yearRelativeAlt)) {
			criteria = DateRangeFactory.create(3,
					yearStart.getTime(), yearEnd.getTime());
		} else if (value.equals(dayRange)) {
			// The range labels use DateRangeFilter for a caller-supplied date and DateRangeOfTimes
			// for the clock-based one.
			if (type != 0) {
				criteria = DateRangeFilter.create(todayStart.getTime(),
						todayEnd.getTime());
			} else {
				criteria = DateRangeOfTimes.create(
						todayStart.getTime(), todayEnd.getTime());
			}
		} else if (value.equals(weekRange)) {
			if (type != 0) {
				criteria = DateRangeFilter.create(weekStart.getTime(),
						weekEnd.getTime());
			} else {
				criteria = DateRangeOfTimes.create(
						weekStart.getTime(), weekEnd.getTime());
			}
		} else if (value.equals(monthRange)) {
			if (type != 0) {
				criteria = DateRangeFilter.create(monthStart.getTime(),
						monthEnd.getTime());
			} else {
				criteria = DateRangeOfTimes.create(
						monthStart.getTime(), monthEnd.getTime());
			}
		} else if (value.equals(quarterRange)) {
			if (type != 0) {
				criteria = DateRangeFilter.create(quarterStart.getTime(),
						quarterEnd.getTime());
			} else {
				criteria = DateRangeOfTimes.create(
						quarterStart.getTime(), quarterEnd.getTime());
			}
		} else if (value.equals(yearRange)) {
			if (type != 0) {
				criteria = DateRangeFilter.create(yearStart.getTime(),
						yearEnd.getTime());
			} else {
				criteria = DateRangeOfTimes.create(
						yearStart.getTime(), yearEnd.getTime());
			}
		} else if (value.equals(singleDate)) {
			// Returns without any change if the picker status isn't 1. A confirmed but null date
			// leaves criteria null, which yields the default criteria.
			DatePickerDialog.show(SPVFrame.instance, InputType.DATE);
			if (DatePickerDialog.getStatus() != 1) {
				return;
			}
			Date dt = DatePickerDialog.getDate();
			if (dt != null) {
				criteria = SingleDateFilter.create(dt);
			}
		}

		else if (value.equals(unitRange)) {
			// Unlike customRange, a cancelled dialog here doesn't revert the box: the null
			// criteria still reach setCriterion as defaults.
			DateRangeDialog.show(SPVFrame.instance);
			if (1 == DateRangeDialog.getResult()) {
				criteria = SpecificMonthRange.create(
						DateRangeDialog.getStartDate(),
						DateRangeDialog.getEndDate());
			}
		} else if (value.equals(allStatus)) {
			// These labels build ranges without any input from this method. A value that matches
			// no label leaves criteria null, so the DATE slot gets the default criteria.
			criteria = CurrentMonthRange.create();
		} else if (value.equals(noneStatus)) {
			criteria = CurrentYearRange.create();
		} else if (value.equals(today)) {
			criteria = LastHoursRange.create();
		} else if (value.equals(yesterday)) {
			criteria = LastDaysRange.create();
		} else if (value.equals(lastWeek)) {
			criteria = LastMinutesRange.create();
		} else if (value.equals(emptyDate)) {
			criteria = CustomRange.create();
		}

		dateIndex = getDateBox(false).getSelectedIndex();
		setCriterion(FilterField.DATE, criteria, getDateBox(false).getSelectedIndex());
	}

	/**
	 * Called with true, it always returns this toolbar's box. Called with false, it returns the
	 * ribbon panel's typeCombo in ribbon mode; the getters below do the same with groupCombo,
	 * parentCombo, scopeCombo and sourceCombo.
	 */
	public JComboBox getDateBox(boolean ribbonBox) {
		if (ribbonBox) {
			return dateBox;
		}
		if (SPVFrame.isRibbonMode()) {
			RibbonPanel ribbon = JFrameRibbonTest.ribbon.menuPanel;
			return ribbon.typeCombo;
		}

		return dateBox;
	}

	public JComboBox getLevelBox(boolean ribbonBox) {
		if (ribbonBox) {
			return levelBox;
		}
		if (SPVFrame.isRibbonMode()) {
			RibbonPanel ribbon = JFrameRibbonTest.ribbon.menuPanel;
			return ribbon.groupCombo;
		}

		return levelBox;
	}

	public JComboBox getResourceBox(boolean ribbonBox) {
		if (ribbonBox) {
			return resourceBox;
		}
		if (SPVFrame.isRibbonMode()) {
			RibbonPanel ribbon = JFrameRibbonTest.ribbon.menuPanel;
			return ribbon.parentCombo;
		}

		return resourceBox;
	}

	public JComboBox getStatusBox(boolean ribbonBox) {
		if (ribbonBox) {
			return statusBox;
		}
		if (SPVFrame.isRibbonMode()) {
			RibbonPanel ribbon = JFrameRibbonTest.ribbon.menuPanel;
			return ribbon.scopeCombo;
		}

		return statusBox;
	}

	public JComboBox getTypeBox(boolean ribbonBox) {
		if (ribbonBox) {
			return typeBox;
		}
		if (SPVFrame.isRibbonMode()) {
			RibbonPanel ribbon = JFrameRibbonTest.ribbon.menuPanel;
			return ribbon.sourceCombo;
		}

		return typeBox;
	}

	/**
	 * Reports the constructor's flag, not whether Swing is showing the component.
	 */
	@Override
	public boolean isVisible() {
		return visibleFlag;
	}

	/**
	 * Enables or disables each child box and label first, then the toolbar itself.
	 */
	@Override
	public void setEnabled(boolean option) {
		boolean flow = flowFlag;
		Component[] children = getComponents();
		for (Component component : children) {
			component.setEnabled(option);
			if (flow) {
				return;
			}
		}

		super.setEnabled(option);
	}

	/**
	 * Selects index 0 in each active box, except the type box, which goes to defaultDateIndex when
	 * extra args exist. These selections can fire the boxes' action listeners.
	 */
	public void resetFilters() {
		getStatusBox(false).setSelectedIndex(0);
		if (SPVFrame.hasExtraArgs()) {
			getTypeBox(false).setSelectedIndex(defaultDateIndex);
			if (flowFlag) {
				getTypeBox(false).setSelectedIndex(0);
			}
		}else {
			getTypeBox(false).setSelectedIndex(0);
		}
		getDateBox(false).setSelectedIndex(0);
		getLevelBox(false).setSelectedIndex(0);
		getResourceBox(false).setSelectedIndex(0);
		selectedFilter = null;
	}

	public ArrayList<String> getValues() {
		return values;
	}

	PendingFilter selectedFilter = null;

	/**
	 * Text starting with the looked-up labels[0] plus a space is parsed by ResourceCriteria with
	 * the remainder; refreshResourceBox builds its group entries with that same prefix. Other text
	 * goes to CriteriaParser.
	 */
	private LinkedList parseCriteria(String text) {
		String prefix = Messages.lookup(labels[0])  + " ";
		if (text.startsWith(prefix)) { 
			LinkedList criteria = ResourceCriteria.parse(
					text.substring(prefix.length()), SPVFrame.getConfig());
			if (!flowFlag) {
				return criteria;
			}
		}

		return CriteriaParser.parse(text);
	}

	public DocumentRef getState() {
		return currentState;
	}

	/**
	 * The add order must match the FilterField ordinals used elsewhere (status 0 through resource
	 * 4). The index for slot 1 then becomes defaultDateIndex when extra args exist.
	 */
	private void resetValues() {
		boolean flow = flowFlag;
		values.clear();
		values.add(statusAny);
		values.add(typeAny);
		values.add(anyDate);
		values.add(levelAny);
		values.add(resourceAny);

		for (int i = 0; i < indexes.length; i++) {
			indexes[i] = 0;
			if (flow) {
				return;
			}
		}

		if (SPVFrame.hasExtraArgs()) {
			indexes[1] = defaultDateIndex;
		}
	}

	/**
	 * Loads a saved state into the fields and boxes; it does nothing while FilterGuard is active.
	 * The caller's object becomes currentState itself. A non-null index list must hold at least
	 * five entries, or list.get throws.
	 */
	public void applyState(DocumentRef set) {
		boolean flow = flowFlag;
		if (FilterGuard.isActive()) {
			return;
		}
		currentState = set;
		readOnly = set.isFlagged();
		ArrayList<Integer> list = set.getIntItems();
		indexesSet: {
			copied: {
				if (list == null) {
					for (int i = 0; i < indexes.length; i++) {
						indexes[i] = 0;
						if (flow) {
							break indexesSet;
						}
					}
					if (!SPVFrame.hasExtraArgs()) {
						break copied;
					}
					indexes[1] = defaultDateIndex;
					if (!flow) {
						break copied;
					}
				}
				for (int i = 0; i < indexes.length; i++) {
					indexes[i] = list.get(i);
					if (flow) {
						break indexesSet;
					}
				}
			}
			// values is cleared here and refilled below, from the state's strings or from
			// resetValues. resetValues also resets indexes, overriding any that were just copied.
			values.clear();
		}

		if (set.getStringItems() == null) {
			resetValues();
			if (flow) {
				values.addAll(set.getStringItems());
			}
		} else {
			values.addAll(set.getStringItems());
		}
		
		// In ribbon mode, the ribbon's checkbox mirrors the read-only flag.
		if(SPVFrame.isRibbonMode()){
			RibbonPanel ribbon = JFrameRibbonTest.ribbon.menuPanel;
			ribbon.enableCheckBox.setSelected(readOnly);
		}

		// From here until the end, setCriterion calls store strings only.
		updating = true;

		// A state whose text contains the looked-up labels[5] has its text cleared and its values
		// and indexes reset to the defaults, writing them back into that same DocumentRef.
		if (currentState.getText().contains(Messages.lookup(labels[5]))) {  
			currentState.setText("");
			resetValues();
			currentState.setItems(values, getIndexes());
		}

		// Selecting an index a box can't hold throws inside these blocks. The catch drops the
		// exception, and boxes after the failing one keep their current selection.
		if (set.hasNoStringItems()) {
			resetBoxes: {
				for (int i = 0; i < indexes.length; i++) {
					indexes[i] = 0;
					if (flow) {
						break resetBoxes;
					}
				}
				try{
					getStatusBox(false).setSelectedIndex(0);
					getTypeBox(false).setSelectedIndex(0);
					getDateBox(false).setSelectedIndex(0);
					getLevelBox(false).setSelectedIndex(0);
					getResourceBox(false).setSelectedIndex(0);
				}catch(Exception exc){
					
				}
			}
		} else {
			try{
				getStatusBox(false).setSelectedIndex(
					indexes[FilterField.STATUS.ordinal()]);
				getTypeBox(false).setSelectedIndex(
					indexes[FilterField.TYPE.ordinal()]);
				getDateBox(false).setSelectedIndex(indexes[FilterField.DATE.ordinal()]);
				getLevelBox(false).setSelectedIndex(indexes[FilterField.LEVEL.ordinal()]);
				getResourceBox(false).setSelectedIndex(
						indexes[FilterField.RESOURCE.ordinal()]);
			}catch(Exception exc){
				
			}
		}
		allMatch = false;
		allMatch = true;
		// Recomputes allMatch from the restored strings, as setCriterion does.
		ConfigData config = SPVFrame.getConfig();
		String type = values.get(FilterField.TYPE.ordinal());
		
		for (String item : values) {
			if (flow) {
				return;
			}
			if (!config.isUnrestricted(item)) {
				allMatch = false;
				break;
			}
		}

		updating = false;
	}

	/**
	 * Overwrites all five slots with the encoded default criterion. indexes, the boxes and
	 * currentState stay as they are.
	 */
	public void resetCriteria() {
		ConfigData config = SPVFrame.getConfig();
		values.set(FilterField.STATUS.ordinal(),
				config.encode(defaultCriteria));
		values.set(FilterField.TYPE.ordinal(), config.encode(defaultCriteria));
		values.set(FilterField.DATE.ordinal(), config.encode(defaultCriteria));
		values.set(FilterField.LEVEL.ordinal(), config.encode(defaultCriteria));
		values.set(FilterField.RESOURCE.ordinal(), config.encode(defaultCriteria));
	}

	@Override
	public void started() {

	}

	@Override
	public void stopped() {

	}

	/**
	 * Refills the level choices up to depth, then reloads the resource names.
	 */
	@Override
	public void setMaxLevel(int depth) {
		fillDayBoxes(depth);
		refreshResourceBox();
	}

	/**
	 * Refills the active level box with levelAny, levelNone and then "1" to "depth"; depth 3 gives
	 * five items, and depth 0 or less gives two. In ribbon mode the toolbar's own level box is
	 * refilled the same way. The local variable shadows the levelBox field.
	 */
	private void fillDayBoxes(int depth) {
		boolean flow = flowFlag;

		JComboBox levelBox = getLevelBox(false);
		levelBox.removeAllItems();
		levelBox.addItem(levelAny);
		levelBox.addItem(levelNone);  
		String addLabel;
		for (int i = 1; i <= depth; i++) {
			addLabel = String.valueOf(i);
			levelBox.addItem(addLabel);
			if (flow) {
				return;
			}
		}

		if (SPVFrame.isRibbonMode()) {
			JComboBox levelRibbonBox = getLevelBox(true);
			levelRibbonBox.removeAllItems();
			levelRibbonBox.addItem(levelAny);
			levelRibbonBox.addItem(levelNone); 
			for (int i = 1; i <= depth; i++) {
				addLabel = String.valueOf(i);
				levelRibbonBox.addItem(addLabel);
				if (flow) {
					break;
				}
			}
		}
	}

	/**
	 * Set around the refills done by listChanged and nodeChanged, and exposed through isNotifying
	 * so that code in the package can see a refill is in progress.
	 */
	private boolean notifying = false;

	@Override
	public void listChanged(List<Record> items) {
		if (items == null || items.size() <= 0) {
			return;
		}
		notifying = true;
		refreshResourceBox();
		notifying = false;
	}

	/**
	 * Refills this toolbar's own resource box (getResourceBox(true)) with resourceAny, then the
	 * non-empty item names in natural String order, then one prefixed entry per group name.
	 */
	private void refreshResourceBox() {
		boolean flow = flowFlag;
		LinkedList<ItemEvent> list;
		try {
			ConfigData constants = SPVFrame
					.getConfig();
			list = constants.getItems();
		} catch (OutOfMemoryError memory) {
			throw memory;
		} catch (Exception exc) {
			Dialogs.showError(labels[1]); 
			return;
		}

		LinkedList<String> filteredList = new LinkedList<String>();
		collect: {
			for (Iterator<ItemEvent> iterator = list.iterator(); iterator
					.hasNext();) {
				String name = iterator.next().getName();
				if (flow) {
					break collect;
				}
				if (name != null && name.length() > 0) {
					filteredList.add(name);
				}
			}

			Collections.sort(filteredList);
		}
		JComboBox resourceRibbonBox = getResourceBox(true);
		resourceRibbonBox.removeAllItems();
		resourceRibbonBox.addItem(resourceAny);
		String itemName;
		names: {
			for (Iterator<String> iterator = filteredList.iterator(); iterator
					.hasNext();) {
				itemName = iterator.next();
				if (flow) {
					break names;
				}
				resourceRibbonBox.addItem(itemName);
			}

			// The prefix matches the one parseCriteria checks for. For example, a group named g is
			// listed as the looked-up labels[0], a space, then g.
			itemName = Messages.lookup(labels[0])  + " ";
		}
		String rawName;
		ConfigData config = SPVFrame
				.getConfig();
		for (Iterator<String> iterator = config.getGroupNames().iterator(); iterator
				.hasNext();) {
			rawName = iterator.next();
			resourceRibbonBox.addItem(itemName + rawName);
			if (flow) {
				return;
			}
		}

		// In ribbon mode the refilled box is handed to the frame, which is cast to
		// JFrameRibbonTest.
		if (SPVFrame.isRibbonMode()) {
			JFrameRibbonTest frame = (JFrameRibbonTest) SPVFrame.instance;
			frame.attachComboBox(resourceRibbonBox);
		}
	}

	@Override
	public void nodeChanged(Account account, List<Account> batch) {
		if (batch == null || batch.size() <= 0) {
			return;
		}
		notifying = true;
		if (context != null) {
			fillDayBoxes(context.getMaxDepth());
		}
		notifying = false;
	}

	/**
	 * Package-level static accessors give other classes in the package access to private members
	 * without making those members public.
	 */
	static FilterHost getHost(ViewerModel model) {
		return model.owner;
	}

	static boolean checkLicenseFor(ViewerModel model) {
		return model.checkLicense();
	}

	static void setCriterionFor(ViewerModel model, FilterField status, LinkedList list, int index) {
		model.setCriterion(status, list, index);
	}

	static boolean isNotifying(ViewerModel model) {
		return model.notifying;
	}

	/**
	 * The model argument is unused; the method returns the raw labels[3] key that init also adds
	 * to the type list.
	 */
	static String getExtraTypeLabel(ViewerModel model) {
		return labels[3];
	}

	static LinkedList parseCriteriaFor(ViewerModel model, String text) {
		return model.parseCriteria(text);
	}

	/**
	 * Arrays of two or more characters come back unchanged; a single character is XORed with 5 in
	 * place.
	 */
	private static char[] unmaskChars(String s) {
		char[] b = s.toCharArray();
		int length;
		do {
			length = b.length;
			if (length >= 2) {
				return b;
			}
		} while (length == 0);
		b[0] = (char) (5 ^ b[0]);
		return b;
	}

	/**
	 * XORs each character in place with a key chosen by its position modulo 5, then returns the
	 * interned String built from the result.
	 */
	private static String unmaskString(char[] c) {
		int len = c.length;
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 35;
				break;
			case 1:
				key = 53;
				break;
			case 2:
				key = 6;
				break;
			case 3:
				key = 108;
				break;
			default:
				key = 5;
				break;
			}
			c[i] = (char) (c[i] ^ key);
			i++;
		} while (i < len);
		return new String(c).intern();
	}
}
