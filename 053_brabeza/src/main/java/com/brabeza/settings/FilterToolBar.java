/*
 * A Swing toolbar whose five combo boxes (status, type, date, level, resource) turn the user's
 * choices into filter conditions and keep one text description per column in filterValues. A box
 * listener leads to a column update, often through applyDateFilter or parseSelection, and
 * updateColumn then stores the column's description and rebuilds currentCriteria. Unless saved
 * criteria are being applied, it also submits a CriteriaChange for the active view and asks the
 * controller to re-filter. applyCriteria goes the other way, selecting box items from a saved
 * FilterCriteria while applyingCriteria stops the resulting callbacks from resubmitting. Update
 * callbacks refill the level and resource boxes from the project, and every display label is
 * resolved once in the static initializer.
 */
package com.brabeza.settings;

import com.brabeza.ui.FilterColumn;
import com.brabeza.picker.FilterLock;
import com.brabeza.filter.DateRangeDialog;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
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

import com.brabeza.Comparison;
import com.brabeza.CurrentRangeFilter;
import com.brabeza.DateFieldFilter;
import com.brabeza.DateOptionMFilter;
import com.brabeza.DateOptionQFilter;
import com.brabeza.DateOptionRFilter;
import com.brabeza.DateOptionSFilter;
import com.brabeza.DateOptionTFilter;
import com.brabeza.DateOptionUFilter;
import com.brabeza.DateRangeFilter;
import com.brabeza.FilterCondition;
import com.brabeza.GroupFilter;
import com.brabeza.NameFilter;
import com.brabeza.PeriodFilter;
import com.brabeza.ResourceRecord;
import com.brabeza.SingleDateFilter;

public class FilterToolBar extends JToolBar implements ItemUpdateListener, StatusListener {

    /**
     * One description string per filter column, read and written at FilterColumn ordinals;
     * resetValues fills it in status, type, date, level, resource order, and each FilterCriteria
     * built here is given this list.
     */
    private ArrayList<String> filterValues = null;

    private JComboBox statusBox, typeBox, dateBox, levelBox, resourceBox;

    /**
     * Receives applyFilter after a column change made outside applyCriteria, once the frame is
     * ready and updates are not suspended.
     */
    private FilterController controller = null;

    /**
     * Cleared by reset; nothing else in this class assigns it.
     */
    TaskFilter currentFilter = null;

    /**
     * Index of the last date choice that was applied; restored when the custom-range dialog is
     * cancelled, so the box does not show a choice that never took effect.
     */
    private int lastDateIndex = 0;

    /**
     * Fixed at construction and returned by isVisible; when false, initialize adds ten extra day,
     * quarter, year and range choices to the date box.
     */
    private boolean visible = false;

    FilterHelper helper;

    /**
     * The default condition list, holding one IS_ANY_VALUE condition; updateColumn falls back to
     * it when given null, and loadValuesFromFrame describes it for every column.
     */
    LinkedList<FilterCondition> conditions = null;

    /**
     * Named snapshot of the column descriptions; rebuilt with the same name on each user change
     * and replaced wholesale by applyCriteria.
     */
    FilterCriteria currentCriteria = null;

    /**
     * True only while applyCriteria is selecting box items, so that updateColumn records the text
     * but neither rebuilds the criteria nor submits a change.
     */
    private boolean applyingCriteria = false;

    /**
     * The bound level and resource actions are kept so a rebind can remove the old one first and
     * never deliver a selection twice.
     */
    private Action levelListener = null;
    private Action resourceListener = null;

    /**
     * Set only by the second constructor; while null, onItemsUpdated does not rebuild the level
     * box.
     */
    private TaskSource source = null;

    /**
     * Raised only for the duration of the repopulation in onItemsUpdated and onResults.
     */
    private boolean refreshing = false;

    /**
     * Visibility is taken from the caller and no source is kept, so item updates never rebuild the
     * level choices for this toolbar.
     */
    public FilterToolBar(String caption, FilterController contr, boolean visible) {
        super(caption);
        this.visible = visible;
        initialize(contr);
    }

    /**
     * Always visible, so the date box gets only the short list; the source supplies the maximum
     * level when items change.
     */
    public FilterToolBar(String label, FilterController controller, TaskSource source) {
        super(label);
        this.visible = true;
        this.source = source;
        initialize(controller);
    }


