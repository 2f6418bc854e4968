package com.brabeza.spv;

/**
 * The case numbers the link opening of {@link FontUtil} switches on for each operating system of
 * {@link OsDetector}: 1 Windows, 2 Windows NT, 3 Mac, 4 Linux, 5 other Unix (the table of
 * {@link OsTypeMap}).
 */
public class BrowserValidationStates {

    public static final int[] osCases = OsTypeMap.indexMap;

    private BrowserValidationStates() {
    }
}
