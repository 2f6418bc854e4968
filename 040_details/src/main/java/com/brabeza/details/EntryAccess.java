package com.brabeza.details;

/**
 * The second argument of the fixed-size text field's constructor (the dialogs pass null): it marks
 * the constructor the dialogs use, as a compiler's access argument does.
 */
public interface EntryAccess {
}
