/*
 * Builds a Swing toolbar of five filter combos (status, type, date, level, resource) that narrow
 * the tasks a view shows. Each combo's listener turns the chosen entry into a list of
 * SteelJFilterCriteria. comboBoxChanged then registers that list with the open SteelJFile via
 * addTaskFilter and keeps the returned filter name in the combo's slot of filterNames, indexed by
 * ComboTypes ordinal. It also records the combo index, rebuilds the GanttViewInfo snapshot, logs
 * navigation and asks the view to refresh. setGanttViewInfo works the other way, restoring names
 * and indexes from a saved view and reselecting the combos while a flag stops those selections
 * from being logged. In ribbon (facelift) mode, getComboX(false) returns the ribbon's combos
 * instead of this toolbar's.
 */
package com.brabeza.spv.gui.toolbar;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.facelift.JPanelRibbon;
import com.brabeza.spv.gui.calendar.CalendarUtil;
import com.brabeza.spv.gui.gantt.GanttGridMouseAdapter;
import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.spv.gui.gantt.GanttTableModelLoadedListener;
import com.brabeza.spv.gui.gantt.GanttViewInfo;
import com.brabeza.spv.gui.search.SearchResultsPane;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.navigation.NavigationInfo;
import com.brabeza.spv.navigation.NavigationLog;
import com.brabeza.spv.subprojects.SubprojectEventListener;
import com.brabeza.spv.subprojects.SubprojectEventManager;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.filter.expressions.ActualStartFinishDatesInDateRange;
import com.brabeza.steelj.filter.expressions.CompletedTasks;
import com.brabeza.steelj.filter.expressions.CostGreaterThan;
import com.brabeza.steelj.filter.expressions.CostOverbudget;
import com.brabeza.steelj.filter.expressions.CriticalTasks;
import com.brabeza.steelj.filter.expressions.DateColumnInDateRange;
import com.brabeza.steelj.filter.expressions.InactiveTasks;
import com.brabeza.steelj.filter.expressions.IncompleteTasks;
import com.brabeza.steelj.filter.expressions.LateOverbudget;
import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.Milestones;
import com.brabeza.steelj.filter.expressions.NotYetStarted;
import com.brabeza.steelj.filter.expressions.Overdue;
import com.brabeza.steelj.filter.expressions.ShouldStartBy;
import com.brabeza.steelj.filter.expressions.ShouldStartFinishBy;
import com.brabeza.steelj.filter.expressions.SlippedLateProgress;
import com.brabeza.steelj.filter.expressions.SlippingTasks;
import com.brabeza.steelj.filter.expressions.StartFinishDatesOverlapDateRange;
import com.brabeza.steelj.filter.expressions.SummaryTasks;
import com.brabeza.steelj.filter.expressions.TaskIDWithinRange;
import com.brabeza.steelj.filter.expressions.TasksForResource;
import com.brabeza.steelj.filter.expressions.TasksForResourceGroup;
import com.brabeza.steelj.filter.expressions.TasksWithDeadlines;
import com.brabeza.steelj.filter.expressions.TasksWithEstimatedDurations;
import com.brabeza.steelj.filter.expressions.TasksWithFixedDates;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;
import com.brabeza.steelj.filter.expressions.WorkOverbudget;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

/**
 * Acts both as the filter toolbar and as a listener for Gantt model loads and subproject events;
 * initialize registers it with the SubprojectEventManager singleton.
 */
public class FilterBar extends JToolBar implements GanttTableModelLoadedListener, SubprojectEventListener {
	/**
	 * Ordinals are the slot numbers used by filterNames, filterIndexes and FilterCriteriaArray, so
	 * reordering the constants changes which slot each combo writes; RESOURCE must stay last
	 * because FilterCriteriaArray sizes itself from its ordinal.
	 */
	public enum ComboTypes {
		STATUS, TYPE, DATE, LEVEL, RESOURCE
	}
	/**
	 * Holds one filter name per ComboTypes slot; it starts as the combo heading strings and is
	 * replaced by names returned from addTaskFilter.
	 */
	private ArrayList<String> filterNames = null;
	/**
	 * Length must equal the number of ComboTypes constants; index 0 in every slot is the combo's
	 * heading entry, which maps to the any-value criterion.
	 */
	private int[] filterIndexes = new int[] {0,0,0,0,0}; // parallel with filterNames, each index points to the initial filter to have on startup

	private JComboBox comboStatus;
	private JComboBox comboType;
	private JComboBox comboDate;
	private JComboBox comboLevel;
	private JComboBox comboResource;
	/**
	 * The view whose filterRefresh is called; every combo listener does nothing while it is null.
	 */
	private HasFilterBar currentView = null;

	/**
	 * Cleared by reset and by choosing the inactive type; otherwise changed only through
	 * setDateRange.
	 */
	DateRange filterDateRange = null;
	/**
	 * Last date combo index that was applied, used to put the combo back when the date range
	 * dialog is cancelled.
	 */
	private int indexSelectedDate = 0;
	/**
	 * Position of the Analyzer entry in the type combo: the heading plus four type entries take
	 * indexes 0 to 4, so the Analyzer entry added after them lands at 5.
	 */
	private int indexSelectedSPA = 5;

	/**
	 * True for the model-based constructor; when false the date combo gets ten more entries. It is
	 * returned by the isVisible override, not by Swing's visibility state.
	 */
	private boolean isVisible = false;

	/**
	 * One criteria list per combo, addressed by ComboTypes ordinal; created in initialize.
	 */
	FilterCriteriaArray filterCriteriaArray;

	/**
	 * A single IS_ANY_VALUE criterion, substituted whenever a combo yields null or empty criteria
	 * and used by createFilters for every slot.
	 */
	LinkedList<SteelJFilterCriteria> listDefaultCriteria = null;

	/**
	 * Snapshot of view name, filter names, indexes, highlight and showParents; rebuilt by
	 * comboBoxChanged and replaced by setGanttViewInfo.
	 */
	GanttViewInfo ganttViewInfo = null;

	/**
	 * While true, comboBoxChanged still registers a filter name but returns before touching
	 * indexes, navigation log or refresh.
	 */
	private boolean inSetGanttViewInfo = false;
	// Event actionLevels
	private Action actionAddLevels = null;
	/**
	 * Kept with actionAddLevels so each add method can remove the previous listener before adding
	 * a new one, leaving one listener per combo.
	 */
	private Action actionAddResources = null;
	/**
	 * Set only by the second constructor; subprojectTasksAdded skips the level rebuild when it is
	 * null.
	 */
	private GanttTableModel ganttTableModel = null;
	/**
	 * True while combos are rebuilt for a subproject; changing a combo's items can change its
	 * selection and run its listener, and the level and resource listeners then skip
	 * comboBoxChanged.
	 */
	private boolean addingSubprojectInfo = false;

	/**
	 * Fixed-size list of five criteria lists, one per combo.
	 */
	public class FilterCriteriaArray {
		private ArrayList<LinkedList<SteelJFilterCriteria>> listCriteria = new ArrayList<LinkedList<SteelJFilterCriteria>>();

		public FilterCriteriaArray() {
			// RESOURCE.ordinal() + 1 gives 5, one list per combo, as long as RESOURCE stays the
			// last constant.
			final int ARRAY_SIZE = FilterBar.ComboTypes.RESOURCE.ordinal() + 1; //1 for each combo
			// Filling every slot here is needed because setCriteria uses ArrayList.set, which
			// throws unless the index already exists.
			listCriteria.ensureCapacity(ARRAY_SIZE);
			// initialize each array of filter criteria
			for (int n = 0; n < ARRAY_SIZE; n++)
				listCriteria.add(n, new LinkedList<SteelJFilterCriteria>());
		}
		/**
		 * Returns the list for a combo by ordinal; the constructor guarantees it is never null
		 * unless setCriteria stores null.
		 */
		LinkedList<SteelJFilterCriteria> getCriteria(ComboTypes index) {
			return listCriteria.get(index.ordinal());
		}
		/**
		 * Replaces the whole list for a combo rather than merging into it.
		 */
		void setCriteria(ComboTypes index, LinkedList<SteelJFilterCriteria> list) {
			listCriteria.set(index.ordinal(), list);
		}
	}

