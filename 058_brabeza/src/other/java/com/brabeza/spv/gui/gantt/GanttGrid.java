package com.brabeza.spv.gui.gantt;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.MultiLineToolTip;
import com.brabeza.spv.gui.toolbar.FilterBar;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJViewColumn;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Task table for the Gantt view. Columns are never created from the model; each one comes from
 * addColumn(SteelJViewColumn). Every cell is drawn by the single GanttCellRenderer built in
 * initialize.
 */
@SuppressWarnings("serial")
public class GanttGrid extends JTable
{
  private GanttTableModel ganttTableModel = null;
  private GanttCellRenderer cellRenderer = null;
  private int headerHeight = 0;
  private String taskNameColumnIdentifier = "";


  public GanttGrid()
  {
    initialize(0);
  }

  public GanttGrid(int headerHeight)
  {
    initialize(headerHeight);
  }

  private void initialize(int headerHeight)
  {
    ganttTableModel = new GanttTableModel();
    // Must come before setModel. Otherwise setModel would build columns from the model, on top of
    // the ones added from view columns.
    setAutoCreateColumnsFromModel(false);
    setModel(ganttTableModel);
    // This is the height of one text line. getRowHeight scales it, so with two text rows per task
    // a row is 19 * 2 = 38 pixels.
    setRowHeight(19);
    setGridColor(SPVUtils.COLOR_TABLE_GRIDLINES);
    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    cellRenderer = new GanttCellRenderer(ganttTableModel);

    // Disable column reordering so the display columns line up with the columns in the underlying model
    this.getTableHeader().setReorderingAllowed(false);

    // Zero, as used by the no-argument constructor, makes addColumn use the frame's default header
    // renderer with no explicit height.
    this.headerHeight = headerHeight;
  }

  public GanttTableModel getTaskTableModel()
  {
    return ganttTableModel;
  }

  /**
   * Columns that SPVUtils.canDisplayColumn rejects are dropped without notice.
   */
  public void addColumn(SteelJViewColumn viewColumn)
  {
    if (!SPVUtils.canDisplayColumn(viewColumn.getSteelJId()))
    {
      return;
    }

    GanttCellRenderer renderer = cellRenderer;
    // The SteelJ id becomes the model index. So convertColumnIndexToModel gives back that id,
    // which the mouse adapter passes to SteelJColumn.getColumn.
    TableColumn column = new TableColumn(viewColumn.getSteelJId(), viewColumn.getWidth());
    column.setCellRenderer(renderer);

    int nAlign = 0;
    SteelJViewColumn.Alignments align = viewColumn.getAlign();
    switch (align)
    {
      case LEFT:
        nAlign = JLabel.LEFT;
        break;

      case CENTER:
        nAlign = JLabel.CENTER;
        break;

      default:
        nAlign = JLabel.RIGHT;
        break;
    }

    renderer.setHorizontalAlignment(nAlign);

    // If this is the task indicators column, draw the indicators icon manually
    if (190 == viewColumn.getSteelJId())
    {
      JTableHeader header = getTableHeader();
      // This replaces the header's default renderer, not this column's own one. Every other column
      // gets its own header renderer below, so only columns without one show the indicators icon.
      // The icon is loaded again on each header paint.
      header.setDefaultRenderer(new DefaultTableCellRenderer()
      {
        @Override
        public Component getTableCellRendererComponent(JTable table,
          Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
          setBorder(UIManager.getBorder("TableHeader.cellBorder"));
          setIcon(new ImageIcon(SPVUtils.getIconsDir() + "indicators.gif"));
          setText("");
          return this;
        }
      });
    }
    else
    {
      if (headerHeight > 0)
      {
        column.setHeaderRenderer(SPVFrame.spvFrame.createDefaultRenderer(headerHeight));
      }
      else
      {
        column.setHeaderRenderer(SPVFrame.spvFrame.createDefaultRenderer());
      }
    }

    // The title is both the identifier and the header text. The mouse adapter finds the task name
    // column by comparing titles, and the first column with an equal title wins.
    String identifier = viewColumn.getTitle();
    column.setIdentifier(identifier);
    // Remember the identifier of the task name column
    if (viewColumn.getSteelJId() == 1)
    {
      taskNameColumnIdentifier = identifier;
    }
    column.setHeaderValue(identifier);

    addColumn(column);
  }

  @Override
  public JToolTip createToolTip()
  {
    // Tooltip text wraps at 60 columns. The dismiss delay is 60 * 1000 ms = 60 s and is set on the
    // shared ToolTipManager, so it applies to every component in the application.
    MultiLineToolTip mlt = new MultiLineToolTip();
    mlt.setColumns(60);
    ToolTipManager.sharedInstance().setDismissDelay(60 * 1000);
    ToolTipManager.sharedInstance().registerComponent(this);
    return mlt;
  }

