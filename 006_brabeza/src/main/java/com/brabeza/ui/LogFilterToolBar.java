package com.brabeza.ui;

import com.brabeza.spv.FilterField;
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

import com.brabeza.FilterMode;
import com.brabeza.FilterRule;
import com.brabeza.LogEntry;
import com.brabeza.Project;
import com.brabeza.Task;

/**
 * The filter toolbar
 */
public class LogFilterToolBar extends JToolBar implements FilterListener, SelectionListener {

    // filter values
    private ArrayList<String> filterValues = null;

    // the filter toolbar elements
    private JComboBox statusCombo;
    private JComboBox typeCombo;
    private JComboBox dateCombo;
    private JComboBox levelCombo;
    private JComboBox resourceCombo;

    // the container that owns the toolbar
    private FilterContainer owner = null;

    // the menu builder for popup menus
    FilterMenuBuilder menuBuilder;

    // the rules for the filter
    LinkedList<FilterRule> filters = null;

    // the filter that the toolbar itself monitors
    LineEntry filter = null;

    // internal flag for interrupting expected flow when updating the filter
    private boolean updatingFilter = false;

    // various listeners for toolbar elements
    private Action levelListener = null;
    private Action resourceListener = null;

    // the current filter selection
    FilterSelection selection = null;

    // the data source for the filter table
    private TaskTableModel dataSource = null;

    // whether or not the filter elements are refreshing their values
    private boolean refreshing = false;

    private static final String[] labels = {
            // 0
            xorToString(xorToChars("")),
            // 1
            xorToString(xorToChars("")),
            // 2
            xorToString(xorToChars("")),
            // 3
            xorToString(xorToChars("")),
            // 4
            xorToString(xorToChars(""))
    };

    public static final String statusAll = Messages.localize(xorToString(xorToChars("")));

    public static final String typeAll = Messages.localize(xorToString(xorToChars("")));

    public static final String dateAll = Messages.localize(xorToString(xorToChars("")));

    public static final String levelAll = Messages.localize(xorToString(xorToChars("")));

    public static final String resourceAll = Messages.localize(xorToString(xorToChars("")));

    /* inclusive/excluded date constants */
    public static final String
            thisWeekInclusive = Messages.localize(xorToString(xorToChars(""))),
            thisWeekExclusive = Messages.localize(xorToString(xorToChars(""))),
            thisMonthInclusive = Messages.localize(xorToString(xorToChars(""))),
            thisMonthExclusive = Messages.localize(xorToString(xorToChars(""))),
            todayInclusive = Messages.localize(xorToString(xorToChars(""))),
            todayExclusive = Messages.localize(xorToString(xorToChars(""))),
            thisQuarterInclusive = Messages.localize(xorToString(xorToChars(""))),
            thisQuarterExclusive = Messages.localize(xorToString(xorToChars(""))),
            thisYearInclusive = Messages.localize(xorToString(xorToChars(""))),
            thisYearExclusive = Messages.localize(xorToString(xorToChars("")));

    /* relative date constants */
    public static final String
            todayRelative = Messages.localize(xorToString(xorToChars(""))),
            thisWeekRelative = Messages.localize(xorToString(xorToChars(""))),
            thisMonthRelative = Messages.localize(xorToString(xorToChars(""))),
            thisQuarterRelative = Messages.localize(xorToString(xorToChars(""))),
            thisYearRelative = Messages.localize(xorToString(xorToChars("")));

    /* manually entered values */
    public static final String
            customRange = Messages.localize(xorToString(xorToChars(""))),
            specificDate = Messages.localize(xorToString(xorToChars(""))),
            customDay = Messages.localize(xorToString(xorToChars("")));

    public static final String
            presetFirst = Messages.localize(xorToString(xorToChars(""))),
            presetSecond = Messages.localize(xorToString(xorToChars(""))),
            presetThird = Messages.localize(xorToString(xorToChars(""))),
            presetFourth = Messages.localize(xorToString(xorToChars(""))),
            presetFifth = Messages.localize(xorToString(xorToChars("")));

