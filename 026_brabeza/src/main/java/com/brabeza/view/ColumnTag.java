package com.brabeza.view;

/** A column of the task usage grid: its title, width, alignment and index. */
public class ColumnTag extends PropertyType {

    public final String name;
    public final int width;
    public final int alignment;
    public final int index;

    public ColumnTag(String name, int width, int alignment, int index) {
        super(name, width, alignment, index);
        this.name = name;
        this.width = width;
        this.alignment = alignment;
        this.index = index;
    }
}
