package com.brabeza.valuation;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToolBar;

/**
 * The toolbar of the valuation version's views: the first-page button and the view's own action;
 * each is enabled when the view shown can use it.
 */
public class ToolbarPanel extends JToolBar {

    private static final long serialVersionUID = 1L;

    private static ToolbarPanel instance = null;

    private final Action firstPageAction;
    private final Action viewAction;

    public ToolbarPanel(String viewActionName, Icon viewActionIcon) {
        setFloatable(false);
        firstPageAction = new ZeroPageAction(this);
        viewAction = new IconActionWrapper(this, viewActionName, viewActionIcon);
        add(firstPageAction);
        add(viewAction);
        instance = this;
        updateState();
    }

    /** Enables the buttons the view shown can use. */
    public static void updateState() {
        if (null == instance) {
            return;
        }
        instance.firstPageAction.setEnabled(App.currentView instanceof PageViewer);
        instance.viewAction.setEnabled(App.currentView instanceof PageAction);
    }
}
