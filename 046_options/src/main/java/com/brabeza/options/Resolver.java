package com.brabeza.options;

/**
 * Gives the name to show for an id (the given default when it knows none) and keeps the names
 * chosen for ids.
 */
public abstract class Resolver {

    /** The name for the id, or the default. */
    public abstract String resolveName(String id, String def);

    /** Keeps the name for the id. */
    public abstract void store(String id, String name);
}
