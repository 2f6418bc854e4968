package com.brabeza.steelj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.mpxj.TaskField;

/**
 * The task columns SteelJ knows, by SteelJ column id (0 to 244). SteelJTask.get takes these ids.
 * Each column names the MPXJ task field it shows (its mpxj index is that field's value) and the
 * kind of value it holds. Ids without a known column give a column of type NONE with no field.
 */
public class SteelJColumn {

	/** Kind of value a column holds; the grid formats and navigates by it. */
	public enum Types {
		NONE, TASK, DATE, COST, RESOURCE_NAMES, INDICATORS, HYPERLINK, DURATION
	}

	/** Number of SteelJ column ids; the ids run from 0 to COLUMN_COUNT - 1. */
	public static final int COLUMN_COUNT = 245;

	/** Id of the first custom text column (Text1); Text1 to Text30 are ids 150 to 179. */
	public static final int CUSTOM_TEXT_FIELD = 150;

	/** Right-hand side "column" of a filter criteria that compares with fixed values. */
	public static final int FIXED_CONSTANT = 200;

	private static final SteelJColumn[] COLUMNS = new SteelJColumn[COLUMN_COUNT];

	/** MPXJ field value to SteelJ column id; the lowest id wins for fields shown twice. */
	private static final HashMap<Integer, Integer> mapMpxjToSteelj = new HashMap<Integer, Integer>();

	/** Field aliases of the loaded project, by SteelJ column id. */
	private static final HashMap<Integer, String> mapAliases = new HashMap<Integer, String>();

