/*
 * Column descriptor that adds an arbitrary identifier object to the base title, width, alignment
 * and index.
 */
package com.brabeza.spv.gui;

public class UsageChartColumnData extends SPVDefaultColumnData
{

    public Object identifier = null;

    public UsageChartColumnData( String title, int width, int alignment, int index, Object identifier )
    {
        super( title, width, alignment, index );
        this.identifier = identifier;
    }

}