    /* status value constants */
    public static final String
            statusOne = Messages.localize(xorToString(xorToChars(""))),
            statusTwo = Messages.localize(xorToString(xorToChars(""))),
            statusThree = Messages.localize(xorToString(xorToChars("")));

    public static final String presetSixth = Messages.localize(xorToString(xorToChars("")));

    public static final String
            statusFour = Messages.localize(xorToString(xorToChars(""))),
            statusFive = Messages.localize(xorToString(xorToChars(""))),
            statusSix = Messages.localize(xorToString(xorToChars(""))),
            statusSeven = Messages.localize(xorToString(xorToChars("")));

    /* type value constants */
    public static final String
            typeOne = Messages.localize(xorToString(xorToChars(""))),
            typeTwo = Messages.localize(xorToString(xorToChars(""))),
            typeThree = Messages.localize(xorToString(xorToChars("")));

    /* extra values */
    public static final String
            extraOne = Messages.localize(xorToString(xorToChars(""))),
            extraTwo = Messages.localize(xorToString(xorToChars(""))),
            extraThree = Messages.localize(xorToString(xorToChars("")));

    public static final String levelNone = Messages.localize(xorToString(xorToChars("")));

    // whether or not this toolbar is for the filter view
    private boolean visible = false;
    public static int flag;

    /**
     * Creates a new instance
     *
     * @param name    the name of the toolbar
     * @param owner   the filter's holding container
     * @param visible whether or not this is showing the view filter toolbar
     */
    public LogFilterToolBar(final String name, FilterContainer owner, boolean visible) {
        super(name);

        // set flag for whether or not this is controlling the filter view
        this.visible = visible;

        buildToolBar(owner);
    }

    /**
     * Creates a new instance
     *
     * @param name      the name of the toolbar
     * @param owner     the toolbar's holding window
     * @param dataSource the data source for this instance
     */
    public LogFilterToolBar(final String name, FilterContainer owner, TaskTableModel dataSource) {
        super(name);

        // set the flag that this is the view version
        this.visible = true;

        // record the table model for obtaining post-filter data
        this.dataSource = dataSource;

        buildToolBar(owner);
    }

    /**
     * Sets the value of this toolbar's filter
     *
     * @param field   the field to set the value for
     * @param filters the rules for the new value, or null to use the toolbar's rules
     */
    private void setFilterValue(FilterField field, LinkedList<FilterRule> filters) {
        // if filters come in, set them
        if (null == filters) filters = this.filters;

        // convert rules to strings and update
        String newValue = MainFrame.getCurrentDocument().formatRules(filters);
        filterValues.set(field.ordinal(), newValue);

        // if not updating the filter, update the change
        if (!updatingFilter) {
            filter = new LineEntry(filter.getName(), filterValues);

            // if the view is loaded and not navigating, navigate
            if (MainFrame.isDocumentLoaded() && !PagedResultView.isNavigating()) {
                // set page location and refresh view
                MainFrame.updateNavigation(new EventMessage(ServerConfig.getInstance().getState().getPage(), new LineEntry(filter.getName(), filterValues)));
                owner.refreshView(false, this);
            }
        }

    }

