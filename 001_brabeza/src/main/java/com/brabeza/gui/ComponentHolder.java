package com.brabeza.gui;

import javax.swing.JComponent;

/**
 * A view of the gui version that prints as one component (the timeline, view 11), as the print job
 * reads it.
 */
public interface ComponentHolder extends ProjectListener {

    JComponent getBodyComponent();
}
