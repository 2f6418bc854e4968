package com.brabeza.ui;

import javax.swing.AbstractListModel;

/**
 * The entries of a 011 ribbon popup list ({@link ItemListPanel}), read from the panel's items
 * each time; the list gets a new one when it is emptied.
 */
public class ItemListModel extends AbstractListModel {

    protected final ItemListPanel owner;

    public ItemListModel(ItemListPanel owner) {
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
