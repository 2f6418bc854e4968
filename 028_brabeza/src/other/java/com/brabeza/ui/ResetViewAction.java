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
        Application.controller.reset();
        Application.mainView.setLevel(0);
        Application.mainView.getCanvas().clear();
        Application.mainView.getCanvas().layoutItems();
        Application.mainView.getScrollPane().getHorizontalScrollBar().setValue(0);
        Application.mainView.getScrollPane().getVerticalScrollBar().setValue(0);
        Application.mainView.getCanvas().setDirty(true);
        Application.fireEvent(10, null);
    }
}
