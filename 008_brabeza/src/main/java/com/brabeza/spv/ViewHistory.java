package com.brabeza.spv;

import java.util.Vector;

/**
 * The back/forward history of the 008 main window's views (the main program's NavigationLog):
 * at most ten steps; nothing is recorded while the window is updating.
 */
public class ViewHistory {
    private static final int MAX_SIZE = 10;

    private static int position = -1;
    private static Vector<ViewState> steps = new Vector<ViewState>(MAX_SIZE);
    private static boolean updating = false;

    private ViewHistory() {
    }

    public static boolean canGoBack() {
        return position > 0;
    }

    public static boolean canGoForward() {
        return position < steps.size() - 1;
    }

    public static ViewState back() {
        if (position > 0) {
            --position;
        }
        return current();
    }

    public static ViewState forward() {
        if (position < steps.size() - 1) {
            ++position;
        }
        return current();
    }

    public static ViewState current() {
        return steps.isEmpty() ? null : steps.elementAt(position);
    }

    public static void setUpdating(boolean isUpdating) {
        updating = isUpdating;
    }

    /** Records a step after the current one, dropping the steps ahead of it. */
    public static void push(ViewState state) {
        if (updating || state == null || state.equals(current())) {
            return;
        }
        ++position;
        while (steps.size() > position) {
            steps.remove(steps.size() - 1);
        }
        steps.add(state);
        if (steps.size() > MAX_SIZE) {
            steps.remove(0);
            --position;
        }
    }

    /** Steps back once, so only the steps up to the one before the current stay reachable. */
    public static void prune() {
        back();
        steps.setSize(position + 1);
    }

    public static void clear() {
        steps.clear();
        position = -1;
    }
}