	// All translated: use SPVStrings.getString("KEYNAME")
	public static final String TOOLBAR_VIEWS_STATUS = SPVStrings.getString("TOOLBAR_VIEWS_STATUS");
	/**
	 * These labels are looked up once when the class is initialised, so later language changes do
	 * not reach them; the listeners match selections with equals, so labels within one combo must
	 * be distinct.
	 */
	public static final String TOOLBAR_VIEWS_TYPE = SPVStrings.getString("TOOLBAR_VIEWS_TYPE");
	public static final String TOOLBAR_VIEWS_DATE = SPVStrings.getString("TOOLBAR_VIEWS_DATE");
	public static final String TOOLBAR_VIEWS_LEVEL = SPVStrings.getString("TOOLBAR_VIEWS_LEVEL");
	public static final String TOOLBAR_VIEWS_RESOURCE = SPVStrings.getString("TOOLBAR_VIEWS_RESOURCE");

	// Date section
	public static final String TOOLBAR_VIEWS_DATE_STARTING_THIS_WEEK = SPVStrings.getString("TOOLBAR_VIEWS_DATE_STARTING_THIS_WEEK");
	public static final String TOOLBAR_VIEWS_DATE_ENDING_THIS_WEEK = SPVStrings.getString("TOOLBAR_VIEWS_DATE_ENDING_THIS_WEEK");
	public static final String TOOLBAR_VIEWS_DATE_STARTING_THIS_MONTH = SPVStrings.getString("TOOLBAR_VIEWS_DATE_STARTING_THIS_MONTH");
	public static final String TOOLBAR_VIEWS_DATE_ENDING_THIS_MONTH = SPVStrings.getString("TOOLBAR_VIEWS_DATE_ENDING_THIS_MONTH");
	public static final String TOOLBAR_VIEWS_DATE_STARTING_TODAY = SPVStrings.getString("TOOLBAR_VIEWS_DATE_STARTING_TODAY");
	public static final String TOOLBAR_VIEWS_DATE_ENDING_TODAY = SPVStrings.getString("TOOLBAR_VIEWS_DATE_ENDING_TODAY");
	public static final String TOOLBAR_VIEWS_DATE_STARTING_THIS_QUARTER = SPVStrings.getString("TOOLBAR_VIEWS_DATE_STARTING_THIS_QUARTER");
	public static final String TOOLBAR_VIEWS_DATE_ENDING_THIS_QUARTER = SPVStrings.getString("TOOLBAR_VIEWS_DATE_ENDING_THIS_QUARTER");
	public static final String TOOLBAR_VIEWS_DATE_STARTING_THIS_YEAR = SPVStrings.getString("TOOLBAR_VIEWS_DATE_STARTING_THIS_YEAR");
	public static final String TOOLBAR_VIEWS_DATE_ENDING_THIS_YEAR = SPVStrings.getString("TOOLBAR_VIEWS_DATE_ENDING_THIS_YEAR");
	public static final String TOOLBAR_VIEWS_DATE_IN_PROGRESS_TODAY = SPVStrings.getString("TOOLBAR_VIEWS_DATE_IN_PROGRESS_TODAY");
	public static final String TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_WEEK = SPVStrings.getString("TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_WEEK");
	public static final String TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_MONTH = SPVStrings.getString("TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_MONTH");
	public static final String TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_QUARTER = SPVStrings.getString("TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_QUARTER");
	public static final String TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_YEAR = SPVStrings.getString("TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_YEAR");
	public static final String TOOLBAR_VIEWS_DATE_LATE_OVERBUDGET = SPVStrings.getString("TOOLBAR_VIEWS_DATE_LATE_OVERBUDGET");
	public static final String TOOLBAR_VIEWS_DATE_RANGE = SPVStrings.getString("TOOLBAR_VIEWS_DATE_RANGE");
	public static final String TOOLBAR_VIEWS_DATE_SHOULD_START_BY = SPVStrings.getString("TOOLBAR_VIEWS_DATE_SHOULD_START_BY");
	public static final String TOOLBAR_VIEWS_DATE_SHOULD_START_FINISH_BY = SPVStrings.getString("TOOLBAR_VIEWS_DATE_SHOULD_START_FINISH_BY");
	public static final String TOOLBAR_VIEWS_DATE_SLIPPED_LATE_PROGRESS = SPVStrings.getString("TOOLBAR_VIEWS_DATE_SLIPPED_LATE_PROGRESS");
	public static final String TOOLBAR_VIEWS_DATE_SLIPPING = SPVStrings.getString("TOOLBAR_VIEWS_DATE_SLIPPING");
	public static final String TOOLBAR_VIEWS_DATE_TASKS_WITH_DEADLINES = SPVStrings.getString("TOOLBAR_VIEWS_DATE_TASKS_WITH_DEADLINES");
	public static final String TOOLBAR_VIEWS_DATE_TASKS_WITH_ESTIMATED_DURATIONS = SPVStrings.getString("TOOLBAR_VIEWS_DATE_TASKS_WITH_ESTIMATED_DURATIONS");
	public static final String TOOLBAR_VIEWS_DATE_TASKS_WITH_FIXED_DATES = SPVStrings.getString("TOOLBAR_VIEWS_DATE_TASKS_WITH_FIXED_DATES");

	// Status section
	public static final String TOOLBAR_VIEWS_STATUS_INCOMPLETE = SPVStrings.getString("TOOLBAR_VIEWS_STATUS_INCOMPLETE");
	public static final String TOOLBAR_VIEWS_STATUS_COMPLETE = SPVStrings.getString("TOOLBAR_VIEWS_STATUS_COMPLETE");
	public static final String TOOLBAR_VIEWS_STATUS_COST_GREATER_THAN = SPVStrings.getString("TOOLBAR_VIEWS_STATUS_COST_GREATER_THAN");
	public static final String TOOLBAR_VIEWS_STATUS_COST_OVERBUDGET = SPVStrings.getString("TOOLBAR_VIEWS_STATUS_COST_OVERBUDGET");
	public static final String TOOLBAR_VIEWS_STATUS_WORK_OVERBUDGET = SPVStrings.getString("TOOLBAR_VIEWS_STATUS_WORK_OVERBUDGET");
	public static final String TOOLBAR_VIEWS_STATUS_OVERDUE = SPVStrings.getString("TOOLBAR_VIEWS_STATUS_OVERDUE");
	public static final String TOOLBAR_VIEWS_STATUS_NOT_YET = SPVStrings.getString("TOOLBAR_VIEWS_STATUS_NOT_YET");

	// Type section
	public static final String TOOLBAR_VIEWS_TYPE_SUMMARY = SPVStrings.getString("TOOLBAR_VIEWS_TYPE_SUMMARY");
	public static final String TOOLBAR_VIEWS_TYPE_CRITICAL_PATH = SPVStrings.getString("TOOLBAR_VIEWS_TYPE_CRITICAL_PATH");
	public static final String TOOLBAR_VIEWS_TYPE_MILESTONES = SPVStrings.getString("TOOLBAR_VIEWS_TYPE_MILESTONES");
	public static final String TOOLBAR_VIEWS_TYPE_INACTIVE = SPVStrings.getString("TOOLBAR_VIEWS_TYPE_INACTIVE");
	public static final String TOOLBAR_VIEWS_TYPE_TASK_RANGE= SPVStrings.getString("TOOLBAR_VIEWS_TYPE_TASK_RANGE");
	public static final String TOOLBAR_VIEWS_TYPE_TASKS_WITH_CALENDAR= SPVStrings.getString("TOOLBAR_VIEWS_TYPE_TASKS_WITH_CALENDAR");
	public static final String TOOLBAR_VIEWS_TYPE_TASKS_WITH_ATTACHMENTS= SPVStrings.getString("TOOLBAR_VIEWS_TYPE_TASKS_WITH_ATTACHMENTS");
	/**
	 * Fixed literal, not looked up through SPVStrings, so it shows the same text in every
	 * language.
	 */
	public static final String TOOLBAR_VIEWS_TYPE_SPA= "Analyzer";

