/*
 * Supplies the resource sheet's data as a read-only table model over the resources of the project
 * file held by SPVFrame. The constructor builds the ten column descriptions with default widths
 * and alignments; retrieveData must then load the rows before cells are read. Both lists are
 * static, so every instance shares the same columns and rows, and a new instance or a new load
 * replaces them for all.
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
    ///////////////////////////////////////////////////////////////////
    // PROTECTED DATA
    ///////////////////////////////////////////////////////////////////
    protected static LinkedList<SteelJResource> mppResources = null;
    private static Vector<ResourceSheetColumnData> allColumns = null;

    ///////////////////////////////////////////////////////////////////
    // PUBLIC METHODS
    ///////////////////////////////////////////////////////////////////
    public ResourceSheetTableModel() {
        loadAllColumns();
    }

    ///////////////////////////////////////////////////////////////////
    // PRIVATE METHODS
    ///////////////////////////////////////////////////////////////////
    private void loadAllColumns() {
        allColumns = new Vector<ResourceSheetColumnData>(10);
        for (int k = 0; k < ResourceSheetColumnData.MAX_COLUMN_INDEX; k++) {
            // Width 60 and right alignment are the defaults, which the units, rate and cost
            // columns keep; NAME gets 200 and left, GROUP and ACCRUE_AT 80 and left.
            int width = 60;
            int alignment = SwingConstants.RIGHT;
            switch (k) {
                case ResourceSheetColumnData.ID:
                    width = 25;
                    break;
                case ResourceSheetColumnData.NAME:
                    width = 200;
                    alignment = SwingConstants.LEFT;
                    break;
                case ResourceSheetColumnData.INITIALS:
                case ResourceSheetColumnData.CODE:
                    alignment = SwingConstants.LEFT;
                    break;
                case ResourceSheetColumnData.GROUP:
                case ResourceSheetColumnData.ACCRUE_AT:
                    alignment = SwingConstants.LEFT;
                    width = 80;
                    break;
            }
            // scale widths for the detected OS
            if (SPVUtils.osDetector() == SPVUtils.OS_UNIX) {
                width *= SPVUtils.getOsScaler();
            }
            ResourceSheetColumnData col = new ResourceSheetColumnData(ResourceSheetColumnData.COLUMN_NAMES[k], width,
                    alignment, k);
            allColumns.add(col);
        }
    }

    public void retrieveData(SteelJFile file) {
        // The rows come from the file held by SPVFrame rather than from the argument.
        mppResources = SPVFrame.getSteeljFile().getAllResources();
        // remove entry with id = 0
        if ((mppResources != null) && (mppResources.size() > 0)) {
            // Only the first entry is checked: IDs [0, 1, 2] become [1, 2], while [1, 2] stays as
            // it is.
            SteelJResource res = mppResources.getFirst();
            if (res != null && (res.getID() != null) && (res.getID().equals(new Integer(0)))) {
                mppResources.removeFirst();
            }
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int colIndex) {
        // Rows index straight into the list; an index outside it throws from LinkedList.get.
        SteelJResource rw = mppResources.get(rowIndex);

        switch (colIndex) {
            case ResourceSheetColumnData.ID:
                return rw.getID();
            case ResourceSheetColumnData.NAME:
                return rw.getName();
            case ResourceSheetColumnData.CODE:
                return rw.getCode();
            case ResourceSheetColumnData.INITIALS:
                return rw.getInitials();
            case ResourceSheetColumnData.GROUP:
                return rw.getGroup();
            case ResourceSheetColumnData.MAX_UNITS:
                Number num = rw.getMaxUnits();
                if (num != null) {
                    // Max units show as a whole-number percentage, e.g. 100 gives "100%" and a
                    // Double 50.7 gives "50%" because intValue truncates.
                    return Integer.toString(num.intValue()) + "%";
                }
                return null;
            case ResourceSheetColumnData.STANDARD_RATE:
                SteelJRate rate = rw.getStandardRate();
                if (rate != null) {
                    return rate.toString();
                }
                return null;
            case ResourceSheetColumnData.OVERTIME_RATE:
                rate = rw.getOvertimeRate();
                if (rate != null) {
                    return rate.toString();
                }
                return null;
            case ResourceSheetColumnData.COST_PER_USE:
                // Cost per use is returned as its own object, unlike the rates, which are turned
                // into strings.
                return rw.getCostPerUse();
            case ResourceSheetColumnData.ACCRUE_AT:
                SteelJAccrueType type = rw.getAccrueAt();
                if (type != null) {
                    return type.toString();
                }
                return null;
            default:
                // Unknown columns yield null, which the exports write as an empty cell.
                return null;
        }
    }

    @Override
    public int getRowCount() {
        if (null != mppResources) {
            return mppResources.size();
        }
        return 0;
    }

    @Override
    public int getColumnCount() {
        // Ten once constructed, regardless of which columns the table displays.
        return allColumns.size();
    }

    @Override
    public String getColumnName(int colIndex) {
        return getColumnAt(colIndex).m_title;
    }

    public ResourceSheetColumnData getColumnAt(int colIndex) {
        // Throws for indices outside 0 to 9, since elementAt checks bounds.
        return allColumns.elementAt(colIndex);
    }

    @Override
    public boolean isCellEditable(int nRow, int nCol) {
        return false;
    }

    public SteelJResource getResource(int i) {
        // Range-checked so navigation can pass -1 or a stale row and simply get null.
        if (null != mppResources && i >= 0 && i < mppResources.size()) {
            return mppResources.get(i);
        }
        return null;
    }
}
