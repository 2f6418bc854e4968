package com.brabeza.ui;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * A panel with a list of entries to choose from: its listeners hand the index chosen to it
 * through {@link #selectIndex}, and the action on the chosen entry through {@link #handleAction}.
 */
public abstract class ListController extends JPanel {

    protected final JComboBox<Object> listComponent = new JComboBox<Object>();

    static void selectIndex(ListController owner, int index) {
        owner.indexSelected(index);
    }

    static void handleAction(ListController owner) {
        owner.entryChosen(owner.listComponent.getSelectedItem());
    }

    /** Reacts to the choice of the entry with the given index (-1 when none is chosen). */
    protected abstract void indexSelected(int index);

    /** Acts on the chosen entry (null when none is chosen). */
    protected abstract void entryChosen(Object entry);
}
