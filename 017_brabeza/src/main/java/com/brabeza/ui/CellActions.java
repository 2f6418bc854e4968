/*
 * Handles clicks and actions on cells of the entry table, reading accounts from the same
 * EntryTableModel. handleCellClick reacts only to model column 1. The first time it opens the
 * account's details in the main frame; otherwise it reselects the row, and either way it records
 * the account in the item history. handleCellAction looks up the action type of the column's
 * field, then renders a dialog, dispatches a frame event carrying the account or a date, or checks
 * a file path built from two account values.
 */
package com.brabeza.ui;

import java.util.Date;

import com.brabeza.Account;
import com.brabeza.FieldRegistry;

public class CellActions {
    public static boolean handleCellClick(EntryTableModel model, DataTable t, int row, int col) {
        int mrow = model.selectRow(row);

        // View and model column indexes can differ, so the check runs on the model index; model
        // column 1 is the column DataTable records as its key column.
        int mcol = t.convertColumnIndexToModel(col);
        if (1 != mcol)
            return false;

        Account a = model.getEntry(mrow);
        // An account whose value 7 equals the localized excludedLabel message is ignored, and the
        // click reports false.
        if (a.getValue(7).equals(Messages.getMessage(excludedLabel))) {
            return false;
        }

        // Details are shown only once per account; later clicks just reselect the row by account
        // id.
        if (a.hasDetails() && !SPVFrame.isShown(a)) {
            SPVFrame.instance.showAccount(a);
            model.setShown(a.getId(), true);
        } else {
            model.selectRow(a.getId());
        }

        ItemHistory.getInstance().record(a);
        return true;
    }

    public static void handleCellAction(EntryTableModel model, int row, int col, GridMouseListener dlg, String anchor) {
        Account act = model.getEntry(row);
        // Action types not listed here fall to default and do nothing.
        switch (FieldRegistry.getField(col).getAction()) {
            case TASK:
                dlg.render(act);
                break;

            case RESOURCE_NAMES: {
                String p = (String) act.getValue(6);
                if (p.length() > 0)
                    SPVFrame.dispatch(2, act);
            }
            break;

            case DATE: {
                Date d = (Date) model.getCellValue(row, col);
                // An empty date cell dispatches nothing.
                if (null == d)
                    return;
                InitParams ip = new InitParams(d, Period.DAY);
                SPVFrame.dispatch(6, ip);
            }
            break;

            case HYPERLINK: {
                String dir1 = (String) act.getValue(186);
                String dir2 = (String) act.getValue(187);
                // The second value is appended only when it is non-null and non-empty; otherwise
                // dir1 is used alone.
                if (null != dir2 && dir2.length() > 0)
                    dir1 = dir1 + "" + dir2;
                FileIO.checkFileWithFallback(dir1, anchor);
            }
            break;

            default:
                break;
        }
    }

    private final static String excludedLabel = decode("");

    // Literals are stored XOR-encoded with a five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key is picked by position: index 7 uses 7 % 5 = 2, the third key. Interning
            // makes equal results share one instance.
            switch (i % 5) {
                case 0:
                    key = 23;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 17;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
