/*
 * Builds a toolbar of five filter combo boxes (status, type, date, level, resource). It keeps two
 * per-column arrays ordered by FilterColumn ordinal: indexes holds the selected index and values
 * holds the formatted filter text. A pick reaches setFilterIndex, which formats the column's
 * conditions through the open Profile, rebuilds the ColumnFilter snapshot and, when the main frame
 * is dirty, sends it to the page state and asks the FilterOwner to refresh. applyFilterState works
 * the other way, setting the combos from a saved ColumnFilter. While it runs, the updating flag
 * keeps setFilterIndex from publishing again. In ribbon mode most reads and writes go to the
 * ribbon toolbar's combos.
 */
package com.brabeza.schedule;

import com.brabeza.ui.FilterColumn;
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

import com.brabeza.Activity;
import com.brabeza.ConditionOperator;
import com.brabeza.DateBetweenFilter;
import com.brabeza.DateOptionOFilter;
import com.brabeza.DateOptionSFilter;
import com.brabeza.DateOptionTFilter;
import com.brabeza.DateOptionUFilter;
import com.brabeza.DateOptionVFilter;
import com.brabeza.DateOptionWFilter;
import com.brabeza.DateRangeFilter;
import com.brabeza.DetailResultValue;
import com.brabeza.FilterCondition;
import com.brabeza.NamedFilterFactory;
import com.brabeza.PeriodFilter;
import com.brabeza.Profile;
import com.brabeza.RelativeDateFilter;
import com.brabeza.SingleDateFilter;
import com.brabeza.ValueFilterFactory;

/**
 * Its callbacks setMaxDay, onItemsChanged and onSelectionChanged refill the level and resource
 * combos; initialize registers the bar with ListenerRegistry so it receives them.
 */
public class AppFlags extends JToolBar implements FilterListener, ProgressListener {

    /**
     * First entry of each of the five combos, meaning no restriction on that column; resetIndexes
     * seeds values with these texts, which the static block resolves through LocalizedStrings.
     */
    public static final String statusAny;

    public static final String typeAny;

    public static final String dateAny;

    public static final String levelAny;

    public static final String resourceAny;

    /**
     * Date entries in pairs: selectDateRange turns each A entry into a RelativeDateFilter with
     * code 2 and each B entry into one with code 3, over the day, week, month, quarter or year
     * around the reference date.
     */
    public static final String weekRangeA;
    public static final String weekRangeB;
    public static final String monthRangeA;
    public static final String monthRangeB;
    public static final String dayRangeA;
    public static final String dayRangeB;
    public static final String quarterRangeA;
    public static final String quarterRangeB;
    public static final String yearRangeA;
    public static final String yearRangeB;

    /**
     * These five entries cover the same periods but become a DateBetweenFilter when
     * selectDateRange is given an explicit date, and a PeriodFilter when it works from the current
     * time.
     */
    public static final String dayRange;

    public static final String weekRange;

    public static final String monthRange;

    public static final String quarterRange;

    public static final String yearRange;

    /**
     * This entry and the S to W entries below each map to a filter factory that takes no
     * arguments.
     */
    public static final String dateOptionO;

    /**
     * Opens DateRangeDialog and builds a DateBetweenFilter; a cancelled dialog puts the date combo
     * back on its previous entry.
     */
    public static final String customRange;

    /**
     * Asks for one date through DateInputDialog2 and builds a SingleDateFilter from it.
     */
    public static final String singleDate;

    /**
     * Opens DateRangeDialog like customRange but builds a DateRangeFilter, and a cancelled dialog
     * applies the default any-value filter instead of restoring the combo.
     */
    public static final String rangeOfDates;

    public static final String dateOptionS;

    public static final String dateOptionT;

    public static final String dateOptionU;

    public static final String dateOptionV;

    public static final String dateOptionW;

    /**
     * Status entries; initialize lists them in the order 3, 4, 2, 1, 7, 6, 5 after statusAny, so a
     * stored status index counts positions in that order, not these numbers.
     */
    public static final String statusOption1;

    public static final String statusOption2;

    public static final String statusOption3;

    public static final String statusOption4;

    public static final String statusOption5;

    public static final String statusOption6;

    public static final String statusOption7;

    /**
     * Type entries, listed as 2, 3, 1, 4 after typeAny, with an optional sixth entry added in
     * initialize.
     */
    public static final String typeOption1;

    public static final String typeOption2;

    public static final String typeOption3;

    public static final String typeOption4;

    public static final String extraOptionA;

    public static final String extraOptionB;

    public static final String extraOptionC;

    /**
     * Second level entry, placed ahead of the numbered levels that populateLevelCombo adds.
     */
    public static final String levelOption;

    /**
     * This bar's own combos; the getters called with false hand out the ribbon toolbar's combos
     * instead when the frame is in ribbon mode.
     */
    private JComboBox statusCombo;

    private JComboBox typeCombo;

    private JComboBox dateCombo;

    private JComboBox levelCombo;

    private JComboBox resourceCombo;

    /**
     * Asked to refresh at the end of a published change in setFilterIndex; set by initialize.
     */
    private FilterOwner owner = null;

    /**
     * The date flag from the first constructor, or true from the second; isVisible returns it, and
     * initialize adds the ten extra date entries only when it is false.
     */
    private boolean visible = false;

    /**
     * Set while applyFilterState moves the combos, so setFilterIndex only stores the column text
     * and skips the index, the modified flag and the new snapshot.
     */
    private boolean updating = false;

