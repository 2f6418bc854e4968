package com.brabeza.datefmt;

import com.brabeza.spv.CriteriaLock;

/**
 * Whether the datefmt version's filter bar may not take another filter now: while a filter is
 * being applied ({@link CriteriaLock}).
 */
public class AccessChecker {

    private AccessChecker() {
    }

    public static boolean isBlocked() {
        return CriteriaLock.isLocked();
    }
}
