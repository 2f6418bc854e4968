/*
 * Holds a column's title, width, alignment and index, and keeps a class-wide title-to-type map
 * that putType fills and getType reads. Width doubles as visibility, and a column type decides
 * whether its cells are navigable.
 */
package com.brabeza.spv.gui;

import java.util.HashMap;

import javax.swing.SwingConstants;

public class SPVDefaultColumnData 
{
	public static final int DEFAULT_COLUMN_WIDTH = 60;
	public static final int DEFAULT_COLUMN_ALIGNMENT = SwingConstants.RIGHT;
	
	public static final int type_none = 0;
	public static final int type_task = 1;
	public static final int type_date = 2;
	public static final int type_cost = 3;
	public static final int type_resource_names = 4;
	public static final int type_indicators = 5;
	public static final int type_hyperlink = 6;
	public static final int type_duration = 7;
	
	public String  m_title;
	public int     m_width;
	public int     m_alignment;
	public int     m_index;	
	
	/**
	 * Shared by every instance and subclass and keyed by title, so columns with the same title
	 * share one type, with the last put winning.
	 */
	protected static HashMap<String, Integer> mapData = new HashMap<String, Integer>();
	
	public SPVDefaultColumnData(String title, int width, int alignment, int index)
	{
		m_title = title;
		m_width = width;
		m_alignment = alignment;
		m_index = index;
	}
	
	/**
	 * Get column type.
	 */
	public static int getType(String title)
	{
		Integer nType = mapData.get(title);
		
		if (null != nType)
		{
			return nType.intValue();
		}
		
		// Titles never put, including null, fall back to type_none.
		return type_none;
	}
	
	protected void putType(int index, int type)
	{
		mapData.put(m_title, type);
	}
	
	
	/**
	 * Is this column visible (width > 0)?
	 */
	public boolean isVisible()
	{
		return (m_width > 0);
	}
	
	/**
	 * Is the given column type one that should be navigable?
	 */
	public static boolean isColumnTypeNavigable(int columnType)
    {
	    // Only resource names, task, date and hyperlink are navigable; cost, duration, indicators
	    // and none are not.
	    switch (columnType)
	    {
	    	case type_resource_names:
	    	case type_task:
	    	case type_date:
	    	case type_hyperlink:
              return true;
            
           default: return false;
	    }
    }
}