    /**
     * Set while the level or resource combo is refilled, and exposed through isRefreshing.
     */
    private boolean refreshing = false;

    /**
     * Table model whose getMaxDepth sizes the level list; only the second constructor sets it, so
     * without it onItemsChanged leaves the level combo alone.
     */
    private EntryTableModel source = null;

    /**
     * Reports an active filter when matchAll is set, when the type index is not defaultTypeIndex
     * (5), or when some column's value is neither an any-value per Profile.isAnyValue nor equal to
     * the type column's own text. For example, any type index other than 5 gives true at the
     * second test.
     */
    public boolean hasActiveFilter() {
        if (matchAll) {
            return true;
        }

        if (indexes[1] != defaultTypeIndex) {
            return true;
        }

        Profile p = MainFrame3.getDocument();
        String type = values.get(FilterColumn.TYPE.ordinal());
        boolean found = true;
        for (String stat : values) {
            boolean contains = (p.isAnyValue(stat) || type.equals(stat));
            if (!contains) {
                found = false;
                break;
            }
        }

        if (!found) {
            return true;
        }

        return false;
    }

    /**
     * Formatted filter text per column in FilterColumn order; resetIndexes must fill all five
     * slots before setFilterIndex can call set on them.
     */
    private ArrayList<String> values = null;

    /**
     * Selected combo index per column, in the same order as values: status, type, date, level,
     * resource.
     */
    private int[] indexes = {0, 0, 0, 0, 0};

    /**
     * Holds one IS_ANY_VALUE condition; setFilterIndex uses it whenever a column gets a null or
     * empty list.
     */
    private LinkedList<FilterCondition> defaultFilters = null;

    /**
     * Date combo index of the last applied date choice; a cancelled custom range dialog restores
     * it.
     */
    private int dateSelection = 0;

    /**
     * Ends true only when every column's value is an any-value; setFilterIndex and
     * applyFilterState recompute it.
     */
    private boolean modified;

    /**
     * Snapshot handed to the page; each published change replaces it with a new ColumnFilter that
     * keeps the previous name.
     */
    ColumnFilter filterState = null;

    FilterToolBarHelper helper;

    /**
     * Mirrored into the ribbon's showDatesCheck by applyFilterState and carried in every snapshot.
     */
    private boolean matchAll = false;

    /**
     * Index of the sixth type entry, which initialize adds only in ribbon mode or with
     * command-line arguments.
     */
    private int defaultTypeIndex = 5;

    /**
     * Actions currently attached to the resource and level combos, kept so that a reinstall can
     * remove them first.
     */
    private Action resourceAction = null;

    private Action levelAction = null;

    DateRange currentSelection = null;

    public boolean isModified() {
        return modified;
    }

    /**
     * Puts every combo back on its first entry, except the type combo, which goes to
     * defaultTypeIndex when there are command-line arguments; each change of selection can fire
     * that combo's listener.
     */
    public void resetSelections() {
        getStatusCombo(false).setSelectedIndex(0);
        if (MainFrame3.hasCommandLineArgs()) {
            getTypeCombo(false).setSelectedIndex(defaultTypeIndex);
        } else {
            getTypeCombo(false).setSelectedIndex(0);
        }
        getDateCombo(false).setSelectedIndex(0);
        getLevelCombo(false).setSelectedIndex(0);
        getResourceCombo(false).setSelectedIndex(0);
        currentSelection = null;
    }

    /**
     * With last set, returns this bar's own combo; otherwise returns the ribbon toolbar's
     * filterCombo in ribbon mode, and this bar's combo in other modes.
     */
    public JComboBox getDateCombo(boolean last) {
        if (last) {
            return dateCombo;
        } else {
            if (MainFrame3.isRibbonMode()) {
                RibbonBar frame = JFrameRibbonTest.ribbon;
                RibbonToolbar tb = (RibbonToolbar) frame.toolbar;
                return tb.filterCombo;
            } else {
                return dateCombo;
            }
        }
    }

    /**
     * Same rule as above; the ribbon counterpart of the level combo is groupCombo.
     */
    public JComboBox getLevelCombo(boolean last) {
        if (last) {
            return levelCombo;
        } else {
            if (MainFrame3.isRibbonMode()) {
                RibbonBar frame = JFrameRibbonTest.ribbon;
                RibbonToolbar tb = (RibbonToolbar) frame.toolbar;
                return tb.groupCombo;
            } else {
                return levelCombo;
            }
        }
    }


    /**
     * Same rule; the ribbon counterpart of the resource combo is subFilterCombo.
     */
    public JComboBox getResourceCombo(boolean last) {
        if (last) {
            return resourceCombo;
        } else {
            if (MainFrame3.isRibbonMode()) {
                RibbonBar frame = JFrameRibbonTest.ribbon;
                RibbonToolbar tb = (RibbonToolbar) frame.toolbar;
                return tb.subFilterCombo;
            } else {
                return resourceCombo;
            }
        }
    }

    /**
     * Same rule; the ribbon counterpart of the status combo is timeCombo, so the names differ from
     * the column names.
     */
    public JComboBox getStatusCombo(boolean last) {
        if (last) {
            return statusCombo;
        } else {
            if (MainFrame3.isRibbonMode()) {
                RibbonBar frame = JFrameRibbonTest.ribbon;
                RibbonToolbar tb = (RibbonToolbar) frame.toolbar;
                return tb.timeCombo;
            } else {
                return statusCombo;
            }
        }
    }

