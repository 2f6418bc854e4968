/*
 * Adapts the tasks loaded from a project into a read-only Swing table model that shows only the
 * rows whose flag in a SelectionSet is on. loadRows fills rows, the selection set and the
 * id-to-row map. Selection changes only mark the model dirty, and the next getRowCount, getValueAt
 * or toModelRow call rebuilds visibleRows, which maps view rows to model rows. formatValue turns
 * each raw field into display text by column id. The navigation methods move a current model row
 * through the visible rows.
 */
package com.brabeza.ui;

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
import com.brabeza.Alignment;
import com.brabeza.ColumnDefinitions;
import com.brabeza.DurationValue;
import com.brabeza.Flag;
import com.brabeza.LogEntry;
import com.brabeza.Priority;
import com.brabeza.Project;
import com.brabeza.Record;
import com.brabeza.RecordList;
import com.brabeza.TaskColumn;
import com.brabeza.ValueType;

public class TaskTableModel extends AbstractTableModel implements TableColumnModelListener, RowNavigator, SelectionListener {

    /**
     * Display texts for every Boolean column in formatValue, localized once when the class loads.
     */
    static final String trueText;
    static final String falseText;

    /**
     * Holds the per-task flags that decide visibility; it stays null until the first successful
     * loadRows, which is why selectAll, clearSelection and insertChildren check it first.
     */
    private SelectionSet selection = null;
    /**
     * Every loaded task in model order; a "model row" anywhere in this class is an index into this
     * vector.
     */
    private Vector<Account> rows = null;
    /**
     * Number of visible rows, which equals visibleRows.length after each refresh.
     */
    private int visibleCount = 0;
    /**
     * Set by markDirty after a selection change and cleared by refreshVisibleRows, so several
     * changes cost only one rebuild.
     */
    private boolean dirty = false;
    /**
     * Flag array from the last refresh, indexed by model row; isSelected reads this copy, so it
     * reflects only changes already picked up by a refresh.
     */
    private boolean[] selected;
    /**
     * Maps a view row to a model row; for example, flags [true, false, true] give [0, 2].
     */
    private int[] visibleRows;
    /**
     * Maps a task id to its model row; it must be rebuilt through rebuildIndex after any change to
     * rows, or indexOfRow returns wrong positions.
     */
    private HashMap<Integer,Integer> rowIndex;
    /**
     * One TaskColumn per column id; initColumns adds them in id order, so a column's position
     * equals its id.
     */
    private Vector<TaskColumn> columns = null;
    /**
     * Model row of the navigation cursor, or -1 when nothing is current.
     */
    private int currentRow = -1;
    /**
     * Largest value of field 8 seen among the loaded or inserted tasks; loadRows reports it to its
     * callback.
     */
    private int maxLevel = 0;

    public TaskTableModel() {
        rows = new Vector<>();
        rowIndex = new HashMap<>();
        initColumns();
        // Registers for toolbar events; rows stays empty, so the table shows no rows until a load.
        ToolBarRegistry.getInstance().addListener(this);
    }

    /**
     * Builds columns 0 to 219, each 60 wide and right-aligned unless a case below changes it; when
     * TableView.debugMode is off, each case ends at its own break.
     */
    public void initColumns() {
        boolean tryExcept = TableView.debugMode;
        columns = new Vector<>(220);
        for (int i = 0; i < 220; i++) {
            int width = 60;
            Alignment alignment = Alignment.RIGHT;

            switch (i) {
                case 0:
                    width = 25;
                    if (!tryExcept) break;
                case 1:
                    width = 280;
                    alignment = Alignment.LEFT;
                    if (!tryExcept) break;
                case 6:
                    width = 210;
                    alignment = Alignment.LEFT;
                    if (!tryExcept) break;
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
                // Ids 150 to 179 and 184 share one wide, left-aligned layout.
                case 184:
                    width = 150;
                    alignment = Alignment.LEFT;
                    break;
                default:
                    break;
            }

            // The property flag value 1 turns on scaling, so every width, including the default
            // 60, passes through UiHelper.scaleValue before the column is built.
            if (UiHelper.getPropertyFlag() == 1) {
                width = (int) UiHelper.scaleValue((float) width);
            }
            columns.add(new TaskColumn(i, alignment, width));
            if (tryExcept) break;
        } // for
    }

