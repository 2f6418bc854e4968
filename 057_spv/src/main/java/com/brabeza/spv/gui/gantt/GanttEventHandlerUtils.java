package com.brabeza.spv.gui.gantt;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.ExpandCollapseManager;
import com.brabeza.spv.gui.datedetail.DateDetailView;
import com.brabeza.steelj.SteelJColumn;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJViewColumn;

import java.util.Date;

/**
 * Contains static methods used by GanttGridMouseListener.
 */

public class GanttEventHandlerUtils {

    /**
     * Returns true only when a click on model column 1 expanded or collapsed a task. When it
     * returns false, the click is free to select the row.
     */
    public static boolean handleRowSelectionEvent(GanttTableModel tableModel, GanttGrid ganttGrid, int row, int column) {

        // determine if mouse click requires the task to expand/collapse.
        // If so then the row should not be selected.
        // TODO this column value (1) should be checked against
        // GanttTable.COL_EXPAND_COLLAPSE, but they are in different packages -
        // need to determine solution

        /*
         * Convert view index of Table to view index of Model because of the task to display arrays. The display arrays
         * were built according to the view index of ganttgrid column.
         */

        row = tableModel.getModelRowFromVisibleRow(row);
        // The view column index is converted to the model index, because columns can be reordered
        // in the view.
        column = ganttGrid.convertColumnIndexToModel(column);

        if (1 != column) {
            return false;
        }

        
        SteelJTask task = tableModel.getTaskFromModelRow(row);

        // Rows whose field 7 equals this string never expand or collapse.
        if (task.get(7).equals(SPVStrings.getString("NO_LIKE_PROJECT"))) {
            return false;
        }

        // Open/expand linked subproject files
        if (task.isLinkedSubproject() && ! SPVFrame.isSubprojectTaskOpen(task)) {
        	// A linked subproject that is not yet open is loaded first and then forced expanded,
        	// not toggled.
        	SPVFrame.spvFrame.addLinkedFile(task);
        	tableModel.expandCollapseTask(task.getUniqueId(), true);
        } else {
        	tableModel.expandCollapseTask(task.getUniqueId());
        }
        
        // Notify listeners of the expand/collapse
        ExpandCollapseManager ecm = ExpandCollapseManager.instance();
        // Listeners are notified only after the model has changed.
        ecm.fireExpandCollapse(task);

        return true;
    }

    /**
     * Called when a navigable column is clicked. Determine the nature of the task at the row in
     * the current view.
     */
    public static void navigationHit(GanttTableModel tableModel, int row, int columnID, GanttGridMouseListener mouseListener, String target) {
        // row is a model row, not a visible row.
        SteelJTask task = tableModel.getTaskFromModelRow(row);

        if (SteelJViewColumn.isColumnTypeNavigable(SteelJColumn.getColumn(columnID))) {

            // Map alternate column IDs to their base columns
            if (columnID == 230) {
                // The check above uses the original ID. Only the type lookup and the date read
                // below use the remapped one.
                columnID = 2;
            }
            if (columnID == 231) {
                columnID = 3;
            }
            
            switch (SteelJColumn.getColumn(columnID).getType()) {
            case TASK:
                mouseListener.navigationHit(task);
                break;

            case RESOURCE_NAMES:
                String taskResources = (String) task.get(6);
                // Navigates only when the task has resource names.
                if (taskResources.length() > 0) {
                    SPVFrame.navigate(SPVFrame.VIEW_RESOURCE_USAGE, task);
                }
                break;

            case DATE:

                Date date = (Date) (tableModel.getModelValueAt(row, columnID));
                // Empty date cells do not navigate.
                if (null != date){
                    SPVFrame.navigate(SPVFrame.VIEW_DATE_DETAIL, new DateDetailView.DateAndTimeFrame(date, DateDetailView.TimeFrames.DAY));
                }

                break;

            case HYPERLINK:
                String link = (String) task.get(186);
                String sublink = (String) task.get(187);
                // The sublink is added after "#" only when it is non-empty.
                if (sublink != null && sublink.length() > 0) {
                    link = link + "#" + sublink;
                }
                SPVUtils.openUrl(link, target);
                break;
            }
        }
    }

}
