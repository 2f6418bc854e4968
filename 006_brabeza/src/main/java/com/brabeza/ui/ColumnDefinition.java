package com.brabeza.ui;

/**
 * A column of the resource sheet (DataTableModel): the model index, the width, the name and the
 * kind of value (0 text, 1 number, 2 cost). The name column leads to the resource's usage.
 */
public class ColumnDefinition {

    /** The names of the resource sheet columns, by model index. */
    public static final String[] columnNames = { Messages.localize("COL_NAME_ID"), Messages.localize("NAME"),
            Messages.localize("COL_NAME_RES_INITIALS"), Messages.localize("COL_NAME_RES_GROUP"),
            Messages.localize("COL_NAME_RES_MAX_UNITS"), Messages.localize("COL_NAME_RES_STANDARD_RATE"),
            Messages.localize("COL_NAME_RES_OVERTIME_RATE"), Messages.localize("COL_NAME_RES_COST_PER_USE"),
            Messages.localize("COL_NAME_RES_ACCRUE_AT"), Messages.localize("COL_NAME_WORK") };

    private static final int[] WIDTHS = { 40, 180, 60, 80, 70, 80, 80, 70, 80, 80 };
    private static final int[] TYPES = { 1, 0, 0, 0, 1, 2, 2, 2, 0, 1 };

    public final int modelIndex;
    public final int width;
    public final String name;
    public final int type;

    public ColumnDefinition(int modelIndex, int width, String name, int type) {
        this.modelIndex = modelIndex;
        this.width = width;
        this.name = name;
        this.type = type;
    }

    /** The definition of the resource sheet column with the given model index. */
    public static ColumnDefinition forColumn(int modelIndex) {
        int index = Math.max(0, Math.min(modelIndex, columnNames.length - 1));
        return new ColumnDefinition(index, WIDTHS[index], columnNames[index], TYPES[index]);
    }

    /** True for the column whose cells lead to the resource's usage. */
    public boolean isNavigable() {
        return 1 == modelIndex;
    }
}
