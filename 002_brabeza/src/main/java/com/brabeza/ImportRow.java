package com.brabeza;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.sxls.SXLSRelationList;

/**
 * One row of an imported spreadsheet, as the root-package readers (ExcelImporter, ExcelParser,
 * ExcelParser2, SpreadsheetReader) build it: the counterpart of sxls.SXLSTask. The readers name the same
 * columns differently, so several setters fill the same value; each comment names the column.
 */
public class ImportRow {

	/** Number of custom text columns a row can hold, as in SXLSTask. */
	public static final int NUM_CUSTOM_VALUES = 30;

	/** Switches the readers test after linking the rows; nothing sets them. */
	public static boolean branchToggle = false;
	public static boolean flowSwitch = false;

	/** Key of the row (its outline number); children are the rows whose key extends it. */
	public String name;
	public String id;
	public String key;

	int rowNumber;
	String description;
	Date start;
	Date finish;
	double hours;
	String text;
	int percentComplete;

	Integer priority = null;
	SXLSRelationList predecessors = null;
	Boolean task = Boolean.FALSE;
	Boolean critical = null;
	Boolean inactive = null;
	Integer sortOrder = null;
	String resource = null;
	String[] customValues = new String[NUM_CUSTOM_VALUES];
	ArrayList<ImportRow> children = new ArrayList<ImportRow>();

	public ImportRow(int rowNumber, String key, String description, Date start, Date finish,
			double hours, String text, int percentComplete) {
		this.rowNumber = rowNumber;
		this.name = key;
		this.id = key;
		this.key = key;
		this.description = description;
		this.start = start;
		this.finish = finish;
		this.hours = hours;
		this.text = text;
		this.percentComplete = percentComplete;
	}

	/** Outline level column (7). */
	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public void setMountingQuantity(Integer quantity) {
		setPriority(quantity);
	}

	public void setSequenceNumber(Integer number) {
		setPriority(number);
	}

	public void setCount(Integer count) {
		setPriority(count);
	}

	/** Predecessors column (9): the keys of the rows this one follows. */
	public void setPredecessors(CellIdList predecessors) {
		this.predecessors = predecessors;
	}

	public void setTimelineCellIds(CellIdList ids) {
		setPredecessors(ids);
	}

	public void setNumbers(IdSet numbers) {
		this.predecessors = numbers;
	}

	public void setParentIds(IdList ids) {
		this.predecessors = ids;
	}

	/** Summary column (10). */
	public void setTask(Boolean task) {
		this.task = task;
	}

	public void setTimeSheetPlaced(Boolean placed) {
		setTask(placed);
	}

	public void setFlagA(Boolean flag) {
		setTask(flag);
	}

	public void setShared(Boolean shared) {
		setTask(shared);
	}

	/** Column 43; the readers also set it for a row without hours. */
	public void setCritical(Boolean critical) {
		this.critical = critical;
	}

	public Boolean getCritical() {
		return critical;
	}

	public void setIncludedInScheduleView(Boolean included) {
		setCritical(included);
	}

	public Boolean isIncludedInScheduleView() {
		return getCritical();
	}

	public void setFlagB(Boolean flag) {
		setCritical(flag);
	}

	public Boolean getFlagB() {
		return getCritical();
	}

	public void setDiscount(Boolean discount) {
		setCritical(discount);
	}

	public Boolean getDiscount() {
		return getCritical();
	}

	/** Column 44. */
	public void setInactive(Boolean inactive) {
		this.inactive = inactive;
	}

	public void setIncludedInProjectView(Boolean included) {
		setInactive(included);
	}

	public void setFlagC(Boolean flag) {
		setInactive(flag);
	}

	public void setSuspended(Boolean suspended) {
		setInactive(suspended);
	}

	/** ID column (11); rows without one keep their row number. */
	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setSortKey(Integer sortKey) {
		this.sortOrder = sortKey;
	}

	public void setRank(Integer rank) {
		this.sortOrder = rank;
	}

	public void setStopLoss(Integer stopLoss) {
		this.sortOrder = stopLoss;
	}

	/** Text of column 12. */
	public void setResource(String resource) {
		this.resource = resource;
	}

	public void setNotes(String notes) {
		setResource(notes);
	}

	public void setGroup(String group) {
		setResource(group);
	}

	public void setDateStamp(String text) {
		setResource(text);
	}

	/** Value of the custom column at index; an index outside 0..29 is ignored. */
	public void setCustomValue(int index, String value) {
		if (index >= 0 && index < customValues.length) {
			customValues[index] = value;
		}
	}

	public void setExtraValue(int index, String value) {
		setCustomValue(index, value);
	}

	public void setValue(int index, String value) {
		setCustomValue(index, value);
	}

	public void addChild(ImportRow child) {
		children.add(child);
	}
}
