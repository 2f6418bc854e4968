package com.brabeza.schedule;

import javax.swing.AbstractListModel;

/**
 * The entries of the More Views menu: the buttons of its panel.
 */
class ButtonListModel extends AbstractListModel {

    final ActionListPanel panel;

    ButtonListModel(ActionListPanel panel) {
        this.panel = panel;
    }

    @Override
    public int getSize() {
        return panel.items.size();
    }

    @Override
    public Object getElementAt(int index) {
        return panel.items.get(index);
    }
}
