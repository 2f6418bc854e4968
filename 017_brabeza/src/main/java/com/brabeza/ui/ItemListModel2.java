package com.brabeza.ui;

import javax.swing.AbstractListModel;

/**
 * The entries of the 017 ribbon's drop-down list ({@link RibbonPanel2}): its buttons, read from the
 * panel each time; the list gets a new one when it is emptied.
 */
public class ItemListModel2 extends AbstractListModel {

    protected final RibbonPanel2 owner;

    public ItemListModel2(RibbonPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public int getSize() {
        return null == owner.items ? 0 : owner.items.size();
    }

    @Override
    public Object getElementAt(int index) {
        return owner.items.get(index);
    }
}
