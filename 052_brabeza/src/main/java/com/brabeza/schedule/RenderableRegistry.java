package com.brabeza.schedule;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Counts the navigation entries that hold each view, so a view is known to be in use while an
 * entry of the history shows it.
 */
public class RenderableRegistry {

    private static final RenderableRegistry instance = new RenderableRegistry();

    private final Map<Renderable, Integer> counts = new IdentityHashMap<Renderable, Integer>();

    public static RenderableRegistry getInstance() {
        return instance;
    }

    public synchronized void register(Renderable view) {
        if (null != view) {
            Integer count = counts.get(view);
            counts.put(view, (null == count) ? 1 : count + 1);
        }
    }

    public synchronized void unregister(Renderable view) {
        Integer count = counts.get(view);
        if (null != count) {
            if (count <= 1) {
                counts.remove(view);
            } else {
                counts.put(view, count - 1);
            }
        }
    }
}
