package com.brabeza.spv;

/**
 * Flow flag the 023 version's spv classes test in their branches (false in normal runs: each
 * branch then ends where its case ends).
 */
public class DataSource {

    public static boolean flag = false;

    private DataSource() {
    }
}
