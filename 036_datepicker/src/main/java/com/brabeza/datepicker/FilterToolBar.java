/*
 * Builds a non-floating toolbar of five combo boxes (status, type, date, level, resource) and
 * turns each choice into an encoded criteria string kept in a per-filter-type selection list.
 * Selection listeners and actions from the same package call back through the static accessors at
 * the bottom, mostly into storeCriteria. storeCriteria rebuilds the shared FilterState and, when
 * sync is on and the session is online, dispatches it and asks the host to refresh. setFilter
 * pushes a saved state back into the boxes with the updating flag raised, so that pass does not
 * rebuild or dispatch the state. Lifecycle callbacks refill the level and resource boxes with
 * suppressEvents raised, so listeners can tell those changes from user choices.
 */
package com.brabeza.datepicker;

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

import com.brabeza.ConfigRecord;
import com.brabeza.Criteria;
import com.brabeza.Operator;
import com.brabeza.StateEvent;

public class FilterToolBar extends JToolBar implements FilterListener, LifecycleListener {
    /**
     * Holds one string per filter kind, indexed by FilterType ordinal. resetSelections fills the
     * slots in the order status, type, date, level, resource, so the indexes line up only while
     * the enum declares its constants in that order.
     */
    private ArrayList<String> selections = null;
    private JComboBox statusBox;
    private JComboBox typeBox;
    private JComboBox dateBox;
    private JComboBox levelBox;
    private JComboBox resourceBox;
    private ToolBarHost host = null;
    /**
     * Cleared by reset; no other code here reads it.
     */
    SavedFilter selectedFilter = null;

    /**
     * Index of the last committed date choice. When the custom-range dialog is cancelled, the box
     * goes back to this index.
     */
    private int selectedDateIndex = 0;

    /**
     * Set by the constructors and returned by the isVisible override. When false, initialize adds
     * ten more date options to the date box.
     */
    private boolean visible = false;

    FilterEventListener eventListener;

    /**
     * Holds a single "any value" criterion on field 0. storeCriteria uses it when given null, and
     * captureSelections encodes it into every slot.
     */
    LinkedList<Criteria> criteria = null;

    FilterState filterState = null;

    /**
     * True only while setFilter copies a state into the boxes. While it is true, storeCriteria
     * updates the slot but does not rebuild or dispatch the filter state.
     */
    private boolean updating = false;

    /**
     * Kept so that rebinding can remove the previous action first.
     */
    private Action levelAction = null;
    private Action resourceAction = null;

    /**
     * Only the second constructor sets this. When it is null, onFilterChanged skips the level
     * refresh.
     */
    private ResourceSource source = null;

    /**
     * Read by listeners through isSuppressed. It is true while the boxes are refilled from
     * configuration or the source.
     */
    private boolean suppressEvents = false;

    /**
     * Labels are localized once, at class load. They serve both as combo items and as the values
     * applyDateSelection compares with equals. If two labels were equal, the earlier branch in
     * that method would always win.
     */
    public static final String labelAllStatuses = Messages.localize(decodeChars(decodeString("")));

    public static final String labelAllTypes = Messages.localize(decodeChars(decodeString("")));

    public static final String labelAllDates = Messages.localize(decodeChars(decodeString("")));

    public static final String labelAnyLevel = Messages.localize(decodeChars(decodeString("")));

    public static final String labelAnyResource = Messages.localize(decodeChars(decodeString("")));

    /**
     * dateOption1 to dateOption12 always go into the date box. dateOption13 to dateOption22 are
     * added only when visible is false.
     */
    public static final String dateOption3 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption4 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption5 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption6 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption13 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption14 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption15 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption16 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption17 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption18 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption1 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption19 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption20 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption21 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption22 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption2 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption7 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption23 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption8 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption9 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption10 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption11 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption12 = Messages.localize(decodeChars(decodeString("")));

    public static final String statusOption4 = Messages.localize(decodeChars(decodeString("")));

    public static final String statusOption3 = Messages.localize(decodeChars(decodeString("")));

