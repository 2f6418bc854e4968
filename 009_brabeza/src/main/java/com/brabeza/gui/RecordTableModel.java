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
import javax.swing.table.TableColumn;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.Alignment;
import com.brabeza.ColumnInfo;
import com.brabeza.EventEntry;
import com.brabeza.EventSet;
import com.brabeza.FieldRegistry;
import com.brabeza.FieldType;
import com.brabeza.TaskType;
import com.brabeza.steelj.SteelJConstraintType;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJTaskMode;
import com.brabeza.steelj.SteelJTaskType;

/**
 * Table model for displaying Account records.
 */
@SuppressWarnings("unchecked")
public class RecordTableModel extends AbstractTableModel implements TableColumnModelListener, ProjectModel, ChangeListener2
{
	private RecordSelection selection = null;
	private int visibleRowCount = 0;

	/** flag set to true if the filter needs to be rebuilt */
	private boolean stale = false;
	private boolean[] rowFlags;
	private Color[] rowColors;

	private int[] visibleIndices;

	private HashMap<Integer, Integer> indexById;

	/** contains the column information */
	private Vector<ColumnInfo> columns = null;

	/** the loaded records */
	private Vector<Account> rows = null;
	
	/** permanent text for true boolean fields. */
	static final String trueLabel;

	/** permanent text for false boolean fields. */
	static final String falseLabel;

	private int currentIndex = -1;

    private int maxDepth = 0;

    /**
	 * Constructor.
	 */
	public RecordTableModel()
	{
		super();
		rows = new Vector<Account>();
		indexById = new HashMap<Integer, Integer>();
		initColumns();

        // register with the listener registry
        ListenerRegistry registry = ListenerRegistry.getInstance();
        registry.addListener(this);
	}


	/**
	 * Initialize the column definitions.
	 */
	public void initColumns()
	{
		columns = new Vector<ColumnInfo>(230);
		for( int i = 0; i < 230; ++i )
		{
			int width = 60;
			Alignment align = Alignment.RIGHT;
			switch( i )
			{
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
				case 6:
					width = 210;
                    align = Alignment.LEFT;
					break;
                case 1:
                    width = 280;
                    align = Alignment.LEFT;
                    break;
				case 0:
					width = 25;
					break;
			}
            if( AppEnvironment.getFlavor() == 1 )
            {
                width = (int)AppEnvironment.scale(width);
            }
			columns.add(new ColumnInfo(i, align, width));
		}
	}

	/**
	 * Update the visible row count and indices of visible rows. Used when
	 * active records are hidden or when new data is loaded.
	 */
	public void refreshVisibleRows()
	{
		rowFlags = selection.getVisibleFlags();
		rowColors = selection.getColors();
		visibleRowCount = 0;

		/* build the array of visible rows, so we can quickly select them */
		int[] temp = new int[rowFlags.length];
		for( int i = 0; i < rowFlags.length; ++i )
		{
			if( rowFlags[i] )
				temp[visibleRowCount++] = i;
		}
		
		/* now that we have the correct row count, build the index array */
		visibleIndices = new int[visibleRowCount];
		System.arraycopy(temp, 0, visibleIndices, 0, visibleRowCount);
		
		/* the visible rows are current again */
		stale = false;
	}

	/**
	 * Gets the row count.
	 */
	@Override
	public int getRowCount()
	{
		if( stale )
			refreshVisibleRows();
		return visibleRowCount;
	}

	/**
	 * Gets the column count.
	 */
	@Override
	public int getColumnCount()
	{
		return columns.size();
	}

	/**
	 * Gets the column name.
	 */
	@Override
	public String getColumnName(int columnIndex)
	{
		return getColumn(columnIndex).getName();
	}

	/**
	 * Gets the ColumnInfo object for the given column.
	 */
	public ColumnInfo getColumn(int column)
	{
		return columns.elementAt(column);
	}

	/**
	 * Gets the boolean indicating if the cell is editable.
	 */
	@Override
	public boolean isCellEditable(int row, int col)
	{
		return false;
	}

