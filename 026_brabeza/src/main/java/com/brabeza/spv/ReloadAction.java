package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.view.FilterCriteria;

/**
 * Button of the main window's view column that shows the second page (the task sheet, a page
 * without chart).
 */
public class ReloadAction extends AbstractAction {

    final AppConfig frame;

    public ReloadAction(AppConfig frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
    }

    /** The 022 main window, when the button is that window's. */
    private AppContext2 window;

    /** The same button of the 022 main window's button column: shows the local page. */
    public ReloadAction(AppContext2 window, String text, Icon icon) {
        super(text, icon);
        this.frame = null;
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (window != null) {
            AppContext2.showView(0, new com.brabeza.ui.FilterEntry(AppContext2.localPage.getSourceName(), ""));
            return;
        }
        String name = AppConfig.secondaryPage.getTitle();
        AppConfig.switchView(0, new FilterCriteria(name, ""));
    }
}
