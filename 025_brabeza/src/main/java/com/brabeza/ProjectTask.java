/*
 * Holds one scheduling task's values, filled from a TaskSource, from an MPXJ Task, or left at
 * defaults, and hands them out through getFieldValue, which maps an integer field code to one
 * field. The match methods run TextDateUtils tests over names, texts, notes or dates and record
 * the codes of the selected fields in a per-task list that getValidationErrors returns, so those
 * codes line up with getFieldValue. After construction, callers connect the task with addCallback,
 * setPendingTasks and resolveAssignments, createPredecessorList and buildSplitDates, which takes
 * its calendar from the first callback's owner. All instances share a pool of outline-level
 * Integers, one empty list and a string table built in the static initializer.
 */
package com.brabeza;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import net.sf.mpxj.ConstraintType;
import net.sf.mpxj.Duration;
import net.sf.mpxj.Task;

/**
 * Fields are package-private, so other classes in com.brabeza can read and set them directly; the
 * public getters cover only a few of them, and getFieldValue reaches the rest by field code.
 */
public class ProjectTask implements Entity {
    /**
     * Shared by every instance: buildSplitDates assigns this same list as splitDates whenever a
     * task has fewer than three splits, so adding to the list returned by getSplitDates would
     * change it for all such tasks at once.
     */
    private static final List emptyList;
    Number actualCost;
    Effort actualDuration;
    Date actualFinish;
    Number actualOvertimeCost;
    Effort actualOvertimeWork;
    Date actualStart;
    Effort actualWork;
    Number baselineCost;
    Effort baselineDuration;
    Date baselineFinish;
    Date baselineStart;
    Effort baselineWork;
    /**
     * Stays null until resolveAssignments builds it from the pending MPXJ tasks; addAssignments
     * appends to it and so needs it to exist first.
     */
    LinkedList resourceAssignments;
    Date constraintDate;
    Constraint constraintType;
    String contact;
    Number cost;
    /**
     * cost1 to cost10 are returned by getFieldValue under codes 28 to 37, in order, and only the
     * MPXJ Task constructor fills them, from getCost(1) to getCost(10).
     */
    Number cost1;
    Number cost2;
    Number cost3;
    Number cost4;
    Number cost5;
    Number cost6;
    Number cost7;
    Number cost8;
    Number cost9;
    Number cost10;
    Date createDate;
    Boolean critical;
    /**
     * date1 to date10 answer to codes 39 to 48; matchDate tests each of them when the search type
     * is not 1 to 4.
     */
    Date date1;
    Date date2;
    Date date3;
    Date date4;
    Date date5;
    Date date6;
    Date date7;
    Date date8;
    Date date9;
    Date date10;
    Date deadline;
    Effort duration;
    /**
     * duration1 to duration10 map to codes 50 to 59 and hold the MPXJ durations 1 to 10 wrapped in
     * Effort.
     */
    Effort duration1;
    Effort duration2;
    Effort duration3;
    Effort duration4;
    Effort duration5;
    Effort duration6;
    Effort duration7;
    Effort duration8;
    Effort duration9;
    Effort duration10;
    Boolean effortDriven;
    Boolean estimated;
    Boolean externalTask;
    Date finish;
    /**
     * finish1 to finish10 map to codes 62 to 71 and are among the dates matchDate tests one by one
     * in its catch-all branch.
     */
    Date finish1;
    Date finish2;
    Date finish3;
    Date finish4;
    Date finish5;
    Date finish6;
    Date finish7;
    Date finish8;
    Date finish9;
    Date finish10;
    Number fixedCost;
    FixedCostAccrual fixedCostAccrual;
    /**
     * flag1 to flag20 are primitives; getFieldValue boxes them as Boolean.TRUE or Boolean.FALSE
     * under codes 74 to 93.
     */
    boolean flag1;
    boolean flag2;
    boolean flag3;
    boolean flag4;
    boolean flag5;
    boolean flag6;
    boolean flag7;
    boolean flag8;
    boolean flag9;
    boolean flag10;
    boolean flag11;
    boolean flag12;
    boolean flag13;
    boolean flag14;
    boolean flag15;
    boolean flag16;
    boolean flag17;
    boolean flag18;
    boolean flag19;
    boolean flag20;
    boolean hideBar;
    String hyperlink;
    String hyperlinkAddress;
    String hyperlinkSubAddress;
    Integer id;
    /**
     * Becomes Boolean.TRUE the first time setText runs and is never reset, so it tells whether
     * text was ever assigned, even when the value assigned was null.
     */
    Boolean textSet;
    Boolean levelingCanSplit;
    Effort levelingDelay;
    Boolean levelAssignments;
    boolean marked;
    boolean milestone;
    String name;
    Notes notes;
    /**
     * number1 to number20 map to codes 98 to 117.
     */
    Number number1;
    Number number2;
    Number number3;
    Number number4;
    Number number5;
    Number number6;
    Number number7;
    Number number8;
    Number number9;
    Number number10;
    Number number11;
    Number number12;
    Number number13;
    Number number14;
    Number number15;
    Number number16;
    Number number17;
    Number number18;
    Number number19;
    Number number20;
    /**
     * outlineCode1 to outlineCode10 map to codes 118 to 127.
     */
    String outlineCode1;
    String outlineCode2;
    String outlineCode3;
    String outlineCode4;
    String outlineCode5;
    String outlineCode6;
    String outlineCode7;
    String outlineCode8;
    String outlineCode9;
    String outlineCode10;
    /*!
    Outline Level of Task.
    */
    Integer outlineLevel;
    String outlineNumber;
    Number overtimeCost;
    /*!
    Parent Task.
    */
    ProjectTask parent;
    Number percentageComplete;
    Number percentageWorkComplete;
    /*!
    Complex list of Task predecessors.
    */
    private PredecessorList predecessorList;
    /*!
    List of Task predecessors (simpler List interface).
    */
    private List predecessors;
    /*!
    Task predecessors.
    */
    private PredecessorSource predecessorSource;
    Date preleveledFinish;
    Date preleveledStart;
    /**
     * Starts at IntegerPool.defaultValue rather than null; the MPXJ constructor replaces it with
     * the Integer IntegerPool gives for the task's priority value.
     */
    Integer priority;
    Number remainingCost;
    Effort remainingDuration;
    Number remainingOvertimeCost;
    Effort remainingOvertimeWork;
    Effort remainingWork;
    /**
     * CallbackLink entries added through addCallback, kept without duplicates. buildSplitDates
     * takes its calendar from the owner of the first entry, and getNames builds its text from all
     * of them.
     */
    LinkedList callbacks;
    Date resume;
    boolean rollup;
    Date start;
    /**
     * start1 to start10 map to codes 140 to 149.
     */
    Date start1;
    Date start2;
    Date start3;
    Date start4;
    Date start5;
    Date start6;
    Date start7;
    Date start8;
    Date start9;
    Date start10;
    /*!
    Stop date; getStopOrStart falls back to start when it is not set.
    */
    Date stop;
    /*!
    Text assigned directly to current Task.
    */
    String text;
    /**
     * Integer ids collected by addId, without duplicates and never holding null; created with the
     * first id and returned under code 188.
     */
    LinkedList idList;
    /**
     * text1 to text30 map to codes 150 to 179, and matchTextFields records those same codes. The
     * TaskSource constructor fills only text1 to text20, leaving text21 to text30 null.
     */
    String text1;
    String text2;
    String text3;
    String text4;
    String text5;
    String text6;
    String text7;
    String text8;
    String text9;
    String text10;
    String text11;
    String text12;
    String text13;
    String text14;
    String text15;
    String text16;
    String text17;
    String text18;
    String text19;
    String text20;
    String text21;
    String text22;
    String text23;
    String text24;
    String text25;
    String text26;
    String text27;
    String text28;
    String text29;
    String text30;
    TaskTypeCode type;
    boolean summary;
    Integer uniqueId;
    String wbs;
    /**
     * For tasks built from a TaskSource this is the very same Effort object as duration, not a
     * separate value.
     */
    Effort work;
    /*!
    Total slack of the Task.
    */
    Effort totalSlack;
    /*!
    Dates computed from the start and the split durations by buildSplitDates.
    */
    List splitDates;
    /*!
    Split durations of the Task.
    */
    List splits;
    /**
     * One Effort per entry of splits, rebuilt on every call to buildSplitDates, including entries
     * whose Duration is null.
     */
    List splitDurations;
    /*!
    WorkCalendar of Task.
    */
    WorkCalendar calendar;
    /**
     * MPXJ Task objects waiting to become resource assignments; resolveAssignments consumes this
     * list and then drops it.
     */
    List pendingTasks;
    /**
     * Field codes recorded by the last match call. Each match method clears it first, so it only
     * describes the most recent search. The no-argument constructor leaves it null, so
     * initValidationErrors must run before any match or clear call.
     */
    private Vector validationErrors;
    /**
     * Result of getNames, computed once and kept; addCallback does not reset it, so links added
     * after the first getNames call are not reflected in later results.
     */
    private String cachedNames;
    /**
     * Pool of outline-level Integers shared by all tasks. assignOutlineLevel fills it with 1 to 10
     * on first use and appends any other level it meets, so tasks with equal levels end up holding
     * the same Integer object.
     */
    private static LinkedList availableIds;
    /*!
    Depth given at construction, passed on to the predecessor list.
    */
    private int depth;
    /**
     * Three entries built by the static initializer: index 0 is passed to Flags.findCalendar as
     * the fallback calendar, index 1 is the message of the exception thrown by
     * getValidationErrors, and index 2 is the outline-number suffix the MPXJ constructor looks
     * for.
     */
    private static String[] strings;

