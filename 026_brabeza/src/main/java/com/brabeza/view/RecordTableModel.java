/*
 * Presents a list of Account records as a Swing table whose visible rows are chosen by a
 * TaskTreeModel, and formats each record field as the text a cell shows. load fills the
 * model-ordered row list, builds the tree and an id-to-position index, and starts with every row
 * visible. Expansion and color changes go to the tree and only mark the model stale; the next
 * getRowCount or getValueAt rebuilds the view-to-model mapping from the tree's flags. Row
 * navigation keeps a current model index and steps through the visible order.
 */
package com.brabeza.view;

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

import com.brabeza.Account;
import com.brabeza.CellMatcher;
import com.brabeza.ChildEntry;
import com.brabeza.ChildList;
import com.brabeza.ColumnSpec;
import com.brabeza.Alignment;
import com.brabeza.ConstraintType;
import com.brabeza.DataType;
import com.brabeza.FieldRegistry;
import com.brabeza.Money;
import com.brabeza.steelj.SteelJTaskMode;
import com.brabeza.TaskType;
import com.brabeza.TextCell;

public class RecordTableModel extends AbstractTableModel implements TableColumnModelListener, RowNavigator, TaskListListener {
    /**
     * Tree that decides which rows are visible and what color each row has; it stays null until
     * load, so methods that use it without a null check need load to have run first.
     */
    private TaskTreeModel selection = null;
    /**
     * Records in model order; the model index used throughout is a position in this vector.
     */
    private Vector<Account> rows;
    /**
     * Number of visible rows; it is only current while stale is false.
     */
    private int rowCount = 0;
    /**
     * Set by markDirty and cleared by refreshVisibleRows or load, so several changes in a row cost
     * only one rebuild.
     */
    private boolean stale = false;
    /**
     * Visibility flag per model row, as last read from the tree.
     */
    private boolean[] selected;
    /**
     * Row color per model row, indexed by model index rather than view index.
     */
    private Color[] colors;
    /**
     * Maps a view row to its model row, in ascending model order.
     */
    private int[] visibleRows;
    /**
     * Record id to model index; it must be rebuilt after any change to rows.
     */
    private HashMap<Integer, Integer> rowIndex;
    private Vector<ColumnSpec> columns = null;
    /**
     * Model index of the current record for navigation, or -1 when none is set.
     */
    private int currentRow = -1;
    /**
     * Largest value of field 8 among the non-blank records loaded or inserted.
     */
    private int maxDepth = 0;
    // Strings are stored masked and decoded when the class is loaded.
    private static final String[] strings = {
        decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
        decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
        decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
        decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
        decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
        decode(unmask(""))
    };
    /**
     * Localized texts that valueFor shows for boolean fields.
     */
    static final String trueText = Messages.getString(decode(unmask("")));
    static final String falseText = Messages.getString(decode(unmask("")));

    /**
     * The row list starts empty and selection stays null until load runs; registering with the
     * shared ModelNotifier makes this instance one of its listeners.
     */
    public RecordTableModel() {
        super();
        rows = new Vector();
        rowIndex = new HashMap();
        initColumns();
        ModelNotifier.getInstance().addListener(this);
    }

    /**
     * Builds 230 ColumnSpecs, one per field index, so column i shows field i until columns are
     * reordered. Columns default to width 60, right aligned; field 0 is 25 wide, field 1 is 280
     * and field 6 is 210 (both left), and fields 150 to 179 and 184 are 150 wide and left aligned.
     * The count must agree with the 230 bound in valueFor. Calling this again replaces every spec.
     */
    public void initColumns() {
        columns = new Vector(230);
        for (int i = 0; i < 230; i++) {
            int columnWidth = 60;
            Alignment iUse = Alignment.RIGHT;
            switch (i) {
                case 0:
                    columnWidth = 25;
                    iUse = Alignment.RIGHT;
                    break;
                case 1:
                    columnWidth = 280;
                    iUse = Alignment.LEFT;
                    break;
                case 6:
                    columnWidth = 210;
                    iUse = Alignment.LEFT;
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
                    columnWidth = 150;
                    iUse = Alignment.LEFT;
                    break;
                default:
                    break;
            }
            // When the session type is 1 the width goes through UiSupport.scale and is truncated
            // to int, so 280 becomes (int) scale(280).
            if (UiSupport.getSessionType() == 1) {
                columnWidth = (int) UiSupport.scale(columnWidth);
            }
            columns.add(new ColumnSpec(i, iUse, columnWidth));
        }
    }

