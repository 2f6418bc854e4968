/*
 * Builds a fixed, non-floating Swing toolbar with five filter combos (status, type, date, level,
 * resource) and keeps a list of five encoded filter texts, one slot per combo, indexed by
 * FilterField ordinal. Listener objects built around this toolbar are attached to each combo.
 * applyDate turns a date label into FilterCriteria and stores the result through updateField,
 * which encodes it with the current project, rebuilds the shared FilterState and, when connected
 * and writable, sends a FilterUpdate and notifies the callback. setState runs the other way: it
 * pushes an outside FilterState into the combos while updateField's sending is held back. The
 * level and resource lists are refilled from the provider and the project when data or messages
 * change, and init must run before anything else because it creates the combos, the list and the
 * first FilterState.
 */
package com.brabeza.spv;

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

import com.brabeza.FilterCriteria;
import com.brabeza.LogMessage;
import com.brabeza.Operator;
import com.brabeza.Project;
import com.brabeza.ShadowSource;

/**
 * isVisible returns the flag fixed at construction, not Swing's shown state. The same flag decides
 * in init how many choices the date combo offers, so it has to be set before init runs.
 */
public class FilterToolBar extends JToolBar implements DataListener, LifecycleListener {


    /**
     * Holds exactly five entries in the order status, type, date, level, resource, as resetValues
     * adds them. Every reader and writer indexes it by FilterField ordinal, so that enum's order
     * must match this order.
     */
    private ArrayList<String> values = null;
    private JComboBox statusCombo;
    private JComboBox typeCombo;
    private JComboBox dateCombo;
    private JComboBox levelCombo;
    private JComboBox resourceCombo;
    /**
     * Receives notifyFilterChanged from updateField, but only after an update has been sent while
     * connected and not read-only.
     */
    private FilterCallback callback = null;
    /**
     * Cleared by reset.
     */
    SelectionState selection = null;
    // keep track of last date filter value in case we need to revert
    private int lastDateIndex = 0;
    /**
     * Set only by the constructors, before init builds the date list from it.
     */
    private boolean visible = false;
    ComboHelper comboHelper;
    /**
     * Built in init as one criterion on field 0 with Operator.IS_ANY_VALUE. updateField uses it in
     * place of a null filter, and encodeAll writes it into every slot.
     */
    LinkedList<FilterCriteria> defaultFilter = null;
    /**
     * Starts in init with an empty name over the values list. updateField replaces it and keeps
     * the name; setState replaces it outright.
     */
    FilterState filterState = null;
    // true if setting filter from external state
    private boolean updating = false;
    /**
     * Listeners currently attached to the level and resource combos, kept so the bind methods can
     * detach them before attaching a new one.
     */
    private Action levelAction = null;
    private Action resourceAction = null;
    /**
     * Supplies the page count for the level list in onDataChanged. Only the second constructor
     * sets it.
     */
    private FilterProvider provider = null;
    /**
     * True only while onDataChanged or onMessagesChanged is refilling a combo.
     */
    private boolean refreshing = false;

    /**
     * Combo labels, each looked up once through AppConstants.text in the static block below. The
     * combos list these exact strings, and applyDate, resetValues and setState compare or select
     * by them.
     */
    public final static String ANY_STATUS;
    public final static String ANY_TYPE;
    public final static String ANY_DATE;
    public final static String ANY_LEVEL;
    public final static String ANY_RESOURCE;

    public final static String WEEK_INCLUSIVE;
    public final static String WEEK_EXCLUSIVE;
    public final static String MONTH_INCLUSIVE;
    public final static String MONTH_EXCLUSIVE;
    public final static String DAY_INCLUSIVE;
    public final static String DAY_EXCLUSIVE;
    public final static String QUARTER_INCLUSIVE;
    public final static String QUARTER_EXCLUSIVE;
    public final static String YEAR_INCLUSIVE;
    public final static String YEAR_EXCLUSIVE;

    public final static String DAY_ALT;
    public final static String WEEK_ALT;
    public final static String MONTH_ALT;
    public final static String QUARTER_ALT;
    public final static String YEAR_ALT;

    public final static String CUSTOM_RANGE;
    public final static String PICK_DATE;
    public final static String PICK_RANGE;

    public final static String TODAY;
    public final static String YESTERDAY;
    public final static String LAST_WEEK;
    public final static String LAST_MONTH;
    public final static String LAST_YEAR;

    public final static String STATUS_OK;
    public final static String STATUS_INFO;

    public final static String STATUS_WARNING;
    public final static String FUTURE;
    public final static String STATUS_ERROR;
    public final static String STATUS_FATAL;
    public final static String STATUS_TRACE;
    public final static String STATUS_DEBUG;

    public final static String TYPE_AUDIT;
    public final static String TYPE_SYSTEM;
    public final static String TYPE_USER;

    public final static String DEFAULT_LABEL;
    public final static String EMPTY_LABEL;
    public final static String SEARCH_LABEL;
    public final static String LEVEL_NONE;

