/*
 * Handles clicks and copy actions on report table cells. toggleSelection reacts to clicks in model
 * column 1 by opening the row's account and marking it selected. copyCell dispatches on the
 * column's field type: it either hands the account to an ActionHandler, switches the application
 * view to the account or to a one-day date range, or validates a reference string. Both methods
 * convert the row through ReportTableModel before reading the Account, and both read shared state
 * through AppConfig and ViewFlags.
 */
package com.brabeza.view;

import com.brabeza.Account;
import com.brabeza.FieldRegistry;
import java.util.Date;

public class CellActions {

    /**
     * Localizer key used in toggleSelection; rows whose field 7 equals its localized text are left
     * untouched.
     */
    private static final String strings;

    // decodes the obfuscated string constant
    static {
        char[] c = "".toCharArray();
        // Each char is XORed with a key chosen by its position modulo 5, so the key pattern
        // repeats every five characters; intern() makes equal results share one instance.
        for (int i = 0; i < c.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 92;
            }
            c[i] = (char) (c[i] ^ key);
        }
        strings = new String(c).intern();
    }

    /**
     * Toggle selection of the row on table click
     *
     * @param pModel the report table model
     * @param pTable the data table
     * @param row clicked row
     * @param column clicked column
     * @return true if event was consumed
     */
    public static boolean toggleSelection(ReportTableModel pModel, DataTable pTable, int row, int column) {
        // row is a view index; converting it first keeps the lookup correct when the view order
        // differs from the model order.
        int modelRow = pModel.viewToModel(row);
        // Only clicks in model column 1 are handled; for any other column false is returned so the
        // caller can treat the event normally.
        if (1 != pTable.convertColumnIndexToModel(column)) {
            return false;
        }
        Account account = pModel.rowAt(modelRow);
        if (account.getField(7).equals(Localizer.getString(strings))) {
            return false;
        }

        // An account that can be toggled and is not yet opened is opened and selected; otherwise
        // only viewToModel is called with its id. In both cases listeners are notified and the
        // event counts as consumed.
        if (account.isToggleable() && !AppConfig.isOpened(account)) {
            AppConfig.instance.openDocument(account);
            pModel.setSelected(account.getId(), true);
            if (ViewFlags.enabled) {
                pModel.viewToModel(account.getId());
            }
        } else {
            pModel.viewToModel(account.getId());
        }
        Notifier.getInstance().notifyChanged(account);
        return true;
    }

    /**
     * CellTypeMap picks the branch from the column's field type. Case 1 passes the account to
     * handler. Case 2 needs a non-empty field 6 and then switches to view 2. Case 3 reads the cell
     * as a Date and shows a one-day range in view 6. Case 4 builds a reference from fields 186 and
     * 187. Any other case returns. When ViewFlags.enabled is true, branches fall through into the
     * following steps instead of returning.
     */
    public static void copyCell(ReportTableModel pModel, int modelRow, int column, ActionHandler handler, String pScriptText) {
        boolean originalFlag = ViewFlags.enabled;
        Account acct = pModel.rowAt(modelRow);
        // The labelled blocks route the cases: break dateCell jumps to the date step, and break
        // textCell jumps to the reference step.
        textCell: {
            dateCell: {
                switch (CellTypeMap.map[FieldRegistry.find(column).getFieldType().ordinal()]) {
                    case 1:
                        handler.handleAccount(acct);
                        if (originalFlag)
                            break;
                        return;

                    case 2:
                        break;

                    case 3:
                        break dateCell;

                    case 4:
                        break textCell;

                    default:
                        return;
                }
                // An empty field 6 leaves nothing to show, so the view is not switched.
                if (((String)acct.getField(6)).length() <= 0) {
                    return;
                }
                AppConfig.switchView(2, acct);
                if (!originalFlag)
                    return;
            }
            // A null cell ends the action without switching the view.
            Date date = (Date) pModel.getCellValue(modelRow, column);
            if (null == date)
                return;
            AppConfig.switchView(6, new DateRange(date, TimeUnit.DAY));
            if (!originalFlag)
                return;
        }
        String reference = (String) acct.getField(186);
        String name = (String) acct.getField(187);
        // The name is appended only when it is present and non-empty; otherwise the reference is
        // used alone.
        if (null != name && name.length() > 0) {
            reference = reference + "" + name;
        }
        FontUtil.validateWithFallback(reference, pScriptText);
    }
}
