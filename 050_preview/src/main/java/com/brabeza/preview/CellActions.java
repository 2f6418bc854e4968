package com.brabeza.preview;

import java.util.Date;

import com.brabeza.Contract;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.datedetail.DateDetailView;
import com.brabeza.steelj.SteelJColumn;
import com.brabeza.steelj.SteelJViewColumn;

/**
 * What a click on a cell of a task table does, as in the main program's Gantt grid
 * (GanttEventHandlerUtils.navigationHit): a task cell opens the task detail, a resource names
 * cell the resource usage, a date cell the date detail, a hyperlink cell the link.
 */
public class CellActions {

    private CellActions() {
    }

    /**
     * Acts on a click on the cell of the model row and SteelJ column; target is the browser
     * window a link opens in.
     */
    public static void activate(DataModel model, int row, int column, TableController host, String target) {
        SteelJColumn steeljColumn = SteelJColumn.getColumn(column);
        if (!SteelJViewColumn.isColumnTypeNavigable(steeljColumn)) {
            return;
        }
        Contract task = model.getEntry(row);
        switch (steeljColumn.getType()) {
            case TASK:
                host.selectRow((Integer) task.check(181), true);
                SPVFrame.navigate(SPVFrame.VIEW_TASK_DETAIL, task);
                break;
            case RESOURCE_NAMES:
                Object resources = task.check(6);
                if (null != resources && resources.toString().length() > 0) {
                    SPVFrame.navigate(SPVFrame.VIEW_RESOURCE_USAGE, task);
                }
                break;
            case DATE:
                Object date = model.getField(row, column);
                if (date instanceof Date) {
                    SPVFrame.navigate(SPVFrame.VIEW_DATE_DETAIL,
                            new DateDetailView.DateAndTimeFrame((Date) date, DateDetailView.TimeFrames.DAY));
                }
                break;
            case HYPERLINK:
                String link = (String) task.check(186);
                String sublink = (String) task.check(187);
                if (null != sublink && sublink.length() > 0) {
                    link = link + "#" + sublink;
                }
                SPVUtils.openUrl(link, target);
                break;
            default:
                break;
        }
    }

    /** Whether the cell of the view row and column is the expand/collapse icon of a summary task. */
    public static boolean isIconClick(DataModel model, DataTable table, int viewRow, int viewColumn) {
        if (viewRow < 0 || viewColumn < 0) {
            return false;
        }
        Object identifier = table.getColumnModel().getColumn(viewColumn).getIdentifier();
        return table.getIconColumnId().equals(identifier)
                && Boolean.TRUE.equals(model.getField(model.toModelRow(viewRow), 7));
    }
}
