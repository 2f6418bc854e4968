/*
 * A Swing table model that shows a filtered view over a list of entries. loadRows() copies the
 * entries from an EntrySource into rows and builds a RowSelection that tracks selection flags and
 * row colours. It also rebuilds rowIndex, which maps entry keys to model indexes. refreshView()
 * derives viewToModel, the model indexes of the selected rows; most methods that change the
 * selection only set dirty, so the view is rebuilt lazily by getRowCount, getValueAt or
 * modelToView. getValueAt turns a view row and table column into a model row and data column, and
 * formatValue converts the entry's raw value into display text for that column.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

public class EntryTableModel extends AbstractTableModel
  implements TableColumnModelListener, EntryTreeListener, RowNavigator
{
  /**
   * Localized texts shown for the boolean columns.
   */
  static final String trueText;
  static final String falseText;
  private RowSelection selection = null;
  /**
   * Entries in model order; "model index" below means an index into this vector.
   */
  private Vector<com.brabeza.Entry> rows = null;
  private int rowCount = 0;
  private boolean dirty = false;
  /**
   * Parallel to rows and copied from RowSelection by refreshView(); true marks a row that is
   * visible in the view.
   */
  private boolean[] selected;
  private Color[] rowColors;
  /**
   * Maps a view index to a model index. After each refresh its length equals rowCount.
   */
  private int[] viewToModel;
  /**
   * Maps an entry key to its model index. It has to be rebuilt whenever rows changes.
   */
  private HashMap<Integer, Integer> rowIndex;
  private Vector<com.brabeza.ColumnInfo> columns = null;
  /**
   * Model index of the current row, or -1 when none has been chosen.
   */
  private int currentRow = -1;
  /**
   * Highest integer found in column 8 among the non-placeholder entries that were loaded or
   * inserted.
   */
  private int maxLevel = 0;

  // decode the encoded string table, then the texts shown for boolean cells
  static {
    // Fills the shared 21-entry strings table used for messages and log text, then resolves the
    // boolean display texts.
    String[] decoded = new String[21];
    for (int i = 0; i < decoded.length; i++) {
      decoded[i] = decodeString(toXorArray(""));
    }
    strings = decoded;
    trueText = Messages.getMessage(decodeString(toXorArray("")));
    falseText = Messages.getMessage(decodeString(toXorArray("")));
  }

  /**
   * Registers this model with ListenerRegistry once the rows and columns exist.
   */
  public EntryTableModel()
  {
    rows = new Vector();
    rowIndex = new HashMap();
    initColumns();
    ListenerRegistry.getInstance().register(this);
  }

  /**
   * Creates column descriptors for data indexes 0 to 229. The default is width 60, right-aligned;
   * column 0 is 25 wide, column 1 is 280 and left-aligned, column 6 is 210 and left-aligned, and
   * columns 150 to 179 and 184 are 150 wide and left-aligned. When the theme's system flag is 1
   * each width goes through Theme.scale, so column 1 gets the scaled value of 280.
   */
  public void initColumns()
  {
    int i1 = EntryTablePanel.guardCounter;
    columns = new Vector(230);

    int i = 0;

    while (i < 230)
    {
      int j = 60;
      com.brabeza.Alignment alignment = com.brabeza.Alignment.RIGHT;
      switch (i) {
      case 0:
        j = 25;

        break;
      case 1:
        j = 280; 
        alignment = com.brabeza.Alignment.LEFT;

        break;
      case 6:
        j = 210;
        alignment = com.brabeza.Alignment.LEFT;

        break;
      case 150:
      case 151:
      case 152:
      case 153:
      case 154:
      case 155:
      case 156:
      case 157:
      case 158:
      case 159:
      case 160:
      case 161:
      case 162:
      case 163:
      case 164:
      case 165:
      case 166:
      case 167:
      case 168:
      case 169:
      case 170:
      case 171:
      case 172:
      case 173:
      case 174:
      case 175:
      case 176:
      case 177:
      case 178:
      case 179:
      case 184:
        j = 150;
        alignment = com.brabeza.Alignment.LEFT;
      }

      if (Theme.getSystemFlag() == 1) {
        j = (int)Theme.scale(j);
      }
      columns.add(new com.brabeza.ColumnInfo(i, alignment, j));

      i++; if (i1 != 0)
        break;
    }
  }

  /**
   * Needs selection to exist, which loadRows() sets up. It collects the selected model indexes in
   * order; for example, flags true, false, true give viewToModel {0, 2} and rowCount 2.
   */
  public void refreshView()
  {
    int i1 = EntryTablePanel.guardCounter;
    selected = selection.getSelectedFlags();
    rowColors = selection.getRowColors();
    // The temporary array is sized for every row, then only the first rowCount slots are copied
    // into an exact-length array.
    int[] visible = new int[selected.length];
    int i = 0;
    int j = 0;

    while (j < selected.length) {
      if (this.selected[j]) {
        visible[(i++)] = j;
      }
      j++; if (i1 != 0) {
        break;
      }
    }
    rowCount = i;
    viewToModel = new int[rowCount];
    System.arraycopy(visible, 0, viewToModel, 0, rowCount);
    dirty = false;
  }

  public int getRowCount()
  {
    // A pending selection change is applied here before the count is reported.
    if (dirty) refreshView();
    return rowCount;
  }

  public int getColumnCount() {
    return columns.size();
  }

  public String getColumnName(int column) { return getColumn(column).getName(); }

  public com.brabeza.ColumnInfo getColumn(int column) {
    return (com.brabeza.ColumnInfo)columns.elementAt(column);
  }

  public boolean isCellEditable(int row, int column) { return false; }

  /**
   * row is a view index and column is a table column. Out-of-range indexes give an empty string,
   * while an exception during lookup leaves value null and returns null.
   */
  public Object getValueAt(int row, int column)
  {
    Object value = null;
    try {
      if (dirty) refreshView();
      if ((row < 0) || (row >= viewToModel.length) || (column < 0) || (column >= columns.size())) {
        return "";
      }
      // The view row becomes a model row, and the column's getIndex() gives the data column that
      // formatValue switches on.
      value = getCellText(viewToModel[row], getColumn(column).getIndex());
    }
    catch (Exception exception)
    {
      exception.getMessage();
    }
    return value;
  }

  /**
   * row is a model index. Placeholder rows produce a value only in columns 0 and 181 and return
   * null for every other column.
   */
  public Object getCellText(int row, int column)
  {
    if ((row < 0) || (row >= rows.size())) {
      return "";
    }
    Object value = null;
    if (((com.brabeza.Entry)rows.elementAt(row)).isPlaceholder()) {
      if ((column == 0) || (column == 181)) {
        value = formatValue(column, (com.brabeza.Entry)rows.elementAt(row));
      }
    }
    else
      value = formatValue(column, (com.brabeza.Entry)rows.elementAt(row));
    return value;
  }

  /**
   * Chooses the display form by data column. Indexes of 230 or more are logged and give an empty
   * string; columns whose type is DURATION prefer the entry's duration text and otherwise wrap the
   * raw Duration in a DurationCell.
   */
  private Object formatValue(int column, com.brabeza.Entry entry) {
    int i = EntryTablePanel.guardCounter;
    if (column >= 230) {
      Log.error(Messages.getMessage(strings[14]));
      return "";
    }
    Object text;
    if (com.brabeza.ColumnTypes.get(column).getType() == com.brabeza.DataType.DURATION) {
      text = entry.getDurationText();
      if ((text == null) || (text == "")) {
        text = new DurationCell((com.brabeza.Duration)entry.getValue(column));
      }

      return text;
    }

    switch (column) {
    case 7:
    case 11:
    case 60:
    case 61:
    case 74:
    case 75:
    case 76:
    case 77:
    case 78:
    case 79:
    case 80:
    case 81:
    case 82:
    case 83:
    case 84:
    case 85:
    case 86:
    case 87:
    case 88:
    case 89:
    case 90:
    case 91:
    case 92:
    case 93:
    case 94:
    case 95:
    case 96:
    case 139:
    case 189:
    case 191:
      // Each column listed above holds a Boolean that is shown as trueText or falseText.
      return ((Boolean)entry.getValue(column)).booleanValue() ? trueText : falseText;
    case 1:
      text = (String)entry.getValue(column);
      if ((text == null) || (text == "")) {
        text = "";
      }

      return text;
    case 6:
      text = (String)entry.getValue(column);
      if ((text == null) || (text == "")) {
        text = "";
      }
      return text;
    case 2:
      // Column 2 prefers the entry's own text for that column and falls back to the raw value;
      // column 3 below works the same way.
      text = entry.getColumnTwoText();
      if ((text != null) && (text != "")) {
        return text;
      }
      return entry.getValue(column);
    case 3:
      text = entry.getColumnThreeText();
      if ((text != null) && (text != "")) {
        return text;
      }
      return entry.getValue(column);
    case 9:
      // Column 9 builds one string from the column-0 values of the targets of the entry's links,
      // in link order.
      text = (com.brabeza.EntryLinks)entry.getValue(9);
      String joined = "";
      if (null != text) {
        Iterator links = ((com.brabeza.EntryLinks)text).getLinks().iterator();

        while (links.hasNext()) {
          com.brabeza.Entry linked = ((com.brabeza.EntryLink)links.next()).getTarget();
          joined = joined + linked.getValue(0);
          joined = joined + "";
          if (i != 0) {
            return joined;
          }
        }
      }

      if (joined.length() > 1) {
        joined = joined.substring(0, joined.length() - 1);
      }
      return joined;
    case 188:
      // Column 188 looks up each linked id in the project document and skips ids that have no
      // entry there.
      LinkedList ids = entry.getLinkedIds();
      if ((null != ids) && (ids.size() != 0))
      {
        String str = "";
        Iterator iterator = ids.iterator();

        com.brabeza.Entry entry3 = null;
        while (iterator.hasNext()) {
          Integer entsId = (Integer)iterator.next();
          entry3 = ProjectFrame.getDocument().getEntry(entsId);
          if (i != 0) {
            return str;
          }
          if (entry3 != null) {
            str = str + entry3.getValue(0);
            str = str + "";
          }
          if (i != 0) {
            break;
          }
        }

        if (str.length() > 1) {
          str = str.substring(0, str.length() - 1);
        }
        return str;
      }
      return "";
    case 190:
      return null;
    case 25:
      com.brabeza.EntryKind kind = (com.brabeza.EntryKind)entry.getValue(column);
      if (null == kind) return "";
      // SwitchMaps.kindOrder turns the enum ordinal into a case number; unmatched cases and a null
      // kind give an empty string.
      switch (SwitchMaps.kindOrder[kind.ordinal()]) {
      case 1:
        return Messages.getMessage(strings[5]);
      case 2:
        return Messages.getMessage(strings[10]);
      case 3:
        return Messages.getMessage(strings[8]);
      case 4:
        return Messages.getMessage(strings[9]);
      case 5:
        return Messages.getMessage(strings[18]);
      case 6:
        return Messages.getMessage(strings[11]);
      case 7:
        return Messages.getMessage(strings[13]);
      case 8:
        return Messages.getMessage(strings[6]);
      }
      return "";
    case 226:
      com.brabeza.EntryMode mode = (com.brabeza.EntryMode)entry.getValue(column);
      // Case 1 of the mode map gets its own message, and every other mode gets the message at
      // index 4.
      switch (SwitchMaps.modeOrder[mode.ordinal()]) {
      case 1:
        return Messages.getMessage(strings[16]);
      }
      return Messages.getMessage(strings[4]);
    case 180:
      com.brabeza.EntryStatus status = (com.brabeza.EntryStatus)entry.getValue(column);
      // Cases 1 and 2 of the status map have their own messages, and all other statuses share the
      // message at index 12.
      switch (SwitchMaps.statusOrder[status.ordinal()]) {
      case 1:
        return Messages.getMessage(strings[17]);
      case 2:
        return Messages.getMessage(strings[7]);
      }
      return Messages.getMessage(strings[12]);
    case 182:
      text = (String)entry.getValue(column);
      // Column 182 falls back to the raw column 10 value when its own value is null.
      if (null == (text)) {
        text = (String)entry.getValue(10);
      }
      return text;
    case 185:
      text = (String)entry.getValue(column);
      if ((null != text) && (((String)text).length() > 0)) {
        // A value equal to the marker string at index 15 gives null, and a leading occurrence of
        // the marker is removed.
        if (((String)text).equals(strings[15])) return null;

        StringBuffer buffer = new StringBuffer((String)text);
        int index = buffer.indexOf(strings[15]);
        if (index == 0) buffer.delete(index, strings[15].length());
        if (((String)text).endsWith("")) {
          buffer.deleteCharAt(buffer.length() - 1);
        }
        text = buffer.toString();
      }
      return text;
    case 186:
      text = (String)entry.getValue(column);
      // Column 186 uses its own value when it is non-empty and not the marker. Otherwise it uses
      // the raw column 185 value under the same test, and returns null if neither passes.
      if ((null != text) && (((String)text).length() >= 1) && (!((String)text).equals(strings[15])))
      {
        return text;
      }
      String fallback = (String)valueOf(entry, 185);
      if ((null != fallback) && (fallback.length() >= 1) && (!fallback.equals(strings[15])))
      {
        return fallback;
      }
      return null;
    }

    // Columns not handled above return the raw value unchanged.
    return entry.getValue(column);
  }

  /**
   * row is a model index. A non-String cell is logged and counts as false; otherwise the result is
   * true only when Messages.isAffirmative accepts the text.
   */
  public boolean hasText(int row, int column)
  {
    String text = null;
    Object value = null;
    try {
      value = getCellText(row, column);
      if (value != null) {
        text = (String)value;
      }
    }
    catch (ClassCastException exception)
    {
      Log.error(strings[1] + value);
    }
    return (null != text) && (Messages.isAffirmative(text));
  }

  public void load(com.brabeza.EntrySource source) throws OutOfMemoryError, Exception
  {
    // Loads non-quietly with no listener, so no maximum level is reported.
    loadRows(source, false, null);
  }

  /**
   * An empty source returns early and leaves the previous rows and selection in place. Entries
   * whose column-0 integer is 0 are dropped. Every kept row starts selected, with an identity view
   * mapping and no colour. Exceptions are logged and swallowed, and the listener then gets no
   * call.
   */
  public void loadRows(com.brabeza.EntrySource source, boolean quiet, LevelListener listener)
    throws OutOfMemoryError, Exception
  {
    int i1 = EntryTablePanel.guardCounter;
    maxLevel = 0;
    boolean hidden = false;
    try {
      LinkedList entries = source.getEntries();
      if (0 == entries.size()) return;
      rows = new Vector(entries.size());

      int j = 0;
      Iterator iterator = entries.iterator();

      com.brabeza.Entry entry = null;
      while (iterator.hasNext()) {
        entry = (com.brabeza.Entry)iterator.next();
        j = ((Integer)entry.getValue(0)).intValue();
        if (i1 != 0) {
          break;
        }
        if (j != 0) {
          rows.add(entry);
        }
      }

      selection = new RowSelection();
      selected = new boolean[rows.size()];
      viewToModel = new int[rows.size()];
      rowColors = new Color[rows.size()];
      int k = 0;
      rowCount = 0;
      Iterator rowIterator = rows.iterator();
      while (rowIterator.hasNext()) {
        entry = (com.brabeza.Entry)rowIterator.next();
        // Placeholders are added to the selection as plain entries and do not count toward
        // maxLevel.
        hidden = entry.isPlaceholder();

        if (!hidden) {
          selection.addEntry(entry, entry.isGroup().booleanValue());
          k = Math.max(k, ((Integer)entry.getValue(0)).intValue());
          maxLevel = Math.max(maxLevel, ((Integer)entry.getValue(8)).intValue());
        } else {
          selection.addPlainEntry(entry);
        }
        selected[rowCount] = true;
        viewToModel[rowCount] = rowCount;
        rowColors[rowCount] = null;
        rowCount += 1;
        if (i1 == 0)
          continue;
        break;
      }

      // The view was just built as an identity mapping, so no refresh is pending.
      dirty = false;
      rebuildRowIndex();
    }
    catch (Exception exception) {
      Log.error(strings[20] + exception.getMessage());
      exception.printStackTrace();
      return;
    }

    if ((!quiet) && (listener != null))
      listener.onMaxLevel(maxLevel);
  }

  /**
   * Maps each row's key to its position; if two entries share a key, the later index wins.
   */
  private void rebuildRowIndex() {
    int i1 = EntryTablePanel.guardCounter;
    rowIndex.clear();
    int i = 0;
    Iterator iterator = rows.iterator();

    com.brabeza.Entry entry = null;
    while (iterator.hasNext()) {
      entry = (com.brabeza.Entry)iterator.next();
      rowIndex.put(entry.getKey(), Integer.valueOf(i++));
      if (i1 != 0)
        break;
    }
  }

  /**
   * The selection changes immediately, but the view is rebuilt only on the next lazy refresh.
   */
  public void setChecked(Integer key, boolean checked, boolean recursive)
  {
    selection.setChecked(key, checked, recursive);
    markDirty();
  }

  public void setRowColor(Integer key, Color color) {
    selection.setColor(key, color);
    markDirty();
  }

  /**
   * The selected flags reflect the last refreshView(), not later changes still waiting behind
   * dirty.
   */
  public boolean isSelected(Integer key) {
    int i = indexOfKey(key);
    return (i > -1) && (i < selected.length) && (selected[i]);
  }

  /**
   * Returns the first non-placeholder entry whose label equals label, or null when none matches.
   */
  public com.brabeza.Entry findRow(String label) {
    int i = EntryTablePanel.guardCounter;
    com.brabeza.Entry result = null;
    Iterator iterator = rows.iterator();

    while (iterator.hasNext()) {
      result = (com.brabeza.Entry)iterator.next();
      if ((result.isPlaceholder()) && (i == 0))
      {
        continue;
      }
      if (label.equals(result.getLabel())) {
        return result;
      }
      if (i != 0) break;
    }
    return null;
  }

  /**
   * The key has to be present in rowIndex; for an unknown key the lookup returns null and unboxing
   * it throws NullPointerException.
   */
  public int indexOfKey(Integer key)
  {
    return ((Integer)rowIndex.get(key)).intValue();
  }

  /**
   * Despite its name, this maps a view index to a model index. Negative input is clamped to 0, and
   * an index past the end forces a refresh and gives 0 if it is still out of range. For example,
   * with viewToModel {0, 2}, index 1 gives 2.
   */
  public int modelToView(int index) {
    if (index < 0) index = 0;
    if (index >= viewToModel.length) dirty = true;
    if (dirty) refreshView();
    try {
      return viewToModel[index]; } catch (Exception exception) {
    }
    return 0;
  }

  /**
   * Any index outside the colour array gives null.
   */
  public Color colorAt(int row)
  {
    try {
      return rowColors[row];
    }
    catch (Exception e) {
    }
    return null;
  }

  /**
   * row is a model index; an out-of-range index is logged with the row total and gives null.
   */
  public com.brabeza.Entry rowAt(int row)
  {
    try {
      final com.brabeza.Entry result = (com.brabeza.Entry)rows.elementAt(row);
      return (result != null) ? result : null;
    }
    catch (IndexOutOfBoundsException e) {
      Log.error(strings[2] + row + strings[3] + rows.size());
      e.printStackTrace(); }
    return null;
  }

  /**
   * row is a view index and is converted to a model index before the lookup.
   */
  public com.brabeza.Entry rowAtView(int row)
  {
    int i = modelToView(row);
    if (viewToModel.length > i) {
      return (com.brabeza.Entry)rows.elementAt(i);
    }
    return null;
  }

  private void markDirty() {
    dirty = true;
  }

  /**
   * Before any load there is no selection, so this does nothing.
   */
  public void selectAll()
  {
    if (selection != null) {
      selection.selectAll();
      markDirty();
    }
  }

  public void clearSelection()
  {
    if (selection != null) {
      selection.clearSelection();
      markDirty();
    }
  }

  /**
   * Marks the view dirty even when key is null and nothing was selected.
   */
  public void setSelected(Integer key)
  {
    if (key != null)
      selection.select(key);
    markDirty();
  }

  /**
   * Unlike the other selection setters, this rebuilds the view immediately.
   */
  public void setCheckedAndRefresh(Integer key, boolean checked)
  {
    if (key != null) {
      selection.update(key, checked);
    }
    markDirty();
    refreshView();
  }

  /**
   * row is a model index; a missing row counts as not enabled.
   */
  public boolean isRowEnabled(int row) {
    com.brabeza.Entry entry = rowAt(row);
    if (entry == null) {
      return false;
    }
    return !selection.isDisabled(entry.getKey());
  }

  public boolean isEntryEnabled(com.brabeza.Entry entry) {
    return isRowEnabled(indexOfKey(entry.getKey()));
  }

  public boolean isRowLocked(int row) {
    com.brabeza.Entry entry = rowAt(row);
    return selection.isLocked(entry.getKey());
  }

  /**
   * Counts every loaded row, including those hidden by the selection, unlike getRowCount().
   */
  public int getRowTotal() {
    return rows.size();
  }

  /**
   * Changes to the table's column model are ignored; the column list comes only from
   * initColumns().
   */
  public void columnMoved(TableColumnModelEvent event)
  {
  }

  public void columnAdded(TableColumnModelEvent event)
  {
  }

  public void columnRemoved(TableColumnModelEvent event)
  {
  }

  public void columnMarginChanged(ChangeEvent event)
  {
  }

  public void columnSelectionChanged(ListSelectionEvent event)
  {
  }

  /**
   * row is a model index; the result is the entry's raw column 9 value.
   */
  public com.brabeza.EntryLinks getChildren(int row) {
    com.brabeza.Entry entry = (com.brabeza.Entry)rows.elementAt(row);
    if (null != entry)
      return (com.brabeza.EntryLinks)entry.getValue(9);
    return null;
  }

  @Override
  public void addRow(Object object)
  {
    if ((object instanceof com.brabeza.Entry)) {
      com.brabeza.Entry entry = (com.brabeza.Entry)object;
      int i = rows.indexOf(entry);
      if (i > -1) {
        currentRow = i;
        return;
      }
      Log.info(strings[0]);
    }
  }

  @Override
  public void setCurrentRow(int row) {
    if (row > -1) {
      currentRow = row;
    }
  }

  @Override
  public int getCurrentRow()
  {
    return currentRow;
  }

  @Override
  public com.brabeza.Entry getCurrentEntry()
  {
    if (currentRow > -1) {
      return (com.brabeza.Entry)rows.elementAt(currentRow);
    }
    return null;
  }

  /**
   * If the current row is visible, this moves to the next view position and stays on the last one
   * at the end. For example, with viewToModel {0, 2, 5} and current row 2, it moves to model row
   * 5. An invisible current row is simply incremented as a model index.
   */
  @Override
  public com.brabeza.Entry moveNext() {
    int i = EntryTablePanel.guardCounter;
    int j = findViewIndex(currentRow);

    if (j != -1) {
      j++;

      if (j < viewToModel.length)
      {
        setCurrentRow(modelToView(j));
      }
      else {
        j--;
      }
      return (com.brabeza.Entry)rows.elementAt(viewToModel[j]);
    }

    setCurrentRow(++currentRow);

    return (com.brabeza.Entry)rows.elementAt(currentRow);
  }

  /**
   * Works like moveNext in reverse and stays on the first visible row. An invisible current row
   * steps back one model index, but not below 0.
   */
  @Override
  public com.brabeza.Entry movePrevious() {
    int i = EntryTablePanel.guardCounter;
    int j = findViewIndex(currentRow);

    if (j != -1) {
      j--;

      if (j > -1)
      {
        setCurrentRow(modelToView(j));
      }
      else {
        j++;
      }
      return (com.brabeza.Entry)rows.elementAt(viewToModel[j]);
    }

    setCurrentRow(Math.max(currentRow - 1, 0));

    return (com.brabeza.Entry)rows.elementAt(currentRow);
  }

  @Override
  public boolean isEditable()
  {
    return true;
  }

  /**
   * Linear search over the view; -1 means the model row is not visible.
   */
  public int findViewIndex(int modelIndex) {
    int i = EntryTablePanel.guardCounter;
    int j = 0;
    while (j < viewToModel.length) {
      if (modelIndex == viewToModel[j]) {
        return j;
      }
      j++;
      if (i != 0) {
        break;
      }
    }
    return -1;
  }

  /**
   * The same search as findViewIndex, applied to currentRow.
   */
  public int findCurrentViewIndex()
  {
    int i = EntryTablePanel.guardCounter;
    int j = 0;
    while (j < viewToModel.length) {
      if (currentRow == viewToModel[j]) {
        return j;
      }
      j++;
      if (i != 0) {
        break;
      }
    }
    return -1;
  }

  /**
   * Returns the raw stored value without the per-column formatting of formatValue.
   */
  public Object valueOf(com.brabeza.Entry entry, int column)
  {
    return entry.getValue(column);
  }

  /**
   * row is a model index. A row counts when it is a group or has a non-null child list.
   */
  public boolean hasChildrenOrGroup(int row) {
    com.brabeza.Entry ibEntry = rowAt(row);
    if (ibEntry != null) {
      return (ibEntry.isGroup().booleanValue()) || (ibEntry.getChildren() != null);
    }
    return false;
  }

  @Override
  protected Object clone() throws CloneNotSupportedException {
    Object clone = super.clone();
    EntryTableModel etm = null;
    if (clone instanceof EntryTableModel) {
      etm = (EntryTableModel)clone;
    }
    return etm;
  }

  /**
   * Assigned by the static initializer at the top of the class.
   */
  private static final String[] strings;

  @Override
  public void onAttach()
  {
  }

  @Override
  public void onDetach()
  {
  }

  /**
   * Adds the entry to the selection. For non-placeholders it updates maxLevel from column 8 and
   * then recurses depth-first into the children.
   */
  private void checkRecursive(com.brabeza.Entry ibEntry)
  {
    int i = EntryTablePanel.guardCounter;
    selection.addPlainEntry(ibEntry);

    if (ibEntry.isPlaceholder())
      return;
    maxLevel = Math.max(maxLevel, ((Integer)ibEntry.getValue(8)).intValue());

    if (ibEntry.getChildren() != null) {
      Iterator iterator = ibEntry.getChildren().iterator();

      while (iterator.hasNext()) {
        com.brabeza.Entry child = (com.brabeza.Entry)iterator.next();
        checkRecursive(child);
      }
    }
  }

  /**
   * Does nothing before a load. Otherwise it registers the after subtree with the selection,
   * inserts entries directly after after unless the first one is already present, and rebuilds the
   * index and view at once. If after is not in rows, indexOf returns -1, so the entries go to the
   * front.
   */
  @Override
  public void insertAfter(com.brabeza.Entry after, List<com.brabeza.Entry> entries) {
    if (selection == null) return;

    checkRecursive(after);

    if ((entries != null) && (entries.size() > 0)) {
      com.brabeza.Entry first = entries.get(0);
      if ((first != null) && (!rows.contains(first)))
        rows.addAll(rows.indexOf(after) + 1, entries);
    }
    rebuildRowIndex();
    refreshView();
  }

  @Override
  public void setItems(List<com.brabeza.ListItem> items)
  {
  }

  public int getMaxLevel() {
    return maxLevel;
  }

  public String selectionString()
  {
    return selection.toString();
  }

  public RowSelection getSelection()
  {
    return selection;
  }

  public String describe() {
    StringBuilder builder = new StringBuilder();
    builder.append(strings[19]);
    builder.append(selectionString());
    return builder.toString();
  }

  /**
   * Inputs of two or more characters are returned unchanged; a single character is XORed with
   * 0x7d.
   */
  private static char[] toXorArray(String value)
  {
    char[] chars = value.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] ^= 0x7d;
    return chars;
  }

  /**
   * XORs each character with a key chosen by its position modulo 5, changing the array in place,
   * and returns the interned string.
   */
  private static String decodeString(char[] chars)
  {
    int length = chars.length;
    int i = 0;
    do {
      int key;
      switch (i % 5) {
      case 0:
        key = 47;
        break;
      case 1:
        key = 55;
        break;
      case 2:
        key = 70;
        break;
      case 3:
        key = 4;
        break;
      default:
        key = 125;
        break;
      }

      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < length);
    return new String(chars).intern();
  } 
}
