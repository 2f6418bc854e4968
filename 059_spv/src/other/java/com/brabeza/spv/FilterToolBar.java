/*
 * Builds a Swing toolbar with five combo boxes (period, status, date range, level and resource)
 * and turns the user's choices into filter criteria that are published to the rest of the viewer.
 * Each combo gets an action object that is built with this toolbar and reaches back through the
 * static package accessors; for example, updateField leads to updateCriteria. updateCriteria
 * describes the criteria as text, stores it in the shared selections list at the field's ordinal
 * and, unless setFilter is replaying a saved state, rebuilds the FilterState, opens a report
 * window and notifies the host. init must run before anything else, because it creates the combos,
 * the selections list and the default criteria. As a view listener, the toolbar refills the level
 * and resource combos when items or records change.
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

import com.brabeza.Account;
import com.brabeza.AllTimeCriteria;
import com.brabeza.Condition;
import com.brabeza.DateCriteria;
import com.brabeza.DateRangeCriteria;
import com.brabeza.FilterCriterion;
import com.brabeza.LastDayCriteria;
import com.brabeza.LastHourCriteria;
import com.brabeza.LastMonthCriteria;
import com.brabeza.LastWeekCriteria;
import com.brabeza.LastYearCriteria;
import com.brabeza.ParsedCriteria;
import com.brabeza.PeriodCriteria;
import com.brabeza.ProjectWindow;
import com.brabeza.ReportItem;
import com.brabeza.SpecificDateCriteria;
import com.brabeza.SpecificSpanCriteria;
import com.brabeza.TextCriteria;

public class FilterToolBar extends JToolBar implements FilterListener, ViewListener {
    /**
     * One display string per filter field, indexed by FilterField ordinal. init creates it and
     * resetValues fills exactly five entries, so set calls only work for ordinals 0 to 4.
     */
    private ArrayList<String> selections = null;
    private JComboBox periodCombo;
    private JComboBox statusCombo;
    private JComboBox rangeCombo;
    private JComboBox levelCombo;
    private JComboBox resourceCombo;
    private FilterHost host = null;
    /**
     * Cleared by resetSelections; the shown code reads it nowhere else.
     */
    FilterSelection selection = null;
    /**
     * Range-combo index of the last applied date choice. applyPeriod restores it when the custom
     * period dialog is not confirmed.
     */
    private int selectedIndex = 0;
    /**
     * Returned by the isVisible override. When it is true, init leaves out the extra day, quarter,
     * year and custom range items. The isAlt constructor takes it from its argument; the
     * table-model constructor always sets it true.
     */
    private boolean visible = false;
    FilterController controller;
    /**
     * Default criteria: one IS_ANY_VALUE criterion on column 0, built in init. updateCriteria
     * falls back to it when given null, and refreshSelections describes it for every field.
     */
    LinkedList<FilterCriterion> criteria = null;
    /**
     * Current filter state. updateCriteria replaces it with a fresh instance that keeps the old
     * name; setFilter replaces it with the caller's object.
     */
    FilterState filter = null;
    /**
     * True while setFilter pushes stored values into the combos. The listener calls that this
     * causes still record text in selections but do not rebuild the filter, open a report window
     * or notify the host.
     */
    private boolean updating = false;
    /**
     * Kept so the install methods can detach the previous listener before attaching a new one, so
     * no combo ends up with two level or resource actions.
     */
    private Action levelAction = null;
    private Action resourceAction = null;
    /**
     * Table model that onItemsChanged asks for the maximum level. It is null with the isAlt
     * constructor, so level refills from item events are skipped there.
     */
    private SpvTableModel source = null;
    /**
     * Set around the combo refills done in view-event handlers and exposed through isRefreshingOf.
     * removeAllItems and addItem can change a combo's selection and fire its action listeners, and
     * this flag marks that those events come from a refill.
     */
    private boolean refreshing = false;

    /**
     * Display labels resolved once through Labels in the static block. They serve both as combo
     * items and as the values applyPeriod compares the selected item against. If two labels
     * resolve to the same text, the later equals branch can never be reached.
     */
    public static final String PERIOD_LABEL;
    public static final String STATUS_LABEL;
    public static final String RANGE_LABEL;
    public static final String LEVEL_LABEL;
    public static final String RESOURCE_LABEL;
    public static final String WEEK_RANGE_A;
    public static final String WEEK_RANGE_B;
    public static final String MONTH_RANGE_A;
    public static final String MONTH_RANGE_B;
    public static final String DAY_RANGE_A;
    public static final String DAY_RANGE_B;
    public static final String QUARTER_RANGE_A;
    public static final String QUARTER_RANGE_B;
    public static final String YEAR_RANGE_A;
    public static final String YEAR_RANGE_B;
    public static final String DAY_CUSTOM;
    public static final String WEEK_CUSTOM;
    public static final String MONTH_CUSTOM;
    public static final String QUARTER_CUSTOM;
    public static final String YEAR_CUSTOM;
    public static final String ALL_TIME;
    public static final String CUSTOM_PERIOD;
    public static final String SPECIFIC_DATE;
    public static final String SPECIFIC_SPAN;
    public static final String LAST_HOUR;
    public static final String LAST_DAY;
    public static final String LAST_WEEK;
    public static final String LAST_MONTH;
    public static final String LAST_YEAR;
    public static final String PERIOD_CUSTOM;
    public static final String PERIOD_FIXED;
    public static final String PERIOD_LAST_N_DAYS;
    public static final String PERIOD_PREVIOUS;
    public static final String PERIOD_ALL;
    public static final String PERIOD_WEEKLY;
    public static final String PERIOD_MONTHLY;
    public static final String STATUS_ALL;
    public static final String STATUS_OPEN;
    public static final String STATUS_CLOSED;
    public static final String STATUS_PENDING;
    public static final String RESOURCE_OTHER;
    public static final String TYPE_FILTER_A;
    public static final String TYPE_FILTER_B;
    public static final String LEVEL_ALL;
    public static int flag;

    /**
     * Five label keys. Index 3 captions the toolbar, 0 gives the prefix for resource-group entries
     * and parsed criteria, 1 is shown when records cannot be loaded, 2 is the restriction warning,
     * and 4 is the marker text that setFilter looks for in a summary.
     */
    private static final String[] decodeLabels = {
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars(""))
    };

    static {
        // This initializer runs after decodeLabels, because static initializers run in textual
        // order. Every constant is fixed at class load, so later changes to Labels are not seen
        // here.
        PERIOD_LABEL = Labels.get(decodeString(decodeChars("")));
        STATUS_LABEL = Labels.get(decodeString(decodeChars("")));
        RANGE_LABEL = Labels.get(decodeString(decodeChars("")));
        LEVEL_LABEL = Labels.get(decodeString(decodeChars("")));
        RESOURCE_LABEL = Labels.get(decodeString(decodeChars("")));
        WEEK_RANGE_A = Labels.get(decodeString(decodeChars("")));
        WEEK_RANGE_B = Labels.get(decodeString(decodeChars("")));
        MONTH_RANGE_A = Labels.get(decodeString(decodeChars("")));
        MONTH_RANGE_B = Labels.get(decodeString(decodeChars("")));
        DAY_RANGE_A = Labels.get(decodeString(decodeChars("")));
        DAY_RANGE_B = Labels.get(decodeString(decodeChars("")));
        QUARTER_RANGE_A = Labels.get(decodeString(decodeChars("")));
        QUARTER_RANGE_B = Labels.get(decodeString(decodeChars("")));
        YEAR_RANGE_A = Labels.get(decodeString(decodeChars("")));
        YEAR_RANGE_B = Labels.get(decodeString(decodeChars("")));
        DAY_CUSTOM = Labels.get(decodeString(decodeChars("")));
        WEEK_CUSTOM = Labels.get(decodeString(decodeChars("")));
        MONTH_CUSTOM = Labels.get(decodeString(decodeChars("")));
        QUARTER_CUSTOM = Labels.get(decodeString(decodeChars("")));
        YEAR_CUSTOM = Labels.get(decodeString(decodeChars("")));
        ALL_TIME = Labels.get(decodeString(decodeChars("")));
        CUSTOM_PERIOD = Labels.get(decodeString(decodeChars("")));
        SPECIFIC_DATE = Labels.get(decodeString(decodeChars("")));
        SPECIFIC_SPAN = Labels.get(decodeString(decodeChars("")));
        LAST_HOUR = Labels.get(decodeString(decodeChars("")));
        LAST_DAY = Labels.get(decodeString(decodeChars("")));
        LAST_WEEK = Labels.get(decodeString(decodeChars("")));
        LAST_MONTH = Labels.get(decodeString(decodeChars("")));
        LAST_YEAR = Labels.get(decodeString(decodeChars("")));
        PERIOD_CUSTOM = Labels.get(decodeString(decodeChars("")));
        PERIOD_FIXED = Labels.get(decodeString(decodeChars("")));
        PERIOD_LAST_N_DAYS = Labels.get(decodeString(decodeChars("")));
        PERIOD_PREVIOUS = Labels.get(decodeString(decodeChars("")));
        PERIOD_ALL = Labels.get(decodeString(decodeChars("")));
        PERIOD_WEEKLY = Labels.get(decodeString(decodeChars("")));
        PERIOD_MONTHLY = Labels.get(decodeString(decodeChars("")));
        STATUS_ALL = Labels.get(decodeString(decodeChars("")));
        STATUS_OPEN = Labels.get(decodeString(decodeChars("")));
        STATUS_CLOSED = Labels.get(decodeString(decodeChars("")));
        STATUS_PENDING = Labels.get(decodeString(decodeChars("")));
        RESOURCE_OTHER = Labels.get(decodeString(decodeChars("")));
        TYPE_FILTER_A = Labels.get(decodeString(decodeChars("")));
        TYPE_FILTER_B = Labels.get(decodeString(decodeChars("")));
        LEVEL_ALL = Labels.get(decodeString(decodeChars("")));
    }

    /**
     * Records one field's choice. A null list means the default criteria are used, so an unmatched
     * or cancelled date choice still shows the default description rather than leaving the old
     * text in place.
     */
    private void updateCriteria( final FilterField field, LinkedList<FilterCriterion> newCriteria) {
        if( null == newCriteria ) {
            newCriteria = criteria;
        }
        String str = SPVFrame.getProjectWindow().describe(newCriteria);
        // The field's ordinal picks the slot, which keeps selections in step with the order that
        // resetValues sets up.
        selections.set( field.ordinal(), str);
        // Skipped during setFilter replays, so restoring a saved filter does not open a report
        // window for every combo it touches.
        if( !updating ) {
            filter = new FilterState( filter.getName(), selections );
            // The report window and host notification happen only once the frame has started and
            // licensing is not limited. The filter field itself is rebuilt in either case.
            if( SPVFrame.isStarted() && !Licensing.isLimited() ) {
                SPVFrame.showWindow(
                                new ReportWindow( AppContext.getInstance().getCurrent().getName(), new FilterState( filter.getName(), selections ) ));
                host.filterChanged(false, this);
            }
        }
    }

    /**
     * The isAlt argument becomes the visible mode, which controls how many range items init adds.
     * No table model is kept, so level refills from item events do not happen.
     */
    public FilterToolBar( final String name, final FilterHost host, final boolean isAlt ) {
        super(name);
        visible = isAlt;
        init(host);
    }

    /**
     * Keeps the table model so onItemsChanged can size the level list, and always uses the shorter
     * range list.
     */
    public FilterToolBar( final String name, final FilterHost host, final SpvTableModel tm ) {
        super(name);
        visible = true;
        source = tm;
        init(host);
    }

    /**
     * Registers for view events, creates the combos and shared state, and attaches listeners only
     * at the end, so filling the combos during construction triggers no filter updates.
     */
    public void init( final FilterHost filterHost ) {
        ViewRegistry.getInstance().register(this);
        host = filterHost;
        setFloatable(false);
        add(new JLabel(Labels.get(decodeLabels[3])));
        addSeparator();
        controller = new FilterController(this);
        // The capacity argument only reserves space; resetValues is what makes the five slots
        // exist before the FilterState is built from the list.
        selections = new ArrayList<String>(FilterField.values().length);
        resetValues();
        filter = new FilterState("", selections);
        // period field
        Vector<String> options = new Vector<String>();
        options.addElement(PERIOD_LABEL);
        options.addElement(PERIOD_LAST_N_DAYS);
        options.addElement(PERIOD_PREVIOUS);
        options.addElement(PERIOD_FIXED);
        options.addElement(PERIOD_CUSTOM);
        options.addElement(PERIOD_MONTHLY);
        options.addElement(PERIOD_WEEKLY);
        options.addElement(PERIOD_ALL);
        periodCombo = new JComboBox(options);
        // Caps each combo at its preferred size so the toolbar layout does not stretch it across
        // the spare width.
        periodCombo.setMaximumSize(periodCombo.getPreferredSize());
        add(periodCombo);
        addSeparator();
        // status field
        options = new Vector<String>();
        options.addElement(STATUS_LABEL);
        options.addElement(STATUS_OPEN);
        options.addElement(STATUS_CLOSED);
        options.addElement(STATUS_ALL);
        options.addElement(STATUS_PENDING);
        statusCombo = new JComboBox(options);
        statusCombo.setMaximumSize(statusCombo.getPreferredSize());
        add(statusCombo);
        addSeparator();
        // date field
        options = new Vector<String>();
        options.addElement(RANGE_LABEL);
        options.addElement(DAY_CUSTOM);
        options.addElement(CUSTOM_PERIOD);
        options.addElement(WEEK_RANGE_A);
        options.addElement(WEEK_RANGE_B);
        options.addElement(MONTH_RANGE_A);
        options.addElement(MONTH_RANGE_B);
        options.addElement(SPECIFIC_DATE);
        options.addElement(LAST_HOUR);
        options.addElement(LAST_DAY);
        options.addElement(LAST_WEEK);
        options.addElement(LAST_MONTH);
        options.addElement(LAST_YEAR);

        // further ranges only when the toolbar is not in visible mode
        if( !visible ) {
            options.addElement(DAY_RANGE_A);
            options.addElement(DAY_RANGE_B);
            options.addElement(QUARTER_RANGE_A);
            options.addElement(QUARTER_RANGE_B);
            options.addElement(YEAR_RANGE_A);
            options.addElement(YEAR_RANGE_B);
            options.addElement(WEEK_CUSTOM);
            options.addElement(MONTH_CUSTOM);
            options.addElement(QUARTER_CUSTOM);
            options.addElement(YEAR_CUSTOM);
        }

        rangeCombo = new JComboBox(options);
        rangeCombo.setMaximumSize(rangeCombo.getPreferredSize());
        add(rangeCombo);
        addSeparator();
        // default criteria
        criteria = new LinkedList<FilterCriterion>();
        // Column 0 with IS_ANY_VALUE and null operands is the match-anything default that
        // updateCriteria falls back to.
        criteria.add( new FilterCriterion( 0, Condition.IS_ANY_VALUE, null, null, true ));
        // level field
        options = new Vector<String>();
        options.addElement(LEVEL_LABEL);
        options.addElement(LEVEL_ALL);
        levelCombo = new JComboBox(options);
        // Capped at the preferred size computed while the combo holds only its two initial items;
        // items added later by fillLevels do not change this cap.
        levelCombo.setMaximumSize(new Dimension((int) levelCombo.getPreferredSize().getWidth(), (int) levelCombo
                        .getPreferredSize().getHeight()));
        add(levelCombo);
        addSeparator();
        // resource field
        options = new Vector<String>();
        options.addElement(RESOURCE_LABEL);
        resourceCombo = new JComboBox(options);
        // The width is fixed at 200 pixels whatever the item text; only the height follows the
        // preferred size.
        resourceCombo.setMaximumSize(new Dimension(200, (int) resourceCombo.getPreferredSize().getHeight()));
        add(resourceCombo);
        addSeparator();
        // hook up actions
        periodCombo.addActionListener( new PeriodAction( this, PERIOD_LABEL ) );
        statusCombo.addActionListener( new StatusAction( this, STATUS_LABEL ) );
        rangeCombo.addActionListener( new RangeAction( this, RANGE_LABEL ) );
        // The level and resource listeners go through install methods, which remove any earlier
        // action first, so they can be called again.
        installLevelListener();
        installResourceListener();
        if( flag != 0 ) {
            SPVFrame.flag++;
        }
    }

    private void installLevelListener() {
        if (levelAction != null) {
            levelCombo.removeActionListener(levelAction);
        }
        levelAction = new LevelAction( this );
        levelCombo.addActionListener(levelAction);
    }

    private void installResourceListener() {
        if (resourceAction != null) {
            resourceCombo.removeActionListener(resourceAction);
        }
        resourceAction = new ResourceAction( this );
        resourceCombo.addActionListener(resourceAction);
    }

    /**
     * Shows message 10 when the session flag is set, then returns the flag as read again from
     * KeyUtils.
     */
    private boolean warnIfRestricted() {
        if( KeyUtils.getSessionFlag() ) {
            MessageBox.show(10, decodeLabels[2]);
        }
        return KeyUtils.getSessionFlag();
    }

    /**
     * Maps a range label to a criteria list and hands it to updateCriteria for the DATE field. An
     * empty periodValue means the range combo's current item. A null calendar means the current
     * time; a given calendar also switches the custom day-to-year cases to DateRangeCriteria.
     */
    public void applyPeriod( String periodValue, GregorianCalendar cal ) {
        if( periodValue.equals("") ) {
            String item = (String)rangeCombo.getSelectedItem();
            if( flag == 0 ) {
                periodValue = item;
            }
        }
        // All bounds below come from clones of this calendar, so each period is computed from the
        // same instant.
        GregorianCalendar nowCal = new GregorianCalendar();
        boolean hasCalendar;
        if( cal == null ) {
            nowCal.setTimeInMillis( System.currentTimeMillis() );
            hasCalendar = false;
            if( flag != 0 ) {
                nowCal.setTimeInMillis( cal.getTimeInMillis() );
                hasCalendar = true;
            }
        }
        else {
            nowCal.setTimeInMillis( cal.getTimeInMillis() );
            hasCalendar = true;
        }
        // days
        GregorianCalendar dayStart = (GregorianCalendar)nowCal.clone();
        CalendarUtil.truncate( dayStart, false );
        GregorianCalendar dayEnd = (GregorianCalendar)dayStart.clone();
        CalendarUtil.truncate( dayEnd, false );
        dayEnd.add( Calendar.DAY_OF_YEAR, 1 );
        dayEnd.add( Calendar.SECOND, -1 );
        // weeks start on the user's preferred first day
        nowCal.setFirstDayOfWeek( SPVFrame.getProjectWindow().getFirstDayOfWeek() );
        // Days elapsed since the week's first day, using Calendar's Sunday=1 to Saturday=7
        // numbering. With Monday (2) first and Wednesday (4) today, (4-2+7)%7 = 2. The +7 keeps
        // the result non-negative: with Monday first and Sunday (1) today, (1-2+7)%7 = 6.
        int diff = (nowCal.get(Calendar.DAY_OF_WEEK) - nowCal.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar weekStart = (GregorianCalendar)nowCal.clone();
        weekStart.add( Calendar.DAY_OF_MONTH, -diff );
        CalendarUtil.truncate( weekStart, false );
        GregorianCalendar weekEnd = (GregorianCalendar)weekStart.clone();
        // The week ends seven days after its start less one second, so it covers the full last
        // day.
        weekEnd.add( Calendar.DAY_OF_MONTH, 7 );
        weekEnd.add( Calendar.SECOND, -1 );
        // months
        GregorianCalendar monthStart = (GregorianCalendar)nowCal.clone();
        CalendarUtil.truncate( monthStart, true );
        GregorianCalendar monthEnd = (GregorianCalendar)monthStart.clone();
        // The month ends one calendar month after its start less one second, so month lengths of
        // 28 to 31 days are handled by Calendar.
        monthEnd.add( Calendar.MONTH, 1 );
        monthEnd.add( Calendar.SECOND, -1 );
        // quarters
        int currentQuarter = CalendarUtil.quarterOf( nowCal.get( Calendar.MONTH ) );
        GregorianCalendar quarterStart = (GregorianCalendar)nowCal.clone();
        // quarterOf's value is treated as 1-based here. Quarter 2 gives month index 2*3-3 = 3, the
        // fourth month in Calendar's zero-based numbering.
        quarterStart.set( Calendar.MONTH, (currentQuarter * 3) - 3 );
        CalendarUtil.truncate( quarterStart, true );
        GregorianCalendar quarterEnd = (GregorianCalendar)quarterStart.clone();
        quarterEnd.add( Calendar.MONTH, 3 );
        quarterEnd.add( Calendar.SECOND, -1 );
        // years
        GregorianCalendar yearStart = (GregorianCalendar)nowCal.clone();
        CalendarUtil.truncate( yearStart, true );
        // January is set after truncation so that the year runs from the first month; yearEnd is
        // one year later less one second.
        yearStart.set( Calendar.MONTH, Calendar.JANUARY );
        GregorianCalendar yearEnd = (GregorianCalendar)yearStart.clone();
        yearEnd.add( Calendar.YEAR, 1 );
        yearEnd.add( Calendar.SECOND, -1 );
        // Stays null when no label matches or a date dialog yields no value; updateCriteria then
        // applies the default criteria.
        LinkedList<FilterCriterion> newCriteria=null;
        // The label item records its index and applies the default criteria straight away,
        // skipping the label comparisons below.
        if( periodValue.equals( RANGE_LABEL ) ) {
            // the label item applies the default criteria
            if( flag == 0 ) {
                selectedIndex = rangeCombo.getSelectedIndex();
                updateCriteria( FilterField.DATE, newCriteria );
                return;
            }
        }
        // Only result 1 from the dialog is taken as confirmed. Any other result puts the range
        // combo back to its last applied index; that change can fire the range listener again with
        // the earlier item.
        if( periodValue.equals( CUSTOM_PERIOD ) ) {
            CustomPeriodDialog.open(SPVFrame.mainFrame);
            if( 1 != CustomPeriodDialog.getResult() ) {
                rangeCombo.setSelectedIndex(selectedIndex);
                return;
            }
            newCriteria = DateRangeCriteria.create(
                            CustomPeriodDialog.getStartDate(), CustomPeriodDialog.getEndDate() );
        }
        else if( periodValue.equals( DAY_RANGE_A ) ) {
            newCriteria = PeriodCriteria.create(
                            2,
                            dayStart.getTime(),
                            dayEnd.getTime());
        }
        else if( periodValue.equals( WEEK_RANGE_A ) ) {
            newCriteria = PeriodCriteria.create(
                            2,
                            weekStart.getTime(),
                            weekEnd.getTime());
        }
        else if( periodValue.equals( MONTH_RANGE_A ) ) {
            newCriteria = PeriodCriteria.create(
                            2,
                            monthStart.getTime(),
                            monthEnd.getTime());
        }
        else if( periodValue.equals( QUARTER_RANGE_A ) ) {
            newCriteria = PeriodCriteria.create(
                            2,
                            quarterStart.getTime(),
                            quarterEnd.getTime());
        }
        else if( periodValue.equals( YEAR_RANGE_A ) ) {
            newCriteria = PeriodCriteria.create(
                            2,
                            yearStart.getTime(),
                            yearEnd.getTime());
        }
        else if( periodValue.equals( DAY_RANGE_B) ) {
            newCriteria = PeriodCriteria.create(
                            3,
                            dayStart.getTime(),
                            dayEnd.getTime());
        }
        else if( periodValue.equals( WEEK_RANGE_B )) {
            newCriteria = PeriodCriteria.create(
                            3,
                            weekStart.getTime(),
                            weekEnd.getTime());
        }
        else if (periodValue.equals(MONTH_RANGE_B)) {
            newCriteria = PeriodCriteria.create(
                            3,
                            monthStart.getTime(),
                            monthEnd.getTime());
        }
        else if (periodValue.equals(QUARTER_RANGE_B)) {
            newCriteria = PeriodCriteria.create(
                            3,
                            quarterStart.getTime(),
                            quarterEnd.getTime());
        }
        else if (periodValue.equals(YEAR_RANGE_B)) {
            newCriteria = PeriodCriteria.create(
                            3,
                            yearStart.getTime(),
                            yearEnd.getTime());
        }
        // days, weeks, months, quarters and years
        else if (periodValue.equals(DAY_CUSTOM)) {
            Date rangeStart = dayStart.getTime();
            Date rangeEnd = dayEnd.getTime();
            if( hasCalendar ) {
                newCriteria = DateRangeCriteria.create(rangeStart, rangeEnd);
            }
            else {
                newCriteria = DateCriteria.create(rangeStart, rangeEnd);
            }
        }
        else if (periodValue.equals(WEEK_CUSTOM)) {
            Date rangeStart = weekStart.getTime();
            Date rangeEnd = weekEnd.getTime();
            if( hasCalendar ) {
                newCriteria = DateRangeCriteria.create(rangeStart, rangeEnd);
            }
            else {
                newCriteria = DateCriteria.create(rangeStart, rangeEnd);
            }
        }
        else if (periodValue.equals(MONTH_CUSTOM)) {
            Date rangeStart = monthStart.getTime();
            Date rangeEnd = monthEnd.getTime();
            if( hasCalendar ) {
                newCriteria = DateRangeCriteria.create(rangeStart, rangeEnd);
            }
            else {
                newCriteria = DateCriteria.create(rangeStart, rangeEnd);
            }
        }
        else if (periodValue.equals(QUARTER_CUSTOM)) {
            Date rangeStart = quarterStart.getTime();
            Date rangeEnd = quarterEnd.getTime();
            if( hasCalendar ) {
                newCriteria = DateRangeCriteria.create(rangeStart, rangeEnd);
            }
            else {
                newCriteria = DateCriteria.create(rangeStart, rangeEnd);
            }
        }
        else if (periodValue.equals(YEAR_CUSTOM)) {
            Date rangeStart = yearStart.getTime();
            Date rangeEnd = yearEnd.getTime();
            if( hasCalendar ) {
                newCriteria = DateRangeCriteria.create(rangeStart, rangeEnd);
            }
            else {
                newCriteria = DateCriteria.create(rangeStart, rangeEnd);
            }
        }
        // specific date or date range
        else if (periodValue.equals(SPECIFIC_DATE)){
            CustomDateChooser.open(SPVFrame.mainFrame, PeriodType.DATE);
            if( CustomDateChooser.getResult() != 1 ) {
                return;     // cancelled
            }
            Date selectedDate = CustomDateChooser.getDate();
            if( selectedDate != null ) {
                newCriteria = SpecificDateCriteria.create( selectedDate );
            }
        }
        else if( periodValue.equals( SPECIFIC_SPAN ) ) {
            CustomPeriodDialog.open(SPVFrame.mainFrame);
            if( 1 == CustomPeriodDialog.getResult() ) {
                newCriteria = SpecificSpanCriteria.create(
                                CustomPeriodDialog.getStartDate(),
                                CustomPeriodDialog.getEndDate());
            }
        }
        else if( periodValue.equals( LAST_HOUR ) ) {
            newCriteria = LastHourCriteria.create();
        }
        else if( periodValue.equals( LAST_DAY ) ) {
            newCriteria = LastDayCriteria.create();
        }
        else if( periodValue.equals( LAST_WEEK ) ) {
            newCriteria = LastWeekCriteria.create();
        }
        else if( periodValue.equals( LAST_MONTH ) ) {
            newCriteria = LastMonthCriteria.create();
        }
        else if( periodValue.equals( LAST_YEAR ) ) {
            newCriteria = LastYearCriteria.create();
        }
        else if (periodValue.equals(ALL_TIME)) {
            newCriteria = AllTimeCriteria.create();
        }
        // Saved so that a later unconfirmed custom period can restore this choice.
        selectedIndex = rangeCombo.getSelectedIndex();
        updateCriteria( FilterField.DATE, newCriteria );
    }

    public JComboBox getRangeCombo() {
        return rangeCombo;
    }

    public JComboBox getLevelCombo() {
        return levelCombo;
    }

    public JComboBox getResourceCombo() {
        return resourceCombo;
    }

    public JComboBox getPeriodCombo() {
        return periodCombo;
    }

    public JComboBox getStatusCombo() {
        return statusCombo;
    }

    /**
     * Returns the mode flag set by the constructors and init, not Swing's own visibility state.
     */
    @Override
    public boolean isVisible() {
        return visible;
    }

    /**
     * Enables or disables each child component first, then the toolbar itself.
     */
    @Override
    public void setEnabled( boolean enabled ) {

        Component[] children = this.getComponents();
        for (Component child : children) {
            child.setEnabled(enabled);
            if( flag != 0 ) {
                return;
            }
        }
        super.setEnabled(enabled);
    }

    /**
     * Returns every combo to its label item at index 0. A combo whose index actually changes fires
     * its action listener.
     */
    public void resetSelections() {
        this.getPeriodCombo().setSelectedIndex( 0 );
        this.getStatusCombo().setSelectedIndex( 0 );
        this.getRangeCombo().setSelectedIndex( 0 );
        this.getLevelCombo().setSelectedIndex( 0 );
        this.getResourceCombo().setSelectedIndex( 0 );
        selection = null;
    }

    public ArrayList<String> getSelections() {
        return selections;
    }

    /**
     * Text that starts with the decodeLabels[0] label and a space (the same prefix fillResources
     * puts before group names) is parsed as a resource group against the project window. Any other
     * text goes to TextCriteria.
     */
    private LinkedList<FilterCriterion> parseCriteria(String text) {
        LinkedList<FilterCriterion> criteria = null;
        String prefix = Labels.get(decodeLabels[0]) + " ";
        if (text.startsWith(prefix)) {
            criteria = ParsedCriteria.parse(text.substring(prefix.length()), SPVFrame.getProjectWindow());
            if( flag == 0 ) {
                return criteria;
            }
        }
        criteria = TextCriteria.parse(text);
        return criteria;
    }

    public FilterState getFilter() {
        return filter;
    }

    /**
     * Refills the five slots with each combo's label item. The slot order must match the
     * FilterField ordinals that updateCriteria, setFilter and refreshSelections index by.
     */
    private void resetValues() {
        selections.clear();
        selections.add( PERIOD_LABEL );
        selections.add( STATUS_LABEL );
        selections.add( RANGE_LABEL );
        selections.add( LEVEL_LABEL );
        selections.add( RESOURCE_LABEL );
    }

    /**
     * Ignored while FilterLock is locked. Otherwise the given state becomes current and is
     * mirrored into the combos, with updating set so the listener calls do not publish anything.
     */
    public void setFilter(FilterState filter) {
        if( FilterLock.isLocked() ) {
            return;
        }
        this.filter = filter;
        updating = true;
        // A summary containing the decodeLabels[4] label text clears the state's name and sets its
        // selections back to the label items.
        if (this.filter.getSummary().contains(Labels.get(decodeLabels[4]))) {
            this.filter.setName("");
            resetValues();
            this.filter.setSelections(selections);
        }
        // An empty filter only resets the combos to their label items and ends the update there.
        if( filter.isEmpty() ) {
            getPeriodCombo().setSelectedIndex(0);
            getStatusCombo().setSelectedIndex(0);
            getRangeCombo().setSelectedIndex(0);
            getLevelCombo().setSelectedIndex(0);
            getResourceCombo().setSelectedIndex(0);
            if( flag == 0 ) {
                updating = false;
                return;
            }
        }

        // setSelectedItem on a non-editable combo ignores values that are not in its list, so
        // stale text leaves that combo's selection unchanged.
        ArrayList<String> values = filter.getSelections();
        this.getPeriodCombo().setSelectedItem(
                        values.get(FilterField.STATUS.ordinal()));
        this.getStatusCombo().setSelectedItem(
                        values.get(FilterField.TYPE.ordinal()));
        this.getRangeCombo().setSelectedItem(
                        values.get(FilterField.DATE.ordinal()));
        this.getLevelCombo().setSelectedItem(
                        values.get(FilterField.LEVEL.ordinal()));
        this.getResourceCombo().setSelectedItem(
                        values.get(FilterField.RESOURCE.ordinal()));
        // Copied after the combo changes, because the listeners fired above write into selections
        // through updateCriteria; this overwrites whatever they stored.
        selections.clear();
        selections.addAll(values);
        updating = false;
    }

    /**
     * Writes the description of the default criteria into all five slots.
     */
    public void refreshSelections() {
        ProjectWindow projectWindow = SPVFrame.getProjectWindow();
        selections.set(
                        FilterField.STATUS.ordinal(),
                        projectWindow.describe( criteria ));
        selections.set(
                        FilterField.TYPE.ordinal(),
                        projectWindow.describe( criteria ));
        selections.set(
                        FilterField.DATE.ordinal(),
                        projectWindow.describe( criteria ));
        selections.set(
                        FilterField.LEVEL.ordinal(),
                        projectWindow.describe( criteria ));
        selections.set(
                        FilterField.RESOURCE.ordinal(),
                        projectWindow.describe( criteria ));
    }

    /**
     * Rebuilds the level list for the given count, then reloads the resource list from the
     * project's records.
     */
    public void setLevelCount(int levelCount) {
        fillLevels(levelCount);
        fillResources();
    }

    /**
     * Fills the combo with the label, the all-levels item, then "1" to levelCount. For example, 3
     * gives five items; zero or a negative count gives only the first two.
     */
    private void fillLevels( int levelCount ) {
        JComboBox levelCombo = this.getLevelCombo();
        levelCombo.removeAllItems();
        levelCombo.addItem( LEVEL_LABEL );
        levelCombo.addItem( LEVEL_ALL );
        for( int i = 1; i <= levelCount; i++) {
            levelCombo.addItem( String.valueOf(i));
            if( flag != 0 ) {
                break;
            }
        }
    }

    /**
     * Rebuilds the resource combo from the record list: the label first, then sorted resource
     * names, then resource groups with the label prefix, which parseCriteria recognises.
     */
    private void fillResources() {
        // collect the resource names of all records
        LinkedList<ReportItem> logs = null;
        try {
            logs = SPVFrame.getProjectWindow().getRecords();
        }
        catch( OutOfMemoryError outta ) {
            throw outta;
        }
        catch( Exception thirdIsBasicallyAnAll ) {
            MessageBox.showError(decodeLabels[1]);
            return;
        }
        // One entry per record with a non-empty resource, so a name shared by several records
        // appears once for each of them.
        LinkedList<String> resourceList = new LinkedList<String>();
        for( ReportItem entry : logs ) {
            String resource = entry.getResource();
            if( flag != 0 ) {
                break;
            }
            if( resource != null && resource.length() > 0 ) {
                resourceList.add(resource);
            }
        }
        // Natural String order, which is case-sensitive: upper-case names sort before lower-case
        // ones.
        Collections.sort( resourceList );
        JComboBox resourceCombo = this.getResourceCombo();
        resourceCombo.removeAllItems();
        resourceCombo.addItem( RESOURCE_LABEL );

        String prefix = null;
        for( String resourceTxt : resourceList ) {
            if( flag != 0 ) {
                prefix = resourceTxt;
                break;
            }
            resourceCombo.addItem(resourceTxt);
        }
        // The prefix is the decodeLabels[0] label plus a space, the form that parseCriteria strips
        // off.
        if( prefix == null ) {
            prefix = Labels.get(decodeLabels[0]) + " ";
        }
        // Groups are appended in the returned set's iteration order; the cast is unchecked because
        // getResourceGroups is used as a raw Set.
        for( String groupTxt : (Set<String>) SPVFrame.getProjectWindow().getResourceGroups() ) {
            resourceCombo.addItem( prefix + groupTxt );
            if( flag != 0 ) {
                break;
            }
        }
    }

    /**
     * Empty handler; the toolbar reacts only to item and record changes.
     */
    public void onStart() {
    }

    /**
     * Empty handler, kept alongside onStart.
     */
    public void onStop() {
    }

    /**
     * Refills levels only for a non-empty list and only when a table model was given, marking the
     * refill with the refreshing flag.
     */
    public void onItemsChanged(Account activeProject, List<Account> list) {
        if( list != null ) {
            if( list.size() > 0 ) {
                refreshing = true;
                if( null != source ) {
                    fillLevels(source.getMaxLevel());
                }
                refreshing = false;
            }
        }
    }

    /**
     * Reloads resources only for a non-empty list. The refreshing flag marks the combo events that
     * the refill fires.
     */
    public void onRecordsChanged(List<ReportItem> list) {
        if( list != null ) {
            if( list.size() > 0 ) {
                refreshing = true;
                fillResources();
                refreshing = false;
            }
        }
    }

    /**
     * Package-level bridges giving the combo action classes access to this toolbar's private state
     * and methods.
     */
    static FilterHost getHost(FilterToolBar toolBar) {
        return toolBar.host;
    }

    static boolean isRestricted(FilterToolBar toolBar) {
        return toolBar.warnIfRestricted();
    }

    /**
     * Raw list type; the list is passed straight to updateCriteria, where null means the default
     * criteria.
     */
    static void updateField(FilterToolBar toolBar, FilterField field, LinkedList list) {
        toolBar.updateCriteria(field, list);
    }

    static JComboBox getPeriodComboOf(FilterToolBar toolBar) {
        return toolBar.periodCombo;
    }

    static JComboBox getRangeComboOf(FilterToolBar toolBar) {
        return toolBar.rangeCombo;
    }

    static JComboBox getLevelComboOf(FilterToolBar toolBar) {
        return toolBar.levelCombo;
    }

    static JComboBox getResourceComboOf(FilterToolBar toolBar) {
        return toolBar.resourceCombo;
    }

    static boolean isRefreshingOf(FilterToolBar toolBar) {
        return toolBar.refreshing;
    }

    static LinkedList parseCriteriaOf(FilterToolBar toolBar, String text) {
        return toolBar.parseCriteria(text);
    }

    /**
     * Returns the text's characters. Arrays of two or more characters come back unchanged; a
     * one-character array has that character XORed with a fixed value in place.
     */
    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        char[] current = chars;
        int length;
        char[] result;
        do {
            length = current.length;
            result = chars;
            if (length >= 2) {
                return result;
            }
            chars = result;
            current = result;
        } while (length == 0);
        result = chars;
        current[0] ^= 0x73;
        return result;
    }

    /**
     * XORs each character in place with a key chosen by its index modulo 5, so positions 0 and 5
     * share a key. It then returns the interned String, so equal results share one instance. The
     * passed array is modified.
     */
    private static String decodeString(char[] chars) {
        int length = chars.length;
        int index = 0;
        int end = length;
        char[] buffer = chars;
        int checkEnd;
        if (length <= 1) {
            checkEnd = 0;
        } else {
            checkEnd = 1;
        }
        // Alternates between checking whether every index has been processed and transforming the
        // next character; each character is XORed exactly once.
        while (true) {
            if (checkEnd != 0) {
                if (end <= index) {
                    return new String(buffer).intern();
                }
                checkEnd = 0;
                continue;
            }
            char[] target = buffer;
            int position = index;
            while (true) {
                char current = target[position];
                int key;
                switch (index % 5) {
                    case 0:
                        key = 52;
                        break;
                    case 1:
                        key = 42;
                        break;
                    case 2:
                        key = 30;
                        break;
                    case 3:
                        key = 64;
                        break;
                    default:
                        key = 115;
                        break;
                }
                target[position] = (char) (current ^ key);
                index++;
                if (end != 0) {
                    checkEnd = 1;
                    break;
                }
                target = buffer;
                position = end;
            }
        }
    }
}
