/*
 * Describes one table column by title, width, alignment and index, and keeps a class-wide map from
 * column title to type code that all instances share. putType stores the type under the column's
 * own title, and getType reads it back, returning type_none for titles never stored.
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

    public String m_title;
    public int m_width;
    public int m_alignment;
    public int m_index;

    /**
     * Static, so a type stored by one column is visible through every instance and through
     * getType.
     */
    protected static HashMap<String, Integer> mapData = new HashMap<String, Integer>();

    public SPVDefaultColumnData( String title, int width, int alignment, int index )
    {
        m_title = title;
        m_width = width;
        m_alignment = alignment;
        m_index = index;
    }

    public static int getType( String key )
    {
        Integer res = mapData.get( key );

        if (null != res)
            return res;

        return type_none;
    }

    protected void putType( int index, int type )
    {
        mapData.put( m_title, type );
    }

    /**
     * A width of zero or less hides the column.
     */
    public boolean isVisible()
    {
        return m_width > 0;
    }

    /**
     * Only task, date, resource-name and hyperlink columns count as navigable; every other type
     * code returns false.
     */
    public static boolean isColumnTypeNavigable( final int columnAttribute )
    {
        switch (columnAttribute)
        {
            case SPVDefaultColumnData.type_task:
            case SPVDefaultColumnData.type_date:
            case SPVDefaultColumnData.type_resource_names:
            case SPVDefaultColumnData.type_hyperlink:
                return true;

            default:
                return false;
        }
    }
}
