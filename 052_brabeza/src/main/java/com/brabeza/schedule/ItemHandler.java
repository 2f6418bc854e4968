package com.brabeza.schedule;

import com.brabeza.DetailResultValue;

/**
 * Implementation of a generic item handler.
 * <p>
 */
public interface ItemHandler
{
	/**
	 * Handles an item.
	 * <p>
	 *
	 * @param    item               the item being handled
	 */
	public void handle( DetailResultValue item );
}
