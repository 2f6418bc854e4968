/*
 * Serves a Swing table of DetailResultValue entries loaded from a Profile, showing only the rows
 * that a SelectionState marks as selected. loadEntriesWithCallback fills the entry vector, builds
 * a fresh SelectionState and the per-row arrays, and rebuilds the key-to-row index; a load must
 * come first, because most selection methods dereference selection without a null check. Later
 * changes such as setItemState, setRowColor or select only set the stale flag, and the next
 * getRowCount, getValueAt or mapToModelRow rebuilds visibleRows, which maps view rows to model
 * rows. getValueAt passes a model row and column id to formatValue, which turns the raw value into
 * display text. The model also keeps a current row for the PlanItem stepping methods and inserts
 * child entries when the ListenerRegistry it joins in the constructor fires onItemsChanged.
 */
package com.brabeza.schedule;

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

import com.brabeza.Activity;
import com.brabeza.Alignment;
import com.brabeza.ColumnInfo;
import com.brabeza.DataType;
import com.brabeza.DetailResultValue;
import com.brabeza.Licensing;
import com.brabeza.Profile;
import com.brabeza.RawDuration;
import com.brabeza.TaskEntry;
import com.brabeza.TaskList;

public class EntryTableModel extends AbstractTableModel implements TableColumnModelListener, PlanItem, ProgressListener {

    /**
     * Stays null until the first non-empty load; rebuildVisibleRows, setItemState, isRowEnabled
     * and describeState use it unchecked, so they need a load first.
     */
    private SelectionState selection = null;

    /**
     * Model rows in display order; every "model row" index in this class is a position in this
     * vector.
     */
    private Vector<DetailResultValue> entries;

    /**
     * Number of visible rows; after a rebuild it equals visibleRows.length.
     */
    private int rowCount = 0;

    /**
     * Set by markDirty and cleared by a rebuild or load; the three readers test it so that many
     * changes cost a single rebuild.
     */
    private boolean stale = false;

    /**
     * Per-model-row visibility flags, copied from the selection at the last rebuild, so it can lag
     * changes that are still pending.
     */
    private boolean[] selected;

    /**
     * Per-model-row colours from the selection; a load fills them with null.
     */
    private Color[] rowColors;

    /**
     * View row to model row, in ascending order; for example, flags {true,false,true,true} give
     * {0,2,3}, so view row 1 shows model row 2.
     */
    private int[] visibleRows;

    /**
     * Entry key to model row; it must be rebuilt whenever entries changes, or the lookups point at
     * the wrong rows.
     */
    private HashMap<Integer, Integer> rowIndexById;

    /**
     * One Licensing descriptor per view column, each holding the column id that formatValue
     * switches on.
     */
    private Vector<Licensing> columns = null;

    /**
     * Model row used by the PlanItem stepping methods; -1 means none has been set.
     */
    private int currentRow = -1;

    /**
     * Largest value at index 8 over the non-header entries, taken as the tree depth.
     */
    private int maxDepth = 0;

    /**
     * Localized labels that formatValue returns for boolean columns, resolved once when the class
     * loads.
     */
    static final String trueText;

    static final String falseText;

    /**
     * Text table used by index as log messages and as localization keys; none of its slots change
     * after class load.
     */
    private static final String[] strings;
    static {
        // strings are stored masked and unmasked on class load
        String[] decrypted = new String[21];
        // Each slot is built by passing its literal through prepare and then decode, so a slot
        // holds the unmasked text.
        decrypted[0] = decode(prepare(""));
        decrypted[1] = decode(prepare(""));
        decrypted[2] = decode(prepare(""));
        decrypted[3] = decode(prepare(""));
        decrypted[4] = decode(prepare(""));
        decrypted[5] = decode(prepare(""));
        decrypted[6] = decode(prepare(""));
        decrypted[7] = decode(prepare(""));
        decrypted[8] = decode(prepare(""));
        decrypted[9] = decode(prepare(""));
        decrypted[10] = decode(prepare(""));
        decrypted[11] = decode(prepare(""));
        decrypted[12] = decode(prepare(""));
        decrypted[13] = decode(prepare(""));
        decrypted[14] = decode(prepare(""));
        decrypted[15] = decode(prepare(""));
        decrypted[16] = decode(prepare(""));
        decrypted[17] = decode(prepare(""));
        decrypted[18] = decode(prepare(""));
        decrypted[19] = decode(prepare(""));
        decrypted[20] = decode(prepare(""));
        // The field is assigned only after all 21 slots are filled, which also satisfies the
        // single assignment of a static final.
        strings = decrypted;
        // Unlike the table slots, these two are passed through LocalizedStrings before they are
        // stored.
        trueText = LocalizedStrings.getLocalized(decode(prepare("")));
        falseText = LocalizedStrings.getLocalized(decode(prepare("")));
    }

