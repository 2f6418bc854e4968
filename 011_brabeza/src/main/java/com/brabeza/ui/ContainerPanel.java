package com.brabeza.ui;

import java.awt.event.FocusListener;

/**
 * A panel of the 011 ribbon that can be shown in place or opened as a popup by its drop-down
 * button (a {@link RibbonMenuButton}): the 007 ribbon's {@link FormBase} under the names the 011
 * files use. The panel and its button are linked both ways when the button is set.
 */
public class ContainerPanel extends FormBase {

    /** Switches the 011 ribbon files read; off unless a debugging session turns them on. */
    public static int mode = 0;
    public static int sizeMode = 0;
    public static int flowState = 0;

    /** The drop-down button that opens this panel as a popup, or null. */
    public ContainerPanel menuButton;

    public ContainerPanel() {
        super();
    }

    /** Attaches the drop-down button that opens this panel as a popup. */
    public void setMenuButton(ContainerPanel button) {
        setDropButton(button);
    }

    @Override
    public void onAttach(FormBase button) {
        onAttached((ContainerPanel) button);
    }

    /** Links this panel and the drop-down button both ways; a subclass may add to the button. */
    public void onAttached(ContainerPanel button) {
        super.onAttach(button);
        menuButton = button;
    }

    /** The panel this drop-down button opens. */
    public ContainerPanel createPopupView() {
        return (ContainerPanel) createPopupForm();
    }

    /** The listener that closes the popup this panel is shown in. */
    public void setPopupFocusListener(FocusListener listener) {
        setFocusHandler(listener);
    }

    /** A ribbon panel is never resized by the user: false keeps the size it is given. */
    public void setExpanded(boolean expanded) {
        setResizable(expanded);
    }
}
