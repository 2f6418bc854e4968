/*
 * Builds a Swing toolbar of five filter combo boxes (status, type, date, level, resource) and
 * keeps the current filter as two parallel five-slot structures indexed by FilterColumn ordinal:
 * filterValues holds formatted condition strings and selectedIndexes holds combo positions. The
 * listener classes reach private members through the static access methods and call applyFilter,
 * which formats conditions through the active document, recomputes allDefault, rebuilds
 * currentFilter and, once the frame is initialized, records an ActionRequest and notifies the
 * host. setFilter runs the other way: it loads a DialogRequest into both structures and pushes the
 * indexes into the combos with the updating flag raised, so applyFilter skips its bookkeeping and
 * notification during the reload. In ribbon mode the getXxxCombo(false) accessors return the
 * ribbon panel's combos instead of the toolbar's own. buildToolBar must run before any other
 * method, since it creates filterValues, currentFilter and the combos.
 */
package com.brabeza.viewer;

import com.brabeza.ui.FilterColumn;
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
import com.brabeza.ActiveDocument;
import com.brabeza.FilterCondition;
import com.brabeza.NamedRecord;
import com.brabeza.Operator;

/**
 * Also receives the FilterListener and EntryNavigator callbacks: depth, selection and resource
 * changes repopulate the level and resource combos, while onStart and onStop do nothing.
 */
public class FilterToolBar extends JToolBar implements FilterListener, EntryNavigator
{
	/**
	 * One formatted condition per FilterColumn, indexed by ordinal; resetValues seeds it with the
	 * five *_ANY labels, and applyFilter later replaces single slots with document.formatFilter
	 * output.
	 */
	private ArrayList<String> filterValues = null;
	/**
	 * Combo index per column in ordinal order; slot 1 (type) is the one compared against
	 * defaultTypeIndex by hasInvalidFilter and resetValues.
	 */
	private int[] selectedIndexes = {0,0,0,0,0}; //status, type, date, level, resource
	private JComboBox statusCombo;
	private JComboBox typeCombo;
	private JComboBox dateCombo;
	private JComboBox levelCombo;
	private JComboBox resourceCombo;
	private FilterHost host = null;
	FilterSelection selection = null;
	/**
	 * Last accepted date combo index, restored when the range prompt in applyDateRange is
	 * cancelled.
	 */
	private int dateSelectionIndex = 0;
	/**
	 * Index of the sixth type item, which buildToolBar adds only in ribbon mode or when the
	 * default type filter is enabled; without it the toolbar's type combo has indexes 0 to 4 only.
	 */
	private int defaultTypeIndex = 5;
	/**
	 * Returned by isVisible instead of the Swing visibility state; when false, buildToolBar
	 * appends ten extra date options.
	 */
	private boolean visible = false;
	PopupHandler popupHandler;
	/**
	 * Holds a single IS_ANY_VALUE condition built in buildToolBar; applyFilter falls back to it
	 * for null or empty input, and applyDefaults writes it into every slot.
	 */
	LinkedList<FilterCondition> defaultFilters = null;
	
	DialogRequest currentFilter = null;
	/**
	 * True only while setFilter pushes indexes into the combos, so listener-driven applyFilter
	 * calls store the value but skip index updates, recording and host notification.
	 */
	private boolean updating = false;
	private Action levelAction = null;
	private Action resourceAction = null;
	private EntryTableModel parentSource = null;

	/**
	 * True when the active document reports every filterValues entry as a default filter;
	 * recomputed by applyFilter and setFilter.
	 */
	private boolean allDefault;

	/**
	 * Display labels resolved once in the static block; applyDateRange picks its branch by
	 * comparing the selected combo text with these values, so two equal labels would make the
	 * later branch unreachable.
	 */
	public static final String STATUS_ANY;
	public static final String TYPE_ANY;
	public static final String DATE_ANY;
	public static final String LEVEL_ANY;
	public static final String RESOURCE_ANY;
	public static final String DATE_WEEK_PERIOD_2;
	public static final String DATE_WEEK_PERIOD_3;
	public static final String DATE_MONTH_PERIOD_2;
	public static final String DATE_MONTH_PERIOD_3;
	public static final String DATE_DAY_PERIOD_2;
	public static final String DATE_DAY_PERIOD_3;
	public static final String DATE_QUARTER_PERIOD_2;
	public static final String DATE_QUARTER_PERIOD_3;
	public static final String DATE_YEAR_PERIOD_2;
	public static final String DATE_YEAR_PERIOD_3;
	public static final String DATE_DAY_RANGE;
	public static final String DATE_WEEK_RANGE;
	public static final String DATE_MONTH_RANGE;
	public static final String DATE_QUARTER_RANGE;
	public static final String DATE_YEAR_RANGE;
	public static final String DATE_OTHER_PRESET;
	public static final String DATE_PROMPTED_RANGE;
	public static final String DATE_PROMPTED_DAY;
	public static final String DATE_PROMPTED_MONTH_RANGE;
	public static final String DATE_FIRST_PRESET;
	public static final String DATE_SECOND_PRESET;
	public static final String DATE_THIRD_PRESET;
	public static final String DATE_FOURTH_PRESET;
	public static final String DATE_FIFTH_PRESET;
	public static final String STATUS_FOURTH_OPTION;
	public static final String STATUS_THIRD_OPTION;
	public static final String STATUS_FIRST_OPTION;
	public static final String STATUS_SECOND_OPTION;
	public static final String STATUS_SEVENTH_OPTION;
	public static final String STATUS_SIXTH_OPTION;
	public static final String STATUS_FIFTH_OPTION;
	public static final String TYPE_THIRD_OPTION;
	public static final String TYPE_FIRST_OPTION;
	public static final String TYPE_SECOND_OPTION;
	public static final String TYPE_FOURTH_OPTION;
	public static final String EXTRA_FIRST_LABEL;
	public static final String EXTRA_SECOND_LABEL;
	public static final String EXTRA_THIRD_LABEL;
	public static final String LEVEL_NONE;
	/**
	 * When true, hasInvalidFilter reports an invalid filter; setFilter takes it from the loaded
	 * request and mirrors it onto the ribbon check box.
	 */
	private boolean readOnly = false;
	public static int flowGuard;
	/**
	 * Entries are used by index: 0 prefixes custom filter names, 1 is logged when resources fail
	 * to load, 2 is the extra type item, 3 labels the toolbar, 4 is the restricted-access message
	 * and 5 is searched for in conditions by setFilter.
	 */
	private static final String[] stringTable = {
		decodeChars(xorPairs("")),
		decodeChars(xorPairs("")),
		decodeChars(xorPairs("")),
		decodeChars(xorPairs("")),
		decodeChars(xorPairs("")),
		decodeChars(xorPairs(""))
	};

