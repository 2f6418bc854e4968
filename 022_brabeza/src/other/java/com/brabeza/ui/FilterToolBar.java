/*
 * Builds a Swing toolbar of five combo boxes (status, type, date, level and resource) and turns
 * each selection into a criteria string. Each string is stored at that column's FilterColumn
 * ordinal in values, and the chosen index goes into selectedIndexes. setCriteria, reached from
 * updateDateRange and the static setCriteriaFor bridge, serializes criteria through the current
 * document, recomputes modified and rebuilds filterState; when the project is dirty and not
 * loading, it also pushes a ViewState and refreshes the owner. In ribbon mode the getXBox(false)
 * accessors return the ribbon panel's combos, so reset and setFilterState drive whichever set is
 * on screen.
 */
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

import com.brabeza.Criteria;
import com.brabeza.CustomRangeCriteria;
import com.brabeza.DataSource;
import com.brabeza.DateRangeCriteria;
import com.brabeza.DateTimeCriteria;
import com.brabeza.Event;
import com.brabeza.Item;
import com.brabeza.LastMonthCriteria;
import com.brabeza.LastWeekCriteria;
import com.brabeza.LastYearCriteria;
import com.brabeza.Operator;
import com.brabeza.ParsedCriteria;
import com.brabeza.PlainCriteria;
import com.brabeza.RecentCriteria;
import com.brabeza.RelativeDateCriteria;
import com.brabeza.SingleDateCriteria;
import com.brabeza.TodayCriteria;
import com.brabeza.YesterdayCriteria;

/**
 * Filter component.
 */
public class FilterToolBar extends JToolBar implements ItemListener, EventListener {

    /**
     * Five criteria strings, one per filter column, indexed by FilterColumn ordinal.
     * resetSelections fills them in status, type, date, level, resource order, and setCriteria,
     * resetCriteria and setFilterState replace them in place.
     */
    private ArrayList<String> values = null;
    /**
     * Combo index chosen per column, in the same order as values. Index 1 is the type column,
     * which hasUnknownValues compares with defaultIndex.
     */
    private int[] selectedIndexes = {0, 0, 0, 0, 0};
    private JComboBox statusBox;
    private JComboBox typeBox;
    private JComboBox dateBox;
    private JComboBox levelBox;
    private JComboBox resourceBox;
    /**
     * Ribbon item passed to init; setCriteria calls its refresh after pushing a new view state.
     */
    private RibbonMenuItem owner = null;
    Filter lastFilter = null;
    /**
     * Date box index of the last accepted date choice; updateDateRange restores it when the custom
     * period dialog is cancelled.
     */
    private int dateIndex = 0;
    /**
     * Type box index of the extra labels[2] entry, which init appends as the sixth item in ribbon
     * mode or when the frame has arguments. resetSelections, setFilterState and reset select it by
     * default in the arguments case.
     */
    private int defaultIndex = 5;
    /**
     * Taken from the condensed flag, or forced true by the table-model constructor. isVisible
     * returns it instead of Swing's visibility, and when it is false init adds ten longer-range
     * choices to the date box.
     */
    private boolean visible = false;
    FilterHelper helper;
    /**
     * Single IS_ANY_VALUE criterion built in init; setCriteria and resetCriteria fall back to it
     * for columns with null or empty criteria.
     */
    LinkedList<Criteria> defaultCriteria = null;
    /**
     * Last FilterEntry built from values and indexes. setCriteria reads its name before replacing
     * it, so it must be non-null, which init ensures.
     */
    FilterEntry filterState = null;
    /**
     * Raised while setFilterState applies a saved state, so setCriteria only stores the value
     * string and skips the index, modified and view updates.
     */
    private boolean updating = false;
    /**
     * Current listeners are kept so the attach methods can remove them before adding new ones.
     */
    private Action levelListener = null;
    private Action resourceListener = null;
    /**
     * Only set by the table-model constructor; onSelectionChanged refills levels from it when
     * present.
     */
    private EntryTableModel dataSource = null;
    /**
     * True only while an event callback refills the level or resource boxes; exposed through
     * isRefreshing.
     */
    private boolean refreshing = false;
    /**
     * Display strings resolved once at class load through Messages. The combo entries and the
     * equals tests in updateDateRange use these same values.
     */
    public static final String statusAny = Messages.getMessage(toDecodedString(""));
    public static final String typeAny = Messages.getMessage(toDecodedString(""));
    public static final String dateAny = Messages.getMessage(toDecodedString(""));
    public static final String levelNone = Messages.getMessage(toDecodedString(""));
    public static final String resourceAny = Messages.getMessage(toDecodedString(""));
    public static final String weekRangeA = Messages.getMessage(toDecodedString(""));
    public static final String weekRangeB = Messages.getMessage(toDecodedString(""));
    public static final String monthRangeA = Messages.getMessage(toDecodedString(""));
    public static final String monthRangeB = Messages.getMessage(toDecodedString(""));
    public static final String dayRangeA = Messages.getMessage(toDecodedString(""));
    public static final String dayRangeB = Messages.getMessage(toDecodedString(""));
    public static final String quarterRangeA = Messages.getMessage(toDecodedString(""));
    public static final String quarterRangeB = Messages.getMessage(toDecodedString(""));
    public static final String yearRangeA = Messages.getMessage(toDecodedString(""));
    public static final String yearRangeB = Messages.getMessage(toDecodedString(""));
    public static final String dayCustomA = Messages.getMessage(toDecodedString(""));
    public static final String weekCustomA = Messages.getMessage(toDecodedString(""));
    public static final String monthCustomA = Messages.getMessage(toDecodedString(""));
    public static final String quarterCustomA = Messages.getMessage(toDecodedString(""));
    public static final String yearCustomA = Messages.getMessage(toDecodedString(""));
    /**
     * recentItems and periodSingle are matched in updateDateRange, but init does not add them to
     * this toolbar's date box.
     */
    public static final String recentItems = Messages.getMessage(toDecodedString(""));
    public static final String periodCustom = Messages.getMessage(toDecodedString(""));
    public static final String dateSingle = Messages.getMessage(toDecodedString(""));
    public static final String periodSingle = Messages.getMessage(toDecodedString(""));
    public static final String quickToday = Messages.getMessage(toDecodedString(""));
    public static final String quickYesterday = Messages.getMessage(toDecodedString(""));
    public static final String quickLastWeek = Messages.getMessage(toDecodedString(""));
    public static final String quickLastMonth = Messages.getMessage(toDecodedString(""));
    public static final String quickLastYear = Messages.getMessage(toDecodedString(""));
    public static final String statusOther1 = Messages.getMessage(toDecodedString(""));
    public static final String statusOther2 = Messages.getMessage(toDecodedString(""));
    public static final String statusOther3 = Messages.getMessage(toDecodedString(""));
    public static final String statusOther4 = Messages.getMessage(toDecodedString(""));
    public static final String statusOther5 = Messages.getMessage(toDecodedString(""));
    public static final String statusOther6 = Messages.getMessage(toDecodedString(""));
    public static final String statusOther7 = Messages.getMessage(toDecodedString(""));
    public static final String typeOther1 = Messages.getMessage(toDecodedString(""));
    public static final String typeOther2 = Messages.getMessage(toDecodedString(""));
    public static final String typeOther3 = Messages.getMessage(toDecodedString(""));
    public static final String typeOther4 = Messages.getMessage(toDecodedString(""));
    public static final String resourceOther1 = Messages.getMessage(toDecodedString(""));
    public static final String resourceOther2 = Messages.getMessage(toDecodedString(""));
    public static final String resourceOther3 = Messages.getMessage(toDecodedString(""));
    public static final String levelCustom = Messages.getMessage(toDecodedString(""));
    /**
     * Copied from FilterEntry.isEnabled in setFilterState. When it is true, hasUnknownValues
     * reports true and the ribbon auto check box is ticked.
     */
    private boolean readOnly = false;
    /**
     * True only when every column value passed the document's any-value test, as last computed by
     * setCriteria or setFilterState. Constructors start it false.
     */
    private boolean modified = false;
    /**
     * When nonzero, every loop that tests it stops after one pass and each branch that tests it
     * takes its alternate path. At zero it changes nothing.
     */
    public static int guard;
    /**
     * Six message keys. 0 is resolved into the group prefix used by toCriteria and
     * populateResources, 1 marks texts that setFilterState clears, and 2 is added unresolved to
     * the type box. 3 titles the toolbar, 4 goes to the checkAllowed dialog and 5 to the resource
     * load error log.
     */
    private static final String[] labels;

