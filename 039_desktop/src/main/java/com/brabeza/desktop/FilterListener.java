package com.brabeza.desktop;

/**
 * Told the deepest outline level when the task grid has loaded: the filter bar lists the levels.
 */
public class FilterListener implements ProgressListener {

    final FilterToolBar owner;

    public FilterListener(FilterToolBar owner) {
        this.owner = owner;
    }

    public void update(int deepestLevel) {
        owner.populateLevelCombo(deepestLevel);
    }
}