    /**
     * Reads the tree's flags and colors, then collects the indexes of set flags. For example,
     * flags [true, false, true] give visibleRows [0, 2] and rowCount 2. The temporary array is
     * sized for every row and then copied, so visibleRows.length equals the visible count, which
     * bounds checks and viewIndexOf depend on.
     */
    public void refreshVisibleRows() {
        selected = selection.getVisibleFlags();
        colors = selection.getColors();
        int rowsTemp[] = new int[selected.length];
        int ct = 0;
        for (int i = 0; i < selected.length; ++i) {
            if (selected[i]) {
                rowsTemp[ct++] = i;
            }
        }
        rowCount = ct;
        visibleRows = new int[rowCount];
        System.arraycopy(rowsTemp, 0, visibleRows, 0, rowCount);
        stale = false;
    }

    @Override
    public int getRowCount() {
        // The visible list is rebuilt lazily here, after earlier calls have only marked it stale.
        if (stale) {
            refreshVisibleRows();
        }
        return rowCount;
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return getColumn(column).getName();
    }

    public ColumnSpec getColumn(int column) {
        return columns.elementAt(column);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int colIndex) {
        return false;
    }

    /**
     * Takes a view row and a view column. The row goes through visibleRows and the column through
     * its ColumnSpec field index before the value is read. An out-of-range request returns an
     * empty string, while any exception leaves the result null, so renderers must accept null.
     */
    @Override
    public Object getValueAt(int aRow, int column) {
        Object cellValue = null;
        try {
            if (stale) {
                refreshVisibleRows();
            }
            if (aRow < 0 || aRow >= visibleRows.length || column < 0 || column >= columns.size()) {
                return "";
            }
            cellValue = getCellValue(visibleRows[aRow], getColumn(column).getFieldIndex());
        } catch (Exception e) {
            final String msg = e.getMessage();
        }
        return cellValue;
    }

    /**
     * Takes a model row and a field index, not view coordinates. A blank record only yields values
     * for fields 0 and 181 and gives null for every other field.
     */
    public Object getCellValue(int aRow, int index) {
        if (aRow < 0 || aRow >= rows.size()) {
            return "";
        }
        final Object cellValue = null;
        // Blank rows only show columns 0 and 181
        if (rows.elementAt(aRow).isBlank()) {
            if (index == 0 || index == 181) {
                return valueFor(index, rows.elementAt(aRow));
            }
            return cellValue;
        }
        return valueFor(index, rows.elementAt(aRow));
    }

