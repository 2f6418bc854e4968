package com.brabeza.spv;

import com.brabeza.CalendarEntry;

import javax.swing.JToolBar;

/**
 * A view with a current item that other panels follow and step through (as gui.HasActiveTask):
 * the item and its row index, the next (primary) and previous (secondary) item, and whether the
 * view offers stepping at all. Its filter bar tells it when it has been selected.
 */
public interface Selectable {

    CalendarEntry getCurrentItem();

    void setCurrentItem(CalendarEntry item);

    /** The row index of the current item. */
    int getSelection();

    void setSelection(int index);

    /** The item after the current one, which becomes current. */
    CalendarEntry getPrimaryItem();

    /** The item before the current one, which becomes current. */
    CalendarEntry getSecondaryItem();

    boolean canNavigate();

    void setSelected(boolean selected, JToolBar filterBar);
}
