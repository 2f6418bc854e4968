package com.brabeza.viewer;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.ActiveDocument;
import com.brabeza.spv.SPVStrings;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * The table of the resource usage view: the resources of the document (or those of the ids
 * given), with their name and total work in hours.
 */
public class DataTableModel extends AbstractTableModel {

    /** Switch the usage views read; off unless a debugging session turns it on. */
    public static boolean modeFlag = false;

    protected ActiveDocument document = null;
    protected final LinkedList<Object> rows = new LinkedList<Object>();
    private Vector ids = null;

    /** Shows the document, restricted to the rows of the given ids (all when null). */
    public void setDocument(ActiveDocument document, Vector ids) {
        this.document = document;
        this.ids = ids;
        reload();
    }

    /** Shows only the rows of the given ids (all when null). */
    public void setRows(Vector ids) {
        this.ids = ids;
        reload();
    }

    protected void reload() {
        rows.clear();
        if (null != document) {
            for (Object row : allRows()) {
                if (null == ids || ids.contains(idOf(row))) {
                    rows.add(row);
                }
            }
        }
        fireTableDataChanged();
    }

    protected LinkedList<?> allRows() {
        return document.getAllResources();
    }

    protected Integer idOf(Object row) {
        return ((SteelJResource) row).getUniqueId();
    }

    protected String nameOf(Object row) {
        return ((SteelJResource) row).getName();
    }

    protected double hoursOf(Object row) {
        SteelJResource resource = (SteelJResource) row;
        return null == resource.getWork() ? 0 : resource.getWork().getDuration(SteelJTimeUnit.HOURS_VALUE);
    }

    public Object getRowObject(int row) {
        return rows.get(row);
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int column) {
        return SPVStrings.getString(0 == column ? "NAME" : "COL_NAME_RES_WORK");
    }

    public Object getValueAt(int row, int column) {
        Object entry = rows.get(row);
        return 0 == column ? nameOf(entry) : Double.valueOf(Math.round(hoursOf(entry) * 10) / 10.0);
    }
}
