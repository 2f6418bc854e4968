package com.brabeza.desktop;

import java.util.ArrayList;

/**
 * A filter bar whose box selections a row action reads.
 */
public interface FilterSource {

    ArrayList<String> getSelections();

    default ArrayList<String> getSelection() {
        return getSelections();
    }
}
