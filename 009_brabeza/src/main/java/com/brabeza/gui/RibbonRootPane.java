package com.brabeza.gui;

import javax.swing.JRootPane;

/**
 * The root pane of the ribbon window, which draws its own title bar: the look and feel adds no
 * window decorations.
 */
class RibbonRootPane extends JRootPane {

    final JFrameRibbonTest frame;

    RibbonRootPane(JFrameRibbonTest frame) {
        this.frame = frame;
        setWindowDecorationStyle(JRootPane.NONE);
    }
}
