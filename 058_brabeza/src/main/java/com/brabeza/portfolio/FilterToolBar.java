/*
 * Builds a non-floating Swing toolbar of five combo boxes (status, type, date, level, resource)
 * and mirrors their current texts in `items`, one slot per FilterField ordinal. Actions on the
 * combos reach this class's private state through the static accessors near the end, chiefly
 * updateFilterOf, which writes a formatted criterion into a slot, rebuilds the FilterState and,
 * when the frame is loaded and editing is unlocked, publishes it and asks the ResourceHolder to
 * refresh. applyDateRange turns a date choice into criteria built from day, week, month, quarter
 * or year bounds. setFilter pushes a stored state back into the combos with `updating` raised, so
 * slot writes made meanwhile are not published. Model callbacks refill the level and resource
 * lists with `suppressEvents` raised.
 */
package com.brabeza.portfolio;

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

import com.brabeza.CalendarEntry;
import com.brabeza.Owner2;
import com.brabeza.spv.ModelListener;
import com.brabeza.spv.ResourceHolder;
import com.brabeza.spv.ResourceQueues;

/**
 * Toolbar that groups all filter-related UI controls (status, type, date, level, resource).
 */
public class FilterToolBar extends JToolBar implements FilterComponent, ModelListener {

    /**
     * Each option is a label looked up through Messages; the combos hold these exact strings and
     * applyDateRange tells choices apart with equals, so two options that resolve to the same text
     * cannot be distinguished there.
     */
    public static final String OPTION_1  = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_2  = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_3  = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_4  = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_5  = Messages.getMessage(decodeChars(decodeText("")));

    public static final String OPTION_6  = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_7  = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_8  = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_9  = Messages.getMessage(decodeChars(decodeText("")));

    public static final String OPTION_10 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_11 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_12 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_13 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_14 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_15 = Messages.getMessage(decodeChars(decodeText("")));

    public static final String OPTION_16 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_17 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_18 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_19 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_20 = Messages.getMessage(decodeChars(decodeText("")));

    public static final String OPTION_21 = Messages.getMessage(decodeChars(decodeText("")));

    public static final String OPTION_22 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_23 = Messages.getMessage(decodeChars(decodeText("")));

    public static final String OPTION_24 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_25 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_26 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_27 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_28 = Messages.getMessage(decodeChars(decodeText("")));

    public static final String OPTION_29 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_30 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_31 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_32 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_33 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_34 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_35 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_36 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_37 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_38 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_39 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_40 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_41 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_42 = Messages.getMessage(decodeChars(decodeText("")));
    public static final String OPTION_43 = Messages.getMessage(decodeChars(decodeText("")));

    /**
     * Current text of each filter field.
     */
    private ArrayList<String> items = null;

    /**
     * Index of the last date choice that was carried through; applyDateRange restores it when the
     * custom range dialog is not accepted.
     */
    private int dateIndex = 0;

    private JComboBox statusCombo;
    private JComboBox typeCombo;
    private JComboBox dateCombo;

    private JComboBox levelCombo;
    private JComboBox resourceCombo;
    /**
     * Receives refresh(false, this) after a changed filter is published by updateFilterAt.
     */
    private ResourceHolder listener = null;

    /**
     * Cleared by reset and wrapped as-is by getFilterSettings.
     */
    SelectionSource selectedSource = null;
    /**
     * Decides in init whether the ten extended date options are left out (true) or added (false);
     * isVisible returns it instead of Swing's own visibility.
     */
    private boolean visibleFlag = false;
    ResourceQueues rangeHelper;

    /**
     * Stored date criteria, starting as one IS_ANY_VALUE criterion; used whenever updateFilterAt
     * is given null, and by refresh.
     */
    LinkedList<com.brabeza.Criterion> selectedRange = null;
    FilterState filter = null;
    /**
     * Raised only inside setFilter, so slot writes during that call neither rebuild nor publish
     * the filter.
     */
    private boolean updating = false;
    /**
     * Both action references are kept so the install helpers can remove the previous action before
     * adding a new one.
     */
    private Action levelAction = null;
    private Action resourceAction = null;
    /**
     * Set only by the level-source constructor; without it onItemsChanged leaves the level list
     * alone.
     */
    private LevelSource filterSource = null;
    /**
     * Raised while lists are refilled from model events; actions can read it through isSuppressed.
     */
    private boolean suppressEvents = false;

    /**
     * Creates dedicated filter toolbar.
     *
     * @param name               toolbar name.
     * @param listener           listener to notify about filter changes.
     * @param constructAllFields if false - the date combo also gets the extended date options.
     */
    public FilterToolBar(String name, ResourceHolder listener, boolean constructAllFields) {
        // visibleFlag must be set before init, because init reads it when it fills the date combo.
        super(name);
        this.visibleFlag = constructAllFields;
        init(listener);
    }

    /**
     * This constructor uses the level source to fill the level list.
     *
     * @param name               toolbar name.
     * @param listener           listener to notify about filter changes.
     * @param source             source of the level count.
     */
    public FilterToolBar(String name, ResourceHolder listener, LevelSource source) {
        super(name);
        // This form always sets the flag, so the date combo gets only the thirteen base options,
        // and stores the level source before init runs.
        this.visibleFlag = true;
        this.filterSource = source;
        init(listener);
    }

