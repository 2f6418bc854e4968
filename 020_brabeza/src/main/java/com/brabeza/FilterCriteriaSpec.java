package com.brabeza;

/**
 * One criterion of a filter a ProjectImporter builds: the column compared (fieldId), the
 * operator, up to two values or the column compared with (valueFieldId), and whether it is joined
 * to the next criterion by AND (steelj.SteelJFilterCriteria under this version's name).
 */
public class FilterCriteriaSpec {

	/** The valueFieldId of a criterion that compares with values, not with another column. */
	public static final int NO_FIELD = 200;

	/** A criterion that lets every task pass. */
	public static final FilterCriteriaSpec DEFAULT =
			new FilterCriteriaSpec(0, FilterOperator.IS_ANY_VALUE, null, null, true);

	public int fieldId = 0;
	public FilterOperator operator = FilterOperator.IS_ANY_VALUE;
	public Object firstValue = null;
	public Object secondValue = null;
	public boolean logicalAnd = false;
	public int valueFieldId = NO_FIELD;

	public FilterCriteriaSpec(int fieldId, FilterOperator operator, Object firstValue, Object secondValue,
			boolean logicalAnd) {
		this.fieldId = fieldId;
		this.operator = operator;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.logicalAnd = logicalAnd;
	}

	public FilterCriteriaSpec(int fieldId, FilterOperator operator, Object firstValue, Object secondValue,
			boolean logicalAnd, int valueFieldId) {
		this(fieldId, operator, firstValue, secondValue, logicalAnd);
		this.valueFieldId = valueFieldId;
	}

	@Override
	public String toString() {
		return FieldNames.getName(fieldId) + " " + operator + " " + firstValue + " " + secondValue + " "
				+ (logicalAnd ? "AND" : "OR") + " " + valueFieldId;
	}
}
