/*
 * A toolbar of five drop-down lists (status, type, date, level, resource) that keeps one selection
 * string per list and a Portfolio built from them. applyDatePreset turns a date choice into filter
 * conditions and hands them to updateSelection. That method formats them through the AppWindow and
 * stores the text in its slot. It then rebuilds the Portfolio and, once the frame is ready and no
 * file is loading, runs an ApplyFilterCommand and tells the FilterHost. setFilter works the other
 * way, pushing a saved Portfolio's selections into the lists. Labels are looked up once at class
 * load, and project notifications refill the level and resource lists.
 */
package com.brabeza.ui;

import com.brabeza.AppWindow;
import com.brabeza.FilterCondition;
import com.brabeza.Operator;
import com.brabeza.Resource;
import com.brabeza.ViewFilter;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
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

/*
 * Portfolio filter toolbar.
 * Allows the user to filter the portfolio output using drop down boxes.
 */
public class FilterToolBar extends JToolBar implements ToolBarView, ProjectListener  {
    // list of the user selections
    private ArrayList<String> selections = null;

    // toolbar GUI controls
    private JComboBox statusBox;
    /**
     * Index 0 of each list holds its 'any' label, which reset and setFilter select to clear it.
     */
    private JComboBox typeBox;
    private JComboBox dateBox;
    private JComboBox levelBox;
    private JComboBox resourceBox;

    // the parent of the toolbar
    private FilterHost levelCallback = null;

    // last applied filter
    SavedFilter lastFilter = null;

    // last pre-defined date range index
    private int lastDateIndex = 0;

    /**
     * Given by the caller and returned by isVisible; when false the date list gets ten more period
     * choices.
     */
    private boolean visibleFlag = false;
    ToolBarHelper helper;

    // default filter conditions
    LinkedList<FilterCondition> defaultLevels = null;
    /**
     * The filter built from selections; updateSelection replaces it with a new object, and
     * setFilter takes the caller's.
     */
    Portfolio portfolio = null;

    /**
     * True while setFilter moves the lists, so updateSelection then only records text and neither
     * rebuilds nor applies the filter.
     */
    private boolean updatingFilter = false;

    /**
     * Kept so the bind methods can remove the earlier action before adding a new one.
     */
    private Action levelListener = null;
    private Action resourceListener = null;

    // Source of the level count
    private FilterSource filterSource = null;

    // True to suppress event processing
    private boolean suppressEvents = false;

    // labels for status, types, & other drop down box items
    public static final String statusAny;
    public static final String typeAny;
    public static final String dateAny;
    public static final String levelAny;
    public static final String resourceAny;

    // Date selections
    public static final String week;
    public static final String weekAlt;
    public static final String month;
    public static final String monthAlt;
    public static final String day;
    public static final String dayAlt;
    public static final String quarter;
    public static final String quarterAlt;
    public static final String year;
    public static final String yearAlt;
    public static final String dayRange;
    public static final String weekRange;
    public static final String monthRange;
    public static final String quarterRange;
    public static final String yearRange;
    public static final String custom; // custom date .. (2 user-selectible dates)
    public static final String specificDate;
    public static final String customAlt;
    public static final String yesterday;
    public static final String lastWeek;
    public static final String lastMonth;
    public static final String lastQuarter;
    public static final String lastYear;
    public static final String upcoming;

    // Status selections
    public static final String statusActive;
    public static final String statusDone;
    public static final String statusNew;
    public static final String statusOpen;
    public static final String statusClosed;
    public static final String statusHold;
    public static final String statusOther;

    public static final String typeOne;
    public static final String typeTwo;
    public static final String typeThree;

    public static final String levelNone;
    public static final String spare1;
    public static final String spare2;
    public static final String spare3;

    /**
     * Public switch read by init, applyDatePreset, setEnabled, setFilter, fillLevels and
     * fillResources; when true, several loops end early and some branches change.
     */
    public static boolean debugFlag = false;

