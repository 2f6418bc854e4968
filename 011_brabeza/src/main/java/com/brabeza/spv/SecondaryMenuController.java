package com.brabeza.spv;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import com.brabeza.ui.ContainerPanel;

/**
 * The zoom popup of the 011 ribbon's tool bar (the main program's JPanelZoomMenu): zoom in and
 * zoom out, each handed to the main frame's menus; the popup closes after a choice.
 */
public class SecondaryMenuController extends ContainerPanel implements ActionListener {

    private final JButton zoomInButton = new JButton("+");
    private final JButton zoomOutButton = new JButton("-");

    public SecondaryMenuController() {
        super();
        setOpaque(false);
        setLayout(new GridLayout(0, 1));
        zoomInButton.addActionListener(this);
        zoomOutButton.addActionListener(this);
        add(zoomInButton);
        add(zoomOutButton);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == zoomInButton) {
            BaseFrame.getMenus().handleSecondaryAction(evt);
        } else {
            BaseFrame.getMenus().handleAltAction(evt);
        }
        if (getFocusListener() != null) {
            getFocusListener().focusLost(null);
        }
    }
}
