package com.brabeza.filter;

/**
 * The dialog a pair of integers belongs to.
 */
interface PairOwner {
}
