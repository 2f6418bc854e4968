/*
 * Table model over a flat list of tasks, in which each row shown is a position in that list picked
 * out by a Selection. load or clear fill the list, the Selection and the parallel per-task arrays.
 * setState, setColor, toggle, expandAll and collapseAll change the Selection and only mark the
 * model dirty; the next getRowCount, getValueAt or mapToRow then rebuilds visibleRows from the
 * Selection's flags. Cell values come from formatCell, which turns a task's raw value for a column
 * ID into display text. An ID-to-position map, rebuilt whenever the list changes, answers lookups
 * by unique ID, and a current-task index with next and previous serves SelectionModel.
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

import com.brabeza.Alignment;
import com.brabeza.Change;
import com.brabeza.Column;
import com.brabeza.ColumnInfo;
import com.brabeza.Data;
import com.brabeza.Duration3;
import com.brabeza.FieldType;
import com.brabeza.Item;
import com.brabeza.Item2;
import com.brabeza.ItemList;
import com.brabeza.spv.UiHelper;
import com.brabeza.steelj.SteelJConstraintType;
import com.brabeza.steelj.SteelJTaskMode;
import com.brabeza.steelj.SteelJTaskType;

/**
 * Table model listing the tasks of a document. (The 007 version's ui/TaskTableModel.java under
 * another name: ui.TaskTableModel is the 006 version's, a different class.)
 */
public class TaskTreeModel extends AbstractTableModel implements TableColumnModelListener, SelectionModel, TaskListener {

	/** The constraint type of a task (column 25, SteelJConstraintType) under the 007 names. */
	enum Priority {
		/**
		 * Order matters: of returns the constant at the same position as the matching TYPES entry,
		 * so AS_LATE_AS_POSSIBLE gives HIGHEST and START_NO_LATER_THAN gives URGENT.
		 */
		HIGHEST, HIGH, MEDIUM, LOW, LOWEST, NONE, DEFERRED, URGENT;

		private static final SteelJConstraintType[] TYPES = {
			SteelJConstraintType.AS_LATE_AS_POSSIBLE, SteelJConstraintType.AS_SOON_AS_POSSIBLE,
			SteelJConstraintType.FINISH_NO_EARLIER_THAN, SteelJConstraintType.FINISH_NO_LATER_THAN,
			SteelJConstraintType.MUST_FINISH_ON, SteelJConstraintType.MUST_START_ON,
			SteelJConstraintType.START_NO_EARLIER_THAN, SteelJConstraintType.START_NO_LATER_THAN };

		/**
		 * Compares by identity; a value that is none of the eight types, null included, gives
		 * null.
		 */
		static Priority of(Object value) {
			for (int i = 0; i < TYPES.length; i++) {
				if (TYPES[i] == value) return values()[i];
			}
			return null;
		}
	}

	/** The task mode (column 226, SteelJTaskMode) under the 007 names. */
	enum Frequency {
		MANUAL, AUTO;

		static Frequency of(Object value) {
			// Anything other than MANUALLY_SCHEDULED, null included, counts as AUTO.
			return SteelJTaskMode.MANUALLY_SCHEDULED == value ? MANUAL : AUTO;
		}
	}

	/** The task type (column 180, SteelJTaskType) under the 007 names. */
	enum TaskType {
		FIXEDUNITS, FIXEDDURATION, FIXEDWORK;

		/**
		 * FIXED_WORK and FIXED_UNITS map to their own constants; every other value, null included,
		 * gives FIXEDDURATION.
		 */
		static TaskType of(Object value) {
			if (SteelJTaskType.FIXED_WORK == value) return FIXEDWORK;
			if (SteelJTaskType.FIXED_UNITS == value) return FIXEDUNITS;
			return FIXEDDURATION;
		}
	}
	
