package com.brabeza.desktop;

import com.brabeza.Item;
import com.brabeza.steelj.SteelJTask;

/**
 * Opens the subproject file a task of the grid links to, through the running program
 * ({@link com.brabeza.spv.SPVFrame#addLinkedFile}).
 */
public class ItemTracker {

    /** Opens the subproject of the item's task; false when it could not be opened. */
    public boolean track(Item item) {
        Object task = TaskItem.unwrap(item);
        if (!(task instanceof SteelJTask) || null == com.brabeza.spv.SPVFrame.spvFrame) {
            return false;
        }
        return com.brabeza.spv.SPVFrame.spvFrame.addLinkedFile((SteelJTask) task);
    }
}
