package com.brabeza.picker;

import com.brabeza.dateselect.InputType;
import com.brabeza.spv.FilterField;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.Criterion;
import com.brabeza.Operator;
import com.brabeza.ProfileSettings;
import com.brabeza.Resource;

/**
 * A tool bar with combo boxes for filtering by status, type, date, level and
 * resource.
 */
public class FilterToolBar extends JToolBar implements FilterSource {

    /** The selections made in the filter fields, indexed by field. */
    private ArrayList<String> selections = null;

    /**
     * The status filter combo box instance.
     */
    private JComboBox statusBox;

    /**
     * The type filter combo box instance.
     */
    private JComboBox typeBox;

    /**
     * The date filter combo box instance.
     */
    private JComboBox dateBox;

    /**
     * The level filter combo box instance.
     */
    private JComboBox levelBox;

    /**
     * The resource filter combo box instance.
     */
    private JComboBox resourceBox;

    /**
     * A reference to the controller instance of this class.
     */
    private FilterController controller = null;

    /**
     * A reference to the current filter object.
     */
    FilterDefinition currentFilter = null;

    /**
     * Remembers the index of last selected option in the date list.
     */
    private int lastDateIndex = 0;

    /**
     * The visibility status of this component; when false the extended date
     * options are offered as well.
     */
    private boolean visible = false;

    /**
     * A reference to an instance of the handler for toolbar events.
     */
    ToolBarHandler handler;

    /**
     * The default criteria used when a field has no criteria of its own.
     */
    LinkedList<Criterion> criteria = null;

    /**
     * The filter instance.
     */
    FilterState filter = null;

    /** Set while the boxes are being updated from a filter. */
    private boolean updating = false;

    /** The "any" option of the status box. */
    public static final String ANY_STATUS = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The "any" option of the type box. */
    public static final String ANY_TYPE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The "any" option of the date box. */
    public static final String ANY_DATE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The "any" option of the level box. */
    public static final String ANY_LEVEL = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The "any" option of the resource box. */
    public static final String ANY_RESOURCE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The inclusive week range date option. */
    public static final String DATE_WEEK_RANGE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The exclusive week range date option. */
    public static final String DATE_WEEK_EXCLUSIVE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The inclusive month range date option. */
    public static final String DATE_MONTH_RANGE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The exclusive month range date option. */
    public static final String DATE_MONTH_EXCLUSIVE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The inclusive today range date option. */
    public static final String DATE_TODAY_RANGE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The exclusive today range date option. */
    public static final String DATE_TODAY_EXCLUSIVE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The inclusive quarter range date option. */
    public static final String DATE_QUARTER_RANGE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The exclusive quarter range date option. */
    public static final String DATE_QUARTER_EXCLUSIVE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The inclusive year range date option. */
    public static final String DATE_YEAR_RANGE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The exclusive year range date option. */
    public static final String DATE_YEAR_EXCLUSIVE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The today date filter option. */
    public static final String DATE_TODAY = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The week-to-date date filter option. */
    public static final String DATE_WEEK_TO_DATE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The month-to-date date filter option. */
    public static final String DATE_MONTH_TO_DATE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The quarter-to-date date filter option. */
    public static final String DATE_QUARTER_TO_DATE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The year-to-date date filter option. */
    public static final String DATE_YEAR_TO_DATE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The date range option chosen in the range dialog. */
    public static final String DATE_RANGE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The single custom date option. */
    public static final String DATE_CUSTOM = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The custom date range option. */
    public static final String DATE_CUSTOM_RANGE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The last hour date filter option. */
    public static final String DATE_LAST_HOUR = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The last day date filter option. */
    public static final String DATE_LAST_DAY = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The last seven days date filter option. */
    public static final String DATE_LAST_7_DAYS = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The last 30 days date filter option. */
    public static final String DATE_LAST_30_DAYS = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The last 90 days date filter option. */
    public static final String DATE_LAST_90_DAYS = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The failed status filter option. */
    public static final String STATUS_FAILED = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The resolved status filter option. */
    public static final String STATUS_RESOLVED = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The active status filter option. */
    public static final String STATUS_ACTIVE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The last week date filter option. */
    public static final String DATE_LAST_WEEK = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The closed status filter option. */
    public static final String STATUS_CLOSED = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The last status filter option of the status box. */
    public static final String STATUS_OTHER = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The error status filter option. */
    public static final String STATUS_ERROR = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The warning status filter option. */
    public static final String STATUS_WARNING = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The audit type filter option. */
    public static final String TYPE_AUDIT = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The alert type filter option. */
    public static final String TYPE_ALERT = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The event type filter option. */
    public static final String TYPE_EVENT = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The selection representing selection of any event level. */
    public static final String LEVEL_ALL_SELECTED = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The selection representing custom selection of event levels. */
    public static final String LEVEL_CUSTOM = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The selection representing default selection of event levels. */
    public static final String LEVEL_DEFAULT = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** The none level option. */
    public static final String LEVEL_NONE = Messages.getText(decode(prepare(""))); //$NON-NLS-1$

