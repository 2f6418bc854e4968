/*
 * Swing action that, when fired, refreshes the shared menus and then shows page 1, both through
 * static BaseFrame calls.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ApplicationAction extends AbstractAction {
    /**
     * reference to the parent window
     */
    final BaseFrame host;

    /**
     * Title and icon go to AbstractAction as its name and small icon.
     */
    ApplicationAction(BaseFrame host, String title, Icon icon) {
        super(title, icon);
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        BaseFrame.menus.refresh();
        BaseFrame.showPage(1, null);
    }
}
