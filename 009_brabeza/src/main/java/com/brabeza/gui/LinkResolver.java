package com.brabeza.gui;

import com.brabeza.Account;

/**
 * The task of the main window whose linked file (subproject) is being opened, kept from the
 * request until the file has loaded.
 */
public class LinkResolver {

    /** The window the linked file opens in. */
    private final SPVFrame frame;
    private Account item;

    public LinkResolver(SPVFrame frame) {
        this.frame = frame;
    }

    public void setItem(Account item) {
        this.item = item;
    }

    public Account getItem() {
        return item;
    }

    public boolean hasItem() {
        return null != item;
    }

    /** True when a task's linked file is to be opened (rather than a file of its own). */
    public boolean resolve() {
        return hasItem();
    }

    public void clear() {
        item = null;
    }
}
