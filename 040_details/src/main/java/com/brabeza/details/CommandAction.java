/*
 * Swing action tied to one command string; when triggered it runs that command through Viewer and
 * then refreshes the viewer it was built for.
 */
package com.brabeza.details;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class CommandAction
    extends AbstractAction
{

    public void actionPerformed(ActionEvent actionevent)
    {
        Viewer.runCommand(command);
        // The refresh comes after the command so the view shows the command's result.
        Viewer.update(owner1);
    }

    CommandAction(Viewer viewer, String s, Icon icon, String s1)
    {
        super(s, icon);
        owner1 = viewer;
        command = s1;
    }

    final Viewer owner1;

    final String command;
}
