/*
 * Builds a Swing toolbar of five combo boxes (status, type, date, level and resource) and keeps
 * the current choice of each as one encoded criteria string in `selections`, indexed by
 * FilterColumn ordinal and wrapped in a Filter. Listener objects created in buildUi receive the
 * toolbar and reach its private members through the static access methods, chiefly storeCriteria.
 * storeCriteria encodes a criteria list into a column slot and, unless setFilter is running,
 * rebuilds the Filter and may submit a FilterCommand and notify the host. setFilter goes the other
 * way, pushing a Filter's stored values into the boxes. Level and resource items are rebuilt later
 * from a count or from configuration, either by setLevelCount or by the source and records change
 * events.
 */
package com.brabeza.filterbar;

import com.brabeza.ui.FilterColumn;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.Criteria;
import com.brabeza.FilterValues;
import com.brabeza.LocaleConfig;
import com.brabeza.NamedItem;

public class FilterToolBar extends JToolBar
        implements ViewListener, FilterEventListener {

    /**
     * Decoded once at class initialisation. Index 4 is the toolbar caption, index 1 the prefix for
     * key entries in the resource box, index 3 the marker tested against a filter title, and
     * indexes 0 and 2 are log texts. Indexes 1, 3 and 4 pass through StringDecoder.decode again
     * where used; 0 and 2 are logged as stored.
     */
    private static final String[] encodedLabels = {
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
    };
    /**
     * One entry per FilterColumn, written with set(column.ordinal()). fillDefaults adds entries in
     * status, type, date, level, resource order, so a slot matches its box only while the enum
     * ordinals follow that same order.
     */
    private ArrayList<String> selections = null;
    private JComboBox statusBox;
    private JComboBox typeBox;
    private JComboBox dateBox;
    private JComboBox levelBox;
    private JComboBox resourceBox;
    private QueryHost host = null;
    ActiveFilter activeFilter = null;
    /**
     * Index of the last accepted date choice, used to put the box back when the custom range
     * dialog is not accepted.
     */
    private int dateSelectionIndex = 0;
    /**
     * Set from the readOnly argument in the first constructor and always true in the second. When
     * false, buildUi adds the ten extra day, quarter, year and hourly date items. isVisible
     * returns this flag.
     */
    private boolean visible = false;
    PopupHandler popupHandler;
    /**
     * Holds the single any-value criterion made in buildUi. storeCriteria falls back to it when
     * given null, and refreshSelections encodes it into every slot.
     */
    LinkedList<Criteria> pendingCriteria = null;
    Filter currentFilter = null;
    /**
     * True only while setFilter copies a Filter into the boxes. Listener calls made during that
     * time still update a slot in storeCriteria but do not rebuild or submit a Filter.
     */
    private boolean applyingFilter = false;
    /**
     * The level and resource actions are kept so that rebinding can remove the previous instance
     * before adding a new one.
     */
    private Action levelAction = null;
    private Action resourceAction = null;
    /**
     * Set only by the second constructor; onSourceChanged reads its level count and does nothing
     * while this is null.
     */
    private RowTable refreshSource = null;
    /**
     * True while the level or resource items are being repopulated from an event. Listeners can
     * read it through accessRefreshing.
     */
    private boolean refreshing = false;
    /**
     * These constants are both the combo box items and the values applyDateSelection compares with
     * equals. Each box lists its "all" value first, so index 0 means no restriction for that
     * column.
     */
    public static final String statusAll = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String typeAll = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String dateAll = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String levelAll = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String resourceAll = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String weekRange = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String weekBuckets = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String monthRange = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String monthBuckets = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String dayRange = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String dayBuckets = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String quarterRange = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String quarterBuckets = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String yearRange = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String yearBuckets = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String dayHourly = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String weekHourly = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String monthHourly = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String quarterHourly = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String yearHourly = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String customRange = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String specificDate = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String customBuckets = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String presetOne = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String presetTwo = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String presetThree = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String presetFour = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String presetFive = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String statusInfo = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String statusWarning = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String statusSuccess = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String presetSix = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String statusFailure = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String statusUnknown = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String statusCancelled = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String statusError = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String typeSecurity = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String typeSystem = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String typeUser = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String optionA = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String optionB = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String optionC = StringDecoder.decode(unscrambleString(scrambleChars("")));
    public static final String levelNone = StringDecoder.decode(unscrambleString(scrambleChars("")));
    /**
     * Static and read at the start of several methods. When true it changes control flow: loops
     * stop after one pass and some early returns are skipped.
     */
    public static boolean skipFlag;

    public FilterToolBar(String name, QueryHost queryHost, boolean readOnly) {
        super(name);
        // This constructor leaves refreshSource null, so onSourceChanged does nothing for toolbars
        // built this way.
        visible = readOnly;
        buildUi(queryHost);
    }

    public FilterToolBar(String name, QueryHost queryHost, RowTable source) {
        super(name);
        visible = true;
        refreshSource = source;
        buildUi(queryHost);
    }

    /**
     * A null list means "no restriction" and is replaced by pendingCriteria. The encoded result
     * always lands in the column's slot. A new Filter is built only outside setFilter, and it
     * keeps the current name. With change tracking on, a separate Filter instance goes into the
     * FilterCommand, and the host is notified only in that case.
     */
    private void storeCriteria(FilterColumn column, LinkedList<Criteria> list) {
        if (null == list) {
            list = pendingCriteria;
        }
        LocaleConfig config = AppContext.getConfig();
        String encoded = config.encodeCriteria(list);
        selections.set(column.ordinal(), encoded);
        if (!applyingFilter) {
            currentFilter = new Filter(currentFilter.getName(), selections);
            if (AppContext.isChangeTracking()) {
                AppContext.submit(new FilterCommand(Workspace.getSession().getStore().getPath(),
                        new Filter(currentFilter.getName(), selections)));
                host.notifyChange(false, this);
            }
        }
    }

    /**
     * Must run before any other method uses the boxes or `selections`; both constructors call it.
     * The boxes are filled before any listener is attached, so building the item lists fires no
     * filter changes.
     */
    public void buildUi(QueryHost queryHost) {
        boolean flag = FilterToolBar.skipFlag;
        Registry registry = Registry.getInstance();
        registry.register(this);
        host = queryHost;
        setFloatable(false);
        JLabel label = new JLabel(StringDecoder.decode(encodedLabels[4]));
        add(label);
        addSeparator();
        popupHandler = new PopupHandler(this);
        // The capacity equals the enum size; fillDefaults then adds exactly five entries.
        selections = new ArrayList<>(FilterColumn.values().length);
        fillDefaults();
        currentFilter = new Filter("", selections);

        // STATUS
        Vector<String> statusItems = new Vector<>();
        statusItems.addElement(statusAll);
        statusItems.addElement(statusSuccess);
        statusItems.addElement(statusFailure);
        statusItems.addElement(statusWarning);
        statusItems.addElement(statusInfo);
        statusItems.addElement(statusError);
        statusItems.addElement(statusCancelled);
        statusItems.addElement(statusUnknown);
        statusBox = new JComboBox<>(statusItems);
        // Capping the maximum size at the preferred size stops the toolbar layout from stretching
        // the box.
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        add(statusBox);
        addSeparator();

        // TYPE
        Vector<String> typeItems = new Vector<>();
        typeItems.addElement(typeAll);
        typeItems.addElement(typeSystem);
        typeItems.addElement(typeUser);
        typeItems.addElement(typeSecurity);
        typeBox = new JComboBox<>(typeItems);
        typeBox.setMaximumSize(typeBox.getPreferredSize());
        add(typeBox);
        addSeparator();

        // DATE
        Vector<String> dateItems = new Vector<>();
        dateItems.addElement(dateAll);
        dateItems.addElement(dayHourly);
        dateItems.addElement(customRange);
        dateItems.addElement(weekRange);
        dateItems.addElement(weekBuckets);
        dateItems.addElement(monthRange);
        dateItems.addElement(monthBuckets);
        dateItems.addElement(specificDate);
        dateItems.addElement(presetOne);
        dateItems.addElement(presetTwo);
        dateItems.addElement(presetThree);
        dateItems.addElement(presetFour);
        dateItems.addElement(presetFive);
        // The read-only or source-bound toolbar (visible true) offers only the first thirteen date
        // items.
        if (!visible) {
            dateItems.addElement(dayRange);
            dateItems.addElement(dayBuckets);
            dateItems.addElement(quarterRange);
            dateItems.addElement(quarterBuckets);
            dateItems.addElement(yearRange);
            dateItems.addElement(yearBuckets);
            dateItems.addElement(weekHourly);
            dateItems.addElement(monthHourly);
            dateItems.addElement(quarterHourly);
            dateItems.addElement(yearHourly);
        }
        dateBox = new JComboBox<>(dateItems);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        add(dateBox);
        addSeparator();

        // LEVEL
        pendingCriteria = new LinkedList<>();
        // Built here because the level listener and storeCriteria both depend on it. It holds one
        // criterion for column 0 that accepts any value.
        pendingCriteria.add(new Criteria(0, FilterValues.IS_ANY_VALUE, null, null, true));
        Vector<String> levelItems = new Vector<>();
        levelItems.addElement(levelAll);
        levelItems.addElement(levelNone);
        levelBox = new JComboBox<>(levelItems);
        // At this point the box holds only two items. populateLevels may add longer entries later
        // without changing this size limit.
        levelBox.setMaximumSize(new Dimension((int) levelBox.getPreferredSize().getWidth(),
                (int) levelBox.getPreferredSize().getHeight()));
        add(levelBox);
        addSeparator();

        // RESOURCE
        Vector<String> resourceItems = new Vector<>();
        resourceItems.addElement(resourceAll);
        resourceBox = new JComboBox<>(resourceItems);
        // The resource width is fixed at 200 pixels because its items come later from
        // configuration names, which can be long.
        resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox.getPreferredSize().getHeight()));
        add(resourceBox);
        addSeparator();

        statusBox.addActionListener(new StatusListener(this, statusAll));
        typeBox.addActionListener(new TypeListener(this, typeAll));
        dateBox.addActionListener(new DateListener(this, dateAll));
        bindLevelAction();
        bindResourceAction();
        // The load counter is incremented only when skipFlag is set.
        if (flag) {
            AppContext.loadCount++;
        }
    }

    /**
     * Removing the previous action first means repeated calls leave exactly one LevelListener on
     * the box.
     */
    private void bindLevelAction() {
        if (levelAction != null) {
            levelBox.removeActionListener(levelAction);
        }
        levelAction = new LevelListener(this);
        levelBox.addActionListener(levelAction);
    }

    /**
     * Same rebinding rule as for the level box: one ResourceListener at a time.
     */
    private void bindResourceAction() {
        if (resourceAction != null) {
            resourceBox.removeActionListener(resourceAction);
        }
        resourceAction = new ResourceListener(this);
        resourceBox.addActionListener(resourceAction);
    }

    /**
     * The result is the value of GuiUtils.getAltEnabled(). When it is true, a level-10 log entry
     * is written first.
     */
    private boolean isPermitted() {
        if (GuiUtils.getAltEnabled()) {
            Logger.log(10, encodedLabels[0]);
        }
        return GuiUtils.getAltEnabled();
    }

    /**
     * Turns a date choice into a criteria list and stores it in the DATE slot. An empty key means
     * the box's current item is used. Every period boundary is computed before the choice is
     * matched. The floating flag (true when a calendar is passed) picks createBetween or
     * createHourlyWindow over createOfKind or createHourlyBuckets.
     */
    public void applyDateSelection(String selectedKey, GregorianCalendar calendar) {
        boolean flag = FilterToolBar.skipFlag;
        String selection = selectedKey.equals("") ? (String) dateBox.getSelectedItem() : selectedKey;
        GregorianCalendar base = new GregorianCalendar();
        boolean floating = false;
        // With no calendar given, the base time is now and floating stays false. Only skipFlag
        // changes that branch.
        if (calendar == null) {
            base.setTimeInMillis(System.currentTimeMillis());
            if (flag) {
                base.setTimeInMillis(calendar.getTimeInMillis());
                floating = true;
            }
        } else {
            base.setTimeInMillis(calendar.getTimeInMillis());
            floating = true;
        }

        GregorianCalendar todayStart = (GregorianCalendar) base.clone();
        CalendarUtils.adjust(todayStart, false);
        GregorianCalendar todayEnd = (GregorianCalendar) todayStart.clone();
        CalendarUtils.adjust(todayEnd, false);
        // The end is the adjusted start plus one day, minus one second, so the range stops one
        // second before the following day's start.
        todayEnd.add(Calendar.DAY_OF_YEAR, 1);
        todayEnd.add(Calendar.SECOND, -1);

        base.setFirstDayOfWeek(AppContext.getConfig().getFirstDayOfWeek());
        // Counts the days back to the configured first day of the week; adding 7 keeps the result
        // from going negative. For example, with Monday (2) first and today Wednesday (4):
        // (4-2+7)%7 = 2, so weekStart moves back two days. A Sunday (1) gives (1-2+7)%7 = 6.
        int dayOfWeek = (base.get(Calendar.DAY_OF_WEEK) - base.getFirstDayOfWeek() + 7) % 7;

        GregorianCalendar weekStart = (GregorianCalendar) base.clone();
        weekStart.add(Calendar.DATE, -dayOfWeek);
        CalendarUtils.adjust(weekStart, false);
        GregorianCalendar weekEnd = (GregorianCalendar) weekStart.clone();
        // Every period end follows the same rule: start plus one period, minus one second.
        weekEnd.add(Calendar.DATE, 7);
        weekEnd.add(Calendar.SECOND, -1);

        GregorianCalendar monthStart = (GregorianCalendar) base.clone();
        CalendarUtils.adjust(monthStart, true);
        GregorianCalendar monthEnd = (GregorianCalendar) monthStart.clone();
        monthEnd.add(Calendar.MONTH, 1);
        monthEnd.add(Calendar.SECOND, -1);

        int quarter = CalendarUtils.quarterOf(base.get(Calendar.MONTH));
        GregorianCalendar quarterStart = (GregorianCalendar) base.clone();
        // Calendar months are zero-based, so if quarterOf returns 2, 3*2-3 = 3 sets April. This
        // holds as long as quarterOf numbers quarters from 1.
        quarterStart.set(Calendar.MONTH, 3 * quarter - 3);
        CalendarUtils.adjust(quarterStart, true);
        GregorianCalendar quarterEnd = (GregorianCalendar) quarterStart.clone();
        quarterEnd.add(Calendar.MONTH, 3);
        quarterEnd.add(Calendar.SECOND, -1);

        GregorianCalendar yearStart = (GregorianCalendar) base.clone();
        CalendarUtils.adjust(yearStart, true);
        // Sets the month to January after the adjust call, so the year range starts in the first
        // month.
        yearStart.set(Calendar.MONTH, Calendar.JANUARY);
        GregorianCalendar yearEnd = (GregorianCalendar) yearStart.clone();
        yearEnd.add(Calendar.YEAR, 1);
        yearEnd.add(Calendar.SECOND, -1);

        LinkedList<Criteria> result = null;
        // "All" stores pendingCriteria through the null argument and returns before any period
        // matching. skipFlag bypasses this shortcut.
        if (selection.equals(dateAll) && !flag) {
            dateSelectionIndex = dateBox.getSelectedIndex();
            storeCriteria(FilterColumn.DATE, null);
            return;
        }

        // A dialog state other than 1 means the dialog was not accepted. The box then reverts to
        // the last accepted index and nothing is stored.
        if (selection.equals(customRange)) {
            DateSelector.init(AppContext.clock);
            if (1 != DateSelector.getState()) {
                dateBox.setSelectedIndex(dateSelectionIndex);
                return;
            }
            result = Criteria.createRange(DateSelector.getStart(), DateSelector.getEnd());
        } else if (selection.equals(dayRange)) {
            // The range choices pass true to createBetween or kind 2 to createOfKind. The bucket
            // choices below pass false or kind 3.
            result = floating
                    ? Criteria.createBetween(todayStart.getTime(), todayEnd.getTime(), true)
                    : Criteria.createOfKind(2, todayStart.getTime(), todayEnd.getTime());
        } else if (selection.equals(weekRange)) {
            result = floating
                    ? Criteria.createBetween(weekStart.getTime(), weekEnd.getTime(), true)
                    : Criteria.createOfKind(2, weekStart.getTime(), weekEnd.getTime());
        } else if (selection.equals(monthRange)) {
            result = floating
                    ? Criteria.createBetween(monthStart.getTime(), monthEnd.getTime(), true)
                    : Criteria.createOfKind(2, monthStart.getTime(), monthEnd.getTime());
        } else if (selection.equals(quarterRange)) {
            result = floating
                    ? Criteria.createBetween(quarterStart.getTime(), quarterEnd.getTime(), true)
                    : Criteria.createOfKind(2, quarterStart.getTime(), quarterEnd.getTime());
        } else if (selection.equals(yearRange)) {
            result = floating
                    ? Criteria.createBetween(yearStart.getTime(), yearEnd.getTime(), true)
                    : Criteria.createOfKind(2, yearStart.getTime(), yearEnd.getTime());
        } else if (selection.equals(dayBuckets)) {
            result = floating
                    ? Criteria.createBetween(todayStart.getTime(), todayEnd.getTime(), false)
                    : Criteria.createOfKind(3, todayStart.getTime(), todayEnd.getTime());
        } else if (selection.equals(weekBuckets)) {
            result = floating
                    ? Criteria.createBetween(weekStart.getTime(), weekEnd.getTime(), false)
                    : Criteria.createOfKind(3, weekStart.getTime(), weekEnd.getTime());
        } else if (selection.equals(monthBuckets)) {
            result = floating
                    ? Criteria.createBetween(monthStart.getTime(), monthEnd.getTime(), false)
                    : Criteria.createOfKind(3, monthStart.getTime(), monthEnd.getTime());
        } else if (selection.equals(quarterBuckets)) {
            result = floating
                    ? Criteria.createBetween(quarterStart.getTime(), quarterEnd.getTime(), false)
                    : Criteria.createOfKind(3, quarterStart.getTime(), quarterEnd.getTime());
        } else if (selection.equals(yearBuckets)) {
            result = floating
                    ? Criteria.createBetween(yearStart.getTime(), yearEnd.getTime(), false)
                    : Criteria.createOfKind(3, yearStart.getTime(), yearEnd.getTime());
        } else if (selection.equals(dayHourly)) {
            result = floating
                    ? Criteria.createHourlyWindow(todayStart.getTime(), todayEnd.getTime())
                    : Criteria.createHourlyBuckets(todayStart.getTime(), todayEnd.getTime());
        } else if (selection.equals(weekHourly)) {
            result = floating
                    ? Criteria.createHourlyWindow(weekStart.getTime(), weekEnd.getTime())
                    : Criteria.createHourlyBuckets(weekStart.getTime(), weekEnd.getTime());
        } else if (selection.equals(monthHourly)) {
            result = floating
                    ? Criteria.createHourlyWindow(monthStart.getTime(), monthEnd.getTime())
                    : Criteria.createHourlyBuckets(monthStart.getTime(), monthEnd.getTime());
        } else if (selection.equals(quarterHourly)) {
            result = floating
                    ? Criteria.createHourlyWindow(quarterStart.getTime(), quarterEnd.getTime())
                    : Criteria.createHourlyBuckets(quarterStart.getTime(), quarterEnd.getTime());
        } else if (selection.equals(yearHourly)) {
            result = floating
                    ? Criteria.createHourlyWindow(yearStart.getTime(), yearEnd.getTime())
                    : Criteria.createHourlyBuckets(yearStart.getTime(), yearEnd.getTime());
        } else if (selection.equals(specificDate)) {
            // A dialog that is not accepted returns without storing and without updating
            // dateSelectionIndex. If it is accepted but no date comes back, result stays null and
            // pendingCriteria is stored instead.
            DateChooser.init(AppContext.clock, ColumnKind.DATE);
            if (DateChooser.getState() != 1) {
                return;
            }
            Date chosen = DateChooser.getDate();
            if (chosen != null) {
                result = Criteria.createOn(chosen);
            }
        } else if (selection.equals(customBuckets)) {
            // Unlike customRange, a dialog that is not accepted here does not return. It falls
            // through and stores pendingCriteria. customBuckets and presetSix are not dateBox
            // items, so only a non-empty selectedKey reaches them.
            DateSelector.init(AppContext.clock);
            if (1 == DateSelector.getState()) {
                result = Criteria.createCustom(DateSelector.getStart(), DateSelector.getEnd());
            }
        } else if (selection.equals(presetOne)) {
            result = Criteria.presetOne();
        } else if (selection.equals(presetTwo)) {
            result = Criteria.presetTwo();
        } else if (selection.equals(presetThree)) {
            result = Criteria.presetThree();
        } else if (selection.equals(presetFour)) {
            result = Criteria.presetFour();
        } else if (selection.equals(presetFive)) {
            result = Criteria.presetFive();
        } else if (selection.equals(presetSix)) {
            result = Criteria.presetSix();
        }

        // Any selection that matched no branch also arrives here with a null result and is stored
        // as "no restriction".
        dateSelectionIndex = dateBox.getSelectedIndex();
        storeCriteria(FilterColumn.DATE, result);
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

    /**
     * Returns the flag set by the constructor, not the component's Swing visibility.
     */
    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Each child box is enabled or disabled before the toolbar itself. With skipFlag set, the
        // method returns after the first child.
        boolean flag = FilterToolBar.skipFlag;
        Component[] components = getComponents();
        for (Component c : components) {
            c.setEnabled(enabled);
            if (flag) {
                return;
            }
        }
        super.setEnabled(enabled);
    }

    /**
     * Index 0 is the "all" item in every box, including after populateLevels and
     * populateResources, which add that item first. Each change may fire the box's listener.
     */
    public void resetSelections() {
        statusBox.setSelectedIndex(0);
        typeBox.setSelectedIndex(0);
        dateBox.setSelectedIndex(0);
        levelBox.setSelectedIndex(0);
        resourceBox.setSelectedIndex(0);
        activeFilter = null;
    }

    /**
     * Returns the live list that storeCriteria and setFilter modify, not a copy.
     */
    public ArrayList<String> getSelectedValues() {
        return selections;
    }

    private LinkedList<Criteria> parseCriteria(String raw) {
        // The prefix is the same label-plus-space that populateResources puts before config keys.
        // A matching entry is parsed without the prefix and with the second argument true.
        String prefix = StringDecoder.decode(encodedLabels[1]) + " ";
        if (raw.startsWith(prefix)) {
            return Criteria.parse(raw.substring(prefix.length()), true, AppContext.getConfig());
        }
        return Criteria.parse(raw, false, AppContext.getConfig());
    }

    public Filter getFilter() {
        return currentFilter;
    }

    private void fillDefaults() {
        // Clearing first keeps the list at exactly five entries when this is called again from
        // setFilter.
        selections.clear();
        selections.add(statusAll);
        selections.add(typeAll);
        selections.add(dateAll);
        selections.add(levelAll);
        selections.add(resourceAll);
    }

    public void setFilter(Filter filter) {
        boolean flag = FilterToolBar.skipFlag;
        // While Gate reports open, the call is ignored entirely and currentFilter is not replaced.
        if (Gate.isOpen()) {
            return;
        }
        currentFilter = filter;
        applyingFilter = true;
        // A title containing the marker label resets the filter: the name is cleared and the
        // toolbar's default selections are stored into it.
        if (currentFilter.getTitle().contains(StringDecoder.decode(encodedLabels[3]))) {
            currentFilter.setName("");
            fillDefaults();
            currentFilter.setSelections(selections);
        }
        // An empty filter moves every box to its "all" item and returns; only skipFlag makes it
        // continue with the stored values.
        if (filter.isEmpty()) {
            getStatusBox().setSelectedIndex(0);
            getTypeBox().setSelectedIndex(0);
            getDateBox().setSelectedIndex(0);
            getLevelBox().setSelectedIndex(0);
            getResourceBox().setSelectedIndex(0);
            if (!flag) {
                applyingFilter = false;
                return;
            }
        }
        ArrayList<String> values = filter.getSelections();
        // Each box is given the stored value for its column ordinal. On a non-editable JComboBox,
        // a value not in the list leaves the current selection unchanged.
        getStatusBox().setSelectedItem(values.get(FilterColumn.STATUS.ordinal()));
        getTypeBox().setSelectedItem(values.get(FilterColumn.TYPE.ordinal()));
        getDateBox().setSelectedItem(values.get(FilterColumn.DATE.ordinal()));
        getLevelBox().setSelectedItem(values.get(FilterColumn.LEVEL.ordinal()));
        getResourceBox().setSelectedItem(values.get(FilterColumn.RESOURCE.ordinal()));
        // The filter's values replace the toolbar's slots only after all boxes are set.
        // applyingFilter is then cleared so later user changes create Filters again.
        selections.clear();
        selections.addAll(values);
        applyingFilter = false;
    }

    /**
     * Writes the same encoding of pendingCriteria into all five slots. It does not touch the boxes
     * or currentFilter.
     */
    public void refreshSelections() {
        LocaleConfig config = AppContext.getConfig();
        selections.set(FilterColumn.STATUS.ordinal(),
                config.encodeCriteria(pendingCriteria));
        selections.set(FilterColumn.TYPE.ordinal(),
                config.encodeCriteria(pendingCriteria));
        selections.set(FilterColumn.DATE.ordinal(),
                config.encodeCriteria(pendingCriteria));
        selections.set(FilterColumn.LEVEL.ordinal(),
                config.encodeCriteria(pendingCriteria));
        selections.set(FilterColumn.RESOURCE.ordinal(),
                config.encodeCriteria(pendingCriteria));
    }

    /**
     * Rebuilds both lists: levels from the count, resources from configuration.
     */
    public void setLevelCount(int count) {
        populateLevels(count);
        populateResources();
    }

    /**
     * Fills "all", "none", then "1" to count. For example, count 3 gives all, none, 1, 2, 3; a
     * count of 0 or less leaves only the first two.
     */
    private void populateLevels(int count) {
        boolean flag = FilterToolBar.skipFlag;
        JComboBox box = getLevelBox();
        box.removeAllItems();
        box.addItem(levelAll);
        box.addItem(levelNone);
        for (int i = 1; i <= count; i++) {
            box.addItem(String.valueOf(i));
            if (flag) {
                break;
            }
        }
    }

    private void populateResources() {
        boolean flag = FilterToolBar.skipFlag;
        LinkedList<NamedItem> resources;
        try {
            // If reading the resources fails with an Exception, a warning is logged and the box
            // keeps its old items. An OutOfMemoryError is rethrown.
            resources = AppContext.getConfig().getResources();
        } catch (OutOfMemoryError fatal) {
            throw fatal;
        } catch (Exception e) {
            Logger.warn(encodedLabels[2]);
            return;
        }
        LinkedList<String> names = new LinkedList<>();
        for (NamedItem item : resources) {
            String name = item.getName();
            if (flag) {
                break;
            }
            // Null or empty names are skipped, so they never appear as items.
            if (name != null && name.length() > 0) {
                names.add(name);
            }
            if (flag) {
                break;
            }
        }
        // Natural String order, which is case-sensitive: upper-case names sort before lower-case
        // ones.
        Collections.sort(names);
        JComboBox box = getResourceBox();
        box.removeAllItems();
        box.addItem(resourceAll);
        for (String name : names) {
            box.addItem(name);
            if (flag) {
                break;
            }
        }
        // Config keys are added after the sorted names, in the order getKeys returns them. Each
        // gets the prefix that parseCriteria strips.
        String prefix = StringDecoder.decode(encodedLabels[1]) + " ";
        for (String key : AppContext.getConfig().getKeys()) {
            box.addItem(prefix + key);
            if (flag) {
                break;
            }
        }
    }

    /**
     * Intentionally empty; this toolbar does nothing on these view notifications.
     */
    public void onUpdate() {
    }

    public void onReset() {
    }

    public void onSourceChanged(Callback source, List<Callback> events) {
        // A null or empty event list is ignored, so the levels are rebuilt only when something
        // actually changed.
        if (events == null || events.size() <= 0) {
            return;
        }
        // refreshing is raised only around the repopulation so listeners can tell programmatic
        // item changes from user choices.
        refreshing = true;
        if (refreshSource != null) {
            populateLevels(refreshSource.getLevelCount());
        }
        refreshing = false;
    }

    public void onRecordsChanged(List<NamedItem> records) {
        // The same guard applies: resources are rebuilt only for a non-empty record list.
        if (records == null || records.size() <= 0) {
            return;
        }
        refreshing = true;
        populateResources();
        refreshing = false;
    }

    // Accessors used by the listener classes.
    static QueryHost accessHost(FilterToolBar toolBar) {
        return toolBar.host;
    }

    static boolean accessPermitted(FilterToolBar toolBar) {
        // Runs isPermitted, so a true result also writes its log entry.
        return toolBar.isPermitted();
    }

    static void accessStoreCriteria(FilterToolBar toolBar, FilterColumn column, LinkedList list) {
        // The list is passed through unchanged; null selects pendingCriteria.
        toolBar.storeCriteria(column, list);
    }

    static boolean accessRefreshing(FilterToolBar toolBar) {
        return toolBar.refreshing;
    }

    static LinkedList accessParseCriteria(FilterToolBar toolBar, String raw) {
        return toolBar.parseCriteria(raw);
    }

    // A single-character input has bit 0x20 of its character flipped; longer input is returned as is.
    private static char[] scrambleChars(String value) {
        char[] seed = value.toCharArray();
        char[] output = seed;
        // cycle starts true only for input shorter than two characters. For one character the body
        // flips it once and ends the loop.
        boolean cycle = output.length < 2;
        while (cycle) {
            if (output.length == 0) {
                continue;
            }
            output[0] = (char) (output[0] ^ 32);
            cycle = false;
        }
        return output;
    }

    // XORs every character with a repeating five-value key.
    private static String unscrambleString(char[] value) {
        char[] working = value;
        int i = 0;
        do {
            // Index positions with i % 5 == 4 keep the default space mask, which flips bit 0x20
            // just as scrambleChars does.
            char mask = ' ';
            switch (i % 5) {
                case 0:
                    mask = 'e';
                    break;
                case 1:
                    mask = 'C';
                    break;
                case 2:
                    mask = ':';
                    break;
                case 3:
                    mask = 'G';
                    break;
            }
            // The array is changed in place, so the array passed in holds the result afterwards.
            working[i] = (char) (working[i] ^ mask);
            i++;
        } while (i < working.length);
        // Interning makes equal results share one instance. The comparisons in this class still
        // use equals, so they do not depend on it.
        return new String(working).intern();
    }
}
