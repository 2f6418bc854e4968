package com.brabeza.gui;

import com.brabeza.spv.ProjectTab;

/**
 * The column menu's item that drops the filter of its column ({@link ApplyAction}, under the name
 * the task grid uses).
 */
public class ClearFilterAction extends ApplyAction {

    public ClearFilterAction(ProjectTab owner, String text, SelectionModel model, int column) {
        super(owner, text, model, column);
    }
}
