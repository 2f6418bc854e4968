/*
 * Builds a Swing tool bar of five filter combo boxes (status, type, date, level, resource) and
 * keeps two parallel per-field structures: the chosen combo index and the formatted filter text,
 * both indexed by FilterField ordinal. New conditions for a field go through setFilterValue, which
 * is called by applyDateRange and through the static setFilterValueOf. It formats them with the
 * current Document, rebuilds the ColumnFilter and, when a file is open, runs a FilterChangeCommand
 * and notifies the owner. applyFilterSet works the other way, loading a ColumnFilter into that
 * state and the combos while the applying flag suppresses commands. In ribbon mode the getters
 * return the ribbon panel's combos instead of the tool bar's own.
 */
package com.brabeza.ui;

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
import com.brabeza.BetweenDateFilters;
import com.brabeza.ConditionOperator;
import com.brabeza.DateFieldFilters;
import com.brabeza.DateRangeFilters;
import com.brabeza.Document;
import com.brabeza.FifthPresetFilters;
import com.brabeza.FilterCondition;
import com.brabeza.FirstPresetFilters;
import com.brabeza.FourthPresetFilters;
import com.brabeza.Listener;
import com.brabeza.NoDateFilters;
import com.brabeza.RelatedFilterParser;
import com.brabeza.ResourceFilterParser;
import com.brabeza.RollingRangeFilters;
import com.brabeza.SecondPresetFilters;
import com.brabeza.SinceDateFilters;
import com.brabeza.ThirdPresetFilters;

/**
 * Listens for filter data and level events so it can rebuild the level and resource lists when the
 * document changes.
 */
public class FilterToolBar extends JToolBar implements FilterDataListener, FilterLevelListener {

    /**
     * Formatted filter text per field, in the order resetDefaults adds it: status, type, date,
     * level, resource. The rest of the class reads it by FilterField ordinal, with the type entry
     * at slot 1.
     */
    private ArrayList<String> selectedValues = null;
    /**
     * Selected combo index per field, in the same ordinal order as selectedValues. Index 0 is the
     * "all" entry in every combo, so all zeros means no field is narrowed.
     */
    private int[] selectedIndexes = {0, 0, 0, 0, 0};

    private JComboBox statusCombo;
    private JComboBox typeCombo;
    private JComboBox dateCombo;
    private JComboBox levelCombo;
    private JComboBox resourceCombo;

    private FilterOwner owner = null;
    /**
     * Only ever cleared, by resetFilters; nothing in this class assigns it a value.
     */
    FilterCriteria currentCriteria = null;
    /**
     * Date combo index remembered after each applied date choice. It is put back when the
     * relative-range dialog is cancelled, so the combo does not keep showing a choice that was
     * never applied.
     */
    private int lastDateIndex = 0;
    /**
     * Default type index in hierarchical mode. init's type list has five fixed entries (indexes 0
     * to 4), and in hierarchical mode a sixth lands at index 5, which this value selects.
     * isFilterChanged treats any other type index as a change.
     */
    private int defaultTypeIndex = 5;
    /**
     * Returned by the isVisible override in place of Swing's own visibility. When false, init adds
     * ten more date choices.
     */
    private boolean visible = false;
    FilterLayoutHelper layoutHelper;
    /**
     * A single IS_ANY_VALUE condition. setFilterValue substitutes it for a null or empty condition
     * list, so a field set to "all" still gets text formatted from a real condition.
     */
    LinkedList<FilterCondition> defaultFilters = null;
    ColumnFilter currentFilter = null;
    /**
     * True while applyFilterSet pushes indexes into the combos. setFilterValue then only stores
     * the text and skips the index update, allDefault, the rebuilt ColumnFilter and the command.
     */
    private boolean applying = false;
    /**
     * The level and resource listeners are kept so that rebinding first removes the old one, and a
     * combo never holds two copies that would each fire.
     */
    private Action levelListener = null;
    private Action resourceListener = null;
    /**
     * Set only by the second constructor. onEntriesChanged uses it to learn the maximum level;
     * without it, level events leave the level combo unchanged.
     */
    private EntryTableModel source = null;
    /**
     * True while onEntriesChanged or onDataChanged repopulates a combo. Other classes can read it
     * through the static isUpdating.
     */
    private boolean updating = false;