    /**
     * Creates a the toolbar including all buttons, combo boxes, and listeners
     *
     * @param owner the toolbar's holding container
     */
    public void buildToolBar(FilterContainer owner) {
        // register toolbar with the registry
        ToolBarRegistry.getInstance().register(this);

        // store container and disable floating capability
        this.owner = owner;
        setFloatable(false);

        // add the toolbar label
        add(new JLabel(Messages.localize(labels[3])));
        addSeparator();

        // create a filter menu builder
        menuBuilder = new FilterMenuBuilder(this);

        // create new empty filter
        filterValues = new ArrayList<String>(FilterField.values().length);
        resetFilterValues();
        filter = new LineEntry("", filterValues);

        /* add the status drop down box. selection value within document */
        Vector<String> statusChoices = new Vector<String>();
        statusChoices.addElement(statusAll);
        statusChoices.addElement(statusThree);
        statusChoices.addElement(statusFour);
        statusChoices.addElement(statusTwo);
        statusChoices.addElement(statusOne);
        statusChoices.addElement(statusSeven);
        statusChoices.addElement(statusSix);
        statusChoices.addElement(statusFive);
        statusCombo = new JComboBox(statusChoices);
        statusCombo.setMaximumSize(statusCombo.getPreferredSize());
        add(statusCombo);
        addSeparator();

        /* add the type drop down box. selection value within document */
        Vector<String> typeChoices = new Vector<String>();
        typeChoices.addElement(typeAll);
        typeChoices.addElement(typeTwo);
        typeChoices.addElement(typeThree);
        typeChoices.addElement(typeOne);
        typeCombo = new JComboBox(typeChoices);
        typeCombo.setMaximumSize(typeCombo.getPreferredSize());
        add(typeCombo);
        addSeparator();

        /* add the date drop down box. selection value within document */
        Vector<String> dateChoices = new Vector<String>();
        dateChoices.addElement(dateAll);
        dateChoices.addElement(todayRelative);
        dateChoices.addElement(customRange);
        dateChoices.addElement(thisWeekInclusive);
        dateChoices.addElement(thisWeekExclusive);
        dateChoices.addElement(thisMonthInclusive);
        dateChoices.addElement(thisMonthExclusive);
        dateChoices.addElement(specificDate);
        dateChoices.addElement(presetFirst);
        dateChoices.addElement(presetSecond);
        dateChoices.addElement(presetThird);
        dateChoices.addElement(presetFourth);
        dateChoices.addElement(presetFifth);
        if (!visible) {
            /* if this is not for the filter view, add the fixed year style entries: inclusive/exclusive/relative */
            dateChoices.addElement(todayInclusive);
            dateChoices.addElement(todayExclusive);
            dateChoices.addElement(thisQuarterInclusive);
            dateChoices.addElement(thisQuarterExclusive);
            dateChoices.addElement(thisYearInclusive);
            dateChoices.addElement(thisYearExclusive);
            dateChoices.addElement(thisWeekRelative);
            dateChoices.addElement(thisMonthRelative);
            dateChoices.addElement(thisQuarterRelative);
            dateChoices.addElement(thisYearRelative);
        }
        dateCombo = new JComboBox(dateChoices);
        dateCombo.setMaximumSize(dateCombo.getPreferredSize());
        add(dateCombo);
        addSeparator();

        /* create a new rule and start the linked list anew */
        filters = new LinkedList<FilterRule>();
        filters.add(new FilterRule(0, FilterMode.IS_ANY_VALUE, null, null, true));

        /* add the level drop down box */
        Vector<String> levelChoices = new Vector<String>();
        levelChoices.addElement(levelAll);
        levelChoices.addElement(levelNone);
        levelCombo = new JComboBox(levelChoices);
        levelCombo.setMaximumSize(new Dimension((int) levelCombo.getPreferredSize().getWidth(), (int) levelCombo.getPreferredSize().getHeight()));
        add(levelCombo);
        addSeparator();

        /* add the resource drop down box. selection value within document */
        Vector<String> resourceChoices = new Vector<String>();
        resourceChoices.addElement(resourceAll);
        resourceCombo = new JComboBox(resourceChoices);
        resourceCombo.setMaximumSize(new Dimension(200, (int) resourceCombo.getPreferredSize().getHeight()));
        add(resourceCombo);
        addSeparator();

        /* create action listeners for the various filter bar items */
        statusCombo.addActionListener(new FilterComboAction(this, statusAll));
        typeCombo.addActionListener(new TypeListener(this, typeAll));
        dateCombo.addActionListener(new PromptAction(this, dateAll));
        bindLevelListener();
        bindResourceListener();
        if (flag != 0) {
            MainFrame.devMode = !MainFrame.devMode;
        }
    }

