package com.brabeza.app;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Alignment;
import com.brabeza.Category;
import com.brabeza.ChildEntry;
import com.brabeza.ChildList;
import com.brabeza.Column;
import com.brabeza.ColumnDefs;
import com.brabeza.ColumnType;
import com.brabeza.DataRecord;
import com.brabeza.DateContext;
import com.brabeza.Duration;
import com.brabeza.ListItem;
import com.brabeza.Row;
import com.brabeza.Status;

/**
 * RecordTableModel controls the display of data in the brabeza table.
 */
public class RecordTableModel extends AbstractTableModel implements TableColumnModelListener, RowNavigator
{
	/**
	 * The text displayed for true boolean values.
	 */
	static final String trueLabel = Messages.get(decodeString(decodeChars("")));

	/**
	 * The text displayed for false boolean values.
	 */
	static final String falseLabel = Messages.get(decodeString(decodeChars("")));

	/**
	 * The prefix put in front of each name added to the resource combo.
	 */
	static final String prefix = Messages.get(decodeString(decodeChars(""))) + " ";

	/**
	 * Tracks row visibility and filter groups.
	 */
	private ColumnState columnState = null;

	/**
	 * All loaded rows.
	 */
	private Vector<Row> rows = null;

	/**
	 * The rows that are highlighted.
	 */
	protected Vector<Integer> highlightedRows = null;

	/**
	 * The current number of visible rows (screened by filtering).
	 */
	private int rowCount = 0;

	/**
	 * A flag indicating that the visible rows must be recomputed.
	 */
	private boolean dirty = false;

	/**
	 * An array of values indicating whether or not the row is visible.
	 */
	private boolean[] visible;

	/**
	 * The model row index of each visible row.
	 */
	private int[] rowIndexes;

	/**
	 * Maps a row id to its model row index.
	 */
	private HashMap<Integer, Integer> rowIndexMap;

	/**
	 * A vector of column definitions that reflects the physical position in the table.
	 */
	private Vector<Column> columns = null;

	/**
	 * The <code>TableOwner</code> responsible for rendering the table.
	 */
	private TableOwner owner = null;

	/**
	 * The current selected row (maintained in the absence of a selectionModel).
	 */
	private int selectedRow = -1;

	/**
	 * Default constructor.
	 */
	public RecordTableModel()
	{
		super();
		owner = null;
		rows = new Vector<Row>();
		initColumns();
	}

	/**
	 * Creates the definitions of all 220 columns with their default widths and alignments.
	 */
	public void initColumns()
	{
		columns = new Vector<Column>(220);
		for (int i = 0; i < 220; i++)
		{
			int width = 60;
			Alignment alignment = Alignment.RIGHT;
			switch (i)
			{
				case 0:
				{
					width = 25;
					break;
				}
				case 1:
				{
					width = 280;
					alignment = Alignment.LEFT;
					break;
				}
				case 6:
				{
					width = 210;
					alignment = Alignment.LEFT;
					break;
				}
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
				{
					width = 150;
					alignment = Alignment.LEFT;
					break;
				}
				default:
				{
					break;
				}
			}
			if (AppEnvironment.getPlatformCode() == 1)
			{
				width = (int) AppEnvironment.scaleValue((float) width);
			}
			columns.add(new Column(i, alignment, width));
		}
	}

	/**
	 * Rebuild the list of visible rows from the column state.
	 */
	public void refreshVisibleRows()
	{
		visible = columnState.getVisibility();
		int[] indexes = new int[visible.length];
		int counter = 0;
		for (int i = 0; i < visible.length; i++)
		{
			if (visible[i])
			{
				indexes[counter++] = i;
			}
		}
		rowCount = counter;
		rowIndexes = new int[rowCount];
		System.arraycopy(indexes, 0, rowIndexes, 0, rowCount);
		dirty = false;
	}

	/**
	 * Get the number of visible rows that are to be displayed.
	 *
	 * @return The row count.
	 */
	public int getRowCount()
	{
		if (dirty)
		{
			refreshVisibleRows();
		}
		return rowCount;
	}

	/**
	 * The number of columns in the model.
	 *
	 * @return The column count.
	 */
	public int getColumnCount()
	{
		return columns.size();
	}

