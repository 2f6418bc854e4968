package com.brabeza.dateselect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.brabeza.RowMatcher;
import com.brabeza.app.EventFilter;

/**
 * The filter of the date filter bar: a name and the filters of its boxes (the app version's
 * {@link EventFilter}). As a {@link Filter} it lists no rows; with a name it is that filter of the
 * project.
 */
public class FilterState extends EventFilter implements Filter {

    @SuppressWarnings("unchecked")
    public FilterState(String name, ArrayList entries) {
        super(name, entries);
    }

    public ArrayList getEntries() {
        return getSelections();
    }

    @SuppressWarnings("unchecked")
    public void setEntries(ArrayList entries) {
        setSelections(entries);
    }

    /** True when no box filters anything: each is empty or an any-value filter of the project. */
    @Override
    public boolean isDefault() {
        RowMatcher document = MainWindow.getDocument();
        for (String selection : getSelections()) {
            if (null == selection || selection.length() == 0) {
                continue;
            }
            if (null == document || !document.isFilterAnyValue(selection)) {
                return false;
            }
        }
        return true;
    }

    public boolean isAll() {
        return false;
    }

    public List<String> getSelectedKeys() {
        return Collections.emptyList();
    }

    public boolean hasRange() {
        return null != getName() && getName().length() > 0;
    }

    public String getRangeLabel() {
        return getName();
    }
}
