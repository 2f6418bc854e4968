package com.brabeza.gui;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;

import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.Catalog;
import com.brabeza.spv.gui.resourceusage.ResourceUsageGrid;
import com.brabeza.spv.gui.resourceusage.ResourceUsageView;

/**
 * The resource usage view of the gui version's main window (view 2): the program's
 * ResourceUsageView, shown on its own or as the detail pane for some resources.
 */
public class MainWindow2 implements TabContent, DataView, Selectable, ZoomControl {

    private final ResourceUsageView usage = new ResourceUsageView();
    private WsView view;

    public void init() {
        usage.initialize();
        view = new WsView((ResourceUsageGrid) usage.getGridTable());
    }

    /** The grid of the view. */
    public WsView getView() {
        return view;
    }

    /** The grid of the view as the usage table reads it. */
    public AppSettings getSettings() {
        return new AppSettings((com.brabeza.spv.gui.resourceusage.ResourceUsageGridTableModel) usage.getGridTable().getModel());
    }

    public JTable getMainTable() {
        return usage.getGridTable();
    }

    /** Shows the resources with the given unique ids. */
    public void showItems(Vector ids) {
        usage.update(ids);
    }

    /** Shows every resource again. */
    public void clear() {
        usage.update();
    }

    @Override
    public int getViewType() {
        return usage.getViewNum();
    }

    @Override
    public JComponent getComponent() {
        return usage.getView();
    }

    @Override
    public Catalog getConfig() {
        return (null == usage.getSteelJView()) ? null : new Catalog(usage.getSteelJView());
    }

    @Override
    public void handleEvent(Account account) {
        usage.expandCollapse(account);
    }

    @Override
    public void loadModel(ActiveDocument document) throws OutOfMemoryError, Exception {
        usage.fileLoaded(document);
    }

    @Override
    public void selectAll() {
        usage.selectAll();
    }

    @Override
    public void copySelection() {
        usage.copyActionPerformed();
    }

    @Override
    public int getZoomLevel() {
        return usage.getScale();
    }

    @Override
    public void setZoomLevel(int level) {
        usage.setScale(level);
    }

    @Override
    public void adjustZoom(boolean out) {
        usage.zoomPressed(!out);
    }
}
