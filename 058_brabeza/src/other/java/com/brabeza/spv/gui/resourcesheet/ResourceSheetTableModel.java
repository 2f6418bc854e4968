/*
 * Read-only table model over the open file's resources, with ten fixed columns. The constructor
 * builds default column definitions that ResourceSheet uses for titles, alignment and fallback
 * widths; retrieveData fills the resource list, and getValueAt turns each resource field into a
 * display value by model column index. Both lists are static, so every instance shares the most
 * recently loaded data and column definitions.
 */
package com.brabeza.spv.gui.resourcesheet;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.steelj.SteelJAccrueType;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJRate;
import com.brabeza.steelj.SteelJResource;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

public class ResourceSheetTableModel extends AbstractTableModel {
	protected static LinkedList<SteelJResource>	mppResources								= null;
	private static Vector<ResourceSheetColumnData>	allColumns					= null;

	public ResourceSheetTableModel() {
		super();
		loadAllColumns();
	}

	/**
	 * Produces default definitions for all columns.
	 */
	private void loadAllColumns() {
		allColumns = new Vector<ResourceSheetColumnData>(
				ResourceSheetColumnData.MAX_COLUMN_INDEX);
		// Widths default to 60 and alignment to right. ID gets 25; NAME gets 200 and left
		// alignment; GROUP and ACCRUE_AT take 80 and fall through to the left alignment shared
		// with INITIALS and CODE, which keep 60.
		for (int index = 0; index < ResourceSheetColumnData.MAX_COLUMN_INDEX; index++) {
			int colWidth = 60;
			int colAlignment = SwingConstants.RIGHT;

			switch (index) {
				case ResourceSheetColumnData.ID:
					colWidth = 25;
					break;
				case ResourceSheetColumnData.NAME:
					colWidth = 200;
					colAlignment = SwingConstants.LEFT;
					break;
				case ResourceSheetColumnData.GROUP:
				case ResourceSheetColumnData.ACCRUE_AT:
					colWidth = 80;
				case ResourceSheetColumnData.INITIALS:
				case ResourceSheetColumnData.CODE:
					colAlignment = SwingConstants.LEFT;
					break;
				default:
					colAlignment = SwingConstants.RIGHT;
					break;
			}

			// When SPVUtils.osDetector() returns 1, every width is multiplied by
			// SPVUtils.getOsScaler().
			if (SPVUtils.osDetector() == 1)
				colWidth *= SPVUtils.getOsScaler();

			allColumns.add(new ResourceSheetColumnData(
					ResourceSheetColumnData.COLUMN_NAMES[index], colWidth,
					colAlignment, index));

		}

	}

	/**
	 * Loads the resources of the currently open file.
	 * 
	 * @param mpp
	 */
	public void retrieveData(SteelJFile mpp) {
		// The list comes from SPVFrame.getSteeljFile(). Dropping a first entry whose ID is 0 makes
		// row 0 the next resource.
		mppResources = SPVFrame.getSteeljFile()
				.getAllResources();

		// A leading resource with ID 0 is not shown in the sheet.
		if (mppResources != null && mppResources.size() > 0) {
			SteelJResource res = mppResources.getFirst();
			if (res != null && res.getID() != null
					&& res.getID()
							.equals(new Integer(0))) {
				mppResources.removeFirst();
			}
		}
	}

	/**
	 * Returns the value of the given column for the resource in the given row.
	 * 
	 * @param row resource row
	 * @param col column identification
	 * @return
	 */
	public Object getValueAt(int row, int col) {
		// Needs a loaded list; getRowCount reports 0 while it is null, so JTable asks for no
		// cells. Max units shows as a truncated whole percent, e.g. 100.0 as "100%" and 50.7 as
		// "50%". Rates and accrual type use toString, other fields are returned as they are, and
		// an unknown column gives null.
		SteelJResource res = mppResources.get(row);

		Object obj = null;

		switch (col) {
			case ResourceSheetColumnData.ID:
				obj = res.getID();
				break;
			case ResourceSheetColumnData.NAME:
				obj = res.getName();
				break;
			case ResourceSheetColumnData.INITIALS:
				obj = res.getInitials();
				break;
			case ResourceSheetColumnData.GROUP:
				obj = res.getGroup();
				break;
			case ResourceSheetColumnData.MAX_UNITS:
				Number maxUnits = res.getMaxUnits();
				if (maxUnits != null) {
					obj = Integer.toString(maxUnits.intValue()) + "%";
				}
				break;
			case ResourceSheetColumnData.STANDARD_RATE:
				SteelJRate rate = res.getStandardRate();
				if (rate != null) {
					obj = rate.toString();
				}
				break;
			case ResourceSheetColumnData.OVERTIME_RATE:
				rate = res.getOvertimeRate();
				if (rate != null) {
					obj = rate.toString();
				}
				break;
			case ResourceSheetColumnData.COST_PER_USE:
				obj = res.getCostPerUse();
				break;
			case ResourceSheetColumnData.ACCRUE_AT:
				SteelJAccrueType type = res.getAccrueAt();
				if (type != null) {
					obj = type.toString();
				}
				break;
			case ResourceSheetColumnData.CODE:
				obj = res.getCode();
				break;
		}

		return obj;
	}

	public int getRowCount() {
		if (mppResources != null) {
			return mppResources.size();
		} else {
			return 0;
		}
	}

	public int getColumnCount() {
		return allColumns.size();
	}

	public String getColumnName(int column) {
		return getColumnAt(column).m_title;
	}

	public ResourceSheetColumnData getColumnAt(int column) {
		return allColumns.elementAt(column);
	}

	public boolean isCellEditable(int nRow, int nCol) {
		return false;
	}

	/**
	 * Provide read access to our resource.
	 * 
	 * @param row
	 * @return SteelJ resource, possibly <code>null</code>
	 */
	public SteelJResource getResource(int row) {
		// Returns null only before data is loaded; a row outside the list throws
		// IndexOutOfBoundsException from LinkedList.get.
		if (null != mppResources) {
			return mppResources.get(row);
		} else
			return null;
	}
}
