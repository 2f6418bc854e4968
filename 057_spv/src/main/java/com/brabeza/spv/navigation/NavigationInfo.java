/*
 * Records one navigation state: the top view with its center object, an optional bottom view with
 * its center, and a view name, so the navigation history can store and compare states. Each
 * constructor stores its arguments, turns a null view name into an empty string, and computes the
 * hash once into a field. Equality checks that cached hash first and then compares each field. The
 * two listener methods register or unregister whichever views are non-null with the shared
 * ExpandCollapseManager, so callers should pair them.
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
     * Set once at the end of every constructor from hashCode(); no setter changes the fields
     * afterwards, so it acts as a quick pre-check in equals.
     */
    private int hashCode;

    /**
     * Combines the five fields with the multiply-by-53 scheme, counting null as 0; for example,
     * with every field null except an empty view name: 3·53⁴ = 23671443, then ·53 + 0 =
     * 1254586479.
     */
    public int hashCode() {
        int hash = 3;
        hash = 53 * hash + ((topView != null) ? topView.hashCode() : 0);
        hash = 53 * hash + ((bottomView != null) ? bottomView.hashCode() : 0);
        hash = 53 * hash + ((topCenter != null) ? topCenter.hashCode() : 0);
        hash = 53 * hash + ((bottomCenter != null) ? bottomCenter.hashCode() : 0);
        hash = 53 * hash + ((viewName != null) ? viewName.hashCode() : 0);
        return hash;
    }

    /**
     * Null-aware comparison: the same reference (including both null) is equal, a null first
     * against a non-null second is not, otherwise first.equals decides.
     */
    private boolean equals(Object first, Object second) {
        if (first == second) {
            return true;
        } else if (first == null) {
            return false;
        } else {
            return first.equals(second);
        }
    }

    public boolean equals(Object object) {
        boolean eq = false;
        if (object != null && object instanceof NavigationInfo) {
            if (this == object) {
                eq = true;
            } else {
                NavigationInfo navInfo = (NavigationInfo) object;
                // Comparing the cached hashes first rejects most unequal entries before any of the
                // five field-by-field equals calls run.
                if (hashCode == navInfo.hashCode && equals(topView, navInfo.topView) &&
                        equals(bottomView, navInfo.bottomView) && equals(topCenter, navInfo.topCenter) &&
                        equals(bottomCenter, navInfo.bottomCenter) && equals(viewName, navInfo.viewName)) {
                    eq = true;
                }
            }
        }
        return eq;
    }

    public NavigationInfo(SPVView topView, Object topCenter, String viewName) {
        this.topView = topView;
        this.topCenter = topCenter;
        if (viewName == null) {
            viewName = "";
        }
        this.viewName = viewName;
        // Safe to call here because hashCode() reads only the fields assigned above, never the
        // cached field it is filling.
        hashCode = hashCode();
    }

    public NavigationInfo(int topViewID, Object topCenter, String viewName) {
        // The switch has only a default branch, so every ID value resolves to the view returned by
        // SPVFrame.getGantt().
        switch (topViewID) {
            default:
                this.topView = SPVFrame.getGantt();
                break;
        }
        this.topCenter = topCenter;
        if (viewName == null) {
            viewName = "";
        }
        this.viewName = viewName;
        hashCode = hashCode();
    }

    public NavigationInfo(SPVView topView, Object topCenter, SPVView bottomView, Object bottomCenter, String viewName) {
        this.topView = topView;
        this.topCenter = topCenter;
        this.bottomView = bottomView;
        this.bottomCenter = bottomCenter;
        if (viewName == null) {
            viewName = "";
        }
        this.viewName = viewName;
        hashCode = hashCode();
    }

    public void addExpandCollapseListeners() {
        if (topView != null) {
            ExpandCollapseManager.instance().addListener(topView);
        }
        if (bottomView != null) {
            ExpandCollapseManager.instance().addListener(bottomView);
        }
    }

    public void removeExpandCollapseListeners() {
        if (topView != null) {
            ExpandCollapseManager.instance().removeListener(topView);
        }
        if (bottomView != null) {
            ExpandCollapseManager.instance().removeListener(bottomView);
        }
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
