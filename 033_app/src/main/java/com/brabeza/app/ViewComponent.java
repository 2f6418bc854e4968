package com.brabeza.app;

import javax.swing.JComponent;

/**
 * A view of the app version's main window: its component, its number and the component shown in
 * the window (the main program's SPVView).
 */
public interface ViewComponent {

    JComponent asComponent();

    int getKind();

    JComponent getScrollPane();
}
