/*
 * Builds a non-floating Swing toolbar with five combo boxes (status, type, date, level, resource)
 * and keeps one filter description per column in filterValues, read and written by FilterColumn
 * ordinal. Combo listener classes reach private state through the static package helpers at the
 * end, mainly setFilterFor and parseFilterFor, which lead to setFilterValues. That method
 * describes the chosen filter list through the document view, rebuilds filterState and, while
 * shadowing is active and the trial has not expired, sends a ShadowRequest and notifies the
 * ToolBarListener. restoreState raises the updating flag so that combo changes made while
 * restoring do not rebuild or send state, and suppressEvents marks the times when the level combo
 * or the resource combo is being refilled. initToolbar must run first because it creates the
 * combos, the value list and the default filter list that every other method uses.
 */
package com.brabeza.shadow;

import com.brabeza.ui.FilterColumn;
import com.brabeza.settings.DateUtils;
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

import com.brabeza.DocumentView;
import com.brabeza.FilterEntry;
import com.brabeza.FilterOperator;
import com.brabeza.LogEntry;
import com.brabeza.ShadowItem;

/**
 * Toolbar presents fast way to filter log entries based on one of five filters - result status,
 * activity type, time interval, logging level, and resource involved.
 */
public class LogFilterToolBar extends JToolBar implements Lifecycle, FilterObserver {
  /**
   * One description per filter column; resetValues fills the positions in the order status, type,
   * date, level, resource, and these positions must line up with the FilterColumn ordinals that
   * setFilterValues and restoreState use.
   */
  private ArrayList<String> filterValues = null;
  private JComboBox statusCombo;
  private JComboBox typeCombo;
  private JComboBox dateCombo;
  private JComboBox levelCombo;
  private JComboBox resourceCombo;
  private ToolBarListener listener = null;
  FilterSelection selection = null;
  /**
   * Combo index of the last applied date choice, restored when the custom range dialog is
   * cancelled so the combo goes back to the filter still in force.
   */
  private int lastDateIndex = 0;
  /**
   * Also the value isVisible reports, and when false initToolbar adds the ten extra date choices
   * (day, quarter, year, their exclusive forms and the four longer ranges).
   */
  private boolean visibleOnly = false;
  MenuHandler menuHandler;
  /**
   * Default filter list holding a single IS_ANY_VALUE entry; setFilterValues falls back to it
   * whenever it is given a null list, and refreshValues describes it.
   */
  LinkedList<FilterEntry> filterList = null;
  FilterState filterState = null;
  /**
   * True only while restoreState is selecting saved items, so that the listener callbacks fired by
   * those selections only record values and do not rebuild filterState or send it.
   */
  private boolean updating = false;
  /**
   * Kept so bindLevelListener can remove the previous listener before adding a new one, leaving
   * exactly one LevelListener on the combo.
   */
  private Action levelAction = null;
  private Action resourceAction = null;

  /**
   * Set only by the second constructor; onFilterChanged reads the maximum level from it, so with
   * the first constructor levels are never refreshed that way.
   */
  private Refresher refresher = null;
  /**
   * Exposed to the listener classes through isSuppressed while the level or resource combo is
   * being refilled.
   */
  private boolean suppressEvents = false;


  //predefined words

