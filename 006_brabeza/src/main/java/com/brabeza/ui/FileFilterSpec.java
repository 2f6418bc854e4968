package com.brabeza.ui;

/**
 * Decides which files a main window opens, by their name (the 017 version's name; the 006 main
 * window's {@link FileFilterPolicy} is one).
 */
public interface FileFilterSpec {

    boolean accepts(String path);
}
