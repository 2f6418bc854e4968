package com.brabeza.config;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JToolBar;

/**
 * The tool bars of the main window around its view: those above it (first), below it (second)
 * and beside it (third), with their sizes.
 */
public class PanelLayout {

    private int firstHeight = 0;
    private int secondHeight = 0;
    private int thirdHeight = 0;

    /** Reads the tool bars of the main window. */
    public PanelLayout() {
        if (null == com.brabeza.spv.SPVFrame.spvFrame) {
            return;
        }
        Container content = com.brabeza.spv.SPVFrame.spvFrame.getContentPane();
        int viewTop = content.getHeight() / 2;
        for (Component component : content.getComponents()) {
            if (!(component instanceof JToolBar) || !component.isVisible()) {
                continue;
            }
            JToolBar bar = (JToolBar) component;
            if (bar.getOrientation() == JToolBar.VERTICAL) {
                thirdHeight += bar.getWidth();
            } else if (bar.getY() < viewTop) {
                firstHeight += bar.getHeight();
            } else {
                secondHeight += bar.getHeight();
            }
        }
    }

    public boolean isActive() {
        return isFirstVisible() || isSecondVisible() || isThirdVisible();
    }

    public boolean isFirstVisible() {
        return firstHeight > 0;
    }

    public boolean isSecondVisible() {
        return secondHeight > 0;
    }

    public boolean isThirdVisible() {
        return thirdHeight > 0;
    }

    public int getFirstHeight() {
        return firstHeight;
    }

    public int getSecondHeight() {
        return secondHeight;
    }

    public int getThirdHeight() {
        return thirdHeight;
    }
}
