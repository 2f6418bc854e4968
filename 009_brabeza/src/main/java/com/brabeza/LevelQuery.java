package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.LevelsHigherThan;

/**
 * The criteria of the tasks down to an outline level (the program's LevelsHigherThan filter
 * expression), as the gui version's level combo builds it.
 */
public class LevelQuery {

    private LevelQuery() {
    }

    @SuppressWarnings("rawtypes")
    public static LinkedList byLevel(Integer level) {
        return LevelsHigherThan.getExpression(level);
    }
}