	/**
	 * Runs after the stringTable initializer because static initializers execute in textual order;
	 * each label goes through decodeChars and then Labels.getText.
	 */
	static
	{
		STATUS_ANY = Labels.getText(decodeChars(xorPairs("")));
		TYPE_ANY = Labels.getText(decodeChars(xorPairs("")));
		DATE_ANY = Labels.getText(decodeChars(xorPairs("")));
		LEVEL_ANY = Labels.getText(decodeChars(xorPairs("")));
		RESOURCE_ANY = Labels.getText(decodeChars(xorPairs("")));
		DATE_WEEK_PERIOD_2 = Labels.getText(decodeChars(xorPairs("")));
		DATE_WEEK_PERIOD_3 = Labels.getText(decodeChars(xorPairs("")));
		DATE_MONTH_PERIOD_2 = Labels.getText(decodeChars(xorPairs("")));
		DATE_MONTH_PERIOD_3 = Labels.getText(decodeChars(xorPairs("")));
		DATE_DAY_PERIOD_2 = Labels.getText(decodeChars(xorPairs("")));
		DATE_DAY_PERIOD_3 = Labels.getText(decodeChars(xorPairs("")));
		DATE_QUARTER_PERIOD_2 = Labels.getText(decodeChars(xorPairs("")));
		DATE_QUARTER_PERIOD_3 = Labels.getText(decodeChars(xorPairs("")));
		DATE_YEAR_PERIOD_2 = Labels.getText(decodeChars(xorPairs("")));
		DATE_YEAR_PERIOD_3 = Labels.getText(decodeChars(xorPairs("")));
		DATE_DAY_RANGE = Labels.getText(decodeChars(xorPairs("")));
		DATE_WEEK_RANGE = Labels.getText(decodeChars(xorPairs("")));
		DATE_MONTH_RANGE = Labels.getText(decodeChars(xorPairs("")));
		DATE_QUARTER_RANGE = Labels.getText(decodeChars(xorPairs("")));
		DATE_YEAR_RANGE = Labels.getText(decodeChars(xorPairs("")));
		DATE_OTHER_PRESET = Labels.getText(decodeChars(xorPairs("")));
		DATE_PROMPTED_RANGE = Labels.getText(decodeChars(xorPairs("")));
		DATE_PROMPTED_DAY = Labels.getText(decodeChars(xorPairs("")));
		DATE_PROMPTED_MONTH_RANGE = Labels.getText(decodeChars(xorPairs("")));
		DATE_FIRST_PRESET = Labels.getText(decodeChars(xorPairs("")));
		DATE_SECOND_PRESET = Labels.getText(decodeChars(xorPairs("")));
		DATE_THIRD_PRESET = Labels.getText(decodeChars(xorPairs("")));
		DATE_FOURTH_PRESET = Labels.getText(decodeChars(xorPairs("")));
		DATE_FIFTH_PRESET = Labels.getText(decodeChars(xorPairs("")));
		STATUS_FOURTH_OPTION = Labels.getText(decodeChars(xorPairs("")));
		STATUS_THIRD_OPTION = Labels.getText(decodeChars(xorPairs("")));
		STATUS_FIRST_OPTION = Labels.getText(decodeChars(xorPairs("")));
		STATUS_SECOND_OPTION = Labels.getText(decodeChars(xorPairs("")));
		STATUS_SEVENTH_OPTION = Labels.getText(decodeChars(xorPairs("")));
		STATUS_SIXTH_OPTION = Labels.getText(decodeChars(xorPairs("")));
		STATUS_FIFTH_OPTION = Labels.getText(decodeChars(xorPairs("")));
		TYPE_THIRD_OPTION = Labels.getText(decodeChars(xorPairs("")));
		TYPE_FIRST_OPTION = Labels.getText(decodeChars(xorPairs("")));
		TYPE_SECOND_OPTION = Labels.getText(decodeChars(xorPairs("")));
		TYPE_FOURTH_OPTION = Labels.getText(decodeChars(xorPairs("")));
		EXTRA_FIRST_LABEL = Labels.getText(decodeChars(xorPairs("")));
		EXTRA_SECOND_LABEL = Labels.getText(decodeChars(xorPairs("")));
		EXTRA_THIRD_LABEL = Labels.getText(decodeChars(xorPairs("")));
		LEVEL_NONE = Labels.getText(decodeChars(xorPairs("")));
	}

	/**
	 * inControlsBox becomes the visible flag, so false yields the longer date list; parentSource
	 * stays null, so selectionChanged never repopulates levels for this instance.
	 */
	public FilterToolBar(String name, FilterHost host, boolean inControlsBox)
	{
		super(name);
		
		allDefault = false;
		visible = inControlsBox;
		
		buildToolBar(host);
	}

	/**
	 * Always visible, so only the short date list is built; the model lets selectionChanged size
	 * the level list from its getMaxLevel.
	 */
	public FilterToolBar(String name, FilterHost host, EntryTableModel parentSource2)
	{
		super(name);
		
		visible = true;
		parentSource = parentSource2;
		allDefault = false;
		
		buildToolBar(host);
	}

	/**
	 * Reflects the last computation by applyFilter or setFilter, not the live combo state.
	 */
	public boolean isDefault()
	{
		return allDefault;
	}

