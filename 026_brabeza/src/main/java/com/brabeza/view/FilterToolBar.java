/*
 * A Swing toolbar of five filter combo boxes (status, type, date, level, resource). It turns each
 * selection into filter terms and keeps a per-column list of description strings and combo
 * indexes, packed into a SelectionItem filter state. Other classes in the package reach the
 * private applyFilter and parseTerms through static bridges at the end. applyFilter describes the
 * terms through the document from MainWindow.getDocument, stores that column's text and index,
 * rechecks whether every column matches any value, and notifies MainWindow and the MenuItem
 * listener on a dirty window. setFilterState runs the reverse path, and under the ribbon UI most
 * getters return the active RibbonPanel's combos instead of the toolbar's own.
 */
package com.brabeza.view;

import com.brabeza.ui.InputMode;
import com.brabeza.ui.FilterColumn;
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

/**
 * A toolbar of filter selection combo boxes.
 */
public class FilterToolBar extends JToolBar implements DocumentObserver, FindingsObserver, RefreshSource {

    /* list of filter criteria */
    private ArrayList<String> filterValues = null;
    /**
     * Combo index per filter column, in the order resetValues fills filterValues; position 1 is
     * the type column, which takes defaultIndex instead of 0 when command-line arguments are
     * present.
     */
    private int[] filterIndexes = {0, 0, 0, 0, 0};

    // combo boxes of the toolbar; the ribbon UI has its own counterparts
    private JComboBox statusCombo;
    private JComboBox typeCombo;
    private JComboBox dateCombo;
    private JComboBox levelCombo;
    private JComboBox resourceCombo;

    /**
     * Gets filterChanged(false, this) from applyFilter after a change on a dirty window; it is set
     * only in buildToolbar, so applyFilter needs buildToolbar to have run first.
     */
    private MenuItem listener = null;

    /** Flow switch the date input dialog toggles while it is shown. */
    static boolean stateFlag;
    /**
     * resetFilters sets this back to null.
     */
    FilterPreset selectedState = null;
    /**
     * Date combo index of the last applied date choice; applyDateSelection restores it when the
     * custom-range dialog is cancelled, so the combo returns to the previous option.
     */
    private int dateIndex = 0;
    /**
     * Index 5 is the sixth type entry, the labels[2] item that buildToolbar appends only under the
     * ribbon UI or with command-line arguments; without that entry the type combo holds indexes 0
     * to 4 only.
     */
    private int defaultIndex = 5; // default index for the type filter

    /**
     * Set by the constructor and reported by isVisible; when false, buildToolbar adds ten extra
     * date options to the date combo.
     */
    private boolean visibleFlag = false;
    FilterMenu menuHelper;
    /**
     * Fallback term list holding one IS_ANY_VALUE term, built in buildToolbar; applyFilter uses it
     * whenever it gets null or empty terms, and refreshValues describes every column with it.
     */
    LinkedList<com.brabeza.FilterTerm> filterTerms = null;
    /**
     * Current filter state; applyFilter replaces it with a new SelectionItem that keeps the
     * previous name.
     */
    SelectionItem filterState = null;
    /**
     * True while setFilterState pushes stored indexes into the combos; applyFilter calls arriving
     * meanwhile update only the description text, not the index, match flag or state.
     */
    private boolean adjusting = false;
    private Action levelListener = null;
    private Action resourceListener = null;

    /**
     * Supplies getMaxLevel to onFindingsStart; it stays null with the first constructor, and then
     * that callback leaves the level combo as it is.
     */
    private RecordTableModel filterHost = null;

    /**
     * Raised around the observer-driven rebuilding of combos and exposed through isUpdating, so
     * code reacting to combo events can tell a rebuild from a user choice.
     */
    private boolean updating = false;

    public static final String statusAll;
    public static final String typeAll;
    public static final String dateAll;
    public static final String levelAll;
    public static final String resourceAll;
    public static final String dateWeekMode2;
    public static final String dateWeekMode3;
    public static final String dateMonthMode2;
    public static final String dateMonthMode3;
    public static final String dateTodayMode2;
    public static final String dateTodayMode3;
    public static final String dateQuarterMode2;
    public static final String dateQuarterMode3;
    public static final String dateYearMode2;
    public static final String dateYearMode3;
    public static final String dateToday;
    public static final String dateThisWeek;
    public static final String dateThisMonth;
    public static final String dateThisQuarter;
    public static final String dateThisYear;
    public static final String datePreset6;
    public static final String dateCustomRange;
    public static final String dateOnDay;
    public static final String dateBetween;
    public static final String datePreset1;
    public static final String datePreset2;
    public static final String datePreset3;
    public static final String datePreset4;
    public static final String datePreset5;
    public static final String statusOption4;
    public static final String statusOption3;
    public static final String statusOption1;
    public static final String statusOption2;
    public static final String statusOption7;
    public static final String statusOption6;
    public static final String statusOption5;
    public static final String typeOption3;
    public static final String typeOption1;
    public static final String typeOption2;
    public static final String typeOption4;
    public static final String resourceOption1;
    public static final String resourceOption2;
    public static final String dateOptionExtra;
    public static final String levelOption2;

    /**
     * Copied from the SelectionItem in setFilterState; while true, isFiltered reports true
     * whatever the combos show.
     */
    private boolean saved = false;

    /**
     * True when every filter value is one the document treats as any value; recomputed by
     * applyFilter and setFilterState and returned by isMatchingAll.
     */
    private boolean valid;

    public static boolean skipChecks;

    /**
     * Six strings: entries 0, 1 and 3 are used as Messages keys, while entries 2, 4 and 5 are
     * shown or logged as they stand.
     */
    private static final String[] labels;

