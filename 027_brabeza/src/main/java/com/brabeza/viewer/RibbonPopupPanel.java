package com.brabeza.viewer;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * The ribbon window's help popup: the commands of the window's Help menu as buttons.
 */
public class RibbonPopupPanel extends RibbonGroupPanel {

    public RibbonPopupPanel() {
        setOpaque(false);
        setLayout(new GridLayout(0, 1));
        setActive(false);
    }

    /** Lists the Help menu's commands again (the items shown depend on the licence and files). */
    public void refreshItems() {
        removeAll();
        MainMenu menu = SPVFrame.getMainMenu();
        if (null != menu) {
            for (final Action action : menu.getHelpActions()) {
                JButton button = new JButton(action);
                button.setContentAreaFilled(false);
                button.setFocusPainted(false);
                button.setHorizontalAlignment(JButton.LEFT);
                button.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        closePopup();
                    }
                });
                add(button);
            }
        }
        JFrameRibbonTest.applyDefaultFont(this);
        revalidate();
        repaint();
    }

    private void closePopup() {
        if (null != getFocusListener()) {
            getFocusListener().focusLost(null);
        }
    }
}
