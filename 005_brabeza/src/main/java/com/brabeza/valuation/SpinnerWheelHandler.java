/*
 * Mouse wheel listener that moves the owner's slider by one step per wheel event.
 */
package com.brabeza.valuation;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class SpinnerWheelHandler implements MouseWheelListener {
    SpinnerWheelHandler(Constants r1) {
        owner = r1;
    }

    public void mouseWheelMoved(MouseWheelEvent mwe) {
        // Rotation above zero adds 1 and, while Constants.flowFlag is 0, stops there; zero or
        // negative rotation subtracts 1.
        if (mwe.getWheelRotation() > 0) {
            owner.slider.setValue(owner.slider.getValue() + 1);
            if (Constants.flowFlag == 0) {
                return;
            }
        }
        owner.slider.setValue(owner.slider.getValue() - 1);
    }

    final Constants owner;
}