    /**
     * Same rule; the ribbon counterpart of the type combo is rangeCombo.
     */
    public JComboBox getTypeCombo(boolean last) {
        if (last) {
            return typeCombo;
        } else {
            if (MainFrame3.isRibbonMode()) {
                RibbonBar frame = JFrameRibbonTest.ribbon;
                RibbonToolbar tb = (RibbonToolbar) frame.toolbar;
                return tb.rangeCombo;
            } else {
                return typeCombo;
            }
        }
    }

    public boolean isMatchAll() {
        return matchAll;
    }

    public void setMatchAll(boolean matchAll) {
        this.matchAll = matchAll;
    }

    /**
     * Turns a date entry into the DATE column's conditions and applies them through
     * setFilterIndex. An empty name reads the entry currently selected in the date combo. A null
     * date means now; a given date also sets current, which switches the five period entries from
     * PeriodFilter to DateBetweenFilter.
     */
    public void selectDateRange(String dateRange2, GregorianCalendar date) {
        if (dateRange2.equals("")) {
            dateRange2 = (String) getDateCombo(false).getSelectedItem();
        }
        boolean current = false;

        GregorianCalendar today = new GregorianCalendar();
        if (date == null) {
            today.setTimeInMillis(System.currentTimeMillis());
        } else {
            today.setTimeInMillis(date.getTimeInMillis());
            current = true;
         }
         // Day bounds: the start goes through CalendarUtil.truncate, and the end is that start
         // plus one day minus one second.
         GregorianCalendar startDate = (GregorianCalendar) today.clone();
         CalendarUtil.truncate(startDate, false);

         GregorianCalendar endDate = (GregorianCalendar) startDate.clone();
         CalendarUtil.truncate(endDate, false);
         endDate.add(GregorianCalendar.DAY_OF_YEAR, 1);
         endDate.add(GregorianCalendar.SECOND, -1);

         // The document's first day of week is set before the week offset is taken; the day clones
         // above were made before this and keep the calendar default.
         today.setFirstDayOfWeek(MainFrame3.getDocument().getFirstDayOfWeek());

         int dayOfWeek = today.get(GregorianCalendar.DAY_OF_WEEK);
         // Number of days back to the first day of the week: with Monday (2) first, a Wednesday
         // (4) gives 2 and a Sunday (1) gives (1 - 2 + 7) % 7 = 6.
         int offset = (dayOfWeek - today.getFirstDayOfWeek() + 7) % 7;

         GregorianCalendar startOfWeek = (GregorianCalendar) today.clone();
         startOfWeek.add(GregorianCalendar.DAY_OF_MONTH, -offset);

         CalendarUtil.truncate(startOfWeek, false);
         GregorianCalendar endOfWeek = (GregorianCalendar) startOfWeek.clone();
         // The week runs seven days from startOfWeek and ends one second before the following week
         // starts.
         endOfWeek.add(GregorianCalendar.DAY_OF_MONTH, 7);
         endOfWeek.add(GregorianCalendar.SECOND, -1);


         GregorianCalendar startOfMonth = (GregorianCalendar) today.clone();
         CalendarUtil.truncate(startOfMonth, true);

         GregorianCalendar endOfMonth = (GregorianCalendar) startOfMonth.clone();
         endOfMonth.add(GregorianCalendar.MONTH, 1);
         endOfMonth.add(GregorianCalendar.SECOND, -1);

         // The quarter's first month is set to quarter * 3 - 3, so a quarter value of 2 gives
         // month index 3 before truncation.
         int quarter = CalendarUtil.quarterOf(today.get(GregorianCalendar.MONTH));
         GregorianCalendar startOfQuarter = (GregorianCalendar) today.clone();
         startOfQuarter.set(GregorianCalendar.MONTH, (quarter * 3) - 3);
         CalendarUtil.truncate(startOfQuarter, true);

         GregorianCalendar endOfQuarter = (GregorianCalendar) startOfQuarter.clone();
         endOfQuarter.add(GregorianCalendar.MONTH, 3);
         endOfQuarter.add(GregorianCalendar.SECOND, -1);

         GregorianCalendar startOfYear = (GregorianCalendar) today.clone();
         CalendarUtil.truncate(startOfYear, true);

         // The truncated year start is moved to January; its end is one year later minus one
         // second.
         startOfYear.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
         GregorianCalendar endOfYear = (GregorianCalendar) startOfYear.clone();
        endOfYear.add(GregorianCalendar.YEAR, 1);
        endOfYear.add(GregorianCalendar.SECOND, -1);

        LinkedList<FilterCondition> range = null;
        // The any-date entry records its index and resets the column, because setFilterIndex
        // replaces the null list with defaultFilters.
        if (dateRange2.equals(dateAny)) {
                dateSelection = getDateCombo(false).getSelectedIndex();
        setFilterIndex(FilterColumn.DATE, range, getDateCombo(false).getSelectedIndex());
            return;
        } else if (dateRange2.equals(customRange)) {
                 DateRangeDialog.show(MainFrame3.instance);
                 int result = DateRangeDialog.getResult();
                 // 1 is the dialog's accept result; any other result restores the previous entry
                 // and returns, leaving the filter as it was.
                 if (result != 1) {
                     getDateCombo(false).setSelectedIndex(dateSelection);
            return;
                 }
                 Date start = DateRangeDialog.getStartDate();
                 Date end = DateRangeDialog.getEndDate();
            range = DateBetweenFilter.create(start, end);
        } else if (dateRange2.equals(dayRangeA)) {
            range = RelativeDateFilter.create(2, startDate.getTime(), endDate.getTime());
        } else if (dateRange2.equals(weekRangeA)) {
            range = RelativeDateFilter.create(2, startOfWeek.getTime(), endOfWeek.getTime());
        } else if (dateRange2.equals(monthRangeA)) {
            range = RelativeDateFilter.create(2, startOfMonth.getTime(), endOfMonth.getTime());
        } else if (dateRange2.equals(quarterRangeA)) {
            range = RelativeDateFilter.create(2, startOfQuarter.getTime(), endOfQuarter.getTime());
        } else if (dateRange2.equals(yearRangeA)) {
            range = RelativeDateFilter.create(2, startOfYear.getTime(), endOfYear.getTime());
        } else if (dateRange2.equals(dayRangeB)) {
            range = RelativeDateFilter.create(3, startDate.getTime(), endDate.getTime());
        } else if (dateRange2.equals(weekRangeB)) {
            range = RelativeDateFilter.create(3, startOfWeek.getTime(), endOfWeek.getTime());
        } else if (dateRange2.equals(monthRangeB)) {
            range = RelativeDateFilter.create(3, startOfMonth.getTime(), endOfMonth.getTime());
        } else if (dateRange2.equals(quarterRangeB)) {
            range = RelativeDateFilter.create(3, startOfQuarter.getTime(), endOfQuarter.getTime());
        } else if (dateRange2.equals(yearRangeB)) {
            range = RelativeDateFilter.create(3, startOfYear.getTime(), endOfYear.getTime());
        } else if (dateRange2.equals(dayRange)) {
            Date start = startDate.getTime();
            Date end = endDate.getTime();
            if (current) {
                range = DateBetweenFilter.create(start, end);
            } else {
                range = PeriodFilter.create(start, end);
            }
        } else if (dateRange2.equals(weekRange)) {
            Date start = startOfWeek.getTime();
            Date end = endOfWeek.getTime();
            if (current) {
                range = DateBetweenFilter.create(start, end);
            } else {
                range = PeriodFilter.create(start, end);
            }
        } else if (dateRange2.equals(monthRange)) {
            Date start = startOfMonth.getTime();
            Date end = endOfMonth.getTime();
            if (current) {
                range = DateBetweenFilter.create(start, end);
            } else {
                range = PeriodFilter.create(start, end);
            }
        } else if (dateRange2.equals(quarterRange)) {
            Date start = startOfQuarter.getTime();
            Date end = endOfQuarter.getTime();
            if (current) {
                range = DateBetweenFilter.create(start, end);
            } else {
                range = PeriodFilter.create(start, end);
            }
        } else if (dateRange2.equals(yearRange)) {
            Date start = startOfYear.getTime();
            Date end = endOfYear.getTime();
            if (current) {
                range = DateBetweenFilter.create(start, end);
            } else {
                range = PeriodFilter.create(start, end);
            }
        } else if (dateRange2.equals(singleDate)) {
                 DateInputDialog2.showDialog(MainFrame3.instance, DateField.DATE);
                 int result = DateInputDialog2.getResult();
            // A cancelled single-date dialog returns without touching the combo or dateSelection,
            // so the combo still shows the single-date entry.
            if (result != 1) {
                return;
            }
                 Date date2 = DateInputDialog2.getDate();
                 // A null date leaves range null, which setFilterIndex turns into the default
                 // filter.
                 if (date2 != null) {
                    range = SingleDateFilter.create(date2);
                 }
        } else if (dateRange2.equals(rangeOfDates)) {
                 DateRangeDialog.show(MainFrame3.instance);
                 int result = DateRangeDialog.getResult();
                 // A cancelled dialog leaves range null here too, so the column falls back to
                 // defaultFilters.
                 if (result == 1) {
                     Date start = DateRangeDialog.getStartDate();
                     Date end = DateRangeDialog.getEndDate();
                    range = DateRangeFilter.create(start, end);
                }
        } else if (dateRange2.equals(dateOptionS)) {
            range = DateOptionSFilter.create();
        } else if (dateRange2.equals(dateOptionT)) {
            range = DateOptionTFilter.create();
        } else if (dateRange2.equals(dateOptionU)) {
            range = DateOptionUFilter.create();
        } else if (dateRange2.equals(dateOptionV)) {
            range = DateOptionVFilter.create();
        } else if (dateRange2.equals(dateOptionW)) {
            range = DateOptionWFilter.create();
        } else if (dateRange2.equals(dateOptionO)) {
            range = DateOptionOFilter.create();
        }


        // Reached by every entry except the any-date entry and the two early returns; a name that
        // matches no branch applies the default filter.
        dateSelection = getDateCombo(false).getSelectedIndex();

        setFilterIndex(FilterColumn.DATE, range, getDateCombo(false).getSelectedIndex());
    }