    /**
     * Builds a task from a TaskSource, copying only the basic schedule fields, name, identifiers,
     * notes, percentage, WBS, predecessor source and text1 to text20; every other field keeps the
     * default from the reset block.
     */
    public ProjectTask(TaskSource taskSource) {
        // Reads the static Flags.enabled once at entry; the last step of the constructor may write
        // its inverse back.
        boolean enabled = Flags.enabled;
        // The reset block leaves every object field null except critical, effortDriven, estimated,
        // externalTask and textSet, which start as Boolean.FALSE, and priority, which starts at
        // IntegerPool.defaultValue; primitives start false or 0.
        this.actualCost = null;
        this.actualDuration = null;
        this.actualFinish = null;
        this.actualOvertimeCost = null;
        this.actualOvertimeWork = null;
        this.actualStart = null;
        this.actualWork = null;
        this.baselineCost = null;
        this.baselineDuration = null;
        this.baselineFinish = null;
        this.baselineStart = null;
        this.baselineWork = null;
        this.resourceAssignments = null;
        this.constraintDate = null;
        this.constraintType = null;
        this.contact = null;
        this.cost = null;
        this.cost1 = null;
        this.cost2 = null;
        this.cost3 = null;
        this.cost4 = null;
        this.cost5 = null;
        this.cost6 = null;
        this.cost7 = null;
        this.cost8 = null;
        this.cost9 = null;
        this.cost10 = null;
        this.createDate = null;
        this.critical = Boolean.FALSE;
        this.date1 = null;
        this.date2 = null;
        this.date3 = null;
        this.date4 = null;
        this.date5 = null;
        this.date6 = null;
        this.date7 = null;
        this.date8 = null;
        this.date9 = null;
        this.date10 = null;
        this.deadline = null;
        this.duration = null;
        this.duration1 = null;
        this.duration2 = null;
        this.duration3 = null;
        this.duration4 = null;
        this.duration5 = null;
        this.duration6 = null;
        this.duration7 = null;
        this.duration8 = null;
        this.duration9 = null;
        this.duration10 = null;
        this.effortDriven = Boolean.FALSE;
        this.estimated = Boolean.FALSE;
        this.externalTask = Boolean.FALSE;
        this.finish = null;
        this.finish1 = null;
        this.finish2 = null;
        this.finish3 = null;
        this.finish4 = null;
        this.finish5 = null;
        this.finish6 = null;
        this.finish7 = null;
        this.finish8 = null;
        this.finish9 = null;
        this.finish10 = null;
        this.fixedCost = null;
        this.fixedCostAccrual = null;
        this.flag1 = false;
        this.flag2 = false;
        this.flag3 = false;
        this.flag4 = false;
        this.flag5 = false;
        this.flag6 = false;
        this.flag7 = false;
        this.flag8 = false;
        this.flag9 = false;
        this.flag10 = false;
        this.flag11 = false;
        this.flag12 = false;
        this.flag13 = false;
        this.flag14 = false;
        this.flag15 = false;
        this.flag16 = false;
        this.flag17 = false;
        this.flag18 = false;
        this.flag19 = false;
        this.flag20 = false;
        this.hideBar = false;
        this.hyperlink = null;
        this.hyperlinkAddress = null;
        this.hyperlinkSubAddress = null;
        this.id = null;
        this.textSet = Boolean.FALSE;
        this.levelingCanSplit = null;
        this.levelingDelay = null;
        this.levelAssignments = null;
        this.marked = false;
        this.milestone = false;
        this.name = null;
        this.notes = null;
        this.number1 = null;
        this.number2 = null;
        this.number3 = null;
        this.number4 = null;
        this.number5 = null;
        this.number6 = null;
        this.number7 = null;
        this.number8 = null;
        this.number9 = null;
        this.number10 = null;
        this.number11 = null;
        this.number12 = null;
        this.number13 = null;
        this.number14 = null;
        this.number15 = null;
        this.number16 = null;
        this.number17 = null;
        this.number18 = null;
        this.number19 = null;
        this.number20 = null;
        this.outlineCode1 = null;
        this.outlineCode2 = null;
        this.outlineCode3 = null;
        this.outlineCode4 = null;
        this.outlineCode5 = null;
        this.outlineCode6 = null;
        this.outlineCode7 = null;
        this.outlineCode8 = null;
        this.outlineCode9 = null;
        this.outlineCode10 = null;
        this.outlineLevel = null;
        this.outlineNumber = null;
        this.overtimeCost = null;
        this.parent = null;
        this.percentageComplete = null;
        this.percentageWorkComplete = null;
        this.predecessorList = null;
        this.predecessors = null;
        this.predecessorSource = null;
        this.preleveledFinish = null;
        this.preleveledStart = null;
        this.priority = IntegerPool.defaultValue;
        this.remainingCost = null;
        this.remainingDuration = null;
        this.remainingOvertimeCost = null;
        this.remainingOvertimeWork = null;
        this.remainingWork = null;
        this.callbacks = null;
        this.resume = null;
        this.rollup = false;
        this.start = null;
        this.start1 = null;
        this.start2 = null;
        this.start3 = null;
        this.start4 = null;
        this.start5 = null;
        this.start6 = null;
        this.start7 = null;
        this.start8 = null;
        this.start9 = null;
        this.start10 = null;
        this.stop = null;
        this.text = null;
        this.idList = null;
        this.text1 = null;
        this.text2 = null;
        this.text3 = null;
        this.text4 = null;
        this.text5 = null;
        this.text6 = null;
        this.text7 = null;
        this.text8 = null;
        this.text9 = null;
        this.text10 = null;
        this.text11 = null;
        this.text12 = null;
        this.text13 = null;
        this.text14 = null;
        this.text15 = null;
        this.text16 = null;
        this.text17 = null;
        this.text18 = null;
        this.text19 = null;
        this.text20 = null;
        this.text21 = null;
        this.text22 = null;
        this.text23 = null;
        this.text24 = null;
        this.text25 = null;
        this.text26 = null;
        this.text27 = null;
        this.text28 = null;
        this.text29 = null;
        this.text30 = null;
        this.type = null;
        this.summary = false;
        this.uniqueId = null;
        this.wbs = null;
        this.work = null;
        this.totalSlack = null;
        this.splitDates = null;
        this.splits = null;
        this.splitDurations = null;
        this.calendar = null;
        this.pendingTasks = null;
        this.validationErrors = null;
        this.cachedNames = null;
        this.depth = 0;
        this.finish = taskSource.getFinish();
        this.id = taskSource.getId();
        this.name = taskSource.getName();
        this.outlineLevel = taskSource.getOutlineLevel();
        this.outlineNumber = taskSource.getOutlineNumber();
        // Unlike the other two constructors, this one creates the callback list up front, so
        // addCallback never takes its null-list branch for these tasks.
        this.callbacks = new LinkedList();
        this.start = taskSource.getStart();
        this.summary = taskSource.isSummary();
        this.uniqueId = taskSource.getUniqueId();
        this.milestone = taskSource.isMilestone();
        this.critical = taskSource.getCritical();
        // The source Duration is wrapped in a new Effort; work on the next line reuses this same
        // object.
        this.duration = new Effort(taskSource.getDuration());
        this.work = this.duration;
        // Type code 0 is fixed here; the MPXJ constructor takes the code from the task instead.
        this.type = new TaskTypeCode(0);
        // Notes always wraps the source value, so notes is never null on this path and
        // getFieldValue(184) and matchNotes can call getText on it.
        this.notes = new Notes(taskSource.getNotes());
        this.percentageComplete = taskSource.getPercentageComplete();
        this.wbs = taskSource.getWbs();
        this.text1 = taskSource.getText1();
        this.text2 = taskSource.getText2();
        this.text3 = taskSource.getText3();
        this.text4 = taskSource.getText4();
        this.text5 = taskSource.getText5();
        this.text6 = taskSource.getText6();
        this.text7 = taskSource.getText7();
        this.text8 = taskSource.getText8();
        this.text9 = taskSource.getText9();
        this.text10 = taskSource.getText10();
        this.text11 = taskSource.getText11();
        this.text12 = taskSource.getText12();
        this.text13 = taskSource.getText13();
        this.text14 = taskSource.getText14();
        this.text15 = taskSource.getText15();
        this.text16 = taskSource.getText16();
        this.text17 = taskSource.getText17();
        this.text18 = taskSource.getText18();
        this.text19 = taskSource.getText19();
        this.text20 = taskSource.getText20();
        // Only stored here; createPredecessorList turns it into a PredecessorList, and only when
        // no MPXJ predecessor list is present.
        this.predecessorSource = taskSource.getPredecessorSource();
        // Creates the empty error Vector that the match methods and clearValidationErrors rely on.
        initValidationErrors();
        // When FlagType.count is non-zero, the static Flags.enabled is set to the inverse of the
        // value read at entry; every later reader of that flag, including other tasks'
        // constructors and methods, sees the change.
        if (FlagType.count != 0) {
            Flags.enabled = !enabled;
        }
    }