    /** Flag that switches the alternative control flow paths. */
    public static int controlFlag;

    /** An array of encoded strings. */
    private static final String[] labels = {
        decode(prepare("")), decode(prepare("")), decode(prepare("")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        decode(prepare("")), decode(prepare("")) //$NON-NLS-1$ //$NON-NLS-2$
    };

    /**
     * Constructor. Constructs a tool bar with the specified name and controller.
     * 
     * @param name
     *            the name of the tool bar
     * @param controller
     *            the controller instance
     * @param visible
     *            the visibility status; a false value adds the extended date
     *            options
     */
    public FilterToolBar(String name, FilterController controller, boolean visible) {
        super(name);
        this.visible = visible;
        buildToolbar(controller);
    }

    /**
     * Constructor. Constructs a tool bar with the specified name.
     * 
     * @param name
     *            the name of the tool bar
     * @param controller
     *            the controller instance
     */
    public FilterToolBar(String name, FilterController controller) {
        super(name);
        this.visible = true;
        buildToolbar(controller);
    }

    /**
     * Records the specified criteria into the internal list of selections at
     * the index of the specified field and updates the filter.
     * 
     * @param index
     *            the field index where to add the selection to
     * @param selected
     *            a reference to the list of selected criteria; {@code null}
     *            uses the default criteria
     */
    private void recordSelection(FilterField index, LinkedList selected) {
        if (null == selected) {
            selected = criteria;
        }
        ProfileSettings userProfile = AppContext.getProfileSettings();

        String criteria = userProfile.toCriteriaString(selected);
        selections.set(index.ordinal(), criteria);
        if (!updating) {
            filter = new FilterState(filter.getName(), selections);
            // store the last selected filter when saving is enabled
            if (AppContext.shouldSave()) {
                AppContext.save(new FilterRecord(Session.getInstance().getCurrent().getKey(),
                        new FilterState(filter.getName(), selections)));
                controller.update(false, this);
            }
        }
    }

    /**
     * Builds the tool bar adding all components and registering their listeners
     * for specific actions.
     * 
     * @param controller
     *            the controller instance
     */
    public void buildToolbar(FilterController controller) {
        int flag = controlFlag;
        this.controller = controller;
        // make it non-floatable
        setFloatable(false);

        // add the filter label
        JLabel filterLabel = new JLabel(Messages.getText(labels[2]));
        add(filterLabel);

        addSeparator();

        // instantiate the handler object
        handler = new ToolBarHandler(this);

        // initialize selections array list
        selections = new ArrayList(FilterField.values().length);

        // set default selections
        selections.add(ANY_STATUS);
        selections.add(ANY_TYPE);
        selections.add(ANY_DATE);
        selections.add(ANY_LEVEL);
        selections.add(ANY_RESOURCE);

        // create the filter instance
        filter = new FilterState("", selections); //$NON-NLS-1$

        // create status boxes
        Vector status_list = new Vector();
        status_list.addElement(ANY_STATUS);

        status_list.addElement(STATUS_ACTIVE);
        status_list.addElement(STATUS_CLOSED);
        status_list.addElement(STATUS_RESOLVED);
        status_list.addElement(STATUS_FAILED);
        status_list.addElement(STATUS_WARNING);
        status_list.addElement(STATUS_ERROR);
        status_list.addElement(STATUS_OTHER);

        statusBox = new JComboBox(status_list);
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        add(statusBox);

        addSeparator();

        // create type boxes
        Vector type_list = new Vector();
        type_list.addElement(ANY_TYPE);

        type_list.addElement(TYPE_ALERT);
        type_list.addElement(TYPE_EVENT);
        type_list.addElement(TYPE_AUDIT);

        typeBox = new JComboBox(type_list);
        typeBox.setMaximumSize(typeBox.getPreferredSize());
        add(typeBox);

        addSeparator();

        // create date boxes
        Vector date_list = new Vector();
        date_list.addElement(ANY_DATE);

        date_list.addElement(DATE_TODAY);
        date_list.addElement(DATE_RANGE);

        date_list.addElement(DATE_WEEK_RANGE);
        date_list.addElement(DATE_WEEK_EXCLUSIVE);

        date_list.addElement(DATE_MONTH_RANGE);
        date_list.addElement(DATE_MONTH_EXCLUSIVE);

        date_list.addElement(DATE_CUSTOM);

        date_list.addElement(DATE_LAST_HOUR);

        date_list.addElement(DATE_LAST_DAY);
        date_list.addElement(DATE_LAST_7_DAYS);
        date_list.addElement(DATE_LAST_30_DAYS);
        date_list.addElement(DATE_LAST_90_DAYS);

        if (!visible) {
            date_list.addElement(DATE_TODAY_RANGE);
            date_list.addElement(DATE_TODAY_EXCLUSIVE);
            date_list.addElement(DATE_QUARTER_RANGE);
            date_list.addElement(DATE_QUARTER_EXCLUSIVE);
            date_list.addElement(DATE_YEAR_RANGE);
            date_list.addElement(DATE_YEAR_EXCLUSIVE);
            date_list.addElement(DATE_WEEK_TO_DATE);
            date_list.addElement(DATE_MONTH_TO_DATE);
            date_list.addElement(DATE_QUARTER_TO_DATE);
            date_list.addElement(DATE_YEAR_TO_DATE);
        }

        dateBox = new JComboBox(date_list);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        add(dateBox);

        addSeparator();

        // create the default criteria
        criteria = new LinkedList();
        criteria.add(new Criterion(0, Operator.IS_ANY_VALUE, null, null, true));

        // create level boxes
        Vector level_list = new Vector();
        level_list.addElement(ANY_LEVEL);
        level_list.addElement(LEVEL_NONE);

        levelBox = new JComboBox(level_list);

        levelBox.setMaximumSize(new Dimension(
                (int) levelBox.getPreferredSize().getWidth(), (int) levelBox
                        .getPreferredSize().getHeight()));
        add(levelBox);

        addSeparator();

        // create resource boxes
        Vector resource_list = new Vector();
        resource_list.addElement(ANY_RESOURCE);

        resourceBox = new JComboBox(resource_list);
        resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox
                .getPreferredSize().getHeight()));
        add(resourceBox);

