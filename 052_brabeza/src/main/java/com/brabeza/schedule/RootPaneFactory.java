package com.brabeza.schedule;

import com.brabeza.ui.RibbonRootPane;

/**
 * The root pane of the ribbon window, which draws the window's outline when it has no window
 * decorations (the ribbon version's {@link RibbonRootPane}).
 */
class RootPaneFactory extends RibbonRootPane {

    final JFrameRibbonTest frame;

    RootPaneFactory(JFrameRibbonTest frame) {
        super(frame);
        this.frame = frame;
    }
}
