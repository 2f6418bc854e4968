package com.brabeza.ui;

import java.awt.Component;

import com.brabeza.spv.facelift.ComponentMover;

/**
 * Lets the ribbon window be dragged by its title area (the main program's
 * {@link ComponentMover}).
 */
public class RibbonBinder extends ComponentMover {

    public RibbonBinder(Component window) {
        super(window);
    }

    /** Makes the given component a handle that drags the window. */
    public void bind(Component handle) {
        registerComponent(handle);
    }
}
