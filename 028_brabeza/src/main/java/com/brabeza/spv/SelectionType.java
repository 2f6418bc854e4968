/*
 * Builds a Swing filter toolbar with five combo boxes (status, type, date, level and resource) and
 * keeps a parallel list of one filter string per FilterColumn, which feeds a FilterCriteria model.
 * Listener objects built in buildToolbar receive this instance and can reach its private state
 * through the package-level static accessors at the end of the class. A user choice flows into
 * updateColumn, which serializes that column's criteria, replaces the model and, when connected
 * and sync is not suspended, publishes a FilterChangeEvent and deselects the host. setModel runs
 * the other way, pushing a model's column strings back into the boxes while the updating flag
 * keeps updateColumn from republishing. buildToolbar must run before any other method, because it
 * creates the boxes, the column list and the first model.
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

import com.brabeza.Account;
import com.brabeza.DateRangeOfDates;
import com.brabeza.Project;
import com.brabeza.DateRangeOfTimes;
import com.brabeza.FilterOperator;
import com.brabeza.CurrentMonthRange;
import com.brabeza.LastHoursRange;
import com.brabeza.CurrentYearRange;
import com.brabeza.LastDaysRange;
import com.brabeza.LastMinutesRange;
import com.brabeza.LogRecord;
import com.brabeza.CustomRange;
import com.brabeza.DateRangeFactory;
import com.brabeza.ResourceTermParser;
import com.brabeza.StatusTermParser;
import com.brabeza.FilterTerm;
import com.brabeza.SpecificDayRange;
import com.brabeza.SpecificMonthRange;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.ui.Application;
import com.brabeza.ui.DateMode;
import com.brabeza.ui.DatePromptDialog;
import com.brabeza.ui.EntityTable;
import com.brabeza.ui.FilterObserver;
import com.brabeza.ui.Logger;
import com.brabeza.ui.ResultCallback;

/**
 * The two callbacks onItemsChanged and onRecordsLoaded refill the level and resource boxes when
 * new data arrives; every other change goes through the combo boxes or setModel.
 */
public class SelectionType extends FilterToolBar implements FilterObserver, ResultCallback
{
    /**
     * Holds one serialized filter string per FilterColumn, indexed by ordinal. updateColumn and
     * setModel address it by ordinal, so the add order in resetColumnValues (status, type, date,
     * level, resource) has to match FilterColumn's declaration order.
     */
    private ArrayList < String > columnValues = null;
    private JComboBox statusBox;
    private JComboBox typeBox;
    private JComboBox dateBox;
    private JComboBox levelBox;
    private JComboBox resourceBox;
    /**
     * The Selectable handed to buildToolbar; updateColumn calls setSelected(false, this) on it
     * after publishing a change.
     */
    private Selectable host = null;
    /**
     * Only resetSelections touches this here, setting it back to null.
     */
    Selection selection = null;
    /**
     * Index of the last date-box choice that was applied; the custom-range branch restores it when
     * its dialog is cancelled, so the box never shows a range that was not applied.
     */
    private int selectedIndex = 0;
    /**
     * Set by the constructors. When true, the date box gets the short list without the ten extra
     * today/quarter/year/expanded entries, and isVisible returns this flag.
     */
    private boolean visible = false;
    FilterController handler;
    /**
     * Starts as a single IS_ANY_VALUE term. It is the fallback criteria when updateColumn receives
     * null, and the source that refreshColumnValues serializes into every column.
     */
    LinkedList < SteelJFilterCriteria > filters = null;
    /**
     * Replaced by a new FilterCriteria on each non-updating updateColumn call; setModel swaps in
     * the caller's object and may change its text and columns.
     */
    FilterCriteria model = null;
    /**
     * True only while setModel copies column values into the boxes. Any updateColumn call made
     * during that time just records the column string and neither rebuilds the model nor
     * publishes.
     */
    private boolean updating = false;
    /**
     * Kept so the bind methods can remove the previous listener before adding a new one.
     */
    private Action levelAction = null;
    private Action resourceAction = null;
    /**
     * Set only by the EntityTable constructor; onItemsChanged takes the maximum level from it.
     */
    private EntityTable adapter = null;
    /**
     * True only while a callback is refilling a box. Package classes read it through isNotifying.
     */
    private boolean notifying = false;

    /**
     * Display labels resolved once in the static initializer. applyDateFilter compares them with
     * equals in a fixed order, so if two lookups give the same text, only the earlier branch can
     * ever run.
     */
    public static final String statusAny;
    public static final String typeAny;
    public static final String dateAny;
    public static final String levelAny;
    public static final String resourceAny;
    public static final String dateThisWeek;
    public static final String dateWeekRange;
    public static final String dateThisMonth;
    public static final String dateMonthRange;
    public static final String dateToday;
    public static final String dateTodayRange;
    public static final String dateQuarter;
    public static final String dateQuarterRange;
    public static final String dateYear;
    public static final String dateYearRange;
    public static final String dateDayExpanded;
    public static final String dateWeekExpanded;
    public static final String dateMonthExpanded;
    public static final String dateQuarterExpanded;
    public static final String dateYearExpanded;
    public static final String dateNone;
    public static final String dateCustomRange;
    public static final String dateSpecificDay;
    public static final String dateSpecificRange;
    public static final String dateLast24Hours;
    public static final String dateLast7Days;
    public static final String dateLast30Days;
    public static final String dateLastHalfYear;
    public static final String dateLastYear;
    public static final String statusPending;
    public static final String statusFailed;
    public static final String statusNew;
    public static final String statusActive;
    public static final String statusResolved;
    public static final String statusIgnored;
    public static final String statusClosed;
    public static final String typeInfo;
    public static final String typeError;
    public static final String typeWarning;
    public static final String typeDebug;
    public static final String levelError;
    public static final String levelWarning;
    public static final String levelInfo;
    public static final String levelNone;

