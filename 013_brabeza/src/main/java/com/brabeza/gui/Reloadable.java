package com.brabeza.gui;

/**
 * A view of the main window that can read what it shows again from the open file, as the reload
 * button of the window's button bar asks ({@link ReloadAction}).
 */
public interface Reloadable {

    void reload();
}
