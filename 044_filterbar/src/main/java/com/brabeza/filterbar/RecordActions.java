/*
 * Static handlers for clicks and actions on record table rows. handleRowClick acts only on model
 * column 1 and skips records whose value 7 equals the looked-up sentinel text. It adds marked
 * records that are not yet shown to AppContext.records, marks their row, and then fires the
 * Notifier. applyRecordAction picks a behavior from the kind of the column registered for the
 * clicked model column: run the handler, show resource usage, show a day's detail, or open a link.
 */
package com.brabeza.filterbar;

import java.util.Date;

import com.brabeza.ActionRegistry;
import com.brabeza.spv.SPVFrame;

public class RecordActions {

    /**
     * Built once at class load by XORing each char with a five-char key by position, in the same
     * way as Config.decodeStrings; handleRowClick compares against it through Constants.lookup.
     */
    private static final String sentinel;

    static {
        char[] chars = "".toCharArray();
        int len = chars.length;
        int i = 0;
        // a single character is decoded before the length check
        boolean decode = len <= 1;
        while (true) {
            if (decode) {
                chars[i] = (char)(chars[i] ^ "\023\016\051\011\023".charAt(i % 5));
                i++;
                decode = false;
                continue;
            }
            if (len <= i) {
                sentinel = new String(chars).intern();
                break;
            }
            decode = true;
        }
    }

    public static boolean handleRowClick(RowTable table, ColumnMapper cm, int row, int column) {
        // The view row and view column are converted to model indexes before the checks, so sorted
        // rows or moved columns do not change which record or column is tested.
        int modeRow = table.mapRow(row);
        int modelColumn = cm.convertColumnIndexToModel(column);
        if( 1 != modelColumn )
            return false;
        Callback rs = table.getRecord(modeRow);
        Object notesObj = rs.getValue( 7);
        if( notesObj.equals( Constants.lookup(sentinel)) ) return false;
        // Marked records that are already shown are not added again; like unmarked ones, they only
        // have their row mapped.
        if( rs.isMarked() && !AppContext.isShown(rs)) {
            AppContext.records.add(rs);
            table.markRow( rs.getIndex(), true);
            if( MainFrame.altFlow )
                table.mapRow( rs.getIndex());
        } else {
            table.mapRow( rs.getIndex());
        }
        // Fired for each record that passes the column and sentinel checks; returning true tells
        // the caller the click was handled.
        Notifier.getInstance().fire( rs);
        return true;
    }

    public static void applyRecordAction(RowTable table, int tableRow, int modelColumn, RecordHandler handler) {

        boolean result = MainFrame.altFlow;
        Callback rs = table.getRecord(tableRow);

        // Column kinds that ActionSwitchMap maps to 0 reach default and do nothing.
        switch (ActionSwitchMap.ordinals[ ActionRegistry.get(modelColumn).getKind().ordinal()]) {
            case 1:
                handler.handle(rs);
                // falls through to the next case when the flag is set
                if( !result )
                    return;
            case 2:
                // Stops when value 6 is an empty string.
                if (((String) rs.getValue( 6)).length() <= 0)
                    return;
                AppContext.show( SPVFrame.VIEW_RESOURCE_USAGE, rs);
                if( !result )
                    return;
            case 3:
                Date date = (Date) table.getCellValue( tableRow, modelColumn);
                if (null == date)
                    return;
                // Shows the detail view for the one-day span built from the cell's date.
                AppContext.show( SPVFrame.VIEW_DATE_DETAIL, new DateSpan(date, DateUnit.DAY));
                if( !result )
                    return;
            case 4:
                // Values 186 and 187 are joined with an empty separator, so "a" and "b" give "ab".
                // A null in either one stops here, and an empty result opens nothing.
                String url = (String)rs.getValue( 186);
                String urlPar = (String)rs.getValue( 187);
                if( null == url || null == urlPar )
                    return;
                String fullUrl = url;
                if( urlPar.length() > 0 )
                    fullUrl += "" + urlPar;
                if( fullUrl != null && fullUrl.length() > 0 )
                    GuiUtils.openUrl( fullUrl);
                break;
            default:
                return;
        }
    }
}
