package com.brabeza.valuation;

import com.brabeza.spv.FileFilter;

/**
 * File chooser filter of the valuation version's save chooser: the spv classes'
 * {@link FileFilter} (the extension test and the one to append).
 */
public abstract class AppFileFilter extends FileFilter {
}