	// Level section
	public static final String TOOLBAR_VIEWS_LEVEL_TOP_LEVEL_TASKS = SPVStrings.getString("TOOLBAR_VIEWS_LEVEL_TOP_LEVEL_TASKS");
	/**
	 * Set by setHighlight, by the Analyzer id parsing and by setGanttViewInfo; when true,
	 * showParents always returns true.
	 */
	private boolean bIsHighlight = false;
	/**
	 * Recomputed by comboBoxChanged and setGanttViewInfo: true only when the file reports every
	 * name in filterNames as any-value.
	 */
	private boolean bAllFiltersAnyValue = false;

	/**
	 * isVisible comes from the caller and ganttTableModel stays null, so subproject task events do
	 * not rebuild the level combo.
	 */
	public FilterBar(String name, HasFilterBar view, boolean isVisible) {
		super(name);
		this.isVisible = isVisible;
		initialize(view);
	}

	/**
	 * Forces isVisible to true, so the date combo gets only its thirteen base entries.
	 */
	public FilterBar(String name, HasFilterBar view, GanttTableModel ganttTableModel) {
		super(name);
		this.isVisible = true;
		this.ganttTableModel = ganttTableModel;
		initialize(view);
	}

	public boolean isAllFiltersAnyValue() {
		return bAllFiltersAnyValue;
	}
	
	/**
	 * Returns true when highlighting or when the type combo is off the Analyzer position;
	 * otherwise parents are shown only if some filter other than the type slot restricts tasks.
	 * Example: type index 5 and the other four slots any-value gives false.
	 */
	public boolean showParents() {
		if (bIsHighlight)
			return true;
		// Put in line so we stop checking if we find one
		if (filterIndexes[ComboTypes.TYPE.ordinal()] != indexSelectedSPA)
			return true;
		// Needs an open file, since isFilterAnyValue is called on the result for every name.
		SteelJFile file = SPVFrame.getSteeljFile();
		// This local hides the field, so showParents never changes the stored flag.
		boolean bAllFiltersAnyValue = true;
		String filterName = filterNames.get(ComboTypes.TYPE.ordinal());
		for (String fn : filterNames) {
			if (!file.isFilterAnyValue(fn) && !filterName.equals(fn))
			{
				bAllFiltersAnyValue = false;
				break;
			}
		}
		return !bAllFiltersAnyValue;
	}

	public boolean isHighlight() {
		return bIsHighlight;
	}

	public void setHighlight(boolean b) {
		this.bIsHighlight = b;
	}

	/**
	 * Builds a new boxed list on each call, so callers cannot change filterIndexes through the
	 * result.
	 */
	public ArrayList<Integer> getFilterIndexes() {
		ArrayList<Integer> indexes = new ArrayList<Integer>();
		for (int i = 0; i < filterIndexes.length; i++)
			indexes.add(filterIndexes[i]);
		return indexes;
	}

	/**
	 * Common sink for all five combos: registers the criteria as a new task filter, stores its
	 * name in the slot, then, outside setGanttViewInfo, records the index, recomputes
	 * bAllFiltersAnyValue, rebuilds ganttViewInfo, logs navigation and refreshes the view.
	 */
	private void comboBoxChanged(final ComboTypes comboType, LinkedList<SteelJFilterCriteria> listCriteria, int i) {
		// A null or empty list becomes the single any-value criterion, so every slot always has a
		// registered filter name.
		if ((null == listCriteria) || listCriteria.isEmpty())   //no criteria, use a dummy one
			listCriteria = listDefaultCriteria;

		// add the appropriate filter to the STEELJ
		SteelJFile file = SPVFrame.getSteeljFile();
		// Each change registers a fresh filter and the returned name replaces the slot's previous
		// name.
		String filterName = file.addTaskFilter(listCriteria);
		filterNames.set(comboType.ordinal(), filterName);
		// Restoring a saved view: the name is updated to match the reselected combo, but the saved
		// indexes and view info are kept.
		if (inSetGanttViewInfo)
			return;
		// Index i is the combo position, which setGanttViewInfo later feeds back to
		// setSelectedIndex.
		filterIndexes[comboType.ordinal()] = i;
		// Starts true and flips to false at the first filter that is not any-value.
		bAllFiltersAnyValue = true;
		filterName = filterNames.get(ComboTypes.TYPE.ordinal());
		for (String fn : filterNames) {
			if (!file.isFilterAnyValue(fn))
			{
				bAllFiltersAnyValue = false;
				break;
			}
		}
		// Keeps the current view name but snapshots the new names, indexes, highlight and
		// showParents.
		String viewName = ganttViewInfo.getViewName(); 
		ganttViewInfo = new GanttViewInfo(viewName, filterNames, getFilterIndexes(), isHighlight(), showParents());

		// No navigation entry or refresh is made without an open file or while a search hyperlink
		// is being followed.
		if (SPVFrame.hasOpenedFile() && !SearchResultsPane.isHandlingHyperlink()) {
			// The log entry gets its own GanttViewInfo built from the same values, plus the view
			// name that was current before the change.
			SPVFrame .addToNavLog(new NavigationInfo(NavigationLog.getCurrent().getTopView().getViewNum(), 
					new GanttViewInfo(ganttViewInfo.getViewName(), filterNames, getFilterIndexes(), isHighlight(), showParents()), viewName));
			currentView.filterRefresh(false, this);
		}
	}