    /**
     * Performs replacement of item at right index to properly
     * reflect filter change.
     *  @param filterIndex index of item to set.
     * @param range       date range info.
     */
    private void updateFilterAt(FilterField filterIndex, LinkedList<com.brabeza.Criterion> range) {
        // A null range means "reuse the stored criteria"; applyDateRange passes null when no
        // branch built a range, e.g. for the default date option or a cancelled picker.
        if (null == range) {
            range = this.selectedRange;
        }
        String aText = SPVFrame.getEngine().formatCriteria(range);
        // Only the slot of the given field changes; the other four keep their last text.
        items.set(filterIndex.ordinal(), aText);

        // While setFilter is copying a stored state into the combos, the new text is kept but no
        // state is rebuilt or sent, so loading a filter does not echo back as a new change.
        if (!updating) {
            // The new state keeps the current name and is built over the shared items list, so
            // later slot writes show through it too.
            filter = new FilterState(filter.getName(), items);

            // Outside a loaded frame or while editing is locked, the change is kept locally but
            // nothing is published and the listener is not told.
            if (SPVFrame.isLoaded() && !EditState.isLocked()) {
                String sample = Session.getInstance().getCurrent().getName();
                SPVFrame.putItemPair(
                        new ItemPair(0, new FilterState(filter.getName(), items)));

                listener.refresh(false, this);
            }
        }
    }

    /**
     * Initializes filter bar.
     * @param listener listener implementation to call when filter changed.
     */
    public void init(ResourceHolder listener) {
        // legacyMode is read once here so a change during init does not alter this call.
        boolean ignoreAction = FilterToolBar.legacyMode;
        // Registration happens before any combo exists, so the registry holds this toolbar while
        // it is still being built.
        FilterRegistry.getInstance().register(this);
        // create combo boxes
        this.listener = listener;

        // setFloatable(false) keeps the toolbar fixed in its container; it cannot be dragged out.
        setFloatable(false);

        add(new JLabel(Messages.getMessage(keys[3])));
        addSeparator();

        // items must be created and reset before the FilterState wraps it, since the state shares
        // the list rather than taking values one by one.
        rangeHelper = new ResourceQueues(this);
        items = new ArrayList<>(FilterField.values().length);
        resetValues();
        filter = new FilterState("", items);

        // create status combo
        Vector<String> statusItems = new Vector<String>();
        // The first entry of each combo is the same default that resetValues puts in that field's
        // slot, so index 0 and the default text agree.
        statusItems.addElement(FilterToolBar.OPTION_1);
        statusItems.addElement(OPTION_31);
        statusItems.addElement(OPTION_33);
        statusItems.addElement(OPTION_30);
        statusItems.addElement(OPTION_29);
        statusItems.addElement(OPTION_36);
        statusItems.addElement(OPTION_35);
        statusItems.addElement(OPTION_34);
        statusCombo = new JComboBox<String>(statusItems);
        // Capping the maximum at the preferred size stops the toolbar's box layout from stretching
        // the combo across spare width.
        statusCombo.setMaximumSize(statusCombo.getPreferredSize());
        add(statusCombo);

        addSeparator();

        // create type combo
        Vector<String> typeItems = new Vector<String>();
        typeItems.addElement(FilterToolBar.OPTION_2);
        typeItems.addElement(OPTION_38);
        typeItems.addElement(OPTION_39);
        typeItems.addElement(OPTION_37);
        typeCombo = new JComboBox<String>(typeItems);
        typeCombo.setMaximumSize(typeCombo.getPreferredSize());
        add(typeCombo);

        addSeparator();

        // create date combo
        Vector<String> dateItems = new Vector<String>();
        // Index 0 is the default date option, which applyDateRange handles by reusing the stored
        // range.
        dateItems.addElement(FilterToolBar.OPTION_3);
        dateItems.addElement(FilterToolBar.OPTION_16);
        dateItems.addElement(FilterToolBar.OPTION_21);
        dateItems.addElement(FilterToolBar.OPTION_6);
        dateItems.addElement(FilterToolBar.OPTION_7);
        dateItems.addElement(FilterToolBar.OPTION_8);
        dateItems.addElement(FilterToolBar.OPTION_9);
        dateItems.addElement(FilterToolBar.OPTION_22);
        dateItems.addElement(FilterToolBar.OPTION_24);
        dateItems.addElement(FilterToolBar.OPTION_25);
        dateItems.addElement(FilterToolBar.OPTION_26);
        dateItems.addElement(FilterToolBar.OPTION_27);
        dateItems.addElement(FilterToolBar.OPTION_28);

        // Thirteen base options; when the flag is false ten more follow, giving 23. OPTION_23 and
        // OPTION_32 are never added, so applyDateRange sees them only through a non-empty
        // paramName.
        if (!visibleFlag) {
            dateItems.addElement(FilterToolBar.OPTION_10);
            dateItems.addElement(FilterToolBar.OPTION_11);
            dateItems.addElement(FilterToolBar.OPTION_12);
            dateItems.addElement(FilterToolBar.OPTION_13);
            dateItems.addElement(FilterToolBar.OPTION_14);
            dateItems.addElement(FilterToolBar.OPTION_15);
            dateItems.addElement(FilterToolBar.OPTION_17);
            dateItems.addElement(FilterToolBar.OPTION_18);
            dateItems.addElement(FilterToolBar.OPTION_19);
            dateItems.addElement(FilterToolBar.OPTION_20);
        }

        dateCombo = new JComboBox<String>(dateItems);
        dateCombo.setMaximumSize(dateCombo.getPreferredSize());
        add(dateCombo);

        addSeparator();

        // create date range selected

        selectedRange = new LinkedList<>();
        // The starting range matches any value, so an untouched date field filters nothing out.
        selectedRange.add(new com.brabeza.Criterion(0, com.brabeza.Operator.IS_ANY_VALUE,
                null, null, true));

        // create level combo
        Vector<String> levelItems = new Vector<String>();
        // Only the two fixed entries exist until fillLevels adds numbered levels.
        levelItems.addElement(FilterToolBar.OPTION_4);
        levelItems.addElement(FilterToolBar.OPTION_43);

        levelCombo = new JComboBox<String>(levelItems);
        levelCombo.setMaximumSize(
                new Dimension(
                        (int) levelCombo.getPreferredSize().getWidth(),
                        (int) levelCombo.getPreferredSize().getHeight())
        );
        add(levelCombo);

        addSeparator();

        // create resource combo
        Vector<String> resourceItems = new Vector<String>();
        resourceItems.addElement(FilterToolBar.OPTION_5);

        resourceCombo = new JComboBox<String>(resourceItems);
        // Resource names are added later and may be long, so the maximum width is fixed at 200
        // pixels while the height follows the preferred size.
        resourceCombo.setMaximumSize(
                new Dimension(200, (int) resourceCombo.getPreferredSize().getHeight())
        );
        add(resourceCombo);

        addSeparator();

        // set listeners for every component
        // 1 status

        statusCombo.addActionListener(new StatusFilterAction(this, FilterToolBar.OPTION_1));

        // 2 type
        typeCombo.addActionListener(new TypeFilterAction(this, FilterToolBar.OPTION_2));

        // 3 date
        dateCombo.addActionListener(new ClearFilterAction(this, FilterToolBar.OPTION_3));

        // 4 level
        installLevelListener();

        // 5 resource
        installResourceListener();

        // In legacy mode each toolbar built adds one to the shared counter on SPVFrame.
        if (ignoreAction) {
            int abb = SPVFrame.legacyCounter;
            abb++;
            SPVFrame.legacyCounter = abb;
        }
    }

