/*
 * Declares two abstract operations on a key and a text, one returning a String; subclasses supply
 * both.
 */
package com.brabeza.schedule;

public abstract class TextConverter {
	public abstract String translate(String key, String text);

	public abstract void store(String key, String text);
}
