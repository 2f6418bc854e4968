package com.brabeza.chart;

/**
 * Number entry field of the chart version's forms: right-aligned and as wide as its digit count
 * ({@link com.brabeza.spv.NumberField}).
 */
public class NumberField extends com.brabeza.spv.NumberField {

    private static final long serialVersionUID = 1L;

    public NumberField(String text, int cols) {
        super(text, cols);
    }
}
