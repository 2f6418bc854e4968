/*
 * Converts view coordinates to model coordinates and decides whether an edit of a task table cell
 * is accepted, and routes an action on a cell by the kind of its column. tryApplyEdit accepts only
 * model column 1 and refuses rows whose column 7 text equals the decoded key. On acceptance it
 * copies column 10 into the model's text. handleCellAction reads TablePanel.state once: when it is
 * 0 each case returns after its own work, otherwise control falls through into the cases below it.
 */
package com.brabeza.filter;

import java.util.Date;

import com.brabeza.ColumnKind;
import com.brabeza.Target;
import com.brabeza.spv.SPVFrame;

public class CellEditRules {
    private static String key = null;

    static {
        // Each character is XORed with a mask picked by its position modulo 5, and the interned
        // result is kept for Config2.decode to turn into the comparison text.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 60;
                    break;
                case 1:
                    mask = 116;
                    break;
                case 2:
                    mask = 119;
                    break;
                case 3:
                    mask = 72;
                    break;
                default:
                    mask = 86;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        key = new String(chars).intern();
    }

    public static final boolean tryApplyEdit(TaskTableModel model, TaskTable table, int rowIndex, int columnIndex) {
        // The row and column are both mapped to model indexes first, so sorting or moving columns
        // in the view does not change which cell is tested.
        rowIndex = model.toModelRow(rowIndex);
        columnIndex = table.convertColumnIndexToModel(columnIndex);
        if (1 != columnIndex) return false;
        // Column 7 must hold a String, because of the cast and the equals call on it.
        if (((String) model.getCellValue(rowIndex, 7)).equals(Config2.decode(key)))
            return false;
        // Returning true tells the caller the edit went through, after column 10's text has been
        // handed to the model.
        model.setText((String) model.getCellValue(rowIndex, 10));
        return true;
    }

    public static void handleCellAction(TaskTableModel model, int rowIndex, int columnIndex, CellAction action) {
        int flag = TablePanel.state;
        Target target = model.getTarget(rowIndex);
        // Only kinds 1, 4, 2 and 6 do anything, and every other kind returns at once.
        int columnKind = ColumnKind.kindOf(columnIndex);
        switch (columnKind) {
            case 1:
                action.perform(target);
                if (flag == 0) return;
            // Reached directly for kind 4, or from case 1 when the state is non-zero.
            case 4:
                MainWindow.dispatch(SPVFrame.VIEW_RESOURCE_USAGE, target);
                if (flag == 0) return;
            case 2:
                // The cell at this row and column must hold a Date for the cast to succeed.
                Date date = (Date) model.getCellValue(rowIndex, columnIndex);
                MainWindow.dispatch(SPVFrame.VIEW_DATE_DETAIL, new DateRequest(date, 0));
                if (flag == 0) return;
            case 6:
                String dir = null, name = null;
                dir = (String) target.get(186);
                name = (String) target.get(187);
                // Both target properties 186 and 187 must be present, otherwise nothing is opened.
                if (null == dir || null == name) break;
                String path = dir;
                if (null != name && name.length() > 0)
                    path = path + "" + name;
                // A path is opened only when it is non-empty.
                if (null != path && path.length() > 0)
                    MainWindow.openPath(path);
                break;
            default:
                return;
        }
    }
}
