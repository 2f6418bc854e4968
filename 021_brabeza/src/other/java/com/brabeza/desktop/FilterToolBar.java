/*
 * Runs the filter toolbar: five combos (status, type, date, level, resource) plus a parallel list
 * of selection texts, with one slot per FilterField ordinal. The listeners bound in initialize
 * reach back through the static accessors at the end of the class to rewrite a slot.
 * updateSelection then rebuilds currentFilter and, once the frame is up and no view state is being
 * restored, records a FilterChange and calls the host. setFilter pushes a saved FilterState back
 * into the combos while updating is raised, so any updateSelection call made meanwhile only
 * rewrites its slot. Data and filter events refill the level and resource combos, with refreshing
 * raised while they run.
 */
package com.brabeza.desktop;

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

import com.brabeza.ActiveDocument;
import com.brabeza.Item;

/**
 * Registered with ListenerRegistry in initialize, which is how onFilterChanged and onDataChanged
 * reach it; beginUpdate and endUpdate are empty.
 */
public class FilterToolBar extends JToolBar implements FilterListener, DataListener {
    /**
     * One display text per filter field, written by position with FilterField ordinals;
     * resetDefaults adds the five any-texts in the order status, type, date, level, resource,
     * which setFilter and updateSelection then address by ordinal.
     */
    private ArrayList<String> selections = null;
    private JComboBox statusBox;
    private JComboBox typeBox;
    private JComboBox dateBox;
    private JComboBox levelBox;
    private JComboBox resourceBox;
    /**
     * The receiver of filterChanged calls from updateSelection; package helpers read it through
     * getHost.
     */
    private FilterHost host = null;
    /**
     * Cleared by resetSelections; nothing else in this class writes or reads it.
     */
    FilterSnapshot pendingFilter = null;
    /**
     * The date combo index of the last applied choice, restored when the custom range dialog is
     * not confirmed.
     */
    private int lastDateIndex = 0;
    /**
     * Returned by isVisible; when false at initialize, the date combo gets ten more choices.
     */
    private boolean visibleFlag = false;

    FilterEventHandler eventHandler;
    /**
     * Starts as one IS_ANY_VALUE criterion; updateSelection falls back to it when given null
     * ranges, and refreshSelections formats it into every slot.
     */
    LinkedList<com.brabeza.Criterion> dateRanges = null;
    /**
     * Rebuilt around the shared selections list on each non-updating updateSelection, and replaced
     * outright by setFilter.
     */
    FilterState currentFilter = null;
    /**
     * Raised by setFilter for the whole time it moves the combos, so listener-driven
     * updateSelection calls neither rebuild currentFilter nor record a change.
     */
    private boolean updating = false;