    public static final String statusOption1 = Messages.localize(decodeChars(decodeString("")));

    public static final String dateOption24 = Messages.localize(decodeChars(decodeString("")));

    public static final String statusOption2 = Messages.localize(decodeChars(decodeString("")));

    public static final String statusOption7 = Messages.localize(decodeChars(decodeString("")));

    public static final String statusOption6 = Messages.localize(decodeChars(decodeString("")));

    public static final String statusOption5 = Messages.localize(decodeChars(decodeString("")));

    public static final String typeOption3 = Messages.localize(decodeChars(decodeString("")));

    public static final String typeOption1 = Messages.localize(decodeChars(decodeString("")));

    public static final String typeOption2 = Messages.localize(decodeChars(decodeString("")));

    public static final String unusedLabel1 = Messages.localize(decodeChars(decodeString("")));

    public static final String unusedLabel2 = Messages.localize(decodeChars(decodeString("")));

    public static final String unusedLabel3 = Messages.localize(decodeChars(decodeString("")));

    public static final String levelOption = Messages.localize(decodeChars(decodeString("")));

    public static int flag;

    /**
     * Used by index: 0 is the toolbar caption, 1 the prefix marking tag items (localized and
     * followed by a space), 2 the tag that makes setFilter reset, 3 the error text for
     * populateResources, 4 the read-only log text.
     */
    private static final String[] literals = {
            decodeChars(decodeString("")),
            decodeChars(decodeString("")),
            decodeChars(decodeString("")),
            decodeChars(decodeString("")),
            decodeChars(decodeString(""))
    };

    /**
     * Passing direction as false gives the longer date list. source stays null, so level refreshes
     * from onFilterChanged are skipped.
     */
    public FilterToolBar(String name, ToolBarHost host, boolean direction) {
        super(name);
        this.visible = direction;
        initialize(host);
    }

    /**
     * Always uses the short date list. The given source supplies the level count in
     * onFilterChanged.
     */
    public FilterToolBar(String name, ToolBarHost host, ResourceSource source) {
        super(name);
        this.visible = true;
        this.source = source;
        initialize(host);
    }

    /**
     * Encodes the criteria into the slot for the given kind, then, unless setFilter is running,
     * replaces filterState with a new one that keeps the old name. The StateRequest dispatch and
     * host.update happen only when sync is enabled and the session is not offline. This relies on
     * initialize having already created filterState and filled selections.
     */
    private void storeCriteria(FilterType kind, LinkedList<Criteria> criteria) {
        if (null == criteria) {
            // Null means "no restriction": choosing the all-dates label, for example, stores the
            // encoded default criterion in the date slot.
            criteria = this.criteria;
        }
        String serialized = AppSettings.getConfig().encode(criteria);
        selections.set(kind.ordinal(), serialized);

        // Skipped during setFilter, so copying a saved state into the boxes does not re-send that
        // same state.
        if (!updating) {
            filterState = new FilterState(filterState.getName(), selections);
            if (AppSettings.isSyncEnabled() && !Session.isOffline()) {
                // Sends a fresh FilterState built from the current selections, tagged with the
                // current project id.
                AppSettings.dispatch(new StateRequest(Workspace.getCurrent().getProject().getId(),
                        new FilterState(filterState.getName(), selections)));
                host.update(false, this);
            }
        }
    }

