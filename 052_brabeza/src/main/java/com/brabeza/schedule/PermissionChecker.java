package com.brabeza.schedule;

/**
 * Whether the ribbon's quick forward and back buttons can be used: whether there is a view to go
 * forward or back to in the {@link NavigationHistory}.
 */
public class PermissionChecker extends NavigationHistory {

    public static boolean canUsePrimary() {
        return canGoForward();
    }

    public static boolean canUndo() {
        return canGoBack();
    }
}
