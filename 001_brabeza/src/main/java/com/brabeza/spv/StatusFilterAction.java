/*
 * Maps the status combo's selected text to a criteria list built by one of the option factories,
 * then passes it with the combo's index to the filter bar's model under FilterField.STATUS. The
 * cost option first opens an input dialog and builds its list from the amount entered.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.CostListFactory;
import com.brabeza.OptionBListFactory;
import com.brabeza.OptionCListFactory;
import com.brabeza.OptionDListFactory;
import com.brabeza.OptionEListFactory;
import com.brabeza.OptionFListFactory;
import com.brabeza.OptionGListFactory;
import com.brabeza.gui.DatePickerDialog;
import com.brabeza.gui.InputType;
import com.brabeza.gui.SPVFrame;

/**
 * The status combo of the 001 version's filter bar ({@link ViewerModel}): the status chosen
 * becomes the bar's status filter (a cost asks for its amount first).
 */
class StatusFilterAction extends AbstractAction {

    final ViewerModel owner;

    StatusFilterAction(ViewerModel owner, String text) {
        super(text);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null == ViewerModel.getHost(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        String status = (String) combo.getSelectedItem();
        LinkedList criteria = null;
        // Each known status text picks one factory; text that matches none leaves criteria null,
        // and that null is still passed on.
        if (status.equals(ViewerModel.statusOption4)) {
            criteria = OptionDListFactory.create();
        } else if (status.equals(ViewerModel.statusOption3)) {
            criteria = OptionCListFactory.create();
        } else if (status.equals(ViewerModel.statusOption1)) {
            // This option and the next build criteria only when checkLicenseFor returns false;
            // otherwise null criteria are set.
            if (!ViewerModel.checkLicenseFor(owner)) {
                DatePickerDialog.show(SPVFrame.instance, InputType.COST);
                // A dialog status other than 1 leaves without touching the filter.
                if (DatePickerDialog.getStatus() != 1) {
                    return;
                }
                String text = DatePickerDialog.getInputText();
                // Negative amounts clamp to zero, so "-5" gives 0.0 and "12.5" stays 12.5;
                // non-numeric text throws NumberFormatException.
                criteria = CostListFactory.create(Math.max(0.0, Double.valueOf(text).doubleValue()));
            }
        } else if (status.equals(ViewerModel.statusOption2)) {
            if (!ViewerModel.checkLicenseFor(owner)) {
                criteria = OptionBListFactory.create();
            }
        } else if (status.equals(ViewerModel.statusOption5)) {
            criteria = OptionEListFactory.create();
        } else if (status.equals(ViewerModel.statusOption7)) {
            criteria = OptionGListFactory.create();
        } else if (status.equals(ViewerModel.statusOption6)) {
            criteria = OptionFListFactory.create();
        }
        ViewerModel.setCriterionFor(owner, FilterField.STATUS, criteria, combo.getSelectedIndex());
    }
}
