package com.brabeza.valuation;

import javax.swing.Icon;
import javax.swing.JToolBar;

/**
 * The view toolbar of the valuation version's window, with its refresh button
 * ({@link RefreshAction}).
 */
public class Owner2 extends JToolBar {

    private static final long serialVersionUID = 1L;

    public Owner2(String refreshName, Icon refreshIcon) {
        setFloatable(false);
        add(new RefreshAction(this, refreshName, refreshIcon));
    }
}
