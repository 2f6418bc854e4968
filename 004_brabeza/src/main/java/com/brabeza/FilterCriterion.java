/*
 * Holds one filter condition in public fields (a field id, an operator, one or two operand values,
 * an or-match flag and a sort field) and offers static builders that return preset lists of these
 * conditions. The typed builders create criteria through the two constructors and add them to a
 * new LinkedList in a fixed order. The raw-typed builders mostly pass their arguments to other
 * classes and return those lists unchanged. equals compares all six fields, and toString joins
 * them with labels from a string table that decode fills when the class loads.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;
import java.util.Objects;

import net.sf.mpxj.Duration;

public class FilterCriterion
{
	public int fieldId = 0;
	public CriteriaOperator operator = CriteriaOperator.IS_ANY_VALUE;
	public Object value = null;
	public Object value2 = null; // only used with IS_WITHIN operator
	public boolean isOrMatch = false;
	/**
	 * Defaults to 220 here and in the five-argument constructor; only the six-argument constructor
	 * sets another value, such as 19, 21 or 23 in the builders below.
	 */
	public int sortField = 220;

	/**
	 * Label pieces for toString, decoded once when the class loads and before defaultCriterion is
	 * built.
	 */
	private static final String[] STRINGS = {
		decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
	};

	/**
	 * A single shared instance with public fields, so a change made through one caller is seen by
	 * all others; unlike the field defaults, its or-match flag is true.
	 */
	public static FilterCriterion defaultCriterion =
			new FilterCriterion(0, CriteriaOperator.IS_ANY_VALUE,
					null, null, true);

	// reverses the XOR encoding of the string table
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; ++i)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 122;
					break;
				case 1:
					key = 76;
					break;
				case 2:
					key = 86;
					break;
				case 3:
					key = 10;
					break;
				default:
					key = 89;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public FilterCriterion(int fieldId, CriteriaOperator op, Object value,
			Object v2, boolean isOrMatch)
	{
		this.fieldId = fieldId;
		operator = op;
		this.value = value;
		value2 = v2;
		this.isOrMatch = isOrMatch;
		// Sets the sort field to the same 220 that the field initializer gives, so every
		// five-argument instance ends up with 220.
		sortField = 220;
	}
	
	public FilterCriterion(int fieldId, CriteriaOperator op, Object value,
			Object v2, boolean isOrMatch, int sortField)
	{
		// Runs the five-argument constructor first, which sets 220, and then overwrites the sort
		// field, so the value passed in always wins.
		this(fieldId, op, value, v2, isOrMatch);
		this.sortField = sortField;
	}
	
	@Override
	public boolean equals(Object o)
	{
		boolean equal = false;
		
		if (o instanceof FilterCriterion)
		{
			FilterCriterion c = (FilterCriterion)o;
			
			// Operators are compared by reference and values with Objects.equals, so two null
			// operands match but a boxed Integer 100 never equals a Double 100.0.
			if ((fieldId == c.fieldId) &&
				(operator == c.operator) &&
				Objects.equals(value, c.value) &&
				Objects.equals(value2, c.value2) &&
				isOrMatch == c.isOrMatch &&
				sortField == c.sortField)
					equal = true;
		}

		return equal;
	}
	
	@Override
	public String toString()
	{
		// The labels are used in the order 0, 2, 3, 5, 4, 1 rather than by index, the field id is
		// shown through FieldIds.nameOf, and null operands print as null.
		return STRINGS[0] + FieldIds.nameOf(fieldId) + STRINGS[2] + operator.toString() + STRINGS[3] +
				value + STRINGS[5] + value2 + STRINGS[4] + isOrMatch + STRINGS[1] + sortField;
	}


	/*
	 * Utility for building up a list of FilterCriterion instances
	 * with a consistent set of values.
	 */

	public static LinkedList<FilterCriterion> equalsHundredList()
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		list.add(new FilterCriterion(5,
				CriteriaOperator.EQUALS, 100.0d, null, true));
		return list;
	}
	
	public static LinkedList<FilterCriterion> notEqualsHundredList()
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		list.add(new FilterCriterion(5,
				CriteriaOperator.DOES_NOT_EQUAL, 100.0d, null, true));
		return list;
	}
	
	public static LinkedList<FilterCriterion> blankEqualsList()
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		list.add(new FilterCriterion(17,
				CriteriaOperator.EQUALS, null, null, true));
		return list;
	}
	
	public static LinkedList<FilterCriterion> greaterThanList(Double d)
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		list.add(new FilterCriterion(27,
				CriteriaOperator.IS_GREATER_THAN, d, null, true));
		return list;
	}
	
	public static LinkedList<FilterCriterion> greaterThanOrNonZeroList()
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		// The first criterion has no operand and sort field 19, the second compares field 27
		// against 0.0, and both keep the or-match flag set.
		list.add(new FilterCriterion(27,
				CriteriaOperator.IS_GREATER_THAN, null, null, true,
				19));
		list.add(new FilterCriterion(27,
				CriteriaOperator.DOES_NOT_EQUAL, 0.0d, null, true));
		return list;
	}
	
	public static LinkedList<FilterCriterion> durationList()
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		list.add(new FilterCriterion(18, CriteriaOperator.IS_GREATER_THAN, null,
				null, true, 23));
		// The operand is a zero-hour mpxj Duration from toDuration rather than a number; the
		// criterion before it has no operand and carries sort field 23.
		list.add(new FilterCriterion(23,
				CriteriaOperator.DOES_NOT_EQUAL,
				toDuration(0, WorkTimeUnit.HOURS), null, true));
		return list;
	}
	
	public static LinkedList<FilterCriterion> mixedDateList()
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		// Only this first criterion clears the or-match flag; the date below is read from the
		// clock on each call, so two lists built a millisecond apart are not equal.
		list.add(new FilterCriterion(5, CriteriaOperator.DOES_NOT_EQUAL,
				100.0d, null, false));
		list.add(new FilterCriterion(129, CriteriaOperator.DOES_NOT_EQUAL, 100.0d, null, true));
		list.add(new FilterCriterion(3,
				CriteriaOperator.IS_LESS_THAN, new Date(System.currentTimeMillis()), null, true));
		return list;
	}
	
	public static LinkedList<FilterCriterion> booleanList(int booleanField)
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		list.add(new FilterCriterion(booleanField, CriteriaOperator.EQUALS, true, null, true));
		return list;
	}
	
	public static LinkedList<FilterCriterion> withinRangeList(int start, int end)
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		// Both bounds go into one IS_WITHIN criterion, with start in value and end in value2, each
		// boxed as an Integer.
		list.add(new FilterCriterion(0, CriteriaOperator.IS_WITHIN, start, end, true));
		return list;
	}

	public static LinkedList<FilterCriterion> betweenDates(Date startDate, Date endDate)
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		// Field 2 gets the end date as its upper bound and field 3 gets the start date as its
		// lower bound; betweenDateBounds builds an equal list from the same two dates.
		list.add(new FilterCriterion(2,
				CriteriaOperator.IS_LESS_THAN_OR_EQUAL_TO, endDate, null, true));
		list.add(new FilterCriterion(3,
				CriteriaOperator.IS_GREATER_THAN_OR_EQUAL_TO, startDate, null, true));
		return list;
	}
	
	public static LinkedList<FilterCriterion> betweenDatesForField(int field, Date startDate,
			Date endDate)
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		// Unlike betweenDates, a single field holds both bounds, lower first and then upper, so
		// betweenDatesForField(2, s, e) does not equal betweenDates(s, e).
		list.add(new FilterCriterion(field,
				CriteriaOperator.IS_GREATER_THAN_OR_EQUAL_TO, startDate, null, true));
		list.add(new FilterCriterion(field,
				CriteriaOperator.IS_LESS_THAN_OR_EQUAL_TO, endDate, null, true));
		return list;
	}
	
	public static LinkedList<FilterCriterion> blankOrEmptyList()
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		list.add(new FilterCriterion(17,
				CriteriaOperator.DOES_NOT_EQUAL, null, null, true));
		list.add(new FilterCriterion(14,
				CriteriaOperator.EQUALS, null, null, true));
		return list;
	}
	
	public static LinkedList<FilterCriterion> lessOrEqualDateList(Date d1, Date d2)
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		list.add(new FilterCriterion(17,
				CriteriaOperator.IS_LESS_THAN_OR_EQUAL_TO, d2, null, true));
		list.add(new FilterCriterion(14,
				CriteriaOperator.EQUALS, null, null, true));
		return list;
	}
	
	public static LinkedList<FilterCriterion> onOrBeforeList(Date date)
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		list.add(new FilterCriterion(2,
				CriteriaOperator.IS_LESS_THAN_OR_EQUAL_TO, date, null, true));
		list.add(new FilterCriterion(17,
				CriteriaOperator.EQUALS, null, null, true));
		return list;
	}
	
	public static LinkedList<FilterCriterion> excludingRangeList(Date startDate, Date endDate)
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		// Four criteria in order: field 2 up to the start date, field 17 against null with the
		// or-match flag cleared, field 3 from the end date, and field 14 against null. Here the
		// start date is the upper bound and the end date the lower one.
		list.add(new FilterCriterion(2,
				CriteriaOperator.IS_LESS_THAN_OR_EQUAL_TO, startDate, null, true));
		list.add(new FilterCriterion(17,
				CriteriaOperator.EQUALS, null, null, false));
		list.add(new FilterCriterion(3,
				CriteriaOperator.IS_GREATER_THAN_OR_EQUAL_TO, endDate, null, true));
		list.add(new FilterCriterion(14,
				CriteriaOperator.EQUALS, null, null, true));
		return list;
	}
	
	public static LinkedList<FilterCriterion> notGreaterOrEqualList()
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		list.add(new FilterCriterion(22, CriteriaOperator.DOES_NOT_EQUAL, null, null, true));
		list.add(new FilterCriterion(3,
				CriteriaOperator.IS_GREATER_THAN_OR_EQUAL_TO, null, null, false,
				21));
		return list;
	}
	
	public static LinkedList<FilterCriterion> blankAndFieldList()
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		list.add(new FilterCriterion(14, CriteriaOperator.EQUALS, null, null, true));
		list.add(new FilterCriterion(21, CriteriaOperator.DOES_NOT_EQUAL, null, null, true));
		list.add(new FilterCriterion(3,
				CriteriaOperator.IS_GREATER_THAN, null, null, true, 21));
		return list;
	}
	
	public static LinkedList<FilterCriterion> notEqualsCodeList()
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		list.add(new FilterCriterion(49, CriteriaOperator.DOES_NOT_EQUAL,
				null, null, true));
		return list;
	}
	
	public static LinkedList<FilterCriterion> trueFlagList()
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		list.add(new FilterCriterion(61, CriteriaOperator.EQUALS, true, null, true));
		return list;
	}
	
	public static LinkedList<FilterCriterion> notAsSoonAsPossibleList()
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		// The operand is the ConstraintType constant, which this class's equals compares with
		// Objects.equals; only this first criterion clears the or-match flag.
		list.add(new FilterCriterion(25, CriteriaOperator.DOES_NOT_EQUAL,
				ConstraintType.AS_SOON_AS_POSSIBLE, null, false));
		list.add(new FilterCriterion(17, CriteriaOperator.DOES_NOT_EQUAL, null, null, true));
		return list;
	}
	
	public static LinkedList<FilterCriterion> threeItemList()
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		// The second and third field ids of blankAndFieldList come first here, but the later
		// criteria clear the or-match flag, and a third criterion on field 27 uses sort field 19.
		list.add(new FilterCriterion(21, CriteriaOperator.DOES_NOT_EQUAL,
				null, null, true));
		list.add(new FilterCriterion(3,
				CriteriaOperator.IS_GREATER_THAN, null, null, false, 21));
		list.add(new FilterCriterion(27,
				CriteriaOperator.IS_GREATER_THAN, null, null, false, 19));
		return list;
	}
	
	public static LinkedList<FilterCriterion> lessOrEqualIntList(int intValue)
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		// The int is boxed to an Integer, and the or-match flag is cleared.
		list.add(new FilterCriterion(8,
				CriteriaOperator.IS_LESS_THAN_OR_EQUAL_TO, intValue, null, false));
		return list;
	}
	
	public static LinkedList<FilterCriterion> containsTextList(String substr, boolean checkOnly,
			AppDefaults defaults)
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();

		// With checkOnly the substring itself is never added; the list holds one criterion per
		// item found and is empty when findItems returns none, and defaults is read only on this
		// path.
		if (checkOnly)
		{
			// add a contains match with the key value of each named item
			// found for the string
			for (NamedItem item : defaults.findItems(substr))
			{
				list.add(new FilterCriterion(6,
						CriteriaOperator.CONTAINS, item.getValue(), null, false));
			}
			return list;
		}
		
		// Without checkOnly, the raw substring becomes the operand of a single criterion on field
		// 6.
		list.add(new FilterCriterion(6,
				CriteriaOperator.CONTAINS, substr, null, false));
				
		return list;
	}

	public static LinkedList<FilterCriterion> withinDateRangeList(Date startDate, Date endDate,
			boolean useEarlyDates)
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		// A true useEarlyDates picks field 2 and false picks field 3, so false puts both dates on
		// field 3.
		int field = (useEarlyDates ? 2 : 3);
		list.add(new FilterCriterion(field, CriteriaOperator.IS_WITHIN, startDate, endDate, true));
		return list;
	}
	
	public static LinkedList<FilterCriterion> betweenDateBounds(Date earlyBound, Date lateBound)
	{
		LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
		list.add(new FilterCriterion(2,
				CriteriaOperator.IS_LESS_THAN_OR_EQUAL_TO, lateBound, null, true));
		list.add(new FilterCriterion(3,
				CriteriaOperator.IS_GREATER_THAN_OR_EQUAL_TO, earlyBound, null, true));
		return list;
	}

	// The date and resource criteria of the 045 gui version's filter toolbar: those the gui
	// version's filter toolbar builds (DateSpans, RangeBuilder ... over the program's filter expressions).

	/** The tasks whose start-to-finish span overlaps the dates. */
	@SuppressWarnings("rawtypes")
	public static LinkedList forRange(Date startDate, Date endDate)
	{
		// forFixedRange makes the same call, so for the same dates both return what
		// DateSpans.between gives.
		return DateSpans.between(startDate, endDate);
	}

	/** The tasks whose start (useStartDates) or finish lies within the dates. */
	@SuppressWarnings("rawtypes")
	public static LinkedList forPeriod(Date startDate, Date endDate, boolean useStartDates)
	{
		// useStartDates is passed on as useEarlyDates, so true targets field 2; the typed list
		// comes back through the raw return type.
		return withinDateRangeList(startDate, endDate, useStartDates);
	}

	/** The tasks whose date in the column (2 start, 3 finish) lies between the dates. */
	@SuppressWarnings("rawtypes")
	public static LinkedList forRelativePeriod(int column, Date startDate, Date endDate)
	{
		return RangeBuilder.build(column, startDate, endDate);
	}

	/** The tasks whose start-to-finish span overlaps the dates. */
	@SuppressWarnings("rawtypes")
	public static LinkedList forFixedRange(Date startDate, Date endDate)
	{
		return DateSpans.between(startDate, endDate);
	}

	/** The tasks whose actual start and finish lie between the dates. */
	@SuppressWarnings("rawtypes")
	public static LinkedList forRelativeRange(Date startDate, Date endDate)
	{
		return ExclusiveSpans.between(startDate, endDate);
	}

	/** The tasks that should have started by the date. */
	@SuppressWarnings("rawtypes")
	public static LinkedList forDate(Date date)
	{
		return DaySpan.on(date);
	}

	/** The tasks that should start or finish between the dates. */
	@SuppressWarnings("rawtypes")
	public static LinkedList forDateTimeRange(Date startDate, Date endDate)
	{
		return RangeSpan.between(startDate, endDate);
	}

	@SuppressWarnings("rawtypes")
	public static LinkedList forDatePreset1()
	{
		// Each numbered preset returns the list of its FixedRange class without changing it.
		return FixedRangeA.get();
	}

	@SuppressWarnings("rawtypes")
	public static LinkedList forDatePreset2()
	{
		return FixedRangeB.get();
	}

	@SuppressWarnings("rawtypes")
	public static LinkedList forDatePreset3()
	{
		return FixedRangeC.get();
	}

	@SuppressWarnings("rawtypes")
	public static LinkedList forDatePreset4()
	{
		return FixedRangeD.get();
	}

	@SuppressWarnings("rawtypes")
	public static LinkedList forDatePreset5()
	{
		return FixedRangeE.get();
	}

	@SuppressWarnings("rawtypes")
	public static LinkedList forDatePreset6()
	{
		return FixedRangeF.get();
	}

	/**
	 * The criteria of a resource combo entry: the tasks of the resources of the group named
	 * (isGroup) or of the resource named.
	 */
	@SuppressWarnings("rawtypes")
	public static LinkedList parse(String name, boolean isGroup, ConfigState config)
	{
		// config is read only for a group, through getData; a plain name goes to CriteriaParser
		// alone.
		if (isGroup)
		{
			return ResourceCriteria.parse(name, config.getData());
		}
		return CriteriaParser.parse(name);
	}

	static Duration toDuration(int count, WorkTimeUnit unit)
	{
		// The WorkTimeUnit is converted to an mpxj TimeUnit before the Duration is made;
		// durationList calls this with 0 hours.
		return Duration.getInstance(count, unit.toTimeUnit());
	}
}
