package com.brabeza.ui;

import com.brabeza.spv.gui.networkdiagram.NetworkDiagramView;

/**
 * The task a network diagram box of the 010 version shows (PolygonButton): the 008 version's
 * {@link ScreenContext}, the main program's TaskInfo, under the name those boxes use.
 */
public class ShapeModel extends ScreenContext {

    public ShapeModel(NetworkDiagramView view) {
        super(view);
    }
}
