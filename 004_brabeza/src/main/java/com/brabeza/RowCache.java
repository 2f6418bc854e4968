/*
 * Maps a packed row-and-column key to a TextStyle. fill writes a style for one row or for rows 0
 * to 219, and for one column or for every field reference id from AppDefaults. It also marks rows
 * in a static flag array that all instances share and that each new instance clears.
 */
package com.brabeza;

import java.util.HashMap;

public class RowCache extends HashMap<Long, TextStyle>
{
	private static boolean[] loadedFlags = new boolean[220];
	
	public RowCache()
	{
		super(220, 0.6f);
		
		setAllLoaded(false);
	}

	private Long toKey(long rowNumber, long columnId)
	{
		// The row goes into the high 32 bits, so row 3 and column 7 give 12884901895.
		return (rowNumber << 32) + columnId;
	}
	
	@Override
	public TextStyle put(Long key, TextStyle value)
	{
		return super.put(key, value);
	}

	/*
	 * stores the style for the given row and column in the backing map;
	 * a row of -1 means every row, a column of -1 means every field column
	 */
	void fill(int rowNumber, int column, TextStyle style, AppDefaults appDefaults)
	{
		int key = column;

		if (rowNumber == -1)
		{
			setAllLoaded(true);
			for (int i = 0; i < 220; ++i)
			{
				if (column == -1)
				{
					for (FieldReference ref : appDefaults.getFieldReferences())
					{
						key = ref.getId();
		        		put(toKey(i, key), style);
		        	}
				}
				else
					put(toKey(i, key), style);
			}
		}
		else
		{
			// rowNumber indexes the 220 flags, so it must lie between 0 and 219.
			loadedFlags[rowNumber] = true;
			if (column == -1)
			{
				for (FieldReference ref : appDefaults.getFieldReferences())
				{
					key = ref.getId();
					put(toKey(rowNumber, key), style);
				}
			}
			else
				put(toKey(rowNumber, key), style);
		}
	}
	
	private void setAllLoaded(boolean value)
	{
		for (int i = 0; i < loadedFlags.length; ++i)
			loadedFlags[i] = value;
	}
	
	TextStyle lookup(int rowNumber, Integer column)
	{
		TextStyle style = null;
		Long k = toKey(rowNumber, column);
		if (null != k)
			style = get(k);
		return style; 
	}
}
