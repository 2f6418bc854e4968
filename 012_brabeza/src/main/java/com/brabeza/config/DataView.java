package com.brabeza.config;

import javax.swing.JComponent;

import com.brabeza.DataSet;

/**
 * A view of the 012 version's window: its kind (SPVFrame.VIEW_...), the component it shows, and
 * the building, filling and redrawing of it.
 */
public interface DataView {

    int getKind();

    JComponent getComponent();

    void buildView();

    void loadData(DataSet dataSet) throws OutOfMemoryError, Exception;

    void refreshView();
}
