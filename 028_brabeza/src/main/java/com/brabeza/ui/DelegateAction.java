/*
 * Swing action with a title that calls Application.refreshView each time it fires.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DelegateAction extends AbstractAction
{
    DelegateAction(ViewContext owner, String title)
    {
        super(title);
        this.owner = owner;
    }

    final ViewContext owner;

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        Application.refreshView();
    }
}
