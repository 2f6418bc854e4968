/*
 * Records one navigation state: a top view and an optional bottom view, each with the object it
 * was centred on, plus a view name. Every constructor turns a null name into an empty string and
 * caches hashCode() once all fields are set, and equals checks that cached value before the
 * fields. The add and remove methods register or unregister each non-null view with the shared
 * ExpandCollapseManager.
 */
package com.brabeza.spv.navigation;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.ExpandCollapseManager;
import com.brabeza.spv.gui.SPVView;

public class NavigationInfo {
    private SPVView topView = null;
    private SPVView bottomView = null;
    private Object topCenter = null;
    private Object bottomCenter = null;
    private String viewName = null;
    /**
     * Snapshot of hashCode() taken at the end of each constructor. No field changes afterwards, so
     * it stays valid as a quick pre-check in equals.
     */
    private int hashCode;

    @Override
    public int hashCode() {
        // Combines the fields with a multiplier of 53, and a null field contributes 0. Two states
        // that differ only in which field is null can therefore share a hash, and equals settles
        // that by comparing the fields.
        int hash = 3;
        hash = 53 * hash + (this.topView != null ? this.topView.hashCode() : 0);
        hash = 53 * hash + (this.bottomView != null ? this.bottomView.hashCode() : 0);
        hash = 53 * hash + (this.topCenter != null ? this.topCenter.hashCode() : 0);
        hash = 53 * hash + (this.bottomCenter != null ? this.bottomCenter.hashCode() : 0);
        hash = 53 * hash + (this.viewName != null ? this.viewName.hashCode() : 0);
        return hash;
    }

    /**
     * Null-safe field comparison: two nulls or the same reference match, and a null against a
     * non-null does not.
     */
    private boolean equals(Object obj1, Object obj2) {
        if (obj1 == obj2)
            return true;
        else if (obj1 == null)
            return false;
        else
            return obj1.equals(obj2);
    }

    @Override
    public boolean equals(Object obj) {
        boolean b = false;
        if (obj != null) {
            if (obj instanceof NavigationInfo) {
                if (this == obj)
                    b = true;
                else {
                    NavigationInfo ni = (NavigationInfo) obj;
                    // The cached hash codes are compared first as a cheap rejection before the
                    // field-by-field checks.
                    if (hashCode == ni.hashCode
                            && equals(topView, ni.topView)
                            && equals(bottomView, ni.bottomView)
                            && equals(topCenter, ni.topCenter)
                            && equals(bottomCenter, ni.bottomCenter)
                            && equals(viewName, ni.viewName))
                        b = true;
                }
            }
        }
        return b;
    }

    public NavigationInfo(SPVView topView, Object topCenter, String name) {
        this.topView = topView;
        this.topCenter = topCenter;
        if (name == null)
            name = "";
        viewName = name;
        hashCode = hashCode();
    }

    public NavigationInfo(int topView, Object topCenter, String name) {
        // Every value of topView falls to the default branch, so the top view is always the one
        // SPVFrame.getGantt() returns.
        switch (topView) {
            default:
                this.topView = SPVFrame.getGantt();
        }
        this.topCenter = topCenter;
        if (name == null)
            name = "";
        viewName = name;
        hashCode = hashCode();
    }

    public NavigationInfo(SPVView topView, Object topCenter,
                          SPVView bottomView, Object bottomCenter, String name) {
        this.topView = topView;
        this.topCenter = topCenter;
        this.bottomView = bottomView;
        this.bottomCenter = bottomCenter;
        if (name == null)
            name = "";
        viewName = name;
        hashCode = hashCode();
    }

    public void addExpandCollapseListeners() {
        if (topView != null)
            ExpandCollapseManager.instance().addListener(topView);
        if (bottomView != null)
            ExpandCollapseManager.instance().addListener(bottomView);
    }

    public void removeExpandCollapseListeners() {
        if (topView != null)
            ExpandCollapseManager.instance().removeListener(topView);
        if (bottomView != null)
            ExpandCollapseManager.instance().removeListener(bottomView);
    }

    public SPVView getTopView() {
        return topView;
    }

    public Object getTopCenter() {
        return topCenter;
    }

    public SPVView getBottomView() {
        return bottomView;
    }

    public Object getBottomCenter() {
        return bottomCenter;
    }

    public String getViewName() {
        return viewName;
    }
}
