package com.brabeza.gui;

import java.awt.Insets;
import java.awt.event.FocusListener;

import javax.swing.JPanel;

/**
 * Panel that links to a previous and a next panel.
 */
public class ChainedPanel extends JPanel
{
    ChainedPanel previous, next;

    int index, count;

    FocusListener focusListener;

    public static Insets emptyInsets = null;

    boolean visibleFlag = true;
    
    public static boolean sharedFlag = false;

    /**
     * Default constructor
     */
    public ChainedPanel()
    {
        previous = next = null;
        index = count = -1;
        focusListener = null;

        if (emptyInsets == null) {
            emptyInsets = new Insets(0, 0, 0, 0);
        }
    }

    public void setVisibleFlag(boolean flag) {
        visibleFlag = flag;
    }

    public void setChildVisible(boolean flag) {
        try {
            if (visibleFlag) {
                (getComponent(1)).setVisible(!flag);
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Getter for the previous ChainedPanel
     *
     * @return The previous ChainedPanel in the list
     */
    public ChainedPanel getPrevious() {
        return previous;
    }

    /**
     * Getter for the next ChainedPanel
     *
     * @return The next ChainedPanel in the list
     */
    public ChainedPanel getNext() {
        return next;
    }

    /**
     * Setter for the next ChainedPanel; also links it back to this panel
     *
     * @param panel The next ChainedPanel
     */
    public void setNext(ChainedPanel panel) {
        next = panel;
        next.previous = this;
    }

    /**
     * Setter for the index, which is this panel's index in the list
     *
     * @param index The index
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Getter for the index, which is this panel's index in the list
     *
     * @return The index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Setter for the count
     *
     * @param cnt The count
     */
    public void setCount(int cnt) {
        this.count = cnt;
    }

    /**
     * Getter for the count
     *
     * @return The count
     */
    public int getCount() {
        return count;
    }

    /**
     * Returns the shared empty insets, so no border space is reserved for the panel.
     *
     * @return java.awt.Insets The shared empty insets.
     */
    @Override
    public Insets getInsets() {
        return emptyInsets;
    }

    /**
     * Setter for the FocusListener for this panel
     *
     * @param listener The listener
     */
    public void setFocusListener(FocusListener listener) {
        focusListener = listener;
    }

    /**
     * Getter for the FocusListener
     *
     * @return The listener
     */
    public FocusListener getFocusListener() {
        return focusListener;
    }
}
