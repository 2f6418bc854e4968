/*
 * Abstract operations on a name and value: one returns a string, one stores.
 */
package com.brabeza.ui;

public abstract class PairTransform
{
    public abstract String transform(String name, String value);

    public abstract void store(String name, String value);
}