    /**
     * Localized labels for the combo entries. applyDateRange chooses its branch by comparing the
     * selected item with these constants using equals, so the combo items and the constants must
     * be the very same texts.
     */
    public static final String statusAll = Localizer.getText(decryptString(xorChars("")));
    public static final String typeAll = Localizer.getText(decryptString(xorChars("")));
    public static final String dateAll = Localizer.getText(decryptString(xorChars("")));
    public static final String levelAll = Localizer.getText(decryptString(xorChars("")));
    public static final String resourceAll = Localizer.getText(decryptString(xorChars("")));
    public static final String dateThisWeek = Localizer.getText(decryptString(xorChars("")));
    public static final String dateThisWeekAlt = Localizer.getText(decryptString(xorChars("")));
    public static final String dateThisMonth = Localizer.getText(decryptString(xorChars("")));
    public static final String dateThisMonthAlt = Localizer.getText(decryptString(xorChars("")));
    public static final String dateToday = Localizer.getText(decryptString(xorChars("")));
    public static final String dateTodayAlt = Localizer.getText(decryptString(xorChars("")));
    public static final String dateThisQuarter = Localizer.getText(decryptString(xorChars("")));
    public static final String dateThisQuarterAlt = Localizer.getText(decryptString(xorChars("")));
    public static final String dateThisYear = Localizer.getText(decryptString(xorChars("")));
    public static final String dateThisYearAlt = Localizer.getText(decryptString(xorChars("")));
    public static final String dateCustomDay = Localizer.getText(decryptString(xorChars("")));
    public static final String dateCustomWeek = Localizer.getText(decryptString(xorChars("")));
    public static final String dateCustomMonth = Localizer.getText(decryptString(xorChars("")));
    public static final String dateCustomQuarter = Localizer.getText(decryptString(xorChars("")));
    public static final String dateCustomYear = Localizer.getText(decryptString(xorChars("")));
    public static final String dateNone = Localizer.getText(decryptString(xorChars("")));
    public static final String dateRelative = Localizer.getText(decryptString(xorChars("")));
    public static final String dateSince = Localizer.getText(decryptString(xorChars("")));
    public static final String dateCustomRange = Localizer.getText(decryptString(xorChars("")));
    public static final String dateFixedA = Localizer.getText(decryptString(xorChars("")));
    public static final String dateFixedB = Localizer.getText(decryptString(xorChars("")));
    public static final String dateFixedC = Localizer.getText(decryptString(xorChars("")));
    public static final String dateFixedD = Localizer.getText(decryptString(xorChars("")));
    public static final String dateFixedE = Localizer.getText(decryptString(xorChars("")));
    public static final String statusClosed = Localizer.getText(decryptString(xorChars("")));
    public static final String statusResolved = Localizer.getText(decryptString(xorChars("")));
    public static final String statusNew = Localizer.getText(decryptString(xorChars("")));
    public static final String statusOpen = Localizer.getText(decryptString(xorChars("")));
    public static final String statusOther = Localizer.getText(decryptString(xorChars("")));
    public static final String statusPending = Localizer.getText(decryptString(xorChars("")));
    public static final String statusIgnored = Localizer.getText(decryptString(xorChars("")));
    public static final String typeOther = Localizer.getText(decryptString(xorChars("")));
    public static final String typeFirst = Localizer.getText(decryptString(xorChars("")));
    public static final String typeSecond = Localizer.getText(decryptString(xorChars("")));
    public static final String typeThird = Localizer.getText(decryptString(xorChars("")));
    public static final String levelFirst = Localizer.getText(decryptString(xorChars("")));
    public static final String levelSecond = Localizer.getText(decryptString(xorChars("")));
    public static final String levelThird = Localizer.getText(decryptString(xorChars("")));
    public static final String levelCustom = Localizer.getText(decryptString(xorChars("")));
    /**
     * Negated-filter flag. isFilterChanged reports any inverted filter as changed, and
     * applyFilterSet mirrors it into the ribbon's include check box.
     */
    private boolean inverted = false;
    /**
     * True when every entry in selectedValues passes Document.isDefaultFilter. It is recomputed by
     * setFilterValue (outside applying) and at the end of applyFilterSet.
     */
    private boolean allDefault;
    /**
     * Static flag read at the start of many methods. The comments below describe the paths taken
     * while it is false, where the loops run to completion and the labelled breaks skip the code
     * after them.
     */
    public static boolean ready;
    /**
     * Texts used by index elsewhere in the class: 0 is the restricted-mode log message, 1 the
     * prefix of related-name entries, 2 the tool bar's leading label, 3 the extra type entry, 4
     * the resource error message and 5 the marker that applyFilterSet looks for in a filter's
     * value.
     */
    private static final String[] labels =
            new String[]{
                    decryptString(xorChars("")),
                    decryptString(xorChars("")),
                    decryptString(xorChars("")),
                    decryptString(xorChars("")),
                    decryptString(xorChars("")),
                    decryptString(xorChars("")),
                };

    /**
     * Builds the bar for an owner with no EntryTableModel, so level events never repopulate the
     * level combo. A false visible flag adds the extra date choices.
     */
    public FilterToolBar(String title, FilterOwner dtp, boolean visible) {
        super(title);
        allDefault = false;
        this.visible = visible;
        init(dtp);
    }

    /**
     * Builds a visible bar, which has only the shorter date list. It keeps the table model so that
     * entry-change events can refill the level combo up to the model's maximum level.
     */
    public FilterToolBar(String title, FilterOwner dtp, EntryTableModel source) {
        super(title);
        this.visible = true;
        this.source = source;
        allDefault = false;
        init(dtp);
    }

    public boolean isAllDefault() {
        return this.allDefault;
    }

    /**
     * Reports a change when the filter is inverted or the type index is not defaultTypeIndex.
     * Otherwise it walks selectedValues, and the first entry that is neither a default filter nor
     * equal to the type entry's text sets defType false and breaks out of the scan block. defType
     * is then returned negated. For example, with index 5 on the type and a non-default status
     * text, the scan stops at the status entry and the method returns true. If every entry is
     * default or equals the type text, it returns false.
     */
    public boolean isFilterChanged() {
        boolean ready = FilterToolBar.ready;
        if (this.inverted) return true;
        if (this.selectedIndexes[1] != defaultTypeIndex) return true;
        Document doc = MainFrame.getDocument();
        boolean defType = true;
        String defValue = this.selectedValues.get(FilterField.TYPE.ordinal());
        Iterator iterator = this.selectedValues.iterator();

        boolean isDefault;
        while (true) {
            scan:
            {
                if (iterator.hasNext()) {
                    String value = (String) iterator.next();
                    isDefault = doc.isDefaultFilter(value);
                    if (ready) break;
                    if (!isDefault && !defValue.equals(value)) {
                        defType = false;
                        if (!ready) {
                            break scan;
                        }
                    }

                    if (!ready) {
                        continue;
                    }
                }
            }

            isDefault = defType;
            break;
        }

        return !isDefault;
    }

    public boolean isInverted() {
        return this.inverted;
    }

    public void setInverted(boolean in) {
        this.inverted = in;
    }

    /**
     * Copies the five indexes into a new boxed list, so the ColumnFilter that receives it is not
     * tied to the live array.
     */
    public ArrayList<Integer> getSelectedIndexes() {
        boolean ready = FilterToolBar.ready;
        ArrayList<Integer> res = new ArrayList();
        int i = 0;

        while (i < this.selectedIndexes.length) {
            if (ready) return res;
            res.add(this.selectedIndexes[i]);
            ++i;
        }

        return res;
    }