    /**
     * Turns a raw field into a display value by field index. Duration fields, identified through
     * FieldRegistry, show the record's duration text or else wrap the Money field in a Quantity.
     * Start and finish fields prefer their text form. Listed boolean fields become trueText or
     * falseText, and the enum fields become localized labels. Any index not handled falls through
     * to the raw field.
     */
    private Object valueFor(int index, Account record) {
        // Indexes beyond the 230 registered fields are logged and shown as empty.
        if (index >= 230) {
            Log.error(Messages.getString(strings[6]));
            return "";
        }
        DataType columnType = FieldRegistry.get(index).getDataType();
        if (columnType == DataType.DURATION) {
            final String cellValue = record.getDurationText();
            return (cellValue == null || cellValue.isEmpty()) ? new Quantity((Money) record.getField(index)) : cellValue;
        } else {
            String val;
            switch (index) {
                case 1:
                case 6:
                    val = (String) record.getField(index);
                    if (val == null || val == "") {
                        val = "";
                    }
                    break;
                case 2: {
                    String startText = record.getStartText();
                    if (startText != null && !startText.isEmpty()) {
                        return startText;
                    }
                    return record.getField(index);
                }
                case 3: {
                    String finishText = record.getFinishText();
                    if (finishText != null && !finishText.isEmpty()) {
                        return finishText;
                    }
                    return record.getField(index);
                }
                case 87:
                case 85:
                case 76:
                case 80:
                case 79:
                case 77:
                case 83:
                case 78:
                case 60:
                case 189:
                case 11:
                case 88:
                case 96:
                case 89:
                case 139:
                case 7:
                case 94:
                case 90:
                case 191:
                case 93:
                case 92:
                case 91:
                case 61:
                case 86:
                case 95:
                case 74:
                case 75:
                case 81:
                case 82:
                case 84: {
                    Boolean o = (Boolean) record.getField(index);
                    val = o ? trueText : falseText;
                    break;
                }
                // When field 182 is null, field 10 is shown in its place.
                case 182:
                    val = (String) record.getField(index);
                    if (null == val) {
                        val = (String) record.getField(10);
                    }
                    break;
                // The enum is mapped through EnumSwitchMaps; ordinals mapped to 1 or 2 get their
                // own label, and any other ordinal gets a third, shared label.
                case 180:
                    TaskType tf = (TaskType) record.getField(index);
                    switch (EnumSwitchMaps.taskType[tf.ordinal()]) {
                        case 1:
                            val = Messages.getString(strings[14]);
                            break;
                        case 2:
                            val = Messages.getString(strings[2]);
                            break;
                        default:
                            val = Messages.getString(strings[12]);
                            break;
                    }
                    break;
                // A null constraint shows as empty; eight mapped constraint kinds each have a
                // label and anything unmapped shows as empty.
                case 25: {
                    ConstraintType ca = (ConstraintType) record.getField(index);
                    if (null == ca) {
                        return "";
                    }
                    switch (EnumSwitchMaps.constraintType[ca.ordinal()]) {
                        case 1:
                            return Messages.getString(strings[8]);
                        case 2:
                            return Messages.getString(strings[9]);
                        case 3:
                            return Messages.getString(strings[4]);
                        case 4:
                            return Messages.getString(strings[15]);
                        case 5:
                            return Messages.getString(strings[11]);
                        case 6:
                            return Messages.getString(strings[5]);
                        case 7:
                            return Messages.getString(strings[3]);
                        case 8:
                            return Messages.getString(strings[7]);
                        default:
                            return "";
                    }
                }
                // Appends field 0 of each child entry's task to one string, then drops its final
                // character when it is longer than one character.
                case 9: {
                    String subtaskNames = "";
                    ChildList kids = (ChildList) record.getField(9);
                    if (null != kids) {
                        Iterator kiter = kids.getEntries().iterator();
                        while (kiter.hasNext()) {
                            Account kidRec = ((ChildEntry) kiter.next()).getTask();
                            subtaskNames += kidRec.getField(0);
                            subtaskNames += "";
                        }
                        if (subtaskNames.length() > 1) {
                            subtaskNames = subtaskNames.substring(0, subtaskNames.length() - 1);
                        }
                    }
                    val = subtaskNames;
                    break;
                }
                // Null or empty values are returned unchanged, and a value equal to strings[13]
                // returns null. Otherwise a leading strings[13] is removed and the last character
                // is deleted before display.
                case 185:
                    String wbs = (String) record.getField(index);
                    if ((null == wbs) || (wbs.length() <= 0)) {
                        return wbs;
                    }
                    if (wbs.equals(strings[13])) {
                        return null;
                    }
                    StringBuffer suffix = new StringBuffer(wbs);
                    int prefixPos = suffix.indexOf(strings[13]);
                    if (prefixPos == 0) {
                        suffix.delete(prefixPos, strings[13].length());
                    }
                    if (wbs.endsWith("")) {
                        suffix.deleteCharAt(suffix.length() - 1);
                    }
                    val = suffix.toString();
                    break;
                // Shows field 186 when it is set and not strings[13]. Otherwise it falls back to
                // the raw field 185 read through getValue, so the 185 formatting above is not
                // applied, and returns null when that is unset as well.
                case 186:
                    String val0 = (String) record.getField(index);
                    if ((null == val0) || (val0.length() < 1) || val0.equals(strings[13])) {
                        String val2 = (String) getValue(record, 185);
                        if ((null == val2) || (val2.length() < 1) || val2.equals(strings[13])) {
                            val = null;
                        } else {
                            return val2;
                        }
                    } else {
                        return val0;
                    }
                    break;
                // Resolves each predecessor id through the main window's document, skips ids it
                // cannot find, and trims the final character of the joined text.
                case 188: {
                    LinkedList constraints = record.getPredecessorIds();
                    if (null == constraints || constraints.size() == 0) {
                        return "";
                    }
                    String predecessors = "";
                    for (Integer predID : (LinkedList<Integer>) constraints) {
                        Account predTask = MainWindow.getDocument().findTask(predID);
                        if (predTask != null) {
                            predecessors += predTask.getField(0);
                            predecessors += "";
                        }
                    }
                    if (predecessors.length() > 1) {
                        predecessors = predecessors.substring(0, predecessors.length() - 1);
                    }
                    return predecessors;
                }
                // Two-way mapping: ordinals mapped to 1 get one label, and every other ordinal
                // gets the other.
                case 226: {
                    SteelJTaskMode rt = (SteelJTaskMode) record.getField(index);
                    switch (EnumSwitchMaps.resourceType[rt.ordinal()]) {
                        case 1:
                            val = Messages.getString(strings[10]);
                            break;
                        default:
                            val = Messages.getString(strings[1]);
                            break;
                    }
                    break;
                }
                case 190:
                    return null;
                default:
                    return record.getField(index);
            }
            return val;
        }
    }

