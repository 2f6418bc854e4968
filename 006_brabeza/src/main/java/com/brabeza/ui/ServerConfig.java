package com.brabeza.ui;

import java.util.ArrayList;

/**
 * The navigation history of the main window: the steps shown so far, with the position of the
 * current one, for Back and Forward.
 */
public class ServerConfig {

    private static final ServerConfig instance = new ServerConfig();

    private final ArrayList<EventMessage> steps = new ArrayList<EventMessage>();
    private int position = -1;

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return instance;
    }

    /** The current step, or null before the first. */
    public EventMessage getState() {
        return (position < 0) ? null : steps.get(position);
    }

    /** The current step, or null before the first. */
    public static EventMessage current() {
        return instance.getState();
    }

    /** Adds a step after the current one; the steps that were ahead of it are dropped. */
    public static void add(EventMessage step) {
        if (null == step || step == current()) {
            return;
        }
        while (instance.steps.size() > instance.position + 1) {
            instance.steps.remove(instance.steps.size() - 1);
        }
        instance.steps.add(step);
        instance.position = instance.steps.size() - 1;
    }

    public static boolean hasPrevious() {
        return instance.position > 0;
    }

    public static boolean hasNext() {
        return instance.position < instance.steps.size() - 1;
    }

    /** Moves one step back and returns it, or null at the first step. */
    public static EventMessage previous() {
        if (!hasPrevious()) {
            return null;
        }
        instance.position--;
        return current();
    }

    /** Moves one step forward and returns it, or null at the last step. */
    public static EventMessage next() {
        if (!hasNext()) {
            return null;
        }
        instance.position++;
        return current();
    }

    /** Forgets all steps, as when a new document is loaded. */
    public static void reset() {
        instance.steps.clear();
        instance.position = -1;
    }

    /** The path of the document the history belongs to. */
    public static String currentPath() {
        return MainFrame.getCurrentPath();
    }
}
