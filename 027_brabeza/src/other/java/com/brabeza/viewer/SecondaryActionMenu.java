package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The ribbon's zoom menu: zooms the current view in or out ({@link ActionMenu}).
 */
public class SecondaryActionMenu extends ActionMenu {

    public SecondaryActionMenu() {
        super();
        addZoom(Labels.getText(MainMenu.ZOOM_IN_KEY), false);
        addZoom(Labels.getText(MainMenu.ZOOM_OUT_KEY), true);
    }

    private void addZoom(String text, final boolean out) {
        addButton(text, new AbstractAction(text) {
            public void actionPerformed(ActionEvent event) {
                MainMenu.zoomCurrentView(out);
            }
        });
    }
}
