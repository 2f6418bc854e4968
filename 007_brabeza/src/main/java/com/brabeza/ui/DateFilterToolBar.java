/*
 * A Swing toolbar of five filter combo boxes (status, type, date, outline level, resource) that
 * turns each choice into a filter string and bundles the strings into a SearchFilter state.
 * setFilter writes one column's string into the shared values list and records the chosen index.
 * It then recomputes whether every column is set to any value and, when the main window reports a
 * modification, publishes a ViewState and notifies the owner. applySelection derives day, week,
 * month, quarter and year bounds around a reference date and maps the date label to a date filter.
 * setState goes the other way: it loads indexes and strings from a SearchFilter and reselects the
 * boxes while the updating flag keeps setFilter from republishing. In ribbon mode the get*Box
 * accessors hand out the ribbon's combos instead of the toolbar's own.
 */
package com.brabeza.ui;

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

import com.brabeza.ConditionOperator;
import com.brabeza.Data;
import com.brabeza.DatePreset0Filter;
import com.brabeza.DatePreset1Filter;
import com.brabeza.DatePreset2Filter;
import com.brabeza.DatePreset3Filter;
import com.brabeza.DatePreset4Filter;
import com.brabeza.DatePreset5Filter;
import com.brabeza.DateRangeFilter;
import com.brabeza.DateTypeFilter;
import com.brabeza.FilterCondition;
import com.brabeza.FilterParser;
import com.brabeza.GroupFilterParser;
import com.brabeza.Item;
import com.brabeza.OpenDateRangeFilter;
import com.brabeza.PeriodFilter;
import com.brabeza.SingleDateFilter;
import com.brabeza.spv.UiHelper;
import com.brabeza.spv.RibbonState;
import com.brabeza.steelj.SteelJResource;

public class DateFilterToolBar extends JToolBar implements DocumentChangeListener, OutlineLevelListener {
    /**
     * One filter string per column, looked up by FilterColumn ordinal; resetValues fills it with
     * the five "all" labels in status, type, date, level, resource order.
     */
    private ArrayList<String> values = null;
    /**
     * Last chosen combo index for each of the five columns, indexed like values; getIndexes
     * snapshots it into every SearchFilter this class builds.
     */
    private int[] selectedIndexes = {0, 0, 0, 0, 0};
    private JComboBox statusBox;
    private JComboBox typeBox;
    private JComboBox dateBox;
    private JComboBox levelBox;
    private JComboBox resourceBox;
    /**
     * Receives filterChanged(false, this) each time setFilter publishes a new view state.
     */
    private ComboItem owner = null;
    TaskFilter currentFilter = null;
    /**
     * Last accepted date-box index, used to put the box back when the custom period dialog is
     * cancelled.
     */
    private int dateIndex = 0;
    /**
     * Used for the type slot when the document has raw lines, and hasUnknownValues treats any
     * other type index as a deviation.
     */
    private int defaultIndex = 5;// default selection of the type box
    /**
     * Set from showAdvanced, or always true with the provider constructor; when false,
     * initComponents appends ten extra date options and isVisible reports false.
     */
    private boolean visible = false;
    FilterHandler handler;
    /**
     * Holds a single IS_ANY_VALUE condition; setFilter substitutes it for a null or empty list,
     * and resetToDefault writes it into every column.
     */
    LinkedList<FilterCondition> defaultFilter = null;
    /**
     * Replaced on every published setFilter and on each setState; setFilter carries its name over
     * into the replacement.
     */
    SearchFilter currentState = null;
    /**
     * Raised by setState while it reselects the boxes, so a setFilter reached during that time
     * only stores the string and skips index recording, completeness and publishing.
     */
    private boolean updating = false;
    /**
     * Kept so attachLevelListener can remove the previous listener before adding a new one,
     * leaving exactly one on the box.
     */
    private Action levelAction = null;
    private Action resourceAction = null;
    /**
     * Only the second constructor sets this; onSelectionChanged repopulates levels from its
     * maximum depth and does nothing of that kind while it is null.
     */
    private TaskTreeModel provider = null;
    /**
     * True while combos are being repopulated from change notifications; JComboBox fires action
     * events as items are removed and added, and isRefreshing exposes this flag so those
     * programmatic changes can be told apart from user choices.
     */
    private boolean refreshing = false;

    /**
     * The date labels double as keys: applySelection matches the selected item against them with
     * equals, so an item shown in the date box has to be one of these exact strings to get a
     * filter.
     */
    public static final String STATUS_ALL;
    public static final String TYPE_ALL;
    public static final String DATE_ALL;
    public static final String LEVEL_NONE;
    public static final String RESOURCE_ALL;

    public static final String DATE_WEEK_TYPE2;
    public static final String DATE_WEEK_TYPE3;
    public static final String DATE_MONTH_TYPE2;
    public static final String DATE_MONTH_TYPE3;
    public static final String DATE_DAY_TYPE2;
    public static final String DATE_DAY_TYPE3;
    public static final String DATE_QUARTER_TYPE2;
    public static final String DATE_QUARTER_TYPE3;
    public static final String DATE_YEAR_TYPE2;
    public static final String DATE_YEAR_TYPE3;
    public static final String DATE_CUSTOM_DAY;
    public static final String DATE_CUSTOM_WEEK;
    public static final String DATE_CUSTOM_MONTH;
    public static final String DATE_CUSTOM_QUARTER;
    public static final String DATE_CUSTOM_YEAR;
    public static final String DATE_PRESET_0;
    public static final String DATE_PERIOD_CUSTOM;
    public static final String DATE_SINGLE;
    public static final String DATE_PERIOD_RANGE;
    public static final String DATE_PRESET_1;
    public static final String DATE_PRESET_2;
    public static final String DATE_PRESET_3;
    public static final String DATE_PRESET_4;
    public static final String DATE_PRESET_5;
    public static final String LEVEL_OPTION_1;
    public static final String RESOURCE_OPTION_1;
    public static final String STATUS_OPTION_1;
    public static final String STATUS_OPTION_2;
    public static final String STATUS_OPTION_3;
    public static final String STATUS_OPTION_4;
    public static final String STATUS_OPTION_5;
    public static final String TYPE_OPTION_2;
    public static final String TYPE_OPTION_3;
    public static final String TYPE_OPTION_4;
    public static final String TYPE_OPTION_5;
    public static final String OPTION_EXTRA_1;
    public static final String OPTION_EXTRA_2;