	/**
	 * Message keys and log texts read by position in formatValue, hasText, load, getTaskAtVisible,
	 * setCurrent and describe, so reordering the entries changes what those show.
	 */
	private static final String[] lookupStrings = new String[] {
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))
	};

	/**
	 * Shown in place of true and false in the Boolean columns of formatValue.
	 */
	static final String trueText = Messages.getMessage(decodeString(decodeChars("")));
	static final String falseText = Messages.getMessage(decodeString(decodeChars("")));
	
	/**
	 * Per-task shown, collapsed and colour state; null until load or clear runs, and the methods
	 * that use it without a check need one of those first.
	 */
	private Selection selection;
	/**
	 * Every item of the loaded data except those whose column 0 is 0, in document order; a model
	 * row or task number is a position in this list.
	 */
	private Vector<Item> tasks;
	/**
	 * Count of shown rows, equal to the length of visibleRows after a refresh.
	 */
	private int rowCount;
	/**
	 * Set when the Selection has changed; readers refresh visibleRows before answering.
	 */
	private boolean dirty;
	/**
	 * Shown flag per model row, taken from the Selection on each refresh.
	 */
	private boolean[] selected;
	private Color[] rowColors;
	/**
	 * Maps a table row to its model row.
	 */
	private int[] visibleRows;

	/**
	 * Unique ID to model row; only correct after rebuildIndex has run on the current list.
	 */
	private HashMap<Integer, Integer> indexById;
	private Vector<Column> columns = null;
	/**
	 * Model row of the current task, or -1 for none.
	 */
	private int currentIndex;
	/**
	 * Deepest column 8 level seen among non-group tasks.
	 */
	private int maxDepth;

	public TaskTreeModel() 
	{	
		selection = null;
		rowCount = 0;
		dirty = false;
		currentIndex = -1;
		maxDepth = 0;
		tasks = new Vector<Item>(); 
		indexById = new HashMap<Integer, Integer>();
		initColumns();
		
		ListenerRegistry.getInstance().register(this);
	}
	
	public void initColumns()
	{
		columns = new Vector<Column>(230);
				
		// One Column per ID from 0 to 229, with ID equal to position, so getColumn(i).getId() is
		// i. The default is 60 wide and right-aligned; 0 is 25, 1 is 280 and 6 is 210
		// left-aligned, and 150 to 179 and 184 are 150 left-aligned.
		for (int index = 0; index < 230; index++) {
			int length = 60;
			Alignment alignment = Alignment.RIGHT;
			
			switch (index) {
			case 0: length = 25; break;
			case 1: length = 280; alignment = Alignment.LEFT;break;
			case 6: length = 210; alignment = Alignment.LEFT; break;
			case 150: case 151: case 152: case 153: case 154:
			case 155: case 156: case 157: case 158: case 159:
			case 160: case 161: case 162: case 163: case 164:
			case 165: case 166: case 167: case 168: case 169:
			case 170: case 171: case 172: case 173: case 174:
			case 175: case 176: case 177: case 178: case 179:
			case 184: length = 150; alignment = Alignment.LEFT; break;
			}
			
			// When the flag is 1, each width goes through UiHelper.scaleValue before the Column is
			// made.
			if (UiHelper.getPropertyFlag() == 1) {
				length = (int) UiHelper.scaleValue(length);
			}
			columns.add(new Column(index, alignment, length));
		}
	}

	public void refreshVisibleRows() 
	{
		// Needs a Selection; the flags and colours are taken from it whole.
		selected = selection.getVisibleFlags();
		rowColors = selection.getColors();
		
		// Collects shown positions in a scratch array, then copies only the used part. Example:
		// flags true, false, true, true give visibleRows 0, 2, 3 and rowCount 3.
		int rows[] = new int[selected.length];
		int counter = 0;
		for (int i = 0; i < selected.length; i++)
			if (selected[i])
				rows[counter++] = i;

		rowCount = counter;

		visibleRows = new int[rowCount];
		System.arraycopy(rows, 0, visibleRows, 0, rowCount);

		dirty = false;
	}

	@Override
	public int getRowCount() 
	{
		if (dirty)
			refreshVisibleRows();
		return rowCount;
	}

	@Override
	public int getColumnCount() 
	{
		return columns.size();
	}

	@Override
	public String getColumnName(int columnIndex) 
	{
		return getColumn(columnIndex).getName();
	}

	public Column getColumn(int columnindex) 
	{
		return columns.elementAt(columnindex);
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) 
	{
		// No cell is editable from the table.
		return false;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) 
	{
		Object value = null;
		try {
			if (dirty)
				refreshVisibleRows();
			// An out-of-range row or column gives an empty string rather than an exception.
			if ((rowIndex < 0) || (rowIndex >= visibleRows.length) 
					|| (columnIndex < 0) || (columnIndex >= columns.size()))
				return "";

			// The table row becomes a model row through visibleRows, and the column index becomes
			// its Column's ID.
			value = formatCell(visibleRows[rowIndex], getColumn(columnIndex).getId());
		} catch (Exception ex) {
			// Any failure while formatting is logged and the cell shows null.
			Logger2.error(String.valueOf(ex));
		}
		return value;
	}

	public Object formatCell(int taskNo, int columnId) 
	{
		Object obj = null;
		// taskNo is a model row; outside the list the result is an empty string.
		if ((taskNo >= 0) && (taskNo < tasks.size())) {
			// group rows only show values in columns 0 and 181
			if (tasks.elementAt(taskNo).isGroup()) {
				switch (columnId) {
				case 0:
				case 181:
					obj = formatValue(columnId, tasks.elementAt(taskNo));
					break;
				default:
					obj = null;
				}
			} else {
				obj = formatValue(columnId, tasks.elementAt(taskNo));
			}
		} else {
			obj = "";
		}
		return obj;
	}

	private Object formatValue(int columnId, Item task) 
	{
		Object obj = null;
		// IDs from 230 up have no column: an error is logged and the cell is empty.
		if (columnId >= 230) {
			Logger2.error(Messages.getMessage(lookupStrings[13]));
			obj = "";
			return obj;
		}
		String stringValue = null;
		ColumnInfo fmi = ColumnInfo.get(columnId);
		FieldType fieldtype = fmi.getFieldType();
		// Every duration column shows the task's duration text when it has any; otherwise that
		// column's raw value goes through Duration3.of and is wrapped in a NameValue.
		if (fieldtype == FieldType.DURATION) {
			obj = task.getDurationText();
			if (obj == null || obj == "") {
				obj = new NameValue(Duration3.of(task.getValue(columnId)));
			}
			return obj;
		}
		switch (columnId) {
		// Columns 2 and 3 prefer the task's formatted date text and fall back to the raw value.
		case 2:
			stringValue = task.getDateText();
			if (stringValue != null && stringValue != "") {
				return stringValue;
			} else {
				return task.getValue(columnId);
			}
		case 3:
			stringValue = task.getActualDateText();
			if (stringValue != null && stringValue != "") {
				return stringValue;
			} else {
				return task.getValue(columnId);
			}
		case 1:
		case 6:
			// The value must be a String or null; anything else throws, and getValueAt logs it.
			obj = (String) task.getValue(columnId);
			if (obj == null || obj == "")
				obj = "";
			return obj;
		case 7:
		case 11:
		case 60:
		case 61:
		case 74: case 75: case 76: case 77: case 78: case 79:
		case 80: case 81: case 82: case 83: case 84: case 85:
		case 86: case 87: case 88: case 89: case 90: case 91:
		case 92: case 93: case 94: case 95: case 96:
		case 139:
		case 189:
		case 191:
			// These columns must hold a Boolean; null or another type throws here, and getValueAt
			// logs it and shows null.
			Boolean yes = ((Boolean) task.getValue(columnId)).booleanValue();
			return yes ? trueText : falseText;
		case 9:
			// Concatenates the column 0 value of each item in the task's ItemList; when the result
			// is longer than one character, its last character is dropped.
			ItemList dfx = ItemList.of(task.getValue(9));
			String tagValue = "";
			if (null != dfx) {
				Iterator<Item2> itr = dfx.getItems().iterator();
				while (itr.hasNext()) {
					Item item = itr.next().getItem();
					tagValue += item.getValue(0) + "";
				}
			}
			if (tagValue.length()>1) tagValue = tagValue.substring(0, tagValue.length() - 1);
			return tagValue;
		case 188: {
			// Same as column 9, but with the column 0 values of the dependency tasks, looked up by
			// ID in the open document; IDs with no task there are skipped.
			LinkedList<Integer> taskIds = task.getDependencyIds();
			if (null == taskIds || taskIds.size() == 0) {
				return "";
			}
			String displayString = "";
			Iterator<Integer> dependenciesIds = taskIds.iterator();
			while (dependenciesIds.hasNext()) {
				Item dependency = MainWindow.getDocument().getTask(
								dependenciesIds.next());
				if (null != dependency) {
					displayString += dependency.getValue( 0 ) + "";
				}
			}
			if (displayString.length()>1) displayString = displayString.substring(0, displayString.length() - 1);
			return displayString;
		}
		case 25:
			// The constraint type is mapped through Priority to one message per constant; an
			// unknown type shows empty.
			Priority priority = Priority.of(task.getValue(columnId));
			if (null == priority) return "";

			switch(priority) {
			case HIGHEST: return Messages.getMessage(lookupStrings[7]);
			case HIGH: return Messages.getMessage(lookupStrings[16]);
			case MEDIUM: return Messages.getMessage(lookupStrings[15]);
			case LOW: return Messages.getMessage(lookupStrings[8]);
			case LOWEST: return Messages.getMessage(lookupStrings[10]);
			case NONE: return Messages.getMessage(lookupStrings[18]);
			case DEFERRED: return Messages.getMessage(lookupStrings[19]);
			case URGENT: return Messages.getMessage(lookupStrings[6]);
			}
			return "";

		case 226:
			// One message for manual mode and another for every other value.
			Frequency froze = Frequency.of(task.getValue(columnId));
			switch (froze) {
			case MANUAL: return Messages.getMessage(lookupStrings[17]);
			default: return Messages.getMessage(lookupStrings[9]);
			}
				
		case 180:			
			// Three messages: fixed duration, fixed work, and fixed units.
			TaskType tasktype = TaskType.of(task.getValue(columnId));
			switch(tasktype) {
			case FIXEDDURATION: return Messages.getMessage(lookupStrings[12]);
			case FIXEDWORK: return Messages.getMessage(lookupStrings[20]);
			default: return Messages.getMessage(lookupStrings[11]);
			}				
				
		case 182: {
			// Falls back to column 10 when column 182 is null.
			stringValue = (String) task.getValue(columnId);
			if (null == stringValue) {
				stringValue = (String) task.getValue(10);
			}
			return stringValue;
		}
			
		case 185: {
			stringValue =  (String) task.getValue(columnId);
			// A value equal to lookupStrings[14] shows as null; a value starting with it has that
			// prefix removed.
			if (null != stringValue && stringValue.length()>0){	
				if (stringValue.equals( lookupStrings[14] ))
					return null;
				StringBuffer value = new StringBuffer(stringValue);
				int ndx = value.indexOf(lookupStrings[14]);
                if (ndx == 0)
                	value.delete(ndx, lookupStrings[14].length());
                if (stringValue.endsWith(""))  value.deleteCharAt(value.length() - 1);
                stringValue = value.toString();
			}
			return stringValue;
		}
		case 186:
			stringValue =  (String) task.getValue(columnId);
			// Missing, empty and lookupStrings[14] values count as nothing in both columns and
			// give null; the fallback reads column 185 raw, without the prefix trimming of case
			// 185.
			if (null == stringValue || stringValue.length()<1 || stringValue.equals( lookupStrings[14] )) {
				// fall back to column 185 if nothing is stored in this column
				stringValue = (String) getField(task, 185);
				if (null == stringValue || stringValue.length()<1 || stringValue.equals( lookupStrings[14] )) {
					return null;
				}
			}
			return stringValue;
		case 190:
			// Column 190 always shows empty.
			return null;
			
		default:
			// Any other column shows the task's raw value.
			return task.getValue(columnId);
		}
	}

	public boolean hasText(int row, int column) 
	{
		// row is a model row. True only when the formatted cell is a String that
		// Messages.isAffirmative accepts; a non-String value is logged and counts as false.
		String testString = null;
		Object obj = null;
		try {
			obj = formatCell(row, column);
			if (obj != null)
				testString = (String) obj;
		} catch (ClassCastException ex) {
			Logger2.error(lookupStrings[0] +  obj);
			testString = null;
		}

		return ( null != testString ) && Messages.isAffirmative(testString);
	}

	public void load(Data dartaData) throws OutOfMemoryError, Exception 
	{
		load(dartaData, false, null);
	}

	public void load(Data dartaData, boolean isTemplate,
			DepthListener dh) throws OutOfMemoryError, Exception 
	{
		// Replaces the list with the data's items and starts a fresh Selection in which every task
		// is shown and uncoloured. Non-group tasks are added with their hasChildren flag and raise
		// maxDepth; groups are added plainly.
		int maxtask = 0;
		maxDepth = 0;
		try {
			LinkedList<Item> elements = dartaData.getItems();
			// An empty item list leaves the earlier tasks, Selection and arrays as they were, and
			// the depth listener is not told.
			if (0 == elements.size()) return;

			tasks = new Vector<Item>(elements.size());
			Iterator<Item> itr = elements.iterator();
			while (itr.hasNext()) {
				Item task = itr.next();
				// Column 0 must be an Integer; an item whose column 0 is 0 is left out.
				int id = (Integer)task.getValue(0);
				if (id != 0) {
					tasks.add(task);
				}
			}
			
			selection = new Selection();
			// Sized to the kept tasks, so index i of each array matches tasks.elementAt(i).
			selected = new boolean[tasks.size()];
			visibleRows = new int[tasks.size()];
			rowColors = new Color[tasks.size()];
		
			rowCount = 0;
			for (Iterator<Item> itr2 = tasks.iterator(); itr2.hasNext();) {
				Item task = itr2.next();
				boolean isGroup = task.isGroup();
				if (!isGroup) {
					selection.add(task,
							((Boolean)task.hasChildren()).booleanValue());

					maxtask = Math.max(maxtask, ((Integer)task.getValue(0)).intValue());
					maxDepth = Math.max(maxDepth, ((Integer)task.getValue(8)).intValue());
				}
				else {
					selection.add(task);
				}
			
				// Every row starts shown, in list order, with no colour, so no refresh is needed
				// right after loading.
				selected[rowCount] = true;
				this.visibleRows[rowCount] = rowCount;
				rowColors[rowCount] = null;
				
				rowCount++;
			}

			dirty = false;
			rebuildIndex();
		} catch (Exception ex) {
			// Errors are logged and rethrown, so the depth listener is not told on failure.
			Logger2.error(lookupStrings[2] + ex.getMessage());
			ex.printStackTrace();
			throw ex;
		}

		// The deepest level goes to the listener only when one is given and the data is not a
		// template.
		if (!(isTemplate || (dh == null)))
			dh.onMaxDepth(maxDepth);
	}

	private void rebuildIndex() {
		int index = 0;
		indexById.clear();
		Iterator<Item> itr = tasks.iterator(); 
		while (itr.hasNext()) {
			// When two tasks share an ID, the later position wins.
			indexById.put((itr.next()).getId(), index++);
		}
	}

	public void setState(Integer id, boolean isExpanded,
			boolean isCollapsed) {
		// Only marks the model dirty and fires no table event; the rows shown change on the next
		// read, and reload also tells the table.
		selection.setState(id, isExpanded, isCollapsed);
		markDirty();
	}

	public void setColor(Integer id, Color color) {
		selection.setColor(id, color);
		markDirty();
	}

	public boolean isSelectedId(Integer id) {
		// False for an unknown ID; selected is indexed by model row, as indexById gives it.
		int rowIndex = indexOfId(id);
		return (rowIndex > -1) && (rowIndex < selected.length)
				&& selected[rowIndex];
	}

	public Item getTask(String key) {
		// Linear search over non-group tasks by key; key must not be null.
		for (Iterator<Item> itr = tasks.iterator(); itr.hasNext();) {
			Item task = itr.next();
			if (task.isGroup())
				continue;
			if (key.equals(task.getKey())) {
				return task;
			}
		}
		return null;
	}

	public int indexOfId(Integer id) {
		return indexOf(id);
	}

	public int mapToRow(int index) 
	{
		// Negative rows become 0. A row past the end forces a refresh; if it is still out of
		// range, or no row is shown, the result is 0. Example: with visibleRows 0, 2, 3, row 1
		// gives 2 and row 7 gives 0.
		if (index < 0) index = 0;
		
		if (index >= visibleRows.length) {
			dirty = true;
		}
		if (dirty)
			refreshVisibleRows();
		
		try {
			return visibleRows[index];
		} catch (Exception e) {
			return 0;
		}
	}

	public Color getColor(int index) {
		try {
			// Indexed by model row, like the Selection's colours; out of range gives null.
			return rowColors[index];
		} catch (Exception e) {
			return null;
		}
	}

	public Item getTaskAtVisible(int rowIndex) {
		Item returnTask = null;
		try {
			// Takes a model row, a position in the full list, not a shown row; out of range is
			// logged and gives null.
			returnTask = tasks.elementAt(rowIndex);
			if (returnTask != null) return returnTask;
		
		} catch (IndexOutOfBoundsException ex) {
			Logger2.error(lookupStrings[3]
					+ rowIndex + lookupStrings[4] + tasks.size());
			ex.printStackTrace();
			return null;
		}

		return null;
	}

	public Item getTaskAtRow(int rowIndex) {
		// Takes a table row and maps it to a model row first.
		rowIndex = mapToRow(rowIndex);
		if( tasks.size() > rowIndex ) {
			return tasks.elementAt(rowIndex);
		} else {
			return null;
		}
	}

	private void markDirty() {
		dirty = true;
	}

	public void expandAll() {
		// Before the first load there is no Selection and nothing happens.
		if (selection != null) {
			selection.expandAll();
			markDirty();
		}
	}

	public void collapseAll() {
		if (selection != null) {
			selection.collapseAll();
			markDirty();
		}
	}

	/** Collapses every task (the 017 main frame's name, used on a table it has just built). */
	public void reset() {
		collapseAll();
	}

	/** Whether the given task is shown (the 017 main frame's name of {@link #isTaskVisible(Item)}). */
	public boolean contains(com.brabeza.Account task) {
		return isTaskVisible(task);
	}

	/** Marks the task of the given ID again in a table shown anew (the 017 main frame's name of {@link #setExpanded(Integer, boolean)}). */
	public void select(Integer id, boolean expanded) {
		setExpanded(id, expanded);
	}

	public void toggle(Integer id) {
		// Needs a Selection even though the null check covers only the ID; the model is marked
		// dirty in every case.
		if (id != null)
			selection.toggle(id);
		markDirty();
	}

	public void setExpanded(Integer id, boolean expanded) {
		if (id != null) {
			selection.setExpanded(id, expanded);
		}
		markDirty();
		// Unlike the other state changes, this refreshes visibleRows at once.
		refreshVisibleRows();
	}

	public boolean isRowVisible(int rowIndex) {
		Item task = getTaskAtVisible(rowIndex);
		if (task == null)
			return false;
		// Visible means not hidden in the Selection; a row with no task counts as not visible.
		return !selection.isHidden(task.getId());
	}
	
	public boolean isTaskVisible( Item task ) {
		// An unknown ID gives -1, which getTaskAtVisible logs and turns into null, so the result
		// is false.
		return isRowVisible( indexOfId( task.getId() ) );
	}

	public boolean isCollapsed(int rowIndex) {
		Item task = getTaskAtVisible(rowIndex);
		// The row must hold a task.
		return selection.isCollapsed(task.getId());
	}

	public int size() {
		// Counts every task, shown or not.
		return tasks.size();
	}

	/**
	 * Column model events are received and ignored.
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

	public ItemList getDetails(int currentRow) {
		// currentRow is a model row; an out-of-range value throws.
		Item task = tasks.elementAt(currentRow);
		if (null != task) {
			return ItemList.of(task
					.getValue(9));
		}
		return null;
	}

	@Override
	public void setCurrent(Object task) {
		if (task instanceof Item) {
			Item task2 = (Item) task;
			// Finds the task by equals; an unknown task is logged and the current index stays.
			int indexoftask = tasks.indexOf(task2);
			if (indexoftask > -1) {
				currentIndex = indexoftask;
			} else {
				Logger2.info(lookupStrings[5]);
			}
		}
	}

	@Override
	public void setCurrentIndex(int index) {
		// Negative values are ignored, so only clear resets the current task to none.
		if (index > -1) {
			currentIndex = index;
		}
	}

	@Override
	public int getCurrentIndex() {
		return currentIndex;
	}

	@Override
	public Item getCurrent() 
	{
		if (currentIndex > -1) {
			return tasks.elementAt(currentIndex);
		}
		return null;
	}

	@Override
	public Item next() 
	{
		// Moves to the shown row after the current one and returns its task; on the last shown row
		// the current stays and its task is returned. If the current task is not shown, or there
		// is none, the next model row is used instead, so -1 gives row 0. Example: visibleRows 0,
		// 2, 3 and current 2 give 3; current 1 gives 2.
		int visiblerow = indexOfRow(currentIndex);
		if (visiblerow != -1) {
			visiblerow = visiblerow + 1;
			if (visiblerow < visibleRows.length) {
				setCurrentIndex(mapToRow(visiblerow));
			} else
				visiblerow = visiblerow - 1;
			return tasks.elementAt(visibleRows[visiblerow]);
		}
		setCurrentIndex(++currentIndex);
		return (tasks.elementAt(currentIndex));
	}

	@Override
	public Item previous() 
	{
		// Mirrors next: on the first shown row the current stays, and a current task that is not
		// shown steps back one model row, never below 0.
		int visiblerow = indexOfRow(currentIndex);
		if (visiblerow != -1) {
			visiblerow = visiblerow - 1;
			if (visiblerow > -1) {
				setCurrentIndex(mapToRow(visiblerow));
			} else
				visiblerow = visiblerow + 1;
			return tasks.elementAt(visibleRows[visiblerow]);
		}
		setCurrentIndex(Math.max(currentIndex - 1, 0));
		return (tasks.elementAt(currentIndex));
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	public int indexOfRow(int rowIndex) 
	{
		// Linear search for the table row showing the given model row, or -1.
		for (int i = 0; i < visibleRows.length; i++) {
			if (rowIndex == visibleRows[i])
				return i;
		}
		return -1;
	}
	
	public int currentVisibleIndex() 
	{
		// Same search, for the current task.
		for (int i = 0; i < visibleRows.length; i++) {
			if (currentIndex == this.visibleRows[i])
				return i;
		}
		return -1;
	}

	public Object getField(Item task, int colId) {
		return task.getValue(colId);
	}

	/**
	 * Whether the task at the given index has children.
	 */
	public boolean hasChildrenAt(int rowIndex) 
	{
		Item item = getTaskAtVisible(rowIndex);
		if (item != null)
			return item.hasChildren() || item.getChildren() != null;
		return false;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException 
	{
		Object o = super.clone();
		
		TaskTreeModel tm1 = null;
		if (o instanceof TaskTreeModel) {
			tm1 = (TaskTreeModel) o;
		}
		return tm1;
	}

	@Override
	public void onStart() 
	{
	}

	@Override
	public void onStop() 
	{
	}

	private void addSubtree(Item task) 
	{
		// Groups are added without their children being visited; other tasks raise maxDepth from
		// column 8 and recurse into their children.
		selection.add(task);
		if (task.isGroup())
			return;
		
		maxDepth = Math.max(maxDepth, ((Integer)task.getValue(8)).intValue());

		if (task.getChildren() != null) {
			Iterator<Item> itr = task.getChildren().iterator();
			while (itr.hasNext()) 
			{
				Item subtask = itr.next();
				addSubtree(subtask);
			}
		}
	}

	@Override
	public void replaceWithChildren(Item task,
			List<Item> children) 
	{
		if (selection != null) {
			// Needs a loaded model. The parent's subtree goes into the Selection, and the children
			// are placed right after the parent unless the first child is already listed; a parent
			// not in the list gives indexOf -1, so the children go to the front. The index and
			// shown rows are rebuilt afterwards, but no table event is fired.
			addSubtree(task);
			if (children != null && children.size() > 0) 
			{
				Item firstChild = children.get(0);
				if (firstChild != null) 
				{
					if (!tasks.contains(firstChild))
						tasks.addAll(tasks.indexOf(task) + 1, children);
				}
			}
			rebuildIndex();
			refreshVisibleRows();
		}
	}

	@Override
	public void onListChanged(List<Change> changes) {
	}
	
	public int getMaxDepth() {
		return maxDepth;
	}
	
	public String getStateText()
	{
		// Needs a Selection.
		return selection.toString();
	}
	
	public Selection getRowState()
	{
		return selection;
	}

	public String describe()
	{
		StringBuilder buf = new StringBuilder();
		buf.append( lookupStrings[1] );
		buf.append( getStateText() );
		return buf.toString();
	}	

	// XORs every character with a repeating five-character key
	private static String decodeString(char[] buffer)
	{
		boolean white = buffer.length <= 1;
		int i = 0;
		while( true )
		{
			// The white flag only delays the XOR by one pass: a one-character buffer goes round
			// once more and is then changed, and an empty one is returned as it is. The buffer is
			// changed in place, and the result is interned.
			if( !white )
			{
				char[] arr = buffer;
				for(; i < arr.length; i++)
				{
					char ch = arr[i];
					int key;
										
					switch( i % 5 )
					{
						case 0 :
							key = '^';
							break;
							
						case 1 :
							key = '_';
							break;
						
						case 2 :
							key = 'h';
							break;
						
						case 3 :
							key = '8';
							break;
							
						default :
							key = '(';
					}
											
					arr[i] = (char)( ch ^ key );
				}
				break;
			}
			
			if( i >= buffer.length )
				break;
			
			white = false;
		}
		
		return new String( buffer ).intern();
	}
	
	// single-character strings get an extra XOR before decoding
	private static char[] decodeChars(String s)
	{
		char[] sa = s.toCharArray();
		if( sa.length < 2 )
			sa[0] = (char)( (int)sa[0] ^ '(' );
		
		return sa;
	}

	// ---- the names the 007 tables, panes and actions call these members by ----

	/** The task at the given model row (the row of the list of every task). */
	public Item getTask(int modelRow) {
		return getTaskAtVisible(modelRow);
	}

	public Item getItem(int modelRow) {
		// Same as getTask: a model row, not a shown row.
		return getTaskAtVisible(modelRow);
	}

	/** The model row of the task with the given unique ID, or -1. */
	public int indexOf(Integer id) {
		// Reads indexById, so it is only correct after rebuildIndex has run on the current list.
		Integer index = indexById.get(id);
		return index == null ? -1 : index.intValue();
	}

	/** The model row of the task with the given unique ID, or -1 (the 017 task details' name). */
	public int indexOfEntry(Integer id) {
		return indexOf(id);
	}

	/** The task of the model row, or null when it is no task of the project (the 017 task details' call). */
	public com.brabeza.Account getEntry(int modelRow) {
		Item task = getTask(modelRow);
		return task instanceof com.brabeza.Account ? (com.brabeza.Account) task : null;
	}

	/** Whether the filter shows the task with the given unique ID (the 017 task details' name). */
	public boolean isSelected(Integer id) {
		return isSelectedId(id);
	}

	/** Whether the filter shows the task with the given unique ID. */
	public boolean isPrimary(Integer id) {
		return isSelectedId(id);
	}

	/** The model row shown at the given row of the table. */
	public int toggle(int displayRow) {
		// Changes no expand state: it is mapToRow under another name.
		return mapToRow(displayRow);
	}

	/** The row of the table showing the current task, or -1. */
	public int getCurrentRow() {
		return currentVisibleIndex();
	}

	/** Which rows are expanded, shown and highlighted, with the dates of the tasks shown. */
	public Selection getSource() {
		return selection;
	}

	/** Shows the same tasks again, as the filter and the expanded rows now give them. */
	public void reload() {
		// Refreshes at once when loaded, then tells the table that all its data has changed.
		markDirty();
		if (selection != null) {
			refreshVisibleRows();
		}
		fireTableDataChanged();
	}

	/** Drops every task. */
	public void clear() {
		// Afterwards the Selection and the arrays are non-null and empty; the columns and maxDepth
		// are kept.
		tasks = new Vector<Item>();
		selection = new Selection();
		selected = new boolean[0];
		rowColors = new Color[0];
		visibleRows = new int[0];
		rowCount = 0;
		currentIndex = -1;
		indexById.clear();
		dirty = false;
		fireTableDataChanged();
	}
}
