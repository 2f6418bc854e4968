package com.brabeza.gui;

import java.util.ArrayList;

import com.brabeza.Account;

/**
 * The views shown at present that follow the expanding and collapsing of tasks (as the program's
 * ExpandCollapseManager): the main window adds a view when it shows it and removes it when it
 * hides it.
 */
public class Listeners {

    private static final Listeners instance = new Listeners();

    private final ArrayList<CellStyles> views = new ArrayList<CellStyles>();

    private Listeners() {
    }

    public static Listeners get() {
        return instance;
    }

    public static Listeners getInstance() {
        return instance;
    }

    public void add(CellStyles view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void remove(CellStyles view) {
        views.remove(view);
    }

    /** Tells each view that the task was expanded or collapsed. */
    public void fireSelected(Account account) {
        for (CellStyles view : new ArrayList<CellStyles>(views)) {
            view.handleEvent(account);
        }
    }
}
