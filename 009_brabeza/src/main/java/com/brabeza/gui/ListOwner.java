package com.brabeza.gui;

/** What a list of fixed labels ({@link ListItemModel}) belongs to. */
interface ListOwner {
}
