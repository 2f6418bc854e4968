package com.brabeza.ui;

import java.util.Vector;

/**
 * The back/forward history of the 017 version's main frame (the main program's NavigationLog): at
 * most ten steps, the position of the shown one, and a lock that keeps steps out while the frame
 * rebuilds its views.
 */
public class AccessRights {

    private static final int MAX_SIZE = 10;

    private static int currentPosition = -1;
    private static Vector<ViewState> steps = new Vector<ViewState>(MAX_SIZE);
    private static boolean locked = false;

    private AccessRights() {
    }

    /** Whether there is a step to go back to. */
    public static boolean canUndo() {
        return currentPosition > 0;
    }

    /** Whether there is a step to go forward to. */
    public static boolean canRedo() {
        return currentPosition < steps.size() - 1;
    }

    public static boolean canPrint() {
        return canUndo();
    }

    /** Goes one step back and returns it. */
    public static ViewState reset() {
        if (currentPosition > 0) {
            --currentPosition;
        }
        return current();
    }

    /** Goes one step forward and returns it. */
    public static ViewState forward() {
        if (currentPosition < steps.size() - 1) {
            ++currentPosition;
        }
        return current();
    }

    /** The shown step, or null before the first. */
    public static ViewState current() {
        return steps.isEmpty() ? null : steps.elementAt(currentPosition);
    }

    public static ViewState getViewState() {
        return current();
    }

    /** While set, new steps are not recorded. */
    public static void setBusy(boolean busy) {
        locked = busy;
    }

    /**
     * Records a step after the shown one, dropping the steps forward of it; nothing happens while
     * locked or when the step equals the shown one.
     */
    public static void apply(ViewState state) {
        if (locked || state.equals(current())) {
            return;
        }
        ++currentPosition;
        if (currentPosition >= MAX_SIZE) {
            steps.remove(0);
            --currentPosition;
        } else {
            steps.setSize(currentPosition);
        }
        steps.add(state);
    }

    public static void clear() {
        steps.clear();
        currentPosition = -1;
    }
}
