package com.brabeza.ui;

import com.brabeza.Item;

/**
 * Holds the task of the open file whose linked subproject file is being opened into it.
 */
public class ShadowFileLoader {

    final MainWindow owner;
    private Item item;

    public ShadowFileLoader(MainWindow owner) {
        this.owner = owner;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public boolean hasItem() {
        return item != null;
    }

    public void clear() {
        item = null;
    }
}
