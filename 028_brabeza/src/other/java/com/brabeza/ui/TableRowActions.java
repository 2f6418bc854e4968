package com.brabeza.ui;

import java.util.Date;

import com.brabeza.ActionResolver;
import com.brabeza.Callback;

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

  public static boolean performCellAction(EntryTableModel2 tableModel, SortedTable table, int row, int col) {
    row = tableModel.toModelRow(row);
    if ((1) != (table.convertColumnIndexToModel(col))) return false;
    Callback callback = tableModel.getEntry(row);
    if (callback.getField(7).equals(Messages.lookupText(label))) {
      return false;
    }
    if (callback.isToggleable() && !Application.isAllowed(callback)) {
      Application.handler.handle(callback);
      tableModel.setSelectedState(callback.getKey(), true);
      if (Settings.debugEnabled) {
        tableModel.deselect(callback.getKey());
      }
    } else {
      tableModel.deselect(callback.getKey());
    }
    Notifier.getInstance().notify(callback);
    return true;
  }

  public static void performRowAction(EntryTableModel2 tableModel, int row, int col,
                                      SelectionHandler handler, String hint) {
    boolean debug = Settings.debugEnabled;
    Callback callback = tableModel.getEntry(row);
    String aiport;
    Date date;
    switch (ActionResolver.resolve(col).getKind()) {
      case MAPLINK:
        handler.handle(callback);
        if (!debug) {
          return;
        }
      case BROWSE:
        String mapPath = (String) callback.getField(6);
        if (mapPath.length() <= 0) {
          return;
        }
        Application.dispatch(2, callback);
        if (!debug) {
          return;
        }
      case WINDOW:
        date = (Date) tableModel.lookupValue(row, col);
        if (null == date ) {
          return;
        }
        Application.dispatch(6, new DateRange(date, TimeUnit.DAY));
        if (!debug) {
          return;
        }
      case ONLINE:
        aiport = (String) callback.getField(186);
        String code = (String) callback.getField(187);
        if (null != code && code.length() > 0) {
          aiport += "" + code;
        }
        AppEnvironment.verifyKeyWithRetry(aiport, hint);
      default:
    }
  }
}
