/*
 * Builds a one-item context menu whose action calls the bar's resetSelections, and registers
 * itself as the bar's own mouse listener in the constructor, so creating the helper is all the
 * wiring needed.
 */
package com.brabeza.annotationui;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

import com.brabeza.spv.SPVStrings;

/**
 * The context menu of a {@link DateFilterToolBar}: sets every combo of the bar back to its first
 * entry.
 */
public class PopupHelper extends MouseAdapter {

    final DateFilterToolBar bar;
    private final JPopupMenu menu = new JPopupMenu();

    public PopupHelper(final DateFilterToolBar bar) {
        this.bar = bar;
        menu.add(new AbstractAction(SPVStrings.getString("CUSTOM_FILTER_REMOVE_ALL")) {
            public void actionPerformed(ActionEvent e) {
                bar.resetSelections();
            }
        });
        bar.addMouseListener(this);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        showMenu(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showMenu(e);
    }

    /**
     * Both press and release call this because Swing platforms differ in which of the two carries
     * the popup trigger; the menu opens at the click point only while the bar is enabled.
     */
    private void showMenu(MouseEvent e) {
        if (e.isPopupTrigger() && bar.isEnabled()) {
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