    // string constants are stored obfuscated and decoded at class load
    static {
        labels = new String[] {
                fromCipherChars(toCipherChars("")),
                fromCipherChars(toCipherChars("")),
                fromCipherChars(toCipherChars("")),
                fromCipherChars(toCipherChars("")),
                fromCipherChars(toCipherChars("")),
                fromCipherChars(toCipherChars(""))
        };

        // Each public constant is a Messages lookup. applyDateSelection compares the date
        // constants by equals in a fixed if-else order, so if two of them resolved to the same
        // text the earlier branch would always win.
        statusAll = Messages.getString(fromCipherChars(toCipherChars("")));
        typeAll = Messages.getString(fromCipherChars(toCipherChars("")));
        dateAll = Messages.getString(fromCipherChars(toCipherChars("")));
        levelAll = Messages.getString(fromCipherChars(toCipherChars("")));
        resourceAll = Messages.getString(fromCipherChars(toCipherChars("")));
        dateWeekMode2 = Messages.getString(fromCipherChars(toCipherChars("")));
        dateWeekMode3 = Messages.getString(fromCipherChars(toCipherChars("")));
        dateMonthMode2 = Messages.getString(fromCipherChars(toCipherChars("")));
        dateMonthMode3 = Messages.getString(fromCipherChars(toCipherChars("")));
        dateTodayMode2 = Messages.getString(fromCipherChars(toCipherChars("")));
        dateTodayMode3 = Messages.getString(fromCipherChars(toCipherChars("")));
        dateQuarterMode2 = Messages.getString(fromCipherChars(toCipherChars("")));
        dateQuarterMode3 = Messages.getString(fromCipherChars(toCipherChars("")));
        dateYearMode2 = Messages.getString(fromCipherChars(toCipherChars("")));
        dateYearMode3 = Messages.getString(fromCipherChars(toCipherChars("")));
        dateToday = Messages.getString(fromCipherChars(toCipherChars("")));
        dateThisWeek = Messages.getString(fromCipherChars(toCipherChars("")));
        dateThisMonth = Messages.getString(fromCipherChars(toCipherChars("")));
        dateThisQuarter = Messages.getString(fromCipherChars(toCipherChars("")));
        dateThisYear = Messages.getString(fromCipherChars(toCipherChars("")));
        datePreset6 = Messages.getString(fromCipherChars(toCipherChars("")));
        dateCustomRange = Messages.getString(fromCipherChars(toCipherChars("")));
        dateOnDay = Messages.getString(fromCipherChars(toCipherChars("")));
        dateBetween = Messages.getString(fromCipherChars(toCipherChars("")));
        datePreset1 = Messages.getString(fromCipherChars(toCipherChars("")));
        datePreset2 = Messages.getString(fromCipherChars(toCipherChars("")));
        datePreset3 = Messages.getString(fromCipherChars(toCipherChars("")));
        datePreset4 = Messages.getString(fromCipherChars(toCipherChars("")));
        datePreset5 = Messages.getString(fromCipherChars(toCipherChars("")));
        statusOption4 = Messages.getString(fromCipherChars(toCipherChars("")));
        statusOption3 = Messages.getString(fromCipherChars(toCipherChars("")));
        statusOption1 = Messages.getString(fromCipherChars(toCipherChars("")));
        statusOption2 = Messages.getString(fromCipherChars(toCipherChars("")));
        statusOption7 = Messages.getString(fromCipherChars(toCipherChars("")));
        statusOption6 = Messages.getString(fromCipherChars(toCipherChars("")));
        statusOption5 = Messages.getString(fromCipherChars(toCipherChars("")));
        typeOption3 = Messages.getString(fromCipherChars(toCipherChars("")));
        typeOption1 = Messages.getString(fromCipherChars(toCipherChars("")));
        typeOption2 = Messages.getString(fromCipherChars(toCipherChars("")));
        typeOption4 = Messages.getString(fromCipherChars(toCipherChars("")));
        resourceOption1 = Messages.getString(fromCipherChars(toCipherChars("")));
        resourceOption2 = Messages.getString(fromCipherChars(toCipherChars("")));
        dateOptionExtra = Messages.getString(fromCipherChars(toCipherChars("")));
        levelOption2 = Messages.getString(fromCipherChars(toCipherChars("")));
    }


    /**
     * No RecordTableModel here, so filterHost stays null; valid starts false until the first
     * applyFilter or setFilterState.
     */
    public FilterToolBar(String sPlaf, MenuItem someArg, boolean visible) {
        super(sPlaf);

        valid = false;

        this.visibleFlag = visible;

        buildToolbar(someArg);
    }


    /**
     * Always visible, so the ten extra date options are left out, and it keeps the model that
     * onFindingsStart asks for the level count.
     */
    public FilterToolBar(String sPlaf, MenuItem someArg,
                         RecordTableModel recordTableModel) {
        super(sPlaf);

        visibleFlag = true;

        this.filterHost = recordTableModel;

        valid = false;

        buildToolbar(someArg);
    }


    /**
     * False after construction until applyFilter or setFilterState recomputes the match flag.
     */
    public boolean isMatchingAll() {
        return valid;
    }


    /**
     * True when the state is saved, when the type index differs from defaultIndex, or when some
     * column's text is neither an any-value text nor equal to the type column's text. The type
     * column's own text always equals itself in the loop, so only the index check can make the
     * type column count.
     */
    public boolean isFiltered() {

        if (saved) {
            return true;
        }

        if (filterIndexes[1] != defaultIndex) {
            return true;
        }

        com.brabeza.CellMatcher tableModel = MainWindow.getDocument();

        // Stays true only while every value passes; the method returns its negation.
        boolean test = true;
        String typeSelection = filterValues.get(FilterColumn.TYPE.ordinal());
        Iterator it = filterValues.iterator();

        while (it.hasNext()) {
            String strFilterValue = (String) (it.next());

            boolean specialCase = tableModel.isAnyValue(strFilterValue);

            if (specialCase || typeSelection.equals(strFilterValue)) {
                // acceptable substitution for type filter...
            }
            else {
                test = false;
                break;
            }
        }

        return !(test);
    }


    public boolean isSaved() {
        return this.saved;
    }


    public void setSaved(boolean newSaved) {
        saved = newSaved;
    }


