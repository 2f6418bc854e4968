package com.brabeza.ui;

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

import com.brabeza.DataSource;
import com.brabeza.DateRange;
import com.brabeza.LogEntry;
import com.brabeza.MainWindow;
import com.brabeza.Sentinels;

/**
 * A toolbar containing combo boxes used for filtering entries by status,
 * type, date, level and resource.
 */
public class LogFilterToolBar extends JToolBar implements SearchListener, FilterPanel {
    private ArrayList<String> filterValues = null;
    private JComboBox statusCombo;
    private JComboBox typeCombo;
    private JComboBox dateCombo;
    private JComboBox levelCombo;
    private JComboBox resourceCombo;
    private FilterHost host = null;
    SavedQuery savedQuery = null;
    private int lastSelectedIndex = 0;
    private boolean embedded = false;
    ComboHelper comboHelper;
    LinkedList<DateRange> dateRanges = null;
    FilterSpec filter = null;
    private boolean updatingFilter = false;
    private Action levelAction = null;
    private Action resourceAction = null;
    private ViewSettings settings = null;
    private boolean refreshing = false;

    private static final String[] ENCODED_TEXTS = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")) };

    /**
     * Constructs a named toolbar using a specified filter host and embedded flag.
     *
     * @param title    the title of this control
     * @param host     the filter host
     * @param embedded the flag returned by {@link #isVisible()}
     */
    public LogFilterToolBar(String title, FilterHost host, boolean embedded) {
        super(title);
        this.embedded = embedded;
        buildToolBar(host);
    }

    /**
     * Constructs a named embedded toolbar using a specified filter host and view settings.
     *
     * @param title    the title of this control
     * @param host     the filter host
     * @param settings the settings supplying the level count
     */
    public LogFilterToolBar(String title, FilterHost host, ViewSettings settings) {
        super(title);
        embedded = true;
        this.settings = settings;
        buildToolBar(host);
    }

    /**
     * Updates the filter with the date range representation.
     *
     * @param field  the filter field
     * @param ranges the date ranges, or null for the current ones
     */
    private void updateFilterField(FilterField field, LinkedList<DateRange> ranges) {
        if (null == ranges) ranges = dateRanges;
        String text = SPVFrame.getMainWindow().describeRange(ranges);

        // update the values
        filterValues.set(field.ordinal(), text);

        // update the underlying filter spec object
        if (!updatingFilter) {
            filter = new FilterSpec(filter.getText(), filterValues);

            // apply only in the non-trial mode
            if (SPVFrame.isReady() && !Environment.isTrial()) {
                SPVFrame.showReport(new ReportFrame(Session.current().user().getName(), new FilterSpec(filter.getText(), filterValues)));
                host.update(false, this);
            }
        }
    }

