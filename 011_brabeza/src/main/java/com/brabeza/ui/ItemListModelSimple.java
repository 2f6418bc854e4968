package com.brabeza.ui;

/**
 * The model a 011 ribbon popup list starts with, before its panel has any items.
 */
public class ItemListModelSimple extends ItemListModel {

    public ItemListModelSimple(ItemListPanel owner) {
        super(owner);
    }
}
