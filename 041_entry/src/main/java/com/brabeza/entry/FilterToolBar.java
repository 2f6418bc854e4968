package com.brabeza.entry;

import com.brabeza.picker.FilterLock;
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

import com.brabeza.Preferences;

/**
 * Provides an interface for visually setting up filter criteria, and exposes
 * the settings using a Filter.
 */

public class FilterToolBar extends JToolBar implements DataChangeListener, FilterView {
   private JComboBox statusBox, typeBox, dateBox, levelBox, resourceBox;
   // Date ranges used when a category is updated without new ones.
   LinkedList<com.brabeza.FilterTerm> dateRanges;
   // A list of value Strings specified by the user that make up the filters.
   private ArrayList<String> filterValues = null;
   // A FilterChangeListener to notify when the filters change.
   private FilterChangeListener listener = null;
   // The filter built from the current values of this toolbar.
   Filter filter = null;
   FilterQuery currentQuery = null;
   // Whether the toolbar is visible; when not, more date options are offered.
   private boolean visible = false;
   // Used internally to listen for changes in filter fields.
   FilterFieldListener fieldListener;
   // Guards updating of a copy of the filter without calling listeners.
   private boolean updating = false;
   // 'Level' action listener, removed at times to change the listener.
   private Action somethingAction = null;
   // 'Resource' action listener, removed at times to change the listener.
   private Action xpAction = null;
   // Stores the last date filter, restored when the range dialog is cancelled.
   private int lastDateFilterIndex = 0;
   /**
    * Source queried for the number of levels, used to update the level options.
    */
   private RecordSource source = null;
   private boolean refreshing = false;

   // 'Any' option initializations.
   public static final String STATUS_ANY_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String TYPE_ANY_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_ANY_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String LEVEL_ANY_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String RESOURCE_ANY_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   // Date initializations.
   public static final String DATE_THIS_WEEK_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_LAST_WEEK_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_THIS_MONTH_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_LAST_MONTH_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_TODAY_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_YESTERDAY_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_THIS_QUARTER_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_LAST_QUARTER_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_THIS_YEAR_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_LAST_YEAR_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_WEEK_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_WEEK_PREV_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_MONTH_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_MONTH_PREV_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_QUARTER_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_CUSTOM_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_RANGE_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_SINGLE_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_WEEK_RANGE_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_PAST_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_PREVIOUS_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_RECENT_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_OLDER_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String DATE_ALL_OPTION =
           StringDecoder.decode(unmask(toChars("")));

   // Status initializations.
   public static final String STATUS_FOURTH_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String STATUS_THIRD_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String STATUS_FIRST_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String STATUS_SECOND_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String STATUS_SEVENTH_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String STATUS_SIXTH_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String STATUS_FIFTH_OPTION =
           StringDecoder.decode(unmask(toChars("")));

   // Type initializations
   public static final String TYPE_THIRD_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String TYPE_FIRST_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String TYPE_SECOND_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String TYPE_FOURTH_OPTION =
           StringDecoder.decode(unmask(toChars("")));

   // Level initializations
   public static final String LEVEL_EXTRA_FIRST_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String LEVEL_EXTRA_SECOND_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String LEVEL_EXTRA_THIRD_OPTION =
           StringDecoder.decode(unmask(toChars("")));
   public static final String LEVEL_CUSTOM_OPTION =
           StringDecoder.decode(unmask(toChars("")));

   // XOR masked strings for labels and messages.
   private static final String[] labels =
      {
         unmask(toChars("")),
         unmask(toChars("")),
         unmask(toChars("")),
         unmask(toChars("")),
         unmask(toChars(""))
   };
   public static int flag;

   /**
    * Creates a new FilterToolBar.
    *
    * @param name     - Name of the toolbar.
    * @param listener - A FilterChangeListener to be notified about filter changes.
    * @param visible  - Indicates whether the toolbar and its filters are visible.
    */
   public FilterToolBar(String name, FilterChangeListener listener, boolean visible) {
      super(name);
      this.visible = visible;
      initialize(listener);
   }

