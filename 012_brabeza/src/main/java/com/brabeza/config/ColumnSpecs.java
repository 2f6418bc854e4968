package com.brabeza.config;

import java.util.Vector;

import com.brabeza.spv.gui.SPVDefaultColumnData;

/**
 * The columns of a table of the 012 version: title, width, alignment and SteelJ column of each
 * (the main program's {@link SPVDefaultColumnData}), by their position in the table.
 */
public class ColumnSpecs {

    /** One column; its alignment is a SwingConstants value. */
    public static class Spec extends SPVDefaultColumnData {

        public final int alignment;

        public Spec(String title, int width, int alignment, int index) {
            super(title, width, alignment, index);
            this.alignment = alignment;
        }
    }

    private final Vector<Spec> specs = new Vector<Spec>();

    public void add(Spec spec) {
        specs.add(spec);
    }

    /** The column at the position, or a right-aligned default one for a position without one. */
    public Spec getSpec(int position) {
        if (position >= 0 && position < specs.size()) {
            return specs.get(position);
        }
        return new Spec("", SPVDefaultColumnData.DEFAULT_COLUMN_WIDTH, SPVDefaultColumnData.DEFAULT_COLUMN_ALIGNMENT, position);
    }

    public int size() {
        return specs.size();
    }
}
