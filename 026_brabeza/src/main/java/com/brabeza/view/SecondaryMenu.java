package com.brabeza.view;

import com.brabeza.spv.facelift.JPanelZoomMenu;

/**
 * The ribbon's zoom menu: the main program's {@link JPanelZoomMenu} under the names the 026
 * ribbon calls.
 */
public class SecondaryMenu extends JPanelZoomMenu {

    /** The popup the menu is shown in. */
    public PopupItem popup = null;

    public void setPopupItem(PopupItem popupItem) {
        popup = popupItem;
        setNodeChild(popupItem);
    }
}