        addSeparator();

        // register listeners
        statusBox.addActionListener(new StatusListener(this, ANY_STATUS));
        typeBox.addActionListener(new TypeListener(this, ANY_TYPE));
        dateBox.addActionListener(new DateListener(this, ANY_DATE));
        levelBox.addActionListener(new LevelListener(this, ANY_LEVEL));
        resourceBox.addActionListener(new ResourceListener(this, ANY_RESOURCE));

        if (flag != 0) {
            AppContext.counter = ++AppContext.counter;
        }
    }

    /**
     * Logs a notice when the option flag is set and returns the flag.
     * 
     * @return the option flag
     */
    private boolean isPermitted() {
        if (AppEnvironment.getOptionFlag()) {
            ErrorLog.log(10, labels[0]);
        }
        return AppEnvironment.getOptionFlag();
    }

    /**
     * Applies the specified date filter. If an empty string is passed, the
     * currently selected item of the date combo box is used. The periods are
     * computed from the given calendar, or from the current time if it is
     * {@code null}.
     * 
     * @param selectedDate
     *            the date filter option, or an empty string
     * @param calendar
     *            a reference to a calendar instance encoding a specific date
     */
    public void applyDateFilter(String selectedDate, GregorianCalendar calendar) {
        int flag = controlFlag;
        boolean fromCalendar = false;
        String selected;
        final JComboBox dateBox = getDateBox();

        if (selectedDate.equals("")) { //$NON-NLS-1$
            selected = (String) dateBox.getSelectedItem();
        } else {
            selected = selectedDate;
        }

        GregorianCalendar today, todayStart, todayEnd, week, weekStart, weekEnd;

        GregorianCalendar thisMonthStart, thisMonthEnd, thisQuarterStart,
                thisQuarterEnd;

        GregorianCalendar thisYearStart, thisYearEnd;

        today = new GregorianCalendar();

        if (calendar == null) {
            // use current time
            today.setTimeInMillis(System.currentTimeMillis());

            if (flag != 0) {
                today.setTimeInMillis(calendar.getTimeInMillis());
                fromCalendar = true;
            }
        } else {
            // use the given date
            today.setTimeInMillis(calendar.getTimeInMillis());
            fromCalendar = true;
        }

        // the time interval of the current day
        todayStart = (GregorianCalendar) today.clone();
        DateUtils.truncate(todayStart, false);
        todayEnd = (GregorianCalendar) todayStart.clone();
        DateUtils.truncate(todayEnd, false);
        todayEnd.add(Calendar.DAY_OF_YEAR, 1);

        // make the end point of today be 23:59:59 of today
        todayEnd.add(Calendar.SECOND, -1);

        // retrieve the first day of this week from current settings
        today.setFirstDayOfWeek(AppContext.getProfileSettings().getFirstDayOfWeek());

        int diff = (today.get(Calendar.DAY_OF_WEEK) - today.getFirstDayOfWeek() + 7) % 7;

        week = (GregorianCalendar) today.clone();
        week.add(Calendar.DAY_OF_MONTH, -diff);
        DateUtils.truncate(week, false);

        // and get the entire week's time interval
        weekStart = (GregorianCalendar) week.clone();
        weekEnd = (GregorianCalendar) weekStart.clone();
        weekEnd.add(Calendar.DAY_OF_MONTH, 7);
        weekEnd.add(Calendar.SECOND, -1);

        // find the starting point of this month
        thisMonthStart = (GregorianCalendar) today.clone();
        DateUtils.truncate(thisMonthStart, true);

        // get this month's time interval
        thisMonthEnd = (GregorianCalendar) thisMonthStart.clone();
        thisMonthEnd.add(Calendar.MONTH, 1);
        thisMonthEnd.add(Calendar.SECOND, -1);

        // find the starting point of this quarter
        int thisQuarter = DateUtils.quarterOf(today
                .get(Calendar.MONTH));
        thisQuarterStart = (GregorianCalendar) today.clone();
        thisQuarterStart.set(Calendar.MONTH, thisQuarter * 3 - 3);
        DateUtils.truncate(thisQuarterStart, true);

        // get this quarter's time interval
        thisQuarterEnd = (GregorianCalendar) thisQuarterStart.clone();
        thisQuarterEnd.add(Calendar.MONTH, 3);
        thisQuarterEnd.add(Calendar.SECOND, -1);

        // the year interval
        thisYearStart = (GregorianCalendar) today.clone();
        DateUtils.truncate(thisYearStart, true);
        thisYearStart.set(Calendar.MONTH, Calendar.JANUARY);

        thisYearEnd = (GregorianCalendar) thisYearStart.clone();
        thisYearEnd.add(Calendar.YEAR, 1);
        thisYearEnd.add(Calendar.SECOND, -1);

        LinkedList tmpl = null;

        // "Any date" falls back to the default criteria
        if (selected.equals(ANY_DATE) && flag == 0) {
            tmpl = null;
            // store the last index
            lastDateIndex = dateBox.getSelectedIndex();

            recordSelection(FilterField.DATE, tmpl);
            return;
        }

        if (selected.equals(DATE_RANGE)) {
            DateRangeDialog.show(AppContext.owner);
            if (1 == DateRangeDialog.getResult()) {
                tmpl = Criterion.between(DateRangeDialog.getFromDate(), DateRangeDialog.getToDate());
            } else {
                dateBox.setSelectedIndex(lastDateIndex);
                return;
            }
        } else if (selected.equals(DATE_TODAY_RANGE)) {

            if (fromCalendar) {
                tmpl = Criterion.inRange(todayStart.getTime(), todayEnd
                        .getTime(), true);
            } else {
                tmpl = Criterion.inPeriod(2, todayStart
                        .getTime(), todayEnd.getTime());
            }

        } else if (selected.equals(DATE_WEEK_RANGE)) {

            if (fromCalendar) {
                tmpl = Criterion.inRange(weekStart.getTime(), weekEnd
                        .getTime(), true);
            } else {
                tmpl = Criterion.inPeriod(2, weekStart
                        .getTime(), weekEnd.getTime());
            }

        } else if (selected.equals(DATE_MONTH_RANGE)) {

            if (fromCalendar) {
                tmpl = Criterion.inRange(thisMonthStart.getTime(), thisMonthEnd.getTime(), true);
            } else {
                tmpl = Criterion.inPeriod(2, thisMonthStart.getTime(), thisMonthEnd.getTime());
            }

        } else if (selected.equals(DATE_QUARTER_RANGE)) {
            if (fromCalendar) {
                tmpl = Criterion.inRange(thisQuarterStart.getTime(), thisQuarterEnd.getTime(), true);
            } else {
                tmpl = Criterion.inPeriod(2, thisQuarterStart.getTime(), thisQuarterEnd.getTime());
            }

        } else if (selected.equals(DATE_YEAR_RANGE)) {

            if (fromCalendar) {
                tmpl = Criterion.inRange(thisYearStart.getTime(), thisYearEnd.getTime(), true);
            } else {
                tmpl = Criterion.inPeriod(2, thisYearStart.getTime(), thisYearEnd.getTime());
            }

        } else if (selected.equals(DATE_TODAY_EXCLUSIVE)) {

            if (fromCalendar) {
                tmpl = Criterion.inRange(todayStart.getTime(), todayEnd.getTime(), false);
            } else {
                tmpl = Criterion.inPeriod(3, todayStart.getTime(), todayEnd.getTime());
            }

        } else if (selected.equals(DATE_WEEK_EXCLUSIVE)) {

            if (fromCalendar) {
                tmpl = Criterion.inRange(weekStart.getTime(), weekEnd.getTime(), false);
            } else {
                tmpl = Criterion.inPeriod(3, weekStart.getTime(), weekEnd.getTime());
            }

        } else if (selected.equals(DATE_MONTH_EXCLUSIVE)) {

            if (fromCalendar) {
                tmpl = Criterion.inRange(thisMonthStart.getTime(), thisMonthEnd.getTime(), false);
            } else {
                tmpl = Criterion.inPeriod(3, thisMonthStart.getTime(), thisMonthEnd.getTime());
            }

        } else if (selected.equals(DATE_QUARTER_EXCLUSIVE)) {

            if (fromCalendar) {
                tmpl = Criterion.inRange(thisQuarterStart.getTime(), thisQuarterEnd.getTime(), false);
            } else {
                tmpl = Criterion.inPeriod(3, thisQuarterStart.getTime(), thisQuarterEnd.getTime());
            }

        } else if (selected.equals(DATE_YEAR_EXCLUSIVE)) {

            if (fromCalendar) {
                tmpl = Criterion.inRange(thisYearStart.getTime(), thisYearEnd.getTime(), false);
            } else {
                tmpl = Criterion.inPeriod(3, thisYearStart.getTime(), thisYearEnd.getTime());
            }

        } else if (selected.equals(DATE_TODAY)) {

            if (fromCalendar) {
                tmpl = Criterion.fromDates(todayStart.getTime(), todayEnd.getTime());
            } else {
                tmpl = Criterion.fromPeriod(todayStart.getTime(), todayEnd.getTime());
            }
        } else if (selected.equals(DATE_WEEK_TO_DATE)) {

            if (fromCalendar) {
                tmpl = Criterion.fromDates(weekStart.getTime(), weekEnd.getTime());
            } else {
                tmpl = Criterion.fromPeriod(weekStart.getTime(), weekEnd.getTime());
            }
        } else if (selected.equals(DATE_MONTH_TO_DATE)) {

            if (fromCalendar) {
                tmpl = Criterion.fromDates(thisMonthStart.getTime(), thisMonthEnd.getTime());
            } else {
                tmpl = Criterion.fromPeriod(thisMonthStart.getTime(), thisMonthEnd.getTime());
            }
        } else if (selected.equals(DATE_QUARTER_TO_DATE)) {

            if (fromCalendar) {
                tmpl = Criterion.fromDates(thisQuarterStart.getTime(), thisQuarterEnd.getTime());
            } else {
                tmpl = Criterion.fromPeriod(thisQuarterStart.getTime(), thisQuarterEnd.getTime());
            }
        } else if (selected.equals(DATE_YEAR_TO_DATE)) {

            if (fromCalendar) {
                tmpl = Criterion.fromDates(thisYearStart.getTime(), thisYearEnd.getTime());
            } else {
                tmpl = Criterion.fromPeriod(thisYearStart.getTime(), thisYearEnd.getTime());
            }
        } else if (selected.equals(DATE_CUSTOM)) {
            // ask for a single date
            DatePickerDialog.show(AppContext.owner, InputType.DATE);

            if (DatePickerDialog.getResult() != 1) {
                return;
            } else {
                Date customDate = DatePickerDialog.getDate();
                if (customDate != null) {
                    tmpl = Criterion.onDate(customDate);
                }
            }
        } else if (selected.equals(DATE_CUSTOM_RANGE)) {
            // try to get the custom date range
            DateRangeDialog.show(AppContext.owner);
            if (1 == DateRangeDialog.getResult()) {
                tmpl = Criterion.customSpan(DateRangeDialog.getFromDate(), DateRangeDialog.getToDate());
            }
        } else if (selected.equals(DATE_LAST_HOUR)) {

            tmpl = Criterion.lastHour();
        } else if (selected.equals(DATE_LAST_DAY)) {

            tmpl = Criterion.lastDay();
        } else if (selected.equals(DATE_LAST_7_DAYS)) {

            tmpl = Criterion.thirdPreset();
        } else if (selected.equals(DATE_LAST_30_DAYS)) {

            tmpl = Criterion.fourthPreset();
        } else if (selected.equals(DATE_LAST_90_DAYS)) {

            tmpl = Criterion.fifthPreset();
        } else if (selected.equals(DATE_LAST_WEEK)) {

            tmpl = Criterion.lastWeek();
        }

        // store the last index
        lastDateIndex = dateBox.getSelectedIndex();
        recordSelection(FilterField.DATE, tmpl);

    }

    /**
     * Returns a reference to the date combo box instance.
     * 
     * @return the date combo box instance
     */
    public JComboBox getDateBox() {
        return dateBox;
    }

    /**
     * Returns a reference to the level combo box instance.
     * 
     * @return the level combo box instance
     */
    public JComboBox getLevelBox() {
        return levelBox;
    }

    /**
     * Returns a reference to the resource combo box instance.
     * 
     * @return the resource combo box instance
     */
    public JComboBox getResourceBox() {
        return resourceBox;
    }

    /**
     * Returns a reference to the status combo box instance.
     * 
     * @return the status combo box instance
     */
    public JComboBox getStatusBox() {
        return statusBox;
    }

    /**
     * Returns a reference to the type combo box instance.
     * 
     * @return the type combo box instance
     */
    public JComboBox getTypeBox() {
        return typeBox;
    }

    /**
     * Returns the visibility status of the toolbar.
     * 
     * @return <code>true</code> if the toolbar is visible; <code>false</code>
     *         otherwise
     */
    @Override
    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Sets the enabled status of the tool bar components.
     * 
     * @param enabled
     *            if <code>true</code> toolbar components will receive user
     *            interaction; otherwise not
     */
    @Override
    public void setEnabled(boolean enabled) {
        int flag = controlFlag;
        Component[] components = this.getComponents();

        for (Component component : components) {
            component.setEnabled(enabled);

            if (flag != 0) {
                return;
            }
        }
        super.setEnabled(enabled);
    }

    /**
     * Restores all combo boxes to their first option and clears the current
     * filter.
     */
    public void resetFilters() {
        statusBox.setSelectedIndex(0);
        typeBox.setSelectedIndex(0);
        dateBox.setSelectedIndex(0);
        levelBox.setSelectedIndex(0);
        resourceBox.setSelectedIndex(0);

        currentFilter = null;
    }

    /**
     * Returns the selections of all filter fields.
     * 
     * @return the array list containing selections from all filter fields
     */
    public ArrayList<String> getSelections() {
        return selections;
    }

    /**
     * Parses filter criteria from the specified string.
     * 
     * @param criteriaString
     *            the string representing filter criteria
     * 
     * @return the {@code LinkedList} that contains the criteria parsed from the
     *         specified string
     */
    private LinkedList<Criterion> parseCriteria(String criteriaString) {

        // a string starting with this prefix is parsed in the alternative mode
        final String prefix = Messages.getText(labels[3]) + " ";//$NON-NLS-1$

        return criteriaString.startsWith(prefix) ? Criterion.parse(
                criteriaString.substring(prefix.length()), true, AppContext.getProfileSettings())
                : Criterion.parse(criteriaString, false, AppContext
                        .getProfileSettings());
    }

    /**
     * Gets the {@code FilterState} instance applied to the current data.
     * 
     * @return the {@code FilterState} instance
     */
    public FilterState getFilter() {
        return this.filter;
    }

    /**
     * Sets the {@code FilterState} instance and selects its options in the
     * combo boxes.
     * 
     * @param filter
     *            the {@code FilterState} instance
     */
    public void setFilter(FilterState filter) {
        if (!FilterLock.isLocked()) {
            this.filter = filter;

            // suppress recording selections while the boxes are updated
            updating = true;

            // a filter containing the marker text is reset to the current
            // selections
            if (this.filter.getDescription().contains(Messages.getText(labels[1]))) {
                this.filter.setName("");//$NON-NLS-1$
                this.filter.setSelections(selections);
            }

            apply: {
                if (filter.isDefault()) {
                    getStatusBox().setSelectedIndex(0);
                    getTypeBox().setSelectedIndex(0);
                    getDateBox().setSelectedIndex(0);
                    getLevelBox().setSelectedIndex(0);
                    getResourceBox().setSelectedIndex(0);

                    if (controlFlag == 0) {
                        break apply;
                    }
                }

                final ArrayList selections = filter.getSelections();

                getStatusBox().setSelectedItem(selections.get(FilterField.STATUS.ordinal()));
                getTypeBox().setSelectedItem(selections.get(FilterField.TYPE.ordinal()));
                getDateBox().setSelectedItem(selections.get(FilterField.DATE.ordinal()));
                getLevelBox().setSelectedItem(selections.get(FilterField.LEVEL.ordinal()));
                getResourceBox().setSelectedItem(
                        selections.get(FilterField.RESOURCE.ordinal()));
            }

            updating = false;
        }
    }

    /**
     * Sets every field selection to the string form of the default criteria.
     */
    public void saveSelections() {
        final ProfileSettings pr = AppContext.getProfileSettings();

        selections.set(FilterField.STATUS.ordinal(), pr.toCriteriaString(criteria));
        selections.set(FilterField.TYPE.ordinal(), pr.toCriteriaString(criteria));
        selections.set(FilterField.DATE.ordinal(), pr.toCriteriaString(criteria));
        selections.set(FilterField.LEVEL.ordinal(), pr.toCriteriaString(criteria));
        selections.set(FilterField.RESOURCE.ordinal(), pr.toCriteriaString(criteria));
    }

    /**
     * Fills the level box with the default options and the numbers from one to
     * the given count, and the resource box with the sorted resource names
     * followed by the prefixed aliases.
     * 
     * @param levels
     *            the number of levels to display in the toolbar
     */
    public void populateLevels(int levels) {
        int flag = controlFlag;
        JComboBox levelBox = getLevelBox();

        levelBox.removeAllItems();
        levelBox.addItem(ANY_LEVEL);
        levelBox.addItem(LEVEL_NONE);

        for (int i = 1; i <= levels; i++) {
            levelBox.addItem(String.valueOf(i));

            if (flag != 0) {
                break;
            }
        }

        LinkedList resources;

        try {
            resources = AppContext.getProfileSettings().getResources();
        } catch (java.lang.OutOfMemoryError e) {
            throw e;
        } catch (Exception e) {
            ErrorLog.error(labels[4]);
            return;
        }
        LinkedList list = new LinkedList();

        Iterator iterator = resources.iterator();

        sorting: {
            while (iterator.hasNext()) {
                String name = ((Resource) iterator.next()).getName();

                if (flag != 0) {
                    break sorting;
                }

                if (name != null && name.length() > 0) {
                    list.add(name);
                }
            }

            // sort the resource names in alphabetical order
            Collections.sort(list);
        }

        JComboBox resourceBox = getResourceBox();
        // remove previously loaded items
        resourceBox.removeAllItems();
        // add the default selection
        resourceBox.addItem(ANY_RESOURCE);

        String prefix;
        iterator = list.iterator();

        fill: {
            while (iterator.hasNext()) {
                String resource = (String) iterator.next();

                if (flag != 0) {
                    prefix = resource;
                    break fill;
                }

                resourceBox.addItem(resource);
            }

            prefix = Messages.getText(labels[3]) + " ";
        }

        // add the aliases with the prefix
        for (String alias : (Set<String>) (Set) AppContext.getProfileSettings().getAliases()) {
            resourceBox.addItem(prefix + alias);

            if (flag != 0) {
                break;
            }
        }
    }

    static FilterController controllerOf(FilterToolBar toolBar) {
        return toolBar.controller;
    }

    static boolean permittedFor(FilterToolBar toolBar) {
        return toolBar.isPermitted();
    }

    static void recordSelectionFor(FilterToolBar toolBar, FilterField field, LinkedList selected) {
        toolBar.recordSelection(field, selected);
    }

    static LinkedList parseCriteriaFor(FilterToolBar toolBar, String criteriaString) {
        return toolBar.parseCriteria(criteriaString);
    }

    /**
     * Converts an encoded string to characters; a single character is
     * additionally masked.
     */
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2 && chars.length > 0) {
            chars[0] ^= 0x3f;
        }
        return chars;
    }

    /**
     * Decodes the characters with a repeating five-value mask.
     */
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 96;
                    break;
                case 1:
                    mask = 109;
                    break;
                case 2:
                    mask = 90;
                    break;
                case 3:
                    mask = 64;
                    break;
                default:
                    mask = 63;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
