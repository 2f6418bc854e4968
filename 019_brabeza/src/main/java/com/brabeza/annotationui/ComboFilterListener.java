package com.brabeza.annotationui;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import com.brabeza.DateRange;
import com.brabeza.LocaleSource;
import com.brabeza.steelj.SteelJFilterCriteria;

/**
 * A combo box of the {@link DateFilterToolBar}: turns the entry chosen into task criteria for its
 * column, adds them to the open file as a filter and keeps that filter's name as the column's
 * value; the first entry (the "all" entry) clears the column. The view holding the bar is told.
 */
abstract class ComboFilterListener implements ActionListener {

    final DateFilterToolBar bar;
    final String allLabel;
    private final FilterColumn column;

    ComboFilterListener(DateFilterToolBar bar, String allLabel, FilterColumn column) {
        this.bar = bar;
        this.allLabel = allLabel;
        this.column = column;
    }

    /** The criteria of the entry chosen (its place in the box and its text), or null for all tasks. */
    abstract LinkedList<DateRange> criteriaFor(int index, String item);

    public void actionPerformed(ActionEvent e) {
        JComboBox combo = (JComboBox) e.getSource();
        int index = combo.getSelectedIndex();
        Object item = combo.getSelectedItem();
        if (index < 0 || null == bar.criteria) {
            return;
        }
        String value = allLabel;
        LocaleSource source = AppContext.getLocaleSource();
        if (index > 0 && null != source) {
            LinkedList<DateRange> criteria = criteriaFor(index, String.valueOf(item));
            if (null != criteria) {
                value = source.formatRanges(criteria);
            }
        }
        if (value.equals(bar.getValues().get(column.ordinal()))) {
            return;
        }
        bar.getValues().set(column.ordinal(), value);
        bar.criteria = new FilterCriteria(bar.criteria.getName(), bar.getValues());
        if (AppContext.isRequestAllowed()) {
            AppContext.submit(new FilterRequest(Session.getInstance().getCurrent().getId(),
                    new FilterCriteria(bar.criteria.getName(), bar.getValues())));
        }
        FilterHost host = (FilterHost) SwingUtilities.getAncestorOfClass(FilterHost.class, bar);
        if (null != host) {
            host.filterChanged(false, bar);
        }
    }

    /** The criteria of one of the program's filter expressions as filter-bar criteria. */
    static LinkedList<DateRange> ranges(LinkedList<SteelJFilterCriteria> expression) {
        LinkedList<DateRange> ranges = new LinkedList<DateRange>();
        for (SteelJFilterCriteria criteria : expression) {
            ranges.add(new DateRange(criteria));
        }
        return ranges;
    }
}
