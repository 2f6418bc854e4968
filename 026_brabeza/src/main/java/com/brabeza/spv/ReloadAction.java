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

    @Override
    public void actionPerformed(ActionEvent e) {
        String name = AppConfig.secondaryPage.getTitle();
        AppConfig.switchView(0, new FilterCriteria(name, ""));
    }
}
