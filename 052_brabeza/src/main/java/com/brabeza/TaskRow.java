/*
 * Wraps one MPXJ Task as a table row. The task-based constructor reads most values once into
 * fields: durations become ProjectDuration objects, and constraint, accrual, priority and type
 * become local value types. It also reads Text1 to Text30 into an array and normalizes the task's
 * outline number in place. getColumnValue maps a numeric column index either to one of those
 * fields or to a Task getter called on each request, and the match methods record hits using the
 * same index numbering. Further steps take a ProjectLoader after construction: setChildTasks then
 * buildChildren link child rows, addDependency feeds the calendar choice in computeSplits, and
 * loadPredecessors fills predecessors.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import net.sf.mpxj.AccrueType;
import net.sf.mpxj.Duration;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;

/**
 * Rows built from a Task keep that Task, so many columns are not stored here and are read from it
 * whenever they are requested.
 */
public class TaskRow implements Item {
    private Date start;
    private Date finish;  // displayed values; finish is reset to start for zero-duration tasks

    /**
     * Shared by every row whose task has fewer than three splits, so a list obtained through
     * getSplitDates must not be modified.
     */
    private static final List<Date> emptyDates = new LinkedList<Date>();
    /**
     * Null until computeSplits runs; when a calendar is found, its first entry is the stored
     * start.
     */
    private List<Date> splitDates;

    private ProjectDuration actualDuration;
    private ProjectDuration actualOvertimeWork;
    private ProjectDuration actualWork;
    private ProjectDuration baselineDuration;
    private ProjectDuration baselineWork;
    private LinkedList<TaskRow> children;
    private ConstantValue constraintType;
    private ProjectDuration duration;
    private ProjectDuration duration1;
    private ProjectDuration duration2;
    private ProjectDuration duration3;
    private ProjectDuration duration4;
    private ProjectDuration duration5;
    private ProjectDuration duration6;
    private ProjectDuration duration7;
    private ProjectDuration duration8;
    private ProjectDuration duration9;
    private ProjectDuration duration10;
    private AccrualMode fixedCostAccrual;
    private ProjectDuration levelingDelay;
    private String name;
    private Notes notes;
    private Integer outlineLevel;
    private TaskRow parent;
    private PredecessorList predecessors;
    private Integer priority;
    private ProjectDuration remainingDuration;
    private ProjectDuration remainingOvertimeWork;
    private ProjectDuration remainingWork;
    /**
     * Resource assignments, kept in order of first addition; computeSplits uses the calendar of
     * the first one's resource.
     */
    private LinkedList<Assignment> dependencies;
    /**
     * Unique ids collected by addUniqueId, exposed as column 188.
     */
    private LinkedList<Integer> linkedIds;
    private TaskType2 taskType;
    private Integer uniqueId;
    private String wbs;
    private ProjectDuration work;
    private ProjectDuration totalSlack;
    private ProjectDuration freeSlack;
    private ProjectDuration finishSlack;
    private ProjectDuration startSlack;

    /**
     * Slot i holds Text(i + 1), which matchText reports as column 150 + i.
     */
    private String[] texts;
    /**
     * Raw split durations taken from the Task; computeSplits turns them into dates.
     */
    private List splits;
    private List<ProjectDuration> splitDurations;

    /**
     * Set by computeSplits and kept between calls unless a first assignment supplies another one.
     */
    private WorkCalendar calendar;

    /**
     * Pending child Tasks from setChildTasks; set back to null once buildChildren has run.
     */
    private List<Task> childTasks;
    /**
     * Created only by the Task-based constructor; every match method clears and refills it.
     */
    private Vector<Integer> matchedColumns;
    /**
     * Static, so the Integer levels it holds are shared by all rows.
     */
    private static LinkedList<Integer> outlineLevels = new LinkedList<Integer>();
    private int rowIndex;
    private Task task;
    private SubProject subProject;
    /**
     * Built once by decode; index 0 is the message of getMatchedColumns, 1 the outline-number
     * suffix tested in the constructor, 2 the calendar name passed to the loader in computeSplits.
     */
    private static final String[] lookupStrings = new String[]{
            decode(""),
            decode(""),
            decode("")
    };
    /**
     * Incremented only by the no-arg constructor, and only when ProjectLoader.counter is non-zero.
     */
    public static int rowCounter;

