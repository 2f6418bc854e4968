/*
 * A Swing action tied to one index of an IndexedPanel. Firing it selects that index and rebuilds
 * the frame's settings from the view's current selection. It then updates the display and
 * refreshes the frame.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class IndexedAction extends AbstractAction {

    final ViewFrame frame;
    final IndexedPanel panel;
    final int index;

    IndexedAction(ViewFrame frame, String text, IndexedPanel panel, int index) {
        super(text);
        this.frame = frame;
        this.panel = panel;
        this.index = index;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.select(index);
        // The mode is carried over from the current settings, and only the selection part is
        // replaced.
        frame.settings.apply(new ViewSettings(ViewFrame.getView(frame).getSelection(), frame.settings.getMode()));
        frame.display.update(false, frame.settings);
        ViewFrame.refresh(frame);
    }

}
