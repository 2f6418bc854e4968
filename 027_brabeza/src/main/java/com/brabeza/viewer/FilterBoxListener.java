package com.brabeza.viewer;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.FilterCondition;
import com.brabeza.steelj.SteelJFilterCriteria;

/**
 * A combo box of the {@link FilterToolBar}: turns the entry chosen into filter conditions for
 * its column and applies them to the bar (none for the first entry, "any"). Nothing happens while
 * the bar has no view or fills its combos again.
 */
public abstract class FilterBoxListener extends AbstractAction {

    final FilterToolBar bar;
    private final FilterColumn column;

    FilterBoxListener(FilterToolBar bar, String name, FilterColumn column) {
        super(name);
        this.bar = bar;
        this.column = column;
    }

    /** The conditions of the entry chosen (its place in the box and its text), or null for all tasks. */
    abstract LinkedList<FilterCondition> conditionsFor(int index, String item);

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null == FilterToolBar.accessHost(bar) || FilterToolBar.accessRefreshing(bar))
            return;
        JComboBox combo = (JComboBox) e.getSource();
        int index = combo.getSelectedIndex();
        Object item = combo.getSelectedItem();
        if (index < 0)
            return;
        LinkedList<FilterCondition> conditions = index == 0 ? null : conditionsFor(index, String.valueOf(item));
        FilterToolBar.accessApplyFilter(bar, column, conditions, index);
    }

    /** The criteria of one of the program's filter expressions as filter conditions. */
    static LinkedList<FilterCondition> conditions(LinkedList<SteelJFilterCriteria> expression) {
        LinkedList<FilterCondition> conditions = new LinkedList<FilterCondition>();
        for (SteelJFilterCriteria criteria : expression)
            conditions.add(new FilterCondition(criteria));
        return conditions;
    }
}
