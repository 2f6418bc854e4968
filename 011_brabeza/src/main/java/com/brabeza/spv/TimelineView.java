package com.brabeza.spv;

import com.brabeza.DataSet;
import com.brabeza.spv.gui.resourcegraph.ResourceGraphView;
import com.brabeza.ui.UiEvent;

/**
 * The resource graph of the 011 main frame (view 9): the main program's
 * {@link ResourceGraphView} under that frame's name.
 */
public class TimelineView extends ResourceGraphView implements UiEvent, LoadStep, ResizeEventType {

    public TimelineView() {
        super();
    }

    /** Draws the graph again. */
    public void refresh() {
        update();
    }

    @Override
    public void load(DataSet project) throws Exception {
        fileLoaded(project);
    }
}
