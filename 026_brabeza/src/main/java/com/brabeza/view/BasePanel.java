package com.brabeza.view;

import com.brabeza.spv.facelift.JPanelRibbonNode;

/**
 * A panel of the 026 ribbon that can show itself in a popup (a ribbon group, the file and help
 * menus): the main program's {@link JPanelRibbonNode} with its popup child under the names the
 * 026 ribbon calls. With the switches of the ribbon's alternative (debug) layout paths.
 */
public class BasePanel extends JPanelRibbonNode {

    public static boolean legacyMode = false;
    public static boolean skipLayout = false;
    protected static boolean showingDebugLayers = false;

    /** The popup the panel is shown in, or null. */
    public PopupItem popup = null;

    public BasePanel() {
        super();
    }

    public void setPopup(PopupItem popupItem) {
        popup = popupItem;
        setNodeChild(popupItem);
    }

    public void attachPopup(PopupItem popupItem) {
        setPopup(popupItem);
    }
}
