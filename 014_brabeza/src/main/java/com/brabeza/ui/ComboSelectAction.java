/*
 * Handles a choice in a combo box for a HistoryBox: it looks up the node list for the chosen text
 * and stores that list back on the owner under the all-option key.
 */
package com.brabeza.ui;

import com.brabeza.spv.HistoryBox;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

public class ComboSelectAction extends AbstractAction
{
    final HistoryBox owner;
    
    public ComboSelectAction(HistoryBox owner, String label)
    {
        super(label);
        this.owner = owner;
    }
    
    public void actionPerformed(final ActionEvent e)
    {
        // The event is ignored until the owner has a current entry.
        if (null != HistoryBox.currentOf(owner))
        {
            JComboBox box = (JComboBox) e.getSource();
            String selected = (String) box.getSelectedItem();
            LinkedList nodes = null;
            // Choosing the all option, or nothing, leaves nodes null, so null is stored unless
            // HistoryBox.debugFlag is on.
            if (null != selected && !selected.equals(HistoryBox.resourceAllOption))
            {
                nodes = HistoryBox.listFor(owner, selected);
            }
            else
            {
                if (HistoryBox.debugFlag)
                {
                    nodes = HistoryBox.listFor(owner, selected);
                }
            }
            HistoryBox.store(owner, HistoryBox.resourceAllOption, nodes);
        }
    }
}