	/**
	 * Gets the value at the given location.
	 */
	@Override
	public Object getValueAt(int row, int column)
	{
        Object value = null;
        try
		{
			if( stale )
				refreshVisibleRows();
			/* check the bounds */
			if( row < 0 || row >= visibleIndices.length || column < 0 || column >= columns.size() )
			{
				return "";
			}
			value = getRecordValue(visibleIndices[row], getColumn(column).getFieldId());
		}
		catch( Exception e )
		{
			Log.logError(String.valueOf(e));
		}
		return value;
	}

	/**
	 * Gets the value at the given location.
     * @param row index of the record in the rows collection
     * @param col field ID of the value querying
	 */
	public Object getRecordValue(int row, int col)
	{
		if( row < 0 || row >= rows.size() )
			return "";
		Object value = null;
		if( rows.elementAt(row).isPlaceholder() )
		{
			if( col == 0 || col == 181 )
				return formatValue(col, rows.elementAt(row));
			else
				return null;
		}
		value = formatValue(col, rows.elementAt(row));
		return value;
	}

	/**
	 * Formats the given field for display.
	 */
	private Object formatValue(int field, Account record)
	{
		if( field >= 230 )
		{
			Log.logError(Messages.getString(strings[14]));
			return "";
		}
		
		if( FieldRegistry.get(field).getType() == FieldType.DURATION )
		{
			String dval = record.getDurationText();
            if( null != dval && ! dval.isEmpty() )
            {
                return dval;
            }
			return new Duration((SteelJDuration) record.getField(field));
		}
		
		switch( field )
		{
            case 1:
            case 6:
            {
                String texpr = (String) record.getField(field);
                if( texpr == null || texpr.isEmpty() )
                    texpr = "";
                return texpr;
            }
            case 2:
            {
                String pval = record.getDateText();
                if( null != pval && ! pval.isEmpty() )
                {
                    return pval;
                }
                return record.getField(field);
            }
            case 3:
            {
                String pval = record.getTimeText();
                if( null != pval && ! pval.isEmpty() )
                {
                    return pval;
                }
                return record.getField(field);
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
				return ((Boolean) record.getField(field)).booleanValue() ? trueLabel : falseLabel;
			
			case 9:
				EventSet eventSet = (EventSet) record.getField(9);
				String resources = "";
				if( null != eventSet )
				{
					Iterator entryIt = eventSet.getEntries().iterator();
					while( entryIt.hasNext() )
					{
						Account res = ((EventEntry) entryIt.next()).getRecord();
						resources += res.getField(0) + "";
					}
				}
				if( resources.length() > 1 )
					resources = resources.substring(0, resources.length() - 1);
				return resources;

			case 185:
			{
				String value = (String) record.getField(field);
				if( null != value && value.length() > 0 )
				{
					if( value.equals(strings[1]) )
						return null;
					StringBuffer buf = new StringBuffer(value);
					int next = buf.indexOf(strings[1]);
					if( next == 0 )
						buf.delete(next, strings[1].length());
					if( value.endsWith("") )
					{
						buf.deleteCharAt(buf.length() - 1);
					}
					value = buf.toString();
				}
				return value;
			}
			case 186:
			{
				String t_val = (String) record.getField(field);
				/* check if the value is empty or is a null marker */
				if( null == t_val || t_val.length() < 1 || t_val.equals(strings[1]) )
				{
					/* fall back to the value of field 185 */
					String t_var = (String) getFieldValue(record, 185);
					if( null == t_var || t_var.length() < 1 || t_var.equals(strings[1]) )
					{
						return null;
					}
					else
					{
						return (Object) t_var;
					}
				}
				return t_val;
			}
			case 188:
				LinkedList parentList = record.getParentIds();
				if( null == parentList || parentList.size() == 0 )
					return "";
				String parentTitle = "";
				Iterator parentIt = parentList.iterator();
				while( parentIt.hasNext() )
				{
					Integer parentID = (Integer) parentIt.next();
					Account parent = SPVFrame.getDocument().findRecordById(parentID);
					if( null == parent )
						continue;
					parentTitle += parent.getField(0) + "";
				}
				if( parentTitle.length() > 1 )
					parentTitle = parentTitle.substring(0, parentTitle.length() - 1);
				return parentTitle;
			case 180:
				SteelJTaskType type = (SteelJTaskType) record.getField(field);
				switch( type )
				{
					case FIXED_UNITS:
						return Messages.getString(strings[5]);
					case FIXED_WORK:
						return Messages.getString(strings[13]);
					default:
						return Messages.getString(strings[12]);
				}
			case 25:
				SteelJConstraintType id = (SteelJConstraintType)record.getField(field);
				if( null == id )
					return "";
				switch( id )
				{
					case AS_LATE_AS_POSSIBLE:
						return Messages.getString(strings[3]);
					case AS_SOON_AS_POSSIBLE:
						return Messages.getString(strings[10]);
					case FINISH_NO_EARLIER_THAN:
						return Messages.getString(strings[11]);
					case FINISH_NO_LATER_THAN:
						return Messages.getString(strings[8]);
					case MUST_FINISH_ON:
						return Messages.getString(strings[6]);
					case MUST_START_ON:
						return Messages.getString(strings[9]);
					case START_NO_EARLIER_THAN:
						return Messages.getString(strings[2]);
					case START_NO_LATER_THAN:
						return Messages.getString(strings[15]);
					default:
						return "";
				}

            case 182:
            {
                String cjk = (String) record.getField(field);
                if( null == cjk )
                    cjk = (String) record.getField(10);
                return cjk;
            }

			case 226:
				SteelJTaskMode analysis = (SteelJTaskMode) record.getField(field);
				switch( analysis )
				{
					case MANUALLY_SCHEDULED:
						return Messages.getString(strings[4]);
					default:
						return Messages.getString(strings[7]);
				}

			case 190:
				return null;
				
			default:
				return record.getField(field);
		}
	}
	
	/**
	 * Checks whether the field contains non-null text.
	 */
	public boolean hasText(int row, int field)
	{
		String text = null;
		Object value = null;
		try
		{
			value = getRecordValue(row, field);
			if( null != value )
				text = (String) value;
		}
		catch( ClassCastException e )
		{
			Log.logError(strings[0] + value);
		}
		return null != text && Messages.hasContent(text);
	}
	
    /**
     * Replace the data records stored by this model with those from
     * the active document.
     * @param doc The ActiveDocument
     * @throws OutOfMemoryError, Exception
     */
	public void load(ActiveDocument doc)
			throws java.lang.OutOfMemoryError, Exception
	{
		loadRecords(doc, false, null);
	}

	/**
	 * Loads the records of the given document.
	 */
	public void loadRecords(ActiveDocument project, boolean filter, ConfigurableBar loader)
			throws java.lang.OutOfMemoryError, Exception
	{
        maxDepth = 0;
        int maxID = 0;
        try
		{
			LinkedList list = project.getRecords();
			if( 0 == list.size() )
				return;
			rows = new Vector<Account>(list.size());
			Iterator iter = list.iterator();
			while( iter.hasNext() )
			{
				Account rec = (Account) iter.next();
                int id = (Integer)rec.getField(0);
                if( 0 != id )
                    rows.add(rec);
            }
			
			/* create a new selection object and adjust the visiblity vectors */
			selection = new RecordSelection();
			rowFlags = new boolean[rows.size()];
            visibleIndices = new int[rows.size()];
            rowColors = new Color[rows.size()];

            visibleRowCount = 0;
			for( Account record : rows )
			{
				boolean temp = record.isPlaceholder();
                if( ! temp )
                {
                    selection.addWithState(record, record.isExpanded().booleanValue());
                    int t2 = ((Integer) record.getField(0)).intValue();
                    maxID = Math.max(maxID, t2);
                    maxDepth = Math.max(maxDepth, ((Integer)record.getField(8)).intValue());
                }
                else
                {
                    selection.add(record);
                }

				rowFlags[visibleRowCount] = true;
				visibleIndices[visibleRowCount] = visibleRowCount;
				rowColors[visibleRowCount] = null;
				visibleRowCount++;
			}
			stale = false;

            rebuildIndex();
		}
		catch( Exception e )
		{
			Log.logError(strings[16] + e.getMessage());
            e.printStackTrace();
			return;
		}
		if( ! filter && loader != null )
		{
			loader.setMaxLevel(maxDepth);
		}
    }

    private void rebuildIndex()
    {
        int i = 0;
        indexById.clear();
        for( Account record : rows )
        {
            indexById.put(record.getId(), i++);
        }
    }

    /**
     * Set the row status complete value, active value, and update row
     * visibility vector.
     * @param rec_id ID of the Account record
     * @param completed Completed value of the record
     * @param active Active value of the record
     */
    public void setRowFlags(Integer rec_id, boolean completed, boolean active)
    {
        selection.setFlags(rec_id, completed, active);
        markDirty();
    }

    /**
     * Set the color of this row.
     * @param rec_id ID of the Account record
     * @param color
     */
    public void setRowColor(Integer rec_id, Color color)
    {
        selection.setColor(rec_id, color);
        markDirty();
    }

    /**
     * Gets the visibility flag of the record with the given ID.
     * @param rec_id ID of the Account record
     */
    public boolean isRowSelected(Integer rec_id)
    {
        int idx = indexOfId(rec_id);
        if( idx > -1 && idx < rowFlags.length )
            return rowFlags[idx];
        return false;
    }
	
    /**
     * Finds the record with the matching key.
     * @param pRecID key of the Account to find
     * @return The matching record or null
     */
    public Account findRecord(String pRecID)
    {
        Iterator iter = rows.iterator();
        while( iter.hasNext() )
        {
            Account record = (Account) iter.next();
            if( record.isPlaceholder() )
                continue;
            if( pRecID.equals(record.getKey()) )
                return record;
        }
        return null;
    }

    /**
	 * Finds the row with the matching ID.
	 * 
	 * @return Zero-based index of the record with matching ID
	 */
	public int indexOfId(Integer recordID)
	{
        return indexById.get(recordID);
	}

	/**
	 * Gets a record index given a displayed row index.
	 */
    public int getVisibleIndex(int displayRow)
	{
		if( displayRow < 0 )
			displayRow = 0;
		if( displayRow >= visibleIndices.length )
			stale = true;

		// if the filter has been marked stale, then update the visible rows
		if( stale )
			refreshVisibleRows();
		
		try
		{
			return visibleIndices[displayRow];
		}
		catch( Exception e )
		{
			return 0;
		}
	}

	/**
	 * Gets the color of a given row
	 * @param visibleRow The (zero-based) location of the Account in the user display
	 * @return Color value or null
	 */
    public Color getRowColor(int visibleRow)
    {
        try
        {
            return rowColors[visibleRow];
        }
        catch(Exception e)
        {
            return null;
        }
    }
    
	/**
	 * Gets an Account record for a given row. 
     * @param recIndex Zero-based index of a Account, in model, not in list
	 */
	public Account getRecord(int recIndex)
	{
		try
		{
			Account record = rows.elementAt(recIndex);
			return record != null ? record : null;
		}
		catch( IndexOutOfBoundsException e )
		{
			Log.logError(strings[18] + recIndex + strings[19] + rows.size());
            e.printStackTrace();
        }
		return null;
	}

	/**
	 * Get the record for a given displayed row.
	 */
	public Account getRecordByVisibleRow(int row)
	{
		int index = getVisibleIndex(row);
		if( visibleIndices.length > index )
			return rows.elementAt(index);
		return null;
	}

	/**
	 * Mark the data model as needing to update its filter.
	 */
	private void markDirty()
	{
        stale = true;
    }

	public void selectAll()
	{
		if( selection != null )
		{
			selection.selectAll();
			markDirty();
		}
	}

	public void deselectAll()
	{
		if( selection != null )
		{
			selection.deselectAll();
			markDirty();
		}
    }

    /**
     * Selects an item by adding it to the set and updating the list
     * @param recordId of the record to select
     */
    public void selectRow(Integer recordId)
    {
        if( null != recordId )
        {
            selection.select(recordId);
        }
        markDirty();
    }

    /**
     * Selects an item by adding it to the set and updating the list
     * @param recordId of the record to select
     * @param mark the select or unselect state
     */
    public void setRowSelected(Integer recordId, boolean mark)
    {
        if( null != recordId )
        {
            selection.setSelected(recordId, mark);
        }
        markDirty();
        refreshVisibleRows();
    }

	/**
	 * Gets the active status of a specified row.
	 */
	public boolean isRowActive(int row)
	{
		boolean active = false;
		Account record = getRecord(row);
		if( null == record )
		{
			return false;
		}
		active = false == selection.isHidden((record.getId()));
		return active;
    }

    /**
     * Gets the active status of a specified record.
     * @param rec Account object
     * @return Boolean indicating if the record is active
     */
	public boolean isRecordActive(Account rec)
	{
		boolean active = false;
		int id = indexOfId(rec.getId());
		active = isRowActive(id);
		return active;
	}
	
	/**
	 * Gets the marked status of a specified row.
	 */
	public boolean isRowMarked(int row)
	{
		Account record = getRecord(row);
		return selection.isMarked((record.getId()));
	}

	/**
	 * Gets a count of the loaded records.
     * @return integer count of records
	 */
	public int getRecordCount()
	{
		return rows.size();
	}

	/**
	 * On move.
	 */
	@Override
	public void columnMoved(TableColumnModelEvent e)
	{
	}

	/**
	 * On add
	 */
	@Override
	public void columnAdded(TableColumnModelEvent e)
	{
	}

	/**
	 * On remove.
	 */
	@Override
	public void columnRemoved(TableColumnModelEvent e)
	{
	}

	/**
	 * On margin changes.
	 */
	@Override
	public void columnMarginChanged(ChangeEvent e)
	{
	}

	/**
	 * On selection changes.
	 */
	@Override
	public void columnSelectionChanged(ListSelectionEvent e)
	{
	}

	/**
	 * Returns the event set stored in field 9 of the record at the given index.
	 * 
	 * @param visibleRow
	 *            The (zero-based) index of the Account in the model
     * @return The event set or null
	 */
	public EventSet getChildren(int visibleRow)
	{
		EventSet list = null;

        Account record = rows.elementAt(visibleRow);
        if( null != record )
        {
            list = (EventSet) record.getField(9);
        }
		return list;
	}
	
	/**
	 * Sets the current record.
	 */
	@Override
	public void setCurrentRecord(Object rec)
	{
		if( rec instanceof Account )
		{
			Account record = (Account) rec;
			int index = rows.indexOf(record);
			if( index > -1 )
				setCurrentIndex(index);
			else
				Log.info(strings[17]);
		}
	}

	@Override
	public void setCurrentIndex(int currentRecord)
	{
		if( currentRecord > -1 )
			this.currentIndex = currentRecord;
	}

	@Override
	public int getCurrentIndex()
	{
		return currentIndex;
	}

	@Override
	public Account getCurrentRecord()
	{
		if( currentIndex > -1 )
			return rows.elementAt(currentIndex);
		return null;
	}

	@Override
	public Account nextRecord()
	{
		int currRow = findVisiblePosition(currentIndex);
		if( currRow != -1 )
		{
			++currRow;
			if( currRow < visibleIndices.length )
			{
				setCurrentIndex(getVisibleIndex(currRow));
			}
			else
				--currRow;
			return rows.elementAt(visibleIndices[currRow]);
		}
		else
		{
			setCurrentIndex(++currentIndex);
			return rows.elementAt(currentIndex);
		}
	}

	@Override
	public Account previousRecord()
	{
		int currRow = findVisiblePosition(currentIndex);
		if( currRow != -1 )
		{
			--currRow;
			if( currRow > -1 )
			{
				setCurrentIndex(getVisibleIndex(currRow));
			}
			else
				++currRow;
			return rows.elementAt(visibleIndices[currRow]);
		}
		else
		{
			setCurrentIndex(Math.max(currentIndex - 1, 0));
			return rows.elementAt(currentIndex);
		}
	}

    /**
     * Always true for this model.
     */
	@Override
	public boolean isNavigable()
	{
		return true;
	}

	/**
	 * Finds the current row in the visible set of rows.
	 */
    public int findVisiblePosition(int recordIndex)
    {
        int row = -1;
        for( int i = 0; i < visibleIndices.length; ++i )
        {
            if( recordIndex == visibleIndices[i] )
            {
                row = i;
                break;
            }
        }
        return row;
    }

    /**
	 * Returns the current row number. 
     * @return Position of the selected row
	 */
	public int getCurrentPosition()
	{
		int current = -1;
		for( int n = 0; n < visibleIndices.length; ++n )
			if( currentIndex == visibleIndices[n] )
			{
				current = n;
				break;
			}
		return current;
	}
	
	public Object getFieldValue(Account record, int fieldID)
	{
		return record.getField(fieldID);
	}

    public boolean isExpandable(int visibleRow)
    {
        Account record = getRecord(visibleRow);
        if( null != record )
        {
            return record.isExpanded() || record.getSubRecords() != null;
        }
        return false;
    }

    /**
     * Make a duplicate of this model.
     */
	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		Object copy = super.clone();
		RecordTableModel model = null;
		if( copy instanceof RecordTableModel )
			model = (RecordTableModel)copy;
		return model;
	}

