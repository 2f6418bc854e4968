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
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * GanttGrid extends JTable to provide the table behavior (columns, cell-editing, etc.) for the GanttPanel.
 */
public class GanttGrid extends JTable
{    // Declare class-level data members:
    private GanttTableModel ganttTableModel = null;
    private GanttCellRenderer cellRenderer = null;

    // Header height used for the column header renderers (0 = default):
    private int headerHeight = 0;

    // Identifier (title) of the task name column:
    private String taskNameColumnIdentifier = "";

    /**
     * Default Constructor
     */
    public GanttGrid()
    {
        // A header height of 0 means column headers use the single-line default renderer.
        initialize(0);
    }

    /**
     * Creates the grid with the given header height for the column headers.
     *
     * @param headerAdjustment
     */
    public GanttGrid(final int headerAdjustment)
    {
        initialize(headerAdjustment);
    }

    /**
     * Initialize all member data.
     */
    private void initialize(final int headerAdjustment)
    {
        // Create the Table Model:
        ganttTableModel = new GanttTableModel();

        // Make sure the table doesn't re-create its model:
        setAutoCreateColumnsFromModel(false);
        // Auto-creation is switched off before the model is set, so the table builds no columns
        // from the model. Columns come only from addColumn; reversing the two calls would add
        // model-generated columns.
        setModel(ganttTableModel);

        // Set row height:
        setRowHeight(19);

        // Set the grid color:
        setGridColor(SPVUtils.COLOR_TABLE_GRIDLINES);

        // Disable auto-resize of extra space:
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        cellRenderer = new GanttCellRenderer(ganttTableModel);

        // Disable column reordering by user:
        getTableHeader().setReorderingAllowed(false);

        //
        // Remember the header height so we know how to format
        // the header columns for multi-line text:
        //
        headerHeight = headerAdjustment;
    }

    /**
     * Returns the Task Table Model.
     *
     * @return
     */
    public GanttTableModel getTaskTableModel()
    {
        return ganttTableModel;
    }

    /**
     * Adds a new column to the Gantt Grid.
     * The column is created based on the specifications
     * in the column parameter.
     *
     * @param column A SteelJViewColumn
     */
    public void addColumn(final SteelJViewColumn column)
    {
        if (!SPVUtils.canDisplayColumn(column.getSteelJId())) return;
        // Create the new column & set the data members:
        final GanttCellRenderer cellRenderer = this.cellRenderer;
        // The model index of each column is its SteelJ id. convertColumnIndexToModel therefore
        // yields that id, and the mouse adapter passes it to SteelJColumn.getColumn.
        final TableColumn newColumn = new TableColumn(column.getSteelJId(), column.getWidth());
        // All columns share the one renderer, so the alignment set below is shared too. It holds
        // whatever the most recently added column asked for.
        newColumn.setCellRenderer(cellRenderer);

        // Set the cell renderer alignment:
        final SteelJViewColumn.Alignments align = column.getAlign();
        final int intAlign;
        switch(align) {
            case LEFT:
                intAlign = JLabel.LEFT;
                break;
            case CENTER:
                intAlign = JLabel.CENTER;
                break;
            default:
                intAlign = JLabel.RIGHT;
        }
        cellRenderer.setHorizontalAlignment(intAlign);

        // 190 is the indicators column:
        if (190 == column.getSteelJId())
        {
            // Set the renderer to show an icon:
            getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer()
            {
                // This replaces the header's default renderer for the whole table. Only column 190
                // relies on it, because every other branch gives its column its own header
                // renderer.
                public Component getTableCellRendererComponent(
                                               JTable table,
                                               Object value,
                                               boolean isSelected,
                                               boolean hasFocus,
                                               int row,
                                               int col)
                {
                    this.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
                    this.setIcon(new ImageIcon(SPVUtils.getIconsDir() + "indicators.gif"));
                    this.setText("");
                    return this;
                }
            });
        } else if(headerHeight > 0) {
            // A positive header height selects the multi-line header renderer. Zero keeps the
            // single-line default.
            newColumn.setHeaderRenderer(SPVFrame.spvFrame.createDefaultRenderer(headerHeight));
        } else {
            // Set the column's header renderer:
            newColumn.setHeaderRenderer(SPVFrame.spvFrame.createDefaultRenderer());
        }

        // The title becomes the column identifier, replacing the SteelJ id passed to the
        // constructor. The mouse adapter finds the task name column by comparing identifiers with
        // this title, so two columns with the same title cannot be told apart there.
        final String columnTitle = column.getTitle();

        // Set the column's identifier to be the column title:
        newColumn.setIdentifier(columnTitle);

        // Remember the identifier of the task name column (id 1):
        if (column.getSteelJId() == 1)
        {
            // This is left as "" until a column with id 1 is added.
            taskNameColumnIdentifier = columnTitle;
        }

        newColumn.setHeaderValue(columnTitle);

