package com.brabeza.ui;

import javax.swing.JComponent;

import com.brabeza.ActionModel;
import com.brabeza.TabDefinition;

/**
 * A view the 011 main frame shows (the main program's SPVView): its view number, its component
 * and the view definition it draws. The 011 files name these members differently; each name
 * hands over to the next, so a view implements one of them and answers to all.
 */
public interface UiEvent {

    /** The view number (0 tables, 1 resource sheet, 2 resource usage, ... 11 timeline). */
    default int getViewType() {
        return tabKind();
    }

    default int tabKind() {
        return getViewNum();
    }

    default int getViewNum() {
        return getType();
    }

    default int getType() {
        return getViewType();
    }

    /** The component the main frame puts in its split pane. */
    default JComponent getComponent() {
        return getView();
    }

    default JComponent getView() {
        return getComponent();
    }

    /** The view definition the view draws, or null when it draws none. */
    default TabDefinition getDefinition() {
        return getActionModel();
    }

    default ActionModel getActionModel() {
        return getSelection();
    }

    /** A view that names no definition of its own draws none. */
    default ActionModel getSelection() {
        return null;
    }
}
