package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The date combo of the 001 version's filter bar ({@link ViewerModel}): the period chosen
 * becomes the bar's date filter.
 */
class DateFilterAction extends AbstractAction {

    final ViewerModel owner;
    final String anyText;

    DateFilterAction(ViewerModel owner, String anyText) {
        this.owner = owner;
        this.anyText = anyText;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null != ViewerModel.getHost(owner) && !ViewerModel.isNotifying(owner)) {
            owner.applyDateFilter("", null);
        }
    }
}
