package com.brabeza.dateformat;

import com.brabeza.Document;

/**
 * Works out a range of a document (its start and end dates).
 */
public interface RangeCalculator {

    void apply(Document doc) throws Exception;
}
