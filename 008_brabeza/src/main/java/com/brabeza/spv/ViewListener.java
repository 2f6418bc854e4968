package com.brabeza.spv;

import java.util.List;

import com.brabeza.Account;
import com.brabeza.steelj.SteelJResource;

/**
 * Told when the active task of a view changes (as gui.ActiveTaskChangeListener).
 */
public interface ViewListener {

    void viewChanged(ViewEvent event);

    /** A subproject starts to open (059's task table and filter bar; {@link ListenerRegistry#register(ViewListener)}). */
    default void onStart() {
    }

    /** The subproject is open. */
    default void onStop() {
    }

    /** The tasks of the subproject were added below its task. */
    default void onItemsChanged(Account parent, List<Account> added) {
    }

    /** The resources of the subproject were added. */
    default void onRecordsChanged(List<SteelJResource> resources) {
    }
}
