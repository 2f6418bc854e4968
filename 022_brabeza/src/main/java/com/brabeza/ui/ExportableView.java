package com.brabeza.ui;

import javax.swing.JComponent;

import com.brabeza.Account;
import com.brabeza.Options;
import com.brabeza.steelj.SteelJTask;

/**
 * A view of the 022 main window: the component it shows, its position among the views and the
 * page it belongs to. The views name the last two members differently; each name hands over to
 * the next, so a view gives one of each and answers to all. It is a view of the spv-package frames
 * ({@link com.brabeza.spv.Panel}), which the 022 main window keeps its views as.
 */
public interface ExportableView extends com.brabeza.spv.Panel {

    JComponent getComponent();

    /** The position (view type) of the view. */
    default int getPosition() {
        return getPriority();
    }

    default int getPriority() {
        return getPanelType();
    }

    default int getPanelType() {
        return getPosition();
    }

    /** The view number the 022 main window asks its views for ({@link com.brabeza.spv.Panel}): the position. */
    @Override
    default int getViewType() {
        return getPosition();
    }

    /** The page the view belongs to, or null when it belongs to none. */
    @Override
    default Options getSettings() {
        return getOptions();
    }

    default Options getOptions() {
        return getContextMenu();
    }

    default Options getContextMenu() {
        return getSettings();
    }

    /**
     * A summary task was opened or closed (the main program's expandCollapse): the view shows its
     * rows again and selects the task's row.
     */
    default void refreshAll(Account task) {
        selectEntry(task);
    }

    default void selectEntry(Account task) {
        refreshAll(task);
    }

    /** A summary task was opened or closed, as the 022 main window's views are told ({@link com.brabeza.spv.Panel}). */
    @Override
    default void expandCollapse(SteelJTask task) {
        if (task instanceof Account) {
            refreshAll((Account) task);
        }
    }
}