    static {
        // Built with the same helper as the constants above but kept as keys; each caller resolves
        // them through Messages only where it needs display text.
        labels = new String[6];
        labels[0] = toDecodedString("");
        labels[1] = toDecodedString("");
        labels[2] = toDecodedString("");
        labels[3] = toDecodedString("");
        labels[4] = toDecodedString("");
        labels[5] = toDecodedString("");
    }

    public FilterToolBar(String title, RibbonMenuItem menuItem, boolean condensed) {
        // condensed becomes the visible flag, so a condensed toolbar gets the short date list. No
        // table model is kept here, so onSelectionChanged never refills levels.
        super(title);
        modified = false;
        this.visible = condensed;
        // init must run after visible is set because it reads that flag when building the date
        // box.
        init(menuItem);
    }

    public FilterToolBar(String title, RibbonMenuItem menuItem, EntryTableModel tableModel) {
        super(title);
        // The table-model variant always uses the short date list and keeps the model for level
        // refills.
        visible = true;
        this.dataSource = tableModel;
        modified = false;
        init(menuItem);
    }

    /**
     * Check if filter state was not changed by user.
     */
    public boolean isModified() {
        // True means every column was last found to hold an any value, i.e. no column narrows the
        // filter.
        return modified;
    }

    /**
     * Check if criteria includes unknown values.
     */
    public boolean hasUnknownValues() {
        // Read-only filters and a type index other than defaultIndex both count as unknown before
        // any value is examined.
        if (readOnly) {
            return true;
        }
        if (selectedIndexes[1] != defaultIndex) {
            return true;
        }
        // result starts true and turns false at the first value that is neither an any value nor
        // equal to the type column's string; the method returns its negation. Example: all five
        // values any gives false, while a date string that fails isAnyValue gives true.
        DataSource document = ProjectFrame.getDocument();
        boolean result = true;
        String typeValue = values.get(FilterColumn.TYPE.ordinal());
        for (String value : values) {
            if (!document.isAnyValue(value)
                    && !typeValue.equals(value)) {
                result = false;
                break;
            }
            if (guard != 0) {
                break;
            }
        }
        return !result;
    }