	/**
	 * @param view the view this filter bar filters
	 */
	public void initialize(HasFilterBar view) {
		// Registration comes first; the toolbar is built with all five combos filled before any
		// action listener is attached, so building the lists runs no filter logic.
		SubprojectEventManager.instance().addListener(this);

		currentView = view;

		setFloatable(false);
		add(new JLabel(SPVStrings.getString("FILTER_BY")));
		addSeparator();
		filterCriteriaArray = new FilterCriteriaArray();
		// Only sets capacity; setDefaultFilterNames adds the five entries in enum order.
		filterNames = new ArrayList<String>(ComboTypes.values().length);
		setDefaultFilterNames();
		// Must follow setDefaultFilterNames, because the snapshot takes filterNames and the
		// indexes as they are at this point.
		ganttViewInfo = new GanttViewInfo("", filterNames, getFilterIndexes(), false, true);
		// create the components

		// Status
		Vector<String> vStatus = new Vector<String>();
		vStatus.addElement(TOOLBAR_VIEWS_STATUS);
		vStatus.addElement(TOOLBAR_VIEWS_STATUS_COST_GREATER_THAN);
		vStatus.addElement(TOOLBAR_VIEWS_STATUS_COST_OVERBUDGET);
		vStatus.addElement(TOOLBAR_VIEWS_STATUS_COMPLETE);
		vStatus.addElement(TOOLBAR_VIEWS_STATUS_INCOMPLETE);
		vStatus.addElement(TOOLBAR_VIEWS_STATUS_NOT_YET);
		vStatus.addElement(TOOLBAR_VIEWS_STATUS_OVERDUE);
		vStatus.addElement(TOOLBAR_VIEWS_STATUS_WORK_OVERBUDGET);

		// Capping the maximum size at the preferred size stops the toolbar layout from stretching
		// the combo.
		comboStatus = new JComboBox<String>(vStatus);
		comboStatus.setMaximumSize(comboStatus.getPreferredSize());
		add(comboStatus);
		addSeparator();

		// Type
		Vector<String> vType = new Vector<String>();
		// Heading at index 0 and four type entries at 1 to 4; an Analyzer entry appended below
		// lands at 5, matching indexSelectedSPA.
		vType.addElement(TOOLBAR_VIEWS_TYPE);
		vType.addElement(TOOLBAR_VIEWS_TYPE_CRITICAL_PATH);
		vType.addElement(TOOLBAR_VIEWS_TYPE_MILESTONES);
		vType.addElement(TOOLBAR_VIEWS_TYPE_SUMMARY);
		vType.addElement(TOOLBAR_VIEWS_TYPE_INACTIVE);
		//place Analyzer Filter at end of list if data found
		if (SPVFrame.isFacelift())
			vType.addElement(TOOLBAR_VIEWS_TYPE_SPA);
		else
			if (SPVFrame.isSPAData())
				vType.addElement(TOOLBAR_VIEWS_TYPE_SPA);

		// The Analyzer entry is always present in ribbon mode but outside it only when Analyzer
		// data exists, so index 5 may not exist.
		comboType = new JComboBox<String>(vType);
		comboType.setMaximumSize(comboType.getPreferredSize());
		add(comboType);
		addSeparator();

		// Date
		Vector<String> vDate = new Vector<String>();
		// Entries 0 to 12 are the same in both variants, so saved date indexes in that range mean
		// the same option on either bar.
		vDate.addElement(TOOLBAR_VIEWS_DATE);
		vDate.addElement(TOOLBAR_VIEWS_DATE_IN_PROGRESS_TODAY);
		vDate.addElement(TOOLBAR_VIEWS_DATE_RANGE);
		vDate.addElement(TOOLBAR_VIEWS_DATE_STARTING_THIS_WEEK);
		vDate.addElement(TOOLBAR_VIEWS_DATE_ENDING_THIS_WEEK);
		vDate.addElement(TOOLBAR_VIEWS_DATE_STARTING_THIS_MONTH);
		vDate.addElement(TOOLBAR_VIEWS_DATE_ENDING_THIS_MONTH);
		vDate.addElement(TOOLBAR_VIEWS_DATE_SHOULD_START_BY);
		vDate.addElement(TOOLBAR_VIEWS_DATE_SLIPPED_LATE_PROGRESS);
		vDate.addElement(TOOLBAR_VIEWS_DATE_SLIPPING);
		vDate.addElement(TOOLBAR_VIEWS_DATE_TASKS_WITH_DEADLINES);
		vDate.addElement(TOOLBAR_VIEWS_DATE_TASKS_WITH_ESTIMATED_DURATIONS);
		vDate.addElement(TOOLBAR_VIEWS_DATE_TASKS_WITH_FIXED_DATES);
		// The ten extra entries are appended after the base ones and exist only when isVisible is
		// false.
		if (!isVisible) {
			vDate.addElement(TOOLBAR_VIEWS_DATE_STARTING_TODAY);
			vDate.addElement(TOOLBAR_VIEWS_DATE_ENDING_TODAY);
			vDate.addElement(TOOLBAR_VIEWS_DATE_STARTING_THIS_QUARTER);
			vDate.addElement(TOOLBAR_VIEWS_DATE_ENDING_THIS_QUARTER);
			vDate.addElement(TOOLBAR_VIEWS_DATE_STARTING_THIS_YEAR);
			vDate.addElement(TOOLBAR_VIEWS_DATE_ENDING_THIS_YEAR);
			vDate.addElement(TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_WEEK);
			vDate.addElement(TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_MONTH);
			vDate.addElement(TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_QUARTER);
			vDate.addElement(TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_YEAR);
		}
		comboDate = new JComboBox<String>(vDate);
		comboDate.setMaximumSize(comboDate.getPreferredSize());
		add(comboDate);
		addSeparator();

		// Criteria lists
		listDefaultCriteria = new LinkedList<SteelJFilterCriteria>();
		// The criteria used for any combo whose heading is selected or whose expression is empty.
		listDefaultCriteria.add(new SteelJFilterCriteria(0, SteelJOperator.IS_ANY_VALUE, null, null, true));

		// Level
		Vector<String> vLevel = new Vector<String>();
		vLevel.addElement(TOOLBAR_VIEWS_LEVEL);
		vLevel.addElement(TOOLBAR_VIEWS_LEVEL_TOP_LEVEL_TASKS);
		comboLevel = new JComboBox<String>(vLevel);
		// Sized to the initial two entries; levelsChanged replaces the items once the Gantt model
		// loads.
		comboLevel.setMaximumSize(new Dimension((int)comboLevel.getPreferredSize().getWidth(), (int)comboLevel.getPreferredSize().getHeight()));
		add(comboLevel);
		addSeparator();
		// Resource
		Vector<String> vResource = new Vector<String>();
		vResource.addElement(TOOLBAR_VIEWS_RESOURCE);
		comboResource = new JComboBox<String>(vResource);
		// Width is fixed at 200 pixels whatever names resourcesChanged adds later; only the height
		// follows the preferred size.
		comboResource.setMaximumSize(new Dimension (200, (int)comboResource.getPreferredSize().getHeight()));
		add(comboResource);
		addSeparator();

		// add the action listeners
		// Status
		comboStatus.addActionListener(new AbstractAction(TOOLBAR_VIEWS_STATUS) {
			// Maps the selected status label to an expression by equals; the heading, or an option
			// that sets nothing, leaves criteria null and so resets the slot to any value.
			public void actionPerformed(ActionEvent evt) {
				if (null != currentView) {
					JComboBox cb = (JComboBox)evt.getSource();
					String selectedOption = (String)cb.getSelectedItem();

					LinkedList<SteelJFilterCriteria> listCriteria = null;

					if (selectedOption.equals(TOOLBAR_VIEWS_STATUS))
					{
						listCriteria = null;
					}
					else if (selectedOption.equals(TOOLBAR_VIEWS_STATUS_INCOMPLETE))
					{
						listCriteria = IncompleteTasks.getExpression();
					}
					else if (selectedOption.equals(TOOLBAR_VIEWS_STATUS_COMPLETE))
					{
						listCriteria = CompletedTasks.getExpression();
					}
					else if (selectedOption.equals(TOOLBAR_VIEWS_STATUS_COST_GREATER_THAN))
					{
						// When costs are hidden, hideCosts reports a message and listCriteria
						// stays null, so comboBoxChanged applies the any-value default.
						if (hideCosts())
						{
						}
						else
						{
							SingleEntryDialog.showDialog(SPVFrame.spvFrame, SingleEntryDialog.Types.COST);
							// Any dialog status other than 1 returns before comboBoxChanged, so
							// filter names, indexes and view stay as they were.
							if (SingleEntryDialog.getDialogStatus() != 1)
								return;
							double cost = Double.valueOf(SingleEntryDialog.getValue());
							// Negative input is clamped: an entry of -50 becomes 0.
							cost = Math.max(0, cost);
							listCriteria = CostGreaterThan.getExpression(cost);
						}
					}
					else if (selectedOption.equals(TOOLBAR_VIEWS_STATUS_COST_OVERBUDGET))
					{
						if (hideCosts())
						{
						}
						else
						{
							listCriteria = CostOverbudget.getExpression();
						}
					}
					else if (selectedOption.equals(TOOLBAR_VIEWS_STATUS_NOT_YET))
					{
						listCriteria = NotYetStarted.getExpression();
					}
					else if (selectedOption.equals(TOOLBAR_VIEWS_STATUS_WORK_OVERBUDGET))
					{
						listCriteria = WorkOverbudget.getExpression();
					}
					else if (selectedOption.equals(TOOLBAR_VIEWS_STATUS_OVERDUE))
					{
						listCriteria = Overdue.getExpression();
					}

					comboBoxChanged(ComboTypes.STATUS, listCriteria, cb.getSelectedIndex());
				}
			}
		});

		// Type
		comboType.addActionListener(new AbstractAction(TOOLBAR_VIEWS_TYPE) {
			// Type options are mutually exclusive expressions; the heading gives null, which
			// comboBoxChanged turns into the any-value filter.
			public void actionPerformed(ActionEvent evt) {
				if (null != currentView) {
					JComboBox cb = (JComboBox)evt.getSource();
					String selectedOption = (String)cb.getSelectedItem();

					LinkedList<SteelJFilterCriteria> listCriteria = null;

					if (selectedOption.equals(TOOLBAR_VIEWS_TYPE)) //NO Expressions at all
						listCriteria = null;
					else if (selectedOption.equals(TOOLBAR_VIEWS_TYPE_SUMMARY))
						listCriteria = SummaryTasks.getExpression();
					else if (selectedOption.equals(TOOLBAR_VIEWS_TYPE_CRITICAL_PATH))
						listCriteria = CriticalTasks.getExpression();
					else if (selectedOption.equals(TOOLBAR_VIEWS_TYPE_MILESTONES))
						listCriteria = Milestones.getExpression();
					else if (selectedOption.equals(TOOLBAR_VIEWS_TYPE_INACTIVE)) { //inactive expression IS one expression
						//mark others as Any Value
						getComboStatus(false).setSelectedIndex(0); //AnyValue
						getComboDate(false).setSelectedIndex(0); //AnyValue
						getComboLevel(false).setSelectedIndex(0); //AnyValue
						getComboResource(false).setSelectedIndex(0); //AnyValue
						filterDateRange = null;
						// Just above, status, date, level and resource are reset to index 0 and
						// the date range is cleared, so the inactive expression is the only
						// restriction left.
						listCriteria = InactiveTasks.getExpression();
					} else if (selectedOption.equals(TOOLBAR_VIEWS_TYPE_SPA)) {
						// Builds one EQUALS criterion on field 181 per numeric id from the
						// Analyzer data; non-numeric strings are skipped and do not count, and a
						// null or empty array leaves the list empty, which becomes any-value.
						LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
						String[] taskUniqueIds= SPVFrame.getSPAData();
						if (taskUniqueIds!=null && taskUniqueIds.length>0){
							Integer i;
							//the first id may be a highlight flag (0 or 1)
							int count = 0;
							// Example with init highlight on and ids {"1","17","x","42"}: "1" is
							// the first parsed value and turns highlight on, "x" is skipped, and
							// criteria are made for 17 and 42. With init highlight off, "1" also
							// becomes a criterion.
							for (String s:taskUniqueIds){
								try {
									i=Integer.valueOf(s);
								} catch (Exception e) {
									continue;
								}
								count++;
								// Only the first parsed value can be the flag, and only when it is
								// exactly 0 or 1.
								if (count==1 && SPVFrame.isInitHighlight() && (i == 0 || i ==1) ) {
									if (i == 0) {
										setHighlight(false);
										SPVFrame.setSPAHighlight(false);
									} else {
										setHighlight(true);
										SPVFrame.setSPAHighlight(true);									
									}
								} else
									expression.add(new SteelJFilterCriteria(181,
											SteelJOperator.EQUALS, i, null, false));

							}
						}
						// Even when every id was used as the flag, the list is passed on; empty
						// means any value.
						listCriteria = expression;
					} else if (selectedOption.equals(TOOLBAR_VIEWS_TYPE_TASK_RANGE)) {
						listCriteria = TaskIDWithinRange.getExpression(0, -1);
					}

					//call comboBoxChanged ALWAYS
					comboBoxChanged(ComboTypes.TYPE, listCriteria, cb.getSelectedIndex());
				}
			}
		});

		// Date
		comboDate.addActionListener(new AbstractAction(TOOLBAR_VIEWS_DATE) {
			// Ignores the event source: setDateFilter reads the option through
			// getComboDate(false), so in ribbon mode the ribbon's date combo decides.
			public void actionPerformed(ActionEvent evt) {
				if (null != currentView)
					setDateFilter("", null);
			}
		});

		// Level - action added by addLevelAction()
		addLevelAction();
		// Resource - action added by addResourcesAction()
		addResourcesAction();
	}