    /**
     * Stores the description of the given conditions in the column's slot, or of the default
     * any-value list when values is null. For example, choosing a month range in the date box
     * reaches here with the DateFieldFilter list, and the project's text for it lands at the DATE
     * ordinal. Outside applyCriteria the criteria are rebuilt under their current name, and only
     * when the frame is ready and updates aren't suspended is a change submitted for the active
     * view's key, followed by applyFilter.
     */
    @SuppressWarnings("unchecked")
    void updateColumn(FilterColumn col, LinkedList<FilterCondition> values){

        if (null == values){
            values = conditions;
        }

        // The description is written even while applyingCriteria is set; applyCriteria overwrites
        // the whole list once it has finished selecting box items.
        String newValue = SPVFrame.getProject().describe(values);

        filterValues.set(col.ordinal(), newValue);

        if (!applyingCriteria){
            this.currentCriteria = new FilterCriteria(currentCriteria.getName(), filterValues);

            if (SPVFrame.isReady() && !UpdateGuard.isSuspended()){
                // The submitted change carries a second FilterCriteria object built from the same
                // name and values, separate from currentCriteria.
                SPVFrame.submitChange(new CriteriaChange(ViewManager.getInstance().getActiveView().getKey(), new FilterCriteria(currentCriteria.getName(), filterValues)));
                controller.applyFilter(false, this);
            }
        }

    }

    /**
     * Creates the filter toolbar with boxes for status, type, date, level and resources.
     *
     * @param contr receives the filter changes
     */
    @SuppressWarnings("unchecked")
    public void initialize(FilterController contr) {
        boolean enabled = FilterToolBar.debugFlag;

        // Registers for item and result updates; onItemsUpdated and onResults refill the level and
        // resource boxes.
        ListenerRegistry.getInstance().register(this);

        controller = contr;
        setFloatable(false);
        add(new JLabel(Strings.get(messages[0])));
        addSeparator();

        helper = new FilterHelper(this);

        // Sized for one entry per FilterColumn, then filled with the five "any" labels, so the
        // initial criteria have an empty name and match everything.
        filterValues = new ArrayList<String>(FilterColumn.values().length);
        resetValues();
        currentCriteria = new FilterCriteria("", filterValues);

        Vector statusValues = new Vector();
        // Index 0 of every box is its "any" label; reset and applyCriteria rely on that when they
        // select index 0.
        statusValues.addElement(STATUS_ANY);
        statusValues.addElement(STATUS_OPTION_X);
        statusValues.addElement(STATUS_OPTION_Y);

        statusValues.addElement(STATUS_OPTION_W);
        statusValues.addElement(LEVEL_OPTION_V);
        statusValues.addElement(STATUS_OPTION_BB);
        statusValues.addElement(STATUS_OPTION_AB);

        statusValues.addElement(STATUS_OPTION_Z);

        statusBox = new JComboBox(statusValues);

        statusBox.setMaximumSize(statusBox.getPreferredSize());
        add(statusBox);

        addSeparator();

        Vector typeValues = new Vector();
        typeValues.addElement(TYPE_ANY);
        typeValues.addElement(TYPE_OPTION_DB);
        typeValues.addElement(TYPE_OPTION_EB);
        typeValues.addElement(TYPE_OPTION_CB);
        typeValues.addElement(TYPE_OPTION_FB);

        typeBox = new JComboBox(typeValues);

        typeBox.setMaximumSize(typeBox.getPreferredSize());
        add(typeBox);

        addSeparator();
        Vector dateValues = new Vector();
        dateValues.addElement(DATE_ANY);
        dateValues.addElement(WEEK_RANGE);
        dateValues.addElement(CUSTOM_RANGE);
        dateValues.addElement(WEEK);
        dateValues.addElement(WEEK_ALT);
        dateValues.addElement(MONTH);
        dateValues.addElement(MONTH_ALT);
        dateValues.addElement(SPECIFIC_DATE);
        dateValues.addElement(DATE_OPTION_Q);
        dateValues.addElement(DATE_OPTION_R);
        dateValues.addElement(DATE_OPTION_S);
        dateValues.addElement(DATE_OPTION_T);
        dateValues.addElement(DATE_OPTION_U);

        // A toolbar built as not visible also offers day, quarter and year periods and the
        // longer-range choices.
        if (!visible) {
            dateValues.addElement(DAY);
            dateValues.addElement(DAY_ALT);
            dateValues.addElement(QUARTER);
            dateValues.addElement(QUARTER_ALT);
            dateValues.addElement(YEAR);
            dateValues.addElement(YEAR_ALT);
            dateValues.addElement(WEEK_RANGE_ALT);
            dateValues.addElement(MONTH_RANGE);
            dateValues.addElement(QUARTER_RANGE);
            dateValues.addElement(YEAR_RANGE);
        }

        dateBox = new JComboBox(dateValues);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        add(dateBox);
        addSeparator();

        // Starts the default condition list with a single condition that accepts any value.
        conditions = new LinkedList<FilterCondition>();
        FilterCondition initialValue = new FilterCondition
                (0, Comparison.IS_ANY_VALUE, null, null, true);
        conditions.add(initialValue);

        Vector levelValues = new Vector();
        levelValues.addElement(LEVEL_ANY);
        levelValues.addElement(LEVEL_OPTION_JB);
        levelBox = new JComboBox(levelValues);

        // Capping each box at its preferred size keeps the toolbar from stretching it; the
        // resource box instead gets a fixed 200-pixel width, since its items are replaced later.
        levelBox.setMaximumSize(new Dimension((int) levelBox.getPreferredSize().getWidth(), (int) levelBox.getPreferredSize().getHeight()));
        add(levelBox);

        addSeparator();

        Vector resourceValues = new Vector();

        resourceValues.addElement(RESOURCE_ANY);
        resourceBox = new JComboBox(resourceValues);
        resourceBox.setMaximumSize(new Dimension(200, (int) resourceBox.getPreferredSize().getHeight()));
        add(resourceBox);

        addSeparator();

        // Listeners are added only after every box is built, so the first selection made by each
        // JComboBox constructor triggers no filter update.
        statusBox.addActionListener(new StatusSelectionListener(this, STATUS_ANY));

        typeBox.addActionListener(new TypeSelectionListener(this, TYPE_ANY));


        dateBox.addActionListener(new DateSelectionListener(this, DATE_ANY));

        // Level and resource selections go through actions that can be rebound.
        bindLevelListener();
        bindResourceListener();

        if (enabled) {
            SPVFrame.toggleFlag = !SPVFrame.toggleFlag;
        }
    }

