package com.brabeza.ui;

import com.brabeza.spv.gui.networkdiagram.NetworkDiagramView;

/**
 * The network diagram of the 022 version, which its task boxes ({@link WidgetBase}) belong to:
 * the main program's {@link NetworkDiagramView} under the name that version uses.
 */
public class ViewState2 extends NetworkDiagramView {
}
