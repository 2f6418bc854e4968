package com.brabeza.config;

/**
 * A part of the 012 version that takes its state from the data set of the open project: the
 * browser's column settings (Browser.loadFrom), a table view's rows (TablePanel.loadData).
 */
public interface DbLoadable {
}
