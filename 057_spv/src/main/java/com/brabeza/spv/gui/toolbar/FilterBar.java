/*
 * Builds a Swing toolbar of five filter combo boxes (status, type, date, level and resource) and
 * turns each selection into a list of SteelJFilterCriteria. Each list is registered with the open
 * SteelJFile as a named task filter, and the name and selected index are recorded in that combo's
 * slot of filterNames and filterIndexes. Every selection path ends in comboBoxChanged, which
 * stores the new name, recomputes whether all five filters accept any value, rebuilds the
 * GanttViewInfo, logs it to navigation and asks the current view to refresh. setGanttViewInfo runs
 * the other way, restoring names and indexes from a saved view while the inSetGanttViewInfo flag
 * stops the refresh. When a Gantt model finishes loading, or a subproject adds tasks or resources,
 * the level and resource combos are rebuilt; in facelift mode most reads and writes target the
 * ribbon's combos instead of this bar's own.
 */
package com.brabeza.spv.gui.toolbar;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.facelift.JPanelRibbon;
import com.brabeza.spv.gui.calendar.CalendarUtil;
import com.brabeza.spv.gui.gantt.GanttGridMouseAdapter;
import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.spv.gui.gantt.GanttTableModelLoadedListener;
import com.brabeza.spv.gui.gantt.GanttViewInfo;
import com.brabeza.spv.gui.search.SearchResultsPane;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.navigation.NavigationInfo;
import com.brabeza.spv.navigation.NavigationLog;
import com.brabeza.spv.subprojects.SubprojectEventListener;
import com.brabeza.spv.subprojects.SubprojectEventManager;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.filter.expressions.ActualStartFinishDatesInDateRange;
import com.brabeza.steelj.filter.expressions.CompletedTasks;
import com.brabeza.steelj.filter.expressions.CostGreaterThan;
import com.brabeza.steelj.filter.expressions.CostOverbudget;
import com.brabeza.steelj.filter.expressions.CriticalTasks;
import com.brabeza.steelj.filter.expressions.DateColumnInDateRange;
import com.brabeza.steelj.filter.expressions.InactiveTasks;
import com.brabeza.steelj.filter.expressions.IncompleteTasks;
import com.brabeza.steelj.filter.expressions.LateOverbudget;
import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.Milestones;
import com.brabeza.steelj.filter.expressions.NotYetStarted;
import com.brabeza.steelj.filter.expressions.Overdue;
import com.brabeza.steelj.filter.expressions.ShouldStartBy;
import com.brabeza.steelj.filter.expressions.ShouldStartFinishBy;
import com.brabeza.steelj.filter.expressions.SlippedLateProgress;
import com.brabeza.steelj.filter.expressions.SlippingTasks;
import com.brabeza.steelj.filter.expressions.StartFinishDatesOverlapDateRange;
import com.brabeza.steelj.filter.expressions.SummaryTasks;
import com.brabeza.steelj.filter.expressions.TaskIDWithinRange;
import com.brabeza.steelj.filter.expressions.TasksForResource;
import com.brabeza.steelj.filter.expressions.TasksForResourceGroup;
import com.brabeza.steelj.filter.expressions.TasksWithDeadlines;
import com.brabeza.steelj.filter.expressions.TasksWithEstimatedDurations;
import com.brabeza.steelj.filter.expressions.TasksWithFixedDates;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;
import com.brabeza.steelj.filter.expressions.WorkOverbudget;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

/**
 * The ComboTypes ordinal is the slot index shared by filterNames, filterIndexes,
 * FilterCriteriaArray and GanttViewInfo, so all of them must keep the same five-slot order.
 */
public class FilterBar extends JToolBar implements GanttTableModelLoadedListener, SubprojectEventListener
{
    /**
     * STATUS has ordinal 0 and RESOURCE has ordinal 4. This matches the five entries of
     * filterIndexes and the order in which setDefaultFilterNames adds names, so adding or
     * reordering a constant changes every slot lookup in this class.
     */
    public static enum ComboTypes
    {
        STATUS,
        TYPE,
        DATE,
        LEVEL,
        RESOURCE
    }

    /**
     * Holds one filter name per ComboTypes slot, indexed by ordinal. It starts as the combo header
     * strings from setDefaultFilterNames and is then overwritten with the names returned by
     * SteelJFile.addTaskFilter. It is null until initialize runs.
     */
    private ArrayList<String> filterNames = null;
    /**
     * Holds the selected combo index for each slot. getFilterIndexes copies it into each
     * GanttViewInfo, so that setGanttViewInfo can later reselect the same items by position.
     */
    private int filterIndexes[] = {0, 0, 0, 0, 0};

    private JComboBox comboStatus;
    private JComboBox comboType;
    private JComboBox comboDate;
    private JComboBox comboLevel;
    private JComboBox comboResource;

    /**
     * This view is refreshed after each committed filter change. Every combo action does nothing
     * while it is null.
     */
    public HasFilterBar currentView = null;
    /**
     * Holds text describing a value the user typed for the last status or date choice, such as a
     * cost, a date or a date range. The status handler and setDateFilter clear it first, so it is
     * null for choices that take no input.
     */
    public String tooltipHolder = null;

    /**
     * Changed only through setDateRange. It is cleared by reset and by choosing the inactive type.
     */
    DateRange filterDateRange = null;

    /**
     * Holds the date combo index that was last committed. When the date range dialog is cancelled,
     * the combo is put back on this index so it does not stay on the range item.
     */
    private int indexSelectedDate = 0;
    /**
     * The type combo holds header, critical path, milestones, summary and inactive at indexes 0 to
     * 4, so the SPA item appended after them lands at index 5.
     */
    private int indexSelectedSPA = 5;

    /**
     * The constructors set this before initialize reads it. When it is false, the date combo gets
     * the extra today, quarter, year and in-progress choices. It is also the value returned by the
     * isVisible override.
     */
    private boolean isVisible = false;

    /**
     * Created in initialize with one empty criteria list per slot.
     */
    FilterCriteriaArray filterCriteriaArray;

    /**
     * Holds a single criterion using IS_ANY_VALUE. comboBoxChanged uses it for any slot whose new
     * criteria are null or empty, and createFilters registers it for all five slots.
     */
    LinkedList<SteelJFilterCriteria> listDefaultCriteria = null;

    /**
     * Describes the view as the filters currently stand. comboBoxChanged replaces it with a new
     * object, and setGanttViewInfo replaces it with the view it is given.
     */
    GanttViewInfo ganttViewInfo = null;

    /**
     * True while setGanttViewInfo changes combo selections. The combo actions still register
     * filters and store names, but comboBoxChanged returns before recording the index, logging
     * navigation or refreshing the view.
     */
    private boolean inSetGanttViewInfo = false;

    /**
     * These references are kept so that addLevelAction and addResourcesAction can detach the
     * previous listener before attaching a new one, which leaves exactly one of these listeners
     * per combo.
     */
    private Action actionAddLevels = null;
    private Action actionAddResources = null;

    /**
     * Assigned only by the constructor that takes a model. subprojectTasksAdded reads its maximum
     * outline level and skips rebuilding the levels when it is null.
     */
    private GanttTableModel ganttTableModel = null;

    /**
     * True while a subproject rebuilds the level or resource items. Removing and adding items can
     * change the selection and run the combo's action, and this flag keeps those runs from
     * reaching comboBoxChanged.
     */
    private boolean addingSubprojectInfo = false;

    /**
     * These localized header strings are item 0 of their combos and mean that the slot has no
     * filter. They also serve as the default entries in filterNames.
     */
    public static final String TOOLBAR_VIEWS_STATUS = SPVStrings.getString("TOOLBAR_VIEWS_STATUS");
    public static final String TOOLBAR_VIEWS_TYPE = SPVStrings.getString("TOOLBAR_VIEWS_TYPE");
    public static final String TOOLBAR_VIEWS_DATE = SPVStrings.getString("TOOLBAR_VIEWS_DATE");
    public static final String TOOLBAR_VIEWS_LEVEL = SPVStrings.getString("TOOLBAR_VIEWS_LEVEL");
    public static final String TOOLBAR_VIEWS_RESOURCE = SPVStrings.getString("TOOLBAR_VIEWS_RESOURCE");

    public static final String TOOLBAR_VIEWS_DATE_STARTING_THIS_WEEK =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_STARTING_THIS_WEEK");
    public static final String TOOLBAR_VIEWS_DATE_ENDING_THIS_WEEK =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_ENDING_THIS_WEEK");
    public static final String TOOLBAR_VIEWS_DATE_STARTING_THIS_MONTH =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_STARTING_THIS_MONTH");
    public static final String TOOLBAR_VIEWS_DATE_ENDING_THIS_MONTH =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_ENDING_THIS_MONTH");