	/**
	 * Reports true when read-only, when the type index differs from defaultTypeIndex, or when any
	 * value is neither a document default nor equal to the type column's own value; the type slot
	 * itself can therefore never make the result true. With the default type filter switched off,
	 * resetValues leaves slot 1 at 0, so this returns true until the type combo reaches index 5.
	 */
	public boolean hasInvalidFilter()
	{
		if (readOnly)
		{
			return true;
		}
		
		if (selectedIndexes[1] != defaultTypeIndex)
		{
			return true;
		}
		
		ActiveDocument document = SPVFrame.navigator();
		boolean isValid = true;
		String typeFilter = filterValues.get(FilterColumn.TYPE.ordinal());
		Iterator iterator = filterValues.iterator();

		while (iterator.hasNext())
		{
			String value = (String)iterator.next();
			if (!document.isDefaultFilter(value) && !typeFilter.equals(value))
			{
				isValid = false;
				break;
			}
		}
		
		return !isValid;
	}

	/**
	 * Indicates whether the filters are in read only mode.
	 */
	public boolean isReadOnly()
	{
		return readOnly;
	}

	/**
	 * Sets the filters in read only mode.
	 */
	public void setReadOnly(boolean value)
	{
		readOnly = value;
	}

	/**
	 * Returns a new list on each call, so the DialogRequests built from it hold a snapshot that
	 * later index changes do not alter.
	 */
	public ArrayList<Integer> getSelectedIndexes()
	{
		//filters state
		ArrayList<Integer> indexes = new ArrayList<Integer>();
		
		for (int ix=0;ix<selectedIndexes.length;ix++)
		{
			indexes.add(selectedIndexes[ix]);
		}
		
		return indexes;
	}

	/**
	 * Applies a filter to one of the filter columns.
	 */
	private void applyFilter(FilterColumn column, LinkedList<FilterCondition> filterConditions, int index)
	{
		// Null or empty input falls back to defaultFilters, so clearing a column stores the
		// formatted "any value" condition rather than nothing.
		if (null == filterConditions || filterConditions.isEmpty())
		{
			filterConditions = defaultFilters;
		}
		
		ActiveDocument document = SPVFrame.navigator();
		String condition = document.formatFilter(filterConditions);
		// The slot is written even while updating, so setFilter-driven combo events still refresh
		// the formatted value.
		filterValues.set(column.ordinal(), condition);

		// Everything below runs only for user-driven changes, not during a setFilter reload.
		if (!updating)
		{
			//update set selectedIndexes
			selectedIndexes[column.ordinal()] = index;
			// Assumed true, then cleared at the first entry the document does not treat as
			// default.
			allDefault = true;
			String typeFilter = filterValues.get(FilterColumn.TYPE.ordinal());
			for (String filter :  filterValues)
			{
				if (!document.isDefaultFilter(filter))
				{
					allDefault = false;
					break;
				}
			}
			
			// The previous request's name is carried over into the rebuilt currentFilter;
			// currentFilter must already exist, which buildToolBar guarantees before listeners are
			// attached.
			String name = currentFilter.getName();
			currentFilter = new DialogRequest(name, this.filterValues, this.getSelectedIndexes(), this.isDefault(), hasInvalidFilter());
			
			// While the frame is not initialized or a result-page selection is in progress,
			// currentFilter is updated silently with no recording and no host notification.
			if (SPVFrame.isInitialized() && !(ResultPagePane.isSelectionInProgress()))
			{
				// Records the change against the id of PermissionChecker's current entry, with a
				// second request built from the same state and the previous name.
				PermissionChecker.record(new ActionRequest(PermissionChecker.getInstance().getCurrent().getId(),
						new DialogRequest(currentFilter.getName(), filterValues, this.getSelectedIndexes(), this.isDefault(), hasInvalidFilter()), name));
				host.filterChanged(false, this);
			}
		}
	} 