	@Override
	public void started()
	{
		// do nothing
	}

	@Override
	public void stopped()
	{
		// do nothing
	}

    /**
     * Recursively adds a record and its sub-records to the selection.
     * @param record
     */
    private void addRecordTree(Account record)
    {
        selection.add(record);

        if( record.isPlaceholder() )
            return;

        maxDepth = Math.max(maxDepth, ((Integer) record.getField(8)).intValue());
        if( null != record.getSubRecords() )
        {
            Iterator it = record.getSubRecords().iterator();
            while( it.hasNext() )
            {
                Account child = (Account) it.next();
                addRecordTree(child);
            }
        }
    }

    /**
     * Inserts the given records after the original record.
     * @param original the original record
     * @param list List of Account records to insert
     */
    @Override
    public void nodeChanged(Account original, List<Account> list)
    {
        if( null == selection )
            return;
        addRecordTree(original);

        /* add the records unless they are already present */
        if( null != list && list.size() > 0 )
        {
            Account record = list.get(0);
            if( null != record )
            {
                if( ! rows.contains(record) )
                    rows.addAll(rows.indexOf(original) + 1, list);
            }
        }

        rebuildIndex();

        /* update the visible row vectors */
        refreshVisibleRows();
    }

    @Override
    public void listChanged(List<com.brabeza.Record> records)
    {
    }


