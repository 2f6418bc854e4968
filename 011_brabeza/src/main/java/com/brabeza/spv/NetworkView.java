package com.brabeza.spv;

import com.brabeza.DataSet;
import com.brabeza.spv.gui.networkdiagram.NetworkDiagramView;
import com.brabeza.ui.UiEvent;

/**
 * The network diagram of the 011 main frame (view 10): the main program's
 * {@link NetworkDiagramView}. The frame calls it its filter view; the 055 version's
 * spv.FilterView (a subproject listener interface) holds that name.
 */
public class NetworkView extends NetworkDiagramView implements UiEvent, LoadStep, ResizeEventType {

    public NetworkView() {
        super();
    }

    @Override
    public void load(DataSet project) throws Exception {
        retrieveData(project);
    }
}
