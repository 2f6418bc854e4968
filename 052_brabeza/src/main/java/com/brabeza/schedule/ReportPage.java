package com.brabeza.schedule;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.brabeza.Profile;
import com.brabeza.TabDefinition;

/**
 * The resource sheet view (the main program's ResourceSheet): the resources of the file in a
 * table ({@link ResourceTable}).
 */
public class ReportPage implements RibbonItem, PostLoadTask {

    private ResourceTable table = null;
    private JScrollPane view = null;

    public void initialize() {
        table = new ResourceTable();
        table.initialize();
        view = new JScrollPane(table);
    }

    public JTable getTable() {
        return table;
    }

    @Override
    public int getIndex2() {
        return 1;
    }

    @Override
    public JComponent getView() {
        return view;
    }

    @Override
    public TabDefinition getModel2() {
        return null;
    }

    @Override
    public void load(Profile profile) {
        table.addResource(profile);
    }
}
