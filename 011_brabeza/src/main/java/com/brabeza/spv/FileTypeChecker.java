package com.brabeza.spv;

/**
 * Tells the 011 main frame whether it can open a file of the given name.
 */
public interface FileTypeChecker {

    boolean accepts(String fileName);
}