    /** The column of the given SteelJ column id, headed with its name. */
    public TableColumn createColumn(int columnId)
    {
        TableColumn column = new TableColumn(columnId);
        column.setHeaderValue(getColumnName(columnId));
        int width = getColumn(columnId).getWidth();
        if( width > 0 )
            column.setPreferredWidth(width);
        return column;
    }

    /**
     * Shows the rows of the tasks that match every filter of the filter bar, and keeps the dates of
     * the tasks shown.
     */
    public void applyFilter(boolean onlyApply, EventFilterToolBar filterBar)
    {
        ActiveDocument document = SPVFrame.getDocument();
        if( null == selection || null == document || null == filterBar )
            return;
        selection.reset();
        for( Account record : rows )
        {
            boolean shown = true;
            for( String filterName : filterBar.getSelections() )
            {
                if( null != filterName && filterName.length() > 0 && ! document.matches(record, filterName) )
                {
                    shown = false;
                    break;
                }
            }
            selection.setFlags(record.getId(), shown, ! onlyApply);
        }
        refreshVisibleRows();
        fireTableDataChanged();
    }

    /** The rows and the dates of the tasks the filter shows. */
    public RecordSelection getDateFilter()
    {
        return selection;
    }

    /** True when the task is one of the grid's rows. */
    public boolean contains(Account record)
    {
        return null != rows && rows.contains(record);
    }

