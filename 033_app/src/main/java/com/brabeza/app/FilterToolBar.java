/*
 * Builds a Swing toolbar of five combo boxes (status, type, date range, level, resource) and keeps
 * one text label per box in a selections list indexed by FilterField ordinal. buildToolbar fills
 * the boxes, seeds the list and a default EventFilter, and only then registers a listener on each
 * box, passing it the toolbar. Date choices go through setDateRange, which computes day, week,
 * month, quarter and year bounds and turns the choice into a Criterion list. applyCriteria formats
 * such a list into its slot, rebuilds the filter and, when the main window is active, dispatches a
 * change request and notifies the host. setFilter works the other way, from a filter to the boxes,
 * and raises the updating flag so those changes do not dispatch.
 */
package com.brabeza.app;

import com.brabeza.spv.FilterField;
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

import com.brabeza.Criterion;
import com.brabeza.DateContext;
import com.brabeza.Operator;

/**
 *
 * <p>Description: Implements a toolbar to manage event filters</p>
 */

public class FilterToolBar extends JToolBar
{
  /**
   * Five labels, one per FilterField, read and written by ordinal; created in buildToolbar, so it
   * is null until that runs.
   */
  private ArrayList<String> selections = null;
  private JComboBox statusCombo, typeCombo, dateCombo, levelCombo, resourceCombo;
  private FilterHost host = null;

  /**
   * Only cleared, by reset; nothing here sets it.
   */
  DateRange activeFilter = null;
  /**
   * Index of the last date choice that was applied, so a cancelled custom range dialog can put the
   * date box back.
   */
  private int lastDateIndex = 0;
  /**
   * Set by the constructors before buildToolbar runs, because buildToolbar reads it to decide
   * which date ranges to offer.
   */
  private boolean visible = false;

  ToolBarHelper helper;
  /**
   * The default criterion list, a single any-value Criterion; applyCriteria falls back to it
   * whenever it is handed null.
   */
  LinkedList<Criterion> criteria = null;
  EventFilter filterModel = null;

  /**
   * True while setFilter moves the boxes; applyCriteria then only records the label and skips
   * rebuilding and dispatch.
   */
  private boolean updating = false;