    /**
     * Check if filter is readonly and is not editable.
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Set readonly property of the filter.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Get selected indexes.
     */
    public ArrayList<Integer> getSelectedIndexes() {
        // Builds a fresh boxed copy of selectedIndexes in column order, so callers cannot change
        // the array through it.
        ArrayList<Integer> indexList = new ArrayList<Integer>();
        for (int index = 0; index < selectedIndexes.length; index++) {
            indexList.add(selectedIndexes[index]);
            if (guard != 0) {
                break;
            }
        }
        return indexList;
    }

    /**
     * Set criteria for filter chain.
     */
    private void setCriteria(FilterColumn column, LinkedList<Criteria> criteria, int selectedIndex) {
        // Null or empty criteria fall back to the any-value default, so clearing a column stores
        // the same string resetCriteria writes.
        if (null == criteria || criteria.isEmpty()) {
            criteria = defaultCriteria;
        }
        DataSource document = ProjectFrame.getDocument();
        String valueString = document.toCriteriaString(criteria);
        // The value string is stored even while updating, so selections applied by setFilterState
        // still keep values in step.
        values.set(column.ordinal(), valueString);
        if (!updating) {
            selectedIndexes[column.ordinal()] = selectedIndex;
            // Starts true and is cleared at the first column whose value is not an any value.
            modified = true;
            String typeValue = values.get(FilterColumn.TYPE.ordinal());
            for (String value : values) {
                if (!document.isAnyValue(value)) {
                    modified = false;
                    break;
                }
                if (guard != 0) {
                    break;
                }
            }
            // The old name carries into the new entry, together with the current values, a fresh
            // index copy, the read-only flag and the unknown-values result.
            String description = this.filterState.getName();
            filterState = new FilterEntry(description, values, getSelectedIndexes(), isReadOnly(), hasUnknownValues());
            // The view state and owner refresh are pushed only when the project is dirty and no
            // result is loading. The entry passed is a second FilterEntry built from the same
            // values, with the old name as the view description.
            if (ProjectFrame.isDirty() && !ResultPane.isLoading()) {
                ProjectFrame.updateViewState(new ViewState(ViewRegistry.getInstance().getCurrentView().getId(),
                        new FilterEntry(this.filterState.getName(),
                        values, getSelectedIndexes(), isReadOnly(), hasUnknownValues()), description));
                owner.refresh(false, this);
            }
        }
    }