    /**
     * Takes a model row. It returns true only when the cell holds a String that
     * Messages.isAffirmative accepts; a non-String value is logged and counts as false.
     */
    public boolean hasValue(int aRow, int index) {
        String selectString = null;
        Object sObject = null;
        try {
            sObject = getCellValue(aRow, index);
            if (sObject != null) {
                selectString = (String) sObject;
            }
        } catch (ClassCastException cce) {
            Log.error(strings[17] + sObject);
        }
        return ((null != selectString) && Messages.isAffirmative(selectString));
    }

    /**
     * Loads without a completion listener, so no onLoaded callback happens.
     */
    public void load(CellMatcher cellMatcher) throws OutOfMemoryError, Exception {
        load(cellMatcher, false, null);
    }

    /**
     * Replaces the rows with the matcher's records, dropping those whose field 0 is 0. Non-blank
     * records go into a fresh tree with their summary flag, and blank ones are added plainly.
     * Every kept row starts visible with an identity view mapping and no color. An empty input
     * returns at once and keeps the previous rows, though maxDepth has already been reset to 0.
     * Exceptions are logged and end the call without notifying the listener, while an
     * OutOfMemoryError is not caught and propagates.
     */
    public void load(CellMatcher cellMatcher, boolean skipExpand, LoadListener listener) throws OutOfMemoryError, Exception {
        maxDepth = 0;
        try {
            LinkedList rowsIn = cellMatcher.getTasks();
            if (0 == rowsIn.size()) {
                return;
            }
            rows = new Vector(rowsIn.size());
            Iterator iter = rowsIn.iterator();
            while (iter.hasNext()) {
                Account taskRec = (Account) iter.next();
                int rowType = (Integer) taskRec.getField(0);
                if (rowType != 0) {
                    rows.add(taskRec);
                }
            }
            selection = new TaskTreeModel();
            selected = new boolean[rows.size()];
            visibleRows = new int[rows.size()];
            colors = new Color[rows.size()];
            int maxLevel = 0;
            rowCount = 0;
            iter = rows.iterator();
            while (iter.hasNext()) {
                Account taskRec = (Account) iter.next();
                boolean allExpanded = taskRec.isBlank();
                if (!allExpanded) {
                    selection.insertTask(taskRec, taskRec.isSummary().booleanValue());
                    maxLevel = Math.max(maxLevel, (Integer) taskRec.getField(0));
                    maxDepth = Math.max(maxDepth, (Integer) taskRec.getField(8));
                } else {
                    selection.addTask(taskRec);
                }
                selected[rowCount] = true;
                visibleRows[rowCount] = rowCount;
                colors[rowCount] = null;
                ++rowCount;
            }
            stale = false;
            rebuildIndex();
        } catch (Exception ex) {
            Log.error(strings[16] + ex.getMessage());
            ex.printStackTrace();
            return;
        }
        // The listener only hears the final maxDepth when expansion is not skipped.
        if ((!skipExpand) && (null != listener)) {
            listener.onLoaded(maxDepth);
        }
    }

