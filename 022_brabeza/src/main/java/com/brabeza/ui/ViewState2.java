package com.brabeza.ui;

import javax.swing.JComponent;

import com.brabeza.spv.Panel;
import com.brabeza.spv.gui.networkdiagram.NetworkDiagramView;

/**
 * The network diagram of the 022 version, which its task boxes ({@link WidgetBase}) belong to:
 * the main program's {@link NetworkDiagramView} under the name that version uses; view 10 of the
 * 022 main window ({@link Panel}).
 */
public class ViewState2 extends NetworkDiagramView implements Panel {

    /** Builds the diagram. */
    public void applyDefaults() {
        initialize();
    }

    @Override
    public JComponent getComponent() {
        return getView();
    }

    @Override
    public int getViewType() {
        return getViewNum();
    }
}