    public static final String OPTION_EXTRA_3;
    public static final String LEVEL_NONE_ALT;

    /**
     * True only when every entry in values counts as any value for the current document.
     */
    private boolean complete;
    public static int sentinel;
    /**
     * Message keys and log texts used by position: 0 in validateAccess, 1 in setState, 2 as the
     * group prefix in parseFilter and populateResources, 3 for the toolbar label, 4 for the extra
     * type item, 5 for the resource loading error.
     */
    private static final String[] strings;

    static {
        strings = new String[]{
                fromXorChars(toXorChars("")),
                fromXorChars(toXorChars("")),
                fromXorChars(toXorChars("")),
                fromXorChars(toXorChars("")),
                fromXorChars(toXorChars("")),
                fromXorChars(toXorChars(""))
        };
        // Resolved once when the class loads, so later changes to the message source don't reach
        // these final constants.
        STATUS_ALL = Messages.getMessage(fromXorChars(toXorChars("")));
        TYPE_ALL = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_ALL = Messages.getMessage(fromXorChars(toXorChars("")));
        LEVEL_NONE = Messages.getMessage(fromXorChars(toXorChars("")));
        RESOURCE_ALL = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_WEEK_TYPE2 = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_WEEK_TYPE3 = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_MONTH_TYPE2 = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_MONTH_TYPE3 = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_DAY_TYPE2 = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_DAY_TYPE3 = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_QUARTER_TYPE2 = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_QUARTER_TYPE3 = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_YEAR_TYPE2 = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_YEAR_TYPE3 = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_CUSTOM_DAY = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_CUSTOM_WEEK = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_CUSTOM_MONTH = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_CUSTOM_QUARTER = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_CUSTOM_YEAR = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_PRESET_0 = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_PERIOD_CUSTOM = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_SINGLE = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_PERIOD_RANGE = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_PRESET_1 = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_PRESET_2 = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_PRESET_3 = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_PRESET_4 = Messages.getMessage(fromXorChars(toXorChars("")));
        DATE_PRESET_5 = Messages.getMessage(fromXorChars(toXorChars("")));
        OPTION_EXTRA_2 = Messages.getMessage(fromXorChars(toXorChars("")));
        OPTION_EXTRA_1 = Messages.getMessage(fromXorChars(toXorChars("")));
        STATUS_OPTION_1 = Messages.getMessage(fromXorChars(toXorChars("")));
        STATUS_OPTION_2 = Messages.getMessage(fromXorChars(toXorChars("")));
        STATUS_OPTION_3 = Messages.getMessage(fromXorChars(toXorChars("")));
        STATUS_OPTION_4 = Messages.getMessage(fromXorChars(toXorChars("")));
        STATUS_OPTION_5 = Messages.getMessage(fromXorChars(toXorChars("")));
        TYPE_OPTION_4 = Messages.getMessage(fromXorChars(toXorChars("")));
        TYPE_OPTION_2 = Messages.getMessage(fromXorChars(toXorChars("")));
        TYPE_OPTION_3 = Messages.getMessage(fromXorChars(toXorChars("")));
        TYPE_OPTION_5 = Messages.getMessage(fromXorChars(toXorChars("")));
        OPTION_EXTRA_3 = Messages.getMessage(fromXorChars(toXorChars("")));
        LEVEL_OPTION_1 = Messages.getMessage(fromXorChars(toXorChars("")));
        RESOURCE_OPTION_1 = Messages.getMessage(fromXorChars(toXorChars("")));
        LEVEL_NONE_ALT = Messages.getMessage(fromXorChars(toXorChars("")));
    }

    /**
     * visible has to be assigned before initComponents, which reads it to decide how many date
     * options to build; no provider is kept, so level repopulation on selection changes is off.
     */
    public DateFilterToolBar(String id, ComboItem owner, boolean showAdvanced) {
        super(id);
        this.complete = false;
        this.visible = showAdvanced;
        initComponents(owner);
      }

    /**
     * Always builds the short date list, and keeps the provider so onSelectionChanged can size the
     * level box to the tree depth.
     */
    public DateFilterToolBar(String id, ComboItem owner, TaskTreeModel provider) {
        super(id);
        this.visible = true;
        this.provider = provider;
        this.complete = false;
        initComponents(owner);
    }

     public boolean isComplete() {
        return complete;
    }