    /**
     * Creates a task with every field at its default. validationErrors, callbacks, notes and
     * duration all stay null, so initValidationErrors has to be called before any match method,
     * and notes must be assigned before getFieldValue(184) or matchNotes is used.
     */
    public ProjectTask() {
        this.actualCost = null;
        this.actualDuration = null;
        this.actualFinish = null;
        this.actualOvertimeCost = null;
        this.actualOvertimeWork = null;
        this.actualStart = null;
        this.actualWork = null;
        this.baselineCost = null;
        this.baselineDuration = null;
        this.baselineFinish = null;
        this.baselineStart = null;
        this.baselineWork = null;
        this.resourceAssignments = null;
        this.constraintDate = null;
        this.constraintType = null;
        this.contact = null;
        this.cost = null;
        this.cost1 = null;
        this.cost2 = null;
        this.cost3 = null;
        this.cost4 = null;
        this.cost5 = null;
        this.cost6 = null;
        this.cost7 = null;
        this.cost8 = null;
        this.cost9 = null;
        this.cost10 = null;
        this.createDate = null;
        this.critical = Boolean.FALSE;
        this.date1 = null;
        this.date2 = null;
        this.date3 = null;
        this.date4 = null;
        this.date5 = null;
        this.date6 = null;
        this.date7 = null;
        this.date8 = null;
        this.date9 = null;
        this.date10 = null;
        this.deadline = null;
        this.duration = null;
        this.duration1 = null;
        this.duration2 = null;
        this.duration3 = null;
        this.duration4 = null;
        this.duration5 = null;
        this.duration6 = null;
        this.duration7 = null;
        this.duration8 = null;
        this.duration9 = null;
        this.duration10 = null;
        this.effortDriven = Boolean.FALSE;
        this.estimated = Boolean.FALSE;
        this.externalTask = Boolean.FALSE;
        this.finish = null;
        this.finish1 = null;
        this.finish2 = null;
        this.finish3 = null;
        this.finish4 = null;
        this.finish5 = null;
        this.finish6 = null;
        this.finish7 = null;
        this.finish8 = null;
        this.finish9 = null;
        this.finish10 = null;
        this.fixedCost = null;
        this.fixedCostAccrual = null;
        this.flag1 = false;
        this.flag2 = false;
        this.flag3 = false;
        this.flag4 = false;
        this.flag5 = false;
        this.flag6 = false;
        this.flag7 = false;
        this.flag8 = false;
        this.flag9 = false;
        this.flag10 = false;
        this.flag11 = false;
        this.flag12 = false;
        this.flag13 = false;
        this.flag14 = false;
        this.flag15 = false;
        this.flag16 = false;
        this.flag17 = false;
        this.flag18 = false;
        this.flag19 = false;
        this.flag20 = false;
        this.hideBar = false;
        this.hyperlink = null;
        this.hyperlinkAddress = null;
        this.hyperlinkSubAddress = null;
        this.id = null;
        this.textSet = Boolean.FALSE;
        this.levelingCanSplit = null;
        this.levelingDelay = null;
        this.levelAssignments = null;
        this.marked = false;
        this.milestone = false;
        this.name = null;
        this.notes = null;
        this.number1 = null;
        this.number2 = null;
        this.number3 = null;
        this.number4 = null;
        this.number5 = null;
        this.number6 = null;
        this.number7 = null;
        this.number8 = null;
        this.number9 = null;
        this.number10 = null;
        this.number11 = null;
        this.number12 = null;
        this.number13 = null;
        this.number14 = null;
        this.number15 = null;
        this.number16 = null;
        this.number17 = null;
        this.number18 = null;
        this.number19 = null;
        this.number20 = null;
        this.outlineCode1 = null;
        this.outlineCode2 = null;
        this.outlineCode3 = null;
        this.outlineCode4 = null;
        this.outlineCode5 = null;
        this.outlineCode6 = null;
        this.outlineCode7 = null;
        this.outlineCode8 = null;
        this.outlineCode9 = null;
        this.outlineCode10 = null;
        this.outlineLevel = null;
        this.outlineNumber = null;
        this.overtimeCost = null;
        this.parent = null;
        this.percentageComplete = null;
        this.percentageWorkComplete = null;
        this.predecessorList = null;
        this.predecessors = null;
        this.predecessorSource = null;
        this.preleveledFinish = null;
        this.preleveledStart = null;
        this.priority = IntegerPool.defaultValue;
        this.remainingCost = null;
        this.remainingDuration = null;
        this.remainingOvertimeCost = null;
        this.remainingOvertimeWork = null;
        this.remainingWork = null;
        this.callbacks = null;
        this.resume = null;
        this.rollup = false;
        this.start = null;
        this.start1 = null;
        this.start2 = null;
        this.start3 = null;
        this.start4 = null;
        this.start5 = null;
        this.start6 = null;
        this.start7 = null;
        this.start8 = null;
        this.start9 = null;
        this.start10 = null;
        this.stop = null;
        this.text = null;
        this.idList = null;
        this.text1 = null;
        this.text2 = null;
        this.text3 = null;
        this.text4 = null;
        this.text5 = null;
        this.text6 = null;
        this.text7 = null;
        this.text8 = null;
        this.text9 = null;
        this.text10 = null;
        this.text11 = null;
        this.text12 = null;
        this.text13 = null;
        this.text14 = null;
        this.text15 = null;
        this.text16 = null;
        this.text17 = null;
        this.text18 = null;
        this.text19 = null;
        this.text20 = null;
        this.text21 = null;
        this.text22 = null;
        this.text23 = null;
        this.text24 = null;
        this.text25 = null;
        this.text26 = null;
        this.text27 = null;
        this.text28 = null;
        this.text29 = null;
        this.text30 = null;
        this.type = null;
        this.summary = false;
        this.uniqueId = null;
        this.wbs = null;
        this.work = null;
        this.totalSlack = null;
        this.splitDates = null;
        this.splits = null;
        this.splitDurations = null;
        this.calendar = null;
        this.pendingTasks = null;
        this.validationErrors = null;
        this.cachedNames = null;
        this.depth = 0;
    }