	/**
	 * Safe to call more than once: the previous level listener is removed first, so the combo
	 * never runs two of them.
	 */
	private void addLevelAction() {
		if (actionAddLevels != null) {
			// remove the existing action
			comboLevel.removeActionListener(actionAddLevels);
		}
		actionAddLevels = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				if (null != currentView) {
					JComboBox cb = (JComboBox)evt.getSource();
					String selectedOption = (String)cb.getSelectedItem();
					LinkedList<SteelJFilterCriteria> listCriteria;
					// A null selection happens while the items are being replaced, and it is
					// treated like the heading.
					if (null == selectedOption || selectedOption.equals(TOOLBAR_VIEWS_LEVEL)) {
						listCriteria = null;
					} else if (selectedOption.equals(TOOLBAR_VIEWS_LEVEL_TOP_LEVEL_TASKS)) { // top-level tasks
						listCriteria = TopLevelTasks.getExpression();
					}
					else { // number of levels
						// Entries after the first two are the numbers added by levelsChanged, for
						// example "3" gives LevelsHigherThan(3).
						int outlineLevel = Integer.valueOf(selectedOption);
						listCriteria = LevelsHigherThan.getExpression(outlineLevel);
					}
					// Suppressed during a subproject rebuild so replacing items does not register
					// filters or refresh the view.
					if (!addingSubprojectInfo) {
						comboBoxChanged(ComboTypes.LEVEL, listCriteria, cb.getSelectedIndex());
					}
				}
			}
		};
		comboLevel.addActionListener(actionAddLevels);
	}

	/**
	 * Same remove-then-add pattern as addLevelAction, keeping one resource listener on the combo.
	 */
	private void addResourcesAction() {
		if (actionAddResources != null) {
			// remove the existing action
			comboResource.removeActionListener(actionAddResources);
		}
		actionAddResources = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				if (null != currentView) {
					JComboBox cb = (JComboBox)evt.getSource();
					String selectedOption = (String)cb.getSelectedItem();
					LinkedList<SteelJFilterCriteria> listCriteria;
					if (null == selectedOption || selectedOption.equals(TOOLBAR_VIEWS_RESOURCE)) {
						listCriteria = null;
					} else {
						// The entry is either a resource name or a prefixed group name;
						// getResourcesFilterCriteriaList tells them apart.
						listCriteria = getResourcesFilterCriteriaList(selectedOption);
					}
					// Skipped during subproject rebuilds for the same reason as the level
					// listener.
					if (!addingSubprojectInfo) {
						comboBoxChanged(ComboTypes.RESOURCE, listCriteria, cb.getSelectedIndex());
					}
				}
			}
		};
		comboResource.addActionListener(actionAddResources);
	}


	/**
	 * Reports message 10 to the user when costs are hidden and returns that same flag; callers
	 * leave their criteria null when it is true.
	 */
	private boolean hideCosts()
	{
		if (SPVUtils.doHideCosts())
			OutMan.reportToUser(10, "COST_INFO_NOT_AVAILABLE");
		return SPVUtils.doHideCosts();

	}

	/** Marks the date as the current date on the toolbar and calls filterRefresh(). Used with Date sensitive Dialogs.*/
	public void setDateFilter(String filterName, GregorianCalendar aCalendar)
	{
		// filterName must not be null: an empty string means read the date combo, anything else is
		// used as the option label directly.
		String selectedOption;
		if (filterName.equals(""))
			selectedOption = (String)getComboDate(false).getSelectedItem();
		else
			selectedOption = filterName;
		// Only the instant is copied from aCalendar; the new calendar keeps this JVM's default
		// zone and locale.
		GregorianCalendar calToUse = new GregorianCalendar();
		boolean useDateDetail;
		if (aCalendar == null)
		{
			calToUse.setTimeInMillis(System.currentTimeMillis());
			useDateDetail = false;
		}
		else
		{
			calToUse.setTimeInMillis(aCalendar.getTimeInMillis());
			// A caller-supplied date switches the in-progress options from
			// ActualStartFinishDatesInDateRange to StartFinishDatesOverlapDateRange.
			useDateDetail = true;
		}

		// begin of today
		GregorianCalendar gregCalBegOfToday = (GregorianCalendar)calToUse.clone();
		// Every range below is derived from calToUse, so all of them describe periods around the
		// same instant.
		CalendarUtil.resetCalendar(gregCalBegOfToday, false);

		// end of today
		GregorianCalendar gregCalEndOfToday = (GregorianCalendar)gregCalBegOfToday.clone();
		CalendarUtil.resetCalendar(gregCalEndOfToday, false);
		// Adding one day then subtracting one second ends the range one second before the next
		// day's start.
		gregCalEndOfToday.add(Calendar.DAY_OF_YEAR, 1);
		gregCalEndOfToday.add(Calendar.SECOND, -1);

		// begin of week
		calToUse.setFirstDayOfWeek(SPVFrame.getSteeljFile().getWeekStartDay());
		// Setting the first day here also carries into the later clones, which copy calToUse.
		int nDay = calToUse.get(Calendar.DAY_OF_WEEK);
		// Days back to the week start; the +7 keeps the value non-negative. Example: week starting
		// Monday (2), today Wednesday (4): (4-2+7)%7 = 2; today Sunday (1): (1-2+7)%7 = 6.
		int nDaysAfterBegOfWeek = (nDay - calToUse.getFirstDayOfWeek() + 7) % 7;
		GregorianCalendar gregCalBegOfWeek = (GregorianCalendar)calToUse.clone();
		gregCalBegOfWeek.add(Calendar.DATE, -nDaysAfterBegOfWeek);
		CalendarUtil.resetCalendar(gregCalBegOfWeek, false);

		// end of week
		GregorianCalendar gregCalEndOfWeek = (GregorianCalendar)gregCalBegOfWeek.clone();
		// A full week after the start, minus one second, closes the week range.
		gregCalEndOfWeek.add(Calendar.DATE, 7);
		gregCalEndOfWeek.add(Calendar.SECOND, -1);

		// begin of month
		GregorianCalendar gregCalBegOfMonth = (GregorianCalendar)calToUse.clone();
		CalendarUtil.resetCalendar(gregCalBegOfMonth, true);

		// end of month
		GregorianCalendar gregCalEndOfMonth = (GregorianCalendar)gregCalBegOfMonth.clone();
		// End is one month after the begin-of-month value, minus one second.
		gregCalEndOfMonth.add(Calendar.MONTH, 1);
		gregCalEndOfMonth.add(Calendar.SECOND, -1);

		// begin of quarter
		int currentQuarter = CalendarUtil.getQuarter(calToUse.get(Calendar.MONTH));
		GregorianCalendar gregCalBegOfQuarter = (GregorianCalendar)calToUse.clone();
		// Assumes getQuarter returns 1 to 4: quarter 3 gives 3*3-3 = 6, the July month index; the
		// month is set before the reset.
		gregCalBegOfQuarter.set(Calendar.MONTH, 3*currentQuarter -3);	
		CalendarUtil.resetCalendar(gregCalBegOfQuarter, true);
		// end of quarter
		GregorianCalendar gregCalEndOfQuarter = (GregorianCalendar)gregCalBegOfQuarter.clone();
		gregCalEndOfQuarter.add(Calendar.MONTH, 3);
		gregCalEndOfQuarter.add(Calendar.SECOND, -1);

		// begin of year
		GregorianCalendar gregCalBegOfYear = (GregorianCalendar)calToUse.clone();
		CalendarUtil.resetCalendar(gregCalBegOfYear, true);
		// January is set after the reset, so the year start is the reset value moved to month 0.
		gregCalBegOfYear.set(Calendar.MONTH, 0);
		// end of year
		GregorianCalendar gregCalEndOfYear = (GregorianCalendar)gregCalBegOfYear.clone();
		// One year after the year start, minus one second.
		gregCalEndOfYear.add(Calendar.YEAR, 1);
		gregCalEndOfYear.add(Calendar.SECOND, -1);

		LinkedList<SteelJFilterCriteria> listCriteria = null;
		// The heading gives null criteria, which comboBoxChanged turns into any value.
		if (selectedOption.equals(TOOLBAR_VIEWS_DATE)) {
			/*reset to ALL ! */
			listCriteria = null;
		} else if  (selectedOption.equals(TOOLBAR_VIEWS_DATE_RANGE)) {
			DateRangeDialog.showDialog(SPVFrame.spvFrame);
			// A cancelled dialog puts the combo back on indexSelectedDate and returns without
			// registering a filter.
			if (1 != DateRangeDialog.getDialogStatus()) { 

				getComboDate(false).setSelectedIndex(indexSelectedDate); //reset the selection to what it was before
				return;
			}
			Date dateFrom = DateRangeDialog.getFromDate();
			Date dateTo = DateRangeDialog.getToDate();

			// The dialog's from and to dates are passed unchanged to the overlap expression.
			listCriteria = StartFinishDatesOverlapDateRange.getExpression(dateFrom, dateTo);
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_STARTING_TODAY)) {
			Date startDate = gregCalBegOfToday.getTime();
			Date endDate = gregCalEndOfToday.getTime();
			// The STARTING options pass 2 and the ENDING options pass 3 as the first argument to
			// DateColumnInDateRange; for the same period both use the same bounds.
			listCriteria = DateColumnInDateRange.getExpression(2, startDate, endDate);
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_STARTING_THIS_WEEK)) {
			// starts between beginning of week and beginning of next week
			Date startDate = gregCalBegOfWeek.getTime();
			Date endDate = gregCalEndOfWeek.getTime();
			listCriteria = DateColumnInDateRange.getExpression(2, startDate, endDate);
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_STARTING_THIS_MONTH)) {
			// starts between beginning of month and beginning of next month
			Date startDate = gregCalBegOfMonth.getTime();
			Date endDate = gregCalEndOfMonth.getTime();
			listCriteria = DateColumnInDateRange.getExpression(2, startDate, endDate);
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_STARTING_THIS_QUARTER)) {
			// starts between beginning of quarter and beginning of next quarter
			Date startDate = gregCalBegOfQuarter.getTime();
			Date endDate = gregCalEndOfQuarter.getTime();
			listCriteria = DateColumnInDateRange.getExpression(2, startDate, endDate);
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_STARTING_THIS_YEAR)) {
			// starts between beginning of year and beginning of next year
			Date startDate = gregCalBegOfYear.getTime();
			Date endDate = gregCalEndOfYear.getTime();
			listCriteria = DateColumnInDateRange.getExpression(2, startDate, endDate);
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_ENDING_TODAY)) {
			Date startDate = gregCalBegOfToday.getTime();
			Date endDate = gregCalEndOfToday.getTime();
			listCriteria = DateColumnInDateRange.getExpression(3, startDate, endDate);
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_ENDING_THIS_WEEK)) {
			// ends between beginning of week and beginning of next week
			Date startDate = gregCalBegOfWeek.getTime();
			Date endDate = gregCalEndOfWeek.getTime();
			listCriteria = DateColumnInDateRange.getExpression(3, startDate, endDate);
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_ENDING_THIS_MONTH)) {
			// ends between beginning of month and beginning of next month
			Date startDate = gregCalBegOfMonth.getTime();
			Date endDate = gregCalEndOfMonth.getTime();
			listCriteria = DateColumnInDateRange.getExpression(3, startDate, endDate);
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_ENDING_THIS_QUARTER)) {
			// ends between beginning of quarter and beginning of next quarter
			Date startDate = gregCalBegOfQuarter.getTime();
			Date endDate = gregCalEndOfQuarter.getTime();
			listCriteria = DateColumnInDateRange.getExpression(3, startDate, endDate);
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_ENDING_THIS_YEAR)) {
			// ends between beginning of year and beginning of next year
			Date startDate = gregCalBegOfYear.getTime();
			Date endDate = gregCalEndOfYear.getTime();
			listCriteria = DateColumnInDateRange.getExpression(3, startDate, endDate);

		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_IN_PROGRESS_TODAY)) {
			// in progress between beginning of today and beginning of tomorrow
			Date startDate = gregCalBegOfToday.getTime();
			Date endDate = gregCalEndOfToday.getTime();
			// Each in-progress option uses the same bounds; only useDateDetail decides which
			// expression is built.
			if (useDateDetail)
				listCriteria = StartFinishDatesOverlapDateRange.getExpression(startDate, endDate);
			else
				listCriteria = ActualStartFinishDatesInDateRange.getExpression(startDate, endDate);
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_WEEK)) {
			// in progress between beginning of week and beginning of next week
			Date startDate = gregCalBegOfWeek.getTime();
			Date endDate = gregCalEndOfWeek.getTime();
			if (useDateDetail)
				listCriteria = StartFinishDatesOverlapDateRange.getExpression(startDate, endDate);
			else
				listCriteria = ActualStartFinishDatesInDateRange.getExpression(startDate, endDate);
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_MONTH)) {
			// in progress between beginning of month and beginning of next month
			Date startDate = gregCalBegOfMonth.getTime();
			Date endDate = gregCalEndOfMonth.getTime();
			if (useDateDetail)
				listCriteria = StartFinishDatesOverlapDateRange.getExpression(startDate, endDate);
			else
				listCriteria = ActualStartFinishDatesInDateRange.getExpression(startDate, endDate);
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_QUARTER)) {
			// in progress between beginning of quarter and beginning of next quarter
			Date startDate = gregCalBegOfQuarter.getTime();
			Date endDate = gregCalEndOfQuarter.getTime();
			if (useDateDetail)
				listCriteria = StartFinishDatesOverlapDateRange.getExpression(startDate, endDate);
			else
				listCriteria = ActualStartFinishDatesInDateRange.getExpression(startDate, endDate);
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_YEAR)) {
			// in progress between beginning of year and beginning of next year
			Date startDate = gregCalBegOfYear.getTime();
			Date endDate = gregCalEndOfYear.getTime();
			if (useDateDetail)
				listCriteria = StartFinishDatesOverlapDateRange.getExpression(startDate, endDate);
			else
				listCriteria = ActualStartFinishDatesInDateRange.getExpression(startDate, endDate);

		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_SHOULD_START_BY)) {
			SingleEntryDialog.showDialog(SPVFrame.spvFrame, SingleEntryDialog.Types.DATE);
			// Cancelling returns before anything changes; an accepted dialog with a null date
			// leaves criteria null, which becomes any value.
			if (SingleEntryDialog.getDialogStatus() != 1)
				return;
			Date date = SingleEntryDialog.getDate();
			if (date != null)
				listCriteria = ShouldStartBy.getExpression(date);
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_SHOULD_START_FINISH_BY)) {
			DateRangeDialog.showDialog(SPVFrame.spvFrame);
			// Unlike the range option, a cancel here does not return: criteria stays null and the
			// date slot becomes any value.
			if (1 == DateRangeDialog.getDialogStatus()) {
				Date startDate = DateRangeDialog.getFromDate();
				Date endDate = DateRangeDialog.getToDate();
				listCriteria = ShouldStartFinishBy.getExpression(startDate, endDate);
			}
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_SLIPPED_LATE_PROGRESS)) {
			listCriteria = SlippedLateProgress.getExpression();
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_SLIPPING)) {
			listCriteria = SlippingTasks.getExpression();
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_TASKS_WITH_DEADLINES)) {
			listCriteria = TasksWithDeadlines.getExpression();
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_TASKS_WITH_ESTIMATED_DURATIONS)) {
			listCriteria = TasksWithEstimatedDurations.getExpression();
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_TASKS_WITH_FIXED_DATES)) {
			listCriteria = TasksWithFixedDates.getExpression();
		} else if (selectedOption.equals(TOOLBAR_VIEWS_DATE_LATE_OVERBUDGET)) {
			listCriteria = LateOverbudget.getExpression();
		}

		// Stored before applying, so a later cancelled range dialog can restore this selection.
		indexSelectedDate = getComboDate(false).getSelectedIndex();
		comboBoxChanged(ComboTypes.DATE, listCriteria, getComboDate(false).getSelectedIndex());
	}

	/**
	 * near true always returns this toolbar's combo; false returns the ribbon's combo in ribbon
	 * mode and this toolbar's combo otherwise. The four other getters follow the same rule.
	 */
	public JComboBox getComboDate(boolean near) {
		if (near)
			return comboDate;
		else if (SPVFrame.isFacelift())
			return ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jComboBoxDate;
		else
			return comboDate;
	}

	public JComboBox getComboLevel(boolean near) {
		if (near)
			return comboLevel;
		else if (SPVFrame.isFacelift())
			return ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jComboBoxLevel;
		else
			return comboLevel;
	}

	public JComboBox getComboResource(boolean near) {
		if (near)
			return comboResource;
		else if (SPVFrame.isFacelift())
			return ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jComboBoxResource;
		else
			return comboResource;
	}

	public JComboBox getComboStatus(boolean near) {
		if (near)
			return comboStatus;
		else if (SPVFrame.isFacelift())
			return ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jComboBoxStatus;
		else
			return comboStatus;
	}

	public JComboBox getComboType(boolean near) {
		if (near)
			return comboType;
		else if (SPVFrame.isFacelift())
			return ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jComboBoxType;
		else
			return comboType;
	}

	/**
	 * Reports the constructor flag, not Swing's visibility, so setVisible calls do not change what
	 * it returns.
	 */
	public boolean isVisible()
	{
		return isVisible;
	}

	/**
	 * Enables or disables every child (label, separators and combos) as well as the toolbar
	 * itself.
	 */
	public void setEnabled(boolean enabled)
	{
		Component[] components = getComponents();
		for (Component component : components)
			component.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	/**
	 * Puts every combo back on its heading except type, which goes to the Analyzer position when
	 * Analyzer data exists, and clears the date range.
	 */
	public void reset()
	{
		getComboStatus(false).setSelectedIndex(0);
		if (SPVFrame.isSPAData())
			getComboType(false).setSelectedIndex(indexSelectedSPA);
		else
			getComboType(false).setSelectedIndex(0);
		getComboDate(false).setSelectedIndex(0);
		getComboLevel(false).setSelectedIndex(0);
		getComboResource(false).setSelectedIndex(0);
		filterDateRange = null;
	}

	public DateRange getDateRange()
	{
		return filterDateRange;
	}

	public void setDateRange(DateRange filterDateRange)
	{
		this.filterDateRange = filterDateRange; 
	}

	/**
	 * Returns the live list, which setGanttViewInfo clears and refills in place.
	 */
	public ArrayList<String> getFilterNames() {
		return filterNames;
	}

	/**
	 * A name that starts with the localized group prefix plus a space is a group: if the prefix
	 * text were P, the entry "P Design" selects the group "Design"; any other name is one
	 * resource.
	 */
	private LinkedList<SteelJFilterCriteria> getResourcesFilterCriteriaList(String resourceName)
	{
		String RESOURCE_GROUP_PREFIX = SPVStrings.getString("RESOURCE_GROUP_PREFIX") + " ";
		LinkedList<SteelJFilterCriteria> result;
		if (resourceName.startsWith(RESOURCE_GROUP_PREFIX))
		{
			String groupName = resourceName.substring(RESOURCE_GROUP_PREFIX.length());
			result = TasksForResourceGroup.getExpression(groupName, SPVFrame.getSteeljFile());
		}
		else
			result = TasksForResource.getExpression(resourceName);
		return result;
	}

	public GanttViewInfo getGanttViewInfo() {
		return ganttViewInfo;
	}

	/**
	 * Restores heading names in enum order and zeroes every index, with the type slot moved to the
	 * Analyzer position when Analyzer data exists.
	 */
	private void setDefaultFilterNames() {
		filterNames.clear();
		filterNames.add(TOOLBAR_VIEWS_STATUS);
		filterNames.add(TOOLBAR_VIEWS_TYPE);
		filterNames.add(TOOLBAR_VIEWS_DATE);
		filterNames.add(TOOLBAR_VIEWS_LEVEL);
		filterNames.add(TOOLBAR_VIEWS_RESOURCE);
		for (int i = 0; i < filterIndexes.length; i++)
			filterIndexes[i] = 0;
		if (SPVFrame.isSPAData())
			filterIndexes[ComboTypes.TYPE.ordinal()] = indexSelectedSPA;
	}

	public void setGanttViewInfo(GanttViewInfo ganttViewInfo) {
		// Ignored while a navigation hit in the Gantt grid is being handled, so that event does
		// not overwrite the toolbar state.
		if (GanttGridMouseAdapter.isInNavigationHit())
			return;

		this.ganttViewInfo = ganttViewInfo;
		bIsHighlight = ganttViewInfo.isHighlight();

		// A non-null list must hold at least five entries, one per combo, or get(i) throws.
		ArrayList<Integer> indexes = ganttViewInfo.getGanttFilterIndexes();
		if (indexes == null) {
			for (int i = 0; i < filterIndexes.length; i++)
				filterIndexes[i] = 0;
			if (SPVFrame.isSPAData())
				filterIndexes[ComboTypes.TYPE.ordinal()] = indexSelectedSPA;
		} else {
			for (int i = 0; i < filterIndexes.length; i++)
				filterIndexes[i] = indexes.get(i);
		}

		// Clears and refills the same list, so references obtained from getFilterNames remain
		// current.
		filterNames.clear();

		if (ganttViewInfo.getGanttFilterNames() == null)
			setDefaultFilterNames();
		else
			filterNames.addAll(ganttViewInfo.getGanttFilterNames());

		// In ribbon mode, the ribbon's highlight checkbox is set to match the restored flag.
		if (SPVFrame.isFacelift())
			((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jCheckBoxHighlight.setSelected(bIsHighlight);

		// Set before any combo is reselected, so listeners run by the changes only update filter
		// names.
		inSetGanttViewInfo = true;
		// Requires getMppFilterName to be non-null; when it contains the localized all-tasks name,
		// the name is cleared and the view falls back to default filter names and indexes.
		if (this.ganttViewInfo.getMppFilterName().contains(SPVStrings.getString("ALL_TASKS_FILTER_NAME"))) {
			//clear original name and criteria
			this.ganttViewInfo.setMppFilterName("");

			setDefaultFilterNames();
			this.ganttViewInfo.setGanttFilterNames(filterNames, getFilterIndexes());
		}

		// A view using that named filter shows every combo on its heading, with all indexes
		// zeroed.
		if (ganttViewInfo.isUsingMppFilterName()) {
			// reset all combos to any value
			for (int i = 0; i < filterIndexes.length; i++)
				filterIndexes[i] = 0;
			// setSelectedIndex throws IllegalArgumentException for an index outside the list, for
			// example a saved date index of 20 on a bar with 13 date entries; that combo keeps its
			// previous selection.
			try {
				getComboStatus(false).setSelectedIndex(0);
				getComboType(false).setSelectedIndex(0);
				getComboDate(false).setSelectedIndex(0);
				getComboLevel(false).setSelectedIndex(0);
				getComboResource(false).setSelectedIndex(0);
			} catch (Exception ex) {
				// ignore
			}						
		} else {
			// Restores each combo from the saved indexes in enum order.
			try {
				getComboStatus(false).setSelectedIndex(filterIndexes[ComboTypes.STATUS.ordinal()]);
				getComboType(false).setSelectedIndex(filterIndexes[ComboTypes.TYPE.ordinal()]);
				getComboDate(false).setSelectedIndex(filterIndexes[ComboTypes.DATE.ordinal()]);
				getComboLevel(false).setSelectedIndex(filterIndexes[ComboTypes.LEVEL.ordinal()]);
				getComboResource(false).setSelectedIndex(filterIndexes[ComboTypes.RESOURCE.ordinal()]);
			} catch (Exception ex) {
				// ignore
			}
		}

		// Same any-value scan as comboBoxChanged, over the names now in the slots.
		bAllFiltersAnyValue = false;
		bAllFiltersAnyValue = true;
		SteelJFile file = SPVFrame.getSteeljFile();
		String filterName = filterNames.get(ComboTypes.TYPE.ordinal());
		for (String fn : filterNames) {
			if (!file.isFilterAnyValue(fn))
			{
				bAllFiltersAnyValue = false;
				break;
			}
		}
		// Cleared last, so only later user selections record indexes and refresh the view.
		inSetGanttViewInfo = false;
	}

	/**
	 * Registers the any-value criterion five separate times, giving each slot its own filter name;
	 * indexes and combos are not touched.
	 */
	public void createFilters() {
		// add the appropriate filters to the STEELJ
		SteelJFile file = SPVFrame.getSteeljFile();
		filterNames.set(ComboTypes.STATUS.ordinal(), file.addTaskFilter(listDefaultCriteria));
		filterNames.set(ComboTypes.TYPE.ordinal(), file.addTaskFilter(listDefaultCriteria));
		filterNames.set(ComboTypes.DATE.ordinal(), file.addTaskFilter(listDefaultCriteria));
		filterNames.set(ComboTypes.LEVEL.ordinal(), file.addTaskFilter(listDefaultCriteria));
		filterNames.set(ComboTypes.RESOURCE.ordinal(), file.addTaskFilter(listDefaultCriteria));
	}

	/**
	 * Rebuilds levels first and then resources, each from the freshly loaded model and file.
	 */
	public void ganttTableModelLoaded(int maxOutlineLevel) {
		levelsChanged(maxOutlineLevel);
		resourcesChanged();
	}

	/**
	 * Items are heading, top-level tasks, then "1" up to maxOutlineLevel. Example: a maximum of 3
	 * gives indexes 0 to 4. A maximum of 0 leaves only the first two entries.
	 */
	private void levelsChanged(int maxOutlineLevel) {
		// Level
		JComboBox comboLevel = getComboLevel(false);
		comboLevel.removeAllItems();
		comboLevel.addItem(TOOLBAR_VIEWS_LEVEL);
		comboLevel.addItem(TOOLBAR_VIEWS_LEVEL_TOP_LEVEL_TASKS);
		for (int i = 1; i <= maxOutlineLevel; i++) {
			comboLevel.addItem(String.valueOf(i));
		}

		// In ribbon mode, the first rebuild above went to the ribbon combo, so this toolbar's own
		// level combo is rebuilt here as well.
		if (SPVFrame.isFacelift()) {
			comboLevel = getComboLevel(true);
			comboLevel.removeAllItems();
			comboLevel.addItem(TOOLBAR_VIEWS_LEVEL);
			comboLevel.addItem(TOOLBAR_VIEWS_LEVEL_TOP_LEVEL_TASKS);
			for (int i = 1; i <= maxOutlineLevel; i++) {
				comboLevel.addItem(String.valueOf(i));
			}
		}
	}

	private void resourcesChanged() {
		LinkedList<SteelJResource> resList;
		try {
			// OutOfMemoryError is rethrown; any other exception is logged and the method returns
			// with the resource combo unchanged.
			resList = SPVFrame.getSteeljFile().getAllResources();
		} catch (OutOfMemoryError err) {
			throw err;
		} catch (Exception e) {
			OutMan.severe("Resources failed to load in FilterBar.ganttTableModelLoaded()");
			return;
		}

		LinkedList<String> resourceNames = new LinkedList<String>();
		// Null or empty names are dropped; the rest are sorted with String.compareTo, so uppercase
		// letters sort before lowercase.
		for (SteelJResource res : resList) {
			String name = res.getName();
			if (name != null && name.length() > 0)
				resourceNames.add(name);
		}
		Collections.sort(resourceNames);

		// Resource
		JComboBox comboResource = getComboResource(true);
		// Always this toolbar's combo: heading first, then sorted names, then prefixed group
		// names.
		comboResource.removeAllItems();
		comboResource.addItem(TOOLBAR_VIEWS_RESOURCE);
		for (String name : resourceNames)
			comboResource.addItem(name);
		String RESOURCE_GROUP_PREFIX = SPVStrings.getString("RESOURCE_GROUP_PREFIX") + " ";
		Set<String> setGroupNames = SPVFrame.getSteeljFile().getResourceGroupNames();
		// Group entries follow in the Set's iteration order, using the same prefix that
		// getResourcesFilterCriteriaList strips off.
		for (String groupName : setGroupNames)
			comboResource.addItem(RESOURCE_GROUP_PREFIX + groupName);
		if (SPVFrame.isFacelift()) {
			// In ribbon mode, the rebuilt combo is then passed to the ribbon frame.
			JFrameRibbonTest frame = (JFrameRibbonTest)SPVFrame.spvFrame;
			frame.setJComboBoxResource(comboResource);
		}
	}

	/**
	 * No work is needed before or after a subproject opens; only the added tasks and resources
	 * matter.
	 */
	public void subprojectOpening() {
	}

	public void subprojectOpened() {
	}

	public void subprojectTasksAdded(SteelJTask parent, List<SteelJTask> tasks) {
		// Null or empty task lists do nothing; otherwise the level combo is rebuilt with listeners
		// suppressed, but only when a table model was supplied.
		if (tasks != null && tasks.size() > 0) {
			addingSubprojectInfo = true;
			if (ganttTableModel != null)
				levelsChanged(ganttTableModel.getMaxOutlineLevel());
			addingSubprojectInfo = false;
		}
	}

	public void subprojectResourcesAdded(List<SteelJResource> resources) {
		// Null or empty resource lists do nothing; otherwise the resource combo is rebuilt from
		// the whole file with listeners suppressed.
		if (resources != null && resources.size() > 0) {
			addingSubprojectInfo = true;
			resourcesChanged();
			addingSubprojectInfo = false;
		}
	}
}
