/*
 * Defines the model column indices of the resource usage grid, including the -1 pseudo-column used
 * to fetch a row's object, plus the localized titles. The constructor registers the name column's
 * type as resource names, which makes it navigable. getType looks the type up by the column's
 * localized title, so types are keyed by title and not by index.
 */
package com.brabeza.spv.gui.resourceusage;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.gui.SPVDefaultColumnData;

/*
 * Attributes of a single column in the resource usage grid.
 */
public class ResourceUsageGridColumnData extends SPVDefaultColumnData {
    /**
     * Not a displayed column; passing it to the grid model returns the row's resource or
     * assignment object.
     */
    public final static int OBJECT = -1;
    public final static int ID = 0;
    public final static int NAME = 1;
    public final static int WORK = 2;
    public final static int UNIQUE_ID = 3;

    public final static int MAX_COLUMN_INDEX = 4;

    public ResourceUsageGridColumnData( String title, int width, int alignment, int index ) {
        super(title, width, alignment, index);
        int colType;
        switch (index) {
            case OBJECT:
            case ID:
            case WORK:
                break;
            case NAME:
                // the name column is navigable
                colType = SPVDefaultColumnData.type_resource_names;
                putType(index, colType);
                break;
            case UNIQUE_ID:
                break;
        }
    }

    /**
     * Indexed by the column constants above; the grid also uses these titles as header values and
     * column identifiers.
     */
    public final static String[] COLUMN_NAMES = { SPVStrings.getString("COL_NAME_RES_ID"),
                                                 SPVStrings.getString("COL_NAME_RES_NAME"),
                                                 SPVStrings.getString("COL_NAME_RES_WORK"), };

    public static int getType( int columnIndex ) {
        return SPVDefaultColumnData.getType(COLUMN_NAMES[columnIndex]);
    }
}
