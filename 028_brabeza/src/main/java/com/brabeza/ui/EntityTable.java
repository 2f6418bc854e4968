package com.brabeza.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Alignment;
import com.brabeza.ColumnDefinitions;
import com.brabeza.Account;
import com.brabeza.Column;
import com.brabeza.ValueType;
import com.brabeza.LogRecord;

/**
 * Table model listing the loaded entries, one column per field, with a selection filter.
 */
public class EntityTable
    extends AbstractTableModel
    implements TableColumnModelListener,
               RowSource, ResultCallback {
  final static String trueText = TextUtil.lookupText(decodeXor(toXorChars("")));
  final static String falseText = TextUtil.lookupText(decodeXor(toXorChars("")));
  private SelectionSet selection = null;

  private java.util.Vector<Account> rows = null;
  /** The number of displayed rows. */
  private int visibleCount = 0;
  private boolean stale = false;
  /** Indicates whether the entry at the model row will be shown. */
  private boolean[] selected;
  /** The visible rows of the model. */
  private int[] visibleIndexes;
  private java.util.HashMap<Integer, Integer> indexById;

  private Vector<Column> columns = null;

  /** The row in the model that has focus. */
  private int focusIndex = -1;
  /** The maximum depth of the tree. */
  private int maxLevel = 0;

  private static final String[] encodedStrings = {
      decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
    , decodeXor(toXorChars(""))
  };

  /**
   * Initializes the table.
   */
  public EntityTable() {
    rows = new java.util.Vector<Account>();
    this.indexById = new java.util.HashMap<Integer, Integer>();
    initColumns();
    ListenerRegistry.getInstance().register(this);
  }

  /**
   * Initializes the columns.
   */
  public void initColumns() {
    columns = new java.util.Vector<Column>(230);
    for (int i = 0; i < 230; ++i) {
      int maxWidth = 60;
      Alignment align = Alignment.RIGHT;
      switch (i) {
        case 0:
          maxWidth = 25;
          break;
        case 1:
          maxWidth = 280;
          align = Alignment.LEFT;
          break;
        case 6:
          maxWidth = 210;
          align = Alignment.LEFT;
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
          maxWidth = 150;
          align = Alignment.LEFT;
          break;
        default:
          break;
      }
      if (DisplayUtil.getDisplayState() == 1) {
        maxWidth = (int) DisplayUtil.scaleValue((float) maxWidth);
      }
      columns.add(new Column(i, align, maxWidth));
    }
  }

  /**
   * Synchronizes the visible rows with the selection state.
   */
  public void rebuildVisibleRows() {
    selected = selection.getSelectedFlags();
    int[] visible = new int[selected.length];
    int index = 0;
    for (int i = 0; i < selected.length; ++i) {
      if (selected[i]) {
        visible[index++] = i;
      }
    }
    visibleCount = index;
    visibleIndexes = new int[visibleCount];
    System.arraycopy(visible, 0, visibleIndexes, 0, visibleCount);
    stale = false;
  }

  /**
   * Returns the number of visible rows.
   * @return The number of visible rows.
   */
  public int getRowCount() {
    if (stale) {
      rebuildVisibleRows();
    }
    return visibleCount;
  }

  /**
   * Gets the column count.
   * @return Number of columns.
   */
  public int getColumnCount() {
    return columns.size();
  }

  /**
   * Returns the display name for a column.
   * @param columnIndex The index of the column.
   * @return The name of the column.
   */
  @Override
  public String getColumnName(int columnIndex) {
    return getColumn(columnIndex).getName();
  }

  /**
   * Gets the column at a specified index.
   * @param columnIndex The index of the column.
   * @return The column.
   */
  public Column getColumn(int columnIndex) {
    return columns.elementAt(columnIndex);
  }

  /**
   * Determines whether a cell can be edited.
   * @param rowIndex The row.
   * @param columnIndex The column.
   * @return <b>true</b> if the cell is editable; <b>false</b> otherwise.
   */
  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  /**
   * Returns the value for a cell.
   * @param rowIndex The row.
   * @param columnIndex The column.
   * @return The value.
   */
  public Object getValueAt(int rowIndex, int columnIndex) {
    Object value = null;
    try {
      if (stale) {
        rebuildVisibleRows();
      }
      if (rowIndex < 0 || rowIndex >= visibleIndexes.length
          || columnIndex < 0 || columnIndex >= columns.size()) {
        return "";
      }
      int modelIndex = visibleIndexes[rowIndex];
      int fieldIndex = getColumn(columnIndex).getFieldIndex();
      value = lookupValue(modelIndex, fieldIndex);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }

  /**
   * Returns the value for a row and field.
   * @param modelRowIndex The row.
   * @param fieldIndex The field.
   * @return The value.
   */
  public Object lookupValue(int modelRowIndex, int fieldIndex) {
    if (modelRowIndex >= 0 && modelRowIndex < rows.size()) {
      Account entry = rows.elementAt(modelRowIndex);
      return formatValue(fieldIndex, entry);
    } else {
      return "";
    }
  }

  private Object formatValue(int fieldIndex, Account entry) {
    if (fieldIndex >= 230) {
      ErrorReporter.reportError(TextUtil.lookupText(encodedStrings[12]));
      return "";
    }
    ValueType type = ColumnDefinitions.get(fieldIndex).getType();
    if (type == ValueType.DURATION) {
      String value = entry.getDurationText();
      if (null == value || value == "") {
        return new TimeSpan((com.brabeza.DurationValue) entry.getField(fieldIndex));
      } else {
        return value;
      }
    }
    switch (fieldIndex) {
      case 1:
      case 6: {
        String result = (String) entry.getField(fieldIndex);
        if (null == result || result == "") {
          result = "";
        }
        return result;
      }
      case 2: {
        String expectedID = entry.getExpectedIdText();
        if (null != expectedID && expectedID != "") {
          return expectedID;
        } else {
          return entry.getField(fieldIndex);
        }
      }
      case 3: {
        String json = entry.getJsonText();
        if (null != json && json != "") {
          return json;
        } else {
          return entry.getField(fieldIndex);
        }
      }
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
      case 191: {
        Boolean value = (Boolean) entry.getField(fieldIndex);
        return value ? trueText : falseText;
      }
      case 9: {
        Account obj;
        String msg = "";
        com.brabeza.Settings nodes = (com.brabeza.Settings) entry.getField(fieldIndex);
        if (null != nodes) {
          for (Iterator i =  nodes.getItems().iterator(); i.hasNext(); ) {
            com.brabeza.ChildEntry item = (com.brabeza.ChildEntry) i.next();
            obj = item.getEntry();
            msg += obj.getField(0) + "";
          }
        }
        if (msg.length() > 1) {
          msg = msg.substring(0, msg.length() - 1);
        }
        return msg;
      }
      case 25: {
        final com.brabeza.steelj.SteelJConstraintType entityType = (com.brabeza.steelj.SteelJConstraintType) entry.getField(fieldIndex);
        if (null == entityType) {
          return "";
        }
        switch (entityType) {
          case AS_LATE_AS_POSSIBLE:
            return TextUtil.lookupText(encodedStrings[10]);
          case AS_SOON_AS_POSSIBLE:
            return TextUtil.lookupText(encodedStrings[9]);
          case FINISH_NO_EARLIER_THAN:
            return TextUtil.lookupText(encodedStrings[11]);
          case FINISH_NO_LATER_THAN:
            return TextUtil.lookupText(encodedStrings[6]);
          case MUST_FINISH_ON:
            return TextUtil.lookupText(encodedStrings[4]);
          case MUST_START_ON:
            return TextUtil.lookupText(encodedStrings[7]);
          case START_NO_EARLIER_THAN:
            return TextUtil.lookupText(encodedStrings[18]);
          case START_NO_LATER_THAN:
            return TextUtil.lookupText(encodedStrings[15]);
          default:
            return "";
        }
      }
      case 180: {
        com.brabeza.steelj.SteelJTaskType parentType = (com.brabeza.steelj.SteelJTaskType) entry.getField(fieldIndex);
        com.brabeza.steelj.SteelJTaskType level = parentType;
        switch (level) {
          case FIXED_UNITS:
            return TextUtil.lookupText(encodedStrings[16]);
          case FIXED_WORK:
            return TextUtil.lookupText(encodedStrings[13]);
          default:
            return TextUtil.lookupText(encodedStrings[5]);
        }
      }
      case 182: {
        String propertyTitle = (String) entry.getField(fieldIndex);
        if (null == propertyTitle) {
          propertyTitle = (String) entry.getField(10);
        }
        return propertyTitle;
      }
      case 185: {
        String display = (String) entry.getField(fieldIndex);
        if (null != display && display.length() > 0) {
          if (display.equals(encodedStrings[8])) {
            return null;
          } else {
            StringBuffer buf = new StringBuffer(display);
            int index = buf.indexOf(encodedStrings[8]);
            if (index == 0) {
              buf.delete(index, encodedStrings[8].length());
            }
            if (display.endsWith("")) {
              buf.deleteCharAt(buf.length() - 1);
            }
            display = buf.toString();
          }
        }
        return display;
      }
      case 186: {
        String paraphrase = (String) entry.getField(fieldIndex);
        boolean none = null == paraphrase || paraphrase.length() < 1
            || paraphrase.equals(encodedStrings[8]);
        if (none) {
          String warning = (String) getFieldValue(entry, 185);
          if (null == warning || warning.length() < 1 || warning.equals(encodedStrings[8])) {
            return null;
          }
          return warning;
        } else {
          return paraphrase;
        }
      }
      case 188: {
        LinkedList targets = entry.getLinkedIds();
        if (null == targets || targets.size() == 0) {
          return "";
        }
        String checked = "";
        for (Iterator it = targets.iterator(); it.hasNext(); ) {
          Integer target = (Integer) it.next();
          Account zone = Application.getInstance().findEntry(target);
          if (null != zone) {
            checked += zone.getField(0) + "";
          }
        }
        if (checked.length() > 1) {
          checked = checked.substring(0, checked.length() - 1);
        }
        return checked;
      }
      case 190:
        return null;
      case 226: {
        final com.brabeza.steelj.SteelJTaskMode attributeType = (com.brabeza.steelj.SteelJTaskMode) entry.getField(fieldIndex);
        switch (attributeType) {
          case MANUALLY_SCHEDULED:
            return TextUtil.lookupText(encodedStrings[17]);
          default:
            return TextUtil.lookupText(encodedStrings[14]);
        }
      }
      default:
        return entry.getField(fieldIndex);
    }
  }

  /**
   * Checks whether the value for a row and field is an affirmative text.
   * @param rowIndex The row.
   * @param columnIndex The field.
   * @return <b>true</b> if the value is an affirmative text; <b>false</b> otherwise.
   */
  public boolean hasText(int rowIndex, int columnIndex) {
    String value = null;
    Object o = null;
    try {
      o = lookupValue(rowIndex, columnIndex);
      if (null != o) {
        value = (String) o;
      }
    } catch (ClassCastException ex) {
      ErrorReporter.reportError(encodedStrings[3] + o);
    }
    if (null == value) {
      return false;
    }
    return TextUtil.isAffirmative(value);
  }

  /**
   * Loads the list of entries.
   * @param source The data source.
   * @throws java.lang.OutOfMemoryError If the application ran out of memory.
   * @throws java.lang.Exception On load error.
   */
  public void load(com.brabeza.DataSource source) throws java.lang.OutOfMemoryError, java.lang.Exception {
    loadWithCallback(source, false, null);
  }

  /**
   * Loads the data with a callback.
   * @param source The data source.
   * @param loadSelection when <b>true</b>, the observer is not notified.
   * @param observer The filter observer to notify once the load completed.
   * @throws java.lang.OutOfMemoryError If the application ran out of memory.
   * @throws java.lang.Exception On load error.
   */
  public void loadWithCallback(com.brabeza.DataSource source, boolean loadSelection, FilterObserver observer)
      throws java.lang.OutOfMemoryError, java.lang.Exception {
    maxLevel = 0;
    try {
      LinkedList objs = source.getEntries();
      boolean emptyResult = 0 == objs.size();
      if (emptyResult) {
        return;
      }
      for (Iterator iter = objs.iterator(); iter.hasNext();) {
        Account entry = (Account) iter.next();
        int id = (Integer) entry.getField(0);
        if (id == 0) {
          objs.remove(entry);
          break;
        }
      }
      rows = new java.util.Vector<Account>(objs.size());
      selection = new SelectionSet();
      selected = new boolean[objs.size()];
      visibleIndexes = new int[objs.size()];
      int minID = 0;
      visibleCount = 0;
      for (Iterator it = objs.iterator(); it.hasNext();) {
        Account child = (Account) it.next();
        selection.add(child, child.isPinned());
        rows.add(child);
        minID = Math.max(minID, (Integer) child.getField(0));
        selected[visibleCount] = true;
        visibleIndexes[visibleCount] = visibleCount;
        maxLevel = Math.max(maxLevel, (Integer) child.getField(8));
        ++visibleCount;
      }
      stale = false;
      reindex();
    } catch (Exception e) {
      ErrorReporter.reportError(encodedStrings[19] + e.getMessage());
      e.printStackTrace();
      return;
    }
    if (!loadSelection && observer != null) {
      observer.setMaxLevel(maxLevel);
    }
  }

  private void reindex() {
    int i = 0;
    indexById.clear();
    for (Iterator it = rows.iterator(); it.hasNext(); ++i) {
      Account entry = (Account) it.next();
      indexById.put(entry.getId(), i);
    }
  }

  /**
   * Sets an entry's selection state as a filter.
   * @param id The ID.
   * @param state <b>true</b> if the entry should be available in the filtered selection; <b>false</b> otherwise.
   */
  public void setSelected(Integer id, Boolean state) {
    selection.setSelected(id, state);
    markStale();
  }

  /**
   * Returns whether an entry's row is selected as a filter.
   * @param id The ID.
   * @return <b>true</b> if the node is selected; <b>false</b> otherwise.
   */
  public boolean isSelected(Integer id) {
    int index = rowIndexOf(id);
    return index > -1 && index < selected.length ? selected[index] : false;
  }

  /**
   * Returns the entry with a given name.
   * @param entryName The name.
   * @return The entry with that name, or <b>null</b>.
   */
  public Account findByName(String entryName) {
    for (Iterator it = rows.iterator(); it.hasNext(); ) {
      Account entry = (Account) it.next();
      String name = entry.getName();
      if (entryName.equals(name)) {
        return entry;
      }
    }
    return null;
  }

  /**
   * Finds the row index for a node with a given ID.
   * @param id The ID of the node.
   * @return The row index.
   */
  public int rowIndexOf(Integer id) {
    return indexById.get(id).intValue();
  }

  /**
   * Returns the row index in the model for a visible row.
   * @param visibleIndex The visible index.
   * @return The row index in the model.
   */
  public int toModelRow(int visibleIndex) {
    if (visibleIndex < 0) {
      visibleIndex = 0;
    }
    if (visibleIndex >= visibleIndexes.length) {
      stale = true;
    }
    if (stale) {
      rebuildVisibleRows();
    }
    return visibleIndexes[visibleIndex];
  }

  /**
   * Returns the callback for a specified row.
   * @param rowIndex The index of the row.
   * @return The callback.
   */
  public Account getEntry(int rowIndex) {
    try {
    Account entry = rows.elementAt(rowIndex);
    if (null != entry){
      return entry;
    }
    } catch (IndexOutOfBoundsException ex) {
      ErrorReporter.reportError(encodedStrings[20] + rowIndex + encodedStrings[21] + rows.size());
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Returns the ID of a callback.
   * @param rowIndex The visible row index.
   * @return The ID if the callback was found; <b>1</b> otherwise.
   */
  public Integer getIdAt(int rowIndex) {
    int modelRow = toModelRow(rowIndex);
    if (rows.size() > modelRow) {
      Account entry = rows.elementAt(modelRow);
      if (null != entry) {
        return entry.getId();
      }
    }
    return Integer.valueOf(1);
  }

  private void markStale() {
    this.stale = true;
  }

  /**
   * Selects all entries.
   */
  public void selectAll() {
    if (null != selection) {
      selection.selectAll();
      markStale();
    }
  }

  /**
   * Clears the filter.
   */
  public void clearSelection() {
    if (null != selection) {
      selection.deselectAll();
      markStale();
    }
  }

  /**
   * Deselects an entry.
   * @param id The ID.
   */
  public void deselect(Integer id) {
    if (null != id) {
      selection.deselect(id);
    }
    markStale();
  }

  /**
   * Sets whether an entry is checked in the table.
   * @param id The entry's ID.
   * @param flag <b>true</b> to check the entry; <b>false</b> otherwise.
   */
  public void setSelectedState(Integer id, boolean flag) {
    if (null != id) {
      selection.setState(id, flag);
    }
    markStale();
    rebuildVisibleRows();
  }

  /**
   * Indicates whether a particular table row is enabled.
   * @param rowIndex The row.
   * @return <b>true</b> if the row is enabled; otherwise <b>false</b>.
   */
  public boolean isRowEnabled(int rowIndex) {
    Account entry = getEntry(rowIndex);
    if (entry != null) {
      return !selection.isDisabled(entry.getId());
    } else {
      ErrorReporter.reportError(encodedStrings[1] + rowIndex);
    }
    return true;
  }

  /**
   * Indicates whether a callback is enabled.
   * @param entry The entry.
   * @return True if the entry is enabled; otherwise False.
   */
  public boolean isEntryEnabled(Account entry) {
    return isRowEnabled(rowIndexOf(entry.getId()));
  }

  /**
   * Indicates whether the row corresponding to a given entry is flagged.
   * @param rowIndex The row index.
   * @return True if the entry is flagged; otherwise False.
   */
  public boolean isRowFlagged(int rowIndex) {
    Account entry = getEntry(rowIndex);
    return selection.isFlagged(entry.getId());
  }

  /**
   * Gets the number of table entries.
   * @return Total number of entries.
   */
  public int getEntryCount() {
    return rows.size();
  }

  public void columnMoved(TableColumnModelEvent tableColumnModelEvent) {

  }

  public void columnAdded(TableColumnModelEvent tableColumnModelEvent) {

  }

  public void columnRemoved(TableColumnModelEvent tableColumnModelEvent) {

  }

  public void columnMarginChanged(ChangeEvent changeEvent) {

  }

  public void columnSelectionChanged(ListSelectionEvent listSelectionEvent) {

  }

  /**
   * Returns the list of chosen children elements for a particular row.
   * @param rowIndex The row.
   * @return List of children.
   */
  public com.brabeza.Settings getChildList(int rowIndex) {
    Account entry = rows.elementAt(rowIndex);
    if (null != entry) {
      return (com.brabeza.Settings) entry.getField(9);
    }
    return null;
  }

  /**
   * Selects an entry.
   * @param entity The entity.
   */
  public void selectEntry(Object entity) {
    if (entity instanceof Account) {
      Account entry = (Account) entity;
      int index = rows.indexOf(entry);
      if (index > -1) {
        this.setFocusIndex(index);
      } else {
        ErrorReporter.reportWarning(encodedStrings[0]);
      }
    }
  }

  public void setFocusIndex(int focusIndex) {
    if (focusIndex > -1) {
      this.focusIndex = focusIndex;
    }
  }

  public int getFocusIndex() {
    return this.focusIndex;
  }

  public Account getFocusedEntry() {
    if (this.focusIndex > -1) {
      return this.rows.elementAt(focusIndex);
    }
    return null;
  }

  public Account nextEntry() {
    int visibleRowIndex = findVisibleRow(focusIndex);
    if (visibleRowIndex != -1) {
      ++visibleRowIndex;
      if (visibleRowIndex < this.visibleIndexes.length) {
        setFocusIndex(toModelRow(visibleRowIndex));
      } else {
        --visibleRowIndex;
      }
      return this.rows.elementAt(this.visibleIndexes[visibleRowIndex]);
    } else {
      setFocusIndex(++focusIndex);
      return this.rows.elementAt(focusIndex);
    }
  }

  public Account previousEntry() {
    int visibleRowIndex = findVisibleRow(focusIndex);
    if (visibleRowIndex != -1) {
      --visibleRowIndex;
      if (visibleRowIndex > -1) {
        setFocusIndex(toModelRow(visibleRowIndex));
      } else {
        ++visibleRowIndex;
      }
      return this.rows.elementAt(this.visibleIndexes[visibleRowIndex]);
    } else {
      setFocusIndex(Math.max(focusIndex - 1, 0));
      return this.rows.elementAt(focusIndex);
    }
  }

  /**
   * Indicates whether callbacks are allowed to be selected.
   * @return <b>true</b> if callbacks are allowed to be selected; <b>false</b> otherwise.
   */
  public boolean isSelectable() {
    return true;
  }

  /**
   * Returns the row index of the visible row.
   * @param row The row in the data model.
   * @return The visible row index; <b>-1</b> if the row is not visible.
   */
  public int findVisibleRow(int row) {
    for (int i = 0; i < visibleIndexes.length; ++i) {
      if (row == visibleIndexes[i]) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Finds the focused entry's visible row.
   * @return The row index in the displayed table.
   */
  public int findFocusedVisibleRow() {
    for (int i = 0; i < visibleIndexes.length; ++i) {
      if (focusIndex == visibleIndexes[i]) {
        return i;
      }
    }
    return -1;
  }

  public Object getFieldValue(Account entry, int metaModelID) {
    return entry.getField(metaModelID);
  }

  /**
   * Indicates whether the entry corresponding to a particular row can be expanded.
   * @param row The row.
   * @return <b>true</b> if the row can be expanded; <b>false</b> otherwise.
   */
  public boolean isExpandable(int row) {
    Account entry = getEntry(row);
    if (null != entry) {
      return entry.hasChildren() || entry.getChildren() != null;
    }
    return false;
  }

  @Override
  protected Object clone() throws CloneNotSupportedException {
    Object obj = super.clone();
    return obj instanceof EntityTable ? (EntityTable) obj : null;
  }

  public void start() {
  }

  public void stop() {
  }

  private void registerEntry(Account entry) {
    selection.register(entry);
    maxLevel = Math.max(maxLevel, (Integer) entry.getField(8));
    if (null != entry.getChildren()) {
      for (Iterator i = entry.getChildren().iterator(); i.hasNext(); ) {
        Account child = (Account) i.next();
        registerEntry(child);
      }
    }
  }

  public void onItemsChanged(Account parent, List<Account> newEntries) {
    if (selection != null) {
      registerEntry(parent);
      if (null != newEntries && newEntries.size() > 0) {
        Account firstChild = newEntries.get(0);
        if (null != firstChild && !rows.contains(firstChild)) {
          int parentIndex = rows.indexOf(parent);
          rows.addAll(parentIndex + 1, newEntries);
        }
      }
      reindex();
      rebuildVisibleRows();
    }
  }

  public void onRecordsLoaded(List<LogRecord> newRecords) {

  }

  public int getMaxLevel() {
    return maxLevel;
  }

  /**
   * Returns a formatted representation of the current filter.
   * @return The filter text.
   */
  public String getSelectionText() {
    return selection.toString();
  }

  public SelectionSet getSelection() {
    return this.selection;
  }

  /**
   * Returns a textual description of the current filter.
   * @return A textual description of the current filter.
   */
  public String getDebugText() {
    StringBuilder builder = new StringBuilder();
    builder.append(encodedStrings[2]).append(getSelectionText());
    return builder.toString();
  }

  /** First step of decoding an obfuscated string literal. */
  private static char[] toXorChars(String in) {
    char[] inputChars = in.toCharArray();
    char[] translatedChars = inputChars;
    while (translatedChars.length < 2) {
      inputChars = translatedChars;
      if (translatedChars.length == 0) {
        translatedChars = inputChars;
        break;
      }
      translatedChars = inputChars;
      inputChars[0] = (char) (inputChars[0] ^ 'R');
      break;
    }
    return translatedChars;
  }

  /** Second step of decoding an obfuscated string literal, with a five-character key. */
  private static String decodeXor(char[] in) {
    char[] inputChars = in;
    int offset = 0;
    for (offset = 0; offset < (inputChars = in).length; ++offset) {
      inputChars[offset] = (char) (inputChars[offset] ^ (offset % 5 == 1 ? 22
          : (offset % 5 == 2 ? 23 :
          (offset % 5 == 3 ? 'q' : (offset % 5 == 4 ? 'R'
              : 'v')))));
    }
    return new String(inputChars).intern();
  }
}
