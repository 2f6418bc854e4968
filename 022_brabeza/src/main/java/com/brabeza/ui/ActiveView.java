package com.brabeza.ui;

import com.brabeza.Account;
import com.brabeza.Options;
import com.brabeza.steelj.SteelJTask;

/**
 * A view of the 022 main window (the main program's SPVView): its number among the views, the
 * component it shows ({@link ExportableView}) and the page (view definition) it shows. The views
 * name these members differently; each name hands over to the next, so a view gives one of each.
 */
public interface ActiveView extends ExportableView {

    /** The number of the view (the main program's getViewNum). */
    default int getMode() {
        return getPosition();
    }

    @Override
    default int getPanelType() {
        return getMode();
    }

    default int getType() {
        return getMode();
    }

    default int getViewType() {
        return getMode();
    }

    /** The page the view shows (the main program's getSteelJView), or null. */
    default Options getDataSource() {
        return getSettings();
    }

    @Override
    default Options getContextMenu() {
        return getDataSource();
    }

    /**
     * A summary task was opened or closed (the main program's expandCollapse, as
     * {@link com.brabeza.spv.Panel} is told it): the view shows its rows again and selects the
     * task ({@link #selectEntry}).
     */
    @Override
    default void expandCollapse(SteelJTask task) {
        if (task instanceof Account) {
            selectEntry((Account) task);
        }
    }
}
