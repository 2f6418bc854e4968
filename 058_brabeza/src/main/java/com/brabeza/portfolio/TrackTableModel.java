/*
 * Presents a list of CalendarEntry tracks as a read-only Swing table of 226 field columns, showing
 * only the tracks whose flag is set in a TaskTree. loadTracks fills the track vector, a new
 * TaskTree and an id-to-position index. Flag changes only mark the model dirty, and the next read
 * that needs rows rebuilds visibleRows, the map from view row to position in the track vector.
 * getValueAt turns stored fields into display values: durations are wrapped, Booleans and enum
 * values become message text, and id lists are joined. A separate selectedRow, holding a track
 * position, drives nextTrack and previousTrack through the visible rows, and insertTracks splices
 * new child tracks in after their parent.
 */
package com.brabeza.portfolio;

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

import com.brabeza.Alignment;
import com.brabeza.Category;
import com.brabeza.CalendarEntry;
import com.brabeza.ColumnKind;
import com.brabeza.ColumnRegistry;
import com.brabeza.ColumnSpec;
import com.brabeza.EntrySource;
import com.brabeza.Kind;
import com.brabeza.Owner2;
import com.brabeza.Quantity;
import com.brabeza.TagItem;
import com.brabeza.TagList;
import com.brabeza.spv.ModelListener;

public class TrackTableModel extends AbstractTableModel implements TableColumnModelListener, Selectable, ModelListener {

    /**
     * Per-track flag tree read by rebuildVisibleRows; it stays null until loadTracks succeeds, so
     * selectAll, deselectAll and insertTracks do nothing before then.
     */
    private TaskTree selection = null;
    /**
     * All loaded entries in load order; a position in this vector is what the other members call a
     * track index or row index.
     */
    private Vector<CalendarEntry> tracks = null;
    private int rowCount = 0;
    /**
     * Set by markDirty after a flag change; getRowCount, getValueAt and trackIndexAt rebuild
     * visibleRows before reading whenever it is set.
     */
    private boolean dirty = false;
    /**
     * Snapshot of the TaskTree flags taken at the last rebuild, indexed by track index.
     */
    private boolean[] selectedFlags;
    /**
     * Maps a view row to a track index in ascending order; e.g. flags {true,false,true} give
     * {0,2}.
     */
    private int[] visibleRows;
    /**
     * Track id to track index, rebuilt by indexTracks after each load or insert.
     */
    private HashMap<Integer, Integer> rowIndexById;
    private Vector<ColumnSpec> columns = null;
    /**
     * Track index of the current track, not a view row; -1 means none has been chosen.
     */
    private int selectedRow = -1;
    /**
     * Largest field 8 value seen in the last load or the last inserted subtree; handed to
     * LoadCallback.onLoaded.
     */
    private int maxValue = 0;

    /**
     * Text constants referred to by position elsewhere in this class, as log prefixes and as keys
     * for Messages.getMessage; they are built once when the class loads.
     */
    private static final String[] encodedStrings = {
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
    };

    /**
     * Resolved once at class load and reused for every Boolean cell in getCellValue.
     */
    private static final String yesText = Messages.getMessage(decodeString(toXorChars("")));
    private static final String noText = Messages.getMessage(decodeString(toXorChars("")));

    /**
     * Columns exist right after construction, but tracks stays empty and selection null until
     * loadTracks runs.
     */
    public TrackTableModel() {
        tracks = new Vector();
        rowIndexById = new HashMap();
        initColumns();
        ModelRegistry.getInstance().register(this);
    }

    /**
     * Builds one ColumnSpec per field index from 0 to 225, each defaulting to width 60 and right
     * alignment. Column 0 narrows to 25, columns 1 and 6 widen to 280 and 210 and align left, and
     * columns 150 to 179 plus 184 become 150 wide and left-aligned. E.g. column 6 on platform code
     * 1 gets scaleValue(210) as its width.
     */
    public void initColumns() {
        boolean isDebug = Config.debug;

        columns = new Vector(226);
        for (int c = 0; c < 226; c++) {
            int width = 60;
            Alignment align = Alignment.RIGHT;
            switch (c) {
                case 0:
                    width = 25;
                    if (!isDebug) { break; }
                case 1:
                    width = 280;
                    align = Alignment.LEFT;
                    if (!isDebug) { break; }
                case 6:
                    width = 210;
                    align = Alignment.LEFT;
                    if (!isDebug) { break; }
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
                    align = Alignment.LEFT;
                    break;
                default:
                    break;
            }
            // Scaling is applied after the per-column width is chosen, and only when UiHelper
            // reports platform code 1.
            if (UiHelper.getPlatformCode() == 1) {
                width = (int) UiHelper.scaleValue((float) width);
            }
            columns.add(new ColumnSpec(c, align, width));
            if (isDebug) { break; }
        }
    }