        // Add the column:
        this.addColumn(newColumn);
    }

    /**
     * Creates a new tool tip.
     *
     * @return
     */
    public JToolTip createToolTip()
    {
        final MultiLineToolTip tip = new MultiLineToolTip();
        tip.setColumns(60);

        // The dismiss delay is a setting of the shared ToolTipManager, so 60 seconds applies to
        // every component. This runs each time a tip is created.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(this);

        return tip;
    }

    // Overloaded:
    public void filterRefresh(final boolean removeAllFilters, final FilterBar filterBar)
    {
        filterRefresh(removeAllFilters, filterBar, false);
    }

    public void filterRefresh(final boolean removeAllFilters, final FilterBar filterBar, final boolean ignoreMppNameViewFilter)
    {
        // Any early return below must also restore the cursor and the filter bar, as
        // returnFromRefreshTableException does.
        SPVFrame.setWaitCursor();

        // Disable the filter bar during processing:
        filterBar.setEnabled(false);

        // Get the pointer to the SteelJFile:
        final SteelJFile steeljFile = SPVFrame.getSteeljFile();

        // Set the variables we'll need during processing:
        final boolean highlight = filterBar.isHighlight();
        final boolean showParents = filterBar.showParents();

        // Both the normal path and the exception paths re-enable the filter bar and restore the
        // cursor. Only Exception subclasses are caught here.
        try {
            // In filter/hide mode, we need to make sure all tasks
            // are visible first, then apply appropriate filters:
            if(removeAllFilters) {
                // Expanding first makes collapsed rows visible, so the collapsed check in the last
                // branch skips none of them.
                ganttTableModel.expandAllTasks();
            }

            // Get the best information for which View/Filter settings to use:
            final GanttViewInfo ganttViewInfo = filterBar.getGanttViewInfo();

            final boolean displayMsProjViews = Preferences.displayMSProjectView().getValue();
            // A list of Unique IDs takes precedence over a filter name. Both branches apply only
            // when the Project view preference is on, except that ignoreMppNameViewFilter lets the
            // filter name branch run without it.
            if(ganttViewInfo.isUsingListUniqueIDs() && displayMsProjViews)
            {
                // Build visibilities by looping through
                // each task in the task list and setting
                // each row (including outline expanded) to
                // be either visible or hidden based on whether
                // the task is in the list of visible Unique IDs:
                for(int row = 0; row < ganttTableModel.getNumTasks(); ++row) {
                    final SteelJTask task = ganttTableModel.getTaskFromModelRow(row);
                    final int id = task.getUniqueId();
                    // The int id is boxed to Integer for the contains lookup.
                    final boolean isVisible = ganttViewInfo.getListVisibleTaskUniqueIDs().contains(id);

                    // Set the task visibility:
                    //
                    // The "true" 3rd param below tells the table model to make the parent
                    // task visible as well:
                    ganttTableModel.setTaskVisibility(task.getUniqueId(), isVisible, true);

                    // Set this task not to be highlighted:
                    ganttTableModel.setTaskHighlight(task.getUniqueId(), null);
                }
            }
            else if((ignoreMppNameViewFilter || displayMsProjViews) && ganttViewInfo.isUsingMppFilterName())
            {
                final String mppFilterName = ganttViewInfo.getMppFilterName();
                // A null, empty or unrecognised filter name changes no task at all. Visibility and
                // highlight stay as they were before this call.
                if(null != mppFilterName && mppFilterName.length() > 0 && steeljFile.validateFilterName(mppFilterName))
                {
                    // Build visibilities by looping through
                    // each task in the task list and calling
                    // the SteelJFile's task evaluator:
                    for(int row = 0; row < ganttTableModel.getNumTasks(); ++row) {
                        final SteelJTask task = ganttTableModel.getTaskFromModelRow(row);

                        //
                        // This return value of evaluate task is a boolean that can be
                        // thought of as:
                        //
                        //   True:  task will be display / highlighted
                        //   False: task will be not be displayed / highlighted
                        //
                        final boolean isVisible = SPVFrame.getSteeljFile().evaluateTaskByFilterName(task, mppFilterName);

                        // Set the task visibility:
                        //
                        // The "true" 3rd param below tells the table model to make the parent
                        // task visible as well:
                        ganttTableModel.setTaskVisibility(task.getUniqueId(), isVisible, true);

                        // Set this task not to be highlighted:
                        ganttTableModel.setTaskHighlight(task.getUniqueId(), null);
                    }
                }
            } else {
                final ArrayList<String> filterNames = filterBar.getFilterNames();

                // Whether all filters are set to "Any Value":
                final boolean combineResultsUsingAND = filterBar.isAllFiltersAnyValue();

                // Build visibilities by looping through
                // each task in the task list and calling
                // the SteelJFile's task evaluator:
                for (int row = 0; row < ganttTableModel.getNumTasks(); ++row) {
                    // Do not set visibility for a collapsed task:
                    if (ganttTableModel.isTaskCollapsed(row)) continue;
                    final SteelJTask task = ganttTableModel.getTaskFromModelRow(row);

                    // Initially all tasks are visible:
                    boolean isVisible = true;

                    // Blank tasks are not evaluated against the filters:
                    if(!task.isBlank())
                    {
                        // Loop through every filter name
                        // and get the result of match or not match:
                        for (final String filterName : filterNames) {
                            // Names that fail validation are skipped. If no name is valid, every
                            // non-blank task stays visible. Each valid filter overwrites
                            // isVisible, so the task is visible only if it passes all of them.
                            if (steeljFile.validateFilterName(filterName)) {
                                if (highlight) {
                                    isVisible = steeljFile.evaluateTaskByFilterNameNoChildren(task, filterName);
                                } else {
                                    if (showParents) {
                                        isVisible = steeljFile.evaluateTaskByFilterNameNoChildren(task, filterName);
                                    } else {
                                        isVisible = steeljFile.evaluateTaskByFilterNameNoChildren(task, filterName);
                                    }
                                }

                                // Stop at the first filter the task does not pass:
                                if (!isVisible) break;
                            }
                        }
                    }
                    else
                    {
                        //
                        // Task is blank: do not display it, if not combine results using AND:
                        //
                        if(!combineResultsUsingAND) isVisible = false;
                    }

                    // When every filter is "Any Value", this branch is skipped even in highlight
                    // mode. Tasks then go through the hide path instead.
                    if(!combineResultsUsingAND && highlight)
                    {
                        //
                        // In highlight mode, even if isVisible is set to false above,
                        // we want to make sure all tasks are visible, just with some
                        // highlighted and others not:
                        //
                        ganttTableModel.setTaskVisibility(task.getUniqueId(), true, true);
                        //
                        if (isVisible)
                        {
                            ganttTableModel.setTaskHighlight(task.getUniqueId(),
                                    Color.YELLOW);
                        } else {
                            ganttTableModel.setTaskHighlight(task.getUniqueId(),
                                    null);
                        }
                    }
                    else
                    {
                        //
                        // In hide filter mode, tasks not passing the filter should be hidden.
                        // Tasks passing the filter should be displayed.
                        //
                        // Set the task's visibility:
                        //
                        // The 3rd param below tells the table model whether to make the parent
                        // task visible as well:
                        //
                        ganttTableModel.setTaskVisibility(task.getUniqueId(), isVisible, showParents);
                        // In hide mode any highlight left from a previous highlight refresh is
                        // cleared.
                        ganttTableModel.setTaskHighlight(task.getUniqueId(), null);
                    }
                }
            }
        } catch (final IllegalArgumentException illegalArgumentException) {
            returnFromRefreshTableException("Unknown IllegalArgumentException in filterRefresh()", illegalArgumentException, filterBar);
            return;
        } catch (final Exception exception) {
            returnFromRefreshTableException("Unknown Exception in filterRefresh()", exception, filterBar);
            return;
        }

        // Re-enable the filter bar:
        filterBar.setEnabled(true);
        SPVFrame.setDefaultCursor();
    }

    /**
     * Returns from filterRefresh due to an unrecoverable
     * Exception condition. This method factors out some
     * common code.
     *
     * @param message
     * @param exception
     * @param filterBar
     */
    private void returnFromRefreshTableException(final String message, final Exception exception, final FilterBar filterBar)
    {
        // Re-enable the filter bar:
        filterBar.setEnabled(true);
        SPVFrame.setDefaultCursor(true);
        exception.printStackTrace();
        // The text is the message followed directly by the exception's message, with no separator.
        // A missing message appears as "null".
        OutMan.severe(message + exception.getMessage());
    }

    /**
     * Removes all the columns from the table.
     */
    public void removeAllColumns()
    {
        // Get the Table Column Model:
        final TableColumnModel columnModel = this.getColumnModel();
        int numColumns = columnModel.getColumnCount();

        // Remove all columns from the table!
        while (numColumns > 0)
        {
            // Index 0 is always removed because the remaining columns shift left after each
            // removal. The count is read again so the loop ends when the model is empty.
            this.removeColumn(columnModel.getColumn(0));
            numColumns = columnModel.getColumnCount();
        }
    }

    // Override:
    public TableCellRenderer getCellRenderer(final int row, final int column)
    {
        // Every cell of every column gets this one renderer, whatever the row or column.
        return cellRenderer;
    }

    /**
     * Gets the current table row-height for the GanttGrid:
     * the base row height multiplied by the number of text rows
     * in the current Gantt.
     * See SPVFrame method: getNumRowsOfTextInCurrentGantt()
     *
     * @return the current row's height, in pixels
     */
    public int getRowHeight()
    {
        // This is the base height set in initialize times the number of text rows. For example, 19
        // px with 2 text rows gives 38 px per row.
        return (super.getRowHeight() * (SPVFrame.getNumRowsOfTextInCurrentGantt()));
    }

    public String getTaskNameColumnIdentifier() {
        return taskNameColumnIdentifier;
    }
}