    /**
     * Numbers the rows in their current order; if two records share an id, the later position
     * wins.
     */
    private void rebuildIndex() {
        int pos = 0;
        rowIndex.clear();
        for (Account row : rows) {
            rowIndex.put(row.getId(), pos++);
        }
    }

    /**
     * Sets expansion and the flag for the row and its children in the tree; the visible list is
     * rebuilt on the next read.
     */
    public void setRowFlags(Integer rowID, boolean isOpen, boolean isFlagged) {
        selection.setExpandedWithChildren(rowID, isOpen, isFlagged);
        markDirty();
    }

    public void setColor(Integer rowID, Color color) {
        selection.setColor(rowID, color);
        markDirty();
    }

    /**
     * True when the model row holding this id is flagged visible; the range check guards a
     * selected array that is shorter than the rows.
     */
    public boolean isRowSelected(Integer rowID) {
        int row = indexOfId(rowID);
        return (row > -1) && (row < selected.length) && (selected[row]);
    }

    /**
     * Linear scan by uid that skips blank records; it returns null when nothing matches.
     */
    public Account findById(String id) {
        for (Account taskRec : rows) {
            if (!taskRec.isBlank() && id.equals(taskRec.getUid())) {
                return taskRec;
            }
        }
        return null;
    }

    public int indexOfId(Integer id) {
        Integer pos = rowIndex.get(id);
        return pos;
    }

