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

    @Override
    public void actionPerformed(ActionEvent e) {
        AppConfig.switchView(0, new FilterCriteria(pageName, ""));
    }
}