    /**
     * Interrogate this toolbar to return configuration indexes into the
     * chooser menu choices.
     */
    public ArrayList<Integer> getFilterIndexes() {

        // A new list on every call holding the five ints boxed, so later changes to filterIndexes
        // do not reach lists already handed out.
        ArrayList<Integer> indexes = new ArrayList<Integer>();

        for (int idx = 0; idx < filterIndexes.length; ++idx) {
            indexes.add(filterIndexes[idx]);
        }

        return indexes;
    }


    /**
     * Stores the terms of one filter column and rebuilds the filter state.
     */
    private void applyFilter(FilterColumn ordinal, LinkedList<com.brabeza.FilterTerm> terms, int index) {

        // Null or empty terms fall back to the any-value list; the date option dateAll, for
        // instance, passes null and still gets a description.
        if (null == terms || terms.isEmpty()) {
            terms = filterTerms;
        }

        com.brabeza.CellMatcher recordTableModel = MainWindow.getDocument();
        String msg = recordTableModel.describe(terms);

        // Written even while adjusting, so filterValues keeps step with combos moved by
        // setFilterState.
        filterValues.set(ordinal.ordinal(), msg);

        // Returning here skips the index, the match flag and all notifications; setFilterState
        // recomputes the match flag itself once it is done.
        if (adjusting) {
            return;
        }

        this.filterIndexes[ordinal.ordinal()] = index;

        // remember when we match everything
        this.valid = true;

        String typeSelection = filterValues.get(FilterColumn.TYPE.ordinal());
        Iterator it = filterValues.iterator();

        // One column whose text the document does not accept as any value clears the flag; status
        // at any value but date describing a week span gives false.
        while (it.hasNext()) {
            String strFilterValue = (String) (it.next());

            if (!recordTableModel.isAnyValue(strFilterValue)) {
                this.valid = false;
                break;
            }
        }

        // The old name goes into the new state and is also handed to FilterChange as the previous
        // name.
        String defaultName = this.filterState.getName();

        // Passes the live filterValues list object and a fresh index list, together with the saved
        // and filtered flags computed now.
        this.filterState = new SelectionItem(defaultName, filterValues, this.getFilterIndexes(), this.isSaved(),
                this.isFiltered());

        // Notifies only when the window is dirty and the paged view is not navigating; otherwise
        // the state changes without telling anyone.
        if (MainWindow.isDirty() && !PagedResultView.isNavigating()) {
            // The change carries the session id from LicenseCheck and a second SelectionItem built
            // from the same values.
            FilterChange ediff = new FilterChange(LicenseCheck
                    .getInstance().getSession().getId(), new SelectionItem(this.filterState
                    .getName(), filterValues, this.getFilterIndexes(), this.isSaved(), this.isFiltered()), defaultName);

            MainWindow.onViewChanged(ediff);

            this.listener.filterChanged(false, this);
        }
    }


    /**
     * Registers with the theme manager and builds the combos in status, type, date, level,
     * resource order. filterValues must be created and filled by resetValues before the first
     * SelectionItem, and listeners are attached only after every combo exists.
     */
    public void buildToolbar(MenuItem item) {

        WindowThemeManager.getInstance().register(this);

        this.listener = item;

        setFloatable(false);

        add(new JLabel(Messages.getString(labels[1])));

        addSeparator();
        this.menuHelper = new FilterMenu(this);

        filterValues = new ArrayList<String>(FilterColumn.values().length);
        resetValues();

        // Initial state with an empty name, not saved, and filtered set to true.
        filterState = new SelectionItem("",
                filterValues, this.getFilterIndexes(), false, true);

        final Vector status = new Vector();

        // statusAll sits at index 0 and seven options follow, so stored status indexes run from 0
        // to 7.
        status.addElement(statusAll);
        status.addElement(statusOption1);
        status.addElement(statusOption2);
        status.addElement(statusOption3);
        status.addElement(statusOption4);
        status.addElement(statusOption5);
        status.addElement(statusOption6);
        status.addElement(statusOption7);

        statusCombo = new JComboBox(status);
        // Capping the maximum at the preferred size keeps the toolbar layout from stretching the
        // combo.
        statusCombo.setMaximumSize(statusCombo.getPreferredSize());
        add(statusCombo);
        addSeparator();

        final Vector type = new Vector();

        type.addElement(typeAll);
        type.addElement(typeOption1);
        type.addElement(typeOption2);
        type.addElement(typeOption3);
        type.addElement(typeOption4);

        // The sixth entry matches defaultIndex 5; resetValues and resetFilters select it only with
        // command-line arguments, which is one of the two cases that add it.
        if (MainWindow.isRibbonUi()) {
            type.addElement(labels[2]);
        }
        else if (MainWindow.hasCommandLineArgs()) {
            type.addElement(labels[2]);
        }

        typeCombo = new JComboBox(type);
        typeCombo.setMaximumSize(typeCombo.getPreferredSize());
        add(typeCombo);
        addSeparator();

        final Vector date = new Vector();

        // These 13 entries come first in both layouts, so stored date indexes 0 to 12 name the
        // same option whether or not the ten extra options follow.
        date.addElement(dateAll);
        date.addElement(dateToday);
        date.addElement(dateCustomRange);
        date.addElement(dateWeekMode2);
        date.addElement(dateWeekMode3);
        date.addElement(dateMonthMode2);
        date.addElement(dateMonthMode3);

        date.addElement(dateOnDay);
        date.addElement(datePreset1);
        date.addElement(datePreset2);
        date.addElement(datePreset3);
        date.addElement(datePreset4);
        date.addElement(datePreset5);

        // exclude these options if simple layout
        if (!this.visibleFlag) {
            date.addElement(dateTodayMode2);
            date.addElement(dateTodayMode3);
            date.addElement(dateQuarterMode2);
            date.addElement(dateQuarterMode3);
            date.addElement(dateYearMode2);
            date.addElement(dateYearMode3);
            date.addElement(dateThisWeek);
            date.addElement(dateThisMonth);
            date.addElement(dateThisQuarter);
            date.addElement(dateThisYear);
        }

        dateCombo = new JComboBox(date);

        dateCombo.setMaximumSize(dateCombo.getPreferredSize());
        add(dateCombo);
        addSeparator();

        // The any-value fallback list is built after the combos but before any listener can call
        // applyFilter.
        filterTerms = new LinkedList<com.brabeza.FilterTerm>();
        filterTerms.add(new com.brabeza.FilterTerm(0,
                com.brabeza.Comparison.IS_ANY_VALUE, null, null, true));

        final Vector level = new Vector();

        // Two fixed entries; populateLevelCombo later rebuilds the list and appends the numbered
        // levels.
        level.addElement(levelAll);
        level.addElement(levelOption2);

        levelCombo = new JComboBox(level);

        levelCombo.setMaximumSize(new Dimension((int) levelCombo
                .getPreferredSize().getWidth(), (int) levelCombo
                .getPreferredSize().getHeight()));
        add(levelCombo);

        addSeparator();

        final Vector resource = new Vector();

        resource.addElement(resourceAll);

        resourceCombo = new JComboBox(resource);

        // Width fixed at 200 pixels with the preferred height, whatever the entries later added by
        // populateResourceCombo.
        resourceCombo.setMaximumSize(new Dimension(200,
                (int) resourceCombo.getPreferredSize().getHeight()));
        add(resourceCombo);

        addSeparator();

        // Each listener gets this toolbar and the column's "all" text.
        statusCombo.addActionListener(new StatusComboListener(this, statusAll));

        typeCombo.addActionListener(new TypeComboListener(this, typeAll));

        dateCombo.addActionListener(new DateComboListener(
                this, dateAll));

        // The level and resource listeners go through helpers that drop any previous instance,
        // unlike the three listeners above, which are added once.
        addLevelListener();
        addResourceListener();
    }


