package com.brabeza.desktop;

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

import com.brabeza.Condition;
import com.brabeza.EnumMaps;
import com.brabeza.Operator;
import com.brabeza.Query;

/**
 * Toolbar for record filtering.
 */
public class FilterToolBar extends JToolBar implements FilterSource {

    private ArrayList<String>   selections = null; // the selected values of the filter combos
    private JComboBox statusCombo; // status filter
    private JComboBox typeCombo; // log type filter
    private JComboBox dateCombo; // date filter
    private JComboBox levelCombo; // log level filter
    private JComboBox resourceCombo; // resource filter
    private FilterHost      host = null;
    PendingFilter       pendingFilter = null;
    private int             dateIndex = 0; // last selected index in the date combo, restored when the custom date range dialog is cancelled
    private boolean         visible = false; // whether the toolbar buttons are visible
    FilterListener      listener;
    LinkedList<Condition> defaultCriteria = null;
    FilterCriteria      filter = null;
    private boolean         updating = false;

    public static boolean guard = false;

    private static final String[] encodedStrings = new String[]{
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
    };
    public static final String defaultStatus = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String defaultType = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String defaultDate = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String defaultLevel = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String defaultResource = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String thisWeek = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String thisWeekExact = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String thisMonth = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String thisMonthExact = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String today = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String todayExact = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String thisQuarter = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String thisQuarterExact = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String thisYear = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String thisYearExact = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String dayBetween = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String weekBetween = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String monthBetween = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String quarterBetween = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String yearBetween = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String customDate = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String lastRecordDate = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String pickedRange = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String recentHours = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String recentDays = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String recentWeeks = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String recentMonths = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String recentYears = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String statusNew = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String statusInProgress = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String statusOpen = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String allTime = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String statusClosed = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String statusCancelled = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String statusHold = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String statusResolved = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String typeInfo = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String typeError = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String typeWarning = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String lastQuarter = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String lastMonth = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String lastWeek = StringDecoder.decode(decodeString(toXorChars("")));
    public static final String levelCustom = StringDecoder.decode(decodeString(toXorChars("")));

    /**
     * Constructor.
     *
     * @param name Toolbar name.
     * @param aHost Host window for this toolbar.
     * @param visible If <code>true</code>, the toolbar buttons are visible, else they are hidden.
     */
    public FilterToolBar(String name, FilterHost aHost, boolean visible) {
        super(name);

        this.visible = visible;
        buildToolBar(aHost);
    }

    /**
     * Constructor.
     *
     * @param name Toolbar name.
     * @param aHost Host window for this toolbar.
     */
    public FilterToolBar(String name, FilterHost aHost) {
        super(name);

        // visible buttons by default:
        visible = true;
        buildToolBar(aHost);
    }

    private void updateSelection(FilterField field, LinkedList<Condition> criteria) {
        if (null == criteria) {
            criteria = defaultCriteria;
        }
        selections.set(field.ordinal(), AppState.current().serialize(criteria));

        if (!updating) {
            filter = new FilterCriteria(filter.getName(), selections);
            if (AppState.hasSession()) {
                AppState.submit(new SaveRequest(AppContext.get().session().currentUser(), new FilterCriteria(filter.getName(), selections)));
                host.refresh(false, this);
            }
        }
    }