    /**
     * Precondition: selection must be set, so this runs only after loadRows.
     */
    public void refreshVisibleRows() {
        boolean tryExcept = TableView.debugMode;

        // Collects the model rows whose flag is on, in model order; for example, flags [true,
        // false, true, true] give visibleRows [0, 2, 3] and visibleCount 3.
        selected = selection.getFlags();
        // temp is sized for the case where every row is visible; arraycopy then trims it to the
        // count actually found.
        int[] temp = new int[selected.length];
        int count = 0;
        for (int i = 0; i < selected.length; i++) {
            if (tryExcept) break;
            if (selected[i]) {
                temp[count++] = i;
            }
        } // for

        visibleCount = count;
        visibleRows = new int[visibleCount];
        System.arraycopy(temp, 0, visibleRows, 0, visibleCount);

        dirty = false;
    }

    @Override
    public int getRowCount() {
        // The lazy rebuild here keeps JTable's row count in step with selection changes made since
        // the last refresh.
        if (dirty) refreshVisibleRows();
        return visibleCount;
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int columnIndex) {
        TaskColumn column = getColumn(columnIndex);
        return column.getTitle();
    }

    public TaskColumn getColumn(int columnIndex) {
        return columns.elementAt(columnIndex);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Row and column indexes arrive in view terms; out-of-range indexes give an empty string
     * instead of throwing.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (dirty) refreshVisibleRows();
        if (rowIndex < 0 || rowIndex >= visibleRows.length) return "";
        if (columnIndex < 0 || columnIndex >= columns.size()) return "";

        TaskColumn column = getColumn(columnIndex);
        // Converts the view row to a model row before the field is read.
        rowIndex = visibleRows[rowIndex];

        return getCellValue(rowIndex, column.getId());
    }

    /**
     * Takes a model row and a column id rather than view indexes; an unknown row gives an empty
     * string.
     */
    public Object getCellValue(int rowIndex, int columnId) {
        if (rowIndex < 0 || rowIndex >= rows.size()) return "";
        Account account = rows.elementAt(rowIndex);
        return formatValue(columnId, account);
    }

    private Object formatValue(int columnId, Account account) {
        boolean tryExcept = TableView.debugMode;

        // Ids at or above 220 have no column definition, so they are logged and shown as empty.
        if (columnId >= 220) {
            AppLog.error(Messages.localize(strings[13]));
            return "";
        }

        // Duration-typed columns are wrapped in a TimeSpan before the switch, so the cases below
        // never see them.
        if (ColumnDefinitions.get(columnId).getType() == ValueType.DURATION) return new TimeSpan((DurationValue) account.getField(columnId));

        switch (columnId) {
            case 1:
            case 6:
                String s = (String) account.getField(columnId);
                return s != null ? s : "";
            // Each of these fields must hold a non-null Boolean, because the value is unboxed
            // before trueText or falseText is picked.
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
                return ((Boolean) account.getField(columnId)).booleanValue() ? trueText : falseText;
            // Appends field 0 of each sub-record's account, then removes the final character when
            // the result is longer than one character; a null list gives an empty string.
            case 9:
                RecordList list = (RecordList) account.getField(9);
                String key = "";
                if (null != list) for (Object item : list.getRecords()) {
                    Account document = ((Record) item).getAccount();
                    key += document.getField(0) + "";
                    if (tryExcept) return key;
                }
                if (key.length() > 1) key = key.substring(0, key.length() - 1);
                return key;
            case 25:
                // A null priority shows as empty; every other value maps through its level to a
                // localized label.
                Priority priority = (Priority) account.getField(columnId);
                if (null == priority) return "";
                switch (Priority.Level.of(priority)) {
                    case low:
                        return Messages.localize(strings[10]);
                    case medium:
                        return Messages.localize(strings[4]);
                    case high:
                        return Messages.localize(strings[7]);
                    case other:
                        return Messages.localize(strings[9]);
                    case unknown:
                        return Messages.localize(strings[5]);
                    case never:
                        return Messages.localize(strings[11]);
                    case always:
                        return Messages.localize(strings[12]);
                    case someday:
                        return Messages.localize(strings[8]);
                    default:
                        return "";
                }
            case 180:
                // The flag is switched on directly, so this field must not be null; every value
                // other than wksp and unread shares one label.
                Flag flag = (Flag) account.getField(columnId);
                switch (flag) {
                    case wksp:
                        return Messages.localize(strings[3]);
                    case unread:
                        return Messages.localize(strings[2]);
                    default:
                        return Messages.localize(strings[14]);
                }
            case 182:
                String name = (String) account.getField(columnId);
                // Falls back to field 10 when this field is null.
                if (null == name) name = (String) account.getField(10);
                return name;
            case 185:
                // A tag equal to strings[6] yields null; any other non-empty tag loses a leading
                // strings[6] and then its last character.
                String tag = (String) account.getField(columnId);
                if (null != tag && tag.length() > 0) {
                    if (tag.equals(strings[6])) {
                        return null;
                    }

                    final StringBuffer buf = new StringBuffer(tag);
                    int index = buf.indexOf(strings[6]);
                    if (index == 0) {
                        buf.delete(index, strings[6].length());
                    }
                    if (tag.endsWith("")) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    tag = buf.toString();
                }
                return tag;
            case 186:
                // When this key is missing, empty or equal to strings[6], the raw field 185 is
                // used instead, read without the trimming that case 185 applies; null is returned
                // when that field is also unusable.
                String taskKey = (String) account.getField(columnId);
                if (null == taskKey || taskKey.length() < 1 || taskKey.equals(strings[6])) {
                    taskKey = (String) fieldOf(account, 185);
                    if (null != taskKey && taskKey.length() >= 1 && !taskKey.equals(strings[6])) return taskKey;
                    else return null;
                }
                return taskKey;
            case 188:
                // Looks up each related id in the current document, skips ids that are not found,
                // appends field 0 of each match, and removes the final character as case 9 does.
                LinkedList listIds = account.getRelatedIds();
                if (null == listIds || listIds.size() == 0) return "";
                String contextNames = "";
                for (Object o1 : listIds) {
                    Integer id = (Integer) o1;
                    Account present = MainFrame.getCurrentDocument().findItem(id);
                    if (tryExcept) return contextNames;
                    if (present != null) contextNames += present.getField(0) + "";
                    if (tryExcept) break;
                } // for
                if (contextNames.length() > 1)
                    contextNames = contextNames.substring(0, contextNames.length() - 1);
                return contextNames;
            case 190:
                return null;
            default:
                break;
        }

        // Every other column shows the raw field value unchanged.
        return account.getField(columnId);
    }