    /**
     * Copies the array into a new list so that a ColumnFilter snapshot does not follow later
     * changes to indexes.
     */
    public ArrayList<Integer> getIndexes() {
        ArrayList<Integer> tmp = new ArrayList<>();
        for (int i = 0; i < indexes.length; ++i) {
            tmp.add(indexes[i]);
        }
        return tmp;
    }

    /**
     * Stores the column's text, formatted by the Profile from the given list or from
     * defaultFilters. Outside updating, it also records the index, recomputes modified and
     * replaces filterState under the old name. When the main frame is dirty and ResultPane is not
     * in a selection, it sends the current report, a fresh snapshot and the old name to the page
     * state, then asks the owner to refresh.
     */
    private void setFilterIndex(FilterColumn col, LinkedList<FilterCondition> filter, int index) {
        if ((filter == null) || filter.isEmpty()) {
            filter = defaultFilters;
        }
        Profile p = MainFrame3.getDocument();
        String val = p.formatFilter(filter);
        values.set(col.ordinal(), val);
        if (!updating) {
            indexes[col.ordinal()] = index;
            modified = true;
            for (String stat : values) {
                if (!p.isAnyValue(stat)) {
                    modified = false;
                    break;
                }
            }
            String oldName = filterState.getName();
            // hasActiveFilter runs after the new index is stored, so it sees the new choice.
            filterState = new ColumnFilter(oldName, values, getIndexes(), isMatchAll(), hasActiveFilter());
            if (MainFrame3.isDirty() && !ResultPane.isInSelection()) {
                Renderable name = ReportSession.getInstance().getCurrentReport();
                ColumnFilter s = new ColumnFilter(filterState.getName(), values, getIndexes(), isMatchAll(),
                    hasActiveFilter());
                BindingInfo info = new BindingInfo(name, s, oldName);
                MainFrame3.refreshPageState(info);
                owner.refreshFilter(false, this);
            }
        }
    }

