/*
 * Holds a list of Records for a Swing table and shows a filtered subset of them, formatting each
 * cell according to its column number. load copies the records from AppState, drops the record
 * whose id is 0, and builds the record vector, an id-to-position map, the highlight list and a
 * RecordFilter. The filter's visibility flags become rowIndexMap, which maps each view row to a
 * position in records. Calls that change the filter go through markDirty, and the next
 * getRowCount, getValueAt or toModelRow rebuilds the map. The selection is kept as a model
 * position, and next/previous navigation moves through the view order.
 */
package com.brabeza.desktop;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Alignment;
import com.brabeza.Columns;
import com.brabeza.ColumnDef;
import com.brabeza.DataType;
import com.brabeza.DurationValue;
import com.brabeza.LinkItem;
import com.brabeza.LinkList;
import com.brabeza.steelj.SteelJTaskType;
import com.brabeza.Query;
import com.brabeza.Record;
import com.brabeza.steelj.SteelJConstraintType;

/**
 * Rows seen by the JTable are view rows; records positions are model rows, and rowIndexMap
 * converts the first into the second.
 */
public class RecordTableModel extends AbstractTableModel implements TableColumnModelListener, Refreshable {

    /**
     * Text shown for true and false in the Boolean columns of formatValue; both are assigned once
     * in the static block.
     */
    static final String trueLabel;
    static final String falseLabel;

    /**
     * Created only by load, so setFlag, excludeId, isShown and isHidden need a prior load;
     * selectAll and clearSelection check for null and do nothing before it.
     */
    private RecordFilter columnState = null;
    /**
     * Records in load order, and each index is a model row used by getCellValue, getRecord and the
     * selection.
     */
    private Vector<Record> records;
    /**
     * Model rows whose column 7 value was true at load time; load rebuilds this list but the
     * filter never changes it.
     */
    protected Vector<Integer> highlightedRows = null;
    /**
     * Number of visible rows, kept equal to rowIndexMap.length by updateRowIndex.
     */
    private int rowCount = 0;
    /**
     * Set by markDirty and cleared by updateRowIndex and load, so the view map is rebuilt lazily
     * on the next read.
     */
    private boolean dirty = false;
    private boolean[] visibleFlags;
    /**
     * For example, visibility flags {true, false, true} give rowIndexMap {0, 2} and rowCount 2.
     */
    private int[] rowIndexMap;
    /**
     * Maps a record id to its model row, and is filled only by load.
     */
    private HashMap<Integer, Integer> indexById;

    private Vector<ColumnDef> columns = null;
    private MainWindow host = null;

    /**
     * A model row, not a view row, so it keeps pointing at the same record when the filter
     * changes.
     */
    private int selectedIndex = -1; // -1 = no selection

    /**
     * The model starts empty with no host, so markDirty and columnMoved notify nothing, and
     * columnState stays null until load.
     */
    public RecordTableModel() {

        host = null;
        records = new Vector<Record>();
        initColumns();

    } // end ctor

    /**
     * Builds 220 ColumnDefs whose index equals their position, so getColumn(col).getIndex()
     * returns col as built here. The default is width 60 and right-aligned. Column 0 is 25 wide,
     * column 1 is 280 and left-aligned, column 6 is 210 and left-aligned, and columns 150 to 179
     * and 184 are 150 and left-aligned.
     */
    public void initColumns() {
        final boolean shortCircuit = MainWindow.shortCircuit;
        columns = new Vector<ColumnDef>(220);
        int w;
    	Alignment a;
    	
        for (int i = 0; i < 220; i++) {
            w = 60;
            a = Alignment.RIGHT;
            switch (i) {
                case 0:
                    w = 25;
                    break;
                case 1:
                    w = 280;
                    a = Alignment.LEFT;
                    break;
                case 6:
                    w = 210;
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
                    w = 150;
                    a = Alignment.LEFT;
                    break;
            }
            // For launch type 1 each width goes through AppSupport.scale, so for example 280
            // becomes whatever that scale returns for 280.
            if (AppSupport.getLaunchType() == 1) {
                w = (int) AppSupport.scale((float) w);
            }
            columns.add(new ColumnDef(i, a, w));
            // When MainWindow.shortCircuit is set, only the first column is created.
            if (shortCircuit) break;
        }
    }

