package com.brabeza;

/**
 * The matched object of a search result (see ResultItem.getData): a task or a resource.
 */
public interface ItemData {
}