	/**
	 * Get the display name for a column given an index into the columns.
	 *
	 * @param column The column ordinal.
	 * @return The column name.
	 */
	public String getColumnName(int column)
	{
		return getColumn(column).getName();
	}

	/**
	 * Get the column definition for the column ordinal.
	 *
	 * @param column The column ordinal.
	 * @return The <code>Column</code> object.
	 */
	public Column getColumn(int column)
	{
		return columns.elementAt(column);
	}

	/**
	 * No cell is editable.
	 *
	 * @return <code>false</code> always.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	/**
	 * Get the value at a specified visible row and column index.
	 *
	 * @param rowIndex    The index into the visible rows.
	 * @param columnIndex The column index.
	 * @return The <code>Object</code> that is the formatted value.
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		if (dirty)
		{
			refreshVisibleRows();
		}

		Object object = "";

		if (rowIndex >= 0 && rowIndex < rowIndexes.length && columnIndex >= 0 && columnIndex < columns.size())
		{
			object = getRowValue(rowIndexes[rowIndex], getColumn(columnIndex).getIndex());
		}

		return object;
	}

	/**
	 * Get the formatted row value for a model row index and column.
	 *
	 * @param rowIndex    The row index.
	 * @param columnIndex The column index.
	 * @return The <code>Object</code> value.
	 */
	public Object getRowValue(int rowIndex, int columnIndex)
	{
		Object result = "";
		if (rowIndex >= 0 && rowIndex < rows.size())
		{
			result = formatValue(columnIndex, rows.elementAt(rowIndex));
		}
		return result;
	}

	/**
	 * Get the key string used for a row.
	 *
	 * @param rowIndex The row index.
	 * @return A <code>String</code> representing the row key.
	 */
	public String getRowKey(int rowIndex)
	{
		String key = "";
		if (rowIndex >= 0 && rowIndex < rows.size())
		{
			Row row = rows.elementAt(rowIndex);
			key = row.getKey();
		}
		return key;
	}

	/**
	 * Apply formatting using the column desired data for a row.
	 *
	 * @param index The datastore column index.
	 * @param row   The <code>Row</code> object containing data.
	 * @return The <code>Object</code> properly formatted.
	 */
	private Object formatValue(int index, Row row)
	{
		if (index >= 220)
		{
			Logger.error(Messages.get(strings[2]));
			return "";
		}

		ColumnType type = ColumnDefs.get(index).getType();
		if (type == ColumnType.DURATION)
		{
			return new DurationValue((Duration) row.getValue(index));
		}

		switch (index)
		{
			case 1:
			case 6:
			{
				String text = (String) row.getValue(index);
				return text != null ? text : "";
			}

			// boolean columns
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
			{
				boolean flag = ((Boolean) row.getValue(index)).booleanValue();
				return flag ? trueLabel : falseLabel;
			}

			case 9:
			{
				ChildList list = (ChildList) row.getValue(9);
				String comment = "";
				if (null != list)
				{
					Iterator<?> iterator = list.getEntries().iterator();
					while (iterator.hasNext())
					{
						Row result = ((ChildEntry) iterator.next()).getRow();
						comment = comment + result.getValue(0);
						comment = comment + "";
					}
				}
				if (comment.length() > 1)
				{
					comment = comment.substring(0, comment.length() - 1);
				}
				return comment;
			}

			case 25:
			{
				Category category = (Category) row.getValue(index);
				if (null == category)
				{
					return "";
				}
				switch (SwitchMaps.categoryCases[category.ordinal()])
				{
					case 1:
						return Messages.get(strings[6]);
					case 2:
						return Messages.get(strings[8]);
					case 3:
						return Messages.get(strings[13]);
					case 4:
						return Messages.get(strings[7]);
					case 5:
						return Messages.get(strings[12]);
					case 6:
						return Messages.get(strings[11]);
					case 7:
						return Messages.get(strings[5]);
					case 8:
						return Messages.get(strings[4]);
					default:
						return "";
				}
			}

			case 180:
			{
				Status status = (Status) row.getValue(index);
				switch (SwitchMaps.statusCases[status.ordinal()])
				{
					case 1:
						return Messages.get(strings[1]);
					case 2:
						return Messages.get(strings[3]);
					default:
						return Messages.get(strings[10]);
				}
			}

			case 182:
			{
				String text = (String) row.getValue(index);
				if (null == text)
				{
					text = (String) row.getValue(10);
				}
				return text;
			}

			case 185:
			{
				String line = (String) row.getValue(index);
				if (null != line && line.length() > 0)
				{
					if (line.equals(strings[9]))
					{
						return null;
					}
					StringBuffer string = new StringBuffer(line);
					int offset = string.indexOf(strings[9]);
					if (offset == 0)
					{
						string.delete(offset, strings[9].length());
					}
					if (line.endsWith(""))
					{
						string.deleteCharAt(string.length() - 1);
					}
					line = string.toString();
				}
				return line;
			}

			// falls back to the raw value of column 185
			case 186:
			{
				String start = (String) row.getValue(index);
				if (null != start && start.length() >= 1 && !start.equals(strings[9]))
				{
					return start;
				}
				String finish = (String) getValueOf(row, 185);
				if (null != finish && finish.length() >= 1 && !finish.equals(strings[9]))
				{
					return finish;
				}
				return null;
			}

			case 188:
			{
				LinkedList<?> list = row.getChildIds();
				if (null != list && list.size() != 0)
				{
					String text = "";
					for (Object id : list)
					{
						Row child = AppState.current().getRowById((Integer) id);
						if (child != null)
						{
							text = text + child.getValue(0);
							text = text + "";
						}
					}
					if (text.length() > 1)
					{
						text = text.substring(0, text.length() - 1);
					}
					return text;
				}
				return "";
			}

			case 190:
			{
				return null;
			}

			default:
			{
				return row.getValue(index);
			}
		}
	}

