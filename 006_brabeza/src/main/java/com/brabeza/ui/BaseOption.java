package com.brabeza.ui;

import java.util.HashMap;

/**
 * A named column or option of a list: name, width, alignment and index. Options register the
 * kind of cell they need (see Mode), and can be found again by name.
 */
public class BaseOption {

    /** Debugging switches; false in normal use. */
    public static boolean debug = false;
    public static boolean debugMode = false;
    /** The date dialog closes itself on OK. */
    public static boolean autoClose = true;
    /** The number fields clear a value they accepted. */
    public static boolean clearInvalid = false;

    private static final HashMap<Integer, Integer> kinds = new HashMap<Integer, Integer>();
    private static final HashMap<String, Integer> indexByName = new HashMap<String, Integer>();

    public final String name;
    public final int width;
    public int alignment;
    public final int index;

    public BaseOption(String name, int width, int alignment, int index) {
        this.name = name;
        this.width = width;
        this.alignment = alignment;
        this.index = index;
        if (null != name) {
            indexByName.put(name, index);
        }
    }

    /** Records the kind of cell (1 text, 2 icon) of the option with the given index. */
    public static void register(int index, int kind) {
        kinds.put(index, kind);
    }

    /** The kind of cell of the option with the given index, or 0. */
    public static int kindOf(int index) {
        return kinds.containsKey(index) ? kinds.get(index) : 0;
    }

    /** The index of the option with the given name, or -1. */
    public static int indexOf(String name) {
        Integer index = indexByName.get(name);
        return null == index ? -1 : index;
    }

    /** True when the column leads elsewhere when clicked. */
    public static boolean matches(ColumnDefinition definition) {
        return null != definition && definition.isNavigable();
    }
}
