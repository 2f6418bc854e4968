package com.brabeza.app;

import javax.swing.JScrollBar;

import com.brabeza.spv.gui.resourcegraph.ResourceGraphLeftPane;
import com.brabeza.spv.gui.resourcegraph.ResourceGraphRightPane;
import com.brabeza.spv.gui.resourcegraph.ResourceGraphView;

/**
 * A view of two panes that scroll together by one scroll bar: the main program's
 * {@link ResourceGraphView} under the names the app version's scroll listener calls.
 */
public class ScrollHost extends ResourceGraphView {

    /** The scroll bar of the left pane, once the view is set up. */
    JScrollBar scrollBar = null;

    @Override
    public void initialize() {
        super.initialize();
        scrollBar = getLeftScrollBar();
    }

    /** The first row the panes show. */
    public void setScrollOffset(int offset) {
        setResourceIncrement(offset);
    }

    public ResourceGraphRightPane getPrimaryView() {
        return getResourceGraphRightPane();
    }

    public ResourceGraphLeftPane getSecondaryView() {
        return getResourceGraphLeftPane();
    }

    public void updateView() {
        update();
    }
}