    public void initialize(ToolBarHost owner) {
        int toggle = FilterToolBar.flag;

        // Registers with the event bus before the boxes exist. Any event delivered at once would
        // reach onRecordsChanged or onFilterChanged while the combo boxes are still null.
        EventBus.getInstance().register(this);

        this.host = owner;
        this.setFloatable(false);

        JLabel lbl = new JLabel(Messages.localize(literals[0]));
        add(lbl);

        addSeparator();

        eventListener = new FilterEventListener(this);
        // The capacity argument only reserves room and leaves the list empty. resetSelections must
        // add the five entries before set() can be used on them.
        selections = new ArrayList<String>(FilterType.values().length);
        resetSelections();

        // Starts with an empty name, which storeCriteria carries into every later state.
        filterState = new FilterState("", selections);

        Vector<String> statusOptions = new Vector<String>();
        statusOptions.addElement(labelAllStatuses);
        statusOptions.addElement(statusOption1);
        statusOptions.addElement(statusOption2);
        statusOptions.addElement(statusOption3);
        statusOptions.addElement(statusOption4);
        statusOptions.addElement(statusOption5);
        statusOptions.addElement(statusOption6);
        statusOptions.addElement(statusOption7);

        statusBox = new JComboBox(statusOptions);
        // Capping the maximum at the preferred size keeps the toolbar's box layout from stretching
        // the combo.
        statusBox.setMaximumSize(statusBox.getPreferredSize());

        add(statusBox);
        addSeparator();

        Vector<String> typeOptions = new Vector<String>();
        typeOptions.addElement(labelAllTypes);
        typeOptions.addElement(typeOption1);
        typeOptions.addElement(typeOption2);
        typeOptions.addElement(typeOption3);

        typeBox = new JComboBox(typeOptions);
        typeBox.setMaximumSize(typeBox.getPreferredSize());

        add(typeBox);
        addSeparator();

        Vector<String> dateOptions = new Vector<String>();
        dateOptions.addElement(labelAllDates);
        dateOptions.addElement(dateOption1);
        dateOptions.addElement(dateOption2);
        dateOptions.addElement(dateOption3);
        dateOptions.addElement(dateOption4);
        dateOptions.addElement(dateOption5);
        dateOptions.addElement(dateOption6);
        dateOptions.addElement(dateOption7);
        dateOptions.addElement(dateOption8);
        dateOptions.addElement(dateOption9);
        dateOptions.addElement(dateOption10);
        dateOptions.addElement(dateOption11);
        dateOptions.addElement(dateOption12);

        // The ten extra date options follow the twelve common ones, so indexes 0 to 12 mean the
        // same choices in both layouts.
        if (!visible) {
            dateOptions.addElement(dateOption13);
            dateOptions.addElement(dateOption14);
            dateOptions.addElement(dateOption15);
            dateOptions.addElement(dateOption16);
            dateOptions.addElement(dateOption17);
            dateOptions.addElement(dateOption18);
            dateOptions.addElement(dateOption19);
            dateOptions.addElement(dateOption20);
            dateOptions.addElement(dateOption21);
            dateOptions.addElement(dateOption22);
        }

        dateBox = new JComboBox(dateOptions);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        add(dateBox);
        addSeparator();

        criteria = new LinkedList<Criteria>();
        // Acts as the default used whenever a choice produces no criteria.
        criteria.add(new Criteria(0, Operator.IS_ANY_VALUE, null, null, true));

        Vector<String> levelOptions = new Vector<String>();
        levelOptions.addElement(labelAnyLevel);
        levelOptions.addElement(levelOption);

        levelBox = new JComboBox(levelOptions);
        levelBox.setMaximumSize(new Dimension((int) levelBox.getPreferredSize().getWidth(), (int) levelBox
                .getPreferredSize().getHeight()));

        add(levelBox);
        addSeparator();

        Vector<String> resourceOptions = new Vector<String>();
        resourceOptions.addElement(labelAnyResource);

        resourceBox = new JComboBox(resourceOptions);
        // Width is capped at 200 pixels while the height stays preferred. This limits how far the
        // box can grow when long resource names are added later.
        resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox.getPreferredSize().getHeight()));

        add(resourceBox);
        addSeparator();

        // Listeners are attached only after every box is built and filled, so the initial
        // selections made while building fire no callbacks.
        statusBox.addActionListener(new StatusSelectionListener(this, labelAllStatuses));
        typeBox.addActionListener(new TypeSelectionListener(this, labelAllTypes));
        dateBox.addActionListener(new DateSelectionListener(this, labelAllDates));

        bindLevelAction();
        bindResourceAction();
        if (toggle != 0)
            AppSettings.compact = !AppSettings.compact;
    }

    /**
     * Removing the previous action first means repeated calls leave exactly one LevelAction on the
     * box.
     */
    private void bindLevelAction() {

        if (levelAction != null) {
            levelBox.removeActionListener(levelAction);
        }

        levelAction = new LevelAction(this);
        levelBox.addActionListener(levelAction);
    }

    /**
     * Same replace-then-add pattern as bindLevelAction, applied to the resource box.
     */
    private void bindResourceAction() {

        if (resourceAction != null) {
            resourceBox.removeActionListener(resourceAction);
        }

        resourceAction = new ResourceAction(this);
        resourceBox.addActionListener(resourceAction);
    }

    /**
     * Logs at level 10 when the desktop is read-only, then returns the read-only state. That state
     * is queried a second time for the return value.
     */
    private boolean checkAccess() {
        if (DesktopUtils.isReadOnly()) {
            Logger.log(10, literals[4]);
        }
        return DesktopUtils.isReadOnly();
    }

    /**
     * Computes day, week, month, quarter and year ranges around a reference time, then maps the
     * chosen label to criteria and stores them in the date slot. An empty label means the date
     * box's current item is used. When a calendar is passed, useSelected is true and the rangeOf
     * or inclusiveRange forms are used. Otherwise the reference is now, and the rangeOfType or
     * exclusiveRange forms are used.
     */
    public void applyDateSelection(String selected, GregorianCalendar at) {
        int toggle = FilterToolBar.flag;

        if (selected.equals(""))
            selected = (String) dateBox.getSelectedItem();

        GregorianCalendar myCal = new GregorianCalendar();
        boolean useSelected = false;
        if (at == null) {
            myCal.setTimeInMillis(System.currentTimeMillis());
            if (toggle != 0) {
                myCal.setTimeInMillis(at.getTimeInMillis());
                useSelected = true;
            }
        } else {
            myCal.setTimeInMillis(at.getTimeInMillis());
            useSelected = true;
        }

        // Each range starts at a point aligned by CalendarUtils.align and ends one second before
        // that start plus one period, so neighbouring ranges do not overlap.
        GregorianCalendar day1 = (GregorianCalendar) myCal.clone();
        CalendarUtils.align(day1, false);
        GregorianCalendar day2 = (GregorianCalendar) day1.clone();
        CalendarUtils.align(day2, false);
        day2.add(GregorianCalendar.DAY_OF_YEAR, 1);
        day2.add(GregorianCalendar.SECOND, -1);

        // Only myCal gets the configured first weekday. The day range was already cloned, so only
        // the week range depends on this setting.
        myCal.setFirstDayOfWeek(AppSettings.getConfig().getFirstDayOfWeek());

        // Counts the days back to the week's first day. With Monday (2) first and a Thursday (5):
        // (5 - 2 + 7) % 7 = 3, so week1 moves back three days, and week2 is seven days later minus
        // one second.
        int diff = (myCal.get(GregorianCalendar.DAY_OF_WEEK) - myCal.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar week1 = (GregorianCalendar) myCal.clone();
        week1.add(GregorianCalendar.DAY_OF_MONTH, -diff);
        CalendarUtils.align(week1, false);
        GregorianCalendar week2 = (GregorianCalendar) week1.clone();
        week2.add(GregorianCalendar.DAY_OF_MONTH, 7);
        week2.add(GregorianCalendar.SECOND, -1);

        GregorianCalendar month1 = (GregorianCalendar) myCal.clone();
        CalendarUtils.align(month1, true);
        GregorianCalendar month2 = (GregorianCalendar) month1.clone();
        month2.add(GregorianCalendar.MONTH, 1);
        month2.add(GregorianCalendar.SECOND, -1);

        // QN * 3 - 3 gives the zero-based first month of the quarter. If quarterOf returns 3,
        // month 6 (July) becomes the quarter start.
        int QN = CalendarUtils.quarterOf(myCal.get(GregorianCalendar.MONTH));

        GregorianCalendar quarter1 = (GregorianCalendar) myCal.clone();
        quarter1.set(GregorianCalendar.MONTH, QN * 3 - 3);
        CalendarUtils.align(quarter1, true);
        GregorianCalendar quarter2 = (GregorianCalendar) quarter1.clone();
        quarter2.add(GregorianCalendar.MONTH, 3);
        quarter2.add(GregorianCalendar.SECOND, -1);

        GregorianCalendar year1 = (GregorianCalendar) myCal.clone();
        CalendarUtils.align(year1, true);
        // Set after aligning, so the year range starts in January whatever month myCal was in.
        year1.set(GregorianCalendar.MONTH, Calendar.JANUARY);
        GregorianCalendar year2 = (GregorianCalendar) year1.clone();
        year2.add(GregorianCalendar.YEAR, 1);
        year2.add(GregorianCalendar.SECOND, -1);

        LinkedList<Criteria> localCriteria = null;
        // The all-dates label records the index and stores null, which becomes the default
        // criterion.
        if (selected.equals(labelAllDates) && toggle == 0) {
            selectedDateIndex = dateBox.getSelectedIndex();
            storeCriteria(FilterType.DATE, localCriteria);
            return;
        }

        // If the custom-range dialog is cancelled, the previous index is restored and nothing is
        // stored, so the filter stays as it was.
        if (selected.equals(dateOption2)) {
            DateRangeDialog.showDialog(AppSettings.mainWindow);
            if (1 == DateRangeDialog.getResult()) {
                localCriteria = Criteria.customRange(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
            } else {
                dateBox.setSelectedIndex(selectedDateIndex);
                return;
            }
        } else if (selected.equals(dateOption13)) {
            // With 2 and 3 as the type codes, each period pair below differs only in the boolean
            // or code passed with the same start and end.
            if (useSelected)
                localCriteria = Criteria.rangeOf(day1.getTime(), day2.getTime(), true);
            else
                localCriteria = Criteria.rangeOfType(2, day1.getTime(), day2.getTime());

        } else if (selected.equals(dateOption3)) {
            if (useSelected)
                localCriteria = Criteria.rangeOf(week1.getTime(), week2.getTime(), true);
            else
                localCriteria = Criteria.rangeOfType(2, week1.getTime(), week2.getTime());

        } else if (selected.equals(dateOption5)) {
            if (useSelected)
                localCriteria = Criteria.rangeOf(month1.getTime(), month2.getTime(), true);
            else
                localCriteria = Criteria.rangeOfType(2, month1.getTime(), month2.getTime());

        } else if (selected.equals(dateOption15)) {
            if (useSelected)
                localCriteria = Criteria.rangeOf(quarter1.getTime(), quarter2.getTime(), true);
            else
                localCriteria = Criteria.rangeOfType(2, quarter1.getTime(), quarter2.getTime());

        } else if (selected.equals(dateOption17)) {
            if (useSelected)
                localCriteria = Criteria.rangeOf(year1.getTime(), year2.getTime(), true);
            else
                localCriteria = Criteria.rangeOfType(2, year1.getTime(), year2.getTime());

        } else if (selected.equals(dateOption14)) {
            if (useSelected)
                localCriteria = Criteria.rangeOf(day1.getTime(), day2.getTime(), false);
            else
                localCriteria = Criteria.rangeOfType(3, day1.getTime(), day2.getTime());

        } else if (selected.equals(dateOption4)) {
            if (useSelected)
                localCriteria = Criteria.rangeOf(week1.getTime(), week2.getTime(), false);
            else
                localCriteria = Criteria.rangeOfType(3, week1.getTime(), week2.getTime());

        } else if (selected.equals(dateOption6)) {
            if (useSelected)
                localCriteria = Criteria.rangeOf(month1.getTime(), month2.getTime(), false);
            else
                localCriteria = Criteria.rangeOfType(3, month1.getTime(), month2.getTime());

        } else if (selected.equals(dateOption16)) {
            if (useSelected)
                localCriteria = Criteria.rangeOf(quarter1.getTime(), quarter2.getTime(), false);
            else
                localCriteria = Criteria.rangeOfType(3, quarter1.getTime(), quarter2.getTime());

        } else if (selected.equals(dateOption18)) {
            if (useSelected)
                localCriteria = Criteria.rangeOf(year1.getTime(), year2.getTime(), false);
            else
                localCriteria = Criteria.rangeOfType(3, year1.getTime(), year2.getTime());

        } else if (selected.equals(dateOption1)) {
            if (useSelected)
                localCriteria = Criteria.inclusiveRange(day1.getTime(), day2.getTime());
            else
                localCriteria = Criteria.exclusiveRange(day1.getTime(), day2.getTime());

        } else if (selected.equals(dateOption19)) {
            if (useSelected)
                localCriteria = Criteria.inclusiveRange(week1.getTime(), week2.getTime());
            else
                localCriteria = Criteria.exclusiveRange(week1.getTime(), week2.getTime());

        } else if (selected.equals(dateOption20)) {
            if (useSelected)
                localCriteria = Criteria.inclusiveRange(month1.getTime(), month2.getTime());
            else
                localCriteria = Criteria.exclusiveRange(month1.getTime(), month2.getTime());

        } else if (selected.equals(dateOption21)) {
            if (useSelected)
                localCriteria = Criteria.inclusiveRange(quarter1.getTime(), quarter2.getTime());
            else
                localCriteria = Criteria.exclusiveRange(quarter1.getTime(), quarter2.getTime());

        } else if (selected.equals(dateOption22)) {
            if (useSelected)
                localCriteria = Criteria.inclusiveRange(year1.getTime(), year2.getTime());
            else
                localCriteria = Criteria.exclusiveRange(year1.getTime(), year2.getTime());

        } else if (selected.equals(dateOption7)) {
            // A result other than 1 returns without storing or updating selectedDateIndex. A null
            // date leaves localCriteria null, so the default is stored.
            SingleDateDialog.show(AppSettings.mainWindow, DateUnit.DATE);
            if (SingleDateDialog.getResult() != 1)
                return;

            Date weekSelected = SingleDateDialog.getDate();
            if (weekSelected != null)
                localCriteria = Criteria.on(weekSelected);

        } else if (selected.equals(dateOption23)) {
            // Unlike dateOption2, cancelling here still falls through and stores the default
            // criterion.
            DateRangeDialog.showDialog(AppSettings.mainWindow);
            if (1 == DateRangeDialog.getResult()) {
                localCriteria = Criteria.dateRange(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
            }
        } else if (selected.equals(dateOption8)) {
            // These presets ignore the computed ranges and the reference calendar.
            localCriteria = Criteria.today();

        } else if (selected.equals(dateOption9)) {
            localCriteria = Criteria.yesterday();

        } else if (selected.equals(dateOption10)) {
            localCriteria = Criteria.thisWeek();

        } else if (selected.equals(dateOption11)) {
            localCriteria = Criteria.lastWeek();

        } else if (selected.equals(dateOption12)) {
            localCriteria = Criteria.thisMonth();

        } else if (selected.equals(dateOption24)) {
            localCriteria = Criteria.thisYear();

        }

        // A label that matches no branch leaves localCriteria null, so the default criterion is
        // stored.
        selectedDateIndex = dateBox.getSelectedIndex();
        storeCriteria(FilterType.DATE, localCriteria);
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
        // Returns the constructor flag, not Swing's own visibility state.
        return visible;
    }

    @Override
    public void setEnabled(boolean enabled) {

        int toggle = FilterToolBar.flag;

        // Passes the enabled state to each child component first, then to the toolbar itself.
        Component[] components = getComponents();
        for (Component c : components) {
            c.setEnabled(enabled);
            if (toggle != 0)
                return;

            if (toggle != 0)
                break;
        }
        super.setEnabled(enabled);
    }

    public void reset() {
        // Index 0 in every box is its all/any label.
        statusBox.setSelectedIndex(0);
        typeBox.setSelectedIndex(0);
        dateBox.setSelectedIndex(0);
        levelBox.setSelectedIndex(0);
        resourceBox.setSelectedIndex(0);
        selectedFilter = null;
    }

    public ArrayList<String> getSelections() {
        return selections;
    }

    private LinkedList<Criteria> parseCriteria(String serialized) {
        // Uses the same localized prefix and trailing space as the tag items in populateResources.
        // For the prefix followed by "alpha", the parser receives "alpha" with the tag flag set to
        // true.
        String prefix = Messages.localize(literals[1]) + " ";
        if (serialized.startsWith(prefix)) {
            serialized = serialized.substring(prefix.length());
            return Criteria.parse(serialized, true, AppSettings.getConfig());
        } else {
            return Criteria.parse(serialized, false, AppSettings.getConfig());
        }
    }

    public FilterState getFilter() {
        return filterState;
    }

    private void resetSelections() {
        // Clears first, so the list always ends with exactly five default labels.
        selections.clear();
        selections.add(labelAllStatuses);
        selections.add(labelAllTypes);
        selections.add(labelAllDates);
        selections.add(labelAnyLevel);
        selections.add(labelAnyResource);
    }

    public void setFilter(FilterState filterState) {

        // Returns with nothing changed while UpdateGuard reports an update in progress.
        if (UpdateGuard.isUpdating())
            return;

        this.filterState = filterState;

        // Raised for the whole copy so storeCriteria does not rebuild or dispatch the filter state
        // meanwhile.
        updating = true;

        // A state carrying the special tag loses its name and gets the five default selections
        // written into it.
        if (this.filterState.getTags().contains(Messages.localize(literals[2]))) {
            this.filterState.setName("");
            resetSelections();
            this.filterState.setSelections(selections);
        }

        boolean empty = filterState.isEmpty();
        if (empty) {
            getStatusBox().setSelectedIndex(0);
            getTypeBox().setSelectedIndex(0);
            getDateBox().setSelectedIndex(0);
            getLevelBox().setSelectedIndex(0);
            getResourceBox().setSelectedIndex(0);
        }

        // Each stored string is selected by value. Since the boxes are not editable, a string that
        // is not among a box's items leaves that box's selection as it was.
        if (!empty || FilterToolBar.flag != 0) {
            ArrayList<String> selections = filterState.getSelections();
            getStatusBox().setSelectedItem(selections.get(FilterType.STATUS.ordinal()));
            getTypeBox().setSelectedItem(selections.get(FilterType.TYPE.ordinal()));
            getDateBox().setSelectedItem(selections.get(FilterType.DATE.ordinal()));
            getLevelBox().setSelectedItem(selections.get(FilterType.LEVEL.ordinal()));
            getResourceBox().setSelectedItem(selections.get(FilterType.RESOURCE.ordinal()));

            // Copies into the existing list rather than replacing it, so storeCriteria and
            // getSelections keep using the same list object.
            this.selections.clear();
            this.selections.addAll(selections);
        }

        updating = false;
    }

    public void captureSelections() {
        // Writes the same encoded default criterion into all five slots.
        ConfigRecord config = AppSettings.getConfig();
        selections.set(FilterType.STATUS.ordinal(), config.encode(criteria));
        selections.set(FilterType.TYPE.ordinal(), config.encode(criteria));
        selections.set(FilterType.DATE.ordinal(), config.encode(criteria));
        selections.set(FilterType.LEVEL.ordinal(), config.encode(criteria));
        selections.set(FilterType.RESOURCE.ordinal(), config.encode(criteria));
    }

    public void setLevelCount(int count) {
        // Levels are rebuilt before resources. Unlike the lifecycle callbacks, suppressEvents is
        // not raised here.
        populateLevels(count);
        populateResources();
    }

    private void populateLevels(int count) {
        int toggle = FilterToolBar.flag;
        JComboBox lb = getLevelBox();
        // For a count of 3, the items become: any-level label, levelOption, "1", "2", "3". A count
        // of zero or less leaves only the first two items.
        lb.removeAllItems();
        lb.addItem(labelAnyLevel);
        lb.addItem(levelOption);

        int n = 1;
        while (n <= count) {
            lb.addItem(String.valueOf(n));
            n++;
            if (toggle != 0)
                break;
        }
    }

    private void populateResources() {
        int toggle = FilterToolBar.flag;
        LinkedList<Entry> entries;
        // If reading entries throws an Exception, an error is logged and the method returns before
        // touching the box, so the old items stay.
        try {
            entries = AppSettings.getConfig().getEntries();
        } catch (OutOfMemoryError e) {
            throw e;
        } catch (Exception e) {
            Logger.error(literals[3]);
            return;
        }
        LinkedList<String> names = new LinkedList<String>();
        for (Entry entry : entries) {
            String name = entry.getName();
            if (toggle != 0)
                break;

            // Null or empty names are dropped. Duplicate names are kept.
            if (name != null && name.length() > 0) {
                names.add(name);
            }
        }
        // Sorted by String's natural, case-sensitive order. Tags are added after the names, in
        // configuration order, and are not sorted.
        Collections.sort(names);

        JComboBox resBox = getResourceBox();
        resBox.removeAllItems();
        resBox.addItem(labelAnyResource);

        for (String name : names) {
            if (toggle != 0)
                break;
            resBox.addItem(name);
        }

        // The prefix lets parseCriteria tell tag items apart from plain resource names.
        String prefix = Messages.localize(literals[1]) + " ";
        for (String tag : AppSettings.getConfig().getTags()) {
            resBox.addItem(prefix + tag);
            if (toggle != 0)
                break;
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Acts only when the other list is non-empty, and refreshes levels only when a source was
     * given.
     */
    @Override
    public void onFilterChanged(StateEvent state, List<StateEvent> other) {
        if (other != null && other.size() > 0) {
            suppressEvents = true;
            if (source != null) {
                populateLevels(source.getLevelCount());
            }
            suppressEvents = false;
        }
    }

    /**
     * The entries passed in are only checked for being non-empty. The resource list is re-read
     * from configuration.
     */
    @Override
    public void onRecordsChanged(List<Entry> entries) {
        if (entries != null && entries.size() > 0) {
            suppressEvents = true;
            populateResources();
            suppressEvents = false;
        }
    }

    /**
     * These static helpers give listeners and actions in the same package access to private state
     * and methods.
     */
    static ToolBarHost getOwner(FilterToolBar toolBar) {
        return toolBar.host;
    }

    static boolean checkAccessFor(FilterToolBar toolBar) {
        return toolBar.checkAccess();
    }

    static void storeCriteriaFor(FilterToolBar toolBar, FilterType kind, LinkedList list) {
        toolBar.storeCriteria(kind, list);
    }

    static boolean isSuppressed(FilterToolBar toolBar) {
        return toolBar.suppressEvents;
    }

    static LinkedList parseCriteriaFor(FilterToolBar toolBar, String serialized) {
        return toolBar.parseCriteria(serialized);
    }

    // First stage of decoding an obfuscated string literal.
    private static char[] decodeString(String input) {
        // Arrays of two or more characters come back unchanged. A single character is XORed once
        // with a constant.
        char[] chars = input.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) return chars;
        } while (length == 0);
        chars[0] ^= 0x66;
        return chars;
    }

    // Second stage: XORs every character with a five-value rolling key.
    private static String decodeChars(char[] input) {
        // The restart flag alternates the loop between a bounds check (stop once i reaches len)
        // and one XOR step at index i, keyed by i % 5. For three characters, indexes 0, 1 and 2
        // are each changed once, using the first three key values.
        int len = input.length;
        int i = 0;
        char[] data = input;
        boolean restart = len > 1;
        while (true) {
            if (!restart) {
                data[i] = (char) (data[i] ^ switch (i % 5) {
                    case 0 -> 91;
                    case 1 -> 33;
                    case 2 -> 90;
                    case 3 -> 120;
                    default -> 102;
                });
                i++;
                if (len != 0) {
                    restart = true;
                } else {
                    data = input;
                    len = i;
                }
            } else {
                if (len <= i) break;
                restart = false;
            }
        }
        // Interning makes equal labels the same String instance.
        return new String(data).intern();
    }
}