        /**
         * Creates the toolbar elements - label and combo boxes.
         *
         * @param aHost Host window for this toolbar.
         */
        public void buildToolBar(FilterHost aHost) {
            boolean bStub = guard;

            host = aHost;
            setFloatable(false);

            JLabel label = new JLabel(StringDecoder.decode(encodedStrings[4]));
            add(label);
            addSeparator();

            listener = new FilterListener(this);

            // create an ArrayList for the selections:
            selections = new ArrayList<>(FilterField.values().length);
            selections.add(defaultStatus); // status
            selections.add(defaultType); // type
            selections.add(defaultDate); // date range
            selections.add(defaultLevel); // level
            selections.add(defaultResource); // resource
            filter = new FilterCriteria("",selections);

            // status combo:
            Vector v = new Vector();
            v.addElement(defaultStatus);
            String displayOpen = statusOpen;
            v.addElement(displayOpen);
            String displayClosed = statusClosed;
            v.addElement(displayClosed);
            String displayInProgress = statusInProgress;
            v.addElement(displayInProgress);
            String displayNew = statusNew;
            v.addElement(displayNew);
            String displayResolved = statusResolved;
            v.addElement(displayResolved);
            String displayOnHold = statusHold;
            v.addElement(displayOnHold);
            String displayCancelled = statusCancelled;
            v.addElement(displayCancelled);
        statusCombo = new JComboBox(v);
        statusCombo.setMaximumSize(statusCombo.getPreferredSize());
        add(statusCombo);
        addSeparator();

            // log type combo:
            v = new Vector();
            v.addElement(defaultType);
            String displayError = typeError;
            v.addElement(displayError);
            String displayWarning = typeWarning;
            v.addElement(displayWarning);
            String displayInfo = typeInfo;
            v.addElement(displayInfo);
        typeCombo = new JComboBox(v);
        typeCombo.setMaximumSize(typeCombo.getPreferredSize());
        add(typeCombo);
        addSeparator();

        // date range combo;
        v = new Vector();
        v.addElement(defaultDate);
        String displayDateRange = dayBetween;
        v.addElement(displayDateRange);
        String displayRangePicker = customDate;
        v.addElement(displayRangePicker);
        String displayThisWeek = thisWeek;
        v.addElement(displayThisWeek);
        String displayThisWeekExact = thisWeekExact;
        v.addElement(displayThisWeekExact);
        String displayThisMonth = thisMonth;
        v.addElement(displayThisMonth);
        String displayThisMonthExact = thisMonthExact;
        v.addElement(displayThisMonthExact);
        String displayLastRecord = lastRecordDate;
        v.addElement(displayLastRecord);
        String displayRecentHours = recentHours;
        v.addElement(displayRecentHours);
        String displayRecentDays = recentDays;
        v.addElement(displayRecentDays);
        String displayRecentWeeks = recentWeeks;
        v.addElement(displayRecentWeeks);
        String displayRecentMonths = recentMonths;
        v.addElement(displayRecentMonths);
        String displayRecentYears = recentYears;
        v.addElement(displayRecentYears);
        if (!visible) {
            String displayToday = today;
            v.addElement(displayToday);
            String displayTodayExact = todayExact;
            v.addElement(displayTodayExact);
            String displayThisQuarter = thisQuarter;
            v.addElement(displayThisQuarter);
            String displayThisQuarterExact = thisQuarterExact;
            v.addElement(displayThisQuarterExact);
            String displayThisYear = thisYear;
            v.addElement(displayThisYear);
            String displayThisYearExact = thisYearExact;
            v.addElement(displayThisYearExact);
            String displayWeekBetween = weekBetween;
            v.addElement(displayWeekBetween);
            String displayMonthBetween = monthBetween;
            v.addElement(displayMonthBetween);
            String displayQuarterBetween = quarterBetween;
            v.addElement(displayQuarterBetween);
            String displayYearBetween = yearBetween;
            v.addElement(displayYearBetween);
        }
        dateCombo = new JComboBox(v);
        dateCombo.setMaximumSize(dateCombo.getPreferredSize());
        add(dateCombo);
        addSeparator();

        defaultCriteria = new LinkedList<>();
        defaultCriteria.add(new Condition(0,Operator.IS_ANY_VALUE,null,null,true));

        // log levels:
        v = new Vector();
        v.addElement(defaultLevel);
        String displayLevelCustom = levelCustom;
        v.addElement(displayLevelCustom);
        levelCombo = new JComboBox(v);
        levelCombo.setMaximumSize(new Dimension((int)levelCombo.getPreferredSize().getWidth(), (int)levelCombo.getPreferredSize().getHeight()));
        add(levelCombo);
        addSeparator();

        // resources:
        v = new Vector();
        v.addElement(defaultResource);
        resourceCombo = new JComboBox(v);
        resourceCombo.setMaximumSize(new Dimension(200, (int)resourceCombo.getPreferredSize().getHeight()));
        add(resourceCombo);
        addSeparator();

        statusCombo.addActionListener(new StatusAction(this,defaultStatus));
        typeCombo.addActionListener(new TypeAction(this,defaultType));
        dateCombo.addActionListener(new DateAction(this,defaultDate));
        levelCombo.addActionListener(new LevelAction(this,defaultLevel));
        resourceCombo.addActionListener(new ComboBoxAction(this,defaultResource));
            if (bStub) {
                AppState.filterHidden = !AppState.filterHidden;
            }
        }