    public static final String TOOLBAR_VIEWS_DATE_STARTING_TODAY =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_STARTING_TODAY");
    public static final String TOOLBAR_VIEWS_DATE_ENDING_TODAY =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_ENDING_TODAY");

    public static final String TOOLBAR_VIEWS_DATE_STARTING_THIS_QUARTER =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_STARTING_THIS_QUARTER");
    public static final String TOOLBAR_VIEWS_DATE_ENDING_THIS_QUARTER =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_ENDING_THIS_QUARTER");

    public static final String TOOLBAR_VIEWS_DATE_STARTING_THIS_YEAR =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_STARTING_THIS_YEAR");
    public static final String TOOLBAR_VIEWS_DATE_ENDING_THIS_YEAR =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_ENDING_THIS_YEAR");

    public static final String TOOLBAR_VIEWS_DATE_IN_PROGRESS_TODAY =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_IN_PROGRESS_TODAY");

    public static final String TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_WEEK =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_WEEK");

    public static final String TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_MONTH =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_MONTH");

    public static final String TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_QUARTER =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_QUARTER");

    public static final String TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_YEAR =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_YEAR");

    public static final String TOOLBAR_VIEWS_DATE_LATE_OVERBUDGET =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_LATE_OVERBUDGET");

    public static final String TOOLBAR_VIEWS_DATE_RANGE = SPVStrings.getString("TOOLBAR_VIEWS_DATE_RANGE");
    public static final String TOOLBAR_VIEWS_DATE_SHOULD_START_BY =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_SHOULD_START_BY");
    public static final String TOOLBAR_VIEWS_DATE_SHOULD_START_FINISH_BY =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_SHOULD_START_FINISH_BY");
    public static final String TOOLBAR_VIEWS_DATE_SLIPPED_LATE_PROGRESS =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_SLIPPED_LATE_PROGRESS");
    public static final String TOOLBAR_VIEWS_DATE_SLIPPING = SPVStrings.getString("TOOLBAR_VIEWS_DATE_SLIPPING");
    public static final String TOOLBAR_VIEWS_DATE_TASKS_WITH_DEADLINES =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_TASKS_WITH_DEADLINES");
    public static final String TOOLBAR_VIEWS_DATE_TASKS_WITH_ESTIMATED_DURATIONS =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_TASKS_WITH_ESTIMATED_DURATIONS");
    public static final String TOOLBAR_VIEWS_DATE_TASKS_WITH_FIXED_DATES =
            SPVStrings.getString("TOOLBAR_VIEWS_DATE_TASKS_WITH_FIXED_DATES");

    public static final String TOOLBAR_VIEWS_STATUS_INCOMPLETE =
            SPVStrings.getString("TOOLBAR_VIEWS_STATUS_INCOMPLETE");
    public static final String TOOLBAR_VIEWS_STATUS_COMPLETE = SPVStrings.getString("TOOLBAR_VIEWS_STATUS_COMPLETE");
    public static final String TOOLBAR_VIEWS_STATUS_COST_GREATER_THAN =
            SPVStrings.getString("TOOLBAR_VIEWS_STATUS_COST_GREATER_THAN");
    public static final String TOOLBAR_VIEWS_STATUS_COST_OVERBUDGET =
            SPVStrings.getString("TOOLBAR_VIEWS_STATUS_COST_OVERBUDGET");
    public static final String TOOLBAR_VIEWS_STATUS_WORK_OVERBUDGET =
            SPVStrings.getString("TOOLBAR_VIEWS_STATUS_WORK_OVERBUDGET");
    public static final String TOOLBAR_VIEWS_STATUS_OVERDUE = SPVStrings.getString("TOOLBAR_VIEWS_STATUS_OVERDUE");
    public static final String TOOLBAR_VIEWS_STATUS_NOT_YET = SPVStrings.getString("TOOLBAR_VIEWS_STATUS_NOT_YET");

    public static final String TOOLBAR_VIEWS_TYPE_SUMMARY = SPVStrings.getString("TOOLBAR_VIEWS_TYPE_SUMMARY");
    public static final String TOOLBAR_VIEWS_TYPE_CRITICAL_PATH =
            SPVStrings.getString("TOOLBAR_VIEWS_TYPE_CRITICAL_PATH");
    public static final String TOOLBAR_VIEWS_TYPE_MILESTONES = SPVStrings.getString("TOOLBAR_VIEWS_TYPE_MILESTONES");
    public static final String TOOLBAR_VIEWS_TYPE_INACTIVE = SPVStrings.getString("TOOLBAR_VIEWS_TYPE_INACTIVE");
    public static final String TOOLBAR_VIEWS_TYPE_TASK_RANGE = SPVStrings.getString("TOOLBAR_VIEWS_TYPE_TASK_RANGE");
    public static final String TOOLBAR_VIEWS_TYPE_TASKS_WITH_CALENDAR =
            SPVStrings.getString("TOOLBAR_VIEWS_TYPE_TASKS_WITH_CALENDAR");
    public static final String TOOLBAR_VIEWS_TYPE_TASKS_WITH_ATTACHMENTS =
            SPVStrings.getString("TOOLBAR_VIEWS_TYPE_TASKS_WITH_ATTACHMENTS");
    /**
     * This item uses fixed text rather than a localized string. The type action and its index of 5
     * both depend on this exact value being appended last.
     */
    public static final String TOOLBAR_VIEWS_TYPE_SPA = "Analyzer";

    public static final String TOOLBAR_VIEWS_LEVEL_TOP_LEVEL_TASKS =
            SPVStrings.getString("TOOLBAR_VIEWS_LEVEL_TOP_LEVEL_TASKS");

    /**
     * Highlight mode. It is set by the SPA data parsed in the type action or restored from a saved
     * view, and while it is true showParents returns true.
     */
    private boolean bIsHighlight = false;

    /**
     * True when every name in filterNames passes SteelJFile.isFilterAnyValue. comboBoxChanged and
     * setGanttViewInfo recompute it after filters change.
     */
    private boolean bAllFiltersAnyValue = false;

    public boolean isAllFiltersAnyValue()
    {
        return bAllFiltersAnyValue;
    }

    /**
     * Returns true when highlighting is on, or when the recorded type index is not the SPA item.
     * With SPA selected, the loop clears bShowParents as soon as any filter other than the type
     * filter restricts tasks, and the method returns the negation. For example, with SPA selected,
     * status at any value and date on starting this week, the result is true; with only the SPA
     * filter restricting, the result is false.
     */
    public boolean showParents()
    {
        if (bIsHighlight)
        {
            return true;
        }

        // This compares the recorded index, not the live combo selection, so the result follows
        // the last committed change.
        if (filterIndexes[ComboTypes.TYPE.ordinal()] != indexSelectedSPA)
        {
            return true;
        }
        SteelJFile steelJFile = SPVFrame.getSteeljFile();

        boolean bShowParents = true;
        // The type slot's own filter is excluded, so the SPA filter by itself does not count as a
        // restriction.
        String typeFilter = filterNames.get(ComboTypes.TYPE.ordinal());
        for (String filterName : filterNames)
        {
            if (!steelJFile.isFilterAnyValue(filterName))
            {
                if (!typeFilter.equals(filterName))
                {
                    bShowParents = false;
                    break;
                }
            }
        }
        return !bShowParents;
    }

    public boolean isHighlight()
    {
        return bIsHighlight;
    }

    public void setHighlight(boolean highlight)
    {
        bIsHighlight = highlight;
    }

    /**
     * Returns a fresh boxed copy, so a GanttViewInfo built from it does not share the live array.
     */
    public ArrayList<Integer> getFilterIndexes()
    {
        ArrayList<Integer> indexes = new ArrayList<Integer>();

        for (int i = 0; i < filterIndexes.length; i++)
        {
            indexes.add(filterIndexes[i]);
        }

        return indexes;
    }

