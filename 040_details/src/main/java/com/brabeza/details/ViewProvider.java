package com.brabeza.details;

import javax.swing.JComponent;

public interface ViewProvider
{
    /**
     * Returns the index of the view.
     */
    int getIndex();

    /**
     * A reference to the graphical component
     */
    JComponent getComponent();
}