  public static final String statusAny = Messages.getText(decode(toKeyChars("")));
  public static final String typeAny = Messages.getText(decode(toKeyChars("")));
  public static final String dateAny = Messages.getText(decode(toKeyChars("")));
  public static final String levelAny = Messages.getText(decode(toKeyChars("")));
  public static final String resourceAny = Messages.getText(decode(toKeyChars("")));
  public static final String dateWeek = Messages.getText(decode(toKeyChars("")));
  public static final String dateWeekExclusive = Messages.getText(decode(toKeyChars("")));
  public static final String dateMonth = Messages.getText(decode(toKeyChars("")));
  public static final String dateMonthExclusive = Messages.getText(decode(toKeyChars("")));
  public static final String dateDay = Messages.getText(decode(toKeyChars("")));
  public static final String dateDayExclusive = Messages.getText(decode(toKeyChars("")));
  public static final String dateQuarter = Messages.getText(decode(toKeyChars("")));
  public static final String dateQuarterExclusive = Messages.getText(decode(toKeyChars("")));
  public static final String dateYear = Messages.getText(decode(toKeyChars("")));
  public static final String dateYearExclusive = Messages.getText(decode(toKeyChars("")));
  public static final String dateDayRange = Messages.getText(decode(toKeyChars("")));
  public static final String dateWeekRange = Messages.getText(decode(toKeyChars("")));
  public static final String dateMonthRange = Messages.getText(decode(toKeyChars("")));
  public static final String dateQuarterRange = Messages.getText(decode(toKeyChars("")));
  public static final String dateYearRange = Messages.getText(decode(toKeyChars("")));
  public static final String dateCustom = Messages.getText(decode(toKeyChars("")));
  public static final String datePicked = Messages.getText(decode(toKeyChars("")));
  public static final String dateCustomRange = Messages.getText(decode(toKeyChars("")));
  public static final String dateLast24Hours = Messages.getText(decode(toKeyChars("")));
  public static final String dateLast48Hours = Messages.getText(decode(toKeyChars("")));
  public static final String dateLast7Days = Messages.getText(decode(toKeyChars("")));
  public static final String dateLast30Days = Messages.getText(decode(toKeyChars("")));
  public static final String dateLast90Days = Messages.getText(decode(toKeyChars("")));
  public static final String statusFailed = Messages.getText(decode(toKeyChars("")));
  public static final String statusDone = Messages.getText(decode(toKeyChars("")));
  public static final String statusActive = Messages.getText(decode(toKeyChars("")));
  public static final String dateLastYear = Messages.getText(decode(toKeyChars("")));
  public static final String statusPending = Messages.getText(decode(toKeyChars("")));
  public static final String statusInfo = Messages.getText(decode(toKeyChars("")));
  public static final String statusError = Messages.getText(decode(toKeyChars("")));
  public static final String statusWarning = Messages.getText(decode(toKeyChars("")));
  public static final String typeOther = Messages.getText(decode(toKeyChars("")));
  public static final String typeSystem = Messages.getText(decode(toKeyChars("")));
  public static final String typeUser = Messages.getText(decode(toKeyChars("")));
  public static final String resourceHost = Messages.getText(decode(toKeyChars("")));
  public static final String resourceUser = Messages.getText(decode(toKeyChars("")));
  public static final String resourceSource = Messages.getText(decode(toKeyChars("")));
  public static final String levelNone = Messages.getText(decode(toKeyChars("")));
  // checked by several methods to alter their flow
  public static int flowFlag;
  /**
   * Five message keys used by position: 0 is the marker text restoreState looks for, 1 is logged
   * by isReady, 2 is the package prefix, 3 is reported when reading entries fails and 4 is the
   * toolbar label.
   */
  private static final String[] lookupKeys = {decode(toKeyChars("")), decode(toKeyChars("")), decode(toKeyChars("")), decode(toKeyChars("")), decode(toKeyChars(""))};

  /**
   * Keeps the caller's visibleOnly choice and has no refresher, so onFilterChanged never
   * repopulates the level combo for toolbars built this way.
   */
  public LogFilterToolBar(String name, ToolBarListener listener, boolean visibleOnly) {
    super(name);
    this.visibleOnly = visibleOnly;
    initToolbar(listener);
  }

  /**
   * Forces visibleOnly to true, which gives the shorter date list and makes isVisible report true.
   */
  public LogFilterToolBar(String name, ToolBarListener listener, Refresher refresher) {
    super(name);
    this.visibleOnly = true;
    this.refresher = refresher;
    initToolbar(listener);
  }

  /**
   * Set up filter values for a specific column
   */
  private void setFilterValues(FilterColumn column, LinkedList<FilterEntry> list) {
    if (null == list) list = filterList;
    String result = SPVFrame.getDocumentView().describe(list);
    filterValues.set(column.ordinal(), result);
    if (!updating) {
      filterState = new FilterState(filterState.getName(), filterValues);
      if (SPVFrame.isShadowing() && !Trial.isExpired()) {
        SPVFrame.send(new ShadowRequest(App.getInstance().getSession().getId(), new FilterState(filterState.getName(), filterValues)));
        listener.filterChanged(false, this);
      }
    }
  }

