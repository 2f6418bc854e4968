/*
 * Swing action with a name and icon that, when triggered, reloads the shared AppContext.instance
 * and then calls AppContext.update; the passed context is stored in owner.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ReloadAction extends AbstractAction {
    ReloadAction(AppContext appContext, String name, Icon icon) {
        super(name, icon);
        owner = appContext;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AppContext.instance.reload();
        AppContext.update(1, null);
    }

    final AppContext owner;
}