        /**
         * Checks the option flag and logs a message when it is set.
         *
         * @return the option flag.
         */
        private boolean hasValidSelection() {
            if (AppSupport.isOptionFlag()) {
        Log.write(10, encodedStrings[1]);
            }
            return AppSupport.isOptionFlag();
        }

        /**
     * Builds the date criteria for the selected range and stores it in the filter selections.
     *
     * @param rangeType Range to apply; an empty string uses the selection of the date combo.
     * @param calendar Reference date; if <code>null</code>, the current time is used.
     */
        public void applyDateRange(String rangeType, GregorianCalendar calendar) {
            boolean bStub = guard;

            String sDateRange = rangeType;

            if (rangeType.equals("")) {
                sDateRange = (String)dateCombo.getSelectedItem();
            }

            GregorianCalendar calendarCopy = new GregorianCalendar();
            boolean bExact = false;

            if (null == calendar) {
                calendarCopy.setTimeInMillis(System.currentTimeMillis());
                if (bStub) {
                    bExact = true;
                    calendarCopy.setTimeInMillis(calendar.getTimeInMillis());
                }
            } else {
                bExact = true;
                calendarCopy.setTimeInMillis(calendar.getTimeInMillis());
            }
            // today
            GregorianCalendar todayStart = (GregorianCalendar)calendarCopy.clone();
            CalendarUtil.truncate(todayStart, false); // truncate to beginning of day
        GregorianCalendar todayEnd = (GregorianCalendar)todayStart.clone();
            CalendarUtil.truncate(todayEnd, false); // truncate to beginning of day
        todayEnd.add(Calendar.DAY_OF_YEAR,1); // move to next day
        todayEnd.add(Calendar.SECOND,-1); // subtract 1 second (this will make it 23:59:59 of current day)

            // week
        calendarCopy.setFirstDayOfWeek(AppState.current().firstDayOfWeek()); // get the new first day of week

            int currentDay = calendarCopy.get(Calendar.DAY_OF_WEEK); // get the current date
            int firstDayOfWeek = calendarCopy.getFirstDayOfWeek(); // get the first day of week date
            int daysElapsedWeek = (currentDay - firstDayOfWeek + 7) % 7; // days elapsed in the week

            GregorianCalendar firstDayOfWeekDate = (GregorianCalendar)calendarCopy.clone();
            firstDayOfWeekDate.add(Calendar.DATE,-daysElapsedWeek); // now, count the beginning of the week
           CalendarUtil.truncate(firstDayOfWeekDate, false); // truncate to beginning of day

            GregorianCalendar endOfWeekDate = (GregorianCalendar)firstDayOfWeekDate.clone();
        endOfWeekDate.add(Calendar.DATE,7); // count the beginning of next week
        endOfWeekDate.add(Calendar.SECOND,-1); // subtract 1 second (last second of the week)

            // month
        GregorianCalendar firstDayOfMonthDate = (GregorianCalendar)calendarCopy.clone();
            CalendarUtil.truncate(firstDayOfMonthDate, true); // truncate to start of month

            GregorianCalendar endOfMonthDate = (GregorianCalendar)firstDayOfMonthDate.clone();
        endOfMonthDate.add(Calendar.MONTH,1); // count the beginning of next month
        endOfMonthDate.add(Calendar.SECOND,-1); // subtract 1 second (last second of the month)

            // quarter
            int quarter = CalendarUtil.quarterOf(calendarCopy.get(Calendar.MONTH));

            GregorianCalendar firstDayOfQuarterDate = (GregorianCalendar)calendarCopy.clone();
        firstDayOfQuarterDate.set(Calendar.MONTH,3*quarter-3); // start of quarter
            CalendarUtil.truncate(firstDayOfQuarterDate, true); // truncate to start of month

            GregorianCalendar endOfQuarterDate = (GregorianCalendar)firstDayOfQuarterDate.clone();
        endOfQuarterDate.add(Calendar.MONTH,3); // count the beginning of next quarter
        endOfQuarterDate.add(Calendar.SECOND,-1); // subtract 1 second (last second of the quarter)

            // year
            GregorianCalendar firstDayOfYearDate = (GregorianCalendar)calendarCopy.clone();
            CalendarUtil.truncate(firstDayOfYearDate, true); // truncate to start of month
        firstDayOfYearDate.set(Calendar.MONTH,Calendar.JANUARY); // turn this date into the first day of year

            GregorianCalendar endOfYearDate = (GregorianCalendar)firstDayOfYearDate.clone();
        endOfYearDate.add(Calendar.YEAR,1); // count the beginning of next year
        endOfYearDate.add(Calendar.SECOND,-1); // subtract 1 second (last second of the year)

            LinkedList criteria = null; // selection criteria for DATE filter
            Date startDate, endDate;

            // see which date range was selected:
            if ((sDateRange.equals(defaultDate)) && (!bStub)) { // none
                dateIndex = dateCombo.getSelectedIndex();
                updateSelection(FilterField.DATE, criteria);
                return;
            }

            String sCustom = customDate;

            if (sDateRange.equals(sCustom)) {
                DatePicker.select(AppState.pickerOwner);
                if (DatePicker.count() != 1) {
                    dateCombo.setSelectedIndex(dateIndex);
                    return;
                } else {
                    startDate = DatePicker.start();
                    endDate = DatePicker.end();
                    criteria = Condition.range(startDate,endDate);
                }
            } else if (sDateRange.equals(today)) {
                if (bExact) {
                    criteria = Condition.dateRange(todayStart.getTime(),todayEnd.getTime(),true);
                } else {
                    criteria = Condition.dateRangeWithOp(2,todayStart.getTime(),todayEnd.getTime());
                }
            } else if (sDateRange.equals(thisWeek)) {
                if (bExact) {
                    criteria = Condition.dateRange(firstDayOfWeekDate.getTime(),endOfWeekDate.getTime(),true);
                } else {
                    criteria = Condition.dateRangeWithOp(2,firstDayOfWeekDate.getTime(),endOfWeekDate.getTime());
                }
            } else if (sDateRange.equals(thisMonth)) {
                if (bExact) {
                    criteria = Condition.dateRange(firstDayOfMonthDate.getTime(),endOfMonthDate.getTime(),true);
                } else {
                    criteria = Condition.dateRangeWithOp(2,firstDayOfMonthDate.getTime(),endOfMonthDate.getTime());
                }
            } else if (sDateRange.equals(thisQuarter)) {
                if (bExact) {
                    criteria = Condition.dateRange(firstDayOfQuarterDate.getTime(),endOfQuarterDate.getTime(),true);
                } else {
                    criteria = Condition.dateRangeWithOp(2,firstDayOfQuarterDate.getTime(),endOfQuarterDate.getTime());
                }
            } else if (sDateRange.equals(thisYear)) {
                if (bExact) {
                    criteria = Condition.dateRange(firstDayOfYearDate.getTime(),endOfYearDate.getTime(),true);
                } else {
                    criteria = Condition.dateRangeWithOp(2,firstDayOfYearDate.getTime(),endOfYearDate.getTime());
                }
            } else if (sDateRange.equals(todayExact)) {
                if (bExact) {
                    criteria = Condition.dateRange(todayStart.getTime(),todayEnd.getTime(),false);
                } else {
                    criteria = Condition.dateRangeWithOp(3,todayStart.getTime(),todayEnd.getTime());
                }
            } else if (sDateRange.equals(thisWeekExact)) {
                if (bExact) {
                    criteria = Condition.dateRange(firstDayOfWeekDate.getTime(),endOfWeekDate.getTime(),false);
                } else {
                    criteria = Condition.dateRangeWithOp(3,firstDayOfWeekDate.getTime(),endOfWeekDate.getTime());
                }
            } else if (sDateRange.equals(thisMonthExact)) {
                if (bExact) {
                    criteria = Condition.dateRange(firstDayOfMonthDate.getTime(),endOfMonthDate.getTime(),false);
                } else {
                    criteria = Condition.dateRangeWithOp(3,firstDayOfMonthDate.getTime(),endOfMonthDate.getTime());
                }
            } else if (sDateRange.equals(thisQuarterExact)) {
                if (bExact) {
                    criteria = Condition.dateRange(firstDayOfQuarterDate.getTime(),endOfQuarterDate.getTime(),false);
                } else {
                    criteria = Condition.dateRangeWithOp(3,firstDayOfQuarterDate.getTime(),endOfQuarterDate.getTime());
                }
            } else if (sDateRange.equals(thisYearExact)) {
                if (bExact) {
                    criteria = Condition.dateRange(firstDayOfYearDate.getTime(),endOfYearDate.getTime(),false);
                } else {
                    criteria = Condition.dateRangeWithOp(3,firstDayOfYearDate.getTime(),endOfYearDate.getTime());
                }
            } else if (sDateRange.equals(dayBetween)) {
                if (bExact) {
                    criteria = Condition.betweenExclusive(todayStart.getTime(),todayEnd.getTime());
                } else {
                    criteria = Condition.between(todayStart.getTime(),todayEnd.getTime());
                }
            } else if (sDateRange.equals(weekBetween)) {
                if (bExact) {
                    criteria = Condition.betweenExclusive(firstDayOfWeekDate.getTime(),endOfWeekDate.getTime());
                } else {
                    criteria = Condition.between(firstDayOfWeekDate.getTime(),endOfWeekDate.getTime());
                }
            } else if (sDateRange.equals(monthBetween)) {
                if (bExact) {
                    criteria = Condition.betweenExclusive(firstDayOfMonthDate.getTime(),endOfMonthDate.getTime());
                } else {
                    criteria = Condition.between(firstDayOfMonthDate.getTime(),endOfMonthDate.getTime());
                }
            } else if (sDateRange.equals(quarterBetween)) {
                if (bExact) {
                    criteria = Condition.betweenExclusive(firstDayOfQuarterDate.getTime(),endOfQuarterDate.getTime());
                } else {
                    criteria = Condition.between(firstDayOfQuarterDate.getTime(),endOfQuarterDate.getTime());
                }
            } else if (sDateRange.equals(yearBetween)) {
                if (bExact) {
                    criteria = Condition.betweenExclusive(firstDayOfYearDate.getTime(),endOfYearDate.getTime());
                } else {
                    criteria = Condition.between(firstDayOfYearDate.getTime(),endOfYearDate.getTime());
                }
            } else if (sDateRange.equals(lastRecordDate)) {
                DateValue.select(AppState.pickerOwner, ColumnKind.DATE);
                if (DateValue.count() != 1) {
                    return;
                }
                Date date = DateValue.value();
                if (date != null) {
                    criteria = Condition.onDate(date);
                }
            } else if (sDateRange.equals(pickedRange)) {
                DatePicker.select(AppState.pickerOwner);
                if (DatePicker.count() == 1) {
                    startDate = DatePicker.start();
                    endDate = DatePicker.end();
                    criteria = Condition.customRange(startDate,endDate);
                }
            } else if (sDateRange.equals(recentHours)) {
                criteria = Condition.recentHours();
            } else if (sDateRange.equals(recentDays)) {
                criteria = Condition.recentDays();
            } else if (sDateRange.equals(recentWeeks)) {
                criteria = Condition.recentWeeks();
            } else if (sDateRange.equals(recentMonths)) {
                criteria = Condition.recentMonths();
            } else if (sDateRange.equals(recentYears)) {
                criteria = Condition.recentYears();
            } else if (sDateRange.equals(allTime)) {
                criteria = Condition.allTime();
            }

            // record the last selected index in the date combo:
            dateIndex = dateCombo.getSelectedIndex();

            updateSelection(FilterField.DATE, criteria);
        }

