package com.brabeza.spv;

import javax.swing.AbstractListModel;

/**
 * The entries of a ribbon popup list: the buttons of its list panel, read from the panel each time.
 */
class ButtonListModel extends AbstractListModel {

    final ButtonListPanel owner;

    ButtonListModel(ButtonListPanel owner) {
        this.owner = owner;
    }

    @Override
    public int getSize() {
        return owner.buttons == null ? 0 : owner.buttons.size();
    }

    @Override
    public Object getElementAt(int index) {
        return owner.buttons.get(index);
    }
}
