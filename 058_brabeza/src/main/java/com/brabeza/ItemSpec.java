package com.brabeza;

/**
 * A column as a view lays it out: its SteelJ column id, alignment, width and title.
 */
public class ItemSpec extends Column {

	public ItemSpec(int columnId, Alignment alignment, int width) {
		super(columnId, alignment, width);
	}
}