	/**
	 * Determine whether a cell holds significant text (for searching the table).
	 *
	 * @param row    The row to search.
	 * @param column The column to test.
	 * @return <code>true</code> if there is a significant "text value" in the cell, <code>false</code> otherwise.
	 */
	public boolean isCellNonEmpty(int row, int column)
	{
		String cell = null;
		Object value = null;
		try
		{
			value = getRowValue(row, column);
			if (value != null)
			{
				cell = (String) value;
			}
		} catch (ClassCastException e)
		{
			Logger.error(strings[15] + value);
		}
		return null != cell && Messages.hasText(cell);
	}

	/**
	 * Load the rows into the table without filling the filters.
	 */
	public void loadRows(DateContext dateContext) throws java.lang.OutOfMemoryError, java.lang.Exception
	{
		loadRowsAndFilters(dateContext, false, null);
	}

	/**
	 * Load the rows into the table and, when a toolbar is given and no pattern is used,
	 * fill its level and resource combos.
	 */
	public void loadRowsAndFilters(DateContext dateContext, boolean usePattern, FilterToolBar toolbar) throws java.lang.OutOfMemoryError, java.lang.Exception
	{
		int maxLevel = 0;

		try
		{
			LinkedList<?> entries = AppState.current().getRows();
			if (0 == entries.size())
			{
				return;
			}

			// drop the first entry whose id is 0
			for (Iterator<?> iterator = entries.iterator(); iterator.hasNext(); )
			{
				Row entry = (Row) iterator.next();
				if (((Integer) entry.getValue(0)).intValue() == 0)
				{
					entries.remove(entry);
					break;
				}
			}

			// model structures must be discarded and rebuilt
			highlightedRows = new Vector<Integer>();
			rows = new Vector<Row>(entries.size());
			columnState = new ColumnState();
			visible = new boolean[entries.size()];
			rowIndexes = new int[entries.size()];
			rowIndexMap = new HashMap<Integer, Integer>(entries.size());

			// load the model from the entry set
			int maxId = 0;
			rowCount = 0;
			for (Object entry : entries)
			{
				Row row = (Row) entry;
				Boolean isSelected = (Boolean) row.getValue(7);
				if (isSelected != null && isSelected.booleanValue())
				{
					highlightedRows.add(Integer.valueOf(rowCount));
				}
				columnState.addRow(row, row.isExpanded().booleanValue());
				rows.add(row);
				maxId = Math.max(maxId, ((Integer) row.getValue(0)).intValue());
				visible[rowCount] = true;
				rowIndexes[rowCount] = rowCount;
				rowIndexMap.put(row.getId(), rowCount);
				maxLevel = Math.max(maxLevel, ((Integer) row.getValue(8)).intValue());
				rowCount++;
			}

			dirty = false;
		} catch (Exception e)
		{
			Logger.error(strings[0] + e.getMessage());
			e.printStackTrace();
			return;
		}

		if (!usePattern && null != toolbar)
		{
			// level (depth) filter populated to inform the user of current row depths
			JComboBox levelCombo = toolbar.getLevelCombo();
			levelCombo.removeAllItems();
			levelCombo.addItem(FilterToolBar.ANY_LEVEL);
			levelCombo.addItem(FilterToolBar.NONE_LEVEL);
			for (int i = 1; i <= maxLevel; i++)
			{
				levelCombo.addItem(String.valueOf(i));
			}

			// resources filter populated: uses only the label from the list for the time being
			LinkedList<?> list = null;
			try
			{
				list = AppState.current().getListItems();
			} catch (OutOfMemoryError e)
			{
				throw e;
			} catch (Exception e)
			{
				throw e;
			}
			LinkedList<String> listLabels = new LinkedList<String>();
			for (Iterator<?> iterator = list.iterator(); iterator.hasNext(); )
			{
				String label = ((ListItem) iterator.next()).getText();
				if (null != label && label.length() > 0)
				{
					listLabels.add(label);
				}
			}

			Collections.sort(listLabels);
			JComboBox resourcesCombo = toolbar.getResourceCombo();
			resourcesCombo.removeAllItems();
			resourcesCombo.addItem(FilterToolBar.ANY_RESOURCE);
			for (Iterator<String> iterator = listLabels.iterator(); iterator.hasNext(); )
			{
				resourcesCombo.addItem(iterator.next());
			}

			// names are added with the prefix
			for (Iterator<?> iterator = AppState.current().getNames().iterator(); iterator.hasNext(); )
			{
				String publisher = (String) iterator.next();
				resourcesCombo.addItem(prefix + publisher);
			}
		}
	}

