package com.brabeza.ui;

/**
 * Decides which files the main window opens, by their name.
 */
public interface FileFilterPolicy {

    boolean accepts(String path);
}
