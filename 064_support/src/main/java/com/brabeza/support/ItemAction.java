/*
 * A Swing action that, when fired, prepares AppContext, selects its stored item id, and then has
 * AppContext.display show that item and refresh, in that order.
 */
package com.brabeza.support;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ItemAction
		extends AbstractAction {

    final String itemId;
    final MainWindow owner;

    ItemAction(MainWindow _owner, String text, Icon icon, String _itemId) {
        super(text, icon);
        owner = _owner;
        itemId = _itemId;
    }

    public void actionPerformed(ActionEvent event) {

	    AppContext.prepareAction();

        AppContext.selectItem(itemId);
        AppContext.display.showItem(itemId);
        AppContext.display.refresh();

    }

}