	/**
	 * Forwards the filter state to the column state object and marks the model dirty.
	 *
	 * @param id    The filter specifier.
	 * @param value <code>true</code> if set, <code>false</code> otherwise.
	 */
	public void setFilter(String id, Boolean value)
	{
		columnState.setFilter(id, value.booleanValue());
		markDirty();
	}

	/**
	 * Determine if a row is visible given the row ID.
	 *
	 * @param id The row id.
	 * @return <code>true</code> if the row is visible.
	 */
	public boolean isRowVisible(Integer id)
	{
		int offset = indexOfRowId(id);
		return offset > -1 && offset < visible.length && visible[offset];
	}

	/**
	 * Find a row by its key.
	 *
	 * @return The row, or <code>null</code> if none has the key.
	 */
	public Row findRowByKey(String key)
	{
		for (Iterator<Row> iterator = rows.iterator(); iterator.hasNext(); )
		{
			Row row = iterator.next();
			if (key.equals(row.getKey()))
			{
				return row;
			}
		}
		return null;
	}

	/**
	 * Given an id, find the model row index.
	 *
	 * @param id The ID of the row.
	 * @return The model row index, or -1 if unknown.
	 */
	public int indexOfRowId(Integer id)
	{
		int index = -1;
		Integer value = rowIndexMap.get(id);
		if (null != value)
		{
			index = value.intValue();
		}
		return index;
	}

	/**
	 * Get the model row index for a visible row index.
	 *
	 * @param index The visible row index (negative values are treated as 0).
	 * @return The model row index.
	 */
	public int toViewIndex(int index)
	{
		if (index < 0)
		{
			index = 0;
		}
		if (dirty)
		{
			refreshVisibleRows();
		}
		return rowIndexes[index];
	}

	/**
	 * Get the <code>Row</code> given a model index.
	 *
	 * @param index The model index.
	 * @return The <code>Row</code> object.
	 */
	public Row getRow(int index)
	{
		return rows.elementAt(index);
	}