    /**
     * Gets the JComboBox displaying the date filter selection. This is an auxiliary method, which is used
     * for multiple combo management.
     *
     * @return JComboBox displaying the date filter selection.
     */
    public JComboBox getDateCombo() {
        return dateCombo;
    }

    /**
     * Gets the JComboBox displaying the level filter selection. This is an auxiliary method, which is used
     * for multiple combo management.
     *
     * @return JComboBox displaying the level filter selection.
     */
    public JComboBox getLevelCombo() {
        return levelCombo;
    }

    /**
     * Gets the JComboBox displaying the resource filter selection. This is an auxiliary method, which is used
     * for multiple combo management.
     *
     * @return JComboBox displaying the resource filter selection.
     */
    public JComboBox getResourceCombo() {
        return resourceCombo;
    }

    /**
     * Gets the JComboBox displaying the status filter selection. This is an auxiliary method, which is used
     * for multiple combo management.
     *
     * @return JComboBox displaying the status filter selection.
     */
    public JComboBox getStatusCombo() {
        return statusCombo;
    }

    /**
     * Gets the JComboBox displaying the log type filter selection. This is an auxiliary method, which is used
     * for multiple combo management.
     *
     * @return JComboBox displaying the type filter selection.
     */
    public JComboBox getTypeCombo() {
        return typeCombo;
    }