    /**
     * Removing the old action first keeps exactly one level listener on the combo however often
     * this runs.
     */
    private void addLevelListener() {
        if (levelListener != null) {
            levelCombo.removeActionListener(levelListener);
        }

        levelListener = new LevelComboAction(this);

        levelCombo.addActionListener(levelListener);
    }


    /**
     * Same replacement scheme as addLevelListener, for the resource combo.
     */
    private void addResourceListener() {
        if (resourceListener != null) {
            resourceCombo.removeActionListener(resourceListener);
        }

        resourceListener = new ResourceComboAction(this);

        resourceCombo.addActionListener(resourceListener);
    }


    /**
     * Logs labels[5] at level 10 when read-only, then returns the read-only flag, asking UiSupport
     * a second time.
     */
    private boolean checkAndWarn() {
        if (UiSupport.isReadOnly()) {
            Log.message(10, labels[5]);
        }

        return UiSupport.isReadOnly();
    }


    /**
     * Builds the date filter terms for the selected date option; an empty
     * text uses the current selection of the date combo.
     *
     * @param selectedDateText
     */
    public void applyDateSelection(String selectedDateText, GregorianCalendar customBaseline) {

        // Empty text reads the selection from getDateCombo(false), which under the ribbon UI is
        // the ribbon panel's combo, not this toolbar's.
        if (selectedDateText.equals("")) {
            selectedDateText = (String) this.getDateCombo(
                    false).getSelectedItem();
        }

        // all times/dates relative to now
        final GregorianCalendar now = new GregorianCalendar();

        // optional baseline instead of the current time
        boolean customized = false;
        // Without a baseline the span options below build CurrentSpanTerms; with one they build
        // fixed DateSpanTerms from the baseline's spans.
        if (customBaseline == null) {
            now.setTimeInMillis(System.currentTimeMillis());
        }
        else {
            now.setTimeInMillis(customBaseline.getTimeInMillis());
            customized = true;
        }

        // this code depends on a UI combo box with explicit options -- any
        // additions to the combo must be reflected one for one here
        final GregorianCalendar today = (GregorianCalendar) now.clone();
        // The day span runs from the truncated baseline to one day later less one second, so a day
        // truncated to midnight ends at 23:59:59.
        CalendarUtil.truncate(today, false);

        final GregorianCalendar endOfToday = (GregorianCalendar) today.clone();
        CalendarUtil.truncate(endOfToday, false);
        endOfToday.add(Calendar.DAY_OF_YEAR, 1);
        endOfToday.add(Calendar.SECOND, -1);

        // Set before dayNumber is computed; the week, month, quarter and year calendars are cloned
        // after this and carry the setting.
        now.setFirstDayOfWeek(MainWindow.getDocument().getFirstDayOfWeek());

        // Days since the start of the week, wrapped into 0 to 6: with Monday as first day (2) and
        // a Sunday (1), 1 − 2 = −1 becomes 6, so the week starts six days back.
        int dayNumber = now.get(Calendar.DAY_OF_WEEK) - now.getFirstDayOfWeek();
        if (dayNumber < 0) {
            dayNumber += 7;
        }

        final GregorianCalendar startOfWeek = (GregorianCalendar) now.clone();
        startOfWeek.add(Calendar.DAY_OF_MONTH, -dayNumber);
        CalendarUtil.truncate(startOfWeek, false);
        // Week end is the week start plus seven days less one second.
        final GregorianCalendar endOfWeek = (GregorianCalendar) startOfWeek.clone();
        endOfWeek.add(Calendar.DAY_OF_MONTH, 7);
        endOfWeek.add(Calendar.SECOND, -1);

        final GregorianCalendar startOfMonth = (GregorianCalendar) now.clone();
        CalendarUtil.truncate(startOfMonth, true);
        // Adding one calendar month and taking off one second covers 28 to 31 day months alike.
        final GregorianCalendar endOfMonth = (GregorianCalendar) startOfMonth.clone();
        endOfMonth.add(Calendar.MONTH, 1);
        endOfMonth.add(Calendar.SECOND, -1);

        final int quarter = CalendarUtil.quarterOf(now.get(Calendar.MONTH));
        final GregorianCalendar startOfQuarter = (GregorianCalendar) now.clone();

        // The month is set to 3 × quarter − 3; a quarter value of 2 gives month index 3, April in
        // Calendar's zero-based months, and the end adds three months less one second.
        startOfQuarter.set(Calendar.MONTH, 3 * quarter - 3);
        CalendarUtil.truncate(startOfQuarter, true);
        final GregorianCalendar endOfQuarter = (GregorianCalendar) startOfQuarter.clone();
        endOfQuarter.add(Calendar.MONTH, 3);
        endOfQuarter.add(Calendar.SECOND, -1);

        final GregorianCalendar startOfYear = (GregorianCalendar) now.clone();
        CalendarUtil.truncate(startOfYear, true);
        // After truncation the month is forced to January, and the end adds one year less one
        // second.
        startOfYear.set(Calendar.MONTH, Calendar.JANUARY);
        final GregorianCalendar endOfYear = (GregorianCalendar) startOfYear.clone();
        endOfYear.add(Calendar.YEAR, 1);
        endOfYear.add(Calendar.SECOND, -1);

        LinkedList dateFilterTerms = null;

        // dateAll applies null terms, which applyFilter replaces with the any-value list, and
        // returns before the shared tail.
        if (selectedDateText.equals(dateAll)) {
            dateFilterTerms = null;
            this.dateIndex = this.dateCombo.getSelectedIndex();
            this.applyFilter(FilterColumn.DATE,
                    dateFilterTerms, this.getDateCombo(false).getSelectedIndex());
            return;
        }

        // A dialog result other than 1 restores dateIndex and returns without applying; under
        // JComboBox rules that setSelectedIndex can fire the combo's action listeners again.
        if (selectedDateText.equals(dateCustomRange)) {

            DateInputDialog.show(MainWindow.instance);
            if (1 != DateInputDialog.getResult()) {

                // user cancelled interaction
                getDateCombo(false)
                        .setSelectedIndex(this.dateIndex);
                return;
            }

            dateFilterTerms = com.brabeza.DateSpanTerms.create(DateInputDialog
                    .getFirstDate(), DateInputDialog.getSecondDate());
        }
        else if (selectedDateText.equals(dateTodayMode2)) {
            // The Mode2 and Mode3 options share the same five spans and differ only in the first
            // argument, 2 or 3, handed to DateFieldTerms.create.
            dateFilterTerms = com.brabeza.DateFieldTerms.create(
                    2,
                    today.getTime(),
                    endOfToday.getTime());
        }
        else if (selectedDateText.equals(dateWeekMode2)) {
            dateFilterTerms = com.brabeza.DateFieldTerms.create(
                    2,
                    startOfWeek.getTime(),
                    endOfWeek.getTime());
        }
        else if (selectedDateText.equals(dateMonthMode2)) {
            dateFilterTerms = com.brabeza.DateFieldTerms.create(
                    2,
                    startOfMonth.getTime(),
                    endOfMonth.getTime());
        }
        else if (selectedDateText.equals(dateQuarterMode2)) {
            dateFilterTerms = com.brabeza.DateFieldTerms.create(
                    2,
                    startOfQuarter.getTime(),
                    endOfQuarter.getTime());
        }
        else if (selectedDateText.equals(dateYearMode2)) {
            dateFilterTerms = com.brabeza.DateFieldTerms.create(
                    2,
                    startOfYear.getTime(),
                    endOfYear.getTime());
        }
        else if (selectedDateText.equals(dateTodayMode3)) {
            dateFilterTerms = com.brabeza.DateFieldTerms.create(
                    3,
                    today.getTime(),
                    endOfToday.getTime());
        }
        else if (selectedDateText.equals(dateWeekMode3)) {
            dateFilterTerms = com.brabeza.DateFieldTerms.create(
                    3,
                    startOfWeek.getTime(),
                    endOfWeek.getTime());
        }
        else if (selectedDateText.equals(dateMonthMode3)) {
            dateFilterTerms = com.brabeza.DateFieldTerms.create(
                    3,
                    startOfMonth.getTime(),
                    endOfMonth.getTime());
        }
        else if (selectedDateText.equals(dateQuarterMode3)) {
            dateFilterTerms = com.brabeza.DateFieldTerms.create(
                    3,
                    startOfQuarter.getTime(),
                    endOfQuarter.getTime());
        }
        else if (selectedDateText.equals(dateYearMode3)) {
            dateFilterTerms = com.brabeza.DateFieldTerms.create(
                    3,
                    startOfYear.getTime(),
                    endOfYear.getTime());
        }
        else if (selectedDateText.equals(dateToday)) {

            // With a baseline the span is fixed through DateSpanTerms; without one it goes to
            // CurrentSpanTerms; the week, month, quarter and year options below follow the same
            // rule.
            Date tStart = today.getTime();
            Date tEnd = endOfToday.getTime();

            if (customized) {
                dateFilterTerms = com.brabeza.DateSpanTerms.create(tStart, tEnd);
            }
            else {

                dateFilterTerms = com.brabeza.CurrentSpanTerms.create(
                        tStart,
                        tEnd);
            }
        }
        else if (selectedDateText.equals(dateThisWeek)) {
            if (customized) {
                dateFilterTerms = com.brabeza.DateSpanTerms.create(startOfWeek.getTime(),
                        (endOfWeek.getTime()));
            }
            else {
                dateFilterTerms = com.brabeza.CurrentSpanTerms.create(
                        startOfWeek.getTime(),
                        endOfWeek.getTime());
            }
        }
        else if (selectedDateText.equals(dateThisMonth)) {
            if (customized) {
                dateFilterTerms = com.brabeza.DateSpanTerms.create(
                        startOfMonth.getTime(),
                        endOfMonth.getTime());
            }
            else {
                dateFilterTerms = com.brabeza.CurrentSpanTerms.create(
                        startOfMonth.getTime(),
                        endOfMonth.getTime());
            }
        }
        else if (selectedDateText.equals(dateThisQuarter)) {
            if (customized) {
                dateFilterTerms = com.brabeza.DateSpanTerms.create(
                        startOfQuarter.getTime(),
                        endOfQuarter.getTime());
            }
            else {
                dateFilterTerms = com.brabeza.CurrentSpanTerms.create(
                        startOfQuarter.getTime(),
                        endOfQuarter.getTime());
            }
        }
        else if (selectedDateText.equals(dateThisYear)) {
            if (customized) {
                dateFilterTerms = com.brabeza.DateSpanTerms.create(
                        startOfYear.getTime(),
                        endOfYear.getTime());
            }
            else {
                dateFilterTerms = com.brabeza.CurrentSpanTerms.create(
                        startOfYear.getTime(),
                        endOfYear.getTime());
            }
        }

        else if (selectedDateText.equals(dateOnDay)) {
            // A result other than 1 returns without restoring the combo or applying; a null date
            // leaves the terms null, which applyFilter treats as any value.
            DatePromptDialog.show(MainWindow.instance, InputMode.DATE);
            if (DatePromptDialog.getResultCode() != 1) {
                return;
            }

            Date enteredDate = DatePromptDialog.getResult();

            if (enteredDate != null) {
                dateFilterTerms = com.brabeza.SingleDateTerms
                        .create(enteredDate);

            }
        }
        else if (selectedDateText.equals(dateBetween)) {
            // A cancelled dialog leaves the terms null, so the shared tail applies the any-value
            // fallback.
            DateInputDialog.show(MainWindow.instance);

            if (1 == DateInputDialog.getResult()) {
                dateFilterTerms = com.brabeza.DateBetweenTerms.create(
                        DateInputDialog.getFirstDate(),
                        DateInputDialog.getSecondDate());
            }
        }
        else if (selectedDateText.equals(datePreset1)) {

            // The preset options build their terms without any of the computed spans.
            dateFilterTerms = com.brabeza.DatePreset1Terms.create();
        }
        else if (selectedDateText.equals(datePreset2)) {

            dateFilterTerms = com.brabeza.DatePreset2Terms.create();
        }
        else if (selectedDateText.equals(datePreset3)) {

            dateFilterTerms = com.brabeza.DatePreset3Terms.create();
        }
        else if (selectedDateText.equals(datePreset4)) {

            dateFilterTerms = com.brabeza.DatePreset4Terms.create();
        }

        else if (selectedDateText.equals(datePreset5)) {

            dateFilterTerms = com.brabeza.DatePreset5Terms.create();
        }
        else if (selectedDateText.equals(datePreset6)) {

            dateFilterTerms = com.brabeza.DatePreset6Terms.create();
        }

        // Text matching no option also arrives here with null terms. dateIndex comes from this
        // toolbar's combo while the applied index comes from getDateCombo(false), and the two
        // differ under the ribbon UI.
        this.dateIndex = this.dateCombo.getSelectedIndex();
        this.applyFilter(FilterColumn.DATE,
                dateFilterTerms, this.getDateCombo(false).getSelectedIndex());
    }