  /**
   * Defines the filters that this toolbar can suppport
   */
  public static final String ALL_STATUS = Messages.getString(decodeString(xorChars("")));
  /**
   * Each label is looked up through Messages when the class loads, so the combo items and the
   * equals checks in setDateRange compare against the same strings.
   */
  public static final String ALL_TYPES = Messages.getString(decodeString(xorChars("")));
  public static final String ANY_DATE = Messages.getString(decodeString(xorChars("")));
  public static final String ANY_LEVEL = Messages.getString(decodeString(xorChars("")));
  public static final String ANY_RESOURCE = Messages.getString(decodeString(xorChars("")));
  public static final String THIS_WEEK_INCLUSIVE = Messages.getString(decodeString(xorChars("")));
  public static final String THIS_WEEK_EXCLUSIVE = Messages.getString(decodeString(xorChars("")));
  public static final String THIS_MONTH_INCLUSIVE = Messages.getString(decodeString(xorChars("")));
  public static final String THIS_MONTH_EXCLUSIVE = Messages.getString(decodeString(xorChars("")));
  public static final String TODAY_INCLUSIVE = Messages.getString(decodeString(xorChars("")));
  public static final String TODAY_EXCLUSIVE = Messages.getString(decodeString(xorChars("")));
  public static final String THIS_QUARTER_INCLUSIVE = Messages.getString(decodeString(xorChars("")));
  public static final String THIS_QUARTER_EXCLUSIVE = Messages.getString(decodeString(xorChars("")));
  public static final String THIS_YEAR_INCLUSIVE = Messages.getString(decodeString(xorChars("")));
  public static final String THIS_YEAR_EXCLUSIVE = Messages.getString(decodeString(xorChars("")));
  public static final String TODAY_DURATION = Messages.getString(decodeString(xorChars("")));
  public static final String WEEK_DURATION = Messages.getString(decodeString(xorChars("")));
  public static final String MONTH_DURATION = Messages.getString(decodeString(xorChars("")));
  public static final String QUARTER_DURATION = Messages.getString(decodeString(xorChars("")));
  public static final String YEAR_DURATION = Messages.getString(decodeString(xorChars("")));
  public static final String CUSTOM_RANGE = Messages.getString(decodeString(xorChars("")));
  public static final String ON_DATE = Messages.getString(decodeString(xorChars("")));
  public static final String CUSTOM_ON_DATE = Messages.getString(decodeString(xorChars("")));
  public static final String LAST_24_HOURS = Messages.getString(decodeString(xorChars("")));
  public static final String LAST_7_DAYS = Messages.getString(decodeString(xorChars("")));
  public static final String LAST_30_DAYS = Messages.getString(decodeString(xorChars("")));
  public static final String LAST_90_DAYS = Messages.getString(decodeString(xorChars("")));
  public static final String LAST_YEAR = Messages.getString(decodeString(xorChars("")));
  public static final String ANY_DATE_ALT = Messages.getString(decodeString(xorChars("")));
  public static final String YESTERDAY_ALT = Messages.getString(decodeString(xorChars("")));
  public static final String TODAY_ALT = Messages.getString(decodeString(xorChars("")));
  public static final String ALL_TIME = Messages.getString(decodeString(xorChars("")));
  public static final String THIS_WEEK_ALT = Messages.getString(decodeString(xorChars("")));
  public static final String THIS_MONTH_ALT = Messages.getString(decodeString(xorChars("")));
  public static final String THIS_QUARTER_ALT = Messages.getString(decodeString(xorChars("")));
  public static final String THIS_YEAR_ALT = Messages.getString(decodeString(xorChars("")));
  public static final String ERROR_LEVEL = Messages.getString(decodeString(xorChars("")));
  public static final String ERROR_TYPE = Messages.getString(decodeString(xorChars("")));
  public static final String WARNING_TYPE = Messages.getString(decodeString(xorChars("")));

  public static final String LABEL_CRITERIA = Messages.getString(decodeString(xorChars("")));
  public static final String LABEL_RESET = Messages.getString(decodeString(xorChars("")));
  public static final String LABEL_PREFIX = Messages.getString(decodeString(xorChars("")));
  public static final String NONE_LEVEL = Messages.getString(decodeString(xorChars("")));

  /**
   * Shared by every instance and read into a local d by several methods; nonzero values change
   * branches in buildToolbar, setDateRange, setEnabled and setFilter.
   */
  public static int disabledFlag=0;

  /**
   * Keys that are decoded here but resolved later at their use: index 2 gives the leading toolbar
   * label, 3 is logged as is by checkAndWarn, 0 is the caption prefix in parseCriteria and 1 is
   * the description marker in setFilter.
   */
  private static final String[] encodedLabels = {
       decodeString(xorChars("")),
       decodeString(xorChars("")),
       decodeString(xorChars("")),
       decodeString(xorChars(""))
  };

  /**
   * customerDefined becomes the visible flag: false adds ten extra date ranges, but isVisible then
   * reports the toolbar as hidden.
   */
  public FilterToolBar(String name,FilterHost parent, boolean customerDefined)
  {
    super(name);
    this.visible = customerDefined;
    buildToolbar(parent);
  }

  public FilterToolBar(String name,FilterHost parent)
  {
    super(name);
    this.visible = true;
    buildToolbar(parent);
  }

  /**
   * Formats the list with the main window's DateContext and stores the text in the slot of the
   * given field. With updating false, it rebuilds filterModel under its old name from the live
   * selections list. If the main window is active, it also dispatches a FilterChangeRequest for
   * the session's context id and calls host.filterChanged(false, this). filterModel must already
   * exist, which buildToolbar guarantees.
   */
  private void applyCriteria(FilterField field, LinkedList<Criterion> c){
    // A null list, as setDateRange passes for ANY_DATE, a cancelled or empty date dialog, or an
    // unmatched label, stands for the default any-value criterion.
    if (null == c)
      c = criteria;

    String uiCriteria = MainWindow.getDateContext().format(c);

    selections.set(field.ordinal(),uiCriteria);

    if (!updating){
        filterModel = new EventFilter(filterModel.getName(),selections);
          if (MainWindow.isActive()){
            MainWindow.dispatch(new FilterChangeRequest(Session.getInstance().getContext().getId(),
                                new EventFilter(filterModel.getName(), selections)));
          host.filterChanged(false,this);
          }
    }
  }

