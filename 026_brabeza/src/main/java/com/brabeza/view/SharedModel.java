package com.brabeza.view;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.CellMatcher;
import com.brabeza.TextCell;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;

/**
 * The rows of the resource usage view, shared by its list and its chart: each resource followed by
 * the tasks it is assigned to, restricted to a set of resource ids when one is given.
 */
public class SharedModel extends AbstractTableModel {

    /** Flow switch of the resource usage view while a dialog is shown. */
    public static boolean enabled;

    /** One row: a resource, or one of its assignments. */
    static final class Row {
        final SteelJResource resource;
        final SteelJResourceAssignment assignment;

        Row(SteelJResource resource, SteelJResourceAssignment assignment) {
            this.resource = resource;
            this.assignment = assignment;
        }
    }

    private final List<Row> rows = new ArrayList<Row>();
    private CellMatcher document;
    private Vector<?> restriction;

    /** Takes the resources and assignments of a loaded file, restricted to the given ids (null: all). */
    public void applyMatcher(CellMatcher document, Vector<?> resourceIds) {
        this.document = document;
        this.restriction = resourceIds;
        rebuild();
    }

    /** Shows only the resources with the given ids (null: all of them). */
    public void setData(Vector<?> resourceIds) {
        this.restriction = resourceIds;
        rebuild();
    }

    private void rebuild() {
        rows.clear();
        if (document != null) {
            LinkedList<TextCell> resources = document.getCells();
            LinkedList<SteelJResourceAssignment> assignments = document.getAllResourceAssignments();
            if (resources != null) {
                for (TextCell resource : resources) {
                    if (restriction != null && !restriction.contains(resource.getId())) {
                        continue;
                    }
                    rows.add(new Row(resource, null));
                    if (assignments == null) {
                        continue;
                    }
                    for (SteelJResourceAssignment assignment : assignments) {
                        Integer owner = assignment.getResourceUniqueID();
                        if (owner != null && owner.equals(resource.getUniqueId())) {
                            rows.add(new Row(resource, assignment));
                        }
                    }
                }
            }
        }
        fireTableDataChanged();
    }

    public CellMatcher getDocument() {
        return document;
    }

    boolean isResourceRow(int row) {
        return row >= 0 && row < rows.size() && rows.get(row).assignment == null;
    }

    Row getRow(int row) {
        return rows.get(row);
    }

    /** The assignments a row's work is made of: all of the resource's, or the row's own. */
    List<SteelJResourceAssignment> assignmentsOf(int row) {
        List<SteelJResourceAssignment> result = new ArrayList<SteelJResourceAssignment>();
        Row r = rows.get(row);
        if (r.assignment != null) {
            result.add(r.assignment);
            return result;
        }
        for (int i = row + 1; i < rows.size() && rows.get(i).assignment != null; i++) {
            result.add(rows.get(i).assignment);
        }
        return result;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int column) {
        return column == 0 ? Localizer.getString("RESOURCE_NAME") : Localizer.getString("WORK");
    }

    @Override
    public Object getValueAt(int row, int column) {
        Row r = rows.get(row);
        if (column == 0) {
            if (r.assignment == null) {
                return r.resource.getName();
            }
            return "    " + (r.assignment.getTask() == null ? "" : r.assignment.getTask().getSearchableName());
        }
        double hours = 0;
        for (SteelJResourceAssignment a : assignmentsOf(row)) {
            hours += RightTableModel.hoursOf(a);
        }
        return RightTableModel.formatHours(hours);
    }

}
