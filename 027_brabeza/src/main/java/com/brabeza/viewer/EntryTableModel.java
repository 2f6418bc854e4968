package com.brabeza.viewer;

/**
 * The task table a {@link FilterToolBar} belongs to: its deepest outline level fills the bar's
 * level box.
 */
public interface EntryTableModel {

    int getMaxLevel();
}
