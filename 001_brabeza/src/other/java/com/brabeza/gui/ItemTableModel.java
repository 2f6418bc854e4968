package com.brabeza.gui;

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

// class to serve as model for Item objects
public class ItemTableModel extends AbstractTableModel implements TableColumnModelListener, CurrentItemHolder, DataListener
{
	static final String trueText = Messages.lookup(decode(""));
	static final String falseText = Messages.lookup(decode(""));

	// selection Status of all Items
	private ItemSelection selection = null;

	private Vector<com.brabeza.Account> rows = null;
	private int rowCount = 0;
	private boolean dirty = false;
	private boolean[] selectedFlags;
	private Color[] rowColors;
	private int[] visibleRows;
	private HashMap<Integer, Integer> rowIndexById;

	// Vector of ColumnSpec objects representing the columns in the view
	private Vector<com.brabeza.ColumnSpec> columns = null;
	private int selectedRow = -1;
	private int maxDepth = 0;
	
	public ItemTableModel()
	{
		super();
		rows = new Vector<com.brabeza.Account>();
		rowIndexById = new HashMap<Integer, Integer>();
		initColumns();
		DataEventDispatcher.getInstance().addListener(this);
	}
	
	/**
	 * initialize the columns.
	 *
	 */
	public void initColumns()
	{
		columns = new Vector<com.brabeza.ColumnSpec>(230);
		for (int i = 0; i < 230; ++i)
		{
			int width = 60;
			com.brabeza.Alignment alignment = com.brabeza.Alignment.RIGHT;
			
			switch (i)
			{
			case 0: width = 25; break;
			case 1: width = 280; alignment = com.brabeza.Alignment.LEFT; break;
			case 6: width = 210; alignment = com.brabeza.Alignment.LEFT; break;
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
			case 184: width = 150; alignment = com.brabeza.Alignment.LEFT; break;
			default:
				break;
			}
			
			if (Utilities.getLaunchMode() == 1)
			{	// scale the width in this launch mode
				width = (int) Utilities.scaleValue((float) width);
			}
			columns.add(new com.brabeza.ColumnSpec(i, alignment, width));
		}
	}
	
	/**
	 * Rebuild the visible rows from the selection flags and colors held by the selection.
	 *
	 */
	public void refreshVisibleRows()
	{
		this.selectedFlags = selection.getSelectedFlags();
		this.rowColors = selection.getRowColors();
		int[] newVisible = new int[selectedFlags.length]; // will overshoot expecations
		int index = 0;
		for (int i = 0; i < selectedFlags.length; ++i)
		{
			if (selectedFlags[i])
			{
				newVisible[index++] = i;
			}
		}
		rowCount = index;
		this.visibleRows = new int[rowCount];
		System.arraycopy(newVisible, 0, this.visibleRows, 0, this.rowCount);
		dirty = false;
	}

	/**
	 * return the row count
	 */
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
	public String getColumnName(int col)
	{
		return getColumn(col).getName();
	}

	// convenience method returning the column spec
	public com.brabeza.ColumnSpec getColumn(int col)
	{
		return columns.elementAt(col);
	}
	
	@Override
	public boolean isCellEditable(int row, int col)
	{
		return false;
	}