    /**
     * Infers the visibility of the toolbar buttons.
     *
     * @return <code>true</code> if the toolbar buttons are visible; otherwise, <code>false</code>.
     */
    @Override
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets the enabled state of the filter toolbar. If <code>true</code>, all the filter
     * combo boxes are enabled. To disable the combos, pass in <code>false</code>.
     *
     * @param enabled <code>true</code> to enable; otherwise, <code>false</code>.
     */
    @Override
    public void setEnabled(boolean enabled) {
        boolean bStub = guard;

        Component[] mycomponents = getComponents();
        int i = 0;
        
        // loop through all contained elements:
        int length = mycomponents.length;
        while (i < length) {
            mycomponents[i].setEnabled(enabled);
            i += 1;
            if (bStub) return;
            if (bStub) break;
        }

        // set my state:
        super.setEnabled(enabled);
    }

    /**
     * Resets the toolbar selections in the filter combos to the defaults.
     */
    public void reset() {
        statusCombo.setSelectedIndex(0);
        typeCombo.setSelectedIndex(0);
        dateCombo.setSelectedIndex(0);
        levelCombo.setSelectedIndex(0);
        resourceCombo.setSelectedIndex(0);
        pendingFilter = null;
    }

    /**
     * Gets the user's selections in the filter toolbar.
     *
     * @return The collection containing user's selections in the filter toolbar.
     */
    public ArrayList<String> getSelections() {
        return selections;
    }

