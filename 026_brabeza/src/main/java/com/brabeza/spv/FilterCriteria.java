package com.brabeza.spv;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A named filter of a view: either the selection of each filter-bar combo, or the filter text of
 * a view definition, or the positions of the rows it keeps.
 */
public class FilterCriteria {

    private String name;
    private String filterText;
    private ArrayList<String> selections;
    private LinkedList<Integer> positions;

    /** A filter given by one selected entry per filter-bar combo. */
    public FilterCriteria(String name, ArrayList<String> selections) {
        this.name = name;
        this.selections = selections;
    }

    /** A filter given by the filter text of a view definition. */
    public FilterCriteria(String name, String filterText) {
        this.name = name;
        this.filterText = filterText;
    }

    /** A filter given by the positions of the rows it keeps. */
    public FilterCriteria(String name, LinkedList<Integer> positions) {
        this.name = name;
        this.positions = positions;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getSelections() {
        return selections;
    }

    public void setSelections(ArrayList<String> selections) {
        this.selections = selections;
    }

    public ArrayList<String> getValues() {
        return getSelections();
    }

    public void setValues(ArrayList<String> values) {
        setSelections(values);
    }

    public LinkedList<Integer> getPositions() {
        return positions;
    }

    /** The filter text, or the name when the filter has none. */
    public String getText() {
        return filterText != null ? filterText : (name != null ? name : "");
    }

    public String getDescription() {
        return getText();
    }

    /** True when no combo selection is given, so the filter bar shows its defaults. */
    public boolean isEmpty() {
        return selections == null || selections.isEmpty();
    }

    public boolean isDefault() {
        return isEmpty();
    }

    /** True when the filter restricts the rows, so the view has to be filtered again. */
    public boolean needsRefresh() {
        return (filterText != null && filterText.length() > 0)
                || (positions != null && !positions.isEmpty())
                || !isEmpty();
    }

    /** The text the filter bar looks for its reset marker in (the 028 filter bar's name of {@link #getDescription}). */
    public String getTokens() {
        return getDescription();
    }

    /** The 028 filter bar's name of {@link #setName}. */
    public void setText(String text) {
        setName(text);
    }

    /** The entries chosen in the bar's combo boxes (the 028 filter bar's name of {@link #getSelections}). */
    public ArrayList<String> getColumns() {
        return getSelections();
    }

    /** The 028 filter bar's name of {@link #setSelections}. */
    public void setColumns(ArrayList<String> columns) {
        setSelections(columns);
    }
}
