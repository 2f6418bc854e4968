package com.brabeza.spv;

import com.brabeza.CellMatcher;
import com.brabeza.ConfigData;
import com.brabeza.CriteriaHelper;

/**
 * Told when a project file has been opened, before the views are built, so it can take the
 * file's settings (hidden columns, hidden costs). A listener that keeps nothing of a version's
 * file leaves that version's method as it is.
 */
public interface SettingsListener {

    /** The 017 version's call: the file just opened. */
    default void applySettings(CriteriaHelper criteria) {
    }

    /** The gui version's call (001's spv.Utilities): the project just opened. */
    default void applyConfig(ConfigData config) {
    }

    /** The 026 version's call (its FontUtil keeps the columns the file hides): the file just opened. */
    default void applySettings(CellMatcher document) {
    }

    /** How the 026 main window tells each listener about the file just opened. */
    default void apply(CellMatcher document) {
        applySettings(document);
    }

    /** The 022 version's call (its Theme keeps the columns the file hides): the file just opened. */
    default void applySettings(com.brabeza.DataSource document) {
    }

    /** How the 022 main window (spv.AppContext2) tells each listener about the file just opened. */
    default void onDocumentLoaded(com.brabeza.DataSource document) {
        applySettings(document);
    }
}
