/*
 * Defines the resource sheet's ten columns: fixed model indices 0 to 9, their localized titles in
 * the same order, and a per-column type that marks which column is navigable.
 */
package com.brabeza.spv.gui.resourcesheet;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.gui.SPVDefaultColumnData;

/**
 * The class contains resource-sheet-specific information about the columns.
 */
public class ResourceSheetColumnData extends SPVDefaultColumnData
{

    /**
     * These are model column numbers; the model's getValueAt switch, loadAllColumns and the order
     * of COLUMN_NAMES all rely on them.
     */
    public static final int ID = 0;

    public static final int NAME = 1;

    public static final int INITIALS = 2;

    public static final int GROUP = 3;

    public static final int MAX_UNITS = 4;

    public static final int STANDARD_RATE = 5;

    public static final int OVERTIME_RATE = 6;

    public static final int COST_PER_USE = 7;

    public static final int ACCRUE_AT = 8;

    public static final int CODE = 9;

    /**
     * A column count rather than a valid index: loops over it run from 0 to 9.
     */
    public static final int MAX_COLUMN_INDEX = 10;

    /**
     * Titles are fetched through SPVStrings once, when the class loads, in the same order as the
     * index constants.
     */
    public static final String[] COLUMN_NAMES = new String[]{
            SPVStrings.getString("COL_NAME_RES_ID"),
            SPVStrings.getString("COL_NAME_RES_NAME"),
            SPVStrings.getString("COL_NAME_RES_INITIALS"),
            SPVStrings.getString("COL_NAME_RES_GROUP"),
            SPVStrings.getString("COL_NAME_RES_MAX_UNITS"),
            SPVStrings.getString("COL_NAME_RES_STANDARD_RATE"),
            SPVStrings.getString("COL_NAME_RES_OVERTIME_RATE"),
            SPVStrings.getString("COL_NAME_RES_COST_PER_USE"),
            SPVStrings.getString("COL_NAME_RES_ACCRUE_AT"),
            SPVStrings.getString("COL_NAME_RES_CODE")
    };

    public ResourceSheetColumnData(String title, int width, int alignment, int index)
    {
        super(title, width, alignment, index);
        // Only the name column registers a type here, type_resource_names; no other column
        // registers one in this constructor.
        switch (index)
        {
            case NAME:
                // the name column is navigable
                putType(index, SPVDefaultColumnData.type_resource_names);
            default:
                break;
        }
    }

    public static int getType(int i)
    {
        // Looks the type up in the base class by column title, so i must be 0 to 9 or the array
        // access throws.
        return SPVDefaultColumnData.getType(COLUMN_NAMES[i]);
    }
}
