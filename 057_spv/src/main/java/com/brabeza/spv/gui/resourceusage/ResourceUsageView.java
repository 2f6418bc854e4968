/*
 * Builds and drives a resource usage view: a grid table on the left and a chart on the right, held
 * in a split pane that shares one vertical scroll bar so their rows scroll together. initialize
 * must run before any other method, because it creates gridTable, chartTable, chartHeader and
 * splitPane. Loading a file goes from fileLoaded to retrieveData, which fills the shared
 * assignment data, then the grid model with every resource, then the chart model. Zoom and filter
 * calls pass the current scale to both the header and the chart, while copy and select-all go to
 * whichever table holds a selection, checking the grid first.
 */
package com.brabeza.spv.gui.resourceusage;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.CopyCapable;
import com.brabeza.spv.gui.ResourceAssignmentData;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.gui.Zoomable;
import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.spv.io.OutMan;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

public class ResourceUsageView implements SPVView, Zoomable, CopyCapable, FileLoadListener {
    private ResourceUsageGrid gridTable = null;
    private ResourceUsageChart chartTable = null;   // chart canvas
    private ResourceUsageChartHeader chartHeader = null; // chart header canvas
    private JSplitPane splitPane = null;
    /**
     * Zooming in decrements this value and zooming out increments it, stopping at the header's
     * SCALE_MIN and SCALE_MAX bounds.
     */
    private int scale = 0;  // start at maximum magnification
    private ResourceUsageGridTableModel model = null;

    /**
     * Result codes of getSideSelected, naming which table holds the selection.
     */
    private static final int SIDE_NONE = 0;
    private static final int SIDE_GRID = 1;
    private static final int SIDE_CHART = 2;

    @Override
    public int getViewNum() {
        return SPVFrame.VIEW_RESOURCE_USAGE;
    }

    @Override
    public void initialize() {
        gridTable = new ResourceUsageGrid(this);
        // Cached for getGridModel; the cast throws if the grid does not hold a
        // ResourceUsageGridTableModel.
        model = (ResourceUsageGridTableModel)gridTable.getModel();

        JScrollPane scrollPane = new JScrollPane(gridTable);
        // The grid's vertical bar is hidden here but still drives scrolling, because it is handed
        // to the chart pane below.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        JViewport viewPort = new JViewport();
        viewPort.setView(gridTable.getTableHeader());  // grid header gets its own viewport as the column header
        scrollPane.setColumnHeader(viewPort);

        //// chart ui construction

        chartTable = new ResourceUsageChart(this);
        JPanel containerPanel = new JPanel(new BorderLayout());
        // At WEST the chart keeps its preferred width instead of stretching to fill the viewport,
        // so the horizontal bar can scroll across it.
        containerPanel.add(chartTable, BorderLayout.WEST);
                
        JScrollPane chartScrollPane = new JScrollPane(containerPanel);
        chartScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // Dropping the table's own header leaves the separate chart header set below as the only
        // column header.
        chartTable.setTableHeader(null);

        chartScrollPane.setVerticalScrollBar(scrollPane.getVerticalScrollBar());  // share one vertical scroll bar so grid and chart scroll together.

        viewPort = new JViewport();
        chartHeader = new ResourceUsageChartHeader();
        viewPort.setView(chartHeader);
        chartScrollPane.setColumnHeader(viewPort);

        splitPane  = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, chartScrollPane);
        // Extra width on resize is split evenly between the two sides, and the divider starts 500
        // pixels from the left.
        splitPane.setResizeWeight(.5);
        splitPane.setDividerLocation(500);

