/*
 * List model over the owner ItemStore's items list, read afresh on each call; it fires no change
 * events itself.
 */
package com.brabeza.gui;

import javax.swing.AbstractListModel;

class ItemListModel extends AbstractListModel {
    final ItemStore owner;

    ItemListModel(ItemStore owner) {
        this.owner = owner;
    }

    public int getSize() {
        return owner.items.size();
    }

    public Object getElementAt(int i) {
        return owner.items.get(i);
    }
}