    /**
     * Builds the toolbar controls for the given filter host.
     *
     * @param host the filter host
     */
    public void buildToolBar(FilterHost host) {
        boolean $debug = debugFlag;
        ListenerRegistry.instance().register(this);
        this.host = host;
        setFloatable(false);

        // add a constant label
        add(new JLabel(StringDecoder.decode(ENCODED_TEXTS[2])));
        addSeparator();
        comboHelper = new ComboHelper(this);

        filterValues = new ArrayList<String>(FilterField.values().length);
        resetValues();

        filter = new FilterSpec("", filterValues);

        // create a combo box for the entry status
        Vector<String> v1 = new Vector<String>();
        v1.addElement(ANY_STATUS);
        v1.addElement(STATUS_ACTIVE);
        v1.addElement(STATUS_RESOLVED);
        v1.addElement(STATUS_OPEN);
        v1.addElement(STATUS_PENDING);
        v1.addElement(STATUS_CLOSED);
        v1.addElement(STATUS_IGNORED);
        v1.addElement(STATUS_ERROR);

        statusCombo = new JComboBox(v1);
        statusCombo.setMaximumSize(statusCombo.getPreferredSize());
        add(statusCombo);
        addSeparator();


        // create a combo box for the entry type
        Vector<String> v2 = new Vector<String>();
        v2.addElement(ANY_TYPE);
        v2.addElement(TYPE_ALERT);
        v2.addElement(TYPE_WARNING);
        v2.addElement(TYPE_INFO);

        typeCombo = new JComboBox(v2);
        typeCombo.setMaximumSize(typeCombo.getPreferredSize());
        add(typeCombo);
        addSeparator();

        // create a combo box for the date filter
        Vector<String> v3 = new Vector<String>();
        v3.addElement(ANY_DATE);
        v3.addElement(DAY_SPAN);
        v3.addElement(CUSTOM_RANGE);
        v3.addElement(THIS_WEEK);
        v3.addElement(THIS_WEEK_EXCL);
        v3.addElement(THIS_MONTH);
        v3.addElement(THIS_MONTH_EXCL);
        v3.addElement(SPECIFIC_DATE);
        v3.addElement(PRESET_1);
        v3.addElement(PRESET_2);
        v3.addElement(PRESET_3);
        v3.addElement(PRESET_4);
        v3.addElement(PRESET_5);

        // further choices when not embedded
        if (!embedded) {
            v3.addElement(THIS_DAY);
            v3.addElement(THIS_DAY_EXCL);
            v3.addElement(THIS_QUARTER);
            v3.addElement(THIS_QUARTER_EXCL);
            v3.addElement(THIS_YEAR);
            v3.addElement(THIS_YEAR_EXCL);
            v3.addElement(WEEK_SPAN);
            v3.addElement(MONTH_SPAN);
            v3.addElement(QUARTER_SPAN);
            v3.addElement(YEAR_SPAN);
        }
        dateCombo = new JComboBox(v3);
        dateCombo.setMaximumSize(dateCombo.getPreferredSize());
        add(dateCombo);
        addSeparator();

        // create a list of current date ranges (unconstrained) by default
        dateRanges = new LinkedList<DateRange>();
        dateRanges.add(new DateRange(0, Sentinels.IS_ANY_VALUE, null, null, true));

        // create a level combo box
        Vector<String> v4 = new Vector<String>();
        v4.addElement(ANY_LEVEL);
        v4.addElement(NONE_LEVEL);
        levelCombo = new JComboBox(v4);
        levelCombo.setMaximumSize(new Dimension((int) levelCombo.getPreferredSize().getWidth(),
                (int) levelCombo.getPreferredSize().getHeight()));
        add(levelCombo);
        addSeparator();


        // create a resource combo box
        Vector<String> v5 = new Vector<String>();
        v5.addElement(ANY_RESOURCE);
        resourceCombo = new JComboBox(v5);
        resourceCombo.setMaximumSize(new Dimension(200, (int) resourceCombo.getPreferredSize().getHeight()));
        add(resourceCombo);
        addSeparator();


        // add listeners to respond to the user action
        statusCombo.addActionListener(new StatusListener(this, ANY_STATUS));
        typeCombo.addActionListener(new TypeListener(this, ANY_TYPE));
        dateCombo.addActionListener(new DateListener(this, ANY_DATE));
        bindLevelListener();
        bindResourceListener();

        // advance counter if needed
        if ($debug) SPVFrame.eventCount++;
    }

    /**
     * Binds the level combo listener.
     */
    private void bindLevelListener() {
        if (null != levelAction) levelCombo.removeActionListener(levelAction);
        levelAction = new LevelListener(this);
        levelCombo.addActionListener(levelAction);
    }

    /**
     * Binds the resource combo box listener.
     */
    private void bindResourceListener() {
        if (null != resourceAction) resourceCombo.removeActionListener(resourceAction);
        resourceAction = new ResourceListener(this);
        resourceCombo.addActionListener(resourceAction);
    }

    /**
     * Checks if this installation is restricted and if so presents a
     * warning message.
     *
     * @return true if restricted and false otherwise
     */
    private boolean isLicensed() {
        if (AppUtils.isRestricted()) {
            Dialogs.showMessage(10, ENCODED_TEXTS[4]);
        }
        return AppUtils.isRestricted();
    }

