package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import com.brabeza.DateRange;
import com.brabeza.steelj.filter.expressions.CriticalTasks;
import com.brabeza.steelj.filter.expressions.Milestones;
import com.brabeza.steelj.filter.expressions.SummaryTasks;

/**
 * Hands the action of its type combo to the filter bar or ribbon panel that owns it. For the 055
 * version's filter bar the type chosen becomes the type filter, in the order of the main
 * program's filter bar (critical path, milestones, summary tasks).
 * For 001's ribbon panel (ExportController) it hands the action to the panel. (011's ToolbarModel
 * adds its constructor and branch, which calls ToolbarModel.accessFilterChanged, when it is built.)
 */
class TypeComboListener implements ActionListener {

    private DateFilterBar dateFilterBar;
    private ExportController exportController;
    private String anyLabel;

    private ToolbarModel toolbarModel;

    /** The listener of the 011 ribbon's tool bar ({@link ToolbarModel}). */
    TypeComboListener(ToolbarModel owner) {
        toolbarModel = owner;
    }

    TypeComboListener(DateFilterBar owner, String anyLabel) {
        dateFilterBar = owner;
        this.anyLabel = anyLabel;
    }

    TypeComboListener(ExportController owner) {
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
            String selection = (String) dateFilterBar.getTypeBox().getSelectedItem();
            LinkedList<DateRange> ranges = null;
            if (null == selection || selection.equals(anyLabel)) {
                ranges = null;
            } else if (selection.equals(DateFilterBar.TYPE_ERROR)) {
                ranges = DateRange.copyOf(CriticalTasks.getExpression());
            } else if (selection.equals(DateFilterBar.TYPE_WARNING)) {
                ranges = DateRange.copyOf(Milestones.getExpression());
            } else if (selection.equals(DateFilterBar.TYPE_OTHER)) {
                ranges = DateRange.copyOf(SummaryTasks.getExpression());
            }
            DateFilterBar.updateFilterOf(dateFilterBar, FilterColumn.TYPE, ranges);
        }
    }
}
