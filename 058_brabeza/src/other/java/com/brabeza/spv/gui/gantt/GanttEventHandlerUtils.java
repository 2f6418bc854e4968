/*
 * Static helpers that turn mouse hits on the Gantt grid into actions. They toggle a task's
 * expansion from the one column that accepts it, or navigate and open links according to the type
 * of the clicked column. The selection handler receives view indexes and converts them;
 * navigationHit expects model indexes.
 */
package com.brabeza.spv.gui.gantt;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.ExpandCollapseManager;
import com.brabeza.spv.gui.datedetail.DateDetailView;
import com.brabeza.steelj.SteelJColumn;
import com.brabeza.steelj.SteelJTask;

import java.util.Date;

public class GanttEventHandlerUtils {

    public static boolean handleRowSelectionEvent(final GanttTableModel ganttTableModel, final GanttGrid table, int rowSelected, int columnSelected) {
        // Converts the visible row and view column to model indexes, so hidden rows and reordered
        // columns do not change which task or column is tested.
        int modelRow = ganttTableModel.getModelRowFromVisibleRow(rowSelected);
        int column   = table.convertColumnIndexToModel(columnSelected);

        // Only model column 1 expands or collapses; false tells the caller the hit was not
        // consumed.
        if (1 != column)
            return false;

        final SteelJTask task = ganttTableModel.getTaskFromModelRow(modelRow);
        // A task whose field 7 equals the localized NO_LIKE_PROJECT string is not expanded.
        if (task.get(7).equals(SPVStrings.getString("NO_LIKE_PROJECT")))
            return false;

        // A linked subproject that is not yet open is loaded and then forced open with true,
        // rather than toggled, so the first click always opens it.
        if (task.isLinkedSubproject() && !SPVFrame.isSubprojectTaskOpen(task)) {
            //expand task and linked file - load subproject if not loaded
            SPVFrame.spvFrame.addLinkedFile(task);
            ganttTableModel.expandCollapseTask(task.getUniqueId(), true);
        } else {
            ganttTableModel.expandCollapseTask(task.getUniqueId());
        }
        // Listeners are notified after the model change on both paths.
        ExpandCollapseManager.instance().fireExpandCollapse(task);

        return true;


    }

    public static void navigationHit(final GanttTableModel ganttTableModel, int modelRow, int modelColumn,
                                     final GanttGridMouseListener mouseListener, final String aFileName) {
        SteelJTask task = ganttTableModel.getTaskFromModelRow(modelRow);
        // Dispatch follows the column's type; types without a case do nothing.
        switch (SteelJColumn.getColumn(modelColumn).getType()) {
            case TASK: {
                mouseListener.navigationHit(task);
                break;
            }
            case RESOURCE_NAMES: {
                // Navigates with code 2 only when the string at task index 6 is non-empty.
                if (((String)task.get(6)).length() > 0) {
                    SPVFrame.navigate(2, task);
                }
                break;
            }
            case DATE: {
                Date date = (Date)ganttTableModel.getModelValueAt(modelRow, modelColumn);
                // A null date in the cell skips navigation; otherwise the view opens on a day-long
                // frame for that date.
                if (null != date)
                    SPVFrame.navigate(6, new DateDetailView.DateAndTimeFrame(date, DateDetailView.TimeFrames.DAY));
                break;
            }
            case HYPERLINK: {
                String address    = (String)task.get(186);
                String subAddress = (String)task.get(187);

                // A non-empty sub-address is appended after "#" to the address before opening it
                // together with the file name.
                if (subAddress != null && subAddress.length() >0) {
                    address += ("#" + subAddress);
                }

                SPVUtils.openUrl(address,aFileName);
                break;
            }
        }
    }

}