    /**
     * Updates the date range in the filter according to a date choice.
     *
     * @param newText         the date choice, or an empty string to use the combo selection
     * @param initialCalendar the reference time, or null for the current time
     */
    public void applyDateFilter(String newText, GregorianCalendar initialCalendar) {
        boolean $debug = debugFlag;
        String text = !newText.equals("") ? newText : (String) dateCombo.getSelectedItem();
        GregorianCalendar calendar = new GregorianCalendar();
        boolean initialized = false;

        // set the date
        if (null == initialCalendar) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            if ($debug) {
                calendar.setTimeInMillis(initialCalendar.getTimeInMillis());
                initialized = true;
            }
        } else {
            calendar.setTimeInMillis(initialCalendar.getTimeInMillis());
            initialized = true;
        }

        // if "this day"
        GregorianCalendar thisDayFrom = (GregorianCalendar) calendar.clone();
        CalendarUtil.alignCalendar(thisDayFrom, false);
        GregorianCalendar thisDayTo = (GregorianCalendar) thisDayFrom.clone();
        CalendarUtil.alignCalendar(thisDayTo, false);
        thisDayTo.add(Calendar.DAY_OF_YEAR, 1);
        thisDayTo.add(Calendar.SECOND, -1);

        // if "this week"
        calendar.setFirstDayOfWeek(SPVFrame.getMainWindow().getFirstDayOfWeek());
        int delta = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;

        GregorianCalendar thisWeekFrom = (GregorianCalendar) calendar.clone();
        thisWeekFrom.add(Calendar.DATE, -delta);
        CalendarUtil.alignCalendar(thisWeekFrom, false);
        GregorianCalendar thisWeekTo = (GregorianCalendar) thisWeekFrom.clone();
        thisWeekTo.add(Calendar.DATE, 7);
        thisWeekTo.add(Calendar.SECOND, -1);

        // if "this month"
        GregorianCalendar thisMonthFrom = (GregorianCalendar) calendar.clone();
        CalendarUtil.alignCalendar(thisMonthFrom, true);
        GregorianCalendar thisMonthTo = (GregorianCalendar) thisMonthFrom.clone();
        thisMonthTo.add(Calendar.MONTH, 1);
        thisMonthTo.add(Calendar.SECOND, -1);

        // if "this quarter"
        int thisQuarter = CalendarUtil.quarterOf(calendar.get(Calendar.MONTH));
        GregorianCalendar thisQuarterFrom = (GregorianCalendar) calendar.clone();
        thisQuarterFrom.set(Calendar.MONTH, thisQuarter * 3 - 3);
        CalendarUtil.alignCalendar(thisQuarterFrom, true);
        GregorianCalendar thisQuarterTo = (GregorianCalendar) thisQuarterFrom.clone();
        thisQuarterTo.add(Calendar.MONTH, 3);
        thisQuarterTo.add(Calendar.SECOND, -1);

        // if "this year"
        GregorianCalendar thisYearFrom = (GregorianCalendar) calendar.clone();
        CalendarUtil.alignCalendar(thisYearFrom, true);
        thisYearFrom.set(Calendar.MONTH, Calendar.JANUARY);
        GregorianCalendar thisYearTo = (GregorianCalendar) thisYearFrom.clone();
        thisYearTo.add(Calendar.YEAR, 1);
        thisYearTo.add(Calendar.SECOND, -1);

        LinkedList<DateRange> ranges = null;

