package com.brabeza.view;

/** The list part of the resource usage view, shown either as the main view or as the list under another view. */
public interface ListView {

    /** True when the list is the main view (all resources), false when it lists a few under another view. */
    void setPrimary(boolean primary);
}