    /**
     * Commits one slot's new criteria. Each call registers a new task filter with SteelJFile and
     * stores its name in the slot, including calls made during setGanttViewInfo. After that,
     * unless a view is being restored, it records the index, recomputes bAllFiltersAnyValue,
     * rebuilds ganttViewInfo, logs navigation and refreshes the view.
     */
    private void comboBoxChanged(ComboTypes comboFilterType, LinkedList<SteelJFilterCriteria> newFilterCriteria,
                                 int selectedIndex)
    {
        // Null or empty criteria fall back to the any-value default, so each slot always has a
        // registered filter. Header items, hidden costs and an SPA list with no usable entries all
        // arrive here.
        if (null == newFilterCriteria || newFilterCriteria.isEmpty())
        {
            newFilterCriteria = listDefaultCriteria;
        }

        SteelJFile steelJFile = SPVFrame.getSteeljFile();
        String filterName = steelJFile.addTaskFilter(newFilterCriteria);
        filterNames.set(comboFilterType.ordinal(), filterName);

        // When a saved view is being restored, its indexes and view info already describe the
        // state, so only the filter name is updated.
        if (inSetGanttViewInfo)
        {
            return;
        }

        filterIndexes[comboFilterType.ordinal()] = selectedIndex;

        // This starts true, and the first filter that restricts tasks sets it to false and ends
        // the scan.
        bAllFiltersAnyValue = true;

        String typeFilter = filterNames.get(ComboTypes.TYPE.ordinal());
        for (String filterName0 : filterNames)
        {
            if (!steelJFile.isFilterAnyValue(filterName0))
            {
                bAllFiltersAnyValue = false;
                break;
            }
        }

        // The view name is kept while the filter names, indexes, highlight flag and showParents
        // result are taken from the current state.
        String oldViewName = ganttViewInfo.getViewName();
        ganttViewInfo = new GanttViewInfo(oldViewName, filterNames, getFilterIndexes(), isHighlight(), showParents());

        // Navigation is logged and the view is refreshed only when a file is open and no search
        // hyperlink is being handled. The log entry gets its own GanttViewInfo, separate from the
        // object held in the field.
        if (SPVFrame.hasOpenedFile() && !SearchResultsPane.isHandlingHyperlink())
        {
            NavigationInfo ni0 = new NavigationInfo(NavigationLog.getCurrent().getTopView().getViewNum(),
                                                    new GanttViewInfo(ganttViewInfo.getViewName(), filterNames,
                                                                      getFilterIndexes(), isHighlight(), showParents()),
                                                    oldViewName);
            SPVFrame.addToNavLog(ni0);
            currentView.filterRefresh(false, this);
        }
    }

