package com.brabeza;

/**
 * An entry of the 011 version's record tree (a task or one of its parts), read as an
 * {@link Item}; its record is the item the tree node shows.
 */
public interface RecordEntry extends Item {
}
