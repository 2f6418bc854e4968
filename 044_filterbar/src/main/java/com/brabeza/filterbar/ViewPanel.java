package com.brabeza.filterbar;

import javax.swing.JComponent;

/**
 * A panel of the window's detail area: built once, shown by priority, filled from a view model
 * and told which task is selected.
 */
public interface ViewPanel {

    void createBox();

    int getPriority();

    JComponent getComponent();

    void bindModel(ViewModel model);

    void onRecordSelected(Callback record);
}
