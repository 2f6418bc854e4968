package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * Turns the item chosen in a type combo into a list of type filter entries and hands it, with the
 * combo's selected index, to EventFilterToolBar.setSelectionFor. Predefined options take their
 * lists from the TypeList builders or from ReservedList. One option first resets the status, date,
 * level and resource combos to their first items and clears pendingFilter. The option matched
 * against label builds its list from SPVFrame's extra arguments: each numeric one becomes a
 * ResourceEntry that tests field 181 for equality. Nothing happens when the panel has no host.
 */
class FilterSelectAction extends AbstractAction
{
    final EventFilterToolBar panel;

    FilterSelectAction(EventFilterToolBar panel,String name)
    {
        super(name);
        this.panel=panel;
    }

    @Override
    public void actionPerformed(ActionEvent ev)
    {
        // testMode is read once per event; in the extra-argument branch it ends the loop at the
        // first token, and returns without applying a filter if that token is numeric.
        boolean testMode=EventFilterToolBar.testMode;

        if (null!=EventFilterToolBar.getHost(panel))
        {
            JComboBox sourceCombo=(JComboBox)ev.getSource();
            // The event source must be a JComboBox holding Strings; anything else throws
            // ClassCastException.
            String selectedItem=(String)sourceCombo.getSelectedItem();
            LinkedList filter=null;
            // A null filter means no type filtering; an item matching none of the options also
            // leaves it null.
            if (selectedItem.equals(EventFilterToolBar.typeAll) && !testMode)
                filter=null;
            else if (selectedItem.equals(EventFilterToolBar.typeOptionC))
            {
                filter=com.brabeza.TypeListC.build();
            }
            else if (selectedItem.equals(EventFilterToolBar.typeOptionA))
            {
                filter=com.brabeza.TypeListA.build();
            }
            else if (selectedItem.equals(EventFilterToolBar.typeOptionB))
            {
                filter=com.brabeza.TypeListB.build();
            }
            else if (selectedItem.equals(EventFilterToolBar.typeOptionD))
            {
                // The other four combos are reset before the list is built, so this option always
                // starts from their first items.
                panel.getStatusCombo(false).setSelectedIndex(0);
                panel.getDateCombo(false).setSelectedIndex(0);
                panel.getLevelCombo(false).setSelectedIndex(0);
                panel.getResourceCombo(false).setSelectedIndex(0);
                panel.pendingFilter=null;
                filter=com.brabeza.TypeListD.build();
            }
            else if (selectedItem.equals(label))
            {
                // The list starts empty, so when there are no extra arguments, or none of them is
                // numeric, an empty list is applied rather than null.
                filter=new LinkedList();
                String[] typeNumbers=SPVFrame.getExtraArgs();
                int argCount=0;
                if (typeNumbers!=null)
                {
                    if (typeNumbers.length>0)
                    {
                        for (String token: typeNumbers)
                        {
                            Integer typeVal=null;
                            try
                            {
                                typeVal=Integer.valueOf(token);
                            }
                            catch (Exception ex)
                            {   }
                            // tokens that are not numbers are skipped
                            if (typeVal!=null)
                            {
                                if (testMode)
                                    return;
                                // argCount counts only numeric tokens, so a non-numeric token
                                // before the first number does not stop that number from acting as
                                // a switch.
                                argCount++;
                                // Example: with arguments "1", "5", "7" during a ribbon update,
                                // the filter is enabled, a refresh is marked pending, and entries
                                // for 5 and 7 are added; without a ribbon update, all three become
                                // entries.
                                if (argCount==1 && SPVFrame.isUpdatingRibbon() &&
                                    (typeVal==0||typeVal==1))
                                {
                                    // a leading 0 or 1 switches the filter instead of naming a type
                                    if (typeVal==0)
                                    {
                                        panel.setFilterEnabled(false);
                                        SPVFrame.setRefreshPending(false);
                                    }
                                    else
                                    {
                                        panel.setFilterEnabled(true);
                                        SPVFrame.setRefreshPending(true);
                                    }
                                }
                                else
                                    filter.add(new com.brabeza.ResourceEntry(181,com.brabeza.Operator.EQUALS,typeVal,null,false));
                            }
                            if (testMode)
                                break;
                        }
                    }
                }
            }
            else if (selectedItem.equals(EventFilterToolBar.reservedA))
            {
                filter=com.brabeza.ReservedList.build(0,-1);
            }
            // Every branch reaches here, passing its list (null, empty or filled) along with the
            // selected index.
            EventFilterToolBar.setSelectionFor(panel,ComboKind.TYPE,filter,
                                                    sourceCombo.getSelectedIndex());
        }
    }
    private static final String label="".intern();
}