    /**
     * Copies an MPXJ Task into this object, wrapping durations in Effort, the constraint type in
     * Constraint and notes in Notes, and keeps its predecessors and splits for later processing.
     * depth is stored and passed on when createPredecessorList builds the PredecessorList.
     */
    public ProjectTask(Task task, int depth) {
        // Read once at entry and consulted in the outline-number step below.
        boolean enabled = Flags.enabled;
        this.actualCost = null;
        this.actualDuration = null;
        this.actualFinish = null;
        this.actualOvertimeCost = null;
        this.actualOvertimeWork = null;
        this.actualStart = null;
        this.actualWork = null;
        this.baselineCost = null;
        this.baselineDuration = null;
        this.baselineFinish = null;
        this.baselineStart = null;
        this.baselineWork = null;
        this.resourceAssignments = null;
        this.constraintDate = null;
        this.constraintType = null;
        this.contact = null;
        this.cost = null;
        this.cost1 = null;
        this.cost2 = null;
        this.cost3 = null;
        this.cost4 = null;
        this.cost5 = null;
        this.cost6 = null;
        this.cost7 = null;
        this.cost8 = null;
        this.cost9 = null;
        this.cost10 = null;
        this.createDate = null;
        this.critical = Boolean.FALSE;
        this.date1 = null;
        this.date2 = null;
        this.date3 = null;
        this.date4 = null;
        this.date5 = null;
        this.date6 = null;
        this.date7 = null;
        this.date8 = null;
        this.date9 = null;
        this.date10 = null;
        this.deadline = null;
        this.duration = null;
        this.duration1 = null;
        this.duration2 = null;
        this.duration3 = null;
        this.duration4 = null;
        this.duration5 = null;
        this.duration6 = null;
        this.duration7 = null;
        this.duration8 = null;
        this.duration9 = null;
        this.duration10 = null;
        this.effortDriven = Boolean.FALSE;
        this.estimated = Boolean.FALSE;
        this.externalTask = Boolean.FALSE;
        this.finish = null;
        this.finish1 = null;
        this.finish2 = null;
        this.finish3 = null;
        this.finish4 = null;
        this.finish5 = null;
        this.finish6 = null;
        this.finish7 = null;
        this.finish8 = null;
        this.finish9 = null;
        this.finish10 = null;
        this.fixedCost = null;
        this.fixedCostAccrual = null;
        this.flag1 = false;
        this.flag2 = false;
        this.flag3 = false;
        this.flag4 = false;
        this.flag5 = false;
        this.flag6 = false;
        this.flag7 = false;
        this.flag8 = false;
        this.flag9 = false;
        this.flag10 = false;
        this.flag11 = false;
        this.flag12 = false;
        this.flag13 = false;
        this.flag14 = false;
        this.flag15 = false;
        this.flag16 = false;
        this.flag17 = false;
        this.flag18 = false;
        this.flag19 = false;
        this.flag20 = false;
        this.hideBar = false;
        this.hyperlink = null;
        this.hyperlinkAddress = null;
        this.hyperlinkSubAddress = null;
        this.id = null;
        this.textSet = Boolean.FALSE;
        this.levelingCanSplit = null;
        this.levelingDelay = null;
        this.levelAssignments = null;
        this.marked = false;
        this.milestone = false;
        this.name = null;
        this.notes = null;
        this.number1 = null;
        this.number2 = null;
        this.number3 = null;
        this.number4 = null;
        this.number5 = null;
        this.number6 = null;
        this.number7 = null;
        this.number8 = null;
        this.number9 = null;
        this.number10 = null;
        this.number11 = null;
        this.number12 = null;
        this.number13 = null;
        this.number14 = null;
        this.number15 = null;
        this.number16 = null;
        this.number17 = null;
        this.number18 = null;
        this.number19 = null;
        this.number20 = null;
        this.outlineCode1 = null;
        this.outlineCode2 = null;
        this.outlineCode3 = null;
        this.outlineCode4 = null;
        this.outlineCode5 = null;
        this.outlineCode6 = null;
        this.outlineCode7 = null;
        this.outlineCode8 = null;
        this.outlineCode9 = null;
        this.outlineCode10 = null;
        this.outlineLevel = null;
        this.outlineNumber = null;
        this.overtimeCost = null;
        this.parent = null;
        this.percentageComplete = null;
        this.percentageWorkComplete = null;
        this.predecessorList = null;
        this.predecessors = null;
        this.predecessorSource = null;
        this.preleveledFinish = null;
        this.preleveledStart = null;
        this.priority = IntegerPool.defaultValue;
        this.remainingCost = null;
        this.remainingDuration = null;
        this.remainingOvertimeCost = null;
        this.remainingOvertimeWork = null;
        this.remainingWork = null;
        this.callbacks = null;
        this.resume = null;
        this.rollup = false;
        this.start = null;
        this.start1 = null;
        this.start2 = null;
        this.start3 = null;
        this.start4 = null;
        this.start5 = null;
        this.start6 = null;
        this.start7 = null;
        this.start8 = null;
        this.start9 = null;
        this.start10 = null;
        this.stop = null;
        this.text = null;
        this.idList = null;
        this.text1 = null;
        this.text2 = null;
        this.text3 = null;
        this.text4 = null;
        this.text5 = null;
        this.text6 = null;
        this.text7 = null;
        this.text8 = null;
        this.text9 = null;
        this.text10 = null;
        this.text11 = null;
        this.text12 = null;
        this.text13 = null;
        this.text14 = null;
        this.text15 = null;
        this.text16 = null;
        this.text17 = null;
        this.text18 = null;
        this.text19 = null;
        this.text20 = null;
        this.text21 = null;
        this.text22 = null;
        this.text23 = null;
        this.text24 = null;
        this.text25 = null;
        this.text26 = null;
        this.text27 = null;
        this.text28 = null;
        this.text29 = null;
        this.text30 = null;
        this.type = null;
        this.summary = false;
        this.uniqueId = null;
        this.wbs = null;
        this.work = null;
        this.totalSlack = null;
        this.splitDates = null;
        this.splits = null;
        this.splitDurations = null;
        this.calendar = null;
        this.pendingTasks = null;
        this.validationErrors = null;
        this.cachedNames = null;
        this.depth = 0;
        // From here fields are taken from the MPXJ task; fields this part does not touch, such as
        // resourceAssignments, callbacks, text, idList, calendar and pendingTasks, keep the
        // defaults from the reset above.
        this.actualCost = task.getActualCost();
        // Durations and work amounts are wrapped in new Effort objects, while costs and dates are
        // stored exactly as the MPXJ task returns them.
        this.actualDuration = new Effort(task.getActualDuration());
        this.actualFinish = task.getActualFinish();
        this.actualOvertimeCost = task.getActualOvertimeCost();
        this.actualOvertimeWork = new Effort(task.getActualOvertimeWork());
        this.actualStart = task.getActualStart();
        this.actualWork = new Effort(task.getActualWork());
        this.baselineCost = task.getBaselineCost();
        this.baselineDuration = new Effort(task.getBaselineDuration());
        this.baselineFinish = task.getBaselineFinish();
        this.baselineStart = task.getBaselineStart();
        this.baselineWork = new Effort(task.getBaselineWork());
        this.constraintDate = task.getConstraintDate();
        // The MPXJ ConstraintType is wrapped in the program's Constraint type before it is stored,
        // so getFieldValue(25) returns a Constraint, not the MPXJ value.
        ConstraintType constraintType = task.getConstraintType();
        Constraint constraint = new Constraint(constraintType);
        this.constraintType = constraint;
        this.contact = task.getContact();
        this.cost = task.getCost();
        // The indexed MPXJ getters are read from index 1 to 10 into the numbered fields; the same
        // pattern repeats for dates, durations, finishes, flags, numbers, outline codes, starts
        // and texts.
        this.cost1 = task.getCost(1);
        this.cost2 = task.getCost(2);
        this.cost3 = task.getCost(3);
        this.cost4 = task.getCost(4);
        this.cost5 = task.getCost(5);
        this.cost6 = task.getCost(6);
        this.cost7 = task.getCost(7);
        this.cost8 = task.getCost(8);
        this.cost9 = task.getCost(9);
        this.cost10 = task.getCost(10);
        this.createDate = task.getCreateDate();
        this.date1 = task.getDate(1);
        this.date2 = task.getDate(2);
        this.date3 = task.getDate(3);
        this.date4 = task.getDate(4);
        this.date5 = task.getDate(5);
        this.date6 = task.getDate(6);
        this.date7 = task.getDate(7);
        this.date8 = task.getDate(8);
        this.date9 = task.getDate(9);
        this.date10 = task.getDate(10);
        this.deadline = task.getDeadline();
        this.duration = new Effort(task.getDuration());
        this.duration1 = new Effort(task.getDuration(1));
        this.duration2 = new Effort(task.getDuration(2));
        this.duration3 = new Effort(task.getDuration(3));
        this.duration4 = new Effort(task.getDuration(4));
        this.duration5 = new Effort(task.getDuration(5));
        this.duration6 = new Effort(task.getDuration(6));
        this.duration7 = new Effort(task.getDuration(7));
        this.duration8 = new Effort(task.getDuration(8));
        this.duration9 = new Effort(task.getDuration(9));
        this.duration10 = new Effort(task.getDuration(10));
        // new Boolean creates fresh instances, so effortDriven, estimated, levelingCanSplit and
        // levelAssignments must be compared with equals, not against Boolean.TRUE by reference;
        // externalTask on the next line uses the shared constants instead.
        this.effortDriven = new Boolean(task.getEffortDriven());
        this.externalTask = task.getExternalTask() ? Boolean.TRUE : Boolean.FALSE;
        this.estimated = new Boolean(task.getEstimated());
        this.finish = task.getFinish();
        this.finish1 = task.getFinish(1);
        this.finish2 = task.getFinish(2);
        this.finish3 = task.getFinish(3);
        this.finish4 = task.getFinish(4);
        this.finish5 = task.getFinish(5);
        this.finish6 = task.getFinish(6);
        this.finish7 = task.getFinish(7);
        this.finish8 = task.getFinish(8);
        this.finish9 = task.getFinish(9);
        this.finish10 = task.getFinish(10);
        this.fixedCost = task.getFixedCost();
        // The accrual is translated through its numeric value with FixedCostAccrual.fromType,
        // which needs getFixedCostAccrual to return a non-null value.
        this.fixedCostAccrual = FixedCostAccrual.fromType(task.getFixedCostAccrual().getValue());
        this.flag1 = task.getFlag(1);
        this.flag2 = task.getFlag(2);
        this.flag3 = task.getFlag(3);
        this.flag4 = task.getFlag(4);
        this.flag5 = task.getFlag(5);
        this.flag6 = task.getFlag(6);
        this.flag7 = task.getFlag(7);
        this.flag8 = task.getFlag(8);
        this.flag9 = task.getFlag(9);
        this.flag10 = task.getFlag(10);
        this.flag11 = task.getFlag(11);
        this.flag12 = task.getFlag(12);
        this.flag13 = task.getFlag(13);
        this.flag14 = task.getFlag(14);
        this.flag15 = task.getFlag(15);
        this.flag16 = task.getFlag(16);
        this.flag17 = task.getFlag(17);
        this.flag18 = task.getFlag(18);
        this.flag19 = task.getFlag(19);
        this.flag20 = task.getFlag(20);
        this.hideBar = task.getHideBar();
        this.hyperlink = task.getHyperlink();
        this.hyperlinkAddress = task.getHyperlinkAddress();
        this.hyperlinkSubAddress = task.getHyperlinkSubAddress();
        this.id = task.getID();
        this.levelingCanSplit = new Boolean(task.getLevelingCanSplit());
        this.levelingDelay = new Effort(task.getLevelingDelay());
        this.levelAssignments = new Boolean(task.getLevelAssignments());
        this.marked = task.getMarked();
        this.milestone = task.getMilestone();
        this.name = task.getName();
        this.notes = new Notes(task.getNotes());
        this.number1 = task.getNumber(1);
        this.number2 = task.getNumber(2);
        this.number3 = task.getNumber(3);
        this.number4 = task.getNumber(4);
        this.number5 = task.getNumber(5);
        this.number6 = task.getNumber(6);
        this.number7 = task.getNumber(7);
        this.number8 = task.getNumber(8);
        this.number9 = task.getNumber(9);
        this.number10 = task.getNumber(10);
        this.number11 = task.getNumber(11);
        this.number12 = task.getNumber(12);
        this.number13 = task.getNumber(13);
        this.number14 = task.getNumber(14);
        this.number15 = task.getNumber(15);
        this.number16 = task.getNumber(16);
        this.number17 = task.getNumber(17);
        this.number18 = task.getNumber(18);
        this.number19 = task.getNumber(19);
        this.number20 = task.getNumber(20);
        this.outlineCode1 = task.getOutlineCode(1);
        this.outlineCode2 = task.getOutlineCode(2);
        this.outlineCode3 = task.getOutlineCode(3);
        this.outlineCode4 = task.getOutlineCode(4);
        this.outlineCode5 = task.getOutlineCode(5);
        this.outlineCode6 = task.getOutlineCode(6);
        this.outlineCode7 = task.getOutlineCode(7);
        this.outlineCode8 = task.getOutlineCode(8);
        this.outlineCode9 = task.getOutlineCode(9);
        this.outlineCode10 = task.getOutlineCode(10);
        // Stored as MPXJ returns it; assignOutlineLevel later replaces it with a pooled Integer.
        this.outlineLevel = task.getOutlineLevel();
        // A missing outline number becomes an empty string, so getOutlineNumber never returns null
        // for tasks built here; a number ending with strings[2] loses its last two characters.
        String outlineNumber = task.getOutlineNumber();
        if (outlineNumber == null) {
            outlineNumber = "";
        } else if (outlineNumber.endsWith(strings[2])) {
            outlineNumber = outlineNumber.substring(0, outlineNumber.length() - 2);
            if (enabled) {
                int count = FlagType.count;
                FlagType.count = count + 1;
                outlineNumber = "";
            }
        }
        this.outlineNumber = outlineNumber;
        this.overtimeCost = task.getOvertimeCost();
        // The parent link is left for setParent; the MPXJ parent task is not carried over.
        this.parent = null;
        // Percentages are cut to whole numbers by intValue, so 62.5 becomes 62; both MPXJ values
        // must be non-null for this to succeed.
        this.percentageComplete = new Integer(task.getPercentageComplete().intValue());
        this.percentageWorkComplete = new Integer(task.getPercentageWorkComplete().intValue());
        // The raw MPXJ predecessor list is kept; createPredecessorList later wraps it together
        // with the depth.
        this.predecessors = task.getPredecessors();
        this.preleveledFinish = task.getPreleveledFinish();
        this.preleveledStart = task.getPreleveledStart();
        // The priority's numeric value is looked up through IntegerPool.valueOf rather than boxed
        // directly.
        this.priority = IntegerPool.valueOf(task.getPriority().getValue());
        this.remainingCost = task.getRemainingCost();
        this.remainingDuration = new Effort(task.getRemainingDuration());
        this.remainingOvertimeCost = task.getRemainingOvertimeCost();
        this.remainingOvertimeWork = new Effort(task.getRemainingOvertimeWork());
        this.remainingWork = new Effort(task.getRemainingWork());
        this.resume = task.getResume();
        this.rollup = task.getRollup();
        this.start = task.getStart();
        this.start1 = task.getStart(1);
        this.start2 = task.getStart(2);
        this.start3 = task.getStart(3);
        this.start4 = task.getStart(4);
        this.start5 = task.getStart(5);
        this.start6 = task.getStart(6);
        this.start7 = task.getStart(7);
        this.start8 = task.getStart(8);
        this.start9 = task.getStart(9);
        this.start10 = task.getStart(10);
        this.stop = task.getStop();
        this.text1 = task.getText(1);
        this.text2 = task.getText(2);
        this.text3 = task.getText(3);
        this.text4 = task.getText(4);
        this.text5 = task.getText(5);
        this.text6 = task.getText(6);
        this.text7 = task.getText(7);
        this.text8 = task.getText(8);
        this.text9 = task.getText(9);
        this.text10 = task.getText(10);
        this.text11 = task.getText(11);
        this.text12 = task.getText(12);
        this.text13 = task.getText(13);
        this.text14 = task.getText(14);
        this.text15 = task.getText(15);
        this.text16 = task.getText(16);
        this.text17 = task.getText(17);
        this.text18 = task.getText(18);
        this.text19 = task.getText(19);
        this.text20 = task.getText(20);
        this.text21 = task.getText(21);
        this.text22 = task.getText(22);
        this.text23 = task.getText(23);
        this.text24 = task.getText(24);
        this.text25 = task.getText(25);
        this.text26 = task.getText(26);
        this.text27 = task.getText(27);
        this.text28 = task.getText(28);
        this.text29 = task.getText(29);
        this.text30 = task.getText(30);
        // The type code comes from the task through TaskTypeCode, instead of the fixed 0 used for
        // TaskSource tasks.
        this.type = new TaskTypeCode(task.getType());
        this.summary = task.getSummary();
        this.uniqueId = task.getUniqueID();
        this.wbs = task.getWBS();
        this.work = new Effort(task.getWork());
        // Total slack is wrapped like the other durations and returned under code 192.
        this.totalSlack = new Effort(task.getTotalSlack());
        // A task without duration finishes where it starts.
        if (this.duration.getAmount() == 0.0d && this.finish.compareTo(this.start) != 0) {
            // Example: a zero-length task copied with start at 9:00 and finish at 17:00 the same
            // day ends with finish equal to start, 9:00. The check needs finish and start to be
            // non-null whenever the amount is zero.
            this.finish = this.start;
        }
        // Set after the reset above put it at 0; createPredecessorList passes it to
        // PredecessorList.
        this.depth = depth;
        // Kept as the MPXJ list of Duration entries; buildSplitDates later turns it into
        // splitDurations and splitDates.
        this.splits = task.getSplits();
        initValidationErrors();
    }

