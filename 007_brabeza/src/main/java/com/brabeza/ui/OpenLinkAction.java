package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.spv.UiHelper;

/**
 * Opens a file linked in a task's notes, in the program the system has for it.
 */
public class OpenLinkAction extends AbstractAction {

    private final String link;

    public OpenLinkAction(String name, String link, String tooltip) {
        super(name);
        this.link = link;
        putValue(SHORT_DESCRIPTION, tooltip);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        UiHelper.validateDefault(link);
    }
}
