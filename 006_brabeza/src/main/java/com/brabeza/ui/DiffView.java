package com.brabeza.ui;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.Project;

/**
 * The search results view of the main window (view 7): a page of the results in a scroll pane.
 */
public class DiffView implements TableSource, FileManager {

    private JScrollPane scrollPane = null;
    private PagedResultView page = null;

    public void init() {
        scrollPane = new JScrollPane();
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    }

    /** Shows the given page of the search results. */
    public void setData(ViewState state) {
        if (null == state || null == state.getResults() || state.getResults().isEmpty()) {
            return;
        }
        if (null == page) {
            page = new PagedResultView(state);
            scrollPane.setViewportView(page);
        } else {
            page.reloadFrom(state);
        }
        page.requestFocusInWindow();
    }

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public JComponent getMainComponent() {
        return scrollPane;
    }

    /** The results of a search in another project do not apply: the page is dropped. */
    @Override
    public void loadProject(Project project) {
        page = null;
        if (null != scrollPane) {
            scrollPane.setViewportView(null);
        }
    }
}
