package com.brabeza.datefmt;

import com.brabeza.spv.SPVStrings;

/**
 * The localized texts of the datefmt version's annotation dialog: each key is looked up in the
 * program's resource bundle ({@link SPVStrings}).
 */
public class Messages extends SPVStrings {
}
