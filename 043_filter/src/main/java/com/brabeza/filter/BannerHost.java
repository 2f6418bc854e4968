package com.brabeza.filter;

/**
 * The window a banner panel stands in.
 */
interface BannerHost {
}
