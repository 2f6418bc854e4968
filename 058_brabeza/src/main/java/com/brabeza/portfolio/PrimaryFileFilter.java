package com.brabeza.portfolio;

import com.brabeza.spv.SPPFileFilter;

/**
 * Open dialog filter when the licence covers protected files: the main program's SPPFileFilter.
 */
class PrimaryFileFilter extends SPPFileFilter
{
}
