package com.brabeza.ui;

import java.awt.event.FocusListener;

/**
 * A panel of the 008 ribbon that can be shown in place or opened as a popup by a drop-down
 * button: the ui ribbon's {@link FormBase} (the main program's JPanelRibbonNode) under the
 * names the 008 ribbon calls.
 */
public class PopupBase extends FormBase {

    private static final long serialVersionUID = 1L;

    /** Switch the 008 ribbon panels test while they lay out; off unless a debugging session sets it. */
    public static boolean ENVD = false;

    /** The panel the drop-down button opens. */
    public PopupBase createPopupContent() {
        return (PopupBase) createPopupForm();
    }

    /** Shown as a popup, the panel hides its separator. */
    public void setShownInPopup(boolean popup) {
        setPopupMode(popup);
    }

    /** The listener that closes the popup when it loses the focus. */
    public void setPopupListener(FocusListener listener) {
        setFocusHandler(listener);
    }
}
