package com.brabeza.spv.gui.taskusage;

import com.brabeza.spv.SPVFrame;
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

/** Complete and unique JSplitPane with grid table and chart table. This
 * class contains an instance of the task usage grid, the task usage
 * chart, and a JSplitPane which holds the tables together.
 */
public class TaskUsageView implements SPVView, Zoomable, CopyCapable, FileLoadListener 
{
  /**
   * These fields stay null until initialize() runs.
   */
  private TaskUsageGrid gridTable = null;
  private TaskUsageChart chartTable = null;
  private TaskUsageChartHeader chartHeader = null;
  private JSplitPane splitPane = null;
  /**
   * Ranges from 0, the most zoomed in, to 4, the most zoomed out.
   */
  private int scale = 0;
  private TaskUsageGridTableModel gridModel = null;
  private static final int SIDE_NONE = 0;
  private static final int SIDE_GRID = 1;
  private static final int SIDE_CHART = 2;

  public TaskUsageGrid getGridTable() 
  {
    return gridTable;
  }

  public TaskUsageChart getChartTable() 
  {
    return chartTable;
  }

  public TaskUsageView() 
  {
  }

  /**
   * Initializes grid and chart and adds them to the split pane
   */
  public void initialize() 
  {
    // The model is the one the grid creates, and it is expected to be a TaskUsageGridTableModel.
    gridTable = new TaskUsageGrid(this);
    gridModel = (TaskUsageGridTableModel) gridTable.getModel();
    
    JScrollPane sp = new JScrollPane(gridTable);
    // The grid shows no vertical bar; its bar instance is handed to the chart pane, so one bar
    // moves both tables.
    sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    JViewport gridViewport = new JViewport();
    gridViewport.setView(gridTable.getTableHeader());
    sp.setColumnHeader(gridViewport);
    
    chartTable = new TaskUsageChart(this);
    JPanel chartPanel = new JPanel(new BorderLayout());
    // WEST gives the chart its preferred width instead of stretching it, so the horizontal bar can
    // scroll it.
    chartPanel.add(chartTable, BorderLayout.WEST);
    JScrollPane chartSp = new JScrollPane(chartPanel);
    chartSp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
   
    // Both panes always reserve a horizontal bar, so their viewports stay equal in height and the
    // rows line up.
    sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    
    // The chart's own header is dropped; TaskUsageChartHeader is shown in the column header
    // viewport instead.
    chartTable.setTableHeader(null);
    JViewport chartViewport = new JViewport();
    chartHeader = new TaskUsageChartHeader();
    chartViewport.setView(chartHeader);
    chartSp.setColumnHeader(chartViewport);
    
    chartSp.setVerticalScrollBar(sp.getVerticalScrollBar()); // scroll both tables together
    
    splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, sp, chartSp);
    splitPane.setResizeWeight(.5); // set the gridTable and task usage view to resize equally
    // Initial divider position is 500 pixels.
    splitPane.setDividerLocation(500);
    
    // allow tool tips to be displayed for a longer time
    ToolTipManager.sharedInstance().setDismissDelay(60000);
    // Tooltips appear on the grid only once it is registered.
    ToolTipManager.sharedInstance().registerComponent(gridTable);
  }

  /**
   * Reloads the grid model data
   */
  public void retrieveData(SteelJFile file) 
  {
    ((TaskUsageGridTableModel) gridTable.getModel()).retrieveData(file, null);
  }

  /**
   * Updates the grid table and chart table with the current scale
   *
   */
  public void update() 
  {
    gridTable.revalidate();
    gridTable.repaint();
    chartHeader.update(scale);
    chartTable.update(scale);
  }

  public JSplitPane getSplitPane() 
  {
    return splitPane;
  }

  public int getViewNum() 
  {
    return SPVFrame.VIEW_TASK_USAGE;
  }

  public JComponent getView() 
  {
    return splitPane;
  }

  public SteelJView getSteelJView() 
  {
    return null;
  }

  public AbstractTableModel getGridModel() 
  {
    return gridModel;
  }

  /**
   * Implements the <B>Zoomable</B> interface
   */
  public void zoomPressed(boolean isIn) 
  {
    if (isIn) 
    {
      zoomIn();
    } 
    else 
    {
      zoomOut();
    }
  }

  /**
   * Each zoom step redraws only the header and the chart; the grid is unaffected.
   */
  public void zoomIn() 
  {
    if (scale != TaskUsageChartHeader.SCALE_MIN) 
    { // maximum resolution
      scale--;
      chartHeader.update(scale);
      chartTable.update(scale);
    }
  }

  public void zoomOut() 
  {
    if (scale != TaskUsageChartHeader.SCALE_MAX) 
    { // minimum resolution
      scale++;
      chartHeader.update(scale);
      chartTable.update(scale);
    }
  }

  /** 
   * Figures out what is selected from grid table and chart table. If
   * only the grid table is selected, use gridTable copy activity. If
   * only the chart table is selected, use that copy activity. If both
   * are selected, only use the grid table copy action.
   */
  public void copyActionPerformed() 
  {
    // With nothing selected, the user gets a message and nothing is copied.
    int selectedSide = getSideSelected();
    if (SIDE_NONE == selectedSide) 
    {
      OutMan.reportToUser(20, "MSG_NO_CELLS_SELECTED");
      return;
    }
    if (SIDE_GRID == selectedSide) 
    {
      gridTable.copyActionPerformed();
    }
    else 
    {
      chartTable.copyActionPerformed();
    }
  }

   /** Figures out what is selected from grid table and chart table. If
    * only the chart table is selected, use the chart table select all
    * activity. Otherwise use the gridTable select all activity.
    */
   public void selectAll() 
   {
      int selectedSide = getSideSelected();
      if (SIDE_CHART == selectedSide) 
      {
         chartTable.selectAll();
      }
      else
      {
         gridTable.selectAll();
      }
   }

  /** 
   * Returns SIDE_NONE, SIDE_GRID, or SIDE_CHART
   */
  private int getSideSelected() 
  {
    int gridColumns = gridTable.getSelectedColumnCount();
    int gridRows = gridTable.getSelectedRowCount();
    int chartColumns = chartTable.getSelectedColumnCount();
    int chartRows = chartTable.getSelectedRowCount();

    // A side counts as selected only when it has both rows and columns selected; the grid wins
    // when both sides qualify.
    int left = (gridColumns > 0 && gridRows > 0) ? SIDE_GRID : SIDE_NONE;
    int right = (chartColumns > 0 && chartRows > 0) ? SIDE_CHART : SIDE_NONE;
    if (SIDE_GRID == left) 
    {
      return SIDE_GRID;
    } 
    else if (SIDE_CHART == right) 
    {
      return SIDE_CHART;
    }
    return SIDE_NONE;
  }

  public int getScale() 
  {
    return scale;
  }

  /**
   * Does not redraw; update() applies the new scale.
   */
  public void setScale(int s) 
  {
    scale = s;
  }
  
  
  
  public void expandCollapse(SteelJTask task) 
  {
  }

  public void taskCollapsed() 
  {
    TaskUsageChartTableModel model = (TaskUsageChartTableModel) chartTable.getModel();
    chartTable.revalidate();
    chartTable.repaint();
  }

  public JPanel getChartHeader() 
  {
    return chartHeader;
  }

	@Override
	public void fileLoaded(SteelJFile file) throws OutOfMemoryError, Exception 
	{
		// Reloads the grid rows; initialize() must have run first.
		retrieveData(file);
	}

}
