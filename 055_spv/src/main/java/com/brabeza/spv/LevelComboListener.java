package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.DateRange;
import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * Hands the action of its level combo to the filter bar or ribbon panel that owns it. For the
 * 055 version's filter bar the level chosen becomes the level filter (top-level tasks, or the
 * tasks down to that outline level).
 * For 001's ribbon panel (ExportController) it hands the action to the panel. (011's ToolbarModel
 * adds its constructor and branch, which calls ToolbarModel.accessFilterChanged, when it is built.)
 */
class LevelComboListener extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private DateFilterBar dateFilterBar;
    private ExportController exportController;

    private ToolbarModel toolbarModel;

    /** The listener of the 011 ribbon's tool bar ({@link ToolbarModel}). */
    LevelComboListener(ToolbarModel owner) {
        toolbarModel = owner;
    }

    LevelComboListener(DateFilterBar owner) {
        dateFilterBar = owner;
    }

    LevelComboListener(ExportController owner) {
        exportController = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (toolbarModel != null) {
            ToolbarModel.accessFilterChanged(toolbarModel, e);
            return;
        }
        if (exportController != null) {
            ExportController.dispatchComboChanged(exportController, e);
            return;
        }
        if (dateFilterBar != null) {
            if (DateFilterBar.isSuppressed(dateFilterBar)) {
                return;
            }
            String selection = (String) dateFilterBar.getLevelBox().getSelectedItem();
            LinkedList<DateRange> ranges = null;
            if (null != selection && !selection.equals(DateFilterBar.ANY_LEVEL)) {
                if (selection.equals(DateFilterBar.LEVEL_NONE)) {
                    ranges = DateRange.copyOf(TopLevelTasks.getExpression());
                } else {
                    ranges = DateRange.copyOf(LevelsHigherThan.getExpression(Integer.parseInt(selection)));
                }
            }
            DateFilterBar.updateFilterOf(dateFilterBar, FilterColumn.LEVEL, ranges);
        }
    }
}