    /**
     * Registers this bar as a subproject listener, then adds a label and the five combos in slot
     * order, and attaches the actions last. The combos are built from full Vectors before any
     * listener exists, so constructing them selects item 0 without filtering. filterNames and
     * ganttViewInfo are created first because the actions and getFilterIndexes rely on them.
     */
    public void initialize(HasFilterBar view)
    {
        SubprojectEventManager.instance().addListener(this);

        currentView = view;
        setFloatable(false);

        add(new JLabel(SPVStrings.getString("FILTER_BY")));
        addSeparator();

        filterCriteriaArray = new FilterCriteriaArray();

        filterNames = new ArrayList<String>(ComboTypes.values().length);
        // setDefaultFilterNames adds exactly five entries, which later filterNames.set calls by
        // ordinal require.
        setDefaultFilterNames();

        // The initial view has an empty name, no highlight and showParents set to true.
        ganttViewInfo = new GanttViewInfo("", filterNames, getFilterIndexes(), false, true);

        //status
        Vector<String> vectorStatus = new Vector<String>();
        vectorStatus.addElement(TOOLBAR_VIEWS_STATUS);
        vectorStatus.addElement(TOOLBAR_VIEWS_STATUS_COST_GREATER_THAN);
        vectorStatus.addElement(TOOLBAR_VIEWS_STATUS_COST_OVERBUDGET);
        vectorStatus.addElement(TOOLBAR_VIEWS_STATUS_COMPLETE);
        vectorStatus.addElement(TOOLBAR_VIEWS_STATUS_INCOMPLETE);
        vectorStatus.addElement(TOOLBAR_VIEWS_STATUS_NOT_YET);
        vectorStatus.addElement(TOOLBAR_VIEWS_STATUS_OVERDUE);
        vectorStatus.addElement(TOOLBAR_VIEWS_STATUS_WORK_OVERBUDGET);
        comboStatus = new JComboBox(vectorStatus);
        // Capping the maximum size at the preferred size stops the toolbar layout from stretching
        // the combo across the bar.
        comboStatus.setMaximumSize(comboStatus.getPreferredSize());
        add(comboStatus);
        addSeparator();

        //type
        Vector<String> vectorType = new Vector<String>();
        vectorType.addElement(TOOLBAR_VIEWS_TYPE);
        vectorType.addElement(TOOLBAR_VIEWS_TYPE_CRITICAL_PATH);
        vectorType.addElement(TOOLBAR_VIEWS_TYPE_MILESTONES);
        vectorType.addElement(TOOLBAR_VIEWS_TYPE_SUMMARY);
        vectorType.addElement(TOOLBAR_VIEWS_TYPE_INACTIVE);
        // Both branches append the same SPA item, so it appears in facelift mode or when SPA data
        // is loaded, and in both cases it sits at index 5.
        if (SPVFrame.isFacelift())
        {
            vectorType.addElement(TOOLBAR_VIEWS_TYPE_SPA);
        }
        else if (SPVFrame.isSPAData())
        {
            vectorType.addElement(TOOLBAR_VIEWS_TYPE_SPA);
        }

        comboType = new JComboBox(vectorType);
        comboType.setMaximumSize(comboType.getPreferredSize());
        add(comboType);
        addSeparator();

        //date
        Vector<String> vectorDate = new Vector<String>();
        vectorDate.addElement(TOOLBAR_VIEWS_DATE);

        vectorDate.addElement(TOOLBAR_VIEWS_DATE_IN_PROGRESS_TODAY);
        vectorDate.addElement(TOOLBAR_VIEWS_DATE_RANGE);

        vectorDate.addElement(TOOLBAR_VIEWS_DATE_STARTING_THIS_WEEK);
        vectorDate.addElement(TOOLBAR_VIEWS_DATE_ENDING_THIS_WEEK);
        vectorDate.addElement(TOOLBAR_VIEWS_DATE_STARTING_THIS_MONTH);
        vectorDate.addElement(TOOLBAR_VIEWS_DATE_ENDING_THIS_MONTH);

        vectorDate.addElement(TOOLBAR_VIEWS_DATE_SHOULD_START_BY);
        vectorDate.addElement(TOOLBAR_VIEWS_DATE_SLIPPED_LATE_PROGRESS);
        vectorDate.addElement(TOOLBAR_VIEWS_DATE_SLIPPING);
        vectorDate.addElement(TOOLBAR_VIEWS_DATE_TASKS_WITH_DEADLINES);
        vectorDate.addElement(TOOLBAR_VIEWS_DATE_TASKS_WITH_ESTIMATED_DURATIONS);
        vectorDate.addElement(TOOLBAR_VIEWS_DATE_TASKS_WITH_FIXED_DATES);

        // these items are only added when the bar is not flagged as visible
        if (!isVisible)
        {
            vectorDate.addElement(TOOLBAR_VIEWS_DATE_STARTING_TODAY);
            vectorDate.addElement(TOOLBAR_VIEWS_DATE_ENDING_TODAY);

            vectorDate.addElement(TOOLBAR_VIEWS_DATE_STARTING_THIS_QUARTER);
            vectorDate.addElement(TOOLBAR_VIEWS_DATE_ENDING_THIS_QUARTER);
            vectorDate.addElement(TOOLBAR_VIEWS_DATE_STARTING_THIS_YEAR);
            vectorDate.addElement(TOOLBAR_VIEWS_DATE_ENDING_THIS_YEAR);

            vectorDate.addElement(TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_WEEK);
            vectorDate.addElement(TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_MONTH);

            vectorDate.addElement(TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_QUARTER);
            vectorDate.addElement(TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_YEAR);
        }

        comboDate = new JComboBox(vectorDate);
        comboDate.setMaximumSize(comboDate.getPreferredSize());
        add(comboDate);
        addSeparator();

        // The default any-value criterion is built before any action can run, because
        // comboBoxChanged falls back to it.
        listDefaultCriteria = new LinkedList<SteelJFilterCriteria>();
        SteelJFilterCriteria filterCriteria = new SteelJFilterCriteria(0, SteelJOperator.IS_ANY_VALUE, null, null, true);
        listDefaultCriteria.add(filterCriteria);

        //level
        Vector<String> vectorLevel = new Vector<String>();
        vectorLevel.addElement(TOOLBAR_VIEWS_LEVEL);
        vectorLevel.addElement(TOOLBAR_VIEWS_LEVEL_TOP_LEVEL_TASKS);

        // Levels are populated later since a mpp needs to be loaded to update this correctly.
        comboLevel = new JComboBox(vectorLevel);
        // The width is capped at what the two initial items need. Numeric levels added later by
        // levelsChanged do not raise this cap.
        comboLevel.setMaximumSize(new Dimension((int)comboLevel.getPreferredSize().getWidth(),
                                                (int)comboLevel.getPreferredSize().getHeight()));
        add(comboLevel);
        addSeparator();

        //resource
        Vector<String> vectorResource = new Vector<String>();
        vectorResource.addElement(TOOLBAR_VIEWS_RESOURCE);

        // Resources are populated later since a mpp needs to be loaded
        comboResource = new JComboBox(vectorResource);
        // Resource names are unknown until a file loads, so the width is fixed at 200 pixels and
        // only the height follows the preferred size.
        comboResource.setMaximumSize(new Dimension(200, (int)comboResource.getPreferredSize().getHeight()));
        add(comboResource);
        addSeparator();

        // status action
        comboStatus.addActionListener(new AbstractAction(TOOLBAR_VIEWS_STATUS)
        {
            // Maps the selected status text to a criteria list by string comparison and passes the
            // result to comboBoxChanged. Text that matches no branch leaves the criteria null,
            // which means any value.
            public void actionPerformed(ActionEvent e)
            {
                if (null != currentView)
                {
                    tooltipHolder = null;
                    JComboBox cb = (JComboBox)e.getSource();
                    String newSelection = (String)cb.getSelectedItem();

                    LinkedList<SteelJFilterCriteria> filterCriteria = null;

                    if (newSelection.equals(TOOLBAR_VIEWS_STATUS))
                    {
                        filterCriteria = null;
                    }
                    else if (newSelection.equals(TOOLBAR_VIEWS_STATUS_INCOMPLETE))
                    {
                        filterCriteria = IncompleteTasks.getExpression();
                    }
                    else if (newSelection.equals(TOOLBAR_VIEWS_STATUS_COMPLETE))
                    {
                        filterCriteria = CompletedTasks.getExpression();
                    }
                    else if (newSelection.equals(TOOLBAR_VIEWS_STATUS_COST_GREATER_THAN))
                    {
                        // hideCosts tells the user when cost data is hidden. In that case the
                        // criteria stay null and the status slot falls back to any value.
                        if (!hideCosts())
                        {
                            SingleEntryDialog.showDialog(SPVFrame.spvFrame, SingleEntryDialog.Types.COST);
                            // A dialog status other than 1 means the value was not accepted. The
                            // handler then returns without changing any filter.
                            if (SingleEntryDialog.getDialogStatus() != 1)
                            {
                                return;
                            }

                            // Double.valueOf throws NumberFormatException on text that is not a
                            // number, and the exception leaves this listener. Negative costs are
                            // clamped, so "-50" becomes 0.0 while "1200" stays 1200.0.
                            double dCost = Double.valueOf(SingleEntryDialog.getValue());
                            dCost = Math.max(0, dCost);
                            filterCriteria = CostGreaterThan.getExpression(dCost);

                            // The tooltip text starts as the plain number, such as "1200.0", and
                            // is replaced by the file's currency formatting when the file supplies
                            // a NumberFormat.
                            tooltipHolder = Double.toString(dCost);
                            NumberFormat nf = SPVFrame.getSteeljFile().getCurrencyFormat();
                            if (nf != null)
                            {
                                tooltipHolder = nf.format(dCost);
                            }
                        }
                        else
                        {
                            filterCriteria = null;
                        }
                    }
                    else if (newSelection.equals(TOOLBAR_VIEWS_STATUS_COST_OVERBUDGET))
                    {
                        if (!hideCosts())
                        {
                            filterCriteria = CostOverbudget.getExpression();
                        }
                        else
                        {
                            filterCriteria = null;
                        }
                    }
                    else if (newSelection.equals(TOOLBAR_VIEWS_STATUS_NOT_YET))
                    {
                        filterCriteria = NotYetStarted.getExpression();
                    }
                    else if (newSelection.equals(TOOLBAR_VIEWS_STATUS_WORK_OVERBUDGET))
                    {
                        filterCriteria = WorkOverbudget.getExpression();
                    }
                    else if (newSelection.equals(TOOLBAR_VIEWS_STATUS_OVERDUE))
                    {
                        filterCriteria = Overdue.getExpression();
                    }

                    // Every branch, including the header item and unmatched text, commits through
                    // comboBoxChanged with the combo's current index.
                    comboBoxChanged(ComboTypes.STATUS, filterCriteria, cb.getSelectedIndex());
                }
            }
        });

        // type action
        comboType.addActionListener(new AbstractAction(TOOLBAR_VIEWS_TYPE)
        {
            // Maps the selected type text to criteria. The inactive choice also clears the other
            // combos, and the SPA choice builds its criteria from SPVFrame's SPA data.
            public void actionPerformed(ActionEvent e)
            {
                if (null != currentView)
                {
                    JComboBox cb = (JComboBox)e.getSource();
                    String newSelection = (String)cb.getSelectedItem();

                    LinkedList<SteelJFilterCriteria> filterCriteria = null;

                    if (newSelection.equals(TOOLBAR_VIEWS_TYPE))
                    {
                        filterCriteria = null;
                    }
                    else if (newSelection.equals(TOOLBAR_VIEWS_TYPE_SUMMARY))
                    {
                        filterCriteria = SummaryTasks.getExpression();
                    }
                    else if (newSelection.equals(TOOLBAR_VIEWS_TYPE_CRITICAL_PATH))
                    {
                        filterCriteria = CriticalTasks.getExpression();
                    }
                    else if (newSelection.equals(TOOLBAR_VIEWS_TYPE_MILESTONES))
                    {
                        filterCriteria = Milestones.getExpression();
                    }
                    else if (newSelection.equals(TOOLBAR_VIEWS_TYPE_INACTIVE))
                    {
                        // Choosing inactive puts the other four combos back on their header item
                        // and clears the date range, so that only the inactive type filter remains
                        // in force.
                        getComboStatus(false).setSelectedIndex(0);
                        getComboDate(false).setSelectedIndex(0);
                        getComboLevel(false).setSelectedIndex(0);
                        getComboResource(false).setSelectedIndex(0);
                        filterDateRange = null;

                        filterCriteria = InactiveTasks.getExpression();
                    }
                    else if (newSelection.equals(TOOLBAR_VIEWS_TYPE_SPA))
                    {
                        // Entries are numbered from 1 and parsed as Integers. A non-integer entry
                        // is kept as a String only when the local file path ends in .xer and the
                        // entry is not the first; otherwise it is skipped. An entry at position 2
                        // equal to 0 or 1 turns highlight off or on. Every other kept entry adds
                        // an EQUALS criterion, using field 234 for .xer files and 181 otherwise.
                        // For example, {"7","1","12"} in a non-.xer file turns highlight on and
                        // adds two criteria.
                        LinkedList<SteelJFilterCriteria> criteria = new LinkedList<SteelJFilterCriteria>();

                        String[] spaData = SPVFrame.getSPAData();
                        if (spaData != null && spaData.length > 0)
                        {
                            int spaIndex = 0;
                            for (String data : spaData)
                            {
                                Object spaObject;
                                // The counter advances before parsing, so skipped entries still
                                // use up a position. The highlight check always looks at the
                                // second raw entry.
                                spaIndex++;
                                try
                                {
                                    spaObject = Integer.valueOf(data);
                                } catch (Exception e2)
                                {
                                    if (SPVFrame.getSteeljFile() != null &&
                                            SPVFrame.getSteeljFile().getLocalFilePath().toLowerCase().endsWith(".xer") && spaIndex > 1)
                                    {
                                        spaObject = data;
                                    }
                                    else
                                    {
                                        continue;
                                    }
                                }

                                // equals(0) autoboxes to Integer, so a String entry kept from a
                                // .xer file never matches here and becomes a criterion instead.
                                if (spaIndex == 2 && (spaObject.equals(0) || spaObject.equals(1)))
                                {
                                    if (spaObject.equals(0))
                                    {
                                        setHighlight(false);
                                        SPVFrame.setSPAHighlight(false);
                                    }
                                    else if (spaObject.equals(1))
                                    {
                                        setHighlight(true);
                                        SPVFrame.setSPAHighlight(true);
                                    }
                                }
                                else
                                {
                                    if(SPVFrame.getSteeljFile() != null &&
                    					SPVFrame.getSteeljFile().getLocalFilePath().toLowerCase().endsWith(".xer"))
                                    {
                                        criteria.add(
                                                new SteelJFilterCriteria(234, SteelJOperator.EQUALS, spaObject, null, false));
                                    	
                                    }
                                    else
                                    {                              		
                                        criteria.add(
                                                new SteelJFilterCriteria(181, SteelJOperator.EQUALS, spaObject, null, false));
                                    }
                                }
                            }
                        }
                        // When there is no SPA data, the list is empty and comboBoxChanged turns
                        // it into the any-value default.
                        filterCriteria = criteria;
                    }
                    else if (newSelection.equals(TOOLBAR_VIEWS_TYPE_TASK_RANGE))
                    {
                        filterCriteria = TaskIDWithinRange.getExpression(0, -1);
                    }

                    comboBoxChanged(ComboTypes.TYPE, filterCriteria, cb.getSelectedIndex());
                }
            }
        });

        // date action
        comboDate.addActionListener(new AbstractAction(TOOLBAR_VIEWS_DATE)
        {
            // An empty override and a null date make setDateFilter read the date combo's selection
            // and use the current time.
            public void actionPerformed(ActionEvent e)
            {
                if (null != currentView)
                {
                    setDateFilter("", null);
                }
            }
        });

        // Level Action
        addLevelAction();

        // Resources Action
        addResourcesAction();
    }

