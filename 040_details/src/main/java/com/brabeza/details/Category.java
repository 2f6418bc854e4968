package com.brabeza.details;

/**
 * A view of the details version's window by its number (the view numbers of the main program's
 * SPVFrame: 0 Gantt, 1 resource sheet, 2 resource usage, 3 task usage ...).
 */
public class Category {

    private final int index;

    public Category(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
