package com.brabeza.steelj;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import net.sf.mpxj.AccrueType;
import net.sf.mpxj.DateRange;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;

/**
 The SteelJTask class represents a task in a Microsoft Project file. It is built from an MPXJ
 Task and keeps its own copies of the durations, dates and identifiers used by the grid, while
 other column values are read from the wrapped MPXJ Task on demand.

 A task is analogous to an individual item in Microsoft Project, such as "Implement Stage 3 Widgets",
 or "Configure A/C server."
 */
public class SteelJTask implements Searchable {

	/**
	 * This single instance is handed out by getSplits for every task with fewer than three split
	 * entries, so it is shared by all such tasks and callers must not add to it.
	 */
	private static final List<Date> DEFAULT_LIST = new LinkedList();

	SteelJDuration actualDuration = null;
	SteelJDuration actualOvertimeWork = null;
	SteelJDuration actualWork = null;
	SteelJDuration baselineDuration = null;
	SteelJDuration baselineWork = null;

	// mirrors the ChildTasks list from the MPXJ Task class
	LinkedList<SteelJTask> childTasks = null;
	SteelJConstraintType constraintType = null;
	SteelJDuration duration = null;
	SteelJDuration duration1 = null;
	SteelJDuration duration2 = null;
	SteelJDuration duration3 = null;
	SteelJDuration duration4 = null;
	SteelJDuration duration5 = null;
	SteelJDuration duration6 = null;
	SteelJDuration duration7 = null;
	SteelJDuration duration8 = null;
	SteelJDuration duration9 = null;
	SteelJDuration duration10 = null;
	Date finish = null;
	SteelJAccrueType fixedCostAccrual = null;
	Integer id = null;
	Boolean isLinkedSubproject = Boolean.FALSE;
	SteelJDuration levelingDelay = null;
	Boolean milestone = Boolean.FALSE;
	String name = null;
	SteelJTaskNotes notes = null;
	Integer outlineLevel = null;
	String outlineNumber = null;

	// this ties to another task defined as a sub-task elsewhere within the calling class
	SteelJTask parentTask = null;
	private SteelJRelationList predecessors = null;
	/**
	 * Tasks built with the no-argument constructor keep the default priority.
	 */
	Integer priority = SteelJPriority.DEFAULT_PRIORITY;
	SteelJDuration remainingDuration = null;
	SteelJDuration remainingOvertimeWork = null;
	SteelJDuration remainingWork = null;
	LinkedList<SteelJResourceAssignment> resourceAssignments = null;
	Date start = null;
	String subprojectFilePath = null;
	SubProject subproject = null;
	/**
	 * Cost rolled up by SteelJFile.setCosts; column 27 reads the MPXJ cost until it is set.
	 */
	Double cost = null;
	/**
	 * Text shown for the start and finish in columns 230 and 231, set by updateDateText.
	 */
	String startText = null;
	String finishText = null;
	LinkedList<Integer> successors = null;
	SteelJTaskType type = null;
	boolean summary = false;
	Integer uniqueID = null;
	String wbs = null;
	SteelJDuration work = null;

	// contains total float value
	SteelJDuration totalSlack = null;

	// contains free float value
	SteelJDuration freeSlack = null;

	// contains finish float value
	SteelJDuration finishSlack = null;

	// contains start float value
	SteelJDuration startSlack = null;

	// values of the custom fields Text1 to Text30, 0-based
	String[] customTextColumns = new String[30];
	/**
	 * Task start followed by split segment end dates, filled by processSplitTasks.
	 */
	List<Date> listSplits = null;
	List listMpxjSplits = null;
	List<SteelJDuration> listSplitDurations = null;
	SteelJCalendar resourceCalendar = null;
	/**
	 * Held only until processChildTasks converts it to childTasks and drops this reference.
	 */
	List<Task> mpxjChildTasks = null;
	private Vector<Integer> searchedColumnsHit = null;
	private String resources = null;
	private static LinkedList<Integer> staticIntsForOutlineLevel = new LinkedList<Integer>();
	private int uniqueIdPrefix = 0;
	private Task mpxjTask = null;
	private SteelJFile steeljFile = null;

	/**
	 Constructs an empty SteelJTask object.
	 */
	public SteelJTask() {
		commonInit();
	}