  public void buildToolbar(FilterHost parent)
  {
    int d = disabledFlag;

    host=parent;

    //init toolbar params
    this.setFloatable(false);
    // The label text comes from a decoded key resolved through Messages.
    JLabel l = new JLabel(Messages.getString(encodedLabels[2]));
    this.add(l);

    this.addSeparator();
    helper = new ToolBarHelper(this);
    // The add order below must match the FilterField ordinals of STATUS, TYPE, DATE, LEVEL and
    // RESOURCE, because setFilter and applyCriteria index this list by ordinal. The capacity does
    // not set a size: set() only works once all five entries are added.
    selections = new ArrayList<String>(FilterField.values().length);
    selections.add(ALL_STATUS);
    selections.add(ALL_TYPES);
    selections.add(ANY_DATE);
    selections.add(ANY_LEVEL);
    selections.add(ANY_RESOURCE);
    // Starts with an empty name; later rebuilds in applyCriteria keep that name.
    filterModel = new EventFilter("", selections);

    Vector<String> options = new Vector<String>();
    options.addElement(ALL_STATUS);
    options.addElement(TODAY_ALT);
    options.addElement(THIS_WEEK_ALT);
    options.addElement(YESTERDAY_ALT);
    options.addElement(ANY_DATE_ALT);
    options.addElement(THIS_YEAR_ALT);
    options.addElement(THIS_QUARTER_ALT);
    options.addElement(THIS_MONTH_ALT);
    statusCombo = new JComboBox(options);
    // Caps the width at the preferred size so the toolbar layout does not stretch the box.
    statusCombo.setMaximumSize(statusCombo.getPreferredSize());
    this.add(statusCombo);
    this.addSeparator();

    Vector<String> types = new Vector<String>();
    types.addElement(ALL_TYPES);
    types.addElement(ERROR_TYPE);
    types.addElement(WARNING_TYPE);
    types.addElement(ERROR_LEVEL);
    typeCombo = new JComboBox(types);
    typeCombo.setMaximumSize(typeCombo.getPreferredSize());
    this.add(typeCombo);
    this.addSeparator();

    // ANY_DATE must stay at index 0, since reset and setFilter select index 0 to mean no date
    // filter.
    Vector<String> ranges = new Vector<String>();
    ranges.addElement(ANY_DATE);
    ranges.addElement(TODAY_DURATION);
    ranges.addElement(CUSTOM_RANGE);
    ranges.addElement(THIS_WEEK_INCLUSIVE);
    ranges.addElement(THIS_WEEK_EXCLUSIVE);
    ranges.addElement(THIS_MONTH_INCLUSIVE);
    ranges.addElement(THIS_MONTH_EXCLUSIVE);
    ranges.addElement(ON_DATE);
    ranges.addElement(LAST_24_HOURS);
    ranges.addElement(LAST_7_DAYS);
    ranges.addElement(LAST_30_DAYS);
    ranges.addElement(LAST_90_DAYS);
    ranges.addElement(LAST_YEAR);

    // These ten ranges appear only for a toolbar built with visible false; setDateRange handles
    // them whatever list the box shows.
    if (!visible) {
      ranges.addElement(TODAY_INCLUSIVE);
      ranges.addElement(TODAY_EXCLUSIVE);
      ranges.addElement(THIS_QUARTER_INCLUSIVE);
      ranges.addElement(THIS_QUARTER_EXCLUSIVE);
      ranges.addElement(THIS_YEAR_INCLUSIVE);
      ranges.addElement(THIS_YEAR_EXCLUSIVE);
      ranges.addElement(WEEK_DURATION);
      ranges.addElement(MONTH_DURATION);
      ranges.addElement(QUARTER_DURATION);
      ranges.addElement(YEAR_DURATION);

    }

    dateCombo = new JComboBox(ranges);
    dateCombo.setMaximumSize(dateCombo.getPreferredSize());
    this.add(dateCombo);
    this.addSeparator();

    criteria = new LinkedList<Criterion>();
    // Default criterion used by applyCriteria for a null list and copied into every slot by
    // resetCriteria.
    criteria.add(new Criterion(0, Operator.IS_ANY_VALUE,null,null,true));
    Vector<String> levels = new Vector<String>();
    levels.addElement(ANY_LEVEL);
    levels.addElement(NONE_LEVEL);
    levelCombo = new JComboBox(levels);
    Dimension prefSize = new Dimension((int)levelCombo.getPreferredSize().getWidth(),(int)levelCombo.getPreferredSize().getHeight());
    levelCombo.setMaximumSize(prefSize);
    this.add(levelCombo);
    this.addSeparator();

    Vector<String> resources = new Vector<String>();
    resources.addElement(ANY_RESOURCE);
    resourceCombo = new JComboBox(resources);
    // Fixes the resource box at 200 pixels wide while keeping its preferred height.
    prefSize = new Dimension(200, (int)resourceCombo.getPreferredSize().getHeight());
    resourceCombo.setMaximumSize(prefSize);
    this.add(resourceCombo);
    this.addSeparator();

    // Listeners are attached only after every box is filled and selections is seeded, so filling
    // the boxes sends nothing to them.
    statusCombo.addActionListener(new StatusComboListener(this,ALL_STATUS));
    typeCombo.addActionListener(new TypeComboListener(this,ALL_TYPES));
    dateCombo.addActionListener(new DateComboListener(this,ANY_DATE));
    levelCombo.addActionListener(new LevelComboListener(this, ANY_LEVEL));
    resourceCombo.addActionListener(new ResourceComboListener(this, ANY_RESOURCE));
    if (d!=0){
      MainWindow.counter++;
    }

  }