    /**
     * Sets up empty entries and an empty index so the row and column queries work before any load;
     * selection stays null.
     */
    public EntryTableModel() {
        entries = new Vector<DetailResultValue>();
        rowIndexById = new HashMap<Integer, Integer>();
        initColumns();
        ListenerRegistry.getInstance().addListener(this);
    }

    /**
     * Builds 230 columns, each 60 wide and right-aligned by default. Column 0 is 25 wide, column 1
     * is 280 and column 6 is 210, and ids 150 to 179 plus 184 are 150 wide; ids 1, 6 and that
     * group are left-aligned. Calling it again replaces the whole vector.
     */
    public void initColumns() {
        columns = new Vector<Licensing>(230);
        int i = 0;
        while (i < 230) { // build up the column info
            int width;
            Alignment a;
            width = 60;
            a = Alignment.RIGHT;
            switch (i) {
            case 0:
                width = 25;
                break;
            case 1:
                width = 280;
                a = Alignment.LEFT;
                break;
            case 6:
                width = 210;
                a = Alignment.LEFT;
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
                a = Alignment.LEFT;
                break;
            }
            // Scaling is applied after the per-column choice, so the special widths are scaled
            // too; the float result is truncated to int.
            if (Settings.getScaleMode() == 1) {
                width = (int) Settings.accentColor((float) width); // scale the width
            }
            columns.add(new Licensing(i, a, width));
            i++;
        }

    }

