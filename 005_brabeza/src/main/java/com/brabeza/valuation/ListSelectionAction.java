/*
 * Swing action for a combo box of filter names. When the owner has a model, it maps the selected
 * item to a list built by ListFactory and hands that list to Owner.showList for the STATUS page,
 * with null standing for no filter. The cost, custom and special choices are built only when the
 * owner is not limited. The cost choice first asks the user for a number through InputDialog.
 */
package com.brabeza.valuation;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.ListFactory;

class ListSelectionAction extends AbstractAction {
    ListSelectionAction(Owner r1, String n) {
        super(n);
        owner = r1;
    }

    public void actionPerformed(ActionEvent e) {
        // Without a model the selection is ignored and nothing is shown.
        if (null != Owner.getModel(owner)) {
            JComboBox cb = (JComboBox) e.getSource();
            String sel = (String) cb.getSelectedItem();
            LinkedList l = null;
            selection:
            {
                // NO_FILTER leaves l null and, unless Owner.flowFlag is set, jumps straight to
                // showList, which then receives null.
                if (sel.equals(Owner.NO_FILTER)) {
                    l = null;
                    if (!Owner.flowFlag) {
                        break selection;
                    }
                }
                if (sel.equals(Owner.PRESET_FILTER)) {
                    l = ListFactory.presetList();
                } else if (sel.equals(Owner.DEFAULT_FILTER)) {
                    l = ListFactory.defaultList();
                } else {
                    if (sel.equals(Owner.COST_FILTER)) {
                        // A limited owner leaves l null for the cost, custom and special choices,
                        // so showList still runs, with null.
                        if (!Owner.isLimited(owner)) {
                            InputDialog.show(AppContext.mainWindow, InputKind.COST);
                            // Only dialog result 1 goes on; any other result returns before
                            // showList is called.
                            if (InputDialog.getResult() != 1) return;
                            // Negative input is clamped to zero, so -3.5 becomes 0.0 while 12.0
                            // passes unchanged; non-numeric text makes Double.valueOf throw
                            // NumberFormatException.
                            l = ListFactory.costList(
                                    Double.valueOf(
                                            Math.max(0.0, Double.valueOf(InputDialog.getValue()).doubleValue()))
                            );
                        }
                    } else if (sel.equals(Owner.CUSTOM_FILTER)) {
                        if (!Owner.isLimited(owner)) {
                            l = ListFactory.customList();
                        }
                    } else if (sel.equals(Owner.EXTENDED_FILTER)) {
                        l = ListFactory.extendedList();
                    } else if (sel.equals(Owner.SPECIAL_FILTER)) {
                        if (!Owner.isLimited(owner)) {
                            l = ListFactory.specialList();
                        }
                    } else if (sel.equals(Owner.FULL_FILTER)) {
                        l = ListFactory.fullList();
                    }
                }
            }
            // A selection that matches no known constant also arrives here with l null.
            Owner.showList(owner, PageType.STATUS, l);

        }
    }

    final Owner owner;

}
