/*
 * Static helpers that react to clicks in a record table. handleRowAction looks up the action type
 * of the clicked column. For task, resource-name, date and hyperlink columns, it hands the row's
 * record or cell value to the handler, the application state, or the system handler.
 * removeRowIfMatch maps view coordinates to model coordinates. For clicks on model column 1, it
 * excludes the row's record id from the model unless the row's column-7 mark equals a fixed label.
 */
package com.brabeza.desktop;

import java.util.Date;

public class RowActions {
    private static final String label = new String("").intern();

    /**
     * <p>Performs the action bound to the clicked column on the row's record.</p>
     *
     */
    public static void handleRowAction(RecordTableModel dataModel,
                                       int modelRow, int modelColumn,
                                       RecordHandler handler) {
        boolean flag = MainWindow.flag;
        // The record is fetched once before dispatch, so every branch works on the clicked model
        // row.
        com.brabeza.Record record = dataModel.getRecord(modelRow);

        // when the flag is set, each action falls through to the next one
        switch (com.brabeza.Columns.forIndex(modelColumn).getActionType()) {
            case TASK: {
                handler.add(record);
                if (!flag) {
                    return;
                }
            }
            case RESOURCE_NAMES: {
                // Field 6 must be a non-null String. When it is empty, nothing is posted.
                if (((String) record.getField(6)).length() <= 0) {
                    return;
                }
                AppState.postAction(2, record);
                if (!flag) {
                    return;
                }
            }
            case DATE: {
                Date date = (Date) dataModel.getCellValue(modelRow, modelColumn);
                // A cell with no date ends the handling. Otherwise a period of unit DAY built from
                // the date is posted as action 6.
                if (null == date) {
                    return;
                }
                AppState.postAction(6, new DatePeriod(date, DateUnit.DAY));
                if (!flag) {
                    return;
                }
            }
            case HYPERLINK: {
                // Fields 186 and 187 must be Strings. If either is null, nothing is opened.
                String last = (String) record.getField(186);
                String first = (String) record.getField(187);
                if (last != null && first != null) {
                    StringBuffer buf = new StringBuffer();
                    buf.append(last);
                    if (first.length() > 0) {
                        buf.append("");
                        buf.append(first);
                    }
                    String name = buf.toString();
                    if (name != null && name.length() > 0) {
                        AppSupport.openWithSystemHandler(name);
                    }
                }
                break;
            }
            // Any other action type ignores the click.
            default:
                break;
        }
    }

    public static boolean removeRowIfMatch(RecordTableModel dataModel,
                                           DataTable table,
                                           int viewRow,
                                           int viewColumn) {
        // The row goes through the model's own mapping and the column through the table's, so
        // sorting or reordering columns in the view does not change which cell is checked.
        int modelRow = dataModel.toModelRow(viewRow);
        int modelColumn = table.convertColumnIndexToModel(viewColumn);

        if (1 != modelColumn) {
            return false;
        }

        // Column 7 must hold a non-null String. A mark equal to the decoded label keeps the row
        // and makes the method return false.
        String bMark = (String) dataModel.getCellValue(modelRow, 7);
        if (bMark.equals(StringDecoder.decode(label))) {
            return false;
        }
        com.brabeza.Record rdoc = dataModel.getRecord(modelRow);
        // True is returned for every column-1 click that passes the label check, even when no
        // record exists to exclude.
        if (null != rdoc) {
            dataModel.excludeId(rdoc.getId());
        }
        return true;
    }
}
