/*
 * Runs a Swing toolbar of five combo boxes (status, type, date, level and resource) and turns each
 * choice into a criteria string stored in values, with the chosen combo index kept in
 * selectedIndices. Both are indexed by FilterField ordinal. setCriterion writes one slot, rebuilds
 * currentFilter, and, when the frame is dirty and not navigating, records a ViewState and asks the
 * FilterHost to apply the filter. setFilter works the other way: it loads a stored DocumentRequest
 * into the fields and combos, with updating set so that setCriterion only stores values meanwhile.
 * DataListener and SelectionListener callbacks refill the level and resource lists.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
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

import com.brabeza.Account;
import com.brabeza.CompareOperator;
import com.brabeza.CriteriaFilter;
import com.brabeza.CriteriaHelper;
import com.brabeza.CriteriaRanges;
import com.brabeza.CriteriaParser;
import com.brabeza.DateCriteria;
import com.brabeza.ParsedCriteria;
import com.brabeza.PeriodCriteria;
import com.brabeza.PlainRecord;
import com.brabeza.PresetCriteriaO;
import com.brabeza.PresetCriteriaS;
import com.brabeza.PresetCriteriaT;
import com.brabeza.PresetCriteriaU;
import com.brabeza.PresetCriteriaV;
import com.brabeza.PresetCriteriaW;
import com.brabeza.SelectionRangeCriteria;
import com.brabeza.SingleDateCriteria;

public class FilterToolBar extends JToolBar implements SelectionListener, DataListener {
	
	/**
	 * One criteria string per FilterField ordinal. resetDefaults fills five entries in status,
	 * type, date, level, resource order, and setCriterion and resetValues only call set, so all
	 * five slots must already exist.
	 */
	private ArrayList<String> values = null;
	/**
	 * Combo index per field, in the same order as values. It has five slots, one for each combo.
	 */
	private int []selectedIndices = {0, 0, 0, 0, 0};
	private JComboBox statusCombo, typeCombo, dateCombo, levelCombo, resourceCombo;
	
	private FilterHost owner = null;
	
	/**
	 * True only when every entry of values passes project.isEmptyCriteria. setCriterion and
	 * setFilter recompute it.
	 */
	private boolean complete;
	
	/**
	 * Cleared by resetSelection.
	 */
	SelectionState lastSelection = null;
	/**
	 * Date combo index of the last date choice that was handled. applyDateFilter restores it when
	 * the range dialog is cancelled.
	 */
	private int lastDateIndex = 0;
	/**
	 * Type combo index used when SPVFrame.hasArguments() is true. Index 5 is the sixth type entry,
	 * which buildToolbar adds only in ribbon mode or when there are arguments.
	 */
	private int defaultTypeIndex = 5;
	/**
	 * Set only by the constructors and returned by the isVisible override. When false, the date
	 * combo gets ten extra day, quarter, year and open-period entries.
	 */
	private boolean visible = false;

	FilterPopup popup;
	
	/**
	 * Holds a single IS_ANY_VALUE filter. setCriterion uses it when it gets no filters, and
	 * resetValues writes its string into every slot.
	 */
	LinkedList<CriteriaFilter> defaultCriteria = null;

	/**
	 * Replaced by setCriterion whenever updating is false. The id is carried over from the
	 * previous request.
	 */
	DocumentRequest currentFilter = null;

	/**
	 * True while setFilter pushes indices into the combos. setCriterion then stores the value but
	 * skips indices, completeness and applying.
	 */
	private boolean updating = false;
			
	private Action levelAction = null, resourceAction = null;
	
	private EntryTableModel tableModel = null;
	/**
	 * True while accountsChanged or recordsChanged refill the combos.
	 */
	private boolean refreshing = false;
	
	public static final String statusAll;
	public static final String typeAll;
	public static final String dateAll;
	public static final String levelAll;
	public static final String resourceAll;
	
	public static final String dateWeek2;
	public static final String dateWeek3;
	
	public static final String dateMonth2;
	public static final String dateMonth3;
	
	public static final String dateDay2;
	public static final String dateDay3;

	public static final String dateQuarter2;
	public static final String dateQuarter3;
	
	public static final String dateYear2;
	public static final String dateYear3;
	
	public static final String dateDayOpen;
	public static final String dateWeekOpen;
	public static final String dateMonthOpen;
	public static final String dateQuarterOpen;
	public static final String dateYearOpen;
	
	public static final String datePresetO;
	public static final String datePredecessor;
	public static final String datePick;
	public static final String datePredecessorDate;
	public static final String datePresetS;
	public static final String datePresetT;
	public static final String datePresetU;
	public static final String datePresetV;
	public static final String datePresetW;
	
	public static final String statusOpen;
	public static final String statusClosed;
	public static final String statusPending;
	public static final String statusDone;
	public static final String statusOverdue;
	public static final String statusHold;
	public static final String statusCancelled;

	public static final String typeTask;
	public static final String typeMilestone;
	public static final String typeSummary;
	public static final String typeResource;

	public static final String additionalTypeLabel1;
	public static final String additionalTypeLabel2;
	public static final String additionalTypeLabel3;

	public static final String levelNone;
	
	/**
	 * When true, isChanged reports true. setFilter mirrors it onto the ribbon lock button.
	 */
	private boolean locked = false;
	/**
	 * When nonzero, each loop in this class that tests it stops after its first pass.
	 */
	public static int guard;
	/**
	 * Six entries set in the static block. Indices 0 to 5 serve as message keys or log text below.
	 */
	private static final String []strings;
		
	/**
	 * tableModel stays null on this path, so accountsChanged never refills the level options.
	 */
	public FilterToolBar(String name, FilterHost owner, boolean visible) {
		super(name);
		complete = false;
		this.visible = visible;
		buildToolbar(owner);
	}

	/**
	 * visible is forced to true, so the date combo holds only its thirteen base entries.
	 */
	public FilterToolBar(String name, FilterHost owner, EntryTableModel tableModel) {
		super(name);
		visible = true;
		this.tableModel = tableModel;
		complete = false;
		buildToolbar(owner);
	}

	public boolean isComplete() {
		return complete;
	}
	
	/**
	 * Reports a change if the filter is locked, if the type index differs from defaultTypeIndex,
	 * or if any value other than those equal to the type string is non-empty. Example: type index
	 * 5 with every other slot empty gives false. With index 0 while the default is 5, the method
	 * returns true before it checks any value.
	 */
	public boolean isChanged() {
		boolean all = true;
		if (locked) return true;
		if (selectedIndices[1] != defaultTypeIndex) return true;
		CriteriaHelper project = SPVFrame.getProject();
		String type = values.get(FilterField.TYPE.ordinal());
		for (String v : values) {
			if (!project.isEmptyCriteria(v) && !type.equals(v)) {
				all = false;
				break;
			}
		}
		int isChanged = all ? 0 : 1;
		return (isChanged == 1);
	}
	
	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	/**
	 * Builds a new list from the array each time, so a caller editing the result leaves
	 * selectedIndices untouched.
	 */
	public ArrayList<Integer> getSelectedIndices() {
		ArrayList<Integer> result = new ArrayList<Integer>();
		int i = 0;
		while (i < selectedIndices.length) {
			result.add(Integer.valueOf(this.selectedIndices[i]));
			i++;
			if (guard != 0) {
				break;
			}
		}
		return result;
	}
	
	/**
	 * Null or empty filters fall back to defaultCriteria, so "All" choices and cancelled dialogs
	 * store the any-value criteria string. The value slot is written even while updating is true.
	 */
	private void setCriterion(FilterField field, LinkedList<CriteriaFilter> filters, int index) {
		if ((null == filters) || (filters.isEmpty())) filters = defaultCriteria;
		CriteriaHelper project = SPVFrame.getProject();
		String s = project.toCriteriaString(filters);
		values.set(field.ordinal(), s);
		// During setFilter only the string above is stored. Indices, completeness and applying are
		// left to setFilter itself.
		if (!updating) {
			selectedIndices[field.ordinal()] = index;
			complete = true;
			String type = values.get(FilterField.TYPE.ordinal());
			for (String v : values) {
				if (!project.isEmptyCriteria(v)) {
					complete = false;
					break;
				}
				if (guard != 0) {
					break;
				}
			}			
			// Reads the id from the old request, so currentFilter must be non-null. buildToolbar
			// seeds it with an empty id before any combo listener exists.
			String id = currentFilter.getId();
			currentFilter = new DocumentRequest(id, values, getSelectedIndices(), isLocked(), isChanged());
			// The ViewState gets its own DocumentRequest with the same contents rather than
			// sharing currentFilter. When the frame is not dirty, or ResultPane is navigating,
			// currentFilter changes but nothing is applied.
			if (SPVFrame.isDirty() && !ResultPane.isNavigating()) {
				SPVFrame.addViewState(new ViewState(AccessRights.getInstance().getActiveView().getName(), new DocumentRequest(currentFilter.getId(), values, getSelectedIndices(), isLocked(), isChanged()), id));
				owner.applyFilter(false, this);
			}
		}
	}
	
	/**
	 * The order of steps matters here. values and resetDefaults must run before the first
	 * DocumentRequest is built. defaultCriteria must exist before any listener can reach
	 * setCriterion. Listeners are attached only after every combo is filled, so building the
	 * combos triggers no filtering.
	 */
	public void buildToolbar(FilterHost owner) {
		Registry.getInstance().register(this);
		this.owner = owner;
		setFloatable(false);
		JLabel label = new JLabel(Messages.getMessage(strings[3]));
		add(label);
		addSeparator();
		popup = new FilterPopup(this);
		values = new ArrayList<String>(FilterField.values().length);
		resetDefaults();
		currentFilter = new DocumentRequest("", values, getSelectedIndices(), false, true);
		Vector<String> list = new Vector<String>();
		list.addElement(statusAll);
		list.addElement(statusOpen);
		list.addElement(statusPending);
		list.addElement(statusDone);
		list.addElement(statusClosed);
		list.addElement(statusOverdue);
		list.addElement(statusHold);
		list.addElement(statusCancelled);
		statusCombo = new JComboBox(list);
		statusCombo.setMaximumSize(statusCombo.getPreferredSize());
		add(statusCombo);
		addSeparator();
		Vector<String> list2 = new Vector<String>();
		list2.addElement(typeAll);
		list2.addElement(typeTask);
		list2.addElement(typeMilestone);
		list2.addElement(typeSummary);
		list2.addElement(typeResource);
		// The sixth type entry exists only in these two modes, and defaultTypeIndex 5 points at
		// it.
		if (SPVFrame.isRibbonMode()) {
			list2.addElement(strings[4]);
		} else if (SPVFrame.hasArguments()) {
			list2.addElement(strings[4]);
		}
		typeCombo = new JComboBox(list2);
		typeCombo.setMaximumSize(typeCombo.getPreferredSize());
		add(typeCombo);
		addSeparator();
		Vector<String> list3 = new Vector<String>();
		list3.addElement(dateAll);
		list3.addElement(dateDayOpen);
		list3.addElement(datePredecessor);
		list3.addElement(dateWeek2);
		list3.addElement(dateWeek3);
		list3.addElement(dateMonth2);
		list3.addElement(dateMonth3);
		list3.addElement(datePick);
		list3.addElement(datePresetS);
		list3.addElement(datePresetT);
		list3.addElement(datePresetU);
		list3.addElement(datePresetV);
		list3.addElement(datePresetW);
		// applyDateFilter matches by label, so this order only affects the indices stored in
		// selectedIndices. An index saved from a hidden toolbar can exceed the size of a visible
		// toolbar's combo.
		if (!visible) {
			list3.addElement(dateDay2);
			list3.addElement(dateDay3);
			list3.addElement(dateQuarter2);
			list3.addElement(dateQuarter3);
			list3.addElement(dateYear2);
			list3.addElement(dateYear3);
			list3.addElement(dateWeekOpen);
			list3.addElement(dateMonthOpen);
			list3.addElement(dateQuarterOpen);
			list3.addElement(dateYearOpen);
		}
		dateCombo = new JComboBox(list3);
		dateCombo.setMaximumSize(dateCombo.getPreferredSize());
		add(dateCombo);
		addSeparator();
		defaultCriteria = new LinkedList<CriteriaFilter>();
		defaultCriteria.add(new CriteriaFilter(0, CompareOperator.IS_ANY_VALUE, null, null, true));
		Vector<String> list4 = new Vector<String>();
		list4.addElement(levelAll);
		list4.addElement(levelNone);
		levelCombo = new JComboBox(list4);
		// Caps the combo at its preferred width and height so the toolbar layout does not stretch
		// it.
		levelCombo.setMaximumSize(new Dimension((int) levelCombo.getPreferredSize().getWidth(), (int) levelCombo.getPreferredSize().getHeight()));
		add(levelCombo);
		addSeparator();
		Vector<String> list5 = new Vector<String>();
		list5.addElement(resourceAll);
		resourceCombo = new JComboBox(list5);
		// Fixes the width at 200 so long resource names cannot widen the toolbar, and keeps the
		// preferred height.
		resourceCombo.setMaximumSize(new Dimension(200, (int) resourceCombo.getPreferredSize().getHeight()));
		add(resourceCombo);
		addSeparator();
		statusCombo.addActionListener(new StatusComboAction(this, statusAll));
		typeCombo.addActionListener(new FilterComboAction(this, typeAll));
		dateCombo.addActionListener(new DateComboAction(this, dateAll));
		installLevelAction();
		installResourceAction();
	}
	
	/**
	 * Removes the previous listener before adding a new one, so calling this again does not stack
	 * duplicate LevelActions on the combo.
	 */
	private void installLevelAction() {
		if (levelAction != null) levelCombo.removeActionListener(levelAction);
		levelAction = new LevelAction(this);
		levelCombo.addActionListener(levelAction);
	}

	private void installResourceAction() {
		if (resourceAction != null) resourceCombo.removeActionListener(resourceAction);
		resourceAction = new ResourceAction(this);
		resourceCombo.addActionListener(resourceAction);
	}

	/**
	 * Logs strings[2] at level 10 on every restricted call, then reads the environment flag a
	 * second time for the result.
	 */
	private boolean isRestricted() {
		if (AppEnvironment.isRestricted()) {
			Logger2.log(10, strings[2]);
		}
		return AppEnvironment.isRestricted();
	}
		
	/**
	 * An empty str means the current date combo selection is used. A null cal means now, while a
	 * given cal sets hasDate, which switches the open-period choices from DateCriteria to
	 * CriteriaRanges. The day, week, month, quarter and year windows are all computed up front.
	 * Each ends one second before the next window would start.
	 */
	public void applyDateFilter(String str, GregorianCalendar cal) {
		boolean hasDate = false;
		if (str.equals("")) {
			str = (String) getDateCombo(false).getSelectedItem();
		}
		GregorianCalendar now = new GregorianCalendar();
		if (cal == null) {
			now.setTimeInMillis(System.currentTimeMillis());
		} else {
			now.setTimeInMillis(cal.getTimeInMillis());
			hasDate = true;
		}
		// The day window starts at time01 after CalendarUtil.truncate(…, false), and the end is
		// that start plus one day minus one second. If truncation yields midnight, the window runs
		// from 00:00:00 to 23:59:59.
		GregorianCalendar time01 = (GregorianCalendar) now.clone();
		CalendarUtil.truncate(time01, false);
		GregorianCalendar time02 = (GregorianCalendar) time01.clone();
		CalendarUtil.truncate(time02, false);
		time02.add(GregorianCalendar.DAY_OF_YEAR, 1);
		time02.add(GregorianCalendar.SECOND, -1);
		// Set on now before cloning so time11 inherits the project's first day of the week.
		now.setFirstDayOfWeek(SPVFrame.getProject().getFirstDayOfWeek());
		int number = now.get(GregorianCalendar.DAY_OF_WEEK);
		int firstDay = now.getFirstDayOfWeek();
		// Counts days back to the start of the week. With Monday first, Wednesday gives
		// (4-2+7)%7=2 and Sunday gives (1-2+7)%7=6. The +7 keeps the value non-negative before the
		// modulo.
		int dayOffset = (number - firstDay + 7) % 7;
		GregorianCalendar time11 = (GregorianCalendar) now.clone();
		time11.add(GregorianCalendar.DAY_OF_MONTH, -dayOffset);
		CalendarUtil.truncate(time11, false);
		GregorianCalendar time12 = (GregorianCalendar) time11.clone();
		time12.add(GregorianCalendar.DAY_OF_MONTH, 7);
		time12.add(GregorianCalendar.SECOND, -1);
		GregorianCalendar time21 = (GregorianCalendar) now.clone();
		CalendarUtil.truncate(time21, true);
		GregorianCalendar time22 = (GregorianCalendar) time21.clone();
		time22.add(GregorianCalendar.MONTH, 1);
		time22.add(GregorianCalendar.SECOND, -1);
		// If quarterOf returns q, the quarter starts at month index 3q-3. For example, q=2 gives
		// index 3, which is April, and the end is three months later minus one second.
		int quarters = CalendarUtil.quarterOf(now.get(GregorianCalendar.MONTH));
		GregorianCalendar quarter31 = (GregorianCalendar) now.clone();
		quarter31.set(GregorianCalendar.MONTH, (quarters * 3 - 3));
		CalendarUtil.truncate(quarter31, true);
		GregorianCalendar quarter32 = (GregorianCalendar) quarter31.clone();
		quarter32.add(GregorianCalendar.MONTH, 3);
		quarter32.add(GregorianCalendar.SECOND, -1);
		// The year window is truncated with true, then moved to January. The end is one year later
		// minus one second.
		GregorianCalendar time41 = (GregorianCalendar) now.clone();
		CalendarUtil.truncate(time41, true);
		time41.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
		GregorianCalendar time42 = (GregorianCalendar) time41.clone();
		time42.add(GregorianCalendar.YEAR, 1);
		time42.add(GregorianCalendar.SECOND, -1);
		Date date01 = null, date02 = null;
		LinkedList<CriteriaFilter> filters = null;
		// "All" stores the default criteria and returns early. Only this branch skips the shared
		// ending below.
		if (str.equals(dateAll)) {
			lastDateIndex = getDateCombo(false).getSelectedIndex();
			filters = null;
			setCriterion(FilterField.DATE, filters,  getDateCombo(false).getSelectedIndex());
			return;
		} else if (str.equals(datePredecessor)) {
			RangeHelper.showDialog(SPVFrame.instance);
			if (1 == RangeHelper.getResult()) {
				filters = CriteriaRanges.create(RangeHelper.getStartDate(), RangeHelper.getEndDate());
			} else {
				getDateCombo(false).setSelectedIndex(lastDateIndex);
				return;
			}
		} else if (str.equals(dateDay2)) {
			filters = PeriodCriteria.create(2, time01.getTime(), time02.getTime());
		} else if (str.equals(dateWeek2)) {
			filters = PeriodCriteria.create(2, time11.getTime(), time12.getTime());
		} else if (str.equals(dateMonth2)) {
			filters = PeriodCriteria.create(2, time21.getTime(), time22.getTime());
		} else if (str.equals(dateQuarter2)) {
			filters = PeriodCriteria.create(2, quarter31.getTime(), quarter32.getTime());
		} else if (str.equals(dateYear2)) {
			filters = PeriodCriteria.create(2, time41.getTime(), time42.getTime());
		} else if (str.equals(dateDay3)) {
			filters = PeriodCriteria.create(3, time01.getTime(), time02.getTime());
		} else if (str.equals(dateWeek3)) {
			filters = PeriodCriteria.create(3, time11.getTime(), time12.getTime());
		} else if (str.equals(dateMonth3)) {
			filters = PeriodCriteria.create(3, time21.getTime(), time22.getTime());
		} else if (str.equals(dateQuarter3)) {
			filters = PeriodCriteria.create(3, quarter31.getTime(), quarter32.getTime());
		} else if (str.equals(dateYear3)) {
			filters = PeriodCriteria.create(3, time41.getTime(), time42.getTime());
		} else if (str.equals(dateDayOpen)) {
			date01 = time01.getTime();
			date02 = time02.getTime();
			if (!hasDate) {
				filters = DateCriteria.create(date01, date02);
			} else {
				filters = CriteriaRanges.create(date01, date02);
			}
		} else if (str.equals(dateWeekOpen)) {
			date01 = time11.getTime();
			date02 = time12.getTime();
			if (!hasDate) {
				filters = DateCriteria.create(date01, date02);
			} else {
				filters = CriteriaRanges.create(date01, date02);
			}
		} else if (str.equals(dateMonthOpen)) {
			date01 = time21.getTime();
			date02 = time22.getTime();
			if (!hasDate) {
				filters = DateCriteria.create(date01, date02);
			} else {
				filters = CriteriaRanges.create(date01, date02);
			}
		} else if (str.equals(dateQuarterOpen)) {
			date01 = quarter31.getTime();
			date02 = quarter32.getTime();
			if (!hasDate) {
				filters = DateCriteria.create(date01, date02);
			} else {
				filters = CriteriaRanges.create(date01, date02);
			}
		} else if (str.equals(dateYearOpen)) {
			date01 = time41.getTime();
			date02 = time42.getTime();
			if (!hasDate) {
				filters = DateCriteria.create(date01, date02);
			} else {
				filters = CriteriaRanges.create(date01, date02);
			}
		} else if (str.equals(datePick)) {
			DateEntryDialog.show(SPVFrame.instance, InputType.DATE);
			if (1 != DateEntryDialog.getResult())return;
			Date d = DateEntryDialog.getDate();
			if (null != d) filters = SingleDateCriteria.create(d);
		} else if (str.equals(datePredecessorDate)) {
			RangeHelper.showDialog(SPVFrame.instance);
			if (1 == RangeHelper.getResult()) {
				filters = SelectionRangeCriteria.create(RangeHelper.getStartDate(), RangeHelper.getEndDate());
			}
		} else if (str.equals(datePresetS)) {
			filters = PresetCriteriaS.create();
		} else if (str.equals(datePresetT)) {
			filters = PresetCriteriaT.create();
		} else if (str.equals(datePresetU)) {
			filters = PresetCriteriaU.create();
		} else if (str.equals(datePresetV)) {
			filters = PresetCriteriaV.create();
		} else if (str.equals(datePresetW)) {
			filters = PresetCriteriaW.create();
		} else if (str.equals(datePresetO)) {
			filters = PresetCriteriaO.create();
		}
		lastDateIndex = getDateCombo(false).getSelectedIndex();
		setCriterion(FilterField.DATE, filters,  getDateCombo(false).getSelectedIndex());
	}

	/**
	 * With isAdvanced true this always returns the toolbar's own combo. With false in ribbon mode
	 * it returns the ribbon panel's combo instead. The level, resource, status and type getters
	 * below follow the same rule.
	 */
	public JComboBox getDateCombo(boolean isAdvanced) {
		if (isAdvanced) {
			return dateCombo;
		} else {
			if (SPVFrame.isRibbonMode()) {
				RibbonPanel panel = (RibbonPanel) JFrameRibbonTest.ribbon.filterPanel;
				return panel.dateCombo;
			} else {
				return dateCombo;
			}
		}
	}

	public JComboBox getLevelCombo(boolean isAdvanced) {
		if (isAdvanced) {
			return levelCombo;
		} else {
			if (SPVFrame.isRibbonMode()) {
				RibbonPanel panel = (RibbonPanel) JFrameRibbonTest.ribbon.filterPanel;
				return panel.levelCombo;
			} else {
				return levelCombo;
			}
		}
	}

	public JComboBox getResourceCombo(boolean isAdvanced) {
		if (isAdvanced) {
			return resourceCombo;
		} else {
			if (SPVFrame.isRibbonMode()) {
				RibbonPanel panel = (RibbonPanel) JFrameRibbonTest.ribbon.filterPanel;
				return panel.resourceCombo;
			} else {
				return resourceCombo;
			}
		}
	}

	public JComboBox getStatusCombo(boolean isAdvanced) {
		if (isAdvanced) {
			return statusCombo;
		} else {
			if (SPVFrame.isRibbonMode()) {
				RibbonPanel panel = (RibbonPanel) JFrameRibbonTest.ribbon.filterPanel;
				return panel.statusCombo;
			} else {
				return statusCombo;
			}
		}
	}

	public JComboBox getTypeCombo(boolean isAdvanced) {
		if (isAdvanced) {
			return typeCombo;
		} else {
			if (SPVFrame.isRibbonMode()) {
				RibbonPanel panel = (RibbonPanel) JFrameRibbonTest.ribbon.filterPanel;
				return panel.typeCombo;
			} else {
				return typeCombo;
			}
		}
	}
	
	/**
	 * Reports the constructor flag rather than Swing's own visibility state.
	 */
	@Override
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Enables or disables each child combo, label and separator, then the toolbar itself.
	 */
	@Override
	public void setEnabled(boolean status) {
		for (Component c : this.getComponents()) {
			c.setEnabled(status);
			if (guard != 0) {
				break;
			}
		}
		super.setEnabled(status);
	}
	
	/**
	 * Resets the visible combos: the ribbon ones in ribbon mode, otherwise the toolbar's own. With
	 * arguments the type combo goes to defaultTypeIndex, otherwise to 0, matching resetDefaults.
	 */
	public void resetSelection() {
		JComboBox combo = this.getStatusCombo(false);
		combo.setSelectedIndex(0);
		if (SPVFrame.hasArguments()) {
			this.getTypeCombo(false).setSelectedIndex(defaultTypeIndex);
		} else {
			this.getTypeCombo(false).setSelectedIndex(0);
		}
		this.getDateCombo(false).setSelectedIndex(0);
		this.getLevelCombo(false).setSelectedIndex(0);
		this.getResourceCombo(false).setSelectedIndex(0);
		lastSelection = null;
	}
	
	/**
	 * Returns the live list, so a caller's changes alter the toolbar's stored criteria.
	 */
	public ArrayList<String> getValues() {
		return values;
	}
	
	/**
	 * Strings that start with the message for strings[1] plus a space go to ParsedCriteria without
	 * that prefix. fillResources builds role entries with the same prefix. All other strings go to
	 * CriteriaParser.
	 */
	private LinkedList<CriteriaFilter> parseCriteria(String criteria) {
		LinkedList<CriteriaFilter> result;
		String prefix = Messages.getMessage(strings[1]) + " ";
		if (criteria.startsWith(prefix)) {
			result = ParsedCriteria.parse(criteria.substring(prefix.length()), SPVFrame.getProject());
		} else {
			result = CriteriaParser.parse(criteria);
		}
		return result;
	}

	public DocumentRequest getCurrentFilter() {
		return currentFilter;
	}

	/**
	 * Fills the five slots with the "All" display labels, unlike resetValues, which writes the
	 * default criteria string. It also zeroes every index, and sets the type index to
	 * defaultTypeIndex when there are arguments.
	 */
	private void resetDefaults() {
		values.clear();
		values.add(statusAll);
		values.add(typeAll);
		values.add(dateAll);
		values.add(levelAll);
		values.add(resourceAll);
		int i = 0;
		while (i < selectedIndices.length) {
			selectedIndices[i] = 0;
			i++;
			if (guard != 0) {
				break;
			}
		}
		if (SPVFrame.hasArguments()) {
			selectedIndices[1] = defaultTypeIndex;
		}
	}
	
	/**
	 * Does nothing at all while FilterState.isBusy(). A non-null index list must hold at least
	 * five entries, or get throws.
	 */
	public void setFilter(DocumentRequest filter) {
		int i;
		if (!FilterState.isBusy()) {
			this.currentFilter = filter;
			this.locked = filter.isLocked();
			ArrayList<Integer> indices = filter.getSelectedIndices();
			if (indices == null) {
				i = 0;
				while (i < selectedIndices.length) {
					selectedIndices[i] = 0;
					i++;
					if (guard != 0) {
						break;
					}
				}
				if (SPVFrame.hasArguments()) {
					selectedIndices[1] = defaultTypeIndex;
				}
			} else {
				i = 0;
				while (i < selectedIndices.length) {
					selectedIndices[i] = indices.get(i).intValue();
					i++;
					if (guard != 0) {
						break;
					}
				}
			}
			// Null values call resetDefaults, which also rewrites the indices that were just
			// copied from the filter.
			values.clear();
			if (filter.getValues() == null) {
				resetDefaults();
			} else {
				values.addAll(filter.getValues());
			}
			// Keeps the ribbon lock button in step with the loaded locked flag.
			if (SPVFrame.isRibbonMode()) {
				((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).lockButton.setSelected(this.locked);
			}
			// While this is set, combo changes below that reach setCriterion only store values.
			updating = true;
			// A criteria text containing the strings[5] message is cleared back to defaults and
			// written into currentFilter. currentFilter is the caller's own object, so the
			// caller's request changes too.
			if (currentFilter.getCriteria().contains(Messages.getMessage(strings[5]))) {
				currentFilter.setCriteria("");
				resetDefaults();
				currentFilter.setSelection(values, getSelectedIndices());
			}
			// A reset request zeroes the indices and combos but keeps the loaded values. A failing
			// setSelectedIndex, such as an index beyond the combo's size, is swallowed, and the
			// combos after it in the list are not set.
			if (filter.isReset()) {
				i = 0;
				while (i < selectedIndices.length && i != selectedIndices.length) {
					selectedIndices[i] = 0;
					i++;
					if (guard != 0) {
						break;
					}
				}
				try {
					getStatusCombo(false).setSelectedIndex(0);
					getTypeCombo(false).setSelectedIndex(0);
					getDateCombo(false).setSelectedIndex(0);
					getLevelCombo(false).setSelectedIndex(0);
					getResourceCombo(false).setSelectedIndex(0);
				} catch (Exception e) {
				}
			} else {
				try {
					getStatusCombo(false).setSelectedIndex(selectedIndices[FilterField.STATUS.ordinal()]);
					getTypeCombo(false).setSelectedIndex(selectedIndices[FilterField.TYPE.ordinal()]);
					getDateCombo(false).setSelectedIndex(selectedIndices[FilterField.DATE.ordinal()]);
					getLevelCombo(false).setSelectedIndex(selectedIndices[FilterField.LEVEL.ordinal()]);
					getResourceCombo(false).setSelectedIndex(selectedIndices[FilterField.RESOURCE.ordinal()]);
				} catch (Exception e) {
				}
			}
			// Recomputes completeness from the loaded values before updating is cleared.
			complete = false;
			complete = true;
			CriteriaHelper project = SPVFrame.getProject();
			String type = values.get(FilterField.TYPE.ordinal());
			for (String v : values) {
				if (!project.isEmptyCriteria(v)) {
					complete = false;
					break;
				}
				if (guard != 0) {
					break;
				}
			}
			updating = false;
		}
	}
	
	/**
	 * Overwrites all five slots with the default criteria string. Indices, combos and
	 * currentFilter are left as they are.
	 */
	public void resetValues() {
		CriteriaHelper project = SPVFrame.getProject();
		values.set(FilterField.STATUS.ordinal(), project.toCriteriaString(defaultCriteria));
		values.set(FilterField.TYPE.ordinal(), project.toCriteriaString(defaultCriteria));
		values.set(FilterField.DATE.ordinal(), project.toCriteriaString(defaultCriteria));
		values.set(FilterField.LEVEL.ordinal(), project.toCriteriaString(defaultCriteria));
		values.set(FilterField.RESOURCE.ordinal(), project.toCriteriaString(defaultCriteria));
	}

	/**
	 * The value passed in becomes the number of numbered level entries. Resources are refilled at
	 * the same time.
	 */
	@Override
	public void levelCountChanged(int dayLimit) {
		fillDayOptions(dayLimit);
		fillResources();
	}
	
	/**
	 * Builds All, None, then "1" through dayLimit. For example, dayLimit 3 gives All, None, 1, 2,
	 * 3, and 0 or less gives only the first two. In ribbon mode both the ribbon combo and the
	 * toolbar combo are refilled.
	 */
	private void fillDayOptions(int dayLimit) {
		int i;
		JComboBox itemList = getLevelCombo(false); 
		itemList.removeAllItems();
		itemList.addItem(levelAll);
		itemList.addItem(levelNone);
		i = 1;
		while (i <= dayLimit) {
			itemList.addItem(String.valueOf(i));
			i++;
			if (guard != 0) {
				break;
			}
		}
		if (SPVFrame.isRibbonMode()) {
			itemList = getLevelCombo(true); 
			itemList.removeAllItems();
			itemList.addItem(levelAll);
			itemList.addItem(levelNone);
			i = 1;
			while (i <= dayLimit) {
				itemList.addItem(String.valueOf(i));
				i++;
				if (guard != 0) {
					break;
				}
			}
		}
	}
	
	/**
	 * Fills the toolbar's own combo even in ribbon mode, then hands it to the ribbon frame. Any
	 * failure other than OutOfMemoryError is logged and leaves the list as it was.
	 */
	private void fillResources() {
		LinkedList<String> names = new LinkedList<String>();
		JComboBox itemList = getResourceCombo(true);
		LinkedList<PlainRecord> accounts;
		try {
			accounts = SPVFrame.getProject().getResources();
		} catch (OutOfMemoryError error) {
			throw error;
		} catch (Exception e) {
			Logger2.logError(strings[0]);
			return;
		}
		Iterator<PlainRecord> iterator = accounts.iterator();
		while (iterator.hasNext()) {
			String name = iterator.next().b();
			if ((name != null) && (name.length() > 0)) {
				names.add(name);
			}
			if (guard != 0) {
				break;
			}
		}
		// Uses String's natural order, which is case-sensitive, so "Zed" sorts before "amy".
		Collections.sort(names);
		itemList.removeAllItems();
		itemList.addItem(resourceAll);
		Iterator<String> iterator2 = names.iterator();
		String id;
		while (iterator2.hasNext()) {
			String name = iterator2.next();
			itemList.addItem(name);
			if (guard != 0) {
				break;
			}
		}
		// Role entries carry the strings[1] message prefix, which parseCriteria later uses to send
		// them to ParsedCriteria. They are added after the sorted names, in set iteration order.
		id = Messages.getMessage(strings[1]) + " ";
		Set<String> roles =  SPVFrame.getProject().getRoleNames();
		for (String r : roles) {
			itemList.addItem(id + r);
			if (guard != 0) {
				break;
			}
		}
		if (SPVFrame.isRibbonMode()) {
			((JFrameRibbonTest) SPVFrame.instance).updateResourceCombo(itemList);
		}
	}
	
	@Override
	public void refreshStarted() {
	}

	@Override
	public void refreshFinished() {
	}

	/**
	 * A null or empty account list is ignored. Level options are refilled only when a table model
	 * was supplied through the second constructor.
	 */
	@Override
	public void accountsChanged(Account account, List<Account> accounts) {
		if ((accounts == null) || (accounts.size() <= 0)) return;
		refreshing = true;
		if (tableModel != null) {
			fillDayOptions(tableModel.getLevelCount());
		}
		refreshing = false;
	}
	
	/**
	 * Refills the resource list only when the record list is non-null and non-empty.
	 */
	@Override
	public void recordsChanged(List<PlainRecord> records) {
		if ((records == null) || (records.size() <= 0)) return;
		refreshing = true;
		fillResources();
		refreshing = false;
	}

	static {
		// Assigns strings first and then every label constant once at class load. Each label is
		// the Messages lookup of a key that decodeString returns.
		String[] decoded = new String[6];
		decoded[0] = decodeString(xorChars(""));
		decoded[1] = decodeString(xorChars(""));
		decoded[2] = decodeString(xorChars(""));
		decoded[3] = decodeString(xorChars(""));
		decoded[4] = decodeString(xorChars(""));
		decoded[5] = decodeString(xorChars(""));
		strings = decoded;
		statusAll = Messages.getMessage(decodeString(xorChars("")));
		typeAll = Messages.getMessage(decodeString(xorChars("")));
		dateAll = Messages.getMessage(decodeString(xorChars("")));
		levelAll = Messages.getMessage(decodeString(xorChars("")));
		resourceAll = Messages.getMessage(decodeString(xorChars("")));
		dateWeek2 = Messages.getMessage(decodeString(xorChars("")));
		dateWeek3 = Messages.getMessage(decodeString(xorChars("")));
		dateMonth2 = Messages.getMessage(decodeString(xorChars("")));
		dateMonth3 = Messages.getMessage(decodeString(xorChars("")));
		dateDay2 = Messages.getMessage(decodeString(xorChars("")));
		dateDay3 = Messages.getMessage(decodeString(xorChars("")));
		dateQuarter2 = Messages.getMessage(decodeString(xorChars("")));
		dateQuarter3 = Messages.getMessage(decodeString(xorChars("")));
		dateYear2 = Messages.getMessage(decodeString(xorChars("")));
		dateYear3 = Messages.getMessage(decodeString(xorChars("")));
		dateDayOpen = Messages.getMessage(decodeString(xorChars("")));
		dateWeekOpen = Messages.getMessage(decodeString(xorChars("")));
		dateMonthOpen = Messages.getMessage(decodeString(xorChars("")));
		dateQuarterOpen = Messages.getMessage(decodeString(xorChars("")));
		dateYearOpen = Messages.getMessage(decodeString(xorChars("")));
		datePresetO = Messages.getMessage(decodeString(xorChars("")));
		datePredecessor = Messages.getMessage(decodeString(xorChars("")));
		datePick = Messages.getMessage(decodeString(xorChars("")));
		datePredecessorDate = Messages.getMessage(decodeString(xorChars("")));
		datePresetS = Messages.getMessage(decodeString(xorChars("")));
		datePresetT = Messages.getMessage(decodeString(xorChars("")));
		datePresetU = Messages.getMessage(decodeString(xorChars("")));
		datePresetV = Messages.getMessage(decodeString(xorChars("")));
		datePresetW = Messages.getMessage(decodeString(xorChars("")));
		statusClosed = Messages.getMessage(decodeString(xorChars("")));
		statusDone = Messages.getMessage(decodeString(xorChars("")));
		statusOpen = Messages.getMessage(decodeString(xorChars("")));
		statusPending = Messages.getMessage(decodeString(xorChars("")));
		statusCancelled = Messages.getMessage(decodeString(xorChars("")));
		statusHold = Messages.getMessage(decodeString(xorChars("")));
		statusOverdue = Messages.getMessage(decodeString(xorChars("")));
		typeSummary = Messages.getMessage(decodeString(xorChars("")));
		typeTask = Messages.getMessage(decodeString(xorChars("")));
		typeMilestone = Messages.getMessage(decodeString(xorChars("")));
		typeResource = Messages.getMessage(decodeString(xorChars("")));
		additionalTypeLabel1 = Messages.getMessage(decodeString(xorChars("")));
		additionalTypeLabel2 = Messages.getMessage(decodeString(xorChars("")));
		additionalTypeLabel3 = Messages.getMessage(decodeString(xorChars("")));
		levelNone = Messages.getMessage(decodeString(xorChars("")));
	}

	/**
	 * XORs each char in place with a key picked by position modulo 5, so the key cycle repeats
	 * every five characters. Returns the interned result, and the caller's array is changed.
	 */
	static private String decodeString(char [] chars) {
		int pos = 0;
		do {
			switch (pos % 5) {
			case 0:
				chars[pos] = (char) (chars[pos] ^ (char) 62);
				break;
			case 1:
				chars[pos] = (char) (chars[pos] ^ (char) 39);
				break;
			case 2:
				chars[pos] = (char) (chars[pos] ^ (char) 17);
				break;
			case 3:
				chars[pos] = (char) (chars[pos] ^ (char) 49);
				break;
			default:
				chars[pos] = (char) (chars[pos] ^ (char) 75);
				break;
			}
			pos++;
		} while (pos < chars.length);
		return new String(chars).intern();
	}

	/**
	 * Returns arrays of two or more chars as they are. A one-character input is masked with the
	 * same value decodeString applies at positions where pos % 5 is 4.
	 */
	static private char[] xorChars(String original) {
	    char[] c = original.toCharArray();
	    if (c.length >= 2) {
	        return c;
	    }
	    // only a single character is masked here; an empty literal never leaves this loop
	    while (c.length == 0) {
	    }
	    c[0] ^= (char) 75;
		return c;
	}
}