        // handle various date choices
        if (text.equals(ANY_DATE) && !$debug) {
            ranges = null;
            lastSelectedIndex = dateCombo.getSelectedIndex();
            updateFilterField(FilterField.DATE, ranges);
            return;
        } else if (text.equals(CUSTOM_RANGE)) {
            TimeSelector.show(SPVFrame.parentFrame);
            if (1 != TimeSelector.getStatus()) {
                dateCombo.setSelectedIndex(lastSelectedIndex);
                return;
            }
            Date from = TimeSelector.getStart();
            Date to = TimeSelector.getEnd();
            ranges = DateRange.between(from, to);
        } else if (text.equals(THIS_DAY)) {
            if (initialized)
                ranges = DateRange.between(thisDayFrom.getTime(), thisDayTo.getTime(), true);
            else ranges = DateRange.withOperator(2, thisDayFrom.getTime(), thisDayTo.getTime());
        } else if (text.equals(THIS_WEEK)) {
            if (initialized)
                ranges = DateRange.between(thisWeekFrom.getTime(), thisWeekTo.getTime(), true);
            else ranges = DateRange.withOperator(2, thisWeekFrom.getTime(), thisWeekTo.getTime());
        } else if (text.equals(THIS_MONTH)) {
            if (initialized)
                ranges = DateRange.between(thisMonthFrom.getTime(), thisMonthTo.getTime(), true);
            else ranges = DateRange.withOperator(2, thisMonthFrom.getTime(), thisMonthTo.getTime());
        } else if (text.equals(THIS_QUARTER)) {
            if (initialized)
                ranges = DateRange.between(thisQuarterFrom.getTime(), thisQuarterTo.getTime(), true);
            else ranges = DateRange.withOperator(2, thisQuarterFrom.getTime(), thisQuarterTo.getTime());
        } else if (text.equals(THIS_YEAR)) {
            if (initialized)
                ranges = DateRange.between(thisYearFrom.getTime(), thisYearTo.getTime(), true);
            else ranges = DateRange.withOperator(2, thisYearFrom.getTime(), thisYearTo.getTime());
        } else if (text.equals(THIS_DAY_EXCL)) {
            if (initialized)
                ranges = DateRange.between(thisDayFrom.getTime(), thisDayTo.getTime(), false);
            else ranges = DateRange.withOperator(3, thisDayFrom.getTime(), thisDayTo.getTime());
        } else if (text.equals(THIS_WEEK_EXCL)) {
            if (initialized)
                ranges = DateRange.between(thisWeekFrom.getTime(), thisWeekTo.getTime(), false);
            else ranges = DateRange.withOperator(3, thisWeekFrom.getTime(), thisWeekTo.getTime());
        } else if (text.equals(THIS_MONTH_EXCL)) {
            if (initialized)
                ranges = DateRange.between(thisMonthFrom.getTime(), thisMonthTo.getTime(), false);
            else ranges = DateRange.withOperator(3, thisMonthFrom.getTime(), thisMonthTo.getTime());
        } else if (text.equals(THIS_QUARTER_EXCL)) {
            if (initialized)
                ranges = DateRange.between(thisQuarterFrom.getTime(), thisQuarterTo.getTime(), false);
            else ranges = DateRange.withOperator(3, thisQuarterFrom.getTime(), thisQuarterTo.getTime());
        } else if (text.equals(THIS_YEAR_EXCL)) {
            if (initialized)
                ranges = DateRange.between(thisYearFrom.getTime(), thisYearTo.getTime(), false);
            else ranges = DateRange.withOperator(3, thisYearFrom.getTime(), thisYearTo.getTime());
        } else if (text.equals(DAY_SPAN)) {
            if (initialized)
                ranges = DateRange.closed(thisDayFrom.getTime(), thisDayTo.getTime());
            else ranges = DateRange.open(thisDayFrom.getTime(), thisDayTo.getTime());
        } else if (text.equals(WEEK_SPAN)) {
            if (initialized)
                ranges = DateRange.closed(thisWeekFrom.getTime(), thisWeekTo.getTime());
            else ranges = DateRange.open(thisWeekFrom.getTime(), thisWeekTo.getTime());
        } else if (text.equals(MONTH_SPAN)) {
            if (initialized)
                ranges = DateRange.closed(thisMonthFrom.getTime(), thisMonthTo.getTime());
            else ranges = DateRange.open(thisMonthFrom.getTime(), thisMonthTo.getTime());
        } else if (text.equals(QUARTER_SPAN)) {
            if (initialized)
                ranges = DateRange.closed(thisQuarterFrom.getTime(), thisQuarterTo.getTime());
            else ranges = DateRange.open(thisQuarterFrom.getTime(), thisQuarterTo.getTime());
        } else if (text.equals(YEAR_SPAN)) {
            if (initialized)
                ranges = DateRange.closed(thisYearFrom.getTime(), thisYearTo.getTime());
            else ranges = DateRange.open(thisYearFrom.getTime(), thisYearTo.getTime());
        } else if (text.equals(SPECIFIC_DATE)) {
            DatePicker.show(SPVFrame.parentFrame, ColumnKind.DATE);
            if (DatePicker.getStatus() != 1) return;
            Date date = DatePicker.getDate();
            if (null != date) ranges = DateRange.on(date);
        } else if (text.equals(CUSTOM_RANGE_ALT)) {
            TimeSelector.show(SPVFrame.parentFrame);
            if (1 == TimeSelector.getStatus()) {
                Date from = TimeSelector.getStart();
                Date to = TimeSelector.getEnd();
                ranges = DateRange.fromTo(from, to);
            }
        } else if (text.equals(LogFilterToolBar.PRESET_1)) {
            ranges = DateRange.preset1();
        } else if (text.equals(LogFilterToolBar.PRESET_2)) {
            ranges = DateRange.preset2();
        } else if (text.equals(LogFilterToolBar.PRESET_3)) {
            ranges = DateRange.preset3();
        } else if (text.equals(LogFilterToolBar.PRESET_4)) {
            ranges = DateRange.preset4();
        } else if (text.equals(LogFilterToolBar.PRESET_5)) {
            ranges = DateRange.preset5();
        } else if (text.equals(LogFilterToolBar.PRESET_6)) {
            ranges = DateRange.preset6();
        }

