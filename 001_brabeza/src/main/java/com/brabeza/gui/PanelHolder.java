package com.brabeza.gui;

import javax.swing.JComponent;

/**
 * A view of the gui version that prints as one panel (the network diagram, view 10), as the print
 * job reads it.
 */
public interface PanelHolder extends ProjectListener {

    JComponent getBodyComponent();
}
