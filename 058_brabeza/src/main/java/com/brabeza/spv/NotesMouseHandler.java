package com.brabeza.spv;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener of the notes of the task details: the popup trigger opens the menu of the
 * files linked in the notes. The trigger is checked on press, release and click because Swing
 * reports it on different events depending on the platform.
 */
class NotesMouseHandler extends MouseAdapter {

    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger())
            TaskDetailsPanel.onContextMenu(e);
    }

    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger())
            TaskDetailsPanel.onContextMenu(e);
    }

    public void mouseClicked(MouseEvent e) {
        if (e.isPopupTrigger())
            TaskDetailsPanel.onContextMenu(e);
    }
}
