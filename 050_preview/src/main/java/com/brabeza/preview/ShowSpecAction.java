/*
 * Clears the shared selection first, then submits a request built with the url as both arguments.
 */
package com.brabeza.preview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ShowSpecAction extends AbstractAction
{
    final String url;

    final MainWindow owner;

    ShowSpecAction(final MainWindow owner, final String s, final Icon icon,
        final String u)
    {
        super(s, icon);
        this.owner = owner;
        url = u;
    }

    public void actionPerformed(final ActionEvent actionevent)
    {
        MainWindow.selectionHolder.clear();
        MainWindow.submit(0, new ActionRequest(url, url));
    }
}