    /**
     * Returns true when read-only, when the type index differs from defaultIndex, or when some
     * column is neither any value nor equal to the type column's string. For example, values of
     * any, "X", any, any, any with the default type index give false, because "X" is the type
     * string itself and matches values_1.
     */
    public boolean hasUnknownValues() {
        if (readOnly) return true;
        if (selectedIndexes[1] != defaultIndex) return true;
        Data data = MainWindow.getDocument();
        String values_1 = values.get(FilterColumn.TYPE.ordinal());
        boolean res = true;
        for (String val: values) {
            boolean anyValue = data.isAnyValue(val);
            if (DateFilterToolBar.sentinel != 0) return !anyValue;
            if (!anyValue) {
                if (!values_1.equals(val)){
                    res = false;
                    break;
                }
            }
        }
        return !res;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Boxes each index into a new list, so later writes to selectedIndexes don't alter a
     * SearchFilter that already holds this list.
     */
    public ArrayList<Integer> getIndexes() {
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        for (int i = 0; i < selectedIndexes.length; i++) {
            if (DateFilterToolBar.sentinel != 0) break;
            indexes.add(selectedIndexes[i]);
        }
        return indexes;
    }

    /**
     * Stores the filter string for one column and, outside setState, records the index, recomputes
     * complete from all five strings and rebuilds currentState under the same name.
     */
    private void setFilter(FilterColumn cTYPE, LinkedList<FilterCondition> filterSt, int index) {
        // A null or empty list, such as the null applySelection passes for DATE_ALL, falls back to
        // the any-value default so the column still gets a parseable string.
        if (filterSt == null || filterSt.isEmpty()) {
            filterSt = defaultFilter;
        }
        Data data = MainWindow.getDocument();
        String filter = data.toFilterString(filterSt);
        values.set(cTYPE.ordinal(), filter);
        // While setState is running, only the string is stored; the index and the published state
        // are left to setState.
        if (!updating) {
            selectedIndexes[cTYPE.ordinal()] = index;
            complete = true;
            String values_1 = values.get(FilterColumn.TYPE.ordinal());
            for (String val: values) {
                if (DateFilterToolBar.sentinel != 0) return;
                boolean tmp = !data.isAnyValue(val);
                if (tmp) {
                    complete = false;
                    break;
                }
            }
            String name = currentState.getName();
            currentState = new SearchFilter(name, values, getIndexes(), isReadOnly(), hasUnknownValues());
            // currentState is refreshed either way, but a view state is pushed and the owner told
            // only when the window is modified and no search-result hyperlink is being handled.
            if (MainWindow.isModified() && !com.brabeza.spv.gui.search.SearchResultsPane.isHandlingHyperlink()) {
                // A second SearchFilter is built from the same values and indexes for the view
                // state, under the name taken before currentState was replaced.
                ViewState viewState = new ViewState(FeatureFlags.getInstance().getCurrent().getId(),
                        new SearchFilter(currentState.getName(), values, getIndexes(), isReadOnly(), hasUnknownValues()), name);
                MainWindow.updateActions(viewState);
                owner.filterChanged(false, this);
            }
        }
    }

    /**
     * Registers for document changes, builds the label and the five boxes, and attaches the
     * selection listeners last, so that building and filling the boxes fires no selection
     * handling.
     */
    public void initComponents(ComboItem owner) {
        ChangeNotifier.getInstance().addListener(this);
        this.owner = owner;
        setFloatable(false);
        add(new JLabel(Messages.getMessage(strings[3])));
        addSeparator();
        handler = new FilterHandler(this);
        // The argument only sets capacity; resetValues adds the actual five entries.
        values = new ArrayList<String>(FilterColumn.values().length);

        resetValues();
        // The initial state is unnamed, not read-only, and flagged as having unknown values.
        currentState = new SearchFilter("", values, getIndexes(), false, true);

        // Item order defines the indexes stored in selectedIndexes and saved states, so reordering
        // these entries changes what a stored index selects.
        Vector<String> v = new Vector<String>();
        v.addElement(STATUS_ALL);
        v.addElement(STATUS_OPTION_1);
        v.addElement(STATUS_OPTION_2);
        v.addElement(OPTION_EXTRA_1);
        v.addElement(OPTION_EXTRA_2);
        v.addElement(STATUS_OPTION_5);
        v.addElement(STATUS_OPTION_4);
        v.addElement(STATUS_OPTION_3);

        statusBox = new JComboBox(v);
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        add(statusBox);
        addSeparator();

        Vector<String> v_1 = new Vector<String>();
        v_1.addElement(TYPE_ALL);
        v_1.addElement(TYPE_OPTION_2);
        v_1.addElement(TYPE_OPTION_3);
        v_1.addElement(TYPE_OPTION_4);
        v_1.addElement(TYPE_OPTION_5);
        // TYPE_ALL plus four options fill indexes 0 to 4, so the extra item added here lands at
        // index 5, the position defaultIndex selects. In ribbon mode it is added regardless of raw
        // lines, otherwise only when the document has them.
        if (MainWindow.isRibbon()) {
            v_1.addElement(DateFilterToolBar.strings[4]);
            if (DateFilterToolBar.sentinel != 0) {
                MainWindow.dialogCount++;
                if (MainWindow.hasRawLines()) {
                    v_1.addElement(DateFilterToolBar.strings[4]);
                }
            }
        }
        else if (MainWindow.hasRawLines()) {
            v_1.addElement(DateFilterToolBar.strings[4]);
        }

        typeBox = new JComboBox(v_1);
        typeBox.setMaximumSize(typeBox.getPreferredSize());
        add(typeBox);
        addSeparator();

        Vector<String> v_2 = new Vector<String>();
        v_2.addElement(DATE_ALL);
        v_2.addElement(DATE_CUSTOM_DAY);
        v_2.addElement(DATE_PERIOD_CUSTOM);
        v_2.addElement(DATE_WEEK_TYPE2);
        v_2.addElement(DATE_WEEK_TYPE3);
        v_2.addElement(DATE_MONTH_TYPE2);
        v_2.addElement(DATE_MONTH_TYPE3);
        v_2.addElement(DATE_SINGLE);
        v_2.addElement(DATE_PRESET_1);
        v_2.addElement(DATE_PRESET_2);
        v_2.addElement(DATE_PRESET_3);
        v_2.addElement(DATE_PRESET_4);
        v_2.addElement(DATE_PRESET_5);

        // With the full list, these ten entries follow the thirteen above and occupy indexes 13 to
        // 22. DATE_PERIOD_RANGE and DATE_PRESET_0 are never listed and reach applySelection only
        // through customSelection.
        if (!visible) {
            v_2.addElement(DATE_DAY_TYPE2);
            v_2.addElement(DATE_DAY_TYPE3);
            v_2.addElement(DATE_QUARTER_TYPE2);
            v_2.addElement(DATE_QUARTER_TYPE3);
            v_2.addElement(DATE_YEAR_TYPE2);
            v_2.addElement(DATE_YEAR_TYPE3);
            v_2.addElement(DATE_CUSTOM_WEEK);
            v_2.addElement(DATE_CUSTOM_MONTH);
            v_2.addElement(DATE_CUSTOM_QUARTER);
            v_2.addElement(DATE_CUSTOM_YEAR);
        }
        dateBox = new JComboBox(v_2);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        add(dateBox);
        addSeparator();

        // Created before any listener is attached, so setFilter never meets a null default.
        defaultFilter = new LinkedList<FilterCondition>();
        defaultFilter.add(new FilterCondition(0, ConditionOperator.IS_ANY_VALUE,
                null, null,
                true));
        Vector<String> v_3 = new Vector<String>();
        v_3.addElement(LEVEL_NONE);
        v_3.addElement(LEVEL_NONE_ALT);
        levelBox = new JComboBox(v_3);
        // Caps the level box at its preferred size so the toolbar doesn't stretch it.
        levelBox.setMaximumSize(new Dimension((int) levelBox.getPreferredSize().getWidth(), (int) levelBox.getPreferredSize().getHeight()));
        add(levelBox);
        addSeparator();

        Vector<String> v_4 = new Vector<String>();
        v_4.addElement(RESOURCE_ALL);
        resourceBox = new JComboBox(v_4);
        // Resource names can be long, so the width is capped at 200 pixels while the height stays
        // at the preferred value.
        resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox.getPreferredSize().getHeight()));
        add(resourceBox);
        addSeparator();