	/**
	 * Creates this customized toolbar.
	 */
	public void buildToolBar(FilterHost host)
	{
		// Registered first so that filter events reach this instance.
		ListenerRegistry.getInstance().register(this);
		
		this.host = host;
		
		this.setFloatable(false);
		add(new JLabel(Labels.getText(stringTable[3])));
		addSeparator();
		
		popupHandler = new PopupHandler(this);
		
		// The argument is only a capacity; resetValues adds the five entries that every
		// index-based access relies on.
		filterValues = new ArrayList<String>(FilterColumn.values().length);
		
		resetValues();
		
		// Created after resetValues so it captures the initial indexes, and before listeners are
		// attached because applyFilter reads its name.
		this.currentFilter = new DialogRequest("", filterValues, this.getSelectedIndexes(), false, true);
		
		Vector<String> statusItems = new Vector<String>();
		
		statusItems.addElement(STATUS_ANY);
		statusItems.addElement(STATUS_FIRST_OPTION);
		statusItems.addElement(STATUS_SECOND_OPTION);
		statusItems.addElement(STATUS_THIRD_OPTION);
		statusItems.addElement(STATUS_FOURTH_OPTION);
		statusItems.addElement(STATUS_FIFTH_OPTION);
		statusItems.addElement(STATUS_SIXTH_OPTION);
		statusItems.addElement(STATUS_SEVENTH_OPTION);
		
		statusCombo = new JComboBox(statusItems);
		// Capping the maximum at the preferred size stops the toolbar layout from stretching the
		// combo.
		statusCombo.setMaximumSize(statusCombo.getPreferredSize());
		add(statusCombo);
		addSeparator();

		Vector<String> typeItems = new Vector<String>();
		
		typeItems.addElement(TYPE_ANY);
		typeItems.addElement(TYPE_FIRST_OPTION);
		typeItems.addElement(TYPE_SECOND_OPTION);
		typeItems.addElement(TYPE_THIRD_OPTION);
		typeItems.addElement(TYPE_FOURTH_OPTION);
		
		// Both branches add the same item at index 5, matching defaultTypeIndex.
		if (SPVFrame.isRibbonMode())
		{
			typeItems.addElement(stringTable[2]);
		}
		else if (SPVFrame.isDefaultTypeFilterEnabled())
		{
			typeItems.addElement(stringTable[2]);
		}
		
		typeCombo = new JComboBox(typeItems);
		typeCombo.setMaximumSize(typeCombo.getPreferredSize());
		add(typeCombo);
		addSeparator();
		
		Vector<String> dateItems = new Vector<String>();
		
		dateItems.addElement(DATE_ANY);
		dateItems.addElement(DATE_DAY_RANGE);
		dateItems.addElement(DATE_PROMPTED_RANGE);
		dateItems.addElement(DATE_WEEK_PERIOD_2);
		dateItems.addElement(DATE_WEEK_PERIOD_3);
		dateItems.addElement(DATE_MONTH_PERIOD_2);
		dateItems.addElement(DATE_MONTH_PERIOD_3);
		dateItems.addElement(DATE_PROMPTED_DAY);
		dateItems.addElement(DATE_FIRST_PRESET);
		dateItems.addElement(DATE_SECOND_PRESET);
		dateItems.addElement(DATE_THIRD_PRESET);
		dateItems.addElement(DATE_FOURTH_PRESET);
		dateItems.addElement(DATE_FIFTH_PRESET);
		
		// The thirteen options above are always present; the day, quarter and year period options
		// and the range options are offered only when the flag is false.
		if (!visible)
		{
			dateItems.addElement(DATE_DAY_PERIOD_2);
			dateItems.addElement(DATE_DAY_PERIOD_3);
			dateItems.addElement(DATE_QUARTER_PERIOD_2);
			dateItems.addElement(DATE_QUARTER_PERIOD_3);
			dateItems.addElement(DATE_YEAR_PERIOD_2);
			dateItems.addElement(DATE_YEAR_PERIOD_3);
			dateItems.addElement(DATE_WEEK_RANGE);
			dateItems.addElement(DATE_MONTH_RANGE);
			dateItems.addElement(DATE_QUARTER_RANGE);
			dateItems.addElement(DATE_YEAR_RANGE);
		}
		
		dateCombo = new JComboBox(dateItems);
		dateCombo.setMaximumSize(dateCombo.getPreferredSize());
		add(dateCombo);
		addSeparator();
		
		defaultFilters =  new LinkedList<FilterCondition>();
		// The single condition that applyFilter and applyDefaults format for a column with no
		// selection.
		defaultFilters.add(new FilterCondition(0, Operator.IS_ANY_VALUE, null, null, true));

		Vector<String> levelItems = new Vector<String>();
		
		levelItems.addElement(LEVEL_ANY);
		levelItems.addElement(LEVEL_NONE);
		
		levelCombo = new JComboBox(levelItems);
		// The width is fixed while only two items exist; numbered levels added later by
		// populateLevelItems do not widen it.
		levelCombo.setMaximumSize(new Dimension((int)levelCombo.getPreferredSize().getWidth(), (int)levelCombo.getPreferredSize().getHeight()));
		add(levelCombo);
		addSeparator();

		Vector<String> resourceItems = new Vector<String>();
		
		resourceItems.addElement(RESOURCE_ANY);
		
		resourceCombo = new JComboBox(resourceItems);
		// Width capped at 200 pixels whatever the resource name lengths; height follows the
		// preferred size.
		resourceCombo.setMaximumSize(new Dimension(200, (int)resourceCombo.getPreferredSize().getHeight()));
		add(resourceCombo);
		addSeparator();

		// Listeners are attached only after every combo is built and filled, so construction fires
		// no applyFilter calls.
		statusCombo.addActionListener(new StatusListener(this, STATUS_ANY));
		typeCombo.addActionListener(new TypeListener(this, TYPE_ANY));
		dateCombo.addActionListener(new DateListener(this, DATE_ANY));
		
		// These helpers remove any earlier listener before adding a new one, so repeated binding
		// never leaves duplicate handlers.
		bindLevelListener();
		bindResourceListener();
	}

	private void bindLevelListener()
	{
		if (levelAction != null)
		{
			levelCombo.removeActionListener(levelAction);
		}
		levelAction = new LevelListener(this);
		levelCombo.addActionListener(levelAction);
	}

	private void bindResourceListener()
	{
		if (resourceAction != null)
		{
			resourceCombo.removeActionListener(resourceAction);
		}
		resourceAction = new ResourceListener(this);
		resourceCombo.addActionListener(resourceAction);
	}

	/**
	 * Shows the restricted-access message and returns the same flag, so callers can both warn and
	 * bail out in one call.
	 */
	private boolean checkAccess()
	{
		if (AppEnvironment.isRestricted())
		{
			Console.showMessage(10, stringTable[4]);
		}
		return AppEnvironment.isRestricted();
	}

