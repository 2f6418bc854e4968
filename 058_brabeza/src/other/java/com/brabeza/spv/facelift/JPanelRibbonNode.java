/*
 * Base for ribbon panels that link into a parent/child chain, carry a width and index, and hold a
 * focus listener that a popup opener stores and the node's own controls can call. Every node
 * reports the same shared zero insets.
 */
package com.brabeza.spv.facelift;

import java.awt.Insets;
import java.awt.event.FocusListener;

import javax.swing.JPanel;

public class JPanelRibbonNode extends JPanel {

    JPanelRibbonNode m_parent;
    JPanelRibbonNode m_child;
    int m_width;
    int m_index;
    FocusListener focusListener;
    /**
     * One Insets object shared by every node and returned by getInsets, so layout sees zero insets
     * even where a border is set, and changing it affects all nodes.
     */
    public static Insets m_insets = null;
    /**
     * While true, setPopup shows or hides the second child component; subclasses with a different
     * layout turn it off.
     */
    boolean m_bHasSeparator = true;

    public JPanelRibbonNode() {
        m_parent = null;
        m_child = null;
        // -1 marks width and index as not yet set.
        m_width = -1;
        m_index = -1;
        focusListener = null;
        if (m_insets == null) {
            m_insets = new Insets(0, 0, 0, 0);
        }
    }

    public void setSeparator(boolean b) {
        m_bHasSeparator = b;
    }

    /**
     * Hides component 1 when b is true and shows it when false; if there is no such component, the
     * exception is swallowed and nothing changes.
     */
    public void setPopup(boolean b) {
        try {
            if (m_bHasSeparator) {
                getComponent(1).setVisible(!b);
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
     * Links both directions, making this node the parent's child; a null argument throws here.
     */
    public void setNodeParent(JPanelRibbonNode parent) {
        m_parent = parent;
        m_parent.m_child = this;
    }

    public void setNodeChild(JPanelRibbonNode child) {
        m_child = child;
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
    public Insets getInsets() {
        return m_insets;
    }

    public void setFocusListener(FocusListener l) {
        focusListener = l;
    }

    public FocusListener getFocusListener() {
        return focusListener;
    }
}