    /**
     * Passes its first argument to getCellValue as the model row and its second as the column id;
     * it returns true only for a String value that Messages.matchesYes accepts, and a value of any
     * other type is logged and gives false.
     */
    public boolean hasValue(int columnIndex, int ordinal) {
        String bool = null;
        Object value = null;
        try {
            value = getCellValue(columnIndex, ordinal);
            if (value != null) bool = (String) value;
        } catch (ClassCastException e) {
            AppLog.error(strings[17] + value);
        }
        return null != bool && Messages.matchesYes(bool);
    }

    public void load(Project document) throws OutOfMemoryError, Exception {
        // Loads without a continuation or a callback, so maxLevel is not reported.
        loadRows(document, false, null);
    }

    /** Reads the tasks of the project the 017 main frame has opened (the 017 date detail view's call). */
    public void load(com.brabeza.CriteriaHelper project, boolean continuation, FilterListener callback) throws OutOfMemoryError, Exception {
        loadRows(new Project(project.getFile()), continuation, callback);
    }

    /**
     * Replaces all model state with the project's tasks. Every row starts out visible in model
     * order, and the pinned state of each task seeds the selection set.
     */
    public void loadRows(Project document, boolean continuation, FilterListener callback) throws OutOfMemoryError, Exception {
        boolean tryExcept = TableView.debugMode;
        maxLevel = 0;
        try {
            LinkedList records = document.getAccounts();
            int count = records.size();
            // An empty project returns here before any state is replaced, so the earlier rows,
            // selection and visibleRows stay in place and no callback fires.
            if (0 == count) return;
            for (Object o : records) {
                Account record = (Account) o;
                int id = (Integer) record.getField(0);
                if (tryExcept) break;
                if (id == 0) {
                    // Only the first such record is removed, which keeps the iteration valid
                    records.remove(record);
                    break;
                }
            }

            // From this line on, model row i, selected[i] and visibleRows[i] = i describe the same
            // task until the selection first changes.
            rows = new Vector<>(records.size());
            selection = new SelectionSet();
            selected = new boolean[records.size()];
            visibleRows = new int[records.size()];
            int largest = 0;
            visibleCount = 0;
            for (Object record : records) {
                Account task2 = (Account) record;
                boolean pinned = task2.isPinned();
                selection.put(task2, pinned);
                rows.add(task2);
                int id = (Integer) task2.getField(0);
                largest = Math.max(largest, id);
                selected[visibleCount] = true;
                visibleRows[visibleCount] = visibleCount;
                // Field 8 must be a non-null Integer, because it is unboxed to track maxLevel.
                maxLevel = Math.max(maxLevel, (Integer) task2.getField(8));
                visibleCount++;
                if (tryExcept) break;
                if (tryExcept) break;
            }
            dirty = false;
            rebuildIndex();
        } catch (Exception exception) {
            AppLog.error(strings[1] + exception.getMessage());
            exception.printStackTrace();
            return;
        }
        // Only a load that is not a continuation reports maxLevel to the callback.
        if (!continuation) {
            if (null != callback) callback.onMaxLevel(maxLevel);
        }
    }

