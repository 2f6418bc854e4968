package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import com.brabeza.spv.facelift.JPanelRibbonNode;

/**
 * Lays out the groups of a {@link RibbonPanel} from left to right in ribbon order, each at its
 * preferred width and at the full height (the program's facelift RibbonLayout). When the ribbon
 * is too narrow, groups are collapsed from the right into their button, which shows the group in
 * a popup; they are put back once there is room again.
 */
public class RibbonLayout2 implements LayoutManager {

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
        RibbonPanel ribbon = (RibbonPanel) parent;
        Insets insets = parent.getInsets();
        int width = 0;
        int height = 0;
        for (int i = 0; i < ribbon.getPanelCount(); i++) {
            Dimension dim = groupComponent(ribbon, i, collapsed).getPreferredSize();
            width += dim.width;
            height = Math.max(height, dim.height);
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    private static Component groupComponent(RibbonPanel ribbon, int i, boolean collapsed) {
        JPanelRibbonNode node = (JPanelRibbonNode) ribbon.getPanel(i);
        return (collapsed && node.getNodeChild() != null) ? node.getNodeChild() : node;
    }

    public void layoutContainer(Container parent) {
        RibbonPanel ribbon = (RibbonPanel) parent;
        Insets insets = parent.getInsets();
        int available = parent.getWidth() - insets.left - insets.right;
        int height = parent.getHeight() - insets.top - insets.bottom;
        int count = ribbon.getPanelCount();

        // collapse from the right until the groups fit
        boolean[] collapsed = new boolean[count];
        int total = 0;
        for (int i = 0; i < count; i++) {
            total += groupComponent(ribbon, i, false).getPreferredSize().width;
        }
        for (int i = count - 1; i >= 0 && total > available; i--) {
            collapsed[i] = true;
            total += groupComponent(ribbon, i, true).getPreferredSize().width
                    - groupComponent(ribbon, i, false).getPreferredSize().width;
        }

        int x = insets.left;
        for (int i = 0; i < count; i++) {
            JPanelRibbonNode node = (JPanelRibbonNode) ribbon.getPanel(i);
            Component shown = groupComponent(ribbon, i, collapsed[i]);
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
