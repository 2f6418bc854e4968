package com.brabeza.spv;

import com.brabeza.steelj.SteelJTask;

/**
 * The linked file the 008 main window ({@link PrintContext}) is merging into its document: the
 * subproject task whose file is being loaded, if any.
 */
public class MergeHelper {

    final PrintContext frame;
    private SteelJTask link = null;

    public MergeHelper(PrintContext frame) {
        this.frame = frame;
    }

    public void setLink(SteelJTask task) {
        link = task;
    }

    /** True while a linked file is being merged. */
    public boolean hasLink() {
        return link != null;
    }

    public SteelJTask getLink() {
        return link;
    }

    /** The merge is done: no linked file is being loaded any more. */
    public void clear() {
        link = null;
    }
}
