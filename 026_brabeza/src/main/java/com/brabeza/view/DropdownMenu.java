package com.brabeza.view;

import com.brabeza.spv.facelift.JPanelMoreViews;

/**
 * The ribbon's menu of the further views (the views defined in the file): the main program's
 * {@link JPanelMoreViews} under the names the 026 ribbon calls.
 */
public class DropdownMenu extends JPanelMoreViews {

    /** The popup the menu is shown in. */
    public PopupItem popup = null;

    public void setPopupItem(PopupItem popupItem) {
        popup = popupItem;
        setNodeChild(popupItem);
    }

    /** Removes all entries. */
    public void closeMenu() {
        reset();
    }

    public void refreshItems() {
        refresh();
    }
}