	/**
	 Construct an SteelJTask object from a mpxjTask object. This shouldn't be used by
	 developers, but could be handy for using MPXJ external capabilities down the road since
	 not all fields from the mpxjTask get transferred over in this constructor.

	 @param mpxjTask MPXJ Task object being converted to this format
	 @param uniqueIdPrefix Integer indicating the prefix for this object
	 @param steeljFile file the task belongs to
	 */
	public SteelJTask(Task mpxjTask, int uniqueIdPrefix, SteelJFile steeljFile) {
		this.mpxjTask = mpxjTask;
		this.steeljFile = steeljFile;

		actualDuration = new SteelJDuration(mpxjTask.getActualDuration(), steeljFile);
		actualOvertimeWork = new SteelJDuration(mpxjTask.getActualOvertimeWork(), steeljFile);
		actualWork = new SteelJDuration(mpxjTask.getActualWork(), steeljFile);

		baselineDuration = new SteelJDuration(mpxjTask.getBaselineDuration(), steeljFile);
		baselineWork = new SteelJDuration(mpxjTask.getBaselineWork(), steeljFile);
		constraintType = SteelJConstraintType.getInstance(mpxjTask.getConstraintType());

		duration = new SteelJDuration(mpxjTask.getDuration(), steeljFile);
		duration1 = new SteelJDuration(mpxjTask.getDuration(1), steeljFile);
		duration2 = new SteelJDuration(mpxjTask.getDuration(2), steeljFile);
		duration3 = new SteelJDuration(mpxjTask.getDuration(3), steeljFile);
		duration4 = new SteelJDuration(mpxjTask.getDuration(4), steeljFile);
		duration5 = new SteelJDuration(mpxjTask.getDuration(5), steeljFile);
		duration6 = new SteelJDuration(mpxjTask.getDuration(6), steeljFile);
		duration7 = new SteelJDuration(mpxjTask.getDuration(7), steeljFile);
		duration8 = new SteelJDuration(mpxjTask.getDuration(8), steeljFile);
		duration9 = new SteelJDuration(mpxjTask.getDuration(9), steeljFile);
		duration10 = new SteelJDuration(mpxjTask.getDuration(10), steeljFile);

		finish = mpxjTask.getFinish();

		AccrueType mpxjAccrueType = mpxjTask.getFixedCostAccrual();
		// When the file gives no fixed cost accrual, the task uses PRORATED.
		fixedCostAccrual = mpxjAccrueType != null ? SteelJAccrueType.getInstance(mpxjAccrueType.getValue()) : SteelJAccrueType.getInstance(SteelJAccrueType.PRORATED);

		id = mpxjTask.getID();

		levelingDelay = new SteelJDuration(mpxjTask.getLevelingDelay(), steeljFile);

		milestone = mpxjTask.getMilestone();
		name = mpxjTask.getName();

		notes = new SteelJTaskNotes(mpxjTask.getNotes());
		outlineLevel = mpxjTask.getOutlineLevel();

		// A trailing ".0" is stripped, so "3.0" becomes "3" and "1.2.0" becomes "1.2". Only one
		// ".0" is removed, so "1.0.0" becomes "1.0". A task with no outline number gets "1".
		String tempOutlineNumber = mpxjTask.getOutlineNumber();
		if (null != tempOutlineNumber) {
			if (tempOutlineNumber.endsWith(".0")) {
				tempOutlineNumber = tempOutlineNumber.substring(0, tempOutlineNumber.length() - 2);
			}
		} else {
			tempOutlineNumber = "1";
		}
		this.outlineNumber = tempOutlineNumber;
		parentTask = null;

		// The priority passes through SteelJPriority, so column 132 holds that integer, not the
		// MPXJ priority object.
		// When the file gives no priority, the task keeps the default priority.
		if (null != mpxjTask.getPriority()) {
			priority = SteelJPriority.getPriorityInteger(mpxjTask.getPriority().getValue());
		}
		remainingDuration = new SteelJDuration(mpxjTask.getRemainingDuration(), steeljFile);
		remainingOvertimeWork = new SteelJDuration(mpxjTask.getRemainingOvertimeWork(), steeljFile);
		remainingWork = new SteelJDuration(mpxjTask.getRemainingWork(), steeljFile);
		start = mpxjTask.getStart();

		type = SteelJTaskType.getInstance(mpxjTask.getType());
		summary = mpxjTask.getSummary();
		uniqueID = mpxjTask.getUniqueID();
		wbs = mpxjTask.getWBS();
		work = new SteelJDuration(mpxjTask.getWork(), steeljFile);
		duration.setDurationString(mpxjTask.getDurationText());

		// some files have a duration of 0 on a task while its finish and start values
		// differ, so the finish is aligned with the start in that case
		if (0.0d == duration.getDuration() && null != finish && null != start && finish.compareTo(start) != 0) {
			finish = start;
		}

		// used to offset the uniqueIDs for this task - will be zero if this task is not mapped
		this.uniqueIdPrefix = uniqueIdPrefix;

		totalSlack = new SteelJDuration(mpxjTask.getTotalSlack(), steeljFile);
		freeSlack = new SteelJDuration(mpxjTask.getFreeSlack(), steeljFile);
		finishSlack = new SteelJDuration(mpxjTask.getFinishSlack(), steeljFile);
		startSlack = new SteelJDuration(mpxjTask.getStartSlack(), steeljFile);

		// Kept unconverted here. processSplitTasks turns these into dates once resource
		// assignments are known.
		listMpxjSplits = mpxjTask.getSplits();

		for (int textIndex = 0; textIndex < customTextColumns.length; textIndex++) {
			customTextColumns[textIndex] = mpxjTask.getText(textIndex + 1);
		}

		// The search methods and clearSearchedColumnsHit use the Vector created here. The
		// no-argument constructor calls this method as well.
		commonInit();
	}

	/**
	 Converts the MPXJ split ranges, which alternate work and gap, into split dates and the
	 working time of each range, using the calendar of the first assigned resource, or the
	 "Standard" base calendar when none is available. Tasks with fewer than three split entries
	 get an empty list of splits.
	 */
	protected void processSplitTasks(SteelJFile steeljFile) {
		listSplitDurations = new LinkedList<SteelJDuration>();
		// Fewer than three entries, or no MPXJ splits at all, means the task is treated as
		// unsplit. listSplitDurations is still replaced with a fresh empty list in that case.
		if (null != listMpxjSplits && listMpxjSplits.size() >= 3) {
			listSplits = new LinkedList<Date>();
			if (null != resourceAssignments) {
				ListIterator assignmentIterator = resourceAssignments.listIterator();
				if (null != assignmentIterator && assignmentIterator.hasNext()) {
					// Only the first assignment's resource supplies the calendar. This reads
					// resourceAssignments, so call this method after the assignments have been
					// added.
					resourceCalendar = ((SteelJResourceAssignment) assignmentIterator.next()).getResource().getResourceCalendar();
				}
			}
			if (null == resourceCalendar) {
				resourceCalendar = steeljFile.getBaseCalendarByName("Standard");
			}

			// With no calendar found, listSplits stays a new empty list, not DEFAULT_LIST, and no
			// durations are recorded.
			if (null != resourceCalendar) {
				ListIterator splitIterator = listMpxjSplits.listIterator();
				// listSplits always starts with the task start, followed by the end date of each
				// non-null split range. Three ranges give four dates.
				listSplits.add(this.start);
				while (splitIterator.hasNext()) {
					DateRange splitRange = (DateRange) splitIterator.next();
					// A null range adds an empty duration to listSplitDurations but no date to
					// listSplits, so the two lists can differ in length.
					double segmentMinutes = 0;
					if (null != splitRange) {
						segmentMinutes = resourceCalendar.getActualDuration(splitRange.getStart().getTime(), splitRange.getEnd().getTime());
						listSplits.add(splitRange.getEnd());
					}
					listSplitDurations.add(new SteelJDuration(segmentMinutes, SteelJTimeUnit.MINUTES, steeljFile));
				}
			}
		} else {
			listSplits = DEFAULT_LIST;
		}
	}

