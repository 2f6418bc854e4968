package com.brabeza.config;

import javax.swing.JComponent;
import javax.swing.JToolBar;

import com.brabeza.DataSet;

/**
 * A chart view of the 012 version: the component it draws, the scroll pane it is shown in, its
 * kind (SPVFrame.VIEW_...), its tool bars, and the loading of the project's data.
 */
public interface AnalysisView {

    JComponent asComponent();

    JComponent getScrollComponent();

    int getDataType();

    JToolBar[] getToolBars();

    void load(DataSet dataSet) throws OutOfMemoryError, Exception;
}
