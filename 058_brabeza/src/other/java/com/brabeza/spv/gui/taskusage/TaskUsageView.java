package com.brabeza.spv.gui.taskusage;

import com.brabeza.spv.gui.CopyCapable;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.gui.Zoomable;
import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.spv.io.OutMan;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

/**
 * TaskUsageView is the main class for the TaskUsage View
 * It owns a pointer to each of the two tables that comprise
 * the view and a SplitPane that is used to display the view
 */
public class TaskUsageView implements SPVView, Zoomable, CopyCapable, FileLoadListener {

	// pointers to each section of the view that are needed by other classes
	private TaskUsageGrid gridTable = null;
	private TaskUsageChart chartTable = null;
	private TaskUsageChartHeader chartHeader = null;
	
	private JSplitPane splitPane = null;
	
	private int scale = 0;
	private TaskUsageGridTableModel gridModel = null;
	
	private static final int SIDE_NONE = 0;
	private static final int SIDE_GRID = 1;
	private static final int SIDE_CHART = 2;

	public TaskUsageGrid getGridTable() {
		return gridTable;
	}
	
	public TaskUsageChart getChartTable() {
		return chartTable;
	}
	
	/**
	 * Builds the grid and chart tables and the split pane holding them
	 */
	public void initialize() {
		this.gridTable = new TaskUsageGrid(this);
		
		// Assumes TaskUsageGrid builds a TaskUsageGridTableModel; any other model throws
		// ClassCastException here.
		gridModel = (TaskUsageGridTableModel)gridTable.getModel();
		
		// placed table in scrollPane so headers will show
		JScrollPane gridScroller = new JScrollPane(gridTable);						// add scrollpane
		// The grid never shows its own vertical bar. The chart scroller below takes over that same
		// bar, so one bar scrolls both sides.
		gridScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);		// never display the vertical scrollbar

		JViewport tableHeaderVP = new JViewport();									// viewport for header		
		tableHeaderVP.setView(gridTable.getTableHeader());							// add tableHeader to viewport
		gridScroller.setColumnHeader(tableHeaderVP);								// set grid to viewport
		
		this.chartTable = new TaskUsageChart(this);

		// wrap the chart in a panel
		JPanel panel = new JPanel(new BorderLayout());
		// BorderLayout.WEST keeps the chart at its preferred width rather than stretching it to
		// the panel.
		panel.add(chartTable, BorderLayout.WEST);
		
		// add scrollpane
		JScrollPane chartScroller = new JScrollPane(panel);
		// Both sides always show a horizontal bar, so their visible heights match no matter which
		// side is wider.
		chartScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		gridScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		// The table's own header is dropped for TaskUsageChartHeader. In the column header
		// viewport it scrolls horizontally with the chart but stays put vertically.
		chartTable.setTableHeader(null);
		JViewport chartHeaderVP = new JViewport();									// viewport for header
		chartHeader = new TaskUsageChartHeader();
		chartHeaderVP.setView(chartHeader);											// add chart header to viewport
		chartScroller.setColumnHeader(chartHeaderVP);								// add chart header viewport
		
		// make sure both vertical scrollbars operate simultaneously
		chartScroller.setVerticalScrollBar(gridScroller.getVerticalScrollBar());

