/*
 * List model that reads its size and elements straight from the host's items list on each call.
 */
package com.brabeza.schedule;

import javax.swing.AbstractListModel;

class ListItemsModel extends AbstractListModel {
    ListItemsModel(Host host) {
        this.host = host;
    }

    @Override
    public int getSize() {
        return this.host.items.size();
    }

    @Override
    public Object getElementAt(int index) {
        return this.host.items.get(index);
    }
    final Host host;
}
