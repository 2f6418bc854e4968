package com.brabeza.gui;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.FilterCriterion;

/**
 * Hands the action of its control to the handler of the ribbon panel that owns it. On the 045
 * version's filter toolbar it applies the task kind chosen (critical, milestones, summaries); on
 * the 013 version's filter toolbar, whose combo of this name holds the resources, the tasks of the
 * resource chosen.
 */
class TypeComboListener implements ActionListener {

    /** The task fields the 045 toolbar's kinds test: critical, milestone, summary. */
    private static final int CRITICAL = 189;
    private static final int MILESTONE = 11;
    private static final int SUMMARY = 7;

    private RibbonPanel ribbonPanel;
    private FilterToolbar toolbar;
    private DateFilterToolbar dateToolbar;
    private String allText;

    TypeComboListener(RibbonPanel owner) {
        ribbonPanel = owner;
    }

    TypeComboListener(FilterToolbar owner, String allText) {
        toolbar = owner;
        this.allText = allText;
    }

    TypeComboListener(DateFilterToolbar owner, String allText) {
        dateToolbar = owner;
        this.allText = allText;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null == ribbonPanel) {
            toolbarChanged(e);
            return;
        }
        RibbonPanel.dispatchComboLocal(ribbonPanel, e);
    }

    private void toolbarChanged(ActionEvent e) {
        JComboBox combo = (JComboBox) e.getSource();
        String item = (String) combo.getSelectedItem();
        LinkedList list = null;
        if (null != toolbar) {
            if (null == FilterToolbar.getListener(toolbar)) {
                return;
            }
            if (null != item && !item.equals(allText)) {
                if (item.equals(FilterToolbar.TYPE_1)) {
                    list = FilterCriterion.booleanList(CRITICAL);
                } else if (item.equals(FilterToolbar.TYPE_2)) {
                    list = FilterCriterion.booleanList(MILESTONE);
                } else if (item.equals(FilterToolbar.TYPE_3)) {
                    list = FilterCriterion.booleanList(SUMMARY);
                }
            }
            FilterToolbar.updateSelection(toolbar, FilterColumn.TYPE, list);
            return;
        }
        if (null == DateFilterToolbar.getHost(dateToolbar)) {
            return;
        }
        if (null != item && !item.equals(allText)) {
            list = DateFilterToolbar.buildTextFilter(dateToolbar, item);
        }
        DateFilterToolbar.applyFilter(dateToolbar, allText, list);
    }
}
