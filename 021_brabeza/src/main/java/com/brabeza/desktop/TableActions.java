/*
 * Handles clicks and activations on rows of an item table. handleRowClick acts only on model
 * column 1 and skips items whose field 7 equals a decoded lookup key. Otherwise it updates the row
 * model according to whether the item is new and already open, then notifies ChangeNotifier.
 * openTarget picks an action from the column through ActionResolver. It runs only that action, or,
 * when AnnotationController.enabled is set, falls through into the cases that follow.
 */
package com.brabeza.desktop;

import java.util.Date;

import com.brabeza.ActionResolver;
import com.brabeza.Item;

public class TableActions {
  private static final String lookupKey = xorDecode("".toCharArray());

  public static boolean handleRowClick(RowTableModel pTableModel, ColumnTable pTable, int pRow, int pColumn) {
    // The view index pRow is mapped to the model's index before the item is fetched.
    int realRow = pTableModel.getModelRow(pRow);
    // only clicks on model column 1 are handled here
    if (1!=pTable.convertColumnIndexToModel(pColumn))
      return false;

    Item curItem = pTableModel.getItem(realRow);

    // A match leaves the click unhandled, so no row update and no change notification take place.
    if (curItem.getField(7).equals(StringDecoder.decode(lookupKey)))
    {
        return false;
    }

    if (curItem.isNew()) {
      // A new item that is not yet open is tracked and marked in the model first, and its row is
      // refreshed only when annotations are enabled. A new item that is already open just gets its
      // row refreshed.
      if (!SPVFrame.isOpen(curItem)) {
        SPVFrame.itemTracker.track(curItem);
        pTableModel.markItem(curItem.getId(), true);
        if (AnnotationController.enabled) pTableModel.updateItem(curItem.getId());
      } else {
        pTableModel.updateItem(curItem.getId());
      }
    }
    else {
      pTableModel.updateItem(curItem.getId());
    }

    // Reached for every click that was handled, whichever branch updated the model.
    ChangeNotifier.getInstance().itemChanged(curItem);
    return true;
  }

  public static void openTarget(RowTableModel pTableModel, int pRow, int pColumn,
      RowActionHandler rowActionHandler, String pInputValue) {
    // when set, each handled action falls through to the next one
    boolean chain = AnnotationController.enabled;
    Item curItem = pTableModel.getItem(pRow);
    // With chain false, only the matching case runs. With chain true, a TASK action also runs the
    // RESOURCE_NAMES, DATE and HYPERLINK cases in turn.
    switch (ActionResolver.forColumn(pColumn).getAction()) {
      case TASK:	// VIEW MESSAGE
        rowActionHandler.viewItem(curItem);
        if (!chain) break;
      case RESOURCE_NAMES: 	// OPEN URL IN BROWSER
        String curString = (String) curItem.getField(6);
        // An empty field 6 returns at once, which also stops any chaining into the cases below.
        if (curString.length() > 0) {
          SPVFrame.showView(2, curItem);
        }
        else {
          return;
        }
        if (!chain) break;
      case DATE: {// DATE RANGE SEARCH
        Date curDate = (Date) pTableModel.getCellValue(pRow, pColumn);
        // A null cell value returns the same way. Otherwise view 6 opens with a one-day range
        // starting at that date.
        if (null != curDate)
          SPVFrame.showView(6, new DateRange(curDate, TimeUnit.DAY));
        else
          return;
        if (!chain) break;
      }
      case HYPERLINK: {// PHONE CALL
        String curStringLeft = (String) curItem.getField(186);
        String curStringRight = (String) curItem.getField(187);
        // The right part is appended only when it is present and non-empty; the left part is
        // always dialed.
        if (null != curStringRight && curStringRight.length() > 0)
          curStringLeft = curStringLeft + "" + curStringRight;

        AppEnvironment.dial(curStringLeft, pInputValue);
        // The last case, so the chain ends here in every mode.
        break;
      }
    }
  }

  // strings are stored XOR-scrambled with a five-value key
  private static String xorDecode(char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0: key = 105; break;
        // The key cycles through five values by index mod 5; for example, index 8 uses 104.
        case 1: key = 101; break;
        case 2: key = 104; break;
        case 3: key = 104; break;
        default: key = 77; break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
