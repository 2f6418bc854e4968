package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JComponent;

import com.brabeza.spv.facelift.ComponentMover;

/**
 * Moves the undecorated ribbon window when its title bar is dragged (the program's
 * {@link ComponentMover}).
 */
public class RibbonLayout extends ComponentMover {

    public RibbonLayout(Window window) {
        super(window);
    }

    /** Lets the given title bar move the window. */
    public void install(JComponent titleBar) {
        registerComponent(new Component[] {titleBar});
    }
}
