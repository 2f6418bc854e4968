package com.brabeza.config;

import com.brabeza.spv.MPPFileFilter;

/**
 * Open dialog filter otherwise: the main program's MPPFileFilter.
 */
class StandardFileFilter extends MPPFileFilter {
}
