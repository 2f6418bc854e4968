/*
 * Turns the type combo's selection into a list of type criteria and hands it, with the combo's
 * selected index, to ViewerModel.setCriterionFor under FilterField.TYPE. A selection that matches
 * none of the known labels leaves the criteria null.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.Operator;
import com.brabeza.ReservedList;
import com.brabeza.ResourceEntry;
import com.brabeza.TypeListA;
import com.brabeza.TypeListB;
import com.brabeza.TypeListC;
import com.brabeza.TypeListD;
import com.brabeza.gui.SPVFrame;

/**
 * The type combo of the 001 version's filter bar ({@link ViewerModel}): the type chosen becomes
 * the bar's type filter; the extra entry takes the task types given on the command line (a
 * leading 0 or 1 there switches the filter off or on instead).
 */
class TypeFilterAction extends AbstractAction {

    /**
     * The filter bar model whose combos, host and criteria this action reads and changes.
     */
    final ViewerModel owner;

    TypeFilterAction(ViewerModel owner, String text) {
        super(text);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Until the model has a host, the selection is ignored and no criterion is set.
        if (null == ViewerModel.getHost(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        String selected = (String) combo.getSelectedItem();
        LinkedList criteria = null;
        if (selected.equals(ViewerModel.typeAny)) {
            criteria = null;
        } else if (selected.equals(ViewerModel.typeOption3)) {
            criteria = TypeListC.build();
        } else if (selected.equals(ViewerModel.typeOption1)) {
            criteria = TypeListA.build();
        } else if (selected.equals(ViewerModel.typeOption2)) {
            criteria = TypeListB.build();
        } else if (selected.equals(ViewerModel.typeOption4)) {
            // This choice first puts the status, date, level and resource combos back on their
            // first entries and clears selectedFilter, so the TypeListD criteria are the only
            // filter left.
            owner.getStatusBox(false).setSelectedIndex(0);
            owner.getDateBox(false).setSelectedIndex(0);
            owner.getLevelBox(false).setSelectedIndex(0);
            owner.getResourceBox(false).setSelectedIndex(0);
            owner.selectedFilter = null;
            criteria = TypeListD.build();
        } else if (selected.equals(ViewerModel.getExtraTypeLabel(owner))) {
            // Each token that parses as an Integer adds one EQUALS entry on field 181. For
            // example, with tokens "1", "x", "7" while the ribbon is updating, "1" is the first
            // number and is 0 or 1, so it sets read-only and a pending refresh; "x" is skipped
            // without counting; "7" becomes the only entry. When the ribbon is not updating, "1"
            // and "7" both become entries.
            criteria = new LinkedList();
            String[] typeNumbers = SPVFrame.getExtraArgs();
            int count = 0;
            if (typeNumbers != null) {
                for (String token : typeNumbers) {
                    Integer type = null;
                    try {
                        type = Integer.valueOf(token);
                    } catch (Exception ex) {
                        // a token that is no number is skipped
                    }
                    if (type == null) {
                        continue;
                    }
                    count++;
                    if (count == 1 && SPVFrame.isUpdatingRibbon() && (type == 0 || type == 1)) {
                        owner.setReadOnly(type == 1);
                        SPVFrame.setRefreshPending(type == 1);
                    } else {
                        criteria.add(new ResourceEntry(181, Operator.EQUALS, type, null, false));
                    }
                }
            }
        } else if (selected.equals(ViewerModel.extraLabelOne)) {
            criteria = ReservedList.build(0, -1);
        }
        ViewerModel.setCriterionFor(owner, FilterField.TYPE, criteria, combo.getSelectedIndex());
    }
}
