package com.brabeza.ui;

/**
 * Decides which files the main window opens, by their name.
 */
public interface FileFilterPolicy extends FileFilterSpec {

    boolean accepts(String path);
}
