package com.brabeza;

import java.util.Map;
import java.util.WeakHashMap;

import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.TestOperator;

/**
 * One criterion of a filter a ProjectLoader builds: the column compared (fieldId), the operator,
 * up to two values or the column compared with (fieldIndex), and whether it is joined to the
 * next criterion by AND (steelj.SteelJFilterCriteria under this version's name).
 */
public class CriteriaEntry {

	/** The fieldIndex of a criterion that compares with values, not with another column. */
	public static final int NO_FIELD = 220;

	public int fieldId = 0;
	public FilterOperator operator = FilterOperator.IS_ANY_VALUE;
	public Object value1 = null;
	public Object value2 = null;
	public boolean logicalAnd = false;
	public int fieldIndex = NO_FIELD;

	/** A criterion that lets every task pass. */
	public static final CriteriaEntry defaultCriterion =
			new CriteriaEntry(0, FilterOperator.IS_ANY_VALUE, null, null, true);

	/** The AND/OR flag given to each MPXJ criterion, read when the next one is added. */
	private static final Map<GenericCriteria, Boolean> logicalAndOf = new WeakHashMap<GenericCriteria, Boolean>();

	/** The last MPXJ criterion added to each filter. */
	private static final Map<Filter, GenericCriteria> lastAddedTo = new WeakHashMap<Filter, GenericCriteria>();

	public CriteriaEntry(int fieldId, FilterOperator operator, Object value1, Object value2, boolean logicalAnd) {
		this.fieldId = fieldId;
		this.operator = operator;
		this.value1 = value1;
		this.value2 = value2;
		this.logicalAnd = logicalAnd;
	}

	public CriteriaEntry(int fieldId, FilterOperator operator, Object value1, Object value2, boolean logicalAnd,
			int fieldIndex) {
		this(fieldId, operator, value1, value2, logicalAnd);
		this.fieldIndex = fieldIndex;
	}

	/** Records whether the MPXJ criterion is joined to the next one by AND (else by OR). */
	static void setLogicalAnd(GenericCriteria criteria, boolean logicalAnd) {
		logicalAndOf.put(criteria, Boolean.valueOf(logicalAnd));
	}

	/**
	 * Adds an MPXJ criterion to a filter: the first becomes the filter's criteria, each later one
	 * is joined to those before it, through the empty criterion join, by AND or OR as the one
	 * added before it says.
	 */
	static void addCriteria(Filter filter, GenericCriteria criteria, GenericCriteria join) {
		GenericCriteria previous = lastAddedTo.get(filter);
		if (null == filter.getCriteria() || null == previous) {
			filter.setCriteria(criteria);
		} else {
			Boolean and = logicalAndOf.get(previous);
			join.setOperator((null == and || and.booleanValue()) ? TestOperator.AND : TestOperator.OR);
			join.addCriteria(filter.getCriteria());
			join.addCriteria(criteria);
			filter.setCriteria(join);
		}
		lastAddedTo.put(filter, criteria);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof CriteriaEntry)) {
			return false;
		}
		CriteriaEntry entry = (CriteriaEntry) other;
		return fieldId == entry.fieldId && operator == entry.operator && valuesEqual(value1, entry.value1)
				&& valuesEqual(value2, entry.value2) && logicalAnd == entry.logicalAnd && fieldIndex == entry.fieldIndex;
	}

	private static boolean valuesEqual(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		return fieldId * 31 + fieldIndex;
	}

	@Override
	public String toString() {
		return FieldNames.getName(fieldId) + " " + operator + " " + value1 + " " + value2 + " "
				+ (logicalAnd ? "AND" : "OR") + " " + fieldIndex;
	}
}
