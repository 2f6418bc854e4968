/*
 * An Action that ignores its event and its owner, and calls OptionsDialog's static
 * refreshPasswordRow when performed.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class JActionDelegate extends AbstractAction
{
    final OptionsDialog owner;

    JActionDelegate(OptionsDialog optionsDialog)
    {
        super();
        owner = optionsDialog;
    }

    @Override
    public void actionPerformed( ActionEvent ignored )
    {
        OptionsDialog.refreshPasswordRow();
    }

}
