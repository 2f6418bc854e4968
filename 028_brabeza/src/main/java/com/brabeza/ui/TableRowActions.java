/*
 * Static handlers run when a task table cell or row is acted on. performCellAction works only on
 * model column 1: it skips rows whose field 7 equals a looked-up message text, then toggles or
 * clears the row's selection and records the row in ItemHistory. performRowAction chooses an
 * action from the kind ActionResolver gives the column.
 */
package com.brabeza.ui;

import java.util.Date;

import com.brabeza.ActionResolver;
import com.brabeza.Account;

public class TableRowActions {
  private static final String label = decode("");

  // Masks each char with a repeating five-value key
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      switch (i % 5) {
        case 0: chars[i] ^= 66; break;
        case 1: chars[i] ^= 14; break;
        case 2: chars[i] ^= 49; break;
        case 3: chars[i] ^= 72; break;
        default: chars[i] ^= 27;
      }
    }
    return new String(chars).intern();
  }

  /**
   * The view row is turned into a model row first, while the column is compared as a model index.
   * A returned false means the click was not handled here; a null field 7 throws
   * NullPointerException.
   */
  public static boolean performCellAction(TaskTableModel tableModel, DataTable table, int row, int col) {
    row = tableModel.toModelRow(row);
    if ((1) != (table.convertColumnIndexToModel(col))) return false;
    Account callback = tableModel.rowAt(row);
    if (callback.getField(7).equals(Messages.lookupText(label))) {
      return false;
    }
    // A toggleable row that Application does not allow is passed to the handler and marked
    // selected; with Settings.debugEnabled set it is then deselected again.
    if (callback.isToggleable() && !Application.isAllowed(callback)) {
      Application.handler.handle(callback);
      tableModel.setRowSelected(callback.getKey(), true);
      if (Settings.debugEnabled) {
        tableModel.deselect(callback.getKey());
      }
    } else {
      tableModel.deselect(callback.getKey());
    }
    ItemHistory.getInstance().record(callback);
    return true;
  }

  /**
   * The row is used as given, without the view-to-model conversion. With Settings.debugEnabled
   * false each case returns after its action; with it true, control falls through into the
   * following cases in order.
   */
  public static void performRowAction(TaskTableModel tableModel, int row, int col,
                                      GridMouseListener handler, String hint) {
    boolean debug = Settings.debugEnabled;
    Account callback = tableModel.rowAt(row);
    String aiport;
    Date date;
    switch (ActionResolver.resolve(col).getKind()) {
      case TASK:
        handler.render(callback);
        if (!debug) {
          return;
        }
      case RESOURCE_NAMES:
        String mapPath = (String) callback.getField(6);
        // An empty field 6 ends the call before any dispatch; a null one throws
        // NullPointerException.
        if (mapPath.length() <= 0) {
          return;
        }
        Application.dispatch(2, callback);
        if (!debug) {
          return;
        }
      case DATE:
        date = (Date) tableModel.getCellValue(row, col);
        if (null == date ) {
          return;
        }
        Application.dispatch(6, new InitParams(date, Period.DAY));
        if (!debug) {
          return;
        }
      case HYPERLINK:
        aiport = (String) callback.getField(186);
        String code = (String) callback.getField(187);
        // A non-empty field 187 is appended to field 186 before verification.
        if (null != code && code.length() > 0) {
          aiport += "" + code;
        }
        AppEnvironment.verifyKeyWithRetry(aiport, hint);
      default:
    }
  }
}