	@Override
	public Object getValueAt(int row, int col)
	{	
		Object data = null;

		try
		{
			if (dirty)
				refreshVisibleRows();

			if (row < 0 || row >= visibleRows.length || col < 0 || col >= columns.size())
			{
				return "";	// guard against error to avoid crash.
			}
			data = getCellValue(visibleRows[row], getColumn(col).getFieldId());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return data;
	}

	public Object getCellValue(int row, int col)
	{
		if (row < 0 || row >= rows.size())
		{
			return "";
		}
		
		Object value = null;
	
		// placeholder rows only show columns 0 and 181
		if (rows.elementAt(row).isPlaceholder())
		{
			if (col == 0 || col == 181)
			{
				value = formatValue(col, rows.elementAt(row));
			}
		}
		else
		{
			value = formatValue(col, rows.elementAt(row));
		}		
	return value;
	}
	
	
	private Object formatValue(int col, com.brabeza.Account row)
	{
		if (col >= 230)
		{
			ErrorReporter.logError(Messages.lookup(encodedStrings[18]));
			return "";
		}
		
		Object value = null;
		String temp = null;

		if (com.brabeza.ColumnDef.forField(col).getKind() == com.brabeza.ColumnKind.DURATION)
		{
			temp = row.getDurationText();
            if (temp != null && !temp.isEmpty())
            {
                return temp;
            }
            else
            {	// for duration columns, create object from the list item
                return new TimeSpan((com.brabeza.DurationValue) row.getField(col));
            }
		}
		
		switch (col)
		{
		case 1:
		case 6:
			temp = (String) row.getField(col);
            if (temp == null || temp == "")
            {
                temp = "";	// null must be converted to empty string to appear as empty in tree
            }
            value = temp; 
			break;
					
		case 2:
			temp = row.getStartText();
            if (temp != null && !temp.isEmpty())
            {
                value = temp;
            }
            else
            {
                value = row.getField(col);
            }
			break;
		case 3:
			temp = row.getEndText();
            if (temp != null && !temp.isEmpty())
            {
                value = temp;
            }
            else
            {
                value = row.getField(col);
            }
			break;
			// boolean column types				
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
			Boolean b = (Boolean) row.getField(col);
			value = b.booleanValue() ? trueText : falseText;
			break;
					 
		case 9:
			com.brabeza.ChildList children = (com.brabeza.ChildList) row.getField(9);
			String childNames = "";
			if (null != children)
			{
				Iterator it = children.getEntries().iterator();
				while (it.hasNext())
				{
					com.brabeza.Account child = ((com.brabeza.ChildEntry) it.next()).getItem();
					childNames += child.getField(0) + "";
				}
			}
			// remove the trailing separator
			if (childNames.length() > 1)
				childNames = childNames.substring(0, childNames.length() - 1);
			value = childNames;
			break;

		case 25:
			com.brabeza.Status status = (com.brabeza.Status)row.getField(col);
			if (null == status)
				value = "";
			else
			{
				switch (status)
				{
					case STATUS_UNASSIGNED: value = Messages.lookup(encodedStrings[19]); break;
					case STATUS_ON_TIME: value = Messages.lookup(encodedStrings[7]); break;
					case STATUS_LATE_ALAP: value = Messages.lookup(encodedStrings[10]); break;
					case STATUS_LATE: value = Messages.lookup(encodedStrings[11]); break;
					case STATUS_LATE2: value = Messages.lookup(encodedStrings[14]); break;
					case STATUS_UNSCHEDULED: value = Messages.lookup(encodedStrings[8]); break;
					case STATUS_LATE_COMPLETED: value = Messages.lookup(encodedStrings[12]); break;
					case STATUS_VARIANCE: value = Messages.lookup(encodedStrings[15]); break;
					default : value = ""; break; 
				}
			}
			break;
		case 226:
			com.brabeza.Kind kind = (com.brabeza.Kind)row.getField(col);
			switch (kind)
			{
			case KIND_TASK: value = Messages.lookup(encodedStrings[20]); break;
			default: value = Messages.lookup(encodedStrings[6]); break;
			}
			break;
			
		case 180:
			com.brabeza.Direction alertType = (com.brabeza.Direction)row.getField(col);
			switch (alertType)
			{
			case DIRECTION_OUT: value = Messages.lookup(encodedStrings[16]); break;
			case DIRECTION_IN: value = Messages.lookup(encodedStrings[13]); break;
			default : value = Messages.lookup(encodedStrings[17]); break;
			}		
				
			break;
			
		case 182:
			String text = (String) row.getField(col);
			if (null == text) {
				text = (String) row.getField(10);				
			}
			value = text;
			break;
			
		case 190:
			value = null;
			break;				
			
		case 188:
			String entityNames = "";
			LinkedList<Integer> links = row.getLinkIds();
			if (null == links || links.size() == 0)
				value = entityNames;
			else
			{
				Iterator<Integer> it = links.iterator();
				Integer id;
				while (it.hasNext())
				{
					id = it.next();
					com.brabeza.Account targetEntity = SPVFrame.getItemStore().getItem(id);
					if (null != targetEntity)
					{
						entityNames += targetEntity.getField(0)+"";
					}
				}
				// remove the trailing separator
				if (entityNames.length() > 1)
					entityNames = entityNames.substring(0, entityNames.length() - 1);
				value = entityNames;
			}
			break;
		case 186:
			text = (String)row.getField(col);
			if (null == text || text.length() < 1 || text.equals(encodedStrings[9]))
			{
				String fallback = (String) getValue(row, 185);
				if (null == fallback || 0 == fallback.length() || fallback.equals(encodedStrings[9]) ) 
					value = null;
				else
					value = fallback;
			}
			else
			{
				value = text;	
			}
	
			
			break;				
			
		case 185:
			text = (String)row.getField(col);
			if (null != text && text.length() > 0)
			{
				if (text.equals(encodedStrings[9]))
					return null;
				
				// strip off the marker at the start
				StringBuffer sb = new StringBuffer(text);
				int start = sb.indexOf(encodedStrings[9]);
				if (start == 0)
				{
					sb.delete(start, encodedStrings[9].length());
				}
				// strip off the trailing character
				if (text.endsWith(""))
				{
					sb.deleteCharAt(sb.length() -1);
				}
				value = sb.toString();
			}
			else
			{
				value = text;
			}
			break;	

		default:
			value = row.getField(col);				
		}
		
		return value;
	}
	
	/**
	 * Return true if the cell value is text that Messages accepts as affirmative
	 * @param id
	 * @param col the field id (column number)
	 * @return
	 */
	public boolean hasText(int id, int col)
	{
		String text = null;
		Object value = null;
		try
		{
			value = getCellValue(id, col);

			if (value != null)
				text = (String) value;
		}
		catch (ClassCastException e)
		{
			ErrorReporter.logError(encodedStrings[2] + value);
		}
		return (null != text && Messages.isAffirmative(text));
	}

	public void loadItems(com.brabeza.ConfigData configData) throws OutOfMemoryError, Exception
	{
		loadItemsAndNotify(configData, false, null);
	}
	
	/**
	 * 
	 * @param configData
	 * @param suppressNotify if true, the listener is not told about the new maximum depth
	 * @param listener
	 * @throws OutOfMemoryError
	 * @throws Exception
	 */
	public void loadItemsAndNotify(com.brabeza.ConfigData configData, boolean suppressNotify, FilterListener listener) throws OutOfMemoryError, Exception
	{	
		maxDepth = 0;	// reset 
		try
		{	// initialize the arrays to be exactly large enough 
			LinkedList<com.brabeza.Account> list = configData.getItems();
			if (0 == list.size())
				return;
			
			rows = new Vector<com.brabeza.Account>(list.size());
			Iterator<com.brabeza.Account> it = list.iterator();
			int id = 0;
			while (it.hasNext())
			{
				com.brabeza.Account group = it.next();
				id = (Integer) group.getField(0);
				if (id != 0)
				{	// items with id 0 are skipped
					rows.add(group);
				}
			}
			selection = new ItemSelection();

			selectedFlags = new boolean[rows.size()];
			visibleRows = new int[rows.size()];
			rowColors = new Color[rows.size()];
			
			Iterator<com.brabeza.Account> itt = rows.iterator();
			int count = 0;
			int maxId = 0;
			maxDepth = 0;	// reset
			while (itt.hasNext())	// iterate through the detail items
			{
				com.brabeza.Account so = itt.next();
				if (!so.isPlaceholder())
				{	
					selection.addItem(so, so.hasChildren().booleanValue());
					maxId = Math.max(maxId, ((Integer) so.getField(0)).intValue());
					maxDepth = Math.max(maxDepth, ((Integer) so.getField(8)).intValue());
				}
				else
				{
					selection.include(so);
				}
				selectedFlags[count] = true;
				visibleRows[count] = count;
				rowColors[count] = null;
				++count;
			}
			rowCount = rows.size();
			
			dirty = false;
			rebuildIndex();
		}
		catch (Exception e)
		{
			ErrorReporter.logError(encodedStrings[5] + e.getMessage());
			e.printStackTrace();
			return;
		}
		if (!suppressNotify)
		{
			if (null != listener)
				listener.maxDepthChanged(maxDepth);
		}
	}
	
	// scan the items and save a mapping of their ids to their positions
	private void rebuildIndex()
	{
		int count = 0;
		com.brabeza.Account so;
		rowIndexById.clear();
		Iterator<com.brabeza.Account> it = rows.iterator();	// iterate through the detail items
		while (it.hasNext())	
		{
			so = it.next();
			rowIndexById.put(so.getId(), count++);
		}
	}

	public void setRowState(Integer id, boolean checked, boolean enabled)
	{
		selection.setState(id, checked, enabled);
		markDirty();
	}

	public void setRowColor(Integer id, Color color)
	{
		selection.setColor(id, color);
		markDirty();
	}

	public boolean isSelected(Integer id)
	{
		int index = indexOfId(id);
		return index > -1 && index < selectedFlags.length && selectedFlags[index];
	}

	public com.brabeza.Account findByName(String name)
	{
        Iterator<com.brabeza.Account> it = rows.iterator();
        while (it.hasNext())
        {
            com.brabeza.Account row = it.next();
            if (row.isPlaceholder())
                continue;
            if (name.equals(row.getName()))
                return row;
        }
		return null;
	}
	
	// position of the item with the given id in the rows
	public int indexOfId(Integer id)
	{
		return rowIndexById.get(id).intValue();
	}

	/**
	 * The visible rows array contains the data indices of the visible rows. This method
	 * translates row indices into data indices
	 * 
	 * @param dataIndex
	 * @return
	 */
	public int toDataIndex(int dataIndex)
	{
		if (dataIndex < 0)
			dataIndex = 0;
		if (dataIndex >= visibleRows.length)
			dirty = true;
		if (dirty)
			refreshVisibleRows();
		try
		{
			return visibleRows[dataIndex];
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	public Color getRowColor(int id)
	{
		try
		{
			return rowColors[id];
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Fetch the Item so at the model row.
	 */
	public com.brabeza.Account getRow(int row)
	{
	    try {
	        com.brabeza.Account result = rows.elementAt(row);
	        return (result != null) ? result: null;
	    } catch (IndexOutOfBoundsException ex) {
	    	ErrorReporter.logError(encodedStrings[1]+row+encodedStrings[0]+rows.size());
	    	ex.printStackTrace();
	        return null;
	    }
	}

	/**
	 * Fetch the Item so at the row. The row is in view space
	 */
	public com.brabeza.Account getVisibleRow(int row)
	{
		int i = toDataIndex(row);
    
		com.brabeza.Account result = null; 
		if (rows.size() > i)
			result = rows.elementAt(i);

		return result;
	}
	
	// This method sets the dirty flag, so that it will rebuild the visible rows the next time that they are
	// requested.
	private void markDirty()
	{
		dirty = true;
	}

	// Select all rows
	public void selectAll()
	{
		if (selection == null)
			return;

		selection.selectAll();
		markDirty();
	}

	public void deselectAll()
	{
		if (selection == null)
			return;

		selection.deselectAll();
		markDirty();
	}
	
	/**
	 * Toggle the selection of the specified item
	 * @param id
	 */
	public void toggleRow(Integer id)
	{
		if (id != null)
			selection.toggle(id);
		markDirty();
	}
	
	public void setRowSelected(Integer id, boolean isChecked)
	{
		if (id != null)
			selection.setSelected(id, isChecked);
		markDirty();
		refreshVisibleRows(); 	//flush cached values so appropriate rows are reported as active
	}
	
	public boolean isRowEnabled(int modelrow)
	{
		com.brabeza.Account so = getRow(modelrow);
		if (so == null)
			return false;
		
		return !selection.isDisabled(so.getId());
	}
	
	public boolean isEntryEnabled(com.brabeza.Account so)
	{
		return isRowEnabled(indexOfId(so.getId()));
	}
	
	public boolean isRowChecked(int modelRow)
	{
		com.brabeza.Account so = getRow(modelRow);
		return selection.isChecked(so.getId());
	}

	public int getItemCount()
	{
		return rows.size();
	}

	@Override
	public void columnAdded(TableColumnModelEvent e)
	{}

	@Override
	public void columnRemoved(TableColumnModelEvent e)
	{}

	@Override
	public void columnSelectionChanged(ListSelectionEvent e)
	{}

	@Override
	public void columnMarginChanged(ChangeEvent e)
	{}

	@Override
	public void columnMoved(TableColumnModelEvent e)
	{}

	/**
	 * return the sub items for the item at the specified row
	 * 
	 * @param row
	 * @return ChildList of items
	 */
	public com.brabeza.ChildList getSubItems(int row)
	{
		com.brabeza.Account superItem = rows.elementAt(row);
		if (null != superItem)
		{
			return (com.brabeza.ChildList) superItem.getField(9);
		}
		return null;
	}

	@Override
	public void setCurrentItem(Object item)
	{
		if (item instanceof com.brabeza.Account)
		{
			com.brabeza.Account so = (com.brabeza.Account) item;
			int index = rows.indexOf(so);
			if (index > -1)
			{
				selectedRow = index;
			}
			else
			{
				ErrorReporter.logWarning(encodedStrings[4]);
			}
		}
	}
	
	@Override
	public void setCurrentIndex(int index)
	{
		if (index > -1)
			selectedRow = index;
	}
	
	@Override
	public int getCurrentIndex()
	{
		return selectedRow;
	}

	@Override
	public com.brabeza.Account getCurrentItem()
	{
		com.brabeza.Account currentItem = null;
		if (selectedRow > -1 )
		{
			currentItem =  rows.elementAt(selectedRow);
		}
		return currentItem;
	}

	@Override
	public com.brabeza.Account nextItem()
	{
		com.brabeza.Account nextItem = null;
		int index = visibleIndexOf(selectedRow);
		if ( index != -1)
		{
			++index;
			if (index < visibleRows.length)
			{
				setCurrentIndex(toDataIndex(index));
			}
			else
			{
				--index;
			}
			
			nextItem = rows.elementAt(visibleRows[index]);
		}
		else
		{
			setCurrentIndex(Math.min(selectedRow + 1, rows.size() - 1));
			nextItem = rows.elementAt(selectedRow);
		}

		return nextItem;
	}

	@Override
	public com.brabeza.Account previousItem()
	{
		com.brabeza.Account previousItem = null;
		int index = visibleIndexOf(selectedRow);
		if ( index != -1)
		{
			--index;
			if (index > -1)
			{
				setCurrentIndex(toDataIndex(index));
			}
			else
			{
				++index;
			}
			previousItem = rows.elementAt(visibleRows[index]);
		}
		else
		{
			setCurrentIndex(Math.max(selectedRow - 1, 0));
			previousItem = rows.elementAt(selectedRow);
		}
		return previousItem;
	}

	@Override
	public boolean isNavigable()
	{
		return true;
	}
	
	/**
	 * given a modeler row index, return its index in the visible rows[] array
	 * @param dindex model row index
	 * @return
	 */
	public int visibleIndexOf(int dindex)
	{
		for (int i = 0; i < visibleRows.length; i++)
		{
			if (dindex == visibleRows[i])
			{
				return (int) i;
			}
		}
		return -1;
	}	
	
	public int currentVisibleIndex()
	{
		for (int i = 0; i < visibleRows.length; i++)
		{
			if (selectedRow == visibleRows[i])
			{
				return (int) i;
			}
		}
		return -1;
	}
	
	public Object getValue(com.brabeza.Account row, int col)
	{
		return row.getField(col);
	}

	public boolean isExpandable(int row)
	{
		com.brabeza.Account so = getRow(row);
		if (so != null)
		{
			return so.hasChildren() || so.getChildren() != null;
		}
		return false;
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		Object ret = super.clone();
		ItemTableModel m = null;
		if (ret instanceof ItemTableModel)
		{
			m = (ItemTableModel) ret;
		}
		return m;
	}
	
	// nothing to do
	@Override
	public void onRefresh()
	{
	}
	
	// nothing to do
	@Override
	public void onReset()
	{
	}
	
	/**
	 * add the item and its sub items to the selection, tracking the maximum depth
	 * @param group
	 */
	private void markSubtree(com.brabeza.Account group)
	{
		selection.include(group);
		if (group.isPlaceholder())
			return;
		
		maxDepth = Math.max(maxDepth, ((Integer) group.getField(8)).intValue());
		if (group.getChildren() != null)
		{
			Iterator<com.brabeza.Account> it = group.getChildren().iterator();
			while (it.hasNext())
			{
				markSubtree(it.next());
			}
		}

	}

	/**
	 * update our contents to include the specified list of items as the subitems of theParent
	 * @param theParent
	 * @param members
	 */
	@Override
	public void insertChildren(com.brabeza.Account theParent, List<com.brabeza.Account> members)
	{
		if (selection == null)
			return;
		
		markSubtree(theParent);		
		if (null != members && members.size() > 0)
		{
			com.brabeza.Account g = members.get(0);
			// make sure we don't produce duplicates
			if (g != null && !rows.contains(g))
			{
				// insert the members right after their parent
				int pos = rows.indexOf(theParent);
				rows.addAll(pos+1, members);
			}
		}
		rebuildIndex();
		refreshVisibleRows();
	}
	
	/**
	 * events passed to this may affect items in the list
	 * @param events
	 */	
	@Override
	public void onItemsChanged(List<com.brabeza.ItemEvent> events)
	{}
	
	public int getMaxDepth()
	{
		return maxDepth;
	}
	
	/**
	 * Returns the string form of the current selection
	 * @return the string prepresentation
 	 */
	public String getSelectionString()
	{
		return selection.toString();
	}
	
	/**
	 * returns the ItemSelection that holds these selections
	 * @return
	 */
	public ItemSelection getSelection()
	{
		return selection;
	}
	
	
	/**
	 * describes the snapshot (selection etc.) currently held by this model
	 */
	public String describe()
	{
		StringBuilder sb = new StringBuilder(encodedStrings[3])
		.append(getSelectionString());
		
		return sb.toString();
	}
	
	private static final String[] encodedStrings = {
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
	};
	
	private static String decode(String text) {
		return xorDecodeString(xorDecodeChars(text));
	}
	
	private static char[] xorDecodeChars(String text) {
		char[] buffer = text.toCharArray();
		// a single character gets an extra key
		if (buffer.length == 1)
			buffer[0] ^= 0x4a;
		return buffer;
	}
	
	private static String xorDecodeString(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			final char c = chars[i];
			final int key;
			switch (i % 5) {
			case 0:
				key = 0x11;
				break;
			case 1:
				key = 0x39;
				break;
			case 2:
				key = 0x2a;
				break;
			case 3:
				key = 0x56;
				break;
			default:
				key = 0x4a;
				break;
			}
			chars[i] = (char) (c ^ key);
		}
		return new String(chars).intern();
	}

}