	public SteelJCalendar getResourceCalendar() {
		return resourceCalendar;
	}

	/**
	 Instantiates base values for all constructors; i.e. already initializes some things for us
	 and does so for all constructors.
	 */
	public void commonInit() {
		searchedColumnsHit = new Vector<Integer>();
	}

	void processPredecessors(SteelJFile steeljFile) {
		if (null != mpxjTask.getPredecessors())
			predecessors = new SteelJRelationList(mpxjTask.getPredecessors(), this.uniqueIdPrefix, steeljFile);
	}

	public LinkedList<SteelJResourceAssignment> getResourceAssignments() {
		return resourceAssignments;
	}

	public String getPrefixedOutlineNumber() {
		return outlineNumber;
	}

	/**
	 Gets an object from the appropriate field based on the column number passed in.

	 @param number Integer representing one of the columns defined by specifications
	 @return Object from class field
	 */
	public Object get(int number) {
		try {
			Object object = null;
			switch (number) {
				case 0:
					// Columns 0 and 11 read the live MPXJ values, not the id and milestone fields
					// copied in the constructor.
					object = mpxjTask.getID();
					break;
				case 1:
					object = name;
					break;
				case 2:
					object = start;
					break;
				case 3:
					object = finish;
					break;
				case 4:
					object = duration;
					break;
				case 5:
					object = mpxjTask.getPercentageComplete().intValue();
					break;
				case 6:
					object = mpxjTask.getResourceNames();
					break;
				case 7:
					object = (summary ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 8:
					object = outlineLevel;
					break;
				case 9:
					object = predecessors;
					break;
				case 10:
					object = outlineNumber;
					break;
				case 11:
					object = mpxjTask.getMilestone();
					break;
				case 12:
					object = mpxjTask.getActualCost();
					break;
				case 13:
					object = actualDuration;
					break;
				case 14:
					object = mpxjTask.getActualFinish();
					break;
				case 15:
					object = mpxjTask.getActualOvertimeCost();
					break;
				case 16:
					object = actualOvertimeWork;
					break;
				case 17:
					object = mpxjTask.getActualStart();
					break;
				case 18:
					object = actualWork;
					break;
				case 19:
					object = mpxjTask.getBaselineCost();
					break;
				case 20:
					object = baselineDuration;
					break;
				case 21:
					object = mpxjTask.getBaselineFinish();
					break;
				case 22:
					object = mpxjTask.getBaselineStart();
					break;
				case 23:
					object = baselineWork;
					break;
				case 24:
					object = mpxjTask.getConstraintDate();
					break;
				case 25:
					object = constraintType;
					break;
				case 26:
					object = mpxjTask.getContact();
					break;
				case 27:
					object = (null != cost) ? cost : mpxjTask.getCost();
					break;
				case 28:
					object = mpxjTask.getCost(1);
					break;
				case 29:
					object = mpxjTask.getCost(2);
					break;
				case 30:
					object = mpxjTask.getCost(3);
					break;
				case 31:
					object = mpxjTask.getCost(4);
					break;
				case 32:
					object = mpxjTask.getCost(5);
					break;
				case 33:
					object = mpxjTask.getCost(6);
					break;
				case 34:
					object = mpxjTask.getCost(7);
					break;
				case 35:
					object = mpxjTask.getCost(8);
					break;
				case 36:
					object = mpxjTask.getCost(9);
					break;
				case 37:
					object = mpxjTask.getCost(10);
					break;
				case 38:
					object = mpxjTask.getCreateDate();
					break;
				case 39:
					object = mpxjTask.getDate(1);
					break;
				case 40:
					object = mpxjTask.getDate(2);
					break;
				case 41:
					object = mpxjTask.getDate(3);
					break;
				case 42:
					object = mpxjTask.getDate(4);
					break;
				case 43:
					object = mpxjTask.getDate(5);
					break;
				case 44:
					object = mpxjTask.getDate(6);
					break;
				case 45:
					object = mpxjTask.getDate(7);
					break;
				case 46:
					object = mpxjTask.getDate(8);
					break;
				case 47:
					object = mpxjTask.getDate(9);
					break;
				case 48:
					object = mpxjTask.getDate(10);
					break;
				case 49:
					object = mpxjTask.getDeadline();
					break;
				case 50:
					object = duration1;
					break;
				case 51:
					object = duration2;
					break;
				case 52:
					object = duration3;
					break;
				case 53:
					object = duration4;
					break;
				case 54:
					object = duration5;
					break;
				case 55:
					object = duration6;
					break;
				case 56:
					object = duration7;
					break;
				case 57:
					object = duration8;
					break;
				case 58:
					object = duration9;
					break;
				case 59:
					object = duration10;
					break;
				case 60:
					object = mpxjTask.getEffortDriven();
					break;
				case 61:
					object = mpxjTask.getEstimated();
					break;
				case 62:
					object = mpxjTask.getFinish(1);
					break;
				case 63:
					object = mpxjTask.getFinish(2);
					break;
				case 64:
					object = mpxjTask.getFinish(3);
					break;
				case 65:
					object = mpxjTask.getFinish(4);
					break;
				case 66:
					object = mpxjTask.getFinish(5);
					break;
				case 67:
					object = mpxjTask.getFinish(6);
					break;
				case 68:
					object = mpxjTask.getFinish(7);
					break;
				case 69:
					object = mpxjTask.getFinish(8);
					break;
				case 70:
					object = mpxjTask.getFinish(9);
					break;
				case 71:
					object = mpxjTask.getFinish(10);
					break;
				case 72:
					object = mpxjTask.getFixedCost();
					break;
				case 73:
					object = fixedCostAccrual;
					break;
				case 74:
					object = (mpxjTask.getFlag(1) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 75:
					object = (mpxjTask.getFlag(2) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 76:
					object = (mpxjTask.getFlag(3) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 77:
					object = (mpxjTask.getFlag(4) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 78:
					object = (mpxjTask.getFlag(5) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 79:
					object = (mpxjTask.getFlag(6) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 80:
					object = (mpxjTask.getFlag(7) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 81:
					object = (mpxjTask.getFlag(8) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 82:
					object = (mpxjTask.getFlag(9) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 83:
					object = (mpxjTask.getFlag(10) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 84:
					object = (mpxjTask.getFlag(11) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 85:
					object = (mpxjTask.getFlag(12) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 86:
					object = (mpxjTask.getFlag(13) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 87:
					object = (mpxjTask.getFlag(14) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 88:
					object = (mpxjTask.getFlag(15) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 89:
					object = (mpxjTask.getFlag(16) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 90:
					object = (mpxjTask.getFlag(17) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 91:
					object = (mpxjTask.getFlag(18) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 92:
					object = (mpxjTask.getFlag(19) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 93:
					object = (mpxjTask.getFlag(20) ? Boolean.TRUE : Boolean.FALSE);
					break;
				case 94:
					object = mpxjTask.getHideBar();
					break;
				case 95:
					object = mpxjTask.getLevelAssignments();
					break;
				case 96:
					object = mpxjTask.getLevelingCanSplit();
					break;
				case 97:
					object = levelingDelay;
					break;
				case 98:
					object = mpxjTask.getNumber(1);
					break;
				case 99:
					object = mpxjTask.getNumber(2);
					break;
				case 100:
					object = mpxjTask.getNumber(3);
					break;
				case 101:
					object = mpxjTask.getNumber(4);
					break;
				case 102:
					object = mpxjTask.getNumber(5);
					break;
				case 103:
					object = mpxjTask.getNumber(6);
					break;
				case 104:
					object = mpxjTask.getNumber(7);
					break;
				case 105:
					object = mpxjTask.getNumber(8);
					break;
				case 106:
					object = mpxjTask.getNumber(9);
					break;
				case 107:
					object = mpxjTask.getNumber(10);
					break;
				case 108:
					object = mpxjTask.getNumber(11);
					break;
				case 109:
					object = mpxjTask.getNumber(12);
					break;
				case 110:
					object = mpxjTask.getNumber(13);
					break;
				case 111:
					object = mpxjTask.getNumber(14);
					break;
				case 112:
					object = mpxjTask.getNumber(15);
					break;
				case 113:
					object = mpxjTask.getNumber(16);
					break;
				case 114:
					object = mpxjTask.getNumber(17);
					break;
				case 115:
					object = mpxjTask.getNumber(18);
					break;
				case 116:
					object = mpxjTask.getNumber(19);
					break;
				case 117:
					object = mpxjTask.getNumber(20);
					break;
				case 118:
					object = mpxjTask.getOutlineCode(1);
					break;
				case 119:
					object = mpxjTask.getOutlineCode(2);
					break;
				case 120:
					object = mpxjTask.getOutlineCode(3);
					break;
				case 121:
					object = mpxjTask.getOutlineCode(4);
					break;
				case 122:
					object = mpxjTask.getOutlineCode(5);
					break;
				case 123:
					object = mpxjTask.getOutlineCode(6);
					break;
				case 124:
					object = mpxjTask.getOutlineCode(7);
					break;
				case 125:
					object = mpxjTask.getOutlineCode(8);
					break;
				case 126:
					object = mpxjTask.getOutlineCode(9);
					break;
				case 127:
					object = mpxjTask.getOutlineCode(10);
					break;
				case 128:
					object = mpxjTask.getOvertimeCost();
					break;
				case 129:
					object = mpxjTask.getPercentageWorkComplete().intValue();
					break;
				case 130:
					object = mpxjTask.getPreleveledFinish();
					break;
				case 131:
					object = mpxjTask.getPreleveledStart();
					break;
				case 132:
					object = priority;
					break;
				case 133:
					object = mpxjTask.getRemainingCost();
					break;
				case 134:
					object = remainingDuration;
					break;
				case 135:
					object = mpxjTask.getRemainingOvertimeCost();
					break;
				case 136:
					object = remainingOvertimeWork;
					break;
				case 137:
					object = remainingWork;
					break;
				case 138:
					object = mpxjTask.getResume();
					break;
				case 139:
					object = mpxjTask.getRollup();
					break;
				case 140:
					object = mpxjTask.getStart(1);
					break;
				case 141:
					object = mpxjTask.getStart(2);
					break;
				case 142:
					object = mpxjTask.getStart(3);
					break;
				case 143:
					object = mpxjTask.getStart(4);
					break;
				case 144:
					object = mpxjTask.getStart(5);
					break;
				case 145:
					object = mpxjTask.getStart(6);
					break;
				case 146:
					object = mpxjTask.getStart(7);
					break;
				case 147:
					object = mpxjTask.getStart(8);
					break;
				case 148:
					object = mpxjTask.getStart(9);
					break;
				case 149:
					object = mpxjTask.getStart(10);
					break;
				case 150:
					object = mpxjTask.getText(1);
					break;
				case 151:
					object = mpxjTask.getText(2);
					break;
				case 152:
					object = mpxjTask.getText(3);
					break;
				case 153:
					object = mpxjTask.getText(4);
					break;
				case 154:
					object = mpxjTask.getText(5);
					break;
				case 155:
					object = mpxjTask.getText(6);
					break;
				case 156:
					object = mpxjTask.getText(7);
					break;
				case 157:
					object = mpxjTask.getText(8);
					break;
				case 158:
					object = mpxjTask.getText(9);
					break;
				case 159:
					object = mpxjTask.getText(10);
					break;
				case 160:
					object = mpxjTask.getText(11);
					break;
				case 161:
					object = mpxjTask.getText(12);
					break;
				case 162:
					object = mpxjTask.getText(13);
					break;
				case 163:
					object = mpxjTask.getText(14);
					break;
				case 164:
					object = mpxjTask.getText(15);
					break;
				case 165:
					object = mpxjTask.getText(16);
					break;
				case 166:
					object = mpxjTask.getText(17);
					break;
				case 167:
					object = mpxjTask.getText(18);
					break;
				case 168:
					object = mpxjTask.getText(19);
					break;
				case 169:
					object = mpxjTask.getText(20);
					break;
				case 170:
					object = mpxjTask.getText(21);
					break;
				case 171:
					object = mpxjTask.getText(22);
					break;
				case 172:
					object = mpxjTask.getText(23);
					break;
				case 173:
					object = mpxjTask.getText(24);
					break;
				case 174:
					object = mpxjTask.getText(25);
					break;
				case 175:
					object = mpxjTask.getText(26);
					break;
				case 176:
					object = mpxjTask.getText(27);
					break;
				case 177:
					object = mpxjTask.getText(28);
					break;
				case 178:
					object = mpxjTask.getText(29);
					break;
				case 179:
					object = mpxjTask.getText(30);
					break;
				case 180:
					object = type;
					break;
				case 181:
					object = uniqueID;
					break;
				case 182:
					object = wbs;
					break;
				case 183:
					object = work;
					break;
				case 184:
					object = notes.getNotes();
					break;
				case 185:
					// an empty hyperlink falls back to the hyperlink address
					String orig_hyperlink = mpxjTask.getHyperlink();
					// Only an empty hyperlink falls back to column 186. A null hyperlink is
					// returned as null.
					if (null != orig_hyperlink && orig_hyperlink.length() < 1) {
						object = get(186);
					} else {
						object = orig_hyperlink;
					}
					break;
				case 186:
					object = mpxjTask.getHyperlinkAddress();
					break;
				case 187:
					object = mpxjTask.getHyperlinkSubAddress();
					break;
				case 188:
					object = successors;
					break;
				case 189:
					object = mpxjTask.getCritical();
					break;
				// blank column, not supported
				case 190:
					object = null;
					break;
				case 191:
					object = mpxjTask.getMarked();
					break;
				case 192:
					object = totalSlack;
					break;
				case 193:
					object = freeSlack;
					break;
				case 194:
					object = startSlack;
					break;
				case 195:
					object = finishSlack;
					break;
				case 196:
					object = mpxjTask.getEarlyStart();
					break;
				case 197:
					object = mpxjTask.getEarlyFinish();
					break;
				case 198:
					object = mpxjTask.getLateStart();
					break;
				case 199:
					object = mpxjTask.getLateFinish();
					break;
				case 226:
					object = SteelJTaskMode.getInstance(mpxjTask.getTaskMode());
					break;
				case 227:
					object = (mpxjTask.getActive() ? Boolean.TRUE : Boolean.FALSE);
					break;
				// start and finish as shown for Primavera files; getStartText and getFinishText
				// give the text MPXJ keeps for them
				case 230:
					object = start;
					break;
				case 231:
					object = finish;
					break;
				// the activity ID, which MPXJ's Primavera reader keeps in Text1
				case 234:
					object = mpxjTask.getText(1);
					break;
				default:
					object = null;
			}
			return object;
		} catch (NullPointerException npe) {
			return null;
		}
	}

	/**
	 Gets the value of a column; see get(int).

	 @param column one of the SteelJColumn columns
	 @return Object from class field
	 */
	public Object get(SteelJColumn column) {
		return get(column.getSteeljIndex());
	}

	public LinkedList<SteelJTask> getChildTasks() {
		return childTasks;
	}

	public SteelJTask getParentTask() {
		return parentTask;
	}

	public void addResourceAssignment(SteelJResourceAssignment resourceAssignment) {
		if (null == resourceAssignments) {
			resourceAssignments = new LinkedList<SteelJResourceAssignment>();
		} else if (resourceAssignments.contains(resourceAssignment)) {
			return;
		}

		resourceAssignments.add(resourceAssignment);
	}

	/**
	 Get a concatenated list of all resource names for this task. If no resources
	 are found, then a blank string will be returned.

	 @return String containing list of all resource names for this task
	 */
	public String getResourceNames() {
		if (null == resourceAssignments) {
			return "";
		}

		// The names are built only while resources is still null, so the first call with
		// assignments fixes the result, and assignments added later are not reflected. With an
		// empty but non-null assignment list, resources stays null and null is returned.
		if (null == resources) {
			HashMap<Integer, String> allResources = new HashMap<Integer, String>();
			SteelJResourceAssignment resourceAssignment;
			Integer taskID;
			String resourceName;

			StringBuilder builder;

			for (ListIterator<SteelJResourceAssignment> iterator = resourceAssignments.listIterator(); iterator.hasNext();) {
				resourceAssignment = iterator.next();

				taskID = resourceAssignment.getTask().getUniqueId();
				resourceName = resourceAssignment.getResource().getName();

				// Names are grouped by the unique ID of each assignment's task. The first name for
				// an ID is taken as is, and later non-empty names are appended with commas: "Ann",
				// then "Bob", gives "Ann,Bob". The value returned is the string for the task ID
				// handled last.
				if (allResources.containsKey(taskID)) {
					if (null != resourceName && resourceName.length() > 0) {
						resources = allResources.get(taskID);

						builder = new StringBuilder(resources);
						builder.append(",").append(resourceName);
						resources = builder.toString();
					}
				} else {
					resources = resourceName;
				}
				allResources.put(taskID, resources);
			}
		}
		return resources;
	}

	/**
	 Set the parent task that this particular task belongs under.

	 @param parentTask SteelJTask to be set as parent
	 */
	public void setParentTask(SteelJTask parentTask) {
		this.parentTask = parentTask;
	}

	/**
	 Adds the tasks contained in the list passed in to the list of children. Note that
	 if the list is null, the call will have no effect. This is done to prevent storing
	 null references to lists of objects in the calling class, which can cause problems.

	 @param childTasks LinkedList containing SteelJTasks to be set as child tasks of this task
	 */
	public void setChildTasks(LinkedList<SteelJTask> childTasks) {
		if (null == childTasks) {
			return;
		}

		if (null == this.childTasks) {
			this.childTasks = new LinkedList<SteelJTask>();
		}
		this.childTasks.addAll(childTasks);
		// Adding children marks the task as a summary. A null list changes neither the children
		// nor the summary flag.
		summary = true;
	}

	/**
	 Save the list of child tasks that are mapped to the parent task. Once this list have
	 been mapped out, the pointer will be set to null to allow for garbage collection.
	 */
	public void processMpxjChildTasks(SteelJFile steeljFile) {
		if (null == mpxjChildTasks) {
			return;
		}

		if (null == childTasks) {
			childTasks = new LinkedList<SteelJTask>();
			for (Task task : mpxjChildTasks) {
				childTasks.add(steeljFile.getSteeljTaskByMpxjTask(task));
			}
		}

		// The list stored by setMPXJChildTasks is the caller's own reference, so clearing it here
		// empties the caller's list too. Child tasks are only built when none were set before, so
		// tasks added through setChildTasks win.
		mpxjChildTasks.clear();
		mpxjChildTasks = null;
	}

	/**
	 Set child tasks list to the one passed in.

	 @param childTasks List of MPXJ Tasks being set as child tasks for this task
	 */
	public void setMPXJChildTasks(List<Task> childTasks) {
		mpxjChildTasks = childTasks;
	}

	public boolean hasSearchableName(Vector find_words) throws IllegalArgumentException {
		boolean returnValue = false;

		// Each search starts from an empty hit list, so hits never carry over from an earlier
		// search.
		clearSearchedColumnsHit();

		if (SteelJUtils.containsAllWords(find_words, name)) {
			searchedColumnsHit.add(1);
		}

		// custom text columns start at column 150 (Text1)
		int count = 0;
		// These are the values copied in the constructor. Index 0 (Text1) maps to column 150, so
		// Text30 maps to 179, matching get().
		for (String column_text : customTextColumns) {
			if (SteelJUtils.containsAllWords(find_words, column_text)) {
				searchedColumnsHit.add(150 + count);
			}
			count++;
		}

		if (searchedColumnsHit.size() > 0) {
			returnValue = true;
		}
		return returnValue;
	}

	public boolean hasSearchableResource(Vector find_words) {
		// Tasks are never matched by resource.
		return false;
	}

	public boolean hasSearchableNotes(Vector find_words) throws IllegalArgumentException {
		boolean returnValue = false;
		clearSearchedColumnsHit();

		String text = notes.getNotes();
		if (SteelJUtils.containsAllWords(find_words, text)) {
			returnValue = true;
			// Column 184 holds the notes text, as in get().
			searchedColumnsHit.add(184);
		}
		return returnValue;
	}

	/**
	 Search through the active dates for a date that is contained within this object. Since there
	 are fields with dates that do not have time, these have been called in the date range function.
	 Note: we do not do this for the ones with times defined.

	 @param search_date Date object containing the day of interest to be used in the search
	 @param column_offset 1 for start/finish, 2 for actual, 3 for baseline, 4 for preleveled dates,
	 any other value checks the single date columns
	 @return Boolean element, true if date contained within range, otherwise false
	 */
	public boolean hasSearchableActiveDate(Date search_date, int column_offset) {
		boolean returnValue = false;

		clearSearchedColumnsHit();

		if (1 == column_offset) {
			if (SteelJUtils.isDateInRange(search_date, start, finish)) {
				returnValue = true;
				searchedColumnsHit.add(2);
				searchedColumnsHit.add(3);
			}
		} else if (2 == column_offset) {
			if (SteelJUtils.isDateInRange(search_date, mpxjTask.getActualStart(), mpxjTask.getActualFinish())) {
				returnValue = true;
				// Hits are recorded start column first (17 for actual start, then 14 for actual
				// finish), as with baseline (22, 21) and preleveled (131, 130).
				searchedColumnsHit.add(17);
				searchedColumnsHit.add(14);
			}
		} else {
			// Only the baseline, preleveled and single-date checks guard against a missing MPXJ
			// task. Offset 1 uses the copied start and finish, and offset 2 reads the MPXJ task
			// without this guard.
			if (null == mpxjTask) {
				return false;
			} else if (3 == column_offset) {
				if (SteelJUtils.isDateInRange(search_date, mpxjTask.getBaselineStart(), mpxjTask.getBaselineFinish())) {
					returnValue = true;
					searchedColumnsHit.add(22);
					searchedColumnsHit.add(21);
				}
			} else if (4 == column_offset) {
				if (SteelJUtils.isDateInRange(search_date, mpxjTask.getPreleveledStart(), mpxjTask.getPreleveledFinish())) {
					returnValue = true;
					searchedColumnsHit.add(131);
					searchedColumnsHit.add(130);
				}
			} else {
				// In this branch every matching single-day column is added, so one date can hit
				// several columns.
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getConstraintDate())) {
					returnValue = true;
					searchedColumnsHit.add(24);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getCreateDate())) {
					returnValue = true;
					searchedColumnsHit.add(38);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getDeadline())) {
					returnValue = true;
					searchedColumnsHit.add(49);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getResume())) {
					returnValue = true;
					searchedColumnsHit.add(138);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getDate(1))) {
					returnValue = true;
					searchedColumnsHit.add(39);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getDate(2))) {
					returnValue = true;
					searchedColumnsHit.add(40);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getDate(3))) {
					returnValue = true;
					searchedColumnsHit.add(41);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getDate(4))) {
					returnValue = true;
					searchedColumnsHit.add(42);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getDate(5))) {
					returnValue = true;
					searchedColumnsHit.add(43);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getDate(6))) {
					returnValue = true;
					searchedColumnsHit.add(44);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getDate(7))) {
					returnValue = true;
					searchedColumnsHit.add(45);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getDate(8))) {
					returnValue = true;
					searchedColumnsHit.add(46);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getDate(9))) {
					returnValue = true;
					searchedColumnsHit.add(47);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getDate(10))) {
					returnValue = true;
					searchedColumnsHit.add(48);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getStart(1))) {
					returnValue = true;
					searchedColumnsHit.add(140);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getStart(2))) {
					returnValue = true;
					searchedColumnsHit.add(141);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getStart(3))) {
					returnValue = true;
					searchedColumnsHit.add(142);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getStart(4))) {
					returnValue = true;
					searchedColumnsHit.add(143);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getStart(5))) {
					returnValue = true;
					searchedColumnsHit.add(144);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getStart(6))) {
					returnValue = true;
					searchedColumnsHit.add(145);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getStart(7))) {
					returnValue = true;
					searchedColumnsHit.add(146);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getStart(8))) {
					returnValue = true;
					searchedColumnsHit.add(147);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getStart(9))) {
					returnValue = true;
					searchedColumnsHit.add(148);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getStart(10))) {
					returnValue = true;
					searchedColumnsHit.add(149);
				}

				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getFinish(1))) {
					returnValue = true;
					searchedColumnsHit.add(62);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getFinish(2))) {
					returnValue = true;
					searchedColumnsHit.add(63);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getFinish(3))) {
					returnValue = true;
					searchedColumnsHit.add(64);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getFinish(4))) {
					returnValue = true;
					searchedColumnsHit.add(65);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getFinish(5))) {
					returnValue = true;
					searchedColumnsHit.add(66);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getFinish(6))) {
					returnValue = true;
					searchedColumnsHit.add(67);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getFinish(7))) {
					returnValue = true;
					searchedColumnsHit.add(68);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getFinish(8))) {
					returnValue = true;
					searchedColumnsHit.add(69);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getFinish(9))) {
					returnValue = true;
					searchedColumnsHit.add(70);
				}
				if (SteelJUtils.isDateOnDay(search_date, mpxjTask.getFinish(10))) {
					returnValue = true;
					searchedColumnsHit.add(71);
				}
			}
		}
		return returnValue;
	}

	public String getSearchableName() {
		return (String) get(1);
	}

	/**
	 Get a Vector object containing the list of columns that a searchable
	 string was hit on in a particular search. The search (one of the hasSearchable
	 methods) must have been performed prior to calling this method, or an exception
	 will be thrown. In that instance, returning an empty vector existing would not be
	 wise.  Likewise, returning null would not.

	 @return Vector containing all column numbers of fields that were hit in the previous search
	 @throws java.lang.NullPointerException if search hasn't been performed prior to calling this method
	 */
	public Vector<Integer> getSearchResultsColumns() throws NullPointerException {
		// This throws whenever the last search found nothing, not only when no search ran. The
		// returned Vector is the live one and is emptied by the next search.
		if (searchedColumnsHit.size() == 0) {
			throw new NullPointerException("Search must be performed first!");
		} else {
			return searchedColumnsHit;
		}
	}

	/**
	 Get the object contained in the column number passed in.

	 @param column_number column number to get value of
	 @return Object found in that column
	 */
	public Object getObjectInColumn(int column_number) {
		return get(column_number);
	}

	/**
	 Check to see what value this class has been assigned and return it.

	 @return searchable type value of a task
	 */
	public int getSearchableType() {
		// Zero is the searchable type for tasks.
		return 0;
	}

	/**
	 Erase all data in the searched columns hit, but doesn't remove the
	 Vector object itself from the heap.
	 */
	public void clearSearchedColumnsHit() {
		searchedColumnsHit.clear();
	}

	/**
	 Add a successor to this task. If the object passed in is null, the call will have no
	 effect. This is done to prevent storing null references to lists of objects in the
	 calling class, which can cause problems.

	 @param successor Integer containing a SteelJTask successor to the calling object
	 @return true if the successor was added, false if it was null or already listed
	 */
	public boolean addSuccessor(Integer successor) {
		// Null and duplicate successors are ignored, and the list keeps the order of first
		// insertion.
		if (null != successor) {
			if (null == successors) {
				successors = new LinkedList<Integer>();
			}

			if (successors.contains(successor)) {
				return false;
			}

			successors.add(successor);
			return true;
		}
		return false;
	}

	/**
	 Set the object's unique ID to the one passed in. method is defined in file as protected
	 so that one cannot set the unique ID by accident once it is set; it should only be changed
	 by one programmatically defining it as a pseudonym for another object.

	 @param unique_ID Integer object to be assigned to object's unique ID
	 */
	protected void setUniqueId(Integer unique_ID) {
		this.uniqueID = unique_ID;
	}

	/**
	 Get the unique ID value from the object, regardless of if this object is a parent
	 task, a subtask, or primary parent.

	 @return Integer object containing the unique ID
	 */
	public Integer getUniqueId() {
		return uniqueID;
	}

	/**
	 Set the object's outline number to the one passed in.  This should only be performed
	 on particular objects and not by an end-user since a lot of recurring and related data
	 could be affected by this change.

	 @param outline_number String to be assigned to object's outline numbering
	 */
	void setOutlineNumber(String outline_number) {
		this.outlineNumber = outline_number;
	}

	/**
	 For tasks in a WBS style, or for outlines, users can add hierarchy to specific higher
	 or lower levels of different items.  This method allows for that kind of moving around
	 and within these lists, objects by moving the outline level up or down by the specified
	 value. Typically, this is setup to increment by one at a time, but can be changed to
	 increment higher values, aside from just making it negative.  Incrementing by one would
	 be done by a lowering the outline level (children get pushed down).  Decrementing by
	 one would be done by increasing the outline level by one (children go up).

	 @param relative_level Integer object that will be used to raise the given object's outline level
	 */
	void incrementOutlineLevel(Integer relative_level) {
		// shared Integer instances for outline levels, pre-filled with levels 1 to 10
		if (staticIntsForOutlineLevel.size() == 0) {
			for (int loops = 1; loops < 11; loops++) {
				staticIntsForOutlineLevel.add(Integer.valueOf(loops));
			}
		}

		// Example: level 3 with +1 gives 4, taken from the cache. Level 10 with +2 gives 12, which
		// is appended to the cache. There is no lower bound, so negative results are cached as
		// well. outlineLevel must already be set.
		Integer outline_level = Integer.valueOf(outlineLevel.intValue() + relative_level.intValue());
		Integer addThis = outlineLevelListContains(outline_level.intValue());
		if (null == addThis) {
			addThis = outline_level;
			staticIntsForOutlineLevel.add(addThis);
		}
		outlineLevel = addThis;
	}

	/**
	 * Linear scan that returns the cached instance for a level, or null when it is not yet cached.
	 */
	private static Integer outlineLevelListContains(int value_to_search) {
		for (Integer each_integer : staticIntsForOutlineLevel) {
			if (each_integer.intValue() == value_to_search) {
				return each_integer;
			}
		}
		return null;
	}

	/**
	 Get the task sub-ID value used to offset the unique IDs of this task. If this is 0, that
	 would indicate that this task is not one of a subtask.

	 @return int prefix contained within object, 0 if value not set
	 */
	public int getUniqueIdPrefix() {
		return uniqueIdPrefix;
	}

	public Boolean isLinkedSubproject() {
		return isLinkedSubproject;
	}

	public void setSubprojectFilePath(String subprojectFilePath) {
		this.subprojectFilePath = subprojectFilePath;
		// This marks the task as a linked subproject even when the path passed in is null.
		this.isLinkedSubproject = true;
	}

	/**
	 Marks the task as the link to an inserted subproject; its file path is the subproject's
	 full path.

	 @param subproject the MPXJ subproject linked from this task
	 */
	public void setSubproject(SubProject subproject) {
		this.subproject = subproject;
		setSubprojectFilePath(subproject.getFullPath());
	}

	public SubProject getSubproject() {
		return subproject;
	}

	public String getSubprojectFilePath() {
		return subprojectFilePath;
	}

	public SteelJTaskNotes getNotesObject() {
		return notes;
	}

	public Boolean getExternalTask() {
		return mpxjTask.getExternalTask();
	}

	public List getSplits() {
		return listSplits;
	}

	public List getListSplitDurations() {
		return listSplitDurations;
	}

	public Date getPercentCompleteDate() {
		Date returnDate;
		// The percent-complete date is the MPXJ stop date when one exists. Otherwise it is the
		// task start.
		if (null != mpxjTask && null != mpxjTask.getStop()) {
			returnDate = mpxjTask.getStop();
		} else {
			returnDate = start;
		}
		return returnDate;
	}

	public LinkedList<Integer> getSuccessors() {
		return successors;
	}

	public Task getMpxjTask() {
		return mpxjTask;
	}

	public Date getStart() {
		return start;
	}

	public Date getFinish() {
		return finish;
	}

	void setCost(double cost) {
		this.cost = cost;
	}

	/**
	 A blank row of MS Project: a task without a name and without a start.

	 @return true for a blank row
	 */
	public boolean isBlank() {
		return null == mpxjTask || mpxjTask.getNull()
				|| ((null == name || name.length() == 0) && null == start);
	}

	public boolean getActive() {
		return mpxjTask.getActive();
	}

	/**
	 A ghost task stands for a task of another project, an external task; it is shown grayed.

	 @return true for an external task
	 */
	public boolean isGhost() {
		return Boolean.TRUE.equals(mpxjTask.getExternalTask());
	}

	/**
	 @return the text shown for the start, or null before updateDateText
	 */
	public String getStartText() {
		return startText;
	}

	/**
	 @return the text shown for the finish, or null before updateDateText
	 */
	public String getFinishText() {
		return finishText;
	}

	/**
	 Sets the text shown for the start and finish. Text MS Project keeps for a manually scheduled
	 task wins; otherwise the date is formatted, and an actual date is followed by " A".

	 @param dateFormat format of the dates
	 */
	void updateDateText(SimpleDateFormat dateFormat) {
		startText = getDateText(mpxjTask.getStartText(), start, null != mpxjTask.getActualStart(), dateFormat);
		finishText = getDateText(mpxjTask.getFinishText(), finish, null != mpxjTask.getActualFinish(), dateFormat);
	}

	private static String getDateText(String mpxjText, Date date, boolean actual, SimpleDateFormat dateFormat) {
		if (null != mpxjText && mpxjText.length() > 0) {
			return mpxjText;
		}
		if (null == date) {
			return null;
		}
		return dateFormat.format(date) + (actual ? " A" : "");
	}

	/**
	 Prints the task's unique ID, name and every column that has a value to the console, for
	 debugging.
	 */
	public void dump() {
		System.out.println("Task " + uniqueID + ": " + name);
		for (int column = 0; column < SteelJColumn.COLUMN_COUNT; column++) {
			Object value = get(column);
			if (null != value) {
				System.out.println("  " + column + " " + SteelJColumn.getColumn(column).getName() + " = " + value);
			}
		}
	}

}
