package com.brabeza;

/**
 * An entry of the 011 version's record tree (a task or one of its parts), read as an
 * {@link Item}; its record is the item the tree node shows.
 */
public interface RecordEntry extends Item {

    /** The record (task) the tree node of this entry shows. */
    @Override
    Record getRecord();
}
