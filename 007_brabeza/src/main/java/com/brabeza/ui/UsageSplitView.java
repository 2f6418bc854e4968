package com.brabeza.ui;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;

import com.brabeza.Data;
import com.brabeza.FontScheme;
import com.brabeza.spv.gui.resourceusage.ResourceUsageView;

/**
 * The resource usage view of the 007 main window (view 2; also the detail pane below a table):
 * the main program's {@link ResourceUsageView} under the names that version's main window and
 * printout use (the 007 version's own ui/SplitTablePanel.java stands at a path the 006 version's
 * class holds).
 */
public class UsageSplitView extends ResourceUsageView implements Displayable, Refreshable, TabItem, GroupItem {

    private int level = 0;

    public UsageSplitView() {
        super();
    }

    public void buildLayout() {
        initialize();
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public FontScheme getFontScheme() {
        return null;
    }

    @Override
    public JComponent getComponent() {
        return getView();
    }

    @Override
    public void refresh(Data data) {
        retrieveData(data.getFile());
    }

    /** The grid of resources and their assignments. */
    public JTable getMainTable() {
        return getGridTable();
    }

    /** The usage chart's header, printed above the chart. */
    public javax.swing.JPanel getHeaderView() {
        return getChartHeader();
    }

    /** Shows only the resources with the given IDs. */
    public void setRows(Vector ids) {
        update(ids);
    }

    /** Shows every resource. */
    public void clearRows() {
        update();
    }

    @Override
    public void copySelection() {
        copyActionPerformed();
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void navigate(boolean back) {
        if (back) {
            zoomOut();
            level--;
        } else {
            zoomIn();
            level++;
        }
    }
}