   /**
    * Creates a new FilterToolBar that shows the available levels taken from
    * the RecordSource source.
    *
    * @param name     - Name of the toolbar.
    * @param listener - A FilterChangeListener to be notified about filter changes.
    * @param source   - A RecordSource to take the level count from.
    */
   public FilterToolBar(String name, FilterChangeListener listener, RecordSource source) {
      super(name);
      visible = true;
      this.source = source;
      initialize(listener);
   }

   /**
    * Updates the vector of String values that tabulates the current filter criteria.
    *
    * @param category - FilterCategory specifies the column to measure.
    * @param range    - The new values to set for the filter.
    */
   private void updateFilter(FilterCategory category, LinkedList<com.brabeza.FilterTerm> range) {
      // Use the current date ranges if we're asked to update without new ones.
      if (null == range)
         range = dateRanges;

      // Reflect the date range values as a readable string, and set filter.
      String rangeString = SPVFrame.getPreferences().formatTerms(range);
      filterValues.set(category.ordinal(), rangeString);

      // Notify listener only if not being set directly from a filter change.
      if (!updating) {
         filter = new Filter(filter.getName(), filterValues);
         if (SPVFrame.isInitialized() && !LoadState.isLoading()) {
            SPVFrame.execute(new FilterCommand(Workspace.getInstance().getCurrentView().getKey(), new Filter(filter.getName(), filterValues)));
            listener.filterChanged(false, this);
         }
      }
   }

