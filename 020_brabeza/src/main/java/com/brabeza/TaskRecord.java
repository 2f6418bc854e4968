/*
 * Wraps an MPXJ Task as a column-style record. The constructor copies most attributes into fields,
 * wrapping durations in DurationValue and normalising the outline number and the finish of
 * zero-length tasks, while costs, flags, numbers and custom dates stay on the underlying task and
 * are read live through getField. Callers then build the tree with setSubtasks, linkChildren and
 * setParent, attach assignments with addRelation, and can call computeDates to turn the task's
 * splits into dates using a work calendar. The match methods record the getField ids of matching
 * attributes in a Vector that getMatches returns, so one numeric id scheme ties searching to field
 * retrieval. A static pool of Integer objects, shared by all records, supplies outline level
 * values.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import net.sf.mpxj.AccrueType;
import net.sf.mpxj.Duration;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;

/*
 * A TaskRecord represents a single task, either a leaf-level task
 * or an outline summary task.
 */
public class TaskRecord implements Labeled {

    /*** Shared empty schedule used for tasks with too few splits.
     */
    private static final List emptyList;

    // Various durations
    DurationValue actualDuration;
    DurationValue actualOvertimeWork;
    DurationValue actualWork;
    DurationValue baselineDuration;
    DurationValue baselineWork;
    
    // Child task records
    LinkedList children;
    
    /**
     * Wraps the task's constraint type; getField returns it for id 25.
     */
    ConstraintKind constraintType;
    
    // Various durations
    DurationValue duration;
    DurationValue duration1;
    DurationValue duration2;
    DurationValue duration3;
    DurationValue duration4;
    DurationValue duration5;
    DurationValue duration6;
    DurationValue duration7;
    DurationValue duration8;
    DurationValue duration9;
    DurationValue duration10;
    
    /**
     * Finish date copied from the task. The constructor sets it equal to start for zero-length
     * tasks, and matchDate type 1 tests against it.
     */
    Date                    finish;
    /**
     * Comes from the task's fixed cost accrual, or from AccrualRate.DEFAULT when the task has
     * none.
     */
    AccrualRate      accrualRate;
    Integer      id;
    /**
     * Starts as FALSE and becomes TRUE only through setNotice; no code here sets it back.
     */
    Boolean  flagged;
    DurationValue levelingDelay;
    Boolean  milestone;
    String          name;
    RtfText         notes;
    /**
     * adjustOutlineLevel replaces this with an Integer instance taken from the shared pool.
     */
    Integer         outlineLevel;
    /**
     * Never null for records built from a Task, because a missing number is stored as an empty
     * string.
     */
    String          outlineNumber;
    /**
     * Set only through setParent; the constructors leave it null.
     */
    TaskRecord      parent;

    /**
     * Stays null until loadPredecessors runs and the task has predecessors; getField returns it
     * for id 9.
     */
    private PredecessorList predecessors;
    /**
     * Looked up through IntegerLookup from the task's priority value; the no-arg constructor uses
     * IntegerLookup.defaultValue.
     */
    Integer         priority;

    // Various durations
    DurationValue remainingDuration;
    DurationValue remainingOvertimeWork;
    DurationValue remainingWork;

    /**
     * AssignmentWrapper objects. The list is created on the first addRelation and holds no
     * duplicates. The first entry's resource calendar drives computeDates.
     */
    LinkedList relations;
    Date              start;

    // Non-null if task is flagged
    String notice;

    //Categories that the task belongs to
    LinkedList categories;

    // Task type
    TaskTypeValue taskType;

    /***Boolean indicating whether this object represents a summary task.
     */
    boolean summary;

    /***Optional unique identifier of this object
     */
    Integer uniqueId;

    /***Optional Work Breakdown Structure identifier for this object
     */
    String  wbs;

    /***Work of this task
     */
    DurationValue   work;

    DurationValue    totalSlack;
    DurationValue    freeSlack;
    DurationValue    finishSlack;
    DurationValue    startSlack;

    /**
     * Copies of custom text fields 1 to 30, with Text1 at index 0. matchTexts scans this array,
     * while getField ids 150 to 179 read the live task values.
     */
    String[] texts;

    /**
     * Dates built by computeDates: start first, then one date per non-null split. It is the shared
     * emptyList when there are fewer than three splits.
     */
    List schedule;

    /**
     * Raw MPXJ split Durations taken from the task and consumed by computeDates.
     */
    List splits;

    /**
     * DurationValue wrappers of the splits, rebuilt as a new list on every computeDates call.
     */
    List durations;

    /**
     * Calendar chosen by computeDates. Once set, it is kept, and later calls skip the lookup.
     */
    WorkCalendar dateCalculator;

    /**
     * MPXJ child Tasks held until linkChildren converts them to TaskRecords and drops the list.
     */
    List subtasks;

    /**
     * getField ids of the attributes that matched in the last match call. It is null until
     * initMatches runs.
     */
    private Vector matches;
    /**
     * Cache filled by the first getPredecessorNames call made while relations exist.
     */
    private String predecessorNames;
    /**
     * Shared by every instance. adjustOutlineLevel fills it with 1 to 10 on first use and adds any
     * other level it later needs.
     */
    private static LinkedList idPool;

    /***Index value
     */
    private int index;

    /***MPXJ task object underlying this class
     */
    private Task task;
    /**
     * Built once by the static initializer. Its entries serve as an outline-number suffix, a
     * calendar name for computeDates and the message thrown by getMatches.
     */
    private static String[] strings;

    static {
        // Each entry is converted character by character and then interned, and the converted
        // array replaces the strings field.
        String[] scrambled = { "", "", "" };
        String[] descrambled = new String[3];

        for(int n = 0; n < scrambled.length; n++) {
            char[] chars = scrambled[n].toCharArray();
            int index = 0;

            // XOR every character with a repeating five-value key
            do {
                int key;
                // The key depends only on the character's position modulo 5, so position 5 reuses
                // the key of position 0, position 6 that of position 1, and so on.
                switch(index % 5) {
                    case 0: {
                        key = '\030';
                        break;
                    }
                    case 1: {
                        key = '\160';
                        break;
                    }
                    case 2: {
                        key = 'y';
                        break;
                    }
                    case 3: {
                        key = '!';
                        break;
                    }
                    default: {
                        key = 'B';
                        break;
                    }
                }
                chars[index] = (char)(chars[index] ^ key);
                ++index;
            } while(index < chars.length);

            descrambled[n] = (new String(chars)).intern();
        }

        strings = descrambled;
        // A single empty list shared by every record through computeDates, so no caller should add
        // to it.
        emptyList = new LinkedList();
        idPool = new LinkedList();
    }