    /**
     * Stores a field's conditions as formatted text; a null or empty list becomes the "any value"
     * default. Outside applying, it also records the combo index, recomputes allDefault, and
     * replaces currentFilter under its old name. When a file is open and RecordView is not
     * suppressing events, it executes a FilterChangeCommand for the current view and calls the
     * owner with false.
     */
    private void setFilterValue(FilterField name, LinkedList<FilterCondition> filters, int select) {
        boolean ready = FilterToolBar.ready;
        if (filters == null || filters.isEmpty()) {
            filters = this.defaultFilters;
        }

        Document doc = MainFrame.getDocument();
        String value = doc.formatFilters(filters);
        // The text is stored even while applying, so programmatic combo changes still leave
        // selectedValues matching the combo.
        this.selectedValues.set(name.ordinal(), value);
        if (!this.applying) {
            this.selectedIndexes[name.ordinal()] = select;
            // allDefault starts true, and the first entry Document does not treat as default
            // clears it and ends the scan.
            this.allDefault = true;
            String defValue = this.selectedValues.get(FilterField.TYPE.ordinal());
            for (String v : this.selectedValues) {
                if (ready) {
                    return;
                }
                if (!doc.isDefaultFilter(v)) {
                    this.allDefault = false;
                    if (!ready) {
                        break;
                    }
                }

                if (ready) {
                    break;
                }
            }

            // The name is taken before currentFilter is replaced, so both the new filter and the
            // command refer to the filter that was active before this change.
            String oldName = this.currentFilter.getName();
            this.currentFilter =
                    new ColumnFilter(
                            oldName,
                            this.selectedValues,
                            this.getSelectedIndexes(),
                            this.isInverted(),
                            this.isFilterChanged());
            // A second ColumnFilter is built from the same lists for the command, apart from the
            // one kept as currentFilter.
            if (MainFrame.hasCurrentFile() && !RecordView.isSuppressEvents()) {
                ColumnFilter filter =
                        new ColumnFilter(
                                this.currentFilter.getName(),
                                this.selectedValues,
                                this.getSelectedIndexes(),
                                this.isInverted(),
                                this.isFilterChanged());
                FilterChangeCommand state =
                        new FilterChangeCommand(
                                Session.getInstance().getCurrentView().getId(),
                                filter,
                                oldName);
                MainFrame.execute(state);
                this.owner.onFilterChanged(false, this);
            }
        }
    }

    /**
     * Registers with FilterNotifier, then lays out the leading label and the five combos, each
     * followed by a separator. selectedValues is sized and filled by resetDefaults before the
     * first ColumnFilter is built from it. The combo listeners are attached only after every combo
     * and defaultFilters exist, because a listener firing earlier would reach fields that are
     * still null.
     */
    public void init(FilterOwner owner) {
        boolean ready = FilterToolBar.ready;
        FilterNotifier.getInstance().addListener(this);
        this.owner = owner;
        this.setFloatable(false);
        this.add(new JLabel(Localizer.getText(labels[2])));
        this.addSeparator();
        this.layoutHelper = new FilterLayoutHelper(this);
        this.selectedValues = new ArrayList(FilterField.values().length);
        this.resetDefaults();
        this.currentFilter =
                new ColumnFilter("", this.selectedValues, this.getSelectedIndexes(), false, true);
        Vector items = new Vector();
        // Index 0 is the "all" entry here and in every other combo. resetFilters and
        // applyFilterSet rely on this when they select index 0 to clear a field.
        items.addElement(statusAll);
        items.addElement(statusNew);
        items.addElement(statusOpen);
        items.addElement(statusResolved);
        items.addElement(statusClosed);
        items.addElement(statusIgnored);
        items.addElement(statusPending);
        items.addElement(statusOther);
        this.statusCombo = new JComboBox(items);
        this.statusCombo.setMaximumSize(this.statusCombo.getPreferredSize());
        this.add(this.statusCombo);
        this.addSeparator();
        Vector typeItems = new Vector();
        typeItems.addElement(typeAll);
        typeItems.addElement(typeFirst);
        typeItems.addElement(typeSecond);
        typeItems.addElement(typeOther);
        typeItems.addElement(typeThird);
        // At most one extra type entry is added. In ribbon mode the labelled break skips the
        // hierarchical check, otherwise hierarchical mode adds it. Either way it lands at index 5,
        // the value of defaultTypeIndex.
        typeChoices:
        {
            if (MainFrame.isRibbonMode()) {
                typeItems.addElement(labels[3]);
                if (!ready) {
                    break typeChoices;
                }
                MainFrame.startupDone = !MainFrame.startupDone;
            }

            if (MainFrame.isHierarchical()) {
                typeItems.addElement(labels[3]);
            }
        }

        this.typeCombo = new JComboBox(typeItems);
        this.typeCombo.setMaximumSize(this.typeCombo.getPreferredSize());
        this.add(this.typeCombo);
        this.addSeparator();
        // The first thirteen date choices are always present. The bar built with visible false
        // also gets today, quarter, year and their Alt forms, plus the custom week to year
        // choices, for twenty-three entries in all.
        Vector<String> backingList = new Vector();
        backingList.addElement(dateAll);
        backingList.addElement(dateCustomDay);
        backingList.addElement(dateRelative);
        backingList.addElement(dateThisWeek);
        backingList.addElement(dateThisWeekAlt);
        backingList.addElement(dateThisMonth);
        backingList.addElement(dateThisMonthAlt);
        backingList.addElement(dateSince);
        backingList.addElement(dateFixedA);
        backingList.addElement(dateFixedB);
        backingList.addElement(dateFixedC);
        backingList.addElement(dateFixedD);
        backingList.addElement(dateFixedE);
        if (!this.visible) {
            backingList.addElement(dateToday);
            backingList.addElement(dateTodayAlt);
            backingList.addElement(dateThisQuarter);
            backingList.addElement(dateThisQuarterAlt);
            backingList.addElement(dateThisYear);
            backingList.addElement(dateThisYearAlt);
            backingList.addElement(dateCustomWeek);
            backingList.addElement(dateCustomMonth);
            backingList.addElement(dateCustomQuarter);
            backingList.addElement(dateCustomYear);
        }

        this.dateCombo = new JComboBox(backingList);
        this.dateCombo.setMaximumSize(this.dateCombo.getPreferredSize());
        this.add(this.dateCombo);
        this.addSeparator();
        this.defaultFilters = new LinkedList();
        // Built after the date combo and before any listener is attached, since setFilterValue
        // falls back to it for empty input.
        this.defaultFilters.add(new FilterCondition(0, ConditionOperator.IS_ANY_VALUE, null, null, true));
        Vector levelItems = new Vector();
        levelItems.addElement(levelAll);
        levelItems.addElement(levelCustom);
        // Starts with only "all" and the custom entry; setLevelLimit and onEntriesChanged later
        // append the numbered levels.
        this.levelCombo = new JComboBox(levelItems);
        this.levelCombo.setMaximumSize(
                new Dimension(
                        (int) this.levelCombo.getPreferredSize().getWidth(),
                        (int) this.levelCombo.getPreferredSize().getHeight()));
        this.add(this.levelCombo);
        this.addSeparator();
        Vector resourceItems = new Vector();
        resourceItems.addElement(resourceAll);
        this.resourceCombo = new JComboBox(resourceItems);
        // Width is capped at 200 pixels because this combo is later filled with resource names and
        // related names of any length.
        this.resourceCombo.setMaximumSize(
                new Dimension(200, (int) this.resourceCombo.getPreferredSize().getHeight()));
        this.add(this.resourceCombo);
        this.addSeparator();
        this.statusCombo.addActionListener(new StatusComboListener(this, statusAll));
        this.typeCombo.addActionListener(new TypeComboListener(this, typeAll));
        this.dateCombo.addActionListener(new DateComboListener(this, dateAll));
        this.bindLevelListener();
        this.bindResourceListener();
    }