    /**
     * Message keys by index: 0 logged by checkLicense, 1 marks a description that clears the
     * filter in setFilter, 2 logged when resources cannot be read, 3 the prefix of excluded
     * resources, 4 the toolbar title.
     */
    private static final String[] messages = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
    };

    static {
        // Each label is the localized text of its key, fetched once; applyDatePreset compares
        // choices by equals against these strings.
        statusAny = Messages.lookupMessage(decodeString(decodeChars("")));
        typeAny = Messages.lookupMessage(decodeString(decodeChars("")));
        dateAny = Messages.lookupMessage(decodeString(decodeChars("")));
        levelAny = Messages.lookupMessage(decodeString(decodeChars("")));
        resourceAny = Messages.lookupMessage(decodeString(decodeChars("")));
        week = Messages.lookupMessage(decodeString(decodeChars("")));
        weekAlt = Messages.lookupMessage(decodeString(decodeChars("")));
        month = Messages.lookupMessage(decodeString(decodeChars("")));
        monthAlt = Messages.lookupMessage(decodeString(decodeChars("")));
        day = Messages.lookupMessage(decodeString(decodeChars("")));
        dayAlt = Messages.lookupMessage(decodeString(decodeChars("")));
        quarter = Messages.lookupMessage(decodeString(decodeChars("")));
        quarterAlt = Messages.lookupMessage(decodeString(decodeChars("")));
        year = Messages.lookupMessage(decodeString(decodeChars("")));
        yearAlt = Messages.lookupMessage(decodeString(decodeChars("")));
        dayRange = Messages.lookupMessage(decodeString(decodeChars("")));
        weekRange = Messages.lookupMessage(decodeString(decodeChars("")));
        monthRange = Messages.lookupMessage(decodeString(decodeChars("")));
        quarterRange = Messages.lookupMessage(decodeString(decodeChars("")));
        yearRange = Messages.lookupMessage(decodeString(decodeChars("")));
        custom = Messages.lookupMessage(decodeString(decodeChars("")));
        specificDate = Messages.lookupMessage(decodeString(decodeChars("")));
        customAlt = Messages.lookupMessage(decodeString(decodeChars("")));
        yesterday = Messages.lookupMessage(decodeString(decodeChars("")));
        lastWeek = Messages.lookupMessage(decodeString(decodeChars("")));
        lastMonth = Messages.lookupMessage(decodeString(decodeChars("")));
        lastQuarter = Messages.lookupMessage(decodeString(decodeChars("")));
        lastYear = Messages.lookupMessage(decodeString(decodeChars("")));
        statusOpen = Messages.lookupMessage(decodeString(decodeChars("")));
        statusNew = Messages.lookupMessage(decodeString(decodeChars("")));
        statusActive = Messages.lookupMessage(decodeString(decodeChars("")));
        upcoming = Messages.lookupMessage(decodeString(decodeChars("")));
        statusDone = Messages.lookupMessage(decodeString(decodeChars("")));
        statusOther = Messages.lookupMessage(decodeString(decodeChars("")));
        statusHold = Messages.lookupMessage(decodeString(decodeChars("")));
        statusClosed = Messages.lookupMessage(decodeString(decodeChars("")));
        typeThree = Messages.lookupMessage(decodeString(decodeChars("")));
        typeOne = Messages.lookupMessage(decodeString(decodeChars("")));
        typeTwo = Messages.lookupMessage(decodeString(decodeChars("")));
        spare1 = Messages.lookupMessage(decodeString(decodeChars("")));
        spare2  = Messages.lookupMessage(decodeString(decodeChars("")));
        spare3 = Messages.lookupMessage(decodeString(decodeChars("")));
        levelNone = Messages.lookupMessage(decodeString(decodeChars("")));
    }

    /**
     * No FilterSource, so onFilterChanged never refills the levels for this toolbar.
     */
    public FilterToolBar(String label, FilterHost parent, boolean visibleFlag) {
        super(label);
        this.visibleFlag = visibleFlag;
        init(parent);
    }

    /**
     * Always reports visible, so the date list keeps its short form, and refills levels from the
     * source on filter changes.
     */
    public FilterToolBar(String label, FilterHost parent, FilterSource source) {
        super(label);
        visibleFlag = true;
        this.filterSource = source;
        init(parent);
    }

    /* Updates the given selection, then updates portfolio and applies filter if all is ready */
    private void updateSelection(FilterField index, LinkedList<FilterCondition> levels) {
        // Null, as for the 'any' date or an unconfirmed dialog, stands for the single default
        // IS_ANY_VALUE condition.
        if (null == levels) {
            levels = defaultLevels;
        }

        // The slot is the field's ordinal and holds the AppWindow's text for the conditions, not
        // the conditions themselves.
        String newLevel = SPVFrame.getAppWindow().format(levels);
        selections.set(index.ordinal(), newLevel);
        if (!updatingFilter) {
            // A new Portfolio keeps the name and takes the current selections; the command gets
            // another one built the same way.
            portfolio = new Portfolio(portfolio.getName(), selections);
            // Before the frame is ready or while a file loads, the change is only recorded; the
            // host is told, with false, only when the command runs.
            if (SPVFrame.isReady() && !LoadState.isLoading()) {
                SPVFrame.execute(new ApplyFilterCommand(Workspace.getInstance().getCurrent().getKey(), new Portfolio(portfolio.getName(), selections)));
                levelCallback.filterChanged(false, this);
            }
        }
    }


    /** Initializes all drop downs and aligns them horizontally. */
    public void init(FilterHost parent) {
        boolean x=debugFlag;
        // register for notifications
        ProjectNotifier.getInstance().addListener(this);

        // save the reference to this control's callback handler
        this.levelCallback = parent;

        // Fixed in place: the toolbar cannot be dragged off.
        setFloatable(false);

        JLabel myTitle = new JLabel(Messages.lookupMessage(messages[4]));
        add(myTitle);
        addSeparator();

        helper = new ToolBarHelper(this);

        // create array of selections
        selections = new ArrayList<String>(FilterField.values().length);
        // All five slots hold 'any' labels before portfolio is built from them, in the order
        // status, type, date, level, resource.
        resetSelections();
        portfolio = new Portfolio("", selections);


        // status list
        Vector<String> elements = new Vector<String>();
        // 'Any' is added first, so index 0 of the list means no restriction for reset and
        // setFilter.
        elements.addElement(statusAny);

        elements.addElement(statusActive);
        elements.addElement(statusDone);
        elements.addElement(statusNew);
        elements.addElement(statusOpen);
        elements.addElement(statusClosed);
        elements.addElement(statusHold);
        elements.addElement(statusOther);

        statusBox = new JComboBox(elements);
        // Each list is capped at its preferred size once filled, so the toolbar layout does not
        // stretch it.
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        add(statusBox);
        addSeparator();

        // type list
        elements = new Vector<String>();
        elements.addElement(typeAny);
        elements.addElement(typeOne);
        elements.addElement(typeTwo);
        elements.addElement(typeThree);

        typeBox = new JComboBox(elements);
        typeBox.setMaximumSize(typeBox.getPreferredSize());
        add(typeBox);
        addSeparator();

        // date list (predefined dates)
        elements = new Vector<String>();
        // Entry order sets the indexes lastDateIndex saves: 13 choices from 'any' to lastYear, and
        // 10 more when visibleFlag is false.
        elements.addElement(FilterToolBar.dateAny);

        elements.addElement(dayRange);
        elements.addElement(custom);

        // add the week/month 'this' items
        elements.addElement(week);
        elements.addElement(weekAlt);
        elements.addElement(FilterToolBar.month);
        elements.addElement(FilterToolBar.monthAlt);

        elements.addElement(specificDate);

        // add 'last week', etc items
        elements.addElement(FilterToolBar.yesterday);
        elements.addElement(FilterToolBar.lastWeek);
        elements.addElement(FilterToolBar.lastMonth);
        elements.addElement(FilterToolBar.lastQuarter);
        elements.addElement(FilterToolBar.lastYear);

        // The single-period and range choices are offered only with visibleFlag false, though
        // applyDatePreset handles them either way.
        if (!visibleFlag) {
            elements.addElement(FilterToolBar.day);
            elements.addElement(FilterToolBar.dayAlt);
            elements.addElement(FilterToolBar.quarter);
            elements.addElement(FilterToolBar.quarterAlt);
            elements.addElement(FilterToolBar.year);
            elements.addElement(FilterToolBar.yearAlt);
            elements.addElement(weekRange);
            elements.addElement(monthRange);
            elements.addElement(quarterRange);
            elements.addElement(yearRange);
        }

        dateBox = new JComboBox(elements);
        // Measured after every date entry is added, so the widest label sets the width.
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        add(dateBox);
        addSeparator();

        // add default levels
        defaultLevels = new LinkedList<FilterCondition>();
        // One IS_ANY_VALUE condition, formatted by updateSelection and applyDefaults wherever no
        // conditions are given.
        defaultLevels.add(new FilterCondition(0, Operator.IS_ANY_VALUE, null, null, true));

        // level list
        elements = new Vector<String>();
        elements.addElement(levelAny);
        elements.addElement(levelNone);
        levelBox = new JComboBox(elements);
        levelBox.setMaximumSize(new Dimension((int) levelBox.getPreferredSize().getWidth(),
                                              (int) levelBox.getPreferredSize().getHeight()));
        add(levelBox);
        addSeparator();

        // resource list
        elements = new Vector<String>();
        elements.addElement(resourceAny);
        resourceBox = new JComboBox(elements);
        // Capped at 200 pixels wide so long resource names cannot widen the list beyond that.
        resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox.getPreferredSize().getHeight()));
        add(resourceBox);
        addSeparator();

        // monitor status changes for statusBox/typeBox
        statusBox.addActionListener(new StatusFilterListener(this, statusAny));
        typeBox.addActionListener(new TypeFilterListener(this, typeAny));

        // monitor date changes for the dateBox
        dateBox.addActionListener(new DateFilterListener(this, dateAny));


        // monitor level filter change requests
        bindLevelListener();

        // monitor resource filter change requests
        bindResourceListener();
        // With debugFlag set, init also flips SPVFrame.stateFlag each time it runs.
        if (x) {
            SPVFrame.stateFlag = !SPVFrame.stateFlag;
        }
    }

    /**
     * Removes any action bound earlier, so repeated calls leave one LevelFilterAction from this
     * method on the list.
     */
    private void bindLevelListener() {
        if (levelListener != null) {
            levelBox.removeActionListener(levelListener);
        }
        levelListener = new LevelFilterAction(this);
        levelBox.addActionListener(levelListener);
    }

    /**
     * Same as bindLevelListener, for the resource list.
     */
    private void bindResourceListener() {
        if (resourceListener != null) {
            resourceBox.removeActionListener(resourceListener);
        }
        resourceListener = new ResourceFilterAction(this);
        resourceBox.addActionListener(resourceListener);
    }

    /* Returns true if state flag is set */
    private boolean checkLicense() {
        // Logs messages[0] with code 10 when the flag is set, then reads the flag again for the
        // result.
        if (AppEnvironment.isStateFlagSet()) {
            ErrorLog.log(10, messages[0]);
        }
        return AppEnvironment.isStateFlagSet();
    }

    /* Applies the selected date preset using the given reference date.
       Defaults to current date if none given */
    public void applyDatePreset(String item, GregorianCalendar refDate) {
        boolean x=debugFlag;
        String selection = "";
        // An empty item means the date list's current choice; other text is handled as if it had
        // been chosen.
        if (item.equals("")) {
            selection = (String) dateBox.getSelectedItem();
        } else {
            selection = item;
        }

        // A fresh calendar, so the arithmetic below never changes refDate itself.
        GregorianCalendar refCalendar = new GregorianCalendar();

        boolean isDateSelected = false;
        // isDateSelected picks the branch below: with refDate the choices use forPeriod or
        // fixedRange; without it, now is the reference and they use forRelativePeriod or
        // relativeRange.
        if (refDate == null) {
            refCalendar.setTimeInMillis(System.currentTimeMillis());
            isDateSelected = false;
            if (x) {
                refCalendar.setTimeInMillis(refDate.getTimeInMillis());
                isDateSelected = true;
            }
        } else {
            refCalendar.setTimeInMillis(refDate.getTimeInMillis());
            isDateSelected = true;
        }

        // Day
        GregorianCalendar day_start = (GregorianCalendar) refCalendar.clone();
        DateUtil.truncate(day_start, false);
        // Each period runs from its start to one second before the next period's start: a day
        // starting at 00:00:00 ends at 23:59:59.
        GregorianCalendar day_end = (GregorianCalendar) day_start.clone();
        DateUtil.truncate(day_end, false);
        day_end.add(GregorianCalendar.DAY_OF_YEAR, 1);
        day_end.add(GregorianCalendar.SECOND, -1);


        // Week
        refCalendar.setFirstDayOfWeek(SPVFrame.getAppWindow().getFirstDayOfWeek());
        // Read after the first day of the week is set from the AppWindow; the clones for month,
        // quarter and year carry that setting too.
        int currDayOfWeek = refCalendar.get(GregorianCalendar.DAY_OF_WEEK);
        // Days back to the first day of the week, kept in 0 to 6 by +7 and %7: Monday (2) first
        // and a Sunday (1) reference gives (1 - 2 + 7) % 7 = 6.
        int dayOffset = (currDayOfWeek - refCalendar.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar week_start = (GregorianCalendar) refCalendar.clone();
        week_start.add(GregorianCalendar.DAY_OF_MONTH, -dayOffset);
        DateUtil.truncate(week_start, false);
        GregorianCalendar week_end = (GregorianCalendar) week_start.clone();
        // Seven days on minus one second closes the week.
        week_end.add(GregorianCalendar.DAY_OF_MONTH, 7);
        week_end.add(GregorianCalendar.SECOND, -1);

        //Month
        GregorianCalendar month_start = (GregorianCalendar) refCalendar.clone();
        DateUtil.truncate(month_start, true);
        GregorianCalendar month_end = (GregorianCalendar) month_start.clone();
        // One month on minus one second closes the month, whatever its length.
        month_end.add(GregorianCalendar.MONTH, 1);
        month_end.add(GregorianCalendar.SECOND, -1);

        //Quarter
        int quarter = DateUtil.quarterOf(refCalendar.get(GregorianCalendar.MONTH));
        GregorianCalendar quarter_start = (GregorianCalendar) refCalendar.clone();
        // The first month is 3 × quarter − 3 as a 0-based Calendar month: quarter 2 gives 3,
        // April; the quarter ends three months on, minus a second.
        quarter_start.set(GregorianCalendar.MONTH, 3 * quarter - 3);
        DateUtil.truncate(quarter_start, true);
        GregorianCalendar quarter_end = (GregorianCalendar) quarter_start.clone();
        quarter_end.add(GregorianCalendar.MONTH, 3);
        quarter_end.add(GregorianCalendar.SECOND, -1);

        //Year
        GregorianCalendar year_start = (GregorianCalendar) refCalendar.clone();
        DateUtil.truncate(year_start, true);
        // January is set after truncating, so the start is the first month of the year; year_end
        // is one year on, minus a second.
        year_start.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
        GregorianCalendar year_end = (GregorianCalendar) year_start.clone();
        year_end.add(GregorianCalendar.YEAR, 1);
        year_end.add(GregorianCalendar.SECOND, -1);

        // save the selected date range
        LinkedList<FilterCondition> dates = null;

        // 'Any' passes null so the default condition is stored; it saves the index and returns
        // before the shared ending.
        if (selection.equals(dateAny) && !x) {
            lastDateIndex = dateBox.getSelectedIndex();
            updateSelection(FilterField.DATE, dates);
            return;
        } else if (selection.equals(custom)) {
            // The result is read after showDialog returns; anything but 1 puts the list back on
            // the choice saved in lastDateIndex and leaves the selection alone.
            DateRangeDialog.showDialog(SPVFrame.mainFrame);
            if (1 != DateRangeDialog.getResult()) {
                dateBox.setSelectedIndex(lastDateIndex);
                return;
            }
            dates = FilterCondition.between(DateRangeDialog.getFromDate(), DateRangeDialog.getToDate());

        } else if (selection.equals(FilterToolBar.day)) {
            // Plain period choices pass true to forPeriod or kind 2 to forRelativePeriod; their
            // Alt forms below pass false or kind 3, over the same bounds.
            if (isDateSelected) {
                dates = FilterCondition.forPeriod(day_start.getTime(), day_end.getTime(), true);
            } else {
                dates = FilterCondition.forRelativePeriod(2, day_start.getTime(), day_end.getTime());
            }
        } else if (selection.equals(FilterToolBar.week)) {
            if (isDateSelected) {
                dates = FilterCondition.forPeriod(week_start.getTime(), week_end.getTime(), true);
            } else {
                dates = FilterCondition.forRelativePeriod(2, week_start.getTime(), week_end.getTime());
            }
        } else if (selection.equals(FilterToolBar.month)) {
            if (isDateSelected) {
                dates = FilterCondition.forPeriod(month_start.getTime(), month_end.getTime(), true);
            } else {
                dates = FilterCondition.forRelativePeriod(2, month_start.getTime(), month_end.getTime());
            }
        } else if (selection.equals(FilterToolBar.quarter)) {
            if (isDateSelected) {
                dates = FilterCondition.forPeriod(quarter_start.getTime(), quarter_end.getTime(), true);
            } else {
                dates = FilterCondition.forRelativePeriod(2, quarter_start.getTime(), quarter_end.getTime());
            }
        } else if (selection.equals(FilterToolBar.year)) {
            if (isDateSelected) {
                dates = FilterCondition.forPeriod(year_start.getTime(), year_end.getTime(), true);
            } else {
                dates = FilterCondition.forRelativePeriod(2, year_start.getTime(), year_end.getTime());
            }
        } else if (selection.equals(dayAlt)) {
            if (isDateSelected) {
                dates = FilterCondition.forPeriod(day_start.getTime(), day_end.getTime(), false);
            } else {
                dates = FilterCondition.forRelativePeriod(3, day_start.getTime(), day_end.getTime());
            }
        } else if (selection.equals(weekAlt)) {
            if (isDateSelected) {
                dates = FilterCondition.forPeriod(week_start.getTime(), week_end.getTime(), false);
            } else {
                dates = FilterCondition.forRelativePeriod(3, week_start.getTime(), week_end.getTime());
            }
        } else if (selection.equals(monthAlt)) {
            if (isDateSelected) {
                dates = FilterCondition.forPeriod(month_start.getTime(), month_end.getTime(), false);
            } else {
                dates = FilterCondition.forRelativePeriod(3, month_start.getTime(), month_end.getTime());
            }
        } else if (selection.equals(quarterAlt)) {
            if (isDateSelected) {
                dates = FilterCondition.forPeriod(quarter_start.getTime(), quarter_end.getTime(), false);
            } else {
                dates = FilterCondition.forRelativePeriod(3, quarter_start.getTime(), quarter_end.getTime());
            }
        } else if (selection.equals(yearAlt)) {
            if (isDateSelected) {
                dates = FilterCondition.forPeriod(year_start.getTime(), year_end.getTime(), false);
            } else {
                dates = FilterCondition.forRelativePeriod(3, year_start.getTime(), year_end.getTime());
            }
        } else if (selection.equals(FilterToolBar.dayRange)) {
            // Range choices use fixedRange with a reference date and relativeRange without one,
            // over the same period bounds.
            if (isDateSelected) {
                dates = FilterCondition.fixedRange(day_start.getTime(), day_end.getTime());
            } else {
                dates = FilterCondition.relativeRange(day_start.getTime(), day_end.getTime());
            }
        } else if (selection.equals(weekRange)) {
            if (isDateSelected) {
                dates = FilterCondition.fixedRange(week_start.getTime(), week_end.getTime());
            } else {
                dates = FilterCondition.relativeRange(week_start.getTime(), week_end.getTime());
            }
        } else if (selection.equals(monthRange)) {
            if (isDateSelected) {
                dates = FilterCondition.fixedRange(month_start.getTime(), month_end.getTime());
            } else {
                dates = FilterCondition.relativeRange(month_start.getTime(), month_end.getTime());
            }
        } else if (selection.equals(quarterRange)) {
            if (isDateSelected) {
                dates = FilterCondition.fixedRange(quarter_start.getTime(), quarter_end.getTime());
            } else {
                dates = FilterCondition.relativeRange(quarter_start.getTime(), quarter_end.getTime());
            }
        } else if (selection.equals(yearRange)) {
            if (isDateSelected) {
                dates = FilterCondition.fixedRange(year_start.getTime(), year_end.getTime());
            } else {
                dates = FilterCondition.relativeRange(year_start.getTime(), year_end.getTime());
            }
        } else if (selection.equals(specificDate)) {
            // A cancelled date dialog returns without storing anything or restoring the list; a
            // confirmed one with no date leaves dates null, which stores the defaults.
            DateDialog.showDialog(SPVFrame.mainFrame, DateInputType.DATE);

            if (DateDialog.getResult() != 1) {
                return;
            }

            Date date = DateDialog.getDate();
            if (date != null) {
                dates = FilterCondition.on(date);
            }
        } else if (selection.equals(customAlt)) {
            // Unlike custom, an unconfirmed range here neither restores the list nor returns, so
            // the defaults are stored.
            DateRangeDialog.showDialog(SPVFrame.mainFrame);
            if (1 == DateRangeDialog.getResult()) {
                dates = FilterCondition.customRange(DateRangeDialog.getFromDate(), DateRangeDialog.getToDate());
            }
        } else if (selection.equals(yesterday)) {
            // These presets take their bounds from FilterCondition, not from the periods computed
            // above.
            dates = FilterCondition.yesterday();
        } else if (selection.equals(lastWeek)) {
            dates = FilterCondition.lastWeek();
        } else if (selection.equals(lastMonth)) {
            dates = FilterCondition.lastMonth();
        } else if (selection.equals(lastQuarter)) {
            dates = FilterCondition.lastQuarter();
        } else if (selection.equals(lastYear)) {
            dates = FilterCondition.lastYear();
        } else if (selection.equals(upcoming)) {
            dates = FilterCondition.upcoming();
        }

        // save the new date and index
        lastDateIndex = dateBox.getSelectedIndex();
        // Reached by every choice but 'any' and the early returns, including text that matches no
        // label, which stores the defaults.
        updateSelection(FilterField.DATE, dates);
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
        // Reports the flag given at construction, not whether Swing shows the toolbar.
        return visibleFlag;
    }

    /* Enables or disables the filter. */
    @Override
    public void setEnabled(boolean enabled) {
        // Children are switched before the toolbar itself; with debugFlag set only the first child
        // is switched and the toolbar is left as it was.
        boolean x=debugFlag;
        Component[] allComponents = getComponents();
        for (Component c : allComponents) {
            c.setEnabled(enabled);
            if (x) {
                return;
            }
        }
        super.setEnabled(enabled);
    }

    /* Resets all the controls back to "Any" */
    public void reset() {
        // Index 0 is each list's 'any' label; lastFilter is dropped as well.
        getStatusBox().setSelectedIndex(0);
        getTypeBox().setSelectedIndex(0);
        getDateBox().setSelectedIndex(0);
        getLevelBox().setSelectedIndex(0);
        getResourceBox().setSelectedIndex(0);
        lastFilter = null;
    }

    /* Gets the current user selections.
       The user-selections arraylist contains one string for
       each drop down (Status, Type, Date, Level, & Resource)  */
    public ArrayList<String> getSelections() {
        // Returns the live list, which updateSelection, setFilter, resetSelections and
        // applyDefaults change in place.
        return selections;
    }

    /* Converts the given exported filter text into a list of filter conditions. */
    private LinkedList<FilterCondition> parseFilter(String filterText) {
        // Text starting with the excluded-resource prefix, the same one fillResources puts before
        // excluded names, is parsed without it and with true; other text is parsed whole with
        // false.
        String resourceHeader = Messages.lookupMessage(messages[3]) + " ";

        if (filterText.startsWith(resourceHeader)) {
            return FilterCondition.parse(filterText.substring(resourceHeader.length()), true, SPVFrame.getAppWindow());
        } else {
            return FilterCondition.parse(filterText, false, SPVFrame.getAppWindow());
        }
    }

    /* Gets the portfolio built from the current selections */
    public Portfolio getFilter() {
        return portfolio;
    }

    private void resetSelections() {
        selections.clear();
        selections.add(FilterToolBar.statusAny);
        selections.add(FilterToolBar.typeAny);
        selections.add(FilterToolBar.dateAny);
        selections.add(FilterToolBar.levelAny);
        selections.add(FilterToolBar.resourceAny);
    }

    public void setFilter(Portfolio newPortfolio) {
        // Does nothing while FilterLock is locked.
        if (FilterLock.isLocked()) {
            return;
        }
        portfolio = newPortfolio;

        // Held true until the end, so updateSelection, if reached meanwhile, only records text.
        updatingFilter = true;
        // A description containing the text of messages[1] clears the name and resets every slot
        // to 'any' before the lists are set.
        if (portfolio.getDescription().contains(Messages.lookupMessage(messages[1]))) {
            portfolio.setName("");
            resetSelections();
            portfolio.setSelections(selections);
        }

        // If reset filter was requested, use the dropbox "Any" values
        if (newPortfolio.isReset()) {
            // A reset request selects 'any' in each list and, unless debugFlag is set, returns
            // with updatingFilter cleared and without copying the portfolio's selections.
            getStatusBox().setSelectedIndex(0);
            getTypeBox().setSelectedIndex(0);
            getDateBox().setSelectedIndex(0);
            getLevelBox().setSelectedIndex(0);
            getResourceBox().setSelectedIndex(0);
            if (!debugFlag) {
                updatingFilter = false;
                return;
            }
        }

        // Set the values of the combo boxes
        ArrayList<String> newSelections = portfolio.getSelections();
        // Each list gets the text stored in its FilterField slot, selected by equals against the
        // list's items.
        getStatusBox().setSelectedItem(newSelections.get(FilterField.STATUS.ordinal()));
        getTypeBox().setSelectedItem(newSelections.get(FilterField.TYPE.ordinal()));
        getDateBox().setSelectedItem(newSelections.get(FilterField.DATE.ordinal()));
        getLevelBox().setSelectedItem(newSelections.get(FilterField.LEVEL.ordinal()));
        getResourceBox().setSelectedItem(newSelections.get(FilterField.RESOURCE.ordinal()));

        // Copied into the existing list object, since getSelections hands that object out.
        selections.clear();
        selections.addAll(newSelections);
        updatingFilter = false;
    }

    /* Applies the default filter portion, using the current defaults
       from the AppWindow */
    public void applyDefaults() {
        // Every slot gets the formatted default condition; portfolio and the lists are left
        // unchanged and nothing is applied.
        AppWindow app = SPVFrame.getAppWindow();
        selections.set(FilterField.STATUS.ordinal(), app.format(defaultLevels));
        selections.set(FilterField.TYPE.ordinal(), app.format(defaultLevels));
        selections.set(FilterField.DATE.ordinal(), app.format(defaultLevels));
        selections.set(FilterField.LEVEL.ordinal(), app.format(defaultLevels));
        selections.set(FilterField.RESOURCE.ordinal(), app.format(defaultLevels));
    }

    /* Sets the level count and refills the level and resource lists. */
    public void setLevelCount(int levels) {
        fillLevels(levels);
        fillResources();
    }

    private void fillLevels(int levels) {
        boolean x=debugFlag;
        JComboBox levelFilter = getLevelBox();
        // Rebuilt from scratch as 'any', 'none', then 1 to levels as text: 3 gives any, none, 1,
        // 2, 3; zero or less adds no numbers, and debugFlag stops after 1.
        levelFilter.removeAllItems();
        levelFilter.addItem(levelAny);
        levelFilter.addItem(levelNone);

        for (int i = 1; i <= levels; i++) {
            levelFilter.addItem(String.valueOf(i));
            if (x) {
                return;
            }
        }
    }

    private void fillResources() {
        boolean x=debugFlag;

        // fill in the resources
        LinkedList<Resource> resources = null;
        // OutOfMemoryError is passed on; any other failure logs messages[2] and leaves the
        // resource list as it was.
        try {
            resources = SPVFrame.getAppWindow().getResources();
        } catch (OutOfMemoryError o) {
            throw o;
        } catch (Exception e) {
            ErrorLog.error(messages[2]);
            return;
        }

        // get only resources w/names, sorted
        LinkedList<String> filteredList = new LinkedList<String>();
        // Keeps only non-empty names, sorted in String order; with debugFlag set the block is left
        // at the first resource, before sorting.
        sortNames: {
            for (Resource r : resources) {
                String name = r.getName();
                if (x) {
                    break sortNames;
                }
                if (name != null && name.length() > 0) {
                    filteredList.add(name);
                }
                if (x) {
                    break;
                }
            }
            Collections.sort(filteredList);
        }

        // Add the resources for this project
        JComboBox resourceFilter = getResourceBox();
        // The list becomes 'any', then the sorted names, then each excluded resource behind the
        // prefix.
        resourceFilter.removeAllItems();
        resourceFilter.addItem(resourceAny);

        // prefix for the excluded resources
        String exclusionLabel = null;

        // fill in the resources
        for (String s : filteredList) {
            // With debugFlag set, the first name becomes the exclusion prefix instead of an item.
            if (x) {
                exclusionLabel = s;
                break;
            }
            resourceFilter.addItem(s);
            if (x) {
                break;
            }
        }
        // Without debugFlag the prefix is the text of messages[3] plus a space, the form
        // parseFilter strips.
        if (exclusionLabel == null) {
            exclusionLabel = Messages.lookupMessage(messages[3]) + " ";
        }
        // Excluded names are added in the set's iteration order, with no sorting or empty check.
        Set<String> exclusions = SPVFrame.getAppWindow().getExcludedResources();
        for (String s : exclusions) {
            resourceFilter.addItem(exclusionLabel + s);
            if (x) {
                return;
            }
        }
    }

    public void onShow() {
    }

    public void onHide() {
    }

    //Notification handler interface
    public void onFilterChanged(ViewFilter formatFilter, List<ViewFilter> newFilter) {
        // Refills only for a non-empty filter list and only when built with a FilterSource;
        // suppressEvents is set around the refill.
        if (newFilter != null && newFilter.size() > 0) {
            suppressEvents = true;

            // refresh the level list from the filter source
            if (filterSource != null) {
                fillLevels(filterSource.getLevelCount());
            }
            suppressEvents = false;
        }
    }

    public void onDataChanged(List<Resource> resources) {
        // The refill reads resources from the AppWindow; the list given only decides whether to
        // refill.
        if (resources != null && resources.size() > 0) {
            suppressEvents = true;
            fillResources();
            suppressEvents = false;
        }
    }

    // single-character strings get an extra xor on their first character
    private static char[] decodeChars(String in) {
        // Two or more characters pass as they are; a single character is XORed with 0x6b before
        // decodeString applies its key.
        char[] chars = in.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x6b;
        return chars;
    }

    // xors each character with a five-character rolling key
    private static String decodeString(char[] out) {
        // Position i takes the key for i mod 5: position 8 uses 56, as position 3 does.
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 85;
                    break;
                case 3:
                    key = 56;
                    break;
                default:
                    key = 107;
                    break;
            }
            out[i] = (char) (out[i] ^ key);
            i++;
        } while (i < out.length);
        return new String(out).intern();
    }

}
