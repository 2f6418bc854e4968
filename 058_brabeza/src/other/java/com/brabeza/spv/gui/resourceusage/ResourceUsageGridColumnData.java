/*
 * Defines the model column indexes of the resource usage grid, including the pseudo-index OBJECT
 * (-1) that returns a row's underlying object, together with their localized titles. COLUMN_NAMES
 * is indexed by ID, NAME and WORK. Column types are looked up by title, and the constructor
 * registers type 4 for the name column.
 */
package com.brabeza.spv.gui.resourceusage;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.gui.SPVDefaultColumnData;

public class ResourceUsageGridColumnData extends SPVDefaultColumnData
{
    public final static int OBJECT = -1;
    public final static int ID = 0;
    public final static int NAME = 1;
    public final static int WORK = 2;
    public final static int UNIQUE_ID = 3;

    public final static int MAX_COLUMN_INDEX = 4;

    public ResourceUsageGridColumnData(String title, int width, int alignment, int index)
    {
        super(title, width, alignment, index);

        switch (index)
        {
            case NAME:
                putType(index, 4);
                break;

        }
    }

    public final static String[] COLUMN_NAMES =
            {
                    SPVStrings.getString("COL_NAME_RES_ID"),
                    SPVStrings.getString("COL_NAME_RES_NAME"),
                    SPVStrings.getString("COL_NAME_RES_WORK")
            };

    public static int getType(int index)
    {
        // An index outside COLUMN_NAMES, such as OBJECT or UNIQUE_ID, throws
        // ArrayIndexOutOfBoundsException.
        String title = COLUMN_NAMES[index];
        return SPVDefaultColumnData.getType(title);
    }

}