    /**
     * Read into a local tempRefresh by several methods. When it is nonzero, loops stop after their
     * first pass and some branches change, as noted where each one is read.
     */
    public static int guard;
    /**
     * Five raw texts. Index 0 is the toolbar's leading label, 1 the prefix tag, 2 the error text
     * when messages cannot be read, 3 the text logged on changes, and 4 the marker that makes
     * setState reset everything. Indexes 0, 1 and 4 go through AppConstants.text at use; 2 and 3
     * go straight to MessageLog.
     */
    private static final String[] encoded;
    static {
        encoded = new String[]{
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars(""))
        };
        // Each named label is resolved once here during class initialisation, so every instance
        // compares against the same interned-then-translated strings.
        ANY_STATUS = AppConstants.text(xorString(xorChars("")));
        ANY_TYPE = AppConstants.text(xorString(xorChars("")));
        ANY_DATE = AppConstants.text(xorString(xorChars("")));
        ANY_LEVEL = AppConstants.text(xorString(xorChars("")));
        ANY_RESOURCE= AppConstants.text(xorString(xorChars("")));

        WEEK_INCLUSIVE = AppConstants.text(xorString(xorChars("")));
        WEEK_EXCLUSIVE = AppConstants.text(xorString(xorChars("")));
        MONTH_INCLUSIVE = AppConstants.text(xorString(xorChars("")));
        MONTH_EXCLUSIVE = AppConstants.text(xorString(xorChars("")));
        DAY_INCLUSIVE = AppConstants.text(xorString(xorChars("")));
        DAY_EXCLUSIVE = AppConstants.text(xorString(xorChars("")));
        QUARTER_INCLUSIVE= AppConstants.text(xorString(xorChars("")));
        QUARTER_EXCLUSIVE = AppConstants.text(xorString(xorChars("")));
        YEAR_INCLUSIVE = AppConstants.text(xorString(xorChars("")));
        YEAR_EXCLUSIVE = AppConstants.text(xorString(xorChars("")));
        DAY_ALT = AppConstants.text(xorString(xorChars("")));
        WEEK_ALT = AppConstants.text(xorString(xorChars("")));
        MONTH_ALT = AppConstants.text(xorString(xorChars("")));
        QUARTER_ALT = AppConstants.text(xorString(xorChars("")));
        YEAR_ALT = AppConstants.text(xorString(xorChars("")));

        CUSTOM_RANGE = AppConstants.text(xorString(xorChars("")));
        PICK_DATE = AppConstants.text(xorString(xorChars("")));
        PICK_RANGE = AppConstants.text(xorString(xorChars("")));
        TODAY = AppConstants.text(xorString(xorChars("")));
        YESTERDAY = AppConstants.text(xorString(xorChars("")));
        LAST_WEEK = AppConstants.text(xorString(xorChars("")));
        LAST_MONTH = AppConstants.text(xorString(xorChars("")));
        LAST_YEAR = AppConstants.text(xorString(xorChars("")));

        STATUS_OK = AppConstants.text(xorString(xorChars("")));
        STATUS_INFO = AppConstants.text(xorString(xorChars("")));
        STATUS_WARNING = AppConstants.text(xorString(xorChars("")));
        FUTURE = AppConstants.text(xorString(xorChars("")));
        STATUS_ERROR = AppConstants.text(xorString(xorChars("")));
        STATUS_FATAL = AppConstants.text(xorString(xorChars("")));
        STATUS_TRACE = AppConstants.text(xorString(xorChars("")));
        STATUS_DEBUG = AppConstants.text(xorString(xorChars("")));

        TYPE_AUDIT = AppConstants.text(xorString(xorChars("")));
        TYPE_SYSTEM = AppConstants.text(xorString(xorChars("")));
        TYPE_USER = AppConstants.text(xorString(xorChars("")));

        DEFAULT_LABEL = AppConstants.text(xorString(xorChars("")));
        EMPTY_LABEL = AppConstants.text(xorString(xorChars("")));
        SEARCH_LABEL = AppConstants.text(xorString(xorChars("")));

