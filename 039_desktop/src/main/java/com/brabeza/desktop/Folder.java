package com.brabeza.desktop;

/**
 * A folder the desktop version lists project files of.
 */
public class Folder {

    final String path;

    public Folder(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
