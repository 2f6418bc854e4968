package com.brabeza.ui;

/**
 * A view of the 070 main window: the {@link ResultView} of the 067/070 windows under 070's
 * names, its view number given as its panel type.
 */
public interface TabPanel extends ResultView {

    int getPanelType();

    @Override
    default int getIndex() {
        return getPanelType();
    }
}