        LEVEL_NONE = AppConstants.text(xorString(xorChars("")));
    }

    /**
     * The visibility flag chosen here decides whether the longer date list is built. No provider
     * is set, so onDataChanged will not refill levels.
     */
    public FilterToolBar(String name, FilterCallback callback, boolean isVisible) {

        super(name);
        visible = isVisible;
        init(callback);
    }

    /**
     * Always visible, so the date combo gets the shorter list. The provider is stored before init
     * so later data events can size the level list from it.
     */
    public FilterToolBar(String name, FilterCallback callback, FilterProvider provider) {
        super(name);
        visible = true;
        this.provider = provider;
        init(callback);
    }

    /**
     * Precondition: init has run, so values holds five entries and filterState is not null. A null
     * value becomes defaultFilter before encoding, so clearing a field stores the encoded "any
     * value" criterion, not a null.
     */
    private void updateField(FilterField field, LinkedList<FilterCriteria> value) {
        if (value == null) value = defaultFilter;
        String encoded = SPVFrame.getProject().encodeFilter(value);
        values.set(field.ordinal(),encoded);
        if (!updating) {
            // The slot is always written, even while setState sets updating, but only outside
            // setState is filterState rebuilt and shared. The rebuild keeps the existing name and
            // uses the live values list.
            filterState = new FilterState(filterState.getName(),values);
            // if connected then send the current filter changes
            if (SPVFrame.isConnected()) {
                if (!Preferences.isReadOnly())
                {
                    // Sends another FilterState with the same name and list, tagged with the
                    // session's user id. The callback is told only on this path, so offline or
                    // read-only changes never reach notifyFilterChanged.
                    SPVFrame.sendUpdate(new FilterUpdate(AppContext.instance().session().userId(),
                            new FilterState(filterState.getName(),values)));
                    callback.notifyFilterChanged(false,this);
                }
            }
        }

    }

    /**
     * Order matters here. values must be filled by resetValues before the first FilterState is
     * built over it, and all combos are constructed from complete Vectors before any listener is
     * attached, so filling them fires nothing.
     */
    public void init(FilterCallback callback) {
        int tempRefresh=guard;
        // Registers this toolbar with the shared Registry before any combo exists.
        Registry.instance().register(this);
        this.callback = callback;
        setFloatable(false);
        // The leading label comes from encoded[0], translated through AppConstants.text.
        add(new JLabel(AppConstants.text(encoded[0])));
        this.addSeparator();
        comboHelper = new ComboHelper(this);
        // The size passed here is only a capacity. The list stays empty until resetValues adds the
        // five labels.
        values = new ArrayList<String>(FilterField.values().length);
        resetValues();
        filterState = new FilterState("",values);
        Vector<String> statusValues = new Vector<String>();
        statusValues.addElement(ANY_STATUS);
        statusValues.addElement(STATUS_WARNING);
        statusValues.addElement(STATUS_ERROR);
        statusValues.addElement(STATUS_INFO);
        statusValues.addElement(STATUS_OK);
        statusValues.addElement(STATUS_DEBUG);
        statusValues.addElement(STATUS_TRACE);
        statusValues.addElement(STATUS_FATAL);
        statusCombo = new JComboBox(statusValues);
        // Capping the maximum at the preferred size stops JToolBar's layout from stretching the
        // combo across spare width.
        statusCombo.setMaximumSize(statusCombo.getPreferredSize());
        add(statusCombo);
        this.addSeparator();
        Vector<String> typeValues = new Vector<String>();
        typeValues.addElement(ANY_TYPE);
        typeValues.addElement(TYPE_SYSTEM);
        typeValues.addElement(TYPE_USER);
        typeValues.addElement(TYPE_AUDIT);
        typeCombo = new JComboBox(typeValues);
        typeCombo.setMaximumSize(typeCombo.getPreferredSize());
        add(typeCombo);
        this.addSeparator();

        Vector<String> dateValues = new Vector<String>();
        dateValues.addElement(ANY_DATE);
        dateValues.addElement(DAY_ALT);
        dateValues.addElement(CUSTOM_RANGE);
        dateValues.addElement(WEEK_INCLUSIVE);
        dateValues.addElement(WEEK_EXCLUSIVE);
        dateValues.addElement(MONTH_INCLUSIVE);
        dateValues.addElement(MONTH_EXCLUSIVE);

        dateValues.addElement(PICK_DATE);
        dateValues.addElement(TODAY);
        dateValues.addElement(YESTERDAY);
        dateValues.addElement(LAST_WEEK);
        dateValues.addElement(LAST_MONTH);
        dateValues.addElement(LAST_YEAR);

        // the more specific options are only offered when not visible
        if (!visible) {

            // These ten extra date choices exist only on a toolbar built as not visible. applyDate
            // still handles the matching labels on either kind.
            dateValues.addElement(DAY_INCLUSIVE);
            dateValues.addElement(DAY_EXCLUSIVE);
            dateValues.addElement(QUARTER_INCLUSIVE);
            dateValues.addElement(QUARTER_EXCLUSIVE);
            dateValues.addElement(YEAR_INCLUSIVE);
            dateValues.addElement(YEAR_EXCLUSIVE);
            dateValues.addElement(WEEK_ALT);
            dateValues.addElement(MONTH_ALT);
            dateValues.addElement(QUARTER_ALT);
            dateValues.addElement(YEAR_ALT);
        }

        dateCombo = new JComboBox(dateValues);
        dateCombo.setMaximumSize(dateCombo.getPreferredSize());
        add(dateCombo);
        this.addSeparator();
        defaultFilter = new LinkedList<FilterCriteria>();
        // A single criterion on field 0 with IS_ANY_VALUE and the final flag true. This is the
        // value every null filter falls back to.
        defaultFilter.add(new FilterCriteria(0, Operator.IS_ANY_VALUE,null, null, true));

        Vector<String> levelValues = new Vector<String>();
        levelValues.addElement(ANY_LEVEL);
        levelValues.addElement(LEVEL_NONE);
        levelCombo = new JComboBox(levelValues);
        // The level combo's maximum is pinned to its preferred width and height, in the same way
        // as the combos above.
        levelCombo.setMaximumSize(new Dimension((int)levelCombo.getPreferredSize().getWidth(),(int)levelCombo.getPreferredSize().getHeight()));
        add (levelCombo);
        this.addSeparator();
        Vector<String> resourceValues = new Vector<String>();
        resourceValues.addElement(ANY_RESOURCE);
        resourceCombo = new JComboBox(resourceValues);
        // The resource combo is capped at 200 pixels wide whatever its entries, because the texts
        // loaded later can be long.
        resourceCombo.setMaximumSize(new Dimension(200,(int)resourceCombo.getPreferredSize().getHeight()));
        add(resourceCombo);
        this.addSeparator();
        // Each of these listeners gets the toolbar and that combo's "any" label.
        statusCombo.addActionListener(new StatusComboAction(this,ANY_STATUS));
        typeCombo.addActionListener(new FilterComboAction(this, ANY_TYPE));
        dateCombo.addActionListener(new DateComboAction(this, ANY_DATE));
        // Level and resource go through helpers that can be called again without stacking
        // listeners.
        bindLevelAction();
        bindResourceAction();
        // Counts one refresh on SPVFrame when guard is nonzero at the start of init.
        if (tempRefresh!=0) SPVFrame.refreshCount++;
    }

    /**
     * Detaches the previous LevelAction, if any, before adding a new one, so calling this twice
     * leaves exactly one listener on the combo.
     */
    private void bindLevelAction()
    {
        if (levelAction!=null)levelCombo.removeActionListener(levelAction);
        levelAction = new LevelAction(this);
        levelCombo.addActionListener(levelAction);
    }

    /**
     * Same replace-not-add rule as bindLevelAction, for the resource combo.
     */
    private void bindResourceAction()
    {
        if (resourceAction!=null) resourceCombo.removeActionListener(resourceAction);
        resourceAction = new ResourceAction(this);
        resourceCombo.addActionListener(resourceAction);

    }

    /**
     * Logs encoded[3] at level 10 when SpvHelper reports changes, then returns
     * SpvHelper.isChanged() as read a second time.
     */
    private boolean checkChanged() {
        if (SpvHelper.isChanged()) {
            MessageLog.log(10, encoded[3]);
        }
        return SpvHelper.isChanged();
    }




    /**
     * Computes day, week, month, quarter and year bounds around one reference instant, then picks
     * criteria for the chosen label and stores them in the DATE slot. An empty item means the date
     * combo's current selection. A non-null selectedDay makes the day the reference and sets
     * isAlternate, which switches each range to its other FilterCriteria form.
     */
    public void applyDate(String item, GregorianCalendar selectedDay)
    {
        int tempRefresh=guard;
        if (item.equals("")) item = (String)dateCombo.getSelectedItem();
        boolean isAlternate=false;
        GregorianCalendar calendar=null;
        GregorianCalendar selection = new GregorianCalendar();
        // With no selectedDay, the reference is the current clock time.
        if (selectedDay==null)
        {
            selection.setTimeInMillis(System.currentTimeMillis());
            if (tempRefresh!=0)
            {
                isAlternate=true;
                selection.setTimeInMillis(selectedDay.getTimeInMillis());

            }
        }
        else
        {
            // override current time with desired selected date
            selection.setTimeInMillis(selectedDay.getTimeInMillis());
            isAlternate=true;
        }


        // this day
        calendar = (GregorianCalendar)selection.clone(); // start
        // Each end is its start plus one whole period minus one second. A day truncated to
        // 00:00:00 therefore ends at 23:59:59 of the same day, and the month and week ends are
        // built the same way.
        CalendarUtils.truncate(calendar,false);
        GregorianCalendar dayStart = (GregorianCalendar)calendar.clone();
        GregorianCalendar dayEnd = (GregorianCalendar)calendar.clone();
        CalendarUtils.truncate(dayEnd,false);
        dayEnd.add(Calendar.DAY_OF_YEAR,1);
        dayEnd.add(Calendar.SECOND,-1);
        // The project's first weekday is applied before the week offset below is worked out from
        // it.
        selection.setFirstDayOfWeek(SPVFrame.getProject().getFirstDayOfWeek());
        // this week
        int dow = selection.get(Calendar.DAY_OF_WEEK);
        // Days back to the start of the week, kept in 0..6 by adding 7 before the modulo. With
        // Monday (2) first, a Wednesday (4) gives (4-2+7)%7 = 2, and a Sunday (1) gives (1-2+7)%7
        // = 6.
        int offset = (dow - selection.getFirstDayOfWeek() + 7) % 7;
        calendar = (GregorianCalendar)selection.clone();
        calendar.add(Calendar.DATE,(-offset));
        CalendarUtils.truncate(calendar,false);
        GregorianCalendar weekStart = (GregorianCalendar)calendar.clone();
        GregorianCalendar weekEnd = (GregorianCalendar)calendar.clone();
        // this week+1
        weekEnd.add(Calendar.DATE,7);
        weekEnd.add(Calendar.SECOND,-1);
        // this month
        calendar = (GregorianCalendar)selection.clone();
        CalendarUtils.truncate(calendar,true);
        GregorianCalendar monthStart = (GregorianCalendar)calendar.clone();
        GregorianCalendar monthEnd = (GregorianCalendar)calendar.clone();
        // this month+1
        monthEnd.add(Calendar.MONTH,1);
        monthEnd.add(Calendar.SECOND,-1);

        //this quarter
        int quarter = CalendarUtils.quarterOf(selection.get(Calendar.MONTH));
        calendar = (GregorianCalendar)selection.clone();
        // Calendar months count from zero, so quarter 2 gives month 2*3-3 = 3, which is April, and
        // quarter 1 gives January (0).
        calendar.set(Calendar.MONTH,(quarter*3)-3); // first month of this quarter
        CalendarUtils.truncate(calendar,true);
        GregorianCalendar quarterStart = (GregorianCalendar)calendar.clone();
        GregorianCalendar quarterEnd = (GregorianCalendar)calendar.clone();
        // this quarter+1
        quarterEnd.add(Calendar.MONTH,3);
        quarterEnd.add(Calendar.SECOND,-1);


        // this year
        calendar = (GregorianCalendar)selection.clone();
        CalendarUtils.truncate(calendar,true);
        // After the truncation, the day of the year is forced to 1, so the year range starts on
        // the first of January.
        calendar.set(Calendar.DAY_OF_YEAR,1);

        GregorianCalendar yearStart = (GregorianCalendar)calendar.clone();
        GregorianCalendar yearEnd = (GregorianCalendar)calendar.clone();
        // this year+1
        yearEnd.add(Calendar.YEAR,1);
        yearEnd.add(Calendar.SECOND,-1);

        LinkedList<FilterCriteria> results = null;

        // When guard is zero, choosing "any date" stores the default filter and returns at once.
        // Otherwise it carries on down the branches below with results still null.
        if (item.equals(ANY_DATE))
        {
            results = null;
            if (tempRefresh==0)
            {
                lastDateIndex = dateCombo.getSelectedIndex();
                updateField(FilterField.DATE,results);
                return;
            }
        }
        // A new if-else chain starts here, separate from the ANY_DATE check above. If the range
        // dialog is cancelled, the combo goes back to lastDateIndex and nothing is stored.
        if (item.equals(CUSTOM_RANGE))
        {
            RangePicker.open(SPVFrame.mainFrame);
            if (1== RangePicker.getResult())
            {
                results = FilterCriteria.customRange(RangePicker.getStart(),RangePicker.getEnd());
            }
            else // cancelled
            {
                dateCombo.setSelectedIndex(lastDateIndex);
                return;
            }
        }


        else if (item.equals(DAY_INCLUSIVE)) // today
        {
            // For each inclusive label, an explicit day uses the (start, end, true) form and
            // otherwise the integer form gets 2. The exclusive labels below use false and 3 in the
            // same way.
            if (isAlternate) results = FilterCriteria.rangeOf(dayStart.getTime(),dayEnd.getTime(),true);
            else results = FilterCriteria.rangeOf(2, dayStart.getTime(), dayEnd.getTime());
        }

        else if (item.equals(WEEK_INCLUSIVE)) // this week
        {
            if (isAlternate) results = FilterCriteria.rangeOf(weekStart.getTime(),weekEnd.getTime(),true);
            else results = FilterCriteria.rangeOf(2, weekStart.getTime(), weekEnd.getTime());
        }
        else if (item.equals(MONTH_INCLUSIVE)) // this month
        {
            if (isAlternate) results = FilterCriteria.rangeOf(monthStart.getTime(),monthEnd.getTime(),true);
            else results = FilterCriteria.rangeOf(2, monthStart.getTime(), monthEnd.getTime());
        }
        else if (item.equals(QUARTER_INCLUSIVE)) // this quarter
        {
            if (isAlternate) results = FilterCriteria.rangeOf(quarterStart.getTime(),quarterEnd.getTime(),true);
            else results = FilterCriteria.rangeOf(2, quarterStart.getTime(), quarterEnd.getTime());
        }
        else if (item.equals(YEAR_INCLUSIVE)) // this year
        {
            if (isAlternate) results = FilterCriteria.rangeOf(yearStart.getTime(),yearEnd.getTime(),true);
            else results = FilterCriteria.rangeOf(2, yearStart.getTime(), yearEnd.getTime());
        }

        else if (item.equals(DAY_EXCLUSIVE)) // today
        {
            if (isAlternate) results = FilterCriteria.rangeOf(dayStart.getTime(),dayEnd.getTime(),false);
            else results = FilterCriteria.rangeOf(3, dayStart.getTime(), dayEnd.getTime());
        }

        else if (item.equals(WEEK_EXCLUSIVE)) // this week
        {
            if (isAlternate) results = FilterCriteria.rangeOf(weekStart.getTime(),weekEnd.getTime(),false);
            else results = FilterCriteria.rangeOf(3, weekStart.getTime(), weekEnd.getTime());
        }
        else if (item.equals(MONTH_EXCLUSIVE)) // this month
        {
            if (isAlternate) results = FilterCriteria.rangeOf(monthStart.getTime(),monthEnd.getTime(),false);
            else results = FilterCriteria.rangeOf(3, monthStart.getTime(), monthEnd.getTime());
        }
        else if (item.equals(QUARTER_EXCLUSIVE)) // this quarter
        {
            if (isAlternate) results = FilterCriteria.rangeOf(quarterStart.getTime(),quarterEnd.getTime(),false);
            else results = FilterCriteria.rangeOf(3, quarterStart.getTime(), quarterEnd.getTime());
        }
        else if (item.equals(YEAR_EXCLUSIVE)) // this year
        {
            if (isAlternate) results = FilterCriteria.rangeOf(yearStart.getTime(),yearEnd.getTime(),false);
            else results = FilterCriteria.rangeOf(3, yearStart.getTime(), yearEnd.getTime());
        }

        else if (item.equals(DAY_ALT)) // today
        {
            // The day, week, month, quarter and year variants on this path use spanInclusive when
            // a day was passed in and spanExclusive when timed from now.
            if (isAlternate) results = FilterCriteria.spanInclusive(dayStart.getTime(), dayEnd.getTime());
            else results = FilterCriteria.spanExclusive(dayStart.getTime(), dayEnd.getTime());
        }

        else if (item.equals(WEEK_ALT)) // this week
        {
            if (isAlternate) results = FilterCriteria.spanInclusive(weekStart.getTime(), weekEnd.getTime());
            else results = FilterCriteria.spanExclusive(weekStart.getTime(), weekEnd.getTime());
        }
        else if (item.equals(MONTH_ALT)) // this month
        {
            if (isAlternate) results = FilterCriteria.spanInclusive(monthStart.getTime(), monthEnd.getTime());
            else results = FilterCriteria.spanExclusive(monthStart.getTime(), monthEnd.getTime());
        }
        else if (item.equals(QUARTER_ALT)) // this quarter
        {
            if (isAlternate) results = FilterCriteria.spanInclusive(quarterStart.getTime(), quarterEnd.getTime());
            else results = FilterCriteria.spanExclusive(quarterStart.getTime(), quarterEnd.getTime());
        }
        else if (item.equals(YEAR_ALT)) // this year
        {
            if (isAlternate) results = FilterCriteria.spanInclusive(yearStart.getTime(), yearEnd.getTime());
            else results = FilterCriteria.spanExclusive(yearStart.getTime(), yearEnd.getTime());
        }


        else if (item.equals(PICK_DATE)) // pick single date
        {
            DatePicker.open(SPVFrame.mainFrame,DatePickerMode.DATE);
            // Unlike the custom range, a cancelled date dialog returns without restoring the
            // previous combo index or storing anything.
            if (DatePicker.getResult()!= 1) return;
            Date d = DatePicker.getDate();
            if (d!=null)
            {
                // A dialog that returns no date leaves results null, so the default filter gets
                // stored.
                results = FilterCriteria.onDate(d);
            }
        }
        else if (item.equals(PICK_RANGE)) // pick arbitrary range
        {
            RangePicker.open(SPVFrame.mainFrame);
            if (1== RangePicker.getResult())
            {
                // A cancelled range dialog here is not an early return. results stays null and the
                // default filter is stored.
                results = FilterCriteria.rangeBetween(RangePicker.getStart(),RangePicker.getEnd());
            }
        }


        else if (item.equals(TODAY)) // today
        {
            results = FilterCriteria.today();
        }
        else if (item.equals(YESTERDAY)) // yesterday
        {
            results = FilterCriteria.yesterday();
        }
        else if (item.equals(LAST_WEEK)) // last week
        {
            results = FilterCriteria.lastWeek();
        }
        else if (item.equals(LAST_MONTH)) // last month
        {
            results = FilterCriteria.lastMonth();
        }
        else if (item.equals(LAST_YEAR)) // last year
        {
            results = FilterCriteria.lastYear();
        }
        else if (item.equals(FUTURE))
        {
            results = FilterCriteria.all();
        }
        // Recorded only on paths that reach the end, so a later cancelled custom range goes back
        // to the last choice that was actually applied.
        lastDateIndex = dateCombo.getSelectedIndex();
        updateField(FilterField.DATE,results);
    }

    public JComboBox getDateCombo() {
        return dateCombo;
    }

    public JComboBox getLevelCombo() {
        return levelCombo;
    }

    public JComboBox getResourceCombo() { return resourceCombo; }




    public JComboBox getStatusCombo() {
        return statusCombo;
    }

    public JComboBox getTypeCombo() {
        return typeCombo;
    }


    @Override
    public boolean isVisible() {
        return visible;
    }

    /**
     * Enables or disables each child, then the toolbar. When guard is nonzero, it returns right
     * after the first child and leaves the toolbar's own state unchanged.
     */
    @Override
    public void setEnabled(boolean state) {
        int tempRefresh=guard;
        Component[] components = getComponents();
        for (Component c : components) {
            c.setEnabled(state);
            if (tempRefresh!=0)
            {
                return;
            }
        }
        super.setEnabled(state);

    }

    /**
     * Selecting index 0 picks each combo's "any" label.
     */
    public void reset() {
        // force combos to reload correct values
        statusCombo.setSelectedIndex(0);
        typeCombo.setSelectedIndex(0);
        dateCombo.setSelectedIndex(0);
        levelCombo.setSelectedIndex(0);
        resourceCombo.setSelectedIndex(0);
        selection = null;
    }

    /**
     * Returns the toolbar's own list, not a copy. Changes made through it show up in later
     * updateField and setState calls.
     */
    public ArrayList<String> getValues() {
        return values;
    }


    /**
     * Input that begins with the translated encoded[1] tag plus one space has the tag removed and
     * is parsed with the inverse flag true. fillResources builds source entries with that same
     * tag, so a chosen source comes back here as an inverted filter.
     */
    private LinkedList<FilterCriteria> parseFilter(String text) {
        LinkedList<FilterCriteria> result;
        String inverseTag = AppConstants.text(encoded[1]) +" ";
        if (text.startsWith(inverseTag)) {
            result = FilterCriteria.parse(text.substring(inverseTag.length()), true, SPVFrame.getProject());
        } else {
            result = FilterCriteria.parse(text, false, SPVFrame.getProject());
        }
        return result;
    }

    public FilterState getState() {
        return filterState;
    }

    /**
     * Rewrites the list in place rather than replacing it, so any FilterState already built over
     * this list sees the reset.
     */
    private void resetValues()
    {
        values.clear();
        values.add(ANY_STATUS);
        values.add(ANY_TYPE);
        values.add(ANY_DATE);
        values.add(ANY_LEVEL);
        values.add(ANY_RESOURCE);
    }

    /**
     * Loads an outside filter into the combos. updating stays true throughout so that updateField
     * stores values but neither rebuilds the state nor sends anything.
     */
    public void setState(FilterState filter)
    {
        // While SyncGuard is locked, the call does nothing and even filterState stays unchanged.
        if (SyncGuard.isLocked()) return;
        this.filterState = filter;
        // suppress current filter updates
        updating = true;
        // Text containing the translated encoded[4] marker is blanked, and the state is pointed at
        // the toolbar's own list after that list is reset to the five "any" labels.
        if (filterState.getText().contains(AppConstants.text(encoded[4])))
        {
            // force all
            filterState.setText("");
            resetValues();
            filterState.setValues(values);
        }

        // isDefault is read after that reset, so a forced reset is seen through the filter's own
        // isDefault check.
        boolean isDefault = filter.isDefault();
        if (isDefault)
        {
            getStatusCombo().setSelectedIndex(0);
            getTypeCombo().setSelectedIndex(0);
            getDateCombo().setSelectedIndex(0);
            getLevelCombo().setSelectedIndex(0);
            getResourceCombo().setSelectedIndex(0);
        }
        // Also runs for a default filter when guard is nonzero. Selecting a label that a combo
        // does not list leaves that non-editable combo's selection unchanged, as JComboBox does.
        if (!isDefault || guard != 0)
        {
            final ArrayList<String> newValues = filter.getValues();
            getStatusCombo().setSelectedItem(newValues.get(FilterField.STATUS.ordinal()));
            getTypeCombo().setSelectedItem(newValues.get(FilterField.TYPE.ordinal()));
            getDateCombo().setSelectedItem(newValues.get(FilterField.DATE.ordinal()));
            getLevelCombo().setSelectedItem(newValues.get(FilterField.LEVEL.ordinal()));
            getResourceCombo().setSelectedItem(newValues.get(FilterField.RESOURCE.ordinal()));
            // ensure all supporting filter values are updated
            values.clear();
            // Copies the incoming values into the toolbar's list so that later updateField calls
            // start from the loaded filter.
            values.addAll(newValues);
        }

        updating = false;
    }

    /**
     * Writes the encoded default filter into all five slots. It touches neither the combos nor
     * filterState and sends nothing.
     */
    public void encodeAll()
    {
        Project project = SPVFrame.getProject();
        // set every filter value to the encoded default filter
        values.set(FilterField.STATUS.ordinal(), project.encodeFilter(defaultFilter));
        values.set(FilterField.TYPE.ordinal(),project.encodeFilter(defaultFilter));
        values.set(FilterField.DATE.ordinal(),project.encodeFilter(defaultFilter));
        values.set(FilterField.LEVEL.ordinal(),project.encodeFilter(defaultFilter));
        values.set(FilterField.RESOURCE.ordinal(),project.encodeFilter(defaultFilter));

    }

    /**
     * Refills both lists. Levels are built from the given count, and resources are rebuilt from
     * the project's messages and sources.
     */
    public void setLevelCount(int levelCount)
    {
        fillLevels(levelCount);
        fillResources();
    }

    /**
     * For a count of 3 the combo ends as "any", "none", "1", "2", "3". A count of zero or below
     * leaves just the first two. When guard is nonzero, the list stops after "1".
     */
    private void fillLevels(int levelCount)
    {
        int tempRefresh= guard;

        JComboBox combo = getLevelCombo();
        combo.removeAllItems();
        combo.addItem(ANY_LEVEL);
        combo.addItem(LEVEL_NONE);
        int counter = 1;
        while (counter<=levelCount)
        {
            combo.addItem(String.valueOf(counter));
            counter++;
            if (tempRefresh!=0)
            {
                break;
            }
        }
    }

    /**
     * Lists the sorted, non-empty message texts after the "any" label and then every source name
     * with the inverse tag in front. If the messages cannot be read, it logs encoded[2] and
     * returns before clearing, so the old list stays.
     */
    private void fillResources()
    {
        int tempRefresh= guard;
        LinkedList<LogMessage> messages;
        try
        {
            messages = SPVFrame.getProject().getMessages();
        }
        catch (OutOfMemoryError ooe)
        {
            // OutOfMemoryError is passed up instead of being logged and swallowed like other
            // failures.
            throw ooe;
        }
        catch (Exception e)
        {
            MessageLog.logError(encoded[2]);
            return;
        }
        LinkedList<String> list = new LinkedList<String>();
        Iterator<LogMessage> messageIterator = messages.iterator();
        String value;
        while (messageIterator.hasNext())
        {
            LogMessage message = messageIterator.next();

            value = message.getText();
            // When guard is nonzero, the loop exits before any text is collected, so only the
            // label and the first source are added.
            if (tempRefresh!=0) break;
            if (value!=null && value.length()>0)
            {
                list.add(value);
            }
            if (tempRefresh!=0)
            {
                break;

            }
        }
        // Uses natural String order, case-sensitive, and keeps duplicates, so a text found in two
        // messages appears twice.
        Collections.sort(list);
        JComboBox combo = getResourceCombo();
        combo.removeAllItems();
        combo.addItem(ANY_RESOURCE);
        Iterator<String> iterator=list.iterator();
        while (iterator.hasNext()){
            value = iterator.next();
            if (tempRefresh!=0)
            {

                break;
            }
            combo.addItem(value);
        }
        String inverseTag=AppConstants.text(encoded[1]) +" ";
        Set<String> sources = SPVFrame.getProject().getSourceNames();
        iterator= sources.iterator();
        while (iterator.hasNext())
        {
            value = iterator.next();
            // Sources follow the order of the project's set. Each entry carries the same tag that
            // parseFilter strips off to build an inverted filter.
            combo.addItem(inverseTag + value);
            if (tempRefresh!=0)
            {
                break;
            }
        }
    }

    public void onDataLoaded() {   }

    public void onDataCleared() {   }

    /**
     * Acts only when at least one source is given, and refills levels only when a provider was
     * passed to the constructor.
     */
    public void onDataChanged(ShadowSource source, List<ShadowSource> sourceList)
    {
        if (sourceList != null && sourceList.size() > 0)
        {
            refreshing = true;
            if (provider != null){
                fillLevels(provider.getPages());
            }
            refreshing = false;
        }
    }

    /**
     * Rebuilds the resource list only for a non-empty message list, keeping refreshing true while
     * it runs.
     */
    public void onMessagesChanged(List<LogMessage> messageList)
    {
        if (messageList!= null && messageList.size()>0)
        {
            refreshing = true;
            fillResources();
            refreshing = false;
        }
    }

    // single-character texts get their first character flipped; empty text keeps looping
    private static char[] xorChars(String p_In) {
        // Arrays of two or more characters are returned unchanged. A one-character array has its
        // only character flipped with a single key before being returned.
        char[] e_In = p_In.toCharArray();
        int length;
        do {
            length = e_In.length;
            if (length >= 2) {
                return e_In;
            }
        } while (length == 0);
        e_In[0] ^= 0x54;
        return e_In;
    }

    // flips every character with a five-value repeating key
    private static String xorString(char[] e_In) {
        // The key cycles by position modulo 5, so position 7 uses the same key as position 2.
        // Applying it twice gives back the input, because XOR undoes itself.
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 0x75;
                    break;
                case 1:
                    key = 0x55;
                    break;
                case 2:
                    key = 0x53;
                    break;
                case 3:
                    key = 0x2D;
                    break;
                default:
                    key = 0x54;
                    break;
            }
            e_In[index] ^= key;
            index++;
        } while (index < e_In.length);
        // The result is interned, so equal texts share one String instance.
        return new String(e_In).intern();
    }

}
