package com.brabeza.viewer;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.Account;
import com.brabeza.CellStyleSet;

/**
 * The search results view of the window (the program's SearchResultsView): the results page
 * ({@link ResultPagePane}) of the last search.
 */
public class WorkGridPage implements TabContent {

    private JScrollPane scrollPane;
    private ResultPagePane pane = null;

    @Override
    public void initialize() {
        scrollPane = new JScrollPane();
    }

    /** Shows the results of the state (a new search or another page of it). */
    public void showState(ViewState state) {
        if (null == state) {
            return;
        }
        if (null == pane) {
            pane = new ResultPagePane(state);
            scrollPane.setViewportView(pane);
        } else {
            pane.applyState(state);
        }
        pane.setCaretPosition(0);
    }

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public JComponent getComponent() {
        return scrollPane;
    }

    @Override
    public CellStyleSet getStyleSet() {
        return null;
    }

    @Override
    public void handleEvent(Account account) {
        scrollPane.repaint();
    }
}
