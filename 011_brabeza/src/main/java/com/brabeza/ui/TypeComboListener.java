package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;
import com.brabeza.steelj.filter.expressions.CriticalTasks;
import com.brabeza.steelj.filter.expressions.InactiveTasks;
import com.brabeza.steelj.filter.expressions.Milestones;
import com.brabeza.steelj.filter.expressions.SummaryTasks;

/**
 * The type box of the 011 filter bar, in its order: critical tasks, milestones, summary tasks,
 * inactive tasks (which clears the other boxes), and, for a file with a list of tasks to show,
 * the tasks of that list (their unique IDs).
 */
class TypeComboListener implements ActionListener {

    private final FilterToolBar owner;
    private final String anyValue;

    TypeComboListener(FilterToolBar owner, String anyValue) {
        this.owner = owner;
        this.anyValue = anyValue;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (FilterToolBar.isNotifying(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        int index = combo.getSelectedIndex();
        LinkedList<SteelJFilterCriteria> expression = null;
        switch (index) {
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
            owner.getStatusCombo(false).setSelectedIndex(0);
            owner.getDateCombo(false).setSelectedIndex(0);
            owner.getLevelCombo(false).setSelectedIndex(0);
            owner.getResourceCombo(false).setSelectedIndex(0);
            expression = InactiveTasks.getExpression();
            break;
        case 5:
            expression = listedTasks();
            break;
        default:
            break;
        }
        combo.setToolTipText(index == 0 ? anyValue : null);
        FilterToolBar.setFilterOf(owner, FilterColumn.TYPE, FilterCriteria.of(expression), index);
    }

    /** The tasks whose unique IDs the file's list gives (its lines that are numbers). */
    private static LinkedList<SteelJFilterCriteria> listedTasks() {
        LinkedList<SteelJFilterCriteria> criteria = new LinkedList<SteelJFilterCriteria>();
        String[] lines = BaseFrame.getCommandLine();
        if (null != lines) {
            for (String line : lines) {
                try {
                    criteria.add(new SteelJFilterCriteria(181, SteelJOperator.EQUALS, Integer.valueOf(line.trim()), null, false));
                } catch (NumberFormatException ex) {
                    // not a task ID
                }
            }
        }
        return criteria;
    }
}