    /***Creates an empty task record
     */
    public TaskRecord() {
        // Leaves task and matches null. getField therefore yields null for every task-backed id,
        // and initMatches must be called before any match method or clearMatches.
        actualDuration = null;
        actualOvertimeWork = null;
        actualWork = null;
        baselineDuration = null;
        baselineWork = null;
        children = null;
        constraintType = null;
        duration = null;
        duration1 = null;
        duration2 = null;
        duration3 = null;
        duration4 = null;
        duration5 = null;
        duration6 = null;
        duration7 = null;
        duration8 = null;
        duration9 = null;
        duration10 = null;
        finish = null;
        accrualRate = null;
        id = null;
        flagged = Boolean.FALSE;
        levelingDelay = null;
        milestone = Boolean.FALSE;
        name = null;
        notes = null;
        outlineLevel = null;
        outlineNumber = null;
        parent = null;
        predecessors = null;
        // Records start at the lookup's default priority rather than null.
        priority = IntegerLookup.defaultValue;
        remainingDuration = null;
        remainingOvertimeWork = null;
        remainingWork = null;
        relations = null;
        start = null;
        notice = null;
        categories = null;
        taskType = null;
        summary = false;
        uniqueId = null;
        wbs = null;
        work = null;
        totalSlack = null;
        freeSlack = null;
        finishSlack = null;
        startSlack = null;
        // Thirty slots for custom text fields, all null on this path.
        texts = new String[30];
        schedule = null;
        splits = null;
        durations = null;
        dateCalculator = null;
        subtasks = null;
        matches = null;
        predecessorNames = null;
        index = 0;
        task = null;
    }

    /***Constructor that takes standard MPXJ task object and creates columnar representation of the task
     **@param t Underlying task
     **@param index Index of the task
     */
    public TaskRecord(Task t, int index) {
		// Read once, so the whole constructor sees a single value of the importer's traversal
		// flag.
		boolean flag = ProjectImporter.traversalFlag;

        // The field reset mirrors the no-arg constructor before the task values are copied in.
        actualDuration = null;
        actualOvertimeWork = null;
        actualWork = null;
        baselineDuration = null;
        baselineWork = null;
        children = null;
        constraintType = null;
        duration = null;
        duration1 = null;
        duration2 = null;
        duration3 = null;
        duration4 = null;
        duration5 = null;
        duration6 = null;
        duration7 = null;
        duration8 = null;
        duration9 = null;
        duration10 = null;
        finish = null;
        accrualRate = null;
        id = null;
        flagged = Boolean.FALSE;
        levelingDelay = null;
        milestone = Boolean.FALSE;
        name = null;
        notes = null;
        outlineLevel = null;
        outlineNumber = null;
        parent = null;
        predecessors = null;
        priority = IntegerLookup.defaultValue;
        remainingDuration = null;
        remainingOvertimeWork = null;
        remainingWork = null;
        relations = null;
        start = null;
        notice = null;
        categories = null;
        taskType = null;
        summary = false;
        uniqueId = null;
        wbs = null;
        work = null;
        totalSlack = null;
        freeSlack = null;
        finishSlack = null;
        startSlack = null;
        texts = new String[30];
        schedule = null;
        splits = null;
        durations = null;
        dateCalculator = null;
        subtasks = null;
        matches = null;
        predecessorNames = null;
        this.index = 0;
        task = null;
        task = t;

        // Every duration attribute is wrapped in a new DurationValue made directly from the task's
        // getter.
        actualDuration = new DurationValue(t.getActualDuration());
        actualOvertimeWork = new DurationValue(t.getActualOvertimeWork());
        actualWork = new DurationValue(t.getActualWork());
        baselineDuration = new DurationValue(t.getBaselineDuration());
        baselineWork = new DurationValue(t.getBaselineWork());
        constraintType = new ConstraintKind(t.getConstraintType());
        duration = new DurationValue(t.getDuration());
        duration1 = new DurationValue(t.getDuration(1));
        duration2 = new DurationValue(t.getDuration(2));
        duration3 = new DurationValue(t.getDuration(3));
        duration4 = new DurationValue(t.getDuration(4));
        duration5 = new DurationValue(t.getDuration(5));
        duration6 = new DurationValue(t.getDuration(6));
        duration7 = new DurationValue(t.getDuration(7));
        duration8 = new DurationValue(t.getDuration(8));
        duration9 = new DurationValue(t.getDuration(9));
        duration10 = new DurationValue(t.getDuration(10));
        finish = t.getFinish();

        AccrueType at = t.getFixedCostAccrual();
        accrualRate = AccrualRate.of((null != at) ? at.getValue() : AccrualRate.DEFAULT);

        id = t.getID();

        levelingDelay = new DurationValue(t.getLevelingDelay());

        milestone = t.getMilestone();
        name = t.getName();
        // getField id 184 and matchNotes use the plain text of this wrapper, so notes is always
        // set on this path.
        notes = new RtfText(t.getNotes());
        outlineLevel = t.getOutlineLevel();

        // Drop the two-character suffix from the outline number when present.
        String value = t.getOutlineNumber();
        if(value != null) {
            if(value.endsWith(strings[1])) {
                value = value.substring(0, value.length() - 2);
                // With the traversal flag set, the shortened number is replaced by an empty one
                // and NamedCode.strictMode is inverted, which is a static change visible to other
                // code.
                if(flag) {
                    NamedCode.strictMode = !NamedCode.strictMode;
                    value = "";
                }
            }
        }
        else {
            // A missing outline number becomes empty, so outlineNumber is never null for imported
            // tasks.
            value = "";
        }
        outlineNumber = value;

        parent = null;
        // Maps the numeric value of the MPXJ priority through IntegerLookup, so t.getPriority()
        // must be non-null here.
        priority = IntegerLookup.find(t.getPriority().getValue());
        remainingDuration = new DurationValue(t.getRemainingDuration());
        remainingOvertimeWork = new DurationValue(t.getRemainingOvertimeWork());
        remainingWork = new DurationValue(t.getRemainingWork());
        start = t.getStart();
        taskType = new TaskTypeValue(t.getType());
        // Taken from the task here; addChildren can later force it to true.
        summary = t.getSummary();

        uniqueId = t.getUniqueID();
        wbs = t.getWBS();
        work = new DurationValue(t.getWork());
        totalSlack = new DurationValue(t.getTotalSlack());
        freeSlack = new DurationValue(t.getFreeSlack());
        finishSlack = new DurationValue(t.getFinishSlack());
        startSlack = new DurationValue(t.getStartSlack());

        // A task with zero duration finishes when it starts.
        if(duration.getAmount() == 0.0) {
            // Example: a zero-duration task starting at 09:00 with a finish at 17:00 on the same
            // day gets its finish reset to 09:00. If either date is null, finish is left
            // unchanged.
            if(null != finish && null != start && finish.compareTo(start) != 0) {
                finish = start;
            }
        }

        // Kept for loadPredecessors, which passes it on to PredecessorList.
        this.index = index;

        splits = t.getSplits();
        
        // Text1 to Text30 go into slots 0 to 29. matchTexts reverses this offset of one by
        // reporting ids starting at 150.
        texts[0] = t.getText(1);
        texts[1] = t.getText(2);
        texts[2] = t.getText(3);
        texts[3] = t.getText(4);
        texts[4] = t.getText(5);
        texts[5] = t.getText(6);
        texts[6] = t.getText(7);
        texts[7] = t.getText(8);
        texts[8] = t.getText(9);
        texts[9] = t.getText(10);
        texts[10] = t.getText(11);
        texts[11] = t.getText(12);
        texts[12] = t.getText(13);
        texts[13] = t.getText(14);
        texts[14] = t.getText(15);
        texts[15] = t.getText(16);
        texts[16] = t.getText(17);
        texts[17] = t.getText(18);
        texts[18] = t.getText(19);
        texts[19] = t.getText(20);
        texts[20] = t.getText(21);
        texts[21] = t.getText(22);
        texts[22] = t.getText(23);
        texts[23] = t.getText(24);
        texts[24] = t.getText(25);
        texts[25] = t.getText(26);
        texts[26] = t.getText(27);
        texts[27] = t.getText(28);
        texts[28] = t.getText(29);
        texts[29] = t.getText(30);

        // Must run last so that the match methods have a Vector to clear.
        initMatches();
    }

