/*
 * Adapts a list of Account rows loaded from a Document into a Swing table of 230 fixed columns.
 * loadRows copies the document's items into rows, registers each one with a RowSelection and
 * builds indexByKey. The RowSelection supplies per-row visibility flags and colors, which
 * refreshVisible compacts into visibleRows so that table row numbers map to positions in rows.
 * Selection changes only set a stale flag, and the next getRowCount, getValueAt or visibleRow call
 * recomputes the mapping. formatValue turns each field into display text for its column, and a
 * cursor holding a position in rows lets callers step through the visible rows.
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

import com.brabeza.Account;
import com.brabeza.Alignment;
import com.brabeza.Amount;
import com.brabeza.CellKind;
import com.brabeza.ChildEntry;
import com.brabeza.ChildList;
import com.brabeza.ColumnInfo;
import com.brabeza.ColumnInfo2;
import com.brabeza.Document;
import com.brabeza.FieldType;
import com.brabeza.Listener;
import com.brabeza.Mode;
import com.brabeza.Style;

public class EntryTableModel extends AbstractTableModel implements TableColumnModelListener, Navigable, FilterLevelListener
{
	/**
	 * Localization keys and log prefixes, looked up by index in formatValue, hasText and the
	 * logging paths.
	 */
	private static final String[] TEXT = new String[21];

	static {
		TEXT[0] = decode(prepare(""));
		TEXT[1] = decode(prepare(""));
		TEXT[2] = decode(prepare(""));
		TEXT[3] = decode(prepare(""));
		TEXT[4] = decode(prepare(""));
		TEXT[5] = decode(prepare(""));
		TEXT[6] = decode(prepare(""));
		TEXT[7] = decode(prepare(""));
		TEXT[8] = decode(prepare(""));
		TEXT[9] = decode(prepare(""));
		TEXT[10] = decode(prepare(""));
		TEXT[11] = decode(prepare(""));
		TEXT[12] = decode(prepare(""));
		TEXT[13] = decode(prepare(""));
		TEXT[14] = decode(prepare(""));
		TEXT[15] = decode(prepare(""));
		TEXT[16] = decode(prepare(""));
		TEXT[17] = decode(prepare(""));
		TEXT[18] = decode(prepare(""));
		TEXT[19] = decode(prepare(""));
		TEXT[20] = decode(prepare(""));
	}

	static final String yesText = Localizer.getText(decode(prepare("")));
	static final String noText = Localizer.getText(decode(prepare("")));

	/**
	 * Created by loadRows. setState, setColor, deselect, setChecked and refreshVisible use it
	 * without a null check, so they need a successful load first.
	 */
	private RowSelection selection = null;
	/**
	 * Every loaded row, placeholders included, in display order. Every index in this class refers
	 * to a position here unless it is called a visible index.
	 */
	private Vector<Account> rows = null;
	private int visibleCount = 0;
	/**
	 * Set when the selection changes; the visible mapping is rebuilt lazily on the next read.
	 */
	private boolean stale = false;
	/**
	 * One visibility flag per position in rows, as last returned by the selection.
	 */
	private boolean[] selected;
	private Color[] colors;
	/**
	 * Maps each visible table row to its position in rows, in ascending order.
	 */
	private int[] visibleRows;
	/**
	 * Maps an Account key to its position in rows; it must be rebuilt whenever rows changes.
	 */
	private HashMap<Integer, Integer> indexByKey;
	private Vector<ColumnInfo2> columns = null;
	/**
	 * A position in rows, not a visible index; -1 means there is no current item.
	 */
	private int cursor = -1;
	/**
	 * Highest value of field 8 seen among loaded or inserted non-placeholder rows.
	 */
	private int maxLevel = 0;
	
	public EntryTableModel() {
		rows = new Vector<Account>();
		indexByKey = new HashMap<>();
		rebuildColumns();
		ListenerRegistry.getInstance().register(this);
	}	

	@Override
	public int getRowCount() {
		// Recomputes first, so the count reflects selection changes made since the last read.
		if (stale) {
			refreshVisible();
		}
		return visibleCount;
	}

	@Override
	public int getColumnCount() {
		return columns.size();
	}
	
	@Override
	public String getColumnName(int col) {
		return getColumn(col).getTitle();
	}

	@Override
	public boolean isCellEditable(int rowIndex, int colIndex) {
		return false;
	}
	
	public void rebuildColumns() {
		// Every column gets width 60 and right alignment unless the switch below says otherwise;
		// for example, column 1 becomes 280 wide and left aligned. Widths are scaled when
		// Messages.getEnvFlag returns 1.
		int amount = 230;
		columns = new Vector<ColumnInfo2>(amount);
		for (int i = 0; i < amount; i++) {
			int width = 60;
			Alignment align = Alignment.RIGHT;
			switch (i) {
				case 1 : width = 280; align = Alignment.LEFT;
					break;
				case 6 : width = 210; align = Alignment.LEFT;
					break;
				case 150: case 151: case 152: case 153: case 154:
				case 155: case 156: case 157: case 158: case 159:
				case 160: case 161: case 162: case 163: case 164:
				case 165: case 166: case 167: case 168: case 169:
				case 170: case 171: case 172: case 173: case 174:
				case 175: case 176: case 177: case 178: case 179:
				case 184: {
					width = 150;
					align = Alignment.LEFT;
					}
					break;
				case 0 : width = 25; break;
			}
			if (1 == Messages.getEnvFlag()) {
				width = (int) Messages.scaleValue(width);
			}
			columns.add(new ColumnInfo2(i, align, width));
		}
	}
	
	public ColumnInfo2 getColumn(int ix) {
		return this.columns.elementAt(ix);
	}
	
	/**
	 *  Rebuilds the list of visible rows and their colors from the current filter state.
	 */
	public void refreshVisible() {
		// Needs the selection that loadRows creates. For example, flags [true, false, true] give
		// visibleRows [0, 2] and visibleCount 2.
		selected = selection.getVisibleFlags();
		colors = selection.getColors();
		int[] temp = new int[selected.length];
		int ct = 0;
		for (int i = 0; i < selected.length; i++) {
			if (selected[i]) {
				temp[ct++]=i;
			}
		}
		this.visibleCount = ct;
		this.visibleRows = new int[this.visibleCount];
		System.arraycopy(temp, 0, this.visibleRows, 0, visibleCount);
		stale = false;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int colIndex) {
		Object result = null;
		try {
			if (stale) {
				refreshVisible();
			}
			// Out-of-range requests yield an empty string. Any exception is logged, and null is
			// returned.
			if (rowIndex < 0 ||	rowIndex >= this.visibleRows.length ||
					colIndex < 0 ||	colIndex >= columns.size()) {
				return "";
			}
			// rowIndex is a visible index, so it is mapped through visibleRows before the row is
			// read.
			result = valueFor(this.visibleRows[rowIndex], getColumn(colIndex).getFieldId());
		} catch (Exception e) {
			Logger2.error(String.valueOf(e));
		}
		return result;
	}
	
	/**
	 * ix is a position in rows, not a visible index. An out-of-range ix gives an empty string, and
	 * columns hidden on placeholder rows give null.
	 */
	public Object valueFor(int ix, int colIndex) {
		if (ix < 0 || ix >= rows.size()) {
			return "";
		}
		Object result = null;
		// placeholder rows only show columns 0 and 181
		if (rows.elementAt(ix).isPlaceholder()) {
			if ((colIndex == 0) || (colIndex == 181)) {
				result = formatValue(colIndex, rows.elementAt(ix));
			}
		} else {
			result = formatValue(colIndex, rows.elementAt(ix));
		}
		return result;
	}
	
	@SuppressWarnings("rawtypes")
	private Object formatValue(int colIndex, Account entry) {
		
		// Columns at 230 or above lie outside the fixed column set, so they are logged and shown
		// empty. Duration fields prefer the stored duration text and otherwise wrap the Amount in
		// a TimeSpan.
		if (colIndex >= 230) {
			Logger2.error(Localizer.getText(TEXT[12]));
			return "";
		} else if (ColumnInfo.forField(colIndex).getType() == FieldType.DURATION) {
			String text = entry.getDurationText();
			if ((text == null) || (text == "")) {
				TimeSpan ts = new TimeSpan((Amount) entry.getField(colIndex));
				return ts;
			}
			return text;
		}
		switch (colIndex) {
		case 1:
		case 6:
			String key = (String) entry.getField(colIndex);
			if ((key == null) || (key == "")) {
				key = "";
			}
			return key;
		case 9:
			// Joins field 0 of each child's account into one string.
			ChildList kids = (ChildList) entry.getField(9);
			String txt = "";
			if (null != kids) {
				for (Iterator iterator = kids.getEntries().iterator(); iterator.hasNext();) {
					ChildEntry kid = (ChildEntry) iterator.next();
					Account ch = kid.getAccount();
					txt += ch.getField(0);
					txt += "";
				}
			}
			if (txt.length() > 1)
				txt = txt.substring(0, txt.length()-1);
			return txt;
		case 186: {
			String text = null;
			// Field 186 falls back to field 185 when it is null, empty or equal to TEXT[17]. If
			// field 185 is also one of those, the cell is null.
			if ((null == (text = (String)entry.getField(186)))
					|| (text.length() < 1)
					|| text.equals(TEXT[17])) {
				text = (String) getValue(entry, 185);
				if ((null == text) || (text.length() < 1)
						|| text.equals(TEXT[17])) {
					return null;
				}
				return text;
			} else {
				return text;
			}
		}
		case 185: {
			String text = (String)entry.getField(185);
			if ((null != text) && (text.length() > 0)) {
				if (text.equals(TEXT[17])) {
					return null;
				}
				StringBuffer sb = new StringBuffer(text);
				// A leading TEXT[17] is removed; delete(0, length) drops exactly that prefix.
				int ix = sb.indexOf(TEXT[17]);
				if (ix == 0) {
					sb.delete(ix, TEXT[17].length());
				}
				if (text.endsWith(""))
					sb.deleteCharAt(sb.length()-1);
				text = sb.toString();
			}
			return text;
		}
		case 2: {
			// Uses the entry's primary text and falls back to the raw field value when none is
			// set; case 3 does the same with the secondary text.
			String text = entry.getPrimaryText();
			if ((text == null) || (text == "")) {
				return entry.getField(colIndex);
			}
			return text;
			}
		case 3:
			String tt = entry.getSecondaryText();
			if ((tt == null) || (tt == "")) {
				return entry.getField(colIndex);
			}
			return tt;
		case 7: case 11:
	 	case 60: case 61:
		case 74: case 75: case 76: case 77: case 78:
		case 79: case 80: case 81: case 82: case 83:
		case 84: case 85: case 86: case 87: case 88:
		case 89: case 90: case 91: case 92: case 93:
		case 94: case 95: case 96: case 139:
			case 189: case 191: {
			// Boolean fields are shown as the localized yes or no text.
			return ((Boolean) entry.getField(colIndex)).booleanValue() ? yesText : noText;
		}
		case 25: {
			// Each lifecycle stage maps to its own localized label, and a null stage shows empty.
			CellKind stage = (CellKind)entry.getField(colIndex);
			if (null == stage) {
				return "";
			}
			switch (stage) {
				case CHECKUP:
					return Localizer.getText(TEXT[3]);
				case OUTOFSPEC:
					return Localizer.getText(TEXT[5]);
				case INSTRUCTED:
					return Localizer.getText(TEXT[4]);
				case PURCHASED:
					return Localizer.getText(TEXT[11]);
				case SOLD:
					return Localizer.getText(TEXT[15]);
				case COMPLETED:
					return Localizer.getText(TEXT[10]);
				case NEXTSTAGE:
					return Localizer.getText(TEXT[13]);
				case ARCHIVED:
					return Localizer.getText(TEXT[9]);
				default:
					return "";
			}
		}
		case 226: {
			Style type = (Style)entry.getField(colIndex);
			// Only TASK has its own label; every other style shares TEXT[8].
			switch (type) {
				case TASK:
					return Localizer.getText(TEXT[6]);
				default:
					return Localizer.getText(TEXT[8]);
			}
		}
		case 180: {
			Mode id = (Mode)entry.getField(colIndex);
			// STRICT and OPN have their own labels; any other mode uses TEXT[16].
			switch (id) {
				case STRICT:
					return Localizer.getText(TEXT[7]);
				case OPN:
					return Localizer.getText(TEXT[14]);
				default:
					return Localizer.getText(TEXT[16]);
			}
		}
		case 182: {
			String text = (String) entry.getField(colIndex);
			// Falls back to field 10 when this field is null.
			if (null == text) {
				text = (String) entry.getField(10);
			}
			return text;
		}
		case 188: {
			LinkedList sides = entry.getLinkedIds();
			if ((null == sides) || (sides.size() == 0)) {
				return "";
			}
			String names = "";
			Iterator iterator = sides.iterator();
			while (iterator.hasNext()) {
				Integer trk = (Integer) iterator.next();
				// Linked ids that settings cannot resolve are skipped, so only accounts that are
				// found contribute their field 0.
				Account track = PrintContext.settings().findById(trk);
				if (null != track) {
					names += track.getField(0);
					names += "";
				}
			}
			if (names.length() > 1)
				names = names.substring(0, names.length()-1);
			return names;
		}
		case 190:
			// Column 190 is always shown as null.
			return null;
		default:
			return entry.getField(colIndex);
		}
	}

	/**
	 * True only when the value is a String that Localizer.matchesKey accepts. A non-String value
	 * is logged and counts as false.
	 */
	public boolean hasText(int ix, int col) {
		String retVal = null;
		Object curVal = null;
		try {
			curVal = valueFor(ix, col);
			if (curVal != null)
				retVal = (String) curVal;
		}
		catch (ClassCastException cce) {
			Logger2.error(TEXT[18]+curVal);
		}
		return (null != retVal) && Localizer.matchesKey(retVal);
	}

	@SuppressWarnings("rawtypes")
	public void load(Document doc) throws OutOfMemoryError, Exception {
		loadRows(doc, false, null);
	}
	/**
	 * @param onRefresh true to skip reporting the maximum level to the listener
	 */
	public void loadRows(Document doc, boolean onRefresh, FilterDataListener fl) throws OutOfMemoryError, Exception
	{
		LinkedList list = null;
		Account item;
		int mxId = 0;
		maxLevel = 0;
		try {
			list = doc.getItems();
			// An empty document returns at once, leaving the previous rows and selection in place
			// and not notifying the listener.
			if (0 == list.size()) {
				return; 
			}
			rows = new Vector<Account>(list.size());
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				item = (Account) iterator.next();
				Integer eid = (Integer) item.getField(0);
				// Items whose id in field 0 is 0 are not loaded.
				if (eid == 0) {
					continue;
				}
				rows.add(item);
			}
			selection = new RowSelection();
			selected = new boolean[rows.size()];
			visibleRows = new int[rows.size()];
			colors = new Color[rows.size()];
			visibleCount = 0;
			for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
				item = (Account) iterator.next();
				// Non-placeholder rows join the selection with their expandable flag and feed
				// maxLevel; placeholder rows are only included.
				if (!item.isPlaceholder()) {
					Boolean isChecked = item.isExpandable();
					selection.add(item, isChecked.booleanValue());
					mxId = Math.max(mxId, ((Integer) item.getField(0)));
					maxLevel = Math.max(maxLevel, ((Integer) item.getField(8)));
				} else {
					selection.include(item);
				}
				// Every row starts visible with no color, so visibleRows is the identity mapping
				// until the selection changes.
				selected[visibleCount] = true;
				visibleRows[visibleCount] = visibleCount;
				colors[visibleCount] = null;
				visibleCount++;
			}
			stale = false;
	 		rebuildIndex();
		} catch (Exception ex) {
			// On failure the error is logged, and the listener is not told the maximum level.
			Logger2.error(TEXT[0] + ex.getMessage());
			ex.printStackTrace();
			return;
		}
		if (!onRefresh && (fl != null)) 
			fl.onMaxLevel(maxLevel);
	}

	/**
	 * If two rows share a key, the later position wins.
	 */
	private void rebuildIndex() {
		int ix = 0;
		indexByKey.clear();
		for (Iterator<Account> iterator = rows.iterator(); iterator.hasNext();) {
			Account ref = iterator.next();
			indexByKey.put(ref.getKey(), ix++);
		}
	}

	/**
	 * Like setColor, deselect, selectAll and clearSelection, this only marks the mapping stale,
	 * and it is rebuilt on the next read.
	 */
	public void setState(Integer key, boolean isDisabled, boolean isChecked) {
		selection.setState(key, isDisabled, isChecked);
		markStale();
	}
	
	public void setColor(Integer key, Color c) {
		selection.setColor(key, c);
		markStale();
	}
	
	/**
	 * Reads the flags from the last refresh, so a pending change is not seen until something
	 * triggers refreshVisible.
	 */
	public boolean isVisibleKey(Integer id) {
		int ix = indexOfKey(id);
		return (ix > -1) && (ix < selected.length) && (selected[ix]);
	}
	
	/**
	 * Linear scan that returns the first non-placeholder row with that name, or null.
	 */
	public Account findByName(String name) {
		for (Iterator<Account> iterator = rows.iterator(); iterator.hasNext();) {
			Account node = (Account) iterator.next();
			if (node.isPlaceholder()) continue;
			if (name.equals(node.getName())) return node;
		}
		return null;
	}
	
	public int indexOfKey(Integer key) {
		Integer ix = indexByKey.get(key);
		return (ix != null) ? ix.intValue() : -1;
	}
	
	/**
	 * A negative index is clamped to 0, an index past the end forces a refresh, and an index still
	 * out of range yields 0.
	 */
	public int visibleRow(int ix) {
		if (ix < 0) ix = 0;
		if (ix >= this.visibleRows.length) {
			this.stale = true;
		}
		if (stale) {
			refreshVisible();
		}
		try {
			return visibleRows[ix];
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Indexed by position in rows; returns null when the index is out of range or before any load.
	 */
	public Color colorAt(int ix) {
		try {
			return colors[ix];
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * r is a position in rows; out-of-range access is logged and gives null.
	 */
	public Account itemAt(int r) {
		try {
			Object ref = rows.elementAt(r);
			if (ref != null) {
				return (Account)ref;
			}
			return null;
		} catch (IndexOutOfBoundsException e) {
			Logger2.error(TEXT[1] + r +	TEXT[2] + rows.size());
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Maps a visible index to its row through visibleRow.
	 */
	public Account itemAtVisible(int r) {
		int vx = visibleRow(r);
		if (rows.size() > vx)
			return rows.elementAt(vx);
		return null;
	}

	private void markStale() {
		stale = true;
	}
	
	public void selectAll() {
		if (selection != null) {
			selection.selectAll();
			markStale();
		}
	}

	public void clearSelection() {
		if (selection != null) {
			selection.clearAll();
			markStale();
		}
	}
	
	public void deselect(Integer rowId) {
		if (null != rowId)
			selection.deselect(rowId);
		markStale();
	}

	/**
	 * Unlike the other setters, this one refreshes the visible mapping at once.
	 */
	public void setChecked(Integer rowId, boolean isChecked) {
		if (null != rowId)
			selection.setChecked(rowId, isChecked);
		markStale();
		refreshVisible();
	}
	
	/**
	 * pos is a position in rows; a missing row counts as disabled.
	 */
	public boolean isRowEnabled(int pos) {
		Account node = itemAt(pos);
		if (node == null) {
			return false;
		}
		return !selection.isDisabled(node.getKey());
	}
	
	/**
	 * An unknown key gives index -1, which itemAt logs and isRowEnabled reports as false.
	 */
	public boolean isItemEnabled(Account item) {
		return isRowEnabled(indexOfKey(item.getKey()));
	}
	
	public boolean isRowChecked(int pos) {
		Account node = itemAt(pos);
		return selection.isChecked(node.getKey());
	}

	public int size() {
		return rows.size();
	}

	@Override
	public void columnMoved(TableColumnModelEvent e) {	}

	@Override
	public void columnAdded(TableColumnModelEvent e) {	}

	@Override
	public void columnRemoved(TableColumnModelEvent e) {	}

	@Override
	public void columnMarginChanged(ChangeEvent e) {	}

	@Override
	public void columnSelectionChanged(ListSelectionEvent e) { }

	/**
	 * idx is a position in rows; field 9 holds the child list.
	 */
	public ChildList getChildList(int idx) {
		Account pt = (Account)rows.elementAt(idx);
		if (null != pt) {
			return (ChildList) pt.getField(9);
		}
		return null;
	}
	
	@Override
	public void selectItem(Object o) {
		if (o instanceof Account) {
			Account alt = (Account)o;
			// Matches by equals, and the cursor becomes the row's position in rows. An item that
			// is not loaded leaves the cursor unchanged and logs a warning.
			int ix = rows.indexOf(alt);
			if (ix > -1) {
				cursor = ix;
				return;
			}
			Logger2.warn(TEXT[19]);
		}
	}

	@Override
	public void setCursor(int ix) {
		// Negative values are ignored, so this method cannot clear the cursor.
		if (ix > -1) {
			cursor = ix;
		}
	}
	
	@Override
	public int getCursor() {
		return cursor;
	}

	@Override
	public Account getCurrent() {
		if (cursor > -1) {
			return rows.elementAt(cursor);
		}
		return null;
	}

	@Override
	public Account nextItem() {
		// When the cursor is not among the visible rows, it advances one position in rows.
		// Otherwise it moves to the next visible row: with visibleRows [0, 2, 5] and cursor 2 it
		// becomes 5, and at 5 it stays put and returns row 5 again.
		int lx = indexOfRow(cursor);
		if (lx == -1) {
			cursor++;
			setCursor(cursor);
			return rows.elementAt(cursor);
		}
		lx++;
		int rIx = 0;
		if (lx < this.visibleRows.length) {
			rIx = lx;
			setCursor(visibleRow(rIx));
		} else {
			rIx = lx - 1;
		}
		return rows.elementAt(this.visibleRows[rIx]);
	}

	@Override
	public Account previousItem() {
		// Mirrors nextItem. A cursor on a hidden row steps back one position but never below 0,
		// and at the first visible row the same row is returned again.
		int lx = indexOfRow(cursor);
		if (lx == -1) {
			cursor = Math.max(cursor - 1, 0);
			setCursor(cursor);
			return rows.elementAt(cursor);
		}
		lx--;
		int rIx = 0;
		if (lx > -1) {
			rIx = lx;
			setCursor(visibleRow(rIx));
		} else {
			rIx = lx + 1;
		}
		return rows.elementAt(this.visibleRows[rIx]);
	}

	@Override
	public boolean isCircular() {
		return true;
	}
	
	/**
	 * Linear search that turns a position in rows into its visible index, or -1 when that row is
	 * hidden.
	 */
	public int indexOfRow(int ref) {
		for (int i = 0; i < this.visibleRows.length; i++) {
			if (ref == this.visibleRows[i]) {
				return i;
			}
		}
		return -1;
	}
	
	public int indexOfCursor() {
		for (int i = 0; i < this.visibleRows.length; i++) {
			if (cursor == this.visibleRows[i]) {
				return i;
			}
		}
		return -1;
	}

	public Object getValue(Account parent, int colIx) {
		return parent.getField(colIx);
	}

	public boolean hasExpandable(int r) {
		Account parent = itemAt(r);
		if (parent != null) {
			return parent.isExpandable() || (null != parent.getChildren());
		}
		return false;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException 
	{
		Object obj = super.clone();
		EntryTableModel copy = null;
		if (obj instanceof EntryTableModel) {
			copy = (EntryTableModel) obj;
		}
		return copy;
	}

	@Override
	public void onReset() {
		;
	}

	@Override
	public void onClear() {
		;
	}

	/**
	 * Includes the item and, recursively, all its descendants in the selection, raising maxLevel
	 * along the way; placeholder rows end the descent.
	 */
	private void markSubtree(Account item) {
		selection.include(item);
		if (item.isPlaceholder())
			return;
		maxLevel = Math.max(maxLevel, ((Integer) item.getField(8)));
		if (item.getChildren() != null) {
			for (Iterator iterator = item.getChildren().iterator(); iterator.hasNext();) {
				Object node = iterator.next();
				markSubtree((Account)node);
			}
		}
	}
	
	@Override
	public void insertChildren(Account item, List<Account> results) {
		if (selection != null) {
			markSubtree(item);
			if ((results != null) && (results.size() > 0)) {
				Account test = results.get(0);
				// Only the first result is checked, so results already present are not inserted
				// again. New results go right after the item: an item at position 3 puts the first
				// result at 4, and an item not in rows gives index 0, inserting at the front.
				if ((test != null) && (!rows.contains(test))) {
					int index = 1 + rows.indexOf(item);
					rows.addAll(index, results);
				}
			}
			// Positions after the insertion point have shifted, so the key index and the visible
			// mapping are rebuilt.
			rebuildIndex();
			refreshVisible();
		}
	}

	@Override
	public void setItems(List<Listener> list) { }
	
	public int getMaxLevel() {
		return maxLevel;
	}
	
	public String describeSelection() {
		return selection.toString();
	}

	public RowSelection getSelectionModel() {
		return this.selection;
	}
	public String toSummary() {
		StringBuilder result = new StringBuilder();
		result.append(TEXT[20]);
		result.append(describeSelection());
		return result.toString();
	}

	// first step of decoding a stored string: single characters get an extra mask
	private static char[] prepare(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			// Only one-character strings get this extra XOR.
			chars[0] ^= 0x43;
		}
		return chars;
	}

	// second step of decoding a stored string: rolling five-value xor mask
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0: mask = 25; break;
				case 1: mask = 65; break;
				case 2: mask = 27; break;
				case 3: mask = 91; break;
				default: mask = 67; break;
			}
			// For example, index 8 gives 8 % 5 = 3 and mask 91.
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
