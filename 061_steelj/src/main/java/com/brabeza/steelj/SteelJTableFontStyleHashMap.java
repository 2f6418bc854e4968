package com.brabeza.steelj;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Maps a packed (column, task id) key to a font style and keeps a dirty flag for each SteelJ
 * column.
 */
public class SteelJTableFontStyleHashMap extends HashMap
{
	/**
	 * Key layout: column in the upper 32 bits, task id in the lower 32. For example, column 3 and
	 * id 7 give (3 << 32) + 7 = 12884901895.
	 */
	private static final long TO_SHIFT = 32;

	/**
	 * Static, so every map shares the dirty flags, and constructing any map clears all of them.
	 */
	private static boolean[] arrayDirtyColumns = null;

	static
	{
		arrayDirtyColumns = new boolean[ SteelJColumn.COLUMN_COUNT ];
	}

	public SteelJTableFontStyleHashMap()
	{
		super( SteelJColumn.COLUMN_COUNT, (float)0.60 );
		setAllColumnsDirty( false );
	}

	private Long createColumnIDHash( long columnKey, long uniqueID )
	{
		// A negative uniqueID borrows from the column bits, so ids are expected to be
		// non-negative.
		return new Long( ( columnKey << TO_SHIFT ) + uniqueID );
	}

	public int extractId ( Long keyValue )
	{
		// The int cast keeps the low 32 bits, which hold the task id.
		return (int)(keyValue & 0xFFFFFFFF);
	}

	public int extractColumn ( Long keyValue )
	{
		// For example, 12884901895 >> 32 = 3.
		return (int)(keyValue >> TO_SHIFT);
	}

	//untyped puts are rejected
	public Object put ( Object key, Object value )
	{
		// Prints a message and stores nothing; callers must use put(int, int,
		// SteelJTableFontStyle).
		System.err.println("Cannot call put(Object, Object) on SteelJTableFontStyleHashMap!\nKey must be a Long " +
			"and value must be a SteelJTableFontStyle");
		
		return null;
	}

	private Object put ( Long key, SteelJTableFontStyle fontStyle )
	{
		return super.put( key, fontStyle );
	}

	/**
	 * A column of -1 means all columns; any other column must be a SteelJ column id. A taskID of
	 * -1 means every task of the file.
	 */
	void put ( int column, int taskID, SteelJTableFontStyle fontStyle, SteelJFile steeljFile )
	{
		if ( column == -1 ) //apply the font style to all columns (thats what -1 means)
		{
			setAllColumnsDirty( true );
			for ( int	columnTypeIndex = 0; columnTypeIndex < SteelJColumn.COLUMN_COUNT; columnTypeIndex++ )
			{
				if ( taskID == -1 )  // -1 means that all tasks get this color
				{
					//get all the unique IDs for the tasks
					LinkedList listTasks = steeljFile.getAllTasks();
					for ( int taskIndex = 0;  taskIndex < listTasks.size(); taskIndex++ )
					{
						SteelJTask task = (SteelJTask)listTasks.get(taskIndex);
						put( createColumnIDHash((long)columnTypeIndex, (long)task.getUniqueId().intValue()), 
							fontStyle );
					}
				}
				else
				{
					Long columnIDHash = createColumnIDHash( (long)columnTypeIndex, (long)taskID );
					// Only the all-columns, single-task path keeps an existing entry for an
					// explicit style; every other path overwrites.
					if ( true == fontStyle.isAutomatic() )
						put( columnIDHash, fontStyle );  //always put the "automatic" font color
					else
					{
						if ( !containsKey( columnIDHash ) )
							put( columnIDHash, fontStyle ); //only put the "user set" font color if the table entry is empty
					}
				}
			}
		}
		else
		{
			arrayDirtyColumns[ column ] = true;
			if ( taskID == -1 )  // -1 means that all tasks get this color
			{
				//get all the unique IDs for the tasks
				LinkedList listTasks = steeljFile.getAllTasks();
				for ( int taskIndex = 0;  taskIndex < listTasks.size(); taskIndex++ )
				{
					SteelJTask task = (SteelJTask)listTasks.get(taskIndex);
					put( createColumnIDHash((long)column, (long)task.getUniqueId().intValue()), 
						fontStyle );
				}
			}
			else
				put( createColumnIDHash((long)column, (long)taskID), 
					 fontStyle );
		}
	}
	
	private void setAllColumnsDirty( boolean isDirty )
	{
		for ( int index = 0;  index < arrayDirtyColumns.length; index++ )
			arrayDirtyColumns[ index ] = isDirty;
	}

	public boolean isColumnDirty( int column )
	{
		// column must be a SteelJ column id.
		return arrayDirtyColumns[column];
	}

	/**
	 * taskID must be non-null because it is unboxed.
	 */
	SteelJTableFontStyle getFontStyle( int columnID, Integer taskID )
	{
		Long columnIDHashTmp = createColumnIDHash( (long)columnID, taskID.intValue() );
		if ( null != columnIDHashTmp )
			return (SteelJTableFontStyle)get( columnIDHashTmp );
		else return null;
	}

}
