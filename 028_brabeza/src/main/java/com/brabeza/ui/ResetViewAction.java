/*
 * Swing action with a title and icon that works on the shared Application.statsView and then fires
 * application event 10 with a null argument.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * An action that resets the main view and scrolls it back to the top left corner.
 */
class ResetViewAction extends AbstractAction
{
    ResetViewAction(Application owner, String title, Icon icon)
    {
        super(title, icon);
        this.view = owner;
    }

    final Application view;

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        Application.statsView.reset();
        Application.statsView.setLevel(0);
        Application.statsView.getCanvas().clear();
        Application.statsView.getCanvas().layoutItems();
        Application.statsView.getScrollPane().getHorizontalScrollBar().setValue(0);
        Application.statsView.getScrollPane().getVerticalScrollBar().setValue(0);
        // The canvas is marked dirty only after clearing, layout and scrolling back, so it is
        // flagged once its state is final.
        Application.statsView.getCanvas().setDirty(true);
        Application.fireEvent(10, null);
    }
}
