package com.brabeza.valuation;

import com.brabeza.spv.CacheManager;

/**
 * The page setup window of the valuation version: the spv classes' {@link CacheManager} (its
 * stored page settings and their window) under the name this version's actions use.
 */
public class PageSetupDialog extends CacheManager {
}
