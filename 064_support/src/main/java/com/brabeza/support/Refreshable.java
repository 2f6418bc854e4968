package com.brabeza.support;

import javax.swing.JComponent;

/**
 * A panel of the support version's window, shown by its component, in the order of its priority.
 */
public interface Refreshable {

    int getPriority();

    JComponent getComponent();
}
