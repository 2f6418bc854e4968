package com.brabeza.spv;

import java.util.Vector;

import javax.swing.JComponent;

import com.brabeza.DataSet;
import com.brabeza.spv.gui.resourceusage.ResourceUsageView;
import com.brabeza.ui.UiEvent;

/**
 * The resource usage of the 011 main frame (view 2, also shown below another view): the main
 * program's {@link ResourceUsageView} listing all resources or the given ones.
 */
public class TableView extends ResourceUsageView implements UiEvent, LoadStep, ActionEventType, ResizeEventType {

    private final TableOptions options = new TableOptions();

    public TableView() {
        super();
    }

    public TableOptions getOptions() {
        return options;
    }

    /** Lists the resources of the given unique IDs only. */
    public void showRows(Vector rows) {
        update(rows);
    }

    /** Lists all resources again. */
    public void showAll() {
        update((Vector) null);
    }

    /** The component shown when the table stands below another view. */
    public JComponent getPanel() {
        return getSplitPane();
    }

    @Override
    public void load(DataSet project) throws Exception {
        fileLoaded(project);
    }
}