    /**
     * visible must be set before initialize, which reads it to choose the date entries.
     */
    public AppFlags(String title, FilterOwner owner, boolean date) {
        super(title);
        visible = date;
        modified = false;
        initialize(owner);
    }


    /**
     * Keeps the table model for level refills and always uses the short date list.
     */
    public AppFlags(String title, FilterOwner owner, EntryTableModel source) {
        super(title);
        this.source = source;
        visible = true;
        modified = false;
        initialize(owner);
    }

    public void initialize(FilterOwner owner) {
        // Registers the bar for the callbacks that later refill the level and resource combos.
        ListenerRegistry.getInstance().addListener(this);
        this.owner = owner;
        setFloatable(false);
        JLabel filterLabel3 = new JLabel(LocalizedStrings.getLocalized(labels[4]));
        add(filterLabel3);
        addSeparator();

        helper = new FilterToolBarHelper(this);
        values = new ArrayList<>(FilterColumn.values().length);
        // Fills values and indexes before the first snapshot is built from them.
        resetIndexes();
        filterState = new ColumnFilter("", values, getIndexes(), false, true);
        Vector<String> statusValues = new Vector<>();
        statusValues.addElement(statusAny);
        statusValues.addElement(statusOption3);
        statusValues.addElement(statusOption4);
        statusValues.addElement(statusOption2);
        statusValues.addElement(statusOption1);
        statusValues.addElement(statusOption7);
        statusValues.addElement(statusOption6);
        statusValues.addElement(statusOption5);

        statusCombo = new JComboBox<>(statusValues);
        Dimension size = statusCombo.getPreferredSize();
        // Capping each combo at its preferred size keeps the toolbar from stretching it.
        statusCombo.setMaximumSize(size);

        add(statusCombo);
        addSeparator();

        Vector<String> typeValues = new Vector<>();
        typeValues.addElement(typeAny);
        typeValues.addElement(typeOption2);
        typeValues.addElement(typeOption3);
        typeValues.addElement(typeOption1);
        typeValues.addElement(typeOption4);

        // The sixth type entry exists only in these two cases; defaultTypeIndex 5 points at it.
        if (MainFrame3.isRibbonMode()) {
            typeValues.addElement(labels[3]);
        } else if (MainFrame3.hasCommandLineArgs()) {
            typeValues.addElement(labels[3]);
        }

        typeCombo = new JComboBox<>(typeValues);
        size = typeCombo.getPreferredSize();
        typeCombo.setMaximumSize(size);
        add(typeCombo);
        addSeparator();

        Vector<String> dateValues = new Vector<>();

        dateValues.addElement(dateAny);
        dateValues.addElement(dayRange);
        dateValues.addElement(customRange);
        dateValues.addElement(weekRangeA);
        dateValues.addElement(weekRangeB);
        dateValues.addElement(monthRangeA);
        dateValues.addElement(monthRangeB);
        dateValues.addElement(singleDate);
        dateValues.addElement(dateOptionS);
        dateValues.addElement(dateOptionT);
        dateValues.addElement(dateOptionU);
        dateValues.addElement(dateOptionV);
        dateValues.addElement(dateOptionW);
        // Ten more date entries are added when the flag is false; with the short list the date
        // combo has 13 entries, indexes 0 to 12.
        if (!visible) {
            dateValues.addElement(dayRangeA);
            dateValues.addElement(dayRangeB);
            dateValues.addElement(quarterRangeA);
            dateValues.addElement(quarterRangeB);
            dateValues.addElement(yearRangeA);
            dateValues.addElement(yearRangeB);
            dateValues.addElement(weekRange);
            dateValues.addElement(monthRange);
            dateValues.addElement(quarterRange);
            dateValues.addElement(yearRange);
        }
        dateCombo = new JComboBox<>(dateValues);
        size = dateCombo.getPreferredSize();
        dateCombo.setMaximumSize(size);

        add(dateCombo);
        addSeparator();

        defaultFilters = new LinkedList<>();
        // Field 0 with IS_ANY_VALUE and null operands: the condition every unrestricted column is
        // formatted from.
        defaultFilters.add(new FilterCondition(0, ConditionOperator.IS_ANY_VALUE, null, null, true));

        Vector<String> levelItems = new Vector<>();
        levelItems.addElement(levelAny); // index 0
        levelItems.addElement(levelOption); // index 1

        levelCombo = new JComboBox<>(levelItems);
        levelCombo.setMaximumSize(new Dimension((int) levelCombo.getPreferredSize().getWidth(),
            (int) levelCombo.getPreferredSize().getHeight()));
        add(levelCombo);
        addSeparator();

        Vector<String> vec4 = new Vector<>();
        vec4.addElement(resourceAny);

        resourceCombo = new JComboBox<>(vec4);
        // The resource combo gets a fixed maximum width of 200 pixels at its preferred height.
        resourceCombo.setMaximumSize(new Dimension(200, (int) resourceCombo.getPreferredSize().getHeight()));

        add(resourceCombo);
        addSeparator();

        // Listeners are attached only after every combo is built, so filling the combos fires none
        // of them.
        statusCombo.addActionListener(new FilterSelectionAction(this, statusAny));
        typeCombo.addActionListener(new TypeChangeListener(this, typeAny));
        dateCombo.addActionListener(new DateChangeListener(this, dateAny));
        installLevelListener();
        installResourceListener();

    }

