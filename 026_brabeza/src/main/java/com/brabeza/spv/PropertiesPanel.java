package com.brabeza.spv;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.AppBootstrap;
import com.brabeza.view.PagedResultView;
import com.brabeza.view.ViewState;

/** The search results page (view 7): the pages of results of the last search, with links to what was found. */
public class PropertiesPanel implements com.brabeza.view.Panel {

    private JScrollPane scroller;
    private PagedResultView results;

    /** Builds the empty page. */
    public void init() {
        scroller = new JScrollPane();
    }

    /** Shows the results, page and grouping of the given search state. */
    public void setState(ViewState state) {
        if (state == null) {
            return;
        }
        if (results == null || !results.refreshState(state)) {
            results = new PagedResultView(state) {
            };
        }
        scroller.setViewportView(results);
        scroller.revalidate();
    }

    public PagedResultView getResults() {
        return results;
    }

    @Override
    public int getId() {
        return 7;
    }

    @Override
    public AppBootstrap getBootstrap() {
        return null;
    }

    @Override
    public JComponent getComponent() {
        return scroller;
    }
}
