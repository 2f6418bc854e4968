package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.view.FilterCriteria;

/**
 * Ribbon menu entry of the main window for one of its own pages (the second or the third page):
 * shows the page of the name given.
 */
public class SecondPageAction extends AbstractAction {

    final AppConfig frame;
    final String pageName;

    public SecondPageAction(AppConfig frame, String text, Icon icon, String pageName) {
        super(text, icon);
        this.frame = frame;
        this.pageName = pageName;
    }

    /** The 022 main window, when the button is that window's. */
    private AppContext2 window;

    /** The same button of the 022 main window (its ribbon's page list): shows the named page. */
    public SecondPageAction(AppContext2 window, String text, Icon icon, String pageName) {
        super(text, icon);
        this.frame = null;
        this.pageName = pageName;
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (window != null) {
            AppContext2.showView(0, new com.brabeza.ui.FilterEntry(pageName, ""));
            return;
        }
        AppConfig.switchView(0, new FilterCriteria(pageName, ""));
    }
}