  /**
   * Refresh the task table
   *
   * @param doExpandAll - When refreshing the task or resource table, if this parameter is true,
   *          the contents of the table is completely refreshed and all the nodes are expanded first.
   *          If it is false, the current contents of the view is kept.
   */
  public void filterRefresh(boolean doExpandAll, FilterBar filterBar)
  {
    // Same as the three-argument form with forceRefresh false.
    filterRefresh(doExpandAll, filterBar, false);
  }

  /**
   * Refresh the task table
   *
   * @param doExpandAll - When refreshing the task or resource table, if this parameter is true,
   *          the contents of the table is completely refreshed and all the nodes are expanded first.
   *          If it is false, the current contents of the view is kept.
   */
  public void filterRefresh(boolean doExpandAll, FilterBar filterBar,
    boolean forceRefresh)
  {
    // Make cursor an hourglass
    SPVFrame.setWaitCursor();
    // The filter bar stays disabled and the wait cursor stays up until the end of this method, or
    // until returnFromRefreshTableException, which restores both.
    filterBar.setEnabled(false);

    SteelJFile file = SPVFrame.getSteeljFile();

    boolean bHighlight = filterBar.isHighlight();
    boolean bShowParents = filterBar.showParents();

    try
    {
      // Before filtering, expand all the task nodes.
      if (doExpandAll)
      {
        ganttTableModel.expandAllTasks();
      }

      // Get the current display setting and figure out if we are using list unique IDs
      // or if we are using a filter name to identify the filter.
      GanttViewInfo viewInfo = filterBar.getGanttViewInfo();
      boolean usesProjectView = Preferences.displayMSProjectView().getValue();
      // With a list of unique IDs under the MS Project view, visibility is just membership in that
      // list. Highlights are cleared and collapsed rows are not skipped.
      if (viewInfo.isUsingListUniqueIDs() && usesProjectView)
      {
        // Iterate through all the tasks and determine the visibility
        for (int nTask = 0; nTask < ganttTableModel.getNumTasks(); nTask++)
        {
          SteelJTask task = ganttTableModel.getTaskFromModelRow(nTask);
          int uniqueID = task.getUniqueId();
          boolean filterVisible = viewInfo.getListVisibleTaskUniqueIDs().contains(uniqueID);
          ganttTableModel.setTaskVisibility(task.getUniqueId(), filterVisible,
            true);
          ganttTableModel.setTaskHighlight(task.getUniqueId(), null);
        }
      }
      else if (!forceRefresh && !usesProjectView || !viewInfo.isUsingMppFilterName())
      {
        // As we iterate through the tasks, how we handle the visibility and highlight flags is determined
        // by a few variables as follows:
        //
        // bBaseFilters  - Determines if the user has selected "Any" for the base filter or one of the other
        //                 base filter settings (All Active tasks or Critical Tasks) or not. If the user is not selecting
        //                 "Any", we treat all the filter boxes as though they had some filter text and the result
        //                 is that any column headers pertaining to the "All Active tasks" or "Critical Tasks"
        //                 base filter settings are ignored and we turn on visibility on all tasks (including blank
        //                 tasks which should only show up if the base filter is set to "Any") and the list of tasks
        //                 set to "show" is based on the individual filter text boxes only.
        //
        // bHighlight    - Determines if the user has the filter field in highlight mode. If they do, we
        //                 adjust how we use the visibility and highlight flags accordingly (set visibility
        //                 to true and use the highlight flag to determine if we do highlighting on those
        //                 tasks based on the showParents() setting).
        //
        // bShowParents  - If the user has filter set to show, we'll show the parents of matching
        //                 tasks if bShowParents is set to true. Else, we only show only the tasks that
        //                 match and do not show the parents.

        // Get a list of filter names, one for each Text column that has text filter settings applied.
        // Determine whether the base filter is set to "Any" or set to one of the other settings
        ArrayList<String> listFilterNames = filterBar.getFilterNames();
        boolean bBaseFilters = filterBar.isAllFiltersAnyValue();

        // Iterate through all the rows in the table.
        for (int nTask = 0; nTask < ganttTableModel.getNumTasks(); nTask++)
        {
          // Skip rows that are not visible because one or more of their parents are collapsed
          if (ganttTableModel.isTaskCollapsed(nTask))
          {
            // Collapsed rows keep the visibility and highlight flags they already had.
            continue;
          }

          SteelJTask task = ganttTableModel.getTaskFromModelRow(nTask);
          boolean isVisible = true;

          // For regular (non-blank) tasks...
          if (!task.isBlank())
          {
            // A task stays visible only if it passes every valid filter. With no filter names, or
            // only invalid ones, it stays visible.
            for (String filterName : listFilterNames)
            {
              // Skip checking invalid or empty filters
              if (!file.validateFilterName(filterName))
              {
                continue;
              }

              // If we are highlighting or not showing parents, we use the evaluationNoChildren method
              if (bHighlight)
              {
                isVisible = file.evaluateTaskByFilterNameNoChildren(task, filterName);
              }
              else if (bShowParents)
              {
                isVisible = file.evaluateTaskByFilterNameNoChildren(task, filterName);
              }
              else
              {
                isVisible = file.evaluateTaskByFilterNameNoChildren(task, filterName);
              }

              // If the task is filtered out, there is no need to continue the evaluation so no point
              // continuing the evaluation

              if (isVisible == false)
              {
                break;
              }
            } // for (String filterName : listFilterNames)

          } // if (task.isBlank() == false)
          else
          {
            // For blank tasks, we only make them visible if the base filter is set to "Any".
            // If the base filter is not set to "Any" we make them not visible
            if (!bBaseFilters)
            {
              isVisible = false;
            }
          } // else ... for blank tasks

          // Update the task visibility and highlight flags according to the base filter and highlight settings
          if (bBaseFilters == false && bHighlight == true)
          {
            ganttTableModel.setTaskVisibility(task.getUniqueId(), true, true);
            if (isVisible)
            {
              ganttTableModel.setTaskHighlight(task.getUniqueId(), Color.YELLOW);
            }
            else
            {
              ganttTableModel.setTaskHighlight(task.getUniqueId(), null);
            }
          }
          else
          {
            ganttTableModel.setTaskVisibility(task.getUniqueId(), isVisible,
              bShowParents);
            ganttTableModel.setTaskHighlight(task.getUniqueId(), null);
          }

        } // for (nTask = 0; nTask < ganttTableModel.getNumTasks(); nTask++)
      }
      else
      {
        // Use MPP filter name from list and set all the tasks visible
        String filterName = viewInfo.getMppFilterName();
        // A null, empty or invalid MPP filter name leaves every task's flags unchanged. This
        // branch evaluates with evaluateTaskByFilterName, not the NoChildren variant.
        if (filterName != null && filterName.length() > 0)
        {
          if (file.validateFilterName(filterName) == true)
          {
            for (int nTask = 0; nTask < ganttTableModel.getNumTasks(); nTask++)
            {
              SteelJTask task = ganttTableModel.getTaskFromModelRow(nTask);
              ganttTableModel.setTaskVisibility(task.getUniqueId(), SPVFrame.getSteeljFile().evaluateTaskByFilterName(task, filterName), true);
              ganttTableModel.setTaskHighlight(task.getUniqueId(), null);
            } // for (int nTask...
          } // if (file.validateFilterName()...
        } // if (filterName.length() > 0)
      }
    }
    catch (IllegalArgumentException e)
    {
      // Both catches share one handler and differ only in the message. The return skips the normal
      // restore because the handler already re-enables the GUI.
      returnFromRefreshTableException("Unknown IllegalArgumentException in filterRefresh()", e, filterBar);
      return;
    }
    catch (Exception e)
    {
      returnFromRefreshTableException("Unknown Exception in filterRefresh()", e, filterBar);
      return;
    }

    // Restore the state of the gui
    filterBar.setEnabled(true);
    SPVFrame.setDefaultCursor();
  }

  private void returnFromRefreshTableException(String msg, Exception ex, FilterBar filterBar)
  {
    filterBar.setEnabled(true);
    SPVFrame.setDefaultCursor(true);

    ex.printStackTrace();
    OutMan.severe(msg + ex.getMessage());
  }

  public void removeAllColumns()
  {
    TableColumnModel model = getColumnModel();
    int columnCount = model.getColumnCount();
    // Always removes index 0 and reads the count again, so the shifting indices cannot skip a
    // column. An empty model does nothing.
    while (columnCount > 0)
    {
      removeColumn(model.getColumn(0));
      columnCount = model.getColumnCount();
    }
  }

  @Override
  public TableCellRenderer getCellRenderer(int row, int column)
  {
    // Every cell uses the one shared renderer, whatever renderer a column holds.
    return cellRenderer;
  }

  @Override
  public int getRowHeight()
  {
    // JTable sizes rows through this method, so each row holds several text lines. With three
    // lines, 19 * 3 = 57 pixels.
    return super.getRowHeight() * SPVFrame.getNumRowsOfTextInCurrentGantt();
  }

  public String getTaskNameColumnIdentifier()
  {
    // Stays "" until a column with SteelJ id 1 has been added.
    return taskNameColumnIdentifier;
  }

}