    /**
     * Parses a serialized criteria into a linked list.
     *
     * @param criteriaString The serialized criteria string.
     * @return LinkedList with the filter criteria.
     */
    private LinkedList<Condition> parseCriteria(String criteriaString) {
        LinkedList<Condition> criteria;

        String prefix = StringDecoder.decode(encodedStrings[2]) + " ";
        if (criteriaString.startsWith(prefix)) { // prefixed value:
            criteria = Condition.parse(criteriaString.substring(prefix.length()),true,AppState.current());
        } else {
            criteria = Condition.parse(criteriaString,false,AppState.current());
        }

        return criteria;
    }

    /**
     * Gets the filter property of the toolbar.
     * @return The filter property of the toolbar.
     */
    public FilterCriteria getFilter() {
        return filter;
    }

    /**
     * Sets the filter criteria to apply to the toolbar.
     * @param criteria The filter criteria.
     */
    public void setFilter(FilterCriteria criteria) {
        // do nothing while filter updates are blocked
        if (UpdateGuard.isBusy()) {
            return;
        }

        filter = criteria;
        updating = true;

        if (filter.getNames().contains(StringDecoder.decode(encodedStrings[0]))) {
            filter.setName("");
            filter.setValues(selections);
        }

        applyValues: {
            // if default/blank has arrived, reset the combos:
            if (criteria.isEmpty()) {
                getStatusCombo().setSelectedIndex(0);
                getTypeCombo().setSelectedIndex(0);
                getDateCombo().setSelectedIndex(0);
                getLevelCombo().setSelectedIndex(0);
                getResourceCombo().setSelectedIndex(0);
                if (!guard) break applyValues;
            }

            ArrayList values = criteria.getValues();
            getStatusCombo().setSelectedItem(values.get(FilterField.STATUS.ordinal()));
            getTypeCombo().setSelectedItem(values.get(FilterField.TYPE.ordinal()));
            getDateCombo().setSelectedItem(values.get(FilterField.DATE.ordinal()));
            getLevelCombo().setSelectedItem(values.get(FilterField.LEVEL.ordinal()));
            getResourceCombo().setSelectedItem(values.get(FilterField.RESOURCE.ordinal()));
        }

        updating = false;
    }