    /**
     * Drops the previously installed level action, if any, before adding a fresh LevelFilterAction
     * bound to this toolbar.
     */
    private void installLevelListener() {
        if (levelAction != null)
            levelCombo.removeActionListener(levelAction);
        levelAction = new LevelFilterAction(this);
        levelCombo.addActionListener(levelAction);
    }

    /**
     * Same pattern as installLevelListener, for the resource combo.
     */
    private void installResourceListener() {
        if (resourceAction != null)
            resourceCombo.removeActionListener(resourceAction);
        resourceAction = new ResourceFilterAction(this);
        resourceCombo.addActionListener(resourceAction);
    }

    /**
     * Logs when the override flag is set and returns it.
     *
     * @return the override flag.
     */
    private boolean checkState() {
        // Logs the message key at keys[4] when the flag is set; the flag is then read again for
        // the return value.
        if (UiHelper.isOverrideFlag()) {
            Logger.log(10, keys[4]);
        }

        return UiHelper.isOverrideFlag();
    }

    /**
     * Changes date range information.
     *  @param paramName name of parameter / action that was performed on date range selection.
     * @param date what date or time to use as basis.
     */
    public void applyDateRange(String paramName, GregorianCalendar date) {
        // Builds every candidate range up front from one base time, then picks one by matching the
        // option text and hands it to updateFilterAt for the DATE slot.
        boolean ignoreAction = FilterToolBar.legacyMode;

        // An empty name means the combo's selected text decides; a non-empty name overrides it and
        // can name options the combo does not hold.
        String text = !paramName.equals("") ? paramName :
                (String) dateCombo.getSelectedItem();

        GregorianCalendar ncal = new GregorianCalendar();
        // true when no date was given and the current time is the basis
        boolean flag = false;
        // With no date the base is the current time and flag stays true, which selects relative
        // criteria below; a given date makes the same options produce absolute criteria.
        if (date == null) {
            flag = true;
            ncal.setTimeInMillis(System.currentTimeMillis());
            if (ignoreAction) {
                ncal.setTimeInMillis(date.getTimeInMillis());
                flag = false;
            }
        } else {
            ncal.setTimeInMillis(date.getTimeInMillis());
            flag = false;
        }

        // The day end is the truncated start plus one day minus one second, so it is the last
        // whole second before the next day's start.
        GregorianCalendar beginDay = (GregorianCalendar) ncal.clone();
        ControlFlags.truncate(beginDay, false);

        GregorianCalendar endDay = (GregorianCalendar) beginDay.clone();
        ControlFlags.truncate(endDay, false);
        endDay.add(Calendar.DAY_OF_YEAR, 1);
        endDay.add(Calendar.SECOND, -1);

        ncal.setFirstDayOfWeek(SPVFrame.getEngine().getFirstDayOfWeek());
        // Days since the week start: with Monday (2) first and a Wednesday (4), (4 - 2 + 7) % 7 =
        // 2, so the week starts two days back; on a Sunday (1), (1 - 2 + 7) % 7 = 6. The added 7
        // keeps the result from going negative.
        int cWeekDay = (ncal.get(Calendar.DAY_OF_WEEK) - ncal.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar beginWeek = (GregorianCalendar) ncal.clone();
        beginWeek.add(Calendar.DAY_OF_MONTH, -cWeekDay);
        ControlFlags.truncate(beginWeek, false);
        GregorianCalendar endWeek = (GregorianCalendar) beginWeek.clone();
        // Week end is the week start plus seven days minus one second.
        endWeek.add(Calendar.DAY_OF_MONTH, 7);
        endWeek.add(Calendar.SECOND, -1);

        GregorianCalendar beginMonth = (GregorianCalendar) ncal.clone();
        ControlFlags.truncate(beginMonth, true);

        GregorianCalendar endMonth = (GregorianCalendar) beginMonth.clone();
        // Adding one calendar month takes care of months of 28 to 31 days before the second is
        // taken off.
        endMonth.add(Calendar.MONTH, 1);
        endMonth.add(Calendar.SECOND, -1);

        // for quarters
        int quarter = ControlFlags.quarterOf(ncal.get(Calendar.MONTH));
        GregorianCalendar beginQuarter = (GregorianCalendar) ncal.clone();
        beginQuarter.set(Calendar.MONTH, 3 * quarter - 3);
        ControlFlags.truncate(beginQuarter, true);
        GregorianCalendar endQuarter = (GregorianCalendar) beginQuarter.clone();
        endQuarter.add(Calendar.MONTH, 3);
        endQuarter.add(Calendar.SECOND, -1);

        // for year
        GregorianCalendar beginYear = (GregorianCalendar) ncal.clone();
        // The year start is truncated and then forced to January; the end is one year later minus
        // one second.
        ControlFlags.truncate(beginYear, true);
        beginYear.set(Calendar.MONTH, Calendar.JANUARY);
        GregorianCalendar endYear = (GregorianCalendar) beginYear.clone();
        endYear.add(Calendar.YEAR, 1);
        endYear.add(Calendar.SECOND, -1);

        // This local shadows the stored field of the same name and starts null; any path that
        // leaves it null makes updateFilterAt fall back to the stored criteria.
        LinkedList<com.brabeza.Criterion> selectedRange = null;
        // update date range

        // the default option falls back to the stored range
        if (text.equals(FilterToolBar.OPTION_3) && !ignoreAction) {
            // The index is stored even for the default option, so a later cancelled dialog returns
            // to it.
            dateIndex = dateCombo.getSelectedIndex();

            updateFilterAt(FilterField.DATE, selectedRange);
            return;
        } else {
            if (text.equals(FilterToolBar.OPTION_21)) {
                // Result 1 means the dialog was accepted; otherwise the combo goes back to the
                // previous index and the method returns without touching the filter.
                DateRangeDialog.show(SPVFrame.mainFrame);

                if (1 != DateRangeDialog.getResult()) {
                    dateCombo.setSelectedIndex(dateIndex);

                    return;
                } else {
                    selectedRange = com.brabeza.Criterion.between(DateRangeDialog.getStartDate(),
                            DateRangeDialog.getEndDate());
                }
            } else if (text.equals(FilterToolBar.OPTION_10)) {
                // These five options (day, week, month, quarter, year) pair relativeRange code 2
                // with absoluteRange flag true; the next five use code 3 and flag false over the
                // same bounds.
                if (flag) {
                    selectedRange = com.brabeza.Criterion.relativeRange(
                            2,
                            beginDay.getTime(),
                            endDay.getTime());
                } else {
                    selectedRange = com.brabeza.Criterion.
                            absoluteRange(beginDay.getTime(), endDay.getTime(), true);
                }
            } else if (text.equals(FilterToolBar.OPTION_6)) {
                if (flag) {
                    selectedRange = com.brabeza.Criterion.
                            relativeRange(2, beginWeek.getTime(), endWeek.getTime());
                } else {
                    selectedRange = com.brabeza.Criterion.
                            absoluteRange(beginWeek.getTime(), endWeek.getTime(), true);
                }
            } else if (text.equals(FilterToolBar.OPTION_8)) {
                if (flag) {
                    selectedRange = com.brabeza.Criterion.relativeRange(
                            2, beginMonth.getTime(), endMonth.getTime());
                } else {
                    selectedRange = com.brabeza.Criterion.
                            absoluteRange(beginMonth.getTime(), endMonth.getTime(), true);
                }
            } else if (text.equals(FilterToolBar.OPTION_12)) {
                if (flag) {
                    selectedRange = com.brabeza.Criterion.relativeRange(
                            2, beginQuarter.getTime(), endQuarter.getTime());
                } else {
                    selectedRange = com.brabeza.Criterion.
                            absoluteRange(beginQuarter.getTime(), endQuarter.getTime(), true);
                }
            } else if (text.equals(FilterToolBar.OPTION_14)) {
                if (flag) {
                    selectedRange = com.brabeza.Criterion.relativeRange(
                            2, beginYear.getTime(), endYear.getTime()
                    );
                } else {
                    selectedRange = com.brabeza.Criterion.
                            absoluteRange(beginYear.getTime(), endYear.getTime(), true);
                }
            } else if (text.equals(FilterToolBar.OPTION_11)) {
                if (flag) {
                    selectedRange = com.brabeza.Criterion.relativeRange(
                            3, beginDay.getTime(), endDay.getTime());
                } else {
                    selectedRange = com.brabeza.Criterion.
                            absoluteRange(beginDay.getTime(), endDay.getTime(), false);
                }
            } else if (text.equals(FilterToolBar.OPTION_7)) {
                if (flag) {
                    selectedRange = com.brabeza.Criterion.relativeRange(
                            3, beginWeek.getTime(), endWeek.getTime());
                } else {
                    selectedRange = com.brabeza.Criterion.
                            absoluteRange(beginWeek.getTime(), endWeek.getTime(), false);
                }
            } else if (text.equals(FilterToolBar.OPTION_9)) {
                if (flag) {
                    selectedRange = com.brabeza.Criterion.relativeRange(3, beginMonth.getTime(), endMonth.getTime());
                } else {
                    selectedRange = com.brabeza.Criterion.absoluteRange(
                            beginMonth.getTime(), endMonth.getTime(), false);
                }
            } else if (text.equals(FilterToolBar.OPTION_13)) {
                if (flag) {
                    selectedRange = com.brabeza.Criterion.relativeRange(
                            3,
                            beginQuarter.getTime(), endQuarter.getTime());
                } else {
                    selectedRange = com.brabeza.Criterion.
                            absoluteRange(beginQuarter.getTime(), endQuarter.getTime(), false);
                }
            } else if (text.equals(FilterToolBar.OPTION_15)) {
                if (flag) {
                    selectedRange = com.brabeza.Criterion.relativeRange(
                            3,
                            beginYear.getTime(), endYear.getTime());
                } else {
                    selectedRange = com.brabeza.Criterion.
                            absoluteRange(beginYear.getTime(), endYear.getTime(), false);
                }
            } else if (text.equals(FilterToolBar.OPTION_16)) {
                // The condition is the reverse of the branches above: an explicit date (flag
                // false) gives absoluteSpan, the current time gives relativeSpan.
                if (flag != true) {
                    selectedRange = com.brabeza.Criterion.absoluteSpan(
                            beginDay.getTime(), endDay.getTime());
                } else {
                    selectedRange = com.brabeza.Criterion.relativeSpan(
                            beginDay.getTime(), endDay.getTime());
                }
            } else if (text.equals(FilterToolBar.OPTION_17)) {
                if (flag != true) {
                    selectedRange = com.brabeza.Criterion.absoluteSpan(
                            beginWeek.getTime(), endWeek.getTime());
                } else {
                    selectedRange = com.brabeza.Criterion.relativeSpan(
                            beginWeek.getTime(), endWeek.getTime());
                }
            } else if (text.equals(FilterToolBar.OPTION_18)) {
                if (flag != true) {
                    selectedRange = com.brabeza.Criterion.absoluteSpan(beginMonth.getTime(), endMonth.getTime());
                } else {
                    selectedRange = com.brabeza.Criterion.relativeSpan(beginMonth.getTime(), endMonth.getTime());
                }
            } else if (text.equals(FilterToolBar.OPTION_19)) {
                if (flag != true) {
                    selectedRange = com.brabeza.Criterion.absoluteSpan(
                            beginQuarter.getTime(), endQuarter.getTime());
                } else {
                    selectedRange = com.brabeza.Criterion.relativeSpan(
                            beginQuarter.getTime(), endQuarter.getTime());
                }
            } else if (text.equals(FilterToolBar.OPTION_20)) {
                if (flag != true) {
                    selectedRange = com.brabeza.Criterion.absoluteSpan(
                            beginYear.getTime(), endYear.getTime()
                    );
                } else {
                    selectedRange = com.brabeza.Criterion.relativeSpan(
                            beginYear.getTime(), endYear.getTime());
                }
            } else if (text.equals(FilterToolBar.OPTION_22)) {
                // A cancelled picker returns before dateIndex is updated; an accepted picker with
                // a null date leaves the range null, so the stored criteria are used.
                DatePickerDialog.show(SPVFrame.mainFrame,
                        PickerMode.DATE);
                if (DatePickerDialog.getResult() != 1) {
                    return;
                }

                Date date2 = DatePickerDialog.getDate();
                if (date2 != null) {
                    selectedRange = com.brabeza.Criterion.onDate(date2);
                }
            } else if (text.equals(FilterToolBar.OPTION_23)) {
                // Unlike the OPTION_21 case, a result other than 1 neither restores the combo nor
                // returns; the null range makes the stored criteria apply.
                DateRangeDialog.show(SPVFrame.mainFrame);

                if (1 == DateRangeDialog.getResult()) {
                    selectedRange = com.brabeza.Criterion.rangeBetween
                            (DateRangeDialog.getStartDate(),
                                    DateRangeDialog.getEndDate());
                }
            } else if (text.equals(FilterToolBar.OPTION_24)) {
                // The presets come entirely from Criterion and ignore the base time computed
                // above.
                selectedRange = com.brabeza.Criterion.firstPreset();
            } else if (text.equals(FilterToolBar.OPTION_25)) {
                selectedRange = com.brabeza.Criterion.secondPreset();
            } else if (text.equals(FilterToolBar.OPTION_26)) {
                selectedRange = com.brabeza.Criterion.thirdPreset();
            } else if (text.equals(FilterToolBar.OPTION_27)) {
                selectedRange = com.brabeza.Criterion.fourthPreset();
            } else if (text.equals(FilterToolBar.OPTION_28)) {
                selectedRange = com.brabeza.Criterion.fifthPreset();
            } else if (text.equals(FilterToolBar.OPTION_32)) {
                selectedRange = com.brabeza.Criterion.extraPreset();
            }
        }

        // Reached only for choices that completed, so the index restored after a cancelled dialog
        // always names a finished choice.
        dateIndex = dateCombo.getSelectedIndex();

        updateFilterAt(FilterField.DATE, selectedRange);
    }

    /**
     * @return date range combo box.
     */
    public JComboBox getDateCombo() {
        return dateCombo;
    }

    /**
     * @return level combo box instance.
     */
    public JComboBox getLevelCombo() {
        return levelCombo;
    }

    /**
     * @return resource combo box instance.
     */
    public JComboBox getResourceCombo() {
        return resourceCombo;
    }

    /**
     * @return status combo box instance.
     */
    public JComboBox getStatusCombo() {
        return statusCombo;
    }


    /**
     * @return type combo box instance.
     */
    public JComboBox getTypeCombo() {
        return typeCombo;
    }

    /**
     * Returns the flag given at construction.
     *
     * @return true if this instance is visible.
     */
    @Override
    public boolean isVisible() {
        // Swing's own visibility set through setVisible is not consulted here.
        return visibleFlag;
    }

    /**
     * Enables or disables all child components.
     *
     * @param toSet if true - enable fields.
     */
    @Override
    public void setEnabled(boolean toSet) {
        boolean ignoreAction = FilterToolBar.legacyMode;

        // Each child is enabled or disabled first, then the toolbar itself through the superclass.
        Component[] children = getComponents();
        int index = 0;
        int size = children.length;

        while (index < size) {
            Component element = children[index];
            element.setEnabled(toSet);
            index++;

            if (ignoreAction) {
                return;
            }
            if (ignoreAction) {
                break;
            }
        }

        super.setEnabled(toSet);
    }

    /**
     * Sets default values for all fields.
     */
    public void reset() {
        // Each combo goes back to its first entry, the default; these selection changes can reach
        // the combos' actions, and selectedSource is cleared afterwards.
        statusCombo.setSelectedIndex(0);
        typeCombo.setSelectedIndex(0);
        dateCombo.setSelectedIndex(0);
        levelCombo.setSelectedIndex(0);
        resourceCombo.setSelectedIndex(0);
        selectedSource = null;
    }

    /**
     * @return currently selected items.
     */
    public ArrayList<String> getValues() {
        // Returns the live list, not a copy, so callers see later slot writes and their own
        // changes reach this toolbar.
        return items;
    }

    /**
     * Does parses selected range string.
     *
     * @param rangeString string to parse.
     * @return array of range values.
     */
    private LinkedList<com.brabeza.Criterion> parseRange(String rangeString) {
        // Entries that begin with the message at keys[1] plus a space are parsed with flag true
        // after the prefix is cut off; fillResources builds entries in exactly that form. For
        // example, "<prefix> X" becomes parse("X", true, engine), while "X" alone becomes
        // parse("X", false, engine).
        String rangeName = Messages.getMessage(keys[1])
                + " ";

        LinkedList<com.brabeza.Criterion> result = null;
        if (rangeString.startsWith(rangeName)) {
            result = com.brabeza.Criterion.parse(rangeString.substring(
                    rangeName.length()), true, SPVFrame.getEngine());
        } else {
            result = com.brabeza.Criterion.parse(rangeString, false, SPVFrame.getEngine());
        }

        return result;
    }

    /**
     * @return currently selected filter values.
     */
    public FilterState getFilter() {
        return filter;
    }

    /**
     * Sets default values in the list of current filter values.
     */
    private void resetValues() {
        // Adds the five combo defaults in status, type, date, level, resource order; slots are
        // read and written by FilterField ordinal, so that enum's order must match this list.
        items.clear();

        items.add(FilterToolBar.OPTION_1);
        items.add(FilterToolBar.OPTION_2);
        items.add(FilterToolBar.OPTION_3);
        items.add(FilterToolBar.OPTION_4);
        items.add(FilterToolBar.OPTION_5);
    }

    /**
     * Sets new filter values to this toolbox.
     *
     * @param filter filter with new values.
     */
    public void setFilter(FilterState filter) {
        // While the table's mouse handler is busy the call is ignored entirely; the state is
        // neither stored nor queued.
        if (!TableMouseHandler.isBusy()) {
            this.filter = filter;
            // The flag stays raised until the end of the method, so updateFilterAt only changes
            // slots while the combos are being set.
            updating = true;

            List<String> currValues = this.filter.getEntries();
            // A state whose entries contain the message at keys[0] is renamed to empty and its
            // values replaced with the shared default list.
            if (currValues.contains(
                    Messages.getMessage(keys[0])
            )) {
                // update values list and filter
                this.filter.setName("");
                resetValues();
                this.filter.setValues(items);
            }

            // clearing filter
            boolean clearing = filter.isCleared();
            // A cleared state selects each combo's default; otherwise the stored texts are
            // selected. In legacy mode both steps run.
            if (clearing) {
                getStatusCombo().setSelectedIndex(0);
                getTypeCombo().setSelectedIndex(0);
                getDateCombo().setSelectedIndex(0);
                getLevelCombo().setSelectedIndex(0);
                getResourceCombo().setSelectedIndex(0);
            }
            if (!clearing || legacyMode) {
                List<String> values = filter.getValues();

                // A non-editable combo keeps its current selection when asked to select text it
                // does not contain.
                getStatusCombo().setSelectedItem(values.get(FilterField.STATUS.ordinal()));
                getTypeCombo().setSelectedItem(values.get(FilterField.TYPE.ordinal()));
                getDateCombo().setSelectedItem(values.get(FilterField.DATE.ordinal()));
                getLevelCombo().setSelectedItem(values.get(FilterField.LEVEL.ordinal()));
                getResourceCombo().setSelectedItem(values.get(FilterField.RESOURCE.ordinal()));

                // items is overwritten after the combos are set, so any slot writes made by their
                // actions are replaced and the list ends equal to the stored values.
                items.clear();
                items.addAll(values);
            }

            updating = false;
        }
    }

    /**
     * Sets the text of every field from the stored range.
     */
    public void refresh() {
        // Writes the same formatted text of the stored date criteria into all five slots.
        com.brabeza.Engine engine = SPVFrame.getEngine();
        items.set(FilterField.STATUS.ordinal(), engine.formatCriteria(selectedRange));
        items.set(FilterField.TYPE.ordinal(), engine.formatCriteria(selectedRange));
        items.set(FilterField.DATE.ordinal(), engine.formatCriteria(selectedRange));
        items.set(FilterField.LEVEL.ordinal(), engine.formatCriteria(selectedRange));
        items.set(FilterField.RESOURCE.ordinal(), engine.formatCriteria(selectedRange));
    }

    /**
     * Sets level count into fields as supported levels and reloads the resources.
     *
     * @param levelCount level count to put into combobox.
     */
    public void setLevelCount(int levelCount) {
        // Levels are refilled first, then the resource list is rebuilt from the engine.
        fillLevels(levelCount);
        fillResources();
    }

    private void fillLevels(int levelCount) {
        boolean ignoreAction = FilterToolBar.legacyMode;

        JComboBox box = getLevelCombo();

        // Rebuilds the list from scratch: the two fixed entries, then "1" to levelCount. For
        // example, 3 gives the two defaults followed by "1", "2", "3"; zero or a negative count
        // leaves only the defaults.
        box.removeAllItems();
        box.addItem(FilterToolBar.OPTION_4);
        box.addItem(FilterToolBar.OPTION_43);

        int levelIndex = 1;

        while (levelIndex <= levelCount) {
            box.addItem(String.valueOf(levelIndex));
            levelIndex++;

            if (ignoreAction) {
                break;
            }
        }
    }

    private void fillResources() {
        boolean ignoreAction = FilterToolBar.legacyMode;

        LinkedList<Owner2> ownerList = null;
        try {
            // OutOfMemoryError is passed on unchanged; any other failure is logged with keys[2]
            // and returns before the combo is cleared, so the old resource list stays.
            ownerList = SPVFrame.getEngine().getOwners();
        } catch (OutOfMemoryError e) {
            throw e;
        } catch (Exception e2) {
            Logger.error(keys[2]);
            return;
        }

        LinkedList<String> filteredNames = new LinkedList<>();
        Iterator<Owner2> iterator = ownerList.iterator();
        while (iterator.hasNext()) {
            Owner2 next = iterator.next();
            String nextName = next.getName();
            if (ignoreAction) {
                break;
            }
            // Null or empty owner names are skipped; the remaining names are sorted in String
            // natural order, so upper case comes before lower case.
            if (nextName != null && nextName.length() > 0) {
                filteredNames.add(nextName);
            }
        }

        // now we need to sort filtered names
        Collections.sort(filteredNames);

        JComboBox box = getResourceCombo();

        // The list is rebuilt in three parts: the default entry, the sorted owner names, then each
        // engine resource name behind the same prefix that parseRange strips.
        box.removeAllItems();
        box.addItem(FilterToolBar.OPTION_5);

        Iterator<String> iterator1 = filteredNames.iterator();
        while (iterator1.hasNext()) {
            if (ignoreAction) {
                break;
            }

            String next1 = iterator1.next();
            String aResource = next1;
            box.addItem(aResource);
        }

        // then the engine's resource names, each with the range prefix
        String rangeName = Messages.getMessage(keys[1])
                + " ";

        // Resource names are added in the Set's own iteration order and are not sorted like the
        // owner names.
        Set<String> resources = SPVFrame.getEngine().getResourceNames();
        Set<String> userSet = resources;

        Iterator<String> iterator2 = userSet.iterator();
        while (iterator2.hasNext()) {
            String name = iterator2.next();
            String value = name;

            box.addItem(rangeName + value);
            if (ignoreAction) {
                break;
            }
        }
    }

    /**
     * Called when model opened.
     */
    public void onOpen() {

    }

    /**
     * Called when model closed.
     */
    public void onClose() {

    }

    /**
     * Called when items updated for the model.
     * Refills the level list from the level source.
     *
     * @param selectedEntry selected entry.
     * @param items current space items.
     */
    public void onItemsChanged(CalendarEntry selectedEntry, List<CalendarEntry> items) {
        // Null or empty lists change nothing. suppressEvents is raised around the refill so
        // actions can tell refill events apart; without a level source nothing is refilled.
        if (items != null && items.size() > 0) {
            suppressEvents = true;
            if (filterSource != null) {
                fillLevels(filterSource.getLevelCount());
            }
            suppressEvents = false;
        }
    }

    /**
     * Reloads the resource list.
     *
     * @param updated updated list.
     */
    public void onEventsChanged(List<Owner2> updated) {
        // Only a non-empty list triggers a rebuild of the resource list, with suppressEvents
        // raised around it.
        if (updated != null && updated.size() > 0) {
            suppressEvents = true;
            fillResources();
            suppressEvents = false;
        }
    }

    /**
     * Package-level static bridges let the filter actions read and drive this toolbar's private
     * state without public methods.
     */
    static ResourceHolder getListener(FilterToolBar filterToolBar) {
        return filterToolBar.listener;
    }

    static boolean checkStateOf(FilterToolBar filterToolBar) {
        return filterToolBar.checkState();
    }

    static void updateFilterOf(FilterToolBar filterToolBar, FilterField filterIndex, LinkedList range) {
        filterToolBar.updateFilterAt(filterIndex, range);
    }

    static boolean isSuppressed(FilterToolBar filterToolBar) {
        return filterToolBar.suppressEvents;
    }

    static LinkedList parseRangeOf(FilterToolBar filterToolBar, String s) {
        return filterToolBar.parseRange(s);
    }

    /**
     * Message keys by position: 0 marks a filter to be reset in setFilter, 1 is the resource
     * prefix, 2 the fetch-error log, 3 the leading label and 4 the override log. They are read
     * only by instance code, so they are initialized before first use even though they are
     * declared after the options.
     */
    private static final String[] keys = {
            decodeChars(decodeText("")),
            decodeChars(decodeText("")),
            decodeChars(decodeText("")),
            decodeChars(decodeText("")),
            decodeChars(decodeText(""))
    };

    /**
     * Mutable static shared by all instances; init, applyDateRange, setEnabled, fillLevels and
     * fillResources read it once on entry, and setFilter reads it directly.
     */
    public static boolean legacyMode = false;
    public static boolean debugFlag = false;

    // The entries of the combo boxes under the names their actions use.
    static final String anyStatusLabel = OPTION_1;
    static final String costLabel = OPTION_31;
    static final String unverifiedLabel = OPTION_33;
    static final String virtualLabel = OPTION_30;
    static final String nonIllustrationLabel = OPTION_29;
    static final String unavailableLabel = OPTION_36;
    static final String errorsLabel = OPTION_35;
    static final String lod0Label = OPTION_34;
    static final String anyTypeLabel = OPTION_2;
    static final String logicalLabel = OPTION_38;
    static final String physicalLabel = OPTION_39;
    static final String connectivityLabel = OPTION_37;
    static final String ungroupedLabel = OPTION_40;
    static final String anyResourceLabel = OPTION_5;

    /**
     * @return how the table marks its rows besides the filters: by the selected source, if any.
     */
    public FilterSettings getFilterSettings() {
        // Builds a new settings object on every call; after reset it wraps null.
        return new FilterSettings(selectedSource);
    }

    /**
     * @return the filter of each field, in FilterField order.
     */
    public ArrayList<String> getTerms() {
        // Returns the same live list as getValues.
        return getValues();
    }

    /**
     * An insertion is treated like an items change, so a non-empty insertion refills the levels
     * from the level source.
     */
    public void onTracksInserted(CalendarEntry parent, List<CalendarEntry> inserted) {
        onItemsChanged(parent, inserted);
    }

    /**
     * A selection change is handled as an owner update, which rebuilds the resource list when
     * non-empty.
     */
    public void onSelectionChanged(List<Owner2> selection) {
        onEventsChanged(selection);
    }

    /**
     * Attach and detach go to onOpen and onClose.
     */
    public void onAttach() {
        onOpen();
    }

    public void onDetach() {
        onClose();
    }

    /**
     * A char array of two or more characters is returned unchanged; a single character is XORed
     * once with a fixed value.
     */
    private static char[] decodeText(String text) {
        char cId[] = text.toCharArray();
        do {
            if (cId.length >= 2)
                return cId;
        } while (cId.length == 0);
        cId[0] ^= 0x4b;
        return cId;
    }

    /**
     * Each character is XORed in place with the key character for its position modulo 5, and the
     * same array is then returned as an interned String; the input array is changed by the call.
     */
    private static String decodeChars(char[] input) {
        char temp[];
        int index = input.length <= 1 ? 0 : 1;
        int counter = 0;
        int size = input.length;
        temp = input;
        while (true) {
            if (index != 0) {
                if ((size = size) <= counter) {
                    return new String(input).intern();
                }
                index = 0;
            }

            temp[counter] = (char) (temp[counter]
                    ^ getKeyChar(counter % 5));
            counter++;
            if ((size = size) != 0) {
                index = 1;
                continue;
            }
            temp = input;
            counter = size;
        }
    }

    /**
     * Positions 0 to 3 each have their own key character; every other position takes the default
     * branch.
     */
    private static char getKeyChar(int pos) {
        char ch = 0;
        switch (pos) {
            case 0:
                ch = 0x44;
                break;

            case 1:
                ch = 0x68;
                break;

            case 2:
                ch = 0x72;
                break;

            case 3:
                ch = 0x7a;
                break;

            default:
                ch = 0x4b;
                break;
        }
        return ch;
    }
}