    /**
     * Kept so the bind methods can detach the previous action before adding a new one, leaving
     * exactly one on each combo.
     */
    private Action levelAction = null;
    private Action resourceAction = null;
    /**
     * Set only by the second constructor; without it onFilterChanged never refills the level
     * combo.
     */
    private FilterRefresher refresher = null;
    /**
     * True only while onFilterChanged or onDataChanged refill a combo; listeners can read it
     * through isRefreshing to tell refills from user choices.
     */
    private boolean refreshing = false;
    /**
     * Option texts are looked up in Messages once, at class load. The combos hold these exact
     * strings, and applyDatePreset compares the chosen item against them with equals, taking the
     * first match in its chain.
     */
    public static final String ANY_STATUS = Messages.getString(decodeString(decodeChars("")));
    public static final String ANY_TYPE = Messages.getString(decodeString(decodeChars("")));
    public static final String ANY_DATE = Messages.getString(decodeString(decodeChars("")));
    public static final String ANY_LEVEL = Messages.getString(decodeString(decodeChars("")));
    public static final String ANY_RESOURCE = Messages.getString(decodeString(decodeChars("")));
    public static final String THIS_WEEK = Messages.getString(decodeString(decodeChars("")));
    public static final String THIS_WEEK_EXCLUSIVE = Messages.getString(decodeString(decodeChars("")));
    public static final String THIS_MONTH = Messages.getString(decodeString(decodeChars("")));
    public static final String THIS_MONTH_EXCLUSIVE = Messages.getString(decodeString(decodeChars("")));
    public static final String TODAY = Messages.getString(decodeString(decodeChars("")));
    public static final String TODAY_EXCLUSIVE = Messages.getString(decodeString(decodeChars("")));
    public static final String THIS_QUARTER = Messages.getString(decodeString(decodeChars("")));
    public static final String THIS_QUARTER_EXCLUSIVE = Messages.getString(decodeString(decodeChars("")));
    public static final String THIS_YEAR = Messages.getString(decodeString(decodeChars("")));
    public static final String THIS_YEAR_EXCLUSIVE = Messages.getString(decodeString(decodeChars("")));
    public static final String TODAY_ALT = Messages.getString(decodeString(decodeChars("")));
    public static final String WEEK_ALT = Messages.getString(decodeString(decodeChars("")));
    public static final String MONTH_ALT = Messages.getString(decodeString(decodeChars("")));
    public static final String QUARTER_ALT = Messages.getString(decodeString(decodeChars("")));
    public static final String YEAR_ALT = Messages.getString(decodeString(decodeChars("")));
    public static final String CUSTOM_RANGE = Messages.getString(decodeString(decodeChars("")));
    public static final String SPECIFIC_DATE = Messages.getString(decodeString(decodeChars("")));
    public static final String CUSTOM_RANGE_ALT = Messages.getString(decodeString(decodeChars("")));
    public static final String PRESET_1 = Messages.getString(decodeString(decodeChars("")));
    public static final String PRESET_2 = Messages.getString(decodeString(decodeChars("")));
    public static final String PRESET_3 = Messages.getString(decodeString(decodeChars("")));
    public static final String PRESET_4 = Messages.getString(decodeString(decodeChars("")));
    public static final String PRESET_5 = Messages.getString(decodeString(decodeChars("")));
    public static final String PRESET_6 = Messages.getString(decodeString(decodeChars("")));
    public static final String STATUS_1 = Messages.getString(decodeString(decodeChars("")));
    public static final String STATUS_2 = Messages.getString(decodeString(decodeChars("")));
    public static final String STATUS_3 = Messages.getString(decodeString(decodeChars("")));
    public static final String STATUS_4 = Messages.getString(decodeString(decodeChars("")));
    public static final String STATUS_5 = Messages.getString(decodeString(decodeChars("")));
    public static final String STATUS_6 = Messages.getString(decodeString(decodeChars("")));
    public static final String STATUS_7 = Messages.getString(decodeString(decodeChars("")));
    public static final String TYPE_1 = Messages.getString(decodeString(decodeChars("")));
    public static final String TYPE_2 = Messages.getString(decodeString(decodeChars("")));
    public static final String TYPE_3 = Messages.getString(decodeString(decodeChars("")));
    public static final String EXTRA_1 = Messages.getString(decodeString(decodeChars("")));
    public static final String EXTRA_2 = Messages.getString(decodeString(decodeChars("")));
    public static final String EXTRA_3 = Messages.getString(decodeString(decodeChars("")));
    public static final String LEVEL_1 = Messages.getString(decodeString(decodeChars("")));
    /**
     * Read into a local doubleExecFlag by several methods. When true, initialize toggles
     * SPVFrame.flag, setEnabled stops after the first child, the fill loops add one entry at most,
     * and setFilter goes on to apply an empty snapshot's values.
     */
    public static boolean flag;
    /**
     * Message keys used by index: 0 the column prefix, 1 the getRows error, 2 the ensureAvailable
     * log text, 3 the toolbar label, 4 the text that makes setFilter reset a snapshot.
     */
    private static final String[] keys = {decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

    /**
     * No refresher is given, so filter events leave the level combo as it is.
     */
    public FilterToolBar(String labelText, FilterHost host, boolean visibleFlag) {
        super(labelText);
        this.visibleFlag = visibleFlag;
        initialize(host);
    }

    /**
     * Forces visibleFlag to true, so the date combo gets only its thirteen base choices.
     */
    public FilterToolBar(String labelText, FilterHost host, FilterRefresher refresher) {
        super(labelText);
        visibleFlag = true;
        this.refresher = refresher;
        initialize(host);
    }

    /**
     * Formats the ranges with the active document and stores the text in the field's slot. Null
     * ranges fall back to dateRanges, so choosing ANY_DATE stores the text of the single any-value
     * criterion.
     */
    private void updateSelection(FilterField filterField, LinkedList<com.brabeza.Criterion> newRanges) {
        if (null == newRanges) { newRanges = dateRanges; }
        String selectionText = SPVFrame.getActiveDocument().toFilterText(newRanges);
        selections.set(filterField.ordinal(), selectionText);

        // During setFilter only the slot changes; no FilterState, FilterChange or host call
        // follows.
        if (!updating) {
            currentFilter = new FilterState(currentFilter.getName(), selections);

            // Nothing is recorded or announced before the frame is initialized or while a view
            // state is being restored, so startup and restore produce no change entries.
            if (SPVFrame.isInitialized() && !ViewState.isRestoring()) {
                SPVFrame.recordChange(new FilterChange(Session.getInstance().getCurrentProject().getId(), new FilterState(currentFilter.getName(), selections)));
                FilterHost filterHost = host;
                filterHost.filterChanged(false, this);
            }
        }
    }

    /**
     * Builds the toolbar in a fixed order. selections is filled before currentFilter is built,
     * because FilterState is given that list. The listeners are bound only after every combo holds
     * its items and first selection, so building the combos fires none of them.
     */
    public void initialize(FilterHost host) {
        boolean doubleExecFlag = FilterToolBar.flag;
        ListenerRegistry.getInstance().addListener(this);
        this.host = host;
        setFloatable(false);
        add(new JLabel(Messages.getString(keys[3])));
        addSeparator();

        eventHandler = new FilterEventHandler(this);

        // The argument only sets capacity; the list stays empty until resetDefaults adds the five
        // any-texts.
        selections = new ArrayList<String>(FilterField.values().length);
        resetDefaults();
        currentFilter = new FilterState("", selections);

        Vector<String> statusOptions = new Vector<String>();
        statusOptions.addElement(ANY_STATUS);
        statusOptions.addElement(STATUS_1);
        statusOptions.addElement(STATUS_2);
        statusOptions.addElement(STATUS_3);
        statusOptions.addElement(STATUS_4);
        statusOptions.addElement(STATUS_5);
        statusOptions.addElement(STATUS_6);
        statusOptions.addElement(STATUS_7);

        statusBox = new JComboBox<String>(statusOptions);
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        add(statusBox);
        addSeparator();

        Vector<String> typeOptions = new Vector<String>();
        typeOptions.addElement(ANY_TYPE);
        typeOptions.addElement(TYPE_1);
        typeOptions.addElement(TYPE_2);
        typeOptions.addElement(TYPE_3);

        typeBox = new JComboBox<String>(typeOptions);
        typeBox.setMaximumSize(typeBox.getPreferredSize());
        add(typeBox);
        addSeparator();

        Vector<String> dateOptions = new Vector<String>();
        dateOptions.addElement(ANY_DATE);
        dateOptions.addElement(TODAY_ALT);
        dateOptions.addElement(CUSTOM_RANGE);
        dateOptions.addElement(THIS_WEEK);
        dateOptions.addElement(THIS_WEEK_EXCLUSIVE);
        dateOptions.addElement(THIS_MONTH);
        dateOptions.addElement(THIS_MONTH_EXCLUSIVE);
        dateOptions.addElement(SPECIFIC_DATE);
        dateOptions.addElement(PRESET_1);
        dateOptions.addElement(PRESET_2);
        dateOptions.addElement(PRESET_3);
        dateOptions.addElement(PRESET_4);
        dateOptions.addElement(PRESET_5);

        // This block adds the today, quarter and year choices and the second-style spans, all
        // handled in applyDatePreset.
        if (!visibleFlag) {
            dateOptions.addElement(TODAY);
            dateOptions.addElement(TODAY_EXCLUSIVE);
            dateOptions.addElement(THIS_QUARTER);
            dateOptions.addElement(THIS_QUARTER_EXCLUSIVE);
            dateOptions.addElement(THIS_YEAR);
            dateOptions.addElement(THIS_YEAR_EXCLUSIVE);
            dateOptions.addElement(WEEK_ALT);
            dateOptions.addElement(MONTH_ALT);
            dateOptions.addElement(QUARTER_ALT);
            dateOptions.addElement(YEAR_ALT);
        }

        dateBox = new JComboBox<String>(dateOptions);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        add(dateBox);
        addSeparator();

        // The default date criterion: column 0, IS_ANY_VALUE, no bounds.
        dateRanges = new LinkedList<com.brabeza.Criterion>();
        dateRanges.add(new com.brabeza.Criterion(0, com.brabeza.Operator.IS_ANY_VALUE, null, null, true));

        Vector<String> levelOptions = new Vector<String>();
        levelOptions.addElement(ANY_LEVEL);
        levelOptions.addElement(LEVEL_1);
        levelBox = new JComboBox<String>(levelOptions);
        // Caps the level combo at its preferred size, so the toolbar layout cannot stretch it.
        Dimension levelBoxSize = new Dimension((int)levelBox.getPreferredSize().getWidth(), (int)levelBox.getPreferredSize().getHeight());
        levelBox.setMaximumSize(levelBoxSize);
        add(levelBox);
        addSeparator();

        Vector<String> resourceOptions = new Vector<String>();
        resourceOptions.addElement(ANY_RESOURCE);
        resourceBox = new JComboBox<String>(resourceOptions);
        // The resource combo is capped at 200 pixels wide, since its entries are resource and
        // column names whose length is not known here.
        Dimension resourceBoxSize = new Dimension(200, (int)resourceBox.getPreferredSize().getHeight());
        resourceBox.setMaximumSize(resourceBoxSize);
        add(resourceBox);
        addSeparator();

        statusBox.addActionListener(new StatusSelectionListener(this, ANY_STATUS));
        typeBox.addActionListener(new TypeSelectionListener(this, ANY_TYPE));
        dateBox.addActionListener(new DateSelectionListener(this, ANY_DATE));
        bindLevelListener();
        bindResourceListener();

        if (doubleExecFlag) { SPVFrame.flag = !SPVFrame.flag; }
    }

    /**
     * Removing the earlier action first means repeated calls never stack duplicate listeners on
     * the level combo.
     */
    private void bindLevelListener() {
        if (levelAction != null) {
            levelBox.removeActionListener(levelAction);
        }
        levelAction = new LevelSelectionAction(this);
        levelBox.addActionListener(levelAction);
    }

    /**
     * Follows the same pattern for the resource combo.
     */
    private void bindResourceListener() {
        if (resourceAction != null) {
            resourceBox.removeActionListener(resourceAction);
        }

        resourceAction = new ResourceSelectionAction(this);
        resourceBox.addActionListener(resourceAction);
    }

    /**
     * Returns AppEnvironment.isOptionEnabled(), logging keys[2] at level 10 when it is enabled;
     * isAvailable exposes this to package helpers.
     */
    private boolean ensureAvailable() {
        if (AppEnvironment.isOptionEnabled()) {
            Logger.log(10, keys[2]);
        }

        return AppEnvironment.isOptionEnabled();
    }

    /**
     * Turns a date choice into criteria and stores it in the DATE slot. An empty value means the
     * combo's current item. A reference calendar yields fixed ranges; without one, ranges are
     * relative and anchored at the current time. Every period bound is computed first, and the
     * if-chain then picks which pair to use.
     */
    public void applyDatePreset(String value, GregorianCalendar refCal) {
        boolean doubleExecFlag = FilterToolBar.flag;
        String val = (!value.equals("")) ? value : (String)dateBox.getSelectedItem();
        GregorianCalendar todayCal = new GregorianCalendar();
        boolean hasReadableDate = false;

        if (refCal == null) {
            todayCal.setTimeInMillis(System.currentTimeMillis());

            if (doubleExecFlag) {
                todayCal.setTimeInMillis(refCal.getTimeInMillis());
                hasReadableDate = true;
            }
        } else {
            todayCal.setTimeInMillis(refCal.getTimeInMillis());
            hasReadableDate = true;
        }

        // todayEnd is one day after the truncated start, minus one second; a start of 00:00:00
        // gives an end of 23:59:59 on the same day.
        GregorianCalendar todayStart = (GregorianCalendar)todayCal.clone();
        DateUtil.truncate(todayStart, false);
        GregorianCalendar todayEnd = (GregorianCalendar)todayStart.clone();
        DateUtil.truncate(todayEnd, false);
        todayEnd.add(Calendar.DAY_OF_YEAR, 1);
        todayEnd.add(Calendar.SECOND, -1);

        todayCal.setFirstDayOfWeek(SPVFrame.getActiveDocument().getFirstDayOfWeek());
        // Counts the days since the document's first day of the week. With Monday (2) first, a
        // Wednesday (4) gives (4-2+7)%7 = 2, and a Sunday (1) gives (1-2+7)%7 = 6. The +7 keeps
        // the value non-negative.
        int dayIndex = (todayCal.get(Calendar.DAY_OF_WEEK) - todayCal.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar weekStart = (GregorianCalendar)todayCal.clone();
        // Steps back dayIndex days to the week's first day, then truncates; the week end is seven
        // days later, minus one second.
        weekStart.add(Calendar.DATE, -dayIndex);
        DateUtil.truncate(weekStart, false);
        GregorianCalendar weekEnd = (GregorianCalendar)weekStart.clone();
        weekEnd.add(Calendar.DATE, 7);
        weekEnd.add(Calendar.SECOND, -1);

        // Truncated with true, and the end is one month later minus one second.
        GregorianCalendar monthStart = (GregorianCalendar)todayCal.clone();
        DateUtil.truncate(monthStart, true);
        GregorianCalendar monthEnd = (GregorianCalendar)monthStart.clone();
        monthEnd.add(Calendar.MONTH, 1);
        monthEnd.add(Calendar.SECOND, -1);

        // The formula 3*q-3 takes a quarter numbered from 1: quarter 2 gives month 3 (April,
        // zero-based), and its end is three months on, minus one second.
        int curQuarter = DateUtil.quarterOf(todayCal.get(Calendar.MONTH));
        GregorianCalendar quarterStart = (GregorianCalendar)todayCal.clone();
        quarterStart.set(Calendar.MONTH, 3 * curQuarter - 3);
        DateUtil.truncate(quarterStart, true);
        GregorianCalendar quarterEnd = (GregorianCalendar)quarterStart.clone();
        quarterEnd.add(Calendar.MONTH, 3);
        quarterEnd.add(Calendar.SECOND, -1);

        // Truncated and set to January, so the end, one year later minus one second, closes the
        // calendar year.
        GregorianCalendar yearStart = (GregorianCalendar)todayCal.clone();
        DateUtil.truncate(yearStart, true);
        yearStart.set(Calendar.MONTH, Calendar.JANUARY);
        GregorianCalendar yearEnd = (GregorianCalendar)yearStart.clone();
        yearEnd.add(Calendar.YEAR, 1);
        yearEnd.add(Calendar.SECOND, -1);

        LinkedList<com.brabeza.Criterion> ranges = null;

        // Returns early with null ranges, so the slot gets the any-value text of dateRanges; the
        // period bounds above go unused.
        if (val.equals(ANY_DATE) && !doubleExecFlag) {
            ranges = null;
            lastDateIndex = dateBox.getSelectedIndex();
            updateSelection(FilterField.DATE, ranges);
            return;
        }

        // If the dialog result is not 1, the combo goes back to the last applied index and the
        // slot stays as it was.
        if (val.equals(CUSTOM_RANGE)) {
            DateRangeDialog.showDialog(SPVFrame.mainFrame);
            if (1 != DateRangeDialog.getResult()) {
                dateBox.setSelectedIndex(lastDateIndex);
                return;
            }

            ranges = com.brabeza.Criterion.customRange(DateRangeDialog.getStart(), DateRangeDialog.getEnd());
        } else if (val.equals(TODAY))  {
            // Inclusive choices pass true to fixedRange, or type 2 to relativeRange when no
            // reference date was given.
            if (hasReadableDate) { ranges = com.brabeza.Criterion.fixedRange(todayStart.getTime(), todayEnd.getTime(), true); }
            else                 { ranges = com.brabeza.Criterion.relativeRange(2, todayStart.getTime(), todayEnd.getTime()); }
        } else if (val.equals(THIS_WEEK)) {
            if (hasReadableDate) { ranges = com.brabeza.Criterion.fixedRange(weekStart.getTime(), weekEnd.getTime(), true); }
            else                 { ranges = com.brabeza.Criterion.relativeRange(2, weekStart.getTime(), weekEnd.getTime()); }
        } else if (val.equals(THIS_MONTH)) {
            if (hasReadableDate) { ranges = com.brabeza.Criterion.fixedRange(monthStart.getTime(), monthEnd.getTime(), true); }
            else                 { ranges = com.brabeza.Criterion.relativeRange(2, monthStart.getTime(), monthEnd.getTime()); }
        } else if (val.equals(THIS_QUARTER)) {
            if (hasReadableDate) { ranges = com.brabeza.Criterion.fixedRange(quarterStart.getTime(), quarterEnd.getTime(), true); }
            else                 { ranges = com.brabeza.Criterion.relativeRange(2, quarterStart.getTime(), quarterEnd.getTime()); }
        } else if (val.equals(THIS_YEAR)) {
            if (hasReadableDate) { ranges = com.brabeza.Criterion.fixedRange(yearStart.getTime(), yearEnd.getTime(), true); }
            else                 { ranges = com.brabeza.Criterion.relativeRange(2, yearStart.getTime(), yearEnd.getTime()); }
        } else if (val.equals(TODAY_EXCLUSIVE)) {
            // Exclusive choices pass false to fixedRange, or type 3 to relativeRange.
            if (hasReadableDate) { ranges = com.brabeza.Criterion.fixedRange(todayStart.getTime(), todayEnd.getTime(), false); }
            else                 { ranges = com.brabeza.Criterion.relativeRange(3, todayStart.getTime(), todayEnd.getTime()); }
        } else if (val.equals(THIS_WEEK_EXCLUSIVE)) {
            if (hasReadableDate) { ranges = com.brabeza.Criterion.fixedRange(weekStart.getTime(), weekEnd.getTime(), false); }
            else                 { ranges = com.brabeza.Criterion.relativeRange(3, weekStart.getTime(), weekEnd.getTime()); }
        } else if (val.equals(THIS_MONTH_EXCLUSIVE)) {
            if (hasReadableDate) { ranges = com.brabeza.Criterion.fixedRange(monthStart.getTime(), monthEnd.getTime(), false); }
            else                 { ranges = com.brabeza.Criterion.relativeRange(3, monthStart.getTime(), monthEnd.getTime()); }
        } else if (val.equals(THIS_QUARTER_EXCLUSIVE)) {
            if (hasReadableDate) { ranges = com.brabeza.Criterion.fixedRange(quarterStart.getTime(), quarterEnd.getTime(), false); }
            else                 { ranges = com.brabeza.Criterion.relativeRange(3, quarterStart.getTime(), quarterEnd.getTime()); }
        } else if (val.equals(THIS_YEAR_EXCLUSIVE)) {
            if (hasReadableDate) { ranges = com.brabeza.Criterion.fixedRange(yearStart.getTime(), yearEnd.getTime(), false); }
            else                 { ranges = com.brabeza.Criterion.relativeRange(3, yearStart.getTime(), yearEnd.getTime()); }
        } else if (val.equals(TODAY_ALT)) {
            // The alternative choices build spans instead of ranges, with the same fixed or
            // relative split.
            if (hasReadableDate) { ranges = com.brabeza.Criterion.fixedSpan(todayStart.getTime(), todayEnd.getTime()); }
            else                 { ranges = com.brabeza.Criterion.relativeSpan(todayStart.getTime(), todayEnd.getTime()); }
        } else if (val.equals(WEEK_ALT)) {
            if (hasReadableDate) { ranges = com.brabeza.Criterion.fixedSpan(weekStart.getTime(), weekEnd.getTime()); }
            else                 { ranges = com.brabeza.Criterion.relativeSpan(weekStart.getTime(), weekEnd.getTime()); }
        } else if (val.equals(MONTH_ALT)) {
            if (hasReadableDate) { ranges = com.brabeza.Criterion.fixedSpan(monthStart.getTime(), monthEnd.getTime()); }
            else                 { ranges = com.brabeza.Criterion.relativeSpan(monthStart.getTime(), monthEnd.getTime()); }
        } else if (val.equals(QUARTER_ALT)) {
            if (hasReadableDate) { ranges = com.brabeza.Criterion.fixedSpan(quarterStart.getTime(), quarterEnd.getTime()); }
            else                 { ranges = com.brabeza.Criterion.relativeSpan(quarterStart.getTime(), quarterEnd.getTime()); }
        } else if (val.equals(YEAR_ALT)) {
            if (hasReadableDate) { ranges = com.brabeza.Criterion.fixedSpan(yearStart.getTime(), yearEnd.getTime()); }
            else                 { ranges = com.brabeza.Criterion.relativeSpan(yearStart.getTime(), yearEnd.getTime()); }
        } else if (val.equals(SPECIFIC_DATE)) {
            // A cancelled picker returns at once, leaving both lastDateIndex and the slot
            // unchanged; a confirmed null date leaves ranges null.
            DatePickerDialog.showDialog(SPVFrame.mainFrame, PickerMode.DATE);

            if (DatePickerDialog.getResult() != 1) { return; }

            Date selDate = DatePickerDialog.getDate();
            if (selDate != null) { ranges = com.brabeza.Criterion.onDate(selDate); }
        } else if (val.equals(CUSTOM_RANGE_ALT)) {
            // Unlike CUSTOM_RANGE, a dialog that is not confirmed does not return here, so ranges
            // stays null and the slot falls back to the dateRanges text.
            DateRangeDialog.showDialog(SPVFrame.mainFrame);

            if (1 == DateRangeDialog.getResult()) { ranges = com.brabeza.Criterion.customSpan(DateRangeDialog.getStart(), DateRangeDialog.getEnd()); }
        } else if (val.equals(PRESET_1)) {
            // Preset criteria come whole from Criterion; no computed bound is used.
            ranges = com.brabeza.Criterion.firstPreset();
        } else if (val.equals(PRESET_2)) {
            ranges = com.brabeza.Criterion.secondPreset();
        } else if (val.equals(PRESET_3)) {
            ranges = com.brabeza.Criterion.thirdPreset();
        } else if (val.equals(PRESET_4)) {
            ranges = com.brabeza.Criterion.fourthPreset();
        } else if (val.equals(PRESET_5)) {
            ranges = com.brabeza.Criterion.fifthPreset();
        } else if (val.equals(PRESET_6)) {
            ranges = com.brabeza.Criterion.sixthPreset();
        }

        // A value that matches none of the choices also ends here with null ranges.
        lastDateIndex = dateBox.getSelectedIndex();
        updateSelection(FilterField.DATE, ranges);
    }

    public JComboBox getDateBox() { return dateBox; }
    public JComboBox getLevelBox() { return levelBox; }
    public JComboBox getResourceBox() { return resourceBox; }
    public JComboBox getStatusBox() { return statusBox; }
    public JComboBox getTypeBox() { return typeBox; }

    /**
     * Reports the flag given at construction instead of Swing's own visibility state.
     */
    @Override
    public boolean isVisible() { return visibleFlag; }

    @Override
    public void setEnabled(boolean flag) {
        boolean doubleExecFlag = FilterToolBar.flag;

        for (Component c : getComponents()) {
            c.setEnabled(flag);

            if (doubleExecFlag) {
                return;
            }
        }

        super.setEnabled(flag);
    }

    /**
     * Index 0 is the any-option in every combo, both as initialize builds them and as fillLevels
     * and fillResources refill them.
     */
    public void resetSelections() {
        statusBox.setSelectedIndex(0);
        typeBox.setSelectedIndex(0);
        dateBox.setSelectedIndex(0);
        levelBox.setSelectedIndex(0);
        resourceBox.setSelectedIndex(0);
        pendingFilter = null;
    }

    public ArrayList<String> getSelections() { return selections; }

    /**
     * Resource entries that begin with the column prefix and a space, as fillResources adds them,
     * are parsed as column criteria (true), without the prefix; any other text is parsed as a
     * plain value (false).
     */
    private LinkedList<com.brabeza.Criterion> parseFilterValue(String val) {
        String colPrefix = Messages.getString(keys[0]) + " ";

        if (val.startsWith(colPrefix)) {
            return com.brabeza.Criterion.parse(val.substring(colPrefix.length()), true, SPVFrame.getActiveDocument());
        } else {
            return com.brabeza.Criterion.parse(val, false, SPVFrame.getActiveDocument());
        }
    }

    public FilterState getCurrentFilter() { return currentFilter; }

    /**
     * Puts back the five any-texts in field order; the list object stays the same, so holders of
     * it see the change.
     */
    private void resetDefaults() {
        selections.clear();
        selections.add(ANY_STATUS);
        selections.add(ANY_TYPE);
        selections.add(ANY_DATE);
        selections.add(ANY_LEVEL);
        selections.add(ANY_RESOURCE);
    }

    /**
     * Moves the combos to a saved filter. A held FilterLock ignores the call entirely. A
     * description containing the keys[4] message clears the name and resets the selections. An
     * empty snapshot sets every combo to index 0. Otherwise each combo is given its slot's text;
     * JComboBox leaves its selection as it was when the text is not one of its items.
     */
    public void setFilter(FilterState snapShot) {
        if (FilterLock.isLocked()) { return; }
        currentFilter = snapShot;
        updating = true;

        if (currentFilter.getDescription().contains(Messages.getString(keys[4]))) {
            currentFilter.setName("");
            resetDefaults();
            currentFilter.setSelections(selections);
        }

        if (snapShot.isEmpty()) {
            getStatusBox().setSelectedIndex(0);
            getTypeBox().setSelectedIndex(0);
            getDateBox().setSelectedIndex(0);
            getLevelBox().setSelectedIndex(0);
            getResourceBox().setSelectedIndex(0);

            // updating is lowered before this early return, or later updateSelection calls would
            // never record again.
            if (!flag) { updating = false; return; }
        }

        ArrayList<String> values = snapShot.getSelections();
        getStatusBox().setSelectedItem(values.get(FilterField.STATUS.ordinal()));
        getTypeBox().setSelectedItem(values.get(FilterField.TYPE.ordinal()));
        getDateBox().setSelectedItem(values.get(FilterField.DATE.ordinal()));
        getLevelBox().setSelectedItem(values.get(FilterField.LEVEL.ordinal()));
        getResourceBox().setSelectedItem(values.get(FilterField.RESOURCE.ordinal()));
        // Copies the snapshot's values into the existing list instead of replacing it, keeping the
        // list that currentFilter and the accessors hold.
        selections.clear();
        selections.addAll(values);
        updating = false;
    }

    /**
     * All five slots receive the same text, built from dateRanges with the active document.
     */
    public void refreshSelections() {
        ActiveDocument activeDoc = SPVFrame.getActiveDocument();
        selections.set(FilterField.STATUS.ordinal(), activeDoc.toFilterText(dateRanges));
        selections.set(FilterField.TYPE.ordinal(), activeDoc.toFilterText(dateRanges));
        selections.set(FilterField.DATE.ordinal(), activeDoc.toFilterText(dateRanges));
        selections.set(FilterField.LEVEL.ordinal(), activeDoc.toFilterText(dateRanges));
        selections.set(FilterField.RESOURCE.ordinal(), activeDoc.toFilterText(dateRanges));
    }

    /**
     * Levels are filled before resources; each refill clears its combo and starts it with its
     * any-option.
     */
    public void setLevelCount(int levels) {
        fillLevels(levels);
        fillResources();
    }

    /**
     * Fills ANY_LEVEL, LEVEL_1, then "1" up to levels: 3 gives ANY_LEVEL, LEVEL_1, "1", "2", "3",
     * while 0 or less gives only the first two.
     */
    private void fillLevels(int levels) {
        boolean doubleExecFlag = FilterToolBar.flag;
        JComboBox levelBox = getLevelBox();
        levelBox.removeAllItems();
        levelBox.addItem(ANY_LEVEL);
        levelBox.addItem(LEVEL_1);

        for (int i = 1; i <= levels; i++) {
            levelBox.addItem(String.valueOf(i));

            if (doubleExecFlag) { break; }
        }
    }

    /**
     * Rebuilds the resource combo from the active document's rows. An OutOfMemoryError is rethrown
     * unlogged; any other failure logs keys[1] and returns, leaving the combo untouched.
     */
    private void fillResources() {
        boolean doubleExecFlag = FilterToolBar.flag;
        LinkedList<com.brabeza.DataRow> items;

        try {
            items = SPVFrame.getActiveDocument().getRows();
        } catch (OutOfMemoryError oom) {
            throw oom;
        } catch (Exception e) {
            Logger.logError(keys[1]);
            return;
        }

        LinkedList<String> resourceNames = new LinkedList<String>();

        // Null and empty names are skipped; duplicates are kept, since a LinkedList does no
        // de-duplication.
        for (com.brabeza.DataRow item : items) {
            String name = item.getResourceName();

            if (doubleExecFlag) { break; }
            if (name != null && name.length() > 0) {
                resourceNames.add(name);
            }

            if (doubleExecFlag) {
                break;

            }
        }

        // Names are sorted by natural String order and follow the any-option.
        Collections.sort(resourceNames);
        JComboBox resourceBox = getResourceBox();
        resourceBox.removeAllItems();
        resourceBox.addItem(ANY_RESOURCE);

        for (String s : resourceNames) {
            resourceBox.addItem(s);

            if (doubleExecFlag) {
                break;
            }
        }

        // Column entries come after the names, with the same prefix that parseFilterValue strips.
        String resourceColPrefix = Messages.getString(keys[0]) + " ";
        Set<String> cols = SPVFrame.getActiveDocument().getColumnNames();

        for (String colName : cols) {
            resourceBox.addItem(resourceColPrefix + colName);

            if (doubleExecFlag) {
                break;
            }
        }
    }

    public void beginUpdate() {}
    public void endUpdate() {}

    /**
     * Ignores a null or empty list; otherwise the list is used only for that test, and the levels
     * are refilled from the refresher when there is one.
     */
    public void onFilterChanged(Item v, List<Item> p) {
        if (p == null || p.size() <= 0) { return; }

        refreshing = true;

        if (refresher != null) {
            fillLevels(refresher.getLevelCount());
        }

        refreshing = false;
    }

    /**
     * Ignores a null or empty list; otherwise the resource combo is refilled while refreshing is
     * raised.
     */
    public void onDataChanged(List<com.brabeza.DataRow> p) {
        if (p == null || p.size() <= 0) { return; }

        refreshing = true;
        fillResources();
        refreshing = false;
    }

    /**
     * These static accessors give the package's listener classes the toolbar's private state and
     * methods.
     */
    static FilterHost getHost(FilterToolBar toolBar) {
        return toolBar.host;
    }

    static boolean isAvailable(FilterToolBar toolBar) {
        return toolBar.ensureAvailable();
    }

    static void updateSelectionFor(FilterToolBar toolBar, FilterField filterField, LinkedList p2) {
        toolBar.updateSelection(filterField, p2);
    }

    static boolean isRefreshing(FilterToolBar toolBar) {
        return toolBar.refreshing;
    }

    static LinkedList parseFilterValueFor(FilterToolBar toolBar, String val) {
        return toolBar.parseFilterValue(val);
    }

    // Single-character input gets its first char masked; an empty input never returns.
    private static char[] decodeChars(String val) {
        // toCharArray returns a new array, so the in-place changes below never touch the argument
        // string.
        char[] input = val.toCharArray();

        if (input.length < 2) {
            while (input.length == 0) {
            }
            input[0] ^= 126;
        }

        return input;
    }

    // Masks each char with a five-value rotating key.
    private static String decodeString(char[] chars) {
        // Each character is XORed with the key value at its position modulo 5, in place.
        for (int i = 0, limit = (chars.length > 1) ? chars.length : 1; i < limit; i++) {
            chars[i] = (char) (chars[i] ^ (
                    ((i % 5) == 0) ? (73)
                            : ((i % 5) == 1) ? (126)
                            : ((i % 5) == 2) ? (31)
                            : ((i % 5) == 3) ? (1)
                            : (126)));
        }

        // intern returns the canonical instance, so equal decoded keys share one String.
        return new String(chars).intern();
    }


}