    /**
     * Compacts the selected flags into visibleRows in two passes. It fills a full-length scratch
     * array with the indices of the true flags, then copies the first numSelected of them. For
     * flags {true,false,true,true}, rows holds 0,2,3 in its first three slots, rowCount becomes 3
     * and visibleRows is {0,2,3}.
     */
    public void rebuildVisibleRows() {
        selected = selection.getSelectedFlags();
        rowColors = selection.getRowColors();

        int[] rows = new int[selected.length];
        int numSelected = 0;

        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                rows[numSelected] = i;
                numSelected++;
            }
        }
        rowCount = numSelected;
        visibleRows = new int[rowCount];

        System.arraycopy(rows, 0, visibleRows, 0, rowCount);
        stale = false;
    }

    /**
     * Rebuilds lazily here because JTable asks for the row count before it reads any cell.
     */
    @Override
    public int getRowCount() {
        if (stale) {
            rebuildVisibleRows();
        }

        return rowCount;
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return getColumn(column).getTitle();
    }

    /**
     * Takes a view column index from 0 to 229; elementAt throws outside that range.
     */
    public Licensing getColumn(int column) {
        return columns.elementAt(column);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Maps the view row through visibleRows and the view column to its column id. A request out of
     * range gives an empty string, and any exception from formatting is logged and gives null.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object result = null;
        try {
            if (stale) {
                rebuildVisibleRows();
            }
            if (rowIndex >= 0 && rowIndex < visibleRows.length && columnIndex >= 0 && columnIndex < columns.size()) {
                result = getValue(visibleRows[rowIndex], getColumn(columnIndex).getId());
            } else {
                return "";
            }
        } catch (Exception e) {
            Log.logSevere(String.valueOf(e));
        }
        return result;
    }

    /**
     * Takes a model row and a column id. A row outside entries gives an empty string. Header rows
     * show only ids 0 and 181, and their other cells are null, which leaves them blank.
     */
    public Object getValue(int row, int columnId) {
        if (row < 0 || row >= entries.size()) {
            return "";
        }

        Object result = null;
        if (entries.elementAt(row).isHeader()) {
            if (columnId == 0 || columnId == 181) {
                result = formatValue(columnId, entries.elementAt(row));
            } else {
                return null;
            }
        } else {
            result = formatValue(columnId, entries.elementAt(row));
        }

        return result;
    }

    /**
     * Turns the raw value for one column id into display text; ids 230 and above are logged and
     * give an empty string.
     */
    private Object formatValue(int columnId, DetailResultValue entry) {
        if (columnId >= 230) {
            Log.logSevere(LocalizedStrings.getLocalized(strings[14]));
            return "";
        }

        // The type check runs before the switch, so every duration column goes through this branch
        // whatever its id; the entry's display text is used when present, otherwise the raw value
        // is wrapped in Duration2.
        if (ColumnInfo.forIndex(columnId).getType() == DataType.DURATION) {
            String displayText = entry.getDisplayText();
            if (null != displayText && displayText != "") {
                return displayText;
            }
            return new Duration2((RawDuration) entry.getValue(columnId));
        }
        switch (columnId) {
        case 1:
        case 6:
            String name = (String) entry.getValue(columnId);
            if (null == name || name == "") {
                name = "";
            }
            return name;
        // Joins the values at index 0 of the entries held by the child list; a missing list gives
        // an empty string.
        case 9:
            TaskList list = (TaskList) entry.getValue(9);
            String names = "";
            if (null != list) {
                for (Object child : list.getItems()) {
                    names += ((TaskEntry) child).getEntry().getValue(0) + "";
                }
            }
            if (names.length() > 1) {
                names = names.substring(0, names.length() - 1);
            }
            return names;
        // These ids are flags; the value is cast to Boolean and unboxed, so a null value throws
        // and getValueAt logs it.
        case 7:
        case 11:
        case 60:
        case 61:
        case 88:
        case 77:
        case 87:
        case 74:
        case 75:
        case 76:
        case 78:
        case 79:
        case 80:
        case 81:
        case 82:
        case 83:
        case 84:
        case 85:
        case 86:
        case 89:
        case 90:
        case 91:
        case 92:
        case 93:
        case 94:
        case 95:
        case 96:
        case 189:
        case 191:
        case 139:
            return ((Boolean) entry.getValue(columnId)).booleanValue() ? trueText : falseText;
        // Secondary text, when present, takes the place of the raw value; case 3 does the same
        // with the tertiary text.
        case 2:
            String secondaryText = entry.getSecondaryText();
            if (null == secondaryText || secondaryText == "") {
                return entry.getValue(columnId);
            }
            return secondaryText;
        // This column is blank for every entry.
        case 190:
            return null;
        case 3:
            String tertiary = entry.getTertiaryText();
            if (null == tertiary || tertiary == "") {
                return entry.getValue(columnId);
            }
            return tertiary;
        // A null category gives an empty string, and each listed category gives a localized label
        // from the table.
        case 25:
            Category category = (Category) entry.getValue(columnId);
            if (null == category) {
                return "";
            }
            switch (category) {
            case MEETINGS:
                return LocalizedStrings.getLocalized(strings[11]);
            case EVENTS:
                return LocalizedStrings.getLocalized(strings[7]);
            case CRITICAL:
                return LocalizedStrings.getLocalized(strings[12]);
            case LATEST_COMPLETED:
                return LocalizedStrings.getLocalized(strings[4]);
            case EARLIEST_COMPLETED:
                return LocalizedStrings.getLocalized(strings[2]);
            case LATEST_PLANNED:
                return LocalizedStrings.getLocalized(strings[6]);
            case EARLIEST_PLANNED:
                return LocalizedStrings.getLocalized(strings[1]);
            case COMPLETED:
                return LocalizedStrings.getLocalized(strings[8]);
            default:
                return "";
            }
        // MINOR and SEVERE have their own labels and every other level shares a third; a null
        // level throws on the switch.
        case 180:
            Level level = (Level) entry.getValue(columnId);
            switch (level) {
            case MINOR:
                return LocalizedStrings.getLocalized(strings[9]);
            case SEVERE:
                return LocalizedStrings.getLocalized(strings[5]);
            default:
                return LocalizedStrings.getLocalized(strings[13]);
            }
        // Only HIGH gets its own label; every other priority shares one.
        case 226:
            Priority priority = (Priority) entry.getValue(columnId);
            switch (priority) {
            case HIGH:
                return LocalizedStrings.getLocalized(strings[3]);
            default:
                return LocalizedStrings.getLocalized(strings[15]);
            }
        // A value equal to table entry 10 is shown blank (null).
        case 185:
            String resour = (String) entry.getValue(columnId);
            if (null != resour && resour.length() > 0) {
                if (resour.equals(strings[10])) {
                    return null;
                }

                StringBuffer buffer = new StringBuffer(resour);
                // Only an occurrence at the very start is removed; later occurrences stay in the
                // text.
                int ridx = buffer.indexOf(strings[10]);
                if (ridx == 0) {
                    buffer.delete(ridx,
                            strings[10].length());
                }
                if (resour.endsWith("")) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
                resour = buffer.toString();
            }
            return resour;
        // Falls back to the raw value of column 185 through getEntryValue, unformatted, under the
        // same rule that excludes table entry 10; with neither usable the cell is null.
        case 186:
            String resourceId = (String) entry.getValue(columnId);
            if (null != resourceId && resourceId.length() >= 1
                    && !resourceId.equals(strings[10])) {
                return resourceId;
            }
            String entryValue = (String) getEntryValue(entry, 185);
            if (null != entryValue && entryValue.length() >= 1
                    && !entryValue.equals(strings[10])) {
                return entryValue;
            }
            return null;
        // Falls back to the value at index 10 when this column's value is null.
        case 182:
            String temp = (String) entry.getValue(columnId);
            if (null == temp) {
                temp = (String) entry.getValue(10);
            }
            return temp;
        // Resolves each referenced id through the document, skips ids that find no entry and joins
        // the values at index 0 of the rest.
        case 188:
            LinkedList ids = entry.getRefIds();
            if (null == ids || ids.size() == 0) {
                return "";
            }
            String over = "";
            for (Integer id : (LinkedList<Integer>) ids) {
                DetailResultValue ib = BaseFrame.getDocument().getEntryById(id);
                if (null != ib) {
                    over += ib.getValue(0) + "";
                }
            }
            if (over.length() > 1) {
                over = over.substring(0, over.length() - 1);
            }
            return over;
        }
        // Ids not handled above show their raw value.
        return entry.getValue(columnId);
    }

    /**
     * Passes its arguments straight to getValue, so they are a model row and a column id. The
     * result is true only for a String value that LocalizedStrings counts as affirmative; a value
     * of another type is logged and gives false.
     */
    public boolean hasText(int rowIndex, int columnIndex) {
        Object value = null;
        String colValue = null;
        try {
            value = getValue(rowIndex, columnIndex);
            if (null != value) {
                colValue = (String) value;
            }
        } catch (ClassCastException e) {
            Log.logSevere(strings[19]
                    + value);
        }
        return null != colValue && LocalizedStrings.isAffirmative(colValue);
    }

    /**
     * Passes no callback, so onMaxDepth is never reported.
     */
    public void loadEntries(Profile profile) throws OutOfMemoryError,
            Exception {
        loadEntriesWithCallback(profile, false, null);
    }

    /**
     * An empty profile returns at once and leaves the previous entries, selection and index as
     * they were. Any Exception while loading is logged and ends the call early, so the callback is
     * skipped; OutOfMemoryError is not an Exception and propagates to the caller.
     */
    public void loadEntriesWithCallback(Profile profile, boolean ignoreProgress, FilterListener callback) throws OutOfMemoryError,
            Exception {
        maxDepth = 0;
        try {
            LinkedList<DetailResultValue> tree = profile.getEntries();
            if (0 == tree.size()) {
                return;
            }
            entries = new Vector<DetailResultValue>(tree.size());

            // entries with id 0 are left out
            for (DetailResultValue entry : tree) {
                // The value at index 0 is unboxed, so it must be a non-null Integer for every
                // entry.
                int entryId = (Integer) entry.getValue(0);
                if (entryId == 0) {
                    continue;
                }
                entries.add(entry);
            }

            selection = new SelectionState();
            selected = new boolean[entries.size()];
            this.visibleRows = new int[entries.size()];
            rowColors = new Color[entries.size()];

            int max = 0;
            rowCount = 0;
            for (DetailResultValue entry : entries) {
                // Non-header entries get their checked flag in the selection and count toward
                // maxDepth; headers are only registered.
                if (!entry.isHeader()) {
                    selection.setEntryFlag(entry, entry.isChecked().booleanValue());

                    max = Math.max(max, (Integer) entry.getValue(0));

                    maxDepth = Math.max(maxDepth, (Integer) entry.getValue(8));
                } else {
                    selection.addEntry(entry);
                }
                // Every row starts visible with the identity mapping, and since stale is then
                // cleared, the checked flags take effect only after the next markDirty and
                // rebuild.
                selected[rowCount] = true;
                this.visibleRows[rowCount] = rowCount;
                rowColors[rowCount] = null;
                rowCount++;
            }

            stale = false;

            // The index is rebuilt only after the vector is replaced, so every key lookup sees the
            // new rows.
            rebuildIndex();
        } catch (Exception e) {
            Log.logSevere(strings[20] + e.getMessage());
            e.printStackTrace();
            return;
        }

        if (!ignoreProgress) {
            if (callback != null) {
                callback.onMaxDepth(maxDepth);
            }

        }

    }

    // Map each entry's key to its row
    private void rebuildIndex() {
        int idx = 0;
        // Clearing first drops the keys of rows that are gone; if two entries share a key, the
        // later row wins.
        rowIndexById.clear();
        for (DetailResultValue entry : entries) {
            rowIndexById.put(entry.getKey(), idx++);
        }
    }

    /**
     * Forwards the change and only marks the model stale; the visible rows catch up on the next
     * read.
     */
    public void setItemState(Integer key, boolean flag, boolean reason) {
        selection.setState(key, flag, reason);
        markDirty();
    }

    public void setRowColor(Integer key, Color color) {
        selection.setColor(key, color);
        markDirty();
    }

    /**
     * Reads the flags from the last rebuild, so a change that is still pending is not yet seen.
     */
    public boolean isSelected(Integer key) {
        int idx = indexOfId(key);
        return idx > -1 && idx < selected.length && selected[idx];

    }

    /**
     * Returns the first non-header entry whose name equals the argument, or null; the argument
     * must not be null.
     */
    public DetailResultValue findEntry(String string) {
        for (DetailResultValue entry : entries) {
            if (entry.isHeader()) {
                continue;
            }
            if (string.equals(entry.getName())) {
                return entry;
            }
        }
        return null;
    }

    /**
     * A key that is not in the index makes get return null, and unboxing it throws
     * NullPointerException.
     */
    public int indexOfId(Integer uniqueId) {
        return rowIndexById.get(uniqueId);
    }

    /**
     * Clamps negative rows to 0 and forces a rebuild when the row is past the end. If the row is
     * still out of range it returns 0; with visibleRows {0,2,3}, row 5 rebuilds and then gives 0.
     */
    public int mapToModelRow(int row) {
        if (row < 0) {
            row = 0;
        }

        if (row >= visibleRows.length) {
            stale = true;
        }
        if (stale) {
            rebuildVisibleRows();
        }

        try {
            return visibleRows[row];
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Indexed by model row; an index out of range, or no array yet, gives null.
     */
    public Color getRowColor(int row) {
        try {
            return rowColors[row];
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Takes a model row; out of range it logs the index and the size and gives null.
     */
    public DetailResultValue getEntry(int i) {
        try {
            DetailResultValue result = entries.elementAt(i);
            return result != null ? result : null;
        } catch (IndexOutOfBoundsException e) {
            Log.logSevere(strings[17]
                    + i + strings[16] + entries.size());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes a view row and converts it to a model row first.
     */
    public DetailResultValue getEntryAtRow(int row) {
        row = mapToModelRow(row);
        if (entries.size() > row) {
            return entries.elementAt(row);
        }
        return null;
    }

    private void markDirty() {
        stale = true;
    }

    /**
     * Does nothing before a load, as does clearSelection.
     */
    public void selectAll() {
        if (selection != null) {
            selection.selectAll();
            markDirty();
        }
    }

    public void clearSelection() {
        if (selection != null) {
            selection.clearAll();
            markDirty();
        }
    }

    /**
     * A null key skips the selection but still marks the model stale.
     */
    public void select(Integer key) {
        if (key != null) {
            selection.select(key);
        }

        markDirty();
    }

    /**
     * Rebuilds at once rather than lazily, so selected and visibleRows are current when it
     * returns.
     */
    public void setSelected(Integer key, boolean status) {
        if (key != null) {
            selection.setSelected(key, status);
        }

        markDirty();
        rebuildVisibleRows();
    }

    /**
     * Takes a model row; no entry there means not enabled, otherwise the row is enabled unless the
     * selection marks its key disabled.
     */
    public boolean isRowEnabled(int rowIndex) {
        boolean rc = false;
        DetailResultValue temp = getEntry(rowIndex);
        if (temp == null) {
            rc = false;
        } else {
            rc = !selection.isDisabled(temp.getKey());

        }

        return rc;
    }

    public boolean isEntryEnabled(DetailResultValue rowData) {
        int rowIndex = indexOfId(rowData.getKey());

        return isRowEnabled(rowIndex);
    }

    /**
     * The row must be a valid model row, because the entry from getEntry is used without a null
     * check.
     */
    public boolean isRowHidden(int rowIndex) {
        boolean rc = false;
        DetailResultValue temp = getEntry(rowIndex);
        rc = selection.isHidden(temp.getKey());
        return rc;
    }

    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public void columnAdded(TableColumnModelEvent tcme) {
        return; // we don't care
    }

    @Override
    public void columnMoved(TableColumnModelEvent tcme) {
        return; // we don't care
    }

    @Override
    public void columnMarginChanged(ChangeEvent ce) {
        return; // we don't care
    }

    @Override
    public void columnRemoved(TableColumnModelEvent tcme) {
        return; // we don't care
    }

    @Override
    public void columnSelectionChanged(ListSelectionEvent lse) {
        return; // we don't care
    }

    /**
     * Takes a model row and returns the child list stored at index 9.
     */
    public TaskList getChildList(int table) {
        DetailResultValue entry = entries.elementAt(table);
        if (null != entry) {
            return (TaskList) entry.getValue(9);
        }
        return null;

    }

    /**
     * Locates the entry by equals in entries; an unknown entry is logged and leaves currentRow
     * unchanged, and other object types are ignored.
     */
    @Override
    public void setTarget(Object rowData) {
        if (rowData instanceof DetailResultValue) {
            DetailResultValue entry = (DetailResultValue) rowData;

            int idx = entries.indexOf(entry);
            if (idx > -1) {
                currentRow = idx;
                return;
            }
            Log.logInfo(strings[18]);
        }
    }

    /**
     * Negative values are ignored, so currentRow cannot go back to -1 this way.
     */
    @Override
    public void setIndex(int t) {
        if (t > -1) {
            currentRow = t;
        }
    }

    /**
     * Returns the current model row rather than a count.
     */
    @Override
    public int getCount() {
        return currentRow;
    }

    @Override
    public DetailResultValue getStart() {
        if (currentRow > -1) {
            return entries.elementAt(currentRow);
        }

        return null;
    }

    /**
     * Steps forward to the next visible row. With visibleRows {0,2,3} and currentRow 2, idx goes
     * from 1 to 2, currentRow becomes 3 and entries[3] is returned; at currentRow 3, idx 3 is out
     * of range, falls back to 2, and entries[3] is returned again with currentRow unchanged.
     */
    @Override
    public DetailResultValue getEnd() {
        int idx = indexOfVisibleRow(currentRow);
        // current row is not visible: step in the model
        if (idx == -1) {
            setIndex(++currentRow);
            return entries.elementAt(currentRow);
        }

        if (++idx < visibleRows.length) {
            setIndex(mapToModelRow(idx));
        } else {
            // otherwise stick at last row
            idx--;
        }
        return entries.elementAt(visibleRows[idx]);
    }

    /**
     * Mirrors getEnd backwards; with visibleRows {0,2,3} and currentRow 2, idx goes from 1 to 0
     * and currentRow becomes 0, while at the first visible row the same entry is returned again.
     */
    @Override
    public DetailResultValue getDuration() {
        int idx = indexOfVisibleRow(currentRow);
        // current row is not visible: step in the model
        if (idx == -1) {
            // The model index is clamped at 0, so stepping back from a hidden row 0 stays there.
            setIndex(Math.max(currentRow - 1, 0));
            return entries.elementAt(currentRow);
        }

        if (--idx > -1) {
            setIndex(mapToModelRow(idx));
        } else {
            // otherwise stick at first row
            idx++;
        }
        return entries.elementAt(visibleRows[idx]);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    // ----EVENT CATCHERS----------------------------------------
    @Override
    public void onItemsChanged(DetailResultValue rowData,
            List<DetailResultValue> values) {

        // Ignored before any load. Registers rowData and its descendants, then inserts values
        // right after rowData unless the first value is already present; if rowData is not in
        // entries, indexOf gives -1 and the values go to the front. The index and the visible rows
        // are rebuilt straight away.
        if (null != selection) {
            addEntryTree(rowData);
            if (null != values && values.size() > 0) {
                final DetailResultValue item = values.get(0);
                if (item != null && !entries.contains(item)) {
                    // insert values after the row
                    entries.addAll(entries.indexOf(rowData) + 1, values);
                }
            }
            rebuildIndex();
            rebuildVisibleRows();
        }
    }

    /**
     * Linear search for the view position of a model row; -1 when the row is hidden or not
     * present.
     */
    public int indexOfVisibleRow(int n1) {
        for (int i = 0; i < visibleRows.length; ++i) {
            if (n1 == visibleRows[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search as indexOfVisibleRow, done for currentRow.
     */
    public int currentVisibleIndex() {
        for (int i = 0; i < visibleRows.length; ++i) {
            if (currentRow == visibleRows[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the entry's value at the given index.
     */
    public Object getEntryValue(DetailResultValue entry, int index) {
        // The value comes back raw, without the formatting of formatValue; case 186 relies on
        // that.
        return entry.getValue(index);

    }

    /**
     * Expandable means the entry is checked or has a children list at all, even an empty one; a
     * missing entry gives false.
     */
    public boolean isExpandable(int rowIndex) {
        boolean rc = false;
        DetailResultValue mainEntry = getEntry(rowIndex);
        if (mainEntry != null) {
            rc = (mainEntry.isChecked() || null != mainEntry.getChildren());
        }

        return rc;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        Object result = null;
        result = super.clone();
        EntryTableModel clone = null;
        if (result instanceof EntryTableModel) {
            clone = (EntryTableModel) result;
        }
        return clone;
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onLoadFinished() {

    }

    /**
     * Registers the entry and its children with the selection state.
     */
    private void addEntryTree(DetailResultValue entry) {
        selection.addEntry(entry);

        // Headers are registered, but their children are not visited and their depth is not
        // counted. maxDepth is not reset here, so it only grows until the next load.
        if (!entry.isHeader()) {
            maxDepth = Math.max(maxDepth, (Integer) entry.getValue(8));
            if (null != entry.getChildren()) {
                // some items don't have children
                for (Object childEntry : entry.getChildren()) {
                    addEntryTree((DetailResultValue) childEntry);
                }
            }
        }
    }

    @Override
    public void onSelectionChanged(List<Activity> listSelections) {

    }

    /**
     * Reflects the last load plus any entries added through onItemsChanged since then.
     */
    public int getMaxDepth() {
        return maxDepth;
    }

    public String describeState() {
        return selection.toString();
    }

	/**
	 * Null until the first non-empty load.
	 */
	public SelectionState getSelectionState() {
		return selection;
	}

    /**
     * Puts table entry 0 in front of the selection's description; it needs a loaded selection.
     */
    public String describeWithPrefix() {
        StringBuilder sb = new StringBuilder();
        sb.append(strings[0]);
        sb.append(describeState());
        return sb.toString();
    }

    /**
     * Only a one-character input is changed, by XOR with 0x68; longer input is returned unchanged.
     */
    private static char[] prepare(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x68;
        }
        return chars;
    }

    /**
     * XORs each char, in place, with a mask chosen by its position modulo 5; position 7, for
     * example, uses 7 % 5 = 2 and so mask 92. Interning makes equal results share one String
     * instance.
     */
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 4;
                break;
            case 1:
                mask = 87;
                break;
            case 2:
                mask = 92;
                break;
            case 3:
                mask = 27;
                break;
            default:
                mask = 104;
                break;
            }
            chars[i] ^= mask;
        }
        return new String(chars).intern();
    }

}