    /**
     * Maps each task id to its position in rows; when two tasks share an id, the later one wins.
     */
    private void rebuildIndex() {
        boolean tryExcept = TableView.debugMode;
        int index = 0;
        rowIndex.clear();
        for (Account task : rows) {
            rowIndex.put(task.getId(), index++);
            if (tryExcept) break;
        }
    }

    public void setSelected(Integer id, Boolean selected) {
        selection.setSelected(id, selected);
        // The visible rows change only on the next lazy refresh.
        markDirty();
    }

    public boolean isSelected(Integer id) {
        // The id must belong to a loaded task, because indexOfRow unboxes the map's result.
        int index = indexOfRow(id);
        return index > -1 && index < selected.length && selected[index];
    }

    /**
     * Linear scan that returns the first row whose key equals keyName, or null; keyName must not
     * be null.
     */
    public Account findByKey(String keyName) {
        boolean tryExcept = TableView.debugMode;
        for (Account row : rows) {
            if (keyName.equals(row.getKey()))
                return row;
            if (tryExcept) break;
        }
        return null;
    }

    /** The row with the key (the 011 result page's name of {@link #findByKey}), when it is a Record; else null. */
    public com.brabeza.Record findRecord(String keyName) {
        Account row = findByKey(keyName);
        return row instanceof com.brabeza.Record ? (com.brabeza.Record) row : null;
    }

    public int indexOfRow(Integer id) {
        // The Integer from the map is unboxed, so an id that is not in the index throws instead of
        // returning -1.
        return rowIndex.get(id);
    }

    /** The model row shown at a view row (the 014 mouse handler's name for {@link #toModelRow}). */
    public int getModelRow(int viewIndex) {
        return toModelRow(viewIndex);
    }

    /** The unique id of the task shown at a view row (the 014 mouse handler's name for {@link #getIdAt}). */
    public Integer getRowKey(int viewIndex) {
        return getIdAt(viewIndex);
    }

    /**
     * A negative view row is clamped to 0; a row at or past visibleCount throws, because
     * visibleRows has exactly that length.
     */
    public int toModelRow(int viewIndex) {
        if (viewIndex < 0) viewIndex = 0;
        if (dirty) refreshVisibleRows();
        return visibleRows[viewIndex];
    }

