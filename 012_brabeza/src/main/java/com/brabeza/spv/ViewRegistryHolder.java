package com.brabeza.spv;

/**
 * Where the filter bars of the other versions register to be told of filter and project changes:
 * the {@link ListenerRegistry} under the names they call.
 */
public class ViewRegistryHolder {

    private static final ViewRegistryHolder instance = new ViewRegistryHolder();

    protected ViewRegistryHolder() {
    }

    public static ViewRegistryHolder getInstance() {
        return instance;
    }

    public void register(Object listener) {
        ListenerRegistry.getInstance().addListener(listener);
    }

    public void unregister(Object listener) {
        ListenerRegistry.getInstance().removeListener(listener);
    }
}