    /**
     * Replaces the level combo's action listener and removes the previous one first, so calling
     * this twice never leaves two listeners firing for one selection.
     */
    private void bindLevelListener() {
        if (this.levelListener != null) {
            this.levelCombo.removeActionListener(this.levelListener);
        }

        this.levelListener = new LevelComboAction(this);
        this.levelCombo.addActionListener(this.levelListener);
    }

    /**
     * Same replace-then-add pattern as bindLevelListener, for the resource combo.
     */
    private void bindResourceListener() {
        if (this.resourceListener != null) {
            this.resourceCombo.removeActionListener(this.resourceListener);
        }

        this.resourceListener = new ResourceComboAction(this);
        this.resourceCombo.addActionListener(this.resourceListener);
    }

    /**
     * Returns true exactly when Messages.isRestricted() is true, and logs the labels[0] message at
     * level 10 before returning in that case.
     */
    private boolean checkEnabled() {
        if (Messages.isRestricted()) {
            Logger2.log(10, labels[0]);
        }

        return Messages.isRestricted();
    }

    /**
     * Turns a date choice into conditions and passes them to setFilterValue. An empty dateType
     * means the item currently selected in the visible date combo. A non-null now replaces the
     * current time, and it also makes the custom choices build fixed DateRangeFilters instead of
     * RollingRangeFilters.
     */
    public void applyDateRange(String dateType, GregorianCalendar now) {
        boolean ready = FilterToolBar.ready;
        if (dateType.equals("")) {
            JComboBox src = this.getDateCombo(false);
            dateType = (String) src.getSelectedItem();
        }
        boolean hasCustomTime = false;
        GregorianCalendar gc = new GregorianCalendar();

        if (now != null) {
            gc.setTimeInMillis(now.getTimeInMillis());
            hasCustomTime = true;
        } else {
            gc.setTimeInMillis(System.currentTimeMillis());
        }

        // Day bounds: start is the base time truncated by CalendarHelper.truncate with false, and
        // end is one day later minus one second, so the range is inclusive and stops just before
        // the next day's start.
        GregorianCalendar start = (GregorianCalendar) gc.clone();
        CalendarHelper.truncate(start, false);

        GregorianCalendar end = (GregorianCalendar) start.clone();
        CalendarHelper.truncate(end, false);
        // one second before the next day
        end.add(Calendar.DAY_OF_YEAR, 1);
        end.add(Calendar.SECOND, -1);

        //dates for week now
        gc.setFirstDayOfWeek(MainFrame.getDocument().getFirstDayOfWeek());
        int currentWeekday = gc.get(Calendar.DAY_OF_WEEK);
        // Days back to the week's first day. With Monday (2) first and a Thursday (5): (5 - 2 + 7)
        // % 7 = 3, so three days back. On a Sunday (1): (1 - 2 + 7) % 7 = 6. The +7 keeps the
        // value from going negative before the modulo.
        int dayDelta = (currentWeekday - gc.getFirstDayOfWeek() + 7) % 7;
        // Cloned after setFirstDayOfWeek, so startWeek carries the document's first weekday; start
        // and end were cloned before it.
        GregorianCalendar startWeek = (GregorianCalendar) gc.clone();
        startWeek.add(Calendar.DATE, -dayDelta);
        CalendarHelper.truncate(startWeek, false);

        GregorianCalendar endWeek = (GregorianCalendar) startWeek.clone();
        endWeek.add(Calendar.DATE, 7);
        endWeek.add(Calendar.SECOND, -1);

        //dates for now month
        GregorianCalendar startMonth = (GregorianCalendar) gc.clone();
        CalendarHelper.truncate(startMonth, true);
        GregorianCalendar endMonth = (GregorianCalendar) startMonth.clone();
        endMonth.add(Calendar.MONTH, 1);
        endMonth.add(Calendar.SECOND, -1);

        //dates for this quarter
        int thisQuarter = CalendarHelper.getQuarter(gc.get(Calendar.MONTH));
        GregorianCalendar startQuarter =
                (GregorianCalendar) gc.clone();//from beginning of this quarter
        // Calendar months are zero-based. If getQuarter returns 2, this gives month 3 (April), and
        // endQuarter, three months later minus one second, falls on the last second of June.
        int startMonthOfQuarter = 3 * thisQuarter - 3;
        startQuarter.set(Calendar.MONTH, startMonthOfQuarter);
        CalendarHelper.truncate(startQuarter, true);

        GregorianCalendar endQuarter =
                (GregorianCalendar) startQuarter.clone();//to end of this quarter
        endQuarter.add(Calendar.MONTH, 3);
        endQuarter.add(Calendar.SECOND, -1);

        //dates for this year
        GregorianCalendar startYear = (GregorianCalendar) gc.clone();
        CalendarHelper.truncate(startYear, true);
        // After the true truncation, setting JANUARY moves the start to the first month. endYear
        // then lands one year on, minus one second.
        startYear.set(Calendar.MONTH, Calendar.JANUARY);
        GregorianCalendar endYear = (GregorianCalendar) startYear.clone();
        endYear.add(Calendar.YEAR, 1);
        endYear.add(Calendar.SECOND, -1);

        LinkedList filter = null;
        // The "all" choice passes a null list, so setFilterValue stores the default "any value"
        // text under the current combo index.
        if (dateType.equals(dateAll) && !ready) {
            this.lastDateIndex = this.dateCombo.getSelectedIndex();
            this.setFilterValue(FilterField.DATE, filter, this.getDateCombo(false).getSelectedIndex());
        } else {
            // The relative choice opens the range dialog. Any result other than 1 restores the
            // combo to lastDateIndex and returns with nothing applied.
            if (dateType.equals(dateRelative)) {
                DateRangeDialog.show(MainFrame.instance);
                if (1 != DateRangeDialog.getResult()) {
                    this.getDateCombo(false).setSelectedIndex(this.lastDateIndex);
                    return;
                }

                filter = DateRangeFilters.create(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
            } else if (dateType.equals(dateToday)) {
                // Plain choices pass 2 as the first argument to DateFieldFilters.create and the
                // Alt choices pass 3; otherwise the two groups share the same computed bounds.
                filter = DateFieldFilters.create(2, start.getTime(), end.getTime());
            } else if (dateType.equals(dateThisWeek)) {
                filter = DateFieldFilters.create(2, startWeek.getTime(), endWeek.getTime());
            } else if (dateType.equals(dateThisMonth)) {
                filter = DateFieldFilters.create(2, startMonth.getTime(), endMonth.getTime());
            } else if (dateType.equals(dateThisQuarter)) {
                filter = DateFieldFilters.create(2, startQuarter.getTime(), endQuarter.getTime());
            } else if (dateType.equals(dateThisYear)) {
                filter = DateFieldFilters.create(2, startYear.getTime(), endYear.getTime());
            } else if (dateType.equals(dateTodayAlt)) {
                filter = DateFieldFilters.create(3, start.getTime(), end.getTime());
            } else if (dateType.equals(dateThisWeekAlt)) {
                filter = DateFieldFilters.create(3, startWeek.getTime(), endWeek.getTime());
            } else if (dateType.equals(dateThisMonthAlt)) {
                filter = DateFieldFilters.create(3, startMonth.getTime(), endMonth.getTime());
            } else if (dateType.equals(dateThisQuarterAlt)) {
                filter = DateFieldFilters.create(3, startQuarter.getTime(), endQuarter.getTime());
            } else if (dateType.equals(dateThisYearAlt)) {
                filter = DateFieldFilters.create(3, startYear.getTime(), endYear.getTime());
            } else if (dateType.equals(dateCustomDay)) {
                Date customDayStart = start.getTime();
                Date customDayEnd = end.getTime();
                // The day, week, month, quarter and year custom choices differ only in the bounds
                // used. With an explicit now the range is fixed, otherwise RollingRangeFilters
                // receives the bounds computed from the current time.
                filter =
                        hasCustomTime
                                ? DateRangeFilters.create(customDayStart, customDayEnd)
                                : RollingRangeFilters.create(customDayStart, customDayEnd);
            } else if (dateType.equals(dateCustomWeek)) {
                Date customWeekStart = startWeek.getTime();
                Date customWeekEnd = endWeek.getTime();
                filter =
                        hasCustomTime
                                ? DateRangeFilters.create(customWeekStart, customWeekEnd)
                                : RollingRangeFilters.create(customWeekStart, customWeekEnd);
            } else if (dateType.equals(dateCustomMonth)) {
                Date customMonthStart = startMonth.getTime();
                Date customMonthEnd = endMonth.getTime();
                filter =
                        hasCustomTime
                                ? DateRangeFilters.create(customMonthStart, customMonthEnd)
                                : RollingRangeFilters.create(customMonthStart, customMonthEnd);
            } else if (dateType.equals(dateCustomQuarter)) {
                Date customQuarterStart = startQuarter.getTime();
                Date customQuarterEnd = endQuarter.getTime();
                filter =
                        hasCustomTime
                                ? DateRangeFilters.create(customQuarterStart, customQuarterEnd)
                                : RollingRangeFilters.create(customQuarterStart, customQuarterEnd);
            } else if (dateType.equals(dateCustomYear)) {
                Date customYearStart = startYear.getTime();
                Date customYearEnd = endYear.getTime();
                filter =
                        hasCustomTime
                                ? DateRangeFilters.create(customYearStart, customYearEnd)
                                : RollingRangeFilters.create(customYearStart, customYearEnd);
            } else if (dateType.equals(dateSince)) {
                // A cancelled date dialog returns without applying. If it is confirmed but gives
                // no parsed date, filter stays null and the field falls back to the default text.
                DateInputDialog2.show(MainFrame.instance, FormatMode.DATE);
                if (DateInputDialog2.getResult() != 1) return;

                Date from = DateInputDialog2.getParsedDate();
                if (from != null) {
                    filter = SinceDateFilters.create(from);
                }
            } else if (dateType.equals(dateCustomRange)) {
                // Unlike the relative choice, a cancelled range dialog here still reaches
                // setFilterValue with a null list, so the date field is set to the default.
                DateRangeDialog.show(MainFrame.instance);
                if (1 == DateRangeDialog.getResult()) {
                    filter = BetweenDateFilters.create(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
                }
            } else if (dateType.equals(dateFixedA)) {
                filter = FirstPresetFilters.create();
            } else if (dateType.equals(dateFixedB)) {
                filter = SecondPresetFilters.create();
            } else if (dateType.equals(dateFixedC)) {
                filter = ThirdPresetFilters.create();
            } else if (dateType.equals(dateFixedD)) {
                filter = FourthPresetFilters.create();
            } else if (dateType.equals(dateFixedE)) {
                filter = FifthPresetFilters.create();
            } else if (dateType.equals(dateNone)) {
                filter = NoDateFilters.create();
            }

            // lastDateIndex reads the tool bar's own date combo, while the index stored for the
            // field comes from the visible combo, which is the ribbon's in ribbon mode.
            this.lastDateIndex = this.dateCombo.getSelectedIndex();
            this.setFilterValue(
                    FilterField.DATE, filter, this.getDateCombo(false).getSelectedIndex());
        }
    }

    /**
     * With hide true, returns the tool bar's own date combo. With false, it returns the combo the
     * user sees: the ribbon panel's typeCombo field in ribbon mode, else the tool bar's own. The
     * other four getters follow the same rule, each with its own ribbon field.
     */
    public JComboBox getDateCombo(boolean hide) {
        if (hide) {
            return this.dateCombo;
        } else {
            return MainFrame.isRibbonMode()
                    ? ((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).typeCombo
                    : this.dateCombo;
        }
    }

    /**
     * In ribbon mode the visible level combo is the ribbon panel's relationCombo.
     */
    public JComboBox getLevelCombo(boolean hide) {
        if (hide) {
            return this.levelCombo;
        } else {
            return MainFrame.isRibbonMode()
                    ? ((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).relationCombo
                    : this.levelCombo;
        }
    }

    /**
     * In ribbon mode the visible resource combo is the ribbon panel's predecessorCombo.
     */
    public JComboBox getResourceCombo(boolean hide) {
        if (hide) {
            return this.resourceCombo;
        } else {
            return MainFrame.isRibbonMode()
                    ? ((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).predecessorCombo
                    : this.resourceCombo;
        }
    }

    /**
     * In ribbon mode the visible status combo is the ribbon panel's scopeCombo.
     */
    public JComboBox getStatusCombo(boolean hide) {
        if (hide) {
            return this.statusCombo;
        } else {
            return MainFrame.isRibbonMode()
                    ? ((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).scopeCombo
                    : this.statusCombo;
        }
    }

    /**
     * In ribbon mode the visible type combo is the ribbon panel's levelCombo.
     */
    public JComboBox getTypeCombo(boolean hide) {
        if (hide) {
            return this.typeCombo;
        } else {
            return MainFrame.isRibbonMode()
                    ? ((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).levelCombo
                    : this.typeCombo;
        }
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void setEnabled(boolean enabled) {
        boolean ready = FilterToolBar.ready;
        Component[] components = this.getComponents();
        int count = components.length;
        int index = 0;

        while (index < count) {
            Component c = components[index];
            c.setEnabled(enabled);
            ++index;
            if (ready) return;
        }

        super.setEnabled(enabled);
    }

    /**
     * Selects index 0 in each visible combo. In hierarchical mode the type combo gets
     * defaultTypeIndex instead. currentCriteria is then cleared. The stored text and indexes
     * change only if the combos' listeners act on these selections.
     */
    public void resetFilters() {
        this.getStatusCombo(false).setSelectedIndex(0);
        if (MainFrame.isHierarchical()) {
            this.getTypeCombo(false).setSelectedIndex(this.defaultTypeIndex);
            if (ready) {
                this.getTypeCombo(false).setSelectedIndex(0);
            }
        } else {
            this.getTypeCombo(false).setSelectedIndex(0);
        }

        this.getDateCombo(false).setSelectedIndex(0);
        this.getLevelCombo(false).setSelectedIndex(0);
        this.getResourceCombo(false).setSelectedIndex(0);
        this.currentCriteria = null;
    }

    /**
     * Returns the internal list itself, not a copy, so changes made by the caller alter this bar's
     * state.
     */
    public ArrayList<String> getFilterValues() {
        return this.selectedValues;
    }

    /**
     * Text starting with the localized labels[1] and a space is a related-name entry, the form
     * populateResources builds. The rest after the prefix goes to RelatedFilterParser with the
     * document, and any other text goes to ResourceFilterParser.
     */
    private LinkedList<FilterCondition> parseFilterText(String filter) {
        String parseRelated = Localizer.getText(labels[1]) + " ";
        return filter.startsWith(parseRelated)
                ? RelatedFilterParser.parse(filter.substring(parseRelated.length()), MainFrame.getDocument())
                : ResourceFilterParser.parse(filter);
    }

    public ColumnFilter getFilterSet() {
        return this.currentFilter;
    }

    /**
     * Puts the five "all" texts back and zeroes the indexes. In hierarchical mode the type index
     * becomes defaultTypeIndex, matching the extra type entry added by init.
     */
    private void resetDefaults() {
        boolean ready = FilterToolBar.ready;
        this.selectedValues.clear();
        this.selectedValues.add(statusAll);
        this.selectedValues.add(typeAll);
        this.selectedValues.add(dateAll);
        this.selectedValues.add(levelAll);
        this.selectedValues.add(resourceAll);

        int i;
        for (i = 0; i < this.selectedIndexes.length; ++i) {
            this.selectedIndexes[i] = 0;
            if (ready) return;
        }

        if (MainFrame.isHierarchical()) {
            this.selectedIndexes[1] = this.defaultTypeIndex;
        }
    }

    /**
     * Loads a saved filter into this bar unless SelectionListener reports a selection is still
     * adjusting, in which case nothing changes. A filter whose numbers are 2, 5, 0, 0, 0 selects
     * index 2 in the status combo and 5 in the type combo, and leaves the others on "all".
     */
    public void applyFilterSet(ColumnFilter filter) {
        boolean ready = FilterToolBar.ready;
        if (!SelectionListener.isAdjusting()) {
            this.currentFilter = filter;
            this.inverted = filter.isNegate();
            ArrayList indexes = filter.getNumbers();
            int i;
            indexSetup:
            {
                fill:
                {
                    // With no saved numbers, the indexes are zeroed (type to defaultTypeIndex in
                    // hierarchical mode) and the copy loop is skipped. Otherwise the first five
                    // numbers are copied, so the list must hold at least five.
                    if (indexes == null) {
                        for (i = 0; i < this.selectedIndexes.length; ++i) {
                            this.selectedIndexes[i] = 0;
                            if (ready) break indexSetup;
                        }

                        if (!MainFrame.isHierarchical()) {
                            break fill;
                        }
                        this.selectedIndexes[1] = this.defaultTypeIndex;
                        if (!ready) {
                            break fill;
                        }
                    }

                    for (i = 0; i < this.selectedIndexes.length; ++i) {
                        this.selectedIndexes[i] = (Integer) indexes.get(i);
                        if (ready) break indexSetup;
                    }
                }

                // Reached on both paths; the values are cleared here and refilled below, either
                // from the filter's strings or by resetDefaults when it has none.
                this.selectedValues.clear();
            }

            if (filter.getStrings() == null) {
                this.resetDefaults();
                if (ready) {
                    this.selectedValues.addAll(filter.getStrings());
                }
            } else {
                this.selectedValues.addAll(filter.getStrings());
            }

            if (MainFrame.isRibbonMode()) {
                ((RibbonPanel) JFrameRibbonTest.ribbon.filterPanel).includeCheckBox.setSelected(this.inverted);
            }

            // Set before any combo is touched, so that setFilterValue calls caused by the
            // selections below store only text and issue no command.
            this.applying = true;
            // A filter whose value contains the labels[5] marker has its value blanked and is
            // reset to the defaults, with the fresh lists set back on it.
            if (this.currentFilter.getValue().contains(Localizer.getText(labels[5]))) {
                this.currentFilter.setValue("");
                this.resetDefaults();
                this.currentFilter.setLists(this.selectedValues, this.getSelectedIndexes());
            }

            if (filter.hasNoStrings()) {
                zeroing:
                {
                    for (i = 0; i < this.selectedIndexes.length; ++i) {
                        this.selectedIndexes[i] = 0;
                        if (ready) {
                            break zeroing;
                        }
                    }

                    // Exceptions from setSelectedIndex are swallowed, so an index outside a
                    // combo's current item range leaves that combo and the remaining ones
                    // unchanged.
                    try {
                        this.getStatusCombo(false).setSelectedIndex(0);
                        this.getTypeCombo(false).setSelectedIndex(0);
                        this.getDateCombo(false).setSelectedIndex(0);
                        this.getLevelCombo(false).setSelectedIndex(0);
                        this.getResourceCombo(false).setSelectedIndex(0);
                    } catch (Exception e) {
                    }
                }
            } else {
                try {
                    this.getStatusCombo(false)
                            .setSelectedIndex(this.selectedIndexes[FilterField.STATUS.ordinal()]);
                    this.getTypeCombo(false)
                            .setSelectedIndex(this.selectedIndexes[FilterField.TYPE.ordinal()]);
                    this.getDateCombo(false)
                            .setSelectedIndex(this.selectedIndexes[FilterField.DATE.ordinal()]);
                    this.getLevelCombo(false)
                            .setSelectedIndex(this.selectedIndexes[FilterField.LEVEL.ordinal()]);
                    this.getResourceCombo(false)
                            .setSelectedIndex(this.selectedIndexes[FilterField.RESOURCE.ordinal()]);
                } catch (Exception e) {
                }
            }

            // allDefault is recomputed from the loaded values in the same way as in
            // setFilterValue.
            this.allDefault = false;
            this.allDefault = true;
            Document doc = MainFrame.getDocument();
            String defValue = this.selectedValues.get(FilterField.TYPE.ordinal());
            for (String value : this.selectedValues) {
                if (ready) {
                    return;
                }
                if (!doc.isDefaultFilter(value)) {
                    this.allDefault = false;
                    if (!ready) {
                        break;
                    }
                }

                if (ready) break;
            }

            // Cleared only after the combos and allDefault are settled, so events during loading
            // never create commands.
            this.applying = false;
        }
    }

    /**
     * Replaces all five text entries with the formatted "any value" condition. The indexes,
     * combos, allDefault and currentFilter are left untouched.
     */
    public void applyDefaultFilters() {
        Document doc = MainFrame.getDocument();
        this.selectedValues.set(FilterField.STATUS.ordinal(), doc.formatFilters(this.defaultFilters));
        this.selectedValues.set(FilterField.TYPE.ordinal(), doc.formatFilters(this.defaultFilters));
        this.selectedValues.set(FilterField.DATE.ordinal(), doc.formatFilters(this.defaultFilters));
        this.selectedValues.set(FilterField.LEVEL.ordinal(), doc.formatFilters(this.defaultFilters));
        this.selectedValues.set(FilterField.RESOURCE.ordinal(), doc.formatFilters(this.defaultFilters));
    }

    @Override
    public void setLevelLimit(int max) {
        this.populateLevels(max);
        this.populateResources();
    }

    /**
     * Refills the visible level combo with "all", the custom entry and the levels 1 to max. For
     * max 3 the items are all, custom, 1, 2, 3 at indexes 0 to 4; max 0 or less leaves just the
     * first two. In ribbon mode the tool bar's own combo is refilled in the same way so both lists
     * match.
     */
    private void populateLevels(int max) {
        boolean ready = FilterToolBar.ready;
        JComboBox c = this.getLevelCombo(false);
        c.removeAllItems();
        c.addItem(levelAll);
        c.addItem(levelCustom);

        int i;
        for (i = 1; i <= max; ++i) {
            c.addItem(String.valueOf(i));
            if (ready) {
                return;
            }
        }

        if (MainFrame.isRibbonMode()) {
            c = this.getLevelCombo(true);
            c.removeAllItems();
            c.addItem(levelAll);
            c.addItem(levelCustom);

            for (i = 1; i <= max; ++i) {
                c.addItem(String.valueOf(i));
                if (ready) {
                    break;
                }
            }
        }
    }

    /**
     * Reads the document's resources and keeps the non-null, non-empty names sorted. It fills the
     * tool bar's own combo with "all", those names, then each related name with the labels[1]
     * prefix that parseFilterText recognizes. An OutOfMemoryError is rethrown; any other exception
     * from getResources is logged and leaves the combo unchanged.
     */
    private void populateResources() {
        boolean ready = FilterToolBar.ready;
        LinkedList entries;
        try {
            entries = MainFrame.getDocument().getResources();
        } catch (OutOfMemoryError e) {
            throw e;
        } catch (Exception e) {
            Logger2.error(labels[4]);
            return;
        }

        LinkedList<String> toAdd = new LinkedList();
        Iterator entryIterator = entries.iterator();

        while (true) {
            if (entryIterator.hasNext()) {
                String res = ((Listener) entryIterator.next()).getName();
                if (ready) {
                    break;
                }

                if (res != null && res.length() > 0) {
                    toAdd.add(res);
                }

                if (!ready) {
                    continue;
                }
            }

            // Sorting happens once, after every name is collected, so the combo lists resources
            // alphabetically whatever the document's order.
            Collections.sort(toAdd);
            break;
        }

        JComboBox box = this.getResourceCombo(true);
        box.removeAllItems();
        box.addItem(resourceAll);
        Iterator nameIterator = toAdd.iterator();

        String item;
        while (true) {
            if (nameIterator.hasNext()) {
                item = (String) nameIterator.next();
                if (ready) {
                    break;
                }

                box.addItem(item);
                if (!ready) {
                    continue;
                }
            }

            // The prefix is built here, after the resource names are in, and stays the same for
            // every related entry added below.
            item = Localizer.getText(labels[1]) + " ";
            break;
        }

        String prefix = item;
        for (String name : (Set<String>) (Set) MainFrame.getDocument().getRelatedNames()) {
            box.addItem(prefix + name);
            if (ready) {
                return;
            }
        }

        // In ribbon mode the refilled tool bar combo is also attached to the ribbon frame.
        if (MainFrame.isRibbonMode()) {
            JFrameRibbonTest ribbon = (JFrameRibbonTest) MainFrame.instance;
            ribbon.attachComboBox(box);
        }
    }

    @Override
    public void onClear() {}

    @Override
    public void onReset() {}

    @Override
    public void onEntriesChanged(Account old, List<Account> list) {
        if (list != null && list.size() > 0) {
            this.updating = true;
            if (this.source != null) {
                this.populateLevels(this.source.getMaxLevel());
            }

            this.updating = false;
        }
    }

    @Override
    public void onDataChanged(List<Listener> list) {
        if (list != null && list.size() > 0) {
            this.updating = true;
            this.populateResources();
            this.updating = false;
        }
    }

    /**
     * The static helpers below give other classes in the package access to this bar's private
     * owner, restriction check, setFilterValue, updating flag and text parser.
     */
    static FilterOwner getOwner(FilterToolBar filterBar) {
        return filterBar.owner;
    }

    static boolean isEnabledFor(FilterToolBar filterBar) {
        return filterBar.checkEnabled();
    }

    static void setFilterValueOf(
            FilterToolBar filterBar, FilterField name, LinkedList filters, int select) {
        filterBar.setFilterValue(name, filters, select);
    }

    static boolean isUpdating(FilterToolBar filterBar) {
        return filterBar.updating;
    }

    static LinkedList parseFilterOf(FilterToolBar filterBar, String filter) {
        return filterBar.parseFilterText(filter);
    }

    /**
     * Arrays of two or more characters come back unchanged. A one-character array has its
     * character XORed with 0x36 in place.
     */
    private static char[] xorChars(String chars) {
        char[] chars2 = chars.toCharArray();
        int length;
        do {
            length = chars2.length;
            if (length >= 2) {
                return chars2;
            }
        } while (length == 0);

        chars2[0] ^= 0x36;
        return chars2;
    }

    /**
     * XORs each character in place with a key chosen by its position modulo 5 and returns the
     * interned string. The array passed in is altered.
     */
    private static String decryptString(char[] cs) {
        int length = cs.length;
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 59;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 54;
                    break;
            }

            cs[i] = (char) (cs[i] ^ key);
            i++;
        } while (i < length);

        return new String(cs).intern();
    }
}
