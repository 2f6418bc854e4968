package com.brabeza.viewer;

import javax.swing.JComponent;

import com.brabeza.Account;
import com.brabeza.CellStyleSet;

/**
 * A view of the viewer's main window (Gantt, sheets, usage, calendar, detail and search views):
 * its number, its component and the project view it shows. The viewer's views name these members
 * differently; each name stands for the others, so a view implements one of them.
 */
public interface TabContent {

    /** Builds the view; views that build themselves when created need nothing more. */
    default void initialize() {
    }

    /** The number of the view (0 Gantt, 1 resource sheet ... 11 timeline). */
    default int getViewType() {
        return getKind();
    }

    default int getKind() {
        return getMenuId();
    }

    default int getMenuId() {
        return getViewType();
    }

    /** The component shown in the window. */
    default JComponent getComponent() {
        return getContainer();
    }

    default JComponent getContainer() {
        return getComponent();
    }

    /** The view of the project file shown (null for views that show none). */
    default CellStyleSet getStyleSet() {
        return getDetails();
    }

    default CellStyleSet getDetails() {
        return getCellStyles();
    }

    default CellStyleSet getCellStyles() {
        return getOwner();
    }

    default CellStyleSet getOwner() {
        return getStyleSet();
    }

    /** Told when a task is expanded or collapsed. */
    default void handleEvent(Account account) {
        setAccount(account);
    }

    default void setAccount(Account account) {
        handleEvent(account);
    }
}
