package com.brabeza.ui;

import com.brabeza.steelj.SteelJViewColumn;

/**
 * A column of a layout of the 008 version as its grid's renderer reads it: the title, width and
 * alignment (a SwingConstants value) of the layout's column.
 */
public class TableColumn2 {

    public final String title;
    public final int width;
    public final int alignment;
    public final int index;

    public TableColumn2(SteelJViewColumn column, int index) {
        this.title = column.getTitle();
        this.width = column.getWidth();
        this.alignment = column.getAlign().getJLableAlign();
        this.index = index;
    }
}
