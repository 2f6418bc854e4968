package com.brabeza.ui;

import com.brabeza.FilterModel;
import com.brabeza.UpdateEvent;

/**
 * A view of the 070 main window: the {@link ResultView} of the 067/070 windows under 070's
 * names, its view number given as its panel type; an update redraws it.
 */
public interface TabPanel extends ResultView {

    int getPanelType();

    void refresh();

    @Override
    default int getIndex() {
        return getPanelType();
    }

    @Override
    default void refresh(UpdateEvent event) {
        refresh();
    }

    /** A 070 panel reports no selected entry (as the 067 usage view does). */
    @Override
    default FilterModel getFilter() {
        return null;
    }
}
