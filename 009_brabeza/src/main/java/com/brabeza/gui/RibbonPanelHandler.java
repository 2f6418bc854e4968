package com.brabeza.gui;

import java.awt.Component;

import com.brabeza.spv.facelift.ComponentMover;

/**
 * Lets the user drag the undecorated ribbon window by its title bar (the program's ComponentMover).
 */
class RibbonPanelHandler extends ComponentMover {

    RibbonPanelHandler(Component window) {
        super(window);
    }

    /** The component the window is dragged by. */
    void attach(Component titleBar) {
        registerComponent(titleBar);
    }
}
