/*
 * Base panel for ribbon nodes: each is linked to one parent and one child node, all instances
 * share zero insets, and each holds a focus listener that other code can call.
 */
package com.brabeza.spv.facelift;

import java.awt.Insets;
import java.awt.event.FocusListener;

import javax.swing.JPanel;

public class JPanelRibbonNode extends JPanel {

    JPanelRibbonNode m_parent;
    JPanelRibbonNode m_child;
    int m_width, m_index;
    FocusListener focusListener;
    /**
     * One Insets object, created by the first constructor and returned by every getInsets call, so
     * changing it changes all nodes.
     */
    public static Insets m_insets = null;
    boolean m_bHasSeparator = true;

    public JPanelRibbonNode() {
        super();
        m_parent = null;
        m_child = null;
        m_width = -1;
        m_index = -1;
        focusListener = null;

        if (m_insets == null) {
            m_insets = new Insets(0, 0, 0, 0);
        }
    }

    public void setSeparator(boolean bSeparator) {
        m_bHasSeparator = bSeparator;
    }

    /**
     * Hides the component at index 1 for a popup and shows it otherwise; an exception, such as
     * when there are fewer than two components, is ignored.
     */
    public void setPopup(boolean bIsPopup) {
        try {
            if (m_bHasSeparator) {
                getComponent(1).setVisible(!bIsPopup);
            }
        } catch (Exception e) {
        }
    }

    public JPanelRibbonNode getNodeParent() {
        return m_parent;
    }

    public JPanelRibbonNode getNodeChild() {
        return m_child;
    }

    /**
     * Links both ways; a null node throws NullPointerException.
     */
    public void setNodeParent(JPanelRibbonNode node) {
        m_parent = node;
        m_parent.m_child = this;
    }

    public void setNodeChild(JPanelRibbonNode node) {
        m_child = node;
        m_child.m_parent = this;
    }

    public void setNodeWidth(int width) {
        m_width = width;
    }

    public int getNodeWidth() {
        return m_width;
    }

    public void setNodeIndex(int index) {
        m_index = index;
    }

    public int getNodeIndex() {
        return m_index;
    }

    @Override
    public java.awt.Insets getInsets() {
        return m_insets;
    }

    public void setFocusListener(FocusListener l) {
        focusListener = l;
    }

    public FocusListener getFocusListener() {
        return focusListener;
    }
}
