/*
 * Presents a list of records as a Swing table, with a selection state that decides which rows are
 * shown. loadRows fills the model rows from a data set and builds a RowSelection. The row flags
 * and colors from that selection are turned into visibleRows, which maps each view row to a model
 * row. Changes to the selection only mark the model stale, and the next call to getRowCount,
 * getValueAt or visibleRowAt rebuilds the map. Cell reads turn a view column into a column code
 * and format the record field for that code. Focus is held as a model index, and nextEntry and
 * previousEntry step through the visible rows.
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

import com.brabeza.ColumnDef;
import com.brabeza.ColumnType;
import com.brabeza.DataSet;
import com.brabeza.DataType;
import com.brabeza.EntryList;
import com.brabeza.steelj.SteelJConstraintType;
import com.brabeza.EventEntry;
import com.brabeza.steelj.SteelJTaskMode;
import com.brabeza.Alignment;
import com.brabeza.steelj.SteelJTaskType;
import com.brabeza.Money;
import com.brabeza.Record;
import com.brabeza.TextEntry;

public class ListingTableModel extends AbstractTableModel implements TableColumnModelListener, ProjectModel, EntryListener {

    /**
     * Records in load order; an index into this vector is a model row, which differs from the view
     * row index that the table passes in.
     */
    private Vector<Record> rows = null;
    // masked text table, unmasked when the class loads
    private static final String[] TEXT = new String[] {
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare(""))
    };
    /**
     * Display strings that formatCell returns for columns holding Boolean fields.
     */
    static final String trueLabel = Messages.localize(decode(prepare("")));
    static final String falseLabel = Messages.localize(decode(prepare("")));
    /**
     * Null until loadRows runs. Methods that use it without a null check, such as setRowFlags,
     * toggleRow and isRowEnabled, need a completed load first.
     */
    private RowSelection selectionState = null;
    private int rowCount = 0;
    /**
     * Set by markStale; readers that see it true call rebuildVisibleRows before using visibleRows
     * or rowCount.
     */
    private boolean stale = false;
    /**
     * Indexed by model row. After a rebuild these are the arrays supplied by selectionState, not
     * copies made here.
     */
    private boolean selected[];
    private Color rowColors[];
    /**
     * After a rebuild its length equals rowCount, and entry i is the model row shown at view row
     * i.
     */
    private int visibleRows[];
    /**
     * Maps a record line number to its model row; rebuildIndex must run whenever rows is replaced
     * or changed.
     */
    private HashMap<Integer, Integer> rowIndexById;
    private Vector<ColumnDef> columns = null;
    /**
     * Model row of the focused record, or -1 when no record is focused.
     */
    private int focusedRow = -1;
    /**
     * Largest field 8 value among the non-scan-only records counted since the last reset in
     * loadRows or addEntries.
     */
    private int maxSpan = 0;

    public ListingTableModel() {
        rows = new Vector<>();
        rowIndexById = new HashMap<>();
        initColumns();
        // Registers with the shared ChangeNotifier so that entry events reach this model.
        ChangeNotifier.getInstance().addListener(this);
    }

    /**
     * Builds 230 column definitions whose code equals their position, so the view column and code
     * match until the columns change. The default is 60 wide and right-aligned. Column 0 is 25
     * wide, columns 1 and 6 are wide and left-aligned, and columns 150 to 179 plus 184 are 150
     * wide and left-aligned. The count of 230 matches the guard in formatCell.
     */
    public void initColumns() {
        columns = new Vector<>(230);
        for (int i = 0; i < 230; i++) {
            int width = 60;
            Alignment justify = Alignment.RIGHT;
            switch (i) {
                case 0 :
                    width = 25;
                    break;
                case 1 :
                    width = 280;
                    justify = Alignment.LEFT;
                    break;
                case 6:
                    width = 210;
                    justify = Alignment.LEFT;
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
                    justify = Alignment.LEFT;
                    break;
            }
            // Widths are scaled only when the property flag is 1. For example, column 1's 280 goes
            // through UiSupport.scaled before the ColumnDef is made.
            if (UiSupport.getPropertyFlag() == 1) {
                width = (int) UiSupport.scaled((float) width);
            }
            columns.add(new ColumnDef(i, justify, width));
        }
    }

    /**
     * Compacts the indices of the true flags into a dense map. For example, flags [true, false,
     * true, true] give visibleRows [0, 2, 3] and rowCount 3.
     */
    public void rebuildVisibleRows() {
        selected = selectionState.getSelectionFlags();
        rowColors = selectionState.getRowColors();
        int visible[] = new int[selected.length];
        int count = 0;
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                visible[count++] = i;
            }
        }
        rowCount = count;
        visibleRows = new int[rowCount];
        // The scratch array is sized for every row, so copying only the counted part makes
        // visibleRows.length equal rowCount, which the range checks and navigation rely on.
        System.arraycopy(visible, 0, visibleRows, 0, rowCount);
        stale = false;
    }

    /**
     * Reports the visible rows only, not rows.size(); this is what makes filtered rows disappear
     * from the table.
     */
    public int getRowCount() {
        if (stale) {
            rebuildVisibleRows();
        }
        return rowCount;
    }

    public int getColumnCount() {
        return columns.size();
    }

    public String getColumnName(int column) {
        return getColumn(column).getName();
    }

    public ColumnDef getColumn(int column) {
        return columns.elementAt(column);
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Turns the view row into a model row through visibleRows and the view column into a code
     * through its ColumnDef. Out-of-range indices give an empty string. Any exception is logged
     * and gives null.
     */
    public Object getValueAt(int row, int column) {
        Object value = null;
        try {
            if (stale) {
                rebuildVisibleRows();
            }
            if (row < 0 || row >= visibleRows.length || column < 0 || column >= columns.size()) {
                return "";
            }
            value = getCellValue(visibleRows[row], getColumn(column).getCode());
        } catch (Exception e) {
            Logger2.logSevere(String.valueOf(e));
        }
        return value;
    }

    /**
     * Takes a model row and a column code. A scan-only record shows only codes 0 and 181 and gives
     * null for every other code. An index outside rows gives an empty string.
     */
    public Object getCellValue(int row, int column) {
        if (row < 0 || row >= rows.size()) {
            return "";
        }
        Object value = null;
        if (rows.elementAt(row).isScanOnly()) {
            if (column == 0 || column == 181) {
                value = formatCell(column, rows.elementAt(row));
            }
        } else {
            value = formatCell(column, rows.elementAt(row));
        }
        return value;
    }

    /**
     * Turns a raw record field into its display value. Duration-typed codes are handled before the
     * switch, and codes not listed fall through to the raw field.
     */
    private Object formatCell(int column, Record entry) {
        if (column >= 230) {
            Logger2.logSevere(Messages.localize(TEXT[12]));
            return "";
        }
        // A duration prefers the record's duration text. When that text is missing, the Money
        // field is wrapped in a Decimal.
        if (ColumnType.forCode(column).getDataType() == DataType.DURATION) {
            String duration = entry.getDurationText();
            if (duration == null || duration == "") {
                return new Decimal((Money) entry.getField(column));
            } else {
                return duration;
            }
        }
        switch (column) {
            // Codes 2 and 3 show the record's own override text when it is present, and fall back
            // to the raw field otherwise.
            case 2:
                String columnText = entry.getColumn2Text();
                if (columnText != null && columnText != "") {
                    return columnText;
                }
                return entry.getField(column);
            case 3:
                columnText = entry.getColumn3Text();
                if (columnText != null && columnText != "") {
                    return columnText;
                }
                return entry.getField(column);
            case 1:
            case 6:
                // A null summary becomes an empty string, so the text renderer never receives null
                // for these columns.
                String summary = (String) entry.getField(column);
                if (summary == null || summary == "") {
                    return "";
                } else {
                    return summary;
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
            case 191:
                // Each of these codes must hold a Boolean; it is shown as one of the two labels
                // loaded with the class.
                return (((Boolean) entry.getField(column)).booleanValue() ? trueLabel : falseLabel);
            case 9:
                // Joins field 0 of the account behind each child entry. A null list gives an empty
                // string.
                EntryList confl = (EntryList) entry.getField(9);
                String confs = "";
                if (null != confl) {
                    Iterator its = confl.getEntries().iterator();
                    while (its.hasNext()) {
                        com.brabeza.Account cont = ((EventEntry) its.next()).getRecord();
                        confs += cont.getField(0) + "";
                    }
                }
                // The last character is removed only when the joined text is longer than one
                // character, so a one-character result is kept whole.
                if (confs.length() > 1) {
                    confs = confs.substring(0, confs.length() - 1);
                } //drop the trailing separator character
                return confs;
            case 25:
                // A null constraint gives an empty string, and each known constraint type maps to
                // its own localized table entry.
                SteelJConstraintType score = (SteelJConstraintType) entry.getField(column);
                if (null == score) {
                    return "";
                }
                switch (score) {
                    case AS_LATE_AS_POSSIBLE:
                        return Messages.localize(TEXT[9]);
                    case AS_SOON_AS_POSSIBLE:
                        return Messages.localize(TEXT[20]);
                    case FINISH_NO_EARLIER_THAN:
                        return Messages.localize(TEXT[19]);
                    case FINISH_NO_LATER_THAN:
                        return Messages.localize(TEXT[15]);
                    case MUST_FINISH_ON:
                        return Messages.localize(TEXT[13]);
                    case MUST_START_ON:
                        return Messages.localize(TEXT[17]);
                    case START_NO_EARLIER_THAN:
                        return Messages.localize(TEXT[6]);
                    case START_NO_LATER_THAN:
                        return Messages.localize(TEXT[7]);
                    default:
                        return "";
                }
            case 180:
                // The two fixed types have their own labels, and every other task type gets the
                // default label.
                SteelJTaskType level = (SteelJTaskType) entry.getField(column);
                switch (level) {
                    case FIXED_UNITS:
                        return Messages.localize(TEXT[18]);
                    case FIXED_WORK:
                        return Messages.localize(TEXT[8]);
                    default:
                        return Messages.localize(TEXT[16]);
                }
            case 182:
                summary = (String) entry.getField(column);
                // Falls back to field 10 when field 182 is null.
                if (summary == null) {
                    summary = (String) entry.getField(10);
                }
                return summary;
            case 185:
                summary = (String) entry.getField(column);
                if (null != summary && summary.length() > 0) {
                    // A value equal to table entry 11 is shown as null.
                    if (summary.equals(TEXT[11])) {
                        return null;
                    }
                    StringBuffer line = new StringBuffer(summary);
                    // The entry is removed only when it starts the value; an occurrence later in
                    // the text is left in place.
                    int start = line.indexOf(TEXT[11]);
                    if (start == 0) {
                        line.delete(start, TEXT[11].length());
                    }
                    if (summary.endsWith("")) {
                        line.deleteCharAt(line.length() - 1);
                    }
                    summary = line.toString();
                }
                return summary;
            case 186:
                summary = (String) entry.getField(column);
                // When 186 is empty or equals table entry 11, the raw field 185 is used; readField
                // gives the unformatted value, not the case 185 result. If that is also empty or
                // equal to entry 11, the result is null.
                if (null == summary || summary.length() < 1 || summary.equals(TEXT[11])) {
                    summary = (String) readField(entry, 185);
                    if (null == summary || summary.length() < 1 || summary.equals(TEXT[11])) {
                        summary = null;
                    }
                }
                return summary;
            case 190:
                return null;
            case 188:
                // Resolves each reference id through the current project's tasks and skips ids
                // with no task. A null or empty list gives an empty string.
                LinkedList list = entry.getReferenceIds();
                if (null != list) {
                    if (list.size() != 0) {
                        String refs = "";
                        Iterator<Integer> it = list.iterator();
                        while (it.hasNext()) {
                            Integer ref = it.next();
                            com.brabeza.steelj.SteelJTask ce = BaseFrame.getProject().getTaskByUniqueId(ref);
                            if (ce != null) {
                                refs += ce.get(0) + "";
                            }
                        }
                        if (refs.length() > 1) {
                            refs = refs.substring(0, refs.length() - 1);
                        } //drop the trailing separator character
                        return refs;
                    }
                }
                return "";
            case 226:
                // Manually scheduled tasks get one label, and every other mode gets the other
                // label.
                SteelJTaskMode ftable = (SteelJTaskMode) entry.getField(column);
                switch (ftable) {
                    case MANUALLY_SCHEDULED:
                        return Messages.localize(TEXT[14]);
                    default:
                        return Messages.localize(TEXT[10]);
                }
        }
        return entry.getField(column);
    }

    /**
     * Reads the formatted value by model row and column code. A non-String value is logged and
     * counts as false; otherwise Messages.isAffirmative decides.
     */
    public boolean hasText(int row, int col) {
        String value = null;
        Object ocb = null;
        try {
            ocb = getCellValue(row, col);
            if (ocb != null) {
                value = (String) ocb;
            }
        } catch (ClassCastException e1) {
            Logger2.logSevere(TEXT[0] + ocb);
        }
        return ((null != value) && Messages.isAffirmative(value));
    }

    /**
     * Loads without firing an update and without a callback.
     */
    public void loadRows(DataSet dataSet)
            throws OutOfMemoryError, Exception {
        loadRows(dataSet, false, null);
    }

    /** Populates the table from the data set and sets the initial selection state of the rows */
    public void loadRows(DataSet dataSet, boolean fireUpdate, Updatable updatable)
            throws OutOfMemoryError, Exception {
        int max = 0;
        // maxSpan is reset before the empty check, so an empty data set leaves the old rows in
        // place but maxSpan at 0.
        maxSpan = 0;
        try {
            LinkedList dataList = dataSet.getEntries();
            if (0 == dataList.size()) {
                return;
            }
            rows = new Vector<>(dataList.size());
            Iterator it = dataList.iterator();
            while (it.hasNext()) {
                Record entry = (Record) it.next();
                // Field 0 must be an Integer. Records whose field 0 is 0 are left out of the model
                // altogether.
                int flags = (Integer) entry.getField(0);
                if (flags != 0) {
                    rows.add(entry);
                }
            }
            // A fresh RowSelection is built for each load, and records are added in model order.
            // Only non-scan-only records pass their children flag and count toward maxSpan.
            selectionState = new RowSelection();
            this.selected = new boolean[rows.size()];
            this.visibleRows = new int[rows.size()];
            this.rowColors = new Color[rows.size()];
            rowCount = 0;
            for (Record row : rows) {
                boolean scanOnly = row.isScanOnly();
                if (!scanOnly) {
                    selectionState.add(row, row.hasChildren());
                    max = Math.max(max, (Integer) row.getField(0));
                    maxSpan = Math.max(maxSpan, (Integer) row.getField(8));
                } else {
                    selectionState.add(row);
                }
                // Every loaded row starts visible with no color, and visibleRows is the identity
                // map until the selection changes.
                this.selected[rowCount] = true;
                this.visibleRows[rowCount] = rowCount;
                this.rowColors[rowCount] = null;
                rowCount++;
            }
            stale = false;
            // The line-number index must follow the new rows vector, or rowIndexOf would return
            // stale positions.
            rebuildIndex();
        } catch (Exception e1) {
            Logger2.logSevere(TEXT[4] + e1.getMessage());
            e1.printStackTrace();
            return;
        }
        // The callback receives maxSpan only when fireUpdate is false and an updatable was given.
        if (!fireUpdate && null != updatable) {
            updatable.update(maxSpan);
        }
    }

    /**
     * When two records share a line number, the later model position overwrites the earlier one.
     */
    private void rebuildIndex() {
        int i = 0;
        rowIndexById.clear();
        for (Record row : rows) {
            rowIndexById.put(row.getLineNumber(), i++);
        }
    }

    /**
     * Selection edits go to selectionState by line number and only mark the model stale, so the
     * view changes on its next read.
     */
    public void setRowFlags(Integer lineNo, boolean enabled, boolean flagged) {
        selectionState.setFlags(lineNo, enabled, flagged);
        markStale();
    }

    public void setRowColor(Integer lineNo, Color rowColor) {
        selectionState.setColor(lineNo, rowColor);
        markStale();
    }

    /**
     * Looks up by line number and tests the flag at the model row. A row outside the flags array
     * counts as not selected.
     */
    public boolean isSelected(Integer lineNo) {
        int row = rowIndexOf(lineNo);
        return row > -1 && row < selected.length && selected[row];
    }

    /**
     * Linear search that skips scan-only records; CSNumber must not be null.
     */
    public Record findEntry(String CSNumber) {
        for (Record row : rows) {
            if (!row.isScanOnly() && CSNumber.equals(row.getNumber())) {
                return row;
            }
        }
        return null;
    }

    public int rowIndexOf(Integer id) {
        // The id must be in the index, because an absent key unboxes a null Integer.
        return rowIndexById.get(id);
    }

    /**
     * A negative row is clamped to 0, and a row past the end forces a rebuild. If the row is still
     * out of range, model row 0 is returned. For example, with three visible rows a request for 5
     * rebuilds and then gives 0.
     */
    public int visibleRowAt(int row) {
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
            return 0;
        }
    }

    /**
     * Indexed by model row, like the selection flags. An index out of range gives null.
     */
    public Color getRowColor(int row) {
        try {
            return rowColors[row];
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An index out of range is logged together with the row count and gives null.
     */
    public Record getEntry(int row) {
        try {
            Record entry = rows.elementAt(row);
            return ((null != entry) ? entry : null);
        } catch (IndexOutOfBoundsException e) {
            Logger2.logSevere(TEXT[1] + row + TEXT[2] + rows.size());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns a view row into a model row first. A model row past the end gives null.
     */
    public Record getVisibleEntry(int row) {
        int actualRow = visibleRowAt(row);
        if (rows.size() > actualRow) {
            return rows.elementAt(actualRow);
        } else {
            return null;
        }
    }

    private void markStale() {
        stale = true;
    }

    public void selectAll() {
        if (selectionState != null) {
            selectionState.selectAll();
            markStale();
        }
    }

    public void deselectAll() {
        if (selectionState != null) {
            selectionState.deselectAll();
            markStale();
        }
    }

    /**
     * Marks stale even when lineNo is null, which costs only an extra rebuild.
     */
    public void toggleRow(Integer lineNo) {
        if (lineNo != null) {
            selectionState.toggle(lineNo);
        }
        markStale();
    }

    /**
     * Rebuilds at once, unlike the other setters, so visibleRows is current as soon as this
     * returns.
     */
    public void setRowSelected(Integer lineNo, boolean enabled) {
        if (lineNo != null) {
            selectionState.setSelected(lineNo, enabled);
        }
        markStale();
        rebuildVisibleRows();
    }

    /**
     * Takes a model row. A missing record counts as disabled, and otherwise the selection state
     * decides by line number.
     */
    public boolean isRowEnabled(int index) {
        Record entry = getEntry(index);
        if (entry == null) {
            return false;
        }
        return !selectionState.isDisabled(entry.getLineNumber());
    }

    public boolean isEntryEnabled(Record entry) {
        return isRowEnabled(rowIndexOf(entry.getLineNumber()));
    }

    /**
     * The index must hold a record, because a null entry is dereferenced for its line number.
     */
    public boolean isEntryFlagged(int index) {
        Record entry = getEntry(index);
        return selectionState.isFlagged(entry.getLineNumber());
    }

    public int entryCount() {
        return rows.size();
    }

    /**
     * The column listener callbacks do nothing, so the columns vector keeps the order built by
     * initColumns.
     */
    public void columnMoved(TableColumnModelEvent columnEvent) {
    }

    public void columnAdded(TableColumnModelEvent columnEvent) {
    }

    public void columnRemoved(TableColumnModelEvent columnEvent) {
    }

    public void columnMarginChanged(ChangeEvent event) {
    }

    public void columnSelectionChanged(ListSelectionEvent event) {
    }

    /**
     * Field 9 must hold an EntryList. The model row must be in range, since elementAt throws
     * beyond it.
     */
    public EntryList getChildren(int row) {
        Record er = rows.elementAt(row);
        if (null != er) {
            return (EntryList) er.getField(9);
        } else {
            return null;
        }
    }

    /**
     * Finds the record with indexOf, which uses equals. A record not in the model is logged and
     * leaves the focus unchanged.
     */
    @Override
    public void setFocusedObject(Object suggested) {
        if (suggested instanceof Record) {
            Record entry = (Record) suggested;
            int row = rows.indexOf(entry);
            if (row > -1) {
                focusedRow = row;
            } else {
                Logger2.logInfo(TEXT[3]);
            }
        }
    }

    @Override
    public void setFocusedRow(int row) {
        // Negative rows are ignored, so once a record is focused this setter cannot clear the
        // focus.
        if (row > -1) {
            focusedRow = row;
        }
    }

    @Override
    public int getFocusedRow() {
        return focusedRow;
    }

    @Override
    public Record getFocusedEntry() {
        if (focusedRow > -1) {
            return rows.elementAt(focusedRow);
        }
        return null;
    }

    /**
     * When the focused row is visible, focus moves to the next visible row, or stays on the last
     * one at the end. For example, with visibleRows [0, 2, 3], focus 2 moves to 3, and focus 3
     * stays on 3. A focused row that is not visible advances by one model index instead.
     */
    @Override
    public Record nextEntry() {
        int selectedIndex = indexOfVisible(focusedRow);
        if (selectedIndex != -1) {
            selectedIndex++;
            if (selectedIndex < visibleRows.length) {
                setFocusedRow(visibleRowAt(selectedIndex));
            } else {
                selectedIndex--;
            }
            return rows.elementAt(visibleRows[selectedIndex]);
        } else {
            setFocusedRow(++focusedRow);
            return rows.elementAt(focusedRow);
        }
    }

    /**
     * Mirrors nextEntry and stops at the first visible row. When the focused row is not visible,
     * it steps back one model row, with a floor of 0.
     */
    @Override
    public Record previousEntry() {
        int currentItem = indexOfVisible(focusedRow);
        if (currentItem != -1) {
            currentItem--;
            if (currentItem > -1) {
                setFocusedRow(visibleRowAt(currentItem));
            } else {
                currentItem++;
            }
            return rows.elementAt(visibleRows[currentItem]);
        } else {
            setFocusedRow(Math.max(focusedRow - 1, 0));
            return rows.elementAt(focusedRow);
        }
    }

    @Override
    public boolean isNavigable() {
        return true;
    }

    /**
     * Linear search that gives the view index of a model row, or -1 when that row is filtered out.
     */
    public int indexOfVisible(int modelRow) {
        for (int i = 0; i < visibleRows.length; i++) {
            if (modelRow == visibleRows[i]) {
                return i;
            }
        }
        return -1;
    }

    public int focusedVisibleIndex() {
        for (int i = 0; i < visibleRows.length; i++) {
            if (focusedRow == visibleRows[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the raw field without any of the formatting in formatCell.
     */
    public Object readField(Record entry, int index) {
        return entry.getField(index);
    }

    /**
     * A record counts as expandable when it has children or any dependents list, even an empty
     * one.
     */
    public boolean isExpandable(int row) {
        Record entry = getEntry(row);
        if (entry != null) {
            return entry.hasChildren() || entry.getDependents() != null;
        } else {
            return false;
        }
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares rows, columns, selectionState and
     * the arrays with this model.
     */
    protected Object clone() throws CloneNotSupportedException {
        Object obj = super.clone();
        ListingTableModel listing = null;
        if (obj instanceof ListingTableModel) {
            listing = (ListingTableModel) obj;
        }
        return listing;
    }

    @Override
    public void beginUpdate() {
    }

    @Override
    public void endUpdate() {
    }

    /** Registers an entry and, unless it is scan-only, all of its dependents. */
    private void addEntryTree(Record entry) {
        // Every record, scan-only or not, is added to the selection. Recursion stops at scan-only
        // records, so their dependents are not registered.
        selectionState.add(entry);
        if (entry.isScanOnly()) {
            return;
        } else {
            maxSpan = Math.max(maxSpan, (Integer) entry.getField(8));
        }
        if (entry.getDependents() != null) {
            Iterator it = entry.getDependents().iterator();
            while (it.hasNext()) {
                Record dependent = (Record) it.next();
                addEntryTree(dependent);
            }
        }
    }

    @Override
    public void addEntries(Record entry, List<Record> dependents) {
        maxSpan = 0;
        if (selectionState != null) {
            addEntryTree(entry);
            if (dependents != null && dependents.size() > 0) {
                Record ce = dependents.get(0);
                if (ce != null && !rows.contains(ce)) {
                    rows.addAll(rows.indexOf(entry) + 1, dependents);
                }
            }
            // The index and the visible map are rebuilt together, because the splice shifts every
            // model row after the entry.
            rebuildIndex();
            rebuildVisibleRows();
        }
    }

    public int getMaxSpan() {
        return maxSpan;
    }

    /**
     * Removal does nothing, so rows and the selection keep every entry added.
     */
    @Override
    public void removeEntries(List<TextEntry> entries) {
    }

    public String describeSelection() {
        // Needs a completed load, since it dereferences selectionState directly.
        return selectionState.toString();
    }

    public RowSelection getSelectionState() {
        return selectionState;
    }

    /**
     * Prefixes the selection description with table entry 5.
     */
    public String toSummaryString() {
        StringBuilder sb = new StringBuilder();
        sb.append(TEXT[5]);
        sb.append(describeSelection());
        return sb.toString();
    }

    /**
     * Turns the string into a char array. For strings shorter than two characters, the first
     * character is also XORed with 0x68 before decode runs.
     */
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x68;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        // Each character is XORed with a key picked by its position modulo 5. For example,
        // position 7 gives 7 % 5 = 2 and uses key 56. The result is interned, so equal decoded
        // strings share one instance.
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 104;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }
}
