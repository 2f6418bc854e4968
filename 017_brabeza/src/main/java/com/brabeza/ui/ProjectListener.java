package com.brabeza.ui;

import com.brabeza.ActionTarget;

/**
 * A view the 017 version's main frame shows (the main program's SPVView): a {@link RibbonItem}
 * (view number, component) that also names the project view (tab) it shows. The other ui versions
 * also let their tool bars implement this name without being views; a view implements
 * getDataSource, which otherwise refuses.
 */
public interface ProjectListener extends RibbonItem {

    /** The project view (tab) this view shows, or null. */
    default ActionTarget getDataSource() {
        throw new UnsupportedOperationException();
    }

    default int getType() {
        return getKind();
    }

    default ActionTarget getTarget() {
        return getDataSource();
    }

    default ActionTarget getProject() {
        return getDataSource();
    }

    default ActionTarget getInfo() {
        return getDataSource();
    }

    /** Told when another task is picked; a view that follows the selection overrides it. */
    default void handleEvent(com.brabeza.Account task) {
    }

    /** Told when a summary task is expanded or collapsed; a view that shows the outline overrides it. */
    default void applyItem(com.brabeza.Account task) {
    }

    /**
     * Takes the settings of a project the main window has loaded (the 006 version's load hook,
     * see UiHelper); the views of the 017 version take none.
     */
    default void applySettings(com.brabeza.Project project) {
    }
}
