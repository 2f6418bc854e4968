/*
 * Handles a choice in a status combo box by building a list of entries for the chosen option and
 * passing it, with the selected index, to AppFlags as the filter for the STATUS column. Each
 * option asks a different entries class for its list. The cost option first asks for a number in a
 * dialog.
 */
package com.brabeza.schedule;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.ActivityEntries;
import com.brabeza.CostEntries;
import com.brabeza.DefaultEntries;
import com.brabeza.ProjectEntries;
import com.brabeza.ReviewEntries;
import com.brabeza.RiskEntries;
import com.brabeza.TrendEntries;

class FilterSelectionAction extends AbstractAction
{
    final AppFlags owner;

    FilterSelectionAction(AppFlags owner, String menuItemLabel)
    {
        super(menuItemLabel);

        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Nothing happens unless AppFlags reports an owner for this flags object.
        if(null != AppFlags.getOwner(owner))
        {
            // The event source must be a JComboBox holding Strings, or the casts throw
            // ClassCastException.
            JComboBox box = (JComboBox)e.getSource();
            String select = (String)box.getSelectedItem();

            LinkedList filter = null;
            // This unbraced if governs the whole else-if chain below. With the "any" status and
            // stateCode 0, filter stays null and the column filter is set with a null list.
            if(!select.equals(AppFlags.statusAny) || AppFlags.stateCode != 0)
                if(select.equals(AppFlags.optionDefaults))
                {
                    filter = DefaultEntries.getEntries();
                }
                else if(select.equals(AppFlags.optionTrend))
                {
                    filter = TrendEntries.getEntries();
                }
                else if(select.equals(AppFlags.optionCost))
                {
                    // The dialog runs only when checkReady is false; otherwise filter stays null.
                    // A result of 1 parses the text as a double and clamps negatives to zero, so
                    // "-5" gives 0.0; text that is not a number throws NumberFormatException. Any
                    // other result returns before the filter is updated.
                    if(!AppFlags.checkReady(owner))
                    {
                        DateInputDialog2.showDialog(BaseFrame.instance, DateField.COST);

                        if(1 == DateInputDialog2.getResult())
                            filter = CostEntries.getEntries(Math.max(0, Double.valueOf(DateInputDialog2.getInputText()).doubleValue()));
                        else
                            return;
                    }
                }
                else if(select.equals(AppFlags.optionRisk))
                {
                    // As with cost, a list is built only when checkReady is false.
                    if(!AppFlags.checkReady(owner))
                        filter = RiskEntries.getEntries();
                }
                else if(select.equals(AppFlags.optionProject))
                {
                    filter = ProjectEntries.getEntries();
                }
                else if(select.equals(AppFlags.optionReview))
                {
                    filter = ReviewEntries.getEntries();
                }
                else if(select.equals(AppFlags.optionActivity))
                {
                    filter = ActivityEntries.getEntries();
                }

            // Reached for every selection except a cancelled cost dialog. An unmatched item leaves
            // filter null.
            AppFlags.setFilterIndexOf(owner, FilterColumn.STATUS, filter, box.getSelectedIndex());
        }
    }
}