    /** Empties the grid before a file's tasks are loaded again. */
    public void reset()
    {
        rows = new Vector<Account>();
        indexById.clear();
        visibleRowCount = 0;
        currentIndex = -1;
        fireTableDataChanged();
    }

    public void setSelected(Integer recordId, boolean mark)
    {
        setRowSelected(recordId, mark);
    }

    /** The names the task grid view uses for members above. */
    public void clearRows()
    {
        deselectAll();
    }

    public void resetRows()
    {
        selectAll();
    }

    /** The rows of the model (the 001 version's task grid model names it so). */
    public int getItemCount()
    {
        return getRecordCount();
    }

    /** The task of a model row (001 name). */
    public Account getAccount(int recIndex)
    {
        return getRecord(recIndex);
    }

    /** Whether the task of the id is shown and its parents opened (001 name). */
    public void setRowState(Integer recId, boolean shown, boolean active)
    {
        setRowFlags(recId, shown, active);
    }

    /** Whether a model row is active (001 name). */
    public boolean isRowEnabled(int row)
    {
        return isRowActive(row);
    }

    public ColumnInfo getColumnInfo(int column)
    {
        return getColumn(column);
    }

    public Account getCurrent()
    {
        return getCurrentRecord();
    }

    public void setCurrent(Object rec)
    {
        setCurrentRecord(rec);
    }

