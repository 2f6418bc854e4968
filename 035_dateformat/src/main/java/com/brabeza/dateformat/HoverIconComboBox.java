/*
 * Combo box that swaps a linked button's icon for its rollover icon while the mouse is over the
 * combo, and restores it when the mouse leaves. A HoverMouseListener added in the constructor
 * reaches the private enter and exit handlers through the two static methods. Both icons are read
 * from the button at construction and read again later if either is still null. Each repaint of
 * the combo also repaints the button.
 */
package com.brabeza.dateformat;

import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * Combo box that switches the icon of a linked button between its normal
 *  and rollover icon while the mouse hovers over the combo box.
 */
class HoverIconComboBox extends JComboBox {

    // action handler
    final ActionListener owner;

    /**
     * Set on enter and cleared on exit; on exit it stops the button's current icon, then the
     * rollover one, from being taken as the normal icon.
     */
    private boolean hovered = false;
    
    Icon normalIcon = null;
    Icon rolloverIcon = null;
    
    // button whose icon follows the hover state
    JButton button = null;
    
    public HoverIconComboBox(final ActionListener h, final JButton b) {
        super();
        
        this.owner = h;
        this.button = b;
        this.normalIcon = b.getIcon();
        this.rolloverIcon = b.getRolloverIcon();
        
        this.addMouseListener( new HoverMouseListener(this, h) );
    }

    @Override
	public void paintComponent(final Graphics g) {
        super.paintComponent(g);
        if (null != button) button.repaint();
    }
    
    
    private void onMouseEntered(final MouseEvent e) {
        if (null == normalIcon)
            normalIcon = button.getIcon();
        if (null == rolloverIcon) 
            rolloverIcon = button.getRolloverIcon();
        hovered = true;
        button.setIcon(rolloverIcon);
        button.revalidate();
    }
    
    private void onMouseExited(final MouseEvent e) {
        if (null == normalIcon && !hovered)
            normalIcon = button.getIcon();
        if (null == rolloverIcon) 
            rolloverIcon = button.getRolloverIcon();
        hovered = false;
        button.setIcon(normalIcon);
        button.revalidate();
    }

    /**
     * Static bridges that let HoverMouseListener call the private enter and exit handlers.
     */
    static void handleMouseEntered(HoverIconComboBox combo, MouseEvent e) {
        combo.onMouseEntered(e);
    }

	static void handleMouseExited(HoverIconComboBox combo, MouseEvent e) {
	      combo.onMouseExited(e);
	}
}
