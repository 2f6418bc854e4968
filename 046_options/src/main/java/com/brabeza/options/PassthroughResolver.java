package com.brabeza.options;

/**
 * Resolver that returns the given default name unchanged and stores nothing.
 */
public class PassthroughResolver extends Resolver {
    /** Returns <code>def</code>. */
    @Override
    public String resolveName(String id, String def) {
        return def;
    }

    /** This is a no-op. */
    @Override
    public void store(String id, String name) {}
}
