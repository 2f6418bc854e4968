/*
 * Builds a Swing toolbar of five combo boxes (status, type, date, level, resource) and keeps the
 * current choice of each as a string in filterValues, one slot per FilterField ordinal. The combo
 * actions are built around this toolbar, and the package-level access methods give other classes a
 * path to its private updateFilter, parseResource, owner and refreshing flag. updateFilter turns a
 * DateRange list into the project's filter string, stores it, and, unless setFilterState is in
 * progress, rebuilds filterState, opens a FilterWindow and asks the owning ResultsPanel to update.
 * applyDatePreset maps the date box's choice to ranges computed from today or a given date, and
 * tasksChanged and resourcesChanged repopulate the level and resource boxes. init must run before
 * any other method, because it creates the boxes, filterValues, filterState and anyFilter.
 */
package com.brabeza.printpreview;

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
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.DateRange;
import com.brabeza.FilterOption;
import com.brabeza.Project;
import com.brabeza.ResourceEntry;
import com.brabeza.Task;

/**
 * Registers itself with Registry during init, and listens for task and resource changes to keep
 * the level and resource boxes current.
 */
public class FilterToolBar extends JToolBar implements FilterChangeListener, PanelLifecycle {


    /**
     * resetValues fills this in status, type, date, level, resource order, while updateFilter and
     * setFilterState index it by FilterField ordinal, so those two orders must agree.
     */
    private ArrayList<String> filterValues = null;

    private JComboBox statusBox;
    private JComboBox typeBox;
    private JComboBox dateBox;
    private JComboBox levelBox;
    private JComboBox resourceBox;
    private ResultsPanel owner = null;
    SavedFilter savedFilter = null;
    /**
     * The date box index to restore when the custom range dialog is cancelled; it is updated after
     * every date choice that reaches updateFilter.
     */
    private int lastDateIndex = 0;
    /**
     * When false, init adds ten more date options; isVisible reports this flag instead of Swing's
     * own visibility state.
     */
    private boolean visible = false;
    FilterController controller;
    /**
     * A single IS_ANY_VALUE range, used by updateFilter whenever it is given null dates and by
     * clearFilters for every field.
     */
    LinkedList<DateRange> anyFilter = null;
    FilterState filterState = null;
    /**
     * True only while setFilterState runs, so listener calls to updateFilter during that time just
     * record values without rebuilding state or opening a window.
     */
    private boolean updating = false;
    /**
     * Kept so that rebinding first removes the previous listener, so the box never ends up with
     * two level or resource actions.
     */
    private Action levelAction = null;
    private Action resourceAction = null;
    /**
     * Set only by the second constructor; when it is null, tasksChanged leaves the level box
     * untouched.
     */
    private FilterDataSource dataSource = null;
    /**
     * True while tasksChanged or resourcesChanged repopulate a box, during which removeAllItems
     * and addItem can fire the box's action listeners; accessRefreshing exposes it.
     */
    private boolean refreshing = false;