		// initialize the splitpane
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, gridScroller, chartScroller);
		// Extra width is split evenly between the sides; the divider starts 500 pixels from the
		// left.
		splitPane.setResizeWeight(0.5);
		splitPane.setDividerLocation(500);
		// The dismiss delay is 60*1000 ms, which is 60 s. It is set on the shared ToolTipManager,
		// so it affects every component, not just this view.
		ToolTipManager.sharedInstance().setDismissDelay(60*1000);
		ToolTipManager.sharedInstance().registerComponent(this.gridTable);
	}

	/**
	 * Loads the data of the given file into the grid model
	 * @param mpp
	 */
	public void retrieveData(SteelJFile mpp) {
		((TaskUsageGridTableModel)gridTable.getModel()).retrieveData(mpp, null);
	}
	
	/**
	 * Updates this view
	 */
	public void update() {
		// update the GUI
		this.gridTable.revalidate();
		this.gridTable.repaint();
		// The header and chart are redrawn at the current scale. The grid only needs revalidate
		// and repaint.
		this.chartHeader.update(scale);
		this.chartTable.update(scale);
	}

	/**
	 * Retrieves the split pane containing this view
	 * @return
	 */
	public JSplitPane getSplitPane() {
		return this.splitPane;
	}

	/**
	 * @return number of this view
	 */
	public int getViewNum() {
		return 3;
	}

	/**
	 * @return a JComponent holding the contents of this view
	 */
	public JComponent getView() {
		return this.splitPane;
	}

	/**
	 * @return the model for the grid
	 */
	public AbstractTableModel getGridModel() {return this.gridModel;}

	/**
	 * lets the view know that a zoom button has been pressed
	 * @param isZoomIn true if zoomIn, otherwise false if zoomOut 
	 */
	public void zoomPressed(boolean isZoomIn) {
		// if zooming in
		if (isZoomIn) {
			zoomIn();
		}
		else { // zooming out
			zoomOut();
		}
	}
	
	/**
	 * zooms the chart in
	 */
	public void zoomIn() {
		// if there is still room to zoom in
		if (scale != 0) {
			scale--;
			chartHeader.update(scale);
			chartTable.update(scale);
		}		
	}
	
	/**
	 * zooms the chart out
	 */	
	public void zoomOut() {
		// if there is still room to zoom out
		if (scale != 4) {
			scale++;
			chartHeader.update(scale);
			chartTable.update(scale);
		}
	}	
		
	/**
	 * Pass through to either view, if something is selected
	 */	
	public void copyActionPerformed() {
		int side = getSideSelected();
		// When both sides have a selection the grid wins, since getSideSelected checks it first.
		if (SIDE_NONE == side) {
			// error to user no cells are selected
			OutMan.reportToUser(20, "MSG_NO_CELLS_SELECTED");
		}
		else if (SIDE_GRID == side) {
			gridTable.copyActionPerformed();
		}
		else {
			chartTable.copyActionPerformed();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.brabeza.spv.gui.CopyCapable#selectAll()
	 */
	public void selectAll() {
		int side = getSideSelected();
		// Everything except a chart-only selection goes to the grid, including the case where
		// nothing is selected.
		if (SIDE_CHART == side) {
			chartTable.selectAll();
		}
		else {
			gridTable.selectAll();
		}
	}
	
	private int getSideSelected() {
		// determine if a grid or chart cell is selected
		int gridNumCols = gridTable.getSelectedColumnCount();
		int gridNumRows = gridTable.getSelectedRowCount();
		
		int chartNumCols = chartTable.getSelectedColumnCount();
		int chartNumRows = chartTable.getSelectedRowCount();

		// A side counts as selected only with at least one row and one column.
		boolean gridSelected = gridNumCols > 0 && gridNumRows > 0;
		boolean chartSelected = chartNumCols > 0 && chartNumRows > 0;
		
		if (gridSelected) {
			return SIDE_GRID;
		}
		else if (chartSelected) {
			return SIDE_CHART;
		}
		else {
			return SIDE_NONE; 
		}
	}
		
	/**
	 * returns the most recently set scale value
	 */
	public int getScale() {return this.scale;}
	
	/**
	 * Neither range-checked nor redrawn. The value takes effect on the next update or zoom.
	 */
	public void setScale(int nScale) {this.scale = nScale;}
	

	/**
	 * Called when a task is collapsed or expanded
	 * Redraws the chart
	 */
	public void taskCollapsed() {
		TaskUsageChartTableModel model = (TaskUsageChartTableModel)chartTable.getModel();

		// update the GUI
		this.chartTable.revalidate();
		this.chartTable.repaint();
	}
	
	/**
	 * Retrieves the chart header for this view
	 * @return
	 */	
	public JPanel getChartHeader() {
		return this.chartHeader;
	}
	
	/**
	 * To implement the interface
	 */
	public SteelJView getSteelJView() {
		// This view has no SteelJView, so callers get null.
		return null;
	}

	@Override
	public void expandCollapse(SteelJTask task) {
		
	}

	@Override
	public void fileLoaded(SteelJFile steeljFile) throws OutOfMemoryError, Exception {
		// Only the grid model is reloaded here. The chart is not redrawn by this call.
		retrieveData(steeljFile);
	}
}
