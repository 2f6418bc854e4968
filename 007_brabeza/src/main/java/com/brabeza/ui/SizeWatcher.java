package com.brabeza.ui;

import java.awt.Component;

import com.brabeza.spv.facelift.ComponentResizer;

/**
 * Lets the undecorated ribbon window be resized by dragging its edges (the main program's
 * {@link ComponentResizer}).
 */
public class SizeWatcher extends ComponentResizer {

    public SizeWatcher(Component window) {
        super();
        registerComponent(window);
    }
}