    /**
     * useMenu true returns this toolbar's combo; false returns the active panel's combo under the
     * ribbon UI, which requires that panel to be a RibbonPanel, or this toolbar's combo otherwise.
     */
    public JComboBox getDateCombo(boolean useMenu) {

        if (useMenu) {
            return dateCombo;
        }

        if (MainWindow.isRibbonUi()) {
            RibbonPanel panel = ((RibbonPanel) (JFrameRibbonTest.ribbon
                    .activePanel));

            return panel.styleComboBox;
        }

        return dateCombo;
    }


    /**
     * Same scheme as getDateCombo; the ribbon counterpart is the panel's sizeComboBox.
     */
    public JComboBox getLevelCombo(boolean useMenu) {

        if (useMenu) {
            return levelCombo;
        }

        if (MainWindow.isRibbonUi()) {
            RibbonPanel panel = ((RibbonPanel) (JFrameRibbonTest.ribbon
                    .activePanel));

            return panel.sizeComboBox;
        }

        return levelCombo;
    }


    /**
     * Same scheme; the ribbon counterpart is the panel's filterComboBox.
     */
    public JComboBox getResourceCombo(boolean useMenu) {
        if (useMenu) {
            return resourceCombo;
        }

        if (MainWindow.isRibbonUi()) {
            RibbonPanel panel = ((RibbonPanel) (JFrameRibbonTest.ribbon
                    .activePanel));

            return panel.filterComboBox;
        }

        return resourceCombo;
    }