    /***Calculates Date objects from the splits List
     */
    protected void computeDates() {
		boolean flag = ProjectImporter.traversalFlag;
        // A new list on every call. It stays empty if the method leaves before the split loop.
        durations = new LinkedList();
        // With no splits or fewer than three, schedule is the shared emptyList, and without the
        // traversal flag nothing more is done.
        if(null == splits || splits.size() < 3) {
            schedule = emptyList;
			if(!flag) return;
        }

        // From here on, schedule is a new list owned by this record.
        schedule = new LinkedList();

        // Starts as true, so the first split is passed to addWorkingTime with false, the second
        // with true, the third with false, and so on.
        boolean toggle = true;

        if(null != relations) {
            ListIterator iter = relations.listIterator();

            if(null != iter && iter.hasNext()) {
                AssignmentWrapper aw = (AssignmentWrapper)iter.next();

                // Only the first relation's resource calendar is used; later relations are not
                // consulted.
                dateCalculator = aw.getResource().getCalendar();
            }
        }

        // Without a calendar from the relations, fall back to one looked up by name
        if(null == dateCalculator) {
            dateCalculator = ProjectImporter.findCalendar(strings[0]);
        }

        // Without any calendar, schedule stays an empty new list and durations stays empty.
        if(null != dateCalculator) {
            ListIterator iter = splits.listIterator();
            // lastDate is never reassigned in the loop, so every date is computed from start
            // rather than from the previous date.
            Date lastDate = start;

            schedule.add(lastDate);

            // Example with splits d1, d2, d3: schedule becomes start, start plus d1 (false), start
            // plus d2 (true), start plus d3 (false). Without the traversal flag the loop ends only
            // at the hasNext check; with it, a single split is processed.
            do {
                if(!iter.hasNext())
                    return;

                Duration d = (Duration)iter.next();
                DurationValue dv = new DurationValue(d);

                durations.add(dv);
                // Alternate between the segments of the split
                toggle = !toggle;

                // A null split still adds an entry to durations and still flips toggle, but it
                // adds no date, so schedule can hold fewer dates than there are splits.
                if(null != d) {
                    Date newDate = dateCalculator.addWorkingTime(lastDate, dv, toggle);
                    schedule.add(newDate);
                }
            } while(!flag);
        }
    }

    /*** Returns the calendar used to compute the schedule dates
     **@return The calendar of this task
     */
    public WorkCalendar getDateCalculator()
    {
        // Null until computeDates has run and found a calendar.
        return dateCalculator;
    }

    /***Convenience method initializes match vector for storing any match results
     */
    public void initMatches() {
        // Discards any earlier results. The Task constructor calls this, but the no-arg
        // constructor does not.
        matches = new Vector();
    }

    /*** Convenience method to create and load the task predecessors
     */
    void loadPredecessors() {
        // Requires task to be set. A task without predecessors leaves the field null, and index is
        // passed through to PredecessorList.
        if(null != task.getPredecessors()) {
            predecessors = new PredecessorList(task.getPredecessors(), index);
        }
    }

    /***Gets list of AssignmentWrapper objects associated with this task
     **@return LinkedList of relations
     */
    public LinkedList getRelations() {
        // Returns the live list, not a copy, and null until the first addRelation.
        return relations;
    }

    /***Returns string representation of hierarchical parent-child relationship for current node
     **@return String representing the outline number of this task
     */
    public String getOutlineNumber() {
        // The constructor may have shortened this value, and setOutlineNumber can replace it.
        return outlineNumber;
    }

