package com.brabeza.view;

/** What a pair of integers (an {@link IntPair}, such as a range) belongs to: it gives the pair's label. */
interface Owner {

    /** The text shown for a pair of this owner. */
    String describePair(Integer first, Integer second);
}
