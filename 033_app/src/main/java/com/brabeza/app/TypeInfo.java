package com.brabeza.app;

import java.util.HashMap;

/**
 * Holds a name and three int values.
 * <p>
 * Provides a static registry for lookup by name and a helper to check supported type IDs.
 */
public class TypeInfo {

    public String name;

    public int minValue;

    public int maxValue;

    public int defaultValue;

    /**
     * Global registry:
     * key = type name
     * value = type index
     */
    protected static HashMap<String, Integer> registry = new HashMap<String, Integer>();

    /**
     * Creates a TypeInfo.
     *
     * @param name         type name
     * @param minValue     first value
     * @param maxValue     second value
     * @param defaultValue third value
     */
    public TypeInfo(String name, int minValue, int maxValue, int defaultValue) {
        this.name = name;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
    }

    /**
     * Lookup a type index by name in the registry.
     *
     * @param name type name
     * @return type index or 0 if not found
     */
    public static int lookup(String name) {
        Integer index = registry.get(name);
        if (null != index) {
            return index.intValue();
        }

        return 0; // default
    }

    /**
     * Stores the given index under this instance's name in the global registry.
     *
     * @param typeId not used
     * @param index the index to store
     */
    protected void register(int typeId, int index) {
        registry.put(name, index);
    }

    /**
     * Checks if the given type index is supported (1, 2, 4 or 6).
     *
     * @param typeIndex index of the type
     * @return true if supported, false otherwise
     */
    public static boolean isSupportedType(int typeIndex) {
        switch (typeIndex) {
            case 1:
            case 2:
            case 4:
            case 6:
                return true;
        }

        return false;
    }
}

//end of file
