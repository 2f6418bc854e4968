package com.brabeza.gui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The ribbon's list of the views of the open file (as the program's JPanelMoreViews): a button
 * per view, shown in a popup window by its popup button.
 */
public class RibbonPopup extends RibbonGroup {

    public RibbonPopup() {
        setLayout(new GridLayout(0, 1));
        setOpaque(false);
    }

    /** Takes all the view buttons away. */
    public void refresh() {
        removeAll();
    }

    /** Adds a button for the view. */
    public void addAction(String text, AbstractAction action) {
        ActionButton button = new ActionButton(this, action);
        button.setText(text);
        button.setHorizontalAlignment(ActionButton.LEFT);
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.addActionListener(new ToolbarListener(this));
        add(button);
    }

    /** Lays the buttons out before the popup is shown. */
    public void prepare() {
        JFrameRibbonTest.applyDefaultFont(this);
        revalidate();
    }

    /** A view was chosen: the popup window closes (the button's action shows the view). */
    static void handleAction(RibbonPopup popup, ActionEvent event) {
        if (null != RibbonPopupButton.popup) {
            RibbonPopupButton.popup.setVisible(false);
        }
    }
}
