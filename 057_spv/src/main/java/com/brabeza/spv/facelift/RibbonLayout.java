package com.brabeza.spv.facelift;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out the groups of a JPanelRibbon from left to right in ribbon order, each at its preferred
 * width and at the full height. When the ribbon is too narrow, groups are collapsed from the right
 * into their child node, the JPanelRibbonBottom button that shows the group in a popup. They are
 * put back once there is room again.
 */
public class RibbonLayout implements LayoutManager {

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    private Dimension layoutSize(Container parent, boolean collapsed) {
        Insets insets = parent.getInsets();
        int width = 0;
        int height = 0;
        for (int i = 0; i < groupCount(parent); i++) {
            Component group = groupComponent(parent, i, collapsed);
            Dimension dim = group.getPreferredSize();
            width += dim.width;
            height = Math.max(height, dim.height);
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    /** The number of groups of the ribbon, in ribbon order. */
    protected int groupCount(Container parent) {
        return ((JPanelRibbon) parent).getOrderCount();
    }

    /** The group at the given place of the ribbon order. */
    protected JPanelRibbonNode group(Container parent, int i) {
        return (JPanelRibbonNode) ((JPanelRibbon) parent).getOrderComponent(i);
    }

    private Component groupComponent(Container parent, int i, boolean collapsed) {
        JPanelRibbonNode node = group(parent, i);
        return (collapsed && node.getNodeChild() != null) ? node.getNodeChild() : node;
    }

    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int available = parent.getWidth() - insets.left - insets.right;
        int height = parent.getHeight() - insets.top - insets.bottom;
        int count = groupCount(parent);

        // collapse from the right until the groups fit
        boolean[] collapsed = new boolean[count];
        int total = 0;
        for (int i = 0; i < count; i++) {
            total += groupComponent(parent, i, false).getPreferredSize().width;
        }
        for (int i = count - 1; i >= 0 && total > available; i--) {
            collapsed[i] = true;
            total += groupComponent(parent, i, true).getPreferredSize().width
                    - groupComponent(parent, i, false).getPreferredSize().width;
        }

        int x = insets.left;
        for (int i = 0; i < count; i++) {
            JPanelRibbonNode node = group(parent, i);
            Component shown = groupComponent(parent, i, collapsed[i]);
            Component hidden = (shown == node) ? node.getNodeChild() : node;

            // a group shown in its popup is not taken out of the popup
            if (hidden != null && hidden.getParent() == parent) {
                parent.remove(hidden);
            }
            if (shown.getParent() != parent) {
                if (shown == node) {
                    node.setPopup(false);
                }
                parent.add(shown);
            }

            int width = shown.getPreferredSize().width;
            shown.setBounds(x, insets.top, width, height);
            x += width;
        }
    }
}
