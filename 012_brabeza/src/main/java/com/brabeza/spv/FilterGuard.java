package com.brabeza.spv;

/**
 * Whether the 012 version's filter bar may not take another filter now: while a filter is being
 * applied ({@link CriteriaLock}).
 */
public class FilterGuard {

    private FilterGuard() {
    }

    public static boolean isActive() {
        return CriteriaLock.isLocked();
    }
}
