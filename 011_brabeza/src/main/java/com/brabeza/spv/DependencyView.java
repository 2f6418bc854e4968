package com.brabeza.spv;

import com.brabeza.DataSet;
import com.brabeza.spv.gui.resourcesheet.ResourceSheet;
import com.brabeza.ui.UiEvent;

/**
 * The resource sheet of the 011 main frame (view 1): the main program's {@link ResourceSheet}
 * under the names of that frame.
 */
public class DependencyView extends ResourceSheet implements UiEvent, LoadStep, ActionEventType, ToolbarEventType {

    public DependencyView() {
        super();
    }

    @Override
    public void load(DataSet project) throws Exception {
        fileLoaded(project);
    }
}
