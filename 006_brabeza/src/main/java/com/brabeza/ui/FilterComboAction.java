/*
 * Turns the status picked in a toolbar combo box into a list of filter rules and passes it to
 * LogFilterToolBar.applyFilterValue for the STATUS field. Each status label maps to one FilterRule
 * list factory, and the "all" label maps to null. While the toolbar is locked, the third, fourth
 * and fifth statuses also leave the list null. The third status first asks the user for a value
 * through DatePicker.
 */
package com.brabeza.ui;

import com.brabeza.spv.FilterField;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.FilterRule;

class FilterComboAction extends AbstractAction {

    final LogFilterToolBar owner;

    FilterComboAction( LogFilterToolBar owner, String name ) {
        super( name );
        this.owner = owner;
    }

    @Override
    public void actionPerformed( ActionEvent event ) {
        // Without an owner the event is ignored before the combo box is read.
        if ( null == LogFilterToolBar.getOwner( owner ) ) {
            return;
        }
        JComboBox comboBox = (JComboBox) event.getSource();
        String status = (String) comboBox.getSelectedItem();
        LinkedList arr = null;
        if ( status.equals( LogFilterToolBar.statusAll ) ) {
            arr = null;
        } else if ( status.equals( LogFilterToolBar.statusOne ) ) {
            arr = FilterRule.statusOneList();
        } else if ( status.equals( LogFilterToolBar.statusTwo ) ) {
            arr = FilterRule.statusTwoList();
        } else if ( status.equals( LogFilterToolBar.statusThree ) ) {
            // While the toolbar is locked, arr stays null, so the filter is applied as if "all"
            // had been chosen.
            if (!LogFilterToolBar.isLocked( owner )) {

                DatePicker.show(
                        MainFrame.instance, DatePart.COST);
                // Any result other than 1 ends the action without applying a filter.
                if (DatePicker.getResult() != 1) {
                    return;
                }
                // Negative input is clamped to zero: -3.5 becomes 0.0, and 12.0 stays 12.0.
                arr = FilterRule.statusThreeList(Double.valueOf(Math.max(0.0, Double.valueOf(DatePicker.getValue()).doubleValue())));
            }
        } else if ( status.equals( LogFilterToolBar.statusFour ) ) {
            if (!LogFilterToolBar.isLocked( owner )) {

                arr = FilterRule.statusFourList();
            }
        } else if ( status.equals( LogFilterToolBar.statusSeven ) ) {
            arr = FilterRule.statusSevenList();
        } else if ( status.equals( LogFilterToolBar.statusFive ) ) {
            if (!LogFilterToolBar.isLocked( owner )) {

                arr = FilterRule.statusFiveList();
            }
        } else if ( status.equals( LogFilterToolBar.statusSix ) ) {
            arr = FilterRule.statusSixList();
        }

        // Reached for every label, and an unknown label also passes null.
        LogFilterToolBar.applyFilterValue( owner, FilterField.STATUS, arr );
    }
}
