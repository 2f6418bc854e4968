package com.brabeza.gui;

import java.util.List;

/** The items a list shows ({@link ItemListModel}). */
class ItemStore {

    final List<Object> items;

    ItemStore(List<Object> items) {
        this.items = items;
    }
}