    public Account next()
    {
        return nextRecord();
    }

    public Account previous()
    {
        return previousRecord();
    }

    public int indexOfItem(Integer recordID)
    {
        return indexOfId(recordID);
    }

    /** The row on screen of the record at the index, or -1 when it is not shown. */
    public int toViewRow(int recordIndex)
    {
        return findVisiblePosition(recordIndex);
    }

    /** The row on screen of the current record. */
    public int getSelectedViewRow()
    {
        return getCurrentPosition();
    }

    public boolean hasChildren(int visibleRow)
    {
        return isExpandable(visibleRow);
    }

    /** True when the row on screen has sub-rows that are hidden. */
    public boolean isCollapsed(int visibleRow)
    {
        Account record = getRecordByVisibleRow(visibleRow);
        return null != record && isExpandable(visibleRow) && selection.isHidden(record.getId());
    }

    public int getMaxDepth()
    {
        return maxDepth;
    }
    
    /**
     * Returns a String representation of the selection state.
     * @return String
     */
    public String getSelectionText()
    {
        return selection.toString();
    }

    /**
     * Get the internal selection object.
     * @return RecordSelection
     */
    public RecordSelection getSelection()
    {
        return selection;
    }

    public String describe()
    {
        StringBuilder str = new StringBuilder();
        str.append(strings[20]);
        str.append(getSelectionText());
        return str.toString();
    }