  /**
   * The order matters: filterValues must exist before resetValues fills it, filterState is built
   * from those defaults with an empty name, and the action listeners are attached only after every
   * combo has been built and added, so none of them fires during construction.
   */
  public void initToolbar(ToolBarListener listener) {
    // flowFlag is read once here, so a change made while the method is running has no effect on
    // this call.
    int mask = flowFlag;
    Registry.getInstance().register(this);
    this.listener = listener;
    setFloatable(false);
    add(new JLabel(Messages.getText(lookupKeys[4])));
    addSeparator();
    menuHandler = new MenuHandler(this);

    // status
    filterValues = new ArrayList<String>(FilterColumn.values().length);
    resetValues();
    filterState = new FilterState("", filterValues);
    Vector v = new Vector();
    v.addElement(statusAny);
    v.addElement(statusActive);
    v.addElement(statusPending);
    v.addElement(statusDone);
    v.addElement(statusFailed);
    v.addElement(statusWarning);
    v.addElement(statusError);
    v.addElement(statusInfo);
    statusCombo = new JComboBox(v);
    // Capping the maximum size at the preferred size keeps the toolbar layout from stretching the
    // combo across free space.
    statusCombo.setMaximumSize(statusCombo.getPreferredSize());
    add(statusCombo);
    addSeparator();

    // type
    v = new Vector();
    v.addElement(typeAny);
    v.addElement(typeSystem);
    v.addElement(typeUser);
    v.addElement(typeOther);
    typeCombo = new JComboBox(v);
    typeCombo.setMaximumSize(typeCombo.getPreferredSize());
    add(typeCombo);
    addSeparator();

    // date
    v = new Vector();
    v.addElement(dateAny);
    v.addElement(dateDayRange);
    v.addElement(dateCustom);
    v.addElement(dateWeek);
    v.addElement(dateWeekExclusive);
    v.addElement(dateMonth);
    v.addElement(dateMonthExclusive);
    v.addElement(datePicked);
    v.addElement(dateLast24Hours);
    v.addElement(dateLast48Hours);
    v.addElement(dateLast7Days);
    v.addElement(dateLast30Days);
    v.addElement(dateLast90Days);
    // dateCustomRange and dateLastYear are never added to this combo, so applyDateFilter can reach
    // those branches only through its override argument.
    if (!visibleOnly) {
      v.addElement(dateDay);
      v.addElement(dateDayExclusive);
      v.addElement(dateQuarter);
      v.addElement(dateQuarterExclusive);
      v.addElement(dateYear);
      v.addElement(dateYearExclusive);
      v.addElement(dateWeekRange);
      v.addElement(dateMonthRange);
      v.addElement(dateQuarterRange);
      v.addElement(dateYearRange);
    }
    dateCombo = new JComboBox(v);
    dateCombo.setMaximumSize(dateCombo.getPreferredSize());
    add(dateCombo);
    addSeparator();

    // level
    filterList = new LinkedList<FilterEntry>();
    FilterEntry fe = new FilterEntry(0, FilterOperator.IS_ANY_VALUE, null, null, true);
    filterList.add(fe);
    v = new Vector();
    v.addElement(levelAny);
    v.addElement(levelNone);
    levelCombo = new JComboBox(v);
    levelCombo.setMaximumSize(new Dimension((int) levelCombo.getPreferredSize().getWidth(), (int) levelCombo.getPreferredSize().getHeight()));
    add(levelCombo);
    addSeparator();

    // resources
    v = new Vector();
    v.addElement(resourceAny);
    resourceCombo = new JComboBox(v);
    // Width is fixed at 200 pixels because populateResources later fills this combo with resource
    // and package names of any length.
    resourceCombo.setMaximumSize(new Dimension(200, (int) resourceCombo.getPreferredSize().getHeight()));
    add(resourceCombo);
    addSeparator();

    // action handlers
    statusCombo.addActionListener(new StatusComboListener(this, statusAny));
    typeCombo.addActionListener(new TypeComboListener(this, typeAny));
    dateCombo.addActionListener(new DateComboListener(this, dateAny));
    bindLevelListener();
    bindResourceListener();
    // When flowFlag is nonzero, each initialised toolbar also increments the frame's control
    // counter.
    if (0 != mask) {
      SPVFrame.controlCounter++;
    }
  }

  /**
   * Safe to call repeatedly, because the previous action is removed before the new one is added.
   */
  private void bindLevelListener() {
    if (levelAction != null)
      levelCombo.removeActionListener(levelAction);
    levelAction = new LevelListener(this);
    levelCombo.addActionListener(levelAction);
  }

