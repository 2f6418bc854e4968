package com.brabeza.spv;

import javax.swing.AbstractAction;

/**
 * The first popup menu of the ribbon panel (opened below its zoom button): the list of action
 * buttons of {@link ButtonListPanel}, filled by the ribbon panel's owner.
 */
public class PrimaryMenu extends ButtonListPanel {

    /** Adds a button that runs the action; a name already listed is not added again. */
    public void addAction(String title, AbstractAction action) {
        addButton(title, action);
    }

    /** Enables the list before the popup shows it. */
    public void prepare() {
        setActive(true);
    }
}