  /**
   * Logs the third key at level 10 when the environment reports pending work, then returns that
   * pending state, queried a second time.
   */
  private boolean checkAndWarn(){
    if (AppEnvironment.isPending()){
      Logger.log(10, encodedLabels[3]);
    }
    return AppEnvironment.isPending();
  }

  /**
   * An empty label means use the date box's current item; other labels, such as CUSTOM_ON_DATE and
   * ALL_TIME, which the box never lists, can be passed in directly. A null base uses the current
   * time and builds relative criteria; a given base builds fixed ones anchored at that moment.
   */
  public void setDateRange(String label, GregorianCalendar base)
  {
    {
      int d = disabledFlag;
      String selectedItem = label;
      if (selectedItem.equals(""))
        selectedItem = (String)dateCombo.getSelectedItem();
      GregorianCalendar now = new GregorianCalendar();
      boolean useBase = false;
      if (base == null) {
        now.setTimeInMillis(System.currentTimeMillis());
        if (d!=0){
          useBase = true;
          now.setTimeInMillis(base.getTimeInMillis());
        }
      } else {
        now.setTimeInMillis(base.getTimeInMillis());
        useBase = true;
      }
      // Today
      GregorianCalendar startOfDayCal = (GregorianCalendar)now.clone();
      // endOfDayCal is start plus one day minus one second, so a start of 00:00:00 gives 23:59:59
      // on the same day.
      CalendarUtils.setToZeroHourInDay(startOfDayCal,false);
      GregorianCalendar endOfDayCal = (GregorianCalendar)startOfDayCal.clone();
      CalendarUtils.setToZeroHourInDay(endOfDayCal,false);
      endOfDayCal.add(Calendar.DAY_OF_YEAR, 1);
      endOfDayCal.add(Calendar.SECOND, -1);

      // Start of week
      now.setFirstDayOfWeek(MainWindow.getDateContext().getFirstDayOfWeek());
      // Days back to the configured first day of the week. With Monday (2) first, Thursday (5)
      // gives (5-2+7)%7 = 3 and Sunday (1) gives (1-2+7)%7 = 6. The first day is set on now before
      // the clones, so they inherit it.
      int diff = (now.get(Calendar.DAY_OF_WEEK)-now.getFirstDayOfWeek() + 7) % 7;
      GregorianCalendar startOfWeekCal = (GregorianCalendar)now.clone();
      startOfWeekCal.add(Calendar.DATE,-diff);
      CalendarUtils.setToZeroHourInDay(startOfWeekCal,false);
      // End of Week
      GregorianCalendar endOfWeekCal = (GregorianCalendar)startOfWeekCal.clone();
      // Seven days minus one second gives the last second of the week.
      endOfWeekCal.add(Calendar.DATE, 7);
      endOfWeekCal.add(Calendar.SECOND, -1);

      // Start of Month
      GregorianCalendar startOfMonthCal = (GregorianCalendar)now.clone();
      CalendarUtils.setToZeroHourInDay(startOfMonthCal,true);
      // End of Month
      GregorianCalendar endOfMonthCal = (GregorianCalendar)startOfMonthCal.clone();
      endOfMonthCal.add(Calendar.MONTH, 1);
      endOfMonthCal.add(Calendar.SECOND, -1);

      // Start of Quarter
      int quarterNum = CalendarUtils.getQuarter(now.get(Calendar.MONTH));
      GregorianCalendar startOfQuarterCal = (GregorianCalendar)now.clone();
      // For quarter number q, the start month index is 3q-3: q = 2 gives index 3, April in
      // Calendar's zero-based months.
      startOfQuarterCal.set(Calendar.MONTH, 3*quarterNum-3);
      CalendarUtils.setToZeroHourInDay(startOfQuarterCal,true);
      GregorianCalendar endOfQuarterCal = (GregorianCalendar)startOfQuarterCal.clone();
      // End of Quarter
      endOfQuarterCal.add(Calendar.MONTH, 3);
      endOfQuarterCal.add(Calendar.SECOND, -1);

      // Start of Year
      GregorianCalendar startOfYearCal = (GregorianCalendar)now.clone();
      CalendarUtils.setToZeroHourInDay(startOfYearCal, true);
      // The month is set to January after zeroing, so the year start lands on the first month
      // whatever month now holds.
      startOfYearCal.set(Calendar.MONTH, Calendar.JANUARY);
      // End of Year
      GregorianCalendar endOfYearCal = (GregorianCalendar)startOfYearCal.clone();
      endOfYearCal.add(Calendar.YEAR, 1);
      endOfYearCal.add(Calendar.SECOND, -1);

      // This local hides the field of the same name; leaving it null makes applyCriteria use the
      // default any-value criterion.
      LinkedList<Criterion> criteria = null;

      // Any date records its index and applies the default criterion at once, skipping the
      // recording step at the end.
      if (selectedItem.equals(ANY_DATE)&&d==0){
        lastDateIndex = dateCombo.getSelectedIndex();
        applyCriteria(FilterField.DATE, criteria);
        return;

      }else if (selectedItem.equals(CUSTOM_RANGE)){
        // Cancelling puts the box back to lastDateIndex and returns without touching the filter.
        DateRangeDialog.show(MainWindow.frame);
        if (DateRangeDialog.getResult() == 1) {
          criteria = Criterion.customRange(DateRangeDialog.getStartDate(),
                                    DateRangeDialog.getEndDate());
        } else {
          dateCombo.setSelectedIndex(lastDateIndex);
          return;
        }
      } else if (selectedItem.equals(TODAY_INCLUSIVE)){
        // Each inclusive period uses a fixed range with true when anchored at a base, else
        // relativeRange with 2; the exclusive periods below use false and 3.
        if (useBase)
          criteria = Criterion.fixedRange(startOfDayCal.getTime(),endOfDayCal.getTime(),true);
        else
          criteria = Criterion.relativeRange(2, startOfDayCal.getTime(),endOfDayCal.getTime());
      } else if (selectedItem.equals(THIS_WEEK_INCLUSIVE)){
        if (useBase)
          criteria = Criterion.fixedRange(startOfWeekCal.getTime(),endOfWeekCal.getTime(),true);
        else
          criteria = Criterion.relativeRange(2, startOfWeekCal.getTime(),endOfWeekCal.getTime());
      } else if (selectedItem.equals(THIS_MONTH_INCLUSIVE)){
        if (useBase)
          criteria = Criterion.fixedRange(startOfMonthCal.getTime(),endOfMonthCal.getTime(),true);
        else
          criteria = Criterion.relativeRange(2, startOfMonthCal.getTime(),endOfMonthCal.getTime());
      } else if (selectedItem.equals(THIS_QUARTER_INCLUSIVE)){
        if (useBase)
          criteria = Criterion.fixedRange(startOfQuarterCal.getTime(),endOfQuarterCal.getTime(),true);
        else
          criteria = Criterion.relativeRange(2, startOfQuarterCal.getTime(),endOfQuarterCal.getTime());
      } else if (selectedItem.equals(THIS_YEAR_INCLUSIVE)){
        if (useBase)
          criteria = Criterion.fixedRange(startOfYearCal.getTime(),endOfYearCal.getTime(),true);
        else
          criteria = Criterion.relativeRange(2, startOfYearCal.getTime(),endOfYearCal.getTime());
      } else if (selectedItem.equals(TODAY_EXCLUSIVE)){
        if (useBase)
          criteria = Criterion.fixedRange(startOfDayCal.getTime(),endOfDayCal.getTime(),false);
        else
          criteria = Criterion.relativeRange(3, startOfDayCal.getTime(),endOfDayCal.getTime());
      } else if (selectedItem.equals(THIS_WEEK_EXCLUSIVE)){
        if (useBase)
          criteria = Criterion.fixedRange(startOfWeekCal.getTime(),endOfWeekCal.getTime(),false);
        else
          criteria = Criterion.relativeRange(3, startOfWeekCal.getTime(),endOfWeekCal.getTime());
      } else if (selectedItem.equals(THIS_MONTH_EXCLUSIVE)){
        if (useBase)
          criteria = Criterion.fixedRange(startOfMonthCal.getTime(),endOfMonthCal.getTime(),false);
        else
          criteria = Criterion.relativeRange(3, startOfMonthCal.getTime(),endOfMonthCal.getTime());
      } else if (selectedItem.equals(THIS_QUARTER_EXCLUSIVE)){
        if (useBase)
          criteria = Criterion.fixedRange(startOfQuarterCal.getTime(),endOfQuarterCal.getTime(),false);
        else
          criteria = Criterion.relativeRange(3, startOfQuarterCal.getTime(),endOfQuarterCal.getTime());
      } else if (selectedItem.equals(THIS_YEAR_EXCLUSIVE)){
        if (useBase)
          criteria = Criterion.fixedRange(startOfYearCal.getTime(),endOfYearCal.getTime(),false);
        else
          criteria = Criterion.relativeRange(3, startOfYearCal.getTime(),endOfYearCal.getTime());
      } else if (selectedItem.equals(TODAY_DURATION)){
        // Duration choices use the same period bounds, through fixedDuration or relativeDuration.
        if (useBase)
          criteria = Criterion.fixedDuration(startOfDayCal.getTime(), endOfDayCal.getTime());
        else
          criteria = Criterion.relativeDuration(startOfDayCal.getTime(), endOfDayCal.getTime());
      } else if (selectedItem.equals(WEEK_DURATION)){
        if (useBase)
          criteria = Criterion.fixedDuration(startOfWeekCal.getTime(), endOfWeekCal.getTime());
        else
          criteria = Criterion.relativeDuration(startOfWeekCal.getTime(), endOfWeekCal.getTime());
      } else if (selectedItem.equals(MONTH_DURATION)){
        if (useBase)
          criteria = Criterion.fixedDuration(startOfMonthCal.getTime(), endOfMonthCal.getTime());
        else
          criteria = Criterion.relativeDuration(startOfMonthCal.getTime(), endOfMonthCal.getTime());
      } else if (selectedItem.equals(QUARTER_DURATION)){
        if (useBase)
          criteria = Criterion.fixedDuration(startOfQuarterCal.getTime(), endOfQuarterCal.getTime());
        else
          criteria = Criterion.relativeDuration(startOfQuarterCal.getTime(), endOfQuarterCal.getTime());
      } else if (selectedItem.equals(YEAR_DURATION)){
        if (useBase)
          criteria = Criterion.fixedDuration(startOfYearCal.getTime(), endOfYearCal.getTime());
        else
          criteria = Criterion.relativeDuration(startOfYearCal.getTime(), endOfYearCal.getTime());
      } else if (selectedItem.equals(ON_DATE)){
        DateSelectionDialog.show(MainWindow.frame, SelectionMode.DATE);
        // A cancelled dialog returns without applying anything and without updating lastDateIndex;
        // a null date leaves criteria null, so the default applies.
        if (DateSelectionDialog.getResult() != 1) {
          return;
        }
        Date d1 = DateSelectionDialog.getDate();
        if (d1 != null){
          criteria = Criterion.onDate(d1);
        }
      } else if (selectedItem.equals(CUSTOM_ON_DATE)){
        DateRangeDialog.show(MainWindow.frame);
        if (DateRangeDialog.getResult()==1){
          criteria = Criterion.customOnDate(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
        }
      } else if (selectedItem.equals(LAST_24_HOURS)){
        criteria = Criterion.last24Hours();
      } else if (selectedItem.equals(LAST_7_DAYS)){
        criteria = Criterion.last7Days();
      } else if (selectedItem.equals(LAST_30_DAYS)){
        criteria = Criterion.last30Days();
      } else if (selectedItem.equals(LAST_90_DAYS)){
        criteria = Criterion.last90Days();
      } else if (selectedItem.equals(LAST_YEAR)){
        criteria = Criterion.lastYear();
      } else if (selectedItem.equals(ALL_TIME)){
        criteria = Criterion.allTime();
      }
      // Recorded before applying, so a later cancelled custom range returns here.
      lastDateIndex = dateCombo.getSelectedIndex();
      applyCriteria(FilterField.DATE, criteria);

    }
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

  public JComboBox getStatusCombo() {
    return statusCombo;
  }

  public JComboBox getTypeCombo(){
    return typeCombo;
  }

  /**
   * Swing consults isVisible for layout and painting, so a toolbar built with visible false stays
   * hidden whatever setVisible is given.
   */
  @Override
  public boolean isVisible()
  {
    return this.visible;
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    int d = disabledFlag;
    // Enables or disables each child box and label before the toolbar itself.
    Component[] components = getComponents();
    for (int i = 0, j = components.length; i < j;i++){
      components[i].setEnabled(enabled);
      if (d!=0)
        return;
      if (d!=0)
        break;
    }

    super.setEnabled(enabled);
  }

  /**
   * Returns every box to index 0, its any or all entry; JComboBox fires its action listeners on
   * these changes.
   */
  public void reset()
  {
    statusCombo.setSelectedIndex(0);
    typeCombo.setSelectedIndex(0);
    dateCombo.setSelectedIndex(0);
    levelCombo.setSelectedIndex(0);
    resourceCombo.setSelectedIndex(0);
    activeFilter = null;
  }

  /**
   * Returns the live list, so changes made by a caller alter the labels this toolbar dispatches.
   */
  public ArrayList<String> getSelections()
  {
    return selections;
  }

  /**
   * A caption that starts with the resolved prefix plus a space is parsed without that prefix and
   * with true; any other caption is parsed whole with false, both through the main window's
   * DateContext.
   */
  private LinkedList<Criterion> parseCriteria(String captionFilter){
    String customPrefix = Messages.getString(encodedLabels[0])+" ";

    if (captionFilter.startsWith(customPrefix))
      return Criterion.parse(captionFilter.substring(customPrefix.length()), true, MainWindow.getDateContext());
    else
      return Criterion.parse(captionFilter, false, MainWindow.getDateContext());

  }

  public EventFilter getFilter(){
    return filterModel;
  }

  /**
   * Does nothing while FilterLock is suppressed. Otherwise the given filter becomes the model, and
   * it is changed directly: a description holding the marker text gets an empty name and this
   * toolbar's selections list.
   */
  public void setFilter(EventFilter filter){
    if (FilterLock.isSuppressed())
      return;

    filterModel = filter;
    updating = true;
    if (filterModel.getDescription().contains(Messages.getString(encodedLabels[1]))){
      filterModel.setName("");
      filterModel.setSelections(selections);
    }

    // A default filter puts every box back to index 0; otherwise each box selects the label stored
    // at its field's ordinal. A label a box does not list leaves that box unchanged, as JComboBox
    // ignores unknown items when not editable.
    boolean isDefault = filter.isDefault();
    if (isDefault){
      getStatusCombo().setSelectedIndex(0);
      getTypeCombo().setSelectedIndex(0);
      getDateCombo().setSelectedIndex(0);
      getLevelCombo().setSelectedIndex(0);
      getResourceCombo().setSelectedIndex(0);
    }
    if (!isDefault || disabledFlag!=0) {
      ArrayList criteria = filter.getSelections();
      getStatusCombo().setSelectedItem(criteria.get(FilterField.STATUS.ordinal()));
      getTypeCombo().setSelectedItem(criteria.get(FilterField.TYPE.ordinal()));
      getDateCombo().setSelectedItem(criteria.get(FilterField.DATE.ordinal()));
      getLevelCombo().setSelectedItem(criteria.get(FilterField.LEVEL.ordinal()));
      getResourceCombo().setSelectedItem(criteria.get(FilterField.RESOURCE.ordinal()));
    }
    // Cleared only at the end; an exception from a listener above would leave it set and mute
    // every later applyCriteria dispatch.
    updating = false;
  }

  /**
   * Writes the same formatted default criterion into all five slots, without moving the boxes or
   * dispatching a change.
   */
  public void resetCriteria(){
    DateContext resources = MainWindow.getDateContext();
    selections.set(FilterField.STATUS.ordinal(), resources.format(criteria));
    selections.set(FilterField.TYPE.ordinal(), resources.format(criteria));
    selections.set(FilterField.DATE.ordinal(), resources.format(criteria));
    selections.set(FilterField.LEVEL.ordinal(), resources.format(criteria));
    selections.set(FilterField.RESOURCE.ordinal(), resources.format(criteria));
  }

  // Static accessors for the toolbar's private members
  static FilterHost hostOf(FilterToolBar toolBar){
    return toolBar.host;
  }

  static boolean warnIfPending(FilterToolBar toolBar){
    return toolBar.checkAndWarn();
  }

  static void applyCriteriaFor(FilterToolBar toolBar, FilterField field, LinkedList list){
    toolBar.applyCriteria(field, list);
  }

  static LinkedList parseCriteriaFor(FilterToolBar toolBar, String captionFilter){
    return toolBar.parseCriteria(captionFilter);
  }

  // Flips the first character of single-character strings
  private static char[] xorChars(String s){
    // The loop body runs once: an empty or multi-character array comes back unchanged, so only a
    // one-character array has its first character XORed with 0x64.
    char[] chars = s.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2 || length == 0)
        return chars;
    } while (length == 0);
    chars[0] ^= 0x64;
    return chars;
  }

  // XORs every character with a repeating five-value key
  private static String decodeString(char[] chars){
    int i = 0;
    do {
      int key;
      // The key repeats every five positions: index 7 takes 7 % 5 = 2 and uses 63.
      switch (i % 5) {
        case 0:
          key = 34;
          break;
        case 1:
          key = 51;
          break;
        case 2:
          key = 63;
          break;
        case 3:
          key = 80;
          break;
        default:
          key = 100;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    // Interned, so equal decoded keys share one String instance.
    return new String(chars).intern();
  }
}