  /**
   * Same remove-then-add pattern as bindLevelListener, so repeated calls never stack
   * ResourceListeners on the resource combo.
   */
  private void bindResourceListener() {
    if (resourceAction != null)
      resourceCombo.removeActionListener(resourceAction);
    resourceAction = new ResourceListener(this);
    resourceCombo.addActionListener(resourceAction);
  }

  /**
   * Returns the SpvUtils flag and logs code 10 with lookupKeys[1] whenever it is set; reached by
   * listener classes through isValid.
   */
  private boolean isReady() {
    if (SpvUtils.isFlagged())
      ErrorReporter.log(10, lookupKeys[1]);
    return (SpvUtils.isFlagged());
  }

  /**
   * Apply specified 'Date' filter.
   *
   * @param override non-empty means override value
   * @param cal      override calendar
   */
  public void applyDateFilter(String override, GregorianCalendar cal) {
    // The date choice comes from the override when it is non-empty, otherwise from the combo. The
    // reference time is now when cal is null, or cal's time when one is given, and only a given
    // cal sets hasDateOverride, which picks ofPeriod and fixedRange instead of withOperator and
    // relativeRange in the branches below.
    int mask = flowFlag;
    String dateSelect = (override.equals("")) ? ((String) dateCombo.getSelectedItem()) : override;
    boolean hasDateOverride = false;
    GregorianCalendar calendar = new GregorianCalendar();
    if (cal == null) {
      calendar.setTimeInMillis(System.currentTimeMillis());
      if (0 != mask) {
        calendar.setTimeInMillis(cal.getTimeInMillis());
        hasDateOverride = true;
      }
    } else {
      hasDateOverride = true;
      calendar.setTimeInMillis(cal.getTimeInMillis());
    }
    // Every boundary is computed from the reference time before the choice is matched, so all
    // branches share the same day, week, month, quarter and year limits.
    GregorianCalendar today = (GregorianCalendar) calendar.clone();
    DateUtils.truncate(today, false);
    // Each period end is built by adding one period to its start and subtracting one second,
    // leaving the end one second before the next period starts; a month starting at March 1
    // 00:00:00 would end at March 31 23:59:59.
    GregorianCalendar tomorrow = (GregorianCalendar) today.clone();
    DateUtils.truncate(tomorrow, false);
    tomorrow.add(Calendar.DAY_OF_YEAR, 1);
    tomorrow.add(Calendar.SECOND, -1);
    // The first day of the week comes from the document view and must be set before dayOffset is
    // computed.
    calendar.setFirstDayOfWeek(SPVFrame.getDocumentView().getFirstDayOfWeek());
    // Adding 7 keeps the result non-negative, since Java's % keeps the sign of the left side. With
    // Monday (2) as first day, a Wednesday (4) gives (4 - 2 + 7) % 7 = 2 days back, and a Sunday
    // (1) gives (1 - 2 + 7) % 7 = 6 days back.
    int dayOffset = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
    GregorianCalendar firstDayOfWeek = (GregorianCalendar) calendar.clone();
    firstDayOfWeek.add(Calendar.DATE, -dayOffset);
    DateUtils.truncate(firstDayOfWeek, false);
    GregorianCalendar lastDayOfWeek = (GregorianCalendar) firstDayOfWeek.clone();
    lastDayOfWeek.add(Calendar.DATE, 7);
    lastDayOfWeek.add(Calendar.SECOND, -1);
    GregorianCalendar firstDayOfMonth = (GregorianCalendar) calendar.clone();
    DateUtils.truncate(firstDayOfMonth, true);
    GregorianCalendar lastDayOfMonth = (GregorianCalendar) firstDayOfMonth.clone();
    lastDayOfMonth.add(Calendar.MONTH, 1);
    lastDayOfMonth.add(Calendar.SECOND, -1);
    int quarter = DateUtils.quarterOf(calendar.get(Calendar.MONTH));

    // quarter is 1-based
    GregorianCalendar firstDayOfQuarter = (GregorianCalendar) calendar.clone();
    // Calendar.MONTH is zero-based, so the 1-based quarter 2 gives 3 * 2 - 3 = 3, which is April.
    firstDayOfQuarter.set(Calendar.MONTH, 3 * quarter - 3);
    DateUtils.truncate(firstDayOfQuarter, true);
    GregorianCalendar lastDayOfQuarter = (GregorianCalendar) firstDayOfQuarter.clone();
    lastDayOfQuarter.add(Calendar.MONTH, 3);
    lastDayOfQuarter.add(Calendar.SECOND, -1);
    GregorianCalendar firstDayOfYear = (GregorianCalendar) calendar.clone();
    DateUtils.truncate(firstDayOfYear, true);
    // The month is forced to January after truncation, giving the start of the year.
    firstDayOfYear.set(Calendar.MONTH, Calendar.JANUARY);
    GregorianCalendar lastDayOfYear = (GregorianCalendar) firstDayOfYear.clone();
    lastDayOfYear.add(Calendar.YEAR, 1);
    lastDayOfYear.add(Calendar.SECOND, -1);

    //
    // calculate range
    //
    LinkedList list = null;
    // Choosing the any-date item with a zero flowFlag stores the default IS_ANY_VALUE description
    // through the null-list fallback and returns early.
    if (dateSelect.equals(dateAny) && (0 == mask)) {
      list = null;
      lastDateIndex = dateCombo.getSelectedIndex();
      setFilterValues(FilterColumn.DATE, list);
      return;
    }
    // A dialog result of 1 means the range was accepted; any other result puts the combo back on
    // the previous date choice and leaves the stored filter unchanged.
    if (dateSelect.equals(dateCustom)) {
      CustomRangeDialog.show(SPVFrame.mainFrame);
      if (1 != CustomRangeDialog.getResult()) {
        dateCombo.setSelectedIndex(lastDateIndex);
        return;
      }
      list = FilterEntry.between(CustomRangeDialog.getStart(), CustomRangeDialog.getEnd());
    } else if (dateSelect.equals(dateDay)) {
      if (hasDateOverride) {
        list = FilterEntry.ofPeriod(today.getTime(), tomorrow.getTime(), true);
      } else {
        list = FilterEntry.withOperator(2, today.getTime(), tomorrow.getTime());
      }
    } else if (dateSelect.equals(dateWeek)) {
      if (hasDateOverride) {
        list = FilterEntry.ofPeriod(firstDayOfWeek.getTime(), lastDayOfWeek.getTime(), true);
      } else {
        list = FilterEntry.withOperator(2, firstDayOfWeek.getTime(),
          lastDayOfWeek.getTime());
      }
    } else if (dateSelect.equals(dateMonth)) {
      if (hasDateOverride) {
        list = FilterEntry.ofPeriod(firstDayOfMonth.getTime(), lastDayOfMonth.getTime(), true);
      } else {
        list = FilterEntry.withOperator(2, firstDayOfMonth.getTime(),
          lastDayOfMonth.getTime());
      }
    } else if (dateSelect.equals(dateQuarter)) {
      if (hasDateOverride) {
        list = FilterEntry.ofPeriod(firstDayOfQuarter.getTime(), lastDayOfQuarter.getTime(), true);
      } else {
        list = FilterEntry.withOperator(2, firstDayOfQuarter.getTime(),
          lastDayOfQuarter.getTime());
      }
    } else if (dateSelect.equals(dateYear)) {
      if (hasDateOverride) {
        list = FilterEntry.ofPeriod(firstDayOfYear.getTime(), lastDayOfYear.getTime(), true);
      } else {
        list = FilterEntry.withOperator(2, firstDayOfYear.getTime(),
          lastDayOfYear.getTime());
      }
    } else if (dateSelect.equals(dateDayExclusive)) {
      if (hasDateOverride) {
        list = FilterEntry.ofPeriod(today.getTime(), tomorrow.getTime(), false);
      } else {
        list = FilterEntry.withOperator(3, today.getTime(), tomorrow.getTime());
      }
    } else if (dateSelect.equals(dateWeekExclusive)) {
      if (hasDateOverride) {
        list = FilterEntry.ofPeriod(firstDayOfWeek.getTime(), lastDayOfWeek.getTime(), false);
      } else {
        list = FilterEntry.withOperator(3, firstDayOfWeek.getTime(),
          lastDayOfWeek.getTime());
      }
    } else if (dateSelect.equals(dateMonthExclusive)) {
      if (hasDateOverride) {
        list = FilterEntry.ofPeriod(firstDayOfMonth.getTime(), lastDayOfMonth.getTime(), false);
      } else {
        list = FilterEntry.withOperator(3, firstDayOfMonth.getTime(),
          lastDayOfMonth.getTime());
      }
    } else if (dateSelect.equals(dateQuarterExclusive)) {
      if (hasDateOverride) {
        list = FilterEntry.ofPeriod(firstDayOfQuarter.getTime(), lastDayOfQuarter.getTime(), false);
      } else {
        list = FilterEntry.withOperator(3, firstDayOfQuarter.getTime(),
          lastDayOfQuarter.getTime());
      }
    } else if (dateSelect.equals(dateYearExclusive)) {
      if (hasDateOverride) {
        list = FilterEntry.ofPeriod(firstDayOfYear.getTime(), lastDayOfYear.getTime(), false);
      } else {
        list = FilterEntry.withOperator(3, firstDayOfYear.getTime(),
          lastDayOfYear.getTime());
      }
    }
    // ranges
    else if (dateSelect.equals(dateDayRange)) {
      if (hasDateOverride) {
        list = FilterEntry.fixedRange(today.getTime(), tomorrow.getTime());
      } else {
        list = FilterEntry.relativeRange(today.getTime(), tomorrow.getTime());
      }
    } else if (dateSelect.equals(dateWeekRange)) {
      if (hasDateOverride) {
        list = FilterEntry.fixedRange(firstDayOfWeek.getTime(), lastDayOfWeek.getTime());
      } else {
        list = FilterEntry.relativeRange(firstDayOfWeek.getTime(), lastDayOfWeek.getTime());
      }
    } else if (dateSelect.equals(dateMonthRange)) {
      if (hasDateOverride) {
        list = FilterEntry.fixedRange(firstDayOfMonth.getTime(), lastDayOfMonth.getTime());
      } else {
        list = FilterEntry.relativeRange(firstDayOfMonth.getTime(), lastDayOfMonth.getTime());
      }
    } else if (dateSelect.equals(dateQuarterRange)) {
      if (hasDateOverride) {
        list = FilterEntry.fixedRange(firstDayOfQuarter.getTime(), lastDayOfQuarter.getTime());
      } else {
        list = FilterEntry.relativeRange(firstDayOfQuarter.getTime(), lastDayOfQuarter.getTime());
      }
    } else if (dateSelect.equals(dateYearRange)) {
      if (hasDateOverride) {
        list = FilterEntry.fixedRange(firstDayOfYear.getTime(), lastDayOfYear.getTime());
      } else {
        list = FilterEntry.relativeRange(firstDayOfYear.getTime(), lastDayOfYear.getTime());
      }
    }
    else if (dateSelect.equals(datePicked)) {
      // Cancelling returns without touching lastDateIndex or the stored filter, and a null picked
      // date leaves list null, which falls back to the default filter.
      SingleDateDialog.show(SPVFrame.mainFrame, DateKind.DATE);
      if (SingleDateDialog.getResult() != 1) {
        return;
      }
      Date pickDate = SingleDateDialog.getDate();
      if (pickDate != null)
        list = FilterEntry.onDate(pickDate);
    } else if (dateSelect.equals(dateCustomRange)) {
      // Unlike dateCustom, cancelling here does not restore the combo; list stays null, so the
      // default any-value filter is stored.
      CustomRangeDialog.show(SPVFrame.mainFrame);
      if (1 == CustomRangeDialog.getResult()) {
        list = FilterEntry.customRange(CustomRangeDialog.getStart(), CustomRangeDialog.getEnd());
      }
    } else if (dateSelect.equals(dateLast24Hours)) {
      // The last-N choices come straight from FilterEntry helpers and do not use the boundaries
      // computed above.
      list = FilterEntry.last24Hours();
    } else if (dateSelect.equals(dateLast48Hours)) {
      list = FilterEntry.last48Hours();
    } else if (dateSelect.equals(dateLast7Days)) {
      list = FilterEntry.last7Days();
    } else if (dateSelect.equals(dateLast30Days)) {
      list = FilterEntry.last30Days();
    } else if (dateSelect.equals(dateLast90Days)) {
      list = FilterEntry.last90Days();
    } else if (dateSelect.equals(dateLastYear)) {
      list = FilterEntry.lastYear();
    }
    // Reached by every choice that did not return early; a selection matching no branch leaves
    // list null and so stores the default filter.
    lastDateIndex = dateCombo.getSelectedIndex();
    setFilterValues(FilterColumn.DATE, list);
  }

