/*
 * Turns the label chosen in a filter combo box into a list of query criteria. It passes that list,
 * with the selected index, to FilterToolBar.setCriterionFor for the TYPE field. Most labels map to
 * a ready-made type filter from the matching list class. The reports choice first resets the other
 * four combos, and the arguments choice builds criteria from numeric program arguments. Nothing
 * happens while the tool bar has no owner.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.CompareOperator;
import com.brabeza.ContactList;
import com.brabeza.CriteriaFilter;
import com.brabeza.GroupList;
import com.brabeza.ProfileList;
import com.brabeza.RecordQuery;
import com.brabeza.ReportList;

/**
 * Applies the type filter selected in the filter combo box.
 */
class FilterComboAction extends AbstractAction {

    final FilterToolBar filterPanel;

    FilterComboAction(FilterToolBar thePanel, String name) {
        super(name);
        filterPanel = thePanel;
    }

    public void actionPerformed(ActionEvent e) {

        if (FilterToolBar.getOwner(filterPanel) == null)
            return;

        JComboBox cb = (JComboBox) e.getSource();
        String selected = (String) cb.getSelectedItem();

        // Stays null for the none label and for any label matching no branch, and null is then
        // passed on as the criterion.
        LinkedList queryTypeFilter = null;

        if (selected.equals (FilterToolBar.noneLabel)) {

            queryTypeFilter = null;

        } else if (selected.equals(FilterToolBar.profilesLabel)) {

            queryTypeFilter = ProfileList.typeFilter();

        } else if (selected.equals(FilterToolBar.contactsLabel)) {

            queryTypeFilter = ContactList.typeFilter();

        } else if (selected.equals(FilterToolBar.groupsLabel)) {

            queryTypeFilter = GroupList.typeFilter();

        } else if (selected.equals(FilterToolBar.reportsLabel)) {

            // reset the other filter combos
            filterPanel.getStatusCombo(false).setSelectedIndex(0);
            filterPanel.getDateCombo(false).setSelectedIndex(0);
            filterPanel.getLevelCombo(false).setSelectedIndex(0);
            filterPanel.getResourceCombo(false).setSelectedIndex(0);
            filterPanel.lastSelection = null;

            queryTypeFilter = ReportList.typeFilter();

        } else if (selected.equals(argumentsLabel)) {

            // Starts empty, so without arguments the filter is an empty list rather than null.
            queryTypeFilter = new LinkedList();
            String[] args = SPVFrame.getArguments();

            if (args != null && args.length > 0) {
                int occurrence = 0;
                for (String arg : args) {
                    Integer int_value = null;

                    try {
                        int_value = Integer.valueOf(arg);
                    } catch (Exception e1) {
                        // A non-numeric argument is skipped when the flag is zero, and ends the
                        // loop otherwise.
                        if (FilterToolBar.flag != 0)
                            break;
                        continue;
                    }

                    // A non-zero flag ends the method here, so setCriterionFor is not called.
                    if (FilterToolBar.flag != 0)
                        return;

                    // a leading numeric argument of 0 or 1 sets the lock state instead of filtering
                    if (++occurrence == 1 && SPVFrame.isRibbonBusy() &&
                        (int_value.intValue() == 0 || int_value.intValue() == 1))
                    {
                        // occurrence counts only numeric arguments, and the lock rule needs the
                        // ribbon to be busy. With arguments "x", "1", "42" and a busy ribbon, "x"
                        // is skipped, "1" locks the panel, and "42" becomes a criterion.
                        if (int_value.intValue() == 0) {
                            filterPanel.setLocked (false);
                            SPVFrame.setRibbonFlag (false);
                            continue;
                        }
                        filterPanel.setLocked (true);
                        SPVFrame.setRibbonFlag(true);
                        continue;
                    }

                    // Every other numeric argument becomes an EQUALS CriteriaFilter with code 181
                    // and that value.
                    queryTypeFilter.add(new CriteriaFilter(181,
                        CompareOperator.EQUALS, int_value, null, false));
                }
            }

        } else if (selected.equals(FilterToolBar.recordsLabel)) {

            // Records use the type filter built from the arguments 0 and -1.
            queryTypeFilter = RecordQuery.typeFilter(0, -1);
        }

        FilterToolBar.setCriterionFor(filterPanel,
            FilterField.TYPE, queryTypeFilter, cb.getSelectedIndex());
    }

    /**
     * Decodes a masked string constant.
     */
    private static String decode(String s) {
        // Each character is XORed in place with one of five keys chosen by its index modulo 5, and
        // the result is interned.
        char[] chars = s.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0: key = 15; break;
                case 1: key = 18; break;
                case 2: key = 76; break;
                case 3: key = 74; break;
                default: key = 55; break;
            }
            chars[n] ^= key;
        }
        return new String(chars).intern();
    }

    private static final String argumentsLabel = decode("");
}