    /**
     * Same scheme; the ribbon counterpart is the panel's fontComboBox.
     */
    public JComboBox getStatusCombo(boolean useMenu) {

        if (useMenu) {
            return statusCombo;
        }

        if (MainWindow.isRibbonUi()) {
            RibbonPanel panel = ((RibbonPanel) (JFrameRibbonTest.ribbon
                    .activePanel));

            return panel.fontComboBox;
        }

        return statusCombo;
    }


    /**
     * Same scheme; the ribbon counterpart is the panel's spacingComboBox.
     */
    public JComboBox getTypeCombo(boolean useMenu) {

        if (useMenu) {
            return typeCombo;
        }

        if (MainWindow.isRibbonUi()) {
            RibbonPanel panel = ((RibbonPanel) (JFrameRibbonTest.ribbon
                    .activePanel));

            return panel.spacingComboBox;
        }

        return typeCombo;
    }


    /**
     * Returns the constructor's flag instead of the component's visibility state, so setVisible
     * does not change what this reports.
     */
    @Override
    public boolean isVisible() {
        return visibleFlag;
    }


    /**
     * Children first, then the toolbar itself, so every combo and label follows the flag.
     */
    @Override
    public void setEnabled(boolean flag) {
        Component kids[] = getComponents();

        for (int i = 0, n = kids.length; i < n; ++i) {
            kids[i].setEnabled(flag);
        }

        super.setEnabled(flag);
    }