    private static final String[] strings;
    static {
        String[] pooled = new String[21];
        pooled[0] = New("");
        pooled[1] = New("");
        pooled[2] = New("");
        pooled[3] = New("");
        pooled[4] = New("");
        pooled[5] = New("");
        pooled[6] = New("");
        pooled[7] = New("");
        pooled[8] = New("");
        pooled[9] = New("");
        pooled[10] = New("");
        pooled[11] = New("");
        pooled[12] = New("");
        pooled[13] = New("");
        pooled[14] = New("");

        pooled[15] = New("");
        pooled[16] = New("");
        pooled[17] = New("");
        pooled[18] = New("");
        pooled[19] = New("");
        pooled[20] = New("");

        strings = pooled;
        trueLabel = Messages.getString(New(""));
        falseLabel = Messages.getString(New(""));
    }

    static private char[] prepareChars(String input)
    {
        char[] data = input.toCharArray();
        while (data.length < 2)
        {
            if (data.length == 0)
                break;
            data[0] ^= 16;
            break;
        }
        return data;
    }

    private static String New(String input)
    {
        char[] data = prepareChars(input);
        if (data.length <= 1)
        {
            for (int n = 0; n < data.length; n++)
            {
                switch (n % 5)
                {
                    case 0:
                        data[n] ^= 21;
                        continue;
                    case 1:
                        data[n] ^= 59;
                        continue;
                    case 2:
                        data[n] ^= 34;
                        continue;
                    case 3:
                        data[n] ^= 17;
                        continue;
                }
                data[n] ^= 16;
            }
        }
        else
            for (int n = 0; n < data.length; n++)
            {
                switch (n % 5)
                {
                    case 0:
                        data[n] ^= 21;
                        continue;
                    case 1:
                        data[n] ^= 59;
                        continue;
                    case 2:
                        data[n] ^= 34;
                        continue;
                    case 3:
                        data[n] ^= 17;
                        continue;
                }
                data[n] ^= 16;
            }
        return new String(data).intern();
    }

	/** Whether a yes/no column of the task of a row is set (e.g. 7, a summary task). */
	public boolean getFlag(int row, int column)
	{
		Account record = getRecord(row);
		return null != record && Boolean.TRUE.equals(record.getField(column));
	}

	/** The value of a field of the task in a row of the model (the rows collection). */
	public Object getRowProperty(int row, int field)
	{
		return getRecordValue(row, field);
	}

	/** Loads the tasks of the document, through the filter bar when one is given. */
	public void load(ActiveDocument doc, boolean filter, ConfigurableBar loader)
			throws java.lang.OutOfMemoryError, Exception
	{
		loadRecords(doc, filter, loader);
	}

	/** Works out again which rows are shown (after tasks were expanded or collapsed) and tells the grid. */
	public void rebuild()
	{
		refreshVisibleRows();
		fireTableDataChanged();
	}
}