    private void installLevelListener() {
        if (levelAction != null) {
            // The previous action is removed first so the combo never carries two.
            levelCombo.removeActionListener(levelAction);
        }
        Action levelAction3 = new LevelSelectionAction(this);
        levelAction = levelAction3;
        levelCombo.addActionListener(levelAction3);
    }

    private void installResourceListener() {
        if (resourceAction != null) {
            resourceCombo.removeActionListener(resourceAction);
        }
        Action resourceAction3 = new ResourceSelectionAction((FilterToolBar) this);
        resourceAction = resourceAction3;
        resourceCombo.addActionListener(resourceAction3);
    }

    /**
     * Shows a dialog when Settings is restricted and returns that same flag; checkReady exposes
     * it.
     */
    private boolean verifyCondition() {
        if (Settings.isRestricted()) {
            Log.showDialog(10, labels[1]);
        }
        return Settings.isRestricted();
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    /**
     * Enables or disables every child component as well as the bar itself.
     */
    @Override
    public void setEnabled(boolean enabled) {
        Component[] components = getComponents();
        for (Component component : components) {
            component.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    public ArrayList<String> getFilterValues() {
        return values;
    }

    /**
     * A value that starts with the localized labels[0] text and a space names a document filter,
     * and the rest goes to NamedFilterFactory. Any other value is taken as a resource name.
     * populateResourceCombo builds both kinds of entry.
     */
    private LinkedList<FilterCondition> parseValue(String val) {
        LinkedList<FilterCondition> list = null;
        String prefix = LocalizedStrings.getLocalized(labels[0]) + " ";
        if (val.startsWith(prefix)) {
            String remain = val.substring(prefix.length());
            Profile doc = MainFrame3.getDocument();
            list = NamedFilterFactory.create(remain, doc);
        } else {
            list = ValueFilterFactory.create(val);
        }
        return list;
    }

    public ColumnFilter getFilterState() {
        return filterState;
    }

    /**
     * Restores values to the five any-entries in FilterColumn order and zeroes indexes, except the
     * type index when there are command-line arguments.
     */
    private void resetIndexes() {
        values.clear();
        values.add(statusAny);
        values.add(typeAny);
        values.add(dateAny);
        values.add(levelAny);
        values.add(resourceAny);
        for (int i = 0; i < indexes.length; ++i) {
            indexes[i] = 0;
        }
        if (MainFrame3.hasCommandLineArgs()) {
            indexes[1] = defaultTypeIndex;
        }
    }

    /**
     * Ignored while TableMouseHandler is selecting. Copies the indexes from the state, which must
     * then hold at least five, and the values, using the defaults when either is null. It then
     * moves the combos with updating set, so their listeners do not publish again.
     */
    public void applyFilterState(ColumnFilter state) {
        if (TableMouseHandler.isSelecting()) {
            return;
        }

        filterState = state;
        matchAll = filterState.isMatchAll();
        ArrayList<Integer> current = state.getIndexes();
        if (current != null) {
            for (int i = 0; i < indexes.length; ++i) {
                indexes[i] = current.get(i);
            }
        } else {
            for (int i = 0; i < indexes.length; ++i) {
                indexes[i] = 0;
            }
            if (MainFrame3.hasCommandLineArgs()) {
                indexes[1] = defaultTypeIndex;
            }
        }
        values.clear();
        if (state.getValues() == null) {
            resetIndexes();
        } else {
            values.addAll(state.getValues());
        }
        if (MainFrame3.isRibbonMode()) {
            RibbonBar frame = JFrameRibbonTest.ribbon;
            RibbonToolbar tb = (RibbonToolbar) frame.toolbar;
            tb.showDatesCheck.setSelected(matchAll);
        }
        updating = true;
        String rangeName = LocalizedStrings.getLocalized(labels[5]);
        // A description containing the localized labels[5] text clears the name and resets values
        // and indexes, in the state as well as in the bar.
        if (filterState.getDescription().contains(rangeName)) {
            filterState.setName("");
            resetIndexes();
            filterState.setValues(values, getIndexes());
        }
        if (state.isCleared()) {
            for (int i = 0; i < indexes.length; ++i) {
                indexes[i] = 0;
            }
            // setSelectedIndex throws for an index beyond a combo's entries, for example a level
            // index saved when the list was longer; the catch skips the combos after the failing
            // one.
            try {
                getStatusCombo(false).setSelectedIndex(0);
                getTypeCombo(false).setSelectedIndex(0);
                getDateCombo(false).setSelectedIndex(0);
                getLevelCombo(false).setSelectedIndex(0);
                getResourceCombo(false).setSelectedIndex(0);
            } catch (Exception e) {
            }
        } else {
            try {
                getStatusCombo(false).setSelectedIndex(indexes[FilterColumn.STATUS.ordinal()]);
                getTypeCombo(false).setSelectedIndex(indexes[FilterColumn.TYPE.ordinal()]);
                getDateCombo(false).setSelectedIndex(indexes[FilterColumn.DATE.ordinal()]);
                getLevelCombo(false).setSelectedIndex(indexes[FilterColumn.LEVEL.ordinal()]);
                getResourceCombo(false).setSelectedIndex(indexes[FilterColumn.RESOURCE.ordinal()]);
            } catch (Exception exception) {
            }
        }
        modified = false;
        modified = true;
        Profile p = MainFrame3.getDocument();
        for (String stat : values) {
            if (!p.isAnyValue(stat)) {
                modified = false;
                break;
            }
        }
        // Cleared only after every combo move has fired.
        updating = false;
    }

    /**
     * Refills with levelAny, levelOption and then 1 to maxDay; maxDay 3 gives five entries,
     * indexes 0 to 4, and maxDay 0 only the first two. In ribbon mode the bar's own combo gets the
     * same list.
     */
    private void populateLevelCombo(int maxDay) {
        JComboBox levelCombo3 = getLevelCombo(false);
        levelCombo3.removeAllItems();
        levelCombo3.addItem(levelAny);
        levelCombo3.addItem(levelOption);
        for (int i = 1; i <= maxDay; ++i) {
            levelCombo3.addItem(String.valueOf(i));
        }
        if (MainFrame3.isRibbonMode()) {
            levelCombo3 = getLevelCombo(true);
            levelCombo3.removeAllItems();
            levelCombo3.addItem(levelAny);
            levelCombo3.addItem(levelOption);
            for (int i = 1; i <= maxDay; ++i) {
                levelCombo3.addItem(String.valueOf(i));
            }
        }
    }

    /**
     * Sets all five column texts to the default filter's text; indexes, combos and the snapshot
     * stay as they are.
     */
    public void syncValuesFromDefaults() {
        Profile p = MainFrame3.getDocument();
        values.set(FilterColumn.STATUS.ordinal(), p.formatFilter(defaultFilters));
        values.set(FilterColumn.TYPE.ordinal(), p.formatFilter(defaultFilters));
        values.set(FilterColumn.DATE.ordinal(), p.formatFilter(defaultFilters));
        values.set(FilterColumn.LEVEL.ordinal(), p.formatFilter(defaultFilters));
        values.set(FilterColumn.RESOURCE.ordinal(), p.formatFilter(defaultFilters));


    }

    @Override
    public void setMaxDay(int maxDay) {
        populateLevelCombo(maxDay);
        populateResourceCombo();
    }

    /**
     * Adds each activity's non-empty resource name to the bar's own combo, sorted; a name on
     * several activities appears once per activity. It then adds one entry per document variable
     * name, prefixed with labels[0] and a space. If reading the activities fails, the combo keeps
     * its old entries; an OutOfMemoryError is passed on.
     */
    private void populateResourceCombo() {
        LinkedList<Activity> activities = null;
        try {
            activities = MainFrame3.getDocument().getActivities();
        } catch (OutOfMemoryError oom) {
            throw oom;
        } catch (Exception e) {
            Log.logSevere(labels[2]);
            return;
        }
        LinkedList<String> items = new LinkedList<>();
        for (Activity act : activities) {
            String resName = act.getResourceName();
            if ((resName != null) && (resName.length() > 0)) {
                items.add(resName);
            }
        }
        Collections.sort(items);
        JComboBox resourceCombo3 = getResourceCombo(true);
        resourceCombo3.removeAllItems();
        resourceCombo3.addItem(resourceAny);
        for (String resource : items) {
            resourceCombo3.addItem(resource);
        }
        String filterLabel4 = LocalizedStrings.getLocalized(labels[0]) + " ";
        Profile p = MainFrame3.getDocument();
        // The raw cast assumes that every variable name is a String.
        Set<String> vars = (Set<String>) (Set) p.getVariableNames();
        for (String narg : vars) {
            resourceCombo3.addItem(filterLabel4 + narg);
        }
        // In ribbon mode the filled combo is bound to the ribbon frame.
        if (MainFrame3.isRibbonMode()) {
            JFrameRibbonTest frame = (JFrameRibbonTest) MainFrame3.instance;
            frame.bindComboBox(resourceCombo3);
        }
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onLoadFinished() {
    }

    /**
     * Only a non-empty list triggers a refill, and only when a table model was given.
     */
    @Override
    public void onItemsChanged(DetailResultValue value, List<DetailResultValue> values) {
        if ((values != null) && (values.size() > 0)) {
            refreshing = true;
            if (source != null) {
                populateLevelCombo(source.getMaxDepth());
            }
            refreshing = false;
        }
    }

    /**
     * A non-empty activity list refills the resource combo with the refreshing flag set.
     */
    @Override
    public void onSelectionChanged(List<Activity> activities) {
        if ((activities != null) && (activities.size() > 0)) {
            refreshing = true;
            populateResourceCombo();
            refreshing = false;
        }
    }

    /**
     * Static accessors that give other classes of the package the owner, the restriction check,
     * setFilterIndex, the refreshing flag and parseValue.
     */
    static FilterOwner getOwner(AppFlags toolBar) {
        return toolBar.owner;
    }

    static boolean checkReady(AppFlags toolBar) {
        return toolBar.verifyCondition();
    }

    static void setFilterIndexOf(AppFlags toolBar, FilterColumn col, LinkedList filter, int index) {
        toolBar.setFilterIndex(col, filter, index);
    }

    static boolean isRefreshing(AppFlags toolBar) {
        return toolBar.refreshing;
    }

    static LinkedList parseValueOf(AppFlags toolBar, String val) {
        return toolBar.parseValue(val);
    }

    // Decodes the obfuscated label texts once when the class is loaded.
    static {
        // Runs once when the class loads: each text passes through prepareChars, then parseChars,
        // and the combo texts also through LocalizedStrings. labels holds six texts, by use: the
        // filter-name prefix (0), the restriction message (1), the activities log message (2), the
        // sixth type entry, added without localization (3), the toolbar label (4) and the text
        // that resets a loaded state (5).
        labels = new String[] {
            parseChars(prepareChars("")),
            parseChars(prepareChars("")),
            parseChars(prepareChars("")),
            parseChars(prepareChars("")),
            parseChars(prepareChars("")),
            parseChars(prepareChars(""))
        };
        statusAny = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        typeAny = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        dateAny = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        levelAny = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        resourceAny = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        weekRangeA = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        weekRangeB = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        monthRangeA = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        monthRangeB = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        dayRangeA = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        dayRangeB = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        quarterRangeA = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        quarterRangeB = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        yearRangeA = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        yearRangeB = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        dayRange = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        weekRange = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        monthRange = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        quarterRange = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        yearRange = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        dateOptionO = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        customRange = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        singleDate = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        rangeOfDates = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        dateOptionS = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        dateOptionT = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        dateOptionU = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        dateOptionV = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        dateOptionW = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        statusOption1 = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        statusOption2 = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        statusOption3 = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        statusOption4 = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        statusOption5 = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        statusOption6 = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        statusOption7 = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        typeOption1 = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        typeOption2 = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        typeOption3 = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        typeOption4 = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        extraOptionA = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        extraOptionB = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        extraOptionC = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
        levelOption = LocalizedStrings.getLocalized(parseChars(prepareChars("")));
    }

    public static int guard;
    /**
     * Assigned in the static block above, before any method reads it.
     */
    private static final String[] labels;

    // XORs every character with a repeating five-character key.
    private static String parseChars(char[] in) {
        int tmpInt = 0;
        // Empty input skips the loop and yields an empty string; the array passed in is changed in
        // place.
        if (in.length > 0) do {
            switch (tmpInt % 5) {
                case 0:
                    in[tmpInt] = (char) (in[tmpInt] ^ '#');
                    break;
                case 1:
                    in[tmpInt] = (char) (in[tmpInt] ^ '2');
                    break;
                case 2:
                    in[tmpInt] = (char) (in[tmpInt] ^ '7');
                    break;
                case 3:
                    in[tmpInt] = (char) (in[tmpInt] ^ '_');
                    break;
                default:
                    in[tmpInt] = (char) (in[tmpInt] ^ '0');
                    break;
            }
            tmpInt++;
        } while (tmpInt < in.length);
        // Interning makes equal results share one String instance.
        return new String(in).intern();
    }

    // Single-character values get an extra XOR before the key is applied.
    private static char[] prepareChars(String in) {
        char[] tmpStrArr = in.toCharArray();
        int tmpInt2;
        do {
            tmpInt2 = tmpStrArr.length;
            // The loop body runs once: lengths 0 and 2 or more return at once.
            if (tmpInt2 >= 2 || tmpInt2 == 0) {
                return tmpStrArr;
            }
        } while (tmpInt2 == 0);
        tmpStrArr[0] = (char) (tmpStrArr[0] ^ '0');
        return tmpStrArr;
    }


    // ---- The names the status entries and the date detail pane read these texts by ----

    /** An opaque flag of the status entries; 0 unless set. */
    public static int stateCode = 0;

    /**
     * These aliases must stay below the static block, because static initializers run in text
     * order and the fields they copy are assigned there.
     */
    public static final String optionDefaults = statusOption1;
    public static final String optionTrend = statusOption2;
    public static final String optionCost = statusOption3;
    public static final String optionRisk = statusOption4;
    public static final String optionReview = statusOption5;
    public static final String optionActivity = statusOption6;
    public static final String optionProject = statusOption7;

    /** Tasks starting, ending and in progress today, this week, month, quarter and year. */
    public static final String DAY_START = dayRangeA;
    /**
     * START names the A entries, END the B entries and IN_PROGRESS the plain period entries, with
     * DEFAULT standing for the quarter.
     */
    public static final String DAY_END = dayRangeB;
    public static final String DAY_IN_PROGRESS = dayRange;
    public static final String WEEK_START = weekRangeA;
    public static final String WEEK_END = weekRangeB;
    public static final String WEEK_IN_PROGRESS = weekRange;
    public static final String MONTH_START = monthRangeA;
    public static final String MONTH_END = monthRangeB;
    public static final String MONTH_IN_PROGRESS = monthRange;
    public static final String DEFAULT_START = quarterRangeA;
    public static final String DEFAULT_END = quarterRangeB;
    public static final String DEFAULT_IN_PROGRESS = quarterRange;
    public static final String YEAR_START = yearRangeA;
    public static final String YEAR_END = yearRangeB;
    public static final String YEAR_IN_PROGRESS = yearRange;
}
