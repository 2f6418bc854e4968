package com.brabeza.spv;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import com.brabeza.ui.FormBase;
import com.brabeza.ui.MainWindow;

/**
 * The zoom popup of the 007 ribbon (the main program's JPanelZoomMenu): zoom in and zoom out,
 * each handed to the main window's menu; the popup closes after a choice.
 */
public class SecondaryPopupManager extends FormBase implements ActionListener {

    private final JButton zoomInButton = new JButton("+");
    private final JButton zoomOutButton = new JButton("-");

    public SecondaryPopupManager() {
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
            MainWindow.getMenuBuilder().handlePrimary(evt);
        } else {
            MainWindow.getMenuBuilder().handleRibbon(evt);
        }
        if (getFocusListener() != null) {
            getFocusListener().focusLost(null);
        }
    }
}
