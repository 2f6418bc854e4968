package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ToggleAction extends AbstractAction {
    final ActionPanel toggleTarget;

    /** The comments button of the 010 and 071 task update forms; null for a panel toggle. */
    final SubmitAction comments;

    ToggleAction(ActionPanel toggleTarget, String name, Icon icon) {
        super(name, icon);
        this.toggleTarget = toggleTarget;
        this.comments = null;
    }

    /** The comments button of a task update form: lets the user write the comments sent with the update. */
    ToggleAction(java.awt.Component owner, String name) {
        super(name);
        this.toggleTarget = null;
        this.comments = new SubmitAction(owner, name);
    }

    public void actionPerformed(ActionEvent event) {
        if (null != comments) {
            comments.actionPerformed(event);
            return;
        }
        toggleTarget.toggle(true);
    }
}
