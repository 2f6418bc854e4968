package com.brabeza.shadow;

import com.brabeza.ShadowItem;

/**
 * A grid whose rows can be stepped through (as the main program's HasActiveTask): the selected
 * row and its task, and the next and previous task, which become the selected one.
 */
public interface ItemSelector {

    void setSelectedItem(Object item);

    void setSelectedRow(int row);

    int getSelectedRow();

    ShadowItem getSelectedValue();

    ShadowItem selectNext();

    ShadowItem selectPrevious();

    /** Whether the rows can be stepped through. */
    boolean isSelectable();
}
