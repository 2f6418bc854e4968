package com.brabeza.schedule;

import java.awt.Dimension;

import com.brabeza.spv.facelift.ComponentResizer;

/**
 * Lets the undecorated ribbon window be resized by dragging its edges (the main program's
 * {@link ComponentResizer}, in steps of ten pixels).
 */
class FrameDecorator extends ComponentResizer {

    final JFrameRibbonTest frame;

    FrameDecorator(JFrameRibbonTest frame) {
        this.frame = frame;
        registerComponent(frame);
        setSnapSize(new Dimension(10, 10));
    }
}
