/*
 * Sizes a container from its groups' preferred sizes and, at layout, swaps groups that do not fit
 * for the popup component a LinkedPanel holds in getNext. layoutSize adds the widths and takes the
 * tallest height, since groups sit in one row. layoutContainer shrinks groups from the last one
 * backwards until the total fits. It then removes whichever of each pair is not shown, adds the
 * one shown and places them side by side at the full inner height.
 */
package com.brabeza.schedule;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays the ribbon's groups out from the left. When they do not fit, groups are shrunk to their
 * popup button from the right (as the main program's facelift.RibbonLayout).
 */
public class RibbonLayout implements LayoutManager {

    /**
     * Components are looked up through groups(parent) on every layout, so adding and removing need
     * no bookkeeping here.
     */
    @Override
    public void addLayoutComponent(String name, Component component) {
    }

    @Override
    public void removeLayoutComponent(Component component) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    /** The groups: a ribbon tool bar's sections, else the container's children. */
    private static List<Component> groups(Container parent) {
        // A RibbonToolbar whose getSections returns null falls back to its children, like any
        // other container.
        if (parent instanceof RibbonToolbar && null != ((RibbonToolbar) parent).getSections()) {
            return ((RibbonToolbar) parent).getSections();
        }
        List<Component> children = new ArrayList<Component>();
        for (Component eachChild : parent.getComponents()) {
            children.add(eachChild);
        }
        return children;
    }

    /** A group, or its popup button when it is shrunk and has one. */
    private static Component shown(Component group, boolean shrunk) {
        if (shrunk && group instanceof LinkedPanel && null != ((LinkedPanel) group).getNext()) {
            return ((LinkedPanel) group).getNext();
        }
        return group;
    }

    /**
     * With shrunk true each group is measured as its popup component, which gives the minimum
     * size; a group with no popup counts at full size either way.
     */
    private Dimension layoutSize(Container parent, boolean shrunk) {
        Insets insets = parent.getInsets();
        int width = 0;
        int height = 0;
        for (Component eachGroup : groups(parent)) {
            Dimension size = shown(eachGroup, shrunk).getPreferredSize();
            width += size.width;
            height = Math.max(height, size.height);
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int available = parent.getWidth() - insets.left - insets.right;
        int height = parent.getHeight() - insets.top - insets.bottom;
        List<Component> groups = groups(parent);

        boolean[] shrunk = new boolean[groups.size()];
        int total = 0;
        for (Component eachGroup : groups) {
            total += eachGroup.getPreferredSize().width;
        }
        // Shrinks from the last group toward the first, stopping once the running total fits. For
        // example, widths 100, 80 and 60 in 200 available give a total of 240. Shrinking the 60
        // group to a 30 button gives 210, still over, so the 80 group shrinks to 30 as well,
        // giving 160.
        for (int i = groups.size() - 1; i >= 0 && total > available; i--) {
            shrunk[i] = true;
            total += shown(groups.get(i), true).getPreferredSize().width - groups.get(i).getPreferredSize().width;
        }

        int x = insets.left;
        for (int i = 0; i < groups.size(); i++) {
            Component group = groups.get(i);
            Component shown = shown(group, shrunk[i]);
            // This is the other half of the pair: the popup when the group itself is shown, else
            // the group. Removing it keeps only one of the two in the container.
            Component hidden = (shown == group && group instanceof LinkedPanel) ? ((LinkedPanel) group).getNext() : group;
            if (null != hidden && hidden != shown && hidden.getParent() == parent) {
                parent.remove(hidden);
            }
            if (shown.getParent() != parent) {
                if (shown == group && group instanceof LinkedPanel) {
                    ((LinkedPanel) group).setFirstChildVisible(false);
                }
                parent.add(shown);
            }
            // Each piece gets its preferred width, so when even the shrunk widths exceed the
            // available width, the last pieces run past the right edge.
            int width = shown.getPreferredSize().width;
            shown.setBounds(x, insets.top, width, height);
            x += width;
        }
    }
}
