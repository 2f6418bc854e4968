package com.brabeza.ui;

import java.awt.Insets;
import java.awt.event.FocusListener;

import javax.swing.JPanel;

/**
 * A panel of the 007 ribbon that can be shown in place or opened as a popup by a drop-down
 * button (the main program's JPanelRibbonNode): the popup panel and its drop-down button are
 * linked both ways, and the focus listener that closes the popup is kept here.
 */
public class FormBase extends JPanel {

    /** Switch the 007 ribbon files read; off unless a debugging session turns it on. */
    public static int flag = 0;
    public static int flowFlag = 0;

    /** The panel this button opens, or null. */
    protected FormBase popupForm;
    /** The drop-down button that opens this panel as a popup, or null. */
    public FormBase dropButton;

    private FocusListener focusListener;
    private boolean popupMode;

    private static final Insets NO_INSETS = new Insets(0, 0, 0, 0);

    public FormBase() {
        super();
    }

    /** Attaches the drop-down button that opens this panel as a popup. */
    public void add(FormBase button) {
        onAttach(button);
    }

    /** Attaches the drop-down button that opens this panel as a popup. */
    public void setDropButton(FormBase button) {
        onAttach(button);
    }

    /** Links this panel and the drop-down button both ways; a subclass may add to the button. */
    public void onAttach(FormBase button) {
        dropButton = button;
        button.popupForm = this;
    }

    /** The panel the drop-down button opens. */
    public FormBase createPopupForm() {
        return popupForm;
    }

    /**
     * Shown as a popup, the panel hides its separator (the second component), if it has one.
     */
    public void setPopupMode(boolean popup) {
        popupMode = popup;
        if (getComponentCount() > 1) {
            getComponent(1).setVisible(!popup);
        }
    }

    /** Lays the panel out again before it opens as a popup. */
    public void prepareItems() {
        revalidate();
        repaint();
    }

    public void setFocusHandler(FocusListener listener) {
        focusListener = listener;
    }

    public FocusListener getFocusListener() {
        return focusListener;
    }

    /** A ribbon panel is never resized by the user; the size it is given stays. */
    public void setResizable(boolean resizable) {
        if (!resizable) {
            setMinimumSize(getPreferredSize());
        }
    }

    @Override
    public Insets getInsets() {
        return NO_INSETS;
    }
}
