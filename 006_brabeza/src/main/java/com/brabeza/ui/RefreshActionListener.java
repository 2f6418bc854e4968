/*
 * Listener that asks its PagerPanel to refresh each time the attached component fires an action
 * event.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

    final PagerPanel owner;

    RefreshActionListener( PagerPanel owner ) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed( ActionEvent event ) {
        owner.refresh();
    }
}
