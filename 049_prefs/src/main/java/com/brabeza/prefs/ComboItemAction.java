/*
 * Reacts to a choice in a filter combo box by building the matching list of items and handing it
 * to the owning Flags object. The selected text is read from the event's source and compared
 * against the Flags filter constants in turn, and the list is fetched from ListFactory. The action
 * ends by calling Flags.applyFilter with the owner, passing null when no branch filled the list.
 */
package com.brabeza.prefs;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.ListFactory;

class ComboItemAction extends AbstractAction
{
    final Flags owner;

    ComboItemAction(Flags owner, String s)
    {
        super(s);

        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        String selection = "";
        // Without a target there is nothing to filter, so the event is ignored.
        if (null == Flags.getTarget(owner))
        {
            return;
        }

        // The event source must be a JComboBox holding String items, or this cast throws.
        selection = (String) ((JComboBox) e.getSource()).getSelectedItem();

        LinkedList items = null;

        if (selection.equals(Flags.NO_FILTER)
                && !Flags.flowFlag)
        {
            // items stays null
        }
        else if (selection.equals(Flags.STANDARD_FILTER))
        {
            items = ListFactory.standardItems();
        }
        else if (selection.equals(Flags.ACTIVE_FILTER))
        {
            items = ListFactory.activeItems();
        }
        else if (selection.equals(Flags.COST_FILTER))
        {
            if (!Flags.isRestricted(owner))
            {
                // The cost filter asks for a threshold first; any dialog result other than 1 ends
                // the action without applying a filter.
                FormatInputDialog.show(AppContext.instance, FormatMode.COST);
                if (FormatInputDialog.getResult() != 1)
                {
                    return;
                }
                double d =
                        Double.valueOf(FormatInputDialog.getValue()).doubleValue();
                // Negative input is clamped, so -5 becomes 0 while 12.5 stays 12.5.
                d = Math.max(0, d);
                items = ListFactory.itemsByCost(Double.valueOf(d));
            }
        }
        else if (selection.equals(Flags.WORK_FILTER))
        {
            if (!Flags.isRestricted(owner))
            {
                items = ListFactory.workItems();
            }
        }
        else if (selection.equals(Flags.MARKED_FILTER))
        {
            items = ListFactory.markedItems();
        }
        else if (selection.equals(Flags.RESOURCE_FILTER))
        {
            if (!Flags.isRestricted(owner))
            {
                items = ListFactory.resourceItems();
            }
        }
        else if (selection.equals(Flags.SUMMARY_FILTER))
        {
            items = ListFactory.summaryItems();
        }

        // Reached by every path except the two early returns; a restricted owner or an unmatched
        // selection arrives here with items still null.
        Flags.applyFilter(owner, Message.STATUS, items);
    }
}
