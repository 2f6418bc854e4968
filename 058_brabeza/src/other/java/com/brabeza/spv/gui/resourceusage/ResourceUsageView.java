package com.brabeza.spv.gui.resourceusage;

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

/**
 * Grid on the left and chart on the right of a split pane, sharing one vertical scroll bar.
 * initialize must run first, because until then the fields are null.
 */
public class ResourceUsageView implements SPVView, Zoomable, CopyCapable, FileLoadListener {
	private ResourceUsageGrid gridTable = null;
	private ResourceUsageChart chartTable = null;
	private ResourceUsageChartHeader chartHeader = null;
	private JSplitPane splitPane = null;
	private int scale = 0;

	private ResourceUsageGridTableModel model = null;

	private static final int SIDE_NONE = 0;
	private static final int SIDE_GRID = 1;
	private static final int SIDE_CHART = 2;

	public int getViewNum() { return 2; }

	public void initialize() {
		gridTable = new ResourceUsageGrid(this);
		model = (ResourceUsageGridTableModel) gridTable.getModel();

		JScrollPane gridScroller = new JScrollPane(gridTable);
		// The grid shows no vertical bar of its own. The chart scroller takes over this same bar
		// below, so both sides scroll together.
		gridScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		JViewport tableHeaderVP = new JViewport();
		tableHeaderVP.setView(gridTable.getTableHeader());
		gridScroller.setColumnHeader(tableHeaderVP);

		chartTable = new ResourceUsageChart(this);

		JPanel panel = new JPanel(new BorderLayout());
		// WEST keeps the chart at its preferred width instead of stretching it to the viewport, so
		// the chart scroller can scroll it horizontally.
		panel.add(chartTable, BorderLayout.WEST);

		JScrollPane chartScroller = new JScrollPane(panel);
		// Both sides always show a horizontal bar, so their viewports keep the same height and the
		// rows stay aligned.
		chartScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		gridScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		// The chart's header is drawn instead by ResourceUsageChartHeader in the column header
		// viewport.
		chartTable.setTableHeader(null);
		JViewport chartHeaderVP = new JViewport();
		chartHeader = new ResourceUsageChartHeader();
		chartHeaderVP.setView(chartHeader);
		chartScroller.setColumnHeader(chartHeaderVP);

		// sync vertical scroll bars

		chartScroller.setVerticalScrollBar(gridScroller.getVerticalScrollBar());

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, gridScroller, chartScroller);
		// On resize, extra width goes half to each side; 500 is the starting divider position in
		// pixels.
		splitPane.setResizeWeight(0.5);
		splitPane.setDividerLocation(500);

		// This sets the shared ToolTipManager, so every tooltip in the application stays up for a
		// minute, not only this grid's.
		ToolTipManager.sharedInstance().setDismissDelay(1*60*1000); // 1 minute
		ToolTipManager.sharedInstance().registerComponent(gridTable);
	}

	public void expandCollapse(SteelJTask task) {}

	/**
	 * Shared assignment data is loaded before the grid and chart models, and the grid starts
	 * unfiltered.
	 */
	public void retrieveData(SteelJFile file) {
		ResourceAssignmentData.retrieveData(file);
		((ResourceUsageGridTableModel) gridTable.getModel()).retrieveData(file, null);
		((ResourceUsageChartTableModel) chartTable.getModel()).retrieveData(file);
	}

	/**
	 * Rebuilds the chart rows so they match the grid after a resource is expanded or collapsed.
	 */
	public void resourceCollapsed() {
		ResourceUsageChartTableModel model = (ResourceUsageChartTableModel) chartTable.getModel();

		model.updateRows();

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
		// Scale runs from 0 to 4. zoomIn stops at 0 and zoomOut stops at 4, while setScale does
		// not clamp.
		if (scale != 0) {
			scale--;
			chartHeader.update(scale);
			chartTable.update(scale);
		}
	}

	public void zoomOut() {
		if (scale != 4) {
			scale++;
			chartHeader.update(scale);
			chartTable.update(scale);
		}
	}

	/**
	 * A null filter shows every resource. The chart is redrawn at the current scale after the grid
	 * is rebuilt.
	 */
	public void update(Vector filter) {
		ResourceUsageGridTableModel model = (ResourceUsageGridTableModel) gridTable.getModel();
		model.update(filter);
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

	/**
	 * This method will select all cells (rows and columns)
	 * in the chart if it has selected cells, otherwise in the grid.
	 * See <code>getSideSelected()</code> method.
	 */
	public void selectAll() {
		int side = getSideSelected();

		if (SIDE_CHART == side) {
			chartTable.selectAll();
		} else {
			gridTable.selectAll();
		}
	}

	/**
	 * This method will either copy a rectangular block of cells from the
	 * Grid or the chart whichever has selected cells. The cells will be copied
	 * to the system clipboard. See <code>getSideSelected()</code> method.
	 */
	public void copyActionPerformed() {
		int side = getSideSelected();

		if (SIDE_NONE == side) {
			OutMan.reportToUser(20, "MSG_NO_CELLS_SELECTED");
			return;
		}

		if (SIDE_GRID == side) {
			gridTable.copyActionPerformed();
		} else {
			chartTable.copyActionPerformed();
		}
	}

	/**
	 * This method returns whether the Grid table or Chart table
	 * are selected (that there is at least 1 cell selected).
	 * @return <code>int</code> SIDE_CHART, SIDE_GRID, or SIDE_NONE is
	 * 			returned.
	 */
	private int getSideSelected() {
		int gridNumCols = gridTable.getSelectedColumnCount();
		int gridNumRows= gridTable.getSelectedRowCount();

		int chartNumCols = chartTable.getSelectedColumnCount();
		int chartNumRows= chartTable.getSelectedRowCount();

		boolean gridSelected = gridNumCols > 0 && gridNumRows > 0;
		boolean chartSelected = chartNumCols > 0 && chartNumRows > 0;

		// When both tables have a selection, the grid wins.
		return gridSelected
			? SIDE_GRID
			: chartSelected
				? SIDE_CHART
				: SIDE_NONE;
	}

	/**
	 * Null until initialize has run.
	 */
	public AbstractTableModel getGridModel() {
		return this.model;
	}

	/**
	 * Retrieves a scale factor to represent the scale
	 * of the timescale.
	 * @return <code>int</code> which represents the
	 * current scale factor.
	 */
	public int getScale() {
		return this.scale;
	}

	/**
	 * Sets the scale factor to use for the timescale.
	 * An update occurs after the setting of the scale.
	 * @param scale <code>int</code>
	 */
	public void setScale(int scale) {
		this.scale = scale;
		update();
	}

	/**
	 * Retrieves the object which will represent this view.
	 * This object will be placed in the Components panel of
	 * the SPV GUI.
	 * @return <code>JComponent</code> which represents the
	 * this view.
	 */
	public JComponent getView() {
		return splitPane;
	}

    @Override
    public SteelJView getSteelJView()
    {
        return null;
    }

	public void zoomPressed(boolean zoomIn) {
		if (zoomIn) {
			zoomIn();
		} else {
			zoomOut();
		}
	}
	/**
	 * This method is called after a file is loaded.
	 */
	public void fileLoaded(SteelJFile steeljFile) throws OutOfMemoryError, Exception{
		retrieveData(steeljFile);
	}
    /**
	 * Retrieve the filter bar associated with the view.
	 * This view has none, so it returns null.
	 * @return JPanel
	 */
	public JPanel filterBar() {
		return null;
	}
}