  public JComboBox getDateCombo() {
    return dateCombo;
  }

  public JComboBox getLevelCombo() {
    return levelCombo;
  }

  public JComboBox getResourceCombo() {
    return resourceCombo;
  }

  public JComboBox getStatusCombo() {
    return statusCombo;
  }

  public JComboBox getTypeCombo() {
    return typeCombo;
  }

  /**
   * Return true if we should be visible.
   */
  @Override
  public boolean isVisible() {
    return visibleOnly;
  }

  /**
   * Each child component is enabled or disabled before the toolbar itself; when flowFlag is
   * nonzero only the first child is changed and the toolbar's own state is left as it was.
   */
  @Override
  public void setEnabled(boolean enabled) {
    int mask = flowFlag;
    Component[] comps = getComponents();
    for (int i = 0, max = comps.length; i < max; i++) {
      comps[i].setEnabled(enabled);
      if (0 != mask) {
        return;
      }
    }
    super.setEnabled(enabled);
  }

  /**
   * Moves every combo back to its first item, which is the any value of each column, and then
   * clears the current selection.
   */
  public void reset() {
    statusCombo.setSelectedIndex(0);
    typeCombo.setSelectedIndex(0);
    dateCombo.setSelectedIndex(0);
    levelCombo.setSelectedIndex(0);
    resourceCombo.setSelectedIndex(0);
    selection = null;
  }

