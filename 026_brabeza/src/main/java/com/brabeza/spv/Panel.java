package com.brabeza.spv;

import javax.swing.JComponent;

import com.brabeza.Account;
import com.brabeza.AppBootstrap;
import com.brabeza.spv.gui.ExpandCollapseListener;
import com.brabeza.steelj.SteelJTask;

/**
 * A view the main window of the spv-package frames shows, as the main program's SPVView: its
 * component, its view number, the view definition it shows and the task expanded or collapsed in
 * it. The versions call the number, the definition and the task callback by different names: a
 * view gives one name of each group and the other names of the group lead to it.
 */
public interface Panel extends ExpandCollapseListener {

    JComponent getComponent();

    /** The view number (the numbers the frames switch views by). */
    default int getId() {
        return getType();
    }

    default int getType() {
        return getKind();
    }

    default int getKind() {
        return getPanelOrder();
    }

    default int getPanelOrder() {
        return getViewType();
    }

    default int getViewType() {
        return getId();
    }

    /** The view definition the panel shows, or null for a view without one. */
    default AppBootstrap getDefinition() {
        return getOwner();
    }

    default AppBootstrap getOwner() {
        return getSettings();
    }

    default AppBootstrap getSettings() {
        return getBootstrap();
    }

    default AppBootstrap getBootstrap() {
        return getDefinition();
    }

    /** Called with the task that was expanded or collapsed. */
    default void handleEvent(Account account) {
        onAccount(account);
    }

    default void onAccount(Account account) {
        onAccountChanged(account);
    }

    default void onAccountChanged(Account account) {
    }

    @Override
    default void expandCollapse(SteelJTask task) {
        if (task instanceof Account) {
            handleEvent((Account) task);
        }
    }
}