        statusBox.addActionListener(new StatusSelectionListener(this, STATUS_ALL));
        typeBox.addActionListener(new TypeSelectionListener(this, TYPE_ALL));
        dateBox.addActionListener(new DateSelectionListener(this, DATE_ALL));
        attachLevelListener();
        attachResourceListener();
    }

    /**
     * Safe to call repeatedly: the previous action is removed first, so selections never trigger
     * duplicate handlers.
     */
    private void attachLevelListener() {
        if (levelAction != null) levelBox.removeActionListener(levelAction);
        levelAction = new LevelSelectionAction(this);
        levelBox.addActionListener(levelAction);
    }

    private void attachResourceListener() {
        if (resourceAction != null) resourceBox.removeActionListener(resourceAction);
        resourceAction = new ResourceSelectionAction(this);
        resourceBox.addActionListener(resourceAction);
    }

    /**
     * Logs strings[0] at level 10 when the cached flag is set, then returns the flag, reading it a
     * second time.
     */
    private boolean validateAccess() {
        if(UiHelper.getCachedFlag()) {
            Logger2.log(10, strings[0]);
        }
        return UiHelper.getCachedFlag();
    }

    /**
     * Builds a date filter for a label and a reference date, then stores it through setFilter. An
     * empty customSelection means the label is read from the date box, the ribbon combo in ribbon
     * mode; a null referenceDate means now and leaves referenceSet false, which makes the custom
     * period choices produce open ranges.
     */
    public void applySelection(String customSelection, GregorianCalendar referenceDate) {
        String selection_1;
        if (customSelection.equals("")) {
            selection_1 = ((String) getDateBox(false).getSelectedItem());
            if (DateFilterToolBar.sentinel != 0) {
                selection_1 = customSelection;
            }
        }
         else {
            selection_1 = customSelection;
        }
        boolean referenceSet = false;
        LinkedList<FilterCondition> dateFilter = null;
        GregorianCalendar current = new GregorianCalendar();
        if (referenceDate == null) {
            current.setTimeInMillis(System.currentTimeMillis());
            if (DateFilterToolBar.sentinel != 0) {
                current.setTimeInMillis(referenceDate.getTimeInMillis());
                referenceSet = true;
            }
        }
        else {
            current.setTimeInMillis(referenceDate.getTimeInMillis());
            referenceSet = true;
        }

        //-------------------- Calculate relevant date specifiers ----------------------------

        GregorianCalendar start = (GregorianCalendar) current.clone();
        // The day range ends one second before start plus one day, so each bound is inclusive and
        // the next period begins one second after this one ends.
        CalendarUtil.truncate(start, false);
        GregorianCalendar end = (GregorianCalendar) start.clone();
        CalendarUtil.truncate(end, false);
        end.add(GregorianCalendar.DAY_OF_YEAR, 1);
        end.add(GregorianCalendar.SECOND, -1);

        // Set after the day bounds and before DAY_OF_WEEK is read, so only the week calculation
        // depends on the document's first day of week.
        current.setFirstDayOfWeek(MainWindow.getDocument().getFirstDayOfWeek());

        int todayDowPos = current.get(GregorianCalendar.DAY_OF_WEEK);
        // Days back to the start of the week, kept in 0 to 6 by adding 7 before the modulo. For a
        // Wednesday (4) with Monday (2) first: (4 - 2 + 7) % 7 = 2, so the week runs from Monday
        // to the following Sunday at 23:59:59.
        int daysFromBegin = (todayDowPos - current.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar startWeek = (GregorianCalendar) current.clone();
        startWeek.add(GregorianCalendar.DAY_OF_MONTH, -daysFromBegin);
        CalendarUtil.truncate(startWeek, false);
        GregorianCalendar endWeek = (GregorianCalendar) startWeek.clone();
        endWeek.add(GregorianCalendar.DAY_OF_MONTH, 7);
        endWeek.add(GregorianCalendar.SECOND, -1);

        GregorianCalendar monthStart = (GregorianCalendar) current.clone();
        CalendarUtil.truncate(monthStart, true);
        GregorianCalendar monthEnd = (GregorianCalendar) monthStart.clone();
        monthEnd.add(GregorianCalendar.MONTH, 1);
        monthEnd.add(GregorianCalendar.SECOND, -1);

        int quarterIndex = CalendarUtil.getQuarter(current.get(GregorianCalendar.MONTH));
        GregorianCalendar quarterStart = (GregorianCalendar) current.clone();
        // The formula expects a quarter counted from one: quarter 3 gives month 6, which is July
        // in GregorianCalendar's zero-based months, and the end lands three months later minus one
        // second.
        quarterStart.set(GregorianCalendar.MONTH, (quarterIndex * 3) - 3);
        CalendarUtil.truncate(quarterStart, true);
        GregorianCalendar quarterEnd = (GregorianCalendar) quarterStart.clone();
        quarterEnd.add(GregorianCalendar.MONTH, 3);
        quarterEnd.add(GregorianCalendar.SECOND, -1);

        GregorianCalendar yearStart = (GregorianCalendar) current.clone();
        CalendarUtil.truncate(yearStart, true);
        // The month-level truncation happens before the month is set to January, so the year runs
        // from the first of January to one second before the next year.
        yearStart.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
        GregorianCalendar yearEnd = (GregorianCalendar) yearStart.clone();
        yearEnd.add(GregorianCalendar.YEAR, 1);
        yearEnd.add(GregorianCalendar.SECOND, -1);

        // All dates: the null filter becomes the any-value default in setFilter, and the method
        // returns early without evaluating the other labels.
        if (selection_1.equals(DATE_ALL)) {
            dateFilter = null;
            if (DateFilterToolBar.sentinel == 0) {
                dateIndex = getDateBox(false).getSelectedIndex();
                setFilter(FilterColumn.DATE, dateFilter, getDateBox(false).getSelectedIndex());
                return;
            }
        }
        // The dialog result must be 1 to proceed; otherwise the box goes back to the last accepted
        // index and no filter is stored.
        if (selection_1.equals(DATE_PERIOD_CUSTOM)) {
            ExpiryDateDialog.showDialog(MainWindow.instance);
            if (1 != ExpiryDateDialog.getResult()) {
                getDateBox(false).setSelectedIndex(dateIndex);
                return;
            }
            dateFilter = DateRangeFilter.create(ExpiryDateDialog.getStartDate(),
                    ExpiryDateDialog.getEndDate());
        } else if (selection_1.equals(DATE_DAY_TYPE2)) {
            dateFilter = DateTypeFilter.create(2, start.getTime(), end.getTime());
        } else if (selection_1.equals(DATE_WEEK_TYPE2)) {
            dateFilter = DateTypeFilter.create(2, startWeek.getTime(), endWeek.getTime());
        } else if (selection_1.equals(DATE_MONTH_TYPE2)) {
            dateFilter = DateTypeFilter.create(2, monthStart.getTime(), monthEnd.getTime());
        } else if (selection_1.equals(DATE_QUARTER_TYPE2)) {
            dateFilter = DateTypeFilter.create(2, quarterStart.getTime(), quarterEnd.getTime());
        } else if (selection_1.equals(DATE_YEAR_TYPE2)) {
            dateFilter = DateTypeFilter.create(2, yearStart.getTime(), yearEnd.getTime());
        } else if (selection_1.equals(DATE_DAY_TYPE3)) {
            dateFilter = DateTypeFilter.create(3, start.getTime(), end.getTime());
        } else if (selection_1.equals(DATE_WEEK_TYPE3)) {
            dateFilter = DateTypeFilter.create(3, startWeek.getTime(), endWeek.getTime());
        } else if (selection_1.equals(DATE_MONTH_TYPE3)) {
            dateFilter = DateTypeFilter.create(3, monthStart.getTime(), monthEnd.getTime());
        } else if (selection_1.equals(DATE_QUARTER_TYPE3)) {
            dateFilter = DateTypeFilter.create(3, quarterStart.getTime(), quarterEnd.getTime());
        } else if (selection_1.equals(DATE_YEAR_TYPE3)) {
            dateFilter = DateTypeFilter.create(3, yearStart.getTime(), yearEnd.getTime());
        } else if (selection_1.equals(DATE_CUSTOM_DAY)) {
            Date startDate = start.getTime();
            Date endDate = end.getTime();
            if (referenceSet) {
                dateFilter = DateRangeFilter.create(startDate, endDate);
            } else {
                dateFilter = OpenDateRangeFilter.create(startDate, endDate);
            }
        } else if ((selection_1.equals(DATE_CUSTOM_WEEK))) {
            Date startDate = startWeek.getTime();
            Date endDate = endWeek.getTime();
            if (referenceSet) {
                dateFilter = DateRangeFilter.create(startDate, endDate);
            } else {
                dateFilter = OpenDateRangeFilter.create(startDate, endDate);
            }
        } else if ((selection_1.equals(DATE_CUSTOM_MONTH))) {
            Date startDate = monthStart.getTime();
            Date endDate = monthEnd.getTime();
            if (referenceSet) {
                dateFilter = DateRangeFilter.create(startDate, endDate);
            } else {
                dateFilter = OpenDateRangeFilter.create(startDate, endDate);
            }
        } else if ((selection_1.equals(DATE_CUSTOM_QUARTER))) {
            Date startDate = quarterStart.getTime();
            Date endDate = quarterEnd.getTime();
            if (referenceSet) {
                dateFilter = DateRangeFilter.create(startDate, endDate);
            } else {
                dateFilter = OpenDateRangeFilter.create(startDate, endDate);
            }
        } else if ((selection_1.equals(DATE_CUSTOM_YEAR))) {
            Date startDate = yearStart.getTime();
            Date endDate = yearEnd.getTime();
            if (referenceSet) {
                dateFilter = DateRangeFilter.create(startDate, endDate);
            } else {
                dateFilter = OpenDateRangeFilter.create(startDate, endDate);
            }
        } else if (selection_1.equals(DATE_SINGLE)) {
            DateInputDialog.show(MainWindow.instance, InputMode.DATE);
            if (DateInputDialog.getResult() != 1) {
                return;
            }
            Date date = DateInputDialog.getDate();
            if (date != null) {
                dateFilter = SingleDateFilter.create(date);
            }
        } else if (selection_1.equals(DATE_PERIOD_RANGE)) {
            ExpiryDateDialog.showDialog(MainWindow.instance);
            if (1 == ExpiryDateDialog.getResult()) {
                dateFilter = PeriodFilter.create(ExpiryDateDialog.getStartDate(),
                        ExpiryDateDialog.getEndDate());
            }
        } else if (selection_1.equals(DATE_PRESET_1)) {
            dateFilter = DatePreset1Filter.create();
        } else if (selection_1.equals(DATE_PRESET_2)) {
            dateFilter = DatePreset2Filter.create();
        } else if (selection_1.equals(DATE_PRESET_3)) {
            dateFilter = DatePreset3Filter.create();
        } else if (selection_1.equals(DATE_PRESET_4)) {
            dateFilter = DatePreset4Filter.create();
        } else if (selection_1.equals(DATE_PRESET_5)) {
            dateFilter = DatePreset5Filter.create();
        } else if (selection_1.equals(DATE_PRESET_0)) {
            dateFilter = DatePreset0Filter.create();
        }
        // Any label not matched above also ends here with a null filter, so the date column
        // becomes any value.
        dateIndex = getDateBox(false).getSelectedIndex();
        setFilter(FilterColumn.DATE, dateFilter, getDateBox(false).getSelectedIndex());
    }

    /**
     * checkFields true always yields the toolbar's own box; otherwise the ribbon's combo is
     * returned when the window uses a ribbon, which lets populateLevels fill both.
     */
    public JComboBox getDateBox(boolean checkFields) {
        if (checkFields) return dateBox;
        if (MainWindow.isRibbon()) {
           return ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).filterCombo;
        }
        return dateBox;
    }

    public JComboBox getLevelBox(boolean checkFields) {
        if (checkFields) return levelBox;
        if (MainWindow.isRibbon()) {
            return ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).baselineCombo;
        }
        return levelBox;
    }

    public JComboBox getResourceBox(boolean checkFields) {
        if (checkFields) return resourceBox;
        if (MainWindow.isRibbon()) {
            return ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).resourceCombo;
        }
        return resourceBox;
    }

    public JComboBox getStatusBox(boolean checkFields) {
        if (checkFields) return statusBox;
        if (MainWindow.isRibbon()) {
            return ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).timescaleCombo;
        }
        return statusBox;
    }

    public JComboBox getTypeBox(boolean checkFields) {
        if (checkFields) return typeBox;
        if (MainWindow.isRibbon()) {
            return ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).trackingCombo;

        }
        return typeBox;
    }

    //-------------------------------------- GUI ----------------------------------------------//
    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setEnabled(boolean enabled) {
        Component[] components = this.getComponents();
        for (int i = 0; i < components.length; i++) {
            components[i].setEnabled(enabled);
            if (DateFilterToolBar.sentinel != 0) return;
        }
        super.setEnabled(enabled);
    }

    /**
     * Each setSelectedIndex fires the box's listener, so resetting goes through the normal
     * selection handling; the type box returns to defaultIndex only when the document has raw
     * lines.
     */
    public void reset() {
        getStatusBox(false).setSelectedIndex(0);
        if (MainWindow.hasRawLines()) {
            getTypeBox(false).setSelectedIndex(defaultIndex);
            if (DateFilterToolBar.sentinel != 0) {
            getTypeBox(false).setSelectedIndex(0);
            }
        }
        else getTypeBox(false).setSelectedIndex(0);
        getDateBox(false).setSelectedIndex(0);
        getLevelBox(false).setSelectedIndex(0);
        getResourceBox(false).setSelectedIndex(0);
        currentFilter = null;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    /**
     * A value that starts with the localized group prefix and a space is parsed as a resource
     * group against the document; populateResources adds group entries with the same prefix, so
     * they parse back here.
     */
    private LinkedList<FilterCondition> parseFilter(String value) {
        String constant = Messages.getMessage(strings[2]) + " ";
        if (value.startsWith(constant)) {
            LinkedList<FilterCondition> groupFilter = GroupFilterParser.parse(value.substring(constant.length()), MainWindow.getDocument());
            if (DateFilterToolBar.sentinel == 0) {
                return groupFilter;
            }
        }
        return FilterParser.parse(value);
    }

    public SearchFilter getState() {
        return currentState;
    }

    /**
     * Clears and refills values with the five "all" labels and zeroes the indexes, with the type
     * slot at defaultIndex when the document has raw lines.
     */
    private void resetValues() {
        values.clear();
        values.add(STATUS_ALL);
        values.add(TYPE_ALL);
        values.add(DATE_ALL);
        values.add(LEVEL_NONE);
        values.add(RESOURCE_ALL);
        for (int i = 0; i < selectedIndexes.length; i++) {
            selectedIndexes[i] = 0;
            if (DateFilterToolBar.sentinel != 0) return;
        }
        if (MainWindow.hasRawLines())
        selectedIndexes[1] = defaultIndex;
    }

    /**
     * Loads a saved search into the toolbar; nothing happens while FilterLock is held. readOnly
     * follows the search's negated flag.
     */
    public void setState(SearchFilter search) {
        if(FilterLock.isLocked()) return;
        currentState = search;
        readOnly = search.isNegated();
        ArrayList<Integer> indexes = search.getIntValues();

        if (indexes == null) {
            for (int i = 0; i < selectedIndexes.length; i++) {
                selectedIndexes[i] = 0;
                if (DateFilterToolBar.sentinel != 0) break;
            }
            if (DateFilterToolBar.sentinel == 0 && MainWindow.hasRawLines())
            selectedIndexes[1] = defaultIndex;
        }
        else {
            for (int i = 0; i < selectedIndexes.length; i++) {
                // A non-null index list must hold at least five entries, or get throws
                // IndexOutOfBoundsException.
                selectedIndexes[i] = indexes.get(i);
                if (DateFilterToolBar.sentinel != 0) break;
            }
        }
        if (DateFilterToolBar.sentinel == 0) {
            values.clear();
        }

        if(search.getStringValues() == null) {
            resetValues();
            if (DateFilterToolBar.sentinel != 0) {
                values.addAll(search.getStringValues());
            }
        }
         else {
            values.addAll(search.getStringValues());
        }

        // The ribbon check box mirrors the read-only flag loaded from the search.
        if (MainWindow.isRibbon()) ((RibbonState) JFrameRibbonTest.ribbonBar.ribbonContent).trackingCheckBox.setSelected(readOnly);
        // Raised before the boxes are reselected, so any setFilter reached through their listeners
        // only stores strings.
        updating = true;

        // A state whose value contains the strings[1] message is wiped back to defaults, keeping
        // its values and indexes in step with the reset.
        if (currentState.getValue().contains(Messages.getMessage(strings[1]))) {
            currentState.setValue("");
            resetValues();
            currentState.setValues(values, getIndexes());
        }

        if (search.hasNoStringValues()) {
            for (int i = 0; i < selectedIndexes.length; i++) {
                selectedIndexes[i] = 0;
                if (DateFilterToolBar.sentinel != 0) break;
            }
            if (DateFilterToolBar.sentinel == 0) {
                try {
                    getStatusBox(false).setSelectedIndex(0);
                    getTypeBox(false).setSelectedIndex(0);
                    getDateBox(false).setSelectedIndex(0);
                    getLevelBox(false).setSelectedIndex(0);
                    getResourceBox(false).setSelectedIndex(0);
                } catch (Exception ex) {
                    // selection failures are ignored
                }
            }
        } else {
            // Stored indexes can exceed the current item count, for example level 7 when only
            // levels 1 to 3 give five items, and JComboBox then throws IllegalArgumentException;
            // the catch leaves such boxes where they were.
            try {
                getStatusBox(false).setSelectedIndex(selectedIndexes[FilterColumn.STATUS.ordinal()]);
                getTypeBox(false).setSelectedIndex(selectedIndexes[FilterColumn.TYPE.ordinal()]);
                getDateBox(false).setSelectedIndex(selectedIndexes[FilterColumn.DATE.ordinal()]);
                getLevelBox(false).setSelectedIndex(selectedIndexes[FilterColumn.LEVEL.ordinal()]);
                getResourceBox(false).setSelectedIndex(selectedIndexes[FilterColumn.RESOURCE.ordinal()]);
            } catch (Exception ex) {
                // selection failures are ignored
            }
        }

        // Recomputed from the loaded strings the same way setFilter does: true only if every
        // column is any value.
        complete = false;
        complete = true;
        Data document = MainWindow.getDocument();
        String vv = values.get(FilterColumn.TYPE.ordinal());
        for (String value : values) {
            if (DateFilterToolBar.sentinel != 0) return;
            if ((!(document.isAnyValue(value)))) {
                complete = false;
                break;
            }
        }
    updating = false;
    }

    /**
     * Writes the any-value string into all five columns but leaves indexes, boxes and currentState
     * untouched.
     */
    public void resetToDefault() {
        Data data = MainWindow.getDocument();
        values.set(FilterColumn.STATUS.ordinal(), data.toFilterString(defaultFilter));
        values.set(FilterColumn.TYPE.ordinal(), data.toFilterString(defaultFilter));
        values.set(FilterColumn.DATE.ordinal(), data.toFilterString(defaultFilter));
        values.set(FilterColumn.LEVEL.ordinal(), data.toFilterString(defaultFilter));
        values.set(FilterColumn.RESOURCE.ordinal(), data.toFilterString(defaultFilter));
    }

    //--------------------------------------- OutlineLevelListener  -----------------------------------------------//
    @Override
    public void setMaxLevel(int level) {
        populateLevels(level);
        populateResources();
    }

    /**
     * Items are the two "none" labels followed by "1" through level, so level 3 gives five items
     * and level 0 or less gives only the two labels. In ribbon mode the ribbon combo is filled
     * first, then the toolbar's own box.
     */
    private void populateLevels(int level) {
        JComboBox combo = getLevelBox(false);
        combo.removeAllItems();
        combo.addItem(LEVEL_NONE);
        combo.addItem(LEVEL_NONE_ALT);
        int i = 1;
        do {
            if (i > level) {
                break;
            }
            combo.addItem(String.valueOf(i));
            ++i;
            if (DateFilterToolBar.sentinel != 0) return;
        } while (DateFilterToolBar.sentinel == 0);
        if (MainWindow.isRibbon()) {
            combo = getLevelBox(true);
            combo.removeAllItems();
            combo.addItem(LEVEL_NONE);
            combo.addItem(LEVEL_NONE_ALT);
            i = 1;
            do {
                if (i > level) {
                    break;
                }
                combo.addItem(String.valueOf(i));
                ++i;
                if (DateFilterToolBar.sentinel != 0) return;
            } while (DateFilterToolBar.sentinel == 0);
        }
    }

    /**
     * Out-of-memory errors propagate; any other failure to read the resources is logged and leaves
     * the box as it was.
     */
    private void populateResources() {
        List<SteelJResource> resourcesList;
        try {
            resourcesList = MainWindow.getDocument().getMergedData();
        } catch (OutOfMemoryError err) {
            throw err;
        } catch (Exception ex) {
            Logger2.error(strings[5]);
            return;
        }
        java.util.LinkedList<String> sortedList = new java.util.LinkedList<String>();
        for (SteelJResource resourceObj : resourcesList) {
            String resourceId = resourceObj.getName();
            if (DateFilterToolBar.sentinel != 0) break;
            // Resources with a null or empty name are skipped so the box holds only selectable
            // names.
            if ((!(resourceId == null)) && (!(resourceId.length() <= 0))) {
                sortedList.add(resourceId);
            }
        }

        // Natural String order, so it is case-sensitive and capitals sort before lowercase
        // letters.
        Collections.sort(sortedList);
        // Always fills the toolbar's own box; in ribbon mode that same box is then passed to the
        // ribbon window.
        JComboBox comboBox = getResourceBox(true);
        comboBox.removeAllItems();
        comboBox.addItem(RESOURCE_ALL);
        String OPT_PREFIX = null;
        for (String id: sortedList) {
            if (DateFilterToolBar.sentinel != 0) {
                OPT_PREFIX = id;
                break;
            }
            String resource = id;
            comboBox.addItem(resource);
        }
        if (OPT_PREFIX == null) {
            OPT_PREFIX = Messages.getMessage(strings[2]) + " ";
        }
        // Group entries carry the same prefix that parseFilter looks for, so choosing one leads to
        // a group filter.
        for (String val: (Set<String>) (Set) MainWindow.getDocument().getResourceGroups()) {
            comboBox.addItem(OPT_PREFIX + val);
            if (DateFilterToolBar.sentinel != 0) return;
        }
        if (MainWindow.isRibbon()) {
            ((JFrameRibbonTest) MainWindow.instance).attachComboBox(comboBox);
        }
    }

    @Override
    public void onRefreshStarted() {
    }

    @Override
    public void onRefreshFinished() {
    }

    /**
     * Only a non-empty selection, together with a provider, triggers repopulating the levels to
     * the tree's maximum depth.
     */
    @Override
    public void onSelectionChanged(Item item, List<Item> selection) {
        if (selection != null && selection.size() > 0) {
            refreshing = true;
            if (provider != null) {
                populateLevels(provider.getMaxDepth());
            }
            refreshing = false;
        }
    }

    @Override
    public void onDataChanged(List<SteelJResource> selection) {
        // Only a non-empty change list rebuilds the resource box; refreshing stays raised for the
        // duration.
        if (selection != null && selection.size() > 0) {
            refreshing = true;
            populateResources();
            refreshing = false;
        }
    }
    // ----------------------------  Custom accessors -----------------------------------------

    static ComboItem getOwner(DateFilterToolBar toolBar) {
        // Package-level static accessors give classes in this package access to private members
        // without making those members public.
        return toolBar.owner;
    }

    static boolean validateAccessFor(DateFilterToolBar toolBar) {
        return toolBar.validateAccess();
    }

    /**
     * The list is raw, so element types are not checked at this call.
     */
    static void setFilterFor(DateFilterToolBar toolBar, FilterColumn cTYPE, LinkedList filterSt, int index) {
        toolBar.setFilter(cTYPE, filterSt, index);
    }

    static boolean isRefreshing(DateFilterToolBar toolBar) {
        return toolBar.refreshing;
    }

    static LinkedList parseFilterFor(DateFilterToolBar toolBar, String value) {
        return toolBar.parseFilter(value);
    }

    // second step of the embedded string decoding: XOR with a five-value key
    private static String fromXorChars(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0: key = '-'; break;
                case 1: key = 2; break;
                case 2: key = '4'; break;
                case 3: key = 'u'; break;
                default: key = 'q'; break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    // first step of the embedded string decoding; single characters are XORed here
    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            // Arrays of two or more characters are returned unchanged, leaving all work to
            // fromXorChars.
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 113;
        return chars;
    }

    /**
     * Set through setReadOnly or by setState from the search's negated flag; while it is true,
     * hasUnknownValues always reports true.
     */
    private boolean readOnly = false;
}