	public void applyDateRange(String dateFilterName, GregorianCalendar calendar)
	{
		// An empty name means the currently selected item of the active date combo, ribbon or
		// toolbar, is used.
		if (dateFilterName.equals(""))
		{
			 dateFilterName = (String)getDateCombo(false).getSelectedItem();
		}
		
		//apply date range filter
		GregorianCalendar date;
		date = new GregorianCalendar();
		boolean isRanged = false;
		// With no calendar the bounds are computed from the current time; with one they come from
		// its instant and isRanged switches the range options from relativeRange to fixed between
		// conditions.
		if (calendar == null)
		{
			date.setTimeInMillis(System.currentTimeMillis());
		}
		else
		{
			date.setTimeInMillis(calendar.getTimeInMillis());
			isRanged = true;
		}
		
		GregorianCalendar dayLeft = (GregorianCalendar) date.clone();
		CalendarUtil.truncate(dayLeft, false);
		// Each period's right bound is the next period's start minus one second, so both ends are
		// inclusive without overlapping the following period.
		GregorianCalendar dayRight = (GregorianCalendar) dayLeft.clone();
		CalendarUtil.truncate(dayRight, false);
		dayRight.add(GregorianCalendar.DAY_OF_YEAR, 1);
		dayRight.add(GregorianCalendar.SECOND, -1);

		// Set on date before the week bounds are cloned so the clones inherit it.
		date.setFirstDayOfWeek(SPVFrame.navigator().getFirstDayOfWeek());
		// Days since the week start, kept in 0..6 by adding 7 before the modulo; for a Wednesday
		// (4) with a Monday start (2) this gives (4 - 2 + 7) % 7 = 2, and weekLeft moves back two
		// days.
		int dayOfWeek = (date.get(java.util.GregorianCalendar.DAY_OF_WEEK) - date.getFirstDayOfWeek() + 7) % 7;
		
		GregorianCalendar weekLeft = (GregorianCalendar) date.clone();
		weekLeft.add(GregorianCalendar.DAY_OF_MONTH, -dayOfWeek);
		CalendarUtil.truncate(weekLeft, false);
		
		GregorianCalendar weekRight = (GregorianCalendar) weekLeft.clone();
		weekRight.add(GregorianCalendar.DAY_OF_MONTH, 7);
		weekRight.add(GregorianCalendar.SECOND, -1);

		GregorianCalendar monthLeft = (GregorianCalendar) date.clone();
		CalendarUtil.truncate(monthLeft, true);
				
		GregorianCalendar monthRight = (GregorianCalendar) monthLeft.clone();
		monthRight.add(GregorianCalendar.MONTH, 1);
		monthRight.add(GregorianCalendar.SECOND, -1);

		int quarterNum = CalendarUtil.quarterOf(date.get(GregorianCalendar.MONTH));
		
		GregorianCalendar quarterLeft = (GregorianCalendar) date.clone();
		// Yields the zero-based first month of the quarter; for quarterNum 2 this sets MONTH to 3.
		quarterLeft.set(GregorianCalendar.MONTH, quarterNum * 3 - 3);
		CalendarUtil.truncate(quarterLeft, true);
				
		GregorianCalendar quarterRight =  (GregorianCalendar) quarterLeft.clone();
		quarterRight.add(GregorianCalendar.MONTH, 3);
		quarterRight.add(GregorianCalendar.SECOND, -1);

		GregorianCalendar yearLeft = (GregorianCalendar) date.clone();
		CalendarUtil.truncate(yearLeft, true);
		// The year start reuses the month-start truncation and then forces the month to January.
		yearLeft.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);

		GregorianCalendar yearRight = (GregorianCalendar) yearLeft.clone();
		yearRight.add(GregorianCalendar.YEAR, 1);
		yearRight.add(GregorianCalendar.SECOND, -1);

		LinkedList<FilterCondition> filterConditions = null;
		
