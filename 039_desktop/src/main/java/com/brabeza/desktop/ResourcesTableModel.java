package com.brabeza.desktop;

import com.brabeza.Record;
import com.brabeza.spv.gui.taskdetail.TaskDetailViewResourceTableModel;

/**
 * The resource table (ID, resource, work) of the desktop version's task detail panel: the main program's {@link TaskDetailViewResourceTableModel}, told
 * to the panel.
 */
public class ResourcesTableModel extends TaskDetailViewResourceTableModel {

    public ResourcesTableModel(ResourceDetailsPanel owner) {
        super(null);
        addTableModelListener(owner);
    }

    /** Shows the rows of the task (none for null). */
    public void setRecord(Record record) {
        updateData(record);
    }

    /** Shows no rows. */
    public void clear() {
        updateData(null);
    }
}
