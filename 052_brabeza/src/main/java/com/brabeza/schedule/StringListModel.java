package com.brabeza.schedule;

/**
 * The first list model of the More Views menu, until its entries are set: its panel's buttons.
 */
class StringListModel extends ButtonListModel {

    StringListModel(ActionListPanel panel) {
        super(panel);
    }
}
