package com.brabeza.ui;

import javax.swing.JComponent;

import com.brabeza.spv.Panel;
import com.brabeza.spv.gui.taskusage.TaskUsageView;

/**
 * The task usage view of the 022 main window (view 3): the main program's {@link TaskUsageView}
 * as a view of that window ({@link Panel}).
 */
public class PhasePanel extends TaskUsageView implements Panel {

    /** Builds the tables of the view. */
    public void loadColumns() {
        initialize();
    }

    /** Rebuilds the rows from the loaded file. */
    public void refresh() {
        update();
    }

    @Override
    public JComponent getComponent() {
        return getView();
    }

    @Override
    public int getViewType() {
        return getViewNum();
    }
}
