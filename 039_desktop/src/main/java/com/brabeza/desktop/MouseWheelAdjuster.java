/*
 * Mouse-wheel listener that steps the owner's spinner value by one per event.
 */
package com.brabeza.desktop;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class MouseWheelAdjuster implements MouseWheelListener {

    final SpinnerOwner owner;

    MouseWheelAdjuster(SpinnerOwner owner) {
        this.owner = owner;
    }

    public void mouseWheelMoved(MouseWheelEvent event) {
        // Positive rotation adds one, and when invertWheel is set it then also takes the
        // subtraction below; zero or negative rotation subtracts one.
        if (event.getWheelRotation() > 0) {
            owner.spinner.setValue(owner.spinner.getValue() + 1);
            if (!SpinnerOwner.invertWheel) {
                return;
            }
        }
        owner.spinner.setValue(owner.spinner.getValue() - 1);
    }
}