    /**
     * Maps a view row to a model row. Negative input is clamped to 0, and an index past the end
     * forces a rebuild first. If the index is still out of range, the result is 0. For example,
     * with visibleRows [0, 2], view row 5 triggers a rebuild and then yields model row 0.
     */
    public int viewToModel(int row) {
        if (row < 0) {
            row = 0;
        }
        if (row >= visibleRows.length) {
            stale = true;
        }
        if (stale) {
            refreshVisibleRows();
        }
        try {
            return visibleRows[row];
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Takes a model row; before load or when out of range it returns null.
     */
    public Color colorAt(int row) {
        try {
            return colors[row];
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes a model row; an out-of-range index is logged with the row count and returns null.
     */
    public Account rowAt(int row) {
        try {
            Account rec = rows.elementAt(row);
            return (rec != null) ? rec : null;
        } catch (IndexOutOfBoundsException ioobe) {
            Log.error(strings[18] + row + strings[19] + rows.size());
            ioobe.printStackTrace();
            return null;
        }
    }

    /**
     * Takes a view row and returns null when the mapped model index is past the end of rows.
     */
    public Account rowAtView(int taskID) {
        int rowModel = viewToModel(taskID);
        if (rows.size() > rowModel) {
            return rows.elementAt(rowModel);
        } else {
            return null;
        }
    }

    private void markDirty() {
        stale = true;
    }

    /**
     * Expands every node in the tree; it does nothing before load.
     */
    public void selectAll() {
        if (selection != null) {
            selection.expandAll();
            markDirty();
        }
    }

    /**
     * Collapses every node in the tree; it does nothing before load.
     */
    public void clearSelection() {
        if (selection != null) {
            selection.collapseAll();
            markDirty();
        }
    }

    /**
     * Toggles expansion of the row; the model is marked stale even when the id is null.
     */
    public void select(Integer rowID) {
        if (rowID != null) {
            selection.toggleExpanded(rowID);
        }
        markDirty();
    }

    /**
     * Unlike the other setters, this one rebuilds the visible list immediately instead of waiting
     * for the next read.
     */
    public void setSelected(Integer rowID, boolean isSelected) {
        if (rowID != null) {
            selection.setExpanded(rowID, isSelected);
        }
        markDirty();
        refreshVisibleRows();
    }

    /**
     * Takes a model row and returns true when the tree reports that row's record as not expanded;
     * a missing row returns false.
     */
    public boolean isRowOpen(int row) {
        Account row2 = rowAt(row);
        if (row2 == null) {
            return false;
        }
        return (!selection.isExpanded(row2.getId()));
    }

    /**
     * Finds the record's model index by id and checks it with isRowOpen.
     */
    public boolean isEntryOpen(Account row) {
        return (isRowOpen(indexOfId(row.getId())));
    }

    /**
     * True when the tree has sub rows under this model row's record.
     */
    public boolean isRowFlagged(int row) {
        Account row2 = rowAt(row);
        if (row2 == null) {
            return false;
        }
        return selection.hasSubRows(row2.getId());
    }

    public int size() {
        return rows.size();
    }

    /**
     * Column model events are ignored here, since a column's field index travels with its
     * ColumnSpec.
     */
    @Override
    public void columnMoved(TableColumnModelEvent e) {
    }

    @Override
    public void columnAdded(TableColumnModelEvent e) {
    }

    @Override
    public void columnRemoved(TableColumnModelEvent e) {
    }

    @Override
    public void columnMarginChanged(ChangeEvent e) {
    }

    @Override
    public void columnSelectionChanged(ListSelectionEvent e) {
    }

    /**
     * Returns field 9 of the model row as its child list; an out-of-range row makes
     * Vector.elementAt throw.
     */
    public ChildList childrenAt(int row) {
        ChildList kids = null;
        Account rec = rows.elementAt(row);
        if (null != rec) {
            kids = (ChildList) rec.getField(9);
        }
        return kids;
    }

    /**
     * Finds the record with rows.indexOf, which compares by equals. An unknown record is logged
     * and leaves the current row as it was, and non-Account arguments are ignored.
     */
    @Override
    public void setCurrentItem(Object anItem) {
        if (anItem instanceof Account) {
            Account rec = (Account) anItem;
            int pos = rows.indexOf(rec);
            if (pos > -1) {
                currentRow = pos;
            } else {
                Log.info(strings[20]);
            }
        }
    }

    @Override
    public void setCurrentIndex(int pos) {
        // Negative positions are ignored, so this setter cannot clear the current row back to -1.
        if (pos > -1) {
            currentRow = pos;
        }
    }

    @Override
    public int getCurrentIndex() {
        return currentRow;
    }

    @Override
    public Account currentItem() {
        if (currentRow > -1) {
            return rows.elementAt(currentRow);
        }
        return null;
    }

    /**
     * When the current row is visible, moves to the next visible row. At the last visible row it
     * stays put and returns that row again. For example, with visibleRows [0, 2, 5] and current
     * row 2, the view position goes from 1 to 2 and the current row becomes model row 5. When the
     * current row is hidden or unset, the model index simply advances by one.
     */
    @Override
    public Account nextRow() {
        int pos = viewIndexOf(currentRow);
        if (pos != -1) {
            ++pos;
            if (pos < visibleRows.length) {
                setCurrentIndex(viewToModel(pos));
            } else {
                --pos;
            }
            return rows.elementAt(visibleRows[pos]);
        }
        ++currentRow;
        setCurrentIndex(currentRow);
        return rows.elementAt(currentRow);
    }

    /**
     * Linear search from a model index to its view position, or -1 when the row is hidden.
     */
    public int viewIndexOf(int nodeIndex) {
        for (int i = 0; i < visibleRows.length; i++) {
            if (nodeIndex == visibleRows[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search as viewIndexOf, applied to the current row.
     */
    public int currentIndex() {
        for (int i = 0; i < visibleRows.length; i++) {
            if (currentRow == visibleRows[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Mirror of nextRow. At the first visible row it stays put, and from a hidden or unset current
     * row it steps back one model index but not below 0.
     */
    @Override
    public Account previousRow() {
        int pos = viewIndexOf(currentRow);
        if (pos != -1) {
            --pos;
            if (pos > -1) {
                setCurrentIndex(viewToModel(pos));
            } else {
                ++pos;
            }
            return rows.elementAt(visibleRows[pos]);
        }
        currentRow = Math.max(currentRow - 1, 0);
        setCurrentIndex(currentRow);
        return rows.elementAt(currentRow);
    }

    @Override
    public boolean canNavigate() {
        return true;
    }

    /**
     * Raw field access with none of valueFor's formatting.
     */
    public Object getValue(Account rec, int index) {
        return rec.getField(index);
    }

    /**
     * Takes a model row; a record counts as expandable when it is a summary or has a non-null
     * child collection, and a missing row is not expandable.
     */
    public boolean isExpandable(int row) {
        Account rec = rowAt(row);
        return rec != null ? (rec.isSummary() || (rec.getChildren() != null)) : false;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        Object cl = super.clone();
        return (cl instanceof RecordTableModel) ? (RecordTableModel) cl : null;
    }

    /**
     * Reset and release requests leave the model unchanged.
     */
    @Override
    public void reset() {
    }

    @Override
    public void release() {
    }

    /**
     * Adds the record to the tree and then descends depth-first through its children, updating
     * maxDepth from field 8. Blank records are added but not descended into.
     */
    private void markRecursive(Account taskRec) {
        selection.addTask(taskRec);
        if (taskRec.isBlank()) {
            return;
        }
        maxDepth = Math.max(maxDepth, (Integer) taskRec.getField(8));
        if (taskRec.getChildren() != null) {
            Iterator rowsIter = taskRec.getChildren().iterator();
            while (rowsIter.hasNext()) {
                markRecursive((Account) rowsIter.next());
            }
        }
    }

    /**
     * Works only after load. It registers current and all of its descendants in the tree, then
     * inserts addRows right after current. Only the first new record is checked against the
     * existing rows. If current is not in rows, indexOf gives -1 and the rows go to the front. The
     * index and visible list are then rebuilt immediately.
     */
    @Override
    public void insertRows(Account current, List<Account> addRows) {
        if (selection != null) {
            markRecursive(current);
            if (addRows != null && addRows.size() > 0) {
                Account record = addRows.get(0);
                if (record != null && !rows.contains(record)) {
                    int index = (rows.indexOf(current)) + 1;
                    rows.addAll(index, addRows);
                }
            }
            rebuildIndex();
            refreshVisibleRows();
        }
    }

    /**
     * Group lists are accepted and ignored.
     */
    @Override
    public void setGroups(List<TextCell> aGroups) {
    }

    /**
     * Largest field 8 value seen by load or insertRows, and 0 after an empty load.
     */
    public int getMaxDepth() {
        return maxDepth;
    }

    /** The deepest outline level of the loaded rows (the level filter offers levels up to it). */
    public int getMaxLevel() {
        // Returns the same maxDepth value as getMaxDepth.
        return maxDepth;
    }

    /**
     * Text form of the tree; it requires load to have created the tree.
     */
    public String selectionString() {
        return selection.toString();
    }

    public TaskTreeModel getSelection() {
        return selection;
    }

    /**
     * Prefixes the tree's text with a fixed label string.
     */
    public String toDisplayString() {
        final StringBuilder buff = new StringBuilder();
        buff.append(strings[0]);
        buff.append(selectionString());
        return buff.toString();
    }

    private static char[] unmask(String s) {
        char[] cs = s.toCharArray();
        if (cs.length < 2) {
            cs[0] ^= 2;
        }
        return cs;
    }

    /**
     * XORs each character in place with one of five keys, cycled by position modulo 5, so the same
     * character decodes differently at different offsets. The result is interned so equal texts
     * share one instance.
     */
    private static String decode(char[] cs) {
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 2;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }
}