    /**
     * Drops any previously bound level action before adding a new one, so repeated calls leave
     * exactly one level listener.
     */
    private void bindLevelListener(){

        /**
         * let's listen for level selection
         */
        if (levelListener != null){
            levelBox.removeActionListener(levelListener);
        }

        levelListener =  new LevelSelectionAction(this);

        levelBox.addActionListener(levelListener);

    }

    /**
     * Same rebinding rule for the resource box: the old action is removed before the new one is
     * added.
     */
    private void bindResourceListener(){

        /**
         * let's listen for resource selection
         */

        if (resourceListener != null){
            resourceBox.removeActionListener(resourceListener);
        }

        resourceListener = new ResourceSelectionAction(this);

        resourceBox.addActionListener(resourceListener);

    }


    /**
     * Shows the blocked message when the UiScale flag is on and returns that flag; the flag is
     * read a second time for the return value.
     */
    private boolean checkBlocked() {
        if (UiScale.isFlagEnabled()){
            MessageBox.show(10, messages[1]);
        }
        return UiScale.isFlagEnabled();
    }

    /**
     * Builds the date filter for the given label (or the selected one when empty),
     * relative to the given date or to now.
     */
    public void applyDateFilter(String newDateLabel, GregorianCalendar dateFromText) {
        boolean enabled = FilterToolBar.debugFlag;

        // An empty label means "use whatever the date box currently shows".
        String selection = newDateLabel;
        if (selection.equals("")){
            selection = (String) dateBox.getSelectedItem();
            if (enabled){
                selection = newDateLabel;
            }
        }

        GregorianCalendar correctNow;
        boolean isCustomFilter = false;

        // Without a given date the ranges are built around the current time. With one they are
        // built around that date and isCustomFilter is set, which makes the range choices below
        // use fixed DateRangeFilter bounds instead of CurrentRangeFilter.
        if (dateFromText == null){//no date entered, just apply filter based on selection
            correctNow = new GregorianCalendar();
            correctNow.setTimeInMillis(System.currentTimeMillis());
            if (enabled){
                correctNow.setTimeInMillis(dateFromText.getTimeInMillis());
                isCustomFilter = true;
            }

        }else{//a date was given: ranges are built around it
            correctNow = new GregorianCalendar();
            correctNow.setTimeInMillis(dateFromText.getTimeInMillis());
            isCustomFilter =true;
        }


        // Each period below is a start plus an end one second before the next period begins, so
        // all times on the last day are covered; a day runs from the start of the day to 23:59:59.
        GregorianCalendar todaymidn = (GregorianCalendar) correctNow.clone();
        DateUtils.truncate(todaymidn, false);
        GregorianCalendar todaymidnHHMMSS = (GregorianCalendar) todaymidn.clone();
        DateUtils.truncate(todaymidnHHMMSS, false);

        GregorianCalendar tomorrowmidnHHMMSS = (GregorianCalendar) todaymidnHHMMSS.clone();
        tomorrowmidnHHMMSS.add(GregorianCalendar.DAY_OF_YEAR, 1);
        tomorrowmidnHHMMSS.add(GregorianCalendar.SECOND, -1);

        // The week start follows the project's first day of week. DAY_OF_WEEK runs 1 (Sunday) to
        // 7, so with Monday (2) as the first day and today a Sunday (1), adjust is -1, wraps to 6,
        // and the week starts six days back.
        correctNow.setFirstDayOfWeek(SPVFrame.getProject().getFirstDayOfWeek());
        int adjust = correctNow.get(GregorianCalendar.DAY_OF_WEEK) - correctNow.getFirstDayOfWeek();
        if (adjust < 0) {
            adjust += 7;
        }
        GregorianCalendar sunnight = (GregorianCalendar) correctNow.clone();
        sunnight.add(GregorianCalendar.DATE, -adjust);
        DateUtils.truncate(sunnight, false);

        // Week end is the week start plus seven days minus one second.
        GregorianCalendar sunEnd = (GregorianCalendar) sunnight.clone();
        sunEnd.add(GregorianCalendar.DATE, 7);
        sunEnd.add(GregorianCalendar.SECOND, -1);

        GregorianCalendar firstdaymn = (GregorianCalendar) correctNow.clone();
        DateUtils.truncate(firstdaymn, true);
        // Adding one month and subtracting one second gives the last second before the same point
        // in the next month.
        GregorianCalendar lastdaymn = (GregorianCalendar) firstdaymn.clone();
        lastdaymn.add(GregorianCalendar.MONTH, 1);
        lastdaymn.add(GregorianCalendar.SECOND, -1);

        int currMonth = correctNow.get(GregorianCalendar.MONTH);
        int quarter = DateUtils.getQuarter(currMonth);
        GregorianCalendar firstquartermn = (GregorianCalendar) correctNow.clone();
        // For quarter number q this sets month 3q-3; q=2 gives 3, which is April in zero-based
        // months.
        firstquartermn.set(GregorianCalendar.MONTH, 3 * quarter - 3);                                             //jan=0
        DateUtils.truncate(firstquartermn, true);
        GregorianCalendar lastquartermn = (GregorianCalendar) firstquartermn.clone();
        lastquartermn.add(GregorianCalendar.MONTH, 3);
        lastquartermn.add(GregorianCalendar.SECOND, -1);

        GregorianCalendar firstyear = (GregorianCalendar) correctNow.clone();
        DateUtils.truncate(firstyear, true);
        // The year range starts on day 1 of the year, with its end one year later minus one
        // second.
        firstyear.set(GregorianCalendar.DAY_OF_YEAR, 1);
        GregorianCalendar lastyear = (GregorianCalendar) firstyear.clone();
        lastyear.add(GregorianCalendar.YEAR, 1);
        lastyear.add(GregorianCalendar.SECOND, -1);

        LinkedList<FilterCondition> filterValue = null;


        // The "any" date choice records the index and passes null, so the column falls back to the
        // default any-value conditions.
        if (selection.equals(DATE_ANY) && !enabled) {

            lastDateIndex = dateBox.getSelectedIndex();

            updateColumn(FilterColumn.DATE, filterValue);
            return;
        } else if (selection.equals(CUSTOM_RANGE)) {
            DateRangeDialog.show(SPVFrame.mainWindow);
            // A dialog result of 1 means the range was accepted; otherwise the box is put back on
            // the last applied choice and the column is left unchanged.
            if (1 != DateRangeDialog.getResult()) {
                dateBox.setSelectedIndex(lastDateIndex);
                return;//user canceled; do not change list; do not change index
            }

            filterValue = DateRangeFilter.create(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
        } else if (selection.equals(DAY)) {
            // The _ALT choices build the same ranges as their plain counterparts, differing only
            // in passing 3 instead of 2 as the first argument.
            filterValue = DateFieldFilter.create(2, todaymidn.getTime(), tomorrowmidnHHMMSS.getTime());
        } else if (selection.equals(WEEK)) {
            filterValue = DateFieldFilter.create(2, sunnight.getTime(), sunEnd.getTime());
        } else if (selection.equals(MONTH)) {
            filterValue = DateFieldFilter.create(2, firstdaymn.getTime(), lastdaymn.getTime());
        } else if (selection.equals(QUARTER)) {
            filterValue = DateFieldFilter.create(2, firstquartermn.getTime(), lastquartermn.getTime());
        } else if (selection.equals(YEAR)) {
            filterValue = DateFieldFilter.create(2, firstyear.getTime(), lastyear.getTime());
        } //for each date make a start date (all time = 00:00:00)
        //and an end date (all time = 23:59:59) to encompass all times for that date
        else if (selection.equals(DAY_ALT)) {
            filterValue = DateFieldFilter.create(3, todaymidn.getTime(), tomorrowmidnHHMMSS.getTime());
        } else if (selection.equals(WEEK_ALT)) {
            filterValue = DateFieldFilter.create(3, sunnight.getTime(), sunEnd.getTime());
        } else if (selection.equals(MONTH_ALT)) {
            filterValue = DateFieldFilter.create(3, firstdaymn.getTime(), lastdaymn.getTime());
        } else if (selection.equals(QUARTER_ALT)) {
            filterValue = DateFieldFilter.create(3, firstquartermn.getTime(), lastquartermn.getTime());
        } else if (selection.equals(YEAR_ALT)) {
            filterValue = DateFieldFilter.create(3, firstyear.getTime(), lastyear.getTime());
        } else if (selection.equals(WEEK_RANGE)) {
            // Today's start and end bounds are used here: a live range without a given date, fixed
            // dates with one.
            Date start = todaymidnHHMMSS.getTime();
            Date end = tomorrowmidnHHMMSS.getTime();
            if (!isCustomFilter) {
                filterValue = CurrentRangeFilter.create(start, end);
            } else {
                filterValue = DateRangeFilter.create(start, end);
            }
        } else if (selection.equals(WEEK_RANGE_ALT)) {
            Date start = sunnight.getTime();
            Date end = sunEnd.getTime();
            if (!isCustomFilter) {
                filterValue = CurrentRangeFilter.create(start, end);
            } else {
                filterValue = DateRangeFilter.create(start, end);
            }
        } else if (selection.equals(MONTH_RANGE)) {
            Date start = firstdaymn.getTime();
            Date end = lastdaymn.getTime();

            if (!isCustomFilter) {
                filterValue = CurrentRangeFilter.create(start, end);
            } else {
                filterValue = DateRangeFilter.create(start, end);
            }
        } else if (selection.equals(QUARTER_RANGE)) {
            Date start = firstquartermn.getTime();
            Date end = lastquartermn.getTime();

            if (!isCustomFilter) {
                filterValue = CurrentRangeFilter.create(start, end);
            } else {
                filterValue = DateRangeFilter.create(start, end);
            }
        } else if (selection.equals(YEAR_RANGE)) {
            Date start = firstyear.getTime();
            Date end = lastyear.getTime();

            if (!isCustomFilter) {
                filterValue = CurrentRangeFilter.create(start, end);
            } else {
                filterValue = DateRangeFilter.create(start, end);
            }
        } else if (selection.equals(SPECIFIC_DATE)) {
            DateDialog.show(SPVFrame.mainWindow, DialogType.DATE);
            // Cancelling the date dialog returns before lastDateIndex or the column is touched; an
            // accepted dialog with no date leaves filterValue null, so the column becomes
            // any-value.
            if (DateDialog.getResult() != 1) {
                return;
            }
            Date date = DateDialog.getDate();
            if (date != null) {
                filterValue = SingleDateFilter.create(date);
            }
        } else if (selection.equals(DATE_OPTION_P)) {
            DateRangeDialog.show(SPVFrame.mainWindow);
            // Unlike the custom range, a dialog that is not accepted here does not restore the
            // box; filterValue stays null and the column falls back to any-value.
            if (1 == DateRangeDialog.getResult()) {
                filterValue = PeriodFilter.create(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
            }
        } else if (selection.equals(DATE_OPTION_Q)) {
            // These options need no dates; their filters are built without arguments.
            filterValue = DateOptionQFilter.create();
        } else if (selection.equals(DATE_OPTION_R)) {
            filterValue = DateOptionRFilter.create();
        } else if (selection.equals(DATE_OPTION_S)) {
            filterValue = DateOptionSFilter.create();
        } else if (selection.equals(DATE_OPTION_T)) {
            filterValue = DateOptionTFilter.create();
        } else if (selection.equals(DATE_OPTION_U)) {
            filterValue = DateOptionUFilter.create();
        } else if (selection.equals(DATE_OPTION_M)) {
            filterValue = DateOptionMFilter.create();
        }

        // Reached by every branch that did not return early; a selection matching no branch also
        // gets here with null and becomes any-value.
        lastDateIndex = dateBox.getSelectedIndex();

        updateColumn(FilterColumn.DATE, filterValue);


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
     * Reports the flag given at construction rather than the component's own visibility state.
     */
    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setEnabled(boolean on) {
        // Enables or disables every child (the label, the boxes and the separators) before the
        // toolbar itself.
        boolean debug = FilterToolBar.debugFlag;

        Component[] compos = getComponents();
        for (Component ea : compos) {
            ea.setEnabled(on);
            if(debug){return;}
        }

        super.setEnabled(on);
    }

    public void reset() {
        // Selecting index 0 in each box returns it to its "any" label.
        statusBox.setSelectedIndex(0);
        typeBox.setSelectedIndex(0);
        dateBox.setSelectedIndex(0);
        levelBox.setSelectedIndex(0);
        resourceBox.setSelectedIndex(0);
        currentFilter = null;
    }

    public ArrayList<String> getValues() {
        return filterValues;
    }

    /**
     * A selection that starts with the group label and a space, the same prefix populateResources
     * puts before group names, becomes a GroupFilter on the rest of the text against the project.
     * Any other selection becomes a NameFilter on the whole text; for example "Alice" matches by
     * name.
     */
    LinkedList<FilterCondition> parseSelection(String sel) {
        LinkedList<FilterCondition> condValues;

        String resourcePrefix = Strings.get(messages[4]) + " ";
        if (sel.startsWith(resourcePrefix)) {
            String value = sel.substring(resourcePrefix.length());
            condValues = GroupFilter.create(value, SPVFrame.getProject());
            if (!FilterToolBar.debugFlag) {
                return condValues;
            }
        }

        condValues = NameFilter.create(sel);

        return condValues;

    }

    /**
     * Returns the live criteria object, not a copy.
     */
    @SuppressWarnings("unchecked")
    public FilterCriteria getCriteria() {

        return currentCriteria;

    }

    /**
     * The add order must match the FilterColumn ordinals that the rest of the class uses to index
     * this list.
     */
    private void resetValues() {
        filterValues.clear();
        filterValues.add(STATUS_ANY);
        filterValues.add(TYPE_ANY);
        filterValues.add(DATE_ANY);
        filterValues.add(LEVEL_ANY);
        filterValues.add(RESOURCE_ANY);
    }

    /**
     * Ignored entirely while FilterLock is locked; otherwise the given criteria become current
     * before any box is touched.
     */
    public void applyCriteria(FilterCriteria filterCriteria) {

        if (FilterLock.isLocked()) {
            return;
        }

        currentCriteria = filterCriteria;

        applyingCriteria = true;

        // Criteria whose text contains this marker are treated as unnamed defaults: the name is
        // cleared and every column is reset to its "any" label.
        if (currentCriteria.getText().contains(Strings.get(messages[2]))) {
            currentCriteria.setName("");
            resetValues();
            currentCriteria.setValues(filterValues);
        }

        // Empty criteria only put every box back on its first entry and leave the stored values
        // alone.
        if (filterCriteria.isEmpty()) {
            getStatusBox().setSelectedIndex(0);
            getTypeBox().setSelectedIndex(0);
            getDateBox().setSelectedIndex(0);
            getLevelBox().setSelectedIndex(0);
            getResourceBox().setSelectedIndex(0);

            if (!FilterToolBar.debugFlag){
                applyingCriteria = false;
                return;
            }
        }

        // Each box selects the saved text for its column; a non-editable JComboBox keeps its
        // current selection when that text is not one of its items.
        ArrayList c = filterCriteria.getValues();
        getStatusBox().
                setSelectedItem(c.get(FilterColumn.STATUS.ordinal()));
        getTypeBox().setSelectedItem(c.get(FilterColumn.TYPE.ordinal()));
        getDateBox().setSelectedItem(c.get(FilterColumn.DATE.ordinal()));
        getLevelBox().setSelectedItem(c.get(FilterColumn.LEVEL.ordinal()));
        getResourceBox().setSelectedItem(c.get(FilterColumn.RESOURCE.ordinal()));

        // Copying the saved values last overwrites any descriptions written by listener callbacks
        // during the selections above.
        filterValues.clear();
        filterValues.addAll(c);


        applyingCriteria = false;
    }

    /**
     * Every column gets the project's description of the same default any-value list, so all five
     * entries hold identical text.
     */
    public void loadValuesFromFrame() {
        com.brabeza.Project frame = SPVFrame.getProject();
        filterValues.set(FilterColumn.STATUS.ordinal(), frame.describe(conditions));
        filterValues.set(FilterColumn.TYPE.ordinal(), frame.describe(conditions));
        filterValues.set(FilterColumn.DATE.ordinal(), frame.describe(conditions));
        filterValues.set(FilterColumn.LEVEL.ordinal(), frame.describe(conditions));

        filterValues.set(FilterColumn.RESOURCE.ordinal(), frame.describe(conditions));

    }

    /**
     * Rebuilds the level choices for the given depth and reloads the resource names and groups.
     */
    public void setLevelLimit(int outlineLevel) {
        populateLevels(outlineLevel);
        populateResources();
    }

    /**
     * The box always keeps its two fixed entries, then one numeric entry per level; 3 gives "1",
     * "2" and "3", and zero or less adds none.
     */
    private void populateLevels(int outlineLevel) {
        boolean enabled = FilterToolBar.debugFlag;

        JComboBox box = getLevelBox();
        box.removeAllItems();
        box.addItem(LEVEL_ANY);
        box.addItem(LEVEL_OPTION_JB);
        for (int i = 1; i <= outlineLevel; i++) {
            box.addItem("" + i);
            if(enabled){return;}
        }
    }

    /**
     * An OutOfMemoryError is rethrown, while any other failure reading the records shows an error
     * and leaves the box as it was.
     */
    private void populateResources() {
        boolean enabled = FilterToolBar.debugFlag;

        LinkedList<ResourceRecord> resources;

        try {
            resources = SPVFrame.getProject().getResourceRecords();
        } catch (java.lang.OutOfMemoryError e) {
            throw e;

        } catch (Exception e) {
            MessageBox.showError(messages[3]);
            return;
        }

        LinkedList<String> resourceList = new LinkedList();

        for (ResourceRecord resource : resources) {
            String resourceName = resource.getName();

            if(enabled){break;}

            // Null or empty names are skipped; duplicates are kept.
            if (resourceName != null && resourceName.length() > 0) {
                resourceList.add(resourceName);
            }
        }

        // Sorted in String natural order, which is case-sensitive, so upper-case names come first.
        Collections.sort(resourceList);

        JComboBox box = getResourceBox();
        box.removeAllItems();
        box.addItem(RESOURCE_ANY);
        for (String roleName : resourceList) {

            box.addItem(roleName);
            if(enabled){break;}
        }

        // Groups follow the names in the order the project returns them, unsorted, each prefixed
        // with the label that parseSelection recognises.
        final String separator = Strings.get(messages[4]) + " ";
        for (String resourceName : SPVFrame.getProject().getResourceGroups()) {
            box.addItem(separator+resourceName);
            if(enabled){break;}
        }

    }

    /**
     * Nothing happens at the start or the end of an update.
     */
    public void onStart() {
    }

    public void onFinish() {
    }

    /**
     * Only a non-empty item list triggers a rebuild, and only when a source exists; the record
     * argument is not read.
     */
    public void onItemsUpdated(com.brabeza.Record record, List<com.brabeza.Record> items) {

        if (items != null && items.size() > 0) {
            refreshing = true;

            if (source != null){
                populateLevels(source.getMaxLevel());
            }


            refreshing = false;
        }
    }

    /**
     * The list's contents are not read; any non-empty result reloads the resources from the
     * project.
     */
    public void onResults(List<com.brabeza.Result> resources) {
        if (resources != null && resources.size() > 0) {
            refreshing = true;

            populateResources();
            refreshing = false;
        }

    }

    /**
     * Display labels resolved through Strings when the class loads; applyDateFilter compares
     * selections to them with equals, so box items and saved criteria values must carry exactly
     * this text.
     */
    public final static String STATUS_ANY, TYPE_ANY, DATE_ANY, LEVEL_ANY, RESOURCE_ANY;
    public final static String WEEK,  WEEK_ALT, MONTH, MONTH_ALT, DAY, DAY_ALT;
    public final static String QUARTER, QUARTER_ALT, YEAR, YEAR_ALT, WEEK_RANGE, WEEK_RANGE_ALT, MONTH_RANGE,
            QUARTER_RANGE, YEAR_RANGE, DATE_OPTION_M, CUSTOM_RANGE;
    public final static String SPECIFIC_DATE;
    public final static String DATE_OPTION_P, DATE_OPTION_Q, DATE_OPTION_R, DATE_OPTION_S, DATE_OPTION_T, DATE_OPTION_U, LEVEL_OPTION_V,
            STATUS_OPTION_W, STATUS_OPTION_X, STATUS_OPTION_Y, STATUS_OPTION_Z, STATUS_OPTION_AB, STATUS_OPTION_BB, TYPE_OPTION_CB, TYPE_OPTION_DB, TYPE_OPTION_EB, TYPE_OPTION_FB;

    public final static String RESOURCE_OPTION_GB, RESOURCE_OPTION_HB, LEVEL_OPTION_IB, LEVEL_OPTION_JB;

    /**
     * Public and mutable; several methods read it each time they run.
     */
    public static boolean debugFlag = false;

    /**
     * Keys passed to Strings.get or shown directly: 0 is the toolbar label, 1 the blocked message,
     * 2 the marker applyCriteria looks for, 3 the resource load error and 4 the group prefix.
     */
    private static final String[] messages = {decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))};

    /**
     * Each label is the Strings lookup of a decoded key, assigned once when the class is
     * initialised.
     */
    static
    {
        STATUS_ANY = Strings.get(decodeString(toXorChars("")));

        TYPE_ANY = Strings.get(decodeString(toXorChars("")));

        DATE_ANY = Strings.get(decodeString(toXorChars(""))) ;

        LEVEL_ANY = Strings.get(decodeString(toXorChars("")));

        RESOURCE_ANY = Strings.get(decodeString(toXorChars("")));

        WEEK = Strings.get(decodeString(toXorChars(""))) ;
        WEEK_ALT = Strings.get(decodeString(toXorChars(""))) ;

        MONTH = Strings.get(decodeString(toXorChars("")));
        MONTH_ALT = Strings.get(decodeString(toXorChars(""))) ;

        DAY = Strings.get(decodeString(toXorChars("")));
        DAY_ALT = Strings.get(decodeString(toXorChars(""))) ;

        QUARTER = Strings.get(decodeString(toXorChars("")));
        QUARTER_ALT = Strings.get(decodeString(toXorChars(""))) ;

        YEAR = Strings.get(decodeString(toXorChars(""))) ;
        YEAR_ALT = Strings.get(decodeString(toXorChars("")));

        WEEK_RANGE = Strings.get(decodeString(toXorChars("")));
        WEEK_RANGE_ALT = Strings.get(decodeString(toXorChars(""))) ;

        MONTH_RANGE = Strings.get(decodeString(toXorChars("")));

        QUARTER_RANGE = Strings.get(decodeString(toXorChars("")));

        YEAR_RANGE = Strings.get(decodeString(toXorChars("")));

        DATE_OPTION_M = Strings.get(decodeString(toXorChars("")));
        CUSTOM_RANGE = Strings.get(decodeString(toXorChars("")));
        SPECIFIC_DATE = Strings.get(decodeString(toXorChars(""))) ;

        DATE_OPTION_P = Strings.get(decodeString(toXorChars("")));

        DATE_OPTION_Q = Strings.get(decodeString(toXorChars("")));

        DATE_OPTION_R = Strings.get(decodeString(toXorChars("")));

        DATE_OPTION_S = Strings.get(decodeString(toXorChars("")));

        DATE_OPTION_T = Strings.get(decodeString(toXorChars("")));

        DATE_OPTION_U = Strings.get(decodeString(toXorChars("")));

        LEVEL_OPTION_V = Strings.get(decodeString(toXorChars("")));

        STATUS_OPTION_W = Strings.get(decodeString(toXorChars("")));

        STATUS_OPTION_X = Strings.get(decodeString(toXorChars("")));

        STATUS_OPTION_Y = Strings.get(decodeString(toXorChars("")));

        STATUS_OPTION_Z = Strings.get(decodeString(toXorChars("")));

        STATUS_OPTION_AB = Strings.get(decodeString(toXorChars("")));

        STATUS_OPTION_BB = Strings.get(decodeString(toXorChars("")));

        TYPE_OPTION_CB = Strings.get(decodeString(toXorChars("")));

        TYPE_OPTION_DB = Strings.get(decodeString(toXorChars("")));

        TYPE_OPTION_EB = Strings.get(decodeString(toXorChars("")));

        TYPE_OPTION_FB = Strings.get(decodeString(toXorChars("")));

        RESOURCE_OPTION_GB = Strings.get(decodeString(toXorChars(""))) ;

        RESOURCE_OPTION_HB = Strings.get(decodeString(toXorChars("")));

        LEVEL_OPTION_IB = Strings.get(decodeString(toXorChars(""))) ;

        LEVEL_OPTION_JB = Strings.get(decodeString(toXorChars("")));
    }


    /**
     * Input of two or more characters comes back as a plain char array, unchanged.
     */
    private static char[] toXorChars(String chars) {
        char[] buffer = chars.toCharArray();

        if (buffer.length < 2) {
            buffer[0] ^= 0x47;
        }

        return buffer;
    }

    /**
     * XORs each character in place with one of five masks chosen by its position modulo 5, so the
     * mask pattern repeats every five characters; the passed array is modified.
     */
    private static String decodeString(char buffer[]) {

        for (int i = 0; i < buffer.length; ++i) {
            char mask;
            switch (i % 5) {
                case 0:
                    mask = 0x1F;
                    break;
                case 1:
                    mask = 0x29;
                    break;
                case 2:
                    mask = 0x2E;
                    break;
                case 3:
                    mask = 0x25;
                    break;
                default:
                    mask = 0x47;
            }
            buffer[i] = (char) (buffer[i] ^ mask);
        }

        // The result is interned, so equal decoded text shares a single String instance.
        return new String(buffer).intern();
    }
}
