/*
 * A Swing toolbar with five combo boxes (period, range, date, level and resource) that turns each
 * selection into filter text and reports the combined filter onward. Each column's text is stored
 * at that column's ordinal in filterValues. updateFilterColumn wraps that list in a new
 * FilterCriteria and, when the frame allows, opens a report dialog and notifies the
 * ResultListener. setFilter runs the other way: it pushes a saved criteria into the combos, with
 * the updating flag set so the resulting selection changes do not rebuild or announce the filter.
 * The level and resource lists are refilled from the data set and the refresh source when view
 * events arrive. Static helpers give same-package code access to the private update path, the
 * listener, the denial check and the reloading flag.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.Category;
import com.brabeza.Choices;
import com.brabeza.DataSet;
import com.brabeza.FilterOperator;
import com.brabeza.Record;
import com.brabeza.config.Browser;
import com.brabeza.config.DateRangeDialog;
import com.brabeza.config.Messages;
import com.brabeza.config.SPVFrame;
import com.brabeza.config.ViewListener;

public class Flags2
extends JToolBar
implements FilterPanelListener,
ViewListener {
    /**
     * Holds one filter string per column, indexed by FilterColumn ordinal; resetFilterValues fills
     * it with the five "all" labels, and updateFilterColumn overwrites single slots.
     */
    private ArrayList<String> filterValues = null;
    private JComboBox periodCombo;
    private JComboBox rangeCombo;
    private JComboBox dateCombo;
    private JComboBox levelCombo;
    private JComboBox resourceCombo;
    private ResultListener resultListener = null;
    FilterSelection selection = null;
    /**
     * Index of the last date entry that was applied, so a cancelled date dialog can put the combo
     * back on it.
     */
    private int selectedDateIndex = 0;
    /**
     * Set by the constructors; isVisible returns it, and init uses it to decide whether the longer
     * date list is offered.
     */
    private boolean visibleFlag = false;
    FilterController controller;
    LinkedList<Choices> filterList = null;
    FilterCriteria currentFilter = null;
    /**
     * True only while setFilter pushes values into the combos; updateFilterColumn then stores text
     * but skips rebuilding currentFilter and notifying the listener.
     */
    private boolean updating = false;
    private Action levelListener = null;
    private Action resourceListener = null;
    /**
     * Supplied only by the second constructor; when it is null, onSelectionChanged does not refill
     * the level list.
     */
    private RefreshSource refresher = null;
    /**
     * True while the level or resource combos are being refilled from view events, readable by
     * other classes through isReloading.
     */
    private boolean reloading = false;
    /**
     * Each label is resolved once, when the class is loaded: its key passes through xorChars and
     * xorDecode and is then looked up with Strings.get; the combos and applyDateRange compare
     * selections against these values with equals.
     */
    public static final String PERIOD_ALL = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String RANGE_ALL = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_ALL = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String LEVEL_ALL = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String RESOURCE_ALL = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_RANGE_WEEK = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_RANGE_LAST_WEEK = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_RANGE_MONTH = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_RANGE_LAST_MONTH = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_RANGE_QUARTER = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_RANGE_LAST_QUARTER = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_RANGE_YEAR = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_RANGE_LAST_YEAR = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_RANGE_CUSTOM = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_RANGE_PREVIOUS = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_RANGE_THIS_WEEK_ALT = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_RANGE_LAST_WEEK_ALT = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_RANGE_MONTH_ALT = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_RANGE_QUARTER_ALT = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_RANGE_YEAR_ALT = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_TODAY = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_SPECIFIC = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_WEEKDAY = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_LAST_24H = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_LAST_7D = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_LAST_30D = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_LAST_90D = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_LAST_365D = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String PERIOD_HOUR = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String PERIOD_DAY = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String PERIOD_WEEK = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String DATE_CUSTOM_RANGE = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String PERIOD_MONTH = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String PERIOD_YEAR = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String PERIOD_QUARTER = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String PERIOD_HALF_YEAR = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String RANGE_MONTH = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String RANGE_WEEK = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String RANGE_DAY = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String LEVEL_CUSTOM = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String LEVEL_SPECIFIC = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String RESOURCE_CUSTOM = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static final String LEVEL_NONE = Strings.get(Flags2.xorDecode(Flags2.xorChars("")));
    public static boolean debugFlag;
    /**
     * Five keys used directly rather than as combo items: index 4 captions the toolbar, 0 builds
     * the group prefix, 1 is the resource load error, 2 is the denial message and 3 is the marker
     * that setFilter looks for.
     */
    private static final String[] decodedLabels = {Flags2.xorDecode(Flags2.xorChars("")),
            Flags2.xorDecode(Flags2.xorChars("")),
            Flags2.xorDecode(Flags2.xorChars("")),
            Flags2.xorDecode(Flags2.xorChars("")),
            Flags2.xorDecode(Flags2.xorChars(""))};

    /**
     * Visibility comes from the caller and no refresh source is kept, so onSelectionChanged never
     * refills levels for a toolbar built this way.
     */
    public Flags2(String title, ResultListener resultListener, boolean visible) {
        super(title);
        this.visibleFlag = visible;
        this.init(resultListener);
    }

    /**
     * Always visible, so init leaves the ten extra date entries out of the date combo.
     */
    public Flags2(String title, ResultListener resultListener, RefreshSource refreshSource) {
        super(title);
        this.visibleFlag = true;
        this.refresher = refreshSource;
        this.init(resultListener);
    }

    /**
     * A null choices list falls back to filterList, which holds a single any-value entry, so the
     * column becomes "no restriction". The text is stored in that column's slot. Outside
     * setFilter, the criteria is rebuilt under the current name, a report dialog is shown with a
     * fresh copy of it, and the listener is told with false, but only when the frame is ready and
     * the licence is not restricted; otherwise the value is kept but nothing is announced.
     */
    private void updateFilterColumn(FilterColumn filterColumn, LinkedList<Choices> choices) {
        if (null == choices) {
            choices = this.filterList;
        }
        String filterText = SPVFrame.getDataSet().toFilterString(choices);
        this.filterValues.set(filterColumn.ordinal(), filterText);
        if (!this.updating) {
            this.currentFilter = new FilterCriteria(this.currentFilter.getName(), this.filterValues);
            if (SPVFrame.isReady() && !LicenseCheck.isRestricted()) {
                SPVFrame.showDialog(new ReportDialog(AppContext.getInstance().getSession().getOwner(), new FilterCriteria(this.currentFilter.getName(), this.filterValues)));
                this.resultListener.onFilterChanged(false, this);
            }
        }
    }

    /**
     * Registers the toolbar, then builds the caption, the controller and the filter values, then
     * the five combos, and attaches listeners last. Every combo and filterList therefore exists
     * before any listener can react to a selection. filterValues is reset before currentFilter is
     * created because the criteria is built from that list.
     */
    public void init(ResultListener resultListener) {
        boolean flag = debugFlag;
        ViewRegistryHolder.getInstance().register(this);
        this.resultListener = resultListener;
        this.setFloatable(false);
        JLabel label = new JLabel(Strings.get(decodedLabels[4]));
        this.add(label);
        this.addSeparator();
        this.controller = new FilterController(this);
        // The argument only sets capacity; the list stays empty until resetFilterValues adds the
        // five defaults.
        this.filterValues = new ArrayList(FilterColumn.values().length);
        this.resetFilterValues();
        this.currentFilter = new FilterCriteria("", this.filterValues);
        Vector<String> periodItems = new Vector<String>();
        periodItems.addElement(PERIOD_ALL);
        periodItems.addElement(PERIOD_WEEK);
        periodItems.addElement(PERIOD_MONTH);
        periodItems.addElement(PERIOD_DAY);
        periodItems.addElement(PERIOD_HOUR);
        periodItems.addElement(PERIOD_HALF_YEAR);
        periodItems.addElement(PERIOD_QUARTER);
        periodItems.addElement(PERIOD_YEAR);
        this.periodCombo = new JComboBox<String>(periodItems);
        // Capping each combo at its preferred size stops the toolbar's layout from stretching it
        // across the free width.
        this.periodCombo.setMaximumSize(this.periodCombo.getPreferredSize());
        this.add(this.periodCombo);
        this.addSeparator();
        Vector<String> rangeItems = new Vector<String>();
        rangeItems.addElement(RANGE_ALL);
        rangeItems.addElement(RANGE_WEEK);
        rangeItems.addElement(RANGE_DAY);
        rangeItems.addElement(RANGE_MONTH);
        this.rangeCombo = new JComboBox<String>(rangeItems);
        this.rangeCombo.setMaximumSize(this.rangeCombo.getPreferredSize());
        this.add(this.rangeCombo);
        this.addSeparator();
        Vector<String> dateItems = new Vector<String>();
        dateItems.addElement(DATE_ALL);
        dateItems.addElement(DATE_RANGE_THIS_WEEK_ALT);
        dateItems.addElement(DATE_TODAY);
        dateItems.addElement(DATE_RANGE_WEEK);
        dateItems.addElement(DATE_RANGE_LAST_WEEK);
        dateItems.addElement(DATE_RANGE_MONTH);
        dateItems.addElement(DATE_RANGE_LAST_MONTH);
        dateItems.addElement(DATE_SPECIFIC);
        dateItems.addElement(DATE_LAST_24H);
        dateItems.addElement(DATE_LAST_7D);
        dateItems.addElement(DATE_LAST_30D);
        dateItems.addElement(DATE_LAST_90D);
        dateItems.addElement(DATE_LAST_365D);
        // Only toolbars built with visibility off offer these ten entries. Their labels still
        // reach applyDateRange through the same equals chain.
        if (!this.visibleFlag) {
            dateItems.addElement(DATE_RANGE_QUARTER);
            dateItems.addElement(DATE_RANGE_LAST_QUARTER);
            dateItems.addElement(DATE_RANGE_YEAR);
            dateItems.addElement(DATE_RANGE_LAST_YEAR);
            dateItems.addElement(DATE_RANGE_CUSTOM);
            dateItems.addElement(DATE_RANGE_PREVIOUS);
            dateItems.addElement(DATE_RANGE_LAST_WEEK_ALT);
            dateItems.addElement(DATE_RANGE_MONTH_ALT);
            dateItems.addElement(DATE_RANGE_QUARTER_ALT);
            dateItems.addElement(DATE_RANGE_YEAR_ALT);
        }
        this.dateCombo = new JComboBox<String>(dateItems);
        this.dateCombo.setMaximumSize(this.dateCombo.getPreferredSize());
        this.add(this.dateCombo);
        this.addSeparator();
        this.filterList = new LinkedList();
        // Default choice list with one any-value entry; updateFilterColumn uses it for null input,
        // and saveFilterValues writes it into every column.
        this.filterList.add(new Choices(0, FilterOperator.IS_ANY_VALUE, null, null, true));
        Vector<String> levelItems = new Vector<String>();
        levelItems.addElement(LEVEL_ALL);
        levelItems.addElement(LEVEL_NONE);
        this.levelCombo = new JComboBox<String>(levelItems);
        this.levelCombo.setMaximumSize(new Dimension((int)this.levelCombo.getPreferredSize().getWidth(), (int)this.levelCombo.getPreferredSize().getHeight()));
        this.add(this.levelCombo);
        this.addSeparator();
        Vector<String> resourceItems = new Vector<String>();
        resourceItems.addElement(RESOURCE_ALL);
        this.resourceCombo = new JComboBox<String>(resourceItems);
        // The width is fixed at 200 pixels here, unlike the other combos, since fillResources
        // later replaces the items with names of any length.
        this.resourceCombo.setMaximumSize(new Dimension(200, (int)this.resourceCombo.getPreferredSize().getHeight()));
        this.add(this.resourceCombo);
        this.addSeparator();
        // Each of these listeners receives this toolbar and its combo's "all" label.
        this.periodCombo.addActionListener(new PeriodComboListener(this, PERIOD_ALL));
        this.rangeCombo.addActionListener(new RangeComboListener(this, RANGE_ALL));
        this.dateCombo.addActionListener(new DateComboListener(this, DATE_ALL));
        // The level and resource listeners are kept in fields so that rebinding can remove the old
        // one first.
        this.bindLevelListener();
        this.bindResourceListener();
        if (flag) {
            SPVFrame.stateFlag = !SPVFrame.stateFlag;
        }
    }

    /**
     * Removing the previous action before adding a new one leaves exactly one level listener,
     * however often this runs.
     */
    private void bindLevelListener() {
        if (null != this.levelListener) {
            this.levelCombo.removeActionListener(this.levelListener);
        }
        this.levelListener = new LevelComboAction(this);
        this.levelCombo.addActionListener(this.levelListener);
    }

    private void bindResourceListener() {
        if (null != this.resourceListener) {
            this.resourceCombo.removeActionListener(this.resourceListener);
        }
        this.resourceListener = new ResourceComboAction(this);
        this.resourceCombo.addActionListener(this.resourceListener);
    }

    /**
     * Shows the denial message when the Browser flag is set and returns the flag, so callers
     * reached through checkDenied can stop.
     */
    private boolean warnIfDenied() {
        if (Browser.isFlagSet()) {
            Messages.showMessage(10, decodedLabels[2]);
        }
        return Browser.isFlagSet();
    }

    /**
     * Works out day, week, month, quarter and year spans around one base time, then maps the
     * chosen date label to a Choices list and stores it as the DATE column. An empty label means
     * the date combo's current item is used. Each span starts at a truncated boundary and ends one
     * second before the next one begins.
     */
    public void applyDateRange(String label, GregorianCalendar calendar) {
        boolean flag = debugFlag;
        String choice = !label.equals("") ? label : (String)this.dateCombo.getSelectedItem();
        GregorianCalendar base = new GregorianCalendar();
        boolean fromCalendar;
        // Without a calendar the spans are built around the current time; fromCalendar records
        // which source was used and selects the Choices factory in every branch below.
        if (null == calendar) {
            base.setTimeInMillis(System.currentTimeMillis());
            fromCalendar = false;
            if (flag) {
                base.setTimeInMillis(calendar.getTimeInMillis());
                fromCalendar = true;
            }
        } else {
            base.setTimeInMillis(calendar.getTimeInMillis());
            fromCalendar = true;
        }
        GregorianCalendar dayStart = (GregorianCalendar)base.clone();
        CalendarUtil.truncate(dayStart, false);
        GregorianCalendar dayEnd = (GregorianCalendar)dayStart.clone();
        CalendarUtil.truncate(dayEnd, false);
        dayEnd.add(Calendar.DAY_OF_YEAR, 1);
        dayEnd.add(Calendar.SECOND, -1);
        // The week start comes from the data set, so the week spans follow its setting rather than
        // the default locale.
        base.setFirstDayOfWeek(SPVFrame.getDataSet().getFirstDayOfWeek());
        // Days back to the start of the week. With a Monday start (2) and a Wednesday base (4)
        // this is (4-2+7)%7 = 2; with a Sunday base (1) it is (1-2+7)%7 = 6, so the week runs from
        // Monday 00:00 to Sunday 23:59:59.
        int dayOffset = (base.get(Calendar.DAY_OF_WEEK) - base.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar weekStart = (GregorianCalendar)base.clone();
        weekStart.add(Calendar.DATE, -dayOffset);
        CalendarUtil.truncate(weekStart, false);
        GregorianCalendar weekEnd = (GregorianCalendar)weekStart.clone();
        weekEnd.add(Calendar.DATE, 7);
        weekEnd.add(Calendar.SECOND, -1);
        GregorianCalendar monthStart = (GregorianCalendar)base.clone();
        CalendarUtil.truncate(monthStart, true);
        GregorianCalendar monthEnd = (GregorianCalendar)monthStart.clone();
        monthEnd.add(Calendar.MONTH, 1);
        monthEnd.add(Calendar.SECOND, -1);
        int quarter = CalendarUtil.getQuarter(base.get(Calendar.MONTH));
        GregorianCalendar quarterStart = (GregorianCalendar)base.clone();
        // For quarter q the start month index is 3q-3; q of 2 gives index 3, which is April in
        // Calendar's zero-based months. The end is then three months later, minus one second.
        quarterStart.set(Calendar.MONTH, 3 * quarter - 3);
        CalendarUtil.truncate(quarterStart, true);
        GregorianCalendar quarterEnd = (GregorianCalendar)quarterStart.clone();
        quarterEnd.add(Calendar.MONTH, 3);
        quarterEnd.add(Calendar.SECOND, -1);
        GregorianCalendar yearStart = (GregorianCalendar)base.clone();
        CalendarUtil.truncate(yearStart, true);
        // Truncating with true is used for month-based bounds; setting JANUARY afterwards moves
        // the start to the first month of the year.
        yearStart.set(Calendar.MONTH, Calendar.JANUARY);
        GregorianCalendar yearEnd = (GregorianCalendar)yearStart.clone();
        yearEnd.add(Calendar.YEAR, 1);
        yearEnd.add(Calendar.SECOND, -1);
        LinkedList choices = null;
        // The "all" entry stores null, so updateFilterColumn falls back to the any-value list and
        // the date restriction is cleared.
        if (choice.equals(DATE_ALL) && !flag) {
            this.selectedDateIndex = this.dateCombo.getSelectedIndex();
            this.updateFilterColumn(FilterColumn.DATE, choices);
            return;
        }
        // If this dialog is not confirmed (result other than 1), the combo goes back to the last
        // applied index and the filter is left as it was.
        if (choice.equals(DATE_TODAY)) {
            DateRangeDialog.show(SPVFrame.mainFrame);
            if (1 != DateRangeDialog.getResult()) {
                this.dateCombo.setSelectedIndex(this.selectedDateIndex);
                return;
            }
            choices = Choices.between(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
        } else if (choice.equals(DATE_RANGE_QUARTER)) {
            if (fromCalendar) {
                choices = Choices.forDateRange(dayStart.getTime(), dayEnd.getTime(), true);
            } else {
                choices = Choices.forPeriod(2, dayStart.getTime(), dayEnd.getTime());
            }
        } else if (choice.equals(DATE_RANGE_WEEK)) {
            if (fromCalendar) {
                choices = Choices.forDateRange(weekStart.getTime(), weekEnd.getTime(), true);
            } else {
                choices = Choices.forPeriod(2, weekStart.getTime(), weekEnd.getTime());
            }
        } else if (choice.equals(DATE_RANGE_MONTH)) {
            if (fromCalendar) {
                choices = Choices.forDateRange(monthStart.getTime(), monthEnd.getTime(), true);
            } else {
                choices = Choices.forPeriod(2, monthStart.getTime(), monthEnd.getTime());
            }
        } else if (choice.equals(DATE_RANGE_YEAR)) {
            if (fromCalendar) {
                choices = Choices.forDateRange(quarterStart.getTime(), quarterEnd.getTime(), true);
            } else {
                choices = Choices.forPeriod(2, quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (choice.equals(DATE_RANGE_CUSTOM)) {
            if (fromCalendar) {
                choices = Choices.forDateRange(yearStart.getTime(), yearEnd.getTime(), true);
            } else {
                choices = Choices.forPeriod(2, yearStart.getTime(), yearEnd.getTime());
            }
        } else if (choice.equals(DATE_RANGE_LAST_QUARTER)) {
            if (fromCalendar) {
                choices = Choices.forDateRange(dayStart.getTime(), dayEnd.getTime(), false);
            } else {
                choices = Choices.forPeriod(3, dayStart.getTime(), dayEnd.getTime());
            }
        } else if (choice.equals(DATE_RANGE_LAST_WEEK)) {
            if (fromCalendar) {
                choices = Choices.forDateRange(weekStart.getTime(), weekEnd.getTime(), false);
            } else {
                choices = Choices.forPeriod(3, weekStart.getTime(), weekEnd.getTime());
            }
        } else if (choice.equals(DATE_RANGE_LAST_MONTH)) {
            if (fromCalendar) {
                choices = Choices.forDateRange(monthStart.getTime(), monthEnd.getTime(), false);
            } else {
                choices = Choices.forPeriod(3, monthStart.getTime(), monthEnd.getTime());
            }
        } else if (choice.equals(DATE_RANGE_LAST_YEAR)) {
            if (fromCalendar) {
                choices = Choices.forDateRange(quarterStart.getTime(), quarterEnd.getTime(), false);
            } else {
                choices = Choices.forPeriod(3, quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (choice.equals(DATE_RANGE_PREVIOUS)) {
            if (fromCalendar) {
                choices = Choices.forDateRange(yearStart.getTime(), yearEnd.getTime(), false);
            } else {
                choices = Choices.forPeriod(3, yearStart.getTime(), yearEnd.getTime());
            }
        } else if (choice.equals(DATE_RANGE_THIS_WEEK_ALT)) {
            if (fromCalendar) {
                choices = Choices.dayRange(dayStart.getTime(), dayEnd.getTime());
            } else {
                choices = Choices.timeRange(dayStart.getTime(), dayEnd.getTime());
            }
        } else if (choice.equals(DATE_RANGE_LAST_WEEK_ALT)) {
            if (fromCalendar) {
                choices = Choices.dayRange(weekStart.getTime(), weekEnd.getTime());
            } else {
                choices = Choices.timeRange(weekStart.getTime(), weekEnd.getTime());
            }
        } else if (choice.equals(DATE_RANGE_MONTH_ALT)) {
            if (fromCalendar) {
                choices = Choices.dayRange(monthStart.getTime(), monthEnd.getTime());
            } else {
                choices = Choices.timeRange(monthStart.getTime(), monthEnd.getTime());
            }
        } else if (choice.equals(DATE_RANGE_QUARTER_ALT)) {
            if (fromCalendar) {
                choices = Choices.dayRange(quarterStart.getTime(), quarterEnd.getTime());
            } else {
                choices = Choices.timeRange(quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (choice.equals(DATE_RANGE_YEAR_ALT)) {
            if (fromCalendar) {
                choices = Choices.dayRange(yearStart.getTime(), yearEnd.getTime());
            } else {
                choices = Choices.timeRange(yearStart.getTime(), yearEnd.getTime());
            }
        } else if (choice.equals(DATE_SPECIFIC)) {
            // A cancelled picker returns before anything is stored. A confirmed one with a null
            // date leaves choices null, which clears the date column to any value.
            DateSelectionHelper.show(SPVFrame.mainFrame, DateKind.DATE);
            if (1 != DateSelectionHelper.getResult()) {
                return;
            }
            Date date = DateSelectionHelper.getDate();
            if (null != date) {
                choices = Choices.forDate(date);
            }
        } else if (choice.equals(DATE_WEEKDAY)) {
            // If the range dialog is not confirmed, choices stays null and the date column is
            // cleared rather than restored.
            DateRangeDialog.show(SPVFrame.mainFrame);
            if (1 == DateRangeDialog.getResult()) {
                choices = Choices.weekdayRange(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
            }
        } else if (choice.equals(DATE_LAST_24H)) {
            choices = Choices.last24Hours();
        } else if (choice.equals(DATE_LAST_7D)) {
            choices = Choices.last7Days();
        } else if (choice.equals(DATE_LAST_30D)) {
            choices = Choices.last30Days();
        } else if (choice.equals(DATE_LAST_90D)) {
            choices = Choices.last90Days();
        } else if (choice.equals(DATE_LAST_365D)) {
            choices = Choices.last365Days();
        } else if (choice.equals(DATE_CUSTOM_RANGE)) {
            choices = Choices.customRange();
        }
        // Recorded only after a choice is applied, so the next cancelled dialog returns the combo
        // to this entry.
        this.selectedDateIndex = this.dateCombo.getSelectedIndex();
        this.updateFilterColumn(FilterColumn.DATE, choices);
    }

    public JComboBox getDateCombo() {
        return this.dateCombo;
    }

    public JComboBox getLevelCombo() {
        return this.levelCombo;
    }

    public JComboBox getResourceCombo() {
        return this.resourceCombo;
    }

    public JComboBox getPeriodCombo() {
        return this.periodCombo;
    }

    public JComboBox getRangeCombo() {
        return this.rangeCombo;
    }

    @Override
    public boolean isVisible() {
        return this.visibleFlag;
    }

    @Override
    public void setEnabled(boolean enabled) {
        boolean flag = debugFlag;
        Component[] components = this.getComponents();
        for (Component component : components) {
            component.setEnabled(enabled);
            if (flag) return;
        }
        super.setEnabled(enabled);
    }

    /**
     * Returns every combo to its first entry, the "all" label, and drops the selection.
     * filterValues is not changed directly here.
     */
    public void reset() {
        this.periodCombo.setSelectedIndex(0);
        this.rangeCombo.setSelectedIndex(0);
        this.dateCombo.setSelectedIndex(0);
        this.levelCombo.setSelectedIndex(0);
        this.resourceCombo.setSelectedIndex(0);
        this.selection = null;
    }

    public ArrayList<String> getFilterValues() {
        return this.filterValues;
    }

    /**
     * Items that begin with the group prefix (label 0 plus a space) are parsed from the text after
     * the prefix with true. Any other item is parsed whole with false. For example, an entry that
     * fillResources built as prefix + "X" is parsed as "X" with true.
     */
    private LinkedList<Choices> parseResource(String text) {
        String prefix = Strings.get(decodedLabels[0]) + " ";
        LinkedList<Choices> result = null;
        if (text.startsWith(prefix)) {
            result = Choices.parse(text.substring(prefix.length()), true, SPVFrame.getDataSet());
        } else {
            result = Choices.parse(text, false, SPVFrame.getDataSet());
        }
        return result;
    }

    public FilterCriteria getFilter() {
        return this.currentFilter;
    }

    /**
     * Restores the five default slots in the order period, range, date, level, resource, so the
     * size matches the five set calls in saveFilterValues.
     */
    private void resetFilterValues() {
        this.filterValues.clear();
        this.filterValues.add(PERIOD_ALL);
        this.filterValues.add(RANGE_ALL);
        this.filterValues.add(DATE_ALL);
        this.filterValues.add(LEVEL_ALL);
        this.filterValues.add(RESOURCE_ALL);
    }

    /**
     * Applies a saved criteria to the combos. It does nothing while FilterGuard is active, and it
     * sets updating so the combo events fired meanwhile do not rebuild or announce the filter.
     * When the criteria's text contains the reset marker, its name is cleared and its values
     * become the defaults.
     */
    public void setFilter(FilterCriteria filterCriteria) {
        if (FilterGuard.isActive()) {
            return;
        }
        this.currentFilter = filterCriteria;
        this.updating = true;
        if (this.currentFilter.getText().contains(Strings.get(decodedLabels[3]))) {
            this.currentFilter.setName("");
            this.resetFilterValues();
            this.currentFilter.setValues(this.filterValues);
        }
        applyValues: {
            // A default criteria just selects the first entry of every combo and leaves
            // filterValues unchanged.
            if (filterCriteria.isDefault()) {
                this.getPeriodCombo().setSelectedIndex(0);
                this.getRangeCombo().setSelectedIndex(0);
                this.getDateCombo().setSelectedIndex(0);
                this.getLevelCombo().setSelectedIndex(0);
                this.getResourceCombo().setSelectedIndex(0);
                if (!debugFlag) break applyValues;
            }
            ArrayList<String> values = filterCriteria.getValues();
            // setSelectedItem on a non-editable JComboBox leaves the selection unchanged when the
            // stored text is not one of its items.
            this.getPeriodCombo().setSelectedItem(values.get(FilterColumn.STATUS.ordinal()));
            this.getRangeCombo().setSelectedItem(values.get(FilterColumn.TYPE.ordinal()));
            this.getDateCombo().setSelectedItem(values.get(FilterColumn.DATE.ordinal()));
            this.getLevelCombo().setSelectedItem(values.get(FilterColumn.LEVEL.ordinal()));
            this.getResourceCombo().setSelectedItem(values.get(FilterColumn.RESOURCE.ordinal()));
            // filterValues is replaced in place rather than reassigned, so any code holding this
            // list sees the new values.
            this.filterValues.clear();
            this.filterValues.addAll(values);
        }
        // The flag is cleared only on the normal exit path; an exception thrown above would leave
        // updating set.
        this.updating = false;
    }

    /**
     * Writes the same any-value text, taken from filterList, into all five columns.
     */
    public void saveFilterValues() {
        DataSet dataSet = SPVFrame.getDataSet();
        this.filterValues.set(FilterColumn.STATUS.ordinal(), dataSet.toFilterString(this.filterList));
        this.filterValues.set(FilterColumn.TYPE.ordinal(), dataSet.toFilterString(this.filterList));
        this.filterValues.set(FilterColumn.DATE.ordinal(), dataSet.toFilterString(this.filterList));
        this.filterValues.set(FilterColumn.LEVEL.ordinal(), dataSet.toFilterString(this.filterList));
        this.filterValues.set(FilterColumn.RESOURCE.ordinal(), dataSet.toFilterString(this.filterList));
    }

    /**
     * Rebuilds the level list for the given count and then reloads the resource names from the
     * data set.
     */
    public void setMaxLevel(int levelCount) {
        this.fillLevels(levelCount);
        this.fillResources();
    }

    /**
     * Always lists "all" and "none" first, then one entry per level numbered from 1. A count of 3
     * gives all, none, 1, 2, 3, and a count of zero or less leaves just the first two.
     */
    private void fillLevels(int levelCount) {
        boolean flag = debugFlag;
        JComboBox box = this.getLevelCombo();
        box.removeAllItems();
        box.addItem(LEVEL_ALL);
        box.addItem(LEVEL_NONE);
        for (int i = 1; i <= levelCount; ++i) {
            box.addItem(String.valueOf(i));
            if (!flag) continue;
            return;
        }
    }

    /**
     * Lists "all" first, then the data set's category names sorted in natural String order, then
     * each group name with the prefix that parseResource strips again. Null and empty names are
     * skipped and duplicates are kept.
     */
    private void fillResources() {
        boolean flag = debugFlag;
        LinkedList<Category> categories = null;
        try {
            categories = SPVFrame.getDataSet().getCategories();
        }
        catch (OutOfMemoryError outOfMemoryError) {
            throw outOfMemoryError;
        }
        catch (Exception exception) {
            Messages.showError(decodedLabels[1]);
            return;
        }
        LinkedList<String> names = new LinkedList<String>();
        for (Category category : categories) {
            String name = category.getName();
            if (flag) break;
            if (null != name && name.length() > 0) {
                names.add(name);
            }
        }
        Collections.sort(names);
        JComboBox box = this.getResourceCombo();
        box.removeAllItems();
        box.addItem(RESOURCE_ALL);
        for (String name : names) {
            box.addItem(name);
            if (flag) break;
        }
        String prefix = Strings.get(decodedLabels[0]) + " ";
        // getGroupNames is cast through a raw Set, so its elements are assumed to be Strings.
        for (String group : (Set<String>) (Set) SPVFrame.getDataSet().getGroupNames()) {
            box.addItem(prefix + group);
            if (flag) break;
        }
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onSelectionChanged(Record record, List<Record> list) {
        if (list != null && list.size() > 0) {
            this.reloading = true;
            if (null != this.refresher) {
                this.fillLevels(this.refresher.getLevelCount());
            }
            this.reloading = false;
        }
    }

    @Override
    public void onEntriesChanged(List<Category> list) {
        if (list != null && list.size() > 0) {
            this.reloading = true;
            this.fillResources();
            this.reloading = false;
        }
    }

    /**
     * These static helpers expose private state and methods to other classes in the package.
     */
    public static ResultListener resultListenerOf(Flags2 toolbar) {
        return toolbar.resultListener;
    }

    static boolean checkDenied(Flags2 toolbar) {
        return toolbar.warnIfDenied();
    }

    /**
     * Forwards to updateFilterColumn, so a null list also clears the column here and the same
     * updating check applies.
     */
    public static void applyColumn(Flags2 toolbar, FilterColumn filterColumn, LinkedList choices) {
        toolbar.updateFilterColumn(filterColumn, choices);
    }

    static boolean isReloading(Flags2 toolbar) {
        return toolbar.reloading;
    }

    static LinkedList parseResourceOf(Flags2 toolbar, String text) {
        return toolbar.parseResource(text);
    }

    // First stage of decoding the obfuscated string constants.
    private static char[] xorChars(String text) {
        // Arrays of two or more characters are returned unchanged; only a one-character array has
        // its single character XORed with a fixed value.
        char[] chars = text.toCharArray();
        if (chars.length == 0) return chars; // an empty table ends here
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 41;
        return chars;
    }

    // Second stage: XORs each character with a repeating five-value key.
    private static String xorDecode(char[] chars) {
        // XORs each character in place with a key chosen by its index modulo 5, so the key repeats
        // every five characters. The result is interned, so equal keys share one String instance.
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 27;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 41;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            ++index;
        } while (index < length);
        return new String(chars).intern();
    }
}
