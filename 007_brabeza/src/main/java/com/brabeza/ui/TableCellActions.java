/*
 * Handles clicks on cells of a task table. handleCellClick acts only on model column 1: it opens
 * and expands an item that has children and isn't already open, or else just toggles it, and
 * records the item in history. handleDateClick chooses a case from the column's cell type. When
 * ResultTablePanel.flag is nonzero, each case falls through into the next, so a single click can
 * render, switch views and validate.
 */
package com.brabeza.ui;

import java.util.Date;

import com.brabeza.ColumnInfo;
import com.brabeza.Item;
import com.brabeza.spv.UiHelper;

public class TableCellActions {
  private static final String strings;

  static {
    // The string constant is stored XOR-masked; undo the masking.
    char[] chars = "".toCharArray();
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 78;
          break;
        case 1:
          key = 104;
          break;
        case 2:
          key = 111;
          break;
        case 3:
          key = 36;
          break;
        default:
          key = 34;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    strings = new String(chars).intern();
  }

  public static boolean handleCellClick(final TaskTreeModel model, final TableOwner owner, final int displayRow, final int displayCol) {
    // Uses toggle's return value as the model row for the getTask lookup below.
    int row = model.toggle(displayRow);
    if (1 == owner.convertColumnIndexToModel(displayCol)) {
      Item item = model.getTask(row);
      // When field 7 matches the localized message, the click isn't consumed. Field 7 must be
      // non-null.
      if (item.getField(7).equals(Messages.getMessage(strings))) return false;
      if (item.hasChildren() && !MainWindow.isOpened(item)) {
        MainWindow.instance.openDocument(item);
        model.setExpanded(item.getId(), true);
        // When the flag is nonzero, the freshly expanded item is toggled once more.
        if (ResultTablePanel.flag != 0)model.toggle(item.getId());
      }
      else {
        model.toggle(item.getId());
      }
      ItemHistory.getInstance().record(item);
      return true;
    }
    return false;
  }

  public static void handleDateClick(final TaskTreeModel model, final int row, final int displayCol, final GridMouseListener renderer, final String windowName) {
    int flag = ResultTablePanel.flag;
    Item item = model.getTask(row);
    ColumnInfo columnInfo = ColumnInfo.forIndex(displayCol);
    // ordinalMap turns the column type's enum ordinal into cases 1 to 4; any other value returns
    // without action.
    switch (CellTypeMap.ordinalMap[columnInfo.getType().ordinal()]) {
      case 1:
        renderer.render(item);
        if (flag == 0)return;
      case 2:
        // If field 6 is empty, the method returns here even when the flag is set, so the later
        // cases never run.
        if (((String) item.getField(6)).length() > 0) {
          MainWindow.switchView(2, item);
          if (flag == 0)return;
        }
        else return;
      case 3:
        Date date = (Date) model.formatCell(row, displayCol);
        if (null == date)return;
        MainWindow.switchView(6, new DateValue(date, DateUnit.DAY));
        if (flag == 0)return;
      case 4:
        String vendorCode = (String) item.getField(186);
        String area = (String) item.getField(187);
        if (area != null && area.length() > 0) {
          // Appends the area after the separator literal only when the area is non-null and
          // non-empty.
          vendorCode += "" + area;
        }
        UiHelper.validateWithFallback(vendorCode, windowName);
        break;
      default:
        return;
    }
  }
}