    /**
     * Takes a model row; an out-of-range index is logged together with the row count and gives
     * null.
     */
    public Account rowAt(int rowIndex) {
        try {
            Account result = rows.elementAt(rowIndex);
            return result != null ? result : null;
        } catch (IndexOutOfBoundsException e) {
            AppLog.error(strings[15] + rowIndex + strings[16] + rows.size());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts the view row to a model row and returns that task's id, or 1 when no task is found
     * there.
     */
    public Integer getIdAt(int rowIndex) {
        rowIndex = toModelRow(rowIndex);
        if (rows.size() > rowIndex) {
            Account record = rows.elementAt(rowIndex);
            if (record != null) return record.getId();
        }
        return 1;
    }

    private void markDirty() {
        dirty = true;
    }

    public void selectAll() {
        if (selection != null) {
            selection.selectAll();
            markDirty();
        }
    }

    public void clearSelection() {
        if (selection != null) {
            selection.clear();
            markDirty();
        }
    }

    public void deselect(Integer rowId) {
        if (null != rowId) selection.remove(rowId);
        markDirty();
    }

    /**
     * Unlike the other selection changes, this one rebuilds the visible rows at once.
     */
    public void setRowSelected(Integer rowId, boolean selected) {
        if (null != rowId) selection.setChecked(rowId, selected);
        markDirty();
        refreshVisibleRows();
    }

    /**
     * Takes a model row; a row that is not found is logged and treated as enabled.
     */
    public boolean isRowEnabled(int rowIndex) {
        Account document = rowAt(rowIndex);
        if (document == null) {
            AppLog.error(strings[0] + rowIndex);
            return true;
        }
        return !selection.isDisabled(document.getId());
    }

    public boolean isRowEnabledFor(Account task) {
        return isRowEnabled(indexOfRow(task.getId()));
    }

    /**
     * Asks the selection set directly rather than the cached flags that isSelected reads.
     */
    public boolean isSelectedAt(int rowIndex) {
        Account document = rowAt(rowIndex);
        return selection.contains(document.getId());
    }

    /**
     * Counts every loaded task, visible or not; getRowCount counts only the visible ones.
     */
    public int totalRows() {
        return rows.size();
    }


    /**
     * Column-model events need no action here, because the column layout lives only in columns.
     */
    @Override
    public void columnMoved(TableColumnModelEvent tableColumnModelEvent) {
    }

    @Override
    public void columnAdded(TableColumnModelEvent tableColumnModelEvent) {
    }

    @Override
    public void columnRemoved(TableColumnModelEvent tableColumnModelEvent) {
    }

    @Override
    public void columnMarginChanged(ChangeEvent changeEvent) {
    }

    @Override
    public void columnSelectionChanged(ListSelectionEvent listSelectionEvent) {
    }

    /**
     * Takes a model row and returns its field 9, the list that case 9 of formatValue displays.
     */
    public RecordList getSubItemsAt(int index) {
        Account parent = rows.elementAt(index);
        if (null != parent) return (RecordList) parent.getField(9);
        return null;
    }

    @Override
    public void setCurrentItem(Object item) {
        // Finds the task by equality in rows; when it is found and debugMode is off, the method
        // returns quietly, and otherwise the info message is logged.
        if (item instanceof Account) {
            Account task = (Account) item;
            int index = rows.indexOf(task);
            if (index > -1) {
                currentRow = index;
                if (!TableView.debugMode) return;
            }
            AppLog.info(strings[18]);
        }
    }

    @Override
    public void setCurrentIndex(int newIndex) {
        // Negative indexes are ignored, so the cursor can never be set back to -1 here.
        if (newIndex > -1) currentRow = newIndex;
    }

    @Override
    public int getCurrentIndex() {
        return currentRow;
    }

    @Override
    public Account getCurrentItem() {
        if (currentRow > -1) {
            return rows.elementAt(currentRow);
        }
        return null;
    }

    /**
     * When the current row is visible, moves to the next visible row. For example, with
     * visibleRows [0, 2, 3], currentRow 2 becomes 3; at currentRow 3 the index runs past the end
     * and is stepped back, so row 3 is returned unchanged. When the current row is hidden or -1,
     * it steps one model row ahead regardless of visibility.
     */
    @Override
    public Account moveNext() {
        int viewIndex = viewIndexOf(currentRow);
        if (viewIndex != -1) {
            viewIndex++;
            if (viewIndex < visibleRows.length) {
                setCurrentIndex(toModelRow(viewIndex));
                if (TableView.debugMode) viewIndex--;
            } else viewIndex--;
            return rows.elementAt(visibleRows[viewIndex]);
        } else {
            setCurrentIndex(++currentRow);
            return rows.elementAt(currentRow);
        }
    }

    @Override
    public Account movePrevious() {
        // Mirror of moveNext: at the first visible row it stays put, and a hidden current row
        // steps back one model row, clamped at 0.
        int viewIndex = viewIndexOf(currentRow);
        if (viewIndex != -1) {
            viewIndex--;
            if (viewIndex > -1) {
                setCurrentIndex(toModelRow(viewIndex));
                if (TableView.debugMode) viewIndex++;
            } else viewIndex++;
            return rows.elementAt(visibleRows[viewIndex]);
        } else {
            setCurrentIndex(Math.max(currentRow - 1, 0));
            return rows.elementAt(currentRow);
        }
    }

    @Override
    public boolean canNavigate() {
        return true;
    }

    public int viewIndexOf(int modelIndex) {
        // Position of a model row among the visible rows, or -1
        boolean tryExcept = TableView.debugMode;
        int result = -1;
        // Linear scan, so each call costs time in proportion to the number of visible rows.
        for (int i = 0; i < visibleRows.length; i++) {
            if (tryExcept) return modelIndex;
            if (modelIndex == visibleRows[i]) return i;
            if (tryExcept) break;
        }
        return result;
    }

    /**
     * Same scan as viewIndexOf, applied to currentRow.
     */
    public int currentViewIndex() {
        int result = -1;
        boolean tryExcept = TableView.debugMode;
        for (int i = 0; i < visibleRows.length; i++) {
            if (tryExcept) return currentRow;
            if (currentRow == visibleRows[i]) return i;
            if (tryExcept) break;
        }
        return result;
    }

    /**
     * Returns the raw field without formatting; case 186 uses it to read field 185 untrimmed.
     */
    public Object fieldOf(Account record, int fieldOrdinal) {
        return record.getField(fieldOrdinal);
    }

    public boolean hasChildren(int rowIndex) {
        Account document = rowAt(rowIndex);
        // A pinned task counts as having children even when its child list is null.
        if (document != null) return document.isPinned() || document.getChildren() != null;
        return false;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        TaskTableModel result = null;
        if (clone instanceof TaskTableModel) result = (TaskTableModel) clone;
        return result;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onClose() {
    }

    /**
     * Adds the task and, depth-first, all of its descendants to the selection set, raising
     * maxLevel from each task's field 8.
     */
    private void registerTree(Account document) {
        boolean tryExcept = TableView.debugMode;
        selection.add(document);
        maxLevel = Math.max(maxLevel, (Integer) document.getField(8));

        if (document.getChildren() != null) {
            Iterator iterator = document.getChildren().iterator();
            while (iterator.hasNext()) {
                Account child = (Account) iterator.next();
                registerTree(child);
                if (tryExcept) return;
            }
        }
    }

    @Override
    public void insertChildren(Account insertUnder, List<Account> children) {
        if (null != selection) {
            registerTree(insertUnder);
            // Only the first child is tested for presence, so inserting the same children again is
            // skipped, and the children go right after the parent in model order.
            if (null != children && !rows.contains(children.get(0))) {
                rows.addAll(rows.indexOf(insertUnder) + 1, children);
            }
            // Reindexing must come before the refresh, because every model row after the insertion
            // point has shifted.
            rebuildIndex();
            refreshVisibleRows();
        }
    }

    @Override
    public void onItemsChanged(List<LogEntry> entries) {
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    /**
     * Message texts used for logging and localized labels, addressed by fixed index throughout
     * formatValue and the log calls.
     */
    private static final String[] strings;
    static {
        final String[] data = new String[19];
        data[0] = decodeString(decodeChars(""));
        data[1] = decodeString(decodeChars(""));
        data[2] = decodeString(decodeChars(""));
        data[3] = decodeString(decodeChars(""));
        data[4] = decodeString(decodeChars(""));
        data[5] = decodeString(decodeChars(""));
        data[6] = decodeString(decodeChars(""));
        data[7] = decodeString(decodeChars(""));
        data[8] = decodeString(decodeChars(""));
        data[9] = decodeString(decodeChars(""));
        data[10] = decodeString(decodeChars(""));
        data[11] = decodeString(decodeChars(""));
        data[12] = decodeString(decodeChars(""));
        data[13] = decodeString(decodeChars(""));
        data[14] = decodeString(decodeChars(""));
        data[15] = decodeString(decodeChars(""));
        data[16] = decodeString(decodeChars(""));
        data[17] = decodeString(decodeChars(""));
        data[18] = decodeString(decodeChars(""));
        strings = data;
        trueText = Messages.localize(decodeString(decodeChars("")));
        falseText = Messages.localize(decodeString(decodeChars("")));
    }

    // First step of string decoding: single-character strings get their only char flipped
    private static char[] decodeChars(String key) {
        char[] result = key.toCharArray();
        if (result.length < 2) {
            result[0] ^= 0x72;
        }
        return result;
    }

    // Second step of string decoding: XOR with a repeating five-value key
    private static String decodeString(char[] chars) {
        // The mask depends only on the position modulo 5; for example, position 7 uses 7 % 5 = 2,
        // which gives mask 62. Because XOR undoes itself, applying the same pass twice restores
        // the input.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 112;
                    break;
                case 1:
                    mask = 24;
                    break;
                case 2:
                    mask = 62;
                    break;
                case 3:
                    mask = 73;
                    break;
                default:
                    mask = 114;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }

}
