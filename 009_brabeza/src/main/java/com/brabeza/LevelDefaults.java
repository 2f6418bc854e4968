package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.TopLevelTasks;

/**
 * The criteria of the top-level tasks (the program's TopLevelTasks filter expression), as the gui
 * version's level combo builds it.
 */
public class LevelDefaults {

    private LevelDefaults() {
    }

    @SuppressWarnings("rawtypes")
    public static LinkedList createList() {
        return TopLevelTasks.getExpression();
    }
}