    /**
     * Public and static, so one value is shared by every toolbar; several methods copy it into a
     * local at entry.
     */
    public static boolean refreshFlag;
    /**
     * Five messages: index 3 labels the toolbar, 2 is the resource group prefix, 0 marks display
     * names that setFilterState resets, and 1 and 4 are dialog messages. Indices 0, 2 and 3 also
     * pass through StringDecoder.decode where they are used.
     */
    private static final String[] strings = {decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

    /**
     * Each constant passes through decodeChars, decodeString and StringDecoder.decode during class
     * initialization. The same strings are the combo box entries, the initial filterValues and the
     * keys that applyDatePreset compares with equals, so a label doubles as a value.
     */
    public static final String statusAll = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String typeAll = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String dateAll = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String levelAll = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String resourceAll = StringDecoder.decode(decodeString(decodeChars("")));

    public static final String weekPreset = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String weekPresetAlt = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String monthPreset = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String monthPresetAlt = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String dayPreset = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String dayPresetAlt = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String quarterPreset = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String quarterPresetAlt = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String yearPreset = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String yearPresetAlt = StringDecoder.decode(decodeString(decodeChars("")));

    public static final String dayRange = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String weekRange = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String monthRange = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String quarterRange = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String yearRange = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String customRange = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String specificDate = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String customPeriod = StringDecoder.decode(decodeString(decodeChars("")));

    public static final String datePreset1 = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String datePreset2 = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String datePreset3 = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String datePreset4 = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String datePreset5 = StringDecoder.decode(decodeString(decodeChars("")));

    public static final String statusOption4 = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String statusOption2 = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String statusOption3 = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String statusOption1 = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String statusOption5 = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String statusOption6 = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String statusOption7 = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String typeOption1 = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String typeOption2 = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String typeOption3 = StringDecoder.decode(decodeString(decodeChars("")));

    public static final String datePreset6 = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String extraLabel1 = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String extraLabel2 = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String extraLabel3 = StringDecoder.decode(decodeString(decodeChars("")));
    public static final String levelOption1 = StringDecoder.decode(decodeString(decodeChars("")));


    /**
     * Builds a toolbar without a data source, so tasksChanged never refills its level box.
     */
    public FilterToolBar(String filterName, ResultsPanel owner, boolean visible) {
        super(filterName);
        this.visible = visible;
        init(owner);
    }

    /**
     * Always visible, so the date box gets only the shorter option list, and it reads the maximum
     * level from source when tasks change.
     */
    public FilterToolBar(String filterName, ResultsPanel owner, FilterDataSource source) {
        super(filterName);
        this.visible = true;
        dataSource = source;
        init(owner);
    }

    /**
     * A null list falls back to anyFilter, so for example updateFilter(FilterField.DATE, null)
     * stores the project's any-value string in the DATE slot. filterState must already exist,
     * since its name is carried into the rebuilt state; the window receives its own FilterState
     * built from the same values.
     */
    private void updateFilter(FilterField updateType, LinkedList<DateRange> dates) {
        if (null == dates) {
            dates = anyFilter;
        }
        String v = SPVFrame.getProject().toFilterString(dates);
        filterValues.set(updateType.ordinal(), v);
        if (!updating) {
            filterState = new FilterState(filterState.getName(), filterValues);
            // The value is stored and filterState rebuilt even when the frame isn't loaded or
            // configuration is suspended; only the window and the owner refresh are skipped.
            if (SPVFrame.isLoaded() && !ConfigState.isSuspended()) {
                FilterWindow window = new FilterWindow(AppContext.getInstance().getDocument().getFrame(), new FilterState(filterState.getName(), filterValues));
                SPVFrame.open(window);
                owner.update(false, this);
            }
        }
    }

    public void init(ResultsPanel panel) {
        boolean sep = refreshFlag;
        Registry.getInstance().register(this);
        owner = panel;
        setFloatable(false);
        // strings[3] is decoded a second time here, on top of the two stages applied when the
        // class was initialized.
        JLabel label = new JLabel(StringDecoder.decode(strings[3]));
        add(label);
        addSeparator();
        controller = new FilterController(this);

        FilterField[] fieldEnum = FilterField.values();
        filterValues = new ArrayList<String>(fieldEnum.length);
        // filterValues must be filled before the empty-named FilterState is created from it.
        resetValues();
        filterState = new FilterState("", filterValues);

        Vector v = new Vector();

        v.addElement(statusAll);
        v.addElement(statusOption1);
        v.addElement(statusOption2);
        v.addElement(statusOption3);
        v.addElement(statusOption4);
        v.addElement(statusOption5);
        v.addElement(statusOption6);
        v.addElement(statusOption7);

        statusBox = new JComboBox(v);
        // JToolBar lays its children out with BoxLayout, which would stretch a combo box to any
        // width. Capping the maximum at the preferred size keeps each box at the width its entries
        // need.
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        add(statusBox);
        addSeparator();

        v = new Vector();
        v.addElement(typeAll);
        v.addElement(typeOption1);
        v.addElement(typeOption2);
        v.addElement(typeOption3);
        typeBox = new JComboBox(v);
        typeBox.setMaximumSize(typeBox.getPreferredSize());
        add(typeBox);
        addSeparator();

        // Later code matches on the entry text, not on its position, but lastDateIndex records a
        // position, so the order only has to stay stable for a single toolbar.
        v = new Vector();
        v.addElement(dateAll);
        v.addElement(dayRange);
        v.addElement(customRange);
        v.addElement(weekPreset);
        v.addElement(weekPresetAlt);
        v.addElement(monthPreset);
        v.addElement(monthPresetAlt);
        v.addElement(specificDate);
        v.addElement(datePreset1);
        v.addElement(datePreset2);
        v.addElement(datePreset3);
        v.addElement(datePreset4);
        v.addElement(datePreset5);

        // These ten options, among them the day, quarter and year presets and the four range
        // kinds, appear only when visible is false. applyDatePreset still handles them when they
        // are passed as timeRangeVal.
        if (!visible) {

            v.addElement(dayPreset);
            v.addElement(dayPresetAlt);
            v.addElement(quarterPreset);
            v.addElement(quarterPresetAlt);
            v.addElement(yearPreset);
            v.addElement(yearPresetAlt);
            v.addElement(weekRange);
            v.addElement(monthRange);
            v.addElement(quarterRange);
            v.addElement(yearRange);
        }
        dateBox = new JComboBox(v);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        add(dateBox);
        addSeparator();

        anyFilter = new LinkedList<DateRange>();
        anyFilter.add(new DateRange(0, FilterOption.IS_ANY_VALUE, null, null, true));

        v = new Vector();
        v.addElement(levelAll);
        v.addElement(levelOption1);
        levelBox = new JComboBox(v);
        levelBox.setMaximumSize(new Dimension((int) levelBox.getPreferredSize().getWidth(), (int) levelBox.getPreferredSize().getHeight()));
        add(levelBox);
        addSeparator();

        v = new Vector();
        v.addElement(resourceAll);

        resourceBox = new JComboBox(v);
        // A fixed width of 200 keeps long resource names from widening the toolbar; the entries
        // themselves are added later by refreshResources.
        resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox.getPreferredSize().getHeight()));
        add(resourceBox);
        addSeparator();

