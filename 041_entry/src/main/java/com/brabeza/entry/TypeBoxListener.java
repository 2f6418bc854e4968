/*
 * Turns the type combo's choice into filter terms for the filter bar's TYPE category. Indexes 1 to
 * 4 pick the critical, milestone, summary and inactive task expressions, and each criterion is
 * wrapped in a FilterTerm. The any entry, a null selection or any other index passes null terms
 * instead. Events are dropped while the bar has no listener.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.FilterTerm;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.CriticalTasks;
import com.brabeza.steelj.filter.expressions.InactiveTasks;
import com.brabeza.steelj.filter.expressions.Milestones;
import com.brabeza.steelj.filter.expressions.SummaryTasks;

/**
 * The type combo of the filter bar: its entries, in the order of the main program's type filter
 * (critical, milestones, summary tasks, inactive tasks), each select their tasks.
 */
class TypeBoxListener implements ActionListener {

    final FilterToolBar owner;
    /**
     * The text of the entry that filters nothing; it is compared to the selection with equals.
     */
    final String anyLabel;

    TypeBoxListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        // With no listener on the bar there is nowhere to pass the change, so the event is
        // ignored.
        if (null == FilterToolBar.getListener(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        LinkedList<SteelJFilterCriteria> expression = null;
        if (null != selection && !selection.equals(anyLabel)) {
            // The any entry sits at index 0, so index 2, for example, selects Milestones.
            switch (combo.getSelectedIndex()) {
                case 1:
                    expression = CriticalTasks.getExpression();
                    break;
                case 2:
                    expression = Milestones.getExpression();
                    break;
                case 3:
                    expression = SummaryTasks.getExpression();
                    break;
                case 4:
                    expression = InactiveTasks.getExpression();
                    break;
                default:
                    break;
            }
        }
        LinkedList<FilterTerm> terms = null;
        // The expression stays null for the any entry or an unknown index, so null terms reach
        // setCategory.
        if (null != expression) {
            terms = new LinkedList<FilterTerm>();
            for (SteelJFilterCriteria criterion : expression) {
                terms.add(new FilterTerm(criterion));
            }
        }
        FilterToolBar.setCategory(owner, FilterCategory.TYPE, terms);
    }
}
