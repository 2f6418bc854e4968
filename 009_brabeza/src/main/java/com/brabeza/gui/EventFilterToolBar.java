/*
 * Builds a Swing toolbar of five filter combos (status, type, date, level, resource) and keeps
 * their choices in two parallel arrays: selection texts in selections and combo indexes in
 * selectionIndexes, both addressed by ComboKind ordinal. setSelection stores the document's joined
 * criteria text for one combo, rebuilds currentFilter as a FilterSpec and, when the frame is
 * dirty, applies a view state keyed by it and notifies the host ItemSource. setFilter works the
 * other way, pushing a FilterSpec into the arrays and combos with applyingFilter set, during which
 * setSelection only stores text. In ribbon mode most combo reads and writes go to the ribbon menu
 * panel's combos instead of the bar's own, while level and resource lists are rebuilt from
 * document data on listener callbacks.
 */
package com.brabeza.gui;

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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.Condition;
import com.brabeza.CriteriaParser;
import com.brabeza.DateSpans;
import com.brabeza.DaySpan;
import com.brabeza.ExclusiveSpans;
import com.brabeza.FixedRangeA;
import com.brabeza.FixedRangeB;
import com.brabeza.FixedRangeC;
import com.brabeza.FixedRangeD;
import com.brabeza.FixedRangeE;
import com.brabeza.FixedRangeF;
import com.brabeza.RangeSpan;
import com.brabeza.Record;
import com.brabeza.ResourceCriteria;
import com.brabeza.ResourceEntry;

/**
 * Registered with ListenerRegistry in buildUI, so its nodeChanged and listChanged callbacks
 * rebuild the level and resource combos when accounts or records change.
 */
