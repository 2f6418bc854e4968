package com.brabeza.preview;

/**
 * Owner of the search commands of the preview version (such as {@link PredecessorAction}).
 */
public interface SearchController {
}
