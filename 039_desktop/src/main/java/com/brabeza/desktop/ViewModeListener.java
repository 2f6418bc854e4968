package com.brabeza.desktop;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * The table buttons of the task detail panel: the first, second or third button of their panel
 * shows the tables of the first, second or third {@link ViewMode}.
 */
public class ViewModeListener implements ActionListener {

    public void actionPerformed(ActionEvent event) {
        Component source = (Component) event.getSource();
        Container parent = source.getParent();
        int index = 0;
        for (Component component : parent.getComponents()) {
            if (component == source) {
                break;
            }
            if (component instanceof AbstractButton) {
                index++;
            }
        }
        if (index < ViewMode.values().length) {
            ResourceDetailsPanel.setViewMode(ViewMode.values()[index]);
            ResourceDetailsPanel.rebuildPanels();
        }
    }
}