	static {
		define(0, TaskField.ID, Types.NONE);
		define(1, TaskField.NAME, Types.TASK);
		define(2, TaskField.START, Types.DATE);
		define(3, TaskField.FINISH, Types.DATE);
		define(4, TaskField.DURATION, Types.DURATION);
		define(5, TaskField.PERCENT_COMPLETE, Types.NONE);
		define(6, TaskField.RESOURCE_NAMES, Types.RESOURCE_NAMES);
		define(7, TaskField.SUMMARY, Types.NONE);
		define(8, TaskField.OUTLINE_LEVEL, Types.NONE);
		define(9, TaskField.PREDECESSORS, Types.NONE);
		define(10, TaskField.OUTLINE_NUMBER, Types.NONE);
		define(11, TaskField.MILESTONE, Types.NONE);
		define(12, TaskField.ACTUAL_COST, Types.COST);
		define(13, TaskField.ACTUAL_DURATION, Types.DURATION);
		define(14, TaskField.ACTUAL_FINISH, Types.DATE);
		define(15, TaskField.ACTUAL_OVERTIME_COST, Types.COST);
		define(16, TaskField.ACTUAL_OVERTIME_WORK, Types.DURATION);
		define(17, TaskField.ACTUAL_START, Types.DATE);
		define(18, TaskField.ACTUAL_WORK, Types.DURATION);
		define(19, TaskField.BASELINE_COST, Types.COST);
		define(20, TaskField.BASELINE_DURATION, Types.DURATION);
		define(21, TaskField.BASELINE_FINISH, Types.DATE);
		define(22, TaskField.BASELINE_START, Types.DATE);
		define(23, TaskField.BASELINE_WORK, Types.DURATION);
		define(24, TaskField.CONSTRAINT_DATE, Types.DATE);
		define(25, TaskField.CONSTRAINT_TYPE, Types.NONE);
		define(26, TaskField.CONTACT, Types.NONE);
		define(27, TaskField.COST, Types.COST);
		define(28, TaskField.COST1, Types.COST);
		define(29, TaskField.COST2, Types.COST);
		define(30, TaskField.COST3, Types.COST);
		define(31, TaskField.COST4, Types.COST);
		define(32, TaskField.COST5, Types.COST);
		define(33, TaskField.COST6, Types.COST);
		define(34, TaskField.COST7, Types.COST);
		define(35, TaskField.COST8, Types.COST);
		define(36, TaskField.COST9, Types.COST);
		define(37, TaskField.COST10, Types.COST);
		define(38, TaskField.CREATED, Types.DATE);
		define(39, TaskField.DATE1, Types.DATE);
		define(40, TaskField.DATE2, Types.DATE);
		define(41, TaskField.DATE3, Types.DATE);
		define(42, TaskField.DATE4, Types.DATE);
		define(43, TaskField.DATE5, Types.DATE);
		define(44, TaskField.DATE6, Types.DATE);
		define(45, TaskField.DATE7, Types.DATE);
		define(46, TaskField.DATE8, Types.DATE);
		define(47, TaskField.DATE9, Types.DATE);
		define(48, TaskField.DATE10, Types.DATE);
		define(49, TaskField.DEADLINE, Types.DATE);
		define(50, TaskField.DURATION1, Types.DURATION);
		define(51, TaskField.DURATION2, Types.DURATION);
		define(52, TaskField.DURATION3, Types.DURATION);
		define(53, TaskField.DURATION4, Types.DURATION);
		define(54, TaskField.DURATION5, Types.DURATION);
		define(55, TaskField.DURATION6, Types.DURATION);
		define(56, TaskField.DURATION7, Types.DURATION);
		define(57, TaskField.DURATION8, Types.DURATION);
		define(58, TaskField.DURATION9, Types.DURATION);
		define(59, TaskField.DURATION10, Types.DURATION);
		define(60, TaskField.EFFORT_DRIVEN, Types.NONE);
		define(61, TaskField.ESTIMATED, Types.NONE);
		define(62, TaskField.FINISH1, Types.DATE);
		define(63, TaskField.FINISH2, Types.DATE);
		define(64, TaskField.FINISH3, Types.DATE);
		define(65, TaskField.FINISH4, Types.DATE);
		define(66, TaskField.FINISH5, Types.DATE);
		define(67, TaskField.FINISH6, Types.DATE);
		define(68, TaskField.FINISH7, Types.DATE);
		define(69, TaskField.FINISH8, Types.DATE);
		define(70, TaskField.FINISH9, Types.DATE);
		define(71, TaskField.FINISH10, Types.DATE);
		define(72, TaskField.FIXED_COST, Types.COST);
		define(73, TaskField.FIXED_COST_ACCRUAL, Types.NONE);
		TaskField[] flags = {
				TaskField.FLAG1, TaskField.FLAG2, TaskField.FLAG3, TaskField.FLAG4, TaskField.FLAG5,
				TaskField.FLAG6, TaskField.FLAG7, TaskField.FLAG8, TaskField.FLAG9, TaskField.FLAG10,
				TaskField.FLAG11, TaskField.FLAG12, TaskField.FLAG13, TaskField.FLAG14, TaskField.FLAG15,
				TaskField.FLAG16, TaskField.FLAG17, TaskField.FLAG18, TaskField.FLAG19, TaskField.FLAG20 };
		for (int i = 0; i < flags.length; i++) {
			define(74 + i, flags[i], Types.NONE);
		}
		define(94, TaskField.HIDE_BAR, Types.NONE);
		define(95, TaskField.LEVEL_ASSIGNMENTS, Types.NONE);
		define(96, TaskField.LEVELING_CAN_SPLIT, Types.NONE);
		define(97, TaskField.LEVELING_DELAY, Types.DURATION);
		TaskField[] numbers = {
				TaskField.NUMBER1, TaskField.NUMBER2, TaskField.NUMBER3, TaskField.NUMBER4, TaskField.NUMBER5,
				TaskField.NUMBER6, TaskField.NUMBER7, TaskField.NUMBER8, TaskField.NUMBER9, TaskField.NUMBER10,
				TaskField.NUMBER11, TaskField.NUMBER12, TaskField.NUMBER13, TaskField.NUMBER14, TaskField.NUMBER15,
				TaskField.NUMBER16, TaskField.NUMBER17, TaskField.NUMBER18, TaskField.NUMBER19, TaskField.NUMBER20 };
		for (int i = 0; i < numbers.length; i++) {
			define(98 + i, numbers[i], Types.NONE);
		}
		TaskField[] outlineCodes = {
				TaskField.OUTLINE_CODE1, TaskField.OUTLINE_CODE2, TaskField.OUTLINE_CODE3, TaskField.OUTLINE_CODE4,
				TaskField.OUTLINE_CODE5, TaskField.OUTLINE_CODE6, TaskField.OUTLINE_CODE7, TaskField.OUTLINE_CODE8,
				TaskField.OUTLINE_CODE9, TaskField.OUTLINE_CODE10 };
		for (int i = 0; i < outlineCodes.length; i++) {
			define(118 + i, outlineCodes[i], Types.NONE);
		}
		define(128, TaskField.OVERTIME_COST, Types.COST);
		define(129, TaskField.PERCENT_WORK_COMPLETE, Types.NONE);
		define(130, TaskField.PRELEVELED_FINISH, Types.DATE);
		define(131, TaskField.PRELEVELED_START, Types.DATE);
		define(132, TaskField.PRIORITY, Types.NONE);
		define(133, TaskField.REMAINING_COST, Types.COST);
		define(134, TaskField.REMAINING_DURATION, Types.DURATION);
		define(135, TaskField.REMAINING_OVERTIME_COST, Types.COST);
		define(136, TaskField.REMAINING_OVERTIME_WORK, Types.DURATION);
		define(137, TaskField.REMAINING_WORK, Types.DURATION);
		define(138, TaskField.RESUME, Types.DATE);
		define(139, TaskField.ROLLUP, Types.NONE);
		TaskField[] starts = {
				TaskField.START1, TaskField.START2, TaskField.START3, TaskField.START4, TaskField.START5,
				TaskField.START6, TaskField.START7, TaskField.START8, TaskField.START9, TaskField.START10 };
		for (int i = 0; i < starts.length; i++) {
			define(140 + i, starts[i], Types.DATE);
		}
		for (int i = 0; i < 30; i++) {
			define(CUSTOM_TEXT_FIELD + i, TaskField.valueOf("TEXT" + (i + 1)), Types.NONE);
		}
		define(180, TaskField.TYPE, Types.NONE);
		define(181, TaskField.UNIQUE_ID, Types.NONE);
		define(182, TaskField.WBS, Types.NONE);
		define(183, TaskField.WORK, Types.DURATION);
		define(184, TaskField.NOTES, Types.NONE);
		define(185, TaskField.HYPERLINK, Types.HYPERLINK);
		define(186, TaskField.HYPERLINK_ADDRESS, Types.HYPERLINK);
		define(187, TaskField.HYPERLINK_SUBADDRESS, Types.NONE);
		define(188, TaskField.SUCCESSORS, Types.NONE);
		define(189, TaskField.CRITICAL, Types.NONE);
		define(190, TaskField.INDICATORS, Types.INDICATORS);
		define(191, TaskField.MARKED, Types.NONE);
		define(192, TaskField.TOTAL_SLACK, Types.DURATION);
		define(193, TaskField.FREE_SLACK, Types.DURATION);
		define(194, TaskField.START_SLACK, Types.DURATION);
		define(195, TaskField.FINISH_SLACK, Types.DURATION);
		define(196, TaskField.EARLY_START, Types.DATE);
		define(197, TaskField.EARLY_FINISH, Types.DATE);
		define(198, TaskField.LATE_START, Types.DATE);
		define(199, TaskField.LATE_FINISH, Types.DATE);
		define(226, TaskField.TASK_MODE, Types.NONE);
		define(227, TaskField.ACTIVE, Types.NONE);
		// Start and finish as shown for Primavera files: the text MPXJ keeps for a date wins.
		define(230, TaskField.START, Types.DATE);
		define(231, TaskField.FINISH, Types.DATE);
		// MPXJ's Primavera reader keeps the activity ID in Text1.
		COLUMNS[234] = new SteelJColumn(234, "Activity ID", TaskField.TEXT1.getValue(), Types.NONE);
		for (int i = 0; i < COLUMN_COUNT; i++) {
			if (null == COLUMNS[i]) {
				COLUMNS[i] = new SteelJColumn(i, "", -1, Types.NONE);
			}
		}
	}

