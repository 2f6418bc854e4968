package com.brabeza.config;

import com.brabeza.spv.SPPFileFilter;

/**
 * Open dialog filter when the licence covers protected files: the main program's SPPFileFilter.
 */
class ExtendedFileFilter extends SPPFileFilter {
}
