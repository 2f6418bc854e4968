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

    @Override
    public void actionPerformed(ActionEvent e) {
        AppConfig.switchView(0, new FilterCriteria(definition.getName(), definition.getFilter()));
    }
}