    /**
     * Converts the split durations into Effort values and work-calendar dates. Each call replaces
     * the earlier splitDurations and splitDates, so it can be repeated after the callbacks or the
     * splits change.
     */
    protected void buildSplitDates() {
        boolean enabled = Flags.enabled;
        this.splitDurations = new LinkedList();
        // With no splits or fewer than three entries, splitDates becomes the shared emptyList and
        // splitDurations stays the new empty list.
        if (null == this.splits || this.splits.size() < 3) {
            this.splitDates = emptyList;
            if (!enabled) {
                return;
            }
        }
        // From here a fresh list is used, so the shared empty list is never written to.
        this.splitDates = new LinkedList();
        // Only the first link's owner is consulted, and its calendar replaces any calendar set
        // before; with no callbacks the earlier calendar, if any, is kept.
        if (null != this.callbacks) {
            ListIterator listIterator = this.callbacks.listIterator();
            if (null != listIterator && listIterator.hasNext()) {
                this.calendar = ((CallbackLink) listIterator.next()).getOwner().getCalendar();
            }
        }
        // Falls back to the calendar Flags.findCalendar returns for strings[0]. If that is null
        // too, splitDates and splitDurations both stay empty.
        if (null == this.calendar) {
            this.calendar = Flags.findCalendar(strings[0]);
        }
        int count = 0;
        if (null != this.calendar) {
            // Every date below is computed from this start, not from the previous split date, so
            // the dates are offsets from the task start rather than a running sum.
            Date date = this.start;
            ListIterator splitIterator = this.splits.listIterator();
            this.splitDates.add(date);
            do {
                // The loop ends through this return once every split has been read.
                if (!splitIterator.hasNext()) {
                    return;
                }
                // Example: splits d1, d2, d3 give splitDates start, addWorkTime(start, d1, false),
                // addWorkTime(start, d2, true), addWorkTime(start, d3, false), and three Efforts
                // in splitDurations.
                Duration duration = (Duration) splitIterator.next();
                Effort effort = new Effort(duration);
                // The Effort is added even when the Duration is null, so splitDurations has one
                // entry per split, while splitDates skips null entries and can hold fewer than
                // that count plus one.
                this.splitDurations.add(effort);
                count++;
                // Every second split entry is passed with the flag set.
                boolean even = count % 2 == 0;
                if (null != duration) {
                    Date addWorkTime = this.calendar.addWorkTime(date, effort, even);
                    this.splitDates.add(addWorkTime);
                }
            } while (!enabled);
        }
    }

    /**
     * Null until buildSplitDates has found a calendar.
     */
    public WorkCalendar getCalendar() {
        return this.calendar;
    }

    /**
     * Replaces the error list with a new empty Vector; a Vector obtained earlier from
     * getValidationErrors keeps its old content.
     */
    public void initValidationErrors() {
        this.validationErrors = new Vector();
    }

    /**
     * Builds predecessorList from the MPXJ predecessor list with this task's depth when that list
     * is set, otherwise from predecessorSource. With neither, predecessorList keeps its old value,
     * null for a new task, and getFieldValue(9) returns that.
     */
    void createPredecessorList() {
        if (null != this.predecessors) {
            this.predecessorList = new PredecessorList(this.predecessors, this.depth);
            if (!Flags.enabled) {
                return;
            }
        }
        if (null != this.predecessorSource) {
            this.predecessorList = new PredecessorList(this.predecessorSource);
        }
    }

    /**
     * Returns the live list, so changes made by the caller also affect getNames and
     * buildSplitDates.
     */
    public LinkedList getCallbacks() {
        return this.callbacks;
    }

    public String getOutlineNumber() {
        return this.outlineNumber;
    }