    private void bindLevelListener() {
        // remove any existing listeners
        if (this.levelListener != null) this.levelCombo.removeActionListener(this.levelListener);

        // bind the new listener
        this.levelListener = new LevelListener(this);
        this.levelCombo.addActionListener(this.levelListener);
    }

    private void bindResourceListener() {
        // remove any existing listeners
        if (this.resourceListener != null) this.resourceCombo.removeActionListener(this.resourceListener);

        // bind the new listener
        this.resourceListener = new ResourceListener(this);
        this.resourceCombo.addActionListener(this.resourceListener);
    }

    /**
     * Checks for whether or not the UI is in a state that would prevent the filter from being updated.
     * @return true if the filter cannot be updated now
     */
    private boolean warnIfLocked() {
        // warn the user the interface is busy
        if (UiHelper.isReady())
            AppLog.showMessageByCode(10, labels[4]);
        return UiHelper.isReady();
    }

    /**
     * Configures the date filter for a given filter value
     *
     * @param prefix if not empty, the date option to apply instead of the selected one
     * @param cal if set, this calendar value will be the new base date for evaluation
     */
    public void applyDateFilter(String prefix, GregorianCalendar cal) {
        String filter = (prefix.equals("")) ? (String) dateCombo.getSelectedItem() : prefix;
        GregorianCalendar c = new GregorianCalendar();
        boolean relative;

        if (cal == null) {
            c.setTimeInMillis(System.currentTimeMillis());
            relative = false;

            if (flag != 0) {
                c.setTimeInMillis(cal.getTimeInMillis());
                relative = true;
            }
        } else {
            c.setTimeInMillis(cal.getTimeInMillis());
            relative = true;
        }

        /* start with today */
        GregorianCalendar todayStart = (GregorianCalendar) c.clone();
        DateUtils.truncate(todayStart, false);
        GregorianCalendar todayEnd = (GregorianCalendar) todayStart.clone();
        DateUtils.truncate(todayEnd, false);
        todayEnd.add(GregorianCalendar.DAY_OF_YEAR, 1);
        todayEnd.add(GregorianCalendar.SECOND, -1);

        /* get start of week */
        c.setFirstDayOfWeek(MainFrame.getCurrentDocument().getFirstDayOfWeek());
        int diff = (c.get(GregorianCalendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar weekStart = (GregorianCalendar) c.clone();
        weekStart.add(GregorianCalendar.DAY_OF_MONTH, -diff);
        DateUtils.truncate(weekStart, false);
        GregorianCalendar weekEnd = (GregorianCalendar) weekStart.clone();
        weekEnd.add(GregorianCalendar.DAY_OF_MONTH, 7);
        weekEnd.add(GregorianCalendar.SECOND, -1);

        /* get month breakdown */
        GregorianCalendar monthStart = (GregorianCalendar) c.clone();
        DateUtils.truncate(monthStart, true);
        GregorianCalendar monthEnd = (GregorianCalendar) monthStart.clone();
        monthEnd.add(GregorianCalendar.MONTH, 1);
        monthEnd.add(GregorianCalendar.SECOND, -1);

        /* get quarter breakdown */
        int quarter = DateUtils.quarterOf(c.get(GregorianCalendar.MONTH));
        GregorianCalendar quarterStart = (GregorianCalendar) c.clone();
        quarterStart.set(GregorianCalendar.MONTH, (quarter * 3) - 3);
        DateUtils.truncate(quarterStart, true);
        GregorianCalendar quarterEnd = (GregorianCalendar) quarterStart.clone();
        quarterEnd.add(GregorianCalendar.MONTH, 3);
        quarterEnd.add(GregorianCalendar.SECOND, -1);

        /* generate yearly values */
        GregorianCalendar yearStart = (GregorianCalendar) c.clone();
        DateUtils.truncate(yearStart, true);
        yearStart.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
        GregorianCalendar yearEnd = (GregorianCalendar) yearStart.clone();
        yearEnd.add(GregorianCalendar.YEAR, 1);
        yearEnd.add(GregorianCalendar.SECOND, -1);

        LinkedList<FilterRule> newFilters = null;
        if (filter.equals(dateAll) && flag == 0) {
            /* no filter */
            newFilters = null;
        } else if (filter.equals(customRange)) {
            /* ask user for range */
            DateRangeDialog.show(MainFrame.instance);
            if (1 != DateRangeDialog.getResult()) {
                dateCombo.setSelectedIndex(lastDateIndex);
                return;
            }
            newFilters = FilterRule.between(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
        } else if (filter.equals(todayInclusive)) {
            /* create a date range rule that spans today */
            if (relative) {
                newFilters = FilterRule.rangeFromBase(todayStart.getTime(), todayEnd.getTime(), true);
            } else {
                newFilters = FilterRule.range(2, todayStart.getTime(), todayEnd.getTime());
            }
        } else if (filter.equals(thisWeekInclusive)) {
            /* create a date range rule that spans this week */
            if (relative) {
                newFilters = FilterRule.rangeFromBase(weekStart.getTime(), weekEnd.getTime(), true);
            } else {
                newFilters = FilterRule.range(2, weekStart.getTime(), weekEnd.getTime());
            }
        } else if (filter.equals(thisMonthInclusive)) {
            /* create a date range rule that spans this month */
            if (relative) {
                newFilters = FilterRule.rangeFromBase(monthStart.getTime(), monthEnd.getTime(), true);
            } else {
                newFilters = FilterRule.range(2, monthStart.getTime(), monthEnd.getTime());
            }
        } else if (filter.equals(thisQuarterInclusive)) {
            /* create a date range rule that spans this quarter */
            if (relative) {
                newFilters = FilterRule.rangeFromBase(quarterStart.getTime(), quarterEnd.getTime(), true);
            } else {
                newFilters = FilterRule.range(2, quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (filter.equals(thisYearInclusive)) {
            /* create a date range rule that spans this year */
            if (relative) {
                newFilters = FilterRule.rangeFromBase(yearStart.getTime(), yearEnd.getTime(), true);
            } else {
                newFilters = FilterRule.range(2, yearStart.getTime(), yearEnd.getTime());
            }
        } else if (filter.equals(todayExclusive)) {
            /* create a date range rule that excludes today */
            if (relative) {
                newFilters = FilterRule.rangeFromBase(todayStart.getTime(), todayEnd.getTime(), false);
            } else {
                newFilters = FilterRule.range(3, todayStart.getTime(), todayEnd.getTime());
            }
        } else if (filter.equals(thisWeekExclusive)) {
            /* create a date range rule that excludes this week */
            if (relative) {
                newFilters = FilterRule.rangeFromBase(weekStart.getTime(), weekEnd.getTime(), false);
            } else {
                newFilters = FilterRule.range(3, weekStart.getTime(), weekEnd.getTime());
            }
        } else if (filter.equals(thisMonthExclusive)) {
            /* create a date range rule that excludes this month */
            if (relative) {
                newFilters = FilterRule.rangeFromBase(monthStart.getTime(), monthEnd.getTime(), false);
            } else {
                newFilters = FilterRule.range(3, monthStart.getTime(), monthEnd.getTime());
            }
        } else if (filter.equals(thisQuarterExclusive)) {
            /* create a date range rule that excludes this quarter */
            if (relative) {
                newFilters = FilterRule.rangeFromBase(quarterStart.getTime(), quarterEnd.getTime(), false);
            } else {
                newFilters = FilterRule.range(3, quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (filter.equals(thisYearExclusive)) {
            /* create a date range rule that excludes this year */
            if (relative) {
                newFilters = FilterRule.rangeFromBase(yearStart.getTime(), yearEnd.getTime(), false);
            } else {
                newFilters = FilterRule.range(3, yearStart.getTime(), yearEnd.getTime());
            }
        } else if (filter.equals(todayRelative)) {
            /* create a date specific rule for today */
            if (relative) {
                newFilters = FilterRule.relativeRangeFromBase(todayStart.getTime(), todayEnd.getTime());
            } else {
                newFilters = FilterRule.relativeRange(todayStart.getTime(), todayEnd.getTime());
            }
        } else if (filter.equals(thisWeekRelative)) {
            /* create a date specific rule for current week */
            if (relative) {
                newFilters = FilterRule.relativeRangeFromBase(weekStart.getTime(), weekEnd.getTime());
            } else {
                newFilters = FilterRule.relativeRange(weekStart.getTime(), weekEnd.getTime());
            }
        } else if (filter.equals(thisMonthRelative)) {
            /* create a date specific rule for current month */
            if (relative) {
                newFilters = FilterRule.relativeRangeFromBase(monthStart.getTime(), monthEnd.getTime());
            } else {
                newFilters = FilterRule.relativeRange(monthStart.getTime(), monthEnd.getTime());
            }
        } else if (filter.equals(thisQuarterRelative)) {
            /* create a date specific rule for current quarter */
            if (relative) {
                newFilters = FilterRule.relativeRangeFromBase(quarterStart.getTime(), quarterEnd.getTime());
            } else {
                newFilters = FilterRule.relativeRange(quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (filter.equals(thisYearRelative)) {
            /* create a date specific rule for current year */
            if (relative) {
                newFilters = FilterRule.relativeRangeFromBase(yearStart.getTime(), yearEnd.getTime());
            } else {
                newFilters = FilterRule.relativeRange(yearStart.getTime(), yearEnd.getTime());
            }
        } else if (filter.equals(specificDate)) {
            // prompt for date
            DatePicker.show(MainFrame.instance, DatePart.DATE);

            // if they didn't click OK, just return
            if (DatePicker.getResult() != 1) {
                return;
            }

            // compose date filter
            Date dateValue = DatePicker.getDate();
            if (dateValue != null)
                newFilters = FilterRule.onDate(dateValue);
        } else if (filter.equals(customDay)) {
            /* ask user for range */
            DateRangeDialog.show(MainFrame.instance);
            if (1 == DateRangeDialog.getResult()) {
                newFilters = FilterRule.daysBetween(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
            }
        } else if (filter.equals(presetFirst)) {
            newFilters = FilterRule.firstPreset();
        } else if (filter.equals(presetSecond)) {
            newFilters = FilterRule.secondPreset();
        } else if (filter.equals(presetThird)) {
            newFilters = FilterRule.thirdPreset();
        } else if (filter.equals(presetFourth)) {
            newFilters = FilterRule.fourthPreset();
        } else if (filter.equals(presetFifth)) {
            newFilters = FilterRule.fifthPreset();
        } else if (filter.equals(presetSixth)) {
            newFilters = FilterRule.sixthPreset();
        }
        lastDateIndex = dateCombo.getSelectedIndex();
        setFilterValue(FilterField.DATE, newFilters);
    }

    /**
     * Gets the date combo box item
     * @return the date combo
     */
    public JComboBox getDateCombo() {
        return dateCombo;
    }


    /**
     * Gets the level combo box item
     * @return the level combo
     */
    public JComboBox getLevelCombo() {
        return levelCombo;
    }

    /**
     * Gets the resource combo box item
     * @return the resource combo
     */
    public JComboBox getResourceCombo() {
        return resourceCombo;
    }

    /**
     * Gets the status combo box item
     * @return the status combo
     */
    public JComboBox getStatusCombo() {
        return statusCombo;
    }

    /**
     * Gets the type combo box item
     * @return the type combo
     */
    public JComboBox getTypeCombo() {
        return typeCombo;
    }

    private int lastDateIndex = 0;

    /**
     * Checks for whether or not this toolbar controls the filter view
     *
     * @return true if this is the filter view toolbar
     */
    @Override
    public boolean isVisible() {
        return visible;
    }

    /**
     * Overrides parent to set all components to be enabled individually
     *
     * @param enabled whether or not to make everything enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        Component[] components = getComponents();
        for (Component component : components) {
            component.setEnabled(enabled);
            if (flag != 0) {
                return;
            }
        }
        super.setEnabled(enabled);
    }

    /**
     * Clears all elements of this toolbar, selecting the first entry of each element.
     */
    public void resetFilters() {
        statusCombo.setSelectedIndex(0);
        typeCombo.setSelectedIndex(0);
        dateCombo.setSelectedIndex(0);
        levelCombo.setSelectedIndex(0);
        resourceCombo.setSelectedIndex(0);

        // reset selection
        this.selection = null;
    }

    /**
     * Gets the values of the filter selection
     *
     * @return a list containing all of the values
     */
    public ArrayList<String> getFilterValues() {
        return filterValues;
    }

    /**
     * Parses the filter rules for a resource entry
     */
    private LinkedList<FilterRule> parseFilterRules(String entry) {
        // see if it is a custom resource filter
        String resourcePrefix = Messages.localize(labels[0]) + " ";
        if (entry.startsWith(resourcePrefix))
            return FilterRule.parse(entry.substring(resourcePrefix.length()), true, MainFrame.getCurrentDocument());
        else
            return FilterRule.parse(entry, false, MainFrame.getCurrentDocument());
    }

    /**
     * Gets the filter built from the values of this toolbar.
     *
     * @return the filter that represents the defined pieces of this filter
     */
    public LineEntry getFilter() {
        return filter;
    }

    private void resetFilterValues() {
        filterValues.clear();
        filterValues.add(statusAll);
        filterValues.add(typeAll);
        filterValues.add(dateAll);
        filterValues.add(levelAll);
        filterValues.add(resourceAll);
    }

    /**
     * Changes the filter on the toolbar
     *
     * @param newFilter the new filter to display
     */
    public void setFilter(LineEntry newFilter) {
        if (ViewLock.isActive()) return;

        // a new filter is being loaded.
        this.filter = newFilter;
        updatingFilter = true;

        // check for the filter marker
        if (filter.getValue().contains(Messages.localize(labels[1]))) {
            filter.setValue("");

            // reset the stored values
            resetFilterValues();
            filter.setItems(this.filterValues);
        }

        load:
        {
            // a simple filter resets every selection
            if (newFilter.isSimple()) {
                // load filter settings
                this.statusCombo.setSelectedIndex(0);
                this.typeCombo.setSelectedIndex(0);
                this.dateCombo.setSelectedIndex(0);
                this.levelCombo.setSelectedIndex(0);
                this.resourceCombo.setSelectedIndex(0);
                if (flag == 0) {
                    break load;
                }
            }
            ArrayList items = newFilter.getItems();

            // load filter settings
            this.statusCombo.setSelectedItem(items.get(FilterField.STATUS.ordinal()));
            this.typeCombo.setSelectedItem(items.get(FilterField.TYPE.ordinal()));
            this.dateCombo.setSelectedItem(items.get(FilterField.DATE.ordinal()));
            this.levelCombo.setSelectedItem(items.get(FilterField.LEVEL.ordinal()));
            this.resourceCombo.setSelectedItem(items.get(FilterField.RESOURCE.ordinal()));

            // transfer values
            filterValues.clear();
            filterValues.addAll(items);
        }

        // done updating filter
        updatingFilter = false;
    }

    /**
     * Saves the value of each filter item into the filter values
     */
    public void saveFilterValues() {
        /* store status filter */
        Project doc = MainFrame.getCurrentDocument();
        filterValues.set(FilterField.STATUS.ordinal(), doc.formatRules(filters));

        /* store record types filter */
        filterValues.set(FilterField.TYPE.ordinal(), doc.formatRules(filters));

        /* store date filter */
        filterValues.set(FilterField.DATE.ordinal(), doc.formatRules(filters));

        /* store level filter */
        filterValues.set(FilterField.LEVEL.ordinal(), doc.formatRules(filters));

        /* store resource filter */
        filterValues.set(FilterField.RESOURCE.ordinal(), doc.formatRules(filters));
    }

    /**
     * Sets up the levels available with the current level filter, once a filter is loaded.
     *
     * @param level the number of levels
     */
    @Override
    public void setLevelCount(int level) {
        populateLevels(level);
        populateResources();
    }

    /**
     * Uses the provided max level to display valid levels based on it
     * @param level the highest level to offer
     */
    private void populateLevels(int level) {
        JComboBox cb = getLevelCombo();
        cb.removeAllItems();
        cb.addItem(levelAll);
        cb.addItem(levelNone);

        for (int x = 1; x <= level; x++) {
            cb.addItem(String.valueOf(x));
            if (flag != 0) {
                break;
            }
        }
    }

    /**
     * Populates the resource filter drop down based on the currently loaded document resources
     */
    private void populateResources() {
        LinkedList<LogEntry> recordEntries;
        try {
            recordEntries = MainFrame.getCurrentDocument().getEntries();
        } catch (OutOfMemoryError err) {
            throw err;
        } catch (Exception e) {
            AppLog.error(labels[2]);
            return;
        }

        // sort entries
        LinkedList<String> recordNames = new LinkedList<String>();
        collect:
        {
            for (LogEntry entry : recordEntries) {
                String resource = entry.getResource();
                if (flag != 0) {
                    break collect;
                }
                if (resource != null && resource.length() > 0)
                    recordNames.add(resource);
            }
            Collections.sort(recordNames);
        }

        // populate value
        JComboBox cb = getResourceCombo();
        cb.removeAllItems();
        cb.addItem(resourceAll);
        String customPrefix;
        names:
        {
            for (String name : recordNames) {
                if (flag != 0) {
                    customPrefix = name;
                    break names;
                }
                cb.addItem(name);
            }
            customPrefix = Messages.localize(labels[0]) + " ";
        }

        // add custom resource filters
        Set<String> values = MainFrame.getCurrentDocument().getResourceFilters();
        for (String value : values) {
            cb.addItem(customPrefix + value);
            if (flag != 0) {
                break;
            }
        }
    }

    @Override
    public void onStart() {
        // no action by default
    }

    @Override
    public void onStop() {
        // no action by default
    }

    @Override
    public void onFilterChanged(Task task, List<Task> list) {
        if (list != null && list.size() > 0) {
            // flag update in progress
            refreshing = true;

            // populate set with latest
            if (dataSource != null) populateLevels(dataSource.getMaxLevel());

            // turn off refresh flag
            refreshing = false;
        }
    }

    @Override
    public void onItemsChanged(List<LogEntry> logEntries) {
        if (logEntries != null && logEntries.size() > 0) {
            // flag update in progress
            refreshing = true;

            // populate set with latest
            populateResources();

            // turn off refresh flag
            refreshing = false;
        }
    }

    static FilterContainer getOwner(final LogFilterToolBar logFilterToolBar) {
        return logFilterToolBar.owner;
    }

    static boolean isLocked(final LogFilterToolBar logFilterToolBar) {
        return logFilterToolBar.warnIfLocked();
    }

    static void applyFilterValue(final LogFilterToolBar logFilterToolBar, final FilterField field, final LinkedList list) {
        logFilterToolBar.setFilterValue(field, (LinkedList<FilterRule>) list);
    }

    static boolean isRefreshing(final LogFilterToolBar logFilterToolBar) {
        return logFilterToolBar.refreshing;
    }

    static LinkedList parseRules(final LogFilterToolBar logFilterToolBar, final String s) {
        return logFilterToolBar.parseFilterRules(s);
    }

    // first step of decoding the masked string constants
    private static char[] xorToChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= ' ';
        return chars;
    }

    // second step of decoding the masked string constants
    private static String xorToString(char[] chars) {
        int i = 0;
        do {
            chars[i] = (char) ((int) chars[i] ^ (i % 5 == 1 ? 87 : (i % 5 == 0 ? 95 : (i % 5 == 2 ? 16 : (i % 5 == 3 ? 26 : 32)))));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
