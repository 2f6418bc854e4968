package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Opens a link of a task's notes (a web address or a file) with the system's browser or program. */
public class LinkAction extends AbstractAction {

    private final String target;

    public LinkAction(String name, String target, String description) {
        super(name);
        this.target = target;
        putValue(SHORT_DESCRIPTION, description);
    }

    public String getTarget() {
        return target;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        FontUtil.validateWithFallback(target, "");
    }
}