   /**
    * Called by generic constructor to actually build the UI for this toolbar.
    *
    * @param listener   - A FilterChangeListener to be notified about filter changes.
    */
   public void initialize(FilterChangeListener listener) {
      int toolBarFlag = FilterToolBar.flag;
      // Register for change events.
      EventHub.getInstance().addListener(this);

      this.listener = listener;

      setFloatable(false);

      add (new JLabel (StringDecoder.decode (labels [0])));

      addSeparator();

      // Listen to events generated by the toolbar widgets.
      fieldListener = new FilterFieldListener (this);

      // One filter value per category.
      filterValues = new ArrayList<String>(FilterCategory.values().length);

      // Start with 'Any' for every category.
      resetValues();

      filter = new Filter("", filterValues);

      // Create and add the box to show the possible status options.
      Vector<String> statusList = new Vector<String>();
      statusList.addElement(STATUS_ANY_OPTION);
      statusList.addElement(STATUS_FIRST_OPTION);
      statusList.addElement(STATUS_SECOND_OPTION);
      statusList.addElement(STATUS_THIRD_OPTION);
      statusList.addElement(STATUS_FOURTH_OPTION);
      statusList.addElement(STATUS_FIFTH_OPTION);
      statusList.addElement(STATUS_SIXTH_OPTION);
      statusList.addElement(STATUS_SEVENTH_OPTION);
      statusBox = new JComboBox(statusList);
      statusBox.setMaximumSize(statusBox.getPreferredSize());
      add(statusBox);

      addSeparator();

      // Create and add the box to show the possible type options.
      Vector<String> typeList = new Vector<String>();
      typeList.addElement (TYPE_ANY_OPTION);
      typeList.addElement (TYPE_FIRST_OPTION);
      typeList.addElement (TYPE_SECOND_OPTION);
      typeList.addElement (TYPE_THIRD_OPTION);
      typeList.addElement (TYPE_FOURTH_OPTION);
      typeBox = new JComboBox (typeList);
      typeBox.setMaximumSize (typeBox.getPreferredSize());
      add (typeBox);

      addSeparator();
      // Create and add the box to show the possible date options.
      Vector<String> dateList = new Vector<String>();
      dateList.addElement (DATE_ANY_OPTION);
      dateList.addElement (DATE_WEEK_OPTION);
      dateList.addElement (DATE_RANGE_OPTION);
      dateList.addElement (DATE_THIS_WEEK_OPTION);
      dateList.addElement (DATE_LAST_WEEK_OPTION);
      dateList.addElement (DATE_THIS_MONTH_OPTION);
      dateList.addElement (DATE_LAST_MONTH_OPTION);
      dateList.addElement (DATE_SINGLE_OPTION);
      dateList.addElement (DATE_PAST_OPTION);
      dateList.addElement (DATE_PREVIOUS_OPTION);
      dateList.addElement (DATE_RECENT_OPTION);
      dateList.addElement (DATE_OLDER_OPTION);
      dateList.addElement (DATE_ALL_OPTION);

      if (!visible) {
         // Further date options, only offered when not visible.
         dateList.addElement (DATE_TODAY_OPTION);
         dateList.addElement (DATE_YESTERDAY_OPTION);
         dateList.addElement (DATE_THIS_QUARTER_OPTION);
         dateList.addElement (DATE_LAST_QUARTER_OPTION);
         dateList.addElement (DATE_THIS_YEAR_OPTION);
         dateList.addElement (DATE_LAST_YEAR_OPTION);
         dateList.addElement (DATE_WEEK_PREV_OPTION);
         dateList.addElement (DATE_MONTH_OPTION);
         dateList.addElement (DATE_MONTH_PREV_OPTION);
         dateList.addElement (DATE_QUARTER_OPTION);
      }

      dateBox = new JComboBox (dateList);
      dateBox.setMaximumSize (dateBox.getPreferredSize());
      add (dateBox);

      addSeparator();

      // Initialize the default date ranges list.
      dateRanges = new LinkedList<com.brabeza.FilterTerm>();
      dateRanges.add(new com.brabeza.FilterTerm(0, com.brabeza.TermOperator.IS_ANY_VALUE,
              null, null, true));

      // Create and add the box to show the possible available levels.
      Vector<String> levelList = new Vector<String>();
      levelList.addElement(LEVEL_ANY_OPTION);
      levelList.addElement(LEVEL_CUSTOM_OPTION);
      levelBox = new JComboBox(levelList);
      levelBox.setMaximumSize(new Dimension((int) levelBox.getPreferredSize().getWidth(), (int) levelBox.getPreferredSize().getHeight()));
      add(levelBox);

      addSeparator();

      // Create and add the box to show the possible resource options.
      Vector<String> resourceList = new Vector<String>();
      resourceList.addElement(RESOURCE_ANY_OPTION);
      resourceBox = new JComboBox(resourceList);
      resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox.getPreferredSize().getHeight()));

      add(resourceBox);

      addSeparator();

      // Add the listeners to the combo boxes.
      statusBox.addActionListener (new StatusBoxListener (this, STATUS_ANY_OPTION));
      typeBox.addActionListener   (new TypeBoxListener (this, TYPE_ANY_OPTION));
      dateBox.addActionListener   (new DateBoxListener (this, DATE_ANY_OPTION));

      bindLevelListener();
      bindResourceListener();
      if (toolBarFlag != 0) {
         SPVFrame.flag++;
      }
   }

   /**
    * Attach a listener to the level combo box, replacing any previous one.
    */
   private void bindLevelListener() {
      if (somethingAction != null)
         levelBox.removeActionListener(somethingAction);
      somethingAction = new LevelBoxAction(this);
      levelBox.addActionListener(somethingAction);
   }

   /**
    * Attach a listener to the resource combo box for filtering by candidate resource.
    */
   private void bindResourceListener() {
      if (xpAction != null)
         resourceBox.removeActionListener(xpAction);
      xpAction = new ResourceBoxAction(this);
      resourceBox.addActionListener(xpAction);
   }

   /**
    * Warns when an exclusion is active.
    *
    * @return whether an exclusion is active
    */
   private boolean checkExclusion() {
      // Is an exclusion currently active?
      if (AppSupport.isExclusionActive()) {
         // Yes, warn the user.
         ErrorLogger.log(10, labels [1]);
      }

      return AppSupport.isExclusionActive();
   }

   /**
    * Applies the date filter for the given selection; an empty selection
    * takes the item selected in the date box.
    *
    * @param selection   - The date option to apply, or an empty string.
    * @param gc - The calendar to use; if null, use now
    */
   public void applyDateFilter(String selection, GregorianCalendar gc) {
      int toolBarFlag = FilterToolBar.flag;
      // Take the selection from the date box, if not provided
      if (selection.equals(""))
         if (toolBarFlag == 0) {
            selection = (String) dateBox.getSelectedItem();
         }

      GregorianCalendar now = new GregorianCalendar();
      boolean useGc = false;

      // If we weren't given a Gc
      if (gc == null) {
         now.setTimeInMillis(System.currentTimeMillis());
         if (toolBarFlag != 0) {
            now.setTimeInMillis(gc.getTimeInMillis());
            useGc = true;
         }
      } else {
         now.setTimeInMillis(gc.getTimeInMillis());
         useGc = true;
      }

      GregorianCalendar thisDay = (GregorianCalendar) now.clone();
      CalendarUtil.truncate(thisDay, false);
      GregorianCalendar nextDay = (GregorianCalendar) thisDay.clone();
      CalendarUtil.truncate(nextDay, false);
      nextDay.add(Calendar.DAY_OF_YEAR, 1);
      nextDay.add(Calendar.SECOND, -1);

      // Calculate the first and last moments of this week.
      now.setFirstDayOfWeek(SPVFrame.getPreferences().getFirstDayOfWeek());
      int dowDifference = now.get (Calendar.DAY_OF_WEEK) - now.getFirstDayOfWeek ();
      GregorianCalendar sameWeekMonday = (GregorianCalendar) now.clone();
      sameWeekMonday.add (Calendar.DATE, -dowDifference);
      CalendarUtil.truncate(sameWeekMonday, false);
      GregorianCalendar sameWeekSaturday = (GregorianCalendar) sameWeekMonday.clone();
      sameWeekSaturday.add(Calendar.DATE, 7);
      sameWeekSaturday.add(Calendar.SECOND, -1);

      // Calculate the first and last dates for this month.
      GregorianCalendar thisMonthFirst = (GregorianCalendar) now.clone();
      CalendarUtil.truncate(thisMonthFirst, true);
      GregorianCalendar thisMonthLast = (GregorianCalendar) thisMonthFirst.clone();
      thisMonthLast.add(Calendar.MONTH, 1);
      thisMonthLast.add(Calendar.SECOND, -1);

      // Calculate the first and last dates for this quarter.
      int thisQuarter = CalendarUtil.quarterOf(now.get(Calendar.MONTH));
      GregorianCalendar thisQuarterFirst = (GregorianCalendar) now.clone();
      thisQuarterFirst.set (Calendar.MONTH, 3 * thisQuarter - 3);
      CalendarUtil.truncate(thisQuarterFirst, true);
      GregorianCalendar thisQuarterLast = (GregorianCalendar) thisQuarterFirst.clone();
      thisQuarterLast.add(Calendar.MONTH, 3);
      thisQuarterLast.add(Calendar.SECOND, -1);

      // Calculate the first and last dates for this year.
      GregorianCalendar thisYearFirst = (GregorianCalendar) now.clone();
      CalendarUtil.truncate(thisYearFirst, true);
      thisYearFirst.set(Calendar.MONTH, Calendar.JANUARY);
      GregorianCalendar thisYearLast = (GregorianCalendar) thisYearFirst.clone();
      thisYearLast.add(Calendar.YEAR, 1);
      thisYearLast.add(Calendar.SECOND, -1);

      LinkedList<com.brabeza.FilterTerm> dateRange = null;

      // If default "Any" date option
      if (selection.equals(DATE_ANY_OPTION)) {
         if (toolBarFlag == 0) {
            lastDateFilterIndex = dateBox.getSelectedIndex();
            updateFilter(FilterCategory.DATE, dateRange);
            return;
         }
      }

      /*
       * If a specific range of dates is required, get the start and end dates.
       */
      if (selection.equals(DATE_RANGE_OPTION)) {
         // Get and confirm start and end dates.
         DateRangeDialog.showDialog(SPVFrame.mainFrame);

         // Check the dialog result
         if (DateRangeDialog.getResult() != 1) {
            // Cancelled: restore the previous selection.
            dateBox.setSelectedIndex(lastDateFilterIndex);
            return;
         } else {
            dateRange = com.brabeza.AbsoluteDateTerms.create(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate()) ;
         }
      }

      else if (selection.equals(DATE_TODAY_OPTION)) {
         dateRange = com.brabeza.PeriodTerms.create(2, thisDay.getTime(), nextDay.getTime());
      }

      else if (selection.equals(DATE_THIS_WEEK_OPTION)) {
         dateRange = com.brabeza.PeriodTerms.create(2, sameWeekMonday.getTime(), sameWeekSaturday.getTime());
      }

      else if (selection.equals(DATE_THIS_MONTH_OPTION)) {
         dateRange = com.brabeza.PeriodTerms.create(2, thisMonthFirst.getTime(), thisMonthLast.getTime());
      }

      else if (selection.equals(DATE_THIS_QUARTER_OPTION)) {
         dateRange = com.brabeza.PeriodTerms.create(2, thisQuarterFirst.getTime(), thisQuarterLast.getTime());
      }

      else if (selection.equals(DATE_THIS_YEAR_OPTION)) {
         dateRange = com.brabeza.PeriodTerms.create(2, thisYearFirst.getTime(), thisYearLast.getTime());
      }

      else if (selection.equals(DATE_YESTERDAY_OPTION)) {
         dateRange = com.brabeza.PeriodTerms.create(3, thisDay.getTime(), nextDay.getTime());
      }

      else if (selection.equals(DATE_LAST_WEEK_OPTION)) {
         dateRange = com.brabeza.PeriodTerms.create(3, sameWeekMonday.getTime(), sameWeekSaturday.getTime());
      }

      else if (selection.equals(DATE_LAST_MONTH_OPTION)) {
         dateRange = com.brabeza.PeriodTerms.create(3, thisMonthFirst.getTime(), thisMonthLast.getTime());
      }

      else if (selection.equals(DATE_LAST_QUARTER_OPTION)) {
         dateRange = com.brabeza.PeriodTerms.create(3, thisQuarterFirst.getTime(), thisQuarterLast.getTime());
      }

      else if (selection.equals(DATE_LAST_YEAR_OPTION)) {
         dateRange = com.brabeza.PeriodTerms.create(3, thisYearFirst.getTime(), thisYearLast.getTime());
      }

      else if (selection.equals(DATE_WEEK_OPTION)) {
         Date start = thisDay.getTime();
         Date end = nextDay.getTime();

         // Absolute ranges when a calendar was given, relative ones otherwise
         if (useGc)
            dateRange = com.brabeza.AbsoluteDateTerms.create(start, end);
         else
            dateRange = com.brabeza.RelativeDateTerms.create(start, end);
      }

      else if (selection.equals(DATE_WEEK_PREV_OPTION)) {
         Date start = sameWeekMonday.getTime();
         Date end = sameWeekSaturday.getTime();

         if (useGc)
            dateRange = com.brabeza.AbsoluteDateTerms.create(start, end);
         else
            dateRange = com.brabeza.RelativeDateTerms.create(start, end);
      }

      else if (selection.equals(DATE_MONTH_OPTION)) {
         Date start = thisMonthFirst.getTime();
         Date end = thisMonthLast.getTime();

         if (useGc)
            dateRange = com.brabeza.AbsoluteDateTerms.create(start, end);
         else
            dateRange = com.brabeza.RelativeDateTerms.create(start, end);
      }

      else if (selection.equals(DATE_MONTH_PREV_OPTION)) {
         Date start = thisQuarterFirst.getTime();
         Date end = thisQuarterLast.getTime();

         if (useGc)
            dateRange = com.brabeza.AbsoluteDateTerms.create(start, end);
         else
            dateRange = com.brabeza.RelativeDateTerms.create(start, end);
      }

      else if (selection.equals(DATE_QUARTER_OPTION)) {
         Date start = thisYearFirst.getTime();
         Date end = thisYearLast.getTime();

         if (useGc)
            dateRange = com.brabeza.AbsoluteDateTerms.create(start, end);
         else
            dateRange = com.brabeza.RelativeDateTerms.create(start, end);
      }

      // If a single date must be selected, get the date using the date
      // dialog
      else if (selection.equals (DATE_SINGLE_OPTION)) {
         // Obtain the date, confirm, and update if the date is valid.
         DateDialog.showDialog(SPVFrame.mainFrame, PickerMode.DATE);

         if (DateDialog.getResult() != 1)
            return;

         Date newDate = DateDialog.getDate ();

         if (newDate != null)
            dateRange = com.brabeza.SingleDateTerms.create(newDate);
      }

      // If a specific range of weeks must be selected:
      else if (selection.equals (DATE_WEEK_RANGE_OPTION)) {
         // Get and confirm start and end weeks.
         DateRangeDialog.showDialog(SPVFrame.mainFrame);

         if (1 == DateRangeDialog.getResult()) {
            dateRange = com.brabeza.WeekRangeTerms.create(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
         }
      }

      else if (selection.equals (DATE_PAST_OPTION)) {
         dateRange = com.brabeza.PastTerms.create();
      }

      else if (selection.equals (DATE_PREVIOUS_OPTION)) {
         dateRange = com.brabeza.PreviousTerms.create();
      }

      else if (selection.equals (DATE_RECENT_OPTION)) {
         dateRange = com.brabeza.RecentTerms.create();
      }

      else if (selection.equals (DATE_OLDER_OPTION)) {
         dateRange = com.brabeza.OlderTerms.create();
      }

      else if (selection.equals (DATE_ALL_OPTION)) {
         dateRange = com.brabeza.AllTerms.create();
      }

      // Custom range.
      else if (selection.equals(DATE_CUSTOM_OPTION)) {
         dateRange = com.brabeza.CustomTerms.create();
      }

      lastDateFilterIndex = dateBox.getSelectedIndex();
      updateFilter(FilterCategory.DATE, dateRange);
   }

   public JComboBox getDateBox() {
      return dateBox;
   }

   public JComboBox getLevelBox() {
      return levelBox;
   }

   public JComboBox getResourceBox() {
      return resourceBox;
   }

   public JComboBox getStatusBox() {
      return statusBox;
   }

   public JComboBox getTypeBox() {
      return typeBox;
   }

   @Override
   public boolean isVisible() {
      return visible;
   }

   public void setEnabled (boolean enable) {
      int toolBarFlag = FilterToolBar.flag;
      for (Component component : getComponents ()) {
         component.setEnabled (enable);
         if (toolBarFlag != 0)
            return;
      }
      super.setEnabled (enable);
   }

   public void reset() {
      statusBox.setSelectedIndex (0);
      typeBox.setSelectedIndex (0);
      dateBox.setSelectedIndex (0);
      levelBox.setSelectedIndex (0);
      resourceBox.setSelectedIndex (0);
      currentQuery = null;
   }

   public ArrayList<String> getFilterValues() {
      return filterValues ;
   }

   /**
    * Parse a given string into a LinkedList of date ranges.
    *
    * @param filterString - The string to parse.
    *
    * @return A LinkedList of date ranges, as represented by the string.
    */
   private LinkedList<com.brabeza.FilterTerm> parseRanges(String filterString) {
      // Strings starting with the option prefix are parsed as resource options.
      String customTerm = StringDecoder.decode(labels[2]) + " ";
      LinkedList<com.brabeza.FilterTerm> list;
      if (filterString.startsWith(customTerm)) {
         list = com.brabeza.OptionTermParser.parse
                 (filterString.substring(customTerm.length()), SPVFrame.getPreferences());
         if (flag == 0)
            return list;
      }

      // Normal filter string representation, just return the parsed ranges.
      list = com.brabeza.TermParser.parse(filterString);
      return list;
   }

   /**
    * Returns a reference to the filter held by this toolbar,
    * modified variables are reflected in this object.
    *
    * @return Returns the filter.
    */
   public Filter getFilter() {
      return filter;
   }

   /**
    * Reset all the filter values to represent 'Any'.
    */
   private void resetValues() {
      // Clear old values.
      filterValues.clear();

      // Reset to 'Any'.
      filterValues.add(STATUS_ANY_OPTION);
      filterValues.add(TYPE_ANY_OPTION);
      filterValues.add(DATE_ANY_OPTION);
      filterValues.add(LEVEL_ANY_OPTION);
      filterValues.add(RESOURCE_ANY_OPTION);
   }

   /**
    * Sets the reference to filter, and updates the boxes from it.
    *
    * @param filter The filter to set to.
    */
   public void setFilter(Filter filter) {
      // Skip while filter changes are locked.
      if (!FilterLock.isLocked()) {
         // Track the new filter object, and activate updating mode.
         this.filter = filter;
         updating = true;

         // Reset to 'Any' when the description contains the marker text.
         if (this.filter.getDescription().contains(StringDecoder.decode(labels[4]))) {
            this.filter.setName("");
            resetValues();
            this.filter.setValues(filterValues);
         }

         apply: {
            // If the filter has no non-trivial filters, reset the boxes
            if (filter.isEmpty()) {
               getStatusBox().setSelectedIndex(0);
               getTypeBox().setSelectedIndex(0);
               getDateBox().setSelectedIndex(0);
               getLevelBox().setSelectedIndex(0);
               getResourceBox().setSelectedIndex(0);
               if (flag == 0)
                  break apply;
            }

            // Get the values to set from the filter.
            ArrayList<String> values = filter.getValues();

            // Set values.
            getStatusBox().setSelectedItem(values.get(FilterCategory.STATUS.ordinal()));
            getTypeBox().setSelectedItem(values.get(FilterCategory.TYPE.ordinal()));
            getDateBox().setSelectedItem(values.get(FilterCategory.DATE.ordinal()));
            getLevelBox().setSelectedItem(values.get(FilterCategory.LEVEL.ordinal()));
            getResourceBox().setSelectedItem(values.get(FilterCategory.RESOURCE.ordinal()));

            filterValues.clear();
            filterValues.addAll(values);
         }

         updating = false;
      }
   }

   public void refreshFromSpv ()
   {
      Preferences spv = SPVFrame.getPreferences();

      // Reflect the date range values as a readable string, and set filter.
      filterValues.set(FilterCategory.STATUS.ordinal(), spv.formatTerms(dateRanges));
      filterValues.set(FilterCategory.TYPE.ordinal(), spv.formatTerms(dateRanges));
      filterValues.set(FilterCategory.DATE.ordinal(), spv.formatTerms(dateRanges));
      filterValues.set(FilterCategory.LEVEL.ordinal(), spv.formatTerms(dateRanges));
      filterValues.set(FilterCategory.RESOURCE.ordinal(), spv.formatTerms(dateRanges));
   }

   /*
    * PUBLIC FilterToolBar METHODS
    */

   /**
    * Updates the available level options based on provided int, and the resources.
    */
   public void setLevelCount(int levelCount) {
      // Populate based on levelCount.
      populateLevels(levelCount);

      // Populate with any new resources from data source.
      populateResources();
   }

   private void populateLevels(int levelCount) {
      int toolBarFlag = FilterToolBar.flag;
      JComboBox levelBox = getLevelBox();

      // Clean out old values.
      levelBox.removeAllItems();

      // Add new values.
      levelBox.addItem(LEVEL_ANY_OPTION);
      levelBox.addItem(LEVEL_CUSTOM_OPTION);

      // Add a level 1 .. levelCount.
      for (int i = 1; i <= levelCount; i++) {
         String levelString = String.valueOf(i);
         levelBox.addItem (levelString);
         if (toolBarFlag != 0)
            break;
      }
   }

   /**
    * Obtains the latest set of candidate resources and resource options, and
    * refills the toolbar's resource box.
    */
   private void populateResources() {
      int toolBarFlag = FilterToolBar.flag;
      // Get the latest candidate resources for all entities.
      LinkedList<com.brabeza.Resource> resources;
      try {
         resources = SPVFrame.getPreferences().getResources();
      }
      catch (OutOfMemoryError oome) {
         throw oome;
      }
      catch (Exception e) {
         ErrorLogger.report(labels [3]);
         return;
      }

      // Tabulate resource names.
      LinkedList<String> resourceNames = new LinkedList<String>();
      Iterator<com.brabeza.Resource> it = resources.iterator();
      collect: {
         while (it.hasNext()) {
            com.brabeza.Resource resource = it.next();
            String name = resource.getName();
            if (toolBarFlag != 0)
               break collect;
            if (name != null && name.length() > 0)
               resourceNames.add(name);
         }

         // Sort in order to display in a sensible order.
         Collections.sort(resourceNames);
      }

      // Clean out old values.
      JComboBox resourceBox = getResourceBox();
      resourceBox.removeAllItems();

      // Add Any option.
      resourceBox.addItem(RESOURCE_ANY_OPTION);

      // Populate with the available candidate resources.
      String xpString;
      names: {
         for (String name : resourceNames) {
            if (toolBarFlag != 0) {
               xpString = name;
               break names;
            }
            resourceBox.addItem(name);
         }
         xpString = StringDecoder.decode(labels[2]) + " ";
      }

      // Add resource options.
      Iterator<String> xpIter =
              SPVFrame.getPreferences().getResourceOptions().iterator();
      while (xpIter.hasNext()) {
         String option = xpIter.next();
         resourceBox.addItem(xpString + option);
         if (toolBarFlag != 0)
            break;
      }
   }

   /*
    * Change notifications
    */

   public void onUpdate() {

   }

   public void onReset() {

   }

   // Update the levels list.
   public void onItemsChanged(com.brabeza.DataItem iterator, List<com.brabeza.DataItem> items) {
      // If there are items.
      if (items != null && items.size() > 0) {
         // Mark the toolbar level filter as refreshing.
         refreshing = true;

         // Reset the available level values.
         if (source != null) {
            populateLevels(source.getLevelCount());
         }

         // Done with the refresh.
         refreshing = false;
      }
   }

   // Update the resources list.
   public void onResourcesChanged(List<com.brabeza.Resource> resources) {
      // If there are resources.
      if (resources != null && resources.size() > 0) {
         // Mark the toolbar resource filter as refreshing.
         refreshing = true;

         // Reset the available resource values.
         populateResources();

         // Done with the refresh.
         refreshing = false;
      }
   }

   static FilterChangeListener getListener(FilterToolBar x0) {
      return x0.listener;
   }

   static boolean isValid(FilterToolBar x0) {
      return x0.checkExclusion();
   }

   static void setCategory(FilterToolBar x0, FilterCategory x1, LinkedList x2) {
      x0.updateFilter(x1, x2);
   }

   static JComboBox getStatusBoxOf(FilterToolBar x0) {
      return x0.statusBox;
   }

   static JComboBox getDateBoxOf(FilterToolBar x0) {
      return x0.dateBox;
   }

   static JComboBox getLevelBoxOf(FilterToolBar x0) {
      return x0.levelBox;
   }

   static JComboBox getResourceBoxOf(FilterToolBar x0) {
      return x0.resourceBox;
   }

   static boolean isRefreshing(FilterToolBar x0) {
      return x0.refreshing;
   }

   static LinkedList parseRangesOf(FilterToolBar x0, String x1) {
      return x0.parseRanges(x1);
   }

   private static char[] toChars(String s) {
      char ac[] = s.toCharArray();
      if (ac.length < 2) {
         if (ac.length != 0)
            ac[0] ^= 0x47;
         return ac;
      } else {
         return ac;
      }
   }

   // XOR each char with a five-value repeating key.
   private static String unmask(char[] chars) {
      int length = chars.length;
      int i = 0;
      do {
         int key;
         switch (i % 5) {
            case 0:
               key = 105;
               break;
            case 1:
               key = 18;
               break;
            case 2:
               key = 91;
               break;
            case 3:
               key = 107;
               break;
            default:
               key = 71;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
         i++;
      } while (i < length);
      return new String(chars).intern();
   }
}