    /**
     * Sets every selection to the serialized default criteria.
     */
    public void saveSelections() {
        Query aQuery =  AppState.current();
        selections.set(FilterField.STATUS.ordinal(),aQuery.serialize(defaultCriteria));
        selections.set(FilterField.TYPE.ordinal(),aQuery.serialize(defaultCriteria));
        selections.set(FilterField.DATE.ordinal(),aQuery.serialize(defaultCriteria));
        selections.set(FilterField.LEVEL.ordinal(),aQuery.serialize(defaultCriteria));
        selections.set(FilterField.RESOURCE.ordinal(),aQuery.serialize(defaultCriteria));
    }

    /**
     * Fills the level combo box with the default entries and the levels 1 to listLength, and the
     * resource combo box with the sorted resource names and the distinct values of AppState.current().
     *
     * @param listLength number of level entries
     */
    public void populateLevelCombo(int listLength) {
        boolean bStub = guard;
        int i;
        String displayObj;

        String levelCurrentSelection;
        JComboBox comboLevel = getLevelCombo();
        comboLevel.removeAllItems();
        String levelDefault = defaultLevel;
        comboLevel.addItem(levelDefault);
        String levelCustom = FilterToolBar.levelCustom;
        comboLevel.addItem(levelCustom);

        // add the levels to the combo box:
        for (i = 1; i <= listLength; ++i) {
        levelCurrentSelection = String.valueOf(i);
        comboLevel.addItem(levelCurrentSelection);
        if (bStub) break;
    }

    LinkedList enumerations;
    try {
        enumerations = AppState.current().listEnumMaps();
    } catch (OutOfMemoryError ex) {
        throw ex;
    } catch (Exception ex) {
        Log.error(encodedStrings[3]);
        return;
    }

    LinkedList<String> resourceList = new LinkedList<>(); // this list only collects the non-empty names
    Iterator iter = enumerations.iterator();
    while (iter.hasNext()) {
        displayObj = ((EnumMaps) iter.next()).getName();
        if (bStub) break;
        if ((displayObj != null) && (displayObj.length() >0)) { // skip empty or null names
            resourceList.add(displayObj);
        }
    }

    Collections.sort(resourceList);

    // now, fill the resource combo box:
    JComboBox comboResourcesList = getResourceCombo();
    comboResourcesList.removeAllItems();
    comboResourcesList.addItem(FilterToolBar.defaultResource); // send the default value

    Iterator it = resourceList.iterator();
    while (it.hasNext()) {
        displayObj = (String) it.next();
        if (bStub) break;
        comboResourcesList.addItem(displayObj);
    }

    String aNextValue;
    String prefix = StringDecoder.decode(encodedStrings[2]) + " ";

    // add each distinct value with the prefix to the resource combo box
    for (Iterator it2 = ((Set) AppState.current().getDistinctValues()).iterator(); it2.hasNext();) {
        aNextValue = (String) it2.next();
        aNextValue = prefix + aNextValue;
        comboResourcesList.addItem(aNextValue);
        if (bStub) break;
    }
    }

    static FilterHost getHost(FilterToolBar filterToolBar) {
        return filterToolBar.host;
    }

    static boolean checkSelection(FilterToolBar filterToolBar) {
        return filterToolBar.hasValidSelection();
    }

    static void updateSelectionFor(FilterToolBar filterToolBar, FilterField filterField, LinkedList linkedList) {
        filterToolBar.updateSelection(filterField, linkedList);
    }

    static LinkedList parseCriteriaFor(FilterToolBar filterToolBar, String string) {
        return filterToolBar.parseCriteria(string);
    }

    private static char[] toXorChars(String source) {
        char[] chars = source.toCharArray();
        // a single character gets an extra xor with 'D'
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 'D');
        }
        return chars;
    }

    private static String decodeString(char[] input) {
        int length = input.length;
        for (int i = 0; i < length; i++) {
            char c = input[i];
            int imod = i % 5;
            int key;
            if (imod != 0) {
                if (imod != 1) {
                    if (imod != 2) {
                        if (imod != 3) {
                            key = 68;
                        } else {
                            key = 90;
                        }
                    } else {
                        key = 78;
                    }
                } else {
                    key = 125;
                }
            } else {
                key = 39;
            }
            input[i] = (char)(c ^ key);
        }
        return new String(input).intern();
    }
}