    /**
     * Static and mutable, so it is shared by every instance. Most methods copy it into a local at
     * entry, so a change made while a call is running does not affect that call.
     */
    public static boolean bypass = false;

    /**
     * Message keys built when the class loads. Their uses are: index 0 is the token that makes
     * setModel reset, 1 the prefix for name entries and parsed text, 2 the lock log message, 3 the
     * error logged when records can't be loaded, and 4 the toolbar's leading label.
     */
    private static final String[] encodedLabels = {fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars(""))};

    /**
     * Runs after the encodedLabels initializer because static initializers run in textual order.
     * Messages.lookupText must work at class-load time; an exception here makes the class fail to
     * initialize.
     */
    static
    {
        statusAny = Messages.lookupText(fromXorChars(toXorChars("")));
        typeAny = Messages.lookupText(fromXorChars(toXorChars("")));
        dateAny = Messages.lookupText(fromXorChars(toXorChars("")));
        levelAny = Messages.lookupText(fromXorChars(toXorChars("")));
        resourceAny = Messages.lookupText(fromXorChars(toXorChars("")));
        dateThisWeek = Messages.lookupText(fromXorChars(toXorChars("")));
        dateWeekRange = Messages.lookupText(fromXorChars(toXorChars("")));
        dateThisMonth = Messages.lookupText(fromXorChars(toXorChars("")));
        dateMonthRange = Messages.lookupText(fromXorChars(toXorChars("")));
        dateToday = Messages.lookupText(fromXorChars(toXorChars("")));
        dateTodayRange = Messages.lookupText(fromXorChars(toXorChars("")));
        dateQuarter = Messages.lookupText(fromXorChars(toXorChars("")));
        dateQuarterRange = Messages.lookupText(fromXorChars(toXorChars("")));
        dateYear = Messages.lookupText(fromXorChars(toXorChars("")));
        dateYearRange = Messages.lookupText(fromXorChars(toXorChars("")));
        dateDayExpanded = Messages.lookupText(fromXorChars(toXorChars("")));
        dateWeekExpanded = Messages.lookupText(fromXorChars(toXorChars("")));
        dateMonthExpanded = Messages.lookupText(fromXorChars(toXorChars("")));
        dateQuarterExpanded = Messages.lookupText(fromXorChars(toXorChars("")));
        dateYearExpanded = Messages.lookupText(fromXorChars(toXorChars("")));
        dateNone = Messages.lookupText(fromXorChars(toXorChars("")));
        dateCustomRange = Messages.lookupText(fromXorChars(toXorChars("")));
        dateSpecificDay = Messages.lookupText(fromXorChars(toXorChars("")));
        dateSpecificRange = Messages.lookupText(fromXorChars(toXorChars("")));
        dateLast24Hours = Messages.lookupText(fromXorChars(toXorChars("")));
        dateLast7Days = Messages.lookupText(fromXorChars(toXorChars("")));
        dateLast30Days = Messages.lookupText(fromXorChars(toXorChars("")));
        dateLastHalfYear = Messages.lookupText(fromXorChars(toXorChars("")));
        dateLastYear = Messages.lookupText(fromXorChars(toXorChars("")));
        statusPending = Messages.lookupText(fromXorChars(toXorChars("")));
        statusFailed = Messages.lookupText(fromXorChars(toXorChars("")));
        statusNew = Messages.lookupText(fromXorChars(toXorChars("")));
        statusActive = Messages.lookupText(fromXorChars(toXorChars("")));
        statusResolved = Messages.lookupText(fromXorChars(toXorChars("")));
        statusIgnored = Messages.lookupText(fromXorChars(toXorChars("")));
        statusClosed = Messages.lookupText(fromXorChars(toXorChars("")));
        typeInfo = Messages.lookupText(fromXorChars(toXorChars("")));
        typeError = Messages.lookupText(fromXorChars(toXorChars("")));
        typeWarning = Messages.lookupText(fromXorChars(toXorChars("")));
        typeDebug = Messages.lookupText(fromXorChars(toXorChars("")));
        levelError = Messages.lookupText(fromXorChars(toXorChars("")));
        levelWarning = Messages.lookupText(fromXorChars(toXorChars("")));
        levelInfo = Messages.lookupText(fromXorChars(toXorChars("")));
        levelNone = Messages.lookupText(fromXorChars(toXorChars("")));
    }

    /**
     * No EntityTable is attached, so onItemsChanged will never refill the level box for a toolbar
     * built this way.
     */
    public SelectionType(String str, Selectable selectable, boolean z)
    {
        super(str);
        this.visible = z;
        buildToolbar(selectable);
    }

    /**
     * Always builds the short date list, and attaches the table whose maximum level drives
     * populateLevels in onItemsChanged.
     */
    public SelectionType(String str, Selectable selectable, EntityTable entityTable)
    {
        super(str);
        this.visible = true;
        this.adapter = entityTable;
        buildToolbar(selectable);
    }

    /**
     * Stores the serialized criteria for one column. A null list falls back to the default
     * any-value filters. Outside setModel it also rebuilds the model from the current text and
     * column list and, if the session is live, announces the change.
     */
    private void updateColumn(FilterColumn filterColumn, LinkedList<SteelJFilterCriteria> linkedList)
    {
        if (null == linkedList)
        {
            linkedList = this.filters;
        }
        this.columnValues.set(filterColumn.ordinal(), Application.getDataSource().serialize(linkedList));
        if (!this.updating)
        {
            // The old text is captured before the model is replaced, because it is passed
            // separately to the event as the third argument.
            String text = this.model.getText();
            this.model = new FilterCriteria(text, this.columnValues);
            // When offline or suspended, the model still changes locally, but no event is sent and
            // the host keeps its selection.
            if (Application.isConnected() && !SyncState.isSuspended())
            {
                Application.publish(new FilterChangeEvent(AppContext.getInstance().getSession().getOwner(), new FilterCriteria(this.model.getText(), this.columnValues), text));
                this.host.setSelected(false, this);
            }
        }
    }

    /**
     * Creates the components in display order. The action listeners are attached only after every
     * box is built and filled, so the first-item selection that JComboBox makes from its Vector
     * does not reach them.
     */
    public void buildToolbar(Selectable selectable)
    {
        boolean z = bypass;
        // Registers with the shared ListenerRegistry before any state exists, so anything the
        // registry does with this instance during registration sees unset fields.
        com.brabeza.ui.ListenerRegistry.getInstance().register(this);
        this.host = selectable;
        setFloatable(false);
        add(new JLabel(Messages.lookupText(encodedLabels[4])));
        addSeparator();
        this.handler = new FilterController(this);
        // The capacity is only a hint; resetColumnValues then adds the five entries that the
        // ordinal-based set calls need.
        this.columnValues = new ArrayList < String > (FilterColumn.values().length);
        resetColumnValues();
        // The initial model has empty text and points at the default column values.
        this.model = new FilterCriteria("", this.columnValues);
        Vector vector = new Vector();
        vector.addElement(statusAny);
        vector.addElement(statusNew);
        vector.addElement(statusActive);
        vector.addElement(statusFailed);
        vector.addElement(statusPending);
        vector.addElement(statusClosed);
        vector.addElement(statusIgnored);
        vector.addElement(statusResolved);
        this.statusBox = new JComboBox(vector);
        // Capping the maximum at the preferred size stops the toolbar's box layout from stretching
        // the combo box across spare width.
        this.statusBox.setMaximumSize(this.statusBox.getPreferredSize());
        add(this.statusBox);
        addSeparator();
        Vector vector2 = new Vector();
        vector2.addElement(typeAny);
        vector2.addElement(typeError);
        vector2.addElement(typeWarning);
        vector2.addElement(typeInfo);
        vector2.addElement(typeDebug);
        this.typeBox = new JComboBox(vector2);
        this.typeBox.setMaximumSize(this.typeBox.getPreferredSize());
        add(this.typeBox);
        addSeparator();
        Vector vector3 = new Vector();
        vector3.addElement(dateAny);
        vector3.addElement(dateDayExpanded);
        vector3.addElement(dateCustomRange);
        vector3.addElement(dateThisWeek);
        vector3.addElement(dateWeekRange);
        vector3.addElement(dateThisMonth);
        vector3.addElement(dateMonthRange);
        vector3.addElement(dateSpecificDay);
        vector3.addElement(dateLast24Hours);
        vector3.addElement(dateLast7Days);
        vector3.addElement(dateLast30Days);
        vector3.addElement(dateLastHalfYear);
        vector3.addElement(dateLastYear);
        // Only toolbars built with the flag false get the extra period entries, which
        // applyDateFilter handles with the point, range and expanded branches.
        if (!this.visible)
        {
            vector3.addElement(dateToday);
            vector3.addElement(dateTodayRange);
            vector3.addElement(dateQuarter);
            vector3.addElement(dateQuarterRange);
            vector3.addElement(dateYear);
            vector3.addElement(dateYearRange);
            vector3.addElement(dateWeekExpanded);
            vector3.addElement(dateMonthExpanded);
            vector3.addElement(dateQuarterExpanded);
            vector3.addElement(dateYearExpanded);
        }
        this.dateBox = new JComboBox(vector3);
        this.dateBox.setMaximumSize(this.dateBox.getPreferredSize());
        add(this.dateBox);
        addSeparator();
        this.filters = new LinkedList<SteelJFilterCriteria>();
        // The single any-value term that serves as the default criteria for every column.
        this.filters.add(new FilterTerm(0, FilterOperator.IS_ANY_VALUE, null, null, true));
        Vector vector4 = new Vector();
        vector4.addElement(levelAny);
        vector4.addElement(levelNone);
        this.levelBox = new JComboBox(vector4);
        // Same cap as the other boxes, but rebuilt from the preferred width and height truncated
        // to int.
        this.levelBox.setMaximumSize(new Dimension((int) this.levelBox.getPreferredSize().getWidth(), (int) this.levelBox.getPreferredSize().getHeight()));
        add(this.levelBox);
        addSeparator();
        Vector vector5 = new Vector();
        vector5.addElement(resourceAny);
        this.resourceBox = new JComboBox(vector5);
        // The width is fixed at 200 pixels because this box is later filled with log messages and
        // names of any length; the height stays at the preferred value.
        this.resourceBox.setMaximumSize(new Dimension(200, (int) this.resourceBox.getPreferredSize().getHeight()));
        add(this.resourceBox);
        addSeparator();
        // Each listener is given the matching "any" label along with this toolbar.
        this.statusBox.addActionListener(new StatusActionListener(this, statusAny));
        this.typeBox.addActionListener(new TypeActionListener(this, typeAny));
        this.dateBox.addActionListener(new DateActionListener(this, dateAny));
        bindLevelAction();
        bindResourceAction();
        if (z)
        {
            Application.ribbonFlag = !Application.ribbonFlag;
        }
    }

    /**
     * Removes the old listener first, so calling this again leaves exactly one LevelActionListener
     * on the box instead of stacking them.
     */
    private void bindLevelAction()
    {
        if (this.levelAction != null)
        {
            this.levelBox.removeActionListener(this.levelAction);
        }
        this.levelAction = new LevelActionListener(this);
        this.levelBox.addActionListener(this.levelAction);
    }

    /**
     * Same replace-then-add pattern as bindLevelAction, for the resource box.
     */
    private void bindResourceAction()
    {
        if (this.resourceAction != null)
        {
            this.resourceBox.removeActionListener(this.resourceAction);
        }
        this.resourceAction = new ResourceActionListener(this);
        this.resourceBox.addActionListener(this.resourceAction);
    }

    /**
     * Returns AppEnvironment.isFiltered(), logging encodedLabels[2] at level 10 when it is true.
     * Package classes reach it through isLocked.
     */
    private boolean isLicenseLocked()
    {
        if (AppEnvironment.isFiltered())
        {
            Logger.log(10, encodedLabels[2]);
        }
        return AppEnvironment.isFiltered();
    }

    /**
     * Turns a date label into range criteria for the DATE column. An empty label means the date
     * box's current item. A null calendar means now; a supplied calendar sets z2, which makes the
     * expanded labels build date ranges instead of time ranges. Every candidate boundary is
     * computed up front, whichever label is chosen.
     */
    public void applyDateFilter(String str, GregorianCalendar gregorianCalendar)
    {
        boolean z = bypass;
        if (str.equals(""))
        {
            str = (String) this.dateBox.getSelectedItem();
            if (z)
            {
                str = "";
            }
        }
        // True only when the caller supplies a reference date (not counting the bypass path).
        boolean z2 = false;
        GregorianCalendar gregorianCalendar2 = new GregorianCalendar();
        if (gregorianCalendar == null)
        {
            gregorianCalendar2.setTimeInMillis(System.currentTimeMillis());
            if (z)
            {
                gregorianCalendar2.setTimeInMillis(gregorianCalendar.getTimeInMillis());
                z2 = true;
            }
        }
        else
        {
            gregorianCalendar2.setTimeInMillis(gregorianCalendar.getTimeInMillis());
            z2 = true;
        }
        // Day bounds: the start comes from align(false), and the end is one day later minus one
        // second, so a start of 00:00:00 gives an end of 23:59:59 on the same day.
        GregorianCalendar gregorianCalendar3 = (GregorianCalendar) gregorianCalendar2.clone();
        CalendarUtil.align(gregorianCalendar3, false);
        GregorianCalendar gregorianCalendar4 = (GregorianCalendar) gregorianCalendar3.clone();
        CalendarUtil.align(gregorianCalendar4, false);
        gregorianCalendar4.add(Calendar.DAY_OF_YEAR, 1);
        gregorianCalendar4.add(Calendar.SECOND, -1);
        // The week start comes from the data source and is set before the week, month, quarter and
        // year clones are taken, so they all share it.
        gregorianCalendar2.setFirstDayOfWeek(Application.getDataSource().getWeekStart());
        // Days since the start of the week, kept in 0..6 by the +7. With a Monday start (2),
        // Wednesday (4) gives (4-2+7)%7 = 2 and Sunday (1) gives (1-2+7)%7 = 6.
        int i = (gregorianCalendar2.get(Calendar.DAY_OF_WEEK) - gregorianCalendar2.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar gregorianCalendar5 = (GregorianCalendar) gregorianCalendar2.clone();
        gregorianCalendar5.add(Calendar.DATE, 0 - i);
        CalendarUtil.align(gregorianCalendar5, false);
        // The week ends seven days after its start, minus one second.
        GregorianCalendar gregorianCalendar6 = (GregorianCalendar) gregorianCalendar5.clone();
        gregorianCalendar6.add(Calendar.DATE, 7);
        gregorianCalendar6.add(Calendar.SECOND, -1);
        // Month bounds use align(true); the end is one month later minus one second.
        GregorianCalendar gregorianCalendar7 = (GregorianCalendar) gregorianCalendar2.clone();
        CalendarUtil.align(gregorianCalendar7, true);
        GregorianCalendar gregorianCalendar8 = (GregorianCalendar) gregorianCalendar7.clone();
        gregorianCalendar8.add(Calendar.MONTH, 1);
        gregorianCalendar8.add(Calendar.SECOND, -1);
        // The quarter number becomes a starting month index of 3*q-3, so if quarterOf returns
        // 1..4, the start month is January, April, July or October (for example 2 gives month 3,
        // April). The end is three months later minus one second.
        int iQuarterOf = CalendarUtil.quarterOf(gregorianCalendar2.get(Calendar.MONTH));
        GregorianCalendar gregorianCalendar9 = (GregorianCalendar) gregorianCalendar2.clone();
        gregorianCalendar9.set(Calendar.MONTH, (3 * iQuarterOf) - 3);
        CalendarUtil.align(gregorianCalendar9, true);
        GregorianCalendar gregorianCalendar10 = (GregorianCalendar) gregorianCalendar9.clone();
        gregorianCalendar10.add(Calendar.MONTH, 3);
        gregorianCalendar10.add(Calendar.SECOND, -1);
        // Year bounds: aligned with align(true), forced to January, and ending one year later
        // minus one second.
        GregorianCalendar gregorianCalendar11 = (GregorianCalendar) gregorianCalendar2.clone();
        CalendarUtil.align(gregorianCalendar11, true);
        gregorianCalendar11.set(Calendar.MONTH, Calendar.JANUARY);
        GregorianCalendar gregorianCalendar12 = (GregorianCalendar) gregorianCalendar11.clone();
        gregorianCalendar12.add(Calendar.YEAR, 1);
        gregorianCalendar12.add(Calendar.SECOND, -1);
        LinkedList linkedList = null;
        // "Any" clears the date filter by passing null, which makes updateColumn serialize the
        // default any-value term, and returns before any dialog or range is built.
        if (str.equals(dateAny) && !z)
        {
            this.selectedIndex = this.dateBox.getSelectedIndex();
            updateColumn(FilterColumn.DATE, null);
            return;
        }
        // Custom range opens the date selector, and only result code 1 is accepted. On cancel, the
        // box is set back to the last applied index; in Swing that selection change fires the
        // box's action listeners again.
        if (str.equals(dateCustomRange))
        {
            DateSelector.showDialog(Application.instance);
            if (1 == DateSelector.getResult())
            {
                linkedList = DateRangeOfDates.create(DateSelector.getStartDate(), DateSelector.getEndDate());
            }
            else
            {
                this.dateBox.setSelectedIndex(this.selectedIndex);
                return;
            }
        }
        else if (str.equals(dateToday))
        {
            // The point labels (today, this week, month, quarter, year) pass code 2 and the
            // matching range labels pass code 3 with the same bounds; DateRangeFactory defines
            // what the codes select.
            linkedList = DateRangeFactory.create(2, gregorianCalendar3.getTime(), gregorianCalendar4.getTime());
        }
        else if (str.equals(dateThisWeek))
        {
            linkedList = DateRangeFactory.create(2, gregorianCalendar5.getTime(), gregorianCalendar6.getTime());
        }
        else if (str.equals(dateThisMonth))
        {
            linkedList = DateRangeFactory.create(2, gregorianCalendar7.getTime(), gregorianCalendar8.getTime());
        }
        else if (str.equals(dateQuarter))
        {
            linkedList = DateRangeFactory.create(2, gregorianCalendar9.getTime(), gregorianCalendar10.getTime());
        }
        else if (str.equals(dateYear))
        {
            linkedList = DateRangeFactory.create(2, gregorianCalendar11.getTime(), gregorianCalendar12.getTime());
        }
        else if (str.equals(dateTodayRange))
        {
            linkedList = DateRangeFactory.create(3, gregorianCalendar3.getTime(), gregorianCalendar4.getTime());
        }
        else if (str.equals(dateWeekRange))
        {
            linkedList = DateRangeFactory.create(3, gregorianCalendar5.getTime(), gregorianCalendar6.getTime());
        }
        else if (str.equals(dateMonthRange))
        {
            linkedList = DateRangeFactory.create(3, gregorianCalendar7.getTime(), gregorianCalendar8.getTime());
        }
        else if (str.equals(dateQuarterRange))
        {
            linkedList = DateRangeFactory.create(3, gregorianCalendar9.getTime(), gregorianCalendar10.getTime());
        }
        else if (str.equals(dateYearRange))
        {
            linkedList = DateRangeFactory.create(3, gregorianCalendar11.getTime(), gregorianCalendar12.getTime());
        }
        else if (str.equals(dateDayExpanded))
        {
            // The expanded labels share the point bounds but pick the builder by z2:
            // DateRangeOfDates when a reference date was given, DateRangeOfTimes otherwise.
            Date time = gregorianCalendar3.getTime();
            Date time2 = gregorianCalendar4.getTime();
            linkedList = z2 ? DateRangeOfDates.create(time, time2) : DateRangeOfTimes.create(time, time2);
        }
        else if (str.equals(dateWeekExpanded))
        {
            Date time3 = gregorianCalendar5.getTime();
            Date time4 = gregorianCalendar6.getTime();
            linkedList = z2 ? DateRangeOfDates.create(time3, time4) : DateRangeOfTimes.create(time3, time4);
        }
        else if (str.equals(dateMonthExpanded))
        {
            Date time5 = gregorianCalendar7.getTime();
            Date time6 = gregorianCalendar8.getTime();
            linkedList = z2 ? DateRangeOfDates.create(time5, time6) : DateRangeOfTimes.create(time5, time6);
        }
        else if (str.equals(dateQuarterExpanded))
        {
            Date time7 = gregorianCalendar9.getTime();
            Date time8 = gregorianCalendar10.getTime();
            linkedList = z2 ? DateRangeOfDates.create(time7, time8) : DateRangeOfTimes.create(time7, time8);
        }
        else if (str.equals(dateYearExpanded))
        {
            Date time9 = gregorianCalendar11.getTime();
            Date time10 = gregorianCalendar12.getTime();
            linkedList = z2 ? DateRangeOfDates.create(time9, time10) : DateRangeOfTimes.create(time9, time10);
        }
        else if (str.equals(dateSpecificDay))
        {
            // For a specific day, a dialog result other than 1 returns at once and leaves the box
            // index and the column unchanged. If the dialog gives a null date, the list stays null
            // and updateColumn falls back to the default filters.
            DatePromptDialog.show(Application.instance, DateMode.DATE);
            if (DatePromptDialog.getResultCode() != 1)
            {
                return;
            }
            Date parsedDate = DatePromptDialog.getParsedDate();
            if (parsedDate != null)
            {
                linkedList = SpecificDayRange.create(parsedDate);
            }
        }
        else if (str.equals(dateSpecificRange))
        {
            // buildToolbar never adds this label to the date box, so it arrives through the str
            // argument. If the selector is not confirmed, the list stays null and the column gets
            // the default filters.
            DateSelector.showDialog(Application.instance);
            if (1 == DateSelector.getResult())
            {
                linkedList = SpecificMonthRange.create(DateSelector.getStartDate(), DateSelector.getEndDate());
            }
        }
        else if (str.equals(dateLast24Hours))
        {
            // This entry and the four "last" entries below each call a no-argument factory, so
            // their ranges are computed inside those classes rather than from the calendars above.
            linkedList = CurrentMonthRange.create();
        }
        else if (str.equals(dateLast7Days))
        {
            linkedList = CurrentYearRange.create();
        }
        else if (str.equals(dateLast30Days))
        {
            linkedList = LastHoursRange.create();
        }
        else if (str.equals(dateLastHalfYear))
        {
            linkedList = LastDaysRange.create();
        }
        else if (str.equals(dateLastYear))
        {
            linkedList = LastMinutesRange.create();
        }
        else if (str.equals(dateNone))
        {
            linkedList = CustomRange.create();
        }
        // A label that matches no branch also reaches here with a null list and so resets the
        // column to the default filters; the index is saved for a later restore.
        this.selectedIndex = this.dateBox.getSelectedIndex();
        updateColumn(FilterColumn.DATE, linkedList);
    }

    public JComboBox getDateBox()
    {
        return this.dateBox;
    }

    public JComboBox getLevelBox()
    {
        return this.levelBox;
    }

    public JComboBox getResourceBox()
    {
        return this.resourceBox;
    }

    public JComboBox getStatusBox()
    {
        return this.statusBox;
    }

    public JComboBox getTypeBox()
    {
        return this.typeBox;
    }

    /**
     * Returns the constructor flag instead of Swing's visibility, so setVisible doesn't change the
     * answer. Layout managers that check isVisible will skip a toolbar built with the flag false.
     */
    @Override
    public boolean isVisible()
    {
        return this.visible;
    }

    /**
     * Applies the enabled state to every child component first and then to the toolbar itself.
     */
    @Override
    public void setEnabled(boolean z)
    {
        boolean z2 = bypass;
        Component[] components = getComponents();
        int length = components.length;
        int i = 0;
        while (true)
        {
            if (i < length)
            {
                components[i].setEnabled(z);
                i++;
                if (z2)
                {
                    break;
                }
                if (z2)
                {
                    break;
                }
            }
            else
            {
                super.setEnabled(z);
                return;
            }
        }
    }

    /**
     * Moves every box to its first entry, the "any" label. In Swing each change fires that box's
     * listeners. columnValues is not touched directly.
     */
    public void resetSelections()
    {
        this.statusBox.setSelectedIndex(0);
        this.typeBox.setSelectedIndex(0);
        this.dateBox.setSelectedIndex(0);
        this.levelBox.setSelectedIndex(0);
        this.resourceBox.setSelectedIndex(0);
        this.selection = null;
    }

    /**
     * Hands out the live list, so callers see every later change made by updateColumn, setModel
     * and refreshColumnValues.
     */
    public ArrayList<String> getColumnValues()
    {
        return this.columnValues;
    }

    /**
     * Text that starts with the looked-up prefix plus a space (the same prefix populateResources
     * puts on name entries) has that prefix removed and the rest parsed by StatusTermParser. Any
     * other text goes whole to ResourceTermParser.
     */
    private LinkedList<SteelJFilterCriteria> parseFilterText(String str)
    {
        String str2 = Messages.lookupText(encodedLabels[1]) + " ";
        if (str.startsWith(str2))
        {
            LinkedList<SteelJFilterCriteria> linkedListParse = StatusTermParser.parse(str.substring(str2.length()), Application.getDataSource());
            if (!bypass)
            {
                return linkedListParse;
            }
        }
        return ResourceTermParser.parse(str);
    }

    public FilterCriteria getModel()
    {
        return this.model;
    }

    /**
     * Refills the list with the five "any" labels in ordinal order, so a fresh or reset filter
     * shows every box at its first entry.
     */
    private void resetColumnValues()
    {
        this.columnValues.clear();
        this.columnValues.add(statusAny);
        this.columnValues.add(typeAny);
        this.columnValues.add(dateAny);
        this.columnValues.add(levelAny);
        this.columnValues.add(resourceAny);
    }

    /**
     * Loads an external model into the toolbar unless CriteriaLock is held, in which case the call
     * does nothing. Box changes made here happen with updating set, so they don't publish back.
     */
    public void setModel(FilterCriteria m)
    {
        if (!CriteriaLock.isLocked())
        {
            this.model = m;
            this.updating = true;
            // If the model contains the reset token, its text is cleared and its columns are
            // replaced by the freshly reset "any" values.
            if (this.model.getTokens().contains(Messages.lookupText(encodedLabels[0])))
            {
                this.model.setText("");
                resetColumnValues();
                this.model.setColumns(this.columnValues);
            }
            boolean z = bypass;
            // An empty model just moves every box to its first entry and returns; columnValues
            // keeps whatever it held before.
            if (m.isEmpty())
            {
                getStatusBox().setSelectedIndex(0);
                getTypeBox().setSelectedIndex(0);
                getDateBox().setSelectedIndex(0);
                getLevelBox().setSelectedIndex(0);
                getResourceBox().setSelectedIndex(0);
                if (!z)
                {
                    updating = false;
                    return;
                }
            }
            // setSelectedItem on a non-editable JComboBox leaves the selection unchanged when the
            // string is not one of its items, so a column value that isn't a label does not move
            // that box.
            ArrayList<String> columns = m.getColumns();
            getStatusBox().setSelectedItem(columns.get(FilterColumn.STATUS.ordinal()));
            getTypeBox().setSelectedItem(columns.get(FilterColumn.TYPE.ordinal()));
            getDateBox().setSelectedItem(columns.get(FilterColumn.DATE.ordinal()));
            getLevelBox().setSelectedItem(columns.get(FilterColumn.LEVEL.ordinal()));
            getResourceBox().setSelectedItem(columns.get(FilterColumn.RESOURCE.ordinal()));
            // The local list takes the model's column values only after the boxes are set.
            this.columnValues.clear();
            this.columnValues.addAll(columns);
            this.updating = false;
        }
    }

    /**
     * Writes the same serialization of the default filters into all five slots. It neither
     * rebuilds the model nor publishes anything.
     */
    public void refreshColumnValues()
    {
        Project dataSource = Application.getDataSource();
        this.columnValues.set(FilterColumn.STATUS.ordinal(), dataSource.serialize(this.filters));
        this.columnValues.set(FilterColumn.TYPE.ordinal(), dataSource.serialize(this.filters));
        this.columnValues.set(FilterColumn.DATE.ordinal(), dataSource.serialize(this.filters));
        this.columnValues.set(FilterColumn.LEVEL.ordinal(), dataSource.serialize(this.filters));
        this.columnValues.set(FilterColumn.RESOURCE.ordinal(), dataSource.serialize(this.filters));
    }

    /**
     * Refills the level box for the given count, then reloads the resource box from the data
     * source.
     */
    public void setLevelCount(int i)
    {
        populateLevels(i);
        populateResources();
    }

    /**
     * Refills the level box with "any", "none" and then "1" to "i"; for example i = 3 gives any,
     * none, 1, 2, 3, and i <= 0 leaves only the first two. removeAllItems clears the selection,
     * and the first addItem selects "any" again.
     */
    private void populateLevels(int i)
    {
        boolean z = bypass;
        JComboBox levelBox = getLevelBox();
        levelBox.removeAllItems();
        levelBox.addItem(levelAny);
        levelBox.addItem(levelNone);
        int i2 = 1;
        while (i2 <= i)
        {
            levelBox.addItem(String.valueOf(i2));
            i2++;
            if (z)
            {
                return;
            }
        }
    }

    /**
     * Rebuilds the resource box: "any" first, then the non-empty messages of all log records in
     * sorted order, then one prefixed entry per data-source name. OutOfMemoryError is rethrown;
     * any other failure to load records is logged and the box is left as it was.
     */
    private void populateResources()
    {
        boolean z = bypass;
        LinkedList<LogRecord> logRecords;
        try
        {
            logRecords = Application.getDataSource().getLogRecords();
        }
        catch (OutOfMemoryError outOfMemoryError)
        {
            throw outOfMemoryError;
        }
        catch (Exception e)
        {
            Logger.logError(encodedLabels[3]);
            return;
        }
        // Duplicates are kept, so a message that appears in several records appears that many
        // times.
        LinkedList linkedList = new LinkedList();
        Iterator<LogRecord> it = logRecords.iterator();
        while (true)
        {
            if (it.hasNext())
            {
                String message = it.next().getMessage();
                if (z)
                {
                    break;
                }
                if (message != null && message.length() > 0)
                {
                    linkedList.add(message);
                }
                if (!z)
                {
                    continue;
                }
            }
            // Sorting uses natural String order, which is case-sensitive, so "B" comes before "a".
            Collections.sort(linkedList);
            break;
        }
        JComboBox resourceBox = getResourceBox();
        resourceBox.removeAllItems();
        resourceBox.addItem(resourceAny);
        Iterator it2 = linkedList.iterator();
        String str;
        while (true)
        {
            if (it2.hasNext())
            {
                str = (String) it2.next();
                if (z)
                {
                    break;
                }
                resourceBox.addItem(str);
                if (!z)
                {
                    continue;
                }
            }
            // The prefix is built after the messages are added; parseFilterText checks for the
            // same prefix.
            str = Messages.lookupText(encodedLabels[1]) + " ";
            break;
        }
        String str2 = str;
        // Names follow the set's own iteration order and are not sorted like the messages.
        Iterator<String> it3 = ((Set<String>) (Set) Application.getDataSource().getNames()).iterator();
        while (true)
        {
            if (it3.hasNext())
            {
                resourceBox.addItem(str2 + it3.next());
                if (z)
                {
                    return;
                }
                if (!z)
                {
                    continue;
                }
            }
            break;
        }
        // When the ribbon UI is active, the refilled box is also handed to the ribbon frame.
        if (Application.isRibbonActive())
        {
            ((JFrameRibbonTest) SPVFrame.spvFrame).setJComboBoxResource(resourceBox);
        }
    }

    public void start()
    {
    }

    public void stop()
    {
    }

    /**
     * Ignores null or empty lists; otherwise refills levels up to the attached table's maximum
     * level, with notifying set while it runs. It does nothing when no EntityTable was given.
     */
    public void onItemsChanged(Account callback, List<Account> list)
    {
        if (list != null && list.size() > 0)
        {
            this.notifying = true;
            if (this.adapter != null)
            {
                populateLevels(this.adapter.getMaxLevel());
            }
            this.notifying = false;
        }
    }

    /**
     * The list only gates the refresh; populateResources reads the records again from the data
     * source.
     */
    public void onRecordsLoaded(List<LogRecord> list)
    {
        if (list != null && list.size() > 0)
        {
            this.notifying = true;
            populateResources();
            this.notifying = false;
        }
    }

    /**
     * These package-level static helpers give the listener classes access to private fields and
     * methods of a given toolbar.
     */
    static Selectable getHost(SelectionType selectionType)
    {
        return selectionType.host;
    }

    static boolean isLocked(SelectionType selectionType)
    {
        return selectionType.isLicenseLocked();
    }

    static void updateColumnOf(SelectionType selectionType, FilterColumn filterColumn, LinkedList linkedList)
    {
        selectionType.updateColumn(filterColumn, linkedList);
    }

    static JComboBox getStatusBoxOf(SelectionType selectionType)
    {
        return selectionType.statusBox;
    }

    static JComboBox getDateBoxOf(SelectionType selectionType)
    {
        return selectionType.dateBox;
    }

    static JComboBox getLevelBoxOf(SelectionType selectionType)
    {
        return selectionType.levelBox;
    }

    static JComboBox getResourceBoxOf(SelectionType selectionType)
    {
        return selectionType.resourceBox;
    }

    static boolean isNotifying(SelectionType selectionType)
    {
        return selectionType.notifying;
    }

    static LinkedList parseFilterTextOf(SelectionType selectionType, String str)
    {
        return selectionType.parseFilterText(str);
    }

    // First decoding step: single-character inputs get their only char flipped.
    private static char[] toXorChars(String str)
    {
        // The array returned is the one toCharArray created, changed in place, and fromXorChars
        // then modifies that same array.
        char[] charArray = str.toCharArray();
        char[] cArr = charArray;
        int length;
        do
        {
            length = cArr.length;
            if (length >= 2)
            {
                return charArray;
            }
        }
        while (length == 0);
        cArr[0] = (char) (cArr[0] ^ 0x2e);
        return charArray;
    }

    // Second decoding step: XORs every char with a five-entry repeating key.
    private static String fromXorChars(char[] cArr)
    {
        // The key is chosen by the position modulo 5, so the sequence repeats every five
        // characters starting at index 0.
        int i = 0;
        do
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 46;
                    break;
            }
            cArr[i] = (char) (cArr[i] ^ key);
            i++;
        }
        while (i < cArr.length);
        // Interning makes equal decoded results share one String instance; the label comparisons
        // elsewhere use equals regardless.
        return new String(cArr).intern();
    }
}
