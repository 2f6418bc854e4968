package com.brabeza.spv;

import com.brabeza.entry.FilterCategory;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * The outline level combo of a filter bar: the top level, or the levels down to the one chosen,
 * become the level filter (as the main program's filter bar does). Refilling the combo changes
 * nothing.
 */
class LevelActionListener extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final FilterToolBar owner;

    LevelActionListener(FilterToolBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (FilterToolBar.accessNotifying(owner)) {
            return;
        }
        String selection = (String) FilterToolBar.accessLevelBox(owner).getSelectedItem();
        LinkedList criteria = null;
        if (null != selection && !selection.equals(FilterToolBar.LEVEL_ALL)) {
            if (selection.equals(FilterToolBar.LEVEL_NONE)) {
                criteria = TopLevelTasks.getExpression();
            } else {
                criteria = LevelsHigherThan.getExpression(Integer.parseInt(selection));
            }
        }
        FilterToolBar.accessUpdateCriteria(owner, FilterCategory.LEVEL, criteria);
    }
}