    /**
     * Moves whichever combos the getters return to their first entry, or the type combo to
     * defaultIndex with command-line arguments; each move may fire that combo's action listener.
     */
    public void resetFilters() {
        getStatusCombo(false).setSelectedIndex(0);

        if (MainWindow.hasCommandLineArgs()) {
            getTypeCombo(false).setSelectedIndex(defaultIndex);
        }
        else {
            getTypeCombo(false).setSelectedIndex(0);
        }

        getDateCombo(false).setSelectedIndex(0);
        getLevelCombo(false).setSelectedIndex(0);
        getResourceCombo(false).setSelectedIndex(0);
        this.selectedState = null;
    }


    /**
     * Returns the live list, so callers' changes alter the toolbar's state directly.
     */
    public ArrayList<String> getFilterValues() {
        return filterValues;
    }


    /**
     * The prefix is the Messages text for labels[3] plus a space, the same one
     * populateResourceCombo puts before source entries; such entries map to SourceTerms on the
     * rest of the text, all others to ResourceNameTerms.
     */
    private LinkedList<com.brabeza.FilterTerm> parseTerms(String s) {
        LinkedList<com.brabeza.FilterTerm> result = null;

        String resName = Messages.getString(labels[3]) + " ";
        if (s.startsWith(resName)) {
            result = com.brabeza.SourceTerms
                    .create(s.substring(resName.length()),
                            MainWindow.getDocument());
        }
        else {
            result = com.brabeza.ResourceNameTerms.create(s);
        }

        return result;
    }


    public SelectionItem getFilterState() {
        return filterState;
    }


    /**
     * Five texts in column order, all indexes zero, and the type index at defaultIndex when
     * command-line arguments exist.
     */
    private void resetValues() {

        filterValues.clear();
        filterValues.add(statusAll);
        filterValues.add(typeAll);
        filterValues.add(dateAll);
        filterValues.add(levelAll);
        filterValues.add(resourceAll);

        for (int i = 0; i < filterIndexes.length; ++i) {
            filterIndexes[i] = 0;
        }

        if (MainWindow.hasCommandLineArgs()) {
            filterIndexes[1] = defaultIndex;
        }
    }


    /**
     * Does nothing at all while FilterUpdateLock is locked.
     */
    public void setFilterState(SelectionItem item) {

        if (FilterUpdateLock.isLocked()) {
            return;
        }

        filterState = item;
        saved = item.isSaved();

        ArrayList<Integer> indexes = item.getIndexes();

        // A state without indexes gets the same defaults as resetValues.
        if (indexes == null) {
            for (int i = 0; i < this.filterIndexes.length; ++i) {
                this.filterIndexes[i] = 0;
            }

            if (MainWindow.hasCommandLineArgs()) {
                this.filterIndexes[1] = defaultIndex;
            }
        }
        else {
            // The stored list must hold at least five entries, or get throws.
            for (int i = 0; i < this.filterIndexes.length; ++i) {
                this.filterIndexes[i] = indexes.get(i);
            }
        }

        filterValues.clear();
        // Null values call resetValues, which also zeroes filterIndexes (type to defaultIndex),
        // replacing the indexes just copied from the item.
        if (item.getValues() == null) {
            resetValues();
        }
        else {
            filterValues.addAll(item.getValues());
        }

        // The ribbon checkbox mirrors the saved flag.
        if (MainWindow.isRibbonUi()) {
            ((RibbonPanel) (JFrameRibbonTest.ribbon
                    .activePanel)).enableCheckBox
                    .setSelected(saved);
        }

        // adjusting stays on until the end, so listeners fired by the combo changes below update
        // only texts through applyFilter.
        this.adjusting = true;
        String matched = Messages.getString(labels[0]);

        // A description containing the Messages text for labels[0] is cleared, and the values and
        // indexes are reset and written back into the state.
        if (this.filterState.getDescription().contains(matched)) {
            this.filterState.setDescription("");
            resetValues();
            this.filterState.setFilters(this.filterValues, this.getFilterIndexes());
        }

        // A reset state puts every combo at index 0, the type combo included, even with
        // command-line arguments where resetValues uses defaultIndex.
        if (item.isReset()) {

            for (int i = 0; i < this.filterIndexes.length; ++i) {
                this.filterIndexes[i] = 0;
            }

            // An exception from any call, such as an index beyond a combo's item count, is
            // ignored, and the combos after it in the block keep their selection.
            try {
                this.getStatusCombo(false).setSelectedIndex(0);
                this.getTypeCombo(false).setSelectedIndex(0);
                this.getDateCombo(false).setSelectedIndex(0);
                this.getLevelCombo(false).setSelectedIndex(0);
                this.getResourceCombo(false).setSelectedIndex(0);
            }
            catch (Exception e) {
            }
        }
        else {
            try {
                this.getStatusCombo(false).setSelectedIndex(filterIndexes[FilterColumn.STATUS
                        .ordinal()]);
                this.getTypeCombo(false).setSelectedIndex(filterIndexes[FilterColumn.TYPE
                        .ordinal()]);
                this.getDateCombo(false).setSelectedIndex(filterIndexes[FilterColumn.DATE
                        .ordinal()]);
                this.getLevelCombo(false).setSelectedIndex(filterIndexes[FilterColumn.LEVEL
                        .ordinal()]);
                this.getResourceCombo(false).setSelectedIndex(filterIndexes[FilterColumn.RESOURCE
                        .ordinal()]);
            }
            catch (Exception e) {
            }
        }

        // true only while no column restricts the records
        this.valid = false;
        this.valid = true;

        // Recomputed here the same way as in applyFilter, since applyFilter skipped it while
        // adjusting.
        com.brabeza.CellMatcher recordTableModel = MainWindow.getDocument();
        String typeSelection = filterValues.get(FilterColumn.TYPE.ordinal());
        Iterator it = filterValues.iterator();

        while (it.hasNext()) {
            String strFilterValue = (String) (it.next());

            if (!recordTableModel.isAnyValue(strFilterValue)) {
                this.valid = false;
                break;
            }
        }

        this.adjusting = false;
    }