    /**
     * Maps an integer field code to the value of one field. Codes 6 and 190 and anything outside 0
     * to 192 return null. Primitive booleans come back as Boolean.TRUE or Boolean.FALSE.
     */
    public Object getFieldValue(int field) {
        switch (field) {
            case 0:
                return this.id;
            case 1:
                return this.name;
            case 2:
                return this.start;
            case 3:
                return this.finish;
            case 4:
                return this.duration;
            case 5:
                return this.percentageComplete;
            case 7:
                return this.summary ? Boolean.TRUE : Boolean.FALSE;
            case 8:
                return this.outlineLevel;
            case 9:
                // Null until createPredecessorList has run.
                return this.predecessorList;
            case 10:
                return this.outlineNumber;
            case 11:
                return this.milestone ? Boolean.TRUE : Boolean.FALSE;
            case 12:
                return this.actualCost;
            case 13:
                return this.actualDuration;
            case 14:
                return this.actualFinish;
            case 15:
                return this.actualOvertimeCost;
            case 16:
                return this.actualOvertimeWork;
            case 17:
                return this.actualStart;
            case 18:
                return this.actualWork;
            case 19:
                return this.baselineCost;
            case 20:
                return this.baselineDuration;
            case 21:
                return this.baselineFinish;
            case 22:
                return this.baselineStart;
            case 23:
                return this.baselineWork;
            case 24:
                return this.constraintDate;
            case 25:
                return this.constraintType;
            case 26:
                return this.contact;
            case 27:
                return this.cost;
            case 28:
                return this.cost1;
            case 29:
                return this.cost2;
            case 30:
                return this.cost3;
            case 31:
                return this.cost4;
            case 32:
                return this.cost5;
            case 33:
                return this.cost6;
            case 34:
                return this.cost7;
            case 35:
                return this.cost8;
            case 36:
                return this.cost9;
            case 37:
                return this.cost10;
            case 38:
                return this.createDate;
            case 39:
                return this.date1;
            case 40:
                return this.date2;
            case 41:
                return this.date3;
            case 42:
                return this.date4;
            case 43:
                return this.date5;
            case 44:
                return this.date6;
            case 45:
                return this.date7;
            case 46:
                return this.date8;
            case 47:
                return this.date9;
            case 48:
                return this.date10;
            case 49:
                return this.deadline;
            case 50:
                return this.duration1;
            case 51:
                return this.duration2;
            case 52:
                return this.duration3;
            case 53:
                return this.duration4;
            case 54:
                return this.duration5;
            case 55:
                return this.duration6;
            case 56:
                return this.duration7;
            case 57:
                return this.duration8;
            case 58:
                return this.duration9;
            case 59:
                return this.duration10;
            case 60:
                return this.effortDriven;
            case 61:
                return this.estimated;
            case 62:
                return this.finish1;
            case 63:
                return this.finish2;
            case 64:
                return this.finish3;
            case 65:
                return this.finish4;
            case 66:
                return this.finish5;
            case 67:
                return this.finish6;
            case 68:
                return this.finish7;
            case 69:
                return this.finish8;
            case 70:
                return this.finish9;
            case 71:
                return this.finish10;
            case 72:
                return this.fixedCost;
            case 73:
                return this.fixedCostAccrual;
            case 74:
                return this.flag1 ? Boolean.TRUE : Boolean.FALSE;
            case 75:
                return this.flag2 ? Boolean.TRUE : Boolean.FALSE;
            case 76:
                return this.flag3 ? Boolean.TRUE : Boolean.FALSE;
            case 77:
                return this.flag4 ? Boolean.TRUE : Boolean.FALSE;
            case 78:
                return this.flag5 ? Boolean.TRUE : Boolean.FALSE;
            case 79:
                return this.flag6 ? Boolean.TRUE : Boolean.FALSE;
            case 80:
                return this.flag7 ? Boolean.TRUE : Boolean.FALSE;
            case 81:
                return this.flag8 ? Boolean.TRUE : Boolean.FALSE;
            case 82:
                return this.flag9 ? Boolean.TRUE : Boolean.FALSE;
            case 83:
                return this.flag10 ? Boolean.TRUE : Boolean.FALSE;
            case 84:
                return this.flag11 ? Boolean.TRUE : Boolean.FALSE;
            case 85:
                return this.flag12 ? Boolean.TRUE : Boolean.FALSE;
            case 86:
                return this.flag13 ? Boolean.TRUE : Boolean.FALSE;
            case 87:
                return this.flag14 ? Boolean.TRUE : Boolean.FALSE;
            case 88:
                return this.flag15 ? Boolean.TRUE : Boolean.FALSE;
            case 89:
                return this.flag16 ? Boolean.TRUE : Boolean.FALSE;
            case 90:
                return this.flag17 ? Boolean.TRUE : Boolean.FALSE;
            case 91:
                return this.flag18 ? Boolean.TRUE : Boolean.FALSE;
            case 92:
                return this.flag19 ? Boolean.TRUE : Boolean.FALSE;
            case 93:
                return this.flag20 ? Boolean.TRUE : Boolean.FALSE;
            case 94:
                return this.hideBar ? Boolean.TRUE : Boolean.FALSE;
            case 95:
                return this.levelAssignments;
            case 96:
                return this.levelingCanSplit;
            case 97:
                return this.levelingDelay;
            case 98:
                return this.number1;
            case 99:
                return this.number2;
            case 100:
                return this.number3;
            case 101:
                return this.number4;
            case 102:
                return this.number5;
            case 103:
                return this.number6;
            case 104:
                return this.number7;
            case 105:
                return this.number8;
            case 106:
                return this.number9;
            case 107:
                return this.number10;
            case 108:
                return this.number11;
            case 109:
                return this.number12;
            case 110:
                return this.number13;
            case 111:
                return this.number14;
            case 112:
                return this.number15;
            case 113:
                return this.number16;
            case 114:
                return this.number17;
            case 115:
                return this.number18;
            case 116:
                return this.number19;
            case 117:
                return this.number20;
            case 118:
                return this.outlineCode1;
            case 119:
                return this.outlineCode2;
            case 120:
                return this.outlineCode3;
            case 121:
                return this.outlineCode4;
            case 122:
                return this.outlineCode5;
            case 123:
                return this.outlineCode6;
            case 124:
                return this.outlineCode7;
            case 125:
                return this.outlineCode8;
            case 126:
                return this.outlineCode9;
            case 127:
                return this.outlineCode10;
            case 128:
                return this.overtimeCost;
            case 129:
                return this.percentageWorkComplete;
            case 130:
                return this.preleveledFinish;
            case 131:
                return this.preleveledStart;
            case 132:
                return this.priority;
            case 133:
                return this.remainingCost;
            case 134:
                return this.remainingDuration;
            case 135:
                return this.remainingOvertimeCost;
            case 136:
                return this.remainingOvertimeWork;
            case 137:
                return this.remainingWork;
            case 138:
                return this.resume;
            case 139:
                return this.rollup ? Boolean.TRUE : Boolean.FALSE;
            case 140:
                return this.start1;
            case 141:
                return this.start2;
            case 142:
                return this.start3;
            case 143:
                return this.start4;
            case 144:
                return this.start5;
            case 145:
                return this.start6;
            case 146:
                return this.start7;
            case 147:
                return this.start8;
            case 148:
                return this.start9;
            case 149:
                return this.start10;
            case 150:
                return this.text1;
            case 151:
                return this.text2;
            case 152:
                return this.text3;
            case 153:
                return this.text4;
            case 154:
                return this.text5;
            case 155:
                return this.text6;
            case 156:
                return this.text7;
            case 157:
                return this.text8;
            case 158:
                return this.text9;
            case 159:
                return this.text10;
            case 160:
                return this.text11;
            case 161:
                return this.text12;
            case 162:
                return this.text13;
            case 163:
                return this.text14;
            case 164:
                return this.text15;
            case 165:
                return this.text16;
            case 166:
                return this.text17;
            case 167:
                return this.text18;
            case 168:
                return this.text19;
            case 169:
                return this.text20;
            case 170:
                return this.text21;
            case 171:
                return this.text22;
            case 172:
                return this.text23;
            case 173:
                return this.text24;
            case 174:
                return this.text25;
            case 175:
                return this.text26;
            case 176:
                return this.text27;
            case 177:
                return this.text28;
            case 178:
                return this.text29;
            case 179:
                return this.text30;
            case 180:
                return this.type;
            case 181:
                return this.uniqueId;
            case 182:
                return this.wbs;
            case 183:
                return this.work;
            case 184:
                // Needs notes to be non-null; tasks from the no-argument constructor must have
                // notes set before this code is read.
                return this.notes.getText();
            case 185:
                // Returns hyperlink when it is null or has text; only an empty hyperlink falls
                // back to hyperlinkAddress, so a null hyperlink yields null even when an address
                // is set.
                return (null == this.hyperlink || this.hyperlink.length() >= 1) ? this.hyperlink : this.hyperlinkAddress;
            case 186:
                return this.hyperlinkAddress;
            case 187:
                return this.hyperlinkSubAddress;
            case 188:
                // Null until addId has stored an id.
                return this.idList;
            case 189:
                return this.critical;
            case 190:
                return null;
            case 191:
                return this.marked;
            case 192:
                return this.totalSlack;
            default:
                return null;
        }
    }

    /**
     * Null until resolveAssignments has run with pending tasks.
     */
    public LinkedList getResourceAssignments() {
        return this.resourceAssignments;
    }

    public ProjectTask getParent() {
        return this.parent;
    }

    /**
     * Adds a link once; a link already in the list by equals is ignored. The list is created on
     * the first call when no constructor made one.
     */
    public void addCallback(CallbackLink callbackLink) {
        if (null == this.callbacks) {
            this.callbacks = new LinkedList();
            if (!Flags.enabled) {
                this.callbacks.add(callbackLink);
                return;
            }
        }
        if (this.callbacks.contains(callbackLink)) {
            return;
        }
        this.callbacks.add(callbackLink);
    }

