/*
 * Asks the user for the text that one column must show, stores it in the selection model under
 * that column and has the project tab redraw its current record. Cancelling or answering with
 * blanks leaves the filter unchanged.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import com.brabeza.spv.ProjectTab;

/**
 * The column menu's filter item: asks the text the column must show and filters the task grid by
 * it.
 */
public class FilterAction extends AbstractAction {

    final ProjectTab owner;
    final int column;
    final SelectionModel model;

    public FilterAction(ProjectTab owner, String text, int column, SelectionModel model) {
        super(text);
        this.owner = owner;
        this.column = column;
        this.model = model;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object value = JOptionPane.showInputDialog(SPVFrame.instance, getValue(NAME), (String) getValue(NAME),
                JOptionPane.QUESTION_MESSAGE, null, null, model.getFilter(column));
        // Cancel gives null, and an answer of only spaces trims to nothing, so neither is applied.
        if (null != value && value.toString().trim().length() > 0) {
            model.setFilter(column, value.toString().trim());
            owner.onChanged(false, owner.getCurrent());
        }
    }
}
