package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.spv.SPVStrings;

/**
 * The ribbon's zoom menu: zooms the current view in or out ({@link ActionMenu}).
 */
public class SecondaryActionMenu extends ActionMenu {

    public SecondaryActionMenu() {
        super();
        addZoom(SPVStrings.getString("MENU_ZOOM_IN"), false);
        addZoom(SPVStrings.getString("MENU_ZOOM_OUT"), true);
    }

    private void addZoom(String text, final boolean out) {
        addButton(text, new AbstractAction(text) {
            public void actionPerformed(ActionEvent event) {
                MainMenu.zoomCurrentView(out);
            }
        });
    }
}