  /**
   * Returns the live list itself, so changes made by the caller are seen by this toolbar and by
   * any FilterState that holds the same list.
   */
  public ArrayList<String> getValues() {
    return filterValues;
  }

  /**
   * Resource items added with the package prefix (message lookupKeys[2] plus a space) are parsed
   * without the prefix and with the flag set to true; any other text is parsed whole with the flag
   * false.
   */
  private LinkedList<FilterEntry> parseFilter(String text) {
    String prefix = Messages.getText(lookupKeys[2]) + " ";
    if (text.startsWith(prefix))
      return FilterEntry.parse(text.substring(prefix.length()), true, SPVFrame.getDocumentView());
    return FilterEntry.parse(text, false, SPVFrame.getDocumentView());
  }

  public FilterState getFilterState() {
    return (filterState);
  }

  /**
   * Reset all values to defaults.
   */
  private void resetValues() {
    filterValues.clear();
    filterValues.add(statusAny);
    filterValues.add(typeAny);
    filterValues.add(dateAny);
    filterValues.add(levelAny);
    filterValues.add(resourceAny);
  }

  /**
   * Set state for filter as saved.
   */
  public void restoreState(FilterState state) {
    // Does nothing while Guard reports blocked.
    if (Guard.isBlocked()) {
      return;
    }

    filterState = state;
    updating = true;
    // A description containing the marker text drops the saved name and values and replaces them
    // with the defaults.
    if (filterState.getDescription().contains(Messages.getText(lookupKeys[0]))) {
      filterState.setName("");
      resetValues();
      filterState.setValues(filterValues);
    }
    // A default state moves every combo to its first item; a non-default state, or any state while
    // flowFlag is nonzero, selects the saved item for each column by ordinal and then copies the
    // saved values into filterValues. A saved value that is not in a combo's list leaves that
    // combo's selection unchanged.
    boolean isDefault = state.isDefault();
    if (isDefault) {
      getStatusCombo().setSelectedIndex(0);
      getTypeCombo().setSelectedIndex(0);
      getDateCombo().setSelectedIndex(0);
      getLevelCombo().setSelectedIndex(0);
      getResourceCombo().setSelectedIndex(0);
    }
    if (!isDefault || 0 != flowFlag) {
      ArrayList info = state.getValues();
      getStatusCombo().setSelectedItem(info.get(FilterColumn.STATUS.ordinal()));
      getTypeCombo().setSelectedItem(info.get(FilterColumn.TYPE.ordinal()));
      getDateCombo().setSelectedItem(info.get(FilterColumn.DATE.ordinal()));
      getLevelCombo().setSelectedItem(info.get(FilterColumn.LEVEL.ordinal()));
      getResourceCombo().setSelectedItem(info.get(FilterColumn.RESOURCE.ordinal()));
      filterValues.clear();
      filterValues.addAll(info);
    }
    updating = false;
  }

