package com.brabeza;

import java.util.Date;

/**
 * One row of a workbook as WorkbookLoader reads it: an ImportRow under the names WorkbookLoader
 * gives the columns. Here the sort order is the outline level column (7) and the reals are the
 * ID column (11).
 */
public class ExcelRecord extends ImportRow {

	public ExcelRecord(int rowNumber, String key, String description, Date start, Date finish,
			double hours, String text, int percentComplete) {
		super(rowNumber, key, description, start, finish, hours, text, percentComplete);
	}

	/** Outline level column (7). */
	@Override
	public void setSortOrder(Integer sortOrder) {
		setPriority(sortOrder);
	}

	/** ID column (11). */
	public void setReals(Integer reals) {
		super.setSortOrder(reals);
	}

	/** Predecessors column (9). */
	public void setItems(ItemGroup items) {
		this.predecessors = items;
	}

	/** Summary column (10). */
	public void setItemFound(Boolean found) {
		setTask(found);
	}

	/** Column 43; WorkbookLoader also sets it for a row without pay. */
	public void setFake(Boolean fake) {
		setCritical(fake);
	}

	public Boolean getFake() {
		return getCritical();
	}

	/** Column 44. */
	public void setComment(Boolean comment) {
		setInactive(comment);
	}

	/** Text of column 12. */
	public void setCategory(String category) {
		setResource(category);
	}

	public void setExtraColumnValue(int index, String value) {
		setCustomValue(index, value);
	}
}