    /**
     * Initialize the toolbar.
     */
    public void init(RibbonMenuItem rimg) {
        // Registers this toolbar with the listener registry before building any control.
        ListenerRegistry.getInstance().addListener(this);
        this.owner = rimg;
        setFloatable(false);

        add(new JLabel(Messages.getMessage(labels[3])));
        addSeparator();

        helper = new FilterHelper(this);
        // values must exist before resetSelections fills it and before filterState wraps it.
        values = new ArrayList<String>(FilterColumn.values().length);
        resetSelections();
        // The initial entry has an empty name, is not read-only and is flagged as having unknown
        // values; setCriteria relies on it being non-null.
        filterState = new FilterEntry("", values, getSelectedIndexes(), false, true);

        // init status filter
        Vector<String> list = new Vector<String>();
        // Entry order defines the indexes saved in selectedIndexes, so reordering entries changes
        // what a restored state selects.
        list.addElement(statusAny);
        list.addElement(statusOther3);
        list.addElement(statusOther4);
        list.addElement(statusOther2);
        list.addElement(statusOther1);
        list.addElement(statusOther7);
        list.addElement(statusOther6);
        list.addElement(statusOther5);
        statusBox = new JComboBox(list);
        // Capping the maximum size at the preferred size stops the toolbar layout from stretching
        // the box.
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        add(statusBox);

        addSeparator();

        // init type filter
        list = new Vector<String>();
        list.addElement(typeAny);
        list.addElement(typeOther2);
        list.addElement(typeOther3);
        list.addElement(typeOther1);
        list.addElement(typeOther4);
        // The index 5 entry is added in ribbon mode or when the frame has arguments. With guard
        // nonzero in ribbon mode, it also increments pendingCount and adds the entry a second time
        // if arguments exist.
        if (ProjectFrame.isRibbon()) {
            list.addElement(labels[2]);
            if (guard != 0) {
                ProjectFrame.pendingCount++;
                if (ProjectFrame.hasArguments()) {
                    list.addElement(labels[2]);
                }
            }
        } else if (ProjectFrame.hasArguments()) {
            list.addElement(labels[2]);
        }
        typeBox = new JComboBox(list);
        typeBox.setMaximumSize(typeBox.getPreferredSize());
        add(typeBox);

        addSeparator();

        // init date filter
        list = new Vector<String>();
        // The first thirteen entries are always present; a toolbar with visible false appends ten
        // more, giving 23.
        list.addElement(dateAny);
        list.addElement(dayCustomA);
        list.addElement(periodCustom);
        list.addElement(weekRangeA);
        list.addElement(weekRangeB);
        list.addElement(monthRangeA);
        list.addElement(monthRangeB);
        list.addElement(dateSingle);
        list.addElement(quickToday);
        list.addElement(quickYesterday);
        list.addElement(quickLastWeek);
        list.addElement(quickLastMonth);
        list.addElement(quickLastYear);
        if (!visible) {
            list.addElement(dayRangeA);
            list.addElement(dayRangeB);
            list.addElement(quarterRangeA);
            list.addElement(quarterRangeB);
            list.addElement(yearRangeA);
            list.addElement(yearRangeB);
            list.addElement(weekCustomA);
            list.addElement(monthCustomA);
            list.addElement(quarterCustomA);
            list.addElement(yearCustomA);
        }
        dateBox = new JComboBox(list);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        add(dateBox);

        addSeparator();

        // init level filter
        defaultCriteria = new LinkedList<Criteria>();
        defaultCriteria.add(new Criteria(0, Operator.IS_ANY_VALUE, null, null, true));
        list = new Vector<String>();
        // The level box starts with only the none and custom entries; populateLevels appends
        // numbered levels later.
        list.addElement(levelNone);
        list.addElement(levelCustom);

        levelBox = new JComboBox(list);
        levelBox.setMaximumSize(new Dimension((int) levelBox.getPreferredSize().getWidth(),
                (int) levelBox.getPreferredSize().getHeight()));
        add(levelBox);

        addSeparator();

        // init resource filter
        list = new Vector<String>();
        list.addElement(resourceAny);
        resourceBox = new JComboBox(list);
        // Width is capped at 200 pixels so long resource names cannot widen the toolbar; height
        // follows the preferred size.
        resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox.getPreferredSize().getHeight()));
        add(resourceBox);

        addSeparator();

        // Listeners are attached only after every box is filled, so the initial selections made by
        // the JComboBox constructors fire no handler.
        statusBox.addActionListener(new StatusListener(this, statusAny));
        typeBox.addActionListener(new TypeListener(this, typeAny));
        dateBox.addActionListener(new DateListener(this, dateAny));
        attachLevelListener();
        attachResourceListener();
    }

    /**
     * Add new action listener.
     */
    private void attachLevelListener() {
        // Removing the previous listener first keeps at most one LevelListener on the box if this
        // runs more than once.
        if (levelListener != null) {
            levelBox.removeActionListener(levelListener);
        }
        levelListener = new LevelListener(this);
        levelBox.addActionListener(levelListener);
    }

    /**
     * Add new action listener.
     */
    private void attachResourceListener() {
        if (resourceListener != null) {
            resourceBox.removeActionListener(resourceListener);
        }
        resourceListener = new ResourceListener(this);
        resourceBox.addActionListener(resourceListener);
    }

    private boolean checkAllowed() {
        // When the theme is enabled, shows a dialog with code 10 and message labels[4] and returns
        // true; otherwise it returns false without a dialog.
        if (Theme.isEnabled()) {
            Log.showDecodedDialog(10, labels[4]);
        }
        return Theme.isEnabled();
    }

    /**
     * Update date range from date filter and date range object.
     *
     * @param selectedItem empty to use the current selection of the date box
     * @param dateRange may be null to use current day
     */
    public void updateDateRange(String selectedItem, GregorianCalendar dateRange) {
        // use the current selection when no item is given
        if (selectedItem.equals("")) {
            // selectedItem must not be null. The empty string means read the selection from the
            // date box on screen, which is the ribbon one in ribbon mode.
            selectedItem = (String) getDateBox(false).getSelectedItem();
        }

        // get current date when not specified
        GregorianCalendar now = new GregorianCalendar();
        GregorianCalendar date;
        boolean range;
        // Without an explicit date the current time is used and range stays false, which later
        // picks DateTimeCriteria over DateRangeCriteria for the custom choices.
        if (dateRange == null) {
            range = false;
            now.setTimeInMillis(System.currentTimeMillis());
            date = now;
            if (guard != 0) {
                range = true;
                now.setTimeInMillis(dateRange.getTimeInMillis());
                date = now;
            }
        } else {
            now.setTimeInMillis(dateRange.getTimeInMillis());
            range = true;
            date = now;
        }

        // compute date ranges for specified date
        GregorianCalendar day1 = (GregorianCalendar) date.clone();
        CalendarUtil.adjust(day1, false);
        GregorianCalendar day2 = (GregorianCalendar) day1.clone();
        CalendarUtil.adjust(day2, false);
        day2.add(Calendar.DAY_OF_YEAR, 1);
        day2.add(Calendar.SECOND, -1);

        // The document's first day of week must be set before the week arithmetic. Example:
        // Wednesday (4) with Monday (2) first gives (4 - 2 + 7) % 7 = 2, so week1 steps back two
        // days; a Sunday (1) gives 6.
        date.setFirstDayOfWeek(ProjectFrame.getDocument().getFirstDayOfWeek());
        int count = (date.get(Calendar.DAY_OF_WEEK) - date.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar week1 = (GregorianCalendar) date.clone();
        week1.add(Calendar.DAY_OF_MONTH, -count);
        CalendarUtil.adjust(week1, false);
        GregorianCalendar week2 = (GregorianCalendar) week1.clone();
        week2.add(Calendar.DAY_OF_MONTH, 7);
        week2.add(Calendar.SECOND, -1);

        GregorianCalendar month1 = (GregorianCalendar) date.clone();
        CalendarUtil.adjust(month1, true);
        GregorianCalendar month2 = (GregorianCalendar) month1.clone();
        month2.add(Calendar.MONTH, 1);
        month2.add(Calendar.SECOND, -1);

        // quarter * 3 - 3 turns a quarter number into its first Calendar month. If quarterOf gives
        // 2, the month becomes 3, which is April in Calendar's zero-based months.
        int quarter = CalendarUtil.quarterOf(date.get(Calendar.MONTH));
        GregorianCalendar quarter1 = (GregorianCalendar) date.clone();
        quarter1.set(Calendar.MONTH, (quarter * 3) - 3);
        CalendarUtil.adjust(quarter1, true);
        GregorianCalendar quarter2 = (GregorianCalendar) quarter1.clone();
        quarter2.add(Calendar.MONTH, 3);
        quarter2.add(Calendar.SECOND, -1);

        // The year start forces day of year 1 after the adjustment; the end is one year later
        // minus one second.
        GregorianCalendar year1 = (GregorianCalendar) date.clone();
        CalendarUtil.adjust(year1, true);
        year1.set(Calendar.DAY_OF_YEAR, 1);
        GregorianCalendar year2 = (GregorianCalendar) year1.clone();
        year2.add(Calendar.YEAR, 1);
        year2.add(Calendar.SECOND, -1);

        LinkedList<Criteria> criteria = null;
        // The any choice stores null criteria, which setCriteria maps to the default, and returns
        // before the other choices are tested.
        if (selectedItem.equals(dateAny)) {
            criteria = null;
            if (guard == 0) {
                dateIndex = getDateBox(false).getSelectedIndex();
                setCriteria(FilterColumn.DATE, criteria, getDateBox(false).getSelectedIndex());
                return;
            }
        }

        // Cancelling the dialog (any result other than 1) puts the date box back on the last
        // accepted index and keeps the current criteria.
        if (selectedItem.equals(periodCustom)) {
            ActivationDialog.show(ProjectFrame.instance);
            if (1 != ActivationDialog.getResult()) {
                getDateBox(false).setSelectedIndex(dateIndex);
                return;
            }
            criteria = DateRangeCriteria.create(ActivationDialog.getStartDate(), ActivationDialog.getEndDate());

        } else if (selectedItem.equals(dayRangeA)) {
            criteria = RelativeDateCriteria.create(2, day1.getTime(), day2.getTime());

        } else if (selectedItem.equals(weekRangeA)) {
            criteria = RelativeDateCriteria.create(2, week1.getTime(), week2.getTime());

        } else if (selectedItem.equals(monthRangeA)) {
            criteria = RelativeDateCriteria.create(2, month1.getTime(), month2.getTime());

        } else if (selectedItem.equals(quarterRangeA)) {
            criteria = RelativeDateCriteria.create(2, quarter1.getTime(), quarter2.getTime());

        } else if (selectedItem.equals(yearRangeA)) {
            criteria = RelativeDateCriteria.create(2, year1.getTime(), year2.getTime());

        } else if (selectedItem.equals(dayRangeB)) {
            criteria = RelativeDateCriteria.create(3, day1.getTime(), day2.getTime());

        } else if (selectedItem.equals(weekRangeB)) {
            criteria = RelativeDateCriteria.create(3, week1.getTime(), week2.getTime());

        } else if (selectedItem.equals(monthRangeB)) {
            criteria = RelativeDateCriteria.create(3, month1.getTime(), month2.getTime());

        } else if (selectedItem.equals(quarterRangeB)) {
            criteria = RelativeDateCriteria.create(3, quarter1.getTime(), quarter2.getTime());

        } else if (selectedItem.equals(yearRangeB)) {
            criteria = RelativeDateCriteria.create(3, year1.getTime(), year2.getTime());

        } else if (selectedItem.equals(dayCustomA)) {
            Date startDate = day1.getTime();
            Date endDate = day2.getTime();
            if (range) {
                criteria = DateRangeCriteria.create(startDate, endDate);
            } else {
                criteria = DateTimeCriteria.create(startDate, endDate);
            }

        } else if (selectedItem.equals(weekCustomA)) {
            Date startDate = week1.getTime();
            Date endDate = week2.getTime();
            if (range) {
                criteria = DateRangeCriteria.create(startDate, endDate);
            } else {
                criteria = DateTimeCriteria.create(startDate, endDate);
            }

        } else if (selectedItem.equals(monthCustomA)) {
            Date startDate = month1.getTime();
            Date endDate = month2.getTime();
            if (range) {
                criteria = DateRangeCriteria.create(startDate, endDate);
            } else {
                criteria = DateTimeCriteria.create(startDate, endDate);
            }

        } else if (selectedItem.equals(quarterCustomA)) {
            Date startDate = quarter1.getTime();
            Date endDate = quarter2.getTime();
            if (range) {
                criteria = DateRangeCriteria.create(startDate, endDate);
            } else {
                criteria = DateTimeCriteria.create(startDate, endDate);
            }

        } else if (selectedItem.equals(yearCustomA)) {
            Date startDate = year1.getTime();
            Date endDate = year2.getTime();
            if (range) {
                criteria = DateRangeCriteria.create(startDate, endDate);
            } else {
                criteria = DateTimeCriteria.create(startDate, endDate);
            }

        } else if (selectedItem.equals(dateSingle)) {
            // A cancelled chooser returns with no change. An accepted chooser with a null date
            // leaves criteria null, which falls back to any value.
            DateChooser.show(ProjectFrame.instance, DateField.DATE);
            if (DateChooser.getResult() != 1) {
                return;
            }
            Date chosenDate = DateChooser.getDate();
            if (chosenDate != null) {
                criteria = SingleDateCriteria.create(chosenDate);
            }

        } else if (selectedItem.equals(periodSingle)) {
            // Unlike periodCustom, cancelling here neither restores the box nor returns. criteria
            // stays null, so the column becomes any value.
            ActivationDialog.show(ProjectFrame.instance);
            if (1 == ActivationDialog.getResult()) {
                criteria = CustomRangeCriteria.create(ActivationDialog.getStartDate(), ActivationDialog.getEndDate());
            }

        } else if (selectedItem.equals(quickToday)) {
            criteria = TodayCriteria.create();

        } else if (selectedItem.equals(quickYesterday)) {
            criteria = YesterdayCriteria.create();

        } else if (selectedItem.equals(quickLastWeek)) {
            criteria = LastWeekCriteria.create();

        } else if (selectedItem.equals(quickLastMonth)) {
            criteria = LastMonthCriteria.create();

        } else if (selectedItem.equals(quickLastYear)) {
            criteria = LastYearCriteria.create();

        } else if (selectedItem.equals(recentItems)) {
            criteria = RecentCriteria.create();
        }

        // Any item not matched above also reaches this point, with null criteria. The accepted
        // index is saved for later cancel restores and passed to setCriteria.
        dateIndex = getDateBox(false).getSelectedIndex();
        setCriteria(FilterColumn.DATE, criteria, getDateBox(false).getSelectedIndex());
    }

    /**
     * Get date box.
     */
    public JComboBox getDateBox(boolean filterMode) {
        // filterMode true always returns this toolbar's own box. false returns the on-screen box,
        // which in ribbon mode is the ribbon panel's fieldComboBox.
        if (filterMode) {
            return dateBox;
        }
        if (ProjectFrame.isRibbon()) {
            return ((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).fieldComboBox;
        } else {
            return dateBox;
        }
    }

    /**
     * Get level box.
     */
    public JComboBox getLevelBox(boolean filterMode) {
        if (filterMode) {
            return levelBox;
        }
        // Same selection rule as getDateBox; the ribbon counterpart is levelComboBox.
        if (ProjectFrame.isRibbon()) {
            return ((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).levelComboBox;
        } else {
            return levelBox;
        }
    }

    /**
     * Get resource box.
     */
    public JComboBox getResourceBox(boolean filterMode) {
        if (filterMode) {
            return resourceBox;
        }
        // Same selection rule as getDateBox; the ribbon counterpart is subFieldComboBox.
        if (ProjectFrame.isRibbon()) {
            return ((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).subFieldComboBox;
        } else {
            return resourceBox;
        }
    }

    /**
     * Get status box.
     */
    public JComboBox getStatusBox(boolean filterMode) {
        if (filterMode) {
            return statusBox;
        }
        // Same selection rule as getDateBox; the ribbon's typeComboBox serves as the status box.
        if (ProjectFrame.isRibbon()) {
            return ((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).typeComboBox;
        } else {
            return statusBox;
        }
    }

    /**
     * Get type box.
     */
    public JComboBox getTypeBox(boolean filterMode) {
        if (filterMode) {
            return typeBox;
        }
        // Same selection rule as getDateBox; the ribbon's relationComboBox serves as the type box.
        if (ProjectFrame.isRibbon()) {
            return ((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).relationComboBox;
        } else {
            return typeBox;
        }
    }

    /**
     * Check if toolbar is visible.
     */
    @Override
    public boolean isVisible() {
        // Returns the construction flag rather than Swing's showing state; nothing in this class
        // changes it after construction.
        return visible;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Children are enabled or disabled before the toolbar itself, so the label and combos
        // follow its state.
        for (Component component : getComponents()) {
            component.setEnabled(enabled);
            if (guard != 0) {
                return;
            }
            if (guard != 0) {
                break;
            }
        }
        super.setEnabled(enabled);
    }

    /**
     * Reset filter.
     */
    public void reset() {
        // Selects index 0 in each on-screen box, except the type box, which goes to defaultIndex
        // when the frame has arguments. values and indexes change only through whatever the box
        // listeners do.
        getStatusBox(false).setSelectedIndex(0);
        if (ProjectFrame.hasArguments()) {
            getTypeBox(false).setSelectedIndex(defaultIndex);
            if (guard != 0) {
                getTypeBox(false).setSelectedIndex(0);
            }
        } else {
            getTypeBox(false).setSelectedIndex(0);
        }
        getDateBox(false).setSelectedIndex(0);
        getLevelBox(false).setSelectedIndex(0);
        getResourceBox(false).setSelectedIndex(0);
        lastFilter = null;
    }

    /**
     * Get filter values.
     */
    public ArrayList<String> getValues() {
        // Returns the live list, not a copy, so changes made by the caller alter the criteria
        // strings this toolbar holds.
        return values;
    }

    private LinkedList<Criteria> toCriteria(String criteria) {
        // Text that starts with the resolved labels[0] text plus a space is parsed against the
        // document after that prefix; populateResources writes group entries in this form. Any
        // other text becomes plain criteria.
        String commonPrefix = Messages.getMessage(labels[0]) + " ";
        if (criteria.startsWith(commonPrefix)) {
            return ParsedCriteria.create(criteria.substring(commonPrefix.length()), ProjectFrame.getDocument());
        }
        return PlainCriteria.create(criteria);
    }

    /**
     * Get current state of the filter.
     */
    public FilterEntry getFilterState() {
        return filterState;
    }

    /**
     * Reset filter selection values.
     */
    private void resetSelections() {
        // The order must match FilterColumn ordinals, because setCriteria and setFilterState index
        // values by ordinal.
        values.clear();
        values.add(statusAny);
        values.add(typeAny);
        values.add(dateAny);
        values.add(levelNone);
        values.add(resourceAny);
        // All indexes go to zero, then the type index moves to defaultIndex when the frame has
        // arguments, matching reset.
        for (int index = 0; index < selectedIndexes.length; index++) {
            selectedIndexes[index] = 0;
            if (guard != 0) {
                return;
            }
        }
        if (ProjectFrame.hasArguments()) {
            selectedIndexes[1] = defaultIndex;
        }
    }

    public void setFilterState(FilterEntry state) {
        // Ignored while the loading guard is active, leaving the current state untouched.
        if (LoadingGuard.isActive()) {
            return;
        }
        this.filterState = state;
        // The saved entry's enabled flag becomes the read-only flag.
        readOnly = state.isEnabled();
        ArrayList<Integer> indexValues = state.getIntValues();
        // Null indexes mean defaults; otherwise the list must hold at least five entries or get
        // throws.
        if (null == indexValues) {
            for (int index = 0; index < selectedIndexes.length; index++) {
                selectedIndexes[index] = 0;
                if (guard != 0) {
                    break;
                }
            }
            if (ProjectFrame.hasArguments()) {
                selectedIndexes[1] = defaultIndex;
            }
        } else {
            for (int index = 0; index < selectedIndexes.length; index++) {
                selectedIndexes[index] = indexValues.get(index);
                if (guard != 0) {
                    break;
                }
            }
        }
        values.clear();
        // resetSelections also zeroes selectedIndexes, so a state with null string values loses
        // any indexes copied above.
        if (state.getStringValues() == null) {
            resetSelections();
            if (guard != 0) {
                values.addAll(state.getStringValues());
            }
        } else {
            values.addAll(state.getStringValues());
        }
        if (ProjectFrame.isRibbon()) {
            ((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).autoCheckBox.setSelected(readOnly);
        }
        // From here on, selection changes may lead to setCriteria; updating keeps those calls from
        // recording indexes or rebuilding filterState.
        updating = true;
        // An entry whose text contains the resolved labels[1] message has its text cleared and is
        // reset to default values and indexes.
        if (this.filterState.getText().contains(Messages.getMessage(labels[1]))) {
            this.filterState.setText("");
            resetSelections();
            this.filterState.setValues(values, getSelectedIndexes());
        }
        // Text-mode entries show every box at its first entry, while values keeps the restored
        // strings.
        if (state.isTextMode()) {
            for (int index = 0; index < selectedIndexes.length; index++) {
                selectedIndexes[index] = 0;
                if (guard != 0) {
                    break;
                }
            }
            try {
                getStatusBox(false).setSelectedIndex(0);
                getTypeBox(false).setSelectedIndex(0);
                getDateBox(false).setSelectedIndex(0);
                getLevelBox(false).setSelectedIndex(0);
                getResourceBox(false).setSelectedIndex(0);
            } catch (Exception ignored) {
            }
        } else {
            // setSelectedIndex throws IllegalArgumentException for an index outside the box, and
            // the catch drops it. The failing box and every box after it keep their old selection,
            // e.g. a saved level index 7 when the level box holds five entries.
            try {
                getStatusBox(false).setSelectedIndex(selectedIndexes[FilterColumn.STATUS.ordinal()]);
                getTypeBox(false).setSelectedIndex(selectedIndexes[FilterColumn.TYPE.ordinal()]);
                getDateBox(false).setSelectedIndex(selectedIndexes[FilterColumn.DATE.ordinal()]);
                getLevelBox(false).setSelectedIndex(selectedIndexes[FilterColumn.LEVEL.ordinal()]);
                getResourceBox(false).setSelectedIndex(selectedIndexes[FilterColumn.RESOURCE.ordinal()]);
            } catch (Exception ignored) {
            }
        }
        // modified is recomputed the same way as in setCriteria: true only if every restored value
        // is an any value.
        modified = false;
        modified = true;
        DataSource document = ProjectFrame.getDocument();
        String typeValue = values.get(FilterColumn.TYPE.ordinal());
        for (String value : values) {
            if (!document.isAnyValue(value)) {
                modified = false;
                break;
            }
            if (guard != 0) {
                break;
            }
        }
        // Cleared last, so every selection event fired above still saw updating true.
        updating = false;
    }

    /**
     * Reset criteria for filter chain.
     */
    public void resetCriteria() {
        // Writes the default any-value string into all five columns; selectedIndexes, the boxes
        // and filterState are left as they are.
        DataSource document = ProjectFrame.getDocument();
        values.set(FilterColumn.STATUS.ordinal(), document.toCriteriaString(defaultCriteria));
        values.set(FilterColumn.TYPE.ordinal(), document.toCriteriaString(defaultCriteria));
        values.set(FilterColumn.DATE.ordinal(), document.toCriteriaString(defaultCriteria));
        values.set(FilterColumn.LEVEL.ordinal(), document.toCriteriaString(defaultCriteria));
        values.set(FilterColumn.RESOURCE.ordinal(), document.toCriteriaString(defaultCriteria));
    }

    /**
     * Update level count and refill the level and resource boxes.
     *
     * @param maxLevel may be negative
     */
    @Override
    public void setLevelCount(int maxLevel) {
        // Levels refill the on-screen level box (and this toolbar's own box in ribbon mode);
        // resources always go to this toolbar's box.
        populateLevels(maxLevel);
        populateResources();
    }

    /**
     * Enumerate levels to the specified amount.
     *
     * @param maxLevel may be negative
     */
    private void populateLevels(int maxLevel) {
        // Example: maxLevel 3 gives none, custom, 1, 2, 3, while zero or a negative value leaves
        // only none and custom.
        JComboBox boxA = getLevelBox(false);
        boxA.removeAllItems();
        boxA.addItem(levelNone);
        boxA.addItem(levelCustom);
        for (int level = 1; level <= maxLevel; level++) {
            boxA.addItem(String.valueOf(level));
            if (guard != 0) {
                return;
            }
            if (guard != 0) {
                break;
            }
        }

        // In ribbon mode the box above was the ribbon's, so this toolbar's own level box is
        // refilled the same way.
        if (ProjectFrame.isRibbon()) {
            JComboBox boxB = getLevelBox(true);
            boxB.removeAllItems();
            boxB.addItem(levelNone);
            boxB.addItem(levelCustom);
            for (int level = 1; level <= maxLevel; level++) {
                boxB.addItem(String.valueOf(level));
                if (guard != 0) {
                    return;
                }
            }
        }
    }

    /**
     * Enumerate resources.
     */
    private void populateResources() {
        //load resources
        LinkedList<Item> itemList;
        // OutOfMemoryError is rethrown. Any other failure is logged with labels[5], and the
        // resource box keeps its old entries.
        try {
            itemList = ProjectFrame.getDocument().getItems();
        } catch (OutOfMemoryError error) {
            throw error;
        } catch (Exception ex) {
            Log.error(labels[5]);
            return;
        }

        LinkedList<String> resources = new LinkedList<String>();
        for (Item item : itemList) {
            String value;
            // Items with null or empty names are skipped; duplicate names are kept.
            if ((value = item.getName()) != null && value.length() > 0) {
                resources.add(value);
            }
            if (guard != 0) {
                break;
            }
        }
        // Uses natural String order, which is case-sensitive, so uppercase names sort before
        // lowercase ones.
        Collections.sort(resources);

        //update controls
        JComboBox boxA = getResourceBox(true);
        String prefix;
        boxA.removeAllItems();
        boxA.addItem(resourceAny);
        for (String resource : resources) {
            boxA.addItem(resource);
            if (guard != 0) {
                return;
            }
        }
        prefix = Messages.getMessage(labels[0]) + " ";
        // Each document group follows the resources as the resolved labels[0] text, a space and
        // the group name, the form toCriteria parses with ParsedCriteria.
        for (String value : (Set<String>) (Set) ProjectFrame.getDocument().getGroups()) {
            boxA.addItem(prefix + value);
            if (guard != 0) {
                return;
            }
            if (guard != 0) {
                break;
            }
        }

        // In ribbon mode the refilled box is passed to the ribbon frame's bindComboBox.
        if (ProjectFrame.isRibbon()) {
            ((JFrameRibbonTest) ProjectFrame.instance).bindComboBox(boxA);
        }
    }

    @Override
    public void onOpened() {
        //do nothing
    }

    @Override
    public void onClosed() {
        //do nothing
    }

    @Override
    public void onSelectionChanged(Event event, List<Event> all) {
        // Null or empty event lists are ignored; otherwise levels are refilled from the table
        // model, which only the second constructor supplies.
        if (all == null || all.size() <= 0) {
            return;
        }
        refreshing = true;
        if (dataSource != null) {
            populateLevels(dataSource.getMaxLevel());
        }
        refreshing = false;
    }

    @Override
    public void onItemsChanged(List<Item> all) {
        // Null or empty item lists are ignored; otherwise the resource box is refilled from the
        // document, not from the list passed in.
        if (all == null || all.size() <= 0) {
            return;
        }
        refreshing = true;
        populateResources();
        refreshing = false;
    }

    /**
     * These static bridges give code in this package access to private state and methods of a
     * given toolbar.
     */
    static RibbonMenuItem getOwner(FilterToolBar filterToolBar) {
        return filterToolBar.owner;
    }

    static boolean checkAllowedFor(FilterToolBar filterToolBar) {
        return filterToolBar.checkAllowed();
    }

    /**
     * The raw LinkedList is passed unchecked to setCriteria.
     */
    static void setCriteriaFor(FilterToolBar filterToolBar, FilterColumn filterColumn, LinkedList linkedList, int i) {
        filterToolBar.setCriteria(filterColumn, linkedList, i);
    }

    static boolean isRefreshing(FilterToolBar filterToolBar) {
        return filterToolBar.refreshing;
    }

    static LinkedList toCriteriaFor(FilterToolBar filterToolBar, String s) {
        return filterToolBar.toCriteria(s);
    }

    private static String toDecodedString(String encoded) {
        // Runs the input through toXorArray and then decodeString; each constant and label above
        // is produced this way once, at class load.
        return decodeString(toXorArray(encoded));
    }

    private static char[] toXorArray(String s) {
        // Empty input comes back empty, a single character is XORed with 14, and longer input is
        // returned unchanged for decodeString.
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            if (chars.length == 0) {
                return chars;
            }
            chars[0] = (char) (chars[0] ^ 14);
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        // The update clause assigns j to itself and i advances in the body, so each index is
        // visited once. Each char is XORed with a key chosen by i % 5: 0 gives 38, 1 gives 110, 2
        // gives 98, 3 gives 10 and 4 gives 14. A one-char input therefore ends up XORed with 14
        // then 38, or 40 overall.
        for (int i = 0, j = chars.length; i < j; j = j) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 3 ? 10 : i % 5 != 2 ? i % 5 != 1 ? i % 5 != 0 ? 14 : 38 : 110 : 98));
            i++;
        }

        // The result is interned, so equal strings share one instance.
        return new String(chars).intern();
    }
}