		// Null conditions make applyFilter store the default condition for the date column.
		if (dateFilterName.equals(DATE_ANY))
		{
			filterConditions = null;

			dateSelectionIndex = getDateCombo(false).getSelectedIndex();

			applyFilter(FilterColumn.DATE, filterConditions, getDateCombo(false).getSelectedIndex());
			return;
		}
		else
		{
			if (dateFilterName.equals(DATE_PROMPTED_RANGE))
			{
				RangePromptDialog.show(SPVFrame.instance);
				// Only result 1 accepts the dialog; any other result restores the previous date
				// index and applies nothing.
				if (RangePromptDialog.getResult() == 1)
				{
					Date rangeBegin = RangePromptDialog.getStart();
					Date rangeEnd = RangePromptDialog.getEnd();
					filterConditions = com.brabeza.FilterCondition.between(rangeBegin, rangeEnd);
				}
				else
				{
					 getDateCombo(false).setSelectedIndex(dateSelectionIndex);
					 return;
				}
			}
			else if (dateFilterName.equals(DATE_DAY_PERIOD_2))
			{
				// The *_2 and *_3 labels pass 2 or 3 to forRelativePeriod together with the
				// matching period bounds.
				filterConditions = FilterCondition.forRelativePeriod(2, dayLeft.getTime(), dayRight.getTime());
			}
			else if (dateFilterName.equals(DATE_WEEK_PERIOD_2))
			{
				filterConditions = FilterCondition.forRelativePeriod(2, weekLeft.getTime(), weekRight.getTime());
			}
			else if (dateFilterName.equals(DATE_MONTH_PERIOD_2))
			{
				filterConditions = FilterCondition.forRelativePeriod(2, monthLeft.getTime(), monthRight.getTime());
			}
			else if (dateFilterName.equals(DATE_QUARTER_PERIOD_2))
			{
				filterConditions = FilterCondition.forRelativePeriod(2, quarterLeft.getTime(), quarterRight.getTime());
			}
			else if (dateFilterName.equals(DATE_YEAR_PERIOD_2))
			{
				filterConditions = FilterCondition.forRelativePeriod(2, yearLeft.getTime(), yearRight.getTime());
			}
			else if (dateFilterName.equals(DATE_DAY_PERIOD_3))
			{
				filterConditions = FilterCondition.forRelativePeriod(3, dayLeft.getTime(), dayRight.getTime());
			}
			else if (dateFilterName.equals(DATE_WEEK_PERIOD_3))
			{
				filterConditions = FilterCondition.forRelativePeriod(3, weekLeft.getTime(), weekRight.getTime());
			}
			else if (dateFilterName.equals(DATE_MONTH_PERIOD_3))
			{
				filterConditions = FilterCondition.forRelativePeriod(3, monthLeft.getTime(), monthRight.getTime());
			}
			else if (dateFilterName.equals(DATE_QUARTER_PERIOD_3))
			{
				filterConditions = FilterCondition.forRelativePeriod(3, quarterLeft.getTime(), quarterRight.getTime());
			}
			else if (dateFilterName.equals(DATE_YEAR_PERIOD_3))
			{
				filterConditions = FilterCondition.forRelativePeriod(3, yearLeft.getTime(), yearRight.getTime());
			}
			else if (dateFilterName.equals(DATE_DAY_RANGE))
			{
				Date left = dayLeft.getTime();
				Date right = dayRight.getTime();
				if (isRanged)
				{
					filterConditions = com.brabeza.FilterCondition.between(left, right);
				}
				else
				{
					filterConditions = com.brabeza.FilterCondition.relativeRange(left, right);
				}
			}
			else if (dateFilterName.equals(DATE_WEEK_RANGE))
			{
				Date left = weekLeft.getTime();
				Date right = weekRight.getTime();
				if (isRanged)
				{
					filterConditions = com.brabeza.FilterCondition.between(left, right);
				}
				else
				{
					filterConditions = com.brabeza.FilterCondition.relativeRange(left, right);
				}
			}
			else if (dateFilterName.equals(DATE_MONTH_RANGE))
			{
				Date left = monthLeft.getTime();
				Date right = monthRight.getTime();
				if (isRanged)
				{
					filterConditions = com.brabeza.FilterCondition.between(left, right);
				}
				else
				{
					filterConditions = com.brabeza.FilterCondition.relativeRange(left, right);
				}
			}
			else if (dateFilterName.equals(DATE_QUARTER_RANGE))
			{
				Date left = quarterLeft.getTime();
				Date right = quarterRight.getTime();
				if (isRanged)
				{
					filterConditions = com.brabeza.FilterCondition.between(left, right);
				}
				else
				{
					filterConditions = com.brabeza.FilterCondition.relativeRange(left, right);
				}
			}
			
			else if (dateFilterName.equals(DATE_YEAR_RANGE))
			{
				Date left = yearLeft.getTime();
				Date right = yearRight.getTime();
				if (isRanged)
				{
					filterConditions = com.brabeza.FilterCondition.between(left, right);
				}
				else
				{
					filterConditions = com.brabeza.FilterCondition.relativeRange(left, right);
				}
			}
			else if (dateFilterName.equals(DATE_PROMPTED_DAY))//single date
			{
				DatePromptDialog.show(SPVFrame.instance, PromptType.DATE);
				// Unlike the range prompt, a non-accepted result here returns without restoring
				// the previous combo index; a null parsed date leaves the conditions null, so the
				// date column falls back to its default.
				if (DatePromptDialog.getResult() != 1)
				{
					return;
				}
				Date time = DatePromptDialog.getParsedDate();
				if (time != null)
				{
					filterConditions = com.brabeza.FilterCondition.on(time);
				}
			}
			else if (dateFilterName.equals(DATE_PROMPTED_MONTH_RANGE))
			{
				RangePromptDialog.show(SPVFrame.instance);
				// A cancelled prompt leaves the conditions null, so the column is reset to its
				// default rather than left unchanged.
				if (1 == RangePromptDialog.getResult())
				{
					Date rangeBegin = RangePromptDialog.getStart();
					Date rangeEnd = RangePromptDialog.getEnd();

					filterConditions = com.brabeza.FilterCondition.customRange(rangeBegin, rangeEnd);
				}
			}
			else if (dateFilterName.equals(DATE_FIRST_PRESET))
			{
				filterConditions = com.brabeza.FilterCondition.yesterday();
			}
			else if (dateFilterName.equals(DATE_SECOND_PRESET))
			{
				filterConditions = com.brabeza.FilterCondition.lastWeek();
			}
			else if (dateFilterName.equals(DATE_THIRD_PRESET))
			{
				filterConditions = com.brabeza.FilterCondition.lastMonth();
			}
			else if (dateFilterName.equals(DATE_FOURTH_PRESET))
			{
				filterConditions = com.brabeza.FilterCondition.lastQuarter();
			}
			else if (dateFilterName.equals(DATE_FIFTH_PRESET))
			{
				filterConditions = com.brabeza.FilterCondition.lastYear();
			}
			else if(dateFilterName.equals(DATE_OTHER_PRESET))
			{
				filterConditions = com.brabeza.FilterCondition.upcoming();
			}
			// Any name that matches no branch also ends here with null conditions, storing the
			// default.
			dateSelectionIndex = getDateCombo(false).getSelectedIndex();
			
			applyFilter(FilterColumn.DATE, filterConditions, getDateCombo(false).getSelectedIndex());
		}
	}

	/**
	 * With true the toolbar's own combo is returned; otherwise ribbon mode redirects to the ribbon
	 * panel, whose combo names differ: date maps to typeCombo, level to levelCombo, resource to
	 * subtypeCombo, status to periodCombo and type to filterCombo.
	 */
	public JComboBox getDateCombo(boolean useDialogInsteadRibbon)
	{
		if (useDialogInsteadRibbon)
		{
			return dateCombo;
		}
		return SPVFrame.isRibbonMode() ? ((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).typeCombo : dateCombo;
	}

	public JComboBox getLevelCombo(boolean useDialogInsteadRibbon)
	{
		if (useDialogInsteadRibbon)
		{
			return levelCombo;
		}
		return SPVFrame.isRibbonMode() ? ((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).levelCombo : levelCombo;
	}

	public JComboBox getResourceCombo(boolean useDialogInsteadRibbon)
	{
		if (useDialogInsteadRibbon)
		{
			return resourceCombo;
		}
		return SPVFrame.isRibbonMode() ? ((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).subtypeCombo : resourceCombo;
	}

	public JComboBox getStatusCombo(boolean useDialogInsteadRibbon)
	{
		if (useDialogInsteadRibbon)
		{
			return statusCombo;
		}
		return SPVFrame.isRibbonMode() ? ((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).periodCombo : statusCombo;
	}

	public JComboBox getTypeCombo(boolean useDialogInsteadRibbon)
	{
		if (useDialogInsteadRibbon)
		{
			return typeCombo;
		}
		return SPVFrame.isRibbonMode() ? ((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).filterCombo : typeCombo;
	}

	@Override
	public boolean isVisible()
	{
		return visible;
	}
	
	/**
	 * Propagates the state to each child component, since disabling only the toolbar would leave
	 * its combos usable.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		for (Component component : this.getComponents())
		{
			component.setEnabled(enabled);
		}
		
		super.setEnabled(enabled);
	}

	/**
	 * Goes through the active combos, so each selection change reaches the listeners; the type
	 * combo returns to defaultTypeIndex when the default type filter is enabled.
	 */
	public void resetFilters()
	{
		getStatusCombo(false).setSelectedIndex(0);
		if (SPVFrame.isDefaultTypeFilterEnabled())
		{
			getTypeCombo(false).setSelectedIndex(defaultTypeIndex);
		}
		else
		{
		getTypeCombo(false).setSelectedIndex(0);
		}
		getDateCombo(false).setSelectedIndex(0);
		getLevelCombo(false).setSelectedIndex(0);
		getResourceCombo(false).setSelectedIndex(0);
		selection = null;
	}

	/**
	 * Returns the live list rather than a copy, so changes made by callers alter the toolbar's
	 * state.
	 */
	public ArrayList<String> getFilterValues()
	{
		return filterValues;
	}

	private LinkedList<FilterCondition> parseFilterList(String resourceName)
	{
		LinkedList<FilterCondition> filters;
		// Names carrying the label prefix plus one space are the custom filters that
		// populateResourceItems appends; the prefix is stripped and the rest parsed with flag
		// true, while plain resource names are parsed with false.
		String preset = Labels.getText(stringTable[0]) + " ";
		if (resourceName.startsWith(preset))
		{
			filters = FilterCondition.parse(resourceName.substring(preset.length()), true, SPVFrame.navigator());
		}
		else
		{
			filters = FilterCondition.parse(resourceName, false, SPVFrame.navigator());
		}
		return filters;
	}

	public DialogRequest getCurrentFilter()
	{
		return currentFilter;
	}

	/**
	 * Restores the five *_ANY labels in ordinal order and zeroes the indexes, except the type slot
	 * when the default type filter is enabled.
	 */
	private void resetValues()
	{
		filterValues.clear();
		filterValues.add(STATUS_ANY);
		filterValues.add(TYPE_ANY);
		filterValues.add(DATE_ANY);
		filterValues.add(LEVEL_ANY);
		filterValues.add(RESOURCE_ANY);
		
		for (int ix=0;ix<selectedIndexes.length;ix++)
		{
			selectedIndexes[ix] = 0;
		}
		
		if (SPVFrame.isDefaultTypeFilterEnabled())
		{
			selectedIndexes[1] = defaultTypeIndex;
		}
		
	}

	public void setFilter(DialogRequest filter)
	{
		
		// While FilterLock is held the request is ignored entirely and the current state stays.
		if (FilterLock.isLocked())
		{
			return;
		}
		
		currentFilter = filter;
		
		readOnly = filter.isReadOnly();
		ArrayList<Integer> indexes = filter.getSelectedIndexes();
		
		if (indexes == null)
		{
			for (int ix=0;ix<selectedIndexes.length;ix++)
			{
				selectedIndexes[ix] = 0;
			}
			
			if (SPVFrame.isDefaultTypeFilterEnabled())
			{
				selectedIndexes[1] = defaultTypeIndex;
			}
		}
		else
		{
			// Copies exactly five entries, so a non-null index list must hold at least five.
			for (int ix=0;ix<selectedIndexes.length;ix++)
			{
				selectedIndexes[ix] = indexes.get(ix);
			}
		}
		
		//reset filter values before loading the new ones
		filterValues.clear();
		if (filter.getFilterValues() == null)
		{
			resetValues();
		}
		else
		{
			filterValues.addAll(filter.getFilterValues());
		}
		
		if (SPVFrame.isRibbonMode())
		{
			((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).showTodayCheckBox.setSelected(readOnly);
		}
		
		// Raised before any combo is touched so listener calls into applyFilter skip index updates
		// and notifications.
		updating = true;
		
		// A condition containing the marker label is cleared and the request is refilled with the
		// reset values and indexes.
		if (currentFilter.getCondition().contains(Labels.getText(stringTable[5])))
		{
			currentFilter.setCondition("");
			resetValues();
			currentFilter.setFilters(filterValues, getSelectedIndexes());
		}
		if (filter.shouldReset())//reset all filters
		{
			for (int ix=0;ix<selectedIndexes.length;ix++)
			{
				selectedIndexes[ix] = 0;
			}
			
			// setSelectedIndex can throw for an index outside a combo's range; the exception is
			// swallowed, and the combos after the failing one keep their previous selection.
			try
			{
				getStatusCombo(false).setSelectedIndex(0);
				getTypeCombo(false).setSelectedIndex(0);
				getDateCombo(false).setSelectedIndex(0);
				getLevelCombo(false).setSelectedIndex(0);
				getResourceCombo(false).setSelectedIndex(0);
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			try
			{
				getStatusCombo(false).setSelectedIndex(selectedIndexes[FilterColumn.STATUS.ordinal()]);
				getTypeCombo(false).setSelectedIndex(selectedIndexes[FilterColumn.TYPE.ordinal()]);
				getDateCombo(false).setSelectedIndex(selectedIndexes[FilterColumn.DATE.ordinal()]);
				getLevelCombo(false).setSelectedIndex(selectedIndexes[FilterColumn.LEVEL.ordinal()]);
				getResourceCombo(false).setSelectedIndex(selectedIndexes[FilterColumn.RESOURCE.ordinal()]);
			}
			catch (Exception e)
			{
			}
		}
		
		// Same all-default scan as in applyFilter, run on the freshly loaded values.
		allDefault = false;
		allDefault = true;
		ActiveDocument document = SPVFrame.navigator();
		String typeFilter = filterValues.get(FilterColumn.TYPE.ordinal());
		
		for (String filter2 :  filterValues)
		{
			if (!document.isDefaultFilter(filter2))
			{
				allDefault = false;
				break;
			}
		}
		
		updating = false;
	}

	/**
	 * Writes the default condition into all five slots without touching selectedIndexes,
	 * allDefault or the combos.
	 */
	public void applyDefaults()
	{
		ActiveDocument document = SPVFrame.navigator();
		filterValues.set(FilterColumn.STATUS.ordinal(),document.formatFilter(defaultFilters));
		filterValues.set(FilterColumn.TYPE.ordinal(),document.formatFilter(defaultFilters));
		filterValues.set(FilterColumn.DATE.ordinal(),document.formatFilter(defaultFilters));
		filterValues.set(FilterColumn.LEVEL.ordinal(),document.formatFilter(defaultFilters));
		filterValues.set(FilterColumn.RESOURCE.ordinal(),document.formatFilter(defaultFilters));
	}

	@Override
	public void onDepthChanged(int depth)
	{
		// Rebuilds the numbered levels for the new depth, then reloads resources from the active
		// document.
		populateLevelItems(depth);
		populateResourceItems();
		
		return;
	}

	/**
	 * Fills the active combo with the two fixed items and one entry per level; depth 3 gives the
	 * any and none labels followed by 1, 2 and 3. Depth 0 or less leaves only the two fixed items.
	 * In ribbon mode the toolbar's own combo is filled the same way.
	 */
	private void populateLevelItems(int depth)
	{
		JComboBox filterCombo = getLevelCombo(false);
		filterCombo.removeAllItems();
		
		filterCombo.addItem(FilterToolBar.LEVEL_ANY);
		filterCombo.addItem(FilterToolBar.LEVEL_NONE);
		for (int i = 1; i <= depth; i++)
		{
			filterCombo.addItem(String.valueOf(i));
		}
		
		if (SPVFrame.isRibbonMode())
		{
			filterCombo = getLevelCombo(true);
			filterCombo.removeAllItems();
			filterCombo.addItem(FilterToolBar.LEVEL_ANY);
			filterCombo.addItem(FilterToolBar.LEVEL_NONE);
			for (int i = 1; i <= depth; i++)
			{
				filterCombo.addItem(String.valueOf( i));
			}
		}
	}

	private void populateResourceItems()
	{
		LinkedList<NamedRecord> resources;
		// OutOfMemoryError is rethrown; any other failure is logged and the combo is left as it
		// was.
		try
		{
			ActiveDocument file = SPVFrame.navigator();
			resources = file.getResources();
		}
		catch (OutOfMemoryError error)
		{
			throw error;
		}
		catch (Exception ex)
		{
			Console.severe(stringTable[1]);
			return;
		}
		
		LinkedList<String> resourceNames = new LinkedList<String>();
		Iterator iterator = resources.iterator();

		while (iterator.hasNext())
		{
			String resourceName = ((NamedRecord)iterator.next()).getName();
			// Null and empty names are skipped; duplicates are kept and sorted in natural string
			// order.
			if (resourceName != null && resourceName.length() > 0)
			{
				resourceNames.add(resourceName);
			}
		}
		Collections.sort(resourceNames);

		// Always fills the toolbar's own combo, which in ribbon mode is then handed to the ribbon.
		JComboBox filterCombo = getResourceCombo(true);
		filterCombo.removeAllItems();
		
		filterCombo.addItem(RESOURCE_ANY);

		iterator = resourceNames.iterator();
		while (iterator.hasNext())
		{
			String resource = (String)iterator.next();
			filterCombo.addItem(resource);
		}
		
		String preset = Labels.getText(stringTable[0]) + " ";

		// Custom filters follow the sorted resources in the set's iteration order, each with the
		// prefix that parseFilterList strips.
		Set<String> customFilterNames = SPVFrame.navigator().getCustomFilterNames();
		for (String filter : customFilterNames)
		{
			filterCombo.addItem(preset + filter);
		}
		

		//pass the combo to the ribbon
		if (SPVFrame.isRibbonMode())
		{
			((JFrameRibbonTest) SPVFrame.instance).bindComboBox(filterCombo);
		}
		
	}

	@Override
	public void onStart()
	{

	}

	@Override
	public void onStop()
	{

	}

	@Override
	public void selectionChanged(Account source, List<Account> selection)
	{
		// Null or empty selections are ignored; the parameter hides the selection field, which
		// this method does not touch.
		if (selection == null || selection.size() <= 0)
		{
			return;
		}
		
		// refreshing, readable by the listeners through accessRefreshing, is raised while the
		// level items are rebuilt; only the model-backed constructor sets parentSource, so other
		// instances just toggle the flag.
		refreshing  =true;
		{
			
			if (parentSource != null)
			{
				populateLevelItems(parentSource.getMaxLevel());
			}
		}
		 refreshing =false;
		
		return;
	}

	private boolean refreshing = false;


	@Override
	public void resourcesChanged(List<NamedRecord> selected)
	{
		// Null or empty lists are ignored; otherwise resources are reloaded with refreshing raised
		// for the listeners.
		if (selected == null || selected.size() <= 0)
		{
			return;
		}
		refreshing  =true;
		{
			populateResourceItems();
		}
		refreshing =false;
		return;
	}
	// entry points used by the listener classes
	static FilterHost accessHost(FilterToolBar bar)
	{
		// Package-level bridges give the listener classes access to private state and methods.
		return bar.host;
	}

	static boolean accessCheckAccess(FilterToolBar bar)
	{
		return bar.checkAccess();
	}

	static void accessApplyFilter(FilterToolBar bar, FilterColumn column, LinkedList<FilterCondition> conditions, int index)
	{
		bar.applyFilter(column, conditions, index);
	}

	static boolean accessRefreshing(FilterToolBar bar)
	{
		return bar.refreshing;
	}

	static LinkedList<FilterCondition> accessParseFilterList(FilterToolBar bar, String resourceName)
	{
		return bar.parseFilterList(resourceName);
	}

	/**
	 * A one-character array has the lowest bit of its first character flipped; arrays of two or
	 * more characters are returned unchanged.
	 */
	private static char[] xorPairs(String encoded)
	{
		char[] chars = encoded.toCharArray();
		while (!(chars.length >= 2))
		{
			if (chars.length == 0)
			{
				continue;
			}
			chars[0] ^= 1;
			break;
		}
		return chars;
	}
	private static String decodeChars(char[] chars)
	{
		// XORs each character with a key picked by its position modulo 5: 4, 45, 8 and 48 for
		// positions 0 to 3, and 1 for position 4; the result is interned.
		for (int ix = 0; ix < chars.length; ix++)
		{
			int key = 1;
			switch (ix % 5)
			{
				case 0:
					key = 4;
					break;
				case 1:
					key = 45;
					break;
				case 2:
					key = 8;
					break;
				case 3:
					key = 48;
					break;
			}
			chars[ix] = (char) (chars[ix] ^ key);
		}
		return (new String(chars)).intern();
	}
}
