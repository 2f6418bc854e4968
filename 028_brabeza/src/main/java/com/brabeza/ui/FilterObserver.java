package com.brabeza.ui;

/**
 * The 028 version's name of {@link FilterListener}: a filter bar told the deepest outline level of
 * the rows its table has loaded ({@link EntityTable} calls it setMaxLevel), so it can offer that
 * many levels.
 */
public interface FilterObserver extends FilterListener {

    /** The rows now loaded have this many outline levels. */
    default void setMaxLevel(int maxLevel) {
        onMaxLevel(maxLevel);
    }
}
