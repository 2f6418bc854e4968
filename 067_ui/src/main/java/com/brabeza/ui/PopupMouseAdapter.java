/*
 * Mouse listener that opens the context menu through ContextMenus.showPopup when an event is the
 * platform popup trigger. The check is repeated on press, release and click because platforms
 * differ on which of these events sets isPopupTrigger.
 */
package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupMouseAdapter extends MouseAdapter {


    PopupMouseAdapter() {
    }

    @Override
    public void mouseReleased(MouseEvent mouseevent) {
        if (mouseevent.isPopupTrigger()) {
            ContextMenus.showPopup(mouseevent);
        }

    }

    @Override
    public void mousePressed(MouseEvent mouseevent) {
        if (mouseevent.isPopupTrigger()) {
            ContextMenus.showPopup(mouseevent);
        }

    }

    @Override
    public void mouseClicked(MouseEvent mouseevent) {
        if (mouseevent.isPopupTrigger()) {
            ContextMenus.showPopup(mouseevent);
        }

    }


}
