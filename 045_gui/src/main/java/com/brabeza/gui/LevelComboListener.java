/*
 * Turns a combo selection into a criteria list for one of two toolbars. With a FilterToolbar it
 * builds an outline-level limit and stores it for the LEVEL column through updateSelection. With a
 * DateFilterToolbar it builds a flag filter on one task field and passes it to applyFilter. The
 * constructor used decides which toolbar field is set, and actionPerformed picks the path by
 * whether the FilterToolbar field is null.
 */
package com.brabeza.gui;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.FilterCriterion;

/**
 * The level combo of the 045 gui version's filter toolbar (the tasks down to the outline level
 * chosen), and the combo of the 013 version's filter toolbar that holds the task kinds (critical,
 * milestones, summaries): applies the filter chosen.
 */
class LevelComboListener implements ActionListener {

    /** The task fields the 013 toolbar's kinds test: critical, milestone, summary. */
    private static final int CRITICAL = 189;
    private static final int MILESTONE = 11;
    private static final int SUMMARY = 7;

    final FilterToolbar toolbar;
    final DateFilterToolbar dateToolbar;
    /**
     * Item text that means no filter; choosing it sends a null list.
     */
    final String allText;

    LevelComboListener(FilterToolbar toolbar, String allText) {
        this.toolbar = toolbar;
        this.dateToolbar = null;
        this.allText = allText;
    }

    LevelComboListener(DateFilterToolbar toolbar, String allText) {
        this.toolbar = null;
        this.dateToolbar = toolbar;
        this.allText = allText;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JComboBox combo = (JComboBox) e.getSource();
        String item = (String) combo.getSelectedItem();
        if (null != toolbar) {
            levelChanged(item);
        } else {
            kindChanged(item);
        }
    }

    private void levelChanged(String item) {
        // With no listener the selection is not recorded at all.
        if (null == FilterToolbar.getListener(toolbar)) {
            return;
        }
        LinkedList list = null;
        if (null != item && !item.equals(allText)) {
            // LEVEL_1 is matched by its constant, not parsed. Other items are parsed as numbers,
            // so "3" gives lessOrEqualIntList(3).
            if (item.equals(FilterToolbar.LEVEL_1)) {
                list = FilterCriterion.lessOrEqualIntList(1);
            } else {
                try {
                    list = FilterCriterion.lessOrEqualIntList(Integer.parseInt(item));
                } catch (NumberFormatException ex) {
                    list = null;
                }
            }
        }
        FilterToolbar.updateSelection(toolbar, FilterColumn.LEVEL, list);
    }

    /** The 013 toolbar's task kind choice. */
    private void kindChanged(String item) {
        if (null == DateFilterToolbar.getHost(dateToolbar)) {
            return;
        }
        LinkedList list = null;
        // Items other than the three kinds, such as the all item, leave the list null for
        // applyFilter.
        if (null != item && !item.equals(allText)) {
            if (item.equals(DateFilterToolbar.LEVEL_ERROR)) {
                list = DateFilterToolbar.buildFlagFilter(dateToolbar, CRITICAL);
            } else if (item.equals(DateFilterToolbar.LEVEL_WARNING)) {
                list = DateFilterToolbar.buildFlagFilter(dateToolbar, MILESTONE);
            } else if (item.equals(DateFilterToolbar.LEVEL_INFO)) {
                list = DateFilterToolbar.buildFlagFilter(dateToolbar, SUMMARY);
            }
        }
        DateFilterToolbar.applyFilter(dateToolbar, allText, list);
    }
}
