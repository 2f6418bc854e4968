package com.brabeza.filterbar;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * Lists the names (column 1) of the tasks of a view model.
 */
public class RecordListView extends JList {

    private final DefaultListModel names = new DefaultListModel();
    private String modelKey;

    public RecordListView(ViewModel model) {
        setModel(names);
        update(model);
    }

    /** The key of the model shown. */
    public String getModelKey() {
        return modelKey;
    }

    /** Shows the tasks of the model. */
    public void update(ViewModel model) {
        modelKey = model.getKey();
        names.clear();
        for (Callback record : model.getRecords()) {
            names.addElement(record.getValue(1));
        }
    }
}