    /**
     * Builds a name string from the owners of the callback links and caches it. Owner names are
     * grouped in a map by the unique id of each link's task; for each link the owner name is
     * appended to what the map already holds for that id, and the cache ends holding the value for
     * the last link's id. Example: links for ids 5, 7 and 5 with owners A, B and C leave A and C
     * joined, with B dropped.
     */
    public String getNames() {
        boolean enabled = Flags.enabled;
        // A null callback list yields an empty string and caches nothing, so a later call after
        // addCallback still computes the names.
        if (null == this.callbacks) {
            return "";
        }
        if (null == this.cachedNames) {
            // An empty callback list leaves this new empty string as the cached result.
            this.cachedNames = new String();
            HashMap hashMap = new HashMap();
            ListIterator listIterator = this.callbacks.listIterator(0);
            do {
                if (!listIterator.hasNext()) {
                    break;
                }
                CallbackLink callbackLink = (CallbackLink) listIterator.next();
                Integer uniqueId = callbackLink.getTask().getUniqueId();
                String str = callbackLink.getOwner().getName();
                if (enabled) {
                    return str;
                }
                if (hashMap.containsKey(uniqueId)) {
                    this.cachedNames = (String) hashMap.get(uniqueId);
                    this.cachedNames = this.cachedNames + "" + str;
                    if (enabled) {
                        this.cachedNames = str;
                    }
                } else {
                    this.cachedNames = str;
                }
                // Stores the combined value back under the id, so a later link with the same id
                // appends to it.
                hashMap.put(uniqueId, this.cachedNames);
            } while (!enabled);
        }
        return this.cachedNames;
    }

    /**
     * Only stores the reference; the parent's own state is not changed.
     */
    public void setParent(ProjectTask projectTask) {
        this.parent = projectTask;
    }

    /**
     * Appends the given assignments and marks the task as summary. A null list is ignored;
     * resourceAssignments must already exist, which it only does after resolveAssignments has
     * created it.
     */
    public void addAssignments(LinkedList linkedList) {
        if (null == linkedList) {
            return;
        }
        this.resourceAssignments.addAll(linkedList);
        this.summary = true;
    }

    /**
     * Turns each pending MPXJ Task into an assignment with Flags.toAssignment, but only when no
     * assignment list exists yet; if one exists, the pending tasks are dropped unconverted. Either
     * way the pending list is cleared and released, so a second call does nothing.
     */
    public void resolveAssignments(Flags flags) {
        boolean enabled = Flags.enabled;
        if (null == this.pendingTasks) {
            return;
        }
        if (null == this.resourceAssignments) {
            this.resourceAssignments = new LinkedList();
            Iterator it = this.pendingTasks.iterator();
            do {
                if (!it.hasNext()) {
                    break;
                }
                this.resourceAssignments.add(Flags.toAssignment((Task) it.next()));
                if (enabled) {
                    return;
                }
            } while (!enabled);
        }
        // clear empties the same list object that was passed to setPendingTasks, so the caller's
        // list is emptied too.
        this.pendingTasks.clear();
        this.pendingTasks = null;
    }

    /**
     * Stores the caller's list itself; resolveAssignments will later clear it.
     */
    public void setPendingTasks(List list) {
        this.pendingTasks = list;
    }

