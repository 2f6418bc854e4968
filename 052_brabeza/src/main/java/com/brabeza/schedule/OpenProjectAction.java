/*
 * A Swing action tied to one saved tab definition: when performed, it clears the menu selection
 * and shows page 0 with a view state built from the tab's name and either its id list or its
 * filter.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.TabDefinition;

/**
 * Shows one of the file's views, with the filter or the tasks the view was saved with.
 */
class OpenProjectAction extends AbstractAction {

    final BaseFrame owner;
    final TabDefinition page;

    OpenProjectAction(BaseFrame owner, String name, Icon icon, TabDefinition page) {
        super(name, icon);
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        BaseFrame.menus.clearSelection();
        LinkedList ids = page.getIds();
        // A non-empty id list takes precedence over the filter; a null or empty list falls back to
        // the tab's filter.
        if (null != ids && ids.size() > 0) {
            BaseFrame.showPage(0, new ViewState(page.getName(), ids));
        } else {
            BaseFrame.showPage(0, new ViewState(page.getName(), page.getFilter()));
        }
    }
}