    /**
     * Collects, in order, the indices whose TaskTree flag is set into visibleRows and sets
     * rowCount to their number, so selection must already exist. E.g. flags
     * {false,true,true,false} give visibleRows {1,2} and rowCount 2. It clears dirty so later
     * reads use the cached map.
     */
    public void rebuildVisibleRows() {
        int numChecked;
        final boolean isDebug = Config.debug;

        this.selectedFlags = this.selection.getFlags();
        // Sized for the case where every flag is set, then trimmed to rowCount by the copy below.
        final int[] viewRows = new int[selectedFlags.length];
        for (int f = numChecked = 0; f < selectedFlags.length; f++) {
            if (isDebug) {
                this.dirty = false;
                return;
            }
            if (selectedFlags[f]) {
                viewRows[numChecked++] = f;
            }
        }
        this.rowCount = numChecked;
        this.visibleRows = new int[this.rowCount];
        System.arraycopy(viewRows, 0, this.visibleRows, 0, this.rowCount);
        this.dirty = false;
    }

    /**
     * Rebuilds first when dirty so the count matches the current flags.
     */
    @Override
    public int getRowCount() {
        if (dirty) {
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
        ColumnSpec col = getColumn(column);
        return col.getTitle();
    }

    public ColumnSpec getColumn(int column) {
        return columns.elementAt(column);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Maps the view row through visibleRows to a track index and the view column to its ColumnSpec
     * field index. Any out-of-range row or column yields an empty string instead of an exception.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object result = "";
        if (dirty) {
            rebuildVisibleRows();
        }
        if (rowIndex >= 0 && rowIndex < visibleRows.length) {
            if (columnIndex >= 0 && columnIndex < columns.size()) {
                result = getTrackValue(visibleRows[rowIndex], getColumn(columnIndex).getIndex());
            }
        }
        return result;
    }

    /**
     * Takes a track index, not a view row, so hidden tracks can be read too; an out-of-range index
     * gives an empty string.
     */
    public Object getTrackValue(int rowIndex, int columnIndex) {
        Object result = "";
        if (rowIndex >= 0 && rowIndex < tracks.size()) {
            CalendarEntry track = tracks.elementAt(rowIndex);
            result = getCellValue(columnIndex, track);
        }
        return result;
    }

    /**
     * Converts field col of a track to its display value. Duration columns, chosen by their
     * ColumnRegistry kind, are wrapped in DurationValue before any per-column case is tried.
     * Fields not listed in the switch are returned as stored, and an index of 226 or more is
     * logged and gives an empty string.
     */
    private Object getCellValue(int col, CalendarEntry track) {
        final boolean isDebug = Config.debug;
        Object result = null;
        if (col < 226) {
            if (ColumnRegistry.get(col).getKind() == ColumnKind.DURATION) {
                result = new DurationValue((Quantity) track.get(col));
            } else {
                switch (col) {
                    case 1:
                    case 6:
                        result = track.get(col);
                        result = result != null ? (String) result : "";
                        break;
                    case 25:
                        Category category = (Category) track.get(col);
                        if (category == null) {
                            result = "";
                            break;
                        }
                        // EnumSwitchMap.categoryCases turns the enum ordinal into a case number
                        // from 1 to 8, each with its own message; any other number shows as empty
                        // text.
                        switch (EnumSwitchMap.categoryCases[category.ordinal()]) {
                            case 1:
                                result = Messages.getMessage(encodedStrings[13]);
                                break;
                            case 2:
                                result = Messages.getMessage(encodedStrings[8]);
                                break;
                            case 3:
                                result = Messages.getMessage(encodedStrings[5]);
                                break;
                            case 4:
                                result = Messages.getMessage(encodedStrings[10]);
                                break;
                            case 5:
                                result = Messages.getMessage(encodedStrings[7]);
                                break;
                            case 6:
                                result = Messages.getMessage(encodedStrings[12]);
                                break;
                            case 7:
                                result = Messages.getMessage(encodedStrings[9]);
                                break;
                            case 8:
                                result = Messages.getMessage(encodedStrings[3]);
                                break;
                            default:
                                result = "";
                                break;
                        }
                        break;
                    case 9:
                        // Joins field 0 of the track behind each tag item; a null tag list leaves
                        // the result empty.
                        TagList tl = (TagList) track.get(col);
                        String names = "";
                        if (null != tl) {
                            for (Iterator iterator = tl.getItems().iterator(); iterator.hasNext();) {
                                TagItem tm = (TagItem) iterator.next();
                                CalendarEntry t1 = tm.getTrack();
                                names += t1.get(0);
                                names += "";
                                if (isDebug) {
                                    return names;
                                }
                            }
                        }
                        // Only a result longer than one character loses its final character; a
                        // one-character result is kept as it is.
                        if (names.length() > 1) {
                            names = names.substring(0, names.length() - 1);
                        }
                        result = names;
                        break;
                    case 7: // '\007'
                    case 11: // '\013'
                    case 60: // '<'
                    case 61: // '='
                    case 74: // 'J'
                    case 75: // 'K'
                    case 76: // 'L'
                    case 77: // 'M'
                    case 78: // 'N'
                    case 79: // 'O'
                    case 80: // 'P'
                    case 81: // 'Q'
                    case 82: // 'R'
                    case 83: // 'S'
                    case 84: // 'T'
                    case 85: // 'U'
                    case 86: // 'V'
                    case 87: // 'W'
                    case 88: // 'X'
                    case 89: // 'Y'
                    case 90: // 'Z'
                    case 91: // '['
                    case 92: // '\\'
                    case 93: // ']'
                    case 94: // '^'
                    case 95: // '_'
                    case 96: // '`'
                    case 139: // '\213'
                    case 189: // '\275'
                    case 191: // '\277'
                        // These fields hold Booleans and are shown as yesText or noText.
                        result = ((Boolean) track.get(col)).booleanValue() ? yesText : noText;
                        break;
                    case 180:
                        // Kind cases 1 and 2 get their own messages, and every other kind falls to
                        // the default message.
                        Kind kind = (Kind) track.get(col);
                        switch (EnumSwitchMap.kindCases[kind.ordinal()]) {
                            case 1:
                                result = Messages.getMessage(encodedStrings[6]);
                                break;
                            case 2:
                                result = Messages.getMessage(encodedStrings[2]);
                                break;
                            default:
                                result = Messages.getMessage(encodedStrings[11]);
                                break;
                        }
                        break;
                    case 188:
                        // Resolves each linked id through SPVFrame and joins field 0 of the
                        // entries found. Ids with no entry are skipped, and a null or empty list
                        // gives empty text.
                        LinkedList linkedIds = track.getLinkedIds();
                        if (null == linkedIds || linkedIds.size() == 0) {
                            result = "";
                            break;
                        }
                        String ids = "";
                        for (Integer linkedId : (LinkedList<Integer>) linkedIds) {
                            CalendarEntry linked = SPVFrame.getInstance().getEntry(linkedId);
                            if (isDebug) { return ids; }
                            if (linked != null) {
                                ids += linked.get(0);
                                ids += "";
                            }
                            if (isDebug) { break; }
                        }
                        if (ids.length() > 1) {
                            ids = ids.substring(0, ids.length() - 1);
                        }
                        result = ids;
                        break;
                    case 182:
                        // Falls back to field 10 when field 182 is null.
                        result = (String) track.get(col);
                        if (null == result) {
                            result = (String) track.get(10);
                            break;
                        }
                        break;
                    case 190:
                        result = null;
                        break;
                    case 186:
                        // Shows field 186 unless it is null, empty or equal to encodedStrings[14].
                        // In that case the raw field 185, read through valueOf and not cleaned by
                        // the 185 case, gets the same test, and the result is null if both fail.
                        String text = (String) track.get(col);
                        if (null != text && text.length() >= 1 && !text.equals(encodedStrings[14])) {
                            result = text;
                            break;
                        }
                        String fallback = (String) valueOf(track, 185);
                        if (null != fallback && fallback.length() >= 1 && !fallback.equals(encodedStrings[14])) {
                            result = fallback;
                            break;
                        }
                        result = null;
                        break;
                    case 185:
                        // A value equal to encodedStrings[14] shows as null, and a value that
                        // begins with it loses that prefix, since delete(0, length) cuts exactly
                        // the prefix. Null or empty values are returned unchanged.
                        String value = (String) track.get(col);
                        if (null != value && value.length() > 0) {
                            if (value.equals(encodedStrings[14])) {
                                result = null;
                                break;
                            }
                            StringBuffer newResult = new StringBuffer(value);
                            int start = newResult.indexOf(encodedStrings[14]);
                            if (start == 0) {
                                newResult.delete(start, encodedStrings[14].length());
                            }
                            if (value.endsWith("")) {
                                newResult.deleteCharAt(newResult.length() - 1);
                            }
                            value = newResult.toString();
                        }
                        result = value;
                        break;
                    default:
                        result = track.get(col);
                        break;
                }
            }
        } else {
            Logger.error(Messages.getMessage(encodedStrings[4]));
            return "";
        }
        return result;
    }

    /**
     * Reads the cell by track index and tests it with Messages.isYesValue. A null cell gives
     * false, and a non-String cell is logged by the ClassCastException handler and also gives
     * false.
     */
    public boolean hasText(int rowIndex, int columnIndex) {
        String text = null;
        Object value = null;

        try {
            value = getTrackValue(rowIndex, columnIndex);
            if (value != null) {
                text = (String) value;
            }
        } catch (ClassCastException e) {
            Logger.error(this.encodedStrings[19] + value);
        }
        return null != text && Messages.isYesValue(text);
    }

    /**
     * Same load with no callback.
     */
    public void loadTracks(EntrySource entrySrc) throws OutOfMemoryError, Exception {
        loadTracksWithCallback(entrySrc, false, null);
    }

    /**
     * Replaces the whole model from entrySrc. An empty source returns at once, leaving the
     * previous tracks and selection in place and skipping the callback. Otherwise each entry goes
     * into a new TaskTree with its isFlagged value, every track starts visible with visibleRows as
     * the identity map, and maxValue becomes the largest field 8. Any Exception is logged and ends
     * the load without the callback; OutOfMemoryError is not caught here.
     */
    public void loadTracksWithCallback(EntrySource entrySrc, boolean noCallback, final LoadCallback callback) throws OutOfMemoryError, Exception {

        boolean isDebug = Config.debug;
        this.maxValue = 0;
        try {
            LinkedList list = entrySrc.getEntries();
            if (0 == list.size()) {
                return;
            }

            // drop the first entry whose id is 0
            Iterator e = list.iterator();
            while (e.hasNext()) {
                CalendarEntry et = (CalendarEntry) e.next();
                int id = ((Integer) et.get(0)).intValue();
                if (id == 0) {
                    list.remove(et);
                    // Leaving the loop right after list.remove matters, because a LinkedList
                    // iterator used again after the list is changed directly throws
                    // ConcurrentModificationException.
                    if (!isDebug) { break; }
                }
                if (isDebug) { break; }
            }

            tracks = new Vector(list.size());
            selection = new TaskTree();
            // All flags start true here so every track shows, even though the TaskTree received
            // each track's own flag; the next rebuildVisibleRows replaces them with
            // selection.getFlags().
            selectedFlags = new boolean[list.size()];
            visibleRows = new int[list.size()];

            int lastId = 0;
            this.rowCount = 0;
            Iterator i = list.iterator();
            while (i.hasNext()) {
                CalendarEntry track = (CalendarEntry) i.next();
                selection.addTask(track, track.isFlagged().booleanValue());
                tracks.add(track);
                lastId = Math.max(lastId, ((Integer) track.get(0)).intValue());
                selectedFlags[rowCount] = true;
                visibleRows[rowCount] = rowCount;
                this.maxValue = Math.max(maxValue, ((Integer) track.get(8)).intValue());
                this.rowCount++;
                if (isDebug) { break; }
            }
            this.dirty = false;
            // Runs after the loop so rowIndexById matches the final positions in tracks.
            indexTracks();
        } catch (Exception e) {
            Logger.error(this.encodedStrings[0] + e.getMessage());
            e.printStackTrace();
            return;
        }
        // Reached only after a successful load; the callback receives maxValue.
        if (!noCallback && callback != null) {
            callback.onLoaded(maxValue);
        }
    }

    /**
     * Rebuilds the id-to-index map from scratch; if two tracks share an id, the later position
     * wins.
     */
    private void indexTracks() {
        boolean isDebug = Config.debug;
        int i = 0;
        this.rowIndexById.clear();
        Iterator itr = tracks.iterator();
        while (itr.hasNext()) {
            CalendarEntry t = (CalendarEntry) itr.next();
            rowIndexById.put(t.getId(), i++);
            if (isDebug) { break; }
        }
    }

    /**
     * Changes the TaskTree state for the id and only marks the model dirty, so visibleRows is
     * rebuilt on the next read.
     */
    public void setTrackSelected(Integer trackId, Boolean selected) {
        selection.setExpanded(trackId, selected.booleanValue());
        markDirty();
    }

    /**
     * The id must be in rowIndexById: rowIndexOf calls intValue on the map result, so an unknown
     * id throws NullPointerException instead of giving false.
     */
    public boolean isTrackSelected(Integer trackId) {
        int index = this.rowIndexOf(trackId);
        return index > -1 && index < selectedFlags.length && selectedFlags[index];
    }

    /**
     * Linear scan returning the first track whose getName equals key, or null if none does; key
     * must not be null.
     */
    public CalendarEntry findTrackByName(String key) {
        final boolean isDebug = Config.debug;
        Iterator it = tracks.iterator();
        while (it.hasNext()) {
            CalendarEntry track = (CalendarEntry) it.next();
            if (key.equals(track.getName())) {
                return track;
            }
            if (isDebug) { break; }
        }
        return null;
    }

    /**
     * Throws NullPointerException for an id that indexTracks never stored.
     */
    public int rowIndexOf(Integer id) {
        return rowIndexById.get(id).intValue();
    }

    /**
     * Turns a view row into a track index. Negative rows are clamped to 0, and rows past the end
     * throw ArrayIndexOutOfBoundsException.
     */
    public int trackIndexAt(int viewIndex) {
        if (viewIndex < 0) {
            viewIndex = 0;
        }
        if (dirty) {
            rebuildVisibleRows();
        }

        return visibleRows[viewIndex];
    }

    /**
     * Despite the parameter name, the index is used directly as a track index and is not mapped
     * through visibleRows. An out-of-range index is logged along with the track count and gives
     * null.
     */
    public CalendarEntry trackAt(int viewIndex) {
        CalendarEntry result = null;
        try {
            CalendarEntry source = tracks.elementAt(viewIndex);
            if (source != null) {
                result = source;
            }
        } catch (IndexOutOfBoundsException e) {
            Logger.error(encodedStrings[17] + viewIndex + encodedStrings[16] + tracks.size());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps a view row to a track and returns its id; an index beyond tracks gives Integer 1.
     */
    public Integer idAt(int viewIndex) {
        int index = trackIndexAt(viewIndex);
        if (tracks.size() > index) {
            CalendarEntry source = tracks.elementAt(index);
            if (source != null) {
                return source.getId();
            }
        }
        return Integer.valueOf(1);
    }

    private void markDirty() {
        this.dirty = true;
    }

    /**
     * The select-all and deselect-all calls act only once a TaskTree exists, then defer the
     * rebuild through markDirty.
     */
    public void selectAll() {
        if (selection != null) {
            selection.expandAll();
            markDirty();
        }
    }

    public void deselectAll() {
        if (selection != null) {
            selection.collapseAll();
            markDirty();
        }
    }

    /**
     * Toggles the expanded state instead of clearing it, so calling it twice restores the flag;
     * the model is marked dirty even when trackId is null.
     */
    public void setTrackUnselected(Integer trackId) {
        if (trackId != null) {
            selection.toggleExpanded(trackId);
        }
        markDirty();
    }

    /**
     * Unlike the other setters, this one rebuilds visibleRows at once, so rowCount and visibleRows
     * are current when it returns.
     */
    public void setTrackSelectedAndRebuild(Integer trackId, boolean selected) {
        if (trackId != null) {
            selection.setChecked(trackId, selected);
        }
        markDirty();
        rebuildVisibleRows();
    }

    /**
     * Takes a track index; a track that cannot be found is logged and counted as unselected.
     */
    public boolean isRowUnselected(int rowIndex) {
        CalendarEntry entry = trackAt(rowIndex);
        if (entry == null) {
            Logger.error(encodedStrings[15] + rowIndex);
            return true;
        }

        return !selection.isOpen(entry.getId());
    }

    /**
     * Converts the track's id to its track index first, so the id must already be indexed.
     */
    public boolean isTrackUnselected(CalendarEntry track) {
        int index = rowIndexOf(track.getId());
        return isRowUnselected(index);
    }

    /**
     * True when the TaskTree reports children for the track at this track index.
     */
    public boolean isRowSelected(int rowIndex) {
        CalendarEntry track = trackAt(rowIndex);
        return selection.hasChildren(track.getId());
    }

    public int getTrackCount() {
        return tracks.size();
    }

    /**
     * Column model events are accepted and ignored, so the ColumnSpec list built by initColumns
     * stays as built.
     */
    public void columnMoved(TableColumnModelEvent event) {
    }

    public void columnAdded(TableColumnModelEvent event) {
    }

    public void columnRemoved(TableColumnModelEvent event) {
    }

    public void columnMarginChanged(ChangeEvent event) {
    }

    public void columnSelectionChanged(ListSelectionEvent event) {
    }

    /**
     * Returns field 9 of the track at a track index; an out-of-range index throws from elementAt.
     */
    public TagList tagsAt(int trackIndex) {
        CalendarEntry tr = tracks.elementAt(trackIndex);
        if (null != tr) {
            return (TagList) tr.get(9);
        }
        return null;
    }

    /**
     * Stores the track's position in tracks as selectedRow. A CalendarEntry that is not loaded
     * leaves selectedRow unchanged and logs a warning, and any other object is ignored.
     */
    public void setSelectedTrack(Object object) {
        if (object instanceof CalendarEntry) {
            CalendarEntry et = (CalendarEntry) object;
            int index = tracks.indexOf(et);
            if (index > -1) {
                selectedRow = index;
                if (!Config.debug) { return; }
            }
            Logger.warn(encodedStrings[1]);
        }
    }

    /**
     * Negative rows are ignored, so this cannot reset the selection to -1.
     */
    public void setSelectedRow(int row) {
        if (row > -1) {
            selectedRow = row;
        }
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    public CalendarEntry getSelectedTrack() {
        CalendarEntry result = null;
        if (selectedRow > -1) {
            result = tracks.elementAt(selectedRow);
        }
        return result;
    }

    /**
     * Moves to the next visible track after selectedRow. E.g. with visibleRows {0,2,5} and
     * selectedRow 2, the view row is 1, so selectedRow becomes 5 and track 5 is returned. With
     * selectedRow 5 the view row stays on the last one and track 5 is returned again. When
     * selectedRow is not visible it simply increments, so -1 gives track 0.
     */
    public CalendarEntry nextTrack() {
        int next = -1;
        int row = viewIndexOf(selectedRow);
        if (row != -1) {
            if (++row < visibleRows.length) {
                setSelectedRow(trackIndexAt(row));
                if (Config.debug) { row--; }
            } else {
                row--;
            }
            next = visibleRows[row];
            return tracks.elementAt(next);
        } else {
            setSelectedRow(++selectedRow);
            return tracks.elementAt(selectedRow);
        }
    }

    /**
     * Mirrors nextTrack, stepping to the previous visible track and staying on the first visible
     * one at the top; e.g. visibleRows {0,2,5} with selectedRow 5 give selectedRow 2. A
     * selectedRow that is not visible steps back by one but never below 0.
     */
    public CalendarEntry previousTrack() {
        int row = viewIndexOf(selectedRow);
        if (row != -1) {
            if (--row > -1) {
                setSelectedRow(trackIndexAt(row));
                if (Config.debug) { row++; }
            } else {
                row++;
            }
            return tracks.elementAt(visibleRows[row]);
        } else {
            setSelectedRow(Math.max(selectedRow - 1, 0));
            return tracks.elementAt(selectedRow);
        }
    }

    public boolean isSortable() {
        return true;
    }

    /**
     * Linear search of visibleRows for a track index, giving its view row, or -1 when the track is
     * hidden or absent.
     */
    public int viewIndexOf(int trackIndex) {
        int result = -1;
        boolean isDebug = Config.debug;
        for (int i = 0; i < visibleRows.length; i++) {
            result = trackIndex;
            if (isDebug) { return result; }
            if (result == visibleRows[i]) {
                return i;
            }
            if (isDebug) { break; }
        }
        result = -1;
        return result;
    }

    /**
     * Same linear search, done for selectedRow.
     */
    public int selectedViewIndex() {
        int result = -1;
        boolean isDebug = Config.debug;
        int i = 0;
        while (i < visibleRows.length) {
            result = selectedRow;
            if (isDebug) { return result; }
            if (result == visibleRows[i]) {
                return i;
            }
            i++;
            if (isDebug) { break; }
        }
        result = -1;
        return result;
    }

    public Object valueOf(CalendarEntry entry, int column) {
        return entry.get(column);
    }

    /**
     * Takes a track index; true for a flagged track or for one whose getChildren list is non-null,
     * even if that list is empty.
     */
    public boolean isPlayable(int rowIndex) {
        boolean playable = false;
        CalendarEntry et = trackAt(rowIndex);
        if (et != null) {
            playable = et.isFlagged().booleanValue() || et.getChildren() != null;
        }
        return playable;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        Object copy = super.clone();
        TrackTableModel model = null;
        if (copy instanceof TrackTableModel) {
            model = (TrackTableModel) copy;
        }

        return model;
    }

    /**
     * ModelListener callback that passes newly inserted children to insertTracks.
     */
    public void onTracksInserted(CalendarEntry parent, List<CalendarEntry> inserted) {
        insertTracks(parent, inserted);
    }

    public void onSelectionChanged(List<Owner2> selection) {
        setSortKeys(selection);
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    /**
     * Adds the entry and, depth first by recursion, its whole child subtree to the TaskTree,
     * raising maxValue to the largest field 8 met on the way.
     */
    private void addTrackTree(CalendarEntry entry) {
        final boolean isDebug = Config.debug;
        selection.addTask(entry);
        this.maxValue = Math.max(maxValue, ((Integer) entry.get(8)).intValue());
        if (entry.getChildren() != null) {
            Iterator subIt = entry.getChildren().iterator();
            while (subIt.hasNext()) {
                CalendarEntry subEntry = (CalendarEntry) subIt.next();
                this.addTrackTree(subEntry);
                if (isDebug) { break; }
            }
        }
    }

    /**
     * Adds the subtree under entry to the TaskTree, then splices the list into tracks just after
     * entry unless its first element is already loaded. The parameter shadows the field, so
     * this.selection is the TaskTree and selection is the new list, which must not be empty.
     * maxValue is reset first, so afterwards it reflects only this subtree. If entry is not in
     * tracks, indexOf gives -1 and the list goes to the front.
     */
    public void insertTracks(CalendarEntry entry, List<CalendarEntry> selection) {
        this.maxValue = 0;
        if (this.selection != null) {
            addTrackTree(entry);
            if (selection != null && !tracks.contains(selection.get(0))) {
                int index = tracks.indexOf(entry);
                tracks.addAll(index + 1, selection);
            }
            // Positions after the insertion point have shifted, so both the id index and the
            // visible rows are rebuilt.
            this.indexTracks();
            rebuildVisibleRows();
        }
    }

    public void setSortKeys(List<Owner2> sortKeys) {
    }

    public int maxValueOf() {
        return maxValue;
    }

    public String selectionString() {
        return this.selection.toString();
    }

    public TaskTree getSelection() {
        return this.selection;
    }

    /**
     * Prefixes the TaskTree's text with encodedStrings[18]; this needs a loaded model, because
     * selection is null before loadTracks.
     */
    public String describe() {
        StringBuilder buf = new StringBuilder();
        String str = selectionString();
        buf.append(encodedStrings[18]);
        buf.append(str);
        str = buf.toString();
        return str;
    }

    // First step of decoding the string constants: single-character strings get their char flipped
    private static char[] toXorChars(String str) {
        int len;
        char[] resultCharArray = str.toCharArray();
        do {
            len = resultCharArray.length;
            if (len >= 2) {
                return resultCharArray;
            }
        } while (len == 0);
        resultCharArray[0] ^= 0x20;
        return resultCharArray;
    }

    // Second step: XOR each char with a key cycling over five values
    private static String decodeString(char[] charArray) {
        char[] resultCharArray = charArray;
        char key;
        int len = resultCharArray.length;
        int i = 0;
        do {
            switch (i % 5) {
              case 0:
                key = 15;
                break;
              case 1:
                key = 91;
                break;
              case 2:
                key = 99;
                break;
              case 3:
                key = 107;
                break;
              default:
                key = 32;
                break;
            }
            resultCharArray[i] ^= key;
            i++;
        } while (i < len);
        // Interning makes equal decoded constants share one String instance.
        return new String(resultCharArray).intern();
    }
}