    /**
     * Sets all five texts to the description of the any-value list; indexes and combo selections
     * stay as they are.
     */
    public void refreshValues() {

        com.brabeza.CellMatcher recordTableModel = MainWindow.getDocument();
        filterValues.set(FilterColumn.STATUS
                .ordinal(), recordTableModel.describe(filterTerms));
        filterValues.set(FilterColumn.TYPE
                .ordinal(), recordTableModel.describe(filterTerms));
        filterValues.set(FilterColumn.DATE.ordinal(), recordTableModel
                .describe(filterTerms));
        filterValues.set(FilterColumn.LEVEL.ordinal(), recordTableModel
                .describe(filterTerms));
        filterValues.set(FilterColumn.RESOURCE
                .ordinal(), recordTableModel.describe(filterTerms));
    }


    /**
     * Rebuilds the level combo for the given depth and the resource combo from the document's
     * cells.
     */
    @Override
    public void updateLevels(int depth) {

        this.populateLevelCombo(depth);
        this.populateResourceCombo();
    }


    /**
     * Entries are levelAll, levelOption2, then "1" to maxLevel: maxLevel 3 gives five entries,
     * with "1" at index 2; zero or a negative value leaves only the two fixed entries.
     */
    private void populateLevelCombo(int maxLevel) {

        JComboBox target = getLevelCombo(false);

        target.removeAllItems();
        target.addItem(levelAll);
        target.addItem(levelOption2);

        for (int i = 1; i <= maxLevel; ++i) {
            target.addItem(String.valueOf(i));
        }

        // Under the ribbon UI the call above filled the panel's combo, so this toolbar's combo is
        // filled as well.
        if (MainWindow.isRibbonUi()) {
            target = getLevelCombo(true);

            target.removeAllItems();
            target.addItem(levelAll);
            target.addItem(levelOption2);

            for (int i = 1; i <= maxLevel; ++i) {
                target.addItem(String.valueOf(i));
            }
        }
    }


    private void populateResourceCombo() {

        LinkedList<com.brabeza.TextCell> entries = null;

        // Errors such as OutOfMemoryError propagate; other exceptions log labels[4] and leave the
        // combo unchanged.
        try {
            entries = MainWindow.getDocument().getCells();
        }
        catch (OutOfMemoryError e) {
            throw e;
        }
        catch (Exception e) {

            Log.error(labels[4]);
            return;
        }

        final LinkedList<String> resources = new LinkedList<String>();
        Iterator it = entries.iterator();

        while (it.hasNext()) {

            com.brabeza.TextCell cell = ((com.brabeza.TextCell) it
                    .next());
            final String resource = cell.getResource();

            // Null or empty resources are skipped; duplicates are kept, so a resource shared by
            // several cells appears once per cell.
            if (resource != null && resource.length() > 0) {
                resources.add(resource);
            }
        }

        // Natural String order, which is case-sensitive, so uppercase names sort before lowercase
        // ones.
        Collections.sort(resources);

        // Only this toolbar's combo is rebuilt; under the ribbon UI it is then handed to
        // bindComboBox.
        JComboBox target = getResourceCombo(true);

        target.removeAllItems();

        target.addItem(resourceAll);

        it = resources.iterator();

        String resName = null;

        while (it.hasNext()) {
            resName = (String) (it.next());

            target.addItem(resName);
        }

        // Source entries follow the resource names in the Set's iteration order, prefixed so
        // parseTerms can tell them apart.
        resName = Messages.getString(labels[3]) + " ";

        final Set<String> sources = MainWindow.getDocument().getSources();

        for (String source : sources) {
            target.addItem(resName + source);
        }

        if (MainWindow.isRibbonUi()) {
            ((JFrameRibbonTest) (MainWindow.instance))
                    .bindComboBox(target);
        }
    }


    /**
     * Record and hierarchy changes cause no update here.
     */
    @Override
    public void onRecordChanged() {

    }


    @Override
    public void onHierarchyChanged() {

    }


    /**
     * Acts only on a non-empty previous list and only when a filterHost exists to report the level
     * count.
     */
    @Override
    public void onFindingsStart(com.brabeza.Account cookie, List<com.brabeza.Account> lePrevious) {

        if (lePrevious != null && lePrevious.size() > 0) {

            this.updating = true;

            if (this.filterHost != null) {
                this.populateLevelCombo(this.filterHost.getMaxLevel());
            }

            this.updating = false;
        }
    }


    /**
     * Acts only on a non-empty document list; the resource combo is rebuilt from the document, not
     * from this list.
     */
    @Override
    public void onFindingsEnd(List<com.brabeza.TextCell> documents) {

        if (documents != null && documents.size() > 0) {

            this.updating = true;
            populateResourceCombo();

            this.updating = false;
        }
    }


    /**
     * These static bridges give other classes in the package access to private members of a given
     * toolbar.
     */
    static MenuItem getListener(FilterToolBar toolBar) {
        return toolBar.listener;
    }


    static boolean checkAndWarn(FilterToolBar toolBar) {
        return toolBar.checkAndWarn();
    }


    static void applyFilter(FilterToolBar toolBar, FilterColumn column, LinkedList terms, int index) {
        toolBar.applyFilter(column, terms, index);
    }


    static boolean isUpdating(FilterToolBar toolBar) {
        return toolBar.updating;
    }


    static LinkedList parseTerms(FilterToolBar toolBar, String s) {
        return toolBar.parseTerms(s);
    }


    /**
     * Only a one-character string is changed, XOR 0x41; others pass through unchanged, and
     * fromCipherChars then alters the returned array in place.
     */
    private static char[] toCipherChars(String text) {
        char[] chars = text.toCharArray();

        if (chars.length == 1) {
            chars[0] ^= 0x41;
        }

        return chars;
    }


    /**
     * XORs each character with one of five keys picked by position modulo 5, so the key pattern
     * repeats every five characters and a second pass restores the input; the result is interned.
     */
    private static String fromCipherChars(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;

            switch (i % 5) {
                case 0:
                    key = 16;
                    break;
                case 1:
                    key = 117;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 65;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }
}