        // The listeners are attached only after every box and anyFilter exist, so any event a box
        // fires finds the toolbar's state in place.
        statusBox.addActionListener(new StatusComboAction(this, statusAll));
        typeBox.addActionListener(new TypeComboAction(this, typeAll));
        dateBox.addActionListener(new DateComboAction(this, dateAll));
        bindLevelAction();
        bindResourceAction();

        if (sep) {
            SPVFrame.stateToggle = !SPVFrame.stateToggle;
        }
    }

    /**
     * Removing the old action before adding a new one means repeated binding leaves exactly one
     * level action on the box.
     */
    private void bindLevelAction() {
        if (levelAction != null) {
            levelBox.removeActionListener(levelAction);
        }
        levelAction = new LevelComboAction(this);
        levelBox.addActionListener(levelAction);
    }

    private void bindResourceAction() {
        if (resourceAction != null) {
            resourceBox.removeActionListener(resourceAction);
        }
        resourceAction = new ResourceComboAction(this);
        resourceBox.addActionListener(resourceAction);
    }

    /**
     * Returns true exactly when SwingHelper's flag is set, after first showing dialog 10 with
     * message strings[1]. The flag is read twice, once for the dialog and once for the result.
     */
    private boolean checkAllowed() {
        if (SwingHelper.isFlagSet()) {
            Dialogs.show(10, strings[1]);
        }
        return SwingHelper.isFlagSet();
    }

    public void applyDatePreset(String timeRangeVal, GregorianCalendar explicitDate) {
        boolean sep = refreshFlag;
        // An empty timeRangeVal means the date box's current selection decides the preset.
        String selected = timeRangeVal.equals("") ? (String) dateBox.getSelectedItem() : timeRangeVal;
        GregorianCalendar current = new GregorianCalendar();
        boolean datePassed = false;
        // With no explicit date, the current time is used and datePassed stays false. An explicit
        // date sets datePassed, which switches each preset from ofKind or currentRange to within
        // or fixedRange.
        if (explicitDate == null) {
            current.setTimeInMillis(System.currentTimeMillis());
            if (sep) {
                current.setTimeInMillis(explicitDate.getTimeInMillis());
                datePassed = true;
            }
        } else {
            current.setTimeInMillis(explicitDate.getTimeInMillis());
            datePassed = true;
        }
        // Every period's bounds are computed up front, whether or not the selection needs them.
        // Each end is the start of the next period minus one second, so it is an inclusive upper
        // bound.
        GregorianCalendar start = (GregorianCalendar) current.clone();
        CalendarUtil.truncate(start, false);
        GregorianCalendar end = (GregorianCalendar) start.clone();
        CalendarUtil.truncate(end, false);
        end.add(Calendar.DAY_OF_YEAR, 1);
        end.add(Calendar.SECOND, -1);

        // The project's first day of week is set before the weekday math. start and end were
        // cloned earlier and don't carry it, while the week, month, quarter and year clones do.
        current.setFirstDayOfWeek(SPVFrame.getProject().getFirstDayOfWeek());

        int day_of_week = current.get(Calendar.DAY_OF_WEEK);
        // Adding 7 keeps the offset non-negative. For a Wednesday (4) with Monday (2) first, the
        // offset is (4 - 2 + 7) % 7 = 2, so weekStart steps back two days; for a Sunday (1) it is
        // 6.
        int dowOffset = (day_of_week - current.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar weekStart = (GregorianCalendar) current.clone();
        weekStart.add(Calendar.DAY_OF_MONTH, -dowOffset);
        CalendarUtil.truncate(weekStart, false);
        GregorianCalendar weekEnd = (GregorianCalendar) weekStart.clone();
        weekEnd.add(Calendar.DAY_OF_MONTH, 7);
        weekEnd.add(Calendar.SECOND, -1);

        GregorianCalendar monthStart = (GregorianCalendar) current.clone();

        CalendarUtil.truncate(monthStart, true);
        GregorianCalendar monthEnd = (GregorianCalendar) monthStart.clone();
        monthEnd.add(Calendar.MONTH, 1);
        monthEnd.add(Calendar.SECOND, -1);

        // The formula quarter * 3 - 3 expects quarterOf to return 1 to 4, which gives the
        // zero-based Calendar months 0, 3, 6 or 9; for example, quarter 2 starts in month 3,
        // April.
        int quarter = CalendarUtil.quarterOf(current.get(Calendar.MONTH));
        GregorianCalendar quarterStart = (GregorianCalendar) current.clone();
        quarterStart.set(Calendar.MONTH, quarter * 3 - 3);
        CalendarUtil.truncate(quarterStart, true);
        GregorianCalendar quarterEnd = (GregorianCalendar) quarterStart.clone();
        quarterEnd.add(Calendar.MONTH, 3);
        quarterEnd.add(Calendar.SECOND, -1);

        // The month is forced to January after truncation, so the range covers the calendar year
        // of current.
        GregorianCalendar yearStart = (GregorianCalendar) current.clone();
        CalendarUtil.truncate(yearStart, true);
        yearStart.set(Calendar.MONTH, Calendar.JANUARY);
        GregorianCalendar yearEnd = (GregorianCalendar) yearStart.clone();
        yearEnd.add(Calendar.YEAR, 1);
        yearEnd.add(Calendar.SECOND, -1);

        LinkedList<DateRange> dates = null;

        // "All" stores null, which updateFilter replaces with anyFilter, and it returns before the
        // presets below are tested.
        if (selected.equals(FilterToolBar.dateAll)) {
            dates = null;
            if (!sep) {
                lastDateIndex = dateBox.getSelectedIndex();
                updateFilter(FilterField.DATE, dates);
                return;
            }
        }

        // TimeSelect returns 1 when the user accepts. Any other result restores the previous date
        // selection and returns without touching the filter.
        if (selected.equals(FilterToolBar.customRange)) {
            TimeSelect.show(SPVFrame.mainFrame);
            if (1 != TimeSelect.getResult()) {
                dateBox.setSelectedIndex(lastDateIndex);
                return;
            }
            dates = DateRange.between(TimeSelect.getFrom(), TimeSelect.getTo());
        } else if (selected.equals(dayPreset)) {
            if (datePassed) {
                dates = DateRange.within(start.getTime(), end.getTime(), true);
            } else {
                dates = DateRange.ofKind(2, start.getTime(), end.getTime());
            }
        } else if (selected.equals(weekPreset)) {
            if (datePassed) {
                dates = DateRange.within(weekStart.getTime(), weekEnd.getTime(), true);
            } else {
                dates = DateRange.ofKind(2, weekStart.getTime(), weekEnd.getTime());
            }
        } else if (selected.equals(monthPreset)) {
            if (datePassed) {
                dates = DateRange.within(monthStart.getTime(), monthEnd.getTime(), true);
            } else {
                dates = DateRange.ofKind(2, monthStart.getTime(), monthEnd.getTime());
            }
        } else if (selected.equals(quarterPreset)) {
            if (datePassed) {
                dates = DateRange.within(quarterStart.getTime(), quarterEnd.getTime(), true);
            } else {
                dates = DateRange.ofKind(2, quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (selected.equals(yearPreset)) {
            if (datePassed) {
                dates = DateRange.within(yearStart.getTime(), yearEnd.getTime(), true);
            } else {
                dates = DateRange.ofKind(2, yearStart.getTime(), yearEnd.getTime());
            }
        } else if (selected.equals(dayPresetAlt)) {
            if (datePassed) {
                dates = DateRange.within(start.getTime(), end.getTime(), false);
            } else {
                dates = DateRange.ofKind(3, start.getTime(), end.getTime());
            }
        } else if (selected.equals(weekPresetAlt)) {
            if (datePassed) {
                dates = DateRange.within(weekStart.getTime(), weekEnd.getTime(), false);
            } else {
                dates = DateRange.ofKind(3, weekStart.getTime(), weekEnd.getTime());
            }
        } else if (selected.equals(monthPresetAlt)) {
            if (datePassed) {
                dates = DateRange.within(monthStart.getTime(), monthEnd.getTime(), false);
            } else {
                dates = DateRange.ofKind(3, monthStart.getTime(), monthEnd.getTime());
            }
        } else if (selected.equals(quarterPresetAlt)) {
            if (datePassed) {
                dates = DateRange.within(quarterStart.getTime(), quarterEnd.getTime(), false);
            } else {
                dates = DateRange.ofKind(3, quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (selected.equals(yearPresetAlt)) {
            if (datePassed) {
                dates = DateRange.within(yearStart.getTime(), yearEnd.getTime(), false);
            } else {
                dates = DateRange.ofKind(3, yearStart.getTime(), yearEnd.getTime());
            }
        } else if (selected.equals(dayRange)) {
            if (datePassed) {
                dates = DateRange.fixedRange(start.getTime(), end.getTime());
            } else {
                dates = DateRange.currentRange(start.getTime(), end.getTime());
            }
        } else if (selected.equals(weekRange)) {
            if (datePassed) {
                dates = DateRange.fixedRange(weekStart.getTime(), weekEnd.getTime());
            } else {
                dates = DateRange.currentRange(weekStart.getTime(), weekEnd.getTime());
            }
        } else if (selected.equals(monthRange)) {
            if (datePassed) {
                dates = DateRange.fixedRange(monthStart.getTime(), monthEnd.getTime());
            } else {
                dates = DateRange.currentRange(monthStart.getTime(), monthEnd.getTime());
            }
        } else if (selected.equals(quarterRange)) {
            if (datePassed) {
                dates = DateRange.fixedRange(quarterStart.getTime(), quarterEnd.getTime());
            } else {
                dates = DateRange.currentRange(quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (selected.equals(yearRange)) {
            if (datePassed) {
                dates = DateRange.fixedRange(yearStart.getTime(), yearEnd.getTime());
            } else {
                dates = DateRange.currentRange(yearStart.getTime(), yearEnd.getTime());
            }
        } else if (selected.equals(specificDate)) {
            DateDialog.show(SPVFrame.mainFrame, PickerMode.DATE);
            if (DateDialog.getResult() != 1) {
                return;
            }
            Date date = DateDialog.getDate();
            if (date != null) {
                dates = DateRange.on(date);
            }
        } else if (selected.equals(customPeriod)) {
            TimeSelect.show(SPVFrame.mainFrame);
            if (1 == TimeSelect.getResult()) {
                dates = DateRange.period(TimeSelect.getFrom(), TimeSelect.getTo());
            }
        } else if (selected.equals(datePreset1)) {
            dates = DateRange.presetRange1();
        } else if (selected.equals(datePreset2)) {
            dates = DateRange.presetRange2();
        } else if (selected.equals(datePreset3)) {
            dates = DateRange.presetRange3();
        } else if (selected.equals(datePreset4)) {
            dates = DateRange.presetRange4();
        } else if (selected.equals(datePreset5)) {
            dates = DateRange.presetRange5();
        } else if (selected.equals(datePreset6)) {
            dates = DateRange.presetRange6();
        }
        // Any selection that matched none of the branches also arrives here with dates null, which
        // stores the any-value filter.
        lastDateIndex = dateBox.getSelectedIndex();
        updateFilter(FilterField.DATE, dates);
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
        return visible;
    }

    @Override
    public void setEnabled(boolean enabled) {
        boolean sep = refreshFlag;
        // Each child component is switched before the toolbar itself, so the boxes and the label
        // follow the toolbar's enabled state.
        Component[] components = getComponents();
        int length = components.length;
        int index = 0;
        while (index < length) {
            components[index].setEnabled(enabled);
            index++;
            if (sep) {
                return;
            }
            if (sep) {
                break;
            }
        }
        super.setEnabled(enabled);
    }

    /**
     * JComboBox fires its action listeners on every setSelectedIndex call, so each box's action
     * runs once with its first entry. savedFilter is cleared only here.
     */
    public void reset() {
        statusBox.setSelectedIndex(0);
        typeBox.setSelectedIndex(0);
        dateBox.setSelectedIndex(0);
        levelBox.setSelectedIndex(0);
        resourceBox.setSelectedIndex(0);
        savedFilter = null;
    }

    /**
     * Callers get the same list that updateFilter and setFilterState change, not a snapshot of it.
     */
    public ArrayList<String> getFilterValues() {
        return filterValues;
    }

    // Entries starting with the group prefix select a whole resource group.
    private LinkedList<DateRange> parseResource(String name) {
        // The prefix matches the one refreshResources puts before group entries. For an entry made
        // of the prefix, a space and "Design", forResource gets "Design" and true; any other name
        // is passed whole with false.
        String prefix = StringDecoder.decode(strings[2]) + " ";
        if (name.startsWith(prefix)) {
            return DateRange.forResource(name.substring(prefix.length()), true, SPVFrame.getProject());
        }
        return DateRange.forResource(name, false, SPVFrame.getProject());
    }

    public FilterState getFilterState() {
        return filterState;
    }

    private void resetValues() {
        filterValues.clear();
        filterValues.add(statusAll);
        filterValues.add(typeAll);
        filterValues.add(dateAll);
        filterValues.add(levelAll);
        filterValues.add(resourceAll);
    }

    public void setFilterState(FilterState state) {
        // Nothing happens at all while FilterLock is active, not even storing the state.
        if (!FilterLock.isActive()) {
            this.filterState = state;
            updating = true;
            // A display name containing decoded strings[0] turns the given state into an unnamed
            // one holding the all-entries values. Note that this changes the caller's object.
            if (this.filterState.getDisplayName().contains(StringDecoder.decode(strings[0]))) {
                this.filterState.setName("");
                resetValues();
                this.filterState.setValues(filterValues);
            }
            applyValues: {
                // A default state selects each box's first entry and leaves applyValues without
                // copying the state's values into filterValues.
                if (state.isDefault()) {
                    getStatusBox().setSelectedIndex(0);
                    getTypeBox().setSelectedIndex(0);
                    getDateBox().setSelectedIndex(0);
                    getLevelBox().setSelectedIndex(0);
                    getResourceBox().setSelectedIndex(0);
                    if (!refreshFlag) {
                        break applyValues;
                    }
                }
                // On a non-editable JComboBox, setSelectedItem ignores a value that isn't among
                // its entries. The copy into filterValues runs after the selections, so whatever
                // the fired listeners recorded is overwritten by the state's values.
                ArrayList list = state.getValues();
                getStatusBox().setSelectedItem(list.get(FilterField.STATUS.ordinal()));
                getTypeBox().setSelectedItem(list.get(FilterField.TYPE.ordinal()));
                getDateBox().setSelectedItem(list.get(FilterField.DATE.ordinal()));
                getLevelBox().setSelectedItem(list.get(FilterField.LEVEL.ordinal()));
                getResourceBox().setSelectedItem(list.get(FilterField.RESOURCE.ordinal()));
                filterValues.clear();
                filterValues.addAll(list);
            }
            updating = false;
        }
    }

    /**
     * Only the stored strings change. The boxes keep their selections, and neither filterState nor
     * the owner is updated.
     */
    public void clearFilters() {
        Project project = SPVFrame.getProject();
        filterValues.set(FilterField.STATUS.ordinal(), project.toFilterString(anyFilter));
        filterValues.set(FilterField.TYPE.ordinal(), project.toFilterString(anyFilter));
        filterValues.set(FilterField.DATE.ordinal(), project.toFilterString(anyFilter));
        filterValues.set(FilterField.LEVEL.ordinal(), project.toFilterString(anyFilter));
        filterValues.set(FilterField.RESOURCE.ordinal(), project.toFilterString(anyFilter));
    }

    /**
     * Rebuilding the levels also rebuilds the resource list, but unlike tasksChanged and
     * resourcesChanged this path doesn't set the refreshing flag.
     */
    public void setLevelCount(int count) {
        fillLevels(count);
        refreshResources();
    }

    /**
     * The box gets the two fixed entries and then "1" to count, so a count of 3 gives five entries
     * and zero or less gives two. Clearing the box loses the previous selection.
     */
    private void fillLevels(int count) {
        boolean sep = refreshFlag;
        JComboBox box = getLevelBox();
        box.removeAllItems();
        box.addItem(levelAll);
        box.addItem(levelOption1);
        int level = 1;
        while (level <= count) {
            box.addItem(String.valueOf(level));
            level++;
            if (sep) {
                break;
            }
        }
    }

    private void refreshResources() {
        boolean sep = refreshFlag;
        LinkedList resources;
        // OutOfMemoryError is rethrown unchanged. Any other exception shows error strings[4] and
        // returns before the box is cleared, so the old entries stay.
        try {
            resources = SPVFrame.getProject().getResources();
        } catch (OutOfMemoryError e) {
            throw e;
        } catch (Exception e) {
            Dialogs.showError(strings[4]);
            return;
        }
        // Null and empty names are skipped and duplicates are kept. Sorting is by
        // String.compareTo, so "A" and "b" sort before "a".
        LinkedList<String> names = new LinkedList<>();
        Iterator iterator = resources.iterator();
        while (true) {
            if (iterator.hasNext()) {
                String name = ((ResourceEntry) iterator.next()).getName();
                if (sep) {
                    break;
                }
                if (name != null && name.length() > 0) {
                    names.add(name);
                }
                if (!sep) {
                    continue;
                }
            }
            Collections.sort(names);
            break;
        }
        // The box becomes the all entry, then the sorted names, then one prefixed entry per
        // resource group, in the order the project's set yields them.
        JComboBox box = getResourceBox();
        box.removeAllItems();
        box.addItem(resourceAll);
        Iterator nameIterator = names.iterator();
        String entry;
        while (true) {
            if (nameIterator.hasNext()) {
                entry = (String) nameIterator.next();
                if (sep) {
                    break;
                }
                box.addItem(entry);
                if (!sep) {
                    continue;
                }
            }
            // The same prefix plus a space that parseResource strips, so a group entry chosen in
            // the box maps back to its group.
            entry = StringDecoder.decode(strings[2]) + " ";
            break;
        }
        String prefix = entry;
        for (String group : (Set<String>) (Set) SPVFrame.getProject().getResourceGroups()) {
            box.addItem(prefix + group);
            if (sep) {
                break;
            }
        }
    }

    /**
     * This hook and afterUpdate have no work to do before or after an update.
     */
    public void beforeUpdate() {}

    public void afterUpdate() {}

    /**
     * An empty or null task list changes nothing. Only the level box is refilled here, from the
     * data source's maximum level.
     */
    public void tasksChanged(Task task, List<Task> tasks) {
        if (tasks != null && tasks.size() > 0) {
            refreshing = true;
            if (dataSource != null) {
                fillLevels(dataSource.getMaxLevel());
            }
            refreshing = false;
        }
    }

    /**
     * An empty or null list keeps the current entries. Otherwise the resource box is rebuilt from
     * the project, not from the list passed in.
     */
    public void resourcesChanged(List<ResourceEntry> resources) {
        if (resources != null && resources.size() > 0) {
            refreshing = true;
            refreshResources();
            refreshing = false;
        }
    }

    /**
     * This static method and the four after it are package-level and let other classes reach the
     * toolbar's private owner, checkAllowed, updateFilter, refreshing flag and parseResource.
     */
    static ResultsPanel accessOwner(FilterToolBar toolBar) {
        return toolBar.owner;
    }

    static boolean accessCheckAllowed(FilterToolBar toolBar) {
        return toolBar.checkAllowed();
    }

    static void accessUpdateFilter(FilterToolBar toolBar, FilterField field, LinkedList list) {
        toolBar.updateFilter(field, list);
    }

    static boolean accessRefreshing(FilterToolBar toolBar) {
        return toolBar.refreshing;
    }

    static LinkedList accessParseResource(FilterToolBar toolBar, String name) {
        return toolBar.parseResource(name);
    }

    // First stage of decoding the obfuscated string constants.
    private static char[] decodeChars(String value) {
        // Works in place on the array from toCharArray. A one-character array has that character
        // XORed with 0x7c, and an array of two or more characters is returned unchanged.
        char[] chars = value.toCharArray();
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
        current[0] ^= 0x7c;
        return result;
    }

    // Second stage: XOR with a repeating five-value key.
    private static String decodeString(char[] chars) {
        // Each character at index i is XORed in place with the key at i mod 5, in the order 33,
        // 11, 111, 85, 124; for example, index 7 uses 7 % 5 = 2, so 111. The loop alternates
        // between XORing one character and checking the limit, and the finished text is interned.
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int done;
        if (length <= 1) {
            done = 0;
        } else {
            done = 1;
        }
        while (true) {
            if (done != 0) {
                if (limit <= index) {
                    return new String(buffer).intern();
                }
                done = 0;
                continue;
            }
            char[] target = buffer;
            int position = index;
            while (true) {
                char c = target[position];
                int key;
                switch (index % 5) {
                    case 0:
                        key = 33;
                        break;
                    case 1:
                        key = 11;
                        break;
                    case 2:
                        key = 111;
                        break;
                    case 3:
                        key = 85;
                        break;
                    default:
                        key = 124;
                        break;
                }
                target[position] = (char) (c ^ key);
                index++;
                if (limit != 0) {
                    done = 1;
                    break;
                }
                target = buffer;
                position = limit;
            }
        }
    }
}
