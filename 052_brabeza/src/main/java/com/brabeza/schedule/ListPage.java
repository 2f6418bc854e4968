package com.brabeza.schedule;

import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.brabeza.Profile;
import com.brabeza.TabDefinition;

/**
 * The resource usage view (the main program's ResourceUsageView): the resources with the tasks
 * they work on, all of them or those chosen (also shown below another view).
 */
public class ListPage implements RibbonItem, PostLoadTask {

    private ActivityListView list = null;
    private JScrollPane panel = null;

    public void initialize() {
        list = new ActivityListView();
        panel = new JScrollPane(list);
    }

    public JComponent getListView() {
        return list;
    }

    /** The list with its scroll pane, as it stands below another view. */
    public JComponent getPanel() {
        return panel;
    }

    public JTable getTable() {
        return list;
    }

    /** The header of the list, as it is printed at the top of each page. */
    public JPanel getTablePanel() {
        JPanel header = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                list.getTableHeader().paint(g);
            }
        };
        header.setSize(list.getTableHeader().getPreferredSize());
        return header;
    }

    public JComponent getComponent() {
        return list;
    }

    /** Shows all the resources of the file. */
    public void showAll() {
        list.showResources(BaseFrame.getDocument(), null);
    }

    /** Shows the resources of these IDs. */
    public void showActivities(Vector ids) {
        list.showResources(BaseFrame.getDocument(), ids);
    }

    @Override
    public int getIndex2() {
        return 2;
    }

    @Override
    public JComponent getView() {
        return panel;
    }

    @Override
    public TabDefinition getModel2() {
        return null;
    }

    @Override
    public void load(Profile profile) {
        if (list.isReloadEnabled()) {
            list.showResources(profile, null);
        } else {
            list.showResources(profile, list.getShownIds());
        }
    }
}
