package com.brabeza.desktop;

import com.brabeza.spv.FilterField;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import com.brabeza.Condition;
import com.brabeza.steelj.SteelJFilterCriteria;

/**
 * The filter of the desktop version's task grid: the name of a saved filter and the selections of
 * the filter bar's five boxes (the filter names the project file gave them), and optionally a set
 * of task ids or a filter text that take their place.
 */
public class FilterCriteria {

    private String name;
    private ArrayList<String> values;
    private Set<Integer> selectedIds = null;
    private String text = null;

    public FilterCriteria(String name, ArrayList<String> values) {
        this.name = (null == name) ? "" : name;
        this.values = (null == values) ? new ArrayList<String>() : new ArrayList<String>(values);
    }

    /** The filter of the base under its name, with other selections. */
    public FilterCriteria(ArrayList<String> values, FilterCriteria base) {
        this((null == base) ? "" : base.getName(), values);
    }

    /** A filter of the given tasks. */
    public FilterCriteria(String name, Collection<Integer> ids) {
        this(name, new ArrayList<String>());
        selectedIds = new HashSet<Integer>(ids);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The selections of the five boxes (index: FilterField's ordinal). */
    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = new ArrayList<String>(values);
    }

    /** The filter names the filter uses: the saved filter's and the boxes'. */
    public LinkedList<String> getNames() {
        LinkedList<String> names = new LinkedList<String>(values);
        names.addFirst(name);
        return names;
    }

    /** Whether the filter lets every task pass: no name, no selection, no ids and no text. */
    public boolean isEmpty() {
        for (String value : values) {
            if (null != value && value.length() > 0) {
                return false;
            }
        }
        return name.length() == 0 && !hasIdFilter() && !hasTextFilter();
    }

    public boolean hasIdFilter() {
        return null != selectedIds;
    }

    public Set<Integer> getSelectedIds() {
        return selectedIds;
    }

    public boolean hasTextFilter() {
        return null != text;
    }

    public String getText() {
        return text;
    }

    /** Filters by the text (the name of a filter the project file holds). */
    public void setText(String text) {
        this.text = text;
    }

    /** The criteria of one of the main program's filter expressions as filter bar conditions. */
    static LinkedList<Condition> conditions(LinkedList<SteelJFilterCriteria> expression) {
        LinkedList<Condition> conditions = new LinkedList<Condition>();
        for (SteelJFilterCriteria criteria : expression) {
            conditions.add(new Condition(criteria));
        }
        return conditions;
    }
}
