package com.brabeza.shadow;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;

/**
 * The open project as the shadow version's grouped resource grid reads it (a
 * {@link com.brabeza.DocumentView}): its resources, each a group header, and its resource
 * assignments, the entries under them.
 */
public class DocumentView extends com.brabeza.DocumentView {

    public DocumentView(SteelJFile file) {
        super(file);
    }

    /** The resources of the project as group headers. */
    public LinkedList<Row> getRows() {
        LinkedList<Row> rows = new LinkedList<Row>();
        if (null != getFile()) {
            for (SteelJResource resource : getFile().getAllResources()) {
                rows.add(new Row(resource));
            }
        }
        return rows;
    }

    /** The resource assignments of the project as entries. */
    @Override
    public LinkedList getItems() {
        LinkedList<Entry> entries = new LinkedList<Entry>();
        if (null != getFile()) {
            for (SteelJResourceAssignment assignment : getFile().getAllResourceAssignments()) {
                entries.add(new Entry(assignment, getFile()));
            }
        }
        return entries;
    }

    /** The view settings of the project (its hidden columns and costs). */
    public com.brabeza.DocumentView getSettings() {
        return this;
    }
}