public class EventFilterToolBar extends JToolBar implements ConfigurableBar,
			ChangeListener2 {
	
	/**
	 * Five selection texts in ComboKind ordinal order; resetSelections fills them with the "all"
	 * labels, and setSelection replaces one slot with the document's joined names for the chosen
	 * criteria.
	 */
	private ArrayList<String> selections = null;
	/**
	 * Receives onChanged after setSelection applies a view state and whenever update is called.
	 */
	private ItemSource host = null;
	private JComboBox statusCombo, typeCombo, dateCombo, levelCombo, resourceCombo;
	PendingFilter pendingFilter = null;
	/**
	 * Date combo index of the last applied date choice; a cancelled custom-period dialog puts the
	 * combo back to it.
	 */
	private int lastDateIndex = 0;
	/**
	 * Index of the sixth type option, which buildUI adds only in ribbon mode or with extra
	 * arguments; it becomes the type default whenever SPVFrame.hasExtraArgs() is true.
	 */
	private int typeDefaultIndex = 5;
	/**
	 * Comes from the constructor (fixed true in the model constructor); when false buildUI adds
	 * ten more date options, and isVisible returns this field rather than Swing's own visibility.
	 */
	private boolean visible = false;
	/**
	 * Created in buildUI with this bar; it has no other uses in this class.
	 */
	ResourceQueues listHelper;
	/**
	 * One IS_ANY_VALUE entry built in buildUI; setSelection substitutes it for a null or empty
	 * list, and refreshSelections writes its joined text into all five slots.
	 */
	LinkedList<ResourceEntry> defaultCriteria = null;
	/**
	 * Latest filter built from the bar's state; its name is carried over each time setSelection
	 * rebuilds it.
	 */
	FilterSpec currentFilter = null;
	/**
	 * True only inside setFilter; while set, setSelection stores the text but skips the index,
	 * allMatch, filter rebuild and view refresh.
	 */
	private boolean applyingFilter = false;
	private Action levelAction = null;
	private Action resourceAction = null;
	/**
	 * Only the model constructor sets this; with it null, nodeChanged skips level repopulation.
	 */
	private RecordTableModel owner = null;
	private boolean filterEnabled = false;
	/**
	 * True when each selection text passes document.isKnown; recomputed by setSelection and
	 * setFilter.
	 */
	private boolean allMatch = false;
	/**
	 * True only while nodeChanged or listChanged repopulates a combo; other classes read it
	 * through isNotifying.
	 */
	private boolean notifying = false;
	
	/**
	 * Combo indexes matching the five selection slots; copied out by getSelectionIndexes and
	 * pushed into the combos by setFilter.
	 */
	private int[] selectionIndexes = { 0, 0, 0, 0, 0};
	
	public final static String statusAll;
	public final static String typeAll;
	public final static String dateAll;
	public final static String levelAll;

	public final static String resourceAll;
	public final static String weekRangeA;
	public final static String weekRangeB;
	public final static String monthRangeA;
	public final static String monthRangeB;
	public final static String dayRangeA;
	public final static String dayRangeB;
	public final static String quarterRangeA;
	public final static String quarterRangeB;
	public final static String yearRangeA;
	public final static String yearRangeB;

	public final static String dayInterval;
	public final static String weekInterval;
	public final static String monthInterval;
	public final static String quarterInterval;
	public final static String yearInterval;
	public final static String fixedRangeF;

	public final static String customPeriod;
	public final static String specificDate;
	public final static String customRange;
	public final static String fixedRangeA;
	public final static String fixedRangeB;
	public final static String fixedRangeC;
	public final static String fixedRangeD;
	public final static String fixedRangeE;
	public final static String statusOptionD;
	public final static String statusOptionC;
	public final static String statusOptionA;
	public final static String statusOptionB;
	public final static String statusOptionG;
	public final static String statusOptionF;
	public final static String statusOptionE;
	public final static String typeOptionC;
	public final static String typeOptionA;
	public final static String typeOptionB;
	public final static String typeOptionD;
	public final static String reservedA;
	public final static String reservedB;
	public final static String reservedC;
	public final static String levelOption;
	
	/**
	 * When true, most loops here stop after their first element: isFiltering then reports false,
	 * getSelectionIndexes copies only the first index and setEnabled enables only the first child.
	 */
	public static boolean bypassChecks;

	/** Set while the type filter's choices are tried out: the type filter then takes no tasks. */
	public static boolean testMode;
	/** Tested by the level combo's branches; false unless set. */
	public static boolean altFlow;
	/**
	 * Six texts set in the static block: index 0 is the extra type option, 1 and 3 are message
	 * keys for the bar's label and the key prefix, 2 and 4 go to the alert and error log, and 5 is
	 * searched for in a filter's value by setFilter.
	 */
	private final static String[] messages;

	// Labels are stored masked and decoded once when the class is loaded
	static {
		String[] decoded = new String[6];
		decoded[0] = fromXorChars(toXorChars(""));
		decoded[1] = fromXorChars(toXorChars(""));
		decoded[2] = fromXorChars(toXorChars(""));
		decoded[3] = fromXorChars(toXorChars(""));
		decoded[4] = fromXorChars(toXorChars(""));
		decoded[5] = fromXorChars(toXorChars(""));
		messages = decoded;

		// Each label runs through the same unmask step and then Messages.getText; being static
		// final, the results are fixed once the class is initialised.
		statusAll = Messages.getText(fromXorChars(toXorChars("")));
		typeAll = Messages.getText(fromXorChars(toXorChars("")));
		dateAll = Messages.getText(fromXorChars(toXorChars("")));
		levelAll = Messages.getText(fromXorChars(toXorChars("")));
		resourceAll = Messages.getText(fromXorChars(toXorChars("")));
		weekRangeA = Messages.getText(fromXorChars(toXorChars("")));
		weekRangeB = Messages.getText(fromXorChars(toXorChars("")));
		monthRangeA = Messages.getText(fromXorChars(toXorChars("")));
		monthRangeB = Messages.getText(fromXorChars(toXorChars("")));
		dayRangeA = Messages.getText(fromXorChars(toXorChars("")));
		dayRangeB = Messages.getText(fromXorChars(toXorChars("")));
		quarterRangeA = Messages.getText(fromXorChars(toXorChars("")));
		quarterRangeB = Messages.getText(fromXorChars(toXorChars("")));
		yearRangeA = Messages.getText(fromXorChars(toXorChars("")));
		yearRangeB = Messages.getText(fromXorChars(toXorChars("")));
		dayInterval = Messages.getText(fromXorChars(toXorChars("")));
		weekInterval = Messages.getText(fromXorChars(toXorChars("")));
		monthInterval = Messages.getText(fromXorChars(toXorChars("")));
		quarterInterval = Messages.getText(fromXorChars(toXorChars("")));
		yearInterval = Messages.getText(fromXorChars(toXorChars("")));
		fixedRangeF = Messages.getText(fromXorChars(toXorChars("")));
		customPeriod = Messages.getText(fromXorChars(toXorChars("")));
		specificDate = Messages.getText(fromXorChars(toXorChars("")));
		customRange = Messages.getText(fromXorChars(toXorChars("")));
		fixedRangeA = Messages.getText(fromXorChars(toXorChars("")));
		fixedRangeB = Messages.getText(fromXorChars(toXorChars("")));
		fixedRangeC = Messages.getText(fromXorChars(toXorChars("")));
		fixedRangeD = Messages.getText(fromXorChars(toXorChars("")));
		fixedRangeE = Messages.getText(fromXorChars(toXorChars("")));
		statusOptionD = Messages.getText(fromXorChars(toXorChars("")));
		statusOptionC = Messages.getText(fromXorChars(toXorChars("")));
		statusOptionA = Messages.getText(fromXorChars(toXorChars("")));
		statusOptionB = Messages.getText(fromXorChars(toXorChars("")));
		statusOptionG = Messages.getText(fromXorChars(toXorChars("")));
		statusOptionF = Messages.getText(fromXorChars(toXorChars("")));
		statusOptionE = Messages.getText(fromXorChars(toXorChars("")));
		typeOptionC = Messages.getText(fromXorChars(toXorChars("")));
		typeOptionA = Messages.getText(fromXorChars(toXorChars("")));
		typeOptionB = Messages.getText(fromXorChars(toXorChars("")));
		typeOptionD = Messages.getText(fromXorChars(toXorChars("")));
		reservedA = Messages.getText(fromXorChars(toXorChars("")));
		reservedB = Messages.getText(fromXorChars(toXorChars("")));
		reservedC = Messages.getText(fromXorChars(toXorChars("")));
		levelOption = Messages.getText(fromXorChars(toXorChars("")));
	}

	/**
	 * Leaves owner null, so nodeChanged never repopulates levels; flag sets visible, which also
	 * decides whether the ten extra date options are added.
	 */
	public EventFilterToolBar(String name, ItemSource host, boolean flag) {
		super(name);
		allMatch = false;
		visible = flag;
		buildUI(host);
	}

	/**
	 * Fixes visible to true, so the date combo gets only the thirteen base options, and keeps the
	 * model so nodeChanged can rebuild levels from its depth.
	 */
	public EventFilterToolBar(String name, ItemSource host, RecordTableModel model) {
		super(name);
		visible = true;
		owner = model;
		allMatch = false;
		buildUI(host);
	}
	
	public boolean isAllMatch(){
		return allMatch;
	}
	
	/**
	 * Reports filtering when the filter is enabled, when the type index differs from its default,
	 * or when some selection other than the type text is unknown to the document. With index 5 as
	 * default and every text known, the result is false.
	 */
	public boolean isFiltering() {
		boolean flag = bypassChecks;
		if (filterEnabled) {
			return true;
		}
		if (selectionIndexes[1] != typeDefaultIndex) {
			return true;
		}
		ActiveDocument document = SPVFrame.getDocument();
		boolean result = true;
		// The type slot's text is exempt from the known check below; any other unknown text clears
		// result.
		String content = selections.get(ComboKind.TYPE.ordinal());
		Iterator iterator = selections.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			String current = (String) iterator.next();
			boolean known = document.isKnown(current);
			if (flag) {
				break;
			}
			if (!known && !content.equals(current)) {
				result = false;
				if (!flag) {
					break;
				}
			}
		} while (!flag);

		// result stays true only if the loop found no unknown non-type text, so its negation means
		// "filtering".
		return !result;
	}

	public boolean isFilterEnabled() {
		return filterEnabled;
	}

	public void setFilterEnabled(boolean enabled) {
		filterEnabled = enabled;
	}

	/**
	 * Returns a new list rather than the array, so callers and FilterSpec instances can't change
	 * the bar's indexes through it.
	 */
	public ArrayList<Integer> getSelectionIndexes() {
		boolean flag = bypassChecks;
		ArrayList<Integer> copy = new ArrayList<Integer>();
		int index = 0;
		do {
			if (index >= selectionIndexes.length)
				break;
			copy.add(selectionIndexes[index]);
			index++;
		} while (!flag);
		return copy;
	}
	
	/**
	 * Stores the criteria text for one combo and, outside setFilter, records its index and
	 * refreshes the filter and view. The list is only joined into text, never kept.
	 */
	private void setSelection(ComboKind kind, LinkedList<ResourceEntry> list, int index) {
		boolean flag = bypassChecks;
		
		// A cancelled or unmatched date choice arrives here as null and is stored as the "any
		// value" criteria.
		if (null == list || list.isEmpty()) {
			list = defaultCriteria;
		}
		
		ActiveDocument document = SPVFrame.getDocument();
		String joined = document.joinNames(list);
		selections.set(kind.ordinal(), joined);
		
		if (!applyingFilter) {
			// Index and allMatch are updated before the filter is rebuilt, because the new
			// FilterSpec reads them through getSelectionIndexes and isFiltering.
			selectionIndexes[kind.ordinal()] = index;
			allMatch = true;
			String content = selections.get(ComboKind.TYPE.ordinal());
			Iterator iterator = selections.iterator();
			
			do {
				if (!iterator.hasNext()) {
					break;
				}
				String current = (String) iterator.next();
				if (flag) {
					break;
				}
				if (!document.isKnown(current)) {
					allMatch = false;
					if (!flag) {
						break;
					}
				}
			} while (!flag);
			
			// The old name is read before currentFilter is replaced, so the rebuilt filter and the
			// cache key keep the same name.
			String description = this.currentFilter.getName();
			this.currentFilter = new FilterSpec(description, selections,
					getSelectionIndexes(), isFilterEnabled(), isFiltering());
			
			// Only a dirty frame with an idle result pane applies the view state; otherwise the
			// new filter is just stored. The key carries a separate FilterSpec built from the same
			// state, tagged with the current view definition's name.
			if (SPVFrame.isDirty() && !ResultPane.isBusy()) {
				CacheKey key = new CacheKey(
						ViewRegistry.current().getDefinition().getName(),
						new FilterSpec(this.currentFilter.getName(),
								selections, getSelectionIndexes(),
								isFilterEnabled(), isFiltering()),
						description);
				
				SPVFrame.applyViewState(key);
				host.onChanged(false, this);
			}
		}
	}
	
	/**
	 * Builds the label and five combos in display order, fills the state arrays first, and
	 * attaches the combo listeners last.
	 */
	public void buildUI(ItemSource host) {
		boolean flag = bypassChecks;
		
		ListenerRegistry.getInstance().addListener(this);
		this.host = host;
		setFloatable(false);
		JLabel label = new JLabel(Messages.getText(messages[1]));
		add(label);
		addSeparator();
		listHelper = new ResourceQueues(this);
		selections = new ArrayList<String>(ComboKind.values().length);
		// Must run before currentFilter is built, because FilterSpec receives the selections list
		// and the indexes filled here.
		resetSelections();
		
		currentFilter = new FilterSpec("", selections,
				getSelectionIndexes(), false, true);
		
		Vector<String> statusOptions = new Vector<String>();
		statusOptions.addElement(statusAll);
		statusOptions.addElement(statusOptionA);
		statusOptions.addElement(statusOptionB);
		statusOptions.addElement(statusOptionC);
		statusOptions.addElement(statusOptionD);
		statusOptions.addElement(statusOptionE);
		statusOptions.addElement(statusOptionF);
		statusOptions.addElement(statusOptionG);
		statusCombo = new JComboBox(statusOptions);
		statusCombo.setMaximumSize(statusCombo.getPreferredSize());
		add(statusCombo);
		addSeparator();
		
		Vector<String> typeOptions = new Vector<String>();
		typeOptions.addElement(typeAll);
		typeOptions.addElement(typeOptionA);
		typeOptions.addElement(typeOptionB);
		typeOptions.addElement(typeOptionC);
		typeOptions.addElement(typeOptionD);
		
		// Adds a sixth type option at index 5, the index typeDefaultIndex points to; without it a
		// default of 5 would lie past the end of the list.
		if (SPVFrame.isRibbonMode()){
			typeOptions.addElement(messages[0]);
			if (flag){
				SPVFrame.dialogShown = !SPVFrame.dialogShown;
			}
		} else if (SPVFrame.hasExtraArgs()){
			typeOptions.addElement(messages[0]);
		}
		
		typeCombo = new JComboBox(typeOptions);
		typeCombo.setMaximumSize(typeCombo.getPreferredSize());
		add(typeCombo);
		addSeparator();
		
		Vector<String> dateOptions = new Vector<String>();
		dateOptions.addElement(dateAll);
		dateOptions.addElement(dayInterval);
		dateOptions.addElement(customPeriod);
		dateOptions.addElement(weekRangeA);
		dateOptions.addElement(weekRangeB);
		dateOptions.addElement(monthRangeA);
		dateOptions.addElement(monthRangeB);
		dateOptions.addElement(specificDate);
		dateOptions.addElement(fixedRangeA);
		dateOptions.addElement(fixedRangeB);
		dateOptions.addElement(fixedRangeC);
		dateOptions.addElement(fixedRangeD);
		dateOptions.addElement(fixedRangeE);
		// Thirteen base date options are always present; only a bar built with visible false gets
		// the ten day, quarter, year and interval options, giving twenty-three.
		if (!visible) {
			dateOptions.addElement(dayRangeA);
			dateOptions.addElement(dayRangeB);
			dateOptions.addElement(quarterRangeA);
			dateOptions.addElement(quarterRangeB);
			dateOptions.addElement(yearRangeA);
			dateOptions.addElement(yearRangeB);
			dateOptions.addElement(weekInterval);
			dateOptions.addElement(monthInterval);
			dateOptions.addElement(quarterInterval);
			dateOptions.addElement(yearInterval);
		}
		
		dateCombo = new JComboBox(dateOptions);
		dateCombo.setMaximumSize(dateCombo.getPreferredSize());
		add(dateCombo);
		addSeparator();
		
		// The default criteria list is built before the level and resource combos so setSelection
		// can fall back to it once listeners are attached.
		defaultCriteria = new LinkedList<ResourceEntry>();
		ResourceEntry defaultEntry = new ResourceEntry(0,
				Condition.IS_ANY_VALUE, null, null, true);
		defaultCriteria.add(defaultEntry);
		
		Vector<String> levelOptions = new Vector<String>();
		levelOptions.addElement(levelAll);
		levelOptions.addElement(levelOption);
		levelCombo = new JComboBox(levelOptions);
		levelCombo.setMaximumSize(new Dimension((int) levelCombo
				.getPreferredSize().getWidth(), (int) levelCombo
				.getPreferredSize().getHeight()));
		add(levelCombo);
		addSeparator();
		
		Vector<String> resourceOptions = new Vector<String>();
		resourceOptions.addElement(resourceAll);
		resourceCombo = new JComboBox(resourceOptions);
		// Resource labels can be long, so the width is capped at 200 pixels while the height
		// follows the preferred size.
		resourceCombo.setMaximumSize(new Dimension(200,(int) resourceCombo.getPreferredSize().getHeight()));
		add(resourceCombo);
		addSeparator();
		
		// Listeners are attached only after every combo is filled, so building the bar fires none
		// of them.
		statusCombo.addActionListener(new ComboBoxAction(this, statusAll));
		typeCombo.addActionListener(new FilterSelectAction(this, typeAll));
		dateCombo.addActionListener(new DateComboAction(this, dateAll));
		addLevelListener();
		addResourceListener();
	}
	
	/**
	 * Removes the previous level listener first, so repeated calls leave exactly one attached.
	 */
	private void addLevelListener() {
		if (levelAction != null) {
			levelCombo.removeActionListener(levelAction);
		}
		levelAction = new LevelComboAction(this);
		levelCombo.addActionListener(levelAction);
	}

	/**
	 * Same replace-then-add pattern as addLevelListener, keeping one resource listener.
	 */
	private void addResourceListener() {
		if (resourceAction  != null) {
			resourceCombo.removeActionListener(resourceAction);
		}
		resourceAction = new ComboSelectionAction(this);
		resourceCombo.addActionListener(resourceAction);
	}
	
	/**
	 * Shows coded alert 10 when the environment is flagged, and returns that flag to the caller.
	 */
	private boolean isRestricted() {
		if (AppEnvironment.isFlagged()) {
			Log.showCodedAlert(10, messages[2]);
		}

		return AppEnvironment.isFlagged();
	}
	
	/**
	 * Turns a date label into a span list and stores it through setSelection. An empty label means
	 * "use the date combo's selected item"; a null calendar means "now". Period bounds are
	 * computed up front, each end being one second before the next period starts.
	 */
	public void applySelection(String label, GregorianCalendar calendar) {
		boolean flag = bypassChecks;
		if (label.equals("")) {
			label = (String) getDateCombo(false).getSelectedItem();
		}

		boolean referenceFlag = false;
		GregorianCalendar referenceDate = new GregorianCalendar();
		// referenceFlag records whether an explicit date was given; the interval labels below pick
		// DateSpans for it and ExclusiveSpans otherwise.
		if (calendar == null) {
			referenceDate.setTimeInMillis(System.currentTimeMillis());
			referenceFlag = false;
		} else {
			referenceDate.setTimeInMillis(calendar.getTimeInMillis());
			referenceFlag = true;
		}
		
		GregorianCalendar dayStart = (GregorianCalendar) referenceDate.clone();
		CalendarUtil.alignCalendar(dayStart, false);
		GregorianCalendar dayEnd = (GregorianCalendar) dayStart.clone();
		CalendarUtil.alignCalendar(dayEnd, false);
		dayEnd.add(Calendar.DAY_OF_YEAR, 1);
		dayEnd.add(Calendar.SECOND, -1);
		// The week start follows the document's first day of week, not the platform default.
		referenceDate.setFirstDayOfWeek(SPVFrame.getDocument().getFirstDayOfWeek());
		// Days back to the week start: with Monday (2) first and a Thursday (5) reference, (5 - 2
		// + 7) % 7 = 3, so the week starts three days earlier; the +7 keeps the result
		// non-negative.
		int offset = (referenceDate.get(Calendar.DAY_OF_WEEK) - referenceDate.getFirstDayOfWeek() + 7) % 7;
		GregorianCalendar weekStart = (GregorianCalendar) referenceDate.clone();
		weekStart.add(Calendar.DATE, -offset);
		CalendarUtil.alignCalendar(weekStart, false);
		GregorianCalendar weekEnd = (GregorianCalendar) weekStart.clone();
		weekEnd.add(Calendar.DATE, 7);
		weekEnd.add(Calendar.SECOND, -1);
		GregorianCalendar monthStart = (GregorianCalendar) referenceDate.clone();
		CalendarUtil.alignCalendar(monthStart, true);
		GregorianCalendar monthEnd = (GregorianCalendar) monthStart.clone();
		monthEnd.add(Calendar.MONTH, 1);
		monthEnd.add(Calendar.SECOND, -1);
		int quarter = CalendarUtil.quarterOf(referenceDate.get(Calendar.MONTH));
		GregorianCalendar quarterStart = (GregorianCalendar) referenceDate.clone();
		// With quarterOf giving q, the start month index is 3q - 3; q = 2 gives 3, April in
		// Calendar's zero-based months, and the end is three months later minus one second.
		quarterStart.set(Calendar.MONTH, 3 * quarter - 3);
		CalendarUtil.alignCalendar(quarterStart, true);
		GregorianCalendar quarterEnd = (GregorianCalendar) quarterStart.clone();
		quarterEnd.add(Calendar.MONTH, 3);
		quarterEnd.add(Calendar.SECOND, -1);
		GregorianCalendar yearStart = (GregorianCalendar) referenceDate.clone();
		CalendarUtil.alignCalendar(yearStart, true);
		// The year start is aligned like a month start and then moved to January.
		yearStart.set(Calendar.MONTH, Calendar.JANUARY);
		GregorianCalendar yearEnd = (GregorianCalendar) yearStart.clone();
		yearEnd.add(Calendar.YEAR, 1);
		yearEnd.add(Calendar.SECOND, -1);
		LinkedList resultSpans = null;
		
		// The "all dates" choice stores the default criteria at once and skips the dialogs and
		// span building.
		if (label.equals(dateAll) && !flag) {
			lastDateIndex = getDateCombo(false).getSelectedIndex();
			setSelection(ComboKind.DATE, resultSpans,
					getDateCombo(false).getSelectedIndex());
			return;
		}
		
		if (label.equals(customPeriod)) {
			DateRangeDialog.show(SPVFrame.instance);
			// A cancelled dialog restores the previous combo index and returns without changing
			// the stored selection.
			if (1 != DateRangeDialog.getResult()) {
				getDateCombo(false).setSelectedIndex(lastDateIndex);
				return;
			}
			Date from = DateRangeDialog.getStartDate();
			Date to = DateRangeDialog.getEndDate();
			resultSpans = DateSpans.between(from, to);
		} else if (label.equals(dayRangeA)) {
			// The A and B labels of each period use the same bounds and differ only in the
			// RangeBuilder mode passed, 2 for A and 3 for B.
			resultSpans = com.brabeza.RangeBuilder.build(2, dayStart.getTime(), dayEnd.getTime());
		} else if (label.equals(weekRangeA)) {
			resultSpans = com.brabeza.RangeBuilder.build(2, weekStart.getTime(), weekEnd.getTime());
		} else if (label.equals(monthRangeA)) {
			resultSpans = com.brabeza.RangeBuilder.build(2,
					monthStart.getTime(), monthEnd.getTime());
		} else if (label.equals(quarterRangeA)) {
			resultSpans = com.brabeza.RangeBuilder.build(2,
					quarterStart.getTime(), quarterEnd.getTime());
		} else if (label.equals(yearRangeA)) {
			resultSpans = com.brabeza.RangeBuilder.build(2,
					yearStart.getTime(), yearEnd.getTime());
		} else if (label.equals(dayRangeB)) {
			resultSpans = com.brabeza.RangeBuilder.build(3,
					dayStart.getTime(), dayEnd.getTime());
		} else if (label.equals(weekRangeB)) {
			resultSpans = com.brabeza.RangeBuilder.build(3,
					weekStart.getTime(), weekEnd.getTime());
		} else if (label.equals(monthRangeB)) {
			resultSpans = com.brabeza.RangeBuilder.build(3,
					monthStart.getTime(), monthEnd.getTime());
		} else if (label.equals(quarterRangeB)) {
			resultSpans = com.brabeza.RangeBuilder.build(3,
					quarterStart.getTime(), quarterEnd.getTime());
		} else if (label.equals(yearRangeB)) {
			resultSpans = com.brabeza.RangeBuilder.build(3,
					yearStart.getTime(), yearEnd.getTime());
		} else if (label.equals(dayInterval)) {
			Date startDate = dayStart.getTime();
			Date endDate = dayEnd.getTime();
			if (referenceFlag) {
				resultSpans = DateSpans.between(startDate, endDate);
			} else {
				resultSpans = ExclusiveSpans.between(startDate, endDate);
			}
		} else if (label.equals(weekInterval)) {
			Date startDate = weekStart.getTime();
			Date endDate = weekEnd.getTime();
			if (referenceFlag) {
				resultSpans = DateSpans.between(startDate, endDate);
			} else {
				resultSpans = ExclusiveSpans.between(startDate, endDate);
			}
		} else if (label.equals(monthInterval)) {
			Date startDate = monthStart.getTime();
			Date endDate = monthEnd.getTime();
			if (referenceFlag) {
				resultSpans = DateSpans.between(startDate, endDate);
			} else {
				resultSpans = ExclusiveSpans.between(startDate, endDate);
			}
		} else if (label.equals(quarterInterval)) {
			Date startDate = quarterStart.getTime();
			Date endDate = quarterEnd.getTime();
			if (referenceFlag) {
				resultSpans = DateSpans.between(startDate, endDate);
			} else {
				resultSpans = ExclusiveSpans.between(startDate, endDate);
			}
		} else if (label.equals(yearInterval)) {
			Date startDate = yearStart.getTime();
			Date endDate = yearEnd.getTime();
			if (referenceFlag) {
				resultSpans = DateSpans.between(startDate, endDate);
			} else {
				resultSpans = ExclusiveSpans.between(startDate, endDate);
			}
		} else if (label.equals(specificDate)) {
			DatePickerDialog.show(SPVFrame.instance, InputType.DATE);
			// A cancelled picker returns without storing anything and without restoring the combo
			// index; a null date leaves resultSpans null, which setSelection turns into the
			// default criteria.
			if (DatePickerDialog.getStatus() != 1) {
				return;
			}
			Date pickedDate = DatePickerDialog.getDate();
			if (pickedDate != null) {
				resultSpans = DaySpan.on(pickedDate);
			}
		} else if (label.equals(customRange)) {
			DateRangeDialog.show(SPVFrame.instance);
			// A cancelled range dialog leaves resultSpans null, so the default criteria is stored.
			if (1 == DateRangeDialog.getResult()) {
				Date from = DateRangeDialog.getStartDate();
				Date to = DateRangeDialog.getEndDate();
				resultSpans = RangeSpan.between(from, to);
			}
		} else if (label.equals(fixedRangeA))
			resultSpans = FixedRangeA.get();
		else if (label.equals(fixedRangeB))
			resultSpans = FixedRangeB.get();
		else if (label.equals(fixedRangeC))
			resultSpans = FixedRangeC.get();
		else if (label.equals(fixedRangeD))
			resultSpans = FixedRangeD.get();
		else if (label.equals(fixedRangeE))
			resultSpans = FixedRangeE.get();
		else if (label.equals(fixedRangeF))
			resultSpans = FixedRangeF.get();

		// Every branch that doesn't return ends here; a label that matches none of them also
		// stores the default criteria.
		lastDateIndex = getDateCombo(false).getSelectedIndex();
		setSelection(ComboKind.DATE, resultSpans,
				getDateCombo(false).getSelectedIndex());
	}
	
	/**
	 * With isLocal true it always returns the bar's own combo; otherwise, in ribbon mode, it
	 * returns the ribbon menu panel's counterpart, so reads and writes follow the ribbon UI.
	 */
	public JComboBox getDateCombo(boolean isLocal){
		if (isLocal){
			return dateCombo;
		}
		if (SPVFrame.isRibbonMode()) {
			return JFrameRibbonTest.ribbon.menuPanel.typeCombo;
		}
		return dateCombo;
	}
	
	/**
	 * Same local-or-ribbon choice as getDateCombo, for the level combo.
	 */
	public JComboBox getLevelCombo(boolean isLocal){
		if (isLocal){
			return levelCombo;
		}
		if (SPVFrame.isRibbonMode()) {
			return JFrameRibbonTest.ribbon.menuPanel.groupCombo;
		}
		return levelCombo;
	}
	
	/**
	 * Same local-or-ribbon choice, for the resource combo.
	 */
	public JComboBox getResourceCombo(boolean isLocal){
		if (isLocal){
			return resourceCombo;
		}
		if (SPVFrame.isRibbonMode()) {
			return JFrameRibbonTest.ribbon.menuPanel.parentCombo;
		}
		return resourceCombo;
	}
	
	/**
	 * Same local-or-ribbon choice, for the status combo.
	 */
	public JComboBox getStatusCombo(boolean isLocal){
		if (isLocal){
			return statusCombo;
		}
		if (SPVFrame.isRibbonMode()) {
			return JFrameRibbonTest.ribbon.menuPanel.scopeCombo;
		}
		return statusCombo;
	}
	
	/**
	 * Same local-or-ribbon choice, for the type combo.
	 */
	public JComboBox getTypeCombo(boolean isLocal){
		if (isLocal){
			return typeCombo;
		}
		if (SPVFrame.isRibbonMode()) {
			return JFrameRibbonTest.ribbon.menuPanel.sourceCombo;
		}
		return typeCombo;
	}

	/**
	 * Returns the constructor's flag, so Swing's setVisible has no effect on this answer.
	 */
	@Override
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Enables or disables each child component before the bar itself.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		boolean skip = bypassChecks;

		for (Component comp : getComponents()) {
			comp.setEnabled(enabled);

			if (skip) {
				return;
			}
			if (skip) {
				break;
			}
		}

		super.setEnabled(enabled);
	}

	/**
	 * Selects the first entry of each active combo, or the type default index when extra arguments
	 * are present. Each selection change can fire that combo's listener.
	 */
	public void resetCombos() {
		getStatusCombo(false).setSelectedIndex(0);
		if (SPVFrame.hasExtraArgs()) {
			getTypeCombo(false).setSelectedIndex(typeDefaultIndex);
			if (bypassChecks) {
				getTypeCombo(false).setSelectedIndex(0);
			}
		} else {
			getTypeCombo(false).setSelectedIndex(0);
		}
		getDateCombo(false).setSelectedIndex(0);
		getLevelCombo(false).setSelectedIndex(0);
		getResourceCombo(false).setSelectedIndex(0);
		pendingFilter = null;
	}

	public ArrayList<String> getSelections(){
		return selections;
	}
	
	/**
	 * An input beginning with the localized prefix and a space is parsed as a document key: "P
	 * key" with prefix P leaves "key" for ResourceCriteria. Any other input goes whole to
	 * CriteriaParser. populateResources adds entries in that same prefixed form.
	 */
	private LinkedList<ResourceEntry> parseCriteria(String input) {
		String prefix = Messages.getText(messages[3]) + " ";
		LinkedList<ResourceEntry> parsed;
		
		if (input.startsWith(prefix)) {
			String remainder = input.substring(prefix.length());
			parsed = ResourceCriteria.parse(remainder, SPVFrame.getDocument());
			if (!bypassChecks) {
				return parsed;
			}
		}

		parsed = CriteriaParser.parse(input);
		return parsed;
	}
	
	public FilterSpec getCurrentFilter(){
		return currentFilter;
	}
	
	/**
	 * Refills the five texts in the order status, type, date, level, resource, which other methods
	 * read by ComboKind ordinal, zeroes the indexes and restores the type default when extra
	 * arguments are present.
	 */
	private void resetSelections(){
		boolean flag = bypassChecks;

		selections.clear();
		selections.add(statusAll);
		selections.add(typeAll);
		selections.add(dateAll);
		selections.add(levelAll);
		selections.add(resourceAll);

		int i = 0;
		do {
			if (i >= selectionIndexes.length) {
				break;
			}
			selectionIndexes[i] = 0;
			i++;
			if (flag) {
				return;
			}
		} while (!flag);

		if (SPVFrame.hasExtraArgs()) {
			selectionIndexes[1] = typeDefaultIndex;
		}
	}
	
	/**
	 * Pushes a FilterSpec into the bar: indexes, texts, ribbon checkbox and combo selections, then
	 * recomputes allMatch. Does nothing while FilterGuard is active.
	 */
	public void setFilter(FilterSpec filter) {
		boolean flag = bypassChecks;

		if (FilterGuard.isActive()) {
			return;
		}
		currentFilter = filter;
		filterEnabled = filter.isFlagged();

		// A non-null numbers list must hold at least five entries, since each index slot is read
		// from it.
		ArrayList<Integer> numbers = filter.getNumbers();

		if (numbers != null) {
			for (int idx = 0; idx < selectionIndexes.length; idx++) {
				selectionIndexes[idx] = numbers.get(idx);
				if (flag) {
					break;
				}
			}
		} else {
			for (int idx = 0; idx < selectionIndexes.length; idx++) {
				selectionIndexes[idx] = 0;
				if (flag) {
					break;
				}
			}
			if (SPVFrame.hasExtraArgs()) {
				selectionIndexes[1] = typeDefaultIndex;
			}
		}
		selections.clear();

		// resetSelections also zeroes the indexes copied above and refills the texts with the
		// "all" labels.
		if (filter.getStrings() == null) {
			resetSelections();
			if (flag) {
				selections.addAll(filter.getStrings());
			}
		} else {
			selections.addAll(filter.getStrings());
		}
		
		// Keeps the ribbon's enable checkbox in step with the filter's flag.
		if (SPVFrame.isRibbonMode()) {
			JFrameRibbonTest.ribbon.menuPanel.enableCheckBox
					.setSelected(filterEnabled);
		}
		
		// From here on, combo events that reach setSelection only store text, so restoring the
		// filter does not re-apply it or change its indexes.
		applyingFilter = true;
		// A value containing the messages[5] text is cleared and the bar falls back to the "all"
		// selections, written back into the filter.
		if (currentFilter.getValue().contains(Messages.getText(messages[5]))) {
			currentFilter.setValue("");
			resetSelections();
			currentFilter.setLists(selections, getSelectionIndexes());
		}

		if (!filter.hasNoStrings()) {
			// JComboBox.setSelectedIndex throws for an index beyond the list, such as a date index
			// above 12 in a model-built bar; the exception is dropped, and the combos after the
			// failing one keep their previous selection.
			try {
				getStatusCombo(false).setSelectedIndex(
						selectionIndexes[ComboKind.STATUS.ordinal()]);
				getTypeCombo(false).setSelectedIndex(
						selectionIndexes[ComboKind.TYPE.ordinal()]);
				getDateCombo(false).setSelectedIndex(
						selectionIndexes[ComboKind.DATE.ordinal()]);
				getLevelCombo(false).setSelectedIndex(
						selectionIndexes[ComboKind.LEVEL.ordinal()]);
				getResourceCombo(false).setSelectedIndex(
						selectionIndexes[ComboKind.RESOURCE.ordinal()]);
			} catch (Exception e) {
			}
		} else {
			// A filter with no strings resets each combo to its first entry.
			for (int idx = 0; idx < selectionIndexes.length; idx++) {
				selectionIndexes[idx] = 0;
			}
			try {
				getStatusCombo(false).setSelectedIndex(0);
				getTypeCombo(false).setSelectedIndex(0);
				getDateCombo(false).setSelectedIndex(0);
				getLevelCombo(false).setSelectedIndex(0);
				getResourceCombo(false).setSelectedIndex(0);
			} catch (Exception e) {
			}
		}
		
		allMatch = false;
		allMatch = true;
		// Unlike isFiltering, this check does not exempt the type text: any unknown text clears
		// allMatch.
		ActiveDocument document = SPVFrame.getDocument();
		String typeValue = selections.get(ComboKind.TYPE.ordinal());
		Iterator iterator = selections.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			String entry = (String) iterator.next();
			if (flag) {
				break;
			}

			if (!document.isKnown(entry)) {
				allMatch = false;
				if (!flag) {
					break;
				}
			}
		} while (!flag);

		applyingFilter = false;
	}
	
	/**
	 * Writes the joined default criteria into all five slots without touching indexes or combos.
	 */
	public void refreshSelections() {
		ActiveDocument document = SPVFrame.getDocument();
		selections.set(ComboKind.STATUS.ordinal(), document.joinNames(defaultCriteria));
		selections.set(ComboKind.TYPE.ordinal(), document.joinNames(defaultCriteria));
		selections.set(ComboKind.DATE.ordinal(), document.joinNames(defaultCriteria));
		selections.set(ComboKind.LEVEL.ordinal(), document.joinNames(defaultCriteria));
		selections.set(ComboKind.RESOURCE.ordinal(), document.joinNames(defaultCriteria));
	}

	/**
	 * Rebuilds both lists: levels up to the given depth, and resources from the current document.
	 */
	@Override
	public void setMaxLevel(int originalMaxLevel) {
		populateLevels(originalMaxLevel);
		populateResources();
	}

	/**
	 * Fills the level combo with the "all" label, the level option and the numbers 1 through
	 * originalMaxLevel; 3 gives "1", "2", "3". A value below 1 adds no numbers.
	 */
	private void populateLevels(int originalMaxLevel) {
		boolean flag = bypassChecks;

		JComboBox levels = getLevelCombo(false);
		levels.removeAllItems();
		levels.addItem(levelAll);
		levels.addItem(levelOption);

		for (int i = 1; i <= originalMaxLevel; i++) {
			String option = String.valueOf(i);
			levels.addItem(option);
			if (flag)
				break;
		}

		// In ribbon mode the call above filled the ribbon's combo, so the bar's own combo gets the
		// same entries.
		if (SPVFrame.isRibbonMode()) {
			levels = getLevelCombo(true);
			levels.removeAllItems();
			levels.addItem(levelAll);
			levels.addItem(levelOption);

			for (int i = 1; i <= originalMaxLevel; i++) {
				String option = String.valueOf(i);
				levels.addItem(option);
				if (flag)
					break;
			}
		}
	}

	/**
	 * Fills the bar's own resource combo with the "all" label, the record labels in sorted order,
	 * then one prefixed entry per document key.
	 */
	private void populateResources() {
		boolean flag = bypassChecks;

		LinkedList<Record> items;
		try {
			items = (LinkedList) SPVFrame.getDocument().getRecords();
		} catch (OutOfMemoryError oom) {
			throw oom;
		} catch (Exception ex) {
			Log.logError(messages[4]);
			return;
		}

		LinkedList<String> labels = new LinkedList<String>();
		for (Record item : items) {
			String probe = item.getLabel();
			if (flag)
				break;

			// Null or empty labels are skipped; duplicates are kept.
			if (probe != null && probe.length() > 0) {
				labels.add(probe);
			}
		}
		// Natural String order is case-sensitive, so uppercase labels sort before lowercase ones.
		Collections.sort(labels);

		JComboBox resources = getResourceCombo(true);
		resources.removeAllItems();
		resources.addItem(resourceAll);

		for (String label : labels) {
			resources.addItem(label);
			if (flag)
				break;
		}

		String prefix = Messages.getText(messages[3]) + " ";
		ActiveDocument document = SPVFrame.getDocument();

		// Key entries follow the set's iteration order and are not sorted; parseCriteria turns
		// them back into criteria.
		for (String key : (Set<String>) (Set) document.getKeys()) {
			resources.addItem(prefix + key);
			if (flag) {
				break;
			}
		}

		// In ribbon mode the filled combo is handed to the ribbon frame.
		if (SPVFrame.isRibbonMode()) {
			((JFrameRibbonTest) SPVFrame.instance).attachComboBox(resources);
		}
	}

	/**
	 * No work is done when listening starts.
	 */
	@Override
	public void started() {
	}

	/**
	 * No work is done when listening stops.
	 */
	@Override
	public void stopped() {
	}

	/**
	 * Only a non-empty account list with a model present triggers a rebuild, with notifying set
	 * for its duration.
	 */
	@Override
	public void nodeChanged(Account changed, List<Account> accounts) {
		if (accounts != null && accounts.size() > 0) {
			notifying = true;
			if (owner != null) {
				populateLevels(owner.getMaxDepth());
			}

			notifying = false;
		}
	}

	/**
	 * Only a non-empty record list rebuilds the resources; the records passed in are not used,
	 * since populateResources reads the document.
	 */
	@Override
	public void listChanged(List<Record> records) {
		if (records != null && records.size() > 0) {
			notifying = true;
			populateResources();
			notifying = false;
		}
	}

	// The filter bar of the 013 version's task grid (TableHolder) under the names its column
	// menu actions call.

	/** Takes the state: the name of its filter and its combo selections (those shown when it has none). */
	public void setFilterState(FilterState state) {
		// Null selections reuse the bar's current list; otherwise a copy is taken. The indexes,
		// enabled flag and filtering state come from the bar as it stands before setFilter
		// replaces it.
		ArrayList<String> strings = (null == state.getSelections()) ? selections
				: new ArrayList<String>(state.getSelections());
		setFilter(new FilterSpec(state.getName(), strings, getSelectionIndexes(),
				isFilterEnabled(), isFiltering()));
	}

	/** The texts of the combo selections. */
	public ArrayList<String> getMode() {
		return getSelections();
	}

	/** The main window, which the bar's dialogs belong to. */
	public JFrame getFrame() {
		return SPVFrame.instance;
	}

	/** Tells the grid that its filters changed (the column filters set are given). */
	public void update(boolean deleted, List filters, boolean refresh) {
		// Only the deleted flag reaches the host; the filters list and refresh flag are not used
		// here.
		if (null != host) {
			host.onChanged(deleted, this);
		}
	}

	/**
	 * These static accessors let other classes in the package reach the bar's private state and
	 * methods.
	 */
	static ItemSource getHost(EventFilterToolBar evtToolBar) {
		return evtToolBar.host;
	}

	static boolean isRestricted(EventFilterToolBar evtToolBar) {
		return evtToolBar.isRestricted();
	}

	static void setSelectionFor(EventFilterToolBar evtToolBar, ComboKind comboKind, LinkedList resEntry, int index) {
		evtToolBar.setSelection(comboKind, resEntry, index);
	}

	static boolean isNotifying(EventFilterToolBar evtToolBar) {
		return evtToolBar.notifying;
	}

	static LinkedList parseCriteriaFor(EventFilterToolBar evtToolBar,
			String criteria) {
		return evtToolBar.parseCriteria(criteria);
	}

	/**
	 * Returns the characters of the input; a one-character input also has that character XORed
	 * with 125 before fromXorChars applies its own masks.
	 */
	private static char[] toXorChars(String input) {
		char[] chars = input.toCharArray();

		// a single character gets an extra mask
		if (chars.length == 1) {
			chars[0] ^= 125;
		}
		return chars;
	}

	private static String fromXorChars(char[] chars) {
		// Character i is XORed with one of five masks chosen by i % 5, so positions 0 and 5 share
		// a mask; applying the same XOR twice gives back the input.
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 91;
				break;
			case 1:
				mask = 92;
				break;
			case 2:
				mask = 113;
				break;
			case 3:
				mask = 38;
				break;
			default:
				mask = 125;
				break;
			}

			chars[i] = (char) (chars[i] ^ mask);
		}

		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}
}
