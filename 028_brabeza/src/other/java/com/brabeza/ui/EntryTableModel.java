/*
 * Read-only Swing table model of log entries, each followed by its child records. All state is
 * static, so every instance shares the rows, columns, selection and host. setSource must run
 * before rebuildRows or any row query, since it fills entries and columnsList. Two row layouts
 * exist: a full layout holding every group and all its children, used by rowFlags, selection and
 * getObjectAt, and a visible layout, used by getRowCount, getRowObject and getValueAt, that adds
 * children only for groups whose isExpanded() is false. indexOfSelected maps the selection from
 * the first to the second.
 */
package com.brabeza.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import com.brabeza.Callback;
import com.brabeza.ChildRecord;
import com.brabeza.DataSource;
import com.brabeza.LogRecord;

public class EntryTableModel
extends DefaultTableModel
implements RowSource
{
  private static LinkedList columnsList = null;
  /**
   * One group per kept entry, in entries order.
   */
  private static LinkedList<RowGroup> rows = new LinkedList<>();
  private static LinkedList<LogRecord> entries = null;
  private static Vector<ColumnDef> columns = null;
  /**
   * Set by rebuildRows and toggleGroup, cleared by getRowCount.
   */
  private static boolean dirty = false;
  private static TableHost host = null;
  /**
   * One flag per full-layout position: FALSE for a group row and TRUE for a child row that may be
   * selected.
   */
  private static Vector<Boolean> rowFlags = null;
  /**
   * Full-layout position of the selected child, or -1 for none.
   */
  private static int selectedRow = -1;
  public static boolean abortFlag;
  private static final String errorText = decode("");

  /**
   * Because host is static, the most recently built model's host gets every refresh call.
   */
  public EntryTableModel(TableHost tableHost) {
    super();
    initColumns();
    host = tableHost;
  }

  // Masks each char with a repeating five-value key
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      switch (i % 5) {
        case 0: chars[i] ^= 97; break;
        case 1: chars[i] ^= 2; break;
        case 2: chars[i] ^= 111; break;
        case 3: chars[i] ^= 46; break;
        default: chars[i] ^= 47;
      }
    }
    return new String(chars).intern();
  }

  /**
   * Of the four slots, slot 3 is never added, so three columns result: widths 25, 400 and 60, with
   * the last two aligned 2. When display state is 1 the widths are scaled: scale 1.5 gives 37, 600
   * and 90. With abortFlag set no column is added.
   */
  private void initColumns() {
    boolean flag = abortFlag;
    columns = new Vector<>(4);
    for (int colIdx = 0; colIdx < 4; colIdx++) {
      boolean include = true;
      int width = 60;
      int align = 4;
      switch (colIdx) {
        case 0: {
          width = 25;
          if (flag) { include = false; }
          break;
        }
        case 1: {
          width = 400;
          align = 2;
          if (flag) { include = false; }
          break;
        }
        case 2: {
          align = 2;
          if (flag) { include = false; }
          break;
        }
        default: {
          include = false;
        }
      }
      if (include) {
        if (AppEnvironment.getDisplayState() == 1) {
          width = (int) (width * AppEnvironment.getScale());
        }
        columns.add(new ColumnDef(ColumnDef.labels[colIdx], width, align, colIdx));
      }
      if (flag) { break; }
    }
  }

  /**
   * Takes the child records from the source and the entries from the application state, then
   * groups them.
   */
  @SuppressWarnings("unchecked")
  public void setSource(DataSource dataSource, Vector keys) {
    columnsList = dataSource.getRecords();
    entries = Application.getState().getEntries();
    rebuildRows(keys);
  }

  @SuppressWarnings("unchecked")
  public void rebuildRows(Vector keys) {
    boolean flag = abortFlag;
    rows.clear();
    rowFlags = new Vector<>();
    ListIterator entryIter = entries.listIterator();
    while (entryIter.hasNext()) {
      LogRecord logRecord = (LogRecord) entryIter.next();
      if (flag) return;
      if (null == keys || keys.contains(logRecord.getId())) {
        RowGroup group = new RowGroup(this, logRecord);
        rowFlags.add(Boolean.FALSE);
        ListIterator colIter = columnsList.listIterator();
        while (colIter.hasNext()) {
          ChildRecord childRecord = (ChildRecord) colIter.next();
          boolean matches = childRecord.getParent().getId().equals(logRecord.getId());
          if (flag) break;
          if (matches) {
            group.addChild(childRecord);
            rowFlags.add(Boolean.TRUE);
          }
          if (flag) break;
        }
        rows.add(group);
      }
      if (flag) break;
    }
    dirty = true;
  }

  /**
   * Counts a group's children only when it is not expanded. With group A holding two children
   * before group B: pos 0 gives A's id, 1 and 2 give null, 3 gives B's id.
   */
  public Integer getKeyAt(int pos) {
    boolean flag = abortFlag;
    int idx = 0;
    ListIterator iter = rows.listIterator();
    while (iter.hasNext()) {
      RowGroup group = (RowGroup) iter.next();
      if (idx++ == pos) {
        return group.getRecord().getId();
      }
      if (!group.isExpanded()) {
        idx += group.getChildren().size();
        if (pos < idx) return null;
      }
      if (flag) break;
    }
    return null;
  }

  /**
   * Reports the first group whose id matches; an unknown key gives false.
   */
  public boolean isGroupExpanded(Integer key) {
    boolean flag = abortFlag;
    ListIterator iter = rows.listIterator();
    while (iter.hasNext()) {
      RowGroup group = (RowGroup) iter.next();
      boolean matches = group.getRecord().getId().equals(key);
      if (flag) return matches;
      if (matches) return group.isExpanded();
      if (flag) break;
    }
    return false;
  }

  /**
   * Non-child objects are ignored; a child not found in the full layout is logged with errorText.
   */
  public void selectItem(Object obj) {
    if (obj instanceof ChildRecord) {
      int pos = indexOfItem((ChildRecord) obj);
      if (pos > -1) {
        selectedRow = pos;
        if (!abortFlag) return;
      }
      Logger.error(errorText);
    }
  }

  /**
   * After the increment, idx is the full-layout position of the group's first child, so the loop
   * rewrites exactly that group's child flags. Selection then moves to the next selectable row and
   * the host is asked to refresh; an unknown key changes nothing.
   */
  public void toggleGroup(Integer key) {
    boolean flag = abortFlag;
    int idx = 0;
    ListIterator iter = rows.listIterator();
    while (iter.hasNext()) {
      RowGroup group = (RowGroup) iter.next();
      idx++;
      int childCount = group.getChildren().size();
      if (group.getRecord().getId().equals(key)) {
        boolean expand = !group.isExpanded();
        group.setExpanded(expand);
        for (int i = idx; i < idx + childCount; i++) {
          if (flag) return;
          rowFlags.setElementAt(expand ? Boolean.FALSE : Boolean.TRUE, i);
          if (flag) break;
        }
        dirty = true;
        setSelectedRow(findNextSelectable());
        host.refresh();
        return;
      }
      idx += childCount;
      if (flag) break;
    }
  }

  @Override
  public int getRowCount() {
    boolean flag = abortFlag;
    int count = 0;
    ListIterator iter = rows.listIterator();
    while (iter.hasNext()) {
      count++;
      RowGroup group = (RowGroup) iter.next();
      boolean expanded = group.isExpanded();
      if (flag) return expanded ? 1 : 0;
      if (!expanded) {
        count += group.getChildren().size();
      }
      if (flag) break;
    }
    dirty = false;
    return count;
  }

  @Override
  public int getColumnCount() {
    return columns.size();
  }

  /**
   * Walks the visible layout: with a non-expanded group of two children at position 0, pos 1 and 2
   * give its children and pos 3 the next group.
   */
  public Object getRowObject(int pos) {
    boolean flag = abortFlag;
    int idx = 0;
    for (RowGroup group : rows) {
      if (idx++ == pos) {
        return group.getRecord();
      }
      if (!group.isExpanded() || flag) {
        int childCount = group.getChildren().size();
        int childIdx = pos - idx;
        if (childIdx >= childCount) {
          idx += childCount;
          if (!flag) continue;
        }
        return group.getChildren().get(childIdx);
      }
    }
    return null;
  }

  @Override
  public Object getValueAt(int row, int col) {
    boolean flag = abortFlag;
    if (dirty) {
      getRowCount();
    }
    int idx = 0;
    for (RowGroup group : rows) {
      if (idx++ == row) {
        LogRecord logRecord = group.getRecord();
        switch (col) {
          case -1: return logRecord;
          case 0: return logRecord.getCode();
          case 1: return logRecord.getTitle();
          case 2: return logRecord.getDescription();
          case 3: return logRecord.getId();
        }
        if (!flag) continue;
      }
      if (!group.isExpanded() || flag) {
        int childCount = group.getChildren().size();
        int childIdx = row - idx;
        if (childIdx >= childCount) {
          idx += childCount;
          if (!flag) continue;
        }
        ChildRecord childRecord = (ChildRecord) group.getChildren().get(childIdx);
        switch (col) {
          case -1: return childRecord;
          case 0: return "";
          case 1: return childRecord.getCallback().getField(1);
          case 2: return childRecord.getValue();
          case 5: return childRecord;
        }
        if (flag) break;
      }
    }
    return null;
  }

  @Override
  public boolean isCellEditable(int x, int y) {
    return false;
  }

  public ColumnDef getColumn(int pos) {
    return columns.elementAt(pos);
  }

  /**
   * Compares by identity across the full layout, so an equal but distinct record is not found.
   */
  private int indexOfItem(ChildRecord childRecord) {
    boolean flag = abortFlag;
    int total = flatSize();
    for (int pos = 0; pos < total; pos++) {
      if (getObjectAt(pos) == childRecord) return pos;
      if (flag) break;
    }
    return -1;
  }

  /**
   * Positions that are not child rows are ignored, so group rows never become selected.
   */
  public void setSelectedRow(int pos) {
    if (getObjectAt(pos) instanceof ChildRecord) {
      selectedRow = pos;
    }
  }

  public int getSelectedRow() {
    return selectedRow;
  }

  /**
   * Gives null when nothing is selected or the selected position is not a child.
   */
  public Callback getSelectedEntry() {
    Object obj = getObjectAt(selectedRow);
    if (null != obj && obj instanceof ChildRecord) {
      return ((ChildRecord) obj).getCallback();
    }
    return null;
  }

  public Callback selectNextEntry() {
    setSelectedRow(findNextSelectable());
    return getSelectedEntry();
  }

  public Callback selectPreviousEntry() {
    setSelectedRow(findPreviousSelectable());
    return getSelectedEntry();
  }

  public boolean canSelect() {
    return true;
  }

  /**
   * Full-layout lookup: the comparison uses idx before its increment. A group at 0 with two
   * children gives pos 1 and 2 as children 0 and 1, and the next group sits at 3.
   */
  private Object getObjectAt(int pos) {
    boolean flag = abortFlag;
    if (pos > -1) {
      int idx = 0;
      Iterator iter = rows.iterator();
      while (iter.hasNext()) {
        RowGroup group = (RowGroup) iter.next();
        if (pos == idx) {
          return group.getRecord();
        }
        LinkedList children = group.getChildren();
        if (pos <= children.size() + idx++) {
          return children.get(pos - idx);
        }
        idx += children.size();
        if (flag) return null;
      }
    }
    return null;
  }

  /**
   * Counts every group and all of its children, whatever their expanded state.
   */
  private int flatSize() {
    boolean flag = abortFlag;
    int total = 0;
    for (RowGroup group : rows) {
      total++;
      total += group.getChildren().size();
      if (flag) break;
    }
    return total;
  }

  /**
   * Scans forward for the next TRUE flag; the current position is returned when nothing is
   * selected, the last row is selected, or no later row qualifies.
   */
  private int findNextSelectable() {
    boolean flag = abortFlag;
    if (selectedRow > -1 && selectedRow < rowFlags.size() - 1) {
      for (int pos = selectedRow + 1; pos < rowFlags.size(); pos++) {
        boolean selectable = rowFlags.elementAt(pos).equals(Boolean.TRUE);
        if (flag) return selectable ? 1 : 0;
        if (selectable) return pos;
        if (flag) break;
      }
    }
    return selectedRow;
  }

  /**
   * Searches only when selectedRow is above 1, scanning back for a TRUE flag, and otherwise keeps
   * the current position.
   */
  private int findPreviousSelectable() {
    boolean flag = abortFlag;
    if (selectedRow > 1 && selectedRow < rowFlags.size()) {
      for (int pos = selectedRow - 1; pos >= 0; pos--) {
        boolean selectable = rowFlags.elementAt(pos).equals(Boolean.TRUE);
        if (flag) return selectable ? 1 : 0;
        if (selectable) return pos;
        if (flag) break;
      }
    }
    return selectedRow;
  }

  /**
   * Converts the full-layout selection into a visible-layout index by matching with equals inside
   * non-expanded groups; -1 when the selected item is not shown.
   */
  public int indexOfSelected() {
    boolean flag = abortFlag;
    Object selected = getObjectAt(selectedRow);
    int idx = 0;
    for (RowGroup group : rows) {
      idx++;
      boolean expanded = group.isExpanded();
      if (flag) return expanded ? 1 : 0;
      if (!expanded || flag) {
        LinkedList children = group.getChildren();
        int pos = children.indexOf(selected);
        if (pos > -1) {
          return idx + pos;
        }
        idx += children.size();
        if (flag) break;
      }
    }
    return -1;
  }
}
