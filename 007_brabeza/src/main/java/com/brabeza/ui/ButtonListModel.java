package com.brabeza.ui;

import javax.swing.AbstractListModel;

/**
 * The entries of a ribbon popup list, read from the list panel's items each time.
 */
public class ButtonListModel extends AbstractListModel {

    protected final ButtonListPanel owner;

    public ButtonListModel(ButtonListPanel owner) {
        this.owner = owner;
    }

    @Override
    public int getSize() {
        return owner.items == null ? 0 : owner.items.size();
    }

    @Override
    public Object getElementAt(int index) {
        return owner.items.get(index);
    }
}
