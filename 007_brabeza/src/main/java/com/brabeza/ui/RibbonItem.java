package com.brabeza.ui;

import javax.swing.JComponent;

import com.brabeza.Environment;
import com.brabeza.FontScheme;

/**
 * A view the main window shows, with its view number, its component and the view definition it
 * draws (the main program's SPVView). The variants' files name these members differently; each
 * name hands over to the next, so a view implements one of them and answers to all.
 */
public interface RibbonItem {

    /** The view number (0 tables, 1 resource sheet, 2 resource usage, ... 11 timeline). */
    default int getViewType() {
        return getViewIndex();
    }

    default int getViewIndex() {
        return getKind();
    }

    default int getKind() {
        return getPriority();
    }

    default int getPriority() {
        return getTabType();
    }

    default int getTabType() {
        return getViewType();
    }

    default int getType() {
        return getViewType();
    }

    /** The view number (the 017 task details' name). */
    default int getItemType() {
        return getViewType();
    }

    /** The component the main window puts in its split pane. */
    default JComponent getComponent() {
        return getRibbonComponent();
    }

    default JComponent getRibbonComponent() {
        return getView();
    }

    default JComponent getView() {
        return getComponent();
    }

    /** The view definition the view draws, or null. */
    default FontScheme getFontScheme() {
        return getSession();
    }

    default FontScheme getSession() {
        return getExtra();
    }

    default FontScheme getExtra() {
        return getFontScheme();
    }

    default FontScheme getGroup() {
        return getFontScheme();
    }

    /** The table definition the view shows, when it shows one. */
    default Environment getEnvironment() {
        FontScheme scheme = getFontScheme();
        return scheme instanceof Environment ? (Environment) scheme : null;
    }
}
