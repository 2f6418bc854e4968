/*
 * Maps the item chosen in the status combo to a condition list from FilterToolBar's builders and
 * hands it to applyConditionsFor; only the third option first asks a cost through DateInputDialog.
 */
package com.brabeza.filter;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * The status combo of the filter toolbar: the criteria of the status chosen (as the main
 * program's FilterBar status action); cost greater than asks the cost first.
 */
class StatusSelectionAction extends AbstractAction {
    final FilterToolBar panel;

    StatusSelectionAction(FilterToolBar panel, String text) {
        super(text);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        // With no owner for the toolbar, the choice is ignored and nothing is applied.
        if (null == FilterToolBar.getOwner(panel)) {
            return;
        }
        String status = (String) ((JComboBox) e.getSource()).getSelectedItem();
        LinkedList conditions = null;
        // No selection or the all entry applies null conditions, as does any item that matches no
        // branch below.
        if (null == status || status.equals(FilterToolBar.STATUS_ALL)) {
            conditions = null;
        } else if (status.equals(FilterToolBar.STATUS_OPTION_3)) {
            DateInputDialog.show(MainWindow.mainFrame, FieldType.COST);
            // Any result code but 1 leaves the filter unchanged.
            if (DateInputDialog.getResultCode() != 1) {
                return;
            }
            // Negative costs clamp to 0, so -5 becomes 0.0; text that is not a number makes
            // parseDouble throw.
            double cost = Math.max(0, Double.parseDouble(DateInputDialog.getInputText()));
            conditions = FilterToolBar.thresholdOf(panel, cost);
        } else if (status.equals(FilterToolBar.STATUS_OPTION_4)) {
            conditions = FilterToolBar.thresholdPairOf(panel);
        } else if (status.equals(FilterToolBar.STATUS_OPTION_2)) {
            conditions = FilterToolBar.topHundredOf(panel);
        } else if (status.equals(FilterToolBar.STATUS_OPTION_1)) {
            conditions = FilterToolBar.topHundredAltOf(panel);
        } else if (status.equals(FilterToolBar.STATUS_OPTION_7)) {
            conditions = FilterToolBar.firstOnlyOf(panel);
        } else if (status.equals(FilterToolBar.STATUS_OPTION_6)) {
            conditions = FilterToolBar.threeRowsOf(panel);
        } else if (status.equals(FilterToolBar.STATUS_OPTION_5)) {
            conditions = FilterToolBar.rollingPairOf(panel);
        }
        FilterToolBar.applyConditionsFor(panel, FilterToolBar.STATUS_ALL, conditions);
    }
}