    /**
     * Creates the action for the level when a new level is selected from the combo box.
     */
    private void addLevelAction()
    {
        // Detaching the old listener first keeps repeated calls from stacking listeners that would
        // each commit the same change.
        if (actionAddLevels != null)
        {
            comboLevel.removeActionListener(actionAddLevels);
        }
        actionAddLevels = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The header item maps to null, "top level" maps to TopLevelTasks, and any other
                // item is a numeric string added by levelsChanged. For example, "3" is parsed and
                // passed to LevelsHigherThan as 3.
                if (null != currentView)
                {
                    JComboBox cb = (JComboBox)e.getSource();
                    String newSelection = (String)cb.getSelectedItem();

                    LinkedList<SteelJFilterCriteria> filterCriteria = null;

                    // The selection can be null while removeAllItems clears the combo during a
                    // rebuild, so null is treated like the header item.
                    if (null != newSelection && !newSelection.equals(TOOLBAR_VIEWS_LEVEL))
                    {
                        if (newSelection.equals(TOOLBAR_VIEWS_LEVEL_TOP_LEVEL_TASKS))
                        {
                            filterCriteria = TopLevelTasks.getExpression();
                        }
                        else
                        {
                            int level = Integer.valueOf(newSelection);
                            filterCriteria = LevelsHigherThan.getExpression(level);
                        }
                    }

                    // While a subproject rebuild is in progress, selection changes caused by the
                    // rebuild are not committed as filters.
                    if (!addingSubprojectInfo)
                    {
                        comboBoxChanged(ComboTypes.LEVEL, filterCriteria, cb.getSelectedIndex());
                    }
                }
            }
        };
        comboLevel.addActionListener(actionAddLevels);
    }

    /**
     * Creates the action for the resources filter when a new resource is selected from the combo box
     */
    private void addResourcesAction()
    {
        if (actionAddResources != null)
        {
            comboResource.removeActionListener(actionAddResources);
        }
        actionAddResources = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (null != currentView)
                {
                    JComboBox cb = (JComboBox)e.getSource();
                    String newSelection = (String)cb.getSelectedItem();
                    LinkedList<SteelJFilterCriteria> filterCriteria;
                    // A null selection or the header item means no resource filter. Anything else
                    // is resolved by getResourcesFilterCriteriaList, which handles both resource
                    // names and group names.
                    if (null != newSelection && !newSelection.equals(TOOLBAR_VIEWS_RESOURCE))
                    {
                        filterCriteria = getResourcesFilterCriteriaList(newSelection);
                    }
                    else
                    {
                        filterCriteria = null;
                    }

                    if (!addingSubprojectInfo)
                    {
                        comboBoxChanged(ComboTypes.RESOURCE, filterCriteria, cb.getSelectedIndex());
                    }
                }
            }
        };
        comboResource.addActionListener(actionAddResources);
    }

    /**
     * Each time costs are hidden, this reports the message to the user and returns true. The flag
     * is read from SPVUtils on both calls.
     */
    private boolean hideCosts()
    {
        if (SPVUtils.doHideCosts())
        {
            OutMan.reportToUser(10, "COST_INFO_NOT_AVAILABLE");
        }
        return SPVUtils.doHideCosts();
    }

    /**
     * Builds the day, week, month, quarter and year ranges around a reference time, then picks the
     * criteria for the selected date choice and commits them to the DATE slot. An empty override
     * reads the date combo instead. A non-null dateInApp replaces the current time and makes the
     * in-progress choices test for overlap with the range instead of using actual dates.
     */
    public void setDateFilter(String newSelectionOverride, GregorianCalendar dateInApp)
    {
        String newSelection;

        if (newSelectionOverride.equals(""))
        {
            newSelection = (String)getComboDate(false).getSelectedItem();
        }
        else
        {
            newSelection = newSelectionOverride;
        }

        GregorianCalendar c = new GregorianCalendar();
        boolean treatTaskDurationAsDateRangeOverlap = false;

        // Without a date, the current time is used and in-progress choices use
        // ActualStartFinishDatesInDateRange. With a date, that date's millisecond value is used
        // and the choices switch to the overlap test.
        if (dateInApp == null)
        {
            c.setTimeInMillis(System.currentTimeMillis());
        }
        else
        {
            c.setTimeInMillis(dateInApp.getTimeInMillis());
            treatTaskDurationAsDateRangeOverlap = true;
        }

        // Each period ends one second before the next one starts. nowEnd is nowStart plus one day
        // minus one second, so a midnight start gives 23:59:59 on the same day.
        GregorianCalendar nowStart = (GregorianCalendar)c.clone();
        CalendarUtil.resetCalendar(nowStart, false);
        GregorianCalendar nowEnd = (GregorianCalendar)nowStart.clone();
        CalendarUtil.resetCalendar(nowEnd, false);
        nowEnd.add(Calendar.DAY_OF_YEAR, 1);
        nowEnd.add(Calendar.SECOND, -1);

        // DAY_OF_WEEK is read before the first day of the week changes. Its value does not depend
        // on that setting, but the offset below uses both.
        int day = c.get(Calendar.DAY_OF_WEEK);
        c.setFirstDayOfWeek(SPVFrame.getSteeljFile().getWeekStartDay());
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. For example, Wednesday (4) with a Monday
        // (2) week start gives an offset of 2, stepping back to Monday; Sunday (1) gives 6.
        int weekOffset = (day - c.getFirstDayOfWeek() + 7) % 7;

        GregorianCalendar weekStart = (GregorianCalendar)c.clone();
        // Stepping back weekOffset days reaches the configured week start. weekEnd is seven days
        // later minus one second, so a Monday start ends the following Sunday at 23:59:59 when the
        // start is midnight.
        weekStart.add(Calendar.DATE, -weekOffset);
        CalendarUtil.resetCalendar(weekStart, false);
        GregorianCalendar weekEnd = (GregorianCalendar)weekStart.clone();
        weekEnd.add(Calendar.DATE, 7);
        weekEnd.add(Calendar.SECOND, -1);

        GregorianCalendar monthStart = (GregorianCalendar)c.clone();
        CalendarUtil.resetCalendar(monthStart, true);
        // monthEnd is one month after monthStart minus one second. For a start on 1 March at
        // midnight, it is 31 March at 23:59:59.
        GregorianCalendar monthEnd = (GregorianCalendar)monthStart.clone();
        monthEnd.add(Calendar.MONTH, 1);
        monthEnd.add(Calendar.SECOND, -1);

        int month = c.get(Calendar.MONTH);
        // For quarters 1 to 4, 3 * quarter - 3 gives the start month index 0, 3, 6 or 9. For
        // example, quarter 3 gives 6, which is July in Calendar's zero-based months.
        int quarter = CalendarUtil.getQuarter(month);
        GregorianCalendar quarterStart = (GregorianCalendar)c.clone();
        quarterStart.set(Calendar.MONTH, 3 * quarter - 3);
        CalendarUtil.resetCalendar(quarterStart, true);
        GregorianCalendar quarterEnd = (GregorianCalendar)quarterStart.clone();
        // quarterEnd is three months after quarterStart minus one second, so a July start ends on
        // 30 September at 23:59:59.
        quarterEnd.add(Calendar.MONTH, 3);
        quarterEnd.add(Calendar.SECOND, -1);

        GregorianCalendar yearStart = (GregorianCalendar)c.clone();
        CalendarUtil.resetCalendar(yearStart, true);
        // The month is forced to January after the reset, and yearEnd is one year later minus one
        // second.
        yearStart.set(Calendar.MONTH, Calendar.JANUARY);
        GregorianCalendar yearEnd = (GregorianCalendar)yearStart.clone();
        yearEnd.add(Calendar.YEAR, 1);
        yearEnd.add(Calendar.SECOND, -1);

        SimpleDateFormat sdf;
        LinkedList<SteelJFilterCriteria> filterCriteria = null;
        tooltipHolder = null;

        // The header item leaves the criteria null, so comboBoxChanged resets the date slot to any
        // value.
        if (newSelection.equals(TOOLBAR_VIEWS_DATE))
        {
            filterCriteria = null;
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_RANGE))
        {
            // If the range dialog is not accepted, the combo is put back on the last committed
            // index and the method returns without filtering. When the dialog is accepted, tasks
            // whose start and finish overlap the chosen range are shown, and the tooltip shows
            // both dates.
            DateRangeDialog.showDialog(SPVFrame.spvFrame);
            if (1 != DateRangeDialog.getDialogStatus())
            {
                getComboDate(false).setSelectedIndex(indexSelectedDate);
                return;
            }
            Date fromDate = DateRangeDialog.getFromDate();
            Date toDate = DateRangeDialog.getToDate();
            filterCriteria = StartFinishDatesOverlapDateRange.getExpression(fromDate, toDate);

            sdf = new SimpleDateFormat("MM/dd/yy");
            tooltipHolder = sdf.format(fromDate) + " - " + sdf.format(toDate);
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_STARTING_TODAY))
        {
            // The starting choices pass 2 as the first argument to DateColumnInDateRange, while
            // the ending choices pass 3. Each uses the bounds of its own period.
            filterCriteria = DateColumnInDateRange.getExpression(2, nowStart.getTime(),
                                                                 nowEnd.getTime());
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_STARTING_THIS_WEEK))
        {
            filterCriteria = DateColumnInDateRange.getExpression(2, weekStart.getTime(),
                                                                 weekEnd.getTime());
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_STARTING_THIS_MONTH))
        {
            filterCriteria = DateColumnInDateRange.getExpression(2, monthStart.getTime(),
                                                                 monthEnd.getTime());
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_STARTING_THIS_QUARTER))
        {
            filterCriteria = DateColumnInDateRange.getExpression(2, quarterStart.getTime(),
                                                                 quarterEnd.getTime());
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_STARTING_THIS_YEAR))
        {
            filterCriteria = DateColumnInDateRange.getExpression(2, yearStart.getTime(),
                                                                 yearEnd.getTime());
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_ENDING_TODAY))
        {
            filterCriteria = DateColumnInDateRange.getExpression(3, nowStart.getTime(),
                                                                 nowEnd.getTime());
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_ENDING_THIS_WEEK))
        {
            filterCriteria = DateColumnInDateRange.getExpression(3, weekStart.getTime(),
                                                                 weekEnd.getTime());
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_ENDING_THIS_MONTH))
        {
            filterCriteria = DateColumnInDateRange.getExpression(3, monthStart.getTime(),
                                                                 monthEnd.getTime());
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_ENDING_THIS_QUARTER))
        {
            filterCriteria = DateColumnInDateRange.getExpression(3, quarterStart.getTime(),
                                                                 quarterEnd.getTime());
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_ENDING_THIS_YEAR))
        {
            filterCriteria = DateColumnInDateRange.getExpression(3, yearStart.getTime(),
                                                                 yearEnd.getTime());
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_IN_PROGRESS_TODAY))
        {
            // Each in-progress choice uses the bounds of its period and chooses between the
            // overlap test and the actual-dates test using treatTaskDurationAsDateRangeOverlap.
            Date startDate = nowStart.getTime();
            Date endDate = nowEnd.getTime();

            if (treatTaskDurationAsDateRangeOverlap)
            {
                filterCriteria = StartFinishDatesOverlapDateRange.getExpression(startDate, endDate);
            }
            else
            {
                filterCriteria = ActualStartFinishDatesInDateRange.getExpression(startDate, endDate);
            }
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_WEEK))
        {
            Date startDate = weekStart.getTime();
            Date endDate = weekEnd.getTime();

            if (treatTaskDurationAsDateRangeOverlap)
            {
                filterCriteria = StartFinishDatesOverlapDateRange.getExpression(startDate, endDate);
            }
            else
            {
                filterCriteria = ActualStartFinishDatesInDateRange.getExpression(startDate, endDate);
            }
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_MONTH))
        {
            Date startDate = monthStart.getTime();
            Date endDate = monthEnd.getTime();

            if (treatTaskDurationAsDateRangeOverlap)
            {
                filterCriteria = StartFinishDatesOverlapDateRange.getExpression(startDate, endDate);
            }
            else
            {
                filterCriteria = ActualStartFinishDatesInDateRange.getExpression(startDate, endDate);
            }
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_QUARTER))
        {
            Date startDate = quarterStart.getTime();
            Date endDate = quarterEnd.getTime();

            if (treatTaskDurationAsDateRangeOverlap)
            {
                filterCriteria = StartFinishDatesOverlapDateRange.getExpression(startDate, endDate);
            }
            else
            {
                filterCriteria = ActualStartFinishDatesInDateRange.getExpression(startDate, endDate);
            }
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_IN_PROGRESS_THIS_YEAR))
        {
            Date startDate = yearStart.getTime();
            Date endDate = yearEnd.getTime();

            if (treatTaskDurationAsDateRangeOverlap)
            {
                filterCriteria = StartFinishDatesOverlapDateRange.getExpression(startDate, endDate);
            }
            else
            {
                filterCriteria = ActualStartFinishDatesInDateRange.getExpression(startDate, endDate);
            }
        }

        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_SHOULD_START_BY))
        {
            // Cancelling the dialog returns without filtering. If the dialog is accepted but
            // returns a null date, the criteria stay null and the slot falls back to any value.
            SingleEntryDialog.showDialog(SPVFrame.spvFrame, SingleEntryDialog.Types.DATE);
            if (SingleEntryDialog.getDialogStatus() != 1)
            {
                return;
            }
            Date date = SingleEntryDialog.getDate();
            if (date != null)
            {
                filterCriteria = ShouldStartBy.getExpression(date);
                sdf = new SimpleDateFormat("MM/dd/yy");
                tooltipHolder = sdf.format(date);
            }
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_SHOULD_START_FINISH_BY))
        {
            // If this range dialog is not accepted, the method does not return: the criteria stay
            // null, and the date slot is committed as any value at the current index.
            DateRangeDialog.showDialog(SPVFrame.spvFrame);
            if (1 == DateRangeDialog.getDialogStatus())
            {
                Date fromDate = DateRangeDialog.getFromDate();
                Date toDate = DateRangeDialog.getToDate();
                filterCriteria = ShouldStartFinishBy.getExpression(fromDate, toDate);

                sdf = new SimpleDateFormat("MM/dd/yy");
                tooltipHolder = sdf.format(fromDate) + " - " + sdf.format(toDate);
            }
        }

        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_SLIPPED_LATE_PROGRESS))
        {
            // The choices from here on take no input and map directly to fixed expressions.
            filterCriteria = SlippedLateProgress.getExpression();
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_SLIPPING))
        {
            filterCriteria = SlippingTasks.getExpression();
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_TASKS_WITH_DEADLINES))
        {
            filterCriteria = TasksWithDeadlines.getExpression();
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_TASKS_WITH_ESTIMATED_DURATIONS))
        {
            filterCriteria = TasksWithEstimatedDurations.getExpression();
        }
        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_TASKS_WITH_FIXED_DATES))
        {
            filterCriteria = TasksWithFixedDates.getExpression();
        }

        else if (newSelection.equals(TOOLBAR_VIEWS_DATE_LATE_OVERBUDGET))
        {
            filterCriteria = LateOverbudget.getExpression();
        }

        // The remembered index is read from this bar's own combo, while the committed index comes
        // from getComboDate(false), which is the ribbon combo in facelift mode.
        indexSelectedDate = comboDate.getSelectedIndex();
        comboBoxChanged(ComboTypes.DATE, filterCriteria, getComboDate(false).getSelectedIndex());
    }

    /**
     * Passing true always returns this bar's own combo. Passing false returns the ribbon's combo
     * in facelift mode and this bar's combo otherwise. The four getters below follow the same
     * rule.
     */
    public JComboBox getComboDate(boolean getComboDocked)
    {
        JComboBox combo = null;

        if (getComboDocked)
        {
            combo = comboDate;
        }
        else
        {
            if (SPVFrame.isFacelift())
            {
                combo = ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jComboBoxDate;
            }
            else
            {
                combo = comboDate;
            }
        }

        return combo;
    }

    public JComboBox getComboLevel(boolean getComboDocked)
    {
        JComboBox combo = null;

        if (getComboDocked)
        {
            combo = comboLevel;
        }
        else
        {
            if (SPVFrame.isFacelift())
            {
                combo = ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jComboBoxLevel;
            }
            else
            {
                combo = comboLevel;
            }
        }

        return combo;
    }

    public JComboBox getComboResource(boolean getComboDocked)
    {
        JComboBox combo = null;

        if (getComboDocked)
        {
            combo = comboResource;
        }
        else
        {
            if (SPVFrame.isFacelift())
            {
                combo = ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jComboBoxResource;
            }
            else
            {
                combo = comboResource;
            }
        }

        return combo;
    }

    public JComboBox getComboStatus(boolean getComboDocked)
    {
        JComboBox combo = null;

        if (getComboDocked)
        {
            combo = comboStatus;
        }
        else
        {
            if (SPVFrame.isFacelift())
            {
                combo = ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jComboBoxStatus;
            }
            else
            {
                combo = comboStatus;
            }
        }

        return combo;
    }

    public JComboBox getComboType(boolean getComboDocked)
    {
        JComboBox combo = null;

        if (getComboDocked)
        {
            combo = comboType;
        }
        else
        {
            if (SPVFrame.isFacelift())
            {
                combo = ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jComboBoxType;
            }
            else
            {
                combo = comboType;
            }
        }

        return combo;
    }

    /**
     * This overrides the Component method to return the flag passed to the constructor rather than
     * Swing's visibility state.
     */
    public boolean isVisible()
    {
        return isVisible;
    }

    /**
     * Enabling or disabling the bar also applies to each child component, so the label, separators
     * and combos all follow the bar's state.
     */
    public void setEnabled(boolean enabled)
    {
        Component[] components = getComponents();
        for (Component component : components)
        {
            component.setEnabled(enabled);
        }

        super.setEnabled(enabled);
    }

    /**
     * Puts each combo chosen by getCombo*(false) back on its header item, except that type goes to
     * the SPA index when SPA data is loaded, and clears the date range. Each setSelectedIndex call
     * can run that combo's action and commit its slot.
     */
    public void reset()
    {
        getComboStatus(false).setSelectedIndex(0);

        if (SPVFrame.isSPAData())
        {
            getComboType(false).setSelectedIndex(indexSelectedSPA);
        }
        else
        {
            getComboType(false).setSelectedIndex(0);
        }


        getComboDate(false).setSelectedIndex(0);
        getComboLevel(false).setSelectedIndex(0);
        getComboResource(false).setSelectedIndex(0);
        filterDateRange = null;
    }

    public DateRange getDateRange()
    {
        return filterDateRange;
    }

    public void setDateRange(DateRange dr)
    {
        filterDateRange = dr;
    }

    public ArrayList<String> getFilterNames()
    {
        return filterNames;
    }

    /**
     * Group items are the localized prefix, a space and the group name, as added by
     * resourcesChanged. Stripping the prefix length plus one leaves the name: with a prefix of
     * "Group", "Group Design" gives "Design". Anything else is treated as a resource name.
     */
    private LinkedList<SteelJFilterCriteria> getResourcesFilterCriteriaList(String name)
    {
        LinkedList<SteelJFilterCriteria> filterCriteria;

        if (name.startsWith(SPVStrings.getString("RESOURCE_GROUP_PREFIX") + " "))
        {
            int offset = SPVStrings.getString("RESOURCE_GROUP_PREFIX").length() + 1;
            filterCriteria = TasksForResourceGroup.getExpression(name.substring(offset), SPVFrame.getSteeljFile());
        }
        else
        {
            filterCriteria = TasksForResource.getExpression(name);
        }
        return filterCriteria;
    }

    public GanttViewInfo getGanttViewInfo()
    {
        return ganttViewInfo;
    }

    /**
     * Clears the names and refills them with the five header strings in slot order, and sets every
     * index to 0. When SPA data is loaded, the type index is set to the SPA item instead.
     */
    private void setDefaultFilterNames()
    {
        filterNames.clear();
        filterNames.add(TOOLBAR_VIEWS_STATUS);
        filterNames.add(TOOLBAR_VIEWS_TYPE);
        filterNames.add(TOOLBAR_VIEWS_DATE);
        filterNames.add(TOOLBAR_VIEWS_LEVEL);
        filterNames.add(TOOLBAR_VIEWS_RESOURCE);

        for (int i = 0; i < filterIndexes.length; i++)
        {
            filterIndexes[i] = 0;
        }

        // set type to Analyzer if we loaded an SPA file
        if (SPVFrame.isSPAData())
        {
            filterIndexes[ComboTypes.TYPE.ordinal()] = indexSelectedSPA;
        }
    }

    /**
     * Restores the filter state from a saved view, unless a navigation hit is in progress, in
     * which case it returns at once. Highlight, indexes and names come from viewInfo, with
     * defaults when they are null. The combos are then reselected while inSetGanttViewInfo
     * suppresses navigation and refresh, and bAllFiltersAnyValue is recomputed.
     */
    public void setGanttViewInfo(GanttViewInfo viewInfo)
    {
        if (GanttGridMouseAdapter.isInNavigationHit())
        {
            return;
        }

        ganttViewInfo = viewInfo;

        bIsHighlight = viewInfo.isHighlight();

        // A saved list needs at least five entries, because the loop reads one per slot.
        ArrayList<Integer> indexes = viewInfo.getGanttFilterIndexes();
        if (indexes == null)
        {
            for (int i = 0; i < filterIndexes.length; i++)
            {
                filterIndexes[i] = 0;
            }

            // set type to Analyzer if we loaded an SPA file
            if (SPVFrame.isSPAData())
            {
                filterIndexes[ComboTypes.TYPE.ordinal()] = indexSelectedSPA;
            }
        }
        else
        {
            for (int i = 0; i < filterIndexes.length; i++)
            {
                filterIndexes[i] = indexes.get(i);
            }
        }

        // When no names are saved, setDefaultFilterNames clears the list again and also resets the
        // indexes.
        filterNames.clear();
        if (viewInfo.getGanttFilterNames() == null)
        {
            setDefaultFilterNames();
        }
        else
        {
            filterNames.addAll(viewInfo.getGanttFilterNames());
        }

        // In facelift mode the ribbon's highlight check box is synced to the restored flag.
        if (SPVFrame.isFacelift())
        {
            ((JPanelRibbon)JFrameRibbonTest.ribbonJPanel1.jPanelRibbon).jCheckBoxHighlight.
                    setSelected(bIsHighlight);
        }
        // The flag must be set before any combo selection changes, so that the actions triggered
        // below only re-register filters and do not log or refresh.
        inSetGanttViewInfo = true;

        // A saved filter name containing the localized all-tasks name is treated as no filter. The
        // name is cleared, the defaults are restored and they are written back into the view info.
        if (ganttViewInfo.getMppFilterName().contains(SPVStrings.getString("ALL_TASKS_FILTER_NAME")))
        {
            ganttViewInfo.setMppFilterName("");
            setDefaultFilterNames();
            ganttViewInfo.setGanttFilterNames(filterNames, getFilterIndexes());
        }

        if (viewInfo.isUsingMppFilterName())
        {
            for (int i = 0; i < filterIndexes.length; i++)
            {
                filterIndexes[i] = 0;
            }
            // setSelectedIndex throws for an index the combo does not have, for example a saved
            // level 6 when the rebuilt level combo has fewer items. Because one try covers all
            // five calls, a failure skips the combos after it.
            try
            {
                getComboStatus(false).setSelectedIndex(0);
                getComboType(false).setSelectedIndex(0);
                getComboDate(false).setSelectedIndex(0);
                getComboLevel(false).setSelectedIndex(0);
                getComboResource(false).setSelectedIndex(0);
            } catch (Exception e)
            {
            }
        }
        else
        {
            try
            {
                getComboStatus(false).setSelectedIndex(filterIndexes[ComboTypes.STATUS.ordinal()]);
                getComboType(false).setSelectedIndex(filterIndexes[ComboTypes.TYPE.ordinal()]);
                getComboDate(false).setSelectedIndex(filterIndexes[ComboTypes.DATE.ordinal()]);
                getComboLevel(false).setSelectedIndex(filterIndexes[ComboTypes.LEVEL.ordinal()]);
                getComboResource(false).setSelectedIndex(filterIndexes[ComboTypes.RESOURCE.ordinal()]);
            } catch (Exception e)
            {
            }
        }

        // This repeats the scan in comboBoxChanged, because restoring can change filterNames
        // without going through it.
        bAllFiltersAnyValue = true;

        SteelJFile steelJFile = SPVFrame.getSteeljFile();
        String typeFilter = filterNames.get(ComboTypes.TYPE.ordinal());
        for (String filterName0 : filterNames)
        {
            if (!steelJFile.isFilterAnyValue(filterName0))
            {
                bAllFiltersAnyValue = false;
                break;
            }
        }

        inSetGanttViewInfo = false;
    }

    /**
     * Registers five new any-value filters, one per slot, and stores their names. It needs an open
     * SteelJFile, because that file supplies the names.
     */
    public void createFilters()
    {
        SteelJFile steelJFile = SPVFrame.getSteeljFile();

        String filterName = steelJFile.addTaskFilter(listDefaultCriteria);
        filterNames.set(ComboTypes.STATUS.ordinal(), filterName);

        filterName = steelJFile.addTaskFilter(listDefaultCriteria);
        filterNames.set(ComboTypes.TYPE.ordinal(), filterName);

        filterName = steelJFile.addTaskFilter(listDefaultCriteria);
        filterNames.set(ComboTypes.DATE.ordinal(), filterName);

        filterName = steelJFile.addTaskFilter(listDefaultCriteria);
        filterNames.set(ComboTypes.LEVEL.ordinal(), filterName);

        filterName = steelJFile.addTaskFilter(listDefaultCriteria);
        filterNames.set(ComboTypes.RESOURCE.ordinal(), filterName);
    }

    /**
     * Tasks in the mpp file are loaded.  Add the levels and resources to the combo box.
     *
     * @param maxOutlineLevel Maximum number of levels to include in the combo box.
     */
    public void ganttTableModelLoaded(int maxOutlineLevel)
    {
        // The levels are rebuilt first and then the resources, so both combos reflect the newly
        // loaded tasks.
        this.levelsChanged(maxOutlineLevel);
        this.resourcesChanged();
    }

    /**
     * Add additional levels to the level combo box.
     * @param maxOutlineLevel The number of levels to load the combo box with.
     */
    private void levelsChanged(int maxOutlineLevel)
    {
        // Rebuilds the combo returned by getComboLevel(false) with the header, top level and then
        // "1" to maxOutlineLevel. For example, a maximum of 3 gives five items, and a maximum of 0
        // or less leaves just the first two.
        JComboBox cb = getComboLevel(false);
        cb.removeAllItems();

        cb.addItem(TOOLBAR_VIEWS_LEVEL);
        cb.addItem(TOOLBAR_VIEWS_LEVEL_TOP_LEVEL_TASKS);
        for (int i = 1; i <= maxOutlineLevel; i++)
        {
            cb.addItem(String.valueOf(i));
        }

        // In facelift mode the combo above is the ribbon's, so this bar's own level combo is
        // rebuilt the same way.
        if (SPVFrame.isFacelift())
        {
            // also populate the docked toolbar combo
            JComboBox cbFacelift = getComboLevel(true);
            cbFacelift.removeAllItems();

            cbFacelift.addItem(TOOLBAR_VIEWS_LEVEL);
            cbFacelift.addItem(TOOLBAR_VIEWS_LEVEL_TOP_LEVEL_TASKS);
            for (int i = 1; i <= maxOutlineLevel; i++)
            {
                cbFacelift.addItem(String.valueOf(i));
            }
        }
    }

    /**
     * Add all the resources to resources combo boxes on the toolbar and ribbon bars.
     */
    private void resourcesChanged()
    {
        // OutOfMemoryError is rethrown. Any other exception is logged and ends the method with
        // both resource lists unchanged.
        LinkedList<SteelJResource> resourcesList;
        try
        {
            resourcesList = SPVFrame.getSteeljFile().getAllResources();
        }
        catch (OutOfMemoryError error)
        {
            throw error;
        }
        catch (Exception e)
        {
            OutMan.severe("Resources failed to load in FilterBar.ganttTableModelLoaded()");
            return;
        }

        LinkedList<String> names = new LinkedList<String>();
        for (SteelJResource resource : resourcesList)
        {
            String resourceName = resource.getName();
            // Null and empty names are dropped and the rest are sorted alphabetically. Duplicate
            // names are kept.
            if (resourceName != null && resourceName.length() > 0)
            {
                names.add(resourceName);
            }
        }
        Collections.sort(names);

        // Unlike levelsChanged, this always fills this bar's own combo. In facelift mode it is
        // then handed to the frame.
        JComboBox cb = getComboResource(true);
        cb.removeAllItems();

        cb.addItem(TOOLBAR_VIEWS_RESOURCE);
        for (String name : names)
        {
            cb.addItem(name);
        }

        //also add resource groups
        String prefixText = SPVStrings.getString("RESOURCE_GROUP_PREFIX") + " ";
        // Group entries are appended after the sorted resources in the order the set iterates,
        // each with the prefix that getResourcesFilterCriteriaList strips.
        Set<String> grps = SPVFrame.getSteeljFile().getResourceGroupNames();
        for (String grp : grps)
        {
            cb.addItem(prefixText + grp);
        }

        if (SPVFrame.isFacelift())
        {
            ((JFrameRibbonTest)SPVFrame.spvFrame).setJComboBoxResource(cb);
        }
    }

    /**
     * This is a subproject event listener callback, and this bar takes no action for it.
     */
    public void subprojectOpening()
    {
    }

    public void subprojectOpened()
    {
    }

    /**
     * The subproject MPPView added new tasks to the master project.  Adjust levels accordingly.
     *
     * @param parentTask       The parent task from the master project to add the subproject tasks to.
     * @param newTasksAdded    The new tasks from the MPPViews.
     */
    public void subprojectTasksAdded(SteelJTask parentTask, List<SteelJTask> newTasksAdded)
    {
        // A null or empty list changes nothing. Otherwise the flag is raised around the rebuild so
        // the level action does not commit while items are replaced.
        if (newTasksAdded == null || newTasksAdded.size() <= 0)
        {
            return;
        }

        addingSubprojectInfo = true;
        if (ganttTableModel != null)
        {
            levelsChanged(ganttTableModel.getMaxOutlineLevel());
        }
        addingSubprojectInfo = false;
    }

    /**
     * A null or empty list changes nothing. Otherwise the resource combo is rebuilt with the flag
     * raised, so the rebuild does not commit a filter.
     */
    public void subprojectResourcesAdded(List<SteelJResource> newResourcesAdded)
    {
        if (newResourcesAdded == null || newResourcesAdded.size() <= 0)
        {
            return;
        }

        addingSubprojectInfo = true;
        resourcesChanged();
        addingSubprojectInfo = false;
    }

    /**
     * Keeps one criteria list per ComboTypes slot, addressed by ordinal.
     */
    public class FilterCriteriaArray
    {
        private ArrayList<LinkedList<SteelJFilterCriteria>> listCriteria =
                new ArrayList<LinkedList<SteelJFilterCriteria>>();

        public FilterCriteriaArray()
        {
            // RESOURCE's ordinal plus one gives 5, one list per slot.
            int size = ComboTypes.RESOURCE.ordinal() + 1;

            listCriteria.ensureCapacity(size);

            for (int i = 0; i < size; i++)
            {
                // Filling each index up front means that later get and set calls by ordinal never
                // go out of range.
                listCriteria.add(i, new LinkedList<SteelJFilterCriteria>());
            }
        }

        LinkedList<SteelJFilterCriteria> getCriteria(ComboTypes index)
        {
            return listCriteria.get(index.ordinal());
        }

        void setCriteria(ComboTypes index, LinkedList<SteelJFilterCriteria> filterCriteria)
        {
            listCriteria.set(index.ordinal(), filterCriteria);
        }
    }

    /**
     * Creates a filter bar.
     *
     * @param newSelection The name of the toolbar.
     * @param v            The view the filters apply to.
     * @param gantt        The value reported by isVisible().
     */
    public FilterBar(String newSelection, HasFilterBar v, boolean gantt)
    {
        super(newSelection);
        bAllFiltersAnyValue = false;
        // The flag has to be set before initialize, because initialize reads it to decide which
        // date choices to add.
        isVisible = gantt;
        initialize(v);
    }

    /**
     * Creates a visible filter bar bound to a gantt table model.
     *
     * @param newSelection The name of the toolbar.
     * @param v            The view the filters apply to.
     * @param model        The gantt table model used to rebuild the levels.
     */
    public FilterBar(String newSelection, HasFilterBar v, GanttTableModel model)
    {
        super(newSelection);
        isVisible = true;
        // The model is stored before initialize. This constructor is the only place it is set,
        // which subprojectTasksAdded relies on to rebuild the levels.
        ganttTableModel = model;
        bAllFiltersAnyValue = false;
        initialize(v);
    }
}
