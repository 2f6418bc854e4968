package com.brabeza.spv;

import javax.swing.AbstractListModel;

/**
 * The list model a ribbon popup list starts with, before its list panel has any buttons: no entries.
 */
class InitialListModel extends AbstractListModel {

    final ButtonListPanel owner;

    InitialListModel(ButtonListPanel owner) {
        this.owner = owner;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public Object getElementAt(int index) {
        throw new IndexOutOfBoundsException(String.valueOf(index));
    }
}
