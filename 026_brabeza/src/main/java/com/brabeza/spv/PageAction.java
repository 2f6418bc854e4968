package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.AppBootstrap;
import com.brabeza.view.FilterCriteria;

/**
 * Button of the main window for one view defined in the file: shows the page of that view with
 * its filter.
 */
public class PageAction extends AbstractAction {

    final AppConfig frame;
    final AppBootstrap definition;

    public PageAction(AppConfig frame, String text, Icon icon, AppBootstrap definition) {
        super(text, icon);
        this.frame = frame;
        this.definition = definition;
    }

    /** The 022 main window, when the button is that window's. */
    private AppContext2 window;

    /** The page button of the 022 main window: shows the page with its filter. */
    public PageAction(AppContext2 window, String text, Icon icon, AppBootstrap definition) {
        super(text, icon);
        this.frame = null;
        this.definition = definition;
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (window != null) {
            AppContext2.showView(0, new com.brabeza.ui.FilterEntry(definition.getName(), definition.getFilter()));
            return;
        }
        AppConfig.switchView(0, new FilterCriteria(definition.getName(), definition.getFilter()));
    }
}
