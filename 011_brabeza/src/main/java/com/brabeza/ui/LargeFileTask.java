package com.brabeza.ui;

import com.brabeza.spv.BaseFrame;
import com.brabeza.spv.LargeFileNotice;

/**
 * Run when a large file asked for by another program starts loading in the 011 main frame: shows
 * the progress box while it loads (the frame's {@link LargeFileNotice}).
 */
public class LargeFileTask extends LargeFileNotice {

    public LargeFileTask(BaseFrame owner) {
        super(owner);
    }
}
