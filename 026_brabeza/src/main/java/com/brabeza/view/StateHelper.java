package com.brabeza.view;

import javax.swing.JFrame;

import com.brabeza.spv.facelift.ComponentResizer;

/** Lets the undecorated ribbon window be resized by dragging its edges. */
public class StateHelper extends ComponentResizer {

    public StateHelper(JFrame frame) {
        super();
        registerComponent(frame);
    }
}
