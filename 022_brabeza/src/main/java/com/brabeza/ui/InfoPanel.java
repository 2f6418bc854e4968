package com.brabeza.ui;

import javax.swing.JComponent;

import com.brabeza.spv.Panel;
import com.brabeza.spv.gui.search.SearchResultsView;

/**
 * The search results of the 022 main window (view 7): the main program's
 * {@link SearchResultsView} as a view of that window ({@link Panel}).
 */
public class InfoPanel extends SearchResultsView implements Panel {

    @Override
    public JComponent getComponent() {
        return getView();
    }

    @Override
    public int getViewType() {
        return getViewNum();
    }
}