	public static final SteelJColumn START_DATE = COLUMNS[2];
	public static final SteelJColumn FINISH_DATE = COLUMNS[3];
	public static final SteelJColumn DURATION = COLUMNS[4];
	public static final SteelJColumn PERCENT_COMPLETE = COLUMNS[5];
	public static final SteelJColumn RESOURCE_NAMES = COLUMNS[6];
	public static final SteelJColumn OUTLINE_LEVEL = COLUMNS[8];
	public static final SteelJColumn RELATIONSHIPS = COLUMNS[9];
	public static final SteelJColumn OUTLINE_NUMBER = COLUMNS[10];
	public static final SteelJColumn COST = COLUMNS[27];

	private int steeljIndex;
	private String name;
	private int mpxjIndex;
	private Types type;

	private SteelJColumn(int steeljIndex, String name, int mpxjIndex, Types type) {
		this.steeljIndex = steeljIndex;
		this.name = name;
		this.mpxjIndex = mpxjIndex;
		this.type = type;
	}

	private static void define(int steeljIndex, TaskField field, Types type) {
		COLUMNS[steeljIndex] = new SteelJColumn(steeljIndex, field.getName(), field.getValue(), type);
		if (!mapMpxjToSteelj.containsKey(field.getValue())) {
			mapMpxjToSteelj.put(field.getValue(), steeljIndex);
		}
	}