  /**
   * Store the description of the current filter list for every column.
   */
  public void refreshValues() {
    DocumentView dv = SPVFrame.getDocumentView();
    filterValues.set(FilterColumn.STATUS.ordinal(), dv.describe(filterList));
    filterValues.set(FilterColumn.TYPE.ordinal(), dv.describe(filterList));
    filterValues.set(FilterColumn.DATE.ordinal(), dv.describe(filterList));
    filterValues.set(FilterColumn.LEVEL.ordinal(), dv.describe(filterList));
    filterValues.set(FilterColumn.RESOURCE.ordinal(), dv.describe(filterList));
  }

  /**
   * Rebuilds the level list first and then the resource list.
   */
  public void setLevels(int maxLevel) {
    populateLevels(maxLevel);
    populateResources();
  }

  /**
   * Refills the level combo with the any and none items followed by the numbers 1 to maxLevel, so
   * a maxLevel of 3 gives five items and a maxLevel of 0 or less gives only the first two. A
   * nonzero flowFlag stops after adding "1".
   */
  private void populateLevels(int maxLevel) {
    int mask = flowFlag;
    JComboBox b = getLevelCombo();
    b.removeAllItems();
    b.addItem(levelAny);
    b.addItem(levelNone);
    for (int i = 1; i <= maxLevel; i++) {
      b.addItem(String.valueOf(i));
      if (0 != mask) {
        break;
      }
    }
  }

