package com.brabeza.gui;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

/**
 * The resource combo of the 045 gui version's filter toolbar (the tasks of the resource or group
 * chosen), and the combo of the 013 version's filter toolbar that holds the date ranges (applies
 * the range chosen).
 */
class ResourceComboListener implements ActionListener {

    final FilterToolbar toolbar;
    final DateFilterToolbar dateToolbar;
    final String allText;

    ResourceComboListener(FilterToolbar toolbar, String allText) {
        this.toolbar = toolbar;
        this.dateToolbar = null;
        this.allText = allText;
    }

    ResourceComboListener(DateFilterToolbar toolbar, String allText) {
        this.toolbar = null;
        this.dateToolbar = toolbar;
        this.allText = allText;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null == toolbar) {
            if (null != DateFilterToolbar.getHost(dateToolbar)) {
                dateToolbar.applyPeriod("", null);
            }
            return;
        }
        if (null == FilterToolbar.getListener(toolbar)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        String item = (String) combo.getSelectedItem();
        LinkedList list = null;
        if (null != item && !item.equals(allText)) {
            list = FilterToolbar.parseFilter(toolbar, item);
        }
        FilterToolbar.updateSelection(toolbar, FilterColumn.RESOURCE, list);
    }
}