	/**
	 * @return the column with the given id, or null for an id outside 0 to COLUMN_COUNT - 1
	 */
	public static SteelJColumn getColumn(int steeljIndex) {
		if (steeljIndex < 0 || steeljIndex >= COLUMN_COUNT) {
			return null;
		}
		return COLUMNS[steeljIndex];
	}

	public static List<SteelJColumn> getAllColumns() {
		List<SteelJColumn> columns = new ArrayList<SteelJColumn>(COLUMN_COUNT);
		for (SteelJColumn column : COLUMNS) {
			columns.add(column);
		}
		return columns;
	}

	/**
	 * @param mpxjColumnId value of an MPXJ TaskField
	 * @return the id of the SteelJ column showing that field
	 * @throws IllegalArgumentException if no SteelJ column shows the field
	 */
	public static int convertMpxjColumnIdToSteeljColumnId(int mpxjColumnId) throws IllegalArgumentException {
		Integer steeljIndex = mapMpxjToSteelj.get(mpxjColumnId);
		if (null == steeljIndex) {
			throw new IllegalArgumentException("No SteelJ column for MPXJ field " + mpxjColumnId);
		}
		return steeljIndex;
	}

	/**
	 * Replaces the aliases with those of the loaded project, so renamed custom fields show their
	 * alias as column name.
	 */
	static void processTaskFieldAliases(Map<TaskField, String> aliases) {
		mapAliases.clear();
		if (null == aliases) {
			return;
		}
		for (Map.Entry<TaskField, String> entry : aliases.entrySet()) {
			Integer steeljIndex = (null == entry.getKey()) ? null : mapMpxjToSteelj.get(entry.getKey().getValue());
			if (null != steeljIndex && null != entry.getValue() && entry.getValue().length() > 0) {
				mapAliases.put(steeljIndex, entry.getValue());
			}
		}
	}

	public int getSteeljIndex() {
		return steeljIndex;
	}

	/**
	 * @return the value of the MPXJ TaskField shown, or -1 if the column shows none
	 */
	public int getMpxjIndex() {
		return mpxjIndex;
	}

	public Types getType() {
		return type;
	}

	/**
	 * @return the field's alias in the loaded project, else the field name
	 */
	public String getName() {
		String alias = mapAliases.get(steeljIndex);
		return (null != alias) ? alias : name;
	}

	/**
	 * The grid identifies a column without a view title by this name.
	 */
	public String getIdentifier() {
		return getName();
	}

	@Override
	public String toString() {
		return getName();
	}
}
