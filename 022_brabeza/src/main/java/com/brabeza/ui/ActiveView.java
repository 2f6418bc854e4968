package com.brabeza.ui;

import com.brabeza.Options;

/**
 * A view of the 022 main window (the main program's SPVView): its number among the views, the
 * component it shows ({@link ExportableView}) and the page (view definition) it shows. The views
 * name these members differently; each name hands over to the next, so a view gives one of each.
 */
public interface ActiveView extends ExportableView, com.brabeza.spv.Panel {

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

    /** The page the view shows, as the 022 main window asks its views ({@link com.brabeza.spv.Panel}). */
    @Override
    default Options getSettings() {
        return getOptions();
    }

    /** The page the view shows (the main program's getSteelJView), or null. */
    default Options getDataSource() {
        return getSettings();
    }

    @Override
    default Options getContextMenu() {
        return getDataSource();
    }
}
