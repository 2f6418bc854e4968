package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.spv.ProjectTab;

/**
 * The column menu's item that drops the filters of every column and shows the task grid unfiltered
 * by them.
 */
public class FilterSetAction extends AbstractAction {

    final ProjectTab owner;
    final SelectionModel model;

    public FilterSetAction(ProjectTab owner, String text, SelectionModel model) {
        super(text);
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        model.clear();
        owner.onChanged(false, owner.getCurrent());
    }
}
