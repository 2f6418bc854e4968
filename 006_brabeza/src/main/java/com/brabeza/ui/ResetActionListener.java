/*
 * Listener that moves its PagerPanel to index 0 on each action event, whatever position the pager
 * held before.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener implements ActionListener {

    final PagerPanel owner;

    ResetActionListener( PagerPanel owner ) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed( ActionEvent event ) {
        owner.goToIndex(0);
    }
}