	/**
	 * Get the row id given a visible row index.
	 *
	 * @param index The row index to use.
	 * @return An id of a row, or 1 if none is found.
	 */
	public Integer getRowId(int index)
	{
		Integer id = 1;
		index = toViewIndex(index);
		if (rowIndexes.length > index)
		{
			Row row = rows.elementAt(index);
			if (row != null)
			{
				id = row.getId();
			}
		}
		return id;
	}

	/**
	 * Set the dirty flag and ask the table owner to redraw the table.
	 */
	private void markDirty()
	{
		dirty = true;
		if (null != owner)
		{
			owner.getView().setChanged(true);
		}
	}

	/**
	 * Clears the filters of the column state.
	 */
	public void clearFilters()
	{
		if (columnState != null)
		{
			columnState.clearAll();
			markDirty();
		}
	}

	/**
	 * Resets the filters of the column state.
	 */
	public void resetFilters()
	{
		if (columnState != null)
		{
			columnState.resetAll();
			markDirty();
		}
	}

	/**
	 * Hides a filter group in the column state.
	 */
	public void hideFilter(String id)
	{
		if (id != null)
		{
			columnState.hideGroup(id);
		}
		markDirty();
	}

	/**
	 * Sets the state of a filter group.
	 *
	 * @param id      The filter id (group).
	 * @param enabled <code>true</code> if filter is to be enabled, <code>false</code> otherwise.
	 */
	public void setFilterState(String id, boolean enabled)
	{
		if (id != null)
		{
			columnState.setGroupState(id, enabled);
		}
		markDirty();
	}

	/**
	 * Determine if a row is shown given the index
	 *
	 * @param index The model index to use.
	 * @return <code>true</code> if row is to be shown, <code>false otherwise</code>.
	 */
	public boolean isRowShown(int index)
	{
		Row row = getRow(index);
		String key = row.getKey();
		return !columnState.isHidden(key);
	}

	/**
	 * Tests whether a row is shown.
	 */
	public boolean isRowShownFor(Row row)
	{
		return isRowShown(indexOfRowId(row.getId()));
	}

	/**
	 * Determine if a row is pinned given a model index.
	 *
	 * @param index The model index to use.
	 * @return <code>true</code> if row is pinned, <code>false</code> otherwise.
	 */
	public boolean isRowPinned(int index)
	{
		Row row = getRow(index);
		String key = row.getKey();
		return columnState.isPinned(key);
	}

	/**
	 * The number of loaded rows, ignoring filters.
	 *
	 * @return The total number of rows.
	 */
	public int countRows()
	{
		return rows.size();
	}

	/**
	 * Tells the table owner that the column layout changed.
	 *
	 * @param e The <code>TableColumnModelEvent</code> object.
	 */
	public void columnMoved(TableColumnModelEvent e)
	{
		if (null != owner)
		{
			owner.setLayoutChanged(true);
		}
	}

	public void columnRemoved(TableColumnModelEvent e)
	{
	}

	public void columnAdded(TableColumnModelEvent e)
	{
	}

	public void columnSelectionChanged(ListSelectionEvent e)
	{
	}

	public void columnMarginChanged(ChangeEvent e)
	{
	}

	/**
	 * Get the child list (column 9) of a <code>Row</code>.
	 *
	 * @param index The model row index.
	 * @return The <code>ChildList</code> object (or <code>null</code> if missing).
	 */
	public ChildList getRowList(int index)
	{
		Row row = rows.elementAt(index);
		if (null != row)
		{
			return (ChildList) row.getValue(9);
		}
		return null;
	}

	/**
	 * Select the given row; logs a warning if it is not in the model.
	 */
	public void setSelected(Object object)
	{
		if (object instanceof Row)
		{
			Row row = (Row) object;
			int index = rows.indexOf(row);
			if (index > -1)
			{
				selectedRow = index;
				return;
			}
			Logger.warn(strings[14]);
		}
	}

	/**
	 * Set the selected row as a model index; negative values are ignored.
	 */
	public void setSelectedRow(int id)
	{
		if (id > -1)
		{
			selectedRow = id;
		}
	}

	/**
	 * Implied selected row.
	 *
	 * @return The row index.
	 */
	public int getSelectedRow()
	{
		return selectedRow;
	}

