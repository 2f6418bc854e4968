/*
 * Column data that also carries an arbitrary identifier object alongside the inherited title,
 * width, alignment and index.
 */
package com.brabeza.spv.gui;

public class UsageChartColumnData extends SPVDefaultColumnData
{
    public Object identifier = null;

    //Constructor
    public UsageChartColumnData(String title, int width, int alignment, int index, Object id)
    {
        super(title, width, alignment, index);
        identifier = id;
    }
}
