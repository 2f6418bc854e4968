package com.brabeza.view;

/**
 * The localizer of the 026 version under the name some of its files call it by: the texts come
 * from the same resource bundle as {@link Localizer}'s.
 */
public class Messages extends Localizer {
}
