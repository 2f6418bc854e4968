package com.brabeza.ui;

import javax.swing.JComponent;
import javax.swing.JWindow;

/**
 * Closes a ribbon button's popup when the popup loses the focus: the gui version's
 * {@link com.brabeza.gui.PopupFocusListener} under the ui name.
 */
public class PopupFocusListener extends com.brabeza.gui.PopupFocusListener {

    public PopupFocusListener(JComponent owner, JWindow popup) {
        super(owner, popup);
    }
}
