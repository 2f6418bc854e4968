/*
 * Table model that shows a flat list of Account entries loaded from a CriteriaHelper, with one
 * column per field id from 0 to 229 and only the rows that the SelectionMap marks as included.
 * load copies the entries, registers them with a new SelectionMap and builds the idx-to-position
 * index. Selection changes only mark the visible arrays stale; getRowCount, getValueAt and
 * toRowIndex then rebuild them from the selection's included flags and colors. formatValue turns
 * durations, booleans, priorities, statuses, categories, child lists and linked ids into display
 * values. The model also keeps a focused row for next and previous navigation over visible rows,
 * and it inserts child entries under their parent when childrenAdded fires.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.Alignment;
import com.brabeza.Category;
import com.brabeza.ChildList;
import com.brabeza.ChildRef;
import com.brabeza.ColumnSpec;
import com.brabeza.CriteriaHelper;
import com.brabeza.Duration;
import com.brabeza.FieldRegistry;
import com.brabeza.FieldType;
import com.brabeza.PlainRecord;
import com.brabeza.Priority;
import com.brabeza.Status;

public class EntryTableModel extends AbstractTableModel implements
					   TableColumnModelListener, EntrySelectionListener, DataListener {

  /**
   * Message texts looked up once in the second static block; formatValue shows them for boolean
   * fields.
   */
  static final String trueLabel;
  static final String falseLabel;

  /**
   * Stays null until the first load with a non-empty entry list. setState, setColor, setSelected,
   * setFlagged, isRowIncluded, isMarked and rebuildVisible use it without a check, so they must
   * not be called before then.
   */
  private SelectionMap selection = null;
  /**
   * All loaded entries in load order, special ones included. Positions in this vector are the
   * model rows that included, rowColors and visibleRows refer to.
   */
  private Vector<Account> rows = null;

  private int visibleCount = 0;
  /**
   * Set by every selection change. getRowCount, getValueAt and toRowIndex check it and rebuild
   * visibleRows before they use it.
   */
  private boolean stale = false;
  private boolean[] included;

  private Color[] rowColors;

  /**
   * Maps a view row to a model row. For example, included {true, false, true} gives visibleRows
   * {0, 2}, so view row 1 shows rows[2].
   */
  private int[] visibleRows;
  /**
   * Keys are entry idx values from getIdx, not field 0 ids. rebuildIndex refills the map after
   * every change to rows.
   */
  private HashMap<Integer, Integer> rowIndex;  // maps idx's to array positions

  private Vector<ColumnSpec> columns = null;
  /**
   * A model row (a position in rows), not a view row; -1 means nothing is focused.
   */
  private int focusedRow = -1;
  /**
   * Largest field 8 level among the non-special entries; it is reported to the DepthListener after
   * load.
   */
  private int maxDepth = 0;
  private static final String[] strings;


  public EntryTableModel() {
    // initialise a few things here:
    rows = new Vector<Account>();
    // The columns are built before any data arrives, so getColumnCount is 230 even for an empty
    // model.
    rowIndex = new HashMap<Integer, Integer>();
    buildColumns();
    // this model will listen to changes in available records:
    Registry.getInstance().addListener(this);
  }

  /**
   * Creates one ColumnSpec per field id from 0 to 229, so a column index equals its field id.
   * Columns default to 60 wide and right-aligned. Column 1 is 280 wide, column 6 is 210 wide, and
   * columns 150 to 179 and 184 are 150 wide, all of these left-aligned. In display mode 1 each
   * width is passed through AppEnvironment.scaleValue. The count of 230 matches formatValue, which
   * rejects field ids of 230 or more.
   */
  public void buildColumns() {
    columns = new Vector<ColumnSpec>(230);
    for (int i = 0; i < 230; i++) {
      int width = 60;
      com.brabeza.Alignment alignment = com.brabeza.Alignment.RIGHT;
      switch (i) {
      case 0:
        width = 25;
        break;
      case 1:
        width = 280;
        alignment = com.brabeza.Alignment.LEFT;
        break;
      case 6:
        width = 210;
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
        width = 150;
        alignment = com.brabeza.Alignment.LEFT;
        break;
      }
      // make sure the columns are possibly scaled:
      if (AppEnvironment.getDisplayMode() == 1) {
        width = (int) AppEnvironment.scaleValue((float) width);
      }
      columns.add(new ColumnSpec(i, alignment, width));
    }
  }

  /**
   * Collects the indices of true flags into a scratch array and then copies the first counter
   * entries of it, so visibleRows is sized exactly. For example, flags {false, true, true} give
   * visibleRows {1, 2} and visibleCount 2. Row colors are refreshed from the selection at the same
   * time, and the stale mark is cleared.
   */
  public void rebuildVisible() {
    included = selection.getIncluded();
    rowColors = selection.getColors();
    int[] rows = new int[included.length];
    int counter = 0;
    for (int i = 0; i < included.length; i++) {
      if (included[i]) rows[counter++] = i;
    }
    visibleCount = counter;
    visibleRows = new int[visibleCount];
    System.arraycopy(rows, 0, visibleRows, 0, visibleCount);
    stale = false;
  }

  @Override
  public int getRowCount() {
    if (stale) rebuildVisible();
    // This counts visible rows only; getEntryCount returns the number of all loaded rows.
    return visibleCount;
  }

  @Override
  public int getColumnCount() {
    return columns.size();
  }

  @Override
  public String getColumnName(int columnIndex) {
    return getColumn(columnIndex).getName();
  }

  public ColumnSpec getColumn(int columnIndex) {
    return (ColumnSpec) columns.elementAt(columnIndex);
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    return false;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    Object value = null;
    try {
      if (stale) rebuildVisible();
      if (rowIndex < 0 || rowIndex >= visibleRows.length
          || columnIndex < 0 || columnIndex >= columns.size()) return "";
      value = valueFor(visibleRows[rowIndex], getColumn(columnIndex).getFieldId());
    }
    catch (Exception e) {
      Logger2.error(String.valueOf(e));
    }
    return value;
  }

  /**
   * Takes a model row and a field id. A special entry shows only fields 0 and 181 and gives null
   * for all others. A row outside rows gives "".
   */
  public Object valueFor(int rowIndex, int fieldID) {
    Object value = null;
    if (rowIndex >= 0 && rowIndex < rows.size()) {
      boolean special = (rows.elementAt(rowIndex)).isSpecial();
      if (special) {
        // only fields 0 and 181 are shown for special entries:
        if (fieldID == 0 || fieldID == 181) {
          value = formatValue(fieldID, rows.elementAt(rowIndex));
        }
      }
      else {
        value = formatValue(fieldID, rows.elementAt(rowIndex));
      }
    }
    else {
      value = "";
    }
    return value;
  }

  private Object formatValue(int fieldID, Account entry) {
    Object value;
    // Ids of 230 or more are logged and shown as blank. Duration-typed fields are handled next,
    // before the switch: a non-empty duration text on the entry wins, and otherwise the Duration
    // value is wrapped in a TimeSpan.
    if (fieldID >= 230) {
      Logger2.error(Messages.getMessage(strings[9]));
      return "";
    }
    if (FieldRegistry.get(fieldID).getType() == FieldType.DURATION) {
      String ds = entry.getDurationText();
      if (null == ds || ds.isEmpty()) {
        Duration d = (Duration) entry.getField(fieldID);
        return new TimeSpan(d);
      }
      else {
        return ds;
      }

    }
    switch (fieldID) {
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
      // The cast assumes the field holds a Boolean. A null value fails on unboxing, and
      // getValueAt's handler logs that failure.
      value = (((Boolean) (entry.getField(fieldID))).booleanValue()) ? trueLabel : falseLabel;
      break;
    case 25:
      Priority p = (Priority) entry.getField(fieldID);
      // A null priority shows as blank, and every Priority constant has its own message.
      if (null == p) {
        value = "";
        break;
      }
      switch (p) {
      case NO_PRIORITY:
        value = Messages.getMessage(strings[13]);
        break;
      case VERY_LOW:
        value = Messages.getMessage(strings[1]);
        break;
      case LOW:
        value = Messages.getMessage(strings[2]);
        break;
      case NORMAL:
        value = Messages.getMessage(strings[8]);
        break;
      case HIGH:
        value = Messages.getMessage(strings[15]);
        break;
      case TOP:
        value = Messages.getMessage(strings[4]);
        break;
      case URGENT:
        value = Messages.getMessage(strings[3]);
        break;
      case ASAP:
        value = Messages.getMessage(strings[11]);
        break;
      default:
        value = "";
        break;
      }
      break;

    case 180:
      Status s = (Status) entry.getField(fieldID);
      // CP and OB each have their own message, and every other status shares one. A null status
      // throws NullPointerException at the switch.
      switch (s) {
      case CP:
        value = Messages.getMessage(strings[12]);
        break;
      case OB:
        value = Messages.getMessage(strings[7]);
        break;
      default:
        value = Messages.getMessage(strings[10]);
        break;
      }
      break;

    case 182:
      value = (String) entry.getField(fieldID);
      // The fallback to field 10 happens only when the value is null, not when it is empty.
      if (null == value) {
        value = (String) entry.getField(10);
      }
      break;

    case 185: {
      // A value equal to strings[14] shows as null. A value that starts with strings[14] has that
      // prefix removed, because only a match at position 0 is deleted.
      String text = (String) entry.getField(fieldID);
      if (null != text && text.length() > 0) {
        if (text.equals(strings[14])) {
          text = null;
        }
        else {
          StringBuffer b = new StringBuffer(text);
          int pos = b.indexOf(strings[14]);
          if (pos == 0) {
            b.delete(pos, pos + strings[14].length());
          }
          if (text.endsWith("")) {
            b.deleteCharAt(b.length() - 1);
          }
          text = b.toString();
        }
      }
      value = text;
      break;
    }

    case 186: {
      String text = (String) entry.getField(fieldID);
      if (null == text || text.length() < 1 || text.equals(strings[14])) {
        // otherwise, fall back to field 185:
        text = (String) getFieldValue(entry, 185);
        if (null == text || text.length() < 1 || text.equals(strings[14])) {
          text = null;
        }
      }
      value = text;
      break;
    }

    case 6:
    case 1:
      value = (String) entry.getField(fieldID);
      // Fields 1 and 6 never show null; a missing value becomes "".
      if (null == value || ((String) value).isEmpty()) {
        value = "";
      }
      break;

    case 2:
      // The entry's text form is preferred. When it is empty, the raw field value is returned, and
      // that value may not be a String.
      value = entry.getField2Text();
      if (null == value || ((String) value).isEmpty()) {
        value = entry.getField(fieldID);
      }
      break;

    case 3:
      value = entry.getField3Text();
      if (null == value || ((String) value).isEmpty()) {
        value = entry.getField(fieldID);
      }
      break;

    case 9:
      ChildList children1 = (ChildList) entry.getField(fieldID);
      String cv1 = "";
      if (null != children1) {
        // Joins field 0 of each child entry, then drops the last character when the joined text is
        // longer than one character.
        for (ChildRef cr : children1.getRefs()) {
          Account c = cr.getEntry();
          cv1 += c.getField(0);
          cv1 += "";
        }
      }
      if (cv1.length() > 1) {
        cv1 = cv1.substring(0, cv1.length() - 1);
      }
      value = cv1;
      break;
      
    case 188:
      LinkedList<Integer> list = entry.getLinkedIds();
      if (null == list || list.size() == 0) {
        value = "";
      }
      else {
        String ids = "";
        for (Integer i : list) {
          // Each linked id is looked up in the open project, and ids with no matching entry are
          // skipped.
          Account acc = SPVFrame.getProject().findEntry(i);
          if (null != acc) {
            ids += acc.getField(0) + "";
          }
        }
        if (ids.length() > 1)
          ids = ids.substring(0, ids.length() - 1);
        value = ids;
      }
      break;

    case 190:
      value = null;
      break;
    case 226:
      Category c = (Category) entry.getField(fieldID);
      // UNIT has its own message, and every other category shares one. A null category throws
      // NullPointerException at the switch.
      switch (c) {
      case UNIT:
        value = Messages.getMessage(strings[6]);
        break;
      default:
        value = Messages.getMessage(strings[5]);
        break;
      }
      break;

    default:
      value = entry.getField(fieldID);
    }
    return value;
  }

  public boolean hasText(int row, int column) {
    String s = null;
    Object object = null;
    try {
      // The row is a model row, and the column is passed to valueFor as a field id. The result is
      // true only when the value is a String that Messages.isTrueLabel accepts. A value of another
      // type is logged and gives false.
      object = valueFor(row, column);
      if (null != object) s = (String) object;
    }
    catch (ClassCastException cce) {
      Logger2.error(strings[17] + object);
    }
    return (null != s && Messages.isTrueLabel(s));
  }

  public void load(CriteriaHelper criteria) throws java.lang.OutOfMemoryError, Exception {
    load(criteria, false, null);
  }

  public void load(CriteriaHelper criteria,
		   boolean quiet,
		   DepthListener parent
		   ) throws java.lang.OutOfMemoryError, Exception {
    // An empty entry list returns early and leaves rows and selection as they were, so the
    // previous data stays on show. Exceptions are logged and swallowed, and in that case the depth
    // listener is not told.
    maxDepth = 0;
    try {
      LinkedList<Account> list = criteria.getEntries();
      if (0 == list.size()) {
        return;
      }
      rows = new Vector<Account>(list.size());
      for (Account entry : list) {
        // entries with ID 0 are left out
        if ((Integer) entry.getField(0) == 0) continue;
        rows.add(entry);
      }
      // Each load creates a fresh selection, and the arrays are sized after the id-0 filter.
      // Special entries are only tracked; the others are added with their summary flag and count
      // toward maxID and maxDepth.
      selection = new SelectionMap();
      included = new boolean[rows.size()];
      visibleRows = new int[rows.size()];
      rowColors = new Color[rows.size()];
      int maxID = 0;
      visibleCount = 0;
      for (Account entry : rows) {
        if (entry.isSpecial()) {
          selection.track(entry);
        }
        else {
          selection.addEntry(entry, entry.isSummary());
          maxID = Math.max(maxID, (Integer) entry.getField(0));
          Integer level = (Integer) entry.getField(8);
          if (null == level) level = 0;
          maxDepth = Math.max(maxDepth, level);
        }
        // Every kept row starts visible and without a color, so visibleRows becomes the identity
        // mapping {0, 1, ..., n-1}.
        included[visibleCount] = true;
        visibleRows[visibleCount] = visibleCount;
        rowColors[visibleCount] = null;
        visibleCount++;
      }
      stale = false;
      // The index is built only once rows is final, so it sees every kept entry.
      rebuildIndex();

    }
    catch (Exception e) {
      Logger2.error(strings[20] + e.getMessage());
      e.printStackTrace();
      return;
    }
    // The depth is reported after a successful load, unless the load is quiet or no listener was
    // given.
    if (!quiet && parent != null) {
      parent.depthChanged(maxDepth);
    }
  }

  /**
   * Maps each entry's idx to its position in rows. When two entries share an idx, the later
   * position wins.
   */
  private void rebuildIndex() {
    int counter = 0;
    rowIndex.clear();
    for (Account entry : rows) {
      rowIndex.put(entry.getIdx(), counter++);
    }
  }

  public void setState(Integer ln, boolean state, boolean propagate) {
    // Only marks the model stale; the visible arrays refresh on the next read.
    selection.setState(ln, state, propagate);
    markStale();
  }

  public void setColor(Integer ln, Color c) {
    selection.setColor(ln, c);
    markStale();
  }

  public boolean isSelected(Integer idx) {
    int pos = indexOfEntry(idx);
    // Returns the inclusion flag at the entry's model position; positions outside the included
    // array give false.
    return (pos > -1 && pos < included.length)
	   ? included[pos]
	   : false;
  }

  public Account findEntry(String provider) {
    // Linear scan that returns the first non-special entry whose provider equals the argument. The
    // argument must not be null.
    for (Account entry : rows) {
      if (entry.isSpecial()) continue;
      if (provider.equals(entry.getProvider())) {
        return entry;
      }
    }
    return null;
  }

  public int indexOfEntry(Integer idx) {
    // Unboxes the map value, so an idx that is not in the index throws NullPointerException.
    return rowIndex.get(idx).intValue();
  }

  public int toRowIndex(int idx) {
    // Turns a view row into a model row. A negative index is clamped to 0, and an index past the
    // end forces a rebuild; if it is still past the end, the result is 0. For example, with
    // visibleRows {0, 2}, toRowIndex(1) is 2 and toRowIndex(5) is 0.
    if (idx < 0) idx = 0;
    if (idx >= visibleRows.length) stale = true;
    if (stale) rebuildVisible();
    int ret;
    try {
      ret = visibleRows[idx];
    }
    catch (Exception e) {
      ret = 0;
    }
    return ret;
  }

  public Color getRowColor(int entry) {
    Color ret = null;
    try {
      // Indexed by model row; an index out of range gives null.
      ret = rowColors[entry];
    }
    catch (Exception e) {
      // fine!
    }
    return ret;
  }

  public Account getEntry(int rowIndex) {
    try {
      // Indexed by model row. An index out of range is logged with the current size and gives
      // null.
      Account entry = (Account) rows.elementAt(rowIndex);
      return (entry != null) ? entry : null;
    }
    catch (IndexOutOfBoundsException ex) {
      Logger2.error(strings[18] + rowIndex + strings[19]
	      + rows.size());
      ex.printStackTrace();
      return null;
    }
  }

  public Account getEntryAt(int rowIndex) {
    // Takes a view row, unlike getEntry, which takes a model row.
    int index = toRowIndex(rowIndex);
    if (rows.size() > index) {
      return rows.elementAt(index);
    }
    return null;
  }

  private void markStale() {
    stale = true;
  }

  public void selectAll() {
    if (null != selection) {
      selection.selectAll();
      markStale();
    }
  }

  public void deselectAll() {
    if (null != selection) {
      selection.deselectAll();
      markStale();
    }
  }

  public void setSelected(Integer idx) {
    if (idx != null) {
      selection.select(idx);
    }
    markStale();
  }

  public void setFlagged(Integer idx, boolean state) {
    if (idx != null) {
      selection.setFlag(idx, state);
    }
    markStale();
    // Unlike the other selection setters, this method rebuilds at once instead of waiting for the
    // next reader.
    rebuildVisible();
  }

  public boolean isRowIncluded(int rowIndex) {
    Account entry = getEntry(rowIndex);
    if (null == entry) return false;
    // Asks the selection whether the entry's idx is excluded; this answer can differ from the
    // cached included array until the next rebuild.
    return !selection.isExcluded(entry.getIdx());
  }

  public boolean isEntryIncluded(Account entry) {
    return isRowIncluded(indexOfEntry(entry.getIdx()));
  }

  public boolean isMarked(int rowIndex) {
    Account entry = getEntry(rowIndex);
    // getEntry returns null for a row out of range, and the getIdx call then throws
    // NullPointerException.
    return selection.isMarked(entry.getIdx());
  }

  public int getEntryCount() {
    return rows.size();
  }


  // ---------- TableColumnModelListener
  @Override
  public void columnMoved(TableColumnModelEvent e) {}
  @Override
  public void columnAdded(TableColumnModelEvent e) {}
  @Override
  public void columnRemoved(TableColumnModelEvent e) {}
  @Override
  public void columnMarginChanged(ChangeEvent e) {}
  @Override
  public void columnSelectionChanged(ListSelectionEvent e) {}
    // end TableColumnModelListener ---------------

  public ChildList getChildList(int rowIndex) {
    // elementAt throws for a bad row here, whereas getEntry logs and returns null.
    Account entry = (Account) rows.elementAt(rowIndex);
    if (null != entry) {
      return (ChildList) entry.getField(9);
    }
    return null;
  }
  // EntrySelectionListener
  @Override
  public void entrySelected(Object source) {
    // Focus moves to the entry's model position found by equals. An entry that is not in rows is
    // only logged, and the focus stays where it was.
    if (source instanceof Account) {
      Account entry = (Account) source;
      int index = rows.indexOf(entry);
      if (index > -1) {
        focusedRow = index;
      }
      else {
        Logger2.info(strings[16]);
      }
    }
  }

  @Override
  public void setFocusedRow(int rowIndex) {
    // Negative values are ignored, so focus cannot be cleared through this method.
    if (rowIndex > -1) focusedRow = rowIndex;
  }

  @Override
  public int getFocusedRow() {
    return focusedRow;
  }

  @Override
  public Account getFocusedEntry() {
    if (focusedRow > -1) 
      return rows.elementAt(focusedRow);
    else
      return null;  
  }

  @Override
  public Account nextEntry() {
    // Steps one visible row forward from the focused row and stays on the last visible row at the
    // end. For example, with visibleRows {0, 2, 5} and focus 2, view position 1 becomes 2, so
    // focus moves to 5 and rows[5] is returned. When the focused row is hidden or -1, focus moves
    // to the next model row instead; from -1 it moves to 0.
    int rowIndex = indexOfRow(focusedRow);
    if (rowIndex != -1) {
      int next = rowIndex + 1;
      if (next < visibleRows.length) {
        setFocusedRow(toRowIndex(next));
      }
      else {
        next--;
      }
      return rows.elementAt(visibleRows[next]);
    }
    else {
      setFocusedRow(++focusedRow);
    }
    return rows.elementAt(focusedRow);
  }

  @Override
  public Account previousEntry() {
    // Mirror of nextEntry. It stays on the first visible row at the start. When the focused row is
    // hidden, focus moves back one model row and never goes below 0.
    int rowIndex = indexOfRow(focusedRow);
    if (rowIndex != -1) {
      int next = rowIndex - 1;
      if (next > -1) {
        setFocusedRow(toRowIndex(next));
      }
      else {
        next++;
      }
      return (Account) rows.elementAt(visibleRows[next]);
    }
    else {
      setFocusedRow(Math.max(focusedRow - 1, 0));
    }
    return rows.elementAt(focusedRow);
  }

  @Override
  public boolean isNavigable() {
    return true;
  }

  /**
   * Linear search that turns a model row into a view row, or gives -1 when the row is hidden. It
   * reads visibleRows without checking stale.
   */
  public int indexOfRow(int item) {
    for (int i = 0; i < visibleRows.length; i++) {
      if (item == visibleRows[i]) {
        return i;
      }
    }
    return -1;
  }

  public int selectedViewIndex() {
    // Same search as indexOfRow, applied to focusedRow.
    for (int i = 0; i < visibleRows.length; i++) {
      if (focusedRow == visibleRows[i]) {
        return i;
      }
    }
    return -1;
  }

  public Object getFieldValue(Account entry, int field) {
    return entry.getField(field);
  }

  public boolean hasChildren(int rowIndex) {
    boolean ret = false;
    Account entry = getEntry(rowIndex);
    if (entry != null) {
      // A summary entry counts as having children even when its child list is null.
      ret = entry.isSummary() || entry.getChildren() != null;
    }
    return ret;
  }
  // END EntrySelectionListener

  @Override
  protected Object clone() throws CloneNotSupportedException {
    Object o = super.clone();
    EntryTableModel etm = null;
    if (o instanceof EntryTableModel) {
      etm = (EntryTableModel) o;
    }
    return etm;
  }
  // DataListener
  @Override
  public void dataChanged() {}
  @Override
  public void dataReset() {}

  private void registerTree(Account entry) {
    // Tracks the entry in the selection. For non-special entries it also raises maxDepth and
    // recurses into the children, one call per tree level. The children of a special entry are not
    // visited.
    selection.track(entry);
    if (entry.isSpecial()) return;
    Integer level = (Integer) entry.getField(8);
    if (null == level) level = 0;
    maxDepth = Math.max(maxDepth, level);
    if (null != entry.getChildren()) {
      for (Account child : entry.getChildren()) {
        registerTree(child);
      }
    }
  }

  @Override
  public void childrenAdded(Account parent,
		List<Account> list) {
    // Ignored before the first load. The list is inserted right after the parent only when its
    // first element is not already in rows, and only that first element is checked. A parent
    // missing from rows gives indexOf -1, so the list goes to position 0. The index and the
    // visible rows are then rebuilt at once.
    if (null != selection) {
      registerTree(parent);
      if (null != list && list.size() > 0) {
        Account c = list.get(0);
        if (null != c && !rows.contains(c)) {
          rows.addAll(rows.indexOf(parent) + 1, list);
        }
      }
      rebuildIndex();
      rebuildVisible();
    }
  }

  @Override
  public void recordsAdded(List<PlainRecord> list) {
  }
  // END DataListener
  public int getMaxDepth() {
    return maxDepth;
  }

  public String describeSelection() {
    return selection.toString();
  }

  public SelectionMap getSelection() {
    return selection;
  }

  public String describe() {
    StringBuilder b = new StringBuilder();
    b.append(strings[0]);
    b.append(describeSelection());
    return b.toString();
  }


  static {
    // Fills 21 keys in order, so each strings index is the position of its assignment here;
    // formatValue and the logging calls rely on these positions.
    String[] temp = new String[21];
    int counter = 0;
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    temp[counter++] = 
	decodeString(decodeChars(""));
    strings = temp;
  }
  /**
   * XORs each char in place with a key chosen by position modulo 5, then interns the result.
   */
  private static String decodeString(char[] da) {
    char[] data = da;
    for (int i = 0; i < data.length; i++) {
      int j = 17;
      switch (i % 5) {
      case 0: j = 103; break;
      case 1: j = 8; break;
      case 2: j = 67; break;
      case 3: j = 105; break;
      case 4: j = 17; break;
      default: break;
      }
      data[i] = (char) (data[i] ^ j);
    }
    return new String(data).intern();
  }

  private static char[] decodeChars(String s) {
    char[] ret = s.toCharArray();
    // Arrays of two or more characters are returned unchanged.
    if (ret.length >= 2) return ret;
    // single characters get an extra mask
    if (ret.length == 1)
      ret[0] = (char)(ret[0] ^ 17);
    return ret;
  }
  static {
    // Static blocks run in textual order, so this one runs after strings is set. Messages must be
    // usable when the class loads, because the boolean labels are looked up here.
    trueLabel = Messages.getMessage(decodeString(decodeChars("")));
    falseLabel = Messages.getMessage(decodeString(decodeChars("")));
  }
}
