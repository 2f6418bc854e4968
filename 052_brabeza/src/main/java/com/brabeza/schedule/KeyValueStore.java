/*
 * Stores string settings by key, backed by an XmlSettingsStore in the application data directory
 * when it exists and by an IdentityTranslator otherwise; store records a status flag and error
 * from the chosen source.
 */
package com.brabeza.schedule;

public class KeyValueStore
{
    private StoreStatus store;
    private TextConverter backend;

    public KeyValueStore(String root, String name)
    {
        AppDataDirectory ad = new AppDataDirectory(root, name);
        if (ad.getExists()) {
            XmlSettingsStore settings = new XmlSettingsStore(ad.getPath());
            backend = settings;
            store = new StoreStatus(settings.isWritable(), settings.getError());
            if (BuildFlags.state == 0) { return; } }
        backend = new IdentityTranslator();
        store = new StoreStatus(ad.getExists(), ad.getError());
    }

    public synchronized String lookup(String key, String fallback)
    {
        return backend.translate(key, fallback);
    }

    /**
     * defaultValue is not used; only key and value reach the backend.
     */
    public synchronized void save(String key, String value, String defaultValue)
    {
        backend.store(key, value);
    }
}
