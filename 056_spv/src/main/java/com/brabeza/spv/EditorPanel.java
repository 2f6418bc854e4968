package com.brabeza.spv;

import com.brabeza.steelj.SteelJView;

/**
 * The Gantt chart view of the 056 version's window: the main program's Gantt (through
 * {@link Config}, the names of its column header menu) with the names the 056 commands use: its
 * filter bar as the workspace, its grid as the display, the SteelJView it shows as its document.
 */
public class EditorPanel extends Config {

    /** The view's filter bar. */
    final FilterWorkspace workspace;

    /** The view's grid. */
    final GridDisplay display;

    public EditorPanel(SteelJView view) {
        super(view);
        workspace = new FilterWorkspace(filterBar);
        display = new GridDisplay(this);
    }

    /** Draws the view again: its grid and, when it has one, its chart. */
    public void reload() {
        update(true);
    }

    /** The SteelJView the view shows. */
    static SteelJView getDocument(EditorPanel panel) {
        return getModel(panel);
    }

    /** Repaints the view after its filters changed. */
    static void afterAction(EditorPanel panel) {
        refreshView(panel);
    }
}
