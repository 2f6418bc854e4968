package com.brabeza.portfolio;

import com.brabeza.spv.MPPFileFilter;

/**
 * Open dialog filter otherwise: the main program's MPPFileFilter.
 */
class SecondaryFileFilter extends MPPFileFilter
{
}