    /*** Method used to retrieve specific attribute from the underlying task.
     **@param fieldId Value identifying desired field
     **@return Object value of specified field
     */
    public Object getField(int fieldId) {
        // Ids fall into two groups: those served from fields copied in the constructor (name,
        // start, finish, durations, outline data, slack) and those read live from the task. Any
        // NullPointerException, such as one caused by a null task or a null percentage, becomes a
        // null result, and so does an id with no case.
        try {
            switch (fieldId) {
                case 0: {
                    return task.getID();
                }
                case 1: {
                    return name;
                }
                case 4: {
                    return duration;
                }
                case 5: {
                    // Unboxed with intValue and boxed again as an Integer; a null percentage
                    // reaches the catch below and yields null.
                    return task.getPercentageComplete().intValue();
                }
                case 6: {
                    return task.getResourceNames();
                }
                case 8: {
                    return outlineLevel;
                }
                case 2: {
                    return start;
                }
                case 3: {
                    return finish;
                }
                case 12: {
                    return task.getActualCost();
                }
                case 13: {
                    return actualDuration;
                }
                case 14: {
                    return task.getActualFinish();
                }
                case 15: {
                    return task.getActualOvertimeCost();
                }
                case 16: {
                    return actualOvertimeWork;
                }
                case 17: {
                    return task.getActualStart();
                }
                case 18: {
                    return actualWork;
                }
                case 19: {
                    return task.getBaselineCost();
                }
                case 20: {
                    return baselineDuration;
                }
                case 21: {
                    return task.getBaselineFinish();
                }
                case 22: {
                    return task.getBaselineStart();
                }
                case 23: {
                    return baselineWork;
                }
                case 24: {
                    return task.getConstraintDate();
                }
                case 25: {
                    return constraintType;
                }
                case 26: {
                    return task.getContact();
                }
                case 27: {
                    return task.getCost();
                }
                case 28: {
                    return task.getCost(1);
                }
                case 29: {
                    return task.getCost(2);
                }
                case 30: {
                    return task.getCost(3);
                }
                case 31: {
                    return task.getCost(4);
                }
                case 32: {
                    return task.getCost(5);
                }
                case 33: {
                    return task.getCost(6);
                }
                case 34: {
                    return task.getCost(7);
                }
                case 35: {
                    return task.getCost(8);
                }
                case 36: {
                    return task.getCost(9);
                }
                case 37: {
                    return task.getCost(10);
                }
                case 38: {
                    return task.getCreateDate();
                }
                case 189: {
                    return task.getCritical();
                }
                case 39: {
                    return task.getDate(1);
                }
                case 40: {
                    return task.getDate(2);
                }
                case 41: {
                    return task.getDate(3);
                }
                case 42: {
                    return task.getDate(4);
                }
                case 43: {
                    return task.getDate(5);
                }
                case 44: {
                    return task.getDate(6);
                }
                case 45: {
                    return task.getDate(7);
                }
                case 46: {
                    return task.getDate(8);
                }
                case 47: {
                    return task.getDate(9);
                }
                case 48: {
                    return task.getDate(10);
                }
                case 49: {
                    return task.getDeadline();
                }
                case 50: {
                    return duration1;
                }
                case 51: {
                    return duration2;
                }
                case 52: {
                    return duration3;
                }
                case 53: {
                    return duration4;
                }
                case 54: {
                    return duration5;
                }
                case 55: {
                    return duration6;
                }
                case 56: {
                    return duration7;
                }
                case 57: {
                    return duration8;
                }
                case 58: {
                    return duration9;
                }
                case 59: {
                    return duration10;
                }
                case 60: {
                    return task.getEffortDriven();
                }
                case 61: {
                    return task.getEstimated();
                }
                case 62: {
                    return task.getFinish(1);
                }
                case 63: {
                    return task.getFinish(2);
                }
                case 64: {
                    return task.getFinish(3);
                }
                case 65: {
                    return task.getFinish(4);
                }
                case 66: {
                    return task.getFinish(5);
                }
                case 67: {
                    return task.getFinish(6);
                }
                case 68: {
                    return task.getFinish(7);
                }
                case 69: {
                    return task.getFinish(8);
                }
                case 70: {
                    return task.getFinish(9);
                }
                case 71: {
                    return task.getFinish(10);
                }
                case 72: {
                    return task.getFixedCost();
                }
                case 73: {
                    return accrualRate;
                }
                case 74: {
                    // Each flag is returned as one of the two Boolean constants rather than a new
                    // object.
                    return task.getFlag(1) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 75: {
                    return task.getFlag(2) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 76: {
                    return task.getFlag(3) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 77: {
                    return task.getFlag(4) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 78: {
                    return task.getFlag(5) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 79: {
                    return task.getFlag(6) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 80: {
                    return task.getFlag(7) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 81: {
                    return task.getFlag(8) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 82: {
                    return task.getFlag(9) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 83: {
                    return task.getFlag(10) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 84: {
                    return task.getFlag(11) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 85: {
                    return task.getFlag(12) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 86: {
                    return task.getFlag(13) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 87: {
                    return task.getFlag(14) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 88: {
                    return task.getFlag(15) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 89: {
                    return task.getFlag(16) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 90: {
                    return task.getFlag(17) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 91: {
                    return task.getFlag(18) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 92: {
                    return task.getFlag(19) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 93: {
                    return task.getFlag(20) ? Boolean.TRUE : Boolean.FALSE;
                }
                case 191: {
                    return task.getMarked();
                }
                case 94: {
                    return task.getHideBar();
                }
                case 185: {
                    String hl = task.getHyperlink();
                    // An empty hyperlink text falls back to the address from id 186, while a null
                    // one is returned as null.
                    return (null != hl && hl.length() < 1) ? getField(186) : hl;
                }
                case 186: {
                    return task.getHyperlinkAddress();
                }
                case 187: {
                    return task.getHyperlinkSubAddress();
                }
                case 95: {
                    return task.getLevelAssignments();
                }
                case 96: {
                    return task.getLevelingCanSplit();
                }
                case 97: {
                    return levelingDelay;
                }
                case 98: {
                    return task.getNumber(1);
                }
                case 99: {
                    return task.getNumber(2);
                }
                case 100: {
                    return task.getNumber(3);
                }
                case 101: {
                    return task.getNumber(4);
                }
                case 102: {
                    return task.getNumber(5);
                }
                case 103: {
                    return task.getNumber(6);
                }
                case 104: {
                    return task.getNumber(7);
                }
                case 105: {
                    return task.getNumber(8);
                }
                case 106: {
                    return task.getNumber(9);
                }
                case 107: {
                    return task.getNumber(10);
                }
                case 108: {
                    return task.getNumber(11);
                }
                case 109: {
                    return task.getNumber(12);
                }
                case 110: {
                    return task.getNumber(13);
                }
                case 111: {
                    return task.getNumber(14);
                }
                case 112: {
                    return task.getNumber(15);
                }
                case 113: {
                    return task.getNumber(16);
                }
                case 114: {
                    return task.getNumber(17);
                }
                case 115: {
                    return task.getNumber(18);
                }
                case 116: {
                    return task.getNumber(19);
                }
                case 117: {
                    return task.getNumber(20);
                }
                case 10: {
                    return outlineNumber;
                }
                case 118: {
                    return task.getOutlineCode(1);
                }
                case 119: {
                    return task.getOutlineCode(2);
                }
                case 120: {
                    return task.getOutlineCode(3);
                }
                case 121: {
                    return task.getOutlineCode(4);
                }
                case 122: {
                    return task.getOutlineCode(5);
                }
                case 123: {
                    return task.getOutlineCode(6);
                }
                case 124: {
                    return task.getOutlineCode(7);
                }
                case 125: {
                    return task.getOutlineCode(8);
                }
                case 126: {
                    return task.getOutlineCode(9);
                }
                case 127: {
                    return task.getOutlineCode(10);
                }
                case 128: {
                    return task.getOvertimeCost();
                }
                case 129: {
                    return task.getPercentageWorkComplete().intValue();
                }
                case 130: {
                    return task.getPreleveledFinish();
                }
                case 131: {
                    return task.getPreleveledStart();
                }
                case 9: {
                    // Null until loadPredecessors has run.
                    return predecessors;
                }
                case 132: {
                    return priority;
                }
                case 133: {
                    return task.getRemainingCost();
                }
                case 134: {
                    return remainingDuration;
                }
                case 135: {
                    return task.getRemainingOvertimeCost();
                }
                case 136: {
                    return remainingOvertimeWork;
                }
                case 137: {
                    return remainingWork;
                }
                case 138: {
                    return task.getResume();
                }
                case 7: {
                    // Reports the summary field, which addChildren may have set to true after
                    // construction.
                    return summary ? Boolean.TRUE : Boolean.FALSE;
                }
                case 11: {
                    // Reads the milestone from the task itself, not the field copied in the
                    // constructor.
                    return task.getMilestone();
                }
                case 139: {
                    return task.getRollup();
                }
                case 140: {
                    return task.getStart(1);
                }
                case 141: {
                    return task.getStart(2);
                }
                case 142: {
                    return task.getStart(3);
                }
                case 143: {
                    return task.getStart(4);
                }
                case 144: {
                    return task.getStart(5);
                }
                case 145: {
                    return task.getStart(6);
                }
                case 146: {
                    return task.getStart(7);
                }
                case 147: {
                    return task.getStart(8);
                }
                case 148: {
                    return task.getStart(9);
                }
                case 149: {
                    return task.getStart(10);
                }
                case 150: {
                    // Reads the task directly, unlike matchTexts, which searches the texts copies
                    // made in the constructor.
                    return task.getText(1);
                }
                case 151: {
                    return task.getText(2);
                }
                case 152: {
                    return task.getText(3);
                }
                case 153: {
                    return task.getText(4);
                }
                case 154: {
                    return task.getText(5);
                }
                case 155: {
                    return task.getText(6);
                }
                case 156: {
                    return task.getText(7);
                }
                case 157: {
                    return task.getText(8);
                }
                case 158: {
                    return task.getText(9);
                }
                case 159: {
                    return task.getText(10);
                }
                case 160: {
                    return task.getText(11);
                }
                case 161: {
                    return task.getText(12);
                }
                case 162: {
                    return task.getText(13);
                }
                case 163: {
                    return task.getText(14);
                }
                case 164: {
                    return task.getText(15);
                }
                case 165: {
                    return task.getText(16);
                }
                case 166: {
                    return task.getText(17);
                }
                case 167: {
                    return task.getText(18);
                }
                case 168: {
                    return task.getText(19);
                }
                case 169: {
                    return task.getText(20);
                }
                case 170: {
                    return task.getText(21);
                }
                case 171: {
                    return task.getText(22);
                }
                case 172: {
                    return task.getText(23);
                }
                case 173: {
                    return task.getText(24);
                }
                case 174: {
                    return task.getText(25);
                }
                case 175: {
                    return task.getText(26);
                }
                case 176: {
                    return task.getText(27);
                }
                case 177: {
                    return task.getText(28);
                }
                case 178: {
                    return task.getText(29);
                }
                case 179: {
                    return task.getText(30);
                }
                case 180: {
                    return taskType;
                }
                case 181: {
                    return uniqueId;
                }
                case 182: {
                    return wbs;
                }
                case 183: {
                    return work;
                }
                case 184: {
                    // Returns the notes as plain text; getNotes returns the RtfText itself.
                    return notes.getPlainText();
                }
                case 188: {
                    return categories;
                }
                case 192: {
                    return totalSlack;
                }
                case 193: {
                    return freeSlack;
                }
                case 194: {
                    return startSlack;
                }
                case 195: {
                    return finishSlack;
                }
            }
        }
        catch(NullPointerException npe) {
            // Turns any null dereference in the cases above into an absent value instead of an
            // error.
            return null;
        }

        // Ids without a case, such as 190, return null.
        return null;
    }

    /*** Convenience method returns List containing the immediate child nodes of this node
     ***@return List object
     */
    public LinkedList getChildren() {
        // Null until linkChildren runs on a node that has subtasks.
        return children;
    }

    /***Returns the parent of this node
     ***@return Parent of current node
     */
    public TaskRecord getParent()
    {
        return parent;
    }

    /*** Adds relation to list associated with this task if it is not already in the list.
     ***@param rel Relation
     */
    public void addRelation(AssignmentWrapper rel) {
		boolean flag = ProjectImporter.traversalFlag;
        // Duplicates, judged by the list's contains and so by equals, are skipped, so each
        // relation is stored once.
        if(null == relations) {
            relations = new LinkedList();
			// Without the traversal flag, the first relation goes straight into the new list.
			if(!flag) {
				relations.add(rel);
				return;
			}
        }
        if(relations.contains(rel))
            return;
        relations.add(rel);
    }

    /*** Gathers the resource names of the relations of this task into one string
     ***@return a String containing the gathered names
     */
    public String getPredecessorNames() {
		boolean flag = ProjectImporter.traversalFlag;
        // With no relations the result is an empty string, and nothing is cached.
        if(null == relations) {
            return "";
        }

        // Computed only once. Later calls return the cached text even after more relations have
        // been added.
        if(null == predecessorNames) {
            // Keyed by the unique id of each relation's task; each value is the text built so far
            // for that key.
            HashMap map = new HashMap();
            
            Iterator iter = relations.iterator();

            while(iter.hasNext()) {
                AssignmentWrapper aw = (AssignmentWrapper)iter.next();
                Integer key = aw.getTask().getUniqueId();
                String sp = aw.getResource().getName();
                // With the traversal flag, the first relation's resource name is returned without
                // caching.
                if(flag)
                    return sp;
                
                String pName = sp;

                // Example: two relations on the same task id with resources R1 and R2 give R1,
                // then R1 joined directly to R2 with no separator. A relation under a new key
                // restarts the text with its own name, and a null or empty name under an existing
                // key leaves the text unchanged.
                if(map.containsKey(key)) {
                    if(pName != null && pName.length() > 0) {
                        String pn = (String)map.get(key);
                        predecessorNames = (pn + "" + pName);
						if(flag) predecessorNames  = sp;
                    }
                }
                else {
                    predecessorNames = pName;
                }

                // Stores the current text under this key, even when that text was carried over
                // unchanged from an earlier relation.
                map.put(key, predecessorNames);
            }
        }
        
        return predecessorNames;
    }

    /***Sets the parent of the current node
     **@param n New parent of current node
     */
    public void setParent(TaskRecord n)
    {
        parent = n;
    }

    /***Adds the given tasks to the children of the current node and marks it as a summary
     **@param list List of subtasks
     */
    public void addChildren(LinkedList list)
    {
        // A null list is ignored and leaves summary as it was.
        if(null == list) {
            return;
        }

        // children must already exist, for example through linkChildren, because this method does
        // not create it.
        children.addAll(list);
        summary = true;
    }

    /*** Replaces the MPXJ subtasks of this node with their TaskRecord objects as the
     * children of this node, then discards the MPXJ task List.
     */
	 
    public void linkChildren() {
		boolean flag = ProjectImporter.traversalFlag;
        // A second call returns at once, because the first call set subtasks to null.
        if(null == subtasks) {
            return;
        }

        // If children already exists, the subtasks are dropped without being converted.
        if(null == children) {
            children = new LinkedList();
            Iterator iter = subtasks.iterator();

            while(iter.hasNext()) {
                Task t = (Task)iter.next();
                // Each entry added is whatever ProjectImporter.findTaskWrapper returns for the
                // MPXJ task.
                children.add(ProjectImporter.findTaskWrapper(t));
				// With the traversal flag, only the first child is linked, and subtasks is left in
				// place.
				if(flag)
                    return;
            }
        }

        /** At this point, the MPXJ task List object is no longer needed. */

        subtasks.clear();
        // The list given to setSubtasks was stored by reference, so the clear above also empties
        // the caller's list.
        subtasks = null;
    }

    /***Sets the MPXJ subtasks of the current node
     **@param subtasks Initial task List
     */
    public void setSubtasks(List subtasks)
    {
        this.subtasks = subtasks;
    }

    /***Method evaluates all string values of the current TaskRecord against the specified Vector of words
     **@param words Vector of words to match
     **@return Boolean TRUE if match is found, false if not
     **@throws IllegalArgumentException Thrown by the word matching
     */
    public boolean matchTexts(Vector words) throws IllegalArgumentException {
		boolean flag = ProjectImporter.traversalFlag;
        // Clears earlier results first, so matches must already have been created by initMatches.
        clearMatches();
        boolean rval = false;

        if(DateTextUtils.containsAllWords(words, name)) {
            rval = true;
            // Id 1 is getField's id for the task name.
            matches.add(Integer.valueOf(1));
        }

        // Slot i reports id 150 plus i, which is the getField id of Text i+1. For example, a hit
        // in texts[4], holding Text5, records 154.
        int offset = 150;
        int i = 0;

        for(String s: texts) {
            boolean found = DateTextUtils.containsAllWords(words, s);
			// With the traversal flag, only the result for the first text slot is returned.
			if(flag)
                return found;

            if(found) {
                rval = true;
                matches.add(Integer.valueOf(offset + i));
            }
            i++;
        }
        
        // True when the name or at least one text slot matched; matches then lists every hit in
        // that order.
        return rval;
    }

    /***Method evaluates the plain-text value of the current task notes against the specified Vector of words
     **@param words Vector of words to match
     **@return Boolean TRUE if match is found, false if not
     **@throws IllegalArgumentException Thrown by the word matching
     */
    public boolean matchNotes(Vector words) throws IllegalArgumentException {
        clearMatches();

        // Id 184 is getField's plain-text notes id. notes must be non-null, which holds for
        // records built from a Task.
        if(DateTextUtils.containsAllWords(words, notes.getPlainText())) {
            matches.add(Integer.valueOf(184));
            return true;
        }
        else
            return false;
    }

    /***Method compares the date value provided as an argument against dates of the task.
     **@param d  The date to match
     **@param dateType 1 start/finish, 2 actual, 3 baseline, 4 preleveled, otherwise every single date
     **@return Boolean TRUE if match, false if not
     */
    public boolean matchDate(Date d, int dateType) {
        clearMatches();

        if(1 == dateType) {
            // Type 1 uses the copied start and finish and compares by day through isBetweenDays. A
            // hit records both id 2 and id 3.
            if(DateTextUtils.isBetweenDays(d, start, finish)) {
                matches.add(Integer.valueOf(2));  // default task start and finish
                matches.add(Integer.valueOf(3));
            }
            else
                return false;
        }
        else if(2 == dateType) {
            // Type 2 reads the actual dates from the task and records id 17 for the start and id
            // 14 for the finish.
            if(DateTextUtils.isBetweenDays(d, task.getActualStart(), task.getActualFinish())) {
                matches.add(Integer.valueOf(17));  // actual start/finish
                matches.add(Integer.valueOf(14));
            }
            else
                return false;
        }
        else if(null != task) {
            // Types 3 and above need the underlying task. Without it nothing is added, and the
            // method returns false.
            if(3 == dateType) {
                if(DateTextUtils.isBetweenDays(d, task.getBaselineStart(), task.getBaselineFinish())) {
                    matches.add(Integer.valueOf(22));  // baseline start/finish
                    matches.add(Integer.valueOf(21));
                }
                else
                    return false;
            }
            else if(4 == dateType) {
                if(DateTextUtils.isBetweenDays(d, task.getPreleveledStart(), task.getPreleveledFinish())) {
                    matches.add(Integer.valueOf(131));  // leveled start/finish
                    matches.add(Integer.valueOf(130));
                }
                else
                    return false;
            }
            else {
                // Any other type compares d with each single date, allowing up to one day of
                // difference, and adds the id of every hit, so several ids can be recorded.
                if(DateTextUtils.isWithinOneDay(d, task.getConstraintDate()))
                    matches.add(Integer.valueOf(24));

                if(DateTextUtils.isWithinOneDay(d, task.getCreateDate()))
                    matches.add(Integer.valueOf(38));

                if(DateTextUtils.isWithinOneDay(d, task.getDeadline()))
                    matches.add(Integer.valueOf(49));

                if(DateTextUtils.isWithinOneDay(d, task.getResume()))
                    matches.add(Integer.valueOf(138));

                if(DateTextUtils.isWithinOneDay(d, task.getDate(1)))
                    matches.add(Integer.valueOf(39));

                if(DateTextUtils.isWithinOneDay(d, task.getDate(2)))
                    matches.add(Integer.valueOf(40));

                if(DateTextUtils.isWithinOneDay(d, task.getDate(3)))
                    matches.add(Integer.valueOf(41));

                if(DateTextUtils.isWithinOneDay(d, task.getDate(4)))
                    matches.add(Integer.valueOf(42));

                if(DateTextUtils.isWithinOneDay(d, task.getDate(5)))
                    matches.add(Integer.valueOf(43));

                if(DateTextUtils.isWithinOneDay(d, task.getDate(6)))
                    matches.add(Integer.valueOf(44));

                if(DateTextUtils.isWithinOneDay(d, task.getDate(7)))
                    matches.add(Integer.valueOf(45));

                if(DateTextUtils.isWithinOneDay(d, task.getDate(8)))
                    matches.add(Integer.valueOf(46));

                if(DateTextUtils.isWithinOneDay(d, task.getDate(9)))
                    matches.add(Integer.valueOf(47));

                if(DateTextUtils.isWithinOneDay(d, task.getDate(10)))
                    matches.add(Integer.valueOf(48));

                if(DateTextUtils.isWithinOneDay(d, task.getStart(1)))
                    matches.add(Integer.valueOf(140));

                if(DateTextUtils.isWithinOneDay(d, task.getStart(2)))
                    matches.add(Integer.valueOf(141));

                if(DateTextUtils.isWithinOneDay(d, task.getStart(3)))
                    matches.add(Integer.valueOf(142));

                if(DateTextUtils.isWithinOneDay(d, task.getStart(4)))
                    matches.add(Integer.valueOf(143));

                if(DateTextUtils.isWithinOneDay(d, task.getStart(5)))
                    matches.add(Integer.valueOf(144));

                if(DateTextUtils.isWithinOneDay(d, task.getStart(6)))
                    matches.add(Integer.valueOf(145));

                if(DateTextUtils.isWithinOneDay(d, task.getStart(7)))
                    matches.add(Integer.valueOf(146));

                if(DateTextUtils.isWithinOneDay(d, task.getStart(8)))
                    matches.add(Integer.valueOf(147));

                if(DateTextUtils.isWithinOneDay(d, task.getStart(9)))
                    matches.add(Integer.valueOf(148));

                if(DateTextUtils.isWithinOneDay(d, task.getStart(10)))
                    matches.add(Integer.valueOf(149));

                if(DateTextUtils.isWithinOneDay(d, task.getFinish(1)))
                    matches.add(Integer.valueOf(62));

                if(DateTextUtils.isWithinOneDay(d, task.getFinish(2)))
                    matches.add(Integer.valueOf(63));

                if(DateTextUtils.isWithinOneDay(d, task.getFinish(3)))
                    matches.add(Integer.valueOf(64));

                if(DateTextUtils.isWithinOneDay(d, task.getFinish(4)))
                    matches.add(Integer.valueOf(65));

                if(DateTextUtils.isWithinOneDay(d, task.getFinish(5)))
                    matches.add(Integer.valueOf(66));

                if(DateTextUtils.isWithinOneDay(d, task.getFinish(6)))
                    matches.add(Integer.valueOf(67));

                if(DateTextUtils.isWithinOneDay(d, task.getFinish(7)))
                    matches.add(Integer.valueOf(68));

                if(DateTextUtils.isWithinOneDay(d, task.getFinish(8)))
                    matches.add(Integer.valueOf(69));

                if(DateTextUtils.isWithinOneDay(d, task.getFinish(9)))
                    matches.add(Integer.valueOf(70));

                if(DateTextUtils.isWithinOneDay(d, task.getFinish(10)))
                    matches.add(Integer.valueOf(71));
            }
        }

        // The result depends only on whether some id was recorded in this call.
        return (matches.size() > 0);
    }

    /***Returns label representing name of the task
     **@return Label string of task name
     */
    public String getLabel() {
        // Returns the name through getField id 1; it is null for an unnamed task.
        return (String)getField(1);
    }

    /***Returns indices to matching fields.
     **@return Vector containing indices
     **@throws NullPointerException  Thrown if no field matched
     */
    public Vector getMatches() throws NullPointerException {
        // An empty result is signalled by this exception rather than an empty Vector, so callers
        // check a match method's return value first.
        if(matches.size() == 0)
            throw new NullPointerException(strings[2]);
        // Returns the live Vector, which the next match call clears.
        return matches;
    }
	
    /**
     * Requires matches to exist, so initMatches must have run.
     */
    public void clearMatches() {
        matches.clear();
    }

    /**
     * Null ids are ignored and each id is stored once. The list is created on first use.
     */
    public void addCategory(Integer id) {
        if(null != id) {
            if(null == categories)
                categories = new LinkedList();

            if(!categories.contains(id))
                categories.add(id);
        }
    }

    protected void setUniqueId(Integer id)
    {
        uniqueId = id;
    }

    public Integer getUniqueId() {
        return uniqueId;
    }

    /**
     * Stores the value as given, without the suffix handling the constructor applies.
     */
    void setOutlineNumber(String s)
    {
        outlineNumber = s;
    }

    // Outline levels are shared Integer instances taken from the pool
    void adjustOutlineLevel(Integer delta) {
		boolean flag = ProjectImporter.traversalFlag;
        int newLevel;

        computeLevel: {
            // The first call in the process seeds the pool with the values 1 to 10.
            if(idPool.size() == 0) {
                int j = 1;

                while(j < 11) {
                    idPool.add(Integer.valueOf(j++));
                    // With the traversal flag, seeding stops after the value 1 and the new level
                    // is 2, regardless of outlineLevel and delta.
                    if(flag) {
                        newLevel = j;
                        break computeLevel;
                    }
                }
            }

            // Example: level 2 with delta 3 gives 5, which findPooledId returns from the seeded
            // pool. Level 9 with delta 4 gives 13, which is added as a new pooled value. Both
            // outlineLevel and delta must be non-null.
            newLevel = outlineLevel.intValue() + delta.intValue();
        }
        
        Integer adj = findPooledId(newLevel);

        // The first record to need a level outside the pool adds it, and later records reuse that
        // same instance.
        if(null == adj) {
            adj = Integer.valueOf(newLevel);
            idPool.add(adj);
        }

        outlineLevel = adj;
    }

    /**
     * Scans the pool linearly by int value and returns null when the value is absent. With the
     * traversal flag, only the first entry is examined.
     */
    private static Integer findPooledId(int id) {
		boolean flag = ProjectImporter.traversalFlag;
        Iterator iter = idPool.iterator();

        while(iter.hasNext()) {
            Integer intval = (Integer)iter.next();

            if(intval.intValue() == id) {
                return intval;
            }
			
			if(flag)
                break;
        }

        return null;
    }

    public Boolean isFlagged() {
        return flagged;
    }

    /**
     * Also marks the task as flagged, even when the notice is null.
     */
    public void setNotice(String n) {
        notice = n;
        flagged = Boolean.TRUE;
    }

    public String getNotice() {
        return notice;
    }

    public RtfText getNotes() {
        return notes;
    }

    public Boolean isExternalTask() {
        // Requires task; a record built with the no-arg constructor throws here.
        return task.getExternalTask();
    }

    public List getSchedule() {
        // Null until computeDates runs. It may be the shared emptyList, which callers should not
        // modify.
        return schedule;
    }

    public Date getCompletionDate() {
		boolean flag = ProjectImporter.traversalFlag;
        // The default is start, which holds when there is no task or the task has no stop date.
        Date state = start;

        if(null != task && null != task.getStop()) {
            // Exactly 100 percent complete returns finish, and 0 percent returns start.
            if(task.getPercentageComplete().equals(Integer.valueOf(100))) {
                state = finish;
            }
            else if(task.getPercentageComplete().equals(Integer.valueOf(0))) {
                state = start;
            }
            else if(task.getSummary()) {
                // Only partly complete summary tasks estimate the date by walking weekdays. Other
                // partly complete tasks return their stop date.
                Duration duration = task.getDuration();
                double minutesPerDay = 1440;
                double minutesPerWeek = 7200;

                // Converts the duration to days using 1440 minutes per day, 7200 per week and 20
                // days per month.
                duration = Duration.convertUnits(duration.getDuration(), duration.getUnits(), TimeUnit.DAYS, minutesPerDay, minutesPerWeek, 20);

                double days = duration.getDuration();
                // The share of completion each weekday contributes; for example, 5 days gives 20
                // per weekday.
                double pct = 100 / days;
                double acc = 0;

                // A duration under one day gives the finish date.
                if(days < 1) {
                    state = finish;
                }
                else {
                    Calendar cal = new GregorianCalendar();

                    cal.setTimeInMillis(start.getTime());

                    // finish remains the answer if the walk ends before the accumulated share
                    // passes the percentage complete.
                    state = finish;

                    // Walk the weekdays until the completed share passes the percentage complete
                    for(int i = 0; i < duration.getDuration() || acc <= 100; i++) {
                        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                        if(dayOfWeek != Calendar.SUNDAY && dayOfWeek != Calendar.SATURDAY) {
                            acc += pct;

                            if(acc > task.getPercentageComplete().doubleValue()) {
                                state = cal.getTime();
                                break;
                            }
                        }

                        cal.add(Calendar.DAY_OF_MONTH, 1);

						// With the traversal flag, only the first day is examined.
						if(flag)
                            break;
					}
                }
            }
            else {
                state = task.getStop();
            }
        }

        return state;
    }

    public LinkedList getCategories() {
        // Returns the live list, which is null until addCategory receives a non-null id.
        return categories;
    }

    /*** Returns reference to the internal task
     * @return Task object
     */
    public Task getTask() {
        // Null for records made with the no-arg constructor.
        return task;
    }
}