	/**
	 * Get the selected row, or <code>null</code> if none is selected.
	 */
	public Row getSelected()
	{
		Row row = null;
		if (selectedRow > -1)
		{
			row = rows.elementAt(selectedRow);
		}
		return row;
	}

	/**
	 * Move to the next visible row, staying on the last one at the end.
	 *
	 * @return The next <code>Row</code>.
	 */
	public Row nextRow()
	{
		int index = indexOfRow(selectedRow);
		if (index != -1)
		{
			index = index + 1;
			if (index < rowIndexes.length)
			{
				int offset = toViewIndex(index);
				setSelectedRow(offset);
			} else
			{
				index = index - 1;
			}

			return rows.elementAt(rowIndexes[index]);
		}
		setSelectedRow(++selectedRow);
		return rows.elementAt(selectedRow);
	}

	/**
	 * Move to the previous visible row, staying on the first one at the start.
	 *
	 * @return The previous <code>Row</code>.
	 */
	public Row previousRow()
	{
		int index = indexOfRow(selectedRow);
		if (index != -1)
		{
			if (--index > -1)
			{
				int offset = toViewIndex(index);
				setSelectedRow(offset);
			} else
			{
				index = index + 1;
			}

			return rows.elementAt(rowIndexes[index]);
		}
		setSelectedRow(Math.max(selectedRow - 1, 0));
		return rows.elementAt(selectedRow);
	}

	/**
	 * Always reports a selection.
	 *
	 * @return <code>true</code>.
	 */
	public boolean hasSelection()
	{
		return true;
	}

	/**
	 * Find the visible row index of a model row index.
	 *
	 * @param row The model row index.
	 * @return The visible row index (-1 if not found).
	 */
	public int indexOfRow(int row)
	{
		for (int i = 0; i < rowIndexes.length; i++)
		{
			if (row == rowIndexes[i])
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Find the visible row index of the selected row.
	 *
	 * @return The visible row index (-1 if not found).
	 */
	public int getSelectedViewIndex()
	{
		for (int i = 0; i < rowIndexes.length; i++)
		{
			if (selectedRow == rowIndexes[i])
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Asks for the raw row value.
	 *
	 * @return <code>Object</code> data value, NULL if missing
	 */
	public Object getValueOf(Row row, int columnIndex)
	{
		return row.getValue(columnIndex);
	}

	// The names the report actions and the grid of the 034 classes call these members by.
	public int getModelRow(int viewIndex)
	{
		return toViewIndex(viewIndex);
	}

	public int getRecordCount()
	{
		return countRows();
	}

	public DataRecord getRecord(int index)
	{
		return (DataRecord) getRow(index);
	}

	public String getKey(int index)
	{
		return getRowKey(index);
	}

	public boolean isPinned(int index)
	{
		return isRowPinned(index);
	}

	public void setVisible(String key, boolean visible)
	{
		setFilter(key, Boolean.valueOf(visible));
	}

	public void reset()
	{
		clearFilters();
	}

	/** Counts the rows shown again and tells the table. */
	public void rebuild()
	{
		if (null != columnState)
		{
			refreshVisibleRows();
		}
		fireTableDataChanged();
	}

	public boolean isHighlighted(int view)
	{
		if (highlightedRows != null)
		{
			return highlightedRows.contains(new Integer(view));
		}
		return false;
	}

	private static final String[] strings =
	{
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

	/*
	 * First decoding step: a single character is xored with 6.
	 */
	private static char[] decodeChars(String string)
	{
		char[] result = string.toCharArray();
		if (result.length < 2 && result.length != 0)
		{
			result[0] ^= 6;
		}
		return result;
	}

	/*
	 * Second decoding step: every character is xored with a repeating five-value mask.
	 */
	private static String decodeString(char[] data)
	{
		for (int i = 0; i < data.length; i++)
		{
			int mask;
			switch (i % 5)
			{
				case 0:
					mask = 28;
					break;
				case 1:
					mask = 5;
					break;
				case 2:
					mask = 16;
					break;
				case 3:
					mask = 63;
					break;
				default:
					mask = 6;
					break;
			}
			data[i] = (char) (data[i] ^ mask);
		}
		return new String(data).intern();
	}

}
