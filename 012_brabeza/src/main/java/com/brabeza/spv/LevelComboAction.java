package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.Choices;
import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * The outline level combo of the 012 version's filter bar: the top level tasks, or the tasks up
 * to the level chosen, become the level filter (not while the bar fills its combos again).
 */
class LevelComboAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final Flags2 owner;

    LevelComboAction(Flags2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (Flags2.isReloading(owner)) {
            return;
        }
        String selection = (String) owner.getLevelCombo().getSelectedItem();
        LinkedList<Choices> choices = null;
        if (null != selection && !selection.equals(Flags2.LEVEL_ALL)) {
            if (selection.equals(Flags2.LEVEL_NONE)) {
                choices = Choices.copyOf(TopLevelTasks.getExpression());
            } else {
                try {
                    choices = Choices.copyOf(LevelsHigherThan.getExpression(Integer.parseInt(selection)));
                } catch (NumberFormatException ex) {
                    choices = null;
                }
            }
        }
        Flags2.applyColumn(owner, FilterColumn.LEVEL, choices);
    }
}
