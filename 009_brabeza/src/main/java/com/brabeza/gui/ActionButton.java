/*
 * A Swing button built from an Action that keeps a reference to the RibbonPopup holding it.
 */
package com.brabeza.gui;

import javax.swing.Action;
import javax.swing.JButton;

class ActionButton extends JButton{
    final RibbonPopup owner;
    ActionButton(RibbonPopup popup, Action a){
        super(a);
        owner=popup;
    }

    /**
     * Returns the button's label, so lists and debug output show the text rather than the default
     * component description.
     */
    public String toString(){
        return this.getText();
    }
}
