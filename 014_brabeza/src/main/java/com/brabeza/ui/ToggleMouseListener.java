package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Ticks or unticks the entry of a {@link SessionList} whose check box is clicked: the box is
 * named with the unique id of the task it stands for.
 */
class ToggleMouseListener extends MouseAdapter {

    final ToggleButton button;
    final SessionList owner;

    ToggleMouseListener(ToggleButton button, SessionList owner) {
        this.button = button;
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        try {
            ToggleButton.selectItem(button, Integer.valueOf(button.getName()));
        } catch (NumberFormatException notATask) {
            AppLog.warning(notATask.getMessage());
        }
    }
}