        // The 60 second dismiss delay is set on the shared ToolTipManager, so it applies to every
        // registered component, not just the grid.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(gridTable);
    }

    /*
    * loads the data for the grid and the chart
     */

    public void retrieveData(SteelJFile file) {
        // The shared assignment data is loaded before the two models; the null passed to the grid
        // model asks for every resource.
        ResourceAssignmentData.retrieveData(file);
        ResourceUsageGridTableModel gridModel = (ResourceUsageGridTableModel) gridTable.getModel();
        gridModel.retrieveData(file,null);
        ResourceUsageChartTableModel chartModel = (ResourceUsageChartTableModel) chartTable.getModel();
        chartModel.retrieveData(file);
    }

    /**
     * Rebuilds the chart's rows and repaints it so it reflects a resource expanded or collapsed in
     * the grid.
     */
    public void resourceCollapsed() {
        ResourceUsageChartTableModel chartModel = (ResourceUsageChartTableModel) chartTable.getModel();
        chartModel.updateRows();
        chartTable.revalidate();
        chartTable.repaint();
    }


    public JTable getGridTable() {
        return gridTable;    
    }

    public ResourceUsageChart getChartTable() {
        return chartTable;
    }
    
    public JSplitPane getSplitPane() {
        return splitPane;
    }

    public void zoomIn() {
        // Example: at scale 2, zoomIn moves to 1 and redraws the header and chart at that scale;
        // at SCALE_MIN nothing changes.
        if(scale != ResourceUsageChartHeader.SCALE_MIN) {
            --scale;
            chartHeader.update(scale);      
            chartTable.update(scale);
        }
    }

    public void zoomOut() {
        if(scale != ResourceUsageChartHeader.SCALE_MAX) {
            ++scale;
            chartHeader.update(scale);
            chartTable.update(scale);
        }
    }

      /**
       * filters holds the unique ids of the resources to keep, and null shows all; the grid model
       * is rebuilt first, then the header and chart are redrawn at the current scale.
       */
      public void update(Vector filters) {
        ResourceUsageGridTableModel gridModel = (ResourceUsageGridTableModel) gridTable.getModel();

        gridModel.update(filters);

        gridTable.revalidate();
        gridTable.repaint();

        chartHeader.update(scale);
        chartTable.update(scale);
    }

    public void update() {
        update(null);
    }

    public ResourceUsageChartHeader getChartHeader() {
        return chartHeader;
    }

    public void selectAll() {
        if(SIDE_CHART == getSideSelected()) {
            chartTable.selectAll();
        }
        else {
            gridTable.selectAll();
        }
    }

    public void copyActionPerformed() {
        // figure out what side is selected... or if none are (or if both are)
        int side = getSideSelected();

        // Neither table has both a selected row and a selected column, so the user is told and
        // nothing is copied.
        if(SIDE_NONE == side) {
            OutMan.reportToUser(20, "MSG_NO_CELLS_SELECTED");
            return;
        }

        if(SIDE_GRID == side) {
            gridTable.copyActionPerformed();
        }
        else {
            chartTable.copyActionPerformed();
        }
    }

    private int getSideSelected() {
        int gridColSelCount = gridTable.getSelectedColumnCount();
        int gridRowSelCount = gridTable.getSelectedRowCount();
        int chartColSelCount = chartTable.getSelectedColumnCount();
        int chartRowSelCount = chartTable.getSelectedRowCount();

        // A side counts as selected only with at least one selected row and one selected column;
        // when both sides qualify, the grid wins.
        boolean gridHasSelections = gridColSelCount > 0 && gridRowSelCount > 0;
        boolean chartHasSelections = chartColSelCount > 0 && chartRowSelCount > 0;

        if(gridHasSelections) return SIDE_GRID;
        if(chartHasSelections) return SIDE_CHART;

        return SIDE_NONE;
    }

    public AbstractTableModel getGridModel() {
        return model;
    }

    public int getScale() {
        return scale;
    }

    /**
     * Going through update() calls update(null), so changing the scale also clears any resource
     * filter.
     */
    public void setScale(int scale) {
        this.scale = scale;
        update();   
    }

    public JComponent getView() {
        return splitPane;
    }

    public void zoomPressed(boolean inward) {
        if(inward) {
            zoomIn();
        }
        else {
            zoomOut();
        }
    }

    public JPanel filterBar() {
        return null;
    }

    public SteelJView getSteelJView() {
        return null;
    }


    public void expandCollapse(SteelJTask expand) {
         // not applicable here
     }

    @Override
    public void fileLoaded(SteelJFile sf) throws OutOfMemoryError, Exception {
        // Each load replaces the data in the grid and chart with the new file's.
        retrieveData(sf);
    }
}
