package com.brabeza.spv;

/**
 * Marks a view that shows rows of the project's data. No caller asks anything of it beyond the type.
 */
public interface DataView {
}
