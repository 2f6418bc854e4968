package com.brabeza.view;

import javax.swing.JComponent;
import javax.swing.JFrame;

import com.brabeza.spv.facelift.ComponentMover;

/** Lets the ribbon window be dragged by its header (the window has no system title bar). */
public class MenuBinder extends ComponentMover {

    public MenuBinder(JFrame frame) {
        super(frame);
    }

    /** The window moves when this component is dragged. */
    public void bind(JComponent component) {
        registerComponent(component);
    }
}