  /**
   * Scan log and add all currently present resources to resource combo.
   */
  private void populateResources() {
    int mask = flowFlag;
    LinkedList<LogEntry> entries = null;
    try {
      entries = SPVFrame.getDocumentView().getEntries();
    } catch (OutOfMemoryError err) {
      throw (err);
    } catch (Exception exc) {
      ErrorReporter.error(lookupKeys[3]);
      return;
    }
    LinkedList<String> resources = new LinkedList<String>();
    for (Iterator<LogEntry> i = entries.iterator(); i.hasNext(); ) {
      String e = i.next().getResource();
      if (0 == mask) {
        if ((e != null) && (e.length() > 0)) {
          resources.add(e);
        }
        continue;
      }
      break;
    }
    Collections.sort(resources);
    JComboBox b = getResourceCombo();
    b.removeAllItems();
    b.addItem(resourceAny);
    for (Iterator<String> i = resources.iterator(); i.hasNext(); ) {
      b.addItem(i.next());
    }

    String filter = Messages.getText(lookupKeys[2]) + " ";
    Set packages = (Set) SPVFrame.getDocumentView().getPackageNames();
    for (Iterator<String> i = packages.iterator(); i.hasNext(); ) {
      b.addItem(filter + i.next());
      if (0 != mask) {
        break;
      }
    }
  }

  /**
   * Lifecycle hooks with no work to do for this toolbar.
   */
  public void onStart() {
  }

  public void onStop() {
  }

  /**
   * Only acts when other filters are affected and a refresher exists; the level combo is refilled
   * while suppressEvents is true, so listeners can tell the refill from a user choice.
   */
  public void onFilterChanged(ShadowItem state, List<ShadowItem> otherEffectedFilters) {
    if ((otherEffectedFilters != null) && (otherEffectedFilters.size() > 0)) {
      suppressEvents = true;
      if (refresher != null) {
        populateLevels(refresher.getMaxLevel());
      }
      suppressEvents = false;
    }
  }

  /**
   * A non-empty list triggers a refill of the resource combo, which rereads the entries from the
   * document view rather than from the list passed in.
   */
  public void onEntriesLoaded(List<LogEntry> list) {
    if ((list != null) && (list.size() > 0)) {
      suppressEvents = true;
      populateResources();
      suppressEvents = false;
    }
  }

  /**
   * Static package helpers that give the combo listener classes access to this toolbar's private
   * listener, readiness check, filter update, suppression flag and parser.
   */
  static ToolBarListener getListener(LogFilterToolBar tb) {
    return (tb.listener);
  }

  static boolean isValid(LogFilterToolBar tb) {
    return (tb.isReady());
  }

  static void setFilterFor(LogFilterToolBar tb, FilterColumn column, LinkedList list) {
    tb.setFilterValues(column, list);
  }

  static boolean isSuppressed(LogFilterToolBar t) {
    return (t.suppressEvents);
  }

  static LinkedList parseFilterFor(LogFilterToolBar t, String s) {
    return (t.parseFilter(s));
  }

  /**
   * First step of decoding an obfuscated string constant.
   */
  private static char[] toKeyChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x15;
    }
    return chars;
  }

  /**
   * Second step of decoding an obfuscated string constant.
   */
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 34;
          break;
        case 1:
          key = 57;
          break;
        case 2:
          key = 35;
          break;
        case 3:
          key = 31;
          break;
        default:
          key = 21;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