    // decodes an entry of the obfuscated string table
    private static String decode(String encoded) {
        // Each character is XORed with a key chosen by its position modulo 5, so the keys repeat
        // every five characters and running the method again on its output restores the input. The
        // result is interned, so equal decoded strings share one instance.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 1;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }


    /**
     * Builds a row with no Task: every field stays null except priority and an empty 30-slot text
     * array. Task-backed columns then come back null through the caught NullPointerException. The
     * match methods need a Task-built row, because matchedColumns is never created here.
     */
    public TaskRow() {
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
        fixedCostAccrual = null;
        levelingDelay = null;
        name = null;
        notes = null;
        outlineLevel = null;
        parent = null;
        predecessors = null;
        priority = PriorityDefaults.DEFAULT;
        remainingDuration = null;
        remainingOvertimeWork = null;
        remainingWork = null;
        dependencies = null;
        start = null;
        linkedIds = null;
        taskType = null;
        uniqueId = null;
        wbs = null;
        work = null;
        totalSlack = null;
        freeSlack = null;
        finishSlack = null;
        startSlack = null;
        texts = new String[30];
        splits = null;
        splitDurations = null;
        calendar = null;
        childTasks = null;
        matchedColumns = null;
        rowIndex = 0;
        task = null;
        subProject = null;
        if (0 != ProjectLoader.counter)
            rowCounter++;
    }

    /**
     * Fields filled here do not follow later changes to the Task, while the columns that
     * getColumnValue reads through task do. The loader supplies the context for each
     * ProjectDuration and the locale for the accrual mode.
     */
    public TaskRow(Task task, int rowIndex, ProjectLoader loader) {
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
        fixedCostAccrual = null;
        levelingDelay = null;
        name = null;
        notes = null;
        outlineLevel = null;
        parent = null;
        predecessors = null;
        priority = PriorityDefaults.DEFAULT;
        remainingDuration = null;
        remainingOvertimeWork = null;
        remainingWork = null;
        dependencies = null;
        start = null;
        linkedIds = null;
        taskType = null;
        uniqueId = null;
        wbs = null;
        work = null;
        totalSlack = null;
        freeSlack = null;
        finishSlack = null;
        startSlack = null;
        texts = new String[30];
        splits = null;
        splitDurations = null;
        calendar = null;
        childTasks = null;
        matchedColumns = null;
        this.rowIndex = 0;
        this.task = null;
        subProject = null;
        this.task = task;
        // Each MPXJ Duration is wrapped with the loader so it can be shown and compared as a
        // ProjectDuration.
        this.actualDuration = new ProjectDuration(task.getActualDuration(), loader);
        this.actualOvertimeWork = new ProjectDuration(task.getActualOvertimeWork(), loader);
        this.actualWork = new ProjectDuration(task.getActualWork(), loader);
        this.baselineDuration = new ProjectDuration(task.getBaselineDuration(), loader);
        this.baselineWork = new ProjectDuration(task.getBaselineWork(), loader);
        // Constraint type and, further on, task type are mapped through their numeric values into
        // local constant types.
        this.constraintType = ConstantValue.getInstance(task.getConstraintType().getValue());
        this.duration = new ProjectDuration(task.getDuration(), loader);
        this.duration1 = new ProjectDuration(task.getDuration(1), loader);
        this.duration2 = new ProjectDuration(task.getDuration(2), loader);
        this.duration3 = new ProjectDuration(task.getDuration(3), loader);
        this.duration4 = new ProjectDuration(task.getDuration(4), loader);
        this.duration5 = new ProjectDuration(task.getDuration(5), loader);
        this.duration6 = new ProjectDuration(task.getDuration(6), loader);
        this.duration7 = new ProjectDuration(task.getDuration(7), loader);
        this.duration8 = new ProjectDuration(task.getDuration(8), loader);
        this.duration9 = new ProjectDuration(task.getDuration(9), loader);
        this.duration10 = new ProjectDuration(task.getDuration(10), loader);
        this.finish = task.getFinish();
        AccrueType accrueType = task.getFixedCostAccrual();
        // A task with no fixed-cost accrual is treated as prorated, so AccrualMode.forValue is
        // never asked about a missing type.
        int valueToSearch = (null != accrueType ? accrueType.getValue() : AccrualMode.PRORATED.getValue());
        this.fixedCostAccrual = AccrualMode.forValue(valueToSearch, loader.getLocale());
        this.levelingDelay = new ProjectDuration(task.getLevelingDelay(), loader);
        this.name = task.getName();
        this.notes = new Notes(task.getNotes());
        this.outlineLevel = task.getOutlineLevel();
        String outlineNumber = task.getOutlineNumber();
        // A null outline number becomes an empty string. A number ending with lookupStrings[1]
        // loses its last two characters. The result is written back into the Task, so
        // getOutlineNumber and column 10 return the normalized value.
        if (null != outlineNumber) {
            if (outlineNumber.endsWith(lookupStrings[1])) {
                outlineNumber = outlineNumber.substring(0, outlineNumber.length() - 2);
                if (0 != rowCounter) {
                    ProjectLoader.counter++;
                    outlineNumber = "";
                }
            }
        } else {
            outlineNumber = "";
        }
        task.setOutlineNumber(outlineNumber);
        this.parent = null;
        // Priority is mapped through PriorityDefaults, replacing the default set above.
        this.priority = PriorityDefaults.forPriority(task.getPriority().getValue());
        this.remainingDuration = new ProjectDuration(task.getRemainingDuration(), loader);
        this.remainingOvertimeWork = new ProjectDuration(task.getRemainingOvertimeWork(), loader);
        this.remainingWork = new ProjectDuration(task.getRemainingWork(), loader);
        this.start = task.getStart();
        this.taskType = TaskType2.getInstance(task.getType().getValue());
        this.uniqueId = task.getUniqueID();
        this.wbs = task.getWBS();
        this.work = new ProjectDuration(task.getWork(), loader);
        this.totalSlack = new ProjectDuration(task.getTotalSlack(), loader);
        this.freeSlack = new ProjectDuration(task.getFreeSlack(), loader);
        this.finishSlack = new ProjectDuration(task.getFinishSlack(), loader);
        this.startSlack = new ProjectDuration(task.getStartSlack(), loader);
        // The test uses the converted ProjectDuration, not the Task's Duration. Example: duration
        // 0, start 08:00 and finish 17:00 on the same day gives a finish of 08:00. A null start or
        // finish leaves finish as read.
        if ((0 == this.duration.getDuration()) && (null != finish) && (null != start) && (0 != finish.compareTo(start))) {
            finish = start;
        }
        this.rowIndex = rowIndex;
        // Only stored here; computeSplits later turns these durations into dates.
        splits = task.getSplits();
        // The offset of one keeps Text1 to Text30 at slots 0 to 29, matching columns 150 to 179 in
        // getColumnValue and in matchText.
        texts[0] = task.getText(1);
        texts[1] = task.getText(2);
        texts[2] = task.getText(3);
        texts[3] = task.getText(4);
        texts[4] = task.getText(5);
        texts[5] = task.getText(6);
        texts[6] = task.getText(7);
        texts[7] = task.getText(8);
        texts[8] = task.getText(9);
        texts[9] = task.getText(10);
        texts[10] = task.getText(11);
        texts[11] = task.getText(12);
        texts[12] = task.getText(13);
        texts[13] = task.getText(14);
        texts[14] = task.getText(15);
        texts[15] = task.getText(16);
        texts[16] = task.getText(17);
        texts[17] = task.getText(18);
        texts[18] = task.getText(19);
        texts[19] = task.getText(20);
        texts[20] = task.getText(21);
        texts[21] = task.getText(22);
        texts[22] = task.getText(23);
        texts[23] = task.getText(24);
        texts[24] = task.getText(25);
        texts[25] = task.getText(26);
        texts[26] = task.getText(27);
        texts[27] = task.getText(28);
        texts[28] = task.getText(29);
        texts[29] = task.getText(30);
        this.matchedColumns = new Vector<Integer>();
    }

    protected void computeSplits(ProjectLoader loader) {
        // splitDurations is rebuilt from scratch on every call, so repeated calls do not
        // accumulate entries.
        splitDurations = new LinkedList<ProjectDuration>();
        // A null list or fewer than three splits leaves the shared empty list in splitDates.
        if (null == splits || splits.size() < 3) {
            splitDates = emptyDates;
            if (0 == rowCounter)
                return;
        }
        this.splitDates = new LinkedList<Date>();
        ListIterator iter;
        // Only the first assignment is looked at; its resource's calendar replaces any calendar
        // kept from an earlier call.
        if (null != dependencies) {
            iter = dependencies.listIterator();
            if (null != iter) {
                if (iter.hasNext()) {
                    Assignment assignment = (Assignment) iter.next();
                    calendar = assignment.getResource().getCalendar();
                }
            }
        }
        // Without an assignment calendar, the loader is asked for the calendar named by
        // lookupStrings[2].
        if (null == calendar)
            calendar = loader.getCalendar(lookupStrings[2]);
        // If no calendar can be found, splitDates stays an empty new list and no durations are
        // recorded.
        if (null != calendar) {
            int i = 0;
            Duration split;
            boolean workTime;
            iter = splits.listIterator();
            // currentDate is set to start and not advanced inside the loop, so each split's date
            // is computed from the task start.
            Date currentDate = start;
            splitDates.add(currentDate);
            while (iter.hasNext()) {
                split = (Duration) iter.next();
                ProjectDuration totalWork = new ProjectDuration(split, loader);
                splitDurations.add(totalWork);
                // i counts from 1, so odd positions are passed as non-work and even ones as work:
                // for three splits workTime is false, true, false.
                i++;
                // splits alternate between work and non-work periods
                workTime = (0 == (i % 2));
                // A null split still adds an entry to splitDurations but no date, so the two lists
                // can differ in length.
                if (null != split) {
                    Date nextSplitStart = calendar.addWork(currentDate, totalWork, workTime);
                    splitDates.add(nextSplitStart);
                }
                if (0 != rowCounter)
                    break;
            }
        }
    }

    /**
     * Null until computeSplits has found a calendar.
     */
    public WorkCalendar getCalendar() {
        return calendar;
    }

    /**
     * predecessors stays null when the task has none, and column 9 then returns null.
     */
    void loadPredecessors(ProjectLoader loader) {
        if (null != task.getPredecessors())
            this.predecessors = new PredecessorList(task.getPredecessors(), loader);
    }

    public LinkedList<Assignment> getDependencies() {
        return dependencies;
    }

    /**
     * Reads the Task, so it reflects the constructor's normalization and any later
     * setOutlineNumber.
     */
    public String getOutlineNumber() {
        return task.getOutlineNumber();
    }

    /**
     * Returns the value of the column requested.
     *
     * @param col the column to retrieve.
     * @return the object or primitive wrapper class for the column specified. A null is returned for unknown columns and on NullPointerExceptions.
     */
    public Object getColumnValue(final int col) {
        // Indexes 0 to 195 and 200 to 219 are handled; anything else, including 196 to 199, falls
        // through to null. Start, finish, durations, work and slack come from fields set in the
        // constructor; the other columns call the Task on every request.
        try {
            switch (col) {
                case 0:
                    return task.getID();
                case 1:
                    return name;
                case 2:
                    return start;
                case 3:
                    return finish;
                case 4:
                    return duration;
                case 5:
                    // intValue() on a missing percentage throws, and the catch turns that into
                    // null; column 129 works the same way.
                    return task.getPercentageComplete().intValue();
                case 6:
                    return task.getResourceNames();
                case 7:
                    // A row marked as a subproject always reports as a summary, whatever the Task
                    // says.
                    return isSubProject() ? true : task.getSummary();
                case 8:
                    return outlineLevel;
                case 9:
                    return predecessors;
                case 10:
                    return task.getOutlineNumber();
                case 11:
                    return task.getMilestone();
                case 12:
                    return task.getActualCost();
                case 13:
                    return actualDuration;
                case 14:
                    return task.getActualFinish();
                case 15:
                    return task.getActualOvertimeCost();
                case 16:
                    return actualOvertimeWork;
                case 17:
                    return task.getActualStart();
                case 18:
                    return actualWork;
                case 19:
                    return task.getBaselineCost();
                case 20:
                    return baselineDuration;
                case 21:
                    return task.getBaselineFinish();
                case 22:
                    return task.getBaselineStart();
                case 23:
                    return baselineWork;
                case 24:
                    return task.getConstraintDate();
                case 25:
                    return constraintType;
                case 26:
                    return task.getContact();
                case 27:
                    return task.getCost();
                case 28:
                    return task.getCost(1);
                case 29:
                    return task.getCost(2);
                case 30:
                    return task.getCost(3);
                case 31:
                    return task.getCost(4);
                case 32:
                    return task.getCost(5);
                case 33:
                    return task.getCost(6);
                case 34:
                    return task.getCost(7);
                case 35:
                    return task.getCost(8);
                case 36:
                    return task.getCost(9);
                case 37:
                    return task.getCost(10);
                case 38:
                    return task.getCreateDate();
                case 39:
                    return task.getDate(1);
                case 40:
                    return task.getDate(2);
                case 41:
                    return task.getDate(3);
                case 42:
                    return task.getDate(4);
                case 43:
                    return task.getDate(5);
                case 44:
                    return task.getDate(6);
                case 45:
                    return task.getDate(7);
                case 46:
                    return task.getDate(8);
                case 47:
                    return task.getDate(9);
                case 48:
                    return task.getDate(10);
                case 49:
                    return task.getDeadline();
                case 50:
                    return duration1;
                case 51:
                    return duration2;
                case 52:
                    return duration3;
                case 53:
                    return duration4;
                case 54:
                    return duration5;
                case 55:
                    return duration6;
                case 56:
                    return duration7;
                case 57:
                    return duration8;
                case 58:
                    return duration9;
                case 59:
                    return duration10;
                case 60:
                    return task.getEffortDriven();
                case 61:
                    return task.getEstimated();
                case 62:
                    return task.getFinish(1);
                case 63:
                    return task.getFinish(2);
                case 64:
                    return task.getFinish(3);
                case 65:
                    return task.getFinish(4);
                case 66:
                    return task.getFinish(5);
                case 67:
                    return task.getFinish(6);
                case 68:
                    return task.getFinish(7);
                case 69:
                    return task.getFinish(8);
                case 70:
                    return task.getFinish(9);
                case 71:
                    return task.getFinish(10);
                case 72:
                    return task.getFixedCost();
                case 73:
                    return fixedCostAccrual;
                case 74:
                    // Each flag is boxed explicitly as a Boolean constant.
                    return task.getFlag(1) ? Boolean.TRUE : Boolean.FALSE;
                case 75:
                    return task.getFlag(2) ? Boolean.TRUE : Boolean.FALSE;
                case 76:
                    return task.getFlag(3) ? Boolean.TRUE : Boolean.FALSE;
                case 77:
                    return task.getFlag(4) ? Boolean.TRUE : Boolean.FALSE;
                case 78:
                    return task.getFlag(5) ? Boolean.TRUE : Boolean.FALSE;
                case 79:
                    return task.getFlag(6) ? Boolean.TRUE : Boolean.FALSE;
                case 80:
                    return task.getFlag(7) ? Boolean.TRUE : Boolean.FALSE;
                case 81:
                    return task.getFlag(8) ? Boolean.TRUE : Boolean.FALSE;
                case 82:
                    return task.getFlag(9) ? Boolean.TRUE : Boolean.FALSE;
                case 83:
                    return task.getFlag(10) ? Boolean.TRUE : Boolean.FALSE;
                case 84:
                    return task.getFlag(11) ? Boolean.TRUE : Boolean.FALSE;
                case 85:
                    return task.getFlag(12) ? Boolean.TRUE : Boolean.FALSE;
                case 86:
                    return task.getFlag(13) ? Boolean.TRUE : Boolean.FALSE;
                case 87:
                    return task.getFlag(14) ? Boolean.TRUE : Boolean.FALSE;
                case 88:
                    return task.getFlag(15) ? Boolean.TRUE : Boolean.FALSE;
                case 89:
                    return task.getFlag(16) ? Boolean.TRUE : Boolean.FALSE;
                case 90:
                    return task.getFlag(17) ? Boolean.TRUE : Boolean.FALSE;
                case 91:
                    return task.getFlag(18) ? Boolean.TRUE : Boolean.FALSE;
                case 92:
                    return task.getFlag(19) ? Boolean.TRUE : Boolean.FALSE;
                case 93:
                    return task.getFlag(20) ? Boolean.TRUE : Boolean.FALSE;
                case 94:
                    return task.getHideBar();
                case 95:
                    return task.getLevelAssignments();
                case 96:
                    return task.getLevelingCanSplit();
                case 97:
                    return levelingDelay;
                case 98:
                    return task.getNumber(1);
                case 99:
                    return task.getNumber(2);
                case 100:
                    return task.getNumber(3);
                case 101:
                    return task.getNumber(4);
                case 102:
                    return task.getNumber(5);
                case 103:
                    return task.getNumber(6);
                case 104:
                    return task.getNumber(7);
                case 105:
                    return task.getNumber(8);
                case 106:
                    return task.getNumber(9);
                case 107:
                    return task.getNumber(10);
                case 108:
                    return task.getNumber(11);
                case 109:
                    return task.getNumber(12);
                case 110:
                    return task.getNumber(13);
                case 111:
                    return task.getNumber(14);
                case 112:
                    return task.getNumber(15);
                case 113:
                    return task.getNumber(16);
                case 114:
                    return task.getNumber(17);
                case 115:
                    return task.getNumber(18);
                case 116:
                    return task.getNumber(19);
                case 117:
                    return task.getNumber(20);
                case 118:
                    return task.getOutlineCode(1);
                case 119:
                    return task.getOutlineCode(2);
                case 120:
                    return task.getOutlineCode(3);
                case 121:
                    return task.getOutlineCode(4);
                case 122:
                    return task.getOutlineCode(5);
                case 123:
                    return task.getOutlineCode(6);
                case 124:
                    return task.getOutlineCode(7);
                case 125:
                    return task.getOutlineCode(8);
                case 126:
                    return task.getOutlineCode(9);
                case 127:
                    return task.getOutlineCode(10);
                case 128:
                    return task.getOvertimeCost();
                case 129:
                    return task.getPercentageWorkComplete().intValue();
                case 130:
                    return task.getPreleveledFinish();
                case 131:
                    return task.getPreleveledStart();
                case 132:
                    return priority;
                case 133:
                    return task.getRemainingCost();
                case 134:
                    return remainingDuration;
                case 135:
                    return task.getRemainingOvertimeCost();
                case 136:
                    return remainingOvertimeWork;
                case 137:
                    return remainingWork;
                case 138:
                    return task.getResume();
                case 139:
                    return task.getRollup();
                case 140:
                    return task.getStart(1);
                case 141:
                    return task.getStart(2);
                case 142:
                    return task.getStart(3);
                case 143:
                    return task.getStart(4);
                case 144:
                    return task.getStart(5);
                case 145:
                    return task.getStart(6);
                case 146:
                    return task.getStart(7);
                case 147:
                    return task.getStart(8);
                case 148:
                    return task.getStart(9);
                case 149:
                    return task.getStart(10);
                case 150:
                    return task.getText(1);
                case 151:
                    return task.getText(2);
                case 152:
                    return task.getText(3);
                case 153:
                    return task.getText(4);
                case 154:
                    return task.getText(5);
                case 155:
                    return task.getText(6);
                case 156:
                    return task.getText(7);
                case 157:
                    return task.getText(8);
                case 158:
                    return task.getText(9);
                case 159:
                    return task.getText(10);
                case 160:
                    return task.getText(11);
                case 161:
                    return task.getText(12);
                case 162:
                    return task.getText(13);
                case 163:
                    return task.getText(14);
                case 164:
                    return task.getText(15);
                case 165:
                    return task.getText(16);
                case 166:
                    return task.getText(17);
                case 167:
                    return task.getText(18);
                case 168:
                    return task.getText(19);
                case 169:
                    return task.getText(20);
                case 170:
                    return task.getText(21);
                case 171:
                    return task.getText(22);
                case 172:
                    return task.getText(23);
                case 173:
                    return task.getText(24);
                case 174:
                    return task.getText(25);
                case 175:
                    return task.getText(26);
                case 176:
                    return task.getText(27);
                case 177:
                    return task.getText(28);
                case 178:
                    return task.getText(29);
                case 179:
                    return task.getText(30);
                case 180:
                    return taskType;
                case 181:
                    return uniqueId;
                case 182:
                    return wbs;
                case 183:
                    return work;
                case 184:
                    // Notes is always built by the Task constructor, so this only throws on a
                    // no-arg row, which yields null.
                    return notes.getText();
                case 185:
                    String hyperlink = task.getHyperlink();
                    // A null hyperlink is returned as null; only the empty-string case consults
                    // column 186.
                    if (null != hyperlink) // an empty hyperlink falls back to the address
                        if (hyperlink.length() < 1)
                            hyperlink = (String) getColumnValue(186);
                    return hyperlink;
                case 186:
                    return task.getHyperlinkAddress();
                case 187:
                    return task.getHyperlinkSubAddress();
                case 188:
                    return linkedIds;
                case 189:
                    return task.getCritical();
                case 190:
                    return null;
                case 191:
                    return task.getMarked();
                case 192:
                    return totalSlack;
                case 193:
                    return freeSlack;
                case 194:
                    return startSlack;
                case 195:
                    return finishSlack;
                case 200:
                    return task.getBaselineStart(1);
                case 201:
                    return task.getBaselineStart(2);
                case 202:
                    return task.getBaselineStart(3);
                case 203:
                    return task.getBaselineStart(4);
                case 204:
                    return task.getBaselineStart(5);
                case 205:
                    return task.getBaselineStart(6);
                case 206:
                    return task.getBaselineStart(7);
                case 207:
                    return task.getBaselineStart(8);
                case 208:
                    return task.getBaselineStart(9);
                case 209:
                    return task.getBaselineStart(10);
                case 210:
                    return task.getBaselineFinish(1);
                case 211:
                    return task.getBaselineFinish(2);
                case 212:
                    return task.getBaselineFinish(3);
                case 213:
                    return task.getBaselineFinish(4);
                case 214:
                    return task.getBaselineFinish(5);
                case 215:
                    return task.getBaselineFinish(6);
                case 216:
                    return task.getBaselineFinish(7);
                case 217:
                    return task.getBaselineFinish(8);
                case 218:
                    return task.getBaselineFinish(9);
                case 219:
                    return task.getBaselineFinish(10);
            }
        } catch (NullPointerException e) {
            /** A missing value yields null */
        }
        return null;
    }

    /**
     * Null until buildChildren has resolved the pending child Tasks.
     */
    public LinkedList<TaskRow> getChildren() {
        return children;
    }

    public TaskRow getParent() {
        return this.parent;
    }

    /**
     * Creates the list on first use and ignores an assignment already present, as judged by
     * contains.
     */
    public void addDependency(Assignment assignment) {
        if (null == dependencies) {
            this.dependencies = new LinkedList<Assignment>();
            if (0 == rowCounter) {
                dependencies.add(assignment);
                return;
            }
        }
        if (dependencies.contains(assignment))
            return;
        dependencies.add(assignment);
    }

    public void setParent(TaskRow parent) {
        this.parent = parent;
    }

    /**
     * Resolves each pending child Task to its row through loader.getTaskFor, in list order.
     * Afterwards childTasks is cleared and dropped. Because setChildTasks stored the caller's list
     * itself, clearing also empties that list. A second call returns at once, and if children
     * already exists the pending list is discarded unresolved.
     */
    public void buildChildren(ProjectLoader loader) {
        if (null == childTasks)
            return;
        if (null == children) {
            this.children = new LinkedList<TaskRow>();
            for (Task currentTask : childTasks) {
                children.add(loader.getTaskFor(currentTask));
                if (0 != rowCounter)
                    return;
            }
        }
        childTasks.clear();
        childTasks = null;
    }

    /**
     * An empty list is ignored and leaves the Task as it is; a non-empty one also marks the Task
     * as a summary, so column 7 reports true. A null list throws.
     */
    public void setChildTasks(List<Task> childTasks) {
        if (childTasks.size() > 0) {
            this.childTasks = childTasks;
            task.setSummary(true);
        }
    }

    /**
     * Tries to find a match in the name and text columns and collects the indexes of the matching columns.
     */
    public boolean matchText(Vector searchings) throws IllegalArgumentException {
            // Every search starts by clearing earlier hits, so matchedColumns reflects only the
            // latest call.
            clearMatches();
            if (MatchUtil.matchesText(searchings, name)) {
                matchedColumns.add(1);
            }
            // Texts are numbered from 150, as in getColumnValue: texts[0] hits as 150 and
            // texts[29] as 179.
            int column = 150;
            for (String text : texts) {
                boolean matches = MatchUtil.matchesText(searchings, text);
                if (0 != rowCounter)
                    return matches;
                if (matches) {
                    matchedColumns.add(column);
                }
                column++;
            }
            // True if the name or any text matched; which of them matched is left in
            // matchedColumns.
            return (matchedColumns.size() > 0);
    }

    /**
     * A hit is recorded as column 184, the notes text column of getColumnValue.
     */
    public boolean matchNotes(Vector searchings) throws IllegalArgumentException {
            clearMatches();
            if (MatchUtil.matchesText(searchings, notes.getText())) {
                matchedColumns.add(184);
                return true;
            }
            return false;
    }

    /**
     * mode selects the dates tested: 1 is scheduled start and finish, 2 actual, 3 baseline and 4
     * preleveled. Each of these tests one range and records both of its columns on a hit. Any
     * other mode checks the single date columns one by one and collects every hit.
     */
    public boolean matchDate(Date searchDate, int mode) {
        clearMatches();
        /** Now search for date matches */
        if (1 == mode) { /** scheduled start/finish */
            // Uses the stored start and finish, so a zero-duration task's range is its start
            // instant.
            if (MatchUtil.matchesRange(searchDate, start, finish)) {
                matchedColumns.add(2);
                matchedColumns.add(3);
                return true;
            } else {
                return false;
            }
        } else if (2 == mode) { /** actual start/finish */
            // Column 17 is the actual start and column 14 the actual finish, the same indexes
            // getColumnValue serves.
            if (MatchUtil.matchesRange(searchDate, task.getActualStart(), task.getActualFinish())) {
                matchedColumns.add(17);
                matchedColumns.add(14);
                return true;
            } else {
                return false;
            }
        }
        if (null == task) {
            return false;
        }
        if (3 == mode) { // Does searchDate fall into baseline start/finish ranges?
            if (MatchUtil.matchesRange(searchDate, task.getBaselineStart(), task.getBaselineFinish())) {
                matchedColumns.add(22);
                matchedColumns.add(21);
                return true;
            } else {
                return false;
            }
        } else if (4 == mode) { // Does searchDate fall into preleveled start/finish ranges?
            if (MatchUtil.matchesRange(searchDate, task.getPreleveledStart(), task.getPreleveledFinish())) {
                matchedColumns.add(131);
                matchedColumns.add(130);
                return true;
            } else {
                return false;
            }
        }
        // These checks are independent, so one search date can match several columns in a single
        // call.
        if (MatchUtil.matchesDate(searchDate, task.getConstraintDate()))
            matchedColumns.add(24);
        if (MatchUtil.matchesDate(searchDate, task.getCreateDate()))
            matchedColumns.add(38);
        if (MatchUtil.matchesDate(searchDate, task.getDeadline()))
            matchedColumns.add(49);
        if (MatchUtil.matchesDate(searchDate, task.getResume()))
            matchedColumns.add(138);
        if (MatchUtil.matchesDate(searchDate, task.getDate(1)))
            matchedColumns.add(39);
        if (MatchUtil.matchesDate(searchDate, task.getDate(2)))
            matchedColumns.add(40);
        if (MatchUtil.matchesDate(searchDate, task.getDate(3)))
            matchedColumns.add(41);
        if (MatchUtil.matchesDate(searchDate, task.getDate(4)))
            matchedColumns.add(42);
        if (MatchUtil.matchesDate(searchDate, task.getDate(5)))
            matchedColumns.add(43);
        if (MatchUtil.matchesDate(searchDate, task.getDate(6)))
            matchedColumns.add(44);
        if (MatchUtil.matchesDate(searchDate, task.getDate(7)))
            matchedColumns.add(45);
        if (MatchUtil.matchesDate(searchDate, task.getDate(8)))
            matchedColumns.add(46);
        if (MatchUtil.matchesDate(searchDate, task.getDate(9)))
            matchedColumns.add(47);
        if (MatchUtil.matchesDate(searchDate, task.getDate(10)))
            matchedColumns.add(48);
        if (MatchUtil.matchesDate(searchDate, task.getStart(1)))
            matchedColumns.add(140);
        if (MatchUtil.matchesDate(searchDate, task.getStart(2)))
            matchedColumns.add(141);
        if (MatchUtil.matchesDate(searchDate, task.getStart(3)))
            matchedColumns.add(142);
        if (MatchUtil.matchesDate(searchDate, task.getStart(4)))
            matchedColumns.add(143);
        if (MatchUtil.matchesDate(searchDate, task.getStart(5)))
            matchedColumns.add(144);
        if (MatchUtil.matchesDate(searchDate, task.getStart(6)))
            matchedColumns.add(145);
        if (MatchUtil.matchesDate(searchDate, task.getStart(7)))
            matchedColumns.add(146);
        if (MatchUtil.matchesDate(searchDate, task.getStart(8)))
            matchedColumns.add(147);
        if (MatchUtil.matchesDate(searchDate, task.getStart(9)))
            matchedColumns.add(148);
        if (MatchUtil.matchesDate(searchDate, task.getStart(10)))
            matchedColumns.add(149);
        if (MatchUtil.matchesDate(searchDate, task.getFinish(1)))
            matchedColumns.add(62);
        if (MatchUtil.matchesDate(searchDate, task.getFinish(2)))
            matchedColumns.add(63);
        if (MatchUtil.matchesDate(searchDate, task.getFinish(3)))
            matchedColumns.add(64);
        if (MatchUtil.matchesDate(searchDate, task.getFinish(4)))
            matchedColumns.add(65);
        if (MatchUtil.matchesDate(searchDate, task.getFinish(5)))
            matchedColumns.add(66);
        if (MatchUtil.matchesDate(searchDate, task.getFinish(6)))
            matchedColumns.add(67);
        if (MatchUtil.matchesDate(searchDate, task.getFinish(7)))
            matchedColumns.add(68);
        if (MatchUtil.matchesDate(searchDate, task.getFinish(8)))
            matchedColumns.add(69);
        if (MatchUtil.matchesDate(searchDate, task.getFinish(9)))
            matchedColumns.add(70);
        if (MatchUtil.matchesDate(searchDate, task.getFinish(10)))
            matchedColumns.add(71);
        return (matchedColumns.size() > 0);
    }

    /**
     * Goes through column 1, which returns the name field read in the constructor.
     */
    public String getName() {
        return (String) getColumnValue(1);
    }

    /**
     * Throws NullPointerException carrying lookupStrings[0] when nothing matched, so callers
     * should check a match method's boolean result first.
     */
    public Vector<Integer> getMatchedColumns() throws NullPointerException {
        if (0 == matchedColumns.size())
            throw new NullPointerException(lookupStrings[0]);
        return matchedColumns;
    }

    void clearMatches() {
        matchedColumns.clear();
    }

    /**
     * Returns true only when a non-null id not yet present is appended. Null and duplicate ids
     * return false and leave the list unchanged, and a null id does not even create it.
     */
    boolean addUniqueId(Integer uniqueId) {
        if (null != uniqueId) {
            if (null == linkedIds)
                this.linkedIds = new LinkedList<Integer>();
            if (!linkedIds.contains(uniqueId)) {
                linkedIds.add(uniqueId);
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the value read from the Task; column 181 and getUniqueId return the new one.
     */
    void setUniqueId(Integer uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Integer getUniqueId() {
        return uniqueId;
    }

    /**
     * The value is stored as the Task's outline number; the wbs field and column 182 are
     * untouched.
     */
    void setOutlineNumber(String wbs) {
        task.setOutlineNumber(wbs);
    }

    /**
     * Shifts the outline level by the given amount, reusing the cached Integer instance of a level when there is one.
     */
    void adjustOutlineLevel(Integer levelsToModify) {
        // On the first call for any row, the shared cache is filled with levels 1 to 10. The new
        // level is the current outlineLevel plus levelsToModify. Level 2 shifted by 1 gives 3,
        // which is found and reused. Level 10 shifted by 2 gives 12, which is not found, so a new
        // Integer is appended for later rows. The row must have an outline level.
        int increment;
        fill:
        {
            if (0 == outlineLevels.size())
                for (int i = 1; i < 0x0B; i++) {
                    outlineLevels.add(i);
                    if (0 != rowCounter) {
                        increment = i + 1;
                        break fill;
                    }
                }
            increment = outlineLevel.intValue() + levelsToModify.intValue();
        }
        Integer userLevel = findOutlineLevel(increment);
        if (null == userLevel) {
            userLevel = increment;
            outlineLevels.add(userLevel);
        }
        outlineLevel = userLevel;
    }

    /**
     * Compares by int value in cache order and returns the stored instance, or null when no entry
     * equals delta.
     */
    private static Integer findOutlineLevel(final int delta) {
        for (Integer level : outlineLevels) {
            if (level.intValue() == delta) {
                return level;
            }
            if (0 != rowCounter)
                break;
        }
        return null;
    }

    /**
     * True once setSubProject has been given a non-null SubProject.
     */
    public Boolean isSubProject() {
        return (null != subProject);
    }

    /**
     * Non-subproject rows get an empty string rather than null, here and in getSubProjectFileName.
     */
    public String getSubProjectPath() {
        if (null != subProject)
            return subProject.getFullPath();
        return "";
    }

    public String getSubProjectFileName() {
        if (null != subProject)
            return subProject.getFileName();
        return "";
    }

    public Notes getNotes() {
        return notes;
    }

    public Boolean isExternalTask() {
        return task.getExternalTask();
    }

    /**
     * Null before computeSplits, and possibly the shared empty list afterwards.
     */
    public List getSplitDates() {
        return splitDates;
    }

    /**
     * A row without a Task, or a Task without a stop date, gives start. Otherwise 100 percent
     * complete gives finish and 0 percent gives start. A partly complete summary task is estimated
     * by counting days, and any other partly complete task gives its stop date.
     */
    public Date getCompletionDate() {
        if (null != task) {
            Date stop = task.getStop();
            if (null != stop) {
                /** Get the completion date without calling a WorkCalendar **/
                if (task.getPercentageComplete().equals(100)) {
                    return finish;
                } else if (task.getPercentageComplete().equals(0)) {
                    return start;
                } else if (task.getSummary()) {
                    Duration summaryDuration = task.getDuration();
                    // The summary's duration is converted into days using the conversion factors
                    // passed as the last three arguments.
                    Duration input = Duration.convertUnits(summaryDuration.getDuration(), summaryDuration.getUnits(), TimeUnit.DAYS, 1440.0, 7200.0, 20.0);
                    double days = input.getDuration();
                    // A summary shorter than one day is treated as complete on its finish.
                    if (days < 1) {
                        return finish;
                    }
                    // Each counted day adds an equal share. Example: 5 days gives 20 per day, so
                    // at 50 percent complete, starting on a Monday, the totals are 20, 40 and then
                    // 60 on Wednesday, which passes 50 and returns Wednesday.
                    double completionAddition = 100d / days;
                    double currentCompletion = 0;
                    GregorianCalendar calendar = new GregorianCalendar();
                    calendar.setTimeInMillis(start.getTime());
                    // walk the working days from the start until the completed share is reached
                    for (int i = 0; i < input.getDuration() || currentCompletion <= 100; i++) {
                        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                        if (dayOfWeek != Calendar.SUNDAY && dayOfWeek != Calendar.SATURDAY) {
                            currentCompletion += completionAddition;
                            if (currentCompletion > task.getPercentageComplete().doubleValue()) {
                                return calendar.getTime();
                            }
                        }
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        if (0 != rowCounter)
                            break;
                    }
                    // Reached when the share never passes the completed percentage, so the
                    // summary's finish is used.
                    return finish;
                }
                // Partly complete tasks that are not summaries report the Task's own stop date.
                return stop;
            }
        }
        return start;
    }

    public LinkedList<Integer> getLinkedIds() {
        return linkedIds;
    }

    public Task getTask() {
        return task;
    }

    /**
     * Return the stored values, so a zero-duration task's finish equals its start here and in
     * columns 2 and 3.
     */
    Date getStart() {
        return this.start;
    }

    Date getFinish() {
        return this.finish;
    }

    SubProject getSubProject() {
        return subProject;
    }

    /**
     * A non-null subproject makes isSubProject true and column 7 report a summary.
     */
    void setSubProject(SubProject subproject) {
        this.subProject = subproject;
    }
}