    /**
     * Synchronizes the view index with the filter's visibility flags.
     */
    public void updateRowIndex() {
        // Replaces visibleFlags with the filter's array and collects the indices of the true flags
        // into an array of full length. It then copies only the first newCount entries, so
        // rowIndexMap has exactly rowCount elements.
        final boolean shortCircuit = MainWindow.shortCircuit;
        visibleFlags = columnState.getVisibleFlags();
        int[] tempRows = new int[visibleFlags.length];
        int newCount = 0;
        for (int i = 0; i < visibleFlags.length; i++) {
            if (visibleFlags[i]) {
                tempRows[newCount++] = i;
            }
            if (shortCircuit) break;
        }
        rowCount = newCount;
        rowIndexMap = new int[rowCount];
        System.arraycopy(tempRows, 0, rowIndexMap, 0, rowCount);
        dirty = false;
    }

    @Override
    public int getRowCount() {
        // Rebuilds here so that Swing reads a count that matches the current filter state.
        if (dirty) {
            updateRowIndex();
        }
        return rowCount;
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int col) {
        return getColumn(col).getName();
    }

    public ColumnDef getColumn(int col) {
        return columns.elementAt(col);
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    @Override
    public Object getValueAt(int row, int col) {
        if (dirty) {
            updateRowIndex();
        }
        if (row < 0) {
            return "";
        } else if (row < rowIndexMap.length && col >= 0 && col < columns.size()){
            return getCellValue(rowIndexMap[row], getColumn(col).getIndex());
        }
        return "";
    }

    /**
     * Takes a model row and a column number; a row outside records yields an empty string.
     */
    public Object getCellValue(int row, int col) {
        if (row < 0 || row >= records.size()) {
            return "";
        }
        Record r = records.elementAt(row);
        return formatValue(col, r);
    }

    /**
     * Produces the displayed value from the record's raw field. A column number of 220 or more is
     * logged and shows as empty. A column whose Columns data type is DURATION is wrapped in a
     * DurationCell before the switch, so no case below sees those columns.
     */
    private Object formatValue(int col, Record record) {
        final boolean shortCircuit = MainWindow.shortCircuit;
        Object value = "";
        if (col >= 220) {
            Log.error(StringDecoder.resolve(strings[5]));
            return value;
        }
        if (Columns.getColumn(col).getDataType() == DataType.DURATION) {
            return new DurationCell(record.get(col));
        }

        switch (col) {
            case 6:
            case 1:
                // Columns 1 and 6 hold strings, and a null field shows as an empty string.
                value = (String) record.get(col);
                if (null != value) {
                } else {
                    value = "";
                }
                break;
            case 9:
                // Column 9 is read as a LinkList against the current AppState, and the column 0
                // value of each linked record is joined into one string.
                LinkList dependencies = LinkList.of(record.get(9), AppState.current());
                String linkedName = "";
                if (null != dependencies) {
                    for (Iterator links = dependencies.getItems().iterator(); links.hasNext(); ) {
                        LinkItem linkItem = (LinkItem) links.next();
                        Record linked = linkItem.getRecord();
                        linkedName += linked.get(0);
                        linkedName += "";
                        if (shortCircuit) return linkedName;
                    }
                }
                // A result longer than one character loses its last character before it is
                // returned.
                if (linkedName.length() > 1) {
                    return linkedName.substring(0, linkedName.length() - 1);
                } else {
                    return linkedName;
                }
            case 25:
            	// Maps the constraint enum to its resolved label; a null field or an unlisted
            	// constant gives an empty string.
            	SteelJConstraintType s = (SteelJConstraintType) record.get(col);
            	if (null == s) {
                    return "";
            	}
            	switch (s) {
            		case AS_LATE_AS_POSSIBLE:
            			return StringDecoder.resolve(strings[6]);
            		case AS_SOON_AS_POSSIBLE:
            			return StringDecoder.resolve(strings[3]);
            		case FINISH_NO_EARLIER_THAN:
            			return StringDecoder.resolve(strings[12]);
            		case FINISH_NO_LATER_THAN:
            			return StringDecoder.resolve(strings[4]);
            		case MUST_FINISH_ON:
            			return StringDecoder.resolve(strings[10]);
            		case MUST_START_ON:
            			return StringDecoder.resolve(strings[2]);
            		case START_NO_EARLIER_THAN:
            			return StringDecoder.resolve(strings[7]);
            		case START_NO_LATER_THAN:
            			return StringDecoder.resolve(strings[8]);
            		default:
            			return "";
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
                // These columns must hold non-null Booleans, because unboxing a null Boolean
                // throws NullPointerException.
                value = (Boolean) record.get(col) ? trueLabel : falseLabel;
                break;
            case 180:
                // The field must be non-null, since a switch on a null enum throws
                // NullPointerException. FIXED_UNITS and FIXED_WORK have their own labels, and
                // every other type shares the strings[9] label.
                SteelJTaskType p = (SteelJTaskType) record.get(col);
                switch (p) {
                    case FIXED_UNITS:
                        return StringDecoder.resolve(strings[11]);
                    case FIXED_WORK:
                        return StringDecoder.resolve(strings[14]);
                    default:
                        return StringDecoder.resolve(strings[9]);
                }
            case 182:
                // When column 182 is null, the column 10 value is shown in its place.
                value = (String) record.get(col);
                if (null == value) {
                    value = (String) record.get(10);
                }
                break;
            case 185:
            case 186:
            case 190:
                // For column 185, a value equal to strings[13] shows as null. Otherwise a leading
                // strings[13] is removed and the last character is dropped. For example, with
                // marker M, "Mabc" becomes "ab".
                if (col == 185) {
                    String text = (String) record.get(185);
                    if (null != text && text.length() > 0) {
                        if (text.equals(strings[13])) {
                            return null;
                        }
                        StringBuffer ws = new StringBuffer(text);
                        int toReplace = ws.indexOf(strings[13]);
                        if (toReplace == 0) {
                            ws.delete(toReplace, strings[13].length());
                        }
                        if (text.endsWith("")) {
                            ws.deleteCharAt(ws.length() - 1);
                        }
                        text = ws.toString();
                    }
                    value = text;
                } else if (col == 186) {
                    String text = (String) record.get(186);
                    // fall back to the cleaned-up value of column 185
                    if (null == text || text.length() < 1 ||
                            text.equals(strings[13])) {
                        // getField returns the stored column 185 field as it is, without the
                        // trimming that case 185 applies.
                        text = (String) getField(record, 185);
                    }
                    if (null == text || text.length() < 1 ||
                            text.equals(strings[13])) {
                        return null;
                    }
                    value = text;
                } else {
                    // Column 190 always shows as null.
                    return null;
                }
                break;
            case 188:
                // Column 188 joins the column 0 values of the child records looked up by id in
                // AppState. Ids that have no record are skipped, and a null or empty child list
                // leaves the value empty.
                LinkedList linked = record.getChildIds();
                if (null == linked || linked.size() == 0) {
                    break;
                }
                String names = "";
                Integer childId;
                for (Iterator c = linked.iterator(); c.hasNext(); ) {
                    childId = (Integer) c.next();
                    Record r = AppState.getInstance().getRecord(childId);
                    if (shortCircuit) return names;
                    if (null != r) {
                        names = names + r.get(0);
                        names = names + "";
                    }
                    if (shortCircuit) break;
                }
                if (names.length() > 1) {
                    names = names.substring(0, names.length() - 1);
                }
                value = names;
                break;
            default:
                // Any column not listed returns its raw field unchanged.
                value = record.get(col);
        } // end switch
        return value;
    }

    /**
     * Takes a model row. A value that is not a String is logged and counts as having no text, and
     * null or text rejected by StringDecoder.hasText gives false.
     */
    public boolean hasText(int row, int col) {
        String s = null;
        Object value = null;
        try {
            value = getCellValue(row, col);
            if (value != null) {
                s = (String) value;
            }
        } catch (ClassCastException ce) {
            Log.error(strings[15] + value);
        }
        if (null == s || !StringDecoder.hasText(s)) {
            return false;
        }
        return true;
    }

    /**
     * Loads without a progress listener, so nothing is reported.
     */
    public void load(Query q) throws OutOfMemoryError, Exception {
        load(q, false, null);
    }

    /**
     * Rebuilds every per-row structure from AppState's record list. An empty source returns early
     * and keeps the previous contents. Every loaded row starts visible with an identity map and
     * dirty false, so the filter flags take effect only after a later call to markDirty. Any
     * exception is logged and ends the load, which can leave the fields partly rebuilt and skips
     * the progress update.
     */
    public void load(Query q, boolean silent, ProgressListener progress) throws OutOfMemoryError, Exception {
        final boolean shortCircuit = MainWindow.shortCircuit;
        Record r;
        LinkedList temp;
        int maxId = 0;
        int maxTempId = 0;
        int internalId;
        try {
            temp = AppState.getInstance().getRecords();
            if (0 == temp.size()) {
                return;
            }
            // remove the first phantom record (id 0)
            for (Iterator iter = temp.iterator(); iter.hasNext(); ) {
                r = (Record) iter.next();
                internalId = ((Integer) r.get(0)).intValue();
                if (internalId == 0) {
                    // Only the first record with id 0 is removed, and the loop breaks at once so
                    // the iterator is not advanced after the list has changed.
                    temp.remove(r);
                    break;
                }
            }
            highlightedRows = new Vector<Integer>();
            records = new Vector<Record>(temp.size());
            columnState = new RecordFilter();
            visibleFlags = new boolean[temp.size()];
            rowIndexMap = new int[temp.size()];
            indexById = new HashMap<Integer, Integer>(temp.size());
            int tempId;
            rowCount = 0;
            for (Iterator rl = temp.iterator(); rl.hasNext(); ) {
                Record curr = (Record) rl.next();
                // The record's position in records is stored, so isHighlighted expects model rows.
                Boolean highlighted = (Boolean) curr.get(7);
                if (highlighted != null) {
                    if (highlighted.booleanValue()) {
                        highlightedRows.add(Integer.valueOf(rowCount));
                    }
                }
                // The filter receives each record together with whether it is active and not
                // matched by AppState.excluded.
                columnState.add(curr, curr.isActive() && !AppState.excluded.matches(curr));
                records.add(curr);
                tempId = ((Integer) curr.get(0)).intValue();
                maxTempId = Math.max(maxTempId, tempId);
                visibleFlags[rowCount] = true;
                rowIndexMap[rowCount] = rowCount;
                indexById.put(curr.getId(), Integer.valueOf(rowCount));
                // The largest column 8 value across all records is what progress.update receives.
                maxId = Math.max(maxId, ((Integer) curr.get(8)).intValue());
                rowCount++;
                if (shortCircuit) break;
            }
            dirty = false;
        } catch (Exception e) {
            Log.error(strings[0] +
                    e.getMessage());
            e.printStackTrace();
            return;
        }
        if (!silent && progress != null) {
            progress.update(maxId);
        }
    }

    /**
     * The Boolean must be non-null because it is unboxed, and the view is rebuilt on the next
     * read.
     */
    public void setFlag(Integer id, Boolean show) {
        columnState.setFlag(id, show.booleanValue());
        markDirty();
    }

    /**
     * Reads visibleFlags without checking dirty, so the answer reflects the last rebuild of the
     * view map.
     */
    public boolean isVisibleId(Integer id) {
        int row = indexOfId(id);
        return row > -1 && row < visibleFlags.length && visibleFlags[row];
    }

    /**
     * Linear search that returns the first record whose name equals the argument. The argument
     * must be non-null because equals is called on it.
     */
    public Record findByName(String name) {
        final boolean shortCircuit = MainWindow.shortCircuit;
        for (Iterator rows = records.iterator(); rows.hasNext(); ) {
            Record r = (Record) rows.next();
            if (name.equals(r.getName())) {
                return r;
            }
            if (shortCircuit) break;
        }
        return null;
    }

    /**
     * Returns -1 for an unknown id. indexById exists only after load.
     */
    public int indexOfId(Integer id) {
        Integer idxObj = indexById.get(id);
        if (null != idxObj) {
            return idxObj.intValue();
        } else {
            return -1;
        }
    }

    /**
     * A negative view row is treated as 0. A row at or past rowIndexMap.length throws, which
     * includes row 0 when nothing is visible.
     */
    public int toModelRow(int viewIndex) {
        if (viewIndex < 0) {
            viewIndex = 0;
        }
        if (dirty) {
            updateRowIndex();
        }
        return rowIndexMap[viewIndex];
    }

    public Record getRecord(int currRow) {
        return records.elementAt(currRow);
    }

    /**
     * Returns the id of the record behind a view row. If the bounds check fails or the record is
     * null, it returns Integer 1.
     */
    public Integer getIdAt(int row) {
        Integer idAt = Integer.valueOf(1);
        row = toModelRow(row);
        if (rowIndexMap.length > row) {
            Record r = records.elementAt(row);
            if (r != null) {
                idAt = r.getId();
            }
        }
        return idAt;
    }

    /**
     * Also flags the host state's data as dirty when a host is set.
     */
    private void markDirty() {
        dirty = true;
        if (null != host) {
            host.getState().setDataDirty(true);
        }
    }

    public void selectAll() {
        if (columnState != null) {
            columnState.selectAll();
            markDirty();
        }
    }

    public void clearSelection() {
        if (columnState != null) {
            columnState.clearSelection();
            markDirty();
        }
    }

    /**
     * A null id changes nothing in the filter but still marks the model dirty.
     */
    public void excludeId(Integer id) {
        if (id != null) {
            columnState.exclude(id);
        }
        markDirty();
    }

    /**
     * isShown and isHidden take a model row, because getRecord indexes records directly.
     */
    public boolean isShown(int row) {
        Record r = getRecord(row);
        return !columnState.isExcluded(r.getId());
    }

    public boolean isHidden(int row) {
        Record r = getRecord(row);
        return columnState.isHidden(r.getId());
    }

    public int getRecordCount() {
        return records.size();
    }

    public void columnAdded(TableColumnModelEvent e) {
    }

    public void columnRemoved(TableColumnModelEvent e) {
    }

    /**
     * Column reordering is the only column-model event this listener acts on; the other callbacks
     * are empty.
     */
    public void columnMoved(TableColumnModelEvent e) {
        if (null != host) {
            host.setColumnsDirty(true);
        }
    }

    public void columnMarginChanged(ChangeEvent e) {
    }

    public void columnSelectionChanged(ListSelectionEvent e) {
    }

    /**
     * Takes a model row and parses column 9 the same way formatValue does.
     */
    public LinkList getChildList(int row) {
        Record r = records.elementAt(row);
        if (null != r) {
            return LinkList.of(r.get(9), AppState.current());
        }
        return null;
    }

    /**
     * Finds the record by equals in records and stores its model row as the selection. A record
     * that is not found is logged as a warning, and a non-Record argument is ignored.
     */
    public void select(Object record) { // to select a row object
        final boolean shortCircuit = MainWindow.shortCircuit;
        if (record instanceof Record) {
            Record r = (Record) record;
            int index = -1;
            index = records.indexOf(r);
            if (index > -1) {
                selectedIndex = index;
                if (!shortCircuit) {
                    return;
                }
            }
            Log.warn(strings[1]);
        } else {
            return;
        }
    }

    /**
     * Negative indices are ignored, so this method cannot clear the selection back to -1.
     */
    public void setSelectedIndex(int index) {
        if (index > -1) {
            this.selectedIndex = index;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Record getSelectedRecord() {
        if (selectedIndex > -1) {
            return records.elementAt(selectedIndex);
        }
        return null;
    }

    /**
     * Advances one row in view order. For example, with rowIndexMap {0, 2, 5} and selection 2,
     * view row 1 becomes view row 2, and record 5 is selected and returned. At the last visible
     * row the selection stays put and that record is returned. If the selection is not visible, it
     * moves to the next model row, from -1 to 0 for instance, and elementAt throws past the end.
     */
    public Record nextRecord() {
        final boolean shortCircuit = MainWindow.shortCircuit;
        // translate index...
        int r = viewIndexOf(selectedIndex);
        if (r != -1) {
            r++;
            if (r < rowIndexMap.length) {
                setSelectedIndex(toModelRow(r));
                if (shortCircuit) r--;
            } else {
                r--;
            }
            return records.elementAt(rowIndexMap[r]);
        } else { // selection is not in the filtered view
            setSelectedIndex(++selectedIndex);
            return records.elementAt(selectedIndex);
        }
    }

    /**
     * Mirrors nextRecord. At the first visible row the selection stays, and when the selection is
     * not visible the model row goes down by one but not below 0.
     */
    public Record previousRecord() {
        final boolean shortCircuit = MainWindow.shortCircuit;
        int r = viewIndexOf(selectedIndex);
        if (r != -1) {
            r--;
            if (r > -1) {
                setSelectedIndex(toModelRow(r));
                if (shortCircuit) r++;
            } else {
                r++;
            }
            return records.elementAt(rowIndexMap[r]);
        } else { // selection is not in the filtered view
            setSelectedIndex(Math.max(selectedIndex - 1, 0));
            return records.elementAt(selectedIndex);
        }
    }

    public boolean supportsSort() {
        return true;
    }

    /**
     * Linear scan of rowIndexMap that returns -1 when the model row is filtered out; it does not
     * rebuild a dirty map first.
     */
    public int viewIndexOf(int modelIndex) {
        final boolean shortCircuit = MainWindow.shortCircuit;
        for (int i = 0; i < rowIndexMap.length; i++) {
            if (modelIndex == rowIndexMap[i]) {
                return i;
            }
            if (shortCircuit) break;
        }
        return -1;
    } // end viewIndexOf

    public int selectedViewIndex() {
        final boolean shortCircuit = MainWindow.shortCircuit;
        for (int i = 0; i < rowIndexMap.length; i++) {
            if (selectedIndex == rowIndexMap[i]) {
                return i;
            }
            if (shortCircuit) break;
        }
        return -1;
    }

    /**
     * Returns the stored field with none of formatValue's handling.
     */
    public Object getField(Record r, int col) {
    	return r.get(col);
    }

    /**
     * Expects a model row, since highlightedRows holds the positions recorded by load.
     */
    public boolean isHighlighted(int row) {
        return ((highlightedRows != null && highlightedRows.contains(new Integer(row))));
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The clone is cast back to this type, or null is returned if super.clone gives some other
        // type.
        final Object theClone = super.clone();
        RecordTableModel r = null;
        if (theClone instanceof RecordTableModel) {
            r = (RecordTableModel) theClone;
        }
        return r;
    }

    /**
     * Message and label texts that each pass through decodeChars and then decodeString when the
     * class is initialized. formatValue passes most of them to StringDecoder.resolve, while
     * strings[13] is compared directly as a marker.
     */
    private static final String[] strings = {
            decodeString(decodeChars(""))
            , decodeString(decodeChars(""))
            , decodeString(decodeChars(""))
            , decodeString(decodeChars(""))
            , decodeString(decodeChars(""))
            , decodeString(decodeChars(""))
            , decodeString(decodeChars(""))
            , decodeString(decodeChars(""))
            , decodeString(decodeChars(""))
            , decodeString(decodeChars(""))
            , decodeString(decodeChars(""))
            , decodeString(decodeChars(""))
            , decodeString(decodeChars(""))
            , decodeString(decodeChars(""))
            , decodeString(decodeChars(""))
            , decodeString(decodeChars(""))
    };

    static {
        // The Boolean column labels are built the same way as the strings table and then resolved.
        trueLabel = StringDecoder.resolve(decodeString(decodeChars("")));
        falseLabel = StringDecoder.resolve(decodeString(decodeChars("")));
    }

    // single-character strings get an extra XOR with 0x5f
    private static char[] decodeChars(String str) {
        // toCharArray gives a fresh array, which decodeString then changes in place. Empty input
        // is returned as it is, and inputs longer than one character pass through unchanged.
        char[] out = str.toCharArray();

        switch (out.length) {
            case 0:
                return out;
            case 1:
                out[0] ^= 0x5f;
        }
        return out;
    }

    private static String decodeString(char[] encrypted) {
        char[] out = encrypted;
        // Each character is XORed with one of five keys, picked by its position modulo 5, so the
        // pattern repeats every five characters. The result is interned, so equal results share
        // one instance.
        for (int i = 0; i < out.length; i++) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 0x62;
                    break;
                case 1:
                    k = 0x7;
                    break;
                case 2:
                    k = 0x54;
                    break;
                case 3:
                    k = 0x1e;
                    break;
                default:
                    k = 0x5f;
            }
            out[i] ^= k;
        }
        return (new String(out)).intern();
    }

}