        lastSelectedIndex = dateCombo.getSelectedIndex();
        updateFilterField(FilterField.DATE, ranges);
    }

    /**
     * Returns the date combo.
     *
     * @return the date combo instance
     */
    public JComboBox getDateCombo() {
        return dateCombo;
    }

    /**
     * Returns the level combo.
     *
     * @return the level combo instance
     */
    public JComboBox getLevelCombo() {
        return levelCombo;
    }

    /**
     * Returns the resource combo.
     *
     * @return the resource combo instance
     */
    public JComboBox getResourceCombo() {
        return resourceCombo;
    }

    /**
     * Returns the status combo.
     *
     * @return the status combo instance
     */
    public JComboBox getStatusCombo() {
        return statusCombo;
    }

    /**
     * Returns the type combo.
     *
     * @return the type combo instance
     */
    public JComboBox getTypeCombo() {
        return typeCombo;
    }

    /**
     * Returns the embedded flag.
     *
     * @return the flag
     */
    @Override
    public boolean isVisible() {
        return embedded;
    }

    /**
     * Turns the status of individual controls in this panel.
     *
     * @param enabled if true all controls are enabled and false otherwise
     */
    @Override
    public void setEnabled(boolean enabled) {
        boolean $debug = debugFlag;
        Component[] controls = getComponents();
        for (Component control : controls) {
            control.setEnabled(enabled);
            if ($debug) return;
        }
        super.setEnabled(enabled);
    }

    /**
     * Reset all selection to the first entry.
     */
    public void reset() {
        statusCombo.setSelectedIndex(0);
        typeCombo.setSelectedIndex(0);
        dateCombo.setSelectedIndex(0);
        levelCombo.setSelectedIndex(0);
        resourceCombo.setSelectedIndex(0);
        savedQuery = null;
    }

    /**
     * Returns the values stored in the filter field indexed in the order
     * status, type, date, level, resource.
     *
     * @return the select values
     */
    public ArrayList<String> getFilterValues() {
        return filterValues;
    }

    /**
     * Parses the date ranges from a filter string.
     *
     * @param text the input string
     * @return the list of date ranges
     */
    private LinkedList<DateRange> parseDateRanges(String text) {
        String prefix = StringDecoder.decode(ENCODED_TEXTS[0]) + " ";
        if (text.startsWith(prefix)) {
            return DateRange.parse(text.substring(prefix.length()), true, SPVFrame.getMainWindow());
        }
        return DateRange.parse(text, false, SPVFrame.getMainWindow());
    }

    /**
     * Returns an instance containing this view filter.
     *
     * @return the filter instance
     */
    public FilterSpec getFilter() {
        return filter;
    }

    /**
     * Resets the select filter values to default.
     */
    private void resetValues() {
        filterValues.clear();
        filterValues.add(ANY_STATUS);
        filterValues.add(ANY_TYPE);
        filterValues.add(ANY_DATE);
        filterValues.add(ANY_LEVEL);
        filterValues.add(ANY_RESOURCE);
    }

    /**
     * Sets the current filter. If the filter lock is set for this class
     * does nothing.
     *
     * @param filter the filter instance
     */
    public void setFilter(FilterSpec filter) {
        if (!FilterGuard.isLocked()) {
            this.filter = filter;

            updatingFilter = true;

            // replace the stored values with the defaults when the summary holds the marker text
            if (this.filter.getSummary().contains(StringDecoder.decode(ENCODED_TEXTS[3]))) {
                this.filter.setText("");
                resetValues();
                this.filter.setValues(filterValues);
            }

            // check if this is an empty type
            if (filter.isEmpty()) {
                getStatusCombo().setSelectedIndex(0);
                getTypeCombo().setSelectedIndex(0);
                getDateCombo().setSelectedIndex(0);
                getLevelCombo().setSelectedIndex(0);
                getResourceCombo().setSelectedIndex(0);
            }

            if (false == filter.isEmpty() || debugFlag) {
                ArrayList<String> values = filter.getValues();

                // must manually set each combo value
                getStatusCombo().setSelectedItem(values.get(FilterField.STATUS.ordinal()));
                getTypeCombo().setSelectedItem(values.get(FilterField.TYPE.ordinal()));
                getDateCombo().setSelectedItem(values.get(FilterField.DATE.ordinal()));
                getLevelCombo().setSelectedItem(values.get(FilterField.LEVEL.ordinal()));
                getResourceCombo().setSelectedItem(values.get(FilterField.RESOURCE.ordinal()));

                filterValues.clear();
                filterValues.addAll(values);
            }

            // reset the flag so that the manual update will now show up
            updatingFilter = false;
        }
    }

    /**
     * Updates this filter according to the values of the current
     * date range.
     */
    public void refreshValues() {
        MainWindow window = SPVFrame.getMainWindow();

        // synchronize the filter
        filterValues.set(FilterField.STATUS.ordinal(), window.describeRange(dateRanges));
        filterValues.set(FilterField.TYPE.ordinal(), window.describeRange(dateRanges));
        filterValues.set(FilterField.DATE.ordinal(), window.describeRange(dateRanges));
        filterValues.set(FilterField.LEVEL.ordinal(), window.describeRange(dateRanges));
        filterValues.set(FilterField.RESOURCE.ordinal(), window.describeRange(dateRanges));
    }

    /**
     * Refills the level and resource combos.
     *
     * @param count number of levels per the current settings
     */
    public void updateLevelChoices(int count) {
        fillLevelCombo(count);
        fillResourceCombo();
    }

    /**
     * Adds a specific number of values to the level combo box.
     *
     * @param count the number of levels.
     */
    private void fillLevelCombo(int count) {
        boolean $debug = debugFlag;

        JComboBox combo = getLevelCombo();
        combo.removeAllItems();

        combo.addItem(ANY_LEVEL);
        combo.addItem(NONE_LEVEL);
        for (int i = 1; i <= count; i++) {
            combo.addItem(String.valueOf(i));
            if ($debug) break;
        }
    }

    /**
     * Fills the resource combo box with the sorted resources of the current log
     * entries followed by one entry per source name.
     */
    private void fillResourceCombo() {

        boolean $debug = debugFlag;

        LinkedList<LogEntry> tempList;
        try {
            tempList = SPVFrame.getMainWindow().getLogEntries();
        } catch (OutOfMemoryError oe) {
            throw oe;
        } catch (Exception e) {
            Dialogs.showError(ENCODED_TEXTS[1]);
            return;
        }

        LinkedList<String> resources = new LinkedList<String>();
        for (LogEntry tempEntry : tempList) {
            String entry = tempEntry.getResource();
            if ($debug) break;
            if (null != entry && entry.length() > 0) resources.add(entry);
            if ($debug) continue;
        }
        if (!$debug) Collections.sort(resources);

        String newText = null;
        JComboBox combo = getResourceCombo();
        combo.removeAllItems();

        combo.addItem(ANY_RESOURCE);
        for (String name : resources) {
            newText = name;
            if ($debug) break;
            combo.addItem(newText);
        }
        String prefix = $debug && null != newText ? newText : StringDecoder.decode(ENCODED_TEXTS[0]) + " ";
        Set<String> sources = SPVFrame.getMainWindow().getSourceNames();

        // add an entry for each source name
        for (String source : sources) {
            combo.addItem(prefix + source);
            if ($debug) break;
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Refills the level combo when the data source selection changes.
     *
     * @param source        the single source instance
     * @param dataSources   the list of sources
     */
    @Override
    public void onSelectionChanged(DataSource source, List<DataSource> dataSources) {
        if (null != dataSources && dataSources.size() > 0) {
            refreshing = true;
            if (null != settings) fillLevelCombo(settings.getLevelCount());
            refreshing = false;
        }
    }

    /**
     * Refills the resource combo when the log entries change.
     *
     * @param logEntries the log entries
     */
    @Override
    public void onResourcesChanged(List<LogEntry> logEntries) {
        if (null != logEntries && logEntries.size() > 0) {
            refreshing = true;
            fillResourceCombo();
            refreshing = false;
        }
    }

    /**
     * Returns the host associated with this instance.
     *
     * @param toolBar the toolBar object
     * @return the host
     */
    static FilterHost getHost(LogFilterToolBar toolBar) {
        return toolBar.host;
    }

    /**
     * Checks if this installation is restricted.
     *
     * @param toolBar the search toolBar
     * @return true if restricted and false otherwise
     */
    static boolean isLicensedFor(LogFilterToolBar toolBar) {
        return toolBar.isLicensed();
    }

    /**
     * Calls the date range action to update the filter for the selected field.
     *
     * @param toolBar the toolBar object
     * @param field  the filter field
     * @param ranges the date ranges, or null for the current ones
     */
    static void applyField(LogFilterToolBar toolBar, FilterField field, LinkedList ranges) {
        toolBar.updateFilterField(field, ranges);
    }

    /**
     * Returns the refresh flag which is set true while the combos are refilled.
     *
     * @param toolBar the toolBar object
     * @return true if refresh is in progress and false otherwise
     */
    static boolean isRefreshing(LogFilterToolBar toolBar) {
        return toolBar.refreshing;
    }

    /**
     * Parses the filter text into a list of date ranges.
     *
     * @param toolBar the toolBar object
     * @param text  the filter text
     * @return the list of ranges
     */
    static LinkedList parseRanges(LogFilterToolBar toolBar, String text) {
        return toolBar.parseDateRanges(text);
    }

    private static char[] decodeChars(String input) {
        char[] out = input.toCharArray();
        int length;
        do {
            length = out.length;
            if (length >= 2) return out;
        } while (length == 0);
        out[0] ^= '\\';
        return out;
    }

    private static String decodeString(char[] data) {
        int n = 0;
        int limit = data.length;
        boolean skip = data.length > 1;
        char[] out = data;
        while (true) {
            if (skip) {
                limit = out.length;
                if (limit <= n) {
                    return new String(out).intern();
                }
                skip = false;
            }
            char key;
            switch (n % 5) {
                case 0:
                    key = (char) (70);
                    break;
                case 1:
                    key = (char) (127);
                    break;
                case 2:
                    key = (char) (32);
                    break;
                case 3:
                    key = (char) (31);
                    break;
                default:
                    key = (char) (92);
                    break;
            }
            out[n] ^= key;
            ++n;
            if (limit != 0) {
                skip = true;
                continue;
            }
            n = limit;
            out = data;
        }
    }

    /**
     * Flag that switches this class to its alternate code paths.
     */
    public static boolean debugFlag = false;

    /**
     * Default status choice.
     */
    public static final String ANY_STATUS = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Default type choice.
     */
    public static final String ANY_TYPE = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Default date choice.
     */
    public static final String ANY_DATE = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Default level choice.
     */
    public static final String ANY_LEVEL = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Default resource choice.
     */
    public static final String ANY_RESOURCE = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Date choice for the current week.
     */
    public static final String THIS_WEEK = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Date choice for the current week, exclusive variant.
     */
    public static final String THIS_WEEK_EXCL = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Date choice for the current month.
     */
    public static final String THIS_MONTH = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Date choice for the current month, exclusive variant.
     */
    public static final String THIS_MONTH_EXCL = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Date choice for the current day.
     */
    public static final String THIS_DAY = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Date choice for the current day, exclusive variant.
     */
    public static final String THIS_DAY_EXCL = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Date choice for the current quarter.
     */
    public static final String THIS_QUARTER = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Date choice for the current quarter, exclusive variant.
     */
    public static final String THIS_QUARTER_EXCL = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Date choice for the current year.
     */
    public static final String THIS_YEAR = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Date choice for the current year, exclusive variant.
     */
    public static final String THIS_YEAR_EXCL = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Date choice spanning the current day.
     */
    public static final String DAY_SPAN = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Date choice spanning the current week.
     */
    public static final String WEEK_SPAN = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Date choice spanning the current month.
     */
    public static final String MONTH_SPAN = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Date choice spanning the current quarter.
     */
    public static final String QUARTER_SPAN = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Date choice spanning the current year.
     */
    public static final String YEAR_SPAN = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Date choice using the start and stop time selector.
     */
    public static final String CUSTOM_RANGE = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Date choice using the date selector.
     */
    public static final String SPECIFIC_DATE = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Alternate date choice using the start and stop time selector.
     */
    public static final String CUSTOM_RANGE_ALT = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Preset date choice.
     */
    public static final String PRESET_1 = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Preset date choice.
     */
    public static final String PRESET_2 = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Preset date choice.
     */
    public static final String PRESET_3 = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Preset date choice.
     */
    public static final String PRESET_4 = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Preset date choice.
     */
    public static final String PRESET_5 = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Status choice.
     */
    public static final String STATUS_PENDING = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Status choice.
     */
    public static final String STATUS_OPEN = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Status choice.
     */
    public static final String STATUS_ACTIVE = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Preset date choice.
     */
    public static final String PRESET_6 = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Status choice.
     */
    public static final String STATUS_RESOLVED = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Status choice.
     */
    public static final String STATUS_ERROR = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Status choice.
     */
    public static final String STATUS_IGNORED = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Status choice.
     */
    public static final String STATUS_CLOSED = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Type choice.
     */
    public static final String TYPE_INFO = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Type choice.
     */
    public static final String TYPE_ALERT = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Type choice.
     */
    public static final String TYPE_WARNING = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Level option text.
     */
    public static final String LEVEL_OPTION_F = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Level option text.
     */
    public static final String LEVEL_OPTION_G = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Level option text.
     */
    public static final String LEVEL_OPTION_H = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Level choice listed after the default one.
     */
    public static final String NONE_LEVEL = StringDecoder.decode(decodeString(decodeChars("")));
}
