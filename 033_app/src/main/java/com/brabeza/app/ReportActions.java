package com.brabeza.app;

import java.util.Date;

import com.brabeza.ColumnDefs;
import com.brabeza.Row;

/**
 * Handlers for clicks on cells of the report table.
 * <p>
 * Dispatches different logic depending on the kind of the clicked column.
 */
public class ReportActions {

    /**
     * Key whose looked-up value is compared against a row's value 7.
     */
    private static final String reportKey;

    // XOR-decodes the stored key
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 61;
                    break;
                default:
                    key = 59;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        reportKey = new String(chars).intern();
    }

    /**
     * Handles a click on a cell of the report table.
     * Only clicks on model column 1 are handled; they pass the row's value 10 to the table model.
     *
     * @param tableModel             the data model providing the row values
     * @param columnModel            the table showing the model
     * @param dragColumnSourceIndex  view row index of the clicked cell
     * @param dragColumnTargetIndex  view column index of the clicked cell
     * @return true if the click was handled, false otherwise
     **/
    public static boolean handleColumnEdit(RecordTableModel tableModel, ReportTable columnModel, int dragColumnSourceIndex, int dragColumnTargetIndex) {

        // Convert the view row index into the model row index.
        int modelRow = tableModel.getModelRow(dragColumnSourceIndex);

        // Only model column 1 is handled.
        int modelIndex = columnModel.convertColumnIndexToModel(dragColumnTargetIndex);
        if (1 != modelIndex) {
            return false;
        }

        // Rows whose value 7 matches the looked-up key are not handled.
        String columnId = (String) tableModel.getRowValue(modelRow, 7);
        if (columnId.equals(StringDecoder.decode(reportKey))) {
            return false;
        }

        // Pass the row's value 10 on to the table model.
        String s = (String) tableModel.getRowValue(modelRow, 10);
        tableModel.hideFilter(s);

        // Indicate to caller that the click was handled.
        return true;
    }

    /**
     * Called when user clicks on a cell.
     * Looks up the kind of the column and executes the corresponding logic.
     *
     * @param tableModel table model holding row data
     * @param row        selected row index
     * @param col        selected column index
     * @param handler    callback that receives the row for columns of the first kind
     */
    public static void dispatchRowAction(RecordTableModel tableModel, int row, int col, RowHandler handler) {
        Row rowObj = tableModel.getRow(row);
        switch (ColumnDefs.get(col).getKind()) {

            // fire action 2 for the row if its value 6 is not empty
            case RESOURCE_NAMES:
                String attach = (String) rowObj.get(6);
                if (attach.length() <= 0)
                    break; // nothing to do
                AppState.fireAction(2, rowObj);
                break;

            case TASK:
                handler.handleRow(rowObj);
                break;

            case DATE:
                Date time = (Date) tableModel.getRowValue(row, col);
                if (null == time)
                    break; // no time
                AppState.fireAction(6, new DateFilter(time, Period.DAY));
                break;

            case HYPERLINK:
                String refUrl = (String) rowObj.get(186);
                String refId = (String) rowObj.get(187);
                if ((null == refUrl) || (null == refId)) {
                    break; // no reference available
                }
                if (refId.length() > 0) {
                    refUrl += refId;
                }
                if ((null == refUrl) || (refUrl.length() <= 0)) {
                    break; // no reference available
                }
                // open the joined reference
                AppUtils.openBrowser(refUrl);
                break;
        }
    }
}

//end of file