    /**
     * Clears earlier results, then tests name and text1 to text30 with
     * TextDateUtils.containsNoneOf against the given terms, adding the getFieldValue code of each
     * field for which that test is true: 1 for name and 150 to 179 for the texts. Returns true
     * when at least one code was added. Example: if the test is true only for name and text3, the
     * list holds 1 and 152.
     */
    public boolean matchTextFields(Vector vector) throws IllegalArgumentException {
        clearValidationErrors();
        if (TextDateUtils.containsNoneOf(vector, this.name)) {
            this.validationErrors.add(Integer.valueOf(1));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text1)) {
            this.validationErrors.add(Integer.valueOf(150));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text2)) {
            this.validationErrors.add(Integer.valueOf(151));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text3)) {
            this.validationErrors.add(Integer.valueOf(152));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text4)) {
            this.validationErrors.add(Integer.valueOf(153));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text5)) {
            this.validationErrors.add(Integer.valueOf(154));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text6)) {
            this.validationErrors.add(Integer.valueOf(155));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text7)) {
            this.validationErrors.add(Integer.valueOf(156));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text8)) {
            this.validationErrors.add(Integer.valueOf(157));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text9)) {
            this.validationErrors.add(Integer.valueOf(158));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text10)) {
            this.validationErrors.add(Integer.valueOf(159));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text11)) {
            this.validationErrors.add(Integer.valueOf(160));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text12)) {
            this.validationErrors.add(Integer.valueOf(161));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text13)) {
            this.validationErrors.add(Integer.valueOf(162));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text14)) {
            this.validationErrors.add(Integer.valueOf(163));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text15)) {
            this.validationErrors.add(Integer.valueOf(164));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text16)) {
            this.validationErrors.add(Integer.valueOf(165));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text17)) {
            this.validationErrors.add(Integer.valueOf(166));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text18)) {
            this.validationErrors.add(Integer.valueOf(167));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text19)) {
            this.validationErrors.add(Integer.valueOf(168));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text20)) {
            this.validationErrors.add(Integer.valueOf(169));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text21)) {
            this.validationErrors.add(Integer.valueOf(170));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text22)) {
            this.validationErrors.add(Integer.valueOf(171));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text23)) {
            this.validationErrors.add(Integer.valueOf(172));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text24)) {
            this.validationErrors.add(Integer.valueOf(173));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text25)) {
            this.validationErrors.add(Integer.valueOf(174));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text26)) {
            this.validationErrors.add(Integer.valueOf(175));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text27)) {
            this.validationErrors.add(Integer.valueOf(176));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text28)) {
            this.validationErrors.add(Integer.valueOf(177));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text29)) {
            this.validationErrors.add(Integer.valueOf(178));
        }
        if (TextDateUtils.containsNoneOf(vector, this.text30)) {
            this.validationErrors.add(Integer.valueOf(179));
        }
        return this.validationErrors.size() > 0;
    }

    /**
     * Tests the notes text the same way and records code 184 when the test is true. Needs notes to
     * be non-null.
     */
    public boolean matchNotes(Vector vector) throws IllegalArgumentException {
        clearValidationErrors();
        if (TextDateUtils.containsNoneOf(vector, this.notes.getText())) {
            this.validationErrors.add(Integer.valueOf(184));
            return true;
        }
        return false;
    }

    /**
     * Search types 1 to 4 test one start and finish pair with TextDateUtils.isInDayRange and
     * record both codes, start code first: 1 uses start and finish (2, 3), 2 the actual dates (17,
     * 14), 3 the baseline dates (22, 21) and 4 the preleveled dates (131, 130). Any other type
     * checks single dates with isWithinOneDay.
     */
    public boolean matchDate(Date date, int searchDateType) {
        clearValidationErrors();
        if (1 == searchDateType) {
            if (TextDateUtils.isInDayRange(date, this.start, this.finish)) {
                this.validationErrors.add(Integer.valueOf(2));
                this.validationErrors.add(Integer.valueOf(3));
                return true;
            }
        } else if (2 == searchDateType) {
            if (TextDateUtils.isInDayRange(date, this.actualStart, this.actualFinish)) {
                this.validationErrors.add(Integer.valueOf(17));
                this.validationErrors.add(Integer.valueOf(14));
                return true;
            }
        } else if (3 == searchDateType) {
            if (TextDateUtils.isInDayRange(date, this.baselineStart, this.baselineFinish)) {
                this.validationErrors.add(Integer.valueOf(22));
                this.validationErrors.add(Integer.valueOf(21));
                return true;
            }
        } else if (4 == searchDateType) {
            if (TextDateUtils.isInDayRange(date, this.preleveledStart, this.preleveledFinish)) {
                this.validationErrors.add(Integer.valueOf(131));
                this.validationErrors.add(Integer.valueOf(130));
                return true;
            }
        } else {
            // In this branch the tests are independent, so several codes can be recorded, and the
            // result is true when any one was.
            if (TextDateUtils.isWithinOneDay(date, this.constraintDate)) {
                this.validationErrors.add(Integer.valueOf(24));
            }
            if (TextDateUtils.isWithinOneDay(date, this.createDate)) {
                this.validationErrors.add(Integer.valueOf(38));
            }
            if (TextDateUtils.isWithinOneDay(date, this.deadline)) {
                this.validationErrors.add(Integer.valueOf(49));
            }
            if (TextDateUtils.isWithinOneDay(date, this.resume)) {
                this.validationErrors.add(Integer.valueOf(138));
            }
            if (TextDateUtils.isWithinOneDay(date, this.date1)) {
                this.validationErrors.add(Integer.valueOf(39));
            }
            if (TextDateUtils.isWithinOneDay(date, this.date2)) {
                this.validationErrors.add(Integer.valueOf(40));
            }
            if (TextDateUtils.isWithinOneDay(date, this.date3)) {
                this.validationErrors.add(Integer.valueOf(41));
            }
            if (TextDateUtils.isWithinOneDay(date, this.date4)) {
                this.validationErrors.add(Integer.valueOf(42));
            }
            if (TextDateUtils.isWithinOneDay(date, this.date5)) {
                this.validationErrors.add(Integer.valueOf(43));
            }
            if (TextDateUtils.isWithinOneDay(date, this.date6)) {
                this.validationErrors.add(Integer.valueOf(44));
            }
            if (TextDateUtils.isWithinOneDay(date, this.date7)) {
                this.validationErrors.add(Integer.valueOf(45));
            }
            if (TextDateUtils.isWithinOneDay(date, this.date8)) {
                this.validationErrors.add(Integer.valueOf(46));
            }
            if (TextDateUtils.isWithinOneDay(date, this.date9)) {
                this.validationErrors.add(Integer.valueOf(47));
            }
            if (TextDateUtils.isWithinOneDay(date, this.date10)) {
                this.validationErrors.add(Integer.valueOf(48));
            }
            if (TextDateUtils.isWithinOneDay(date, this.start1)) {
                this.validationErrors.add(Integer.valueOf(140));
            }
            if (TextDateUtils.isWithinOneDay(date, this.start2)) {
                this.validationErrors.add(Integer.valueOf(141));
            }
            if (TextDateUtils.isWithinOneDay(date, this.start3)) {
                this.validationErrors.add(Integer.valueOf(142));
            }
            if (TextDateUtils.isWithinOneDay(date, this.start4)) {
                this.validationErrors.add(Integer.valueOf(143));
            }
            if (TextDateUtils.isWithinOneDay(date, this.start5)) {
                this.validationErrors.add(Integer.valueOf(144));
            }
            if (TextDateUtils.isWithinOneDay(date, this.start6)) {
                this.validationErrors.add(Integer.valueOf(145));
            }
            if (TextDateUtils.isWithinOneDay(date, this.start7)) {
                this.validationErrors.add(Integer.valueOf(146));
            }
            if (TextDateUtils.isWithinOneDay(date, this.start8)) {
                this.validationErrors.add(Integer.valueOf(147));
            }
            if (TextDateUtils.isWithinOneDay(date, this.start9)) {
                this.validationErrors.add(Integer.valueOf(148));
            }
            if (TextDateUtils.isWithinOneDay(date, this.start10)) {
                this.validationErrors.add(Integer.valueOf(149));
            }
            if (TextDateUtils.isWithinOneDay(date, this.finish1)) {
                this.validationErrors.add(Integer.valueOf(62));
            }
            if (TextDateUtils.isWithinOneDay(date, this.finish2)) {
                this.validationErrors.add(Integer.valueOf(63));
            }
            if (TextDateUtils.isWithinOneDay(date, this.finish3)) {
                this.validationErrors.add(Integer.valueOf(64));
            }
            if (TextDateUtils.isWithinOneDay(date, this.finish4)) {
                this.validationErrors.add(Integer.valueOf(65));
            }
            if (TextDateUtils.isWithinOneDay(date, this.finish5)) {
                this.validationErrors.add(Integer.valueOf(66));
            }
            if (TextDateUtils.isWithinOneDay(date, this.finish6)) {
                this.validationErrors.add(Integer.valueOf(67));
            }
            if (TextDateUtils.isWithinOneDay(date, this.finish7)) {
                this.validationErrors.add(Integer.valueOf(68));
            }
            if (TextDateUtils.isWithinOneDay(date, this.finish8)) {
                this.validationErrors.add(Integer.valueOf(69));
            }
            if (TextDateUtils.isWithinOneDay(date, this.finish9)) {
                this.validationErrors.add(Integer.valueOf(70));
            }
            if (TextDateUtils.isWithinOneDay(date, this.finish10)) {
                this.validationErrors.add(Integer.valueOf(71));
            }
            return this.validationErrors.size() > 0;
        }
        // Reached only when the range test for types 1 to 4 fails; the list stays empty.
        return false;
    }

    /**
     * Goes through getFieldValue with code 1, so it returns the same name a field-code reader
     * sees.
     */
    public String getName() {
        return (String) getFieldValue(1);
    }

    /**
     * Throws NullPointerException with strings[1] as its message when the last match recorded
     * nothing, so callers should ask only after a match returned true. The Vector returned is the
     * task's own list, and the next match call clears it in place.
     */
    public Vector getValidationErrors() throws NullPointerException {
        if (this.validationErrors.size() == 0) {
            throw new NullPointerException(strings[1]);
        }
        return this.validationErrors;
    }

    /**
     * Fails with NullPointerException while validationErrors is still null, as after the
     * no-argument constructor.
     */
    public void clearValidationErrors() {
        this.validationErrors.clear();
    }

    /**
     * Stores a non-null id once; the list is created on first use and duplicates by equals are
     * skipped.
     */
    public void addId(Integer num) {
        if (null != num) {
            if (null == this.idList) {
                this.idList = new LinkedList();
            }
            if (this.idList.contains(num)) {
                return;
            }
            this.idList.add(num);
        }
    }

    /**
     * Replaces the id returned by getUniqueId and by getFieldValue(181).
     */
    protected void setUniqueId(Integer num) {
        this.uniqueId = num;
    }

    public Integer getUniqueId() {
        return this.uniqueId;
    }

    /**
     * No check is made, so null can be stored here even though the MPXJ constructor never stores
     * null.
     */
    void setOutlineNumber(String str) {
        this.outlineNumber = str;
    }

    /**
     * Adds num to the current outline level and replaces outlineLevel with the pooled Integer for
     * the sum. Example: level 2 with num 1 gives 3, found in the pool; level 9 with num 4 gives
     * 13, not among the first ten, so a new Integer 13 is appended to the pool for later tasks.
     * Both outlineLevel and num must be non-null.
     */
    void assignOutlineLevel(Integer num) {
        boolean enabled = Flags.enabled;
        int level;
        // Outline levels are shared Integer instances kept in availableIds.
        fill: {
            // On the first call the pool is empty and is filled with 1 to 10; the loop stops
            // before 11.
            if (availableIds.size() == 0) {
                level = 1;
                do {
                    if (level >= 11) {
                        break;
                    }
                    availableIds.add(Integer.valueOf(level));
                    level++;
                    if (enabled) {
                        break fill;
                    }
                } while (!enabled);
            }
            level = this.outlineLevel.intValue() + num.intValue();
        }
        Integer findAvailableId = findAvailableId(level);
        if (null == findAvailableId) {
            findAvailableId = Integer.valueOf(level);
            // A new level is appended after the initial ten, so later lookups for it scan the
            // whole pool before finding it.
            availableIds.add(findAvailableId);
        }
        this.outlineLevel = findAvailableId;
    }

    /**
     * Linear search of the pool for an Integer equal to value, returning that stored instance, or
     * null when none is found.
     */
    private static Integer findAvailableId(int value) {
        boolean enabled = Flags.enabled;
        for (int index = 0; index < availableIds.size(); index++) {
            Integer num = (Integer) availableIds.get(index);
            if (num.intValue() == value) {
                return num;
            }
            if (enabled) {
                break;
            }
        }
        return null;
    }

    public Boolean getTextSet() {
        return this.textSet;
    }

    /**
     * Setting text, even to null, also marks textSet, so getTextSet tells a cleared text from one
     * that was never set.
     */
    public void setText(String str) {
        this.text = str;
        this.textSet = Boolean.TRUE;
    }

    public String getText() {
        return this.text;
    }

    public Notes getNotes() {
        return this.notes;
    }

    public Boolean getExternalTask() {
        return this.externalTask;
    }

    /**
     * Null until buildSplitDates runs; afterwards either the shared empty list or this task's own
     * list.
     */
    public List getSplitDates() {
        return this.splitDates;
    }

    /**
     * Returns stop when present and otherwise start; the result is null only when both are null.
     */
    public Date getStopOrStart() {
        return null == this.stop ? this.start : this.stop;
    }

    // Decodes the string table with a repeating five-value XOR key.
    static {
        // Three table entries are produced one after another, each interned, and the array is
        // published to strings at the end.
        String[] strArr = new String[3];
        char[] firstChars = "".toCharArray();
        int firstLength = firstChars.length;
        int firstIndex = 0;
        do {
            char c = firstChars[firstIndex];
            int key;
            switch (firstIndex % 5) {
                case 0:
                    key = 90;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 62;
                    break;
            }
            firstChars[firstIndex] = (char) (c ^ key);
            firstIndex++;
        } while (firstIndex < firstLength);
        strArr[0] = new String(firstChars).intern();
        char[] secondChars = "".toCharArray();
        int secondLength = secondChars.length;
        int secondIndex = 0;
        do {
            char c = secondChars[secondIndex];
            int key;
            switch (secondIndex % 5) {
                case 0:
                    key = 90;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 62;
                    break;
            }
            secondChars[secondIndex] = (char) (c ^ key);
            secondIndex++;
        } while (secondIndex < secondLength);
        strArr[1] = new String(secondChars).intern();
        char[] thirdChars = "".toCharArray();
        int thirdLength = thirdChars.length;
        int thirdIndex = 0;
        do {
            char c = thirdChars[thirdIndex];
            int key;
            switch (thirdIndex % 5) {
                case 0:
                    key = 90;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 62;
                    break;
            }
            thirdChars[thirdIndex] = (char) (c ^ key);
            thirdIndex++;
        } while (thirdIndex < thirdLength);
        strArr[2] = new String(thirdChars).intern();
        // strings, emptyList and availableIds are all set in this block, so they exist before any
        // constructor or static method of the class runs.
        strings = strArr;
        emptyList = new LinkedList();
        availableIds = new LinkedList();
    }
}
